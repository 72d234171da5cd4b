/*
 * Handles the Streams management pages: onEvent routes each request event to a handler that either
 * names the page to render or sets a PageForward redirect and returns null, while
 * setRequestAttributes and setComponentRequestAttribute fill the request with tab links, database
 * version flags, the privilege flag, messages and auto-refresh settings. Removing Streams is a
 * multi-request flow: onRemoveStreams caches the back link and builds a confirmation whose delete
 * link fires okRemoveStreams, which checks host credentials, reads the cached schedule bean,
 * checks SYS privileges and submits the removal job. State carries between requests through the
 * page cache, whose keys getCachedKey prefixes with the database id and user, and through session
 * attributes keyed by target name. Request parameters are mostly read through getReqParameter,
 * which passes non-empty values through an SQL-name check.
 */
package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.dist.DistribPageHandler;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.streams.AQMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.chart.EmChartPreparedStatement;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.SelectSchemaObject;
import oracle.sysman.emo.adm.olap.util;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.dist.common.CommonUtil;
import oracle.sysman.emo.dist.common.ReplicationManager;
import oracle.sysman.emo.dist.streams.StreamSetupCommandHandler;
import oracle.sysman.emo.dist.streams.StreamsCommandHandler;
import oracle.sysman.emo.dist.streams.StreamsConstants;
import oracle.sysman.emo.dist.streams.StreamsDashboardChartDS;
import oracle.sysman.emo.dist.streams.perfadv.ComponentsList;
import oracle.sysman.emo.dist.streams.perfadv.PerfAdvisorSQLUtil;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

/**
 * Streams UI : Base controller for manage streams pages.
 */
public class StreamsController extends DistribPageHandler implements StreamsConstants {

    /**
     * Holds the log instance
     */
    private static final Category s_log = Category.getInstance("eml.streams");

    public static final String PAGE_FORWARD_ATTR = "fwdRqd";

  /**
   * Page name shown to confirm a removal; getBean, getNavigatorPath, setRequestAttributes and
   * getHelpTopic compare pageInfo.getFileName() against it to decide placeholder beans, empty
   * breadcrumbs and the help topic.
   */
  private static String REM_STRM_CONF = "/database/dist/streams/remStrmConf";

  /**
   * Serves two roles: onRemoveSchedule returns it as the page to render, and onEvent and getBean
   * compare it with the raw pageName parameter, so any post coming back from the schedule page is
   * treated as a schedule step even when its event name matches nothing else.
   */
  private static String SCHEDULE_PAGE = "/database/dist/streams/removeSchedule";

  /**
   * Status page returned once the removal job has been submitted; setRequestAttributes gives it
   * placeholder defaultBean and objectBean attributes.
   */
  private static String REM_STRM_STATUS = "/database/dist/streams/remStrmStatus";

  /**
   * Page shown when the connected user lacks system privileges; it gets no breadcrumbs and a
   * placeholder bean.
   */
  private static String REM_NO_PRIV = "/database/dist/streams/remNoPriv";
       protected static final String SETUP_CREDS_BEAN             = "setupCredsBean";

       protected static final String SELECT_SCHEMA_PAGE                    =  "/database/selectSchema";

/**
 * Console URLs without the context path; callers prefix request.getContextPath() themselves before
 * adding query parameters.
 */
protected static final String  QUEUE_REDISPLAY_MAIN_PAGE          =  "/console/database/dist/streams/queue";
  protected static final String  CAPTURE_MAIN_PAGE            =  "/console/database/dist/streams/capture";
     protected static final  String  PROPAGATE_MAIN_PAGE                 =  "/console/database/dist/streams/propagate";
          protected static final String  APPLY_MAIN_PAGE                      =  "/console/database/dist/streams/apply";
          protected static final String  QUEUE_REDISPLAY_PARAMS             = "target,type,objectType,otype";
      protected static final String STREAMS_OVERVIEW_MAIN_PAGE = "/console/database/dist/streams/streamsOverview"; 
    /**
     * Used both as a page name and as a cache key: when an object is cached under it,
     * setComponentRequestAttribute shows the NO_COMP_ACTION information message instead of any
     * pending session error.
     */
    public static final String NO_COMP_ACTION = "/database/dist/streams/noAction";

 public static final String SETUP_OVERVIEW_PAGE = "/database/dist/streams/setupOverView";
   private static final String COMP_LIST_BEAN = "COMP_LIST_BEAN";
    /**
     * The dashboard link in setRequestAttributes goes through the main streams servlet with
     * STREAMS_DASHBOARD_EVENT as its event value.
     */
    protected static final String STREAMS_DASHBOARD_PAGE     = "/database/dist/streams/streamsDashboard";
    protected static final String STREAMS_DASHBOARD_EVENT    = "showDashboard";


          /**
           * Cache key and request attribute name for the schema picker bean, shared by
           * getSelectSchemaBean, onSelectSchema, handleSort and handleGoto.
           */
          public static final String  SELECT_SCHEMA_BEAN              =  "selectSchemaBean";

    /**
     * Event names matched in onEvent; REMOVE_STREAMS, OK_REMOVE_STREAMS, SHOW_OPTIONS, CONTINUE
     * and SCHEDULE_REMOVE also make getBean return a placeholder object.
     */
    public static final String REMOVE_STREAMS  = "removeStreams";
      public static final String CONTINUE  = "continue";
    
    public static final String SCHEDULE_REMOVE        = "scheduleRemove";
    
     public static final String CANCEL_REMOVE_STREAMS   = "cancelRemoveStreams";
      public static final String CANCEL_REMOVE_STREAMS_SCHEDULE   = "cancelRemoveStreamsSchedule";
    public static final String OK_REMOVE_STREAMS   = "okRemoveStreams";
    public static final String SHOW_OPTIONS = "showOptions";

/**
 * Dispatched to onRefreshStatistics and also embedded in the auto-refresh URL and in the back link
 * built after a removal job is submitted.
 */
public static final String REFRESH_EVENT = "refreshStatistics";


        
         
    /**
     * Refresh choice codes read from the refreshHome parameter: RT_60 is the default when none is
     * given and RT_MAN turns automatic refresh off.
     */
    public static final String REAL_TIME_60 = "RT_60";
    public static final String REAL_TIME_MANUAL = "RT_MAN";
    public static final String CHANGE_DATADUR_EVENT = "changeDataDur";

       protected static String SAVE_HOST_CREDS_FOR_SETUP = "SAVE_HOST_CREDS_FOR_SETUP";

      /**
       * Cache key of the components list bean; setComponentRequestAttribute removes the same
       * literal key before each render so getComponentsList rebuilds the list.
       */
      protected final static String COMPONENTS_LIST_BEAN = "componentsListBean";
  /**
    * Holds the target name
    */

    public String target = null;

    /**
    * Holds the target type
    */

    public String type = null;

    /**
    * Holds the reference of the Streams command handler
    */

    private StreamsCommandHandler handler = null;
      /**
       * Request attribute name under which setComponentRequestAttribute publishes the
       * administration link with backURL=overviewMain appended.
       */
      private static final String ADMINISTRATION_URL = "AdministrationURL";

      protected static final String STREAMS_HOST_CREDS_SEG = "streamsHostCreds";

    protected static final String HOST = "Host";
 
       protected static final String WARNING_PAGE              = "/database/dist/streams/warningPage";
     /**
    * Constant for the confirm stop event action
    */
    protected static final String CONFIRM_STOP_EVENT = "confirmStop";

    /**
    * Constant for the confirm drop event action
    */
    protected static final String CONFIRM_DROP_EVENT = "confirmDrop";

    /**
    * Constant for the cancel confirmation event action
    */
    protected static final String CANCEL_CONFIRM_EVENT = "cancelConfirm";

    /**
    * Constant for the start capture event action
    */
    protected static final String START_EVENT = "start";

    /**
    * Constant for the stop capture event action
    */
    protected static final String STOP_EVENT = "stop";

    /**
    * Constant for the drop capture event action
    */
    protected static final String DROP_EVENT = "drop";
        /**
         * Prefix of the cache key that remembers the database user name per target and type, e.g.
         * target db1 and type t give USER_NAME_db1_t.
         */
        protected static final String USER_NAME = "USER_NAME";
 
     /**
      * Events are tested in a fixed order and the first match wins; the return value is the page
      * to render, and the redirect branches instead call setPageForward and return null. Events
      * that match nothing fall through to onSubmitForm with no page chosen.
      */
     protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException {
        if(s_log.isDebugEnabled()) {
            s_log.debug("StreamController : onEvent -> IN");
        }


         // Read straight from the request rather than through getReqParameter, so the page name is
         // compared without the SQL-name check; it only serves to recognise posts from the
         // schedule page.
         String pageName1 = pageInfo.getServletRequest().getParameter(
                                            "pageName");


        // A missing or blank event is treated as showOptions, so a bare request to this controller
        // is redirected to the setup page.
        if(event == null || event.trim().equals("")){
            event = SHOW_OPTIONS;
        }
       
       
        if (event.equals("selectSchema")) {
            return onSelectSchema(pageInfo);

        }// Select Schema Event  

        else if (event.equals("changeSchemaSearchCriteria")) {
            // Submits the form first so the new search criteria are applied before the schema data
            // source is reset and the picker page is rebuilt through onSelectSchema;
            // getSelectSchemaBean also resets a cached bean's data source and clears its criteria.
            onSubmitForm(pageInfo);
            SelectSchemaObject bean = getSelectSchemaBean(pageInfo);
            if(bean != null){
                bean.resetSchemaDataSource();
            }
            return onSelectSchema(pageInfo);


        }
          else if (event.equals(REFRESH_EVENT)) {
              return onRefreshStatistics(pageInfo);
                 }
           
          else if (event.equals(REMOVE_STREAMS)) {

            return onRemoveStreams(pageInfo);
           }
           else if (event.equals(SCHEDULE_REMOVE)) {

           return onRemoveSchedule(pageInfo);
          }
          
           else if (event.equals(OK_REMOVE_STREAMS)) {

            // This event arrives from the link built by getDeleteURL on the confirmation page.
            return onOkRemoveStreams (pageInfo);
           }
          
               else if (event.equals(CANCEL_REMOVE_STREAMS)||event.equals(CANCEL_REMOVE_STREAMS_SCHEDULE)) {
                    // Both cancel events, from the confirmation page and from the schedule page,
                    // redirect to the overview page for the same target and type.
                    HttpServletRequest request = pageInfo.getServletRequest();
                    Hashtable hash = new Hashtable();

                                           String target = getReqParameter(request,"target");
                                        String type = getReqParameter(request,"type");
                hash.put("target",target);
                hash.put("type",type);
                // The redirect URL is the context path plus the overview page with target and type
                // from the hash as query parameters; a redirect forward is set and null returned
                // so no page of this controller renders.
                String redirectPage = request.getContextPath()+URLUtil.getURL(STREAMS_OVERVIEW_MAIN_PAGE,hash);
                 PageForward forward = new PageForward(redirectPage,true);
                 setPageForward(pageInfo,forward);

                    return null;
           }else if ( pageName1 != null && pageName1.equalsIgnoreCase(SCHEDULE_PAGE)) {
                super.onEvent(event, pageInfo);
                return onRemoveSchedule(pageInfo);
          }
          else if (event.equals(SHOW_OPTIONS)) {
                 HttpServletRequest request = pageInfo.getServletRequest();
                Hashtable hash = new Hashtable();
               
                // previousPage=setupMain and event=showOptions tell the setup page which view to
                // show; target and type are copied so it opens for the same database.
                hash.put("previousPage", "setupMain");
                hash.put("event", "showOptions");
                String target = getReqParameter(request, "target");
                String type = getReqParameter(request, "type");
                hash.put("target", target);
                hash.put("type", type);           

                String redirectPage = request.getContextPath()
                        + URLUtil.getURL("/console/database/dist/streams/setup", hash);

                PageForward forward = new PageForward(redirectPage,true);

                setPageForward(pageInfo, forward);

                return null;
          }
        else{   onSubmitForm(pageInfo);
                return null;
         }
    }



    /**
     * Returns the url to request for removing streams.
     *
     * @param target The target name
     * @param type The target type
     */
    public String getDeleteURL(String target, String type){
             
            // Builds the link the confirmation page uses to fire okRemoveStreams; for target db1
            // and type t it yields
            // /console/database/dist/streams?event=okRemoveStreams&target=db1&type=t, with the
            // values inserted as given.
            return "/console/database/dist/streams?event=okRemoveStreams&target="+target+"&type="+type;       
        
    }

