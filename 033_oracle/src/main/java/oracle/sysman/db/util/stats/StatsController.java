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

public class StatsController extends DBJobController {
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
    
    private static final String HOST_CREDS_BEAN = "oracle.sysman.db.util.stats.dbHostCredsBean";
    private static final String DB_CREDS_BEAN = "oracle.sysman.db.util.stats.dbCredsBean";

    public StatsController()
    {
        // The page-name table is filled here because every page lookup below indexes
        // DBJobParams.pageNames by fixed positions.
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
        psc_host = getPageSegmentContext(request,  "CREDENTIALS_SDK_UI_SEGMENT", "optimizerStatisticsDBHostCreds");
        psc_db   = getPageSegmentContext(request,  "CREDENTIALS_SDK_UI_SEGMENT", "optimizerStatisticsDBCreds");
        // The DB credential bean is set only if the host segment context exists; when the host
        // context is missing the method returns before looking at the DB one.
        if( psc_host == null )
                return;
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
        // The bean is cached per session under a fixed key, so it is built only once per session.
        // Note that the target name and type from later requests are not used again once a bean is
        // cached.
        EMCredsSegmentBean bean = (EMCredsSegmentBean)cacheMgr.getCachedObject(session, HOST_CREDS_BEAN);
        if(bean!=null)
        	return bean;

        // retrieve the repository connection and initialize the bean
        EMConnection repConn = null;
        String targetName = request.getParameter( "target" );
        String targetType = request.getParameter( "type" ); 
        try
        {    
            // If the repository connection fails, the error is put on the request and
            // initialisation still runs below with a null connection, so a second error from that
            // step may replace this one in the "errors" attribute.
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
            // The bean is cached only when initialisation succeeds. On failure the method returns
            // whatever bean is null at that point, and the next call tries again.
            bean = 
                DBJobObject.initEMCredsSegmentBean(
                        repConn, 
                        "optimizerStatisticsDBHostCreds", 
                        "host", 
                        targetName,
                        targetType,
                        title, instruction);   
            
            cacheMgr.setCachedObject(session, HOST_CREDS_BEAN, bean);
        }
        catch (Exception ex)
        {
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
        // The cache key is separate from the host bean's, so the two credential beans are cached
        // independently within the same session.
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
        ConnectionService cs = ConnectionService.getInstance();
        return cs.getConnection(req);
    }

    protected String getDefaultPage(PageInfo pageInfo)
    {
        StatsBean bean = (StatsBean) getBean(pageInfo);
        // Version 10 or higher databases get the page at index 174; older ones get the page at
        // index 190. getHelpTopic maps both to the same help topic.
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
        String pageName = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        // An empty or missing event usually comes from a refresh or reload, so it is routed
        // separately and the method returns early.
        if ((event == null) || event.equals(""))
        {
            // no event, e.g. when refreshing or reloading a page
            return onNullEvent(pageInfo);
        }
        else if (event.equals("launch"))
        {
            try
            {
                // A failure in handleStart is only logged; the wizard is launched anyway.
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
            // The selected beans are set up for whatever page the wizard launch chose.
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
            // Removal always returns to the page at index 172 and does not use a handler return
            // value; the schema case below does the same with index 183.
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
            // If the "source" parameter is missing this throws a NullPointerException. Any other
            // source leaves pageName null.
            if (source.equals("optionsHideShow"))
            {
                // The form is submitted before the toggle so edits on the page survive the
                // redisplay of page 171.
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
            onSubmitForm(pageInfo);
            int pageNameIdx = 171;
            pageName = DBJobParams.pageNames[pageNameIdx];
            setPageNameIndex(pageInfo, pageNameIdx);
            // Refreshing options also resets the page sequence, unlike the hide and show events
            // that go to the same page.
            resetPageSequence(pageInfo);
        }
        else if (event.equals("changeRepeatType") || event.equals("changeMonthInYear")
                || event.equals("removeDateInYear") || event.equals("addRows")
                || event.equals("changeInterval"))
        {
            onSubmitForm(pageInfo);
            pageName = request.getParameter("pageName");
        }
        else if (event.equals("go") || event.equals("show_win") || event.equals("show_sched")
                || event.equals("getAgent") || event.equals("doSubmit"))
        {
            pageName = request.getParameter("pageName");
            if (pageName != null) 
            {
                // The form is submitted only when the request comes from the page at index 181;
                // other pages just re-render by name.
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
            job.getScheduleTypeBean().setWinSearch(true);
            request
                    .setAttribute(
                            "winDest",
                            "javascript:lovSelectReload(window.opener,  window.opener.document.scheduleForm.windowName)");
            pageName = "win";
        }
        else if (event.equals("selectQueueName"))
        {
            // The job bean is fetched here but not used further in this branch.
            Job job = (Job) getJobBean(pageInfo);
            request.setAttribute("selectQueueDestination",
                    "javascript:lovSelect()");
            pageName = "database/instance/scheduler/selectQueuePage";
            pageInfo.setFileName(pageName);
        }
        else if ("selectAgent".equals(event))
        {
            // Unlike the other scheduler branches, this one casts the controller bean to Job, not
            // the job bean.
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
            // Credential segment events copy request parameters onto the stats bean and return to
            // the submitting page straight away, skipping the shared return at the end.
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
        	pageName = onPublishBySchema(pageInfo);
        }
        else if (event.equals("doPublishBySchema"))
        {
        	pageName = doPublishBySchema(pageInfo);
        }
        // Events that match no branch return null.
        return pageName;
    }

    private String onNullEvent(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        // A reload of the page at index 184 reruns the schema search so its results are shown
        // again; any other reload returns null.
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
        // A caller-supplied cancel URL is used only when it stays inside this application;
        // anything else falls through to the console URL built below.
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
        // When the bean reports a pluggable database, the cancel URL targets that PDB, replacing
        // the request's target and type.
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
        // Target and type are always put in, even when null, so the console link always carries
        // both keys.
        props.put("target", targetName);
        props.put("type", targetType);

        String cancelURL = "/em/faces/db-optstats-console"; 

        cancelURL = URLUtil.getURL(cancelURL, props);
        return cancelURL;
    }

    protected String getHelpTopic(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();       
        String pageName = request.getParameter("pageName");
        StatsBean theBean = (StatsBean) getBean(pageInfo);
        String action = theBean.getActionType();
        // With no page name in the request, the controller's current page index is used instead.
        if (pageName == null)
            pageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];

        String helpTopic = null;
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
        // The help topic is chosen before the parent prepares the page, so it is already set when
        // the page renders.
        String helpTopic = getHelpTopic(pageInfo);
        Help.setHelpTopic(pageInfo.getServletRequest(), helpTopic);
        return super.prepareData(pageInfo);
    }

    protected String getMaintPageCancelURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        StatsBean theBean = (StatsBean) getBean(pageInfo);
        if (theBean.getMaintPageCancelURL() != null)
        {
            return theBean.getMaintPageCancelURL();
        }

        String requestedMaintCancelURL = request.getParameter("maintCancelURL");
        // Same rule as for "cancelURL": only a relative maintenance cancel URL from the request is
        // used, and a value already stored on the bean takes precedence over it.
        if (requestedMaintCancelURL != null && isRelativeURL(requestedMaintCancelURL))
        {
            return requestedMaintCancelURL;
        }

        String sname = request.getParameter("sname");
        String oname = request.getParameter("oname");
        String otype = request.getParameter("otype");
        String cancelURL = request.getParameter("cancelURL");
        StatsBean statsBean = (StatsBean) getBean(pageInfo);
        String pdbName = statsBean.getPDBName(pageInfo);        
        String targetName = request.getParameter( "target" );
        String targetType = request.getParameter( "type" );
        // Same PDB override as in getCancelURL, so both cancel URLs point at the same target.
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
        // The incoming cancel URL is passed along unchecked as a parameter of the console URL; it
        // is not followed here.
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
        // A URL counts as relative only if it cannot send the browser to another host. Any control
        // character (below a space) or a backslash rejects it outright, because browsers may drop
        // such characters or treat a backslash as a slash, so "/\evil" could act like "//evil".
        for (int i = 0; i < url.length(); i++)
        {
            if (url.charAt(i) < ' ' || url.charAt(i) == '\\')
                return false;
        }
        // Trimming comes after the character scan, so leading spaces are tolerated but cannot hide
        // a "//" prefix from the next check.
        String u = url.trim();
        // A leading "//" is a scheme-relative URL that names a host, for example
        // "//other.example/path", so it is rejected even though it has no colon.
        if (u.startsWith("//"))
            return false;
        int colon = u.indexOf(':');
        // With no colon there is no scheme, so a value like "/em/console?x=1" is accepted.
        if (colon < 0)
            return true;
        // A colon counts as a scheme separator only if nothing before it is a '/', '?' or '#'.
        // "/a?t=10:30" is accepted because '/' comes first, while "javascript:..." or "http:..."
        // reach the final return and are rejected.
        for (int i = 0; i < colon; i++)
        {
            char c = u.charAt(i);
            if (c == '/' || c == '?' || c == '#')
                return true;
        }
        return false;
    }
}
