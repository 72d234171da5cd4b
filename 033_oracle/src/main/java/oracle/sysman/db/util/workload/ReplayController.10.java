package oracle.sysman.db.util.workload;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.ServletRequestDataSet;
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
import oracle.sysman.emo.util.workload.CaptureReplayBaseBean;
import oracle.sysman.emo.util.workload.CapturedWorkloadBean;
import oracle.sysman.emo.util.workload.ClientConnectionsDataSource;
import oracle.sysman.emo.util.workload.ClientConnectionsUIDataSource;
import oracle.sysman.emo.util.workload.ReplayBean;
import oracle.sysman.emo.util.workload.ReplayClientHostsConfigUIDataSource;
import oracle.sysman.emo.util.workload.ReplayClientHostsDataSource;
import oracle.sysman.emo.util.workload.ReplayClientHostsUIDataSource;
import oracle.sysman.emo.util.workload.ReplayConstants;
import oracle.sysman.emo.util.workload.ReplayInfoConnectionsUIDataSource;
import oracle.sysman.emo.util.workload.ReplayInfoParametersUIDataSource;
import oracle.sysman.emo.util.workload.ReplayStatisticsComparisonUIDataSource;
import oracle.sysman.emo.util.workload.ReplayStatisticsDivergenceUIDataSource;
import oracle.sysman.emo.util.workload.ReplayedWorkloadBean;
import oracle.sysman.emo.util.workload.ReplaysUIDataSource;
import oracle.sysman.emo.util.workload.ReportBean;
import oracle.sysman.emo.util.workload.WorkloadFiltersUIDataSource;

public class ReplayController extends CaptureReplayBaseController implements ReplayConstants
{
  private static final Logger s_logger = Logger.getLogger("db.util.workload");

