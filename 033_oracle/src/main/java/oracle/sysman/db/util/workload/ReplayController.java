package oracle.sysman.db.util.workload;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.workload.CaptureReplayMsg;
import oracle.sysman.db.rsc.workload.ReplayMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.workload.CaptureReplayBaseBean;
import oracle.sysman.emo.util.workload.ReplayBean;
import oracle.sysman.emo.util.workload.ReplayConstants;

/**
 * Controller for the database replay pages: URL builders, navigator path,
 * page header and cancel URL logic, and the event dispatch to the handlers.
 */
public class ReplayController extends CaptureReplayBaseController implements
    ReplayConstants
{
  /**
   * Logger for this class
   */
  private static final Logger s_logger              = Logger.getLogger("db.util.workload");

  /**
   * Page indexes of the replay wizard train, in order. Some of them may be
   * skipped depending on the replay settings.
   */
  private static final int[]  s_trainPages          = { 269,
                                                       270,
                                                       271,
                                                       275,
                                                       276,
                                                       277,
                                                       278,
                                                       279
  };

  /** Request parameter _PARAM_NESTED */
  private static final String _PARAM_NESTED         = "nested";

  /**
   * Gets the URL for replay disclaimer page
   * @return the URL to go to
   */
  public static String getReplayDisclaimerURL()
  {
    return "/console/database/workload/replay?event=isolateReplay";
  }

  public static String getReplayHomeURL()
  {
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("event", "start");
    params.put("wizardMode", Boolean.TRUE.toString());
    // The wizardMode flag is sent as the string "true".
    return ParamUtil.appendParams("/console/database/workload/replay", params);
  }

  /**
   * Gets the URL for replay monitor
   * @return URL to jump
   */
  public static String getReplayMonitorURL()
  {
    return getReplayMonitorURL(false);
  }

  /**
   * Gets the URL for replay monitor
   * 
   * @param isFromTestConsole
   * @return URL to jump
   */
  public static String getReplayMonitorURL(boolean isFromTestConsole)
  {
    if (isFromTestConsole)
    {
      // For JSF page jump without parameter
      return "/faces/db-dbreplay-replayHome";
    }

    return "/console/database/workload/replay?event=monitor";
  }

  /**
   * Gets the URL for replay to do stop action
   * @return URL to jump
   */
  public static String getReplayStopURL()
  {
    return "/console/database/workload/replay?event=stopReplay";
  }


  /**
   * @return URL to select a replay target
   */
  public static String getSelectTargetWorkloadURL()
  {
    return REPLAY_SELECT_TARGET_WORKLOAD_URL;
  }

  public static String getAnalyzeResultsHomeURL()
  {
    return "/console/database/workload/replay?event=analyzeResultsHome";
  }

  /**
   * Returns base URL to view replay details
   * 
   * @param pageInfo
   * @return URL to view replay details
   */
  public static String getViewReplayDetailsBaseURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    Map<String, String> params = new HashMap<String, String>();
    params.put("event", "callback");
    params.put("pageName", pageName);
    String cancelURL = URLUtil.getURL(request.getRequestURI(), params);
    // The cancel URL keeps the current target and type, so viewing details returns to the same
    // target context.
    cancelURL = ParamUtil.appendParams(cancelURL, "target,type", request);

    params.clear();
    params.put("event", "viewReplayDetails");
    params.put("pageName", pageName);
    // The cancel URL is embedded as a parameter of the details URL so the details page can link
    // back.
    params.put("cancelURL", cancelURL);
    String baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/workload/replay", params);
    
    return ParamUtil.appendParams(baseURL, "target,type", request);
  }

  /**
   * Returns base URL to select a schema
   * 
   * @param pageInfo
   * @return URL to select a schema
   */
  public static String getSelectSchemaBaseURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Map<String, String> params = new HashMap<String, String>();
    params.put("event", "selectSchema");
    String baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/workload/replay", params);    
    
    // Carries pageName and cancelURL forward from the current request, so the schema page can
    // return where it was opened from.
    return ParamUtil.appendParams(baseURL, "target,type,pageName,cancelURL", request);
  }

  /**
   * Returns URL for schema select
   * @param pageInfo
   * @return URL
   */
  public String getSchemaURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Map<String, String> params = new HashMap<String, String>();
    params.put("event", "schemaLov");
    String baseURL = URLUtil.getURL(request.getRequestURI(), params);
    // Appends target and type to the schema list of values URL, then passes the result through
    // getNoAdfWrapperUrl.
    return getNoAdfWrapperUrl(ParamUtil.appendParams(baseURL, "target,type", request));
  }

  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector<Link> vLinks = new Vector<Link>();

    // Add target home links
    CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);
    String pageTitleId = bean.getPageTitleId();
    String fileName = pageInfo.getFileName();
    // Target links go first, so every later crumb sits under the target home.
    DBObjectLinkFactory.addTargetLinks(pageInfo, vLinks, 8);
    Map<String, String> params = new HashMap<String, String>();
    String linkDest = null;
    String baseUrl = null;
    Link link = null;

    // If accessed from test console, add its own link
    if (bean.isFromTestConsole())
    {
      // The test console home replaces the capture replay home link. Only one of the two is ever
      // added.
      addTestConsoleReplayHomeLinks(pageInfo, vLinks);
    }
    else
    {
      // Add database capture replay home link
      ResourceBundle resBundle = ResourceBundle.getBundle(CaptureReplayMsg.class.getName(), request.getLocale());
      params.put("event", "callback");
      baseUrl = URLUtil.getURL(request.getContextPath() + "/console/database/workload/captureReplay", params);
      linkDest = ParamUtil.appendParams(baseUrl, "target,type", request);
      link = new Link();
      link.setName(resBundle.getString("TITLE_HOME"));
      link.setText(link.getName());
      link.setDestination(linkDest);
      vLinks.addElement(link);
    }

    // The processing page only shows the home links
    if ("/database/workload/processing.jsp".equals(fileName))
    {
      // Returns before the page-specific links are added and before filterNavigatorPath runs.
      Link[] vTmp = new Link[vLinks.size()];
      vLinks.copyInto(vTmp);
      return vTmp;
    }

    ResourceBundle resWorkloadBundle = ResourceBundle.getBundle(
        WorkloadMsg.class.getName(), request.getLocale());
    ResourceBundle resReplayBundle = ResourceBundle.getBundle(
        ReplayMsg.class.getName(), request.getLocale());

    // Add page specific link
    if (pageTitleId != null)
    {
      String cancelURL = getCancelURL(pageInfo);
      // Only a cancel URL that contains the analyze-results page name counts. A null cancel URL
      // never marks the page as reached from analyze results.
      boolean fromAnalyzeResults = (cancelURL != null && cancelURL.indexOf(DBJobParams.pageNames[267]) > -1);

      if ("ANALYZE_RESULTS".equals(pageTitleId) || fromAnalyzeResults)
      {
        link = new Link();
        link.setName(resWorkloadBundle.getString("ANALYZE_RESULTS"));
        link.setText(link.getName());

        if (fromAnalyzeResults)
        {
          // Without a matching cancel URL the analyze-results crumb has no destination, so it
          // renders as the current, non-clickable page.
          link.setDestination(cancelURL);
        }

        vLinks.addElement(link);
      }

      // Generate links for view replay details page, as well as for page
      // driven to go down from view replay details page
      if ("TITLE_REPLAY_DIVERGENCE_DETAILS".equals(pageTitleId))
      {
        params.clear();
        params.put("event", "callback");
        params.put("pageName", DBJobParams.pageNames[280]);
        baseUrl = URLUtil.getURL(request.getRequestURI(), params);
        linkDest = ParamUtil.appendParams(baseUrl, "target,type,cancelURL",
            request);

        link = new Link();
        link.setName(((ReplayBean) bean).getViewReplayDetailsPageHeader());
        link.setText(link.getName());
        link.setDestination(linkDest);

        vLinks.addElement(link);

        // The divergence details page adds its own crumb under the replay details crumb. The
        // current-page block below excludes it, so it is not added twice.
        if (fileName.equals("/database/workload/replayDivergenceDetails"))
        {
          link = new Link();
          link.setName(((ReplayBean) bean).getReplayDivergenceDetailsPageHeader());
          link.setText(link.getName());
          vLinks.addElement(link);
        }
      }
      else if ("TITLE_SELECT_SCHEMA".equals(pageTitleId))
      {
        // The return URL is used only after validation. A null or empty result leaves out the
        // replay details crumb entirely.
        linkDest = validateUrl(pageInfo, request.getParameter("returnURL"));

        if (linkDest != null && !"".equals(linkDest))
        {
          link = new Link();
          link.setName(((ReplayBean) bean).getViewReplayDetailsPageHeader());
          link.setText(link.getName());
          link.setDestination(linkDest);
          vLinks.addElement(link);
        }
      }

      // Add link for the current page
      if (!"ANALYZE_RESULTS".equals(pageTitleId)
          && !fileName.equals("/database/workload/replayDivergenceDetails"))
      {
        link = new Link();

        if ("TITLE_VIEW_REPLAY_DETAILS".equals(pageTitleId))
        {
          link.setName(((ReplayBean) bean).getViewReplayDetailsPageHeader());
          link.setText(link.getName());
        }
        else
        {
          // pageTitleId must be a key in the replay bundle, or getString throws
          // MissingResourceException.
          link.setName(resReplayBundle.getString(pageTitleId));
          link.setText(link.getName());
        }

        vLinks.addElement(link);
      }
    }
    else if (fileName.equals("/database/workload/replayDivergenceDetails"))
    {
      link = new Link();
      link.setName(((ReplayBean) bean).getReplayDivergenceDetailsPageHeader());
      link.setText(link.getName());
      vLinks.addElement(link);
    }
    else if (fileName.equals("/database/workload/copyWorkload"))
    {
      link = new Link();
      link.setName(resWorkloadBundle.getString("COPY_WORKLOAD_DIRECTORY"));
      link.setText(link.getName());
      vLinks.addElement(link);
    }
    else if (fileName.equals("/database/workload/confirmExportAwr"))
    {
      link = new Link();
      link.setName(resWorkloadBundle.getString("EXPORT_AWR_DATA"));
      link.setText(link.getName());
      vLinks.addElement(link);
    }

    Link[] vTmp = new Link[vLinks.size()];
    vLinks.copyInto(vTmp);
    filterNavigatorPath(vTmp);

    return vTmp;
  }

  @Override
  protected PageForward prepareData(PageInfo pageInfo) throws IOException, ServletException
  {
    // Set the help topic for the current page
    setHelpTopic(pageInfo);
    return super.prepareData(pageInfo);
  }

  /**
   * Gets default page name
   * @return Default page name
   */
  @Override
  protected String getDefaultPage()
  {
    // The first train entry is the wizard's start page, and onGotoTask and onNext use the same
    // entry.
    return DBJobParams.pageNames[s_trainPages[0]];
  }

  /**
   * Get page header for current page
   * @param pageInfo
   * @return Page header
   */
  @Override
  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String processId = request.getParameter("processId");

    // Any non-empty processId forces the report header, whatever the event is.
    if ((processId != null && processId.length() > 0)
        || "viewWorkloadReport".equals(event)
        || "viewAnalyzerReport".equals(event)
        || "processReplayReport".equals(event)
        || "processCaptureReport".equals(event)
        || "processAnalyzerReport".equals(event))
    {
      String messageId = "WORKLOAD_REPORT";
      String reportType = request.getParameter("reportType");

      if (reportType != null)
      {
        try
        {
          // Report types 3 and 4 pick their own headers. A missing, non-numeric or other value
          // keeps the generic workload report header.
          int reportTypeInt = Integer.parseInt(reportType);

          if (reportTypeInt == 3)
          {
            messageId = "REPLAY_COMPARE_PERIOD_REPORT";
          }
          else if (reportTypeInt == 4)
          {
            messageId = "STS_COMPARE_REPORT";
          }
        }
        catch (NumberFormatException e)
        {
          // Keep the default workload report header
        }
      }

      ResourceBundle bundle = ResourceBundle.getBundle(
          WorkloadMsg.class.getName(), request.getLocale());
      return bundle.getString(messageId);
    }
    else if ("processReplayCompareReport".equals(event))
    {
      ResourceBundle bundle = ResourceBundle.getBundle(
          WorkloadMsg.class.getName(), request.getLocale());
      return bundle.getString("REPLAY_COMPARE_PERIOD_REPORT");
    }
    else if ("processStsCompareReport".equals(event))
    {
      ResourceBundle bundle = ResourceBundle.getBundle(
          WorkloadMsg.class.getName(), request.getLocale());
      return bundle.getString("STS_COMPARE_REPORT");
    }

    return super.getPageHeader(pageInfo);
  }

  /**
   * Get cancel URL
   *   
   * @param pageInfo
   * @return URL back to the test console if opened from there,
   *         the cancel URL set by the caller if any,
   *         otherwise, URL to capture and replay home page
   */
  @Override
  protected String getCancelURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ReplayBean replayBean = (ReplayBean) getBean(pageInfo);
    String cancelURL = null;

    // Set cancel URL to test console page
    if (replayBean.isFromTestConsole())
    {
      Map<String, String> params = new HashMap<String, String>();
      params.put("event", "cancelToTestConsole");
      cancelURL = URLUtil.getURL(request.getContextPath() + "/console/database/workload/replay", params);
      // Test console callers always return to the test console, whatever cancel URL the request
      // carries.
      return ParamUtil.appendParams(cancelURL, "target,type", request);
    }

    // Priority #1: If user sets it in request attribute, then apply it
    cancelURL = (String) request.getAttribute("cancelURL");

    if (cancelURL == null)
    {
      // Priority #2: Validated request parameter, else capture replay home
      cancelURL = validateUrl(pageInfo, request.getParameter("cancelURL"));

      if (cancelURL == null)
      {
        Map<String, String> params = new HashMap<String, String>();
        params.put("event", "callback");
        cancelURL = URLUtil.getURL(request.getContextPath() + "/console/database/workload/captureReplay", params);
        
        // Target and type are appended only outside grid mode.
        if (!replayBean.isFromGrid())
        {
          cancelURL = ParamUtil.appendParams(cancelURL, "target,type", request);
        }
      }
    }

    return cancelURL;
  }

  /**
   * Overriding event process method
   * @param  event     The event name
   * @return           The page name
   */
  @Override
  protected String onEvent(String event, PageInfo pageInfo)
      throws ServletException, IOException
  {
    // Make sure the page names are initialized
    DBJobParams.initPageNames();
    String destination = null;

    // A missing or empty event is an initial entry or a page postback with no event.
    if (event == null || event.equals(""))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String callback = request.getParameter("callback");
      ReplayBean replayBean = null;

      // With no callback parameter this counts as a fresh entry, so the bean is reset before any
      // request values are applied to it.
      if (callback == null || callback.length() < 1)
      {
        // Reset beans to initial status
        resetBean(pageInfo);

        if ("/database/workload/selectTargetWorkload".equals(request.getParameter("pageName"))
            && "REPLAY".equals(request.getParameter("transferPurpose"))
            && "UPLOAD".equals(request.getParameter("transferDirection")))
        {
          // An upload transfer arriving on the select target page starts the copy stage replay
          // task.
          onGotoTask(pageInfo, "COPY_STAGE_REPLAY");
        }

        // From grid
        String fromGrid = request.getParameter("fromGrid");
        replayBean = (ReplayBean) getBean(pageInfo);

        // fromGrid is parsed with Boolean.valueOf, so any value other than "true" (ignoring case)
        // sets it to false. An absent or empty value leaves the flag unchanged.
        if (fromGrid != null && fromGrid.length() > 0)
        {
          replayBean.setFromGrid(Boolean.valueOf(fromGrid));
        }
      }

      // With a callback the reset block is skipped, so the bean still has to be fetched here.
      if (replayBean == null)
      {
        replayBean = (ReplayBean) getBean(pageInfo);
      }

      destination = request.getParameter("pageName");
      if ("/database/workload/selectTargetWorkload".equals(destination))
      {
        Hashtable errors = new Hashtable();
        // Request parameters are copied onto the bean. Conversion errors are collected and shown
        // instead of continuing with target selection.
        BeanUtils.setPropertiesFromRequest(replayBean, request, errors);

        if (!errors.isEmpty())
        {
          setMessage(request, "error", errors);
        }
        else if (replayBean.getSelectedTarget() != null
            && replayBean.getSelectedTarget().length() > 0)
        {
          // A target is already selected in the request
          handleTargetSelected(pageInfo);
        }
      }
      else if (destination == null || destination.length() < 1)
      {
        // With no page name the wizard opens at the first train page.
        destination = this.getDefaultPage();
      }
    }
    else if ("refresh".equals(event))
    {
      destination = handleRefresh(pageInfo);
    }
    else if ("isolateReplay".equals(event))
    {
      destination = handleIsolateReplay(pageInfo);
    }
    else if ("pickedDirectory".equals(event))
    {
      destination = handlePickedDirectory(pageInfo);
    }
    else if ("createDirObject".equals(event))
    {
      destination = handleCreateDirObject(pageInfo);
    }
    else if ("initializeReplayOptions".equals(event))
    {
      destination = handleInitializeReplayOptions(pageInfo);
    }
    else if ("callback".equals(event))
    {
      destination = handleCallback(pageInfo);
    }
    else if ("viewReplayDetails".equals(event))
    {
      destination = handleViewReplayDetails(pageInfo);
    }
    else if ("viewReplayHistoryDetails".equals(event))
    {
      destination = handleViewReplayHistoryDetails(pageInfo);
    }
    else if ("analyzeResultsHome".equals(event))
    {
      destination = handleAnalyzeResultsHome(pageInfo);
    }
    else if ("analyzeResults".equals(event))
    {
      destination = handleAnalyzeResults(pageInfo);
    }
    else if ("monitor".equals(event))
    {
      destination = handleMonitor(pageInfo);
    }
    else if ("stopReplay".equals(event))
    {
      destination = handleStopReplay(pageInfo);
    }
    else if ("submit".equals(event))
    {
      destination = handleSubmit(pageInfo);
    }
    else if ("refreshReplayDetails".equals(event))
    {
      destination = handleRefreshReplayDetails(pageInfo);
    }
    else if ("show".equals(event))
    {
      destination = handleShow(pageInfo);
    }
    else if ("hide".equals(event))
    {
      destination = handleHide(pageInfo);
    }
    else if ("switchReportCaptureReplay".equals(event))
    {
      destination = handleSwitchReportCaptureReplay(pageInfo);
    }
    else if ("runWorkloadReport".equals(event))
    {
      destination = handleRunWorkloadReport(pageInfo);
    }
    else if ("runReplayCompareReport".equals(event))
    {
      destination = handleRunReplayCompareReport(pageInfo);
    }
    else if ("runStsCompareReport".equals(event))
    {
      destination = handleRunStsCompareReport(pageInfo);
    }
    else if ("runCompareAddmReport".equals(event))
    {
      destination = handleRunCompareAddmReport(pageInfo);
    }
    else if ("runAwrCompareReport".equals(event))
    {
      destination = handleRunAwrCompareReport(pageInfo);
    }
    else if ("runAwrReport".equals(event))
    {
      destination = handleRunAwrReport(pageInfo);
    }
    else if ("runAshReport".equals(event))
    {
      destination = handleRunAshReport(pageInfo);
    }
    else if ("processCaptureReport".equals(event))
    {
      destination = handleProcessCaptureReport(pageInfo);
    }
    else if ("processReplayReport".equals(event))
    {
      destination = handleProcessReplayReport(pageInfo);
    }
    else if ("processReplayCompareReport".equals(event))
    {
      destination = handleProcessReplayCompareReport(pageInfo);
    }
    else if ("processStsCompareReport".equals(event))
    {
      destination = handleProcessStsCompareReport(pageInfo);
    }
    else if ("selectSchema".equals(event))
    {
      destination = handleSelectSchema(pageInfo);
    }
    else if ("schemaLov".equals(event))
    {
      destination = handleSchemaLov(pageInfo);
    }
    else if ("changeSchemaSearchCriteria".equals(event))
    {
      destination = handleChangeSchema(pageInfo);
    }
    else if ("importAwr".equals(event))
    {
      destination = handleImportAwr(pageInfo);
    }
    else if ("exportAwr".equals(event))
    {
      destination = handleExportAwr(pageInfo);
    }
    else if ("importUserCall".equals(event))
    {
      destination = handleImportUserCall(pageInfo);
    }
    else if ("changeConnectMethod".equals(event))
    {
      destination = handleChangeConnectMethod(pageInfo);
    }
    else if ("estimateReplayClients".equals(event))
    {
      destination = handleEstimateReplayClients(pageInfo);
    }
    else if ("initializeClientHostsSelection".equals(event))
    {
      destination = handleInitializeClientHostsSelection(pageInfo);
    }
    else if ("initializeClientHostsConfiguration".equals(event))
    {
      destination = handleInitializeClientHostsConfiguration(pageInfo);
    }
    else if ("selectClientHosts".equals(event))
    {
      destination = handleSelectClientHosts(pageInfo);
    }
    else if ("configureClientHosts".equals(event))
    {
      destination = handleConfigureClientHosts(pageInfo);
    }
    else if ("removeClientHosts".equals(event))
    {
      destination = handleRemoveClientHosts(pageInfo);
    }
    else if ("submitClientHostsSearch".equals(event))
    {
      destination = handleSubmitClientHostsSearch(pageInfo);
    }
    else if ("submitClientHostsSelection".equals(event))
    {
      destination = handleSubmitClientHostsSelection(pageInfo);
    }
    else if ("applyToClientHosts".equals(event))
    {
      destination = handleApplyToClientHosts(pageInfo);
    }
    else if ("testConnection".equals(event))
    {
      destination = handleTestConnection(pageInfo);
    }
    else if ("viewReplayClientOutput".equals(event))
    {
      destination = handleViewReplayClientOutput(pageInfo);
    }
    else if ("copyWorkloadDirectory".equals(event))
    {
      destination = handleCopyWorkloadDirectory(pageInfo);
    }
    else if ("processSelectedTargets".equals(event))
    {
      destination = handleProcessSelectedTargets(pageInfo);
    }
    else if ("queryDivergenceDetails".equals(event))
    {
      destination = handleQueryDivergenceDetails(pageInfo);
    }
    else if ("viewDivergingStatement".equals(event))
    {
      destination = handleViewDivergingStatement(pageInfo);
    }
    else if ("loadVisibleDivergingCalls".equals(event))
    {
      destination = handleLoadVisibleDivergingCalls(pageInfo);
    }
    else if ("cancelToTestConsole".equals(event))
    {
      destination = handleCancelToTestConsole(pageInfo);
    }
    else
    {
      // Events not handled here fall through to the base controller. A null result keeps the user
      // on the page named in the request.
      destination = super.onEvent(event, pageInfo);

      if (destination == null)
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        destination = request.getParameter("pageName");
      }
    }

    // Runs for every event, including those handled by the superclass.
    postHandlePage(pageInfo, destination);

    return destination;
  }

  /**
   * Resets the replay wizard state when the replay task is started
   */
  @Override
  protected void onGotoTask(PageInfo pageInfo, String operationType)
  {
    // The base task reset runs first, and the replay-specific state is then layered on top of it.
    super.onGotoTask(pageInfo, operationType);

    if ("REPLAY".equals(operationType))
    {
      // The wizard restarts at the first train page with a fresh page sequence.
      this.resetPageSequence(pageInfo);
      this.setPageNameIndex(pageInfo, s_trainPages[0]);
      ReplayBean replayBean = (ReplayBean) this.getBean(pageInfo);

      if (!replayBean.isFromTestConsole())
      {
        // Test console callers keep the replay name they supplied. Any other caller gets the
        // default name.
        replayBean.setReplayName(replayBean.getDefaultReplayName());
      }

      replayBean.setInitialOptions("DEFAULT");
      replayBean.setInitialOptionsUpdated(true);

      replayBean.setSummaryPageShowCapture(false);
      // Cached connection and client-host beans are cleared so a new replay does not show a
      // previous run's settings.
      this.setCachedObject(pageInfo, "replayInfoConnectionsBean", null);
      this.setCachedObject(pageInfo, "replayClientHostsBean", null);
      this.setCachedObject(pageInfo, "replayClientHostsSelectionBean", null);
      this.setCachedObject(pageInfo, "replayClientHostsConfigBean", null);
    }
  }

  /**
   * Overload the original method to determine the page-wise flow sequence
   */
  @Override
  protected int onNext(PageInfo pageInfo, int currPageNameIdx)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    boolean hasError = (request.getAttribute("errors") != null);

    // Maintain the current page if the incumbent page has error
    if (hasError)
    {
      // The current index is returned unchanged so the user stays on the page that reported
      // errors. None of the skip rules run in that case.
      return currPageNameIdx;
    }

    for (int i = 0; i < s_trainPages.length; i++)
    {
      if (currPageNameIdx == s_trainPages[i])
      {
        // Wraps with modulo, so leaving the last train page returns to the first page instead of
        // running past the end of the array.
        int nextPageNameIdx = s_trainPages[(i + 1) % s_trainPages.length];

        if (270 == nextPageNameIdx)
        {
          // If no additional steps needed to copy workload, jump to next page
          ReplayBean replayBean = (ReplayBean) this.getBean(pageInfo);

          // Boxing the getter result in a Boolean gives the plain boolean value it already holds,
          // so the skip happens exactly when the getter returns false.
          if (!(new Boolean(replayBean.getWorkloadCopyNeeded())).booleanValue())
          {
            // Skips the copy page by taking the entry two steps ahead. The page sequence is bumped
            // by one so the train position still counts the skipped step. For example, from index
            // 0 (page 269) this lands on index 2 (page 271).
            nextPageNameIdx = s_trainPages[(i + 2) % s_trainPages.length];
            this.setPageSequence(pageInfo, getPageSequence(pageInfo) + 1);
          }
        }
        else if (275 == nextPageNameIdx)
        {
          ReplayBean replayBean = (ReplayBean) this.getBean(pageInfo);

          // Skip this page for a consolidated replay without an STS capture
          if (replayBean.isConsolidatedReplay()
              && !replayBean.isStsCaptureAvailable())
          {
            // The same two-step skip as the copy page, taken only when both conditions hold. The
            // sequence is bumped so the train indicator stays aligned.
            nextPageNameIdx = s_trainPages[(i + 2) % s_trainPages.length];
            this.setPageSequence(pageInfo, getPageSequence(pageInfo) + 1);
          }
        }

        return nextPageNameIdx;
      }
    }

    // A page index that is not part of the train restarts the wizard at its first page.
    return s_trainPages[0];
  }

}
