/*
 * Drives the propagation pages of a web console. It maps request events to page paths, fills
 * request attributes for each page (details, statistics, schedule view and edit, error,
 * confirmation and the setup wizard), and builds navigator links and return URLs. Page handlers
 * get a per-user, per-propagation component object through getAdminObject, which keeps it in the
 * controller cache and refreshes it from the current request on every fetch. The usual flow is:
 * onEvent or handleEvent picks a page, then setRequestAttributes picks a branch by the page's file
 * name, loads beans through the component and command handlers, and publishes them as request
 * attributes. Schedule edits go through getSchedulePageAttributes, which validates the form and
 * converts it to seconds before updating. The setup wizard keeps its form in a cached
 * QueueSetupPropBean until the user cancels or the create call returns without a SQL error.
 */
package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.sql.Date;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.streams.AQMsg;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.rsc.streams.PropagateMsg;
import oracle.sysman.db.rsc.streams.QueueScheduleMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.chart.EmChartPreparedStatement;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.QueueCommandHandler;
import oracle.sysman.emo.dist.streams.QueueSetupPropBean;
import oracle.sysman.emo.dist.streams.perfadv.PerfAdvisorSQLUtil;
import oracle.sysman.emo.dist.streams.propagate.PropagateCommandHandler;
import oracle.sysman.emo.dist.streams.propagate.PropagateDetailsBean;
import oracle.sysman.emo.dist.streams.propagate.PropagateScheduleBean;
import oracle.sysman.emo.dist.streams.propagate.PropagateStatsBean;
import oracle.sysman.emo.dist.streams.propagate.PropagationSRStats;
import oracle.sysman.emo.dist.streams.propagate.StreamsPropagationComponent;

/**
 * Overrides the parent's event, page, navigation and cache hooks. Page constants are compared with
 * pageInfo.getFileName(), while event constants are compared with the event request parameter, so
 * most pages have both a path constant and an event constant.
 */
public class PropagateController extends ComponentController
{
  /**
   * Most calls are wrapped in isDebugEnabled, so their message strings are only built when debug
   * output for this category is on.
   */
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance("eml.streams.propagate");

  private static final String propName = "STRM_PROPAGATE";
  public static final String PAGE_FORWARD_ATTR = "fwdRqd";
  protected static final String PROPAGATE_DETAILS_PAGE =
    "/database/dist/streams/propagate/viewDetails";
  protected static final String PROPAGATE_STATS_PAGE =
    "/database/dist/streams/propagate/viewStatistics";
  protected static String PROPAGATE_STATS_BUFFQ_PAGE =
    "/database/dist/streams/propagate/viewStatsBuffQ";
  protected static String PROPAGATE_STATS_PERSQ_PAGE =
    "/database/dist/streams/propagate/viewStatsPersQ";
  protected static String PROPAGATION_SENDERRECV_PAGE =
    "/database/dist/streams/propagate/propagationStatistics";
  protected static final String PROPAGATION_SENDERRECV_EVENT =
    "propagationStatistics";
  protected static final String PROPAGATE_MAIN_PAGE =
    "/database/dist/streams/streamsComponents";
  protected static final String PROPAGATE_MAIN_EVENT =
    "propagateMain";
  protected static final String PROPAGATE_ERROR_PAGE =
    "/database/dist/streams/propagate/propagateError";
  protected static final String PROPAGATE_ERROR_EVENT =
    "propagateError";
  protected static final String PROPAGATE_SCHEDULE_PAGE =
    "/database/dist/streams/propagate/propagateSchedule";
  protected static final String PROPAGATE_SCHEDULE_EVENT =
    "propagateSchedule";
  protected static final String PROPAGATE_CNF_PAGE =
    "/database/dist/streams/propagate/confirmation";
  protected static final String VIEW_DETAILS = "viewDetails";
  protected static final String VIEW_TYPE_EVENT = "viewType";
  protected static final String VIEW_STATS = "viewStatistics";
  protected static final String VIEW_STATS_PERSQ = "viewStatsPersQ";
  protected static final String VIEW_STATS_BUFFQ = "viewStatsBuffQ";
  protected static final String STATISTICS_TYPE = "statType";
  protected static final String FILTER_DATA = "filterData";
  protected static final String GOTO = "goto";
  protected static final String DEFAULT_BEAN = "defaultBean";
  protected static final String DROP_PROPAGATE = "dropPropagation";
  protected static final String START_PROPAGATE = "startPropagation";
  protected static final String STOP_PROPAGATE = "stopPropagation";
  protected static final String CONF_STOP_PROPAGATE = "confStopPropagation";

  private static final String SETUP_PROPAGATION = "setupPropagation";
  private static final String CANCEL_SETUP_PROPAGATION = "cancelSetupPropagation";
  private static final String OK_SETUP_PROPAGATION = "okSetupPropagation";
  private static final String CREATE_DBLINK = "createDBLink";
  private static final String POS_RULE_SET = "posRuleSet";
  private static final String NEG_RULE_SET = "negRuleSet";
  protected static final String PROP_PAGE =
    "/database/dist/streams/queue/queueProp";
  /**
   * Cache key of the setup wizard's form bean. getCachedKey returns this key unchanged instead of
   * the parent's derived key. Cancelling the wizard or finishing the create call removes the
   * entry.
   */
  private static final String SETUP_PROP_BEAN = "queueSetupPropBean";

  public static final String REAL_TIME_60="RT_60";
  public static final String REAL_TIME_MANUAL="RT_MAN";
  /**
   * This is an event name, not a page path: getEditConfigPage returns it, and onEvent maps it to
   * EDIT_SCHEDULE_PAGE.
   */
  public static final String SHOW_EDIT_PAGE = "showEditPage";
  public static final String APPLY_SCHEDULE_EVENT="applyPropagationSchedule";
  public static final String CANCEL_SCHEDULE_EVENT="cancelPropagationSchedule";
  public static final String EDIT_SCHEDULE_PAGE= "/database/dist/streams/propagate/editPropagationSchedule";




  /*
   *
   *  Set up Propagate Methods
   *
   */
 private String onSetupPropagation(final PageInfo pageInfo)
 {
   // Only routes to the setup page. The form bean is created lazily by getQueueSetupPropBean when
   // getBean or setRequestAttributes first asks for it.
   return PROP_PAGE;
 }

  /*
   *
   *  End Set up Propagate Methods
   *
   */


  /*
   *  onEvent(String pEvent, PageInfo pageInfo)
   *
   *  Implementation of onEvent
   *
   *  @param pEvent event parameter
   *  @param pageInfo Contains the Servlet Request and Response objects
   *
   *  @return String which corresponds to a page event
   *
   *  @throws ServletException, IOException
   *
   */
  protected String onEvent(String pEvent, PageInfo pageInfo)
    throws ServletException, IOException
  {
    if(s_log.isDebugEnabled())
      s_log.debug("PropagateController : onEvent -> IN");

    HttpServletRequest request = pageInfo.getServletRequest();
    // Creates the session if it is absent, because later handlers store pageFlag and ERRORINFO
    // there through getSession().
    request.getSession(true);

    getReqParameter(request,"pageName");
    // A null event returns null at once, before both the event chain and the fallback to
    // super.onEvent.
    if(pEvent == null)
      return null;

    // Known events map straight to page paths. The checks run in order and the first match wins,
    // and any event not matched here falls through to super.onEvent at the end.
    if(pEvent.equals(VIEW_DETAILS))
      return PROPAGATE_DETAILS_PAGE;
    if(pEvent.equals(VIEW_TYPE_EVENT))
      return PROPAGATE_DETAILS_PAGE;
    if(pEvent.equals(VIEW_STATS))
      return PROPAGATE_STATS_PAGE;
    if(pEvent.equals(SETUP_PROPAGATION))
      return onSetupPropagation(pageInfo);
    if(pEvent.equals(CANCEL_SETUP_PROPAGATION))
    {
      // Discarding the cached wizard bean makes the next setup start from an empty form instead of
      // the values from the abandoned one.
      removeCachedObject(pageInfo, SETUP_PROP_BEAN);
      return PROPAGATE_MAIN_PAGE;
    }
    if(pEvent.equals(OK_SETUP_PROPAGATION))
      return onOkSetupPropagation(pageInfo);
    if(pEvent.equals(CREATE_DBLINK))
      return onCreateDBLink(pageInfo);
    if(pEvent.equals(PROPAGATE_MAIN_EVENT))
      return PROPAGATE_MAIN_PAGE;
    if(pEvent.equals(PROPAGATE_ERROR_EVENT))
      return PROPAGATE_ERROR_PAGE;
    if(pEvent.equals(PROPAGATE_SCHEDULE_EVENT)||(pEvent.equals(CANCEL_SCHEDULE_EVENT)))
      return PROPAGATE_SCHEDULE_PAGE;
    // Any exception from saving the schedule is logged and shown as an error message, and the user
    // goes back to the edit page.
    if (pEvent.equals(APPLY_SCHEDULE_EVENT))
      {   
	try
        {
          // Returns the schedule page when validation adds no field errors and the update has run,
          // or the edit page when a field was invalid.
          return getSchedulePageAttributes(pageInfo);
        }
        catch(Exception ex)
          {
            s_log.debug("Exception updating propagation schedules:", ex);
            Hashtable errors = new Hashtable();
            setErrorMessage(request,ex.getMessage(),"error",NLSUtil.getBundle( PropagateMsg.class.getName(),request ).getString("ERROR"),errors);
            return EDIT_SCHEDULE_PAGE;
          }
      }
    if(pEvent.equals(CONF_STOP_PROPAGATE))
      return PROPAGATE_CNF_PAGE;
    if(pEvent.equals("viewStatsBuffQ"))
      return PROPAGATE_STATS_BUFFQ_PAGE;
    if(pEvent.equals("viewStatsPersQ"))
      return PROPAGATE_STATS_PERSQ_PAGE;
    if(pEvent.equals(PROPAGATION_SENDERRECV_EVENT))
      return PROPAGATION_SENDERRECV_PAGE;
    if (pEvent.equals(STATISTICS_TYPE))
      {
        // Only the exact value propagationStatistics leads to the sender/receiver page. Any other
        // statType, null included, leads to the buffered-queue statistics page.
        String statType = request.getParameter(STATISTICS_TYPE);
        if(PROPAGATION_SENDERRECV_EVENT.equals(statType))
          return PROPAGATION_SENDERRECV_PAGE;
        else
          return PROPAGATE_STATS_BUFFQ_PAGE;
      }
    if (pEvent.equals(SHOW_EDIT_PAGE)) 
	{
	    return EDIT_SCHEDULE_PAGE;
    }
	

    if(s_log.isDebugEnabled())
      s_log.debug("PropagateController : onEvent -> OUT");
    return(super.onEvent(pEvent, pageInfo));
  }





  protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    String event = getReqParameter(request,"event");
    String pageName = getReqParameter(request,"pageName");

