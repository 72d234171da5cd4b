package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.rsc.sqla.SqlAccessMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.page.msg.MessageUtil;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.page.msg.PageMsgBoxItem;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Base for the SPIA workflow pages. Errors go to the request under "errors" as a Hashtable keyed
 * by ERROR_TITLE and ERROR_TEXT; confirmations go to the destination page's message box.
 */
public abstract class SPIAWorkflowController extends BaseController
{

    /**
     * These key values must stay equal to the literal "titleText" and "mainText" used by
     * addErrorTitleAndText, since both end up in the same "errors" attribute.
     */
    public static final String ERROR_TITLE = "titleText";
    public static final String ERROR_TEXT = "mainText";

    public static final String ERRORS = "errors";
    public static final String INFO = "info";

    /**
     * check request scheduleType,
     * if scheduleType==now, it means the job is to run now,
     *      in this case, skip the check;
     * if schedule==later, compare the job start date to current date,
     *     if the job start date is before current date, it means
     *     it is a job start in the history, catch that problem here;
     * @param schedule ScheduleBean
     * @param pageInfo PageInfo
     * @return boolean
     */
    protected boolean validateStartDate(ScheduleBean schedule,
                                        PageInfo     pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // now is run now, quick return.
        if (schedule.getScheduleTypeSB().equals("now"))
        {
            return true;
        }

        Calendar startDate = schedule.getStartDate();
        Calendar now = Calendar.getInstance();

        // Calendar.getInstance() uses the server's time zone and the current moment, so a start
        // date earlier today, even by one minute, is rejected.
        if (startDate.before(now))
        {
            ResourceBundle rb =
                NLSUtil.getBundle(SQLMsg.class.getName(), request);

            // start date is a previous date
            setValidationError(rb.getString("INVALID_START_DATE"), pageInfo);
            return false;
        }
        return true;
    }

