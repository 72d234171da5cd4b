/*
 * Drives the web pages for creating, viewing, editing, compiling and deleting a database trigger,
 * keeping one Trigger bean between requests. onEvent sends each event name to a handler, and most
 * handlers first call onSubmitForm to copy request parameters into that bean and validate them,
 * then return the path of the next page. getTriggerBean is the shared way in: it reuses the cached
 * bean or gets a new one from the superclass, sets its mode from the event and caches it again.
 * The view, edit and create handlers clear the cached beans first so a fresh trigger is loaded.
 * Applying changes goes through handleApply, which accepts only POST, then onApply, which checks
 * the form token, applies and compiles.
 */
package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.PLSqlObjectMsg;
import oracle.sysman.db.rsc.schm.TriggerMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.schema.srctype.trigger.FireTriggerEventDataSource;
import oracle.sysman.emo.adm.schema.srctype.trigger.FireTriggerOnUpdColumnDataSource;
import oracle.sysman.emo.adm.schema.srctype.trigger.Trigger;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

public class TriggerController extends SchemaObjectController
{
    private static final Logger s_log = Logger.getLogger(TriggerController.class.getName());

    /**
     * Fully qualified name of the Trigger class; instantiateBean passes it to AdminObjectFactory
     * to make a new trigger, and getEMObjectString returns it to the superclass.
     */
    public static final String TRIGGER_CLASS = Trigger.class.getName();

    /**
     * The key to the request attribute holding the mode in which the UI is rendered.
     */
    public static final String MODE_ATTR = "mode";

    /**
     * Publishes what the trigger pages render from: the list-of-values destinations for the
     * current page, the trigger bean under both objectBean and mainEmoBean, and the trigger
     * message bundle as a class name and wrapped for UIX. The schema selection page also gets the
     * destination cached by onSelectSchema or onSelectOnSchema, so the chosen schema is written
     * into the matching field of the opener form.
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        setLOVDestOnRequest(pageInfo);
        request.setAttribute("objectBean", getTriggerBean(pageInfo));
        request.setAttribute("mainEmoBean", getTriggerBean(pageInfo));
        request.setAttribute("TriggerBundle", TriggerMsg.class.getName());
        request.setAttribute("uixTriggerBundle", new BundleDataObject(
            NLSUtil.getBundle(TriggerMsg.class.getName(), request)));
        String pageName = pageInfo.getFileName();
        if (pageName != null)
        {
            if (pageName.equals("/database/schema/selectSchemaPage"))
            {
                request.setAttribute("selectSchemaDestination", getCachedObject(pageInfo,
                    "selectSchemaDestination"));
            }
        }
    }

    /**
     * Registers non-modal list-of-values destinations only for pages with pickers: the general
     * page gets the schema picker, and the event page gets pickers for the schema-and-object field
     * and the on-schema field. Any other page gets none.
     */
    private void setLOVDestOnRequest(PageInfo pageInfo)
    {
        String pageName = pageInfo.getFileName();

        if ("/database/schema/trigger/triggerGeneralPage".equals(pageName))
        {
            setNonModalLOVDest(pageInfo, "schemalovdest", "/database/schema/trigger", "selectSchema",
                "/database/schema/trigger/triggerGeneralPage", null);
        }
        else if ("/database/schema/trigger/triggerEventPage".equals(pageName))
        {
            setNonModalLOVDest(pageInfo, "schemaandobjlovdest", "/database/schema/trigger",
                "selectSchemaAndObject", "/database/schema/trigger/triggerEventPage", null);
            setNonModalLOVDest(pageInfo, "onschemalovdest", "/database/schema/trigger", "selectOnSchema",
                "/database/schema/trigger/triggerEventPage", null);
        }
    }

    /**
     * Sends the superclass's bean lookup through getTriggerBean, so mode setting, token stamping
     * and caching happen on every path.
     */
    protected Object getBean(PageInfo pageInfo)
    {
        return getTriggerBean(pageInfo);
    }

    /**
     * Creates the bean for the given event.
     *
     * @param pageInfo             the page information including the servlet request.
     * @param event                the event that causes the creation of the bean.
     */
    public AdminObject instantiateBean(PageInfo pageInfo, String event)
        throws AdminObjectException
    {
        Trigger bean = null;
        HttpServletRequest request = pageInfo.getServletRequest();

        // Only createTrigger builds the bean from request parameters here; every other event,
        // create and createLike included, uses the superclass's creation.
        if (event.equals("createTrigger"))
        {
            bean = (Trigger) AdminObjectFactory.getObjectForCreate(TRIGGER_CLASS);

            // Set up trigger.
            String sname = request.getParameter("sname");
            String oname = request.getParameter("oname");
            String otype = request.getParameter("objectType");
            // For example sname HR and oname EMP give HR.EMP; a missing parameter is concatenated
            // as the text null.
            String trigOnObject = sname + "." + oname;

            bean.setEMConnection(getEMConnection(pageInfo));
            bean.setSchemaName(sname);

            // A request without objectType creates a trigger on a table.
            if (otype != null)
            {
                bean.setObjectType(otype);
            }
            else
            {
                bean.setObjectType("TABLE");
            }
            bean.setOnSchemaAndObject(trigOnObject);
            bean.setLocale(NLSUtil.getClientLocale(request));
            bean
                .initialize(); //this call comes after setting schemaName and the other settings needed for initialize
        }
        else
        {
            bean = (Trigger) super.instantiateBean(pageInfo, event);
        }
        return bean;
    }