    // Switching the RAC instance reloads the same view for another target. The current request URL
    // is rewritten with target set to the chosen instance and an event picked from pageName, and
    // the result is returned as a PageForward.
    if(event != null && event.equals("switchRacInstance"))
    {
       // switch RAC instance target
       String target = getReqParameter(request,"instance");

       // An empty or missing instance means there is nothing to switch to, so the parent handles
       // the request normally.
       if(target == null || target.equals(""))
       {
         return super.handleEvent(pageInfo);
       }

       String forwardURL = request.getRequestURI() + "?" +request.getQueryString();

       HashMap<String,String> props = new HashMap<String,String>();
       props.put("target",target);
       String evt = "viewStatistics"; // default event is view statistics
       // Example: a pageName equal to the persistent-queue statistics path gives the event
       // viewStatsPersQ. A null pageName or any other path keeps the default viewStatistics.
       if(pageName != null)
       {
         if(pageName.equals(PROPAGATE_STATS_PAGE))
           evt = "viewStatistics";
         else if(pageName.equals(PROPAGATE_STATS_BUFFQ_PAGE))
           evt = "viewStatsBuffQ";
         else if(pageName.equals(PROPAGATE_STATS_PERSQ_PAGE))
           evt = "viewStatsPersQ";
       }
       props.put("event",evt);
       forwardURL = RacTargetUtil.replaceUrl(forwardURL,props);
       return new PageForward(forwardURL, true);
    }
   return super.handleEvent(pageInfo);
  }


  /*
   *  getDefaultPage(PageInfo pageInfo)
   *
   *  Implementation of getDefaultPage
   *
   *  @param pageInfo Contains the Servlet Request and Response objects.
   *
   *  @return String
   *
   */
  protected String getDefaultPage(PageInfo pageInfo)
  {
    return PROPAGATE_MAIN_PAGE;
  }

  protected String getSHOWSQLPage(PageInfo pageInfo)
  {
    return "";
  }

  protected String getViewConfigPage(PageInfo pageInfo)
  {
    return PROPAGATE_SCHEDULE_PAGE;
  }

  protected String getEditConfigPage(PageInfo pageInfo)
  {
    return SHOW_EDIT_PAGE;
  }


  /*
   *  getNavigatorPath(PageInfo pageInfo)
   *
   *  Implementation of getNavigatorPath
   *  returns the Links for the Navigator Bar
   *
   *  @param pageInfo Contains the Servlet Request and Response objects.
   *
   *  @return Link[]
   *
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = super.getNavigatorPaths(pageInfo);
    if(s_log.isDebugEnabled()) s_log.debug("PropagateController : getNavigatorPath : IN");

    String pageName = pageInfo.getFileName();

    // The confirmation page shows no navigator path at all, so null is returned before any link is
    // built.
    if (pageName.equals("/database/dist/streams/propagate/confirmation"))
    {
      return null;
    }
    if(s_log.isDebugEnabled()) s_log.debug("PropagateController : getNavigatorPath : pageName : "+pageName);
    // The Streams home link always comes first. The propagation-specific link follows on every
    // page except the main propagation list.
    addStreamLink(pageInfo,links);

    if (!pageName.equals(PROPAGATE_MAIN_PAGE))
      addPropagateLink(pageInfo, links);

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    if(s_log.isDebugEnabled()) s_log.debug("PropagateController : getNavigatorPath : OUT " + path);
    return path;
  }



  /*
   *  getTitle(PageInfo pageInfo)
   *
   *  returns the Title for a page
   *
   *  @param pageInfo Contains the Servlet Request and Response objects.
   *
   *  @return String
   *
   */
  private String getTitle(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle( PropagateMsg.class.getName(),request );
    ResourceBundle rbs = NLSUtil.getBundle( StreamsMsg.class.getName(),request );
    String event = getReqParameter(request,"event");
    String propagateName = getReqParameter(request,"propagateName");
    // Without an event there is no title. Events not listed below get an empty string rather than
    // null.
    if(event == null)
      return null;

    if(propagateName == null || propagateName.equals(""))
    {
      try
      {
        // The setup wizard has no propagation yet, so no name lookup is tried for it. A failed
        // lookup for other events only records an error message, and the title is still built.
        if (!event.equals(SETUP_PROPAGATION)) {
          propagateName = getPropagateName(pageInfo);
	}
      }
      catch(AdminObjectException ex)
      {
        Hashtable errors = new Hashtable();
        setErrorMessage(request,ex.getMessage(),"error",rb.getString("ERROR"),errors);
      }
    }
    String title = "";
    // Titles follow the form "label: name". For example, the error event with the name P1 gives
    // the localized ERROR text, then ": P1". Schedule view, edit, apply and cancel share the
    // CONFIG label from StreamsMsg.
    if(event.equals(PROPAGATE_ERROR_EVENT))
    {
      title = rb.getString("ERROR") + ": " + propagateName;
    }
    if(event.equals(PROPAGATE_SCHEDULE_EVENT)||event.equals(SHOW_EDIT_PAGE) || event.equals(APPLY_SCHEDULE_EVENT) || event.equals(CANCEL_SCHEDULE_EVENT))
    {
      title = rbs.getString("CONFIG") + ": " + propagateName;
    }
    if(event.equals(DROP_PROPAGATE))
    {
      title = rb.getString("DELETE") + ": " + propagateName;
    }
    // The setup title uses only the localized setup label from QueueScheduleMsg and carries no
    // propagation name.
    if(event.equals(SETUP_PROPAGATION))
    {
      ResourceBundle rb1 = NLSUtil.getBundle( QueueScheduleMsg.class.getName(),request );
      title = rb1.getString("SETUP_PROPAGATION");
    }

    return title;
  }
  /*
   *  addPropagateLink(PageInfo pageInfo)
   *
   *  adds the Propagate Link to the Navigator Bar
   *
   *  @param pageInfo Contains the Servlet Request and Response objects.
   *  @param links Vector of Link objects.
   *
   */
  private void addPropagateLink(PageInfo pageInfo,Vector<Link> links)
  {
    Link link = new Link();
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      pageInfo.getFileName();
      String event = getReqParameter(request,"event");

      String propagateName = "";
      // With no event, the method returns before any link is added to the path.
      if(event == null)
      {
        return;
      }
      // On details pages, the link text is the details bean's title. The name comes from
      // getPropagateName first and then from the propagateName parameter.
      if(event.equals(VIEW_DETAILS) || event.equals(FILTER_DATA)|| event.equals(VIEW_TYPE_EVENT))
	{
        propagateName = getPropagateName(pageInfo);
        if(propagateName == null || propagateName.equals(""))
        {
          propagateName = getReqParameter(request,"propagateName");
        }
        StreamsPropagationComponent adminObject = (StreamsPropagationComponent)getAdminObject(pageInfo,propagateName);
        PropagateDetailsBean propBean = adminObject.getPropagateDetailsBean(getEMConnection(pageInfo));
	    link.setText(propBean.getTitle());
      }
      // Statistics events load the stats bean so that the link can use its title. A refresh picks
      // the stats view from the pageName parameter, the same way setRequestAttributes does, so the
      // link title matches the statistics shown.
      if(event.equals(VIEW_STATS) || event.equals("refreshStatistics") || event.equals(VIEW_STATS_PERSQ) || event.equals(VIEW_STATS_BUFFQ))
	{
        propagateName = getReqParameter(request,"propagateName");
        if(propagateName == null || propagateName.equals(""))
        {
          propagateName = getPropagateName(pageInfo);
        }
        StreamsPropagationComponent adminObject = (StreamsPropagationComponent)getAdminObject(pageInfo,propagateName);
        PropagateStatsBean statsBean = null;

        String[] instList = getInstanceNameAndId(pageInfo);
        String inst_target_name = instList[0];
        String instance_id = instList[1];

        Hashtable<String, String> htInst = null;
        // htInst stays null for a database that is not RAC. For RAC it is the instance map that
        // getPropagateStatsBean uses.
        boolean isRacDB = (type !=null && type.equals("rac_database")) ||
          RacDatabaseUtil.isRac(pageInfo,target,type,false);
        if(isRacDB)
          htInst = RacDatabaseUtil.getInstNamesMap(pageInfo, target, type);

        // A refresh carries no statistics event of its own. Example: pageName set to the
        // buffered-queue page loads the viewStatsBuffQ bean, and an unknown or missing pageName
        // loads the general viewStatistics bean.
        if(event.equals("refreshStatistics"))
        {
          String currentPageName = getReqParameter(request,"pageName");
          if(currentPageName!=null && currentPageName.equals(PROPAGATE_STATS_BUFFQ_PAGE))
            statsBean = adminObject.getPropagateStatsBean(getEMConnection(pageInfo),VIEW_STATS_BUFFQ, htInst);
          else if(currentPageName!=null && currentPageName.equals(PROPAGATE_STATS_PERSQ_PAGE))
            statsBean = adminObject.getPropagateStatsBean(getEMConnection(pageInfo),VIEW_STATS_PERSQ, htInst);
          else
            statsBean = adminObject.getPropagateStatsBean(getEMConnection(pageInfo),VIEW_STATS, htInst);
        }
        else
          statsBean = adminObject.getPropagateStatsBean(getEMConnection(pageInfo),event, htInst);
	    link.setText(statsBean.getTitle());
      }
      // Setup, error, schedule and drop events take their link text from getTitle. Any other event
      // that reaches the add below gets a link with no text.
      if(event.equals(SETUP_PROPAGATION))
      {
        link.setText(getTitle(pageInfo));
      }
      if(event.equals(PROPAGATE_ERROR_EVENT))
      {
        link.setText(getTitle(pageInfo));
      }
      if(event.equals(PROPAGATE_SCHEDULE_EVENT))
      {
        link.setText(getTitle(pageInfo));
      }
      if(event.equals(DROP_PROPAGATE))
      {
        link.setText(getTitle(pageInfo));
      }

       // The link is added here for every event except the main one and SHOW_EDIT_PAGE. For
       // SHOW_EDIT_PAGE it is updated and added below with a destination.
       if(!event.equals(PROPAGATE_MAIN_EVENT) && !event.equals(SHOW_EDIT_PAGE))
      links.addElement(link);

      if(event.equals(SHOW_EDIT_PAGE) )
      {
        // On the edit page, the link leads back to the read-only schedule view (event
        // propagateSchedule), carrying target, type and propagateName copied from the request.
        link.setText(getTitle(pageInfo));

        propagateName = getReqParameter(request,"propagateName");
        String targetName = getReqParameter(request,"target");
        String targetType = getReqParameter(request,"type");

        String baseURL = "";
        Hashtable<String,String> hash = new Hashtable<String,String>();
        hash.put("target",targetName);
        hash.put("type",targetType);
        hash.put("propagateName",propagateName);
        hash.put("event","propagateSchedule");
        baseURL = URLUtil.getURL(pageInfo.getServletRequest().getContextPath() + "/console/database/dist/streams/propagate",hash);
        link.setDestination(baseURL);
        links.addElement(link);
      }
    }
    catch(Exception ex)
    {
      // Any failure while building the link saves the exception text in the session as ERRORINFO
      // and redirects to the URL from getErrorPageURL. A failing redirect is only logged.
      String errorInfo = ex.toString();
      request.getSession().setAttribute("ERRORINFO",errorInfo);
      String mainPageURL = getErrorPageURL(request);
      try
      {
        pageInfo.getServletResponse().sendRedirect(pageInfo.getServletResponse().encodeRedirectURL(mainPageURL));
      }
      catch(Exception exio)
      {
        if(s_log.isDebugEnabled()) s_log.debug("Exception in setRequestAttributes() -> ",exio);
      }
    }
  }

  protected void addStreamLink( PageInfo pageInfo, Vector links )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = getReqParameter( request, "target" );
    String type = getReqParameter( request, "type" );
    String newURL = "";
    pageInfo.getFileName();
    // Target and type are URL-encoded because the query string is built by hand here. The link
    // returns to the propagateMain event for the same target.
    newURL = "/console/database/dist/streams/propagate?event="+PROPAGATE_MAIN_EVENT+"&target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type);
    DBObjectLinkFactory.addLink( pageInfo.getServletRequest(), links,
      "Streams", newURL, null, null,
      getDefaultStreamsHeader( pageInfo ) );
  }

  /*
   *  getPropagateMainBean(PageInfo pageInfo)
   *
   *  returns the propagate bean
   *
   *  @param pageInfo Contains the Servlet Request and Response objects.
   *
   *  @return ReplicationComponent
   *
   *  @throws AdminObjectException
   *
   */
  private ReplicationComponent getPropagateMainBean(PageInfo pageInfo)
    throws AdminObjectException
  {
    try
    {
      // The empty name selects the list-level component used by the main propagation page. Any
      // failure is rethrown as AdminObjectException carrying the original exception's toString
      // text.
      return getAdminObject(pageInfo,"");
    }
    catch(Exception ex)
    {
      throw new AdminObjectException(ex.toString());
    }
  }


  /*
   *  getPropagateMainBean(PageInfo pageInfo,String propagationName)
   *
   *  returns the propagate bean
   *
   *  @param pageInfo Contains the Servlet Request and Response objects.
   *  @param propagationName Name of the propagation
   *
   *  @return ReplicationComponent
   *
   *  @throws AdminObjectException
   *
   */
  private ReplicationComponent getPropagateMainBean(PageInfo pageInfo,String propagationName)
    throws AdminObjectException
  {
    try
    {
      // Same wrapping as the list-level variant, but for one named propagation.
      return getAdminObject(pageInfo,propagationName);
    }
    catch(Exception ex)
    {
      throw new AdminObjectException(ex.toString());
    }
  }

  /*
   *  @param pageInfo Contains the Servlet Request and Response objects.
   *  @param propagateName Name of the propagation
   *
   *  @return ReplicationComponent
   *
   *  @throws AdminObjectException
   *
   */
  private ReplicationComponent getAdminObject(PageInfo pageInfo, String propagateName)
    throws AdminObjectException
  {
    // The cache key joins the logged-in database user and the propagation name. For example, user
    // U1 and propagation P1 give StreamsPropagationComponent_U1_P1, so users and propagations
    // never share one component. An empty name gives the list-level entry.
    StreamsPropagationComponent propAdminObj = (StreamsPropagationComponent)
      getCachedObject(pageInfo,"StreamsPropagationComponent_" + getCurrentLoggedInDBUserName(pageInfo) + "_" + propagateName);
    if(propAdminObj == null)
    {
      propAdminObj = new StreamsPropagationComponent();
      propAdminObj.setComponentName(propagateName);
      setCachedObject(pageInfo,"StreamsPropagationComponent_" + getCurrentLoggedInDBUserName(pageInfo) + "_" + propagateName,propAdminObj);
    }
    // The cached object outlives the request, so locale, name, component type, target, type and
    // RAC data are set again from the current request on every fetch.
    propAdminObj.setLocale(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    propAdminObj.setComponentName(propagateName);
    propAdminObj.setComponentType(getComponentType(pageInfo));

    HttpServletRequest request = pageInfo.getServletRequest();
    String type = getReqParameter(request,"type");
    String target = getReqParameter(request,"target");
    propAdminObj.setEMTargetName(target);
    propAdminObj.setEMTargetType(type);

    // A target counts as RAC when its type is rac_database or when RacDatabaseUtil.isRac reports
    // it. The same test recurs in the other handlers of this controller.
    boolean isRac = (type != null && type.equals("rac_database")) ||
      RacDatabaseUtil.isRac(pageInfo,target,type,false);
    propAdminObj.setIsRacDB(isRac);

    if(isRac)
    {
      if(type!=null && type.equals("rac_database"))
        propAdminObj.setInstanceMap(
          RacDatabaseUtil.getInstNamesMap(pageInfo, target, type));
      else
      {
        // A single instance of a RAC database gets a one-entry map whose key is its RAC instance
        // name and whose value is this target's name.
        Hashtable<String, String> htInst = new Hashtable<String, String>();
        htInst.put(
          RacDatabaseUtil.getRacInstName(pageInfo.getServletContext(), request, target, type), target);
        propAdminObj.setInstanceMap(htInst);
      }
    }

    return propAdminObj;
  }



  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession();
    String propagateName = getReqParameter(request,"propagateName");
    String event = getReqParameter(request,"event");

    /*
     *
     *  Set up Propagate Bean
     *
     */
    if(SETUP_PROPAGATION.equals(event) || OK_SETUP_PROPAGATION.equals(event))
    {
      if(s_log.isDebugEnabled())
        s_log.debug("+++++##### PropagateController->getBean() -> "+getQueueSetupPropBean(pageInfo));

      return getQueueSetupPropBean(pageInfo);
    }
    /*
     *  End Setup Propagate Bean
     */

    if(propagateName == null || propagateName.equals(""))
    {
      try
      {
        // The name fallback only runs when a source parameter is present. On failure it records an
        // error and returns null.
        String source = getReqParameter(request,"source");
        if(source != null && !source.equals(""))
          propagateName = getPropagateName(pageInfo);
      }
      catch(AdminObjectException ex)
      {
        Hashtable errors = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle( StreamsMsg.class.getName(),request );
        setErrorMessage(request,ex.getMessage(),"error",rb.getString("ERROR"),errors);
        return null;
      }
    }

    try
    {
      String source = getReqParameter(request,"source");
      // The list data source, or a request without a name, gets the list-level component with the
      // empty name; otherwise the named component is returned. Any AdminObjectException becomes an
      // error message and a null bean.
      if(source != null && source.equals("propagateUIDataSource"))
        return getPropagateMainBean(pageInfo);

      if(propagateName == null || propagateName.equals(""))
        return getPropagateMainBean(pageInfo);

      return getAdminObject(pageInfo,propagateName);
    }
    catch(AdminObjectException ex)
    {
      Hashtable errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle( StreamsMsg.class.getName(),request );
      setErrorMessage(request,ex.getMessage(),"error",rb.getString("ERROR"),errors);
      return null;
    }
  }



  /*
   *  setTabAttributes(PageInfo pageInfo)
   *
   *  sets the attributes for the tabs
   *
   *  @param pageInfo Contains the Servlet Request and Response objects.
   *
   */
  private void setTabAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();
    CompPageUtil.setPropagationHomePageTabAttributes(pageInfo);
    // Tab 1 is the schedule page, tab 3 is any of the four statistics pages, and tab 0 is
    // everything else. The index is set after the shared propagation tab attributes.
    if((pageName != null) && pageName.equals(PROPAGATE_SCHEDULE_PAGE))
        setReqAttribute(request,"tabIndex",new Integer(1));
    else if((pageName != null) && (pageName.equals(PROPAGATE_STATS_BUFFQ_PAGE) || pageName.equals(PROPAGATE_STATS_PAGE) || pageName.equals(PROPAGATE_STATS_PERSQ_PAGE) || pageName.equals(PROPAGATION_SENDERRECV_PAGE)))
      setReqAttribute(request,"tabIndex",new Integer(3));
    else
      setReqAttribute(request,"tabIndex",new Integer(0));
  }

  private void onPropagationDetailsPage( PageInfo pageInfo )
  throws SQLException, AdminObjectException
{
  HttpServletRequest request = pageInfo.getServletRequest();
    PropagateCommandHandler handler = PropagateCommandHandler.getInstance();

    String propagateName = getReqParameter(request,"propagateName");
    StreamsPropagationComponent admObj = (StreamsPropagationComponent)
      getAdminObject(pageInfo,propagateName);

    PropagateDetailsBean detailsBean = admObj.
      getPropagateDetailsBean(getEMConnection(pageInfo) );
    detailsBean.setLocale(NLSUtil.getClientLocale(request));

    // Details are loaded into the bean before anything below reads the destination link, the
    // queues or the error count from it.
    handler.populatePropagateDetails( getEMConnection(pageInfo), detailsBean );

    String target = getReqParameter(request, "target");
    String type = getReqParameter(request, "type");

    // The positive and negative rule-set links differ only in rule_type. Both point to the rules
    // controller's viewRuleSet event, with propagateMain as the previous page.
    Hashtable<String,String> hash1 = new Hashtable<String,String>();
    hash1.clear();
    hash1.put( "type", type );
    hash1.put( "target", target );
    hash1.put( "stream_type", "propagation" );
    hash1.put( "ctxType", "databases" );
    hash1.put( "previousPage", "propagateMain" );
    hash1.put("stream_name",propagateName);
    hash1.put( "rule_type", "positive");
    hash1.put("event","viewRuleSet");
    StringBuffer posURLBuff = new StringBuffer(URLUtil.getURL("/console/database/dist/streams/rules",hash1));
    posURLBuff.append("&rule_type=").append(URLUtil.encode("positive","UTF-8"));
    String posURL = posURLBuff.toString();

    Hashtable<String,String> hash2 = new Hashtable<String,String>();
    hash2.clear();
    hash2.put( "type", type );
    hash2.put( "target", target );
    hash2.put( "stream_type", "propagation" );
    hash2.put( "ctxType", "databases" );
    hash2.put( "previousPage", "propagateMain" );
    hash2.put("stream_name",propagateName);
    hash2.put( "rule_type", "negative");
    hash2.put("event","viewRuleSet");
    StringBuffer negURLBuff = new StringBuffer(URLUtil.getURL("/console/database/dist/streams/rules",hash2));
    negURLBuff.append("&rule_type=").append(URLUtil.encode("negative","UTF-8"));
    String negURL = negURLBuff.toString();
    setReqAttribute(request,"POSLINK",posURL);
    setReqAttribute(request,"NEGLINK",negURL);

    Hashtable<String, String> htInst = null;
    boolean isRacDB = (type != null && type.equals("rac_database")) ||
      RacDatabaseUtil.isRac(pageInfo,target,type,false);
    if(isRacDB)
      htInst = RacDatabaseUtil.getInstNamesMap(pageInfo, target, type);

    // Sender statistics come from the source target. The receiver half needs the destination
    // target, which is resolved from the database link further down.
    PropagationSRStats srBean =
        admObj.getSenderRecvStats();

    handler.populatePropagationSenderData(getEMConnection(pageInfo),
        srBean, target, type, htInst);

    //aggregate dest db data

    detailsBean.setDestDBLinkStatus(
      CompPageUtil.getDBLinkStatus( getEMConnection(pageInfo), detailsBean.getDestLink()));

    // The destination link name is mapped to a console target through the repository connection.
    // Index 0 of the result is the target name and index 1 its type. A null type means the
    // destination database is not a known target.
    ConnectionService connSrvc =
      (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),ConnectionService.class.getName());
    EMConnection repConn = (EMConnection)connSrvc.getConnection(request);
    String[] destTargetInfo = PerfAdvisorSQLUtil.getEMTargetNameAndType(detailsBean.getDestLink(), repConn);
    String destTargetName = destTargetInfo[0];
    String destTargetType = destTargetInfo[1];

    Hashtable<String, String> htInstDest = null;
    boolean isDestRacDB = (destTargetType != null && destTargetType.equals("rac_database")) ||
      RacDatabaseUtil.isRac(pageInfo,destTargetName,destTargetType,false);
    if(isDestRacDB)
      htInstDest = RacDatabaseUtil.getInstNamesMap(pageInfo, destTargetName, destTargetType);

    // Receiver data is fetched only when the sender data found a destination database link name.
    if(srBean.getDestDBLinkName() != null)
    {
    handler.getPropagationReceiverData(
        getEMConnection(pageInfo), srBean,
                      destTargetName,
                      destTargetType,
                      htInstDest );
    }

    setReqAttribute(request,"objectBean",detailsBean);
    setReqAttribute(request,DEFAULT_BEAN,detailsBean);
    setReqAttribute(request,"statsBean",srBean);
    String pageTitle = getWindowTitleText(pageInfo) + detailsBean.getTitle();
    setReqAttribute(request,"WINDOW_TITLE",pageTitle);

    // Errors are shown only when the error count is a non-blank string. Otherwise the page hides
    // them, and the three error fields are set to n/a for display.
    if((detailsBean != null) &&
	   detailsBean.getNumberOfErrors() != null &&
       !detailsBean.getNumberOfErrors().trim().equals(""))
    {
      setReqAttribute(request,"showErrors",new Boolean(true));
    }
    else
    {
      setReqAttribute(request,"showErrors",new Boolean(false));
      detailsBean.setLastErrorMsg("n/a");
      detailsBean.setLastErrorTime("n/a");
      detailsBean.setNumberOfErrors("n/a");
    }

    // gt102 is false only when the receiver version starts with 10. For example, 10.2.0 gives
    // false and 11.2.0 gives true.
    if(srBean.getRecvVersion().startsWith("10"))
      setReqAttribute(request,"gt102",new Boolean(false));
    else
      setReqAttribute(request,"gt102",new Boolean(true));

    // Link to the source queue's propagation statistics, with the buffer-queue flag set. The
    // destination counterpart below is built only when the destination target is known.
    Hashtable<String, String> hash3 = new Hashtable<String,String>();
    hash3.clear();
    hash3.put("type",type);
    hash3.put("target",target);
    hash3.put("oname",detailsBean.getSrcQueue());
    hash3.put("event","showPropagationStats");
    hash3.put("QTYPE","NORMAL_QUEUE_ID");
    hash3.put("sname",detailsBean.getSrcQueueSchema());
    hash3.put("otype","schema");
    hash3.put("isBufferQueue", "true");
    StringBuffer srcQStatsURL = new StringBuffer(URLUtil.getURL("/console/database/dist/streams/queue",hash3));
    setReqAttribute(request,"srcQStatsURL",srcQStatsURL);

    // Return URL that the database-link page gets, leading back to this details view.
    String cancelUrl = "/em/console/database/dist/streams/propagate?event=" +
                       VIEW_DETAILS +
                       "&propagateName=" +
                       propagateName +
                       "&target=" +
                       URLUtil.encode(target) +
                       "&type=" +
                       URLUtil.encode(type);
    StringBuffer dbLinkURL =
        CompPageUtil.getDBLinkUrl(
            target,
            type,
            getCurrentLoggedInDBUserName(pageInfo),
            detailsBean.getDestLink(),
            cancelUrl);
    setReqAttribute(request,"dbLinkURL",dbLinkURL);
     if(destTargetType != null)
    {
    Hashtable<String, String> hash4 = new Hashtable<String,String>();
    hash4.clear();
    hash4.put("type",destTargetType);
    hash4.put("target",destTargetName);
    hash4.put("oname",detailsBean.getDestQueue());
    hash4.put("event","showPropagationStats");
    hash4.put("QTYPE","NORMAL_QUEUE_ID");
    hash4.put("sname",detailsBean.getDestQueueSchema());
    hash4.put("otype","schema");
    hash4.put("isBufferQueue", "true");
    StringBuffer destQStatsURL = new StringBuffer(URLUtil.getURL("/console/database/dist/streams/queue",hash4));
    setReqAttribute(request,"destQStatsURL",destQStatsURL);

    // The destination target status returns a pair: the status text first, then the icon path. An
    // unknown destination gets the localized UNKNOWN text and a fixed icon instead.
    String[] targetStatus =
      CompPageUtil.getTargetDBStatus(pageInfo, destTargetName, destTargetType);
    setReqAttribute(request, "targetStatus", targetStatus[0]);
    setReqAttribute(request, "targetStatusIcon", targetStatus[1]);
    }
    else //when unknown db
    {
      setReqAttribute(request,"destQStatsURL",null);
      setReqAttribute(request, "targetStatus", NLSUtil.getBundle(DBMsg.class.getName(),
                          request).getString("UNKNOWN"));
      setReqAttribute(request, "targetStatusIcon", "/em/images/unknown.gif");


    }
    setReqAttribute(request,"propagateName",propagateName);
    setReqAttribute(request,"destDBHomePage",CompPageUtil.getStreamsCompPage(pageInfo, srBean.getDestDB()));

    //--set the localized receiver stats header text
    ResourceBundle rb = NLSUtil.getBundle(PropagateMsg.class.getName(),
                                          request);
    // When the destination database name is known, it is put into the RECEIVER pattern. Otherwise
    // the generic receiver statistics label is used.
    if(srBean.getDestDB() != null && !srBean.getDestDB().equals(""))
    {
      MessageFormat msgFmt = new MessageFormat(rb.getString("RECEIVER"));
      Object[] args = {srBean.getDestDB()};
      String msg = msgFmt.format(args);
      setReqAttribute(request, "receiverHeader", msg);
    }
    else
      setReqAttribute(request, "receiverHeader", rb.getString("RECEIVER_STATS"));


    String perfAdvPage =
      CompPageUtil.getPropagationPage(pageInfo, "perfadvanalysis", propagateName, target,
                                      type );
    // The performance-advisor link is published only when CompPageUtil returns a URL for it.
    if(perfAdvPage != null)
      setReqAttribute(request,"perfAdvUrl",perfAdvPage);



    HashMap<String,String> hmapsrc  = new HashMap<String,String>();
    // The null link name reads the source queue's status through the local connection.
    CompPageUtil.getQueueStatus(getEMConnection(pageInfo),detailsBean.getSrcQueueSchema(),detailsBean.getSrcQueue(),null,hmapsrc);
    HashMap<String,String> hmapdest = new HashMap<String,String>();
    // The destination map uses the destination queue's schema and name, through the destination
    // database link.
    CompPageUtil.getQueueStatus(getEMConnection(pageInfo),detailsBean.getDestQueueSchema(),detailsBean.getDestQueue(),srBean.getDestDBLinkName(),hmapdest );

    setQueueStatus(request, hmapsrc, "src");
    setQueueStatus(request, hmapdest, "dest");

    // Tooltip combining the status and the sender start time; see getStatusTip for when the time
    // is left out.
    setReqAttribute(request, "propagationStatusTip",
                    getStatusTip(srBean, detailsBean.getStatus(), NLSUtil.getClientLocale(request)));

   }


  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Parent attributes are set first. Each branch below then adds its own attributes, chosen by
    // the page file name and not by the event.
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String fileName = pageInfo.getFileName();

    String event = getReqParameter(request,"event");
    ResourceBundle rb = NLSUtil.getBundle( PropagateMsg.class.getName(),request );
    ResourceBundle rbs = NLSUtil.getBundle( StreamsMsg.class.getName(),request );
    try
    {
      setTabAttributes(pageInfo);
      // The version attributes reflect the connected database. 11.2 or later gives 112, 10.2 gives
      // 102g, 10.1 gives 10g, and anything older gives 9i.
      setReqAttribute(request,"isGT102",new Boolean(this.getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0")));
      if (this.getEMConnection(pageInfo).isVersionEqualOrHigher("11.2.0")){
        setReqAttribute(request,"DBVERSION","112");}
      else if (this.getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0")){
        setReqAttribute(request,"DBVERSION","102g");}
      else if(this.getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0")){
        setReqAttribute(request,"DBVERSION","10g");}
      else{
        setReqAttribute(request,"DBVERSION","9i");}


      if(fileName.equals(PROPAGATE_DETAILS_PAGE))
      {
        // pageFlag records that the user came from the details page. getHomeURL reads it so that a
        // later action returns there.
        if(event != null)
	      session.setAttribute("pageFlag",VIEW_DETAILS);
        onPropagationDetailsPage(pageInfo);

        String compName = getReqParameter(request,"propagateName");
        // infoMsg names a StreamsMsg key whose pattern receives the propagation name as its only
        // argument.
        String msgID = getReqParameter( request,"infoMsg" );
        if ( msgID != null )
        {
           MessageFormat msgFmt = new MessageFormat( rbs.getString( msgID ) );
           Object[] args = { compName };
           String msg = msgFmt.format( args );
           setReqAttribute(request,"INFOMSG", msg );
        }
      }

      // The three statistics pages share this branch. The bean kind follows the event, or on
      // refresh the pageName, as in addPropagateLink.
      if(fileName.equals("/database/dist/streams/propagate/viewStatistics") || fileName.equals(PROPAGATE_STATS_BUFFQ_PAGE) || fileName.equals(PROPAGATE_STATS_PERSQ_PAGE))
      {
        String propagateName = getReqParameter(request,"propagateName");
        setupRefreshChoices(pageInfo);
        String autoRefreshUrl = getAutoRefreshURL(pageInfo);

        if(propagateName == null || propagateName.equals(""))
        {
          propagateName = getPropagateName(pageInfo);
        }
        StreamsPropagationComponent admObj = (StreamsPropagationComponent)
          getAdminObject(pageInfo,propagateName);

        String target = getReqParameter(request,"target");
        String type = getReqParameter(request,"type");
        String[] instList = getInstanceNameAndId(pageInfo);
        String inst_target_name = instList[0];
	    String instance_name = instList[1];

        Hashtable<String, String> htInst = null;
        boolean isRacDB = (type != null && type.equals("rac_database")) ||
          RacDatabaseUtil.isRac(pageInfo,target,type,false);
        if(isRacDB)
          htInst = RacDatabaseUtil.getInstNamesMap(pageInfo, target, type);

        PropagateStatsBean statsBean = null;
        if(event != null && event.equals("refreshStatistics"))
        {
          String currentPageName = getReqParameter(request,"pageName");
          if(currentPageName!=null && currentPageName.equals(PROPAGATE_STATS_BUFFQ_PAGE))
            statsBean = admObj.getPropagateStatsBean(getEMConnection(pageInfo),VIEW_STATS_BUFFQ, htInst);
          else if(currentPageName!=null && currentPageName.equals(PROPAGATE_STATS_PERSQ_PAGE))
            statsBean = admObj.getPropagateStatsBean(getEMConnection(pageInfo),VIEW_STATS_PERSQ, htInst);
          else
            statsBean = admObj.getPropagateStatsBean(getEMConnection(pageInfo),VIEW_STATS, htInst);
        }
        else
          statsBean = admObj.getPropagateStatsBean(getEMConnection(pageInfo),event, htInst);
        statsBean.setLocale(NLSUtil.getClientLocale(request));
        setReqAttribute(request,"objectBean",statsBean);
        setReqAttribute(request,DEFAULT_BEAN,statsBean);
        setReqAttribute(request,"propagateName",propagateName);
        // selectedStatType is set to the buffered-queue view on all three statistics pages.
        setReqAttribute(request,"selectedStatType",VIEW_STATS_BUFFQ);

        if(fileName.equals(PROPAGATE_STATS_PERSQ_PAGE))
        {
         // Chart statements are built only when the bean lacks them. Because the component is
         // cached, later requests reuse the statements built on the first visit.
         if(!(statsBean.getPersQMsgStatsChartDS() != null && statsBean.getPersQPropStatsChartDS() != null)) {
            String targetGuid =  getTargetGuid(pageInfo);
            String keyValue = getKeyGuid(pageInfo,"PERSISTENT",targetGuid);
            if(!(statsBean.getPersQPropStatsChartDS() != null)) {
                  // The metric GUID pair depends only on whether the target type is
                  // oracle_database. The persistent-queue key falls back to the propagation name
                  // only when it is null.
                  String totalNumGuid = type.equals("oracle_database") ? "8B243B4E5C4ACA7D2CC356DDABDA0930" : "A95A4D2A595464E08273081EE7A14766";
                  String kBytesGuid = type.equals("oracle_database") ? "B8D3B9A0F8FF96664C553BF513A888EE" : "A4BFCE796E579429712DD904434E20D8";
                if (keyValue == null)
                  keyValue = propagateName;
                statsBean.setPersQPropStatsChartDS(getChartDataSourceForKey(totalNumGuid,kBytesGuid,targetGuid,keyValue));
            }
            if( !(statsBean.getPersQMsgStatsChartDS()  != null)) {
              String rdyGuid = "E7A9A8B2742B6871389F07BE5E13B462";
              String wtgGuid = "A92A0D3BC7E13D19B928F7F70B5C01EE";
              statsBean.setPersQMsgStatsChartDS(getChartDataSource(rdyGuid,wtgGuid,targetGuid,propagateName));
            }
          }
          request.setAttribute( "queueType", "persQ");
          setReqAttribute(request,"autoRefreshUrlPersQ",autoRefreshUrl);
        }

        if(fileName.equals(PROPAGATE_STATS_BUFFQ_PAGE))
        {
          if(!(statsBean.getBufQMsgStatsChartDS() != null && statsBean.getBufQPropStatsChartDS()  != null))
          {
            String targetGuid =  getTargetGuid(pageInfo);
            String keyValue = getKeyGuid(pageInfo,"BUFFERED",targetGuid);
            if(!(statsBean.getBufQPropStatsChartDS() != null))
            {
              // Unlike the persistent branch, the buffered key also falls back to the propagation
              // name when it is an empty string.
              if (keyValue == null || keyValue.equals("")) keyValue = propagateName;
              String totalNumGuid = type.equals("oracle_database") ? "8B243B4E5C4ACA7D2CC356DDABDA0930" : "A95A4D2A595464E08273081EE7A14766";
              String kBytesGuid = type.equals("oracle_database") ? "B8D3B9A0F8FF96664C553BF513A888EE" : "A4BFCE796E579429712DD904434E20D8";
              statsBean.setBufQPropStatsChartDS(getChartDataSourceForKey(totalNumGuid,kBytesGuid,targetGuid,keyValue));
            }
            if(!(statsBean.getBufQMsgStatsChartDS()  != null))
            {
              // The READY metric GUID is looked up by metric and column name. The fixed GUID is
              // used only when that lookup returns null.
              String rdyGuid = getMetricGuid(pageInfo, "propagation_msgstate_stats", "READY");
              if (rdyGuid==null)
                rdyGuid = "B691D5F28A8FF5A44BA1AC3C7A69C504";
              statsBean.setBufQMsgStatsChartDS(getChartDataSource(rdyGuid,targetGuid,propagateName));
            }
          }
          setReqAttribute(request,"autoRefreshUrlBuffQ",autoRefreshUrl);
          request.setAttribute( "queueType", "buffQ");
        }


        // The general statistics page gets a single message chart, keyed by the propagation name,
        // and only when none exists yet.
        if(fileName.equals("/database/dist/streams/propagate/viewStatistics") && !(statsBean.getBufQMsgStatsChartDS()  != null))
        {
		    String targetGuid =  getTargetGuid(pageInfo);
            String rdyGuid = "2D4350B7609C072FC8353BC10BE17534";
            statsBean.setBufQMsgStatsChartDS(getChartDataSource(rdyGuid,targetGuid,propagateName));
        }

        String pageTitle = getWindowTitleText(pageInfo) + statsBean.getTitle();
        setReqAttribute(request,"WINDOW_TITLE",pageTitle);

        // The instance attribute is published only when getInstanceNameAndId found a RAC instance
        // name.
        if(inst_target_name != null && !inst_target_name.equals(""))
          setReqAttribute(request, "instance", inst_target_name);

        setReqAttribute(request, "target", target);
        setReqAttribute(request, "type", type);
      }


      // Setup page: publishes the wizard bean and the login user. The queue-to-queue option is
      // shown only on 10.2 or later. DBVERSION is set again here with only the values 10g or 9i.
      if(fileName.equals(PROP_PAGE))
      {
        QueueSetupPropBean propBean = getQueueSetupPropBean(pageInfo);
        setReqAttribute(request, SETUP_PROP_BEAN, propBean);
        setReqAttribute(request, "loginUser",getCurrentLoggedInDBUserName(pageInfo));
        if (this.getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0"))
        {
          setReqAttribute(request, "Q2QPropRendered", new Boolean(true));
        }
        else
        {
          setReqAttribute(request, "Q2QPropRendered", new Boolean(false));
        }
        if (this.getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0"))
        {
          setReqAttribute(request,"DBVERSION","10g");
        }
        else
        {
          setReqAttribute(request,"DBVERSION","9i");
        }
        String dbLinkCreate = getReqParameter(request,"dbLinkCreate");
        // This handles the return from the database-link create page. dbLinkCreate=yes together
        // with createOK=true reports success and takes the new link's name from oname. Any other
        // createOK value reports failure.
        if(dbLinkCreate !=null && !dbLinkCreate.trim().equals("") && dbLinkCreate.equalsIgnoreCase("yes"))
        {
          String dbLinkCreateSuccess = getReqParameter(request,"createOK");
          if(dbLinkCreateSuccess!=null && !dbLinkCreateSuccess.trim().equals("")&& dbLinkCreateSuccess.equalsIgnoreCase("true"))
          {
            String newlyCreatedDBLinkName = getReqParameter(request,"oname");
            setReqAttribute(request,"DBLinkCreated","true");
            setReqAttribute(request,"newlyCreatedDBLinkName",newlyCreatedDBLinkName);
          }
          else
          {
            setReqAttribute(request,"DBLinkCreated","false");
          }
        }
        String header = getHeader( pageInfo );
        request.setAttribute( "header", header );
        request.setAttribute( "title", getWindowTitleText( pageInfo ) + header );
      }




    if(fileName.equals(PROPAGATE_SCHEDULE_PAGE))
    {
      try
      {
        // Schedule view: the schedule bean is reloaded from the database before its fields are
        // published in read-only mode.
        StreamsPropagationComponent adminObject = (StreamsPropagationComponent)getAdminObject(pageInfo,getReqParameter(request,"propagateName"));
        adminObject.refreshScheduleBean(getEMConnection(pageInfo));
        setSchedulePageAttributes(pageInfo);

        request.setAttribute("editmode", new Boolean(false));
        request.setAttribute("viewmode", new Boolean(true));
      }
	  catch (AdminObjectException ex)
      {
	      if (s_log.isDebugEnabled())
	      {
	        s_log.debug("EXCEPTION in PropagateSchedule: " +ex);
	      }
        Hashtable errors = new Hashtable();
        setErrorMessage(request,ex.getMessage(),"error",rb.getString("ERROR"),errors);

	  }
    }// if

    if(fileName.equals(EDIT_SCHEDULE_PAGE))
    {
        try
        {
          // Edit page: ACTION=OK runs validation again, so field errors and the values entered are
          // kept. With no ACTION, the schedule is reloaded from the database. Any other ACTION
          // value does neither before the fields are published.
          String action = getReqParameter(request,"ACTION");
          if(action != null)
          {
            if(action.equals("OK"))
            {
              getSchedulePageAttributes(pageInfo);
            }
          }
          else
          {
          StreamsPropagationComponent adminObject = (StreamsPropagationComponent)getAdminObject(pageInfo,getReqParameter(request,"propagateName"));
          adminObject.refreshScheduleBean(getEMConnection(pageInfo));
          }
        request.setAttribute("editmode", new Boolean(true));
        request.setAttribute("viewmode", new Boolean(false));
        setSchedulePageAttributes(pageInfo);
      }
	  catch (AdminObjectException ex)
      {
	      if (s_log.isDebugEnabled())
	      {
	        s_log.debug("EXCEPTION in PropagateSchedule: " +ex);
	      }
        Hashtable errors = new Hashtable();
        setErrorMessage(request,ex.getMessage(),"error",rb.getString("ERROR"),errors);

	  }
    }// if

    if(fileName.equals(PROPAGATE_ERROR_PAGE))
    {
      try
      {
        String target = getReqParameter(request,"target");
        String type = getReqParameter(request,"type");
        String propagateName = getReqParameter(request,"propagateName");
        StreamsPropagationComponent mainBean =
          (StreamsPropagationComponent)getPropagateMainBean(pageInfo,propagateName);

        Hashtable<String,String> hash = new Hashtable<String,String>();
        hash.put("type",type);
        hash.put("target",target);
        hash.put("event",PROPAGATE_MAIN_EVENT);

        // The OK button of the error page returns to the main propagation list for the same
        // target.
        String okDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/propagate",hash);
        String title = getTitle(pageInfo);
        // The command handler returns the error details as a vector whose first element is the
        // error date and whose second is the error text.
        Vector errorDetails = ((PropagateCommandHandler)getComponentCommandHandler(pageInfo)).getErrorDetails(getEMConnection(request),propagateName, NLSUtil.getClientLocale(request));
        String errorDate = (String)errorDetails.elementAt(0);
        String errorDet = (String)errorDetails.elementAt(1);

        setReqAttribute(request,"title",title);
        String pageTitle = getWindowTitleText(pageInfo) + title;
        setReqAttribute(request,"WINDOW_TITLE",pageTitle);

        setReqAttribute(request,"okDest",okDest);
        setReqAttribute(request,"errorDate",errorDate);
        setReqAttribute(request,"errorDetails",errorDet);
      }
      catch(Exception ex)
      {
        Hashtable errors = new Hashtable();
        setErrorMessage(request,ex.getMessage(),"error",rb.getString("ERROR"),errors);
      }
    }

    if(fileName.equals(PROPAGATE_CNF_PAGE))
    {

      String target = getReqParameter(request,"target");
      String type = getReqParameter(request,"type");
      String propagateName = getReqParameter(request,"propagateName");
      String newEvent = getReqParameter(request,"event");
      // If the name lookup fails, only an error message is recorded, and the page is built with
      // whatever name is present.
      if(propagateName == null || propagateName.equals(""))
      {
        try
        {
          propagateName = getPropagateName(pageInfo);
        }
        catch(AdminObjectException ex)
        {
          Hashtable errors = new Hashtable();
          setErrorMessage(request,ex.getMessage(),"error",rb.getString("ERROR"),errors);
        }
      }

      String conf = getReqParameter(request,"conf");
      MessageFormat msgFmt = null;

      // A stop confirmation targets STOP_PROPAGATE and offers a forced stop on 10.2 or later. Any
      // other event is treated as a drop confirmation without a forced stop.
      if(event != null && event.equals(CONF_STOP_PROPAGATE))
      {
        newEvent = STOP_PROPAGATE;
        msgFmt = new MessageFormat( rb.getString("STOP_PROPAGATE_WARN") );
        setReqAttribute(request,"TITLE",rb.getString("STOP") + ": " + propagateName);

	if(this.getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0"))
	    {
    	    setReqAttribute(request,"forceStop",new Boolean(true));
	    }
        else
    	    setReqAttribute(request,"forceStop",new Boolean(false));

      }
      else
      {
        newEvent = DROP_PROPAGATE;
        msgFmt = new MessageFormat( rb.getString("DROP_PROPAGATE_WARN") );
    	setReqAttribute(request,"forceStop",new Boolean(false));
      }

      // Without conf, the page asks the question. YES repeats the chosen action with conf=yes and
      // the previous page. NO returns to the details page if the user came from there, and to the
      // main list otherwise.
      if(conf == null || conf.equals(""))
      {
	    String prevPage = getReqParameter(request,"pageName");
	    if(prevPage == null)
	      prevPage = PROPAGATE_MAIN_PAGE;

        Hashtable<String,String> hash1 = new Hashtable<String,String>();
        hash1.put("type",type);
        hash1.put("target",target);
        hash1.put("event",newEvent);
        hash1.put("conf","yes");
        hash1.put("propagateName",propagateName);
	    hash1.put("pageName",prevPage);

        String yesDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/propagate",hash1);

        Hashtable<String,String> hash = new Hashtable<String,String>();
        hash.put("type",type);
        hash.put("target",target);
        hash.put("propagateName",propagateName);

	    if(prevPage!=null &&  prevPage.equals(PROPAGATE_DETAILS_PAGE))
	      hash.put("event",VIEW_DETAILS);
	    else
	      hash.put("event",PROPAGATE_MAIN_EVENT );

        String noDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/propagate",hash);
        setReqAttribute(request,"YES",yesDest);
        setReqAttribute(request,"NO",noDest);
        setReqAttribute(request,"MSGTYPE","confirmation");
        Object[] args = { propagateName };
        String msg = msgFmt.format( args );
        setReqAttribute(request,"ERRORMSG",msg);

        // The delete title is set only for a non-null event that is not a stop confirmation; the
        // stop title was set above.
        if(event != null && !event.equals(CONF_STOP_PROPAGATE))
          setReqAttribute(request,"TITLE",rb.getString("DELETE") + ": " + propagateName);
      }

      setReqAttribute(request,"pageName",getReqParameter(request,"pageName"));
    }

    if(fileName.equals(PROPAGATE_MAIN_PAGE))
    {
      // Clearing pageFlag makes getHomeURL return to the main list after later actions, not to the
      // details page.
      request.getSession().setAttribute("pageFlag","");
	  setComponentRequestAttribute(pageInfo);
    }
   }
   catch(Exception ex)
   {
     // Any failure in the branches above is printed, saved in the session as ERRORINFO and
     // redirected to the main page URL. The closing debug line still runs afterwards.
     System.out.println("Exception in propagation Main Page");
     ex.printStackTrace();

     String errorInfo = ex.toString();
     request.getSession().setAttribute("ERRORINFO",errorInfo);
     String mainPageURL = getErrorPageURL(request);
     try
     {
       pageInfo.getServletResponse().sendRedirect(pageInfo.getServletResponse().encodeRedirectURL(mainPageURL));
     }
     catch(Exception exio)
     {
       if(s_log.isDebugEnabled()) s_log.debug("Exception : "+exio.toString());
     }
   }
    if(s_log.isDebugEnabled()) s_log.debug("PropagateController:setRequestAttributes -> OUT");
  }
  /****************************************
   *
   *  private String getHeader( PageInfo pageInfo )
   *
   ****************************************/
  private String getHeader( PageInfo pageInfo )
  {
    String pageName = pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();
    String header = null;

    ResourceBundle qScheduelRB = ResourceBundle.getBundle(
      QueueScheduleMsg.class.getName(),
      NLSUtil.getClientLocale( request ) );
    ResourceBundle.getBundle(
      StreamsMsg.class.getName(),
      NLSUtil.getClientLocale( request ) );

    // Only the setup page has a header. Every other page gets null.
    if ( pageName != null && pageName.equals( PROP_PAGE ) )
      {
        header = qScheduelRB.getString( "SETUP_PROPAGATION" );
      }

    return header;
  }

  public String getStatusTip(PropagationSRStats statsBean, String status, Locale locale)
  {
    String propagationStatusTip = "";
    ResourceBundle rb = ResourceBundle.getBundle(ApplyMsg.class.getName(),
                                                 locale);
    ResourceBundle rbs = ResourceBundle.getBundle(StreamsMsg.class.getName(),
                                                 statsBean.getLocale());
    String unv=rbs.getString("UNAVAILABLE");
    // The start time is appended only when it is known: null, blank, n/a and the localized
    // UNAVAILABLE text all give the bare status. For example, the status ENABLED and the time
    // 10:05 give ENABLED, then the SINCE text, then 10:05.
    if((statsBean.getSenderStartupTime() == null) || (statsBean.getSenderStartupTime().trim().equals("")) || (statsBean.getSenderStartupTime().equals("n/a")) || (statsBean.getSenderStartupTime().equals(unv)))
      propagationStatusTip = status;
    else
      propagationStatusTip = status +
                             rb.getString("SINCE") +
                             statsBean.getSenderStartupTime();
    return propagationStatusTip;
  }

  private String getPropagateName(PageInfo pageInfo) throws AdminObjectException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Returns the propagateName request parameter as it is, null or empty included.
    return getReqParameter(request,"propagateName");
  }
  
	/**
	 * Validates the schedule form, converts duration, next time and latency into what the update
	 * expects, and either saves the schedule or sends the user back. Each invalid field adds an
	 * entry to htErrors through the six-argument setErrorMessage. Any entry blocks the update and
	 * returns EDIT_SCHEDULE_PAGE; otherwise updatePropagateSchedule runs and
	 * PROPAGATE_SCHEDULE_PAGE is returned. The raw inputs are kept on the schedule bean and in
	 * request attributes so that the edit page can show them again.
	 */
	private String getSchedulePageAttributes(PageInfo pageInfo) throws AdminObjectException {
		HttpServletRequest request = pageInfo.getServletRequest();
		String propagateName = getReqParameter(request, "propagateName");
		if (propagateName == null || propagateName.equals("")) {
			propagateName = getPropagateName(pageInfo);
		}

		StreamsPropagationComponent adminObject = (StreamsPropagationComponent) getAdminObject(pageInfo, propagateName);

		PropagateScheduleBean scheduleBean = adminObject
				.getPropagateScheduleBean(getEMConnection(pageInfo));

		Hashtable<String, String> htErrors = new Hashtable<String, String>();
		ResourceBundle rb =
				NLSUtil.getBundle(PropagateMsg.class.getName(), request);
		// Middle part shared by every field error: the message is the entered value, then this
		// text, then the field label.
		String errorMessage = rb.getString("ERROR_MSG_PVEINT");

		//*****************************************************
		//Parsing Duration
		//*****************************************************
		String durationRB = getReqParameter(request, "durationRB"); //F - length I- until disabled
		String duration = getReqParameter(request, "duration");
		String dtime = getReqParameter(request, "DTIME"); //DMN min DHR HR DDY Days
		String durationValue = "";

		// F means a fixed length. Duration 5 gives 300 seconds with DMN, 18000 with DHR and 432000
		// with DDY; any other unit leaves the number as seconds. Any choice other than F leaves
		// durationValue empty.
		if ((durationRB != null && durationRB.equals("F"))) {
			// Only non-negative whole numbers pass, so 3.5, -1 or text records a field error and
			// blocks the update.
			boolean bDuration = isInt(duration);
			if ((duration != null && !duration.equals(""))) {
				if (bDuration) {
					long lDur = Long.valueOf(duration).longValue();
					if (dtime != null && dtime.equals("DMN"))
						lDur *= 60;
					if (dtime != null && dtime.equals("DHR"))
						lDur *= 60 * 60;
					if (dtime != null && dtime.equals("DDY"))
						lDur *= 60 * 60 * 24;
					durationValue = String.valueOf(lDur);
				} else {
					setErrorMessage(request, duration + errorMessage +
							rb.getString("DURATION"), "error",
							rb.getString("ERROR"), htErrors, rb.getString("DURATION"));
				}
			} else {
				durationValue = ""; //length is marked specified but null value for duration
			}
			// The bean keeps the raw text, not the converted seconds, so the edit page shows what
			// the user typed.
			scheduleBean.setDuration(duration);
			setReqAttribute(request, "DTIME", dtime);
			setReqAttribute(request, "DURATION", duration);
		} else {
			scheduleBean.setDuration(duration);

		}
		setReqAttribute(request, "LENGTH", durationRB);


	//*****************************************************
	//Parsing Next Time
	//*****************************************************
	String nextTimeRB = getReqParameter(request,"nextTimeRB"); //S-Frequency A - Function
	String frequency = getReqParameter(request, "FREQUENCY");
	String function = getReqParameter(request, "FUNCTION");
	String nTime = getReqParameter(request, "NTIME"); //NMN min NHR HR NDY Days

	String nextTimeValue = "";

	// S means a frequency. For example, 2 with NHR gives 7200 and the expression SYSDATE +
	// 7200/86400, which is two hours ahead because 86400 is the number of seconds in a day. Any
	// other choice passes the function text through unchanged as the next time.
	if ((nextTimeRB != null && nextTimeRB.equals("S")))
	{
	  boolean bFrequency = isInt(frequency);
	  if ((frequency != null && !frequency.equals("")))
	  {
		if (bFrequency)
		{
		  long nDur = Long.valueOf(frequency).longValue();
		  if (nTime != null && nTime.equals("NMN"))
			nDur *= 60;
		  if (nTime != null && nTime.equals("NHR"))
			nDur *= 60*60;
		  if (nTime != null && nTime.equals("NDY"))
			nDur *= 60*60*24;
		  nextTimeValue = "SYSDATE + " + String.valueOf(nDur) + "/86400";
		}
		else
		{
		  setErrorMessage(request,frequency + errorMessage + rb.getString("FREQUENCY"),"error",rb.getString("ERROR"),htErrors,rb.getString("FREQUENCY"));
		}
	  }
	  else
	  {
		nextTimeValue = "";
	  }

	  scheduleBean.setNextTime(frequency);
	  setReqAttribute(request,"NTYPE","S");
	  setReqAttribute(request,"NTIME",nTime);
	  setReqAttribute(request,"FREQUENCY",frequency);
	}
	else
	{
	  nextTimeValue = function;
	  scheduleBean.setNextTime(function);
	  setReqAttribute(request,"NTYPE","A");
	  setReqAttribute(request,"FUNCTION",function);
	}

	//*****************************************************
	//Parsing Latency
	//*****************************************************
	String latency = getReqParameter(request,"LATENCY");
	// Latency is in seconds, or in minutes with LMN: 3 with LMN gives 180. Any other unit leaves
	// the number unchanged.
	String lTime = getReqParameter(request,"LTIME");
	String latencyValue = ""; //Value in seconds
	boolean bLatency = isInt(latency);
	if ((latency != null && !latency.equals("")))
	{
	  if (bLatency)
	  {
		long lDur = Long.valueOf(latency).longValue();
		if (lTime != null && lTime.equals("LMN"))
		  lDur *= 60;
		latencyValue = String.valueOf(lDur);
	  }
	  else
	  {
		setErrorMessage(request,latency + errorMessage + rb.getString("LATENCY"),"error",rb.getString("ERROR"),htErrors,rb.getString("LATENCY"));
	  }
	}
	else
	{
	  latencyValue = "";
	}

	setReqAttribute(request,"LTIME",lTime);
	scheduleBean.setLatency(latency);

	//form is validated
	if (htErrors.size() == 0)
	{
	  // A field that was left blank or not chosen reaches the update as an empty string.
	  boolean updated = adminObject.updatePropagateSchedule(getEMConnection(pageInfo), durationValue, nextTimeValue, latencyValue);
	  String target = getReqParameter(request,"target");
	  String type = getReqParameter(request,"type");
	  Hashtable<String,String> hash = new Hashtable<String,String>();
	  hash.put("type",type);
	  hash.put("target",target);
	  hash.put("event",PROPAGATE_MAIN_EVENT);

	  // Only a successful update adds the information box. Either way, the schedule view is the
	  // next page.
	  if (updated)
	  {
		Hashtable info = new Hashtable();
		MessageFormat msgFmt = new MessageFormat( rb.getString( "SCHEDULE_UPDATED" ));
		Object[] args = { propagateName };
		String msg = msgFmt.format( args );

		info.put("titleText","INFORMATION");
		info.put("mainText",msg);
		setReqAttribute(request,"info",info);
	  }

	  return PROPAGATE_SCHEDULE_PAGE;
	}
	else //sends the control back to the editSchedule page
	{
	  return EDIT_SCHEDULE_PAGE;
	}

	}

  /**
   * Publishes the schedule bean and splits its stored values into the form fields of the view and
   * edit pages. Values already set in the same request by getSchedulePageAttributes (NTYPE, DTIME,
   * LTIME) are kept, so a form with errors is shown again with the user's choices. Otherwise the
   * fields are derived from the stored schedule and default to second units.
   */
  private void setSchedulePageAttributes(PageInfo pageInfo) throws AdminObjectException
  {
	HttpServletRequest request = pageInfo.getServletRequest();
	String propagateName = getReqParameter(request,"propagateName");
	if(propagateName == null || propagateName.equals(""))
	{
	  propagateName = getPropagateName(pageInfo);
	}
	StreamsPropagationComponent adminObject = (StreamsPropagationComponent)getAdminObject(pageInfo,propagateName);
	PropagateScheduleBean scheduleBean = adminObject.getPropagateScheduleBean(getEMConnection(pageInfo));

// starttime format is
// hh:mi:ss
	String startTime = scheduleBean.getStartTime();
	Date stDate=scheduleBean.getStartDate();

	DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, NLSUtil.getClientLocale(request));
	String startTimeHr = null;
	String startTimeMin = null;
	String startTimeSec = null;
	String ampm = null;
	String time = null;
	// Example: 15:30:00 sets HOUR to 3, MINUTE to 30, SECOND to 0 and AM_PM to PM (field numbers
	// 10, 12, 13 and 9 in java.util.Calendar). STTIME is that time formatted as a medium date-time
	// in the client locale, on the calendar's current date.
	if (startTime != null && !startTime.equals(""))
	{
	  StringTokenizer st = new StringTokenizer(startTime,":");
	  if(st.hasMoreTokens())
		startTimeHr = st.nextToken();
	  if(st.hasMoreTokens())
		startTimeMin = st.nextToken();
	  if(st.hasMoreTokens())
		startTimeSec = st.nextToken();
	  int hours = Integer.parseInt(startTimeHr);
	  int mins = Integer.parseInt(startTimeMin);
	  int secs = Integer.parseInt(startTimeSec);

	  GregorianCalendar cal = new GregorianCalendar();
	  cal.set(10,hours % 12);
	  cal.set(12,mins);
	  cal.set(13,secs);
	  if (hours >= 12)
		cal.set(9,1);
	  else
		cal.set(9,0);
	  time = df.format(cal.getTime());

	  ampm = "AM";
	  // Hours of 12 and above become PM; for example, 15 is shown as 3 PM. An hour of 12 is shown
	  // as 12 PM.
	  int hrs = Integer.parseInt(startTimeHr);
	  if (hrs >= 12)
		{
		ampm = "PM";
		startTimeHr = String.valueOf(hrs > 12 ? hrs-12 : hrs);
		}
	}

	String duration = scheduleBean.getDuration();
	// value of duration can be disabled or no value

	String length = "F";
	// A schedule with no stored duration runs until it is disabled (I). Any stored value means a
	// fixed length (F).
	if (duration == null || duration.equals(""))
	{
	  length = "I";
	}


	// value of next time can be strings, can start with a value, then appended
	// SYSDATE +
	// or a job like 'net_change' or 'update_needed'

	String nextTime = scheduleBean.getNextTime();
	String nType = "";
	String nTime = "NSC";
	String frequency = "";
	String function = "";

	//if ntype parameter comes from req parameter
	nType = (String) request.getAttribute("NTYPE");
	// A stored next time that parses as a whole number is shown as a frequency in seconds (NSC).
	// Anything else, such as a date expression, is shown as a function. A null value also fails
	// parsing and so counts as a function.
	if (nType == null || nType.equals(""))
	{
	  try{
	Long.parseLong(nextTime);
		nType = "S";
	nTime = "NSC";
	frequency = nextTime;
	  }
	catch (NumberFormatException nex)
	{
	  nType = "A";
	  function = nextTime;
	}
	setReqAttribute(request,"NTYPE",nType);
	setReqAttribute(request,"NTIME",nTime);
	setReqAttribute(request,"FREQUENCY",frequency);
	setReqAttribute(request,"FUNCTION",function);
	}

	String title = getTitle(pageInfo);
	String target = getReqParameter(request,"target");
	String type = getReqParameter(request,"type");
	// Cancel returns to the main propagation list; target and type are encoded because the URL is
	// built by hand.
	String cancelUrl = request.getContextPath() +
						 "/console/database/dist/streams/propagate?event=" +
						 PROPAGATE_MAIN_EVENT +
						 "&target=" +
						 URLUtil.encode(target) +
						 "&type=" +
						 URLUtil.encode(type);
	setReqAttribute(request,DEFAULT_BEAN,scheduleBean);
	setReqAttribute(request,"TITLE",title);
	String pageTitle = getWindowTitleText(pageInfo) + title;
	setReqAttribute(request,"WINDOW_TITLE",pageTitle);
	setReqAttribute(request,DEFAULT_BEAN,scheduleBean);
	setReqAttribute(request,"HR",startTimeHr);
	setReqAttribute(request,"MN",startTimeMin);
	setReqAttribute(request,"SC",startTimeSec);
	setReqAttribute(request,"AMPM",ampm);

	// The start-time mode is always L; only the hour, minute, second and AM/PM fields above vary.
	setReqAttribute(request,"STARTTIME","L");

	String dTime = (String) request.getAttribute("DTIME");
	// Second-based defaults apply only when the apply pass left no DTIME. LENGTH is set here only
	// in that case, so a value the user submitted stays as it was.
	if ((dTime == null || dTime.equals("")))
	{
	  setReqAttribute(request,"DTIME","DSC");
	  setReqAttribute(request,"LENGTH",length);
	}

	setReqAttribute(request,"DURATION",duration);

	String lTime = (String) request.getAttribute("LTIME");

	// LTIME is only defaulted when it is absent, which happens when no form was submitted in this
	// request.
	if ((lTime == null))
	{
	  setReqAttribute(request,"LTIME","LSC");
	}


	setReqAttribute(request,"CANCELURL",cancelUrl);
	setReqAttribute(request,"STTIME",time);
	setReqAttribute(request,"STDATE",stDate);
  }

  private boolean isInt(String s)
  {
	// True only for text that Long.parseLong accepts with a value of zero or more: 0 and 42 pass,
	// while -1, 1.5, an empty string and null fail. parseLong throws NumberFormatException for
	// null as well.
	boolean isInt = false;
	try {
	  long i = Long.parseLong(s);
	  if ( i >= 0) {
		isInt = true;
	  }
	}
	catch (NumberFormatException ex) {
	  isInt = false;
	}
	return isInt;

  }
  public void setErrorMessage(HttpServletRequest request,String message,String type,String title,Hashtable<String,String> errors,String name)
    {
	  // The message is stored under the field name in the caller's table, and titleText is added
	  // too, so any call leaves the table non-empty. getSchedulePageAttributes relies on this to
	  // detect errors.
	  errors.put("titleText",title);
	  errors.put(name,message);
	  setReqAttribute(request,"messageType",type);
	  setReqAttribute(request,"errors",errors);
  }

  public String[] getInstanceNameAndId(PageInfo pageInfo) throws AdminObjectException
  {
    // The result is {instance target name, instance id}. Both entries stay null unless the target
    // is RAC.
    String inst_target_name = null;
    String instance_id = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = getReqParameter(request,"target");
    String type = getReqParameter(request,"type");
    boolean isRacDB = (type != null && type.equals("rac_database")) ||
      RacDatabaseUtil.isRac(pageInfo,target,type,false);
    if(isRacDB)
    {
      inst_target_name = getReqParameter(request,"instance");
      // A RAC target of type oracle_database is itself the instance, and its id comes from
      // RacDatabaseUtil. For other types, the instance parameter is matched against the map values
      // below.
      if(type != null && type.equals("oracle_database"))
      {
        inst_target_name = target;
        instance_id = RacDatabaseUtil.getRacInstName(pageInfo.getServletContext(), request, target, type);
      }
      else
      {
        // look up the instance id whose target name matches the selected instance
        Hashtable<String, String> htInst = RacDatabaseUtil.getInstNamesMap(pageInfo, target, type);
        Enumeration<String> keys = htInst.keys();
        // If no value in the map matches the instance parameter, the id stays null.
        while(keys.hasMoreElements())
        {
          String key = keys.nextElement();
          String value = htInst.get(key);
          if(value.equals(inst_target_name))
          {
            instance_id = key;
            break;
          }
        }
      }
    }
    String[] instList = new String[2];
    instList[0] = inst_target_name;
    instList[1] = instance_id;
    return instList;
  }

  protected String onRefreshStatistics(PageInfo pageInfo)
  {
    setupRefreshChoices(pageInfo);
    String autoRefreshUrl = getAutoRefreshURL(pageInfo);
    String currentPage = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      String pageName = getReqParameter(request,"pageName");
      String event = getReqParameter(request,"event");
      // A missing pageName is derived from the event. For example, viewStatsPersQ gives the
      // persistent-queue page. An unrelated event leaves pageName null, and nothing is populated.
      if(pageName == null)
      {
        if(VIEW_STATS_BUFFQ.equals(event))
          pageName = PROPAGATE_STATS_BUFFQ_PAGE;
        else if(VIEW_STATS_PERSQ.equals(event))
          pageName = PROPAGATE_STATS_PERSQ_PAGE;
        else if(VIEW_STATS.equals(event))
          pageName = PROPAGATE_STATS_PAGE;
      }
      String propagateName = getReqParameter(request,"propagateName");
      if(propagateName == null || propagateName.equals(""))
      {
        propagateName = getPropagateName(pageInfo);
      }
      StreamsPropagationComponent adminObject = (StreamsPropagationComponent)getAdminObject(pageInfo,propagateName);
      setReqAttribute(request,"propagateName",propagateName);

      String[] instList = getInstanceNameAndId(pageInfo);
      String inst_name = instList[0];
      String instance_id = instList[1];

      String type = request.getParameter("type");
      String target = request.getParameter("target");
      Hashtable<String, String> htInst = null;
      boolean isRacDB = (type != null && type.equals("rac_database")) ||
        RacDatabaseUtil.isRac(pageInfo,target,type,false);
      if(isRacDB)
        htInst = RacDatabaseUtil.getInstNamesMap(pageInfo, target, type);

      // The buffered and persistent pages pass their delivery mode to populatePropagateStats. The
      // general page passes null and uses the plain stats bean before 10.2 and the buffered bean
      // from 10.2 on.
      if(pageName != null && !pageName.trim().equals(""))
      {
        currentPage = pageName;
        if(currentPage.equals(PROPAGATE_STATS_BUFFQ_PAGE))
        {
          PropagateCommandHandler handler = (PropagateCommandHandler)getComponentCommandHandler(pageInfo);
          handler.populatePropagateStats(getEMConnection(pageInfo),
            adminObject.getPropagateStatsBean(getEMConnection(pageInfo),VIEW_STATS_BUFFQ, htInst),
            "buffered", target, type, htInst);
          setReqAttribute(request,"autoRefreshUrlBuffQ",autoRefreshUrl);
        }
        else if(currentPage.equals(PROPAGATE_STATS_PERSQ_PAGE))
        {
          PropagateCommandHandler handler = (PropagateCommandHandler)getComponentCommandHandler(pageInfo);
          handler.populatePropagateStats(getEMConnection(pageInfo),
            adminObject.getPropagateStatsBean(getEMConnection(pageInfo),VIEW_STATS_PERSQ, htInst),
            "persistent", target, type, htInst);
          setReqAttribute(request,"autoRefreshUrlPersQ",autoRefreshUrl);
        }
        else
        {
          PropagateCommandHandler handler = (PropagateCommandHandler)getComponentCommandHandler(pageInfo);
          if(!this.getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0"))
            handler.populatePropagateStats(getEMConnection(pageInfo),
              adminObject.getPropagateStatsBean(getEMConnection(pageInfo),VIEW_STATS, htInst),
              null, target, type, htInst);
          else
            handler.populatePropagateStats(getEMConnection(pageInfo),
              adminObject.getPropagateStatsBean(getEMConnection(pageInfo),VIEW_STATS_BUFFQ, htInst),
              null, target, type, htInst);
        }
      }
      if(s_log.isDebugEnabled()) s_log.debug(" #### ApplyController:onRefreshStatistics() : currentPage: "+currentPage);
    }
    catch(Exception ex)
    {
      String errorInfo = ex.toString();
      request.getSession().setAttribute("ERRORINFO",errorInfo);
      String mainPageURL = getErrorPageURL(request);
      try
      {
        pageInfo.getServletResponse().sendRedirect(pageInfo.getServletResponse().encodeRedirectURL(mainPageURL));
      }
      catch(Exception exio)
      {
        if(s_log.isDebugEnabled()) s_log.debug("Exception in setRequestAttributes() -> ",exio);
      }
    }
    // Returns the resolved page, or null when no page could be derived or when an error caused a
    // redirect.
    return currentPage;
  }

  public String getKeyGuid(PageInfo pageInfo,String msgDeliveryMode,String targetGuid) throws SQLException
  {
    try {
      HttpServletRequest request = pageInfo.getServletRequest();
      getReqParameter(request,"target");
      getReqParameter(request,"type");
      String propagateName = getReqParameter(request,"propagateName");
      // Uses the repository connection from ConnectionService, not the target database connection.
      // SQL errors pass straight to the caller.
      ConnectionService connSrvc = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),ConnectionService.class.getName());
      OracleConnection repConn = (OracleConnection)connSrvc.getConnection(request);

      PropagateCommandHandler handler = PropagateCommandHandler.getInstance();
      return handler.getKeyGuid(repConn, propagateName,msgDeliveryMode,targetGuid);
    }
    catch (SQLException ex)
    {
        throw ex;
    }
  }

  public EmChartPreparedStatement getChartDataSourceForKey(String totalNumGuid,String kBytesGuid,String targetGuid,String keyGuid) throws SQLException
  {
  // The self-join pairs the two metrics' values taken at the same collection timestamp for one
  // target and key, within the last half day (SYSDATE - 1/2 is twelve hours back). Parameters 1
  // and 4 are the metric GUIDs, 2 and 5 the target GUID, and 3 and 6 the key.
  String CHART_DATA = "SELECT A.VALUE, B.VALUE, A.COLLECTION_TIMESTAMP " +
    "FROM MGMT_METRICS_RAW A,MGMT_METRICS_RAW B " +
    "WHERE A.METRIC_GUID = ? " +
    "AND A.TARGET_GUID = ? " +
    "AND A.KEY_VALUE=? " +
    "AND B.METRIC_GUID = ? " +
    "AND B.TARGET_GUID = ? " +
    "AND B.KEY_VALUE=? " +
    "AND A.COLLECTION_TIMESTAMP=B.COLLECTION_TIMESTAMP "+
    "AND A.COLLECTION_TIMESTAMP > (SYSDATE - 1/2)";
    EmChartPreparedStatement chartStmt = new EmChartPreparedStatement(CHART_DATA);
    chartStmt.setRAW(1, new RAW(totalNumGuid));
    chartStmt.setRAW(2, new RAW(targetGuid));
    chartStmt.setString(3, keyGuid);
    chartStmt.setRAW(4, new RAW(kBytesGuid));
    chartStmt.setRAW(5, new RAW(targetGuid));
    chartStmt.setString(6, keyGuid);

    return chartStmt;
}

  public boolean isVersion102OrLater(PageInfo pageInfo) throws SQLException,
    AdminObjectException
  {
    ServletContext ctx = pageInfo.getServletContext();
    ConnectionService connSrvc = (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());
    HttpServletRequest request = pageInfo.getServletRequest();
    OracleConnection conn = (OracleConnection)connSrvc.getConnection(request);

    String dbVersion =
      getComponentCommandHandler(pageInfo).getDBVersion(conn,getReqParameter(request, "target"),
                                              getReqParameter(request, "type"));
    if(s_log.isDebugEnabled()) s_log.debug("PropagateController.isVersion102OrLater() : " + dbVersion);

    boolean isVersion102OrLater = true;
    if(dbVersion != null)
    {
      StringTokenizer st = new StringTokenizer(dbVersion,".");
      if(st.hasMoreTokens())
      {
        String token = st.nextToken();
        int tokenInt = Integer.parseInt(token);
        if(tokenInt == 10)
        {
          String tok = st.nextToken();
          int tokInt = Integer.parseInt(tok);
          if(tokInt >= 2)
            isVersion102OrLater = true;
          else
            isVersion102OrLater = false;
        }
        else if(tokenInt > 10)
			isVersion102OrLater = true;
        else
			isVersion102OrLater = false;
      }
    }
    if(s_log.isDebugEnabled()) s_log.debug("PropagateController.isVersion102OrLater() : " + isVersion102OrLater);
    return isVersion102OrLater;
  }

  protected boolean willingToShowInstList()
   {
     return false;
   }
  public String getErrorPageURL(HttpServletRequest request)
  {
       String target = getReqParameter(request,"target");
       String type = getReqParameter(request,"type");
       String baseURL = "/console/database/dist/streams/propagate";
       Hashtable<String,String> hash = new Hashtable<String,String>();
       hash.put("type",type);
       hash.put("target",target);
       hash.put("event",PROPAGATE_MAIN_EVENT);
       // This URL is the redirect target of the catch blocks, which store the error text in the
       // session as ERRORINFO before redirecting. errorInfo=conf is added to the main-page query.
       hash.put("errorInfo","conf");

       return request.getContextPath() + URLUtil.getURL(baseURL,hash);
  }

  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    String newPage = super.handleGoto(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = getReqParameter(request,"source");
    // A goto from the data source always lands on the details page, whatever page the parent
    // chose.
    if(source!= null && source.equals("dataSource"))
        newPage = PROPAGATE_DETAILS_PAGE;

    return newPage;
  }

  public String getComponentType(PageInfo pageInfo)
  {
    return "propagation";
  }

  public String getComponentName(HttpServletRequest request)
  {
    // Reads the raw request parameter, without the fallbacks the page handlers use.
    return request.getParameter("propagateName");
  }

  public ComponentCommandHandler getComponentCommandHandler(PageInfo pageInfo)
  {
     PropagateCommandHandler handler = PropagateCommandHandler.getInstance();
     return handler;
  }


  public ReplicationComponent getReplicationComponent(PageInfo pageInfo)
  {
    ReplicationComponent repComp = null;
    try
    {
       String propagateName = getReqParameter(pageInfo.getServletRequest(),"propagateName");
       repComp = getAdminObject(pageInfo,propagateName);
    }
    catch(Exception ex)
    {
         // On failure, repComp stays null and an error message is recorded under the localized
         // ERROR label.
         Hashtable<String,String> errors = new Hashtable<String,String>();
         ResourceBundle rb = NLSUtil.getBundle( PropagateMsg.class.getName(),pageInfo.getServletRequest() );
         setErrorMessage(pageInfo.getServletRequest(),ex.toString(),"error",rb.getString("ERROR"),errors,rb.getString("ERROR"));
         if(s_log.isDebugEnabled()) s_log.debug("Exception in PropagateController::getReplicationComponent() -> ",ex);
    }
    return repComp;
  }

  public boolean containsCompPerfChart(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    // Only the details page contains the component performance chart.
    if(PROPAGATE_DETAILS_PAGE.equals(pageName))
      return true;
    else
      return false;
  }

  protected String onRefreshComponentHome(PageInfo pageInfo)
  {
    return PROPAGATE_DETAILS_PAGE;
  }
  public String getHelpTopic(PageInfo pageInfo) {
    String pageName = pageInfo.getFileName();
    String topic = null;
    // Pages not listed here, such as the schedule edit page and the sender/receiver statistics
    // page, get a null help topic.
    if (pageName.equals(PROPAGATE_MAIN_PAGE)) {
      topic = "strms_cs_propagate_page";
    } else if (pageName.equals(PROPAGATE_DETAILS_PAGE)) {
      topic = "strms_cs_propagate_details";
    } else if (pageName.equals(PROPAGATE_STATS_PAGE)) {
      topic = "strms_cs_propagate_statistics";
    } else if (pageName.equals(PROPAGATE_SCHEDULE_PAGE)) {
      topic = "strms_cs_propagate_status";
    } else if (pageName.equals(PROPAGATE_CNF_PAGE)) {
      topic = "strms_cs_propagate_delete_confirm";
    } else if (pageName.equals(PROPAGATE_ERROR_PAGE)) {
      topic = "strms_cs_propagate_error";
    } else if (pageName.equals(PROP_PAGE)) {
      topic = "strms_cs_set_up_propagation";
    } else if (pageName.equals(PROPAGATE_STATS_PERSQ_PAGE)) {
      topic = "strms_cs_prop_stat_persistent";
    } else if (pageName.equals(PROPAGATE_STATS_BUFFQ_PAGE)) {
      topic = "strms_cs_prop_stat_buffered";
    } else {
      topic = null;
    }

    return topic;
  }

  public String getHomeURL(HttpServletRequest request, String componentName, String msgType, String msg)
  {
    String returnURL = null;
    String target = getReqParameter(request,"target");
    String type = getReqParameter(request,"type");
    Hashtable<String,String> hashr = new Hashtable<String,String>();
    hashr.put("type",type);
    hashr.put("target",target);
    if(componentName != null)
      hashr.put("propagateName",componentName);
    if(msgType != null && msg != null)
      hashr.put(msgType,msg);

    String pageName = getReqParameter(request,"pageName");
    String pageFlag = (String)request.getSession().getAttribute("pageFlag");
    // An explicit pageName equal to the details page, or a session pageFlag of viewDetails,
    // returns the user to details with mainEvent set. Otherwise the user goes to the main list.
    if(pageName != null && pageName.trim().equalsIgnoreCase(PROPAGATE_DETAILS_PAGE))
    {
      hashr.put("event",VIEW_DETAILS);
      hashr.put("mainEvent",VIEW_DETAILS);
    }
    else if(pageFlag != null && pageFlag.trim().equalsIgnoreCase(VIEW_DETAILS))
    {
      hashr.put("event",VIEW_DETAILS);
      hashr.put("mainEvent",VIEW_DETAILS);
      // An info message uses up the details flag, so the next return goes to the list unless the
      // details page sets the flag again.
      if(msgType != null && msgType.equalsIgnoreCase("infoMsg"))
        request.getSession().setAttribute("pageFlag","");
    }
    else
      hashr.put("event",PROPAGATE_MAIN_EVENT);

    String displayLevel = getReqParameter(request,"displayLevel");
    // displayLevel is taken from the request when present and defaults to componentLevel
    // otherwise.
    if(displayLevel != null)
      hashr.put("displayLevel",displayLevel);
    else
      hashr.put("displayLevel","componentLevel");

    returnURL = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/propagate",hashr);
    return returnURL;
  }

  protected String getActionURL(PageInfo pageInfo, String action)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = getReqParameter(request,"target");
    String type = getReqParameter(request,"type");
    String baseURL = "/console/database/dist/streams/propagate";
    String compName = getReqParameter(request,"propagateName");
    // A missing name falls back to the name of the component that getReplicationComponent returns.
    if(compName == null || compName.equals(""))
      compName = getReplicationComponent(pageInfo).getComponentName();
    String mainEvent = getReqParameter(request,"mainEvent");

    Hashtable<String,String> hashy = new Hashtable<String,String>();
    hashy.put("type",type);
    hashy.put("target",target);
    // Only stop and drop, trimmed and in any case, add an event. Any other action produces a URL
    // without an event parameter.
    if(action != null && action.trim().equalsIgnoreCase("stop"))
      hashy.put("event","stop");
    else if(action != null && action.trim().equalsIgnoreCase("drop"))
      hashy.put("event","drop");
    if(mainEvent != null)
      hashy.put("mainEvent",mainEvent);
    if(compName != null)
      hashy.put("propagateName",compName);

    return request.getContextPath() + URLUtil.getURL(baseURL,hashy);
  }

  public String onCreateDBLink(PageInfo pageInfo)
  {
    // The form values go into the cached wizard bean first, so the setup form can be refilled when
    // the user comes back from the link page.
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String propName = getReqParameter(request,"propName");
    String srcQ = getReqParameter(request,"srcQueueName");
    String destQ = getReqParameter(request,"destQueueName");
    getReqParameter(request,"destDBLink");
    String posSet = getReqParameter(request, POS_RULE_SET);
    String negSet = getReqParameter(request, NEG_RULE_SET);

    QueueSetupPropBean bean = getQueueSetupPropBean(pageInfo);
    bean.setQueueName(srcQ);
    bean.setDestQueueName(destQ);
    bean.setPropName(propName);
    bean.setPosRuleSet(posSet);
    bean.setNegRuleSet(negSet);

    HashMap<String,String> props = new HashMap<String,String>();
    // The cancel URL returns to setupPropagation with dbLinkCreate=yes, which is the flag
    // setRequestAttributes checks on the setup page.
    props.put("event","setupPropagation");
    props.put("dbLinkCreate","yes");
    String baseURL = URLUtil.getURL(request.getContextPath() +
                                    "/console/database/dist/streams/propagate",
                                    props);
    String cancelURL = ParamUtil.appendParams(baseURL, "target,type", request);

    String otype = "DATABASE_LINK";
    // The create URL comes from the DATABASE_LINK descriptor, with event=create, the cancel URL,
    // and the target and type taken from the request.
    DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(otype, getEMConnection(pageInfo));
    props = new HashMap<String,String>();
    props.put("cancelURL", cancelURL);
    props.put("event","create");
    props.put("otype",otype);
    String url = request.getContextPath() + desc.getUrl();
    baseURL = URLUtil.getURL(url, props);
    String createURL = ParamUtil.appendParams(baseURL, "target,type", request);

    PageForward pf = new PageForward(createURL, true);
    setPageForward(pageInfo, pf);

    // Returning null leaves navigation to the PageForward stored by setPageForward.
    return null;
  }

  public String onOkSetupPropagation(PageInfo pageInfo)
  {
    Vector<String> checkboxNames = new Vector<String>();
    checkboxNames.add("queue2queueProp");
    onSubmitForm(pageInfo, checkboxNames);
    HttpServletRequest request = pageInfo.getServletRequest();
    String propName = getReqParameter(request,"propName");
    String srcQ = getReqParameter(request,"srcQueueName");
    String destQ = getReqParameter(request,"destQueueName");
    String dbLink = request.getParameter("destDBLink");
    
    // A database link name given in double quotes is stored and validated without the quotes.
    if(SearchKeyUtils.isDoubleQuoted(dbLink))
       dbLink = SearchKeyUtils.stripDoubleQuotes(dbLink);
    
    String posSet = getReqParameter(request, POS_RULE_SET);
    String negSet = getReqParameter(request, NEG_RULE_SET);

    QueueSetupPropBean bean = getQueueSetupPropBean(pageInfo);
    bean.setQueueName(srcQ);
    bean.setDestQueueName(destQ);
    bean.setPropName(propName);
    bean.setPosRuleSet(posSet);
    bean.setNegRuleSet(negSet);
    bean.setDestDBLink(dbLink);

    if(s_log.isDebugEnabled()) s_log.debug("+++++ #####Getting PropagateController:onOkSetupPropagation() =====> "+bean.isQueue2queueProp());

    Hashtable errors = new Hashtable();
    boolean hasError = false;

    ResourceBundle rb1 = ResourceBundle.getBundle(
      QueueScheduleMsg.class.getName(),
      NLSUtil.getClientLocale( pageInfo.getServletRequest() ));

    //validation
    if(propName == null || propName.equals(""))
    {
      errors.put(rb1.getString("PROPAGATION_NAME"), rb1.getString("NO_PROP_NAME"));
      hasError = true;
    }
    if(destQ == null || destQ.equals(""))
    {
      errors.put(rb1.getString("DESTINATION_QUEUE"), rb1.getString("NO_DEST_Q"));
      hasError = true;
    }
    if(srcQ == null || srcQ.equals(""))
    {
      errors.put(rb1.getString("SOURCE_QUEUE"), rb1.getString("NO_SRC_Q"));
      hasError = true;
    }
    if(dbLink == null || dbLink.equals(""))
    {
      errors.put(rb1.getString("DESTINATION_DBLINK"), rb1.getString("NO_DBLINK"));
      hasError = true;
    }
    //setup request attributes
    setReqAttribute(request,"propName", propName);
    setReqAttribute(request,"dbLink", dbLink);
    setReqAttribute(request,"destQ", destQ);
    setReqAttribute(request,"posSet", posSet);
    setReqAttribute(request,"negSet", negSet);
    if(hasError)
    {
      // On validation errors the user returns to the submitting page, and the cached bean is kept
      // for the next attempt.
      setErrorMessage(request, "", "error", rb1.getString("VALIDATION_ERROR"), errors);
      return getReqParameter(request, "pageName");
    }

    //finish validation

    int result = -1;

    QueueCommandHandler handler = QueueCommandHandler.getInstance();
    try
    {
      // From 10.2 on, the whole bean is passed, including its queue-to-queue flag. Older databases
      // receive only the name, link, queues and rule sets.
      if (this.getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0"))
      {
        result = handler.createPropagation102(getEMConnection(pageInfo),bean);
      }
      else
      {
        result = handler.createPropagation(getEMConnection(pageInfo),propName,dbLink,srcQ,destQ,posSet, negSet);
      }
      // Only a result of 1 counts as success. Any other value shows a fixed failure text.
      if(result == 1)
      {
        ResourceBundle aqRb = ResourceBundle.getBundle( AQMsg.class.getName(),
                                                        NLSUtil.getClientLocale( pageInfo.getServletRequest() ) );
        MessageFormat msgFmt = new MessageFormat( aqRb.getString( "PROP_SUCC" ) );
        Object[] args = {propName };
        String msg = msgFmt.format( args );
        setReqAttribute(request, "SUCC", msg);
        setReqAttribute(request, "display", "info");
      }
      else
      {
        setReqAttribute(request, "FAIL", "Operation Failed");
        setReqAttribute(request, "display", "error");
      }
    }
    catch(SQLException sqe)
    {
      if(s_log.isDebugEnabled()) s_log.debug("Exception creating propagation : "+sqe.toString());

      // A SQL error keeps the cached bean and returns to the submitting page. The database message
      // is shown under mainText when there is one.
      ResourceBundle rb = NLSUtil.getBundle( DBObjectMsg.class.getName(),request );
      errors.put("titleText",rb.getString("SQL_ERROR"));
      if(sqe.getMessage() != null)
        errors.put("mainText",sqe.getMessage());
      setReqAttribute(request,"errors",errors);

      return getReqParameter(request, "pageName");
    }
    // Reached after any result that was not an exception, success or not. The wizard bean is
    // dropped and the main list is shown next.
    removeCachedObject(pageInfo, SETUP_PROP_BEAN);

    return PROPAGATE_MAIN_PAGE;
  }

//// Strms - CACHING *//
    public String getCachedKey(PageInfo pageInfo, String key)
  {
        pageInfo.getServletRequest();
        String cacheKey = null;
        // The wizard bean uses the fixed key as it is; every other key gets the parent's derived
        // form.
        if(key.equals(SETUP_PROP_BEAN))
          cacheKey = key;
        else
          cacheKey = super.getCachedKey(pageInfo, key);

         return cacheKey;
    }
//// Strms - CACHING *//

private QueueSetupPropBean getQueueSetupPropBean(PageInfo pageInfo)
  {
    // The bean is created on first use and cached under the fixed key, so the wizard's steps share
    // one bean until cancel or a finished create removes it.
    QueueSetupPropBean qSetupPropBean = (QueueSetupPropBean)getCachedObject(pageInfo,SETUP_PROP_BEAN);
    if (qSetupPropBean == null) {
      qSetupPropBean = new QueueSetupPropBean();
      setCachedObject(pageInfo,SETUP_PROP_BEAN,qSetupPropBean);
    }
    return qSetupPropBean;
  }




}