    /**
     * Redirects to the overview page as a search: displayLevel comes from the request or defaults
     * to componentLevel, a null compType becomes all, and target and type are added only when
     * present. Always returns null because the forward replaces the render.
     */
    protected String goToMain(PageInfo pageInfo, String compType) {
                    HttpServletRequest request = pageInfo.getServletRequest();
                    Hashtable hash = new Hashtable();
                    String displayLevel = request.getParameter("displayLevel");
                    
                    if ( displayLevel != null && ! displayLevel.equals("")) {
                            hash.put("displayLevel", displayLevel);
                    }
                    else {                      
                            hash.put("displayLevel", "componentLevel");
                    }

                    if (compType == null ) {
                            compType = "all";
                    }

                    hash.put("compType", compType);  
                    hash.put("event", "search");         
                    String target = getReqParameter(request,"target");
                    String type = getReqParameter(request,"type");
                    if ( target != null ) {
                            hash.put("target", target);
                    }

                    if ( type != null ) {                        
                            hash.put("type", type);
                    }

                    String redirectPage = request.getContextPath()+URLUtil.getURL(STREAMS_OVERVIEW_MAIN_PAGE,hash);
                    PageForward forward = new PageForward(redirectPage,true);
                    setPageForward(pageInfo,forward);
                    return null;
            }

            /**
             * Returns the back link cached under sourcePage by onRemoveStreams; it is null when
             * that step ran without a backURL parameter, because onRemoveStreams removes the old
             * entry before caching a new one.
             */
            public String getCancelURL(PageInfo pageInfo){
                    return (String)getCachedObject(pageInfo, "sourcePage");
            }

            /**
             * Second step of removal. Host credentials are verified first and any failure returns
             * the posting page with errors; then the schedule bean is filled from the request, the
             * user's system privileges are checked, and only a privileged user gets a removal job
             * submitted, after which the status page is shown with links to the job results and
             * back to the overview.
             */
            private String onOkRemoveStreams(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String target = getReqParameter(request, "target");
        String type = getReqParameter(request, "type");
               
        // The host credentials segment bean holds the credential choice the user made on the
        // posting page.
        EMCredsSegmentBean credsBean = getHostCredsBean(pageInfo);
        EMCredentialReference credRef = null;   
        boolean isValid = false;
                                                
        try {                                                
                
                StreamSetupCommandHandler handler = StreamSetupCommandHandler
                        .getInstance();                
                // The credentials are checked against the host that runs the target database,
                // resolved through the setup command handler.
                String host = handler.getTargetHost(target, type, pageInfo);
                                
                credRef = credsBean.getCredentialReference();
                // Verification failure, a failed host lookup or an invalid save-credential choice
                // all surface as exceptions caught below, so the job is never submitted with
                // credentials that failed these checks.
                verifyCredentials(pageInfo.getServletContext(), request,
                        credRef, host, "host");
           
                verifySaveCredentialSelection(pageInfo, credsBean);
        }
       
      catch (Exception ex) {
            // Uses toString when the exception carries no message, so the error box always has
            // text.
            String errorMsg = (ex.getMessage() != null) ? ex.getMessage() : ex.toString();
            if ( errorMsg != null ) {
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                      request );
                // Show error messages on page.
                Hashtable credErrors = new Hashtable();
                credErrors.put("titleText", rb.getString("ERRORS"));
                credErrors.put("mainText", errorMsg);
                setReqAttribute(request, "errors", credErrors);
                setErrorMessage(request,
                                ex.toString(),
                                "error",
                                rb.getString("ERRORS"),
                                credErrors);


                // Returning the posting page's own name redisplays it with the credential errors
                // set above.
                return getReqParameter(request, "pageName");
            }
        }
             
        // The schedule bean is cached per database user, so values entered on the schedule page in
        // earlier requests are still present; setPropertiesFromRequest overlays the fields sent
        // with this request and puts conversion problems in errors.
        ScheduleBean schBean = (ScheduleBean) getScheduleBean(pageInfo);
        Hashtable errors = new Hashtable();            
        BeanUtils.setPropertiesFromRequest(schBean, request, errors);
        EMConnection conn = getEMConnection(pageInfo);
       
