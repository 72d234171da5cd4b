/*
 * Runs the workload capture and replay home console. It dispatches request events to handlers that
 * either return a page name or set a page forward, builds the breadcrumb trail, and puts the beans
 * the pages read into request attributes. The main CaptureReplayBean comes from getBean, which
 * builds it on first use and caches it. The active-operation table and the capture history table
 * are cached separately under fixed keys and cleared again by resetBean. getNextURL turns the
 * bean's operation type into a URL or a target selection pop-up. onEvent ends every normally
 * returning branch with postHandlePage, which prepares the copy-workload and deploy-replay-client
 * pages.
 */
package oracle.sysman.db.util.workload;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.workload.CaptureMsg;
import oracle.sysman.db.rsc.workload.CaptureReplayMsg;
import oracle.sysman.db.rsc.workload.PreprocessMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.sel.SearchParamBean;
import oracle.sysman.emSDK.tgt.sel.SelectedTarget;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUIBean;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.workload.ActiveOperationDataSource;
import oracle.sysman.emo.util.workload.ActiveOperationUIDataSource;
import oracle.sysman.emo.util.workload.CaptureBean;
import oracle.sysman.emo.util.workload.CaptureReplayBaseBean;
import oracle.sysman.emo.util.workload.CaptureReplayBean;
import oracle.sysman.emo.util.workload.CaptureReplayConstants;
import oracle.sysman.emo.util.workload.CaptureReplayOperationUIDataSource;
import oracle.sysman.emo.util.workload.CapturedWorkloadBean;
import oracle.sysman.emo.util.workload.CapturesDataSource;
import oracle.sysman.emo.util.workload.CapturesUIDataSource;
import oracle.sysman.emo.util.workload.ProvisionDeploymentProcedure;
import oracle.sysman.emo.util.workload.ReplayBean;

public class CaptureReplayController extends CaptureReplayBaseController implements CaptureReplayConstants
{
    /**
     * Shared logger. It records transfer purposes that onEvent cannot route and SQL failures from
     * the agent and parameter checks in getNextURL and handleStopOperation.
     */
    private static final Logger s_logger = Logger.getLogger("db.util.workload");

    public CaptureReplayController()
    {
    }

    /**
     * Builds the breadcrumb trail in three parts. First come the context links: target links in
     * target context, tab links otherwise. Next comes either the test console replay links or one
     * link back to the capture/replay home. Last comes at most one label for the current operation
     * or page title. The processing page stops after the second part and skips
     * filterNavigatorPath.
     */
    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        CaptureReplayBean bean = (CaptureReplayBean)getBean(pageInfo);
        Vector navLinks = new Vector();

        String eventName = httpServletRequest.getParameter("event");
        String pageName = httpServletRequest.getParameter("pageName");
        String fileName = pageInfo.getFileName();
        String pageTitleId = bean.getPageTitleId();

        // The constant 8 is handed to the link factory unchanged.
        if (bean.isTargetContext())
        {
            DBObjectLinkFactory.addTargetLinks(pageInfo, navLinks, 8);
        }
        else
        {
            DBObjectLinkFactory.addTabsInfo(pageInfo, navLinks);
        }

        ResourceBundle captureReplayBundle =
                ResourceBundle.getBundle(CaptureReplayMsg.class.getName(), httpServletRequest.getLocale());

        Link link = null;

        if (bean.isFromTestConsole())
        {
            addTestConsoleReplayHomeLinks(pageInfo, navLinks);
        }
        else
        {
            // The home link carries event=callback, so following it re-enters onEvent through
            // handleCallback rather than the no-event branch that resets the cached tables.
            Map parameters = new HashMap();
            parameters.put("event", "callback");

            String captureReplayHomeUrl = URLUtil.getURL(httpServletRequest.getContextPath() +
                    "/console/database/workload/captureReplay",
                    parameters);
            // The target and type values are copied from the current request, so the home link
            // keeps the same database selected.
            captureReplayHomeUrl = ParamUtil.appendParams(captureReplayHomeUrl, "target,type", httpServletRequest);

            link = new Link();
            link.setName(captureReplayBundle.getString("TITLE_HOME"));
            link.setText(link.getName());
            link.setDestination(captureReplayHomeUrl);

            navLinks.addElement(link);
        }

        // The check uses the file name with its .jsp suffix. On the processing page the trail ends
        // at the home link, with no operation label and no filtering.
        if ("/database/workload/processing.jsp".equals(fileName))
        {
            Link[] links = new Link[navLinks.size()];
            navLinks.copyInto(links);

            return links;
        }

        // The branches are checked in order, so an explicit deploy, copy or copy-directory event
        // or page wins over pageTitleId. The labels added here get a name and text but no
        // destination.
        if ("setUpReplayClientDeployment".equals(eventName) ||
            "/database/workload/deployReplayClientHome".equals(pageName))
        {
            link = new Link();
            link.setName(captureReplayBundle.getString("TEXT_DEPLOY_CLIENTS_OPERATION"));
            link.setText(link.getName());
            navLinks.addElement(link);
        }
        else if ("setUpWorkloadCopying".equals(eventName) ||
                 "/database/workload/copyWorkloadHome".equals(pageName))
        {
            link = new Link();
            link.setName(captureReplayBundle.getString("TEXT_COPY_CLIENT_WORKLOAD_OPERATION"));
            link.setText(link.getName());
            navLinks.addElement(link);
        }
        else if ("copyWorkloadDirectory".equals(eventName))
        {
            // The copy-directory label comes from the workload bundle, not the capture/replay
            // bundle that the other labels use.
            ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                                                     httpServletRequest.getLocale());

