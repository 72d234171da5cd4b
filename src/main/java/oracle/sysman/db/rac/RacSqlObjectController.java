/*
 * Serves the RAC SQL details page for one SQL statement, backed by a RacSqlObject bean cached per
 * SQL key. The bean holds the statement, its database user and a per-instance data source. getBean
 * builds it on a cache miss, taking the user from a request parameter and the SQL text from a
 * session cache entry named by the SQL key parameter. setRequestAttributes then publishes the bean
 * with its refresh URL. The reload event forwards to a doLoad URL, and the test event seeds a
 * session entry from the database and forwards to this page. The breadcrumb trail is built from
 * that session entry when a key is given, and from the RAC target otherwise.
 */
package oracle.sysman.db.rac;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.rac.perform.sql.RacSqlObject;

import org.apache.log4j.Category;

public class RacSqlObjectController extends RacBaseController
{
  public String getDefaultPage(PageInfo pageInfo)
  {
    return "/rac/perform/sql/sqlObject";
  }

  public Class getBeanClass(PageInfo pageInfo)
  {
    return RacSqlObject.class;
  }

  protected String getDefaultBeanName(PageInfo pageInfo)
  {
    return "racSqlObjectBean";
  }

  protected Object getSqlObjectBean(PageInfo pageInfo)
  {
    RacSqlObject object = (RacSqlObject)getCachedObject(pageInfo, getCacheName(pageInfo));

    if (object == null)
      return (RacSqlObject) getBean(pageInfo);

    return object;
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    ServletContext context = pageInfo.getServletContext();
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context,
                      "oracle.sysman.emSDK.svc.cache.CacheManager");

    RacSqlObject obj = (RacSqlObject)getSqlObjectBean(pageInfo);
    // The bean is published under its default bean name, the same name getCacheName builds on.
    request.setAttribute(getDefaultBeanName(pageInfo), obj);

    // showSqlText defaults to false and becomes true only when the bean has non-empty SQL text.
    request.setAttribute("showSqlText", "false");

    if(obj.getSqlText() != null && !obj.getSqlText().equals(""))
    {
      request.setAttribute("showSqlText", "true");
    }

    // The per-instance table is scrolled back to its first row on every render.
    obj.getSqlByInstDS().setIndexOfFirstVisibleRow(0);