           // A SQLException while checking privileges leaves sysAdmin false, so the user is sent
           // to the no-privilege page rather than shown the SQL error.
           boolean sysAdmin = false;
           try {
                   sysAdmin = conn.checkSysPrivs();
               }
               catch (SQLException sqe) {
               if (s_log.isDebugEnabled()) {
                   s_log.debug("SQLException getting the user role : " + sqe);
               }
               }
        if (sysAdmin)
               {
                  // The handler is created on first use and kept on this controller instance for
                  // later calls.
                  if (this.handler == null)
                   {
                      this.handler = StreamsCommandHandler.getInstance();
                   }                                     
                   
                   
                     // The job is submitted with the current database user name and the password
                     // of the connection, together with the verified host credential reference and
                     // the schedule.
                     String logUser =  getCurrentLoggedInDBUserName(pageInfo);    
                      String logPwd =  conn .getPassword();
                      ResourceBundle rb =
                       NLSUtil.getBundle(StreamsMsg.class.getName(),
                                          request);
                       // Job names are made distinct by appending the current time in milliseconds
                       // to the localized REMOVE_STREAMS text, e.g. text RemoveStreams gives
                       // RemoveStreams_123456.
                       String jobName =   rb.getString("REMOVE_STREAMS") +
                        "_" + System.currentTimeMillis();                                                     
                       String[] jobID = null;                                             
                       try {                       
                               // Any failure during submission is added to the errors table under
                               // the localized ERROR key and the posting page is shown again.
                               jobID = handler.removeStreams(pageInfo, getReposConnection(request), jobName,logUser, logPwd, credRef,schBean);
                       } catch (Exception sqe) {
                               errors.put(rb.getString("ERROR"), sqe.toString());
                               setErrorMessage(request, "", "error",
                                               "ERROR", errors);
                               return getReqParameter(request, "pageName");
                       }                       
                       
                       // jobID[1] identifies the job for the results link; the job name is shown
                       // as EXEC_ID and the back link reopens the overview with refreshStatistics
                       // for the same encoded target and type.
                       if (jobID != null) // Valid Job details
                       {                                      
                               String ctxPath = request.getContextPath();
                               String destURL = getJobResultsURL(pageInfo, jobID[1]);                               
                               setReqAttribute(request, "EXEC_ID", jobName);
                               setReqAttribute(request, "destJob", destURL);
                               String backURL =
                                              ctxPath + "/console/database/dist/streams/streamsOverview?event=refreshStatistics&target="+URLUtil.encode(target)+"&type="+URLUtil.encode(type);                              
                               setReqAttribute(request, "backURL", backURL);
                               return REM_STRM_STATUS;
                       } else // Job Not submitted
                       {
                               // With no job details returned, the overview page path is returned
                               // instead of the status page.
                               return  "/console/database/dist/streams/streamsOverview";                       
                       }                     
                   }                               
            else
               {
               // The no-privilege message is NO_PRIV_MESG formatted with the target name, and the
               // cancel link is the back URL cached by onRemoveStreams.
               Hashtable tab = new Hashtable();
               ResourceBundle rb =
                       NLSUtil.getBundle(StreamsMsg.class.getName(),
                                         request);
               MessageFormat msgFmt =
                   new MessageFormat(rb.getString("NO_PRIV_MESG"));
               Object[] args = { target};
                String msg = msgFmt.format(args);

               tab.put("titleText",rb.getString("ERROR"));
               tab.put("mainText",msg);
               setReqAttribute(request,"msgTable",tab);
               setReqAttribute(request,"cancelURL",getCancelURL(pageInfo));

        
                return REM_NO_PRIV;
        }
       
    }

    /**
     * Only chooses the schedule page; setRequestAttributes supplies the cached schedule bean and
     * cancel link for it.
     */
    private String onRemoveSchedule(PageInfo pageInfo) {
        return SCHEDULE_PAGE;       
   }    
   
    /**
     * Handles remove streams directly from overview page
     *
     * @param pageInfo The PageInfo object
     */

   private String onRemoveStreams(PageInfo pageInfo) {

                    // First step of removal: records the target, replaces the cached back link
                    // according to the backURL keyword, and builds the confirmation message
                    // together with its cancel and delete links before returning the confirmation
                    // page.
                    HttpServletRequest request = pageInfo.getServletRequest();

            String target = getReqParameter(request, "target");
            String type = getReqParameter(request, "type");  
            String backURL = getReqParameter(request, "backURL");
                this.target = target ;
         // Clearing first means a back link cached by an earlier removal is never reused; without
         // a backURL parameter getCancelURL then returns null.
         removeCachedObject(pageInfo, "sourcePage");            
         HashMap props = new HashMap();
         props.put("target", target );
         props.put("type", type);         
         // backURL is a keyword, not a URL: applyMain, captureMain and propagateMain map to those
         // main pages with the matching event, and any other non-null value maps to the overview
         // page.
         if ( backURL != null ) {
                 if (backURL.equals("applyMain")) {
                     props.put("event", "applyMain");
                     backURL = URLUtil.getURL(request.getContextPath()+APPLY_MAIN_PAGE, props);
                 }
                 else if (backURL.equals("captureMain")) {
                     props.put("event", "captureMain");
                     backURL = URLUtil.getURL(request.getContextPath()+CAPTURE_MAIN_PAGE, props);
                 }
                 else if (backURL.equals("propagateMain")) {
                     props.put("event", "propagateMain");
                     backURL = URLUtil.getURL(request.getContextPath()+PROPAGATE_MAIN_PAGE, props);
                 }else {
                         backURL =  URLUtil.getURL(request.getContextPath()+STREAMS_OVERVIEW_MAIN_PAGE,props);
                 }
         
                 // Angle brackets are replaced by entities before the link is cached, so the
                 // cached back link contains no raw markup.
                 backURL = util.stringSubstitute(backURL, "<", "&lt;");
                 backURL = util.stringSubstitute(backURL, ">", "&gt;");
                 setCachedObject(pageInfo, "sourcePage", backURL);
         
         }
         
            Hashtable tab = new Hashtable();
            ResourceBundle rb =
                NLSUtil.getBundle(StreamsMsg.class.getName(),request);
            // INFO_MSG is formatted with the target name; the text is published both inside
            // msgTable and as mainText for the confirmation page.
            MessageFormat msgFmt = new MessageFormat(rb.getString("INFO_MSG"));
                    Object[] args = { target};
                    String msg = msgFmt.format(args);
            tab.put("titleText",rb.getString("CONFIRMATION"));
            tab.put("mainText",msg);
            setReqAttribute(request,"msgTable",tab);
            setReqAttribute(request,"cancelURL",getCancelURL(pageInfo));
            setReqAttribute(request,"deleteURL",getDeleteURL(target, type));
            setReqAttribute(request, "mainText", msg);
         
        return REM_STRM_CONF;
    }

    /**
    * Handles initial rendering of the page info
    *
    * @param pageInfo The PageInfo object
    * @return The bean
    **/



    protected Object getBean(PageInfo pageInfo) {
     // Returns a plain placeholder object for the removal, options and schedule events so the base
     // class builds no object bean for them; the no-privilege page name is only tested when an
     // event parameter is present, and with no event the base class always decides.
     String  pageName = pageInfo.getFileName();
        String  pageName1 = pageInfo.getServletRequest().getParameter("pageName");

        String event = pageInfo.getServletRequest().getParameter("event");
       if ( event != null) {
        if((event.equals(REMOVE_STREAMS)) || event.equals(OK_REMOVE_STREAMS) || pageName.equals(REM_NO_PRIV)||event.equals(SHOW_OPTIONS) || event.equals(CONTINUE) || event.equals(SCHEDULE_REMOVE)){              

            return new Object(); 
           }else if (pageName1 != null && pageName1.equalsIgnoreCase(SCHEDULE_PAGE)) {
                  return new Object();
           }else{
            return super.getBean(pageInfo);
          }
       } else { 
           return super.getBean(pageInfo);}     
    }

    /**
    * Return the default page.
    *
    * @return The default page name
    */

    protected String getDefaultPage(){

        return STREAMS_OVERVIEW_MAIN_PAGE;
    }

    /**
     * Reuses a cached picker bean after rebinding it to the current connection and clearing its
     * data source and criteria; otherwise creates one through AdminObjectFactory, pointed at the
     * streams page and the client locale. If creation throws AdminObjectException the bean stays
     * null and that null is cached and returned.
     */
    protected SelectSchemaObject getSelectSchemaBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Object testBean =  getCachedObject(pageInfo,SELECT_SCHEMA_BEAN);

        SelectSchemaObject bean = null;
        // The instanceof test also rejects null, so only a genuine picker bean from the cache is
        // reused.
        if (testBean != null && testBean instanceof SelectSchemaObject)
        {
            bean = (SelectSchemaObject) testBean;
            bean.setEMConnection(getEMConnection(pageInfo));
            bean.resetSchemaDataSource();
            bean.setSchemaSearchCriteria(null);

        }

        if ( s_log.isDebugEnabled()) {
             s_log.debug("Inside getShashcodelectScheam Object.The bean from cache is "+bean);
             }
        if (bean == null)
        {
           try {
              bean =
 (SelectSchemaObject)AdminObjectFactory.getObjectForCreate("oracle.sysman.emo.adm.SelectSchemaObject");

             bean.setEMConnection(getEMConnection(pageInfo));
             bean.setDestination(resolveURLPrefix(pageInfo,"/database/dist/streams/streams" ));           
             bean.setLocale(NLSUtil.getClientLocale(request));
           }
           catch(AdminObjectException e)
           {     
            }
        }
        setCachedObject(pageInfo, SELECT_SCHEMA_BEAN, bean);
        return bean;
    }


   /**
    * Puts the picker bean and its destination on the request and returns the schema selection
    * page.
    */
   protected String onSelectSchema(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        setReqAttribute(request, SELECT_SCHEMA_BEAN,getSelectSchemaBean(pageInfo));
        setReqAttribute(request, "selectSchemaDestination", getSelectSchemaDestination(pageInfo));

        return SELECT_SCHEMA_PAGE;  
   }
   
   
    /**
     * Destination is a javascript call that passes the opener window's queuesList form field
     * schemaSearchName to lovSelect; subclasses can override it for other forms.
     */
    protected String getSelectSchemaDestination(PageInfo pageInfo){
     return "javascript:lovSelect(window.opener.document.queuesList.schemaSearchName)";
    }


    /**
     * The confirmation and no-privilege pages get an empty breadcrumb path; every other page gets
     * the base class path followed by the Streams link.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo) {
        if(s_log.isDebugEnabled()) {
            s_log.debug("StreamsController : getNavigatorPath : IN");
        }

        Vector links = new Vector();
        String    pageName = pageInfo.getFileName();

        if( !pageName.equals(REM_STRM_CONF) && !pageName.equals(REM_NO_PRIV)){
            links = super.getNavigatorPaths(pageInfo);
            addStreamLink(pageInfo,links); 
         }  

        Link[] path = new Link[links.size()];
        links.copyInto(path);

        if(s_log.isDebugEnabled()) {
            s_log.debug("StreamsController : getNavigatorPath : OUT");
        }

        return path;
    }
        /**
         * The value parameter holds the column index; the sort flag passed is true unless that
         * column is currently ascending, so repeated sorts of one column alternate. A non-numeric
         * value throws NumberFormatException. Returns the pageName parameter so the same page
         * renders again.
         */
        public String sortMadi(PageInfo pageInfo, UIXDataSource ds)
               {
                   HttpServletRequest request = pageInfo.getServletRequest();
                   String value = getReqParameter(request, "value");
                   if (value != null && value.length() > 0)
                   {
                       int colIndex = Integer.parseInt(value);          
                       String state = ds.getColumnSortingStatusString(colIndex);
                       ds.sort(colIndex, state == null ||
                               !state.equals("ascending"));
                   }
         
                   return getReqParameter(request, "pageName");
               }
         
     

    /**
     * Lets the base class sort first; when the sorted table is the schema picker, the picker bean
     * and destination are set again and the picker page replaces the base result.
     */
    protected String handleSort(PageInfo pageInfo) throws ServletException, IOException {
        String newPage = super.handleSort(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String source = getReqParameter(request, "source");
        if ((source != null) && source.equals("schemaDataSource")) {
            setReqAttribute(request, "selectSchemaDestination", getSelectSchemaDestination(pageInfo));
            setReqAttribute(request, SELECT_SCHEMA_BEAN,getSelectSchemaBean(pageInfo));
            newPage = SELECT_SCHEMA_PAGE;          
        }

        return newPage;
    }

       /**
        * Returns null here, so the UIX paging and sorting branches in onGoto and onSort only run
        * when a subclass returns a data source.
        */
       protected Object getUIXDataSource(PageInfo pageInfo)
   {
       return null;
   }

    /**
     * Same pattern as handleSort for paging: after base paging, a schema picker source reopens the
     * picker page with its bean and destination.
     */
    protected String handleGoto(PageInfo pageInfo) throws ServletException,IOException{

        String newPage = super.handleGoto(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String source = getReqParameter(request, "source");
        if ((source != null) && source.equals("schemaDataSource")) {
            setReqAttribute(request, "selectSchemaDestination", getSelectSchemaDestination(pageInfo));
            setReqAttribute(request, SELECT_SCHEMA_BEAN,getSelectSchemaBean(pageInfo));
            newPage = SELECT_SCHEMA_PAGE;
        }

        return newPage;
    }

    /**
     * Table data sources are paged by the base class; for a UIX data source the start row comes
     * from the value parameter (1 when absent), and when a multiple-selection table is on the page
     * the rows ticked on the current page are saved before moving.
     */
    protected void onGoto(PageInfo pageInfo) throws ServletException, IOException
       {
           HttpServletRequest request = pageInfo.getServletRequest();
           try
           {
               String  source = getReqParameter(request, "source");
             if(EMServletUtil.isEm2goApp(request)) {
                 source = getReqParameter(request, "source");
               }
               if (source!=null && !source.equals(""))
               {
                  Object sourceObject = getSourceObject(pageInfo, source);
                  if (sourceObject  instanceof TableUIDataSource)
                  {
                      super.onGoto(pageInfo);
                  }else{
                  if (getUIXDataSource(pageInfo) != null)
                  {
                      UIXDataSource uiDS = (UIXDataSource)getUIXDataSource(pageInfo);
                      String value = getReqParameter(request, "value");
                          // The attribute names are used exactly as spelled, including
                          // mulitipleselectionUIDS; a blank value takes the plain paging branch.
                          if (request.getAttribute("mulitipleselectionUIDS") != null &&
                                  !((String)request.getAttribute(
                                      "mulitipleselectionUIDS")).trim().equals(""))
                              {
                                  String datasourceName = (String)request.getAttribute(
                                      "uixDSName");
                                  if (datasourceName != null &&
                                      !datasourceName.trim().equals(""))
                                  {                    
                                      ServletRequestDataSet dset = new ServletRequestDataSet(request,datasourceName.trim());
                                      int [] selIndices = MultipleSelectionBean.getSelectedIndices(dset);
                             
                                      Vector data = new Vector();
                                       for (int i=0; i < selIndices.length; i++)
                                         {                                             
                                           // Selected indices are relative to the current page, so
                                           // the absolute row is start index minus one plus the
                                           // index, e.g. start 11 and index 2 read row 12; column
                                           // 0 of each selected row is collected.
                                           data.addElement(
                                               (String)uiDS.getDataAt(uiDS.getStartIndex() - 1 + selIndices[i],0));
                                       }
                                    
                                      // Selection is recorded only when at least one row was
                                      // ticked, leaving an earlier selection in place otherwise.
                                      if (selIndices != null && selIndices.length > 0) {
                                           uiDS.setSelected(selIndices);
                                          uiDS.setSelectedItems(data);
                                       }
                                     
                                      if (value != null && value.length() > 0)
                                      uiDS.setStartIndex(Integer.parseInt(value));
                                      else
                                      uiDS.setStartIndex(1);
                                  }
                            } else {
                                    if (value != null && value.length() > 0)
                                      {
                                          uiDS.setStartIndex(Integer.parseInt(value));
                                      }else
                                      {
                                          uiDS.setStartIndex(1);
                                      }
                          }
                  }
                  }
               }
           }catch(Exception e)
           {           
               // Any failure, including a bad page number, is logged and rethrown as a
               // ServletException carrying the original toString text.
               logException(e);
               throw new ServletException(e.toString());
           }
       }

       /**
        * TwoDDataSource sources are sorted by the base class; other sources fall back to sortMadi
        * on the UIX data source when one exists, and failures are logged and rethrown as
        * ServletException.
        */
       protected void onSort(PageInfo pageInfo) throws ServletException, 
                                                       IOException
           {
               HttpServletRequest request = pageInfo.getServletRequest();
         
               try
               {
                   String  source = getReqParameter(request, "source");
               if (source!=null && !source.equals(""))
               {
                  Object sourceObject = getSourceObject(pageInfo, source);



                  if (sourceObject  instanceof TwoDDataSource)
                  {
                      super.onSort(pageInfo);
                  }else{
                  if(getUIXDataSource(pageInfo) != null)
                  {
                     UIXDataSource uiDS = (UIXDataSource)getUIXDataSource(pageInfo);
                    sortMadi(pageInfo,uiDS);
                  }
                  }
               }
               }catch(Exception e)
               {
                   logException(e);
                   throw new ServletException(e.toString());
               }        
           }

            /**
             * Chooses one message box for the redisplayed page: success, then information, then
             * failure, taken from request attributes first and from escaped request parameters
             * otherwise. With none of them, createOK selects a cached success message (or a built
             * default) and its absence selects a cached error, both looked up by sharedKey when
             * given.
             */
            protected void processOnRedisplay(PageInfo pageInfo)
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);

        
        String successMsg = (String)request.getAttribute("operation_successful");
        
        if (successMsg == null){
            // Parameters are escaped because their text is placed in the message box; attributes
            // set by server code are used as they are.
            successMsg = escapeMarkup(getReqParameter(request, "operation_successful"));
        }
        String infoMsg = (String)request.getAttribute("operation_information");

        if (infoMsg == null){
            infoMsg = escapeMarkup(getReqParameter(request, "operation_information"));
        }

        String errorMsg = (String)request.getAttribute("operation_failed");
        
        if (errorMsg == null){
            errorMsg = escapeMarkup(getReqParameter(request, "operation_failed"));

        }       
        if (successMsg != null)
        {
            Hashtable info = new Hashtable();
            info.put("titleText", rb.getString("UPDATE_MESSAGE"));
            info.put("mainText", successMsg);
            setReqAttribute(request, "info", info);
        }
        else if (infoMsg != null)
        {
            Hashtable info = new Hashtable();
            info.put("titleText", rb.getString("INFORMATION"));
            info.put("mainText", infoMsg);
            setReqAttribute(request, "info", info);
        }
        else if (errorMsg != null)
           {
               Hashtable errors = new Hashtable();
               errors.put("titleText", rb.getString("ERRORS"));
               errors.put("mainText", errorMsg);
               setReqAttribute(request, "errors", errors);
           }
           
        else
        {
            // createOK marks a return from a create operation; only the literal value true
            // triggers the default success text when nothing was cached.
            if ( getReqParameter(request, "createOK") != null )
            {
                String msg = null;
                // sharedKey picks a specific cached slot; without it the default cached info or
                // error for this page is used.
                String key = getReqParameter(request, "sharedKey");

                if (key != null)
                    msg = (String)getCachedInfo(pageInfo, key);

                else
                    msg = (String)getCachedInfo(pageInfo);

                if (msg == null || msg.length() == 0)
                {
                    if (getReqParameter(request, "createOK") != null && getReqParameter(request, "createOK").equals("true"))
                    {


                        StringBuffer fullObjName = new StringBuffer("");
                        String otype = getRealOType(pageInfo);
                        String sname = getReqParameter(request, "sname");
                        if (sname == null) sname = (String)request.getAttribute("sname");
                        String oname = getReqParameter(request, "oname");
                        if (oname == null) oname = (String)request.getAttribute("oname");

                        // The full name joins schema and object with a dot, e.g. HR and Q1 give
                        // HR.Q1, only Q1 gives Q1, and only HR gives HR.
                        if (sname != null)
                            fullObjName = fullObjName.append(sname).append(".");

                        if (oname != null)
                        fullObjName = fullObjName.append(oname);

                       
                        if (otype != null)
                        {
                         
                            // The object type is used as a bundle key in upper case, e.g. queue
                            // looks up QUEUE; ResourceBundle.getString throws
                            // MissingResourceException when the key is absent.
                            otype = rb.getString(otype.toUpperCase());
                        }

                        // Both a name and a type are needed for SUCCESS_CREATE_OBJ_WITH_ARGS,
                        // formatted with the type then the name; otherwise the generic
                        // SUCCESS_CREATE_OBJ text is used.
                        if (fullObjName.length() > 0 && otype != null)
                        {
                            MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_CREATE_OBJ_WITH_ARGS"));
                            Object[] args = { otype, fullObjName };
                            msg = msgFmt.format(args);
                        }
                        else
                        {
                            msg = rb.getString("SUCCESS_CREATE_OBJ");
                        }
                    }
                }

                if (msg != null && msg.length() > 0)
                {

                    Hashtable info = new Hashtable();
                    info.put("titleText", rb.getString("UPDATE_MESSAGE"));
                    info.put("mainText", msg);
                    setReqAttribute(request, "info", info);
                }

            }
            else
            {
                // Without createOK any cached error for this page is shown in the errors box;
                // empty cached text shows nothing.
                String msg = null;
                String key = getReqParameter(request, "sharedKey");

                if (key != null)
                    msg = (String)getCachedError(pageInfo, key);

                else
                    msg = (String)getCachedError(pageInfo);

                if (msg != null && msg.length() > 0)
                {

                  Hashtable errors = new Hashtable();
                  errors.put("titleText", rb.getString("ERRORS"));
                  errors.put("mainText", msg);
                  setReqAttribute(request, "errors", errors);
                }

            }
        }
    }
    /**
     * Replaces angle brackets with entities and passes null through, e.g. <b> becomes &lt;b&gt;;
     * other characters are left as they are.
     */
    private static String escapeMarkup(String value)
    {
        if (value == null) {
            return null;
        }
        value = util.stringSubstitute(value, "<", "&lt;");
        value = util.stringSubstitute(value, ">", "&gt;");
        return value;
    }

       /**
        * Adds the Streams breadcrumb, labelled with the header chosen by getDefaultStreamsHeader.
        */
       protected void addStreamLink(PageInfo pageInfo, Vector links)
       {
           DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links,"Streams","www",null,null,
                   getDefaultStreamsHeader(pageInfo));
       }


      /**
       * Each tab link helper adds a breadcrumb whose URL comes from the matching get...TabURL
       * method and whose label is the default Streams header.
       */
      protected void addPropagateTabLink (PageInfo pageInfo , Vector links) {
               String propagateURL = getPropagateTabURL(pageInfo);
               DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, "Propagate URL", propagateURL, null, null, getDefaultStreamsHeader(pageInfo));
       }
      /**
       * Builds the propagate main page URL with event=propagateMain and appends the target and
       * type parameters copied from the current request.
       */
      protected String getPropagateTabURL(PageInfo pageInfo) {
                      HttpServletRequest request = pageInfo.getServletRequest();
                      HashMap props = new HashMap();
                      props.put("event", "propagateMain");
                      String url = URLUtil.getURL(PROPAGATE_MAIN_PAGE, props);
                      url = ParamUtil.appendParams(url, "target,type", request);
                      return url;
      }

      protected void addApplyTabLink (PageInfo pageInfo , Vector links) {
               String applyURL = getApplyTabURL(pageInfo);
               DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, "Apply URL", applyURL, null, null, getDefaultStreamsHeader(pageInfo));
       }
      protected String getApplyTabURL(PageInfo pageInfo) {
                      HttpServletRequest request = pageInfo.getServletRequest();
                      HashMap props = new HashMap();
                      props.put("event", "applyMain");
                      String url = URLUtil.getURL(APPLY_MAIN_PAGE, props);
                      url = ParamUtil.appendParams(url, "target,type", request);
                      return url;
      }

     protected void addCaptureTabLink (PageInfo pageInfo , Vector links) {
               String captureURL = getCaptureTabURL(pageInfo);
               DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, "Capture URL", captureURL, null, null, getDefaultStreamsHeader(pageInfo));
       }
      protected String getCaptureTabURL(PageInfo pageInfo) {
                      HttpServletRequest request = pageInfo.getServletRequest();
                      HashMap props = new HashMap();
                      props.put("event", "captureMain");
                      String url = URLUtil.getURL(CAPTURE_MAIN_PAGE, props);
                      url = ParamUtil.appendParams(url, "target,type", request);
                      return url;
      }

      protected void addMessageTabLink (PageInfo pageInfo , Vector links) {
        String messageTabURL = getQueueTabURL(pageInfo);
        DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, "Message URL", messageTabURL, null, null, getDefaultStreamsHeader(pageInfo));
      }
      
        /**
         * Picks the header label by database version and page: below 9.2 the AQ bundle's
         * ADVANCED_QUEING text; otherwise queue pages get AQ_MANAGEMENT except the queue
         * properties page, which gets REP_MANAGEMENT like other named pages, and a missing page
         * name gets the Streams MAIN_LINK text.
         */
        protected String getDefaultStreamsHeader(PageInfo pageInfo) {
                  String header = null;
                  ResourceBundle rb = null;
                  if (getEMConnection(pageInfo).isVersionEqualOrHigher("9.2")) {
                          if (pageInfo != null) {
                                  String pageName = pageInfo.getFileName();
                                  // indexOf must be above zero, so the marker must follow a
                                  // prefix; a name such as /database/dist/streams/queue/x matches
                                  // at position 15.
                                  if (pageName != null && pageName.indexOf("streams/queue") > 0) {
                                          if ((pageName.equals("/database/dist/streams/queue/queueProp"))) {
                                                  rb = ResourceBundle.getBundle
                                                          (DBMsg.class.getName(),
                                                          NLSUtil.getClientLocale (pageInfo.getServletRequest()));
                                                  header = rb.getString("REP_MANAGEMENT");
                                          }else {
                                                  rb = ResourceBundle.getBundle
                                                          (DBMsg.class.getName(),
                                                          NLSUtil.getClientLocale (pageInfo.getServletRequest()));
                                                  header = rb.getString("AQ_MANAGEMENT");
                                          }
                                  }else if (pageName != null) {
                                          rb = ResourceBundle.getBundle
                                                  (DBMsg.class.getName(),
                                                  NLSUtil.getClientLocale (pageInfo.getServletRequest()));
                                  header = rb.getString("REP_MANAGEMENT");
                                  }else {
                                          rb = ResourceBundle.getBundle
                                                  (StreamsMsg.class.getName(),
                                                  NLSUtil.getClientLocale (pageInfo.getServletRequest()));
                                          header = rb.getString("MAIN_LINK");
                                  }
                          }else {
                                  rb = ResourceBundle.getBundle
                                          (StreamsMsg.class.getName(),
                                          NLSUtil.getClientLocale (pageInfo.getServletRequest()));
                                  header = rb.getString("MAIN_LINK");
                          }
                  }else {
                          rb = ResourceBundle.getBundle
                                  (AQMsg.class.getName(),
                                  NLSUtil.getClientLocale (pageInfo.getServletRequest()));
                          header = rb.getString("ADVANCED_QUEING");
                  }
                  return header;
        }
        
  
      
      /**
       * The queue tab reopens the queue page with event=redisplay listing QUEUE objects by schema,
       * plus target and type from the request.
       */
      protected String getQueueTabURL(PageInfo pageInfo) {
                HttpServletRequest request = pageInfo.getServletRequest();
                HashMap props = new HashMap();
                props.put("event", "redisplay");
                props.put("otype" , "schema");
                props.put("objectType" , "QUEUE") ;
                String url = URLUtil.getURL(QUEUE_REDISPLAY_MAIN_PAGE, props);
                url = ParamUtil.appendParams(url, "target,type", request);
                return url;
      }
          protected void addOverviewTabLink (PageInfo pageInfo , Vector links) {
          String overviewTabURL = getOverviewTabURL(pageInfo);
          DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, "Overview URL", overviewTabURL, null, null, getDefaultStreamsHeader(pageInfo));
          }
          /**
           * The overview tab URL carries only target and type, so the overview opens with its
           * default event.
           */
          protected String getOverviewTabURL(PageInfo pageInfo) {
                  HttpServletRequest request = pageInfo.getServletRequest();
                  HashMap props = new HashMap();
                  String url = URLUtil.getURL(STREAMS_OVERVIEW_MAIN_PAGE, props);
                  url = ParamUtil.appendParams(url, "target,type", request);
                  return url;
          }
   /**
    * Reads the row index for tableName from the tableName:selected parameter, falling back to the
    * session, and stores it back in the session so it survives later requests. Integer.decode
    * accepts hex and octal forms, e.g. 0x1A gives 26 and 010 gives 8; returns -1 when nothing is
    * recorded and throws NumberFormatException on non-numeric text.
    */
   protected int getSelectedIndex(PageInfo pageInfo, String tableName) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession() ;
        int ind = -1;
        String id = "";

        String selected = getReqParameter(request, tableName + ":selected");
        if (selected == null) {
                selected = (String) session.getAttribute(tableName +":selected");
        }
        if (s_log.isDebugEnabled()) {
                s_log.debug("selected iD for table=" + tableName + " = " + selected);
        }
        if (selected != null) {
                session.setAttribute(tableName + ":selected", selected);
                ind = Integer.decode(selected).intValue();
                if (s_log.isDebugEnabled()) {
                       s_log.debug("ind = " + ind);
                }
        }
        return ind;

}
    
   
    /**
    * Sets up a ClientStateProxy for the navigation tree.  ClientStateHGridDataProxy
    * is a convenience implementation that uses the state parameter from the HGrid
    * to perform retrievals.
    * @param pageInfo - the pageInfo structure for this request
    * @param clist - the components list that receives the proxy
    */
   protected void setHGridProxy(PageInfo pageInfo, ComponentsList clist)
   {
           // Uses the request's event parameter to choose how the tree proxy is built.
           HttpServletRequest request = pageInfo.getServletRequest();
           String event = request.getParameter("event");
           setHGridProxy (pageInfo, event, clist);
   }


    /**
     * The event selects the proxy: expand uses the state, root and node parameters, focus uses
     * state and root, expandAll and collapseAll pass true or false, and any other event gets an
     * empty proxy. A missing root falls back to the _root parameter.
     */
    protected void setHGridProxy(PageInfo pageInfo, String event, ComponentsList clist)
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       String state = request.getParameter("state");
       String root = request.getParameter("root");
       String node = request.getParameter("node");
       String source = request.getParameter("source");

       if (root == null)
           root = request.getParameter("_root");
       ClientStateHGridDataProxy proxy;

       if ("expand".equals(event))
           proxy = new ClientStateHGridDataProxy( state, root, node);
       else if ("focus".equals(event))
           proxy = new ClientStateHGridDataProxy( state, root );
       else if ("expandAll".equals(event))
           proxy = new ClientStateHGridDataProxy( state, root, true);
       else if ("collapseAll".equals(event))
           proxy = new ClientStateHGridDataProxy( state, root, false);
       else
           proxy = new ClientStateHGridDataProxy();

       // Breadcrumbs inside the tree are turned off; the proxy is published as hGridProxy and
       // attached to the components list so both use the same client state.
       proxy.setBreadCrumbsEnabled(false);
       setReqAttribute(request,"hGridProxy", proxy);
       clist.setProxy (proxy);
   }


        /**
         * Returns the cached components list or builds one: pathLevel display populates the path
         * tree, any other or missing level gathers all replication components into one list.
         * Failures put an SQL_ERROR box on the request but the list is still cached. On every call
         * the repository connection and page info are rebound to the current request.
         */
        protected ComponentsList getComponentsList(PageInfo pageInfo){
                     HttpServletRequest request = pageInfo.getServletRequest();
                     ComponentsList compsList = (ComponentsList )getCachedObject(pageInfo, COMPONENTS_LIST_BEAN);                
                      String displayLevel = request.getParameter("displayLevel");                      
                      // When not in the request, use the display level stored in the session for this target
                     if (displayLevel == null ) {
                        String targets = getReqParameter(request,"target") ; 
                        // When the request has no displayLevel, the session key is the target name
                        // followed by displayLevel, e.g. target db1 reads db1displayLevel.
                        displayLevel = (String)request.getSession().getAttribute(targets+"displayLevel");
                     }                    
                     if (compsList == null) {                                            
                             String target = request.getParameter("target");
                             String type = request.getParameter("type");
                             if (s_log.isDebugEnabled()) {
                                s_log.debug("StreamsOverviewController:getComponentsList(): displayLevel"+displayLevel);
                             }
                             System.out.println("--- creating complist---");
                             compsList = new ComponentsList(getEMConnection(pageInfo));
                             System.out.println("--- created complist---");                              
                             try {
                                 compsList.setTarget(target);
                                 compsList.setType(type);
                                 compsList.setPageInfo(pageInfo);                                 
                                 ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), 
                                                pageInfo.getServletRequest()); 
                                 compsList.setRB(rb);
                                 compsList.setReposConnection(getReposConnection(request));
                                 compsList.setListMode("DB");                          
                                if (s_log.isDebugEnabled()) {
                                    s_log.debug("StreamsOverviewController:getComponentsList(): -- calling complist.populate");
                                }
                                 if ( displayLevel != null ) { 
                                        compsList.setDisplayLevel(displayLevel);
                                         if ( displayLevel.equals("pathLevel") ) {
                                            compsList.populatePathList(null,null,null);                                          
                                         }else  {
                                            // The components come back grouped by replication type
                                            // as vectors; they are concatenated in the Hashtable's
                                            // enumeration order, which is not the insertion order,
                                            // and an empty result leaves the list unpopulated.
                                            Hashtable compsHash = getReplicationComponents(pageInfo, "all", null, compsList); 
                                            if (compsHash.size() > 0) {
                                                Enumeration e = compsHash.keys();                                                
                                                Vector replicationComps = new Vector();                                                                      
                                                while (e.hasMoreElements()) {
                                                        String replnType = (String)e.nextElement();
                                                        Vector comps = (Vector)compsHash.get(replnType);                        
                                                        replicationComps.addAll(comps);
                                                }
                                                compsList.populateComponentsList(replicationComps);                                                 
                                            }
                                         
                                         }
                                 }else {                                         
                                     Hashtable compsHash = getReplicationComponents(pageInfo, "all", null, compsList);
                                     if (compsHash.size() > 0) {
                                        Enumeration e = compsHash.keys();                                         
                                         Vector replicationComps = new Vector();                                                              
                                        while (e.hasMoreElements()) {
                                                String replnType = (String)e.nextElement();
                                                Vector comps = (Vector)compsHash.get(replnType);                
                                                replicationComps.addAll(comps);
                                        }
                                        compsList.populateComponentsList(replicationComps);                                         
                                     }                                         
                                 }                                     
                                if (s_log.isDebugEnabled()) {
                                    s_log.debug("StreamsOverviewController:getComponentsList(): -- done complist.populate");
                                }
                                // A freshly built list always shows every component, so the
                                // current search is reset to all and the cached search and
                                // component name are dropped.
                                setReqAttribute(request, "currentSearch", "all");
                                removeCachedObject(pageInfo, "currentSearch" );
                                removeCachedObject(pageInfo, "compName");
                             } catch (Exception e) {
                               e.printStackTrace();
                               ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                             request);
                               Hashtable errors = new Hashtable();
                               errors.put("titleText", rb.getString("SQL_ERROR"));
                               if ( e.getMessage() != null )   
                                errors.put("mainText", e.getMessage()); 
                               setReqAttribute(request, "errors",errors);                            
                             }                  
                          // Cached even when population failed, so later calls reuse the same list
                          // until setComponentRequestAttribute removes it.
                          setCachedObject(pageInfo, COMPONENTS_LIST_BEAN, compsList);                          
                     }  try {
                     if ( compsList != null ) {
                         compsList.setReposConnection(getReposConnection(request));
                         compsList.setPageInfo(pageInfo);
                 }
             }catch(Exception e) {
                             e.printStackTrace();
                             ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                             request);
                             Hashtable errors = new Hashtable();
                             errors.put("titleText", rb.getString("SQL_ERROR"));                          
                             errors.put("mainText", e.getMessage()); 
                             setReqAttribute(request, "errors",errors);
                          } 
                    if (s_log.isDebugEnabled()) {
                            s_log.debug("StreamsOverviewController:getComponentsList():OUT. The compsList bean returned is "+compsList);                                      
                         }     
                    
                    return compsList;
             }
             
    /**
     * Returns replication components grouped by type for the target. For a container database the
     * current pluggable database's name and type, taken from the first two entries of its info
     * list, replace the request's target, and a blank compType means all. On any failure an empty
     * table is returned and an SQL_ERROR box with the message passed through cleanORAErrors is set
     * on the request.
     */
    public Hashtable getReplicationComponents (PageInfo pageInfo, String compType, String compName, ComponentsList compsList) {
            Hashtable replCompsHash = new Hashtable();
            HttpServletRequest request = pageInfo.getServletRequest();
            try {

                    String emTargetName = request.getParameter("target");
                    String emTargetType = request.getParameter("type");

                    boolean isCDB = TargetUtils.isConsolidatedDB(emTargetName, emTargetType, request.getSession());

                   //if the target is a CDB then get the details of the PDB target on which the
                    //user has clicked and pass those to the replication APIs.
                   if(isCDB)
                    {												
								 ArrayList pdbTargetEMInfo = CommonUtil.getCurrentPDBTargetInfo(pageInfo);
								 if(pdbTargetEMInfo != null && pdbTargetEMInfo.size() > 0)
								 {												
										emTargetName = (String) pdbTargetEMInfo.get(0);
										emTargetType = (String) pdbTargetEMInfo.get(1);																						
								 }
                    }
                    
                    if (compType == null || compType.trim().equalsIgnoreCase(""))
                            compType = "all";



                    // The manager from getInstance is given this request's connection before
                    // populateTypesList and the query run, so the types list and results come from
                    // the current database.
                    ReplicationManager repMgr =
                            ReplicationManager.getInstance();                
                    repMgr.setEMConnection(getEMConnection(pageInfo));
                    repMgr.populateTypesList();

                    replCompsHash = repMgr.getReplicationComponentsList(compType, compName,
                            getEMConnection(pageInfo), (EMConnection)getReposConnection(request), emTargetName, emTargetType, compsList);

            } catch (Exception e) {
                    ResourceBundle rb =
                            NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());
                    Hashtable errors = new Hashtable();
                    errors.put("titleText", rb.getString("SQL_ERROR"));                
                    if ( e.getMessage() != null )  errors.put("mainText", cleanORAErrors(e.getMessage(), request));
                    pageInfo.getServletRequest().setAttribute("errors", errors); 
            }

            return replCompsHash;
    }


     /**
      * Same lookup without a components list to fill.
      */
     public Hashtable getReplicationComponents (PageInfo pageInfo, String compType, String compName) {
             return getReplicationComponents(pageInfo, compType, compName, null);
    }

   /**
    * Runs the base setup first, then publishes the tab destinations, a client-locale timestamp,
    * tab 0, the session-held operation and selected component, the administration link, the
    * privilege flag, database version flags and the beans needed by the removal and schedule
    * pages.
    */
   protected void setRequestAttributes(PageInfo pageInfo) {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String    pageName = pageInfo.getFileName();
        if(s_log.isDebugEnabled()){
              s_log.debug("Inside setRequestAttribute the pagename is "+ pageName);              
              
           }

                   String target = getReqParameter(request,"target");
                   String type = getReqParameter(request,"type");
                   String eventInfo = getReqParameter(request, "event");
                   
        

       
           // Each tab destination includes the context path and URL-encoded target and type, so
           // the page can link to them directly.
           String captureDest =
                       request.getContextPath() + CAPTURE_MAIN_PAGE +
                       "?event=captureMain&target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type);
           String propDest =
                       request.getContextPath() + PROPAGATE_MAIN_PAGE +
                       "?event=propagateMain&target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type);
           String applyDest =
                       request.getContextPath() + APPLY_MAIN_PAGE +
                       "?event=applyMain&target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type);
           String messagingDest = (new StringBuilder())
                    .append(request.getContextPath())
                    .append(QUEUE_REDISPLAY_MAIN_PAGE).append("?&target=")
                    .append(URLUtil.encode(target)).append("&type=").append(URLUtil.encode(type)).append("&otype=schema&objectType=")
                    .append("QUEUE")
                    .toString();
           String overviewDest =
                       request.getContextPath() + STREAMS_OVERVIEW_MAIN_PAGE +
                       "?target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type);
           
           // The dashboard is reached through the main streams servlet with event showDashboard
           // rather than through the overview page.
           String dashboardDest =
                       request.getContextPath() + "/console/database/dist/streams?event="+STREAMS_DASHBOARD_EVENT+"&target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type);
           
           
           String topologyDest =request.getContextPath()  + STREAMS_OVERVIEW_MAIN_PAGE +
                       "?event=showTopology&target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type);

           String componentsDest =
                       request.getContextPath() + STREAMS_OVERVIEW_MAIN_PAGE +
                       "?event=showComponents&displayLevel=componentLevel" + "&target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type);
           
           
                                                 
            // startTime is passed as null; only the current date and the client locale affect the
            // timestamp.
            String timeStamp = getLocalisedTimeStamp(new Date(), null, NLSUtil.getClientLocale(request));

            setReqAttribute(request, "TIMESTAMP",timeStamp);
            setReqAttribute(request, "CAPTUREDEST",captureDest);
            setReqAttribute(request, "PROPAGATEDEST",propDest);
            setReqAttribute(request, "APPLYDEST",applyDest);
            setReqAttribute(request,"MESSAGINGDEST",messagingDest);
            setReqAttribute(request,"OVERVIEW_DEST",overviewDest);
            setReqAttribute(request,"DASHBOARD_DEST",dashboardDest);
            setReqAttribute(request,"COMPONENTS_DEST",componentsDest);
            setReqAttribute(request,"TOPOLOGY_DEST",topologyDest);
            
            
            
            
            
   
        setReqAttribute(request, "tabIndex", new Integer(0));          

        // Operation Object for the operation status page
           
         if(request.getSession().getAttribute(target+"operation") != null){
             setReqAttribute(request, "operation", (String)request.getSession().getAttribute(target+"operation"));
         }else{
            setReqAttribute(request, "operation", (String)getCachedObject(pageInfo, "operation"));
         }
        // Components Selected Index for the selected component
         if(request.getSession().getAttribute(target+"compsSelectedIndex") != null){
            // Without a remembered selection the first component, index 0, is selected.
            setReqAttribute(request, "compsSelectedIndex", request.getSession().getAttribute(target+"compsSelectedIndex"));
         }else{
                setReqAttribute(request, "compsSelectedIndex", new Integer(0));
         }

        String adminURL = getAdministrationURL(pageInfo);
        setReqAttribute(request, "AdministrationURL", adminURL);       
          
            // The privilege check is skipped on the setup overview page, so isPrivilegedUser is
            // not set for it here.
            if (!pageName.equals(SETUP_OVERVIEW_PAGE)) 
            { 
                setIsPrivilegedUser(pageInfo);                
           }
                

            // Each flag is a separate threshold test on the connected database version, e.g. a
            // 10.2 database sets is11g2 and is11gR1 to false and is10g2Plus and 9iPlus to true;
            // 9iPlus is tested against 10.0.
            if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2")) { 
                        setReqAttribute(request, "is11g2", new Boolean(true));
            } else {
                        setReqAttribute(request, "is11g2", new Boolean(false));
            }
                     
            if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.1")) { 
                        setReqAttribute(request, "is11gR1", new Boolean(true));
            } else {
                        setReqAttribute(request, "is11gR1", new Boolean(false));
            }

             if (getEMConnection(pageInfo).isVersionEqualOrHigher("10.2")) { 
                        setReqAttribute(request, "is10g2Plus", new Boolean(true));
            } else {
                        setReqAttribute(request, "is10g2Plus", new Boolean(false));
            }
              if (getEMConnection(pageInfo).isVersionEqualOrHigher("10.0")) {
                        setReqAttribute(request, "9iPlus", new Boolean(true));
            } else {
                        setReqAttribute(request, "9iPlus", new Boolean(false));
            }       
    
               // The removal pages get the placeholder from getBean as both defaultBean and
               // objectBean.
               if (pageName.equals(REM_STRM_CONF) || pageName.equals(REM_STRM_STATUS)   || pageName.equals(REM_NO_PRIV)) 
                    {  
                    setReqAttribute(request, "defaultBean", getBean(pageInfo));
                    setReqAttribute(request, "objectBean", getBean(pageInfo));
                    }
                    
                    // The schedule page uses the per-user cached schedule bean, set to format
                    // dates in the client locale, and the same cancel link as the confirmation
                    // page.
                    if (pageName.equals(SCHEDULE_PAGE)) {
                         ScheduleBean schBean = (ScheduleBean) getScheduleBean(pageInfo);
                         setReqAttribute(request, "defaultBean", schBean);
                         schBean.setUseLocaleDateFormat(true);
                         schBean.setLocale(NLSUtil.getClientLocale(request));
                         setReqAttribute(request, "scheduleBean", schBean);
                       
                         setReqAttribute(request, "cancelURL", getCancelURL(pageInfo));
                         
                       
                    }

    }   
      
                /**
                 * Prepares the components tab: drops the cached list so it is rebuilt with current
                 * data, selects tab 1, sets up the HGrid tree in path view, and shows either the
                 * no-action information message or a pending session error.
                 */
                protected void setComponentRequestAttribute(PageInfo pageInfo) {
                                 HttpServletRequest request = pageInfo.getServletRequest();                
                        ResourceBundle res = NLSUtil.getBundle(StreamsMsg.class.getName(),                                          request);           
                        setReqAttribute(request,ADMINISTRATION_URL,getAdministrationURL(pageInfo)+"&backURL=overviewMain");
                        setReqAttribute(request, "title", getWindowTitleText(pageInfo) + res.getString("STREAMS"));
    			// This literal is the same key as COMPONENTS_LIST_BEAN, so getComponentsList
    			// cannot return a list cached by an earlier request.
    			removeCachedObject(pageInfo,"componentsListBean");
                        ComponentsList clist = getComponentsList(pageInfo);    
                        setReqAttribute(request, "componentsListBean", clist);
                        //set the tab index accordingly(1 for components/redo etc,0 for overview page)
                        setReqAttribute(request, "tabIndex", new Integer(1));                         
                        // Only a pathLevel list enables the tree view, building the HGrid proxy
                        // and publishing the path tree; every other level shows the component
                        // table.
                        if (( clist != null ) && ( clist.getDisplayLevel() != null ) && 
                         ( clist.getDisplayLevel().equals("pathLevel"))) {                                 
                             setReqAttribute(request, "componentLevel", new Boolean("false"));
                             setReqAttribute(request, "pathLevel", new Boolean("true"));                             
                             setHGridProxy(pageInfo, clist);                                
                             DictionaryData tree = clist.getPathTreeList();
                             setReqAttribute(request,"hGridTree", tree);                     
                        }else {
                            setReqAttribute(request, "componentLevel", new Boolean("true"));
                            setReqAttribute(request, "pathLevel", new Boolean("false"));                                                                       
                        }                   
                        setReqAttribute(request, "displayLevel", clist.getDisplayLevel());
                       if ( getCachedObject(pageInfo, NO_COMP_ACTION) != null ) {
                      
                            Hashtable info = new Hashtable();
                            String errInfo = res.getString("NO_COMP_ACTION");
                            ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

                            info.put("titleText",dbrb.getString("INFORMATION"));
                            info.put("mainText",errInfo);

                            setReqAttribute(request, "info", info);
                      }  else {
                              String actionError =
                               (String)request.getSession().getAttribute("ERRORINFO");

                               if (actionError != null && !actionError.trim().equalsIgnoreCase("")) {

                                         Hashtable errors = new Hashtable();
                                         ResourceBundle rb =
                                             NLSUtil.getBundle(StreamsMsg.class.getName(), pageInfo.getServletRequest());
                                         setErrorMessage(pageInfo.getServletRequest(), actionError, "error", rb.getString("ERROR"), errors);

                                              // The session error is cleared after use, so it is
                                              // shown on one page only.
                                              request.getSession().setAttribute("ERRORINFO",null);
                               }
                      
                          
                       }
                            
           // The refresh settings are computed only when any of refreshHome, refreshHomeValue or
           // autoRefreshUrl is missing from the request.
           if ( request.getParameter("refreshHome") == null || request.getParameter("refreshHomeValue") == null ||  request.getParameter("autoRefreshUrl") == null  ) {
                           // The auto-refresh URL targets the overview with refreshStatistics, the
                           // refreshHomeSelected attribute as present at this point, encoded
                           // target and type, and the refreshStream flag.
                           String autoRefreshUrl =
                                      request.getContextPath() +                              
                                      "/console/database/dist/streams/streamsOverview" +
                                      "?event="+REFRESH_EVENT+"&refreshHome=" +
                                      request.getAttribute("refreshHomeSelected")
                                      + getTargetInfoForLink(pageInfo)
                                      + "&_em.coIFR=true"
                                      +"&refreshStream=true" ;
                              
                               setReqAttribute(request, "autoRefreshUrl", autoRefreshUrl);                   
                   String choice = request.getParameter("refreshHome");
                   String choiceVal = "60";
                   
                    // A missing choice, or the literal text null, becomes RT_60.
                    if (( choice == null) || (choice.equalsIgnoreCase("null"))) {
                                    choice = REAL_TIME_60;
                    }
                                    setReqAttribute(request, "autoHomeRefresh", choice.equals(REAL_TIME_MANUAL) ?
                             "false" : 
                             "true");                       
                                 
                              
                   // RT_MAN keeps 60 seconds but sets autoHomeRefresh to false; RT_60 gives 60 and
                   // RT_10 gives 10 with refresh on; any other code keeps 60 with refresh on.
                   if (choice.equals(REAL_TIME_MANUAL)) {
                                 choiceVal = "60";
                   } else {
                           if (choice.equals(REAL_TIME_60)) {
                                   choiceVal = "60";
                           } else {
                                   if (choice.equals("RT_10"))
                                         choiceVal = "10";
                           }
                   }                  
                   setReqAttribute(request, "refreshHomeSelected", choice);
                   setReqAttribute(request, "refreshHome", choice);
                                setReqAttribute(request, "refreshHomeValue", choiceVal);                                                                    
               }
           
     }
    /**
     * Sets isPrivilegedUser to true or false: false below 11.1 or without a connection, true for
     * the SYS user, otherwise the result of the Streams administrator validation, with a warning
     * box when validation fails and an SQL_ERROR box when it throws.
     */
    protected void setIsPrivilegedUser(PageInfo pageInfo) {
                           HttpServletRequest request = pageInfo.getServletRequest();
                            ResourceBundle rb =
                            NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                              request);
                          ResourceBundle paRB =
                            NLSUtil.getBundle(StreamsMsg.class.getName(),
                                              request);
                          
                           EMConnection conn = getEMConnection(pageInfo);
                           // On 11.1 and higher SYS is always privileged; other users
                           // must pass the streams administrator validation
					if (  conn != null && conn.isVersionEqualOrHigher("11.1")) {
							
                                               

                                   try {
                                           String loggedInUser = getCurrentLoggedInDBUserName(pageInfo);
                                           // The SYS check ignores case; if reading the user name
                                           // throws, the code goes on to the administrator
                                           // validation.
                                           if (loggedInUser != null && loggedInUser.equalsIgnoreCase("sys")) {
                                                   setReqAttribute(request, "isPrivilegedUser", "true");
                                                   return;
                                           }
                                   } catch (Exception sqlEx) {
                                           if (s_log.isDebugEnabled()) {
                                                   s_log.debug("EXCEPTION IN StreamsOverviewController:setIsPrivilegedUser :: " + sqlEx.toString());
                                           }
                                           sqlEx.printStackTrace();                                           
                                   }
					
                           
                           
                           // Check that the logged in user is a streams administrator
                                   boolean isValid = true;
                                   try {                                   
                              // A false result shows the NOT_STRMADMIN_USER warning under the
                              // WARNING title.
                              isValid =
                                  PerfAdvisorSQLUtil.getInstance().validate(conn);                      
                               if (!isValid) {

                                   Hashtable errors = new Hashtable();
                                   errors.put("titleText", rb.getString("WARNING"));
                                   String msg = paRB.getString("NOT_STRMADMIN_USER");
                                   errors.put("mainText", msg);
                                   setReqAttribute(request, "errors", errors);
                                   setReqAttribute(request, "isPrivilegedUser", "false");   
                                   return;
                               }
                           } catch (SQLException e) {
                              Hashtable errors = new Hashtable();
                               errors.put("titleText", rb.getString("SQL_ERROR"));
                               errors.put("mainText", e.getMessage());
                               setReqAttribute(request, "errors", errors);
                               setReqAttribute(request, "isPrivilegedUser", "false");  
                               return;
                           }
                                   setReqAttribute(request, "isPrivilegedUser", "true");   
                                   return;
				
                           }
                           // Versions below 11.1 are not treated as privileged
                           setReqAttribute(request, "isPrivilegedUser", "false");   
    }
            
        
    /**
     * Returns the errors left by the last setup as reported by the command handler; if fetching
     * them fails an error message is set and an empty vector is returned.
     */
    public Vector checkLastSetupIssues(PageInfo pageInfo) {                
                   
                    Vector vPrevSetupErrors  = new Vector();
                    
                    try {
                            StreamsCommandHandler handler = null;
                                if (handler == null) {
                                        handler = StreamsCommandHandler.getInstance();
                                }

                                vPrevSetupErrors = handler.getPrevSetupErrors(getEMConnection(pageInfo));                          
                    }catch (Exception ex) {
                            Hashtable errors = new Hashtable();
                            ResourceBundle rb =
                                    NLSUtil.getBundle(StreamsMsg.class.getName(), pageInfo.getServletRequest());
                            setErrorMessage(pageInfo.getServletRequest(), ex.getMessage(), "error",
                                            rb.getString("ERROR"), errors);                                                  
                   }
                    
                    return vPrevSetupErrors;
    }
    
    
  /**
   * Always returns null, so the refreshStatistics event selects no page of its own.
   */
  protected String onRefreshStatistics(PageInfo pageInfo) {

                    HttpServletRequest request = pageInfo.getServletRequest();
                    String pageName = getReqParameter(request, "pageName");
                 
                   
         return null;
    }


     /**
      * startTime is not used; the date is formatted by NLSUtil.getFormattedDate for the given
      * locale.
      */
     public String getLocalisedTimeStamp(Date startDate, String startTime, Locale locale)
   {
       return NLSUtil.getFormattedDate(locale, startDate, 1);
    }

        /**
         * Builds the transformation management URL with the context path, optional target and
         * type, otype schema and objectType TRANSFORMATION.
         */
        public String getManageTransformationsURL(PageInfo pageInfo) {
            HttpServletRequest request = pageInfo.getServletRequest();
            HashMap props = new HashMap();          

            String target = getReqParameter(request, "target");
            if ( target != null ) {
                props.put("target", target);
            }
            String type = getReqParameter(request, "type");

            if ( type != null ) {                        
                props.put("type", type);        
            }
            
            props.put("otype", "schema");
            props.put("objectType", "TRANSFORMATION");

            String url = URLUtil.getURL(request.getContextPath()+ "/console/database/dist/streams/transformation", props);
            if (s_log.isDebugEnabled()) {
                    s_log.debug("StreamsController:getManageTransformationsURL() "+url);
            }
            return url;
    }

 /**
  * Same pattern for queue tables, with objectType QTABLE.
  */
 public String getManageQueueTablesURL(PageInfo pageInfo) {
            HttpServletRequest request = pageInfo.getServletRequest();
            HashMap props = new HashMap();

            String target = getReqParameter(request, "target");
            if ( target != null ) {
                props.put("target", target);
            }
            String type = getReqParameter(request, "type");

            if ( type != null ) {
                props.put("type", type);
            }

            props.put("otype", "schema");
            props.put("objectType", "QTABLE");

            String url = URLUtil.getURL(request.getContextPath()+ "/console/database/dist/streams/queueTable", props);
            if (s_log.isDebugEnabled()) {
                    s_log.debug("StreamsController:getManageQueueTablesURL() "+url);
            }
            return url;
    }


        /**
         * Administration link opens with event=redisplay and whichever of target and type are
         * present.
         */
        public String getAdministrationURL(PageInfo pageInfo) {
            HttpServletRequest request = pageInfo.getServletRequest();
            HashMap props = new HashMap();
            props.put("event", "redisplay");
            String target = getReqParameter(request, "target");
            if ( target != null ) {
                props.put("target", target);
            }
            String type = getReqParameter(request, "type");
            if ( type != null ) {
                props.put("type", type);
            }        
            String url = URLUtil.getURL(request.getContextPath()+"/console/database/dist/streams/administration", props);
            if (s_log.isDebugEnabled()) {
                    s_log.debug("StreamsController:getAdministrationURL() " + url);
            }
            return url;
    }
    /**
     * The schedule bean is cached per database user under SCHEDULEBEAN_ followed by the user name.
     * A new bean is bound to the repository connection and initialised as a one-time run starting
     * now; if getting the connection throws SQLException the bean is still cached, without that
     * setup.
     */
    private Object getScheduleBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();         
        ScheduleBean schBean = (ScheduleBean)getCachedObject(pageInfo, "SCHEDULEBEAN_" + getCurrentLoggedInDBUserName(pageInfo)); 

        if ( schBean == null )  {
        
        try {
                schBean = new ScheduleBean(); 
                ConnectionService connSrvc =
                                      (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
                                      ConnectionService.class.getName());
                OracleConnection repConn =
                    (OracleConnection)connSrvc.getConnection(request);
               schBean.setConnection(repConn);
               schBean.init("now",ScheduleBean.ONE_TIME_ONLY,
                          "repeatIndefinitely", null, null, 0, 0,true);               
                        
        } catch (SQLException ex) {
                        if (s_log.isDebugEnabled()) {
                                s_log.debug("SQLException getting repository connection : " + ex.toString());
                        }
        }                
        setCachedObject(pageInfo, "SCHEDULEBEAN_" + getCurrentLoggedInDBUserName(pageInfo), schBean);
        }
                       
            return schBean;               
    }

      
    
 /**
  * Only the removal confirmation page has a help topic; every other page returns null.
  */
 public String getHelpTopic(PageInfo pageInfo) {
            
            String pageName = pageInfo.getFileName();
            String topic = null;
                                                          
            
            if (pageName.equals(REM_STRM_CONF)) {
                topic = "strms_cs_remove_streams";
            } else {
                topic = null;
            }
            return topic;
    }
   /**
    * The window title is the localized OEM message formatted with the console login user name.
    */
   public  String getWindowTitleText(PageInfo pageInfo) {
                              HttpServletRequest request = pageInfo.getServletRequest();
                              ResourceBundle rb =
                                  NLSUtil.getBundle(StreamsMsg.class.getName(),
                                                    request);

                              MessageFormat msgFmt =
                                  new MessageFormat(rb.getString("OEM"));
                              Object[] args =
                              { LoginUtil.getUserName(request) };
                              String msg;
                              msg = msgFmt.format(args);
              return msg;
    }

       /**
        * Strips one pair of surrounding double quotes, e.g. "HR" becomes HR; a single quote
        * character alone or an unmatched quote is left unchanged, as is null.
        */
       protected String parseString(String str) {
           if ( str != null ) {
                int length = str.length();            
                if(length > 1 && (str.charAt(0) == '\"') && (str.charAt(length-1) == '\"')) {
                        str = str.substring(1, length-1);
                } 
           }
           return str;
       } 
       /**
        * Reports archive logging as on unless the mode is exactly NOARCHIVELOG; when the lookup
        * throws SQLException an error message is set and true is returned.
        */
       protected boolean isArchiveLogMode(PageInfo pageInfo) {
                boolean isArchived = true;    
                String dbMode = null;
                try {
                        dbMode = checkForDBArchiveMode(pageInfo);                    
                        if (dbMode.equals("NOARCHIVELOG")) {
                                isArchived = false;
                        }
                }catch (SQLException ex) {
                        Hashtable errors = new Hashtable();
                        ResourceBundle rb =
                                NLSUtil.getBundle(StreamsMsg.class.getName(), pageInfo.getServletRequest());
                        setErrorMessage(pageInfo.getServletRequest(), ex.getMessage(), "error",
                                        rb.getString("ERROR"), errors);
                }
                return isArchived;
        }

        /**
         * Asks the setup command handler for the log mode of the current target connection; a
         * SQLException is passed on to the caller.
         */
        protected String checkForDBArchiveMode(PageInfo pageInfo)
                throws SQLException {
                String archiveMode = null;
                StreamSetupCommandHandler handl=null;
                if (handl==null) {
                        handl = StreamSetupCommandHandler.getInstance();
                }

                try {
                        archiveMode = handl.getDBLogMode(getEMConnection(pageInfo));
                        return  archiveMode;
                }catch (SQLException ex) {
                        throw ex;
                }

        }

        /**
         * Same lookup on a given connection; a null connection is rejected with a SQLException
         * before the handler is used.
         */
        protected String checkForDBArchiveMode(Connection conn)
                    throws SQLException {
                    String archiveMode = null;
                    StreamSetupCommandHandler handl=null;
                    if (conn==null) {
                            throw new SQLException("Null connection");
                    }
                    if (handl==null) {
                            handl = StreamSetupCommandHandler.getInstance();
                    }

                    try {
                            archiveMode = handl.getDBLogMode(conn);
                            return  archiveMode;
                    }catch (SQLException ex) {
                            throw ex;
                    }

            }



        /**
         * Compares only the major number before the first dot, e.g. 10.2.0 gives 10 and true, 9.2
         * gives false; an empty string or non-numeric major part throws NumberFormatException.
         */
        public boolean isVersionEqualOrHigherTo10g(String version) {
                boolean is10g = false;
                String firstBit = "";

                StringTokenizer st = new StringTokenizer(version,".");
                if (st.hasMoreTokens())
                        firstBit = st.nextToken();


                 int ver = Integer.parseInt(firstBit);
                 if (ver >= 10)
                        is10g = true;

                return is10g;
        }

            /**
             * Same major-number test against 11, e.g. 11.1 gives true and 10.2 gives false.
             */
            public boolean isVersionEqualOrHigherTo11g(String version) {
                boolean is11g = false;
                String firstBit = "";

                StringTokenizer st = new StringTokenizer(version,".");
                if (st.hasMoreTokens())
                        firstBit = st.nextToken();


                 int ver = Integer.parseInt(firstBit);
                 if (ver >= 11)
                        is11g = true;

                return is11g;
       }

        /**
         * Returns &target=...&type=... with both values URL-encoded, ready to append to a URL that
         * already has a query, or an empty string when either is missing.
         */
        protected String getTargetInfoForLink(PageInfo pageInfo){
          HttpServletRequest request = pageInfo.getServletRequest();
                          String targetInfo = "";
                          String target = getReqParameter(request,"target");
                          String type = getReqParameter(request,"type");
                          if(target != null && type != null){
                          targetInfo = "&target="+ URLUtil.encode(target)+"&type="+URLUtil.encode(type);
                          }
                          return targetInfo;
    }
    
    /**
     * The three chart data source overloads differ only in how many metric GUIDs they pass on to
     * the command handler for the target GUID and key name.
     */
    public EmChartPreparedStatement getChartDataSource(String metricGuid1, 
                                                       String metricGuid2, 
                                                       String metricGuid3, 
                                                       String targetGuid, 
                                                       String keyName) throws SQLException {
            return StreamsCommandHandler.getInstance().getChartDataSource(metricGuid1, metricGuid2, metricGuid3, targetGuid, keyName);
    }

    public EmChartPreparedStatement getChartDataSource(String metricGuid1, 
                                                       String metricGuid2, 
                                                       String targetGuid, 
                                                       String keyName)  throws SQLException{
            return StreamsCommandHandler.getInstance().getChartDataSource(metricGuid1, metricGuid2, targetGuid, keyName);
    }


    public EmChartPreparedStatement getChartDataSource( String metricGuid, 
                                                        String targetGuid, 
                                                        String  keyName )  throws SQLException {
            return StreamsCommandHandler.getInstance().getChartDataSource(metricGuid, targetGuid, keyName);        
    }

  
     
     /**
      * Looks up a metric GUID through the repository connection from ConnectionService, using the
      * target type taken directly from the request.
      */
     public String getMetricGuid(PageInfo pageInfo, String metricName, String metricCol) throws SQLException {
             try {                    
                    ConnectionService connSrvc =
                                          (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
                                          ConnectionService.class.getName());
                    OracleConnection repConn = (OracleConnection)connSrvc.getConnection(pageInfo.getServletRequest());
                    StreamsCommandHandler handler = StreamsCommandHandler.getInstance();
                    HttpServletRequest request = pageInfo.getServletRequest();

                    return handler.getMetricGuid(repConn, metricName,metricCol, request.getParameter("type"));
            } catch (SQLException ex) {
                   throw ex;
            }
     }
    /**
     * Looks up the target GUID for the request's target name and type through the repository
     * connection.
     */
    public String getTargetGuid(PageInfo pageInfo) throws SQLException {
           try {
                   HttpServletRequest request = pageInfo.getServletRequest();
                   String targetName = getReqParameter(request,"target") ; 
                   String targetType = getReqParameter(request,"type");
                   ConnectionService connSrvc =
                                              (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
                                              ConnectionService.class.getName());
                   OracleConnection repConn = (OracleConnection)connSrvc.getConnection(request);
                   StreamsCommandHandler handler = StreamsCommandHandler.getInstance();
                            
                   return handler.getTargetGuid(repConn,targetName,targetType);
           } catch (SQLException ex) {
                  throw ex;
           }
    }

   /**
    * Shows the progress page while the recovery of the given script runs
    */

