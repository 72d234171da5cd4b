package oracle.sysman.db.adm;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.conn.DBMetaConnectionMgr;
import oracle.sysman.db.conn.DBMetaConnectionPool;
import oracle.sysman.db.conn.HTTPDBConnection;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.LoginResource;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionPool;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svc.conn.FGAConnection;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.LoginBean;
import oracle.sysman.emo.adm.LoginUtility;
import oracle.sysman.emo.adm.OurBajaContext;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.pagescope.DBPageScope;
import oracle.sysman.emo.db.pdb.pagescope.DBPageScopeManager;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

import org.apache.log4j.Category;

/**
 * The login controller takes the target and type parameters from the
 * request, keeps a LoginBean per target in the session and performs the
 * target login.
 */
public class LoginController extends DBController
{


  static final String EMCONNECTION_ATTR = EMConnection.class.getName();

  static Category s_log = Category.getInstance(LoginController.class);
  
  private static final String EM_HOME_PAGE = "/em";
  
  private static final String ADMIN_STMT_CACHE_SIZE_PROP = "oracle.sysman.db.adm.conn.statementCacheSize";
  private static final int    s_ADMIN_SESSION_CACHED_CURSORS = 100;

  private static final String TARGET_EXTENDED_SQL_TRACE = "em.eml.targetExtendedSQLTrace";
  private static boolean m_extendedSQLTraceChecked = false;

  /**
   * Returns the login bean associated with this page.
   *
   * @param pageInfo The pageInfo
   */
  protected Object getBean(PageInfo pageInfo)
  {
    return LoginController.getLoginBean(pageInfo);
  }
    
  /**
   * Returns the login bean for the target named in the request, falling back
   * to the target and type stored in the session.
   *
   * @param pageInfo The pageInfo
   */
  public static Object getLoginBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String target =  request.getParameter("target");
    String type =  request.getParameter("type");
    // An empty request parameter counts as missing, so the value last stored in the session is
    // used.
    if (target == null || target.equals(""))
    {
      target = (String) session.getAttribute("target");
    }

    if (type == null || type.equals(""))
    {
      type = (String) session.getAttribute("type");
    }

