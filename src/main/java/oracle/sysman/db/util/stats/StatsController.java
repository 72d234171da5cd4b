/*
 * Routes every request of the optimizer statistics pages and wizard: onEvent and the overridden
 * wizard hooks (handleStart, onNext, handleGoto, handleSort, handleFinish) either pick a page name
 * from DBJobParams.pageNames by index or set a PageForward and return null. State lives in the
 * per-user cache through getCachedObject and setCachedObject under fixed string keys: one
 * StatsBean under defaultBean, lazily created table and option beans, the scheduler Job, the
 * schedule beans and the errors/messageType message pair. onSubmitForm must run before a handler
 * reads form values, because it copies request parameters and table selections into those cached
 * beans. Handlers only queue messages in the cache; setRequestAttributes later copies them, and
 * the one-shot confirmation values, onto the request and clears them. Finishing the wizard submits
 * a database scheduler job, an EM job or a validation job, then forwards to the console URL with
 * event=start.
 */
package oracle.sysman.db.util.stats;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.stats.StatsMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.DBScheduleBean;
import oracle.sysman.emo.adm.instance.scheduler.Job;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.stats.StatsBean;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emo.util.stats.StatsGatherOptions;
import oracle.sysman.emo.util.stats.StatsReportColumnBean;
import oracle.sysman.emo.util.stats.StatsReportHistogramBean;
import oracle.sysman.emo.util.stats.StatsReportObjAnalyzedBean;
import oracle.sysman.emo.util.stats.StatsAutoObjProcBean;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.emo.util.stats.StatsUID;
import java.text.MessageFormat;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingService;
import oracle.sysman.emo.perf.bean.sql.util.CDBUtil;
import oracle.sysman.targetauth.pdb.PDBContainerCache;
import oracle.sysman.emo.util.dbrat.DBSpaUtil;
import oracle.sysman.emo.util.stats.StatsSchemaObjectsBean;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emo.perf.bean.spia.oneclick.ConfigurationNotFoundException;
import oracle.sysman.emo.adm.instance.scheduler.sch.ScheduleBean;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.util.stats.StatsSchemaBean;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickFlowBase;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rsc.alyz.AnalyzeMsg;
import oracle.sysman.emo.adm.instance.scheduler.ScheduleType;
import oracle.sysman.emo.adm.instance.scheduler.SchedulerObjectsTwoDUIDataSource;
import oracle.sysman.emo.adm.instance.scheduler.Window;
import oracle.sysman.emo.adm.instance.scheduler.WindowGroup;
import oracle.sysman.emo.util.stats.StatsBySchemaUID;
import oracle.sysman.emo.util.stats.StatsRestoreTimestamp;
import oracle.sysman.emo.util.stats.StatsSelectedObjectsBean;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEventImpl;
import oracle.cabo.servlet.ui.data.PageEventFlattenedDataSet;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class StatsController extends DBJobController {
    /**
     * Logger shared by all instances; used for handleStart failures during launch, the SPA
     * validation trace in handleValidationJobSubmit, the default-settings SQL error and unexpected
     * page indexes in onNext.
     */
    private static Log4jLogger s_log = Log4jLogger
            .getLogger(StatsController.class);

    /**
     * The id in the session for the job bean.
     */
    public static final String S_STATS_JOB = "jobBean";
    
    /**
     * Edit defaults bean.
     */
    public static final String S_EDIT_DEFAULTS_BEAN = "editDefaultsBean";
    
    /**
     * Selected schema objects bean.
     */
    public static final String S_SELECTED_SCHEMA_OBJECTS_BEAN_PARAM = "statsSelectedSchemaObjectsBean";

    /**
     * Schema objects bean.
     */
    public static final String S_SCHEMA_OBJECTS_BEAN_PARAM = "statsSchemaObjectsBean";

    /**
     * Report Objects analyzed bean.
     */
    public static final String S_REPORT_OBJ_ANALYZED_BEAN_PARAM = "statsReportObjAnalyzedBean";

    /**
     * Stats by schema bean
     */
    public static final String S_STATS_BY_SCHEMA_BEAN_PARAM = "statsBySchemaUID";
    
    /**
     * Report column bean.
     */
    public static final String S_REPORT_COLUMN_BEAN_PARAM = "statsReportColumnBean";

    /**
     * Report histogram bean.
     */
    public static final String S_REPORT_HISTOGRAM_BEAN_PARAM = "statsReportHistogramBean";
    /**
     * Selected schemas bean.
     */
    public static final String S_SELECTED_SCHEMA_BEAN_PARAM = "statsSelectedSchemaBean";

    /**
     * Schemas bean.
     */
    public static final String S_SCHEMA_BEAN_PARAM = "statsSchemaBean";

    /**
     * Selected Objects bean.
     */
    public static final String S_SELECTED_OBJECTS_BEAN_PARAM = "statsSelectedObjectsBean";

    /**
     * Restore Timestamp bean.
     */
    public static final String S_RESTORE_TIMESTAMP_BEAN = "statsRestoreTimestampBean";

    /**
     * Gather options bean.
     */
    public static final String S_GATHER_OPTIONS_BEAN = "statsGatherOptionsBean";
    
    /**
     * Oracle recommended gather options bean.
     */
    public static final String S_ORACLE_REC_GATHER_OPTIONS_BEAN = "statsOracleRecOptionsBean";
    
    /**
     * Automatic Object Procedures Bean
     */
    public static final String S_AUTO_OBJ_PROC_BEAN_PARAM = "statsAutoObjProcBean";
    
    /**
     * Session CacheManager key for the host credentials segment bean. getHostCredsBean stores
     * under it, setDBHostCred reads it before schedule validation, and resetBean removes it using
     * the same literal text, so all three must change together.
     */
    private static final String HOST_CREDS_BEAN = "oracle.sysman.db.util.stats.dbHostCredsBean";
    /**
     * Session CacheManager key for the database credentials segment bean; written by
     * getDBCredsBean, read by setDBCred and removed in resetBean by the same literal text.
     */
    private static final String DB_CREDS_BEAN = "oracle.sysman.db.util.stats.dbCredsBean";

    public StatsController()
    {
        // Fills the shared DBJobParams.pageNames table up front, because nearly every handler here
        // turns a numeric page index into a page name through it.
        DBJobParams.initPageNames();
    }
     
    /***
     * Sets the EMCredsSegmentBean objects used in the optstats pages on their page segment contexts
     * so the page segment container can render them.
     * @param request   HTTP request
     * @param allowPrivateCache boolean
     */
    protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache) {
        PageSegmentContext psc_host = null, psc_db = null;
        EMCredsSegmentBean hostCredsBean = null, dbCredsBean = null;
        // Both page segment contexts are looked up before either bean is built; a null context
        // means the current page does not carry that credentials segment.
        psc_host = getPageSegmentContext(request,  "CREDENTIALS_SDK_UI_SEGMENT", "optimizerStatisticsDBHostCreds");
        psc_db   = getPageSegmentContext(request,  "CREDENTIALS_SDK_UI_SEGMENT", "optimizerStatisticsDBCreds");
        // With no host segment context the method returns at once, so the database segment bean is
        // only set when the host segment context exists as well.
        if( psc_host == null )
                return;
        // getHostCredsBean serves the bean from the session cache after its first successful
        // build, so repeated renders do not rebuild it.
        hostCredsBean = getHostCredsBean(request);
        psc_host.setPageSegmentBean(hostCredsBean);
        if( psc_db == null )
            return;
        dbCredsBean = getDBCredsBean(request);
        psc_db.setPageSegmentBean(dbCredsBean);                
        
    } 
    
    /**
     * Get the Host Credentials Bean used on the optstats pages. 
     * @param request HTTPServletRequest
     * @return EMCredsSegmentBean the host cred bean used on the optstats pages.
     */
    private EMCredsSegmentBean getHostCredsBean(HttpServletRequest request){
        ResourceBundle rb = NLSUtil.getBundle(StatsMsg.class.getName(), request);
        HttpSession session = request.getSession();
        ServletContext context = session.getServletContext();
        
        // retrieve from cache
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
        // A bean already cached for this session is returned directly; only a miss reaches the
        // repository, so the repository is consulted once per session as long as initialization
        // succeeds.
        EMCredsSegmentBean bean = (EMCredsSegmentBean)cacheMgr.getCachedObject(session, HOST_CREDS_BEAN);
        if(bean!=null)
        	return bean;

        // retrieve the repository connection and initialize the bean
        EMConnection repConn = null;
        String targetName = request.getParameter( "target" );
        String targetType = request.getParameter( "type" ); 
        try
        {    
            // A connection failure is recorded on the request under the errors attribute with a
            // localized title and main text, and processing then continues to the initialization
            // step below.
            repConn = (EMConnection)getReposConnection( request);
        }
        catch( SQLException ex )
        {
            Hashtable<String,String> errors = new Hashtable<String,String>();
            errors.put( "titleText" , rb.getString("ERROR") );
            String errorString = rb.getString("ERROR_REPOS_CONNECTION") + ex.getMessage(); 
            errors.put("mainText", errorString);
            request.setAttribute("errors", errors);
            ex.printStackTrace();  
        }

        NLSUtil.getClientLocale(request);
        String title = rb.getString("SCHED_HOST_CRED_HDR");
        String instruction = "";
        try {
            // The segment is initialized for the host credential type of the target named by the
            // request's target and type parameters, with a localized title and an empty
            // instruction text.
            bean = 
                DBJobObject.initEMCredsSegmentBean(
                        repConn, 
                        "optimizerStatisticsDBHostCreds", 
                        "host", 
                        targetName,
                        targetType,
                        title, instruction);   
            
            // The bean is cached only after initEMCredsSegmentBean returns normally; if it throws,
            // nothing is stored, null is returned, and the next call tries again.
            cacheMgr.setCachedObject(session, HOST_CREDS_BEAN, bean);
        }
        catch (Exception ex)
        {
            // Initialization errors use their own message key and, like the connection error, go
            // onto the request rather than the controller message cache, replacing any errors
            // attribute already set there.
            Hashtable<String,String> errors = new Hashtable<String,String>();
            errors.put( "titleText" , rb.getString("ERROR") );
            String errorString = rb.getString("ERROR_INIT_HOST_CREDSEGBEAN") + ex.getMessage(); 
            errors.put("mainText", errorString);
            request.setAttribute("errors", errors);
            ex.printStackTrace();  
        }
        return bean;      
    }

    /**
     * Get the DB creds segment bean used on the optstats pages.
     * @param request HTTPServletRequest
     * @return EMCredsSegmentBean DBCredBean
     */
    private EMCredsSegmentBean getDBCredsBean(HttpServletRequest request){
        ResourceBundle rb = NLSUtil.getBundle(StatsMsg.class.getName(), request);
        HttpSession session = request.getSession();
        ServletContext context = session.getServletContext();
        
        // retrieve from cache
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
        // Same cache-first rule as the host bean, but under DB_CREDS_BEAN, so the two credential
        // beans are cached and reset independently of each other.
        EMCredsSegmentBean bean = (EMCredsSegmentBean)cacheMgr.getCachedObject(session, DB_CREDS_BEAN);
        if(bean!=null)
        	return bean;

        // retrieve the repository connection and initialize the bean
        EMConnection repConn = null;
        String targetName = request.getParameter( "target" );
        String targetType = request.getParameter( "type" ); 
        try
        {    
            repConn = (EMConnection)getReposConnection( request);
        }
        catch( SQLException ex )
        {
            Hashtable<String,String> errors = new Hashtable<String,String>();
            errors.put( "titleText" , rb.getString("ERROR") );
            String errorString = rb.getString("ERROR_REPOS_CONNECTION") + ex.getMessage(); 
            errors.put("mainText", errorString);
            request.setAttribute("errors", errors);
            ex.printStackTrace();  
        }

        NLSUtil.getClientLocale(request);
        String title = rb.getString("SCHED_DB_CRED_HDR");
        String instruction = "";
        try {
            // Database creds are set against the database target type.
            bean = 
                DBJobObject.initEMCredsSegmentBean(
                        repConn, 
                        "optimizerStatisticsDBCreds", 
                        "oracle_database", 
                        targetName,
                        targetType,
                        title, instruction);   
            
            // Cached only on success, so a failed initialization is retried on the next request
            // instead of leaving a null in the cache.
            cacheMgr.setCachedObject(session, DB_CREDS_BEAN, bean);
        }
        catch (Exception ex)
        {
            Hashtable<String,String> errors = new Hashtable<String,String>();
            errors.put( "titleText" , rb.getString("ERROR") );
            String errorString = rb.getString("ERROR_INIT_DB_CREDSEGBEAN") + ex.getMessage(); 
            errors.put("mainText", errorString);
            request.setAttribute("errors", errors);
            ex.printStackTrace();  
        }
        return bean;              
    }



    /**
     * Get the repository connection from the connection service.
     * @param req HTTPServletRequest
     * @return Connection
     * @throws SQLException
     */
    private Connection getReposConnection( HttpServletRequest req )
        throws SQLException
    {
        // The ConnectionService singleton supplies the repository connection for this request;
        // callers cast it to EMConnection for the credentials segment setup.
        ConnectionService cs = ConnectionService.getInstance();
        return cs.getConnection(req);
    }

    protected String getDefaultPage(PageInfo pageInfo)
    {
        // The default page depends only on the version flag of the StatsBean: index 174 when
        // getIfVersion10OrHigher is true, otherwise 190, the same split handleStart makes when it
        // sets the page index.
        StatsBean bean = (StatsBean) getBean(pageInfo);
        if (bean.getIfVersion10OrHigher())
            return DBJobParams.pageNames[174];
        return DBJobParams.pageNames[190];
    }
    
    protected String getNewPage(PageInfo pageInfo)
    {
        return getDefaultPage(pageInfo);
    }
    
    public String onEvent(String event, PageInfo pageInfo)
    {
        // pageName stays null for any event without a branch, and handlers that install a
        // PageForward also return null, so a null result means either a forward was set or no page
        // was chosen here.
        String pageName = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        // A missing or empty event, as on a page reload, goes to onNullEvent, which only acts for
        // the schema search page.
        if ((event == null) || event.equals(""))
        {
            // no event, e.g. when refreshing or reloading a page
            return onNullEvent(pageInfo);
        }
        else if (event.equals("launch"))
        {
            try
            {
                // handleStart resets the launch state from the request; its exceptions are only
                // logged and its returned page is ignored, because the page actually shown comes
                // from handleLaunchWizard.
                handleStart(pageInfo);
            }
            catch (ServletException e1)
            {
                s_log.error(e1.getMessage(), e1);
            }
            catch (IOException e2)
            {
                s_log.error(e2.getMessage(), e2);
            }
            pageName = handleLaunchWizard(pageInfo);
            // Makes sure the selected objects or selected schemas bean is cached when the launch
            // lands on index 172 or 183; any other page name leaves the cache untouched.
            initializeSelectedBean(pageInfo,pageName );
        }
        else if (event.equals("jobDetailReport"))
        {
            pageName = handleJobDetailReport(pageInfo);
        }
        else if (event.equals("configure"))
        {
            pageName = handleConfigure(pageInfo);
        }
        else if (event.equals("viewLastAutoTask"))
        {
            pageName = handleViewLastAutoTask(pageInfo);
        }
        else if (event.equals("showWindowDetails"))
        {
            pageName = handleShowWindowDetails(pageInfo);
        }
        else if (event.equals("viewReportObjectsAnalyzed"))
        {
            pageName = handleViewReportObjAnalyzed(pageInfo);
        }
        else if (event.equals("viewAutoObjProc") || event.equals("autoObjectsSearch"))
        {
            // The first view and a later search on the automatic objects page share one handler,
            // which reloads the list unless the request carries reset=no.
            pageName = handleViewAutoObjProc(pageInfo);
        }
        else if (event.equals("editPreferences"))
        {
            pageName = handleEditPreferences(pageInfo);
        }
        else if (event.equals("resetDefaults"))
        {
            pageName = handleResetDefaults(pageInfo);
        }
        else if (event.equals("editCancel"))
        {
            pageName = handleEditCancel(pageInfo);
        }
        else if (event.equals("editOk"))
        {
            pageName = handleEditOk(pageInfo);
        }
        else if (event.equals("editShowSql"))
        {
            pageName = handleEditShowSQL(pageInfo);
        }
        else if (event.equals("editShowSqlOk"))
        {
            pageName = handleEditShowSQLOk(pageInfo);
        }
        else if (event.equals("addSchemaObjects"))
        {
            pageName = handleAddSchemaObjects(pageInfo);
        }
        else if (event.equals("addSchemaObjectsCancel"))
        {
            pageName = handleAddSchemaObjectsCancel(pageInfo);
        }
        else if (event.equals("addSchemaObjectsOk"))
        {
            pageName = handleAddSchemaObjectsOK(pageInfo);
        }
        else if (event.equals("addSchemaObjectsSearch"))
        {
            pageName = handleAddSchemaObjectsSearch(pageInfo);
        }
        else if (event.equals("removeSchemaObjects"))
        {
            // The page name is fixed before the removal runs; handleRemoveSchemaObject returns
            // nothing and the user stays on the selected objects page, index 172.
            pageName = DBJobParams.pageNames[172];
            handleRemoveSchemaObject(pageInfo);
        }
        else if (event.equals("addSchema"))
        {
            pageName = handleAddSchema(pageInfo);
        }
        else if (event.equals("addSchemaCancel"))
        {
            pageName = handleAddSchemaCancel(pageInfo);
        }
        else if (event.equals("addSchemaOk"))
        {
            pageName = handleAddSchemaOK(pageInfo);
        }
        else if (event.equals("addSchemaSearch"))
        {
            pageName = handleAddSchemaSearch(pageInfo);
        }
        else if (event.equals("removeSchema"))
        {
            // Same pattern for schemas: the page stays at index 183 while handleRemoveSchema drops
            // the row named by the objId parameter.
            pageName = DBJobParams.pageNames[183];
            handleRemoveSchema(pageInfo);
        }
        else if (event.equals("showSQL"))
        {
            pageName = handleShowSql(pageInfo);
        }
        else if (event.equals("showSQLOK"))
        {
            pageName = handleShowSqlOk(pageInfo);
        }
        else if (event.equals("hide"))
        {
            StatsBean statsBean = (StatsBean) getBean(pageInfo);
            String source = request.getParameter("source");
            // Only the optionsHideShow source is acted on; the form is bound first so values
            // already typed survive the toggle, then the flag hides the options and the wizard
            // returns to index 171.
            if (source.equals("optionsHideShow"))
            {
                onSubmitForm(pageInfo);
                statsBean.setOptionsHideShow(false);
                int pageIdx = 171;
                pageName = DBJobParams.pageNames[pageIdx];
                setPageNameIndex(pageInfo, pageIdx);
            }
        }
        else if (event.equals("show"))
        {
            StatsBean statsBean = (StatsBean) getBean(pageInfo);
            String source = request.getParameter("source");
            if (source.equals("optionsHideShow"))
            {
                // Mirror of the hide branch: posted values are bound first, then the options
                // section is shown again on page index 171.
                onSubmitForm(pageInfo);
                statsBean.setOptionsHideShow(true);
                int pageIdx = 171;
                pageName = DBJobParams.pageNames[pageIdx];
                setPageNameIndex(pageInfo, pageIdx);
            }
        }
        else if (event.equals("saveDefaults"))
        {
            pageName = handleSaveDefaults(pageInfo);
        }
        else if (event.equals("editCancel"))
        {
            pageName = handleEditCancel(pageInfo);
        }
        else if (event.equals("refreshOptions"))
        {
            // Rebinds the form and reopens index 171 with a fresh page sequence, so step counting
            // restarts from the first wizard page.
            onSubmitForm(pageInfo);
            int pageNameIdx = 171;
            pageName = DBJobParams.pageNames[pageNameIdx];
            setPageNameIndex(pageInfo, pageNameIdx);
            resetPageSequence(pageInfo);
        }
        else if (event.equals("changeRepeatType") || event.equals("changeMonthInYear")
                || event.equals("removeDateInYear") || event.equals("addRows")
                || event.equals("changeInterval"))
        {
            // These schedule-editing events only change the posted form, so the values are bound
            // and the same page, as named by the request, is drawn again.
            onSubmitForm(pageInfo);
            pageName = request.getParameter("pageName");
        }
        else if (event.equals("go") || event.equals("show_win") || event.equals("show_sched")
                || event.equals("getAgent") || event.equals("doSubmit"))
        {
            // For these scheduler events the request names the page to return to; the form is
            // bound only when that page is index 181, the page whose fields onSubmitForm binds
            // into the scheduler Job.
            pageName = request.getParameter("pageName");
            if (pageName != null) 
            {
                if (pageName.equals(DBJobParams.pageNames[181])) 
                {
                    onSubmitForm(pageInfo);
                }
            }            
        }
        else if (event.equals("changeSched"))
        {
            // set the dest pointer so we return to org pages when the
            // search is done
            Job job = (Job) getJobBean(pageInfo);
            // Marks the schedule-type bean as being in schedule search and gives the pop-up a
            // script that reloads the caller's schedule fields once a choice is made; the page
            // name is the literal sched.
            job.getScheduleTypeBean().setSchedSearch(true);
            request
                    .setAttribute(
                            "schedDest",
                            "javascript:lovSelectReload(window.opener, window.opener.document.scheduleForm.scheduleSchema, window.opener.document.scheduleForm.scheduleName)");
            pageName = "sched";
        }
        else if (event.equals("changeWin"))
        {
            // set the dest pointer so we return to org pages when the
            // search is done
            Job job = (Job) getJobBean(pageInfo);
            // Same approach for windows: the window-search flag is set and the pop-up gets a
            // script that reloads the window name field of the schedule form.
            job.getScheduleTypeBean().setWinSearch(true);
            request
                    .setAttribute(
                            "winDest",
                            "javascript:lovSelectReload(window.opener,  window.opener.document.scheduleForm.windowName)");
            pageName = "win";
        }
        else if (event.equals("selectQueueName"))
        {
            Job job = (Job) getJobBean(pageInfo);
            // The queue chooser is addressed by file name, so the name is set on pageInfo as well
            // as returned.
            request.setAttribute("selectQueueDestination",
                    "javascript:lovSelect()");
            pageName = "database/instance/scheduler/selectQueuePage";
            pageInfo.setFileName(pageName);
        }
        else if ("selectAgent".equals(event))
        {
            Job job = (Job) getBean(pageInfo);
            DBScheduleBean dbsch = (DBScheduleBean) job.getScheduleBean();
            dbsch.initAgentList();
            request.setAttribute("agentFormDest", "job");
            request
                    .setAttribute("selectAgentDest",
                        "javascript:lovSelect(window.opener.document.scheduleForm.scheduleEventAgent)");
            pageName = "database/instance/scheduler/schdl/selectAgent";
            pageInfo.setFileName(pageName);
        }
        else if (event.equals("objectsSearch"))
        {
            pageName = handleObjectsSearch(pageInfo);
        }
        else if (event.equals("launchWizardContext"))
        {
            pageName = handleLaunchWizardContext(pageInfo);
        }
        else if (event.equals("exeAction"))
        {
            pageName = handleExeAction(pageInfo);
        }
        else if (event.startsWith("credseg_"))
        {
            // Credentials segment events copy posted values into the StatsBean through BeanUtils
            // and put any binding errors straight on the request, not in the message cache; the
            // requested page is returned at once, bypassing the shared return at the end.
            Hashtable errors = new Hashtable();
            Vector Checkboxes = new Vector();
            StatsBean statsBean = (StatsBean) getBean(pageInfo);
            // Handle the parameters.
            BeanUtils.setPropertiesFromRequest(statsBean, request,
                    errors, Checkboxes);
            //put any errors into the request
            if (errors != null && !errors.isEmpty()) 
            {
                // Put the errors into the request and 
                // set the messageType to indicate errors...
                request.setAttribute("messageType", "error");
                request.setAttribute("errors", errors);
            }
            return request.getParameter("pageName");                             
        }
        else if (event.equals("cancelDefaultSts"))
        {
        	// cancelDefaultSts and createDefaultSts answer the confirmation page at index 199,
        	// which handleSubmitSchedule shows when the SPA configuration is missing.
        	pageName = handleCancelDefaultSts(pageInfo);
        }
        else if (event.equals("createDefaultSts"))
        {
        	pageName = handleCreateDefaultSts(pageInfo);
        }
        else if (event.equals("showPendStatsBySch"))
        {
        	pageName = showPendingStatsBySchema(pageInfo);
        }
        else if (event.equals("publishBySchema"))
        {
        	// Publishing by schema takes two events: publishBySchema shows a confirmation for the
        	// selected row, and doPublishBySchema performs the publish and reloads the list.
        	pageName = onPublishBySchema(pageInfo);
        }
        else if (event.equals("doPublishBySchema"))
        {
        	pageName = doPublishBySchema(pageInfo);
        }
        return pageName;
    }

    private String onNullEvent(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Only a reload of the schema search page (index 184) is handled, by running the search
        // again with the current criteria; any other page returns null and leaves navigation to
        // the caller.
        String pageName = request.getParameter("pageName");
        if ((pageName != null)
                && pageName
                        .equals(DBJobParams.pageNames[184]))
        {
            return handleAddSchemaSearch(pageInfo);
        }
        return null;
    }

    /**
     * Returns the cancel URL according to the parameters if any
     */
    protected String getCancelURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        //First, look in the request for a post select cancel URL
        String requestedCancelURL = request.getParameter("cancelURL");
        // A caller-supplied cancelURL is used only when isRelativeURL accepts it; otherwise the
        // URL is rebuilt to point at the statistics console.
        if (requestedCancelURL != null && isRelativeURL(requestedCancelURL))
        {
            return requestedCancelURL;
        }

        String sname = request.getParameter("sname");
        String oname = request.getParameter("oname");
        String otype = request.getParameter("otype");
        StatsBean statsBean = (StatsBean) getBean(pageInfo);
        String pdbName = statsBean.getPDBName(pageInfo);        
        String targetName = request.getParameter( "target" );
        String targetType = request.getParameter( "type" );
        // When the StatsBean resolves a pluggable database, the link targets that PDB with type
        // oracle_pdb instead of the request's target and type.
        if(pdbName!=null)
        {
            targetName=pdbName;
            targetType="oracle_pdb";
        }

        // Only object parameters actually sent are copied, and event=start makes the console begin
        // a new view. Example: sname=HR and target=db1 produce the entries event, sname, target
        // and type.
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("event", "start");
        if (sname != null)
        {
            props.put("sname", sname);
        }
        if (oname != null)
        {
            props.put("oname", oname);
        }
        if (otype != null)
        {
            props.put("otype", otype);
        }
        props.put("target", targetName);
        props.put("type", targetType);

        String cancelURL = "/em/faces/db-optstats-console"; 

        // URLUtil.getURL appends the map entries as query parameters to the fixed console path.
        cancelURL = URLUtil.getURL(cancelURL, props);
        return cancelURL;
    }

    protected String getHelpTopic(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();       
        // The request's pageName is used first; without it the cached page index is turned into a
        // name, so the topic follows the page being shown.
        String pageName = request.getParameter("pageName");
        StatsBean theBean = (StatsBean) getBean(pageInfo);
        String action = theBean.getActionType();
        if (pageName == null)
            pageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];

        String helpTopic = null;
        // Page-specific topics are tested first and return directly; only when no page matches
        // does the action type decide. Example: on index 176 the gathering options topic is used
        // even during a gather wizard.
        if ((pageName != null)
                && (pageName.equals(DBJobParams.pageNames[174]) 
                    || pageName.equals(DBJobParams.pageNames[190])))
        {            
            return "oemdba_consens_manage_optimizer_statistics_page";
        }
        else if ((pageName != null)
                && (pageName.equals(DBJobParams.pageNames[176])))
        {            
            return "oemdba_consens_global_statistics_gathering_options_page";
        }
        else if ((pageName != null)
                && (pageName.equals(DBJobParams.pageNames[195])))
        {            
            return "oemdba_consens_objects_analyzed_page";
        }
        else if ((pageName != null)
                && (pageName.equals(DBJobParams.pageNames[192])))
        {            
            return "oemdba_consens_object_statistics_page";
        }
        else if (action.equals("gather"))
        {
            helpTopic = "oemdba_consens_gather_statistics_wizard";
        }
        else if (action.equals("delete"))
        {
            helpTopic = "oemdba_consens_delete_statistics_wizard";
        }
        else if (action.equals("restore"))
        {
            helpTopic = "oemdba_consens_restore_statistics_wizard";
        }
        else if (action.equals("lock"))
        {
            helpTopic = "oemdba_consens_lock_statistics_wizard";
        }
        else if (action.equals("unlock"))
        {
            helpTopic = "oemdba_consens_unlock_statistics_wizard";
        }
        else
            helpTopic = "oemdba_consens_manage_optimizer_statistics_page";
        return helpTopic;
    }
              
    /**
     * This function sets help topics
     * 
     * @param pageInfo
     *            PageInfo
     * @return PageForward
     * @throws IOException
     * @throws ServletException
     */
    protected PageForward prepareData(PageInfo pageInfo) throws IOException,
            ServletException
    {
        // The help topic is registered on the request before the parent's prepareData runs.
        String helpTopic = getHelpTopic(pageInfo);
        Help.setHelpTopic(pageInfo.getServletRequest(), helpTopic);
        return super.prepareData(pageInfo);
    }

    protected String getMaintPageCancelURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // A URL stored by setUpSearchPageCancelURL takes precedence, so after an action launched
        // from a search page the user returns to that search with its cached results.
        StatsBean theBean = (StatsBean) getBean(pageInfo);
        if (theBean.getMaintPageCancelURL() != null)
        {
            return theBean.getMaintPageCancelURL();
        }

        String requestedMaintCancelURL = request.getParameter("maintCancelURL");
        // The next choice is a maintCancelURL parameter that isRelativeURL accepts; values with a
        // scheme or host are skipped.
        if (requestedMaintCancelURL != null && isRelativeURL(requestedMaintCancelURL))
        {
            return requestedMaintCancelURL;
        }

        String sname = request.getParameter("sname");
        String oname = request.getParameter("oname");
        String otype = request.getParameter("otype");
        // Unlike getCancelURL, the rebuilt link carries the request's cancelURL onward, so the
        // console page can still offer its own cancel destination.
        String cancelURL = request.getParameter("cancelURL");
        StatsBean statsBean = (StatsBean) getBean(pageInfo);
        String pdbName = statsBean.getPDBName(pageInfo);        
        String targetName = request.getParameter( "target" );
        String targetType = request.getParameter( "type" );
        if(pdbName!=null)
        {
            targetName=pdbName;
            targetType="oracle_pdb";
        }

        HashMap<String, String> props = new HashMap<String, String>();
        props.put("event", "start");
        if (sname != null)
        {
            props.put("sname", sname);
        }
        if (oname != null)
        {
            props.put("oname", oname);
        }
        if (otype != null)
        {
            props.put("otype", otype);
        }
        if (cancelURL != null)
        {
            props.put("cancelURL", cancelURL);
        }
        props.put("target", targetName);
        props.put("type", targetType);

        String maintPageCancelURL = "/em/faces/db-optstats-console";
        maintPageCancelURL = URLUtil.getURL(maintPageCancelURL, props);
        return maintPageCancelURL;
    }

    /**
     * Tells whether the URL points into this application, i.e. has no
     * scheme and no host part.
     */
    private static boolean isRelativeURL(String url)
    {
        // Any control character or backslash anywhere in the value rejects it outright, before
        // trimming.
        for (int i = 0; i < url.length(); i++)
        {
            if (url.charAt(i) < ' ' || url.charAt(i) == '\\')
                return false;
        }
        String u = url.trim();
        // A leading double slash is a network-path reference that names a host, so it is not
        // treated as relative.
        if (u.startsWith("//"))
            return false;
        int colon = u.indexOf(':');
        if (colon < 0)
            return true;
        for (int i = 0; i < colon; i++)
        {
            char c = u.charAt(i);
            if (c == '/' || c == '?' || c == '#')
                return true;
        }
        return false;
    }
   
  
  /**
   * @see oracle.sysman.db.util.DBJobController#handleStart(PageInfo)
   */
  protected String handleStart(PageInfo pageInfo)
    throws ServletException, IOException
    {
      // ***** get the request object from the pageInfo ****************
      HttpServletRequest request = pageInfo.getServletRequest();

      // The parent resets the job state first; a non-empty pageNum parameter is cached so
      // getNavigatorPath can later pass it to DBMonitoringLinkFactory.
      super.handleStart(pageInfo);
      String pageNumStr = request.getParameter("pageNum");
      if (pageNumStr != null && ! pageNumStr.equals(""))
        // ********* Reset the page number in the cache *******************
        setCachedObject(pageInfo, "pageNum", pageNumStr);

      // Binding the request before the StatsBean is read lets posted values reach the beans ahead
      // of the version and object checks below.
      onSubmitForm(pageInfo);   // Perform the parameter injection
      
      DBJobParams.initPageNames();
    
      // ******************* Prepare a Return Page *************************
      String pageName;

      StatsBean statsBean = (StatsBean)getBean(pageInfo);

      // if this is version 12 or higher, get the job information
      if (statsBean.getIfVersion12OrHigher())
           statsBean.getOptJobListStatsReport(pageInfo);
        
      // Version 10 or higher starts on index 174 and loads the defaults, fetching the automatic
      // task details when below version 11; older targets start on index 190 without defaults.
      int firstPageNameIdx;
      // Get first page ready for statistics gathering
      if(statsBean.getIfVersion10OrHigher())
      {
        firstPageNameIdx = 174;
        pageName = DBJobParams.pageNames[firstPageNameIdx];
        
        // Before 11g, get the information on the automatic statistics task
        if (!statsBean.getIfVersion11OrHigher())
          statsBean.getAutoTaskInfo();

        // Loading defaults here means later gather wizards and the preferences page find
        // getDefaultParams already populated.
        statsBean.initializeDefaults();
      }
      else  // Database older than 10g
      {
        firstPageNameIdx = 190;
        pageName = DBJobParams.pageNames[firstPageNameIdx];
        
      }

      // ********* Set the page name index *******************
      setPageNameIndex(pageInfo, firstPageNameIdx);

      
      // ********* Reset the page title *******************
      statsBean.setPageHeader(statsBean.getMessage("ACTION_HDR"));

      // *******************************************************************
      // ************** Retrieve parameters for an object selected on the
      // ************** search page.
      // *******************************************************************
      String sname = request.getParameter("sname");
      // sname and oname are stored even when absent, which clears values left by an earlier
      // launch.
      statsBean.setSname(sname);
      String oname = request.getParameter("oname");
      statsBean.setOname(oname);
      // otype is mapped to the bean's vocabulary case-insensitively: TABLE becomes tables and
      // INDEX becomes indexes; other types leave the object type as it was. The
      // launched-from-search flag needs all three parameters.
      String otype = request.getParameter("otype");

      // Set object type in bean
      if (otype != null && otype.equalsIgnoreCase("TABLE"))
        statsBean.setObjType("tables");

      // Set object type in bean
      else if (otype != null && otype.equalsIgnoreCase("INDEX"))
        statsBean.setObjType("indexes");

      // Launched from the database objects search page
      if (sname != null && oname != null && otype != null)
        statsBean.setLaunchedFromDBObjectsSearch(true);

      return pageName;
    }

  private  String handleConfigure(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // ****** Create or retrieve the job *********
    String name = Job.class.getName();

    // Cache key for the job
    name = name + "_" + "SYS" + "." + "GATHER_STATS_JOB";

    // The Job is cached under its class name plus _SYS.GATHER_STATS_JOB, so repeated configure
    // requests reuse the loaded scheduler job.
    Job job = (Job)getCachedObject(pageInfo, name);

    if (job == null)
    {
      // Create a new job
      job = (Job)createJobBean(pageInfo, "SYS", "GATHER_STATS_JOB");
      // Add the bean to the cache manager
      setCachedObject(pageInfo, name, job);
    }
    else
    {
      // A cached job flagged by getNeedInit is dropped and loaded again, and the flag is cleared
      // on the fresh copy so the next visit reuses it.
      if (job.getNeedInit())
      {
        // remove this object from the cache to force reinitialization
        removeCachedObject(pageInfo, name);

        // Recreate the job
        job = (Job)createJobBean(pageInfo, "SYS", "GATHER_STATS_JOB");
        // Add the bean to the cache manager
        setCachedObject(pageInfo, name, job);
        job.setNeedInit(false);
      }
    }

    // The forward edits SYS.GATHER_STATS_JOB on the scheduler job page; appendParams copies target
    // and type from the current request so the job page stays on the same target.
    HashMap props = new HashMap();

    props.put("sname", "SYS");
    props.put("oname", "GATHER_STATS_JOB");
    props.put("event", "edit");

    // Get the destination URL for the page
    String destUrl = ServletUtil.getServletContextPath( request, "database/instance/schr/job");

    destUrl = URLUtil.getURL(destUrl, props);
    
    destUrl = ParamUtil.appendParams(destUrl, "target,type", request);
    // Create a page forward with the built destination
    PageForward pf = new PageForward(destUrl, true);

    // Set the page forward in the PageInfo object
    setPageForward(pageInfo, pf);

    // null tells onEvent that a PageForward has been set instead of a page name.
    return(null);

  }

  private String handleViewLastAutoTask(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Same scheduler job page, this time in view mode and with pageName=scheduled.
    HashMap props = new HashMap();

    props.put("sname", "SYS");
    props.put("oname", "GATHER_STATS_JOB");
    props.put("event", "view");
    props.put("pageName", "scheduled");

    // Get the destination URL for the page
    String destUrl = ServletUtil.getServletContextPath( request, "database/instance/schr/job");
    destUrl = URLUtil.getURL(destUrl, props);

    destUrl = ParamUtil.appendParams(destUrl, "target,type", request);
    // Create a page forward with the built destination
    PageForward pf = new PageForward(destUrl, true);

    // Set the page forward in the PageInfo object
    setPageForward(pageInfo, pf);

    return(null);
  }
  
  private String handleShowWindowDetails(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    HashMap props = new HashMap();

    StatsBean bean = (StatsBean)getBean(pageInfo);

    // The window to show is the one the StatsBean recorded for the next automatic run.
    props.put("oname", bean.getNextRunWindow());
    props.put("event", "edit");  

    String destUrl = null;
    // Schedule type WINDOW opens the window page and WINDOW_GROUP the window-group page, both in
    // edit mode for that name.
    if (bean.getAutoTaskScheduleType() != null && bean.getAutoTaskScheduleType().equals("WINDOW"))
    {
        // Get the destination URL for the page
        destUrl = ServletUtil.getServletContextPath( request, "database/instance/schr/window");
        destUrl = URLUtil.getURL(destUrl, props);
    }
    else if (bean.getAutoTaskScheduleType() != null && bean.getAutoTaskScheduleType().equals("WINDOW_GROUP"))
    {
        destUrl = ServletUtil.getServletContextPath( request, "database/instance/schr/windowGroup");
        destUrl = URLUtil.getURL(destUrl, props);                
    }
        
    destUrl = ParamUtil.appendParams(destUrl, "target,type", request);
    
    // Create a page forward with the built destination
    PageForward pf = new PageForward(destUrl, true);

    // Set the page forward in the PageInfo object
    setPageForward(pageInfo, pf);

    return(null);
  }
  
  private String handleEditCancel(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // forward=true marks a cancel from inside the wizard, which calls the parent's onCancel
    // directly, so this class's onCancel override and its resetBean are not the ones invoked.
    String forward = request.getParameter("forward");

    // Handle the case of a wizard cancel
    if ("true".equals(forward))
    {
      return( super.onCancel(pageInfo));
    }

    int pageIdx = 174;
    StatsBean statsBean = (StatsBean)getBean(pageInfo);
    

    // ************ Return to the statistics console **********
    String sname = request.getParameter("sname");
    String oname = request.getParameter("oname");
    String otype = request.getParameter("otype");
    String cancelURL = request.getParameter("cancelURL");
    // Otherwise the user returns to the console, keeping the object and cancel parameters and
    // switching to the PDB target when one applies.
    String pdbName = statsBean.getPDBName(pageInfo);
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    if( pdbName != null )
    {
       targetName = pdbName;
       targetType = "oracle_pdb";
    }

    Hashtable pageParams = new Hashtable();
    if (sname != null)
      pageParams.put("sname", sname);
    if (oname != null)
      pageParams.put("oname", oname);
    if (otype != null)
      pageParams.put("otype", otype);
    if (cancelURL != null)
      pageParams.put("cancelURL", cancelURL);
    pageParams.put("target", targetName);
    pageParams.put("type", targetType);

    String destPage = "/em/faces/db-optstats-console";

    String url = URLUtil.getURL(destPage, pageParams, null);

    PageForward pf = new PageForward(url, true);

    setPageForward(pageInfo, pf);

    return (null);
  }

  private String handleEditPreferences(PageInfo pageInfo)
  {
    // Get the bean
    HttpServletRequest request = pageInfo.getServletRequest();

    // The defaults page is index 176; the page header is set before the edit copy is built.
    int pageIdx = 176;
    String pageName = DBJobParams.pageNames[pageIdx];

    StatsBean statsBean = (StatsBean)getBean(pageInfo);
    setPageNameIndex(pageInfo, pageIdx);

    statsBean.setPageHeader(statsBean.getMessage("ACTION_GATHER_DEFAULTS"));

    // initializeDefaults runs on every visit, then the defaults are copied, so the page edits a
    // separate StatsGatherOptions and the StatsBean's own defaults change only when handleEditOk
    // or handleSaveDefaults saves them.
    statsBean.initializeDefaults();
    // Create a copy of the default params bean to bind to the defaults page
    StatsGatherOptions defaultParamBean = statsBean.getDefaultParams();
    StatsGatherOptions editDefaultParamBean = new StatsGatherOptions(defaultParamBean);

    // The copy is published on the request for this render and cached under editDefaultsBean,
    // where getEditDefaultsBean finds it for the OK, show-SQL and render steps.
    request.setAttribute("editDefaultsBean", editDefaultParamBean);

    setCachedObject(pageInfo, "editDefaultsBean", editDefaultParamBean);

    // Set the url to go back to on local cancel
    request.setAttribute("localDest", OptionsController.getDefaultURL(pageInfo));
   
    return (pageName);
  }
  
  private String handleResetDefaults(PageInfo pageInfo)
  {
    // Get the bean
    HttpServletRequest request = pageInfo.getServletRequest();

    int pageIdx = 176;
    String pageName = DBJobParams.pageNames[pageIdx];

    StatsBean statsBean = (StatsBean)getBean(pageInfo);
    setPageNameIndex(pageInfo, pageIdx);

    statsBean.setPageHeader(statsBean.getMessage("ACTION_GATHER_DEFAULTS"));

    // Call to reset to the default defaults
    String errorReset = statsBean.resetDefaults();
    // resetDefaults returns an error text or null; on error the page is drawn again without
    // rebuilding the edit copy, so the previous edits remain visible.
    if (errorReset != null)
    {
      // ********* Something went wrong - alert the user ************
      putErrorOnCache(pageInfo, errorReset);
      return(pageName);
    }
    else
    {
      // On success a confirmation is queued and the edit copy is rebuilt from the freshly reset
      // defaults.
      putConfirmationOnCache(pageInfo, statsBean.getMessage("OPTIONS_RESET"));
    }

    statsBean.initializeDefaults();
    // Create a copy of the default params bean to bind to the defaults page
    StatsGatherOptions defaultParamBean = statsBean.getDefaultParams();
    StatsGatherOptions editDefaultParamBean = new StatsGatherOptions(defaultParamBean);

    request.setAttribute("editDefaultsBean", editDefaultParamBean);

    setCachedObject(pageInfo, "editDefaultsBean", editDefaultParamBean);

    // Set the url to go back to on local cancel
    request.setAttribute("localDest", OptionsController.getDefaultURL(pageInfo));
   
    return (pageName);
  }
  
  private String handleViewReportObjAnalyzed(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // reset=no asks to keep cached search results; setUpSearchPageCancelURL builds its return
    // links with exactly that value.
    String reset = request.getParameter("reset");

    int pageIdx = 192;
    String pageName = DBJobParams.pageNames[pageIdx];

    StatsBean statsBean = (StatsBean)getBean(pageInfo);
    setPageNameIndex(pageInfo, pageIdx);

    statsBean.setPageHeader(statsBean.getMessage("OBJECT_STATUS"));
    
    // The report bean follows the StatsBean's search type: histogram, column and columnParts reuse
    // their cached beans as they are; every other type shows the objects analyzed table.
    if ("histogram".equals(statsBean.getSearchType()))
    {
      StatsReportHistogramBean statsReportHistogramBean = (StatsReportHistogramBean)getStatsReportHistogramBean(pageInfo);

      // Set up a bean on the next page for the search result
      setCachedObject(pageInfo, "statsReportHistogramBean", statsReportHistogramBean);

      // Set up for the return page
      request.setAttribute("statsReportHistogramBean", statsReportHistogramBean);
    }
    else if ("column".equals(statsBean.getSearchType()) || "columnParts".equals(statsBean.getSearchType())) 
    {    
      StatsReportColumnBean statsReportColumnBean = (StatsReportColumnBean)getStatsReportColumndBean(pageInfo);

      // Set up a bean on the next page for the search result
      setCachedObject(pageInfo, "statsReportColumnBean", statsReportColumnBean);

      // Set up for the return page
      request.setAttribute("statsReportColumnBean", statsReportColumnBean);
    }
    else
    {

      // Only the exact value no keeps the cached bean; a missing or different value creates a new
      // empty singleSelect table with the no-search text and clears the schema object search
      // criteria. Example: reset=yes starts over.
      StatsReportObjAnalyzedBean statsReportObjAnalyzedBean;
      // Get the selected object list
      if (reset != null && !reset.equals("") && reset.equals("no"))
        statsReportObjAnalyzedBean = (StatsReportObjAnalyzedBean)getStatsReportObjAnalyzedBean(pageInfo);
      else // Create a new search bean
      {
        statsReportObjAnalyzedBean = new StatsReportObjAnalyzedBean("singleSelect", NLSUtil.getClientLocale(request));
        statsReportObjAnalyzedBean.setAlternateText(statsBean.getMessage("NO_SEARCH"));
        statsBean.resetSchemaObjectsSearchCriteria();
      }
      
      // Set up a bean on the next page for the search result
      setCachedObject(pageInfo, "statsReportObjAnalyzedBean", statsReportObjAnalyzedBean);

      // Set up for the return page
      request.setAttribute("statsReportObjAnalyzedBean", statsReportObjAnalyzedBean);
    }
    
   
    return (pageName);
  }
  
  private String handleJobDetailReport(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    int pageIdx = 197;
    String pageName = DBJobParams.pageNames[pageIdx];

    StatsBean statsBean = (StatsBean)getBean(pageInfo);
    setPageNameIndex(pageInfo, pageIdx);

    // Loads the job detail report into the StatsBean for page index 197; no table bean is cached
    // here.
    statsBean.setPageHeader(statsBean.getMessage("OPT_JOB_DETAIL_REPORT"));
    
    // Load the job detail report
    statsBean.getOptJobDetailReport(pageInfo);
    
    return pageName;
  }
  
  private String handleViewAutoObjProc(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String reset = request.getParameter("reset"); 

    // Form values are bound before the search bean runs, so criteria typed on the page reach the
    // StatsBean.
    onSubmitForm(pageInfo);   // Perform the parameter injection
    
    Hashtable errors = new Hashtable();

    int pageIdx = 195;
    String pageName = DBJobParams.pageNames[pageIdx];

    StatsBean statsBean = (StatsBean)getBean(pageInfo);
    setPageNameIndex(pageInfo, pageIdx);

    statsBean.setPageHeader(statsBean.getMessage("AUTO_OBJECTS_ANALYZED"));

  
    // Get the search bean
    StatsAutoObjProcBean statsAutoObjProcBean = (StatsAutoObjProcBean)getStatsAutoObjProcBean(pageInfo);
     
    // Unless asked not to reset, reload the object list from the start
    if (reset == null || reset.equals("") || !reset.equals("no"))
    {
      // Unless reset=no, the list restarts at row 1 and init reruns the query; a returned warning
      // or error is queued together with the entries init put in errors. With reset=no the cached
      // rows and page position stay.
      statsAutoObjProcBean.setStartIndex(1);
      String returnType = statsAutoObjProcBean.init(pageInfo, errors, statsBean);
      if (returnType != null && returnType.equals("warning"))
        putWarningOnCache(pageInfo, errors);
      else if(returnType != null && returnType.equals("error"))
        putErrorOnCache(pageInfo, errors);
    }


    // Set up for the return page   
    request.setAttribute("statsAutoObjProcBean", statsAutoObjProcBean);

    // Set up a bean on the next page for the search result
    setCachedObject(pageInfo, "statsAutoObjProcBean", statsAutoObjProcBean);

    return (pageName);
  }
  

  private String handleEditOk(PageInfo pageInfo)
  {
    // Get the bean
    HttpServletRequest request = pageInfo.getServletRequest();

    // The edit copy cached by handleEditPreferences receives the posted values; binding errors
    // collect in the same table that validateDefaultParams adds to.
    StatsGatherOptions editDefaultBean = (StatsGatherOptions)getEditDefaultsBean(pageInfo);

    // ************* Populate the bean from the request ****************
    Hashtable errors = new Hashtable();

    BeanUtils.setPropertiesFromRequest(editDefaultBean, request , errors);

    // Get the name of the return page if any
    String pageName = request.getParameter("pageName");
    
    // Get the bean and validate 
    StatsBean bean = (StatsBean)getBean(pageInfo);
    
    bean.validateDefaultParams(editDefaultBean, errors);
     
    // Any binding or validation error keeps the user on the posted page with a summary message
    // plus the field errors.
    if (!errors.isEmpty())
    {
      putErrorOnCache(pageInfo, getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"), errors);

      return (pageName);
    }

    //  **************** So the data is OK - Attempt the update *********** 
     
    String sqlEdit = bean.createEditDefaultsSql(editDefaultBean);
    
    // An empty SQL string means the edited values equal the current defaults, so nothing is saved
    // and an informational message is shown instead.
    if (sqlEdit.length() == 0)
    {
      // No change was made to the options
      putInformationOnCache(pageInfo, getDBObjectMessage(pageInfo, "RESTORED_ORIGINAL"));
      return (pageName);
    }
    
    // ********** Save default parameters *********************************
    String errorEdit = bean.saveDefaultParams(editDefaultBean);
    // saveDefaultParams returns an error text or null; only null lets the flow leave the page.
    if (errorEdit != null)
    {
      // ********* Something went wrong - alert the user ************
      putErrorOnCache(pageInfo, errorEdit);
      return (pageName);
    }
    
    String sname = request.getParameter("sname");
    String oname = request.getParameter("oname");
    String otype = request.getParameter("otype");
    String cancelURL = request.getParameter("cancelURL");
    String pdbName = bean.getPDBName(pageInfo);
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    if( pdbName != null )
    {
       targetName = pdbName;
       targetType = "oracle_pdb";
    }

    Hashtable pageParams = new Hashtable();
    if (sname != null)
      pageParams.put("sname", sname);
    if (oname != null)
      pageParams.put("oname", oname);
    if (otype != null)
      pageParams.put("otype", otype);
    if (cancelURL != null)
      pageParams.put("cancelURL", cancelURL);
    pageParams.put("event", "start");
    pageParams.put("target", targetName);
    pageParams.put("type", targetType);
    pageParams.put("compartmentKey", RootController.getCompartmentKey(pageInfo, StatsController.class.getName()));

    // These one-shot values are read by setRequestAttributes when the console request arrives with
    // event=start and are then cleared, so the confirmation appears once.
    setCachedObject(pageInfo, "displayConfirmation", "true");
    setCachedObject(pageInfo, "jobAction", bean.getMessage("OPTIONS_UPDATED"));

    String destPage = "/em/faces/db-optstats-console";

    String url = URLUtil.getURL(destPage, pageParams, null);

    PageForward pf = new PageForward(url, true);

    setPageForward(pageInfo, pf);

    return (null);
  }

   private String handleSaveDefaults(PageInfo pageInfo)
  {
   
    HttpServletRequest request  = pageInfo.getServletRequest();

    // Unlike handleEditOk, the values come from the form bound into the StatsBean, and
    // createEditDefaultBean builds the options bean from them.
    onSubmitForm(pageInfo);   // Perform the parameter injection
    
    // Get the name of the return page if any
    String pageName = request.getParameter("pageName");

    
    // Get the bean and validate 
    StatsBean bean = (StatsBean)getBean(pageInfo);
    StatsGatherOptions editDefaultBean = bean.createEditDefaultBean();
   
    // Get the errors Hashtable and populate with any properties
    // that are in error.
    Hashtable errors = new Hashtable();
    
    bean.validateDefaultParams(editDefaultBean, errors);
     
    if (!errors.isEmpty())
    {
      putErrorOnCache(pageInfo, getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"), errors);

      return (pageName);
    }

     //  **************** So the data is OK - Attempt the update *********** 
     
     String sqlEdit = bean.createEditDefaultsSql(editDefaultBean);
     
     // No difference from the current defaults gives an informational message and no save.
     if (sqlEdit.length() == 0)
     {
       // No change was made to the options
       putInformationOnCache(pageInfo, getDBObjectMessage(pageInfo, "RESTORED_ORIGINAL"));
       return (pageName);
     }
     
     // ********** Save default parameters *********************************
     String errorEdit = bean.saveDefaultParams(editDefaultBean);
     if (errorEdit != null)
     {
       // ********* Something went wrong - alert the user ************
       putErrorOnCache(pageInfo, errorEdit);
       return (pageName);
     }

     // The user stays on the same page with a confirmation rather than being forwarded to the
     // console.
     putConfirmationOnCache(pageInfo, bean.getMessage("DEFAULTS_SAVE_CONFIRM"));

     return ( pageName );  
    }
   
   private String handleEditShowSQL(PageInfo pageInfo)
   {
     // Get the bean
     HttpServletRequest request = pageInfo.getServletRequest();
 
     // Binding and validation match handleEditOk, so the preview reflects exactly what OK would
     // save.
     StatsGatherOptions editDefaultBean = (StatsGatherOptions)getEditDefaultsBean(pageInfo);
 
     // ************* Populate the bean from the request ****************
     Hashtable errors = new Hashtable();
 
     BeanUtils.setPropertiesFromRequest(editDefaultBean, request , errors);
 
     // Get the name of the return page if any
     String pageName = request.getParameter("pageName");
     
     // Get the bean and validate 
     StatsBean bean = (StatsBean)getBean(pageInfo);
    
     bean.validateDefaultParams(editDefaultBean, errors);
     
     if (!errors.isEmpty())
     {
       putErrorOnCache(pageInfo, getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"), errors);

       return (pageName);
     }
     
     // The show-SQL flag is set on the StatsBean before createEditDefaultsSql builds the text.
     bean.setShowSQL(true);
     
     String sqlEdit = bean.createEditDefaultsSql(editDefaultBean);
     if(sqlEdit.length() == 0)
     {
       putInformationOnCache(pageInfo, getDBObjectMessage(pageInfo, "RESTORED_ORIGINAL"));
       return (pageName);
     }
     
     // With a non-empty script the preview page, index 187, is shown under its own header.
     int pageIdx = 187;
     pageName = DBJobParams.pageNames[pageIdx];
     bean.setPageHeader(bean.getMessage("STATS_OPTIONS_SHOW_SQL"));
     setPageNameIndex(pageInfo, pageIdx);
     
     return ( pageName );
     
   }

   private String handleEditShowSQLOk(PageInfo pageInfo)
   {
     HttpServletRequest request = pageInfo.getServletRequest();
     
     // Returning from the preview reopens the defaults page (index 176); the cached edit copy
     // still holds the user's values, so nothing is bound again.
     int pageIdx = 176;
     String pageName = DBJobParams.pageNames[pageIdx];
 
     StatsBean statsBean = (StatsBean)getBean(pageInfo);
     setPageNameIndex(pageInfo, pageIdx);
 
     statsBean.setPageHeader(statsBean.getMessage("ACTION_GATHER_DEFAULTS"));
     
     return (pageName);
  }
   
   /**
    * Sorts the table of the current page; the otype parameter only feeds the timeout check.
    */
   protected String handleSort(PageInfo pageInfo)
   throws ServletException, IOException
 {
   HttpServletRequest request = pageInfo.getServletRequest();

   // cache manager timeout needs to be taken care of in handleSort
   String otype = null;
   // check the object type parameter
   otype = request.getParameter("otype");
   // A lost cache is handled first; when handleCacheMgrTimeout reports it, null is returned and no
   // sort happens.
   if (handleCacheMgrTimeout(pageInfo, otype))
     return(null);

   onSubmitForm(pageInfo);   // Perform the parameter injection

   // ******* Get the return page ***********************************
   String defaultPage = request.getParameter("pageName");
   // The return page is the posted pageName or, failing that, the name for the cached page index.
   if (defaultPage == null)
     // ************** Get the current return page *****************
     defaultPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
   
   try
   {
     String source = request.getParameter("source");
     // Sorting needs both the source and the column value; either one missing simply draws the
     // page again.
     if (source == null || source.equals(""))
       return(defaultPage);

     String value = request.getParameter("value");
     if (value == null || value.equals(""))
       return(defaultPage);     // Problem with the form
     
     int columnIndex = Integer.parseInt(value);
     String state = request.getParameter("state");

       
     Object theBean = getSortableBean(pageInfo, defaultPage);

     String publish = request.getParameter("publish");
     // On the objects analyzed table, a publish filter other than All shifts every column index
     // above 1 up by one so the posted index matches the bean's columns. Example: value=2 sorts
     // column 3, while value=1 stays 1.
     if (theBean != null && theBean instanceof StatsReportObjAnalyzedBean && publish != null && ! "".equals(publish) && !"All".equals(publish))
        // ******** Make sure that the column index lines up with the table columns if necessary *********
      {
        if (columnIndex > 1)
          columnIndex++;
      }
      
     
     // Only StatsUID beans sort; the second argument is true unless state is exactly ascending.
     // Example: state=ascending with value 3 calls sort(3, false). A non-numeric value ends in a
     // ServletException carrying the parse error text.
     if ( theBean != null && (theBean instanceof StatsUID))
     {
       StatsUID statsUIDBean = (StatsUID)theBean;
       statsUIDBean.sort(columnIndex, (state == null || !state.equals("ascending")));
     }

     return(defaultPage);
    }
    catch(Exception e)
    {
      // ************* Wrap the ******************************
      // ************* Exception in a ServletException *******
      throw new ServletException(e.toString());
    }
  }
   
  private String handleShowSql(PageInfo pageInfo)
  {
   
    // Binds the form, switches to the SQL page (index 188) and sets the drill-down flag;
    // handleShowSqlOk undoes both.
    onSubmitForm(pageInfo);   // Perform the parameter injection
    
    // Get the bean
    StatsBean bean = (StatsBean)getBean(pageInfo);


    int pageIdx = 188;
    String pageName = DBJobParams.pageNames[pageIdx];

    setPageNameIndex(pageInfo, pageIdx);

    bean.setDrillDown(true); 
    
    return ( pageName );  
    
  }
   
  private String handleShowSqlOk(PageInfo pageInfo)
  {
   
    onSubmitForm(pageInfo);   // Perform the parameter injection


    // Get the bean
    StatsBean bean = (StatsBean)getBean(pageInfo);


    // Back to the review page (index 180) with drill-down cleared.
    int pageIdx = 180;
    String pageName = DBJobParams.pageNames[pageIdx];

    setPageNameIndex(pageInfo, pageIdx);

    bean.setDrillDown(false); 
    
    
    return ( pageName );
    
  }
  
  private String handleConfirmDefaultSts(PageInfo pageInfo)
  {
   
    onSubmitForm(pageInfo);   // Perform the parameter injection
    
    // Get the bean
    StatsBean bean = (StatsBean)getBean(pageInfo);

    // Index 199 is the page handleSubmitSchedule shows when SPA validation finds no configuration;
    // drill-down is set while it is open.
    int pageIdx = 199;
    String pageName = DBJobParams.pageNames[pageIdx];

    setPageNameIndex(pageInfo, pageIdx);

    bean.setDrillDown(true); 
    
    return ( pageName );  
    
  }
  
  private String handleCancelDefaultSts(PageInfo pageInfo)
  {
   
    onSubmitForm(pageInfo);   // Perform the parameter injection


    // Get the bean
    StatsBean bean = (StatsBean)getBean(pageInfo);


    // Cancelling returns to index 180 and clears drill-down, leaving the wizard where it was
    // before the submit.
    int pageIdx = 180;
    String pageName = DBJobParams.pageNames[pageIdx];

    setPageNameIndex(pageInfo, pageIdx);

    bean.setDrillDown(false); 
    
    
    return ( pageName ); 
    
  }

  /**
   * Create the default settings for the target (or its current PDB)
   * and forward back to the statistics page.
   */
  private String handleCreateDefaultSts(PageInfo pageInfo) {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    // cmeTarget and cmeType name a pluggable database when the caller supplied one.
    String pdbName = request.getParameter("cmeTarget");
    String pdbType = request.getParameter("cmeType");
    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle rbSpia = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
    new HashMap<String, String>();

    // Use the current container when the target is a CDB and no PDB was given
    if (CDBUtil.isCdb(getEMConnection(pageInfo), targetName, targetType) &&
        (pdbName == null || pdbType == null)) {
      // For a container database with no PDB given, the session's PDBContainerCache supplies the
      // current container; when it has none, the CDB itself stays the target.
      PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
      PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
      if (curPDB != null) {
        pdbName = curPDB.getTargetName();
        pdbType = curPDB.getTargetType();
      }
    }

    String realTargetName = targetName;
    String realTargetType = targetType;
    // A blank PDB name is ignored, so the settings go to the request's target and type.
    if (pdbName != null && pdbName.trim().length() > 0) {
      realTargetName = pdbName;
      realTargetType = pdbType;
    }

    // OneClickSettingService receives both the repository connection and the target connection.
    try {
      OneClickSettingService.setDefaultSettings(realTargetName, realTargetType,
                                                getRepositoryConnection(pageInfo),
                                                getEMConnection(pageInfo));
    } catch (SQLException e) {
      // On failure the localized message is formatted with the SQL error text, stored under the
      // errors and messageType cache keys, and the user lands on index 180 with drill-down off,
      // the same state handleCancelDefaultSts leaves.
      Hashtable<String, String> info = new Hashtable<String, String>();
      MessageFormat mf = new MessageFormat(rbSpia.getString("FAIL_CREATE_DEFAULT_STS_ARGS"));
      String[] args = {e.getLocalizedMessage()};
      String errMsg = mf.format(args);
      info.put("mainText", errMsg);
      setCachedObject(pageInfo, "messageType", "error");
      setCachedObject(pageInfo, "errors", info);
      StatsBean bean = (StatsBean)getBean(pageInfo);
      int pageIdx = 180;
      String pageName = DBJobParams.pageNames[pageIdx];
      setPageNameIndex(pageInfo, pageIdx);
      bean.setDrillDown(false);
      s_log.error(e.getMessage(), e);
      return pageName;
    }

    String sname = request.getParameter("sname");
    String oname = request.getParameter("oname");
    String otype = request.getParameter("otype");
    String cancelURL = request.getParameter("cancelURL");
    Hashtable<String, String> pageParams = new Hashtable<String, String>();
    if (sname != null) {pageParams.put("sname", sname); }
    if (oname != null) {pageParams.put("oname", oname); }
    if (otype != null) {pageParams.put("otype", otype); }
    if (cancelURL != null) {pageParams.put("cancelURL", cancelURL); }
    // On success the browser is sent back to the statistics servlet with event=finish, the object
    // parameters and the request's target and type.
    pageParams.put("event", "finish");
    String destPage = ServletUtil.getServletContextPath(request, "database/stats/stats");
    String url = URLUtil.getURL(destPage, pageParams, null);
    String newUrl = ParamUtil.appendParams(url, "target,type", request);
    PageForward pf = new PageForward(newUrl, true);
    setPageForward(pageInfo, pf);
    return null;
  }

  private Object getViewSchedBean(PageInfo pageInfo) {
    Job job = (Job)getJobBean(pageInfo);

    // The view bean belongs to the Job's schedule-type bean; setRequestAttributes uses it on index
    // 181.
    return job.getScheduleTypeBean().getViewSchedBean();
  }

  public Object getSortableBean(PageInfo pageInfo, String defaultPage)
  {
    Object sortableBean = null;

    StatsBean bean = (StatsBean)getBean(pageInfo);

    // A null page name yields null. Indexes 172, 173 and 185 map to the selected or search
    // schema-object tables, 183 and 184 to the schema tables, 195 to the automatic objects table
    // and 305 to the schema publishing table.
    if(defaultPage != null)
    {
      if (defaultPage.equals(DBJobParams.pageNames[172]))
      {
        sortableBean = getStatsSelectedSchemaObjectsBean(pageInfo);
      }
      else if (defaultPage.equals(DBJobParams.pageNames[173]))
      {
        sortableBean = getStatsSchemaObjectsBean(pageInfo);
      }
      else if (defaultPage.equals(DBJobParams.pageNames[185]))
      {
        sortableBean = getStatsSchemaObjectsBean(pageInfo);
      }

      if (defaultPage.equals(DBJobParams.pageNames[183]))
      {
        sortableBean = getStatsSelectedSchemaBean(pageInfo);
      }
      else if (defaultPage.equals(DBJobParams.pageNames[184]))
      {
        sortableBean = getStatsSchemaBean(pageInfo);
      }
      else if (defaultPage.equals(DBJobParams.pageNames[192]))
      {
          // On index 192, only the exact search type column picks the column report bean here and
          // histogram the histogram bean; every other type, columnParts included, uses the objects
          // analyzed bean.
          if ("column".equals(bean.getSearchType()))
              sortableBean = getStatsReportColumndBean(pageInfo);
          else if ("histogram".equals(bean.getSearchType()))
              sortableBean = getStatsReportHistogramBean(pageInfo);
          else
              sortableBean = getStatsReportObjAnalyzedBean(pageInfo);
      }
      else if (defaultPage.equals(DBJobParams.pageNames[195]))
      {
        sortableBean = getStatsAutoObjProcBean(pageInfo);
      }
      else if (defaultPage.equals(DBJobParams.pageNames[305]))
      {
        sortableBean = getStatsBySchemaBean(pageInfo);
      }
    }
    return sortableBean;
  }

  private String handleLaunchWizardContext(PageInfo pageInfo) {

    HttpServletRequest request = pageInfo.getServletRequest();
    // pageName names the search page the action came from; it is both the return page on error and
    // the key for which table is read.
    String pageName = request.getParameter("pageName");

    Hashtable<String, String> errors = new Hashtable<String, String>();

    onSubmitForm(pageInfo);

    StatsBean bean = (StatsBean)getBean(pageInfo);

    String sname = "";
    String oname = "";
    String otype = "";
    String partitionName = "";
    String subPartitionName = "";
    String statLocked = "";
    String scope = "";

    /** Set the attributes of the bean to the selected object attributes */
    if (pageName.equals(DBJobParams.pageNames[192]))
    {
        // On the objects analyzed page, column 1 holds the qualified name, 0 the type, 4 the lock
        // flag and 2 the scope; the report bean converts type and scope to codes.
        StatsReportObjAnalyzedBean objBean = (StatsReportObjAnalyzedBean)getStatsReportObjAnalyzedBean(pageInfo);
        int firstRow = objBean.getStartIndex();
        // getRowIndex turns the posted relative selection into an absolute row; -1 means nothing
        // was chosen and stops with an error.
        int selectedRow = getRowIndex(pageInfo, firstRow);
        if (selectedRow != -1)
            objBean.setSelectedRowIndex(selectedRow);
        else{
            putErrorOnCache(pageInfo, bean.getMessage("TABLE_SELECTED"));
            return pageName;
        }
        String objName = (String)objBean.getDataAt(selectedRow, 1);
        parseObjName(objName, bean);
        otype = (String)objBean.getDataAt(selectedRow, 0);
        statLocked = (String)objBean.getDataAt(selectedRow, 4);
        otype = objBean.convertTypeToCode(otype, bean);
        scope = (String)objBean.getDataAt(selectedRow, 2);
        scope = objBean.convertScope(scope, bean);
    }
    else if (pageName.equals(DBJobParams.pageNames[195]))
    {
        // The automatic objects table supplies only the name (column 1) and type (column 0); scope
        // stays empty and no lock check applies.
        StatsAutoObjProcBean objBean = (StatsAutoObjProcBean)getStatsAutoObjProcBean(pageInfo);
        int firstRow = objBean.getStartIndex();
        int selectedRow = getRowIndex(pageInfo, firstRow);
        if (selectedRow != -1)
            objBean.setSelectedRowIndex(selectedRow);
        else{
            putErrorOnCache(pageInfo, bean.getMessage("TABLE_SELECTED"));
            return pageName;
        }
        String objName = (String)objBean.getDataAt(selectedRow, 1);
        parseObjName(objName, bean);
        otype = (String)objBean.getDataAt(selectedRow, 0);
        otype = objBean.convertTypeToCode(otype, bean);
    }
    // Type and scope are set before validation so validateActionWithObjectType checks the chosen
    // action against the selected object.
    bean.setObjType(otype);
    bean.setScopeAttr(scope);
    bean.validateActionWithObjectType(errors);
    if (!errors.isEmpty()) {
      putErrorOnCache(pageInfo, errors);
      return pageName;
    }
    // Objects owned by SYS need the analyze-any-dictionary privilege.
    if ("SYS".equalsIgnoreCase(bean.getSname())) {
        boolean hasPrivs = bean.getHasAnalyzeAnyDictPrivs();
        if (!hasPrivs) {
            putErrorOnCache(pageInfo, bean.getMessage("USER_PRIVS_CONTEXT"));
            return pageName;
        }
    }

    // SPECIAL HANDLING IF THE OBJECT STATISTICS ARE LOCKED.
    if (statLocked != null && statLocked.equals(bean.getMessage("YES")))
    {
      // The lock flag is compared with the localized YES text. A warning is queued and the flow
      // continues; an error stops here.
      String returnType = bean.validateActionWithObjectLock(errors);
      if ((returnType != null) && (returnType.equals("warning")))
      {
         putWarningOnCache(pageInfo, errors);
      }
      else if((returnType != null) && (returnType.equals("error")))
      {
        putErrorOnCache(pageInfo, errors);
        return pageName;
      }
    }

    /** Set information needed by search page */
    setUpSearchPageCancelURL(pageInfo, pageName, bean);
    // Publish, delete and export on private statistics open a confirmation page through
    // handlePrivateStats; every other case launches the wizard.
    String action = bean.getActionType();

    if (bean.getIsPrivate() && ("publish".equals(action) ||
        "delete".equals(action) || "export".equals(action))) {
        return handlePrivateStats(pageInfo);
    }
    return handleLaunchWizard(pageInfo);
  }

  public void setUpSearchPageCancelURL(PageInfo pageInfo, String pageName,
                                        StatsBean bean) {
    /** Set information needed by search page */
    HttpServletRequest request = pageInfo.getServletRequest();
    // Builds the URL that returns to the originating search page; reset=no makes
    // handleViewReportObjAnalyzed and handleViewAutoObjProc keep their cached results.
    String origTargetName = request.getParameter("target");
    String origTargetType = request.getParameter("type");
    String cancelURL = request.getParameter("cancelURL");
    String sname = request.getParameter("sname");
    String oname = request.getParameter("oname");
    String otype = request.getParameter("otype");
    HashMap<String, String> props = new HashMap<String, String>();

    // The event replays the view that produced the list: index 192 the objects analyzed report,
    // 195 the automatic objects list, 305 the pending statistics by schema page.
    if (pageName.equals(DBJobParams.pageNames[192])) {
      props.put("event", "viewReportObjectsAnalyzed");
    }
    else if (pageName.equals(DBJobParams.pageNames[195])) {
      props.put("event", "viewAutoObjProc");
    }
    else if (pageName.equals(DBJobParams.pageNames[305])) {
      props.put("event", "showPendStatsBySch");
    }
    if (sname != null) {props.put("sname", sname); }
    if (oname != null) {props.put("oname", oname); }
    if (otype != null) {props.put("otype", otype); }
    if (cancelURL != null) {props.put("cancelURL", cancelURL); }
    props.put("reset", "no");
    String maintPageCancelURL = ServletUtil.getServletContextPath(request,
                                                                  "database/stats/stats");
    maintPageCancelURL = URLUtil.getURL(maintPageCancelURL, props);
    maintPageCancelURL = ParamUtil.appendParams(maintPageCancelURL, "target,type",
                                                request);
    // The schema publishing page also needs the SPIA task owner, task name and comparison name
    // passed through.
    if (pageName.equals(DBJobParams.pageNames[305])) {
      maintPageCancelURL = ParamUtil.appendParams(maintPageCancelURL,
                                                  "SPIATaskOwner,SPIATaskName,SPIAComparisonName",
                                                  request);
    }
    // getMaintPageCancelURL returns this stored value ahead of any request parameter.
    bean.setMaintPageCancelURL(maintPageCancelURL);
  }

  private String handleExeAction(PageInfo pageInfo) {
     HttpServletRequest request = pageInfo.getServletRequest();
     onSubmitForm(pageInfo);
     StatsBean bean = (StatsBean)getBean(pageInfo);
     StringBuffer strbuf = new StringBuffer();
     /* Validate the export parameters */
     boolean isExportOK = bean.validateExportParam(strbuf);
     // Export parameters are checked first; on failure the error is queued and the export page is
     // shown again with its message.
     if (!isExportOK) {
        putErrorOnCache(pageInfo, strbuf.toString());
        request.setAttribute("actionMsg", bean.getPrivateStatsMsg("EXPORT_PRI_TABLE"));
        return "/database/stats/export.jsp";
     }

     // executePriStatsAction writes the outcome text into strbuf, which is queued as information
     // on success or as an error on failure.
     boolean isOK = bean.executePriStatsAction(strbuf);
     if (isOK) {
       putInformationOnCache(pageInfo, strbuf.toString());
     }
     else {
       putErrorOnCache(pageInfo, strbuf.toString());
     }

     //move to the search page
     handleObjectsSearch(pageInfo);
     // handleObjectsSearch has just rerun the search so cached results reflect the action; a
     // warning or error from that search replaces the action message in the cache. The browser
     // then goes to the stored search page URL.
     String cancelURL = bean.getMaintPageCancelURL();
     PageForward pf = new PageForward(cancelURL, true);
     setPageForward(pageInfo, pf);

     return null;
  }

  private String handlePrivateStats(PageInfo pageInfo) {

    HttpServletRequest request = pageInfo.getServletRequest();

    onSubmitForm(pageInfo);
    StatsBean bean = (StatsBean) getBean(pageInfo);

    String pageName = request.getParameter("pageName");
    String actionType = bean.getActionType();

    // Each action picks its description text; delete and publish share action.jsp, export uses
    // export.jsp.
    if ("delete".equals(actionType)) {
        request.setAttribute("actionMsg", bean.getPrivateStatsMsg("DELETE_PRI_STATS_DESC"));
        return "/database/stats/action.jsp";
    }
    else if ("publish".equals(actionType)) {
        request.setAttribute("actionMsg", bean.getPrivateStatsMsg("PUBLISH_PRI_STATS_DESC"));
        return "/database/stats/action.jsp";
    }
    else if ("export".equals(actionType)) {
        request.setAttribute("actionMsg", bean.getPrivateStatsMsg("EXPORT_PRI_TABLE"));
        String newTable = bean.getExportNewSchema();
        // A blank export schema defaults to the target user name.
        if(newTable == null || newTable.trim().equals("")){
            bean.setExportNewSchema(bean.getTargetUserName());
        }
        return "/database/stats/export.jsp";
    }

    // Any other action returns the posted page name.
    return pageName;
  }

  private String handleLaunchWizard(PageInfo pageInfo) {

    HttpServletRequest request = pageInfo.getServletRequest();

    onSubmitForm(pageInfo);

    StatsBean bean = (StatsBean) getBean(pageInfo);

    String pageName = request.getParameter("pageName");
    Hashtable<String, String> errors = new Hashtable<String, String>();

    /** Check the job privileges on version 10 or higher **/
    if(bean.getIfVersion10OrHigher()) {
      // On version 10 or higher the user must be able to create jobs; otherwise
      // getHasCreateJobPrivs fills errors and the current page stays.
      if (!bean.getHasCreateJobPrivs(errors)) {
        putErrorOnCache(pageInfo, errors);
        return pageName;
      }
    }

    // proceed to the next page
    pageName = getFirstWizardPage(pageInfo);

    return pageName;
  }


  private String getFirstWizardPage(PageInfo pageInfo) {

    String pageName = null;
    boolean launchedInContext = false;
    Hashtable errors = new Hashtable();

    //initialize the page sequence
    resetPageSequence(pageInfo);

    // The launch counts as in context only when schema, object name and object type are all set,
    // as handleStart does for launches from the object search.
    StatsBean statsBean = (StatsBean) getBean(pageInfo);
    if (statsBean.getSname() != null && statsBean.getOname() != null &&statsBean.getObjType() != null){
       launchedInContext = true;
    }

    String actionType = statsBean.getActionType();
    int pageIdx = 171;

    /** Set up the wizard for the chosen operation */
    if (actionType.equals("gather"))
    {
      // Both getters run for their side effect: on first use each creates its options bean, caches
      // it and links it into the StatsBean before setOracleRecommendedDefaults runs.
      StatsGatherOptions statsGatherOptions = (StatsGatherOptions)getGatherOptionsBean(pageInfo);
      statsGatherOptions = (StatsGatherOptions)getOraRecGatherOptionsBean(pageInfo);

      if (statsBean.getDefaultParams() == null){
          statsBean.initializeDefaults();
      }
      statsBean.setOracleRecommendedDefaults();

      /** display the overview message */
      if (statsBean.getActionType().equals("gather")) {
          StringBuffer str = null;
          String tgtType = statsBean.getTargetType(pageInfo);
          // The overview text depends on version: 11 or higher uses the autonomous text when
          // DBSpaUtil reports an autonomous target type and the version 11 text otherwise; version
          // 10 has its own; older versions show none.
          if(statsBean.getIfVersion11OrHigher()){
              if (DBSpaUtil.isAutonomousDatabase(tgtType))
                  str = new StringBuffer(statsBean.getMessage("SCOPE_OVERVIEW_ATPD"));
              else
                  str = new StringBuffer(statsBean.getMessage("SCOPE_OVERVIEW11"));

              putInformationOnCache(pageInfo, str.toString());
          } else if (statsBean.getIfVersion10OrHigher()){
              str = new StringBuffer(statsBean.getMessage("SCOPE_OVERVIEW10i1"));
              putInformationOnCache(pageInfo, str.toString());
          }
     }
    }
    else if (actionType.equals("delete"))
    {
       // Non-gather actions fix their step count: 4 for delete, lock and unlock, 5 for restore;
       // gather leaves the count unchanged.
       statsBean.setNumSteps(4);
    }
    else if (actionType.equals("restore"))
    {
       statsBean.setNumSteps(5);
    }
    else if (actionType.equals("lock")) {
       statsBean.setNumSteps(4);
    }
    else if (actionType.equals("unlock")) {
       statsBean.setNumSteps(4);
    }

    // In-context launches go through getWizardFirstPageForContext; otherwise the launch type
    // becomes the first level the action supports, tried in the order database, schema, tables,
    // indexes, and the wizard opens on index 171.
    if (launchedInContext) {
      pageName = getWizardFirstPageForContext(pageInfo);
    }
    // Calculate the launchType
    else {
        if(statsBean.getIfOpSupportedByDatabase()){
           statsBean.setLaunchType("database");
        } else if (statsBean.getIfOpSupportedBySchema()) {
           statsBean.setLaunchType("schema");
        } else if (statsBean.getIfOpSupportedByTables()) {
           statsBean.setLaunchType("tables");
        } else if (statsBean.getIfOpSupportedByIndexes()) {
           statsBean.setLaunchType("indexes");
        }
        pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
    }

    return pageName;
  }

  /**
   * getFirstWizardPage when user startup the wizard in context.
   */
  private String getWizardFirstPageForContext(PageInfo pageInfo) {

    int pageIdx = 171;
    Hashtable<String, String> errors = new Hashtable<String, String>();
    // Index 171 is kept as the page when the object cannot be used for the action.
    String pageName = DBJobParams.pageNames[pageIdx];
    setPageNameIndex(pageInfo, pageIdx);
    boolean objectValidForOperation = true;
    StatsBean statsBean = (StatsBean) getBean(pageInfo);

    /** Validate the object type for the action */
    if (statsBean.getLaunchedFromDBObjectsSearch()) {
      // Only launches from the object search are validated here; other in-context launches go
      // straight on.
      statsBean.validateActionWithObjectType(errors);
      if (!errors.isEmpty()) {
        putErrorOnCache(pageInfo, errors);
        objectValidForOperation = false;
      }
    }

    if (objectValidForOperation) {
      // Partition types fold into their parent: tables and tableParts select tables, indexes and
      // indexParts select indexes, and the selected-object type is kept in step so onNext does not
      // rebuild the list.
      if (statsBean.getObjType().equals("tables") ||
          statsBean.getObjType().equals("tableParts")){
          statsBean.setLaunchType("tables");
          statsBean.setSelectedSchemaObjType("tables");
      } else if (statsBean.getObjType().equals("indexes") ||
             statsBean.getObjType().equals("indexParts")) {
          statsBean.setLaunchType("indexes");
          statsBean.setSelectedSchemaObjType("indexes");
      }

      // populate the selected schema object
      initSchemaObjectsBeanFromContext(pageInfo, statsBean);
    }

    // SPECIAL HANDLING IF THE OBJECT STATISTICS ARE LOCKED.
    if (statsBean.getLaunchedFromDBObjectsSearch() && objectValidForOperation)
    {
      String statLocked = null;
      // Column 3 of the first selected row holds the lock flag; a locked object only adds a
      // warning, and an error result from validateActionWithObjectLock does not stop the launch
      // here.
      StatsSchemaObjectsBean selBean  = (StatsSchemaObjectsBean)getStatsSelectedSchemaObjectsBean(pageInfo);
      if (selBean.getLength() > 0) {
        statLocked = (String)selBean.getDataAt(0, 3);
      }
      if (statLocked != null && statLocked.equals(statsBean.getMessage("YES")))
      {
          String returnType = statsBean.validateActionWithObjectLock(errors);
          if ((returnType != null) && (returnType.equals("warning")))
          {
              putWarningOnCache(pageInfo, errors);
          }
      }
    }

    // skip step
    if (objectValidForOperation)
        pageName = skipStep(pageInfo);

    // For a valid object, skipStep has already moved past the scope page through the parent's
    // handleNext; otherwise index 171 is returned with the error queued.
    return pageName;
  }

  /**
  * Populate the selected schema objects bean from the context object.
  */

  private void initSchemaObjectsBeanFromContext(PageInfo pageInfo, StatsBean statsBean)
  {
    // The selected table is emptied and the search criteria rebuilt from the context object, with
    // names wrapped by SearchKeyUtils.addDoubleQuotes; init then runs that search to fill the
    // table.
    StatsSchemaObjectsBean selBean = (StatsSchemaObjectsBean)getStatsSelectedSchemaObjectsBean(pageInfo);
    selBean.removeAllRows();

    statsBean.setSearchType(statsBean.getObjType());
    statsBean.setSearchSchema(SearchKeyUtils.addDoubleQuotes(statsBean.getSname()));
    // Add double quotes to the search names
    statsBean.setSearchObjectName(SearchKeyUtils.addDoubleQuotes(statsBean.getOname()));

    // Partition and subpartition criteria are set only when non-empty; otherwise the earlier
    // values stay in the StatsBean.
    if ((statsBean.getPartitionName() != null) && (!statsBean.getPartitionName().equals(""))) {
        statsBean.setSearchPartitionName(SearchKeyUtils.addDoubleQuotes(statsBean.getPartitionName()));
    }

    if ((statsBean.getSubPartitionName() != null) && (!statsBean.getSubPartitionName().equals(""))) {
        statsBean.setSearchSubPartitionName(SearchKeyUtils.addDoubleQuotes(statsBean.getSubPartitionName()));
    }

    Hashtable errors = new Hashtable();
    selBean.init(pageInfo, errors, statsBean);
  }

 /** Set the value for the selected schema object.
  */
  public void setSelectedSchemaObjects(PageInfo pageInfo, String sname, String oname,
                                       String otype, String partitioned, String lastAnalyzed)
  {
    // Replaces the selected table with exactly one row: column 0 holds schema.name, 1 the type, 2
    // the partitioned flag and 4 the last analyzed value. Example: HR and EMP give HR.EMP. Column
    // 3, which getWizardFirstPageForContext reads as the lock flag, is not written.
    StatsSchemaObjectsBean selBean = (StatsSchemaObjectsBean)getStatsSelectedSchemaObjectsBean(pageInfo);
    selBean.removeAllRows();
    selBean.addRows(1);
    StringBuffer name = new StringBuffer(sname);
    name.append(".").append(oname);
    selBean.setDataAt(0, 0, name.toString());
    selBean.setDataAt(0, 1, otype);
    selBean.setDataAt(0, 2, partitioned);
    selBean.setDataAt(0, 4, lastAnalyzed);
  }

  /**
   * Submit the job when the wizard finishes.
   */
  @Override
  protected String handleFinish(PageInfo pageInfo) throws
      ServletException, IOException {
      HttpServletRequest request = pageInfo.getServletRequest();
      // A timed-out cache returns null before anything is bound or submitted.
      if(handleCacheMgrTimeout(pageInfo, request.getParameter("otype")))
          return null;

      onSubmitForm(pageInfo);
      // The last form is bound first so schedule choices reach the beans the submit reads.
      return handleSubmitSchedule(pageInfo);
  }

  private String handleSubmitSchedule(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    StatsBean statsBean = (StatsBean)getBean(pageInfo);
    String pageName = request.getParameter("pageName");

    // If target version is between >= 9i <10g, then handle the schema/database monitoring here
    if (statsBean.getIfVersion9OrHigher() && !statsBean.getIfVersion10OrHigher()) {
      // Only for versions 9 up to but not including 10: touch-only gather choices need table
      // monitoring switched on first, for the schema or the whole database depending on the launch
      // type; any failure stops before the job is submitted.
      String gatherObjects = null;

      // If GatherStatsOptions is undefined than gatherObjects will be null
      // and neither if nor else if statement gets executed
      if ( null != statsBean.getGatherStatsOptions() ) {
        gatherObjects = statsBean.getGatherStatsOptions().getGatherObjects();
      }

      // If schema touch-only is selected, toggle on monitoring for those tables in this schema that have monitoring off
      if ( statsBean.getLaunchType().equals("schema") &&
          ( "gatherObjectsDefault".equals(gatherObjects) || "gatherObjectsStale".equals(gatherObjects)) ) {

        String errorAlterMonitoring = statsBean.alterSchemaMonitoring();

        if (errorAlterMonitoring != null) {
          putErrorOnCache(pageInfo, errorAlterMonitoring);
          return pageName;
        }
      }

      // If database touch-only is selected, toggle on monitoring for those tables in the database that have monitoring off
      else if ( statsBean.getLaunchType().equals("database") &&
                ( "gatherObjectsDefault".equals(gatherObjects) || "gatherObjectsStale".equals(gatherObjects)) ) {

        String errorAlterMonitoring = statsBean.alterDatabaseMonitoring();

        if (errorAlterMonitoring != null) {
          putErrorOnCache(pageInfo, errorAlterMonitoring);
          return pageName;
        }
      }  // database
    }   // Check for version between >= 9i <10g
    
    // call SPA for validation
    if ( statsBean.getValidateWithSPA()) {
      // With SPA validation on, a ConfigurationNotFoundException leads to the confirmation page
      // (index 199) instead of a submit.
      try {
        pageName = handleValidationJobSubmit(pageInfo, statsBean);
      } catch (ConfigurationNotFoundException cnfe) {
        // confirm default statistics collection
        return handleConfirmDefaultSts(pageInfo);
      }
    }
    // otherwise submit a database scheduler job (10g and higher) or an EM job
    else if (statsBean.getIfVersion10OrHigher()) {
      // Otherwise version 10 or higher uses the database scheduler Job and older targets the EM
      // schedule bean.
      pageName = handleDBJobSubmit(pageInfo);
    } else {
      pageName = handleEMJobSubmit(pageInfo, statsBean);
    }
    return pageName;
  }

  protected String handleValidationJobSubmit(PageInfo pageInfo, StatsBean statsBean)
  {
      s_log.debug("Enter handleValidationJobSubmit");
      HttpServletRequest request = pageInfo.getServletRequest();

      String pageName = request.getParameter("pageName");
      String destPage = null;

      // submit the validation job
      Hashtable<String, String> errorSubmitJob = statsBean.submitJob(pageInfo, null);
      // submitJob is called with no EM schedule bean; a non-empty error table keeps the current
      // page.
      if (errorSubmitJob != null && !errorSubmitJob.isEmpty()) 
      {
          putErrorOnCache(pageInfo, errorSubmitJob);

          s_log.debug("Exit handleValidationJobSubmit on error");

          return pageName;
      }

      Job job = (Job)getJobBean(pageInfo);

      // The scheduler Job's schedule type decides the job page: later means scheduled, anything
      // else running.
      if ("later".equals( ((ScheduleBean)job.getScheduleBean()).getScheduleTypeSB() ) )
      {
          statsBean.setJobPage("scheduled");
      } 
      else 
      {
          statsBean.setJobPage("running");
      }
      
      String sname    = request.getParameter("sname");
      String oname    = request.getParameter("oname");
      String otype    = request.getParameter("otype");
      String cancelURL = request.getParameter("cancelURL");

      String pdbName = statsBean.getPDBName(pageInfo);
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");

      if (pdbName != null) {
        targetName = pdbName;
        targetType = "oracle_pdb";
      }

      Hashtable<String, String> pageParams = new Hashtable<String, String>();
      if (sname != null)
      {
        pageParams.put("sname", sname);
      }
      if (oname !=null)
      {
        pageParams.put("oname", oname);
      }
      if (otype !=null)
      {
        pageParams.put("otype", otype);
      }
      if (cancelURL != null)
      {
          pageParams.put("cancelURL", cancelURL);
      }
    
      // The console confirmation links to the SPA task page and names the SPA task instead of the
      // job.
      setCachedObject(pageInfo, "displayConfirmation","true");
      setCachedObject(pageInfo, "jobAction", statsBean.getJobAction());
      setCachedObject(pageInfo, "destPage", statsBean.getSpaTaskPage(pageInfo));
      setCachedObject(pageInfo, "displayJobName", statsBean.getSpaTaskName(pageInfo));
      setCachedObject(pageInfo, "displayJob","true");
      pageParams.put("event", "start");
      pageParams.put("target", targetName);
      pageParams.put("type",   targetType);
      pageParams.put("compartmentKey", RootController.getCompartmentKey(pageInfo, StatsController.class.getName()));

      destPage = "/em/faces/db-optstats-console"; 
      String url = URLUtil.getURL(destPage, pageParams, null);
      PageForward pf = new PageForward(url, true);
      setPageForward(pageInfo, pf);
    
      s_log.debug("Exit handleValidationJobSubmit");

      return null;
  }

  protected String handleEMJobSubmit(PageInfo pageInfo, StatsBean statsBean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");

    // Older targets submit against the EM schedule bean; a non-empty error table from submitJob
    // keeps the user on the page.
    oracle.sysman.emSDK.sch.ScheduleBean schedBean = (oracle.sysman.emSDK.sch.ScheduleBean)getEMScheduleBean(pageInfo);
    Hashtable<String, String> errorSubmitJob = statsBean.submitJob(pageInfo, schedBean);
    if (errorSubmitJob != null && !errorSubmitJob.isEmpty())
    {
      putErrorOnCache(pageInfo, errorSubmitJob);
      return pageName;
    }

    String id = statsBean.getJobId();
    statsBean.getJobName();
    String sname   = request.getParameter("sname");
    String oname   = request.getParameter("oname");
    String otype   = request.getParameter("otype");
    String cancelURL = request.getParameter("cancelURL");

    String pdbName = statsBean.getPDBName(pageInfo);
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");

    if (pdbName != null) {
      targetName = pdbName;
      targetType = "oracle_pdb";
    }
    Hashtable<String, String> pageParams = new Hashtable<String, String>();

    if (sname != null)
    {
      pageParams.put("sname", sname);
    }
    if (oname !=null)
    {
      pageParams.put("oname", oname);
    }
    if (otype !=null)
    {
      pageParams.put("otype", otype);
    }
    if (cancelURL != null)
    {
      pageParams.put("cancelURL", cancelURL);
    }
    // execId and action=jobCreated travel in the URL, and setRequestAttributes copies them back
    // onto the request.
    pageParams.put("execId", id);
    pageParams.put("action",       "jobCreated");
    pageParams.put("event",        "start");
    pageParams.put("target", targetName);
    pageParams.put("type",   targetType);
    pageParams.put("compartmentKey", RootController.getCompartmentKey(pageInfo, StatsController.class.getName()));
    setCachedObject(pageInfo, "displayConfirmation","true");
    setCachedObject(pageInfo, "jobAction", statsBean.getJobAction());
    // The confirmation names the job and links to the destination given by getJobDest.
    setCachedObject(pageInfo, "destPage", statsBean.getJobDest(pageInfo));
    setCachedObject(pageInfo, "displayJobName", statsBean.getJobName());
    setCachedObject(pageInfo, "displayJob","true");
    String destPage = "/em/faces/db-optstats-console"; 
    String url = URLUtil.getURL(destPage, pageParams, null);
    PageForward pf = new PageForward(url, true);
    setPageForward(pageInfo, pf);

    return null;
  }

  private String handleDBJobSubmit(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    String a_pageName = request.getParameter("pageName");

    // onDBJobSubmit generates the SQL and commits the Job; a non-empty error table is queued and
    // the page drawn again.
    Hashtable<String, String> commitErrors = onDBJobSubmit(pageInfo);
    if (commitErrors != null && !commitErrors.isEmpty())
    {
      putErrorOnCache(pageInfo, commitErrors);
      return a_pageName;
    }

    // getMode always returns create, so the create branch below is taken whenever the commit
    // succeeded.
    String a_mode = getMode(pageInfo);

    if (commitErrors == null || commitErrors.isEmpty())
    {
      Job job = (Job)getJobBean(pageInfo);
      StatsBean statsBean = (StatsBean)getBean(pageInfo);

      if ("create".equals(a_mode))
      {
          // A later schedule shows the job as scheduled, anything else as running, and the console
          // gets the one-shot confirmation values from the cache.
          if ("later".equals( ((ScheduleBean)job.getScheduleBean()).getScheduleTypeSB() ) )
          {
              statsBean.setJobPage("scheduled");
          } 
          else 
          {
              statsBean.setJobPage("running");
          }
          
          String sname      = request.getParameter("sname");
          String oname      = request.getParameter("oname");
          String otype      = request.getParameter("otype");
          String cancelURL  = request.getParameter("cancelURL");

          String pdbName = statsBean.getPDBName(pageInfo);
          String targetName = request.getParameter("target");
          String targetType = request.getParameter("type");

          if (pdbName != null) {
            targetName = pdbName;
            targetType = "oracle_pdb";
          }

          Hashtable<String, String> pageParams = new Hashtable<String, String>();
          if (sname != null)
          {
            pageParams.put("sname", sname);
          }
          if (oname !=null)
          {
            pageParams.put("oname", oname);
          }
          if (otype !=null)
          {
            pageParams.put("otype", otype);
          }
          if (cancelURL != null)
          {
              pageParams.put("cancelURL", cancelURL);
          }
            
          setCachedObject(pageInfo, "displayConfirmation","true");
          setCachedObject(pageInfo, "jobAction", statsBean.getJobAction());
          setCachedObject(pageInfo, "destPage", statsBean.getJobDest(pageInfo));
          setCachedObject(pageInfo, "displayJobName", statsBean.getJobName());
          setCachedObject(pageInfo, "displayJob","true");
          pageParams.put("event", "start");
          pageParams.put("target", targetName);
          pageParams.put("type",   targetType);
          pageParams.put("compartmentKey", RootController.getCompartmentKey(pageInfo, StatsController.class.getName()));

          String destPage = "/em/faces/db-optstats-console"; 
          String url = URLUtil.getURL(destPage, pageParams, null);
          PageForward pf = new PageForward(url, true);
          setPageForward(pageInfo, pf);

        return null;
      }
    }
    request.setAttribute("errors", commitErrors);
    return a_pageName;
  }
  
  private String getMode(PageInfo pageInfo)
  {
    return "create";
  }

  protected Hashtable<String, String> onDBJobSubmit(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable<String, String> errors = null;
    try
    {
      Job jobBean = (Job) getJobBean(pageInfo);
      StatsBean bean = (StatsBean)getBean(pageInfo);
      // The Job takes its name from the StatsBean before the PL/SQL is attached.
      jobBean.setJobName(bean.getJobName()); 
      
      String sql = bean.generateSQL();
      // Scripts longer than 4000 characters are refused before anything is committed. Example: a
      // 4001-character script returns the SQL_ERROR title with the SQL_SCRIPT_LENGTH text.
      if (sql.length() > 4000)
      {
        errors = new Hashtable<String, String>();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", bean.getMessage("SQL_SCRIPT_LENGTH"));
        return errors;
      }

      jobBean.setPlsql(sql);
      
      // Only an AdminObject can be committed; any other job bean returns null, which
      // handleDBJobSubmit treats as success.
      if (!(jobBean instanceof AdminObject))
      {
        return errors;
      }
      AdminObject object = (AdminObject) jobBean;
      object.commit();
    }
    catch (AdminObjectException e)
    {
      // A commit failure becomes a SQL_ERROR table, set on the request and also returned for the
      // caller to queue.
      errors = new Hashtable<String, String>();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);
    }
    return errors;
  }

    private Object getJobBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // One Job is cached per user under jobBean; later calls reuse it and only refresh the
        // schedule bean's locale.
        Job job = (Job)getCachedObject(pageInfo, "jobBean");

        StatsBean statsBean = (StatsBean)getBean(pageInfo);

        if (job == null)
        {
            try
            {
                // A new Job is created for insertion, given the connection and locale, fully
                // initialized, and set to UI schedule type 1 with the create-window and
                // create-schedule options hidden and restartable false.
                job = (Job)AdminObjectFactory.getObjectForCreate(Job.class.getName());
                job.setEMConnection(getEMConnection(pageInfo));
                job.setLocale(NLSUtil.getClientLocale(request));
                job.initializeAll();
                job.getScheduleTypeBean().setUiScheduleType("1");
                job.getScheduleTypeBean().setEMConnection(getEMConnection(pageInfo));
                job.getScheduleTypeBean().setLocale(NLSUtil.getClientLocale(request));
                job.getScheduleTypeBean().setShowCreateWin(false);
                job.getScheduleTypeBean().setShowCreateSched(false);  
                job.setRestartable("false");
            }
            catch (AdminObjectException e)
            {
                // If creation fails, the error goes on the request and null is returned without
                // caching, so the next call tries again.
                ResourceBundle bundle =  NLSUtil.getBundle(JobsMsg.class.getName(), request);
                Hashtable<String, String> errors = new Hashtable<String, String>();
                errors.put("titleText", bundle.getString("ERROR"));
                errors.put("mainText",  e.toString());
                request.setAttribute("errors", errors);
                return null;
            }
            request.setAttribute("jobBean", job);
            setCachedObject(pageInfo, "jobBean", job);
        }
        
        ScheduleBean sb = (ScheduleBean)job.getScheduleBean();
        // The locale is reapplied on every call so the schedule bean formats for the current
        // request.
        sb.setLocale(NLSUtil.getClientLocale(request));

        
        return job;
    }
    
    private Object createJobBean(PageInfo pageInfo, String schemaName, String objectName)
    {
        Job bean = null;
        HttpServletRequest request = pageInfo.getServletRequest();

        try
        {
            AdminObjectContext context = new AdminObjectContext();
            // Loads an existing job by name, then sets connection, schema and locale and
            // initializes it. On AdminObjectException the error goes on the request and the method
            // returns null if loading failed, or the partly set-up bean if a later step failed.
            bean = (Job)AdminObjectFactory.getExistingObject(Job.class.getName(),
                                                             objectName, context, false);
            bean.setEMConnection(getEMConnection(pageInfo));
            bean.setSchemaName(schemaName);
            bean.setLocale(NLSUtil.getClientLocale(request));
            bean.initializeAll();
        } 
        catch (AdminObjectException e)
        {
            ResourceBundle bundle =  NLSUtil.getBundle(JobsMsg.class.getName(), request);
            Hashtable<String, String> errors = new Hashtable<String, String>();
            errors.put("titleText",  bundle.getString("ERROR"));
            errors.put("mainText",  e.toString());
            request.setAttribute("errors", errors);
        }
        return bean;
    }
  
  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String returnPageName = null;
    StatsBean bean = (StatsBean)getBean(pageInfo);
    String targetType = request.getParameter("otype");
    // The otype parameter is passed to handleCacheMgrTimeout; a timeout ends the request with
    // null.
    if (handleCacheMgrTimeout(pageInfo, targetType))
    {
      return null;
    }
    onSubmitForm(pageInfo);
    String pageName = request.getParameter("pageName");
    
    // Returning to index 171 also restarts the page sequence.
    if (pageName.equals(DBJobParams.pageNames[171])) {
      setPageNameIndex(pageInfo, 171);
      resetPageSequence(pageInfo);
    }

      String source = request.getParameter("source");
      
      // Only table paging (source=tableList) is handled here; other sources go to the parent, and
      // an empty or missing source returns null.
      if (source != null && !source.equals(""))
      {
          if (source.equals("tableList"))
          {
        	  // For each table page the cached bean, or a new one when the cache lost it, moves to
        	  // the row given by value and is cached again. Example: value=26 shows rows from 26
        	  // on the schema objects search page.
        	  if (pageName.equals(DBJobParams.pageNames[173]) || pageName.equals(DBJobParams.pageNames[185]))
              {
                  StatsSchemaObjectsBean statsSchmBean = (StatsSchemaObjectsBean)getCachedObject(pageInfo, "statsSchemaObjectsBean");
                  if (statsSchmBean == null)
                  {
                      String targetName = request.getParameter("target");
                      String targetType2 = request.getParameter("type");
                      statsSchmBean = new StatsSchemaObjectsBean("multiSelect", targetName, targetType2);
                  }
                  String value = request.getParameter("value");
                  statsSchmBean.setStartIndex(Integer.parseInt(value));
                  setCachedObject(pageInfo, "statsSchemaObjectsBean", statsSchmBean);
        	      returnPageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
              }
        	  else if (pageName.equals(DBJobParams.pageNames[172]))
              {
                  StatsSchemaObjectsBean statsSelectedSchmBean = (StatsSchemaObjectsBean)getCachedObject(pageInfo, "statsSelectedSchemaObjectsBean");
                  if (statsSelectedSchmBean == null)
                  {
                      String targetName = request.getParameter("target");
                      String targetType2 = request.getParameter("type");
                      statsSelectedSchmBean = new StatsSchemaObjectsBean("singleSelect", targetName, targetType2);
                  }
                  String value = request.getParameter("value");
                  statsSelectedSchmBean.setStartIndex(Integer.parseInt(value));
                  setCachedObject(pageInfo, "statsSelectedSchemaObjectsBean", statsSelectedSchmBean);
                  returnPageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
              }
              if (pageName.equals(DBJobParams.pageNames[184]))
              {
                  StatsSchemaBean statsSchmBean = (StatsSchemaBean)getCachedObject(pageInfo, "statsSchemaBean");
                  if (statsSchmBean == null)
                  {
                      String targetName = request.getParameter("target");
                      String targetType2 = request.getParameter("type");
                      statsSchmBean = new StatsSchemaBean("multiSelect", targetName, targetType2);
                  }
                  String value = request.getParameter("value");
                  statsSchmBean.setStartIndex(Integer.parseInt(value));
                  setCachedObject(pageInfo, "statsSchemaBean", statsSchmBean);
                  returnPageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
              }
              else if (pageName.equals(DBJobParams.pageNames[183]))
              {
                  StatsSchemaBean statsSelectedSchmBean = (StatsSchemaBean)getCachedObject(pageInfo, "statsSelectedSchemaBean");
                  if (statsSelectedSchmBean == null)
                  {
                      String targetName = request.getParameter("target");
                      String targetType2 = request.getParameter("type");
                      statsSelectedSchmBean = new StatsSchemaBean("singleSelect", targetName, targetType2);
                }
                String value = request.getParameter("value");
                statsSelectedSchmBean.setStartIndex(Integer.parseInt(value));
                setCachedObject(pageInfo, "statsSelectedSchemaBean", statsSelectedSchmBean);
                returnPageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
              }
              else if (pageName.equals(DBJobParams.pageNames[192]))
              {
                  // Report tables also reset their selected row to the first visible one after
                  // paging.
                  if ( "histogram".equals(bean.getSearchType()))
                  {
                      StatsReportHistogramBean objBean = (StatsReportHistogramBean)
                                                           getCachedObject(pageInfo, "statsReportHistogramBean");

                      if (objBean == null)
                      {
                          objBean = new StatsReportHistogramBean("singleSelect",
                                                                 NLSUtil.getClientLocale(request));
                      }
                      String value = request.getParameter("value");
                      objBean.setStartIndex(Integer.parseInt(value));
                      // Reset the selected row to the first one.
                      objBean.setSelectedRowIndex(0);
                      setCachedObject(pageInfo, "statsReportHistogramBean", objBean);
                  }
                  else if ( "column".equals(bean.getSearchType()) ||
                            "columnParts".equals(bean.getSearchType()) )
                  {
                      StatsReportColumnBean objBean = (StatsReportColumnBean)
                                                        getCachedObject(pageInfo, "statsReportColumnBean");

                      if (objBean == null)
                      {
                          objBean = new StatsReportColumnBean("singleSelect",
                                                              NLSUtil.getClientLocale(request));
                      }
                      String value = request.getParameter("value");
                      objBean.setStartIndex(Integer.parseInt(value));
                      // Reset the selected row to the first one.
                      objBean.setSelectedRowIndex(0);
                      setCachedObject(pageInfo, "statsReportColumnBean", objBean);
                  }
                  else
                  {
                      StatsReportObjAnalyzedBean objBean = (StatsReportObjAnalyzedBean)
                                                             getCachedObject(pageInfo, "statsReportObjAnalyzedBean");

                      if (objBean == null)
                      {
                          objBean = new StatsReportObjAnalyzedBean("singleSelect",
                                                                   NLSUtil.getClientLocale(request));
                      }
                      String value = request.getParameter("value");
                      objBean.setStartIndex(Integer.parseInt(value));
                      // Reset the selected row to the first one.
                      objBean.setSelectedRowIndex(0);
                      setCachedObject(pageInfo, "statsReportObjAnalyzedBean", objBean);
                  }
                  returnPageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
              }
              else if (pageName.equals(DBJobParams.pageNames[195])) 
              {
                  StatsAutoObjProcBean objBean = (StatsAutoObjProcBean)
                          getCachedObject(pageInfo, "statsAutoObjProcBean");

                  if (objBean == null)
                  {
                      objBean = new StatsAutoObjProcBean("singleSelect", NLSUtil.getClientLocale(request));
                  }
                  String value = request.getParameter("value");
                  objBean.setStartIndex(Integer.parseInt(value));
                  // Reset the selected row to the first one.
                  objBean.setSelectedRowIndex(0);
                  setCachedObject(pageInfo, "statsAutoObjProcBean", objBean);
                  returnPageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
              }
          }
          else
          {
              returnPageName = super.handleGoto(pageInfo);
          } 
      }
      return returnPageName;
  }

  /**
   * Given the current page index, returns the index of the next wizard page, or the same index
   * when validation fails so the page is drawn again with the queued errors.
   */
  @Override
  protected int onNext(PageInfo pageInfo, int curPageNameIdx) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");

    // STATS_SCOPE is the fallback next page, also returned for unknown current pages.
    int nextPage =  DBJobParams.STATS_SCOPE;
    StatsBean statsBean = (StatsBean)getBean(pageInfo);

    // The current page is bound first so the checks below see what the user just entered.
    onSubmitForm(pageInfo);
    if (curPageNameIdx == 172)
    {
            StatsSchemaObjectsBean statsSelectedSchmBean = (StatsSchemaObjectsBean)getStatsSelectedSchemaObjectsBean(pageInfo);
            // Leaving the selected objects page requires at least one row; an empty list stays on
            // index 172 with an error.
            if (statsSelectedSchmBean.getLength() == 0) {
              //no objects were found
              String errStr = statsBean.getMessage("SCHEMA_NO_OBJECTS");
              putErrorOnCache(pageInfo, errStr);
              nextPage = 172;
            }
            else {
              //object has been selected
              statsBean.setSelectedSchemaObj(statsSelectedSchmBean);
              nextPage = getNextStepAfterObjectSelection(pageInfo, statsBean);
            }
    }
    else if (curPageNameIdx == 183)
    {
      StatsSchemaBean statsSelectedSchmBean = (StatsSchemaBean)getStatsSelectedSchemaBean(pageInfo);
            // Same rule for the selected schemas page, index 183.
            if (statsSelectedSchmBean.getLength() == 0) {
              //no schemas were found
              String errStr = statsBean.getMessage("SCHEMA_NO_SCHEMAS");
              putErrorOnCache(pageInfo, errStr);
              nextPage = 183;
            }
            else {
              //schema has been selected
              statsBean.setSelectedSchema(statsSelectedSchmBean);
              nextPage = getNextStepAfterObjectSelection(pageInfo, statsBean);
            }
    }


    else if (curPageNameIdx == DBJobParams.STATS_SCOPE)
    {
      // SPA validation is only checked for a gather action. A missing configuration gives a
      // warning, and any other failure gives an error, and both keep the user on the scope page.
      // Either case returns at once, before the launch-type branch below.
      if ("gather".equals(statsBean.getActionType()) && statsBean.getValidateWithSPA())
      {
        NLSUtil.getClientLocale(request);
        try
        {
          String targetName = statsBean.getTargetName(pageInfo);
          String targetType = statsBean.getTargetType(pageInfo);
          String pdbName = statsBean.getPDBName(pageInfo);
          if (pdbName != null) {
            targetName = pdbName;
            targetType = "oracle_pdb";
          }
          OneClickFlowBase.checkDefaultSetting(targetName, targetType,
              OneClickFlowBase.getRepoConnection(), OneClickFlowBase.getDbConnection(targetName, targetType));
        }
        catch (ConfigurationNotFoundException ce)
        {
          ResourceBundle rbSpia = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
          putWarningOnCache(pageInfo, rbSpia.getString("CONFIG_MISSING_STATS_WARN"));
          return DBJobParams.STATS_SCOPE;
        }
        catch (Exception e)
        {
          putErrorOnCache(pageInfo, e.getLocalizedMessage());
          return DBJobParams.STATS_SCOPE;
        }
      }

      // Launch types that need no object list (database, fixedObjects, dictionaryObjects, system)
      // pass over the selection pages, and the page sequence is advanced by one for that step.
      if (statsBean.getLaunchType().equals("database")  ||
          statsBean.getLaunchType().equals("fixedObjects") ||
          statsBean.getLaunchType().equals("dictionaryObjects") ||
          statsBean.getLaunchType().equals("system")) {
        statsBean.setPageSequence(statsBean.getPageSequence() + 1);
        nextPage = getNextStepAfterObjectSelection(pageInfo, statsBean) ;
      }
      else if (statsBean.getLaunchType().equals("schema")) {
        // A schema launch goes to the selected schemas page with its empty-table text set.
        StatsSchemaBean statsSelectedSchemaBean = (StatsSchemaBean)getStatsSelectedSchemaBean(pageInfo);
        statsSelectedSchemaBean.setAlternateText(statsBean.getMessage("NO_OBJECT_FOUND"));
        nextPage = 183;
      }
      else if (statsBean.getLaunchType().equals("tables") || statsBean.getLaunchType().equals("indexes")) {
        //If Oracle recommended options is selected, reload defaults
        if (statsBean.getShowOptions().equals("oracleRecommendedOptions")) {
          // With the recommended options choice, both option beans are ensured and the recommended
          // defaults reapplied before the object page opens.
          StatsGatherOptions statsGatherOptions = (StatsGatherOptions)getGatherOptionsBean(pageInfo);
          StatsGatherOptions statsOraRecGatherOptions = (StatsGatherOptions)getOraRecGatherOptionsBean(pageInfo);
          if (statsBean.getDefaultParams() == null)
            statsBean.initializeDefaults();
          statsBean.setOracleRecommendedDefaults();
        }
        // When the launch type differs from the type the selected table was built for, a new empty
        // table replaces it; if the new type matches the context object's type, the table is
        // refilled from that object. Example: switching from tables to indexes drops the selected
        // tables.
        if (! statsBean.getLaunchType().equals(statsBean.getSelectedSchemaObjType())) {
          String targetName = request.getParameter("target");
          String targetType = request.getParameter("type");
          StatsSchemaObjectsBean statsSchemaObjectsBean = new StatsSchemaObjectsBean("singleSelect", targetName, targetType);
          request.setAttribute("statsSelectedSchemaObjectsBean", statsSchemaObjectsBean);
          setCachedObject(pageInfo, "statsSelectedSchemaObjectsBean", statsSchemaObjectsBean);

          statsBean.setSelectedSchemaObjType(statsBean.getLaunchType());
          if (statsBean.getLaunchType().equals(statsBean.getObjType())) {
            initSchemaObjectsBeanFromContext(pageInfo, statsBean);
          }
        }
            StatsSchemaObjectsBean statsSelectedSchemaObjectsBean = (StatsSchemaObjectsBean)getStatsSelectedSchemaObjectsBean(pageInfo);
        statsSelectedSchemaObjectsBean.setAlternateText(statsBean.getMessage("NO_OBJECT_FOUND"));
        nextPage = 172;
      }
      // The job description is cleared each time the scope page is left.
      String DefaultJobDescr = null;
      statsBean.setJobDescription(DefaultJobDescr);
    }

    
    else if (curPageNameIdx == 177) {
      // The page at index 177 leads to options or schedule according to the options choice.
      nextPage = getOptionsOrSchedulePage(pageInfo);
    }

    
    else if (curPageNameIdx == 178) {
      // Restore timestamps and gather options are validated before the schedule page; errors keep
      // their own page.
      nextPage = validateRestoreOptions(pageInfo, statsBean, curPageNameIdx);
    }
  
    else if (curPageNameIdx == 175)
    {
      nextPage = validateOptions(pageInfo, statsBean, curPageNameIdx);
    }
   
    else if (curPageNameIdx == 179)
    {
      // Schedule pages validate and move on to the review page (index 180) when no errors were
      // found.
      nextPage = validateScheduleInformation(pageInfo);
    }
   
    else if (curPageNameIdx == 181)
    {
      nextPage = validateDBScheduleInformation(pageInfo);
    }
    else {
      // We have no idea what kind of page curPageNameIdx is. Log a warning with the info we have.
      s_log.warn(MessageFormat.format("Unexpected curPageNameIdx ({0}). Defaulting nextPage to DBJobParams.STATS_SCOPE", String.valueOf(curPageNameIdx)));
    }
    return nextPage;
  }

  /**
   * Returns the appropriate page to show once all objects have been selected.
   * @param pageInfo  PageInfo object.
   * @param statsBean StatsBean object.
   * @return  the appropriate page to show once objects have been selected.
   */
  protected int getNextStepAfterObjectSelection(PageInfo pageInfo, StatsBean statsBean) {
    // depending on the action type, return either the gather options page or the restore options page
    if (statsBean.getActionType().equals("gather")) {
      //  Fixed objects skip the gather options screen
      if (statsBean.getLaunchType().equals("fixedObjects")) {
        // Gathering fixed objects has no options step, so the sequence advances by one and the
        // schedule page follows.
        statsBean.setPageSequence(statsBean.getPageSequence() + 1);
        return getSchedulePage(pageInfo, statsBean);
      }
  else
    return getOptionsOrSchedulePage(pageInfo);
    }
    else if (statsBean.getActionType().equals("restore")) {
      // Restore goes to its timestamp page (index 178); delete, lock and unlock go straight to
      // scheduling.
      return 178;
    }
    // Neither a gather nor a restore action. Show the schedule page.
    return getSchedulePage(pageInfo, statsBean);
  }

  /**
   * Return the appropriate page (either the options page or the schedule page) to show.
   * @param pageInfo PageInfo object.
   * @return the options page or the schedule page, depending on whether the user
   * wants to customize the gather options or not.
   */
  protected int getOptionsOrSchedulePage(PageInfo pageInfo) {
    StatsBean statsBean = (StatsBean)getBean(pageInfo);
    int nextPage;
    // customizeOptions opens the options page (index 175); any other value, or none, passes over
    // it, advances the sequence by one and opens the schedule page.
    if (statsBean.getShowOptions() != null && statsBean.getShowOptions().equals("customizeOptions")) {
      nextPage = getOptionsPage(statsBean);
    }
    else {
      statsBean.setPageSequence(statsBean.getPageSequence() + 1);
      nextPage = getSchedulePage(pageInfo, statsBean);
    }
    return nextPage;
  }

  protected String handlePrev(PageInfo pageInfo) throws ServletException, IOException {
    return super.handlePrev(pageInfo);
  }



  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The parent's attributes come first; this class then adds the beans for the page being drawn.
    super.setRequestAttributes(pageInfo);
    setLoggedInUserNameInRequest(pageInfo);
    // The page comes from the cached index, not the request, so the beans match the page actually
    // rendered.
    String pageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
    String event = request.getParameter("event");

    StatsBean bean = (StatsBean)getBean(pageInfo);
    request.setAttribute("defaultBean", bean);
    request.setAttribute("maintCancelURL", getMaintPageCancelURL(pageInfo));

    DBJobParams.initPageNames();
    // Page index 174, or any start event, gets links for each wizard action and for the defaults
    // page, plus the SPA task page link.
    if (pageName.equals(DBJobParams.pageNames[174]) || event.equals("start")) {
      request.setAttribute("gatherStatsLink",  request.getContextPath() + "/console/database/stats/stats?event=launch&actionType=gather");
      request.setAttribute("gatherStatsDefaultsLink",  request.getContextPath() + "/console/database/stats/stats?event=editPreferences");
      request.setAttribute("deleteStatsLink",  request.getContextPath() + "/console/database/stats/stats?event=launch&actionType=delete");
      request.setAttribute("restoreStatsLink",  request.getContextPath() + "/console/database/stats/stats?event=launch&actionType=restore");
      request.setAttribute("lockStatsLink",  request.getContextPath() + "/console/database/stats/stats?event=launch&actionType=lock");
      request.setAttribute("unlockStatsLink",  request.getContextPath() + "/console/database/stats/stats?event=launch&actionType=unlock");
      request.setAttribute("validationLink", bean.getSpaTaskPage(pageInfo));
    }


