package oracle.sysman.db.util.workload;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.util.workload.CaptureStatisticsComparisonUIDataSource;
import oracle.sysman.emo.util.workload.CapturedWorkloadBean;
import oracle.sysman.emo.util.workload.ReplayBean;
import oracle.sysman.emo.util.workload.ReplayConstants;
import oracle.sysman.emo.util.workload.ReplaysUIDataSource;
import oracle.sysman.emo.util.workload.ReportBean;
import oracle.sysman.emo.util.workload.WorkloadFiltersUIDataSource;

/**
 * Replay a workload capture.
 */
public class ReplayController
    extends CaptureReplayBaseController
    implements ReplayConstants
{
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        HttpServletRequest sr = pageInfo.getServletRequest();
        String pageName = sr.getParameter("pageName");
        Hashtable errors = new Hashtable();

        // Page-specific validation runs before the shared base validation, so errors from these
        // pages stop processing before the base class or bean binding sees the request.
        if (DBJobParams.pageNames[276].equals(pageName))
        {
            onSubmitPageCustomizeOptions(pageInfo, errors);
        }
        else if (DBJobParams.pageNames[277].equals(pageName))
        {
            onSubmitPagePrepareClients(pageInfo, errors);
        }
        else if (DBJobParams.pageNames[278].equals(pageName))
        {
            onSubmitPageWaitClients(pageInfo, errors);
        }
        else if ("/database/workload/replayClientHostsSelection".equals(pageName))
        {
            onSubmitPageClientHostsSelection(pageInfo, errors);
        }
        else if ("/database/workload/replayClientHostsConfiguration".equals(pageName))
        {
            onSubmitPageClientHostsConfiguration(pageInfo, errors);
        }

        // Returning here skips super.onSubmitForm and request binding, so a page with invalid
        // input never has its values copied into the bean.
        if (!errors.isEmpty())
        {
            setMessage(sr, "error", errors);
            return errors;
        }

        errors = super.onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
            setMessage(sr, "error", errors);
            return errors;
        }

        String source = sr.getParameter("source");
        // Request values are bound to the source bean on every page except pages 271, 267 and the
        // target selection page, which only carry a replay history row selection.
        if (!DBJobParams.pageNames[271].equals(pageName) &&
                !DBJobParams.pageNames[267].equals(pageName) &&
                !"/database/workload/selectTargetWorkload".equals(pageName))
        {
            Object bean = getSourceObject(pageInfo, source);
            // With no source bean there is nothing to bind; the errors from the base class, empty
            // at this point, are returned as they are.
            if (bean == null)
                return errors;

            BeanUtils.setPropertiesFromRequest(bean, sr, errors);
        }
        else
        {
            String selected = sr.getParameter("replaysUIDataSource:selected");
            // An absent or empty selection leaves the current row unchanged; a non-numeric value
            // makes parseInt throw NumberFormatException.
            if (selected != null && !selected.equals(""))
            {
                ReplaysUIDataSource dataSource =
                    (ReplaysUIDataSource) getReplayHistoryBean(pageInfo);
                int row = Integer.parseInt(selected);
                dataSource.setSelectedIndex(row);
            }
        }

        if (errors != null && !errors.isEmpty())
            setMessage(sr, "error", errors);

        return errors;
    }

    protected String handleGoto(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest sr = pageInfo.getServletRequest();
        String pageName = sr.getParameter("pageName");
        String source = sr.getParameter("source");

        // Table navigation inside the wizard train is handled by the base class; the target is
        // only reloaded when the train lands on page 270 with a non-empty target chosen.
        if ("tableNav".equals(source))
        {
            pageName = super.handleGoto(pageInfo);

            ReplayBean bean = (ReplayBean) getBean(pageInfo);
            int currPageSeq = bean.getPageSequence();

            if (getTrainPageIndex(currPageSeq) == 270 &&
                bean.getSelectedTarget() != null &&
                bean.getSelectedTarget().length() > 0)
            {
                handleTargetSelected(pageInfo);
            }
        }
        else
        {
            // The schema search popup needs its criteria and the select destination script stored
            // before the page is rendered.
            if ("/database/workload/searchSchema".equals(pageName))
            {
                ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
                reportBean.setSchemaSearchCriteria(sr.getParameter("schemaSearchCriteria"));
                sr.setAttribute("selectSchemaDestination",
                                "javascript:lovSelect(window.opener.document.form.schemaName)");
                sr.setAttribute("objectBean", reportBean);
            }

            TableUIDataSource dataSource = (TableUIDataSource)
                getSourceObject(pageInfo, source);

            // Requests with no table data source for the source parameter fall back to the base
            // class, which also returns the page to show.
            if (dataSource == null)
            {
                return super.handleGoto(pageInfo);
            }
            else
            {
                // The form is submitted before paging so that edits on the current page are not
                // lost; on errors the same page is shown again.
                Hashtable errors = onSubmitForm(pageInfo);
                if (errors != null && !errors.isEmpty())
                    return pageName;

                String value = sr.getParameter("value");
                if (value != null && !value.equals(""))
                {
                    // The value parameter is 1-based while the first visible row index is 0-based,
                    // so a value of 11 shows rows from index 10 onward.
                    int rowIndex = Integer.parseInt(value) - 1;
                    dataSource.setIndexOfFirstVisibleRow(rowIndex);

                    // After paging the replay history, the selection moves to the first row of the
                    // new set.
                    if (dataSource instanceof ReplaysUIDataSource)
                        ((ReplaysUIDataSource)dataSource).setSelectedIndex(0);
                }
            }
        }

        // Every path that reaches here goes through the same post-processing for the page about to
        // be shown.
        postHandlePage(pageInfo, pageName);

        return pageName;
    }

    protected String handleNext(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest sr = pageInfo.getServletRequest();
        String currentPageName = sr.getParameter("pageName");

        /**
         * Set to "goto" when returning from the replay options initialization.
         */
        String callback = sr.getParameter("callback");

        ReplayBean replayBean = (ReplayBean) getBean(pageInfo);
        boolean initializeOptions;

        /**
         * The replay options are initialized when leaving page 275, or
         * page 271 for a consolidated replay without an STS capture.
         */
        initializeOptions = DBJobParams.pageNames[275].equals(currentPageName) ||
                            (DBJobParams.pageNames[271].equals(currentPageName) &&
                             replayBean.isConsolidatedReplay() &&
                             !replayBean.isStsCaptureAvailable());

        // On the callback return the page was already validated and the options initialized, so
        // only the outcome of initialization is checked.
        if (initializeOptions && "goto".equals(callback))
        {
            /**
             * If the initialization failed, the errors attribute is set.
             */
            if (sr.getAttribute("errors") != null)
                return currentPageName;
        }
        else
        {
            Hashtable<String, String> errors = new Hashtable<String, String>();

            // The current page is validated first; any error keeps the user on the same page and
            // no forward takes place.
            handlePage(pageInfo, errors);

            if (!errors.isEmpty())
            {
                setMessage(sr, "error", errors);
                return currentPageName;
            }

            if (initializeOptions)
            {
                // Leaving page 271 also needs the initial options set up here; page 275 has
                // already done this through its own handling.
                if (!DBJobParams.pageNames[275].equals(currentPageName))
                {
                    handlePageInitialOptions(pageInfo, errors);

                    if (!errors.isEmpty())
                    {
                        setMessage(sr, "error", errors);
                        return currentPageName;
                    }
                }

                // The return URL carries callback=goto so the next call takes the early branch
                // above instead of starting initialization again.
                Map<String, String> suppliedParams = new HashMap<String, String>();
                suppliedParams.put("callback", "goto");
                suppliedParams.put("wizardMode", Boolean.TRUE.toString());

                // These request parameters are copied into the return URL so the wizard resumes at
                // the same page and event after initialization.
                StringBuilder copiedParams = new StringBuilder("target,type");
                copiedParams.append(',').append("pageName");
                copiedParams.append(',').append("cancelURL");
                copiedParams.append(',').append("returnURL");
                copiedParams.append(',').append("pageSeq");
                copiedParams.append(',').append("event");
                copiedParams.append(',').append("source");
                copiedParams.append(',').append("value");

                String returnUrl = ParamUtil.appendParams(
                    URLUtil.getURL(sr.getRequestURI(), suppliedParams),
                    copiedParams.toString(),
                    sr);

                // The same map is reused for the initialization URL; clearing it keeps callback
                // and wizardMode out of that URL.
                suppliedParams.clear();
                suppliedParams.put("event", "initializeReplayOptions");
                suppliedParams.put("returnURL", returnUrl);

                // The initialization URL only carries the target, type, page name and cancel URL;
                // the full wizard state travels inside returnURL.
                copiedParams = new StringBuilder("target,type");
                copiedParams.append(',').append("pageName");
                copiedParams.append(',').append("cancelURL");

                String initializeOptionsUrl = ParamUtil.appendParams(
                    URLUtil.getURL(sr.getRequestURI(), suppliedParams),
                    copiedParams.toString(),
                    sr);

                setPageForward(pageInfo, new PageForward(
                    getNoAdfWrapperUrl(initializeOptionsUrl), true));

                // A null page name tells the caller that a forward has been set and no page should
                // be rendered.
                return null;
            }
        }

        String nextPageName = super.handleNext(pageInfo);
        postHandlePage(pageInfo, nextPageName);

        /**
         * When moving on to page 276, select tab 1 unless tab 1 or 2
         * is already selected.
         */
        if (!currentPageName.equals(nextPageName) && DBJobParams.pageNames[276].equals(nextPageName))
        {
            int selectedIndex = replayBean.getReplayInfoTabsSelectedIndex();
            if (1 != selectedIndex && 2 != selectedIndex)
                replayBean.setReplayInfoTabsSelectedIndex(1);
        }

        return nextPageName;
    }

    protected String handlePrev(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest sr = pageInfo.getServletRequest();

        // onPrevPage may record errors in the request; if it does, the current train page is shown
        // again instead of moving back.
        onPrevPage(pageInfo);

        if (sr.getAttribute("errors") != null)
            return DBJobParams.pageNames[getPageNameIndex(pageInfo)];

        String nextPageName = super.handlePrev(pageInfo);

        String currentPageName = sr.getParameter("pageName");

        /**
         * When moving back to page 275, select tab 1 unless tab 1 or 2
         * is already selected.
         */
        if (!currentPageName.equals(nextPageName) && DBJobParams.pageNames[275].equals(nextPageName))
        {
            ReplayBean bean = (ReplayBean) getBean(pageInfo);
            int selectedIndex = bean.getReplayInfoTabsSelectedIndex();
            if (1 != selectedIndex && 2 != selectedIndex)
                bean.setReplayInfoTabsSelectedIndex(1);
        }

        postHandlePage(pageInfo, nextPageName);

        return nextPageName;
    }

    protected String handleStart(PageInfo pageInfo)
    {
        // The bean is reset before anything else so a new replay does not inherit state from an
        // earlier run.
        resetBean(pageInfo);
        onGotoTask(pageInfo, "REPLAY");

        // Remember whether the replay was started from the grid.

        HttpServletRequest sr = pageInfo.getServletRequest();
        ReplayBean replayBean = (ReplayBean) getBean(pageInfo);

        String fromGrid = sr.getParameter("fromGrid");
        // The grid flag is only changed when the parameter is present and non-empty; otherwise the
        // value left by the reset stays.
        if (fromGrid != null && fromGrid.length() > 0)
            replayBean.setFromGrid(Boolean.valueOf(fromGrid));

        // The page name table is initialized before it is indexed, since the first train page is
        // looked up from it just below.
        DBJobParams.initPageNames();
        String pageName = DBJobParams.pageNames[s_trainPages[0]];

        postHandlePage(pageInfo, pageName);

        return pageName;
    }

    protected String handleSort(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest sr = pageInfo.getServletRequest();
        String pageName = sr.getParameter("pageName");

        // Pending form edits are submitted before sorting; validation errors keep the page as it
        // is without sorting.
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
            return pageName;

        String source = sr.getParameter("source");
        if (source == null)
            return pageName;

        TableUIDataSource bean = (TableUIDataSource)
            getSourceObject(pageInfo, source);

        if (bean == null)
            return super.handleSort(pageInfo);

        String value = sr.getParameter("value");
        // A missing or empty column value means there is nothing to sort; a non-numeric value
        // makes parseInt throw.
        if (value == null || value.equals(""))
            return pageName;

        int columnIndex = Integer.parseInt(value);
        String state = sr.getParameter("state");
        // The sort is descending unless the state parameter is exactly "ascending", so a missing
        // state sorts descending.
        bean.sort(columnIndex, state == null || !state.equals("ascending"));

        // After a replay history sort the first row is selected, since the old row index no longer
        // points at the same replay.
        if (bean instanceof ReplaysUIDataSource)
            ((ReplaysUIDataSource)bean).setSelectedIndex(0);
        else
        {
            if ("/database/workload/searchSchema".equals(pageName))
            {
                ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
                reportBean.setSchemaSearchCriteria(sr.getParameter("schemaSearchCriteria"));
                sr.setAttribute("selectSchemaDestination",
                                "javascript:lovSelect(window.opener.document.form.schemaName)");
                sr.setAttribute("objectBean", reportBean);
            }
        }

        return pageName;
    }

    protected String handleCreateDirObject(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest sr = pageInfo.getServletRequest();
        String pageName = sr.getParameter("pageName");

        /**
         * Set to "true" when the directory object has been created.
         */
        String createOk = sr.getParameter("createOK");

        // This branch handles the return from the directory object page after a successful create;
        // a missing or empty name leaves the page unchanged.
        if (createOk != null && createOk.equals(Boolean.TRUE.toString()))
        {
            String oname = (String) sr.getParameter("oname");

            if (oname != null && !oname.equals(""))
            {
                ReplayBean bean = (ReplayBean) getBean(pageInfo);
                Hashtable messages = new Hashtable();

                bean.setPickDirectory(oname);
                // The newly created directory becomes the pick directory and is validated before
                // its workload information is loaded.
                bean.validatePickDirectory(messages);

                if (!messages.isEmpty())
                {
                    setMessage(sr, "error", messages);
                }
                else
                {
                    // Load the information for the newly created
                    // directory object.

                    handlePickedDirectory(pageInfo);

                    // Display a confirmation that the directory object
                    // has been created.

                    ResourceBundle resourceBundle =
                        ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                 sr.getLocale());

                    messages.put("titleText", resourceBundle.getString("CONFIRMATION"));

                    resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                                              sr.getLocale());

                    messages.put("mainText", resourceBundle.getString("DIRECTORY_OBJECT_CREATED"));

                    setMessage(sr, "confirmation", messages);
                }
            }

            return pageName;
        }

        String callback = sr.getParameter("callback");

        ReplayBean replayBean = (ReplayBean) getBean(pageInfo);

        /**
         * Callback from the createDirObject event.
         */
        if ("createDirObject".equals(callback))
        {
            /**
             * Validate the pick directory and report any problems.
             */
            Hashtable messages = new Hashtable();
            replayBean.validatePickDirectory(messages);

            if (!messages.isEmpty())
                setMessage(sr, "error", messages);

            return pageName;
        }

        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
            return pageName;

        Map props = new HashMap();
        props.put("event", "createDirObject");
        props.put("callback", "createDirObject");
        props.put("pageName", pageName);

        // From page 271 the callback URL carries wizardMode so the wizard context is restored on
        // return.
        if (DBJobParams.pageNames[271].equals(pageName))
            props.put("wizardMode", Boolean.TRUE.toString());

        if (replayBean.isFromTestConsole())
            props.put("trialId", String.valueOf(replayBean.getTrialId()));

        /**
         * The directory object page returns to this URL when cancelled.
         */
        String baseURL = URLUtil.getURL(sr.getRequestURI(), props);
        // The cancel URL brings the user back to this controller with callback=createDirObject.
        String cancelURL = ParamUtil.appendParams(baseURL, "target,type", sr);
        String otype = "DIRECTORY_OBJECT";

        DBObjectDescriptor desc =
            DBObjectDescriptors.getDescriptor(otype, getEMConnection(pageInfo));

        // The same map is reused for the directory object page URL, so the earlier entries are
        // removed first.
        props.clear();
        props.put("cancelURL", cancelURL);
        props.put("event", "create");
        props.put("otype", otype);

        /**
         * Pass the CDB root parameters on to the directory object page.
         */
        addCdbRootParameters(pageInfo, props);

        baseURL = URLUtil.getURL(sr.getContextPath() + desc.getUrl(), props);

        String dirObjectUrl = getNoAdfWrapperUrl(
                ParamUtil.appendParams(baseURL, "target,type", sr));

        setPageForward(pageInfo, new PageForward(dirObjectUrl, true));

        // A null page name means the response is the forward to the directory object create page.
        return null;
    }

    protected String handleIsolateReplay(PageInfo pageInfo)
        throws ServletException, IOException
    {
        onGotoTask(pageInfo, "ISOLATE_TEST_DATABASE");

        // Submission errors are ignored here; the isolation page is always returned.
        onSubmitForm(pageInfo);

        return DBJobParams.pageNames[281];
    }

    protected String handlePickedDirectory(PageInfo pageInfo)
        throws ServletException, IOException
    {
        ReplayBean replayBean = (ReplayBean) getBean(pageInfo);

        // The summary sections are hidden first so that a load failure below does not leave
        // details from the previous directory on the page.
        if (replayBean != null)
        {
            replayBean.setSummaryPageShowCapture(false);
            replayBean.setSummaryPageShowReplays(false);
        }

        HttpServletRequest sr = pageInfo.getServletRequest();
        String pageName = sr.getParameter("pageName");

        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
            return pageName;

        replayBean.validatePickDirectory(errors);
        if (errors != null && !errors.isEmpty())
        {
            setValidationError(sr, errors);
            return pageName;
        }

        // captureId stays -1 for a consolidated replay, since no single capture is loaded; the
        // capture bean is reset to that value.
        int captureId = -1;

        // Clear the capture information from the previous replay.
        CapturedWorkloadBean capturedWorkloadBean = (CapturedWorkloadBean) getCapturedWorkloadBean(pageInfo);
        capturedWorkloadBean.setId(captureId);
        capturedWorkloadBean.reset();

        try
        {
            // A consolidated replay only records the replay directory; capture summary,
            // statistics, filters and history apply to a single capture only.
            if (replayBean.isConsolidatedReplay())
            {
                ReplayBean.setReplayDirectory(replayBean.getTargetConnection(),
                                              replayBean.getPickDirectory());
            }
            else
            {
                // Load the capture summary, statistics and filters
                // of the associated capture.
                captureId = ReplayBean.loadReplayInfo(replayBean.getTargetConnection(),
                                                      replayBean.getPickDirectory());

                replayBean.setCaptureId(captureId);
                replayBean.populateCaptureSummary(pageInfo);

                CaptureStatisticsComparisonUIDataSource statisticsComparisonBean =
                        (CaptureStatisticsComparisonUIDataSource) getCaptureStatisticsComparisonBean(pageInfo);
                statisticsComparisonBean.initialize(capturedWorkloadBean);
                statisticsComparisonBean.populate(pageInfo);

                replayBean.setSummaryPageShowCapture(true);

                String defaultAction = capturedWorkloadBean.getDefaultAction();

                // Capture filters are loaded as the starting replay filters for this capture id.
                replayBean.setUseCaptureFilters(true);
                WorkloadFiltersUIDataSource filtersBean =
                        (WorkloadFiltersUIDataSource) getWorkloadFiltersBean(pageInfo);
                filtersBean.setId(captureId);
                filtersBean.populate(pageInfo, "CAPTURE");

                // An empty or null default action leaves the include type that the filters bean
                // was given by populate.
                if (defaultAction != null && !defaultAction.equals(""))
                {
                    //
                    // Apply the capture's default action.
                    //

                    filtersBean.setIncludeType(defaultAction);
                }
            }

            if (!replayBean.isConsolidatedReplay())
            {
                // Populate the replay history UI data source with information
                // about the replays that used this capture directory.

                ReplaysUIDataSource replayHistoryBean =
                    (ReplaysUIDataSource) getReplayHistoryBean(pageInfo);
                replayHistoryBean.setCaptureId(captureId);
                replayHistoryBean.setReplayDirectory(replayBean.getPickDirectory());
                replayHistoryBean.populate(pageInfo);

                // The replay history section is hidden when the replay was started from the test
                // console.
                replayBean.setSummaryPageShowReplays(!replayBean.isFromTestConsole());
            }
        }
        catch (SQLException sqle)
        {
            // A database failure is shown as the main error text and the user stays on the same
            // page.
            if (errors == null)
                errors = new Hashtable();

            errors.put("mainText", sqle.getMessage());
            setMessage(sr, "error", errors);

            return pageName;
        }

        // The preprocessing warning is only shown on page 271, where the workload is picked.
        if (replayBean.isPreprocessingRequired() && DBJobParams.pageNames[271].equals(pageName))
        {
            ResourceBundle bundle =
                ResourceBundle.getBundle(WorkloadMsg.class.getName(), sr.getLocale());

            /**
             * Warn that the picked workload has not been preprocessed yet.
             */
            Hashtable messages = new Hashtable();
            messages.put("mainText", bundle.getString("WORKLOAD_NOT_PREPROCESSED"));
            setMessage(sr, "warning", messages);
        }

        return pageName;
    }

    /**
     * Page indexes into DBJobParams.pageNames that make up the replay wizard train; the first
     * entry is the page shown by handleStart.
     */
    private static final int[] s_trainPages = { 269, 270, 271, 275, 276, 277, 278, 279 };
}
