/*
 * Builds navigation Link entries for the cluster database console pages and appends them to a
 * caller-supplied Vector, in the order they should be shown. The composite entry points read
 * target and type from the request, falling back to the session. They resolve the parent
 * "rac_database" target and its ClusterName property through RacTargetUtil, then call
 * addTargetLinks, which appends tab entries, a cluster link and a database link in that order.
 * Page-specific helpers then append one more link, and an instance link when the current type is
 * not "rac_database". Each link gets a name, a URL made from the context path, a page constant and
 * a Hashtable of query parameters, and a localized label.
 */
package oracle.sysman.db.rac;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.smap.SitemapConstants;

/**
 * A factory class for building links.
 */

public class RacLinkFactory extends BaseLinkFactory
{

  // This is the site map page for the RAC database
  public static final String RAC_SITE_MAP_PAGE = "/console/rac/racSitemap";
  /**
   * Context-relative page paths. Each one is appended to request.getContextPath() before
   * URLUtil.getURL adds the query parameters, so each must start with a slash.
   */
  public static final String CLUSTER_SITE_MAP_PAGE = "/console/rac/cluster/racClusterSitemap";
  public static final String RAC_HEALTH_PAGE = "/console/rac/racHealth";
  /**
   * Destination of addDrillDownsLink, which sends only target and type, with no event parameter.
   */
  public static final String RAC_DRILLDOWNS_PAGE = "/console/rac/racDrillDowns";  
  /**
   * Instance sitemap used by the instance links. Callers pass the same pageNum as the database
   * link so that both entries open on the same page number.
   */
  public static final String INST_SITE_MAP_PAGE = "/console/database/instance/sitemap";
  /**
   * Destination of addThruputLink; the link text is the drill-down string the caller passes, not a
   * bundle entry.
   */
  public static final String RAC_THRUPUT_PAGE = "/console/rac/racThruput";  
  /**
   * Default destination of addRacTopSessionsLink. addRACSessionAsConsumerTargetLinks also passes
   * this path literally as a consumerLink.
   */
  public static final String RAC_TOP_SESSIONS_PAGE = "/console/rac/racTopSessions";  
  /**
   * Used by addRacTopConsumersLink only when the caller gives no consumerLink of its own.
   */
  public static final String RAC_TOP_CONSUMERS_PAGE = "/console/rac/racTopConsumersOverview";  
  /**
   * Destination of addRacLocksLink, which always adds viewBy=blockingLocks to the query.
   */
  public static final String RAC_TOP_LOCKS_PAGE = "/console/rac/racLock";  
  
  
  
  /**
   * Registers the factory under the name "rac" through BaseLinkFactory.setName. Every helper below
   * is static and reads nothing from the instance.
   */
  public RacLinkFactory()
  {
    super();
    setName("rac");
  }

  /**
   * Method getNavigatorPath
   * 
   * @param context
   * @param request
   * @param baseLink
   * 
   * @return null
   */
  public Link[] getNavigatorPath(ServletContext context,
                                 HttpServletRequest request, Link baseLink)
  {
    // No navigator path is produced here; pages build their paths through the static add methods
    // of this class instead.
    return null;
  }

  /**
   * Adds Target Tab Links
   * 
   */
  public static void addTabsInfo(ServletContext context, HttpServletRequest request,
                                 Link baseLink, Vector vect)
  {
    // With parentPath left null, the mode checks below decide which root entries are appended. The
    // LinkFactoryManager lookup result is not read afterwards.
    Link[] parentPath = null;

    LinkFactoryManager lfm = (LinkFactoryManager) ServiceUtil
                                 .getService(
                                             context, 
                                             "oracle.sysman.emSDK.nav.LinkFactoryManager");Link tmpLink = null;

    // The root entries depend on the console mode. Enterprise mode appends three plain Links ("/",
    // "targets", "cluster"), embedded console mode appends two SelectionLinks, standalone mode
    // appends only "/", and any other mode appends nothing.
    if (parentPath == null || parentPath.length == 0)
    {
      if (EMServletUtil.isEnterpriseMode())
      {
        tmpLink = new Link();
        tmpLink.setName("/");
        vect.addElement(tmpLink);

        tmpLink = new Link();
        tmpLink.setName("targets");
        vect.addElement(tmpLink);

        tmpLink = new Link();
        tmpLink.setName("cluster");
        vect.addElement(tmpLink);
        
      }
      else if (EMServletUtil.isEmbeddedDBConsoleMode())
      {
        // SelectionLink entries carry only a name here; no destination or text is set on them in
        // this method.
        vect.addElement(new SelectionLink("/"));        
        String globalTabName="databaseHome";// default type...
        // A request parameter type=cluster means the page was reached from the cluster home, so
        // the second tab becomes clusterHome instead of databaseHome. Any other value, or no
        // parameter, keeps databaseHome.
        if("cluster".equals(request.getParameter("type")))
          globalTabName="clusterHome";// we're from cluster...
        
        vect.addElement(new SelectionLink(globalTabName));
      }
      else
      if (EMServletUtil.isDBStandaloneMode())
      {
        vect.addElement(new SelectionLink("/"));
      }
    }
    else
    {
      for (int i = 0; i < parentPath.length; i++)
      {
        vect.addElement(parentPath[i]);
      }
    }
  }

  /**
   * Adds Target Links
   * 
   * @param context
   * @param request
   * @param clusterName
   * @param dbName
   * @param vect
   */
  public static void addTargetLinks(ServletContext context,
                                    HttpServletRequest request, 
                                    String clusterName,
                                    String dbName, 
                                    Vector vect)
  {
    // The three calls fix the order of the path: tab entries, then the cluster link, then the
    // database link. The database link picks its page from the request's pageNum parameter,
    // through the four-argument addRacLinks.
    Link link = new Link();
    addTabsInfo(context, request, link, vect);
    addRacClusterLinks(context, request, clusterName, vect);
    addRacLinks(context, request, dbName, vect);
  }

  /**
   * Adds Target Links
   * 
   * @param context
   * @param request
   * @param clusterName
   * @param dbName
   * @param dbPageNum
   * @param vect
   */
  public static void addTargetLinks(ServletContext context,
                                    HttpServletRequest request, 
                                    String clusterName,
                                    String dbName, 
                                    int dbPageNum,
                                    Vector vect)
  {
    // Same sequence as above, but the database link is built for the explicit dbPageNum. For
    // example, 3 becomes the string "3" before reaching addRacLinks.
    Link link = new Link();
    addTabsInfo(context, request, link, vect);
    addRacClusterLinks(context, request, clusterName, vect);
    addRacLinks(context, request, dbName, dbPageNum, vect);
  }

  /**
   * Adds Target Links
   * 
   * @param context
   * @param request
   * @param clusterName
   * @param dbName
   * @param dbPageNum
   * @param vect
   * @param refreshChoice
   * @param startLong
   * @param endLong
   */
  public static void addTargetLinks(ServletContext context,
                                    HttpServletRequest request, 
                                    String clusterName,
                                    String dbName, 
                                    int dbPageNum,
                                    Vector vect,
                                    String refreshChoice,
                                    String startLong,
                                    String endLong)
  {
    // This form passes refreshChoice, startLong and endLong explicitly. The performance page link
    // therefore keeps the caller's time window instead of reading those values from the request.
    Link link = new Link();
    addTabsInfo(context, request, link, vect);
    addRacClusterLinks(context, request, clusterName, vect);
    addRacLinks(context, request, dbName, String.valueOf(dbPageNum), vect,refreshChoice, startLong, endLong);
  }

