/*
 * Tracks which HTTP sessions use one shared object, keeping one CachedObjectReference per session
 * in a Hashtable keyed by that session. Registering a session either creates a reference, which
 * puts itself in the factory's cache manager under the shared object's class name, a colon and the
 * key, or touches the existing entry to restart its expiry. When the cache manager drops a
 * reference, removeSessionReference runs, and once no session is left the factory is told the
 * object is unreferenced. Both paths lock the table.
 */
package oracle.sysman.emo.perf.metric.eng;

import java.util.Date;
import java.util.Hashtable;

import javax.servlet.http.HttpSession;

class CachedSharedObject
{
  private Object m_key;
  private Object m_sharedObject;
  private Hashtable m_references;
  private Date m_creationDate;
  private MetricCollectorTargetFactory m_factory;
  private long m_timeout;

  protected CachedSharedObject(Object key, Object sharedObject, MetricCollectorTargetFactory factory, long timeout)
  {
    m_key = key;
    m_sharedObject = sharedObject;
    m_factory = factory;
    m_references = new Hashtable();
    // Passed to each new reference, where 0 means Long.MAX_VALUE, so no practical expiry.
    m_timeout = timeout;
  }

  protected Object getSharedObject()
  {
    return m_sharedObject;
  }

  protected void setSharedObject(Object o)
  {
    m_sharedObject = o;
  }

  protected void setSessionReference(HttpSession session)
  {
    synchronized(m_references)
    {
      CachedObjectReference ref = (CachedObjectReference)m_references.get(session);
      if (ref == null)
      {
        // create and cache a new reference 
        ref = new CachedObjectReference(session, this, m_sharedObject.getClass().getName() + ":" + m_key, m_timeout);
        m_references.put(session, ref);
      }
      else
      {
        // reset expiration timer on the Cached object
        m_factory.getCacheManager().getCachedObject(session, ref.getCachedName());
      }
    }
  }

  protected void removeSessionReference(CachedObjectReference ref)
  {
    synchronized(m_references)
    {
      m_references.remove(ref.getSession());
      // Only reaching zero sessions triggers the call.
      if (m_references.size() == 0)
      {
        // Last reference removed, so unreference this Cached object
        m_factory.setObjectUnreferenced(this);
      }
    }
  }

  protected MetricCollectorTargetFactory getFactory()
  {
    return m_factory;
  }

  protected Object getKey()
  {
    return m_key;
  }
}
