package oracle.sysman.db.util.workload;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import oracle.sysman.db.adm.inst.SimpleProcessBean;
import oracle.sysman.db.adm.inst.SimpleProcessThread;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.workload.CapturedWorkloadBean;
import oracle.sysman.emo.util.workload.ReplayBean;
import oracle.sysman.emo.util.workload.ReplayConstants;
import oracle.sysman.emo.util.workload.ReplayedWorkloadBean;
import oracle.sysman.emo.util.workload.ReportBean;

/**
 * Handlers for the workload replay pages: compare, AWR, ASH, STS and workload reports, plus saving
 * a compare report as an HTML download. Each handler returns the page to render; a null return
 * means the response has already been handled by a forward or by writing to the response.
 */
public class ReplayController extends CaptureReplayBaseController implements ReplayConstants
{
  private static final Logger s_logger = Logger.getLogger("db.util.workload");
  
  /**
   * Background task that builds the replay compare report for one replay id. It stores the result
   * on the ReplayBean so the success page can show it.
   */
  private class ReplayCompareReportThread extends SimpleProcessThread 
  {
    private String m_id;

    ReplayCompareReportThread(String id) 
    {
      super();
      m_id = id;
    }
    
    @Override
    public void setBean(Object bean)
    {
      super.setBean(bean);
    }

    /**
     * A null return means success. A non-null return is the error text for the process page. On
     * failure the report is cleared and the save control hidden, so a stale report from an earlier
     * run is never offered for saving.
     */
    @Override
    protected String doRun() 
    {
      ReplayBean replayBean = (ReplayBean)getBean();
      if (replayBean != null) 
      {
        try 
        {
          replayBean.setWorkloadReport(ReplayBean.getReplayCompareReport(getEMConnection(), m_id));
          replayBean.setWorkloadReportSaveRendered(true);
        } 
        catch (SQLException sqle) 
        {
          replayBean.setWorkloadReport(null);
          replayBean.setWorkloadReportSaveRendered(false);
          return sqle.getMessage();
        }
      }
      
      return null;
    }
  }
  
  /**
   * Background task that builds the STS compare report for one replay id. It follows the same
   * success and failure rules as ReplayCompareReportThread.
   */
  private class StsCompareReportThread extends SimpleProcessThread 
  {
    private String m_id;

    StsCompareReportThread(String id) 
    {
      super();
      m_id = id;
    }
    
    @Override
    public void setBean(Object bean)
    {
      super.setBean(bean);
    }

    @Override
    protected String doRun() 
    {
      ReplayBean replayBean = (ReplayBean)getBean();
      if (replayBean != null) 
      {
        try 
        {
          replayBean.setWorkloadReport(ReplayBean.getStsCompareReport(getEMConnection(), m_id));
          replayBean.setWorkloadReportSaveRendered(true);
        } 
        catch (SQLException sqle) 
        {
          replayBean.setWorkloadReport(null);
          replayBean.setWorkloadReportSaveRendered(false);
          return sqle.getMessage();
        }
      }
      
      return null;
    }
  }


  ///////////////////////////////
  //        Handlers       //
  ///////////////////////////////
  protected String handleRunStsCompareReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    // The confirmation's "yes" link sets callback=runStsCompareReport. A second pass with that
    // value submits the job instead of repeating the checks below.
    boolean callback = "runStsCompareReport".equals(request.getParameter("callback"));
    
    ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
    Hashtable<String, String> hash = new Hashtable<String, String>();
    // Second pass: the user has confirmed, so submit the STS compare job and report the result.
    // Form fields are not re-read on this path.
    if (callback)
    {
      String jobName; 
      try
      {
        jobName = reportBean.submitStsCompareJob(pageInfo);
      }
      catch (SQLException sqle)
      {
        hash.put("mainText", sqle.getMessage());
        setMessage(request, "error", hash);

        return pageName;
      }
      ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
      // A null or empty job name counts as a failed submission, even when no SQLException was
      // thrown.
      if (jobName != null && jobName.length() > 0)
      {
        Map<String, String> messages = new TreeMap<String, String>();
        String jobMessage = MessageFormat.format(workloadBundle.getString("STS_COMPARE_JOB_SUBMITTED"), jobName);
        
        messages.put("mainText", jobMessage);
        String linkText = workloadBundle.getString("VIEW_JOB");
        // The link text is stored as a message key with a null value. Its URL goes under the same
        // key in msgUrls, so the message renderer can pair the two.
        messages.put(linkText, null);
        setMessage(request, "info", messages);
        
        Map<String, String> links = new TreeMap<String, String>();
        links.put(linkText, getDbJobDetailURL(pageInfo, jobName, null));
        request.setAttribute("msgUrls", links);
      }
      else
      {
        hash.put("mainText", workloadBundle.getString("STS_COMPARE_JOB_NOT_SUBMITTED"));
        setMessage(request, "error", hash);
      }
      
      return pageName;
    }
    
