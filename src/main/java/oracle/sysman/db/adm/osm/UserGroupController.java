/*
 * Drives the pages that create, edit and delete a user group of a disk group. getBean returns the
 * UserGroup cached under "userGroup" or builds one from request parameters through getNewBean.
 * onEvent sends each event string to a handler that resets that cache, prepares the bean,
 * validates posted form data, commits, and picks the next page name or a forward URL.
 * setRequestAttributes and the header and navigation methods then expose the bean and the URLs and
 * texts built from it to the page. create, edit and delete must reset the cache before calling
 * getBean, so the bean is rebuilt from the current request; apply and showSql reuse the bean
 * already cached.
 */
package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.UserGroup;

import org.apache.log4j.Category;

/**
 * Controller for OSM user groups.
 */

public class UserGroupController extends OsmController implements
        OsmConst, JspConstants
{

    /**
     * Logger category under a fixed name string, not the class name.
     */
    private static Category s_log = Category
            .getInstance("oracle.sysman.db.adm.userGroupController");

    /**
     * Get the user group bean.
     * 
     * @param pageInfo
     *            the page information.
     * 
     * @return the instance of UserGroup.
     */

    protected Object getBean(PageInfo pageInfo)
    {

        HttpServletRequest request = pageInfo.getServletRequest();

        String event = request.getParameter("event");

        // The cache key "userGroup" is the same key resetBean removes, so the first call after a
        // reset always rebuilds the bean from the current request.
        Object object = getCachedObject(pageInfo, "userGroup");

        // If cached user group, use it; otherwise, create a new one.

        if (object == null)
        {
            // Only a non-null result is cached, so if building fails the next getBean call tries
            // again.
            object = getNewBean(pageInfo, event);

            if (object != null)
            {
                UserGroup bean = (UserGroup) object;
                setCachedObject(pageInfo, "userGroup", bean);
            }
        }

        // Null means no bean could be built; setRequestAttributes checks for this and returns
        // early.
        return object;
    }

    /**
     * Returns a new instance of AdminObject that has been initialized and is
     * ready for use.
     * 
     * @param pageInfo
     *            the page context
     * @param event
     *            the event string defined in JSP page
     * 
     * @return an instance of UserGroup object.
     */

    protected Object getNewBean(PageInfo pageInfo, String event)
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        // Creates an HTTP session if none exists yet; the returned session itself is not used.
        request.getSession(true);

        // In the create path "oname" serves as both the group name and the disk group name.
        String objectName = request.getParameter("oname");

        AdminObject object = null;

        try
        {
            // event must not be null here, since equals is called on it; getBean passes the raw
            // "event" request parameter.
            if (event.equals("create"))
            {
                // The instanceof test below also rejects a null result from the factory, so a
                // failed lookup returns null without any setters being called.
                object = AdminObjectFactory
                        .getObjectForCreate(UserGroup.class.getName());

                // perform actions only if we got an instance.

                if ((object instanceof DBObject))
                {
                    UserGroup dbObject = (UserGroup) object;

                    // Name and disk group name both come from the same "oname" parameter.
                    dbObject.setName(objectName);
                    dbObject.setDiskGroupName(request.getParameter("oname"));
                    dbObject.setEMConnection(getOSMConnection(pageInfo));
                    dbObject.setLocale(NLSUtil.getClientLocale(request));
                    dbObject
                            .initialize();
                }
            }
            else
            {
                // load the instance for edit/delete from the database.

                AdminObjectContext context = new AdminObjectContext();

                // Loads the existing object by name with a fresh context; the later setters
                // overwrite its name and connection with values from this request.
                object = AdminObjectFactory.getExistingObject(
                        UserGroup.class.getName(), objectName, context, false);

                if ((object instanceof DBObject))
                {
                    UserGroup dbObject = (UserGroup) object;

                    dbObject.setName(objectName);
                    dbObject.setEMConnection(getOSMConnection(pageInfo));
                    dbObject.setLocale(NLSUtil.getClientLocale(request));
                    // For delete, only the "groupnos" string is stored and initialize is not
                    // called; edit sets the group fields and then initializes.
                    if (event.equals("delete"))
                    {
                        dbObject.setGroupNos(request.getParameter("groupnos"));

                    }
                    else
                    {
                        dbObject.setDiskGroupName(request.getParameter("oname"));
                        dbObject.setGroupName(request.getParameter("mname"));
                        // "groupno" must be a decimal integer; otherwise parseInt throws
                        // NumberFormatException, which this catch block does not handle.
                        dbObject.setGroupNo(Integer.parseInt(request
                                .getParameter("groupno")));
                        dbObject
                                .initialize();
                    }
                }
            }
        }
        catch (AdminObjectException e)
        {
            // If the factory succeeded but initialize threw, object is still non-null and is
            // returned, so getBean caches it; the error table goes on the request for the page to
            // show.
            Hashtable errors = new Hashtable();
            errors.put("titleText", "SQL_ERROR");
            // mainText is the key text joined directly to the exception message, with no
            // separator.
            String errorString = "FAILED_TO_INITIALIZE"
                    + e.getMessage();
            errors.put("mainText", errorString);
            request.setAttribute("errors", errors);
        }
        return object;
    }

    /**
     * Reset the bean after we have either committed or rolled back. Any
     * cached admin objects are cleared out of the session cache so that a
     * subsequent getBean() does not return stale objects.
     * 
     * @param pageInfo
     *            the page context
     */
    protected void resetBean(PageInfo pageInfo)
    {
        // The superclass reset runs first, then this controller's two cache entries are removed.
        super.resetBean(pageInfo);

        // Clear out this controller's cached user group.

        removeCachedObject(pageInfo, "userGroup");

        // Remove the cached option choice as well.

        removeCachedObject(pageInfo, "optionChoice");

    }

    /**
     * This is the event handler that the controller uses to handle all the
     * user's actions against the data in this page.
     * 
     * @param event
     *            the name of the user action to drive the event model
     * @param pageInfo
     *            the page context
     * 
     * @return the next page to display.
     */
    protected String onEvent(String event, PageInfo pageInfo)
            throws ServletException, IOException
    {

        // return value is the next page (pageName) to display. The initial
        // value is the current page; by default we stay on the same page if
        // the event is unknown.

        HttpServletRequest request = pageInfo.getServletRequest();

        // The posted pageName is the default result, so show, hide, revert and unknown events
        // redisplay the page that was submitted.
        String newPage = request.getParameter("pageName");

        Hashtable errors = new Hashtable();
        // Dispatch based on what action the user has clicked.

        if (event.equals("create"))
        {
            // create, edit and delete each clear the cache and rebuild the bean before choosing
            // their page.
            newPage = onCreate(pageInfo);

        }
        else if (event.equals("edit"))
        {
            newPage = onEdit(pageInfo);

        }
        else if (event.equals("delete"))
        {
            newPage = onDelete(pageInfo);
        }

        // Roll back pending changes.

        else if (event.equals("revert"))
        {
            // If there is no bean, the cast yields null, the instanceof test fails and the current
            // page is returned unchanged.
            UserGroup bean = (UserGroup) getBean(pageInfo);
            if (!(bean instanceof AdminObject))
                return newPage;

            AdminObject object = (AdminObject) bean;

            // Discards the bean's pending changes; the same page is shown again.
            object.revert();
        }
        else if (event.equals("showSql"))
        {
            newPage = handleShowSql(pageInfo);
        }
        else if (event.equals("finishShowSql"))
        {
            newPage = handleFinishShowSql(pageInfo);
        }
        else if (event.equals("apply"))
        {
            newPage = handleApply(pageInfo);
        }
        else if (event.equals("show"))
        {
            // show and hide pass the flag to the page as the strings "true" and "false".
            request.setAttribute("showHideOption", "true");
        }
        else if (event.equals("hide"))
        {
            request.setAttribute("showHideOption", "false");
        }
        return newPage;
    }

    /**
     * Sets all the other information about this page that we may need to
     * display.
     * 
     * @param pageInfo
     *            The page context.
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {

        // Superclass attributes are set first, so the attributes below override any with the same
        // names.
        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        request.getSession();

        UserGroup bean = (UserGroup) getBean(pageInfo);

        String pageName = pageInfo.getFileName();

        // With no bean, neither the cancel URL nor the default URL is set.
        if (bean == null)
        {
            return;
        }

        // Expose the user group to the page.

        request.setAttribute("userGroup", bean);
        // The same bean is exposed under three attribute names, because different page fragments
        // read different names.
        request.setAttribute("defaultBean", bean);
        request.setAttribute("mainEmoBean", bean);

        // optionChoice is copied to the request only when it was posted.
        if (request.getParameter("optionChoice") != null)
        {
            request.setAttribute("optionChoice", request
                    .getParameter("optionChoice"));
        }

        // Collect cancel URL parameters.

        HashMap props = new HashMap();

        // The cancel URL goes back to UserGroupsAdmin with event=cancel, the group name and a
        // fixed optionChoice of "createUserGroup", whatever the current mode.
        props.put("event", "cancel");

        props.put("oname", ((UserGroup) getBean(pageInfo)).getName());

        props.put("optionChoice", "createUserGroup");

        String cancelURL = OsmUtil.getURL(request.getContextPath()
                + "/console/database/osm/UserGroupsAdmin",
                pageInfo.getProperties(), props);

        request.setAttribute("cancelURL", cancelURL);

        // The default URL points back to this controller with only the page properties, no extra
        // parameters.
        request
                .setAttribute(
                        "defaultURL",
                        OsmUtil
                                .getURL(
                                        request.getContextPath()
                                                + "/console/database/osm/UserGroup",
                                        pageInfo.getProperties(), null));

        // Only the delete confirmation page gets a message, with the groups text (set by onDelete)
        // inserted as argument {0}.
        if ("/database/osm/deleteConfirmation".equals(pageName))
        {

            MessageFormat msgFmt = new MessageFormat(getString(
                    "DELETE_SURE_USERGROUP_MSG", pageInfo), NLSUtil
                    .getClientLocale(request));

            Object[] fargs = new Object[1];

            fargs[0] = bean.getGroupsForDisplay();

            String deleteMsg = msgFmt.format(fargs);

            request.setAttribute("confirmationText", deleteMsg);

            request.setAttribute("mainEmoBean", bean);

        }
    }

    /**
     * This method sets the navigation path.
     * 
     * @param pageInfo
     *            the page information.
     * 
     * @return the navigation path for the current page.
     */

    public Link[] getNavigatorPath(PageInfo pageInfo)
    {

        String pageName = pageInfo.getFileName();
        UserGroup bean = (UserGroup) getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),
                request);

        // The Show SQL and confirmation pages have no breadcrumb, so null is returned for them.
        if (pageName.equals("/database/showSQL")
                || pageName.equals("/database/osm/osmConfirmation"))
        {
            return null;
        }

        // create vector to hold navigation path

        Vector links = new Vector();

        // ----------------------------------------------------
        // add first targets link
        // ----------------------------------------------------

        OsmLinkFactory.addTargetLinks(pageInfo, links, true);

        // ----------------------------------------------------
        // add groups link
        // ----------------------------------------------------

        OsmLinkFactory.addGroupsLink(pageInfo, links, bean.getName(),
                getHeader(pageInfo));

        // add leaf link

        Link tmpLink = new Link();

        // The create page uses the plain CREATE_USER_GROUP text; every other page, including the
        // delete confirmation, uses EDIT_USER_GROUP formatted with the group name.
        if (pageName.equals("/database/osm/createUserGroup"))
        {
            tmpLink.setText(rb.getString("CREATE_USER_GROUP"));
        }
        else
        {
            MessageFormat fmt = new MessageFormat(rb
                    .getString("EDIT_USER_GROUP"), NLSUtil
                    .getClientLocale(request));

            Object[] args = new Object[1];

            args[0] = bean.getName();

            tmpLink.setText(fmt.format(args));
        }

        links.addElement(tmpLink);

        // Links are copied in the order added: the target links first, then the groups link, then
        // this leaf.
        Link[] path = new Link[links.size()];

        links.copyInto(path);

        return path;

    }

    /**
     * The result is always the EDIT_DG message with the group name as {0}, or with "" when there
     * is no bean; msgID is a literal, so both null checks always pass.
     */
    protected String getHeader(PageInfo pageInfo)
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        UserGroup bean = (UserGroup) getBean(pageInfo);
        String msgID = "EDIT_DG";
        Object[] args = new Object[1];
        if (null != bean)
            args[0] = bean.getName();
        else
            args[0] = "";

        String header = "";
        MessageFormat msgFmt = null;

        if (null != msgID)
            msgFmt = new MessageFormat(getString(msgID, pageInfo), NLSUtil
                    .getClientLocale(request));

        if (null != msgFmt)
            header = msgFmt.format(args);

        return header;
    }

    /**
     * Three cases: the create page gets the CREATE_USER_GROUP text, the edit page gets the header
     * the bean supplies, and any other page, such as the delete confirmation, falls back to
     * getHeader.
     */
    protected String getPageHeader(PageInfo pageInfo)
    {
        UserGroup bean = (UserGroup) getBean(pageInfo);
        String pageName = pageInfo.getFileName();
        if ("/database/osm/createUserGroup".equals(pageName))
            return this.getString("CREATE_USER_GROUP", pageInfo);
        else if ("/database/osm/editUserGroup".equals(pageName))
            return bean.getEditHeader();
        else
            return getHeader(pageInfo);
    }

    /**
     * Returns true unconditionally, whatever the page; the same holds for the method below.
     */
    protected boolean isVersionGte11g(PageInfo pageInfo)
    {
        return true;
    }

    protected boolean isVersionGte11gTB(PageInfo pageInfo)
    {
        return true;
    }

    /*
     * Handles the Show SQL event.
     */
    protected String handleShowSql(PageInfo pageInfo) throws ServletException,
            IOException
    {
        Hashtable errors = new Hashtable();

        // Validate the form before showing the sql.

        errors = onSubmitForm(pageInfo);

        Vector sql = null;
        HttpServletRequest request = pageInfo.getServletRequest();

        // Validation errors keep the user on the posted page and no SQL is built.
        if (errors != null && !errors.isEmpty())
        {
            if (errors != null && !errors.isEmpty())
                request.setAttribute("errors", errors);
            return request.getParameter("pageName");
        }

        // Sets mainEmoBean and backURL before the SQL list is read, so the Show SQL page can link
        // back.
        onShowSql(pageInfo);

        Object bean = getBean(pageInfo);

        String pageName = request.getParameter("pageName");

        if (pageName == null)
            pageName = pageInfo.getFileName();

        if ((bean instanceof DBObject))
        {
            DBObject object = (DBObject) bean;

            sql = object.getSqlList();
        }

        // No change counts as any of three cases: a null list, an empty list, or a list holding
        // one empty string; for example, a list of [""] shows the RESTORED_ORIGINAL notice and
        // stays on the page.
        if ((sql == null) || (sql.isEmpty())
                || (sql.size() == 1 && sql.elementAt(0).equals("")))
        {
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                    request);

            if (errors == null)
                errors = new Hashtable();

            errors.put("titleText", rb.getString("INFORMATION"));
            errors.put("mainText", rb.getString("RESTORED_ORIGINAL"));

            request.setAttribute("info", errors);

            return request.getParameter("pageName");
        }

        // Any other list, even one with a single real statement, opens the Show SQL page.
        return "/database/showSQL";
    }

    /**
     * Fill in pagemodel for Show SQL.
     */
    protected void onShowSql(PageInfo pageInfo) throws ServletException,
            IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        UserGroup object = (UserGroup) getBean(pageInfo);

        request.setAttribute("mainEmoBean", object);

        request.setAttribute("backURL", getBackURL(pageInfo));
    }

    /**
     * Builds the link from Show SQL back to this controller with event finishShowSql, carrying
     * prevPage and cancelURL so handleFinishShowSql can return to the right page.
     */
    protected String getBackURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String sPrevPage = request.getParameter("pageName");
        String sCancelURL = request.getParameter("cancelURL");

        String sOptionChoice = request.getParameter("optionChoice");

        HashMap params = new HashMap();

        params.put("event", "finishShowSql");

        UserGroup bean = (UserGroup) getBean(pageInfo);

        // Without a bean, only event, prevPage and cancelURL are sent; groupno is added only in
        // edit mode, where getNewBean must parse it again.
        if (bean != null)
        {
            params.put("oname", bean.getName());

            params.put("optionChoice", request.getParameter("optionChoice"));

            if ("edit".equals(request.getParameter("optionChoice")))
            {
                params.put("groupno", request.getParameter("groupno"));
            }

        }

        params.put("prevPage", sPrevPage);
        params.put("cancelURL", sCancelURL);

        return OsmUtil.getURL(request.getContextPath()
                + "/console/database/osm/userGroup", pageInfo.getProperties(),
                params, true);
    }

    /**
     * Returns to the page shown before Show SQL.
     */
    protected String handleFinishShowSql(PageInfo pageInfo)
    {

        HttpServletRequest request = pageInfo.getServletRequest();

        // Puts the mode back on the request so the page shown again keeps its create, edit or
        // delete state.
        request.setAttribute("optionChoice", request
                .getParameter("optionChoice"));

        // Returns null if prevPage was not posted.
        return request.getParameter("prevPage");
    }

    protected String handleApply(PageInfo pageInfo) throws ServletException,
            IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // Any errors are put in the request and the current page is shown
        // again.

        UserGroup bean = (UserGroup) getBean(pageInfo);

        // This empty table is replaced by the result of onSubmitForm below.
        Hashtable errors = new Hashtable();

        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);

        // Validate the submitted form first.

        errors = onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {

            // The title and main text are added to the same table that holds the field errors.
            errors.put("titleText", rb.getString("VALIDATION_ERROR"));

            errors.put("mainText", rb.getString("CORRECT_ERROR"));

            request.setAttribute("errors", errors);

            String backURL = OsmUtil.getURL(request.getContextPath()
                    + "/console/database/osm/osmUser", pageInfo.getProperties(),
                    null);

            request.setAttribute("backURL", backURL);

            return request.getParameter("pageName");
        }

        // Validation passed, so the bean is committed.
        errors = onApply(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
            request.setAttribute("errors", errors);
            String title = (String) errors.get("titleText");

            // Titles are compared with strings from the same DBObjectMsg bundle that onApply uses,
            // so the match works in the client locale. An INFORMATION result is shown as info
            // rather than an error, and any stored SQL error is cleared.
            if (title != null && title.equals(rb.getString("INFORMATION")))
            {
                removeCachedObject(pageInfo, "sqlError");
                request.setAttribute("errors", null);
                request.setAttribute("info", errors);
            }
            else if (title != null && title.equals(rb.getString("SQL_ERROR")))
            {
                // A SQL error message is kept in the cache under "sqlError" so it outlives this
                // request; other titles are only put on the request.
                setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
            }

            return request.getParameter("pageName");
        }

        // On success the stored SQL error is cleared, and the browser is sent to the groups admin
        // page with a result message.
        removeCachedObject(pageInfo, "sqlError");

        Hashtable params = new Hashtable();

        params.put("oname", bean.getName());

        String optionChoice = request.getParameter("optionChoice");

        // For delete, mname carries the display text of all the groups; otherwise it carries the
        // single group name.
        if ("delete".equals(optionChoice))
            params.put("mname", bean.getGroupsForDisplay());
        else
            params.put("mname", bean.getGroupName());

        // updateOK carries the mode (create, edit or delete) so the target page can word its
        // success message.
        params.put("updateOK", optionChoice);

        String fwdURL = OsmUtil
                .getURL(request.getContextPath()
                        + "/console/database/osm/userGroupsAdmin", pageInfo
                        .getProperties(), params);

        setPageForward(pageInfo, new PageForward(fwdURL, true));

        // Null tells the caller that the next page comes from the PageForward set above, not from
        // a page name.
        return null;
    }

    protected Hashtable onApply(PageInfo pageInfo) throws ServletException,
            IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        request.getSession(true);

        Hashtable errors = null;

        try
        {
            Object bean = getBean(pageInfo);

            // Without an AdminObject, null is returned, which handleApply treats the same as a
            // commit with no errors.
            if (!(bean instanceof AdminObject))
                return errors;

            AdminObject object = (AdminObject) bean;

            // The mode attribute is set before commit, so it is present whether commit succeeds or
            // throws.
            if (object.isCreating())
                request.setAttribute("mode", "create");
            else
                request.setAttribute("mode", "edit");

            object.commit();

        }
        catch (AdminObjectInfoException e)
        {
            // The info exception is caught before the general AdminObjectException, so its own
            // handler builds the table.
            errors = catchAdminObjectInfoException(e, pageInfo);

        }
        catch (AdminObjectException e)
        {
            errors = new Hashtable();

            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                    request);

            // The title is the localized SQL_ERROR text, which handleApply matches to cache the
            // message.
            errors.put("titleText", rb.getString("SQL_ERROR"));

            errors.put("mainText", e.getMessage());

        }

        if (errors != null)
        {
            String mainText = (String) errors.get("mainText");

            // An ORA-15256 failure is not reported as an error.
            if (mainText != null && mainText.indexOf("ORA-15256") >= 0)
            {
                // Returning null makes handleApply forward as on a successful commit.
                return null;
            }
        }

        return errors;
    }

    /**
     * Handles submitting of the form. All form field data initialization goes
     * here.
     * 
     * @param pageInfo
     *            the page information, which can be used to obtain the
     *            ServletRequest
     * 
     * @return hash table of errors
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // pageName must be posted; equals is called on it below.
        String pageName = request.getParameter("pageName");

        Hashtable errors = new Hashtable();
        UserGroup bean = (UserGroup) getBean(pageInfo);
        // Field errors come from the superclass; the parsing of the user lists below only adds to
        // the bean, never to errors.
        errors = super.onSubmitForm(pageInfo);

        if (pageName.equals("/database/osm/createUserGroup")
                || pageName.equals("/database/osm/editUserGroup"))
        {
            // The list box posts a semicolon-separated list; each token becomes one entry whose
            // text and value are both the token. For example "A;;B" gives two entries, because
            // StringTokenizer skips empty tokens.
            String availOptions = request
                    .getParameter("users:leading:items");

            if (availOptions != null)
            {
                StringTokenizer tokenizer = new StringTokenizer(availOptions,
                        ";");

                ArrayList options = new ArrayList();

                while (tokenizer.hasMoreTokens())
                {

                    String value = tokenizer.nextToken();

                    DictionaryData data = new DictionaryData();
                    data.put("text", value);
                    data.put("value", value);
                    options.add(data);
                }

                // Set only when the parameter is present; an empty string gives an empty list,
                // while a missing parameter leaves the bean's list as it was.
                bean.setAvailableUsers(options);
            }

            // The trailing list holds the selected users and is parsed the same way.
            String selectedOptions = request
                    .getParameter("users:trailing:items");

            if (selectedOptions != null)
            {
                StringTokenizer tokenizer = new StringTokenizer(selectedOptions,
                        ";");

                ArrayList options = new ArrayList();

                while (tokenizer.hasMoreTokens())
                {

                    String value = tokenizer.nextToken();

                    DictionaryData data = new DictionaryData();
                    data.put("text", value);
                    data.put("value", value);
                    options.add(data);
                }

                bean.setSelectedUsers(options);
            }

        }

        return errors;
    }

    protected String onCreate(PageInfo pageInfo)
    {

        // Clear old object, if any

        resetBean(pageInfo);

        // Get a new user group.

        UserGroup bean = (UserGroup) getBean(pageInfo);

        // After the reset, the getBean call above builds a new group through the create path of
        // getNewBean, since this request's event is "create".
        HttpServletRequest request = pageInfo.getServletRequest();

        // Record the option choice so the page knows it is in create mode.

        request.setAttribute("optionChoice", "create");

        return "/database/osm/createUserGroup";

    }

    protected String onEdit(PageInfo pageInfo)
    {

        resetBean(pageInfo);

        // After the reset, the bean is reloaded and initialized from the oname, mname and groupno
        // parameters.
        UserGroup bean = (UserGroup) getBean(pageInfo);

        bean.setSqlOption("EDIT");

        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute("optionChoice", "edit");

        return "/database/osm/editUserGroup";
    }

    protected String onDelete(PageInfo pageInfo)
    {

        resetBean(pageInfo);

        UserGroup bean = (UserGroup) getBean(pageInfo);

        // Marks the bean for deletion; getNewBean stored only "groupnos" for this event.
        bean.setSqlOption("DELETE");

        // Builds the groups text that the confirmation message in setRequestAttributes and the
        // forward in handleApply both read, so it must run before the confirmation page is shown.
        bean.setGroupsForDisplay();

        HttpServletRequest request = pageInfo.getServletRequest();

        request.setAttribute("optionChoice", "delete");

        return "/database/osm/deleteConfirmation";
    }

    protected String getHelpTopic(PageInfo pageInfo)
    {
        String helpTopic = null;
        String pageName = pageInfo.getFileName();
        // Pages with no file name get no help topic.
        if (pageName == null)
            return null;
        if (pageName.equals("/database/osm/createUserGroup")
                || pageName.equals("/database/osm/editUserGroup"))
        {
            // The create and edit pages share one topic; every other page returns null.
            helpTopic = "oemdba_consens_automated_storage_management_diskgroup_create_group_page";

        }
        return helpTopic;
    }

}