  /**
   * Adds Cluster Link
   * 
   * @param context
   * @param request
   * @param cluster
   * @param vect
   */
  public static void addRacClusterLinks(ServletContext context,
                                        HttpServletRequest request, 
                                        String cluster,
                                        Vector vect)
  {
    request.getParameter("pageNum");  
    
    // The cluster link is built for page 1 in this overload.
    addRacClusterLinks(context, request, cluster, 1, vect);
  }

  /**
   * Adds Cluster Link
   * 
   * @param context
   * @param request
   * @param cluster
   * @param pageNum
   * @param vect
   */
  public static void addRacClusterLinks(ServletContext context,
                                        HttpServletRequest request, 
                                        String cluster, 
                                        int pageNum,
                                        Vector vect)
  {
    // Converts the page number to a string, because the string overload puts it straight into the
    // query parameters.
    addRacClusterLinks(context, request, cluster, String.valueOf(pageNum), vect);
  }

  /**
   * Adds Cluster Link
   * 
   * @param context
   * @param request
   * @param cluster
   * @param pageNum
   * @param vect
   */
  public static void addRacClusterLinks(ServletContext context,
                                        HttpServletRequest request,
                                        String cluster,
                                        String pageNum,
                                        Vector vect)
  {    
    // skip this for embeddedDBconsole mode...
    if (!EMServletUtil.isEmbeddedDBConsoleMode())
    {
      // The cluster entry is skipped entirely in embedded console mode, where addTabsInfo already
      // supplies a clusterHome tab when the request has type=cluster.
      Link tmpLink = null;
      request.getSession();
      // A null or empty cluster name adds no link. A database whose ClusterName property resolves
      // to null or "" therefore shows no cluster entry in the path.
      if (cluster == null || cluster.equals(""))
        return;
      String target = cluster;
      String type = "cluster";
      tmpLink = new Link();
      // The link name combines type and target; for example, cluster "c1" gives "cluster:c1".
      tmpLink.setName(type + ":" + target);
      Hashtable params = new Hashtable();
      params.put("target", target);
      params.put("type", type);
      params.put("event", "doLoad");
      // Hashtable rejects null values with a NullPointerException, so pageNum must be non-null
      // when this overload is called directly.
      params.put("pageNum", pageNum);
      // For cluster "c1" and pageNum "1", the query carries target=c1, type=cluster, event=doLoad
      // and pageNum=1 on the cluster sitemap path. Hashtable keeps no fixed parameter order.
      String path = URLUtil.getURL((request.getContextPath()+CLUSTER_SITE_MAP_PAGE),
                                   params);			
      tmpLink.setDestination(path);
      ResourceBundle rb = NLSUtil.getBundle(
                RacCommonMsg.class.getName(), request);

      // The label is the localized CLUSTER_TYPE text, then a colon and the raw cluster name.
      tmpLink.setText(rb.getString("CLUSTER_TYPE")+": "+
                      target);
      vect.addElement(tmpLink);
    }
  }

  /**
   * Adds RAC Links
   * 
   * @param context
   * @param request
   * @param target
   * @param vect
   */
  public static void addRacLinks(ServletContext context,
                                 HttpServletRequest request, 
                                 String target, 
                                 Vector vect)
  {
    // Uses the request's pageNum when present; otherwise the link goes to the home page through
    // SitemapConstants.HOME_STR.
    String pageNum = request.getParameter("pageNum");
    // this may still be 1 or perf by default....
    if (pageNum != null)
    {
      addRacLinks(context, request, target, pageNum, vect);
    }
    else
    {
      addRacLinks(context, request, target, SitemapConstants.HOME_STR, vect);
    }
  }

  /**
   * Adds RAC Links
   * 
   * @param context
   * @param request
   * @param target
   * @param pageNum
   * @param vect
   */
  public static void addRacLinks(ServletContext context,
                                 HttpServletRequest request, 
                                 String target, 
                                 int pageNum,
                                 Vector vect)
  {
    // Converts the page number to a string for the string overload, which compares it against
    // PERFORMANCE_STR.
    addRacLinks(context, request, target, String.valueOf(pageNum), vect);
  }

  /**
   * Adds RAC Links
   * 
   * @param context
   * @param request
   * @param target
   * @param pageNum
   * @param vect
   */
  public static void addRacLinks(ServletContext context,
                                 HttpServletRequest request, 
                                 String target, 
                                 String pageNum,
                                 Vector vect)
  {
    Link tmpLink = null;
    request.getSession();
    // A null target adds no link. An empty target is not checked and still produces a link.
    if (target == null)
      return;
    String type = "rac_database";
    tmpLink = new Link();
    tmpLink.setName(type + ":" + target);
    String path = null;
    // for perf page, use hashtable params...
    if (pageNum != null && pageNum.equals(
                SitemapConstants.PERFORMANCE_STR))
    {
      Hashtable params = new Hashtable();
      params.put("target", target);
      params.put("type", type);
      params.put("pageNum", pageNum);
      // pass down refresh period, period, etc. for perf page
      // unless it is null...
      if (pageNum.equals(SitemapConstants.PERFORMANCE_STR))
      {
        // Each time-window parameter is copied only when the request has it, because Hashtable
        // rejects null values.
        String refreshChoice = request.getParameter("refreshChoice");
        if(refreshChoice!=null)
        {
          params.put("refreshChoice", refreshChoice);
        }      
        String startLong = request.getParameter("startLong");
        if(startLong!=null)
        {
          params.put("startLong", startLong);
        }      
        String endLong = request.getParameter("endLong");
        if(endLong!=null)
        {
          params.put("endLong", endLong);
        }        
        // set rate type...
        String rateType = request.getParameter("rateType");
        // Maps the request's rateType to the numeric form the sitemap takes. Missing or
        // "statPerSec" gives "0", and "statPerTran" gives "1". Any other value passes through
        // unchanged, so "1" stays "1".
        if (rateType == null)
          rateType = "0"; // per second by default
        else if (rateType.equals("statPerSec"))
          rateType = "0"; // per second
        else if (rateType.equals("statPerTran"))
          rateType = "1"; // per tran...
        params.put("rateType", rateType);
      }
      // The event is added for both branches of the performance setup. It is set after the
      // optional parameters, but Hashtable order does not affect the URL contents.
      params.put("event", "doLoad");
      path = URLUtil.getURL((request.getContextPath()+RAC_SITE_MAP_PAGE),
                            params);
    }
    else
    {
      // Every page other than performance links to the database home URL built by RacLinkingUtil.
      path = RacLinkingUtil.getHomepageURL(request, target, type);
    }
    tmpLink.setDestination(path);      
    ResourceBundle rb = NLSUtil.getBundle(
                RacCommonMsg.class.getName(), request);

    // if the target has an '_[CONN]' suffix, chop it off
    // so it looks better on the link...
    if (target.indexOf("_[CONN]") != -1)
    {
      target = target.substring(0, target.indexOf("_[CONN]"));
    }
    // The label is the localized RAC_DATABASE text, then a colon and the trimmed target name.
    tmpLink.setText(rb.getString("RAC_DATABASE")+": "+
                      target);
    vect.addElement(tmpLink);      
  }

