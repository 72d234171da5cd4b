/*
 * Drives the database home page. It works out which database target a request is about, keeps one
 * DatabaseHome bean per session in the CacheManager, and fills request attributes such as the
 * status light, page links and change-state URLs. handleEvent first decides whether to redirect:
 * requests without recorded privileges, DB-admin-only doLoad requests and embedded console
 * requests are forwarded to home URLs built by LinkingUtil or RacLinkingUtil, and only the rest
 * reach DBController's own handling. Several methods resolve the target in the same order: request
 * parameter "target", then session attribute "target", then the login connect string, with
 * embedded console mode using the repository database name. The session attributes "hasPrivs",
 * DB_CONSOLE_MODE and "cancelURL" written here carry state between requests.
 */
package oracle.sysman.db.adm;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.inst.ChangeStateController;
import oracle.sysman.db.rac.RacLinkFactory;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DatabaseHome;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class DatabaseHomeController extends DBController
{
  /**
   * Class name passed to AdminObjectFactory.getExistingObject whenever a new home bean has to be
   * built.
   */
  public final static String DATABASEHOME_CLASS       = DatabaseHome.class.getName();
  /**
   * Key under which getDatabaseHomeBean reads and writes the bean in the session's CacheManager
   * store.
   */
  public static String DATABASEHOME_BEAN = "databaseHomeBean";
  /**
   * Image paths are relative to the web application; getImagePath adds the context path. MOUNTED
   * and STARTED share the yellow image.
   */
  public final static String openStatusImage =  "images/trafficGreen.gif";
  public final static String mountedStatusImage =  "images/trafficYellow.gif";
  public final static String startedStatusImage =  "images/trafficYellow.gif";
  public final static String downStatusImage =  "images/trafficRed.gif";

  private static Category s_log = Category.getInstance("em.db.perf.sitemap");

  /**
   * Session attribute holding the console mode:
   * "dbStandalone" or "embeddedDbConsole".
   */
  public static final String DB_CONSOLE_MODE = "db.adm.ConsoleMode";
  public static final String MODE_DB_STANDALONE = "dbStandalone";
  public static final String MODE_EMBEDDED_DB = "embeddedDbConsole";

  protected String getDefaultPage()
  {
    return "database/homePage";
  }

  /**
   * Returns whatever getDatabaseHomeBean builds or reuses, so its cache, reload and target rules
   * also decide which bean the page is bound to.
   */
  protected Object getBean( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession( true );

    DatabaseHome bean = getDatabaseHomeBean(pageInfo);

    return bean;
  }

  /**
   * Reuses the cached bean unless the target changed or a reload was requested, and otherwise
   * builds a new one. It then caches the bean and, on every call, resets its target name and login
   * user name before returning it.
   */
  private DatabaseHome getDatabaseHomeBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession( true );
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(),
      "oracle.sysman.emSDK.svc.cache.CacheManager");
    DatabaseHome databaseHomeBean = (DatabaseHome)cacheMgr.getCachedObject(session, DATABASEHOME_BEAN);

    // Target lookup order is the request parameter, then the session attribute "target", then the
    // login connect string; the result can still be null.
    String targetName = request.getParameter("target");
    if (targetName == null)
    {
      targetName = (String)session.getAttribute("target");
    }
    if ( targetName == null )
    {
      targetName = DBLoginUtil.getConnectString(request);
    }

    // A cached bean built for another target is dropped: for example, a bean cached for "orcl" and
    // a request target of "prod" force a rebuild. When no target is found, the cached bean is kept
    // whatever target it holds.
    if ( targetName != null  && databaseHomeBean != null && !targetName.equals(databaseHomeBean.getTargetName()) )
      databaseHomeBean = null;

    // A reload event, matched regardless of case, also forces a rebuild; the refresh link set in
    // setRequestAttributes sends "home?event=reload".
    String event = request.getParameter("event");
    if (event != null && event.equalsIgnoreCase("reload"))
      databaseHomeBean = null;

    if ( databaseHomeBean == null )
    {
      try
      {
        // New beans come from the factory with an empty name and a fresh context, and the EM
        // connection is attached before initialize() is called.
        AdminObjectContext ctx = new AdminObjectContext();
        databaseHomeBean = (DatabaseHome)AdminObjectFactory.getExistingObject(DATABASEHOME_CLASS,
                                                                                "",
                                                                                ctx,
                                                                                false);
        databaseHomeBean.setEMConnection(getEMConnection(pageInfo));
        databaseHomeBean.initialize();
        // The cancel URL is recorded only when a bean is built; if the parameter is absent,
        // setAttribute with null removes the session attribute.
        session.setAttribute("cancelURL", request.getParameter("cancelURL"));
      }
      catch (AdminObjectException e)
      {
        // The exception is only logged, and the method continues with whatever databaseHomeBean
        // held when it was thrown.
        logStackTrace( e );
      }
    }

    if ( databaseHomeBean != null )
    {
      cacheMgr.setCachedObject(session, DATABASEHOME_BEAN, databaseHomeBean, Long.MAX_VALUE);
    }

      // In embedded console mode a non-empty repository database name overrides the resolved
      // target: for example, repository "emrep" and request target "prod" give the bean "emrep".
      // Otherwise the resolved target is applied when one exists.
      if (EMServletUtil.isEmbeddedDBConsoleMode())
      {
        String dbName = getRepositoryDatabaseName(pageInfo);
        if (dbName != null && !dbName.equals(""))
        {
          databaseHomeBean.setTargetName(dbName);
        }
        else if(targetName != null)
        {
          databaseHomeBean.setTargetName(targetName);
        }
      }
      else if (targetName != null)
      { 
        databaseHomeBean.setTargetName(targetName);
      }
    
    String user = DBLoginUtil.getUsername(pageInfo);
    // Names not wrapped in double quotes are upper-cased, so scott becomes SCOTT, while a quoted
    // "Scott" keeps its case.
    user = (isDoubleQuoted(user))? user: user.toUpperCase();
    databaseHomeBean.setLoginUserName(user);
    return databaseHomeBean;
  }

  /**
   * Returns true when the string both starts and ends with a double quote; a lone quote character
   * counts, since it is both the first and the last character.
   */
  private boolean isDoubleQuoted(String str)
  {
    if(str == null || str.equals("")) return false;
    if(!str.startsWith("\"")) return false;
    if(!str.endsWith("\"")) return false;
    return true;
  }

  /**
   * Runs the DBController setup first. It then exposes this controller, the DBMsg bundle, the
   * status image and the navigation links as request attributes, plus change-state URLs for
   * embedded users who are not repository users.
   */
  protected void setRequestAttributes( PageInfo pageInfo )
  {
    super.setRequestAttributes( pageInfo );

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession( true );
    request.setAttribute("controllerBean", this);
    request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));

    //Get the databaseHome bean
    DatabaseHome bean = getDatabaseHomeBean(pageInfo);

    //Find out which traffic light to show
    String status = bean.getStatus();
    // Status comparison is case-sensitive: OPEN gives green, MOUNTED or STARTED give yellow, and
    // any other value, lowercase forms included, stays red.
    String image = downStatusImage; // Default to RED
    if (status.equals("OPEN"))
      image = openStatusImage;
    else if (status.equals("MOUNTED"))
      image = mountedStatusImage;
    else if (status.equals("STARTED"))
      image = startedStatusImage;
    request.setAttribute("trafficImage", getImagePath(pageInfo, image));

    bean.getVersion();

    String targetInfo = null;
    String targetName = null;

    // Embedded mode skips the session and connect-string fallbacks and uses the request target, or
    // else the repository database name.
    if (EMServletUtil.isEmbeddedDBConsoleMode() )
    {
      targetName = request.getParameter("target");
      if(targetName==null)
        targetName=getRepositoryDatabaseName(pageInfo);
    }
    else
    {
      targetName = request.getParameter("target");
      if ( targetName == null )
      {
        targetName = (String)session.getAttribute("target");
      }
      if ( targetName == null )
      {
        targetName = DBLoginUtil.getConnectString( request );
      }
    }

    if ( targetName != null )
    {
      // The target is URL-encoded here: "orcl" yields "&target=orcl&type=oracle_database". A null
      // target leaves targetInfo null.
      targetInfo = "&target="+URLUtil.encode(targetName)+"&type=oracle_database";
    }

    String pageNum = request.getParameter("pageNum");
    String targetType = request.getParameter("type");
    // A missing or non-numeric pageNum leaves the page number at 1; for "abc", parseInt throws
    // before the assignment happens.
    int pageNumInt = 1;
    try
    {
     pageNumInt = ( pageNum == null ? 1 : Integer.parseInt(pageNum) );
    }catch (NumberFormatException e) {}

    String info = LinkingUtil.getHomepageURL(request, pageNumInt, targetName, targetType);

    if (targetInfo != null)
    {
      info = info + targetInfo;
    }
    
    info = info + "&pageNum=";
    // The health and administration links point at pages 2 and 3 of the home page URL for the
    // resolved target and request type.
    request.setAttribute("healthDest", LinkingUtil.getHomepageURL(request, 2, targetName, targetType));
    request.setAttribute("adminDest", LinkingUtil.getHomepageURL(request, 3, targetName, targetType));
    request.setAttribute("refreshDest", "home?event=reload");
    request.setAttribute("refreshImage", getImagePath( pageInfo, "images/refresh.gif"));

    // True only in embedded console mode for a user who is not an EM repository user; it is stored
    // as the string "true" or "false".
    boolean isEmbeddedNonEMUser = !(LoginUtil.isEMRepositoryUser(request))&&EMServletUtil.isEmbeddedDBConsoleMode();
    request.setAttribute("isEmbeddedNonEMUser", String.valueOf(isEmbeddedNonEMUser));
    if(isEmbeddedNonEMUser) {
      String changeStateUrl = "instance/changeState?event=changeState" + targetInfo;
      request.setAttribute("changeStateUrl", changeStateUrl);

        String cancelUrl = "" ;
	// Replaces any cancel URL that getDatabaseHomeBean stored with the database home path under
	// the console servlet, for example "/em/console/database/home".
	cancelUrl = request.getContextPath() + "/console/database/home";
	 session.setAttribute("cancelURL",cancelUrl);

      String changeStateDetailsUrl = "instance/changeState?event=viewOperationDetails"
        + targetInfo;
      request.setAttribute("changeStateDetailsUrl", changeStateDetailsUrl);

      ChangeStateController.setupRequestToViewChangeStateResults(pageInfo, targetName,
        "oracle_database");
    }

    Help.setHelpTopic(request, "oemdba_consens_oracle_standalone_database_home_page");
  }

  protected String getImagePath( PageInfo pageInfo, String image )
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // For example, context path "/em" and image "images/refresh.gif" give
    // "/em/images/refresh.gif".
    return request.getContextPath() + "/" + image;
  }

  public static final void logStackTrace( Throwable t )
  {
    // The stack trace is formatted only when ERROR is enabled; 1000 is just the buffer's starting
    // capacity and it grows as needed.
    if ( s_log.isEnabledFor( Priority.ERROR ) )
    {
      StringWriter stack = new StringWriter( 1000 );
      t.printStackTrace( new PrintWriter( stack ));
      s_log.error( stack.toString());
    }
  }
  public String getHeader()
  {

    return "Database:";

  }

  /**
   * Checks run in a fixed order and the first redirect returned wins: privilege check, then
   * DB-admin-only doLoad, then embedded console. If none applies, the FGAC result or
   * DBController's handling is returned.
   */
  protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
{
  PageForward retPageForward = null;
  HttpServletRequest request = pageInfo.getServletRequest();
  HttpSession session = request.getSession( true );
  ServletContext context =  pageInfo.getServletContext();
  String event = request.getParameter("event");
  String pageNum = request.getParameter("pageNum");

  EMConnection con = null;
  //If it is FGAC login without a connection, let super() handle the event.
  if (LoginUtil.isDBAdminOnly(pageInfo)) {
    con = LoginController.getEMConnection(request);
    if(con==null)
    {
        // The parent's handling has already run at this point, even when a later branch returns a
        // redirect instead of retPageForward.
        retPageForward =  super.handleEvent(pageInfo);
    }
  }

  //Go to standalone mode when user does not have any additional privileges
  //Be sure to check if hasPrivs was not set previously
  boolean hasPrivs = false;
  String hasPrivsFromSession = (String)session.getAttribute("hasPrivs");
  // Only the exact string "true" counts; a missing attribute or "false" means no privileges are
  // recorded.
  if (hasPrivsFromSession!=null && hasPrivsFromSession.equals("true")) {
    hasPrivs = true;
  } else {
    hasPrivs = false;
  }

  //Try to get target name from request, else from session, else from the connect string
  String targetName = request.getParameter("target");
  if (targetName == null)
  {
    targetName = (String)session.getAttribute("target");
  }
  if (targetName == null)
  {
    targetName = DBLoginUtil.getConnectString(request);
  }

  // The code after this block runs only when hasPrivs is already true or no target was found, and
  // only then is "hasPrivs" set to "true". With a target and no recorded privileges, every call is
  // redirected to the home page URL.
  if (!hasPrivs &&  targetName!=null)
  {
    session.setAttribute("hasPrivs","false");
    session.setAttribute(DB_CONSOLE_MODE, MODE_DB_STANDALONE);
    if (EMServletUtil.isEmbeddedDBConsoleMode() )
    {
      targetName=getRepositoryDatabaseName(pageInfo);
    }
    String targetInfo = "&target=" + targetName + "&type=oracle_database&pageNum=3";
    int pageNumInt = 1;
    try {
      pageNumInt = (pageNum == null? 1: Integer.parseInt(pageNum));
    } catch (NumberFormatException e) { }

    // The request type is URL-encoded before LinkingUtil builds the URL, and the console servlet
    // path is put in front of it.
    String dbSitemapHomeUrl = LinkingUtil.getHomepageURL(request, pageNumInt, targetName, URLUtil.encode(request.getParameter("type")));
    return new PageForward(EMServletUtil.getConsoleServletPath(context) + dbSitemapHomeUrl, true);
  }
  session.setAttribute("hasPrivs","true");

  boolean isRAC = false;

  if (LoginUtil.isDBAdminOnly(pageInfo.getServletContext(), request)) {
    // Only a doLoad event that carries a pageNum redirects here. For example, target "orcl" and
    // pageNum "2" append "&target=orcl&type=oracle_database&pageNum=2" after the instance version.
    if (event!=null && event.equals("doLoad") && pageNum != null )
    {
      //Get some info from the bean
      DatabaseHome bean = getDatabaseHomeBean(pageInfo);
      String version = bean.getVersion();

      String targetInfo = null;
      //In embedded mode, use the repository database name
      if (EMServletUtil.isEmbeddedDBConsoleMode() )
      {
        targetName=getRepositoryDatabaseName(pageInfo);
      }
      if (targetName != null)
      {
        targetInfo = "&target=" + URLUtil.encode(targetName)+"&type=oracle_database";
      }

      session.setAttribute(DB_CONSOLE_MODE, MODE_DB_STANDALONE);
      String targetType = URLUtil.encode(request.getParameter("type"));
      String dbSitemapUrl = LinkingUtil.getHomepageURL(request, 1, targetName, targetType) + "&instanceVersion=" + version;
      if (targetInfo != null)
      {
        dbSitemapUrl += targetInfo;
      }
      dbSitemapUrl += "&pageNum=" + pageNum;
      return new PageForward(EMServletUtil.getConsoleServletPath(context) + dbSitemapUrl, true);
    }
  }

  //In embedded DB console mode, redirect to the database or RAC home page
  if (EMServletUtil.isEmbeddedDBConsoleMode() && !LoginUtil.isDBAdminOnly(pageInfo.getServletContext(), request)) { 
    // Check whether we are dealing with RAC.
    EMConnection conn = RacTargetUtil.getRepConnection(pageInfo);
    if (conn != null) {
      isRAC = conn.isOptionSupported((short) 2);
    }
    // The session's ConsoleTarget is used unless the database is RAC or the attribute is missing,
    // in which case the repository database name replaces it; isRAC stays false without a
    // repository connection.
    targetName = (String) session.getAttribute("ConsoleTarget");
    if (isRAC || targetName == null) {
      targetName = getRepositoryDatabaseName(pageInfo);
    }
    session.setAttribute(DB_CONSOLE_MODE, MODE_EMBEDDED_DB);
    String targetInfo = "&target=" + targetName + "&type=oracle_database";
    String dbSitemapHomeUrl = LinkingUtil.getHomepageURL(request, 1, targetName, "oracle_database" );
    String redirectedPath = EMServletUtil.getConsoleServletPath(context) + dbSitemapHomeUrl;
    if (isRAC) {
      // The RAC URL is used as returned, without the console servlet path prefix that the non-RAC
      // path gets.
      redirectedPath = getRacSitemapUrl(pageInfo, targetName, pageNum);
    }
    return new PageForward(redirectedPath, true);
  }

  // Outside enterprise mode, run as standalone DB console
  if (!EMServletUtil.isEnterpriseMode()) {
    session.setAttribute(DB_CONSOLE_MODE, MODE_DB_STANDALONE);
  }
  // Set only by the FGAC branch at the top, when a DB-admin-only user had no EM connection.
  if (retPageForward != null)
  {
    return retPageForward;
  }

  return super.handleEvent(pageInfo);
}
  /**
   * Returns an empty path unless the user is DB-admin-only, in which case RacLinkFactory adds the
   * composite links.
   */
  public Link[] getNavigatorPath( PageInfo pageInfo)
  {
    Vector links = new Vector();

    if (LoginUtil.isDBAdminOnly(pageInfo)) {
      RacLinkFactory.addCompositeLinks(pageInfo, links, 1);
    }

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * This method will return the EM REPOSITORY database name, which in other words
   * is also the DBCONSOLE database name.
   * If this attribute is not available in the session, the EM repository Database
   * name is read from the EM configuration and cached in the session.
   * Returns null outside embedded DB console mode.
   *
   * @param pageInfo
   * @return
   */
  public static String getRepositoryDatabaseName(PageInfo pageInfo)
  {
    String dbName = null;

    if(EMServletUtil.isEmbeddedDBConsoleMode())
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession( true );
      dbName = (String)session.getAttribute("oracle.sysman.eml.mntr.emdRepDBName");
      if (dbName == null)
      {
        ConfigManager mgr = ConfigManager.getInstance(pageInfo.getServletContext());
        dbName = mgr.getProperty("oracle.sysman.eml.mntr.emdRepDBName");
        // If the configuration has no value, storing null removes the attribute, so the
        // configuration is read again on the next call.
        session.setAttribute("oracle.sysman.eml.mntr.emdRepDBName", dbName);
      }
    }
    return dbName;
  }

  /**
   * Returns the RAC home page URL that RacLinkingUtil builds from the request, the target name and
   * the type rac_database.
   */
  private String getRacSitemapUrl(PageInfo pageInfo, String targetName, String pageNum ) {
    Hashtable params = new Hashtable();
    params.put("target", targetName);
    params.put("type", "rac_database");
    if(pageNum!=null) 
      params.put("pageNum", pageNum);
    params.put("event", "doLoad");
    return RacLinkingUtil.getHomepageURL(pageInfo.getServletRequest(), targetName, "rac_database");
  }
}
