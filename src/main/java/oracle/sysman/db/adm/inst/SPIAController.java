/*
 * Abstract base for request controllers that work on one Analysis bean, cached under a name built
 * from the task owner and task name request parameters. onEvent sends each incoming event either
 * to abstract handlers that subclasses implement or to the shared trial comparison and trial
 * rename helpers here. The helpers put messages on the request as Hashtables holding a title and a
 * text, under "errors" or "info". They also build links to the report, summary and scheduler job
 * pages, and cache a ScheduleBean and a SqlSet bean per page. The SqlSet cache key and the trial
 * comparison bean both come from the Analysis bean, so getBean must return an Analysis before
 * either is used.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.rsc.sqla.SqlAccessMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.page.msg.MessageUtil;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.page.msg.PageMsgBoxItem;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.adm.instance.sqlset.SqlSet;
import oracle.sysman.emo.perf.bean.spia.Analysis;
import oracle.sysman.emo.perf.bean.spia.TrialsComparisonBean;

public abstract class SPIAController extends BaseController
{
    /**
     * Logger shared by every subclass; getSTSBean logs initialization failures through it.
     */
    protected static Log4jLogger       s_log                   =
                                                                   Log4jLogger
                                                                           .getLogger("em.db.perf.spia");
    public static final int            MAX_DB_OBJECT_NAME_LENGTH =
                                                                   30;
    /**
     * Base key for the cached SqlSet bean; getDefaultSTSBeanName appends the set name and then the
     * owner to it.
     */
    public static final String         STS_BEAN                =
                                                                   "sqlsetBean";
    public static final String         STS_COLLECTION_BEAN     =
                                                                   "sqlsetCollectionBean";
    /**
     * Base name of the Analysis bean; getDefaultBeanName appends the owner and then the task name,
     * so each task gets its own cached bean.
     */
    public static final String         SPIA_ANALYSIS_BEAN      =
                                                                   "SPIAAnalysisBean";
    public static final String         CREATE_SQL_REPLAY_JSP   =
                                                                   "/database/instance/spia/createSqlReplay";
    public static final String         TRIAL_COMPARISON_JSP    =
                                                                   "/database/instance/spia/trialComparison";
    /**
     * Event names that onEvent matches to the trial comparison handlers.
     */
    public static final String         RUN_COMPARE_TRIALS      =
                                                                   "runCompareTrials";
    public static final String         CHANGE_TRIAL_NAME       =
                                                                   "changeTrialName";
    /**
     * Request attribute under which getTrialsComparisonPage exposes the refreshed comparison bean
     * to the page.
     */
    public static final String         TRIALS_COMPARISON_BEAN  =
                                                                   "trialsComparisonBean";
    /**
     * Keys used inside every message Hashtable that these helpers build: one for the title and one
     * for the body text.
     */
    public static final String         ERROR_TITLE             =
                                                                   "titleText";
    public static final String         ERROR_TEXT              = "mainText";
    /**
     * Request attribute names: error tables are stored under "errors", and the table from
     * setConfirmation(String, PageInfo) under "info", so one request can carry both.
     */
    public static final String         ERRORS                  = "errors";
    public static final String         INFO                    = "info";

    /**
     * Builds the cache name from the request. With owner SCOTT and task T1 the result is
     * "SPIAAnalysisBean_SCOTT_T1", and with only the task it is "SPIAAnalysisBean_T1". Absent or
     * empty parameters are skipped, so requests that carry neither share the plain
     * "SPIAAnalysisBean" name.
     */
    @Override
    protected String getDefaultBeanName(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String beanName = SPIA_ANALYSIS_BEAN;

        String analysisOwner = request.getParameter("SPIATaskOwner");
        if (analysisOwner != null && analysisOwner.length() > 0)
        {
            beanName += "_" + (analysisOwner);
        }

        String analysisName = request.getParameter("SPIATaskName");
        if (analysisName != null && analysisName.length() > 0)
        {
            beanName = beanName + "_" + (analysisName);
        }

        return beanName;
    }

    /**
     * Reports Analysis as the bean class for this controller; getAnalysisBean relies on this when
     * it casts.
     */
    @Override
    public Class getBeanClass(PageInfo pageInfo)
    {
        return Analysis.class;
    }

    /**
     * Puts a database error on the request.
     *
     * @param msg
     *                       message to be displayed
     * @param pageInfo
     *                       the PageInfo object for this request.
     */
    protected void setDBError(String msg, PageInfo pageInfo)
    {
        Hashtable info = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();

        final ResourceBundle rb =
                NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        // Title comes from the DBObjectMsg bundle; the caller's message is shown as given, without
        // lookup.
        info.put(ERROR_TITLE, rb.getString("DB_ERROR"));

        info.put(ERROR_TEXT, msg);

        // Replaces any table already stored under "errors" on this request, so only the last error
        // helper called reaches the page.
        request.setAttribute(ERRORS, info);
    }

    @Override
    protected void setBeanProperties(PageInfo pageInfo,
                                     DBMonitoringObject dbObject)
    {
        // A null object returns before the superclass sees it, so nothing is set.
        if (dbObject == null)
            return;

        super.setBeanProperties(pageInfo, dbObject);

        // Only Analysis beans get the task fields; other beans, such as the SqlSet built in
        // getSTSBean, receive only the superclass properties.
        if (dbObject instanceof Analysis)
        {
            Analysis analysis = (Analysis) dbObject;
            HttpServletRequest request = pageInfo.getServletRequest();
            String SPIATaskName = request.getParameter("SPIATaskName");
            // Absent or empty parameters leave the bean's current value in place instead of
            // clearing it, for the name, the owner and the description alike.
            if (SPIATaskName != null && SPIATaskName.length() > 0)
            {
                analysis.setTaskName(SPIATaskName);
            }

            String SPIATaskOwner = request.getParameter("SPIATaskOwner");
            if (SPIATaskOwner != null && SPIATaskOwner.length() > 0)
            {
                analysis.setTaskOwner(SPIATaskOwner);
            }

            String SPIATaskDescription =
                    request.getParameter("SPIATaskDescription");
            if (SPIATaskDescription != null && SPIATaskDescription.length() > 0)
            {
                analysis.setTaskDescription(SPIATaskDescription);
            }

            // The creation flag is rewritten on every call: it is true only when the parameter
            // equals "yes" exactly, and false for any other value or when it is absent.
            String newSpiaTask = request.getParameter("creation");
            analysis.setCreation(newSpiaTask != null
                    && ("yes").equals(newSpiaTask));

            // Runs last, so an override already sees the task name, owner and description set
            // above.
            setStsCreationInformation(pageInfo, analysis);
        }
    }

    /**
     * Empty hook that setBeanProperties calls for Analysis beans; subclasses override it to copy
     * their own creation details from the request.
     */
    protected void setStsCreationInformation(PageInfo pageInfo,
                                             Analysis analysis)
    {
    }

    /**
     * The cast throws ClassCastException if the default bean is not an Analysis.
     */
    protected Analysis getAnalysisBean(PageInfo pageInfo)
    {
        return (Analysis) getBean(pageInfo);
    }

    protected String getSpiaDetailReportURL(PageInfo pageInfo,
                                            Analysis analysis)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Hashtable rejects null values, so a null task name, owner or comparison name, or a
        // missing target or type parameter, makes put throw NullPointerException.
        Hashtable props = new Hashtable();
        props.put("SPIATaskName", analysis.getTaskName());
        props.put("SPIATaskOwner", analysis.getTaskOwner());
        props.put("SPIAComparisonName", analysis.getComparisonName());
        props.put("target", request.getParameter("target"));
        props.put("type", request.getParameter("type"));
        props.put("event", "compareDetails");

        String controller = "/console/database/instance/SPIAReport";
        return URLUtil.getURL(request.getContextPath() + controller, props);
    }

    protected boolean validateStartDate(ScheduleBean schedule,
                                        PageInfo pageInfo, Hashtable errors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // Immediate schedules need no date check. For any other type, the start is compared with
        // the current instant, and a time even slightly in the past fails.
        if (schedule.getScheduleTypeSB().equals("now"))
        {
            return true;
        }

        Calendar startDate = schedule.getStartDate();

        // before compares instants, so a different time zone in the schedule's calendar does not
        // change the result.
        Calendar now = Calendar.getInstance();

        if (startDate.before(now))
        {
            ResourceBundle rb =
                    NLSUtil.getBundle(SQLMsg.class.getName(), request);

            // The error is keyed by the start date field name, and setValidationError also adds
            // the generic title and text to the same table.
            setValidationError(pageInfo, "startDateSB",
                    rb.getString("INVALID_START_DATE"), errors);

            return false;
        }

        return true;
    }

    /**
     * Checks that the analysis owner matches the logged-in user, ignoring case, so "scott" and
     * "SCOTT" pass. If either value is null, no check is made.
     */
    protected void validateUser(Hashtable errors, PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        Analysis analysis = getAnalysisBean(pageInfo);

        String taskOwner = analysis.getTaskOwnerForSql();

        String loggedInUser = getLoggedInUserName(pageInfo);

        if (taskOwner != null && loggedInUser != null
                && !taskOwner.equalsIgnoreCase(loggedInUser))
        {
            // On a mismatch, any field errors the caller has already collected are discarded, and
            // only the invalid user message remains in the table.
            errors.clear();

            ResourceBundle sparb =
                    NLSUtil.getBundle(SPIAMsg.class.getName(), request);

            ResourceBundle rb =
                    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

            errors.put(ERROR_TITLE, rb.getString("VALIDATION_ERROR"));

            errors.put(ERROR_TEXT, sparb.getString("INVALID_USER"));

            pageInfo.getServletRequest().setAttribute(ERRORS, errors);
        }
    }

    /**
     * Same shape as setDBError, but with the validation title; the text is used as given.
     */
    protected void setValidationError(String msg, PageInfo pageInfo)
    {
        Hashtable info = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        final ResourceBundle rb =
                NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        info.put(ERROR_TITLE, rb.getString("VALIDATION_ERROR"));

        info.put(ERROR_TEXT, msg);

        request.setAttribute(ERRORS, info);
    }

    protected void addErrorTitleAndText(PageInfo pageInfo, Hashtable errors)
    {
        // Only a table that already holds field errors gets the generic title and text, so an
        // empty table stays empty.
        if (!errors.isEmpty())
        {
            HttpServletRequest request = pageInfo.getServletRequest();

            ResourceBundle rb =
                    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

            errors.put(ERROR_TITLE, rb.getString("VALIDATION_ERROR"));
            errors.put(ERROR_TEXT, rb.getString("EXAMINE_AND_CORRECT"));
        }
    }

    /**
     * Returns the page's cached schedule, or builds and caches a default immediate, one-time
     * schedule bound to the current connection.
     */
    protected ScheduleBean getScheduleBean(PageInfo pageInfo)
    {
        ScheduleBean schedule =
                (ScheduleBean) getCachedObject(pageInfo, "scheduleBean");

        // The connection is compared by reference, so a cached schedule made with any other
        // connection object is thrown away and rebuilt.
        if (schedule != null && schedule.getConnection() != getEMConnection(pageInfo))
        {
            schedule = null;
        }
        if (schedule != null)
        {
            return schedule;
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        schedule = new ScheduleBean();
        // The client locale and locale date format control how the schedule parses and shows dates
        // taken from the request.
        schedule.setLocale(NLSUtil.getClientLocale(request));
        schedule.setUseLocaleDateFormat(true);
        schedule
                .init("now", "oneTimeOnly", "indefinite", -1,
                        new GregorianCalendar(), new GregorianCalendar(), -1,
                        -1, true);
        schedule.setConnection(getEMConnection(pageInfo));
        setCachedObject(pageInfo, "scheduleBean", schedule);

        return schedule;
    }

    protected void setNotTwoSelectionError(PageInfo pageInfo)
    {
        setValidationError(pageInfo, "NOT_TWO_SELECTED_ERROR");
    }

    /**
     * The title comes from the DBObjectMsg bundle and the text from the SPIAMsg bundle by id; a
     * missing key makes getString throw MissingResourceException.
     */
    protected void setValidationError(PageInfo pageInfo, String msgId)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        Hashtable errors = new Hashtable();
        ResourceBundle rb =
                NLSUtil.getBundle(SPIAMsg.class.getName(), request);
        ResourceBundle rb1 =
                NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        errors.put(ERROR_TITLE, rb1.getString("VALIDATION_ERROR"));
        errors.put(ERROR_TEXT, rb.getString(msgId));

        request.setAttribute(ERRORS, errors);

    }

    /**
     * Adds a field error keyed by component name to the caller's table, then adds the title and
     * text. The same table object becomes the request attribute, so later changes the caller makes
     * to it also show.
     */
    protected void setValidationError(PageInfo pageInfo, String componentName,
                                      String msg, Hashtable errors)
    {
        errors.put(componentName, msg);
        addErrorTitleAndText(pageInfo, errors);
        pageInfo.getServletRequest().setAttribute(ERRORS, errors);
    }

    /**
     * Both the title and the text are looked up in the SPIAMsg bundle.
     */
    protected void setValidationError(PageInfo pageInfo, String titleMsgId,
                                      String textMsgId)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        Hashtable errors = new Hashtable();
        ResourceBundle rb =
                NLSUtil.getBundle(SPIAMsg.class.getName(), request);

        errors.put(ERROR_TITLE, rb.getString(titleMsgId));
        errors.put(ERROR_TEXT, rb.getString(textMsgId));

        request.setAttribute(ERRORS, errors);

    }

    abstract protected String getDestController();

    /**
     * Builds a link to the scheduler job view. Its cancel link returns to this controller's
     * destination with a doLoad event and the current task name and owner. HashMap accepts the
     * null values of absent parameters.
     */
    protected String getSchedulerJobLink(PageInfo pageInfo, String jobName,
                                         String jobOwner)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();

        props.put("event", "doLoad");
        props.put("SPIATaskName", request.getParameter("SPIATaskName"));
        props.put("SPIATaskOwner", request.getParameter("SPIATaskOwner"));

        String cancelURL =
                URLUtil.getURL(request.getContextPath() + getDestController(),
                        props);

        // The cancel URL, jobOwner and jobName are all URL encoded.
        return ParamUtil.appendParams(request.getContextPath()
                        + "/console/database/instance/schr/job?event=view"
                        + "&cancelURL="
                        + URLUtil.encode(cancelURL)
                        + "&sname="
                        + URLUtil.encode(jobOwner)
                        + "&oname=" + URLUtil.encode(jobName),
                        "target,type,cmeTarget,cmeType", request);
    }

    /**
     * Returns the SqlSet named by the analysis, cached under getDefaultSTSBeanName. On a cache
     * miss it builds the set from the request and the analysis, then initializes it against a
     * database connection.
     */
    protected SqlSet getSTSBean(PageInfo pageInfo)
    {
        SqlSet object;
        HttpServletRequest request = pageInfo.getServletRequest();

        object =
                (SqlSet) getCachedObject(pageInfo,
                        getDefaultSTSBeanName(pageInfo));

        if (object != null)
            return object;

        try
        {
            object = new SqlSet();

            object.setTargetName(request.getParameter("target"));
            object.setTargetType(request.getParameter("type"));
            setBeanProperties(pageInfo, object);

            Analysis analysis = getAnalysisBean(pageInfo);

            object.setName(analysis.getStsName());
            object.setOwner(analysis.getStsOwner());

            // Login pages use the controller's own connection; other pages go to the connection
            // service for the request.
            if (isLoginRequired(pageInfo))
            {
                object.initialize(getEMConnection(pageInfo));
            }
            else
            {
                // No login required: take the connection from the connection service
                ConnectionService connSrv =
                        (ConnectionService) ServiceUtil.getService(pageInfo
                                .getServletContext(),
                                ConnectionService.class.getName());

                EMConnection conn = (EMConnection) connSrv.getConnection(request);

                object.initialize(conn);
            }
        }
        catch (Exception e)
        {
            // On any failure the error is logged and an ErrorBean is set on the request. The
            // object is returned uncached, so the next call builds and initializes it again.
            s_log.error("EMSPA:SPIAController getSTSBean error:"
                    + e.getMessage() + ",exception:", e);
            setErrorBean(request, new ErrorBean(request.getLocale(), e));
            return object;
        }

        if (object != null)
        {
            // The set is cached only after initialize has succeeded.
            setCachedObject(pageInfo, getDefaultSTSBeanName(pageInfo), object);
        }

        return object;
    }

    protected String getDefaultStsSetBeanName(PageInfo pageInfo)
    {
        return STS_COLLECTION_BEAN;
    }

    /**
     * Key order is set name and then owner, the reverse of getDefaultBeanName. For name S1 and
     * owner SYS the key is "sqlsetBean_S1_SYS". A null part is left out.
     */
    protected String getDefaultSTSBeanName(PageInfo pageInfo)
    {
        pageInfo.getServletRequest();
        String stsBeanName = STS_BEAN;

        Analysis analysis = getAnalysisBean(pageInfo);
        String stsName = analysis.getStsName();
        String stsOwner = analysis.getStsOwner();

        if (stsName != null)
        {
            stsBeanName = stsBeanName + "_" + stsName;
        }
        if (stsOwner != null)
        {
            stsBeanName = stsBeanName + "_" + stsOwner;
        }

        return stsBeanName;
    }

    /**
     * Link to the summary page with a refresh event, carrying the target, type, cmeTarget and
     * cmeType parameters from the request.
     */
    protected String getSummaryURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        return ParamUtil.appendParams(request.getContextPath()
                + "/console/database/instance/SPIASummary?event="
                + "refresh",
                "target,type,cmeTarget,cmeType", request);
    }

    /**
     * Stores the confirmation under "info", not "errors", so it does not replace an error table on
     * the same request.
     */
    protected void setConfirmation(String msg, PageInfo pageInfo)
    {
        Hashtable info = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        // Creates a session if the request has none; the returned session is not used here.
        request.getSession(true);
        final ResourceBundle rb =
                NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        info.put(ERROR_TITLE, rb.getString("CONFIRMATION"));

        info.put(ERROR_TEXT, msg);

        request.setAttribute(INFO, info);
    }

    protected abstract String onRefresh(PageInfo pageInfo);

    /**
     * Resets the cached schedule to its defaults, then copies the request's values over them.
     * Fields missing from the request therefore fall back to the defaults instead of keeping
     * values from an earlier submit. Conversion problems are added to errors.
     */
    protected ScheduleBean acceptScheduleOptions(PageInfo pageInfo,
                                                 Hashtable errors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ScheduleBean schedule = getScheduleBean(pageInfo);

        schedule
                .init("now", "oneTimeOnly", "indefinite", -1,
                        new GregorianCalendar(), new GregorianCalendar(), -1,
                        -1, true);

        BeanUtil.setPropertiesFromRequest(schedule, request, errors);

        // Returns the same cached instance that getScheduleBean gives, so later calls see these
        // values.
        return schedule;
    }

    protected void setSqlError(PageInfo pageInfo, SQLException e)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        Hashtable errors = new Hashtable();
        ResourceBundle rb =
                NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        errors.put(ERROR_TITLE, rb.getString("ERROR"));

        // The SQL exception's message goes through the inherited cleanORAErrors before it becomes
        // the error text.
        errors.put(ERROR_TEXT, cleanORAErrors(e.getMessage(), request));

        request.setAttribute(ERRORS, errors);
    }

    /**
     * Builds a confirmation message box with one item linking to the scheduler job page, and hands
     * it to MessageUtil for the destination page.
     */
    protected void setConfirmation(String jobName, String jobOwner, String msg,
                                   PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        PageMsgBoxData msgData = new PageMsgBoxData();

        msgData.setMessageType("confirmation");
        msgData.setSummaryMessageText(msg);

        PageMsgBoxItem msgItem = new PageMsgBoxItem();
        ResourceBundle rb =
                NLSUtil.getBundle(SqlAccessMsg.class.getName(), request);
        msgItem.setLabel(rb.getString("VIEW_JOB_DETAILS"));

        msgItem.setDestination(getSchedulerJobLink(pageInfo, jobName, jobOwner));

        msgData.addItem(msgItem);
        MessageUtil.setDestinationPageMsgBoxData(request, msgData);
    }

    protected void redirectToSqlReplayHomePage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String backUrl = request.getParameter("backURL");
        // The backURL parameter is used only when isRelativeURL accepts it; otherwise the summary
        // page is used. For example, "//host/x" falls back to the summary, while "/console/x?y" is
        // kept.
        if (backUrl == null || !isRelativeURL(backUrl))
        {
            backUrl = getSummaryURL(pageInfo);
        }

        setPageForward(pageInfo, new PageForward(backUrl, true));
    }

    /**
     * Returns true only when the value cannot send the browser to another host or scheme. A
     * leading "//", "\" or "/\" is rejected because browsers read these as a host name on the
     * current scheme. A ':' before the first '/', '?' or '#' is rejected as a scheme, as in
     * "javascript:x" or "http:x", while "/a?b=c:d" passes because the colon comes after '/'.
     * Control characters anywhere in the value are rejected as well.
     */
    private static boolean isRelativeURL(String url)
    {
        // Trimming first stops leading spaces from hiding a prefix: " //host" becomes "//host" and
        // is rejected.
        String u = url.trim();
        if (u.startsWith("//") || u.startsWith("\\") || u.startsWith("/\\"))
        {
            return false;
        }
        for (int i = 0; i < u.length(); i++)
        {
            if (u.charAt(i) < ' ')
            {
                return false;
            }
        }
        for (int i = 0; i < u.length(); i++)
        {
            char c = u.charAt(i);
            if (c == '/' || c == '?' || c == '#')
            {
                break;
            }
            if (c == ':' || c < ' ')
            {
                return false;
            }
        }
        return true;
    }

    protected abstract String onDoCreateSqlReplay(PageInfo pageInfo);

    protected abstract String getCreateSqlReplayPage(PageInfo pageInfo);

    protected abstract String onCreateDBLink(PageInfo pageInfo);

    /**
     * Returns null when there is no analysis; otherwise returns whatever comparison bean the
     * analysis holds.
     */
    protected TrialsComparisonBean getTrialsComparisonBean(PageInfo pageInfo)
    {
        Analysis analysis = getAnalysisBean(pageInfo);
        return (analysis == null) ? null : analysis.getTrialsComparisonBean();
    }

    protected abstract String onRunCompareTrials(PageInfo pageInfo);

    /**
     * Refreshes the comparison bean's target type and schedule, then calls reinit before the page
     * reads it. The bean and a cancel link that refreshes this controller's destination for the
     * same task are exposed as request attributes. Returns the comparison JSP path, or null when
     * there is no analysis.
     */
    protected String getTrialsComparisonPage(PageInfo pageInfo)
    {
        Analysis analysis = getAnalysisBean(pageInfo);
        if (analysis != null)
        {
            TrialsComparisonBean bean = analysis.getTrialsComparisonBean();
            String tgtType = analysis.getTargetType();
            bean.setTargetType(tgtType);
            bean.setScheduleBean(getScheduleBean(pageInfo));
            bean.reinit();

            HttpServletRequest request = pageInfo.getServletRequest();
            request.setAttribute(TRIALS_COMPARISON_BEAN, bean);

            Hashtable props = new Hashtable();
            props.put("event", "refresh");
            props.put("target", request.getParameter("target"));
            props.put("type", request.getParameter("type"));
            props.put("SPIATaskName", analysis.getTaskName());
            props.put("SPIATaskOwner", analysis.getTaskOwner());

            String cancelURL =
                    URLUtil.getURL(request.getContextPath() + getDestController(),
                            props);

            request.setAttribute("cancelTrialComparisonURL", cancelURL);

            return TRIAL_COMPARISON_JSP;
        }
        else
        {
            return null;
        }
    }

    /**
     * Copies the posted fields into the comparison bean and the schedule, then redraws the
     * comparison page.
     */
    protected String onChangeTrialName(PageInfo pageInfo)
    {
        Hashtable errors = new Hashtable();
        submitFormForTrialComparisonBean(pageInfo, errors);
        return getTrialsComparisonPage(pageInfo);
    }

    /**
     * Fills the comparison bean through BeanUtils, then the schedule through
     * acceptScheduleOptions, adding both sets of conversion errors to the same table. Returns
     * null, leaving the schedule untouched, when there is no bean.
     */
    protected Hashtable submitFormForTrialComparisonBean(PageInfo pageInfo,
                                                         Hashtable errors)
    {
        TrialsComparisonBean bean = getTrialsComparisonBean(pageInfo);
        if (bean == null)
        {
            return null;
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
        acceptScheduleOptions(pageInfo, errors);

        return errors;
    }

    /**
     * The string literals are compared first, so a null event matches nothing and falls through to
     * getDefaultPage, as any unknown event does.
     */
    @Override
    protected String onEvent(String event, PageInfo pageInfo)
            throws ServletException, IOException
    {
        if ("refresh".equals(event))
        {
            return onRefresh(pageInfo);
        }
        else if ("doCreateSqlReplay".equals(event))
        {
            return onDoCreateSqlReplay(pageInfo);
        }
        else if ("changeSqlTimeLimitSelection".equals(event))
        {
            // The selection and database link events first run onSubmitForm so the posted values
            // are kept before the page is redrawn or the link handler runs.
            onSubmitForm(pageInfo);
            return getCreateSqlReplayPage(pageInfo);
        }
        else if ("changeCreationMethodSelection".equals(event))
        {
            onSubmitForm(pageInfo);
            return getCreateSqlReplayPage(pageInfo);
        }
        else if ("createDBLink".equals(event))
        {
            onSubmitForm(pageInfo);
            return onCreateDBLink(pageInfo);
        }
        else if (RUN_COMPARE_TRIALS.equals(event))
        {
            return onRunCompareTrials(pageInfo);
        }
        else if (CHANGE_TRIAL_NAME.equals(event))
        {
            return onChangeTrialName(pageInfo);
        }

        return getDefaultPage(pageInfo);
    }

}
