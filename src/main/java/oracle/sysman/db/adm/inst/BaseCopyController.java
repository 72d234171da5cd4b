/*
 * Schedules a copy job between a source and a destination database through a multi-step web form,
 * with subclasses supplying the bean name, default page, page URL, success message key, extra
 * events and the post-submit redirect. Each request publishes the form bean, schedule bean and
 * credential segment beans as request attributes, dispatches the posted event in onEvent, then
 * exposes a schedule region node in render. The form bean holds a private repository connection
 * that is opened on demand, reused across requests, and closed when a job is submitted or the page
 * is cancelled. Errors reach the page as a Hashtable under the "errors" request attribute, holding
 * a title and a message text.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.sysman.db.adm.LovController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.rsc.sqla.SqlAccessMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.page.msg.MessageUtil;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.page.msg.PageMsgBoxItem;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.BaseCopyBean;
import oracle.sysman.emo.perf.bean.BaseCopyCredsBean;
import oracle.sysman.emo.perf.bean.ScheduleBean;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * Abstract base class whose six abstract hooks give each concrete copy page its bean name, default
 * page, URL, success message key, extra events and post-submit redirect.
 */
public abstract class BaseCopyController extends DBJobController
{
    protected static Log4jLogger s_log = Log4jLogger.getInstance("db.adm.inst.BaseCopyController");

    /**
     * Request attribute name under which the form bean is also published, so shared page code can
     * find it without knowing the subclass-specific bean name.
     */
    protected static final String DEFAULT_BEAN = "defaultBean";

    protected static final String SOURCE_CREDS_BEAN = "sourceCredsBean";
    protected static final String DEST_CREDS_BEAN = "destCredsBean";

    protected static final String S_SCHEDULE_BEAN = "scheduleBean";

    /**
     * Keys of the error Hashtable that is stored under ERRORS: TITLE_TEXT holds the heading and
     * MSG_TEXT holds the detail text.
     */
    public static final String TITLE_TEXT = "titleText";

    public static final String MSG_TEXT = "mainText";

    public static final String ERRORS = "errors";

    protected abstract String getDefaultBeanName(PageInfo pageInfo);

    protected abstract String getDefaultPage(PageInfo pageInfo);

    protected abstract String getURL();

    /**
     * Attaches a bean to each page segment and caches the credentials bean in the "copyCredsBean"
     * request attribute, so setRequestAttributes in the same request reuses that instance instead
     * of building another. With no segment contexts it returns before caching anything. On a
     * credential exception the error is logged and the attribute is not set.
     */
    @Override
    protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
    {
        try
        {
            PageSegmentContext[] pscs = getPageSegmentContexts(request);
            if (pscs == null)
                return;

            BaseCopyCredsBean bean = (BaseCopyCredsBean) request.getAttribute("copyCredsBean");
            if (bean == null)
                bean = new BaseCopyCredsBean();

            for (int i = 0; pscs != null && i < pscs.length; i++)
            {
                // The three credential segments are matched by instance name and the schedule by
                // segment type. A segment matching none of these is left without a bean.
                if ("baseCopyHostSrcCreds".equals(pscs[i].getPageSegmentInstanceName()))
                    pscs[i].setPageSegmentBean(bean.getSrcHostCredsBean(request));
                else if ("baseCopyHostDestCreds".equals(pscs[i].getPageSegmentInstanceName()))
                    pscs[i].setPageSegmentBean(bean.getDestHostCredsBean(request));
                else if ("baseCopyDbDestCreds".equals(pscs[i].getPageSegmentInstanceName()))
                    pscs[i].setPageSegmentBean(bean.getDestDbCredsBean(request));
                else if ("SCHEDULE_SEGMENT".equals(pscs[i].getPageSegmentType()))
                {
                    ScheduleSegmentBean scheduleSegmentBean = bean.getScheduleSegmentBean();
                    // The schedule's duration field is shown as a grace period, and the lowest
                    // accepted value is 10.
                    scheduleSegmentBean.setShowDurationAsGracePeriod(true);
                    scheduleSegmentBean.setminimumAllowableGracePeriod(10);
                    pscs[i].setPageSegmentBean(scheduleSegmentBean);
                }
            }
            // Stored after the loop so later steps of the same request read the same bean.
            request.setAttribute("copyCredsBean", bean);

        }
        catch (EMCredentialException e)
        {
            s_log.error("scheduleJob(): ", e);
        }
    }

