package oracle.sysman.emaas.cos.step.rest.proxyconfig;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emaas.cos.servicemanager.common.entitynaming.EntityNamingServiceClient;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A Class to manage the Proxy configuration retrieved from the Entity Naming service. Since we do not expect this to change frequently,
 * we maintain it as an in memory cache, refreshed with configured preset interval.
 * 
 */
public class ProxyConfigCache {
    private final static Logger LOG = LogManager.getLogger(ProxyConfigCache.class);
    //Guava In-Memory Loading cache with automatic loading value on a cache miss and the values would expire after 'CACHE_EXPIRY_S'
    private static final LoadingCache<String, Map<String, String>> PROXY_CONFIG_CACHE = CacheBuilder.newBuilder().maximumSize(ProxyConfigCache.MAX_CACHE_SIZE) //
            .expireAfterWrite(ProxyConfigCache.CACHE_EXPIRY_S, TimeUnit.SECONDS) //
            .build(new CacheLoader<String, Map<String, String>>() { //
                @Override
                public Map<String, String> load(String key) throws Exception {
                    // The key is ignored, so every key loads the same ENS configuration; only
                    // PROXY_CACHE_KEY is used.
                    return getProxyConfig();
                }
            });

    //cache size
    private static final int MAX_CACHE_SIZE = 100;
    //timeout value for each entry in cache.
    private static final int CACHE_EXPIRY_S = 600;
    /**
     * A single fixed key, so the cache holds at most one entry; MAX_CACHE_SIZE is never reached.
     */
    private static final String PROXY_CACHE_KEY = "proxyConfigKey";

    //ENS Bean
    private static EntityNamingServiceClient entityNamingServiceClient;

    /**
     * Retrieve the proxy configuration from the ENS service.
     * If the configuration is present in the cache, then that value shall be returned. If not present or if the force refresh flag is set,
     * re-initializes the cache with the refreshed value from ENS service.
     * @param forceRefresh. If true, force refreshes the cache from the ENS service.
     * @return Proxy configuration Map. Empty map shall be returned if proxy is not registered or the call to ENS service results in no-value.
     * @throws ServiceException - If any error occurs while contacting the EntityNamingService to retrieve the proxy configuration.
     */
    public static Map<String, String> getProxyConfig(boolean forceRefresh) throws ServiceException {
        if (forceRefresh) {
            // Flushes the cache so the get below reloads from ENS.
            PROXY_CONFIG_CACHE.invalidateAll(); //quick flush if needed
        }
        try {
            return PROXY_CONFIG_CACHE.get(PROXY_CACHE_KEY);
        } catch (ExecutionException e) {
            //unwrap cause and rethrow cause is ServiceException
            Throwable cause = e.getCause();
            // A ServiceException thrown by the loader is rethrown as it is; any other cause is
            // wrapped.
            if (cause != null && cause instanceof ServiceException) {
                throw (ServiceException) cause;
            }
            throw new ServiceException(e);
        }
    }

    /**
     * Returns the loading cache.
     * Mainly useful for tests. USE WITH CAUTION.
     * @return
     */
    public static LoadingCache<String, Map<String, String>> getLoadingCache() {
        return PROXY_CONFIG_CACHE;
    }

    /**
     * check if cache is empty
     * @return
     */
    public static boolean isCacheExpired() {
        // True both after the 600 s expiry and before the first load, since both leave no entry.
        // getIfPresent does not trigger a load.
        return PROXY_CONFIG_CACHE.getIfPresent(PROXY_CACHE_KEY) == null;
    }

    /**
     * Cleans up all resources being used
     */
    public static void destroy() {
        // Dropping the client forces the next load to look up the bean again.
        entityNamingServiceClient = null;
        PROXY_CONFIG_CACHE.invalidateAll();
    }

    /**
     * Gets Proxy details from Entity Naming Service
     * 
     * @return returns Proxy details Map
     * @throws ServiceException
     */
    private static Map<String, String> getProxyConfig() throws ServiceException {
        try {
            //Lazy injection of entity naming service proxy. 
            if (entityNamingServiceClient == null) {
                // This lazy lookup is not synchronized, but a second lookup only replaces the
                // client reference.
                entityNamingServiceClient = RuntimeEnvironment.getInstance().getBean("entityNamingServiceClient", EntityNamingServiceClient.class);
            }
            Map<String, String> proxyMetadata = entityNamingServiceClient.getProxyMetadata();
            LOG.debug("Get Proxy config from Entity Naming Service as {}", proxyMetadata);
            return proxyMetadata;
        } catch (Exception e) {
            LOG.error("Error in loading Proxy information from EntityNamingService", e);
            throw new ServiceException("Error in loading Proxy Configuration from EntityNamingService", e);
        }
    }
}