    /**
     * Loads what the DDL page needs and shows it, or returns null when there is no bean. On
     * failure the message goes on the request and is also cached under sqlError, so a later
     * gotoValue event can show it again. The user then stays on the page named by the pageName
     * parameter.
     */
    protected String handleShowDDL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Trigger trigger = getTriggerBean(pageInfo);

        if (trigger == null)
        {
            return null;
        }

        try
        {
            trigger.initializeForDDL();
        }
        catch (AdminObjectException e)
        {
            Hashtable errors = new Hashtable();

            errors.put("titleText", trigger.getDBObjectMsg("SQL_ERROR"));
            String errorString = trigger.getDBObjectMsg("FAILED_TO_INITIALIZE") + e.getMessage();
            errors.put("mainText", errorString);
            request.setAttribute("errors", errors);
            setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
            return request.getParameter("pageName");
        }

        request.setAttribute("mainEmoBean", trigger);
        String backURL = request.getParameter("backURL");
        request.setAttribute("backURL", backURL);
        return "/database/showDDL";
    }

    /**
     * Shared access to the trigger bean for all handlers. It reuses the bean cached under
     * objectBean. If there is none, it asks the superclass for one and gives it the session
     * security context's internal ID as its XSRF token. On every call the event parameter sets the
     * mode, and the result, even null, is cached again. A missing event becomes an empty string,
     * which matches none of the comparisons below.
     */
    protected Trigger getTriggerBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String event = request.getParameter("event");
        if (event == null)
        {
            event = "";
        }
        Trigger bean = (Trigger) getCachedObject(pageInfo, "objectBean");
        if (bean == null)
        {
            bean = (Trigger) super.getBean(pageInfo);

            // A single space is the token when the session has no security context.
            String xsrfToken = " ";

            EMSecurityContext securityContext;
            securityContext = EMServletUtil.getEMSecurityContext(request.getSession());
            if (securityContext != null)
            {
                xsrfToken = securityContext.getInternalID();
            }

            if (bean != null)
            {
                bean.setXsrfToken(xsrfToken);
            }
        }
        if (bean != null)
        {

            // Events not listed here, such as changeType or gotoValue2, leave the bean's mode as
            // it was.
            if ((event.equals("create")) ||
                (event.equals("createLike")) ||
                (event.equals("createTrigger")))
            {
                // set mode to create.
                bean.setMode(0);
            }
            else if (event.equals("view"))
            {
                // set mode to view.
                bean.setMode(2);
            }
            else if ((event.equals("edit")) || (event.equals("compile")))
            {
                // set mode to edit.
                bean.setMode(1);
            }
        }
        setCachedObject(pageInfo, "objectBean", bean);
        return bean;
    }

    protected String getSelectSchemaPage()
    {
        return "/database/schema/selectSchemaPage";
    }

    protected String getEMObjectString()
    {
        return TRIGGER_CLASS;
    }

    /**
     * Drops the cached trigger bean and both of its cached data source beans before calling
     * getTriggerBean, so editing starts from a freshly loaded trigger and not one left from an
     * earlier page. An invalid trigger opens with its errors shown.
     */
    protected String onEdit(PageInfo pageInfo) throws ServletException, IOException
    {
        removeCachedObject(pageInfo, "objectBean");
        removeCachedObject(pageInfo, "fireTriggerOnUpdColumnBean");
        removeCachedObject(pageInfo, "fireTriggerEventBean");
        Trigger triggerBean = getTriggerBean(pageInfo);
        triggerBean.setShowErrors(!triggerBean.isValid());
        onSubmitForm(pageInfo);
        return "/database/schema/trigger/triggerGeneralPage";
    }

    /**
     * When the page is being initialized from XML, the cached beans are kept; otherwise they are
     * dropped and rebuilt as in onEdit.
     */
    protected String onView(PageInfo pageInfo) throws ServletException, IOException
    {
        if (!isXmlInitRequested(pageInfo))
        {
            removeCachedObject(pageInfo, "objectBean");
            removeCachedObject(pageInfo, "fireTriggerOnUpdColumnBean");
            removeCachedObject(pageInfo, "fireTriggerEventBean");
            onSubmitForm(pageInfo);
        }

        return "/database/schema/trigger/triggerViewPage";
    }

    /**
     * Same cache reset as onEdit, without switching on the error display.
     */
    protected String onCreate(PageInfo pageInfo) throws ServletException, IOException
    {
        removeCachedObject(pageInfo, "objectBean");
        removeCachedObject(pageInfo, "fireTriggerOnUpdColumnBean");
        removeCachedObject(pageInfo, "fireTriggerEventBean");
        onSubmitForm(pageInfo);
        return "/database/schema/trigger/triggerGeneralPage";
    }

    /**
     * Binds the current form first so typed values survive the trip to the picker. It then caches
     * the destination that writes back into the schemaName field and scrolls the schema list back
     * to its first row.
     */
    protected String onSelectSchema(PageInfo pageInfo)
        throws ServletException, IOException
    {
        onSubmitForm(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        setCachedObject(pageInfo, "selectSchemaDestination", getSelectSchemaDestination());

        Trigger bean = getTriggerBean(pageInfo);
        if (bean != null)
        {
            bean.resetFirstVisibleRow(bean.getSchemaDataSource(), 0);
        }

        return getSelectSchemaPage();
    }

    protected String getSelectSchemaDestination()
    {
        return "javascript:lovSelect(window.opener.document.foo.schemaName)";
    }

    /**
     * Like onSelectSchema, but it targets the onSchema field and does not bind the form. It also
     * resets the schema data source so the list is loaded again.
     */
    protected String onSelectOnSchema(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // Cache page destination.
        setCachedObject(pageInfo, "selectSchemaDestination", "javascript:lovSelect(window.opener.document.foo.onSchema)");

        Trigger bean = getTriggerBean(pageInfo);
        if (bean != null)
        {
            bean.resetFirstVisibleRow(bean.getSchemaDataSource(), 0);
            bean.resetSchemaDataSource();
        }

        return getSelectSchemaPage();
    }

    /**
     * Binds the new search criteria into the bean, then resets the schema data source so the list
     * is rebuilt with them.
     */
    protected String onChangeSchemaSearchCriteria(PageInfo pageInfo)
    {
        onSubmitForm(pageInfo);
        Trigger bean = getTriggerBean(pageInfo);
        if (bean != null)
        {
            bean.resetSchemaDataSource();
        }
        return getSelectSchemaPage();
    }

    /**
     * The superclass decides first, and a non-null page from it is returned unchanged. When it
     * returns null, the cached bean is dropped and a new one is bound from the request. That
     * bean's remove() deletes the trigger; a failure there is swallowed and null is still
     * returned.
     */
    protected String onDelete(PageInfo pageInfo) throws ServletException, IOException
    {
        String page = super.onDelete(pageInfo);
        if (page == null)
        {
            removeCachedObject(pageInfo, "objectBean");
            onSubmitForm(pageInfo);
            try
            {
                getTriggerBean(pageInfo).remove();
            }
            catch (Exception e)
            {
                // ignored
            }
        }
        return page;
    }

    /**
     * Compiles the trigger from the general page and always returns to it, with either errors or a
     * result message on the request.
     */
    protected String onCompile(PageInfo pageInfo) throws ServletException, IOException
    {
        onSubmitForm(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil
            .getBundle(DBObjectMsg.class.getName(), request);
        Trigger triggerBean = getTriggerBean(pageInfo);
        boolean hasException = false;
        try
        {
            // The bean is committed before compiling so the compile runs against the stored
            // source. Any exception is shown as an error and skips the status refresh and message.
            triggerBean.commit();
            triggerBean.compile();
        }
        catch (AdminObjectException e)
        {
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("ERROR"));
            errors.put("mainText", e.getMessage());
            request.setAttribute("errors", errors);
            hasException = true;
        }
        catch (Exception e)
        {
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("ERROR"));
            errors.put("mainText", e.toString());
            request.setAttribute("errors", errors);
            hasException = true;
        }
        if (!hasException)
        {
            try  // No need to update modify date while doing compile.  Do refresh status is fine
            {
                triggerBean.refreshStatus();
            }
            catch (AdminObjectException e)
            {
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("ERROR"));
                errors.put("mainText", e.getMessage());
                request.setAttribute("errors", errors);
            }
            // isValid after the refresh chooses both the error display and the message: valid
            // gives TRIGGER_COMPILE_SUCCESS, invalid gives TRIGGER_COMPILE_ERROR.
            triggerBean.setShowErrors(!triggerBean.isValid());
            // Show message
            Hashtable info = new Hashtable();
            info.put("titleText", triggerBean.getDBObjectMsg("UPDATE_MESSAGE"));
            String msg = triggerBean.isValid() ? triggerBean.getNLSMsg("TRIGGER_COMPILE_SUCCESS")
                : triggerBean.getNLSMsg("TRIGGER_COMPILE_ERROR");
            info.put("mainText", msg);
            request.setAttribute("info", info);
        }
        return "/database/schema/trigger/triggerGeneralPage";
    }

    /**
     * Applies the form and returns the error table, which is empty on success. If the session has
     * a security context, the XSRF form parameter must pass validateInternalID; a failed check
     * fills the table and skips the apply. Without a security context the check does not run.
     */
    protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException
    {
        Hashtable errors = new Hashtable();
        Trigger bean = getTriggerBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        EMSecurityContext securityContext;
        securityContext = EMServletUtil.getEMSecurityContext(request.getSession());
        if (securityContext != null)
        {
            String timecoffID;
            timecoffID = request.getParameter(securityContext.getXSRFFormParamName());
            boolean validatetimecoff = securityContext.validateInternalID(timecoffID);

            if (!validatetimecoff)
            {
                errors.put("titleText", bean.getDBObjectMsg("SQL_ERROR"));
                errors.put("mainText", bean.getDBObjectMsg("UNAUTHORIZED_OP_ERR"));
            }
        }

        if (errors.isEmpty())
        {
            errors = super.onApply(pageInfo);
            try
            {
                // When the mode attribute is present and is not create, the applied trigger is
                // compiled and its status refreshed. A missing attribute or create mode skips
                // both.
                String mode = (String) request.getAttribute(MODE_ATTR);
                if (null != mode)
                {
                    if (!mode.equals("create"))
                    {
                        if (bean != null)
                        {
                            bean.compile();
                            bean.refreshStatus();
                        }
                    }
                }
            }
            catch (AdminObjectInfoException e)
            {
                // An info exception replaces the whole table with the one from
                // catchAdminObjectInfoException, discarding whatever super.onApply returned.
                errors = catchAdminObjectInfoException(e, pageInfo);

            }
            catch (AdminObjectException e)
            {
                // Other failures add a title and message to the table returned by super.onApply.
                errors.put("titleText", bean.getDBObjectMsg("SQL_ERROR"));
                errors.put("mainText", e.getMessage());
            }
        }
        return errors;
    }

    protected String handleApply(PageInfo pageInfo) throws ServletException, IOException
    {
        // Only POST requests are accepted. After a successful creation, a success message
        // (with a warning if the created trigger is invalid) is cached and the page is
        // forwarded to the cancel URL.

        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        String postReq = "POST";
        String methodName = "GET";
        boolean isView = false;

        // A missing method counts as GET and is rejected too; upper-casing with Locale.US makes
        // post or Post match.
        if (request.getMethod() != null)
        {
            methodName = request.getMethod().toUpperCase(Locale.US);
        }

        if (!postReq.equals(methodName))
        {
            s_log.warning("Security violation - parameters passed via URL", new Object[0]); //$NON-NLS-1$
            throw new ServletException();
        }

        // Each use calls getTriggerBean again, and each call rereads the event and caches the bean
        // again. A null bean gives an empty type.
        String otype = getTriggerBean(pageInfo) != null ? getTriggerBean(pageInfo)
            .getObjectType() : "";

        // A trigger on a view gets the value 2 before the superclass applies it, the same value
        // onChangeType sets for VIEW.
        if (Trigger.VIEW.equals(otype) && getTriggerBean(pageInfo) != null)
        {
            getTriggerBean(pageInfo).setBeforeAfterInsteadof(
                (short) 2);
        }

        String page = super.handleApply(pageInfo);
        boolean createOK = false;
        // Success is read from the forward that the superclass set: its path contains createOK
        // only after a creation succeeded.
        PageForward pgFwd = (PageForward) getPageForward(pageInfo);
        String path = null;

        if (pgFwd != null)
        {
            path = pgFwd.getPath();
        }

        if (path != null)
        {
            createOK = (path.indexOf("createOK") != -1);
        }

        boolean valid = true;

        if (createOK) // Successfully created new schema object
        {
            try
            {
                Trigger trigger = getTriggerBean(pageInfo);

                if (trigger != null)
                {
                    String createMsg = "";
                    String sname = trigger.getSchemaName();
                    String oname = trigger.getName();
                    // isCreatedObjectValid checks the new trigger by schema and name. An invalid
                    // trigger still counts as created but gets the warning text.
                    valid = trigger.isCreatedObjectValid(sname, oname);
                    MessageFormat msgFmt = null;

                    // For sname HR and oname TRG1 this is HR.TRG1; a null, empty or blank schema
                    // gives just TRG1.
                    String fullObjName = (sname != null && !sname.trim().equals("")) ? (sname + "." + oname) : oname;// sname is empty for triggers created on database

                    if (valid) // Success message without warning.
                    {
                        Object[] args = { rb.getString("TRIGGER"), fullObjName };
                        msgFmt = new MessageFormat(rb.getString("SUCCESS_CREATE_OBJ_WITH_ARGS"),
                            NLSUtil.getClientLocale(request));
                        createMsg = msgFmt.format(args);
                    }
                    else
                    // Success message with warning
                    {
                        Object[] args = { fullObjName };
                        createMsg = getNLSMsg(pageInfo, "SUCCESS_CREATE_TRIGGER_WITH_WARNING", args);
                    }

                    // create message string to be shown @ the top of the view page

                    if (path != null)
                    {
                        // When the forward path carries otype=VIEW, the message is not cached and
                        // the cancel URL is used as it is.
                        isView = (path.indexOf("otype=VIEW") >= 0);
                    }

                    if (!isView) // Cache the message only if its not view type
                    {
                        setCachedInfo(pageInfo, getErrorKey(pageInfo), createMsg);
                    }

                    // change cancel parameter option to skip warning dialog in the sub page
                    String cancelUrl = (String) getCachedObject(pageInfo, "cancelURL");

                    // For other types the error key is appended to the cancel URL, so the page it
                    // leads to can find the message cached under that key.
                    if (!isView)
                    {
                        cancelUrl = appendSharedKeyParamToURL(cancelUrl, getErrorKey(pageInfo));
                    }

                    // This forward is set after super.handleApply, so it is the one in place when
                    // this method returns.
                    setPageForward(pageInfo, new PageForward(cancelUrl, true));
                }
            }
            catch (Exception e)
            {
                // ignored
            }
        }
        return page;
    }

    /**
     * Both overloads delegate to the cached trigger bean, so a bean must exist.
     */
    public String getNLSMsg(PageInfo pageInfo, String msgID)
    {
        return getTriggerBean(pageInfo).getNLSMsg(msgID);
    }

    public String getNLSMsg(PageInfo pageInfo, String msgID, Object[] args)
    {
        return getTriggerBean(pageInfo).getNLSMsg(msgID, args);
    }

    /* Override this method to show trigger msg for modify error as well.
     *
     */
    protected String getModifyMessage(PageInfo pageInfo)
    {
        // A valid trigger uses the superclass message. Otherwise the text comes from
        // MODIFY_ERROR_MESSAGE in the PL/SQL bundle, filled with the type text from getDBObjectMsg
        // and the schema-qualified name, for example HR.TRG1.
        Trigger bean = getTriggerBean(pageInfo);
        //Trigger valid so show super.getModifyMessage()
        if (bean.isValid())
        {
            return super.getModifyMessage(pageInfo);
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle plRb = NLSUtil.getBundle(PLSqlObjectMsg.class.getName(), request);

        String oname = bean.getName();
        String sname = bean.getSchemaName();
        String otype = bean.getDBObjectType();

        if (sname != null && !sname.equals(""))
        {
            oname = sname + "." + oname;
        }
        // A null or blank type is passed to the format unchanged.
        if (otype != null && !otype.trim().equals(""))
        {
            otype = bean.getDBObjectMsg(otype);
        }
        MessageFormat msgFmt = new MessageFormat(
            plRb.getString("MODIFY_ERROR_MESSAGE"), NLSUtil.getClientLocale(request));
        Object[] args = { otype, oname };
        return msgFmt.format(args);
    }

    /**
     * Switches the trigger to another object type on the event page. The form is bound while the
     * old type is still current, and the event states are saved under that old type. The new type
     * is then read from the objectType parameter.
     */
    protected String onChangeType(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String source = request.getParameter("source");

        Trigger bean = getTriggerBean(pageInfo);

        String otype = (bean).getObjectType();

        Hashtable errors = onSubmitForm(pageInfo);

        bean.setCurrentEventStates(otype);

        otype = request.getParameter("objectType"); // get changed object type out of request parameter.

        // A type chosen before gets its saved states back. A type seen for the first time starts
        // with empty on-schema, on-object and search fields and no events.
        if (!bean.statesHasBeenSet(otype))
        {
            bean.setOnSchema("");
            bean.setOnObject("");
            bean.setSearchObjectName("");
            bean.removeAllEvents();
        }
        else
        {
            bean.restoreSavedStates(otype);
        }

        // Schema and database triggers have their event list rebuilt for the new type.
        if (otype.equals(Trigger.SCHEMA) || otype.equals(Trigger.DATABASE))
        {
            onChangeBeforeAfterInsteadof(pageInfo);
        }

        // VIEW forces 2. Any other type keeps 1 and turns any other value into 0, so a 2 left from
        // a view does not carry over.
        if (otype.equals(Trigger.VIEW))
        {
            bean.setBeforeAfterInsteadof((short) 2);
        }
        else
        {
            if (bean.getBeforeAfterInsteadof() != 1)
            {
                bean.setBeforeAfterInsteadof((short) 0);
            }
        }

        // Binding errors are shown, but the event page is returned either way.
        if (errors.size() != 0)
        {
            request.setAttribute("errors", errors);
        }

        return "/database/schema/trigger/triggerEventPage";
    }

    /**
     * Binds the form, then toggles the error display on the general page.
     */
    protected String onShowErrors(PageInfo pageInfo) throws ServletException, IOException
    {
        onSubmitForm(pageInfo);
        Trigger triggerBean = getTriggerBean(pageInfo);
        triggerBean.setShowErrors(!triggerBean.getShowErrors());
        return "/database/schema/trigger/triggerGeneralPage";
    }

    /**
     * Sends an event name to its handler and returns the next page. It returns null when there is
     * no trigger bean or the event is not one handled here.
     */
    protected String onEvent(String event, PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil
            .getBundle(DBObjectMsg.class.getName(), request);

        if (getTriggerBean(pageInfo) == null)
        {
            return null;
        }

        Trigger trig = getTriggerBean(pageInfo);

        // For a pluggable database, the container named by the target and type parameters becomes
        // the bean's target name. If the cache has no current container, the target name is left
        // as it is.
        if (trig.isPDB())
        {
            HttpSession session = request.getSession(true);
            String target = request.getParameter("target");
            String targetType = request.getParameter("type");
            PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
            PluggableDB curPDB = pdbCache.getCurrentContainer(target, targetType);
            if (curPDB != null)
            {
                trig.setTargetName(curPDB.getName());
            }
        }

        // Stored on the bean before dispatch so every handler sees the event.
        trig.setEvent(event);

        if (event.equals("view"))
        {
            return onView(pageInfo);
        }
        else if (event.equals("edit"))
        {
            return onEdit(pageInfo);
        }
        else if (event.equals("create") || event.equals("createLike"))
        {
            return onCreate(pageInfo);
        }
        else if (event.equals("delete"))
        {
            return onDelete(pageInfo);
        }
        else if (event.equals("compile"))
        {
            return onCompile(pageInfo);
        }
        else if (event.equals("showErrors"))
        {
            return onShowErrors(pageInfo);
        }
        else if (event.equals("selectSchema"))
        {
            return onSelectSchema(pageInfo);
        }
        else if (event.equals("selectOnSchema"))
        {
            return onSelectOnSchema(pageInfo);
        }
        else if (event.equals("changeSchemaSearchCriteria"))
        {
            return onChangeSchemaSearchCriteria(pageInfo);
        }
        else if (event.equals("changeType"))
        {
            return onChangeType(pageInfo);
        }
        else if (event.equals("changeUpdate"))
        { // Handle change update event.
            // The update checkbox was toggled: bind and validate, then load the columns an update
            // trigger may fire on.
            Trigger bean = getTriggerBean(pageInfo);

            Hashtable errors = onSubmitForm(pageInfo);
            if ((errors != null) && (!errors.isEmpty())) // Validation fails
            {
                bean.setUpdate(false); // reset the update check box to false
                bean.resetFireTriggerOnUpdColUIDataSource();
                // Show error message
                errors.put("titleText", rb.getString("ERROR"));
                request.setAttribute("errors", errors);
                return "/database/schema/trigger/triggerEventPage";
            }

            try
            // get the columns for onupdate
            {
                // A failure to load the columns is shown, but the event page is still returned.
                bean.initializeOnUpdateColumns();
            }
            catch (AdminObjectException e)
            {
                errors = new Hashtable();
                errors.put("titleText", rb.getString("ERROR"));
                errors.put("mainText", e.getMessage());
                request.setAttribute("errors", errors);
            }
            return "/database/schema/trigger/triggerEventPage";
        }
        else if (event.equals("selectSchemaAndObject"))
        {
            return onSelectSchemaAndObject(pageInfo);
        }
        else if (event.equals("changeBeforeAfterInsteadof"))
        {
            // Binding first puts the newly chosen before/after/instead-of value on the bean before
            // the events are rebuilt.
            onSubmitForm(pageInfo);
            return onChangeBeforeAfterInsteadof(pageInfo);
        }
        else if (event.equals("triggerForRow"))
        { // For each row changed
            onSubmitForm(pageInfo);
            Trigger bean = getTriggerBean(pageInfo);
            // Writes the bound forEachRow value back through its setter and stays on the advanced
            // page.
            bean.setForEachRow(bean.isForEachRow());
            return "/database/schema/trigger/triggerAdvancedPage";
        }
        else if (event.equals("searchSchemaObject"))
        {
            onSubmitForm(pageInfo);
            return onSelectSchemaObject(pageInfo);
        }
        else if (event.equals("createTrigger"))
        {
            onSubmitForm(pageInfo);
            return "/database/schema/trigger/triggerGeneralPage";
        }
        else if (event.equals("gotoValue1") || event.equals("gotoValue2") ||
            event.equals("gotoValue3"))
        {

            // Restore thrown SQL errors in load/reload states
            if (getCachedObject(pageInfo, "sqlError") != null)
            {
                Hashtable sqlErrors = new Hashtable();
                sqlErrors.put("titleText", rb.getString("SQL_ERROR"));
                sqlErrors.put("mainText", getCachedObject(pageInfo, "sqlError"));
                request.setAttribute("errors", sqlErrors);
            }

            String value = request.getParameter("value");
            String pageName = "";

            // gotoValue1, gotoValue2 and gotoValue3 lead to the general, event and advanced pages.
            // The target is stored on the bean before binding. If binding or validation fails, the
            // user stays on the page named by the pageName parameter.
            if (event.equals("gotoValue1"))
            {
                pageName = "/database/schema/trigger/triggerGeneralPage";
            }
            else if (event.equals("gotoValue2"))
            {
                pageName = "/database/schema/trigger/triggerEventPage";
            }
            else if (event.equals("gotoValue3"))
            {
                pageName = "/database/schema/trigger/triggerAdvancedPage";
            }

            getTriggerBean(pageInfo).setPageName(pageName);

            Hashtable errors = onSubmitForm(pageInfo);
            if ((errors != null) && (!errors.isEmpty()))
            {
                request.setAttribute("errors", errors);
                return request.getParameter("pageName");
            }

            return pageName;
        }
        // Unrecognized events return null.
        return null;
    }

    /**
     * Rebuilds the event choices after the before/after/instead-of setting or the object type
     * changes. Existing events are removed and the event data source is replaced. The new data
     * source then loads its event columns for the current object type in the client's locale. A
     * load failure is put on the request, and the event page is returned in every case.
     */
    private String onChangeBeforeAfterInsteadof(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil
            .getBundle(DBObjectMsg.class.getName(), request);

        Trigger bean = getTriggerBean(pageInfo);
        bean.removeAllEvents(); // need to call this to clean up the UI
        // The event column list depends on the event type.
        // Get the new events and columns based on event type selected.
        String otype = bean.getObjectType();
        bean.resetFireTriggerEventDS(); // clean up the data source
        FireTriggerEventDataSource fireTriggerEventBean = bean.getFireTriggerEventDS();
        fireTriggerEventBean.setLocale(NLSUtil.getClientLocale(request));
        try
        // get the event type data from server
        {
            fireTriggerEventBean.refreshEventColumns(otype);
        }
        catch (AdminObjectException e)
        {
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("ERROR"));
            errors.put("mainText", e.getMessage());
            request.setAttribute("errors", errors);
        }
        return "/database/schema/trigger/triggerEventPage";
    }

    /**
     * Clears any cached SQL error, then forwards to the cached cancel URL. It returns null because
     * the page forward decides where the browser goes.
     */
    protected String onCancel(PageInfo pageInfo)
    {
        removeCachedObject(pageInfo, "sqlError"); // remove "sqlError" from the session in advance
        setPageForward(pageInfo, new PageForward(
            (String) getCachedObject(pageInfo, "cancelURL"), true));
        return null;
    }

    /**
     * Binds the request into the trigger bean and its two data source beans, validates, and
     * returns the errors found; it returns null only when there is no bean. Plain properties are
     * bound first for every page. The checkboxes of the submitted page are then bound by name.
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        Trigger bean = getTriggerBean(pageInfo);

        if (bean == null)
        {
            return null;
        }

        FireTriggerOnUpdColumnDataSource fireTriggerOnUpdColumnBean =
            bean.getFireTriggerOnUpdColDS();
        FireTriggerEventDataSource fireTriggerEventBean =
            bean.getFireTriggerEventDS();

        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        String event = request.getParameter("event");
        Hashtable errors = new Hashtable();

        // Use client locale to parse input values
        fireTriggerOnUpdColumnBean.setLocale(request.getLocale());

        BeanUtils.setPropertiesFromRequest(bean, request, errors);
        bean.setEventType(event);

        // Set checkbox properties of the submitted page and validate them.
        if (pageName != null)
        {
            Vector checkboxNames = null;

            if (pageName.equals("/database/schema/trigger/triggerGeneralPage"))
            {
                checkboxNames = new Vector();
                // On the general page, replace is a checkbox only while a trigger is being
                // created; enable always is one.
                if (bean.isCreating())
                {
                    checkboxNames.addElement("replace");
                }

                checkboxNames.addElement("enable");
                BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
            }
            if (pageName.equals("/database/schema/trigger/triggerEventPage"))
            {
                checkboxNames = new Vector();
                int iRows;

                // The table reports its row count; a length of 3 gives the names
                // fireTriggerOnUpdColumnUI:1:0, :1:1 and :1:2. A missing length skips the table,
                // and a non-numeric one makes Integer.parseInt throw out of this method.
                String sRows = request.getParameter("fireTriggerOnUpdColumnUI:length");
                if (sRows != null)
                {
                    iRows = Integer.parseInt(sRows);
                    for (int i = 0; i < iRows; i++)
                    {
                        String checkboxName = "fireTriggerOnUpdColumnUI:1:" + i;
                        checkboxNames.addElement(checkboxName);
                    }
                    BeanUtils.setPropertiesFromRequest(fireTriggerOnUpdColumnBean, request,
                        errors, checkboxNames);
                }
                // add one handling for fire trigger event bean
                checkboxNames.removeAllElements();
                // remove all elements in the Vector object checkboxNames

                sRows = request.getParameter("fireTriggerEventUI:length");
                if (sRows != null)
                {
                    iRows = Integer.parseInt(sRows);
                    for (int i = 0; i < iRows; i++)
                    {
                        String checkboxName = "fireTriggerEventUI:1:" + i;
                        checkboxNames.addElement(checkboxName);
                    }
                    BeanUtils.setPropertiesFromRequest(fireTriggerEventBean, request, errors,
                        checkboxNames);
                }

                // The trigger bean is then bound twice more: once with no checkbox names, then
                // with insert, delete and update as checkboxes.
                checkboxNames.removeAllElements();
                BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
                checkboxNames.removeAllElements();
                checkboxNames.addElement("insert");
                checkboxNames.addElement("delete");
                checkboxNames.addElement("update");
                BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
            }

            if (pageName.equals("/database/schema/trigger/triggerAdvancedPage"))
            {
                checkboxNames = new Vector();
                // insert checkboxName into the Vector checkboxNames.
                checkboxNames.addElement("forEachRow");
                BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
            }
            // changeType submissions are not validated, so onChangeType sees only binding errors.
            // Validation also runs only when a pageName was submitted.
            if (!event.equals("changeType"))
            {
                bean.validate(errors);
            }
        }

        // The field errors stay in the table next to the added title and main text. The same table
        // is put on the request and returned.
        if ((errors != null) && (!errors.isEmpty()))
        {
            errors.put("titleText", bean.getDBObjectMsg("VALIDATION_ERROR"));
            errors.put("mainText", bean.getDBObjectMsg("CORRECT_ERROR"));
            request.setAttribute("errors", errors);
        }

        return errors;
    }

    /**
     * Binds the search fields, clears the previous object results and turns the results display
     * on.
     */
    protected String onSelectSchemaObject(PageInfo pageInfo)
    {
        onSubmitForm(pageInfo);
        Trigger bean = getTriggerBean(pageInfo);
        bean.resetSchemaObjectDS();
        bean.setShowSearchResults(true);
        return "/database/schema/selectSchemaObjectPage";
    }

    // use schema and oname to construct initial search name
    protected String onSelectSchemaAndObject(PageInfo pageInfo)
    {
        // An empty or missing search schema defaults to getDefaultUser. The object list is reset
        // only when the object type changed, so earlier results stay for the same type. The
        // destination is set on the request for this page and also cached.
        HttpServletRequest request = pageInfo.getServletRequest();

        Trigger bean = getTriggerBean(pageInfo);

        String schema = bean.getSearchSchemaName();
        if ((schema == null) || schema.equals(""))
        {
            schema = bean.getDefaultUser(pageInfo);
        }
        bean.setSearchSchemaName(schema);
        if (bean.objectTypeChanged())
        {
            bean.resetSchemaObjectDS();
        }

        request.setAttribute("selectSchemaObjectDestination", getDestSchemaObjectDestination());
        setCachedObject(pageInfo, "selectSchemaObjectDestination", getDestSchemaObjectDestination());
        return "/database/schema/selectSchemaObjectPage";
    }

    protected String getDestSchemaObjectDestination()
    {
        return "javascript:lovSelect(window.opener.document.foo.onSchemaAndObject)";
    }

    /**
     * These two supply the schema and object names from the sname and oname parameters.
     */
    protected String getSchemaName(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        return request.getParameter("sname");
    }

    protected String getObjectName(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        return request.getParameter("oname");
    }

    /**
     * Handles paging in one of the tables: the superclass moves the table named by source, and
     * this method returns the page that shows it. For the schema object table the destination
     * attribute is set again because it lives on the request. Unknown sources return null.
     */
    protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String source = request.getParameter("source");

        if (source.equals("fireTriggerOnUpdColumnUI") || (source.equals("fireTriggerEventUI")))
        {
            super.handleGoto(pageInfo);
            return "/database/schema/trigger/triggerEventPage";
        }

        if (source.equals("schemaObjectUIDataSource"))
        {
            super.handleGoto(pageInfo);
            request.setAttribute("selectSchemaObjectDestination", getDestSchemaObjectDestination());
            return "/database/schema/selectSchemaObjectPage";
        }
        if (source.equals("schemaDataSource"))
        {
            super.handleGoto(pageInfo);
            return "/database/schema/selectSchemaPage";
        }

        return null;
    }

    /**
     * Builds the breadcrumb links. For an XML initialization, the change management links lead to
     * the schema object link. Otherwise the path holds the target links (passing 5) and the search
     * result link. It ends with a create link or an object link, depending on whether the bean is
     * creating a trigger.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute("otype", "TRIGGER");
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Vector links = new Vector();
        if (isXmlInitRequested(pageInfo))
        {
            CMLinkUtils.addCMRootLinks(pageInfo, links);
            CMLinkUtils.addSpecListLink(pageInfo, links);
            CMLinkUtils.addSpecDefLink(pageInfo, links);
            CMLinkUtils.addCMObjectListLink(pageInfo, links);
            DBObjectLinkFactory.addSchemaObjectLink(pageInfo, links, rb.getString("TRIGGER"));
        }
        else
        {
            DBObjectLinkFactory.addTargetLinks(pageInfo, links,
                5);
            DBObjectLinkFactory.addSearchResultLink(pageInfo, links);
            Trigger bean = getTriggerBean(pageInfo);
            if (bean.isCreating())
            {
                DBObjectLinkFactory.addCreateSchemaObjectLink(pageInfo, links, bean
                    .getDBObjectMsg("TRIGGER"));
            }
            else
            {
                DBObjectLinkFactory.addSchemaObjectLink(pageInfo, links, bean
                    .getDBObjectMsg("TRIGGER"));
            }
        }

        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;
    }

    /**
     * Maps the cached page name to its help topic; no cached name, or a page not listed, gives
     * null.
     */
    protected String getHelpTopic(PageInfo pageInfo)
    {
        String helpTopic = null;
        String pageName = (String) getCachedObject(pageInfo, "pageName");
        if (pageName == null)
        {
            return null;
        }
        if (pageName.equals("/database/schema/trigger/triggerGeneralPage"))
        {
            helpTopic = "oemdba_consens_trigger_general_page";
        }
        else if (pageName.equals("/database/schema/trigger/triggerViewPage"))
        {
            helpTopic = "oemdba_consens_trigger_view_page";
        }
        else if (pageName.equals("/database/schema/trigger/triggerEventPage"))
        {
            helpTopic = "oemdba_consens_trigger_event_page";
        }
        else if (pageName.equals("/database/schema/trigger/triggerAdvancedPage"))
        {
            helpTopic = "oemdba_consens_trigger_advanced_page";
        }
        return helpTopic;
    }

}
