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
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.page.msg.MessageUtil;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.workload.ClientConnectionsUIDataSource;
import oracle.sysman.emo.util.workload.ReplayBean;
import oracle.sysman.emo.util.workload.ReplayClientHostsUIDataSource;
import oracle.sysman.emo.util.workload.ReplayConstants;
import oracle.sysman.emo.util.workload.ReplayDivergingStatement;
import oracle.sysman.emo.util.workload.ReplayedWorkloadBean;
import oracle.sysman.emo.util.workload.ReplaysUIDataSource;
import oracle.sysman.emo.util.workload.ReportBean;

/**
 * Page controller for workload replay: dispatches callbacks, refreshes and view actions to replay
 * pages, the monitor, the preprocess wizard and background process wait pages. Page names come
 * from fixed indexes into DBJobParams.pageNames (267, 271, 272, 277, 278, 280).
 */
public class ReplayController extends CaptureReplayBaseController
    implements ReplayConstants
{
    private static final Logger s_logger = Logger.getLogger("db.util.workload");

    /**
     * Handle the callback for all pages.
     */
    protected String handleCallback(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        // Requests for pages outside the workload pages go back to the cancel URL.
        if (pageName != null && !isValidWorkloadPageName(pageName)) {
            setPageForward(pageInfo, new PageForward(getCancelURL(pageInfo), true));
            return null;
        }
        onSubmitForm(pageInfo);

        // Replay details page. An active replay is redirected to the monitor; otherwise report
        // fields are bound from the request and the info tabs and report are repopulated.
        if (DBJobParams.pageNames[280].equals(pageName)) {
            ReplayBean replayBean = (ReplayBean) getBean(pageInfo);
            if (replayBean.isReplayActive()) {
                // the replay is active, so show the monitor page instead
                String baseURL = URLUtil.getURL(request.getContextPath() + getReplayMonitorURL(),
                                                null);
                setPageForward(pageInfo, new PageForward(ParamUtil.appendParams(baseURL,
                                                                                "target,type",
                                                                                request),
                                                         true));
                // Cleared after the forward is set, so the monitor page opens without the summary
                // view.
                replayBean.setShowReplaySummary(false);
                return null;
            }

            ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
            Hashtable errors = new Hashtable();
            // Binding errors are shown but do not stop the page from loading; a later SQL failure
            // adds to the same error table before it is shown again.
            BeanUtils.setPropertiesFromRequest(reportBean, request, errors);
            if (!errors.isEmpty()) {
                setMessage(request, "error", errors);
            }

            try {
                ReplayedWorkloadBean replayedWorkloadBean =
                    (ReplayedWorkloadBean) getReplayedWorkloadBean(pageInfo);
                populateReplayInfoTabs(pageInfo, replayedWorkloadBean.getId());

                replayBean.populateReport(pageInfo);
            } catch (SQLException sqle) {
                errors.put("mainText", sqle.getMessage());
                setMessage(request, "error", errors);
            }
        } else if (DBJobParams.pageNames[271].equals(pageName)) {
            ReplayBean bean = (ReplayBean) getBean(pageInfo);
            if ("preprocess".equals(request.getParameter("callback"))) {

                // A null pick directory means no directory was chosen, so the callback falls
                // through and the page name is returned unchanged.
                String pickDirectory = bean.getPickDirectory();
                if (pickDirectory != null) {
                    Map properties = new HashMap();
                    int pageNameIndex = 272;
                    // The train sequence is looked up for page 272 and sent both as the goto value
                    // and as pageSeq, so the preprocess wizard opens on that step.
                    int pageSeq = PreprocessController.getTrainPageSequence(272);
                    properties.put("event", "goto");
                    properties.put("value", Integer.toString(pageSeq));
                    properties.put("source", "tableNav");
                    properties.put("pageSeq", Integer.toString(pageSeq));
                    // Stores the page index on the preprocess controller before forwarding, so
                    // that controller resumes on page 272 rather than its own current step.
                    setPageNameIndex(pageInfo, PreprocessController.class, 272);
                    properties.put("pageName", DBJobParams.pageNames[pageNameIndex]);
                    // Copying is skipped because the chosen directory is passed straight through
                    // as pickDirectory.
                    properties.put("workloadCopyNeeded", Boolean.FALSE.toString());

                    properties.put("captureId", Integer.toString(bean.getCaptureId()));
                    properties.put("pickDirectory", pickDirectory);
                    properties.put("wizardMode", Boolean.TRUE.toString());

                    String baseURL =
                        URLUtil.getURL(request.getContextPath() + "/console/database/workload/preprocess",
                                       properties);
                    setPageForward(pageInfo,
                                   new PageForward(ParamUtil.appendParams(baseURL,
                                                                          "target,type",
                                                                          request),
                                                   true));
                    return null;
                }
            } else {
                try {

                    // Any other callback on this page abandons a replay still waiting for clients:
                    // stop it, then delete its record by name. The id is looked up after the stop,
                    // so the replay is still known by name when it is deleted.
                    if (ReplayBean.isWaitingForClients(bean.getTargetConnection())) {
                        ReplayBean.stopReplay(bean.getTargetConnection());

                        int replayId =
                            ReplayBean.getReplayIdByName(bean.getTargetConnection(),
                                                         bean.getReplayName());

                        ReplayBean.deleteReplayInfo(bean.getTargetConnection(),
                                                    replayId);
                    }
                } catch (SQLException sqle) {
                    Hashtable errors = new Hashtable();
                    errors.put("mainText", sqle.getMessage());
                    setMessage(request, "error", errors);
                }
            }
        } else if ("/database/workload/replayDivergingStatement".equals(pageName)) {
           // replayId and callCounter must be present and numeric; a missing or malformed value
           // throws NumberFormatException out of this handler.
           int replayId = Integer.valueOf(request.getParameter("replayId"));
           String streamId = request.getParameter("streamId");
           int callCounter = Integer.valueOf(request.getParameter("callCounter"));
           ReplayDivergingStatement diverger = _getDivergingStatement(pageInfo, replayId, streamId, callCounter);
           // A diverging statement is still shown when it carries an exception; the exception
           // message is added as an error above it.
           if (diverger != null) {
               request.setAttribute("divergingStatement", diverger);
               Exception x = diverger.getException();
               if (x != null) {
                   Hashtable errors = new Hashtable();
                   errors.put("mainText", x.getMessage());
                   setMessage(request, "error", errors);
               }
           }
        }

        return pageName;
    }

    /**
     * Handles refresh requests for the replay pages and for running
     * background processes.
     */
    protected String handleRefresh(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String processId = request.getParameter("processId");
        ReplayBean replayBean = (ReplayBean) getBean(pageInfo);
        // With no processId, the refresh is for a page; with one, it is routed to the handler that
        // owns that process id, and any unmatched id goes to the report process handler.
        if (processId == null || "".equals(processId)) {
            String pageName = request.getParameter("pageName");
            if (DBJobParams.pageNames[280].equals(pageName)) {
                return handleRefreshReplayDetails(pageInfo);
            } else if ("/database/workload/replayDivergingStatement".equals(pageName)) {
               int replayId = Integer.valueOf(request.getParameter("replayId"));
               String streamId = request.getParameter("streamId");
               int callCounter = Integer.valueOf(request.getParameter("callCounter"));
               String iterationId = request.getParameter("iterationId");
               ReplayDivergingStatement diverger = _getDivergingStatement(pageInfo, replayId, streamId, callCounter);
               // There is no null check here, unlike the callback path, so a null result from
               // _getDivergingStatement throws NullPointerException.
               diverger.setIterationId(iterationId);
               request.setAttribute("divergingStatement", diverger);
               return pageName;
            } else {
                int currentPageNameIndex = getPageNameIndex(pageInfo);
                // -1 means no page index has been stored yet, which is treated like the
                // wait-for-clients page (278).
                if (currentPageNameIndex == 278 ||
                    currentPageNameIndex == -1) {
                    try {
                        if (DBJobParams.pageNames[278].equals(pageName)) {
                            // While clients are awaited, the connection table is repopulated and
                            // the start-clients prompt shown; once waiting has ended, the user
                            // goes back to the cancel URL.
                            if (ReplayBean.isWaitingForClients(replayBean.getTargetConnection())) {


                                ClientConnectionsUIDataSource dataSource =
                                    (ClientConnectionsUIDataSource) getClientConnectionsBean(pageInfo);
                                dataSource.populate(pageInfo);
                                request.setAttribute("waitForClientsStatus",
                                                     ResourceBundle.getBundle(ReplayMsg.class.getName(),
                                                                              request.getLocale()).getString("PROMPT_CLIENTS_START_NOW"));
                            } else {
                                setPageForward(pageInfo,
                                               new PageForward(getCancelURL(pageInfo),
                                                               true));
                                return null;
                            }
                        }
                    } catch (SQLException sqle) {
                        request = pageInfo.getServletRequest();
                        Hashtable errors = new Hashtable();
                        errors.put("mainText", sqle.getMessage());
                        setMessage(request, "error", errors);
                    }
                } else {
                    if (currentPageNameIndex == 277) {
                        try {
                            ReplayClientHostsUIDataSource dataSource = (ReplayClientHostsUIDataSource) getReplayClientHostsBean(pageInfo);
                            dataSource.refresh(pageInfo);
                        } catch (SQLException sqle) {
                            Hashtable errors = new Hashtable();
                            errors.put("mainText", sqle.getMessage());
                            setMessage(request, "error", errors);
                        }
                    }
                    // Every other stored index is refreshed in place; only page 277 has data
                    // reloaded first.
                    return DBJobParams.pageNames[currentPageNameIndex];
                }
            }
        } else if (processId.equals(replayBean.getProcessingId())) {
            return handleRefreshProcessing(pageInfo);
        } else if (processId.equals(replayBean.getCopyWorkloadDirectoryProcessId())) {
            return handleRefreshCopyWorkloadDirectory(pageInfo);
        } else if (processId.equals(replayBean.getPrepareProcessId())) {
            return handleRefreshPrepare(pageInfo);
        } else {
            return handleRefreshProcessReport(pageInfo);
        }
        // Reached only from the 278/-1 branch when it does not return null; all other branches
        // return earlier.
        return super.handleRefresh(pageInfo);
    }

    /**
     * The user changed the refresh interval in the UI when viewing this page.
     * Jump to the appropriate page's handle refresh method.
     */
    protected String handleChangeRefreshChoice(PageInfo pageInfo)
        throws ServletException, IOException
    {
        // The base class picks the destination; only the replay details page needs extra handling,
        // because its refresh is served by the monitor.
        String destination = super.handleChangeRefreshChoice(pageInfo);
        if (DBJobParams.pageNames[280].equals(destination)) {
            return handleRefreshReplayDetails(pageInfo);
        }
        return destination;
    }

    /**
     * Handles the refresh callback for the processing page.
     *
     * Keeps the processing page while the process runs; once it has ended,
     * redirects to the errorURL or successURL as appropriate.
     */
    protected String handleRefreshProcessing(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable processTable = (Hashtable) getProcessTable(pageInfo);
        String processId = request.getParameter("processId");
        SimpleProcessBean processBean = null;
        if (processId != null) {
            processBean = (SimpleProcessBean) processTable.get(processId);
        }

        // A process that is still running, not cancelled and without errors keeps the wait page,
        // with the bean passed for progress display.
        if (processBean != null &&
            !processBean.processingDone() &&
            !processBean.processingCancelled() &&
            !processBean.encounterErrors()) {
            request.setAttribute("processBean", processBean);
            return "/database/workload/processing.jsp";
        }

        if (processBean != null) {
            // On the first refresh after completion, while still on processing.jsp, the redirect
            // page is shown and the process stays in the table. The next refresh then reaches the
            // cleanup below.
            if ("/database/workload/processing.jsp".equals(request.getParameter("pageName"))) {
                request.setAttribute("processBean", processBean);
                return "/database/instance/simpleProcessRedirect.jsp";
            }

            ReplayBean replayBean = (ReplayBean) getBean(pageInfo);
            // remove this process from the process table
            processTable.remove(processId);
            replayBean.setProcessingId(null);

            String messageText = null;
            String messageType = null;

            // process finished or cancelled. Go to the errorURL
            // or successURL as appropriate
            if (processBean.getError() != null) {
                // Callers from the test console get the error as a destination page message
                // instead of an inline message.
                if (!replayBean.isFromTestConsole()) {
                    Hashtable errors = new Hashtable();
                    errors.put("mainText", processBean.getError());
                    setMessage(request, "error", errors);
                }
                if (processBean.getErrorURL() != null) {
                    setPageForward(pageInfo,
                        new PageForward(processBean.getErrorURL(), true));

                    // The started-replay confirmation is consumed once: it is reset here so a
                    // later monitor visit does not show it again.
                    if (replayBean.isConfirmReplayStarted() &&
                        replayBean.isFromTestConsole()) {
                        replayBean.setConfirmReplayStarted(false);
                        messageText = processBean.getError();
                        messageType = "error";
                    }
                }
            } else if (processBean.getSuccessURL() != null){
                setPageForward(pageInfo,
                    new PageForward(processBean.getSuccessURL(), true));

                if (replayBean.isConfirmReplayStarted() && replayBean.isFromTestConsole()) {
                    replayBean.setConfirmReplayStarted(false);
                    ResourceBundle bundle = ResourceBundle.getBundle(ReplayMsg.class.getName(),
                                                                     request.getLocale());
                    messageText = bundle.getString("REPLAY_STARTED");
                    messageType = "confirmation";
                }
            }
            // The message is attached to the destination page, since the current page is replaced
            // by the forward.
            if (messageText != null) {
                PageMsgBoxData msgData = new PageMsgBoxData();
                msgData.setSummaryMessageText(messageText);
                msgData.setMessageType(messageType);
                MessageUtil.setDestinationPageMsgBoxData(request, msgData);
            }
            return null;
        }
        // Also reached for an unknown or null processId.
        return "/database/workload/processing.jsp";
    }

    /**
     * Handle refresh for the prepare wait page: reports errors, or sets the
     * wait status shown while the replay is prepared and once the clients
     * can be started.
     */
    protected String handleRefreshPrepare(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        Hashtable processTable = (Hashtable) getProcessTable(pageInfo);
        String processId = request.getParameter("processId");
        SimpleProcessBean processBean = null;
        if (processId != null) {
            processBean = (SimpleProcessBean) processTable.get(processId);
        }

        if (processBean != null) {
            ReplayBean replayBean = (ReplayBean) getBean(pageInfo);

            // On error the process is dropped and the replay record is reloaded by name so the
            // page can show its state. A SQL failure there is only logged, so the process error is
            // still shown.
            if (processBean.encounterErrors()) {
                // remove this process from the process table
                processTable.remove(processId);
                replayBean.setPrepareProcessId(null);

                try {
                    ReplayedWorkloadBean replay =
                        replayBean.getReplayedWorkloadBean();
                    replay.setId(ReplayBean.getReplayIdByName(replayBean.getTargetConnection(),
                                 replayBean.getReplayName()));
                    replay.populate(pageInfo);
                }  catch (SQLException sqlx) {
                    s_logger.severe(sqlx.toString(), new Object[] {});
                }

                Hashtable errors = new Hashtable();
                errors.put("mainText", processBean.getError());
                setMessage(request, "error", errors);
            } else {
                ResourceBundle bundle = ResourceBundle.getBundle(ReplayMsg.class.getName(),
                                                                 request.getLocale());

                // On success the same cleanup and reload run, and the status changes to ask for
                // clients to be started.
                if (processBean.processingDone()) {
                    // remove this process from the process table
                    processTable.remove(processId);
                    replayBean.setPrepareProcessId(null);

                    try {
                        ReplayedWorkloadBean replay =
                            replayBean.getReplayedWorkloadBean();
                        replay.setId(ReplayBean.getReplayIdByName(replayBean.getTargetConnection(),
                                                                  replayBean.getReplayName()));
                        replay.populate(pageInfo);
                    }  catch (SQLException sqlx) {
                        s_logger.severe(sqlx.toString(), new Object[] { });
                    }

                    request.setAttribute("waitForClientsStatus",
                                         bundle.getString("PROMPT_CLIENTS_START_NOW"));
                } else {
                    request.setAttribute("waitForClientsStatus",
                                         bundle.getString("PROMPT_PREPARING_FOR_REPLAY"));
                    // While preparing, the process bean stays in the table and is exposed to the
                    // page for progress.
                    request.setAttribute("processBean", processBean);
                }
            }
        }

        return pageName;
    }

    // Forwards a refresh of the replay details page to the replay monitor.
    protected String handleRefreshReplayDetails(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // The cancelURL parameter is passed through as well as target and type, so the monitor can
        // return to where the user came from.
        String baseURL = URLUtil.getURL(request.getContextPath() + getReplayMonitorURL(),
                                        null);
        setPageForward(pageInfo, new PageForward(ParamUtil.appendParams(baseURL,
                                                                        "target,type,cancelURL",
                                                                        request),
                                                 true));
        return null;
    }

    /**
     * Handles the View action from the replay table on the main replay page.
     * Redirects the user to the replay details page to view the details of the
     * replay selected in the table.
     */
    protected String handleViewReplayHistoryDetails(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String selected = request.getParameter("replaysUIDataSource:selected");
        int row = -1;
        // The selected row is relative to the visible page of the table; the first visible row
        // index is added below to get the absolute row. For example, selection 2 with first
        // visible row 10 reads row 12.
        if (selected != null && !selected.equals("")) {
            ReplaysUIDataSource dataSource = (ReplaysUIDataSource)getReplayHistoryBean(pageInfo);
            if (dataSource != null) {
                row = Integer.parseInt(selected);
                dataSource.setSelectedIndex(row);
            }
        }
        String idString = request.getParameter("replayId");
        // A replayId parameter takes precedence; the table row is used only when none was given.
        if ((idString == null || "".equals(idString)) && row > -1) {
            ReplaysUIDataSource dataSource = (ReplaysUIDataSource)getReplayHistoryBean(pageInfo);
            if (dataSource != null) {
                row += dataSource.getIndexOfFirstVisibleRow();
                Integer idInteger = (Integer) dataSource.getDataAt(row, 0);
                if (idInteger != null) {
                    idString = idInteger.toString();
                }
            }
        }
        // With no id from either source, the current page is shown again without a redirect.
        if (idString == null || "".equals(idString)) {
            return request.getParameter("pageName");
        }
        ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
        try {
            // A report failure is shown as an error, but the redirect to the details page still
            // happens.
            replayBean.populateReport(pageInfo);
        } catch (SQLException sqle) {
            Hashtable errors = new Hashtable();
            errors.put("mainText", sqle.getMessage());
            setMessage(request, "error", errors);
        }
        // Details always open on the first tab; handleAnalyzeResults may change this afterwards.
        replayBean.setReplayInfoTabsSelectedIndex(0);
        HashMap properties = new HashMap();
        properties.put("replayId", idString);
        String nextPage = ParamUtil.appendParams(getViewReplayDetailsBaseURL(pageInfo),
                                                 properties);
        setPageForward(pageInfo, new PageForward(nextPage, true));
        return null;
    }

    /**
     * Shows the details of the replay given by the replayId parameter, or
     * the monitor page if that replay is the active one.
     */
    protected String handleViewReplayDetails(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String idString = request.getParameter("replayId");
        if (idString == null || idString.equals("")) {
            return request.getParameter("pageName");
        }
        int id = -1;
        try {
            id = Integer.parseInt(idString);
        } catch (NumberFormatException nfe) {
            Hashtable errors = new Hashtable();
            errors.put("mainText", nfe.getMessage());
            setMessage(request, "error", errors);
            return request.getParameter("pageName");
        }

        try {
            // An id matching the active replay shows the monitor instead; -1 from a bad parse
            // never gets this far.
            if (id == ReplayBean.getActiveReplayId(getEMConnection(pageInfo))) {
                ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
                replayBean.setShowReplaySummary(false);
                String baseURL = URLUtil.getURL(request.getContextPath() + getReplayMonitorURL(),
                                                null);
                setPageForward(pageInfo,
                               new PageForward(ParamUtil.appendParams(baseURL,
                                                                      "target,type,cancelURL",
                                                                      request),
                                               true));
                return request.getParameter("pageName");
            } else {
                ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
                // Cleared so the details page treats this replay as finished even if the bean was
                // last used for monitoring.
                replayBean.setReplayActive(false);
                replayBean.setMonitoringReplay(false);

                populateReplayInfoTabs(pageInfo, id);

                replayBean.populateReport(pageInfo);
            }
        } catch (SQLException sqle) {
            Hashtable errors = new Hashtable();
            errors.put("mainText", sqle.getMessage());
            setMessage(request, "error", errors);
        }

        return DBJobParams.pageNames[280];
    }

    /**
     * Handles the "Analyze Results" task.
     */
    protected String handleAnalyzeResultsHome(PageInfo pageInfo)
        throws ServletException, IOException
    {
        // A first entry, with no callback, starts from a fresh bean; fromGrid is only set when the
        // parameter is non-empty.
        onGotoTask(pageInfo, "ANALYZE_RESULTS");
        HttpServletRequest request = pageInfo.getServletRequest();
        String callback = request.getParameter("callback");
        if (callback == null || callback.length() < 1) {
            resetBean(pageInfo);
            String fromGrid = request.getParameter("fromGrid");
            ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
            if (fromGrid != null && fromGrid.length() > 0) {
                replayBean.setFromGrid(Boolean.valueOf(fromGrid));
            }
        }

        return DBJobParams.pageNames[267];
    }

    /**
     * Handles the display of the analyze results page.
     */
    protected String handleAnalyzeResults(PageInfo pageInfo)
        throws ServletException, IOException
    {
        String destination = handleViewReplayHistoryDetails(pageInfo);
        ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
        // Tab 4 is selected only when the diagnostic pack is available; otherwise the first tab
        // set by the view handler stays.
        if (replayBean.isDiagnosticPackAvailable()) {
            replayBean.setReplayInfoTabsSelectedIndex(4);
        }
        return destination;
    }

    /**
     * Handles the monitor callback.
     */
    protected String handleMonitor(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
        // A finished stop thread is detached after any error is reported, so its error is shown
        // once it occurs. The thread stays attached while it is still running.
        if (replayBean.getStopReplayThread() != null && replayBean.getStopReplayThread() instanceof StopReplayThread) {
            StopReplayThread stopReplayThread = (StopReplayThread)replayBean.getStopReplayThread();
            if (stopReplayThread.getException() != null
                && stopReplayThread.getException().getMessage() != null) {
                Hashtable errors = new Hashtable();
                errors.put("mainText", stopReplayThread.getException().getMessage());
                setMessage(request, "error", errors);
            }
            if (!stopReplayThread.isAlive()) {
                replayBean.setStopReplayThread(null);
            }
        }
        int replayId = -1;
        try {
            // If the lookup fails, replayId stays -1 and the page falls back to the last replayed
            // workload, if there is one.
            replayId = ReplayBean.getActiveReplayId(getEMConnection(pageInfo));
        } catch (SQLException sqle) {
            Hashtable errors = new Hashtable();
            errors.put("mainText", sqle.getMessage());
            setMessage(request, "error", errors);
        }
        ReplayedWorkloadBean replayedWorkloadBean = (ReplayedWorkloadBean) getReplayedWorkloadBean(pageInfo);
        // With neither an active replay nor a loaded one, there is nothing to monitor, so the user
        // is sent back.
        if (replayId < 0 && replayedWorkloadBean.getId() < 0) {
            replayBean.setConfirmReplayStarted(false);
            setPageForward(pageInfo, new PageForward(getCancelURL(pageInfo), true));
            return null;
        }

        // Read before the active flag is updated, so a replay that has just ended can be told
        // apart and its error message shown once.
        boolean wasActive = replayBean.isSetToActive();
        replayBean.setReplayActive(replayId > -1);
        replayBean.setMonitoringReplay(true);
        try {
            populateReplayInfoTabs(pageInfo, replayId);
            // The report is built only for a finished replay; an active one shows live tabs only.
            if (!replayBean.isReplayActive()) {
                replayBean.populateReport(pageInfo);
            }
        } catch (SQLException sqle) {
            Hashtable errors = new Hashtable();
            errors.put("mainText", sqle.getMessage());
            setMessage(request, "error", errors);
        }
        if (replayBean.isReplayActive()) {
            try {
                int clientAlertCount = ReplayBean.getActiveReplayClientAlertCount(getEMConnection(pageInfo));
                if (clientAlertCount > 0) {
                    ResourceBundle bundle = ResourceBundle.getBundle(ReplayMsg.class.getName(),
                                                                     request.getLocale());
                    Hashtable errors = new Hashtable();
                    errors.put("mainText", bundle.getString("REPLAY_CLIENT_RESOURCE_ALERT"));
                    setMessage(request, "warning", errors);
                }
            } catch (SQLException sqle) {
                Hashtable errors = new Hashtable();
                errors.put("mainText", sqle.getMessage());
                setMessage(request, "error", errors);
            }
        } else if (wasActive) {
            String errorMessage = replayedWorkloadBean.getErrorMessage();
            if (errorMessage != null && errorMessage.length() > 0) {
                Hashtable errors = new Hashtable();
                errors.put("mainText", errorMessage);
                setMessage(request, "error", errors);
            }
        }
        // The confirmation is shown on the monitor page once, then cleared.
        if (replayBean.isConfirmReplayStarted()) {
            ResourceBundle bundle = ResourceBundle.getBundle(ReplayMsg.class.getName(),
                                                             request.getLocale());
            request.setAttribute("jobStatusMessageRendered", String.valueOf(true));
            request.setAttribute("jobStatusMessage",
                                 bundle.getString("REPLAY_STARTED"));
            replayBean.setConfirmReplayStarted(false);
        }
        return DBJobParams.pageNames[280];
    }
}