  /**
   * Adds RAC Links
   * 
   * @param context
   * @param request
   * @param target
   * @param pageNum
   * @param vect
   * @param refreshChoice
   * @param startLong
   * @param endLong
   */
  public static void addRacLinks(ServletContext context,
                                 HttpServletRequest request, 
                                 String target,
                                 String pageNum, 
                                 Vector vect,
                                 String refreshChoice,
                                 String startLong,
                                 String endLong)
  {
    Link tmpLink = null;
    request.getSession();
    // As in the request-driven overload, a null target adds nothing.
    if (target == null)
      return;
    String type = "rac_database";
    tmpLink = new Link();
    tmpLink.setName(type + ":" + target);
    String path = null;
    // for perf page, use hashtable params...
    if (pageNum != null && pageNum.equals(SitemapConstants.PERFORMANCE_STR))
    {
      Hashtable params = new Hashtable();
      params.put("target", target);
      params.put("type", type);
      params.put("pageNum", pageNum);
      // pass down refresh period, period, etc. for perf page
      if (pageNum != null && pageNum.equals(SitemapConstants.PERFORMANCE_STR))
      {
        // The caller's values are put without null checks. Hashtable.put throws
        // NullPointerException on a null value, so on the performance page all three must be
        // non-null.
        params.put("refreshChoice", refreshChoice);     
        params.put("startLong", startLong);
        params.put("endLong", endLong);
      }
      params.put("event", "doLoad");
      path = URLUtil.getURL((request.getContextPath()+RAC_SITE_MAP_PAGE),
                            params);
    }
    else
    {
      // The home page URL does not depend on the page number or on the time-window arguments.
      path = RacLinkingUtil.getHomepageURL(request, target, type);
    }
    tmpLink.setDestination(path);      
    ResourceBundle rb = NLSUtil.getBundle(
                RacCommonMsg.class.getName(), request);

    // if the target has an '_[CONN]' suffix, chop it off
    // so it looks better on the link...
    if (target.indexOf("_[CONN]") != -1)
    {
      // Trims the "_[CONN]" suffix from the label only, exactly as in the other addRacLinks
      // overload.
      target = target.substring(0, target.indexOf("_[CONN]"));
    }
    tmpLink.setText(rb.getString("RAC_DATABASE")+": "+
                      target);
    vect.addElement(tmpLink);      
  }

  /**
   * Adds Health Overview link
   * @param pageInfo
   * @param target
   * @param links
   */
  public static void addHealthOverviewLink(PageInfo pageInfo,
                                           String target,
                                           Vector links)
  {
    // Unpacks the PageInfo into its servlet context and request, and uses the default CHART view.
    addHealthOverviewLink(pageInfo.getServletContext(), pageInfo
            .getServletRequest(), target, links);
  }

  /**
   * Adds Health Overview link
   * @param context
   * @param request
   * @param target
   * @param vect
   */
  public static void addHealthOverviewLink(ServletContext context,
                                           HttpServletRequest request,
                                           String target,
                                           Vector vect)
  {
    // Delegates with viewChoice "CHART".
    addHealthOverviewLink(context, request, target, "CHART", vect);
  }

  /**
   * Adds Health Overview link
   * @param context
   * @param request
   * @param target
   * @param viewChoice
   * @param vect
   */
  public static void addHealthOverviewLink(ServletContext context,
                                           HttpServletRequest request,
                                           String target, 
                                           String viewChoice,
                                           Vector vect)
  {
    Link tmpLink = new Link();
    tmpLink.setName("HealthOverview");
    // Any "advanced" request parameter, even an empty one, switches the label to LIBRARY_CACHE.
    // The URL stays the same cluster wait page.
    String advanced = request.getParameter("advanced");
    boolean isAdvanced = (advanced != null);
    Hashtable params = new Hashtable();
    params.put("target", target);
    params.put("type", "rac_database");
    params.put("event", "doLoad");
    // The view is the caller's viewChoice, or CHART when none is given.
    params.put("viewChoice", (viewChoice != null) ? viewChoice : "CHART");
    // The wait page is always opened on the Cluster wait class, whichever label is shown.
    params.put("waitClass", "Cluster");
    // This link's destination is the cluster wait page path given literally here, with target,
    // type, event, viewChoice and waitClass as parameters.
    String path = URLUtil.getURL((request.getContextPath()+"/console/rac/racClusterWait"),
                                 params);
    tmpLink.setDestination(path);
    ResourceBundle rb = NLSUtil.getBundle(
                RacCommonMsg.class.getName(), request);
    tmpLink.setText(rb.getString("HEALTH_OVERVIEW"));
    // The HEALTH_OVERVIEW text set just above is replaced when the request is in advanced mode.
    if (isAdvanced)
      tmpLink.setText(rb.getString("LIBRARY_CACHE"));
    vect.addElement(tmpLink);
  }
  /**
   * Adds RAC Top Sessions link
   * @param context
   * @param request
   * @param target
   * @param vect
   */
  public static void addRacTopSessionsLink(ServletContext context,
      HttpServletRequest request,
      String target,
      Vector vect)
   {
    Link tmpLink = new Link();
    tmpLink.setName("topSessions");
    Hashtable params = new Hashtable();
    params.put("target", target);
    params.put("type", "rac_database");
    params.put("event", "doLoad");
    String path = URLUtil.getURL((request.getContextPath() + RAC_TOP_SESSIONS_PAGE), params);
    tmpLink.setDestination(path);
    // The label comes from DBMsg through ResourceBundle.getBundle with the request locale, instead
    // of through NLSUtil as the RacCommonMsg labels are.
    ResourceBundle rb = ResourceBundle
                              .getBundle(DBMsg.class.getName(), request.getLocale());
    tmpLink.setText(rb.getString("TOP_SESSIONS_HEADER"));
    vect.addElement(tmpLink);   
   }

  /**
   * Adds RAC Top Consumers link
   * @param context
   * @param request
   * @param target
   * @param consumerLink page to link to, or null for the top consumers overview
   * @param vect
   */
  public static void addRacTopConsumersLink(ServletContext context,
                                           HttpServletRequest request,
                                           String target, 
                                           String consumerLink,
                                           Vector vect)
   {
    // The destination is either consumerLink or the top consumers overview. Both are
    // context-relative and get the same target, type and event parameters.
    Link tmpLink = new Link();
    tmpLink.setName("topConsumers");
    Hashtable params = new Hashtable();
    params.put("target", target);
    params.put("type", "rac_database");
    params.put("event", "doLoad");
    String path;
    // A non-null consumerLink must be a context-relative path starting with a slash, because it is
    // appended directly to the context path.
    if (consumerLink != null)
      path = URLUtil.getURL((request.getContextPath() + consumerLink), params);
    else
      path = URLUtil.getURL((request.getContextPath()+RAC_TOP_CONSUMERS_PAGE), params);
    tmpLink.setDestination(path);
    ResourceBundle rb = ResourceBundle
                              .getBundle(DBMsg.class.getName(), request.getLocale());
    // The label is TOP_CONSUMERS whatever the destination, so a caller passing the top sessions
    // path still gets the consumers label.
    tmpLink.setText(rb.getString("TOP_CONSUMERS"));
    vect.addElement(tmpLink);   
   }

  /**
   * Adds RAC Enable SQL Trace link
   * @param request
   * @param vect
   */

  public static void addRacEnableSQLTraceLink(HttpServletRequest request,
                                           Vector vect)
   {
    // Creates a session if none exists. The link gets a name and a label but no destination in
    // this method.
    request.getSession(true);
    Link tmpLink = new Link();
    tmpLink.setName("enableSQLTrace");
    ResourceBundle rb = ResourceBundle
                              .getBundle(TopConsumersMsg.class.getName(), request.getLocale());
    tmpLink.setText(rb.getString("ENABLE_SQL_TRACE"));
    vect.addElement(tmpLink);   
   }


  /**
   * Adds RAC Disable SQL Trace link
   * @param request
   * @param vect
   */

