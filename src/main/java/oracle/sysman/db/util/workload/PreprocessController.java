/*
 * Runs the multi-page wizard that preprocesses a captured workload. Page name indices 269 to 273
 * form the wizard's train, and helper methods map each index to a one-based step. onEvent sends
 * each request event to a handler. A handler reads the pageName parameter, binds and checks input
 * on a single PreprocessBean that getBean creates and caches, and then either returns a page name
 * to render or sets a PageForward and returns null. onEvent, and handleGoto and handlePrev on
 * their normal path, pass the chosen page to postHandlePage. postHandlePage sets page-specific
 * bean flags and request attributes before the base class renders.
 */
package oracle.sysman.db.util.workload;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.workload.CaptureReplayMsg;
import oracle.sysman.db.rsc.workload.PreprocessMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.job.ui.JobResultsIntegrationFactory;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.msg.MessageUtil;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.util.workload.CaptureBean;
import oracle.sysman.emo.util.workload.CaptureReplayBaseBean;
import oracle.sysman.emo.util.workload.CapturedWorkloadBean;
import oracle.sysman.emo.util.workload.DbReplayTrialBean;
import oracle.sysman.emo.util.workload.DbReplayWorkloadBean;
import oracle.sysman.emo.util.workload.PreprocessBean;
import oracle.sysman.emo.util.workload.PreprocessConstants;
import oracle.sysman.emo.util.workload.ReplaysDataSource;
import oracle.sysman.emo.util.workload.ReplaysUIDataSource;
import oracle.sysman.emo.util.workload.WorkloadCredentialsBean;
import oracle.sysman.emo.util.workload.WorkloadFiltersUIDataSource;

/**
 * Controller to service Database Replay preprocessing screens. By convention,
 * each page is identified with a name represented as a String. However, to
 * make an implementation more efficient, it is often convenient to use an
 * index when classifying previously visited pages and possible forward steps.
 * Therefore, the screen index represented here is an index used for this
 * purpose.
 */
