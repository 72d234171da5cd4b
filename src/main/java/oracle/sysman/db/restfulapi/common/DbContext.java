/*
 * Holds per-thread request state (connection, locale, user name and optionally the HTTP request)
 * in a ThreadLocal, so code running on the same thread can read it through getContext without
 * passing it along. Each setContext call builds a new instance that replaces whatever the thread
 * held, and removeContext drops it.
 */
package oracle.sysman.db.restfulapi.common;

import java.sql.Connection;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class DbContext
{
  private static final ThreadLocal<DbContext> _threadLocal = new ThreadLocal<DbContext>();
  private Connection _connection;
  private Locale _locale;
  private String _userName;
  private String _contextId;
  private HttpServletRequest _httpRequest;

  //Private constructor so that user can't instantiate
  private DbContext()
  {
  }
  /**
   * This form leaves the HTTP request null.
   */
  public static void setContext(Connection connection, Locale locale, String userName)
  {
    DbContext context = new DbContext();
    context._connection = connection;
    context._locale = locale;
    context._userName = userName;
    _threadLocal.set(context);
  }
  public static void setContext(Connection connection, Locale locale, String userName, HttpServletRequest httpRequest)
  {
    DbContext context = new DbContext();
    context._connection = connection;
    context._locale = locale;
    context._userName = userName;
    context._httpRequest = httpRequest;
    _threadLocal.set(context);
  }
  public static DbContext getContext()
  {
    // Returns null when nothing was set on this thread, or after removeContext.
    return _threadLocal.get();
  }

  /**
   * True only when a context exists and its connection is non-null and open. An exception from
   * isClosed also gives false.
   */
  public static boolean isContextSet() {
      DbContext ctx = _threadLocal.get();
      try {
          if (ctx == null) {
              return false;
          } else {
              Connection conn = ctx.getConnection();
              if (conn == null || conn.isClosed()) {
                  return false;
              } else {
                  return true;
              }
          }
      } catch (Exception e) {
          return false;
      }
  }

  public static void removeContext()
  {
    _threadLocal.remove();
  }
  public Connection getConnection()
  {
    return _connection;
  }
  public Locale getLocale()
  {
    return _locale;
  }
  public String getUserName()
  {
    return _userName;
  }

  public void setHttpRequest(HttpServletRequest _httpRequest) {
    this._httpRequest = _httpRequest;
  }

  public HttpServletRequest getHttpRequest() {
    return _httpRequest;
  }
}