  public static void addRacDisableSQLTraceLink(HttpServletRequest request,
                                           Vector vect)
   {
    // Mirrors addRacEnableSQLTraceLink: it sets a name and a DISABLE_SQL_TRACE label, with no
    // destination set here.
    request.getSession(true);
    Link tmpLink = new Link();
    tmpLink.setName("disableSQLTrace");
    ResourceBundle rb = ResourceBundle
                              .getBundle(TopConsumersMsg.class.getName(), request.getLocale());
    tmpLink.setText(rb.getString("DISABLE_SQL_TRACE"));
    vect.addElement(tmpLink);   
   }

  /**
   * Adds RAC Top Services link
   * 
   * @param request
   * @param vect
   */
  public static void addRacTopServicesLink(HttpServletRequest request,
                                           Vector vect)
  {
    // The target comes from the request parameter, or from the session attribute "target" when the
    // request has none. It may still be null and is passed on as is.
    HttpSession session = request.getSession(true);
    String target = request.getParameter("target");
    if (target == null)
    {
      target = (String) session.getAttribute("target");
    }
    // refreshChoice is passed on as read, possibly null. Unlike addRacServiceDetailsLink, no "15"
    // default is applied.
    String refreshChoice = request.getParameter("refreshChoice");

    Link tmpLink = new Link();
    tmpLink.setName("topServices");

   
    // The first argument of getTopConsumerURL is the only difference in the URL among this method
    // and the three below: 0 here, then 1, 2 and 3.
    String path = RacLinkingUtil.getTopConsumerURL(0, request.getContextPath(), "doLoad", target, "rac_database",refreshChoice);
                            

    tmpLink.setDestination(path);
    ResourceBundle rb = ResourceBundle
                              .getBundle(DBMsg.class.getName(), request.getLocale());
    tmpLink.setText(rb.getString("TOP_CONSUMERS"));
    vect.addElement(tmpLink);
  }

  /**
   * Same steps as addRacTopServicesLink, but the link is named topSM and 1 is passed to
   * getTopConsumerURL. The label is still TOP_CONSUMERS.
   */
  public static void addRacTopSMLink(HttpServletRequest request,
                                           Vector vect)
  {
    HttpSession session = request.getSession(true);
    String target = request.getParameter("target");
    if (target == null)
    {
      target = (String) session.getAttribute("target");
    }
    String refreshChoice = request.getParameter("refreshChoice");

    Link tmpLink = new Link();
    tmpLink.setName("topSM");

   
    String path = RacLinkingUtil.getTopConsumerURL(1, request.getContextPath(), "doLoad", target, "rac_database",refreshChoice);
                            

    tmpLink.setDestination(path);
    ResourceBundle rb = ResourceBundle
                              .getBundle(DBMsg.class.getName(), request.getLocale());
    tmpLink.setText(rb.getString("TOP_CONSUMERS"));
    vect.addElement(tmpLink);
  }

  /**
   * Same steps as addRacTopServicesLink, but the link is named topSMA and 2 is passed to
   * getTopConsumerURL.
   */
  public static void addRacTopSMALink(HttpServletRequest request,
                                           Vector vect)
  {
    HttpSession session = request.getSession(true);
    String target = request.getParameter("target");
    if (target == null)
    {
      target = (String) session.getAttribute("target");
    }
    String refreshChoice = request.getParameter("refreshChoice");

    Link tmpLink = new Link();
    tmpLink.setName("topSMA");

   
    String path = RacLinkingUtil.getTopConsumerURL(2, request.getContextPath(), "doLoad", target, "rac_database",refreshChoice);
                            

    tmpLink.setDestination(path);
    ResourceBundle rb = ResourceBundle
                              .getBundle(DBMsg.class.getName(), request.getLocale());
    tmpLink.setText(rb.getString("TOP_CONSUMERS"));
    vect.addElement(tmpLink);
  }

  /**
   * Same steps as addRacTopServicesLink, but the link is named topSMA and 3 is passed to
   * getTopConsumerURL.
   */
  public static void addRacTopClientsLink(HttpServletRequest request,
                                           Vector vect)
  {
    HttpSession session = request.getSession(true);
    String target = request.getParameter("target");
    if (target == null)
    {
      target = (String) session.getAttribute("target");
    }
    String refreshChoice = request.getParameter("refreshChoice");

    Link tmpLink = new Link();
    tmpLink.setName("topSMA");

   
    String path = RacLinkingUtil.getTopConsumerURL(3, request.getContextPath(), "doLoad", target, "rac_database",refreshChoice);
                            

    tmpLink.setDestination(path);
    ResourceBundle rb = ResourceBundle
                              .getBundle(DBMsg.class.getName(), request.getLocale());
    tmpLink.setText(rb.getString("TOP_CONSUMERS"));
    vect.addElement(tmpLink);
  }

  /**
   * Adds RAC Service Details link
   * 
   * @param request
   * @param vect
   * @param service
   */

  public static void addRacServiceDetailsLink(HttpServletRequest request,
                                           Vector vect,
					   String service)
  {
    // Delegates with pageNum "1", which selects the details URL rather than the activity URL.
    addRacServiceDetailsLink(request,vect,service,"1");
  }
  /**
   * Builds the service drill-down link. The URL gets the service with its unnamed placeholder
   * label mapped to a space, while the link text keeps the service as given.
   */
  public static void addRacServiceDetailsLink(HttpServletRequest request,
                                           Vector vect,
					   String service, String pageNum)
  {
    HttpSession session = request.getSession(true);
    String target = request.getParameter("target");
    if (target == null)
    {
      target = (String) session.getAttribute("target");
    }
    String refreshChoice = request.getParameter("refreshChoice");
    // A missing refreshChoice defaults to "15" for this link only; the other detail links pass
    // null through.
    if(refreshChoice == null) refreshChoice="15";

    Link tmpLink = new Link();
    tmpLink.setName("servDetails");
    ResourceBundle rb = ResourceBundle
                              .getBundle(TopConsumersMsg.class.getName(), request.getLocale());
    String servStr = service;
    // The localized UNNAMED text stands for an empty service, so it is mapped back to a single
    // space before it goes into the URL. The service must be non-null, or equals throws
    // NullPointerException.
    if (servStr.equals(rb.getString("UNNAMED")))
    {
      servStr = " ";
    }
    String path;
    // Page "2" selects the activity URL, and every other value, including "1", selects the details
    // URL. pageNum must be non-null, or equals throws NullPointerException.
    if(pageNum.equals("2"))
      path = RacLinkingUtil.getConsumerDetailsActivityURL(4, request.getContextPath(), "doLoad", target, "rac_database", pageNum, refreshChoice, servStr, "", "" , "");
    else
      path = RacLinkingUtil.getConsumerDetailsURL(4, request.getContextPath(), "doLoad", target, "rac_database", pageNum, refreshChoice, servStr, "", "" , "");
                            

    tmpLink.setDestination(path);
    // MessageFormat fills {0} in the SERVICE_DETAILS pattern with the original service text. For
    // example, a pattern "Service: {0}" with "svc1" gives "Service: svc1".
    MessageFormat mf = new MessageFormat(rb.getString("SERVICE_DETAILS"));
    Object[] s = {service};
    String textMsg = mf.format(s);

    tmpLink.setText(textMsg);
    vect.addElement(tmpLink);
  }

  /**
   * Adds RAC Module Details link
   * 
   * @param request
   * @param vect
   * @param service
   * @param module
   */

