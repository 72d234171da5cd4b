/*
 * Handles the page events and render-time request attributes shared by the streams component
 * pages, leaving component-specific pieces to subclasses through abstract and overridable methods.
 * onEvent maps each event name to a handler. Start, stop and drop go through performAction with
 * progress and result message keys. Configuration events call ComponentCommandHandler and return a
 * page name that picks the next page, and unmatched events fall back to super.onEvent. On render,
 * setRequestAttributes adds chart statements, refresh controls, version flags, tracking label
 * counts and confirmation-dialog text. State moves between calls through request attributes, the
 * session and beans obtained from pageInfo, and most failures become an error message on the
 * request instead of an exception.
 */
package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;
import oracle.sysman.emo.dist.common.ConfigurationParameter;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.StreamsDashboardChartDS;
import oracle.sysman.emo.dist.streams.apply.ApplyParamsList;
import oracle.sysman.emo.dist.streams.capture.CaptureParamsList;
import oracle.sysman.emo.dist.streams.capture.StreamsCaptureComponent;
import oracle.sysman.emo.dist.streams.perfadv.PerfAdvisorSQLUtil;
import oracle.sysman.emo.util.UIXDataSource;

/**
 *  This bean is an abstract parent class of all of the streams component bean.  It defines the common action handling and user
 *  interactions that are in use for managing components.
 *
 *
 */
public abstract class ComponentController extends ProgressPageHandler
{
   /**
    * Used only to log, at debug level, a failure to look up the tracking label count in
    * setRequestAttributes.
    */
   static final private Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.componentController");


 /**
  * Page Attribute names for different component name
  */
 public static final String CAPTURE_NAME     = "captureName";

 public static final String PROPAGATE_NAME = "propagateName";

 public static final String APPLY_NAME = "applyName";

 /**
  * onEvent compares REFRESH_COMP_STATS with a case-sensitive equals and dispatches it to
  * onRefreshComponentHome; REFRESH_STATS matches no branch, so it reaches super.onEvent.
  * setupRefreshChoices and getAutoRefreshURL write the same two values as string literals, so a
  * change here must be repeated there.
  */
 public static final String REFRESH_COMP_STATS = "refreshComponentStatistics";
 public static final String REFRESH_STATS = "refreshStatistics";


/**
 * Common event names for different action or common events
 */
 protected static final String START   = "start";
 /**
  * onEvent compares these names ignoring case. APPLY, SHOW_COMMANDS, SHOW_RESTORE_SQL and the
  * restore-defaults event call onSubmitForm before their handler runs.
  */
 protected static final String STOP    = "stop";
 protected static final String DROP    = "drop";
 protected static final String CONFIG  = "config";
 protected static final String APPLY  = "apply_configParams";
 protected static final String SHOW_COMMANDS  = "showCommands";
 protected static final String SHOW_RESTORE_SQL = "showRestoreSQL";

 /**
  * Private, so only onEvent in this class dispatches restore defaults, again after onSubmitForm.
  */
 private static final String RESTORE_DEFAULTS_EVENT = "restore_default";

/**
 * Link to go to warning page
 */
 protected static final String WARNING_PAGE= "/database/dist/streams/warningPage";
/**
 * setRequestAttributes compares the page file name with this path to decide whether to store the
 * rule-editable flag in the session.
 */
protected static final String RULES_PAGE="/database/dist/streams/rules";

/**
 * Different events on warning page
 */
 protected static final String CONFIRM_STOP_EVENT  = "confirmStop";
 /**
  * Both confirm events only show WARNING_PAGE; setConfirmationPageRequestAttributes then fills its
  * message and YES/NO links. The real stop or drop arrives later as a STOP or DROP event. Cancel
  * goes to getDefaultPage.
  */
 protected static final String CONFIRM_DROP_EVENT  = "confirmDrop";
 protected static final String CANCEL_CONFIRM_EVENT = "cancelConfirm";

 /**
  * Handle actions and unique events that are common for all components.
  *
  * @param  event PageInfo.getEvent().
  * @param  pageInfo PageInfo
  * @throws javax.servlet.ServletException
  * @throws java.io.IOException
  * @returns JSP name for the next page
  *
  */

   protected String  onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
   {
      // Routes one event to its handler and returns the handler's page name directly, even when
      // that name is null or empty; only unmatched events and caught SQLExceptions continue to
      // super.onEvent.
      HttpServletRequest request =  pageInfo.getServletRequest();

      // Read from the request rather than from pageInfo, and used only as the return value of the
      // duration-change branch.
      String pageName = request.getParameter("pageName");

       try
       {

         // The constant is on the left, so a null event falls through safely. Later branches guard
         // against null explicitly because they call methods on event.
         if (REFRESH_COMP_STATS.equals(event))
               return onRefreshComponentHome(pageInfo);

           else if ("changeDataDur".equals(event))
            {
              // The chart bean comes from pageInfo and is changed in place, so returning the same
              // page name re-renders the charts with the new duration.
              StreamsDashboardChartDS chartBean = getDashboardChartDS(pageInfo);
              String duration = request.getParameter("duration");
              chartBean.setDuration(duration);

              return pageName;
            }

            else if (event!=null && event.equalsIgnoreCase(START))
               {
                return onStart(pageInfo);
               }

             else if (event!=null && event.equalsIgnoreCase(STOP))
                {
                 return onStop(pageInfo);
                }

              else if (event!=null && event.equalsIgnoreCase(DROP))
                {
                  return onDrop(pageInfo);
                }

             else if (event!=null &&
                   (event.equalsIgnoreCase(CONFIRM_STOP_EVENT)  || event.equalsIgnoreCase(CONFIRM_DROP_EVENT) ))
                {
                    // No component state changes here; the warning page asks the user to confirm
                    // first.
                    return WARNING_PAGE;
                }

             else if (event!=null && event.equalsIgnoreCase(CANCEL_CONFIRM_EVENT))
                {
                  // getDefaultPage returns "" unless a subclass overrides it.
                  return getDefaultPage(pageInfo);
                }

             else if (event!=null && event.equalsIgnoreCase(CONFIG))
                {
                  return onConfig(pageInfo);
                }

             else if (event!=null && event.equalsIgnoreCase(APPLY))
                {
                  // onSubmitForm runs first so the apply handler works on the values the user just
                  // submitted in the form.
                  onSubmitForm(pageInfo);
                  return onApplyConfig(pageInfo);
                }

             else if (event!=null && event.equalsIgnoreCase(SHOW_COMMANDS))
                {
                  onSubmitForm(pageInfo);
                  return onShowCommands(pageInfo);
                }

              else if (event!=null && event.equalsIgnoreCase(SHOW_RESTORE_SQL))
                {
                  onSubmitForm(pageInfo);
                  return onShowRestoreSQL(pageInfo);
                }

                else if (event!=null && event.equalsIgnoreCase(RESTORE_DEFAULTS_EVENT))
                {
                  onSubmitForm(pageInfo);
                  return onRestoreDefault(pageInfo);
                }

       }
       catch(SQLException ex)
       {
                             // Any SQLException from the dispatch above lands here and becomes an
                             // error message on the request. Execution then continues to
                             // super.onEvent instead of returning a page.
                             Hashtable<String,String>errors = new Hashtable<String,String>();
                             ResourceBundle rb =
                                              NLSUtil.getBundle(StreamsMsg.class.getName(),pageInfo.getServletRequest());
                             setErrorMessage(pageInfo.getServletRequest(),
                               ex.getMessage(), "error", rb.getString("ERROR"), errors);

       }

      // Reached when no branch matched or after a caught SQLException.
      return super.onEvent(event,pageInfo);
  }