    // Fetch data from form
    BeanUtils.setPropertiesFromRequest(reportBean, request, hash);
    
    // Errors from binding the form stop the request before any database work is done.
    if (!hash.isEmpty())
    {
      setMessage(request, "error", hash);
      return pageName;
    }
    
    try
    {
      // The bean is refreshed for the chosen capture/replay before validation. Validation and the
      // task lookup depend on the refreshed state.
      reportBean.onCaptureReplayChanged(pageInfo);
    }
    catch (SQLException sqle)
    {
      hash.put("mainText", sqle.getMessage());
      setMessage(request, "error", hash);

      return pageName;
    }

    // Validate compare #1
    reportBean.validateCompareReport(hash);
    if (!hash.isEmpty())
    {
      setValidationError(request, hash);
      return pageName;
    }
    
    // Handle previously run task 
    ReportBean.StsCompareTask stsTask = null;
    // A failed lookup is only logged. stsTask stays null, and the flow goes on to the availability
    // checks as if no task existed.
    try
    {
      stsTask = reportBean.getStsCompareTask(pageInfo);
    }
    catch (SQLException sqle)
    {
      s_logger.severe("Failed to get STS compare task", sqle);
    }
    
    if (stsTask != null)
    {
      if (stsTask.isTaskCompleted()) // Report already created
      {   
        String reportURL = reportBean.getStsCompareReportURL(pageInfo, stsTask);
        // A completed task whose report URL is null falls through to the availability checks
        // below. It is not treated as an error.
        if (reportURL != null) // Report available - forward to new page with compare details and report
        {
          forwardStsCompareReport(pageInfo, reportURL);
          return null;
        }
      }
      else if (stsTask.isJobRunning()) // Task is in progress
      {
        Map<String, String> messages = new TreeMap<String, String>();
        ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
        String jobMessage = MessageFormat.format(workloadBundle.getString("STS_COMPARE_JOB_RUNNING"), stsTask.getJobName());
        
        messages.put("mainText", jobMessage);
        String linkText = workloadBundle.getString("VIEW_JOB");
        messages.put(linkText, null);
        setMessage(request, "info", messages);
        
        Map<String, String> links = new TreeMap<String, String>();
        links.put(linkText, getDbJobDetailURL(pageInfo, stsTask.getJobName(), null));
        request.setAttribute("msgUrls", links);
        
        return pageName;
      }
    }
    
    // No previous (with report) and no current task -> check if STS is available
    boolean stsAvailable = false;
    try
    {
      stsAvailable = reportBean.isStsAvailable(pageInfo);
    }
    catch (SQLException sqle)
    {
      s_logger.severe("Failed to check STS availability", sqle);
    }
    if (stsAvailable)
    {
      // Ask the user to confirm running the STS compare job
      
      // Build 'no' link URL
      hash.put("event", "viewReplayDetails");
      String noUrl = URLUtil.getURL(request.getRequestURI(), hash);
      noUrl = ParamUtil.appendParams(noUrl, "target,type,replayId,pageName,cancelURL", request);
      hash.clear();
      
      // Build 'yes' link URL
      hash.put("event", "runStsCompareReport");
      hash.put("callback", "runStsCompareReport");
      String yesUrl = URLUtil.getURL(request.getRequestURI(), hash);
      yesUrl = ParamUtil.appendParams(yesUrl, "target,type,replayId,pageName,cancelURL", request);

      ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
      String message = workloadBundle.getString("SURE_RUN_STS_COMPARE");

      return confirmOperation(pageInfo, message, yesUrl, noUrl);
    }