public class PreprocessController extends CaptureReplayBaseController
    implements PreprocessConstants
{
    /**
     * This controller's logger.
     */
    private static final Logger s_logger =
        Logger.getLogger("db.util.workload");

    /**
     * Sequence of Database Replay preprocessing screens (page name indices).
     */
    private static final int[] s_trainPages = {269,
                                               270,
                                               271,
                                               272,
                                               273};

    /**
     * Finds the one-based position of a page name index in s_trainPages by linear search. For
     * example, 271 sits at array slot 2 and yields 3. An index outside the train, such as 274,
     * yields 0.
     */
    static int getTrainPageSequence(int pageNameIndex)
    {
        int pageSequence = 0;

        for(int tpi = 0; tpi < s_trainPages.length; tpi++)
        {
            if (s_trainPages[tpi] == pageNameIndex)
            {
                // The slot is offset by one so that steps count from 1. The break keeps the first
                // match.
                pageSequence = tpi + 1;
                break;
            }
        }

        return pageSequence;
    }

    /**
     * Reverses getTrainPageSequence: a step from 1 to 5 maps to s_trainPages[step - 1], so 3 gives
     * 271. A step of 0, a negative step or a step above the array length falls back to the first
     * page, 269, instead of throwing ArrayIndexOutOfBoundsException.
     */
    static int getTrainPageNameIndex(int pageSequence)
    {
        int pageNameIndex = 269;
        // Both bounds are inclusive, so step 5 is still valid and resolves to 273.
        if (1 <= pageSequence && pageSequence <= s_trainPages.length)
        {
            pageNameIndex = s_trainPages[pageSequence - 1];
        }
        return pageNameIndex;
    }

    /**
     * Resolves a one-based step through the same bounded lookup, so an out-of-range step resolves
     * to 269. handleGoto compares the result with 270 to detect the copy workload step.
     */
    @Override
    protected int getTrainPageIndex(int pageSequence)
    {
        return getTrainPageNameIndex(pageSequence);
    }

    /**
     * Returns the URL of the main page of the preprocess wizard.
     *
     * @return preprocess wizard URL.
     */
    public static String getPreprocessHomeURL()
    {
        // The map holds a single wizardMode=true entry. appendParams attaches it to the relative
        // preprocess path, so the result carries no context path; postHandlePage adds the context
        // path itself when it redirects here.
        HashMap properties = new HashMap();
        properties.put("wizardMode", Boolean.TRUE.toString());
        return ParamUtil.appendParams("/console/database/workload/preprocess", properties);
    }

    /**
     * Returns the URL of page select target workload page.
     *
     * @return the URL
     */
    public static String getSelectTargetWorkloadURL()
    {
        // The constant comes from the PreprocessConstants interface that this class implements. No
        // request parameters are appended.
        return PREPROCESS_SELECT_TARGET_WORKLOAD_URL;
    }
    
    /**
     * Builds the breadcrumb trail. Target links come first. Next come either the test-console
     * replay home links or a single home link back to the captureReplay callback. Last, except on
     * the processing page, comes one crumb titled from the bean's page title id.
     * filterNavigatorPath is applied only on the final return path.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        Vector<Link> links = new Vector<Link>();

        // getBean creates and caches a PreprocessBean on first use, so the cast to the base bean
        // type holds.
        CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);

        String pageTitleId = bean.getPageTitleId();
        String fileName = pageInfo.getFileName();

        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 8);
        ResourceBundle bundle = null;

        Link link = null;

        if (bean.isFromTestConsole())
        {
            addTestConsoleReplayHomeLinks(pageInfo, links);
        }
        else
        {
            // The home crumb text comes from the capture/replay bundle in the request locale. Its
            // destination copies the target and type request parameters so that the home page
            // reopens for the same target.
            bundle = ResourceBundle.getBundle(CaptureReplayMsg.class.getName(),
                     request.getLocale());
    
            Map properties = new HashMap();
            properties.put("event","callback");
    
            String baseURL =
                URLUtil.getURL(request.getContextPath()
                + "/console/database/workload/captureReplay", properties);
    
            String linkDest = ParamUtil.appendParams(baseURL,
                                                     "target,type", request);
    
            link = new Link();
            link.setName(bundle.getString("TITLE_HOME"));
            link.setText(link.getName());
            link.setDestination(linkDest);
            links.addElement(link);
        }

        // On the processing page the trail ends at the home links and skips filterNavigatorPath.
        if ("/database/workload/processing.jsp".equals(fileName))
        {
            Link path[] = new Link[links.size()];
            links.copyInto(path);
            return path;
        }

        // A null title id adds no final crumb. Otherwise the id is used as a key into the
        // preprocess bundle, and getString throws MissingResourceException if the key is missing.
        if (pageTitleId != null)
        {
            bundle = ResourceBundle.getBundle(PreprocessMsg.class.getName(),
                    request.getLocale());
            
            // The select-target title on the copy workload file takes its crumb text from the
            // workload bundle's COPY_WORKLOAD_DIRECTORY key instead. Because && short-circuits,
            // fileName is dereferenced only when the title id matches.
            if("TITLE_SELECT_PREPROCESSED_WORKLOAD".equals(pageTitleId) &&
               fileName.equals("/database/workload/copyWorkload"))
            {
                bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                         request.getLocale());

                // Neither final crumb gets a destination. Only the home link built above has one.
                link = new Link();
                link.setName(bundle.getString("COPY_WORKLOAD_DIRECTORY"));
                link.setText(link.getName());
    
                links.addElement(link);
            }
            else
            {
                link = new Link();
                link.setName(bundle.getString(pageTitleId));
                link.setText(link.getName());
    
                links.addElement(link);
            }
        }

        Link path[] = new Link[links.size()];
        links.copyInto(path);
        filterNavigatorPath(path);

        return path;
    }

    /**
     * Sets data for a page before the page is faulted. Two tasks take place
     * here:
     * 
     * <OL>
     * <LI>Set the location for the help topic associated with the page.</LI>
     * <LI>Delegate any remaining tasks to the super class.</LI>
     * </OL>
     * 
     * @param pageInfo
     *            reference to the <code>PageInfo</code> instance.
     * @return page forward object returned by the super class.
     * @throws IOException
     * @throws ServletException
     *             if an error occurs in the handling of the event
     */
    protected PageForward prepareData(PageInfo pageInfo) throws IOException,
        ServletException
    {
        // The help topic is set before delegating, so it is in place whatever page the base class
        // then faults.
        setHelpTopic(pageInfo);
        return super.prepareData(pageInfo);
    }

    /**
     * Returns the name of the default page to fault when no event is
     * associated with the given invocation of the controller.
     * 
     * @return the default page's name.
     */
    protected String getDefaultPage()
    {
        // The default page is the entry for the first train index, 269, in DBJobParams.pageNames.
        // onEvent calls initPageNames before it uses this table.
        return DBJobParams.pageNames[s_trainPages[0]];
    }

    /**
     * A non-empty processId parameter, or either report event, switches the header to the workload
     * bundle's WORKLOAD_REPORT text. An empty processId counts as absent, and every other request
     * uses the base header.
     */
    protected String getPageHeader(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String event = request.getParameter("event");
        String processId = request.getParameter("processId");

        if ((processId != null && !("".equals(processId))) ||
            ("viewWorkloadReport".equals(event)) ||
            ("processCaptureReport".equals(event)))
        {
            ResourceBundle bundle =
                ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                         request.getLocale());
            return bundle.getString("WORKLOAD_REPORT");
        }

        return super.getPageHeader(pageInfo);
    }

    /**
     * Resolves the cancel target in priority order. First comes the test-console replay home, then
     * a cancelURL request attribute, then the cancelURL parameter after validateUrl, and last a
     * built callback URL to captureReplay.
     */
    protected String getCancelURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        PreprocessBean bean = (PreprocessBean)getBean(pageInfo);
        
        if (bean.isFromTestConsole())
        {
            return getTestConsoleReplayHomeUrl(pageInfo);
        }
        
        // A request attribute set earlier in the same request takes precedence over the cancelURL
        // parameter sent by the browser.
        String cancelURL = (String) request.getAttribute("cancelURL");
        if (cancelURL == null)
        {                    
            // The parameter is used only if validateUrl returns non-null. A null result falls
            // through to the default URL built below.
            cancelURL = validateUrl(pageInfo, request.getParameter("cancelURL"));            
            if (cancelURL == null)
            {
                Map properties = new HashMap();
                properties.put("event","callback");

                cancelURL = URLUtil.getURL(
                                request.getContextPath() +
                                "/console/database/workload/captureReplay",
                                properties);
                
                // Target and type are copied onto the default URL only when the bean is not
                // flagged fromGrid.
                if(!bean.isFromGrid())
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
     * Returns the object associated with a given source identifier.
     * 
     * @param pageInfo
     *            polymorphic page data
     * @param source
     *            data source identifier
     * @return the workload filters bean for the workload filters data source,
     *         <code>null</code> otherwise.
     */
    protected Object getSourceObject(PageInfo pageInfo, String source)
    {
        // Only the workloadFiltersUIDataSource id resolves to an object. Any other id, including
        // null, gives null, and handleSort responds to null by handing the sort to the base class.
        if ("workloadFiltersUIDataSource".equals(source))
        {
            return getWorkloadFiltersBean(pageInfo);
        }
        return null;
    }

    /**
     * Handles actions specific to a user event. This method delegates each
     * event to a corresponding handler; events not handled here are passed
     * to the super class.
     *
     * @param event
     *            event type (i.e., reason for the faulting)
     * @param pageInfo
     *            polymorphic page data
     *
     * @return Page that should be faulted next (or <code>null</code> when a
     *         problem has interrupted the regular processing of the event.) In
     *         the latter case, a message is typically added to the request
     *         before the method return.
     *
     * @throws ServletException
     * @throws IOException
     */
    protected String onEvent(String event, PageInfo pageInfo)
        throws ServletException, IOException
    {
        // Page names are initialized on every event, because getDefaultPage and the page
        // comparisons in the handlers index DBJobParams.pageNames.
        DBJobParams.initPageNames();

        String destination = null;
        HttpServletRequest request = null;
        String callback = null;

        // An empty or missing event means either a fresh entry or a return through a callback.
        // With no callback parameter the wizard restarts: the bean is reset, the operation type is
        // chosen, the train is rewound to 269 and a default job name is set.
        if (event == null || event.equals(""))
        {
            request = pageInfo.getServletRequest();
            callback = request.getParameter("callback");
            if (callback == null ||callback.length() <1)
            {
                // Clears the replay history cache and whatever the base class resets, so the
                // getBean calls below work on the restarted state.
                resetBean(pageInfo);
                String opType;
                
                // The copy-to-staging operation is chosen only when all three parameters match:
                // the select-target page name, purpose PREPROCESS and direction UPLOAD. Any
                // mismatch selects plain PREPROCESS.
                if("/database/workload/selectTargetWorkload".
                   equals(request.getParameter("pageName")) &&
                   "PREPROCESS".equals(request.getParameter("transferPurpose")) &&
                   "UPLOAD".equals(request.getParameter("transferDirection")))
                     opType = "COPY_STAGE_PREPROCESS";
                else
                    opType = "PREPROCESS";
                // onGotoTask rewinds the train only for PREPROCESS. The explicit reset that
                // follows rewinds it for COPY_STAGE_PREPROCESS as well.
                onGotoTask(pageInfo, opType);
                resetPageSequence(pageInfo);
                setPageNameIndex(pageInfo, s_trainPages[0]);
                PreprocessBean bean = (PreprocessBean)getBean(pageInfo);
                String fromGrid = request.getParameter("fromGrid");
                // fromGrid is applied only when it is present and non-empty. Boolean.valueOf turns
                // any value other than "true", in any case, into false.
                if (fromGrid != null && fromGrid.length()>0)
                    bean.setFromGrid(Boolean.valueOf(fromGrid));
                bean.setSummaryPageShowCapture(false);
                PreprocessBean PBean = (PreprocessBean)getBean(pageInfo);
                // A fresh default job name is assigned on each restart, so a name from an earlier
                // run does not carry over.
                PBean.setJobName(PBean.getDefaultJobName());
            }
            
            // Fresh entries and callback returns can both name their landing page. A missing or
            // unrecognized name falls back to the first train page further down.
            destination = request.getParameter("pageName");
            // On the select-target page the request fields are bound into the bean. Binding errors
            // are posted as an error message but do not stop the target handling that follows.
            if("/database/workload/selectTargetWorkload".
               equals(destination))
            {
                PreprocessBean preprocessBean =
                        (PreprocessBean)getBean(pageInfo);

                Hashtable errors = new Hashtable();
                BeanUtils.setPropertiesFromRequest(preprocessBean, request,
                                                   errors);
                if (errors != null && !errors.isEmpty())
                    setMessage(request, "error", errors);

                // handleTargetSelected runs only when the selected target is non-null and
                // non-empty.
                if(preprocessBean.getSelectedTarget() != null &&
                   preprocessBean.getSelectedTarget().length() > 0)
                    handleTargetSelected(pageInfo);
            }

            if (destination == null ||
                !isValidWorkloadPageName(destination))
            {
                destination = getDefaultPage();
            }
        }
        else if ("refresh".equals(event))
        {
            // Each recognized event maps to exactly one handler. The handler's return value
            // becomes the destination, and it may be null after a handler has set a page forward.
            destination = handleRefresh(pageInfo);
        }
        else if ("callback".equals(event))
        {
            destination = handleCallback(pageInfo);
        }
        else if ("show".equals(event))
        {
            destination = handleShow(pageInfo);
        }
        else if ("hide".equals(event))
        {
            destination = handleHide(pageInfo);
        }
        else if ("pickedDirectory".equals(event))
        {
            destination = handlePickedDirectory(pageInfo);
        }
        else if ("createDirObject".equals(event))
        {
            destination = handleCreateDirObject(pageInfo);
        }
        else if ("runWorkloadReport".equals(event))
        {
            destination = handleRunWorkloadReport(pageInfo);
        }
        else if ("processCaptureReport".equals(event))
        {
            destination = handleProcessCaptureReport(pageInfo);
        }
        else if ("submit".equals(event))
        {
            destination = handleSubmit(pageInfo);
        }
        else if ("copyWorkloadDirectory".equals(event))
        {
            destination = handleCopyWorkloadDirectory(pageInfo);
        }
        else
        {
            // Events not handled here go to the base controller. If it returns null, the page
            // named in the request is shown again.
            destination = super.onEvent(event, pageInfo);
            if (destination == null)
            {
                request = pageInfo.getServletRequest();
                destination = request.getParameter("pageName");
            }
        }

        // postHandlePage runs for every event, even when the destination is null after a redirect.
        // In that case no page-specific branch matches, and only the common flags and the base
        // call apply.
        postHandlePage(pageInfo, destination);

        return destination;
    }

    /**
     * Executes work associated with navigation into a wizard. The task takes
     * two steps, as follows:
     * 
     * <OL>
     * <LI>Allow any starting tasks to be executed by the base class.</LI>
     * <LI>If the operation is preprocessing, revert to the first page.</LI>
     * </OL>
     * 
     * @param pageInfo
     *            information on the callback and its context.
     * @param operationType
     *            identifier for job that's staring up.
     */
    protected void onGotoTask(PageInfo pageInfo, String operationType)
    {
        // Only PREPROCESS rewinds the train to 269 and hides the capture summary. Other operation
        // types get just the base behaviour.
        super.onGotoTask(pageInfo, operationType);
        if ("PREPROCESS".equals(operationType))
        {
            resetPageSequence(pageInfo);
            setPageNameIndex(pageInfo, s_trainPages[0]);
            PreprocessBean bean = (PreprocessBean)getBean(pageInfo);
            bean.setSummaryPageShowCapture(false);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see oracle.sysman.db.util.workload.CaptureReplayBaseController#onNext(oracle.sysman.emSDK.svlt.PageInfo,
     *       int)
     */
    protected int onNext(PageInfo pageInfo, int currPageNameIndex)
    {
        // Works out the next train page index after validating the current page. An error already
        // attached to the request, or one found by handlePage, keeps the user on the current
        // index.
        HttpServletRequest request = pageInfo.getServletRequest();
        if (request.getAttribute("errors") != null)
            return currPageNameIndex; // errors

        Hashtable errors = new Hashtable();
        // handlePage validates only the directory-object page (271) and the schedule page (272).
        // Every other page passes with no errors.
        handlePage(pageInfo, errors);
        if (!errors.isEmpty())
        {
            setMessage(request, "error", errors);
            return currPageNameIndex;
        }

        for (int i = 0; i < s_trainPages.length; i++)
        {
            if (currPageNameIndex == s_trainPages[i])
            {
                // The modulo wraps the last step back to the first. From 273 at slot 4, (4 + 1) %
                // 5 gives slot 0, which is page 269.
                int nextPageNameIndex = s_trainPages[(i + 1) % s_trainPages.length];
                // skip the copy workload step when no copy is needed
                if (270 == nextPageNameIndex)
                {
                    PreprocessBean preprocessBean =
                        (PreprocessBean) getBean(pageInfo);

                    // When no copy is needed, page 270 is skipped. From 269 at slot 0 the result
                    // becomes slot 2, which is page 271, and the stored page sequence is
                    // incremented here to count the skipped step.
                    if (!Boolean.valueOf(preprocessBean.getWorkloadCopyNeeded()).booleanValue())
                    {
                        nextPageNameIndex = s_trainPages[(i + 2) % s_trainPages.length];
                        setPageSequence(pageInfo, getPageSequence(pageInfo) +
                                        1);
                    }
                }

                return nextPageNameIndex;
            }
        }

        // A current index outside the train restarts at 269. postHandlePage is called only on this
        // fallback path.
        int nextPageNameIndex = s_trainPages[0]; // first page
        postHandlePage(pageInfo, DBJobParams.pageNames[nextPageNameIndex]);
        return nextPageNameIndex;
    }

    /*
     * (non-Javadoc)
     *
     * @see oracle.sysman.db.util.workload.CaptureReplayBaseController#onSubmitForm(oracle.sysman.emSDK.svlt.PageInfo)
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        // Errors returned by the base submission are also posted to the request as an error
        // message. The same table, which may be null or empty, is returned either way, so callers
        // check both cases.
        Hashtable errors = super.onSubmitForm(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        if (errors != null && !errors.isEmpty())
        {
            setMessage(request, "error", errors);
            return errors;
        }
        return errors;
    }

    /**
     * Handles faulting of a workload preprocess page when the page is not
     * being navigated into as a result of <em>Next</em> or <em>Cancel</em>
     * button press but rather when the user breadcrumbs back to a page. Under
     * such circumstances, we need an indication of the page being faulted.
     * Under this condition, tasks performed in handleGoto include the
     * following:
     *
     * <OL>
     * <LI>Invoke the parent's handleGoto().
     * <LI>If a page sequence is requested, rebuild the list of previously
     * visited pages (skipping the copy workload step when not needed).
     * <LI>On table navigation in the copy workload step, handle the selected
     * target.
     * </OL>
     *
     * @param pageInfo
     *            instance of <code>PageInfo</code>
     *
     * @return Name of the page faulted
     *
     * @throws IOException
     *             when a file-system I/O problem occurs
     * @throws ServletException
     *
     */
    protected String handleGoto(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // When the base class resolves a page, this method either rebuilds the visited-page
        // history for a train jump or handles table navigation on the copy step. postHandlePage
        // then runs for that page.
        String pageName = super.handleGoto(pageInfo);
        if (pageName != null)
        {
            // A pageSeq parameter means a jump to a train step. The list of previously visited
            // pages is rebuilt for every step before that one.
            String pageSeq = request.getParameter("pageSeq");
            if (pageSeq != null)
            {
                try
                {
                    int pageSequence = Integer.parseInt(pageSeq);
                    PreprocessBean bean = (PreprocessBean)getBean(pageInfo);
                    // Nothing is rebuilt when the step is unchanged or below 1.
                    if (pageSequence != bean.getPageSequence() &&
                        pageSequence >= 1)
                    {
                        if (s_logger.isFineEnabled())
                        {
                            s_logger.fine("changing page sequence to " +
                                          pageSeq + " due to request parameter");
                        }
                        bean.setPageSequence(pageSequence);
                        boolean workloadCopyNeeded =
                            Boolean.valueOf(bean.getWorkloadCopyNeeded()).booleanValue();

                        // Earlier entries are cleared first, so pages from a longer earlier path
                        // do not remain in the history.
                        clearPrevPageIndices(pageInfo);

                        // For pageSeq 4 with no copy needed, steps 1 to 3 are walked. 269 is
                        // recorded, 270 is left out, and 271 is recorded after its capture summary
                        // and credential segments are reloaded.
                        for (int prevPageSequence = 1;
                                 prevPageSequence < pageSequence;
                                 prevPageSequence++)
                        {
                            boolean pageVisited = true;
                            int prevPageNameIndex = 0;

                            prevPageNameIndex =
                                    getTrainPageNameIndex(prevPageSequence);

                            switch(prevPageNameIndex)
                            {
                                case 270:
                                    if (!workloadCopyNeeded)
                                    {
                                        if (s_logger.isFineEnabled())
                                        {
                                            s_logger.fine
                                                ("skipping previous step: copy workload");
                                        }
                                        pageVisited = false;
                                    }
                                    break;
                                case 271:
                                    // Passing the directory step reloads the capture id and
                                    // summary from the picked directory and rebuilds the
                                    // credential segment beans for the pages that follow.
                                    doPopulateCaptureSummary(pageInfo);
                                    populateCredsPageSegmentBeans(bean,
                                                                  request);
                                    break;
                            }

                            if (pageVisited)
                            {
                                addPageIntoPrevPageIndices(pageInfo,
                                                           prevPageSequence,
                                                           prevPageNameIndex);
                            }
                        }
                    }
                }
                catch(Throwable t)
                {
                    // Any failure, including a non-numeric pageSeq, is logged and swallowed. The
                    // page name from the base class is still returned and still post-handled.
                    s_logger.severe("unable to update page sequence " +
                                    pageSeq, new Object[] {});
                }
            }
            else if ("tableNav".equals(request.getParameter("source")))
            {
                // handle the scenario where a target has been selected
                PreprocessBean bean = (PreprocessBean)getBean(pageInfo);
                // On table navigation while the current step resolves to 270, a non-empty selected
                // target is applied again through handleTargetSelected.
                int currPageSeq = bean.getPageSequence();
                if (getTrainPageIndex(currPageSeq) == 270)
                {
                    if (bean.getSelectedTarget() != null &&
                        bean.getSelectedTarget().length() > 0)
                    {
                        handleTargetSelected(pageInfo);
                    }
                }
            }

            // postHandlePage runs only when the base class produced a page name.
            postHandlePage(pageInfo, pageName);
        }
        return pageName;
    }

    /**
     * handles <em>Previous<em> request event.
     *
     * @param pageInfo user event page dependent information
     * @return Name of the page to fault
     */
    protected String handlePrev(PageInfo pageInfo)
                throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // When errors are already in the request, the page at the stored index is faulted again
        // instead of stepping back.
        boolean hasError = request.getAttribute("errors") != null;
        if (hasError)
            return DBJobParams.pageNames[getPageNameIndex(pageInfo)]; // faults
                                                                      // the
                                                                      // same
                                                                      // page
        else
        {
            // Only a successful step back is post-handled.
            String pageName = super.handlePrev(pageInfo);
            postHandlePage(pageInfo, pageName);
            return pageName;
        }
    }

    /**
     * Sorts the table data source named by the source parameter. With no source, the page is
     * re-shown unchanged. Sources other than the filters data source go to the base class.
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

        // Form values are submitted before sorting, and any error cancels the sort.
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
            return pageName;
        }

        String value = request.getParameter("value");
        if (value == null || value.equals(""))
        {
            return pageName;
        }

        // value is parsed as the column index. A non-numeric value throws NumberFormatException
        // out of this method.
        int columnIndex = Integer.parseInt(value);
        String state = request.getParameter("state");
        // The second argument is true unless state is exactly "ascending", so a missing state is
        // treated the same as any other non-ascending value.
        bean.sort(columnIndex, state == null || !state.equals("ascending"));
        return pageName;
    }

    protected String handleSubmit(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        PreprocessBean bean = (PreprocessBean)getBean(pageInfo);
        if (bean.isFromTestConsole())
        {
            // For test-console entry, each workload's captured workload records the bean's
            // database version and is synced to the repository before the job is submitted. The
            // loop stops at the first workload that has no captured workload bean, and sync
            // failures are only logged at fine level.
            for (DbReplayWorkloadBean dbReplayWorkloadBean: bean.getDbReplayWorkloadBeans())
            {
                CapturedWorkloadBean capturedWorkloadBean = dbReplayWorkloadBean.getCapturedWorkloadBean();
                if (capturedWorkloadBean == null)
                    break;
                capturedWorkloadBean.setLastProcessedVersion(bean.getDbVersion());
                try
                {
                    dbReplayWorkloadBean.syncRepository(getRepositoryConnection(pageInfo));
                }
                catch(SQLException sqle)
                {
                   if( s_logger.isFineEnabled())
                       s_logger.fine("Failed to sync repository before preprocessing workload " +
                                 dbReplayWorkloadBean.getWorkloadName(), sqle);
                }
            }
            
        }
        Hashtable errors = new Hashtable();
        // submitJob reports problems through the errors table. Any error returns the user to the
        // same page with no redirect.
        submitJob(pageInfo, errors);
        if (!errors.isEmpty())
        {
            return pageName;
        }

        // Finished
        Map parameters = new HashMap();
        // These parameters are passed to redirectToHome to identify the submitted job.
        parameters.put("opType", "PREPROCESS");
        parameters.put("jobName", bean.getJobName());
        parameters.put("execId", bean.getExecId());
      
        // For test-console entry, the trial bean records the new job's name, id and execution id
        // and syncs them. A confirmation holding the job name and a results link is then set for
        // the destination page.
        if (bean.isFromTestConsole())
        {
            DbReplayTrialBean trial = bean.getDbReplayTrialBean();
            
            trial.setPreprocessJobName(bean.getJobName());        
            trial.setPreprocessJobId(bean.getJobId());
            trial.setPreprocessJobExecId(bean.getExecId());
            
            trial.syncPreprocessJobData();
            
            ResourceBundle bundle = 
                ResourceBundle.getBundle(PreprocessMsg.class.getName(), 
                                         request.getLocale());
            
             // MessageFormat fills the message's first two arguments with the job name and the job
             // results URL. The URL is null when there is no execution id or no results page URL.
             String jobCreatedMessage = 
                 MessageFormat.format(bundle.getString("JOB_CREATED_ADF"), 
                                      bean.getJobName(),
                                      getTestConsoleJobResultsUrl(pageInfo));
                 
             PageMsgBoxData msgData = new PageMsgBoxData();                                      
             msgData.setSummaryMessageText(jobCreatedMessage);                                         
             msgData.setMessageType("confirmation");
             MessageUtil.setDestinationPageMsgBoxData(request, msgData);            
        }
        
        // Every successful submission ends with a redirect to the wizard's home.
        return redirectToHome(pageInfo, parameters);
    }

    /**
     * An unrecognized page name redirects to the cancel URL and returns null, so no page is
     * faulted. A valid name has its form submitted and is shown again, and onSubmitForm posts any
     * errors.
     */
    protected String handleCallback(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        if (!isValidWorkloadPageName(pageName))
        {
            setPageForward(pageInfo, new PageForward(getCancelURL(pageInfo),
                                                     true));
            return null;
        }
        onSubmitForm(pageInfo);
        return pageName;
    }

    /**
     * Handles the round trip to the directory-object creation page in three cases. The first is a
     * return with createOK=true. The second is a return through the createDirObject callback
     * without success. The third is the first request, which redirects out to the creation page.
     */
    protected String handleCreateDirObject(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        String createOk = request.getParameter("createOK");
        // Only the exact string "true" counts as success. A returned object name becomes the
        // picked directory. If it validates, handlePickedDirectory runs and a confirmation is
        // shown; otherwise the validation errors are shown. A missing or empty name just shows the
        // page again.
        if (createOk != null && createOk.equals(Boolean.TRUE.toString()))
        {
            String oname = request.getParameter("oname");
            if (oname != null && !oname.equals(""))
            {
                PreprocessBean bean = (PreprocessBean)getBean(pageInfo);
                Hashtable messages = new Hashtable();
                bean.setPickDirectory(oname);
                bean.validatePickDirectory(messages);
                if (!messages.isEmpty())
                {
                    setMessage(request, "error", messages);
                }
                else
                {
                    handlePickedDirectory(pageInfo);
                    ResourceBundle resourceBundle =
                            ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                             request.getLocale());
                    // The confirmation takes its title from the DB object bundle and its body from
                    // the workload bundle, and both share one table.
                    messages.put("titleText",
                                 resourceBundle.getString("CONFIRMATION"));
                    resourceBundle =
                            ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                             request.getLocale());
                    messages.put("mainText",
                                 resourceBundle.getString("DIRECTORY_OBJECT_CREATED"));
                    setMessage(request, "confirmation", messages);
                }
            }
            return pageName;
        }

        String callback = request.getParameter("callback");
        PreprocessBean preprocessBean =
                (PreprocessBean)getBean(pageInfo);
        // The cancel URL built below carries callback=createDirObject without createOK. Returning
        // that way revalidates the current picked directory and shows the page again.
        if ("createDirObject".equals(callback))
        {
            Hashtable messages = new Hashtable();
            preprocessBean.validatePickDirectory(messages);
            if (!messages.isEmpty())
            {
                setMessage(request, "error", messages);
            }
            return pageName;
        }

        // On the first request the form is submitted first, and any error keeps the user on the
        // page.
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
            return pageName; // has errors
        }
        // props first builds the return URL into this controller. The creation page receives that
        // URL as its cancelURL.
        Map props = new HashMap();
        props.put("event", "createDirObject");
        props.put("callback", "createDirObject");
        props.put("pageName", pageName);
        
        // From page 271 the return URL also sets wizardMode=true. For test-console entry it
        // carries the trial id.
        if (DBJobParams.pageNames[271].equals(pageName))
        {
            props.put("wizardMode", "true");
        }
        
        if (preprocessBean.isFromTestConsole())
            props.put("trialId", String.valueOf(preprocessBean.getTrialId()));
        
        String baseURL =
            URLUtil.getURL(request.getRequestURI(), props);
        String cancelURL =
            ParamUtil.appendParams(baseURL, "target,type", request);

        // The DIRECTORY_OBJECT descriptor supplies the creation page path. props is cleared and
        // reused for that page's create-event parameters and the CDB root parameters.
        String otype = "DIRECTORY_OBJECT";
        DBObjectDescriptor desc =
            DBObjectDescriptors.getDescriptor(otype, getEMConnection(pageInfo));
        props.clear();
        props.put("cancelURL", cancelURL);
        props.put("event", "create");
        props.put("otype", otype);
        addCdbRootParameters(pageInfo, props);

        baseURL = URLUtil.getURL(request.getContextPath() + desc.getUrl(),
                                 props);
        String dirObjectUrl = getNoAdfWrapperUrl(ParamUtil.appendParams(baseURL,
                                                              "target,type",
                                                              request));
        // A forward is set and null is returned as the destination, so no wizard page is faulted
        // for this request.
        setPageForward(pageInfo, new PageForward(dirObjectUrl, true));
        return null;
    }

    /**
     * Applies a directory chosen from the picker. It hides the capture summary, submits the form
     * and validates the directory, and for a non-consolidated replay it reloads the capture
     * summary. handleCreateDirObject and postHandlePage also call it.
     */
    protected String handlePickedDirectory(PageInfo pageInfo)
        throws ServletException, IOException
    {
        PreprocessBean preprocessBean =
                (PreprocessBean)getBean(pageInfo);
        if (preprocessBean != null)
        {
            // The summary flag is cleared first. doPopulateCaptureSummary sets it back only after
            // a capture id has been found.
            preprocessBean.setSummaryPageShowCapture(false);
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {            
            return pageName; // has errors
        }

        preprocessBean.validatePickDirectory(errors);
        if (errors != null && !errors.isEmpty())
        {
            // Validation errors are flagged through setValidationError, and the capture summary is
            // not loaded.
            setValidationError(request, errors);
        }
        else if(!preprocessBean.isConsolidatedReplay())
            doPopulateCaptureSummary(pageInfo);

        return pageName;
    }

    /**
     * A processId that matches the bean's copy workload directory process refreshes the copy
     * operation. Any other non-empty processId refreshes a report process. With no processId the
     * base class handles the refresh.
     */
    protected String handleRefresh(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String processId = request.getParameter("processId");

        if (processId != null && !("".equals(processId)))
        {
            if (processId.equals(((CaptureReplayBaseBean)getBean(pageInfo)).getCopyWorkloadDirectoryProcessId()))
                return handleRefreshCopyWorkloadDirectory(pageInfo);
                
            return handleRefreshProcessReport(pageInfo);
        }
        
        return super.handleRefresh(pageInfo);
    }

    /**
     * On the schedule page (272) the analyzeWorkload checkbox value is read first, and an absent
     * parameter parses as false. The section named by source is then marked hidden.
     */
    protected String handleHide(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        String source = request.getParameter("source");

        PreprocessBean preprocessBean =
                (PreprocessBean)getBean(pageInfo);

        // retrieve the value of the analyze workload check field
        if (DBJobParams.pageNames[272].equals(pageName))
            preprocessBean.setAnalyzeWorkload(Boolean.parseBoolean(request.getParameter("analyzeWorkload")));
            
        preprocessBean.handleHideShow(source, false);
        return pageName;
    }

    /**
     * Marks the section named by source as shown. Unlike handleHide, it reads no form field.
     */
    protected String handleShow(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        String source = request.getParameter("source");

        PreprocessBean preprocessBean =
                (PreprocessBean)getBean(pageInfo);
        preprocessBean.handleHideShow(source, true);
        return pageName;
    }

    /**
     * Builds a pop-up URL that calls this controller again with event processCaptureReport and the
     * given captureId, copying target and type. The URL is exposed as the popUpUrl request
     * attribute, and the current page is shown again.
     */
    protected String handleRunWorkloadReport(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        String idString = request.getParameter("captureId");

        String eventType = null;
        String idParam = null;

        if (idString != null && !("".equals(idString)))
        {
            eventType = "processCaptureReport";
            idParam = "captureId";
        }
        
        String reportURL = null;
        
        // Only a non-empty captureId builds a URL; without one there is no pop-up.
        if (eventType != null)
        {
            HashMap properties = new HashMap();
            properties.put("event", eventType);
            properties.put(idParam, idString);

            String baseURL =
                URLUtil.getURL(request.getRequestURI(),
                               properties);
            reportURL = ParamUtil.appendParams(baseURL, "target,type",
                                               request);
        }

        // Without a captureId, reportURL stays null and popUpUrl is not set.
        if (reportURL != null && !("".equals(reportURL)))
        {
            request.setAttribute("popUpUrl", getNoAdfWrapperUrl(reportURL));
        }

        return pageName;
    }

    /**
     * Resolves the capture id from the parameter. It falls back to the bean's captured workload
     * when the parameter is missing, non-numeric or negative, and passes the id to
     * processWorkloadReport with 0 as the second argument.
     */
    protected String handleProcessCaptureReport(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String captureIdString = request.getParameter("captureId");

        int captureId = -1;
        if (captureIdString != null && !("".equals(captureIdString)))
        {
            try
            {
                captureId = Integer.parseInt(captureIdString);
            }
            catch(NumberFormatException nfe)
            {
                // A parse failure is logged and leaves captureId at -1, which triggers the
                // fallback below.
                s_logger.severe(nfe.getMessage(), nfe);
            }
        }

        if (captureId < 0)
        {
            CapturedWorkloadBean capturedWorkloadBean =
                    (CapturedWorkloadBean)getCapturedWorkloadBean(pageInfo);
            captureId = capturedWorkloadBean.getId();
        }

        return processWorkloadReport(pageInfo,
                                     0,
                                     captureId);
    }
    
    protected String handleCopyWorkloadDirectory(PageInfo pageInfo)
                throws ServletException, IOException
    {
        // Request fields are bound into the bean before the base copy starts, and binding errors
        // are discarded.
        BeanUtils.setPropertiesFromRequest(getBean(pageInfo), pageInfo.getServletRequest(), new Hashtable());
        return super.handleCopyWorkloadDirectory(pageInfo);
    }

    protected String handleTargetLov(PageInfo pageInfo)
    {
        // When handleHostLov returns true for the captureId field, null is returned. Otherwise the
        // base target list of values runs.
        return handleHostLov(pageInfo, "captureId") ? null
                                                    : super.handleTargetLov(pageInfo);
    }

    /**
     * Exposes the wizard beans and the preprocess message bundle as request attributes under fixed
     * names for rendering. Each getter creates or derives its bean on demand.
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
         
        request.setAttribute("defaultBean", getBean(pageInfo));
        request.setAttribute(getScheduleBeanName(),
                             getScheduleBean(pageInfo));
        request.setAttribute("capturedWorkloadBean",
                             getCapturedWorkloadBean(pageInfo));
        request.setAttribute("workloadFiltersBean",
                             getWorkloadFiltersBean(pageInfo));
        request.setAttribute("replayHistoryBean",
                             getReplayHistoryBean(pageInfo));
        request.setAttribute("captureStatisticsComparisonBean",
                             getCaptureStatisticsComparisonBean(pageInfo));
        request.setAttribute("defaultBundle",
                             new BundleDataObject(ResourceBundle.getBundle(PreprocessMsg.class.getName(),
                                                                           request
                                                                               .getLocale())));
    }

    /**
     * Lazily creates the PreprocessBean under the defaultBean cache key. The bean is cached before
     * initializeBean runs, so any getBean call made during initialization returns this instance
     * instead of creating another.
     */
    protected Object getBean(PageInfo pageInfo)
    {
            PreprocessBean bean = (PreprocessBean)getCachedObject(pageInfo,
                                                          "defaultBean");
            if (bean == null)
            {
                    bean = new PreprocessBean();
                    setCachedObject(pageInfo, "defaultBean", bean);
                    initializeBean(bean, pageInfo);
            }
            return bean;
    }

    /**
     * The captured workload, comparison and filters getters all read from the PreprocessBean that
     * getBean returns. The last two pass pageInfo on to the bean.
     */
    protected Object getCapturedWorkloadBean(PageInfo pageInfo)
    {
        PreprocessBean bean = (PreprocessBean) getBean(pageInfo);
        if (bean != null)
        {
            return bean.getCapturedWorkloadBean();
        }

        return null;
    }

    protected Object getCaptureStatisticsComparisonBean(PageInfo pageInfo) {
        PreprocessBean bean = (PreprocessBean) getBean(pageInfo);
        if (bean != null) {
            return bean.getCaptureStatisticsComparisonBean(pageInfo);
        }

        return null;
    }

    protected Object getWorkloadFiltersBean(PageInfo pageInfo) {
        PreprocessBean bean = (PreprocessBean) getBean(pageInfo);
        if (bean != null) {
            return bean.getWorkloadFiltersBean(pageInfo);
        }

        return null;
    }

    /**
     * Lazily builds a replays UI data source in the request locale and caches it under
     * replayHistoryBean. resetBean clears this key, so the next call builds a new one.
     */
    protected Object getReplayHistoryBean(PageInfo pageInfo) {
        ReplaysUIDataSource bean =
                (ReplaysUIDataSource) getCachedObject(pageInfo,
                        "replayHistoryBean");
        if (bean == null) {
            ReplaysDataSource dataSource = new ReplaysDataSource();

            if (dataSource == null) {
                return null;
            }

            dataSource.setLocale((pageInfo.getServletRequest()).getLocale());
            bean = new ReplaysUIDataSource(dataSource);
            setCachedObject(pageInfo, "replayHistoryBean", bean);
        }
        return bean;
    }

    /**
     * Initialize an instance of the workload bean
     *
     */
    protected void initializeBean(PreprocessBean bean, PageInfo pageInfo)
    {
        // Prepares a newly created bean. In order, it sets the locale and bundle, the diagnostic
        // pack flag, an empty target selection and the schedule locale, then runs the base
        // initialization, then sets the schedule display and time zone, processes the host bean,
        // and last sets target selectability.
        HttpServletRequest request = pageInfo.getServletRequest();
        
        bean.setLocale(request.getLocale());
        bean.setResourceBundle(ResourceBundle.getBundle(
                PreprocessMsg.class.getName(), bean.getLocale()));
        // The flag is stored inverted: true means the diagnostic pack is not licensed.
        bean.setDiagnosticPackNotAvailable(!CaptureReplayBaseBean.isDiagnosticPackLicensed(pageInfo));

        // No target is selected yet
        bean.setSelectedTarget(null);
        bean.setSelectedTargetRac(false);

        // The schedule locale is set before super.initializeBean runs, and the display options are
        // set after it.
        ScheduleBean scheduleBean = bean.getSubmitJobSchedule();
        if (scheduleBean != null)
            scheduleBean.setLocale(request.getLocale());
        
        super.initializeBean(bean, pageInfo);
        
        if (scheduleBean != null)
        {
             // keep calendar pop-up format in sync with the locale used
             scheduleBean.setUseLocaleDateFormat(true);        

             scheduleBean.setShowSeconds(true);

             // When a repository session time zone is available, it is selected and OMS scheduled
             // time is marked as used. Otherwise the repository time zone id from NLSUtil is
             // selected and the flag is false.
             String sessionTimeZone = CaptureReplayBaseBean.getRepositorySessionTimeZone(pageInfo);
             if(sessionTimeZone==null)
             {
                 bean.setOmsScheduledTimeUsed(false);
                 
                 scheduleBean.setSelectedTimeZone(
                     NLSUtil.getRepositoryTZID(
                         request));

             }
             else
             {
                 bean.setOmsScheduledTimeUsed(true);
                 scheduleBean.setSelectedTimeZone(sessionTimeZone);
             }
        }

        bean.processTargetDBHostBean();

        String pageName = pageInfo.getServletRequest().getParameter("pageName");

        // Targets are made selectable only when the bean is created during a request for the
        // select-target page.
        if ("/database/workload/selectTargetWorkload".equals(pageName))
            bean.setTargetSelectable(true);
    }

    /**
     * Resets a workload bean.
     *
     */
    protected void resetBean(PageInfo pageInfo)
    {
        // The replay history cache is cleared in addition to the base reset, so it is rebuilt on
        // its next use.
        super.resetBean(pageInfo);
        setCachedObject(pageInfo, "replayHistoryBean", null);
    }

    /**
     * Sets page-specific bean flags and request attributes for the page about to render, then
     * delegates to the base class. The one exception is the copyWorkloadDirectory event on step
     * 270, which redirects and returns early.
     */
    protected void postHandlePage(PageInfo pageInfo, String pageName)
    {
        setHelpTopic("oemdba_consens_db_replay_preprocess_captured_workload_wizard");

        PreprocessBean bean = (PreprocessBean) getBean(pageInfo);
        bean.setShowPageStatus(true);
        bean.setShowTrainCaptureName(false);

        // On the last step (273) the train database and version are hidden and the picked
        // directory object's path is resolved for display. Every other page shows them.
        if (DBJobParams.pageNames[273].equals(pageName))
        {
            bean.setShowTrainDatabase(false);
            bean.setShowTrainPreprocessVersion(false);
            bean.setPickDirectoryPath(bean.getDirectoryObjectPath(bean.getPickDirectory()));
        }
        else
        {
            bean.setShowTrainDatabase(true);
            bean.setShowTrainPreprocessVersion(true);
            // Page 269 clears the invalid-directory flag.
            if (DBJobParams.pageNames[269].equals(pageName))
            {
                bean.setInvalidPickDirectory(false);
            }
            else if (DBJobParams.pageNames[270].equals(
                    pageName))
            {
                // On copy step 270 the bean enters repository mode, hides the version and client
                // estimation parts, shows the copy instruction and exposes selectTargetURL.
                HttpServletRequest request = pageInfo.getServletRequest();
                request.setAttribute("selectTargetURL", getSelectTargetUrl(pageInfo, pageName));
                bean.setReposMode(true); // inside the repository
                bean.setReplayDatabaseVersionRendered(false);
                bean.setClientEstimationRendered(false);
                bean.setInvalidPickDirectory(false);
                bean.setCopyNextInstructionRendered(true);

                // For test-console entry with no copy workload chosen yet, the first workload
                // becomes the selected copy source. Each workload's storage host is registered
                // under its workload name as the credential key, and the key is then set to the
                // selected workload before the credential segments are built.
                if(bean.isFromTestConsole() &&
                   bean.getSelectedCopyWorkload() == null)
                {
                    WorkloadCredentialsBean wcBean = bean.getWorkloadCredentialsBean();
                    int i = 0;
                    for (DbReplayWorkloadBean workload: bean.getDbReplayWorkloadBeans())
                    {
                        // i++ < 1 is true only on the first pass, so later workloads register
                        // credentials but do not change the selection.
                        if (i++<1)
                        {
                            bean.setSelectedCopyWorkload(workload.getWorkloadName());
                            bean.setSourceHostName(workload.getStorageHostName());
                            bean.setSourceDirectory(workload.getStorageHostDirectory());
                        }
                        wcBean.setHostCredKey(workload.getWorkloadName());
                        wcBean.handleSelectedSourceTarget(workload.getStorageHostName(), "host");
                        
                    }
                    
                    wcBean.setHostCredKey(bean.getSelectedCopyWorkload());
                    populateCredsPageSegmentBeans(bean, request);
                }
                populateCopyWorkloadLocations(pageInfo, bean, "PREPROCESS", "DOWNLOAD");
                    
                // After a copyWorkloadDirectory event the user is redirected back to step 270
                // through a goto callback, with captureReplay as the cancel URL. The early return
                // skips super.postHandlePage.
                if("copyWorkloadDirectory".equals(request.getParameter("event")))
                {
                    Map<String, String> properties = new HashMap<String, String>();
                    properties.put("event","callback");
                    
                    String cancelURL =
                        URLUtil.getURL(request.getContextPath() +
                                       "/console/database/workload/captureReplay", properties);
                    
                    if (!bean.isFromGrid())
                        cancelURL = ParamUtil.appendParams(cancelURL,
                                                           "target,type",
                                                           request);
                       
                    properties.clear();
                    properties.put("cancelURL", cancelURL);
                    properties.put("callback", "goto");                    
                    properties.put("pageName",DBJobParams.pageNames[270]);
                    
                    // getPreprocessHomeURL is relative and already holds wizardMode, so only the
                    // context path and these properties are added here.
                    String requestURL =
                        URLUtil.getURL(request.getContextPath() +
                                       getPreprocessHomeURL(), properties);

                    if (!bean.isFromGrid())
                        requestURL = ParamUtil.appendParams(requestURL,
                                                          "target,type",
                                                          request);
                    setPageForward(pageInfo, new PageForward(requestURL, true));
                    return;
                }
            }
            else if (DBJobParams.pageNames[271].equals(
                    pageName))
            {
                // On directory step 271 the bean stores the context path, allows an empty
                // directory choice, clears the job name errors and exposes the directory-object
                // picker URL.
                HttpServletRequest request = pageInfo.getServletRequest();
                bean.setContextPath(request.getContextPath());
                bean.setAddEmptyPickDirectory(true);
                bean.setInvalidJobName(false);
                bean.setJobNameNotUnique(false);

                request.setAttribute("selectDirectoryObjectUrl",
                                     CaptureReplayBaseBean.getLovWindowDest( 
                                     getNoAdfWrapperUrl(
                                     getSelectDirectoryObjectUrl(pageInfo))));

                // When a directory is already picked, the summary is reloaded, and any failure is
                // logged so that the page still renders. If a capture summary is then shown,
                // repository mode is switched off and the filters become read-only.
                if (bean.getPickDirectory() != null &&
                    bean.getPickDirectory().length() > 0)
                {
                    try
                    {
                        handlePickedDirectory(pageInfo);
                    }
                    catch(Exception e)
                    {
                        s_logger.severe(e.getMessage(),e);
                    }

                    if (bean.isSummaryPageShowCapture())
                    {
                        bean.setReposMode(false);

                        // Disable the editing on the summary page showing the
                        // capture information
                        WorkloadFiltersUIDataSource filtersBean =
                                (WorkloadFiltersUIDataSource)getWorkloadFiltersBean(pageInfo);
                        filtersBean.setEditable(false);
                    }
                }
            }
            else if ("/database/workload/selectTargetWorkload".equals(pageName))
            {
                // On the select-target page the title is set, the copy instruction is hidden and a
                // returnURL back into this page is exposed.
                HttpServletRequest request = pageInfo.getServletRequest();
                bean.setContextPath(request.getContextPath());
                bean.setPageTitleId("TITLE_SELECT_PREPROCESSED_WORKLOAD");
                bean.setCopyNextInstructionRendered(false); 
                
                // The info message appears only when a target is selected that has no preprocessed
                // captures.
                if(bean.getAvailableCaptures().getLength() == 0 &&
                    bean.getSelectedTarget() != null &&
                    bean.getSelectedTarget().length() > 0)
                    setPageMessage(request, "info",
                                   PreprocessMsg.class.getName(),
                                   "NO_PREPROCESSED_CAPTURES");
                Map properties = new HashMap();
                properties.put("event","callback");
                properties.put("pageName",pageName);
                properties.put("cancelURL",getCancelURL(pageInfo));
                String returnURL = URLUtil.getURL(request.getRequestURI(),
                                                  properties);
                // transferDirection and transferPurpose are always copied onto returnURL. target
                // and type are copied only when the bean is not flagged fromGrid.
                StringBuffer copiedParams = new StringBuffer("transferDirection").
                                            append(',').append("transferPurpose");
                if (!bean.isFromGrid())
                    copiedParams.append(',').append("target").
                                 append(',').append("type");
                request.setAttribute("returnURL",
                                     ParamUtil.appendParams(returnURL,
                                                            copiedParams.toString(),
                                                            request));
                // This page replaces the help topic set at the top of the method.
                setHelpTopic("oemdba_consens_db_replay_copy_to_staging_page");
            }
            else if (DBJobParams.pageNames[272].equals(pageName))
            {
                HttpServletRequest request = pageInfo.getServletRequest();
                WorkloadCredentialsBean wcBean = bean.getWorkloadCredentialsBean();
                // On the schedule page (272) the credential key is reset to empty and the target
                // host bean is processed again before the credential segments are rebuilt.
                wcBean.setHostCredKey("");
                
                bean.processTargetDBHostBean();
                populateCredsPageSegmentBeans(bean, request);    
            }
        }
        super.postHandlePage(pageInfo,pageName);
    }

    /**
     * Ignores allowPrivateCache and rebuilds the credential segment beans from the bean found for
     * the request.
     */
    protected void populatePageSegmentBeans(HttpServletRequest request,
                                            boolean allowPrivateCache)
    {
        CaptureReplayBaseBean bean = (CaptureReplayBaseBean)getBean(request);
        populateCredsPageSegmentBeans(bean, request);
    }

    // //////////////////////////////////////////////////////////
    //
    // private methods
    //
    // //////////////////////////////////////////////////////////

    /**
     * Validates the current preprocess page
     *
     */
    private void handlePage(PageInfo pageInfo, Hashtable errors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Only pages 271 and 272 have checks. errors collects what they find, and onNext reads
        // that table.
        String pageName = request.getParameter("pageName");
        if (DBJobParams.pageNames[271].equals(pageName))
        {
            handlePageDirectoryObject(pageInfo, errors);
        }
        else if (DBJobParams.pageNames[272].equals(pageName))
        {
            handlePageSchedule(pageInfo, errors);
        }
    }

    /**
     * analyzeWorkload is read only when advanced options are shown. validateSchedule then adds any
     * schedule errors, and these are also flagged through setValidationError.
     */
    private void handlePageSchedule(PageInfo pageInfo, Hashtable errors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        PreprocessBean preprocessBean =
                (PreprocessBean)getBean(pageInfo);
                
        if(preprocessBean.isShowPreprocessAdvanced())
            preprocessBean.setAnalyzeWorkload(Boolean.parseBoolean(request.getParameter("analyzeWorkload")));
        preprocessBean.validateSchedule(errors);

        if (errors != null && !errors.isEmpty())
        {
            setValidationError(request, errors);
        }
    }

    /**
     * Directory validation always runs first. For a consolidated replay, subdirectories are
     * created and each workload's target capture id is loaded, and a SQL failure is reported as
     * mainText. Otherwise, when validation finds no errors but the capture id is negative, an
     * invalid capture directory is reported.
     */
    private void handlePageDirectoryObject(PageInfo pageInfo, Hashtable errors)
    {
        PreprocessBean preprocessBean =
                (PreprocessBean)getBean(pageInfo);
        preprocessBean.validatePickDirectory(errors);
        
        if (preprocessBean.isConsolidatedReplay())
        {
            try
            {
                createConsolidatedSubdirectories(pageInfo);
                loadConsolidatedReplayCaptures(pageInfo);
            }
            catch(SQLException sqle)
            {
                errors.put("mainText", sqle.getMessage());
            }
        }
        else
        // check captureId
        if (errors != null &&
            errors.isEmpty() &&
            preprocessBean.getCaptureId() < 0)
        {
            HttpServletRequest request = pageInfo.getServletRequest();

            ResourceBundle workloadBundle =
                ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                         request.getLocale());
            errors.put("mainText",
                       workloadBundle.
                           getString("MESSAGE_INVALID_CAPTURE_DIRECTORY"));
        }
    }

    /**
     * Looks up the capture id for the picked directory over the target connection, populates the
     * bean and enables the summary. A SQL failure becomes an error message and leaves the summary
     * flag unchanged.
     */
    private void doPopulateCaptureSummary(PageInfo pageInfo)
    {
        PreprocessBean preprocessBean =
                (PreprocessBean)getBean(pageInfo);
        try
        {
            int captureId =
                CaptureBean.getCaptureIdByDirectory(preprocessBean.getTargetConnection(),
                                                    preprocessBean.getPickDirectory());
            preprocessBean.setCaptureId(captureId);
            preprocessBean.populate(pageInfo);
            preprocessBean.setSummaryPageShowCapture(true);
        }
        catch(SQLException sqle)
        {
            Hashtable errors = new Hashtable();
            errors.put("mainText", sqle.getMessage());
            setMessage(pageInfo.getServletRequest(), "error", errors);
        }
    }

    /**
     * Resolves each workload's directory object to a capture id through the EM connection. The
     * first failure is logged and rethrown, so the workloads after it keep their earlier ids.
     */
    private void loadConsolidatedReplayCaptures(PageInfo pageInfo)
     throws SQLException
    {
        PreprocessBean preprocessBean =
                (PreprocessBean)getBean(pageInfo);
                
        for(DbReplayWorkloadBean dbReplayWorkloadBean: preprocessBean.getDbReplayWorkloadBeans())
        {
            String directoryObjectName = dbReplayWorkloadBean.getDirectoryObjectName();
                
            try
            {
                int targetCaptureId = CaptureBean.getCaptureIdByDirectory(getEMConnection(pageInfo), directoryObjectName);
                dbReplayWorkloadBean.setTargetCaptureId(targetCaptureId);
            }
            catch(SQLException sqle)
            {
               if( s_logger.isFineEnabled())
                   s_logger.fine("Failed to load capture from directory object " + directoryObjectName, sqle);
               throw sqle;
            }
        }
    }
    
    /**
     * Builds the job results page URL for the bean's execution id, tagged with the dbreplay
     * integrator context. It returns null when there is no execution id or no results URL.
     */
    private String getTestConsoleJobResultsUrl(PageInfo pageInfo)
    {
        PreprocessBean preprocessBean = (PreprocessBean) getBean(pageInfo);
        String jobExecutionId = preprocessBean.getExecId();

        if (jobExecutionId == null)
            return null;
        
        JobResultsURLCreator urlCreator = new JobResultsURLCreator(jobExecutionId);
        
        String jobResultsUrl = urlCreator.createJobsResultsPageURL(pageInfo.getServletContext());
        
        if (jobResultsUrl == null)
            return null;
        
        // instance() is called before setBreadcrumbClass, which registers a breadcrumb class for
        // the dbreplay context that the URL parameter below names.
        JobResultsIntegrationFactory.instance();
        JobResultsIntegrationFactory.setBreadcrumbClass("dbreplay", "oracle.sysman.db.dbreplay.ui.DbreplayJobResultsIntegration");

        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put( "integratorsAppContext", "dbreplay");

        return ParamUtil.appendParams(jobResultsUrl, properties);
     }
}
