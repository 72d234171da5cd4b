package oracle.sysman.emo.net.util;

import oracle.net.common.dataStore.LDAPDataStore;
import oracle.sysman.emSDK.svc.cache.CacheBindingEvent;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;

import org.apache.log4j.Category;

/**
 * Cached LDAP DataStore Class
 */

public class CachedLDAPDataStore implements CacheBindingListener {
	// For Log
	private final static Category s_log = Category
			.getInstance("emo.net.util");
	private LDAPDataStore m_datastore;

	/**
	 * The wrapped store may be null; cacheRemoved checks for that and only logs.
	 */
	public CachedLDAPDataStore(LDAPDataStore datastore) {
		m_datastore = datastore;
	}
	public void cacheAdded(CacheBindingEvent cacheBindingEvent)
	{

	}

	/**
	 * Runs when the cache drops the binding. It disconnects the store when one is held; any
	 * Throwable is caught and logged at debug level, so nothing escapes to the cache.
	 */
	public void cacheRemoved(CacheBindingEvent cacheBindingEvent)
	{
		if (s_log.isDebugEnabled()) {
               s_log.debug(" tracer " + "cacheRemoved called you won" + m_datastore);
         }
		try
		{
			if ( m_datastore != null)
			{
				m_datastore.disconnect();
				if (s_log.isDebugEnabled()) {
                    s_log.debug(" tracer " + "disconnect called you won");
               }
			}
			else
			{
				if (s_log.isDebugEnabled()) {
                    s_log.debug(" tracer " + "cacheRemoved m_datastore is null");
               }
			}
       }
       catch (Throwable th)
       {
       	if (s_log.isDebugEnabled()) {
                    s_log.debug(" tracer " + "disconnect throwed exception" + th.toString());
               }
       }
	}

	public LDAPDataStore getCachedLDAPDataStore()
	{
		return m_datastore;
	}

	/**
	 * Replaces the wrapped store, and null is accepted.
	 */
	public void setCachedLDAPDataStore(LDAPDataStore datastore)
  	{
		m_datastore = datastore;
	 }
}
