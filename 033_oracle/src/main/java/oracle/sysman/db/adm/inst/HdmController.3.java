package oracle.sysman.db.adm.inst;
import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.perf.bean.hdm.FindingHistoryBean;
import oracle.sysman.emo.perf.bean.hdm.HDMConstants;
import oracle.sysman.emo.perf.bean.hdm.HDMDirectivesBean;
import oracle.sysman.emo.perf.bean.hdm.HDMFindingDetails;
import oracle.sysman.emo.perf.bean.hdm.HDMFindingDirectiveBean;
import oracle.sysman.emo.perf.bean.hdm.HDMProperties;
import oracle.sysman.emo.perf.bean.hdm.HDMResults;
import oracle.sysman.emo.perf.bean.hdm.HDMResultsInitializer;
import oracle.sysman.emo.perf.bean.hdm.HDMSQLDirectiveBean;
import oracle.sysman.emo.perf.bean.hdm.HDMWaitsBean;
import oracle.sysman.emo.perf.bean.sql.util.CDBUtil;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * Controller for the ADDM (HDM) pages, covering results, finding details, run ADDM, finding
 * history and directives. It dispatches on the event name and keeps its beans in the page cache.
 */
public class HdmController extends BaseController
{
  /**
   * Request attribute holding the finding history table details state.
   */
  private static String FIND_HIST_TABLE_DETAILS_STATE_ATTR = "findHistDetailsState";
  /**
   * Request attribute under which the HGrid tree proxy is published.
   */
  private static String PROXY_ATTR = "proxy";
  private static String REC_TABLE_SOURCE = "recTable";
  private static String FINDING_TREE_SOURCE = "findingTree";
  private static String HIDE_SHOW_INFO_SOURCE = "hideShowInfo";
  private static String FINDING_HISTORY_PAGE = "/database/instance/hdm/findingHistory";

  /**
   * Returns the page to render, or null after setting a page forward. The target switch is handled
   * first; then the refresh, reload and default-view steps run; then the remaining events are
   * dispatched.
   */
  @Override
protected String onEvent( String event, PageInfo pageInfo ) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest(); 
    // The session is created if absent. It holds the PDB container cache and the directive
    // messages that must survive a forward.
    HttpSession session = request.getSession( true );

    /*
     * Handle the switch target event first which just re direct to the HDM page of the new target
     */
    if ( "switchTo".equals( event ) )
    {
      HashMap propMap = new HashMap();
      
      propMap.put( "target", request.getParameter( "newTarget" ) ); //$NON-NLS-1$

      propMap.put("type", "oracle_database");
      
      String num = request.getParameter( "dbPageNum" );
      propMap.put("dbPageNum", num);
      
      // refreshChoice is carried over only when switching on the performance page.
      if(SitemapConstants.PERFORMANCE_STR.equals(num)) {
        propMap.put("refreshChoice", request.getParameter("refreshChoice"));
      }
      
      String newUrl = URLUtil.getURL( request.getContextPath()+"/console/database/instance/hdm", propMap );

      PageForward pf = new PageForward( newUrl, true );
      this.setPageForward( pageInfo, pf );

      return null;
    }
    
    // The ADDM run list and snapshots are refreshed first for these events, so a run started in
    // the background shows up before the task is resolved.
    if((event == null || event.equals(HDMConstants.RELOAD_TASK_EVENT) || 
        event.equals("refreshWaitsChart") || event.equals("") || event.equals("view") || 
        event.equals("view_result") || event.equals("runHDM") || event.equals("launchHDM"))) {
      
      refreshHDMRuns(pageInfo); //need to fresh ADDM run names (to check if new ADDM run available in background)
      
      this.refreshSnapshots(pageInfo);
    }
    
    // A plain view resets the waits time range and drops the cached results bean, so every view
    // rebuilds the results from the database.
    if(event == null || event.equals("") || event.equals("view") || event.equals("view_result")){
      HDMWaitsBean b = getWaitsBean(pageInfo);
      //reset time range
      b.resetSameEndTimeTasks();
      
      removeCachedObject(pageInfo, getDefaultBeanName(pageInfo));
    }
    
    try 
    {
      // The cached finding details are dropped so getFindingDetailsBean rebuilds them for the
      // newly selected task.
      if ( event != null && event.equals( HDMConstants.FINDING_DETAILS_RELOAD_EVENT ) )
      {
        //reload HDMFindingDetails after select other task
        removeCachedObject(pageInfo, getFindingDetailsBeanName(pageInfo));
      }
      
      /*
       * Reload the task: recreate the results bean and refresh the waits bean
       */
      if ( event != null && event.equals( HDMConstants.RELOAD_TASK_EVENT ) )
      {
        // The cached results bean is dropped before getBean below, so the results are rebuilt for
        // the task in the request rather than the previous one.
        removeCachedObject(pageInfo, getDefaultBeanName(pageInfo));
        
        HDMWaitsBean b = getWaitsBean(pageInfo);

        b.refresh();
        setupWaitsBean( b, pageInfo, true );

        String taskID = request.getParameter( HDMConstants.TASK_ID_PARAM );

        HDMResults resultsBean = (HDMResults) getBean( pageInfo );
        if ( resultsBean != null && b != null && taskID != null )
        {
          initTaskNameChoices( resultsBean, b, taskID );

          initTimeRange( resultsBean, b, taskID );
        }
      }
      else if ( event != null && event.equals( "refreshWaitsChart" ) )
      {
        // Unlike the reload above, this uses getCreateWaitsBean, and setupWaitsBean gets false
        // instead of true.
        HDMWaitsBean b = getCreateWaitsBean(pageInfo);
        b.refresh();
        setupWaitsBean( b, pageInfo, false );

        HDMProperties p = getPropertiesBean(pageInfo);
        // The last-refresh time is reset only after the chart data has been refreshed.
        p.updateLastUpdatedTime(); //reset the hdm properties last refresh time
      }

    }
    catch ( ParseException e )
    {
      logStackTrace( e );
      setValidationError( e.getMessage(), pageInfo );
    }
    catch ( SQLException e )
    {
      logStackTrace( e );
      setDBError( e.getMessage(), pageInfo );
    }
    catch ( InvalidIntervalException iie )
    {
      logStackTrace( iie );
      setIntervalWarningsOrErrors( "INTERVAL_INVALID_SNAP_NUM", "warning", pageInfo );
    }
    catch ( NoSuchInstanceException e )
    {
      logStackTrace( e );
      setIntervalWarningsOrErrors( "NO_STATSPACK_FOUND", "error", pageInfo );
    }

    //client state trees parameters
    String state = request.getParameter( "state" );

    String root = request.getParameter( "root" );
    String node = request.getParameter( "node" );
    String source = request.getParameter( "source" );
    if(root == null) {
      root = request.getParameter( "_root" ); //"_root" works around IE not supporting two same parameters with different values
    }
    
    HGridDataProxy proxy = null;