  /**
   * Builds every attribute the component pages read when they render. super runs first, then the
   * rules-page session flag, chart and refresh settings, 11.1 tracking data, and last the
   * confirmation-dialog attributes.
   */
  protected  void setRequestAttributes(PageInfo pageInfo)
   {
      super.setRequestAttributes(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = pageInfo.getFileName();
      String event = request.getParameter("event");
      String target = request.getParameter("target");
      ReplicationComponent     repComp = getReplicationComponent(pageInfo);
      Boolean ruleEditable=isRuleEditable(pageInfo);


      // The session key joins target, component type, component name and a suffix, e.g. target
      // "db1", type "capture", name "CAP1" gives "db1captureCAP1isRuleEditable". This keeps one
      // flag per component per target.
      if (pageName!=null && pageName.equals(RULES_PAGE))
            request.getSession().setAttribute(target+repComp.getComponentType()
                                                +repComp.getComponentName()+"isRuleEditable", ruleEditable);


      // Only subclasses that report performance charts get the refresh choices and chart
      // attributes.
      if (containsCompPerfChart(pageInfo))
       {
        setupRefreshChoices(pageInfo);
        setComponentOverviewChartAttributes(pageInfo);
       }

        // Defaults to false and is overwritten with true below when the target database is 11.1.0
        // or higher, so the page always finds the attribute.
        setReqAttribute(request, "isDB111", new Boolean(false));

        String type=getReqParameter(request, "type");
        String compName=null,compType=null;
        if (repComp !=null)
         {
          compName= repComp.getComponentName();
          compType= repComp.getComponentType();
         }

          if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.1.0"))
           {
            setReqAttribute(request, "isDB111", new Boolean(true));
            if (repComp !=null)
            {
                // The type is upper-cased only for the label-count lookup and the tracking URL.
                // compName is passed as given.
                if (compType!=null)
                compType= compType.toUpperCase();
              String labelCount = null;
            try
             {
               // A failed lookup is only logged at debug level. The page then renders without
               // lcrTrackingLabelCount and lcrTrackingUrl.
               labelCount = CompPageUtil.getTrackingLabelCountForComponent(
                                            getEMConnection(pageInfo), compName, compType);
               setReqAttribute(request, "lcrTrackingLabelCount", labelCount);
               Hashtable<String,String> lcrHash = new Hashtable<String,String> ();
               lcrHash.put("event","onLCRTrack");
               lcrHash.put("type",type);
               lcrHash.put("target",target);
               lcrHash.put("searchComponentName", compName);
               lcrHash.put("searchComponenType", compType);
               // Points the tracking link at the streams overview page with event onLCRTrack and
               // the component as search fields, encoded for use as a redirect URL.
               String lcrTrackUrl = EMEncodeUtil.encodeForRedirectURL(
                 URLUtil.getURL(
                   request.getContextPath() +"/console/database/dist/streams/streamsOverview",lcrHash));
               setReqAttribute(request, "lcrTrackingUrl", lcrTrackUrl);
             }
             catch (Exception ex)
               {
                   if (s_log.isDebugEnabled())
                      s_log.debug("Exception while lcrList count"+
                          ex.toString());
               }
            }
           }
       // Runs last, after all other attributes are set. On non-confirmation requests it only sets
       // dest and any infoMsg notice.
       setConfirmationPageRequestAttributes(pageInfo);
}



   /*
    * Gets StreamsDashBoardChartDS and sets its attributes
    */
    protected void setComponentOverviewChartAttributes(PageInfo pageInfo)
    {
      // Every step is inside the try, so a failure in the chart bean, the version check or the
      // repository queries turns into one error message. Attributes set before the failure stay on
      // the request.
      try
      {
       // Gets the Bean from page Info
       StreamsDashboardChartDS chartBean = getDashboardChartDS(pageInfo);

      // Get Page Name
       String pageName = pageInfo.getFileName();

       // Gets the current target, type and component from the request parameter
       HttpServletRequest request = pageInfo.getServletRequest();

       String event = getReqParameter(request, "event");
       String target = getReqParameter(request, "target");
       String type = getReqParameter(request, "type");
       String componentName = getComponentName(request);
       String componentType = getComponentType(pageInfo);

       // Also guarded here, so the method stays harmless when called for a component without
       // performance charts.
       if (!containsCompPerfChart(pageInfo))
         return;

       //Set the DataSource Statements for latency and throughput charts
       request.setAttribute("componentOverviewChartDSlat",
                 chartBean.getComponentOverviewChartStmt(componentName, componentType, "streams_latency"));

        request.setAttribute("componentOverviewChartDSThrp",
                 chartBean.getComponentOverviewChartStmt(componentName, componentType, "streams_throughput"));

        // Set the Dashboard Chart Bean in the Request
        setReqAttribute(request, "streamsDashboardObj", chartBean);

        //Applicable to 10gR2 onwards
        if (getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0"))
        {
         // Latest values and metric URLs come from the repository connection, not from the target
         // database connection used for the version check.
         EMConnection reposConn = (EMConnection) getReposConnection(request);

         // Index 0 holds the latest latency and index 1 the latest throughput.
         String[] lastLatencyThrp = CompPageUtil.getLatestLatThrpValues(reposConn, target, type,componentName, componentType);
         setReqAttribute(request, "lastLatency", lastLatencyThrp[0]);
         setReqAttribute(request, "lastThroughput", lastLatencyThrp[1]);
         // The metric URLs take the component type in upper case, e.g. "capture" becomes
         // "CAPTURE". A null type throws here and is caught below.
         String latUrl = PerfAdvisorSQLUtil.getLatThrMetricUrl(pageInfo, target, type,
                    "streams_latency", componentName, (componentType).toUpperCase(),reposConn);
        setReqAttribute(request, "latencyMetricURL", latUrl);
         String thrUrl = PerfAdvisorSQLUtil.getLatThrMetricUrl(pageInfo, target, type,
                    "streams_throughput", componentName, (componentType).toUpperCase(), reposConn);
        setReqAttribute(request, "thrpMetricURL", thrUrl);
        }

      }
      catch (Exception ex)
       {
                             // Reports a failure from any of the steps above as one error message.
                             Hashtable<String,String>errors = new Hashtable<String,String>();
                             ResourceBundle rb =
                                              NLSUtil.getBundle(StreamsMsg.class.getName(),pageInfo.getServletRequest());
                             setErrorMessage(pageInfo.getServletRequest(),
                                                     ex.getMessage(), "error", rb.getString("ERROR"), errors);
       }
    }

    /**
     * Returns the extra warning text for a confirm-stop or confirm-drop event. It returns null for
     * any other event, and also when an exception is caught.
     */
    public String getForceMessage(String event, PageInfo pageInfo)
    {
      String msg = null;
      try
      {
        HttpServletRequest request =  pageInfo.getServletRequest();
        ReplicationComponent     repComp = getReplicationComponent(pageInfo);
        ComponentCommandHandler handler = getComponentCommandHandler(pageInfo);

        ResourceBundle rb =
         NLSUtil.getBundle(StreamsMsg.class.getName(),pageInfo.getServletRequest());

         String compType = repComp.getComponentType();
          // Stop always gets FORCE_STOP formatted with the component type, whatever the
          // component's current state.
          if (event.equalsIgnoreCase(CONFIRM_STOP_EVENT))
            {
             MessageFormat msgFmt = new MessageFormat(rb.getString("FORCE_STOP"));
               Object[] args = {compType};
              msg = msgFmt.format(args);
            }
          else if (event.equalsIgnoreCase(CONFIRM_DROP_EVENT))
            {
              // For drop, the text depends on the live state. An enabled component gets FORCE_DROP
              // with its type, otherwise the unformatted DROP_RULE_SETS text is used.
              if (handler.isComponentEnabled(getEMConnection(request), repComp))
                 {
                  MessageFormat msgFmt = new MessageFormat(rb.getString("FORCE_DROP"));
                  Object[] args = {compType};
                  msg = msgFmt.format(args);
                 }
               else
                  msg =  rb.getString("DROP_RULE_SETS");
            }
      }
       catch (Exception ex)
       {
          // On failure the error is recorded and msg keeps whatever value it had, which is null if
          // the exception came before a message was built.
          Hashtable<String,String>errors = new Hashtable<String,String>();
          ResourceBundle rb =
                         NLSUtil.getBundle(StreamsMsg.class.getName(),pageInfo.getServletRequest());
          setErrorMessage(pageInfo.getServletRequest(),
                          ex.getMessage(), "error", rb.getString("ERROR"), errors);
       }

    return msg;
   }

/**
 * By default every component's rules are editable. setRequestAttributes stores this value in the
 * session when the rules page is shown.
 */
public Boolean isRuleEditable(PageInfo pageInfo)
{
    return new Boolean(true);
}

    /**
     * Fills the warning page for confirm-stop and confirm-drop events: message type, question
     * text, force text, and YES and NO targets. It also turns an infoMsg request parameter into an
     * information box.
     */
    public void setConfirmationPageRequestAttributes(PageInfo pageInfo)
    {
    try
     {
      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = pageInfo.getFileName();
      String event = request.getParameter("event");
      String pageFlag = ( String )request.getSession().getAttribute("pageFlag");

      ResourceBundle rb =
        NLSUtil.getBundle(
          StreamsMsg.class.getName(),
          pageInfo.getServletRequest());

      ResourceBundle dbrb =
        NLSUtil.getBundle(DBObjectMsg.class.getName(),
          request);


      ReplicationComponent     repComp = getReplicationComponent(pageInfo);
      ComponentCommandHandler handler = getComponentCommandHandler(pageInfo);

      String compName = null,compType = null;
       if (repComp != null)
       {
           compName = repComp.getComponentName();
          compType = repComp.getComponentType();
       }
       // dest is set on every call, pointing at the component's controller page, e.g.
       // "/console/database/dist/streams/propagate" for a propagation.
       request.setAttribute("dest", getComponentControllerPage(pageInfo));

    // Only the two confirm events build the dialog. For other events action and yesDest are never
    // computed.
    if (event!=null && (event.equalsIgnoreCase(CONFIRM_STOP_EVENT)  ||
                        event.equalsIgnoreCase(CONFIRM_DROP_EVENT)))
      {
        setReqAttribute(request, "MSGTYPE", "confirmation");

       // WARNING_MESSAGE takes three arguments: the lower-cased action word, the lower-cased
       // component type and the component name.
       MessageFormat msgFmt = new MessageFormat(rb.getString("WARNING_MESSAGE"));
       String action = null, yesDest = null;

       if (event.equalsIgnoreCase(CONFIRM_STOP_EVENT))
       {
         // yesDest comes from getActionURL, which returns null in this class, so YES has a target
         // only when a subclass overrides it.
         action = rb.getString("STOP").toLowerCase();
         yesDest= getActionURL(pageInfo, STOP);
         setReqAttribute(request, "eventName", STOP);
         MessageFormat msgFmt1 = new MessageFormat(rb.getString("FORCE_STOP_MSG"));
         Object[] args = {compType};
         String msg = msgFmt1.format(args);
         setReqAttribute(request, "ForceMsg", msg);
       }
       else if (event.equalsIgnoreCase(CONFIRM_DROP_EVENT))
       {
           action = rb.getString("DELETE").toLowerCase();
           yesDest = getActionURL(pageInfo, DROP);
           setReqAttribute(request, "eventName", DROP);
           MessageFormat msgFmt1 = new MessageFormat(rb.getString("FORCE_DROP_MSG"));
          Object[] args = {compType};
          String msg = msgFmt1.format(args);
          setReqAttribute(request, "ForceMsg", msg);
      }

      // Separate from ForceMsg above: FORCE_INFO_MSG comes from getForceMessage. For drop, that
      // depends on whether the component is currently enabled.
      if (event!=null && (event.equalsIgnoreCase(CONFIRM_STOP_EVENT)  ||
                          event.equalsIgnoreCase(CONFIRM_DROP_EVENT)))
             {
              String msg = getForceMessage(event, pageInfo);
            if (msg!=null)
           setReqAttribute(request, "FORCE_INFO_MSG", msg);
      }

    // Lower-cased only for the sentence text; the force messages above used the type as returned.
    if (compType!=null)
        compType = compType.toLowerCase();

    Object [] args = {action,compType,compName};
    String msg = msgFmt.format(args);
    setReqAttribute(request, "ERRORMSG", msg);

    // NO leads back to the component's home page, built from the component name alone.
    String noDest = getHomeURL(request,compName,null, null);

setReqAttribute(request, "YES", yesDest);
setReqAttribute(request, "NO", noDest);
}


         // Information message passed in the request, e.g. for the Edit page
       String msgType = getReqParameter(request, "infoMsg");
       // infoMsg names a resource key, which is formatted with the component name, e.g. a key
       // whose text has a {0} placeholder gets the component name there. An unknown key or a null
       // component throws and ends in the catch below.
       if (msgType!=null &&
             !msgType.trim().equalsIgnoreCase(""))
      {
       MessageFormat msgFmt = new MessageFormat(rb.getString(msgType));
       Object [] args = {repComp.getComponentName()};
       String info = msgFmt.format(args);
       Hashtable<String,String>msgs = new Hashtable<String,String>();
       msgs.put("titleText",dbrb.getString("INFORMATION"));
       msgs.put("mainText",info);

      setReqAttribute(request, "info", msgs);
    }

    }
    catch ( Exception ex )
    {
      // Any failure while building the dialog or notice becomes one error message. Attributes
      // already set stay on the request.
      Hashtable<String, String> errors = new Hashtable<String, String> ();
      ResourceBundle rb =
        NLSUtil.getBundle(
          StreamsMsg.class.getName(),
          pageInfo.getServletRequest());
      setErrorMessage(
        pageInfo.getServletRequest(),
        ex.getMessage(),
        "error",
        rb.getString("ERROR"), errors);
    }
}



    /**
     * Sets the selected refresh interval and whether auto refresh is on. A missing refreshHome
     * parameter means RT_60 with auto refresh, and RT_MAN switches auto refresh off. Any other
     * choice is echoed back with auto refresh on.
     */
    protected void setupRefreshChoices(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      String choice = getReqParameter(request, "refreshHome");
      if (choice == null)
      {
        setReqAttribute(request, "refreshHomeSelected", "RT_60");
        setReqAttribute(request, "autoHomeRefresh", "true");
      }
      else
      {
        setReqAttribute(request, "refreshHomeSelected", choice);
        setReqAttribute(request, "autoHomeRefresh", "RT_MAN".equals(choice) ? "false" : "true");
      }
      String autoRefreshUrl = getAutoRefreshURL(pageInfo);
      setReqAttribute(request, "autoRefreshUrl", autoRefreshUrl);
      // Components with performance charts refresh through form view_comp_details with
      // refreshComponentStatistics; the others use form view_stats_form with refreshStatistics.
      String refreshEvent = "refreshComponentStatistics";
      String formName = "view_comp_details";
      if (!containsCompPerfChart(pageInfo)){
        refreshEvent = "refreshStatistics";
        formName = "view_stats_form";
      }
      setReqAttribute(request, "refreshEvent", refreshEvent);
      // E.g. with charts this yields submitForm('view_comp_details', true,
      // {'event':'refreshComponentStatistics'}), which is run when the refresh choice changes.
      String changeString =
        "submitForm('"+formName+"', true, {'event':'" + refreshEvent +
        "'})";
      setReqAttribute(request, "onchangeString", changeString);
   }


    /*
  * Gets the Component String e.g "Capture"
  * used in generic refresh code to adjust link for different components
*/

protected  String getComponentControllerPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String componentType = getComponentType(pageInfo);

    // The page of propagation is named "propagate"
    if (componentType.equals("propagation")) componentType = "propagate";

    // E.g. component type "capture" gives "/console/database/dist/streams/capture". "propagation"
    // is mapped above to the "propagate" page.
    return "/console/database/dist/streams/"+componentType;

  }

 /*
  * Gets the refreshURL of the particular component
  * used in generic refresh code to adjust link for different components
*/

protected  String getAutoRefreshURL(PageInfo pageInfo)
  {
    // Builds the URL that an automatic refresh loads. It starts from the controller page and adds
    // the target info, the component-name parameter and the refresh event. It then adds purpose,
    // page name and the current refresh choice when present, plus _em.coIFR=true.
    HttpServletRequest request = pageInfo.getServletRequest();
    String componentType = getComponentType(pageInfo);

    // The page of propagation is named "propagate"
    if (componentType.equals("propagation")) componentType = "propagate";

    String  refreshEvent = "refreshComponentStatistics";
    if (!containsCompPerfChart(pageInfo))
       refreshEvent = "refreshStatistics";
    String pageName = pageInfo.getFileName();
    // Falls back to the pageName request parameter when pageInfo has no file name.
    if (pageName == null) pageName = getReqParameter(request, "pageName");
    HashMap hash = new HashMap();
    // The name parameter is derived from the component type. E.g. for "capture" the URL is
    // /console/database/dist/streams/capture?<target info>&captureName=<current captureName
    // value>, so each subclass's page must use that parameter name.
    String baseURL = "/console/database/dist/streams/"+componentType +
                 "?" + super.getTargetInfoForLink(pageInfo)  +
                 "&" + componentType + "Name=" +
                     getReqParameter(request, componentType + "Name");
    if (refreshEvent !=null) hash.put("event",refreshEvent);
    ReplicationComponent     repComp = getReplicationComponent(pageInfo);
     // Purpose is included only when the component has one.
     String purpose = repComp.getPurpose();
    if (purpose!=null)  hash.put("purpose",purpose);

    if (pageName!=null) hash.put("pageName",pageName);
    // Carries the current refresh choice forward so the refreshed page keeps the same interval
    // selection.
    if (getReqParameter(request, "refreshHome") !=null)
       hash.put("refreshHome", getReqParameter(request, "refreshHome"));
    hash.put("_em.coIFR", "true");
    // Prefixes the servlet context path before appending the collected query parameters to the
    // base URL.
    return URLUtil.appendQueryParams(request.getContextPath()+baseURL, hash, true);
   }

/**
 * Looks through a queue's property map for a problem and publishes an icon and text under
 * attribute names prefixed with queueStr. E.g. "source" gives sourceQStatusIcon and
 * sourceQStatusText.
 */
public void setQueueStatus(HttpServletRequest request, HashMap<String,String> hmap,String queueStr)
     {
        String probkey ="";
        String probMsg ="";
       // stops at the first problem found
           for (String key : hmap.keySet())
           { // get all keys and their values

              // The first problem found ends the scan. A HashMap has no fixed iteration order, so
              // when several problems exist the one reported is not predictable.
              String value = hmap.get(key);
             // An entry named Exception, in any case, counts as a problem regardless of its value.
             if (key.equalsIgnoreCase("Exception"))
             {
                  probkey = key;
                 probMsg =value;
               break;
             }
             else if ((key.equals("ENQUEUE_ENABLED") || key.equals("DEQUEUE_ENABLED")) && value.equals("NO"))
             {
                  probkey = key;
                 probMsg =value;
               break;
           }
        }
          // An empty key means no problem was found, so the ok icon is shown with empty text.
          if (probkey.equals(""))
             {
               setReqAttribute(request, queueStr+ "QStatusIcon", "/em/images/ok.gif");
       setReqAttribute(request, queueStr + "QStatusText", "");
          }
            else
            {
               // E.g. DEQUEUE_ENABLED mapped to "NO" gives the no icon with text
               // "DEQUEUE_ENABLED:NO".
               setReqAttribute(request, queueStr+ "QStatusIcon", "/em/images/no.gif");
           setReqAttribute(request, queueStr + "QStatusText", probkey+":"+ probMsg);
             }
      }




//abstract methods to be implemented by the child class
//***********************************************

    /*
     * Gets the Component Type e.g "Capture" used in generic refresh code
     *
     *@return String Component Type
     */
     public abstract String getComponentType(PageInfo pageInfo);

    /*
     * Gets the Component name used in generic refresh code
     *
     *@return String Component name
     */
     public abstract String getComponentName(HttpServletRequest request);

      /*
      * Gets the servicelet URL for a particular action, e.g. startCapture
      * used in generic code for onConfirmXX pages
      */
      protected String getActionURL(PageInfo pageInfo, String action)
      {
        // Returns null here, so the confirmation page's YES attribute is null unless a subclass
        // overrides this method.
        return null;
      }

    /*
     * This is to set check for components which contains perfAdvisor charts
     *
     * @return true false
     */
   public abstract boolean containsCompPerfChart(PageInfo pageInfo);

//************************************************************


   /*
    * onRefreshComponentHome event
    * following event might come on clicking refresh button in the component home page or
    * changing refresh interval
    *
    * @return returns name of the JSP page to be rendered after the notification
   */
   abstract protected String onRefreshComponentHome(PageInfo pageInfo);

   /*
    * Common actions start, stop, drop
    */

   protected String onStart(PageInfo pageInfo)
   {
      // Returns null when the start is passed to performAction. Otherwise it returns
      // getDefaultPage with an information notice.
      String  returnPage = null;

      try
       {
         HttpServletRequest request =  pageInfo.getServletRequest();
         String pageName = pageInfo.getFileName();
         ComponentCommandHandler handler = getComponentCommandHandler(pageInfo);
         ReplicationComponent repComp = getReplicationComponent(pageInfo);

         // Starts only a component that is not yet enabled and whose subclass allows START. The
         // two keys give the progress message and the completion message.
         if (!handler.isComponentEnabled(getEMConnection(request), repComp) && canPerformAction(pageInfo, START))
            performAction(pageInfo, START,
                   "PROGRESS_MSG_ENABLE_COMPONENT","STARTED_COMPONENT");
         else
          {
            // Reached either because the component already runs or because START is not allowed.
            // The notice text distinguishes the two cases below.
            returnPage = getDefaultPage(pageInfo);
            String infoMsg = "ALREADY_RUNNING".toLowerCase();
            Hashtable<String,String>msgs = new Hashtable<String,String>();
            ResourceBundle rb =  NLSUtil.getBundle(StreamsMsg.class.getName(),request);
            MessageFormat msgFmt = new MessageFormat(rb.getString("ALREADY_RUNNING"));
            Object [] args = {repComp.getComponentType()};
            String errInfo = msgFmt.format(args);

            // When the action is not allowed, the already-running text is replaced by
            // NO_ACTION_CAPTURE formatted with "start".
            if (!canPerformAction(pageInfo, START))
            {
              msgFmt = new MessageFormat(rb.getString("NO_ACTION_CAPTURE"));
              Object [] args1 = {START};
              errInfo = msgFmt.format(args1);
            }
            ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            msgs.put("titleText",dbrb.getString("INFORMATION"));
            msgs.put("mainText",errInfo);
            setReqAttribute(request, "info", msgs);


         }

      }
      catch(Exception ex)
       {
         // On failure the error is recorded and returnPage keeps its value: null, or the default
         // page if that was already assigned.
         Hashtable<String,String>errors = new Hashtable<String,String>();
         ResourceBundle rb =
                         NLSUtil.getBundle(StreamsMsg.class.getName(),pageInfo.getServletRequest());
         setErrorMessage(pageInfo.getServletRequest(),
                          ex.getMessage(), "error", rb.getString("ERROR"), errors);

       }

    return  returnPage;
   }

   protected String onStop(PageInfo pageInfo)
   {
      // Mirror of onStart: returns null when performAction stops the component, otherwise
      // getDefaultPage with a notice.
      String  returnPage = null;

      try
       {
         HttpServletRequest request =  pageInfo.getServletRequest();
         String pageName = pageInfo.getFileName();
         ComponentCommandHandler handler = getComponentCommandHandler(pageInfo);
         ReplicationComponent repComp = getReplicationComponent(pageInfo);

         // Stops only a component that is currently enabled and whose subclass allows STOP.
         if (handler.isComponentEnabled(getEMConnection(request), repComp) && canPerformAction(pageInfo, STOP))
           performAction(pageInfo, STOP,
                   "PROGRESS_MSG_DISABLE_COMPONENT","STOPPED_COMPONENT");
         else
          {
            returnPage = getDefaultPage(pageInfo);
            String infoMsg = "ALREADY_STOPPED".toLowerCase();
            Hashtable<String,String>msgs = new Hashtable<String,String>();
            ResourceBundle rb =  NLSUtil.getBundle(StreamsMsg.class.getName(),request);
            MessageFormat msgFmt = new MessageFormat(rb.getString("ALREADY_STOPPED"));
            Object [] args = {repComp.getComponentType()};
            String errInfo = msgFmt.format(args);

           // When STOP is disallowed, NO_ACTION_CAPTURE formatted with "stop" replaces the
           // already-stopped text.
           if (!canPerformAction(pageInfo, STOP))
            {
              msgFmt = new MessageFormat(rb.getString("NO_ACTION_CAPTURE"));
              Object [] args1 = {STOP};
              errInfo = msgFmt.format(args1);
            }
            ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            msgs.put("titleText",dbrb.getString("INFORMATION"));
            msgs.put("mainText",errInfo);
            setReqAttribute(request, "info", msgs);

         }
      }
      catch(Exception ex)
       {
         // On failure the error is recorded and returnPage keeps its value.
         Hashtable<String,String>errors = new Hashtable<String,String>();
         ResourceBundle rb =
                         NLSUtil.getBundle(StreamsMsg.class.getName(),pageInfo.getServletRequest());
         setErrorMessage(pageInfo.getServletRequest(),
                          ex.getMessage(), "error", rb.getString("ERROR"), errors);

       }

    return  returnPage;
   }

   protected String onDrop(PageInfo pageInfo)
   {
      // Starts as "" rather than null and keeps that value on every path, including after
      // performAction.
      String  returnPage = "";
      try
       {
          HttpServletRequest request =  pageInfo.getServletRequest();
         ComponentCommandHandler handler = getComponentCommandHandler(pageInfo);
         ReplicationComponent repComp = getReplicationComponent(pageInfo);

          // Fixed to true, so only canPerformAction decides whether the drop goes ahead.
          boolean isConfirmed = true;

         if (isConfirmed && canPerformAction(pageInfo, DROP))
            performAction(pageInfo, DROP,
                   "PROGRESS_MSG_DROP_COMPONENT","DROPPED_COMPONENT");
         else
         {
            Hashtable<String,String>msgs = new Hashtable<String,String>();
            ResourceBundle rb =  NLSUtil.getBundle(StreamsMsg.class.getName(),request);
            String errInfo = "";

           // Since isConfirmed is always true, this else branch runs only when DROP is disallowed,
           // so errInfo is always filled here.
           if (!canPerformAction(pageInfo, DROP))
            {
              MessageFormat msgFmt = new MessageFormat(rb.getString("NO_ACTION_CAPTURE"));
              Object [] args = {DROP};
              errInfo = msgFmt.format(args);
            }
            ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            msgs.put("titleText",dbrb.getString("INFORMATION"));
            msgs.put("mainText",errInfo);
            setReqAttribute(request, "info", msgs);
         }

      }
      catch(Exception ex)
       {
         // Errors from the handler or performAction become an error message. The method still
         // returns "".
         Hashtable<String,String>errors = new Hashtable<String,String>();
         ResourceBundle rb =
                         NLSUtil.getBundle(StreamsMsg.class.getName(),pageInfo.getServletRequest());
         setErrorMessage(pageInfo.getServletRequest(),
                          ex.getMessage(), "error", rb.getString("ERROR"), errors);

       }

    return  returnPage;
   }

    /**
     * Has the handler prepare the component's configuration through initCompConfig, then returns
     * the subclass's view-configuration page.
     */
    protected String onConfig(PageInfo pageInfo)
   {
      String  returnPage = null;

      try
       {
         ComponentCommandHandler handler = getComponentCommandHandler(pageInfo);
         ReplicationComponent repComp = getReplicationComponent(pageInfo);

         handler.initCompConfig(getEMConnection(pageInfo), repComp);

              //page flow interruption
         returnPage = getViewConfigPage(pageInfo);

      }
      catch( SQLException ex )
       {
         Hashtable<String,String>errors = new Hashtable<String,String>();
         ResourceBundle rb =
                         NLSUtil.getBundle(StreamsMsg.class.getName(),pageInfo.getServletRequest());
         setErrorMessage(pageInfo.getServletRequest(),
                     ex.getMessage(), " ", rb.getString("ERROR"), errors);

       }

    return returnPage;
   }

   protected String onApplyConfig(PageInfo pageInfo)
   {
      // Saves the submitted parameters through the handler, refreshes the capture parameter list,
      // reports the result and returns the edit page. A SQLException leaves it returning null.
      String  returnPage = null;
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
      ResourceBundle rbd = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                          request);
      // Passed to applyConfig and later filled with ERROR and INFORMATION texts. It is also the
      // detail table handed to setErrorMessage.
      Hashtable status = new Hashtable();
      try
       {
         ComponentCommandHandler handler = getComponentCommandHandler(pageInfo);
         ReplicationComponent repComp = getReplicationComponent(pageInfo);
         UIXDataSource paramList = (UIXDataSource) getUIXDataSource(pageInfo);
         // The result map holds SUCCESS and FAILED counts as Integers and, under paramList, the
         // parameters to show after the update.
         Hashtable stats = (Hashtable) handler.applyConfig(getEMConnection(pageInfo),repComp,status);
         stats.elements();
         Integer updatedParams = (Integer)stats.get("SUCCESS");
         Integer failedParams = (Integer)stats.get("FAILED");
         Collection<ConfigurationParameter> cloneValues = (Collection<ConfigurationParameter>)stats.get("paramList");
         String compType = repComp.getComponentType();


         // Only a capture component's parameter list is refilled from the returned parameters;
         // other types keep their list as it is.
         if (compType !=null && compType.trim().equalsIgnoreCase("capture"))
         {
           CaptureParamsList paramsList = (CaptureParamsList) paramList;
           paramsList.populate(cloneValues);
         }
         String msgKey = "";
         // E.g. 2 failures puts FAILED_UPDATE formatted with 2 under ERROR in status.
         if (failedParams.intValue() != 0)
         {
           msgKey = "FAILED_UPDATE";
           MessageFormat msgFmt = new MessageFormat(rb.getString(msgKey));
           Object [] args = {failedParams};
           String msg = msgFmt.format(args);
           status.put("ERROR",msg);
         }
        if (updatedParams.intValue() != 0)
           {
           msgKey = "EDITED_PARAMS";
           MessageFormat msgFmt1 = new MessageFormat(rb.getString(msgKey));
           Object [] args = {updatedParams};
            String msg = msgFmt1.format(args);
           status.put("INFORMATION", msg);
           }
         // With no failures an information box is built. Zero updates shows NO_CHANGES_MADE.
         // Otherwise each status value is copied into mainText in turn, so the value enumerated
         // last is shown. E.g. 3 updated, 0 failed shows EDITED_PARAMS formatted with 3 when
         // status holds only that entry.
         if (failedParams.intValue() == 0)
         {
        Hashtable info = new Hashtable();
        info.put("titleText", rbd.getString("INFORMATION"));
         if (updatedParams.intValue() == 0) {
             String msg = rb.getString("NO_CHANGES_MADE");
                info.put("mainText",msg);
            }
          else if (updatedParams.intValue() != 0){
             Enumeration estats = status.elements();
             while (estats.hasMoreElements()) {
               String msg = (String)estats.nextElement();
                 info.put("mainText",msg);
              }
           }
          setReqAttribute(request, "info", info);
         }
        else
        {
            // With any failure, the whole status table, holding the failure text and any success
            // text, is shown as an error with the STATUS title.
            setErrorMessage(request, rb.getString("STATUS"), "error",
                rb.getString("STATUS"), status);

       }
        //page flow interruption
       returnPage = getEditConfigPage(pageInfo);
      }
      catch (SQLException ex)
      {
         setErrorMessage(request, ex.getMessage(), "error",
                rb.getString("ERROR"), status);

       }

    return returnPage;
   }

