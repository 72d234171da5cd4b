package oracle.sysman.db.util.workload;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.inst.SimpleProcessBean;
import oracle.sysman.db.adm.inst.SimpleProcessThread;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.workload.ReplayMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.workload.CaptureReplayBaseBean;
import oracle.sysman.emo.util.workload.CapturedWorkloadBean;
import oracle.sysman.emo.util.workload.ReplayBean;
import oracle.sysman.emo.util.workload.ReplayClientHostsConfigUIDataSource;
import oracle.sysman.emo.util.workload.ReplayClientHostsUIDataSource;
import oracle.sysman.emo.util.workload.ReplayConstants;
import oracle.sysman.emo.util.workload.ReplayInfoConnectionsUIDataSource;
import oracle.sysman.emo.util.workload.ReplayStatisticsComparisonDataSource;
import oracle.sysman.emo.util.workload.ReplayedWorkloadBean;
import oracle.sysman.emo.util.workload.ReplaysUIDataSource;
import oracle.sysman.emo.util.workload.ReportBean;

public class ReplayController extends CaptureReplayBaseController
                              implements ReplayConstants
{

  private static final Logger s_logger = Logger.getLogger("db.util.workload");

  /**
   * Background job that imports user call data through the replay statistics comparison data
   * source on its own dedicated connection.
   */
  private class ImportUserCallThread extends SimpleProcessThread
  {
    private ReplayBean m_replayBean = null;

    public void setReplayBean(ReplayBean replayBean)
    {
      m_replayBean = replayBean;
    }

    /**
     * Returns null on success or when no bean was set; a non-null string is the database error
     * message that the process framework reports as failure.
     */
    protected String doRun()
    {
      try
      {
        if (m_replayBean == null)
          return null;

        ReplayStatisticsComparisonDataSource delegate =
          m_replayBean.getReplayStatisticsComparisonDataSource();

        try
        {
          // The worker owns its connection: it is closed and detached in the finally block
          // whatever the outcome, so the request thread must not reuse it after startProcessing.
          delegate.importUserCall(getEMConnection());
          return null;
        }
        catch (SQLException sqle)
        {
          return sqle.getMessage();
        }
      }
      finally
      {
        // Runs even on the early null-bean return, so a connection handed to the thread is always
        // released.
        JDBCUtil.close(getEMConnection());
        setEMConnection(null);
      }
    }
  }

  // Handle schema selection
  protected String handleSelectSchema(PageInfo pageInfo)
                               throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String returnUrl = request.getParameter("returnURL");
    // A null result means the return URL failed validation; the user is sent to the cancel URL
    // instead.
    String url = validateUrl(pageInfo, returnUrl);
    if (url == null)
    {
      // Invalid URL, exit the page
      setPageForward(pageInfo, new PageForward(getCancelURL(pageInfo), true));
      return null;
    }

    return "/database/workload/selectSchema";
  }

  protected String handleSchemaLov(PageInfo pageInfo)
                            throws ServletException, IOException
  {
    return "/database/workload/searchSchema";
  }

  protected String handleChangeSchema(PageInfo pageInfo)
                               throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    ReportBean schemaBean = (ReportBean)getReportBean(pageInfo);
    
    schemaBean.setSchemaSearchCriteria(
      request.getParameter("schemaSearchCriteria"));

    // Resets to refresh with a different set of schemas
    schemaBean.resetSchemaDataSource();
    return pageName;
  }

  protected String handleImportAwr(PageInfo pageInfo)
                            throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    
    ReportBean reportBean = (ReportBean)getReportBean(pageInfo);

    Hashtable errors = new Hashtable();

    // Cleared before binding so the flag stays false unless the request sets it.
    reportBean.setRemoveAwrDataFirst(false);
    BeanUtils.setPropertiesFromRequest(reportBean, request, errors);

    if (!errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }

    // Validate before import
    reportBean.validateSchema(pageInfo, errors);
    if (!errors.isEmpty())
    {
      setValidationError(request, errors);
      return pageName;
    }

    String reportTypeString = request.getParameter("reportType"); 

    // -1 marks a missing or unparseable report type; no import command is built or run in that
    // case.
    int reportType = -1;
    if (reportTypeString != null)
      try
      {
        reportType = Integer.parseInt(reportTypeString);
      }
      catch (NumberFormatException nfe)
      {
        s_logger.severe("Failed to parse report type string", nfe);
      }
    boolean imported = false;
    String jobName = null;
    if (reportType > -1)
    {
      String command = reportBean.getImportAwrCommand(pageInfo, reportType);
      // An empty or null command means nothing to import; the page simply returns without a
      // confirmation.
      if (command != null && !"".equals(command))
      {
        ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
        jobName = replayBean.getImportAwrJobName();
        try
        {
          imported = ReplayBean.importAwr(
            getEMConnection(pageInfo), command, jobName);
        }
        catch (SQLException sqle)
        {
          errors.put("mainText", sqle.getMessage());
          setMessage(request, "error", errors);
        }
      }
    }

    String returnURL = validateUrl(pageInfo, request.getParameter("returnURL"));
    if (returnURL == null)
      returnURL = getCancelURL(pageInfo);
    // The confirmation with a job link appears only when the job was submitted and no error was
    // collected.
    if (errors.isEmpty() && imported)
    {
      // Display an informational message with a link to job examination
      ResourceBundle bundle = ResourceBundle.getBundle(
                                WorkloadMsg.class.getName(),
                                request.getLocale());
      String jobMessage = MessageFormat.format(
                            bundle.getString("IMPORT_AWR_JOB_SUBMITTED"),
                            new Object[] {jobName});
      // TreeMap orders the message keys; the link text is stored with a null value and its URL
      // goes separately into msgUrls under the same key.
      Map messages = new TreeMap();
      messages.put("mainText", jobMessage);
      String linkText = bundle.getString("VIEW_JOB");
      messages.put(linkText, null);
      setMessage(request, "confirmation", messages);

      // Create and store the URL for job details for the link
      Map links = new TreeMap();
      links.put(linkText, getDbJobDetailURL(pageInfo, jobName, returnURL));
      request.setAttribute("msgUrls", links);
    }

    setPageForward(pageInfo, 
      new PageForward(returnURL, true));

    return null;
  }

  protected String handleExportAwr(PageInfo pageInfo)
                            throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String idString = request.getParameter("replayId");
    int id = -1;

    HashMap properties = new HashMap();
    String returnURL = validateUrl(pageInfo, request.getParameter("returnURL"));

    // With no replay id, the id is taken from the row selected in the replay history table, and
    // the request is re-issued as a fresh exportAwr event with that id so the main path below
    // handles it.
    if (idString == null || "".equals(idString))
    {
      String selected =
        request.getParameter("replaysUIDataSource:selected");

      if (selected != null && !"".equals(selected))
      {
        ReplaysUIDataSource replaysDelegate =
          (ReplaysUIDataSource)getReplayHistoryBean(pageInfo);

        // Throws NumberFormatException on a non-numeric selection; it is not caught here.
        int row = Integer.parseInt(selected);

        if (replaysDelegate != null)
        {
          replaysDelegate.setSelectedIndex(row);
          // The selected index is relative to the visible page, so the first visible row offset is
          // added to address the full data set, e.g. selection 2 with first visible row 20 reads
          // row 22.
          row += replaysDelegate.getIndexOfFirstVisibleRow();

          // Get the replay ID from the history page
          Integer idInteger = (Integer)
                                replaysDelegate.getDataAt(row, 0);
          if (idInteger != null)
            idString = idInteger.toString();

          // Come back to the history page through the callback event
          properties.put("event", "callback");
          String baseURL = URLUtil.getURL(request.getRequestURI(), properties);
          returnURL = ParamUtil.appendParams(baseURL, "target,type,pageName",
                                             request);
          // The map is reused to build the forward URL, so the callback parameters must not leak
          // into it.
          properties.clear();

          properties.put("event", "exportAwr");
          properties.put("replayId", idString);
          properties.put("cancelURL", returnURL);

          String forward = ParamUtil.appendParams(URLUtil.getURL(
            request.getRequestURI(), properties), "target,type", request);

          setPageForward(pageInfo, 
            new PageForward(forward, true));

          return null;
        }
      }
    }

    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);

    // Still no id: export the replayed workload currently in use.
    if (idString == null || "".equals(idString))
    {
      // Get the replay ID in use
      ReplayedWorkloadBean replayedWorkloadBean =
        (ReplayedWorkloadBean)getReplayedWorkloadBean(pageInfo);
      id = replayedWorkloadBean.getId();

      returnURL = ParamUtil.appendParams(URLUtil.getURL(
                    request.getRequestURI(), properties),
                    "target,type,event,cancelURL,pageName,replayId",
                    request);
    }
    else
    {
      try
      {
        id = Integer.parseInt(idString);

        // Check if the previously stored ID is same as
        // the ID for which AWR is getting exported.
        int prevId = replayBean.getCaptureId();
        // A negative stored capture id means none was recorded yet; only when a different, valid
        // id was recorded are the repository id and the source and destination host and directory
        // settings cleared, so values from an earlier replay are not reused.
        if (prevId != id && prevId >= 0)
        {
          replayBean.getCapturedWorkloadBean().setRepositoryId(-1);

          replayBean.setSourceHostName(null);
          replayBean.setSourceHostType(null);
          replayBean.setSourceDirectory(null);
          replayBean.setDestinationHostName(null);
          replayBean.setDestinationDirectory(null);
        }

        replayBean.setReplayId(id);
      }
      catch (NumberFormatException nfe)
      {
        Hashtable messages = new Hashtable();
        messages.put("mainText", nfe.getMessage());
        setMessage(request, "error", messages);
      }
    }

    if (returnURL == null)
      returnURL = getCancelURL(pageInfo);

    // Ids below 1 are treated as invalid, including -1 left by a missing or unparseable id, and
    // the page goes straight back.
    if (id < 1)
    {
      setPageForward(pageInfo, new PageForward(returnURL, true));
      return null;
    }

    boolean callBack =
      "exportAwr".equals(request.getParameter("callback"));

    Map messages = new TreeMap();
    // First pass: populate the source settings and show a confirmation page whose forward URL
    // carries callback=exportAwr, so the second request skips this block and submits the job.
    if (!callBack)
    {
      // Call this event again when coming back
      properties.put("callback", "exportAwr");

      String forwardURL = ParamUtil.appendParams(URLUtil.getURL(
                            request.getRequestURI(), properties),
                            "target,type,event,replayId,returnURL,cancelURL",
                            request);

      try
      {
        // Populate with the given directory and host
        CapturedWorkloadBean capture =
          replayBean.getCapturedWorkloadBean();

        capture.populate(pageInfo);

        replayBean.setSourceDirectory(capture.getDirPath());

        // A cluster source host is needed only when the capture ran in parallel and its directory
        // is not shared; any directory-shared value other than "true" (case-insensitive) counts as
        // not shared.
        boolean clusterRequired = "YES".equals(capture.getParallel()) &&
          !(Boolean.valueOf(capture.getDirPathShared()).booleanValue());

        replayBean.setSourceHostName(CaptureReplayBaseBean.getSourceHostName(
          getRepositoryConnection(pageInfo, false), 
          getTargetName(pageInfo), getTargetType(pageInfo),
          clusterRequired));

        replayBean.setSourceHostType(clusterRequired ? "cluster" : "host");

      }
      catch (SQLException sqlx)
      {
        Hashtable messages2 = new Hashtable();
        messages2.put("mainText", sqlx.getMessage());
        setMessage(request, "error", messages2);
      }

      return confirmExportAwr(pageInfo, returnURL, forwardURL);
    }

    // Come back from confirm

    String jobName = replayBean.getExportAwrJobName();
    try
    {
      ReplayBean.exportAwr(
        getEMConnection(pageInfo), id, jobName);
    }
    catch (SQLException sqle)
    {
      messages.put("mainText", sqle.getMessage());
      setMessage(request, "error", messages);

      setPageForward(pageInfo, new PageForward(returnURL, true));
      return null;
    }

    // Display an informational message with a link to job examination
    ResourceBundle bundle = ResourceBundle.getBundle(
                              WorkloadMsg.class.getName(),
                              request.getLocale());
    String jobMessage = MessageFormat.format(
                          bundle.getString("EXPORT_AWR_JOB_SUBMITTED"),
                          new Object[] {jobName});
    messages.put("mainText", jobMessage);
    String linkText = bundle.getString("VIEW_JOB");
    messages.put(linkText, null);
    setMessage(request, "confirmation", messages);

    // Create and store the URL for job details for the link
    Map links = new TreeMap();
    links.put(linkText, getDbJobDetailURL(pageInfo, jobName, returnURL));
    request.setAttribute("msgUrls", links);
    
    setPageForward(pageInfo, new PageForward(returnURL, true));
    return null;
  }

  protected String handleImportUserCall(PageInfo pageInfo)
                                 throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    EMConnection newConnection = null;

    String baseURL = URLUtil.getURL(
                       request.getContextPath() + getReplayMonitorURL(), null);
    String forwardURL = ParamUtil.appendParams(
                          baseURL, "target,type", request);

    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);

    ImportUserCallThread importUserCallThread = new ImportUserCallThread();
    importUserCallThread.setReplayBean(replayBean);

    SimpleProcessBean processBean =
      new SimpleProcessBean(request.getLocale(), importUserCallThread);

    // Set the processing id on the replay bean
    replayBean.setProcessingId(processBean.getProcessId());

    ResourceBundle workloadBundle = ResourceBundle.getBundle(
                                    WorkloadMsg.class.getName(),
                                    request.getLocale());

    processBean.setSuccessURL(forwardURL);
    processBean.setErrorURL(forwardURL);
    processBean.setControllerDest(replayBean.getDestination());

    // Set the title
    processBean.setTitle(replayBean.getPageHeader(
      workloadBundle, "IMPORT_USER_CALL_DATA"));
    processBean.addStep(workloadBundle.getString("PROCESSING_PERIOD"));

    // The background thread needs its own connection, since the page connection outlives it in the
    // request; on failure no process is started or registered.
    try
    {
      // Setup a new connection for this process
      newConnection = createEMConnection(pageInfo);
    }
    catch (SQLException sqle)
    {
      Hashtable messages = new Hashtable();
      messages.put("mainText", sqle.getMessage());
      setMessage(request, "error", messages);
      return pageName;
    }

    processBean.setEMConnection(newConnection);

    // Start processing in a separate thread
    processBean.startProcessing();

    // Register the process bean in the process table
    Hashtable processTable = (Hashtable)getProcessTable(pageInfo);
    // Registered only after starting, so the processing page can look the process up by the id
    // placed in the request.
    processTable.put(processBean.getProcessId(), processBean);

    // Set request attribute and forward to common processing page
    request.setAttribute("processId", processBean.getProcessId());
    request.setAttribute("processBean", processBean);

    return "/database/workload/processing.jsp";
  }

  protected String handleChangeConnectMethod(PageInfo pageInfo)
                                      throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    // Save the submitted form state
    onSubmitForm(pageInfo);

    return pageName;
  }

  protected String handleTestConnection(PageInfo pageInfo)
                                 throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
      return pageName;

    ReplayInfoConnectionsUIDataSource connectionsBean =
      (ReplayInfoConnectionsUIDataSource)
        getReplayInfoConnectionsBean(pageInfo);

    if (connectionsBean == null)
      return pageName;

    // A null or empty single connect descriptor is reported as a validation error against the
    // descriptor column instead of attempting a test.
    if (connectionsBean.getSingleDescriptor() == null ||
        "".equals(connectionsBean.getSingleDescriptor()))
    {
      ResourceBundle replayBundle =
        ResourceBundle.getBundle(
          ReplayMsg.class.getName(), request.getLocale());

      ResourceBundle workloadBundle =
        ResourceBundle.getBundle(
          WorkloadMsg.class.getName(), request.getLocale());

      String columnName = replayBundle.getString("CONNECT_DESCRIPTOR");
      String messageFormat =
        workloadBundle.getString("MESSAGE_EMPTY_VALUE");
      Object[] arguments = new Object[] {columnName};

      if (errors == null)
        errors = new Hashtable();

      errors.put(columnName, MessageFormat.format(messageFormat, arguments));

      setValidationError(request, errors);
      return pageName;
    }

    // Test the connections
    if (connectionsBean.testConnection(pageInfo))
    {
      // Move the test result into the page message
      Hashtable messages = (Hashtable)request.getAttribute("info");
      if (messages != null)
      {
        request.removeAttribute("info");

        // Remove to setup a new title
        messages.remove("titleText");
        setMessage(request, "info", messages);
      }
    }
    else
    {
      Hashtable messages = (Hashtable)request.getAttribute("errors");
      if (messages != null)
      {
        request.removeAttribute("errors");

        // Remove to setup a new title
        messages.remove("titleText");
        setMessage(request, "error", messages);
      }
    }

    return pageName;
  }

  protected String handleEstimateReplayClients(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
      return pageName;

    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);

    EstimateReplayClientsThread estimateReplayClientsThread =
      new EstimateReplayClientsThread(replayBean);

    SimpleProcessBean processBean =
      new SimpleProcessBean(request.getLocale(), estimateReplayClientsThread);

    // Set the processing id on the replay bean
    replayBean.setProcessingId(processBean.getProcessId());

    // Set the forward url
    HashMap properties = new HashMap();
    properties.put("event", "refresh");
    // Returns to the wizard through a refresh event once estimation finishes or fails.
    properties.put("wizardMode", Boolean.TRUE.toString());
    String forwardUrl = ParamUtil.appendParams(
                          URLUtil.getURL(request.getRequestURI(), properties),
                          "target,type,cancelURL", request);

    ResourceBundle replayBundle = ResourceBundle.getBundle(
                                    ReplayMsg.class.getName(),
                                    request.getLocale());
    ResourceBundle workloadBundle = ResourceBundle.getBundle(
                                      WorkloadMsg.class.getName(),
                                      request.getLocale());
    processBean.setControllerDest(replayBean.getDestination());

    processBean.setSuccessURL(forwardUrl);
    processBean.setErrorURL(forwardUrl);

    // Set the title
    processBean.setTitle(replayBean.getPageHeader(
      replayBundle, "ESTIMATE_NUMBER_OF_REPLAY_CLIENTS_NEEDED"));
    processBean.addStep(workloadBundle.getString("PROCESSING_PERIOD"));

    EMConnection newConnection = null;

    try
    {
      // Setup a new connection for this process
      newConnection = createEMConnection(pageInfo);
    }
    catch (SQLException sqle)
    {
      if (errors == null)
        errors = new Hashtable();
      errors.put("mainText", sqle.getMessage());
      setMessage(request, "error", errors);
      return pageName;
    }

    processBean.setEMConnection(newConnection);

    // The estimate thread also gets a repository connection, taken from this request before
    // processing starts.
    estimateReplayClientsThread.setRepositoryConnection(
      getRepositoryConnection(pageInfo, true));

    // Start processing in a separate thread
    processBean.startProcessing();

    // Register the process bean in the process table
    Hashtable processTable = (Hashtable)getProcessTable(pageInfo);
    processTable.put(processBean.getProcessId(), processBean);

    // Set request attribute and forward to common processing page
    request.setAttribute("processId", processBean.getProcessId());
    request.setAttribute("processBean", processBean);

    return "/database/workload/processing.jsp";
  }

  protected String handleInitializeClientHostsSelection(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
      return pageName;

    HashMap properties = new HashMap();
    properties.put("event", "selectClientHosts");
    String url = ParamUtil.appendParams(
                         URLUtil.getURL(request.getRequestURI(), properties),
                         "target,type", request);

    request.setAttribute("popUpUrl", getNoAdfWrapperUrl(url));
    request.setAttribute("popUpWindow", "replayClientSelection");
    request.setAttribute("popUpOptions", "width:750,height:550");

    return pageName;
  }

  protected String handleSelectClientHosts(PageInfo pageInfo)
  {
    ReplayClientHostsUIDataSource delegate =
      (ReplayClientHostsUIDataSource)getReplayClientHostsSelectionBean(pageInfo);
    // Clears any earlier search state before opening the selection in search mode.
    delegate.reset();
    delegate.setSearchMode(true);

    // Pass the replay database version on to the data source
    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
    EMConnection targetConnection = replayBean.getTargetConnection();
    // The data source is given the database version of the replay target connection; that
    // connection must already exist on the bean.
    delegate.setReplayDbVersion(targetConnection.getDBVersion());

    return "/database/workload/replayClientHostsSelection";
  }

  protected String handleInitializeClientHostsConfiguration(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
      return pageName;

    ReplayClientHostsUIDataSource delegate =
      (ReplayClientHostsUIDataSource)getReplayClientHostsBean(pageInfo);

    // Configuration proceeds only when a row is chosen or at least one host is selected.
    if (delegate.getChosenRow() < 0 && !delegate.isAnySelected())
    {
      ResourceBundle bundle = ResourceBundle.getBundle(
        ReplayMsg.class.getName(), request.getLocale());

      if (errors == null)
        errors = new Hashtable();
      errors.put("mainText", bundle.getString("NO_CLIENT_HOST_SELECTED"));
      setMessage(request, "error", errors);
      return pageName;
    }

    Map properties = new HashMap();
    properties.put("event", "configureClientHosts");
    String url = ParamUtil.appendParams(
                         URLUtil.getURL(request.getRequestURI(), properties),
                         "target,type", request);

    request.setAttribute("popUpUrl", getNoAdfWrapperUrl(url));
    request.setAttribute("popUpWindow", "replayClientConfiguration");
    request.setAttribute("popUpOptions", "width:750,height:550");

    return pageName;
  }

  protected String handleConfigureClientHosts(PageInfo pageInfo)
  {
    ReplayClientHostsConfigUIDataSource delegate =
      (ReplayClientHostsConfigUIDataSource)getReplayClientHostsConfigBean(pageInfo);
    delegate.populate();
    return "/database/workload/replayClientHostsConfiguration";
  }

  protected String handleRemoveClientHosts(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
      return pageName;

    ReplayClientHostsUIDataSource delegate =
      (ReplayClientHostsUIDataSource)getReplayClientHostsBean(pageInfo);

    // Removal requires at least one selected host; otherwise an error message is shown and nothing
    // changes.
    if (!delegate.isAnySelected())
    {
      ResourceBundle bundle = ResourceBundle.getBundle(
        ReplayMsg.class.getName(), request.getLocale());

      if (errors == null)
        errors = new Hashtable();
      errors.put("mainText", bundle.getString("NO_CLIENT_HOST_SELECTED"));
      setMessage(request, "error", errors);
      return pageName;
    }

    delegate.removeSelections();
    
    return pageName;
  }
}
