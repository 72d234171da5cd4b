/*
 * Runs the create, edit and view pages for a database scheduler schedule. handleEvent reads the
 * request's event parameter and either binds the form, switches between wizard pages, opens a
 * popup picker, commits, cancels, or hands delete and SQL execution to other pages. The Schedule
 * being worked on is kept in the controller cache between requests under the key from getBeanName,
 * so calls to getBean with the same mode, sname and oname share one instance. Create and
 * create-like events replace that entry, and a successful create removes it. A cancelURL taken
 * from the request is used only after isLocalURL accepts it.
 */
package oracle.sysman.db.adm.inst.schr;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.SchedulesMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.eml.target.MultiTargetUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.instance.scheduler.DBScheduleBean;
import oracle.sysman.emo.adm.instance.scheduler.Schedule;
import oracle.sysman.emo.adm.instance.scheduler.sch.ScheduleBean;

public class ScheduleController extends DBController
{
    /**
     * The help topic is this prefix, then the page name in lower case, then HELP_SUFFIX; for
     * example schedSchedule gives oemdba_consens_schedschedule_page.
     */
    private static final String HELP_PREFIX = "oemdba_consens_";

    private static final String HELP_SUFFIX = "_page";

    /**
     * Returns the key unchanged, so cache entries are stored under exactly the names getBeanName
     * builds.
     */
    public String getCachedKey(PageInfo pageInfo, String key)
    {
        return key;
    }

    // --------------------------------------------------------
    // Get the name of the next page to display
    // --------------------------------------------------------
    private String getPageName(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String pageName = request.getParameter("pageName");
        // A request without pageName is treated as the first wizard page. getBackURL and
        // handleEvent both rely on this default.
        if (pageName == null)
            pageName = "schedGeneral";

        return pageName;
    }

    /**
     * Decides the mode in this order: event=edit gives edit; otherwise the state parameter as
     * sent; otherwise view when event=view; otherwise create. For example, event=view&state=edit
     * gives edit, event=view alone gives view, and no parameters give create. An unrecognised
     * state value is returned as it is, and callers compare against the literal mode names.
     */
    private String getMode(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String mode = null;

        String event = request.getParameter("event");
        if ("edit".equals(event))
            mode = "edit";

        if (mode == null)
        {
            mode = request.getParameter("state");
            if (mode == null)
            {
                mode = "create";
                if (event != null)
                {
                    if ("edit".equals(event))
                    {
                        mode = "edit";
                    }
                    else if ("view".equals(event))
                        mode = "view";
                }
            }
        }

        return mode;
    }

    private String getSchemaName(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String sname = request.getParameter("sname");
        // A missing sname becomes an empty string, so cache keys built from it hold no "null"
        // text.
        if (sname == null)
            sname = "";
        return sname;
    }

    private String getObjectName(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String oname = request.getParameter("oname");
        // A missing oname likewise becomes an empty string.
        if (oname == null)
            oname = "";
        return oname;
    }

    /**
     * Builds the cache key. Create mode uses the bare Schedule class name, so all create sessions
     * of one user share an entry. Edit and view append _sname.oname, so for sname SCOTT and oname
     * S1 the key is the class name followed by _SCOTT.S1, and each existing schedule gets its own
     * entry.
     */
    private String getBeanName(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String mode = getMode(pageInfo);

        String name = Schedule.class.getName();
        if ("edit".equals(mode) || "view".equals(mode))
        {
            name += "_" + getSchemaName(pageInfo)
                    + "."
                    + getObjectName(pageInfo);
        }

        return name;
    }

    /**
     * Loads the existing schedule named by oname in schema sname, asks the factory for a
     * create-like copy of it, and caches that copy under the key for the current mode. On an
     * AdminObjectException, the error title and text are put in the request attribute "errors" for
     * the page to show.
     */
    private void setCreateLikeBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        Schedule bean = null;

        try
        {
            AdminObjectContext context = new AdminObjectContext();
            bean = (Schedule) AdminObjectFactory.getExistingObject(Schedule.class.getName(), 
                    getObjectName(pageInfo),
                    context, false);
            bean.setEMConnection(getEMConnection(pageInfo));
            bean.setInternalSchemaName(getSchemaName(pageInfo));
            bean.initializeAll();

            Schedule nbean = (Schedule) AdminObjectFactory.getObjectForCreateLike(Schedule.class.getName(),  
                    context, bean);
            nbean.setEMConnection(getEMConnection(pageInfo));
            nbean.setLocale(NLSUtil.getClientLocale(request));
            // The name is cleared so the copy does not carry the source schedule's name.
            nbean.setName(""); // reset name
            bean = nbean;
        }
        catch (AdminObjectException e)
        {
            ResourceBundle bundle = NLSUtil.getBundle(SchedulesMsg.class.getName(), request);

            Hashtable errors = new Hashtable();
            errors.put("titleText", bundle.getString("ERROR"));
            errors.put("mainText", e.toString());
            request.setAttribute("errors", errors);
        }

