/*
 * Runs the database instance sitemap pages. Each request is routed by its pageNum parameter, and
 * for the performance page also by refreshChoice, to a JSP path. The request and session are then
 * filled with the links, flags and data that page reads. handleRequest sets default attributes
 * before handing off to the base controller. onDoLoad and onEvent choose the next page or set a
 * forward, and setRequestAttributes fills the attributes for the chosen page number. Page data
 * comes from cached beans: a DBInstance or ExpressInstance for real-time views, and a
 * HistPerfPageBean plus a BaseWaitsBean for historical views, each built on first use and cleared
 * together by resetBean. Per-target performance preferences live in the HTTP session under keys
 * that end with '@@' and the target name.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.config.AccessibilityMode;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.osm.OsmLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.FeatureUsageUtils;
import oracle.sysman.db.conf.DBTargetConfigHandler;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rac.RacLinkFactory;
import oracle.sysman.db.rac.RelocateTargetUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.db.bsln.model.BSLNEngine;
import oracle.sysman.dbTarget.db.cawr.dataservice.CAWRConnection;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.hm.ctlr.DBHealthMsg;
import oracle.sysman.dbTarget.swb.console.SwbMsg;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.emd.EMDLocator;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.ip.render.util.IPReportURL;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.db.flashjet.DBFlashJetConstants;
import oracle.sysman.emo.db.flashjet.DBFlashJetUIUtil;
import oracle.sysman.emo.perf.bean.BaseWaitsAreaChart;
import oracle.sysman.emo.perf.bean.BaseWaitsBean;
import oracle.sysman.emo.perf.bean.hdm.HDMConstants;
import oracle.sysman.emo.perf.hist.InstanceShutdownException;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTargetFactory;
import oracle.sysman.emo.smap.CustomizePerfPage;
import oracle.sysman.emo.smap.DBInstance;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.smap.ExpressInstance;
import oracle.sysman.emo.smap.HistPerfPageBean;
import oracle.sysman.emo.smap.PerfChart;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.emo.util.ValueResolver;
import oracle.sysman.emo.util.workload.CaptureReplayBaseBean;

/**
 *  This is the class that controls the database instance sitemap pages.
 */

public class SitemapController extends BaseController
{
  // constants //
  private static CSSStyle s_informationalStyle = null;
  /**
   * These shared style fields start null and stay null until their getter near the end of the
   * class first runs. That getter builds the style and stores it here, so every later call returns
   * the same instance.
   */
  private static CSSStyle s_warningStyle = null;
  private static CSSStyle s_healthyStyle = null;
  private static CSSStyle s_criticalStyle = null;

  /**
   * Page path returned by onFixedDate, which shows the confirmation for removing a fixed_date
   * setting before the performance page can be used.
   */
  private static String CONFIRM_JSP = "/database/confirmation";

  private static final String HDM_COLLECTOR_BEAN_NAME = "hdmCollector";

  /**
   * Base of the healthJetURL request attribute. setRequestAttributes appends the URL-encoded
   * target and type parameters and the isCDB flag as a query string.
   */
  private static final String DB_JET_URL_PREFIX = "/em/database/jet/emsaasui/emcdbms-dbcsperf/performance-home/html/performance-home-emcc.html";
  private static final String HEALTH_JET_URL_ATTR = "healthJetURL";


  /**
   * Cache key for the Vector of sibling instance names built by setSwitchToListForRacInst.
   * resetBean clears it, so the repository is queried again on the next request that needs the
   * list.
   */
  private static final String RAC_SWITCH_TO_LIST = "racinst.switchlist";


  // Constants of metric detail page
  public static final int PROBLEM_SQL_LINK = 1;
    /**
     * Selector values passed to getMetricDetailUrl. PROBLEM_SQL_LINK and TOP_SQL_LINK map to the
     * same report page, but only PROBLEM_SQL_LINK adds reportType=badSqlReport when built as a JSP
     * link. Any value not listed in that switch produces an empty page path.
     */
    public static final int TOP_SQL_LINK = 10;
    public static final int PROBLEM_TBSP_LINK = 2;
    public static final int ARCH_USAGE_LINK = 3;
    public static final int DUMP_USAGE_LINK = 4;
    public static final int ALERT_LOG_LINK = 5;
    public static final int ALL_ALERTS_LINK = 6;
    public static final int SQL_WORKBENCH_LINK = 7;
    public static final int DUPLICATE_SQL_LINK = 8;
    public static final int ALERT_LOG_CONTENT_LINK = 9;
    public static final int STG_PERF_LINK = 11;
    public static final int SEG_ADV_LINK = 12;

    /**
     * Second argument to getMetricDetailUrl. UIX_PAGE builds the link through URLUtil.getUixURL
     * with a doLoad event. JSP_PAGE builds a plain query string by concatenation.
     */
    public static final int UIX_PAGE = 0;
    public static final int JSP_PAGE = 1;

    // these are the values stored in requests and session keys.

    public static final String REAL_TIME_5 = "RT_5";
    /**
     * Values carried by the refreshChoice and refreshHome parameters. The refresh setup methods
     * map RT_15 to a rate of 15 and RT_60 to 60; every other value, RT_5 included, falls through
     * to the manual rate -1. HIST_CUST and CENTRAL_AWR select the historical beans throughout the
     * controller. SQL is the default view mode and is also stored in the session when an instance
     * bean is built.
     */
    public static final String REAL_TIME_15 = "RT_15";
    public static final String REAL_TIME_60 = "RT_60";
    public static final String REAL_TIME_MANUAL = "RT_MAN";
    public static final String HISTORICAL = "HIST_CUST";
    public static final String CENTRAL_AWR = "CENTRAL_AWR";
    public static final String SQL_VIEW_MODE = "SQL";

    /**
     * Cache key and request attribute for the TimeInterval edited by the setTimes event. It is
     * kept in the page cache across requests and is not cleared by resetBean.
     */
    private static final String ATTR_TIME_INTERVAL = "tib";

    /**
     * 24 × 60 × 60 × 1000 milliseconds. It is the width of a one-day slider selection in
     * onGotoSelectedHistoricalPerfDate and the one-day margin before a requested interval in
     * setupHistBean.
     */
    private static final long MILLI_1_DAY = 86400000L;

    /**
     * Prefix of the session key, completed with the target and type parameters, that holds the
     * ExpressInstance wait-bottleneck map. Keeping the map in the session lets it survive each
     * rebuild of the express bean.
     */
    private static final String WAIT_BOTTLENECKS_ATTR = "wait_bottlenecks";
    
    
    
	/**
	 * getDefaultPage() is an overridden method used to return the default page
	 * associated with the page of this controller.
	 * 
	 * @param pageInfo the pageInfo object
	 * @return the default page of this controller
	 */

  public String getDefaultPage(PageInfo pageInfo)
  {
    // Home page path. It is also the fallback that onDoLoad returns for an unknown page number,
    // and that most onEvent branches return.
    return "/database/instance/sitemap/sitemap";
  }

  /**
   * Gets the JSP name that represents the 'Health' tab.
   * @return the JSP name.
   */
  public String getHealthPage()
  {
     // Returns 'health' when isFlashEnabledForPage reports true for perf_home, and 'healthJet'
     // otherwise. setRequestAttributes publishes the same flag as isFlashEnabled so the page can
     // pick its content.
     boolean isFlashEnabled = DBFlashJetUIUtil.isFlashEnabledForPage(DBFlashJetConstants.DBFlashJetPageIds.perf_home);
     if (isFlashEnabled)
     {
        return "/database/instance/sitemap/health";
     }
     else
     {
        return "/database/instance/sitemap/healthJet";
     }
  }

  /**
   * Gets the JSP name that represents the 'Health' tab.
   * This is the version that operates using only GIF imagery.
   * @return the JSP name.
   */
  public String getHealthPageGif()
  {
    // Returned by onDoLoad for the real-time performance page when usingSVG is false and the
    // request does not come from isEm2goApp.
    return "/database/instance/sitemap/healthgif";
  }

  /**
   * Gets the JSP name that represents the 'Admin' tab.
   * @returns the JSP name.
   */
  public String getAdminPage()
  {
    return "/database/instance/sitemap/admin";
  }

  /**
   * Gets the JSP name that represents the 'Softmaint' tab.
   * @returns the JSP name.
   */
   public String getSoftMaintPage()
  {
    return "/database/instance/sitemap/softMaint";
  }

  /**
   * Gets the JSP name that represents the 'Availability' tab.
   * @returns the JSP name.
   */
   public String getAvailabilityPage()
  {
    // Returned by onDoLoad for AVAILABILITY_STR, after the instance bean has been loaded or built.
    return "/database/instance/sitemap/availability";
  }
  /**
   * Gets the JSP name that represents the 'Server' tab.
   * @returns the JSP name.
   */
   public String getServerPage()
  {
    // Returned by onDoLoad for SERVER_STR. The server page's links are filled by setAdminPage in
    // setRequestAttributes.
    return "/database/instance/sitemap/server";
  }
    /**
   * Gets the JSP name that represents the 'Schema' tab.
   * @returns the JSP name.
   */
  public String getSchemaPage()
  {
    // Returned by onDoLoad for SCHEMA_STR, which shares setAdminPage with the server page.
    return "/database/instance/sitemap/schema";
  }
  /**
   * Gets the JSP name that represents the 'Software and Support' tab.
   * @returns the JSP name.
   */
  public String getSoftwareSupportPage()
  {
    // Returned by onDoLoad for SOFTWARE_SUPPORT_STR, which shares setMaintenancePage with the
    // availability page.
    return "/database/instance/sitemap/softwareSupport";
  }


  /**
   * Gets the JSP name of Historic Perf page under Perf page's Current option.
   * @returns the JSP name.
   */
  public String getHealthHistPage()
  {
    // Target of every historical flow: onDoLoad with HIST_CUST or CENTRAL_AWR, and the
    // scrollChart, sliderChanged, setTimes, switchChart and date-selection events. onEvent also
    // compares the pageName parameter against this path when the event is empty.
    return "/database/instance/sitemap/healthHist";
  }

  public String getSqlResponseTimePage()
  {
    // Returned for the sqlResponseTime event, after resetBean and onDoLoad have rebuilt the
    // instance bean.
    return "/database/instance/sql/sqlResponseTime";
  }


  /**
   * Gets the Java class of the bean used by this controller.  This override
   * is provided to specify a class that this controller knows about.
   * @param pageInfo the pageInfo.
   * @return the bean class.
   */
  public Class getBeanClass(PageInfo pageInfo)
  {
    // getBean creates this class reflectively with Class.newInstance, so the class must keep an
    // accessible no-argument constructor.
    return DBInstance.class;
  }

  public Class getExpressBeanClass(PageInfo pageInfo)
  {
    // Used instead of getBeanClass when the showRTHomepage request attribute is TRUE. The
    // resulting bean is cached under defaultExpressBean rather than the default name, and onSort,
    // onGoto and the sgAlerts event cast the instance bean to this type.
    return ExpressInstance.class;
  }

  /**
   * Gets the bean name for the sitemap's primary bean.  This bean is the
   * one that contains all the information on upper level sitemap pages.
   * @param pageInfo the pageInfo.
   * @return the bean name.
   */
  protected String getDefaultBeanName(PageInfo pageInfo)
  {
    // Cache key of the real-time instance bean. getInstanceBean, getBean, setRequestAttributes,
    // getNavigatorPath and resetBean all use this same key.
    return "defaultBean";
  }

  /**
   * Gets the bean name for the historical performance page's bean.  This bean
   * contains information representing historical AWR or Statspack data.
   * @return the bean name.
   */
  protected String getHistoricalBeanName()
  {
    // Cache key of the HistPerfPageBean. It is also the request attribute name under which every
    // historical flow publishes the bean for the page.
    return "historicBean";
  }

  /**
   * Utility to retrieve the current page number from the request.
   * @param request the HTTP servlet request.
   * @returns the page number, or null if no page number specified in request.
   */
  private String getPageNum(HttpServletRequest request)
  {
    // Without a tab context (getTabExist false), every page number other than the performance page
    // is forced to the home page. A request with no tabs that asks for the server page therefore
    // gets home, and so does a missing value. With tabs the raw value is returned, possibly null,
    // and callers supply their own default.
    String pagenum = request.getParameter("pageNum");

    if (!getTabExist(request) &&
        !SitemapConstants.PERFORMANCE_STR.equals(pagenum))
    {
      pagenum = SitemapConstants.HOME_STR;
    }

    return pagenum;
  }

  private String getSessErrorBeanAttr(HttpServletRequest request)
  {
    // Session key built as target name + type + 'serrBean'. A missing parameter contributes the
    // text 'null'; for example, target db1 with no type gives 'db1nullserrBean'.
    String targetType = request.getParameter("type");
    String targetName = request.getParameter("target");
    return (targetName + targetType + "serrBean");
  }

  private void setSessErrorBean(HttpServletRequest request, ErrorBean b)
  {
    // Keeps the error bean in the session so it can outlive a redirect. onDoLoad reads it back
    // with getSessErrorBean for the same target and type.
    String attr = getSessErrorBeanAttr(request);
    HttpSession session = request.getSession();
    session.setAttribute(attr, b);
  }

  private ErrorBean getSessErrorBean(HttpServletRequest request)
  {
    String attr = getSessErrorBeanAttr(request);
    HttpSession session = request.getSession();
    return ((ErrorBean)session.getAttribute(attr));
  }

  private void rmSessErrorBean(HttpServletRequest request)
  {
    // Called by onDoLoad once the stored error has been copied into the request and no page
    // forward is pending.
    String attr = getSessErrorBeanAttr(request);
    HttpSession session = request.getSession();
    session.removeAttribute(attr);
  }



  /**
   * Override to determine when user should login.
   * @param pageInfo the pageInfo.
   * @returns true if login required.
   */
  public boolean isLoginRequired(PageInfo pageInfo)
  {
      // Login is required for the performance page, for the server and schema pages in embedded DB
      // console mode, and whenever showRT=true; every other page returns false. Because getPageNum
      // turns everything except the performance page into home when tabs are absent, the server
      // and schema checks only match when a tab context exists.
      HttpServletRequest request = pageInfo.getServletRequest();

      String pagenum = getPageNum(request);

      /* 'Log in' button should be there on certain pages if the console is embedded with db */
      if(SitemapConstants.PERFORMANCE_STR.equals(pagenum)  ||

                (EMServletUtil.isEmbeddedDBConsoleMode() &&
              ((SitemapConstants.SERVER_STR.equals(pagenum)) ||(SitemapConstants.SCHEMA_STR.equals(pagenum)))))
      {
              return true; // login is required for performance page.
      }

      String showRTParam = request.getParameter("showRT");
      if (showRTParam != null && showRTParam.equals("true"))
      {
          return true;
      }

      return false;
  }

  /**
   * Get the page header.
   * @param pageInfo the pageInfo.
   * @return the page header string.
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    // For the historical choices the header comes from the HistPerfPageBean, which
    // getHistoricalBean builds if needed. A RAC target instead gets the localized PERFORMANCE_HOME
    // text. Every other choice uses the instance bean's header.
    HttpServletRequest request = pageInfo.getServletRequest();

    String choice = request.getParameter("refreshChoice");

    if ("HIST_CUST".equals(choice) ||
        "CENTRAL_AWR".equals(choice))
    {
      HistPerfPageBean b = getHistoricalBean(pageInfo);

      if (RacTargetUtil.isRac(pageInfo, b.getTargetName(), b.getTargetType()))
      {
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
        return rb.getString("PERFORMANCE_HOME");
      }

      return b.getHeader();
    }
    else
    {
      DBInstance s = getInstanceBean(pageInfo);
      return s.getHeader();
    }
  }

  protected static boolean isVersion10iOrHigher(PageInfo pageInfo, DBInstance s)
  {
    EMConnection conn = getEMConnection(pageInfo.getServletRequest());
    return (((conn != null) && conn.isVersionEqualOrHigher("10.1.0.0")) ||
            (s.getInstanceVersion_gte10iR1()));
  }

  /**
   * Same rule with version string 10.2.0.0.0 and the bean's 10.2 flag. getBean uses it to decide
   * whether to set up rules manager data, and setOverviewPage uses it to pick the segment advisor
   * link.
   */
  protected static boolean isVersion10iR2OrHigher(PageInfo pageInfo, DBInstance s)
  {
    EMConnection conn = getEMConnection(pageInfo.getServletRequest());
    return (((conn != null) && conn.isVersionEqualOrHigher("10.2.0.0.0")) ||
            (s.getInstanceVersion_gte10iR2()));
  }

  /**
   * Same rule with version string 10.2.0.5.0. It returns false when s is null and the connection
   * does not qualify. It gates feature usage logging on the home page.
   */
  protected static boolean isVersion10gR205OrHigher(PageInfo pageInfo, DBInstance s)
  {
    EMConnection conn = getEMConnection(pageInfo.getServletRequest());
    return (((conn != null) && conn.isVersionEqualOrHigher("10.2.0.5.0")) ||
            ((s != null) && (s.getInstanceVersion_gte10gR205())));
  }

  /**
   * Same rule with version string 11.0, also returning false for a null bean when the connection
   * does not qualify.
   */
  protected static boolean isVersion11OrHigher(PageInfo pageInfo, DBInstance s)
  {
     EMConnection conn = getEMConnection(pageInfo.getServletRequest());
     return (((conn != null) && conn.isVersionEqualOrHigher("11.0")) ||
             ((s != null) && (s.getInstanceVersion_gte11())));
  }