  public static void addRacSMDetailsLink(HttpServletRequest request,
                                           Vector vect,
					   String service, String module)
  {
    // Same target and refreshChoice lookup as the other detail links. Here refreshChoice may stay
    // null, because no default is applied.
    HttpSession session = request.getSession(true);
    String target = request.getParameter("target");
    if (target == null)
    {
      target = (String) session.getAttribute("target");
    }
    String refreshChoice = request.getParameter("refreshChoice");

    Link tmpLink = new Link();
    tmpLink.setName("smDetails");
    ResourceBundle rb = ResourceBundle
                              .getBundle(TopConsumersMsg.class.getName(), request.getLocale());
    String servStr = service;
    // Both the service and the module are compared with the localized UNNAMED text and become a
    // single space in the URL when they match. Either one being null throws NullPointerException.
    if (servStr.equals(rb.getString("UNNAMED")))
    {
      servStr = " ";
    }
    String modStr = module;
    if (modStr.equals(rb.getString("UNNAMED")))
    {
      modStr = " ";
    }
    // Page "1" is fixed for this link. The service and module fill the first two slots, and the
    // action and client slots are empty strings.
    String path = RacLinkingUtil.getConsumerDetailsURL(5, request.getContextPath(), "doLoad", target, "rac_database", "1", refreshChoice, servStr, modStr, "" , "");
                            

    tmpLink.setDestination(path);
    // The label formats SM_DETAILS with the module as given, not with the mapped space.
    MessageFormat mf = new MessageFormat(rb.getString("SM_DETAILS"));
    Object[] s = {module};
    String textMsg = mf.format(s);

    tmpLink.setText(textMsg);
    vect.addElement(tmpLink);
  }

  /**
   * Adds RAC Module Action Details link
   * 
   * @param request
   * @param vect
   * @param service
   * @param module
   * @param action
   */
  public static void addRacSMADetailsLink(HttpServletRequest request,
                                           Vector vect,
					   String service, String module, String action)
  {
    // The link name smDetails is the same as in addRacSMDetailsLink; only the URL and the label
    // differ.
    HttpSession session = request.getSession(true);
    String target = request.getParameter("target");
    if (target == null)
    {
      target = (String) session.getAttribute("target");
    }
    String refreshChoice = request.getParameter("refreshChoice");

    Link tmpLink = new Link();
    tmpLink.setName("smDetails");
    ResourceBundle rb = ResourceBundle
                              .getBundle(TopConsumersMsg.class.getName(), request.getLocale());
    String servStr = service;
    // Service, module and action each map the UNNAMED text to a single space. For example, UNNAMED
    // service, module "m1" and action "a1" send " ", "m1" and "a1".
    if (servStr.equals(rb.getString("UNNAMED")))
    {
      servStr = " ";
    }
    String modStr = module;
    if (modStr.equals(rb.getString("UNNAMED")))
    {
      modStr = " ";
    }
    String actStr=action;
    if (actStr.equals(rb.getString("UNNAMED")))
    {
      actStr = " ";
    }
    // All three names fill their slots, and only the client slot is left as an empty string.
    String path = RacLinkingUtil.getConsumerDetailsURL(6, request.getContextPath(), "doLoad", target, "rac_database", "1", refreshChoice, servStr, modStr, actStr, "");
                            

    tmpLink.setDestination(path);
    // The label formats SMA_DETAILS with the original action value.
    MessageFormat mf = new MessageFormat(rb.getString("SMA_DETAILS"));
    Object[] s = {action};
    String textMsg = mf.format(s);

    tmpLink.setText(textMsg);
    vect.addElement(tmpLink);
  }
  /**
   * Builds the client drill-down link. The client goes in the last slot of getConsumerDetailsURL,
   * while the service, module and action slots are empty strings, not spaces.
   */
  public static void addRacClientDetailsLink
    (HttpServletRequest request,
     Vector vect,
     String client)
    {
      HttpSession session = request.getSession(true);
      String target = request.getParameter("target");
      if (target == null)
	{
	  target = (String) session.getAttribute("target");
	}
      String refreshChoice = request.getParameter("refreshChoice");
      
      Link tmpLink = new Link();
      tmpLink.setName("servDetails");
      ResourceBundle rb = ResourceBundle.getBundle(TopConsumersMsg.class.getName(), request.getLocale());
      String clientStr = client;
      // A client equal to the localized UNNAMED text is sent as a single space. A null client
      // throws NullPointerException here.
      if (clientStr.equals(rb.getString("UNNAMED")))
	{
	  clientStr = " ";
	}
      
      String path = RacLinkingUtil.getConsumerDetailsURL
	(7, 
	 request.getContextPath(), 
	 "doLoad", 
	 target, 
	 "rac_database", 
	 "1", 
	 refreshChoice, 
	 "", 
	 "", 
	 "", 
	 clientStr);
      
      tmpLink.setDestination(path);
      // The label formats CLIENT_DETAILS with the client as given.
      MessageFormat mf = new MessageFormat(rb.getString("CLIENT_DETAILS"));
      Object[] s = {client};
      String textMsg = mf.format(s);
      
      tmpLink.setText(textMsg);
      vect.addElement(tmpLink);
  }

  /**
   * Adds RAC Top Locks link
   * 
   * @param context
   * @param request
   * @param target
   * @param vect
   */

  public static void addRacLocksLink(ServletContext context,
                                           HttpServletRequest request,
                                           String target, 
                                           Vector vect)
  {
    Link tmpLink = new Link();
    tmpLink.setName("topLocks");
    Hashtable params = new Hashtable();
    params.put("target", target);
    params.put("type", "rac_database");
    params.put("event", "doLoad");
    // The locks page is opened on the blocking-locks view through the viewBy parameter.
    params.put("viewBy", "blockingLocks");         
    String path = URLUtil.getURL((request.getContextPath()+RAC_TOP_LOCKS_PAGE), params);
    tmpLink.setDestination(path);
    ResourceBundle rb = NLSUtil.getBundle(
                RacCommonMsg.class.getName(), request);
    // The label is the localized RAC_DATABASE_LOCKS text from RacCommonMsg.
    tmpLink.setText(rb.getString("RAC_DATABASE_LOCKS"));
    vect.addElement(tmpLink);
  }

  /**
   * Adds DrillDowns link
   * @param pageInfo
   * @param target
   * @param links
   * @param drillDown
   */
  public static void addDrillDownsLink(PageInfo pageInfo,
                                       String target,
                                       Vector links,
                                       String drillDown)
  {
    // Unpacks the PageInfo and delegates unchanged.
    addDrillDownsLink(pageInfo.getServletContext(), pageInfo
                .getServletRequest(), target, links, drillDown);
  }

  /**
   * Adds DrillDowns link
   * @param context
   * @param request
   * @param target
   * @param vect
   * @param drillDown
   */
  public static void addDrillDownsLink(ServletContext context,
                                       HttpServletRequest request,
                                       String target, 
                                       Vector vect,
                                       String drillDown)
  {
    // Only target and type go into the query; this link has no event parameter.
    Link tmpLink = new Link();
    tmpLink.setName("DrillDown");
    Hashtable params = new Hashtable();
    params.put("target", target);
    params.put("type", "rac_database");
    String path = URLUtil.getURL((request.getContextPath()+RAC_DRILLDOWNS_PAGE),
                                 params);
    tmpLink.setDestination(path);
    
    // use name instead of res. bundle
    
    tmpLink.setText(drillDown);
    
    // The label is the drillDown argument itself, so callers must pass text ready for display.
    vect.addElement(tmpLink);
  }

