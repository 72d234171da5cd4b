package oracle.sysman.db.util.data;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.Compartment;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.impexp.MonitorMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.data.MonitorJobsBean;

import org.apache.log4j.Category;

/**
 * The controller class for monitoring Data Pump jobs
 *
 **/
public class MonitorJobsController extends DBJobController
{

  private static final Category m_logger = Category.getInstance("em.jobs.datapump");

  private static final String JOBS_PAGE = "/database/data/monitorJobs";
  /////////////////////////////////////////////////////////////////////////
  //                        FINAL  VARIABLES
  /////////////////////////////////////////////////////////////////////////

  /**
   * Constants for events
   */

   public final static String MONITOR_DATAPUMPJOBS_EVENT    = "monitorJobs";

   public final static String MONITOR_DATAPUMPJOBS_CANCEL   = "monitorCancel";

  /////////////////////////////////////////////////////////////////////////
  //                        ABSTRACT METHOD IMPLEMENTATION
  /////////////////////////////////////////////////////////////////////////

  protected Object getBean( PageInfo pageInfo )
  {
    return getMonitorJobsBean( pageInfo );
  }

  protected String onEvent( String event, PageInfo pageInfo ) throws
                ServletException, IOException
  {
    // A null event is treated as an empty string, so neither branch matches and null is returned.
    event = (event==null) ? "" : event;

    if ( event.equals( MONITOR_DATAPUMPJOBS_EVENT ) )
    {
      // Clear out the bean.
      setCachedObject( pageInfo, "monitorJobsBean", null );

      // Recreate the bean for this pageinfo.
      getMonitorJobsBean(pageInfo);

      return JOBS_PAGE;
    }
    else if ( event.equals( MONITOR_DATAPUMPJOBS_CANCEL ) )
    {
      // Cancel stores a page forward and falls through to return null instead of returning a page
      // path.
      PageForward pf = new PageForward( getCancelURL( pageInfo ), true );
      setPageForward( pageInfo, pf );
    }
    return null;
  }

  private MonitorJobsBean getMonitorJobsBean( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    MonitorJobsBean bean = (MonitorJobsBean) getCachedObject( pageInfo, "monitorJobsBean" );
    // The bean is built and initialized only once per cache entry. Later requests get the cached
    // instance even if the target parameters change.
    if ( bean == null )
    {
      Locale locale = NLSUtil.getClientLocale( request );
      String[] vals = getTargetInfo(request);
      String target = vals[0];
      String type   = vals[1];

      bean = new MonitorJobsBean(locale, target,
                                 type, request.getContextPath(),
                                 generateCancelURL(request) );

      bean.init( getEMConnection( pageInfo ) );
      bean.setEMUser( LoginUtil.getUserName( request ) );
      setCachedObject( pageInfo, "monitorJobsBean", bean );
    }
    return bean;
  }

  protected void setRequestAttributes( PageInfo pageInfo )
  {
    super.setRequestAttributes( pageInfo );

    HttpServletRequest request = pageInfo.getServletRequest();

    MonitorJobsBean bean = getMonitorJobsBean( pageInfo );

    request.setAttribute("monitorJobsBean", bean);

    // Add the bundle object, which can be used directly by the UIX components:
    BundleDataObject bdo = new BundleDataObject( NLSUtil.getBundle( MonitorMsg.class.getName(), request ) );
    request.setAttribute("monitorBundle", bdo);

    // Add the bundle object, which can be used directly by the UIX components:
    bdo = new BundleDataObject( NLSUtil.getBundle( DBObjectMsg.class.getName(), request ) );
    request.setAttribute("DBObjectBundle", bdo);

  }

  private String generateCancelURL( HttpServletRequest request )
  {
    HashMap params = new HashMap();

    // Set the event to be process when returning from cancel
    params.put( "event", MONITOR_DATAPUMPJOBS_EVENT );
    // For example, with context path "/em" the base is
    // "/em/console/database/data/monitorJobs?event=monitorJobs". The target, type and cancelURL
    // request parameters are then appended.
    String base = URLUtil.getURL( request.getContextPath() + "/console" + JOBS_PAGE, params );
    base = ParamUtil.appendParams( base, "target,type,cancelURL", request );
    return base;
  }

  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();

    // The bundle that is looked up is discarded. The call has no effect except that it throws
    // MissingResourceException if the bundle is absent.
    ResourceBundle.getBundle(MonitorMsg.class.getName(),
                             NLSUtil.getClientLocale(req));