  /**
   * Set request attributes before processing page.
   * @param pageInfo the pageInfo.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Fills every request attribute the sitemap JSPs read. Common attributes are set for all
    // pages: bundles, tab destinations, console mode flags, RAC scope and the health JET URL. One
    // block per page number then adds its own data. Home builds status icons, alert counts, links
    // and target-down links. Performance sets up real-time or historical chart data. Availability,
    // server, schema and software support delegate to setMaintenancePage or setAdminPage. Finally
    // cancelURL is stored in both scopes and the RAC switch list is published.
    super.setRequestAttributes(pageInfo);

    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    String pagenum = getPageNum(request);
    // A missing page number becomes '1' here, and that value is what the cancelUrl built below
    // carries.
    if (pagenum == null)
    {
      pagenum = "1";
    }

    // A datasource value containing 'script' in any letter case is not copied into the request; an
    // INVALID_PARAMETER error table is set in its place. Any other value, including null, is
    // copied through as the datasource attribute.
    String dataSource = request.getParameter("datasource");
    if (dataSource !=null && dataSource.toLowerCase().indexOf("script")>=0)
    {
       ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
       Hashtable errors = new Hashtable();
       errors.put("mainText",rb.getString("INVALID_PARAMETER"));
       request.setAttribute("errors",errors);
       request.setAttribute("messageType", "error");
    } else
    {
       request.setAttribute("datasource",dataSource);
    }

    if (pagenum == null)
    {
      pagenum = SitemapConstants.HOME_STR;
    }

    boolean isTargetDown = false;


    // On the home page the down state comes from the instance bean: getShowNormal false means
    // down. Other pages rely on the instDown=true parameter, which onDoLoad adds when it redirects
    // for a down RAC instance.
    if (SitemapConstants.HOME_STR.equals(pagenum))
    {
      DBInstance s = getInstanceBean(pageInfo);
      isTargetDown = !(s.getShowNormal());
    }
    else
    {
      String instDown = request.getParameter("instDown");
      if (instDown != null && instDown.equals("true"))
         isTargetDown = true;
    }

    // relatedLinkExist follows getTabExist alone. tabExist also requires the target to be up, so
    // tabs are hidden for a down target even when a tab context exists.
    request.setAttribute("instDown",
                          (isTargetDown ? Boolean.TRUE : Boolean.FALSE));
    // show related link
    request.setAttribute("relatedLinkExist",
        (getTabExist(request)? Boolean.TRUE : Boolean.FALSE));
    request.setAttribute("tabExist",
        (getTabExist(request) && !isTargetDown ? Boolean.TRUE : Boolean.FALSE));

    // UIX bundles
    request.setAttribute("DBMsgBundle",
                          new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
    // Resource bundles are wrapped as BundleDataObject so UIX pages can look up localized text by
    // key.
    request.setAttribute("SDKBundle",
                          new BundleDataObject(NLSUtil.getBundle(SDKUIMsg.class.getName(), request)));
    request.setAttribute("DBObjectMsgBundle",
                          new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
    
    request.setAttribute("DBHealthMsgBundle",
            new BundleDataObject(NLSUtil.getBundle(DBHealthMsg.class.getName(), request)));

    String cancelUrl = "";

    // Get URL based on whether or not we're in stand-alone
    cancelUrl = request.getContextPath() +
              "/console/database/instance/sitemap?event=doLoad" +
              getTargetInfoForLink(pageInfo) +
              "&pageNum=" + pagenum;

    // cancelUrl returns to the current page with a doLoad event. info is the same prefix ending at
    // '&pageNum=', so each tab destination below only appends a page constant. For example,
    // context /em, target db1, type t and page '1' give
    // /em/console/database/instance/sitemap?event=doLoad&target=db1&type=t&pageNum=1.
    String info = request.getContextPath() +
              "/console/database/instance/sitemap?event=doLoad" +
              getTargetInfoForLink(pageInfo) +
              "&pageNum=" ;

    // Outside DB-admin-only login, sitemapDest is the sitemap home page. A DB-admin-only login
    // points sitemapDest at /console/database/home instead, sets mode to dbStandalone, and passes
    // any instanceVersion parameter on to the page.
    if (!LoginUtil.isDBAdminOnly(pageInfo))
    {
      request.setAttribute("sitemapDest",info + SitemapConstants.HOME_STR);
    }
    else
    {
      HashMap propMap = new HashMap();
      propMap.put("target",request.getParameter("target"));
      propMap.put("type",request.getParameter("type"));

      request.setAttribute("sitemapDest", URLUtil.getURL(request.getContextPath()+"/console/database/home", propMap));
      request.setAttribute("mode","dbStandalone");
      //Set instance version in request if set in request as a parameter
      String instanceVersion = request.getParameter("instanceVersion");
      if (instanceVersion!=null) {
        request.setAttribute("instanceVersion",instanceVersion);
      }

    }

    // repositoryMode is the inverse of isDBAdminOnly: FALSE exactly when sitemapDest went to the
    // database home page above.
    request.setAttribute("repositoryMode",(LoginUtil.isDBAdminOnly(pageInfo)?Boolean.FALSE:Boolean.TRUE));

    request.setAttribute("embeddedDBMode", String.valueOf(isEmbeddedDBMode(pageInfo)));

    boolean isEnterprise = EMServletUtil.isEnterpriseMode();
    request.setAttribute("enterpriseMode", String.valueOf (isEnterprise));

    //Check if it's embedded db console mode and single instance console.
    boolean isDBStandaloneAndSingleInstance = isDBEmbeddedModeAndSingleInstance(pageInfo);
    request.setAttribute("isDBEmbeddedModeAndSingleInstance", String.valueOf(isDBStandaloneAndSingleInstance));


    request.setAttribute("healthDest", info + SitemapConstants.PERFORMANCE_STR);
    request.setAttribute("tabAvailabilityDest", info + SitemapConstants.AVAILABILITY_STR);
    request.setAttribute("tabServerDest", info + SitemapConstants.SERVER_STR);
    request.setAttribute("tabSchemaDest", info + SitemapConstants.SCHEMA_STR);    
    request.setAttribute("tabSoftwareSupportDest", info + SitemapConstants.SOFTWARE_SUPPORT_STR);

    // If we are launched from RAC instance...
    boolean isRAC = RacTargetUtil.isLaunchedFromRacInstance(pageInfo);
    // For an instance launched from a RAC database, database scope is off. RACOneNodeDatabase is
    // read from the cached instance bean without building one, so it stays false when nothing is
    // cached yet.
    if (isRAC)
    {
      request.setAttribute("DbScope", new Boolean(false));
      DBInstance s = (DBInstance)getCachedObject(pageInfo,
                                                 getDefaultBeanName(pageInfo));

      boolean isRACOneNodeDatabase = false;
      if (s != null)
      {
        isRACOneNodeDatabase = s.isRACOneNodeDatabase();
      }

      request.setAttribute("RACOneNodeDatabase", isRACOneNodeDatabase);
    }
    else
    {

       request.setAttribute("DbScope", new Boolean(true));
    }

    // Instance scope is always on and RAC database scope always off for this controller, whatever
    // the launch context.
    request.setAttribute("InstScope", new Boolean(true));
    request.setAttribute("RacDbScope", new Boolean(false));
    
    request.setAttribute("isCDB", new Boolean(isCDB()));

    // Set performance home page variables
    boolean isFlashEnabled = DBFlashJetUIUtil.isFlashEnabledForPage(DBFlashJetConstants.DBFlashJetPageIds.perf_home); 
    request.setAttribute("isFlashEnabled", new Boolean (isFlashEnabled));
    // Built from the raw target and type parameters, each URL-encoded, with the boolean from isCDB
    // appended as text.
    String healthJetURL = DB_JET_URL_PREFIX + "?target="
            + URLUtil.encode(request.getParameter("target")) 
            + "&type=" + URLUtil.encode(request.getParameter("type")) 
            + "&isCDB=" + isCDB();
    request.setAttribute(HEALTH_JET_URL_ATTR, healthJetURL);
    
    // Home page block. It reads or builds the instance bean once and derives status images, alert
    // counts, navigation links and, for a down target, recovery and property links from it.
    if (SitemapConstants.HOME_STR.equals(pagenum))
    {
      DBInstance s = getInstanceBean(pageInfo);

      Help.setHelpTopic(request, "oemdba_consens_oracle_database_home_page");

      // For a RAC instance this help topic replaces the single-instance one set just before.
      if (isRAC)
      {
        Help.setHelpTopic(request, "rac_cs_instance_home_page");
      }

      String timeZone;
      timeZone = s.getTimeZone();
      request.setAttribute("timeZone", timeZone);
      // set images and their paths

      request.setAttribute("trafficImage",
                              getImagePath(pageInfo,s.getTrafficImage()));

      // Each severity icon attribute is set only when its guard holds. For the archive, dump and
      // response metrics the guard is an *IsStr getter equal to 'false'; the alert log uses the
      // opposite test, 'true'. When a guard fails the attribute is simply absent.
      if (s.getArchUsageIsStr().equals("false"))
      {

         request.setAttribute("archUsageFlag",
                                 getImagePath(pageInfo,s.getArchAreaSeverity()));

      }
      if (s.getDumpUsageIsStr().equals("false"))
        {
         request.setAttribute("dumpUsageFlag",
                                 getImagePath(pageInfo,s.getDumpAreaSeverity()));
        }
      // The alert log icon is set only when getAlertLogCountIsStr returns the text 'true'.
      if (Boolean.TRUE.toString().equals(s.getAlertLogCountIsStr()))
        {
         request.setAttribute("alertLogFlag",
                                 getImagePath(pageInfo,s.getAlertLogSeverity()));
      }

      request.setAttribute("allClearIcon",
                               getImagePath(pageInfo,s.getClearImage()));

      if (s.getAvgRespIsStr().equals("false"))
      {
          request.setAttribute("avgRespFlag",
                                 getImagePath(pageInfo,s.getAveRespSeverity()));
      }

      if (s.getProblemSqlCountIsAvail())
    {
         request.setAttribute("problemSqlFlag",
                                 getImagePath(pageInfo,s.getProblemSqlSeverity()));
        }

        if (s.getShowDGStatus())
        {
          request.setAttribute("dgStatusFlag",
              getImagePath(pageInfo,s.getDGStatus()));
        }

        if (s.getShowStreamsStatus())
        {
          request.setAttribute("streamsStatusShortDesc", s.getStreamsStatusShortDesc());
          request.setAttribute("streamsStatus", s.getStreamsStatusObj());
          request.setAttribute("streamsMsgBundle", new BundleDataObject(s.getStreamsMsgBundle()));
        }

        if (s.getShowBackup())
        {
          request.setAttribute("backupStatusFlag",
              getImagePath(pageInfo,s.getBackupStatus()));
        }

      if (s.getDupSqlCountIsAvail())
      {
          request.setAttribute("dupSqlCountFlag",
                                 getImagePath(pageInfo,s.getDupSqlSeverity()));
      }

      // CPU and paging severities come from the related alerts data source rather than from the
      // bean's own severity getters.
      request.setAttribute("cpuUtilSeverity",
                      s.getRelatedAlertsUIDataSource().getCpuUtilSeverity());
      request.setAttribute("pagingSeverity",
                      s.getRelatedAlertsUIDataSource().getPagingSeverity());

      // Set the error message (if any) for the current instance.

      if(s.getErrorMsg() != null)
      {
          // The bean's error text is wrapped in a plain Exception so ErrorBean can format it with
          // the request locale.
          setErrorBean(request, new ErrorBean(request.getLocale(),
                             new Exception(s.getErrorMsg())));

      }

      // Set host link.

      HashMap hostProps = new HashMap();

      // The host home link uses the host label shown on the page as its target name, with type
      // fixed to host.
      hostProps.put("target",s.getHostDetailsLinkLabel());
      hostProps.put("type", "host");
      request.setAttribute("hostDest",
              IntegrationManager.getTargetHomepageURL(pageInfo.getServletContext(),
              request, "host", hostProps));

      HashMap listenerProps = new HashMap();
      String listenerType = "oracle_listener";
      String listenerDest = null;
      // With no listener name, listenerDest holds the localized UNAVAILABLE text instead of a URL,
      // and listenerTgtFound=false marks that case. With a name, the full listener name is used as
      // the target.
      if (s.getListenerName() != null)
      {
        listenerProps.put("target", s.getListenerFullName());
        listenerProps.put("type", listenerType);

        listenerDest =
            IntegrationManager.getTargetHomepageURL(pageInfo.getServletContext(), request,
            listenerType, listenerProps);

        request.setAttribute("listenerTgtFound", new Boolean(true));

        request.setAttribute("listenerDest", listenerDest);
      }
      else
      {
        ResourceBundle rb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
        request.setAttribute("listenerDest", rb.getString("UNAVAILABLE"));
        request.setAttribute("listenerTgtFound", new Boolean(false));
      }

      //Relocate Database Instance - display last reconfiguration
      // Check if version is supported first. We need to do this
      // since db version is not known until now at beginning.
      boolean isVersionSupported = (s.getDbVersion() != null &&
                (VersionUtil.compareVersion(s.getDbVersion(),"11.2.0.0.0") >= 0));

      // Reconfiguration history needs a database version of 11.2.0.0.0 or later (compareVersion
      // returns ≥ 0). configHistoryExist defaults to 'false' and becomes 'true' only when at least
      // one relocation is recorded. For example, a count of 3 gives configHistoryCount '3' and a
      // relocationHistory link whose returnUrl is cancelUrl.
      if (isVersionSupported)
      {
        request.setAttribute("configHistoryExist", "false");
        // Get the number of reconfigurations (if any)
        int relocationJobCount = RelocateTargetUtil.getReconfigHistoryCountForInstance(pageInfo, s.getTargetName(),
                                                                                       s.getTargetType());
        if (relocationJobCount > 0)
        {
          request.setAttribute("configHistoryExist", "true");
          request.setAttribute("configHistoryCount", relocationJobCount + "");

          Hashtable params = new Hashtable();
          params.put("returnUrl",cancelUrl);
          params.put("target",s.getTargetName());
          params.put("type", s.getTargetType());
          params.put("event","doLoad");

          request.setAttribute("configHistoryPage", URLUtil.getURL(request.getContextPath()+"/console/rac/relocationHistory",params));
      
          ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
          request.setAttribute("reconfigHistoryPage", racrb.getString("RECONFIGURATION_HISTORY"));   
        }
      }

      // Link to the Oracle home page of the host
      HashMap props = new HashMap();

      // The install-location link is built from the host label and the bean's home directory. It
      // is resolved through IntegrationManager.getPageURL under the home page key.
      props.put("target", s.getHostDetailsLinkLabel());
      props.put("type", "host");
      props.put("location", s.getOracleHome());

      request.setAttribute("oracleHomeDest",
              IntegrationManager.getPageURL(pageInfo.getServletContext(), request,
              "ORACLE_HOME", props));

      // Availability metric
      String nameTmp = request.getContextPath() +"/console/monitoring/availOverview" ;
      // props is replaced here and then extended. The availability link gets type, target and
      // pageType=byDay, and the metric details link below adds metric and metricColumn to the same
      // map.
      props = new HashMap();
      HashMap eventName = new HashMap();
      props.put("type",s.getTargetType());
      props.put("target",s.getTargetName());
      props.put("pageType","byDay");
      eventName.put("event","doLoad");
      request.setAttribute("availDest", URLUtil.getUixURL(request, (HttpServletResponse)pageInfo.getServletResponse(),
                                       pageInfo.getServletContext(),nameTmp,props,eventName));
      
      // Database Health Page 
      request.setAttribute("DBHealthPage", request.getContextPath() +
            "/console/database/swb/DBHealth?target="
            + URLUtil.encode(request.getParameter("target")) + "&type=" + URLUtil.encode(request.getParameter("type")) 
            + "&event=" + "doLoad");
      
      // Support Workbench Page 
      request.setAttribute("SWBPage", request.getContextPath() +
            "/console/swb/homeProblems?target="
            + URLUtil.encode(request.getParameter("target")) + "&type=" + URLUtil.encode(request.getParameter("type")));

      // aveRespLink sees type, target and pageType plus the two metric keys. The metric keys are
      // removed right after, so the map returns to what the availability link saw.
      props.put("metric", "sql_response");
      props.put("metricColumn", "time");

      request.setAttribute("aveRespLink",
        IntegrationManager.getPageURL(context, request,
                                      "METRIC_DETAILS",
                                      props));

      // remove the entries we added
      props.remove("metric");
      props.remove("metricColumn");

      // Three SQL response links share the target suffix. Only the edit link carries cancelUrl,
      // encoded because it has its own '?' and '&' that would otherwise split into separate
      // parameters.
      request.setAttribute("responseConfigLink", request.getContextPath()+
                   "/console/database/instance/response?event=" + "doLoad" +
                  getTargetInfoForLink(pageInfo));
      request.setAttribute("resetSQLBaselineLink", request.getContextPath()+
                   "/console/database/instance/response?event=" + "resetBaselineFromDBHome" +
                  getTargetInfoForLink(pageInfo));

      request.setAttribute("editSQLBaselineLink", request.getContextPath()+
                   "/console/database/instance/response?event=" + "editBaseline" +
                  getTargetInfoForLink(pageInfo)+ "&"+ "cancelURL"+ "=" + URLUtil.encode(cancelUrl));

      // For the sqlResponseTime event the three links are rebuilt by setSqlResponseTimeLinks.
      // Their cancel and refresh targets return to the response time view instead of home.
      String event = request.getParameter("event");
      if (event != null && event.equals("sqlResponseTime"))
      {
         setSqlResponseTimeLinks(pageInfo);
      }

      // Link to the active alerts.
      request.setAttribute("archUsageLink", getMetricDetailUrl(pageInfo, ARCH_USAGE_LINK, UIX_PAGE));
      // Each metric link comes from getMetricDetailUrl. UIX_PAGE entries go through getUixURL,
      // while JSP_PAGE entries are query strings with encoded target and type.
      request.setAttribute("problemSqlLink", getMetricDetailUrl(pageInfo, PROBLEM_SQL_LINK, JSP_PAGE));
      request.setAttribute("topSqlLink", getMetricDetailUrl(pageInfo, TOP_SQL_LINK, JSP_PAGE));
      request.setAttribute("duplicateSqlLink", getMetricDetailUrl(pageInfo, DUPLICATE_SQL_LINK, JSP_PAGE));
      request.setAttribute("dumpUsageLink", getMetricDetailUrl(pageInfo, DUMP_USAGE_LINK, UIX_PAGE));
      // alert log entries with a threshold value
      request.setAttribute("alertLogLink", getMetricDetailUrl(pageInfo, ALERT_LOG_LINK, UIX_PAGE));
      
      // UI for database start/shutdown
      String changeStateUrl = "/em/console/database/instance/changeState?event=changeState&currentStatus="+s.getCurrentStatus() +
                      getTargetInfoForLink(pageInfo);

      // changeStateUrl uses the fixed /em context and carries the bean's current status. cancelURL
      // is appended encoded for the same reason as the edit link above.
      changeStateUrl = changeStateUrl + "&cancelURL="+URLUtil.encode(cancelUrl);

      request.setAttribute("changeStateUrl", changeStateUrl);

      // Relative URL, resolved by the browser against the current sitemap path.
      String changeStateDetailsUrl="changeState?event=viewOperationDetails" +
              getTargetInfoForLink(pageInfo);

      request.setAttribute("changeStateDetailsUrl",changeStateDetailsUrl);
      
      ChangeStateController.setupRequestToViewChangeStateResults(pageInfo, s.getTargetName(), s.getTargetType());

      // The button label follows the status: '1' gives SHUTDOWN, '0' gives STARTUP, and any other
      // value or null gives CHANGE_STATE.
      setChangeStateButtonLabel(pageInfo, s.getCurrentStatus());
      
      // The OSM usage link from OsmLinkFactory is set only when the bean reports getShowOsmUsage
      // true.
      if(s != null && s.getShowOsmUsage())
      {
    	  String osmUsageLink = OsmLinkFactory.getOsmSitemapLink(request, s.getFullOsmTargetName());
          // Set url into request object.
          request.setAttribute("osmUsageLink",osmUsageLink);
      }

      int numCriticalAlerts = 0;
      int numWarningAlerts = 0;


      // The servlet context and request are attached to both alert data sources before the counts
      // are read from the bean.
      s.getAlertsUIDataSource().setServletContext(pageInfo.getServletContext());
      s.getAlertsUIDataSource().setServletRequest(request);

      s.getRelatedAlertsUIDataSource().setServletContext(pageInfo.getServletContext());
      s.getRelatedAlertsUIDataSource().setServletRequest(request);


      numCriticalAlerts = s.getCriticalAlertCount();
      numWarningAlerts = s.getWarningAlertCount();

      // Each flag is 'true' for any non-zero count. For example, 0 critical and 2 warning alerts
      // give hasAlertCritical 'false', hasAlertWarning 'true' and alertWarningCount '2'.
      request.setAttribute("hasAlertWarning", 0 != numWarningAlerts ? "true" : "false");
      request.setAttribute("hasAlertCritical", 0 != numCriticalAlerts ? "true" : "false");

      // The icons for the warning and critical count columns come from DBInstance.getSeverityImage
      // with codes 20 and 25, resolved through getImagePath.
      request.setAttribute("warningImage", getImagePath(pageInfo, DBInstance.getSeverityImage(20))) ;
      request.setAttribute("criticalImage", getImagePath(pageInfo, DBInstance.getSeverityImage(25)));

      request.setAttribute("alertCriticalCount", String.valueOf(numCriticalAlerts));
      request.setAttribute("alertWarningCount", String.valueOf(numWarningAlerts));
      String ctxType = request.getParameter("ctxType");

      if (ctxType == null)
        ctxType = "Databases";

      // set up home refresh choices
      setupHomeRefreshChoices(pageInfo);
      // showSqlActivity is true only for instances below 10.1 that show normally. Newer instances
      // get showPerfSection instead.
      request.setAttribute("showSqlActivity", new Boolean((s.isVersion10iOrHigher() == false) && (s.getShowNormal())));

      String returnUrl=  request.getPathInfo() +"?"+request.getQueryString();

      request.setAttribute("configureLink",
              request.getContextPath() + request.getServletPath() + "/database/config?target=" + URLUtil.encode(s.getTargetName())
              + "&type=" + URLUtil.encode(s.getTargetType()) + "&ctxType="+URLUtil.encode(ctxType)+"&mode=edit&returnUrl="
                    + URLUtil.encode(returnUrl)+"&event=gotoInst");

      // isRacInstance is set only outside standalone mode. Any non-empty result from
      // RacTargetUtil.isRacInstance marks a RAC instance.
      if(!isStandaloneMode(pageInfo))
      {
   	   if (!(RacTargetUtil.isRacInstance(pageInfo, s.getTargetName(), s.getTargetType()).equals("")))
              request.setAttribute("isRacInstance","true");
   	   else
   	      request.setAttribute("isRacInstance","false");
      }

      // showPerfSection needs a normal display and 10.1 or later. hdmSupported also needs the
      // diagnostic pack. hdmRunAvailable needs a normal display, the pack, and a latest task id
      // that is neither null nor '-1'.
      boolean bIs10iR1 = s.getInstanceVersion_gte10iR1();
      boolean bDiagPackEnabled = s.isDiagPackEnabled();

      request.setAttribute("showPerfSection",
                           new Boolean(s.getShowNormal() && bIs10iR1));

      request.setAttribute("hdmSupported",
                           new Boolean(s.getShowNormal() && bIs10iR1 &&
                                       bDiagPackEnabled));
      request.setAttribute("hdmRunAvailable",
                           new Boolean((s.getShowNormal()) &&
                                      (s.getLatestHDMTaskID() != null) &&
                                      !s.getLatestHDMTaskID().equals("-1") &&
                                      bDiagPackEnabled));
      if (bIs10iR1)
      {
        // The latest task link is built only for 10.1 or later with a real task id. It opens the
        // hdm page with event=view, dbPageNum=1 and the task id parameter.
        String hdmTaskID = s.getLatestHDMTaskID();
        if (hdmTaskID != null && !hdmTaskID.equals("-1"))
        {
          HashMap propMap = new HashMap();
          propMap.put("target", request.getParameter("target"));
          propMap.put("type", request.getParameter("type"));
          propMap.put("dbPageNum","1");
          propMap.put("event","view");
          propMap.put(HDMConstants.TASK_ID_PARAM,hdmTaskID);
          request.setAttribute("latestHDMTaskUrl", URLUtil.getURL(request.getContextPath()+"/console/database/instance/hdm", propMap));
        }
      }

      // The chart object gets the instance bean and pageInfo so the page can render performance
      // charts from the bean's data.
      request.setAttribute("perfChart", new PerfChart(s, pageInfo));


      // Set up data for overview page
      setOverviewPage(pageInfo, s);


      // A timeout_msg parameter is shown as an INFORMATION box: the flag and the message table go
      // into separate attributes.
      if (request.getParameter("timeout_msg")  != null)
      {

          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          Hashtable errors = new Hashtable();
          errors.put("titleText",rb.getString("INFORMATION"));
          errors.put("mainText",request.getParameter("timeout_msg"));
          request.setAttribute("timeout_msg","true");
          request.setAttribute("timeout_msgtable",errors);

      }
      NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      NLSUtil.getBundle(DBMsg.class.getName(), request);
      String sLast = request.getParameter("showLast");
      // agentUp is the TRUE that handleRequest sets unless something replaced it. A showLast=true
      // parameter also enables the change state button.
      Boolean agentUp = (Boolean)request.getAttribute("agentUp");

      if(request.getAttribute("infoMsg") != null)
      {
         request.setAttribute("showInfo","true");
      }

      //Show change state button if agent is up or we are showing last data
      if ((agentUp != null && agentUp) || (sLast != null && sLast.equals("true")))
      {
        request.setAttribute("showChangeStateButton",Boolean.TRUE);
      }
      else
      {
        request.setAttribute("showChangeStateButton",Boolean.FALSE);
      }

      // The disclosure state of the server-generated alerts table defaults to shown (TRUE) on the
      // first visit. Otherwise the stored value is written back unchanged. The show and hide
      // events in onEvent change it.
      Object discloseServerGeneratedAlertsTable = session.getAttribute("discloseHideShowServerGeneratedAlertsTableHeader");
      if (discloseServerGeneratedAlertsTable == null) {
        session.setAttribute("discloseHideShowServerGeneratedAlertsTableHeader",Boolean.TRUE);
      }
      else //set in session
         session.setAttribute("discloseHideShowServerGeneratedAlertsTableHeader",(Boolean)discloseServerGeneratedAlertsTable);


      // interconnDest opens cluster sitemap page 4, filtered to this RAC database and anchored at
      // #dbintr. It is skipped when the cluster name is null or blank, but the interconnect
      // severity icon is still set.
      if (s.getShowRacInterconnect())
      {
        String clsName = s.getClusterTargetName();
        if (clsName!=null && !(clsName.trim().equals("")))
        {
          HashMap propMap = new HashMap();
          propMap.put("target",clsName);
          propMap.put("type","cluster");
          propMap.put("event","doLoad");
          propMap.put("pageNum","4");
          propMap.put("filterDB", s.getRacDBTargetName());

          request.setAttribute("interconnDest", URLUtil.getURL(request.getContextPath()+"/console/rac/cluster/racClusterSitemap", propMap)+ "#dbintr");
          request.setAttribute("interconnDestAvail", Boolean.TRUE);
        }
        request.setAttribute("intrconnFlag", getImagePath(pageInfo,s.getRacIntrconnSeverity()));

      }



      // The alerts table defaults to shown and the related alerts table to hidden. After that, the
      // values in the session win.
      Object discloseAlertsTable = session.getAttribute("discloseHideShowAlertsTableHeader");
      Object discloseRelatedAlertsTable = session.getAttribute("discloseHideShowRelatedAlertsTableHeader");

      if (discloseAlertsTable == null) {
          session.setAttribute("discloseHideShowAlertsTableHeader",Boolean.TRUE);
        }
        else //set in session
           session.setAttribute("discloseHideShowAlertsTableHeader",(Boolean)discloseAlertsTable);


        if (discloseRelatedAlertsTable == null) {
            session.setAttribute("discloseHideShowRelatedAlertsTableHeader",Boolean.FALSE);
          }
          else  //set in session
             session.setAttribute("discloseHideShowRelatedAlertsTableHeader",(Boolean)discloseRelatedAlertsTable);



       // Target-down mode. The session is marked, and historical performance is offered only for a
       // down RAC instance. The agent for the target is located, and the page gets
       // repository-based property, recovery, listener and support workbench links.
       if (s.getTargetDown())
       {
         if (s_log.isDebugEnabled())
         {
           s_log.debug("entering Target Down mode....");
         }

         ResourceBundle rb1 = NLSUtil.getBundle(DBMsg.class.getName(), request);

         // The session flag key joins the target and target_type parameters. When target_type is
         // absent the key ends in 'null'.
         request.getSession().setAttribute("isTargetDown"+request.getParameter("target")+request.getParameter("target_type"), "true");

         // The historical link carries instDown=true, so onDoLoad takes its normal branch and
         // getHistoricalBean marks the bean as down instead of redirecting again.
         if (isRacInstanceDown(s.getTargetName(), pageInfo))
         {
           request.setAttribute("targetDownPerfText", rb1.getString("HIST_PERFORMANCE_HEADER"));

           request.setAttribute("targetDownPerfLink", request.getContextPath()+
                   "/console/database/instance/sitemap?event=doLoad&pageNum=" + SitemapConstants.PERFORMANCE_STR
                   + "&refreshChoice=HIST_CUST&instDown=true" + getTargetInfoForLink(pageInfo));
         }

         // Locate the EMD monitoring this instance.
         EMDLocator.locateEMD(pageInfo.getServletContext(), request, s.getTargetName(), s.getTargetType());

         request.setAttribute("instancePropertiesDest", request.getContextPath()+
                 "/console/database/instance/repDown?event=" + "showInstanceProperties" +
                   getTargetInfoForLink(pageInfo));

         request.setAttribute("recoveryUrl", request.getContextPath()+
                 "/console/database/rec/recovery?event=" + "start&ignoreRelogin=true" +
                 getTargetInfoForLink(pageInfo));

         request.setAttribute("listenerPropertiesDest", request.getContextPath()+
                    "/console/database/instance/repDown?event=" + "showListenerProperties" +
                              getTargetInfoForLink(pageInfo));

         // In target-down mode the general section follows getShowNormal. Outside it the section
         // is always shown.
         request.setAttribute("showGeneral", new Boolean(s.getShowNormal()));

         ResourceBundle swbrb = NLSUtil.getBundle(SwbMsg.class.getName(), request);

         request.setAttribute("showTargetDownSWB", s.getShowSupportWorkbenchLink());
         request.setAttribute("targetDownSWBText", swbrb.getString("SUPPORTWORKBENCH"));

         String swbUrl = request.getContextPath() +
           "/console/swb/homeProblems?" +
           getTargetInfoForLink(pageInfo);

         request.setAttribute("targetDownSWBLink", swbUrl);
       }
       else // not in target down mode
       {
         if (s_log.isDebugEnabled())
           s_log.debug("NOT in Target Down mode....");

          // Outside target-down mode the general section is always shown and the support workbench
          // shortcut is hidden.
          request.setAttribute("showGeneral", Boolean.TRUE);
          request.setAttribute("showTargetDownSWB", Boolean.FALSE);
       }

      // generates link to the monitoring configuration page
      if(s.getShowMonitoringConfigLink())
      {
        // The monitoring configuration link uses a fixed database type rather than the type
        // parameter. Its returnUrl is relative and points back at the home page for this target.
        HashMap configProps = new HashMap();

        configProps.put("target", request.getParameter("target"));
        configProps.put("type", "oracle_database");
        configProps.put("returnUrl", "database/instance/sitemap?event=doLoad&pageNum=" + SitemapConstants.HOME_STR + getTargetInfoForLink(pageInfo));
        DBTargetConfigHandler configHandler = new DBTargetConfigHandler();
        String modifyUrl = configHandler.getModifyURL(pageInfo.getServletContext(),
                                                      request, configProps);
        request.setAttribute("monConfigLink", modifyUrl);
      }
    }
    // Performance page block. Statistics warnings and view mode are set in every case. The
    // historical choices fill wait chart and interval attributes from the cached beans. Any other
    // choice fills real-time chart legends and links from the instance bean.
    if (SitemapConstants.PERFORMANCE_STR.equals(pagenum))
    {
      Help.setHelpTopic(request, "oemdba_consens_database_performance_page");

      checkStatisticsLevels(pageInfo);
      setupViewModeChoices(pageInfo);

      String target = request.getParameter("target");
      String type = request.getParameter("type");

      String choice = request.getParameter("refreshChoice");

      // Checking to see if current instance is a physical standby

      boolean isPhysicalStandby = false;

      // Any failure while reading the standby state leaves isPhysicalStandby false, so the
      // historical option stays offered.
      try
      {
        ValueResolver resolver = ValueResolver.getValueResolver(
                                    getEMConnection(request));

        isPhysicalStandby = resolver.isPhysicalStandby();
      }
      catch (Exception e) { }


      // Historical mode is hidden only for a physical standby viewed in real time. Once a
      // historical choice is active it stays available.
      if (!"HIST_CUST".equals(choice) && !"CENTRAL_AWR".equals(choice) && isPhysicalStandby)
      {
        request.setAttribute("showHistoricalMode", Boolean.FALSE);
      }
      else
        request.setAttribute("showHistoricalMode", Boolean.TRUE);

      setHistoricalOptionsAttributes(pageInfo, "HISTORICAL");

      if ("HIST_CUST".equals(choice) ||
          "CENTRAL_AWR".equals(choice))
      {
        // The waits bean is published before the page bean is read, so the historical page finds
        // the waits data under getWaitsBeanName.
        request.setAttribute(getWaitsBeanName(), getWaitsBean(pageInfo));
        HistPerfPageBean b = getHistoricalBean(pageInfo);

        // The collected-from/to text and the ad4jURL link need both collection times. The
        // forwardJVMD event reads the same two times from the bean when the link is followed.
        if (b.getCollectionStartTime() != null &&
            b.getCollectionEndTime() != null)
        {
          TimeUtil.setCollectedFromTo(request, b.getCollectionStartTime(),
          b.getCollectionEndTime(), info + "2&refreshChoice=" + choice);

          String performanceURL = request.getContextPath()
          + "/console/database/instance/sitemap?event=forwardJVMD&pageNum=2&target="
          + URLUtil.encode(request.getParameter("target"))
          + "&type=" + URLUtil.encode(request.getParameter("type"));
          if( performanceURL != null)
            request.setAttribute("ad4jURL", performanceURL);

        }

        // Ties the shared waits bean to the page bean directly through its field, so both describe
        // the same cached waits data.
        b.m_baseWaitsBean = getWaitsBean(pageInfo);

        TimeInterval ti = b.getTimeInterval();

        if (ti != null && target != null && type != null)
        {
          if (b.getShowData())
          {
            BaseWaitsBean histBean = getWaitsBean(pageInfo);
            BaseWaitsAreaChart areaChart = histBean.getWaitsChart();

            // With both slider edges set, intervalTimeSec is fixed at '10800', numBandsSelected is
            // '8', and the selected dates are the slider edges. Without a slider the whole waits
            // range is one band. For example, a range of 6 hours gives intervalTimeSec '21600'. A
            // zero or negative span, or a missing date, leaves intervalTimeSec unset.
            if ((areaChart.getSliderLeft() != null) &&
                (areaChart.getSliderRight() != null))
            {
              request.setAttribute("intervalTimeSec", "10800");
              request.setAttribute("numBandsSelected", "8");

              // Slider edges are epoch milliseconds stored as Long objects, so they are unboxed
              // into Date values for the page.
              request.setAttribute("selectedMinDate",
                                   new Date(((Long)
                                             areaChart.getSliderLeft()).longValue()));
              request.setAttribute("selectedMaxDate",
                                   new Date(((Long)
                                             areaChart.getSliderRight()).longValue()));
            }
            else
            {
              Date beginDate = histBean.getBeginDate();
              Date endDate = histBean.getEndDate();

              request.setAttribute("selectedMinDate", beginDate);
              request.setAttribute("selectedMaxDate", endDate);

              if ((endDate != null) && (beginDate != null))
              {
                long interval = endDate.getTime() - beginDate.getTime();
                if (interval > 0)
                {
                  request.setAttribute("intervalTimeSec",
                                       Long.toString(interval / 1000));
                }
              }

              request.setAttribute("numBandsSelected", "1");
            }

            // The image map data source carries the wait chart legend for pages that render charts
            // as images.
            EmChartImageMapDataSource waitsImageMap = new EmChartImageMapDataSource();
            waitsImageMap.setLegendItems(b.getWaitLegendItems());

            request.setAttribute("waitsImageDataSource", waitsImageMap);

          }

          setupMonitoringLinks(pageInfo, b, b.getTimeInterval());

          // historicHeader reuses getPageHeader, so RAC targets get the localized PERFORMANCE_HOME
          // text here as well.
          request.setAttribute("historicHeader", getPageHeader(pageInfo));

        }
      }
      else
      {
        // Real-time branch. In GIF mode (usingSVG false) image map legends are built per chart:
        // the two throughput charts only on the throughput tab, the waits chart always, plus ADDM
        // and ASH links. In SVG mode the bean is instead placed in the session under its flex key,
        // so it can be read outside this request.
        DBInstance s = getInstanceBean(pageInfo);

        if (!usingSVG(pageInfo))
        {
          if (s.getOnThroughputTab())
          {
            EmChartImageMapDataSource systatImageMap =
            new EmChartImageMapDataSource();
            systatImageMap.setLegendItems(s.getSystatLegendItems(0));
            request.setAttribute("systatImageDataSource", systatImageMap);

            EmChartImageMapDataSource systatBlocksImageMap =
            new EmChartImageMapDataSource();
            systatBlocksImageMap.setLegendItems(s.getSystatLegendItems(1));
            request.setAttribute("systatBlocksImageDataSource", systatBlocksImageMap);
          }

          EmChartImageMapDataSource waitsImageMap = new EmChartImageMapDataSource();
          waitsImageMap.setLegendItems(s.getWaitLegendItems());
          request.setAttribute("waitsImageDataSource", waitsImageMap);

          request.setAttribute("runADDMLink", LinkingUtil.getRunADDMNowURLFromDBPerfPage(s.getContextPath(), s.getTargetName(), s.getTargetType()));
          request.setAttribute("ashReportLink", LinkingUtil.getAshReportURL(s.getContextPath(), s.getTargetName(), s.getTargetType()));
          
          
        } else {
          session.setAttribute(s.getFlexKey(), s);
        }

        // The host performance link opens the current-data summary on tab 1 for the host behind
        // this instance.
        Hashtable properties = new Hashtable();
        Hashtable events = new Hashtable();
        properties.put("pageType", "current");
        properties.put("selTab", "1");

        // set up support for host performance page.
        properties.put("target",s.getHostDetailsLinkLabel());
        properties.put("type",
                       "host");
        request.setAttribute("hostPerfPageURL",PageUtil.getDestination(request.getContextPath()+"/console/monitoring/hostSummary",properties,events));
        HashMap props = new HashMap();
        props.put("emDbName", s.getTargetName());
        props.put("emDbType", s.getTargetType());
        props.put("target", "JVM Pools");
        props.put("type", "java_virtual_machine_alltargets");
        // ad4jURL is set only when an integration URL generator is registered. getJVMDURL returns
        // null otherwise and the link is left out.
        String jvmdURL = getJVMDURL(request, pageInfo, props);
        if(jvmdURL != null)
          request.setAttribute("ad4jURL", jvmdURL );
        setupMonitoringLinks(pageInfo, s, null);
      }
    }

    // The availability and software support pages share setMaintenancePage. The server and schema
    // pages share setAdminPage.
    if (SitemapConstants.AVAILABILITY_STR.equals(pagenum))
    {
      Help.setHelpTopic(request, "oemdba_consens_database_availability_page");

      DBInstance s = getInstanceBean(pageInfo);

      setMaintenancePage(pageInfo, s);
    }

    if (SitemapConstants.SERVER_STR.equals(pagenum))
    {
      Help.setHelpTopic(request, "oemdba_consens_database_server_page");

      DBInstance s = getInstanceBean(pageInfo);

      setAdminPage(pageInfo, s);
    }

    if (SitemapConstants.SCHEMA_STR.equals(pagenum))
    {
      Help.setHelpTopic(request, "oemdba_consens_database_schema_page");

      DBInstance s = getInstanceBean(pageInfo);

      setAdminPage(pageInfo, s);
    }

    if (SitemapConstants.TOPOLOGY_STR.equals(pagenum))
    {
    }

   if (SitemapConstants.SOFTWARE_SUPPORT_STR.equals(pagenum))
    {
      Help.setHelpTopic(request, "oemdba_consens_database_software_support_page");

      DBInstance s = getInstanceBean(pageInfo);

      setMaintenancePage(pageInfo, s);
    }


    // Stored in both scopes. This runs after setSqlResponseTimeLinks, so the doLoad cancel URL
    // built above is what remains in the session and in the request.
    session.setAttribute("cancelURL", cancelUrl);
    request.setAttribute("cancelURL",cancelUrl);

    // Runs for every page. The list is cached after a successful query, so later requests read it
    // from the cache.
    setSwitchToListForRacInst(pageInfo);
  }
  private String getJVMDURL(HttpServletRequest request, PageInfo pageInfo, Map props)
  {

    // Looks up a registered page URL generator by its id. With none registered the caller gets
    // null.
    IntegrationManager im =  IntegrationManager.getInstance(pageInfo.getServletContext());
    URLGenerator urlG = im.getPageURLGenerator("sdk-e2e-ad4j-workbench-home");
    if(urlG!=null )
    {
      return urlG.getURL(pageInfo.getServletContext(), request, props);
    }
    return null;
  }
  /**
   * Publishes the other instances of the RAC database that the current instance belongs to, for
   * the switch-to list. The list is read from the cache. When absent, it is queried only for RAC
   * launches outside DB-admin-only login, and cached only after a successful query. In every other
   * case the list is empty, showSwitchToList is false, and nothing is cached, so the check repeats
   * on the next request.
   */
  public void setSwitchToListForRacInst(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // See if we have a switch list in cache
    Vector insts = (Vector) getCachedObject(pageInfo, RAC_SWITCH_TO_LIST);
    if (insts == null)
    {
      insts = new Vector();
      // if this is a rac instance home page
      if (RacTargetUtil.isLaunchedFromRacInstance(pageInfo))
      {
        if (!LoginUtil.isDBAdminOnly(pageInfo))
        {
          PreparedStatement stmt = null;
          ResultSet result = null;
          EMConnection con = null;
          try
          {
            ConnectionService connSrv = (ConnectionService)
                                        ServiceUtil.getService(pageInfo.
                                            getServletContext(),
                                            ConnectionService.class.getName());
            if (connSrv != null)
            {
              con = (EMConnection)connSrv.getConnection(request);
            }
            if (con == null)
            {
              // A missing connection is raised as an SQLException, so it is logged by the same
              // catch and the list stays empty.
              throw new SQLException();
            }

            // The inner query finds the rac_database composite that has this target as a member.
            // The outer query lists every member of that composite, this instance included, sorted
            // by name. Bind 1 is the target name and bind 2 the target type.
            stmt = (PreparedStatement) con.prepareCall(
              "SELECT member_target_name" +
              " FROM mgmt$rac_memberships" +
              " WHERE composite_target_guid = " +
              " (SELECT composite_target_guid" +
              " FROM mgmt$rac_memberships" +
              " WHERE  composite_target_type = 'rac_database'" +
              " AND member_target_name = ?" +
              " AND  member_target_type = ?) order by member_target_name");

            stmt.setString(1, request.getParameter("target"));
            stmt.setString(2, request.getParameter("type"));
            result = stmt.executeQuery();
            while (result != null && result.next())
            {
              insts.addElement(result.getString(1));
            }
            setCachedObject(pageInfo, RAC_SWITCH_TO_LIST, insts);

          }
          catch (SQLException e)
          {
            s_log.error(e, e);
          }
          finally
          {
            // Only the statement and result set are closed here; the connection obtained from the
            // connection service is not closed by this method.
            JDBCUtil.close(stmt, result);
          }
        }
      }
    }
    // add attribute to request
    request.setAttribute("showSwitchToList", new Boolean(insts.size() > 0));
    request.setAttribute("racSwitchToList", insts);

  }