        // Any earlier entry under the same key is removed before the new object is stored, so the
        // next getBean returns this object.
        if (bean != null)
        {
            String name = getBeanName(pageInfo);
            Object schedule = getCachedObject(pageInfo, name);
            if (schedule != null)
                removeCachedObject(pageInfo, name);
            setCachedObject(pageInfo, name, bean);
        }
    }

    /**
     * Replaces the cached entry with a freshly built object, discarding any partly filled schedule
     * stored under the same key. Nothing is cached when createScheduleBean returned null.
     */
    private void setCreateBean(PageInfo pageInfo)
    {
        Object bean = createScheduleBean(pageInfo);
        if (bean != null)
        {
            String name = getBeanName(pageInfo);
            Object schedule = getCachedObject(pageInfo, name);
            if (schedule != null)
                removeCachedObject(pageInfo, name);
            setCachedObject(pageInfo, name, bean);
        }
    }

    /**
     * Drops the cached schedule for the current key. handleOK calls it after a successful create,
     * so the next create starts from a new object.
     */
    private void removeScheduleBean(PageInfo pageInfo)
    {
        String name = getBeanName(pageInfo);
        Object bean = getCachedObject(pageInfo, name);
        if (bean != null)
            removeCachedObject(pageInfo, name);
    }

    /**
     * In edit and view mode, loads the existing schedule named by oname and schema sname. In any
     * other mode, gets a new object for creation. Both paths set the connection and locale and
     * then call initializeAll. On an AdminObjectException, the message goes to the "errors"
     * request attribute and null is returned.
     */
    private Object createScheduleBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        Schedule bean = null;
        String mode = getMode(pageInfo);

        try
        {
            if ("edit".equals(mode) || "view".equals(mode))
            {
                AdminObjectContext context = new AdminObjectContext();
                bean = (Schedule) AdminObjectFactory.getExistingObject(Schedule.class.getName(), getObjectName(pageInfo),  
                        context, false);
                bean.setEMConnection(getEMConnection(pageInfo));
                bean.setInternalSchemaName(getSchemaName(pageInfo));
                bean.setLocale(NLSUtil.getClientLocale(request));
                bean.initializeAll();
            }
            else
            // create
            {
                bean = (Schedule) AdminObjectFactory.getObjectForCreate(Schedule.class.getName());
                bean.setEMConnection(getEMConnection(pageInfo));
                bean.setLocale(NLSUtil.getClientLocale(request));
                bean.initializeAll();
            }
        }
        catch (AdminObjectException e)
        {
            ResourceBundle bundle = NLSUtil.getBundle(SchedulesMsg.class.getName(), request);

            Hashtable errors = new Hashtable();
            errors.put("titleText", bundle.getString("ERROR"));
            errors.put("mainText", e.toString());
            request.setAttribute("errors", errors);
        }

        return bean;
    }

    /**
     * Returns the inner schedule bean of the cached Schedule. onSubmitForm binds request values
     * into this object and prepareData exposes it as "scheduleBean".
     */
    private Object getScheduleBean(PageInfo pageInfo)
    {
        Schedule schedule = (Schedule) getBean(pageInfo);
        return schedule.getScheduleBean();
    }

    /**
     * Returns the cached Schedule, creating it when missing or reloading it
     * when an edit is requested after a commit.
     */
    protected Object getBean(PageInfo pageInfo)
    {
        // The return value of this call is not used.
        pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();

        String name = getBeanName(pageInfo);
        Schedule schedule = (Schedule) this.getCachedObject(pageInfo, name);
        if (schedule == null)
        {
            // The first request for a key builds the object and caches it. Later requests in the
            // same session reuse it, so edits made on one wizard page survive a move to the other
            // page.
            schedule = (Schedule) createScheduleBean(pageInfo);

            setCachedObject(pageInfo, name, schedule);
        }
        else
        {
            // handleOK sets needInit after a successful edit commit. The next edit event then
            // discards the cached copy, reloads the schedule from the database, and clears the
            // flag on the new object.
            String event = request.getParameter("event");
            if ("edit".equals(event) && schedule.getNeedInit())
            {
                removeCachedObject(pageInfo, name);
                schedule = (Schedule) createScheduleBean(pageInfo);
                setCachedObject(pageInfo, name, schedule);

                schedule.setNeedInit(false);
            }
        }
        return schedule;
    }

    /**
     * Returns the main bean of this controller, the Schedule.
     */
    protected Object getMainBean(PageInfo pageInfo)
    {
        // onOK and handleLaunchExecuteSQL reach the Schedule through this method.
        HttpServletRequest request = pageInfo.getServletRequest();
        return getBean(pageInfo);
    }

    /**
     * Builds the return address used after SQL is shown, carrying event=finishShowSql, the current
     * mode as state, and the page name. For example, in edit mode on schedSchedule it yields
     * context path + /console/ + current path with event, state, pageName, sname and oname,
     * followed by target and type.
     */
    protected String getBackURL(PageInfo pageInfo)
    {
        String mode = getMode(pageInfo);
        String url = pageInfo.getServletRequest().getContextPath()
                + "/console/"
                + pageInfo.getPath();
        HashMap props = new HashMap();
        props.put("event", "finishShowSql");
        props.put("state", mode);
        props.put("pageName", getPageName(pageInfo));
        // Edit and view modes carry sname and oname into the return URL, so the return finds
        // the same cache entry.
        if ("edit".equals(mode) || "view".equals(mode))
        {
            props.put("sname", getSchemaName(pageInfo));
            props.put("oname", getObjectName(pageInfo));
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        String cmeTarget = request.getParameter("cmeTarget");
        String cmeType = request.getParameter("cmeType");
        String params = "target,type";
        // cmeTarget and cmeType are appended only when both are present on the request.
        if (cmeTarget != null && cmeType != null)
            params += ",cmeTarget,cmeType";
        url = ParamUtil.appendParams(URLUtil.getURL(url, props), params, request);
        return url;
    }

    /**
     * Used when there is no cancelURL in the bean; falls back to the schedules page.
     * @param pageInfo
     * @return
     */
    private String getCancelURL1(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String cancelUrl = request.getParameter("cancelURL");
        // The request's cancelURL is used only when it is non-empty and isLocalURL accepts it.
        // Otherwise the schedules list page under the current servlet path is used.
        if (cancelUrl == null || cancelUrl.equals("") || !isLocalURL(cancelUrl, request))
        {
            cancelUrl = request.getContextPath() + request.getServletPath()
                    + "/"
                    + "database/instance/schr/schedules";
        }

        return cancelUrl;
    }

    /**
     * Used when the bean has a cancelURL; adds the target and type parameters if missing.
     * @param pageInfo
     * @return
     */
    private String getCancelURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String cancelUrl = request.getParameter("cancelURL");
        // A request value that fails the checks is replaced by the cancelURL stored in the bean by
        // setRequestAttributes. That stored value passed isLocalURL when it was stored.
        if (cancelUrl == null || cancelUrl.equals("") || !isLocalURL(cancelUrl, request))
        {
            Schedule s = (Schedule) getBean(pageInfo);
            cancelUrl = s.getCancelURL();
        }

        // The check is a case-sensitive substring test anywhere in the URL. When it fails, the
        // target value of the current request is appended, and type is handled the same way below.
        if (cancelUrl != null && cancelUrl.indexOf("target=") == -1)
        {
            cancelUrl = ParamUtil.appendParams(cancelUrl, "target", request);
        }

        if (cancelUrl != null && cancelUrl.indexOf("type=") == -1)
        {
            cancelUrl = ParamUtil.appendParams(cancelUrl, "type", request);
        }

        return cancelUrl;
    }

    /**
     * Returns true if the URL is relative or points to this server.
     */
    private static boolean isLocalURL(String url, HttpServletRequest request)
    {
        // Any character below 0x20, such as a tab, carriage return or line feed, anywhere in the
        // string makes the URL non-local.
        for (int i = 0; i < url.length(); i++)
        {
            if (url.charAt(i) < 0x20)
                return false;
        }
        String u = url.trim();
        // A leading // is a scheme-relative reference naming another host under standard URL
        // resolution. The backslash forms are rejected in the same way.
        if (u.startsWith("//") || u.startsWith("/\\") || u.startsWith("\\"))
            return false;
        int colon = u.indexOf(':');
        int slash = u.indexOf('/');
        int query = u.indexOf('?');
        // No colon, or a slash or question mark before the first colon, means there is no scheme
        // and the URL is relative. For example, "schedules?t=a:b" returns true here, while
        // "mailto:x" goes on to parsing.
        if (colon == -1 || (slash != -1 && slash < colon) || (query != -1 && query < colon))
            return true;
        try
        {
            // java.net.URL throws MalformedURLException for protocols it has no handler for, and
            // such URLs return false below.
            URL parsed = new URL(u);
            String protocol = parsed.getProtocol();
            // Only http and https URLs whose host equals the request's server name, ignoring case,
            // are accepted. The port is not compared.
            return ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol))
                    && request.getServerName() != null
                    && request.getServerName().equalsIgnoreCase(parsed.getHost());
        }
        catch (MalformedURLException e)
        {
            return false;
        }
    }

    /**
     * OK was clicked. Commit the schedule.
     */
    protected Hashtable onOK(PageInfo pageInfo)
            throws ServletException, IOException
    {

        // Commits the main bean. It returns null on success or when the main bean is not an
        // AdminObject, and returns a non-empty table on failure.
        HttpServletRequest request = pageInfo.getServletRequest();

        Hashtable errors = null;

        try
        {
            Object bean = getMainBean(pageInfo);
            if (!(bean instanceof AdminObject))
                return errors;

            AdminObject object = (AdminObject) bean;
            object.commit();
        }
        catch (AdminObjectInfoException aie)
        {
            // An information exception is stored under the "info" attribute instead of "errors".
            // The table is still returned, so handleOK treats the commit as failed and neither
            // redirects nor shows a confirmation.
            errors = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            errors.put("titleText", rb.getString("INFORMATION"));
            errors.put("mainText", aie.getMessage());
            request.setAttribute("info", errors);
        }
        catch (AdminObjectException e)
        {
            errors = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            errors.put("titleText", rb.getString("SQL_ERROR"));
            // The database error text goes through getCleanORAError with the request locale before
            // it is shown.
            errors.put("mainText", getCleanORAError(e.getMessage(), request.getLocale()));
            request.setAttribute("errors", errors);
        }

        return errors;

    } // onOK

    /**
     * This is the code that gets called for handling "OK" button click action
     */
    protected PageForward handleOK(PageInfo pageInfo)
            throws ServletException, IOException
    {
        // First bind and validate the form data.
        Hashtable formErrors = onSubmitForm(pageInfo);

        // Form binding and validation come first. The commit runs only when onSubmitForm returned
        // no errors.
        HttpServletRequest request = pageInfo.getServletRequest();

        // Check for errors
        if (formErrors != null && !formErrors.isEmpty())
        {
            // set errors
            request.setAttribute("errors", formErrors);
        }
        else
        {
            Hashtable commitErrors = onOK(pageInfo);

            // Read after onOK, using the same request parameters, so it gives the same mode as
            // getBean used.
            String mode = getMode(pageInfo);

            if (commitErrors == null || commitErrors.isEmpty())
            {
                Schedule job = (Schedule) getBean(pageInfo);

                // The names are read before removeScheduleBean drops the object, so the redirect
                // can still carry them.
                String sname = job.getInternalSchemaName();
                String oname = job.getName();

                if ("create".equals(mode))
                {
                    // Go back to the summary or schedules page
                    HashMap props = new HashMap();
                    props.put("event", "create_ok");
                    props.put("sname", sname);
                    props.put("oname", oname);

                    String cancelUrl;
                    Schedule s = (Schedule) getBean(pageInfo);
                    cancelUrl = s.getCancelURL();

                    // Without a cancel URL stored in the bean, the schedules page is the
                    // destination, with event create_ok, sname, oname, target and type. With a
                    // stored URL, getCancelURL is used, and those three properties are not added.
                    if (cancelUrl == null || cancelUrl.equals(""))
                    {
                        cancelUrl = URLUtil.getURL(getCancelURL1(pageInfo), props);
                        cancelUrl = ParamUtil.appendParams(cancelUrl, "target,type", request);
                    }
                    else
                    {
                        cancelUrl = getCancelURL(pageInfo);
                    }

                    removeScheduleBean(pageInfo);

                    // The cached object is already gone at this point, so pressing back to the
                    // create page builds a new schedule.
                    return new PageForward(cancelUrl, true);
                }
                else
                {
                    // displays a confirmation of what has been performed.
                    ResourceBundle jrb = NLSUtil.getBundle(SchedulesMsg.class.getName(), request);
                    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                    // The pattern comes from getModifyMessage. {0} is filled with the localized
                    // SCHEDULE text and {1} with sname.oname, for example SCOTT.S1.
                    MessageFormat msgFmt = new MessageFormat(getModifyMessage(pageInfo));

                    Object[] args = new Object[2];
                    args[0] = jrb.getString("SCHEDULE");
                    args[1] = sname + "." + oname;
                    String msg = msgFmt.format(args);

                    Hashtable info = new Hashtable();
                    info.put("titleText", rb.getString("CONFIRMATION"));
                    info.put("mainText", msg);
                    request.setAttribute("info", info);

                    // Marks the cached copy stale so the next edit event reloads it; see getBean.
                    job.setNeedInit(true);
                }
            }
        }
        // Returning null lets handleEvent fall through and redisplay the current page with the
        // errors or info just set.
        return null;
    }

    /**
     * Binds the request values to the schedule bean and collects validation errors.
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        // Collects errors from the superclass first. The request values are then copied onto the
        // inner schedule bean, with problems added to the same table, and bindData runs last.
        HttpServletRequest request = pageInfo.getServletRequest();

        String pageName = request.getParameter("pageName");

        Hashtable errors = super.onSubmitForm(pageInfo);
        Object b = getScheduleBean(pageInfo);
        BeanUtils.setPropertiesFromRequest(b, request, errors);
        ScheduleBean sbean = (ScheduleBean) b;
        sbean.bindData(pageInfo);

        return errors;

    } // onSubmitForm

    /**
     * Handle events specific to Schedule. The pages are not linear: the user can
     * leave a page, do other things and come back, so the input fields may be on
     * the request or on the server.
     */
    protected PageForward handleEvent(PageInfo pageInfo)
            throws ServletException, IOException
    {
        // Dispatches on event. Branches that return a PageForward redirect away; all others end in
        // the common block at the bottom, which picks the page file and help topic unless the
        // branch set useDefaultPath to false.
        HttpServletRequest request = pageInfo.getServletRequest();

        String event = request.getParameter("event");
        Hashtable formErrors = null;

        // create, edit and view only ask to go to a different page, so the form is not submitted for them.
        if (!"create_like".equals(event) && !"do_create".equals(event) && !"edit".equals(event) && !"view".equals(event))
        {
            formErrors = onSubmitForm(pageInfo);
        }

        String pageName = request.getParameter("pageName");

        boolean useDefaultPath = true;

        // Missing pageName defaults to the general page, as in getPageName.
        if (pageName == null)
            pageName = "schedGeneral";

        // Determine the target event
        if ("goto1".equals(event))
        {
            // goto1 and goto2 switch between the two wizard pages. The form was already bound
            // above, so input on the page being left stays in the cached bean.
            pageName = "schedGeneral";
        }
        else if ("goto2".equals(event))
        {
            pageName = "schedSchedule";
        }

        if ("showSql".equals(event))
        {
            // handleShowSql may return one of the wizard pages or another page. Only another page
            // replaces the file name directly; a wizard page keeps the default path and the page
            // already chosen.
            String pg = handleShowSql(pageInfo);
            if (pg != null && !"schedGeneral".equals(pg) && !"schedSchedule".equals(pg))
            {
                pageName = pg;
                useDefaultPath = false;
                pageInfo.setFileName(pageName);
            }
        }
        else if ("revert".equals(event))
        {
            onRevert(pageInfo);
        }
        else if ("sort".equals(event))
        {
            // The sorted list is shown in the queue picker popup, so the queue destination script
            // is set as for selectQueueName.
            request.setAttribute("selectQueueDestination", "javascript:lovSelect()");
            pageName = handleSort(pageInfo);
            useDefaultPath = false;
            pageInfo.setFileName(pageName);
        }

        // NOTE: The select pages open in a popup window, that's why the
        //       destinations refer to window.opener.
        // "Cancel" means leave the window (entire page)
        else if ("cancel".equals(event))
        {
            // Cancel leaves the wizard without committing. It uses the bean's cancel URL through
            // getCancelURL when one is stored, and otherwise the schedules page with target and
            // type.
            String cancelUrl;
            Schedule s = (Schedule) getBean(pageInfo);
            cancelUrl = s.getCancelURL();

            if (cancelUrl == null || cancelUrl.equals(""))
                cancelUrl = ParamUtil.appendParams(getCancelURL1(pageInfo), "target,type",
                        request);
            else
                cancelUrl = getCancelURL(pageInfo);

            return new PageForward(cancelUrl, true);
        }

        // "OK" means save the changes to the database
        else if ("apply".equals(event))
        {
            // handleOK returns a forward only after a successful create. In every other case it
            // returns null and the current page is shown again.
            PageForward pf = handleOK(pageInfo);
            if (pf != null)
                return pf;
        }

        // "Create Like" prepares a new schedule copied from an existing one
        else if ("create_like".equals(event))
        {
            // Create like and do create replace the cached schedule. The form was not bound for
            // these events, so nothing from the old object is carried over.
            setCreateLikeBean(pageInfo);
        }
        // "Do Create" prepares a new empty schedule
        else if ("do_create".equals(event))
        {
            setCreateBean(pageInfo);
        }

        // "View" shows the schedule summary page
        else if ("view".equals(event))
        {
            // View and edit only pick the first page to show. The object itself comes from getBean
            // when the page data is prepared.
            pageName = "schedView";
        }
        // "edit" shows the general page
        else if ("edit".equals(event))
        {
            pageName = "schedGeneral";
        }
        else if ("delete".equals(event))
        {
            // Shows a confirmation page listing sname.oname. Its force event is doDelete, which
            // comes back to this controller. Nothing is dropped in this branch.
            String deleteMsg = getDeleteMsg(pageInfo);

            if (deleteMsg != null)
            {
                /* Set Message Header and the Message */
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                Hashtable hashtable = new Hashtable();
                hashtable.put("titleText", rb.getString("CONFIRMATION"));
                hashtable.put("msgText", deleteMsg);

                request.setAttribute("msgTable", hashtable);

                /* Other parameters that may be necessary */
                request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(
                        DBObjectMsg.class.getName(), request)));
                request.setAttribute("oname", request.getParameter("oname"));
                request.setAttribute("sname", request.getParameter("sname"));

                /* For Drop Force */
                request.setAttribute("forceEvent", "doDelete");
                BundleDataObject bundle = new BundleDataObject(NLSUtil.getBundle(
                        SchedulesMsg.class.getName(), request));
                request.setAttribute("ResourceBundle", bundle);
                request.setAttribute("pageName", request.getParameter("pageName"));
                HashMap props = new HashMap();
                props.put("pageName", request.getParameter("pageName"));
                // Back from the confirmation returns to the schedules list, keeping pageName,
                // target and type.
                String url = URLUtil.getURL(request.getContextPath()
                        + request.getServletPath()
                        + "/"
                        + "database/instance/schr/schedules", props, null, true);
                request.setAttribute("backURL", ParamUtil.appendParams(url, "target,type", request));

                pageName = "dropForce";
            }
        }
        else if ("doDelete".equals(event))
        {
            // Redirects to the schedules page with event doDelete and the sname, oname and
            // dropForce values from the request. That page receives the delete request; this
            // controller only passes it on.
            HashMap props = new HashMap();
            props.put("event", "doDelete");
            props.put("pageName", request.getParameter("pageName"));
            props.put("sname", request.getParameter("sname"));
            props.put("oname", request.getParameter("oname"));
            props.put("dropForce", request.getParameter("dropForce"));
            String url = URLUtil.getURL(request.getContextPath()
                    + request.getServletPath()
                    + "/"
                    + "database/instance/schr/schedules", props, null, true);
            return new PageForward(ParamUtil.appendParams(url, "target,type", request), true);
        }

        else
        if ("selectQueueName".equals(event))
        {
            // The queue picker opens in a popup. lovSelect() is the script that sends the chosen
            // value back.
            request.setAttribute("selectQueueDestination", "javascript:lovSelect()");

            pageName = "database/instance/scheduler/selectQueuePage";
            useDefaultPath = false;
            pageInfo.setFileName(pageName);
        }
        else if ("selectSchemaName".equals(event))
        {
            request.setAttribute("selectSchemaDestination",
                    "javascript:lovSelect(window.opener.document.generalForm.schemaName)");

            pageName = "database/schema/selectSchemaPage";
            useDefaultPath = false;
            pageInfo.setFileName(pageName);
        }
        else if ("changeSchemaSearchCriteria".equals(event))
        {
            // The schema search data is reset before the picker is shown again, so a new search
            // criterion starts from the first result.
            Schedule job = (Schedule) getBean(pageInfo);
            job.resetSchemaDataSource();

            request.setAttribute("selectSchemaDestination",
                    "javascript:lovSelect(window.opener.document.generalForm.schemaName)");

            pageName = "database/schema/selectSchemaPage";
            pageInfo.setFileName(pageName);
            useDefaultPath = false;
        }
        else if ("changeQueueSearchCriteria".equals(event))
        {
            // Same reset for the queue search data before the queue picker is shown again.
            Schedule job = (Schedule) getBean(pageInfo);
            job.resetQueueDataSource();

            request.setAttribute("selectQueueDestination", "javascript:lovSelect()");

            pageName = "database/instance/scheduler/selectQueuePage";
            useDefaultPath = false;
            pageInfo.setFileName(pageName);
        }
        else if ("goto".equals(event))
        {
            // source tells which popup table is paging. Time zone and agent tables page inside
            // DBScheduleBean, the queue data source through handleGoto, and any other source falls
            // back to handleGoto with the schema picker destination.
            String source = request.getParameter("source");
            if ("tzTab".equals(source) || "tzoTab".equals(source))
            {
                Schedule sch = (Schedule) getBean(pageInfo);
                DBScheduleBean dbsch = (DBScheduleBean) sch.getScheduleBean();
                dbsch.handleNavigation(pageInfo);
                request.setAttribute("tzFormDest", "schedule");
                request.setAttribute("selectTimeZoneDest",
                        "javascript:lovSelectReload(window.opener, window.opener.document.generalForm.startTimeZoneSB, 'generalForm')");

                useDefaultPath = false;
                pageName = "database/instance/scheduler/schdl/selectTimeZone";
                pageInfo.setFileName(pageName);
            }
            else if("queueDataSource".equals(source)) {
                pageName = handleGoto(pageInfo);

                request.setAttribute("selectQueueDestination", "javascript:lovSelect()");
                useDefaultPath = false;
                pageInfo.setFileName(pageName);                
            }
            else if ("agentTable".equals(source))
            {
                Schedule sch = (Schedule) getBean(pageInfo);
                DBScheduleBean dbsch = (DBScheduleBean) sch.getScheduleBean();
                dbsch.handleNavigation(pageInfo);
                request.setAttribute("agentFormDest", "schedule");
                request.setAttribute("selectAgentDest",
                        "javascript:lovSelect(window.opener.document.generalForm.scheduleEventAgent)");

                useDefaultPath = false;
                pageName = "database/instance/scheduler/schdl/selectAgent";
                pageInfo.setFileName(pageName);
            }
            else 
            {
                pageName = handleGoto(pageInfo);

                request.setAttribute("selectSchemaDestination",
                       "javascript:lovSelect(window.opener.document.generalForm.schemaName)");

                useDefaultPath = false;
                pageInfo.setFileName(pageName);
            }
        }

        else if ("selectTimeZone".equals(event) || "changeTZSearch".equals(event))
        {
            // Only changeTZSearch turns on the time zone search flag. Plain selectTimeZone shows
            // the picker with the bean's current state.
            if ("changeTZSearch".equals(event))
            {
                // load the time zones
                Schedule sch = (Schedule) getBean(pageInfo);
                DBScheduleBean dbsch = (DBScheduleBean) sch.getScheduleBean();
                dbsch.setTimeZoneSearch(true);
            }

            request.setAttribute("tzFormDest", "schedule");
            request.setAttribute("selectTimeZoneDest",
                    "javascript:lovSelectReload(window.opener, window.opener.document.generalForm.startTimeZoneSB, 'generalForm')");
            useDefaultPath = false;
            pageName = "database/instance/scheduler/schdl/selectTimeZone";
            pageInfo.setFileName(pageName);
        }

        else if ("selectAgent".equals(event))
        {
            Schedule sch = (Schedule) getBean(pageInfo);
            DBScheduleBean dbsch = (DBScheduleBean) sch.getScheduleBean();
            // The agent list is built before the picker page is shown. changeAgentSearch below
            // repeats the same steps.
            dbsch.initAgentList();

            request.setAttribute("agentFormDest", "schedule");
            request.setAttribute("selectAgentDest",
                    "javascript:lovSelect(window.opener.document.generalForm.scheduleEventAgent)");

            pageName = "database/instance/scheduler/schdl/selectAgent";

            useDefaultPath = false;
            pageInfo.setFileName(pageName);

        }
        else if ("changeAgentSearch".equals(event))
        {
            Schedule sch = (Schedule) getBean(pageInfo);
            DBScheduleBean dbsch = (DBScheduleBean) sch.getScheduleBean();
            dbsch.initAgentList();

            request.setAttribute("agentFormDest", "schedule");
            request.setAttribute("selectAgentDest",
                    "javascript:lovSelect(window.opener.document.generalForm.scheduleEventAgent)");

            useDefaultPath = false;
            pageName = "database/instance/scheduler/schdl/selectAgent";
            pageInfo.setFileName(pageName);

        }
        else if ("icalRefresh".equals(event))
        {
            // Recomputes the calendar dates in the inner bean. The page is then shown again
            // through the default path.
            Schedule sch = (Schedule) getBean(pageInfo);
            DBScheduleBean dbsch = (DBScheduleBean) sch.getScheduleBean();
            dbsch.initICalDates();
        }
        else if ("launchExecuteSQL".equals(event))
        {
            // SQL is launched only when the form bound without errors. Otherwise the errors are
            // shown on the current page.
            if (formErrors != null && !formErrors.isEmpty())
            {
                request.setAttribute("errors", formErrors);
            }
            else
            {
                String pg = handleLaunchExecuteSQL(pageInfo);
                // handleLaunchExecuteSQL stores a forward with setPageForward when it obtained an
                // execute URL, and this picks it up.
                PageForward pf = getPageForward(pageInfo);
                if (pf != null)
                {
                    // A stored forward without a path is sent to the session timeout page.
                    if (pf.getPath() == null)
                    {
                        return new PageForward(request.getContextPath() + "/console/database/sessionTimeout", true);
                    }

                    return pf;
                }
                if (pg != null)
                    pageName = pg;
            }
        }
        else if ("finishShowSql".equals(event))
        {
            String launchExecuteSQL = request.getParameter("launchExecuteSQL");
            // Returning from the SQL view with launchExecuteSQL=clicked is handled by the
            // superclass. Any other finishShowSql value simply redisplays the page.
            if (launchExecuteSQL != null && launchExecuteSQL.equals("clicked"))
            {
                return super.handleEvent(pageInfo);
            }
        }

        // For example, pageName schedGeneral gives help topic oemdba_consens_schedgeneral_page and
        // file database/instance/scheduler/schedGeneral. The dropForce page from the delete branch
        // is resolved under the same folder.
        if (useDefaultPath)
        {
            // Set the default path of the current page
            Help.setHelpTopic(request, HELP_PREFIX + pageName.toLowerCase() + HELP_SUFFIX);
            pageInfo.setFileName("database/instance/scheduler/" + pageName);
        }

        // Set the name of the next page to display
        request.setAttribute("pageName", pageName);

        return null;
    }

    /**
     * Fills the SURE_DELETE pattern with the localized SCHEDULE text as {0} and sname.oname, taken
     * straight from the request parameters, as {1}.
     */
    private String getDeleteMsg(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle jrb = NLSUtil.getBundle(SchedulesMsg.class.getName(), request);

        String sname = request.getParameter("sname");
        String oname = request.getParameter("oname");

        MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE"));

        Object[] args = new Object[2];
        args[0] = jrb.getString("SCHEDULE");
        args[1] = sname + "." + oname;
        return msgFmt.format(args);
    }

    /**
     * onShowSql runs first, and the SQL list is read from the main bean after it.
     */
    private String handleLaunchExecuteSQL(PageInfo pageInfo)
            throws ServletException, IOException
    {
        Hashtable errors = null;
        HttpServletRequest request = pageInfo.getServletRequest();

        onShowSql(pageInfo);
        Object bean = getMainBean(pageInfo);
        if (bean instanceof DBObject)
        {
            DBObject object = (DBObject) bean;
            Vector sqlList = object.getSqlListForSqlPlus();
            // An empty list, or a list holding only "" or only "/", means there is no change to
            // run. In that case an information message is set and the current page is returned.
            if (sqlList == null || sqlList.isEmpty()
                    || ((sqlList.size() == 1) && (sqlList.elementAt(0).equals("") || sqlList.elementAt(0).equals("/"))))
            {
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

                if (errors == null)
                    errors = new Hashtable();
                errors.put("titleText", rb.getString("INFORMATION"));
                errors.put("mainText", rb.getString("RESTORED_ORIGINAL"));
                request.setAttribute("info", errors);

                return request.getParameter("pageName"); // no change in the SQL
            }

            Vector sqlListUnencrypted = null;

            // The unencrypted list passed here is null. When an execute URL comes back, the
            // forward is stored and null is returned, so handleEvent uses getPageForward instead
            // of a page name.
            String url = MultiTargetUtil.getExecuteSQLURL(pageInfo,
                    request.getParameter("target"),
                    request.getParameter("type"),
                    "Databases",
                    sqlList,
                    sqlListUnencrypted,
                    getEMConnection(pageInfo));
            if (url != null)
            {
                setPageForward(pageInfo, new PageForward(url, true));
                return null;
            }
        }

        if (errors != null && !errors.isEmpty())
            request.setAttribute("errors", errors);

        // The current page name is returned when the main bean is not a DBObject or no URL was
        // produced.
        return request.getParameter("pageName");
    }

    /**
     * Sets the mode and object names in the request and stores the cancelURL in the bean.
     * Note: must be called after the super method.
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {

        // The superclass attributes are set first, and then state, sname and oname are added on
        // top.
        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        String mode = getMode(pageInfo);
        request.setAttribute("state", mode);
        if ("edit".equals(mode) || "view".equals(mode))
        {
            request.setAttribute("sname", getSchemaName(pageInfo));
            request.setAttribute("oname", getObjectName(pageInfo));
        }

        // Take the cancelURL from the request and set it in the bean
        String cancelUrl = request.getParameter("cancelURL");
        // The cancelURL is stored on the Schedule only when it passes the same checks as in
        // getCancelURL. That lets later requests without the parameter still find where to go
        // back.
        if (cancelUrl != null && !cancelUrl.equals("") && isLocalURL(cancelUrl, request))
        {
            Schedule s = (Schedule) this.getBean(pageInfo);
            s.setCancelURL(cancelUrl);
        }
    }

    /**
     * Prepare all data used by the page to be displayed.
     * Always returns null.
     */
    protected PageForward prepareData(PageInfo pageInfo)
            throws ServletException, IOException
    {
        // The superclass prepares its data first. setRequestAttributes then runs before getBean,
        // so a new cancelURL is already stored on the bean the page reads.
        super.prepareData(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        setRequestAttributes(pageInfo);

        Schedule schedule = (Schedule) getBean(pageInfo);
        if (schedule != null)
        {
            // The locale is set on every display, so the client locale of the current request is
            // used for the page text.
            schedule.setLocale(NLSUtil.getClientLocale(request));
            request.setAttribute("viewSchedBean", schedule);
            request.setAttribute("selectTimeZoneURL", schedule.getSelectTimeZoneURL(pageInfo));
            request.setAttribute("selectAgentURL", schedule.getSelectAgentURL(pageInfo));
            request.setAttribute("schemaURL", schedule.getSchemaURL(pageInfo));
            request.setAttribute("queueURL", schedule.getQueueURL(pageInfo));
        }

        request.setAttribute("bundle", new BundleDataObject(NLSUtil.getBundle(
                SchedulesMsg.class.getName(), request)));
        request.setAttribute("scheduleBundle", new BundleDataObject(NLSUtil.getBundle(
                SDKUIMsg.class.getName(), request)));
        request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(
                DBObjectMsg.class.getName(), request)));
        // getScheduleBean calls getBean again and gets the same cached object used above.
        request.setAttribute("scheduleBean", getScheduleBean(pageInfo));

        return null;

    } // prepareData

    /**
     * Adds the last breadcrumb, the current schedule. Its text is the view header in view mode and
     * the edit or create header otherwise, and its destination is empty because it is the current
     * page.
     */
    public void addScheduleLink(PageInfo pageInfo, Vector links)
    {

        String text = "";

        String mode = getMode(pageInfo);
        Schedule schedule = (Schedule) getBean(pageInfo);

        if ("view".equals(mode))
        {
            text = schedule.getViewHeader();
        }
        else
        {
            text = schedule.getHeader();
        }

        Link tmpLink = new Link();
        tmpLink.setName(text);
        tmpLink.setDestination("");
        tmpLink.setText(text);
        links.addElement(tmpLink);

    } // addScheduleLink

    /**
     * Adds the link for the schedules page.
     */
    private static void addSchedulesLink(PageInfo pageInfo, Vector links)
    {

        // Adds the schedules list breadcrumb, pointing at the list page with the request's target
        // and type.
        HttpServletRequest request = pageInfo.getServletRequest();

        ResourceBundle rb = NLSUtil.getBundle(SchedulesMsg.class.getName(), request);

        Link tmpLink = new Link();
        tmpLink.setName(rb.getString("SCHEDULES"));
        String url = request.getContextPath() + request.getServletPath()
                + "/"
                + "database/instance/schr/schedules";
        tmpLink.setDestination(ParamUtil.appendParams(url, "target,type", request));
        tmpLink.setText(rb.getString("SCHEDULES"));
        links.addElement(tmpLink);

    } // addSchedulesLink

    /**
     * Builds the navigator path: target links, the schedules page and the current schedule.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String mode = getMode(pageInfo);

        Vector links = new Vector();
        ResourceBundle rb = NLSUtil.getBundle(SchedulesMsg.class.getName(), request);
        // The order is target links first, then the schedules list, then the current schedule, and
        // the array keeps that order.
        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
        addSchedulesLink(pageInfo, links);
        addScheduleLink(pageInfo, links);

        Link[] path = new Link[links.size()];
        links.copyInto(path);

        return path;
    } // getNavigatorPath

    // -----------------------------------------------------------------------
    //  handleNavigation: returns the start index requested by the "value" parameter
    // -----------------------------------------------------------------------
    public int handleNavigation(PageInfo pageInfo)
    {
        // Reads the start index from value. A missing value gives 1, and a non-numeric value also
        // gives 1 because the parse error is ignored. For example, value=21 gives 21 and value=abc
        // gives 1.
        HttpServletRequest request = pageInfo.getServletRequest();
        String value = request.getParameter("value");
        if (value == null)
        {
            value = "1";
        }
        int start = 1;
        if (value != null)
        {
            try
            {
                start = Integer.parseInt(value);
            }
            catch (NumberFormatException e)
            {
            }
        }
        return start;

    }

    /**
     * Uses the same choice as addScheduleLink: the view header in view mode, otherwise the header
     * for edit or create.
     */
    protected String getPageHeader(PageInfo pageInfo)
    {
        String text = "";

        String mode = getMode(pageInfo);
        Schedule schedule = (Schedule) getBean(pageInfo);

        if ("view".equals(mode))
        {
            text = schedule.getViewHeader();
        }
        else
        {
            text = schedule.getHeader();
        }

        return text;

    } // getPageHeader

}