  /*
   * Action on confirmation page for restore defaults
   */
  @SuppressWarnings("unchecked")
protected String onShowRestoreSQL(PageInfo pageInfo)
 {
   // Asks the handler for the SQL that would restore default parameters. It shows that SQL on the
   // show-SQL page, or returns to the calling page with a notice when there is none.
   String  returnPage = null;

   HttpServletRequest request = pageInfo.getServletRequest();
   ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
   // StreamsMsg is loaded both through NLSUtil for the request and directly with the client
   // locale; the message texts below come from the locale-based bundles.
   Locale locale = NLSUtil.getClientLocale(pageInfo.getServletRequest());
   ResourceBundle rbd = ResourceBundle.getBundle(DBObjectMsg.class.getName(), locale);
   ResourceBundle rbc = ResourceBundle.getBundle(StreamsMsg.class.getName() ,locale);
   Hashtable errors = new Hashtable();
   Hashtable<String,String> info = new Hashtable<String,String>();
   info.put("titleText",rbd.getString("INFORMATION"));
   String pageName = getReqParameter(request, "pageName");

   try
   {
     ComponentCommandHandler handler = getComponentCommandHandler(pageInfo);
     ReplicationComponent repComp = getReplicationComponent(pageInfo);

     // The handler fills errors and info as side effects in addition to returning the statements.
     Vector sqlList = handler.getRestoreDefaultSQLs(getEMConnection(pageInfo),repComp,errors,info );

     // An empty list keeps the user on the calling page, named by the pageName parameter, with
     // ERROR_RESTORE_DEFAULTS as the notice.
     if (sqlList.size()<= 0)
       {
          String msg = rbc.getString("ERROR_RESTORE_DEFAULTS");
          info.put("mainText", msg);
          returnPage = pageName;
       }
       else
       {

          // The back URL lets the show-SQL page return to where restore was started.
          returnPage = getSHOWSQLPage(pageInfo);
          request.setAttribute("sqlList", sqlList);
          request.setAttribute("backURL", getBackURL(pageInfo));
         }

         // Errors take precedence: when any exist, the info notice is not set.
         if (errors.size() > 0)
           setErrorMessage(request, rb.getString("ERROR"), "error",
                 rb.getString("ERROR"), errors);
        else
           setReqAttribute(request,"info",info);

      }
      catch (Exception ex)
        {
       setErrorMessage(request, ex.getMessage(), "error",
              rb.getString("ERROR"), errors);

      }
    return returnPage;

  }