  /**
   * This method is used to set up the values for the part of the
   * UI that contains the buttons on the left, the statistics in the middle, and
   * the alerts table on the right.
   * @param pageInfo the pageInfo object corresponding to the pageback.
   * @param s the database instance bean.
   */
  public static void setOverviewPage(PageInfo pageInfo, DBInstance s)
  {
    // Fills the middle overview section of the home page: database size, tablespace and storage
    // links and icons, the siha register link, and any pending siha error results held in the
    // session. A database size of exactly 0 is shown as the localized UNAVAILABLE text.
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle rb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

    // database space usage

    if (s.getDBSize() == 0)
        request.setAttribute("databaseSize", rb.getString("UNAVAILABLE"));
    else  
        request.setAttribute("databaseSize", s.getDBSizeUI());

    // When showRTHomepage is TRUE the size links to a tablespace object search; otherwise it links
    // to the space usage report. handleRequest sets the attribute to FALSE.
    Boolean showRT = (Boolean)request.getAttribute("showRTHomepage");
    if (showRT != null && showRT.booleanValue() == true)
    {
      request.setAttribute("tbspSizeLink", getTbspURL(pageInfo));     
    }
    else
    {
      request.setAttribute("tbspSizeLink", getDBSpaceUsageReportUrl(pageInfo));
    }
    
    // Icon paths here are the context path, '/' and the bean's severity path, not built through
    // getImagePath like the home page icons.
    if (s.getProblemTbspCountIsAvail())
     {
         request.setAttribute("problemTbspFlag",
                                request.getContextPath()+"/" + s.getTbspSeverity());
    }
    request.setAttribute("problemTbspLink", getMetricDetailUrl(pageInfo, PROBLEM_TBSP_LINK, UIX_PAGE));


    if (s.getStgPerfIsStr().equals("false"))
    {
      request.setAttribute("stgPerfFlag", request.getContextPath()+"/" + s.getStgPerfSeverity());
    }

    // On 10.2 and later the storage link opens the shrink advisor (SEG_ADV_LINK). Older versions
    // open the segment advisor problems page (STG_PERF_LINK).
    if (isVersion10iR2OrHigher(pageInfo, s) )
    {
      request.setAttribute("stgPerfLink", getMetricDetailUrl(pageInfo, SEG_ADV_LINK, JSP_PAGE));
    }

    else
    {
       request.setAttribute("stgPerfLink", getMetricDetailUrl(pageInfo, STG_PERF_LINK, JSP_PAGE));
    }

    // Rdbms interactive
    HashMap params = new HashMap();
    // The register link passes host, database target, instance name and home to the siha page. Its
    // returnURL always comes back to sitemap page '1' for this target.
    params.put("target" , s.getHostNameForDisplay());
    params.put("type" , "host");
    params.put("dbTargetName" , s.getTargetName());
    params.put("dbName" , s.getInstanceName());
    params.put("dbHome" , s.getOracleHome());
    params.put("event" , "register");

         String returnUrl = request.getContextPath()+
                           "/console/database/instance/sitemap?event=doLoad&target=" +
                            URLUtil.encode(s.getTargetName()) + "&type=" +
                            URLUtil.encode(request.getParameter("type")) + "&pageNum=" +
                            "1";
              params.put("returnURL",returnUrl);
    String url = URLUtil.getURL(request.getContextPath()+"/console/has/siha", params);
    request.setAttribute("registerLink",url);

    // Check if there was any error from the Cancel operation.
    HttpSession session = request.getSession(true);
    // Results stored under Siha_Results_For_DB_Home_Page are shown once as an error box and then
    // removed from the session. An empty table is ignored and left in place.
    Hashtable sihaRemoteOpResults = (Hashtable)session.getAttribute("Siha_Results_For_DB_Home_Page");
    if (sihaRemoteOpResults!= null && !sihaRemoteOpResults.isEmpty()) {
        request.setAttribute("siha_msg", "true");
        request.setAttribute("sihaMessageType", "error");
        request.setAttribute("sihaMsgUrls", null);
        request.setAttribute("sihaMsgBox", sihaRemoteOpResults);
        session.removeAttribute("Siha_Results_For_DB_Home_Page");
    }
  }