    /*
     * Default view: resolve the task ID, redirecting when it comes from a snapshot,
     * a time context or the latest task
     */
    if ( event == null || event.equals( "" ) || event.equals( "view" ) || event.equals( "view_result" )
        || event.equals( HDMConstants.RELOAD_TASK_EVENT ) )
    {
      String taskID = request.getParameter( HDMConstants.TASK_ID_PARAM );
      
      String endSnapID = request.getParameter( HDMConstants.END_SNAPSHOT_ID_PARAM );
      String startSnapID = request.getParameter( HDMConstants.START_SNAPSHOT_ID_PARAM );
      
      String timeContext = request.getParameter( HDMConstants.TIME_CONTEXT_PARAM );
      
      if((taskID == null || taskID.equals("")) && endSnapID != null) {
        //re-direct to hdm page with taskID specified
        
        taskID = HDMResultsInitializer.getTaskIDFromSnapshot(getEMConnection(pageInfo), endSnapID, startSnapID);
        
        String hdmUrl = ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/hdm",
                "target,type,cmeTarget,cmeType,dbPageNum,endSnapID,startSnapID", request );
        // A "-1" from the snapshot lookup is forwarded as "-2" so the redirected request carries a
        // non-empty task_id and does not fall into the snapshot, time-context or latest-task
        // lookups again.
        if(taskID.equals("-1")) {
          taskID = "-2";
        }
        
        super.setPageForward( pageInfo, new PageForward( hdmUrl+"&"+HDMConstants.TASK_ID_PARAM+"="+taskID, true ) );
        
        return null;
      } else if((taskID == null || taskID.equals("")) && timeContext != null) {
        //re-direct to hdm page with taskID specified
        
        taskID = HDMResultsInitializer.getTaskIDFromTimeContext(getEMConnection(pageInfo), timeContext);
        
        String hdmUrl = "";
        // When the time context yields no task, both the task_id and the timeContext parameter are
        // dropped from the redirect. The next request then takes the latest-task branch instead of
        // repeating this lookup.
        if(taskID.equals("-1")) {
          taskID = "";
          hdmUrl = ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/hdm",
                  "target,type,cmeTarget,cmeType,dbPageNum", request );
        } else {
          hdmUrl = ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/hdm",
                  "target,type,cmeTarget,cmeType,dbPageNum,timeContext", request );
        }
        
        super.setPageForward( pageInfo, new PageForward( hdmUrl+"&"+HDMConstants.TASK_ID_PARAM+"="+taskID, true ) );
        
        return null;
      } else if(taskID == null || taskID.equals("")) { 
        boolean bRac = false;
        String targetType = request.getParameter("type");
        if(targetType != null && targetType.equals("rac_database")) {
          bRac = true;
        }
        taskID = HDMResultsInitializer.getLatestTaskID(getEMConnection(pageInfo), bRac);
        
        // A redirect is issued only when a latest task exists. Otherwise the page renders with no
        // task, which keeps the request from redirecting to itself in a loop.
        if(taskID != null && !taskID.equals("")) {
          String hdmUrl = ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/hdm",
                  "target,type,cmeTarget,cmeType,dbPageNum", request );
          super.setPageForward( pageInfo, new PageForward( hdmUrl+"&"+HDMConstants.TASK_ID_PARAM+"="+taskID, true ) );
          return null;
        }
      }

      HDMWaitsBean b = getWaitsBean(pageInfo);

      if ( event == null || event.equals( "view" ) || event.equals( "view_result" ) || event.equals( "" ) )
      {
        if ( taskID != null )
        {
          try
          {
            Date t = HDMProperties.getTaskEndTime(taskID, getEMConnection(pageInfo));

            //reset time interval
            String reset = request.getParameter("resetTimeInterval");
            // The time interval is reset unless the request explicitly passes a value other than
            // "true". A missing parameter resets to the 24-hour default.
            if(reset == null || reset.equals("true")) {
              b.setDefaultTimeRange(Calendar.HOUR_OF_DAY, 24);
              b.setTimeInterval(null);
            }
            
            //reset custom time range
            String startTimestamp = request.getParameter("startTimestamp");
            String endTimestamp = request.getParameter("endTimestamp");
            // A custom range is used only when both timestamps are present, and each must parse as
            // a long. With only one of them, the range is centred on the task end time instead.
            if(startTimestamp != null && endTimestamp != null) {
              b.initDefaultTimeInterval(Long.parseLong(startTimestamp), Long.parseLong(endTimestamp));
            } else {
              b.initDefaultTimeInterval(t);
            }
            
            setupWaitsBean( b, pageInfo, true );
            // The task id is read again from the request, because a value resolved by the lookups
            // above has already caused a return.
            taskID = request.getParameter( HDMConstants.TASK_ID_PARAM );
            HDMResults resultsBean = (HDMResults) getBean( pageInfo );
            
            // The task name choices and time range are set up only when the task has an end time.
            if ( resultsBean != null && b != null && taskID != null && t != null)
            {
              initTaskNameChoices( resultsBean, b, taskID );

              initTimeRange( resultsBean, b, taskID );
            }
          }
          catch ( ParseException e )
          {
            logStackTrace( e );
            setValidationError( e.getMessage(), pageInfo );
          }
          catch ( SQLException e )
          {
            logStackTrace( e );
            setDBError( e.getMessage(), pageInfo );
            Help.setHelpTopic( request, "oemdba_consens_addm_page" ); //$NON-NLS-1$
          }
          catch ( InvalidIntervalException iie )
          {
            logStackTrace( iie );
            setIntervalWarningsOrErrors( "INTERVAL_INVALID_SNAP_NUM", "warning", pageInfo );
          }
          catch ( NoSuchInstanceException e )
          {
            logStackTrace( e );
            setIntervalWarningsOrErrors( "NO_STATSPACK_FOUND", "error", pageInfo );
          }
        }
      }

      HDMResults hdmBean = (HDMResults) getBean( pageInfo );
      
      hdmBean.updateLastUpdatedTime(); //reset last updated time stamp
      
      //pop up message if necessary
      String sucMsg = request.getParameter( "operation_successful" );
      String failedMsg = request.getParameter( "operation_failed" );

      // Both a success and a failure message can be set on the same request.
      if ( sucMsg != null )
      {
        setConfirmation( sucMsg, pageInfo );
      }
      if ( failedMsg != null )
      {
        setDBError( failedMsg, pageInfo );
      }
      
      // The request value is used directly as the key of the interval message.
      String errorMsgID = request.getParameter( "statspack_error" );
      if(errorMsgID != null) {
        setIntervalWarningsOrErrors( errorMsgID, "error", pageInfo );
      }


      if(hdmBean != null) {
        Date startDate = hdmBean.getStartPeriodDate();
        Date endDate = hdmBean.getEndPeriodDate();
        //set addm for jvm url
        IntegrationManager im = IntegrationManager.getInstance(pageInfo.getServletContext());

        URLGenerator urlG = im.getPageURLGenerator("sdk-e2e-ad4j-workbench-home"); //$NON-NLS-1$

        HashMap props = new HashMap();
        props.put("emDbName",hdmBean.getTargetName()); //$NON-NLS-1$
        props.put("emDbType",hdmBean.getTargetType()); //$NON-NLS-1$
        props.put("target", "JVM Pools"); //$NON-NLS-1$ //$NON-NLS-2$
        props.put("type", "java_virtual_machine_alltargets"); //$NON-NLS-1$ //$NON-NLS-2$
        //add addm start time and end time
        if(startDate!=null && endDate!=null){
          props.put("startTime", Long.toString(startDate.getTime())); //$NON-NLS-1$
          props.put("endTime", Long.toString(endDate.getTime())); //$NON-NLS-1$
        } 
        // If no page URL generator is registered, the ad4jURL attribute is not set.
        if(urlG!=null){
          request.setAttribute("ad4jURL", urlG.getURL(pageInfo.getServletContext(),request,props)); //$NON-NLS-1$
        }

      }

      Help.setHelpTopic( request, "oemdba_consens_addm_page" ); //$NON-NLS-1$

      /*
       * for an end snapshot before the first snapshot, show an information message
       */
      if(null!= hdmBean.getEndSnapshotID() && 
          b.isSnapshotIDBeforeTheFirstSnapshot(Integer.parseInt(hdmBean.getEndSnapshotID()))) {
        ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(),request);
        String msg = rb.getString("NO_ACTIVE_SESSIONS_DATA_AVAILABLE"); //$NON-NLS-1$
        setInformation(msg, pageInfo);
      }

      return getDefaultPage( pageInfo );
    }
    else
    {
      if ( event.equals( HDMConstants.FINDING_DETAILS_EVENT ) || event.equals( HDMConstants.FINDING_DETAILS_RELOAD_EVENT ) )
      {
        //reset the finding details breakdown according to it's isRAC flag
        HDMFindingDetails findingDetails = (HDMFindingDetails) getFindingDetailsBean(pageInfo);
        // When the ASH breakdown is shown, it defaults to the per-instance view for RAC and the
        // per-SQL view otherwise.
        if(findingDetails.isAshBreakdownSectionRendered()) {
          findingDetails.prepareBreakdownData(findingDetails.isRac()? "instance" : "sql");
        }
        
        return prepareFindingPage(pageInfo, request);
      }
      
      if ( "changeBreakdown".equals( event ) )
      {
        String dropdownChoice = this.getDropdownChoice( request );

        HDMFindingDetails findingDetails = (HDMFindingDetails) getFindingDetailsBean(pageInfo);
        findingDetails.prepareBreakdownData( dropdownChoice );

        return prepareFindingPage(pageInfo, request);
      }
      // Routing by source comes before the remaining events, so any event sent from the finding
      // tree renders the tree. The finding-details and changeBreakdown events are matched earlier,
      // whatever their source.
      if ( source != null && source.equals( FINDING_TREE_SOURCE ) )
      {
        if ( "expand".equals( event ) )
        {
          proxy = new ClientStateHGridDataProxy( state, root, node );
        }
        else if ( "focus".equals( event ) )
        {
          proxy = new ClientStateHGridDataProxy( state, root );
        }
        else if ( "expandAll".equals( event ) )
        {
          proxy = new ClientStateHGridDataProxy( state, root, true );
        }
        else if ( "collapseAll".equals( event ) )
        {
          proxy = new ClientStateHGridDataProxy( state, root, false );
        }
        else
        {
          proxy = new ClientStateHGridDataProxy();
        }

        ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled( false );

        request.setAttribute( PROXY_ATTR, proxy );

        Help.setHelpTopic( request, "oemdba_consens_addm_finding_details_page" ); //$NON-NLS-1$

        return getFindingDetailsPage(pageInfo);
      }
      else if ( source != null && source.equals( REC_TABLE_SOURCE ) && (event.equals( "show" ) || event.equals( "hide" ) ) )
      {
        /*
         * show or hide details
         */
        proxy = new ClientStateHGridDataProxy();
        ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled( false );

        request.setAttribute( PROXY_ATTR, proxy );

        HDMFindingDetails findlingDetails = (HDMFindingDetails) getFindingDetailsBean(pageInfo);

        String value = request.getParameter( "value" );
        // "all" toggles every row. Any other value must parse as an integer row index, and a
        // missing value fails Integer.valueOf.
        if ( value != null && value.equals( "all" ) )
        {
          findlingDetails.setDetailsState( event.equals( "show" ) );
        }
        else
        {
          findlingDetails.setDetailsState( event.equals( "show" ), Integer.valueOf( value ).intValue() );
        }

        Help.setHelpTopic( request, "oemdba_consens_addm_finding_details_page" ); //$NON-NLS-1$

        return getFindingDetailsPage(pageInfo);
      }
      else if ( event.equals( HDMConstants.VIEW_FULL_ADDN_INFO_EVENT ) )
      {
        Help.setHelpTopic( request, "oemdba_consens_addm_finding_details_page" ); //$NON-NLS-1$

        return getViewFullAdditionalInfoPage(pageInfo);
      }
      else if ( event.equals( HDMConstants.VIEW_RATIONALE_EVENT ) )
      {
        HDMFindingDetails findlingDetails = (HDMFindingDetails) getFindingDetailsBean(pageInfo);

        String recID = request.getParameter( HDMConstants.REC_ID_PARAM );
        findlingDetails.setRecID( recID );

        Help.setHelpTopic( request, "oemdba_consens_addm_finding_details_page" ); //$NON-NLS-1$

        return getViewRationalePage(pageInfo);
      }
      else if ( event.equals( "changeRunADDMMode" ) )
      {
        onSubmitForm(pageInfo);

        //change run addm mode choice
        HDMProperties p = getPropertiesBean(pageInfo);

        String runADDMMode = request.getParameter( "runADDMMode" );
        if ( runADDMMode != null )
          p.setRunADDMMode( runADDMMode );

        Help.setHelpTopic( request, "oemdba_consens_run_addm_page" ); //$NON-NLS-1$
        return getRunHdmPage(pageInfo);
      }
      else if ( event.equals( "runHDM" ) || event.equals( "launchHDM" ) )
      {
        return onRunOrLaunchHDM( event, pageInfo );
      }
      else if ( event.equals( "iconClicked" ) )
      {
        onSubmitForm(pageInfo);
        return onIconClicked( pageInfo );
      }
      else if ( event.equals( "refreshWaitsChart" ) )
      {
        //the waits chart was already refreshed above, set helpTopic to proper page
        Help.setHelpTopic( request, "oemdba_consens_run_addm_page" ); //$NON-NLS-1$

        return getRunHdmPage(pageInfo);
      }
      else if ( event.equals( "scrollChart" ) )
      {
        onSubmitForm(pageInfo);
        
        String pageName = request.getParameter( "pageName" );
        // Chart scrolling from the finding history page is routed separately from the ADDM page
        // chart.
        if(pageName != null && FINDING_HISTORY_PAGE.equals(pageName)) {
          return onScrollFindingHistoryChart( pageInfo );
        } else {
          return onScrollChart( pageInfo );
        }
      }
      else if ( event.equals( "zoomIn" ) || event.equals( "zoomOut" ) )
      {
        onSubmitForm(pageInfo);
        return onZoomInOut( event, pageInfo );
      }
      else if ( event.equals( "cancelFromHDM" ) )
      {
        return onCancelFromHDM( pageInfo );
      }
      else if ( event.equals( "okFromHDM" ) )
      {
        return onOKFromHDM( pageInfo );
      }
      else if ( event.equals( "doResetAndRunTask" ) )
      {
        return doEditHDM(pageInfo);
      }
      else if ( event.equals( HDMConstants.TASK_REPORT_EVENT ) )
      {
        HDMResults hdmBean = (HDMResults)getBean(pageInfo);
        if (!getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0.2")
            && (!getEMConnection(pageInfo).getUsername().equalsIgnoreCase(hdmBean.getOwner())))
        {
          ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(),request);
          String msg = rb.getString("NO_REPORT_ALLOWED"); //$NON-NLS-1$
          setValidationError(msg, pageInfo);

          return getDefaultPage(pageInfo);
        }

        //when viewing report, populate all fields needed
        boolean isReportInitialised = hdmBean.isTaskReportInitialized();
        // The report fields are loaded only once per results bean. A rebuilt bean loads them
        // again.
        if(!isReportInitialised) {
          HDMResultsInitializer.initializeTaskReport( getEMConnection(pageInfo), hdmBean);
        }

        Help.setHelpTopic( request, "oemdba_consens_addm_view_report_page" ); //$NON-NLS-1$

        return getTaskReportPage(pageInfo);
      }
      else if ( event.equals( HDMConstants.RUN_SQLTUNING_ADVISOR_EVENT ) )
      {
        // The selected rows must be copied into the finding details bean before the selected SQL
        // ids are read.
        setSelectedRows(pageInfo, REC_TABLE_SOURCE);

        HDMFindingDetails findingDetails = (HDMFindingDetails) getFindingDetailsBean(pageInfo);
        String[] sqlIDArray = findingDetails.getSelectedSQLIDs();
        // With nothing selected, the finding details page is shown again with a fresh tree proxy.
        if(sqlIDArray == null || sqlIDArray.length == 0) {
          //no SQL ID selected
          proxy = new ClientStateHGridDataProxy();
          ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled( false );

          request.setAttribute( PROXY_ATTR, proxy );

          Help.setHelpTopic( request, "oemdba_consens_addm_finding_details_page" ); //$NON-NLS-1$

          return getFindingDetailsPage(pageInfo);
        }

        String target = (String) request.getParameter("target");
        String type = (String) request.getParameter("type");

        // Setup return URL
        Hashtable props = new Hashtable();
        props.put("event", HDMConstants.FINDING_DETAILS_EVENT); //$NON-NLS-1$
        String backUrl = URLUtil.getURL(request.getRequestURI(), props);
        // Append any params we need ...
        backUrl = ParamUtil.appendParams(backUrl, "target,type,cmeTarget,cmeType,dbPageNum,task_id,findingID", request); //$NON-NLS-1$
        String url = null;

        EMConnection connection = getEMConnection(pageInfo);
        boolean isCDB = CDBUtil.isCdb(connection, target, type);
        if (!isCDB)
        {
          // On a non-CDB, more than one selected SQL is wrapped in a tuning set, and exactly one
          // goes straight to the single-statement page. The length check above guarantees that
          // index 0 exists.
          if(sqlIDArray != null && sqlIDArray.length > 1) {
            try {
              SQLTuningSet sts = createSQLTuningSetBean(pageInfo, getEMConnection(pageInfo), sqlIDArray, 
                            findingDetails.getStartSnapshotID(), findingDetails.getEndSnapshotID());
              // The tuning set is cached under the SqltuneController name with the key "sts_bean@"
              // plus its name, so the tuning pages can look it up by the name carried in the URL.
              RootController.setCachedObject(pageInfo, SqltuneController.class.getName(), "sts_bean@"+sts.getSTSName(), sts); //$NON-NLS-1$

              url = LinkingUtil.getSqlTuningOptionsURL(request.getContextPath(), target, type,
                                               sts.getSTSName(), backUrl);
            } catch (SQLException e) {
              logStackTrace( e );
              setDBError( e.getMessage(), pageInfo );
              Help.setHelpTopic( request, "oemdba_consens_addm_finding_details_page" ); //$NON-NLS-1$

              return this.getFindingDetailsPage(pageInfo);
            }
          } else {
            url = LinkingUtil.getSqlTuningOneStmtURLHist(request.getContextPath(), target, type,
                          sqlIDArray[0], "-1", backUrl, findingDetails.getStartSnapshotID(), findingDetails.getEndSnapshotID());
          }
        }
        else
        {
          // On a CDB, a tuning set is always built, even for a single SQL id, and the root
          // container is passed to the options page.
          try {
            SQLTuningSet sts = createSQLTuningSetBean(pageInfo, getEMConnection(pageInfo), sqlIDArray, 
                findingDetails.getStartSnapshotID(), findingDetails.getEndSnapshotID());
            HashMap parameters = new HashMap();
            parameters.put("target", target);
            parameters.put("type", type);
            String rootPdbTargetName = CDBUtil.getRootPdbTargetName(target, type);
            PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
            // The root PDB is added as cmeTarget/cmeType only when there is a container cache, no
            // current container is chosen, and the request lacks either cme parameter.
            if (pdbCache != null) {
              PluggableDB pdb = pdbCache.getCurrentContainer(target, type);
              if (pdb == null) {
                if ((request.getParameter("cmeTarget") == null) || request.getParameter("cmeType") == null) {
                  if (rootPdbTargetName != null) {
                    parameters.put("cmeTarget", rootPdbTargetName);
                    parameters.put("cmeType", "oracle_pdb");
                  }
                }
              }
            }
            RootController.setCachedObject(pageInfo, parameters, SqltuneController.class.getName(), "sts_bean@" + sts.getSTSName(), sts);

            url = LinkingUtil.getSqlTuningOptionsURL(request.getContextPath(), target, type,
                rootPdbTargetName, "oracle_pdb", sts.getSTSName(), backUrl);
          }
          catch (SQLException e)
          {
            logStackTrace(e);
            setDBError(e.getMessage(), pageInfo);
            Help.setHelpTopic(request, "oemdba_consens_addm_finding_details_page");
            return this.getFindingDetailsPage(pageInfo);
          }
        }
        PageForward pf = new PageForward(url, true);
        this.setPageForward( pageInfo, pf );
        return null;
      }
      else if(source!=null && source.equals(HIDE_SHOW_INFO_SOURCE))
      {
        HDMResults hdmBean = (HDMResults)getBean(pageInfo);
        // Any event from this source other than "show" hides the non-problem findings.
        if(event.equals("show") )
          hdmBean.setShowNonProblems(true);
        else
          hdmBean.setShowNonProblems(false);
        
        return getDefaultPage(pageInfo);
      }
      else if(event.equals("chooseTask")){
        return onChooseTask(pageInfo);
      }
      else if(event.equals("chooseStartTime")||event.equals("chooseEndTime")){
        onSubmitForm(pageInfo);
        return getRunHdmPage(pageInfo);
      }else if(event.equals("runADDMNow")){
        return this.getConfirmRunADDMNowPage(pageInfo);
      }
      else if(event.equals("doRunADDMNow")){
        return runADDMNow(pageInfo);
      }
      
      /*
       * Refresh Report
       */
      else if(event.equals("refresh")){
        return onProcessRefresh(pageInfo);
      }
      /*
       * FindingHistory event: show finding history page
       */
      else if(event.equals("findingHistory")) {
        // The cached history bean is dropped so the history is rebuilt for the finding named in
        // the request.
        super.removeCachedObject(pageInfo,this.getFindingHistoryBeanName());

        FindingHistoryBean b = getFindingHistoryBean(pageInfo);
        setupFindingHistoryBean( b, pageInfo, true );
        
        request.setAttribute(getFindingHistoryBeanName(), b);
        request.setAttribute(FIND_HIST_TABLE_DETAILS_STATE_ATTR, b.getDetailsState());
        
        return getFindingHistoryPage( pageInfo );
      }
      /*
       * show or hide finding details in finding history table
       */
      else if ( source != null && source.equals( "findingHistoryTable" ) && (event.equals( "show" ) || event.equals( "hide" ) ) )
      {
        FindingHistoryBean b = getFindingHistoryBean(pageInfo);

        // "all" toggles every row. Any other value must parse as an integer row index.
        String value = request.getParameter( "value" );
        if ( value != null && value.equals( "all" ) )
        {
          b.setDetailsState( event.equals( "show" ) );
        }
        else
        {
          b.setDetailsState( event.equals( "show" ), Integer.valueOf( value ).intValue() );
        }
        
        request.setAttribute(getFindingHistoryBeanName(), b);
        request.setAttribute(FIND_HIST_TABLE_DETAILS_STATE_ATTR, b.getDetailsState());
        
        return getFindingHistoryPage( pageInfo );
      }
      /*
       * SelectFinding event: show page for user to choose a finding
       */
      else if(event.equals("selectFinding")) {
        return getSelectFindingPage( pageInfo );
      }
      /*
       * findingSelected: process the selection of a finding and to open finding history page
       */
      else if(event.equals("findingSelected")) {
        onSubmitForm(pageInfo);
        
        String sSelectedIndex = request.getParameter( "selectFindingTable:selected" );
        if(sSelectedIndex != null ) {
          HDMResults hdmBean = (HDMResults)getBean(pageInfo);
          
          // The table index in the request is relative to the visible page, so the first visible
          // row is added to get the absolute row. For example, selecting row 3 while rows start at
          // 25 gives row 28.
          int selectedIndex = Integer.parseInt( sSelectedIndex );
          int index = hdmBean.getSelectFindingTableUI().getIndexOfFirstVisibleRow();

          selectedIndex = selectedIndex +index;
          hdmBean.setSelectedFindingIndex(selectedIndex);
          
          String hdmUrl = ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/hdm",
                  "target,type,cmeTarget,cmeType,dbPageNum", request );
          
          hdmUrl += "&event=findingHistory";
          
          // Column 0 of the select-finding table holds the finding name. It is URL-encoded because
          // it becomes a query value.
          String findingName = (String) hdmBean.getSelectFindingTableUI().getDataAt( selectedIndex, 0 );
          
          hdmUrl += "&name="+URLUtil.encode(findingName);
          
          this.setPageForward( pageInfo, new PageForward( hdmUrl, true ) );
          
          return null;
        } else {
          return getSelectFindingPage( pageInfo );
        }
      }
      /*
       * findingCancelled: process the event when choose finding page is cancelled
       */
      else if(event.equals("findingCancelled")) {
        String hdmUrl = ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/hdm",
                "target,type,cmeTarget,cmeType,dbPageNum,task_id", request );
        
        this.setPageForward( pageInfo, new PageForward( hdmUrl, true ) );
        return null;
      }
      /*
       * moveSlider: handle event triggered when slider moved
       */
      else if(event.equals("moveSlider")) {
        return handleMoveSlider(pageInfo, event);
      }
      else if(event.equals("switchDate")) {
        return handleSwitchDate(pageInfo, event);
      }
      /*
       * showDirectives: to show directive page
       */
      else if(event.equals("showDirectives")) {
        super.removeCachedObject(pageInfo,this.getDirectivesBeanName(pageInfo));

        HDMDirectivesBean b = getDirectivesBean(pageInfo);
        request.setAttribute(getDirectivesBeanName(pageInfo),  b);
        
        return getDirectivesPage( pageInfo );
      }
      /*
       * View or Edit finding directive, open FindingDirective page
       */
      else if(event.equals("viewFindingDirective") ||
          event.equals("editFindingDirective")) {
        super.removeCachedObject(pageInfo,this.getFindingDirectiveBeanName(pageInfo));

        HDMFindingDirectiveBean b = getFindingDirectiveBean(pageInfo);
        request.setAttribute(getFindingDirectiveBeanName(pageInfo),  b);
        
        // View and edit both open the bean in edit mode. Only the edit event also turns on
        // editing.
        getFindingDirectiveBean(pageInfo).setEditMode();
        if(event.equals("editFindingDirective"))
          getFindingDirectiveBean(pageInfo).setEditingDirective(true);
        
        return getFindingDirectivePage( pageInfo );
      }
      else if(event.equals("createFindingDirective")) {
        super.removeCachedObject(pageInfo,this.getFindingDirectiveBeanName(pageInfo));

        HDMFindingDirectiveBean b = getFindingDirectiveBean(pageInfo);
        request.setAttribute(getFindingDirectiveBeanName(pageInfo),  b);
        
        getFindingDirectiveBean(pageInfo).setCreateMode();
        
        return getFindingDirectivePage( pageInfo );
      }
      else if(event.equals("okCreateFindingDirective")) {
        HDMFindingDirectiveBean b = getFindingDirectiveBean(pageInfo);
        // Form errors from the submit are passed along, so BeanUtils can skip or report the fields
        // that failed.
        Hashtable errors = super.onSubmitForm(pageInfo);
        //  update the bean from the submitted form
        BeanUtils.setPropertiesFromRequest(b,request,errors);
        request.setAttribute(this.getFindingDirectiveBeanName(pageInfo),  b);
        
        //try to create the directive
        boolean bRetVal = this.getFindingDirectiveBean(pageInfo).createDirective();
        String message = getFindingDirectiveBean(pageInfo).getMessage();
        Hashtable msg = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        if(bRetVal) 
        {
          msg.put("titleText", rb.getString("INFORMATION")); //message from info_list
        }
        else 
        {
          msg.put("titleText", rb.getString("DB_ERROR")); //message from error_list
        }
        msg.put("mainText", message);
        // A success is followed by a forward to the directives list through a new request, so its
        // message goes into the session. A failure re-renders this page in the same request, so a
        // request attribute is enough.
        if(bRetVal) 
          session.setAttribute("FindingDirectiveCreateInfo", msg);
        else 
          request.setAttribute("error", msg);
        
        if(bRetVal) {
          super.removeCachedObject(pageInfo,this.getDirectivesBeanName(pageInfo));
          String hdmUrl = ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/hdm",
                  "target,type,cmeTarget,cmeType,finding_name,task_id", request );
          this.setPageForward( pageInfo, new PageForward( hdmUrl+"&event=showDirectives", true ) );
          
          return null;
        }
        else
          return getFindingDirectivePage( pageInfo );
      }
      else if(event.equals("okEditFindingDirective")) {
        HDMFindingDirectiveBean b = getFindingDirectiveBean(pageInfo);
        Hashtable errors = super.onSubmitForm(pageInfo);
        //  update the bean from the submitted form
        BeanUtils.setPropertiesFromRequest(b,request,errors);
        request.setAttribute(this.getFindingDirectiveBeanName(pageInfo),  b);
        
        //first try to delete original directive, to make edit as dynamic as possible
        HDMDirectivesBean hdmDirectivesBean = getDirectivesBean(pageInfo);
        
        String directiveName = b.getDirectiveName();
        // Editing is a delete followed by a create under the same type. If the delete fails, no
        // create is tried and the delete message is shown. If the create fails after the delete,
        // the message comes from the create and this code does not recreate the deleted directive.
        boolean bRetVal = hdmDirectivesBean.deleteDirective( this.getEMConnection(pageInfo), 
                directiveName, "Finding" );
        String message = hdmDirectivesBean.getMessage();

        if(bRetVal) {
          //try to create a new one
          bRetVal = getFindingDirectiveBean(pageInfo).createDirective();
          message = getFindingDirectiveBean(pageInfo).getMessage();
        }

        Hashtable msg = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        if(bRetVal) 
        {
          msg.put("titleText", rb.getString("INFORMATION")); //message from info_list
        }
        else 
        {
          msg.put("titleText", rb.getString("DB_ERROR")); //message from error_list
        }
        msg.put("mainText", message);
        if(bRetVal) 
          session.setAttribute("FindingDirectiveCreateInfo", msg);
        else 
          request.setAttribute("error", msg);
        
        if(bRetVal) {
          super.removeCachedObject(pageInfo,this.getDirectivesBeanName(pageInfo));
          String hdmUrl = ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/hdm",
                  "target,type,cmeTarget,cmeType,finding_name,task_id", request );
          this.setPageForward( pageInfo, new PageForward( hdmUrl+"&event=showDirectives", true ) );
          
          return null;
        }
        else
          return getFindingDirectivePage( pageInfo );
      }
      else if (event.equals("cancelCreateDirective")) {
        super.removeCachedObject(pageInfo,this.getDirectivesBeanName(pageInfo));

        HDMDirectivesBean b = getDirectivesBean(pageInfo);
        request.setAttribute(getDirectivesBeanName(pageInfo),  b);
        return getDirectivesPage( pageInfo );
      }
      else if (event.equals("confirmDeleteDirective")) {
        return getConfirmDeleteDirectivePage( pageInfo );
      }
      else if (event.equals("okDeleteDirective")) {
        String sSelectedIndex = request.getParameter( "directivesTable:selected" );
        String message = "";
        boolean bRetVal = true;
        // With no row selected, nothing is deleted, and an information message with empty text is
        // shown.
        if(sSelectedIndex != null ) {
          HDMDirectivesBean hdmDirectivesBean = getDirectivesBean(pageInfo);
          
          int selectedIndex = Integer.parseInt( sSelectedIndex );
          int index = hdmDirectivesBean.getDirectivesTableUI().getIndexOfFirstVisibleRow();

          selectedIndex = selectedIndex +index;
          // Columns 0 and 1 of the directives table hold the directive name and its type.
          String directiveName = (String) hdmDirectivesBean.getDirectivesTableUI().getDataAt( selectedIndex, 0 );
          String directiveType = (String) hdmDirectivesBean.getDirectivesTableUI().getDataAt( selectedIndex, 1 );
          bRetVal = hdmDirectivesBean.deleteDirective( this.getEMConnection(pageInfo), 
                  directiveName, directiveType );
          message = hdmDirectivesBean.getMessage();
        }
        // The directives cache is always dropped, so the list reflects any delete.
        super.removeCachedObject(pageInfo, getDirectivesBeanName(pageInfo));
        HDMDirectivesBean b = getDirectivesBean(pageInfo);
        request.setAttribute(getDirectivesBeanName(pageInfo),  b);

        Hashtable msg = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        if(bRetVal) 
        {
          msg.put("titleText", rb.getString("INFORMATION")); //message from info_list
        }
        else 
        {
          msg.put("titleText", rb.getString("DB_ERROR")); //message from error_list
        }
        msg.put("mainText", message);
        if(bRetVal) 
          request.setAttribute("info", msg);
        else 
          request.setAttribute("error", msg);
        
        request.setAttribute(getDirectivesBeanName(pageInfo),  getDirectivesBean(pageInfo));
        return getDirectivesPage( pageInfo );
      }
      else if ( event.equals( "createParameterDirective" ) )
      {
        String url = request.getContextPath() + "/console/database/instance/hdm";

        HashMap deleteProps = new HashMap();
        deleteProps.put( "event", "okCreateParameterDirective" );
        String deleteBaseURL = URLUtil.getURL( url, deleteProps );

        // The confirmation page uses deleteURL as the OK action. Here that action creates the
        // parameter directive for the same init parameter.
        String deleteURL = ParamUtil.appendParams( deleteBaseURL, "target,type,cmeTarget,cmeType,init_parameter_name",
                request );

        HashMap props = new HashMap();
        props.put( "event", "showDirectives" );
        String backBaseURL = URLUtil.getURL( url, props );
        String backURL = ParamUtil.appendParams( backBaseURL, "target,type,cmeTarget,cmeType", request );

        String parameterName = request.getParameter( "init_parameter_name" );

        ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(),request);        
        MessageFormat msgFmt = new MessageFormat(rb.getString("CREATE_PARAMETER_DIRECTIVE")); //$NON-NLS-1$
        Object[] args = {parameterName};
        String message = msgFmt.format(args);
        rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);        
        Hashtable hashtable = new Hashtable();              
        hashtable.put("titleText", rb.getString("CONFIRMATION")); //$NON-NLS-1$
        hashtable.put("msgText", message); //$NON-NLS-1$
        request.setAttribute("msgTable", hashtable); //$NON-NLS-1$

        request.setAttribute( "deleteURL", deleteURL );
        request.setAttribute( "backURL", backURL );

        return "/database/confirmation"; //$NON-NLS-1$
      }
      else if (event.equals("okCreateParameterDirective")) {             
        getDirectivesBean(pageInfo);
        String initParam = request.getParameter( "init_parameter_name" );
        boolean bRetVal = this.getDirectivesBean(pageInfo).createParameterDirective(initParam, this.getEMConnection(pageInfo));
        String message = getDirectivesBean(pageInfo).getMessage();

        Hashtable msg = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        if(bRetVal) 
        {
          msg.put("titleText", rb.getString("INFORMATION")); //message from info_list
        }
        else 
        {
          msg.put("titleText", rb.getString("DB_ERROR")); //message from error_list
        }
        msg.put("mainText", message);
        if(bRetVal) 
          request.setAttribute("info", msg);
        else 
          request.setAttribute("error", msg);
        
        // The directives cache is dropped only on success, so the list reloads with the new
        // directive.
        if(bRetVal) {
          super.removeCachedObject(pageInfo, getDirectivesBeanName(pageInfo));
        }
        request.setAttribute(getDirectivesBeanName(pageInfo),  getDirectivesBean(pageInfo));
        return getDirectivesPage( pageInfo );
      }
      else if ( event.equals( "createSegmentDirective" ) )
      {
        String url = request.getContextPath() + "/console/database/instance/hdm";

        HashMap deleteProps = new HashMap();
        deleteProps.put( "event", "okCreateSegmentDirective" );
        String deleteBaseURL = URLUtil.getURL( url, deleteProps );

        String deleteURL = ParamUtil.appendParams( deleteBaseURL, "target,type,cmeTarget,cmeType,object_id",
                request );

        String objectId = request.getParameter( "object_id" );
        HashMap props = new HashMap();
        props.put( "event", "showDirectives" );
        String backBaseURL = URLUtil.getURL( url, props );
        String backURL = ParamUtil.appendParams( backBaseURL, "target,type,cmeTarget,cmeType", request );

        HashMap schemaFilterProps = new HashMap();
        schemaFilterProps.put( "event", "okCreateSegmentDirective" );
        String schemaFilterBaseURL = URLUtil.getURL( url, schemaFilterProps );
        String schemaFilterURL = ParamUtil.appendParams( schemaFilterBaseURL, "target,type,cmeTarget,cmeType,object_id",
                request );
        // The second OK action differs only by entireSchema=true, which applies the directive to
        // the whole schema.
        schemaFilterURL = schemaFilterURL + "&entireSchema=true";

        ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(),request);        
        MessageFormat msgFmt = new MessageFormat(rb.getString("CREATE_SEGMENT_DIRECTIVE")); //$NON-NLS-1$
        Object[] args = {objectId};
        String message = msgFmt.format(args);
        rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);        
        Hashtable hashtable = new Hashtable();              
        hashtable.put("titleText", rb.getString("CONFIRMATION")); //$NON-NLS-1$ 
        hashtable.put("msgText", message); //$NON-NLS-1$

        request.setAttribute("msgTable", hashtable); //$NON-NLS-1$

        request.setAttribute( "deleteURL", deleteURL );
        request.setAttribute( "backURL", backURL );

        request.setAttribute( "schemaFilterURL", schemaFilterURL );

        return "/database/instance/hdm/segmentDirective"; //$NON-NLS-1$
      }
      else if (event.equals("okCreateSegmentDirective")) {             
        getDirectivesBean(pageInfo);
        String objectId = request.getParameter( "object_id" );
        String bEntireSchemaStr = request.getParameter( "entireSchema" );

        boolean bRetVal = this.getDirectivesBean(pageInfo).createSegmentDirective(objectId, this.getEMConnection(pageInfo), 
                (bEntireSchemaStr!=null && bEntireSchemaStr.equals("true"))); //$NON-NLS-1$
        String message = getDirectivesBean(pageInfo).getMessage();

        Hashtable msg = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        if(bRetVal) 
        {
          msg.put("titleText", rb.getString("INFORMATION")); //message from info_list
        }
        else 
        {
          msg.put("titleText", rb.getString("DB_ERROR")); //message from error_list
        }
        msg.put("mainText", message);
        if(bRetVal) 
          request.setAttribute("info", msg);
        else 
          request.setAttribute("error", msg);
        
        // The directives cache is dropped only on success, so the list reloads with the new
        // directive.
        if(bRetVal) {
          super.removeCachedObject(pageInfo, getDirectivesBeanName(pageInfo));
        }
        request.setAttribute(getDirectivesBeanName(pageInfo),  getDirectivesBean(pageInfo));
        return getDirectivesPage( pageInfo );
      }
      else if (event.equals("viewSQLDirective") ||
          event.equals("editSQLDirective")) {
        super.removeCachedObject(pageInfo,this.getSQLDirectiveBeanName(pageInfo));

        HDMSQLDirectiveBean b = getSQLDirectiveBean(pageInfo);
        request.setAttribute(getSQLDirectiveBeanName(pageInfo),  b);
        
        // View and edit both open the bean in edit mode. Only the edit event also turns on
        // editing.
        getSQLDirectiveBean(pageInfo).setEditMode();
        if(event.equals("editSQLDirective"))
          getSQLDirectiveBean(pageInfo).setEditingDirective(true);
        
        return getSQLDirectivePage( pageInfo );
      }
      else if(event.equals("createSQLDirective")) {
        super.removeCachedObject(pageInfo,this.getSQLDirectiveBeanName(pageInfo));

        HDMSQLDirectiveBean b = getSQLDirectiveBean(pageInfo);
        request.setAttribute(getSQLDirectiveBeanName(pageInfo),  b);
        
        getSQLDirectiveBean(pageInfo).setCreateMode();
        
        return getSQLDirectivePage( pageInfo );
      }
      else if(event.equals("okCreateSQLDirective")) {
        HDMSQLDirectiveBean b = getSQLDirectiveBean(pageInfo);
        Hashtable errors = super.onSubmitForm(pageInfo);
        //  update the bean from the submitted form
        BeanUtils.setPropertiesFromRequest(b,request,errors);
        request.setAttribute(this.getSQLDirectiveBeanName(pageInfo),  b);
        
        //try to create the directive
        boolean bRetVal = this.getSQLDirectiveBean(pageInfo).createDirective();
        String message = getSQLDirectiveBean(pageInfo).getMessage();
        Hashtable msg = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        if(bRetVal) 
        {
          msg.put("titleText", rb.getString("INFORMATION")); //message from info_list
        }
        else 
        {
          msg.put("titleText", rb.getString("DB_ERROR")); //message from error_list
        }
        msg.put("mainText", message);
        if(bRetVal) 
          session.setAttribute("SQLDirectiveCreateInfo", msg);
        else 
          request.setAttribute("error", msg);
        
        if(bRetVal) {
          super.removeCachedObject(pageInfo,this.getDirectivesBeanName(pageInfo));
          String hdmUrl = ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/hdm",
                  "target,type,cmeTarget,cmeType,finding_name,task_id,sql_id", request );
          
          this.setPageForward( pageInfo, new PageForward( hdmUrl+"&event=showDirectives", true ) );
          
          return null;
        }
        else 
          return getSQLDirectivePage( pageInfo );

      }
      else if(event.equals("okEditSQLDirective")) {
        HDMSQLDirectiveBean b = getSQLDirectiveBean(pageInfo);
        Hashtable errors = super.onSubmitForm(pageInfo);
        //  update the bean from the submitted form
        BeanUtils.setPropertiesFromRequest(b,request,errors);
        request.setAttribute(this.getSQLDirectiveBeanName(pageInfo),  b);
        
        //first try to delete original directive, to make edit as dynamic as possible
        HDMDirectivesBean hdmDirectivesBean = getDirectivesBean(pageInfo);
        
        String directiveName = b.getDirectiveName();
        boolean bRetVal = hdmDirectivesBean.deleteDirective(this.getEMConnection(pageInfo), directiveName, "SQL");
        String message = hdmDirectivesBean.getMessage();

        if(bRetVal) {
          //try to create a new one
          bRetVal = getSQLDirectiveBean(pageInfo).createDirective();
          message = getSQLDirectiveBean(pageInfo).getMessage();
        }

        Hashtable msg = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        if(bRetVal) 
        {
          msg.put("titleText", rb.getString("INFORMATION")); //message from info_list
        }
        else 
        {
          msg.put("titleText", rb.getString("DB_ERROR")); //message from error_list
        }
        msg.put("mainText", message);
        if(bRetVal) 
          session.setAttribute("SQLDirectiveCreateInfo", msg);
        else 
          request.setAttribute("error", msg);
        
        if(bRetVal) {
          super.removeCachedObject(pageInfo,this.getDirectivesBeanName(pageInfo));
          String hdmUrl = ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/hdm",
                  "target,type,cmeTarget,cmeType,finding_name,task_id,sql_id", request );
          this.setPageForward( pageInfo, new PageForward( hdmUrl+"&event=showDirectives", true ) );
          
          return null;
        }
        else
          return getSQLDirectivePage( pageInfo );
      }
      //added from Directive list page: encapsulate link from there for editing or viewing
      else if(event.equals("viewDirective")) {
        String sSelectedIndex = request.getParameter("directivesTable:selected");
        String message = "";
        boolean bRetVal = true;
        
        String target = request.getParameter("target");
        String type = request.getParameter("type");        
        String task_id = request.getParameter("task_id");
        
        if(sSelectedIndex != null ) 
        {
          HDMDirectivesBean hdmDirectivesBean = getDirectivesBean(pageInfo);
          
          int selectedIndex = Integer.parseInt( sSelectedIndex );
          int index = hdmDirectivesBean.getDirectivesTableUI().getIndexOfFirstVisibleRow();
          selectedIndex = selectedIndex +index;
          // The list row layout is: 0 directive name, 1 context (finding name or SQL id), 2 and 3
          // active-session values, 4 directive type. The index is made absolute the same way as in
          // the other table handlers.
          String [] rowData = (String []) hdmDirectivesBean.getDirectivesDataSource().m_directivesList.get( selectedIndex );
          String directiveName = rowData[0];
          String contextName = rowData[1];
          String directiveType = rowData[4];
          String actSesn = rowData[2];
          String pctActSesn = rowData[3];
          
          //only non-parameter, non-segment directive can be edit/view
          if(!directiveType.equals("Parameter") && !directiveType.equals("Segment")) 
          {
            HashMap props = new HashMap();
            if(directiveType.equals("Finding")) {
              props.put("event", "viewFindingDirective");
            } else if(directiveType.equals("SQL")) {
              props.put("event", "viewSQLDirective");
            } else {
              // Types other than Finding and SQL go back to the directives list, and they get no
              // context parameter.
              props.put("event", "showDirectives");
            }

            //pass over the selected directive's details
            props.put("directive_name", directiveName);
            props.put("act_sess", actSesn);
            props.put("pct_act_sess", pctActSesn);
            if(directiveType.equals("Finding")) {
              props.put("finding_name", contextName);
            } else if(directiveType.equals("SQL")) {
              props.put("sql_id", contextName);
            }

            props.put("target", target);
            props.put("type", type);
            props.put("task_id", task_id);
            
            String url = request.getContextPath() + "/console/database/instance/hdm";
            this.setPageForward( pageInfo, new PageForward( URLUtil.getURL( url, props ), true ) );
            
            return null;
          }
          else
          {
            //show msg that parameter and segment directives cannot be viewed or edited
            ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(),request);
            ResourceBundle rb2 = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);        
            Hashtable msg = new Hashtable();
            msg.put("mainText", rb.getString("NO_VIEW_EDIT_FILTER"));
            msg.put("titleText", rb2.getString("INFORMATION"));
            session.setAttribute("cannotViewEditDirectiveInfo", msg);            

            HDMDirectivesBean b = getDirectivesBean(pageInfo);
            request.setAttribute(getDirectivesBeanName(pageInfo),  b);
            
            return getDirectivesPage( pageInfo );
          }
        } 
        else 
        {      
          return getDirectivesPage( pageInfo );
        }
      }   
      else if(event.equals("editDirective")) {
        String sSelectedIndex = request.getParameter("directivesTable:selected");
        String message = "";
        boolean bRetVal = true;
        
        String target = request.getParameter("target");
        String type = request.getParameter("type");        
        String task_id = request.getParameter("task_id");
        
        if(sSelectedIndex != null ) 
        {
          HDMDirectivesBean hdmDirectivesBean = getDirectivesBean(pageInfo);
          
          int selectedIndex = Integer.parseInt( sSelectedIndex );
          int index = hdmDirectivesBean.getDirectivesTableUI().getIndexOfFirstVisibleRow();
          selectedIndex = selectedIndex +index;
          String [] rowData = (String[]) hdmDirectivesBean.getDirectivesDataSource().m_directivesList.get( selectedIndex );
          String directiveName = rowData[0];
          String contextName = rowData[1];
          String directiveType = rowData[4];
          String actSesn = rowData[2];
          String pctActSesn = rowData[3];
          
          //only non-parameter, non-segment directive can be edit/view
          if(!directiveType.equals("Parameter") && !directiveType.equals("Segment")) 
          {
            HashMap props = new HashMap();
            if(directiveType.equals("Finding")) {
              props.put("event", "editFindingDirective");
            } else if(directiveType.equals("SQL")) {
              props.put("event", "editSQLDirective");
            } else {
              props.put("event", "showDirectives");
            }

            //pass over the selected directive's details
            props.put("directive_name", directiveName);
            props.put("act_sess", actSesn);
            props.put("pct_act_sess", pctActSesn);
            if(directiveType.equals("Finding")) {
              props.put("finding_name", contextName);
            } else if(directiveType.equals("SQL")) {
              props.put("sql_id", contextName);
            }

            props.put("target", target);
            props.put("type", type);
            props.put("task_id", task_id);
            
            String url = request.getContextPath() + "/console/database/instance/hdm";
            this.setPageForward( pageInfo, new PageForward( URLUtil.getURL( url, props ), true ) );
            
            return null;
          }
          else
          {
            //show msg that parameter and segment directives cannot be viewed or edited
            ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(),request);
            ResourceBundle rb2 = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);        
            Hashtable msg = new Hashtable();
            msg.put("mainText", rb.getString("NO_VIEW_EDIT_FILTER"));
            msg.put("titleText", rb2.getString("INFORMATION"));
            session.setAttribute("cannotViewEditDirectiveInfo", msg);            

            HDMDirectivesBean b = getDirectivesBean(pageInfo);
            request.setAttribute(getDirectivesBeanName(pageInfo),  b);
            
            return getDirectivesPage( pageInfo );
          }
        } 
        else 
        {            
          return getDirectivesPage( pageInfo );
        }
      }      
      else
      {
        // Any unrecognized event sets up the waits bean again and renders the default ADDM page.
        HDMWaitsBean b = getWaitsBean(pageInfo);

        setupWaitsBean( b, pageInfo, true );
        
        HDMResults hdmBean = (HDMResults)getBean(pageInfo);
        hdmBean.updateLastUpdatedTime();  //reset last updated time on the page        
        
        Help.setHelpTopic( request, "oemdba_consens_addm_page" ); //$NON-NLS-1$
        return getDefaultPage( pageInfo );
      }
    }
  }
}