  /*
   * Restores the default configuration parameters of the component
   */
  protected String onRestoreDefault(PageInfo pageInfo)
   {
    // Restores the component's default parameters, reloads the parameter list shown on the page,
    // reports the number restored and returns the calling page from the pageName parameter.
    String  returnPage = null;

     HttpServletRequest request = pageInfo.getServletRequest();
     ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
     Locale locale = NLSUtil.getClientLocale(pageInfo.getServletRequest());
     ResourceBundle rbd = ResourceBundle.getBundle(DBObjectMsg.class.getName(), locale);
     ResourceBundle rbc = ResourceBundle.getBundle(StreamsMsg.class.getName() ,locale);
     Hashtable errors = new Hashtable();
     String pageName = getReqParameter(request, "pageName");
     // One-element array used as an out parameter, so restoreDefaultParams can report how many
     // parameters it restored.
     Integer[] count = new Integer[1];
     count[0] = 0;

     try
     {
       ComponentCommandHandler handler = getComponentCommandHandler(pageInfo);
       ReplicationComponent repComp = getReplicationComponent(pageInfo);
       UIXDataSource paramList = (UIXDataSource) getUIXDataSource(pageInfo);
       Collection<ConfigurationParameter> cloneValues = handler.restoreDefaultParams(count, errors, repComp,getEMConnection(pageInfo),locale );

            String compType = repComp.getComponentType();
                 // A capture list is refilled from the returned parameters. An apply list is
                 // reloaded from the database after its tag is set to "00".
                 if (compType !=null && compType.trim().equalsIgnoreCase("capture"))
                 {
                   CaptureParamsList paramsList = (CaptureParamsList) paramList;
                   paramsList.populate(cloneValues);
                 }
                 else if (compType !=null && compType.trim().equalsIgnoreCase("apply"))
                 {
                   ApplyParamsList paramsList = (ApplyParamsList) paramList;
                   paramsList.setApplyTag("00");
                   paramsList.populateList();
                 }


              // E.g. 4 restored with no errors shows RESTORED_DEFAULTS formatted with 4. With
              // errors and a positive count no notice is set, only the error table below.
              if (errors.size() <= 0 && count[0].intValue() > 0)
               {
                  String tname = "paramsList";
                  MessageFormat  msgFmt = new MessageFormat(rbc.getString("RESTORED_DEFAULTS"));
                  Object [] args = { count[0]};
                  String msg = msgFmt.format(args);
                  Hashtable<String,String> info = new Hashtable<String,String>();
                  info.put("titleText",rbd.getString("INFORMATION"));
                  info.put("mainText", msg);
                  setReqAttribute(request, "info", info);
                }
              else if (count[0].intValue() <= 0)
              {

                   Hashtable<String,String> info = new Hashtable<String,String>();
                   String msg = rbc.getString("ERROR_RESTORE_DEFAULTS");
                   info.put("titleText",rbd.getString("INFORMATION"));
                   info.put("mainText", msg);
                   setReqAttribute(request,"info",info);

               }


              // The raw errors table is stored as the error attribute rather than passed through
              // setErrorMessage.
              if (errors.size() > 0)
                setReqAttribute(request, "error", errors);

      }
      catch (Exception ex)
        {
       setErrorMessage(request, ex.getMessage(), "error",
              rb.getString("ERROR"), errors);

      }
    // Assigned after the try, so the calling page is returned even when an exception was caught.
    returnPage = pageName;
    return returnPage;

  }