    /**
     * Publishes the form bean under both its subclass name and DEFAULT_BEAN, along with the
     * schedule bean and the three credential segment beans. The bean's private repository
     * connection is reused when present and opened only when the bean has none, so one connection
     * is shared by the LOV and later steps.
     */
    @Override
    protected void setRequestAttributes(PageInfo pageInfo)
    {

        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        setLoggedInUserNameInRequest(pageInfo);

        request.setAttribute(getDefaultBeanName(pageInfo), getBean(pageInfo));
        request.setAttribute(DEFAULT_BEAN, getBean(pageInfo));

        BaseCopyBean bean = (BaseCopyBean) getBean(pageInfo);

        EMConnection privateRepConn = bean.getPrivateRepConn();
        if (privateRepConn == null)
        {

            privateRepConn = getPrivateRepConnection(pageInfo);
            bean.setPrivateRepConn(privateRepConn);
        }
        // Set the special EM connection to be used by LOV
        LovController.setSpecialEMConnection(pageInfo, privateRepConn);

        request.setAttribute(S_SCHEDULE_BEAN, bean.getScheduleBean());

        Hashtable errors = new Hashtable();

        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

        try
        {
            // Reuses the credentials bean cached by populatePageSegmentBeans earlier in this
            // request, and creates a fresh one only if none was cached.
            BaseCopyCredsBean credsBean = (BaseCopyCredsBean) request
                    .getAttribute("copyCredsBean");
            if (credsBean == null)
                credsBean = new BaseCopyCredsBean();

            request.setAttribute(
                    "BaseCopyCredHostDestSegBean",
                    credsBean.getDestHostCredsBean(request));
            request.setAttribute(
                    "BaseCopyCredDbDestSegBean",
                    credsBean.getDestDbCredsBean(request));
            request.setAttribute(
                    "BaseCopyCredHostSrcSegBean",
                    credsBean.getSrcHostCredsBean(request));
            
            // A credential failure is shown as a database error through setDBError. Any other
            // failure is shown with the generic error header and the exception's message.
            bean.setCredsSegment(request);
        }
        catch (EMCredentialException e)
        {
            setDBError(e.getMessage(), pageInfo);
        }
        catch (Exception e)
        {
            s_log.error("Encountered exception in BaseCopyController.onChangeDestTarget() : "
                    + e.getMessage(), e);
            errors.put(TITLE_TEXT, rb.getString("ERROR_HEADER"));
            errors.put(MSG_TEXT, e.getMessage());
            request.setAttribute(ERRORS, errors);
        }
    }

    /**
     * Exposes the schedule segment's rendered node as "SCHEDULE_REGION_NODE" before the superclass
     * renders. It falls back to an empty StackLayoutBean, so the attribute is never null.
     */
    @Override
    protected void render(PageInfo pageInfo) throws IOException, ServletException
    {

        HttpServletRequest request = pageInfo.getServletRequest();

        Object regionNode = null;

        PageSegmentContext psc = getPageSegmentContext(request, "SCHEDULE_SEGMENT",
                null);

        if (psc != null)
        {
            Object obj = request.getAttribute(psc.getRefID());
            // The node is looked up by the segment's ref ID. A value that is not a UINode is
            // ignored, and the fallback is used.
            if ((obj != null) && (obj instanceof UINode))
            {
                regionNode = (MutableUINode) obj;
            }
        }

        if (regionNode == null)
        {
            regionNode = new StackLayoutBean();
        }

        request.setAttribute("SCHEDULE_REGION_NODE", regionNode);

        super.render(pageInfo);
    } /* render() */