  /**
   * This method is used to set up the values for the part of the UI that
   * contains the buttons on the right, including the maintenance buttons.
   * @param pageInfo the pageInfo object corresponding to the database
   * instance.
   * @param s the database instance bean.
   */
  public static void setAdminPage(PageInfo pageInfo, DBInstance s)
  {
    // Fills links for the server and schema pages. It covers high availability, the SQL workbench,
    // undo, SQL tuning sets, statistics, conversion, reorganization, change management specs,
    // reports, configuration comparison, privileges and OSM disk groups.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    boolean isEnterprise = EMServletUtil.isEnterpriseMode();

    // High availability links are not shown for RAC instances
    boolean isRAC = RacTargetUtil.isLaunchedFromRacInstance(pageInfo);
    // High availability links are shown only in enterprise mode, and not for RAC instances.
    boolean z = isEnterprise && !isRAC;
    request.setAttribute("showHighAvail", new Boolean(z));
    request.setAttribute("workbenchDest",  getMetricDetailUrl(pageInfo, SQL_WORKBENCH_LINK, UIX_PAGE));
    request.setAttribute("version", s.getVersion());

    // On 10.1 and later, showUndoManagement is 'true' and the undoManagement link is set. Older
    // versions set 'false' and a link under the separate attribute name undoAdvisory.
    if (isVersion10iOrHigher(pageInfo, s))
    {
      request.setAttribute("showUndoManagement", "true");
      request.setAttribute("undoManagement", request.getContextPath()+
            "/console/database/instance/undoAdvisory?event=reset&id=2");
    }
    else
    {
      // pre-10i db
      request.setAttribute("showUndoManagement", "false");
      request.setAttribute("undoAdvisory", request.getContextPath()+
            "/console/database/instance/undo?id=1");
    }

    // render sql advisor based on connection
    EMConnection connection = RootController.getEMConnection(request);
    String racTarget = null;
    String targetName = s.getTargetName();
    String targetType = s.getTargetType();
    // For a rac_database target the tuning set link is built against the first member from
    // ClusterUtil.getMembers, typed as a single database. With no members, the cluster name and
    // type are kept.
    if (targetType != null && targetType.equals("rac_database"))
    {
      racTarget = targetName;
      /* Use the first member instance of the cluster database */
      Vector instances = ClusterUtil.getMembers(pageInfo, targetName, "rac_database");
      if (instances != null && instances.size() > 0)
      {
        targetName = (String)instances.elementAt(0);
        targetType = "oracle_database";
      }

    }

    Boolean packAvailable = Boolean.FALSE;
    HashMap targetPackCache;
    // targetPackCache is a session map from target type to a map from target name to a set of pack
    // names. A missing level at any depth leaves packAvailable FALSE.
    targetPackCache =
        (HashMap)request.getSession().getAttribute("targetPackCache");
    if (targetPackCache != null)
    {
      HashMap targetPackMap = (HashMap)targetPackCache.get(s.getTargetType());
      if (targetPackMap != null)
      {
        HashSet packList =
            (HashSet)targetPackMap.get(s.getTargetName());
        if (packList != null && packList.contains("db_tuning"))
          packAvailable = Boolean.TRUE;
      }
    }


      // The tuning set link is shown when the pack is cached, when there is no connection, or when
      // the connection reports option 24 as supported. Only a connection that exists and reports
      // no support, with no cached pack, hides it. For RAC, redirectTarget names the cluster
      // database.
      if((packAvailable) ||
        //Basic features if the flag is null and no mandatory packs
        (connection == null) ||
        // if the flag is not null, check for mandatory packs also
        ((connection != null) && connection.isOptionSupported ((short) 24)))
      {
        if (racTarget != null && !racTarget.equals("")) {
          HashMap map = new HashMap();
          map.put("redirectTarget", racTarget);
          request.setAttribute("sqlSetDest", ParamUtil.appendParams(LinkingUtil.getSqlTuningSetsURL(request.getContextPath(),targetName,targetType), map));
        }
        else
          request.setAttribute("sqlSetDest", LinkingUtil.getSqlTuningSetsURL(request.getContextPath(),s.getTargetName(),s.getTargetType()));
      }

      request.setAttribute("statsLink", request.getContextPath()+
               "/console/database/stats/stats?event=" + "start" );

      request.setAttribute("convert", request.getContextPath()+
                "/console/database/convert/convert?event=" + "reset" );

          request.setAttribute("reorganizeObjects", request.getContextPath()+
                "/console/database/reorg/reorg?event=launch&ltype=reorgObjects&lctx=maintPage");

          //LMT conversion for tablespaces that are EXTENT MANAGEMENT DICTIONARY
          request.setAttribute("locallyManageTablespaces", request.getContextPath()+
                "/console/database/reorg/reorg?event=launch&ltype=makeLocal&lctx=maintPage");

      // The change-management spec lists for baselines, comparisons and synchronizations are all
      // scoped to 'instance' with the refreshSpec event.
      if (s != null)
      {
        request.setAttribute("metadataBaselinesLink",
             CMLinkUtils.getSpecListURL(pageInfo.getServletContext(),
                                        s.getTargetName(),
                                        s.getTargetType(),
                                        "instance",
                                        SpecType.BASELINES,
                                        "refreshSpec"));
        request.setAttribute("metadataComparisonsLink",
             CMLinkUtils.getSpecListURL(pageInfo.getServletContext(),
                                        s.getTargetName(),
                                        s.getTargetType(),
                                        "instance",
                                        SpecType.COMPARISONS,
                                        "refreshSpec"));

        request.setAttribute("metadataSynchronizationsLink",
                                         CMLinkUtils.getSpecListURL(pageInfo.getServletContext(),
                                                                    s.getTargetName(),
                                                                    s.getTargetType(),
                                                                    "instance",
                                                                    SpecType.SYNCHRONIZATIONS,
                                                                    "refreshSpec")
                             );

        //setup value for LHS links for Sensitive Data Masking--used by Administer content
        request.setAttribute("definitionsLink", request.getContextPath()+
           "/console/database/masking/definitions?event=init");
        request.setAttribute("formatLibraryLink", request.getContextPath()+
           "/console/database/masking/ruleTemplates?event=init");
      }
      String reportPath = request.getContextPath() + "/"
                         + "console/database/reports/reports";
      HashMap prop = new HashMap();
      prop.put("target", s.getTargetName());
      prop.put("type", s.getTargetType());
      prop.put("reportType", "dbNInstanceInfo");
      request.setAttribute("reportLink", URLUtil.getURL(reportPath, prop));

      // Outside enterprise mode, compare goes to the second_dblist report with this database
      // preselected, or 'all_databases' when the bean has no name. In enterprise mode it opens the
      // compare wizard, whose cancelUrl returns to sitemap page '3'.
      if (!isEnterprise)
      {

        prop = new HashMap();
        prop.put("target", (s.getTargetName() == null)? "all_databases": s.getTargetName());
        prop.put("type", s.getTargetType());
        prop.put("reportType", "second_dblist");
        prop.put("firstSelectedDb", s.getTargetName());
        prop.put("reportCxt", "dbCxt");
        request.setAttribute("compareConfigurationLink", URLUtil.getURL(reportPath, prop));

      }
      else if(isEnterprise)
      {
        String cancelUrl = "/em/console/database/instance/sitemap?event=" + "doLoad" + "&target=" + s.getTargetName() + "&type=" +
        s.getTargetType() + "&pageNum=" + "3";
        prop = new HashMap();
        prop.put("target", s.getTargetName());
        prop.put("type", s.getTargetType());
        prop.put("snapshotType", "oracle_dbconfig");
        prop.put("cancelUrl",cancelUrl);
        request.setAttribute("compareConfigurationLink", URLUtil.getURL(request.getContextPath() +
               "/console/ecm/config/compare/compareWizSecondConfig", prop));
      }



    // hasPrivs is set in the session under this condition only. This method never resets it.
    if ((EMServletUtil.isEnterpriseMode())
      || (EMServletUtil.isEmbeddedDBConsoleMode() && !(LoginUtil.isDBAdminOnly(pageInfo.getServletContext(), request))))
    {
        session.setAttribute("hasPrivs", "true");

    }


      if (s != null && s.getShowOsmUsage())
      {
          String instVer = s.getInstanceVersion();
          String osmDiskGroupsLink = "";
          if (VersionUtil.compareVersion(instVer, "11.1.0.0") >= 0)
              osmDiskGroupsLink = OsmLinkFactory.getOsmAdminLink(request, s.getFullOsmTargetName(), s.getInstanceVersion(), s.getTargetName());
          else
              osmDiskGroupsLink = OsmLinkFactory.getOsmAdminLink(request, s.getFullOsmTargetName(), s.getInstanceVersion());
                  request.setAttribute("osmDiskGroupsLink",  osmDiskGroupsLink);
      }

      NLSUtil.getBundle(DBMsg.class.getName(), request);
      NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

  }
  
  /**
   * Fills links for the availability and software support pages: data movement, reorganization,
   * advisors, configuration views and compares, provisioning, patch cache, home cloning and
   * inventory, streams, queues, the support workbench, and workload capture and replay. It also
   * moves any errors table stored in the session into the request.
   */
  public static void setMaintenancePage(PageInfo pageInfo, DBInstance s)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    boolean isEnterprise = EMServletUtil.isEnterpriseMode();

    // -----
    // Adding handlers for data pump
    // -----
    request.setAttribute("dataExportLink", request.getContextPath()+
              "/console/database/data/export?event=" + "export" );
    request.setAttribute("dataImportLink", request.getContextPath()+
              "/console/database/data/import?event=" + "import" );
    request.setAttribute("dataLoadLink", request.getContextPath()+
              "/console/database/data/load?event=" + "load" );
    request.setAttribute("dataMovementLink", request.getContextPath()+
              "/console/database/data/import?event=" + "network" );
    request.setAttribute("dataMonitorLink", request.getContextPath()+
              "/console/database/data/monitorJobs?event=" + "monitorJobs" );
    request.setAttribute("dataTransportLink", request.getContextPath()+
              "/console/database/data/tTS?event=" + "tts" );

    request.setAttribute("reorganizeObjects", request.getContextPath()+
              "/console/database/reorg/reorg?event=launch&ltype=reorgObjects&lctx=maintPage");

    //LMT conversion for tablespaces that are EXTENT MANAGEMENT DICTIONARY
    request.setAttribute("locallyManageTablespaces", request.getContextPath()+
              "/console/database/reorg/reorg?event=launch&ltype=makeLocal&lctx=maintPage");

    // sqlaccess
    request.setAttribute("sqlAccessLink",  request.getContextPath()+
              "/console/database/sqlaccess/sqlAccess?event=load");

    // shrinkAdvice
    request.setAttribute("shrinkAdvisorLink", request.getContextPath()+
              "/console/database/shrinkAdv/shrinkAdv?event=start");

    String reportPath = request.getContextPath() + "/"
                       + "console/database/reports/reports";
    HashMap prop = new HashMap();
    prop.put("target", s.getTargetName());
    prop.put("type", s.getTargetType());
    prop.put("reportType", "dbNInstanceInfo");
    request.setAttribute("reportLink", URLUtil.getURL(reportPath, prop));

    // The cancel URL for the compare wizard uses the fixed /em context and returns to sitemap page
    // '8'.
    String cancelUrl = "/em/console/database/instance/sitemap?event=" + "doLoad" + "&target=" + s.getTargetName() + "&type=" +
    s.getTargetType() + "&pageNum=" + "8";

     prop = new HashMap();
     prop.put("target", s.getTargetName());
     prop.put("type", s.getTargetType());
     // prop is reused. The saved configuration link sees only target and type; snapshotType and
     // cancelUrl are then added for both compare links.
     request.setAttribute("viewSavedConfigurationLink", URLUtil.getURL(request.getContextPath() +
         "/console/ecm/config/savedConfig", prop));
    prop.put("snapshotType", "oracle_dbconfig");
    prop.put("cancelUrl",cancelUrl);
    request.setAttribute("compareConfigurationLink", URLUtil.getURL(request.getContextPath() +
           "/console/ecm/config/compare/compareWizSecondConfig", prop));
    request.setAttribute("compareMultipleConfigurationLink", URLUtil.getURL(request.getContextPath() +
            "/console/ecm/config/compareWizard/compareWizFirstConfig", prop));

      // Outside enterprise mode, compareConfigurationLink is replaced by the second_dblist report
      // link, while compareMultipleConfigurationLink keeps the wizard URL.
      if (!isEnterprise)
      {

        prop = new HashMap();
        prop.put("target", (s.getTargetName() == null)? "all_databases": s.getTargetName());
        prop.put("type", s.getTargetType());
        prop.put("reportType", "second_dblist");
        prop.put("firstSelectedDb", s.getTargetName());
        prop.put("reportCxt", "dbCxt");
        request.setAttribute("compareConfigurationLink", URLUtil.getURL(reportPath, prop));

      }

  //deployment advisor start
    HashMap props = new HashMap();
    request.setAttribute("deploymentLibraryDest", PageUtil.getDestination(ServletUtil.getServletContextPath(request, "provision/provisioning"), null, null));

    //deployment advisor end


      // render sql performance impact analysis based on connection
      EMConnection connection = RootController.getEMConnection(request);
      String racTarget = null;
      String targetName = s.getTargetName();
      String targetType = s.getTargetType();
      if (targetType != null && targetType.equals("rac_database"))
      {
          racTarget = targetName;
          /* Use the first member instance of the cluster database */
          Vector instances = ClusterUtil.getMembers(pageInfo, targetName, "rac_database");
          if (instances != null && instances.size() > 0) {
              targetName = (String)instances.elementAt(0);
              targetType = "oracle_database";
          }

      }

      // The SQL performance impact analysis link follows the same rule as tuning sets in
      // setAdminPage: no connection or option 24 supported. A RAC database goes through its first
      // member with redirectTarget, and the pack cache is not consulted here.
      if (connection == null || (connection != null && connection.isOptionSupported ((short) 24))) {
          if (racTarget != null && !racTarget.equals("")) {
              HashMap map = new HashMap();
              map.put("redirectTarget", racTarget);
              request.setAttribute("sqlPerformanceImpactAnalysisDest", ParamUtil.appendParams(LinkingUtil.getSpiaURL(request.getContextPath(),targetName,targetType), map));
          }
          else
              request.setAttribute("sqlPerformanceImpactAnalysisDest", LinkingUtil.getSpiaURL(request.getContextPath(),s.getTargetName(),s.getTargetType()));
      }


      //DEPLOYMENT ADVISOR LINKS
      request.setAttribute("deploymentProcsDest", PageUtil.getDestination
                   (ServletUtil.getServletContextPath(request, "paf/provisioningAdvisor?procType=default"), null, null));

      // POST PROCS
      request.setAttribute("deploymentStartDest", PageUtil.getDestination
                    (ServletUtil.getServletContextPath(request, "paf/gettingStarted"), null, null));

      request.setAttribute("deploymentStatusDest",PageUtil.getDestination(ServletUtil.getServletContextPath(request, "paf/instances?procType=default"), null, null));

      EMConnection conn=null;
      String homeLocation = null;
      String hostName = null;

      request.setAttribute("dbClone", request.getContextPath()+
                "/console/database/dbclone/dBClone?event=" + "reset" );

       // In this method the change-management baseline and comparison links are added only in
       // enterprise mode.
       if (EMServletUtil.isEnterpriseMode()
          && (s != null))
       {
         request.setAttribute("metadataBaselinesLink",
              CMLinkUtils.
                  getSpecListURL(pageInfo.getServletContext(),
                                 s.getTargetName(),
                                 s.getTargetType(),
                                 "instance",
                                 SpecType.BASELINES,
                                 "refreshSpec"));

         request.setAttribute("metadataComparisonsLink",
              CMLinkUtils.
                  getSpecListURL(pageInfo.getServletContext(),
                                 s.getTargetName(),
                                 s.getTargetType(),
                                 "instance",
                                 SpecType.COMPARISONS,
                                 "refreshSpec"));
       }

      //Patch Cache
      props = new HashMap();
      // These integration pages take empty property maps; IntegrationManager resolves them by key
      // alone.
      request.setAttribute("viewPatchCacheDest",
                          IntegrationManager.getPageURL(pageInfo.getServletContext(), request,
                          "PATCH_CACHE", props));

      //Missing config rep
      props = new HashMap();
      request.setAttribute("missingConfigDest",
                          IntegrationManager.getPageURL(pageInfo.getServletContext(), request,
                          "MISSING_CONFIG", props));



      // Clone Oracle Home
      props=new HashMap();

      props.put("init" , "srcFirst");
      request.setAttribute("cloneOracleHome",
                          IntegrationManager.getPageURL(pageInfo.getServletContext(), request,
                          "CLONE_HOME", props));

      // Oracle Home Inventory
          props = new HashMap();
      props.put("target" , s.getHostDetailsLinkLabel());
      props.put("type" , "host");
      props.put("location" , s.getOracleHome());

      request.setAttribute("oraHomeInventory",
                          IntegrationManager.getPageURL(pageInfo.getServletContext(), request,
                          "ORACLE_HOME",props));


      props = new HashMap();

      // search configuration
      request.setAttribute("searchConfigDest",
                            IntegrationManager.getPageURL (pageInfo.getServletContext(), request,
                            "SEARCH_CONFIGURATION", props));

    if (s_log.isDebugEnabled())
    {
       s_log.debug("+++++++  s.getShowStreams: " +s.getShowStreams());
    }

    // IsStreamsRendered mirrors getShowStreams as a Boolean for the page.
    if (s.getShowStreams())
    {
         request.setAttribute("IsStreamsRendered",new Boolean("true"));
    }
    else
    {
         request.setAttribute("IsStreamsRendered",new Boolean("false"));
    }

    //render error table only if errors set.
    if(session.getAttribute("errors") != null)
    {
     // An errors table in the session is moved to the request once and then nulled, so it appears
     // on a single render. A missing messageType defaults to 'error'.
     String messageType = (String)session.getAttribute("messageType");
     if (messageType == null)
       messageType = "error";
     request.setAttribute("messageType",messageType);
     request.setAttribute("errors", session.getAttribute("errors"));
     session.setAttribute("messageType", null);
     session.setAttribute("errors", null);
    }

    //Create queue link
    String target = request.getParameter("target");
    String type = request.getParameter("type");