  /**
   * Adds Thruput link
   * @param pageInfo
   * @param target
   * @param links
   * @param drillDown
   */
  public static void addThruputLink(PageInfo pageInfo, String target,
                                    Vector links, String drillDown)
  {
    // Unpacks the PageInfo and delegates unchanged.
    addThruputLink(pageInfo.getServletContext(), pageInfo
            .getServletRequest(), target, links, drillDown);
  }

  /**
   * Adds Thruput link
   * @param context
   * @param request
   * @param target
   * @param vect
   * @param drillDown
   */
  public static void addThruputLink(ServletContext context,
                                 HttpServletRequest request,
                                 String target, 
                                 Vector vect,
                                 String drillDown)
  {
    Link tmpLink = new Link();
    // Adding the drill-down text to the name keeps links for different drill-downs distinct, for
    // example "Thruput:Services".
    tmpLink.setName("Thruput:"+drillDown);
    Hashtable params = new Hashtable();
    params.put("target", target);
    params.put("type", "rac_database");
    params.put("event", "doLoad");
    String path = URLUtil.getURL((request.getContextPath()+RAC_THRUPUT_PAGE),
                                 params);
    tmpLink.setDestination(path);
    
    // use name instead of res. bundle
    
    tmpLink.setText(drillDown);
    
    vect.addElement(tmpLink);
  }

  /**
   * Tells whether the page was launched from a RAC database
   *@param  pageInfo
   *@return          true if launched from a RAC database
   */
  public static boolean isLaunchedFromRac(PageInfo pageInfo)
  {
    // Delegates to RacTargetUtil.isLaunchedFromRac and returns its result.
    return RacTargetUtil.isLaunchedFromRac(pageInfo);
  }

  /**
   * Tells whether the page was launched from a RAC instance
   *@param  pageInfo
   *@return          true if launched from a RAC instance
   */
  public static boolean isLaunchedFromRacInstance(PageInfo pageInfo)
  {
    // Delegates to RacTargetUtil.isLaunchedFromRacInstance and returns its result.
    return RacTargetUtil.isLaunchedFromRacInstance(pageInfo);
  }

  /**
   * Adds Composite Links. This method is called without a specific page number
   * for the Cluster home list.
   * 
   * @param context
   * @param request
   * @param links
   */
  public static void addCompositeLinks(ServletContext context,
                                       HttpServletRequest request, 
                                       Vector links)
  {    
    // Defaults to page 4 when the request has no pageNum. A non-numeric value such as "perf" makes
    // Integer.parseInt throw NumberFormatException.
    int pNum = 4;
    String pageNum = request.getParameter("pageNum");
    if (pageNum != null)
    {
      pNum = Integer.parseInt(pageNum);
    }
    addCompositeLinks(context, request, links, pNum);
  }

  /**
   * Adds Composite Links. This method is called with a pageNum to indicated
   * which list node to position the current link within.
   * 
   * @param pageInfo
   * @param links
   * @param pageNum
   */
  public static void addCompositeLinks(PageInfo pageInfo, Vector links,
                                       int pageNum)
  {
    // Unpacks the PageInfo; target and type are then read from the request or session.
    addCompositeLinks(pageInfo.getServletContext(), pageInfo
                .getServletRequest(), links, pageNum);
  }

  /**
   * Adds Composite Links. This method is called with a pageNum to indicated
   * which list node to position the current link within.
   * 
   * @param context
   * @param request
   * @param links
   * @param pageNum
   */
  public static void addCompositeLinks(ServletContext context,
                                       HttpServletRequest request,
                                       Vector links,
                                       int pageNum)
  {
    // Creates a session if needed, so that the session fallback for target and type can be read.
    HttpSession session = request.getSession(true);
    String target = request.getParameter("target");
    if (target == null)
    {
      target = (String) session.getAttribute("target");
    }
    String type = request.getParameter("type");
    if (type == null)
    {
      type = (String) session.getAttribute("type");
    }
    // Adds nothing when either target or type is still missing after the session fallback.
    if (target == null || type == null)
    {
      return;
    }
    addCompositeLinks(context, request, target, type, pageNum, links);
  }

  /**
   * Adds Composite Links for the first page.
   * 
   * @param pageInfo
   * @param target
   * @param type
   * @param links
   */
  public static void addCompositeLinks(PageInfo pageInfo, String target,
                                       String type, Vector links)
  {
    // Delegates with page 1.
    addCompositeLinks(pageInfo, target, type, 1, links);
  }

  /**
   * Adds Composite Links. This method is called with a pageNum to indicated
   * which list node to position the current link within.
   * 
   * @param pageInfo
   * @param target
   * @param type
   * @param dbPageNum
   * @param links
   */
  public static void addCompositeLinks(PageInfo pageInfo, String target,
                                       String type, int dbPageNum,
                                       Vector links)
  {
    // Unpacks the PageInfo and passes target, type and page through unchanged.
    addCompositeLinks(pageInfo.getServletContext(), pageInfo
                .getServletRequest(), target, type, dbPageNum, links);
  }

  /**
   * Adds Composite Links. This method is called with a pageNum to indicated
   * which list node to position the current link within.
   * 
   * @param context
   * @param request
   * @param target
   * @param type
   * @param dbPageNum
   * @param links
   */
  public static void addCompositeLinks(ServletContext context,
                                       HttpServletRequest request,
                                       String target, 
                                       String type,
                                       int dbPageNum, 
                                       Vector links)
  {
    // check if we should render just rac admin links only....
    if (LoginUtil.isDBAdminOnly(context, request))
    {
      // A DB-admin-only login gets the tab entries plus database and instance links built from the
      // live connection. It gets no cluster link, and target metadata is not used for the names.
      addRACDBADminOnlyLinks(context, request, links, dbPageNum);
    }
    else
    {
      // Resolves the cluster database owning the target, then that database's ClusterName
      // property, which addRacClusterLinks needs for its label and URL.
      String parent = RacTargetUtil.getRacTargetName(context, request, target,
                                                     type);
      String parentType = "rac_database";
      String clusterName = RacTargetUtil.getPropValue(context, request, parent,
                                                    parentType, "ClusterName");
      // Appends the tab, cluster and database links before the instance link, so the instance
      // entry comes last.
      addTargetLinks(context, request, clusterName,  parent, dbPageNum, links);

      Link tmplink = new Link();
      tmplink.setName("racinst");
      Hashtable params = new Hashtable();
      String instance = RacTargetUtil.getRacInstTargetName(context, request,
                                                               target, type);
      // The instance link is added only when RacTargetUtil resolves an instance name for this
      // target and type. These steps match addRacInstanceTargetLink.
      if (instance != null)
      {
        params.put("target", instance);
        params.put("type", type);
        // The page number becomes a string, so that the instance page opens on the same page
        // number as the database link.
        params.put("pageNum", new Integer(dbPageNum).toString());
        params.put("event", "doLoad");
        String url = URLUtil.getURL((request.getContextPath()+INST_SITE_MAP_PAGE),
                                   params);
        tmplink.setDestination(url);
        ResourceBundle rb = NLSUtil.getBundle(
                    RacCommonMsg.class.getName(), request);
        // The label is the localized RAC_INSTANCE text, then a colon and the resolved instance
        // name.
        tmplink.setText(rb.getString("RAC_INSTANCE")+": "+
                          instance);
        links.addElement(tmplink);
      }
    }
  }

  /**
   * Adds RAC target Links
   * 
   * @param pageInfo
   * @param vect
   * @param pageNum
   */
  public static void addRACTargetLinks(PageInfo pageInfo, Vector vect,
                                       int pageNum)
  {
    // Unpacks the PageInfo and delegates unchanged.
    addRACTargetLinks(pageInfo.getServletContext(), pageInfo
                .getServletRequest(), vect, pageNum);
  }