    protected String onShowCommands(PageInfo pageInfo)
   {
      // Asks the handler for the SQL that applying the edited configuration would run. The list
      // goes to the show-SQL page; with no statements the user returns to the edit page.
      String  returnPage = null;

      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
      Locale locale = NLSUtil.getClientLocale(pageInfo.getServletRequest());
      ResourceBundle rbd = ResourceBundle.getBundle(DBObjectMsg.class.getName(), locale);
      ResourceBundle rbc = ResourceBundle.getBundle(StreamsMsg.class.getName() ,locale);
      Hashtable    errors = new Hashtable();
      Hashtable<String,String> info = new Hashtable<String,String>();
      info.put("titleText",rbd.getString("INFORMATION"));

      try
       {
         ComponentCommandHandler handler = getComponentCommandHandler(pageInfo);
         ReplicationComponent repComp = getReplicationComponent(pageInfo);

         // The handler fills errors and info as side effects besides returning the statements.
         Vector sqlList = handler.showCommands(getEMConnection(pageInfo),
			                           repComp, errors, info);

       // With no commands to show, the flow goes back to the edit page. The notice is stored under
       // the key "mainText" next to "titleText".
       if (sqlList.size()<= 0)
       {
           returnPage = getEditConfigPage(pageInfo);
           info.put("mainText" , rbc.getString("SHOW_SQL_EMPTY"));
       }
       else

       {
           // Non-empty lists are placed in the request under sqlList for the show-SQL page.
           returnPage = getSHOWSQLPage(pageInfo);
          request.setAttribute("sqlList", sqlList);
       }


       // Errors take precedence; the information notice is set only when the handler recorded
       // none.
       if (errors.size() > 0)
                 setErrorMessage(request, rb.getString("ERROR"), "error",
                       rb.getString("ERROR"), errors);
              else
              setReqAttribute(request,"info",info);

      }
      catch(Exception ex)
       {
         // On failure returnPage stays null.
         setErrorMessage(request, ex.getMessage(), " ",
                         rb.getString("ERROR"), errors);

       }

    return returnPage;
   }


