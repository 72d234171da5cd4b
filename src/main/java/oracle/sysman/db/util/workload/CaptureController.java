/*
 * Drives the workload capture pages of a servlet UI: the capture wizard, monitoring and stopping a
 * running capture, viewing and deleting captures in the history table, exporting AWR data and
 * copying a capture directory. onEvent maps the request's event parameter to a handler. Each
 * handler either returns the page name to render, or sets a PageForward and returns null.
 * postHandlePage then sets the title id and help topic for the chosen page. All handlers share one
 * cached CaptureBean from getBean, plus cached table data sources, so selections, ids and flags
 * carry across requests. Starting and stopping a capture run on SimpleProcessThread subclasses
 * whose process beans sit in the process table under their process id, and later refresh events
 * poll them until they finish.
 */
package oracle.sysman.db.util.workload;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.inst.SimpleProcessBean;
import oracle.sysman.db.adm.inst.SimpleProcessThread;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.rsc.workload.CaptureMsg;
import oracle.sysman.db.rsc.workload.CaptureReplayMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.util.workload.CaptureBean;
import oracle.sysman.emo.util.workload.CaptureConstants;
import oracle.sysman.emo.util.workload.CaptureReplayBaseBean;
import oracle.sysman.emo.util.workload.CapturedWorkloadBean;
import oracle.sysman.emo.util.workload.CapturesDataSource;
import oracle.sysman.emo.util.workload.CapturesUIDataSource;
import oracle.sysman.emo.util.workload.EnvironmentCheckDataSource;
import oracle.sysman.emo.util.workload.EnvironmentCheckUIDataSource;
import oracle.sysman.emo.util.workload.ReplaysDataSource;
import oracle.sysman.emo.util.workload.ReplaysUIDataSource;
import oracle.sysman.emo.util.workload.WorkloadCredentialsBean;
import oracle.sysman.emo.util.workload.WorkloadFiltersUIDataSource;