    // Vector to hold the links for this component
    //
    java.util.Vector links = new java.util.Vector(); // list of links

    // Vector links of targets and sub-targets
    DBObjectLinkFactory.addTabsInfo(pageInfo, links);

    MonitorJobsBean bean = getMonitorJobsBean( pageInfo );
    // getMonitorJobsBean never returns null, so this branch does not run and the tab links are
    // returned.
    if ( bean == null )
      return null;

    Link[] outLinks = new Link[links.size()];
    links.copyInto(outLinks);
    return outLinks;
  }

  protected void setHelpTopic( PageInfo pageInfo )
  {
    String helpTopic = "oemdba_consens_monitor_data_pump_job_page";
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, helpTopic);
  }

  protected String getSitemapPageNum()
  {
    String temp = new Integer(7).toString();
    return(temp);
  }

  /**
   * Returns the target information.
   */
  private static String[] getTargetInfo( HttpServletRequest request )
  {
    String vals[] = new String[2];

    vals[0] = request.getParameter( "target" );
    vals[1] = request.getParameter( "type" );

    /* This code converts the target information for consolidated target to that of the parent.
     */
    try
    {
      // For a consolidated database the parent's cmeTarget and cmeType parameters replace target
      // and type. Those values may be null if the request lacks them.
      if ( TargetUtils.isConsolidatedDB(vals[0], vals[1]) )
      {
        vals[0] = request.getParameter("cmeTarget");
        vals[1] = request.getParameter("cmeType");
      }
    }
    catch (Exception e)
    {

    }
    return vals;
  }


  /**
   * Called when the job activity bean gets constructed.  Lets subclass attach additional
   * functionality or perform an additional initialization as necessary.
   * The originating and subclass bean instances get passed and so can be effectively communicated with here.
   *
   * @param bean bean which gets initialized
   * @param pageInfo PageInfo of the page
   */
  protected void initializeBean(DBJobObject bean, PageInfo pageInfo)
  {
    EMConnection emCon = getEMConnection( pageInfo );
    EMConnection rcon = getRepositoryConnection( pageInfo );

    HttpServletRequest request = pageInfo.getServletRequest();

    String vals[] = getTargetInfo(request);

    String oname = vals[0];
    String otype = vals[1];

    String dbUserName  = DBLoginUtil.getUsername( pageInfo );

    String dbPassword = DBLoginUtil.getPassword( pageInfo );

    String role = DBLoginUtil.getRole( pageInfo );

    // sysdba is the default role when the login carries none.
    if(role == null) role = "sysdba";

    bean.initialize( emCon, rcon, oname, otype );
    bean.setTargetUserName( dbUserName );
    bean.setTargetPassword( dbPassword );
    bean.setTargetRole( role );

    String emUser = LoginUtil.getUserName( request );
    bean.setEMUserName( emUser );

    bean.setOMSPerlPath(pageInfo);


  }

  static public Compartment getCompartment(ServletContext context, HttpServletRequest request,
                                           String key)
  {
    return getCompartment(context, request, key, CACHE_EXPIRATION_TIME);
  } // getCompartment()

  /**
   * This method accesses the compartment from the cache (or creates a new one
   * if needed) and sets its expiration.
   */
  static public Compartment getCompartment(ServletContext context,
                                           HttpServletRequest request,
                                           String key, int secsTillExpiration)
  {
      HttpSession session = request.getSession();
      CacheManager cacheManager = (CacheManager)ServiceUtil.getService(context,
                                    CacheManager.class.getName());
      Compartment compartment = (Compartment)cacheManager.getCachedObject(session, key);
      // The new compartment is cached before the meta connection is looked up, so the key is
      // registered even when no meta connection exists.
      if (compartment == null)
      {
          compartment = new Compartment(key);
          cacheManager.setCachedObject(session, key, compartment,
                                       secsTillExpiration);

          String vals[] = getTargetInfo(request);
          String oname = vals[0];
          String otype = vals[1];

          DBMetaConnection metaCon = getMetaConnection(context, request, oname, otype);
          // The key is added to the meta connection only when one is found. This lets the
          // compartment be tracked together with that connection.
          if (metaCon != null) // it can be null
              metaCon.addCacheKey(key);
      } // if (compartment == null)
      return compartment;
  } // getCompartment()

}