 /*
  * boolean to check if a particular action can be performed. It can be overridden by the particular component
  * e.g. define component without any apply source can only be started or dropped, it cannot analyze,
  * and snapshots action etc.
  */
   public boolean canPerformAction(PageInfo pageInfo, String action)
   {
      // Allows every action by default. onStart, onStop and onDrop consult it to decide whether to
      // act and to choose their notice text.
      return true;
   }


 /*
  * Get Title for details, configuration, statistics,
  * Page name can be passed any value from [details, configurations, statistics]
  * @return String title
  */
  protected String getTitle (PageInfo pageInfo, ReplicationComponent repComp,
                              String page)
 {
    // Returns "" for a null component. Otherwise it delegates with the component's name, purpose
    // and type.
    String title="";
    if (repComp!=null)
    {
      return getTitle(pageInfo, repComp.getComponentName(),repComp.getPurpose(),
                repComp.getComponentType(), page);
    }
 return title;
 }

  protected String getTitle (PageInfo pageInfo, String compName, String compPurpose,
                              String compType, String page)
 {
  // Builds a title of the form label: name - purpose (type). For capture the capture type comes
  // first, e.g. page "details", name CAP1, purpose P gives VIEW_DETAIL text + ": CAP1 - P
  // (<captureType> capture)". An unknown page gives "".
  ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), pageInfo.getServletRequest());
  String title = "";
  try
   {
   // The capture type is read from getReplicationComponent(pageInfo), cast to
   // StreamsCaptureComponent, not from the name and type passed in.
   String capType ="";
    if (compType !=null && compType.trim().equalsIgnoreCase("capture"))
          {
             StreamsCaptureComponent captureComp = (StreamsCaptureComponent)getReplicationComponent(pageInfo);
             capType = captureComp.getCaptureType();

          }
     // Page names are matched after trimming and ignoring case, e.g. " Details " selects the
     // details title.
     if (page !=null && page.trim().equalsIgnoreCase("details"))
         {
          if (compType !=null && compType.trim().equalsIgnoreCase("capture"))
             title = rb.getString("VIEW_DETAIL") +": "+compName+" - "+ compPurpose+" ("+capType+" "+compType+")";
           else
             title = rb.getString("VIEW_DETAIL") +": "+compName+" - "+ compPurpose+" ("+compType+")";
         }
        else if (page !=null && page.trim().equalsIgnoreCase("configurations"))
           {
              if (compType !=null && compType.trim().equalsIgnoreCase("capture"))
               title = rb.getString("VIEW_CONFIGURATIONS") +": "+compName+" - "+ compPurpose+" ("+capType+" "+compType+")";
              else
            title = rb.getString("VIEW_CONFIGURATIONS") +": "+compName+" - "+ compPurpose+" ("+compType+")";

          }
          else if (page !=null && page.trim().equalsIgnoreCase("statistics"))
             {
              if (compType !=null && compType.trim().equalsIgnoreCase("capture"))
               title = rb.getString("VIEW_STAT") +": "+compName+" - "+ compPurpose+" ("+capType+" "+compType+")";
             else
                title = rb.getString("VIEW_STAT") +": "+compName+" - "+ compPurpose+" ("+compType+")";

            }

   }
  catch (Exception ex)
   {
       // A failure, such as the cast above, is reported as an error, and the title keeps the value
       // it had, "" if not yet built.
       Hashtable<String,String>errors = new Hashtable<String,String>();
       setErrorMessage(pageInfo.getServletRequest(), ex.getMessage(), "error", rb.getString("ERROR"), errors);
   }
  return title;
 }

  /*
   * used in generic code
   * e.g. canceling the restore defaults action, should bring back to the page from where the action was initiated
   */
  protected String getDefaultPage(PageInfo pageInfo)
  {
    // Returns "" here. Cancel on the warning page and the refused start and stop paths return this
    // value, so subclasses override it to name their page.
    return "";
  }

 /*
  * abstract method to get SHOWSQLPage
  */
 abstract protected String getSHOWSQLPage(PageInfo pageInfo);


 /*
  * abstract method to get the view configuration page
  */
 abstract protected String getViewConfigPage(PageInfo pageInfo);

 /*
  * abstract method to get the edit configuration page
  */
 abstract protected String getEditConfigPage(PageInfo pageInfo);

 /*
  * Can implement error message for the default pages other than  confirmation page
  */
  protected String processErrorMessage(PageInfo pageInfo)
   {
    // Returns "" here; subclasses can override it to report errors for default pages other than
    // the confirmation page.
    return "";
 }

}
