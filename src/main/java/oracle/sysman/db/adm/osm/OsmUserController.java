/*
 * Drives the web pages for creating, editing and deleting OsmUser admin objects. A single OsmUser
 * bean is cached per user under "osmUserBean": getBean builds it once through getNewBean, and
 * resetBean drops it. onEvent routes each request event. The create, edit and delete events reset
 * the bean, cache an "optionChoice" and pick the next page. Show SQL and apply first fill and
 * validate the bean through onSubmitForm, then preview or commit it. The apply and doCommand paths
 * read the cached optionChoice, so one of those three events must run before them in the same
 * flow.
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
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmObjectCommandHandler;
import oracle.sysman.emo.adm.osm.OsmUser;
import oracle.sysman.emo.adm.osm.OsmUtil;

import org.apache.log4j.Category;

public class OsmUserController extends OsmController implements OsmConst, JspConstants {

    /**
     * Logger used only when handleApply throws during the "apply" event.
     */
    private static Category s_log =
            Category.getInstance("oracle.sysman.db.adm.osm.OsmUserController");

    /**
     * return the bean
     * @param pageInfo
     * @return the bean created
     */
    @Override
    protected Object getBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // getNewBean calls equals on this value, so the event parameter must be present whenever
        // no bean is cached yet.
        String event = request.getParameter("event");

        // The bean survives across requests in the cache, so it is built only on the first call
        // after a resetBean; later calls return the same instance with its edited state.
        Object object = getCachedObject(pageInfo, "osmUserBean");

        if (object == null) {
            object = getNewBean(pageInfo, event);

            // getNewBean returns null when the factory lookup itself failed; nothing is cached
            // then, so the next call tries to build the bean again.
            if (object != null) {
                OsmUser bean = (OsmUser) object;
                // Page info, client locale, login role and login user are set only when the bean
                // is first built, not on each request that reuses it.
                bean.setPageInfo(pageInfo);

                bean.setLocale(NLSUtil.getClientLocale(request));
                bean.setLoginRole(getLoginRole(pageInfo));
                bean.setLoginUser(getLoggedInUserName(pageInfo));

                setCachedObject(pageInfo, "osmUserBean", bean);
            }
        }
        return object;
    }

    /**
     * return a new instance of the bean
     * @param pageInfo
     * @return the bean created
     */
    protected Object getNewBean(PageInfo pageInfo, String event) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Creates an HTTP session if none exists yet.
        request.getSession(true);
        String objectName = request.getParameter("oname");
        AdminObject object = null;

        try {
            // Only "create" builds a blank object; every other event loads the existing user named
            // by the "oname" request parameter.
            if (event.equals("create")) {
                object = AdminObjectFactory.getObjectForCreate(OsmUser.class.getName());
                if (object instanceof DBObject) {
                    DBObject dbObject = (DBObject) object;
                    dbObject.setEMConnection(getOSMConnection(pageInfo));
                    dbObject.setLocale(NLSUtil.getClientLocale(request));
                    if (dbObject instanceof OsmUser) {
                        ((OsmUser) dbObject).setPageInfo(pageInfo);
                    }
                    // initialize is called last, after the connection, locale and page info have
                    // been set on the new object.
                    dbObject.initialize();

                }
            } else {
                AdminObjectContext context = new AdminObjectContext();
                object = AdminObjectFactory.getExistingObject(OsmUser.class.getName(), objectName, context, false);
                if (object instanceof DBObject) {
                    DBObject dbObject = (DBObject) object;
                    dbObject.setEMConnection(getOSMConnection(pageInfo));
                    dbObject.setLocale(NLSUtil.getClientLocale(request));

                    // A user being deleted is loaded but not initialized; edit and the other
                    // events initialize it from the connection.
                    if (!event.equals("delete")) { // only initialize when edit
                        dbObject.initialize();
                    }
                }
            }
        } catch (AdminObjectException e) {
            // On factory or initialize failure the errors go onto the request. mainText is the
            // literal key "FAILED_TO_INITIALIZE" followed directly by the exception message. The
            // object may already be assigned at this point and is still returned.
            Hashtable errors = new Hashtable();
            errors.put("titleText", "SQL_ERROR");
            String errorString = "FAILED_TO_INITIALIZE" + e.getMessage();
            errors.put("mainText", errorString);
            request.setAttribute("errors", errors);
        }
        return object;
    }

    @Override
    protected void resetBean(PageInfo pageInfo) {
        // Removes the cached bean and optionChoice as well as whatever the superclass clears, so
        // the next getBean rebuilds the bean from the current request's event.
        super.resetBean(pageInfo);
        removeCachedObject(pageInfo, "osmUserBean");
        removeCachedObject(pageInfo, "optionChoice");
    }

    @Override
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        // Defaults to the submitting page, so "revert", unknown events and a failed apply
        // redisplay that same page.
        String newPage = pageName;

        if (event.equals("create")) {
            newPage = onCreateUser(pageInfo);
        } else if (event.equals("edit")) {
            newPage = onEditUser(pageInfo);
        } else if (event.equals("delete")) {
            newPage = onDeleteUser(pageInfo);
        } else if (event.equals("revert")) {
            // Revert is applied only on the edit page. It reverts the cached object in place and
            // then redisplays the page.
            if ("/database/osm/editUser".equals(pageName)) {
                OsmUser bean = (OsmUser) getBean(pageInfo);
                // Also covers a null bean, since instanceof is false for null.
                if (!(bean instanceof AdminObject))
                    return pageName;

                AdminObject object = (AdminObject) bean;
                object.revert();
            }
        } else if (event.equals("showSql")) {
            newPage = handleShowSql(pageInfo);
        } else if (event.equals("apply")) {
            // Any exception from handleApply is logged and reported as an error, and newPage keeps
            // the incoming pageName, so the same page is shown again with that error.
            try {
                newPage = handleApply(pageInfo);
            } catch (Exception e) {
                s_log.error("Failed to apply OSM user changes", e);
                addErrorsToRequest(e, pageInfo, request);
            }
        } else if (event.equals("doCommand")) {
            newPage = onDoCommand(pageInfo);
        }
        return newPage;
    }

    /**
     * Runs the cached optionChoice command against the ASM connection for the selected users. It
     * always returns null after setting a redirect to UsersAdmin. On failure the redirect carries
     * sqlError=true, with the message cached under "sqlError". On success it carries the user
     * names and an updateOK key.
     */
    private String onDoCommand(PageInfo pageInfo) throws ServletException, IOException {
        AdminObjectContext context = getContextForOperation(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String optionChoice = (String) getCachedObject(pageInfo, "optionChoice");
        OsmObjectCommandHandler commHandler = OsmObjectCommandHandler.getInstance();
        NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        try {
            // optionChoice comes from an earlier create, edit or delete event; it is null if none
            // of those ran in this session flow.
            commHandler.commandIssued(optionChoice, getOSMConnection(pageInfo), context);
        } catch (Exception e) {
            HashMap params = new HashMap();
            params.put("sqlError", "true");
            setCachedObject(pageInfo, "sqlError", e.getMessage());
            String fwdURL =
                    OsmUtil.getURL(request.getContextPath() + "/console/database/osm/UsersAdmin", pageInfo.getProperties(), params);
            setPageForward(pageInfo, new PageForward(fwdURL, true));
            return null;
        }
        // Clears any message left by an earlier failed command so the admin page does not show it
        // after success.
        removeCachedObject(pageInfo, "sqlError");
        Vector usersList = (Vector) getCachedObject(pageInfo, "", "selectedUsers");
        // The cached selectedUsers Vector is joined into one string by OsmUtil.vectorToString for
        // the "onames" URL parameter.
        String onames = OsmUtil.vectorToString(usersList);
        Hashtable params = new Hashtable();
        params.put("onames", onames);
        // Any optionChoice other than these three leaves updateOK out of the forward URL.
        if (optionChoice.equals("createUser")) {
            params.put("updateOK", "CREATE_USER");
        } else if (optionChoice.equals("editUser")) {
            params.put("updateOK", "EDIT_USER");
        } else if (optionChoice.equals("deleteUser")) {
            params.put("updateOK", "DELETE_USER");
        }
        String fwdURL =
                OsmUtil.getURL(request.getContextPath() + "/console/database/osm/UsersAdmin", pageInfo.getProperties(), params);
        setPageForward(pageInfo, new PageForward(fwdURL, true));
        return null;
    }

    /**
     * Build the Context for an OSM user operation. The object type is set to USER and the
     * selected user names are taken from the cache when present.
     *
     * @param pageInfo PageInfo object
     * @return AdminObjectContext for the current OSM operation.
     */
    protected AdminObjectContext getContextForOperation(PageInfo pageInfo) {

        pageInfo.getServletRequest();

        //creating new context for the operation
        AdminObjectContext context = new AdminObjectContext();

        // The object type is fixed to USER for every operation built here.
        context.setContextAttribute("otype", "USER");

        //Lookup in the cache for onames
        Vector onames = (Vector) getCachedObject(pageInfo, "", "selectedUsers");
        // onames is added only when a selection is cached; otherwise the context carries just the
        // object type.
        if (onames != null) {
            context.setContextAttribute("onames", onames);
        }
        return context;

    }

    protected String onCreateUser(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        // Reset forces getBean, reading event "create" from this request, to build a blank user
        // object next time.
        resetBean(pageInfo);

        //Storing the cancel url
        String cancelURL = request.getParameter("cancelURL");
        // When no cancelURL parameter is sent, this method leaves any earlier cached cancelURL in
        // place.
        if (cancelURL != null) {
            setCachedObject(pageInfo, "cancelURL", cancelURL);
        }
        setCachedObject(pageInfo, "optionChoice", "createUser");
        return "/database/osm/createUser";
    }

    protected String onEditUser(PageInfo pageInfo) {
        // The next getBean loads and initializes the user named by "oname".
        resetBean(pageInfo);
        setCachedObject(pageInfo, "optionChoice", "editUser");
        return "/database/osm/editUser";
    }

    protected String onDeleteUser(PageInfo pageInfo) {
        // Deletion goes through the confirmation page, and the next getBean loads the user without
        // initializing it.
        resetBean(pageInfo);
        setCachedObject(pageInfo, "optionChoice", "deleteUser");
        return "/database/osm/osmConfirmation";
    }

    /**
     * Handle the situation when user click on "Show SQL" button in the create user and edit user page
     * @param pageInfo
     * @return  the path to go to
     */
    protected String handleShowSql(PageInfo pageInfo) throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getParameter("pageName");
        OsmUser bean = (OsmUser) getBean(pageInfo);
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        // onSubmitForm copies the form into the cached bean and returns validation errors,
        // including password checks on the create and edit pages.
        Hashtable errors = onSubmitForm(pageInfo);

        //Processing validation errors
        if (errors != null && !errors.isEmpty()) {
            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", rb.getString("CORRECT_ERROR"));
            request.setAttribute("errors", errors);
            // The backURL points at the osmUser page with the current page properties.
            String backURL =
                    OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmUser", pageInfo.getProperties(), null);
            request.setAttribute("backURL", backURL);
            return request.getParameter("pageName");
        }
        Vector sql = bean.getSqlList();
        // An empty SQL list, or one holding a single empty string, means there is nothing to
        // preview. The page is redisplayed with a RESTORED_ORIGINAL notice instead of the SQL
        // page.
        if (sql == null || sql.isEmpty() || (sql.size() == 1 && sql.elementAt(0).equals(""))) {
            // errors can be null here only when onSubmitForm returned null.
            if (errors == null) {
                errors = new Hashtable();
            }
            errors.put("titleText", rb.getString("INFORMATION"));
            errors.put("mainText", rb.getString("RESTORED_ORIGINAL"));
            // Placed under "info", not "errors", so the page shows it as a notice.
            request.setAttribute("info", errors);
            return request.getParameter("pageName");
        }
        onShowSql(pageInfo);
        return "/database/showSQL";
    }

    /**
     * Prepare to show the SQL statement
     * @param pageInfo
     */
    protected void onShowSql(PageInfo pageInfo) throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        OsmUser object = (OsmUser) getBean(pageInfo);

        pageInfo.getServletRequest().getParameter("pageName");

        request.setAttribute("mainEmoBean", object);
        // The back link on the SQL page comes from the superclass's getBackURL.
        request.setAttribute("backURL", getBackURL(pageInfo));
    }

    @Override
    protected void setRequestAttributes(PageInfo pageInfo) {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession();

        //get bean
        OsmUser bean = (OsmUser) getBean(pageInfo);

        String pageName = pageInfo.getFileName();

        // Without a bean only the superclass attributes are set; none of the navigation URLs below
        // are added.
        if (bean == null)
            return;

        // set the bean
        request.setAttribute("osmUserBean", bean);

        // The same bean is exposed under three attribute names, one for each name the pages read
        // it by.
        request.setAttribute("defaultBean", bean);
        request.setAttribute("mainEmoBean", bean);

        Hashtable params = new Hashtable();
        // These parameters are added only to the sitemap link, not to the other navigation URLs.
        params.put("event", "doLoad");
        params.put("fromAsm", "true");
        String loginRole = getLoginRole(pageInfo);
        boolean sysAsmLogin = loginRole == null ? false : loginRole.equalsIgnoreCase("sysasm");
        // Privileges are editable when isVersionGte11gTB is false, or when the login role is
        // sysasm in any letter case. A null role counts as not sysasm.
        request.setAttribute("editPrivileges", new Boolean(!isVersionGte11gTB(pageInfo) || sysAsmLogin));

        String type = (String) pageInfo.getProperties().get("type");
        // Only the type "osm_instance" selects the single-instance home; any other value,
        // including null, selects the cluster home.
        String path = "osm_instance".equals(type) ? "/faces/db-asm-home" : "/faces/db-clusterasm-home";
        String sitemapPath = OsmUtil.getURL(request.getContextPath() + path, pageInfo.getProperties(), params);

        request.setAttribute("sitemapDest", sitemapPath);

        // This one link is built with URLUtil and takes no extra parameters.
        String adminPathWithParams =
                URLUtil.getURL(request.getContextPath() + "/console/database/osm/osmAdmin", pageInfo.getProperties());

        request.setAttribute("adminDest", adminPathWithParams);

        String healthPathWithParams = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmHealth", pageInfo.getProperties(), null);

        request.setAttribute("healthDest", healthPathWithParams);

        String configPathWithParams = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmConfig", pageInfo.getProperties(), null);

        request.setAttribute("configDest", configPathWithParams);

        String usersPathWithParams = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmUser", pageInfo.getProperties(), null);

        request.setAttribute("usersDest", usersPathWithParams);

        // defaultURL and usersDest resolve to the same osmUser URL.
        String defaultPathWithParams =
                OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmUser", pageInfo.getProperties(), null);

        request.setAttribute("defaultURL", defaultPathWithParams);

        String mdConfigPathWithParams =
                OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmMetadataConfig", pageInfo.getProperties(),
                        null);

        request.setAttribute("mdConfigDest", mdConfigPathWithParams);

        // A null file name is treated as empty so the equals checks below cannot fail.
        if (pageName == null)
            pageName = "";
        // If you are on the create user page, then cancel will take you back to where ever you came from which is 
        // stored as cancelURL key in cache. 
        if (pageName.equals("/database/osm/createUser")) {
            //cancel url
            request.setAttribute("cancelURL", (String) getCachedObject(pageInfo, "cancelURL"));
        } else if (pageName.equals("/database/osm/osmConfirmation")) {

            Vector usersList = (Vector) getCachedObject(pageInfo, "", "selectedUsers");
            String onames = OsmUtil.vectorToString(usersList);

            // A cancelURL request parameter wins over the cached backURL, and whichever is found
            // is cached for later requests to this page.
            String backURL = request.getParameter("cancelURL");
            if (backURL == null) {
                backURL = (String) getCachedObject(pageInfo, "backURL");
            }
            if (backURL != null) {
                setCachedObject(pageInfo, "backURL", backURL);
            }

            ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
            // The localized SURE_DELETE_USER pattern is formatted with the joined user names as
            // argument {0}, using the client locale.
            MessageFormat msgFmt = new MessageFormat(osmrb.getString("SURE_DELETE_USER"), NLSUtil.getClientLocale(request));
            Object[] args = { onames };
            String msg = msgFmt.format(args);
            request.setAttribute("confirmationText", msg);
            request.setAttribute("confirmationIcon", request.getContextPath() + "/images/confirmation.gif");
            request.setAttribute("showSQL", "true");
            request.setAttribute("backURL", backURL);
            String optionChoice = (String) getCachedObject(pageInfo, "optionChoice");
            // For a delete the SQL button is hidden and optionChoice is exposed. Any other choice
            // shows SQL and sets otype to USER.
            if ((optionChoice != null) && optionChoice.equals("deleteUser")) {
                request.setAttribute("optionChoice", optionChoice);
                request.setAttribute("showSQL", "false");
            } else {
                request.setAttribute("otype", "USER");
            }
        }

    }

    @Override
    protected Hashtable onSubmitForm(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // pageName must be present, because equals is called on it below.
        String pageName = request.getParameter("pageName");
        Hashtable errors = new Hashtable();
        // Fetching the bean first ensures it exists in the cache before the superclass fills it
        // from the request.
        OsmUser bean = (OsmUser) getBean(pageInfo);

        // fill the bean from request's parameters
        errors = super.onSubmitForm(pageInfo);

        if (pageName.equals("/database/osm/createUser") || pageName.equals("/database/osm/editUser")) {

            // Each shuttle list arrives as one semicolon-separated string. For example "A;B;C"
            // becomes three entries, each with text and value set to the same name. Empty tokens
            // such as in "A;;B" are skipped by StringTokenizer.
            String availOptions = request.getParameter("userPrivilege:leading:items");

            // An absent parameter leaves the bean's current list unchanged, while a present but
            // empty one sets an empty list.
            if (availOptions != null) {
                StringTokenizer tokenizer = new StringTokenizer(availOptions, ";");
                ArrayList options = new ArrayList();
                while (tokenizer.hasMoreTokens()) {
                    String value = tokenizer.nextToken();
                    DictionaryData data = new DictionaryData();
                    data.put("text", value);
                    data.put("value", value);
                    options.add(data);
                }
                bean.setAvailablePrivileges(options);

            }

            String selectedOptions = request.getParameter("userPrivilege:trailing:items");
            if (selectedOptions != null) {
                StringTokenizer tokenizer = new StringTokenizer(selectedOptions, ";");
                ArrayList options = new ArrayList();
                while (tokenizer.hasMoreTokens()) {
                    String value = tokenizer.nextToken();
                    DictionaryData data = new DictionaryData();
                    data.put("text", value);
                    data.put("value", value);
                    options.add(data);
                }
                bean.setSelectedPrivileges(options);
            }

            if (bean.needValidation()) {
                // Password problems are added to the same table the superclass returned, so
                // callers see them as validation errors.
                bean.validatePassword(errors);
            }
        }
        return errors;
    }

    /**
     * Handle the situation when user click on "OK" button in the create user and edit user page
     * @param pageInfo
     * @return  the path to go to
     */
    protected String handleApply(PageInfo pageInfo) throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        OsmUser bean = (OsmUser) getBean(pageInfo);
        Hashtable errors = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        // Overwrites the empty table created above with the form's validation result.
        errors = onSubmitForm(pageInfo);

        //Processing validation errors
        if (errors != null && !errors.isEmpty()) {
            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", rb.getString("CORRECT_ERROR"));
            request.setAttribute("errors", errors);
            String backURL = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmUser", pageInfo.getProperties(), null);
            request.setAttribute("backURL", backURL);
            return request.getParameter("pageName");

        }

        // Commits the bean. A non-empty result is either an informational message or a SQL error.
        errors = onApply(pageInfo);
        if (errors != null && !errors.isEmpty()) {
            request.setAttribute("errors", errors);

            String title = (String) errors.get("titleText");
            // The title is compared with the localized text, because onApply and
            // catchAdminObjectInfoException store the bundle string, not the key.
            if (title != null && title.equals(rb.getString("INFORMATION"))) {
                removeCachedObject(pageInfo, "sqlError");
                // Informational outcomes are moved from "errors" to "info", and any stale SQL
                // error is cleared.
                request.setAttribute("errors", null);
                request.setAttribute("info", errors);

            } else if (title != null && title.equals(rb.getString("SQL_ERROR"))) {
                // A commit failure message is cached under "sqlError" so it outlives this request.
                setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
            }

            // Both kinds of outcome redisplay the submitting page.
            return request.getParameter("pageName");
        }

        removeCachedObject(pageInfo, "sqlError");
        Hashtable params = new Hashtable();
        // After success, the forward to UsersAdmin names the user just saved and an updateOK key
        // taken from optionChoice.
        params.put("oname", bean.getUserName());

        String optionChoice = (String) getCachedObject(pageInfo, "optionChoice");
        // optionChoice must be cached by an earlier create, edit or delete event, because equals
        // is called on it.
        if (optionChoice.equals("createUser")) {
            params.put("updateOK", "CREATE_USER");
        } else if (optionChoice.equals("editUser")) {
            params.put("updateOK", "EDIT_USER");
        } else if (optionChoice.equals("deleteUser")) {
            params.put("updateOK", "DELETE_USER");
        }
        String fwdURL =
                OsmUtil.getURL(request.getContextPath() + "/console/database/osm/UsersAdmin", pageInfo.getProperties(), params);
        setPageForward(pageInfo, new PageForward(fwdURL, true));
        return null;
    }

    protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException {

        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        Hashtable errors = null;
        AdminObject object;

        try {
            Object bean = getBean(pageInfo);
            // Returning null here means no errors, so handleApply goes on to the success redirect
            // without committing.
            if (!(bean instanceof AdminObject))
                return errors;

            object = (AdminObject) bean;
            // The "mode" attribute records whether the commit creates a new user or changes an
            // existing one.
            if (object.isCreating()) {
                request.setAttribute("mode", "create");
            } else {
                request.setAttribute("mode", "edit");
            }

            object.commit();

        } catch (AdminObjectInfoException e) {
            // Informational exceptions get the INFORMATION title, which handleApply shows as a
            // notice rather than an error.
            errors = catchAdminObjectInfoException(e, pageInfo);
        } catch (AdminObjectException e) {
            errors = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            // Other admin-object failures get the SQL_ERROR title with the raw exception message.
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText", e.getMessage());
        }
        return errors;
    }

    @Override
    protected Hashtable catchAdminObjectInfoException(AdminObjectInfoException e, PageInfo pageInfo) {
        Hashtable errors = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        // Produces the INFORMATION title that handleApply recognizes by its localized text.
        errors.put("titleText", rb.getString("INFORMATION"));
        errors.put("mainText", e.getMessage());
        return errors;

    }

    /** 
     * create the Link Array to tell CABO how to display the current page in navigation window
     */
    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo) {

        // pageName must be non-null, because equals is called on it below.
        String pageName = pageInfo.getFileName();
        HttpServletRequest request = pageInfo.getServletRequest();

        ResourceBundle rb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
        OsmUser bean = (OsmUser) getBean(pageInfo);

        // The SQL preview and confirmation pages show no navigation path.
        if (pageName.equals("/database/showSQL") || pageName.equals("/database/osm/osmConfirmation")) {
            return null;

        } else {
            Vector links = new Vector();
            // The path is built as the target links, then the users link, then one unlinked entry
            // for the current page.
            OsmLinkFactory.addTargetLinks(pageInfo, links, false);

            OsmLinkFactory.addUsersLink(pageInfo, links);

            Link tmpLink = new Link();
            // The create page uses a fixed label, while every other page formats the EDIT_USER
            // pattern with the bean's user name.
            if (pageName.equals("/database/osm/createUser")) {
                tmpLink.setText(rb.getString("CREATE_USER"));
            } else {
                MessageFormat fmt = new MessageFormat(rb.getString("EDIT_USER"), NLSUtil.getClientLocale(request));
                Object[] args = { bean.getUserName() };
                tmpLink.setText(fmt.format(args));
            }

            links.addElement(tmpLink);
            Link path[] = new Link[links.size()];
            links.copyInto(path);
            return path;
        }
    }

    /**
     * get topic name for online help
     */
    @Override
    protected String getHelpTopic(PageInfo pageInfo) {
        String helpTopic = null;
        String pageName = pageInfo.getFileName();
        // A null page name yields no help topic, and so does any page other than edit user or
        // create user.
        if (pageName == null)
            return null;

        if (pageName.equals("/database/osm/editUser")) {
            helpTopic = "oemdba_consens_automated_storage_management_users_edit_page";
        } else if (pageName.equals("/database/osm/createUser")) {
            helpTopic = "oemdba_consens_automated_storage_management_users_create_page";
        }

        return helpTopic;
    }

}