    setRefreshRequest(request, "15");
    // The latest-data time is the bean's own last update, not the current time, and getDestUrl
    // supplies the event=reload form of this URL.
    TimeUtil.setLatestFromTarget(request, obj.getLastUpdatedTime(), getDestUrl(pageInfo));
  }

  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    if (event.equals("test"))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      HashMap props = new HashMap();
      EMConnection conn = LoginController.getEMConnection(request);
      // setupTest fills props with at most one user and SQL text; if the query returns no row,
      // both values read back as null.
      RacSqlObjectController.setupTest(conn, props);
      String sqlText = (String)props.get("sqlText");
      String dbUser = (String)props.get("dbUser");

      props = new HashMap();
      props.put("event", "doLoad");
      props.put("dbUser", dbUser);
      // The current time in milliseconds, as text, keys the session cache entry and is passed as
      // sqlKey in the forward URL.
      String key = "" + System.currentTimeMillis();
      HashMap forwardProps = new HashMap();
      forwardProps.put("sqlText", sqlText);
      props.put("sqlKey", key);

      HttpSession session = request.getSession();
      ServletContext context = pageInfo.getServletContext();
      CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context,
                      "oracle.sysman.emSDK.svc.cache.CacheManager");
      // The entry holding the SQL text is cached in the session with a Long.MAX_VALUE lifetime, so
      // later requests that carry this key can find it.
      cacheMgr.setCachedObject(session, key, forwardProps, Long.MAX_VALUE);

      RacSqlObject obj = (RacSqlObject)getSqlObjectBean(pageInfo);

      // The target name comes from the current bean, and the type is fixed to rac_database.
      props.put("target", obj.getTargetName());
      props.put("type", "rac_database");


      String url = URLUtil.getURL(request.getContextPath()+"/console/rac/racSqlObject", props, null, true);

      this.setPageForward(pageInfo, new PageForward(url, true));
      return getDefaultPage(pageInfo);
    }
    else if (event.equals("reload"))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      // The current URI and query string are reused, with event set to doLoad through
      // RacTargetUtil.replaceUrl; returning null leaves the response to the PageForward.
      String forwardURL = request.getRequestURI() + "?" + request.getQueryString();
      HashMap props = new HashMap();
      props.put("event", "doLoad");
      forwardURL = RacTargetUtil.replaceUrl(forwardURL, props);

      setPageForward(pageInfo, new PageForward(forwardURL, true));
      return null;
    }
    else
    {
      return super.onEvent(event, pageInfo);
    }
  }

  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RacSqlObject object = (RacSqlObject)getCachedObject(pageInfo, getCacheName(pageInfo));

    try
    {
      if (object == null)
      {
        object = (RacSqlObject)getBeanClass(pageInfo).newInstance();

        setBeanProperties(pageInfo, object);
        // Request properties are applied to both the bean and its per-instance data source.
        setBeanProperties(pageInfo, object.getSqlByInstDS());

        HttpSession session = request.getSession(true);
        ServletContext context = pageInfo.getServletContext();
        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context,
                          "oracle.sysman.emSDK.svc.cache.CacheManager");
        String dbUser = request.getParameter(SqlUtil.DB_USER);
        String sqlText = null;

        // Without a SQL key, or when the session holds no entry under it, sqlText stays null and
        // the bean is set up with the user alone.
        String sqlKey = request.getParameter(SqlUtil.SQL_KEY);
        if (sqlKey != null)
        {
          HashMap keys = (HashMap)cacheMgr.getCachedObject(session, sqlKey);
          if ((keys != null))  sqlText = (String)keys.get(SqlUtil.SQL_TEXT);
        }
        // setProperties runs before init(null), so the bean is initialised with the requested user
        // and statement.
        object.setProperties(dbUser, sqlText);
        object.init(null);
      }
    }
    catch (Exception e)
    {
      // Creation failures are logged and rethrown as RuntimeException, so this method never
      // returns null.
      RacTargetUtil.logStackTrace(s_log,
                                  "ERROR in RacSqlObjectController.getBean(): " +
                                  e.toString(), e);
      throw new RuntimeException(e.toString(), e);
    }

    // Locale, context path and the data source's PageInfo are set on every call, then the bean is
    // cached again under getCacheName.
    if (object != null)
    {
      object.setLocale(NLSUtil.getClientLocale(request));
      object.setContextPath(request.getContextPath());
      object.getSqlByInstDS().setPageInfo(pageInfo);
      setCachedObject(pageInfo, getCacheName(pageInfo), object);
    }

    return object;
  }

  public boolean isLoginRequired()
  {
      return true;
  }

  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    ServletContext context = pageInfo.getServletContext();
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context,
                      "oracle.sysman.emSDK.svc.cache.CacheManager");

    String sqlKey = request.getParameter(SqlUtil.SQL_KEY);
    // When a SQL key is given, the trail prefix comes only from the session entry; if no entry or
    // no count is found, only this page's own link is added.
    if (sqlKey != null)
    {
      HashMap keys = (HashMap)cacheMgr.getCachedObject(session, sqlKey);
      if (keys != null)
      {
        String urlNum = (String)keys.get(SqlUtil.URL_NUM);
        String urlKey;
        String urlKeyVal;
        String urlnameKey;
        String urlnameKeyVal;

        if (urlNum != null)
        {
          DBMonitoringLinkFactory.addTabsInfo(pageInfo, links);
          try
          {
            // URL_NUM gives the link count, and for each i from 1 to that count the entry holds a
            // name under URL_NAME plus i and a destination under URL plus i; a count of "2" adds
            // two links after the tabs.
            int len = Integer.parseInt(urlNum);
            for (int i = 1; i <= len; i++)
            {
              urlKey = SqlUtil.URL + i;
              urlKeyVal = (String)keys.get(urlKey);
              urlnameKey = SqlUtil.URL_NAME + i;
              urlnameKeyVal = (String)keys.get(urlnameKey);
              DBMonitoringLinkFactory.addNormalLink(pageInfo, links, urlnameKeyVal, urlKeyVal);
            }
          } catch (Exception e)
          {
                // A non-numeric count is logged, and the tabs plus any links added before the
                // failure stay in the path.
                RacTargetUtil.logStackTrace(s_log,
                                    "ERROR in RacSqlObjectController.getNavigatorPath(): " +
                                    e.toString(), e);
          }
        }
      }
    }
    else
    {
      // Without a SQL key, the trail is built from the RAC target and its cluster.
      RacSqlObject obj = (RacSqlObject)getSqlObjectBean(pageInfo);

      String clusterName = RacTargetUtil.getPropValue(pageInfo,
                              obj.getTargetName(), obj.getTargetType(),
                              "ClusterName");
      String dbName = obj.getTargetName();
      RacLinkFactory.addTargetLinks(pageInfo.getServletContext(),
         pageInfo.getServletRequest(),
         clusterName, dbName, 2, links);


    }

    // Every trail ends with a link back to this page with event=doLoad and localized text.
    Link tmpLink = new Link();
    tmpLink.setName("racSqlObject");
    Hashtable params = new Hashtable();
    params.put("event", "doLoad");
    String url = URLUtil.getURL(request.getContextPath() +
                                "/console/rac/racSqlObject", params);
    tmpLink.setDestination(url);

    ResourceBundle rb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    tmpLink.setText(rb.getString("SQL_OBJECT"));
    links.addElement(tmpLink);

    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }

  public String getPageHeader(PageInfo pageInfo)
  {
    RacSqlObject racSqlObject = (RacSqlObject)getSqlObjectBean(pageInfo);

    return racSqlObject.getHeader();
  }

  protected String getCompartmentKey(PageInfo pageInfo)
  {
    return getShareableCompartmentKey(pageInfo);
  }

  ////implementation methods
  private String getDestUrl(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Rebuilds the current request's URL with event set to reload through
    // RacTargetUtil.replaceUrl; setRequestAttributes uses it as the refresh destination.
    String forwardURL = request.getRequestURI() + "?" + request.getQueryString();
    HashMap props = new HashMap();
    props.put("event", "reload");
    forwardURL = RacTargetUtil.replaceUrl(forwardURL, props);

    return forwardURL;
  }

  protected String getCacheName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String sqlKey = request.getParameter(SqlUtil.SQL_KEY);

    // Each SQL key gets its own cached bean, so key 123 gives racSqlObjectBean@123; a null or
    // empty key uses the bare bean name.
    if(sqlKey != null && !sqlKey.equals(""))
      return getDefaultBeanName(pageInfo) + "@" + sqlKey;

    return getDefaultBeanName(pageInfo);
  }

  // used by the "test" event
  public static void setupTest(EMConnection conn, HashMap props)
  {
    PreparedStatement stmt       = null;
    ResultSet              result   = null;
    try
    {
      // rownum=1 limits the result to a single row pairing a parsing user's name with SQL text
      // from v$sql.
      String sql = "select u.username, s.sql_text from all_users u, v$sql s where s.parsing_user_id = u.user_id and rownum=1";
      stmt = conn.prepareCall(sql);
      result = stmt.executeQuery();
      // Because of rownum=1, the loop body runs at most once.
      while(result.next())
      {
        props.put("dbUser", result.getString(1));
        props.put("sqlText", result.getString(2));
      }
    }
    catch (Exception e)
    {
      // Errors are printed rather than rethrown, so props keeps only what was put before the
      // failure.
      e.printStackTrace();
    }
    finally
    {
      // The statement and result set are closed whether or not the query succeeded.
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * This instance variable holds the logger object for this class.
   */
  private static Category s_log = Category.getInstance("db.rac");
}