    return LoginController.getLoginBean(pageInfo,target,type);
  }

  /**
   * Returns the login bean for the given target.
   *
   * @param pageInfo The pageInfo
   * @param target The target name
   * @param type The target type
   */
  public static Object getLoginBean(PageInfo pageInfo, String target, String type)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return LoginController.getLoginBean(request,target,type);
  }

  /**
   * Returns the login bean for the given target, creating it and storing it
   * in the session if none exists yet.
   *
   * @param request The HTTP request
   * @param target The target name
   * @param type The target type
   */
  public static Object getLoginBean(HttpServletRequest request, String target, String type)
  {
    HttpSession session = request.getSession(true);  
    // Beans are keyed by "loginBean" + target + type with no separator. Target "ab" with type "c"
    // and target "a" with type "bc" therefore share one session key. A null target or type becomes
    // the text "null" in the key.
    LoginBean loginBean = (LoginBean) session.getAttribute("loginBean" +
                                                            target + type);
    boolean needNewBean = (loginBean == null);
    if (needNewBean)
    {
      loginBean =  new LoginBean(request, target, type);
      
      loginBean.setURLPrefix(request.getContextPath());      
      loginBean.setDefaultControllerURL(request.getContextPath() + "/console/database/login");
      
      // The new bean is stored in the session so later requests for the same target and type get
      // it back. resetLoginState removes it under the same key.
      _setLoginState(request, loginBean, target, type);
    }
    return loginBean;
  }
  
  /**
   * Returns the EMConnection object set to the target specified in the incoming request.
   * This method assumes that login has been performed on this target type/name since this
   * is when a EMConnection object is put into the security context.
   *  
   * @param request The current HTTP request
   * @param consumerType Indicates the kind of connection that is to be returned.
   * @return The EMConnection for this session, or null if the request is null.
   */
  public static EMConnection getEMConnection(HttpServletRequest request, int consumerType)
  {
    EMConnection conn = null;
    
    if (request == null)
    {
      s_log.error("LoginController.getEMConnection: Method called with null argument of " +
                  "type HttpServletRequest object");
      return conn;
    }
    
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    
    return LoginController.getEMConnection(request, targetName, targetType, consumerType);
  }
  
  /**
   * Returns the EMConnection object that is currently associated with the target
   * specified in the incoming request.
   * @param request The request used to specify the target
   * @return The EMConnection object corresponding to the target in the request
   */
  public static EMConnection getEMConnection(HttpServletRequest request)
  {
    return LoginController.getEMConnection(request, 0);
  }
  
  /**
   * Returns the EMConnection object that is currently associated with the target
   * specified in the targetName and targetType parameters.
   * @param request The request
   * @param targetName Specifies the target of interest
   * @param targetType Specifies the type of target of interest
   * @return The EMConnection associated with the targetName/targetType module.
   */
  public static EMConnection getEMConnection(HttpServletRequest request, String targetName,
                                             String targetType)
  {
    return LoginController.getEMConnection(request, targetName, targetType, 0);
  }
  
  /**
   * Returns the EMConnection for the given target from the security context.
   * When consumerType is 1 the SQL worksheet connection of the target's
   * connection pool is returned instead.
   * 
   * @param request The current HTTP request
   * @param targetName The name of the target which this connection is associated with 
   * @param targetType The type of target which this connection is associated with
   * @param consumerType Indicates the kind of connection that is to be returned.
   * @return The EMConnection object associated with the target, or null if there is none.
   */
  public static EMConnection getEMConnection(HttpServletRequest request, String targetName,
                                             String targetType, int consumerType)
  {
    
    EMTargetConnection targetConn = null;
    EMConnection conn = null;
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    
    if (secContext != null)
    {
      targetConn = secContext.getTargetConnection(targetName, targetType);
      
      // Without a prior target login there is no target connection, and the method returns null.
      if(targetConn != null)
      {
       // Consumer type 1 asks for the SQL worksheet connection from the target's pool. That pool
       // is cast to DBMetaConnectionPool, so any other pool type fails the cast. The error is then
       // logged and null is returned.
       if (consumerType == 1)
       {
         try
         {
           EMTargetLoginService tls = secContext.getTargetLoginService();
           EMTargetConnectionPool connPool =
             tls.getTargetConnectionPool(targetName,targetType);
           
           conn = (EMConnection)
                  ((DBMetaConnectionPool)connPool).getSQLWorksheetConnection();
           // An HTTP-based worksheet connection is given the unwrapped Oracle repository
           // connection taken from the current FGA connection.
           if (conn instanceof HTTPDBConnection)
           {
             HTTPDBConnection httpConn = (HTTPDBConnection)conn;
             FGAConnection fga = (FGAConnection)EMSecurityContext.getConnection();
             OracleConnection realReposConn =
               fga.getUnWrappedConnection().unwrap();
       
             httpConn.setReposConnection(realReposConn);
           }
           
          } 
          catch (Exception e)
          {
            s_log.error("Error whie creating sql work sheet connection ", e);
          } 
        }
        else
        {
          conn = (EMConnection) targetConn.getConnection();
        }
      }
    }
    SqlUtil.printCurrentConnectionInfo("LoginController.getEMCONNECTION", conn,request);
    return conn;
  }
    
  /**
   * Cleans up previous login state.
   * @param request The HTTP request
   */
  public static void resetLoginState(HttpServletRequest request, String targetName, String targetType)
  {
    HttpSession session = request.getSession(true);
    // The bean key must match the one built in getLoginBean and _setLoginState, or the old bean
    // would survive a reset.
    session.removeAttribute("loginBean" + targetName + targetType);
     
    try
    {
      DBMetaConnectionMgr mgr = DBMetaConnectionMgr.getMetaConnectionMgr(session);

      // clear the previous login
      DBMetaConnection cxn = mgr.removeMetaConnection(targetName,targetType);
      if (cxn != null)
      {
      // Cached objects of the removed connection are purged from the session as well, so nothing
      // computed under the old login is reused.
      cxn.purgeCachedObjects(session);
      }
      
    }
    catch (SQLException e)
    {
      // A failure while clearing the connection is only logged at debug level. The bean removal
      // above has already happened.
      s_log.debug(e.getMessage(), e);
    }
  
  }

  private static void _resetLoginState(HttpServletRequest request)
  {
    String targetName =  request.getParameter("target");
    String targetType =  request.getParameter("type");
    LoginController.resetLoginState(request, targetName, targetType);
  }

  private static void _setLoginState(HttpServletRequest request, LoginBean loginBean,
                                                    String targetName, String targetType)
  {
    HttpSession session = request.getSession(true);
    session.setAttribute("loginBean" + targetName + targetType, loginBean); 
  }
  
  /**
   * Sets the request attributes used by the login page.
   *
   * @param pageInfo The pageInfo
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("defaultMsgBundle", LoginResource.class.getName());
    
    // uix message bundle used by the new MessageTag
    request.setAttribute("uixdefaultMsgBundle", 
            new BundleDataObject(NLSUtil.getBundle(LoginResource.class.getName(),request)));
    request.setAttribute("osmMsgBundle", OsmObjectMsg.class.getName());
    request.setAttribute("versionsvg", request.getContextPath() + "/database/svgversion.svg" );
    
    String target =  request.getParameter("target");
    if (target == null)
    {
      target = "";
    }
    String type =  request.getParameter("type");
    if (type == null)
    {
      type = "";
    }
    
    request.setAttribute("target", target);
    request.setAttribute("type", type);
    
    // keep track of the original page requested
    if (request.getParameter("cancelURL") != null)
    {
      request.setAttribute("cancelURL", request.getParameter("cancelURL"));
    }
    
    if (request.getParameter(LOGIN_REFERER_ATTR) != null)
    {
      request.setAttribute(LOGIN_REFERER_ATTR, request.getParameter(LOGIN_REFERER_ATTR));
    }

    String showNormal = "true" ;    
    // ASM instances (type osm_instance) hide the normal role choice on the login page.
    if ( type.equals("osm_instance") ) 
       showNormal = "false" ;
    request.setAttribute("showNormalRole", showNormal);

  }
 
      
  /**
   * Invoked when the user submits the form. Stores the svg version in the
   * session and delegates to the superclass.
   *
   * @param pageInfo The pageInfo
   * @return Hashtable of error messages, if any
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest  request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    
    String  svgVersion = request.getParameter("svgVersion");
    // The svgVersion parameter is stored only when sent, so an earlier session value is kept
    // otherwise.
    if ( svgVersion != null) {
      session.setAttribute("svgVersion",svgVersion);
    }
    LoginBean loginbean = (LoginBean)getLoginBean(pageInfo);
     return super.onSubmitForm(pageInfo, null);

  }
  
  /**
   * Returns a <code>BaJa Context</code> which contains servlet specific
   * current information. This information includes the request, response and the
   * session associated with the current thread. 
   *  
   *  @param pageinfo The pageinfo of the current request.   
   */
  protected static OurBajaContext getBajaContext(PageInfo pageInfo)
  {
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    
    HttpServletResponse response = pageInfo.getServletResponse();

    return new OurBajaContext(context, null, request, response);
  }
  
  /**
   * Invoked when the user applies the form; performs the login.
   *
   * @param pageInfo The pageInfo
   * @return Hashtable of error messages if the login failed, otherwise null
   */
  protected Hashtable onApply(PageInfo pageInfo)
                              throws 	ServletException,
		                        IOException
  {
    Hashtable errors = null ;
    errors = LoginController.doLogin(pageInfo);
    return errors;
  
  }
  
  /**
   * Sets the E2EMetrics on the admin connection, which will inform the moduleName,
   * actionName, clientInfo and clientId to the database. The moduleName it sets is "Admin Connection"
   * 
   * @param pageInfo  The pageInfo
   * @param conn      The connection on which the E2E metrics to be set.
   */
  protected static void setAdminE2E(PageInfo pageInfo, EMConnection conn)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String moduleName          = "Admin Connection";
    setAdminE2E(request, conn, moduleName);
  }
  
  /**
   * Sets the E2EMetrics on the connection, which will inform the moduleName,
   * actionName, clientInfo and clientId to the database. 
   * 
   * @param request   The HttpServletRequest.
   * @param conn      The connection on which the E2E metrics to be set.
   * @param moduleName The module name.
   */
  protected static void setAdminE2E (HttpServletRequest request, EMConnection conn, String moduleName)
  {
    if (conn != null)
    {
      // 0 : Name of the module
      // 1 : Name of the Action
      // 2 : Client Info
      // 3 : ClientId
      String[] e2eMetrics = {moduleName, EMConnection.E2E_METRIC_NOCHANGE,EMConnection.E2E_METRIC_NOCHANGE, LoginUtil.getClientId(request)};
      conn.setE2EMetrics(e2eMetrics);
    }    

  }

  protected static void setAdminStmtCacheSize(PageInfo pageInfo, EMConnection conn)
  { 
    if (conn == null)
    {
      return;
    }
    ServletContext context  = pageInfo.getServletContext();
    ConfigManager mgr       = ConfigManager.getInstance(context); 
    
    // The statement cache size comes from the ADMIN_STMT_CACHE_SIZE_PROP config property and
    // defaults to 0 when unset.
    int stmtCacheSize       = mgr.getIntProperty(ADMIN_STMT_CACHE_SIZE_PROP, 0);
    try
    {
      conn.setStmtCacheSize(stmtCacheSize, true);

      if (s_log.isDebugEnabled())
      {
	s_log.debug("Admin Connection Statement Cache Size = " + conn.getStmtCacheSize());
      }
      

       // Raise the session cached cursors to at least 100.
       Integer cursorInt = conn.getDatabaseParameterInt("session_cached_cursors");
       // The session value is only raised, never lowered. If the database reports 50 or nothing,
       // it is set to 100. If it reports 300, it is left as is.
       if( cursorInt==null || cursorInt.intValue() < s_ADMIN_SESSION_CACHED_CURSORS)
       {
          conn.setSessionParameter("session_cached_cursors",String.valueOf(s_ADMIN_SESSION_CACHED_CURSORS));
       }

     if (s_log.isDebugEnabled())
     {
        s_log.debug("Admin session_cached_cursors = " + conn.getDatabaseParameterInt("session_cached_cursors"));
     }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
	s_log.debug(e, e);
      }
    }
  }

  /**
   * save the current statistics levels of the instance in the session
   * @param pageInfo
   * @param connection db connection
   * @param loginBean bean to use for session keys
   */
  static void saveStatisticsLevels(PageInfo pageInfo, EMConnection connection, LoginBean loginBean)
  {
    HashMap<String,Boolean> statsLevels = new HashMap<String,Boolean>();
    boolean statLevelBasic = false;
    boolean timedStatsOff = false;
    boolean noOEMMonitorRole = false;
    try
    {
      // statistics_level is read only on 10.1 and higher. On older versions the flag stays false.
      if (connection.isVersionEqualOrHigher("10.1"))
      {
	String statLevel = connection.getDatabaseParameter("statistics_level");
	if ("BASIC".equalsIgnoreCase(statLevel))
	{
	  statLevelBasic = true;
	}
      }
      if (!connection.getDatabaseParameterBoolean("timed_statistics"))
      {
	timedStatsOff = true;
      }
      // The flag is set only on 11.0 or higher, when the user has neither the OEM monitor role nor
      // SELECT ANY TABLE.
      if (connection.isVersionEqualOrHigher("11.0") && !connection.hasOEMMonitorRole() &&
	  !LoginController.hasPrivilege(connection, "SELECT ANY TABLE"))
      {
	noOEMMonitorRole = true;
      }
    }
    catch (SQLException e)
    {
      s_log.error(e, e);
    }
    HttpSession session = pageInfo.getServletRequest().getSession(true); 
    // Session keys are scoped by target name and credential type, e.g.
    // "STAT_LEVEL_OFF@@orcl@@<credType>". Each login of the same target under another credential
    // type keeps separate flags.
    String keyPart = "@@"+ loginBean.getTargetName() + "@@" + loginBean.getCredType() ;
    if (statLevelBasic)
    {
      session.setAttribute("STAT_LEVEL_OFF" + keyPart, Boolean.TRUE);
    }
    else
    {
      // Setting a session attribute to null removes it, so a false flag leaves no attribute
      // behind.
      session.setAttribute("STAT_LEVEL_OFF" + keyPart, null);
    }
    if (timedStatsOff)
    {
      session.setAttribute("TIMED_STATS_OFF" + keyPart, Boolean.TRUE);
    }
    else
    {
      session.setAttribute("TIMED_STATS_OFF" + keyPart, null);
    }
    if (noOEMMonitorRole)
    {
      session.setAttribute("NO_OEM_MONITOR_ROLE" + keyPart, Boolean.TRUE);
    }
    else
    {
      session.setAttribute("NO_OEM_MONITOR_ROLE" + keyPart, null);
    }
  }

  static String getLoggedinUserName(PageInfo pageInfo)
  {
    String username = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    String targetName =  request.getParameter("target");
    String targetType =  request.getParameter("type");

    DBMetaConnectionMgr   mgr   = DBMetaConnectionMgr.getMetaConnectionMgr(session);
    DBMetaConnection      metaConn = mgr.getMetaConnection(targetName,targetType);
    if (metaConn != null)
    {
      username = metaConn.getUsername();
    }
    return username;
    
  }

  static protected String getRefererUrl(PageInfo pageInfo)
  {
    ServletContext svltContext = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String referer = request.getParameter(LOGIN_REFERER_ATTR);
    // A referer supplied in the request is dropped unless it points at this server. In that case
    // the cached referer, and then the computed home page, is used instead.
    if (referer != null && !isLocalUrl(request, referer))
    {
      referer = null;
    }
    if (referer == null)
    {
      // Falls back to the referer cached under DBController's name. The "reconnect" event in
      // onEvent clears this cache, so a reconnect never returns to a stale page.
      referer = (String)getCachedObject(pageInfo, DBController.class.getName(), 
                                                              LOGIN_REFERER_ATTR);
    }
    if (referer == null)
    {
      String target =  request.getParameter("target");
      String     type = request.getParameter("type");
      if (type != null && type.equals("oracle_database"))
      {
	// For a RAC database of type oracle_database, the home page link uses the instance target name
	// that RacTargetUtil returns, not the name in the request.
	if(RacTargetUtil.isRac(svltContext,request,target,type,false))
	{
	  target = RacTargetUtil.getRacInstTargetName(pageInfo, target, type);
	}
      HashMap propMap = new HashMap();
      propMap.put("event","doLoad");
      propMap.put("target",target);
      propMap.put("type",type);
      propMap.put("pageNum","1");
      referer = URLUtil.getURL(request.getContextPath()+"/faces/db-homepage-home",propMap);
      }
      else if (type != null && type.equals("rac_database"))
      {
      HashMap propMap = new HashMap();
      propMap.put("event","doLoad");
      propMap.put("target",target);
      propMap.put("type",type);
      propMap.put("pageNum","1");
      // The propMap built above is not passed on. The RAC home page URL comes only from
      // RacLinkingUtil.
      referer = RacLinkingUtil.getHomepageURL(request, target, type);
      }
      else if (type != null && type.equals("osm_instance"))
      {
	HashMap propMap = new HashMap();
	propMap.put("event","doLoad");
	propMap.put("target",target);
	propMap.put("type",type);
	referer = URLUtil.getURL(request.getContextPath()+"/faces/db-asm-home",propMap);
      }
      else
      {
// redirect to homepage
        referer =  "/";
      }
    }
   return referer; 
  }

  /**
   * Accepts a redirect target only if it stays on this server. Relative paths with no scheme and
   * no authority pass. Absolute http or https URLs pass only when their host equals the request's
   * server name and their port is absent or equals the request's server port. Anything that fails
   * to parse, or uses another scheme, is rejected.
   */
  private static boolean isLocalUrl(HttpServletRequest request, String url)
  {
    // Leading "//" or a backslash is rejected before parsing because browsers read these as
    // protocol-relative URLs naming another host. java.net.URI would parse "/\host" as a plain
    // path with no authority.
    if (url.startsWith("//") || url.startsWith("/\\") || url.startsWith("\\"))
    {
      return false;
    }
    try
    {
      URI uri = new URI(url);
      // With no scheme and no authority, the URL is a path on this server, e.g. "/em/console?x=1".
      if (uri.getScheme() == null && uri.getRawAuthority() == null)
      {
        return true;
      }
      String scheme = uri.getScheme();
      return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
             && uri.getHost() != null
             && uri.getHost().equalsIgnoreCase(request.getServerName())
             && (uri.getPort() == -1 || uri.getPort() == request.getServerPort());
    }
    catch (URISyntaxException e)
    {
      return false;
    }
  }

  @Override
  protected String getDefaultPage()
  {
    return "/database/login";
  }

  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    return null;
  }

  protected static void  setPageForwardStatic(PageInfo pageInfo, PageForward pageFwd)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("fwdRqd", pageFwd);
  }

 protected String onEvent(String event, PageInfo pageInfo)
     throws ServletException,
     IOException
  {
    LoginBean bean = (LoginBean)LoginController.getLoginBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    // Reconnect drops the stored referer from both the session and the cached objects, so
    // getRefererUrl falls through to the computed home page.
    if (event.equalsIgnoreCase("reconnect"))
    {
      HttpSession session = request.getSession(true);
      session.removeAttribute(LOGIN_REFERER_ATTR);
      removeCachedObject(pageInfo, DBController.class.getName(),LOGIN_REFERER_ATTR);
    }

    else if (event.startsWith("credseg_loginDBCreds"))
    {
      return handleCredentialRegionEvent(pageInfo);
    }
    return null;
  }

   /**
   * Return URL of page to be be navigated to if user cancels the form
   */
  protected String onCancel(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Cancel removes this target's login bean and connection before going back to the referer or
    // to the default page.
    LoginController._resetLoginState(request);
    
    String refererURL = getRefererUrl(pageInfo); 
    if (refererURL == null || "".equals(refererURL))
    {
      return super.onCancel(pageInfo);
    }
    setPageForwardStatic(pageInfo, new PageForward(refererURL, true));

    return null;

  }

   
    /**
   * Returns the EMConnection for the target in the request if the targetName
   * is not null.
   * 
   * @param request The http request object
   * @return EMConnection object.
   */
  public static EMConnection getEMConnectionIfExists(HttpServletRequest request,String targetName , String targetType)
  {
      HttpSession session   = request.getSession(true);
      session.getServletContext();
      EMConnection connection = null;
      // The given target and type are not used for the lookup. The connection comes from the
      // target and type parameters in the request.
      if (targetName != null)
      {
         connection = LoginController.getEMConnection(request);
      }
      return connection;
  }

  /**
   * This method checks for a privilege in the session privileges. 
   * 
   * @param conn Target Connection object
   * @param priv Priviege to check
   * @return true if user has the privilege
   */ 
  public static synchronized boolean hasPrivilege(EMConnection conn, String priv)
  {
    // The value stays -1 on an SQL error, so the method returns false when the check could not
    // run.
    int userHasPrivs = -1;

    PreparedStatement stmt = null;
    ResultSet rs = null;
     try
     {
       String sql =
          "select sign(count(*)) from session_privs where privilege = :1";
      stmt = conn.prepareCall(sql);
      stmt.setString(1,priv);
      rs = stmt.executeQuery();
      if ((rs.next()) && (rs.getInt(1)>0))
      {
        userHasPrivs =1;
      }
      else
      {
        userHasPrivs =0;
      }
    }
    catch (SQLException e)
    {
      s_log.error(e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return (userHasPrivs ==1);
    
  }

  private static Connection getReposConnection(PageInfo pageInfo)
  {
    // Get the J2EE ConnectionService
    Connection conn = null;
    try
    {
      ConnectionService connSrv = (ConnectionService)
                              ServiceUtil.getService(pageInfo.getServletContext(),
                                                     ConnectionService.class.getName());
      conn = connSrv.getConnection(pageInfo.getServletRequest());
    }
    catch (Exception e)
    {
      // Any failure to get the repository connection yields null. doLogin then passes that null on
      // to EMTargetInfoHelper.
      return null;
    }
    return conn;
  }

  private static Connection getReposConnection(HttpServletRequest request)
  {
    // Get the J2EE ConnectionService
    Connection conn = null;
    HttpSession session   = request.getSession(true);
    try
    {
      ConnectionService connSrv = (ConnectionService)
                              ServiceUtil.getService(session.getServletContext(),
                              ConnectionService.class.getName());
      conn = connSrv.getConnection(request);
    }
    catch (Exception e)
    {
      return null;
    }
    return conn;
  }

/*------------------------------------------------------------------*
   * Function statically to display an error message to user/console. *
   *------------------------------------------------------------------*/
    private static void displayTargetAuthErrorMessages(HttpServletRequest request, Exception targetAuthException,
                                                  Hashtable errors)
    {
      // With a null exception, the errors table is left unchanged.
      if ( targetAuthException != null)
      {
        errors.put("titleText", getDBMsg(request, "DB_ERROR"));
        String message = targetAuthException.getMessage();
        
        if (message != null)
        {
          // For insufficient privilege error                   
          if (message.equalsIgnoreCase("EM_TARGET_AUTH_INSUFFICENT_PRIVS"))
          {
            errors.put("mainText", getDBMsg(request, "INSUFFICIENT_PRIVS"));
          }
          // For open_migrate status error
          else if (message.equalsIgnoreCase("EM_TARGET_AUTH_OPEN_MIGRATE_STATE"))
          {
            errors.put("mainText", getDBMsg(request, "INSTANCE_STATUS_OPEN_MIGRATE_ERROR"));
          }
          // For ssl+ano mixed connection error                   
          else if (message.contains("ORA-12641"))
          {
            errors.put("mainText", getDBMsg(request, "AUTHENTICATION_SERVICE_FAILED_TO_INITIALIZE"));
       
          }
          // For no common encryption key, either on client or server
          else if (Pattern.matches(".*ORA-1265[0-9].*", message) || Pattern.matches(".*ORA-12660.*", message))
          {
            errors.put("mainText", getDBMsg(request, "NO_COMMON_ENCRYPTION_ALGORITHM"));              
          }

          else if (message.equalsIgnoreCase("EXCEPTION_INITIALIZING_TGT"))
          {
            errors.put("mainText", getDBMsg(request, "EXCEPTION_INITIALIZING_TGT"));
       
          }
          else if (message.equalsIgnoreCase("EXCEPTION_WHILE_CREATING_CONN_FROMSUB"))
          {
            errors.put("mainText", getDBMsg(request, "EXCEPTION_WHILE_CREATING_CONN_FROMSUB"));
       
          }
          // For ssl trust store errors
           else if (message.equalsIgnoreCase("INVALID_TRUST_STORE_SETTINGS"))
           {
             errors.put("mainText", getDBMsg(request, "INVALID_TRUST_STORE_SETTINGS"));
           }
           else if (message.contains("sun.security.provider.certpath.SunCertPathBuilderException"))
           {
             errors.put("mainText", getDBMsg(request, "INVALID_TRUST_STORE_SETTINGS"));
           }
           // For the rest of the DB errors
          else 
          {
            errors.put("mainText", message);
          }                          
        }
      }
    }

    /**
   * Static method to log in to the target named in the request.
   * @param  pageInfo The pageinfo parameters
   * @return Hashtable of error messages if the login failed, otherwise null
   */
  public static Hashtable doLogin(PageInfo pageInfo) throws ServletException, IOException
  
  {
    HttpServletRequest  request     = pageInfo.getServletRequest();
    HttpServletResponse response    = pageInfo.getServletResponse();
    boolean processingDone          = false;
    EMTargetInfo targetInfo         = null;
    String   redirectPage           = EM_HOME_PAGE;
    boolean  saveCreds              = false;
    EMCredentialReference credRef   = null;
    // getSession() with no argument returns null when no session exists. doLogin thus relies on
    // getLoginBean having created one first.
    HttpSession session             = request.getSession();
    String targetName               = request.getParameter("target");
    String targetType               = request.getParameter("type");

    try
    {
      Connection connection = getReposConnection(pageInfo);
    
      // Get the TargetInfo from target name and target type
      targetInfo = EMTargetInfoHelper.getTargetInfo(targetName,
                                                    targetType,
                                                    connection);
  
      // Obtain the Target Login service from the security manager
      EMSecurityContext securityManager = EMServletUtil.getEMSecurityContext(session);
      LoginBean loginBean = (LoginBean) getLoginBean(request, targetName, targetType);
      
      if(loginBean != null)
      {
        EMCredsSegmentBean segBean = loginBean.getSegmentBean();
        saveCreds   = segBean.isSaveCredSelected();
        credRef     = segBean.getCredentialReference();
        EMTargetLoginService tls = securityManager.getTargetLoginService();      
        // After this call succeeds, the stored target-auth error message is cleared so it does not
        // appear on the next page.
        tls.doTargetLogin(credRef, targetInfo, new HashMap(), saveCreds,
                          EMSecurityContext.getConnection(), request, response);
        session.removeAttribute("oracle.sysman.targetauth.err_msg");

        // Set the current PDB container when logging in to a container type target.
        if (TargetUtils.isContainerType(targetName, targetType))
        {
          PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
          PluggableDB curPdb = pdbCache.getCurrentContainer(targetName, targetType);
          String page = tls.getTargetUrl ();

          DBPageScopeManager manager = DBPageScopeManager.getInstance(request);
          String lastVisitedUrl = page;
          
          DBPageScope pageScope = manager.getMatchedPageScope(lastVisitedUrl);
          if (pageScope != null && "PDB".equalsIgnoreCase(pageScope.getScope()))
          {
            if (curPdb == null)
            {
              // find a lone pdb, otherwise use the root pdb
              ConsolidatedDB cdb = TargetUtils.getParentDatabase(targetName, targetType);
              curPdb = TargetUtils.getLonePluggableDB(cdb);
              if(curPdb == null)
              {
                curPdb = cdb.getRootPluggableDB();
              }
            }

            // Update the PDB container
            pdbCache.setCurrentContainer(targetName, targetType, curPdb);
          }          
        }
        
        String page = tls.getTargetUrl ();
        
        // The target URL is cleared once read, so a later login does not redirect to this page
        // again. Without one, the user's home page is used.
        tls.setTargetUrl(null);
        
        if (page == null )
        {
          page = LoginUtility.getHomePage( request );
        }      
        redirectPage = page;
      }
    }
    catch(Exception e)
    {
      s_log.error("error during target authentication", e);
      Hashtable errors = new Hashtable();
      displayTargetAuthErrorMessages(request, e, errors);
      return errors;
    }
    // The redirect page is encoded and then passed through encodeRedirectUrl, which can add the
    // session id for clients without cookies.
    setPageForwardStatic(pageInfo, new PageForward(response.encodeRedirectUrl(EMEncodeUtil.encodeRedirectURL(redirectPage)), true) );
    return null;
    
  }

  /**
   * Returns the message for the given key from the DBObjectMsg bundle,
   * localized to the client locale.
   *
   * @param  msgID message identifier.
   * @return the message associated with the key identifier.
   */

  private static String getDBMsg(HttpServletRequest request, String msgID)
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                    NLSUtil.getClientLocale(request));
    return rb.getString(msgID);
  }
  
  /**
   * This is called when the event starts with "credseg_loginDBCreds"
   * 
   * @param pageInfo The pageInfo
   * @return  null
   * 
   */
  private String handleCredentialRegionEvent(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    LoginBean bean = (LoginBean)getLoginBean(pageInfo);
    String pageName = request.getParameter("pageName");
    if (pageName != null)
    {
      setRequestAttributes(pageInfo);
    }
    return null;
    
  }

  /**
   * Sets the credentials segment bean of the LoginBean on the credentials page segments.
   */
  protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
  {    
    try
    {
      PageSegmentContext[] pscs = getPageSegmentContexts(request);
      if(pscs == null)
      {
        return;
      }
      String target =  request.getParameter("target");
      String     type = request.getParameter("type");
      LoginBean loginBean= (LoginBean)getLoginBean(request,target,type);
      if ( pscs != null && pscs.length > 0 && loginBean != null)
      {
        for( int i = 0; i < pscs.length; i++)
        {
          String pageSegmentType = pscs[i].getPageSegmentType();
          // Only credentials segments get the bean, and only when the login bean has a segment
          // bean. Other segment types are left untouched.
          if(pageSegmentType.equals("CREDENTIALS_SDK_UI_SEGMENT")
             && ( loginBean.getSegmentBean() != null))
          {
            EMCredsSegmentBean segBean = loginBean.getSegmentBean();
            pscs[i].setPageSegmentBean(segBean);
          }
        }
      }
    }
    catch (Exception e)
    {
      s_log.error("Exception in populatePageSegmentBeans is " , e);
    }
  }
}
