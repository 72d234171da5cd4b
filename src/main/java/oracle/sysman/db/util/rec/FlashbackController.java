/*
 * Runs the server side of a multi-page flashback wizard and its recycle-bin screens. onEvent
 * dispatches named request events, first the global ones and then by the current page index, while
 * onNext, handlePrev, handleGoto and handleSort override the inherited wizard navigation. Wizard
 * state lives in one FlashbackBean, fetched or created through getBean, and in the data source and
 * tree-grid objects that bean hands out, each kept under a fixed key in a two-level cache: the
 * per-class RootController store, then the HTTP session. Navigation sets a page index and returns
 * the matching DBJobParams.pageNames entry, and user feedback reaches the page through the
 * messageType and msgBox request attributes. Most handlers first call onSubmitForm so that posted
 * form values are in the bean before they validate or act on them.
 */
package oracle.sysman.db.util.rec;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.rec.ftb.FlashbackBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectsDataSource;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.rec.ftb.DependenciesHGrid;
import oracle.sysman.emo.util.rec.ftb.InternalErrorException;
import oracle.sysman.emo.util.rec.ftb.InvalidTableNameException;
import oracle.sysman.emo.util.rec.ftb.MatchedRowsDataSource;
import oracle.sysman.emo.util.rec.ftb.RecycleBinHGrid;
import oracle.sysman.emo.util.rec.ftb.RowChangesDataSource;
import oracle.sysman.emo.util.rec.ftb.RowVersionsDataSource;
import oracle.sysman.emo.util.rec.ftb.SelectColsDataSource;
import oracle.sysman.emo.util.rec.ftb.SelectTablesDataSource;
import oracle.sysman.emo.util.rec.ftb.TabColumn;
import oracle.sysman.emo.util.rec.ftb.TableObj;
import oracle.sysman.emo.util.rec.ftb.TxnInfoDataSource;
import oracle.sysman.emo.util.rec.ftb.UndropRenameDataSource;

import org.apache.log4j.Category;

/**
 * Extends the generic job wizard controller and overrides its bean, cache, navigation and
 * cancel-URL hooks. Because setCachedObject, getCachedObject and removeCachedObject are
 * overridden, every inherited call that caches objects also goes through the two-level store
 * defined at the end of the class.
 */
public class FlashbackController extends DBJobController {
    /**
     * Log4j category used by setEnableRowMoveLink to record a missing table list or an invalid
     * table name, since that method reports problems through its return value rather than by
     * throwing.
     */
    private static final Category m_logger = Category.getInstance("em.util.rec");

    private static final int MAX_COLUMN_COUNT = 2;
    /**
     * Request attribute names under which setRequestAttributes publishes the recovery and common
     * message bundles, wrapped as BundleDataObject so the page templates can look up localized
     * strings by key.
     */
    private static final String DEFAULT_BUNDLE_NAME = "recoveryBundle";
    private static final String COMMON_BUNDLE_NAME = "commonBundle";
    /**
     * Fixed keys for objects kept across requests. Each is a cache key, and the data source and
     * grid keys are also the request attribute names their getters publish under.
     * resetFlashbackBeans removes every one of these keys, so a key added here should also be
     * added there.
     */
    public static final String DEFAULT_BEAN_NAME = "defaultBean";
    public static final String FLASHBACK_BEAN_NAME = "flashbackBean";
    public static final String DEPENDENCIES_BEAN = "dependBean";
    public static final String MATCHED_ROWS_DATASOURCE_BEAN = "matchedRowsDataSourceBean";
    public static final String ROW_VERSIONS_DATASOURCE_BEAN = "rowVersionsDataSourceBean";
    public static final String TXN_INFO_DATASOURCE_BEAN = "txnInfoDataSourceBean";
    public static final String SELECT_COLS_DATASOURCE_BEAN = "selectColsDataSourceBean";
    public static final String SELECT_TABLES_DATASOURCE_BEAN = "selectTablesDataSourceBean";
    public static final String ROW_CHANGES_DATASOURCE_BEAN = "rowChangesDataSourceBean";
    public static final String UNDROP_RENAME_DATASOURCE_BEAN =
            "undropRenameDataSourceBean";
    public static final String RECYCLE_BIN_BEAN = "recycleBinBean";

    /**
     * Records where the user came from so cancel and breadcrumb links can return there. The
     * cancelURL request parameter passes through isLocalURL first, and a value that fails is
     * replaced by null before it is stored in the bean.
     */
    private void saveTableListURL(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        FlashbackBean bean = (FlashbackBean) getBean(pageInfo);

        if (bean != null) {
            String url = request.getParameter("cancelURL");

            if (!isLocalURL(url, request)) {
                url = null;
            }

            // The stored form depends on the launch flag: when the wizard was opened from the
            // tables list page the URL is kept as given, because getCancelURL redirects to it
            // directly; otherwise it is encoded with URLUtil.encode, the form getNavigatorPath
            // also produces for its breadcrumb.
            if (!bean.isLaunchFromTablesListPage()) {
                url = URLUtil.encode(url);
            }

            bean.setTableListURL(url);
        }
    }