protected void displayProgressPageForRecovery(PageInfo pageInfo, String scriptID, String action){
                    // Starts a progress page that runs the recovery: a ProcessingCode holds the
                    // session, connection, script id, action and bundles, and the ProcessBean runs
                    // a single step named recoverOperation, the same name as the ProcessingCode
                    // method. Both the error and return URLs lead to the setup page with
                    // showOptions. If building the page fails, the error goes into the session as
                    // ERRORINFO and the browser is redirected to the streams servlet with
                    // showOptions.
                    HttpServletRequest request = pageInfo.getServletRequest();
                    try{
                        ResourceBundle dbrb =
                            NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                              request);
                        ResourceBundle rb =
                            NLSUtil.getBundle(StreamsMsg.class.getName(),
                                              request);

                    // Create a progressPage
                    // ProgressEngine to actually do the business logic
                        ProcessingCode processingObject = new ProcessingCode();
                        processingObject.setSession(request.getSession());
                        processingObject.setEMConnection(getEMConnection(pageInfo));
                        processingObject.setScriptID(scriptID);
                        processingObject.setAction(action);
                        processingObject.setResourceBundle(NLSUtil.getBundle(DBObjectMsg.class.getName(), request));
                        processingObject.setStreamsResourceBundle(rb);

                        ProcessBean pb = new ProcessBean();
                    // ProgressPage Operation "step" viz. given Processing code method
                        pb.setProcessingObject(processingObject);
                        pb.setPrimaryMessage(rb.getString("PROGRESS_MSG_PERFORMING_RECOVERY"));
                        pb.addStep("recoverOperation", "");
                        pb.setPageHeader(rb.getString("PROGRESS_MSG_PERFORMING_RECOVERY"));
                        pb.setSecondaryMessage("");
                    // On Error, show ERROR page with Error message (Use non-null param)
                    // and Return URL
                        HashMap props = new HashMap();
                        // The errors property carries the localized recovery failure text for the
                        // progress page's error redirect.
                        props.put("titleText", dbrb.getString("ERRORS"));
                        props.put("errors",rb.getString("PROGRESS_MSG_PERFORMING_RECOVERY_ERROR"));
                        props.put("event", SHOW_OPTIONS);
                        String errorURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/setup"   , props);
                        errorURL = ParamUtil.appendParams(errorURL, "target,type", request);
                        pb.setErrorURL(errorURL);
                    // On Return, goto Return URL
                        props = new HashMap();
                        props.put("event", SHOW_OPTIONS);
                        String returnURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/setup"    , props);
                        returnURL = ParamUtil.appendParams(returnURL, "target,type", request);
                        pb.setReturnURL(returnURL);
                    // Select Tab on Global page
                        pb.setSelectedGlobalTabOrButton("targets");
                        pb.setSelectedGlobalHeader("allTargets");

                    // Stored ProcessBean in request attributes
                        pb.storeData(request);

                    // Get UI Info
                        PageForward pageForward = ProgressPageUtils.getPageForwardForProgressPage(request, pb);

                    // Forward to UI Page
                        setPageForward(pageInfo, pageForward);

                    }// Exception
                    
                    catch(Exception aex)
                    {
                          aex.printStackTrace();
                    if(s_log.isDebugEnabled())
                    {
                        s_log.debug("+++++####### StreamsController : displayProgressPageForRecovery EXCEPTION: " + aex.getMessage());
                        s_log.debug("+++++####### StreamsController : displayProgressPageForRecovery EXCEPTION: " + aex.toString());
                    }
                    Hashtable errors = new Hashtable();

                    ResourceBundle rb =
                            NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());
                    errors.put("titleText", rb.getString("SQL_ERROR"));
                    errors.put("mainText", aex.getMessage());
                    pageInfo.getServletRequest().setAttribute("errors", errors); 


                    if(s_log.isDebugEnabled())
                    {
                    s_log.debug("Exception -> " , aex);
                    s_log.debug("+++++#######  Exception ERRORINFO-> "+(String) request.getSession().getAttribute("ERRORINFO"));
                    }
                    String errorInfo = aex.toString();
                    
                    // ERRORINFO in the session is what setComponentRequestAttribute later shows
                    // once as an error, so the failure is still reported after the redirect.
                    request.getSession().setAttribute("ERRORINFO", errorInfo);
                    Hashtable props = new Hashtable();
                    props.put("event", SHOW_OPTIONS);
                    String errorPageURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams" , props);
                    errorPageURL = ParamUtil.appendParams(errorPageURL, "target,type", request);
                    setErrorMessage(pageInfo.getServletRequest(), aex.getMessage(), "error",
                                        rb.getString("ERROR"), errors);
                    
                    // The same errors table is refilled with the ERROR title after setErrorMessage
                    // and published with messageType error.
                    errors.put("titleText", rb.getString("ERROR"));
                    errors.put("mainText", aex.getMessage());                    
                    setReqAttribute(request, "messageType", "error");
                    setReqAttribute(request, "errors", errors);                    
                    try
                    {
                        // The redirect is encoded for session tracking; a failure to redirect is
                        // only logged.
                        pageInfo.getServletResponse().sendRedirect(pageInfo.getServletResponse().encodeRedirectURL (errorPageURL));
                    
                    }                    catch(Exception exio)
                    {
                        if(s_log.isDebugEnabled())
                            s_log.debug("Exception in progressPage() -> " , exio);
                    }
                   }

    } // displayProgressPageForRecovery


        /**
         * Holder for the recovery step; its setters must all be called before recoverOperation
         * runs, since the step reads the connection, script id, action and both bundles. Results
         * go back to the UI through session attributes.
         */
        public class ProcessingCode{

            HttpSession   session = null;
            EMConnection  emConn  = null;
            ResourceBundle dbrb   = null;
            ResourceBundle strb   = null;
            String scriptID       = null;
            String action         = null;

            public ProcessingCode(){}

            public void setSession(HttpSession s)
            {
                session = s;
            }

            public void setEMConnection(EMConnection conn)
            {
                emConn = conn;
            }

            public void setScriptID(String scID)
            {
                scriptID = scID;
            }

            public void setAction(String acn)
            {
                action = acn;
            }

            
            
            public void setResourceBundle(ResourceBundle rb)
            {
                dbrb = rb;
            }

            public void setStreamsResourceBundle(ResourceBundle rb)
            {
                strb = rb;
            }

            

             /**
              * Runs the recovery through the command handler; on success SUCCINFO and SUCCINFO1
              * hold the message text and an INFORMATION box, and on failure ERRORINFO and
              * ERRORINFO1 hold the error before the exception is rethrown so the progress page
              * sees the step fail.
              */
             public void recoverOperation() throws Exception{

              try{

                    if(StreamsController.s_log.isDebugEnabled())
                        StreamsController.s_log.debug("+++++####### StreamsController : recoverOperation : IN");

                    StreamsCommandHandler handler = StreamsCommandHandler.getInstance();


                  handler.recoverOperation(emConn, scriptID,action);
                    

                                      
                if(StreamsController.s_log.isDebugEnabled())
                        StreamsController.s_log.debug("+++++####### StreamsController : recoverOperation : OUT");
                
                Hashtable succhash = new Hashtable();
                succhash.put("titleText", dbrb.getString("INFORMATION"));
                succhash.put("mainText",strb.getString("RECOVERY_SUCC"));
                
                // The session is optional; without one the outcome is only reported through the
                // return or the thrown exception.
                if (session != null){
                            session.setAttribute("SUCCINFO",strb.getString("RECOVERY_SUCC"));
                            session.setAttribute("SUCCINFO1",succhash);
               }                           

                        } // try
              catch(Exception e){
                    e.printStackTrace();



                       Hashtable errors = new Hashtable();

                       errors.put("titleText", dbrb.getString("ERRORS"));

                       errors.put("mainText", e.getMessage());

                       if(StreamsController.s_log.isDebugEnabled())
                    {
                       StreamsController.s_log.debug("+++++####### StreamsController : 1 recoverOperation EXCEPTION: " + e.getMessage());
                       StreamsController.s_log.debug("+++++####### StreamsController : 2 recoverOperation EXCEPTION: " + e.toString());
                       StreamsController.s_log.debug("+++++####### StreamsController : session: "+session);
                    }

                       if (session != null)
                       {
                            session.setAttribute("ERRORINFO", e.toString());                           
                            session.setAttribute("ERRORINFO1", errors);
                       }

                       
                       throw e;
              }
            } 
        
     }
     
     
    /**
     * The dashboard data source is cached per database user; on first use it is built with the
     * repository and target connections, a flag for version 11.1.0 or higher, and initialised with
     * the request's target name and type.
     */
    public  StreamsDashboardChartDS getDashboardChartDS(PageInfo pageInfo) throws SQLException  {
            StreamsDashboardChartDS streamsDashboardObj =  (StreamsDashboardChartDS)getCachedObject(pageInfo,"StreamsDashboardChartDS_" +  getCurrentLoggedInDBUserName(pageInfo));
            HttpServletRequest request = pageInfo.getServletRequest(); 
            if (streamsDashboardObj == null) { 
                ConnectionService connSrvc = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
                OracleConnection repConn = (OracleConnection)connSrvc.getConnection(request);
                streamsDashboardObj = new StreamsDashboardChartDS(repConn, getEMConnection(pageInfo), getEMConnection(pageInfo).isVersionEqualOrHigher("11.1.0")); 
                String targetName = request.getParameter("target") ; 
                String targetType = request.getParameter("type");
                streamsDashboardObj.init(targetName, targetType);
                setCachedObject(pageInfo,"StreamsDashboardChartDS_" +  getCurrentLoggedInDBUserName(pageInfo), streamsDashboardObj);
            }
            return streamsDashboardObj;
    }
           /**
            * True when the text has an opening angle bracket or &lt (any case) and also contains
            * script after its first character, e.g. <script> gives true because script starts at
            * position 1, while script< gives false.
            */
           protected boolean hasScriptTag (String param) {
                boolean bResult = false;
                if (param != null && ! param.equals("")) {
                        if ((param.indexOf("<")>= 0 || param.toLowerCase().indexOf("&lt")>= 0) && param.toLowerCase().indexOf("script")> 0) {
                                bResult = true;
                        }
                }

           return bResult;
        }
       /**
        * Defaults to ignoreError true, so a value that fails the SQL-name check is returned as
        * sent unless it also fails the script injection check.
        */
       protected String getReqParameter( HttpServletRequest request, String param)
              {
               return getReqParameter (request, param, true);
             }
       /**
        * Null or empty values come back unchanged. Others go through
        * SQLCheckUtil.QualifiedSQLName; when that check fails, ignoreError false rethrows it, and
        * otherwise a value flagged by checkScriptInjection raises a new CheckFailedException
        * naming the parameter, while any other value is returned exactly as received.
        */
       protected String getReqParameter( HttpServletRequest request, String param, boolean ignoreError)  throws CheckFailedException {
                     String value = null;
                    try {
                        if (request != null && param != null)
                        {
                            value = request.getParameter(param);
                            if (value == null || value.equals(""))
                            {
                                return value;
                            }                                  
                        } else {
                            return value;
                       }
                       value = SQLCheckUtil.QualifiedSQLName(value);
                    } catch(CheckFailedException ce) {
                        if (!ignoreError) {
                            throw ce;
                        } else {
                            if (CompPageUtil.checkScriptInjection(value)) {
                                throw new CheckFailedException("Trying to inject script for param: " + param);
                            }                            
                        }
                    }
                    return value;
               }
               /**
                * Like getReqParameter, but blank is judged after trimming and the value first goes
                * through SearchKeyUtils.yankCharFromString with the double-quote character; the
                * SQL-name check runs only when that leaves a non-empty value.
                */
               protected String getReqParamAfterYank ( HttpServletRequest request, String param, boolean ignoreError) throws CheckFailedException  {
                       String value = null;
                       try {
                           if (request != null) {
                               value = request.getParameter(param);
                               if (value == null || value.trim().equals(""))  {
                                    return value;
                                }
                               value = SearchKeyUtils.yankCharFromString(value, '\"');
                                if (value != null && !value.equals("")) {
                                    value = SQLCheckUtil.QualifiedSQLName(value);
                                }
                           }
                       } catch(CheckFailedException ce) {
                           if (!ignoreError) {
                               throw ce;
                           } else { 
                               if (CompPageUtil.checkScriptInjection(value)) {
                                   throw new CheckFailedException("Trying to inject script for param: " + param);
                               }                            
                           }
                       }
                       return value;
                }               
               /**
                * Null values are ignored rather than stored, so passing null never clears an
                * attribute set earlier in the request.
                */
               protected void setReqAttribute( HttpServletRequest request, String param, Object value)
                  {
                       if (request != null && param != null && value != null)
                       {
                           request.setAttribute(param, value);
                       }
                  }
            /**
             * Returns instance names for clustered targets: a rac_database target gives its own
             * map, a member of such a cluster gives its parent cluster's map, and any other target
             * gives null.
             */
            protected Hashtable<String, String> getInstanceMap(PageInfo pageInfo) {
                   HttpServletRequest request = pageInfo.getServletRequest();
                   String target = getReqParameter(request, "target");
                   String type = getReqParameter(request, "type");
                   boolean isRacDB =
                       type.equals("rac_database") || RacDatabaseUtil.isRac(pageInfo, target, type, false);
                   Hashtable<String, String> htInst = null;
                   if ( isRacDB ) {
                     if (type.equals("rac_database")) {
                             htInst = RacDatabaseUtil.getInstNamesMap(pageInfo, target, type);                        
                     } else {
                             String parentTarget = RacDatabaseUtil.getRacTargetName(pageInfo, target, type); 
                             htInst = RacDatabaseUtil.getInstNamesMap(pageInfo, parentTarget, "rac_database");
                     }
                  }  
                  return  htInst;             
              }
         /**
              * Gets the cache key to store object in cache.
              *
              * @param pageInfo contains the parameters associated with the request
              * @param key the key portion of the cache
              * @return the cache key
              */


             public String getCachedKey(PageInfo pageInfo, String key) {
                 // Prefixes the base cache key with the database id and user so cached objects are
                 // not shared across databases or logins, e.g. id 123, user U and base key K give
                 // 123_U_K. Without a connection, pageInfo or key, or if reading them fails, the
                 // base key is returned.
                 String dbUniqueKey2 = super.getCachedKey(pageInfo,key);
                 String dbUniqueKey = dbUniqueKey2;
                 if ((pageInfo!= null) && (key != null))  {
                 EMConnection con = getEMConnection(pageInfo);
                 if (con!= null) {
                 try {     
                         String des = new Long(con.getDBID()).toString();    
                         String user = con.getUserName();
                         if (des != null && user != null) {
                                dbUniqueKey = des +"_"+ user+"_"+ dbUniqueKey2;
                         }else if (des != null) {
                                dbUniqueKey = des +"_"+ dbUniqueKey2;
                         } else if (user != null) {
                                dbUniqueKey =  user+"_"+ dbUniqueKey2;
                         }
                 }catch (Exception e) {
                 
                 }
                 }
                 }
                return dbUniqueKey;
             }
    
    /**
     * Returns the database user name, cached per target and type; on a cache miss it is read from
     * the connection and cached only when non-blank. If an exception occurs before any name is
     * found, an empty string is returned.
     */
    protected String getCurrentLoggedInDBUserName(PageInfo pageInfo) { 
          String userName = "" ; 
          try {
                  HttpServletRequest request =pageInfo.getServletRequest();            
                  String target = getReqParameter(request,"target");
                  String type = getReqParameter(request,"type");
                  String userNameKey = new StringBuilder().append(USER_NAME).append("_").append(target).append("_").append(type).toString();
                        userName =(String) getCachedObject(pageInfo, userNameKey);
                     if (userName == null || userName.trim().equals("")) {    
                        userName = getEMConnection(pageInfo).getUsername(); 
                        if (userName != null && !userName.trim().equals("")) {
                            setCachedObject(pageInfo,userNameKey, userName);
                        } 
                    } 
            }catch (Exception ex) {
           if (s_log.isDebugEnabled()) {
            s_log.debug(" Exception in StreamsConteroller:getCurrentLoggedInDBUserName" + ex);
           } 
          }
    return userName;    
    }
}
