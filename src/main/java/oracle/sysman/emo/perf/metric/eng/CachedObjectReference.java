package oracle.sysman.emo.perf.metric.eng;

import java.util.Date;

import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svc.cache.CacheBindingEvent;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;

/**
 * A class that keeps reference to a Cached item.
 */
class CachedObjectReference implements CacheBindingListener
{
  private HttpSession m_session;
  private CachedSharedObject m_sharedObject;
  private Date m_referenceDate;
  private String m_cachedName;

  /**
   * A timeout of zero means no expiry and is turned into Long.MAX_VALUE before registering with
   * the cache manager.
   */
  public CachedObjectReference(HttpSession sess, CachedSharedObject sharedObject, String cachedName, long timeout)
  {
    m_session = sess;
    m_sharedObject = sharedObject;
    m_referenceDate = new Date();
    m_cachedName = cachedName;
    if (timeout == 0)
    {
      timeout = Long.MAX_VALUE;
    }
    // Registers this reference in the session cache, so the manager will later call cacheRemoved
    // on it.
    m_sharedObject.getFactory().getCacheManager().setCachedObject(m_session, cachedName, this, timeout);
  }

  /** 
   * Callback from the Cache Manager to indicate the CacheObject
   * was added to the session's cache collection.  This method is
   * required by the CacheBindingListener interface but in our case we don't
   * care about this event.
   *
   * @param event contains information about the Cache add
   */
  public void cacheAdded(CacheBindingEvent event)
  {
    // Not used
  }

  /**
   * Callback from the Cache Manager to indicate the CacheObject
   * was removed from the session's cache collection.  This method is
   * required by the CacheBindingListener interface.  We clear the cache
   * reference from the CachedObject when this happens.  When the last 
   * referenced session for a CachedObject goes away, then we call the
   * MetricCollectorTargetFactory to set the object as unreferenced.
   *
   * @param event contains information about the Cache remove
   */
  public void cacheRemoved(CacheBindingEvent event)
  {
    // Dropping the last session reference makes the shared object be marked unreferenced in the
    // factory.
    m_sharedObject.removeSessionReference(this);
  }

  public HttpSession getSession()
  {
    return m_session;
  }

  public String getCachedName()
  {
    return m_cachedName;
  }

}
