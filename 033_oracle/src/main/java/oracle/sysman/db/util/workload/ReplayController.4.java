package oracle.sysman.db.util.workload;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.inst.SimpleProcessBean;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.workload.ReplayMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.workload.CapturedWorkloadBean;
import oracle.sysman.emo.util.workload.DbReplayTaskBean;
import oracle.sysman.emo.util.workload.DbReplayTrialBean;
import oracle.sysman.emo.util.workload.GroupedReplayDivergenceUIDataSource;
import oracle.sysman.emo.util.workload.ReplayBean;
import oracle.sysman.emo.util.workload.ReplayConstants;
import oracle.sysman.emo.util.workload.ReplayDivergingStatement;
import oracle.sysman.emo.util.workload.ReplayedWorkloadBean;
import oracle.sysman.emo.util.workload.ReplaysUIDataSource;
import oracle.sysman.emo.util.workload.ReportBean;

public class ReplayController extends CaptureReplayBaseController
                             implements ReplayConstants
{
  private static final Logger s_logger = Logger.getLogger("db.util.workload");

  /**
   * Stop Replay
   */
  protected String handleStopReplay(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    Map                properties = new HashMap();

    String returnURL = validateUrl(pageInfo, request.getParameter("returnURL"));

    // Without a usable return URL, or when coming from this page, the user goes back to the replay
    // monitor for the same target.
    if (returnURL == null
        || DBJobParams.pageNames[280].equals(request.getParameter("pageName")))
    {
      properties.put("event", "monitor");
      returnURL = ParamUtil
        .appendParams(URLUtil
                        .getURL(request.getRequestURI(), properties),
                      "target,type",
                      request);
    }
    
    ReplayBean replayBean = (ReplayBean)getBean(pageInfo); 
    // A stop already in progress is not requested again; the user is sent straight back.
    if (replayBean.isStoppingReplay()) {
      setPageForward(pageInfo, new PageForward(returnURL, true));
      return null;
    }

    // The first request only asks for confirmation; the confirmed "yes" link comes back with
    // callback=stopReplay and does the actual stop.
    boolean callBack = "stopReplay".equals(request.getParameter("callback"));

    if (callBack)
    {
      try
      {
        // The stop runs on its own thread with fresh connections so the request returns at once;
        // the bean keeps the thread so later requests can see a stop is under way.
        StopReplayThread stopReplayThread = new StopReplayThread();
        stopReplayThread.setTargetName(getTargetName(pageInfo));
        stopReplayThread.setTargetType(getTargetType(pageInfo));

        EMConnection newConnection = createEMConnection(pageInfo);
        stopReplayThread.setTargetConnection(newConnection);
        stopReplayThread.setRepositoryConnection(getRepositoryConnection(pageInfo, true));
        stopReplayThread.start();
        replayBean.setStopReplayThread(stopReplayThread);
        ResourceBundle bundle = ResourceBundle.getBundle(ReplayMsg.class.getName(), request.getLocale());
        Hashtable errors = new Hashtable();
        errors.put("mainText", bundle.getString("STOPPING_REPLAY"));
        setMessage(request, "info", errors);
      }
      catch(SQLException sqle)
      {
        Hashtable errors = new Hashtable();
        errors.put("mainText", sqle.getMessage());
        setMessage(request, "error", errors);
      }

      setPageForward(pageInfo, new PageForward(returnURL, true));
      return null;
    }


    // The "yes" link re-enters this event with the callback flag that triggers the stop branch
    // above.
    properties.put("event", "stopReplay");
    properties.put("callback", "stopReplay");
    String yesURL = ParamUtil
                    .appendParams(URLUtil.getURL(request.getRequestURI(), properties),
                                  "target,type",
                                  request);
    ResourceBundle replayBundle = ResourceBundle.getBundle(ReplayMsg.class.getName(),
                                                           request.getLocale());
    String message = replayBundle.getString("SURE_STOP_REPLAY");

    return confirmOperation(pageInfo, message, yesURL, returnURL);
  }

  protected String handleSubmit(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    String             pageName = request.getParameter("pageName");

    // Nothing is started while a replay is already running; the warning is shown on the current
    // page.
    boolean warned = warnIfReplayRunning(pageInfo);
    if (warned) {
      return pageName;
    }
    
    EMConnection newConnection = null;
    ReplayBean   replayBean    = (ReplayBean)getBean(pageInfo);

    String baseURL = URLUtil.getURL(request.getContextPath()
                                    + getReplayMonitorURL(replayBean.isFromTestConsole()),
                                    null);
    String forwardURL = null;

    if (replayBean.isFromTestConsole()) {
      forwardURL = getTestConsoleReplayHomeUrl(pageInfo);
    }
    else {
      forwardURL = ParamUtil.appendParams(baseURL, "target,type", request);
    }

    replayBean.setShowReplaySummary(false);
    replayBean.setReplayInfoTabsSelectedIndex(0); // back to summary tab
    // Replay state is reset before the new start so the monitor opens on the summary tab and no
    // stop thread from an earlier run is kept.
    replayBean.setConfirmReplayStarted(true);
    replayBean.setStopReplayThread(null);

    ReportBean reportBean =  replayBean.getReportBean();
   
    if(replayBean.isFromTestConsole())
    { 
      ReplayedWorkloadBean replayedWorkloadBean = replayBean.getReplayedWorkloadBean();
      // An id below 1 means the replay is not loaded yet, so it is looked up by name; a failed
      // lookup is only logged and the report gets whatever id remains.
      if(replayedWorkloadBean.getId() < 1) {
        try {
          int replayId = ReplayBean.getReplayIdByName(getEMConnection(pageInfo), replayBean.getReplayName());
          replayedWorkloadBean.setId(replayId);
          replayedWorkloadBean.populate(pageInfo);
        }
        catch (SQLException sqle) {
          if(s_logger.isFineEnabled()) {
            s_logger.fine("Failed to get current replay data from target", sqle);
          }
        }
      }      
      reportBean.setReplayId(replayedWorkloadBean.getId());
      reportBean.setCaptureId(replayedWorkloadBean.getCaptureId());
      // Consolidated replays also need the schedule name of the task behind the trial.
      if (replayBean.isConsolidatedReplay()) { 
        reportBean.setConsolidatedReplay(Boolean.TRUE);
        DbReplayTrialBean trialBean = replayBean.getDbReplayTrialBean();
        DbReplayTaskBean taskBean = trialBean.getDbReplayTaskBean();
        String schedule =  taskBean.getScheduleName();
        reportBean.setReplayScheduleName(schedule);
      }
      try {
        reportBean.populate(pageInfo);
      }
      catch(SQLException sqle) {
          s_logger.severe(sqle.toString());
      }
    }
    
    StartReplayThread startReplayThread = new StartReplayThread();
    startReplayThread.setReplayBean(replayBean);
    startReplayThread.setReportBean(reportBean);
    startReplayThread.setTargetName(getTargetName(pageInfo));
    startReplayThread.setTargetType(getTargetType(pageInfo));

    // The start runs as a background process; success and error both lead to the same monitor or
    // test console page.
    SimpleProcessBean processBean = new SimpleProcessBean(request.getLocale(),
                                                          startReplayThread);
    replayBean.setProcessingId(processBean.getProcessId());

    ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                                             request.getLocale());
   
    processBean.setSuccessURL(forwardURL);
    processBean.setErrorURL(forwardURL);
    processBean.setControllerDest(replayBean.getDestination());
    processBean.setTitle(replayBean.getPageHeader(workloadBundle, "WORKLOAD_REPLAY"));
    processBean.addStep(workloadBundle.getString("PROCESSING_PERIOD"));

    try
    {
      // If no new target connection can be opened, the process is never started and the current
      // page shows the error.
      newConnection = createEMConnection(pageInfo);
    }
    catch(SQLException sqle)
    {
      Hashtable errors = new Hashtable();
      errors.put("mainText", sqle.getMessage());
      setMessage(request, "error", errors);
      return pageName;
    }
    
    processBean.setEMConnection(newConnection);
    startReplayThread.setRepositoryConnection(getRepositoryConnection(pageInfo, true));
    processBean.startProcessing();

    // The process is registered under its id so the processing page can find and poll it.
    Hashtable processTable = (Hashtable)getProcessTable(pageInfo);
    processTable.put(processBean.getProcessId(), processBean);

    request.setAttribute("processId", processBean.getProcessId());
    request.setAttribute("processBean", processBean);

    return "/database/workload/processing.jsp";
  }

  protected String handleHide(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    String             pageName = request.getParameter("pageName");


    String               source  = request.getParameter("source");
    
    if ("groupedDivergenceDetailsTable".equals(source))
    {     
      GroupedReplayDivergenceUIDataSource dataSource = getGroupedReplayDivergenceBean(pageInfo);
      String value = request.getParameter("value");
      // An empty or missing row value leaves the table as it is; a non-numeric one throws
      // NumberFormatException.
      if(value != null && value.length() > 0)
      { 
        int rowIndex = Integer.parseInt(value);
        dataSource.disclose(rowIndex, false);
      }
    }
    else if("fullSqlTextHideShow".equals(source))
    {
      // All three request values are required; a missing replayId or callCounter makes
      // Integer.valueOf throw.
      ReplayDivergingStatement diverger = _getDivergingStatement(
          pageInfo
        ,  Integer.valueOf(request.getParameter("replayId"))
        , request.getParameter("streamId")
        , Integer.valueOf(request.getParameter("callCounter"))
        );
      if(diverger != null) {
        diverger.setFullSqlTextDisclosed(false);
        request.setAttribute("divergingStatement", diverger);
      }
    }
    else
    {
      // Any other source is passed on to the replay bean as a hide request.
      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
      replayBean.handleHideShow(source, false);
    }
    return pageName;
  }

  protected String handleShow(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    String             pageName = request.getParameter("pageName");
    String             source  = request.getParameter("source");
    
    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
    
    if ("replayDivergence".equals(source))
    {
      // The divergence section is marked shown before its data is loaded, so a load error still
      // leaves it open with the error message.
      replayBean.setShowReplayDivergence(true);
      try {
      ReplayedWorkloadBean replayedWorkloadBean = (ReplayedWorkloadBean)getReplayedWorkloadBean(pageInfo);
        populateReplayInfoTabs(pageInfo, replayedWorkloadBean.getId());
      }
      catch(SQLException sqle) {
        Hashtable errors = new Hashtable(); 
        errors.put("mainText", sqle.getMessage());
        setMessage(request,"error", errors);
      }
    }
    else if ("groupedDivergenceDetailsTable".equals(source))
    {     
      GroupedReplayDivergenceUIDataSource dataSource = getGroupedReplayDivergenceBean(pageInfo);
      String value = request.getParameter("value");
      if(value != null && value.length() > 0)
      { 
        int rowIndex = Integer.parseInt(value);
        // The row is disclosed before its details load; a load failure leaves it open and reports
        // the error.
        dataSource.disclose(rowIndex, true);
        try {
          dataSource.populateDetails(pageInfo, rowIndex);
        }
        catch(SQLException sqlx) {
          Hashtable errors = new Hashtable();
          errors.put("mainText", sqlx.getMessage());
          setMessage(request, "error", errors);
        }
      }
    }
    else if("fullSqlTextHideShow".equals(source))
    {
      ReplayDivergingStatement diverger = _getDivergingStatement(
          pageInfo
        ,  Integer.valueOf(request.getParameter("replayId"))
        , request.getParameter("streamId")
        , Integer.valueOf(request.getParameter("callCounter"))
        );
      if(diverger != null) {
        diverger.setFullSqlTextDisclosed(true);
        request.setAttribute("divergingStatement", diverger);      
      }
    }
    else
    {
      // Any other source is passed on to the replay bean as a show request.
      replayBean.handleHideShow(source, true);
    }
    return pageName;
  }

  @Override
  protected String handleCopyWorkloadDirectory(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request            = pageInfo.getServletRequest();
    String             transferDirection = request.getParameter("transferDirection");

    // a repository id means the copy is handled by the base controller
    String idString = request.getParameter("repositoryId");
    // A non-empty repository id means the workload is already known; the request values are copied
    // onto the bean and the base controller does the copy.
    if (idString != null && idString.length() > 0)
    {
      BeanUtils.setPropertiesFromRequest(getBean(pageInfo),
                                         pageInfo.getServletRequest(),
                                         new Hashtable());
      return super.handleCopyWorkloadDirectory(pageInfo);
    }

    idString = request.getParameter("replayId");
    int                       id         = -1;
    HashMap                   properties = new HashMap();
    ReplayBean                replayBean = (ReplayBean)getBean(pageInfo);

    if (idString == null || "".equals(idString))
    {
      String selected = request.getParameter("replaysUIDataSource:selected");
      if (selected != null && !"".equals(selected))
      {
        ReplaysUIDataSource dataSource = (ReplaysUIDataSource)getReplayHistoryBean(pageInfo);
        int                 row = Integer.parseInt(selected);
        if (dataSource != null)
        {
          dataSource.setSelectedIndex(row);
          // The selected index is relative to the visible page, so the first visible row's offset
          // is added before reading the id; e.g. selection 2 on a page starting at row 10 reads
          // row 12.
          row += dataSource.getIndexOfFirstVisibleRow();
          Integer idInteger = (Integer)dataSource.getDataAt(row, 0);
          if (idInteger != null)
          {
            idString = idInteger.toString();
          }
          // A replay picked from the history table is turned into a redirect that re-enters this
          // event with an explicit replayId, so the lookup below always works from the request
          // parameter.
          properties.put("event", "callback");
          String baseURL = URLUtil.getURL(request.getRequestURI(), properties);
          // The map is reused for the second URL, so the callback event must not leak into it.
          properties.clear();
          properties.put("cancelURL",
                         ParamUtil.appendParams(baseURL, "target,type,pageName", request));
          properties.put("event", "copyWorkloadDirectory");
          properties.put("replayId", idString);
          String forward = ParamUtil
            .appendParams(URLUtil.getURL(request.getRequestURI(), properties),
                          "target,type,transferDirection,transferPurpose,returnURL",
                          request);
          setPageForward(pageInfo, new PageForward(forward, true));
          return null;
        }
      }
    }

    if (idString != null && !"".equals(idString))
    {
      try
      {
        id = Integer.parseInt(idString);
        int prevId = replayBean.getReplayId();
        // Switching to a different replay clears the repository id and transfer locations left
        // from the previous one; a previous id below zero means nothing was chosen yet, so there
        // is nothing to clear.
        if (prevId != id && prevId >= 0)
        {
          replayBean.getCapturedWorkloadBean().setRepositoryId(-1);
          replayBean.setSourceHostName(null);
          replayBean.setSourceDirectory(null);
          replayBean.setDestinationDirectory(null);
        }
        replayBean.setReplayId(id);
      }
      catch(NumberFormatException nfe)
      {
        Hashtable errors = new Hashtable();
        errors.put("mainText", nfe.getMessage());
        setMessage(request, "error", errors);
      }
    }
    else
    {
      id = replayBean.getReplayId();
    }

    // Ids below 1 mean no replay is chosen, either because none was given or because the given id
    // failed to parse.
    if (id < 1)
    {
      return "/database/workload/selectTargetWorkload";
    }

    ReplayedWorkloadBean replay  = replayBean.getReplayedWorkloadBean();
    CapturedWorkloadBean capture = replayBean.getCapturedWorkloadBean();

    try
    {
      // The replay and capture beans are loaded only when they have no id yet, so an already
      // populated bean is reused as is.
      if (replay.getId() < 1)
      {
        replay.setId(id);
        replay.populate(pageInfo);
      }

      if (capture.getId() < 1)
      {
        // The capture is found through the replay, so the replay must be populated first.
        capture.setId(replay.getCaptureId());
        capture.populate(pageInfo);
      }

      // For uploads the replay is bound to the current target before it is synchronized with the
      // repository.
      if ("UPLOAD".equals(transferDirection))
      {
        replay.setTargetName(getTargetName(pageInfo));
        replay.setTargetType(getTargetType(pageInfo));
      }

      replay.synchronizeReplay(getRepositoryConnection(pageInfo, false), capture);
    }
    catch(Exception x)
    {
      Hashtable errors = new Hashtable();
      errors.put("mainText", x.getMessage());
      setMessage(request, "error", errors);
      return null;
    }

    properties.put("repositoryId",
                   Integer.toString(capture.getRepositoryId()));
    properties.put("version",
                   capture.getLastProcessedVersion());
    String forward = ParamUtil
      .appendParams(URLUtil.getURL(request.getRequestURI(), properties),
                    "target,type," +
                    "event,transferDirection,transferPurpose,cancelURL,returnURL",
                    request);
    setPageForward(pageInfo, new PageForward(forward, true));
    return null;
  }

  @Override
  protected String handleCaptureSelected(PageInfo pageInfo)
  {
    String destination = super.handleCaptureSelected(pageInfo);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    String             pageName = request.getParameter("pageName");
    
    if ("/database/workload/selectTargetWorkload".equals(pageName))
    {
      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
      ReplaysUIDataSource replayHistoryBean = (ReplaysUIDataSource)getReplayHistoryBean(pageInfo);
      replayHistoryBean.setCaptureId(replayBean.getCapturedWorkloadBean().getId());
      try
      {
        replayHistoryBean.populate(pageInfo);
        // After the replay history for the chosen capture is reloaded, a selected replay is
        // adopted and synchronized against that capture.
        ReplayedWorkloadBean replay =  getSelectedReplay(pageInfo, replayHistoryBean);
        if(replay != null)
        {
          replayBean.selectReplay(replay); 
          replay.synchronizeReplay(getRepositoryConnection(pageInfo, false)
                                  , replayBean.getCapturedWorkloadBean());
        }    
      }
      catch(SQLException sqlx)
      {
        Hashtable errors = new Hashtable();
        errors.put("mainText", sqlx.getMessage());
        setMessage(request, "error", errors);
      }
    }
    return destination;    
  }
  
  @Override
  protected String handleTargetLov(PageInfo pageInfo)
  {
    // The host list of values is tried first, keyed on replayId; only when it does not handle the
    // request does the base target list run.
    return handleHostLov(pageInfo, "replayId")? null: super.handleTargetLov(pageInfo);
  }
    
  protected String handleSwitchReportCaptureReplay(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");   
    ReportBean reportBean = (ReportBean)getReportBean(pageInfo);
    Hashtable errors = new Hashtable();
    // Errors from binding the request to the report bean stop the handler before the capture and
    // replay selection is applied.
    BeanUtils.setPropertiesFromRequest(reportBean, request, errors);
    if(!errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }
    try {
      reportBean.onCaptureReplayChanged(pageInfo);
    }
    catch(SQLException sqle) {
      errors.put("mainText", sqle.getMessage());
      setMessage(request, "error", errors);
    }
    return pageName;
  }

  protected String handleRunReplayCompareReport(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");   
    ReportBean reportBean = (ReportBean)getReportBean(pageInfo);
    Hashtable errors = new Hashtable();
    BeanUtils.setPropertiesFromRequest(reportBean, request, errors);
    if(!errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }
    try {
      reportBean.onCaptureReplayChanged(pageInfo);
    }
    catch(SQLException sqle) {
      errors.put("mainText", sqle.getMessage());
      setMessage(request, "error", errors);
      return pageName;
    }
    
    // The report is only built once the selection is valid; validation errors are shown as field
    // errors.
    reportBean.validateCompareReport(errors);
    if (!errors.isEmpty())
    {
      setValidationError(request, errors);
      return pageName;
    }
        
    // When AWR data must be imported first, the user is asked to confirm that import instead of
    // getting the report.
    if(reportBean.isAwrImportNeeded(pageInfo, 3))
    {
      return confirmImportAwr(pageInfo, 3);
    }
    else 
    { 
      String reportURL = reportBean.getReplayCompareReportURL(pageInfo);
      // The report opens in a pop-up only when a non-empty URL is returned; otherwise the page is
      // just redisplayed.
      if(reportURL != null && !"".equals(reportURL)) {
        request.setAttribute("popUpUrl", getNoAdfWrapperUrl(reportURL));
      }
    }
    return pageName;
  }  

}
