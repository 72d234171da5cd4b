/*
 * Keeps one CloudStorage client in a Guava LoadingCache under a single fixed key, so this class
 * holds at most one client at a time. Callers use getOSSCloudStorage(boolean). On a miss, the
 * cache loader reloads OSSConfig and passes it to CloudStorageFactory. The entry never expires on
 * its own, so only a forceRefresh call or an invalidateAll through getLoadingCache replaces it.
 */
package oracle.sysman.emaas.cos.oss.client;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.concurrent.ExecutionException;

import oracle.cloud.storage.CloudStorage;
import oracle.cloud.storage.CloudStorageConfig;
import oracle.cloud.storage.CloudStorageFactory;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.oss.config.OSSConfig;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class to store the instance of CloudStorage obtained from OSS Client
 * <p>
 */
public class OSSCloudStorage
{

	private static final Logger LOG = LogManager.getLogger(OSSCloudStorage.class);
	/**
	 * MAX_CACHE_SIZE is a compile-time constant, so it already reads as 100 here even though it is
	 * declared further down. With the one key this class uses, the cache holds a single entry.
	 */
	private static final LoadingCache<String, CloudStorage> OSS_CLOUD_STORAGE_CACHE = CacheBuilder.newBuilder()
			.maximumSize(OSSCloudStorage.MAX_CACHE_SIZE)
			.build(new CacheLoader<String, CloudStorage>()
			{
				@Override
				public CloudStorage load(final String key) throws Exception
				{
						return getOSSCloudStorage();
				}

			});
	private static final int MAX_CACHE_SIZE = 100;

	/**
	 * Static method called by clients.
	 *
	 * If forceRefresh is set to true, the cache will be invalidated before the cached value is obtained
	 *
	 * @param forceRefresh if set to true, invalidate all the cache and force the OSSCloudStorage to be re-loaded
	 * @return OSSCloudStorage
	 * @throws ServiceException
	 */
	public static CloudStorage getOSSCloudStorage(final boolean forceRefresh) throws ServiceException
	{
		// Invalidating before the lookup makes the get below run the loader, and the loader also
		// forces a config reload.
		if (forceRefresh)
		{
			getLoadingCache().invalidateAll();

		}

		try
		{
			return OSS_CLOUD_STORAGE_CACHE.get("ossCloudStorageKey");
		}
		catch (final ExecutionException e)
		{
			// Guava wraps checked loader failures in ExecutionException. A ServiceException cause
			// is rethrown as is so its error code reaches the caller, and any other cause is
			// wrapped. Unchecked loader failures arrive as UncheckedExecutionException and are not
			// caught here.
			final Throwable cause = e.getCause();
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

	public static LoadingCache<String, CloudStorage> getLoadingCache()
	{
		return OSS_CLOUD_STORAGE_CACHE;
	}

	private static CloudStorage getOSSCloudStorage() throws ServiceException
	{
		CloudStorageConfig ossConfig;
		try
		{
			// Passing true discards the cached config, so each new client is built from a
			// credential fetched again.
			ossConfig = OSSConfig.getOSSConfig(true);
			LOG.debug("OSS Configuration: serviceName is {}, serviceUrl is {}, serviceUserName is {}", ossConfig.getServiceName(), ossConfig.getServiceUrl());
		}
		catch (final ServiceException e)
		{
			LOG.error("Error in creating OSS Cloud Storage Configuration", e);
			// Every config failure is retagged OSS_AUTHENTICATION_ERROR here, including one that
			// carried no code. The connector checks for this code to log at error level.
			throw new ServiceException(ServiceErrorCode.OSS_AUTHENTICATION_ERROR, "Error in creating OSS Cloud Storage Configuration", e);
		}
		try
		{
			return CloudStorageFactory.getStorage(ossConfig);
		}
		catch (final Exception e)
		{
			LOG.error(
					"Error in getting OSS Cloud Storage with configuration: serviceName is {}, serviceUrl is {}, please check the specific OSS credential",
					ossConfig.getServiceName(), ossConfig.getServiceUrl(), e);
			throw new ServiceException("Error in getting OSS Cloud Storage", e);
		}
	}
}