    // Queue search link for schema objects of type QUEUE. The target and type come from the raw
    // request parameters, encoded.
    String aqDestination =
        request.getContextPath() + "/console/database/dist/streams/queue?&target=" +
        URLUtil.encode(target) + "&type=" + URLUtil.encode(type) + "&otype=schema&objectType=" + "QUEUE";
    request.setAttribute("AQDestination", aqDestination);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("+++++++ SitemapController:SetMaintenencePage:aqDestination: " + aqDestination);
    }


     // SupportWorkbench

      prop = new HashMap();
      prop.put("target", s.getTargetName());
      prop.put("type", s.getTargetType());
      request.setAttribute("SupportWorkbenchDest",
                           URLUtil.getURL(request.getContextPath() +
                           "/console/swb/homeProblems", prop));

      //capture replay
      boolean dbReplayEnabled = true;


      // dbReplayEnabled starts true. It is recomputed only when a connection exists, and an
      // SQLException during the check leaves it true, so the capture and replay link is hidden
      // only when the check returns false.
      try
      {

        if (connection != null ) {
                dbReplayEnabled = CaptureReplayBaseBean.isRatOptionSupported(pageInfo);
        }

      }
      catch(SQLException sqle)
      {
          s_log.warn("Failed to check RAT option", sqle);
      }


      if (dbReplayEnabled)
      {


        prop = new HashMap();
        prop.put("target", s.getTargetName());
        prop.put("type", s.getTargetType());

        request.setAttribute("workloadCaptureAndReplayDest",
                           URLUtil.getURL(request.getContextPath() +
                           "/console/database/workload/captureReplay", prop));


      }

  }

  /**
   * Gets the database instance bean.  In order to use the sitemap, a bean must
   * have been used and used to set up the Sitemap.  This bean is used by
   * the other available pages (e.g., the 'Admin' page).  This method
   * retrieves the cached instance bean, or creates it if none is cached.
   * @param pageInfo the pageInfo.
   * @return the instance bean.
   */
  protected DBInstance getInstanceBean(PageInfo pageInfo)
  {
    // Looks only under the default bean name. On a miss it delegates to getBean, which builds,
    // initializes and caches the bean.
    pageInfo.getServletRequest();
    DBInstance object = (DBInstance)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));

    if (object == null)
    {
      return (DBInstance)getBean(pageInfo);
    }

    return object;
  }

  /**
   * This method is used internally to manage button events caused by
   * clicking on the buttons.
   * @param pageInfo the pageInfo object corresponding to the page.
   * @returns a Hashtable object for use by calling the method.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    // Returns null when no bean can be resolved, otherwise an empty table.
    Object bean = getBean(pageInfo);

    if (bean == null)
    {
      return null;
    }

    pageInfo.getServletRequest();
    return new Hashtable();
  }

  /**
   * Sets default request attributes before handling the request.
   */
  public PageForward handleRequest(String path, Map properties, Map queryParams, ServletContext context, HttpServletRequest request, HttpServletResponse response)
                      throws IOException, ServletException
  {
    // Sets default attributes before the base controller runs. showLast mirrors the showLast
    // parameter; showRTHomepage, showRTLink and showRHSInfo start FALSE; isTargetMonitored and
    // agentUp start TRUE. A non-numeric pageNum is ignored.
    request.getParameter("target");
    request.getParameter("type");

    String pnum = request.getParameter("pageNum");
    String sLast = request.getParameter("showLast");
    int pagenum = 1;
    boolean showLast = false;

    try
    {
      if (pnum != null)
        pagenum = (Integer.parseInt(pnum));
    }
    catch (NumberFormatException e) {}

    request.setAttribute("showLast","false");
    if (sLast != null && sLast.equals("true"))
    {
      showLast = true;
      request.setAttribute("showLast","true");
    }

    request.setAttribute("showRTHomepage", Boolean.FALSE);

    request.setAttribute("isTargetMonitored", Boolean.TRUE);
      request.setAttribute("agentUp", Boolean.TRUE);

    request.setAttribute("showRTLink", Boolean.FALSE);
    request.setAttribute("showRHSInfo", Boolean.FALSE);

    return super.handleRequest(path,properties,queryParams,context,request,response);
  }

  private int getTargetStatus(String target, String type, ServletContext context, HttpServletRequest request)
  {
    // Returns 1 for any input; no status lookup is made.
    int status = 1; // default Up

    return status;
  }

  /**
   * This method is used internally to manage button events caused by
   * direct links.
   * @returns the name of the next page, or null if forwarding.
   */
  protected String onDoLoad(PageInfo pageInfo)
  {
    // Chooses the page for a doLoad. Unless the event is sqlResponseTime, home requests are
    // forwarded to the faces home page first. If instDown=true, or the target is not a down RAC
    // instance, or the page is home, the page number selects a JSP and its bean is loaded.
    // Otherwise the request is redirected to itself with instDown=true.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    String event = request.getParameter("event");

    // forwardToADFHomePage returns true only for a missing, empty or '1' page number. In that case
    // it has already set a forward, and null is returned.
    if (!(event != null && event.equals("sqlResponseTime")) &&
        (forwardToADFHomePage(pageInfo)))
    {
         return null;
    }

    String pagenum = getPageNum(request);
    String choice = request.getParameter("refreshChoice");
    String target = request.getParameter("target");
    String type = request.getParameter("type");

    if (pagenum == null)
    {
      pagenum = SitemapConstants.HOME_STR;
    }

    session.getServletContext();
    boolean bInstDown = false;

    String instDown = request.getParameter("instDown");
    // The page number is taken from getPageNum, so without tabs only the performance page or home
    // can reach the branches below.
    if ((instDown != null && instDown.equals("true")) ||
        !isRacInstanceDown(target, pageInfo) ||
        pagenum.equals(SitemapConstants.HOME_STR))
    {

      if (pagenum.equals(SitemapConstants.HOME_STR))
      {
        logFeatureUsageHomePage(pageInfo);
        DBInstance dbInstance = (DBInstance)getBean(pageInfo);

        dbInstance.getDbVersion();
        
        return getDefaultPage(pageInfo);
      }
      else if (pagenum.equals(SitemapConstants.PERFORMANCE_STR))
      {
        DBInstanceInitializer.startSitemapThread(request, target, type);

        logFeatureUsagePerformancePage(pageInfo);

        if (!"HIST_CUST".equals(choice) &&
            !"CENTRAL_AWR".equals(choice))
          getInstanceBean(pageInfo);

        // If the database has a fixed_date parameter other than NONE, the performance page is
        // replaced by a redirect to the fixedDate event, which shows a confirmation page.
        if (getFixedDate(pageInfo))
        {
          if (s_log.isDebugEnabled())
          {
             s_log.debug("SitemapController.getFixedDate: " + getFixedDate(pageInfo));
          }

          String link = getFixedDateURL(request.getContextPath(), target, type);
          setPageForward(pageInfo, new PageForward(link, true));
          return null;
        }

        request.getSession(true);
        // An error stored in the session for this target is shown. It is removed only when no
        // forward is pending, so a redirected request can still show it after the redirect.
        ErrorBean errB = getSessErrorBean(request);
        if (errB != null)
        {
          setErrorBean(request, errB);
          // if next link is null then clean after
          if ((PageForward)getPageForward(pageInfo) == null)  rmSessErrorBean(request);
        }

        setupRefreshChoices(pageInfo);

        // Historical load. The waits bean is refreshed for its interval, and its chart is made
        // slider-capable and stored in the session. The page bean's detail interval then follows
        // the slider when a left edge is set, and otherwise the whole waits interval.
        if ("HIST_CUST".equals(choice) ||
            "CENTRAL_AWR".equals(choice))
        {
          BaseWaitsBean hwb = getWaitsBean(pageInfo);
          setupHistBean(hwb, pageInfo);

          BaseWaitsAreaChart chart = hwb.getWaitsChart();
          chart.setSliderAvailable(true);

          session.setAttribute(getWaitsChartBeanName(), chart);
          request.setAttribute(getWaitsBeanName(), hwb);

          HistPerfPageBean hppb = getHistoricalBean(pageInfo);

          NLSUtil.getClientLocale(request);

          hppb.setUseSVG(usingSVG(pageInfo));

          if (chart.getSliderLeft() != null)
          {
             _setDetailIntervalFromSlider(chart, hppb);
          }
          else
          {
             hppb.setTimeInterval(hwb.getTimeInterval());
          }

          setupHistPerfPageBean(hppb, pageInfo);

          if (usingSVG(pageInfo))
          {
               setupHistoricalSVGDataSources(pageInfo, hppb);
          }

          request.setAttribute(getHistoricalBeanName(), hppb);

          return getHealthHistPage();
        }
        else
        {
          // isEm2goApp requests and SVG mode both get getHealthPage. Only requests with usingSVG
          // false get the GIF page.
          if (EMServletUtil.isEm2goApp(request))
            return getHealthPage();
          else if (usingSVG(pageInfo))
          {
            return getHealthPage();
          }
          else
          {
             return getHealthPageGif();
          }
        }
      }
      else if (pagenum.equals(SitemapConstants.AVAILABILITY_STR))
      {
        getInstanceBean(pageInfo);

        ConfigManager.getInstance(pageInfo.getServletContext());

        return getAvailabilityPage();
      }
      else if (pagenum.equals(SitemapConstants.SERVER_STR))
      {
        return getServerPage();
      }

      else if (pagenum.equals(SitemapConstants.SCHEMA_STR))
      {
        return getSchemaPage();

      }

      else if (pagenum.equals(SitemapConstants.SOFTWARE_SUPPORT_STR))
      {
        getInstanceBean(pageInfo);

        ConfigManager.getInstance(pageInfo.getServletContext());

        return getSoftwareSupportPage();
      }

      else
      {
        return getDefaultPage(pageInfo);
      }
    }
    else
    {
      // Redirect for a down RAC instance reached without instDown. Page '2' keeps its page number
      // but switches to HIST_CUST, and any other page goes home. instDown=true on the new URL
      // makes the next request take the normal branch, so the redirect does not repeat.
      HashMap propMap = new HashMap();
      propMap.put("target",target);
      propMap.put("type",type);
      propMap.put("event","doLoad");

      if (pagenum.equals("2"))
      {
        propMap.put("pageNum","2");
        propMap.put("refreshChoice", "HIST_CUST");
      }
      else
      {
        propMap.put("pageNum",SitemapConstants.HOME_STR);
      }
      propMap.put("instDown","true");

      String newUrl = URLUtil.getURL(request.getContextPath()+"/console/database/instance/sitemap", propMap);
      setPageForward(pageInfo, new PageForward(newUrl, true));
      return null;
    }
  }

  /**
   * Handles sorting; the server generated alerts table is sorted by the
   * instance bean.
   * @param pageInfo the pageInfo object associated with the server request.
   */
  protected void onSort(PageInfo pageInfo) throws ServletException, IOException
  {
    // The server-generated alerts table is sorted by the express bean, using the column index from
    // the value parameter. The cached instance bean must be an ExpressInstance for that cast.
    // Other sources use the base sorting.
    HttpServletRequest request = pageInfo.getServletRequest();

    String source = request.getParameter("source");

    if (source != null && source.equals("serverGeneratedAlertsDS"))
    {
      String value = request.getParameter("value");
      int colIdx = Integer.parseInt(value);

      ExpressInstance s = (ExpressInstance)getInstanceBean(pageInfo);

      s.sortColumn(colIdx);
    }
    else
    {
      super.onSort(pageInfo);
    }
  }

  /**
   * This method is used to store the historical beans in session for svg data.
   */
  protected void setupHistoricalSVGDataSources(PageInfo pageInfo, HistPerfPageBean hppb)
  {
         // Stores the bean in the session under its own flex key, replacing any earlier bean
         // stored under that key.
         HttpServletRequest request = pageInfo.getServletRequest();
         HttpSession session = request.getSession(true);

         session.setAttribute(hppb.getFlexKey(), hppb);
         return;
  }

  public static void checkStatisticsLevels(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    String keyPart = "@@" + request.getParameter("target") + "@@" +
    request.getParameter("type");

    Object statLevel = session.getAttribute("STAT_LEVEL_OFF" + keyPart);
    Object timedStats = session.getAttribute("TIMED_STATS_OFF" + keyPart);
    Object noOEMMonitorRole = session.getAttribute("NO_OEM_MONITOR_ROLE" + keyPart);

    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    if (noOEMMonitorRole != null )
    {
      ErrorBean errorBean = new ErrorBean(rb.getString("OEMMONITOR_ROLE"),
                                          rb.getString("ALERT_WARNINGS"));
      errorBean.setMessageType("warn");
      setErrorBean(request,errorBean);
    }

    if (statLevel != null || timedStats != null)
    {
      request.setAttribute("showWarning", Boolean.TRUE);
      ArrayList statErrors = new ArrayList();

      String backLink = LinkingUtil.getHomepageURL(2,
                                            request.getContextPath(),
                                            request.getParameter("target"),
                                            request.getParameter("type"));

      if (statLevel != null)
      {
         HashMap link = new HashMap();
         link.put("statName", rb.getString("SET_STATS_LEVEL_TYP"));
         link.put("statLink",
        (LinkingUtil.
              getInitParametersParamWithNewValueURL(request.getContextPath(),
                                                    request.getParameter("target"),
                                                    request.getParameter("type"),
                   "STATISTICS_LEVEL",
                                             "TYPICAL",
                                                    backLink)));

         request.setAttribute("warningText", rb.getString("STATISTICS_LEVEL_BASIC") +
                 "  " + rb.getString("WARN_PERF_PAGE_DATA_INVALID"));
         statErrors.add(link);
      }

      if (timedStats != null)
      {
        HashMap link = new HashMap();
      link.put("statName",  rb.getString("SET_TIMED_STATS_TRUE"));
         link.put("statLink",
              (LinkingUtil.getInitParametersParamWithNewValueURL(request.getContextPath(),
                                                    request.getParameter("target"),
                                                    request.getParameter("type"),
                   "TIMED_STATISTICS",
                                             "TRUE",
                                                    backLink)));

         request.setAttribute("warningText", rb.getString("TIMED_STATISTICS_FALSE") +
                 "  " + rb.getString("WARN_PERF_PAGE_DATA_INVALID"));
        statErrors.add(link);
      }

      // With both flags set, the combined TS_OFF_SL_BASIC message replaces the single-flag text
      // written above. warningData still holds both links.
      if (statLevel != null && timedStats != null)
      {
         request.setAttribute("warningText", rb.getString("TS_OFF_SL_BASIC") +
                 "  " + rb.getString("WARN_PERF_PAGE_DATA_INVALID"));
      }

      request.setAttribute("warningData", statErrors);
    }
  }

  /**
   * Renders the page.  For the real-time performance page in SVG mode
   * a thread is started to preload metric data.
   * @param pageInfo the pageInfo object corresponding to the page.
   */
  protected void render( PageInfo pageInfo)
      throws IOException, ServletException
  {
    // After the base render, only the real-time performance page in SVG mode spawns the preload
    // thread. Historical choices and GIF mode skip it.
    super.render(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String pagenum = getPageNum(request);
    String choice = request.getParameter("refreshChoice");

    if (SitemapConstants.PERFORMANCE_STR.equals(pagenum) &&
        !"HIST_CUST".equals(choice) &&
        !"CENTRAL_AWR".equals(choice) &&
        usingSVG(pageInfo))
    {
        _spawnPreloadThread(pageInfo);
    }
  }

  /**
   * This method is used to manage page events caused by page hyperlinks.
   * @param pageInfo the pageInfo
   */
  protected void onGoto( PageInfo pageInfo) throws ServletException, IOException
  {
    // Handles paging for the alert and findings tables. A missing or empty source or value returns
    // with no change. Any exception, such as a non-numeric value, is logged and not rethrown.
    HttpServletRequest request = pageInfo.getServletRequest();

    try
    {

       String source = request.getParameter("source");
       if ((source == null)|| source.equals(""))
       {
           return ;
       }

       String value = request.getParameter("value");
       SimpleTableUIDataSource uiSource = null;

       if ((value == null) || value.equals(""))
          return ;

       if (source.equals("alertsUIDataSource")) {

                 uiSource = getInstanceBean(pageInfo).getAlertsUIDataSource();
                 onSwitchShowAll(value,uiSource);


       } else if (source.equals("relatedAlertsUIDataSource")) {

                 uiSource = getInstanceBean(pageInfo).getRelatedAlertsUIDataSource();
                 onSwitchShowAll(value,uiSource);
       }
       else if (source.equals("findingsTableUI")) {

                 uiSource =  getInstanceBean(pageInfo).getFindingsTableUI();

                 onSwitchShowAll(value,uiSource);
       }

       else if (source.equals("serverGeneratedAlertsDS")) {

              // This table uses value as its start index directly, without the minus one that
              // onSwitchShowAll applies.
              int rowIndex = Integer.parseInt(value);
              ExpressInstance s = (ExpressInstance) getInstanceBean(pageInfo);
                 s.getServerGeneratedAlertsDS().setStartIndex(rowIndex);
       }

     }
     catch (Exception e)
     {
       s_log.error(e, e);

     }
  }

  private void onSwitchShowAll(String value, SimpleTableUIDataSource uiSource){
                                 // value is 1-based. '11' sets the first visible row to 10 and
                                 // shows one page. 'all' shows every row, starting at row 0.
                                 int rowIndex = 0;
                                 if (value.equals("all")) {
                                     uiSource.setShowAll("yes");
                                   }
                                   else {
                                     rowIndex = Integer.parseInt(value) - 1;
                                     uiSource.setShowAll("no"); // only show one page
                                   }
                                 uiSource.setIndexOfFirstVisibleRow(rowIndex);
  }


  /**
   * This is an overridden method in BaseController that returns the bean for
   * the current page, creating and caching it when needed.
   * @param pageInfo the pageInfo object.
   * @return the bean, or null if unable to resolve.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    // Historical choices delegate to getHistoricalBean. Otherwise the cached express or default
    // instance bean, chosen by showRTHomepage, is returned after its credentials are refreshed.
    // When nothing is cached, a new bean is built only for the doLoad, sqlResponseTime and
    // changeRefreshChoice events, set up, initialized and cached. Any other event with nothing
    // cached returns null.
    HttpServletRequest request = pageInfo.getServletRequest();
    String choice = request.getParameter("refreshChoice");

    if ("HIST_CUST".equals(choice) ||
        "CENTRAL_AWR".equals(choice))
      {
      return getHistoricalBean(pageInfo);
    }
    else
    {
      String sLast = request.getParameter("showLast");
      boolean showLast = false;
      String pnum = getPageNum(request);
      int pagenum = 1;
      String rType = request.getParameter("rateType");
      int rateType = 0;

      EMConnection conn=null;

      try
      {

        // Parse failures reset pagenum to 1 and rateType to 0. A connection service failure is
        // logged in both catches, resets the same values, and leaves conn null.
        if (sLast != null && sLast.equals("true"))
           showLast = true;

        if (pnum != null)
          pagenum = (Integer.parseInt(pnum));

         if (rType != null && !rType.equals(""))
            rateType = Integer.parseInt(rType);


         try
         {
            ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());

                if (connSrv != null)
                  conn =  (EMConnection)connSrv.getConnection(request);
         }
         catch(Exception e)
         {
             s_log.error(e,e);
            throw e;
         }
      }

      catch(Exception e)
      {
        s_log.error(e, e);
        pagenum = 1;
        rateType = 0;
      }


      DBInstance object=null;
      Boolean showRT = (Boolean)request.getAttribute("showRTHomepage");

      // Express and default beans are cached under different keys, so switching showRTHomepage
      // does not reuse the other kind of bean.
      if (showRT != null && showRT.booleanValue() == true)
        object = (DBInstance)getCachedObject(pageInfo, "defaultExpressBean");
      else
        object = (DBInstance)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));

      if (object == null)
      {
        String event = request.getParameter("event");

        try
        {
                if (event != null && (event.equals("doLoad") || 
                                      event.equals("sqlResponseTime") || 
                                      event.equals("changeRefreshChoice"))
                   )
                {

              // The express path replaces conn with getEMConnection(pageInfo) in place of the
              // service connection.
              if (showRT != null && showRT.booleanValue() == true) {
                object = (DBInstance)getExpressBeanClass(pageInfo).newInstance();
                conn  = getEMConnection(pageInfo);
              } else
              {
                object = (DBInstance)getBeanClass(pageInfo).newInstance();
              }



          // Standalone mode sets mode 1, applies any non-empty instanceVersion, and uses
          // getEMConnection. Embedded console mode outside DB-admin-only login sets mode 2.
          // Otherwise the mode is left as constructed.
          if (isStandaloneMode(pageInfo))
              {
                     object.setMode((short) 1);//db_instance standalone mode
                     String instanceVersion = request.getParameter("instanceVersion");
                     //Set Instance Version
                     if(instanceVersion !=null && (!instanceVersion.equals("")))
                   {
                        object.setInstanceVersion(instanceVersion);
                   }

                       //init not yet done for standalone.
                       conn  = getEMConnection(pageInfo);
                }
        else if (isEmbeddedDBMode(pageInfo) && !LoginUtil.isDBAdminOnly(pageInfo))
              {
                     //instance performance home page accessed from enterprise console (db target discovered using DB console)
                     object.setMode((short) 2);
                }

                // Only page number 2 attaches the instance object. A failure is logged and the
                // build continues without it.
                if (pagenum == 2)
                {
                   try
                   {
                           object.m_oraInstance = this.getInstance(pageInfo);
                   }
                   catch (Exception instEx)
                   {
                     s_log.error(instEx, instEx);
                   }
                }

                setBeanProperties(pageInfo, object);
              object.setUseSVG(usingSVG(pageInfo));
              HttpSession sess = request.getSession(true);
              // The view mode is reset to SQL in the session each time a bean is built. The key
              // joins the target and target_type parameters.
              sess.setAttribute("viewMode"+request.getParameter("target")+request.getParameter("target_type"), SQL_VIEW_MODE);
              object.setTargetDBConnection(LoginController.getEMConnection(request));

              if( pagenum == 2  )
              {
                setupPerfPagePrefs(pageInfo, object);
              }


              // The express bean shares a wait-bottleneck map kept in the session. The map is
              // created with capacity 6 on first use and handed to the bean before init. It is
              // written back after init, so the session keeps whatever map the bean holds then.
              String key = WAIT_BOTTLENECKS_ATTR+request.getParameter("target")+
                           request.getParameter("type");
              if (showRT != null && showRT.booleanValue() == true)
              {
                HttpSession session = request.getSession();
                HashMap wbMap = (HashMap)session.getAttribute(key);

                if (wbMap == null)
                {
                  wbMap = new HashMap(6);
                  session.setAttribute(key, wbMap);
                }

                ExpressInstance s = (ExpressInstance)object;
                s.setWBMap(wbMap);
              }


                // init receives the connection and page number; setShowLast is applied only after
                // it.
                object.init(conn, pagenum);

                object.setShowLast(showLast);

              if (showRT != null && showRT.booleanValue() == true)
              {
                HttpSession session = request.getSession();
                ExpressInstance s = (ExpressInstance)object;
                HashMap wbMap = s.getWBMap();

                if (wbMap != null)
                   session.setAttribute(key, wbMap);
              }


              // Rules manager data is set up once per bean, for 10.2 and later. The prefix is the
              // request URL cut just before the context path, keeping the scheme, host and port;
              // with an empty context path, indexOf returns 0 and the URL is kept whole. Embedded
              // console mode takes the user and repository server, port and SID from
              // ConfigManager. Otherwise the target connection from the security context supplies
              // user and descriptor, or a new DBMetaConnection supplies address and descriptor.
              if (
                          (isVersion10iR2OrHigher(pageInfo, object)) &&
                          (object.isRulesManagerInit() == false)
                      )
                      {
                        String requestUrl = request.getRequestURL().toString();
                        int idx = requestUrl.indexOf(request.getContextPath());
                        if (idx > 0) {
                          requestUrl = requestUrl.substring(0, idx);
                        }

                        //This url string will be used as a prefix to the rules manager URL
                        object.setRulesManagerURL(requestUrl);

                        ServletContext context = pageInfo.getServletContext();



                        if (EMServletUtil.isEmbeddedDBConsoleMode()) {

                           object.setRulesManagerUser(OSSOLogin.getLogonUsername(request));
                           ConfigManager mgr = ConfigManager.getInstance(context);
                           object.setRulesManagerConnectID((mgr.getProperty("oracle.sysman.eml.mntr.emdRepServer")),
                                                                (mgr.getProperty("oracle.sysman.eml.mntr.emdRepPort")),
                                                                (mgr.getProperty("oracle.sysman.eml.mntr.emdRepSID")));

                           object.setRulesManagerInit(true);

                        }


                        else {

                                  request.getSession(true);
                              String currTarget = object.getTargetName();
                              String currTargetType = object.getTargetType();

                              EMSecurityContext sm = EMSecurityContext.getSecurityContext();
                              DBMetaConnection metaConn =
                                      (DBMetaConnection) sm.getTargetConnection(currTarget,
                                currTargetType);

                          if (metaConn != null) {
                            object.setRulesManagerUser(metaConn.getUsername());
                            object.setRulesManagerConnectID(metaConn.getDescriptor
                               (null, false));
                                         object.setRulesManagerInit(true);
                            }
                            else {
                            metaConn = new DBMetaConnection(currTarget, object.getTargetType());
                            if (metaConn != null) {
                                    object.setRulesManagerAddr
                                    (currTarget, object.getTargetType(), metaConn);

                                object.setRulesManagerConnectID(metaConn.getDescriptor
                                    (null, false));
                                object.setRulesManagerInit(true);
                            }
                          }
                        }
                      }
                }
        }
        catch (Exception e)
        {
          // Any failure during construction or setup is logged. A bean that was created but only
          // partly set up is still cached below.
          s_log.error(e,e);
        }

        if (object != null)
        {
          if (showRT != null && showRT.booleanValue() == true)
            setCachedObject(pageInfo, "defaultExpressBean", object);
          else
            setCachedObject(pageInfo, getDefaultBeanName(pageInfo), object);
        }
      }
      else // refresh
      {

                // For a cached bean only the credentials are refreshed, and any error there is
                // ignored.
                try{

        request.getParameter("event");

                    //Make sure bean contains correct credentials (username, password)
                    setCredentials(pageInfo, object);

              }catch(Exception e)
              {
              }

        }
            return object;
    }
  }

  /**
   * Syncs the real-time performance preferences between request, session and bean. Every key ends
   * in '@@' and the target name, so each target keeps its own tab, background flag, per-tab radio
   * choice, baseline, engine and timeout setting for the session. On the first load, when the tab
   * or timeout key is missing, customize preferences are loaded from the target connection, and a
   * disableTimeout parameter is ignored on that load.
   */
  protected void setupPerfPagePrefs(PageInfo pageInfo, DBInstance instance)
  {
     CustomizePerfPage custom = null;
     String tabSelectionKey = "perfPageSelectedTab"+"@@"+instance.
                              getTargetName();

     String disableTimeoutKey = "perfPageDisableTimeout"+"@@"+instance.
                                getTargetName();

     HttpServletRequest request = pageInfo.getServletRequest();
     HttpSession sess = request.getSession(true);
    boolean firstLoad = false;
    try
    {

      if (sess.getAttribute(tabSelectionKey) == null || sess.getAttribute(disableTimeoutKey) == null)
      {
        custom = CustomizePerfPageController.getNewCustomizeBean(pageInfo);

        if (custom != null)
           CustomizePerfPageController.setupPerfPagePrefs(pageInfo,custom, instance.getTargetDBConnection());

        firstLoad = true;
      }
    }
    catch (Exception e)
    {
      s_log.error(e, e);
    }

     try
     {
      String tabID = request.getParameter("tabID");
      if (tabID != null)
      {
        sess.setAttribute(tabSelectionKey, DBInstance.getTabsLookup(tabID));
      }

      // Should not happen
      if (sess.getAttribute(tabSelectionKey) == null)
        sess.setAttribute(tabSelectionKey, DBInstance.TAB_DEFAULT);

      String currentTabSelection = (String)sess.getAttribute(tabSelectionKey);
      request.setAttribute("perfTabSelection", currentTabSelection);
      instance.setTabSelection(currentTabSelection);
      // From here on the bean's value is used rather than the session value, for the radio table
      // key and the button lookups.
      currentTabSelection = instance.getTabSelection();

       // for storing includeBackground info in session
      String includeBackgroundKey = "includeBackground"+"@@"+instance.
      getTargetName();

      String includeBackground = request.getParameter("includeBackground");
      if (includeBackground != null)
      {
        // Any parameter value other than 'true' stores FALSE. With no parameter the stored value
        // stays, and it defaults to FALSE on the first visit.
        sess.setAttribute(includeBackgroundKey, ("true".equals(includeBackground))? Boolean.TRUE: Boolean.FALSE);
      }

       Boolean  includeBackgroundBoolean = (Boolean)sess.getAttribute(includeBackgroundKey);

       if (includeBackgroundBoolean == null)
           sess.setAttribute(includeBackgroundKey, Boolean.FALSE);

       includeBackgroundBoolean = (Boolean)sess.getAttribute(includeBackgroundKey);
       instance.setIncludeBackground(includeBackgroundBoolean);

      String radioTableKey = "perfPageRadioTable"+"@@"+instance.getTargetName();
      // The radio selection is kept per tab in a table keyed by tab. When both parameters arrive,
      // rateType wins because it is written second. A tab with no entry gets '0'.
      Hashtable radioTable = (Hashtable)sess.getAttribute(radioTableKey);

      if (radioTable == null)
      {
         radioTable = new Hashtable(2);
         sess.setAttribute(radioTableKey,radioTable);
      }

      String radioButtonSelected = request.getParameter("radioButtonSelected");
      if (radioButtonSelected != null)
      {
         radioTable.put(currentTabSelection , DBInstance.getRadioButtonsLookup(radioButtonSelected));
      }

      String rType = request.getParameter("rateType");
      if (rType != null)
      {
         radioTable.put(currentTabSelection , DBInstance.getRadioButtonsLookup(rType));
      }

      String radioValueFromTable = (String)radioTable.get(currentTabSelection);

      if (radioValueFromTable == null)
         radioValueFromTable = "0";

      request.setAttribute("radioButtonSelection", radioValueFromTable);

      // The rate type applies only to the throughput and I/O tabs. A non-numeric stored value
      // falls back to 0 through parseInt.
      if (instance.getOnThroughputTab() || instance.getOnIOTab())
          instance.setRateType(parseInt(radioValueFromTable,0));

      request.setAttribute("perfRadioButtonPosition",
           DBInstance.getRadioButtonPosition(currentTabSelection));

      // Tab and radio button names and click handlers go into shared session keys that are not per
      // target, so the last performance page built sets them.
      sess.setAttribute("perfTabNamesKey", instance.getTabNames());
      sess.setAttribute("perfTabOnClicksKey",instance.getTabOnClicks());

      sess.setAttribute("perfRadioButtonsNamesKey",instance.getRadioButtonNames(currentTabSelection));
      sess.setAttribute("perfRadioButtonsLabelKey",instance.getRadioButtonLabel(currentTabSelection));
      sess.setAttribute("perfRadioButtonOnClicksKey",DBInstance.getRadioButtonOnClicks());

      request.setAttribute("customizeDest",  request.getContextPath()+
                                             "/console/database/instance/customizePerfPage?event=doLoad"+
                                             getTargetInfoForLink(pageInfo));

      String baselineNameKey = "perfPageSelectedBaseline" +"@@"+instance.getTargetName();

      if (sess.getAttribute(baselineNameKey) != null)
         instance.setBaselineName((String)sess.getAttribute(baselineNameKey));

       String engineKey = "baselineEngine"+"@@"+instance.getTargetName();
       if (sess.getAttribute(engineKey) != null)
          instance.setBaselineEngine((BSLNEngine)sess.getAttribute(engineKey));

       // Only the literal 'true' or 'false' is accepted, and only after the first load. With
       // nothing stored, the setting defaults to false.
       String disableTimeout = request.getParameter("disableTimeout");

       // the session value is only taken from the request after the first load
       if (!firstLoad && disableTimeout != null && (disableTimeout.equals("true") || disableTimeout.equals("false")) )
       {
           sess.setAttribute(disableTimeoutKey,Boolean.parseBoolean(disableTimeout));
       }

      if (sess.getAttribute(disableTimeoutKey) == null)
          sess.setAttribute(disableTimeoutKey, false);

       boolean currentDisableTimeout = ((Boolean)sess.getAttribute(disableTimeoutKey)).booleanValue();
       instance.setDisableTimeout(currentDisableTimeout);
     }
     catch (Exception e)
     {
       s_log.error(e, e);
     }
  }

  /**
   * Sets up the performance page bean for the display of historical data.
   * @param instance the DBInstance bean with the data to set up.
   */
  protected void setupPerfPagePrefsHistorical(PageInfo pageInfo,
                                              HistPerfPageBean instance)
  {
     // Historical twin of setupPerfPagePrefs, using the same session keys, so the tab, background
     // and radio choices carry over between real-time and historical views. Here tab names and
     // handlers come from static DBInstance lookups with the bean's locale, and customizeDest
     // carries refreshChoice=HIST_CUST. A refreshChoice parameter is also copied onto the bean.
     // Errors are logged and leave the remaining steps undone.
     try
     {
        HttpServletRequest request =  pageInfo.getServletRequest();
        HttpSession sess = request.getSession(true);

        String tabSelectionKey = "perfPageSelectedTab" + "@@" +
                                 instance.getTargetName();          

        String disableTimeoutKey = "perfPageDisableTimeout" + "@@" +
                                   instance.getTargetName();

       boolean firstLoad = false;

       if (sess.getAttribute(tabSelectionKey) == null ||
           sess.getAttribute(disableTimeoutKey) == null)
       {
          CustomizePerfPage custom =
          CustomizePerfPageController.getNewCustomizeBean(pageInfo);

          if (custom != null)
          {
             CustomizePerfPageController.setupPerfPagePrefs(
                 pageInfo, custom, instance.getConnection());
          }

          firstLoad = true;
       }

       String tabID = request.getParameter("tabID");
       if (tabID != null)
       {
           sess.setAttribute(tabSelectionKey, DBInstance.getTabsLookup(tabID));
       }

       // Should not happen
       if (sess.getAttribute(tabSelectionKey) == null)
            sess.setAttribute(tabSelectionKey, DBInstance.TAB_DEFAULT);

       String currentTabSelection = (String)sess.getAttribute(tabSelectionKey);
       request.setAttribute("perfTabSelection", currentTabSelection);
       instance.setTabSelection(currentTabSelection);

       //  PDB tab falls back to the services tab in historical pages
       if (currentTabSelection == DBInstance.TAB_PDB)
       {
          // The session keeps the PDB selection; only the historical bean is switched to the
          // services tab.
          instance.setTabSelection(DBInstance.TAB_SERVICES);
       }

       // for storing includeBackground info in session
       String includeBackgroundKey = "includeBackground"+"@@"+instance.
            getTargetName();

       String includeBackground = request.getParameter("includeBackground");
       if (includeBackground != null)
       {
         sess.setAttribute(includeBackgroundKey, ("true".equals(includeBackground))? Boolean.TRUE: Boolean.FALSE);
       }

       Boolean  includeBackgroundBoolean = (Boolean)sess.getAttribute(includeBackgroundKey);
       if (includeBackgroundBoolean == null)
       {
          sess.setAttribute(includeBackgroundKey, Boolean.FALSE);
       }

       includeBackgroundBoolean = (Boolean)sess.getAttribute(includeBackgroundKey);
       instance.setIncludeBackground(includeBackgroundBoolean);

       String radioTableKey = "perfPageRadioTable"+"@@"+instance.getTargetName();
       Hashtable radioTable = (Hashtable)sess.getAttribute(radioTableKey);

       if (radioTable == null)
       {
          radioTable = new Hashtable(2);
          sess.setAttribute(radioTableKey,radioTable);
       }

       String radioButtonSelected = request.getParameter("radioButtonSelected");
       if (radioButtonSelected != null)
       {
          radioTable.put(currentTabSelection , DBInstance.getRadioButtonsLookup(radioButtonSelected));
       }

       String rType = request.getParameter("rateType");
       if (rType != null)
       {
          radioTable.put(currentTabSelection , DBInstance.getRadioButtonsLookup(rType));
       }

       String radioValueFromTable = (String)radioTable.get(currentTabSelection);
       if (radioValueFromTable == null)
       {
            radioValueFromTable = "0";
       }

       request.setAttribute("radioButtonSelection", radioValueFromTable);
       if (instance.getOnThroughputTab() || instance.getOnIOTab())
       {
          instance.setRateType(parseInt(radioValueFromTable,0));
       }

       request.setAttribute("perfRadioButtonPosition",
                            DBInstance.getRadioButtonPosition(currentTabSelection));

       sess.setAttribute("perfTabNamesKey", DBInstance.getTabNames(instance.getLocale()
                                                                  , false));
       sess.setAttribute("perfTabOnClicksKey",DBInstance.getTabOnClicks(false));

       sess.setAttribute("perfRadioButtonsNamesKey"
                        ,DBInstance.getRadioButtonNames(currentTabSelection
                                                       ,instance.getLocale()));
       sess.setAttribute("perfRadioButtonsLabelKey"
                        ,DBInstance.getRadioButtonLabel(currentTabSelection
                                                       ,instance.getLocale()));

       sess.setAttribute("perfRadioButtonOnClicksKey",DBInstance.getRadioButtonOnClicks());

       request.setAttribute("customizeDest",  request.getContextPath()+
               "/console/database/instance/customizePerfPage?event=doLoad"+
                 getTargetInfoForLink(pageInfo)+ "&refreshChoice=HIST_CUST");

       String baselineNameKey = "perfPageSelectedBaseline" + "@@" +
                                         instance.getTargetName();

       if (sess.getAttribute(baselineNameKey) != null)
       {
            instance.setBaselineName((String)sess.getAttribute(baselineNameKey));
       }

       String engineKey = "baselineEngine"+"@@"+instance.getTargetName();
       if (sess.getAttribute(engineKey) != null)
       {
           instance.setBaselineEngine((BSLNEngine)sess.getAttribute(engineKey));
       }

       // Copying the choice lets the bean tell HIST_CUST from CENTRAL_AWR, which the sliderChanged
       // event reads back from the bean.
       String refreshChoice = request.getParameter("refreshChoice");
       if (refreshChoice != null)
       {
           instance.setRefreshChoice(refreshChoice);
       }

       String disableTimeout = request.getParameter("disableTimeout");

       // the session value is only taken from the request after the first load
       if (!firstLoad && disableTimeout != null && (disableTimeout.equals("true") || disableTimeout.equals("false")))
       {
           sess.setAttribute(disableTimeoutKey,Boolean.parseBoolean(disableTimeout));
       }

       if (sess.getAttribute(disableTimeoutKey) == null)
       {
           sess.setAttribute(disableTimeoutKey, false);
       }

       boolean currentDisableTimeout = ((Boolean)sess.getAttribute(disableTimeoutKey)).booleanValue();
       instance.setDisableTimeout(currentDisableTimeout);
     }
     catch (Exception e)
     {
       s_log.error(e, e);
     }
  }

  /**
   * Returns defaultInt for null or non-numeric input. For example, parseInt("x", 0) returns 0, and
   * the exception is logged at debug level only.
   */
  protected final static int parseInt(String s, int defaultInt)
  {
     int value = defaultInt;

      try
      {
          value = Integer.parseInt(s);
      }
      catch(Exception e)
      {
        s_log.debug(e, e);
      }

      return value;
  }


  /**
   * Gets the bean used for historical performance page displays.  This bean
   * is initialized with information representing historical AWR or Statspack
   * data.
   * @param the pageInfo object.
   * @return the instance, or null if unable to resolve.
   */
  protected HistPerfPageBean getHistoricalBean(PageInfo pageInfo)
  {

    // Returns the cached historical bean or builds one. A new bean gets its properties, the SVG
    // flag, repository mode (not standalone), an init from the EM connection, preferences and the
    // connection service. A cached bean gets its SVG flag and credentials refreshed: setTimes
    // re-inits it with the parsed rateType, and switchChart only changes rateType. instDown is
    // reset from the request on every call.
    HttpServletRequest request = pageInfo.getServletRequest();
    HistPerfPageBean object = (HistPerfPageBean)getCachedObject(pageInfo, getHistoricalBeanName());

    String rType = request.getParameter("rateType");
    int rateType = 0;
    EMConnection conn = null;

    try
    {

       // An empty or missing rateType stays 0, and a non-numeric one is logged and also gives 0.
       if (rType != null && !rType.equals(""))
        rateType = Integer.parseInt(rType);
    }
    catch(Exception e)
    {
        s_log.error(e, e);
        rateType = 0;
    }

    String event = request.getParameter("event");

    if (object == null)
    {
      try
      {
         object = (HistPerfPageBean)HistPerfPageBean.class.newInstance();
         setBeanProperties(pageInfo, object);
         object.setUseSVG(usingSVG(pageInfo));
         object.setRepositoryMode(!isStandaloneMode(pageInfo));
         object.init(getEMConnection(pageInfo));

         setupPerfPagePrefsHistorical(pageInfo, object);
         ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
         object.setConnectionService(connSrv);
      }
      catch (Exception e)
      {
        s_log.error(e, e);
      }

      if (object != null)
      {
        setCachedObject(pageInfo, getHistoricalBeanName(), object);
      }
    }
    else
    {
      try
      {
         object.setUseSVG(usingSVG(pageInfo));
                 setCredentials(pageInfo, object);

         if (event != null && event.equals("setTimes"))
         {
                 object.setRateType(rateType);
         object.init(getEMConnection(pageInfo));
         }
                 else if (event != null && event.equals("switchChart"))
                   object.setRateType(rateType);
      }
          catch(Exception e)
          {
           s_log.error(e,e);
        }
    }

    String instDown = request.getParameter("instDown");
    if (instDown != null && instDown.equals("true"))
       object.setInstDown(true);
    else
       object.setInstDown(false);

    return object;
  }

  private String getTargetInfoForLink(PageInfo pageInfo)
  {
    // Builds '&target=…&type=…' with both values encoded, or '' when either is missing. Standalone
    // mode appends a non-empty instanceVersion even when the target part is empty. For example,
    // target db1, type t and version 12 give '&target=db1&type=t&instanceVersion=12' in standalone
    // mode.
    HttpServletRequest request = pageInfo.getServletRequest();
    String targetInfo = "";

    String target = request.getParameter("target");
    String type = request.getParameter("type");

    if (target != null && type != null)
    {
      targetInfo = "&target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type);
    }

    if (isStandaloneMode(pageInfo))
    {
        String version = request.getParameter("instanceVersion");
        return (version != null && !version.equals("")) ? (targetInfo += "&instanceVersion=" + URLUtil.encode(version)) : targetInfo;
    }
    else
      return targetInfo;

  }

  /**
   * Get the breadcrumb bar.  This method provides navigationble location
   * associated with this page's position in the Web site.
   * @param the pageInfo object.
   * @return the Link array.
   */
  public Link [] getNavigatorPath(PageInfo pageInfo)
  {
    // Builds the breadcrumbs. Host login pages get their own trail. Otherwise enterprise mode adds
    // RAC composite links or target links, and other modes add RAC composite links or tabs. The
    // sqlResponseTime event appends a performance home link and a plain SQL_RESPONSE_TIME label.
    Vector links = new Vector();

    HttpServletRequest request = pageInfo.getServletRequest();

    String target = request.getParameter("target");
    String type = request.getParameter("type");

    if (pageInfo.getFileName().indexOf("/database/instance/hostLogin") != -1)
      return getHostLoginBreadcrumbs(pageInfo);

    if (target == null)
      target = "";

    if (type == null)
      type = "";

    DBInstance s = (DBInstance)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
    String pageNum = request.getParameter("pageNum");

    // A missing pageNum, or a cached bean reporting isRACOneNodeDatabase, uses the home page
    // number. The RAC paths parse it with Integer.parseInt.
    if (pageNum == null || (s != null && s.isRACOneNodeDatabase()))
      pageNum = SitemapConstants.HOME_STR;


    if( EMServletUtil.isEnterpriseMode() )
    {
         if (RacTargetUtil.isLaunchedFromRacInstance(pageInfo))
           RacLinkFactory.addCompositeLinks(pageInfo,target,type,
             Integer.parseInt(pageNum),links);
      else
         DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 1);
      }
    else
      {
       if (RacTargetUtil.isLaunchedFromRacInstance(pageInfo))
          RacLinkFactory.addCompositeLinks(pageInfo, links, Integer.parseInt(pageNum));
       else
       DBObjectLinkFactory.addTabsInfo(pageInfo, links);
      }

    String event = request.getParameter("event");

    if (event != null && event.equals("sqlResponseTime"))
    {
       DBMonitoringLinkFactory.addPerformanceHomeLink(pageInfo,links);
       ResourceBundle rb = ResourceBundle.getBundle
                                  (DBMsg.class.getName(),request.getLocale());
       DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, rb.getString("SQL_RESPONSE_TIME"));
    }



    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return(path);
  }

  public static String getRepDBID(PageInfo pageInfo)
  {
    // Returns the repository DBID as a string. With no service, or any failure, the result is '0'.
    HttpServletRequest request = pageInfo.getServletRequest();

    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(
      pageInfo.getServletContext(),
      ConnectionService.class.getName());

    long dbid = 0L;
    EMConnection repConn = null;

    try
    {
      if (connSrv != null)
      {
        repConn = (EMConnection)connSrv.getConnection(request);
        dbid = repConn.getDBID();
      }
    }
    catch (Exception e)
    {
    }

    return Long.toString(dbid);
  }

  private boolean forwardToADFHomePage(PageInfo pageInfo)
  {
    // Forwards home requests to the faces home page. A null, empty or '1' pageNum sets a redirect
    // carrying target and type and returns true. Any other page number returns false without a
    // forward.
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageNum = request.getParameter("pageNum");

    if (pageNum != null &&
        !"1".equals(pageNum)  &&
        !"".equals(pageNum))
    {
      return false;
    }

    if (pageNum != null &&
        !"1".equals(pageNum)  &&
        !"".equals(pageNum))
    {
      return false;
    }

    HashMap propMap = new HashMap();
    propMap.put("target",request.getParameter("target"));
    propMap.put("type",request.getParameter("type"));
    String newUrl = URLUtil.getURL(request.getContextPath()+"/faces/db-homepage-home", propMap);
    setPageForward(pageInfo, new PageForward(newUrl, true));
    return true;
  }


  /**
   * This method is used internally to manage button events caused by
   * clicking on the buttons.
   * @param event the name of the event.
   * @pageInfo the pageInfo object.
   * @returns a String object that holds the name of the next page.
   */
  protected String onEvent(String event, PageInfo pageInfo)
      throws ServletException, IOException
  {
    // Dispatches named events. changeRefreshChoice is handled first and reloads through onDoLoad,
    // which makes its own forward check. Every later branch except sqlResponseTime runs only when
    // pageNum is not missing, empty or '1', because forwardToADFHomePage forwards those requests.
    // Historical events rebuild the waits and page beans and return the historical page; the rest
    // adjust alert tables, switch targets, serve flex requests or return the default page.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    // With null turned into '', the equals calls below need no null test, and the later
    // null-or-empty branch catches only the empty event.
    if (event == null)
      event = "";

    if ("changeRefreshChoice".equals(event))
    {
      doChangeRefreshChoiceProcessing(pageInfo, true);
      return onDoLoad(pageInfo);
    }

    if (!(event != null && event.equals("sqlResponseTime")) &&
        (forwardToADFHomePage(pageInfo)))
    {
      return null;
    }
    else if (event.equals("fixedDate"))
    {
      return onFixedDate(pageInfo);
    }
    else if (event.equals("scrollChart"))
    {
      // Scrolls the waits bean by the factor 0.6 in the given direction, reloads it, then clears
      // the slider so the chart is redrawn over the new range. The page bean gets a fresh default
      // TimeInterval when the right slider edge is unset, and the slider range otherwise.
      String direction = request.getParameter("direction");
      BaseWaitsBean hwb = getWaitsBean(pageInfo);

      try
      {
         if (direction.equals(BaseWaitsBean.SCROLL_LEFT))
         {
             hwb.scrollLeft(0.6);
         }
         else if (direction.equals(BaseWaitsBean.SCROLL_RIGHT))
         {
             hwb.scrollRight(0.6);
         }
         setupHistBean(hwb, pageInfo);

         BaseWaitsAreaChart chart = getWaitsBean(pageInfo).getWaitsChart();

           // resetting slider so everything gets redrawn all at once
         chart.setSliderStartTime(null);
         chart.setSliderEndTime(null);

         session.setAttribute(getWaitsChartBeanName(), chart);
         request.setAttribute(getWaitsBeanName(), hwb);

         HistPerfPageBean hppb = getHistoricalBean(pageInfo);
         Locale locale = NLSUtil.getClientLocale(request);

         hppb.setUseSVG(usingSVG(pageInfo));
         setupPerfPagePrefsHistorical(pageInfo, hppb);

         if (chart.getSliderRight() == null)
         {
            hppb.setTimeInterval(new TimeInterval(hppb.getInstance().getInstanceTimeZone(), locale, 1));
         }
         else
         {
             _setDetailIntervalFromSlider(chart, hppb);
         }

         setupHistPerfPageBean(hppb, pageInfo);

         if (usingSVG(pageInfo))
         {
               setupHistoricalSVGDataSources(pageInfo, hppb);
         }
         request.setAttribute(getHistoricalBeanName(), hppb);
      }
      catch(SQLException e)
      {
          // Each failure goes to its own attribute: database errors to errors, too few snapshots
          // to intervalWarning, and a missing instance to intervalError. The historical page is
          // returned in every case.
          Hashtable errors = new Hashtable();
          ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          errors.put("titleText",dbrb.getString("DB_ERROR"));
          errors.put("mainText", e.getMessage());
          request.setAttribute("errors", errors);
      }
      catch(InvalidIntervalException e)
      {
          Hashtable errors = new Hashtable();
          ResourceBundle dbrb = NLSUtil.getBundle(DBMsg.class.getName(), request);
          errors.put("titleText",dbrb.getString("INTERVAL_INVALID_SNAP_NUM"));
          errors.put("mainText", e.getMessage());
          request.setAttribute("intervalWarning", errors);
      }
      catch (NoSuchInstanceException e)
      {
          Hashtable errors = new Hashtable();
              ResourceBundle dbrb = NLSUtil.getBundle(DBMsg.class.getName(), request);
              errors.put("titleText",dbrb.getString("NO_STATSPACK_FOUND"));
          errors.put("mainText", e.getMessage());
          request.setAttribute("intervalError", errors);
      }

         return getHealthHistPage();
     }
     else if (event.equals("sliderChanged"))
     {
        // Moves the slider to new edges. startLong and endLong may be decimal text; they are
        // parsed as double and truncated, so '1234.7' becomes 1234. Both must be non-empty, or the
        // slider keeps its old edges.
        BaseWaitsAreaChart chart = getWaitsBean(pageInfo).getWaitsChart();
        String startLong = request.getParameter("startLong");
        String endLong = request.getParameter("endLong");
        if ((startLong != null) && (!startLong.equals("")) &&
          (endLong != null) && (!endLong.equals("")))
        {
          // new Double then longValue drops any fraction toward zero before the edges are boxed as
          // Long.
          Long startTime = new Long((new Double(startLong)).longValue());
          Long endTime = new Long((new Double(endLong)).longValue());

          chart.setSliderStartTime(startTime);
          chart.setSliderEndTime(endTime);
        }
        chart.setSliderAvailable(true);

        // When the chart has no curves, the waits bean is loaded first, so the slider has data
        // behind it.
        if (chart.getCurveCount() == 0)
        {
            setupHistBean(getWaitsBean(pageInfo), pageInfo);
        }

        // Refresh the central AWR warehouse connection when it is in use
        HistPerfPageBean hppb = getHistoricalBean(pageInfo);
        // In CENTRAL_AWR mode the CAWR_CONN connection in the session is cast to CAWRConnection
        // and refreshed. Any failure, including a missing connection or one of another type, is
        // logged and the request continues.
        String refreshChoice = hppb.getRefreshChoice();        
        if (CENTRAL_AWR.equals(refreshChoice))
        {            
            EMConnection cawrConn = (EMConnection)session.getAttribute("CAWR_CONN");
            try
            {
                ((CAWRConnection)cawrConn).refresh(true);
            }
            catch(Exception e)
            {
                s_log.error("SitemapController: Error occured while refreshing the central AWR warehouse connection ",e);
            }
       }
       
       NLSUtil.getClientLocale(request);
       
       hppb.setUseSVG(usingSVG(pageInfo));
       setupPerfPagePrefsHistorical(pageInfo, hppb);

       _setDetailIntervalFromSlider(chart, hppb);

       setupHistPerfPageBean(hppb, pageInfo);

       if (usingSVG(pageInfo))
       {
           setupHistoricalSVGDataSources(pageInfo, hppb);
       }
       
       request.setAttribute(getHistoricalBeanName(), hppb);

       return getHealthHistPage();
    }
    else if (event.equals("forwardJVMD"))
    {
       // Forwards to the integration page with the historical collection range in epoch
       // milliseconds, so both collection times must be set on the bean.
       HistPerfPageBean b = getHistoricalBean(pageInfo);
       HashMap props = new HashMap();
       props.put("emDbName", b.getTargetName());
       props.put("emDbType", b.getTargetType());
       props.put("startTime",Long.toString(b.getCollectionStartTime().getTime()));
       props.put("endTime" ,Long.toString(b.getCollectionEndTime().getTime()));
       props.put("target", "JVM Pools");
       props.put("type", "java_virtual_machine_alltargets");
       String jvmdURL = getJVMDURL(request,pageInfo,props);
       // forward the historic data range
       setPageForward(pageInfo,new PageForward(jvmdURL , true));

       return null;


    }
    else if  (event.equals("gotoSelectedHistoricalPerfDate"))
    {
        // With pubPage=true, the refresh choice is processed and a full load runs first. Its page
        // result is discarded, and the date selection decides the page.
        String isPubPage = request.getParameter("pubPage");
        if( isPubPage != null && isPubPage.equals("true")){
            doChangeRefreshChoiceProcessing(pageInfo, true);    
            onDoLoad(pageInfo);
        }    
        return onGotoSelectedHistoricalPerfDate(pageInfo);
    }
    else if (event.equals("sqlResponseTime"))
    {
        // resetBean clears every cached bean, so onDoLoad rebuilds them with fresh data. Its page
        // result is ignored and the response time page is returned.
        resetBean(pageInfo);
        onDoLoad(pageInfo);

        return (getSqlResponseTimePage());

    }
    else if ((event == null) || ("".equals(event)))
    {
        // An empty event whose pageName is the historical page redoes the date selection; any
        // other empty event gets the default page.
        String pageName = request.getParameter("pageName");

        if (getHealthHistPage().equals(pageName))
        {
            return onGotoSelectedHistoricalPerfDate(pageInfo);
        }

        return getDefaultPage(pageInfo);
    }
    else if (event.equals("setTimes"))
    {
        HistPerfPageBean hppb = getHistoricalBean(pageInfo);
        Locale locale = NLSUtil.getClientLocale(request);
        // The TimeInterval is created once in the instance time zone and cached. Each setTimes
        // then fills it from request parameters through BeanUtils, so unspecified fields keep
        // earlier values.
        TimeInterval timeInterval = (TimeInterval)getCachedObject(pageInfo, ATTR_TIME_INTERVAL);

        if (timeInterval == null)
        {
            timeInterval = new TimeInterval(hppb.getInstance().getInstanceTimeZone(), locale, 1);
            setCachedObject(pageInfo, ATTR_TIME_INTERVAL, timeInterval);
        }

        Hashtable errors = new Hashtable();
        // Property errors are collected into this local table only.
        BeanUtils.setPropertiesFromRequest(timeInterval, request, errors);

        // Store it in the request for attribute for page rendering.
        request.setAttribute(ATTR_TIME_INTERVAL, timeInterval);
        hppb.setTimeInterval(timeInterval);

        setupHistPerfPageBean(hppb, pageInfo);
        request.setAttribute(getHistoricalBeanName(), hppb);

        return getHealthHistPage();
    }
    else if (event.equals("switchChart"))
    {
        // getHistoricalBean has already applied the new rateType for switchChart; this branch
        // republishes the bean and refreshes the SVG session copy.
        HistPerfPageBean hb = getHistoricalBean(pageInfo);
        request.setAttribute(getHistoricalBeanName(), hb);

        if (usingSVG(pageInfo))
        {
            setupHistoricalSVGDataSources(pageInfo, hb);
        }

        return getHealthHistPage();
    }
    else if (event.equals("filterAlerts"))
    {
        // A new filter restarts the alerts table at its first row, so the view does not point past
        // the end of the filtered list.
        DBInstance s = getInstanceBean(pageInfo);
        s.setAlertsFilter(request.getParameter("alertsFilter"));

        s.getAlertsUIDataSource().setIndexOfFirstVisibleRow(0);

        return getDefaultPage(pageInfo);
    }
    else if (event.equals("sgAlerts"))
    {
        try
        {
        ExpressInstance s = (ExpressInstance)getInstanceBean(pageInfo);
            s.setAlertID(request.getParameter("alertID"));
        }
        catch(Exception ex)
        {
           s_log.error(ex,ex);
        }
        return getDefaultPage(pageInfo);
    }
    else if (event.equals("switchTo"))
    {
      // Redirects to the same page number for another member instance, with a fixed database type.
      // The performance page keeps refreshChoice and adds datasource=SQL.
      HashMap propMap = new HashMap();
      propMap.put("target",request.getParameter("newTarget"));
      propMap.put("type","oracle_database");
      propMap.put("event","doLoad");
      String num = getPageNum(request);
      propMap.put("pageNum",num);
      if (SitemapConstants.PERFORMANCE_STR.equals(num))
      {
         propMap.put("refreshChoice", request.getParameter("refreshChoice"));
         propMap.put("datasource","SQL");
      }

      String newUrl = URLUtil.getURL(request.getContextPath()+"/console/database/instance/sitemap", propMap);
      setPageForward(pageInfo, new PageForward(newUrl, true));
      return null;
    }
    else if (event.equals("show") || event.equals("hide"))
    {
      // source selects which disclosure flag to store. Any source other than the two named sets
      // the related alerts flag.
      String source = request.getParameter("source");
      boolean booleanValue =  event.equals("show") ? true : false ;
        if (source.equals("hideShowAlertsTableHeader"))
        {
          session.setAttribute("discloseHideShowAlertsTableHeader",booleanValue ? Boolean.TRUE : Boolean.FALSE);
        }
        else if (source.equals("hideShowServerGeneratedAlertsTableHeader"))
        {
          session.setAttribute("discloseHideShowServerGeneratedAlertsTableHeader",booleanValue ? Boolean.TRUE : Boolean.FALSE);

        }
        else
          session.setAttribute("discloseHideShowRelatedAlertsTableHeader",booleanValue ? Boolean.TRUE : Boolean.FALSE);

        return getDefaultPage(pageInfo);
    }
    else if (event.equals("flexEvent"))
    {
      // Preferences are reapplied to the instance bean, and the bean is stored under
      // instanceBean@@target. Response caching is disabled and null is returned.
      String flexKey = "instanceBean" + "@@" +
                       request.getParameter("target");

      DBInstance bean = getInstanceBean(pageInfo);


      if( bean == null )
        bean = (DBInstance)session.getAttribute(flexKey);

             setupPerfPagePrefs(pageInfo, bean);

             session.setAttribute(flexKey,bean);
      setNoCachingOnResponse(pageInfo);

      return null;
    }

    else if (event.equals("flexHistEvent"))
    {
       // Historical counterpart of flexEvent, storing the bean under historicalBean@@target.
       String flexKey = "historicalBean" + "@@" +
                        request.getParameter("target");

       HistPerfPageBean bean = getHistoricalBean(pageInfo);

       if( bean == null )
          bean = (HistPerfPageBean)session.getAttribute(flexKey);

       setupPerfPagePrefsHistorical(pageInfo, bean);
       session.setAttribute(flexKey,bean);
       setNoCachingOnResponse(pageInfo);
       return null;
    }

    else if (event.equals("refresh"))
    {
      return onProcessRefresh(pageInfo);
    }
    else
    {
      return getDefaultPage(pageInfo);
    }
  }

  private void setSqlResponseTimeLinks(PageInfo pageInfo)
  {
    //SqlResponseTime
    HttpServletRequest request = pageInfo.getServletRequest();
    // Builds the same three response links as the home page, but the cancel URL and refreshDest
    // return to the sqlResponseTime event. refreshDest copies target, type, cmeTarget, cmeType,
    // dbPageNum and refreshChoice from the request.
    String pagenum = getPageNum(request);
    HttpSession session = request.getSession(true);

    if (pagenum == null)
       pagenum = "1";

    // Set URL based on whether or not we're in stand-alone
          String cancelUrl = "";

          cancelUrl = request.getContextPath() +
                    "/console/database/instance/sitemap?event=" + "sqlResponseTime" +
                    getTargetInfoForLink(pageInfo)+ "&pageNum=" + pagenum;

          session.setAttribute("cancelURL",cancelUrl);
          Hashtable props = new Hashtable();
      props.put("event", "sqlResponseTime");
          String refreshDest = ParamUtil.appendParams(
             URLUtil.getURL(request.getRequestURI(), props),
             "target,type,cmeTarget,cmeType,dbPageNum,refreshChoice", // some additional parms
             request);

          request.setAttribute("refreshDest",refreshDest);
          request.setAttribute("cancelURL",cancelUrl);


      request.setAttribute("responseConfigLink", request.getContextPath()+
                   "/console/database/instance/response?event=" + "doLoad" +
                  getTargetInfoForLink(pageInfo));

      request.setAttribute("resetSQLBaselineLink", request.getContextPath()+
                   "/console/database/instance/response?event=resetBaselineFromSqlResponseTime" +
                  getTargetInfoForLink(pageInfo));

      request.setAttribute("editSQLBaselineLink", request.getContextPath()+
                   "/console/database/instance/response?event=" + "editBaseline" +
                  getTargetInfoForLink(pageInfo)+ "&"+ "cancelURL"+ "=" + URLUtil.encode(cancelUrl));
  }


  /**
   * Scrolls the waits bean to the date in selectedDate and places the slider according to the
   * scroll result code. A date that getStartDateCalForFlex cannot turn into a Calendar falls back
   * to onDoLoad.
   */
  private String onGotoSelectedHistoricalPerfDate(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String selectedDate = request.getParameter("selectedDate");

    BaseWaitsBean hwb = getWaitsBean(pageInfo);

    Calendar newStartDate = hwb.getStartDateCalForFlex(selectedDate);
    if (newStartDate == null)
    {
        return onDoLoad(pageInfo);
    }

    try
    {
        // Slider placement by result code: 1 and 5 give a one-day slider at the start of the bean
        // range; 2 and 6 give a one-day slider ending at its end; 3 covers the whole range; 4
        // starts at the selected date for one day. Any other code, or a missing edge date for 1,
        // 2, 5 or 6, clears the slider.
        int nScrolled = hwb.scrollToDate(newStartDate);
        setupHistBean(hwb, pageInfo);
        BaseWaitsAreaChart chart = getWaitsBean(pageInfo).getWaitsChart();

        // Position the slider according to the scroll result
            if (nScrolled == 1 ||
            nScrolled == 5)
        {
            if (hwb.getBeginDate() != null)
            {
              long startTime = hwb.getBeginDate().getTime();
              long endTime = startTime + MILLI_1_DAY;

              chart.setSliderStartTime(new Long(startTime));
              chart.setSliderEndTime(new Long(endTime));
            }
            else
            {
              chart.setSliderStartTime(null);
              chart.setSliderEndTime(null);
            }
        }
        else if (nScrolled == 2 ||
                        nScrolled == 6)
        {
            if (hwb.getEndDate() != null)
            {
              long endTime = hwb.getEndDate().getTime();
              long startTime = endTime - MILLI_1_DAY;

              chart.setSliderStartTime(new Long(startTime));
              chart.setSliderEndTime(new Long(endTime));
            }
        else
        {
              chart.setSliderStartTime(null);
              chart.setSliderEndTime(null);
        }
        }
        else if (nScrolled == 3)
        {
        long startTime = hwb.getBeginDate().getTime();
        long endTime = hwb.getEndDate().getTime();

        chart.setSliderStartTime(new Long(startTime));
        chart.setSliderEndTime(new Long(endTime));
        }
        else if (nScrolled == 4)
        {
        // Code 4 never starts before the range begins. A selection earlier than the begin date is
        // moved up to it, and the slider still ends MILLI_1_DAY later.
        long startTime = newStartDate.getTimeInMillis();

            if (hwb.getBeginDate() != null &&
            startTime < hwb.getBeginDate().getTime())
            {
              startTime = hwb.getBeginDate().getTime();
            }

        long endTime = startTime + MILLI_1_DAY;

        chart.setSliderStartTime(new Long(startTime));
        chart.setSliderEndTime(new Long(endTime));
    }
        else
        {
            chart.setSliderStartTime(null);
        chart.setSliderEndTime(null);
        }

        chart.setSliderAvailable(true);
        session.setAttribute(getWaitsChartBeanName(), chart);
        request.setAttribute(getWaitsBeanName(), hwb);

        // If the scroll left the chart without curves, the waits bean is loaded again before the
        // page bean reads the slider.
        if (chart.getCurveCount() == 0)
            setupHistBean(getWaitsBean(pageInfo), pageInfo);

        HistPerfPageBean hppb = getHistoricalBean(pageInfo);

        Locale locale = NLSUtil.getClientLocale(request);
    hppb.setUseSVG(usingSVG(pageInfo));
        setupPerfPagePrefsHistorical(pageInfo, hppb);

        if (chart.getSliderRight() == null)
        {
            hppb.setTimeInterval(new TimeInterval(hppb.getInstance().getInstanceTimeZone(), locale, 1));
        }
        else
        {
            _setDetailIntervalFromSlider(chart, hppb);
        }

        setupHistPerfPageBean(hppb, pageInfo);

    if (usingSVG(pageInfo))
    {
            setupHistoricalSVGDataSources(pageInfo, hppb);
    }

        request.setAttribute(getHistoricalBeanName(), hppb);
    }
    catch(SQLException e)
    {
        Hashtable errors = new Hashtable();
        ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText",dbrb.getString("DB_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
    }
    catch(InvalidIntervalException e)
    {
        Hashtable errors = new Hashtable();
            ResourceBundle dbrb = NLSUtil.getBundle(DBMsg.class.getName(), request);
            errors.put("titleText",dbrb.getString("INTERVAL_INVALID_SNAP_NUM"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("intervalWarning", errors);
    }
    catch (NoSuchInstanceException e)
    {
        Hashtable errors = new Hashtable();
            ResourceBundle dbrb = NLSUtil.getBundle(DBMsg.class.getName(), request);
            errors.put("titleText",dbrb.getString("NO_STATSPACK_FOUND"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("intervalError", errors);
    }

    return getHealthHistPage();
  }

  /**
   * Report URL looked up by name and owner. A null target or type is sent as an empty string.
   */
  private static String getDBSpaceUsageReportUrl(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      HashMap pageProps = new HashMap();
      String target = replaceNullString(request.getParameter("target"));
      String type = replaceNullString(request.getParameter("type"));
      pageProps.put("target", target);
      pageProps.put("type", type);
      return IPReportURL.getURLForName(pageInfo.getServletContext(), request, "DBMSG_DATABASE_SPACE_USAGE", "SYSMAN", pageProps, null, false);
  }


  /**
   * Tablespace object search. The pageNum parameter is passed through as received and may be null.
   */
  private static String getTbspURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap pageProps = new HashMap();
    String target = replaceNullString(request.getParameter("target"));
    String type = replaceNullString(request.getParameter("type"));

    pageProps.put("event", "search");
    pageProps.put("otype", "TABLESPACE");

    pageProps.put("target", target);
    pageProps.put("type", type);

    pageProps.put("pageNum", request.getParameter("pageNum"));
    String nameTmp = request.getContextPath()+"/console/database/databaseObjectsSearch" ;
    return URLUtil.getURL(nameTmp, pageProps);
  }
  /**
   * Link to the alert log archive and purge page. A missing target or type becomes empty, and
   * ctxType defaults to Databases.
   */
  private String getAlertArchivePurgeUrl(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      String target = replaceNullString(request.getParameter("target"));
      String type = replaceNullString(request.getParameter("type"));
      String ctxType = request.getParameter("ctxType");
        if (ctxType == null)
          ctxType = "Databases";

      Hashtable props = new Hashtable();
      Hashtable events = new Hashtable();
      props.put("type", type);
      props.put("target", target);
      props.put("event", "load");
      props.put("ctxType", ctxType);
      return URLUtil.getURL(request.getContextPath()+"/console/"+"database/instance/archivePurgeAlertLog", props);
  }
  /**
   * Same pattern as the alert log link, but for the trace file archive and purge page.
   */
  private String getTraceArchivePurgeUrl(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      String target = replaceNullString(request.getParameter("target"));
      String type = replaceNullString(request.getParameter("type"));
      String ctxType = request.getParameter("ctxType");
        if (ctxType == null)
          ctxType = "Databases";

      Hashtable props = new Hashtable();
      Hashtable events = new Hashtable();
      props.put("type", type);
      props.put("target", target);
      props.put("event", "load");
      props.put("ctxType", ctxType);

      return URLUtil.getURL(request.getContextPath()+"/console/"+"database/instance/archivePurgeTraceFile", props);
  }

  /**
   * Maps a link constant to a console page path, then formats it. UIX pages go through getUixURL
   * with target, type and a doLoad event. JSP pages get '?event=doLoad&type=…&target=…', with
   * reportType=badSqlReport for PROBLEM_SQL_LINK and a launch URL with ctxType for
   * ALERT_LOG_CONTENT_LINK. An unknown constant gives an empty path, so the URL ends at
   * '/console/'.
   */
  private static String getMetricDetailUrl(PageInfo pageInfo, int metricLink, int pageType)
  {
    String nameTmp;

    switch(metricLink)
    {
      case PROBLEM_SQL_LINK:
      case TOP_SQL_LINK:
         nameTmp = "database/instance/topSqlReport";
         break;

      case PROBLEM_TBSP_LINK:
          nameTmp = "database/monitoring/problemTbsp";
          break;

      case ARCH_USAGE_LINK:
                  nameTmp = "database/monitoring/archiveFull";
                  break;
      case DUMP_USAGE_LINK:
            nameTmp = "database/monitoring/dumpFull";
          break;

       case  ALERT_LOG_LINK:
             nameTmp = "database/monitoring/alertLogEntries";
             break;

        case ALL_ALERTS_LINK:
            // List of all alerts
             nameTmp = "monitoring/statusCurrent";
             break;

        case SQL_WORKBENCH_LINK:
            // SQL workbench
            nameTmp = "database/tuning/sqlEditor";
            break;

        case DUPLICATE_SQL_LINK:
            // Repeating SQL
            nameTmp = "database/instance/sqlReuse";
            break;

        case ALERT_LOG_CONTENT_LINK:
            // Display Alert Log
            nameTmp = "database/instance/alertLogContent";
            break;

        case STG_PERF_LINK:
            // Segment Advisor
            nameTmp = "database/stgAdv/problems";
            break;

        case SEG_ADV_LINK:
            // Segment Shrink Advisor
            nameTmp = "database/shrinkAdv/shrinkAdv";
            break;

        default:
             nameTmp = "";
             break;
     }

    // set up new page info if we are linking to a uix page
    HttpServletRequest request = pageInfo.getServletRequest();

    String target = replaceNullString(request.getParameter("target"));
    String type = replaceNullString(request.getParameter("type"));

    // Null target and type were already replaced by '', so encoding and the property maps never
    // receive null.
    if (pageType==UIX_PAGE)
    {
      nameTmp = request.getContextPath() + "/console/"+nameTmp;
      Hashtable props = new Hashtable();
      Hashtable events = new Hashtable();
      props.put("type", type);
      props.put("target", target);
      events.put("event","doLoad");
      return URLUtil.getUixURL(request, (HttpServletResponse) pageInfo.getServletResponse(),pageInfo.getServletContext(), nameTmp,props,events);
    }
    else // jsp links
    {

        // Both SQL constants share the topSqlReport path; this test adds the bad-SQL report type
        // only for PROBLEM_SQL_LINK.
        if (metricLink==PROBLEM_SQL_LINK)
         return request.getContextPath() + "/console/"+nameTmp + "?event=" + "doLoad" + "&type=" + URLUtil.encode(type) +
              "&target=" + URLUtil.encode(target) + "&reportType=" + "badSqlReport";

      else if (metricLink==ALERT_LOG_CONTENT_LINK)
      {
         String ctxType = request.getParameter("ctxType");

         if (ctxType == null)
         ctxType = "Databases";

         Hashtable props = new Hashtable();
         Hashtable events = new Hashtable();
         props.put("type", type);
         props.put("target", target);
         props.put("event", "launch");
         props.put("ctxType", ctxType);

         return  URLUtil.getURL(request.getContextPath() +"/console/"+ nameTmp, props);
      }
      else
        return request.getContextPath() + "/console/"+nameTmp + "?event=" + "doLoad" + "&type=" + URLUtil.encode(type) +
            "&target=" + URLUtil.encode(target);
    }
  }

  /**
   * Sets up the appropriate choices for refresh tasks.  Refresh
   * choices are based on whether or not accessibility mode is enabled.
   * This method sets a request attribute
   * representing the last refresh choice by the user.
   * @param pageInfo the pageInfo object corresponding to the page.
   */
  protected void setupHomeRefreshChoices(PageInfo pageInfo)
  {
    // Home refresh: refreshHome RT_15 gives rate '15', RT_60 gives '60', and anything else gives
    // manual '-1'. autoHomeRefresh is 'false' only for the literal manual value.
    HttpServletRequest request = pageInfo.getServletRequest();
    String choice = request.getParameter("refreshHome");

    // use manual if accessibility mode

    String refreshHomeSelected = REAL_TIME_60;

    if (choice == null)
    {
      // Without the parameter the default is RT_60, or manual when isAccessibilityOn is true.
      if (isAccessibilityOn(pageInfo))
        choice = REAL_TIME_MANUAL;
      else
        choice = REAL_TIME_60;
    }

        String choiceValue;
    if (choice.equals(REAL_TIME_15))
    {
      choiceValue = "15";
      refreshHomeSelected = REAL_TIME_15;
    }
    else if (choice.equals(REAL_TIME_60))
    {
      choiceValue = "60";
      refreshHomeSelected = REAL_TIME_60;
    }
    else
    {
      choiceValue = "-1";
      refreshHomeSelected = REAL_TIME_MANUAL;
    }

    request.setAttribute("refreshHomeSelected", refreshHomeSelected);
    request.setAttribute("refreshHomeRate", choiceValue);
    request.setAttribute("autoHomeRefresh", (choice.equals(REAL_TIME_MANUAL) ? "false" : "true"));

    // build url of homepage
    String event = request.getParameter("event");
    if (event == null || event.isEmpty()) {
      event = "doLoad";
    }
    String sitemapRefreshUrl = request.getContextPath()+
                            "/console/database/instance/sitemap?event=" +  event +
                            getTargetInfoForLink(pageInfo) + "&pageNum=" + SitemapConstants.HOME_STR +
                            "&refreshHome=" + refreshHomeSelected;
    // The refresh URL keeps the current event (doLoad when absent), the target info, the home page
    // and the chosen rate. showLast=true is added when the request has it.
    String showLast = request.getParameter("showLast");
    if (showLast != null && showLast.equals("true")) {
        sitemapRefreshUrl += "&showLast=true";
    }
    request.setAttribute("sitemapRefreshUrl", sitemapRefreshUrl);

    try
    {
      // A failure to set the refresh time is ignored, so the page still renders without that text.
      TimeUtil.setRefreshTime(request, new Date(), sitemapRefreshUrl);
    }
    catch(Exception e) {}
    request.setAttribute("showLastDest", sitemapRefreshUrl + "&showLast=true");
  }

  protected void setupViewModeChoices(PageInfo pageInfo)
  {
    // The view mode defaults to SQL and is only echoed into the request.
    HttpServletRequest request = pageInfo.getServletRequest();
    String choice = request.getParameter("viewModeChoice");

    if (choice == null)
    {
        choice = SQL_VIEW_MODE;
    }

    request.getSession(true);
    request.setAttribute("viewModeChoiceSelected", choice);
  }

  /**
   * Sets up the appropriate choices for refresh tasks.  Refresh
   * choices are based on whether or not accessibility mode is enabled.
   * This method sets up some local attributes that will be used
   * by the calling method.
   * @param pageInfo the pageInfo object corresponding to the page.
   */
  protected void setupRefreshChoices(PageInfo pageInfo)
  {
    // The performance page defaults to RT_15, or manual in accessibility mode, unlike the home
    // page's RT_60. The rate mapping is the same.
    HttpServletRequest request = pageInfo.getServletRequest();
    String choice = request.getParameter("refreshChoice");

    // use manual if accessibility mode

    if (choice == null)
    {
      if (isAccessibilityOn(pageInfo))
        choice = REAL_TIME_MANUAL;
      else
        choice = REAL_TIME_15;
    }

        String choiceValue;
    if (choice.equals(REAL_TIME_15))
      choiceValue = "15";
    else if (choice.equals(REAL_TIME_60))
      choiceValue = "60";
    else
      choiceValue = "-1";

    // The same rate goes to the GIF and SVG attributes and, as a query fragment, to
    // refreshChoiceFlex; for example, RT_60 gives '&refreshChoice=60'.
    request.setAttribute("refreshChoiceGIF", choiceValue);
    request.setAttribute("refreshChoiceSVG", choiceValue);
    request.setAttribute("refreshChoiceFlex", "&refreshChoice=" + choiceValue);
    request.setAttribute("refreshChoiceSelected", choice);
    request.setAttribute("manualSelected", (choice.equals(REAL_TIME_MANUAL) ? "true" : "false"));
  }

  /**
   * Resets any existing beans for the given page controller.
   * Also remove bean from session.
   * @param pageInfo the pageInfo.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    // Clears five cached entries: both instance beans, the historical bean, the waits bean and the
    // RAC switch list. The next getBean, getHistoricalBean, getWaitsBean and
    // setSwitchToListForRacInst calls rebuild them.
    setCachedObject(pageInfo, getDefaultBeanName(pageInfo), null);
    setCachedObject(pageInfo, "defaultExpressBean", null);
    setCachedObject(pageInfo, getHistoricalBeanName(), null);
    setCachedObject(pageInfo, getWaitsBeanName(), null);
    setCachedObject(pageInfo, RAC_SWITCH_TO_LIST, null );

  }


    /**
     * Sets up the state of the historical performance page bean.
     * @param pageInfo the pageInfo object.
     * @param histBean the histBean bean to set up.
     */
    private void setupHistPerfPageBean(HistPerfPageBean histBean,
                                      PageInfo pageInfo)
    {
        // Validates the interval, requires at least three snapshots inside it, loads the data and,
        // outside standalone mode, also loads repository data. Too few snapshots or an
        // SQLException become an INTERVAL_INVALID_SNAP_NUM warning in intervalWarning. A missing
        // instance becomes NO_STATSPACK_FOUND in intervalError. Other failures are only logged.
        // For example, an interval holding 2 snapshots marks the bean invalid and sets the
        // warning.
        HttpServletRequest request = pageInfo.getServletRequest();
        String exceptionText = null;
        String exceptionType = null;
        ResourceBundle resBundle = ResourceBundle.getBundle
        (DBMsg.class.getName(), request.getLocale());

        try
        {
             // Validation and the snapshot count run before doGetData, so an invalid interval
             // never reaches the data load.
             histBean.validateTimeInterval();

             // Make sure the interval covers an reasonable number
             // of snapshots before trying to look for statistics in
             // the repository/OEM metrics
             if (histBean.getInstance().getSnapshotTimestamps(
                        histBean.getTimeInterval().getInterval()).length < 3)
             {
                 histBean.setIntervalValid(false);

                 throw new InvalidIntervalException();
             }

             histBean.doGetData();

             EMConnection conn=null;

             ConnectionService connSrv = (ConnectionService)
                ServiceUtil.getService(
                     pageInfo.getServletContext(),ConnectionService.class.getName());

             // Repository data comes only through the connection service, so standalone mode keeps
             // just the data from doGetData.
             if (!isStandaloneMode(pageInfo))
             {

             conn = (EMConnection)connSrv.getConnection((HttpServletRequest)pageInfo.getServletRequest());
             histBean.initFromRepository(conn);
         }
        }

        catch (InvalidIntervalException iie)
        {
            exceptionText =
                        resBundle.getString("INTERVAL_INVALID_SNAP_NUM");
            exceptionType = "warning";
        }
        catch (SQLException e)
        {
            exceptionText =
                        resBundle.getString("INTERVAL_INVALID_SNAP_NUM");
            exceptionType = "warning";
        }
        catch (NoSuchInstanceException nsie)
        {
            exceptionText =
                        resBundle.getString("NO_STATSPACK_FOUND");
            exceptionType = "error";
        }
        catch (Exception ignore)
        {
           s_log.error(ignore,ignore);
        }

        // Handle any exceptions here
        if (exceptionType != null)
        {
            Hashtable invalidInterval = new Hashtable();
            invalidInterval.put("exceptionText", exceptionText);
            if (exceptionType.equals("warning"))
            {
                request.setAttribute("intervalWarning", invalidInterval);
            }
            else
            {
                request.setAttribute("intervalError", invalidInterval);
            }
        }
    }

    private void setupHistBean(BaseWaitsBean histBean, PageInfo pageInfo)
    {
        // Makes sure the waits bean has an interval, then validates it and loads data. The data
        // load runs only when validation produced no warning or error. A shut-down instance
        // produces no message, and its data is still loaded.
        HttpServletRequest request = pageInfo.getServletRequest();

        Locale locale = NLSUtil.getClientLocale(request);
        TimeInterval timeInterval = histBean.getTimeInterval();

        // With no interval a default one is made. If the request names an interval that the
        // default does not include, the range is rebuilt around it, and the slider is placed on
        // the requested interval either way.
        if (timeInterval == null)
        {
            timeInterval = new TimeInterval(histBean.getInstance().getInstanceTimeZone(), locale, 2);
            Interval requestInterval = getIntervalFromRequest(pageInfo);
            if (requestInterval != null)
            {
                // If the default interval does not include the requested one,
                // use a range from one day before to six days after its start.
                if (!timeInterval.getInterval().includes(requestInterval))
                {
                    // The range runs from MILLI_1_DAY before the requested start to 518400000 ms
                    // (6 × MILLI_1_DAY) after it. For example, a start at day D gives a range of
                    // D−1 to D+6.
                    timeInterval =
                        new TimeInterval(locale,
                                         new Timestamp(requestInterval.getStartTime().getTime() - MILLI_1_DAY),
                                         new Timestamp(requestInterval.getStartTime().getTime() + 518400000L));
                }
                BaseWaitsAreaChart chart = histBean.getWaitsChart();
                chart.setSliderStartTime(new Long(requestInterval.getStartTime().getTime()));
                chart.setSliderEndTime(new Long(requestInterval.getEndTime().getTime()));
            }
            histBean.setTimeInterval(timeInterval);
        }

        String exceptionText = null;
        String exceptionType = null;
        ResourceBundle resBundle = ResourceBundle.getBundle
        (DBMsg.class.getName(), locale);

        try
        {
             histBean.validateTimeInterval();

             // Make sure the interval covers an reasonable number
             // of snapshots before trying to look for statistics in
             // the repository/OEM metrics
             if (histBean.getInstance().getSnapshotTimestamps(
                        timeInterval.getInterval()).length < 3)
             {
                 histBean.setIntervalValid(false);

                 throw new InvalidIntervalException();
             }
        }
        catch (InvalidIntervalException iie)
        {
            exceptionText =
            resBundle.getString("INTERVAL_INVALID_SNAP_NUM");
            exceptionType = "warning";
        }
        catch (SQLException e)
        {
            exceptionText =
            resBundle.getString("INTERVAL_INVALID_SNAP_NUM");
            exceptionType = "warning";
        }
        catch (NoSuchInstanceException nsie)
        {
            exceptionText =
            resBundle.getString("NO_STATSPACK_FOUND");
            exceptionType = "error";
        }
        catch (InstanceShutdownException e)
        {
        }

        // Only a clean validation, or a shutdown exception, lets doGetData run; its failures are
        // logged.
        if (exceptionType == null)
        {
            try
            {
                histBean.doGetData();
            }
            catch (Exception ignore)
            {
                s_log.error(ignore,ignore);
            }
        }
        // Handle any exceptions here
        if (exceptionType != null)
        {
            Hashtable invalidInterval = new Hashtable();
            invalidInterval.put("exceptionText", exceptionText);
            if (exceptionType.equals("warning"))
            {
                request.setAttribute("intervalWarning", invalidInterval);
            }
            else
            {
                request.setAttribute("intervalError", invalidInterval);
            }
        }
    }

    /**
     * Gets the base name used by the waits bean.
     */
    protected String getWaitsBeanName()
    {
       // Cache key and request attribute name of the BaseWaitsBean.
       return ("waitsBean");
    }

    /**
     * Gets the base name for the chart bean in session
     */
    protected String getWaitsChartBeanName()
    {
       // Session key under which the historical flows store the waits chart after setting its
       // slider.
       return ("waitsChart");
    }

    /**
     * Gets the waits bean used for historical performance page displays.  This
     * bean is initialized with information representing historical AWR or
     * Statspack data, and is cached once created.
     * @param pageInfo the pageInfo object.
     * @return the bean, or null if unable to resolve.
     */
    protected BaseWaitsBean getWaitsBean(PageInfo pageInfo)
    {
        // Builds the waits bean once per cache, with the client locale and the target properties.
        // A failed init is logged, and the bean created before the failure is still cached.
        HttpServletRequest request = pageInfo.getServletRequest();
        BaseWaitsBean object = (BaseWaitsBean)getCachedObject(pageInfo, getWaitsBeanName());

        if (object == null)
        {
            try
            {
                Locale locale = NLSUtil.getClientLocale(request);

                object = (BaseWaitsBean)BaseWaitsBean.class.newInstance();
                object.setLocale(locale);
                setBeanProperties(pageInfo, object);

                // must be called before init()
                object.setDefaultTimeRange(5, 7);

                object.init(getEMConnection(pageInfo));
            }
            catch (Exception e)
            {
                s_log.error(e, e);
            }

            if (object != null)
            {
                setCachedObject(pageInfo, getWaitsBeanName(), object);
            }
        }

        return object;
    }

       /**
        * This method is used to set up the page part containing
        * the Change State button
        * @param pageInfo the pageContext object corresponding to the
        * @param currentStatus, String value
        */
        private void setChangeStateButtonLabel(PageInfo pageInfo,String currentStatus)
        {
           // A null status gives the generic CHANGE_STATE label and returns early. Otherwise the
           // label is chosen as in setRequestAttributes.
           HttpServletRequest request = pageInfo.getServletRequest();
           ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

           if ( currentStatus == null)
           {
            request.setAttribute("changeStateButtonLabel", rb.getString("CHANGE_STATE"));
            return;
           }

           String changeStateButtonLabel = "";

           if(currentStatus.equals("1"))
           {
              changeStateButtonLabel = rb.getString("SHUTDOWN");
           }
           else if(currentStatus.equals("0"))
           {
              changeStateButtonLabel = rb.getString("STARTUP");
           }
           else
           {
              changeStateButtonLabel = rb.getString("CHANGE_STATE");
           }

           request.setAttribute("changeStateButtonLabel", changeStateButtonLabel);
        }

  private static String replaceNullString(String s)
    {
        if (s == null)
        {
            s = "";
        }

        return s;
    }

    /**
     * Utility to determine whether the console is running in standalone mode.
     * The mode is read from the session attribute "db.adm.ConsoleMode";
     * the value "dbStandalone" indicates standalone mode.
     * @param pageInfo the pageInfo.
     * @return true if standalone mode, false if not.
     */
    private boolean isStandaloneMode(PageInfo pageInfo)
    {
        // getSession(true) creates a session when none exists, so the lookup never sees a null
        // session.
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        String mode = (String)session.getAttribute("db.adm.ConsoleMode");

        if ((mode != null) && (mode.equals("dbStandalone")))
        {
             return true;
        }
        else
            return false;
    }


    /**
     * Utility to determine whether the console is running in embedded
     * database console mode.
     * @param pageInfo the pageInfo.
     * @return true if embedded database console mode, false if not.
     */
    private boolean isEmbeddedDBMode(PageInfo pageInfo)
    {
      return (EMServletUtil.isEmbeddedDBConsoleMode());
    }

    /**
     * Spawns a separate thread which is used to pre-load metric
     * data.
     */
    private void _spawnPreloadThread(PageInfo pageInfo)
    {
       // Starts a preload only when the factory has no collector target yet for this session and
       // target, meaning getTarget returned null or threw. The credentials for the target are
       // passed to the preloader.
       ServletContext context = pageInfo.getServletContext();
       HttpServletRequest req = pageInfo.getServletRequest();
       HttpSession session = req.getSession(true);

       DBInstance s = getInstanceBean(pageInfo);
       String targetName = s.getTargetName();
       String targetType = s.getTargetType();

       MetricCollectorTargetFactory factory =
           MetricCollectorTargetFactory.getFactory(context);

       String[] creds = DBUtil.getCredential(req, targetName, targetType);
       MetricCollectorTarget target = null;

       try
       {
           target = factory.getTarget(session,
                                      targetName,
                                      targetType,
                                      creds,
                                      false);
       }
       catch (Exception e)
       {
       }

        // A null target means no collector exists yet; an existing one skips the thread entirely.
        if (target == null)
        {
           Runnable r1 = new MetricCollectorPreloader(factory,
                                                      session,
                                                      targetName,
                                                      targetType,
                                                      creds);

           Thread preloadThread = new Thread(r1, "PreloadThread");
           Thread currentThread = Thread.currentThread();
           int currPriority = currentThread.getPriority();
           // The thread runs one priority step below the request thread but never below
           // MIN_PRIORITY; for example, a request at priority 5 gives 4.
           preloadThread.setPriority(Math.max(Thread.MIN_PRIORITY, currPriority - 1));
           preloadThread.start();
        }
    }

    /**
     * This is a utility method used for determining where to return to from blackout pages etc.
     */

    private static String setupBlackoutReturnUrl(HttpServletRequest request,
                                                 String targetName,
                                                 String targetType)
    {
        String returnUrl = "";

        // rac_database targets use the RAC home page URL; every other type uses the page 1 home
        // URL.
        if (targetType.equals("rac_database"))
        {
            returnUrl = RacLinkingUtil.getHomepageURL(request, targetName, targetType);
        }
        else
            returnUrl = LinkingUtil.getHomepageURL(1, request.getContextPath(), targetName, targetType);

        return returnUrl;
    }

    /**
     * This method is used to check if we are in embedded db console mode and non-rac.
     */
    private static boolean isDBEmbeddedModeAndSingleInstance(PageInfo pageInfo)
    {
      return isDBEmbeddedModeAndSingleInstance(pageInfo.getServletContext(), pageInfo.getServletRequest());
    }
    private static boolean isDBEmbeddedModeAndSingleInstance(ServletContext context, HttpServletRequest request)
    {
       // True only in embedded DB console mode, for a target not launched from a RAC instance.
       boolean isRAC = RacTargetUtil.isLaunchedFromRacInstance(context, request);
       boolean embeddedMode = EMServletUtil.isEmbeddedDBConsoleMode();
       if (embeddedMode && !isRAC)
          return true;
       else
           return false;
    }
    
    /**
     * Determines if accessibility is on.
     *
     * @param pageInfo the pageInfo.
     * @return true if true.
     */
    public static boolean isAccessibilityOn(PageInfo pageInfo)
    {
         // Returns true only when the configuration is not in inaccessible mode and the user-agent
         // header contains one of two web test client names. Other clients get false, so usingSVG
         // is true for them. The renderer servlet is read from the request attribute to build the
         // rendering context.
         HttpServletRequest request = pageInfo.getServletRequest();
         Servlet svlt = (Servlet)request.getAttribute("oracle.sysman.emSDK.svlt.EMServlet");
         ServletRenderingContext ctx =
                            new ServletRenderingContext(request,
                                         (HttpServletResponse)pageInfo.getServletResponse(),
                                         svlt.getServletConfig());

         Configuration config = ctx.getConfiguration();
         boolean usingWebTester = false;
         String reqHeader = request.getHeader("user-agent");

         // Detect web testing clients by their user agent
         if (reqHeader != null &&
            ((reqHeader.indexOf("Oracle HTTPClient") != -1) || (reqHeader.indexOf("RPT-HTTPClient") != -1)))
         {
                 usingWebTester = true;
         }
         // Both conditions must hold; a test client alone, or accessible mode alone, is not
         // enough.
         return (!AccessibilityMode.isInaccessibleMode(config) && usingWebTester);
   } // end of isAccessibilityOn()
   
   /**
     * Returns the opposite of isAccessibilityOn.
     */
    public static boolean getUseSVG(PageInfo pageInfo)
    {
        // Inverse of isAccessibilityOn; usingSVG returns the same value.
        return (!isAccessibilityOn(pageInfo));
    } 

  /**
    * Same as getUseSVG.
    */

    public static boolean usingSVG(PageInfo pageInfo)
    {
        return getUseSVG(pageInfo);
    }

    private void logFeatureUsageHomePage(PageInfo pageInfo)
    {
        DBInstance dbinst = getInstanceBean(pageInfo);

        if (!isVersion10gR205OrHigher(pageInfo,dbinst))
            return;
       
        String featureName = "GC";

        if (isEmbeddedDBMode(pageInfo))
            featureName = "DBC";

        FeatureUsageUtils.logFeatureUsage(pageInfo, featureName, false);
    }

    private void logFeatureUsagePerformancePage(PageInfo pageInfo)
    {    
        String featureName = "Diagnostic";
        FeatureUsageUtils.logFeatureUsage(pageInfo, featureName, true);
    }

    /**
     * Reads the fixed_date database parameter through the EM connection. Any value other than null
     * or 'NONE' counts as set, and errors leave the result false.
     */
    private boolean getFixedDate(PageInfo pageInfo)
    {
       pageInfo.getServletRequest();

       boolean isFixedDate = false;

       try
        {
            EMConnection conn = getEMConnection(pageInfo);
            String fixedDate = null;

            if (conn != null)
            {
                fixedDate = conn.getDatabaseParameter("fixed_date");
                if ((fixedDate != null) && (!fixedDate.equals("NONE")))
                    isFixedDate = true;

            }

        }
        catch (Exception e)
        {
            s_log.error(e, e);
        }

       return isFixedDate;
    }

    protected String onFixedDate(PageInfo pageInfo)
    {
        // Confirmation page for a fixed_date setting. The back link goes to the page 1 home URL.
        // The delete link opens the init parameter search for fixed_date with target, type,
        // cmeTarget and cmeType copied from the request.
        HttpServletRequest request = pageInfo.getServletRequest();
        String deleteURL = "";
        String backURL = "";

        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle rb2 = NLSUtil.getBundle(DBMsg.class.getName(), request);
        String deleteMsg = rb2.getString("CHECK_FIXED_DATE"); // message explaining the consequences of removing fixed date.


        Hashtable hashtable = new Hashtable();
        hashtable.put("titleText", rb.getString("CONFIRMATION"));
        hashtable.put("msgText", deleteMsg);
        request.setAttribute("msgTable", hashtable);

        backURL = LinkingUtil.getHomepageURL(1,
                    request.getContextPath(),request.getParameter("target"), request.getParameter("type"));

        // appendParams adds the named request parameters to the relative initParameters URL, whose
        // trailing '&' is there for them to follow.
        deleteURL = ParamUtil.appendParams("initParameters?initParamName=" + "fixed_date"
                                            + "&event=findParameter" + "&",
                              "target,type,cmeTarget,cmeType", request);

        request.setAttribute("deleteURL", deleteURL);
        request.setAttribute("backURL", backURL);

        request.setAttribute("uixDBObjectBundle",new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),
              request)));

        return CONFIRM_JSP;
    }

    public static String getFixedDateURL(String contextPath, String target, String type)
    {
        // Builds the URL onDoLoad redirects to: the fixedDate event on page 2, with encoded target
        // and type.
        return contextPath + "/console/database/instance/sitemap?event=fixedDate&pageNum=2&target="
                + URLUtil.encode(target) + "&type=" + URLUtil.encode(type);
    }

    public static CSSStyle getCriticalStyle()
    {
        // The style is created on the first call and then shared. It is fully built before the
        // field is assigned, and the same pattern applies to the warning and healthy styles below.
        if (s_criticalStyle == null)
        {
            CSSStyle style = new CSSStyle();
            style.setProperty( "color", "#ff0000" );

            s_criticalStyle = style;
        }
        return s_criticalStyle;
    }

    public static CSSStyle getWarningStyle()
    {
        if (s_warningStyle == null)
        {
            CSSStyle style = new CSSStyle();
            style.setProperty( "color", "#ff9900" );

            s_warningStyle = style;
        }
        return s_warningStyle;
    }

    public static CSSStyle getHealthyStyle()
    {
        if (s_healthyStyle == null)
        {
            CSSStyle style = new CSSStyle();
            style.setProperty( "color", "#ff9900" );

            s_healthyStyle = style;
        }

        return s_healthyStyle;
    }


  /**
   * Logger for the em.db.perf.sitemap category, shared by the static and instance methods. It is
   * assigned when the class is initialized, before any of them can run.
   */
  private static Log4jLogger s_log =
      Log4jLogger.getInstance("em.db.perf.sitemap");
}