  /**
   * Adds RAC target Links
   * 
   * @param context
   * @param request
   * @param vect
   * @param pageNum
   */
  public static void addRACTargetLinks(ServletContext context,
                                       HttpServletRequest request,
                                       Vector vect,
                                       int pageNum)
  {
    // Try to pick up target and type from the request first then the session
    HttpSession session = request.getSession();
    // The request parameter wins over the session attribute. Unlike addCompositeLinks, a null
    // target or type is passed on to RacTargetUtil rather than ending the call early.
    String target = request.getParameter("target");
    if (target == null)
    {
      target = (String) session.getAttribute("target");
    }
    String type = request.getParameter("type");
    if (type == null)
    {
      type = (String) session.getAttribute("type");
    }
    // Maps the current target, which may be an instance, to its owning cluster database name. That
    // name is used for both the database link and the cluster lookup.
    String racTargetName = RacTargetUtil.getRacTargetName(context, 
              request, target, type);
    String clusterName = RacTargetUtil.getPropValue
              (context, request,
               racTargetName, "rac_database", "ClusterName");
    // Appends the tab, cluster and database links only; no page-specific link is added here.
    addTargetLinks(context, request, clusterName,  racTargetName, pageNum, vect);
  }

  /**
   * Adds Top Sessions Links
   * 
   * @param pageInfo
   * @param vect
   * @param pageNum
   */
  public static void addRACSessionTargetLinks(PageInfo pageInfo, Vector vect,
                                       int pageNum)
  {
    // Appends the standard path, then the top sessions link, then the instance link when the
    // current target is not the cluster database itself.
    ServletContext context = 
              pageInfo.getServletContext();
    HttpServletRequest request = 
            pageInfo.getServletRequest();
    HttpSession session = 
            request.getSession();
    String target = 
            request.getParameter("target");
    if (target == null)
    {
      target = (String) session.getAttribute("target");
    }
    String type = 
            request.getParameter("type");
    if (type == null)
    {
      type = (String) session.getAttribute("type");
    }
    String racTargetName = 
            RacTargetUtil.getRacTargetName(context, 
                                      request, 
                                      target, 
                                      type);
    // This overload reads the ClusterName property through the PageInfo instead of the context and
    // request pair.
    String clusterName = 
            RacTargetUtil.getPropValue(pageInfo, 
                                       racTargetName, 
                                       "rac_database", 
                                       "ClusterName");
    addTargetLinks(pageInfo.getServletContext(), 
                    pageInfo.getServletRequest(), 
                    clusterName, 
                    racTargetName, 
                    pageNum, 
                    vect);
    // The top sessions link points at the cluster database, not at the instance, even when the
    // page was opened for an instance.
    addRacTopSessionsLink(pageInfo.getServletContext(), 
                                    pageInfo.getServletRequest(), 
                                    racTargetName,
                                    vect);

    // if one of the rac instances then use link from the instance
    if (!type.equals("rac_database"))
    {
      // The instance link reuses the original target and type. The pageNum is shared with the
      // database link, so both entries open on the same page.
      addRacInstanceTargetLink(pageInfo.getServletContext(), 
                                    pageInfo.getServletRequest(), 
                                    target, 
                                    type, 
                                    pageNum,
                                    vect);
    }
  }

  /**
   * Adds Top Consumer Links
   * 
   * @param pageInfo
   * @param vect
   * @param pageNum
   */
  public static void addRACSessionAsConsumerTargetLinks(PageInfo pageInfo, Vector vect,
                                       int pageNum)
  {
    // Same sequence as addRACSessionTargetLinks, except that the page entry is a
    // consumers-labelled link.
    ServletContext context = 
              pageInfo.getServletContext();
    HttpServletRequest request = 
            pageInfo.getServletRequest();
    HttpSession session = 
            request.getSession();
    String target = 
            request.getParameter("target");
    if (target == null)
    {
      target = (String) session.getAttribute("target");
    }
    String type = 
            request.getParameter("type");
    if (type == null)
    {
      type = (String) session.getAttribute("type");
    }
    String racTargetName = 
            RacTargetUtil.getRacTargetName(context, 
                                      request, 
                                      target, 
                                      type);
    String clusterName = 
            RacTargetUtil.getPropValue(pageInfo, 
                                       racTargetName, 
                                       "rac_database", 
                                       "ClusterName");
    addTargetLinks(pageInfo.getServletContext(), 
                    pageInfo.getServletRequest(), 
                    clusterName, 
                    racTargetName, 
                    pageNum, 
                    vect);
    // Passing the top sessions path as consumerLink makes the link show the TOP_CONSUMERS label
    // while pointing at the top sessions page.
    addRacTopConsumersLink(pageInfo.getServletContext(), 
                                    pageInfo.getServletRequest(), 
                                    racTargetName,"/console/rac/racTopSessions", vect);

    // if one of the rac instances then use link from the instance
    if (!type.equals("rac_database"))
    {
      addRacInstanceTargetLink(pageInfo.getServletContext(), 
                                    pageInfo.getServletRequest(), 
                                    target, 
                                    type, 
                                    pageNum,
                                    vect);
    }
  }

  /**
   * Adds Top Consumer Links
   * 
   * @param pageInfo
   * @param vect
   * @param pageNum
   */
  public static void addRACConsumerTargetLinks(PageInfo pageInfo, Vector vect,
                                       int pageNum)
  {
    // Same sequence again, but the consumers link goes to the top consumers overview page.
    ServletContext context = 
              pageInfo.getServletContext();
    HttpServletRequest request = 
            pageInfo.getServletRequest();
    HttpSession session = 
            request.getSession();
    String target = 
            request.getParameter("target");
    if (target == null)
    {
      target = (String) session.getAttribute("target");
    }
    String type = 
            request.getParameter("type");
    if (type == null)
    {
      type = (String) session.getAttribute("type");
    }
    String racTargetName = 
            RacTargetUtil.getRacTargetName(context, 
                                      request, 
                                      target, 
                                      type);
    String clusterName = 
            RacTargetUtil.getPropValue(pageInfo, 
                                       racTargetName, 
                                       "rac_database", 
                                       "ClusterName");
    addTargetLinks(pageInfo.getServletContext(), 
                    pageInfo.getServletRequest(), 
                    clusterName, 
                    racTargetName, 
                    pageNum, 
                    vect);
    // A null consumerLink makes addRacTopConsumersLink use RAC_TOP_CONSUMERS_PAGE.
    addRacTopConsumersLink(pageInfo.getServletContext(), 
                                    pageInfo.getServletRequest(), 
                                    racTargetName, null, vect);

    // if one of the rac instances then use link from the instance
    if (!type.equals("rac_database"))
    {
      // Appended last, and only when the target is not the cluster database itself.
      addRacInstanceTargetLink(pageInfo.getServletContext(), 
                                    pageInfo.getServletRequest(), 
                                    target, 
                                    type, 
                                    pageNum,
                                    vect);
    }
  }

