/*
 * Stores token entries in one static Guava cache shared by every instance, with size and expiry
 * read from the runtime environment when the cache is first built. Lookups report a missing entry
 * and an entry that calls itself invalid as two different TokenException cases.
 */
package oracle.sysman.emaas.cos.step.rest.auth.token.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * In-memory token store backed by a soft-valued cache whose size and expiry
 * can be overridden through the runtime environment.
 */
public class InMemoryAuthTokenStore extends AuthTokenStore
{
	private static final Logger LOG = LogManager.getLogger(InMemoryAuthTokenStore.class);
	final static int DEFAULT_EXPIRY_MS = 60 * 60 * 1000; // One hour expiry by default
	final static long MAX_CACHE_SIZE = 25000;	// Default cache size
	final static String EXPIRY_PARAM = "auth_token_cache_expiry_ms";

	/**
	 * Holder idiom: the cache is built on the first getCache call rather than at class load. That
	 * call normally follows AuthTokenStore.getInstance, so the environment overrides are visible;
	 * without an environment the defaults are used.
	 */
	protected static class CacheHolder {
		static Cache<String, TokenCacheEntry> cache = createCache();
	}

	private static Cache<String, TokenCacheEntry> getCache() {
		return CacheHolder.cache;
	}

	protected static Cache<String, TokenCacheEntry> createCache() {
		long l_maxCacheSize=MAX_CACHE_SIZE;
		// Holds milliseconds despite its name; it is passed with TimeUnit.MILLISECONDS.
		long l_defExpirySec=DEFAULT_EXPIRY_MS;
		if(getRuntimeEnviornment()!=null)
		{
		    String maxCacheSize=getRuntimeEnviornment().getValue("emaas.emcos.reststep.tokencache.maxcachesize");
		    String defaultExpiryMillisec=getRuntimeEnviornment().getValue("emaas.emcos.reststep.tokencache.defaultexpirymillisec");
	            LOG.debug("emaas.emcos.reststep.tokencache.maxcachesize Value is "+ maxCacheSize);
	            LOG.debug("emaas.emcos.reststep.tokencache.defaultexpirymillisec Value is "+ defaultExpiryMillisec);
		    
		    // isNumeric accepts only digit strings, so null, empty, signed or decimal values keep
		    // the defaults.
		    if(StringUtils.isNumeric(maxCacheSize)) l_maxCacheSize=Long.parseLong(maxCacheSize);
		    if(StringUtils.isNumeric(defaultExpiryMillisec)) l_defExpirySec=Long.parseLong(defaultExpiryMillisec);
		}

		// Soft values let the garbage collector drop entries under memory pressure. maximumSize
		// evicts entries once the count is exceeded, and expireAfterWrite removes each entry the
		// set time after it was put, e.g. 3600000 ms by default.
		return CacheBuilder.newBuilder()
				.softValues()
				.maximumSize(l_maxCacheSize)
				.expireAfterWrite(l_defExpirySec, TimeUnit.MILLISECONDS)
				.build();
	}

	/**
	 * An entry evicted or expired by the cache counts as absent (isExpired false). An entry still
	 * cached but reporting itself invalid gives isExpired true and stays cached until overwritten
	 * or evicted.
	 */
	@Override
	public TokenCacheEntry getCachedEntry(String key) throws TokenException
	{
		Object cacheObj=getCache().getIfPresent(key);
		if(cacheObj==null) throw new TokenException(false,"Token does not exist in the cache");	
		TokenCacheEntry  cachedEntry=(TokenCacheEntry)cacheObj;
		
		if(!cachedEntry.isValid()) throw new TokenException(true,"Token entry is expired");
		return cachedEntry;
	}

	@Override
	public void addCacheEntry(String key, TokenCacheEntry cacheEntry)
	{
		getCache().put(key,  cacheEntry);
	}

	@Override
	public long getCacheSize()
	{
		// Guava reports an approximate count that can include entries not yet cleaned up.
		return getCache().size();
	}
}