    protected String getSummaryURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // Goto the SPIA summary page with refresh event to reload the list
        String url = request.getContextPath() +
                     "/console/database/instance/SPIASummary?event=" +
                     "refresh";
        // Carries the target, type, cmeTarget and cmeType request parameters forward so the
        // summary page opens for the same target.
        url = ParamUtil.appendParams(url,
                                     "target,type,cmeTarget,cmeType", request);
        return url;
    }

    /**
     * Set an error message which will show up in the text area//
     * The msgId maps the tag string in the SPIAMsg_.properties file
     * @param pageInfo PageInfo
     * @param msgId String
     */
    protected void setValidationError(PageInfo pageInfo, String msgId)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // A new table is stored, so any errors already set on the request are replaced. msgId must
        // be a key in the SPIAMsg bundle, or getString throws MissingResourceException.
        Hashtable errors = new Hashtable();
        ResourceBundle emsdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
        ResourceBundle rb = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
        errors.put(SPIAWorkflowController.ERROR_TITLE, emsdkrb.getString("ERROR"));
        errors.put(SPIAWorkflowController.ERROR_TEXT, rb.getString(msgId));
        request.setAttribute(SPIAWorkflowController.ERRORS,errors);
    }


    /**
     * Display the content on the top of the page.
     * @param message
     * @param pageInfo
     */
    protected void setValidationError(String     message,
                                      PageInfo   pageInfo)
    {

        Hashtable info = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        // Get the resource bundle and get the strings for these titles
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);

        info.put(SPIAWorkflowController.ERROR_TITLE,
                 rb.getString("VALIDATION_ERROR"));
        info.put(SPIAWorkflowController.ERROR_TEXT,
                 message);

        request.setAttribute(SPIAWorkflowController.ERRORS,info);
    }


    /**
     * Get a link to the Scheduler job view page to view the job find the job
     * by owner and name.
     *
     * @param pageInfo PageInfo
     * @param jobName String
     * @param jobOwner String
     *
     * @return String
     */
    protected String getSchedulerJobLink(PageInfo pageInfo, String jobName,
                                         String jobOwner)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String cancelURL = request.getContextPath() +
            "/console/database/instance/SPIASummary?event=" + "doLoad";

        // cancelURL, jobOwner and jobName are all URL encoded.
        String jobURL = request.getContextPath() +
            "/console/database/instance/schr/job?event=view" +
            "&cancelURL=" + URLUtil.encode(cancelURL) +
            "&sname=" + URLUtil.encode(jobOwner)+
            "&oname=" + URLUtil.encode(jobName);

        jobURL = ParamUtil.appendParams(jobURL,"target,type,cmeTarget,cmeType", request);

        return jobURL;
    }

    /**
     * Get the shared job creation bean from the cache.  If the job
     * creation bean does not exist or belongs to another connection then
     * we create a new bean.
     * @param pageInfo
     * @return ScheduleBean
     */
    protected ScheduleBean getScheduleBean(PageInfo pageInfo)
    {
        ScheduleBean schedule =
            (ScheduleBean)getCachedObject(pageInfo, "scheduleBean");

        // A cached bean from a different EM connection is dropped and rebuilt, so a schedule is
        // never reused across connections. The check compares references, not equality.
        if ((schedule != null) &&
            (schedule.getConnection() != getEMConnection(pageInfo)))
        {
            schedule = null;
        }

        if (schedule != null)
        {
            return schedule;
        }

        HttpServletRequest request = pageInfo.getServletRequest();

        schedule = new ScheduleBean();
        schedule.setLocale(NLSUtil.getClientLocale(request));
        schedule.setUseLocaleDateFormat(true);
        // The defaults are: run now, one time only, no end. The -1 values and the two
        // GregorianCalendar values (current time) are the initial schedule fields passed to init.
        schedule.init("now", "oneTimeOnly", "indefinite",
                      -1, new GregorianCalendar(), new GregorianCalendar(),
                      -1, -1, true);
        schedule.setConnection(getEMConnection(pageInfo));
        setCachedObject(pageInfo, "scheduleBean", schedule);

        return schedule;
    }

    protected ScheduleBean acceptScheduleOptions(PageInfo pageInfo, Hashtable errors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // Reset the cached schedule to defaults, then fill it from the request
        ScheduleBean schedule = getScheduleBean(pageInfo);
        // The cached bean is reset before the request is applied, so a field left out of this
        // submit cannot keep a value from an earlier one. Conversion errors go into the caller's
        // errors table.
        schedule.init("now", "oneTimeOnly", "indefinite", -1,
                      new GregorianCalendar(), new GregorianCalendar(),
                      -1, -1, true);
        BeanUtil.setPropertiesFromRequest(schedule, request, errors);

        return schedule;
    }


    /**
     * Send exception message to the destination page
     *
     * @param message
     * @param pageInfo
     */
    protected void sendErrorMessage(String message, PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        PageMsgBoxData msgData = new PageMsgBoxData();
        msgData.setMessageType("error");
        msgData.setSummaryMessageText(message);
        MessageUtil.setDestinationPageMsgBoxData(request,msgData);
    }

    /**
     * Send job creation confirmation and job view link to the destination
     * page.
     *
     * @param jobName String
     * @param jobOwner String
     * @param message
     * @param pageInfo
     */
    protected void sendConfirmation(String jobName, String jobOwner,
                                    String message, PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        PageMsgBoxData msgData = new PageMsgBoxData();
        msgData.setMessageType("confirmation");
        msgData.setSummaryMessageText(message);
        PageMsgBoxItem msgItem = new PageMsgBoxItem();

        ResourceBundle rb = NLSUtil.getBundle(SqlAccessMsg.class.getName(), request);

        // Set up a link to the job view page to verify that the job was created
        msgItem.setLabel(rb.getString("VIEW_JOB_DETAILS"));
        // The link points to the scheduler job view for the job's owner and name; cancelling from
        // that view returns to the SPIA summary.
        msgItem.setDestination(getSchedulerJobLink(pageInfo, jobName, jobOwner));
        msgData.addItem(msgItem);

        MessageUtil.setDestinationPageMsgBoxData(request,msgData);
    }

    /**
     * Redirect the page to the backURL parameter, or to SPIASummary if
     * there is none or it is not a path within this server.
     *
     * @param pageInfo PageInfo
     */
    protected void redirectToSqlReplayHomePage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String backUrl = request.getParameter("backURL");
        // Only a path starting with a single "/" is followed; a missing, absolute or
        // protocol-relative backURL falls back to the SPIA summary page.
        if(backUrl == null || !isServerRelativePath(backUrl))
        {
            backUrl = getSummaryURL(pageInfo);
        }

        // Navigate to the SPIA home page
        setPageForward(pageInfo, new PageForward(backUrl, true));
    }

    /**
     * Check that the given URL is a path on this server, without a scheme
     * or host of its own.
     *
     * @param url String
     * @return boolean
     */
    private static boolean isServerRelativePath(String url)
    {
        // Leading and trailing whitespace is trimmed before checking, so " /x" passes while
        // "//host/x" and "/\host" fail; browsers treat those two forms as a scheme-relative URL to
        // another host.
        String trimmed = url.trim();
        if (!trimmed.startsWith("/") || trimmed.startsWith("//") ||
            trimmed.startsWith("/\\"))
        {
            return false;
        }
        // Any control character anywhere fails the check, including tab, CR and LF, so the value
        // cannot break across header lines when used for the redirect.
        for (int i = 0; i < trimmed.length(); i++)
        {
            if (Character.isISOControl(trimmed.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Default event switchboard implementation for method dispatching.
     * Derived class should override this method
     * and define extended events for the specially handled components.
     * @param event Event string obtained from the request.
     * @param pageInfo PageInfo
     * @return String the page to forward to
     * @exception ServletException
     * @exception IOException
     */
    @Override
    protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
    {
        // Both selection-change events only re-read the form and redisplay the page. Unknown
        // events also go to the default page without reading the form.
        if ("changeSqlTimeLimitSelection".equals(event))
        {
            onSubmitForm(pageInfo);
            return getDefaultPage(pageInfo);
        }
        else
        if ("changeCreationMethodSelection".equals(event))
        {
            onSubmitForm(pageInfo);
            return getDefaultPage(pageInfo);
        }

        return getDefaultPage(pageInfo);
    }

    /**
     * This utility method displays an error message in the error panel.
     * @param    pageInfo
     * @param    componentName
     * @param    msg
     * @param    errors
     */
    protected void setValidationError (PageInfo pageInfo,
                                       String componentName,
                                       String msg,
                                       Hashtable errors)
    {
        // Add the current error to the hash table
        errors.put(componentName, msg);
        // The given table must not be null. Because it is non-empty after the put, the generic
        // title and text are always added, and they replace any titleText or mainText entry
        // already in it.
        addErrorTitleAndText(pageInfo, errors);
        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute("errors", errors);

    }

    /**
     * This utility method adds the errors list titles.
     * If the error list is not empty, include the validation title and
     * message.
     * @param    pageInfo
     * @param    errors
     */
    protected void addErrorTitleAndText (PageInfo pageInfo,Hashtable errors)
    {
        // For an empty table nothing is added, so callers can test isEmpty() afterwards to find
        // real field errors.
        if (!errors.isEmpty())
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            // Get the resource bundle and get the strings for these titles
            ResourceBundle rb = NLSUtil.getBundle
                    (DBObjectMsg.class.getName(),request);
            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
        }
    }

    /**
     * check request scheduleType,
     * if scheduleType==now, it means the job is to run now,
     *      in this case, skip the check;
     * if schedule==later, compare the job start date to current date,
     *     if the job start date is before current date, it means
     *     it is a job start in the history, catch that problem here;
     * @param schedule ScheduleBean
     * @param pageInfo PageInfo
     * @param hErrors Hashtable (container to store the errors reported
     * in this method)
     * @return boolean
     */
    protected boolean validateStartDate(ScheduleBean schedule,
                                        PageInfo     pageInfo,
                                        Hashtable    hErrors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // now is run now, quick return.
        if(schedule.getScheduleTypeSB().equals("now"))
        {
            return true;
        }

        Calendar startDate = schedule.getStartDate();
        Calendar now = Calendar.getInstance();

        if(startDate.before(now))
        {
            ResourceBundle rb = NLSUtil.getBundle
                  (SQLMsg.class.getName(),
                   request);

            // start date is a previous date
            setValidationError(pageInfo,
                               "startDateSB",
                               rb.getString("INVALID_START_DATE"),
                               hErrors);
            return false;
        }

        return true;
    }
}