            link = new Link();
            link.setName(workloadBundle.getString("COPY_WORKLOAD_DIRECTORY"));
            link.setText(link.getName());
            navLinks.addElement(link);
        }
        else if (pageTitleId != null)
        {
            link = new Link();
            link.setName(captureReplayBundle.getString(pageTitleId));
            link.setText(link.getName());
            navLinks.addElement(link);
        }

        Link[] links = new Link[navLinks.size()];
        navLinks.copyInto(links);

        filterNavigatorPath(links);

        return links;
    }

    /**
     * Returns the cached main bean, or builds and initializes a new one. The new bean is cached
     * only in enterprise mode or when it got a target connection. In every other case each call
     * builds a separate bean, so values set on one instance are not seen through a later getBean
     * call.
     */
    @Override
    protected Object getBean(PageInfo pageInfo)
    {
        CaptureReplayBean bean =
                (CaptureReplayBean)getCachedObject(pageInfo, "defaultBean");

        if (bean == null)
        {
            bean = new CaptureReplayBean();

            initializeBean(bean, pageInfo);

            if (EMServletUtil.isEnterpriseMode() || bean.getTargetConnection() != null)
            {
                setCachedObject(pageInfo, "defaultBean", bean);
            }
        }

        return bean;
    }

    /**
     * Builds the active-operation table the first time it is needed and caches it under
     * "activeOperationBean". The locale is taken from whichever request builds it. resetBean
     * clears this key, so the next call builds a fresh, empty table, which prepareData then
     * populates.
     */
    protected Object getActiveOperationBean(PageInfo pageInfo)
    {
        ActiveOperationUIDataSource activeOpUIDataSource =
            (ActiveOperationUIDataSource)getCachedObject(pageInfo, "activeOperationBean");

        if (activeOpUIDataSource == null)
        {
            ActiveOperationDataSource activeOpDataSource = new ActiveOperationDataSource();
            if (activeOpDataSource == null)
            {
                return null;
            }
            activeOpDataSource.setLocale(pageInfo.getServletRequest().getLocale());

            activeOpUIDataSource = new ActiveOperationUIDataSource(activeOpDataSource);

            setCachedObject(pageInfo, "activeOperationBean", activeOpUIDataSource);
        }

        return activeOpUIDataSource;
    }

    /**
     * Gets the operation tree data source from the main bean. The bean is passed the PageInfo, so
     * the data source can be built for this request.
     */
    protected Object getCaptureReplayOperationBean(PageInfo pageInfo)
    {
        CaptureReplayBean bean = (CaptureReplayBean)getBean(pageInfo);

        if (bean != null)
        {
            return bean.getCaptureReplayOperationBean(pageInfo);
        }
        else
        {
            return null;
        }
    }

    /**
     * Hands out the captured-workload bean held by the main bean. postHandlePage reads its
     * repository id and last processed version from the same object.
     */
    protected Object getCapturedWorkloadBean(PageInfo pageInfo)
    {
        CaptureReplayBean bean = (CaptureReplayBean)getBean(pageInfo);

        if (bean != null)
        {
            return bean.getCapturedWorkloadBean();
        }
        else
        {
            return null;
        }
    }

    /**
     * Caches the capture history table under a key qualified by this class's package name. The
     * active-operation table uses the plain form instead. resetBean must clear it with the same
     * package name, or a stale table would survive a reset.
     */
    public Object getCaptureHistoryBean(PageInfo pageInfo)
    {
        String pkgName = getClass().getPackage().getName();
        CapturesUIDataSource capturesUIDataSource =
            (CapturesUIDataSource)getCachedObject(pageInfo, pkgName, "captureHistoryBean");

        if (capturesUIDataSource == null)
        {
            CapturesDataSource capturesDataSource = new CapturesDataSource();
            if (capturesDataSource == null)
            {
                return null;
            }
            capturesDataSource.setLocale(pageInfo.getServletRequest().getLocale());
            capturesUIDataSource = new CapturesUIDataSource(capturesDataSource);
            setCachedObject(pageInfo, pkgName, "captureHistoryBean", capturesUIDataSource);
        }
        return capturesUIDataSource;
    }

    /**
     * Maps the request's "source" value to one of the two cached table data sources. Any other
     * value, including null, gives null. handleSort then defers to the superclass, and
     * onSubmitForm returns without binding anything.
     */
    @Override
    protected Object getSourceObject(PageInfo pageInfo, String sourceUIBeanName)
    {
        if ("activeOperationUIDataSource".equals(sourceUIBeanName))
        {
            return getActiveOperationBean(pageInfo);
        }
        else if ("capturesUIDataSource".equals(sourceUIBeanName))
        {
            return getCaptureHistoryBean(pageInfo);
        }
        return null;
    }

    /**
     * Refreshes the data behind the home page before rendering: the operation tree, the
     * active-operation table and the capture history table. Capture detail links get a cancelURL
     * pointing back to this home, with the current target and type; replay detail links get none.
     * A SQLException from either table becomes an error message, and rendering continues.
     */
    @Override
    protected PageForward prepareData(PageInfo pageInfo)
        throws IOException, ServletException
    {
        setHelpTopic(pageInfo);

        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        Map parameters = new HashMap();
        parameters.put("event", "callback");

        String cancelURL = URLUtil.getURL(httpServletRequest.getContextPath() +
                                          "/console/database/workload/captureReplay", parameters);
        cancelURL = ParamUtil.appendParams(cancelURL, "target,type", httpServletRequest);

        // The map is reused: it is cleared so that only cancelURL is appended to the capture
        // details base URL.
        parameters.clear();
        parameters.put("cancelURL", cancelURL);

        CaptureReplayOperationUIDataSource uiDataSource =
                (CaptureReplayOperationUIDataSource)getCaptureReplayOperationBean(pageInfo);

        uiDataSource.populate();

        ActiveOperationUIDataSource activeOpUIDs = (ActiveOperationUIDataSource)getActiveOperationBean(pageInfo);

        activeOpUIDs.setCaptureBaseUrl(ParamUtil.appendParams(CaptureController.getViewCaptureDetailsBaseURL(pageInfo),
                                                              parameters));
        activeOpUIDs.setReplayBaseUrl(ReplayController.getViewReplayDetailsBaseURL(pageInfo));

        // The two tables are populated in separate try blocks, so a SQL failure in the
        // active-operation table does not stop the capture history table from loading.
        try
        {
            activeOpUIDs.populate(pageInfo);
        }
        catch (SQLException ex)
        {
            Hashtable errors = new Hashtable();
            errors.put("mainText", ex.getMessage());

            setMessage(pageInfo.getServletRequest(), "error", errors);
        }

        CapturesUIDataSource capturesUIDataSource = (CapturesUIDataSource)getCaptureHistoryBean(pageInfo);

        try
        {
            capturesUIDataSource.populate(pageInfo);
        }
        catch (SQLException ex)
        {
            Hashtable errors = new Hashtable();
            errors.put("mainText", ex.getMessage());

            setMessage(httpServletRequest, "error", errors);
        }

        return super.prepareData(pageInfo);
    }

    /**
     * Returns the entry at index 260 of the shared DBJobParams page name table.
     * handleProcessSelectedTargets returns the same entry when no usable target comes back from
     * the picker.
     */
    @Override
    protected String getDefaultPage()
    {
        return DBJobParams.pageNames[260];
    }

    /**
     * Each branch leaves a page name or null in destination; null is what the handlers return
     * after setting a page forward or finding nothing to show. Events not listed here go to the
     * superclass. If that returns null, destination falls back to the raw pageName parameter.
     */
    @Override
    protected String onEvent(String eventName, PageInfo pageInfo)
        throws ServletException, IOException
    {
        DBJobParams.initPageNames();
        String destination = null;

        // No event means one of two things. A request with a callback parameter returns to the
        // requested page, if it is a valid workload page. A request with neither a callback nor an
        // operationType is treated as a fresh visit: waiting clients are checked, then the cached
        // tables are dropped so prepareData rebuilds them.
        if (eventName == null || eventName.length() < 1)
        {
            HttpServletRequest httpServletRequest = pageInfo.getServletRequest();

            String callbackObject = httpServletRequest.getParameter("callback");

            if (callbackObject != null && callbackObject.length() > 0)
            {
                String pageName = httpServletRequest.getParameter("pageName");

                if (isValidWorkloadPageName(pageName))
                {
                    destination = pageName;
                }
            }
            else
            {
                String opType = httpServletRequest.getParameter("operationType");
                if (opType == null || opType.length() < 1)
                {
                    checkWaitClients(pageInfo);
                    resetBean(pageInfo);
                }
            }
        }
        else if ("callback".equals(eventName))
        {
            destination = handleCallback(pageInfo);
        }
        else if ("show".equals(eventName))
        {
            destination = handleShow(pageInfo);
        }
        else if ("hide".equals(eventName))
        {
            destination = handleHide(pageInfo);
        }
        else if ("expandAll".equals(eventName))
        {
            destination = handleExpandAll(pageInfo);
        }
        else if ("collapseAll".equals(eventName))
        {
            destination = handleCollapseAll(pageInfo);
        }
        else if ("viewActiveOperation".equals(eventName))
        {
            destination = handleViewActiveOperation(pageInfo);
        }
        else if ("stopOperation".equals(eventName))
        {
            destination = handleStopOperation(pageInfo);
        }
        else if ("processSelectedTargets".equals(eventName))
        {
            destination = handleProcessSelectedTargets(pageInfo);
        }
        else if ("viewCaptureHistoryDetails".equals(eventName))
        {
            // Viewing capture details sends the home URL as cancelURL. Deleting a capture and
            // exporting AWR send it as returnURL instead, so the capture controller gets the
            // parameter name it reads for that event.
            destination = redirectToCaptureController(pageInfo, "cancelURL");
        }
        else if ("deleteCapture".equals(eventName) ||
                 "exportAwr".equals(eventName))
        {
            destination = redirectToCaptureController(pageInfo, "returnURL");
        }
        else if ("copyWorkloadDirectory".equals(eventName))
        {
            HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
            String purpose =
                httpServletRequest.getParameter("transferPurpose");

            if ("REPLAY_CLIENT".equals(purpose))
            {
                destination = handleCopyWorkloadDirectory(pageInfo);
            }
            else if ("CAPTURE".equals(purpose))
            {
                destination = redirectToCaptureController(pageInfo, "returnURL");
            }
            else
            {
                s_logger.warning("handling event: " +
                                 "copyWorkloadDirectory" +
                                 " for transfer purpose: " + purpose);
            }
        }
        else if ("refresh".equals(eventName))
        {
            destination = handleRefresh(pageInfo);
        }
        else if ("setUpReplayClientDeployment".equals(eventName))
        {
            // From the test console the operation type is forced to DEPLOY_CLIENTS before the
            // deployment handler runs, so the handler and later pages see that operation.
            CaptureReplayBean bean = (CaptureReplayBean)getBean(pageInfo);

            if (bean.isFromTestConsole())
            {
                bean.setOperationType("DEPLOY_CLIENTS");
            }

            destination = handleSetUpReplayClientDeployment(pageInfo);
        }
        else
        {
            destination = super.onEvent(eventName, pageInfo);
            if (destination == null)
            {
                HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
                destination = httpServletRequest.getParameter("pageName");
            }
        }

        postHandlePage(pageInfo, destination);

        return destination;
    }

    /**
     * After the base task switch, the copy-client-workload and deploy-clients tasks start with no
     * database chosen: the target name is cleared and the RAC flag reset. Test console sessions
     * keep their target, because it is fixed by the trial.
     */
    @Override
    protected void onGotoTask(PageInfo pageInfo, String destination)
    {
        super.onGotoTask(pageInfo, destination);

        if ("COPY_CLIENT_WORKLOAD".equals(destination) ||
            "DEPLOY_CLIENTS".equals(destination))
        {
            CaptureReplayBean bean = (CaptureReplayBean)getBean(pageInfo);

            if (!bean.isFromTestConsole())
            {
                bean.setSelectedTarget(null);
                bean.setSelectedTargetRac(false);
            }
        }
    }

    /**
     * onSubmitForm runs first on every path, so submitted values reach the bean before any
     * navigation. There are three paths. Capture history pagination stays on the page. Any other
     * named table source goes to the superclass. An empty source, or the operation tree source,
     * moves on to the next step of the chosen operation.
     */
    @Override
    protected String handleGoto(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        String source = httpServletRequest.getParameter("source");
        Hashtable errors = onSubmitForm(pageInfo);

        if ("capturesUIDataSource".equals(source))
        {
            String pageName = httpServletRequest.getParameter("pageName");

            // A page name that isn't a known workload page is replaced by null, so only validated
            // names are returned from this branch.
            if (pageName != null && !isValidWorkloadPageName(pageName))
            {
                pageName = null;
            }

            if (errors != null && !errors.isEmpty())
            {
                setMessage(httpServletRequest, "error", errors);
                return pageName;
            }

            // value is a 1-based row number, so "11" makes row index 10 the first visible row.
            // After the scroll, the selection is set to index 0.
            String stringRow = httpServletRequest.getParameter("value");

            if (stringRow != null && stringRow.length() > 0)
            {
                int row = -1;

                try
                {
                    row = Integer.parseInt(stringRow) - 1;
                }
                catch (NumberFormatException ex)
                {
                    errors.put("mainText", ex.getMessage());

                    setMessage(httpServletRequest, "error", errors);
                    return pageName;
                }

                CapturesUIDataSource capturesUIDataSource = (CapturesUIDataSource)getCaptureHistoryBean(pageInfo);

                capturesUIDataSource.setIndexOfFirstVisibleRow(row);
                capturesUIDataSource.setSelectedIndex(0);
            }

            return pageName;
        }
        else if (source != null && source.length() > 0 &&
                 !"captureReplayOperationUIDataSource".equals(source))
        {
            return super.handleGoto(pageInfo);
        }
        else
        {
            if (errors != null && !errors.isEmpty())
            {
                setMessage(httpServletRequest, "error", errors);
            }

            // getNextURL returns null when it has set a target selection pop-up, shown an error,
            // or found no step for the operation type. In each of these cases the current page is
            // kept.
            String nextURL = getNextURL(pageInfo);
            if (nextURL == null)
            {
                return null;
            }

            String url = URLUtil.getURL(httpServletRequest.getContextPath() + nextURL, null);

            // The next step's URL is built under the context path and carries the current target,
            // type and fromGrid values.
            setPageForward(pageInfo,
                           new PageForward(ParamUtil.appendParams
                                           (url, "target,type,fromGrid", httpServletRequest), true));

            return null;
        }
    }

    /**
     * Opens the monitor page for the selected active operation. Row type 0 is a capture and type 1
     * is a replay. The monitor opens only when the row's id equals the currently active id, so a
     * selected id of 42 goes on only if the active capture id is also 42. With no selection, type
     * and id stay -1 and nothing is forwarded.
     */
    protected String handleViewActiveOperation(PageInfo pageInfo) 
        throws ServletException, IOException
    {
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        int[] activeOpData = getActiveOperationData(pageInfo);

        String nextURL = null;

        try
        {
            if (activeOpData[0] == 0)
            {
                if (activeOpData[1] == CaptureBean.getActiveCaptureId(getEMConnection(pageInfo)))
                {
                    nextURL = CaptureController.getCaptureMonitorURL();
                }
            }
            else if (activeOpData[0] == 1)
            {
                if (activeOpData[1] == ReplayBean.getActiveReplayId(getEMConnection(pageInfo)))
                {
                    nextURL = ReplayController.getReplayMonitorURL();
                }
            }
        }
        catch (SQLException ex)
        {
            Hashtable errors = new Hashtable();
            errors.put("mainText", ex.getMessage());

            setMessage(httpServletRequest, "error", errors);
        }

        if (nextURL != null)
        {
            String url = URLUtil.getURL(httpServletRequest.getContextPath() + nextURL, null);
            setPageForward(pageInfo,
                           new PageForward(ParamUtil.appendParams
                                           (url, "target,type,cancelURL", httpServletRequest), true));
        }

        return null;
    }

    /**
     * Sends a selected capture or replay row to its stop page. Unlike the view handler, it checks
     * only whether any capture or replay is running, not the row's id. The stop page gets a
     * returnURL leading back to this home in the same target context. When nothing is running, or
     * the check fails, no forward is set.
     */
    protected String handleStopOperation(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        int[] activeOpData = getActiveOperationData(pageInfo);

        String nextURL = null;

        try
        {
            if (activeOpData[0] == 0)
            {
                if (CaptureBean.isCaptureRunning(getEMConnection(pageInfo)))
                {
                    nextURL = CaptureController.getCaptureStopURL();
                }
            }
            else if (activeOpData[0] == 1)
            {
                if (ReplayBean.isReplayRunning(getEMConnection(pageInfo)))
                {
                    nextURL = ReplayController.getReplayStopURL();
                }
            }
        }
        catch (SQLException ex)
        {
            s_logger.severe(ex.getMessage(), ex);
            
            Hashtable errors = new Hashtable();
            errors.put("mainText", ex.getMessage());

            setMessage(httpServletRequest, "error", errors);
        }

        if (nextURL != null)
        {
            Map parameters = new HashMap();
            parameters.put("event", "callback");

            String returnURL = URLUtil.getURL(httpServletRequest.getContextPath() +
                                              "/console/database/workload/captureReplay", parameters);

            // The map is reused: it is cleared so that only returnURL goes on the stop page URL.
            parameters.clear();
            parameters.put("returnURL",
                           ParamUtil.appendParams(returnURL, "target,type", httpServletRequest));

            returnURL = URLUtil.getURL(httpServletRequest.getContextPath() + nextURL, null);
            returnURL = ParamUtil.appendParams(returnURL, parameters);

            setPageForward(pageInfo,
                           new PageForward(ParamUtil.appendParams(returnURL, "target,type,cancelURL",
                                                                  httpServletRequest), true));
        }

        return null;
    }

    /**
     * Sorts one of the two cached tables by the column index in value. Any state other than
     * exactly "ascending", including none, sorts descending. Sorting the capture history table
     * also resets its selection to index 0, so the selection does not point at a different row
     * after reordering. Sources that are not cached here go to the superclass.
     */
    @Override
    protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        String pageName = httpServletRequest.getParameter("pageName");

        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty()) // hit error
        {
            return pageName;
        }

        String source = httpServletRequest.getParameter("source");
        if (source == null)
        {
            return pageName;
        }
        TableUIDataSource uids = (TableUIDataSource)getSourceObject(pageInfo, source);

        if (uids == null)
        {
            return super.handleSort(pageInfo);
        }

        String value = httpServletRequest.getParameter("value");
        if (value == null || value.equals(""))
        {
            return pageName;
        }

        int column = Integer.parseInt(value);
        String state = httpServletRequest.getParameter("state");

        boolean descending = state == null ||
                             !state.equals("ascending");

        uids.sort(column, descending);

        if (uids instanceof CapturesUIDataSource)
        {
            ((CapturesUIDataSource)uids).setSelectedIndex(0);
        }

        return pageName;
    }

    /**
     * Opens the database picker. A host list of values handled for "captureId" ends the call.
     * Valid workload pages use the superclass picker. Any other page gets a single-selection
     * picker limited to the "oracle_database" type and the operator privilege. The picker returns
     * to this URI with target, type and operationType, and any target already in the bean is
     * prefilled as the search name.
     */
    @Override
    protected String handleTargetLov(PageInfo pageInfo)
    {
        if (handleHostLov(pageInfo, "captureId"))
        {
            return null;
        }

        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        String pageName = httpServletRequest.getParameter("pageName");

        if (isValidWorkloadPageName(pageName))
        {
            return super.handleTargetLov(pageInfo);
        }

        String returnUrl =
                ParamUtil.appendParams(httpServletRequest.getRequestURI(), "target,type,operationType", httpServletRequest);

        TargetSelectionUIBean targetUiBean = new TargetSelectionUIBean();
        targetUiBean.setSearchType("SIMPLE_SEARCH");
        targetUiBean.setReturnURL(returnUrl);

        String operationType = httpServletRequest.getParameter("operationType");
    
        // Only the isolate-test-database and replay operations get the test-database header. Every
        // other operation keeps the picker's own header.
        if ("ISOLATE_TEST_DATABASE".equals(operationType) ||
            "REPLAY".equals(operationType))
        {
            ResourceBundle workloadBundle =
                ResourceBundle.getBundle(WorkloadMsg.class.getName(), httpServletRequest.getLocale());
            
            targetUiBean.setTargetSelectionPageHeader(workloadBundle.getString("TITLE_TEST_DATABASE_TARGET_SELECTION"));
        }
        
        String[] targetTypes = new String[1];
        targetTypes[0] = "oracle_database";

        targetUiBean.setTargetTypes(targetTypes);
        targetUiBean.setTargetPrivilege("MGMT_USER.OPERATOR_TARGET");
        targetUiBean.setAllowOnlySingleSelection(true);
        SearchParamBean searchBean = new SearchParamBean();

        CaptureReplayBean bean = (CaptureReplayBean)getBean(pageInfo);

        if (bean.getSelectedTarget() != null)
        {
            searchBean.setTargetName(bean.getSelectedTarget());
        }

        searchBean.setTargetType("oracle_database");
        targetUiBean.setSearchParamBean(searchBean);

        // The search is not run when the picker opens, so the prefilled name does not trigger a
        // query by itself.
        targetUiBean.setSearchOnLoad(false);

        String targetSelector = TargetSelectionUtil.getTargetSelectionURL(httpServletRequest, targetUiBean);
        setPageForward(pageInfo, new PageForward(targetSelector, true));

        return null;
    }

    /**
     * Takes the first picked target, which is the only one because the picker allows a single
     * selection, and stores it on the bean. It then redirects back here as a goto event with that
     * target, the oracle_database type and the same operationType. fromGrid is "true" when the
     * bean was not in target context. An empty selection or a blank name returns the default page
     * entry.
     */
    @Override
    protected String handleProcessSelectedTargets(PageInfo pageInfo)
    {
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        String pageName = httpServletRequest.getParameter("pageName");

        if (isValidWorkloadPageName(pageName))
        {
            return super.handleProcessSelectedTargets(pageInfo);
        }
        
        TargetSelectionUIBean targetUiBean =
            TargetSelectionUtil.getTargetSelectionUIBean(httpServletRequest);

        if (targetUiBean != null)
        {
            List selectedList = targetUiBean.getSelectedTargets();

            if (selectedList != null && !selectedList.isEmpty())
            {
                SelectedTarget selectedTarget = (SelectedTarget)selectedList.get(0);
                String targetName = selectedTarget.getTargetName();

                if (targetName != null && targetName.length() > 0)
                {
                    CaptureReplayBean bean = (CaptureReplayBean)getBean(pageInfo);

                    bean.setSelectedTarget(targetName);

                    Map parameters = new HashMap();
                    parameters.put("target", targetName);
                    parameters.put("type", "oracle_database");
                    parameters.put("event", "goto");
                    parameters.put("operationType",
                                   httpServletRequest.getParameter("operationType"));
                    parameters.put("fromGrid",
                                   String.valueOf(!bean.isTargetContext()));

                    setPageForward(pageInfo, new PageForward(URLUtil.getURL(httpServletRequest.getRequestURI(), parameters), true));

                    return null;
                }
            }
        }

        return DBJobParams.pageNames[260];
    }

    /**
     * The refresh has three cases. On the deploy page it reloads the capture list. When the
     * processId matches the running copy-directory process, it refreshes that copy. Everything
     * else goes to the superclass. The processId comparison is a string equality against the id
     * the bean stored.
     */
    @Override
    protected String handleRefresh(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        String pageName = httpServletRequest.getParameter("pageName");
        
        if ("/database/workload/deployReplayClientHome".equals(pageName))
        {
            doRefreshCaptures(pageInfo);
            return pageName;
        }
                
        String processIdString = httpServletRequest.getParameter("processId");

        if (processIdString != null && !"".equals(processIdString))
        {
            CaptureReplayBaseBean bean = (CaptureReplayBaseBean)getBean(pageInfo);
            if (processIdString.equals(bean.getCopyWorkloadDirectoryProcessId()))
            {
                return handleRefreshCopyWorkloadDirectory(pageInfo);
            }
        }

        return super.handleRefresh(pageInfo);
    }

    /**
     * Returning to the copy workload page first binds the submitted form, so choices made there
     * are kept. Other callbacks check for waiting replay clients. The page name is returned only
     * if it is a valid workload page.
     */
    protected String handleCallback(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        String pageName = httpServletRequest.getParameter("pageName");

        if ("/database/workload/copyWorkloadHome".equals(pageName))
        {
            onSubmitForm(pageInfo);
        }
        else
        {
            checkWaitClients(pageInfo);
        }

        if (!isValidWorkloadPageName(pageName))
        {
            return null;
        }

        return pageName;
    }

    /**
     * Collapses the page section named by the source parameter; false means hide. The page is then
     * redisplayed only if pageName is a valid workload page.
     */
    protected String handleHide(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        CaptureReplayBean bean = (CaptureReplayBean)getBean(pageInfo);
        bean.handleHideShow(httpServletRequest.getParameter("source"), false);

        String pageName = httpServletRequest.getParameter("pageName");

        if (!isValidWorkloadPageName(pageName))
        {
            return null;
        }
        else
        {
            return pageName;
        }
    }

    /**
     * Expands the section named by the source parameter; true means show. Like the hide handler,
     * it returns only a validated page name.
     */
    protected String handleShow(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        CaptureReplayBean bean = (CaptureReplayBean)getBean(pageInfo);
        bean.handleHideShow(httpServletRequest.getParameter("source"), true);

        String pageName = httpServletRequest.getParameter("pageName");

        if (!isValidWorkloadPageName(pageName))
        {
            return null;
        }
        else
        {
            return pageName;
        }
    }

    /**
     * Collapses every node of the operation tree held by the main bean, then returns the validated
     * page name.
     */
    protected String handleCollapseAll(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        CaptureReplayOperationUIDataSource uiDataSource =
                (CaptureReplayOperationUIDataSource)getCaptureReplayOperationBean(pageInfo);

        uiDataSource.collapseAll();

        String pageName = httpServletRequest.getParameter("pageName");

        if (!isValidWorkloadPageName(pageName))
        {
            return null;
        }
        else
        {
            return pageName;
        }
    }

    /**
     * Expands every node of the operation tree, then returns the validated page name.
     */
    protected String handleExpandAll(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        CaptureReplayOperationUIDataSource uiDataSource =
                (CaptureReplayOperationUIDataSource)getCaptureReplayOperationBean(pageInfo);

        uiDataSource.expandAll();

        String pageName = httpServletRequest.getParameter("pageName");

        if (!isValidWorkloadPageName(pageName))
        {
            return null;
        }
        else
        {
            return pageName;
        }
    }

    /**
     * Binds submitted values after the superclass has bound its own. Superclass errors are shown
     * and returned at once, leaving the tables untouched. For the capture history table only the
     * selected row index is read. Other sources get request values copied onto them by BeanUtils,
     * which collects its errors in the same table. Any errors are put on the page before
     * returning.
     */
    @Override
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();

        Hashtable errors = super.onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
            setMessage(httpServletRequest, "error", errors);
            return errors;
        }

        String source = httpServletRequest.getParameter("source");

        Object sourceBean = getSourceObject(pageInfo, source);

        if (sourceBean == null)
        {
            return errors;
        }

        if (sourceBean instanceof CapturesUIDataSource)
        {
            // The index is taken as given, with no offset for the first visible row;
            // getActiveOperationData, by contrast, adds that offset. A non-numeric value becomes
            // an error message instead of an exception.
            String selected =
                httpServletRequest.getParameter("capturesUIDataSource:selected");
            
            if (selected != null && selected.length() > 0)
            {
                try
                {
                    int row = Integer.parseInt(selected);
                    ((CapturesUIDataSource)sourceBean).setSelectedIndex(row);
                }
                catch (NumberFormatException ex)
                {
                    errors.put("mainText", ex.getMessage());
                }
            }
        }
        else
        {
            BeanUtils.setPropertiesFromRequest(sourceBean, httpServletRequest, errors);
        }

        if (errors != null && !errors.isEmpty())
        {
            setMessage(httpServletRequest, "error", errors);
        }

        return errors;
    }

    /**
     * Test console sessions always cancel back to their replay home. Otherwise a cancelURL request
     * parameter is used if validateUrl accepts it, and the superclass default is used when it is
     * absent or rejected.
     */
    @Override
    protected String getCancelURL(PageInfo pageInfo)
    {
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();

        CaptureReplayBean bean = (CaptureReplayBean)getBean(pageInfo);

        if (bean.isFromTestConsole())
        {
            return getTestConsoleReplayHomeUrl(pageInfo);
        }

        String cancelURL = validateUrl(pageInfo, httpServletRequest.getParameter("cancelURL"));

        if (cancelURL == null)
        {
            cancelURL = super.getCancelURL(pageInfo);
        }

        return cancelURL;
    }

    /**
     * Chooses the next step for the operation type stored on the bean. Several operations first
     * need a database: outside target context they call selectTarget, which sets up the picker
     * pop-up and returns null. Deploy-clients and copy-client-workload set their own page forward
     * and return null. Unknown types return null.
     */
    protected String getNextURL(PageInfo pageInfo)
    {
        CaptureReplayBean bean = (CaptureReplayBean)getBean(pageInfo);

        String operationType = bean.getOperationType();

        if ("CAPTURE".equals(operationType))
        {
            // The agent and parameter checks run only in enterprise mode. A RAC target needs meta
            // version "5.2" and any other target "4.4". An unsupported agent stops the capture
            // with an error.
            if (EMServletUtil.isEnterpriseMode())
            {
                try
                {
                    if (!CaptureReplayBaseBean.isTargetMetaVersionSupported(pageInfo,
                                                                            (bean.isRacDbTarget() ?
                                                                             "5.2" :
                                                                             "4.4")))
                    {
                        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
                        ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                            httpServletRequest.getLocale());
                
                        Hashtable errors = new Hashtable();
                        errors.put("mainText", workloadBundle.getString("UNSUPPORTED_AGENT"));
                
                        setMessage(httpServletRequest, "error", errors);
                        
                        return null;
                    }
                }
                catch (SQLException ex)
                {
                    s_logger.severe("Failed to check target meta version", ex);
                }
                
                try
                {
                    // A false result here gives only a warning; the capture flow continues.
                    if (!CaptureReplayBaseBean.isPre11gCaptureEnabled(pageInfo))
                    {
                        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
                        ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                            httpServletRequest.getLocale());
                
                        Hashtable errors = new Hashtable();
                        errors.put("mainText", workloadBundle.getString("PRE_11G_CAPTURE_NOT_ENABLED"));
                
                        setMessage(httpServletRequest, "warning", errors);
                    }
                }
                catch (SQLException ex)
                {
                    s_logger.severe("Failed to check pre_11g_enable_capture parameter", ex);
                }
            }
            
            // In target context with a capture already active, neither return is taken and the
            // method falls through to the final null, so no capture home is opened.
            if (!bean.isTargetContext())
            {
                return selectTarget(pageInfo);
            }
            else if (!bean.isCaptureActive())
            {
                return CaptureController.getCaptureHomeURL();
            }
        }
        else if ("EXPORT_AWR".equals(operationType))
        {
            if (!bean.isTargetContext())
            {
                return selectTarget(pageInfo);
            }

            return CaptureController.getExportAwrHomeURL();
        }
        else if ("COPY_STAGE_CAPTURE".equals(operationType))
        {
            // The copy-stage operations go straight to their workload selection page when a target
            // is known, and to the picker otherwise.
            return (bean.isTargetContext() ?
                        CaptureController.getSelectTargetWorkloadURL() : selectTarget(pageInfo));
        }
        else if ("SET_UP_TEST_DATABASE".equals(operationType))
        {
            // Setting up a test database needs no target check first.
            return TestDbController.getTestDbHomeURL();
        }
        else if ("ISOLATE_TEST_DATABASE".equals(operationType))
        {
            // This step order is the reverse of the others. A request without a pageName shows the
            // replay disclaimer first. A request that came from a page, such as the disclaimer,
            // goes on to pick the test database.
            HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
            String pageName = httpServletRequest.getParameter("pageName");

            if (pageName == null || pageName.length() < 1)
            {
                return ReplayController.getReplayDisclaimerURL();
            }
            else
            {
                return selectTarget(pageInfo);
            }
        }
        else if ("PREPROCESS".equals(operationType))
        {
            if (!bean.isTargetContext())
            {
                return selectTarget(pageInfo);
            }

            // The workload transfer state is cleared so the preprocess wizard does not start with
            // values left from an earlier transfer.
            bean.getWorkloadTransferBean().resetBean();
            return PreprocessController.getPreprocessHomeURL();
        }
        else if ("COPY_STAGE_PREPROCESS".equals(operationType))
        {
            return (bean.isTargetContext() ?
                        PreprocessController.getSelectTargetWorkloadURL() : selectTarget(pageInfo));
        }
        else if ("DEPLOY_CLIENTS".equals(operationType))
        {
            // The request is sent back to this controller's own URI as a
            // setUpReplayClientDeployment event, which onEvent handles, keeping target, type and
            // fromGrid.
            HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
                
            Map parameters = new HashMap();
            parameters.put("event", "setUpReplayClientDeployment");
                
            String url = URLUtil.getURL(httpServletRequest.getRequestURI(), parameters);
            setPageForward(pageInfo,
                           new PageForward(ParamUtil.appendParams(url, "target,type,fromGrid", httpServletRequest), true));

            return null;
        }
        else if ("COPY_CLIENT_WORKLOAD".equals(operationType))
        {
            if (!bean.isTargetContext())
            {
                return selectTarget(pageInfo);
            }

            HttpServletRequest httpServletRequest = pageInfo.getServletRequest();

            Map parameters = new HashMap();
            // The cancel URL is the current URI with target, type, fromGrid, pageName and
            // operationType copied over, so cancelling the copy returns to this same step.
            String cancelUrl =
                URLUtil.getURL(httpServletRequest.getRequestURI(), parameters);
            cancelUrl = ParamUtil.appendParams(cancelUrl, "target,type,fromGrid,pageName,operationType",
                                               httpServletRequest);

            parameters.clear();
            // The copy setup is sent to this controller as a download for the replay client
            // purpose, with the cancel URL built above.
            parameters.put("event", "setUpWorkloadCopying");
            parameters.put("transferDirection", "DOWNLOAD");
            parameters.put("transferPurpose", "REPLAY_CLIENT");
            parameters.put("cancelURL", cancelUrl);

            String url = URLUtil.getURL(httpServletRequest.getRequestURI(), parameters);
            setPageForward(pageInfo,
                           new PageForward(ParamUtil.appendParams(url, "target,type,fromGrid", httpServletRequest), true));

            return null;
        }
        else if ("REPLAY".equals(operationType))
        {
            if (!bean.isTargetContext())
            {
                return selectTarget(pageInfo);
            }

            // As with preprocess, the transfer state is cleared before the replay wizard starts.
            bean.getWorkloadTransferBean().resetBean();
            return ReplayController.getReplayHomeURL();
        }
        else if ("COPY_STAGE_REPLAY".equals(operationType))
        {
            return (bean.isTargetContext() ?
                        ReplayController.getSelectTargetWorkloadURL() : selectTarget(pageInfo));
        }
        else if ("ANALYZE_RESULTS".equals(operationType))
        {
            if (!bean.isTargetContext())
            {
                return selectTarget(pageInfo);
            }

            return ReplayController.getAnalyzeResultsHomeURL();
        }
        else if ("GO_TO_TARGET".equals(operationType))
        {
            if (!bean.isTargetContext())
            {
                return selectTarget(pageInfo);
            }

            // The path has no context path. handleGoto adds the context path and the target, type
            // and fromGrid values, so this reloads the home page in target context.
            return "/console/database/workload/captureReplay";
        }

        return null;
    }

    @Override
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        // The superclass attributes are set first. The beans are then exposed under the attribute
        // names the pages use. Because getBean is called again here, an uncached bean is a
        // separate instance from the one the event handlers used.
        super.setRequestAttributes(pageInfo);

        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        httpServletRequest.setAttribute("defaultBean", getBean(pageInfo));
        httpServletRequest.setAttribute("activeOperationBean", getActiveOperationBean(pageInfo));
        
        httpServletRequest.setAttribute("captureReplayOperationBean",
                                        getCaptureReplayOperationBean(pageInfo));
        
        httpServletRequest.setAttribute("captureHistoryBean",
                                        getCaptureHistoryBean(pageInfo));

        httpServletRequest.setAttribute("capturedWorkloadBean", 
                                        getCapturedWorkloadBean(pageInfo));
        
        httpServletRequest.setAttribute("defaultBundle",
                                        new BundleDataObject(ResourceBundle.getBundle(CaptureReplayMsg.class.getName(),
                                                                                      httpServletRequest.getLocale())));

        // The job status message is built only when a job name came back on the request.
        // setJobStatusMessageAttributes also requires execId and opType.
        if(httpServletRequest.getParameter("jobName") != null)
        {
            setJobStatusMessageAttributes(pageInfo);
        }
        
        // The check is against the file name with no .jsp suffix. On the copy workload and deploy
        // replay client pages, cancel goes to the test console replay home, or to this home as a
        // callback. Target and type are added only in target context when the page was not opened
        // from the grid.
        String pageName = pageInfo.getFileName();
        if ("/database/workload/copyWorkloadHome".equals(pageName) ||
            "/database/workload/deployReplayClientHome".equals(pageName))
        {
            String cancelURL = null;
            CaptureReplayBean bean = (CaptureReplayBean) getBean(pageInfo);
            
            if (bean.isFromTestConsole())
            {
                cancelURL = getTestConsoleReplayHomeUrl(pageInfo);
            }
            else
            {
                Map map = new HashMap();
                map.put("event", "callback");
                cancelURL =
                    URLUtil.getURL(httpServletRequest.getContextPath() + 
                                   "/console/database/workload/captureReplay",
                                   map);

                if (!bean.isFromGrid() && bean.isTargetContext())
                {
                    cancelURL = ParamUtil.appendParams(cancelURL, "target,type", httpServletRequest);
                }
            }
            
            httpServletRequest.setAttribute("cancelURL", cancelURL);
        }
    }

    /**
     * The order matters. The locale is set first because the resource bundle is loaded with the
     * bean's locale, and the diagnostic pack flag is set before the superclass initialization
     * runs. The operation bean accessor is called only for its effect on the bean; its return
     * value is discarded.
     */
    protected void initializeBean(CaptureReplayBean bean, PageInfo pageInfo)
    {
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        bean.setLocale(httpServletRequest.getLocale());

        bean.setDiagnosticPackNotAvailable(!CaptureReplayBaseBean.isDiagnosticPackLicensed(pageInfo));

        super.initializeBean(bean, pageInfo);

        bean.getCaptureReplayOperationBean(pageInfo);

        bean.setResourceBundle(ResourceBundle.getBundle(CaptureReplayMsg.class.getName(), bean.getLocale()));
    }

    /**
     * After the superclass reset, both cached tables are cleared: the active-operation key as is,
     * and the capture history key with the package name. This matches how each table is stored.
     */
    @Override
    protected void resetBean(PageInfo pageInfo)
    {
        super.resetBean(pageInfo);

        setCachedObject(pageInfo, "activeOperationBean", null);

        String pkgName = getClass().getPackage().getName();
        setCachedObject(pageInfo, pkgName, "captureHistoryBean", null);
    }

    @Override
    protected void postHandlePage(PageInfo pageInfo, String destinationPageName)
    {
        // Only one of the two flags can be true, since the deploy check is skipped when the copy
        // page matched.
        boolean isCopyWorkloadHome =
            "/database/workload/copyWorkloadHome".equals(destinationPageName);
        boolean isDeployReplayClientHome =
            (!isCopyWorkloadHome &&
             "/database/workload/deployReplayClientHome".equals(destinationPageName));

        // Both pages get the target selection URL and repository mode, with the replay database
        // version shown. That version is "uiOnly" required on the copy page and "no" on the deploy
        // page. The copy-next instruction is hidden on both.
        if (isCopyWorkloadHome || isDeployReplayClientHome)
        {
            HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
            httpServletRequest.setAttribute("selectTargetURL", getSelectTargetUrl(pageInfo, destinationPageName));
            CaptureReplayBean bean = (CaptureReplayBean) getBean(pageInfo);
            bean.setReposMode(true);
            bean.setReplayDatabaseVersionRendered(true);
            bean.setReplayDatabaseVersionRequired(isCopyWorkloadHome ?
                                                      "uiOnly" :
                                                      "no");
            bean.setCopyNextInstructionRendered(false);

            if (isCopyWorkloadHome)
            {
                setHelpTopic("oemdba_consens_db_replay_copy_to_replay_client_page");
                
                bean.setContextPath(httpServletRequest.getContextPath());
                bean.setClientEstimationRendered(false);

                // The info message is shown only when a target has been chosen and it has no
                // captures available. An empty list before any target is picked shows nothing.
                if (bean.getAvailableCaptures().getLength() == 0 &&
                    bean.getSelectedTarget() != null &&
                    bean.getSelectedTarget().length() > 0)
                {
                    setPageMessage(httpServletRequest, "info",
                        PreprocessMsg.class.getName(), "NO_PREPROCESSED_CAPTURES");
                }
                
                Map parameters = new HashMap();
                parameters.put("event", "callback");
                String cancelUrl = URLUtil.getURL(httpServletRequest.getContextPath() + 
                        "/console/database/workload/captureReplay", parameters);
                
                // The cancel URL carries target and type only in target context.
                if (bean.isTargetContext())
                {
                    cancelUrl = ParamUtil.appendParams(cancelUrl, "target,type", httpServletRequest);
                }

                parameters.put("cancelURL", cancelUrl);
                parameters.put("pageName", destinationPageName);
                
                // The callback URL returns here with event=callback, the cancel URL and this page
                // name. The transfer parameters are copied from the request, and target and type
                // are copied only when the page was not opened from the grid. Outside the grid the
                // copied names are "transferDirection,transferPurpose,target,type".
                String callbackUrl = URLUtil.getURL(httpServletRequest.getRequestURI(), parameters);
                StringBuffer sb = 
                    new StringBuffer("transferDirection").append(',').
                        append("transferPurpose");
                if (!bean.isFromGrid())
                {
                    sb.append(',').append("target").append(',').append("type");
                }   
                callbackUrl = ParamUtil.appendParams(callbackUrl, sb.toString(), httpServletRequest);
                httpServletRequest.setAttribute("returnURL", callbackUrl);
                
                // The copy link carries event copyWorkloadDirectory with the captured workload's
                // repository id and last processed version. onEvent then routes it by transfer
                // purpose, and the same parameter list is copied onto it.
                CapturedWorkloadBean capturedWorkloadBean = bean.getCapturedWorkloadBean();
                parameters.clear();
                parameters.put("pageName",
                                "/database/workload/copyWorkload");
                parameters.put("event",
                                "copyWorkloadDirectory");
                parameters.put("repositoryId",
                                Integer.toString(capturedWorkloadBean.getRepositoryId()));
                parameters.put("version",
                                capturedWorkloadBean.getLastProcessedVersion());

                String copyWorkloadUrl =
                    ParamUtil.appendParams(URLUtil.getURL(httpServletRequest.getRequestURI(), parameters),
                                           sb.toString(), httpServletRequest);

                parameters.put("returnURL", copyWorkloadUrl);
                parameters.put("cancelURL", callbackUrl);

                httpServletRequest.setAttribute("copyWorkloadDest", copyWorkloadUrl);
            }
            else if (isDeployReplayClientHome)
            {
                setHelpTopic("oemdba_consens_db_replay_deploy_clients_page");
                bean.setClientEstimationRendered(true);
            }
        }
        else
        {
            setHelpTopic("oemdba_consens_db_replay_page");
        }

        super.postHandlePage(pageInfo, destinationPageName);
    }

    /**
     * Returns {type, id} for the row picked in the active-operation table, or {-1, -1} when
     * nothing is selected. The selected index is relative to the visible page, so the first
     * visible row is added: selected 2 with first visible row 10 reads row 12. The id is set only
     * when the type is not negative and column 0 holds an Integer. A non-numeric selection makes
     * Integer.parseInt throw NumberFormatException.
     */
    private int[] getActiveOperationData(PageInfo pageInfo)
    {
        int[] activeOpData =
            {-1, -1};

        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        String selected =
            httpServletRequest.getParameter("activeOperationUIDataSource:selected");

        if (selected == null || selected.equals(""))
        {
            return activeOpData;
        }

        int intSelected = Integer.parseInt(selected);

        ActiveOperationUIDataSource activeOperationUIDataSource =
            (ActiveOperationUIDataSource)getActiveOperationBean(pageInfo);

        if (activeOperationUIDataSource != null)
        {
            intSelected += activeOperationUIDataSource.getIndexOfFirstVisibleRow();

            activeOpData[0] = activeOperationUIDataSource.getType(intSelected);

            if (activeOpData[0] > -1)
            {
                Object uniqueId =
                    activeOperationUIDataSource.getDataAt(intSelected, 0);

                if (uniqueId != null && uniqueId instanceof Integer)
                {
                    activeOpData[1] = ((Integer)uniqueId).intValue();
                }
            }
        }

        return activeOpData;
    }

    /**
     * Sets the job status banner after a job is submitted. It does nothing unless execId, jobName
     * and opType are all present, and any opType other than the four handled leaves the attributes
     * unset. Follow-up steps are added only when the bean does not support the end-to-end flow.
     */
    private void setJobStatusMessageAttributes(PageInfo pageInfo)
    {
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        String execId = httpServletRequest.getParameter("execId");
        String jobName = httpServletRequest.getParameter("jobName");
        String opType = httpServletRequest.getParameter("opType");

        if (execId == null || jobName == null || opType == null)
        {
            return;
        }
        
        CaptureReplayBean bean = (CaptureReplayBean)getBean(pageInfo);
        if ("CAPTURE".equals(opType))
        {
            ResourceBundle resourceBundle = ResourceBundle.getBundle(CaptureMsg.class.getName(),
                    httpServletRequest.getLocale());
            
            String msg = null;
            // The bean's own message is preferred when the returned job name matches the job the
            // bean created. Otherwise a generic message is formatted with the job name.
            if (jobName.equals(bean.getJobName()))
            {
                msg = bean.getJobCreatedMessage();
            }
            
            if (msg == null)
            {
                msg = MessageFormat.format(resourceBundle.getString("JOB_CREATED"), jobName);
            }
            
            httpServletRequest.setAttribute("jobStatusMessageRendered",
                String.valueOf(true));
            httpServletRequest.setAttribute("jobStatusMessage", msg);
            httpServletRequest.setAttribute("jobSummaryDest",
                bean.getJobSummaryDest(execId));
            
            if (!bean.isEndToEndSupported())
            {
                httpServletRequest.setAttribute("jobNextStepInstruction",
                    resourceBundle.getString("AFTER_CAPTURE_INSTRUCTION"));
                
                // step numbers the texts in order, so AFTER_CAPTURE_STEP_1 through
                // AFTER_CAPTURE_STEP_7 are shown as steps 1 to 7.
                int step = 1;
                httpServletRequest.setAttribute("jobNextStep1",
                    MessageFormat.format(resourceBundle.getString("AFTER_CAPTURE_STEP_1"), new Integer(step++)));
                httpServletRequest.setAttribute("jobNextStep2",
                    MessageFormat.format(resourceBundle.getString("AFTER_CAPTURE_STEP_2"), new Integer(step++)));
                httpServletRequest.setAttribute("jobNextStep3",
                    MessageFormat.format(resourceBundle.getString("AFTER_CAPTURE_STEP_3"), new Integer(step++)));
                httpServletRequest.setAttribute("jobNextStep4",
                    MessageFormat.format(resourceBundle.getString("AFTER_CAPTURE_STEP_4"), new Integer(step++)));
                httpServletRequest.setAttribute("jobNextStep5",
                    MessageFormat.format(resourceBundle.getString("AFTER_CAPTURE_STEP_5"), new Integer(step++)));
                httpServletRequest.setAttribute("jobNextStep6",
                    MessageFormat.format(resourceBundle.getString("AFTER_CAPTURE_STEP_6"), new Integer(step++)));
                httpServletRequest.setAttribute("jobNextStep7",
                    MessageFormat.format(resourceBundle.getString("AFTER_CAPTURE_STEP_7"), new Integer(step++)));
            }
        }
        else if ("EXPORT_AWR".equals(opType))
        {
            ResourceBundle resourceBundle = ResourceBundle.getBundle(CaptureMsg.class.getName(),
                                                                     httpServletRequest.getLocale());
            ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                                                     httpServletRequest.getLocale());
            
            String msg = null;
            if (jobName.equals(bean.getJobName()))
            {
                msg = bean.getJobCreatedMessage();
            }
            
            if (msg == null)
            {
                msg = MessageFormat.format(workloadBundle.getString("EXPORT_AWR_JOB_CREATED"), jobName);
            }
            
            httpServletRequest.setAttribute("jobStatusMessageRendered",
                                            String.valueOf(true));
            httpServletRequest.setAttribute("jobStatusMessage", msg);
            httpServletRequest.setAttribute("jobSummaryDest",
                                            bean.getJobSummaryDest(execId));
            
            if (!bean.isEndToEndSupported())
            {
                httpServletRequest.setAttribute("jobNextStepInstruction",
                                                resourceBundle.getString("AFTER_EXPORT_AWR_INSTRUCTION"));
                
                // The counter again starts at 1 but begins with step 3's text, so the attributes
                // jobNextStep3 to jobNextStep7 are shown numbered 1 to 5.
                int step = 1;
                httpServletRequest.setAttribute("jobNextStep3",
                    MessageFormat.format(resourceBundle.getString("AFTER_CAPTURE_STEP_3"), new Integer(step++)));
                httpServletRequest.setAttribute("jobNextStep4",
                    MessageFormat.format(resourceBundle.getString("AFTER_CAPTURE_STEP_4"), new Integer(step++)));
                httpServletRequest.setAttribute("jobNextStep5",
                    MessageFormat.format(resourceBundle.getString("AFTER_CAPTURE_STEP_5"), new Integer(step++)));
                httpServletRequest.setAttribute("jobNextStep6",
                    MessageFormat.format(resourceBundle.getString("AFTER_CAPTURE_STEP_6"), new Integer(step++)));
                httpServletRequest.setAttribute("jobNextStep7",
                    MessageFormat.format(resourceBundle.getString("AFTER_CAPTURE_STEP_7"), new Integer(step++)));
            }
        }
        else if ("PREPROCESS".equals(opType))
        {
            ResourceBundle resourceBundle = ResourceBundle.getBundle(PreprocessMsg.class.getName(),
                    httpServletRequest.getLocale());

            // Preprocess always uses the generic bundle message, never the bean's message, and its
            // two steps are plain texts with no number formatting.
            String msg = MessageFormat.format(resourceBundle.getString("JOB_CREATED"), jobName);
            
            httpServletRequest.setAttribute("jobStatusMessageRendered",
                String.valueOf(true));
            httpServletRequest.setAttribute("jobStatusMessage", msg);
            httpServletRequest.setAttribute("jobSummaryDest",
                bean.getJobSummaryDest(execId));
            
            if (!bean.isEndToEndSupported())
            {
                httpServletRequest.setAttribute("jobNextStepInstruction",
                    resourceBundle.getString("AFTER_PREPROCESS_INSTRUCTION"));

                httpServletRequest.setAttribute("jobNextStep1",
                    resourceBundle.getString("AFTER_PREPROCESS_STEP_1"));
                httpServletRequest.setAttribute("jobNextStep2",
                    resourceBundle.getString("AFTER_PREPROCESS_STEP_2"));
            }
        }
        else if ("TRANSFER_WORKLOAD".equals(opType))
        {
            // A workload transfer gets only the message and the job summary link, with no
            // follow-up steps.
            ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                    httpServletRequest.getLocale());

            String msg = MessageFormat.format(resourceBundle.getString("UNFINISHED_COPYING_DIRECTORY"), jobName);
            
            httpServletRequest.setAttribute("jobStatusMessageRendered",
                String.valueOf(true));
            httpServletRequest.setAttribute("jobStatusMessage", msg);
            httpServletRequest.setAttribute("jobSummaryDest",
                bean.getJobSummaryDest(execId));
        }
    }


    /**
     * Prepares the database picker as a pop-up instead of a page forward. The pop-up URL calls
     * this controller's targetLov event with the current operationType, target and type, is passed
     * through getNoAdfWrapperUrl, and opens at 700 by 500. It returns null so getNextURL and
     * handleGoto return no page name.
     */
    private String selectTarget(PageInfo pageInfo)
    {
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();

        Map parameters = new HashMap();
        parameters.put("event", "targetLov");
        
        parameters.put("operationType",
                       httpServletRequest.getParameter("operationType"));

        httpServletRequest.setAttribute("popUpUrl",
                                        getNoAdfWrapperUrl(ParamUtil.appendParams(URLUtil.getURL(httpServletRequest.getRequestURI(),
                                                                                                 parameters),
                                                                                                 "target,type", httpServletRequest)));
        httpServletRequest.setAttribute("popUpOptions",
                                        "width:700,height:500");

        return null;
    }

    
    /**
     * Forwards an event to the capture controller. The home callback URL, with the current target
     * and type, is placed under the given parameter name. pageInfo's query parameters are
     * appended, so the capture controller receives the same event and values this request carried.
     */
    protected String redirectToCaptureController(PageInfo pageInfo, 
                                                 String cancelParameter)
    {
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        
        Map parameters = new TreeMap();
        parameters.put("event", "callback");
        String url =
            URLUtil.getURL(httpServletRequest.getContextPath() + "/console/database/workload/captureReplay",
                           parameters);
        
        parameters.clear();
        parameters.put(cancelParameter, ParamUtil.appendParams(url, "target,type", httpServletRequest));
        url =
            URLUtil.getURL(httpServletRequest.getContextPath() + "/console/database/workload/capture",
                           parameters);        
        
        url = URLUtil.appendQueryParams(url, pageInfo.getQueryParams());
        
        setPageForward(pageInfo,
                       new PageForward(ParamUtil.appendParams(url, "target,type", httpServletRequest),
                                       true));
        
        return null;
    }
    
    
    /**
     * Fills the provisioning inputs only for the replay_client component; every other component
     * uses the superclass context. The inputs are stored in the session attribute
     * PROV_INPUT_PARAMS. They include the bean's replay database version, a minimum of 1 target,
     * software-only provisioning, and the procedure GUID when one is given.
     */
    @Override
    protected void setDeploymentContext(PageInfo pageInfo,
                                        ProvisionDeploymentProcedure depProc)
    {
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        String component = httpServletRequest.getParameter("component");
        
        if (!"replay_client".equals(component))
        {
            super.setDeploymentContext(pageInfo, depProc);
            return;
        }
        
        Map params = new HashMap();
        
        CaptureReplayBean bean = (CaptureReplayBean)getBean(pageInfo);
        
        params.put("SOURCE_PRODUCT_VERSION", 
                   bean.getReplayDatabaseVersion());
        
        params.put("MIN_TARGETS",
                   String.valueOf(1));
        
        if (depProc != null)
        {
            params.put("DEPL_PROC_GUID", depProc.getGUID());
        }
        
        params.put("PROV_SOFTWARE_ONLY", String.valueOf(true));
        
        // The path info loses one leading slash, so "/database/x" becomes "database/x". When there
        // is no path info, RETURN_URL is not set.
        String returnUrl = httpServletRequest.getPathInfo();
        if (returnUrl != null)
        {
            if (returnUrl.startsWith("/"))
            {
                returnUrl = returnUrl.substring(1);
            }
            
            params.put("RETURN_URL", returnUrl);
        }
        
        // The return parameters re-enter the deployment page with the same event, so the
        // setUpReplayClientDeployment handler runs again when provisioning returns.
        params.put("RETURN_URL_PARAMS",
                   getDeployReplayClientsHomeReturnQueryParams(pageInfo,
                                                               "setUpReplayClientDeployment"));
        
        httpServletRequest.getSession().setAttribute("PROV_INPUT_PARAMS", params);
    }

    /**
     * Collects the bean state needed to rebuild the deploy replay clients page after provisioning
     * returns: operation type, target, RAC flag, capture and replay database version. The event is
     * stored as both event and callback. Target and type are added only in target context, and
     * trialId only for test console sessions. Null values from the bean are kept as null entries.
     */
    private Map getDeployReplayClientsHomeReturnQueryParams(PageInfo pageInfo, String event)
    {
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        CaptureReplayBean bean = (CaptureReplayBean)getBean(pageInfo);
        
        Map params = new HashMap();
        
        params.put("operationType", bean.getOperationType());
        
        params.put("selectedTarget", bean.getSelectedTarget());
        params.put("selectedTargetRac", Boolean.toString(bean.isSelectedTargetRac()));
        params.put("selectedCapture", Integer.toString(bean.getSelectedCapture()));
        
        params.put("replayDatabaseVersion", bean.getReplayDatabaseVersion());
        
        if (event != null && event.length() > 0)
        {
            params.put("event", event);
            params.put("callback", event);
        }
        
        if (bean.isTargetContext())
        {
            params.put("target", httpServletRequest.getParameter("target"));
            params.put("type", httpServletRequest.getParameter("type"));
        }
        
        if (bean.isFromTestConsole())
        {
            params.put("trialId", String.valueOf(bean.getTrialId()));
        }
        
        return params;
    }
    
    @Override
    protected void populatePageSegmentBeans(HttpServletRequest httpServletRequest, boolean isPageContext)
    {
        // The bean comes from the superclass's request-based getBean overload, not from
        // getBean(PageInfo) above, and only the credential page segments are filled from it.
        CaptureReplayBaseBean bean = (CaptureReplayBaseBean)getBean(httpServletRequest);
        
        populateCredsPageSegmentBeans(bean, httpServletRequest);
    }
}
