/*
 * Runs the SQL response time baseline pages: it takes the event name from a request, runs a
 * handler that shows, resets or edits the baseline, deletes one SQL statement from it or shows its
 * history, and returns the path of the JSP to render. A ResponseBean is cached in the session
 * under a key built from the connection, this class and a name. It carries the data sources and
 * the selected row, so the confirmation step and the later do-step of a delete work on the same
 * row. Reset and delete each take two requests: the first event builds a confirmation page whose
 * deleteURL carries the matching do-event, and the do-event calls ResponseBaselineUtils and stores
 * an info or error message in request attributes. After dispatch, onEvent reloads the baseline or
 * edit-baseline data source for the events whose pages show those tables.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.sql.ResponseBaselineEditUI;
import oracle.sysman.emo.perf.bean.sql.ResponseBaselineHistoryUI;
import oracle.sysman.emo.perf.bean.sql.ResponseBaselineUI;
import oracle.sysman.emo.perf.bean.sql.ResponseBaselineUtils;

/**
 * Controller class for SQL Response Time
 */
public class ResponseController extends BaseController {


    /**
     * Event names that onEvent compares against the request's event. DO_LOAD has no handler branch
     * of its own, but it is the event put into refresh and back URLs and the one onDoLoad passes,
     * and it triggers the baseline reload.
     */
    private static String DO_LOAD                                       = "doLoad";
    private static String VIEW_BASELINE_EVENT                           = "viewBaseline";
    private static String RESET_BASELINE_EVENT                          = "resetBaseline";
    private static String DO_RESET_BASELINE_EVENT                       = "doResetBaseline";
    private static String DELETE_SQL_EVENT                              = "deleteSQL";
    private static String DO_DELETE_SQL_EVENT                           = "doDeleteSQL";
    private static String VIEW_HISTORY_EVENT                            = "viewHistory";
    private static String SWITCH_CAPTURE_TIME_EVENT                     = "switchCaptureTime";
    /**
     * An empty event name is replaced with this value, so a bare request lands on the baseline
     * table with the selection reset to the first row.
     */
    private static String DEFAULT_EVENT                                 = VIEW_BASELINE_EVENT;

    /**
     * Both the DB home and the SQL response time entry points confirm with
     * DO_RESET_BASELINE_FROM_DB_HOME_EVENT; they differ only in the back URL that onResetBaseline
     * builds.
     */
    private static String RESET_BASELINE_FROM_DB_HOME_EVENT             = "resetBaselineFromDBHome";
    private static String RESET_BASELINE_FROM_SQL_RESPONSE_TIME_EVENT   = "resetBaselineFromSqlResponseTime";
    private static String DO_RESET_BASELINE_FROM_DB_HOME_EVENT          = "doResetBaselineFromDBHome";

    /**
     * Events for the edit-baseline table. EDIT_BASELINE_EVENT and the two do-events here make
     * onEvent reload the edit-baseline data source.
     */
    private static String EDIT_BASELINE_EVENT                       = "editBaseline";
    private static String RESET_BASELINE_FROM_EDIT_BASELINE_EVENT   = "resetBaselineFromEditBaseline";
    private static String DO_RESET_BASELINE_FROM_EDIT_BASELINE_EVENT= "doResetBaselineFromEditBaseline";
    private static String DELETE_SQL_FROM_EDIT_BASELINE_EVENT       = "deleteSQLFromEditBaseline";
    private static String DO_DELETE_SQL_FROM_EDIT_BASELINE_EVENT    = "doDeleteSQLFromEditBaseline";


    /**
     * Page paths that the handlers return; getPageHeader and getNavigatorPath compare the PageInfo
     * file name against these exact strings.
     */
    private static String BASELINE_JSP      = "/database/instance/sql/baseline";
    private static String HISTORY_JSP       = "/database/instance/sql/responseHistory";
    private static String DELETE_CONFIRM_JSP= "/database/instance/sql/deleteSqlConfirm";
    private static String CONFIRM_JSP       = "/database/confirmation";
    private static String EDIT_BASELINE_JSP = "/database/instance/sql/editBaseline";

