/*
 * A name-to-object cache for this package, served through one manager instance. getInstance
 * creates the manager on first use, stores it in the servlet context under the class name, and
 * returns that context attribute. The map is static, so all callers share it, and every access to
 * it is synchronized on the class object. destroy empties the map and drops it, and
 * setCachedObject creates it again when needed.
 */
package oracle.sysman.db.util.rec.ftx;

import java.util.HashMap;

import javax.servlet.ServletContext;

import org.apache.log4j.Category;

public class FtxCacheManager
{
  // Static Variable
  private static final Category m_logger = Category.getInstance("em.util.rec");
  private static HashMap cachedObjects = null;
  private static FtxCacheManager theInstance = null;

  // Constructor (Private)
  private FtxCacheManager()
  {
    if (m_logger.isDebugEnabled())
      m_logger.debug("Constructor");
  }

  // getInstance (singleton model)
  public static FtxCacheManager getInstance(ServletContext ctx)
  {
    if (theInstance == null)
    {
      theInstance = new FtxCacheManager();
      ctx.setAttribute(FtxCacheManager.class.getName(), theInstance);
    }

    // The value returned is the context attribute, not the static field itself.
    return (FtxCacheManager)ctx.getAttribute(FtxCacheManager.class.getName());
  }

  public void init(ServletContext ctx) throws Exception
  {
    m_logger.debug("init");
  }

  // destroy (singleton model)
  public void destroy()
  {
    synchronized (FtxCacheManager.class)
    {
      if (cachedObjects != null)
      {
        cachedObjects.clear();
        // After destroy, getCachedObject returns null for every name until setCachedObject creates
        // a new map.
        cachedObjects = null;
      }
    }
  }

  public void setCachedObject(String name, Object value)
  {
    synchronized (FtxCacheManager.class)
    {
      // The map is created lazily on the first put, so a get before any put returns null.
      if (cachedObjects == null)
        cachedObjects = new HashMap();

      cachedObjects.put(name, value);
    }
  }

  public Object getCachedObject(String name)
  {
    synchronized (FtxCacheManager.class)
    {
      if (cachedObjects != null)
        return cachedObjects.get(name);
      else
        return null;
    }
  }
}
