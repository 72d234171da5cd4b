package oracle.sysman.db.util.workload;

import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.rsc.workload.ReplayMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.workload.CaptureReplayBaseBean;
import oracle.sysman.emo.util.workload.ClientConnectionsUIDataSource;
import oracle.sysman.emo.util.workload.DbReplayTaskBean;
import oracle.sysman.emo.util.workload.DbReplayTrialBean;
import oracle.sysman.emo.util.workload.DbReplayWorkloadBean;
import oracle.sysman.emo.util.workload.ReplayBean;
import oracle.sysman.emo.util.workload.ReplayClientHostsUIDataSource;
import oracle.sysman.emo.util.workload.ReplayConstants;
import oracle.sysman.emo.util.workload.ReplayDivergingStatementsDataSource;
import oracle.sysman.emo.util.workload.ReplayedWorkloadBean;
import oracle.sysman.emo.util.workload.ReplaysUIDataSource;
import oracle.sysman.emo.util.workload.ReportBean;
import oracle.sysman.emo.util.workload.WorkloadCredentialsBean;
import oracle.sysman.emo.util.workload.WorkloadFiltersUIDataSource;

public class ReplayController extends CaptureReplayBaseController
  implements ReplayConstants
{

  // Controller-specific data
 private final static Logger s_logger = Logger.getLogger("db.util.workload");


  @Override
  protected void postHandlePage(PageInfo pageInfo, String pageName)
  {
    // Do common stuff
    ReplayBean replayBean = (ReplayBean) getBean(pageInfo);
    setHelpTopic("oemdba_consens_db_replay_workload_wizard");

    // Handle specific pages
    // View settings from capture
    if (DBJobParams.pageNames[268].equals(pageName))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      replayBean.setContextPath(request.getContextPath());
      replayBean.setCaptureDetailsMode(true);
      replayBean.setReposMode(false);
      replayBean.setUseCaptureFilters(true);
      WorkloadFiltersUIDataSource filtersBean =
        (WorkloadFiltersUIDataSource) getWorkloadFiltersBean(pageInfo);
      filtersBean.setEditable(false);
      replayBean.setPageTitleId("TITLE_VIEW_CAPTURE_DETAILS");
      setHelpTopic("oemdba_consens_db_replay_view_workload_page");
      // View replay settings
    }
    else if (DBJobParams.pageNames[280].equals(pageName))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      replayBean.setContextPath(request.getContextPath());
      replayBean.setCaptureDetailsMode(false);
      replayBean.setReplayInfoShowStatistics(true);
      replayBean.setReplayInfoShowConnections(false);
      replayBean.setReplayInfoShowParameters(false);
      replayBean.setReplayInfoShowReport(true);
      int selectedIndex = replayBean.getReplayInfoTabsSelectedIndex();
      // Keep the tab selection only for tab 0 or tab 4
      if (0 != selectedIndex && 4 != selectedIndex)
        replayBean.setReplayInfoTabsSelectedIndex(0);
      prepareReplayInfoTabs(pageInfo, false);
      // Set links to refresh data from server when tabs are clicked
      setReplayInfoTabsLinks(pageInfo, pageName, "callback");
      replayBean.setPageTitleId("TITLE_VIEW_REPLAY_DETAILS");
      // If returnURL was not passed as a parameter, build one
      String returnURL = getLocalURL(request, request.getParameter("returnURL"));
      if (returnURL == null)
      {
        Map properties = new HashMap();
        properties.put("event", "callback");
        properties.put("pageName", pageName);
        properties.put("cancelURL", getCancelURL(pageInfo));
        returnURL = URLUtil.getURL(request.getRequestURI(), properties);
        // Need for standalone, don't want for grid
        if (!replayBean.isFromGrid())
        {
          returnURL = ParamUtil.appendParams(returnURL, "target,type", request);
        }
      }
      request.setAttribute("returnURL", returnURL);
      setHelpTopic("oemdba_consens_db_replay_view_workload_replay_page");
      // Isolate Test Database
    }
    else if (DBJobParams.pageNames[281].equals(pageName))
    {
      // Update database links, directory objects and streams destinations
      replayBean.setDatabaseLinksDest(getDatabaseLinksDest(pageInfo));
      replayBean.setDirectoryObjectsDest(getDirectoryObjectsDest(pageInfo));
      replayBean.setStreamsDest(getStreamsDest(pageInfo));
      replayBean.setPageTitleId("TITLE_EXTERNAL_INTERACTION");
      setHelpTopic("oemdba_consens_db_replay_isolate_test_database_page");
      // Verify Replay Target
    }
    else if (DBJobParams.pageNames[269].equals(pageName))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      replayBean.setShowTrainDatabase(true);
      replayBean.setInvalidPickDirectory(false);
      Hashtable messages = new Hashtable();
      ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
      messages.put("mainText", workloadBundle.getString("VERIFY_REPLAY_TARGET"));
      setMessage(request, "info", messages);
      // Copy Captured Workload
    }
    else if (DBJobParams.pageNames[270].equals(pageName))
    {
      // Set up in case Search icon clicked
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute("selectTargetURL", getSelectTargetUrl(pageInfo,
        pageName));

      replayBean.setReposMode(true);
      replayBean.setReplayDatabaseVersionRendered(false);
      replayBean.setClientEstimationRendered(false);
      replayBean.setInvalidPickDirectory(false);
      replayBean.setCopyNextInstructionRendered(true);
      replayBean.setShowTrainCaptureName(false);
      ReplaysUIDataSource replayHistoryBean =
        (ReplaysUIDataSource) getReplayHistoryBean(pageInfo);
      replayHistoryBean.setCaptureId(replayBean.getSelectedCapture());

      // A failure loading replay history is logged only. The page still renders, with no replay
      // preselected.
      try
      {
        replayHistoryBean.populate(pageInfo);
        ReplayedWorkloadBean replay = getSelectedReplay(pageInfo, replayHistoryBean);
        if (replay != null)
          replayBean.selectReplay(replay);
      }
      catch (SQLException sqlx)
      {
        s_logger.severe(sqlx.getMessage(), sqlx);
      }

      // This runs only when no copy workload has been chosen yet, so a selection made earlier in
      // the flow is not overwritten on redisplay.
      if (replayBean.isFromTestConsole() && replayBean.getSelectedCopyWorkload() == null)
      {
        WorkloadCredentialsBean wcBean = replayBean.getWorkloadCredentialsBean();
        // Only the first workload in iteration order sets the copy source. Every workload,
        // including the first, still gets a host credential key and source target registered. The
        // key is then reset to the selected copy workload, so the credentials pages show that one.
        int i = 0;
        for (DbReplayWorkloadBean workload : replayBean.getDbReplayWorkloadBeans())
        {
          if (i++ < 1)
          {
            // The first workload is the copy source
            replayBean.setSelectedCopyWorkload(workload.getWorkloadName());
            replayBean.setSourceHostName(workload.getStorageHostName());
            replayBean.setSourceDirectory(workload.getStorageHostDirectory());
          }
          wcBean.setHostCredKey(workload.getWorkloadName());
          wcBean.handleSelectedSourceTarget(workload.getStorageHostName(),
                                            "host");
        }
        wcBean.setHostCredKey(replayBean.getSelectedCopyWorkload());
        populateCredsPageSegmentBeans(replayBean, request);
      }

      populateCopyWorkloadLocations(pageInfo, replayBean,
                                    "REPLAY", "DOWNLOAD");

      String event = request.getParameter("event");
      // Instead of rendering, this event forwards to the replay flow at this same page. Its cancel
      // URL leads back to the capture/replay home, and the early return skips the base class's
      // postHandlePage.
      if ("copyWorkloadDirectory".equals(event))
      {
        // Go to the replay capture screen via URL
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("callback", "goto");
        String cancelURL =URLUtil.getURL(request.getContextPath()+"/console/database/workload/captureReplay", properties);
        if (!replayBean.isFromGrid())
        {
          cancelURL = ParamUtil.appendParams(cancelURL, "target,type", request);
        }
        // Now go to the Replay flow
        properties.clear();
        properties.put("cancelURL", cancelURL);
        properties.put("event", "callback");
        properties.put("pageName", DBJobParams.pageNames[270]);
        String requestURL = URLUtil.getURL(request.getContextPath()+"/console/database/workload/replay", properties);
        if (!replayBean.isFromGrid())
        {
          requestURL = ParamUtil.appendParams(requestURL, "target,type", request);
        }
        setPageForward(pageInfo, new PageForward(requestURL, true));
        return;
      }

      // Select Directory
    }
    else if (DBJobParams.pageNames[271].equals(pageName))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      replayBean.setContextPath(request.getContextPath());
      replayBean.setAddEmptyPickDirectory(true);
      replayBean.setInvalidJobName(false);
      replayBean.setJobNameNotUnique(false);
      request.setAttribute("selectDirectoryObjectUrl",
        CaptureReplayBaseBean.getLovWindowDest(
          getNoAdfWrapperUrl(getSelectDirectoryObjectUrl(pageInfo))));
      // Now populate replay history, capture data, etc., if directory selected
      if (replayBean.getPickDirectory() != null &&
          replayBean.getPickDirectory().length() > 0)
      {
        try
        {
          handlePickedDirectory(pageInfo);
          replayBean.setShowTrainCaptureName(!replayBean.isFromTestConsole());
        }
        catch (Exception e)
        {
          s_logger.severe(e.getMessage(), e);
        }
        // Capture details are shown read-only, with filters not editable and not in repository
        // mode.
        if (replayBean.isSummaryPageShowCapture())
        {
          replayBean.setReposMode(false);
          WorkloadFiltersUIDataSource filtersBean =
            (WorkloadFiltersUIDataSource) getWorkloadFiltersBean(pageInfo);
          filtersBean.setEditable(false);
        }
      }
      else // no pick directory
      {
        replayBean.setShowTrainCaptureName(false);
      }
      // Neither selections nor drilldowns in the replay history on this page
      replayBean.setReplayHistorySelectionRendered(false);
      ReplaysUIDataSource dataSource = (ReplaysUIDataSource)
        getReplayHistoryBean(pageInfo);
      dataSource.setDrilldownAllowed(false);

      // Initial options
    }
    else if (DBJobParams.pageNames[275].equals(pageName))
    {
      replayBean.setReplayInfoShowStatistics(false);
      replayBean.setReplayInfoShowReport(false);
      replayBean.setShowPageStatus(true);
      replayBean.setShowTrainDatabase(true);
      replayBean.setShowTrainCaptureName(!replayBean.isFromTestConsole());
      prepareReplayInfoTabs(pageInfo, false);
      replayBean.setPageTitleId("TITLE_INITIAL_OPTIONS");

      // Customize options
    }
    else if (DBJobParams.pageNames[276].equals(pageName))
    {
      replayBean.setReplayInfoShowStatistics(false);
      replayBean.setReplayInfoShowReport(false);
      replayBean.setShowPageStatus(true);
      replayBean.setShowTrainDatabase(true);
      replayBean.setShowTrainCaptureName(!replayBean.isFromTestConsole());
      prepareReplayInfoTabs(pageInfo, true);
      replayBean.setPageTitleId("TITLE_CUSTOMIZE_OPTIONS");

      // Prepare clients
    }
    else if (DBJobParams.pageNames[277].equals(pageName))
    {
      ReplayClientHostsUIDataSource dataSource = (ReplayClientHostsUIDataSource)
        getReplayClientHostsBean(pageInfo);
      dataSource.setSearchMode(false);
      try
      {
        dataSource.populate(pageInfo, replayBean);
      }
      catch (SQLException sqle)
      {
        s_logger.severe("Failed to retrieve data", sqle);
      }
      replayBean.setPageTitleId("TITLE_PREPARE_CLIENTS");

      // Wait for clients
    }
    else if (DBJobParams.pageNames[278].equals(pageName))
    {
      try
      {
        ClientConnectionsUIDataSource clientConnectionsBean =
          (ClientConnectionsUIDataSource) getClientConnectionsBean(pageInfo);
        clientConnectionsBean.populate(pageInfo);
      }
      catch (SQLException sqle)
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = new Hashtable();
        errors.put("mainText", sqle.getMessage());
        setMessage(request, "error", errors);
      }
      // Credentials for the destination are prepared only from the test console, and only once
      // every replay client has connected.
      if (replayBean.isFromTestConsole() && replayBean.getClientConnectionsDataSource().isEveryClientConnected())
      {
        WorkloadCredentialsBean wcBean = replayBean.getWorkloadCredentialsBean();
        // The host credential key is cleared, unlike the copy page which keys credentials by
        // workload name.
        wcBean.setHostCredKey("");
        DbReplayTrialBean trial = replayBean.getDbReplayTrialBean();
        DbReplayTaskBean task = trial.getDbReplayTaskBean();
        Iterator iterator = replayBean.getDbReplayWorkloadBeans().iterator();
        // The first workload, if any, gives the destination host. A consolidated replay uses the
        // task-specific directory, and otherwise the workload's storage directory is used. With no
        // workloads the destination keeps its previous values.
        if (iterator.hasNext())
        {
          // The first workload gives the destination
          DbReplayWorkloadBean workload = (DbReplayWorkloadBean) iterator.next();
          replayBean.setDestinationHostName(workload.getStorageHostName());
          replayBean.setDestinationDirectory
          (replayBean.isConsolidatedReplay()
            ? workload.getDirectStorageHostDirectory(task.getTaskId())
            : workload.getStorageHostDirectory());
        }
        wcBean.setHostName(replayBean.getDestinationHostName());
        wcBean.handleSelectedDestinationTarget(wcBean.getHostName(), "host");
        populateCredsPageSegmentBeans(replayBean, pageInfo.getServletRequest());
      }
      replayBean.setShowPageStatus(true);
      replayBean.setShowTrainDatabase(true);
      replayBean.setShowTrainCaptureName(!replayBean.isFromTestConsole());
      replayBean.setPageTitleId("TITLE_WAIT_CLIENTS");

      // Review
    }
    else if (DBJobParams.pageNames[279].equals(pageName))
    {
      replayBean.setShowPageStatus(true);
      replayBean.setShowTrainDatabase(false);
      replayBean.setShowTrainCaptureName(false);
      replayBean.setShowTrainReplayName(false);
      replayBean.setPageTitleId("TITLE_REVIEW");

    // Analyze Results
    }
    else if (DBJobParams.pageNames[267].equals(pageName))
    {
      // Use the summary page
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
      ResourceBundle sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), request.getLocale());
      replayBean.setCaptureReplaySummaryPageTitle(replayBean.getPageTitle(workloadBundle, "ANALYZE_RESULTS"));
      replayBean.setCaptureReplaySummaryPageHeader(replayBean.getPageHeader(workloadBundle, "ANALYZE_RESULTS"));
      replayBean.setSummaryPageNextText(sdkBundle.getString("CONTINUE"));
      replayBean.setSummaryPageShowPrompt(false);
      replayBean.setSummaryPageSubmitForm(true);
      replayBean.setSummaryPageNextEvent("analyzeResults");
      replayBean.setPageTitleId("ANALYZE_RESULTS");

      replayBean.setContextPath(request.getContextPath());
      replayBean.setAddEmptyPickDirectory(true);
      request.setAttribute("selectDirectoryObjectUrl",
        CaptureReplayBaseBean.getLovWindowDest(
          getNoAdfWrapperUrl(getSelectDirectoryObjectUrl(pageInfo))));
      // Now populate replay history, capture data, etc., if directory selected
      if (replayBean.getPickDirectory() != null &&
          replayBean.getPickDirectory().length() > 0)
      {
        try
        {
          handlePickedDirectory(pageInfo);
        }
        catch (Exception e)
        {
          s_logger.severe(e.getMessage(), e);
        }
        if (replayBean.isSummaryPageShowCapture())
        {
          replayBean.setReposMode(false);
          WorkloadFiltersUIDataSource filtersBean =
            (WorkloadFiltersUIDataSource) getWorkloadFiltersBean(pageInfo);
          filtersBean.setEditable(false);
        }
        if (replayBean.isSummaryPageShowReplays())
        {
          // When no replays are found, an info message is shown and selection stays off. Otherwise
          // selection and drilldown are enabled, with a return URL back to this page.
          if (replayBean.getReplaysDataSource().getRowCount() < 1)
          {
            ResourceBundle resourceBundle =
              ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
            Hashtable errors = new Hashtable();
            errors.put("mainText", resourceBundle.getString("NO_REPLAYS_FOUND"));
            setMessage(request, "info", errors);
          }
          else
          {
            replayBean.setReplayHistorySelectionRendered(true);
            ReplaysUIDataSource dataSource = (ReplaysUIDataSource)
              getReplayHistoryBean(pageInfo);
            dataSource.setDrilldownAllowed(true);
            Map properties = new HashMap();
            properties.put("event", "callback");
            properties.put("pageName", pageName);
            String returnURL = URLUtil.getURL(request.getRequestURI(), properties);
            // Need for standalone, don't want for grid
            if (!replayBean.isFromGrid())
            {
              returnURL = ParamUtil.appendParams(returnURL, "target,type", request);
            }
            request.setAttribute("returnURL", returnURL);
          }
        }
      }
      setHelpTopic("oemdba_consens_db_replay_analyze_results_page");

    }
    else if ("/database/workload/selectSchema".equals(pageName))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      // The result may be null when the parameter is absent or points off this server. The
      // attribute is then null, and no fallback is built here.
      request.setAttribute("returnURL",
        getLocalURL(request, request.getParameter("returnURL")));
      request.setAttribute("schemaURL",
        CaptureReplayBaseBean.getLovWindowDest(getSchemaURL(pageInfo)));
      replayBean.setPageTitleId("TITLE_SELECT_SCHEMA");

    }
    else if ("/database/workload/searchSchema".equals(pageName))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
      request.setAttribute("selectSchemaDestination",
        "javascript:lovSelect(window.opener.document.form.schemaName)");
      request.setAttribute("objectBean", reportBean);

    }
    else if ("/database/workload/confirmExportAwr".equals(pageName))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String returnURL = (String) request.getAttribute("returnURL");
      // The returnURL is kept from an earlier request attribute when one is set. Otherwise it
      // comes from a local cancelURL parameter, and failing that from the controller's own cancel
      // URL, so the page always gets a non-null value.
      if (returnURL == null || returnURL.length() < 1)
      {
        returnURL = getLocalURL(request, request.getParameter("cancelURL"));
        if (returnURL == null)
          returnURL = getCancelURL(pageInfo);
        request.setAttribute("returnURL", returnURL);
      }
    }
    else if ("/database/workload/selectTargetWorkload".equals(pageName))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      replayBean.setContextPath(request.getContextPath());
      replayBean.setReplayHistorySelectionRendered(false);
      replayBean.setPageTitleId("TITLE_SELECT_REPLAYED_WORKLOAD");
      replayBean.setCopyNextInstructionRendered(false);

      // The message is shown only once a target has actually been chosen and it has no replayed
      // captures. Before a target is picked the list is simply empty, with no message.
      if (replayBean.getAvailableCaptures().getLength() == 0 &&
          replayBean.getSelectedTarget() != null && replayBean.getSelectedTarget().length() > 0)
      {
        setPageMessage
          (request, "info", ReplayMsg.class.getName(), "NO_REPLAYED_CAPTURES");
      }

      Map properties = new HashMap();
      properties.put("event", "callback");
      properties.put("pageName", pageName);
      properties.put("cancelURL", getCancelURL(pageInfo));
      String returnURL = URLUtil.getURL(request.getRequestURI(), properties);
      // The transfer direction and purpose are always carried into the return URL. Target and type
      // are added only outside grid mode.
      StringBuffer copiedParams =
        new StringBuffer("transferDirection").append(',').
                                              append("transferPurpose");
      if (!replayBean.isFromGrid())
      {
        copiedParams.append(',').append("target").
                     append(',').append("type");
      }
      request.setAttribute("returnURL",ParamUtil.appendParams(returnURL, copiedParams.toString(), request));
      setHelpTopic("oemdba_consens_db_replay_copy_to_staging_page");
      // Divergence Report
    } else if ("/database/workload/replayDivergenceDetails".equals(pageName))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      // From the test console no page title is set.
      if (replayBean.isFromTestConsole())
        replayBean.setPageTitleId(null);
      else
        replayBean.setPageTitleId("TITLE_REPLAY_DIVERGENCE_DETAILS");
      setHelpTopic("oemdba_consens_db_replay_divergence_details_page");

      HttpSession session = request.getSession();
      // The session attribute marks that the populate job was already submitted, so later visits
      // in the same session submit nothing. The marker is keyed only by session, not by replayId.
      // A different replayId later in the same session therefore triggers no new job.
      String jobStatus = (String) (session.getAttribute("populateReplayDivergenceSubmitted"));
      // Submit the populate job once per session
      if (jobStatus== null)
      {
        session.setAttribute("populateReplayDivergenceSubmitted",
          ReplayDivergingStatementsDataSource.submitPopulateReplayDivergenceJob(pageInfo,
            request.getParameter("replayId")));
      }

    } else
    {
      replayBean.setPageTitleId(null);
      replayBean.setShowPageStatus(true);
      replayBean.setShowTrainDatabase(true);
      // The capture name is hidden while a copy-directory process id exists.
      replayBean.setShowTrainCaptureName(!replayBean.isFromTestConsole() &&
                                         replayBean.getCopyWorkloadDirectoryProcessId() == null);
    }

    // Every branch except the copyWorkloadDirectory forward ends by delegating to the base class.
    super.postHandlePage(pageInfo, pageName);
  }

  /**
   * Returns the URL only when it stays on this server, otherwise null. A relative reference with
   * no scheme and no authority, such as "replay?event=callback", comes back unchanged. An absolute
   * http or https URL comes back only if its host matches the request's server name, ignoring
   * case. Anything else, including another scheme or a different host, gives null. A null input
   * also gives null, so callers must supply their own fallback.
   */
  private static String getLocalURL(HttpServletRequest request, String url)
  {
    if (url == null)
      return null;
    try
    {
      // The parsed value is trimmed, but the untrimmed original string is what gets returned on
      // success.
      URI uri = new URI(url.trim());
      String scheme = uri.getScheme();
      // A scheme-relative URL such as "//other.host/x" has a null scheme but a non-null authority.
      // Testing the authority as well keeps it from being accepted as local.
      if (scheme == null && uri.getRawAuthority() == null)
        return url;
      if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) &&
          uri.getHost() != null &&
          uri.getHost().equalsIgnoreCase(request.getServerName()))
        return url;
    }
    catch (URISyntaxException e)
    {
      s_logger.severe(e.getMessage(), e);
    }
    return null;
  }

  /**
   * Dispatches a submitted page to its handler by the pageName request parameter. Pages not listed
   * are ignored, and problems are reported through the errors table.
   */
  private void handlePage(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    // Handle specific pages
    // Select Directory
    if (DBJobParams.pageNames[271].equals(pageName))
    {
      handlePageDirectoryObject(pageInfo, errors);
      // Initial options
    }
    else if (DBJobParams.pageNames[275].equals(pageName))
    {
      handlePageInitialOptions(pageInfo, errors);
      // Customize options
    }
    else if (DBJobParams.pageNames[276].equals(pageName))
    {
      handlePageCustomizeOptions(pageInfo, errors);
      // Prepare clients
    }
    else if (DBJobParams.pageNames[277].equals(pageName))
    {
      handlePagePrepareClients(pageInfo, errors);
      // Wait for clients
    }
    else if (DBJobParams.pageNames[278].equals(pageName))
    {
      handlePageWaitClients(pageInfo, errors);
    }
  }
}