//    --------- Update defaults

    if (event.equals("editOk") ||
        event.equals("editShowSql") || event.equals("editShowSqlOk") ){

      // The edit-defaults events draw again with the cached edit copy and the local cancel
      // destination.
      StatsGatherOptions editDefaultsBean = (StatsGatherOptions)getEditDefaultsBean(pageInfo);
      request.setAttribute("editDefaultsBean", editDefaultsBean);
      String localDest = OptionsController.getDefaultURL(pageInfo);
      request.setAttribute("localDest", localDest);
    }



    //---- Select objects ----


    if (pageName.equals(DBJobParams.pageNames[172])) {

      StatsSchemaObjectsBean statsSelectedSchemaObjBean = (StatsSchemaObjectsBean) getStatsSelectedSchemaObjectsBean(pageInfo);
      request.setAttribute("statsSelectedSchemaObjectsBean", statsSelectedSchemaObjBean);
    }



    if (pageName.equals(DBJobParams.pageNames[173]) || pageName.equals(DBJobParams.pageNames[185]) ||
        event.equals("addSchemaObjectsSearch")) {

      StatsSchemaObjectsBean statsSchemaObjBean = (StatsSchemaObjectsBean)getStatsSchemaObjectsBean(pageInfo);
      request.setAttribute("statsSchemaObjectsBean", statsSchemaObjBean);
    }


    //Deals with different reports stats bean
    if ("histogram".equals(bean.getSearchType())) {
       // The report bean for the current search type is published on every request, not just on
       // the report page.
       StatsReportHistogramBean statsReportHistogramBean = (StatsReportHistogramBean) getStatsReportHistogramBean(pageInfo);
       request.setAttribute("statsReportHistogramBean", statsReportHistogramBean);
    }
    else if ("column".equals(bean.getSearchType()) || "columnParts".equals(bean.getSearchType())) {
       StatsReportColumnBean statsReportColumnBean = (StatsReportColumnBean) getStatsReportColumndBean(pageInfo);
       request.setAttribute("statsReportColumnBean", statsReportColumnBean);
    }
    else {
       StatsReportObjAnalyzedBean statsReportObjAnalyzedBean = (StatsReportObjAnalyzedBean) getStatsReportObjAnalyzedBean(pageInfo);
       request.setAttribute("statsReportObjAnalyzedBean", statsReportObjAnalyzedBean);
    }

  if (pageName.equals(DBJobParams.pageNames[305]) ) {
    StatsBySchemaUID statsBySchemaUID = (StatsBySchemaUID) getStatsBySchemaBean(pageInfo);
    request.setAttribute("statsBySchemaUID", statsBySchemaUID );
  }

  // The automatic objects bean is published on every request and created on first use.
  StatsAutoObjProcBean statsAutoObjProcBean = (StatsAutoObjProcBean)getStatsAutoObjProcBean(pageInfo);
  request.setAttribute("statsAutoObjProcBean", statsAutoObjProcBean);


    if (pageName.equals(DBJobParams.pageNames[180])) {
      StatsSelectedObjectsBean statsSelectedBean = (StatsSelectedObjectsBean) getStatsSelectedObjectsBean(pageInfo);
      request.setAttribute("statsSelectedObjectsBean", statsSelectedBean);
    }



    // Restore and gather actions publish their option beans whatever the page, creating them on
    // first use.
    if (bean.getActionType() != null && bean.getActionType().equals("restore")) {
      StatsRestoreTimestamp statsRestoreTimestamp = (StatsRestoreTimestamp)getRestoreTimestampBean(pageInfo);
      request.setAttribute("statsRestoreTimestampBean", statsRestoreTimestamp);
    }


    if (bean.getActionType() != null && bean.getActionType().equals("gather")) {
      StatsGatherOptions statsGatherOptions = (StatsGatherOptions)getGatherOptionsBean(pageInfo);
      request.setAttribute("statsGatherOptionsBean", statsGatherOptions);

      StatsGatherOptions statsOraRecGatherOptions = (StatsGatherOptions)getOraRecGatherOptionsBean(pageInfo);
      request.setAttribute("statsOracleRecOptionsBean", statsOraRecGatherOptions);
    }

    if (pageName.equals(DBJobParams.pageNames[183])) {
      StatsSchemaBean statsSelectedSchemaBean = (StatsSchemaBean)getStatsSelectedSchemaBean(pageInfo);
      request.setAttribute("statsSelectedSchemaBean", statsSelectedSchemaBean);
    }

    if (pageName.equals(DBJobParams.pageNames[184])) {
      StatsSchemaBean statsSchemaBean = (StatsSchemaBean)getStatsSchemaBean(pageInfo);
      request.setAttribute("statsSchemaBean", statsSchemaBean);
    }

    if (pageName.equals(DBJobParams.pageNames[181])) {
      // Index 181 needs the scheduler Job, its schedule bean and the URLs of the selector pop-ups
      // for time zone, schedule, window, queue and agent.
      Job jobBean = (Job)getJobBean(pageInfo);
      request.setAttribute("JOB", jobBean);
      request.setAttribute("scheduleBean", jobBean.getScheduleBean());
      if( jobBean != null ) {
         ScheduleType  stype = jobBean.getScheduleTypeBean();
         jobBean.setLocale(NLSUtil.getClientLocale(request));
         request.setAttribute("selectTimeZoneURL", stype.getSelectTimeZoneURLWithPath(pageInfo));
         request.setAttribute("scheduleURL", stype.getScheduleURLWithPath(pageInfo));
         request.setAttribute("windowURL", stype.getWindowURLWithPath(pageInfo));
         request.setAttribute("scheduleTypeBean", stype);
         request.setAttribute("queueURL", jobBean.getQueueURLWithPath(pageInfo));
         request.setAttribute("selectAgentURL", jobBean.getSelectAgentURLWithPath(pageInfo));
      }
      request.setAttribute("scheduleBean", jobBean.getScheduleBean());

      // When the schedule type bean has a view bean, it is published; a WindowGroup also publishes
      // its members table, while anything else is cast to Window and its named schedule replaces
      // viewSchedBean. A failed cast or lookup is silently ignored.
      Object shed = getViewSchedBean(pageInfo);
      if( shed != null ) {
        request.setAttribute("viewSchedBean", shed);
      }
      Object win = shed;
      if( win != null ) {
        request.setAttribute("viewBean", win);
        if( win instanceof WindowGroup ) {
          SchedulerObjectsTwoDUIDataSource uiDS = ((WindowGroup)win).getMembers().getTwoDUIDataSource();
          request.setAttribute("dataSourceBean", uiDS);
        }
        else {
          try {
             Window wind = (Window)win;
             Object winsched=wind.getNamedSchedule();
             if( winsched != null ) {
               request.setAttribute("viewSchedBean", winsched);
             }
          }
          catch (Exception ignore) {

          }
        }
      }
    }

    if (pageName.equals(DBJobParams.pageNames[179])) {
      // The schedule page at index 179 uses the EM schedule bean.
      request.setAttribute("scheduleBean", getEMScheduleBean(pageInfo));

    }

    // The resource bundle names and wrapped bundles are set for every page.
    request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
    request.setAttribute("uixDBObjectBundle", new BundleDataObject( NLSUtil.getBundle( DBObjectMsg.class.getName(), request)));
    request.setAttribute("uixAnalyzeBundle", new BundleDataObject( NLSUtil.getBundle( AnalyzeMsg.class.getName(), request)));


    // Queued messages move from the cache to the request and are cleared, so each is shown on
    // exactly one render.
    String messageType = (String) getCachedObject(pageInfo, "messageType");
    request.setAttribute("messageType", messageType);
    request.setAttribute("errors", getCachedObject(pageInfo, "errors"));
    this.setCachedObject(pageInfo, "messageType", null);
    this.setCachedObject(pageInfo, "errors", null);

    //Move the cached confirmation details into the request
    if (event.equals("start")) { 
      // Confirmation values set by the submit and save handlers are moved only on event=start, the
      // event those handlers forward with; each is cleared after copying.
      String displayConfirmation = (String) getCachedObject(pageInfo, "displayConfirmation");
      request.setAttribute("displayConfirmation", displayConfirmation);
      this.setCachedObject(pageInfo, "displayConfirmation", null);

      String jobAction = (String) getCachedObject(pageInfo, "jobAction");
      request.setAttribute("jobAction", jobAction);
      this.setCachedObject(pageInfo, "jobAction", null);

      String destPage = (String) getCachedObject(pageInfo, "destPage");
      request.setAttribute("destPage", destPage);
      this.setCachedObject(pageInfo, "destPage", null);     
      
      String jobName = (String) getCachedObject(pageInfo, "displayJobName");
      request.setAttribute("displayJobName", jobName);
      this.setCachedObject(pageInfo, "displayJobName", null); 
 
      String displayJob = (String) getCachedObject(pageInfo, "displayJob");
      request.setAttribute("displayJob", displayJob);
      this.setCachedObject(pageInfo, "displayJob", null);
   
      String spaTaskName = (String) getCachedObject(pageInfo, "spaTaskName");
      request.setAttribute("spaTaskName", spaTaskName);
      this.setCachedObject(pageInfo, "spaTaskName", null);      
      
      String spaTaskPage = (String) getCachedObject(pageInfo, "spaTaskPage");
      request.setAttribute("spaTaskPage", spaTaskPage);
      this.setCachedObject(pageInfo, "spaTaskPage", null);
      
      String displaySPA = (String) getCachedObject(pageInfo, "displaySPA");
      request.setAttribute("displaySPA", displaySPA);
      this.setCachedObject(pageInfo, "displaySPA", null);      
    }

    // jobName, execId and action parameters pass straight through to the page.
    if( request.getParameter("jobName") != null )
         request.setAttribute("jobName", request.getParameter("jobName") );
     if( request.getParameter("execId") != null )
         request.setAttribute("execId", request.getParameter("execId") );
     if( request.getParameter("action") != null )
         request.setAttribute("action", request.getParameter("action") );

  }








  protected Object getBean(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    // One StatsBean per user is cached under defaultBean; a missing or foreign object is replaced
    // by a new one, initialized by the parent, given the cached target name when present and the
    // client locale, then handed to setBean.
    Object bean = getCachedObject(pageInfo, "defaultBean");
    String targetName = (String)getCachedObject(pageInfo, "target");

    if (bean == null || !(bean instanceof StatsBean)) {
        StatsBean statsBean = new StatsBean();
      initializeBean(statsBean, pageInfo);

      if (targetName != null) {
        statsBean.setTargetName(targetName);
      }

      statsBean.setLocale(NLSUtil.getClientLocale(request));
      bean = statsBean;
      setBean(pageInfo, statsBean);
    }
    return bean;
  }

  // Methods to create, cache and return UIDataSources
  protected Object getStatsSelectedObjectsBean(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The review table is created lazily in singleSelect mode; validateScheduleInformation and
    // validateDBScheduleInformation replace it with a filled one.
    StatsSelectedObjectsBean statsSelectedBean = (StatsSelectedObjectsBean)getCachedObject(pageInfo, "statsSelectedObjectsBean");

    if (statsSelectedBean == null) {
      statsSelectedBean = new StatsSelectedObjectsBean("singleSelect");
      request.setAttribute("statsSelectedObjectsBean", statsSelectedBean);
      setCachedObject(pageInfo, "statsSelectedObjectsBean", statsSelectedBean);
    }
    return statsSelectedBean;
  }

  protected Object getEditDefaultsBean(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Normally finds the copy cached by handleEditPreferences; a miss creates a blank options bean
    // and also sets the local cancel destination.
    StatsGatherOptions editDefaultsBean = (StatsGatherOptions)getCachedObject(pageInfo, "editDefaultsBean");


    if (editDefaultsBean == null) {
      editDefaultsBean = new StatsGatherOptions();
      request.setAttribute("editDefaultsBean", editDefaultsBean);
      setCachedObject(pageInfo, "editDefaultsBean", editDefaultsBean);

      String localDest = OptionsController.getDefaultURL(pageInfo);
      request.setAttribute("localDest", localDest);
    }

    return editDefaultsBean;
  }

  protected Object getDataSourceBean(PageInfo pageInfo)
  {
       // The StatsBean itself serves as the page's data source.
       return getBean(pageInfo);
  }
  /**
   * Get the navigator path link beans for the navigator bar at the top of 
   * the page.
   */
  @Override
  public Link[] getNavigatorPath (PageInfo pageInfo)
  {
    Vector<Link>        links           = new Vector<Link> ();
    HttpServletRequest request         = pageInfo.getServletRequest ();
    String              target          = request.getParameter ("target");
    String              type            = request.getParameter ("type");
    String              event           = request.getParameter ("event");
    // The page name comes from the cached page index.
    String              pageName        = DBJobParams.pageNames [getPageNameIndex (pageInfo)];

    if ( target == null )
    {
      target = "";
    }

    if ( type == null )
    {
      type = "";
    }

    // The breadcrumb depth starts at 4 and is replaced by the pageNum cached in handleStart when
    // one was given. Example: pageNum=2 gives 2.
    int pageNum = 4;
    String pageNumStr = (String) getCachedObject (pageInfo, "pageNum");
    if ( (pageNumStr != null) && !pageNumStr.equals ("") )
    {
      pageNum = new Integer (pageNumStr);
    }

    DBMonitoringLinkFactory.addTargetLinks (pageInfo, links, pageNum);

    String selectedObjectType = request.getParameter ("otype");
    // A known otype adds a plain link for its object list: TABLE, INDEX, MATERIALIZED_VIEW or
    // XMLTABLE.
    if ( selectedObjectType != null )
    {
      ResourceBundle rbDbMsg
        = NLSUtil.getBundle (DBObjectMsg.class.getName (),
                                               request);
      if ( selectedObjectType.equals ("TABLE") )
      {
        DBObjectLinkFactory.addPlainLink (links, rbDbMsg.getString ("TABLES"));
      }
      else if ( selectedObjectType.equals ("INDEX") )
      {
        DBObjectLinkFactory.addPlainLink (links, rbDbMsg.getString ("INDEXES"));
      }
      else if ( selectedObjectType.equals ("MATERIALIZED_VIEW") )
      {
        DBObjectLinkFactory.addPlainLink (links,
                                          rbDbMsg.getString ("MATERIALIZED_VIEW"));
      }
      else if ( selectedObjectType.equals ("XMLTABLE") )
      {
        DBObjectLinkFactory.addPlainLink (links, rbDbMsg.getString ("XMLTABLES"));
      }

      // The last link takes the request's cancelURL as its destination only when isLocalURL
      // accepts it.
      Link myLink    = links.lastElement ();
      String cancelURL = request.getParameter ("cancelURL");
      if ( cancelURL != null && isLocalURL (cancelURL) )
      {
        myLink.setDestination (cancelURL);
      }
    }

    StatsBean           bean   = (StatsBean) getBean (pageInfo);
    // Pages reached from the console add an action header link that leads back to the console with
    // event=start, the object parameters and the PDB target when one applies.
    if ( pageName.equals (DBJobParams.pageNames [176])
         || pageName.equals (DBJobParams.pageNames [187])
         || pageName.equals (DBJobParams.pageNames [195])
         || pageName.equals (DBJobParams.pageNames [191])
         || pageName.equals (DBJobParams.pageNames [192])
         || pageName.equals (DBJobParams.pageNames [193])
         || pageName.equals (DBJobParams.pageNames [194])
         || pageName.equals (DBJobParams.pageNames [197])
         || pageName.equals (DBJobParams.pageNames [305])
         || event.equals ("autoObjectsSearch")
         || event.equals ("objectsSearch")
      )
    {
      String [] args    = new String [1];
      DBObjectLinkFactory.addPlainLink (links, bean.getMessage ("ACTION_HDR"));
      Link myLink = links.lastElement ();
      String cancelURL = request.getParameter ("cancelURL");
      String sname     = request.getParameter ("sname");
      String oname     = request.getParameter ("oname");
      String otype     = request.getParameter ("otype");

      String pdbName   = bean.getPDBName (pageInfo);

      String targetName = request.getParameter ("target");
      String targetType = request.getParameter ("type");

      if (pdbName != null) // For container Database, set target name and type to pdb's for Stats Action page.
      {
        targetName = pdbName;
        targetType = "oracle_pdb";
      }

      HashMap<String, String> props = new HashMap<String, String> ();
      props.put ("event",  "start");
      if (sname != null)
      {
        props.put ("sname",  sname);
      }

      if (oname != null)
      {
        props.put ("oname",  oname);
      }

      if (otype != null)
      {
        props.put ("otype",  otype);
      }

      if (cancelURL != null)
      {
        props.put ("cancelURL", cancelURL);
      }

      props.put ("target", targetName);
      props.put ("type",   targetType);

      String url = "/em/faces/db-optstats-console";
      url = URLUtil.getURL (url, props);
      myLink.setDestination (url);
    }

    // The current page header, when set, is the final breadcrumb.
    if ( bean.getBeanPageHeader () != null )
    {
      DBObjectLinkFactory.addPlainLink (links, bean.getBeanPageHeader ());
    }

    Link[] path = new Link[links.size ()];
    links.copyInto (path);
    return path;
  }

  /**
   * Return true if the url has no scheme and no host of its own, so that it
   * stays within the current application.
   */
  private static boolean isLocalURL (String url)
  {
    // Browsers may drop control characters, so any of them rejects the url.
    for (int i = 0; i < url.length (); i++)
    {
      // Unlike isRelativeURL, backslashes are rejected only at the start, alone or after a slash.
      if (url.charAt (i) < ' ')
      {
        return false;
      }
    }
    String u = url.trim ();
    // A leading double slash, slash-backslash or backslash would name a host, so each is rejected.
    if (u.startsWith ("//") || u.startsWith ("/\\") || u.startsWith ("\\"))
    {
      return false;
    }
    // The first of colon, slash, question mark or hash decides: a colon first means a scheme and
    // fails, any other first passes, and none at all passes. Examples: /em/page?x=a:b passes,
    // mailto:x fails, page passes.
    for (int i = 0; i < u.length (); i++)
    {
      char c = u.charAt (i);
      if (c == ':')
      {
        return false;
      }
      if (c == '/' || c == '?' || c == '#')
      {
        return true;
      }
    }
    return true;
  }

  private void putErrorOnCache (PageInfo pageInfo, String msg)
  {
    // Wraps a single message in a fresh table.
    putErrorOnCache (pageInfo,
                     msg,
                     new Hashtable <String, String>());
  }

  private void putErrorOnCache (PageInfo                        pageInfo,
                                String                          msg,
                                Hashtable <String, String>      errors)
  {
    // Messages are queued in the user cache under errors and messageType rather than on the
    // request; setRequestAttributes moves them onto the request at the next render. A later call
    // replaces the earlier message.
    HttpServletRequest request = pageInfo.getServletRequest ();
    ResourceBundle rb
      = NLSUtil.getBundle (DBObjectMsg.class.getName (),
                                           request);
    errors.put ("titleText",
                rb.getString ("ERRORS"));
    errors.put ("mainText",
                msg);
    setCachedObject (pageInfo,
                     "errors",
                     errors);
    setCachedObject (pageInfo,
                     "messageType",
                     "error");
  }

  /**
   * Keeps the caller's field errors and only adds the localized ERRORS title; no mainText is set
   * here, so the table's own entries carry the detail.
   */
  private void putErrorOnCache (PageInfo                        pageInfo,
          Hashtable <String, String>      errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest ();
    ResourceBundle rb
    = NLSUtil.getBundle (DBObjectMsg.class.getName (),
                                   request);
    errors.put ("titleText",
            rb.getString ("ERRORS"));

    setCachedObject (pageInfo,
             "errors",
             errors);
    setCachedObject (pageInfo,
             "messageType",
             "error");
  }

  private void putWarningOnCache (PageInfo pageInfo, String msg)
  {
    putWarningOnCache (pageInfo,
                       msg,
                       new Hashtable <String, String>());
  }

  /**
   * Warnings use the same two cache keys with messageType warning.
   */
  private void putWarningOnCache (PageInfo                        pageInfo,
                                  String                          msg,
                                  Hashtable <String, String>      errors)
  {
    errors.put ("titleText",
                getDBObjectMessage (pageInfo,
                                    "WARNING"));
    errors.put ("mainText",
                msg);
    setCachedObject (pageInfo,
                     "errors",
                     errors);
    setCachedObject (pageInfo,
                     "messageType",
                     "warning");
  }

  private void putInformationOnCache (PageInfo pageInfo, String msg)
  {
    putInformationOnCache (pageInfo,
                           msg,
                           new Hashtable <String, String>());
  }

  /**
   * Information messages use the same keys with messageType information.
   */
  private void putInformationOnCache (PageInfo                        pageInfo,
                                      String                          msg,
                                      Hashtable <String, String>      errors)
  {
    pageInfo.getServletRequest ();
    errors.put ("titleText",
                getDBObjectMessage (pageInfo,
                                    "INFORMATION"));
    errors.put ("mainText",
                msg);
    setCachedObject (pageInfo,
                     "errors",
                     errors);
    setCachedObject (pageInfo,
                     "messageType",
                     "information");
  }

  private void putConfirmationOnCache (PageInfo pageInfo, String msg)
  {
    putConfirmationOnCache (pageInfo,
                            msg,
                            new Hashtable <String, String>());
  }

  /**
   * Confirmations use the same keys with messageType confirmation and appear on the next render.
   */
  private void putConfirmationOnCache (PageInfo                        pageInfo,
                                       String                          msg,
                                       Hashtable <String, String>      errors)
  {
    errors.put ("titleText",
                getDBObjectMessage (pageInfo,
                                    "CONFIRMATION"));
    errors.put ("mainText",
                msg);
    setCachedObject (pageInfo,
                     "errors",
                     errors);
    setCachedObject (pageInfo,
                     "messageType",
                     "confirmation");
  }

  private void putWarningOnCache (PageInfo                     pageInfo,
                                  Hashtable <String, String>   errors)
  {
    // Table form of the warning: adds the title and keeps the entries already in the table.
    errors.put ("titleText",
                getDBObjectMessage (pageInfo,
                                    "WARNING"));
    setCachedObject (pageInfo,
                     "errors",
                     errors);
    setCachedObject (pageInfo,
                     "messageType",
                     "warning");
  }


  private String getDBObjectMessage (PageInfo pageInfo, String id)
  {
    HttpServletRequest request = pageInfo.getServletRequest ();
    // Looks the id up in the DBObjectMsg bundle for the client locale; an unknown id throws
    // MissingResourceException.
    ResourceBundle rb
      = ResourceBundle.getBundle (DBObjectMsg.class.getName (),
                                  NLSUtil.getClientLocale (request));
    return rb.getString (id);
  }

  /**
   *
   * This code is to update table selections in the table region on a page, in
   * which selection is retained throughout the navigation.
   */
  private void updateSelectionList (PageInfo   pageInfo,
                                   StatsUID theBean)
  {
    HttpServletRequest request = pageInfo.getServletRequest ();
    // Rows are numbered from 0 while startIndex counts from 1, hence firstRow - 1 below.
    int firstRow = theBean.getStartIndex ();

    /* Get the number of rows visible in the table region */
    String value = request.getParameter ("tableList:length");

    // Only the visible window is touched: its rows are first cleared, then rows posted as selected
    // are set again, so choices on other pages survive paging. Example: firstRow 11 with 10
    // visible rows clears 10 to 19; posted indices 0 and 3 select 10 and 13.
    if (value != null && !value.equals(""))
    {
      int numVisibleRows = Integer.parseInt (value);

      for (int i = 0; i < numVisibleRows; ++i)
      {
        theBean.setIsSelected (firstRow - 1 + i, false);
        
        theBean.removeSelectedRow (firstRow - 1 + i);
      }

      /* Retrieve the selected rows */

      Page     page  = new Page (request.getParameter ("pageName"));
      // The posted table state is read through a page event built from the request, and
      // SelectionUtils returns the relative indices.
      PageEventImpl event = new PageEventImpl (page, request, null);
      PageEventFlattenedDataSet ds
                        = new PageEventFlattenedDataSet (event, "tableList");
     
      int[] indexList   = SelectionUtils.getSelectedIndices (ds);
  
      for (int i = 0; i < indexList.length; ++i)
      {
        theBean.setIsSelected (firstRow - 1 +
                                     indexList[i], true);
      
        theBean.addSelectedRow (firstRow - 1 + indexList[i]);
      }
    }
  }


  /**
   * Return the absolute index of the selected table row, or -1 if no row
   * is selected.
   */
  private int getRowIndex (PageInfo pageInfo, int firstRow)
  {
    HttpServletRequest request = pageInfo.getServletRequest ();

    // Example: firstRow 21 and tableList:selected=4 give absolute row 24; a missing or empty
    // selection gives -1.
    String selection = request.getParameter ("tableList:selected");
  
    if(selection != null && !selection.equals(""))
  
      {
        int relativeIndex
          = Integer.parseInt (request.getParameter ("tableList:selected"));
    
        return firstRow - 1 + relativeIndex;
      }

    return -1;
  }

  /**
   * On a Submit by the user, get the Bean and store the selection's for the
   * checkboxes and table regions of the current page. Then its handed over
   * to the DBJobController.
   */
  @Override
  protected Hashtable onSubmitForm (PageInfo pageInfo)
  {
    HttpServletRequest request  = pageInfo.getServletRequest ();
    String event = request.getParameter("event");

    StatsBean bean = (StatsBean) getBean (pageInfo);

    // Nothing page-specific is bound until a page index has been set; the parent's binding at the
    // end runs either way.
    if (getPageNameIndex (pageInfo) > 0)
    {
      // Fall back to the page name index when the request has no pageName.
      String pageName = request.getParameter("pageName");
      if (pageName == null)
      {
        pageName = DBJobParams.pageNames [getPageNameIndex (pageInfo)];
      }

      // && binds tighter than ||, so this is goto or sort on index 173, or addSchemaObjectsOk on
      // any page. The checked visible rows are captured before paging or copying.
      if (event.equals("goto")
        && pageName.equals(DBJobParams.pageNames[173]) ||
          event.equals("sort")
          && pageName.equals(DBJobParams.pageNames[173]) ||
          event.equals("addSchemaObjectsOk"))
      {
        StatsSchemaObjectsBean statsSchmBean =
          (StatsSchemaObjectsBean)getStatsSchemaObjectsBean(pageInfo);
        updateSelectionList(pageInfo, statsSchmBean);
      }

      // The selected objects and selected schemas pages post the lockAfterOp checkbox into the
      // StatsBean.
      if (pageName.equals (DBJobParams.pageNames [172])
      || pageName.equals (DBJobParams.pageNames [183]))
      {
        Vector <String>       checkboxNames = new Vector <String> ();
        checkboxNames.addElement ("lockAfterOp");
        Hashtable <String,String> errors        = new Hashtable <String, String> ();
        BeanUtils.setPropertiesFromRequest (bean,
                                            request,
                                            errors,
                                            checkboxNames);
      }

      // goto and sort bring all selected rows from the table region.
      // Update the bean selection too.
      if (event.equals("goto")
        && pageName.equals(DBJobParams.pageNames[185]) ||
          event.equals("sort")
          && pageName.equals(DBJobParams.pageNames[185])||
          event.equals("addSchemaObjectsOk"))
      {
        StatsSchemaObjectsBean statsSchmBean =
          (StatsSchemaObjectsBean)getStatsSchemaObjectsBean(pageInfo);
        updateSelectionList(pageInfo, statsSchmBean);
      }

      // The schema search page (index 184) gets the same capture for goto and sort, and any page
      // for addSchemaOk.
      if ((event.equals("goto")
        && pageName.equals(DBJobParams.pageNames[184]))
        || event.equals("sort")
          && pageName.equals(DBJobParams.pageNames[184])
          || event.equals("addSchemaOk"))
      {
        StatsSchemaBean statsSchmBean =
          (StatsSchemaBean)getStatsSchemaBean(pageInfo);
        updateSelectionList(pageInfo, statsSchmBean);
      }
    // Gather options (index 175) bind into the options bean with gatherSys named as a checkbox.
    if (pageName.equals (DBJobParams.pageNames [175])) 
    {
        Vector <String>       checkboxNames = new Vector <String> ();
        checkboxNames.addElement ("gatherSys");
        StatsGatherOptions gatherOptBean = (StatsGatherOptions) getGatherOptionsBean (pageInfo);
        Hashtable <String,String> errors        = new Hashtable <String, String> ();
        BeanUtils.setPropertiesFromRequest (gatherOptBean,
                                            request,
                                            errors,
                                            checkboxNames);
    }    
    // The restore timestamp page (index 178) binds the timestamp bean.
    if (pageName.equals (DBJobParams.pageNames [178])) 
    {
        StatsRestoreTimestamp statsRestoreTimestamp = (StatsRestoreTimestamp) getRestoreTimestampBean (pageInfo);
        Hashtable errors  = new Hashtable ();
        if (statsRestoreTimestamp != null)
        {
          BeanUtils.setPropertiesFromRequest (statsRestoreTimestamp,
                                              request,
                                              errors);
        }
    }

    // Set the checkboxes properly
    if (pageName.equals (DBJobParams.pageNames [171]) &&
        bean.getActionType().equals ("delete"))
    {
        // The scope page (index 171) binds one checkbox that depends on the action: forceDelete
        // for delete, restoreForce for restore, validateWithSPA for gather.
        Vector <String>       checkboxNames = new Vector <String> ();
        checkboxNames.addElement ("forceDelete");
        Hashtable <String,String> errors        = new Hashtable <String, String> ();
        BeanUtils.setPropertiesFromRequest (bean,
                                            request,
                                            errors,
                                            checkboxNames);
    }

    if (pageName.equals (DBJobParams.pageNames [171]) &&
        bean.getActionType().equals ("restore"))
    {
        Vector <String>       checkboxNames = new Vector <String> ();
        checkboxNames.addElement ("restoreForce");
        Hashtable <String,String> errors        = new Hashtable <String, String> ();
        BeanUtils.setPropertiesFromRequest (bean,
                                            request,
                                            errors,
                                            checkboxNames);
    }

    if (pageName.equals (DBJobParams.pageNames [171]) &&
        bean.getActionType().equals ("gather"))
    {
        Vector <String>       checkboxNames = new Vector <String> ();
        checkboxNames.addElement ("validateWithSPA");
        Hashtable <String,String> errors        = new Hashtable <String, String> ();
        BeanUtils.setPropertiesFromRequest (bean,
                                            request,
                                            errors,
                                            checkboxNames);
    }

    if (pageName.equals (DBJobParams.pageNames [181])) 
    {
        // Index 181 binds the Job, then its schedule bean, whose bindData reads the rest of the
        // schedule, then its schedule-type bean.
        Job  jobBean = (Job) getJobBean (pageInfo);
        Hashtable <String,String> errors  = new Hashtable <String, String> ();
        BeanUtils.setPropertiesFromRequest (jobBean,
                                            request,
                                            errors);
        
        if (jobBean != null)
        {
           Object  b = jobBean.getScheduleBean ();
           BeanUtils.setPropertiesFromRequest (b,
                                               request,
                                               errors);

           ScheduleBean sbean = (ScheduleBean) b;
           sbean.bindData (pageInfo);
        }

        ScheduleType stb = jobBean.getScheduleTypeBean();
        BeanUtils.setPropertiesFromRequest (stb,
                                            request,
                                            errors);        
        // An unchecked box is not posted, so the stopWinExit1 marker shows the form was submitted;
        // with the marker present and stopWinExit missing, the flag is cleared.
        String se = request.getParameter ("stopWinExit1");
        if (se != null)
        {
          String stopwin =  request.getParameter ("stopWinExit");
          if (stopwin == null)
            stb.setStopWinExit(false);
        }
    }
    }

    return super.onSubmitForm (pageInfo);
  }

   /**
   * Resolve the url to a console path under the context path, with the
   * target and type parameters appended.
   */
  public String resolveURLPrefix (PageInfo   pageInfo,   String url)
  {
    // Example: context path /em and url /database/x give /em/console/database/x plus the request's
    // target and type.
    HttpServletRequest request         = pageInfo.getServletRequest ();
    String              urlPrefix       = request.getContextPath ();
    String              resolvedURL    = urlPrefix + "/console" + url;
    return ParamUtil.appendParams (resolvedURL, "target,type", request);
  }


  protected String skipStep(PageInfo pageInfo)
  {
    String nextPage = null;
    try
    { 
      // Delegates to the parent's handleNext; any exception is swallowed and the result is then
      // null.
      nextPage = super.handleNext(pageInfo);
    }
    catch (Exception e) {}

    return nextPage;
  }

  /**
   * remove all cached objects to avoid using obsolete values
   */
  @Override
  protected void resetBean (PageInfo pageInfo)
  {
    HttpServletRequest request         = pageInfo.getServletRequest ();

    // Every cached wizard bean is cleared so a new launch starts fresh; some keys are set to null
    // and others removed.
    request.removeAttribute ("defaultBean");
    setCachedObject (pageInfo,
                         "defaultBean",
                         null);

    request.removeAttribute ("statsSchemaObjectsBean");
    setCachedObject (pageInfo,
                         "statsSchemaObjectsBean",
                         null);

    request.removeAttribute ("statsSelectedSchemaObjectsBean");
    setCachedObject (pageInfo,
                         "statsSelectedSchemaObjectsBean",
                         null);
    
    request.removeAttribute ("statsSchemaBean");
    setCachedObject (pageInfo,
                         "statsSchemaBean",
                         null);
    
    request.removeAttribute ("statsSelectedSchemaBean");
    setCachedObject (pageInfo,
                         "statsSelectedSchemaBean",
                         null);
     
    request.removeAttribute ("statsSelectedObjectsBean");
    removeCachedObject (pageInfo,
                         "statsSelectedObjectsBean");

    request.removeAttribute ("statsRestoreTimestampBean");
    removeCachedObject (pageInfo,
                         "statsRestoreTimestampBean");
    
    request.removeAttribute ("statsGatherOptionsBean");
    removeCachedObject (pageInfo,
                         "statsGatherOptionsBean");
    request.removeAttribute ("statsOracleRecOptionsBean");
    removeCachedObject (pageInfo,
            "statsOracleRecOptionsBean");

    // The schedule bean is cleared under the name the parent supplies for it.
    request.removeAttribute (getScheduleBeanName());
    setCachedObject (pageInfo,
                     getScheduleBeanName(),
                     null);

    request.removeAttribute ("jobBean");
    setCachedObject (pageInfo,
                     "jobBean",
                              null);

    // The cached pageNum goes too, so getNavigatorPath falls back to 4.
    removeCachedObject (pageInfo,
                         "pageNum");
    
    //remove the cached credentials beans from the cache service
    HttpSession session = request.getSession();
    // The credentials segment beans live in the session CacheManager, not the controller cache, so
    // they are removed there by their literal keys.
    ServletContext context = session.getServletContext();
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    cacheMgr.removeCachedObject(session, "oracle.sysman.db.util.stats.dbHostCredsBean");
    cacheMgr.removeCachedObject(session, "oracle.sysman.db.util.stats.dbCredsBean");
}


  /**
   * Cache the selected schema objects bean or the selected schema bean,
   * depending on the target page.
   */
  private void initializeSelectedBean (PageInfo pageInfo, String targetPageName)
  {
    pageInfo.getServletRequest ();

    // Calling the getter creates the selected bean on a miss, so afterwards the page always finds
    // one.
    if (targetPageName != null &&  
            targetPageName.equals (DBJobParams.pageNames [172]))
    {
      StatsSchemaObjectsBean statsSchemaBean = 
        (StatsSchemaObjectsBean)getStatsSelectedSchemaObjectsBean(pageInfo);
      setCachedObject (pageInfo,
                       "statsSelectedSchemaObjectsBean",
                       statsSchemaBean);
    }
    else if (targetPageName != null && 
            targetPageName.equals (DBJobParams.pageNames [183]))
    {
      StatsSchemaBean statsSchemaBean = 
        (StatsSchemaBean)getStatsSelectedSchemaBean(pageInfo);
      setCachedObject (pageInfo,
                       "statsSelectedSchemaBean",
                       statsSchemaBean);
    }
  }

  protected Object getStatsSelectedSchemaObjectsBean (PageInfo pageInfo)
  {
    HttpServletRequest request         = pageInfo.getServletRequest ();
    // The lazy getters share a pattern: look in the cache, otherwise create, publish on the
    // request and cache. The selected objects table is singleSelect and takes target and type from
    // the request at creation.
    StatsSchemaObjectsBean statsSchemaBean = (StatsSchemaObjectsBean) getCachedObject (pageInfo,
                                                                                       "statsSelectedSchemaObjectsBean");
    if (statsSchemaBean == null)
    {
        String targetName = request.getParameter ("target");
        String targetType = request.getParameter ("type");
        statsSchemaBean = new StatsSchemaObjectsBean("singleSelect",
                                                          targetName,
                                                          targetType);
        request.setAttribute ("statsSelectedSchemaObjectsBean",
                              statsSchemaBean);
        setCachedObject (pageInfo,
                         "statsSelectedSchemaObjectsBean",
                         statsSchemaBean);
    }
    return statsSchemaBean;
  }

  protected Object getStatsSchemaObjectsBean (PageInfo pageInfo)
  {
    HttpServletRequest request         = pageInfo.getServletRequest ();
    // The search table is multiSelect so several objects can be picked at once.
    StatsSchemaObjectsBean statsSchemaObjectsBean = (StatsSchemaObjectsBean) getCachedObject (pageInfo,
                                                                                         "statsSchemaObjectsBean");
    if (statsSchemaObjectsBean == null)
    {
        String targetName = request.getParameter ("target");
        String targetType = request.getParameter ("type");
        statsSchemaObjectsBean = new StatsSchemaObjectsBean("multiSelect",
                                                          targetName,
                                                          targetType);
        request.setAttribute ("statsSchemaObjectsBean",
                              statsSchemaObjectsBean);
        setCachedObject (pageInfo,
                         "statsSchemaObjectsBean",
                         statsSchemaObjectsBean);
    }
    return statsSchemaObjectsBean;
  }
  protected Object getStatsReportObjAnalyzedBean (PageInfo pageInfo)
  {
    HttpServletRequest request         = pageInfo.getServletRequest ();
    // Created in singleSelect mode with the client locale.
    StatsReportObjAnalyzedBean statsReportObjAnalyzedBean = (StatsReportObjAnalyzedBean) getCachedObject (pageInfo,
                                                                                         "statsReportObjAnalyzedBean");
    if (statsReportObjAnalyzedBean == null)
    {
       statsReportObjAnalyzedBean = new StatsReportObjAnalyzedBean("singleSelect",NLSUtil.getClientLocale (request));
       request.setAttribute ("statsReportObjAnalyzedBean",
                              statsReportObjAnalyzedBean);
        setCachedObject (pageInfo,
                         "statsReportObjAnalyzedBean",
                         statsReportObjAnalyzedBean);
    }
    return statsReportObjAnalyzedBean;
  }
  protected Object getStatsBySchemaBean (PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest ();
    StatsBySchemaUID statsBySchemaUID = (StatsBySchemaUID) getCachedObject (pageInfo,
                                                                            "statsBySchemaUID");
    if (statsBySchemaUID == null)
    {
             
     statsBySchemaUID = new StatsBySchemaUID(NLSUtil.getClientLocale (request));     
      request.setAttribute ("statsBySchemaUID", statsBySchemaUID);
      setCachedObject (pageInfo,
                       "statsBySchemaUID",
                       statsBySchemaUID);
    }
    return statsBySchemaUID;
  }
    protected Object getStatsReportColumndBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        StatsReportColumnBean statsReportColumnBean =
        (StatsReportColumnBean)getCachedObject(pageInfo,
            "statsReportColumnBean");
        if (statsReportColumnBean == null)
        {
            statsReportColumnBean = new StatsReportColumnBean(
                "singleSelect",NLSUtil.getClientLocale(request));
            request.setAttribute("statsReportColumnBean",
                statsReportColumnBean);
            setCachedObject(pageInfo, "statsReportColumnBean",
                statsReportColumnBean);
        }
        return statsReportColumnBean;
    }
    
    protected Object getStatsReportHistogramBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        StatsReportHistogramBean statsReportHistogramBean =
        (StatsReportHistogramBean)getCachedObject(pageInfo,
            "statsReportHistogramBean");
        if (statsReportHistogramBean == null)
        {
            statsReportHistogramBean = new StatsReportHistogramBean(
                "singleSelect",NLSUtil.getClientLocale(request));
            request.setAttribute("statsReportHistogramBean",
                statsReportHistogramBean);
            setCachedObject(pageInfo, "statsReportHistogramBean",
                statsReportHistogramBean);
        }
        return statsReportHistogramBean;
    }
    
    
    /**
     * This method gets the Automatic Objects Processing page onto the request
     * stack
     * 
     * @param pageInfo
     */
    protected Object getStatsAutoObjProcBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        StatsAutoObjProcBean bean = (StatsAutoObjProcBean) getCachedObject(
                pageInfo, "statsAutoObjProcBean");
        if (bean == null)
        {
            bean =
                    new StatsAutoObjProcBean("singleSelect",
                        NLSUtil.getClientLocale(request));
            request.setAttribute("statsAutoObjProcBean", bean);
            setCachedObject(pageInfo, "statsAutoObjProcBean", bean);
        }
        return bean;
    }
    /**
     * This method returns a StatsSchemaBean object for implementing
     * the selected schema table
     * 
     * @param pageInfo
     */
    protected Object getStatsSelectedSchemaBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Selected schemas table, singleSelect, with target and type taken from the request at
        // creation.
        StatsSchemaBean statsSchemaBean =
                (StatsSchemaBean) getCachedObject(pageInfo,
                    "statsSelectedSchemaBean");
        if (statsSchemaBean == null)
        {
            String targetName = request.getParameter("target");
            String targetType = request.getParameter("type");
            statsSchemaBean =
                    new StatsSchemaBean("singleSelect",
                            targetName, targetType);
            request.setAttribute("statsSelectedSchemaBean", statsSchemaBean);
            setCachedObject(pageInfo, "statsSelectedSchemaBean",
                    statsSchemaBean);
        }
        return statsSchemaBean;
    }
    
    /**
     * This method returns a StatsSchemaBean object for implementing
     * the schema table
     * 
     * @param pageInfo
     */
    protected Object getStatsSchemaBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Schema search table, multiSelect, so several schemas can be picked at once.
        StatsSchemaBean statsSchemaBean =
                (StatsSchemaBean) getCachedObject(pageInfo,
                    "statsSchemaBean");
        if (statsSchemaBean == null)
        {
            String targetName = request.getParameter("target");
            String targetType = request.getParameter("type");
            statsSchemaBean =
                    new StatsSchemaBean("multiSelect",
                            targetName, targetType);
            request.setAttribute("statsSchemaBean", statsSchemaBean);
            setCachedObject(pageInfo, "statsSchemaBean",
                    statsSchemaBean);
        }
        return statsSchemaBean;
    }

    /**
     * This method gets the Add Objects pages onto the request
     * stack, and handles the navigation to the drill down pages.
     * The StatsSchemaObjectsBean, which represents the schema objects
     * table is created.
     * 
     * @param pageInfo
     * @return the name of the Add Objects page to navigate to
     */
    
    private String handleAddSchemaObjects(PageInfo pageInfo)
    {        
        HttpServletRequest request = pageInfo.getServletRequest();
        onSubmitForm(pageInfo);
        StatsBean bean = (StatsBean) getBean(pageInfo);
        String callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        int pageIdx;
        // Lock, unlock and restore use the search page at index 185; other actions use index 173.
        if (bean.getActionType().equals("lock") ||
                bean.getActionType().equals("unlock") || 
                bean.getActionType().equals("restore"))
        {
            pageIdx = 185;
        }         
        else
        {
            
            pageIdx = 173;
        }
        
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        bean.setDrillDown(true);
        // Search criteria are cleared and a new empty multiSelect table replaces the cached one,
        // so each visit starts with no results.
        bean.resetSchemaObjectsSearchCriteria();
        
        // first get the page title
        if (bean.getLaunchType().equals("tables"))
        {
            // Any launch type other than tables gets the index header.
            bean.setPageHeader(bean.getMessage("OBJECTS_ADD_HDR_TABLE"));
        }
        else
        {
            bean.setPageHeader(bean.getMessage("OBJECTS_ADD_HDR_INDEX"));
        }
        // Get next page ready
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        // first set the bean up
        StatsSchemaObjectsBean statsSchemaBean = new StatsSchemaObjectsBean("multiSelect",targetName, targetType);
        // get the no search message
        statsSchemaBean.setAlternateText(bean.getMessage("NO_SEARCH"));
        setCachedObject(pageInfo, "statsSchemaObjectsBean", statsSchemaBean);
        return pageName;
    }
    
 
    
    /**
     * This method gets the Add Schema pages onto the request
     * stack, and handles the navigation to the drill down pages.
     * The StatsSchemaBean, which represents the schema
     * table is created.
     * 
     * @param pageInfo
     * @return the name of the Add Schema page to navigate to
     */
    
    private String handleAddSchema(PageInfo pageInfo)
    {        
        HttpServletRequest request = pageInfo.getServletRequest();
        onSubmitForm(pageInfo);
       
        String callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        // The schema search page (index 184) also starts with cleared criteria and a fresh empty
        // table.
        int pageIdx = 184;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        StatsBean bean = (StatsBean) getBean(pageInfo);
        bean.resetSchemaObjectsSearchCriteria();
        // first get the page title
        bean.setPageHeader(bean.getMessage("OBJECTS_ADD_HDR_SCHEMA"));
        bean.setDrillDown(true);
        // Get next page ready
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        // first set the bean up
        StatsSchemaBean statsSchemaBean = new StatsSchemaBean("multiSelect",
                                                              targetName,
                                                              targetType);
        // get the no search message
        statsSchemaBean.setAlternateText(bean.getMessage("NO_SEARCH"));
        setCachedObject(pageInfo, "statsSchemaBean", statsSchemaBean);
        return pageName;
    }
    
        
    private String handleAddSchemaObjectsCancel(PageInfo pageInfo)
    {
        String callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        // Cancel returns to the selected list with drill-down off; the search table stays cached.
        int pageIdx = 172;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        StatsBean bean = (StatsBean) getBean(pageInfo);
        bean.setDrillDown(false);
        return pageName;
    }
        
    private String handleAddSchemaCancel(PageInfo pageInfo)
    {
        String callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        int pageIdx = 183;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        StatsBean bean = (StatsBean) getBean(pageInfo);
        bean.setDrillDown(false);
        return pageName;
    }
     
    /**
     * This method handles the Ok button on the Add Objects pages.
     * 
     * The StatsSelectedSchemaObjectsBean is created. The selected
     * schema objects in StatsSchemaObjectsBean are copied into it
     * and displayed on to the Selected Objects page
     * 
     * @param pageInfo
     * @return the name of the next page to navigate to
     */
    private String handleAddSchemaObjectsOK(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        StatsSchemaObjectsBean statsSchemaBean =
                (StatsSchemaObjectsBean) getStatsSchemaObjectsBean(pageInfo);
        StatsSchemaObjectsBean statsSelectedSchemaBean =
            (StatsSchemaObjectsBean) getStatsSelectedSchemaObjectsBean(pageInfo);
        StatsBean statsBean = (StatsBean) getBean(pageInfo);
        // An empty result table is refused before any binding.
        if (statsSchemaBean.getLength() == 0)
        {
            String errStr =
                    statsBean.getMessage("SCHEMA_OBJ_ADD_OK_NO_ROWS_ERROR");
            putErrorOnCache(pageInfo, errStr);
            return request.getParameter("pageName");
        }
        // Binding with event addSchemaObjectsOk records the rows checked on the visible page, so
        // the empty-selection check sees them.
        onSubmitForm(pageInfo); 
        if ((statsSchemaBean.getSelectedRowsList() != null)
         && (statsSchemaBean.getSelectedRowsList().isEmpty()))
        {
          String errStr =
          statsBean.getMessage("SCHEMA_OBJ_ADD_OK_NO_ROWS_ERROR");
        putErrorOnCache(pageInfo, errStr);
        return request.getParameter("pageName");
    }
        
   // copyObjects
        
        statsSchemaBean.copySelectedRows(pageInfo, statsSelectedSchemaBean);
        // copySelectedRows copies the chosen rows into the selected table, and the wizard returns
        // to index 172.
        int pageIdx = 172;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        statsBean.setDrillDown(false);
        return pageName;
    }
    
   
    /**
     * This method handles the Ok button on the Add schema pages
     * The StatsSelectedSchemaBean is created. The selected
     * schema in StatsSchemaBean  is copied into it
     * and displayed on to the Selected Objects page
     * 
     * @param pageInfo
     * @return the name of the next page to navigate to
     */
    private String handleAddSchemaOK(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        StatsSchemaBean statsSchemaBean =
                (StatsSchemaBean) getStatsSchemaBean(pageInfo);
        StatsSchemaBean statsSelectedSchemaBean = 
            (StatsSchemaBean) getStatsSelectedSchemaBean(pageInfo);
        StatsBean statsBean = (StatsBean) getBean(pageInfo);
        if (statsSchemaBean.getLength() == 0)
        {
            String errStr =
                    statsBean.getMessage("SCHEMA_ADD_OK_NO_ROWS_ERROR");
            putErrorOnCache(pageInfo, errStr);
            return request.getParameter("pageName");
        }
        // Binding with event addSchemaOk captures the checked schemas before the check.
        onSubmitForm(pageInfo);
        if ((statsSchemaBean.getSelectedRowsList() != null)
         && (statsSchemaBean.getSelectedRowsList().isEmpty()))
     {
       String errStr =
       statsBean.getMessage("SCHEMA_ADD_OK_NO_ROWS_ERROR");
     putErrorOnCache(pageInfo, errStr);
     return request.getParameter("pageName");
 }
        // The chosen schemas are copied into the selected schemas table, and the page returns to
        // index 183.
        statsSchemaBean.copySelectedRows(pageInfo,statsSelectedSchemaBean);  
        int pageIdx = 183;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        statsBean.setDrillDown(false);
        return pageName;
    }
    @Override
    protected String onCancel(PageInfo pageInfo)
    {
        // Cancel clears all cached wizard state; null leaves navigation to the parent.
        resetBean(pageInfo);
        return null;
    }
    private String handleAddSchemaObjectsSearch(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        StatsBean bean = (StatsBean) getBean(pageInfo);       
        StatsSchemaObjectsBean statsSchemaBean = (StatsSchemaObjectsBean) getStatsSchemaObjectsBean(pageInfo);
        // Each search restarts at row 1 after the criteria are bound into the StatsBean; a warning
        // or error from init is queued, and the request's page is drawn again.
        statsSchemaBean.setStartIndex(1);
        Hashtable<String, String> errors = new Hashtable<String, String>();
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
        String returnType = statsSchemaBean.init(pageInfo, errors,bean);
        if ((returnType != null) && (returnType.equals("warning")))
        {
            putWarningOnCache(pageInfo, errors);
        }
        else if ((returnType != null) && (returnType.equals("error")))
        {
            putErrorOnCache(pageInfo, errors);
        }
        setCachedObject(pageInfo, "statsSchemaObjectsBean", statsSchemaBean);
        return request.getParameter("pageName");
    }
    
     
    private String handleAddSchemaSearch(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Always returns the schema search page (index 184), which onNullEvent relies on when that
        // page is reloaded.
        int pageIdx = 184;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        StatsBean bean = (StatsBean) getBean(pageInfo);       
        
        StatsSchemaBean statsSchemaBean = (StatsSchemaBean) getStatsSchemaBean(pageInfo);
        statsSchemaBean.setStartIndex(1);
        Hashtable<String, String> errors = new Hashtable<String, String>();
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
        String returnType = statsSchemaBean.init(pageInfo, errors,bean);
        if ((returnType != null) && (returnType.equals("warning")))
        {
            putWarningOnCache(pageInfo, errors);
        }
        else if ((returnType != null) && (returnType.equals("error")))
        {
            putErrorOnCache(pageInfo, errors);
        }
        setCachedObject(pageInfo, "statsSchemaBean", statsSchemaBean);
        return pageName;
    }
    
    
    /**
     * This method handles the objects search, initializing the report
     * bean that matches the search type chosen
     * 
     * @param pageInfo
     * @return the name of the current page
     */
    private String handleObjectsSearch(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        onSubmitForm(pageInfo);
        StatsBean bean = (StatsBean) getBean(pageInfo);
        Hashtable<String, String> errors = new Hashtable<String, String>();
        // Invalid criteria stop before any query, with a summary and the field errors.
        bean.validateSearchCriteria(errors);
        if (!errors.isEmpty())
        {
            putErrorOnCache(pageInfo, 
                    getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"),
                            errors);
            return pageName;
        }  
        // The search type picks which report bean runs the query; each restarts at row 1.
        if ("histogram".equals(bean.getSearchType()))
        {               
            StatsReportHistogramBean objBean = 
                (StatsReportHistogramBean)getStatsReportHistogramBean(pageInfo);
                objBean.setStartIndex(1);
                String returnType = objBean.init(pageInfo, errors,bean);
                if ((returnType != null) && (returnType.equals("warning")))
                {
                    putWarningOnCache(pageInfo, errors);
                }
                else if ((returnType != null) && (returnType.equals("error")))
                {
                    putErrorOnCache(pageInfo, errors);
                }
        }
        else if (("column".equals(bean.getSearchType())) || 
            ("columnParts".equals(bean.getSearchType())))
        {
            StatsReportColumnBean objBean = (StatsReportColumnBean)getStatsReportColumndBean(pageInfo);
            objBean.setStartIndex(1);
            String returnType = objBean.init(pageInfo, errors,bean);
            if ((returnType != null) && (returnType.equals("warning")))
            {
                putWarningOnCache(pageInfo, errors);
            }
            else if ((returnType != null) && (returnType.equals("error")))
            {
                putErrorOnCache(pageInfo, errors);
            }            
        }
        else 
        {
            StatsReportObjAnalyzedBean objBean = (StatsReportObjAnalyzedBean)getStatsReportObjAnalyzedBean(pageInfo);
            objBean.setStartIndex(1);
            String returnType = objBean.init(pageInfo, errors,bean);
            if ((returnType != null) && (returnType.equals("warning")))
            {
                putWarningOnCache(pageInfo, errors);
            }
            else if ((returnType != null) && (returnType.equals("error")))
            {
                putErrorOnCache(pageInfo, errors);
            }
        }
        return pageName;  
    }
   
    /**
     * This method handle the  Remove  for
     *  selected scheman object
     * 
     * @param pageInfo
     */
    protected void handleRemoveSchemaObject(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        onSubmitForm(pageInfo);
        StatsSchemaObjectsBean statsSchmBean = (StatsSchemaObjectsBean) getStatsSelectedSchemaObjectsBean(pageInfo);
        String objName = request.getParameter("objId");
        // objId names the row; a negative id means no match and nothing is removed.
        int rowToRemove = statsSchmBean.getRowId(objName);
        if (rowToRemove >= 0)
        {
            statsSchmBean.removeRowAt(rowToRemove);
        }
    }
    
    /**
     * This method handle the  Remove on the select schema  page
     * 
     * 
     * @param pageInfo
     */
    protected void handleRemoveSchema(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        onSubmitForm(pageInfo);
        StatsSchemaBean statsSchmBean = (StatsSchemaBean) getStatsSelectedSchemaBean(pageInfo);
        String objName = request.getParameter("objId");
        int rowToRemove = statsSchmBean.getRowId(objName);
        if (rowToRemove >= 0)
        {
            statsSchmBean.removeRowAt(rowToRemove);
        }
    }
    /**
     * This method gets the index of the Options page
     * in order to navigate and also initializes some shuttles
     * that are used extensively throughout the wizard.
     * 
     * @param statsBean
     * @return the index of the Options page in the array pageNames
     */
    protected int getOptionsPage(StatsBean statsBean)
    {
         // Initialize shuttle values
        statsBean.initializeGranularityKeys();
        // Shuttle keys and gathering modes are initialized before the options page is shown.
        statsBean.initializeGatheringModes();
        
        return 175;
    }
    
    /**
     * This method validates the option page, and returns an index
     * back if the Options page is valid. If invalid, errors will be put
     * onto the request stack for display
     * 
     * @param pageInfo
     * @param statsBean
     * @param curPageNameIndex
     * @return the index of the next page
     */
    protected int validateOptions(PageInfo pageInfo, StatsBean statsBean,
            int curPageNameIndex)
    {
        Hashtable<String, String> errors = new Hashtable<String, String>();
        // Errors keep the options page; otherwise the schedule page follows.
        statsBean.validateOptions(errors);
        if (!errors.isEmpty())
        {
            putErrorOnCache(pageInfo, 
                    getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"),
                            errors);
            return curPageNameIndex;
        }
        
        return getSchedulePage(pageInfo, statsBean);
    }
 
    /**
     * This method validates the restore timestamp, and returns an index
     * back if it is valid. If invalid, errors will be put
     * onto the request stack for display
     * 
     * @param pageInfo
     * @param statsBean
     * @param curPageNameIndex
     * @return the index of the next page
     */
    protected int validateRestoreOptions(PageInfo pageInfo, StatsBean statsBean,
            int curPageNameIndex)
    {
        Hashtable<String, String> errors = new Hashtable<String, String>();
        // The form is bound again so the posted timestamp reaches the restore bean before
        // validation.
        onSubmitForm(pageInfo);
        statsBean.validateRestoreTimestamp(errors);
        if (!errors.isEmpty())
        {
            putErrorOnCache(pageInfo, 
                    getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"),
                            errors);
            return curPageNameIndex;
        }
        
        return getSchedulePage(pageInfo, statsBean);
    }
    
    
    /**
     * This method simply returns the schedule page that belongs to
     * the version range.
     * 
     * @param pageInfo
     * @param statsBean
     * @return an index into the pageNames array which is the schedule
     * page
     */
    protected int getSchedulePage(PageInfo pageInfo, StatsBean statsBean)
    {
        // Version 10 or higher uses index 181, older versions 179.
        if (statsBean.getIfVersion10OrHigher())
        {
            return 181;
        }
        
        return 179;       
    }
 
    /**
     * This method sets the host credentials used to access the host
     *
     * @param pageInfo
     *
     */
    private void setDBHostCred(PageInfo pageInfo)
    {
        StatsBean statsBean = (StatsBean) getBean(pageInfo);
        // Copies the cached host credentials segment bean and its credential reference into the
        // StatsBean; with no cached bean nothing changes, and a failure is queued as an error.
        if(statsBean == null)
          return;
        try
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            HttpSession session = request.getSession();
            ServletContext context = session.getServletContext();
            CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
            EMCredsSegmentBean dbHostCredsBean = 
                    (EMCredsSegmentBean)cacheMgr.getCachedObject(session,
                        "oracle.sysman.db.util.stats.dbHostCredsBean");
            if (dbHostCredsBean != null)
            {
                statsBean.setHostCredsSegmentBean(dbHostCredsBean);
                EMCredentialReference emCredRef =
                dbHostCredsBean.getCredentialReference();
                statsBean.setHostCredRef(emCredRef);
            }
        } 
        catch (Exception e)
        {
            String errStr = statsBean.getMessage("ERROR_SET_HOSTCRED");
            putErrorOnCache(pageInfo, errStr);

            e.printStackTrace();
        }
    }
    
    /**
    * This method sets the database credentials used to access the database
    *
    * @param pageInfo
    *
    */
   private void setDBCred(PageInfo pageInfo)
   {
       // Database counterpart of setDBHostCred, reading the bean cached under the database
       // credentials key.
       StatsBean statsBean = (StatsBean) getBean(pageInfo);
       if(statsBean == null)
         return;
       try  
       {
           HttpServletRequest request = pageInfo.getServletRequest();
           HttpSession session = request.getSession();
           ServletContext context = session.getServletContext();
           CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
           
           EMCredsSegmentBean dbCredsBean =
                       (EMCredsSegmentBean)cacheMgr.getCachedObject(session,
                            "oracle.sysman.db.util.stats.dbCredsBean");
          if (dbCredsBean != null)
           {
              statsBean.setDBCredsSegmentBean(dbCredsBean);
              EMCredentialReference emCredRef =
                dbCredsBean.getCredentialReference();
               statsBean.setDBCredRef(emCredRef);
            }
       } 
       catch (Exception e)
       {
         String errStr = statsBean.getMessage("ERROR_SET_DBCRED");
         putErrorOnCache(pageInfo, errStr);

         e.printStackTrace();
       }
   }

    /**
     * This method validate the schedule information
     * @param pageInfo
     * @return the index of the next page
     */
    private int  validateScheduleInformation(PageInfo pageInfo)
    {
        HttpServletRequest request  = pageInfo.getServletRequest();
        StatsBean statsBean = (StatsBean) getBean(pageInfo);
       // Get the host creds
       // get the cached value
        setDBHostCred(pageInfo);
        // Credentials are copied into the StatsBean before validation reads them.
        setDBCred(pageInfo);
        Hashtable<String, String> errors = new Hashtable<String, String>();
        // validate the options the user entered
        statsBean.validateScheduleOptions(errors);
        if (!errors.isEmpty())
        {
            putErrorOnCache(pageInfo, statsBean
                .getDBObjectMessage("EXAMINE_AND_CORRECT"), errors);
           return 179;
        }
        // Field errors from the check take precedence over the plain not-verified message; both
        // keep the user on index 179.
        boolean hostCredsVerified = statsBean.hostCredentialVerified(pageInfo, 
                                                               errors);
        if (!errors.isEmpty())
        {
            putErrorOnCache(pageInfo, statsBean
                .getDBObjectMessage("EXAMINE_AND_CORRECT"), errors);
           return 179;
        }
        if (!hostCredsVerified)
        {
            String errStr = statsBean.getMessage("MSG_HOST_NOT_VERIFIED");
            putErrorOnCache(pageInfo, errStr);
            return 179;
        }
        Hashtable<String, String> errors2 = new Hashtable<String, String>();

        oracle.sysman.emSDK.sch.ScheduleBean  scheduleBean = (oracle.sysman.emSDK.sch.ScheduleBean)getEMScheduleBean(pageInfo);
        // map the request parameters into the schedule bean
        BeanUtils.setPropertiesFromRequest(scheduleBean, request, errors2);
        // A new summary table for the review page (index 180) is built from the StatsBean and
        // cached, replacing any earlier one.
        StatsSelectedObjectsBean selectedObjectsBean = new StatsSelectedObjectsBean("singleSelect");
        selectedObjectsBean.init(pageInfo,statsBean);
        request.setAttribute("statsSelectedObjectsBean", selectedObjectsBean);
        setCachedObject(pageInfo, "statsSelectedObjectsBean",selectedObjectsBean);
        oracle.sysman.emSDK.sch.ScheduleBean scheduleBean1 = (oracle.sysman.emSDK.sch.ScheduleBean)getEMScheduleBean(pageInfo);
        // now runs immediately; any other schedule type stores the chosen start date in
        // milliseconds.
        if(scheduleBean1.getScheduleTypeSB().equals("now"))
        {
            statsBean.setScheduleOption("runImmediately");
        }
        else 
        {
            statsBean.setScheduleOption("scheduleJob");
            statsBean.setStartDate(scheduleBean1.getStartDate().getTime());
        }
        return 180;
    }

  private int validateDBScheduleInformation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable<String, String> errors = new Hashtable<String, String>();
    StatsBean statsBean = (StatsBean) getBean(pageInfo);
    Job job = (Job) getJobBean(pageInfo);
    // The Job's schedule is validated against the StatsBean options; errors keep index 181.
    statsBean.validateDBScheduleOptions(errors, job);
    if (!errors.isEmpty())
    {
      putErrorOnCache(pageInfo, statsBean.getDBObjectMessage("EXAMINE_AND_CORRECT"), errors);
      return 181;
    }

    StatsSelectedObjectsBean selectedObjectsBean = new StatsSelectedObjectsBean("singleSelect");
    selectedObjectsBean.init(pageInfo, statsBean);
    request.setAttribute("statsSelectedObjectsBean", selectedObjectsBean);
    setCachedObject(pageInfo, "statsSelectedObjectsBean", selectedObjectsBean);
    // The start date is taken from the Job's schedule bean before the mode is examined.
    statsBean.setStartDate(((ScheduleBean) job.getScheduleBean()).getStartDate().getTime());

    // scheduleTypeSB now means run immediately, later a timed job, and anything else, including
    // none, a window; for windows, UI schedule type 3 uses the schedule name and 4 the window
    // name, other values leave it null.
    String mode = request.getParameter("scheduleTypeSB");
    if (mode != null && mode.equals("now"))
    {
      statsBean.setScheduleOption("runImmediately");
    }
    else if (mode != null && mode.equals("later"))
    {
      statsBean.setScheduleOption("scheduleJob");
    }
    else
    {
      statsBean.setScheduleOption("scheduleWindow");
      String scheduleType = job.getScheduleTypeBean().getUiScheduleType();
      String windowName = null;
      if (scheduleType != null && scheduleType.equals("3"))
      {
        windowName = job.getScheduleTypeBean().getScheduleName();
      }
      else if (scheduleType != null && scheduleType.equals("4"))
      {
        windowName = job.getScheduleTypeBean().getWindowName();
      }
      statsBean.setReviewTaskStartDate(windowName);
    }
    return 180;
  }

  /* Handles getting the scheduleBean object from memory cache, if its there
   * otherwise creates  new bean of this type and setup the time zone info to it. 
   *  
   * The bean returned will be one of:
   * 1. the scheduleBean retrieved from the memory cache.
   * 2. a new ScheduleBean object which is named as "scheduleBean" 
   *    that will be stored in the request object and the memory cache.
   * A newly created bean gets the time zone regions of the target.
   */
  protected Object getEMScheduleBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getCachedObject(pageInfo, "scheduleBean");
    String key = request.getParameter("target");
    String targetType = request.getParameter("type");
    if (bean == null)
    {
      // Nothing found so initialize a schedule bean that allows the
      // user to select a date and time for the job to run
      oracle.sysman.emSDK.sch.ScheduleBean schedBean = new oracle.sysman.emSDK.sch.ScheduleBean();
      schedBean.setLocale(oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale(request));
      schedBean.setUseLocaleDateFormat(true);
      schedBean.init("now", "oneTimeOnly", "indefinite", -1, null, null,0,0, true);
      // the schedule bean needs 5 min accuracy
       schedBean.set5MinuteAccuracy();
      // set the time zone in memory cache
      StatsBean statsBean = (StatsBean)getBean(pageInfo);
      // Time zone regions come from the StatsBean for the request's target and type; when it
      // returns null the bean keeps its own.
      Object timezone[]=statsBean.getTimeZoneRegions(pageInfo,key,targetType);
      if(timezone != null){
	       schedBean.setTimeZoneRegions(timezone,true,true);
      }
      request.setAttribute("scheduleBean", schedBean);
      setCachedObject(pageInfo, "scheduleBean", schedBean);
      return schedBean;
    }
    else
    {
    	oracle.sysman.emSDK.sch.ScheduleBean schedBean = (oracle.sysman.emSDK.sch.ScheduleBean)bean;
      // There is already a schedule bean object in cache so we need
      // to fix up the locale. And the time zone is already added.  
      schedBean.setLocale(oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale(request));
      return bean;
    }

  }

  /*
   * Handles getting StatsRestoreTimestamp object from memory cache, if found returns it. 
   * Otherwise creates a new bean object of this type and returns it. 
   * It will return either a new StatsRestoreTimestamp object named
   * "statsRestoreTimestampBean" which is set as request attribute or an existing one 
   * in the memory cache. 
   */
  protected Object getRestoreTimestampBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getCachedObject(pageInfo, "statsRestoreTimestampBean");
    if (bean == null)
    {
      StatsRestoreTimestamp restoreTimestampBean = new StatsRestoreTimestamp();
      restoreTimestampBean.setLocale(oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale(request));
      restoreTimestampBean.setUseLocaleDateFormat(true);
      restoreTimestampBean.init(-1, null, true);
      // should have same accuracy as the schedule bean
     restoreTimestampBean.set5MinuteAccuracy();
      request.setAttribute("statsRestoreTimestampBean", restoreTimestampBean);
      setCachedObject(pageInfo, "statsRestoreTimestampBean", restoreTimestampBean);
      // Only a newly made bean is linked into the StatsBean; a cached one is returned without
      // relinking.
      StatsBean statsBean = (StatsBean)getBean(pageInfo);
      statsBean.setStatsRestoreTimestamp(restoreTimestampBean); 
      return restoreTimestampBean;
    }
    else
    {
      StatsRestoreTimestamp restoreTimestampBean = (StatsRestoreTimestamp) bean;
      restoreTimestampBean.setLocale(oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale(request));
      return bean;
    }
  }

  /*
   * Handles getting StatsGatherOptions object from memory cache, if its there
   * otherwise creates  new bean of this type.
   *
   * The bean retrieved will be one of:
   * 1. the StatsGatherOptions retrieved from the memory cache.
   * 2. a new StatsGatherOptions object which is named as "statsGatherOptionsBean"
   * that will be stored in the request object and the memory cache.
   */
  protected Object getGatherOptionsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getCachedObject(pageInfo, "statsGatherOptionsBean");
    if (bean == null)
    {
      StatsGatherOptions statsGatherOptions = new StatsGatherOptions();
      statsGatherOptions.setLocale(oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale(request));
      request.setAttribute("statsGatherOptionsBean", statsGatherOptions);
      setCachedObject(pageInfo, "statsGatherOptionsBean", statsGatherOptions);
      //Setting object reference in statsBean
      StatsBean statsBean = (StatsBean)getBean(pageInfo);
      // The link lets handleSubmitSchedule read the gather choices through getGatherStatsOptions;
      // a bean found in the cache is returned without relinking.
      statsBean.setGatherStatsOptions(statsGatherOptions); 
      return statsGatherOptions;
    }
    return bean;
  }

  /* Checks for recovery gather options bean  in the memory cache, 
   * if found none then populates it into memory cache and returns
   *
   * Creates second instance of StatsGatherOptions class 
   * and assigns it to the statsBean object.
   * It will return either a new StatsGatherOptions object named
   * "statsOracleRecOptionsBean" or retrieve the object from memory cache and return it
   */
  protected Object getOraRecGatherOptionsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getCachedObject(pageInfo, "statsOracleRecOptionsBean");
    if (bean == null)
    {
      StatsGatherOptions statsOraRecGatherOptions = new StatsGatherOptions();
      statsOraRecGatherOptions.setLocale(oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale(request));
      request.setAttribute("statsOracleRecOptionsBean", statsOraRecGatherOptions);
      setCachedObject(pageInfo, "statsOracleRecOptionsBean", statsOraRecGatherOptions);
      StatsBean statsBean = (StatsBean)getBean(pageInfo);
      // The recommended options bean is linked the same way, once at creation.
      statsBean.setOraRecGatherStatsOptions(statsOraRecGatherOptions);
      return statsOraRecGatherOptions;

    }
    return bean;
  }

  /*
   * Parses the Object name to schema name , object name etc. 
   */
  private void parseObjName(String objName, StatsBean bean)
  {
    // getNames splits the qualified name into schema, object, partition and subpartition; a part
    // that starts with a double quote loses its first and last characters. Example: "Sales"
    // becomes Sales, EMP stays EMP.
    String names[] = bean.getNames(objName);
    if (names[0] != null && names[0].startsWith("\""))
    {
      names[0] = names[0].substring(1, names[0].length()-1);
    }
    bean.setSname(names[0]);
    if (names[1] != null && names[1].startsWith("\""))
    {
      names[1] = names[1].substring(1, names[1].length()-1);
    }
    bean.setOname(names[1]);
    if (names[2] != null && names[2].startsWith("\""))
    {
      names[2] = names[2].substring(1, names[2].length()-1);
    }
    bean.setPartitionName(names[2]);
    if (names[3] != null && names[3].startsWith("\""))
    {
      names[3] = names[3].substring(1, names[3].length()-1);
    }
    bean.setSubPartitionName(names[3]);
  }

  /*
   * Shows the pending stats by schema page  
   */
  private String showPendingStatsBySchema(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();

    /*
     * collect errors into a Hash table.
     */
    Hashtable<String, String> table = new Hashtable<String, String>();

    // Opens the schema publishing page (index 305) and reruns its query from row 1; warnings and
    // errors from init are queued.
    int pageIndex = 305;
    String pageName = DBJobParams.pageNames[pageIndex];
    setPageNameIndex(pageInfo, pageIndex);
    onSubmitForm(pageInfo);

    StatsBean bean = (StatsBean) getBean(pageInfo);
    bean.setPageHeader(bean.getMessage("PUBLISH_PENDING_STATS_BY_SCH"));

    StatsBySchemaUID statsbyschema = (StatsBySchemaUID) getStatsBySchemaBean(pageInfo);
    statsbyschema.setStartIndex(1);
    String returnType = statsbyschema.init(pageInfo,table, bean);
    if (returnType != null && returnType.equals("warning")) putWarningOnCache(pageInfo, table);
    else if (returnType != null && returnType.equals("error")) putErrorOnCache(pageInfo, table);
    return pageName;
  }

  /*
   * Shows the confirmation page for publishing the pending statistics
   * of the selected schema.
   */
  private String onPublishBySchema(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    new Hashtable<String, String>();
    onSubmitForm(pageInfo);

    StatsBean bean = (StatsBean) getBean(pageInfo);
    StatsBySchemaUID statsbyschema = (StatsBySchemaUID) getStatsBySchemaBean(pageInfo);
    // The selected row is resolved against the table's first visible row; none selected keeps the
    // page with an error.
    int firstRow = statsbyschema.getStartIndex();

    // getting the selected row index
    int selectedRow = getRowIndex(pageInfo, firstRow);
    if (selectedRow == -1)
    {
      putErrorOnCache(pageInfo,bean.getMessage("TABLE_SELECTED"));
      return pageName;
    }

    // setting the variable selectedRowIndex
    statsbyschema.setSelectedRowIndex(selectedRow);
    // getting the selected row value
    String schema = (String) statsbyschema.getDataAt(selectedRow, 0);
    // Column 0 holds the schema name, kept in the StatsBean for doPublishBySchema.
    bean.setSchema(schema);

    // The cancel URL brings the user back to the schema page with its cached rows.
    setUpSearchPageCancelURL(pageInfo, pageName, bean);
    Object args[] = new Object[1];
    // The schema name fills argument 0 of the description message before the confirmation page is
    // shown.
    MessageFormat messageFormat = new MessageFormat(bean.getMessage("PUBLISH_STATS_BY_SCHEMA_DESC"));
    args[0] = schema;
    request.setAttribute("actionMsg", messageFormat.format(args));

    return "/database/stats/confPublishBySchema.jsp";
  }

  /*
   * Publishes the pending statistics of the selected schema and shows
   * the pending stats by schema page again.
   */
  private String doPublishBySchema(PageInfo pageinfo)
  {
    pageinfo.getServletRequest();
 
    onSubmitForm(pageinfo);
    StatsBean bean = (StatsBean) getBean(pageinfo);

    // collects the result message
    StringBuffer resultMessage = new StringBuffer();

    // publishStatsBySchema writes its outcome text into resultMessage; the text is queued as
    // information or error, and the schema list is reloaded.
    boolean isOK = bean.publishStatsBySchema(resultMessage);
    if (isOK)
      putInformationOnCache(pageinfo, resultMessage.toString());
    else 
      putErrorOnCache(pageinfo, resultMessage.toString());
      
    return showPendingStatsBySchema(pageinfo);
  }
}