public class CaptureController extends CaptureReplayBaseController
    implements CaptureConstants
{

    /**
     * Builds the context-relative wizard entry URL by appending wizardMode=true to the capture
     * path. It carries no event, so onEvent takes its empty-event branch, which resets the bean
     * unless a callback parameter is present.
     */
    public static String getCaptureHomeURL()
    {
        HashMap properties = new HashMap();
        properties.put("wizardMode",
                       Boolean.TRUE.toString());
        return ParamUtil.appendParams("/console/database/workload/capture", properties);
    }
    
    /**
     * Context-relative URL. handleSubmit, handleViewCaptureHistoryDetails and
     * handleRefreshCaptureDetails prefix it with the request context path before forwarding. Its
     * event=monitor reaches handleMonitor through onEvent.
     */
    public static String getCaptureMonitorURL()
    {
        return "/console/database/workload/capture?event=monitor";
    }
    
    /**
     * Context-relative URL. Its event=stopCapture reaches handleStopCapture, which shows a
     * confirmation page before any capture is stopped.
     */
    public static String getCaptureStopURL()
    {
        return "/console/database/workload/capture?event=stopCapture";
    }
    
    /**
     * Returns the shared constant from CaptureConstants rather than a path built here, so this URL
     * is defined outside this class.
     */
    public static String getSelectTargetWorkloadURL()
    {
        return CAPTURE_SELECT_TARGET_WORKLOAD_URL;
    }
    
    /**
     * Generates a CaptureController URL within Capture History which leads to View Capture Details home page.
     * Based on the supplied page information, identifies portions of the original page request that should be 
     * carried forward. This base URL is in turn expected to be decorated with other parameters by the 
     * calling code.
     * @param pageInfo page information of a page for which a URL representing View Capture Details is to be created.
     */
    public static String getViewCaptureDetailsBaseURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        String pageName = request.getParameter("pageName");
        
        Map properties = new HashMap();
        properties.put("event", 
                       "viewCaptureHistoryDetails");
        properties.put("pageName", pageName);
        // Unlike the helpers above, this one prefixes the context path, so callers can forward to
        // it directly. The pageName sent in lets handleViewCaptureHistoryDetails come back to the
        // calling page when it has no cancel URL.
        String baseURL = URLUtil.getURL(request.getContextPath() + 
                                        "/console/database/workload/capture",
                                        properties);
        
        // target and type from the current request are carried over so the details page stays on
        // the same database target. Callers such as handleViewCaptureHistoryDetails and
        // postHandlePage then append captureId and similar parameters.
        return ParamUtil.appendParams(baseURL, "target,type", request);

    }
    
    /**
     * Context-relative URL. Its event=exportAwrHome reaches handleExportAwrHome, which resets the
     * bean and starts the EXPORT_AWR task when no callback parameter is present.
     */
    public static String getExportAwrHomeURL()
    {
        return "/console/database/workload/capture?event=exportAwrHome";
    }
    
    /**
     * Returns the history table data source, kept under a key scoped to this class's package name
     * rather than the plain key that getBean uses. It is built on first use and then reused, so
     * its selected index and first visible row persist from one request to the next.
     * handleDeleteCapture, handleExportAwr and handleViewCaptureHistoryDetails all rely on that
     * stored first visible row to turn a visible row number into an absolute row.
     */
    public Object getCaptureHistoryBean(PageInfo pageInfo)
    {
        // Bean may be cached.
        String packageName = getClass().getPackage().getName();
        CapturesUIDataSource bean = (CapturesUIDataSource)getCachedObject(pageInfo, packageName, "captureHistoryBean");
        if (bean == null)
        {
            CapturesDataSource dataSource = new CapturesDataSource();
            if (dataSource == null)
            {
                return null;
            }
            
            // The locale is applied only when the data source is first built; later requests get
            // the same cached object without its locale being touched.
            dataSource.setLocale(pageInfo.getServletRequest().getLocale());
            bean = new CapturesUIDataSource(dataSource);
            setCachedObject(pageInfo, packageName, "captureHistoryBean", bean);
        }
        
        return bean;
    }

    /**
     * Builds the breadcrumb path: target links, then a Home link to the captureReplay callback
     * page, then up to two more links. One is for the capture stopped by a stop process; the
     * other, without a destination, is for the current page, chosen from the bean's page title id
     * or the event. The processing page gets only the target and Home links. pageTitleId is the
     * value last set by postHandlePage or confirmExportAwr.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Vector links = new Vector();
        
        // Both variables hold the same object that getBean returns; the second cast only gives
        // access to the CaptureBean getters used further down.
        CaptureReplayBaseBean bean = (CaptureReplayBaseBean)getBean(pageInfo);
        CaptureBean captureBean = (CaptureBean)getBean(pageInfo);
        
        String pageTitleId = bean.getPageTitleId();
        String fileName = pageInfo.getFileName();
        
        String event = request.getParameter("event");
        
        // Target links are added first so that the workload links follow them in the trail.
        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 8);
        ResourceBundle bundle = 
            ResourceBundle.getBundle(CaptureReplayMsg.class.getName(),
                                     request.getLocale());
        ResourceBundle workloadBundle = 
            ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                     request.getLocale());
        ResourceBundle captureBundle = 
            ResourceBundle.getBundle(CaptureMsg.class.getName(),
                                     request.getLocale());
        Map properties = new HashMap();
        properties.put("event", "callback");
        // The Home link goes to the captureReplay controller with event=callback and keeps target
        // and type from this request. getCancelURL builds the same base URL as its last fallback.
        String baseURL = URLUtil.getURL(request.getContextPath() + 
                                        "/console/database/workload/captureReplay",
                                        properties);
        String linkDest = ParamUtil.appendParams(baseURL,
                                                 "target,type",
                                                 request);
        Link link = new Link();
        link.setName(bundle.getString("TITLE_HOME"));
        link.setText(link.getName());
        link.setDestination(linkDest);
        links.addElement(link);
        
        // The processing page, shown while a start or stop thread runs, ends its trail at Home and
        // returns before filterNavigatorPath is applied.
        if ("/database/workload/processing.jsp".equals(fileName))
        {
            // No more navigation for Capture/Replay progress page,
            // just return.
            Link[] path = new Link[links.size()];
            links.copyInto(path);
            return path;
        }
        
        if (pageTitleId != null)
        {
            // processId here is a request attribute, set by handleSubmit and stopCapture when they
            // return the processing page. It is not the processId request parameter that
            // getPageHeader and handleRefresh read.
            String processId = (String)request.getAttribute("processId");
            if (processId != null &&
                !"".equals(processId) &&
                processId.equals(captureBean.getStopCaptureProcessId()))
            {
                Hashtable processTable = 
                    (Hashtable)getProcessTable(pageInfo);
                SimpleProcessBean processBean = 
                    (SimpleProcessBean)processTable.get(processId);
                CapturedWorkloadBean capturedWorkloadBean = 
                    (CapturedWorkloadBean)getCapturedWorkloadBean(pageInfo);
                // The extra link is added only when the process bean is still in the process table
                // and the captured workload has a non-empty name. Its destination is the stop
                // process's cancel URL, which stopCapture set to the monitor event URL.
                if (processBean != null)
                {
                    if (capturedWorkloadBean.getName() != null && !"".equals(capturedWorkloadBean.getName()))
                    {
                        link = new Link();
                        link.setName(captureBean.getViewCaptureDetailsPageHeader());
                        link.setText(link.getName());
                        link.setDestination(processBean.getCancelURL());
                        links.addElement(link);
                    }
                }
            }
            
            // The branches are tried in order and add one link each: the export AWR title id
            // first, then the copyWorkloadDirectory event, then the capture details title id, and
            // last any other title id looked up in the CaptureMsg bundle.
            if ("EXPORT_AWR_DATA".equals(pageTitleId))
            {
                // Add link for this hub page.
                link = new Link();
                link.setName(workloadBundle.getString("EXPORT_AWR_DATA"));
                link.setText(link.getName());
                links.addElement(link);
            }
            else if ("copyWorkloadDirectory".equals(event))
            {
                // Add link for this hub page.
                link = new Link();
                link.setName(workloadBundle.getString("COPY_WORKLOAD_DIRECTORY"));
                link.setText(link.getName());
                links.addElement(link);
            }
            else if ("TITLE_VIEW_CAPTURE_DETAILS".equals(pageTitleId))
            {
                // When the cancel URL contains the page name stored at index 267, the page that
                // postHandlePage titles EXPORT_AWR_DATA, the details link is left out. For
                // example, a cancel URL with that page name in its pageName parameter gives an
                // indexOf of zero or more, so fromCaptureReplaySummary is true and no link is
                // added.
                String cancelURL = getCancelURL(pageInfo);
                boolean fromCaptureReplaySummary = 
                    cancelURL != null && 
                    cancelURL.indexOf(DBJobParams.pageNames[267]) > -1;
                
                if (!fromCaptureReplaySummary)
                {
                    // Add link for this hub page.
                    link = new Link();
                    link.setName(captureBean.getViewCaptureDetailsPageHeader());
                    link.setText(link.getName());
                    links.addElement(link);
                }
            }
            else
            {
                // Add link for this hub page.
                link = new Link();
                // Any other title id, such as TITLE_OPTIONS or TITLE_SCHEDULE set by
                // postHandlePage, is used as a key in the CaptureMsg bundle.
                // ResourceBundle.getString throws MissingResourceException for a key the bundle
                // lacks.
                link.setName(captureBundle.getString(pageTitleId));
                link.setText(link.getName());
                links.addElement(link);
            }
            
        }
        
        Link[] path = new Link[links.size()];
        links.copyInto(path);
        // Only this path runs the inherited filterNavigatorPath on the finished array.
        filterNavigatorPath(path);
        return path;
    }
    
    /**
     * The help topic is set before the base class prepares the page; postHandlePage may set a more
     * specific topic later in the same request.
     */
    protected PageForward prepareData(PageInfo pageInfo)
        throws IOException, ServletException
    {
        setHelpTopic(pageInfo);
        
        return super.prepareData(pageInfo);
    }
    
    /**
     * The default page is the first wizard page. s_trainPages[0] is 262, so the result is
     * DBJobParams.pageNames[262], the page that postHandlePage titles TITLE_ENVIRONMENT_CHECK.
     */
    protected String getDefaultPage()
    {
        return DBJobParams.pageNames[s_trainPages[0]];
    }
    
    /**
     * Workload report pages share one header. A non-empty processId request parameter, or the
     * viewWorkloadReport or processCaptureReport event, selects the WORKLOAD_REPORT text from
     * WorkloadMsg; every other request uses the inherited header.
     */
    protected String getPageHeader(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String event = request.getParameter("event");
        
        String processId = request.getParameter("processId");
        if ((processId != null &&
            !"".equals(processId)) ||
            "viewWorkloadReport".equals(event) ||
            "processCaptureReport".equals(event)) 
            
        {
            ResourceBundle bundle =
                ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                         request.getLocale());

            return bundle.getString("WORKLOAD_REPORT");
        }
        
        return super.getPageHeader(pageInfo);
    }
    
    /**
     * Picks the URL used to leave the current flow, in this order: a cancelURL request attribute,
     * set for instance by handleViewCaptureHistoryDetails; then the cancelURL parameter as
     * returned by validateUrl; then a built URL to the captureReplay controller with
     * event=callback. The built URL gets the request's target and type only when the bean was not
     * opened from the grid. For example, for a request with target=db1 the result ends with
     * target=db1 and its type.
     */
    protected String getCancelURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        String cancelURL = (String)request.getAttribute("cancelURL");
        if (cancelURL == null)
        {
            cancelURL = validateUrl(pageInfo, 
                                    request.getParameter("cancelURL"));
            if (cancelURL == null)
            {
                Map properties = new HashMap();
                properties.put("event", "callback");
                cancelURL = URLUtil.getURL(request.getContextPath() + "/console/database/workload/captureReplay",
                                                    properties);
                
                CaptureBean bean = (CaptureBean)getBean(pageInfo);
                if (!bean.isFromGrid())
                {
                    cancelURL = ParamUtil.appendParams(cancelURL,
                                                       "target,type",
                                                       request);
                }
            }
        }

        return cancelURL;
    }

    /**
     * Maps a table source name from the request to its data source; only the environment check and
     * workload filter tables are known here. Every other name gives null. handleGoto and
     * handleSort take null as the sign to use the inherited handler, while onSubmitForm and
     * handleAddRows take it as nothing to do.
     */
    protected Object getSourceObject(PageInfo pageInfo,
                                     String   source)
    {
        Object bean = null;
        if ("environmentCheckUIDataSource".equals(source))
        {
            bean = getEnvironmentCheckBean(pageInfo);
        }
        else if ("workloadFiltersUIDataSource".equals(source))
        {
            bean = getWorkloadFiltersBean(pageInfo);
        }

        return bean;
    }
    
    /**
     * Dispatches on the event parameter. Each handler returns a page name, or null after setting a
     * PageForward, and unknown events go to the base class. Whatever destination results,
     * including null, is handed to postHandlePage before it is returned, so the page-specific
     * setup runs on every path.
     */
    protected String onEvent(String   event, 
                             PageInfo pageInfo)
        throws ServletException, IOException
    {
        // Page names are looked up by index in DBJobParams.pageNames throughout this class, so the
        // table is initialised before any handler runs.
        DBJobParams.initPageNames();

        String destination = null;
        // An empty or missing event means the capture URL was opened directly, or came back as a
        // callback carrying only pageName and callback.
        if (event == null || event.equals(""))
        {
            // Check callback since event is null or empty string.
            HttpServletRequest request = pageInfo.getServletRequest();
            String callback = request.getParameter("callback");
            if (callback == null || callback.length() < 1)
            {
                // This is not a callback, reset bean.
                resetBean(pageInfo);
                // Without a callback the request starts a new task: the bean is reset and the
                // operation type is chosen. COPY_STAGE_CAPTURE is used only when pageName is the
                // selectTargetWorkload page, transferPurpose is CAPTURE and transferDirection is
                // UPLOAD. For example, the same page with transferDirection DOWNLOAD starts a
                // CAPTURE task.
                String opType = "/database/workload/selectTargetWorkload".equals(request.getParameter("pageName")) && 
                                "CAPTURE".equals(request.getParameter("transferPurpose")) &&
                                "UPLOAD".equals(request.getParameter("transferDirection"))
                                ?
                                "COPY_STAGE_CAPTURE"
                                :
                                "CAPTURE";
                onGotoTask(pageInfo, opType);
            }

            // fromGrid is applied after any reset so that it lands on the bean in use for the rest
            // of the request. getCancelURL and the selectTargetWorkload return URL in
            // postHandlePage both read it.
            String fromGrid = request.getParameter("fromGrid");
            if (fromGrid != null && fromGrid.length() > 0)
            {
                CaptureBean bean = (CaptureBean)getBean(pageInfo);
                bean.setFromGrid(Boolean.valueOf(fromGrid));
            }

            destination = request.getParameter("pageName");
            // On the target workload page the request values are copied into the capture bean. A
            // non-empty selected target afterwards means the user has already come back from the
            // target list, so handleTargetSelected acts on it.
            if ("/database/workload/selectTargetWorkload".equals(destination))
            {
                CaptureBean captureBean = (CaptureBean)getBean(pageInfo);
                Hashtable errors = new Hashtable();
                if (captureBean != null)
                {
                    BeanUtils.setPropertiesFromRequest(captureBean,
                                                       request,
                                                       errors);

                    if (errors != null && !errors.isEmpty())
                    {
                        setMessage(request, "error", errors);
                    }
                }

                if (captureBean != null &&
                    captureBean.getSelectedTarget() != null &&
                    captureBean.getSelectedTarget().length() > 0)
                {
                    // Already came back from LOV page.
                    handleTargetSelected(pageInfo);
                }
            }

            // A missing pageName, or one that isValidWorkloadPageName rejects, is replaced by the
            // first wizard page, so only accepted page names are returned from this branch.
            if (destination == null ||
                !isValidWorkloadPageName(destination))
            {
                destination = getDefaultPage();
            }
        }
        else if ("callback".equals(event))
        {
            destination = handleCallback(pageInfo);
        }
        else if ("addRows".equals(event))
        {
            destination = handleAddRows(pageInfo);
        }
        else if ("deleteFilter".equals(event))
        {
            destination = handleDeleteFilter(pageInfo);
        }
        else if ("switchFilterIncludeType".equals(event))
        {
            destination = handleSwitchFiltersIncludeType(pageInfo);
        }
        else if ("createDirObject".equals(event))
        {
            destination = handleCreateDirObject(pageInfo);
        }
        else if ("submit".equals(event))
        {
            destination = handleSubmit(pageInfo);
        }
        else if ("cancelRestart".equals(event))
        {
            destination = handleCancelRestart(pageInfo);
        }
        else if ("confirmRestart".equals(event))
        {
            destination = handleConfirmRestart(pageInfo);
        }
        else if ("refresh".equals(event))
        {
            destination = handleRefresh(pageInfo);
        }
        else if ("refreshRestart".equals(event))
        {
            destination = handleRefreshRestart(pageInfo);
        }
        else if ("viewCaptureHistoryDetails".equals(event))
        {
            destination = handleViewCaptureHistoryDetails(pageInfo);
        }
        else if ("deleteCapture".equals(event))
        {
            destination = handleDeleteCapture(pageInfo);
        }
        else if ("monitor".equals(event))
        {
            destination = handleMonitor(pageInfo);
        }
        else if ("stopCapture".equals(event))
        {
            destination = handleStopCapture(pageInfo);
        }
        else if ("postStopCapture".equals(event))
        {
            destination = handlePostStopCapture(pageInfo);
        }
        else if ("refreshCaptureDetails".equals(event))
        {
            destination = handleRefreshCaptureDetails(pageInfo);
        }
        else if ("hide".equals(event))
        {
            destination = handleHide(pageInfo);
        }
        else if ("show".equals(event))
        {
            destination = handleShow(pageInfo);
        }
        else if ("exportAwr".equals(event))
        {
            destination = handleExportAwr(pageInfo);
        }
        else if ("exportAwrHome".equals(event))
        {
            destination = handleExportAwrHome(pageInfo);
        }
        else if ("pickedDirectory".equals(event))
        {
            destination = handlePickedDirectory(pageInfo);
        }
        else if ("runWorkloadReport".equals(event))
        {
            destination = handleRunWorkloadReport(pageInfo);
        }
        else if ("processCaptureReport".equals(event))
        {
            destination = handleProcessCaptureReport(pageInfo);
        }
        else if ("copyWorkloadDirectory".equals(event))
        {
            destination = handleCopyWorkloadDirectory(pageInfo);
        }
        else if ("processSelectedTargets".equals(event))
        {
            destination = handleProcessSelectedTargets(pageInfo);
        }
        else
        {
            // If the base class neither returned a page nor set a forward, the request stays on
            // the page it came from.
            destination = super.onEvent(event, pageInfo);
            if (destination == null &&
                getPageForward(pageInfo) == null)
            {
                // Reset destination to source page.
                HttpServletRequest request = pageInfo.getServletRequest();
                destination = request.getParameter("pageName");
            }
        }

        // With a null destination none of the page branches in postHandlePage match, so only its
        // help topic and the inherited handling apply.
        postHandlePage(pageInfo, destination);
        
        return destination;
    }
    
    /**
     * Copies the posted form into the beans in three stages, each stopping with an error message
     * if it fails. The stages are the inherited submit, then onSubmitPage for the environment
     * check and options pages, then the table named by the source parameter. The error table is
     * returned so callers can stay on the page when it is not empty.
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        Hashtable errors = super.onSubmitForm(pageInfo);  
        if (errors != null && !errors.isEmpty())
        {
            setMessage(request, "error", errors);
            return errors;
        }
        
        onSubmitPage(pageInfo, errors);
        if (errors != null && !errors.isEmpty())
        {
            setMessage(request, "error", errors);
            return errors;
        }

        String event = request.getParameter("event");
        // handleSwitchFiltersIncludeType copies the filter cells itself before calling this
        // method, so copying the filter source again here is skipped.
        if ("switchFilterIncludeType".equals(event))
        {
            // Skip source object handling.
            return errors;
        }

        String source = request.getParameter("source");
        // For the history table only the selected row is recorded. The value is an index within
        // the visible rows; handlers that read the row later add the first visible row to it.
        if ("capturesUIDataSource".equals(source))
        {
            String selected = request.getParameter("capturesUIDataSource:selected");
            if (selected != null && !selected.equals(""))
            {
                CapturesUIDataSource dataSource = (CapturesUIDataSource)getCaptureHistoryBean(pageInfo);
                int row = Integer.parseInt(selected);
                dataSource.setSelectedIndex(row);
            }
        }
        else if ("environmentCheckUIDataSource".equals(source))
        {
            // Do nothing
        }
        else
        {
            // Any other source goes through getSourceObject; an unknown name yields null and
            // nothing is copied.
            Object bean = getSourceObject(pageInfo, source);
            if (bean == null)
            {
                return errors;
            }

        BeanUtils.setPropertiesFromRequest(bean,
                                           request,
                                           errors);
        }
        
        if (errors != null && !errors.isEmpty())
        {
            setMessage(request, "error", errors);
            return errors;
        }
        
        return errors;
    }
    
    protected String handleCallback(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String pageName = request.getParameter("pageName");
        if (pageName != null) // could be null with popups
        {
            // A page name that isValidWorkloadPageName rejects is never rendered; the request is
            // sent to the cancel URL instead.
            if (!isValidWorkloadPageName(pageName))
            {
                setPageForward(pageInfo, new PageForward(getCancelURL(pageInfo), true));
                return null;
            }
        }
        
        // Process changes on this page.
        onSubmitForm(pageInfo);
        
        // The page at index 268 is the one postHandlePage titles TITLE_VIEW_CAPTURE_DETAILS. An
        // active capture is reloaded through the monitor URL so its state stays current, while a
        // finished one is populated again in place. A SQLException becomes an error message and
        // the same page is still returned.
        if (DBJobParams.pageNames[268].equals(pageName))
        {
            // Refresh the capture details values if necessary, like active
            // capture, to reflect the state in database.
            CaptureBean bean = (CaptureBean)getBean(pageInfo);
            if (bean.isCaptureActive())
            {
                return handleRefreshCaptureDetails(pageInfo);
            }
            else
            {
                try
                {
                    bean.populate(pageInfo);
                }
                catch(SQLException sqle)
                {
                    Hashtable errors = new Hashtable();
                    errors.put("mainText", sqle.getMessage());
                    setMessage(request, "error", errors);
                }
            }
        }
        
        // pageName may be null here when the request came from a popup, and that null passes on to
        // onEvent as the destination.
        return pageName;
    }
    
    /**
     * Handle navigation to the given page.
     * @param pageInfo PageInfo to get event data
     * @return String the next page
     */
    protected String handleGoto(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        String pageName = request.getParameter("pageName");
        String source = request.getParameter("source");

        // tableNav is the wizard train, and the value parameter is the 1-based step to go to. Any
        // other source names a table whose rows are being paged.
        if ("tableNav".equals(source))
        {
            // Table pagination, set current page number and jump to it.
            Hashtable errors = onSubmitForm(pageInfo);
            if (errors != null && !errors.isEmpty())
            {
                return pageName;
            }

            CaptureBean bean = (CaptureBean)getBean(pageInfo);
            if (bean == null)
            {
                return pageName;
            }

            String value = request.getParameter("value");
            if (value == null || value.equals(""))
            {
                return pageName;
            }
            
            // Validation runs only when moving forward. For example, with the bean at step 2,
            // value 3 runs handlePage for the current page and stays there on errors, while value
            // 1 moves back without validation.
            int navValue = Integer.parseInt(value);
            if (bean.getNavValue() < navValue)
            {
                // Validate before page turning.
                handlePage(pageInfo, errors);
                if (errors != null &&
                    !errors.isEmpty())
                {
                    // Validation failed.
                    return pageName;
                }
            }

            bean.setNavValue(navValue);
            // Steps 1 to 5 map to s_trainPages[navValue-1], so value 3 gives pageNames[264], the
            // page postHandlePage titles TITLE_PARAMETERS. A value outside 1 to 5 is still stored
            // as the nav value, but pageName is left as it was.
            if (navValue > 0 && navValue <= s_trainPages.length)
            {
                pageName = DBJobParams.pageNames[s_trainPages[navValue-1]];
            }
        }
        else
        {
            // Table row navigation, get source object from datasource cache
            // and handle it.
            TableUIDataSource dataSource = (TableUIDataSource)getSourceObject(pageInfo,
                                                                              source);
            if (dataSource == null)
            {
                return super.handleGoto(pageInfo);
            }
            
            Hashtable errors = onSubmitForm(pageInfo);
            if (errors != null && !errors.isEmpty())
            {
                // Validation failed.
                return pageName;
            }
            String value = request.getParameter("value");
            if (value != null && !value.equals(""))
            {
                // Row navigation sends a 1-based row number, while the data source counts from
                // zero: a value of 11 makes row index 10 the first visible row.
                int rowIndex = Integer.parseInt(value) - 1;
                dataSource.setIndexOfFirstVisibleRow(rowIndex);
            }
        }

        postHandlePage(pageInfo, pageName);
        return pageName;
    }
    
    /**
     * Sorts one of the tables known to getSourceObject after saving the page's edits; other
     * sources go to the inherited sort. A missing source returns at once without saving the form.
     */
    protected String handleSort(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        String source = request.getParameter("source");
        if (source == null)
        {
            return pageName;
        }

        TableUIDataSource bean = (TableUIDataSource)getSourceObject(pageInfo,
                                                                    source);
        if (bean == null)
        {
            return super.handleSort(pageInfo);
        }

        // Save local changes on current page before navigate to the page.
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
            return pageName;
        }

        String value = request.getParameter("value");
        if (value != null && !value.equals(""))
        {
            int columnIndex = Integer.parseInt(value);
            String state = request.getParameter("state");
            // The second argument is false only when state is exactly ascending; a missing or
            // other state passes true. For example, value 2 with state ascending calls sort(2,
            // false).
            bean.sort(columnIndex, 
                      state == null || !state.equals("ascending"));
        }
        return pageName;
    }
    
    /**
     * Adds empty rows to the table named by source after saving current edits, so typed values are
     * not lost. A missing or empty size parameter leaves the table unchanged.
     */
    protected String handleAddRows(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String pageName = request.getParameter("pageName");
                
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
            return pageName;
        }

        String source = request.getParameter("source");
        TableUIDataSource bean = 
            (TableUIDataSource)getSourceObject(pageInfo, source);
        if (bean == null)
        {
            return pageName;
        }
                
        String size = request.getParameter("size");
        if (size != null && !size.equals(""))
        {
            bean.addRows(Integer.parseInt(size));
        }
        
        return pageName;
    }
    
    /**
     * Removes one workload filter row. The edited cells are copied in first so that the other rows
     * keep their changes and the row positions match what the user saw. Then the row is removed
     * and the remaining filters are validated.
     */
    protected String handleDeleteFilter(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String pageName = request.getParameter("pageName");
                
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
            return pageName;
        }

        WorkloadFiltersUIDataSource dataSource =
                (WorkloadFiltersUIDataSource)getWorkloadFiltersBean(pageInfo);
        if (dataSource == null)
        {
            return pageName;
        }

        setTableCellValues(dataSource,
                           "workloadFiltersUIDataSource",
                           request,
                           errors);
        if (errors != null && !errors.isEmpty())
        {
            return pageName;
        }
        
        String selected = request.getParameter("value");
        if (selected != null && !selected.equals(""))
        {
            // value is the row within the visible window, so the first visible row is added: value
            // 2 with rows starting at index 10 removes absolute row 12.
            dataSource.removeRowAt(Integer.parseInt(selected) + 
                                   dataSource.getIndexOfFirstVisibleRow());
        }

        // Validation errors after the removal are reported but do not undo it; the page is shown
        // again with the row gone.
        dataSource.validate(errors);
        if (errors != null && !errors.isEmpty())
        {
            setValidationError(request, errors);
        }

        return pageName;
    }
    
    /**
     * Switches the filter table between include types. The cell values go in first, then
     * onSubmitForm runs with its filter copy skipped for this event, and only then is the new
     * include type set, so edits made before the switch are kept.
     */
    protected String handleSwitchFiltersIncludeType(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String pageName = request.getParameter("pageName");
                
        WorkloadFiltersUIDataSource bean =
                (WorkloadFiltersUIDataSource)getWorkloadFiltersBean(pageInfo);
        Hashtable errors = new Hashtable();
        setTableCellValues(bean,
                           "workloadFiltersUIDataSource",
                           request,
                           errors);
        if (errors != null && !errors.isEmpty())
        {
            return pageName;
        }
        
        errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
            return pageName;
        }
        
        String includeType = 
            request.getParameter("includeType");
        if (includeType != null)
        {
            // The view is put back at row 0 after the switch so the table starts at its first row.
            bean.setIncludeType(includeType);
            bean.setIndexOfFirstVisibleRow(0);
        }
        
        return pageName;
    }

    /**
     * Works in up to three requests. A first request saves the form and forwards to the directory
     * object creation page, with a cancelURL that returns here with event and callback both set to
     * createDirObject. A return with createOK=true and a non-empty oname selects the new directory
     * and shows a confirmation. A return with only the callback renders the source page unchanged.
     */
    protected String handleCreateDirObject(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String pageName = request.getParameter("pageName");
                
        String createOk = request.getParameter("createOK");
        if (createOk != null && 
            createOk.equals(Boolean.TRUE.toString()))
        {
            // Directory object created.
            String oname = request.getParameter("oname");
            if (oname != null && !oname.equals(""))
            {
                CaptureBean bean = (CaptureBean)getBean(pageInfo);
                Hashtable messages = new Hashtable();
                
                bean.setPickDirectory(oname);
                // On the export AWR page, at index 267, the new directory is validated and the
                // capture summary is loaded at once through handlePickedDirectory. A failed check
                // shows the error and stops before the confirmation. On any other page only the
                // invalid-directory flag is cleared.
                if (DBJobParams.pageNames[267].equals(pageName))
                {
                    bean.validatePickDirectory(messages);
                    if (!messages.isEmpty())
                    {
                        setMessage(request, "error", messages);
                        return pageName;
                    }
                    
                    handlePickedDirectory(pageInfo);
                }
                else
                {
                    bean.setInvalidPickDirectory(false);
                }
                
                ResourceBundle resourceBundle = 
                    ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                             request.getLocale());
                // The confirmation takes its title from the DBObjectMsg bundle and its text from
                // the WorkloadMsg bundle. It reuses the table that held the validation messages,
                // which is empty at this point.
                messages.put("titleText", resourceBundle.getString("CONFIRMATION"));
                resourceBundle = 
                    ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                             request.getLocale());
                messages.put("mainText", resourceBundle.getString("DIRECTORY_OBJECT_CREATED"));
                setMessage(request, "confirmation", messages);
            }

            // Set to the same page as source page.
            return pageName;
        }
                
        String callback = request.getParameter("callback");
        if ("createDirObject".equals(callback))
        {
            // Callback after submit create operation, set the
            // current page to be the source page.
            return pageName;
        }
        
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
            return pageName;
        }

        // The return URL goes back to the current request URI with the source page as pageName, so
        // after creation the user lands on the page they left.
        Map props = new HashMap();
        props.put("event", "createDirObject");
        props.put("callback", "createDirObject");
        // Set next page to the current page as source.
        props.put("pageName", pageName);
        // On the parameters page, index 264, wizardMode is added to the return URL so wizard mode
        // carries over into the return request.
        if (DBJobParams.pageNames[264].equals(pageName))
        {
            props.put("wizardMode",
                      Boolean.TRUE.toString());
        }
        
        String baseURL = 
            URLUtil.getURL(request.getRequestURI(),  
                           props);
        String cancelURL = ParamUtil.appendParams(baseURL,
                                                  "target,type",
                                                  request);

        String otype = "DIRECTORY_OBJECT";
        
        // The descriptor for DIRECTORY_OBJECT supplies the path of the creation page. props is
        // cleared and reused for that page's parameters, with the return URL above as its
        // cancelURL.
        DBObjectDescriptor desc = 
            DBObjectDescriptors.getDescriptor(otype,
                                              getEMConnection(pageInfo));
        props.clear();
        props.put("cancelURL", cancelURL);
        props.put("event", "create");
        props.put("otype", otype);
        addCdbRootParameters(pageInfo, props);
        
        baseURL = URLUtil.getURL(request.getContextPath() + desc.getUrl(),  
                                 props);

        String dirObjectUrl = ParamUtil.appendParams(baseURL, 
                                                     "target,type",
                                                     request);
        dirObjectUrl = getNoAdfWrapperUrl(dirObjectUrl);
        setPageForward(pageInfo, new PageForward(dirObjectUrl, true));
        return null;
    }
                
    /**
     * Submits the capture job from the last wizard page. A later schedule submits the job and
     * returns to the home page with the job details. An immediate start first refuses if a capture
     * is already running, and sends a database restart request to its confirmation page without
     * submitting. Otherwise it submits the job, then runs a short process so the processing page
     * is shown while the capture gets going, ending at the monitor URL.
     */
    protected String handleSubmit(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String pageName = request.getParameter("pageName");
        
        CaptureBean captureBean = (CaptureBean)getBean(pageInfo);
        
        ScheduleBean scheduleBean = 
            (ScheduleBean)getScheduleBean(pageInfo);
        if (scheduleBean == null)
        {
            return pageName;
        }

        Hashtable errors = new Hashtable();
        
        // startNow holds only when the schedule type is exactly now; any other value, including
        // null, is treated as a scheduled run.
        boolean startNow = "now".equals(scheduleBean.getScheduleTypeSB());
        if (startNow)
        {
            // Warn user if already in active/started capture.
            boolean warned = warnIfCaptureRunning(pageInfo);
            if (warned)
            {
                return pageName;
            }
        
            if (captureBean.isRestartDatabase())
            {
                return "/database/workload/restartDatabaseConfirmation";
            }
        }

        // Target database need not be restarted or capture is not to be
        // started immediately.
        submitJob(pageInfo, errors);
        
        // submitJob reports failures through the error table, so an empty table is the only sign
        // of success; on failure the wizard page is shown again.
        boolean succeeded = errors.isEmpty();
        if (!succeeded)
        {
            return pageName;
        }
        
        // For a scheduled job the home page receives opType CAPTURE, with the job name and
        // execution id taken from the bean after submission.
        if (!startNow)
        {
            // Job scheduled to run later, redirect to the home page.
            Map parameters = new HashMap();
            parameters.put("opType",
                           "CAPTURE");
            parameters.put("jobName",
                           captureBean.getJobName());
            parameters.put("execId",
                           captureBean.getExecId());
            return redirectToHome(pageInfo, parameters);
        }
        
        
        // Forward to monitor URL within capture controller, pass 
        // target values in monitor URL. 
        String baseURL = 
            URLUtil.getURL(request.getContextPath() + CaptureController.getCaptureMonitorURL(),
                           null);
        
        String forwardURL = 
            ParamUtil.appendParams(baseURL, "target,type", request);
        
        // Setting to -1 serve as a marker that capture wasn't monitored immediately
        // before. Note that when the capture is initially started, it is not active.
        captureBean.setCaptureId(-1);
        
        // Mark the fact that capture was started immediately.
        captureBean.setConfirmCaptureStarted(true);
        
        // Start the thread upon which capture is started. Wait 30 seconds to allow capture 
        // to begin.
        StartCaptureThread startCaptureThread = new StartCaptureThread();

        // The process bean wraps the start thread. Its success and error URLs are both the monitor
        // URL, so whichever way the wait ends, handleMonitor decides what the user sees.
        SimpleProcessBean processBean = 
            new SimpleProcessBean(request.getLocale(),
                                  startCaptureThread);
        // Storing the process id lets handleRefresh route refresh events carrying this id to
        // handleRefreshStartCapture.
        captureBean.setStartCaptureProcessId(processBean.getProcessId());
        
        ResourceBundle workloadBundle = 
            ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                     request.getLocale());
        
        processBean.setSuccessURL(forwardURL);
        processBean.setErrorURL(forwardURL);
        processBean.setControllerDest(captureBean.getDestination());
        processBean.setTitle(captureBean.getPageHeader(workloadBundle, 
                                                       "WORKLOAD_CAPTURE"));
        processBean.addStep(workloadBundle.getString("PROCESSING_PERIOD"));

        processBean.startProcessing();
        
        Hashtable processTable = 
            (Hashtable)getProcessTable(pageInfo);
        // The process bean stays in the process table until handleRefreshStartCapture removes it
        // after completion. The request attributes let processing.jsp and getNavigatorPath find it
        // in this request.
        processTable.put(processBean.getProcessId(), 
                         processBean);
        request.setAttribute("processId", 
                             processBean.getProcessId());
        request.setAttribute("processBean",
                             processBean);
        return "/database/workload/processing.jsp";
    }
    
    /**
     * Backing out of the restart confirmation returns to the last wizard page: s_trainPages[4] is
     * 266, the page postHandlePage titles TITLE_REVIEW.
     */
    protected String handleCancelRestart(PageInfo pageInfo)
        throws ServletException, IOException
    {
        return DBJobParams.pageNames[s_trainPages[s_trainPages.length - 1]];
    }
    
    /**
     * Runs after the user confirms the database restart. The job is submitted now, and on success
     * the restart progress page is shown with the job status message and a link to its summary. A
     * failed submit returns to the page named in the request.
     */
    protected String handleConfirmRestart(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        Hashtable errors = new Hashtable();
        
        // Attempt to submit capture start
        submitJob(pageInfo, errors);
        
        boolean succeeded = errors.isEmpty();
        if (!succeeded)
        {
            return request.getParameter("pageName");
        }

        CaptureBean captureBean = (CaptureBean)getBean(pageInfo);
        
        // The marker -1 matches handleSubmit: handleMonitor reads a negative bean id, with no
        // active capture, as a capture that has already ended.
        captureBean.setCaptureId(-1); // Not immediately active
        
        request.setAttribute("jobStatusMessageRendered",
                             String.valueOf(true));
        request.setAttribute("jobStatusMessage",
                             captureBean.getJobCreatedMessage());
        request.setAttribute("jobSummaryDest",
                             captureBean.getJobSummaryDest(captureBean.getExecId()));

        return "/database/workload/restartDatabaseProgress";
    }
    
    /**
     * Called while the database restarts. refreshTargetConnection waits about five seconds and
     * refreshes the target connection, and on failure the same page is shown again. On success the
     * user is forwarded to the monitor event, whose cancelURL is the captureReplay home page with
     * target and type.
     */
    protected String handleRefreshRestart(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String pageName = request.getParameter("pageName");

        if (!refreshTargetConnection(pageInfo))
        {
            return pageName;
        }

        String baseURL = 
            URLUtil.getURL(request.getContextPath() + "/console/database/workload/captureReplay",
                           null);
        String cancelURL = 
            ParamUtil.appendParams(baseURL, "target,type", request);

        Map properties = new HashMap();
        properties.put("event", "monitor");
        properties.put("cancelURL", cancelURL);
        baseURL = URLUtil.getURL(request.getRequestURI(), 
                                 properties);
        setPageForward(pageInfo,
                       new PageForward(ParamUtil.appendParams(baseURL, 
                                                              "target,type",
                                                              request),
                                       true));
        
        return null;
    }

    /**
     * Opens the details of one capture, chosen either by a captureId parameter or by the selected
     * row of the history table. A row selection is turned into a captureId and sent back to this
     * event, so both paths end in the captureId branch. The active capture goes to the monitor
     * page, and any other capture is loaded into the bean and shown on the details page. Failures
     * fall back to the cancel URL, then the source page, then null.
     */
    protected String handleViewCaptureHistoryDetails(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String cancelUrl = validateUrl(pageInfo, request.getParameter("cancelURL"));
        String pageName = request.getParameter("pageName");

        // A non-numeric id produces an error message and the usual fallback rather than an
        // exception.
        String idString = request.getParameter("captureId");
        if (idString != null && !idString.equals(""))
        {
            int id = -1;
            try
            {
                id = Integer.parseInt(idString);
            }
            catch(NumberFormatException nfe)
            {
                Hashtable errors = new Hashtable();
                errors.put("mainText", nfe.getMessage());
                setMessage(request, "error", errors);

                if (cancelUrl != null &&
                    cancelUrl.length() > 0)
                {
                    setPageForward(pageInfo,
                                   new PageForward(cancelUrl, true));
                    return null;
                }
    
                if (isValidWorkloadPageName(pageName))
                {
                    return pageName;
                }
    
                return null;
            }
            
            try
            {
                // The id is compared with the capture currently active on the target, which
                // getActiveCaptureId reads on the target connection.
                if (id == 
                    CaptureBean.getActiveCaptureId(getEMConnection(pageInfo)))
                {
                    // View capture details for active capture.
                    Map properties = new TreeMap();
                    properties.put("cancelURL", 
                                   cancelUrl == null ? 
                                   getCancelURL(pageInfo) : 
                                   cancelUrl);
                    String baseURL = 
                        URLUtil.appendQueryParams(request.getContextPath() + 
                                                  CaptureController.getCaptureMonitorURL(),
                                          properties);
                    setPageForward(pageInfo,
                                   new PageForward(ParamUtil.appendParams(baseURL, 
                                                                          "target,type", 
                                                                          request),
                                                   true));
                    return null;            
                }
                
                // View capture details for a completed capture.
                CaptureBean captureBean = (CaptureBean)getBean(pageInfo);
                // Before populating, the bean is set to a finished, unmonitored capture with the
                // first info tab selected, so state left by an earlier monitor session does not
                // show.
                String fromHistory = request.getParameter("fromHistory");
                
                captureBean.setCaptureActive(false);
                
                captureBean.setMonitoringCapture(false);
                captureBean.setCaptureInfoTabsSelectedIndex(0);
                
                captureBean.setCaptureId(id);
                // Boolean.valueOf gives false for a missing fromHistory, so the export AWR button
                // shows unless fromHistory is true; opening from the history table hides it.
                captureBean.setExportAwrButtonRendered(!Boolean.valueOf(fromHistory));
                captureBean.populate(pageInfo);
    
                if (cancelUrl != null)
                {
                    // As a request attribute, the cancel URL takes precedence in getCancelURL over
                    // any parameter, so the details page leads back to where the user came from.
                    request.setAttribute("cancelURL", cancelUrl);
                }
                
                return DBJobParams.pageNames[268];
            }
            catch(SQLException sqle)
            {
                Hashtable errors = new Hashtable();
                errors.put("mainText", sqle.getMessage());
                setMessage(request, "error", errors);
            }
        }
        else
        {            
            String selected = 
                request.getParameter("capturesUIDataSource:selected");
            int row = -1;
            if (selected != null && selected.length() > 0)
            {
                CapturesUIDataSource dataSource =
                    (CapturesUIDataSource)getCaptureHistoryBean(pageInfo);
                if (dataSource != null)
                {
                    row = Integer.parseInt(selected);
                    dataSource.setSelectedIndex(row);
                }
            }

            if (row > -1)
            {
                CapturesUIDataSource dataSource =
                    (CapturesUIDataSource)getCaptureHistoryBean(pageInfo);
                if (dataSource != null)
                {
                    // Turns the visible row into an absolute row: selected 1 with rows starting at
                    // 25 reads row 26. Column 0 of that row holds the capture id as an Integer.
                    row = row + dataSource.getIndexOfFirstVisibleRow();
                    Integer idInteger = (Integer)dataSource.getDataAt(row, 0);
                    if (idInteger != null)
                    {
                        idString = idInteger.toString();
                    }
                    
                    // The forward carries fromHistory=true and the same cancelURL, so the next
                    // request takes the captureId branch above with the export button hidden.
                    HashMap properties = new HashMap();
                    properties.put("captureId", idString);
                    properties.put("fromHistory", Boolean.TRUE.toString());
                    properties.put("cancelURL", cancelUrl);
                    String nextPage = ParamUtil.appendParams(getViewCaptureDetailsBaseURL(pageInfo),
                                                             properties);
                    setPageForward(pageInfo, new PageForward(nextPage, true));
                    return null;                        
                }
            }
        }
        
        // Reached after a SQLException, or when no capture could be identified.
        if (cancelUrl != null &&
            cancelUrl.length() > 0)
        {
            setPageForward(pageInfo, new PageForward(cancelUrl, true));
            return null;
        }

        if (isValidWorkloadPageName(pageName))
        {
            return pageName;
        }

        return null;
    }
    
    /**
     * Shows the capture details page for a capture that is running or has just ended. The active
     * id from the database and the id held in the bean together decide the case. If both are
     * negative there is nothing left to show, and the user is forwarded to the cancel URL. An
     * active id marks the capture active; otherwise the bean's id is a capture that ended while
     * being watched. The first call after handleSubmit also adds a started message with next
     * steps.
     */
    protected String handleMonitor(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        // Check if currently monitoring a capture, and not just after it has started.
        int captureId = -1;
        
        // Handle possible SQLException while monitoring capture activity
        // while waiting for capture to start/stop.
        try
        {
            captureId = CaptureBean.getActiveCaptureId(getEMConnection(pageInfo));
        }
        catch(SQLException sqle)
        {
            Hashtable errors = new Hashtable();
            errors.put("mainText", sqle.getMessage());
            setMessage(request, "error", errors);
        }

        CaptureBean captureBean = (CaptureBean)getBean(pageInfo);
        // Example: handleSubmit set the bean id to -1. If the thread's wait ended and the capture
        // has already finished, both ids are negative and this branch is taken.
        if (captureId < 0 &&
            captureBean.getCaptureId() < 0)
        {
            // Neither un-monitored active capture nor monitoring capture that has 
            // already been terminated.
            String cancelURL = getCancelURL(pageInfo);
            // The confirmCaptureStarted flag from handleSubmit marks a capture started in this
            // flow just now, so the job name and execution id are added to the cancel URL for the
            // home page to report.
            if (captureBean.isConfirmCaptureStarted())
            {
                // Capture started successfully but is already inactive. Set cancelURL of captures
                // to point to this new capture, and report its activity.
                captureBean.setConfirmCaptureStarted(false);
                
                HashMap parameters = new HashMap();
                parameters.put("opType", 
                               "CAPTURE");
                parameters.put("jobName", 
                               captureBean.getJobName());
                parameters.put("execId", 
                               captureBean.getExecId());
                cancelURL = ParamUtil.appendParams(cancelURL, parameters);
            }
            setPageForward(pageInfo, new PageForward(cancelURL, true));
            return null;            
        }
        
        if (captureId > -1)
        {
            captureBean.setCaptureId(captureId);
            captureBean.setCaptureActive(true);

            // Not able to run export AWR while capture is still active
            captureBean.setExportAwrButtonRendered(false);
        }
        else
        {
            // The export button comes back only if it was hidden and the bean was marked active
            // earlier, which covers a capture seen running that has since stopped.
            if (!captureBean.isExportAwrButtonRendered() &&
                captureBean.isSetToActive())
            {
                // Able to run export AWR after capture has become inactive
                captureBean.setExportAwrButtonRendered(true);
            }

            captureBean.setCaptureActive(false);
        }
        captureBean.setMonitoringCapture(true);
        
        // Handle possible SQLException while gathering capture
        // details while waiting for capture to start/stop.
        try
        {
            captureBean.populate(pageInfo);
        }
        catch(SQLException sqle)
        {
            Hashtable errors = new Hashtable();
            errors.put("mainText", sqle.getMessage());
            setMessage(request, "error", errors);
        }
        
        // For a capture that is no longer active, any error message recorded on the captured
        // workload is shown.
        if (!captureBean.isCaptureActive())
        {
            CapturedWorkloadBean capturedWorkloadBean =
                (CapturedWorkloadBean)getCapturedWorkloadBean(pageInfo);
            String errorMessage = capturedWorkloadBean.getErrorMessage();
            if (errorMessage != null && errorMessage.length() > 0)
            {
                Hashtable errors = new Hashtable();
                errors.put("mainText", errorMessage);
                setMessage(request, "error", errors);
            }
        }
        
        if (captureBean.isConfirmCaptureStarted())
        {
            // Very first capture monitoring immediately after capture creation.
            // Describe the state of the capture in a confirmation message and
            // provide guidelines for next actions.

            ResourceBundle bundle =
                ResourceBundle.getBundle(CaptureMsg.class.getName(), 
                                         request.getLocale());
                                
            request.setAttribute("jobStatusMessageRendered",
                                 String.valueOf(true));
            request.setAttribute("jobStatusMessage",
                                 bundle.getString("CAPTURE_STARTED"));
            
            if (!captureBean.isEndToEndSupported())
            {
                request.setAttribute("jobNextStepInstruction",
                                     bundle.getString("AFTER_CAPTURE_INSTRUCTION"));
                // step is post-incremented, so the seven messages receive the numbers 1 to 7 in
                // order; for example, AFTER_CAPTURE_STEP_3 is formatted with 3.
                int step = 1;
                request.setAttribute("jobNextStep1",
                                     MessageFormat.format(bundle.getString("AFTER_CAPTURE_STEP_1"),
                                                          new Integer(step++)));
                request.setAttribute("jobNextStep2",
                                     MessageFormat.format(bundle.getString("AFTER_CAPTURE_STEP_2"),
                                                          new Integer(step++)));
                request.setAttribute("jobNextStep3",
                                     MessageFormat.format(bundle.getString("AFTER_CAPTURE_STEP_3"),
                                                          new Integer(step++)));
                request.setAttribute("jobNextStep4",
                                     MessageFormat.format(bundle.getString("AFTER_CAPTURE_STEP_4"),
                                                          new Integer(step++)));
                request.setAttribute("jobNextStep5",
                                     MessageFormat.format(bundle.getString("AFTER_CAPTURE_STEP_5"),
                                                          new Integer(step++)));
                request.setAttribute("jobNextStep6",
                                     MessageFormat.format(bundle.getString("AFTER_CAPTURE_STEP_6"),
                                                          new Integer(step++)));
                request.setAttribute("jobNextStep7",
                                     MessageFormat.format(bundle.getString("AFTER_CAPTURE_STEP_7"),
                                                          new Integer(step++)));
            }
            
            // Unset for this page, but keep incoming cancelURL.
            captureBean.setConfirmCaptureStarted(false);
        }
        
        return DBJobParams.pageNames[268];
    }
    
    /**
     * Deletes the selected capture from the history table in two requests. The first shows a
     * confirmation whose Yes URL repeats this event with callback=deleteCapture and the same
     * selection. The second deletes the row, sets a confirmation or error message, and forwards to
     * returnURL, or to the cancel URL if there is none. With no selection or no data source
     * nothing is deleted and the usual fallback applies.
     */
    protected String handleDeleteCapture(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        String returnUrl = validateUrl(pageInfo, request.getParameter("returnURL"));
        String pageName = request.getParameter("pageName");
        
        String selected = 
            request.getParameter("capturesUIDataSource:selected");
        if (selected == null || selected.length() < 1)
        {
            if (returnUrl != null &&
                returnUrl.length() > 0)
            {
                setPageForward(pageInfo, new PageForward(returnUrl, true));
                return null;
            }

            if (isValidWorkloadPageName(pageName))
            {
                return pageName;
            }

            return null;
        }

        CapturesUIDataSource dataSource =
            (CapturesUIDataSource)getCaptureHistoryBean(pageInfo);
        if (dataSource == null)
        {
            if (returnUrl != null &&
                returnUrl.length() > 0)
            {
                setPageForward(pageInfo, new PageForward(returnUrl, true));
                return null;
            }

           if (isValidWorkloadPageName(pageName))
            {
                return pageName;
            }

            return null;
        }

        ResourceBundle workloadBundle = 
            ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                     request.getLocale());
            
        // The selection is the visible row, and adding the first visible row gives the absolute
        // row, so selected 0 with rows starting at 10 deletes row 10. The capture name read from
        // that row is used in both the question and the confirmation.
        int row = Integer.parseInt(selected);
        dataSource.setSelectedIndex(row);
        row = row + dataSource.getIndexOfFirstVisibleRow();
        String captureName = dataSource.getCaptureName(row, 1);
        
        boolean confirmed = "deleteCapture".equals(request.getParameter("callback"));
        if (!confirmed)
        {
            HashMap properties = new HashMap();
            properties.put("event", "deleteCapture");
            properties.put("callback", "deleteCapture");
            properties.put("source", request.getParameter("source"));
            properties.put("capturesUIDataSource:selected", selected);
            // The Yes URL targets the same request URI and copies target, type, cancelURL and
            // returnURL, so the confirming request resolves the same row in the same context.
            String yesUrl = 
                ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), 
                                                      properties),
                                       "target,type,cancelURL,returnURL",
                                       request);

            ResourceBundle captureBundle = 
                ResourceBundle.getBundle(CaptureMsg.class.getName(),
                                         request.getLocale());
            String sureDelete = captureBundle.getString("SURE_DELETE");
            Object[] arguments = { workloadBundle.getString("CAPTURE"),
                                   captureName  };
            String message = MessageFormat.format(sureDelete, arguments);
        
            // The No choice leads to returnUrl, which may be null when none was given.
            return confirmOperation(pageInfo, message, yesUrl, returnUrl);
        }

        // removeRowAt is given the page info and can raise SQLException. That case becomes an
        // error message, and the forward below still happens.
        try
        {
            dataSource.removeRowAt(row, pageInfo);
            
            String confirmDelete = 
                workloadBundle.getString("SUCCESS_DEL_OBJ_WITH_ARGS");
            Object[] arguments = { workloadBundle.getString("CAPTURE"),
                                   captureName  };
            String message = MessageFormat.format(confirmDelete, arguments);
            
            Hashtable messages = new Hashtable();
            messages.put("mainText", message);
            setMessage(request, "confirmation", messages);
        }
        catch(SQLException sqle)
        {
            Hashtable errors = new Hashtable();
            errors.put("mainText", sqle.getMessage());
            setMessage(request, "error", errors);
        }

        // After a delete, or a failed delete, the flow goes to returnUrl, or to the cancel URL when there is none.
        setPageForward(pageInfo, new PageForward((returnUrl != null && returnUrl.length() > 0) ? returnUrl : getCancelURL(pageInfo), true));
        return null;
    }

    /**
     * Asks for confirmation, then stops the capture. The cancelURL, as returned by validateUrl,
     * goes into the Yes URL. Only a request with no returnURL parameter and callback=stopCapture
     * reaches stopCapture. Any other request renders the confirmation, whose No choice is the
     * returnURL as returned by validateUrl.
     */
    protected String handleStopCapture(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap properties = new HashMap();
            
        String cancelURL = validateUrl(pageInfo, request.getParameter("cancelURL"));
        if (cancelURL != null)
        {
            properties.put("cancelURL", cancelURL);
        }

        String returnURL = request.getParameter("returnURL");
        if (returnURL == null)
        {
            boolean callBack = "stopCapture".equals(request.getParameter("callback"));
            if (callBack)
            {
                // Callback from a Yes button on a Stop Capture confirmation
                // page. Stop capture, populate capture details and present
                // the user with option to export AWR data.
                return stopCapture(pageInfo);
            }
        }
                    
        // Confirm stopping the capture and allow user to back out of the
        // operation.
        properties.put("event", "stopCapture");
        properties.put("callback", "stopCapture");
        String yesURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), 
                                                              properties),
                                               "target,type,cancelURL", 
                                               request);
        ResourceBundle captureBundle = 
            ResourceBundle.getBundle(CaptureMsg.class.getName(),
                                     request.getLocale());
        String message = captureBundle.getString("SURE_STOP_CAPTURE");
        
        return confirmOperation(pageInfo, message, yesURL, validateUrl(pageInfo, returnURL));
    }
    
    /**
     * Target of the stop process's success URL. It forwards to the exportAwr event, copying
     * target, type, captureId, cancelURL and returnURL, and sets the bean flags for the export
     * confirmation. The forward is set before the flags, and both take effect because the method
     * returns null.
     */
    protected String handlePostStopCapture(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap properties = new HashMap();
        
        properties.put("event", "exportAwr");
        String exportAwrURL = 
            ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), 
                                                  properties),
                                   "target,type,captureId,cancelURL,returnURL",
                                   request);
        

        // Go to Confirm Export AWR data page.
        setPageForward(pageInfo, new PageForward(exportAwrURL, true));
        
        CaptureBean captureBean = (CaptureBean)getBean(pageInfo);

        // Show this button on Capture and Capture Replay Summary pages,
        // and confirm capture start message.
        captureBean.setExportAwrLaterRendered(true);
        captureBean.setExportAwrButtonRendered(true);

        // Confirm export AWR page.
        captureBean.setConfirmingExportAwr(true);
        
        return null;
    }
    
    /**
     * Entry to the export AWR page. Without a callback the bean is reset and an EXPORT_AWR task
     * starts. The return URL that postHandlePage builds for this page carries callback=exportAwr,
     * so coming back keeps the picked directory and capture in the bean.
     */
    protected String handleExportAwrHome(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        String callback = request.getParameter("callback");
        if (callback == null || callback.length() < 1)
        {
            //This is not a callback, reset bean
            resetBean(pageInfo);
            onGotoTask(pageInfo, "EXPORT_AWR");
        }

        String fromGrid = request.getParameter("fromGrid");
        if (fromGrid != null && fromGrid.length() > 0)
        {
            CaptureBean bean = (CaptureBean)getBean(pageInfo);
            bean.setFromGrid(Boolean.valueOf(fromGrid));
        }

        // The page at index 267 is the one postHandlePage titles EXPORT_AWR_DATA; its branch there
        // loads the summary for a directory already picked.
        return DBJobParams.pageNames[267];
    }
    
    /**
     * Exports the AWR data of one capture over up to three requests. A history row selection is
     * first turned into a captureId and sent back to this event. With an id and no callback, a
     * confirmation page is shown whose forward URL adds callback=exportAwr. With the callback, the
     * export job is submitted, the capture's file location is synchronized in the repository, and
     * a confirmation with a link to the job is shown before forwarding to the return URL.
     */
    protected String handleExportAwr(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        String idString = request.getParameter("captureId");
        int id = -1;
        
        HashMap properties = new HashMap();
        String returnURL = validateUrl(pageInfo, request.getParameter("returnURL"));
        
        CaptureBean captureBean = (CaptureBean)getBean(pageInfo);
        if (idString == null || "".equals(idString))
        {
            String selected = 
                request.getParameter("capturesUIDataSource:selected");
            if (selected != null && !"".equals(selected))
            {
                CapturesUIDataSource dataSource =
                    (CapturesUIDataSource)getCaptureHistoryBean(pageInfo);
                int row = Integer.parseInt(selected);
                dataSource.setSelectedIndex(row);
                if (dataSource != null)
                {
                    // The absolute row is the visible row plus the first visible row, with the
                    // capture id in column 0. The return URL becomes the cancelURL of the forward.
                    row = row + dataSource.getIndexOfFirstVisibleRow();
                    Integer idInteger = (Integer)dataSource.getDataAt(row, 0);
                    if (idInteger != null)
                    {
                        idString = idInteger.toString();
                    }
                    
                    captureBean.setExportAwrLaterRendered(false);
                    properties.put("event", "exportAwr");
                    properties.put("captureId", idString);
                    properties.put("cancelURL", returnURL);
                    String forward = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), 
                                                                           properties),
                                                            "target,type", 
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
                
                // If setting a new capture, reset the repository id of the older capture, if any.
                int prevId = captureBean.getCaptureId();
                // When a different capture replaces one already held, the captured workload's
                // repository id is set to -1, so the old capture's repository id is not carried
                // over. A first selection, with the bean id negative, skips this.
                if (prevId != id &&
                    prevId >= 0)
                {
                    captureBean.getCapturedWorkloadBean().setRepositoryId(-1);
                }

                captureBean.setCaptureId(id);
                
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
            // Without a captureId parameter, the capture already held by the bean is used.
            id = captureBean.getCaptureId();
        }

        if (returnURL == null)
        {
            returnURL = getCancelURL(pageInfo);
        }

        // Ids below 1 are treated as not found, so 0 as well as the -1 marker sends the user back
        // to the return URL.
        if (id < 1)
        {
            // Return back if capture id is not found
            setPageForward(pageInfo, new PageForward(returnURL, true));
            return null;
        }
        
        // Without callback=exportAwr, which the confirmation's forward URL below adds, the
        // confirmation page is shown first and nothing is exported.
        boolean callBack = "exportAwr".equals(request.getParameter("callback"));
        Map messages = new TreeMap();
        if (!callBack)
        {
            properties.put("callback", "exportAwr");
            String forwardURL = 
                ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), 
                                                      properties),
                                       "target,type,event,captureId,returnURL,cancelURL",
                                       request);
            
            // Provide option to export at a later time.
            captureBean.setExportAwrButtonRendered(true);
            return confirmExportAwr(pageInfo, returnURL, forwardURL);
        }

        // The job name is read once before the export, so the same name appears in the submitted
        // message and in the job detail link.
        String jobName = captureBean.getExportAwrJobName();
        
        try
        {
            CapturedWorkloadBean capture = CaptureBean.exportAwr(pageInfo, id, jobName);
            captureBean.setExportAwrButtonRendered(false);
            
            // Synchronize file location.
            if (capture != null)
            {
                EMConnection repCxn = null;
                try
                {
                    // Synchronizing the location does not affect the export result: any Throwable
                    // is only logged, and the repository connection is closed in the finally block
                    // either way.
                    repCxn = getRepositoryConnection(pageInfo, false);
                    capture.setTargetName(getTargetName(pageInfo));
                    capture.setTargetType(getTargetType(pageInfo));
                    if(s_logger.isLoggable(Level.INFO))
                    {
                        s_logger.info(MessageFormat.format("synchronizing current location of {0} on {1} {2} while {3}", 
                                                           capture.getName(), 
                                                           capture.getTargetType(), 
                                                           capture.getTargetName(), 
                                                           "initiating AWR export"));
                    }
                    capture.synchronizeLocation(repCxn);
                }
                catch(Throwable t)
                {
                    s_logger.severe(t.getMessage(), t);
                }
                finally
                {
                    JDBCUtil.close(repCxn);
                }
            }
        }
        catch(SQLException sqle)
        {
            messages.put("mainText", sqle.getMessage());
            setMessage(request, "error", messages);
            setPageForward(pageInfo, new PageForward(returnURL, true));
            return null;
        }

        ResourceBundle bundle = 
            ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                     request.getLocale());
        String jobMessage = MessageFormat.format(bundle.getString("EXPORT_AWR_JOB_SUBMITTED"),
                                                 jobName);
        messages.put("mainText", jobMessage);
        String linkText = bundle.getString("VIEW_JOB");
        // The link text is put with a null value, which the TreeMap accepts. The same text is the
        // key in the msgUrls attribute that maps it to the job detail URL.
        messages.put(linkText, null);
        setMessage(request, "confirmation", messages);
        Map links = new TreeMap();
        links.put(linkText, 
                  getDbJobDetailURL(pageInfo,
                                    jobName,
                                    returnURL));
        request.setAttribute("msgUrls", links);
        setPageForward(pageInfo, new PageForward(returnURL, true));
        return null;
    }
    
    /**
     * Routes refresh events. A processId parameter is matched against the start, stop and copy
     * process ids held in the bean, and any other id is treated as a workload report process.
     * Without a processId, an active capture is reloaded through the monitor URL, and everything
     * else goes to the inherited handler.
     */
    protected String handleRefresh(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String processId = request.getParameter("processId");
        CaptureBean captureBean = (CaptureBean)getBean(pageInfo);
        
        if (processId != null &&
            !"".equals(processId))
        {
            if (processId.equals(captureBean.getStartCaptureProcessId()))
            {
                return handleRefreshStartCapture(pageInfo);
            }
            else if (processId.equals(captureBean.getStopCaptureProcessId()))
            {
                return handleRefreshStopCapture(pageInfo);
            }
            else if (processId.equals(captureBean.getCopyWorkloadDirectoryProcessId()))
            {
                return handleRefreshCopyWorkloadDirectory(pageInfo);
            }
            else
            {
                return handleRefreshProcessReport(pageInfo);
            }
        }
        else if (captureBean.isCaptureActive())
        {
            // Handle Refresh button event on capture details page with an active capture.
            return handleRefreshCaptureDetails(pageInfo);
        }
            
        return super.handleRefresh(pageInfo);
    }
    
    /**
     * Polls the start capture process. A missing process, or one still running, shows the
     * processing page again. A finished process takes two requests. From processing.jsp it renders
     * simpleProcessRedirect.jsp with the process bean. From any other page the entry is removed
     * from the process table, the start process id is cleared, and the user is forwarded to the
     * error URL with the message, or to the success URL.
     */
    protected String handleRefreshStartCapture(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable processTable = 
            (Hashtable)getProcessTable(pageInfo);
        String processId = request.getParameter("processId");
        SimpleProcessBean processBean = null;

        if (processId != null)
        {
            processBean = (SimpleProcessBean)processTable.get(processId);
        }

        if (processBean == null || 
            processBean.processingDone() ||
            processBean.processingCancelled() ||
            processBean.encounterErrors())
        {
            if (processBean == null)
            {
                return "/database/workload/processing.jsp";
            }

            //processing done/cancelled/error
            if ("/database/workload/processing.jsp".equals(request.getParameter("pageName")))
            {
                request.setAttribute("processBean", processBean);
                return "/database/instance/simpleProcessRedirect.jsp";
            }

            CaptureBean captureBean = (CaptureBean)getBean(pageInfo);                
            // Don't forget to clear the process table and current processId.
            processTable.remove(processId);
            captureBean.setStartCaptureProcessId(null);

            // For the start process the error and success URLs are both the monitor URL, so the
            // two outcomes differ only in the error message shown.
            if (processBean.getError() != null)
            {
                Hashtable errors = new Hashtable();
                errors.put("mainText", processBean.getError());
                setMessage(request, "error", errors);
                setPageForward(pageInfo, 
                               new PageForward(processBean.getErrorURL(), true));
                return null;
            }

            setPageForward(pageInfo, 
                           new PageForward(processBean.getSuccessURL(), true));
            return null;
        }
        else
        {
            request.setAttribute("processBean", processBean);
            return "/database/workload/processing.jsp";
        }
    }
    
    /**
     * Polls the stop capture process the same way handleRefreshStartCapture polls the start
     * process. After a successful stop the bean is populated again, and the captured workload
     * decides the next page. If an AWR export is recommended, the user goes to the success URL,
     * which leads through postStopCapture to the AWR export; otherwise to the cancel URL, which is
     * the monitor page.
     */
    protected String handleRefreshStopCapture(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable processTable = 
            (Hashtable)getProcessTable(pageInfo);
        String processId = request.getParameter("processId");
        SimpleProcessBean processBean = null;

        if (processId != null)
        {
            processBean = (SimpleProcessBean)processTable.get(processId);
        }

        if (processBean == null || 
            processBean.processingDone() ||
            processBean.processingCancelled() ||
            processBean.encounterErrors())
        {
            if (processBean == null)
            {
                return "/database/workload/processing.jsp";
            }

            //processing done/cancelled/error
            if ("/database/workload/processing.jsp".equals(request.getParameter("pageName")))
            {
                request.setAttribute("processBean", processBean);
                return "/database/instance/simpleProcessRedirect.jsp";
            }

            CaptureBean captureBean = (CaptureBean)getBean(pageInfo);                
            // Don't forget to clear the process table and current processId.
            processTable.remove(processId);
            captureBean.setStopCaptureProcessId(null);

            if (processBean.getError() != null)
            {
                Hashtable errors = new Hashtable();
                errors.put("mainText", processBean.getError());
                setMessage(request, "error", errors);
                setPageForward(pageInfo, 
                               new PageForward(processBean.getErrorURL(), true));
                return null;
            }
            
            // Go to the export AWR page if AWR export is recommended, else
            // return to the capture details page.
            try
            {
                // A SQLException here only adds an error message; the recommendation is still read
                // from the captured workload bean.
                captureBean.populate(pageInfo);
            }
            catch(SQLException sqle)
            {
                Hashtable errors = new Hashtable();
                errors.put("mainText", sqle.getMessage());
                setMessage(request, "error", errors);
            }
            CapturedWorkloadBean capturedWorkloadBean = (CapturedWorkloadBean)getCapturedWorkloadBean(pageInfo);
            if (capturedWorkloadBean.isAwrExportRecommended())
            {
                setPageForward(pageInfo, 
                               new PageForward(processBean.getSuccessURL(), true));
            }
            else
            {
                setPageForward(pageInfo, 
                               new PageForward(processBean.getCancelURL(), true));
            }
            return null;
        }
        else
        {
            request.setAttribute("processBean", processBean);
            return "/database/workload/processing.jsp";
        }
    }
    
    /**
     * If the inherited refresh choice lands on the page at index 268, the page is reloaded through
     * the monitor URL so the values shown come from the database.
     */
    protected String handleChangeRefreshChoice(PageInfo pageInfo)
        throws ServletException, IOException
    {
        String destination = super.handleChangeRefreshChoice(pageInfo);
        if (DBJobParams.pageNames[268].equals(destination))
        {
            return handleRefreshCaptureDetails(pageInfo);
        }

        return destination;
    }    
    
    /**
     * Reloads capture details by forwarding to the monitor event with target, type and cancelURL
     * copied. Returning null makes the forward decide the next page.
     */
    protected String handleRefreshCaptureDetails(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String baseURL = 
            URLUtil.getURL(request.getContextPath() + getCaptureMonitorURL(), 
                           null);

        setPageForward(pageInfo,
                       new PageForward(ParamUtil.appendParams(baseURL,
                                                              "target,type,cancelURL", 
                                                              request), 
                                       true));
        return null;
    }

    /**
     * The source parameter names the section to toggle. handleHideShow gets false here and true in
     * handleShow, and the same page is rendered again.
     */
    protected String handleHide(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String pageName = request.getParameter("pageName");
        String source = request.getParameter("source");
        
        // Show/Hide button pressed.
        CaptureBean captureBean = (CaptureBean)getBean(pageInfo);
        captureBean.handleHideShow(source, false);

        return pageName;
    }

    protected String handleShow(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String pageName = request.getParameter("pageName");
        String source = request.getParameter("source");
        
        // Show/Hide button pressed.
        CaptureBean captureBean = (CaptureBean)getBean(pageInfo);
        captureBean.handleHideShow(source, true);
        
        return pageName;
    }

    /**
     * Prepares a copy of a capture directory. A request that already has repositoryId goes
     * straight to the inherited handler. Otherwise the capture is chosen by captureId or by a
     * history row, and its location is populated and synchronized in the repository. The request
     * is then sent back to this event with repositoryId and version added, so the second pass
     * reaches the inherited handler.
     */
    protected String handleCopyWorkloadDirectory(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        String transferDirection = request.getParameter("transferDirection");
        String transferPurpose = request.getParameter("transferPurpose");
        
        String idString = request.getParameter("repositoryId");
        if (idString != null &&
            idString.length() > 0)
        {
            return super.handleCopyWorkloadDirectory(pageInfo);
        }
        
        idString = request.getParameter("captureId");
        int id = -1;
        
        HashMap properties = new HashMap();
        String returnURL = request.getParameter("returnURL");
        
        CaptureBean captureBean = (CaptureBean)getBean(pageInfo);
        // A row selection is turned into a captureId and sent back to this event, together with
        // the transfer, target and return parameters. The absolute row is the visible row plus the
        // first visible row, with the id in column 0.
        if (idString == null || "".equals(idString))
        {
            String selected = 
                request.getParameter("capturesUIDataSource:selected");
            if (selected != null && !"".equals(selected))
            {
                CapturesUIDataSource dataSource =
                    (CapturesUIDataSource)getCaptureHistoryBean(pageInfo);
                int row = Integer.parseInt(selected);
                dataSource.setSelectedIndex(row);
                if (dataSource != null)
                {
                    row = row + dataSource.getIndexOfFirstVisibleRow();
                    Integer idInteger = (Integer)dataSource.getDataAt(row, 0);
                    if (idInteger != null)
                    {
                        idString = idInteger.toString();
                    }
                    
                    properties.put("event", 
                                   "copyWorkloadDirectory");
                    properties.put("captureId", idString);
                    String forward = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), 
                                                                           properties),
                                                            "target,type,transferDirection,transferPurpose,cancelURL,returnURL", 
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
                
                // If setting a new capture, reset workload transfer related settings for older capture, if any.
                int prevId = captureBean.getCaptureId();
                // Choosing a different capture clears the repository id and the source and
                // destination host and directory settings held for the previous capture. A first
                // selection, with a negative bean id, keeps them.
                if (prevId != id &&
                    prevId >= 0)
                {
                    // Changing capture directory.
                    captureBean.getCapturedWorkloadBean().setRepositoryId(-1);
                    captureBean.getWorkloadTransferBean();
                    captureBean.setSourceHostName(null);
                    captureBean.setSourceHostType(null);
                    captureBean.setSourceDirectory(null);
                    captureBean.setDestinationHostName(null);
                    captureBean.setDestinationDirectory(null);
                }

                captureBean.setCaptureId(id);
                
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
            id = captureBean.getCaptureId();
        }

        if (returnURL == null)
        {
            returnURL = getCancelURL(pageInfo);
        }

        // Ids below 1, including no id at all with -1 in the bean, lead to the target workload
        // page so a capture can be chosen there.
        if (id < 1)
        {
            return "/database/workload/selectTargetWorkload";
        }

        // Check capture location.
        CapturedWorkloadBean capture = captureBean.getCapturedWorkloadBean();
        EMConnection repCxn = null;
        try
        {
            // Any exception from populating or synchronizing becomes an error message, and null is
            // returned without a forward. The repository connection is closed in every case.
            capture.populate(pageInfo);
            repCxn = getRepositoryConnection(pageInfo, false);
            capture.synchronizeLocation(repCxn);
        }
        catch(Exception x)
        {
            Hashtable errors = new Hashtable();
            errors.put("mainText", x.getMessage());
            setMessage(request, "error", errors);
            return null;
        }
        finally
        {
            JDBCUtil.close(repCxn);
        }
        
        // The last processed version is used for REPLAY, and for PREPROCESS with UPLOAD; every
        // other combination uses the database version. For example, PREPROCESS with DOWNLOAD sends
        // getDbVersion.
        boolean usePreprocessedVersion = "REPLAY".equals(transferPurpose) ||
                                         ("PREPROCESS".equals(transferPurpose) && 
                                          "UPLOAD".equals(transferDirection));
        properties.put("repositoryId", 
                       Integer.toString(capture.getRepositoryId()));
        properties.put("version", 
                       (usePreprocessedVersion ? capture.getLastProcessedVersion() : capture.getDbVersion()));
        String forward = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), 
                                                               properties),
                                                "target," +
                                                "type," +
                                                "event," +
                                                "transferDirection," +
                                                "transferPurpose," +
                                                "cancelURL,returnURL", 
                                                request);
        setPageForward(pageInfo, new PageForward(forward, true));
        return null;            
    }

    /**
     * handleHostLov, given the captureId parameter name, decides the outcome: when it returns true
     * no page is returned, otherwise the inherited target list handling runs.
     */
    protected String handleTargetLov(PageInfo pageInfo)
    {
        // Nothing to do for LOV in case of only active capture on hosts
        return handleHostLov(pageInfo, "captureId") ?        
                   null
                   :
                   super.handleTargetLov(pageInfo);
    }
    
    /**
     * Prepares a report popup for the page being shown. Only a non-empty captureId leads to a
     * report, built as a processCaptureReport URL on the same URI with target and type. Without it
     * no popUpUrl attribute is set. The page itself is returned unchanged.
     */
    protected String handleRunWorkloadReport(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        String pageName = request.getParameter("pageName");
        
        String idString = null;
        
        String eventType = null;
        String idParam = null;
           
        idString = request.getParameter("captureId");
        if (idString != null &&
            !"".equals(idString))
        {
            eventType = "processCaptureReport";
            idParam = "captureId";
        }
        
        String reportURL = null;
        if (eventType != null)
        {
            HashMap properties = new HashMap();
            properties.put("event", 
                           eventType);
            properties.put(idParam, 
                           idString);
            String baseURL = URLUtil.getURL(request.getRequestURI(), 
                                            properties);
            reportURL = ParamUtil.appendParams(baseURL, 
                                               "target,type",
                                               request);
        }

        if (reportURL != null &&
            !"".equals(reportURL))
        {
            request.setAttribute("popUpUrl",
                                 getNoAdfWrapperUrl(reportURL));            
        }

        return pageName;
    }
    
    /**
     * Runs the capture report for the captureId parameter. A non-numeric value is logged and
     * treated like a missing one, which falls back to the id of the captured workload held by the
     * bean.
     */
    protected String handleProcessCaptureReport(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        String captureIdString =
            request.getParameter("captureId");
        int captureId = -1;
        if (captureIdString != null &&
            !"".equals(captureIdString))
        {
            try
            {
                captureId = Integer.parseInt(captureIdString);
            }
            catch(NumberFormatException nfe)
            {
                s_logger.severe(nfe.getMessage(), nfe);
            }
        }
        if (captureId < 0)
        {
            // Use id of capture of captured workload bean.
            CapturedWorkloadBean capturedWorkloadBean =
                (CapturedWorkloadBean)getCapturedWorkloadBean(pageInfo);
            captureId = capturedWorkloadBean.getId();
        }
        
        // The capture id goes in the third argument; the second is passed as 0.
        return processWorkloadReport(pageInfo, 0, captureId);
    }
    
    /**
     * Loads the capture summary for the directory chosen on the export AWR page. Both summary
     * sections are hidden first, so a failed submit or directory check leaves no stale summary.
     * doPopulateCaptureSummary shows the capture section again only when it succeeds.
     */
    protected String handlePickedDirectory(PageInfo pageInfo)
        throws ServletException, IOException
    {
        CaptureBean captureBean = (CaptureBean)getBean(pageInfo);
        if (captureBean != null)
        {
            captureBean.setSummaryPageShowCapture(false);
            captureBean.setSummaryPageShowReplays(false);
        }

        HttpServletRequest request = pageInfo.getServletRequest();

        String pageName = request.getParameter("pageName");
        
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
            return pageName;
        }

        captureBean.validatePickDirectory(errors);
        if (errors != null && !errors.isEmpty())
        {
            setValidationError(request, errors);
            return pageName;
        }

        doPopulateCaptureSummary(pageInfo);

        return pageName;
    }
    
    /**
     * Publishes every bean and bundle the capture pages read as request attributes. Each getter
     * creates and caches its object on first use, so rendering a page can build data sources that
     * no handler touched in this request.
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute("defaultBean",
                             getBean(pageInfo));
        
        request.setAttribute(getScheduleBeanName(),
                             getScheduleBean(pageInfo));
        
        request.setAttribute("environmentCheckBean",
                             getEnvironmentCheckBean(pageInfo));
        
        request.setAttribute("captureHistoryBean",
                             getCaptureHistoryBean(pageInfo));
        
        request.setAttribute("workloadFiltersBean",
                             getWorkloadFiltersBean(pageInfo));
        
        request.setAttribute("capturedWorkloadBean",
                             getCapturedWorkloadBean(pageInfo));

        request.setAttribute("replayHistoryBean",
                             getReplayHistoryBean(pageInfo));

        request.setAttribute("captureStatisticsComparisonBean",
                             getCaptureStatisticsComparisonBean(pageInfo));

        // DBObject bundle for directory object error messages in the JSPs.
        request.setAttribute("uixDBObjectBundle",
                             request.getAttribute("DBObjectBundle"));
         
        // Bundles set as request attributes to support activation of these
        // pages from other controllers.
        request.setAttribute("defaultBundle",
                             new BundleDataObject(ResourceBundle.getBundle(CaptureMsg.class.getName(),
                                                                           request.getLocale())));
        request.setAttribute("SPIABundle",
                             new BundleDataObject(ResourceBundle.getBundle(SPIAMsg.class.getName(), 
                                                                           request.getLocale())));
    }
    
    /**
     * Returns the one CaptureBean the handlers share, cached under defaultBean. A new bean is
     * filled by initializeBean from the request. A cached one only has its locale refreshed, so
     * other request values reach it only through the handlers.
     */
    protected Object getBean(PageInfo pageInfo)
    {
        CaptureBean bean = (CaptureBean)getCachedObject(pageInfo, "defaultBean");
        if (bean == null)
        {
            bean = new CaptureBean();
            // Initializes bean with values from the request.
            initializeBean(bean, pageInfo);
            setCachedObject(pageInfo, "defaultBean", bean);
        }
        else
        {
            // Reset locale in cached bean.
            bean.setLocale(pageInfo.getServletRequest().getLocale());
        }
        
        return bean;
    }
    
    /**
     * Each call goes through getBean, so the result comes from the shared CaptureBean; the same
     * holds for the statistics comparison and workload filters getters below.
     */
    protected Object getCapturedWorkloadBean(PageInfo pageInfo)
    {
        CaptureBean bean = (CaptureBean)getBean(pageInfo);
        if (bean != null)
        {
            return bean.getCapturedWorkloadBean();
        }
        return null;
    }

    protected Object getCaptureStatisticsComparisonBean(PageInfo pageInfo)
    {
        CaptureBean bean = (CaptureBean)getBean(pageInfo);
        if (bean != null)
        {
            return bean.getCaptureStatisticsComparisonBean(pageInfo);
        }
        return null;
    }

    /**
     * Built and populated once, then cached under environmentCheckBean until resetBean clears the
     * entry, so the check selections made on the page persist across requests.
     */
    protected Object getEnvironmentCheckBean(PageInfo pageInfo)
    {
        // Bean may be cached.
        EnvironmentCheckUIDataSource bean = (EnvironmentCheckUIDataSource)getCachedObject(pageInfo, "environmentCheckBean");
        if (bean == null)
        {
            EnvironmentCheckDataSource dataSource = new EnvironmentCheckDataSource();
            if (dataSource == null)
            {
                return null;
            }

            dataSource.setLocale(pageInfo.getServletRequest().getLocale());
            dataSource.populate();
            bean = new EnvironmentCheckUIDataSource(dataSource);
            setCachedObject(pageInfo, "environmentCheckBean", bean);
        }

        return bean;
    }
    
    protected Object getWorkloadFiltersBean(PageInfo pageInfo)
    {
        CaptureBean bean = (CaptureBean)getBean(pageInfo);
        if (bean != null)
        {
            return bean.getWorkloadFiltersBean(pageInfo);
        }
        
        return null;
    }
    
    /**
     * Cached like the environment check bean but not populated here, and also cleared by
     * resetBean.
     */
    protected Object getReplayHistoryBean(PageInfo pageInfo)
    {
        // Bean may be cached.
        ReplaysUIDataSource bean = (ReplaysUIDataSource)getCachedObject(pageInfo, "replayHistoryBean");
        if (bean == null)
        {
            ReplaysDataSource dataSource = new ReplaysDataSource();
            if (dataSource == null)
            {
                return null;
            }
                        
            dataSource.setLocale(pageInfo.getServletRequest().getLocale());
            bean = new ReplaysUIDataSource(dataSource);
            setCachedObject(pageInfo, "replayHistoryBean", bean);
        }
        
        return bean;
    }
    
    /**
     * Fills a new CaptureBean from the request. The schedule bean's locale is set before the
     * inherited initialization, and its display settings and time zone after it. The repository
     * session time zone is used when there is one, with OMS scheduled time marked as used.
     * Otherwise the repository time zone id from the request is used, with that flag off.
     */
    protected void initializeBean(CaptureBean bean,
                                  PageInfo    pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        bean.setLocale(request.getLocale());
        // The flag is the negation of the licence check, so an unlicensed diagnostic pack sets it
        // to true.
        bean.setDiagnosticPackNotAvailable(!CaptureReplayBaseBean.isDiagnosticPackLicensed(pageInfo));
        bean.setSelectedTarget(getTargetName(pageInfo));
        
        ScheduleBean scheduleBean = bean.getSubmitJobSchedule();
        if (scheduleBean != null)
        {
            scheduleBean.setLocale(request.getLocale());
        }
        super.initializeBean(bean, pageInfo);
        if (scheduleBean != null)
        {
            scheduleBean.setUseLocaleDateFormat(true);
            scheduleBean.setShowSeconds(true);
            String sessionTimeZone = CaptureReplayBaseBean.getRepositorySessionTimeZone(pageInfo);
            if (sessionTimeZone == null)
            {
                bean.setOmsScheduledTimeUsed(false);
                scheduleBean.setSelectedTimeZone(NLSUtil.getRepositoryTZID(request));
            }
            else
            {
                bean.setOmsScheduledTimeUsed(true);
                scheduleBean.setSelectedTimeZone(sessionTimeZone);
            }
        }
         
        bean.setResourceBundle(ResourceBundle.getBundle(CaptureMsg.class.getName(), bean.getLocale()));
        
        String pageName = pageInfo.getServletRequest().getParameter("pageName");
        // On the target workload page, fromGrid decides whether the target can be chosen. Missing
        // or empty means not selectable; otherwise Boolean.valueOf applies, so only "true", in any
        // letter case, makes it selectable. A fixed target is the current one, with the RAC flag
        // set when its type is rac_database.
        if ("/database/workload/selectTargetWorkload".equals(pageName))
        {
            String fromGrid = request.getParameter("fromGrid");
            if (fromGrid == null || fromGrid.length() == 0)
            {
                // Default target selection mode.
                bean.setTargetSelectable(false);
            }
            else
            {
                bean.setTargetSelectable(Boolean.valueOf(fromGrid));
            }
            if (!bean.isTargetSelectable())
            {
                bean.setSelectedTarget(getTargetName(pageInfo));
                bean.setSelectedTargetRac("rac_database".equals(getTargetType(pageInfo)));
            }
        }
    }
    
    /**
     * Besides the inherited reset, the environment check and replay history caches are dropped so
     * the next getter builds them again. The history table bean, cached under a package-scoped
     * key, is left in place.
     */
    protected void resetBean(PageInfo pageInfo)
    {
        super.resetBean(pageInfo);
        setCachedObject(pageInfo, "environmentCheckBean", null);
        setCachedObject(pageInfo, "replayHistoryBean", null);
    }
    
    /**
     * Prepares the bean for the page about to be shown, keyed on its page name: title id,
     * editability of the filter table, return URLs and help topic. The wizard help topic is set
     * first and replaced for the details, target workload and export AWR pages. The inherited
     * handling always runs last.
     */
    protected void postHandlePage(PageInfo pageInfo, String pageName)
    {
        CaptureBean captureBean = (CaptureBean)getBean(pageInfo);
        
        setHelpTopic("oemdba_consens_db_replay_capture_workload_wizard");

        if (DBJobParams.pageNames[262].equals(pageName))
        {
            captureBean.setPageTitleId("TITLE_ENVIRONMENT_CHECK");
        }
        else if (DBJobParams.pageNames[263].equals(pageName))
        {
            // The options page, index 263, makes the filter table editable again after the page at
            // index 266 or the details page made it read-only.
            WorkloadFiltersUIDataSource dataSource = 
                (WorkloadFiltersUIDataSource)getWorkloadFiltersBean(pageInfo);
            dataSource.setEditable(true);
            captureBean.setInvalidPickDirectory(false);

            captureBean.setPageTitleId("TITLE_OPTIONS");
        }
        else if (DBJobParams.pageNames[264].equals(pageName))
        {
            HttpServletRequest request = pageInfo.getServletRequest();

            captureBean.setContextPath(request.getContextPath());
            captureBean.setAddEmptyPickDirectory(true);
            captureBean.setInvalidJobName(false);
            captureBean.setJobNameNotUnique(false);

            try
            {
                // Force shutdown is offered outside enterprise mode, or when the target's meta
                // version is supported; the version asked for is 5.3 for RAC targets and 4.6 for
                // others. A SQLException from the version check turns the option off and is
                // logged.
                captureBean.setForceShutdownSupported(!EMServletUtil.isEnterpriseMode() || 
                                                      CaptureReplayBaseBean.isTargetMetaVersionSupported(pageInfo, 
                                                                                                         captureBean.isRacDbTarget() ? 
                                                                                                         "5.3" :
                                                                                                         "4.6"));
            }
            catch(SQLException sqle)
            {
                // Default is to disable Force Shutdown option
                captureBean.setForceShutdownSupported(false);
                s_logger.severe(sqle.getMessage(), sqle);
            }
            
            captureBean.setPageTitleId("TITLE_PARAMETERS");
            request.setAttribute("selectDirectoryObjectUrl",
                                 CaptureReplayBaseBean.getLovWindowDest(getNoAdfWrapperUrl(getSelectDirectoryObjectUrl(pageInfo))));
        }
        else if (DBJobParams.pageNames[265].equals(pageName))
        {
            captureBean.setPageTitleId("TITLE_SCHEDULE");
        }
        else if (DBJobParams.pageNames[266].equals(pageName))
        {
            // Build a new directory path representation based on possible changes in user input.
            captureBean.setPickDirectoryPath(captureBean.getDirectoryObjectPath(captureBean.getPickDirectory()));
            
            // The page at index 266 shows the filters read-only, after rebuilding the directory
            // path shown for the picked directory object.
            WorkloadFiltersUIDataSource dataSource = 
                (WorkloadFiltersUIDataSource)getWorkloadFiltersBean(pageInfo);
            dataSource.setEditable(false);
            captureBean.setPageTitleId("TITLE_REVIEW");
        }
        else if ("/database/workload/restartDatabaseConfirmation".equals(pageName))
        {
            captureBean.setPageTitleId("TITLE_CONFIRM_RESTART");
        }
        else if ("/database/workload/restartDatabaseProgress".equals(pageName))
        {
            captureBean.setPageTitleId("TITLE_RESTART_PROGRESS");
        }
        else if (DBJobParams.pageNames[268].equals(pageName))
        {
            HttpServletRequest request = pageInfo.getServletRequest();
                        
            captureBean.setContextPath(request.getContextPath());
            
            captureBean.setReposMode(false);
            
            // Prevent reset of options values.
            WorkloadFiltersUIDataSource filtersBean = 
                (WorkloadFiltersUIDataSource)getWorkloadFiltersBean(pageInfo);
            
            filtersBean.setEditable(false);
            
            captureBean.setPageTitleId("TITLE_VIEW_CAPTURE_DETAILS");

            // Without a return URL, return to the details of this capture.
            String returnURL = request.getParameter("returnURL");
            // Without a returnURL parameter, the details page's return URL points back at itself
            // for the capture in the bean: capture id 42 gives the details base URL with
            // captureId=42 appended.
            if (returnURL == null)
            {
                HashMap properties = new HashMap();
                properties.put("captureId", String.valueOf(captureBean.getCaptureId()));
                returnURL = ParamUtil.appendParams(CaptureController.getViewCaptureDetailsBaseURL(pageInfo),
                                            properties);
                request.setAttribute("returnURL", returnURL);
            }
            setHelpTopic("oemdba_consens_db_replay_view_workload_page");
        }
        else if ("/database/workload/confirmExportAwr".equals(pageName))
        {
            HttpServletRequest request = pageInfo.getServletRequest();

            // The return URL for the export confirmation comes, in order, from the attribute set
            // by confirmExportAwr, from the cancelURL parameter as returned by validateUrl, and
            // from getCancelURL.
            String returnURL = (String)request.getAttribute("returnURL");
            if (returnURL == null || returnURL.length() < 1)
            {
                returnURL = validateUrl(pageInfo, request.getParameter("cancelURL"));
                if (returnURL == null)
                {
                    returnURL = getCancelURL(pageInfo);
                }
                request.setAttribute("returnURL", returnURL);
            }
        }
        else if ("/database/workload/selectTargetWorkload".equals(pageName))
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            captureBean.setContextPath(request.getContextPath());
            captureBean.setPageTitleId("TITLE_SELECT_CAPTURED_WORKLOAD");
            captureBean.setCopyNextInstructionRendered(false);
            
            // An empty list of available captures adds an info message but still renders the page.
            if (captureBean.getAvailableCaptures().getLength() == 0)
            {
                setPageMessage(request, 
                               "info", 
                               CaptureMsg.class.getName(), 
                               "NO_CAPTURES");
            }
            
            // Don't lose incoming target parameters.
            Map properties = new HashMap();
            properties.put("event", "callback");
            properties.put("pageName", pageName);
            properties.put("cancelURL", getCancelURL(pageInfo));
            String returnURL = URLUtil.getURL(request.getRequestURI(), 
                                              properties);
            // The return URL is a callback to this page with the cancel URL, and it copies the
            // transfer parameters. target and type are copied too unless the bean was opened from
            // the grid.
            StringBuffer copiedParams = new StringBuffer("transferDirection")
                                                        .append(',')
                                                        .append("transferPurpose");
            if (!captureBean.isFromGrid())
            {
                copiedParams.append(',')
                            .append("target")    
                            .append(',')
                            .append("type");
            }
            request.setAttribute("returnURL", 
                                 ParamUtil.appendParams(returnURL,
                                                        copiedParams.toString(),
                                                        request));
            setHelpTopic("oemdba_consens_db_replay_copy_to_staging_page");
        }
        else if (DBJobParams.pageNames[267].equals(pageName))
        {
            // Sets up the export AWR page titles and texts. When a directory is already picked,
            // the summary is loaded again through handlePickedDirectory, with exceptions only
            // logged. If the capture summary shows, the Next button goes to the exportAwr event.
            // Its returnURL is exportAwrHome with callback=exportAwr, which keeps the bean on
            // return.
            HttpServletRequest request = pageInfo.getServletRequest();
            
            ResourceBundle workloadBundle = 
                ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                         request.getLocale());
            ResourceBundle sdkBundle = 
                ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                                         request.getLocale());
            captureBean.setCaptureReplaySummaryPageTitle(captureBean.getPageTitle(workloadBundle, 
                                                                                  "EXPORT_AWR_DATA"));
            captureBean.setCaptureReplaySummaryPageHeader(captureBean.getPageHeader(workloadBundle, 
                                                                                    "EXPORT_AWR_DATA"));
            captureBean.setSummaryPageNextText(sdkBundle.getString("CONTINUE"));
            captureBean.setSummaryPageShowPrompt(false);
            captureBean.setSummaryPageSubmitForm(false);
            
            captureBean.setPageTitleId("EXPORT_AWR_DATA");
            
            captureBean.setContextPath(request.getContextPath());
            captureBean.setAddEmptyPickDirectory(true);
            request.setAttribute("selectDirectoryObjectUrl",
                                 CaptureReplayBaseBean.getLovWindowDest(getNoAdfWrapperUrl(getSelectDirectoryObjectUrl(pageInfo))));
            if (captureBean.getPickDirectory() != null &&
                captureBean.getPickDirectory().length() > 0)
            {
                try
                {
                    handlePickedDirectory(pageInfo);
                }
                catch(Exception e)
                {
                    s_logger.severe(e.getMessage(), e);
                }
                if (captureBean.isSummaryPageShowCapture())
                {
                    captureBean.setReposMode(false);
                    captureBean.setExportAwrLaterRendered(false);
                    // Prevent reset of options values.
                    WorkloadFiltersUIDataSource filtersBean = 
                        (WorkloadFiltersUIDataSource)getWorkloadFiltersBean(pageInfo);

                    filtersBean.setEditable(false);

                    Map properties = new HashMap();

                    properties.put("event", "exportAwrHome");
                    properties.put("callback", "exportAwr");
                    String returnURL = 
                        ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), 
                                                              properties),
                                               "target,type",
                                               request);
            
                    properties.clear();
                    properties.put("event", "exportAwr");
                    properties.put("returnURL", returnURL);
                    captureBean.setSummaryPageNextDestination(ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), 
                                                                                                properties),
                                                                                     "target,type",
                                                                                     request));
                }
            }
            setHelpTopic("oemdba_consens_db_replay_export_awr_page");
        }
        
        super.postHandlePage(pageInfo, pageName);
    }
    
    /**
     * Submits the capture job against the instance a RAC database is running on. For a
     * rac_database target the bean is switched to the instance's target, with type
     * oracle_database, while the inherited submit runs, then set back to the RAC name and type.
     * When no instance SID or instance target is found, the job goes to the RAC target unchanged.
     */
    protected void submitJob(PageInfo pageInfo, Hashtable errors)
        throws ServletException, IOException
    {
        CaptureBean captureBean = (CaptureBean)getBean(pageInfo);
        
        // Start the capture on the actual instance that it is running.
        String currentTargetName = null;
        String instTargetName = null;
        
        if ("rac_database".equals(captureBean.getTargetType()))
        {
            currentTargetName = captureBean.getTargetName();
            String instSid = RacTargetUtil.getRACInstName(getEMConnection(pageInfo));
            if (instSid != null)
            {
                // Change the target to the actual instance for the capture job.
                instTargetName = CaptureReplayBaseBean.getRacInstTargetName(pageInfo, currentTargetName, instSid);
                if (instTargetName != null)
                {
                    captureBean.setTargetName(instTargetName);
                    captureBean.setTargetType("oracle_database");
                }
            }
        }

        // instTargetName is non-null only when the switch happened, so the restore below runs in
        // exactly that case.
        super.submitJob(pageInfo, errors);
        
        if (instTargetName != null)
        {
            // Reset to original values after job submission.
            captureBean.setTargetName(currentTargetName);
            captureBean.setTargetType("rac_database");
        }
    }
    
    /**
     * Assigns the three credential segment beans of the workload credentials to the page segment
     * contexts by position: source host to 0, database SYSDBA to 1, destination host to 2. A
     * non-null contexts array must therefore have at least three entries. Objects that are not a
     * CaptureReplayBaseBean are ignored.
     */
    protected void populateCredsPageSegmentBeans(Object obj, HttpServletRequest request)
    {
        if (obj instanceof CaptureReplayBaseBean)
        {
            CaptureReplayBaseBean bean = (CaptureReplayBaseBean)obj;
            WorkloadCredentialsBean wcBean =  bean.getWorkloadCredentialsBean();
            EMCredsSegmentBean dbaSysCredsSegmentBean = wcBean.getDBSysCredsSegmentBean();
            EMCredsSegmentBean dbHostcredsSegmentBean = wcBean.getSourceCredsSegmentBean();
            EMCredsSegmentBean desHostCredsSegmentBean = wcBean.getDestinationCredsSegmentBean();
            PageSegmentContext[] psc = getPageSegmentContexts(request);
            if (psc == null)
            {
                return;
            }            
            // Make sure the PageSegmentContext & Beans have same order.
            psc[0].setPageSegmentBean(dbHostcredsSegmentBean);
            psc[1].setPageSegmentBean(dbaSysCredsSegmentBean);
            psc[2].setPageSegmentBean(desHostCredsSegmentBean);        
        }
    }

    /**
     * Looks the default bean up from the request instead of PageInfo and hands it to
     * populateCredsPageSegmentBeans.
     */
    protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
    {
        CaptureReplayBaseBean bean = (CaptureReplayBaseBean)getBean(request);
        populateCredsPageSegmentBeans(bean, request);
    }    

    /**
     * Page-specific form copying done by onSubmitForm on every submit; only the environment check
     * page, index 262, and the options page, index 263, need extra handling.
     */
    private void onSubmitPage(PageInfo pageInfo, Hashtable errors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        String pageName = request.getParameter("pageName");
        
        if (DBJobParams.pageNames[262].equals(pageName))
        {
            onSubmitPageEnvironmentCheck(pageInfo, errors);
        }
        else if (DBJobParams.pageNames[263].equals(pageName))
        {
            onSubmitPageOptions(pageInfo, errors);
        }
    }
    
    /**
     * Validation run by handleGoto only when moving forward in the wizard. The pages at indexes
     * 262 to 265 each have a validator, and the page at 266 has none here.
     */
    private void handlePage(PageInfo pageInfo, Hashtable errors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        String pageName = request.getParameter("pageName");

        if (DBJobParams.pageNames[262].equals(pageName))
        {
            handlePageEnvironmentCheck(pageInfo, errors);
        }
        else if (DBJobParams.pageNames[263].equals(pageName))
        {
            handlePageOptions(pageInfo, errors);
        }
        else if (DBJobParams.pageNames[264].equals(pageName))
        {
            handlePageParameters(pageInfo, errors);
        }
        else if (DBJobParams.pageNames[265].equals(pageName))
        {
            handlePageSchedule(pageInfo, errors);
        }
    }
    
    /**
     * The all-selected state is remembered, then the data source is reset and filled from the
     * request. If the state changed, the warned flag is cleared so that handlePageEnvironmentCheck
     * can warn again on the next forward step.
     */
    private void onSubmitPageEnvironmentCheck(PageInfo pageInfo, Hashtable errors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        EnvironmentCheckUIDataSource dataSource =
                (EnvironmentCheckUIDataSource) getEnvironmentCheckBean(pageInfo);

        if (dataSource == null)
            return;


        boolean allSelected = dataSource.isAllSelected();
        dataSource.reset();

        BeanUtil.setPropertiesFromRequest(dataSource, request, errors);

        if (allSelected != dataSource.isAllSelected())
        {
            CaptureBean bean = (CaptureBean)getBean(pageInfo);
            bean.setEnvironmentCheckWarned(false);
        }
    }

    /**
     * Warns once. While the warned flag is unset, a forward train step checks that all environment
     * checks are selected. Once validateEnvironmentCheck has set the flag, the next forward step
     * passes without the check.
     */
    private void handlePageEnvironmentCheck(PageInfo pageInfo, Hashtable errors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        CaptureBean bean = (CaptureBean)getBean(pageInfo);
        if (! bean.isEnvironmentCheckWarned())
        {
            String source = request.getParameter("source");
            if ("tableNav".equals(source))
            {
                // Check all are checked, validation will fail if it is not
                validateEnvironmentCheck(pageInfo, errors);
            }
        }
    }

    /**
     * Copies the posted filter values into the filter data source, except during an include type
     * switch, where handleSwitchFiltersIncludeType copies the cells itself.
     */
    private void onSubmitPageOptions(PageInfo pageInfo, Hashtable errors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        String event = request.getParameter("event");
        if ("switchFilterIncludeType".equals(event))
        {
            // Skip source object handling.
            return;
        }
        
        WorkloadFiltersUIDataSource dataSource =
                (WorkloadFiltersUIDataSource) getWorkloadFiltersBean(pageInfo);
 
        BeanUtils.setPropertiesFromRequest(dataSource,
                                           request,
                                           errors);
    }

    /**
     * Validates the filters and reports any errors, then stores the createSts parameter on the
     * bean whether or not validation passed.
     */
    private void handlePageOptions(PageInfo pageInfo, Hashtable errors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        WorkloadFiltersUIDataSource dataSource =
                (WorkloadFiltersUIDataSource) getWorkloadFiltersBean(pageInfo);
                
        dataSource.validate(errors);
        if (errors != null && !errors.isEmpty())
        {
            setValidationError(request, errors);
        }
        CaptureBean captureBean = (CaptureBean)getBean(pageInfo);
        
        captureBean.setCreateSts(request.getParameter("createSts"));
    }
    
    /**
     * When the database is to be restarted, the force shutdown value and the SYSDBA credentials
     * are taken from the page first, since they can change outside the credentials segment. The
     * target host credentials are processed in every case, then the parameters are validated.
     */
    private void handlePageParameters(PageInfo pageInfo, Hashtable errors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        CaptureBean bean = (CaptureBean)getBean(pageInfo);

        // May be modified from outside of the field group scoped
        // credentials page segment.
        if (bean.isRestartDatabase())
        {
            bean.setForceShutdown(request.getParameter("forceShutdown"));
            bean.processSysDBACredsBean();
        }
        bean.processTargetDBHostBean();
        
        bean.validateParameters(errors);
        if (errors != null && !errors.isEmpty())
        {
            setValidationError(request, errors);
        }
    }

    private void handlePageSchedule(PageInfo pageInfo, Hashtable errors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        CaptureBean captureBean =
            (CaptureBean)getBean(pageInfo);

        captureBean.validateSchedule(errors);
        if (errors != null && !errors.isEmpty())
        {
            setValidationError(request, errors);
        }
    }
    
    /**
     * Adds a warning to the table when some environment checks are unchecked, and marks the bean
     * as warned. The non-empty table still makes handleGoto stay on the page, so the user sees the
     * warning once and can move on with the next forward step. Nothing is checked when the table
     * already holds errors.
     */
    private void validateEnvironmentCheck(PageInfo pageInfo, Hashtable errors)
    {
        if (errors != null && !errors.isEmpty())
            return;
        
        EnvironmentCheckUIDataSource dataSource =
                (EnvironmentCheckUIDataSource) getEnvironmentCheckBean(pageInfo);

        if (! dataSource.isAllSelected())
        {
            if (errors == null)
                errors = new Hashtable();

            HttpServletRequest request = pageInfo.getServletRequest();

            ResourceBundle resourceBundle =
                    ResourceBundle.getBundle(CaptureMsg.class.getName(), request.getLocale());

            errors.put("mainText", resourceBundle.getString("ENVIRONMENT_CHECKS_NOT_VERIFIED"));
            setMessage(request, "warning", errors);

            CaptureBean bean = (CaptureBean)getBean(pageInfo);
            bean.setEnvironmentCheckWarned(true);
        }
    }

    /**
     * Returns true only when a target connection exists and refreshing it succeeds after a pause
     * of 5000 ms. A SQLException becomes an error message, and an interrupted pause returns false
     * with no message.
     */
    private boolean refreshTargetConnection(PageInfo pageInfo)
    {
        EMConnection targetConnection = getEMConnection(pageInfo);
        try
        {
            if (targetConnection == null)
                return false;

            Thread.sleep(5000);
            targetConnection.refresh();
            return true;
        }
        catch (SQLException sqle)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            Hashtable errors = new Hashtable();
            errors.put("mainText", sqle.getMessage());
            setMessage(request, "error", errors);
            return false;
        }
        catch (InterruptedException e)
        {
            return false;
        }
        
    }

    /**
     * Returns true after setting an error message and a forward to the cancel URL when a capture
     * is already running on the target. A SQLException from the check is logged and false is
     * returned, so the submission goes on.
     */
    private boolean warnIfCaptureRunning(PageInfo pageInfo)
    {
        boolean warned = false;
        
        try
        {
            if (CaptureBean.isCaptureRunning(getEMConnection(pageInfo)))
            {
                HttpServletRequest request = pageInfo.getServletRequest();
                Hashtable errors = new Hashtable();

                ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
                errors.put("mainText", resourceBundle.getString("CAPTURE_CURRENTLY_RUNNING"));
                setMessage(request, "error", errors);

                setPageForward(pageInfo, new PageForward(getCancelURL(pageInfo), true));
                warned = true;
            }
        }
        catch(SQLException sqle)
        {
            s_logger.severe("CaptureController: warnIfCaptureRunning(): ", sqle);
        }
        
        return warned;
    }
    
    /**
     * Puts the return and forward URLs on the request for the confirmExportAwr page, and clears
     * the page title id so getNavigatorPath adds no title link for this page.
     */
    private String confirmExportAwr(PageInfo pageInfo, String returnURL, String forwardURL)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        request.setAttribute("returnURL", returnURL);
        request.setAttribute("forwardURL", forwardURL);
        
        ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
        CaptureReplayBaseBean bean = (CaptureReplayBaseBean)getBean(pageInfo);
        bean.getPageHeader(resourceBundle, "EXPORT_AWR_DATA");
        bean.setPageTitleId(null);

        return "/database/workload/confirmExportAwr";
    }
    
    /**
     * Starts the stop capture process. The active capture id and the captured workload details are
     * read on the request's connection. A separate new connection and a repository connection are
     * handed to the process for the thread to use. Success leads to postStopCapture with the
     * capture id, while cancel and error lead back to the monitor page. A SQLException before the
     * start forwards there at once with the message.
     */
    private String stopCapture(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        HashMap properties = new HashMap();
        properties.put("event", "monitor");        
        String returnURL = 
            ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), 
                                                  properties),
                                   "target,type,cancelURL",
                                   request);

        EMConnection newConnection = null;
        CaptureBean captureBean =
            (CaptureBean)getBean(pageInfo);

        int captureId = -1;

        try
        {
            captureId = CaptureBean.getActiveCaptureId(getEMConnection(pageInfo));
            captureBean.setCaptureId(captureId);
            
            // Get directory, name, version
            CapturedWorkloadBean workloadBean = (CapturedWorkloadBean)getCapturedWorkloadBean(pageInfo);
            workloadBean.populate(pageInfo);
            
            // The thread gets its own connection because it runs on its own thread and can outlive
            // this request; StopCaptureThread closes the connection it gets from getEMConnection
            // once the stop is done.
            newConnection = createEMConnection(pageInfo);
        }
        catch(SQLException sqle)
        {
            Hashtable errors = new Hashtable();
            errors.put("mainText", sqle.getMessage());
            setMessage(request, "error", errors);
            setPageForward(pageInfo, new PageForward(returnURL, true));
            return null;
        }
        
        // Target name, type and id are set on the thread, and the repository connection below,
        // before startProcessing, because doRun reads them.
        StopCaptureThread stopCaptureThread = new StopCaptureThread();
        stopCaptureThread.setTargetName(getTargetName(pageInfo));
        stopCaptureThread.setTargetType(getTargetType(pageInfo));
        stopCaptureThread.setCaptureId(captureId);

        SimpleProcessBean processBean = 
            new SimpleProcessBean(request.getLocale(),
                                  stopCaptureThread);
        captureBean.setStopCaptureProcessId(processBean.getProcessId());
            
        properties.clear();
        properties.put("event", 
                       "postStopCapture");
        properties.put("captureId", 
                       String.valueOf(captureId));
        properties.put("returnURL", returnURL);
        String postStopCaptureURL = 
            ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), 
                                                  properties),
                                   "target,type,cancelURL",
                                   request);
        
        ResourceBundle captureBundle = 
            ResourceBundle.getBundle(CaptureMsg.class.getName(),
                                     request.getLocale());            
        ResourceBundle workloadBundle = 
            ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                     request.getLocale());
        
        // Cancel and error both return to the monitor URL, while success goes through
        // postStopCapture. handleRefreshStopCapture chooses between success and cancel after the
        // stop.
        processBean.setSuccessURL(postStopCaptureURL);
        processBean.setCancelURL(returnURL);
        processBean.setErrorURL(returnURL);
        processBean.setControllerDest(captureBean.getDestination());
        processBean.setTitle(captureBean.getPageHeader(captureBundle, 
                                                       "STOP_CAPTURE"));
        processBean.addStep(workloadBundle.getString("PROCESSING_PERIOD"));
        
        processBean.setEMConnection(newConnection);
        stopCaptureThread.setRepositoryConnection(getRepositoryConnection(pageInfo, true));

        processBean.startProcessing();
        
        Hashtable processTable = 
            (Hashtable)getProcessTable(pageInfo);
        processTable.put(processBean.getProcessId(), 
                         processBean);
        request.setAttribute("processId", 
                             processBean.getProcessId());
        request.setAttribute("processBean",
                             processBean);
        return "/database/workload/processing.jsp";
    }

    /**
     * Loads the summary of the capture in the picked directory. The directory of the capture now
     * running is refused with an error, leaving the summary hidden. Otherwise the capture id is
     * looked up by directory, the bean populated and the summary shown. A SQLException only adds
     * an error message.
     */
    private void doPopulateCaptureSummary(PageInfo pageInfo)
    {
        CaptureBean captureBean = (CaptureBean)getBean(pageInfo);
        try
        {
            // getPickDirectory must be non-null here; handlePickedDirectory validates the pick
            // directory before calling this method.
            if (captureBean.getPickDirectory().equals(CaptureBean.getActiveCaptureDirectory(captureBean.getTargetConnection())))
            {
                ResourceBundle captureBundle = 
                    ResourceBundle.getBundle(CaptureMsg.class.getName(),
                                             pageInfo.getServletRequest().getLocale());            
                Hashtable errors = new Hashtable();
                errors.put("mainText", captureBundle.getString("CANNOT_EXPORT_ACTIVE_CAPTURE"));
                setMessage(pageInfo.getServletRequest(), 
                           "error", errors);
                return;
            }
            
            int captureId = CaptureBean.getCaptureIdByDirectory(captureBean.getTargetConnection(),
                                                                captureBean.getPickDirectory());
            captureBean.setCaptureId(captureId);
                                                                
            captureBean.populate(pageInfo);
            captureBean.setSummaryPageShowCapture(true);
        }
        catch(SQLException sqle)
        {
            Hashtable errors = new Hashtable();
            errors.put("mainText", sqle.getMessage());
            setMessage(pageInfo.getServletRequest(), 
                       "error", errors);
        }
    }
    
    /**
     * Page name indexes of the five wizard steps, in order. Step n maps to s_trainPages[n-1]; the
     * first is the default page, and the last is the page a cancelled restart returns to.
     */
    private static final int[] s_trainPages =
        {
            262,
            263,
            264,
            265,
            266
        };
    private static final Logger s_logger = Logger.getLogger("db.util.workload");
    
    /**
     * Start process body. It does no database work and only waits 30000 ms so the capture has time
     * to begin before the monitor page is shown. An interrupt ends the wait early, and its message
     * is returned as the result instead of null.
     */
    private class StartCaptureThread extends SimpleProcessThread
    {
        protected String doRun()
        {
            try
            {
                Thread.sleep(30000);
                return null;
            }
            catch(InterruptedException ie)
            {
                return ie.getMessage();
            }
        }
    }
    
    /**
     * Stop process body. The capture is stopped on the connection from getEMConnection, which is
     * closed straight after. The capture's file location is synchronized only if the stop
     * succeeded and the repository connection, target name and target type are all set; any
     * Throwable there is logged so the thread ends in a controlled way. The repository connection
     * is closed and cleared in every case.
     */
    private class StopCaptureThread extends SimpleProcessThread
    {
        protected String doRun()
        {
            String error = null;
            
            try
            {
                EMConnection conn = getEMConnection();
                if (conn != null)
                {
                    // A fresh captured workload carries only the capture id into
                    // CaptureBean.stopCapture, and the same object is then used for the location
                    // synchronization.
                    CapturedWorkloadBean capture = new CapturedWorkloadBean();
                    capture.setId(m_captureId);
                    try
                    {
                        CaptureBean.stopCapture(conn, capture);
                    }
                    catch(SQLException sqle)
                    {
                        error = sqle.getMessage();
                    }
                    finally
                    {
                        JDBCUtil.close(conn);
                    }
                    
                    if (m_repCxn != null &&
                        error == null &&
                        m_targetName != null &&
                        m_targetType != null)
                    {
                        // No errors in capture stop.
                        // Catch Throwable because we want controlled exit event in case of 
                        // connection error.
                        try
                        {
                            // Synchronize file location.
                            capture.setTargetName(m_targetName);
                            capture.setTargetType(m_targetType);
                            if(s_logger.isLoggable(Level.INFO))
                            {
                                s_logger.info(MessageFormat.format("synchronizing current location of {0} on {1} {2} while {3}", 
                                                                             capture.getName(), 
                                                                             capture.getTargetType(), 
                                                                             capture.getTargetName(), 
                                                                             "stopping capture"));
                            }
                            capture.synchronizeLocation(m_repCxn);
                        }
                        catch(Throwable t)
                        {
                            s_logger.severe(t.getMessage(), t);
                        }
                    }
                }
            }
            finally
            {
                // Clearing the field after closing means the thread object does not keep the
                // closed connection.
                JDBCUtil.close(m_repCxn);
                m_repCxn = null;
            }
            // A SQLException from the stop is returned as the process error. Null means no error.
            return error;
        }

        /**
         * Ownership of the connection passes to the thread, which closes it when doRun ends.
         */
        public void setRepositoryConnection(EMConnection repCxn)
        {
            m_repCxn = repCxn;
        }
        
        public void setTargetName(String targetName)
        {
            m_targetName = targetName;
        }

        public void setTargetType(String targetType)
        {
            m_targetType = targetType;
        }

        public void setCaptureId(int captureId)
        {
            m_captureId = captureId;
        }
        
        // Repository connection used to record the capture location.
        private EMConnection m_repCxn = null;
        private String m_targetName = null;
        private String m_targetType = null;
        /**
         * Stays -1 until setCaptureId is called; stopCapture sets it from the active capture id
         * before starting the process.
         */
        private int m_captureId = -1;
    }
}