  /**
   * Adds RAC Locks Links
   * 
   * @param pageInfo
   * @param vect
   * @param pageNum
   */
  public static void addRACLockTargetLinks(PageInfo pageInfo, Vector vect,
                                       int pageNum)
  {
    // Same sequence with the locks page: standard path, the blocking-locks link for the cluster
    // database, then the optional instance link.
    ServletContext context = 
              pageInfo.getServletContext();
    HttpServletRequest request = 
            pageInfo.getServletRequest();
    HttpSession session = 
            request.getSession();
    String target = 
            request.getParameter("target");
    if (target == null)
    {
      target = (String) session.getAttribute("target");
    }
    String type = 
            request.getParameter("type");
    if (type == null)
    {
      type = (String) session.getAttribute("type");
    }
    String racTargetName = 
            RacTargetUtil.getRacTargetName(context, 
                                      request, 
                                      target, 
                                      type);
    String clusterName = 
            RacTargetUtil.getPropValue(pageInfo, 
                                       racTargetName, 
                                       "rac_database", 
                                       "ClusterName");
    addTargetLinks(pageInfo.getServletContext(), 
                    pageInfo.getServletRequest(), 
                    clusterName, 
                    racTargetName, 
                    pageNum, 
                    vect);
    // The locks link always targets the resolved cluster database name.
    addRacLocksLink(pageInfo.getServletContext(), 
                                    pageInfo.getServletRequest(), 
                                    racTargetName, 
                                    vect);

    // if one of the rac instances then use link from the instance
    if (!type.equals("rac_database"))
    {
      addRacInstanceTargetLink(pageInfo.getServletContext(), 
                                    pageInfo.getServletRequest(), 
                                    target, 
                                    type, 
                                    pageNum,
                                    vect);
    }
  }

  /**
   * add RAC admin stuff...
   * 
   * @param context
   * @param request
   * @param vect
   * @param pageNum
   */
  private static void addRACDBADminOnlyLinks(ServletContext context,
                                             HttpServletRequest request,
                                             Vector vect,
                                             int pageNum)
  {
    // Uses the connection of the current login. Nothing is appended when there is no connection or
    // when the connection does not report the checked option as supported.
    EMConnection conn = LoginController.getEMConnection(
              request);
    if (conn != null
        && conn.isOptionSupported
            ((short) 2))
    {
      // The database and instance names come from the connection itself and are used only as label
      // text by the overload below.
      String dbName = RacTargetUtil.getRACDBName(conn);
      String instName = RacTargetUtil.getRACInstName(conn);
      addRACDBADminOnlyLinks(context, 
                             request, 
                             vect, 
                             dbName, 
                             instName, 
                             pageNum);
    }
  }

  /**
   * adds RAC specific rac DB and rac inst. links
   * 
   * @param context
   * @param request
   * @param vect
   * @param dbName
   * @param instName
   * @param pageNum
   */
  private static void addRACDBADminOnlyLinks(ServletContext context,
                                             HttpServletRequest request,
                                             Vector vect,
                                             String dbName,
                                             String instName,
                                             int pageNum)
  {
    Link tmpLink=null;
      HttpSession session = request.getSession();
      // Target and type come from the request first, then the session. Both are used as given, and
      // neither is checked for null.
      String target = request.getParameter("target");
      if (target == null)
      {
        target = (String) session.getAttribute("target");
      } 
      String type = request.getParameter("type");
      if (type == null)
      {
        type = (String) session.getAttribute("type");
      }
      // The tab entries go first, so the database and instance links that follow sit under them.
      addTabsInfo(context, request, new Link(), vect);
      tmpLink = new Link();
       tmpLink.setName("racAdmin");
    String path = null;
    // Page 1 uses the home page URL of the current target. Any other page uses the cluster
    // database sitemap with the resolved cluster database name and that page number.
    if (pageNum == 1)
    {
         path = RacLinkingUtil.getHomepageURL(request, target, type);
       }
      else
      {
      Hashtable params = new Hashtable();
      params.put("pageNum", new Integer(pageNum).toString());
      params.put("target", 
                  RacTargetUtil.getRacTargetName
                  (context, request, target, type));
        params.put("type", "rac_database");
      params.put("event", "doLoad");
        path = URLUtil.getURL((request.getContextPath()+RAC_SITE_MAP_PAGE),
                                       params);
      }
        tmpLink.setDestination(path);
    ResourceBundle rb = NLSUtil.getBundle(
                RacCommonMsg.class.getName(), request);
        // The label shows the database name from the connection, not the target name used in the
        // URL.
        tmpLink.setText(rb.getString("RAC_DATABASE")+": "+
                         dbName);
        vect.addElement(tmpLink);
    tmpLink = new Link();
    tmpLink.setName("racInstAdmin");
    // The instance link reuses the current target, with type oracle_database, on the instance
    // sitemap, carrying the same page number.
    Hashtable params = new Hashtable();
    params.put("event", "doLoad");
    params.put("pageNum", new Integer(pageNum).toString());
    params.put("target", target);
      params.put("type", "oracle_database");
    path = URLUtil.getURL((request.getContextPath()+INST_SITE_MAP_PAGE),
                                   params);
      tmpLink.setDestination(path);
    // This label is built from a fixed English prefix and the instance name from the connection,
    // not from a resource bundle.
    tmpLink.setText("Cluster Database Instance: "+instName);
    vect.addElement(tmpLink);
  }

  
  /**
   * Appends the cluster database path through addRACTargetLinks, then an advisory central link
   * carrying the caller's target, type and page number. The path links come first, so the advisory
   * entry ends the list.
   */
  public static void addRacAdvisoryCentralLinks(PageInfo pageInfo, 
                                            String target, 
                                            String type, 
                                            Vector vect,
                                            int pageNum)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    addRACTargetLinks(pageInfo, vect, pageNum); 
    Link tmpLink=new Link();
  ResourceBundle rb = NLSUtil.getBundle( AdvisorTasksMsg.class.getName(), request);
    tmpLink.setName("advisoryCentral");
    Hashtable props=new Hashtable();
    // This page is loaded with event "reload" instead of the "doLoad" used by the other links.
    props.put("event", "reload");
    props.put("target", target);
    props.put("type", type);
    // The page number is stored as an Integer object under dbPageNum, rather than as a string
    // under pageNum as elsewhere.
    props.put("dbPageNum", new Integer(pageNum));
    String advisoryCentralURL = URLUtil.getURL
                (request.getContextPath()+"/console/rac/racAdvisorTasks", props);
    tmpLink.setDestination(advisoryCentralURL);
    // The label comes from AdvisorTasksMsg, looked up through NLSUtil with the request.
    tmpLink.setText(rb.getString("ADVISORY_CENTRAL"));
    vect.addElement(tmpLink);
  }

  /**
   * add link to the RAC Instance target that is part of this RAC...
   * 
   * @param context
   * @param request
   * @param target
   * @param type
   * @param pageNum
   * @param links
   */
  private static void addRacInstanceTargetLink(ServletContext context,
                                             HttpServletRequest request,
                                             String target, String type,
                                             int pageNum,
                                             Vector links)
  {
    Link tmplink = new Link();
    tmplink.setName("racinst");
    Hashtable params = new Hashtable();
    // Resolves the instance target for the given target and type. When none is found, the method
    // returns without appending anything.
    String instance = RacTargetUtil.getRacInstTargetName(context, request,
                                                           target, type);
    if (instance != null)
    {
      params.put("target", instance);
      params.put("type", type);
      // Carries the same page number as the database link, converted to a string for the query.
      params.put("pageNum", new Integer(pageNum).toString());
      params.put("event", "doLoad");
      String url = URLUtil.getURL((request.getContextPath()+INST_SITE_MAP_PAGE),
                                 params);
      tmplink.setDestination(url);
      ResourceBundle rb = NLSUtil.getBundle(
                  RacCommonMsg.class.getName(), request);
      // The label is the localized RAC_INSTANCE text, then a colon and the resolved instance name.
      tmplink.setText(rb.getString("RAC_INSTANCE")+": "+
                        instance);
      links.addElement(tmplink);
    }
  }
}