  private void onPrevPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    if (DBJobParams.pageNames[278].equals(pageName))
    {
      ReplayBean bean = (ReplayBean)getBean(pageInfo);

      // Once clients are being waited for, stepping back is refused. Only an info message is shown
      // and the replay is left untouched.
      if (bean.isWaitingForClients())
      {
        // tell user that no further backstepping is allowed
        ResourceBundle bundle = ResourceBundle.getBundle(ReplayMsg.class.getName(), request.getLocale());
        Hashtable errors = new Hashtable();
        errors.put("mainText", bundle.getString("NO_PREVIOUS_STEP"));
        setMessage(request, "info", errors);
      }
      else
      {
        // going back to an earlier page: stop the replay and clean out its replay info
        try
        {
          // The flag is set first, so it stays set even if one of the database calls below throws.
          bean.setInitialOptionsUpdated(true);

          // The replay is stopped before its info is deleted. The id is looked up by the bean's
          // replay name, so the name must still match the stored replay.
          ReplayBean.stopReplay(bean.getTargetConnection());
          int replayId = ReplayBean.getReplayIdByName(bean.getTargetConnection(), bean.getReplayName());
          ReplayBean.deleteReplayInfo(bean.getTargetConnection(), replayId);
        }
        catch (SQLException sqle)
        {
          Hashtable errors = new Hashtable();
          errors.put("mainText", sqle.getMessage());
          setMessage(request, "error", errors);
        }
      }
    }
  }

  private void handlePageDirectoryObject(PageInfo pageInfo, Hashtable errors)
  {
    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
    replayBean.validatePickDirectory(errors);

    // create replay subdirectories for a consolidated replay
    if (replayBean.isConsolidatedReplay())
    {
      try
      {
        createConsolidatedSubdirectories(pageInfo);
      }
      catch (SQLException sqle)
      {
        // A null errors table is replaced locally so the SQL message has somewhere to go. The
        // caller still holds its own reference.
        if (errors == null)
        {
          errors = new Hashtable();
        }
        errors.put("mainText", sqle.getMessage());
      }
    }
    else if ( (errors != null)
         && errors.isEmpty()
         && (replayBean.getCaptureId() < 0) )
    {
      // no capture found in the chosen directory
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
      errors.put("mainText", workloadBundle.getString("MESSAGE_INVALID_REPLAY_DIRECTORY"));
    }
  }

  /**
   * Validates the initial replay options and records the STS creation choice.
   */
  private void handlePageInitialOptions(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ReplayBean bean = (ReplayBean)getBean(pageInfo);
    bean.validateInitialOptions(errors);
    if (errors != null && !errors.isEmpty())
    {
      setValidationError(request, errors);
    }
    // The STS choice is recorded even when validation fails, so the submitted value is kept when
    // the page is redisplayed.
    bean.setCreateSts(request.getParameter("createSts"));
  }

  private void onSubmitPageCustomizeOptions(PageInfo pageInfo, Hashtable errors)
  {
    ReplayInfoConnectionsUIDataSource connectionsBean =
      (ReplayInfoConnectionsUIDataSource)getReplayInfoConnectionsBean(pageInfo);
    ReplayInfoParametersUIDataSource parametersBean =
      (ReplayInfoParametersUIDataSource)getReplayInfoParametersBean(pageInfo);
    // Old connection errors are cleared before binding, so only errors from this submission
    // remain.
    connectionsBean.clearErrors();
    HttpServletRequest request = pageInfo.getServletRequest();
    BeanUtils.setPropertiesFromRequest(connectionsBean, request, errors);
    BeanUtils.setPropertiesFromRequest(parametersBean, request, errors);
  }

  private void onSubmitPagePrepareClients(PageInfo pageInfo, Hashtable errors)
  {
    ReplayClientHostsUIDataSource replayClientHostsBean =
      (ReplayClientHostsUIDataSource)getReplayClientHostsBean(pageInfo);
    // The chosen row is reset before binding. A row is then set only if this request carries one.
    replayClientHostsBean.setChosenRow(-1);
    HttpServletRequest request = pageInfo.getServletRequest();
    BeanUtils.setPropertiesFromRequest(replayClientHostsBean, request, errors);
    // Selections are not applied when binding reported errors.
    if (errors != null && !errors.isEmpty())
    {
      return;
    }

    // single selection comes as an index, multiple selection from the table data set
    String selected = request.getParameter("replayClientHostsUIDataSource:selected");
    // A non-empty selected parameter is a single index. Without it, the multi-select indices are
    // read from the table data set.
    if (selected != null && selected.length() > 0)
    {
      try
      {
        replayClientHostsBean.setSelectedIndex(Integer.parseInt(selected));
      }
      catch (NumberFormatException nfx)
      {
        // An unparsable index is only logged, and the previous selection stays as it was.
        s_logger.severe("unable to parse parameter replayClientHostsUIDataSource:selected[value: " + selected
                        + "] as a number", new Object[0]);
      }
    }
    else
    {
      ServletRequestDataSet dataSet = new ServletRequestDataSet(request, "replayClientHostsUIDataSource");
      int[] selections = SelectionUtils.getSelectedIndices(dataSet);
      replayClientHostsBean.setSelections(selections);
    }
  }

  private void onSubmitPageWaitClients(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    ClientConnectionsUIDataSource clientConnectionsBean =
      (ClientConnectionsUIDataSource)getClientConnectionsBean(pageInfo);
    if ("viewReplayClientOutput".equals(event))
    {
      // The chosen row is reset only for the client output event, so binding decides which
      // client's output is shown.
      clientConnectionsBean.setChosenRow(-1);
    }
    BeanUtils.setPropertiesFromRequest(clientConnectionsBean, pageInfo.getServletRequest(), errors);
  }

  private void onSubmitPageClientHostsSelection(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ReplayClientHostsUIDataSource replayClientHostsSelectionBean =
      (ReplayClientHostsUIDataSource)getReplayClientHostsSelectionBean(pageInfo);
    // Reset before binding, so this flag is false unless the current request sets it.
    replayClientHostsSelectionBean.setDetectedClientHostsOnly(false);
    BeanUtils.setPropertiesFromRequest(replayClientHostsSelectionBean, request, errors);
    if (errors != null && !errors.isEmpty())
    {
      return;
    }
    ServletRequestDataSet dataSet = new ServletRequestDataSet(request, "replayClientHostsSelectionUIDataSource");
    int[] selections = SelectionUtils.getSelectedIndices(dataSet);
    replayClientHostsSelectionBean.setSelections(selections);
  }

  private void onSubmitPageClientHostsConfiguration(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ReplayClientHostsConfigUIDataSource replayClientHostsConfigBean =
      (ReplayClientHostsConfigUIDataSource)getReplayClientHostsConfigBean(pageInfo);
    BeanUtils.setPropertiesFromRequest(replayClientHostsConfigBean, request, errors);
    if (errors != null && !errors.isEmpty())
    {
      return;
    }
    ServletRequestDataSet dataSet = new ServletRequestDataSet(request, "replayClientHostsConfigUIDataSource");
    int[] selections = SelectionUtils.getSelectedIndices(dataSet);
    replayClientHostsConfigBean.setSelections(selections);
  }

  private void handlePageCustomizeOptions(PageInfo pageInfo, Hashtable errors)
  {
    ReplayInfoConnectionsUIDataSource connectionsBean =
      (ReplayInfoConnectionsUIDataSource)getReplayInfoConnectionsBean(pageInfo);
    ReplayInfoParametersUIDataSource parametersBean =
      (ReplayInfoParametersUIDataSource)getReplayInfoParametersBean(pageInfo);
    connectionsBean.validate(pageInfo, errors);
    parametersBean.validate(pageInfo, errors);
    if (errors != null && !errors.isEmpty())
    {
      setValidationError(pageInfo.getServletRequest(), errors);
    }
  }

  private void handlePagePrepareClients(PageInfo pageInfo, Hashtable errors)
  {
    ReplayInfoParametersUIDataSource parametersBean =
      (ReplayInfoParametersUIDataSource)getReplayInfoParametersBean(pageInfo);
    ReplayInfoConnectionsUIDataSource connectionsBean =
      (ReplayInfoConnectionsUIDataSource)getReplayInfoConnectionsBean(pageInfo);
    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
    ReplayClientHostsDataSource clientHosts = replayBean.getReplayClientHostsDataSource();
    clientHosts.validate(errors);
    // Preparation starts only when client host validation added no errors. A null table also
    // counts as no errors.
    if (errors == null || errors.isEmpty())
    {
      // prepare the replay in a background process
      HttpServletRequest request = pageInfo.getServletRequest();
      PrepareReplayThread prepareReplayThread =
        new PrepareReplayThread(replayBean, parametersBean, connectionsBean, clientHosts);
      SimpleProcessBean processBean = new SimpleProcessBean(request.getLocale(), prepareReplayThread);
      // The process id is stored on the bean before processing starts, so later requests can find
      // this process.
      replayBean.setPrepareProcessId(processBean.getProcessId());
      ResourceBundle bundle = ResourceBundle.getBundle(ReplayMsg.class.getName(), request.getLocale());
      processBean.addStep(bundle.getString("PROMPT_PREPARING_FOR_REPLAY"));
      EMConnection newConnection = null;
      try
      {
        newConnection = createEMConnection(pageInfo);
      }
      catch (SQLException sqle)
      {
        if (errors == null)
        {
          errors = new Hashtable();
        }
        errors.put("mainText", sqle.getMessage());
        setMessage(request, "error", errors);
        // Returning here means the process is never started and never placed in the process table,
        // so nothing is left to poll.
        return;
      }
      processBean.setEMConnection(newConnection);
      processBean.startProcessing();
      Hashtable processTable = (Hashtable)getProcessTable(pageInfo);
      // Registering the process by its id lets later requests look up and track the running
      // preparation.
      processTable.put(processBean.getProcessId(), processBean);
      request.setAttribute("processId", processBean.getProcessId());
      request.setAttribute("processBean", processBean);
      request.setAttribute("waitForClientsStatus", bundle.getString("PROMPT_PREPARING_FOR_REPLAY"));
      // Test-console flows drop the target host credentials segment once preparation has been
      // started.
      if (replayBean.isFromTestConsole())
      {
        replayBean.getWorkloadCredentialsBean().resetTargetHostCredsSegmentBean();
      }
    }
  }

  private void handlePageWaitClients(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
    ClientConnectionsDataSource connectionsBean = replayBean.getClientConnectionsDataSource();
    // With a null errors table no message is shown. Otherwise the message is an info while clients
    // are still awaited, and an error once waiting has stopped.
    if (errors != null && !connectionsBean.isEveryClientConnected())
    {
      boolean stillWaiting = replayBean.isWaitingForClients();
      errors.put("mainText",
                 ResourceBundle.getBundle(ReplayMsg.class.getName(), request.getLocale())
                 .getString(stillWaiting ? "STILL_WAITING_FOR_CONNECTIONS" : "NOT_READY_FOR_REPLAY"));
      setMessage(request, stillWaiting ? "info" : "error", errors);
    }
    // Job parameters are validated only for test-console replays, and only after every client has
    // connected.
    if (replayBean.isFromTestConsole() && connectionsBean.isEveryClientConnected())
    {
      replayBean.validateJobParameters(errors);
      if (errors != null && !errors.isEmpty())
      {
        setValidationError(request, errors);
      }
    }
  }

  protected String processAwrSqlReport(PageInfo pageInfo, int replayId, String sqlId)
  {
    // Stays null when the lookup throws. The error is only logged, and the user then sees the
    // NO_REPORT message.
    long[] dbInstance = null;
    try
    {
      dbInstance = ReplayBean.getReplayDbInstanceBySqlId
        (getEMConnection(pageInfo), replayId, sqlId);
    }
    catch (SQLException sqle)
    {
      s_logger.severe
        ("Failed to get database instance for SQL ID " + sqlId + " in replay " + replayId,
         sqle);
    }
    String reportURL = null;
    if ( (dbInstance != null)
         && (dbInstance.length >= 1) )
    {
      ReportBean reportBean = (ReportBean)getReportBean(pageInfo);
      reportURL =
        reportBean.getAwrSqlReportURL(pageInfo, dbInstance[0], dbInstance[1], sqlId);

      // When a non-empty report URL is built, the page forwards to it and null is returned, so no
      // view is rendered. Every other path falls through to the NO_REPORT message below.
      if ( (reportURL != null) &&
           (reportURL.length() >= 1) )
      {
        setPageForward(pageInfo, new PageForward(getNoAdfWrapperUrl(reportURL), true));
        return null;
      }
    }
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable errors = new Hashtable();
      ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
      errors.put("mainText", workloadBundle.getString("NO_REPORT"));
      setMessage(request, "info", errors);
    }

    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
    // Clears any earlier report so the report view does not show stale content together with the
    // NO_REPORT message.
    replayBean.setWorkloadReport(null);
    replayBean.setWorkloadReportSaveRendered(false);

    return "/database/workload/viewWorkloadReport";
  }

  /**
   * Shows an error and forwards to the cancel URL if a replay is currently running.
   */
  private boolean warnIfReplayRunning(PageInfo pageInfo)
  {
    // Also returns false when the running check throws. The caller then goes on as if no replay
    // were running.
    boolean warned = false;

    try
    {
      if (ReplayBean.isReplayRunning(getEMConnection(pageInfo)))
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = new Hashtable();
        ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
        errors.put("mainText", resourceBundle.getString("REPLAY_CURRENTLY_RUNNING"));
        setMessage(request, "error", errors);
        // The forward sends the user to the cancel URL, away from the requested page.
        setPageForward(pageInfo, new PageForward(getCancelURL(pageInfo), true));
        warned = true;
      }
    }
    catch (SQLException sqle)
    {
      s_logger.severe("ReplayController: warnIfReplayRunning(): ", sqle);
    }

    return warned;
  }

  private void prepareReplayInfoTabs(PageInfo pageInfo, boolean editable)
  {
    // tab-specific settings are only performed for the relevant beans.
    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
    int selectedTabIndex = replayBean.getReplayInfoTabsSelectedIndex();
    // Tab 1 holds connections, tab 2 parameters and tab 3 filters. Any other index changes nothing
    // here.
    if (1 == selectedTabIndex)
    {
      ReplayInfoConnectionsUIDataSource connectionsBean =
        (ReplayInfoConnectionsUIDataSource)getReplayInfoConnectionsBean(pageInfo);
      connectionsBean.setBlockSize(5);
      connectionsBean.setEditable(editable);
    }
    else if (2 == selectedTabIndex)
    {
      ReplayInfoParametersUIDataSource parametersBean =
        (ReplayInfoParametersUIDataSource)getReplayInfoParametersBean(pageInfo);
      parametersBean.setEditable(editable);
      // An editable parameters table shows 25 rows per block and a read-only one shows 10.
      parametersBean.setBlockSize(editable ? 25 : 10);
    }
    else if (3 == selectedTabIndex)
    {
      // The filters tab works on replay filters, so capture filters are switched off when it is
      // prepared.
      replayBean.setUseCaptureFilters(false);

      WorkloadFiltersUIDataSource filtersBean =
        (WorkloadFiltersUIDataSource)getWorkloadFiltersBean(pageInfo);
      filtersBean.setEditable(editable);
    }
  }

  private void populateReplayInfoTabs(PageInfo pageInfo, int replayId)
    throws SQLException
  {
    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
    ReplayedWorkloadBean replayedWorkloadBean = (ReplayedWorkloadBean)getReplayedWorkloadBean(pageInfo);
    CapturedWorkloadBean capturedWorkloadBean = (CapturedWorkloadBean)getCapturedWorkloadBean(pageInfo);

    // assign the replay id only when one has been given
    if (replayId > -1)
      replayedWorkloadBean.setId(replayId);
    replayedWorkloadBean.populate(pageInfo);

    String captureName = capturedWorkloadBean.getName();
    // The capture summary is loaded only when no capture name is known yet and the replay points
    // to a positive capture id.
    if ( (captureName == null) &&
         (replayedWorkloadBean.getCaptureId() > 0) )
    {
      // populate capture bean name
      replayBean.setCaptureId(replayedWorkloadBean.getCaptureId());
      try
      {
        replayBean.populateCaptureSummary(pageInfo);

        captureName = capturedWorkloadBean.getName();
      }
      catch (SQLException sqle)
      {
        Hashtable errors = new Hashtable();
        errors.put("mainText", sqle.getMessage());
        // A failed capture lookup is shown to the user. Population goes on without a capture name.
        setMessage(pageInfo.getServletRequest(), "error", errors);
      }
    }

    if (captureName != null)
    {
      replayedWorkloadBean.setCaptureName(capturedWorkloadBean.getName());
    }

    // tab-specific sub-beans are only populated for the relevant tabs.
    int selectedTabIndex = replayBean.getReplayInfoTabsSelectedIndex();
    // Only tab 0 fills the statistics comparison and divergence beans, to avoid queries for tabs
    // that are not shown.
    if (0 == selectedTabIndex)
    {
      ReplayStatisticsComparisonUIDataSource statisticsComparisonBean =
        (ReplayStatisticsComparisonUIDataSource)getReplayStatisticsComparisonBean(pageInfo);
      statisticsComparisonBean.initialize(pageInfo, capturedWorkloadBean, replayedWorkloadBean);
      statisticsComparisonBean.populate(pageInfo);

      if (replayBean.isShowReplayDivergence())
      {
        ReplayStatisticsDivergenceUIDataSource statisticsDivergenceBean =
          (ReplayStatisticsDivergenceUIDataSource)getReplayStatisticsDivergenceBean(pageInfo);
        HashMap properties = new HashMap();
        // The replay id is put on the divergence bean and in its URL only when it is known.
        if (replayId > -1)
        {
          statisticsDivergenceBean.setReplayId(replayId);
          properties.put("replayId", Integer.toString(replayId));
        }
        try
        {
          HttpServletRequest request = pageInfo.getServletRequest();
          properties.put("event", "queryDivergenceDetails");
          properties.put("cancelURL", getCancelURL(pageInfo));
          // The base URL carries the queryDivergenceDetails event and the cancel URL, plus the
          // target and type parameters copied from the current request.
          statisticsDivergenceBean.setReplayDivergenceBaseUrl
            (ParamUtil.appendParams
             (URLUtil.getURL(request.getContextPath() + "/console/database/workload/replay", properties),
              "target,type", request));
          statisticsDivergenceBean.setReplayDbVersion(replayedWorkloadBean.getDbVersion());
          statisticsDivergenceBean.populate(pageInfo);

          // User calls are set only after populate succeeds. A SQL failure skips them and is only
          // logged as a warning.
          statisticsDivergenceBean.setUserCalls(replayedWorkloadBean.getUserCalls());
        }
        catch (SQLException sqle)
        {
          s_logger.warning(sqle.getMessage(), sqle);
        }
      }//of if showReplayDivergence
    }
  }//of populateReplayInfoTabs


  /**
   * Also refreshes the replay history for the newly chosen capture.
   */
  @Override
  protected void doSelectCapture(PageInfo pageInfo, CaptureReplayBaseBean baseBean)
  {
    super.doSelectCapture(pageInfo, baseBean);

    // A negative selection means no capture was chosen, so the replay history is left as it is.
    if (baseBean.getSelectedCapture() > -1)
    {
      // refresh the replay history with the replays of the newly chosen capture
      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = request.getParameter("pageName");

      // The history is refreshed only on the target workload selection page.
      if ("/database/workload/selectTargetWorkload".equals(pageName))
      {
        ReplayBean replayBean = (ReplayBean)baseBean;
        ReplaysUIDataSource replayHistoryBean =
          (ReplaysUIDataSource)getReplayHistoryBean(pageInfo);
        replayHistoryBean.setCaptureId(replayBean.getCapturedWorkloadBean().getId());

        try
        {
          replayHistoryBean.populate(pageInfo);
          ReplayedWorkloadBean replay = getSelectedReplay(pageInfo, replayHistoryBean);
          if (replay != null)
          {
            replayBean.selectReplay(replay);

            // refresh the selected replay from the repository
            replay.synchronizeReplay(getRepositoryConnection(pageInfo, false),
                                     replayBean.getCapturedWorkloadBean());
          }
        }
        catch (SQLException sqlx)
        {
          Hashtable errors = new Hashtable();
          errors.put("mainText", sqlx.getMessage());
          setMessage(request, "error", errors);
        }
      }//of if selectTargetWorkload
    }//of if capture selected
  }
}//of ReplayController