    /**
     * Dispatches the posted event to a handler and returns the page to show. A null handler result
     * means a forward has already been set. A null or empty event shows the default page, and any
     * event not named here is passed to onMoreEvent.
     */
    @Override
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        if (event != null && !event.equals(""))
        {
            // The form is bound into the bean before the job is submitted, so the job uses the
            // values just posted. Validation errors returned by onSubmitForm redisplay the form.
            if (event.equals("ok"))
            {
                Hashtable errors = onSubmitForm(pageInfo);
                if (errors != null && !errors.isEmpty())
                {
                    request.setAttribute(ERRORS, errors);
                    return getDefaultPage(pageInfo);
                }
                return onSubmitJob(pageInfo);
            }
            else if (event.equals("cancel"))
            {
                return onCancel(pageInfo);
            }
            else if (event.equals("changeDirectoryObject") || event.equals("roleSwitch"))
            {
                // The form is bound only so the redisplayed page keeps the posted values. Its
                // validation errors are discarded.
                onSubmitForm(pageInfo);

                return getDefaultPage(pageInfo);
            }
            else if (event.equals("changeDestTarget"))
            {
                // Binding first means the destination lookups in onChangeDestTarget use the
                // destination just chosen.
                onSubmitForm(pageInfo);
                return onChangeDestTarget(pageInfo);
            }

            else if (event.equals("createDirObject"))
            {
                // Create directory object button has been clicked.
                onSubmitForm(pageInfo);
                return onCreateDirObject(pageInfo);

            }
            else if (event.equals("doCreateDirObject"))
            {
                // This event arrives as a forward from the directory-object page, so there is no
                // form to bind.
                return onDoCreateDirObject(pageInfo);
            }
            else if (event.equals("doneCreateDirObject"))
            {
                // Return from the create dir. object page.
                return onDoneCreateDirObject(pageInfo);
            }
            else if (event.indexOf("credseg_") > -1)
            {
                return getDefaultPage(pageInfo);
            }

            return onMoreEvent(event, pageInfo);
        }