    // No previous (with report), no current task and no STS available -> check if STS import is possible
    boolean stsImportPossible = false;
    try
    {
      stsImportPossible = reportBean.isStsImportPossible(pageInfo);
    }
    catch (SQLException sqle)
    {
      s_logger.severe("Failed to check STS import possibility", sqle);
    }
    if (stsImportPossible)
    {
      // Report type 4 matches the STS compare code used for reportType in
      // handleProcessStsCompareReport.
      return confirmImportAwr(pageInfo, 4);
    }
    
    ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
    
    hash.put("mainText", workloadBundle.getString("STS_COMPARE_NOT_AVAILABLE"));
    setMessage(request, "info", hash);
    
    return pageName;
  }
  
  protected String handleRunCompareAddmReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    
    ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
    Hashtable errors = new Hashtable();
    
    // Fetch data from form
    BeanUtils.setPropertiesFromRequest(reportBean, request, errors);
    
    if (!errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }

    try
    {
      reportBean.onCaptureReplayChanged(pageInfo);
    }
    catch (SQLException sqle)
    {
      errors.put("mainText", sqle.getMessage());
      setMessage(request, "error", errors);
      
      return pageName;
    }
    
    // Validate compare #1
    reportBean.validateCompareReport(errors);
    if (!errors.isEmpty())
    {
      setValidationError(request, errors);
      return pageName;
    }
    
    // 1 is the report-type code passed to both the import check and the import confirmation. The
    // two must match.
    if (reportBean.isAwrImportNeeded(pageInfo, 1))
    {
      return confirmImportAwr(pageInfo, 1);
    }
    
    String targetName = getTargetName(pageInfo);
    String targetType = getTargetType(pageInfo);
    // If the PL/SQL package is missing and a deployment URL exists, forward there instead of
    // building the report. With no URL, the flow continues and tries the report anyway.
    if (!reportBean.isPlsqlPackageInstalled(request, targetName, targetType))
    {
      String redirectUrl = getDeploymentRedirectUrl(pageInfo, targetName, targetType);
      if (redirectUrl != null)
      {
        PageForward pf = new PageForward(redirectUrl, true);
        setPageForward(pageInfo, pf);

        return pageName;        
      }
    }

    String reportURL = reportBean.getCompareAddmReportURL(pageInfo);
    // An empty or null URL means no popup is opened. The same page is simply re-rendered.
    if (reportURL != null && !"".equals(reportURL))
    {
      request.setAttribute("popUpUrl", getNoAdfWrapperUrl(reportURL));
    }
    
    return pageName;
  }

  protected String handleRunAwrCompareReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    
    ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
    Hashtable errors = new Hashtable();
    
    // Fetch data from form
    BeanUtils.setPropertiesFromRequest(reportBean, request, errors);
    
    if (!errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }

    try
    {
      reportBean.onCaptureReplayChanged(pageInfo);
    }
    catch (SQLException sqle)
    {
      errors.put("mainText", sqle.getMessage());
      setMessage(request, "error", errors);
      
      return pageName;
    }

    // Validate compare #1
    reportBean.validateCompareReport(errors);
    if (!errors.isEmpty())
    {
      setValidationError(request, errors);
      return pageName;
    }
    
    if (reportBean.isAwrImportNeeded(pageInfo, 2))
    {
      return confirmImportAwr(pageInfo, 2);
    }

    String reportURL = reportBean.getAwrCompareReportURL(pageInfo);
    if (reportURL != null && !"".equals(reportURL))
    {
      request.setAttribute("popUpUrl", getNoAdfWrapperUrl(reportURL));
    }
    
    return pageName;
  }

  protected String handleRunWorkloadReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    
    String idString = request.getParameter("captureId");
    String eventType = null;
    String idParam = null;
    // captureId takes precedence over replayId. If both are empty, idString may still be "" rather
    // than null; it is only null when replayId is absent from the request.
    if (idString != null && !"".equals(idString))
    {
      eventType = "processCaptureReport";
      idParam = "captureId";
    }
    else 
    {
      idString = request.getParameter("replayId");
      if (idString != null && !"".equals(idString))
      {
        eventType = "processReplayReport";
        idParam = "replayId";
      }
    }

    String reportURL = null;
    // An empty replayId string is not null, so this branch runs with eventType and idParam still
    // null. Only a missing replayId parameter reaches the bean-based path.
    if (idString != null)
    {
      Map properties = new HashMap();
      properties.put("event", eventType);
      properties.put(idParam, idString);
      String baseURL = URLUtil.getURL(request.getRequestURI(), properties);
      reportURL = ParamUtil.appendParams(baseURL, "target,type", request);
    }
    else
    {
      ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
      Hashtable errors = new Hashtable();
      
      // Fetch data from form
      BeanUtils.setPropertiesFromRequest(reportBean, request, errors);
      
      if (!errors.isEmpty())
      {
        setMessage(request, "error", errors);
        return pageName;
      }

      reportURL = reportBean.getReplayReportURL(pageInfo);
    }
    
    if (reportURL != null && !"".equals(reportURL))
    {
      request.setAttribute("popUpUrl", getNoAdfWrapperUrl(reportURL));
    }
    
    return pageName;
  }
  
  protected String handleRunAwrReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    
    ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
    Hashtable errors = new Hashtable();
    
    // Fetch data from form
    BeanUtils.setPropertiesFromRequest(reportBean, request, errors);
    
    if (!errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }

    try
    {
      reportBean.onCaptureReplayChanged(pageInfo);
    }
    catch (SQLException sqle)
    {
      errors.put("mainText", sqle.getMessage());
      setMessage(request, "error", errors);
      
      return pageName;
    }
    
    // The plain AWR report skips validateCompareReport, because it only needs the bean refreshed
    // before the import check.
    if (reportBean.isAwrImportNeeded(pageInfo, 5))
    {
      return confirmImportAwr(pageInfo, 5);
    }
    
    String reportURL = reportBean.getAwrReportURL(pageInfo);
    if (reportURL != null && !"".equals(reportURL))
    {
      request.setAttribute("popUpUrl", getNoAdfWrapperUrl(reportURL));
    }
    
    return pageName;
  }

  protected String handleRunAshReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    
    ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
    Hashtable errors = new Hashtable();
    
    // Fetch data from form
    BeanUtils.setPropertiesFromRequest(reportBean, request, errors);
    
    if (!errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }

    try
    {
      reportBean.onCaptureReplayChanged(pageInfo);
    }
    catch (SQLException sqle)
    {
      errors.put("mainText", sqle.getMessage());
      setMessage(request, "error", errors);
      
      return pageName;
    }
    
    // Validate ASH #1
    reportBean.validateAshReport(errors);
    if (!errors.isEmpty())
    {
      setValidationError(request, errors);
      return pageName;
    }
    
    if (reportBean.isAwrImportNeeded(pageInfo, 6))
    {
      return confirmImportAwr(pageInfo, 6);
    }
    
    String reportURL = reportBean.getAshReportURL(pageInfo);
    if (reportURL != null && !"".equals(reportURL))
    {
      request.setAttribute("popUpUrl", getNoAdfWrapperUrl(reportURL));
    }
    
    return pageName;
  }

  protected String handleProcessCaptureReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String captureIdString = request.getParameter("captureId");
    
    // -1 marks "no usable id in the request". An empty or unparsable parameter falls back to the
    // id of the current captured workload bean.
    int captureId = -1;
    if (captureIdString != null && !"".equals(captureIdString))
    {
      try
      {
        captureId = Integer.parseInt(captureIdString);
      }
      catch (NumberFormatException nfe)
      {
        s_logger.severe(nfe.getMessage(), nfe);
      }
    }

    if (captureId < 0)
    {
      CapturedWorkloadBean capturedWorkloadBean = (CapturedWorkloadBean)getCapturedWorkloadBean(pageInfo);
      captureId = capturedWorkloadBean.getId();
    }
    
    return processWorkloadReport(pageInfo, 0, captureId);
  }
  
  protected String handleProcessReplayReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String replayIdString = request.getParameter("replayId");
    
    // -1 marks "no usable id in the request". An empty or unparsable parameter falls back to the
    // id of the current replayed workload bean.
    int replayId = -1;
    if (replayIdString != null && !"".equals(replayIdString))
    {
      try
      {
        replayId = Integer.parseInt(replayIdString);
      }
      catch (NumberFormatException nfe)
      {
        s_logger.severe(nfe.getMessage(), nfe);
      }
    }

    if (replayId < 0)
    {
      ReplayedWorkloadBean replayedWorkloadBean = (ReplayedWorkloadBean)getReplayedWorkloadBean(pageInfo);
      replayId = replayedWorkloadBean.getId();
    }
    
    String sqlIdString = request.getParameter("sqlID");
    // When an sqlID is present, an AWR SQL report for that statement is produced instead of the
    // replay workload report.
    if (sqlIdString != null && sqlIdString.length() > 0)
    {
      return processAwrSqlReport(pageInfo, replayId, sqlIdString);
    }
    
    // Workload type 1 is used for replay reports; handleProcessCaptureReport passes 0 for
    // captures.
    return processWorkloadReport(pageInfo, 1, replayId);
  }
  
  protected String handleProcessReplayCompareReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String replayIdString = request.getParameter("replayId");
    
    // Without a replay id nothing is started, and null is returned with no page.
    if (replayIdString == null || replayIdString.length() < 1)
    {
      return null;
    }
    
    ReplayCompareReportThread reportThread = new ReplayCompareReportThread(replayIdString);

    SimpleProcessBean processBean = new SimpleProcessBean(request.getLocale(), reportThread);
    Map properties = new HashMap();
    properties.put("event", "viewWorkloadReport");
    properties.put("replayId", replayIdString);
    // reportType 3 is carried to the success page and to handleSaveWorkloadReport, which treats 3
    // as the replay compare report.
    properties.put("reportType", String.valueOf(3));
    String forward = URLUtil.getURL(request.getRequestURI(), properties);
    forward = ParamUtil.appendParams(forward, "target,type", request);

    ResourceBundle dbBundle = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
    ReplayBean bean = (ReplayBean) this.getBean(pageInfo);
    
    // The bean must be attached before startProcessing, because doRun reads it and writes the
    // report into it.
    reportThread.setBean(bean);
    
    processBean.setEMConnection(getEMConnection(pageInfo));
    processBean.setSuccessURL(getNoAdfWrapperUrl(forward));
    processBean.setControllerDest(bean.getDestination());
    processBean.setTitle(bean.getPageHeader(dbBundle, "VIEW_REPORT"));
    processBean.addStep(dbBundle.getString("CREATING_REPORT"));
    processBean.startProcessing();
    
    Hashtable processTable = (Hashtable) this.getProcessTable(pageInfo);
    // The process is registered under its id so that later requests for the process page can find
    // it by the processId attribute.
    processTable.put(processBean.getProcessId(), processBean);
    
    request.setAttribute("processId", processBean.getProcessId());
    request.setAttribute("processBean", processBean);
    
    return "/database/instance/popupSimpleProcessPage";
  }

  protected String handleProcessStsCompareReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String replayIdString = request.getParameter("replayId");
    
    if (replayIdString == null || replayIdString.length() < 1)
    {
      return null;
    }
    
    StsCompareReportThread reportThread = new StsCompareReportThread(replayIdString);

    SimpleProcessBean processBean = new SimpleProcessBean(request.getLocale(), reportThread);
    Map<String,String> properties = new HashMap<String, String>();
    properties.put("event", "viewWorkloadReport");
    properties.put("replayId", replayIdString);
    // reportType 4 selects the STS compare report in handleSaveWorkloadReport.
    properties.put("reportType", String.valueOf(4));
    String forward = URLUtil.getURL(request.getRequestURI(), properties);
    forward = ParamUtil.appendParams(forward, "target,type", request);

    ResourceBundle dbBundle = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
    ReplayBean bean = (ReplayBean) this.getBean(pageInfo);
    
    reportThread.setBean(bean);
    
    processBean.setEMConnection(getEMConnection(pageInfo));
    // Unlike the replay compare handler, this success URL is not wrapped with getNoAdfWrapperUrl.
    processBean.setSuccessURL(forward);
    processBean.setControllerDest(bean.getDestination());
    processBean.setTitle(bean.getPageHeader(dbBundle, "VIEW_REPORT"));
    processBean.addStep(dbBundle.getString("CREATING_REPORT"));
    processBean.startProcessing();
    
    Hashtable<String, SimpleProcessBean> processTable = (Hashtable) this.getProcessTable(pageInfo);
    processTable.put(processBean.getProcessId(), processBean);
    
    request.setAttribute("processId", processBean.getProcessId());
    request.setAttribute("processBean", processBean);
    
    return "/database/instance/popupSimpleProcessPage";
  }

  @Override
  protected String handleSaveWorkloadReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String reportTypeString = request.getParameter("reportType");
    
    // A missing or unparsable reportType stays -1. Anything other than 3 or 4 is passed to the
    // base class handler.
    int reportType = -1;
    try
    {
      if (reportTypeString != null)
      {
        reportType = Integer.parseInt(reportTypeString);
      }
    }
    catch (NumberFormatException nfe)
    {
      s_logger.severe("Failed to parse report type", nfe);
    }
    
    if (reportType != 3 && reportType != 4)
    {
      return super.handleSaveWorkloadReport(pageInfo);
    }
    
    String pageName = request.getParameter("pageName");
    String replayId = request.getParameter("replayId");
    // A compare report cannot be fetched without a replay id, so the base class handler takes
    // over.
    if (replayId == null || replayId.length() < 1) 
    {
      return super.handleSaveWorkloadReport(pageInfo);
    }
    
    ReplayBean replayBean = (ReplayBean) getBean(pageInfo);
    String report = null;
    String filePrefix = null;
    
    // The report is fetched again from the database instead of being read from the bean filled by
    // the background thread.
    try
    {
      // Get report text
      if (reportType == 3)
      {
        report = ReplayBean.getReplayCompareReport(getEMConnection(pageInfo), replayId);
        filePrefix = "replay_compare_period_report_";
      }
      else if (reportType == 4)
      {
        report = ReplayBean.getStsCompareReport(getEMConnection(pageInfo), replayId);
        filePrefix = "sts_compare_period_report_";
      }
      else
      {
        filePrefix = "";
      }
      
      // Write report to response 
      if (report != null && report.length() >= 1) 
      {
        // Example: a replay compare report saved at epoch millis 1700000000000 becomes
        // replay_compare_period_report_1700000000000.html.
        String fileName = filePrefix + (new Date()).getTime() + ".html";
        // Declare the UTF-8 charset in the report itself
        report = "<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">" + report;
        
        // Send report as an attachment
        HttpServletResponse response = pageInfo.getServletResponse();
        response.setContentType("application/text/plain; charset=UTF-8");
        response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
        // The writer is fixed to UTF-8 to match both the content type and the meta tag.
        OutputStreamWriter osw = new OutputStreamWriter(response.getOutputStream(), "UTF-8");
        PrintWriter out = new PrintWriter(osw);
        out.write(report);
        out.flush();
        out.close();
        
        // The response body has been written, so null tells the framework not to render a page.
        return null;
      }      
    }
    catch (Exception e) 
    {
      Hashtable<String, String> errors = new Hashtable<String, String>();
      errors.put("mainText", e.getMessage());
      setMessage(request, "error", errors);
    }
    
    return pageName;
  }
}
