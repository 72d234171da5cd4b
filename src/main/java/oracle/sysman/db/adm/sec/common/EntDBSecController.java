/*
 * Servlet page handler for the OID-backed database security pages. handleEvent reads the event
 * request parameter and dispatches it to an overridable event method, and most of those methods
 * return null here so subclasses supply the real pages. State between requests lives in the
 * session cache reached through getCachedObject and setCachedObject. That state is chiefly the
 * OIDConnection under oidConnection, plus errors, info, userList and REALM_TABLE_LIST entries that
 * one request stores and a later one reads. Until an OIDConnection is cached, only the login
 * events run; onDbLogin creates the connection and onDoDbLogin binds it, after which the other
 * events work and redirect to the configured module. Messages collected by the handleException and
 * showError overloads reach the JSP as request attributes, either directly or from the cache
 * through setRequestAttributes.
 */
package oracle.sysman.db.adm.sec.common;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.security.ols.policy.LbacException;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.sec.olsoid.PolicyController;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.OLSOIDMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.adm.security.common.EntDBSecOIDManager;
import oracle.sysman.emo.adm.security.olsoid.PolicyManager;
import oracle.sysman.emo.adm.security.olsoid.UserTableList;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

/**
 * Base page handler for the enterprise database security pages. It routes the request to the event method matching the
 * "event" parameter of the servlet request and keeps the OID connection of the user in the session cache. Subclasses
 * override the event methods they support.
 */
public class EntDBSecController extends PageHandler implements EntDBSecConstants {
    /**
     * Class-wide logger shared by every instance; logException also uses it and checks it for null
     * before writing.
     */
    private static final org.apache.log4j.Category s_log = Category.getInstance("olsoid.EntDBSecController");

    /**
     * Interprets the event of the request and forwards control to the corresponding event handler method.
     *
     * @param pageInfo request specific page information bean
     * @return PageForward a redirect for some events, otherwise null
     */
    protected oracle.sysman.emSDK.svlt.PageForward handleEvent(final PageInfo pageInfo) throws javax.servlet.ServletException,
            java.io.IOException {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entered handleEvent()");
        }

        final HttpServletRequest request = pageInfo.getServletRequest();

        // The event name is trimmed, and a missing parameter becomes an empty string, so every
        // comparison below works on a non-null value; an empty event matches no branch and falls
        // through to onEvent, which returns null for it.
        String event = request.getParameter("event");

        if (event != null) {
            event = event.trim();
        } else {
            event = "";
        }

        PageForward pageForward = null;
        String forwardUrl = null;

        // With an OID connection in the cache the event is dispatched normally; without one the user
        // first has to log in to an OID server.
        if (getOIDConnection(pageInfo) != null) {
            // getOIDConnection reads the session cache on each call; target and type are copied to
            // request attributes before dispatch so handlers and pages can build target-specific
            // links.
            request.setAttribute("target", getOIDConnection(pageInfo).getTargetName());
            request.setAttribute("type", getOIDConnection(pageInfo).getTargetType());

            // The first group of events is matched case-sensitively with equals, while from LOGIN
            // onward equalsIgnoreCase is used; for example 'Load' ends up in onEvent but 'login'
            // reaches onLogin.
            if (event.equals("load")) {
                forwardUrl = loadDefaultPage(pageInfo);
            } else if (event.equals("create")) {
                forwardUrl = onCreate(pageInfo);
            } else if (event.equals("apply")) {
                forwardUrl = onApply(pageInfo);
            } else if (event.equals("cancel")) {
                forwardUrl = onCancel(pageInfo);
            } else if (event.equals("delete")) {
                forwardUrl = onDelete(pageInfo);
            } else if (event.equals("revert")) {
                forwardUrl = onRevert(pageInfo);
            } else if (event.equals("ok")) {
                forwardUrl = onOk(pageInfo);
            } else if (event.equals("view")) {
                forwardUrl = onView(pageInfo);
            } else if (event.equals("add")) {
                forwardUrl = onAdd(pageInfo);
            } else if (event.equals("remove")) {
                forwardUrl = onRemove(pageInfo);
            } else if (event.equals("edit")) {
                forwardUrl = onEdit(pageInfo);
            } else if (event.equalsIgnoreCase("LOGIN")) {
                forwardUrl = onLogin(pageInfo);
            } else if (event.equalsIgnoreCase("LOGOUT")) {
                forwardUrl = onLogout(pageInfo);
            } else if (event.equalsIgnoreCase("LAUNCHMODULE")) {
                // LAUNCHMODULE, doDbLogin and onContinue return their PageForward at once,
                // skipping the credential label, request attributes and help topic set below; the
                // other branches only yield a page path.
                pageForward = doLaunchModule(pageInfo);
                return pageForward;
            } else if (event.equalsIgnoreCase("go")) {
                forwardUrl = onGO(pageInfo);
            } else if (event.equalsIgnoreCase("REALM")) {
                forwardUrl = onRealm(pageInfo);
            } else if (event.equalsIgnoreCase("show")) {
                forwardUrl = onShow(pageInfo);
            } else if (event.equalsIgnoreCase("hide")) {
                forwardUrl = onHide(pageInfo);
            } else if (event.equalsIgnoreCase("confirm")) {
                forwardUrl = onConfirm(pageInfo);
            } else if (event.equalsIgnoreCase("goto")) {
                forwardUrl = onGoto(pageInfo);
            } else if (event.equalsIgnoreCase("sort")) {
                forwardUrl = onSort(pageInfo);
            } else if (event.equalsIgnoreCase("enter")) {
                forwardUrl = enterDefaultPage(pageInfo);
            } else if (event.equalsIgnoreCase("refresh")) {
                forwardUrl = onRefresh(pageInfo);
            } else if (event.equalsIgnoreCase("dbLogin")) {
                forwardUrl = onDbLogin(pageInfo);
            } else if (event.equalsIgnoreCase("doDbLogin")) {
                pageForward = onDoDbLogin(pageInfo);
                return pageForward;
            } else if (event.equalsIgnoreCase("dbLogout")) {
                forwardUrl = onDbLogout(pageInfo);
            } else if (event.equalsIgnoreCase("onContinue")) {
                pageForward = onContinue(pageInfo);
                return pageForward;
            } else {
                forwardUrl = onEvent(pageInfo);
            }

            // Runs after the handler, so a login or logout done by the handler is reflected in the
            // logged-in user label.
            setOIDConnectionCredentialsToRequest(pageInfo);

            pageForward = new PageForward(forwardUrl);

            // A handler that returns null gets the default page; for example onCreate here returns
            // null, so the path becomes /database/EntDBSec/EUS/EUSComponents.
            if (forwardUrl == null) {
                forwardUrl = getDefaultPage();
            }

            // A path containing /EUS/EUSComponents is handed back as a PageForward for the
            // framework to follow; any other path is rendered in place by setting it as the page
            // file name and filling the attributes that page needs. With the default page, the
            // null-handler case above therefore takes the forward branch.
            if (forwardUrl.indexOf("/EUS/EUSComponents") == -1) {
                pageInfo.setFileName(forwardUrl);
                setRequestAttributes(pageInfo);
            } else {
                pageForward = new PageForward(forwardUrl);
                return pageForward;
            }
            // If user does not have OID connection present and event is "dbLogin" then do onDbLogin() else just
            // display the default dblogin page!
        } else {
            // Do dbLogin
            if (event != null && event.length() != 0 && (
                    event.equalsIgnoreCase("dbLogin") || event.equalsIgnoreCase("LOGIN"))) {
                // Without a cached connection only dbLogin and LOGIN are honoured; any other
                // event, including an empty one, shows the OID login page through onDbLogin, which
                // creates and caches a connection when none is available.
                if (event.equalsIgnoreCase("dbLogin")) {
                    s_log.debug("The request is from SA, redirecting to SA login page.");
                    forwardUrl = onDbLogin(pageInfo);
                } else if (event.equalsIgnoreCase("LOGIN")) {
                    forwardUrl = onLogin(pageInfo);
                }
            } else {
                // Do dblogin to present dblogin page
                forwardUrl = onDbLogin(pageInfo);
            }

            if (forwardUrl == null) {
                forwardUrl = getDefaultPage();
            }

            setOIDConnectionCredentialsToRequest(pageInfo);

            pageForward = new PageForward(forwardUrl);

            // Unlike the connected branch, the page is always rendered in place here, even when it
            // is the default EUS components path.
            pageInfo.setFileName(forwardUrl);
            setRequestAttributes(pageInfo);
        }

        // The help topic is set only on paths that reach this point; the early returns above leave
        // it unset.
        setHelpTopic(pageInfo);