    private static boolean isLocalURL(String url, HttpServletRequest request) {
        if (url == null) {
            return true;
        }
        String u = url.trim();
        for (int i = 0; i < u.length(); i++) {
            // Any control character below 0x20, or DEL (0x7f), rejects the whole value before any
            // further parsing is tried.
            if (u.charAt(i) < 0x20 || u.charAt(i) == 0x7f) {
                return false;
            }
        }
        // A leading "//" or a backslash form is a network-path reference rather than a path on
        // this server, so it is rejected even though it has no scheme.
        if (u.startsWith("//") || u.startsWith("\\") || u.startsWith("/\\")) {
            return false;
        }
        // A colon only marks a scheme when it appears before the first '/', '?' or '#'. The loop
        // finds that boundary, and end stays at the string length when none of those characters
        // occurs.
        int colon = u.indexOf(':');
        int end = u.length();
        for (int i = 0; i < u.length(); i++) {
            char c = u.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                end = i;
                break;
            }
        }
        // No colon, or a colon after the boundary, means there is no scheme and the value is
        // relative. Example: for "page?a=b:c" the colon is at 8 and end is at 4 (the '?'), so it
        // returns true without building a URI.
        if (colon < 0 || colon > end) {
            return true;
        }
        // With a scheme present the value is parsed with java.net.URI; a syntax error rejects it,
        // and a URI without a host, such as one using an opaque form, fails the host check.
        try {
            java.net.URI uri = new java.net.URI(u);
            String scheme = uri.getScheme();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) &&
                   uri.getHost() != null &&
                   uri.getHost().equalsIgnoreCase(request.getServerName());
        } catch (java.net.URISyntaxException e) {
            return false;
        }
    }

    /**
     * Stores the plural_name request parameter in the bean so getNavigatorPath can later label the
     * breadcrumb link back to the table list. Nothing is stored when getBean returns null.
     */
    private void saveTableListPluralName(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        FlashbackBean bean = (FlashbackBean) getBean(pageInfo);

        if (bean != null) {
            bean.setTableListPluralName(request.getParameter("plural_name"));
        }
    }

    @Override
    protected Object getSourceObject(PageInfo pageInfo, String source)
            throws IntrospectionException, InvocationTargetException,
            IllegalAccessException {
        Object bean = null;

        // Maps the source parameter of a table navigation request to the UI data source behind
        // that table. Both "selectTableUIDataSource" and "selectTablesUIDataSource" resolve to the
        // same object. An unknown name yields null, which handleGoto answers by returning a null
        // page, and fetching a data source through its getter also creates and caches it on first
        // use.
        if (source.equals("schemaUIDataSource")) {
            bean = ((FlashbackBean) getBean(pageInfo)).getSchemaUIDataSource();
        } else if (source.equals("selectTableUIDataSource")) {
            bean =
                    ((SelectTablesDataSource) getSelectTablesDataSourceBean(pageInfo)).getSelectTablesUIDataSource();
        } else if (source.equals("selectTablesUIDataSource")) {
            bean =
                    ((SelectTablesDataSource) getSelectTablesDataSourceBean(pageInfo)).getSelectTablesUIDataSource();
        } else if (source.equals("matchedRowsUIDataSource")) {
            bean =
                    ((MatchedRowsDataSource) getMatchedRowsDataSourceBean(pageInfo)).getMatchedRowsUIDataSource();
        } else if (source.equals("rowVersionsUIDataSource")) {
            bean =
                    ((RowVersionsDataSource) getRowVersionsDataSourceBean(pageInfo)).getRowVersionsUIDataSource();
        } else if (source.equals("txnInfoUIDataSource")) {
            bean =
                    ((TxnInfoDataSource) getTxnInfoDataSourceBean(pageInfo)).getTxnInfoUIDataSource();
        } else if (source.equals("selectColsUIDataSource")) {
            bean =
                    ((SelectColsDataSource) getSelectColsDataSourceBean(pageInfo)).getSelectColsUIDataSource();
        } else if (source.equals("rowChangesUIDataSource")) {
            bean =
                    ((RowChangesDataSource) getRowChangesDataSourceBean(pageInfo)).getRowChangesUIDataSource();
        } else if (source.equals("undropRenameUIDataSource")) {
            bean =
                    ((UndropRenameDataSource) getUndropRenameDataSourceBean(pageInfo)).getUndropRenameUIDataSource();
        }

        return bean;
    }

    /**
     * Drops the flashback bean and every derived data source and grid from the cache, so the next
     * getBean or getter call builds fresh ones from the database connection.
     */
    public void resetFlashbackBeans(PageInfo pageInfo) {
        // The inherited page sequence and previous-page history are cleared only when a flashback
        // bean was cached, so a first visit with nothing cached leaves the inherited navigation
        // state as it is.
        if (getCachedObject(pageInfo, FLASHBACK_BEAN_NAME) != null) {
            resetPageSequence(pageInfo);
            clearPrevPageIndices(pageInfo);
        }

        removeCachedObject(pageInfo, DEFAULT_BEAN_NAME);
        removeCachedObject(pageInfo, FLASHBACK_BEAN_NAME);
        removeCachedObject(pageInfo, DEPENDENCIES_BEAN);
        removeCachedObject(pageInfo, MATCHED_ROWS_DATASOURCE_BEAN);
        removeCachedObject(pageInfo, ROW_VERSIONS_DATASOURCE_BEAN);
        removeCachedObject(pageInfo, TXN_INFO_DATASOURCE_BEAN);
        removeCachedObject(pageInfo, SELECT_COLS_DATASOURCE_BEAN);
        removeCachedObject(pageInfo, SELECT_TABLES_DATASOURCE_BEAN);
        removeCachedObject(pageInfo, ROW_CHANGES_DATASOURCE_BEAN);
        removeCachedObject(pageInfo, RECYCLE_BIN_BEAN);
        removeCachedObject(pageInfo, UNDROP_RENAME_DATASOURCE_BEAN);
    }

    /**
     * Returns the FlashbackBean for this session, creating it on first use or after a reset. The
     * session is created first because the session half of getCachedObject reads it with
     * getSession(false).
     */
    @Override
    protected Object getBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        // The bean may sit under the default key, where request attributes and the inherited code
        // expect it, or under the flashback key; the second is consulted only when the first does
        // not hold a FlashbackBean.
        Object bean = getCachedObject(pageInfo, DEFAULT_BEAN_NAME);

        if (!(bean instanceof FlashbackBean)) {
            bean = getCachedObject(pageInfo, FLASHBACK_BEAN_NAME);
        }

        // A new bean gets the client locale before initMessageBundle, so its messages load in the
        // user's language, and is then given the connection and credentials by initializeBean.
        if (bean == null || !(bean instanceof FlashbackBean)) {
            FlashbackBean obj = new FlashbackBean();
            obj.setLocale(NLSUtil.getClientLocale(request));
            obj.initMessageBundle();

            // A recoverSpfile parameter marks the database as closed and restricts the operation
            // to restore_only before anything else reads those settings.
            if (request.getParameter("recoverSpfile") != null) {
                obj.setDbStatus("CLOSED");
                obj.setOperationType("restore_only");
            }

            initializeBean(obj, pageInfo);
            bean = obj;
            // The reset must run before the new bean is stored: resetFlashbackBeans removes the
            // flashback key among others, so caching first would make the next call create yet
            // another bean. Any data sources built for the previous bean are discarded here as
            // well.
            resetFlashbackBeans(pageInfo);
            setBean(pageInfo, bean);
            setCachedObject(pageInfo, FLASHBACK_BEAN_NAME, bean);
        }

        return bean;
    }

    /**
     * Copies the connection, the target and type request parameters, and the login username,
     * password and role into the bean. A missing role defaults to "sysdba", so the bean always has
     * a role to connect with.
     */
    @Override
    protected void initializeBean(DBJobObject bean, PageInfo pageInfo) {
        EMConnection con = getEMConnection(pageInfo);
        String targetName = pageInfo.getServletRequest().getParameter("target");
        String targetType = pageInfo.getServletRequest().getParameter("type");
        String dbUserName = DBLoginUtil.getUsername(pageInfo);
        String dbPassword = DBLoginUtil.getPassword(pageInfo);
        String role = DBLoginUtil.getRole(pageInfo);
        if (role == null) 
            role="sysdba";
        bean.initialize(con, null, targetName, targetType);
        bean.setTargetUserName(dbUserName);
        bean.setTargetPassword(dbPassword);
        bean.setTargetRole(role);
    }

    /**
     * Prepares request attributes before a page renders: both message bundles, the bean under
     * DEFAULT_BEAN_NAME, and, depending on the current page index, the data sources or tree grids
     * the page will read. Each getter publishes its object as a request attribute as a side
     * effect, which is why return values are ignored here.
     */
    @Override
    protected void setRequestAttributes(PageInfo pageInfo) {
        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        request.setAttribute(DEFAULT_BUNDLE_NAME,
                             new BundleDataObject(NLSUtil.getBundle(RecoveryMsg.class.getName(),
                                                                    request)));
        request.setAttribute(COMMON_BUNDLE_NAME,
                             new BundleDataObject(NLSUtil.getBundle(CommonMsg.class.getName(),
                                                                    request)));

        // Ensures a session exists before getBean and the data source getters read the session
        // half of the cache.
        request.getSession(true);

        request.setAttribute(DEFAULT_BEAN_NAME, getBean(pageInfo));

        int pageNameIdx = getPageNameIndex(pageInfo);

        if (pageNameIdx == 74) {
            getMatchedRowsDataSourceBean(pageInfo);
            getSelectTablesDataSourceBean(pageInfo);
        } else if (pageNameIdx == 76) {
            getRowVersionsDataSourceBean(pageInfo);
        } else if (pageNameIdx == 77) {
            getTxnInfoDataSourceBean(pageInfo);
        } else if (pageNameIdx == 75) {
            getSelectColsDataSourceBean(pageInfo);
        } else if (pageNameIdx == 80) {
            getSelectColsDataSourceBean(pageInfo);
        } else if (pageNameIdx == 81) {
            getSelectTablesDataSourceBean(pageInfo);
        } else if (pageNameIdx == 91) {
            getRowChangesDataSourceBean(pageInfo);
        } else if (pageNameIdx == 95) {
            getUndropRenameDataSourceBean(pageInfo);
        } else if (pageNameIdx == 85 ||
                   pageNameIdx == 84 ||
                   pageNameIdx == 93 ||
                   pageNameIdx == 94) {
            // Pages 84, 85, 93 and 94 show tree grids and need an HGrid data proxy. A proxy
            // already set on this request, such as one onHGridEvent built from the expand or focus
            // state, is kept; otherwise a default one without breadcrumbs is created.
            if (request.getAttribute("proxy") == null) {
                HGridDataProxy proxy = new ClientStateHGridDataProxy();
                ((ClientStateHGridDataProxy) proxy).setBreadCrumbsEnabled(false);
                request.setAttribute("proxy", proxy);
            }

            // The dependency grid is prepared for 84 and 85. For 93 and 94 the same recycle-bin
            // grid is reused, and only its purge-disabled flag differs: purge is allowed on 93 and
            // disabled on 94.
            if ((pageNameIdx == 84) ||
                (pageNameIdx == 85)) {
                getDependenciesHGrid(pageInfo);
            } else if (pageNameIdx == 93) {
                RecycleBinHGrid grid =
                    (RecycleBinHGrid) getRecycleBinHGrid(pageInfo);
                grid.setPurgeDisabled(false);

            } else if (pageNameIdx == 94) {
                RecycleBinHGrid grid = (RecycleBinHGrid) getRecycleBinHGrid(pageInfo);
                grid.setPurgeDisabled(true);
            }
        }
    }

    /**
     * Runs the wizard's final operation through FlashbackBean.submit and chooses the next page.
     * Errors keep the user on the current page; success shows the confirmation page and, unless
     * the flow began in the recycle bin, clears the wizard state.
     */
    protected String onSubmit(PageInfo pageInfo) {
        onSubmitForm(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        // submit returns a table of error messages, empty on success. An exception from submit is
        // added under the localized error title, using toString when the exception has no message.
        FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
        Hashtable errors = new Hashtable();
        
        try {
            errors = obj.submit();
        } catch (Exception e) {
            if (e != null) {
                ResourceBundle recoveryBundle =
                    NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
                errors.put(recoveryBundle.getString("ERROR_TITLE"),
                           e.getMessage() != null ? e.getMessage() : e.toString());
            }
        }

        int pageNameIndex = getPageNameIndex(pageInfo);

        // A negative page index means no wizard page is active, so the method returns null before
        // reporting anything, errors included.
        if (pageNameIndex < 0) {
            return null;
        }

        // On errors the detailed table is shown beneath the generic BASIC_ERROR_MSG and the same
        // page is returned so the user can correct the input.
        if (errors != null && errors.size() > 0) {
            ResourceBundle recoveryBundle =
                NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
            setError(recoveryBundle.getString("BASIC_ERROR_MSG"), pageInfo,
                     errors);
            setHelpTopic(pageInfo);
            return DBJobParams.pageNames[pageNameIndex];
        }

        // The confirmation page is built before the reset below, because it reads the confirmation
        // messages and the cancel URL from the bean, and getCancelURL depends on the launch flags
        // that are cleared next.
        String confirmationPage =
            displayConfirmationPage(pageInfo, DBJobParams.pageNames[pageNameIndex]);

        // A flow started from the recycle bin keeps its bean so the user can return to the recycle
        // bin with the same settings. Otherwise both launch flags are cleared and resetBean drops
        // all cached wizard objects, so a later visit starts fresh.
        if (!obj.isLaunchFromRecycleBin()) {
            obj.setLaunchFromTablesListPage(false);
            obj.setLaunchFromRecycleBin(false);
            resetBean(pageInfo);
            removeCachedObject(pageInfo, "pageNameIndex");
        }

        return confirmationPage;
    }

    /**
     * Fills the request for the confirmation page: the main message, an optional dependent-table
     * message, a "no" link back to the page just left, and a "yes" link to the cancel target.
     * prevPage is cached so a later backToPrevPage event can return to the page that was
     * submitted.
     */
    protected String displayConfirmationPage(PageInfo pageInfo,
                                             String prevPage) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);

        Hashtable hashtable = new Hashtable();
        FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
        ResourceBundle recoveryBundle =
            NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
        hashtable.put("titleText", recoveryBundle.getString("CONFIRMATION"));
        hashtable.put("mainText", obj.getConfirmationMsg());
        request.setAttribute("msgTable", hashtable);

        // The dependent-table message is optional; when the bean has none, depMsgTable is not set
        // and the page shows only the main message.
        String depTableStr = obj.getFlashbackDependentTableConfirmMsg();
        if (depTableStr != null) {
            Hashtable hash = new Hashtable();
            hash.put("depMsgText",
                     obj.getFlashbackDependentTableConfirmMsg());
            request.setAttribute("depMsgTable", hash);
        }


        setCachedObject(pageInfo, "prevPage", prevPage);

        // The back URL carries only the event name, so the target and type parameters are appended
        // from the current request to keep the link on the same database target.
        String noURL = getBackURL(pageInfo);
        request.setAttribute("noURL",
                             ParamUtil.appendParams(noURL, "target,type",
                                                    request));

        // "Yes" leads to the cancel target, which is the recycle bin, the table list, or the
        // inherited default, according to how the wizard was launched.
        String yesURL = getCancelURL(pageInfo);
        request.setAttribute("yesURL", yesURL);

        if ("flashback_table".equals(obj.getOperationType())) {
            Help.setHelpTopic(request,
                              "oembkup_cs_recovery_wizard_flashback_tables_review_page");
        } else {
            Help.setHelpTopic(request,
                              "oembkup_cs_recovery_wizard_flashback_dropped_tables_review_page");
        }

        return DBJobParams.pageNames[97];
    }

    /**
     * Delegates to the inherited next-page handling. A ServletException from it is reported on the
     * page instead of propagating: the root cause's message when there is one, otherwise the
     * exception's own message, and the user stays on the current page.
     */
    @Override
    protected String handleNext(PageInfo pageInfo) throws ServletException,
                                                          IOException {
        String newPage = null;

        try {
            newPage = super.handleNext(pageInfo);
        } catch (ServletException e) {
            if (e.getRootCause() == null) {
                e.printStackTrace();
                setError(e.getMessage(), pageInfo);
            } else {
                e.getRootCause().printStackTrace();
                setError(e.getRootCause().getMessage(), pageInfo);
            }

            // Staying means returning the name for the page index still in effect, since a failed
            // step does not move the index.
            newPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        }

        setHelpTopic(pageInfo);

        return newPage;
    }

    /**
     * Leaves the wizard by forwarding to the cancel target. For a flashback-table operation whose
     * advanced type is also flashback_table, an analysis already run is discarded first; a failed
     * discard is ignored so cancel always proceeds.
     */
    @Override
    protected String onCancel(PageInfo pageInfo) {
        pageInfo.getServletRequest();
        FlashbackBean obj = (FlashbackBean) getBean(pageInfo);

        if ("flashback_table".equals(obj.getOperationType()) &&
            "flashback_table".equals(obj.getAdvanceOperationType())) {
            if (obj.hasAnalyzed()) {
                try {
                    obj.discard();
                } catch (InternalErrorException e) {
                }
            }
        }

        // The cancel URL is read before the reset below, because getCancelURL decides from the
        // bean's launch flags, which the reset clears.
        String cancelURL = getCancelURL(pageInfo);

        // As in onSubmit, the recycle-bin flow keeps its bean so returning to the recycle bin
        // keeps its state; other flows clear the flags and cached objects.
        if (!obj.isLaunchFromRecycleBin()) {
            obj.setLaunchFromTablesListPage(false);
            obj.setLaunchFromRecycleBin(false);
            resetBean(pageInfo);
            removeCachedObject(pageInfo, "pageNameIndex");
        }

        // The forward is stored on pageInfo and null is returned, so the inherited controller
        // follows the forward rather than rendering a named page.
        PageForward dbMntPage = new PageForward(cancelURL, true);
        setPageForward(pageInfo, dbMntPage);
        return null;
    }

    /**
     * Extends the inherited reset by removing tablespace and datafile data sources from both the
     * request and the cache, plus the schedule bean, and then every flashback object through
     * resetFlashbackBeans.
     */
    @Override
    protected void resetBean(PageInfo pageInfo) {
        super.resetBean(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        request.removeAttribute("tablespacesDataSourceBean");
        removeCachedObject(pageInfo, "tablespacesDataSourceBean");
        request.removeAttribute("datafilesDataSourceBean");
        removeCachedObject(pageInfo, "datafilesDataSourceBean");
        request.removeAttribute("bmrTablespacesDataSource");
        removeCachedObject(pageInfo, "bmrTablespacesDataSource");
        request.removeAttribute("bmrDatafilesDataSource");
        removeCachedObject(pageInfo, "bmrDatafilesDataSource");

        request.removeAttribute("scheduleBean");
        // The schedule bean is removed from the request under "scheduleBean" but from the cache
        // under the name getScheduleBeanName returns, because the two stores use different names
        // for it.
        removeCachedObject(pageInfo, getScheduleBeanName());
        resetFlashbackBeans(pageInfo);
    }

    @Override
    protected String getScheduleBeanName() {
        return "RecoveryscheduleBean";
    }

    /**
     * Records the object type chosen on the form in the bean and returns to the object-selection
     * page at index 41, after onSubmitForm has saved the other posted values.
     */
    protected String onSwitchObject(PageInfo pageInfo) {
        onSubmitForm(pageInfo);

        FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String objectType = request.getParameter("objectType");
        obj.setObjectType(objectType);
        return DBJobParams.pageNames[41];
    }

    /**
     * Restarts at the general recovery wizard: the page history is cleared when a flashback bean
     * is cached, the database operation type is set from the archive-log mode, and the user is
     * forwarded to the recovery start URL with target and type appended.
     */
    protected String onRestart(PageInfo pageInfo) {
        onSubmitForm(pageInfo);

        if (getCachedObject(pageInfo, FLASHBACK_BEAN_NAME) != null) {
            resetPageSequence(pageInfo);
            clearPrevPageIndices(pageInfo);
        }

        FlashbackBean obj = (FlashbackBean) getBean(pageInfo);

        // "ARCHIVELOG" mode allows restore_recover; any other mode value allows only restore_only.
        if (obj.getAlMode().equals("ARCHIVELOG")) {
            obj.setDBOperationType("restore_recover");
        } else {
            obj.setDBOperationType("restore_only");
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        String url = request.getContextPath() + "/console/database/rec/recovery?event=start";

        PageForward pf =
            new PageForward(ParamUtil.appendParams(url, "target,type",
                                                   request), true);
        setPageForward(pageInfo, pf);
        return DBJobParams.pageNames[71];
    }

    /**
     * Goes back one page through the inherited logic, except that leaving page 87 with an analysis
     * done discards that analysis first.
     */
    @Override
    protected String handlePrev(PageInfo pageInfo) throws ServletException,
                                                          IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
        int currPageNameIdx = getPageNameIndex(pageInfo);

        // Leaving the review page discards any analysis already done.
        if (currPageNameIdx == 87 &&
            obj.hasAnalyzed()) {
            // A discard failure stops the back navigation: the message is shown under
            // BASIC_ERROR_MSG and the current page is returned, so the analysis state and page
            // stay consistent.
            try {
                obj.discard();
            } catch (InternalErrorException e) {
                Hashtable errors = new Hashtable();
                ResourceBundle recoveryBundle =
                    NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
                errors.put(recoveryBundle.getString("BASIC_ERROR_MSG"),
                           e.getMessage());
                request.setAttribute("messageType", "error");
                request.setAttribute("msgBox", errors);
                setHelpTopic(pageInfo);
                return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
            }
        }

        // The help topic is set after the inherited handler because that handler changes the
        // current page index that setHelpTopic reads.
        String prevPage = super.handlePrev(pageInfo);
        setHelpTopic(pageInfo);
        return prevPage;
    }

    /**
     * Validates the current page and returns the index of the next page. When validation fails or
     * an exception is caught, the input index is returned so the user stays put. Some branches
     * skip pages and call jumpToNextNStep with the number of steps skipped, presumably so the
     * inherited step indicator keeps pace with the jump.
     */
    @Override
    protected int onNext(PageInfo pageInfo,
                         int pageNameIdx) throws ServletException,
                                                 IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
        int newPage = pageNameIdx;
        Hashtable errors = new Hashtable();

        try {
            // On 73, a known SCN skips straight to 78 with a jump of 2. Only the status
            // "unknown_scn" goes to 74 so the user can look for the point in time through row
            // history.
            if (pageNameIdx == 73) {
                onSubmitForm(pageInfo);
                obj.validateSCNTimePage(errors);

                if (errors.isEmpty()) {
                    obj.syncSCNAndTimestamp();

                    String scnStatus = obj.getScnStatus();
                    obj.getScnOrTime();

                    if (!scnStatus.equals("unknown_scn")) {
                        jumpToNextNStep(pageInfo, 2);
                        newPage = 78;
                    } else {
                        newPage = 74;
                    }
                }

            } else if (pageNameIdx == 74) {
                // On 74, after the row-history filter validates, the row-versions data source is
                // loaded here so index 76 can show it at once.
                onSubmitForm(pageInfo);
                obj.validateEvaluateRowsPage(errors);

                if (errors.isEmpty()) {
                    populateRowVersionsDataSourceBean(pageInfo);
                    newPage = 76;
                }
            } else if (pageNameIdx == 76) {
                // On 76 the chosen version sets the SCN and timestamp. A flashback_txn choice
                // jumps 3 steps to 88; any other choice adds the evaluated table to the tables to
                // flash back and goes to 78.
                onSubmitForm(pageInfo);
                obj.validateChoosePage(errors);

                if (errors.isEmpty()) {
                    obj.syncSCNAndTimestamp();

                    String advOp = obj.getAdvanceOperationType();

                    if (advOp.equals("flashback_txn")) {
                        jumpToNextNStep(pageInfo, 3);
                        newPage = 88;
                    } else {
                        obj.addFlashbackTables(obj.getEvaluateTable());
                        newPage = 78;
                    }
                }
            } else if (pageNameIdx == 78) {

                // On 78 the dependency check runs only if the table list validated, since
                // hasDependencies adds its own errors to the same table.
                onSubmitForm(pageInfo);
                obj.validateFlashbackTablesPage(errors);

                boolean hasDependencies = false;

                // Dependencies lead to the dependency options at 83; without them the user skips 2
                // steps to the review at 87.
                if (errors.isEmpty()) {
                    hasDependencies = obj.hasDependencies(errors);
                }

                if (errors.isEmpty()) {
                    if (hasDependencies) {
                        newPage = 83;
                    } else {
                        jumpToNextNStep(pageInfo, 2);
                        newPage = 87;
                    }
                }

                // Runs on every pass through 78, even when validation failed. It may add a
                // row-movement error, which makes the final check below keep the user on 78 even
                // after newPage was set to 83 or 87.
                setEnableRowMoveLink(pageInfo, errors);
            } else if (pageNameIdx == 83) {
                // On 83 the customize option opens the dependency tree at 85 with its root reset
                // so it reflects the current tables; otherwise the user skips one step to 87.
                if (obj.isCustomize()) {
                    DependenciesHGrid hGrid =
                        (DependenciesHGrid) getDependenciesHGrid(pageInfo);
                    hGrid.resetRootNode();
                    newPage = 85;
                } else {
                    jumpToNextNStep(pageInfo, 1);
                    newPage = 87;
                }
            } else if (pageNameIdx == 85) {
                onSubmitForm(pageInfo);
                newPage = 87;
            } else if (pageNameIdx == 94) {
                // On 94 the chosen dropped objects are validated and the rename data source is
                // loaded before moving to 95, so that page can list them.
                onSubmitForm(pageInfo);
                obj.validateUndropObjSelectionPage(errors);

                if (errors.isEmpty()) {
                    populateUndropRenameDataSourceBean(pageInfo);
                    newPage = 95;
                }
            } else if (pageNameIdx == 95) {
                onSubmitForm(pageInfo);
                newPage = 96;
            }

            // The error table is published even when empty; the message box is only shown with
            // content once setError at the end adds a title and text.
            request.setAttribute("messageType", "error");
            request.setAttribute("msgBox", errors);
        } catch (InternalErrorException e) {
            ResourceBundle recoveryBundle =
                NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
            errors.put(recoveryBundle.getString("ERROR_TITLE"),
                       e.getMessage());
            request.setAttribute("messageType", "error");
            request.setAttribute("msgBox", errors);
        } catch (InvalidTableNameException e) {
            // A table name error is recorded in the error table like the other failures, so the
            // final check below still shows it and keeps the user on this page.
            ResourceBundle recoveryBundle =
                NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
            errors.put(recoveryBundle.getString("ERROR_TITLE"),
                       e.getMessage());
        } catch (SQLException e) {
            ResourceBundle recoveryBundle =
                NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
            errors.put(recoveryBundle.getString("ERROR_TITLE"),
                       e.getMessage());
            request.setAttribute("messageType", "error");
            request.setAttribute("msgBox", errors);
        } catch (Exception e) {
            ResourceBundle recoveryBundle =
                NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
            errors.put(recoveryBundle.getString("ERROR_TITLE"),
                       e.getMessage());
            request.setAttribute("messageType", "error");
            request.setAttribute("msgBox", errors);
        }
        

        // Any error, from validation or from an exception, shows the table beneath BASIC_ERROR_MSG
        // and overrides whatever next page was chosen.
        if (!errors.isEmpty()) {
            ResourceBundle recoveryBundle =
                NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
            setError(recoveryBundle.getString("BASIC_ERROR_MSG"), pageInfo,
                     errors);
            newPage = pageNameIdx;
        }

        return newPage;
    }

    /**
     * Fills the table-selection data source from the bean's current settings. Getting the data
     * source through its getter creates and caches it if needed before populate runs.
     */
    protected void populateSelectTablesDataSourceBean(PageInfo pageInfo) throws InternalErrorException,
                                                                                InvalidTableNameException,
                                                                                Exception {
        pageInfo.getServletRequest();
        SelectTablesDataSource ds =
            (SelectTablesDataSource) getSelectTablesDataSourceBean(pageInfo);
        FlashbackBean obj = (FlashbackBean) getBean(pageInfo);

        ds.populate(obj);
    }

    /**
     * Loads the dropped objects to be renamed into the undrop-rename data source, creating and
     * caching that data source first if needed.
     */
    protected void populateUndropRenameDataSourceBean(PageInfo pageInfo) throws Exception {
        pageInfo.getServletRequest();
        UndropRenameDataSource ds =
            (UndropRenameDataSource) getUndropRenameDataSourceBean(pageInfo);
        ds.populate();
    }

    /**
     * Reloads the column-selection data source, creating and caching it first if needed.
     */
    protected void populateSelectColsDataSourceBean(PageInfo pageInfo) throws InternalErrorException,
                                                                               InvalidTableNameException,
                                                                               Exception {
        pageInfo.getServletRequest();
        SelectColsDataSource ds =
            (SelectColsDataSource) getSelectColsDataSourceBean(pageInfo);
        ds.populate();
    }

    /**
     * Loads transaction details into the transaction data source, creating and caching it first if
     * needed.
     */
    protected void populateTxnInfoDataSourceBean(PageInfo pageInfo) throws InternalErrorException,
                                                                               InvalidTableNameException,
                                                                               Exception {
        pageInfo.getServletRequest();
        TxnInfoDataSource ds =
            (TxnInfoDataSource) getTxnInfoDataSourceBean(pageInfo);

        ds.populate();
    }

    /**
     * Reloads the row-changes data source shown while reviewing, creating and caching it first if
     * needed.
     */
    protected void populateRowChangesDataSourceBean(PageInfo pageInfo) throws InternalErrorException,
                                                                               InvalidTableNameException,
                                                                               Exception {
        pageInfo.getServletRequest();
        RowChangesDataSource ds =
            (RowChangesDataSource) getRowChangesDataSourceBean(pageInfo);

        ds.populate();
    }

    /**
     * Loads the row-versions data source for the evaluated table, creating and caching it first if
     * needed. SQL failures propagate to the caller, and onNext reports them on the page.
     */
    protected void populateRowVersionsDataSourceBean(PageInfo pageInfo) throws InternalErrorException,
                                                                                InvalidTableNameException,
                                                                                SQLException {
        pageInfo.getServletRequest();
        RowVersionsDataSource ds =
            (RowVersionsDataSource) getRowVersionsDataSourceBean(pageInfo);

        ds.populate();
    }

    /**
     * Reloads the matched-rows data source, creating and caching it first if needed.
     */
    protected void populateMatchedRowsDataSourceBean(PageInfo pageInfo) throws InternalErrorException,
                                                                                InvalidTableNameException,
                                                                                SQLException,
                                                                                Exception {
        FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
        pageInfo.getServletRequest();
        MatchedRowsDataSource ds =
            (MatchedRowsDataSource) getMatchedRowsDataSourceBean(pageInfo);

        ds.populate();
    }

    /**
     * Returns the row-versions data source. A cache hit is returned as is; on a miss it is taken
     * from the FlashbackBean and scrolled back to its first row. Either way it is published as a
     * request attribute and cached again, so the page finds it under the same constant used as the
     * cache key.
     */
    protected Object getRowVersionsDataSourceBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        Object bean =
            getCachedObject(pageInfo, ROW_VERSIONS_DATASOURCE_BEAN);
        RowVersionsDataSource ds = (RowVersionsDataSource) bean;

        // The row is reset only on first creation, so a user's paging position survives later
        // requests until resetFlashbackBeans drops the cached object.
        if (bean == null) {
            FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
            ds = obj.getRowVersionsDataSource();
            ds.getRowVersionsUIDataSource().setIndexOfFirstVisibleRow(0);
        }

        request.setAttribute(ROW_VERSIONS_DATASOURCE_BEAN, ds);
        setCachedObject(pageInfo, ROW_VERSIONS_DATASOURCE_BEAN, ds);
        return ds;
    }

    /**
     * Same lookup, create, publish and cache steps as the row-versions getter, for the
     * matched-rows data source; on creation the table starts at its first row.
     */
    protected Object getMatchedRowsDataSourceBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        Object bean =
            getCachedObject(pageInfo, MATCHED_ROWS_DATASOURCE_BEAN);
        MatchedRowsDataSource ds = (MatchedRowsDataSource) bean;

        if (bean == null) {
            FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
            ds = obj.getMatchedRowsDataSource();
            ds.getMatchedRowsUIDataSource().setIndexOfFirstVisibleRow(0);
        }

        request.setAttribute(MATCHED_ROWS_DATASOURCE_BEAN, ds);
        setCachedObject(pageInfo, MATCHED_ROWS_DATASOURCE_BEAN, ds);
        return ds;
    }

    /**
     * Same lookup, create, publish and cache steps, for the row-changes data source.
     */
    protected Object getRowChangesDataSourceBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        Object bean =
            getCachedObject(pageInfo, ROW_CHANGES_DATASOURCE_BEAN);
        RowChangesDataSource ds = (RowChangesDataSource) bean;

        if (bean == null) {
            FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
            ds = obj.getRowChangesDataSource();
            ds.getRowChangesUIDataSource().setIndexOfFirstVisibleRow(0);
        }

        request.setAttribute(ROW_CHANGES_DATASOURCE_BEAN, ds);
        setCachedObject(pageInfo, ROW_CHANGES_DATASOURCE_BEAN, ds);
        return ds;
    }

    /**
     * Same lookup, create, publish and cache steps, for the transaction-information data source.
     */
    protected Object getTxnInfoDataSourceBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        Object bean =
            getCachedObject(pageInfo, TXN_INFO_DATASOURCE_BEAN);
        TxnInfoDataSource ds = (TxnInfoDataSource) bean;

        if (bean == null) {
            FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
            ds = obj.getTxnInfoDataSource();
            ds.getTxnInfoUIDataSource().setIndexOfFirstVisibleRow(0);
        }

        request.setAttribute(TXN_INFO_DATASOURCE_BEAN, ds);
        setCachedObject(pageInfo, TXN_INFO_DATASOURCE_BEAN, ds);
        return ds;
    }

    /**
     * Same lookup, create, publish and cache steps, for the column-selection data source, which
     * pages 75 and 80 share.
     */
    protected Object getSelectColsDataSourceBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        Object bean =
            getCachedObject(pageInfo, SELECT_COLS_DATASOURCE_BEAN);
        SelectColsDataSource ds = (SelectColsDataSource) bean;

        if (bean == null) {
            FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
            ds = obj.getSelectColsDataSource();
            ds.getSelectColsUIDataSource().setIndexOfFirstVisibleRow(0);
        }

        request.setAttribute(SELECT_COLS_DATASOURCE_BEAN, ds);
        setCachedObject(pageInfo, SELECT_COLS_DATASOURCE_BEAN, ds);
        return ds;
    }

    /**
     * Same lookup, create, publish and cache steps, for the undrop-rename data source used on page
     * 95.
     */
    protected Object getUndropRenameDataSourceBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        Object bean =
            getCachedObject(pageInfo, UNDROP_RENAME_DATASOURCE_BEAN);
        UndropRenameDataSource ds = (UndropRenameDataSource) bean;

        if (bean == null) {
            FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
            ds = obj.getUndropRenameDataSource();
            ds.getUndropRenameUIDataSource().setIndexOfFirstVisibleRow(0);
        }

        request.setAttribute(UNDROP_RENAME_DATASOURCE_BEAN, ds);
        setCachedObject(pageInfo, UNDROP_RENAME_DATASOURCE_BEAN, ds);
        return ds;
    }

    /**
     * Returns the recycle-bin tree grid, created from the bean on first use and then published and
     * cached like the data sources.
     */
    protected Object getRecycleBinHGrid(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        Object bean = getCachedObject(pageInfo, RECYCLE_BIN_BEAN);
        RecycleBinHGrid hGrid = (RecycleBinHGrid) bean;

        if (bean == null) {
            FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
            hGrid = obj.getRecycleBinHGrid();

            // A new grid starts with the view matching the user's privilege: the whole-database
            // recycle bin for a DBA, otherwise the user's own. A later changeViewOption event can
            // switch it.
            if (obj.isDBA()) {
                hGrid.setViewOption("viewDBARecycleBin");
            } else {
                hGrid.setViewOption("viewUserRecycleBin");
            }
        }

        request.setAttribute(RECYCLE_BIN_BEAN, hGrid);
        setCachedObject(pageInfo, RECYCLE_BIN_BEAN, hGrid);
        return hGrid;
    }

    /**
     * Returns the dependency tree grid from the cache or the bean. Unlike the table data sources
     * there is no first-row reset; callers reset its root node when they need fresh content.
     */
    protected Object getDependenciesHGrid(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        Object bean = getCachedObject(pageInfo, DEPENDENCIES_BEAN);
        DependenciesHGrid hGrid = (DependenciesHGrid) bean;

        if (bean == null) {
            FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
            hGrid = obj.getDependenciesHGrid();
        }

        request.setAttribute(DEPENDENCIES_BEAN, hGrid);
        setCachedObject(pageInfo, DEPENDENCIES_BEAN, hGrid);
        return hGrid;
    }

    /**
     * Same lookup, create, publish and cache steps, for the table-selection data source shared by
     * pages 73, 79 and 81.
     */
    protected Object getSelectTablesDataSourceBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        Object bean =
            getCachedObject(pageInfo, SELECT_TABLES_DATASOURCE_BEAN);
        SelectTablesDataSource ds = (SelectTablesDataSource) bean;

        if (bean == null) {
            FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
            ds = obj.getSelectTablesDataSource();
            ds.getSelectTablesUIDataSource().setIndexOfFirstVisibleRow(0);
        }

        request.setAttribute(SELECT_TABLES_DATASOURCE_BEAN, ds);
        setCachedObject(pageInfo, SELECT_TABLES_DATASOURCE_BEAN, ds);
        return ds;
    }

    /**
     * Redirects a jump to the object-selection page, index 71, into the first page of the chosen
     * operation. Other indexes, and object types other than "tables", leave the index unchanged.
     */
    @Override
    protected void onGoto(PageInfo pageInfo) throws ServletException,
                                                    IOException {

        pageInfo.getServletRequest();

        FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
        int pageNameIdx = getPageNameIndex(pageInfo);

        if (pageNameIdx == 71) {
            String objectType = obj.getObjectType();

            if (objectType.equals("tables")) {
                String operationType = obj.getOperationType();

                // flashback_table starts at 73. Any other operation on tables starts the
                // dropped-object flow at 94, with temporary values cleared and the recycle-bin
                // grid rebuilt from its root in the view matching the user's privilege.
                if (operationType.equals("flashback_table")) {
                    setPageNameIndex(pageInfo, 73);
                } else {
                    obj.resetTempValues();
                    RecycleBinHGrid hGrid = 
                        (RecycleBinHGrid) getRecycleBinHGrid(pageInfo);
                    hGrid.resetRootNode();
                    if (obj.isDBA()) {
                        hGrid.setViewOption("viewDBARecycleBin");
                    } else {
                        hGrid.setViewOption("viewUserRecycleBin");
                    }
                    setPageNameIndex(pageInfo, 94);
                }

                setHelpTopic(pageInfo);
            }

        }

    }

    /**
     * Sorting is done by the inherited handler; afterwards some sources need a specific page: the
     * schema list returns 82, the table selection 79, transaction details 77 and row changes 91,
     * each with its help topic except the schema list. Other sources keep the inherited result.
     */
    @Override
    protected String handleSort(PageInfo pageInfo) throws ServletException,
                                                          IOException {
        String defaultPage = super.handleSort(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String source = request.getParameter("source");

        if (source.equals("schemaUIDataSource")) {
            return DBJobParams.pageNames[82];
        } else if (source.equals("selectTableUIDataSource")) {
            setHelpTopic(pageInfo, DBJobParams.pageNames[79]);
            return DBJobParams.pageNames[79];
        } else if (source.equals("txnInfoUIDataSource")) {
            setHelpTopic(pageInfo, DBJobParams.pageNames[77]);
            return DBJobParams.pageNames[77];
        } else if (source.equals("rowChangesUIDataSource")) {
            setHelpTopic(pageInfo, DBJobParams.pageNames[91]);
            return DBJobParams.pageNames[91];
        } else {
            return defaultPage;
        }

    }

    /**
     * Handles two kinds of goto. "tableNav" moves between objects and operations of the wizard;
     * any other source is a page jump within one of the table data sources.
     */
    @Override
    protected String handleGoto(PageInfo pageInfo) throws ServletException,
                                                          IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        String source = request.getParameter("source");

        if (source.equals("tableNav")) {

            String resetConn = request.getParameter("resetConn");

            // resetConn "true" drops all flashback objects so the next getBean builds a new bean.
            // With "true" or "false" the object and operation type come from the request and the
            // page index becomes 71, where onGoto picks the real first page; any other value
            // leaves the bean and index as they were.
            if ("true".equals(resetConn)) {
                resetFlashbackBeans(pageInfo);
            }

            if ("true".equals(resetConn) || "false".equals(resetConn)) {
                FlashbackBean bean = (FlashbackBean) getBean(pageInfo);
                String objectType = request.getParameter("objectType");
                String operationType =
                    request.getParameter("operationType");
                bean.setObjectType(objectType);
                bean.setOperationType(operationType);
                setPageNameIndex(pageInfo, 71);
            }

            return super.handleGoto(pageInfo);

        } else {
            onSubmitForm(pageInfo); // write the uncommited changes to obj
            Object sourceObject = null;

            try {
                sourceObject = getSourceObject(pageInfo, source);
            } catch (Exception e) {
                e.printStackTrace();
                throw new ServletException(e.toString());
            }

            // An unknown source gives no data source, and a null page is returned.
            if (sourceObject == null) {
                return null;
            }

            TableUIDataSource tableUIDataSource =
                (TableUIDataSource) sourceObject;
            // Resetting to the first row before reading value means an absent or empty value shows
            // the top of the table.
            tableUIDataSource.setIndexOfFirstVisibleRow(0);

            String value = request.getParameter("value");

            // value is a one-based row number. Example: value "11" sets the first visible row to
            // index 10.
            if (value != null && !value.equals("")) {
                int rowIndex = Integer.parseInt(value) - 1;
                tableUIDataSource.setIndexOfFirstVisibleRow(rowIndex);
            }

            if (source.equals("schemaUIDataSource")) {
                return DBJobParams.pageNames[82];
            } else if (source.equals("selectTableUIDataSource")) {
                setHelpTopic(pageInfo, DBJobParams.pageNames[79]);
                return DBJobParams.pageNames[79];
            } else if (source.equals("rowChangesUIDataSource")) {
                setHelpTopic(pageInfo, DBJobParams.pageNames[91]);
                return DBJobParams.pageNames[91];
            } else {
                return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
            }
        }

    }

    // The column selection step is currently never required.
    private boolean selectColumnsNeeded(PageInfo pageInfo) throws InternalErrorException {
        return false;
    }

    /**
     * Purges the objects selected in the recycle bin. The operation type and recycle-bin flag are
     * set before submit so the bean runs a purge and getCancelURL returns to the recycle bin.
     */
    protected String onPurge(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
        obj.setOperationType("purge_objs");
        obj.setLaunchFromRecycleBin(true);
        Hashtable errors = new Hashtable();

        try {
            errors = obj.submit();
        } catch (Exception e) {
            if (e != null) {
                ResourceBundle recoveryBundle =
                    NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
                errors.put(recoveryBundle.getString("ERROR_TITLE"),
                           e.getMessage() != null ? e.getMessage() : e.toString());
            }
        }

        // Errors from submit, or from an exception during it, keep the current page with the
        // detailed messages shown.
        if (errors != null && errors.size() > 0) {
            ResourceBundle recoveryBundle =
                NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
            setError(recoveryBundle.getString("BASIC_ERROR_MSG"), pageInfo,
                     errors);
            setHelpTopic(pageInfo);
            return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        }

        ResourceBundle recoveryBundle =
            NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
        setConfirmation(recoveryBundle.getString("AFT_PURGE_OBJ_CONFIRM_MSG"),
                        pageInfo);

        // After a successful purge the grid is rebuilt from its root so purged objects disappear;
        // the confirmation message set just above stays, because onRedisplayRecycleBin adds only
        // the proxy and help topic.
        return onRedisplayRecycleBin(pageInfo);
    }

    /**
     * Starts the undrop wizard from the recycle bin at the rename step. The bean is switched to
     * undrop_table on tables and marked as launched from the recycle bin, so cancel and submit
     * return there.
     */
    protected String onUndropFromRecycleBin(PageInfo pageInfo) throws Exception {
        pageInfo.getServletRequest();

        onSubmitForm(pageInfo);

        FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
        obj.setObjectType("tables");
        obj.setOperationType("undrop_table");
        obj.setLaunchFromRecycleBin(true);

        // Page history is cleared only when a flashback bean is cached, matching
        // resetFlashbackBeans.
        if (getCachedObject(pageInfo, FLASHBACK_BEAN_NAME) != null) {
            resetPageSequence(pageInfo);
            clearPrevPageIndices(pageInfo);
        }

        // Builds the history by hand: 94 is recorded as step 1 and the sequence set to 2, so going
        // back from 95 leads to the dropped-object selection page even though the user never
        // passed through it.
        addPageIntoPrevPageIndices(pageInfo, 1, 94);
        setPageSequence(pageInfo, 2);
        setPageNameIndex(pageInfo, 95);
        setHelpTopic(pageInfo);

        // The rename data source is loaded last, after the bean's operation settings are final,
        // because its rows come from the bean's current selection.
        populateUndropRenameDataSourceBean(pageInfo);

        return DBJobParams.pageNames[95];
    }

    /**
     * Turns a tree-grid event into an HGrid data proxy for the next render, using the state, root
     * and node request parameters.
     */
    protected void onHGridEvent(String event, PageInfo pageInfo) {
        onSubmitForm(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        String state = request.getParameter("state");
        String root = request.getParameter("root");
        String node = request.getParameter("node");

        // The root node may arrive as "root" or as "_root"; the second is read only when the first
        // is absent.
        if (root == null) {
            root = request.getParameter("_root");
        }

        HGridDataProxy proxy = null;

        // "expand" needs the node to expand, "focus" only the root, and "expandAll" and
        // "collapseAll" differ by the boolean flag.
        if ("expand".equals(event)) {
            proxy = new ClientStateHGridDataProxy(state, root, node);
        } else if ("focus".equals(event)) {
            proxy = new ClientStateHGridDataProxy(state, root);
        } else if ("expandAll".equals(event)) {
            proxy =
                    new ClientStateHGridDataProxy(state, root, true);
        } else if ("collapseAll".equals(event)) {
            proxy =
                    new ClientStateHGridDataProxy(state, root, false);
        } else {
            // Any other event name gets a default proxy, so the grid renders in its initial
            // layout.
            proxy = new ClientStateHGridDataProxy();
        }

        ((ClientStateHGridDataProxy) proxy).setBreadCrumbsEnabled(false);
        request.setAttribute("proxy", proxy);
    }

    /**
     * Handles the events of the dropped-object selection page, 94. Unless a branch picks another
     * page, the current page is redisplayed.
     */
    protected String onUndropObjectsEvent(String event,
                                          PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // The default page is worked out before any branch runs, so a privilege error or a plain
        // grid event leaves the user where they are.
        String newPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];

        if (event.equals("searchAvailableTables")) {
            onSubmitForm(pageInfo);

            RecycleBinHGrid hGrid = (RecycleBinHGrid) getRecycleBinHGrid(pageInfo);
            hGrid.resetRootNode();

            setHelpTopic(pageInfo, DBJobParams.pageNames[94]);

            newPage = DBJobParams.pageNames[94];

        } else if (event.startsWith("viewContent")) {
            onSubmitForm(pageInfo);
            FlashbackBean obj = (FlashbackBean) getBean(pageInfo);

            // Viewing an object's contents needs the flashback privilege on the target connection;
            // without it an INSUFFICIENT_PRIVILEGE_VC error is shown and no forward is set.
            if (!FlashbackBean.hasFlashbackPriv(obj.getTargetConnection())) {
                ResourceBundle recoveryBundle =
                    NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
                setError(recoveryBundle.getString("INSUFFICIENT_PRIVILEGE_VC"),
                         pageInfo);
                setHelpTopic(pageInfo);
            } else {
                newPage =
                        onDisplayContents(pageInfo, event, getPageNameIndex(pageInfo));
            }
        } else {
            onHGridEvent(event, pageInfo);
        }

        return newPage;
    }

    /**
     * Handles the events of the recycle-bin page, 93. Validation errors go into the caller's
     * errors table, which onEvent shows afterwards, and the current page is returned unless a
     * branch returns a different page.
     */
    protected String onRecycleBinEvent(String event, PageInfo pageInfo,
                                       Hashtable errors) throws InternalErrorException,
                                                                Exception {
        HttpServletRequest request = pageInfo.getServletRequest();
        new ClientStateHGridDataProxy();

        // The bean is fetched once at the start because most branches read or change its operation
        // settings.
        FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
        if (event.equals("searchAvailableTables")) {
            onSubmitForm(pageInfo);

            RecycleBinHGrid hGrid = (RecycleBinHGrid) getRecycleBinHGrid(pageInfo);
            hGrid.resetRootNode();

        } else if (event.startsWith("viewContent")) {
            onSubmitForm(pageInfo);

            if (FlashbackBean.hasFlashbackPriv(obj.getTargetConnection())) {
                return onDisplayContents(pageInfo, event,
                                         getPageNameIndex(pageInfo));
            } else {
                ResourceBundle recoveryBundle =
                    NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
                setError(recoveryBundle.getString("INSUFFICIENT_PRIVILEGE_VC"),
                         pageInfo);
                setHelpTopic(pageInfo);
            }
        } else if (event.equals("purge")) {
            // Purge asks for confirmation first: after validation the operation is set to
            // purge_objs and its confirmation message is shown on page 98. The purge itself runs
            // only through continueFromWarningPage.
            onSubmitForm(pageInfo);

            obj.validateRecycleBinPageForPurgeEvent(errors);

            if (errors.isEmpty()) {
                obj.setObjectType("tables");
                obj.setOperationType("purge_objs");
                setConfirmation(obj.getConfirmationMsg(), pageInfo);
                setHelpTopic(pageInfo);
                return DBJobParams.pageNames[98];
            }
        } else if (event.equals("cancelFromWarningPage")) {
            obj.setLaunchFromRecycleBin(false);
            obj.setLaunchFromTablesListPage(false);
        } else if (event.equals("continueFromWarningPage")) {
            if ("undrop_table".equals(obj.getOperationType())) {
                return onUndropFromRecycleBin(pageInfo);
            } else {
                return onPurge(pageInfo);
            }
        } else if (event.equals("undrop")) {
            onSubmitForm(pageInfo);

            obj.validateRecycleBinPageForUndropEvent(errors);

            if (errors.isEmpty()) {
                obj.setObjectType("tables");
                obj.setOperationType("undrop_table");
                return onUndropFromRecycleBin(pageInfo);
            }
        } else if (event.equals("changeViewOption")) {
            onSubmitForm(pageInfo);

            RecycleBinHGrid hGrid = (RecycleBinHGrid) getRecycleBinHGrid(pageInfo);
            hGrid.resetRootNode();
            hGrid.setViewOption(request.getParameter("viewOption"));
        } else {
            onHGridEvent(event, pageInfo);
        }

        return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
    }

    /**
     * Forwards to the generic display-contents page for one recycle-bin table. The cancel URL is
     * built so that page can return to page 94 or 93, whichever the user came from.
     */
    protected String onDisplayContents(PageInfo pageInfo, String eventName,
                                       int pageNameIndex) {
        // The object's unique ID follows the first underscore of the event name. Example:
        // "viewContent_12" gives "12"; with no underscore indexOf returns -1 and the whole event
        // name is used.
        String uniqueID = eventName.substring(eventName.indexOf("_") + 1);

        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        HashMap props = new HashMap();
        new Hashtable();
        RecycleBinHGrid hGrid =
            (RecycleBinHGrid) getRecycleBinHGrid(pageInfo);

        String sname = hGrid.getOwnerByUniqueID(uniqueID);
        // Owner and object name are upper-cased only when unquoted, and quotes are removed
        // afterwards; in the opposite order every name would be upper-cased, since no quotes would
        // remain.
        sname = FlashbackBean.toUpperCaseIfNoQuote(sname);
        sname = FlashbackBean.removeQuote(sname);
        props.put("sname", sname);

        String oname = hGrid.getObjectNameByUniqueID(uniqueID);
        oname = FlashbackBean.toUpperCaseIfNoQuote(oname);
        oname = FlashbackBean.removeQuote(oname);
        props.put("oname", oname);

        // For a page index other than 94 or 93 the URL ends in "event=" with no event name.
        String cancelUrl =
            request.getContextPath() +
            "/console/database/rec/flashback?event=";

        if (pageNameIndex == 94) {
            cancelUrl += "redisplayUndropObjPage";
        } else if (pageNameIndex == 93) {
            cancelUrl += "redisplayRecycleBin";
        }

        // store cancelURL in both the cached objects and the session
        setCachedObject(pageInfo, "cancelURL",
                        ParamUtil.appendParams(cancelUrl, "target,type",
                                               request));

        session.setAttribute("cancelURL",
                             ParamUtil.appendParams(cancelUrl, "target,type",
                                                    request));
        // The target page is told it shows a TABLE and is given the same cancel URL as props, in
        // addition to the cached and session copies.
        props.put("otype", "TABLE");
        props.put("pageName", "/database/schema/displayContentsPage");
        props.put("event", "displayContents");
        props.put("cancelURL",
                  ParamUtil.appendParams(cancelUrl, "target,type",
                                         request));

        String url =
            request.getContextPath() + "/console/database/schema/displayContents";
        String theURL = URLUtil.getURL(url, props);
        PageForward pf =
            new PageForward(ParamUtil.appendParams(theURL, "target,type",
                                                   request), true);

        setPageForward(pageInfo, pf);

        // The forward set above decides where the user goes; the returned name is only what the
        // inherited controller records as the current page.
        return DBJobParams.pageNames[71];
    }

    /**
     * Opens the recycle-bin page with a new bean and a new grid. The cached bean and grid are
     * removed, so the getRecycleBinHGrid call below creates both through getBean, which also
     * clears any other cached flashback objects.
     */
    protected String onShowRecycleBin(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
        obj.resetTempValues();

        request.getSession(true);

        // The page history is cleared only when a flashback bean is still cached.
        if (getCachedObject(pageInfo, FLASHBACK_BEAN_NAME) != null) {
            resetPageSequence(pageInfo);
            clearPrevPageIndices(pageInfo);
        }

        removeCachedObject(pageInfo, DEFAULT_BEAN_NAME);
        removeCachedObject(pageInfo, FLASHBACK_BEAN_NAME);
        removeCachedObject(pageInfo, RECYCLE_BIN_BEAN);

        // Page names are re-initialized before the index is set, so the name looked up for 93
        // comes from a fresh table.
        DBJobParams.initPageNames();

        setPageNameIndex(pageInfo, 93);
        setHelpTopic(pageInfo);

        RecycleBinHGrid hGrid = (RecycleBinHGrid) getRecycleBinHGrid(pageInfo);
        hGrid.resetRootNode();

        HGridDataProxy proxy = new ClientStateHGridDataProxy();

        // The bean fetched here is the new one created by getRecycleBinHGrid; its default
        // operation is undrop_table on tables, the most common action from this page.
        // saveTableListURL, which onEvent calls next, also stores into this new bean.
        FlashbackBean bean = (FlashbackBean) getBean(pageInfo);
        bean.setObjectType("tables");
        bean.setOperationType("undrop_table");

        ((ClientStateHGridDataProxy) proxy).setBreadCrumbsEnabled(false);

        request.setAttribute("proxy", proxy);

        return DBJobParams.pageNames[93];
    }

    /**
     * Starts the flashback wizard from a table chosen in the tables list, going straight to the
     * row-history filter at 74. The schema and table name request parameters form the table to
     * evaluate and flash back.
     */
    protected String onFlashbackTxn(PageInfo pageInfo) {
        FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
        obj.resetTempValues();

        DBJobParams.initPageNames();

        HttpServletRequest request = pageInfo.getServletRequest();
        String sname = request.getParameter("sname");
        String oname = request.getParameter("oname");

        obj.setObjectType("tables");
        obj.setOperationType("flashback_table");
        obj.setLaunchFromTablesListPage(true);

        // Each part is quoted when it holds multi-byte characters before the two are joined.
        // Example: sname S and oname T give "S.T".
        sname = obj.addQuoteForMultiByteChars(sname);
        oname = obj.addQuoteForMultiByteChars(oname);

        String tableName = sname + "." + oname;
        obj.setEvaluateTableName(tableName);

        obj.setFlashbackTablesStr(tableName);

        if (getCachedObject(pageInfo, FLASHBACK_BEAN_NAME) != null) {
            resetPageSequence(pageInfo);
            clearPrevPageIndices(pageInfo);
        }

        // The history is built by hand: 73 is recorded as step 1 and the sequence set to 2, so
        // back from 74 leads to the SCN and timestamp page.
        addPageIntoPrevPageIndices(pageInfo, 1, 73);
        setPageSequence(pageInfo, 2);
        setPageNameIndex(pageInfo, 74);

        setHelpTopic(pageInfo);

        return DBJobParams.pageNames[74];
    }

    /**
     * Starts the flashback wizard from the tables list at the SCN and timestamp page, 73, with the
     * chosen table filled in as in onFlashbackTxn.
     */
    protected String onFlashbackTable(PageInfo pageInfo) {
        FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
        obj.resetTempValues();

        DBJobParams.initPageNames();

        HttpServletRequest request = pageInfo.getServletRequest();
        String sname = request.getParameter("sname");
        String oname = request.getParameter("oname");

        obj.setObjectType("tables");
        obj.setOperationType("flashback_table");
        obj.setLaunchFromTablesListPage(true);

        sname = obj.addQuoteForMultiByteChars(sname);
        oname = obj.addQuoteForMultiByteChars(oname);

        String tableName = sname + "." + oname;

        obj.setEvaluateTableName(tableName);
        obj.setFlashbackTablesStr(tableName);

        // This entry point clears the history when a bean is cached under the default key, where
        // onFlashbackTxn checks the flashback key.
        if (getCachedObject(pageInfo, DEFAULT_BEAN_NAME) != null) {
            resetPageSequence(pageInfo);
            clearPrevPageIndices(pageInfo);
        }

        setPageNameIndex(pageInfo, 73);
        setHelpTopic(pageInfo);

        return DBJobParams.pageNames[73];
    }

    /**
     * Redisplays the recycle bin after a purge, or on return from another page, with a rebuilt
     * grid and a default proxy. The bean and its launch flags are kept; the local page index is
     * read but not used.
     */
    protected String onRedisplayRecycleBin(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        int pageNameIndex = getPageNameIndex(pageInfo);
        RecycleBinHGrid hGrid = (RecycleBinHGrid) getRecycleBinHGrid(pageInfo);
        hGrid.resetRootNode();
        HGridDataProxy proxy = new ClientStateHGridDataProxy();
        ((ClientStateHGridDataProxy) proxy).setBreadCrumbsEnabled(false);

        request.setAttribute("proxy", proxy);
        setPageNameIndex(pageInfo, 93);
        setHelpTopic(pageInfo);

        return DBJobParams.pageNames[93];

    }

    /**
     * Same as onRedisplayRecycleBin but for the dropped-object selection page, 94, which uses the
     * same grid.
     */
    protected String onRedisplayUndropObjPage(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        int pageNameIndex = getPageNameIndex(pageInfo);
        RecycleBinHGrid hGrid = (RecycleBinHGrid) getRecycleBinHGrid(pageInfo);
        hGrid.resetRootNode();
        HGridDataProxy proxy = new ClientStateHGridDataProxy();
        ((ClientStateHGridDataProxy) proxy).setBreadCrumbsEnabled(false);

        request.setAttribute("proxy", proxy);
        setPageNameIndex(pageInfo, 94);
        setHelpTopic(pageInfo);

        return DBJobParams.pageNames[94];
    }

    /**
     * Clears the schema search criteria so the schema list on page 82 opens unfiltered.
     */
    protected String onSelectSchemaEvent(PageInfo pageInfo) {
        FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
        obj.resetSchemaSearchCriteria();

        return DBJobParams.pageNames[82];
    }

    /**
     * Main dispatcher for named events. Cancel and submit return at once; a set of global events
     * comes next; any other event is handled by the current page index. Exceptions here are shown
     * on the current page, validation errors collected in errors are shown at the end, and the
     * help topic follows the chosen page.
     */
    @Override
    protected String onEvent(String event,
                             PageInfo pageInfo) throws ServletException,
                                                       IOException {
        String newPage = null;
        HttpServletRequest request = pageInfo.getServletRequest();

        FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
        Hashtable errors = new Hashtable();

        // Cancel and submit return before the try block, so an exception from them is not caught
        // by this method.
        if (event.equals("cancel")) {
            return onCancel(pageInfo);
        } else if (event.equals("submit")) {
            return onSubmit(pageInfo);
        }

        try {
            if ("enableRowMove".equals(event)) {
                newPage = onEnableRowMove(pageInfo);
                // saveTableListURL runs after each launching handler because those handlers may
                // replace the bean and set its launch flags, and the stored form of the URL
                // depends on those flags.
                saveTableListURL(pageInfo);
            } else if (event.equals("showRecycleBin")) {
                // Launch events run the inherited start logic first so the wizard begins from a
                // known state before the handler sets its own page.
                super.handleStart(pageInfo);

                newPage = onShowRecycleBin(pageInfo);
                saveTableListURL(pageInfo);
                saveTableListPluralName(pageInfo);
            } else if (event.equals("flashbackTxn")) {
                super.handleStart(pageInfo);

                newPage = onFlashbackTxn(pageInfo);
                saveTableListURL(pageInfo);
            } else if (event.equals("flashbackTable")) {
                super.handleStart(pageInfo);

                newPage = onFlashbackTable(pageInfo);
                saveTableListURL(pageInfo);
            } else if (event.equals("redisplayRecycleBin")) {
                newPage = onRedisplayRecycleBin(pageInfo);
            } else if (event.equals("redisplayUndropObjPage")) {
                newPage = onRedisplayUndropObjPage(pageInfo);
            } else if (event.equals("selectSchemaLov")) {
                newPage = onSelectSchemaEvent(pageInfo);
            } else if (event.equals("changeSchemaSearchCriteria")) {
                obj.getSchemaUIDataSource().setIndexOfFirstVisibleRow(0);
                onSubmitForm(pageInfo);
                newPage = DBJobParams.pageNames[82];
            } else if (event.equals("restart")) {
                newPage = onRestart(pageInfo);
            } else if (event.equals("switchObject")) {
                newPage = onSwitchObject(pageInfo);
            }
            else if (event.equals("purgeShowSQL")) {
                newPage = handlePurgeShowSql(pageInfo);
            } else {
                // Page-specific events. An event no branch recognizes leaves newPage null on some
                // pages, while the final else redisplays the current page.
                int pageNameIdx = getPageNameIndex(pageInfo);
                if (pageNameIdx == 93) {
                    newPage =
                            onRecycleBinEvent(event, pageInfo, errors);

                } else if (pageNameIdx == 73) {
                    // On 73, opening the table list and searching both reload the table-selection
                    // data source and show 79; searching first moves to the first row so new
                    // results start at the top.
                    if (event.equals("selectTableLov")) {
                        obj.resetTempValues();
                        populateSelectTablesDataSourceBean(pageInfo);
                        newPage =
                                DBJobParams.pageNames[79];
                    } else if (event.equals("searchAvailableTables")) {
                        onSubmitForm(pageInfo);
                        ((SelectTablesDataSource) getSelectTablesDataSourceBean(pageInfo)).getSelectTablesUIDataSource().setIndexOfFirstVisibleRow(0);
                        populateSelectTablesDataSourceBean(pageInfo);

                        newPage =
                                DBJobParams.pageNames[79];
                    }
                } else if (pageNameIdx == 74) {
                    if (event.equals("showRowHistorySQL")) {
                        onSubmitForm(pageInfo);
                        newPage = handleShowRowHistorySql(pageInfo);
                    } else if (event.equals("backToPrevPage")) {
                        newPage = handleBackToPrevPage(pageInfo);
                    } else if (event.equals("cancelFromSelectColsPage")) {
                        setPageNameIndex(pageInfo, 74);
                        newPage =
                                DBJobParams.pageNames[74];
                    } else if (event.equals("getMatchedRows")) {
                        onSubmitForm(pageInfo);

                        // Because selectColumnsNeeded returns false, getMatchedRows always goes to
                        // the row-count check and stays on 74.
                        if (selectColumnsNeeded(pageInfo)) {
                            populateSelectColsDataSourceBean(pageInfo);
                            setPageNameIndex(pageInfo, 75);
                            newPage =
                                    DBJobParams.pageNames[75];
                        } else {
                            // More than 1000 matched rows adds the TOO_MANY_MATCHED_ROWS warning;
                            // the page is 74 either way.
                            if (obj.getMatchedRowsCount() > 1000L) {
                                ResourceBundle recoveryBundle =
                                        NLSUtil.getBundle(RecoveryMsg.class.getName(),
                                                          request);
                                setWarning(recoveryBundle.getString("TOO_MANY_MATCHED_ROWS"),
                                           pageInfo);
                                newPage =
                                        DBJobParams.pageNames[74];
                            } else {
                                newPage =
                                        DBJobParams.pageNames[74];
                            }
                        }
                    }
                } else if (pageNameIdx == 80) {
                    // On 80 only "okFromEnterColNamePage" appends the entered column name to the
                    // where clause; any event returns to 74.
                    if (event.equals("okFromEnterColNamePage")) {
                        onSubmitForm(pageInfo);
                        obj.appendWhereClause(obj.getTempColumnName());
                    }

                    setPageNameIndex(pageInfo, 74);
                    newPage =
                            DBJobParams.pageNames[74];
                } else if (pageNameIdx == 81) {
                    if (event.equals("searchAvailableTables")) {
                        onSubmitForm(pageInfo);

                        ((SelectTablesDataSource) getSelectTablesDataSourceBean(pageInfo)).getSelectTablesUIDataSource().setIndexOfFirstVisibleRow(0);
                        populateSelectTablesDataSourceBean(pageInfo);
                        setPageNameIndex(pageInfo, 81);
                        newPage =
                                DBJobParams.pageNames[81];
                    } else if (event.equals("okFromSelectTables")) {
                        // Confirming the table selection adds the chosen tables to the list on 78;
                        // cancelling returns to 78 without changes.
                        onSubmitForm(pageInfo);

                        ((SelectTablesDataSource) getSelectTablesDataSourceBean(pageInfo)).addFlashbackTables();
                        setPageNameIndex(pageInfo, 78);
                        newPage =
                                DBJobParams.pageNames[78];
                    } else if (event.equals("cancelFromSelectTables")) {
                        setPageNameIndex(pageInfo, 78);
                        newPage =
                                DBJobParams.pageNames[78];

                    }
                } else if (pageNameIdx == 78 && event.equals("selectTables")) {
                    // Opening table selection from 78 clears temporary values and reloads the data
                    // source before showing 81.
                    onSubmitForm(pageInfo);
                    obj.resetTempValues();
                    populateSelectTablesDataSourceBean(pageInfo);
                    setPageNameIndex(pageInfo, 81);
                    newPage =
                            DBJobParams.pageNames[81];
                } else if (pageNameIdx == 84) {
                    // On 84 "okFromShowDepend" returns to the options page; any other event is a
                    // tree-grid event and the page stays.
                    if (event.equals("okFromShowDepend")) {
                        setPageNameIndex(pageInfo, 83);
                        newPage =
                                DBJobParams.pageNames[83];
                    } else {
                        onHGridEvent(event, pageInfo);
                        newPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
                    }
                } else if (pageNameIdx == 83) {
                    // Showing dependencies rebuilds the dependency grid from its root so it
                    // matches the current table list.
                    if (event.equals("showDependencies")) {
                        onSubmitForm(pageInfo);

                        DependenciesHGrid hGrid =
                            (DependenciesHGrid) getDependenciesHGrid(pageInfo);
                        hGrid.resetRootNode();

                        setPageNameIndex(pageInfo, 84);
                        newPage =
                                DBJobParams.pageNames[84];
                    }
                } else if (pageNameIdx == 85) {
                    onHGridEvent(event, pageInfo);
                    newPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
                } else if (pageNameIdx == 75) {
                    if (event.equals("cancelFromSelectColsPage")) {
                        setPageNameIndex(pageInfo, 74);
                        newPage =
                                DBJobParams.pageNames[74];
                    } else if (event.equals("continueFromSelectColsPage")) {
                        onSubmitForm(pageInfo);
                        setPageNameIndex(pageInfo, 74);
                        newPage =
                                DBJobParams.pageNames[74];
                    }
                } else if (pageNameIdx == 76 && event.equals("getRowVersions")) {
                    onSubmitForm(pageInfo);
                    populateRowVersionsDataSourceBean(pageInfo);
                    newPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
                } else if ((pageNameIdx == 76 && event.equals("showTxnInfo"))
                           || (pageNameIdx == 77 && event.equals("showTxnInfo"))) {
                    onSubmitForm(pageInfo);

                    // Transaction details need a compatibility setting of 10 or higher, otherwise
                    // INVALID_COMPATIBLE_ERROR is shown. Both remaining branches load the
                    // transaction data source and move to 77.
                    if (!getEMConnection(pageInfo).isCompatibleVersionEqualOrHigher("10")) {
                        ResourceBundle recoveryBundle =
                            NLSUtil.getBundle(RecoveryMsg.class.getName(),
                                              request);
                        setError(recoveryBundle.getString("INVALID_COMPATIBLE_ERROR"),
                                 pageInfo);
                        newPage = DBJobParams.pageNames[pageNameIdx];
                    } else if (!getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0.2") &&
                               FlashbackBean.hasFlashbackTxnPriv(obj.getTargetConnection()) ) {
                        populateTxnInfoDataSourceBean(pageInfo);
                        setPageNameIndex(pageInfo, 77);
                        newPage =
                                DBJobParams.pageNames[77];
                    } else {
                        populateTxnInfoDataSourceBean(pageInfo);
                        setPageNameIndex(pageInfo, 77);
                        newPage =
                                DBJobParams.pageNames[77];
                    }
                } else if (pageNameIdx == 77 && event.equals("ok")) {
                    setPageNameIndex(pageInfo, 76);
                    newPage =
                            DBJobParams.pageNames[76];
                } else if (pageNameIdx == 87 ||
                           pageNameIdx == 91
                           || pageNameIdx == 88
                           || pageNameIdx == 96) {
                    // Pages 87, 91, 88 and 96 share the show-SQL and back events; 87 and 91 also
                    // handle row changes, and 91 alone handles its tabs and ok.
                    if (event.equals("summaryShowSQL")) {
                        newPage = handleShowSql(pageInfo);
                    } else if (event.equals("backToPrevPage")) {
                        newPage = handleBackToPrevPage(pageInfo);
                    }

                    if (pageNameIdx == 87
                        || pageNameIdx == 91) {
                        if (event.equals("summaryShowRowChanges")) {
                            newPage = DBJobParams.pageNames[pageNameIdx];

                            // Row changes are refused with NO_DBA_PRIV_ERROR when the bean reports
                            // the isDB10iBeta1 case and the user is not a DBA. Otherwise they are
                            // loaded and shown on 91 with a warning that the tables are locked.
                            if (obj.isDB10iBeta1() && !obj.isDBA()) {
                                ResourceBundle recoveryBundle =
                                        NLSUtil.getBundle(RecoveryMsg.class.getName(),
                                                          request);
                                setError(recoveryBundle.getString("NO_DBA_PRIV_ERROR"),
                                         pageInfo);
                            } else {
                                populateRowChangesDataSourceBean(pageInfo);
                                ResourceBundle recoveryBundle =
                                        NLSUtil.getBundle(RecoveryMsg.class.getName(),
                                                          request);
                                setWarning(recoveryBundle.getString("TABLES_LOCKED_WARNING"),
                                           pageInfo);
                                setPageNameIndex(pageInfo, 91);
                                newPage =
                                        DBJobParams.pageNames[91];
                            }

                        } else if (event.equals("cancelFromWarningPage")) {
                            setPageNameIndex(pageInfo, 87);
                            newPage =
                                    DBJobParams.pageNames[87];
                        } else if (event.equals("continueFromWarningPage")) {
                            // Continuing past the warning page loads the row changes and shows 91
                            // without repeating the privilege check.
                            populateRowChangesDataSourceBean(pageInfo);
                            setPageNameIndex(pageInfo, 91);
                            newPage =
                                    DBJobParams.pageNames[91];
                        }
                    }

                    if (pageNameIdx == 91) {
                        if (event.equals("changeAnalyzeTab")) {
                            onSubmitForm(pageInfo);

                            populateRowChangesDataSourceBean(pageInfo);

                            setPageNameIndex(pageInfo, 91);
                            newPage =
                                    DBJobParams.pageNames[91];
                        } else if (event.equals("ok")) {
                            // Leaving the row changes with ok returns to the review page, 87, with
                            // an UNLOCK_TABLES_INFO warning.
                            ResourceBundle recoveryBundle =
                                NLSUtil.getBundle(RecoveryMsg.class.getName(),
                                                  request);
                            setWarning(recoveryBundle.getString("UNLOCK_TABLES_INFO"),
                                       pageInfo);

                            setPageNameIndex(pageInfo, 87);
                            newPage =
                                    DBJobParams.pageNames[87];
                        }
                    }
                } else if (pageNameIdx == 94) {
                    // Events on 94 go to the dropped-object handler, which returns a page in every
                    // case.
                    newPage = onUndropObjectsEvent(event, pageInfo);
                } else {
                    newPage = DBJobParams.pageNames[pageNameIdx];
                }
            }

        } catch (Exception e) {
            // Uses the exception's message, or its toString when the message is null, so the user
            // always sees some text, and keeps the current page.
            e.printStackTrace();

            String eMsg = e.getMessage();

            if (eMsg == null) {
                setError(e.toString(), pageInfo);
            } else {
                setError(e.getMessage(), pageInfo);
            }

            newPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        }

        // Validation errors collected for this request, for example by onRecycleBinEvent, replace
        // the chosen page with the current one.
        if (!errors.isEmpty()) {
            ResourceBundle recoveryBundle =
                NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
            setError(recoveryBundle.getString("BASIC_ERROR_MSG"), pageInfo,
                     errors);
            newPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        }

        // The help topic follows the returned page name rather than the stored index, because some
        // branches return a page without changing the index.
        setHelpTopic(pageInfo, newPage);
        return newPage;
    }

    /**
     * Shows the row-history SQL page, 92, after onShowSql has cached the current page so the back
     * link returns there.
     */
    protected String handleShowRowHistorySql(PageInfo pageInfo) throws ServletException,
                                                                       IOException {
        pageInfo.getServletRequest();
        onShowSql(pageInfo);

        setHelpTopic(pageInfo, DBJobParams.pageNames[92]);

        return DBJobParams.pageNames[92];
    }

    /**
     * Shows the SQL summary page, 89, after onShowSql has recorded where to return.
     */
    protected String handleShowSql(PageInfo pageInfo) throws ServletException,
                                                             IOException {
        onShowSql(pageInfo);

        setHelpTopic(pageInfo, DBJobParams.pageNames[89]);
        return DBJobParams.pageNames[89];
    }

    /**
     * Prepares a show-SQL page: the current page name is cached as prevPage and a back link is
     * published with the target and type parameters.
     */
    protected void onShowSql(PageInfo pageInfo) throws ServletException,
                                                       IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);

        int pageNameIdx = getPageNameIndex(pageInfo);
        setCachedObject(pageInfo, "prevPage",
                        DBJobParams.pageNames[pageNameIdx]);
        request.setAttribute("backURL",
                             ParamUtil.appendParams(getBackURL(pageInfo),
                                                    "target,type", request));

    }

    /**
     * Builds the back link from the current path. Example: context "/em" and path
     * "database/rec/flashback" give "/em/console/database/rec/flashback?event=backToPrevPage".
     */
    protected String getBackURL(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        return request.getContextPath() + "/console/" + pageInfo.getPath() +
            "?event=backToPrevPage";
    }

    /**
     * Shows the purge SQL page, 99, with a back link built by getPurgeBackURL.
     */
    protected String handlePurgeShowSql(PageInfo pageInfo) throws ServletException,
                                                                  IOException {
        onPurgeShowSql(pageInfo);
        return DBJobParams.pageNames[99];
    }

    /**
     * Unlike onShowSql this caches no prevPage, because the back link goes to the purge event
     * instead of backToPrevPage.
     */
    protected void onPurgeShowSql(PageInfo pageInfo) throws ServletException,
                                                            IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);

        request.setAttribute("backURL",
                             ParamUtil.appendParams(getPurgeBackURL(pageInfo),
                                                    "target,type", request));

    }

    /**
     * The back link fires "purge" again, so the recycle-bin handler revalidates the selection and
     * shows the purge confirmation once more.
     */
    protected String getPurgeBackURL(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        return request.getContextPath() + "/console/" + pageInfo.getPath() +
            "?event=purge";
    }


    /**
     * Returns the page name cached as prevPage by onShowSql or displayConfirmationPage, or null
     * when nothing has been cached.
     */
    protected String handleBackToPrevPage(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        return (String) getCachedObject(pageInfo, "prevPage");
    }

    /**
     * Reads the columns chosen in the shuttle on page 74 and stores them in the bean as columns of
     * the evaluated table. Other pages, or a missing parameter, leave the columns unchanged.
     */
    protected void setShuttleSelection(PageInfo pageInfo, int pageNameIdx) {
        HttpServletRequest request = pageInfo.getServletRequest();

        if (pageNameIdx == 74) {
            FlashbackBean obj = (FlashbackBean) getBean(pageInfo);
            String names =
                request.getParameter("tableColumns:trailing:items");

            // Column names arrive separated by ';'. Example: "C1;C2" gives two TabColumns; an
            // empty string gives an empty list.
            if (names != null) {
                StringTokenizer tokenizer =
                    new StringTokenizer(names, ";");
                Vector selectColumns = new Vector();
                TableObj table = obj.getEvaluateTable();
                TabColumn col = null;

                while (tokenizer.hasMoreTokens()) {
                    col = new TabColumn(table, tokenizer.nextToken());
                    selectColumns.addElement(col);
                }

                obj.setEvaluateColumns(selectColumns);
            }
        }
    }

    /**
     * Copies checkbox and selection state from the posted form into the matching data source or
     * grid for the page being submitted, then handles the shuttle. Each getter creates its object
     * if needed, so selection state is never lost to a missing cache entry.
     */
    @Override
    protected void setCheckBoxes(PageInfo pageInfo, int pageNameIdx) {
        HttpServletRequest request = pageInfo.getServletRequest();

        if (pageNameIdx == 74) {
            MatchedRowsDataSource ds =
                (MatchedRowsDataSource) getMatchedRowsDataSourceBean(pageInfo);
            ds.setSelectedIndex(request, "matchedRowsUIDataSource");

        } else if (pageNameIdx == 80) {
            SelectColsDataSource ds =
                (SelectColsDataSource) getSelectColsDataSourceBean(pageInfo);
            ds.setSelectedIndex(request, "enterColUIDataSource");
        } else if (pageNameIdx == 76) {
            RowVersionsDataSource ds =
                (RowVersionsDataSource) getRowVersionsDataSourceBean(pageInfo);
            ds.setSelectedIndex(request, "rowVersionsUIDataSource");
        } else if (pageNameIdx == 75) {
            SelectColsDataSource ds =
                (SelectColsDataSource) getSelectColsDataSourceBean(pageInfo);
            ds.setSelectedRows(request, "selectColsUIDataSource");
        } else if (pageNameIdx == 81) {
            SelectTablesDataSource ds =
                (SelectTablesDataSource) getSelectTablesDataSourceBean(pageInfo);
            ds.setSelectedRows(request, "selectTablesUIDataSource");
        } else if (pageNameIdx == 93 ||
                   pageNameIdx == 94) {
            RecycleBinHGrid hGrid =
                (RecycleBinHGrid) getRecycleBinHGrid(pageInfo);
            hGrid.setSelectedRows(request, "recycleBin", "displayedItem");
        } else if (pageNameIdx == 85) {
            DependenciesHGrid hGrid =
                (DependenciesHGrid) getDependenciesHGrid(pageInfo);
            hGrid.setSelectedRows(request, "dependHGrid", "displayedItem");
        } else if (pageNameIdx == 95) {
            // The rename page posts one field per row as "undropRenameUIDataSource:2:i", and the
            // length parameter gives the row count. Example: length 3 reads rows 0, 1 and 2 into
            // column 2. With no length parameter no rows are read.
            UndropRenameDataSource ds =
                (UndropRenameDataSource) getUndropRenameDataSourceBean(pageInfo);
            String source = "undropRenameUIDataSource";

            String lengthParam =
                request.getParameter(source + ":length");
            
            int length = 0;

            if (lengthParam != null) {
                length = Integer.parseInt(lengthParam);
            }

            for (int i = 0; i < length; i++) {

                String parameterValue =
                    request.getParameter(source + ":2:" + Integer.toString(i));
                ds.setDataAt(i, 2, parameterValue);
            }
        }
        // Called for every page, but setShuttleSelection acts only on 74.
        setShuttleSelection(pageInfo, pageNameIdx);
    }

    /**
     * Shows a single error message with an empty detail table.
     */
    public static void setError(String errorMsg, PageInfo pageInfo) {
        Hashtable errors = new Hashtable();
        setError(errorMsg, pageInfo, errors);
    }

    /**
     * Adds the localized error title and the main message to the given table and publishes it as
     * the message box, so detail errors and the headline appear together. A detail entry under
     * "titleText" or "mainText" would be overwritten.
     */
    public static void setError(String errorMsg, PageInfo pageInfo,
                                Hashtable errors) {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle recoveryBundle =
            NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
        errors.put("titleText", recoveryBundle.getString("ERROR_TITLE"));
        errors.put("mainText", errorMsg);
        request.setAttribute("messageType", "error");
        request.setAttribute("msgBox", errors);
    }

    /**
     * Sets a plain "info" request attribute, separate from the message box the other methods use.
     */
    public static void setInfo(String infoMsg, PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute("info", infoMsg);
    }

    /**
     * Shows an informational message box. The title is INFO_TITLE when the message is exactly the
     * "already enabled" row movement text, and CONFIRMATION for any other message.
     */
    public static void setConfirmation(String msg, PageInfo pageInfo) {
        Hashtable info = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle recoveryBundle =
            NLSUtil.getBundle(RecoveryMsg.class.getName(), request);

        if (msg.equals(recoveryBundle.getString("TABLES_ALREADY_ROW_MOVEMENT_ENABLED"))) {
            info.put("titleText", recoveryBundle.getString("INFO_TITLE"));
        } else {
            info.put("titleText",
                     recoveryBundle.getString("CONFIRMATION"));
        }

        info.put("mainText", msg);
        request.setAttribute("messageType", "info");
        request.setAttribute("msgBox", info);
    }

    /**
     * Uses the warning title, but the message type is "info", so the page renders it as an
     * informational box.
     */
    public static void setWarning(String msg, PageInfo pageInfo) {
        Hashtable info = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle recoveryBundle =
            NLSUtil.getBundle(RecoveryMsg.class.getName(), request);

        info.put("titleText",
                 recoveryBundle.getString("WARNING_TITLE"));

        info.put("mainText", msg);
        request.setAttribute("messageType", "info");
        request.setAttribute("msgBox", info);
    }

    /**
     * Chooses where cancel and "yes" lead, in this order: the recycle bin when launched from it,
     * then the stored table list URL, then the object search page when none was stored, then the
     * inherited target.
     */
    @Override
    protected String getCancelURL(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String url = null;

        FlashbackBean obj = (FlashbackBean) getBean(pageInfo);

        if (obj.isLaunchFromRecycleBin()) {
            url =
                    request.getContextPath() + "/console/database/rec/flashback?event=redisplayRecycleBin";
            url = ParamUtil.appendParams(url, "target,type", request);
            return url;
        } else if (obj.isLaunchFromTablesListPage()) {
            // The stored URL is returned as saved; for this launch path saveTableListURL keeps it
            // unencoded.
            url = obj.getTableListURL();

            if (url == null) {
                url =
                        request.getContextPath() + "/console/database/databaseObjectsSearch?event=redisplay";
                url = ParamUtil.appendParams(url, "target,type", request);
            }

            return url;
        } else {
            return super.getCancelURL(pageInfo);
        }
    }

    /**
     * Places these pages under the availability section of the site map.
     */
    @Override
    protected String getSitemapPageNum() {
        return SitemapConstants.AVAILABILITY_STR;
    }

    /**
     * Builds the breadcrumb trail. The target links come from the job link factory inside the
     * wizard and from the object link factory when the flow began in the recycle bin or page 93 is
     * shown; on page 93 a link to the source list and an unlinked recycle-bin crumb follow.
     */
    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        Vector links = new Vector();
        Link link;
        FlashbackBean obj = new FlashbackBean();
        obj.setLocale(NLSUtil.getClientLocale(request));
        obj.initMessageBundle();

        // The bean's launch flag and the current page decide which factory adds the home and
        // target links.
        if (!((FlashbackBean) getBean(pageInfo)).isLaunchFromRecycleBin() &&
            getPageNameIndex(pageInfo) != 93)
            DBJobObjectLinkFactory.addTargetLinks(pageInfo,
                                                  links,
                                                  Integer.parseInt(SitemapConstants.HOME_STR));
        else
            DBObjectLinkFactory.addTargetLinks(pageInfo, links,
                                               Integer.parseInt(SitemapConstants.HOME_STR));


        if (getPageNameIndex(pageInfo) == 93) {
            FlashbackBean bean = (FlashbackBean) getBean(pageInfo);
            String url = bean.getTableListURL();

            // Without a stored URL the cancelURL parameter is used, after the same isLocalURL
            // check and encoding that saveTableListURL applies.
            if (url == null) {
                url = request.getParameter("cancelURL");
                if (!isLocalURL(url, request)) {
                    url = null;
                }
                url = URLUtil.encode(url);
            }

            String pluralName = bean.getTableListPluralName();

            if (pluralName == null) {
                pluralName = request.getParameter("plural_name");
            }

            // A list link needs both a URL and a label; if either is missing the crumb falls back
            // to the cached object search, when there is one.
            if (url != null && pluralName != null) {
                link = new Link();
                link.setName(pluralName);
                link.setText(pluralName);
                link.setDestination(url);
                links.addElement(link);
            } else {
                // The label comes from the search descriptor's display name, looked up in the
                // object message bundle for the request locale.
                DBObjectsDataSource searchBean =
                    (DBObjectsDataSource) getCachedObject(pageInfo,
                                                          "objectSearchBean");

                if (searchBean != null) {
                    DBObjectDescriptor desc = searchBean.getDescriptor();
                    String id =
                        desc.getMCWInfo().getDisplayName();
                    ResourceBundle rb =
                        ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                 request.getLocale());
                    pluralName = rb.getString(id);
                    DBJobObjectLinkFactory.addSearchResultLink(pageInfo,
                                                               links,
                                                               pluralName);
                }
            }

            // The last crumb is the recycle bin itself, with no destination, since the user is
            // already on that page.
            link = new Link();
            ResourceBundle recoveryBundle =
                NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
            String recycleBinName =
                recoveryBundle.getString("RECYCLE_BIN");
            link.setName(recycleBinName);
            link.setText(recycleBinName);
            links.addElement(link);
        }

        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;
    }

    /**
     * Stores a value both in the RootController store, under this class's name, and in the session
     * under the bare key. The session is read with getSession(false), so a session must already
     * exist; the getters create it first.
     */
    @Override
    protected void setCachedObject(PageInfo pageInfo, String key,
                                   Object value) {
        ServletContext context = pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();
        RootController.setCachedObject(context, request, ((Object) this).getClass().getName(), key, value);
        // The session copy lets getCachedObject find the value even when the RootController store
        // no longer has it.
        request.getSession(false).setAttribute(key, value);
    }

    @Override
    protected void removeCachedObject(PageInfo pageInfo, String key) {
        ServletContext context = pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();
        RootController.removeCachedObject(context, request, ((Object) this).getClass().getName(), key);
        request.getSession(false).removeAttribute(key);
    }

    /**
     * Reads the RootController store first and falls back to the session attribute with the same
     * key, so a value is found in either place.
     */
    @Override
    protected Object getCachedObject(PageInfo pageInfo, String key) {
        ServletContext context = pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();
        Object retval =
            RootController.getCachedObject(context, request, ((Object) this).getClass().getName(), key);
        if (retval != null) {
            return retval;
        }
        return request.getSession(false).getAttribute(key);
    }

    /**
     * Sets the help topic for the page the current index names.
     */
    private void setHelpTopic(PageInfo pageInfo) {
        pageInfo.getServletRequest();
        int pageNameIdx = getPageNameIndex(pageInfo);
        setHelpTopic(pageInfo, DBJobParams.pageNames[pageNameIdx]);
    }

    /**
     * Maps a page name to its help topic through a chain of comparisons with
     * DBJobParams.pageNames. A name not listed, null included, leaves the help topic unchanged.
     */
    private void setHelpTopic(PageInfo pageInfo, String pageName) {
        HttpServletRequest request = pageInfo.getServletRequest();

        if (DBJobParams.pageNames[73].equals(pageName))
            Help.setHelpTopic(request,
                              "oembkup_cs_recovery_wizard_flashback_tables_scn_timestamp_options_page");
        else if (DBJobParams.pageNames[74].equals(pageName))
            Help.setHelpTopic(request,
                              "oembkup_cs_recovery_wizard_flashback_existing_tables_lrow_history_filter_page");
        else if (DBJobParams.pageNames[76].equals(pageName))
            Help.setHelpTopic(request,
                              "oembkup_cs_recovery_wizard_flashback_tables_choose_scn_page");
        else if (DBJobParams.pageNames[77].equals(pageName))
            Help.setHelpTopic(request,
                              "oembkup_cs_recovery_wizard_flashback_existing_tables_row_choose_scn_transaction_information_page");
        else if (DBJobParams.pageNames[78].equals(pageName))
            Help.setHelpTopic(request,
                              "oembkup_cs_recovery_wizard_flashback_tables_flashback_tables_page");
        else if (DBJobParams.pageNames[79].equals(pageName))
            Help.setHelpTopic(request,
                              "oembkup_cs_recovery_wizard_flashback_existing_tables_scn_timestamp_options_select_table_page");
        else if (DBJobParams.pageNames[81].equals(pageName))
            Help.setHelpTopic(request,
                              "oembkup_cs_recovery_wizard_flashback_existing_tables_flashback_tables_add_tables_page");
        else if (DBJobParams.pageNames[83].equals(pageName))
            Help.setHelpTopic(request,
                              "oembkup_cs_recovery_wizard_flashback_existing_tables_dependency_options_page");
        else if (DBJobParams.pageNames[84].equals(pageName))
            Help.setHelpTopic(request,
                              "oembkup_cs_recovery_wizard_flashback_existing_tables_dependency_options_show_dependencies_page");
        else if (DBJobParams.pageNames[85].equals(pageName))
            Help.setHelpTopic(request,
                              "oembkup_cs_recovery_wizard_flashback_tables_dependencies_page");
        else if (DBJobParams.pageNames[87].equals(pageName))
            Help.setHelpTopic(request,
                              "oembkup_cs_recovery_wizard_flashback_tables_review_page");
        else if (DBJobParams.pageNames[91].equals(pageName))
            Help.setHelpTopic(request,
                              "oembkup_cs_recovery_wizard_flashback_existing_tables_review_show_row_changes_page");
        else if (DBJobParams.pageNames[92].equals(pageName))
            Help.setHelpTopic(request,
                              "oembkup_cs_recovery_wizard_flashback_existing_tables_row_history_filter_page_row_history_sql_page");
        else if (DBJobParams.pageNames[93].equals(pageName))
            Help.setHelpTopic(request, "oemdba_consens_recycle_bin_page");
        else if (DBJobParams.pageNames[94].equals(pageName))
            Help.setHelpTopic(request,
                              "oembkup_cs_recovery_wizard_flashback_dropped_tables_dropped_objects_selection_page");
        else if (DBJobParams.pageNames[95].equals(pageName))
            Help.setHelpTopic(request,
                              "oembkup_cs_recovery_wizard_flashback_dropped_tables_rename_page");
        else if (DBJobParams.pageNames[96].equals(pageName))
            Help.setHelpTopic(request,
                              "oembkup_cs_recovery_wizard_flashback_dropped_tables_review_page");
        else if (DBJobParams.pageNames[41].equals(pageName))
            Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_object_page");
        else if (DBJobParams.pageNames[89].equals(pageName))
            Help.setHelpTopic(request, "oemdba_consens_show_sql_wizard_page");
    }


    /**
     * Enables row movement for the tables to be flashed back and returns to page 78 in every case,
     * with a confirmation or an error message.
     */
    private String onEnableRowMove(PageInfo pageInfo)
    {
            HttpServletRequest request = pageInfo.getServletRequest();
		FlashbackBean obj = (FlashbackBean)getBean(pageInfo);
        ResourceBundle recoveryBundle = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
            
		try
		{
			ArrayList flashbackTables = obj.getFlashbackTables();
			
			int tabCount = 0;
			// At the first table without row movement, execEnableRowMovement is called for the
			// whole list, and success returns at once. On failure an error is set and the loop
			// continues with the next table.
			for (int i = 0; i < flashbackTables.size(); i++)
			{
				TableObj tobj = (TableObj)flashbackTables.get(i);
				String schema = tobj.getSchemaName();
				String table = tobj.getTableName();
				boolean bEnabled = obj.isRowMovementEnabled(schema, table);
				
				if (!bEnabled) {
					//set enable row movement
					if (obj.execEnableRowMovement(flashbackTables)) {
                        setConfirmation(recoveryBundle.getString("ENABLE_ROW_MOVEMENT_SUC"), pageInfo);
					    setPageNameIndex(pageInfo, 78);
					    setHelpTopic(pageInfo);
					    return DBJobParams.pageNames[78];
					}
					else
					{
                   
                        setError(recoveryBundle.getString("ENABLE_ROW_MOVEMENT_FAIL"), pageInfo);
					}
				}
				else
				{
					tabCount++;
				}
			
			}
			
			// Every table already enabled counts up to the list size, which shows the "already
			// enabled" message with the INFO title. An empty list also reaches this branch, since
			// 0 equals 0.
			if (tabCount == flashbackTables.size())
			{
                setConfirmation(recoveryBundle.getString("TABLES_ALREADY_ROW_MOVEMENT_ENABLED"), pageInfo);
			    setPageNameIndex(pageInfo, 78);
				setHelpTopic(pageInfo);
				return DBJobParams.pageNames[78];
			}
		}
		catch (InvalidTableNameException e)
		{
            setError(recoveryBundle.getString("TABLES_LABEL"), pageInfo);
		}		

		setPageNameIndex(pageInfo, 78);
		setHelpTopic(pageInfo);
		return DBJobParams.pageNames[78];			

    
    }

    /**
     * Checks each table to be flashed back for row movement and stores the result in its TableObj.
     * When any lack it, this publishes a link to the enableRowMove event, adds a formatted error,
     * and rebuilds the page history so the wizard can return correctly. Returns true only when
     * every table has row movement.
     */
    private boolean setEnableRowMoveLink(PageInfo pageInfo, Hashtable errors)
    {
        FlashbackBean obj = (FlashbackBean)getBean(pageInfo);
        // The old link is cleared first so one from an earlier pass does not remain once the
        // tables are fixed.
        obj.setEnableRowMovementLink(null);
        HttpServletRequest request = pageInfo.getServletRequest();
		String tableList = "";
		try
		{
			ArrayList flashbackTables = obj.getFlashbackTables();
			if (flashbackTables == null)
			{
				m_logger.error("flashbacktables null");
				return false;
			}
			
			for (int i = 0; i < flashbackTables.size(); i++)
			{
				TableObj tobj = (TableObj)flashbackTables.get(i);
				String schema = tobj.getSchemaName();
				String table = tobj.getTableName();
				boolean bEnabled = obj.isRowMovementEnabled(schema, table);
				// The flag is recorded for every table, so the page can mark each table whether or
				// not it is part of the error.
				tobj.setEnableRowMovement(bEnabled);
				
				if (!bEnabled) {
					//table list that row movement hasn't been enabled.
					if (tableList.length() == 0)
						tableList += (schema + "." + table);
					else
						tableList += (", " + schema + "." + table);
				}				
			}
		}
		catch (InvalidTableNameException e)
		{
            ResourceBundle recoveryBundle = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
            m_logger.error(recoveryBundle.getString("TABLES_LABEL"), e);
			return false;
		}
		
		// The comma-separated list fills the ROW_MOVEMENT_NOT_ENABLED message. Example: tables
		// S.T1 and S.T2 without row movement give "S.T1, S.T2".
		if (tableList.length() > 0)
		{
            StringBuffer buff = new StringBuffer();
		    buff.append(request.getContextPath())
			    .append("/console/database/rec/flashback?event=enableRowMove");
			
			String url = buff.toString();
			url = ParamUtil.appendParams(url, "target,type", request);
			obj.setEnableRowMovementLink(url);
            request.setAttribute("enableRowMovementLink", url);

            ResourceBundle recoveryBundle = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
            MessageFormat fmt = new MessageFormat(recoveryBundle.getString("ROW_MOVEMENT_NOT_ENABLED"));
            Object args[] = new Object[1];
            args[0] = tableList;
            errors.put(recoveryBundle.getString("ERROR_TITLE"), fmt.format(args));

            String scnStatus = obj.getScnStatus();
            String scnOrTime = obj.getScnOrTime();

            // The history must match how the user reached 78: through row history, with no known
            // SCN and neither a restore point nor a timestamp, page 76 is recorded as step 3;
            // otherwise 73 is step 1.
            if (!scnStatus.equals("known_scn") &&
                !scnOrTime.equals("use_RestorePoint") &&
                !scnOrTime.equals("use_Timestamp")) {
                addPageIntoPrevPageIndices(pageInfo, 3, 76);
            } else {
                addPageIntoPrevPageIndices(pageInfo, 1, 73);

            }
            // The sequence is set to 4 in both cases.
            setPageSequence(pageInfo, 4);
			return false;
		}
		
		return true;    
    }
}