    /**
     * Fetches the CacheManager service from the servlet context and reads a session-scoped object
     * from it. getSession(true) creates a session when none exists, so the lookup always has a
     * session to pass.
     */
    protected Object myGetCachedObject(PageInfo pageInfo, String key) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        CacheManager cm = (CacheManager) ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
        return cm.getCachedObject(session, key);
    }

    /**
     * Counterpart of myGetCachedObject: stores the object under the same session and key, with
     * Long.MAX_VALUE as the final argument.
     */
    protected void mySetCachedObject(PageInfo pageInfo, String key, Object obj) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        CacheManager cm = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
        cm.setCachedObject(session, key, obj, Long.MAX_VALUE);
    }

    /**
     * Builds the cache key as connection string, "@", the class (whose toString starts with "class
     * "), "@", and the name. For example, "C1@class
     * oracle.sysman.db.adm.inst.ResponseController@responseBean". Different connections or
     * subclasses therefore get separate beans within one session.
     */
    String makeKey(PageInfo pageInfo, String objectName) {
        String connectionID = getEMConnection(pageInfo).toString();
        return connectionID + "@" + this.getClass() + "@" + objectName;
    }

    /**
     * Returns the session's ResponseBean, creating and caching it on first use. The locale and
     * connection are fixed when the bean is created; later requests reuse the bean without
     * updating either.
     */
    protected Object getBean(PageInfo pageInfo) {
        String key = makeKey(pageInfo, "responseBean");
        Object cachedObject = myGetCachedObject(pageInfo, key);
        ResponseBean bean;
        if (cachedObject == null) {
            Locale locale = NLSUtil.getClientLocale(pageInfo.getServletRequest());
            bean = new ResponseBean(locale);
            bean.setEMConnection(getEMConnection(pageInfo));
            // cache the bean in the session
            mySetCachedObject(pageInfo,key,bean);
        } else {
            bean = (ResponseBean) cachedObject;
        }
        return bean;
    }

    //Override setRequestAttributes to add bean and set the uix bundles
    protected void setRequestAttributes(PageInfo pageInfo) {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        // Exposes the bean to the JSPs as defaultBean; if no bean is cached yet, this call creates
        // one.
        request.setAttribute("defaultBean", getBean(pageInfo));
        
        request.setAttribute("sqlBundle",
            new BundleDataObject(NLSUtil.getBundle(SQLMsg.class.getName(),
                                                   request)));
        request.setAttribute("uixDBObjectBundle",
             new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                    request)));
        
        // The page's refresh target is the doLoad URL for the same target, so a refresh reloads
        // the baseline data.
        String url = getDoLoadURL(pageInfo);
        
        request.setAttribute("refreshDest", url);

        //set collection time stamp adjusted to the target host's clock
        try {
            // Subtracts the connection's delta time from the current server time. For example,
            // with a delta of 5000 ms the stamp is five seconds earlier than the server clock. Any
            // exception is swallowed, so the page still renders without the stamp.
            TimeUtil.setCollectedFromTarget(request, 
                                            new Date(System.currentTimeMillis() - getEMConnection(pageInfo).getDeltaTime()), 
                                            url);
        } catch (Exception e) { }
    }

    /**
     * Obtains URL of this session with action set to load
     * @param pageInfo page info object
     * @return page URL
     */
    protected String getDoLoadURL(PageInfo pageInfo) {
        // Builds the request URI with event=doLoad and then copies the target, type, cmeTarget and
        // cmeType parameters from the current request, so the link stays on the same target.
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        props.put("event", DO_LOAD);
        return ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), props), 
                                            "target,type,cmeTarget,cmeType", request);
    }

    /**
     * First step of a reset: nothing is changed here. Depending on source, it builds the
     * confirmation page's deleteURL, which carries the do-event that performs the reset, and the
     * backURL used to cancel.
     */
    protected String onResetBaseline(PageInfo pageInfo, int source) {
        HttpServletRequest request = pageInfo.getServletRequest();
        onSubmitForm(pageInfo);
        getEMConnection(pageInfo);
        ResourceBundle uixDBObjectBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        ResourceBundle sqlBundle = NLSUtil.getBundle(SQLMsg.class.getName(),request);
        
        HashMap tmpProps = new HashMap();
        String deleteURL = "";
        HashMap props = new HashMap();
        String backURL = "";
        // Only the DB home and SQL response time cases append a cancelURL parameter to deleteURL.
        // There is no default case, so an unlisted source leaves both URLs empty.
        switch (source) {
            //from baseline page
            case BASELINE_SOURCE:
                tmpProps.put("event",DO_RESET_BASELINE_EVENT);
                deleteURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), tmpProps),
                                               "target,type,cmeTarget,cmeType", request);
                props.put("event", DO_LOAD);
                backURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), props),
                                             "target,type,cmeTarget,cmeType", request);
                break;
            //from edit baseline page
            case EDIT_BASELINE_SOURCE:
                tmpProps.put("event",DO_RESET_BASELINE_FROM_EDIT_BASELINE_EVENT);
                deleteURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), tmpProps),
                                               "target,type,cmeTarget,cmeType", request);
                props.put("event", EDIT_BASELINE_EVENT);
                backURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), props),
                                             "target,type,cmeTarget,cmeType", request);
                break;
            //from db instance home page
            case DB_HOME_SOURCE:
                tmpProps.put("event",DO_RESET_BASELINE_FROM_DB_HOME_EVENT);
                deleteURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), tmpProps),
                                               "target,type,cmeTarget,cmeType", request);
                // The DB home case goes back to the instance home page built from the request's
                // target and type.
                backURL = LinkingUtil.getHomepageURL(1,
                                                                             request.getContextPath(),
                                                                             request.getParameter("target"),
                                                                             request.getParameter("type"));
                deleteURL = deleteURL + "&cancelURL=" + URLUtil.encode(backURL);
                break;
            //from top sql response time page
            case SQL_RESPONSE_TIME_SOURCE: 
                tmpProps.put("event",DO_RESET_BASELINE_FROM_DB_HOME_EVENT);
                deleteURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), tmpProps),
                                               "target,type,cmeTarget,cmeType", request);
                // String.replace swaps every occurrence of "doLoad" in the home URL for
                // "sqlResponseTime", turning the cancel target into the top SQL response time
                // page.
                backURL = LinkingUtil.getHomepageURL(1,
                                                                             request.getContextPath(),
                                                                             request.getParameter("target"),
                                                                             request.getParameter("type"));
                //replace doLoad with top sql's
                backURL = backURL.replace("doLoad","sqlResponseTime");
                // The back URL is URL-encoded so that its own query string survives as the value
                // of one cancelURL parameter.
                deleteURL = deleteURL + "&cancelURL=" + URLUtil.encode(backURL);
        }
        
        
        // Every source uses the same RESET_CONFIRM_MSG text. CONFIRM_JSP reads msgTable, deleteURL
        // and backURL from the request.
        String deleteMsg = sqlBundle.getString("RESET_CONFIRM_MSG");
        Hashtable msgTable = new Hashtable();
        msgTable.put("titleText", uixDBObjectBundle.getString("CONFIRMATION"));
        msgTable.put("msgText", deleteMsg);
        request.setAttribute("msgTable", msgTable);
        request.setAttribute("deleteURL", deleteURL);
        request.setAttribute("backURL", backURL);
        return CONFIRM_JSP;
    }

    /**
     * Second step of a reset: calls ResponseBaselineUtils.resetBaseline and stores the outcome
     * under "errors" with messageType "info" or "error". The page that follows depends on source.
     * Requests started from the SQL response time page arrive here as DB_HOME_SOURCE, because both
     * share one do-event.
     */
    protected String onDoResetBaseline(PageInfo pageInfo,int source) {
        HttpServletRequest request = pageInfo.getServletRequest();
        EMConnection emc = getEMConnection(pageInfo);
        ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(),request);
        try {
            Locale locale = NLSUtil.getClientLocale(request);
            ResponseBaselineUtils.resetBaseline(emc, locale);
            Hashtable errors = new Hashtable();
            errors.put("titleText", bundle.getString("BASELINE_SUCCESS"));
            errors.put("mainText", bundle.getString("BASELINE_RESET_OK"));
            request.setAttribute("errors", errors);
            request.setAttribute("messageType", "info");
        } catch (Exception e) {
            Hashtable errors = new Hashtable();
            errors.put("titleText", bundle.getString("BASELINE_ERROR"));
            // Any exception is caught, and its message is passed through cleanORAErrors before it
            // is shown.
            errors.put("mainText", cleanORAErrors(e.getMessage(),request));
            request.setAttribute("errors", errors);
            request.setAttribute("messageType", "error");
        }
        switch (source) {
            case BASELINE_SOURCE:
                Help.setHelpTopic(request, "oemdba_consens_sql_response_time_collection_page");
                return BASELINE_JSP;
            case EDIT_BASELINE_SOURCE:
                Help.setHelpTopic(request, "oemdba_consens_sql_response_time_reference_page");
                return EDIT_BASELINE_JSP;
            case DB_HOME_SOURCE:
                // For the DB home source, the method sets a PageForward to the instance home URL
                // and returns null instead of a JSP path.
                String homeUrl = LinkingUtil.getHomepageURL(
                        1,
                        request.getContextPath(),
                        request.getParameter("target"),
                        request.getParameter("type"));
                    setPageForward(pageInfo, new PageForward(homeUrl, true));
                    return null;
            default:
                Help.setHelpTopic(request, "oemdba_consens_sql_response_time_collection_page");
                return BASELINE_JSP;
        }
    }

    /**
     * First step of a single-statement delete. It reads the selected row from the request into the
     * bean and builds a confirmation page that shows the statement text and a link to its SQL
     * details. Any source other than BASELINE_SOURCE is treated as the edit-baseline table.
     */
    protected String onDeleteSQL(PageInfo pageInfo,int source) {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(),request);
        onSubmitForm(pageInfo);
        try {
            // Must run before getSelectedIndex is read below. The index stored in the bean here is
            // also the one onDoDeleteSQL uses, because the do-request does not read the selection
            // again.
            updateSelectedIndex(pageInfo,source);
            getEMConnection(pageInfo);
            ResourceBundle uixDBObjectBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
            ResourceBundle sqlBundle = NLSUtil.getBundle(SQLMsg.class.getName(),request);
            ResponseBean responseBean = (ResponseBean) getBean(pageInfo);
            HashMap tmpProps = new HashMap();
            tmpProps.put("event", (source == BASELINE_SOURCE) ? DO_DELETE_SQL_EVENT : DO_DELETE_SQL_FROM_EDIT_BASELINE_EVENT);
            String deleteURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), tmpProps),
                                                      "target,type,cmeTarget,cmeType", request);

            HashMap props = new HashMap();
            props.put("event", (source == BASELINE_SOURCE) ? DO_LOAD : EDIT_BASELINE_EVENT);
            String backURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), props),
                                                    "target,type,cmeTarget,cmeType", request);
            // The encoded back URL rides along as cancelURL so that the confirmation page can
            // return to the originating table.
            deleteURL = deleteURL + "&cancelURL=" + URLUtil.encode(backURL);
                                                    
            String deleteMsg = sqlBundle.getString("DELETE_CONFIRM_MSG");
            Hashtable msgTable = new Hashtable();
            msgTable.put("titleText", uixDBObjectBundle.getString("CONFIRMATION"));
            msgTable.put("msgText", deleteMsg);
            request.setAttribute("msgTable", msgTable);

            int selectedIndex = responseBean.getSelectedIndex();
            // The two tables lay out their columns differently, so every getDataAt call picks its
            // column index by source.
            ResponseBaselineUI rbdo = (source == BASELINE_SOURCE) ? (ResponseBaselineUI) responseBean.getBaselineDataSource() : 
                (ResponseBaselineUI) responseBean.getEditBaselineDataSource();
            String stmt = rbdo.getPartialSQLStmt(selectedIndex);
            request.setAttribute("selectedStmt",stmt);
            String link = LinkingUtil.getSQLDetailsURL10g(request.getContextPath(),request.getParameter("target"),request.getParameter("type"),(String)rbdo.getDataAt(selectedIndex,(source == BASELINE_SOURCE) ? 6 : 2),null, null,null,null,null,null,null,null);

            EMConnection emcon = getEMConnection(pageInfo);
            if (!emcon.isVersionEqualOrHigher("10.1.0.0"))
            {
                link = LinkingUtil.getHistSQLDetailsURLPre10g(request.getContextPath(),request.getParameter("target"),request.getParameter("type"),(String)rbdo.getDataAt(selectedIndex,(source == BASELINE_SOURCE) ? 7 : 0),null, null,null,null,null,null,null);
            }

            request.setAttribute("selectedStmtLink",link);
            request.setAttribute("deleteURL", deleteURL);
            request.setAttribute("backURL", backURL);

            return DELETE_CONFIRM_JSP;
         } catch (Exception e) {
             Hashtable errors = new Hashtable();
             errors.put("titleText", bundle.getString("BASELINE_ERROR"));
             errors.put("mainText", cleanORAErrors(e.getMessage(),request));
             request.setAttribute("errors", errors);
             request.setAttribute("messageType", "error");
             if (source == BASELINE_SOURCE) {
                 Help.setHelpTopic(request, "oemdba_consens_sql_response_time_collection_page");
                 return BASELINE_JSP;
             }
             Help.setHelpTopic(request, "oemdba_consens_sql_response_time_reference_page");
             return EDIT_BASELINE_JSP;
         }
     }

     /**
      * Second step of a delete. It reads the hash value and address of the row that onDeleteSQL
      * stored in the bean and passes them to ResponseBaselineUtils.deleteSQLFromBaseline. For
      * example, on the baseline table with row 3 selected, it reads columns 7 and 8 of row 3; on
      * the edit table it reads columns 0 and 1.
      */
     protected String onDoDeleteSQL(PageInfo pageInfo, int source) {
         HttpServletRequest request = pageInfo.getServletRequest();
         EMConnection emc = getEMConnection(pageInfo);
         ResponseBean responseBean = (ResponseBean) getBean(pageInfo);
         ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(),request);
         try {
             int selectedIndex = responseBean.getSelectedIndex();
             ResponseBaselineUI rbdo = (source == BASELINE_SOURCE) ?  (ResponseBaselineUI) responseBean.getBaselineDataSource() :
                 (ResponseBaselineEditUI) responseBean.getEditBaselineDataSource();
             String hashValue = (String) rbdo.getDataAt(selectedIndex,(source == BASELINE_SOURCE) ? 7 : 0);
             String address = (String) rbdo.getDataAt(selectedIndex,(source == BASELINE_SOURCE) ? 8 : 1);
             Locale locale = NLSUtil.getClientLocale(request);
             ResponseBaselineUtils.deleteSQLFromBaseline(emc, locale, hashValue, address);
             Hashtable errors = new Hashtable();
             errors.put("titleText", bundle.getString("BASELINE_SUCCESS"));
             errors.put("mainText", bundle.getString("SQL_DELETED_OK"));
             request.setAttribute("errors", errors);
             request.setAttribute("messageType", "info");
         } catch (Exception e) {
             Hashtable errors = new Hashtable();
             errors.put("titleText", bundle.getString("BASELINE_ERROR"));
             errors.put("mainText", cleanORAErrors(e.getMessage(),request));
             request.setAttribute("errors", errors);
             request.setAttribute("messageType", "error");
         }
         // Resets the selection to the first row whether or not the delete succeeded, because the
         // previously selected index can now point to a different row.
         responseBean.setSelectedIndex(0);
         
         if (source == BASELINE_SOURCE) {
             Help.setHelpTopic(request, "oemdba_consens_sql_response_time_collection_page");
             return BASELINE_JSP;
        }
        Help.setHelpTopic(request, "oemdba_consens_sql_response_time_reference_page");
        return EDIT_BASELINE_JSP;
    }

    /**
     * Only BASELINE_JSP gets the baseline title. Every other page, including the edit-baseline and
     * confirmation pages, gets the history title.
     */
    protected String getPageHeader(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(),request);
        String newPage = pageInfo.getFileName();
        if (newPage.equals(BASELINE_JSP)) {
            return bundle.getString("BASELINE_PAGE_TITLE");
        } else {
            return bundle.getString("HIST_PAGE_TITLE");
        }
    }

    //override of super's handle sort
    protected String handleSort(PageInfo pageInfo) throws
        ServletException, IOException {
        // Expects a source parameter naming the table being sorted: history and editBaseline
        // select those pages, and any other value falls back to the baseline page. The form is
        // submitted before onSort runs.
        HttpServletRequest request = pageInfo.getServletRequest();
        String source = request.getParameter("source");
        onSubmitForm(pageInfo);
        onSort(pageInfo);
        if (source.equals("history")) {
            Help.setHelpTopic(request, "oemdba_consens_sql_response_time_threshold_page");
            return HISTORY_JSP;
        } else {
            if (source.equals("editBaseline")) {
                Help.setHelpTopic(request, "oemdba_consens_sql_response_time_reference_page");
                return EDIT_BASELINE_JSP;
            }
            Help.setHelpTopic(request, "oemdba_consens_sql_response_time_collection_page");
            return BASELINE_JSP;
        }
    }

    //override of super's getSourceObject
    protected Object getSourceObject(PageInfo pageInfo, String source) {
        // Maps the same source values to the bean's data sources for the base class's sorting. On
        // SQLException it records the error in request attributes and returns null.
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(),request);
        try {
            if (source.equals("history")) {
                return ((ResponseBean) getBean(pageInfo)).getBaselineHistoryDataSource();
            } else {
                if (source.equals("editBaseline")) {
                    return ((ResponseBean) getBean(pageInfo)).getEditBaselineDataSource();
                }
                return (((ResponseBean) getBean(pageInfo)).getBaselineDataSource());
            }
        } catch (SQLException e) {
            Hashtable errors = new Hashtable();
            errors.put("titleText", bundle.getString("BASELINE_ERROR"));
            errors.put("mainText", cleanORAErrors(e.getMessage(),request));
            request.setAttribute("errors", errors);
            request.setAttribute("messageType", "error");
            return null;
        }
    }
    //override of super's onEvent
    protected String onEvent(String eventName, PageInfo pageInfo) throws ServletException,
        IOException {
        // The page starts as the default baseline page, which also sets its help topic. An event
        // that matches no branch keeps that page. onSubmitForm runs before any handler.
        String page = getDefaultPage(pageInfo);
        onSubmitForm(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(),request);
        // After this substitution, the empty name also matches VIEW_BASELINE_EVENT, since
        // DEFAULT_EVENT holds the same string.
        if (eventName.equals("")) {
            eventName = DEFAULT_EVENT;
        }
        if (eventName.equals(VIEW_BASELINE_EVENT)) {
            ((ResponseBean)getBean(pageInfo)).setSelectedIndex(0);
            Help.setHelpTopic(request, "oemdba_consens_sql_response_time_collection_page");
            page = BASELINE_JSP;
        } else if (eventName.equals(RESET_BASELINE_EVENT)) {
            page = onResetBaseline(pageInfo, BASELINE_SOURCE);
        } else if (eventName.equals(DO_RESET_BASELINE_EVENT)) {
            page = onDoResetBaseline(pageInfo,BASELINE_SOURCE);
        } else if (eventName.equals(RESET_BASELINE_FROM_DB_HOME_EVENT)) {
            page = onResetBaseline(pageInfo, DB_HOME_SOURCE);
        } else if (eventName.equals(RESET_BASELINE_FROM_SQL_RESPONSE_TIME_EVENT)) {
            page = onResetBaseline(pageInfo, SQL_RESPONSE_TIME_SOURCE);
        } else if (eventName.equals(DO_RESET_BASELINE_FROM_DB_HOME_EVENT)) {
            page = onDoResetBaseline(pageInfo, DB_HOME_SOURCE);
        } else if (eventName.equals(RESET_BASELINE_FROM_EDIT_BASELINE_EVENT)) {
            page = onResetBaseline(pageInfo, EDIT_BASELINE_SOURCE);
        } else if (eventName.equals(DO_RESET_BASELINE_FROM_EDIT_BASELINE_EVENT)) {
            page = onDoResetBaseline(pageInfo, EDIT_BASELINE_SOURCE);
        } else if (eventName.equals(DELETE_SQL_EVENT)) {
            page = onDeleteSQL(pageInfo, BASELINE_SOURCE);
        } else if (eventName.equals(DO_DELETE_SQL_EVENT)) {
            page = onDoDeleteSQL(pageInfo, BASELINE_SOURCE);
        } else if (eventName.equals(DELETE_SQL_FROM_EDIT_BASELINE_EVENT)) {
            page = onDeleteSQL(pageInfo, EDIT_BASELINE_SOURCE);
        } else if (eventName.equals(DO_DELETE_SQL_FROM_EDIT_BASELINE_EVENT)) {
            page = onDoDeleteSQL(pageInfo, EDIT_BASELINE_SOURCE);
        } else if (eventName.equals(VIEW_HISTORY_EVENT)) {
            page = onViewHistory(pageInfo);
        } else if (eventName.equals(SWITCH_CAPTURE_TIME_EVENT)) {
            page = onSwitchCaptureTime(pageInfo);
        } else if (eventName.equals(EDIT_BASELINE_EVENT)) {
            Help.setHelpTopic(request, "oemdba_consens_sql_response_time_reference_page");

            page = EDIT_BASELINE_JSP;
        }
        // reload the baseline or edit-baseline data source for the resulting page
        if (eventName.equals(DEFAULT_EVENT) || eventName.equals(VIEW_BASELINE_EVENT) ||
            eventName.equals(DO_RESET_BASELINE_EVENT) ||
            eventName.equals(DO_DELETE_SQL_EVENT) || eventName.equals(DO_LOAD)) {
            // Runs after the handler, so the baseline table is rebuilt after a reset or delete.
            // The request's context path, target name and type are set on the data source. If the
            // reload fails, any message the handler stored under "errors" is replaced.
            ResponseBean responseBean = (ResponseBean) getBean(pageInfo);
            try {
                responseBean.init();
                ResponseBaselineUI rbdo = (ResponseBaselineUI) responseBean.getBaselineDataSource();
                rbdo.setContextPath(request.getContextPath());           
                rbdo.setTargetName(request.getParameter("target"));
                rbdo.setTargetType(request.getParameter("type"));
            } catch (Exception e) {
                Hashtable errors = new Hashtable();
                errors.put("titleText", bundle.getString("BASELINE_ERROR"));
                errors.put("mainText", cleanORAErrors(e.getMessage(),request));
                request.setAttribute("errors", errors);
                request.setAttribute("messageType", "error");
            }
        } else {
            // Only the events that show the edit-baseline table reload it; its confirmation event,
            // RESET_BASELINE_FROM_EDIT_BASELINE_EVENT, does not.
            if (eventName.equals(EDIT_BASELINE_EVENT) || eventName.equals(DO_RESET_BASELINE_FROM_EDIT_BASELINE_EVENT) ||
                eventName.equals(DO_DELETE_SQL_FROM_EDIT_BASELINE_EVENT)) {
                ResponseBean responseBean = (ResponseBean) getBean(pageInfo);
                try {
                    responseBean.initEditBaseline();
                    ResponseBaselineEditUI rbdo = (ResponseBaselineEditUI) responseBean.getEditBaselineDataSource();
                    rbdo.setContextPath(request.getContextPath()); 
                    rbdo.setTargetName(request.getParameter("target"));
                    rbdo.setTargetType(request.getParameter("type"));
                } catch (Exception e) {
                    Hashtable errors = new Hashtable();
                    errors.put("titleText", bundle.getString("BASELINE_ERROR"));
                    errors.put("mainText", cleanORAErrors(e.getMessage(),request));
                    request.setAttribute("errors", errors);
                    request.setAttribute("messageType", "error");
                }
            }
        }
        return page;
    }

    /**
     * Same as onViewHistory, except that it calls onSubmitForm again before initHistory. On
     * failure it falls back to the baseline page with an error message.
     */
    protected String onSwitchCaptureTime(PageInfo pageInfo) {
        onSubmitForm(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        ResponseBean responseBean = (ResponseBean) getBean(pageInfo);
        ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(),request);
        try {
            responseBean.initHistory();
            ResponseBaselineHistoryUI rhdo = (ResponseBaselineHistoryUI) responseBean.getBaselineHistoryDataSource();
            rhdo.setContextPath(request.getContextPath());
            rhdo.setTargetName(request.getParameter("target"));
            rhdo.setTargetType(request.getParameter("type"));
        } catch (Exception e) {
             Hashtable errors = new Hashtable();
             errors.put("titleText", bundle.getString("BASELINE_ERROR"));
             errors.put("mainText", cleanORAErrors(e.getMessage(),request));
             request.setAttribute("errors", errors);
             request.setAttribute("messageType", "error");
             Help.setHelpTopic(request, "oemdba_consens_sql_response_time_collection_page");
             return BASELINE_JSP;
        }
        Help.setHelpTopic(request, "oemdba_consens_sql_response_time_threshold_page");
        return HISTORY_JSP;
    }

    /**
     * Rebuilds the history data source and gives it the request's context path, target and type.
     * On success it returns the history page; on any exception it returns the baseline page with
     * the error stored.
     */
    protected String onViewHistory(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResponseBean responseBean = (ResponseBean) getBean(pageInfo);
        ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(),request);
         try {
             responseBean.initHistory();
             ResponseBaselineHistoryUI rhdo = (ResponseBaselineHistoryUI) responseBean.getBaselineHistoryDataSource();
             rhdo.setContextPath(request.getContextPath());
             rhdo.setTargetName(request.getParameter("target"));
             rhdo.setTargetType(request.getParameter("type"));
         } catch (Exception e) {
             Hashtable errors = new Hashtable();
             errors.put("titleText", bundle.getString("BASELINE_ERROR"));
             errors.put("mainText", cleanORAErrors(e.getMessage(),request));
             request.setAttribute("errors", errors);
             request.setAttribute("messageType", "error");
             Help.setHelpTopic(request, "oemdba_consens_sql_response_time_collection_page");
             return BASELINE_JSP;
         }
         Help.setHelpTopic(request, "oemdba_consens_sql_response_time_threshold_page");
         return HISTORY_JSP;
     }

    /**
     * Runs the full onEvent path with DO_LOAD, which reloads the baseline. A ServletException or
     * IOException is logged with its stack trace, and the default baseline page is returned.
     */
    protected String onDoLoad(PageInfo pageInfo) {
        String page = getDefaultPage(pageInfo);
        try {
            page = onEvent(DO_LOAD, pageInfo);
        } catch (ServletException e) {
            logStackTrace(e);
        } catch (IOException e) {
            logStackTrace(e);
        }
        return page;
    }

    //Override super's getDefaultPage
    public String getDefaultPage(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request, "oemdba_consens_sql_response_time_collection_page");
        return BASELINE_JSP;
    }

     //override of super's getBeanClass method
    public Class getBeanClass(PageInfo pageInfo) {
        return ResponseBean.class;
    }

    /**
     * Builds the breadcrumb: target links, the performance home, a fixed SQL Response Time link to
     * the sitemap, then a crumb for the current page. On the baseline and edit pages the last
     * crumb is plain text. On the history page the baseline crumb becomes a link back to the
     * doLoad URL, followed by a plain history crumb.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(),request);
        String newPage = pageInfo.getFileName();
        Vector links = new Vector();
        DBMonitoringLinkFactory.addTargetLinks(pageInfo, links,
                                               1);
        DBMonitoringLinkFactory.addPerformanceHomeLink(pageInfo, links);

        Link tmpLink = new Link();
        tmpLink.setName("SQL Response Time");
        tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/sitemap?event=sqlResponseTime", "target,type,cmeTarget,cmeType", request));
        // This label is looked up with the request's locale, while the other bundles come from
        // NLSUtil using the request.
        ResourceBundle dbMsgBundle = ResourceBundle.getBundle(DBMsg.class.getName(),request.getLocale());
        tmpLink.setText(dbMsgBundle.getString("SQL_RESPONSE_TIME"));
        links.addElement(tmpLink);
        
        if (newPage.equals(BASELINE_JSP) || (newPage.equals(EDIT_BASELINE_JSP))) {
             DBMonitoringLinkFactory.addPlainTextLink(pageInfo,links,bundle.getString("RESP_BREAD_CRUMB"));
        }

        if (newPage.equals(HISTORY_JSP)) {
            DBMonitoringLinkFactory.addNormalLink(pageInfo, links,bundle.getString("RESP_BREAD_CRUMB"), getDoLoadURL(pageInfo));
            DBMonitoringLinkFactory.addPlainTextLink(pageInfo,links,bundle.getString("RESP_HIST_BREAD_CRUMB"));
        }
        // Copies the Vector into a typed array in the order the links were added.
        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;
    }

    /**
     * This is called before executing actions we should get the current index of selected rows from the request...
     * 
     * @param pageInfo
     * @param source
     * @throws SQLException
     */
    protected void updateSelectedIndex(PageInfo pageInfo, int source) throws SQLException {
        // Reads baseline:selected or editBaseline:selected, depending on source; for example,
        // baseline:selected=3 stores index 3 in the bean. If the parameter is missing, the bean's
        // index is left unchanged. A non-numeric value throws NumberFormatException.
        HttpServletRequest request = pageInfo.getServletRequest();
        String sSelectedIndex = request.getParameter((source ==  BASELINE_SOURCE) ? "baseline:selected" : "editBaseline:selected");
        if (sSelectedIndex != null) {
            int selectedIndex = Integer.parseInt(sSelectedIndex );
            ResponseBean responseBean = (ResponseBean) getBean(pageInfo);
            responseBean.setSelectedIndex(selectedIndex);
        }
    }

    private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql");
  /**
   * Source codes passed between the handlers. Each code chooses a do-event, a back URL and a
   * result page. SQL_RESPONSE_TIME_SOURCE is used only by onResetBaseline.
   */
  private static final int BASELINE_SOURCE                  = 1;
    private static final int EDIT_BASELINE_SOURCE             = 2;
    private static final int DB_HOME_SOURCE                   = 3;
    private static final int SQL_RESPONSE_TIME_SOURCE         = 4;
    /**
     * Writes the whole stack trace into a string and logs it as one error entry on the
     * em.db.perf.sql logger.
     */
    static protected final void logStackTrace(Throwable thr) {
        StringWriter stack = new StringWriter(1000);
        thr.printStackTrace(new PrintWriter(stack));
        s_log.error(stack.toString());
    }
}