        return getDefaultPage(pageInfo);
    }

    protected abstract String onMoreEvent(String event, PageInfo pageInfo) throws ServletException,
            IOException;

    /**
     * Replaces any ERRORS attribute already set in this request with a database-error heading and
     * the given message.
     */
    public static void setDBError(String msg, PageInfo pageInfo)
    {
        Hashtable info = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        info.put(TITLE_TEXT, rb.getString("DB_ERROR"));
        info.put(MSG_TEXT, msg);
        request.setAttribute(ERRORS, info);
    }

    /**
     * Drops the cached form bean stored under the subclass's bean name. A session is created first
     * if none exists.
     */
    @Override
    protected void resetBean(PageInfo pageInfo)
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        setCachedObject(pageInfo, getDefaultBeanName(pageInfo), null);
    }

    /**
     * Refreshes the destination TNS and the source protocol from the repository connection, then
     * re-reads credentials into the bean. Only the credential step is guarded, and its failure
     * sets ERRORS. A null bean, or any completed path, returns the default page.
     */
    protected String onChangeDestTarget(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        BaseCopyBean bean = (BaseCopyBean) getBean(pageInfo);
        Hashtable errors = new Hashtable();

        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
        
        if (bean == null)
            return getDefaultPage(pageInfo);

        bean.setDestTNS(getRepositoryConnection(pageInfo));
        bean.fetchSrcProtocol(getRepositoryConnection(pageInfo));

        try
        {
            bean.setCredsSegment(request);
        }
        catch (Exception e)
        {
            s_log.error("Encountered exception in BaseCopyController.onChangeDestTarget() : "
                    + e.getMessage(), e);
            errors.put(TITLE_TEXT, rb.getString("ERROR_HEADER"));
            errors.put(MSG_TEXT, e.getMessage());
            request.setAttribute(ERRORS, errors);
        }

        return getDefaultPage(pageInfo);
    }

    /**
     * Starts the two-hop detour to the directory-object creation page. It first builds the URL of
     * this controller's page with event doCreateDirObject, the current backURL, and target, type,
     * cmeTarget and cmeType copied from the request. It then forwards to the descriptor's creation
     * page with event "create", otype and that URL as cancelURL. It returns null because the
     * forward decides the next page.
     */
    protected String onCreateDirObject(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // The page the create-dir-obj cancel will take the user to should point
        // back to this page.

        String url = request.getContextPath() + getURL();

        HashMap props = new HashMap();
        props.put("event", "doCreateDirObject");
        String currentBackUrl = request.getParameter("backURL");
        props.put("backURL", currentBackUrl);
        String baseURL = URLUtil.getURL(url, props);

        String cancelURL = ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType", request);

        // Now forward to the create-dir-obj page. Set the cancelURL to be the current page.
        String otype = "DIRECTORY_OBJECT";

        // The descriptor for the directory-object type supplies the creation page's path, which is
        // appended to the context path.
        DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(otype, getEMConnection(pageInfo));

        url = request.getContextPath() + desc.getUrl();

        props = new HashMap();
        props.put("cancelURL", cancelURL);
        props.put("event", "create");
        props.put("otype", otype);
        baseURL = URLUtil.getURL(url, props);

        String createURL = ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType", request);

        setPageForward(pageInfo, new PageForward(createURL, true));

        return null;
    }

    /**
     * Second hop of the detour: forwards back to this controller's page with event
     * doneCreateDirObject. It keeps backURL and the target parameters so the page reopens on the
     * same target.
     */
    protected String onDoCreateDirObject(PageInfo pageInfo)
    {
        // The create directory object page has done its work. Now
        // go back to the uber page.

        HttpServletRequest request = pageInfo.getServletRequest();

        String url = request.getContextPath() + getURL();

        HashMap props = new HashMap();
        props.put("event", "doneCreateDirObject");
        String currentBackUrl = request.getParameter("backURL");
        props.put("backURL", currentBackUrl);

        String baseURL = URLUtil.getURL(url, props);

        String rightURL = ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType", request);

        setPageForward(pageInfo, new PageForward(rightURL, true));

        return null;
    }

    protected String onDoneCreateDirObject(PageInfo pageInfo)
    {
        BaseCopyBean bean = (BaseCopyBean) getBean(pageInfo);
        // Reloads the directory-object list from the connection, so the object just created
        // appears in the choices.
        bean.initDirectoryObjects(getEMConnection(pageInfo));

        //Intentionally return the base page. The directory objects LOV
        //will show the newly created dir. object.
        return getDefaultPage(pageInfo);
    }

    /**
     * Marks whether the source is a container database. If it is, the bean records which container
     * to work in, taken from the cmeTarget and cmeType parameters or else from the session's
     * current container. A PDBException is logged at debug level only, and the bean keeps whatever
     * was set before the failure.
     */
    @Override
    protected void initializeBean(DBJobObject bean, PageInfo pageInfo)
    {
        super.initializeBean(bean, pageInfo);
        BaseCopyBean copyBean = (BaseCopyBean) bean;
        boolean isCDB = false;
        try
        {
            isCDB = TargetUtils.isConsolidatedDB(copyBean.getSrcName(), copyBean.getTargetType());
            copyBean.setSrcCME(isCDB);

            if (isCDB)
            {
                HttpServletRequest request = pageInfo.getServletRequest();
                String cmeTarget = request.getParameter("cmeTarget");
                String cmeType = request.getParameter("cmeType");
                //Fall back to the current container from the cache when the parameters are missing
                if ((cmeTarget == null) || (cmeType == null))
                {
                    PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(request
                            .getSession(true));
                    PluggableDB curPDB = pdbCache.getCurrentContainer(copyBean.getSrcName(),
                            copyBean.getTargetType());
                    if (curPDB != null)
                    {
                        cmeTarget = curPDB.getTargetName();
                        cmeType = curPDB.getTargetType();
                    }
                }
                copyBean.setSrcTargetCME(cmeTarget);
                copyBean.setSrcTargetCMEType(cmeType);
            }
        }
        catch (PDBException pe)
        {
            //Log the exception and continue.
            if (s_log.isDebugEnabled())
            {
                s_log.debug(pe.getMessage(), pe);
            }
        }

    }

    /**
     * Binds request parameters into the form bean and then into its schedule bean, collecting both
     * sets of binding errors in one table. If any were recorded, it adds a title and a message so
     * the table can be shown directly. With no bean it returns null, which onEvent treats as no
     * errors.
     */
    @Override
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = new Hashtable();

        BaseCopyBean bean = (BaseCopyBean) getBean(pageInfo);
        if (bean == null)
            return null;

        BeanUtils.setPropertiesFromRequest(bean, request, errors);

        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

        ScheduleBean scheduleBean = bean.getScheduleBean();

        BeanUtils.setPropertiesFromRequest(scheduleBean, request, errors);

        if (errors != null && !errors.isEmpty())
        {
            errors.put(TITLE_TEXT, rb.getString("VALIDATION_ERROR"));
            errors.put(MSG_TEXT, rb.getString("CORRECT_ERROR"));
        }

        return errors;
    } /* onSubmitForm() */

    protected String onSubmitJob(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = new Hashtable();

        BaseCopyBean bean = (BaseCopyBean) getBean(pageInfo);

        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

        try
        {
            String destHostName = bean.getDestHostName();
            // With no destination host yet, it is taken from the request, and onChangeDestTarget
            // fills the destination TNS and source protocol before scheduling.
            if (destHostName == null || "".equals(destHostName))
            {
                bean.setDestHostName(request.getParameter("destHostName"));
                onChangeDestTarget(pageInfo);
            }

            String jobName = null, execId = null;
            // Set credentials into the bean
            bean.setCredsSegment(request);
            //Prepare and submit the job
            execId = bean.scheduleJob(getRepositoryConnection(pageInfo));

            jobName = bean.getJobName();

            // set success message for Confimation dialog
            ResourceBundle sqlrb = NLSUtil.getBundle(SQLMsg.class.getName(), request);

            // set success message for Confimation dialog
            Object[] args = new Object[] { jobName };

            // The job name fills placeholder {0} of the subclass's message pattern from the SQL
            // message bundle.
            String msg = MessageFormat.format(sqlrb.getString(getJobSuccessfulMessageId()), args);

            sendConfirmation(jobName, execId, msg, pageInfo);

        }
        catch (EMCredentialException ece)
        {
            s_log.error("Encounter credential error " + ece.getMessage(), ece);
            errors.put(TITLE_TEXT, rb.getString("VALIDATION_ERROR"));
            errors.put(MSG_TEXT, rb.getString("HOST_LOGIN_ERROR") + " " + ece.getLocalizedMessage());
            request.setAttribute(ERRORS, errors);
            return getDefaultPage(pageInfo);
        }
        catch (Exception e)
        {
            s_log.error("Encounter exception " + e.getMessage(), e);
            errors.put(TITLE_TEXT, rb.getString("SQL_ERROR"));
            errors.put(MSG_TEXT, e.getMessage());
            request.setAttribute(ERRORS, errors);
        }
        finally
        {
            // Runs on every path, so each submit attempt releases the bean's private repository
            // connection.
            bean.closePrivateRepConn();
        }
        redirectBack(pageInfo);

        return getDefaultPage(pageInfo);
    }

    /**
     * Builds a confirmation message box with the summary text and one item linking to the job's
     * run page. It is stored as the destination page's message data, so it appears on the page
     * shown after the redirect.
     */
    protected void sendConfirmation(String jobName, String execId, String msg, PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        PageMsgBoxData msgData = new PageMsgBoxData();
        msgData.setMessageType("confirmation");
        msgData.setSummaryMessageText(msg);

        // Add a message item
        PageMsgBoxItem msgItem = new PageMsgBoxItem();
        ResourceBundle rb = NLSUtil.getBundle(SqlAccessMsg.class.getName(), request);
        msgItem.setLabel(rb.getString("VIEW_JOB_DETAILS"));
        msgItem.setDestination(getEMJobLink(pageInfo, execId));

        msgData.addItem(msgItem);
        MessageUtil.setDestinationPageMsgBoxData(request, msgData);;
    }

    /**
     * Builds the URL of the run page for the given execution ID, using the servlet context and the
     * current request.
     */
    protected String getEMJobLink(PageInfo pageInfo, String execId)
    {
        JobResultsURLCreator urlCreator = new JobResultsURLCreator(execId);
        ServletContext servletContext = pageInfo.getServletContext();

        return (urlCreator.createJobsRunPageURL(servletContext, pageInfo.getServletRequest()));
    }

    /**
     * Closes the private connection and forwards to backURL. The isLocalURL check applies only
     * when backURL is present, and a failing value is replaced by this controller's own page.
     */
    @Override
    protected String onCancel(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        BaseCopyBean bean = (BaseCopyBean) getBean(pageInfo);
        bean.closePrivateRepConn();

        String backUrl = request.getParameter("backURL");
        if (backUrl != null && !isLocalURL(backUrl, request))
            backUrl = request.getContextPath() + getURL();

        setPageForward(pageInfo, new PageForward(backUrl, true));

        return null;
    }

    private static boolean isLocalURL(String url, HttpServletRequest request)
    {
        try
        {
            URI uri = new URI(url);
            if (uri.getScheme() == null && uri.getRawAuthority() == null)
                return !url.startsWith("//");
            String scheme = uri.getScheme();
            String host = uri.getHost();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && host != null && host.equalsIgnoreCase(request.getServerName());
        }
        catch (URISyntaxException e)
        {
            return false;
        }
    }

    /**
     * Called after a submit attempt that did not fail on credentials, to set where the user goes
     * next.
     */
    protected abstract void redirectBack(PageInfo pageInfo);

    /**
     * Returns the key of the success message in the SQL message bundle. The pattern may use {0}
     * for the job name.
     */
    protected abstract String getJobSuccessfulMessageId();
}
