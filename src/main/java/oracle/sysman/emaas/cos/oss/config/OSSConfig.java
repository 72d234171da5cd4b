/*
 * Builds the CloudStorageConfig for the storage client from the credential that OSSCredentialUtils
 * returns. The result is cached in a Guava LoadingCache under one fixed key and expires 600
 * seconds after it is written. A changed credential is therefore picked up within ten minutes, or
 * at once when getOSSConfig(true) clears the cache. Load failures come back as ServiceException.
 * OSS_AUTHENTICATION_ERROR is set for a service URL still at its placeholder value and for a
 * rejected account, so callers can tell these apart from other failures.
 */
package oracle.sysman.emaas.cos.oss.config;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.net.MalformedURLException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import oracle.cloud.storage.CloudStorageConfig;
import oracle.cloud.storage.exception.AuthenticationException;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.oss.credential.OSSCredential;
import oracle.sysman.emaas.cos.oss.utils.OSSCredentialUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class that generates a Config instance for storage specific OSS
 * <p>
 */
public class OSSConfig
{
	private static final Logger LOG = LogManager.getLogger(OSSConfig.class);
	/**
	 * The size and expiry values are compile-time constants, so they take effect here even though
	 * they are declared below.
	 */
	private static final LoadingCache<String, CloudStorageConfig> OSS_CONFIG_CACHE = CacheBuilder.newBuilder()
			.maximumSize(OSSConfig.MAX_CACHE_SIZE)
			.expireAfterWrite(OSSConfig.CACHE_EXPIRY_S, TimeUnit.SECONDS)
			.build(new CacheLoader<String, CloudStorageConfig>()
			{
				@Override
				public CloudStorageConfig load(final String key) throws Exception
				{
						return getOSSConfig();
				}

			});
	private static final int MAX_CACHE_SIZE = 100;
	private static final int CACHE_EXPIRY_S = 600; //refresh config every 10 mins
	private static final int DEFAULT_CONNECTION_TIMEOUT_MS = 10000; //10 secs
	private static final String DEFAULT_NON_DEV_SERVICE_URL = "changeServiceUrl";

	public static CloudStorageConfig getOSSConfig(final boolean forceRefresh) throws ServiceException
	{
		if (forceRefresh)
		{
			getLoadingCache().invalidateAll();
		}
		try
		{
			return OSS_CONFIG_CACHE.get("ossConfigKey");
		}
		catch (final ExecutionException e)
		{
			final Throwable cause = e.getCause();
			// Rethrowing the loader's own ServiceException keeps its error code. Other checked
			// causes are wrapped without a code. Unchecked ones surface as Guava's
			// UncheckedExecutionException and are not caught.
			if (cause != null && (cause instanceof ServiceException))
			{
				throw (ServiceException) cause;
			}
			else
			{
				throw new ServiceException(e);
			}
		}
	}

	public static LoadingCache<String, CloudStorageConfig> getLoadingCache()
	{
		return OSS_CONFIG_CACHE;
	}

	private static CloudStorageConfig getOSSConfig() throws ServiceException
	{
		OSSCredential ossCredential;
		try
		{
			// Get OSS configuration information from Entity Naming Service server
			ossCredential = OSSCredentialUtils.getOSSCredential();
			LOG.debug("Get OSS config from Entity Naming Service as {}", ossCredential);
		}
		catch (final Exception e)
        {
            // Any failure while fetching the credential, checked or unchecked, becomes a
            // ServiceException with no error code.
            LOG.error("Error in loading OSS credential information from EntityNamingService", e);
            throw new ServiceException("Error in loading OSS Credential Configuration", e);
        }

		final CloudStorageConfig cloudStorageConfig = new CloudStorageConfig();

		// Configure the OSS account information in order to get the authorized storage.
		try
		{
			// If no valid serviceUrl, throw serviceException
            cloudStorageConfig.setServiceName(ossCredential.getServiceName())
                            .setUsername(ossCredential.getUserName())
                            .setPassword(ossCredential.getPassword())
                            .setServiceUrl(ossCredential.getServiceUrl())
                            .setConnectTimeout(DEFAULT_CONNECTION_TIMEOUT_MS);

            return cloudStorageConfig;
        }
        catch (final MalformedURLException e)
        {
            // Example: a serviceUrl that fails to parse and whose error message contains the
            // placeholder text is reported with OSS_AUTHENTICATION_ERROR. Any other unparsable URL
            // falls through to the plain ServiceException below.
            LOG.error("Error in forming the service URL of OSS account", e);
            // A serviceUrl still holding the default placeholder is reported as an authentication error
            if (e.getMessage().contains(DEFAULT_NON_DEV_SERVICE_URL))
            {
                throw new ServiceException(ServiceErrorCode.OSS_AUTHENTICATION_ERROR, "Error in authentication of OSS account with non updated serviceUrl "
                        + DEFAULT_NON_DEV_SERVICE_URL, e);
            }
            throw new ServiceException("Error in forming the service URL of OSS account", e);
        }
        catch (final AuthenticationException e)
        {
            LOG.error("Error in authentication of OSS account", e);
            // Tagging a rejected account with OSS_AUTHENTICATION_ERROR makes the connector log it
            // at error level before it retries.
            throw new ServiceException(ServiceErrorCode.OSS_AUTHENTICATION_ERROR, "Error in authentication of OSS account", e);
        }
  	}
}