        // On this path the method returns null; the page to show has already been recorded through
        // pageInfo.setFileName.
        return null;
    }

    /**
     * Redirects to the module chosen on the logged-in page. When disableModule locks the module,
     * the connection's stored module is kept and the configuremodule parameter is ignored;
     * otherwise the parameter replaces the stored value, even when it is absent.
     */
    protected PageForward onContinue(final PageInfo pageInfo) throws ServletException,
            IOException {
        final HttpServletRequest request = pageInfo.getServletRequest();

        final OIDConnection oidConn = getOIDConnection(pageInfo);
        String sConfigureModule = oidConn.getConfigure();

        if (!oidConn.getDisableModule()) {
            sConfigureModule = request.getParameter("configuremodule");
            oidConn.setConfigure(sConfigureModule);
        }

        // Set the selected realm DN
        if (request.getParameter("realm") != null) {
            // A realm parameter sets both realm and realmDn to the same value, as doLaunchModule,
            // onDoDbLogin and onAddRealm also do.
            final String sRealm = request.getParameter("realm");
            oidConn.setRealm(sRealm);
            oidConn.setRealmDn(sRealm);
        }

        // The module value is a servlet-relative path appended to context path and servlet path;
        // for example context /em, servlet /console and module /database/EntDBSec/AppCtxt give
        // /em/console/database/EntDBSec/AppCtxt before the query is added.
        final String sURL = request.getContextPath() + request.getServletPath() + sConfigureModule;

        // The module starts with event=load and reset=true, and target and type carry the database
        // target forward because the redirected request has no other source for them.
        final Map properties = new HashMap();
        properties.put("event", "load");
        properties.put("reset", "true");
        properties.put("target", oidConn.getTargetName());
        properties.put("type", oidConn.getTargetType());

        final PageForward pageForward = new PageForward(URLUtil.getURL(sURL, properties, properties));
        // Redirect rather than forward, so the browser URL points at the module and a reload sends
        // the load event instead of repeating this one.
        pageForward.setRedirect(true);

        return pageForward;
    }

    /**
     * Logs out the user and forwards to dbLogin page.
     *
     * @param pageInfo
     */
    protected String onDbLogout(final PageInfo pageInfo) {

        // The bound directory context is closed before the connection object is dropped; a close
        // failure is only logged and logout continues.
        final OIDConnection oidConn = getOIDConnection(pageInfo);

        if (oidConn != null) {
            // Close existing connection
            if (oidConn.getDirContext() != null) {
                try {
                    EntDBSecOIDManager.destroyOIDContext(oidConn.getDirContext());
                } catch (final NamingException ne) {
                    s_log.error("Unable to close OID connection",
                            ne);
                }
            }
        }

        // Once again store the parameters so that the login page can use them
        if (oidConn.getDisableModule()) {
            // With a locked module, enterModule is stored as a request attribute; onDbLogin reads
            // that attribute when no enterModule parameter is present, so the login page keeps the
            // same locked module.
            pageInfo.getServletRequest().setAttribute("enterModule", oidConn.getConfigure());
        }

        // Target and type are copied to the request while the connection is still readable, since
        // it is removed from the cache next.
        pageInfo.getServletRequest().setAttribute("target", oidConn.getTargetName());
        pageInfo.getServletRequest().setAttribute("type", oidConn.getTargetType());

        // Removing the connection makes handleEvent treat the next request as having no
        // connection, so only the login events work until a new one is cached.
        removeCachedObject(pageInfo, "oidConnection");

        return onDbLogin(pageInfo);
    }

    /**
     * Returns the page shown when an event handler does not provide one.
     */
    protected String getDefaultPage() {
        // handleEvent forwards to any path containing /EUS/EUSComponents instead of rendering it,
        // so this value takes the forward branch there.
        return "/database/EntDBSec/EUS/EUSComponents";
    }

    /**
     * Builds the page header for the OID login pages; for all other pages the header is empty.
     *
     * @param pageInfo request specific page information bean
     * @return String the descriptive text to be used as page header
     */
    private String getHeader(final PageInfo pageInfo) {
        final String pageName = pageInfo.getFileName();
        final HttpServletRequest request = pageInfo.getServletRequest();
        final OIDConnection conn = (OIDConnection) getCachedObject(pageInfo, "oidConnection");

        final StringBuffer header = new StringBuffer();

        // Only the two OID login pages get a header, made of the localized login label, a colon, a
        // space and the localized label of the configured module; every other page gets an empty
        // string.
        if (pageName != null && (pageName.equals("/database/security/common/dbLogin") || pageName.equals(
                "/database/security/common/dbLoggedIn"))) {
            header.append(oracle.sysman.db.adm.sec.olsoid.Util.getMsgFromResourceBundle(getClientLocale(pageInfo),
                    "C_ORACLE_INTERNET_DIRECTORY_LOGIN"));
            header.append(":");
            header.append(" ");
            header.append(oracle.sysman.db.adm.sec.olsoid.Util.getMsgFromResourceBundle(getClientLocale(pageInfo),
                    conn.getConfigureDislayLabel()));
        }

        return header.toString();
    }

    /**
     * setRequestAttributes(pageInfo) is called from the event handler methods to put the required parameters to the servlet
     * request object to be availble to the next page.
     */
    protected void setRequestAttributes(final PageInfo pageInfo) {
        final HttpServletRequest request = pageInfo.getServletRequest();
        final String pageName = pageInfo.getFileName();

        if (s_log.isDebugEnabled()) {
            s_log.debug("Page Name: " + pageName);
        }

        // Attributes are chosen by the page about to be rendered, so pageInfo.setFileName must be
        // called before this method, as handleEvent and onDoDbLogin do.
        if (pageName != null) {
            // userList and eventName come from the session, where onShowUsersLov or onSearchUser
            // stored them; eventName names the event the list page fires when a user is chosen.
            if (pageName.equals("/database/security/olsoid/userListPage")) {
                request.setAttribute("userList", getCachedObject(pageInfo, "userList"));
                request.setAttribute("eventName", getCachedObject(pageInfo,
                        "eventName"));
                request.setAttribute("selection", "true");
            } // End of setting attributes for userListPage.jsp
            else if (pageName.equals("/database/security/olsoid/closeLov")) {
                // The close-LOV page gets a controller URL with the refresh event, so the parent
                // page reloads through onRefresh and shows what the LOV stored on the connection.
                final String parentDestURL = getLOVDestUrl(pageInfo, "/console/database/EntDBSec", "refresh", null, null);
                request.setAttribute("parentDestUrl", parentDestURL);
            } // End of setting attributes for closeLov.jsp
            else if (pageName.equals("/database/security/common/dbLogin") || pageName.equals(
                    "/database/security/common/dbLoggedIn")) {
                final OIDConnection conn = (OIDConnection) getCachedObject(pageInfo, "oidConnection");


                // The whole connection object goes to the page, which can read host, port, realm
                // and module from it.
                request.setAttribute("oidConnection", conn);

                final String header = getHeader(pageInfo);
                request.setAttribute("header", header);
                // The window title is the host-based title from getWindowTitleText followed
                // directly by the header.
                request.setAttribute("title", getWindowTitleText(pageInfo) + header);

                // The user list and realm list LOVs are loaded in separate pages; their URLs are passed
                // to the login pages here.
                if (pageName.equals("/database/security/common/dbLoggedIn")) {
                    request.setAttribute("configureModule",
                            oracle.sysman.db.adm.sec.olsoid.Util.getMsgFromResourceBundle(getClientLocale(pageInfo),
                            conn.getConfigureDislayLabel()));

                    // The realm LOV URL on the logged-in page carries the stored host and port, so
                    // onShowRealmsLov can connect without the user typing them; for example host
                    // oid1 and port 389 add &OID_HOST=oid1&OID_PORT=389.
                    String lovRealmDestURLFromDBLoggedIn = getLOVDestUrl(pageInfo, "/console/database/EntDBSec",
                            "showRealmLov", request.getParameter("pageName"), null);

                    lovRealmDestURLFromDBLoggedIn = lovRealmDestURLFromDBLoggedIn + "&OID_HOST=" + conn.getHost() +
                            "&OID_PORT=" + conn.getPort();

                    request.setAttribute("lovDestForRealmsFromDBLoggedIn", "showLov('" +
                            lovRealmDestURLFromDBLoggedIn + "')");
                } else {
                    // On the login page the module label is shown only when the module is locked.
                    if (conn.getDisableModule()) {
                        request.setAttribute("configureModule",
                                oracle.sysman.db.adm.sec.olsoid.Util.getMsgFromResourceBundle(getClientLocale(pageInfo)
                                , conn.getConfigureDislayLabel()));
                    }

                    final ResourceBundle rb = ResourceBundle.getBundle(OLSOIDMsg.class.getName(),
                            NLSUtil.getClientLocale(pageInfo.getServletRequest()));

                    final String exampleUserDn = rb.getString("EXAMPLE_COLON") + "  cn=orcladmin,cn=Users," +
                            "dc=us,dc=corp,dc=example";
                    final String exampleRealmDn = rb.getString("EXAMPLE_COLON") + " dc=us," +
                            "dc=corp,dc=example";

                    request.setAttribute("exampleUserDn", exampleUserDn);
                    request.setAttribute("exampleRealmDn", exampleRealmDn);

                    // The user and realm LOV URLs keep the pageName parameter, so the LOV events
                    // know which page called them.
                    String lovDestURL = getLOVDestUrl(pageInfo, "/console/database/EntDBSec", "showUserLov",
                            request.getParameter("pageName"), null);
                    request.setAttribute("lovDestForUsers", "showUserLov('" + lovDestURL + "')");

                    String lovRealmDestURL = getLOVDestUrl(pageInfo, "/console/database/EntDBSec", "showRealmLov",
                            request.getParameter("pageName"), null);
                    request.setAttribute("lovDestForRealms", "showRealmLov('" + lovRealmDestURL + "')");
                    String cancelUrl = null;

                    // The cancel link leads back by case: the OLS policy page when the module is
                    // the OLS policy controller, the cluster home page for a rac_database target,
                    // or the database home page otherwise.
                    if ("/database/EntDBSec/OLSOID/PolicyController".equals(conn.getConfigure())) {
                        cancelUrl = "/em/console/database/security/ols/policy?event=doLoad&objectType=LSPOLICY&otype" +
                                "=LSPOLICY&target=" + conn.getTargetName() + "&type=" + conn.getTargetType();
                    } else if ("rac_database".equals(conn.getTargetType())) {
                        cancelUrl = RacLinkingUtil.getHomepageURL(request, conn.getTargetName(), conn.getTargetType());
                    } else {
                        cancelUrl = LinkingUtil.getHomepageURL(request, 4, conn.getTargetName(),
                                conn.getTargetType());
                    }

                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Cancel URL: " + cancelUrl);
                    }

                    request.setAttribute("cancelUrl", cancelUrl);
                }
            } // End of setting attributes for dbLogin or dbLoggedIn pages
        }

        // Move cached errors and information messages to the request, except for the close-LOV page.
        if (pageName.equals("/database/security/olsoid/closeLov")) {

        } else {
            // Cached errors and info messages are copied to the request and then removed from the
            // session, so each is shown once; the close-LOV page leaves them cached for the parent
            // page it reloads.
            final Hashtable errors = (Hashtable) getCachedObject(pageInfo, "errors");

            // An empty or missing table is left alone, so an errors attribute that handleException
            // set directly on this request is not replaced.
            if (errors != null && !errors.isEmpty()) {
                request.setAttribute("errors", errors);
                removeCachedObject(pageInfo, "errors");
            }

            final Hashtable info = (Hashtable) getCachedObject(pageInfo, "info");

            if (info != null && !info.isEmpty()) {
                request.setAttribute("info", info);
                removeCachedObject(pageInfo, "info");
            }

        }

    }

    /**
     * Method doLaunchModule
     *
     * @param pageInfo
     * @return
     */
    protected PageForward doLaunchModule(final PageInfo pageInfo) throws ServletException,
            IOException {
        // Starts the chosen module from the realm selection page. Unlike onContinue it always
        // takes the module from the configuremodule parameter and does not look at disableModule.
        final HttpServletRequest request = pageInfo.getServletRequest();
        final String sConfigureModule = request.getParameter("configuremodule");

        final OIDConnection oidConn = (OIDConnection) getCachedObject(pageInfo, "oidConnection");

        // When a row of the realm table was selected, its column 0 value becomes both realm and
        // realmDn; the table is the session copy stored by onLogin, onRealm or onShowRealmsLov.
        if (request.getParameter("REALM_TABLE_LIST:selected") != null) {
            final String selectedIndex = request.getParameter("REALM_TABLE_LIST:selected");

            if (s_log.isDebugEnabled()) {
                s_log.debug("Selected Index: " + selectedIndex);
            }

            final RealmTableList realmTableList = (RealmTableList) getCachedObject(pageInfo, "REALM_TABLE_LIST");

            // The selection value is passed to getDataAt as an Integer; a non-numeric value makes
            // the Integer constructor throw NumberFormatException out of this method.
            final String realmDn = (String) realmTableList.getDataAt(new Integer(selectedIndex), 0);

            oidConn.setRealmDn(realmDn);
            oidConn.setRealm(realmDn);
        }

        final String sURL = request.getContextPath() + request.getServletPath() + sConfigureModule;

        final Map properties = new HashMap();
        properties.put("event", "load");
        properties.put("reset", "true");
        properties.put("target", oidConn.getTargetName());
        properties.put("type", oidConn.getTargetType());

        // Same redirect as onContinue: the module path under the servlet, with event=load,
        // reset=true, target and type.
        PageForward pageForward = new PageForward(URLUtil.getURL(sURL, properties, properties));
        pageForward.setRedirect(true);

        return pageForward;
    }

    protected void setOIDConnectionCredentialsToRequest(final PageInfo pageInfo) {
        // Only a connection with a bound context counts as logged in; a cached connection without
        // one, such as the one onDbLogin creates before the bind, adds no label.
        final OIDConnection oidConn = (OIDConnection) getCachedObject(pageInfo, "oidConnection");

        if (oidConn != null) {
            if (oidConn.getDirContext() != null) {
                // Show the user who is logged in to OID
                final HttpServletRequest request = pageInfo.getServletRequest();

                final ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                        NLSUtil.getClientLocale(pageInfo.getServletRequest()));

                final String loggedInAs = rb.getString("LOGGED_IN_AS_LABEL") + " ";
                // The label comes from the client-locale DBObjectMsg bundle, followed by a space
                // and the connection's common name.
                request.setAttribute("OID_LOGGEDINUSER", loggedInAs + oidConn.getCommonName());
            }
        }
    }

    // These are the methods which the servlets that extends this controller servlet can override and implement as
    // they required.

    /**
     * Gets called for the "enter" event; subclasses override it.
     */
    protected String enterDefaultPage(final PageInfo pageInfo) throws ServletException, IOException {
        return null;
    }

    /**
     * Gets called for the "load" event; subclasses override it.
     */
    protected String loadDefaultPage(final PageInfo pageInfo) throws ServletException, IOException {
        return null;
    }

    /**
     * Gets called for the "view" event
     */
    protected String onView(final PageInfo pageInfo) throws ServletException, IOException {
        return null;
    }

    /**
     * Gets called for the "create" event
     */
    protected String onCreate(final PageInfo pageInfo) throws ServletException, IOException {
        return null;
    }

    /**
     * Gets called for the "edit" event
     */
    protected String onEdit(final PageInfo pageInfo) throws ServletException, IOException {
        return null;
    }

    /**
     * Gets called for the "delete" event
     */
    protected String onDelete(final PageInfo pageInfo) throws ServletException, IOException {
        return null;
    }

    /**
     * Gets called for the "apply" event
     */
    protected String onApply(final PageInfo pageInfo) throws ServletException, IOException {
        return null;
    }

    /**
     * Gets called for the "revert" event
     */
    protected String onRevert(final PageInfo pageInfo) throws ServletException, IOException {
        // instanceof is also false for null, so when no AdminObject is cached under
        // getDefaultEMOName the load handler runs instead.
        final Object bean = getEMO(pageInfo);

        if (!(bean instanceof AdminObject)) {
            return loadDefaultPage(pageInfo);
        } else {

            final AdminObject object = (AdminObject) bean;
            // The admin object is reverted and stale cached errors about the old values are
            // dropped, then the page named by the pageName parameter is rendered again.
            object.revert();
            final HttpServletRequest request = pageInfo.getServletRequest();
            removeCachedObject(pageInfo, "errors");

            // Forward to the current page just to get the original data (Revert)
            return request.getParameter("pageName");
        }
    }

    /**
     * Gets called for the "ok" event
     */
    protected String onOk(final PageInfo pageInfo) throws ServletException, IOException {
        return null;
    }

    /**
     * Gets called for the "cancel" event
     */
    protected String onCancel(final PageInfo pageInfo) throws ServletException, IOException {
        return null;
    }

    /**
     * Gets called for the "add" event
     */
    protected String onAdd(final PageInfo pageInfo) throws ServletException, IOException {
        return null;
    }

    /**
     * Gets called for the "remove" event
     */
    protected String onRemove(final PageInfo pageInfo) throws ServletException, IOException {
        return null;
    }

    /**
     * Gets called for the "confirm" event, given by LOV forms to act on the selected entries; subclasses override it.
     */
    protected String onConfirm(final PageInfo pageInfo) throws ServletException, IOException {
        return null;
    }

    /**
     * Routes the request to perform the related activity as pointed by the 'event' parameter.
     *
     * @param pageInfo
     */
    protected String onEvent(final PageInfo pageInfo) throws ServletException, IOException {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entered onEvent()");
        }

        final HttpServletRequest request = pageInfo.getServletRequest();
        // onEvent is reached from handleEvent for every event not listed there; its names are
        // matched case-sensitively, and unmatched or empty events return null, which handleEvent
        // turns into the default page.
        final String event = pageInfo.getServletRequest().getParameter("event");
        String forwardUrl = null;

        if (event == null || event.trim().length() == 0) {
            // Do nothing
        } else if (event.equals("showUserLov")) {
            // These events tie the login pages to their pop-up lists: showUserLov and showRealmLov
            // open them, searchUser refills the user list, and addUser or ADD_REALM store the
            // choice and close the pop-up.
            forwardUrl = onShowUsersLov(pageInfo);
        } else if (event.equals("showRealmLov")) {
            forwardUrl = onShowRealmsLov(pageInfo);
        } else if (event.equals("SEARCH_REALM")) {
            // Realm search has no handler
        } else if (event.equals("ADD_REALM")) {
            forwardUrl = onAddRealm(pageInfo);
        } else if (event.equals("searchUser")) {
            forwardUrl = onSearchUser(pageInfo);
        } else if (event.equals("addUser")) {
            forwardUrl = onAddUsers(pageInfo);
        }

        return forwardUrl;
    }

    /**
     * Method onRefresh
     *
     * @param pageInfo
     * @return String
     */
    protected String onRefresh(final PageInfo pageInfo) throws ServletException, IOException {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entered onRefresh()");
        }

        // The form is applied first, and validation errors go to the session rather than the
        // request so setRequestAttributes can move them onto the page rendered next. In this class
        // onSubmitForm returns null, so nothing is cached unless a subclass overrides it.
        final Hashtable errors = onSubmitForm(pageInfo, null);
        final HttpServletRequest request = pageInfo.getServletRequest();

        if (errors != null && !errors.isEmpty()) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("onSubmitForm returned errors, putting them into cache.");
            }
            setCachedObject(pageInfo, "errors", errors);
        }

        // Returns the page that submitted the form; a missing pageName parameter gives null, which
        // handleEvent replaces with the default page.
        return request.getParameter("pageName");
    }

    /**
     * Method getCachedObject
     *
     * @param pageInfo
     * @param key
     * @return Object
     */
    protected Object getCachedObject(final PageInfo pageInfo, final String key) {
        // The cache service is looked up by name on every call, and entries are stored against the
        // HTTP session, so each session has its own connection and lists.
        final CacheManager cacheManager = (CacheManager) EMServiceUtil.getEMService(
                "oracle.sysman.emSDK.svc.cache.CacheManager");
        return cacheManager.getCachedObject(pageInfo.getServletRequest().getSession(), key);
    }

    /**
     * Method setCachedObject
     *
     * @param pageInfo
     * @param key
     * @param value
     */
    protected void setCachedObject(final PageInfo pageInfo, final String key, final Object value) {
        final CacheManager cacheManager = (CacheManager) EMServiceUtil.getEMService(
                "oracle.sysman.emSDK.svc.cache.CacheManager");
        // Every entry is stored with the same expiry, the CACHE_EXPIRATION_TIME constant from
        // EntDBSecConstants.
        cacheManager.setCachedObject(pageInfo.getServletRequest().getSession(), key, value, EntDBSecConstants.CACHE_EXPIRATION_TIME);
    }

    /**
     * Method removeCachedObject
     *
     * @param pageInfo
     * @param key
     */
    protected void removeCachedObject(final PageInfo pageInfo, final String key) {
        final CacheManager cacheManager = (CacheManager) EMServiceUtil.getEMService(
                "oracle.sysman.emSDK.svc.cache.CacheManager");
        cacheManager.removeCachedObject(pageInfo.getServletRequest().getSession(), key);
    }

    /**
     * Method handleSort
     *
     * @param pageInfo
     */
    protected void handleSort(final PageInfo pageInfo) throws ServletException, IOException {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entered handleSort()");
        }

        final HttpServletRequest request = pageInfo.getServletRequest();

        try {
            // Sorting needs a source naming a known table; getUIXDataSource returns null for other
            // names, and then nothing is sorted.
            final String source = request.getParameter("source");
            s_log.debug("source - " + source);

            if ((source != null) && !source.equals("")) {
                final UIXDataSource uixDS = getUIXDataSource(pageInfo);
                if (uixDS != null) {
                    final String value = request.getParameter("value");
                    s_log.debug("value - " + value);

                    if ((value != null) && (value.length() > 0)) {
                        // value is the column index to sort on; a non-numeric value lands in the
                        // catch below and is shown as a sort error.
                        final int colIndex = Integer.parseInt(value);

                        final String state = uixDS.getColumnSortingStatusString(colIndex);
                        s_log.debug("state - " + state);
                        // The second argument is true unless the column's status is currently
                        // ascending: a status of null or any other text passes true, and an
                        // ascending column passes false.
                        uixDS.sort(colIndex, state == null || !state.equals("ascending"));
                    }
                }
            }
        } catch (final Exception e) {
            // Any failure, including a bad column index, is wrapped with a fixed message and shown
            // on the page instead of being thrown.
            final EntDBSecException edbse = new EntDBSecException(e.toString(),
                    "An error occured while trying to sort.", e);
            handleException(pageInfo, edbse);
        }

        if (s_log.isDebugEnabled()) {
            s_log.debug("Exiting handleSort");
        }
    }

    /**
     * Method onSort
     *
     * @param pageInfo
     * @return String
     */
    protected String onSort(final PageInfo pageInfo) throws ServletException, IOException {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entered onSort");
        }

        final HttpServletRequest request = pageInfo.getServletRequest();

        // The form is applied before sorting, so a subclass that saves field values does so before
        // rows are reordered; unlike onRefresh, the returned errors are not used.
        onSubmitForm(pageInfo);

        handleSort(pageInfo);

        if (s_log.isDebugEnabled()) {
            s_log.debug("Exiting onSort");
        }

        return request.getParameter("pageName");
    }

    /**
     * Hooks for the show and hide events; like the other event methods here they return null,
     * which handleEvent turns into the default page.
     */
    protected String onShow(final PageInfo pageInfo) throws ServletException, IOException {
        return null;
    }

    protected String onHide(final PageInfo pageInfo) throws ServletException, IOException {
        return null;
    }

    protected DirContext getDirContext(final PageInfo oPageInfo) {
        // Hook that returns null in this class; the methods here take the context from the cached
        // OIDConnection instead.
        return null;
    }

    /**
     * Method onLogout
     *
     * @param pageInfo
     * @return String
     */
    protected String onLogout(final PageInfo pageInfo) {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entered onLogout()");
        }

        // Closes the OID context, drops the cached connection, lets a new PolicyController clear
        // its own state, then calls the invalidateCache hook, before returning the OID login page.
        final OIDConnection oidConn = (OIDConnection) getCachedObject(pageInfo, "oidConnection");

        try {
            // A close failure is printed and ignored, so logout still removes the connection.
            EntDBSecOIDManager.destroyOIDContext(oidConn.getDirContext());
        } catch (final NamingException e) {
            e.printStackTrace();
        }

        removeCachedObject(pageInfo, "oidConnection");

        PolicyController pc = new PolicyController();
        pc.onLogout(pageInfo);

        invalidateCache(pageInfo);

        if (s_log.isDebugEnabled()) {
            s_log.debug("Exiting onLogout() ");
        }

        return "/database/security/common/entdbseclogin";
    }

    /**
     * Hook for subclasses to clear their cached state on logout.
     */
    protected void invalidateCache(final PageInfo pageInfo) {
    }

    /**
     * Gets called for the "go" event; subclasses override it.
     *
     * @param pageInfo
     * @return
     */
    protected String onGO(final PageInfo pageInfo) throws ServletException, IOException {
        return null;
    }

    /**
     * Validates OID login details in submitted dblogin page.
     *
     * @param pageInfo
     * @return
     */
    private Hashtable validateLoginDetails(final PageInfo pageInfo) {
        final Hashtable errors = new Hashtable();

        final HttpServletRequest request = pageInfo.getServletRequest();

        final OIDConnection oidConn = (OIDConnection) getCachedObject(pageInfo, "oidConnection");

        // Without a cached connection the check stops at once with a connection error, since
        // onDoDbLogin has nowhere to store the values.
        if (oidConn == null) {
            errors.put("titleText", getBundle(pageInfo).getString("ERROR"));
            errors.put("mainText", getBundle(pageInfo).getString("UNABLE_TO_CONNECT_TO_OID"));
            return errors;
        }

        // Get all parameters from request
        final String host = request.getParameter("OID_HOST");
        final String port = request.getParameter("OID_PORT");
        final String bindDn = request.getParameter("OID_BIND_DN");
        final String password = request.getParameter("OID_PASSWORD");
        final String realmDn = request.getParameter("realm");
        final String configure = request.getParameter("configuremodule");

        // Each of the five required fields goes through Util.checkAndSetErrorForNullOrEmptyString
        // against the same table; only if that leaves entries are the validation title and main
        // text added, so an empty table means the input passed.
        Util.checkAndSetErrorForNullOrEmptyString(pageInfo, errors, "OID_HOST", "HOST", host);
        Util.checkAndSetErrorForNullOrEmptyString(pageInfo, errors, "OID_PORT", "PORT", port);
        Util.checkAndSetErrorForNullOrEmptyString(pageInfo, errors, "realm", "REALM", realmDn);
        Util.checkAndSetErrorForNullOrEmptyString(pageInfo, errors, "OID_BIND_DN", "USER", bindDn);
        Util.checkAndSetErrorForNullOrEmptyString(pageInfo, errors, "OID_PASSWORD", "PASSWORD", password);

        if (!errors.isEmpty()) {
            errors.put("titleText", getBundle(pageInfo).getString("VALIDATION_ERROR"));
            errors.put("mainText", getBundle(pageInfo).getString("EXAMINE_AND_CORRECT"));
        }

        return errors;
    }

    /**
     * Prepares the OID login page. With an available connection it returns the logged-in page for
     * the cached connection; otherwise it fills a connection from Util.discoverRegisteredOID,
     * gives it the target and type, and caches it so handleEvent finds it on the next request.
     */
    protected String onDbLogin(final PageInfo pageInfo) {
        String returnUrl = "/database/security/common/dbLogin";
        OIDConnection conn = null;

        if (Util.isOIDConnectionAvailable(pageInfo.getServletRequest().getSession())) {
            conn = getOIDConnection(pageInfo);
            returnUrl = "/database/security/common/dbLoggedIn";
        } else {
            conn = Util.discoverRegisteredOID();

            if (conn != null) {
                s_log.debug(new StringBuffer().append("Dyna Host: ").append(conn.getHost()).toString());
                s_log.debug(new StringBuffer().append("Dyna Port: ").append(conn.getPort()).toString());
                s_log.debug(new StringBuffer().append("Dyna Realm: ").append(conn.getRealmDn()).toString());
            }

            // No discovery result, or one lacking host, port or realm, is shown as an information
            // message rather than an error, and an empty OIDConnection is used when there was none
            // so the user can type the values.
            if (conn == null || conn.getHost() == null || conn.getPort() == null || conn
                    .getRealmDn() == null) {
                s_log.debug("Unable to find the ldap.ora file");
                handleException(pageInfo, "UNABLE_TO_GET_LDAP_DETAILS", true);
                if (conn == null) {
                    conn = new OIDConnection();
                }
            }

            String targetName = (String) Util.getParamOrAttr(pageInfo.getServletRequest(), "target");
            String targetType = (String) Util.getParamOrAttr(pageInfo.getServletRequest(), "type");

            conn.setTargetName(targetName);
            conn.setTargetType(targetType);

            // The connection is cached even without a bound context; handleEvent then treats the
            // session as having a connection, so the next event goes through the normal dispatch.
            setCachedObject(pageInfo, "oidConnection", conn);
        }

        // The module may arrive as an enterModule parameter or, after onDbLogout, as a request
        // attribute; the parameter wins when both are present.
        String configure = pageInfo.getServletRequest().getParameter("enterModule");

        if (configure == null) {
            configure = (String) pageInfo.getServletRequest().getAttribute("enterModule");
        }

        // With no enterModule at all, the connection's module and lock are left as they were.
        if (configure != null) {
            boolean isConfigureSet = false;

            if (configure != null) {
                configure = configure.trim();

                // Only three module paths are accepted, compared ignoring case after trimming; for
                // example ' /database/EntDBSec/AppCtxt ' is stored trimmed, while '/other' falls
                // through and the OLS policy controller is stored instead. In both cases the
                // module is locked by setDisableModule(true).
                if (configure.length() != 0 && (
                        configure.equalsIgnoreCase("/database/EntDBSec/OLSOID/PolicyController")
                                || configure.equalsIgnoreCase("/database/EntDBSec/EUS/EUSComponents")
                                || configure.equalsIgnoreCase("/database/EntDBSec/AppCtxt"))) {
                    conn.setConfigure(configure);
                    conn.setDisableModule(true);
                    isConfigureSet = true;
                }
            }

            if (isConfigureSet != true) {
                conn.setConfigure("/database/EntDBSec/OLSOID/PolicyController");
                conn.setDisableModule(true);
            }
        }

        s_log.debug(new StringBuffer().append("returnUrl: ").append(returnUrl).toString());

        return returnUrl;
    }

    /**
     * Does dbLogin when entdbsec servlet is invoked with listener event as doDbLogin.
     *
     * @pageInfo - page specific bean
     * @return - PageForward - redirect to the configured module, or null when the login page is shown again.
     */
    protected PageForward onDoDbLogin(final PageInfo pageInfo) {
        // Binds to OID with the login form values. The fields are validated first and copied onto
        // the cached connection only after that, so a rejected form leaves the stored host, port
        // and credentials unchanged.
        String returnUrl = "/database/security/common/dbLogin";
        Hashtable errors = new Hashtable();

        s_log.debug("------------- onDoDbLogin -------------");

        final HttpServletRequest request = pageInfo.getServletRequest();

        final OIDConnection oidConn = (OIDConnection) getCachedObject(pageInfo, "oidConnection");

        final String host = request.getParameter("OID_HOST");
        final String port = request.getParameter("OID_PORT");
        final String bindDn = request.getParameter("OID_BIND_DN");
        final String password = request.getParameter("OID_PASSWORD");
        final String realmDn = request.getParameter("realm");
        String configure = request.getParameter("configuremodule");

        s_log.debug(new StringBuffer().append("Host: ").append(host).toString());
        s_log.debug(new StringBuffer().append("Port: ").append(port).toString());
        s_log.debug(new StringBuffer().append("User: ").append(bindDn).toString());
        s_log.debug(new StringBuffer().append("RealmDn: ").append(realmDn).toString());
        s_log.debug(new StringBuffer().append("Configure: ").append(configure).toString());

        errors = validateLoginDetails(pageInfo);

        boolean errorOccured = false;

        if (errors.isEmpty()) {
            // The catches run from the most specific type: AuthenticationException and
            // CommunicationException are subclasses of NamingException and must stay before it, or
            // bad credentials would get the generic connection message.
            try {
                // The values are stored before the bind is tried, so after a failed bind the login
                // page shows what the user typed.
                oidConn.setHost(host);
                oidConn.setPort(port);
                oidConn.setRealmDn(realmDn);
                oidConn.setRealm(realmDn);
                oidConn.setBindDn(bindDn);
                oidConn.setPassword(password);
                // A locked module ignores the configuremodule parameter and redirects to the
                // stored module; otherwise the parameter is stored and used.
                if (!oidConn.getDisableModule()) {
                    oidConn.setConfigure(configure);
                } else {
                    configure = oidConn.getConfigure();
                }

                DirContext dirCtx = null;
                dirCtx = EntDBSecOIDManager.initOIDContext(host, port, bindDn, password);

                if (dirCtx != null) {
                    // On success the context is kept on the cached connection;
                    // setOIDConnectionCredentialsToRequest and later handlers check for it to
                    // detect a live login.
                    oidConn.setDirContext(dirCtx);

                    final String sURL = new StringBuffer().append(request.getContextPath()).append(request.getServletPath()).append(configure).toString();

                    final Map properties = new HashMap();
                    properties.put("event", "load");
                    properties.put("reset", "true");
                    properties.put("target", oidConn.getTargetName());
                    properties.put("type", oidConn.getTargetType());

                    final PageForward pageForward = new PageForward(
                            URLUtil.getURL(sURL, properties, properties));
                    pageForward.setRedirect(true);

                    return pageForward;
                } else {
                    s_log.debug("DirContext returned from Server api is null.");
                    handleException(pageInfo, "UNABLE_TO_CONNECT_TO_OID", errors);
                    errorOccured = true;
                }
            } catch (final AuthenticationException ae) {
                // Invalid Credentials
                handleException(pageInfo, ae, "V_INVALID_CREDENTIALS", errors);
                errorOccured = true;
            } catch (final CommunicationException ce) {
                // Unable to connect to host:port
                handleException(pageInfo, ce, "UNABLE_TO_CONNECT_TO_OID", errors);
                errorOccured = true;
            } catch (final NamingException e) {
                handleException(pageInfo, e, "UNABLE_TO_CONNECT_TO_OID", errors);
                errorOccured = true;
            } catch (final LbacException e) {
                handleException(pageInfo, e, "UNABLE_TO_CONNECT_TO_OID", errors);
                errorOccured = true;
            } catch (final Exception e) {
                // Blanket catch
                handleException(pageInfo, e, "UNABLE_TO_CONNECT_TO_OID", errors);
                errorOccured = true;
            }
        } else {
            errorOccured = true;
        }

        // If an error was found, put the messages in the cache and go back to the dbLogin page.
        if (errorOccured) {
            // On any failure the dbLogin page becomes the file name, and the table that the
            // handleException calls above filled in place is cached, then moved to the request at
            // once by setRequestAttributes.
            pageInfo.setFileName("/database/security/common/dbLogin");
            setCachedObject(pageInfo, "errors", errors);
            setRequestAttributes(pageInfo);
        }

        s_log.debug(new StringBuffer().append("Return URL - ").append(returnUrl).toString());

        // Returning null makes handleEvent return null too, so the page rendered is the dbLogin
        // file name set above.
        return null;
    }

    /**
     * Show the LOV for users drop down
     *
     * @param pageInfo
     * @return
     */
    public String onShowUsersLov(final PageInfo pageInfo) {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entered onShowUsersLov()");
        }

        final HttpServletRequest request = pageInfo.getServletRequest();

        final String pageName = request.getParameter("pageName");

        // An empty user list is cached for the LOV page, and onSearchUser fills it later.
        // eventName addUser tells the list page which event to fire when a user is chosen, and
        // onEvent routes that event to onAddUsers.
        final UserTableList userTableList = new UserTableList(getClientLocale(pageInfo));

        setCachedObject(pageInfo, "userList", userTableList);
        setCachedObject(pageInfo, "eventName", "addUser");

        final OIDConnection conn = getOIDConnection(pageInfo);

        // Get all parameters from request
        final String host = request.getParameter("OID_HOST");
        final String port = request.getParameter("OID_PORT");
        final String realmDn = request.getParameter("realm");

        // Host, port and realm from the login form are copied to the connection only when all
        // three parameters are present, and a blank realm keeps the stored one; otherwise an
        // information message is shown and the LOV page still opens.
        if (host != null && port != null && realmDn != null) {
            conn.setHost(host);
            conn.setPort(port);
            if (realmDn != null && !realmDn.equalsIgnoreCase("")) {
                conn.setRealmDn(realmDn);
                conn.setRealm(realmDn);
            }
        } else {
            s_log.debug("Please provide values for host and port, returning back to " + "login page.");

            handleException(pageInfo, "UNABLE_TO_CONNECT_TO_OID", true);
        }

        if (s_log.isDebugEnabled()) {
            s_log.debug("Exiting onShowUsersLov()");
        }

        return "/database/security/olsoid/userListPage";
    }

    /**
     * Show the LOV for realms drop down
     *
     * @param pageInfo
     * @return
     */
    public String onShowRealmsLov(final PageInfo pageInfo) {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entered onShowRealmsLov()");
        }

        final HttpServletRequest request = pageInfo.getServletRequest();

        final String pageName = request.getParameter("pageName");

        Hashtable errors = new Hashtable();
        final String returnUrl = "/database/security/common/realmselectionlov";
        final OIDConnection oidConn = getOIDConnection(pageInfo);

        // Get all parameters from request
        final String host = request.getParameter("OID_HOST");
        final String port = request.getParameter("OID_PORT");

        // The realm list is created before connecting, so after any failure an empty list is still
        // published and cached for the LOV page and for onAddRealm.
        final RealmTableList realmsTableList = new RealmTableList(getClientLocale(pageInfo));

        if (host != null && port != null) {
            oidConn.setHost(host);
            oidConn.setPort(port);

            // Connect anonymously to OID to read the realms
            DirContext dirCtx = null;

            try {
                dirCtx = EntDBSecOIDManager.initOIDContext(host, port, "", "");

                if (dirCtx != null) {
                    realmsTableList.populate(dirCtx);
                } else {
                    s_log.debug("DirContext returned from Server api is null.");
                    handleException(pageInfo, "UNABLE_TO_CONNECT_TO_OID", errors);
                }
            } catch (final NamingException e) {
                handleException(pageInfo, e, "UNABLE_TO_CONNECT_TO_OID", errors);
            } catch (final LbacException e) {
                handleException(pageInfo, e, "UNABLE_TO_CONNECT_TO_OID", errors);
            } catch (final Exception e) {
                handleException(pageInfo, e, "UNABLE_TO_CONNECT_TO_OID", errors);
            } finally {
                // The short-lived context is closed in the finally block whether or not the realms
                // could be read; the context held by the cached connection is not touched.
                if (dirCtx != null) {
                    try {
                        EntDBSecOIDManager.destroyOIDContext(dirCtx);
                    } catch (final NamingException ne) {
                        s_log.error("Unable to close OID connection", ne);
                    }
                }
            }
        } else {
            s_log.debug("Please provide values for host and port, returning back to " + "login page.");

            // A missing host or port gives an information message asking for them, and the LOV
            // shows an empty list.
            handleException(pageInfo, "UNABLE_TO_CONNECT_PROVIDE_HOST_PORT", true);
        }

        request.setAttribute("REALM_TABLE_LIST", realmsTableList);
        setCachedObject(pageInfo, "REALM_TABLE_LIST", realmsTableList);

        if (s_log.isDebugEnabled()) {
            s_log.debug("Exiting onShowRealmsLov()");
        }

        return returnUrl;
    }

    /**
     * Builds a controller URL with the event, an optional pageName and an optional single extra
     * parameter. sUniqueParams must start with one separator before key=value: for example '&id=5'
     * adds id with value 5, since the key runs from index 1 up to the first '='.
     */
    protected String getLOVDestUrl(final PageInfo oPageInfo, final String sURL,
            final String sEventName, final String sPageName, final String sUniqueParams) {
        final HttpServletRequest oRequest = oPageInfo.getServletRequest();
        String oLOVDest = new String();
        final Hashtable oProps = new Hashtable();
        oProps.put("event", sEventName);

        if (sPageName != null) {
            oProps.put("pageName", sPageName);
        }

        if (sUniqueParams != null) {
            oProps.put(sUniqueParams.substring(1, sUniqueParams.indexOf("=")), sUniqueParams.substring(sUniqueParams
                    .indexOf("=") + 1));
        }

        // The URL is rooted at the request's context path, so sURL is a path inside the web
        // application.
        oLOVDest = URLUtil.getURL(oRequest.getContextPath() + sURL, oProps);

        return oLOVDest;
    }

    /**
     * Handles a choice in the user LOV: the selected row of the cached user list supplies the bind
     * DN for the cached connection, and the close-LOV page then reloads the parent through the
     * refresh event. Without a selection nothing changes and the LOV still closes.
     */
    protected String onAddUsers(final PageInfo pageInfo) throws ServletException, IOException {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entered onAddUsers()");
        }

        final HttpServletRequest request = pageInfo.getServletRequest();

        final String selectedIndex = request.getParameter("userList:selected");

        if (s_log.isDebugEnabled()) {
            s_log.debug("Selected Index: " + selectedIndex);
        }

        if (selectedIndex != null && selectedIndex.trim().length() != 0) {
            final UserTableList userTableList = (UserTableList) getCachedObject(pageInfo, "userList");

            final OIDConnection conn = (OIDConnection) getCachedObject(pageInfo, "oidConnection");

            // A non-numeric selection throws NumberFormatException, which is not caught here.
            final int intSelectedIndex = Integer.parseInt(selectedIndex);

            // The DN of the selected user is read from column 2 of the user list
            final String dn = (String) userTableList.getRelativeDataAt(intSelectedIndex, 2);

            if (s_log.isInfoEnabled()) {
                s_log.info("Selected user '" + dn + "' from Users table list.");
            }

            conn.setBindDn(dn);
        }

        if (s_log.isDebugEnabled()) {
            s_log.debug("Exiting onAddUsers()");
        }

        return "/database/security/olsoid/closeLov";
    }

    /**
     * Counterpart of onAddUsers for the realm LOV: the selected row of REALM_TABLE_LIST, cached by
     * onShowRealmsLov, sets both realm and realmDn on the cached connection before the LOV closes.
     */
    protected String onAddRealm(final PageInfo pageInfo) {
        final HttpServletRequest request = pageInfo.getServletRequest();

        final String selectedIndex = request.getParameter("REALM_TABLE_LIST:selected");

        if (selectedIndex != null && selectedIndex.trim().length() != 0) {
            final RealmTableList realmTableList = (RealmTableList) getCachedObject(pageInfo, "REALM_TABLE_LIST");

            final OIDConnection conn = (OIDConnection) getCachedObject(pageInfo, "oidConnection");

            final int intSelectedIndex = Integer.parseInt(selectedIndex);

            // The realm DN is in column 0 of the realm list
            final String dn = (String) realmTableList.getRelativeDataAt(intSelectedIndex, 0);

            if (s_log.isInfoEnabled()) {
                s_log.info("Selected realm '" + dn + "' from realms table list.");
            }

            conn.setRealmDn(dn);
            conn.setRealm(dn);
        }

        return "/database/security/olsoid/closeLov";
    }

    /**
     * Method onSearchUser
     *
     * @param pageInfo
     * @return the page named by the pageName request parameter, showing the users found in the current realm.
     */
    public String onSearchUser(final PageInfo pageInfo) {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entered onSearchUser()");
        }

        final HttpServletRequest request = pageInfo.getServletRequest();

        // Get all parameters from already logged in connection
        final OIDConnection conn = getOIDConnection(pageInfo);
        // The search reuses host, port and realm of the cached connection but opens its own
        // context with blank credentials, separate from any bound login context.
        final String host = conn.getHost();
        final String port = conn.getPort();
        final String bindDn = "";
        final String password = "";
        final String realmDn = conn.getRealmDn();

        DirContext oidCtx = null;

        // A failed connection is reported and the method carries on, so the page is still returned
        // with whatever the search step yields.
        try {
            oidCtx = EntDBSecOIDManager.initOIDContext(host, port, bindDn, password);
        } catch (final NamingException ne) {
            handleException(pageInfo, ne, "UNABLE_TO_CONNECT_PROVIDE_HOST_PORT_REALM", null);
            s_log.debug("Unable to do anonymus login into oid.", ne);
        } catch (final LbacException lbace) {
            handleException(pageInfo, lbace, "UNABLE_TO_CONNECT_PROVIDE_HOST_PORT_REALM", null);
            s_log.debug("Unable to do anonymus login into oid.", lbace);
        } catch (final Exception e) {
            handleException(pageInfo, e, "UNABLE_TO_CONNECT_PROVIDE_HOST_PORT_REALM", null);
            s_log.debug("Unable to do anonymus login into oid.", e);
        }

        try {
            final UserTableList userTableList = new UserTableList(getClientLocale(pageInfo));
            final String destinationTable = (String) getCachedObject(pageInfo, "destinationTable");
            String searchText = request.getParameter("searchText");

            // A trailing wildcard is always added: a blank entry becomes '*', matching every user
            // in the realm, and '  smi ' becomes 'smi*'.
            if (searchText == null || searchText.trim().length() == 0) {
                searchText = "*";
            } else {
                searchText = searchText.trim() + "*";
            }

            if (searchText != null) {
                searchText = searchText.trim();

                if (searchText.length() != 0) {
                    // Populate user list using search
                    final List users = PolicyManager.searchUsersInARealm(oidCtx, realmDn, searchText);
                    userTableList.populate(users);
                } // End of - if (searchText.length() != 0)
                else {
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("User entered space in the search text field and hit " +
                                "the Go button. Will go back to the Select User screen " +
                                "without doing anything.");
                    }
                }
            } // End of - if (searchText != null)
            else {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("User hit the Go button without entering any value in the " +
                            "search text field. Will go back to the Select User screen" +
                            " without doing anything.");
                }
            }

            // The new list replaces the cached one, so later sort and goto events on the LOV work
            // on the search result; destinationTable is passed through from the session.
            setCachedObject(pageInfo, "userList", userTableList);
            request.setAttribute("destinationTable", destinationTable);
            request.setAttribute("userList", userTableList);
            request.setAttribute("action", "/console/database/EntDBSec");
        } catch (final EntDBSecException edbse) {
            handleException(pageInfo, edbse, "UNABLE_TO_CONNECT_TO_OID", null);
        } catch (final Exception e) {
            handleException(pageInfo, e, "UNABLE_TO_CONNECT_TO_OID", null);
        } finally {
            // As in onShowRealmsLov, the search context is closed in the finally block.
            if (oidCtx != null) {
                try {
                    EntDBSecOIDManager.destroyOIDContext(oidCtx);
                } catch (final NamingException ne) {
                    s_log.error("Unable to close OID connection", ne);
                }
            }
        }

        if (s_log.isDebugEnabled()) {
            s_log.debug("Exiting onSearchUser()");
        }

        // Let this page fill up the LOV users table with search results.
        return request.getParameter("pageName");
    }

    /**
     * Connects to OID with the submitted credentials and shows the realm selection page.
     *
     * @param pageInfo
     * @return
     */
    protected String onLogin(final PageInfo pageInfo) {
        // Direct OID login: returns the realm selection page after a successful bind and the OID
        // login page otherwise.
        String returnUrl = "/database/security/common/realmselection";
        Hashtable errors = new Hashtable();

        s_log.debug("------------- onLogin -------------");

        final HttpServletRequest request = pageInfo.getServletRequest();

        final Map paramMap = request.getParameterMap();

        final Iterator i = paramMap.entrySet().iterator();

        while (i.hasNext()) {
            final java.util.Map.Entry entry = (Map.Entry) i.next();
            final Object k = entry.getKey();
            final Object v = entry.getValue();
        }

        // Get all parameters from request
        final String host = request.getParameter("OID_HOST");
        final String port = request.getParameter("OID_PORT");
        final String bindDn = request.getParameter("OID_BIND_DN");
        final String password = request.getParameter("OID_PASSWORD");

        s_log.debug("Host: " + host);
        s_log.debug("Port: " + port);
        s_log.debug("User: " + bindDn);

        // If any of the four fields is missing, the OID login page is returned before a connection
        // object is created, leaving any cached connection in place.
        if (host == null || port == null || bindDn == null || password == null) {
            // Go back to the login page as the login details are not provided.
            s_log.debug("Input values are null, returning back to login page.");
            return "/database/security/common/entdbseclogin";
        } else {

            // A fresh connection is built from the form instead of the cached one, so target,
            // type, realm and module settings of an earlier connection do not carry over.
            final OIDConnection oidConn = new OIDConnection();
            oidConn.setHost(host);
            oidConn.setPort(port);
            oidConn.setBindDn(bindDn);
            oidConn.setPassword(password);

            DirContext dirCtx = null;

            try {
                dirCtx = EntDBSecOIDManager.initOIDContext(host, port, bindDn, password);

                if (dirCtx != null) {
                    oidConn.setDirContext(dirCtx);
                    // Load the realms for the realm selection page
                    final RealmTableList realmsTableList = new RealmTableList(getClientLocale(pageInfo));
                    // After a successful bind the same context reads the realm list, which goes on
                    // the request for this page and into the cache for doLaunchModule, sorting and
                    // paging.
                    realmsTableList.populate(dirCtx);
                    request.setAttribute("REALM_TABLE_LIST", realmsTableList);
                    setCachedObject(pageInfo, "REALM_TABLE_LIST", realmsTableList);
                } else {
                    s_log.debug("DirContext returned from Server api is null.");
                    // Forward to the fail page
                    handleException(pageInfo, "UNABLE_TO_CONNECT_TO_OID", errors);
                    returnUrl = "/database/security/common/entdbseclogin";
                }
            } catch (final NamingException e) {
                returnUrl = "/database/security/common/entdbseclogin";
                handleException(pageInfo, e, "UNABLE_TO_CONNECT_TO_OID", errors);
            } catch (final LbacException e) {
                returnUrl = "/database/security/common/entdbseclogin";
                handleException(pageInfo, e, "UNABLE_TO_CONNECT_TO_OID", errors);
            } catch (final Exception e) {
                returnUrl = "/database/security/common/entdbseclogin";
                handleException(pageInfo, e, "UNABLE_TO_CONNECT_TO_OID", errors);
            }

            // The new connection is cached whether or not the bind worked; after a failure it has
            // no context, which setOIDConnectionCredentialsToRequest treats as not logged in.
            setCachedObject(pageInfo, "oidConnection", oidConn);

            s_log.debug("Return URL - " + returnUrl);

            return returnUrl;
        }

    }

    /**
     * Reloads the realm selection page by reading the realm list again through the context of the
     * cached connection, replacing both the request and the cached copies.
     */
    protected String onRealm(final PageInfo pageInfo) throws ServletException, IOException {
        final String returnUrl = "/database/security/common/realmselection";
        final OIDConnection conn = getOIDConnection(pageInfo);

        final DirContext oidCtx = conn.getDirContext();
        final String realmDn = conn.getRealmDn();
        final Locale locale = getClientLocale(pageInfo);

        final HttpServletRequest request = pageInfo.getServletRequest();

        final RealmTableList realmsTableList = new RealmTableList(getClientLocale(pageInfo));
        realmsTableList.populate(oidCtx);
        request.setAttribute("REALM_TABLE_LIST", realmsTableList);
        setCachedObject(pageInfo, "REALM_TABLE_LIST", realmsTableList);

        return returnUrl;
    }

    /**
     * Method handleException
     *
     * @param msg - the message text to show as the error
     */
    protected void handleException(final PageInfo pageInfo, final String msg) {
        // The text is used as given, not looked up in a bundle; a null or blank message sets
        // nothing. The new table replaces any errors attribute already on the request.
        if (msg == null || msg.trim().length() == 0) {
            // Do nothing
        } else {
            final HttpServletRequest request = pageInfo.getServletRequest();
            final Hashtable errors = new Hashtable();
            errors.put("titleText", getBundle(pageInfo).getString("ERROR"));
            errors.put("mainText", msg);
            request.setAttribute("errors", errors);
        }
    }

    /**
     * Puts the message identified by msgId into the request, either as an information message ("info") or as an
     * error ("errors").
     */
    protected void handleException(final PageInfo pageInfo, final String msgId, final boolean isInfo) {
        // The id is looked up in the OLSOID message bundle; isInfo picks the info attribute with
        // an information title, otherwise the errors attribute with an error title, and the
        // attribute is replaced, not merged.
        if (msgId == null || msgId.trim().length() == 0) {
            // Do nothing
        } else {
            final HttpServletRequest request = pageInfo.getServletRequest();
            final Hashtable errors = new Hashtable();
            if (isInfo) {
                errors.put("titleText", getBundle(pageInfo).getString("INFORMATION"));
                errors.put("mainText", getBundle(pageInfo).getString(msgId));
                request.setAttribute("info", errors);
            } else {
                errors.put("titleText", getBundle(pageInfo).getString("ERROR"));
                errors.put("mainText", getBundle(pageInfo).getString(msgId));
                request.setAttribute("errors", errors);
            }
        }
    }

    /**
     * Method handleException
     *
     * @param pageInfo
     * @param msgId
     * @param errors
     */
    protected void handleException(final PageInfo pageInfo, final String msgId, Hashtable errors) {
        final HttpServletRequest request = pageInfo.getServletRequest();

        // A passed table is changed in place; onDoDbLogin depends on this when it later caches the
        // same table.
        if (errors == null) {
            errors = new Hashtable();
        }

        // An empty table gets the error title and the message as main text; a table that already
        // has entries keeps them and gets the message under an additional key.
        if (errors.isEmpty()) {
            errors.put("titleText", getBundle(pageInfo).getString("ERROR"));
            errors.put("mainText", getBundle(pageInfo).getString(msgId));
        } else {
            errors.put("", getBundle(pageInfo).getString(msgId));
        }

        // After either branch the table has entries, so the errors attribute is always set.
        if (!errors.isEmpty()) {
            request.setAttribute("errors", errors);
        }
    }

    /**
     * Method handleException
     *
     * @param pageInfo
     * @param e
     * @param msgId
     * @param errors
     */
    protected void handleException(final PageInfo pageInfo, final Exception e, final String msgId, Hashtable errors) {
        final HttpServletRequest request = pageInfo.getServletRequest();

        if (errors == null) {
            errors = new Hashtable();
        }

        if (errors.isEmpty()) {
            errors.put("titleText", getBundle(pageInfo).getString("ERROR"));
            errors.put("mainText", getBundle(pageInfo).getString(msgId));
        } else {
            errors.put("", getBundle(pageInfo).getString(msgId));
        }

        // Same as the message-id overload above, with the exception's stack trace also written to
        // the log.
        logException(e);

        if (!errors.isEmpty()) {
            request.setAttribute("errors", errors);
        }
    }

    /**
     * Shows an EMException thrown by lower level code to the user by putting it into the errors Hashtable, and logs it.
     *
     * @param pageInfo - the page specific bean with details of current request making up this client's operation.
     * @param e        - the EMException caught by caller.
     * @param errors   - the error hashtable into which the message and title are put for display.
     */
    protected void handleException(final PageInfo pageInfo, final EMException e, final Hashtable errors) {
        if (e != null) {
            showError(pageInfo, e, errors);

            // Other exceptions
            logException(e);
        }
    }

    /**
     * Shows a general exception thrown by lower level code to the user by putting it into the errors Hashtable, and
     * logs it.
     *
     * @param pageInfo - the page specific bean with details of current request making up this client's operation.
     * @param e        - the exception caught by caller.
     * @param errors   - the error hashtable into which the message and title are put for display.
     */
    protected void handleException(final PageInfo pageInfo, final Exception e, final Hashtable errors) {
        if (e != null) {
            // A general exception is wrapped in EntDBSecException with its toString text so the
            // EMException form of showError can display it; the original exception is what gets
            // logged.
            final EntDBSecException ex = new EntDBSecException(e.toString(), e);
            showError(pageInfo, ex, errors);

            // Other exceptions
            logException(e);
        }
    }

    /**
     * Shows a general exception thrown by lower level code to the user as an error, and logs it.
     *
     * @param pageInfo - the page specific bean with details of current request making up this client's operation.
     * @param e        - the exception caught by caller.
     */
    protected void handleException(final PageInfo pageInfo, final Exception e) {
        if (e != null) {
            final EntDBSecException ex = new EntDBSecException(e.toString(), e);
            showError(pageInfo, ex);

            // Other exceptions
            logException(e);
        }
    }

    /**
     * Shows an EMException thrown by lower level code to the user as an error, and logs it.
     *
     * @param pageInfo - the page specific bean with details of current request making up this client's operation.
     * @param eme      - the EMException caught by caller.
     */
    protected void handleException(final PageInfo pageInfo, final EMException eme) {
        if (eme != null) {
            showError(pageInfo, eme);

            // Other exceptions
            logException(eme);
        }
    }

    /**
     * This function is to return the bundle
     *
     * @param pageInfo - the page specific bean with details of current request making up this client's operation.
     */
    private ResourceBundle getBundle(final PageInfo pageInfo) {
        // The handleException and showError overloads and validateLoginDetails resolve their
        // message ids in this OLSOID bundle for the request's locale.
        return NLSUtil.getBundle(OLSOIDMsg.class.getName(), pageInfo.getServletRequest());
    }

    /**
     * showError(pageInfo, edbse, errors) shows the errors that occured while operating on a page.
     *
     * @param pageInfo - information bean
     * @param edbse    - the exception
     * @param errors   - the hashtable to put in to request if error is not null
     */
    protected void showError(final PageInfo pageInfo, final EMException edbse, Hashtable errors) {
        final HttpServletRequest request = pageInfo.getServletRequest();

        if (errors == null) {
            errors = new Hashtable();
        }

        if (edbse != null) {
            // An empty table gets the error title and the exception message, or toString when the
            // message is null. A non-empty table gets one extra entry keyed by toString, and only
            // when a message exists.
            if (errors.isEmpty()) {
                errors.put("titleText", getBundle(pageInfo).getString("ERROR"));

                if (edbse.getMessage() != null) {
                    errors.put("mainText", edbse.getMessage());
                } else {
                    errors.put("mainText", edbse.toString());
                }
            } else {
                if (edbse.getMessage() != null) {
                    errors.put(edbse.toString(), edbse.getMessage());
                }
            }
        }

        // The attribute is set only when the table ends up non-empty; with a null exception and an
        // empty table nothing is set.
        if (!errors.isEmpty()) {
            request.setAttribute("errors", errors);
        }
    }

    /**
     * Method showError
     *
     * @param pageInfo
     * @param edbse
     */
    protected void showError(final PageInfo pageInfo, final EMException edbse) {
        final HttpServletRequest request = pageInfo.getServletRequest();
        final Hashtable errors = new Hashtable();

        if (edbse != null) {
            // Logs toString, message and customer string at debug level, then puts the message, or
            // toString when it is null, into a new table that replaces any errors attribute.
            s_log.debug("e.toString() : " + edbse.toString());
            s_log.debug("e.getMessage() : " + edbse.getMessage());
            s_log.debug("e.getCustomerString() : " + edbse.getCustomerString());

            errors.put("titleText", getBundle(pageInfo).getString("ERROR"));

            if (edbse.getMessage() != null) {
                errors.put("mainText", edbse.getMessage());
            } else {
                errors.put("mainText", edbse.toString());
            }

            request.setAttribute("errors", errors);
        }
    }

    /**
     * Method showError
     *
     * @param e
     */
    protected void showError(final PageInfo pageInfo, final Exception e, final String msgClassName,
            final String msgId) {
        final HttpServletRequest request = pageInfo.getServletRequest();
        final Hashtable errors = new Hashtable();

        final ResourceBundle rb = NLSUtil.getBundle(msgClassName, pageInfo.getServletRequest());

        // Here the bundle supplies the title rather than the main text: msgId is looked up in the
        // bundle named by msgClassName, and the main text is the exception message as is.
        errors.put("titleText", rb.getString(msgId));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
    }

    /**
     * Single accessor for the connection cached under oidConnection; a null result sends
     * handleEvent to its login-only branch.
     */
    protected OIDConnection getOIDConnection(final PageInfo pageInfo) {
        return (OIDConnection) getCachedObject(pageInfo, "oidConnection");
    }

    /**
     * getEMO(pageInfo) is the accessor function to get EMO associated with certain models/forms.
     *
     * @param pageInfo - page information
     * @return the associated EMO
     */
    protected AdminObject getEMO(final PageInfo pageInfo) {
        Object emo = null;
        Object bean = null;

        // The EMO is cached under the name from getDefaultEMOName, which returns null in this
        // class, so subclasses override that method to name their object.
        emo = getCachedObject(pageInfo, getDefaultEMOName());

        return (AdminObject) emo;
    }

    /**
     * getBean(pageInfo, pageName) is the accessor to get the current Bean from the default EMO.
     *
     * @param pageInfo - page information
     * @param pageName - name of the page
     * @return the bean associated with the EMO
     */
    protected Attributes getBean(final PageInfo pageInfo, final String pageName) {
        Object emo = null;
        Object bean = null;

        // Both getBean forms return the EMO's current attributes, or null when no EMO is cached;
        // the pageName argument plays no part in the lookup.
        emo = getCachedObject(pageInfo, getDefaultEMOName());

        if (emo != null) {
            bean = ((AdminObject) emo).getCurrentAttributes();
        }

        return (Attributes) bean;
    }

    protected Object getBean(final PageInfo pageInfo) {
        Object emo = null;
        Object bean = null;

        emo = getCachedObject(pageInfo, getDefaultEMOName());

        if (emo != null) {
            bean = ((AdminObject) emo).getCurrentAttributes();
        }

        return bean;
    }

    /**
     * Method getDefaultEMOName
     *
     * @return String
     */
    protected String getDefaultEMOName() {
        return null;
    }

    /**
     * Method getClientLocale
     *
     * @param pageInfo
     * @return Locale
     */
    protected Locale getClientLocale(final PageInfo pageInfo) {
        return NLSUtil.getClientLocale(pageInfo.getServletRequest());
    }

    /**
     * Method getUIXDataSource
     *
     * @param pageInfo
     * @return UIXDataSource
     */
    protected UIXDataSource getUIXDataSource(final PageInfo pageInfo) {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entered getUIXDataSource()");
        }

        UIXDataSource uixDataSouce = null;

        final String source = pageInfo.getServletRequest().getParameter("source");

        try {
            // Only two source names map to a table: userList is built through the olsoid Util
            // helper, and REALM_TABLE_LIST comes from the session and is also put on the request
            // so the page can render it. Other names give null, and callers check source for null
            // or empty before calling.
            if (source.equals("userList")) {
                uixDataSouce = oracle.sysman.db.adm.sec.olsoid.Util.getUIXDataSource(pageInfo, "userList", null, false);
            } else if (source.equals("REALM_TABLE_LIST")) {
                uixDataSouce = (UIXDataSource) getCachedObject(pageInfo, "REALM_TABLE_LIST");
                pageInfo.getServletRequest().setAttribute("REALM_TABLE_LIST", uixDataSouce);
            }
        } catch (final EntDBSecException e) {
            // A failure to build the user list is shown as an error and null is returned.
            handleException(pageInfo, e);
        }

        if (s_log.isDebugEnabled()) {
            s_log.debug("Exiting getUIXDataSource()");
        }

        return uixDataSouce;
    }

    /**
     * Method onGoto
     *
     * @param pageInfo
     * @return String
     */
    protected String onGoto(final PageInfo pageInfo) throws ServletException, IOException {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entered onGoto");
        }

        final HttpServletRequest request = pageInfo.getServletRequest();

        // As in onSort, the form is applied first so pending edits are handled before the page
        // changes; the return value is ignored.
        onSubmitForm(pageInfo);

        handleGoto(pageInfo);

        if (s_log.isDebugEnabled()) {
            s_log.debug("Exiting onGoto");
        }

        return request.getParameter("pageName");
    }

    /**
     * Method handleGoto
     *
     * @param pageInfo
     */
    protected void handleGoto(final PageInfo pageInfo) throws ServletException, IOException {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entered handleGoto");
        }

        final HttpServletRequest request = pageInfo.getServletRequest();

        try {
            String source = request.getParameter("source");

            if (s_log.isDebugEnabled()) {
                s_log.debug("Source: " + source);
            }

            // Get value from request
            if (EMServletUtil.isEm2goApp(request)) {
                source = Em2goUtil.getParameterFromRequest(request, "source");
            }

            if ((source != null) && !source.equals("")) {
                final UIXDataSource uiDS = getUIXDataSource(pageInfo);

                if (uiDS != null) {
                    String value = request.getParameter("value");

                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Value: " + value);
                    }

                    // Multiple-selection tables are flagged by the mulitipleselectionUIDS request
                    // attribute and name their data set through uixDSName; their checked rows are
                    // stored on the data source before it moves to another page.
                    if (request.getAttribute("mulitipleselectionUIDS") != null && !((String) request.getAttribute(
                            "mulitipleselectionUIDS")).trim().equals("")) {
                        String datasourceName = (String) request.getAttribute("uixDSName");

                        if (datasourceName != null && !datasourceName.trim().equals("")) {
                            final ServletRequestDataSet dset = new ServletRequestDataSet(request, datasourceName.trim());
                            final int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);

                            final Vector data = new Vector();

                            // For example with start index 11 and selected index 2, getDataAt
                            // reads row 11 - 1 + 2 = 12 in column 0.
                            for (int i = 0; i < selIndices.length; i++) {
                                // Convert the "selected" index to real index - i.e remove
                                // the start position which is being used to create the
                                // UIDS
                                data.addElement((String) uiDS.getDataAt(uiDS.getStartIndex() - 1 + selIndices[i], 0));
                            }

                            // The selection is saved before setStartIndex moves the window,
                            // because the shift above uses the old start index.
                            uiDS.setSelected(selIndices);
                            uiDS.setSelectedItems(data);

                            if (value != null && value.length() > 0) {// Indicates the first row number of the clicked page
                                uiDS.setStartIndex(Integer.parseInt(value));
                            } else {
                                uiDS.setStartIndex(1);
                            }
                        }// end if
                    } // end if (request.getAttribute("mulitipleselectionUIDS") != null)
                    else {
                        // If multiple selection support is not used then the start index for the next page
                        // is taken from the "value" field, or the first page is shown.
                        if (value != null && value.length() > 0) {// Indicates the first row number of the clicked page
                            uiDS.setStartIndex(Integer.parseInt(value));
                        } else {
                            uiDS.setStartIndex(1);
                        }
                    }
                }
            }
        } catch (final Exception e) {
            // Any failure, such as a non-numeric value, is logged and rethrown as
            // ServletException, unlike handleSort, which shows its failures on the page.
            logException(e);
            throw new ServletException(e.toString());
        }

        if (s_log.isDebugEnabled()) {
            s_log.debug("Exiting handleGoto()");
        }
    }

    /**
     * Applies the values of the submitted form; subclasses override onSubmitForm(pageInfo, checkboxNames).
     *
     * @param pageInfo
     * @return Hashtable the validation errors, or null
     */
    protected Hashtable onSubmitForm(final PageInfo pageInfo) {
        // Shorthand used by onSort and onGoto; it passes null checkbox names to the overridable
        // form.
        return onSubmitForm(pageInfo, null);
    }

    /**
     * Applies the values of the submitted form and returns the validation errors; this implementation does nothing and
     * returns null.
     *
     * @param pageInfo      page information
     * @param checkboxNames names of the checkboxes on the form
     * @return Hashtable
     */
    protected Hashtable onSubmitForm(final PageInfo pageInfo, final Vector checkboxNames) {
        return null;
    }

    /**
     * logException(t) writes the stack trace of t to the logger as an error.
     *
     * @param t - the Throwable to be logged
     */
    protected static final void logException(final Throwable t) {
        if (t != null) {
            // The stack trace is rendered into a string so it reaches the log as one error entry
            // rather than standard error.
            final StringWriter stack = new StringWriter(1000);
            t.printStackTrace(new PrintWriter(stack));

            if (s_log != null && stack != null) {
                s_log.error(stack.toString());
            }
        }
    }

    /**
     * Get the window title to be displayed on the pages, formatted with the OID host.
     *
     * @param pageInfo
     * @return
     */
    protected String getWindowTitleText(final PageInfo pageInfo) {
        final HttpServletRequest request = pageInfo.getServletRequest();
        // The OEM pattern from the StreamsMsg bundle is formatted with the OID host as argument 0;
        // it needs a cached connection, which the login pages that call it have.
        final OIDConnection oidConn = (OIDConnection) getCachedObject(pageInfo, "oidConnection");

        final ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
        final MessageFormat msgFmt = new MessageFormat(rb.getString("OEM"));

        final Object[] args = new Object[]{ oidConn.getHost() };
        return msgFmt.format(args);
    }

    /**
     * Method getNavigatorPath
     *
     * @param pageInfo
     * @return Link[]
     */
    public Link[] getNavigatorPath(final PageInfo pageInfo) {
        if (s_log.isDebugEnabled()) {
            s_log.debug("PolicyController : getNavigatorPath : IN");
        }

        final HttpServletRequest request = pageInfo.getServletRequest();
        String fileName = pageInfo.getFileName();
        Vector links = new Vector();
        // Only target links are added, through DBObjectLinkFactory with the argument 3, and the
        // vector is copied into an array of the same size.
        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 3);

        final Link[] path = new Link[links.size()];
        links.copyInto(path);

        if (s_log.isDebugEnabled()) {
            s_log.debug("PolicyController : getNavigatorPath : OUT");
        }

        return path;
    }

    /**
     * Like getLOVDestUrl but rooted at getControllerUrl, so a subclass that overrides the
     * controller path gets event URLs for its own servlet; for example event load under context
     * /em builds on /em/console/database/EntDBSec with event=load.
     */
    protected String getUrl(final PageInfo pageInfo, final String sEventName) {
        final HttpServletRequest oRequest = pageInfo.getServletRequest();
        String oLOVDest = new String();
        final Hashtable oProps = new Hashtable();
        oProps.put("event", sEventName);
        oLOVDest = URLUtil.getURL(oRequest.getContextPath() + getControllerUrl(), oProps);

        return oLOVDest;
    }

    /**
     * Context-relative path of the controller servlet; getUrl uses it, while the getLOVDestUrl
     * calls in this class pass the same path literally.
     */
    protected String getControllerUrl() {
        return "/console/database/EntDBSec";
    }

    /**
     * Resolves the help topic that setHelpTopic hands to the help framework; the value comes from
     * the overridable getHelpTopic.
     */
    private String _getHelpTopic(final PageInfo pageInfo) {
        String helpTopic = null;

        final HttpServletRequest request = pageInfo.getServletRequest();
        final HttpSession session = request.getSession(true);
        String pageName = (String) getCachedObject(pageInfo, "pageName");

        if (pageName == null) {
            pageName = (String) session.getAttribute("pageName");
        }

        if (helpTopic == null) {
            helpTopic = getHelpTopic(pageInfo);
        }

        return helpTopic;
    }

    /**
     * Method getHelpTopic
     *
     * @param pageInfo
     * @return String
     */
    protected String getHelpTopic(final PageInfo pageInfo) {
        String pageName = null;
        pageName = pageInfo.getFileName();

        String helpTopic = null;

        // The OID login help topic is used for the two login pages and when no file name is set;
        // other pages get null unless a subclass overrides this method.
        if (pageName == null || pageName.equals("/database/security/common/dbLogin") || pageName.equals(
                "/database/security/common/dbLoggedIn")) {
            helpTopic = "oemsecurity_cs_oid_login";
        }

        return helpTopic;
    }

    protected void setHelpTopic(final PageInfo pageInfo) {
        final String helpTopic = _getHelpTopic(pageInfo);
        // A null topic is passed on as is for pages that have none.
        Help.setHelpTopic(pageInfo.getServletRequest(), helpTopic);
    }

}
