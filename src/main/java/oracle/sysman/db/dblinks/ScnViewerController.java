/*
 * Serves the SCN viewer, database link viewer, group summary, options, override, link-resolve,
 * credential popup and SCN compat pages. Handlers share a DBLinkViewerBean that getBean creates
 * per target name and type and keeps in a session-cache compartment. The override, resolve and
 * bulk-compat UI lists built from the user's selected rows are cached beside it. A handler returns
 * the next page path, or null once a PageForward is set, and setRequestAttributes then exposes the
 * bean and lists to that page. The credential popup keeps its own session-cache entries, which
 * initScnCredsSegBean creates and removeScnCredsBeans clears.
 */
package oracle.sysman.db.dblinks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.ServletException;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dblinks.DB;
import oracle.sysman.emo.dblinks.DBLinkViewerBean;
import java.util.ArrayList;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dblinks.OverrideDBList;
import oracle.sysman.emo.dblinks.ResolveDBLinkBean;
import oracle.sysman.emo.dblinks.ResolveDBLinksList;
import oracle.sysman.emo.dblinks.ScnCompatBulkBean;
import oracle.sysman.emo.dblinks.ScnCompatBulkList;
import oracle.sysman.emo.dblinks.ScnCredentialsBean;
import oracle.sysman.emo.dblinks.ScnCredentialsUtil;
import oracle.sysman.emo.dblinks.ScnViewerCommandHandler;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.emo.dblinks.DBList;
import oracle.sysman.emo.dblinks.ScnMetric;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import java.text.MessageFormat;
import oracle.sysman.emo.dblinks.DBLinkUtil;
import java.sql.Connection;
import java.sql.SQLException;
import javax.servlet.ServletContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.db.rsc.dblinks.DBLinksMsg;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emo.dblinks.DBLink;
import oracle.sysman.emo.dblinks.DBLinksList;
import oracle.sysman.emo.dblinks.UnknownDBLinksList;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import java.util.Date;
import java.util.Vector;
import oracle.sysman.db.rsc.rec.BkpMgmtMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import java.util.Enumeration;
import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emo.dblinks.MapNetAlias;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emInternalSDK.core.provcommon.ui.beans.DictionaryData;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.adm.Compartment;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

/**
 * Controller for the SCN viewer and database link pages. Routes each page
 * event to the handler that deals with it.
 */
public class ScnViewerController extends DBController {

    /**
     * Same string as the literal key under which getBean caches the viewer bean in the
     * compartment, and under which setRequestAttributes puts it in the request and the session
     * cache.
     */
    public static final String DBLNKBEAN          = "DBLinkBean";

    /**
     * Same string as the literal compartment key that onResolveDBLink writes the resolve list
     * under and onCreateCredEvent and onSaveNewTarget read it back from.
     */
    public static final String RESOLVEDBLINKUI    = "resDBLinkUI";

    /**
     * Same string as the literal compartment key that onOverride writes the override list under
     * and onCreateCredEvent reads it back from.
     */
    public static final String OVERRIDEDBUI       = "overrideDBUI";

    /**
     * Same string as the literal compartment key that onSetScnCompatBulk writes the bulk list
     * under and onCreateCredEvent and onSetScnCompatBulkPreReq read it back from.
     */
    public static final String SCNCOMPATBULKUI    = "scnCompatBulkUI";

    /**
     * Same string as the request attribute onCreateCredEvent sets to the new credential's display
     * name; removeScnCredsBeans clears this name from both the session cache and the request.
     */
    public static final String CREATED_CRED_NAME = "createdCred";

    /**
     * One logger for the class; most messages are only built after an isDebugEnabled check, so
     * string concatenation costs nothing when debug is off.
     */
    private static final Log4jLogger s_log =
        Log4jLogger.getInstance("ScnViewerController");

    /**
     * Page paths that handlers return as the next page and that setRequestAttributes and
     * getPageHeader compare with pageInfo.getFileName() to decide which attributes and header to
     * set.
     */
    private static String SCN_VIEWER_PAGE = "/database/dblinks/scnViewer";
    private static String DBLINK_PAGE = "/database/dblinks/dblinkViewer";
    private static String OPTIONS_PAGE = "/database/dblinks/dblinkOpt";
    private static String GROUP_VIEWER_PAGE = "/database/dblinks/groupViewer";
    /**
     * Group viewer path without the leading slash; getResultsPage and getPageHeader also test the
     * file name against this form so the group viewer is recognised either way.
     */
    private static String GROUP_VIEWER_PAGE_NOSL = "database/dblinks/groupViewer";
    private static String PROCESSING_PAGE = "/database/dblinks/dblinkProcessing";
    private static String OVERIDE_PAGE = "/database/dblinks/override";
    private static String ADD_CREDS_PAGE = "/database/dblinks/addCreds";
    private static String CLOSE_CREDS_PAGE = "/database/dblinks/closeCreds";
    private static String SCN_COMPAT_REVIEW_PAGE = "/database/dblinks/scnCompatReview";
    private static String SCN_COMPAT_SUBMIT_STATUS_PAGE = "/database/dblinks/scnCompatStatus";
    private static String SCN_COMPAT_BULK_REVIEW_PAGE = "/database/dblinks/scnCompatBulkReview";
    private static String SCN_COMPAT_BULK_STATUS_PAGE = "/database/dblinks/scnCompatBulkStatus";
    /**
     * Event names matched in onEvent; the credential events are also written into popup URLs by
     * getCredLovURL so initScnCredsSegBean and onCreateCredEvent can tell which kind of credential
     * is being added.
     */
    private static String DBLINK_VIEWER_EVENT = "dblinkView";
    private static String SCN_VIEWER_EVENT = "scnView";
    private static String QUERY_AUDIT_DATA_EVENT = "queryAuditData";
    private static String GROUP_VIEWER_EVENT = "groupView";
    private static String CLEAR_DATA = "clearData";
    private static String CLEAR_DATA_IGNORED = "clearDataIgnored";
    private static String CLEAR_DATA_RESOVER = "clearDataResOver";
    private static String START_QUERY_EVENT = "startQuery";
    private static String RESOLVE_DBLINK = "resolveDBLink";
    private static String IGNORE_DBLINK = "ignoreDBLink";
    private static String OVERIDE = "override";
    private static String APPLY_COMMON_RESOLVE = "applyCommonCreds";
    private static String APPLY_SELECTED_COMMON_RESOLVE = "applySelectedCommonCreds";
    private static String APPLY_COMMON_OVERRIDE = "applyCommonOverrideCreds";
    private static String APPLY_SELCTED_COMMON_OVERRIDE = "applySelectedCommonOverrideCreds";
    private static String SAVE_OVERIDES = "saveOverrides";
    private static String TEST_OVERIDES = "testOverrideConnection";
    private static String RESOLVE_DBLINK_PAGE = "/database/dblinks/resolveDBLink";
    /**
     * Appended to the context path for the redirectToDBDiscovery event; the query string is
     * already part of the constant, so the handler passes an empty property map.
     */
    private static String DB_DISCOVERY_PAGE = "/console/admin/rep/emdConfig/targetAddSelectHost?type=oracle_database&ctxType=Databases";
    private static String REDIRECT_DB_DISCOVERY_EVENT = "redirectToDBDiscovery";
    /**
     * Resolve-page events: both first copy the edited rows through onSubmitResolveForm and then
     * stay on RESOLVE_DBLINK_PAGE.
     */
    private static final String TEST_CONN_EVENT = "testConnection";
    private static final String SAVE_NEW_TARGET = "saveNewTarget";
    private static String ADD_HOST_NAMED_CRED = "addHostCreds";
    private static String ADD_DB_NAMED_CRED = "addDBCreds";
    private static String ADD_COMMON_HOST_NAMED_CRED = "addCommonHostCreds";
    private static String ADD_COMMON_DB_NAMED_CRED = "addCommonDBCreds";
    private static String CREATE_CRED = "createCred";
    private static String CLOSE_CRED = "closeCred";
    private static String SET_SCN_COMPAT_CRED = "setScnCompatCreds";
    private static String SHOW_SCN_COMPAT_SUMMARY = "showScnCompatSummary";
    private static String SET_SCN_COMPAT_SUBMIT = "setScnCompatSubmit";
    private static String SET_SCN_COMPAT_BULK = "setScnCompatBulk";
    private static String SET_SCN_COMPAT_BULK_SUBMIT = "runScnCompatBulkOp";
    private static String SET_SCN_COMPAT_BULK_PREREQ = "runScnCompatBulkPreReq";
    /**
     * Request attribute names under which setCredListAttribute stores the popup-opening script for
     * the page-level common database and host credential lists.
     */
    private static String COMMON_DB_CRED_URL = "commonDBCredUrl";
    private static String COMMON_HOST_CRED_URL = "commonHostCredUrl";
    /**
     * Session-cache key and request attribute name for the ScnCredentialsBean that describes the
     * open credential popup (titles, target, row index, source page, OK and cancel events).
     */
    public static String SCN_CREDS_POPUP_BEAN = "scnCredsPopupBean";
    /**
     * Same value as the literal passed to getCompartment and removeCachedObject and compared with
     * elapsed milliseconds in handleCacheMgrTimeout, that is 45 minutes.
     */
    static final int CACHE_EXPIRATION_TIME = 2700000;
    /**
     * DBLinksMsg bundle for the request locale; setRequestAttributes is the only place that
     * assigns it, and the handlers read it for every error, warning and info text.
     */
    ResourceBundle m_rb;

    /**
     * Compares the event with each known name in turn and the first match wins; most branches
     * return the handler's page, the forwarding branches return null, and an event matching
     * nothing returns an empty string.
     */
    @Override
    protected String onEvent(String event, PageInfo pageInfo)
            throws ServletException, IOException {

        if (s_log.isDebugEnabled()) {
            s_log.debug("ScnViewerController :: onEvent => " + event);
        }

        // A null or whitespace-only event means a plain page load or refresh, which
        // checkRefreshPage maps to the results page for pages under database/dblinks.
        if (event == null || event.trim().equals("")) {
            return checkRefreshPage(pageInfo);
        }

        if (event.equals("")) {
            return checkRefreshPage(pageInfo);
        } else if (event.equals(SCN_VIEWER_EVENT)) {
            return onScnViewEvent(pageInfo);
        } else if (event.equals(DBLINK_VIEWER_EVENT)) {
            // The link viewer and group viewer events only re-render: getResultsPage picks between
            // the group and link pages, while getGroupResultsPage rebuilds group data when the
            // bean reports it invalid.
            return getResultsPage(pageInfo);
        } else if (event.equals(GROUP_VIEWER_EVENT)) {
            return getGroupResultsPage(pageInfo);
        }
        else if (event.equals("cancelProcessing")) {
            // cancel the query
            return (onCancelProcessing(pageInfo));
        } else if (event.equals("stopProcessing")) {
            // cancel the query
            return (onStopProcessing(pageInfo));
        }

        else if (event.equals("processingDone")) {
            return (onProcessingDone(pageInfo));
        } else if (event.equals("refresh")) {
            return (onRefresh(pageInfo));

        } else if (event.equals("resolveDone")) {
            return (onResolveDone(pageInfo));
        }

        else if (event.equals("showOptions")) {
            return (onShowOptions(pageInfo));
        } else if (event.equals("performOptions")) {
            return (onPerformOptions(pageInfo));
        } else if (event.equals("cancel")) {
            return onCancel(pageInfo);
        } else if (event.equals("cancelGroup")) {
            return onCancelGroup(pageInfo);
        }
        else if(event.equals("buildTopology"))
		{	
			return onBuildTopology(pageInfo);
		}
        else if (event.equals("cancelDBLinkTopoView"))
        {
            // Leaving the topology view refreshes the metrics of the overridden databases;
            // setRefreshAttributes also resets viewBy to "1" when it sees this event.
            return returnFromOverridePage(pageInfo);
        }
        else if(event.equals("updateCurrent"))
               return updateCurrentResults(pageInfo);
        
        /**
         * filter list
         */
        else if(event.equals("filterDBList")) {
			return onFilterData(pageInfo);
		} else if(event.equals("filterDBLinks")) {
			return onFilterLinkData(pageInfo);
		} else if (event.equals("filterUnknownDBLinks")) {
        return onFilterUnknownLinkData(pageInfo);
        } else if(event.equals("viewBy"))
               return viewBy(pageInfo);  
        else if(event.equals("show") || event.equals("hide"))
               return handleShowHide(pageInfo,event);
        else if(event.equals(START_QUERY_EVENT))
           return onStartQuery(pageInfo);
        else if(RESOLVE_DBLINK.equals(event))  
           return onResolveDBLink(pageInfo); 
		else if(IGNORE_DBLINK.equals(event))
		{
            return onIgnoreDBLink(pageInfo);
		}
        else if(CLEAR_DATA.equals(event))
            return clearReposData(pageInfo,1);
		else if(CLEAR_DATA_IGNORED.equals(event))
		{
            return clearReposData(pageInfo,2);
		}
		else if(CLEAR_DATA_RESOVER.equals(event))
		{
            return clearReposData(pageInfo,3);
		}
        else if(OVERIDE.equals(event))
         {
			return onOverride(pageInfo);
		}
		else if(SAVE_OVERIDES.equals(event))
		{
			// Copies the edited cells of the shown override rows into the list first so the save
			// tests what the user typed; the returned errors are not checked here, and
			// testAndSaveOverrides does its own selection check.
			onSubmitOverrideForm(pageInfo);
			return onSaveOverrides(pageInfo);
		}
		else if(TEST_OVERIDES.equals(event))
		{
			// Same copy step as for saving, then the rows are only tested; testAndSaveOverrides
			// with false leaves the original DB objects untouched.
			onSubmitOverrideForm(pageInfo);
            return onTestOverrides(pageInfo);
		}
        else if(APPLY_COMMON_OVERRIDE.equals(event))
        {
			// Copies row edits without the selection check (false) before the common values are
			// applied, so unsaved typing on the page is kept under the applied values.
			saveOverrideDetails(pageInfo,new Hashtable<String,String>(),false);
			onApplyCommonOverrideCredentials(pageInfo);
			return OVERIDE_PAGE;
		}  
        else if(APPLY_SELCTED_COMMON_OVERRIDE.equals(event))
		{
			saveOverrideDetails(pageInfo,new Hashtable<String,String>(),false);
			onApplySelectedCommonOverrideCredentials(pageInfo);
			return OVERIDE_PAGE;
		}
        else if (REDIRECT_DB_DISCOVERY_EVENT.equals(event)) {
			// Builds the discovery URL from the context path and forwards there; the handler
			// returns null after setting the forward, as the other forwarding handlers do.
			HashMap props = new HashMap();
			String baseURL = URLUtil.getURL((pageInfo.getServletRequest().getContextPath()+DB_DISCOVERY_PAGE), props);
			setPageForward(pageInfo, new PageForward(baseURL,true));
			return null;
		}
		else if(SAVE_NEW_TARGET.equals(event))
		{
		    // onSubmitResolveForm saves the row edits and reports a missing selection as errors,
		    // then onSaveNewTarget checks the selection again before creating targets.
		    onSubmitResolveForm(pageInfo);
			onSaveNewTarget(pageInfo);
			return RESOLVE_DBLINK_PAGE;
		}
		else if(TEST_CONN_EVENT.equals(event))
		{
			onSubmitResolveForm(pageInfo);
            onTestConnection(pageInfo);
			return RESOLVE_DBLINK_PAGE;
		}
		else if("showSimpleFilterDBListOptions".equals(event) || "showAdvFilterDBListOptions".equals(event))
    	{
			// Both filter-toggle events store the current search fields on the search DB without
			// filtering; setSimpleAdvFilterToggleAttributes later reads the event to switch and
			// remember the filter mode.
			setSearchDBCriteria(pageInfo);
			return getResultsPage(pageInfo);
    	}
		else if("showSimpleFilterUnkDBLinkOptions".equals(event) || "showAdvFilterUnkDBLinkOptions".equals
		(event))
            {
            // Returns the link page directly rather than through getResultsPage, so the
            // group-viewer checks there are skipped.
            setSearchUnkDBLinkCriteria(pageInfo);
			return DBLINK_PAGE;
		}
		else if("showLinksForSelDB".equals(event))
		{
           return onShowLinksForSelectedDB(pageInfo);
		}
		else if(APPLY_COMMON_RESOLVE.equals(event))
		{
			// Row edits are saved without the selection check because applying to all rows needs
			// no selection.
			saveResolveDBLinksDetails(pageInfo,new Hashtable(),false);
			onApplyCommonCredentials(pageInfo);
			return RESOLVE_DBLINK_PAGE;
		}  
		else if(APPLY_SELECTED_COMMON_RESOLVE.equals(event))
		{
            saveResolveDBLinksDetails(pageInfo,new Hashtable(),false);
			onApplySelectedCommonCredentials(pageInfo);
			return RESOLVE_DBLINK_PAGE;
		}
		else if(QUERY_AUDIT_DATA_EVENT.equals(event))
		{
            return onQueryAuditDataEvent(pageInfo);
		}
        else if(ADD_HOST_NAMED_CRED.equals(event)) {
            // The four add-credential events only return the popup page; the credential beans
            // behind it are built in populatePageSegmentBeans, and the DB and common DB events
            // share one handler.
            return onAddHostCredsEvent(pageInfo);
        }
        else if(ADD_DB_NAMED_CRED.equals(event)) {
            return onAddCommonDBCredsEvent(pageInfo);
        }
        else if(ADD_COMMON_HOST_NAMED_CRED.equals(event)) {
            return onAddCommonHostCredsEvent(pageInfo);
        }
        else if(ADD_COMMON_DB_NAMED_CRED.equals(event)) {
            return onAddCommonDBCredsEvent(pageInfo);
        }
        else if(event.indexOf("credseg_") >-1) {
            DBLinkViewerBean dblnkViewbean =(DBLinkViewerBean)getBean(pageInfo);
            DB db = dblnkViewbean.getScnCompatDB();
            // The popup bean is fetched and the result is not used.
            dblnkViewbean.getScnCredBean();
            if(db!=null) {
                return onShowScnCompatSummary(pageInfo);
            }
            else {
                return ADD_CREDS_PAGE;
            }
        }
        else if(SET_SCN_COMPAT_CRED.equals(event)) {
            return onSetScnCompatCred(pageInfo);
        }
        else if(CREATE_CRED.equals(event)) {
            return onCreateCredEvent(pageInfo);
        }
        else if(CLOSE_CRED.equals(event)) {
            return onCloseCredEvent(pageInfo);
        }
        else if(SET_SCN_COMPAT_SUBMIT.equals(event)) {
            return onSetScnCompatSubmit(pageInfo);
        }
        else if(SHOW_SCN_COMPAT_SUMMARY.equals(event)) {
            return onShowScnCompatSummary(pageInfo);
        }
        else if(SET_SCN_COMPAT_BULK.equals(event)) {
            return onSetScnCompatBulk(pageInfo);
        }
        else if(SET_SCN_COMPAT_BULK_SUBMIT.equals(event)) {
            return onSetScnCompatBulkSubmit(pageInfo);
        }
        else if(SET_SCN_COMPAT_BULK_PREREQ.equals(event)) {
            return onSetScnCompatBulkPreReq(pageInfo);
        }
        // Unknown events fall through to an empty page name.
        return "";
    }
    
    /**
     * All three only name the popup page; the popup's contents come from the beans
     * initScnCredsSegBean caches for the same event.
     */
    protected String onAddHostCredsEvent(PageInfo pageInfo) {
        return ScnViewerController.ADD_CREDS_PAGE;
    }
    
    protected String onAddCommonHostCredsEvent(PageInfo pageInfo) {
        return ScnViewerController.ADD_CREDS_PAGE;
    }

    protected String onAddCommonDBCredsEvent(PageInfo pageInfo) {
        return ScnViewerController.ADD_CREDS_PAGE;
    }
    
                                          

  /**
   * Verifies and saves the credential typed in the popup, then adds its display name to the row or
   * common list of the page that opened the popup. On any exception the popup stays open with the
   * message; on success CLOSE_CREDS_PAGE is returned.
   */
  protected String onCreateCredEvent (PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String fileName = pageInfo.getFileName();
    DBLinkViewerBean bean = (DBLinkViewerBean) getBean (pageInfo);
    ResolveDBLinksList resUIdbl = null;
    OverrideDBList overrideUIdbl = null;
    ScnCompatBulkList scnCompatBulkUIdbl = null;
    boolean isResDB = true;
    // The current file name gives an initial choice of list; the sourceType stored in the popup
    // bean below takes precedence whenever it names a source.
    if (fileName.equals (OVERIDE_PAGE)) {
      overrideUIdbl =
        (OverrideDBList) getMyCachedObject (pageInfo, "overrideDBUI");
      isResDB = false;
    }
    else if (fileName.equals (RESOLVE_DBLINK_PAGE)) {
      resUIdbl =
        (ResolveDBLinksList) getMyCachedObject (pageInfo, "resDBLinkUI");
      isResDB = true;
    }
    
    // Read from the session cache before the try; if nothing is cached, the first use inside the
    // try throws and the catch shows the error on the popup.
    ScnCredentialsBean scnCredsBean =
      (ScnCredentialsBean) getCacheObject (request, ScnViewerController.SCN_CREDS_POPUP_BEAN);
    try {
      EMConnection reposConn = bean.getReposConnection ();
      // getReqParameter passes non-empty values through SQLCheckUtil.QualifiedSQLName before they
      // are used.
      String targetName = getReqParameter (request, "target");
      String targetType = getReqParameter (request, "type");
      String credType = getReqParameter (request, "credType");
      String credIndex = scnCredsBean.getCredRowIndex ();
      String sourceType = scnCredsBean.getSourceType ();
      // The popup bean's sourceType names the page that opened it: "resolve", "override" or
      // "scnCompatBulk", each with its own cached list.
      if (sourceType.equals ("resolve")) {
        resUIdbl =
          (ResolveDBLinksList) getMyCachedObject (pageInfo, "resDBLinkUI");
        isResDB = true;
      }
      else if (sourceType.equals ("override")) {
        overrideUIdbl =
          (OverrideDBList) getMyCachedObject (pageInfo, "overrideDBUI");
        isResDB = false;
      }
      else if (sourceType.equals ("scnCompatBulk")) {
        scnCompatBulkUIdbl =
          (ScnCompatBulkList) getMyCachedObject (pageInfo, "scnCompatBulkUI");
        isResDB = false;
      }
      // A missing or empty row index stays -1, which the common-credential branch treats as the
      // page-level list rather than one row; for example "3" selects the fourth row.
      int credRowIndex = -1;
      if (credIndex != null && !credIndex.equals ("")) {
        credRowIndex = Integer.parseInt (credIndex);
      }
      EMCredsSegmentBean credsBean =
        (EMCredsSegmentBean) getCacheObject (request, "scnCredSegBean");
      // The display name is upper-cased and suffixed with the console user, so "mycred" typed by
      // user admin1 becomes "MYCRED(admin1)"; this name is what the lists below receive.
      String createdCredName = credsBean.getNewcredname ();
      createdCredName = createdCredName.toUpperCase ();
      createdCredName = createdCredName + "(" + bean.getEMUser () + ")";
      // Host credentials are checked against the host of the page's target, looked up through the
      // repository connection.
      if (credType.equals (ADD_HOST_NAMED_CRED)) {
        ScnViewerCommandHandler scnHandler = ScnViewerCommandHandler.getInstance ();
        String host =
          scnHandler.getTargetHost (targetName, targetType, reposConn);
        ScnCredentialsUtil.verifyHostCredentials (credsBean, host);
      }
      // Database credentials are checked against the row's target recorded in the popup bean, not
      // the page's target.
      if (credType.equals (ADD_DB_NAMED_CRED)) {
        String dbTargetName = scnCredsBean.getTargetName ();
        String dbTargetType = scnCredsBean.getTargetType ();
        ScnCredentialsUtil.verifyDatabaseCredentials (credsBean,
                                                      dbTargetName,
                                                      dbTargetType);
      }
      // The context call result is discarded; the credential service is then fetched statically
      // and saves the reference built by the segment bean.
      EMSecurityContext.getSecurityContext ();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      cs.saveCredentialReference (reposConn, 
                                  credsBean.getCredentialReference ());
      setReqAttribute (request, "createdCred", createdCredName);
      
      // For the bulk page a host credential becomes the single page-level host choice; for the
      // resolve page every row with the same target name as the clicked row gets it in its list,
      // but only the clicked row selects it.
      if (credType.equals (ADD_HOST_NAMED_CRED)) {
        if (sourceType.equals ("scnCompatBulk")) {
          scnCompatBulkUIdbl.addHostCred (createdCredName);
          scnCompatBulkUIdbl.setSelectedHostCred (createdCredName);
        }
        else {
          // Example: rows 0 and 2 share target "db1" and credRowIndex is 2, so both rows get the
          // name added and only row 2 selects it.
          ArrayList resolveDBLinkList = resUIdbl.getResDBLinksList ();
          ResolveDBLinkBean resolveDBLinkBean =
            (ResolveDBLinkBean) resolveDBLinkList.get (credRowIndex);
          for (int i = 0; i < resolveDBLinkList.size (); i++) {
            ResolveDBLinkBean resBean =
              (ResolveDBLinkBean) resolveDBLinkList.get (i);
            if (resBean.getTargetName ()
                       .equals (resolveDBLinkBean.getTargetName ())) {
              resBean.addNamedHostCred (createdCredName);
              if (i == credRowIndex) {
                resolveDBLinkBean.setSelectedHostCredName (createdCredName);
              }
              resUIdbl.update (i, resBean);
            }
          }
        }
      }
      else if (credType.equals (ADD_DB_NAMED_CRED)) {
        if (sourceType.equals ("override")) {
          ArrayList overrideDBList = overrideUIdbl.getdbList ();
          DB dbBean = (DB) overrideDBList.get (credRowIndex);
          dbBean.addNamedDbCred (createdCredName);
          dbBean.setDbCredName (createdCredName);
          overrideUIdbl.update (credRowIndex, dbBean);
        }
        else if (sourceType.equals ("scnCompatBulk")) {
          ArrayList scnCompatBulkList =
            scnCompatBulkUIdbl.getScnCompatBulkList ();
          ScnCompatBulkBean scnBean =
            (ScnCompatBulkBean) scnCompatBulkList.get (credRowIndex);
          scnBean.addNamedDbCred (createdCredName);
          scnBean.setSelectedDbCredName (createdCredName);
          scnCompatBulkUIdbl.update (credRowIndex, scnBean);
        }
      }
      else if (credType.equals (ADD_COMMON_DB_NAMED_CRED)) {
        // A non-negative row index means the popup was opened from a row's LOV, so the credential
        // is applied to that row; the resolve case also adds it to the page-level common list.
        if (credRowIndex > -1) {
          if (sourceType.equals ("resolve")) {
            ArrayList resolveDBLinkList = resUIdbl.getResDBLinksList ();
            ResolveDBLinkBean resolveDBLinkBean =
              (ResolveDBLinkBean) resolveDBLinkList.get (credRowIndex);
            for (int i = 0; i < resolveDBLinkList.size (); i++) {
              ResolveDBLinkBean resBean =
                (ResolveDBLinkBean) resolveDBLinkList.get (i);
              if (resBean.getTargetName ()
                         .equals (resolveDBLinkBean.getTargetName ())) {
                resBean.addNamedDbCred (createdCredName);
                if (i == credRowIndex) {
                  resolveDBLinkBean.setSelectedDbCredName (createdCredName);
                }
                resUIdbl.update (i, resBean);
              }
            }
            resUIdbl.addCommonDBCred (createdCredName);
          }
          else if (sourceType.equals ("scnCompatBulk")) {
            ArrayList scnCompatBulkList =
              scnCompatBulkUIdbl.getScnCompatBulkList ();
            ScnCompatBulkBean scnBean =
              (ScnCompatBulkBean) scnCompatBulkList.get (credRowIndex);
            scnBean.addNamedDbCred (createdCredName);
            scnBean.setSelectedDbCredName (createdCredName);
            scnCompatBulkUIdbl.update (credRowIndex, scnBean);
          }
          else {
            ArrayList overrideDBList = overrideUIdbl.getdbList ();
            DB dbBean = (DB) overrideDBList.get (credRowIndex);
            dbBean.addNamedDbCred (createdCredName);
            dbBean.setDbCredName (createdCredName);
            overrideUIdbl.update (credRowIndex, dbBean);
          }
        }
        else {
          // Index -1 comes from setCredListAttribute's page-level LOV; isResDB then decides
          // whether the resolve or the override list gets the new common credential, added and
          // selected.
          if (isResDB) {
            resUIdbl.addCommonDBCred (createdCredName);
            resUIdbl.setSelectedCommonDBCred (createdCredName);
          }
          else {
            overrideUIdbl.addCommonDBCred (createdCredName);
            overrideUIdbl.setSelectedCommonDBCred (createdCredName);
          }
        }
      }
      else if (credType.equals (ADD_COMMON_HOST_NAMED_CRED)) {
        // Common host credentials exist only on the resolve page.
        resUIdbl.addCommonHostCred (createdCredName);
        resUIdbl.setSelectedCommonHostCred (createdCredName);
      }
      // All three list references are written back to the compartment, whichever of them were
      // loaded above.
      setMyCachedObject (pageInfo, "resDBLinkUI", resUIdbl);
      setMyCachedObject (pageInfo, "overrideDBUI", overrideUIdbl);
      setMyCachedObject (pageInfo, "scnCompatBulkUI", scnCompatBulkUIdbl);
    }
    catch (Exception cx) {
      // Every failure, including verification and save errors, is shown with the ERRORS title and
      // the exception message, and the popup page is shown again.
      if (s_log.isDebugEnabled ()) {
        s_log.debug ("Exception ScnViewerController::onCreateCredEvent: ", cx);
      }
      ResourceBundle rb =
        NLSUtil.getBundle (DBObjectMsg.class.getName (), request);
      Hashtable<String, String> errors = new Hashtable<String, String> ();
      errors.put ("titleText", rb.getString ("ERRORS"));
      errors.put ("mainText", cx.getMessage ());
      setReqAttribute (request, "errors", errors);
      return ADD_CREDS_PAGE;
    }
    return CLOSE_CREDS_PAGE;
  }
  
  /**
   * Returns the page that opened the popup, using the popup bean read before removeScnCredsBeans
   * clears the cached copies; an unknown source type returns null.
   */
  protected String onCloseCredEvent (PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest ();
    ScnCredentialsBean scnCredsBean =
      (ScnCredentialsBean) getCacheObject (request, ScnViewerController.SCN_CREDS_POPUP_BEAN);
    removeScnCredsBeans (request);
    if (scnCredsBean.getSourceType ()
                    .equals ("override")) {
      return OVERIDE_PAGE;
    }
    else if (scnCredsBean.getSourceType ()
                         .equals ("resolve")) {
      return RESOLVE_DBLINK_PAGE;
    }
    else if (scnCredsBean.getSourceType ()
                         .equals ("scnCompatBulk")) {
      return SCN_COMPAT_BULK_REVIEW_PAGE;
    }
    else
      return null;
  }
  
  /**
   * Entry point for a single-database compat change: requires a selection, rejects a DB whose
   * compat patch is missing, and goes straight to the summary when exactly one row is selected.
   * Otherwise it shows the credentials page; an empty string is returned when the lists are not
   * loaded.
   */
  protected String onSetScnCompatCred (PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest ();
    Hashtable<String, String> errors = new Hashtable<String, String> ();
    DBLinkViewerBean bean = (DBLinkViewerBean) getBean (pageInfo);
    // The DB is the one initScnCredsSegBean stored when exactly one row of the database table was
    // selected; it is null otherwise.
    DB db = bean.getScnCompatDB ();
    /* get page table data */
    ServletRequestDataSet dset =
      new ServletRequestDataSet (request, "dbListTable");
    DBList dbl = bean.getDbUIList ();
    HashMap dbMap = bean.getDbMap ();
    if (dbl != null && dbMap != null) {
      // Indices are rows of the database list table, read from this request's checkboxes.
      int[] selectedIndices = getSelectedIndices (dset, dbl);
      if (selectedIndices.length <= 0) {
        errors.put (m_rb.getString ("NO_SELECTION"),
                    m_rb.getString ("NO_SELECTION_INFO"));
        request.setAttribute ("errors", errors);
        return getResultsPage (pageInfo);
      }
      else if (db != null) {
        if (!db.isScnCompatPatchAvailable ()) {
          errors.put (m_rb.getString ("ERROR"),
                      m_rb.getString ("SCN_COMPAT_PATCH_MISSING_MESSAGE"));
          request.setAttribute ("errors", errors);
          return getResultsPage (pageInfo);
        }
        else if (selectedIndices.length == 1) {
          return onShowScnCompatSummary (pageInfo);
        }
        else {
          // Several rows selected: the stored DB is set again unchanged and the credentials page
          // is shown without the summary.
          bean.setScnCompatDB (db);
        }
      }
      return ADD_CREDS_PAGE;
    }
    return "";
  }
  
  /**
   * Fills the request with the compat dropdown, the chosen value and the summary table for the
   * stored DB, always returning the credentials page; errors from parsing or from the summary
   * queries are shown there.
   */
  protected String onShowScnCompatSummary (PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest ();
    Hashtable<String, String> errors = new Hashtable<String, String> ();
    DBLinkViewerBean bean = (DBLinkViewerBean) getBean (pageInfo);
    DB db = bean.getScnCompatDB ();
    ScnMetric scn = db.getScnMetricData ();
    int curCompat = scn.getCurrentScnCompat ();
    int maxCompat = scn.getMaxScnCompat ();
    try {
      String compatParam = request.getParameter ("scnCompatParam");
      // Default choice when the page sends none: one step up when below the maximum, one step down
      // at the maximum. With current 2 and max 3 it is 3; with current 3 and max 3 it is 2;
      // otherwise it stays 0.
      int selectedCompat = 0;
      if (compatParam != null) {
        selectedCompat = Integer.parseInt (compatParam);
      }
      else if (curCompat < maxCompat) {
        selectedCompat = curCompat + 1;
      }
      else if (curCompat == maxCompat) {
        selectedCompat = curCompat - 1;
      }
      
      // The dropdown offers 1 through maxCompat regardless of the chosen value.
      populateSCNCompatParams (request, maxCompat);
      request.setAttribute ("selectedScnCompatParam",
                            String.valueOf (selectedCompat));
      request.setAttribute ("showScnSummary", "true");
      // Builds the current SCN, compat and headroom rows plus the headroom estimated for the
      // chosen compat.
      populateSetSCNCompatSummary (request, db, selectedCompat);
    } catch (Exception cx) {
      ResourceBundle rb =
        NLSUtil.getBundle (DBObjectMsg.class.getName (), request);
      errors.put ("titleText", rb.getString ("ERRORS"));
      errors.put ("mainText", cx.getMessage ());
      setReqAttribute (request, "errors", errors);
    }
    return ADD_CREDS_PAGE;
  }
  /**
   * Applies the chosen compat to the stored DB with the credential from the popup, refreshes its
   * metrics and clears the stored DB, then shows the link page with a warning or info message.
   * Choosing the current value or any failure returns to the summary.
   */
  protected String onSetScnCompatSubmit (PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest ();
    Hashtable<String, String> errors = new Hashtable<String, String> ();
    Hashtable<String, String> msgUrls = new Hashtable<String, String> ();
    
    String compat = request.getParameter ("scnCompatParam");
    // Parsed before any check, so a missing or non-numeric scnCompatParam throws out of the
    // handler.
    int compatParam = Integer.parseInt (compat);
    DBLinkViewerBean bean = (DBLinkViewerBean) getBean (pageInfo);
    DB db = bean.getScnCompatDB ();
    // Without a stored database the current value stays 0 and the null check below skips the work.
    ScnMetric scnData = (db != null) ? db.getScnMetricData () : null;
    int curCompat = (scnData != null) ? scnData.getCurrentScnCompat () : 0;
    String message = null;
    if (db != null) {
      EMConnection reposConn = null;
      try {
        // Picking the value already in force is rejected and the summary is rebuilt with the same
        // selection.
        if (compatParam == curCompat) {
          errors.put (m_rb.getString ("ERROR"),
                      m_rb.getString ("SET_SCN_COMPAT_SELECTED_PARAM_EXISTING_ERROR"));
          request.setAttribute ("errors", errors);
          return onShowScnCompatSummary (pageInfo);
        }
        
        // The credential comes from the popup's segment bean in the session cache; for targets
        // known to the console it is verified first against the target recorded in the popup bean.
        EMCredsSegmentBean dbCredSegBean =
          (EMCredsSegmentBean) getCacheObject (request, "scnCredSegBean");
        EMCredentialReference dbCredRef =
          dbCredSegBean.getCredentialReference ();
        EMCredential dbCred = dbCredRef.getCredential ();
        if (db != null && db.getIsEMTarget ()) {
          ScnCredentialsBean scnCredsBean =
            (ScnCredentialsBean) getCacheObject (request, ScnViewerController.SCN_CREDS_POPUP_BEAN);
          ScnCredentialsUtil.verifyDatabaseCredentials (dbCredSegBean,
                                                        scnCredsBean.getTargetName (),
                                                        scnCredsBean.getTargetType ());
        }
        // The credential is placed on the DB before the command runs; the catch below removes it
        // again so a failed attempt does not keep it.
        db.setDbCreds (dbCred);
        reposConn = (EMConnection) getReposConnection (request);
        ScnViewerCommandHandler cmdHandler =
          ScnViewerCommandHandler.getInstance ();
        // Sets the compat on the database, then re-reads its metrics so the lists show the new
        // values before the stored DB is cleared.
        cmdHandler.setSCNCompatForLoneDB (db, reposConn, compatParam);
        cmdHandler.updateDBMetrics (db, reposConn, bean);
        bean.updateDBData (true, true);
        bean.setScnCompatDB (null);
      } catch (Exception se) {
        if (s_log.isDebugEnabled ()) {
          s_log.error ("Exception ScnViewerController::onSetScnCompatSubmit: " +
                       se.getMessage ());
        }
        errors.put (m_rb.getString ("EXCEPTION"), se.getMessage ());
        request.setAttribute ("errors", errors);
        db.setDbCreds (null);
        return onShowScnCompatSummary (pageInfo);
      }
      // Lowering the compat adds a restart warning; for console targets the message also gets a
      // link to the instance state page, keyed in msgUrls by the same restart text used as the
      // warning key.
      if (compatParam < curCompat) {
        if (db.getIsEMTarget ()) {
          message = m_rb.getString ("SET_SCN_COMPAT_LOWER_MESSAGE");
          String restartURL = request.getContextPath ();
          restartURL =
            restartURL +
            "/console/database/instance/changeState?event=changeState&target=" +
            db.getTargetName () + "&type=" + db.getTargetType ();
          // The warning key is the restart message itself, matching the msgUrls key so the page
          // can attach the link; for example a lower value on target db1 links to changeState for
          // db1.
          errors.put (m_rb.getString ("SET_SCN_COMPAT_RESTART_DB_MESSAGE"),
                      message);
          msgUrls.put (m_rb.getString ("SET_SCN_COMPAT_RESTART_DB_MESSAGE"),
                       restartURL);
          request.setAttribute ("warnings", errors);
          request.setAttribute ("msgUrls", msgUrls);
        }
        else {
          message = m_rb.getString ("SET_SCN_COMPAT_LOWER_MESSAGE");
          String restartURL = request.getContextPath ();
          restartURL =
            restartURL +
            "/console/database/instance/changeState?event=changeState&target=" +
            db.getTargetName () + "&type=" + db.getTargetType ();
          errors.put (m_rb.getString ("WARNING"), message);
          request.setAttribute ("warnings", errors);
        }
      }
      else if (compatParam > curCompat) {
        errors.put (m_rb.getString ("INFORMATION"),
                    m_rb.getString ("SET_SCN_COMPAT_HIGHER_MESSAGE"));
        request.setAttribute ("info", errors);
      }
    }
    return DBLINK_PAGE;
  }

    /**
     * Handles the Set SCN Bulk Operation
     * Command to set the scn compat on selected dbs.
     *
     * @param pageInfo the servlet request data captured right before
     *                 this command is invoked
     * @return the next page to show
     */
    protected String onSetScnCompatBulk(PageInfo pageInfo)
    {
       // Builds the bulk review list: one row per selected database with its current values, a
       // remark comparing it to the chosen compat, its credential choices and an estimated
       // headroom.
       HttpServletRequest request = pageInfo.getServletRequest();
       Hashtable<String, String> errors = new Hashtable<String,String>();
       String targetName = request.getParameter("target");
       String targetType = request.getParameter("type");

       DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
       ServletRequestDataSet dset;

       ScnCompatBulkList scnBulkDbl = null;
       dset = new ServletRequestDataSet(request, "dbListTable");

       DBList dbl = bean.getDbUIList();
       HashMap dbMap = bean.getDbMap();

       // An empty page name is returned when the database list or map has not been built.
       if (dbl == null || dbMap == null)
          return "";

       int selectedIndices[] = null;
       // A fresh selection from the request is saved on the bean; when the request carries none,
       // the indices saved by an earlier call are reused.
       selectedIndices = getSelectedIndices(dset, dbl);
       if (selectedIndices != null && selectedIndices.length > 0)
       {
          bean.setSelectedIndices(selectedIndices);
       }
       else
       {
          selectedIndices = bean.getSelectedIndices();
       }

       if (selectedIndices.length <= 0)
       { // nothing selected error out
          errors.put(m_rb.getString("NO_SELECTION"),
                     m_rb.getString("NO_SELECTION_INFO"));
          request.setAttribute("errors", errors);
          return getResultsPage(pageInfo);
       }
       //initialize the repository connection first
       EMConnection reposConn = null;
       try
       {
         // A connection failure is only logged; reposConn stays null and the per-row headroom
         // estimate below catches its own exceptions.
         reposConn = (EMConnection)getReposConnection(request);
       }
       catch (Exception e)
       {
         if (s_log.isDebugEnabled())
         {
           s_log.error("Exception ScnViewerController::onSetScnCompatBulk: "+e.getMessage());
         }
       }

       //Find Out the Max SCN Compat Common to all Devices, And let users choose only from those values
       int final_scncompat_bulk = DBLinkUtil.getCommonSCNCompatValueforBulkOperation(dbMap);

       //Set the Compatible Value Attribute, so that the pulldown can be populated accordingly
       request.setAttribute("final_scncompat",final_scncompat_bulk);

       //Populate the Possible SCN Compat Values
       populateSCNCompatParams(request,final_scncompat_bulk);

       // A compat value sent by the page replaces the common value as the selected one; the common
       // value also caps the dropdown.
       String selectedScnCompat = getReqParameter(request,"scnCompatParam");

       if (selectedScnCompat==null)
       {
         request.setAttribute("selectedScnCompatParam",final_scncompat_bulk);

       }

       else
       {
         request.setAttribute("selectedScnCompatParam",selectedScnCompat);
       }

         // The bulk list is reset before rows are added, and the host credential list is fetched
         // once and then kept on the list across rebuilds.
         scnBulkDbl = bean.getScnCompatBulkUIList();

       scnBulkDbl.reset();
       ArrayList<String> hostNamedCreds = null;
       if (scnBulkDbl.getHostCredList() == null )
       {
         hostNamedCreds = DBLinkUtil.getCredsList(targetName,targetType,
                                                  "host", null);
         scnBulkDbl.setHostCredList(hostNamedCreds);
       }
       else
       {
         hostNamedCreds = scnBulkDbl.getHostCredList();
       }


       // Each selected row is looked up in the map by name (column 0) and type (column 2); rows
       // missing from the map are skipped.
       for (int i = 0; i < selectedIndices.length; i++)
       {
         String selDB = (String)dbl.getDataAt(selectedIndices[i], 0);
         String selDBType = (String)dbl.getDataAt(selectedIndices[i], 2);
         String key = ScnViewerCommandHandler.getDBMapKey(selDB, selDBType);
         if (dbMap.containsKey(key))
         {
           DB db = (DB)dbMap.get(key);

           // One selected DB without the compat patch aborts the whole build with an error,
           // discarding the rows added so far.
           if (!db.isScnCompatPatchAvailable())
           {
             errors.put(m_rb.getString("ERROR"),
                 m_rb.getString("SCN_COMPAT_BULK_SELECT_DBS_SCNPATCH_MESSAGE"));
             request.setAttribute("errors",errors);
             return getResultsPage(pageInfo);
           }

           ScnCompatBulkBean scnCompatBulkBean = new ScnCompatBulkBean();
           // this has to be targetname of each db
           String rowTarget = (String)dbl.getDataAt(selectedIndices[i], 0);
           scnCompatBulkBean.setTargetName(rowTarget);
           // this has to be targettype of each db
           String rowType = (String)dbl.getDataAt(selectedIndices[i], 2);
           scnCompatBulkBean.setTargetType(rowType);

           // Columns 5, 7, 10 and 11 hold Long values for current SCN, headroom, current compat
           // and maximum compat; they are stored on the row as strings.
           String cur_scn = ((Long)dbl.getDataAt(selectedIndices[i],
                                          5)).toString();
           scnCompatBulkBean.setCurrentScn(cur_scn);
           String cur_scn_head = ((Long)dbl.getDataAt(selectedIndices[i],
                                               7)).toString();
           scnCompatBulkBean.setScnHeadroom(cur_scn_head);
           String cur_scn_compat = ((Long)dbl.getDataAt(selectedIndices[i],
                                               10)).toString();
           scnCompatBulkBean.setCurrentScnCompat(cur_scn_compat);
           String max_scn_compat = ((Long)dbl.getDataAt(selectedIndices[i],
                                               11)).toString();
           scnCompatBulkBean.setMaximumScnCompat(max_scn_compat);
           String remarkText = null;

           // Without a page value, the common compat becomes the comparison value for all rows.
           if (selectedScnCompat==null)
             selectedScnCompat=String.valueOf(final_scncompat_bulk);

           // Example: current compat 2 and selected 3 gives the upgrade text filled with "3";
           // current 3 and selected 2 the downgrade text; equal values the no-change text.
           if (Integer.parseInt(cur_scn_compat) < Integer.parseInt(selectedScnCompat))
           {
             remarkText = MessageFormat.format(m_rb.getString("BULK_SCN_COMPAT_UPGRADE_TEXT"), (Object[]) new String[] {selectedScnCompat});
           } else if (Integer.parseInt(cur_scn_compat) > Integer.parseInt(selectedScnCompat))
           {
             remarkText = MessageFormat.format(m_rb.getString("BULK_SCN_COMPAT_DOWNGRADE_TEXT"), (Object[]) new String[] {selectedScnCompat});

           } else if (Integer.parseInt(cur_scn_compat) == Integer.parseInt(selectedScnCompat)) {
             remarkText = m_rb.getString("BULK_SCN_COMPAT_NOCHANGE_TEXT");

           }
           scnCompatBulkBean.setRemarks(remarkText);

           ArrayList<String> dbNamedCreds = null;
           scnCompatBulkBean.setOraHome(db.getOraHome());
           scnCompatBulkBean.setSid(db.getSid());

           // prefer the remapped connect string when there is one

           if (db.getNewMappedConnStr() != null)
             scnCompatBulkBean.setConnectDescriptor(db.getNewMappedConnStr());
           else
             scnCompatBulkBean.setConnectDescriptor(db.getMappedConnStr());
           // Databases not known to the console get credential choices by type only, with no
           // target name.
           if (!db.getIsEMTarget())
           {
             dbNamedCreds = DBLinkUtil.getCredsList(null,
                                                    db.getTargetType(),"oracle_database", null);

           }
           else
           {
             dbNamedCreds = DBLinkUtil.getCredsList(db.getTargetName(),db.getTargetType(),
                                                    "oracle_database", null);
          }

           // The per-row list drops the "no selection" placeholder that the credential lookup
           // includes.
           dbNamedCreds.remove(m_rb.getString("NO_SELECTION_ITEM"));

           scnCompatBulkBean.setDbNamedCreds(dbNamedCreds);

           ScnViewerCommandHandler scnHandler=ScnViewerCommandHandler.getInstance();

           // Headroom estimate for the chosen compat; a failure is only logged and leaves the
           // estimate unset for that row.
           try
           {
              // estimate the scn headroom
              long estHeadroom =
                 scnHandler.getScnHeadroomByCompat(db,reposConn,
                                                   Integer.parseInt(selectedScnCompat));
              scnCompatBulkBean.setEstScnHeadroom(Long.toString(estHeadroom));
           }
           catch (Exception e)
           {
              if (s_log.isDebugEnabled())
                 s_log.error("Exception ScnViewerController::onSetScnCompatBulk: " + e.getMessage());
           }

           scnBulkDbl.getScnCompatBulkList().add(scnCompatBulkBean);

         }
       }
       // populate builds the table data; the second loop then writes the credential LOV script
       // into column 7 of row i, the position in the selection.
       scnBulkDbl.populate();

       for (int i = 0; i < selectedIndices.length; i++)
       {
         String selDB = (String)dbl.getDataAt(selectedIndices[i], 0);
         String selDBType = (String)dbl.getDataAt(selectedIndices[i], 2);
         String key = ScnViewerCommandHandler.getDBMapKey(selDB, selDBType);
         if (dbMap.containsKey(key))
         {
           DB db = (DB)dbMap.get(key);
           if (!db.getIsEMTarget())
           {
             // Non-console databases get the common DB credential event with no row target;
             // console targets get the per-target DB credential event; both carry the row index.
             scnBulkDbl.putDataAt(i,7, getCredLovURL(pageInfo,
                 ADD_COMMON_DB_NAMED_CRED, i,
                 targetName, targetType,
                 null,
                 db.getTargetType(),"scnCompatBulk"));
           }
           else
           {
             scnBulkDbl.putDataAt(i,7, getCredLovURL(pageInfo,
                                                ADD_DB_NAMED_CRED, i,
                                                targetName, targetType,
                                                db.getTargetName(),
                                                // this has to be targetname of each db
                                                db.getTargetType(),"scnCompatBulk"));
            }

         }
       }


         // The list is cached under the bulk key, and the common compat is kept on the bean for
         // onSetScnCompatBulkPreReq.
         setMyCachedObject(pageInfo, "scnCompatBulkUI", scnBulkDbl);
         //Store the common compat value in the bean for use in the next screens
         bean.setBulkScnCompatValue(final_scncompat_bulk);
       return SCN_COMPAT_BULK_REVIEW_PAGE;
    }

    /**
     * Copies the credential choices of the rows shown on the current page of the bulk table, then
     * the page-level host credential and compat value, into the cached bulk list; with bShowErrors
     * it also reports a missing selection.
     */
    protected void saveScnCompatBulkDetails(PageInfo pageInfo,
                                      Hashtable<String, String> errors,
                                      boolean bShowErrors)
    {
       if (s_log.isDebugEnabled())
          s_log.debug("##### ScnViewerController:: saveScnCompatBulkDetails :: IN ");
       HttpServletRequest request = pageInfo.getServletRequest();
       DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
       ScnCompatBulkList scnCompatBulkUIdbl;
       ServletRequestDataSet dset;

         scnCompatBulkUIdbl = bean.getScnCompatBulkUIList();
         dset = new ServletRequestDataSet(request, "scnCompatBulkListTable");

       // Only the rows on the current page are posted. Example: 25 rows, start index 21 (1-based)
       // and block size 10 give 5 rows, list indexes 20 to 24.
       int blkSize = scnCompatBulkUIdbl.getBlockSizeInteger();
       int size = scnCompatBulkUIdbl.getLength() - scnCompatBulkUIdbl.getStartIndex() + 1;
       size = (size > blkSize) ? blkSize : size;
       // read the selected db credential of each shown row
       for (int i = 0 ; i < size ; i++)
       {
          int idx = i + scnCompatBulkUIdbl.getStartIndex() - 1;

          // Request fields are numbered by position on the page (0..size-1), while the list is
          // addressed by absolute index idx.
          String selectedDBCred =  request.getParameter("scnCompatBulkListTable" +":selectedDBCred:"+i);

          // Column 10 of the bulk list holds the ScnCompatBulkBean for that row.
          ScnCompatBulkBean scnBulkBean =
              (ScnCompatBulkBean)scnCompatBulkUIdbl.getDataAt(idx, 10);
          if (selectedDBCred != null &&
                  (!selectedDBCred.trim().equals("")) )
          {
            // Blank choices leave the earlier selection in place.
            scnBulkBean.setSelectedDbCredName(selectedDBCred);
          }
          scnCompatBulkUIdbl.update(idx, scnBulkBean);
       }
       // get anything else from the screen
       String selectedHostCred = request.getParameter("selectedHostCred");
       if (selectedHostCred != null && !selectedHostCred.trim().equals(""))
          scnCompatBulkUIdbl.setSelectedHostCred(selectedHostCred);

       String scnCompatParam = request.getParameter("scnCompatParam");
       if (scnCompatParam != null && !scnCompatParam.trim().equals(""))
          scnCompatBulkUIdbl.setSelectedScnCompatParam(scnCompatParam);
       // The selection check only adds to errors and the request; the return is the method's end,
       // so callers still run.
       if (bShowErrors ) {
       int[] selectedIndices = getSelectedIndices(dset, scnCompatBulkUIdbl);
       if (selectedIndices.length <= 0)
       {
          // nothing selected error out
          errors.put(m_rb.getString("NO_SELECTION"),
                     m_rb.getString("NO_ITEM_SELECTION_INFO"));
          request.setAttribute("errors", errors);
          return;
       } }
    }

   /**
    * Handles the Set SCN Bulk Submission
    * Command to set the scn compat on selected dbs.
    *
    *
    * @param pageInfo the servlet request data captured right before
    *                 this command is invoked
    *
    * @return the next page to show
    */
   protected String onSetScnCompatBulkSubmit(PageInfo pageInfo)
   {
       // Validates and submits the bulk compat change: needs a selection, a real host credential,
       // a DB credential on every selected row, and the page's own target among the selected rows.
       HttpServletRequest request = pageInfo.getServletRequest();
       String targetName = request.getParameter("target");
       request.getParameter("type");
       Hashtable<String, String> errors = new Hashtable<String,String>();
       Connection reposConn = null;
       try
       {
          reposConn = getReposConnection(request);

          DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
          // Saves the row edits with the selection check on before reading the selection again
          // below.
          saveScnCompatBulkDetails(pageInfo, errors, true);
          ScnCompatBulkList scnBulkList = null;
            scnBulkList = bean.getScnCompatBulkUIList();
          ServletRequestDataSet dset;
            dset = new ServletRequestDataSet(request, "scnCompatBulkListTable");

          int selectedIndices[] = null;
          selectedIndices = getSelectedIndices(dset, scnBulkList);
          if (selectedIndices.length <= 0)
          { // nothing selected error out
             errors.put(m_rb.getString("NO_SELECTION"),
                        m_rb.getString("NO_SELECTION_INFO"));
             request.setAttribute("errors", errors);
             return SCN_COMPAT_BULK_REVIEW_PAGE;
          }
          // check if for each row a db credential has been set or not
          // should be set for each row

          // also check if source of link is in selected lists of databases
          boolean sourceTargetFlag = false;
          int sourceTargetIndex = 0;
          // The host credential must be chosen and not the "no selection" placeholder, otherwise
          // nothing is submitted.
          if (scnBulkList.getSelectedHostCred() != null &&
              (!(scnBulkList.getSelectedHostCred()).equals((m_rb.getString("NO_SELECTION_ITEM")))) )
          {
             for (int i = 0; i < selectedIndices.length; i++)
             {
               ScnCompatBulkBean scnBulkBean =
                   (ScnCompatBulkBean)scnBulkList.getDataAt(selectedIndices[i], 10);
               String dbcredname = scnBulkBean.getSelectedDbCredName();
               // sourceTargetIndex is the position within selectedIndices, not the table row.
               // Example: selection [1, 4, 6] with the page target at row 4 gives 1.
               if (targetName.equals(scnBulkBean.getTargetName()))
               {
                 sourceTargetFlag = true;
                 sourceTargetIndex = i;
               }
               // Every selected row needs a DB credential; the first row without one stops the
               // submit.
               if (dbcredname == null )
               {
                  errors.put(m_rb.getString("ERROR"),
                             m_rb.getString("BULK_SCN_COMPAT_DB_CRED_ERROR"));
                  request.setAttribute("errors", errors);
                  return SCN_COMPAT_BULK_REVIEW_PAGE;
               }
             }
          }
          else
          {
             errors.put(m_rb.getString("ERROR"),
                        m_rb.getString("BULK_SCN_COMPAT_HOST_CRED_ERROR"));
             request.setAttribute("errors", errors);
             return SCN_COMPAT_BULK_REVIEW_PAGE;
          }
          if (!sourceTargetFlag)
          {
             String message = m_rb.getString("BULK_SCN_COMPAT_SOURCE_DB_NO_SELECTION");
             MessageFormat msgFmt = new MessageFormat(message);
             // The target name is wrapped in double quotes before being put into the message.
             Object[] args = { "\""+targetName+"\"" };
             message = msgFmt.format(args);
             errors.put(m_rb.getString("ERROR"), message);
             request.setAttribute("errors", errors);
             return SCN_COMPAT_BULK_REVIEW_PAGE;
          }

          String bulk_scn_compat = scnBulkList.getSelectedScnCompatParam();

          // Runs the compat script for the selected rows; exceptions of any kind land in the catch
          // and keep the user on the review page.
          DBLinkUtil.submitSCNCompatSQLScript(pageInfo,reposConn,selectedIndices,sourceTargetIndex,
                                              scnBulkList, bulk_scn_compat);
       }
       catch (Exception e)
       {
          e.printStackTrace();
          String msg = e.getMessage();
          // An exception without a message is shown with the generic EXCEPTION text.
          if (msg == null)
             msg = m_rb.getString("EXCEPTION");
          errors.put(m_rb.getString("EXCEPTION"), msg);
          request.setAttribute("errors", errors);
          return SCN_COMPAT_BULK_REVIEW_PAGE;
       }
       return SCN_COMPAT_BULK_STATUS_PAGE;
    }

    /**
     * Runs the bulk prerequisites for the cached bulk list with the common compat saved by
     * onSetScnCompatBulk, and passes the resulting URL to the status page as scnBulkDPLink.
     */
    protected String onSetScnCompatBulkPreReq(PageInfo pageInfo)
    {

      int bulk_scn_compat = 0;
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable<String, String> errors = new Hashtable<String,String>();
      EMConnection reposConn = null;
      try
      {
         reposConn = (EMConnection)getReposConnection(request);

         DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
         // Row edits are saved (with the selection check) before the cached list is read, so the
         // prerequisites see the latest choices.
         saveScnCompatBulkDetails(pageInfo, errors, true);
         ScnCompatBulkList scnBulkList = null;
            scnBulkList = (ScnCompatBulkList)getMyCachedObject(pageInfo, "scnCompatBulkUI");

         bulk_scn_compat =  bean.getBulkScnCompatValue();

         String dpExecURL
            = DBLinkUtil.runSCNCompatPreReqs(pageInfo,reposConn,scnBulkList,bulk_scn_compat);
         request.setAttribute("scnBulkDPLink",dpExecURL);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         String msg = e.getMessage();
         if (msg == null)
            msg = m_rb.getString("EXCEPTION");
         errors.put(m_rb.getString("EXCEPTION"), msg);
         request.setAttribute("errors", errors);
         return SCN_COMPAT_BULK_REVIEW_PAGE;
      }

      return SCN_COMPAT_BULK_STATUS_PAGE;
    }

    /**
     * Gets the repository connection for this request from the ConnectionService registered in the
     * servlet context.
     */
    protected Connection getReposConnection(HttpServletRequest request) throws SQLException
    {
       ServletContext svltCtx = request.getSession().getServletContext();
       Connection conn = null;

       ConnectionService connSrv = (ConnectionService)
          ServiceUtil.getService(svltCtx, ConnectionService.class.getName());

       conn = connSrv.getConnection(request);

       return conn;
    }

    /**
     * Shows the options page with the bean's current thread pool maximum as text.
     */
    protected String onShowOptions(PageInfo pageInfo)
    {
       HttpServletRequest request = pageInfo.getServletRequest();
       DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
       request.setAttribute("maxThreads", Integer.toString(bean.getThreadPoolMax()));
       return OPTIONS_PAGE;
    }

    /**
     * Saves the options form to the bean and its stored preferences, then shows the results page.
     * An out-of-range or non-numeric thread count returns to the options page with an error and
     * changes nothing.
     */
    protected String onPerformOptions(PageInfo pageInfo)
    {
       HttpServletRequest request = pageInfo.getServletRequest();
       DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
       Hashtable<String,String> error = new Hashtable<String,String>();

       int maxThreadsInt = bean.getThreadPoolMax();

       try {
         String maxThreads = request.getParameter("maxThreads");
         // A blank thread count keeps the bean's current value.
         if (maxThreads != null && maxThreads.trim().length() > 0)
         {
            maxThreadsInt = Integer.valueOf(maxThreads.trim());
            // Accepted range is 1 to the bean's pool size limit; for example with a limit of 50,
            // "0" or "60" is rejected.
            if ( (maxThreadsInt < 1) ||
                 (maxThreadsInt > bean.getThreadPoolMaxSize()) )
            {
               String msg =
                  MessageFormat.format(m_rb.getString("MAX_THREAD_SIZE"),
                                       (Object[]) new String [] { Integer.toString(bean.getThreadPoolMaxSize()) });
               error.put(m_rb.getString("INV_MAX_THREAD"), msg);
               request.setAttribute("errors", error);
               return onShowOptions(pageInfo);
            }
         }
       } catch (NumberFormatException ne)
       {
          // A non-numeric value shows the same MAX_THREAD_SIZE message, filled with 100.
          String msg =
              MessageFormat.format(m_rb.getString("MAX_THREAD_SIZE"),
                                       (Object[]) new String [] { Integer.toString(100) });
          error.put(m_rb.getString("INV_MAX_THREAD"), msg);
          request.setAttribute("errors", error);
          return onShowOptions(pageInfo);
       }
       bean.setThreadPoolMax(maxThreadsInt);
       String showIntrinsicRate = request.getParameter("showIntrinsicRate");
       // Each checkbox: any non-blank value sets the request attribute to true, but the bean is
       // set true only for exactly "on"; a missing or blank value sets both to false.
       if (showIntrinsicRate != null && (!showIntrinsicRate.trim().equals("")))
       {
          if (showIntrinsicRate.equals("on"))
             bean.setShowIntrinsicRate(true);
          request.setAttribute("showIntrinsicRate", new Boolean(true));
       }
       else
       {
          request.setAttribute("showIntrinsicRate", new Boolean(false));
          bean.setShowIntrinsicRate(false);
       }

       String refreshFromRepos = request.getParameter("refreshFromRepos");
       if (refreshFromRepos != null && (!refreshFromRepos.trim().equals("")))
       {
          if (refreshFromRepos.equals("on"))
             bean.setRefreshFromRepos(true);
          request.setAttribute("refreshFromRepos", new Boolean(true));
       }
       else
       {
          request.setAttribute("refreshFromRepos", new Boolean(false));
          bean.setRefreshFromRepos(false);
       }

       // The save-related options are read only when saving is enabled on the bean; otherwise they
       // keep their current values.
       if (bean.getIsSaveEnabled())
       {
          String saveToRepos = request.getParameter("saveToRepos");
          if (saveToRepos != null && (!saveToRepos.trim().equals("")))
          {
             if (saveToRepos.equals("on"))
                bean.setSaveToRepos(true);
             request.setAttribute("saveToRepos", new Boolean(true));
          }
          else
          {
             request.setAttribute("saveToRepos", new Boolean(false));
             bean.setSaveToRepos(false);
          }

          String saveIgnoredToRepos = request.getParameter("saveIgnoredToRepos");
          if (saveIgnoredToRepos != null &&
              (!saveIgnoredToRepos.trim().equals("")))
          {
             if (saveIgnoredToRepos.equals("on"))
                bean.setSaveIgnoredToRepos(true);
             request.setAttribute("saveIgnoredToRepos", new Boolean(true));
          }
          else
          {
             request.setAttribute("saveIgnoredToRepos", new Boolean(false));
             bean.setSaveIgnoredToRepos(false);
          }

          String showResolvedDBsInGroup =
             request.getParameter("showResolvedDBsInGroup");
          if (showResolvedDBsInGroup != null &&
              (!showResolvedDBsInGroup.trim().equals("")))
          {
             if (showResolvedDBsInGroup.equals("on"))
                bean.setShowResolvedDBsInGroup(true);
             request.setAttribute("showResolvedDBsInGroup", new Boolean(true));
          }
          else
          {
             request.setAttribute("showResolvedDBsInGroup", new Boolean(false));
             bean.setShowResolvedDBsInGroup(false);
          }
       }

       // savePrefs runs even if a checkbox changed nothing; any errors it returns are shown on the
       // results page.
       Hashtable errors = bean.savePrefs();
       if (errors != null && (!errors.isEmpty()))
       {
          request.setAttribute("errors", errors);
       }

       // With resolved databases shown in the group, they are added to it now and the added names
       // appear as info.
       if (bean.getShowResolvedDBsInGroup())
       {
          Hashtable added = bean.addResolvedToGroup();
          if (added != null && (!added.isEmpty()))
          {
            request.setAttribute("info", added);
          }
       }
       return getResultsPage(pageInfo);
    }

	/**
	 * Gets the selected database and takes the user to its SCN map page.
	 */
	public String onBuildTopology(PageInfo pageInfo) {
		// Requires exactly one selected row; a console target forwards to that database's SCN view
		// with a groupTarget parameter, and any other row gives INVALID_TARGET.
		HttpServletRequest request = pageInfo.getServletRequest();
		DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);
		Hashtable<String, String> errors = new Hashtable<String, String>();
		DBList dbl = bean.getDbUIList();

		// Get selected list of database that were clicked on
		ServletRequestDataSet dset = new ServletRequestDataSet(request, "dbListTable");
		// With no database list the helper returns an empty array, so the no-selection error comes
		// before the null check below.
		int[] selectedIndices = getSelectedIndices(dset, dbl);
		if (selectedIndices.length <= 0) {
			errors.put(m_rb.getString("NO_SELECTION"), m_rb.getString("NO_SELECTION_INFO"));
			request.setAttribute("errors", errors);
			return getResultsPage(pageInfo);
		}

		if (selectedIndices.length > 1) {
			errors.put(m_rb.getString("MULTI_SELECTION"), m_rb.getString("MULTI_SELECTION_INFO"));
			request.setAttribute("errors", errors);
			return getResultsPage(pageInfo);
		}

		HashMap dbMap = bean.getDbMap();

		if ((dbl == null) || (dbMap == null)) {
			return "";
		}
		else {
			ArrayList dbLinkTargetList = new ArrayList();

			for (int i = 0; i < selectedIndices.length; i++) {
				String selDB = (String) dbl.getDataAt(selectedIndices[i], 0);
				String selDBType = (String) dbl.getDataAt(selectedIndices[i], 2);
				String key = ScnViewerCommandHandler.getDBMapKey(selDB, selDBType);
				DB db = (DB) dbMap.get(key);

				if ((db != null) && db.getIsEMTarget()) {
					// The forward URL opens the scnView event for the selected database, and the
					// session cancelURL returns to this group's viewer.
					String page = DBLinkUtil.getTargetURL(pageInfo, "database/dblinks", selDB, selDBType, "", "scnView", false);
					page += "&groupTarget=" + bean.getTargetName();

					String cancelURL = request.getContextPath() + "/console" + GROUP_VIEWER_PAGE + "?event=groupView&type=composite" + "&target=" + bean.getTargetName();

					PageForward dbPage = new PageForward(page, true);
					setPageForward(pageInfo, dbPage);

					request.getSession().setAttribute("cancelURL", cancelURL);

					HashMap overMap = bean.getOverRideMap();

					// Without saving enabled, the overrides held in memory are handed to the
					// database page through the session, keyed by group and user, for example
					// "dbSCNOverrideMap:grp1:admin1".
					if ((overMap != null) && (bean.getIsSaveEnabled() == false)) {
						request.getSession().setAttribute("dbSCNOverrideMap:" + bean.getTargetName() + ":" + bean.getEMUser(), overMap);
					}

					// Only the first selected row is used; the loop returns in both branches.
					return null;
				}
				else {
					errors.put(m_rb.getString("INVALID_TARGET"), selDB);
					request.setAttribute("errors", errors);
					return getResultsPage(pageInfo);
				}
			}

			return getResultsPage(pageInfo);
		}
	}

	/**
	 * Copies the form into the bean and, if that succeeds, shows or hides the summary named by the
	 * source parameter; "show" sets the flag true and "hide" false.
	 */
	protected String handleShowHide(PageInfo pageInfo, String event) throws ServletException, IOException {
		Hashtable<String, String> errors = onSubmitForm(pageInfo);

		// checkForErrors adds title and main text to the returned table and reports whether there
		// were errors; a null table from a missing bean counts as no errors.
		if (checkForErrors(errors, pageInfo)) {
			return getDefaultPage(pageInfo);
		}
		else {
			DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);

			if (bean == null) {
				return getDefaultPage(pageInfo);
			}
			else {
				HttpServletRequest request = pageInfo.getServletRequest();
				String source = request.getParameter("source");

				// Only these two source values are recognised; any other falls back to the SCN
				// viewer page.
				if ((source != null) && source.equals("hideShowUnknown")) {
					bean.setShowHideSummaryUnknown(event.equals("show"));

					return getResultsPage(pageInfo);
				}
				else if ((source != null) && source.equals("hideShowDBLinks")) {
					bean.setShowHideSummary(event.equals("show"));

					return getResultsPage(pageInfo);
				}
				else {
					if (s_log.isDebugEnabled()) {
						s_log.debug("ScnViewerController :: unknown source ");
					}

					return getDefaultPage(pageInfo);
				}
			}
		}
	}

	/**
	 * Sets the request attributes needed by the page being rendered.
	 */
	@Override
	public void setRequestAttributes(PageInfo pageInfo) {
		// Runs the parent's setup first, then loads the message bundle every handler uses through
		// m_rb.
		super.setRequestAttributes(pageInfo);

		String pageName = pageInfo.getFileName();
		HttpServletRequest request = pageInfo.getServletRequest();

		m_rb = oracle.sysman.emo.util.NLSUtil.getBundle(DBLinksMsg.class.getName(), request);

		DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);

		// The bean is also put in the session cache, where populatePageSegmentBeans and
		// initScnCredsSegBean look it up.
		request.setAttribute("DBLinkBean", bean);
		setCacheObject(request, "DBLinkBean", bean);

		setRefreshAttributes(pageInfo, pageName);

		String groupTarget = request.getParameter("groupTarget");
		request.setAttribute("groupTarget", groupTarget);

		// On the group viewer a groupTarget parameter is stored on the bean and its override map
		// is checked; with none, the page's groupTarget falls back to the bean's target name.
		if (GROUP_VIEWER_PAGE.equals(pageName)) {
			Help.setHelpTopic(request, "rac_cs_scn_summary_report_page");

			if (groupTarget != null) {
				bean.setGroupTarget(groupTarget);
				bean.checkOverrideMap();
			}
			else {
				bean.setGroupTarget(null);
			}

			DBList dblist = bean.getDbUIList();
			request.setAttribute("dbListBean", dblist);

			DB searchDB = bean.getSearchDB();
			request.setAttribute("searchDB", searchDB);

			setSimpleAdvFilterToggleAttributes(pageInfo);

			if (groupTarget == null) {
				request.setAttribute("groupTarget", bean.getTargetName());
			}
		}

		// The link page gets all three lists and their search objects, plus any restart URL and
		// message fields passed back as parameters.
		if (DBLINK_PAGE.equals(pageName)) {
			Help.setHelpTopic(request, "rac_cs_scn_networked_dbs_page");

			DBList dblist = bean.getDbUIList();
			request.setAttribute("dbListBean", dblist);

			DBLinksList dbl = bean.getDbLinksUIList();
			request.setAttribute("dbLinksListBean", dbl);

			UnknownDBLinksList udbl = bean.getUnknownDbLinksUIList();
			request.setAttribute("unknownDbLinksListBean", udbl);

			DB searchDB = bean.getSearchDB();
			request.setAttribute("searchDB", searchDB);

			DBLink searchDBLink = bean.getSearchDBLink();
			request.setAttribute("searchDBLink", searchDBLink);

			DBLink searchUnknownDBLink = bean.getSearchUnknownDBLink();
			request.setAttribute("searchUnknownDBLink", searchUnknownDBLink);

			setSimpleAdvFilterToggleAttributes(pageInfo);

			String restartURL = request.getParameter("restartURL");

			if ((restartURL != null) && !restartURL.equals("")) {
				request.setAttribute("restartURL", restartURL);
			}

			String message = request.getParameter("message");

			if ((message != null) && !message.equals("")) {
				request.setAttribute("message", message);
			}

			String showRestartLink = request.getParameter("showRestartLink");

			if ((showRestartLink != null) && !showRestartLink.equals("")) {
				request.setAttribute("showRestartLink", showRestartLink);
			}

			String messageType = request.getParameter("messageType");

			if ((messageType != null) && !messageType.equals("")) {
				request.setAttribute("messageType", messageType);
			}
		}

		if (OPTIONS_PAGE.equals(pageName)) {
			Help.setHelpTopic(request, "rac_cs_scn_options_page");
		}

		// The resolve page gets its list, the selected common credentials and both common
		// credential dropdowns with their popup scripts.
		if (RESOLVE_DBLINK_PAGE.equals(pageName)) {
			Help.setHelpTopic(request, "rac_cs_scn_resolve_db_link_page");

			ResolveDBLinksList resUIdbl = bean.getResolveDBLinksUIList();
			setReqAttribute(request, "resolveDBLinksList", resUIdbl);
			setReqAttribute(request, "selectedCommonDBCred", resUIdbl.getSelectedCommonDBCred());
			setReqAttribute(request, "selectedCommonHostCred", resUIdbl.getSelectedCommonHostCred());
			// The common DB dropdown's popup uses the common DB credential event, sourceType
			// "resolve" and row index -1.
			setCredListAttribute(pageInfo, resUIdbl.getCommonDBCredList(), ADD_COMMON_DB_NAMED_CRED, "commonDBCreds", COMMON_DB_CRED_URL, "resolve");
			setCredListAttribute(pageInfo, resUIdbl.getCommonHostCredList(), ADD_COMMON_HOST_NAMED_CRED, "commonHostCreds", COMMON_HOST_CRED_URL, "resolve");

			String commonTNSAdminLoc = request.getParameter("commonTNSLoc");

			if ((commonTNSAdminLoc != null) && !commonTNSAdminLoc.equals("")) {
				request.setAttribute("commonTNSLoc", commonTNSAdminLoc);
			}
		}

		// The popup page gets the segment and popup beans held on the viewer bean, plus any compat
		// values passed back as parameters.
		if (ADD_CREDS_PAGE.equals(pageName)) {
			setReqAttribute(request, "scnCredSegBean", bean.getScnCredSegBean());
			setReqAttribute(request, SCN_CREDS_POPUP_BEAN, bean.getScnCredBean());

			String scnCompatParam = request.getParameter("scnCompatParam");

			if ((scnCompatParam != null) && !scnCompatParam.equals("")) {
				request.setAttribute("scnCompatParam", scnCompatParam);
			}

			String selectedScnCompatParam = request.getParameter("selectedScnCompatParam");

			if ((selectedScnCompatParam != null) && !selectedScnCompatParam.equals("")) {
				request.setAttribute("selectedScnCompatParam", selectedScnCompatParam);
			}

			String showScnSummary = request.getParameter("showScnSummary");

			if ((showScnSummary != null) && !showScnSummary.equals("")) {
				request.setAttribute("showScnSummary", showScnSummary);
			}
		}

		// The override page gets its list, the selected common DB credential and the common DB
		// dropdown with sourceType "override".
		if (OVERIDE_PAGE.equals(pageName)) {
			Help.setHelpTopic(request, "rac_cs_scn_override_page");

			OverrideDBList dbList = bean.getOverrideDBUIList();
			setReqAttribute(request, "overrideParametersDBList", dbList);
			setReqAttribute(request, "selectedCommonDBCred", dbList.getSelectedCommonDBCred());
			setCredListAttribute(pageInfo, dbList.getCommonDBCredList(), ADD_COMMON_DB_NAMED_CRED, "commonDBCreds", COMMON_DB_CRED_URL, "override");

			String commonTNSAdminLoc = request.getParameter("commonTNSLoc");

			if ((commonTNSAdminLoc != null) && !commonTNSAdminLoc.equals("")) {
				request.setAttribute("commonTNSLoc", commonTNSAdminLoc);
			}
		}

		if (SCN_VIEWER_PAGE.equals(pageName)) {
			Help.setHelpTopic(request, "rac_cs_scn_networked_db_viewer_page");

			if (groupTarget != null) {
				bean.setGroupTarget(groupTarget);
				bean.checkOverrideMap();
			}
			else {
				bean.setGroupTarget(null);
			}

			// The day-count field is only shown while active links are being queried.
			if (bean.getShowActiveLinks()) {
				request.setAttribute("showNumDays", new Boolean(true));
			}
			else {
				request.setAttribute("showNumDays", new Boolean(false));
			}
		}

		if (SCN_COMPAT_SUBMIT_STATUS_PAGE.equals(pageName)) {
			Help.setHelpTopic(request, "rac_cs_scn_networked_db_viewer_page");

			String restartURL = request.getParameter("restartURL");

			if ((restartURL != null) && !restartURL.equals("")) {
				request.setAttribute("restartURL", restartURL);
			}

			String message = request.getParameter("message");

			if ((message != null) && !message.equals("")) {
				request.setAttribute("message", message);
			}

			String showRestartLink = request.getParameter("showRestartLink");

			if ((showRestartLink != null) && !showRestartLink.equals("")) {
				request.setAttribute("showRestartLink", showRestartLink);
			}

			String messageType = request.getParameter("messageType");

			if ((messageType != null) && !messageType.equals("")) {
				request.setAttribute("messageType", messageType);
			}
		}

		// The bulk review page recomputes the common compat from the full database map and
		// rebuilds the dropdown on every render, as onSetScnCompatBulk does.
		if (SCN_COMPAT_BULK_REVIEW_PAGE.equals(pageName)) {
			Help.setHelpTopic(request, "rac_cs_scn_networked_db_viewer_page");

			bean.getDbUIList();

			HashMap dbMap = bean.getDbMap();
			ScnCompatBulkList scncompatBulklist = bean.getScnCompatBulkUIList();
			request.setAttribute("scnCompatBulkListBean", scncompatBulklist);
			setReqAttribute(request, "selectedHostCred", scncompatBulklist.getSelectedHostCred());
			setCredListAttribute(pageInfo, scncompatBulklist.getHostCredList(), ADD_HOST_NAMED_CRED, "addHostCreds", "hostCredUrl", "scnCompatBulk");

			String final_scncompat = request.getParameter("final_scncompat");

			if ((final_scncompat != null) && !final_scncompat.equals("")) {
				request.setAttribute("final_scncompat", final_scncompat);
			}

			String scnCompatParam = request.getParameter("scnCompatParam");

			if ((scnCompatParam != null) && !scnCompatParam.equals("")) {
				request.setAttribute("scnCompatParam", scnCompatParam);
			}

			String selectedScnCompatParam = request.getParameter("selectedScnCompatParam");

			if ((selectedScnCompatParam != null) && !selectedScnCompatParam.equals("")) {
				request.setAttribute("selectedScnCompatParam", selectedScnCompatParam);
			}

			int final_scncompat_bulk = DBLinkUtil.getCommonSCNCompatValueforBulkOperation(dbMap);
			populateSCNCompatParams(request, final_scncompat_bulk);

			String selectedScnCompat = getReqParameter(request, "scnCompatParam");

			// This overrides the selectedScnCompatParam echoed above: the page value when present,
			// otherwise the common compat.
			if (selectedScnCompat == null) {
				request.setAttribute("selectedScnCompatParam", final_scncompat_bulk);
			}
			else {
				request.setAttribute("selectedScnCompatParam", selectedScnCompat);
			}
		}
	}

	/**
	 * Advanced filter in Database list table and Unknown links list
	 */
	private void setSimpleAdvFilterToggleAttributes(PageInfo pageInfo) {
		// The filter mode of each table is remembered in the session per target, for example key
		// "db1currentDBListFilter"; the stored mode sets the default and a toggle event replaces
		// and stores it.
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = request.getParameter("event");
		String target = request.getParameter("target");

		String currDBFilter = (String) request.getSession().getAttribute(target + "currentDBListFilter");

		if ((currDBFilter != null) && currDBFilter.equals("showAdvFilterDBListOptions")) {
			request.setAttribute("showSimpleFilterDBListOptions", "false");
			request.setAttribute("showAdvFilterDBListOptions", "true");
		}
		else {
			request.setAttribute("showSimpleFilterDBListOptions", "true");
			request.setAttribute("showAdvFilterDBListOptions", "false");
		}

		// The event checks come after the stored-mode defaults so a toggle in this request wins
		// over the stored value.
		if ("showSimpleFilterDBListOptions".equals(event)) {
			request.setAttribute("showSimpleFilterDBListOptions", "true");
			request.setAttribute("showAdvFilterDBListOptions", "false");
			request.getSession().setAttribute(target + "currentDBListFilter", "showSimpleFilterDBListOptions");
		}

		if ("showAdvFilterDBListOptions".equals(event)) {
			request.setAttribute("showSimpleFilterDBListOptions", "false");
			request.setAttribute("showAdvFilterDBListOptions", "true");
			request.getSession().setAttribute(target + "currentDBListFilter", "showAdvFilterDBListOptions");
		}

		String currUNRFilter = (String) request.getSession().getAttribute(target + "currentUNRLinkFilter");

		if ((currUNRFilter != null) && currUNRFilter.equals("showAdvFilterUnkDBLinkOptions")) {
			request.setAttribute("showSimpleFilterUnkDBLinkOptions", "false");
			request.setAttribute("showAdvFilterUnkDBLinkOptions", "true");
		}
		else {
			request.setAttribute("showSimpleFilterUnkDBLinkOptions", "true");
			request.setAttribute("showAdvFilterUnkDBLinkOptions", "false");
		}

		if ("showSimpleFilterUnkDBLinkOptions".equals(event)) {
			request.setAttribute("showSimpleFilterUnkDBLinkOptions", "true");
			request.setAttribute("showAdvFilterUnkDBLinkOptions", "false");
			request.getSession().setAttribute(target + "currentUNRLinkFilter", "showSimpleFilterUnkDBLinkOptions");
		}

		if ("showAdvFilterUnkDBLinkOptions".equals(event)) {
			request.setAttribute("showSimpleFilterUnkDBLinkOptions", "false");
			request.setAttribute("showAdvFilterUnkDBLinkOptions", "true");
			request.getSession().setAttribute(target + "currentUNRLinkFilter", "showAdvFilterUnkDBLinkOptions");
		}
	}

	/**
	 * Checks the page name and refreshes the screen.
	 * @param pageInfo PageInfo object for the current session
	 */
	protected String checkRefreshPage(PageInfo pageInfo) {
		// Only file names starting with "database/dblinks" (no leading slash) go to the results
		// page; anything else gets an empty page name.
		String pageName = pageInfo.getFileName();

		if ((pageName != null) && pageName.startsWith("database/dblinks")) {
			return getResultsPage(pageInfo);
		}
		else {
			if (s_log.isDebugEnabled()) {
				s_log.debug("##### unknown pagename " + pageName);
			}

			return "";
		}
	}

	// View By Contract/Expand Page
	protected String viewBy(PageInfo pageInfo) {
		// Stores the view mode; switching to "2" also clears the link search so the link list is
		// rebuilt unfiltered.
		DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String viewBy = request.getParameter("viewBy");

		if (viewBy == null) {
			return getResultsPage(pageInfo);
		}

		bean.setViewBy(viewBy);

		if (viewBy.equals("2")) {
			DBLink searchDBLink = bean.getSearchDBLink();

			if (searchDBLink != null) {
				searchDBLink.clearSearchCriteria();
				bean.updateDBLinksList();
			}
		}

		return getResultsPage(pageInfo);
	}

	/**
	 * This routine fetches the target URL for the target.
	 * @param pageInfo pagInfo for the current session.
	 * @param event name of the event.
	 */
	protected String getTargetURL(PageInfo pageInfo, String event) {
		// Builds a link to this controller's link page for the given event, using empty strings
		// for a missing target or type.
		HttpServletRequest request = pageInfo.getServletRequest();

		String target = request.getParameter("target");

		if (target == null) {
			target = "";
		}

		String type = request.getParameter("type");

		if (type == null) {
			type = "";
		}

		return DBLinkUtil.getTargetURL(pageInfo, DBLINK_PAGE, target, type, "", event, false);
	}

	public String onScnViewEvent(PageInfo pageInfo) {
		return SCN_VIEWER_PAGE;
	}

	/**
	 * Updates the active-link audit settings and returns to the SCN viewer. "on" enables them and
	 * reads the day count; "off" or a missing parameter disables them.
	 */
	public String onQueryAuditDataEvent(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);
		String showActive = request.getParameter("showActiveLinks");

		if ((showActive != null) && showActive.equalsIgnoreCase("on")) {
			bean.setShowActiveLinks(true);

			String queryNumDays = request.getParameter("queryNumDays");

			// A blank day count keeps the previous value; an invalid one, such as "7x", is only
			// logged.
			if ((queryNumDays == null) || queryNumDays.equals("")) {}
			else {
				try {
					int numdays = Integer.parseInt(queryNumDays.trim());
					bean.setAuditNumDays(numdays);
				}
				catch (NumberFormatException ne) {
					if (s_log.isDebugEnabled()) {
						s_log.debug("##### scnViewerController:: Invalid number " + queryNumDays + " " + ne.getMessage());
					}
				}
			}
		}

		if ((showActive != null) && showActive.equalsIgnoreCase("off")) {
			bean.setShowActiveLinks(false);
		}

		if (showActive == null) {
			bean.setShowActiveLinks(false);
		}

		return SCN_VIEWER_PAGE;
	}

	/**
	 * Clears the existing repository data of the given type and shows the
	 * returned information on the options page.
	 * @return OPTIONS_PAGE
	 */
	public String clearReposData(PageInfo pageInfo, int type) {
		// Type comes from onEvent: 1 for clearData, 2 for clearDataIgnored, 3 for
		// clearDataResOver; the bean's returned messages are shown on the options page.
		HttpServletRequest request = pageInfo.getServletRequest();
		DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);

		if (bean != null) {
			Hashtable info = bean.clearExistingData(type);

			if ((info != null) && (info.size() > 0)) {
				request.setAttribute("info", info);
			}
		}

		return OPTIONS_PAGE;
	}

	/**
	 * Refreshes the metrics of the databases in the override DB list and
	 * returns to the group viewer or the DB link viewer page.
	 * @param pageInfo
	 * @return
	 */
	public String returnFromOverridePage(PageInfo pageInfo)
	{
	   // Leaves the override or topology view. Any stored compat DB is cleared, then metrics are
	   // refreshed for each override row still found in the database map. The user is sent to the
	   // group viewer when groupTarget is given, otherwise to the link page.
	   HttpServletRequest request = pageInfo.getServletRequest();

        EMConnection repConn = null;
        try
        {
            ServletContext svltCtx = request.getSession().getServletContext(); 
            ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(svltCtx, ConnectionService.class.getName());
            repConn  = (EMConnection)connSrv.getConnection(request);
        
		
		ScnViewerCommandHandler commandHandler = ScnViewerCommandHandler.getInstance();
        
		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
		DB scnCompatDB = bean.getScnCompatDB();
		if ( scnCompatDB != null)
			bean.setScnCompatDB(null);
		DBList dbl = bean.getDbUIList();
		HashMap dbMap = bean.getDbMap();
		
		// An empty page name is returned from inside the try when the lists are missing.
		if(dbl == null || dbMap == null)
			   return "";

		OverrideDBList ob = bean.getOverrideDBUIList();
		if (ob != null)
		{
			ArrayList overrideDBList = ob.getdbList();
			if (overrideDBList.size() > 0)
			{
				for(  int i =0; i < overrideDBList.size(); i++)
				{

					// Override rows are copies, so each is matched back to the map's DB object by
					// name and type before its metrics are refreshed.
					DB dbBean = (DB)overrideDBList.get(i);
					String key = ScnViewerCommandHandler.getDBMapKey ( dbBean.getTargetName(), dbBean.getTargetType() );
					if ( dbMap.containsKey ( key ) )
					{
						DB db = (DB)dbMap.get(key);
						// The no-data flag is cleared before the refresh so the database is
						// queried again; updateDBData runs once per refreshed database.
						db.setCdbNoData(false);
						commandHandler.updateDBMetrics(db, repConn, bean);
						bean.updateDBData(true, true);
					}

				}
			}
		}
	 
        } catch(Exception ex)
        {
        	// A connection or refresh failure is shown as an error, and navigation below still
        	// happens.
        	String msg = ex.getMessage();
        	Hashtable<String, String> errors = new Hashtable<String, String>();
            errors.put(m_rb.getString("EXCEPTION"), msg);
            request.setAttribute("errors", errors);
        	
        }
		  String groupTarget = request.getParameter("groupTarget");
          if(groupTarget != null && !groupTarget.equals("") )
        	  return GROUP_VIEWER_PAGE;
        
		  return DBLINK_PAGE;

	}

	/**
	 * Return the results page depending on the page we are currently on.
	 */
	public String getResultsPage(PageInfo pageInfo)
	{

		// Checks in order: the file name in its no-slash group form, then a pageFileName parameter
		// naming the group viewer, then a composite target on the bean; anything else gets the
		// link page.
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = pageInfo.getFileName();
		if (GROUP_VIEWER_PAGE_NOSL.equals(pageName))
			return GROUP_VIEWER_PAGE;

		String pageFileName = request.getParameter("pageFileName");
		if (GROUP_VIEWER_PAGE.equals(pageFileName))
			return GROUP_VIEWER_PAGE;

		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
		if ( bean != null)
		{
			// The display update runs only when the first two checks did not already pick the
			// group viewer.
			bean.updateDBDisplay(true);
			String type = bean.getTargetType();
			if (type != null && type.equals("composite"))
			{
				
				return GROUP_VIEWER_PAGE;
			}
		}
		
		return DBLINK_PAGE;
	}
	
	/**
	 * Rebuilds the group view when the bean reports its group data invalid, refreshes the display
	 * and shows the group viewer.
	 */
	public String getGroupResultsPage(PageInfo pageInfo)
	{
		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
		if ( bean != null)
		{
			if ( !bean.getValidGroupData() )
			{
				Hashtable info = new Hashtable();
				bean.initGroupView(pageInfo, info);
			}
			bean.updateDBDisplay(true);
		}
		
		return GROUP_VIEWER_PAGE;
	}

	/**
	 * Updates the data of the selected databases, or of all databases when none is selected.
	 */
	public String updateCurrentResults(PageInfo pageInfo)
	{
		// Refreshes data for the selected databases, or for all when nothing is selected, and
		// re-renders the results.
		HttpServletRequest request = pageInfo.getServletRequest();
		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
		if(bean == null)
			return getResultsPage(pageInfo);
		DBList dbl = bean.getDbUIList();
		HashMap dbMap = bean.getDbMap();
		
		if(dbl == null || dbMap == null)
			   return "";
		
		ServletRequestDataSet dset = new ServletRequestDataSet(request, "dbListTable");
    	int[] selectedIndices = getSelectedIndices(dset, dbl);
    	
    	// No selection: the second argument is false. With a selection: the selected map keys are
    	// passed to the bean first and the second argument is true.
    	if (selectedIndices.length <= 0 )
    	{
    		bean.updateDBData(true,false);
    		
    	}
    	else
    	{
    		ArrayList<String> selDBList = new ArrayList<String>();
    		// The selected list is handed to the bean on every pass; the last call holds all
    		// selected keys that are in the map.
    		for( int i =0; i < selectedIndices.length; i++)
        	{
    			String selDB = (String)dbl.getDataAt(selectedIndices[i],0);
    			String selDBType = (String)dbl.getDataAt(selectedIndices[i],2);
    			String key = ScnViewerCommandHandler.getDBMapKey ( selDB, selDBType );
    			if ( dbMap.containsKey ( key ) )
    			{
    				DB db = (DB)dbMap.get(key);
    				selDBList.add(key);
    				
    			}
    			
    			// Identify the Database list which is been selected
    			bean.setSelectedList(selDBList);
        	}
    		bean.updateDBData(true,true); 
    		
    	}
		
		 
				
		return getResultsPage(pageInfo);
	}

	/**
	 * Updates the database and link lists and renders the Links page.
	 * @param pageInfo
	 * @return
	 */
	public String onResolveDone(PageInfo pageInfo)
	{

		// Rebuilds the database, link and unknown-link lists after links were resolved.
		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
		if(bean != null)
		{
			bean.updateDBList();
			bean.updateDBLinksList();
			bean.updateUnknownDBLinksList();
			
		}
		return DBLINK_PAGE;
	}
	
	/**
	 * Filter Data Event
	 * @param pageInfo
	 * @return
	 */
	public String onFilterData(PageInfo pageInfo)
	{
		// Filters the database list when any search field is filled; a headroom value of "all"
		// does not count as a filter. With nothing filled, the criteria are cleared and the
		// filtered map becomes a copy of the full map.
		HttpServletRequest request = pageInfo.getServletRequest();
		
		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);

		onSubmitForm(pageInfo);

		String searchDBName  = request.getParameter("databaseName");
		String searchRemHeadroom  = request.getParameter("remainingHeadroom");
		String searchHost = request.getParameter("host");
		String searchVersion  = request.getParameter("version");
		String searchScnGrowthRate  = request.getParameter("scnGrowthRate");
				
		if( ( (searchDBName != null) && !searchDBName.trim().equals("")) || 
			((searchRemHeadroom != null) && !searchRemHeadroom.equalsIgnoreCase("all") && !searchRemHeadroom.trim().equals("")) || 
			((searchHost != null) && !searchHost.trim().equals("")) ||
			((searchVersion != null) && !searchVersion.trim().equals("")) ||
			((searchScnGrowthRate != null) && !searchScnGrowthRate.trim().equals("")))
		{
			DB searchDB = bean.getSearchDB();
			searchDB.clearSearchCriteria();
			
			searchDB.setTargetName(searchDBName);
			searchDB.setHost(searchHost);
			searchDB.setVersion(searchVersion);
			if (searchRemHeadroom != null && !searchRemHeadroom.trim().equals("") ){
				// Any non-blank headroom value, including "all" when another field triggered
				// filtering, is stored as the headroom health criterion.
				searchDB.getScnMetricData().setHeadRoomHealth(searchRemHeadroom);
			}
			if (searchScnGrowthRate != null && !searchScnGrowthRate.trim().equals("") ){
					try
					{
						// The growth rate must parse as a Long; otherwise the value is reported as
						// an invalid filter and no filtering happens.
						searchDB.getScnMetricData().setScnGrowthRateVal(new Long(searchScnGrowthRate));
					}
					catch (Exception e)
						{

	    					String msg = e.getMessage();
	    					if (msg == null)
	    					{
	    						msg = m_rb.getString("EXCEPTION");
	    						DBLinkUtil.logStackTrace(e);
	    					}
		                	Hashtable<String, String> errors = new Hashtable<String, String>();
		                    errors.put(m_rb.getString("INV_FILTER"), searchScnGrowthRate);
		                    request.setAttribute("errors", errors);			 
							return getResultsPage(pageInfo);
							
						}
			}
			bean.filterData(searchDB);
		
		}else{
			if(s_log.isDebugEnabled())
				s_log.debug("##### NO search criteria mentioned ");
			DB searchDB = bean.getSearchDB();
			searchDB.clearSearchCriteria();
			bean.updateDBList();
			// HashMap.clone copies the map but shares its DB values, so the filtered map holds the
			// same DB objects as the full one.
			HashMap<String, DB> clone = (HashMap)bean.getDbMap().clone();
			bean.setFilteredDBMap(clone);
		}

		return getResultsPage(pageInfo);
	}
	
	/**
	 * Filter Event
	 * @param pageInfo
	 * @return
	 */
	public String onFilterLinkData(PageInfo pageInfo)
	{
		// Filters the link list. Besides the text fields, a change of the incoming-links flag
		// counts as a reason to filter; the duplicates flag is updated first, but its change alone
		// does not trigger filtering.
		HttpServletRequest request = pageInfo.getServletRequest();

		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
		
		// Both flags are read before onSubmitForm copies the request into the bean.
		boolean incomingNotChanged = setIncomingFlag(pageInfo, bean); 
		setDuplicateFlag(pageInfo, bean);
		onSubmitForm(pageInfo);

		String searchName = request.getParameter("sourceTargetName");
		String searchDBLinkName = request.getParameter("dblinkName");
		String searchConnDesc  = request.getParameter("connDescriptorT");
		String searchOwner = request.getParameter("owner");

		if( ( (searchName != null) && !searchName.trim().equals("")) ||
			((searchDBLinkName != null) && !searchDBLinkName.trim().equals("")) ||
			((searchConnDesc != null) && !searchConnDesc.trim().equals("")) || 
			(!incomingNotChanged) ||
			((searchOwner != null) && !searchOwner.trim().equals(""))
			)
		{
			DBLink searchDBLink = bean.getSearchDBLink();
			searchDBLink.clearSearchCriteria();
			
			searchDBLink.setSourceTargetName(searchName);
			searchDBLink.setName(searchDBLinkName);
			searchDBLink.setConnectDescriptor(searchConnDesc);
			searchDBLink.setOwner(searchOwner);
					
			bean.filterData(searchDBLink);
		}else{
			if(s_log.isDebugEnabled())
				s_log.debug("##### NO search criteria mentioned ");
			DBLink searchDBLink = bean.getSearchDBLink();
			searchDBLink.clearSearchCriteria();
			bean.updateDBLinksList();
		}

		return DBLINK_PAGE;
	}

	/**
	 * Filter Event
	 * @param pageInfo
	 * @return
	 */
	public String onFilterUnknownLinkData(PageInfo pageInfo)
	{
		// Same pattern for the unknown-link list; with no criteria the filter is cleared and the
		// full list rebuilt.
		HttpServletRequest request = pageInfo.getServletRequest();

		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);

		boolean incomingNotChanged = setIncomingFlag(pageInfo, bean);                                       
		onSubmitForm(pageInfo);

		String unkName = request.getParameter("unkName");
		String unkDBLink = request.getParameter("unkDBLink");
		String unkConnDesc  = request.getParameter("unkConnDesc");
		String unkOwner = request.getParameter("unkOwner");
		
		if( ( (unkName != null) && !unkName.trim().equals("")) ||
			((unkDBLink != null) && !unkDBLink.trim().equals("")) ||
			((unkConnDesc != null) && !unkConnDesc.trim().equals("")) ||
			(!incomingNotChanged) ||
			((unkOwner != null) && !unkOwner.trim().equals(""))
			)
		{
		
			DBLink searchUnknownDBLink = bean.getSearchUnknownDBLink();
			searchUnknownDBLink.clearSearchCriteria();
			
			searchUnknownDBLink.setSourceTargetName(unkName);
			searchUnknownDBLink.setName(unkDBLink);
			searchUnknownDBLink.setConnectDescriptor(unkConnDesc);
			searchUnknownDBLink.setOwner(unkOwner);
			bean.filterUnknownLinkData(searchUnknownDBLink);
		}else{
			if(s_log.isDebugEnabled())
				s_log.debug("##### NO search criteria mentioned ");
			DBLink searchUnknownDBLink = bean.getSearchUnknownDBLink();
			searchUnknownDBLink.clearSearchCriteria();
			bean.updateUnknownDBLinksList();
			bean.clearUnknownLinkDataFilter(); 
		}

		return DBLINK_PAGE;
	}
	
	/**
	 * Stores the database search fields on the search DB without filtering; the growth rate is
	 * converted with new Long, so only numeric text is accepted.
	 */
	private void setSearchDBCriteria(PageInfo pageInfo )
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		
		onSubmitForm(pageInfo);

		String searchDBName  = request.getParameter("databaseName");
		String searchRemHeadroom  = request.getParameter("remainingHeadroom");
		String searchHost = request.getParameter("host");
		String searchVersion  = request.getParameter("version");
		String searchScnGrowthRate  = request.getParameter("scnGrowthRate");
		
		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
		DB searchDB = bean.getSearchDB();
		searchDB.clearSearchCriteria();
		
		searchDB.setTargetName(searchDBName);
		searchDB.setHost(searchHost);
		searchDB.setVersion(searchVersion);
		if (searchRemHeadroom != null && !searchRemHeadroom.trim().equals("") ){
			searchDB.getScnMetricData().setHeadRoomHealth(searchRemHeadroom);
		}
		if (searchScnGrowthRate != null && !searchScnGrowthRate.trim().equals("") ){
			searchDB.getScnMetricData().setScnGrowthRateVal(new Long(searchScnGrowthRate));
		}
		
	}
	/**
	 * Stores the unknown-link search fields on the search link without filtering.
	 */
	private void setSearchUnkDBLinkCriteria(PageInfo pageInfo )
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		
		onSubmitForm(pageInfo);

		String unkName = request.getParameter("unkName");
		String unkDBLink = request.getParameter("unkDBLink");
		String unkConnDesc  = request.getParameter("unkConnDesc");
		String unkOwner = request.getParameter("unkOwner");
		
		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
		DBLink searchUnknownDBLink = bean.getSearchUnknownDBLink();
		searchUnknownDBLink.clearSearchCriteria();
		
		searchUnknownDBLink.setSourceTargetName(unkName);
		searchUnknownDBLink.setName(unkDBLink);
		searchUnknownDBLink.setConnectDescriptor(unkConnDesc);
		searchUnknownDBLink.setOwner(unkOwner);
	
	}
	
	/**
	 * The incoming flag is read only when the stored filter mode for this target is the advanced
	 * unknown-link filter, whose form carries the checkbox. Otherwise it is left alone and the
	 * method returns true.
	 */
	protected boolean setIncomingFlag(PageInfo pageInfo, DBLinkViewerBean bean)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		String target = request.getParameter("target");
		String currUNRFilter = (String)request.getSession().getAttribute(target + "currentUNRLinkFilter");

		if ( ( currUNRFilter != null ) && ( (currUNRFilter == null) || currUNRFilter.equals("showAdvFilterUnkDBLinkOptions")  ) )
		{
			boolean prevIncoming = bean.getShowIncoming();
			String showIncoming = request.getParameter("showIncoming");
			// "on" sets true; "off" or a missing parameter sets false. Example: previously true
			// and no parameter gives false, so the method returns false and the caller filters.
			if( (showIncoming != null) && showIncoming.equalsIgnoreCase("on") )
				bean.setShowIncoming(true);

			if ( (showIncoming != null) && showIncoming.equalsIgnoreCase("off") )
				bean.setShowIncoming(false);

			if ( showIncoming ==  null)
				bean.setShowIncoming(false);
			return prevIncoming == bean.getShowIncoming();
		}
		return true;
	}
	

	/**
	 * Same checkbox handling for the duplicates flag, without the filter-mode check; returns true
	 * when the value did not change.
	 */
	protected boolean setDuplicateFlag(PageInfo pageInfo, DBLinkViewerBean bean)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		boolean prevDuplicates = bean.getShowDuplicates();
		String showDuplicates = request.getParameter("showDuplicates");
		if( (showDuplicates != null) && showDuplicates.equalsIgnoreCase("on") )
			bean.setShowDuplicates(true);

		if ( (showDuplicates != null) && showDuplicates.equalsIgnoreCase("off") )
			bean.setShowDuplicates(false);

		if ( showDuplicates ==  null)
			bean.setShowDuplicates(false);
		return prevDuplicates == bean.getShowDuplicates();
	}

	/**
	 * Handle Cancel Action
	 */
	@Override
	protected String onCancel(PageInfo pageInfo)
	{
		// Resets the bean and forwards to the cancel URL; when the bean has a group target, the
		// group viewer for that group is used instead.
		String url = getCancelURL(pageInfo);

		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String groupTarget = bean.getGroupTarget();
		if (groupTarget != null )
		{
			url = request.getContextPath() + "/console/database/dblinks/groupViewer?event=groupView&type=composite&target=" + groupTarget;

		}

		PageForward dbPage = new PageForward(url, true);
		resetBean(pageInfo);
		setPageForward(pageInfo, dbPage);

		return null;
	}
	
	/**
	 * Handle Cancel Action
	 */
	protected String onCancelGroup(PageInfo pageInfo)
	{
		// Invalidates the group data, resets the bean and forwards to the group's admin page,
		// taking the group from the parameter or else from the bean; with no group the fixed
		// targets URL is used.
		String url = "/console/targets$ctxType=Groups";
		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
		bean.invalidateGroupData();
		HttpServletRequest request = pageInfo.getServletRequest();
		String groupTarget = request.getParameter("groupTarget");
		if(groupTarget == null)	groupTarget = bean.getGroupTarget();
		if (groupTarget != null )
		{
			url = request.getContextPath() + "/console/target/groups/view/admin?type=composite&target=" + groupTarget;

		}

		PageForward dbPage = new PageForward(url, true);
		resetBean(pageInfo);
		setPageForward(pageInfo, dbPage);

		return null;
	}

	/**
	 * Form the Cancel URL.
	 * The event parameter is reset.
	 */
	protected String getCancelURL(PageInfo pageInfo)
	{
		// Only a target of type "oracle_database" gets a URL, to the database object search for
		// database links with the redisplay event; other types get an empty string.
		HttpServletRequest request = pageInfo.getServletRequest();

		String target = request.getParameter("target");
		String type = request.getParameter("type");
		String cancelURL = "";

		if ( (type != null) && type.equals("oracle_database"))
		{
			HashMap<String, String> props = new HashMap<String, String>();
			props.put("event", "redisplay");
			props.put("target", target);
			props.put("type", type);
			props.put("objectType", "DATABASE_LINK");
			props.put("otype", "schema");

			cancelURL = URLUtil.getURL( (request.getContextPath() + "/console/database/databaseObjectsSearch"), props);
		}
		return cancelURL;
	}

	/**
	 * Returns the page to display when no event is given.
	 */
	protected String getDefaultPage(PageInfo pageInfo)
	{
		// The default page is the SCN viewer.
		return onScnViewEvent(pageInfo);
	}

	/**
	 * Override getBean method of DBController class.
	 */
	@Override
	public Object getBean(PageInfo pageInfo)
	{
		// One bean per compartment, that is per target name and type from the request, created on
		// first use with the client locale, user, target and type.
		Object bean = getMyCachedObject(pageInfo, "DBLinkBean");

		HttpServletRequest request = pageInfo.getServletRequest();
		if (bean == null)
		{
			DBLinkViewerBean obj = new DBLinkViewerBean(pageInfo);
			obj.setLocale(oracle.sysman.emo.util.NLSUtil.getClientLocale(request));
			obj.initMessageBundle();
			String emUser = LoginUtil.getUserName(request);
			obj.setEMUser(emUser);
			obj.setDateFormat();
		
			// Initialize Target Details & Group Details
			String target = request.getParameter("target");
			String type = request.getParameter("type");
			obj.setTargetName(target);
			obj.setTargetType(type);

			try{
				
				
				// A composite target builds the group view and shows its messages as info; other
				// targets are initialised from the repository connection.
				if (type != null && type.equals("composite") )
						// Initialize Group View
				{
						Hashtable info = new Hashtable();
						obj.initGroupView(pageInfo, info);
						if (info.size() > 0 )
							request.setAttribute("info", info);
				}
				else
					obj.initialize(getEMConnection(pageInfo));
			}catch (Exception e)
			{
				// Initialisation errors are only logged and the bean is cached anyway, so the next
				// call does not retry.
				s_log.error("getBean.initialize() Exception: " + e);
			}

			setMyCachedObject(pageInfo, "DBLinkBean", obj);
			bean = obj;
		}
		((DBLinkViewerBean)bean).setPageInfo(pageInfo);
		return bean;

	}

	/**
	 * Sets the page refresh time, the view-mode flags and the auto-refresh destination and choice
	 * for the page being rendered.
	 */
	private void setRefreshAttributes(PageInfo pageInfo, String pageName)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		
		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
				
		// Set the page refresh with the current time
		if(bean != null)
			bean.setPageRefresh(oracle.sysman.emo.util.NLSUtil.getFormattedDate(request.getLocale(),new Date()));
		
		
		String event = request.getParameter("event");
		
		// Leaving the topology view forces the database view ("1").
		if ("cancelDBLinkTopoView".equals(event))
			bean.setViewBy("1");
		String viewBy = "1";
		if ( bean != null )
			viewBy = bean.getViewBy();
	
		request.setAttribute( "viewBy", viewBy);
		if ( viewBy.equals("1") )
		{
			request.setAttribute( "isDBView", "true");
			request.setAttribute( "isDBLinkTopoView", "false");
		}
		else
		{
			request.setAttribute( "isDBView", "false");
			request.setAttribute( "isDBLinkTopoView", "true");
			
		}
		
		String image = request.getContextPath() + "/images/refresh.gif";
		request.setAttribute( "refreshImage" , image);
		// The refresh link re-sends the link viewer event, or the group viewer event on the group
		// page.
		String dest = getTargetURL(pageInfo, DBLINK_VIEWER_EVENT);
		if (GROUP_VIEWER_PAGE.equals(pageName) )
		{
			dest = getTargetURL(pageInfo, GROUP_VIEWER_EVENT);
			
		}
		request.setAttribute( "refreshDest" , dest);
		String refreshChoice = request.getParameter("refreshChoice");

		// A posted choice other than "5" is remembered as the previous choice. While processing
		// runs the choice is forced to "5"; otherwise the remembered one is restored. Example: "3"
		// posted and not processing gives "3".
		if (refreshChoice != null)
		{
			bean.setRefreshChoice(refreshChoice);
			if (!refreshChoice.equals("5"))
				bean.setPrevRefreshChoice(refreshChoice);
			
		}
		String prev = bean.getPrevRefreshChoice();

		if(bean.getIsProcessingInProgress())
			bean.setRefreshChoice("5");
		else
			bean.setRefreshChoice(prev);
		
		refreshChoice = bean.getRefreshChoice();
		request.setAttribute( "refreshChoice", refreshChoice);
	}

  /**
   * Builds the breadcrumb for group pages: fixed root, targets and db entries, plus a group link
   * when a type parameter is present.
   */
  public Link[] getGroupsNavigatorPath(PageInfo pageInfo) {
    Vector<Link> vect = new Vector<Link>();
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    LinkFactoryManager lfm = (LinkFactoryManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.nav.LinkFactoryManager");
    Link tmpLink = null;
    tmpLink = new Link();
    tmpLink.setName("/");
    vect.addElement(tmpLink);
    tmpLink = new Link();
    tmpLink.setName("targets");
    vect.addElement(tmpLink);
    tmpLink = new Link();
    tmpLink.setName("db");
    vect.addElement(tmpLink);
    String targetType = request.getParameter("type");
    String targetName = request.getParameter("target");
    if (targetType != null && targetType.length() > 0) {
      String url;
      ResourceBundle msgBundle = ResourceBundle.getBundle(BkpMgmtMsg.class.getName(), request.getLocale());
      tmpLink = new Link();
      tmpLink.setName(pageInfo.getPath());
      // The group link goes to the group admin page with a Refresh event; its text is GROUP_LINK
      // filled with the target name, and a second entry reuses the same destination.
      url = request.getContextPath() + "/console/target/groups/view/admin?type=" + targetType + "&target=" + targetName + "&event=Refresh&ctxType=";
      tmpLink.setText(MessageFormat.format(msgBundle.getString("GROUP_LINK"), (Object[])new String[]{targetName}));
      url = url + "Groups";
      tmpLink.setDestination(url);
      vect.addElement(tmpLink);
      tmpLink = new Link();
      tmpLink.setName("dummy");
      tmpLink.setDestination(url);
      vect.addElement(tmpLink);
    }
    Link[] path = new Link[vect.size()];
    vect.copyInto(path);
    return path;
  }

  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo) {
    // Group pages and composite targets use the group breadcrumb; otherwise the database target
    // links are followed by a DBLinks entry.
    Vector<Link> linkVec = new Vector<Link>();
    String pageName = pageInfo.getFileName();
    if (GROUP_VIEWER_PAGE.equals(pageName)) {
      return this.getGroupsNavigatorPath(pageInfo);
    }
    DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
    if (bean != null) {
      String type = bean.getTargetType();
      if (type != null && type.equals("composite")) {
        return this.getGroupsNavigatorPath(pageInfo);
      }
    }
    DBObjectLinkFactory.addTargetLinks(pageInfo, linkVec, 1);
    Link lmLink = new Link();
    lmLink.setName("DBLinks");
    lmLink.setDestination("");
    lmLink.setText("DBLinks");
    linkVec.addElement(lmLink);
    Link[] links = new Link[linkVec.size()];
    linkVec.copyInto(links);
    return links;
  }

  /**
   * Copies the form into the bean, applies the active-link settings and starts background
   * processing, then shows the processing page.
   */
  protected String onStartQuery(PageInfo pageInfo) throws IOException, ServletException {
    DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
    if (bean == null) {
      return this.getDefaultPage(pageInfo);
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable<String, String> errors = new Hashtable<String, String>();
    BeanUtils.setPropertiesFromRequest(bean, request, errors);
    String showActive = request.getParameter("showActiveLinks");
    if (showActive != null && showActive.equalsIgnoreCase("on")) {
      bean.setShowActiveLinks(true);
      String queryNumDays = request.getParameter("queryNumDays");
      // A missing day count defaults to 1; a non-numeric one is only logged.
      if (queryNumDays == null) {
        queryNumDays = "1";
      }
      try {
        int numdays = Integer.parseInt(queryNumDays.trim());
        bean.setAuditNumDays(numdays);
      }
      catch (NumberFormatException ne) {
        if (s_log.isDebugEnabled()) {
          s_log.debug("##### scnViewerController:: Invalid number " + queryNumDays + " " + ne.getMessage());
        }
      }
    }
    if (showActive != null && showActive.equalsIgnoreCase("off")) {
      bean.setShowActiveLinks(false);
    }
    if (showActive == null) {
      bean.setShowActiveLinks(false);
    }
    bean.startProcessing();
    return PROCESSING_PAGE;
  }

  /**
   * Marks the bean cancelled, restores the previous refresh choice and shows the SCN viewer.
   */
  private String onCancelProcessing(PageInfo pageInfo) throws IOException, ServletException {
    if (s_log.isDebugEnabled()) {
      s_log.debug("Starting cancel");
    }
    DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
    if (bean != null) {
      bean.setIsCancel(true);
      String prev = bean.getPrevRefreshChoice();
      bean.setRefreshChoice(prev);
    }
    return this.getDefaultPage(pageInfo);
  }

  /**
   * Marks the bean cancelled and, unlike cancelProcessing, rebuilds the three lists from what was
   * gathered and shows the results with a cancelled notice.
   */
  private String onStopProcessing(PageInfo pageInfo) throws IOException, ServletException {
    DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
    if (bean != null) {
      bean.setIsCancel(true);
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable<String, String> info = new Hashtable<String, String>();
    info.put(this.m_rb.getString("PROC_CANCELLED"), this.m_rb.getString("PROC_CANCELLED_INFO"));
    request.setAttribute("info", info);
    if (bean != null) {
      bean.updateDBList();
      bean.updateDBLinksList();
      bean.updateUnknownDBLinksList();
    }
    return this.getResultsPage(pageInfo);
  }

  /**
   * While processing runs the processing page is shown again; once done, the link page is shown
   * and its destination stored in the session under processingDoneDestination.
   */
  private String onRefresh(PageInfo pageInfo) throws IOException, ServletException {
    String dest;
    HttpServletRequest request = pageInfo.getServletRequest();
    DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
    if (bean != null) {
      if (bean.isProcessingDone()) {
        dest = this.getTargetURL(pageInfo, "processingDone");
        request.getSession().setAttribute("processingDoneDestination", dest);
        return DBLINK_PAGE;
      }
      return PROCESSING_PAGE;
    }
    return this.getDefaultPage(pageInfo);
  }

  protected String onProcessingDone(PageInfo pageInfo) throws IOException, ServletException {
    return this.getResultsPage(pageInfo);
  }

  /**
   * Copies request parameters onto the bean through BeanUtils, except on the resolve page, whose
   * rows are read by saveResolveDBLinksDetails instead; returns null when there is no bean.
   */
  @Override
  protected Hashtable<String, String> onSubmitForm(PageInfo pageInfo) {
    DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable<String, String> errors = new Hashtable<String, String>();
    String pageName = pageInfo.getFileName();
    if (!RESOLVE_DBLINK_PAGE.equals(pageName)) {
      BeanUtils.setPropertiesFromRequest(bean, request, errors);
    }
    this.checkForErrors(errors, pageInfo);
    return errors;
  }

  /**
   * Returns false for null or empty; otherwise adds VALIDATION_ERROR and CORRECT_ERROR texts to
   * the same table and returns true.
   */
  protected boolean checkForErrors(Hashtable<String, String> errors, PageInfo pageInfo) {
    if (errors == null || errors.isEmpty()) {
      return false;
    }
    if (errors != null && !errors.isEmpty()) {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = oracle.sysman.emo.util.NLSUtil.getBundle(DBMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
      return true;
    }
    return false;
  }

  /**
   * Saves the resolve rows with the selection check and, if that added errors, adds the title
   * texts and sets them on the request.
   */
  protected Hashtable onSubmitResolveForm(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable<String, String> errors = new Hashtable<String, String>();
    this.saveResolveDBLinksDetails(pageInfo, errors, true);
    String pageName = pageInfo.getFileName();
    if (s_log.isDebugEnabled()) {
      s_log.debug("onSubmitResolveForm :: pageName => " + pageName);
    }
    if (!(errors == null || errors.isEmpty())) {
      ResourceBundle rb = oracle.sysman.emo.util.NLSUtil.getBundle(DBMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
      request.setAttribute("errors", errors);
    }
    return errors;
  }

  /**
   * Logs every request parameter name and each of its values at info level.
   */
  public void printPropertiesFromRequest(HttpServletRequest request) {
    if (s_log.isInfoEnabled()) {
      Enumeration theEnum = request.getParameterNames();
      while (theEnum.hasMoreElements()) {
        String paramName = (String)theEnum.nextElement();
        s_log.info("paramName=" + paramName);
        String[] paramValue = request.getParameterValues(paramName);
        for (int i = 0; i < paramValue.length; ++i) {
          s_log.info("paramValue=" + paramValue[i]);
        }
      }
    }
  }

  /**
   * Converts the page-relative selected row of the link table to a list index. Example: "2" with
   * start index 11 gives 12.
   */
  protected int getSelectedIndex(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    int index = -1;
    DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
    DBLinksList dblList = bean.getDbLinksUIList();
    String selectedIndex = request.getParameter("dbLinksListTable:selected");
    if (selectedIndex != null) {
      int relativeIndex = Integer.parseInt(selectedIndex);
      index = relativeIndex + dblList.getStartIndex() - 1;
    }
    return index;
  }

  /**
   * Reads the checkbox rows of the current page, records them on the table together with the
   * column-0 values of those rows, then returns every row index the table reports as selected, in
   * ascending order. An empty array is returned when nothing is selected or an argument is null.
   */
  protected int[] getSelectedIndices(ServletRequestDataSet dset, UIXDataSource table) {
    if (table == null || dset == null) {
      return new int[0];
    }
    Vector<Integer> tables = new Vector<Integer>();
    int rows = table.getRowCount();
    int[] current = MultipleSelectionBean.getSelectedIndices(dset);
    if (current != null) {
      table.setSelected(current);
      Vector<String> data = new Vector<String>();
      for (int i = 0; i < current.length; ++i) {
        // The request gives positions on the current page, so the item value is read at startIndex
        // - 1 + position; with start 11 and position 2 that is row 12.
        data.addElement((String)table.getDataAt(table.getStartIndex() - 1 + current[i], 0));
      }
      if (current != null && current.length > 0) {
        table.setSelectedItems(data);
      }
    }
    // The result comes from table.getSelected over all rowCount rows, so it reflects whatever the
    // table holds as selected, not only this page's checkboxes.
    for (int i = 0; i < rows; ++i) {
      Boolean isSelected = table.getSelected(i);
      if (!isSelected.booleanValue()) continue;
      tables.add(Integer.valueOf(i));
    }
    if (tables.size() > 0) {
      int size = tables.size();
      int i = 0;
      int[] result = new int[size];
      for (i = 0; i < tables.size(); ++i) {
        result[i] = tables.get(i).intValue();
      }
      return result;
    }
    return new int[0];
  }

  /**
   * Ignores the selected unknown links one by one and reports how many succeeded, even zero,
   * alongside any per-link errors.
   */
  protected String onIgnoreDBLink(PageInfo pageInfo) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("##### scnViewerController:: onIgnoreDBLink :: IN ");
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable<String, String> errors = new Hashtable<String, String>();
    Hashtable<String, String> success = new Hashtable<String, String>();
    DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
    UnknownDBLinksList udbl = bean.getUnknownDbLinksUIList();
    ServletRequestDataSet dset = new ServletRequestDataSet(request, "unknownDbLinkTable");
    int[] selectedIndices = this.getSelectedIndices(dset, udbl);
    if (selectedIndices.length <= 0) {
      errors.put(this.m_rb.getString("NO_SELECTION"), this.m_rb.getString("NO_SELECTION_DB_LINK_INFO"));
      request.setAttribute("errors", errors);
      return DBLINK_PAGE;
    }
    ArrayList unknownLnkList = null;
    // The indices refer to the filtered collection when a filter is applied, otherwise to the full
    // collection, matching what the table shows.
    if (udbl.getFilteredUnknownDBLinksCollection() == null || udbl.getFilteredUnknownDBLinksCollection().size() <= 0) {
      unknownLnkList = udbl.getUnknownDBLinksCollection();
    } else {
      unknownLnkList = udbl.getFilteredUnknownDBLinksCollection();
    }
    int igCnt = 0;
    for (int i = 0; i < selectedIndices.length; ++i) {
      DBLink lnk = (DBLink)unknownLnkList.get(selectedIndices[i]);
      if (!bean.ignoreDBLink(pageInfo, lnk, errors, success)) continue;
      ++igCnt;
    }
    if (errors.size() > 0) {
      request.setAttribute("errors", errors);
    }
    success.put(this.m_rb.getString("LINKS_IGNORED"), String.valueOf(igCnt));
    request.setAttribute("info", success);
    bean.updateUnknownDBLinksList();
    // After ignoring, the list is rebuilt and the unknown-link filter is cleared.
    this.clearUnknownLinkFilter(bean);
    return DBLINK_PAGE;
  }

  /**
   * Builds the override list from the selected databases: each row is a new DB filled from the
   * map's DB, so edits on the override page change only the copy until testAndSaveOverrides saves
   * them.
   */
  protected String onOverride(PageInfo pageInfo) {
    DB db;
    String credOption;
    if (s_log.isDebugEnabled()) {
      s_log.debug("##### scnViewerController:: onOverride :: IN ");
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    ServletRequestDataSet dset = new ServletRequestDataSet(request, "dbListTable");
    DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
    DBList dbl = bean.getDbUIList();
    HashMap dbMap = bean.getDbMap();
    if (dbl == null || dbMap == null) return "";
    int[] selectedIndices = this.getSelectedIndices(dset, dbl);
    if (selectedIndices.length <= 0) {
      Hashtable<String, String> errors = new Hashtable<String, String>();
      errors.put(this.m_rb.getString("NO_SELECTION"), this.m_rb.getString("NO_SELECTION_INFO"));
      request.setAttribute("errors", errors);
      return this.getResultsPage(pageInfo);
    }
    EMConnection repConn = null;
    try {
      ServletContext svltCtx = request.getSession().getServletContext();
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(svltCtx, ConnectionService.class.getName());
      repConn = (EMConnection)connSrv.getConnection(request);
    }
    catch (Exception ex) {
      String msg = ex.getMessage();
      Hashtable<String, String> errors = new Hashtable<String, String>();
      errors.put(this.m_rb.getString("EXCEPTION"), msg);
      request.setAttribute("errors", errors);
      return this.getResultsPage(pageInfo);
    }
    OverrideDBList ob = bean.getOverrideDBUIList();
    ArrayList<String> commonDBNamedCreds = null;
    // The list is reset on each entry; the common DB credential list is fetched only once and
    // kept.
    ob.reset();
    if (ob.getCommonDBCredList() == null) {
      commonDBNamedCreds = DBLinkUtil.getCredsList(null, "oracle_database", "oracle_database", null);
      ob.setCommonDBCredList(commonDBNamedCreds);
    } else {
      commonDBNamedCreds = ob.getCommonDBCredList();
    }
    new ArrayList<String>();
    int i = 0;
    while (i < selectedIndices.length) {
      String selDB = (String)dbl.getDataAt(selectedIndices[i], 0);
      String selDBType = (String)dbl.getDataAt(selectedIndices[i], 2);
      String key = ScnViewerCommandHandler.getDBMapKey(selDB, selDBType);
      if (dbMap.containsKey(key)) {
        db = (DB)dbMap.get(key);
        String pConn = db.getNewMappedConnStr();
        // A database without a remapped connect string first gets its credentials and properties
        // from the repository, so the copy starts from those values.
        if (pConn == null || pConn.equals("")) {
          ScnViewerCommandHandler.setTargetCredsAndProps(repConn, db);
        }
        DB dbBean = new DB();
        dbBean.setTargetName(db.getTargetName());
        ArrayList<String> dbNamedCreds = null;
        // Console targets get credentials for their own target; others get all credentials of
        // their type; the placeholder entry is then removed.
        dbNamedCreds = !db.getIsEMTarget() ? DBLinkUtil.getCredsList(null, db.getTargetType(), "oracle_database", null) : DBLinkUtil.getCredsList(db.getTargetName(), db.getTargetType(), "oracle_database", null);
        dbNamedCreds.remove(this.m_rb.getString("NO_SELECTION_ITEM"));
        dbBean.setDbNamedCreds(dbNamedCreds);
        dbBean.setDbCredName(db.getDbCredName());
        dbBean.setNewMappedConnStr(db.getNewMappedConnStr());
        // The SCN metric data object is shared with the original DB, not copied.
        dbBean.setScnMetricData(db.getScnMetricData());
        dbBean.setUseOverrideRate(db.getUseOverrideRate());
        dbBean.setHealthRateParam(db.getHealthRateParam());
        dbBean.setTnsAdminLoc(db.getTnsAdminLoc());
        dbBean.setTargetType(db.getTargetType());
        dbBean.setVersion(db.getVersion());
        dbBean.setIsEMTarget(db.getIsEMTarget());
        ob.getdbList().add(dbBean);
      }
      ++i;
    }
    ob.populate();
    i = 0;
    while (i < selectedIndices.length) {
      credOption = null;
      String selDB = (String)dbl.getDataAt(selectedIndices[i], 0);
      String selDBType = (String)dbl.getDataAt(selectedIndices[i], 2);
      String key = ScnViewerCommandHandler.getDBMapKey(selDB, selDBType);
      if (dbMap.containsKey(key)) {
        db = (DB)dbMap.get(key);
        if (!db.getIsEMTarget()) {
          // Column 7 of row i receives the popup script; i is the position in the selection, which
          // matches the row when every selected key was found in the map.
          credOption = this.getCredLovURL(pageInfo, ADD_COMMON_DB_NAMED_CRED, i, targetName, targetType, null, db.getTargetType(), "override");
          ob.putDataAt(i, 7, credOption);
        } else {
          credOption = this.getCredLovURL(pageInfo, ADD_DB_NAMED_CRED, i, targetName, targetType, db.getTargetName(), db.getTargetType(), "override");
          ob.putDataAt(i, 7, credOption);
        }
      }
      ++i;
    }
    this.setMyCachedObject(pageInfo, "overrideDBUI", ob);
    return OVERIDE_PAGE;
  }

  /**
   * Saves the override row edits with the selection check on.
   */
  protected void saveOverrideDetails(PageInfo pageInfo, Hashtable<String, String> errors) {
    this.saveOverrideDetails(pageInfo, errors, true);
  }

/**
 * Save override details in UI list
 * @param pageInfo 
 * 
 */
  protected void saveOverrideDetails(PageInfo pageInfo, Hashtable<String, String> errors, boolean bShowError) {
    // Copies the edited cells of the shown override rows into the cached list, then optionally
    // reports a missing selection.
    if (s_log.isDebugEnabled())
      s_log.debug("##### ScnViewerController:: overrideParametersDBList :: IN ");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
    OverrideDBList overrideUIdbl = bean.getOverrideDBUIList();
    
    ServletRequestDataSet dset =  new ServletRequestDataSet(request, "overrideParametersDBList");
    int blkSize = overrideUIdbl.getBlockSizeInteger();
    
    // Only the rows on the current page are posted; the row count is capped at the block size as
    // in saveScnCompatBulkDetails.
    int size =  (overrideUIdbl.getLength() - overrideUIdbl.getStartIndex()+1);
    size = (size > blkSize)?blkSize: size;
    
    for(int i=0;i< size;i++) {
      int idx = i + overrideUIdbl.getStartIndex() - 1;
      String connectDescriptor = request.getParameter("overrideParametersDBList:conndesc:"+i );
      String selectedDBCred = request.getParameter("overrideParametersDBList:selectedDBCred:"+i );
      String tnsAdminLoc = request.getParameter("overrideParametersDBList:tnsadminLoc:"+i );
      String health_rate = request.getParameter("overrideParametersDBList:health_rate:"+i );
      
      // Column 4 of the override list holds the DB copy for that row.
      DB dbBean = (DB)overrideUIdbl.getDataAt(idx, 4);
       if (selectedDBCred != null && !selectedDBCred.trim().equals("")) 
         dbBean.setDbCredName(selectedDBCred);
         
      if(tnsAdminLoc != null && !tnsAdminLoc.trim().equals("")) 
          dbBean.setTnsAdminLoc(tnsAdminLoc);
 
      // The connect descriptor and health rate are always overwritten, even with null, while the
      // credential and TNS location change only when non-blank.
      dbBean.setNewMappedConnStr(connectDescriptor);
      dbBean.setHealthRateParam(health_rate);
      // Any non-empty rate turns the override rate on; clearing the field does not turn it off.
      if(health_rate!= null && !health_rate.equals("")){
          dbBean.setUseOverrideRate(true);
      }
      
     // update with data in UI bean
      overrideUIdbl.update(idx, dbBean);
    }


    // validation
    if (bShowError) {
        int[] selectedIndices = getSelectedIndices(dset, overrideUIdbl);
        if (selectedIndices.length <= 0) {
          errors.put(m_rb.getString("NO_SELECTION"), m_rb.getString("NO_ITEM_SELECTION_INFO"));
          request.setAttribute("errors", errors);
          return;
        }
    }
  }

/**
 * handle Submit of override mappings input
 * @param pageInfo 
 * @return the validation errors, empty if there are none
 */
  protected Hashtable onSubmitOverrideForm (PageInfo pageInfo) {
    // Saves the override rows with the selection check and, if that added errors, adds the title
    // texts and sets them on the request.
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable<String, String> errors = new Hashtable<String,String>();
        
    saveOverrideDetails(pageInfo, errors);
     
    String pageName = pageInfo.getFileName();
    if (s_log.isDebugEnabled()) {
      s_log.debug("onSubmitOverrideForm :: pageName => "+pageName);
    }

    if (errors != null && !errors.isEmpty()) {
      ResourceBundle rb = oracle.sysman.emo.util.NLSUtil.getBundle(DBMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
      request.setAttribute("errors", errors);
    }

    return errors;
  }
  
  
  
  
  /**
 * Tests the selected overrides and saves them.
 * testAndSaveOverrides will be called with true value so the override will be saved
 * @param pageInfo
 * @return
 */
  protected String onSaveOverrides(PageInfo pageInfo) { 
    // Tests changed credentials or connect strings and writes the row's values to the original DB
    // object.
    return testAndSaveOverrides(pageInfo, true);
    }
  
/**
 * Tests the selected overrides without saving them.
 * testAndSaveOverrides will be called with false value so the override- if new will not be saved
 * @param pageInfo
 * @return
 */
  protected String onTestOverrides(PageInfo pageInfo) {    
    // Tests changed credentials or connect strings without writing anything back.
    return testAndSaveOverrides(pageInfo, false);
  }
  /**
 * Common method for onTestOverrides & onSaveOverrides, it will try the selected conn desc & cred
 * with the DB, if new override details are changed    
 * @param pageInfo
 * @param bSave   
 * @return
 */
   private String testAndSaveOverrides (PageInfo pageInfo, boolean bSave) {    
    // For each selected override row, finds the original DB object in the map, works out which
    // settings changed and tests the connection when credentials or connect string changed. When
    // bSave is true it writes the changes back and records them in the override map. Messages are
    // collected per database.
    Hashtable<String, String> errors = new Hashtable<String,String>();
    Hashtable<String, String> success = new Hashtable<String,String>();
    
    
    if (s_log.isDebugEnabled())
      s_log.debug("##### cnViewerController:: onTestOverrides :: IN ");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
    OverrideDBList udbl = bean.getOverrideDBUIList();
    
    ServletRequestDataSet dset =  new ServletRequestDataSet(request, "overrideParametersDBList");
    int[] selectedIndices = getSelectedIndices(dset, udbl);
    if (selectedIndices.length <= 0) {
      errors.put(m_rb.getString("NO_SELECTION"), m_rb.getString("NO_SELECTION_INFO"));
      request.setAttribute("errors", errors);
      return OVERIDE_PAGE;
    }
   
    DB dbBean;
    for(int i=0; i < selectedIndices.length; i++) {
      dbBean = (DB)udbl.getDataAt(selectedIndices[i], 4);
      
      if (s_log.isDebugEnabled())
        s_log.debug("##### scnViewerController:: onTestOverrides :: testConnection for "+dbBean.getTargetName());
      
      try {
        String type = (String)udbl.getDataAt(selectedIndices[i], 2);
        String key = ScnViewerCommandHandler.getDBMapKey(dbBean.getTargetName(), type);
        DB db = null;
        // Switching to view "2" happens for each row processed, before the lookup.
        bean.setViewBy("2");
        java.util.HashMap dbMap = bean.getDbMap();
        
        // get orig object
        if(dbMap != null)
           db = (DB)dbMap.get(key);
         if(db == null) {  // debug msg
           if (s_log.isDebugEnabled())
             s_log.debug("##### scnViewerController:: onTestOverrides :: no DB found ");
         }
         else {
           EMCredential emCred = null;
           String dbCredName = null;
            // A failure to load the named credential is reported but the row continues, with
            // emCred left null.
            try {
            	 dbCredName = dbBean.getDbCredName();
            	if(dbCredName != null)
            		emCred = DBLinkUtil.getEMCredential (dbCredName);
            }
            catch(EMCredentialException emEx) { 
              String msg = emEx.getMessage();
              if(msg==null)
                msg = m_rb.getString("EXCEPTION");
              errors.put(dbBean.getTargetName()+" : " +m_rb.getString("TEST_CONNECTION")+" "+m_rb.getString("FAILED"), msg );
              s_log.error("ScnViewerController::testConnection EMCredentialException: "+msg);
            }
            
            boolean credsUpdated =false;
            boolean connStrUpdated = false;
            
            // Credentials count as updated whenever the row has a credential name, without
            // comparing it to the original.
            if(dbCredName!= null)
            	credsUpdated = true;
            
            // The connect string counts as changed only when both old and new are non-null and
            // differ.
            if(db.getNewMappedConnStr() != null && dbBean.getNewMappedConnStr()!= null )
              connStrUpdated = (!db.getNewMappedConnStr().equals(dbBean.getNewMappedConnStr()));
            
            boolean rateUpdated = false;
            
            // A rate change counts only for 11R2 databases whose version and both rates are known
            // and whose rates differ.
            if(db.getVersion() != null && db.getHealthRateParam()!= null  && dbBean.getHealthRateParam()!= null){
                rateUpdated = db.is11R2DB() &&  (!db.getHealthRateParam().equals(dbBean.getHealthRateParam())); 
                // check if it is 11R2 DB  set info if updated
            }
            
            boolean tnsUpdated = false;
            
            String newTns = dbBean.getTnsAdminLoc();
            String oldTns = db.getTnsAdminLoc();
            
            // Null TNS locations are treated as empty strings, so null versus "" is no change,
            // while "" versus "/net/admin" is a change.
            if(oldTns == null)
               oldTns = ""; // get around NP exceptions
            if(newTns == null)
               newTns = "";
            tnsUpdated = (!oldTns.equals(newTns));
            
            // A changed TNS location is written to the original DB object here, before the test,
            // but only when saving.
            if(tnsUpdated && bSave)
                db.setTnsAdminLoc(newTns);
            
            StringBuffer err = new StringBuffer();
          // A connection test runs only when credentials or connect string changed; unchanged
          // credentials fall back to those already on the original DB.
          if(credsUpdated || connStrUpdated) { 
             // if creds or conn desc changed then will test
            
            // use the existing creds if not updated
            if(!credsUpdated)
              emCred = db.getDbCreds();
            
             if(!ScnViewerCommandHandler.testConnection(dbBean.getNewMappedConnStr(), 
                    emCred, err, db.getTargetName(), db.getTargetType()) ) {
                errors.put(dbBean.getTargetName()+" : " +m_rb.getString("TEST_CONNECTION")+" "+m_rb.getString("FAILED"), err.toString() );
                // A failed test skips saving and messages for this row.
                continue; // continue to the next entry
              
             }
             
          } // end of test connection
          
            // if test was a success then continue to update  data in UI bean
          if(bSave) {
             // if user has clicked save to retain override details
            if(credsUpdated)
                db.setDbCredName(dbBean.getDbCredName());
            if(rateUpdated){
                db.setHealthRateParam(dbBean.getHealthRateParam());
                db.setUseOverrideRate(true);
            }
            if(tnsUpdated)
                db.setTnsAdminLoc(dbBean.getTnsAdminLoc());
            
            // On save the connect string is copied back even when unchanged.
            db.setNewMappedConnStr(dbBean.getNewMappedConnStr());
              
              // Changes are recorded as bit flags: credentials 1, connect string 2, rate 4, TNS 8.
              // For example credentials plus TNS gives 9.
              int flags=0;
              // set flags
                if( credsUpdated || connStrUpdated || rateUpdated || tnsUpdated) {
                    if(credsUpdated)
                       flags +=0x01;
                    if(connStrUpdated)
                       flags +=0x02;
                    if(rateUpdated)
                       flags +=0x04;
                    if(tnsUpdated)
                      flags +=0x08;
                    
                    bean.updateOverRideMap(dbBean, success, flags);
                }
          } // end of bSave
            
            if(!bSave) {
              if(!credsUpdated && !connStrUpdated){
                success.put(dbBean.getTargetName()+" : " +m_rb.getString("TEST_CONNECTION"),
                             m_rb.getString("NO_CHANGES") );
              }
              else {
                success.put(dbBean.getTargetName()+" : " +m_rb.getString("TEST_CONNECTION"),
                             m_rb.getString("SUCCESS") );
              }
            }
            else  {
               // The saved message lists each changed item, starting with the credential's DBRole
               // attribute when credentials changed.
               String saved= m_rb.getString("SAVED");
               if(credsUpdated)
                 saved += new String( emCred.getAttributeValue("DBRole"))+" " + m_rb.getString("SAVED_CREDS");
               if(connStrUpdated)
                 saved += m_rb.getString("SAVED_CONN_DESC");
               
               if(rateUpdated)
                  saved += m_rb.getString("SAVED_NEW_RATE");
               if(tnsUpdated)
                  saved += m_rb.getString("SAVED_NEW_TNS");
               
               if(!credsUpdated && !connStrUpdated && !rateUpdated && !tnsUpdated) {
                 success.put(dbBean.getTargetName(),
                             m_rb.getString("NO_CHANGES") );
                }
               else {
                 success.put(dbBean.getTargetName()+" : " +saved,
                             m_rb.getString("SUCCESS") );
               }
            }
        } // end of db!=null
      }
      catch(Exception e) {
          // Exceptions without a message are logged with their stack trace and shown as the
          // generic EXCEPTION text.
          String msg = e.getMessage();
          if(msg==null) {
              msg = m_rb.getString("EXCEPTION");
              DBLinkUtil.logStackTrace(e);
          }
          errors.put(dbBean.getTargetName()+" : " +m_rb.getString("TEST_CONNECTION")+" "+m_rb.getString("FAILED"), msg );
      }
    }


    // set the errors and info messages on the request
    if (!errors.isEmpty()) {
      request.setAttribute("errors", errors);
    }
    if (!success.isEmpty()) {
      request.setAttribute("info", success);
    }

    if (s_log.isDebugEnabled())
      s_log.debug("##### scnViewerController:: onTestOverrides :: OUT ");
   
    return OVERIDE_PAGE;
  }
  
  /**
 * reset the searchUnknownDBLink bean and unknownDBLinksCollection
 * @param bean 
 */
  private void clearUnknownLinkFilter(DBLinkViewerBean bean) {

    // Clears the unknown-link search criteria and, when a filtered collection is present, replaces
    // it with a shallow copy of the full collection.
    if (bean == null)
    return;
   
    DBLink searchUnknownDBLink = bean.getSearchUnknownDBLink();
    UnknownDBLinksList udbl = bean.getUnknownDbLinksUIList();
        
    if (searchUnknownDBLink != null)
          searchUnknownDBLink.clearSearchCriteria();
    
    if (udbl != null 
        && udbl.getFilteredUnknownDBLinksCollection() != null 
         && udbl.getFilteredUnknownDBLinksCollection().size() > 0) {
      
      ArrayList<DBLink> clone = (ArrayList<DBLink>)udbl.getUnknownDBLinksCollection().clone(); 
      udbl.setFilteredUnknownDBLinksCollection(clone);
    }
            
  }
   /**
 * Generate url for common db/host credential 
 * @param pageInfo 
 * @param rowIndex index of row to be updated
 * @param targetName 
 * @param targetType 
 * @param rowTarget 
 * @param rowType 
 * @param sourceType 
 * @return javascript method to open credential lov poper page
 **/
  private String getCredLovURL(PageInfo pageInfo, String event, int rowIndex, 
                              String targetName, String targetType,
                              String rowTarget, String rowType, String sourceType) {
    // Builds the URL that opens the credential popup with the page target, the row target and
    // type, the event, the source page and, for row-level popups only, the row index.
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap<String,String> map = new HashMap<String,String>();
    map.put("target", targetName);
    map.put("type", targetType);
    map.put("rowTarget", rowTarget);
    map.put("rowType", rowType);
    map.put("event", event);
    map.put("sourceType", sourceType);
    // A negative index, as setCredListAttribute passes, leaves the parameter out, so
    // onCreateCredEvent falls back to -1 and treats the credential as page-level.
    if (rowIndex >= 0)
      map.put("credRowIndex", String.valueOf(rowIndex));
    // The popup page is requested without navigation; the returned JavaScript opens it as a 750 by
    // 550 dialog window.
    map.put("_em.noNav", "true");
    String lovURL = URLUtil.getURL(request.getContextPath() + "/console/database/dblinks", map);
    //get Lov URL
    return "openWindow(window, '" + lovURL + "', 'lovWindow', " + 
    "{width:750, height:550}, true, 'dialog', '');";
  }
  
  /**
   * Builds the resolve list from the selected unknown links: each row copies the link's source
   * database details, the link's name, owner, descriptor and global name, and gets its own
   * credential lists and popup scripts.
   */
  protected String onResolveDBLink(PageInfo pageInfo) {
    
    if (s_log.isDebugEnabled())
      s_log.debug("##### ScnViewerController:: onResolveDBLink :: IN ");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Fetch values from request
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");

    DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
    UnknownDBLinksList udbl = bean.getUnknownDbLinksUIList();
    
    ServletRequestDataSet dset =  new ServletRequestDataSet(request, "unknownDbLinkTable");
    int[] selectedIndices = getSelectedIndices(dset, udbl);
    if (selectedIndices.length <= 0) {
      Hashtable<String, String> errors = new Hashtable<String,String>();
      errors.put(m_rb.getString("NO_SELECTION"), m_rb.getString("NO_SELECTION_DB_LINK_INFO"));
      request.setAttribute("errors", errors);
      return DBLINK_PAGE;
    }

    oracle.sysman.emo.util.NLSUtil.getBundle(DBMsg.class.getName(), request);

    ResolveDBLinksList resUIdbl = bean.getResolveDBLinksUIList();
     
     ArrayList<String> commonDBNamedCreds = null;
     ArrayList<String> commonHostNamedCreds = null;
     // The list is reset on each entry; the common DB and host credential lists are fetched once
     // and kept.
     resUIdbl.reset();
     
    if (resUIdbl.getCommonDBCredList() == null) {
        commonDBNamedCreds =  DBLinkUtil.getCredsList(null, "oracle_database", "oracle_database", null);
        resUIdbl.setCommonDBCredList(commonDBNamedCreds);
    }
    else
        commonDBNamedCreds = resUIdbl.getCommonDBCredList();
    
    if(resUIdbl.getCommonHostCredList() == null) {
        commonHostNamedCreds =  DBLinkUtil.getCredsList(null, "host", "host", null);
        resUIdbl.setCommonHostCredList(commonHostNamedCreds);
    }
    else
        commonHostNamedCreds = resUIdbl.getCommonHostCredList();
      
          
    // add only those that have been selected
    ArrayList unknownLnkList = null;
    // The indices follow the filtered collection when a filter is applied, otherwise the full
    // collection, as in onIgnoreDBLink.
    unknownLnkList = udbl.getFilteredUnknownDBLinksCollection();
    if(unknownLnkList == null || unknownLnkList.size()== 0)// means filter is not applied
        unknownLnkList = udbl.getUnknownDBLinksCollection();  
 
    for (int i=0; i < selectedIndices.length; i++) {
       ResolveDBLinkBean resDBLinkBean = new ResolveDBLinkBean();
       String name = (String)udbl.getDataAt(selectedIndices[i], 0);
       int pointIdx = 0;
       String newName = (String)udbl.getDataAt(selectedIndices[i], 5);
       String dbLinkName = (String)udbl.getDataAt(selectedIndices[i], 1);
       if(newName == null)
          newName = dbLinkName;
       pointIdx = newName.indexOf(".");
       if(pointIdx != -1)
          newName = newName.substring(0, pointIdx);
       DBLink lnk = (DBLink) unknownLnkList.get(selectedIndices[i]);
       DB lnksrc = lnk.getParentDB();
       // Source name and type are null when the link has no parent DB; host details are then left
       // unset.
       String srcName = (lnksrc != null) ? lnksrc.getTargetName() : null;
       String srcType = (lnksrc != null) ? lnksrc.getTargetType() : null;
       if(lnksrc != null) {
        resDBLinkBean.setSrcHost(lnksrc.getHost());
        resDBLinkBean.setSrcSid(lnksrc.getSid());
        resDBLinkBean.setOraHome(lnksrc.getOraHome());
       }

       resDBLinkBean.setTarget(name);
       resDBLinkBean.setTargetName(srcName);
       resDBLinkBean.setTargetType(srcType);
       resDBLinkBean.setDbLinkName(lnk.getName());
       resDBLinkBean.setOwner((String)udbl.getDataAt(selectedIndices[i], 2));
       resDBLinkBean.setGlobalDBName((String)udbl.getDataAt(selectedIndices[i], 5));
       resDBLinkBean.setConnectDescriptor((String)udbl.getDataAt(selectedIndices[i], 3));
       
       // Each row gets its own copy of the common DB credentials without the placeholder, so
       // changes to one row's list do not touch another's.
       ArrayList<String> dbNamedCreds = new ArrayList<String>();
       dbNamedCreds.addAll(commonDBNamedCreds);
       dbNamedCreds.remove(m_rb.getString("NO_SELECTION_ITEM"));
       resDBLinkBean.setDbNamedCreds(dbNamedCreds);
       
       // Host credentials come from the link's source target when known, otherwise from a copy of
       // the common host list.
       ArrayList<String> hostNamedCreds = (lnksrc != null) ? DBLinkUtil.getCredsList(srcName, srcType, "host", null) : new ArrayList<String>(commonHostNamedCreds);
       hostNamedCreds.remove(m_rb.getString("NO_SELECTION_ITEM"));
       resDBLinkBean.setHostNamedCreds(hostNamedCreds);
       // The index passed to the popups is the position in this new list, which matches the row
       // because rows are appended in selection order after the reset.
       resDBLinkBean.setDbCredUrl(getCredLovURL(pageInfo,ADD_COMMON_DB_NAMED_CRED,
                                                i, targetName, targetType, null, 
                                                srcType,"resolve") );
       resDBLinkBean.setHostCredUrl(getCredLovURL(pageInfo,ADD_HOST_NAMED_CRED,
                                                  i, targetName, targetType,  
                                                  srcName, 
                                                  srcType,
                                                  "resolve") );
       // A missing connect descriptor falls back to the global name as the original descriptor.
       String origConnDesc = (String)udbl.getDataAt(selectedIndices[i], 3); 
       if(origConnDesc == null)
          origConnDesc = resDBLinkBean.getGlobalDBName();
       resDBLinkBean.setOrigConnectDescriptor(origConnDesc);
       // add to the links already in the list
       resUIdbl.getResDBLinksList().add(resDBLinkBean);
    }

    resUIdbl.populate();
    
    setMyCachedObject(pageInfo, "resDBLinkUI", resUIdbl);
    // The new list is cached under the resolve key, and the unknown-link filter is cleared before
    // the resolve page is shown.
    clearUnknownLinkFilter(bean);
    return RESOLVE_DBLINK_PAGE;
   }

	/**
	 * This method will take out the data from UIX Table and save it back to the
	 * Resolve links List
	 */

	protected void saveResolveDBLinksDetails(PageInfo pageInfo,
			Hashtable<String, String> errors, boolean bShowErrors) {

		// Copies the edited cells of the shown resolve rows into the cached list, only where the
		// field is non-blank, then optionally reports a missing selection.
		if (s_log.isDebugEnabled())
			s_log.debug("##### cnViewerController:: onResolveDBLink :: IN ");

		HttpServletRequest request = pageInfo.getServletRequest();
		String connectDescriptor = null;
		String tnsAdminLoc = null;
		String selectedDBCred;
		String selectedHostCred;

		DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);
		ResolveDBLinksList resUIdbl = bean.getResolveDBLinksUIList();
		ServletRequestDataSet dset = new ServletRequestDataSet(request,
				"resolveDBLinksList");
		int blkSize = resUIdbl.getBlockSizeInteger();
		// Only the current page's rows are posted; column 5 of the resolve list holds each row's
		// ResolveDBLinkBean.
		int size = (resUIdbl.getLength() - resUIdbl.getStartIndex()) + 1;
		size = (size > blkSize) ? blkSize : size;

		for (int i = 0; i < size; i++) {
			int idx = i + resUIdbl.getStartIndex() - 1;

			connectDescriptor = request
					.getParameter("resolveDBLinksList:connectDescriptor:" + i);
			tnsAdminLoc = request
					.getParameter("resolveDBLinksList:tnsadminLoc:" + i);
			selectedDBCred = request.getParameter("resolveDBLinksList:selectedDBCred:" + i);
			selectedHostCred = request.getParameter("resolveDBLinksList:selectedHostCred:" + i);

			ResolveDBLinkBean resBean = (ResolveDBLinkBean) resUIdbl.getDataAt(
					idx, 5);
			if (connectDescriptor != null
					&& !(connectDescriptor.trim().equals("")))
				resBean.setConnectDescriptor(connectDescriptor);
			if (tnsAdminLoc != null && !(tnsAdminLoc.trim().equals("")))
				resBean.setTnsAdminLoc(tnsAdminLoc);
			if (selectedDBCred != null && !(selectedDBCred.trim().equals("")))
				resBean.setSelectedDbCredName(selectedDBCred);
			if (selectedHostCred != null && !(selectedHostCred.trim().equals("")))
				resBean.setSelectedHostCredName(selectedHostCred);

			resUIdbl.update(idx, resBean);

		}

		if (bShowErrors) {
			int[] selectedIndices = getSelectedIndices(dset, resUIdbl);

			if (selectedIndices.length <= 0) {
				errors.put(m_rb.getString("NO_SELECTION"),
						m_rb.getString("NO_ITEM_SELECTION_INFO"));
				request.setAttribute("errors", errors);
				return;
			}

		}

	}

	/**
	 * For each selected resolve row, turns a TNS alias into a connect descriptor, validates it,
	 * tests the connection and saves a new target. Rows saved without new errors are removed from
	 * the list once there is any success message.
	 */
	protected void onSaveNewTarget(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		/* error and success messages */
		Hashtable<String, String> errors = new Hashtable();
		Hashtable<String, String> success = new Hashtable();

		ResourceBundle rb = oracle.sysman.emo.util.NLSUtil.getBundle(
				DBLinksMsg.class.getName(), request);

		ServletRequestDataSet dset = new ServletRequestDataSet(request,
				"resolveDBLinksList");

		DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);

		// The compartment copy is preferred; the bean's list is the fallback when none is cached.
		ResolveDBLinksList resUIdbl = (ResolveDBLinksList) getMyCachedObject(
				pageInfo, "resDBLinkUI");

		if (resUIdbl == null) {
			resUIdbl = bean.getResolveDBLinksUIList();
		}

		int[] selectedIndices = getSelectedIndices(dset, resUIdbl);

		if (selectedIndices.length <= 0) {
			errors.put(m_rb.getString("NO_SELECTION"),
					m_rb.getString("NO_ITEM_SELECTION_INFO"));
			request.setAttribute("errors", errors);
			return;
		}

		ArrayList<ResolveDBLinkBean> deletionRows = new ArrayList<ResolveDBLinkBean>();

		HashMap<String, ResolveDBLinkBean> tnsMap = new HashMap<String, ResolveDBLinkBean>();

		for (int i = 0; i < selectedIndices.length; i++) {
			int i1 = selectedIndices[i];

			ResolveDBLinksList list = resUIdbl;

			ResolveDBLinkBean resBean = (ResolveDBLinkBean) resUIdbl.getDataAt(
					i1, 5);
			String connDesc = resBean.getConnectDescriptor();

			if (DBLinkUtil.isTNSAlias(connDesc)) {
				String unk = m_rb.getString("UNKNOWN_TARGET") + "=>";

				// Rows whose target starts with the UNKNOWN_TARGET text followed by "=>" cannot be
				// resolved through an alias and fail with UNK_HOST.
				if (resBean.getTarget() != null
						&& resBean.getTarget().startsWith(unk)) {
					errors.put(
							rb.getString("TEST_CONNECTION") + " "
									+ rb.getString("FAILED") + " "
									+ resBean.getDbLinkName(),
							rb.getString("UNK_HOST"));
					continue;
				}

				String connDescFromTNSAlias = null;
				// Aliases are resolved once per host, home and alias, for example
				// "hostA:homeA:ALIAS1"; later rows with the same key reuse the descriptor stored
				// on the first row.
				String key = resBean.getSrcHost() + ":" + resBean.getOraHome()
						+ ":" + connDesc;

				if (tnsMap.containsKey(key)) {
					connDescFromTNSAlias = (tnsMap.get(key))
							.getConnectDescriptor();
				} else {
					// get the connect descriptor from selected TNSALIAS
					connDescFromTNSAlias = getConnectionDescriptorFromTNS(
							pageInfo, resBean, errors);
				}

				if (connDescFromTNSAlias == null) {
					errors.put(
							rb.getString("TEST_CONNECTION") + " "
									+ rb.getString("FAILED") + " "
									+ resBean.getDbLinkName(),
							rb.getString("UNK_HOST"));
					continue;
				}

				resBean.setConnectDescriptor(connDescFromTNSAlias);
				tnsMap.put(key, resBean);

			}

			// Errors are counted before each step so a new entry, not earlier rows' errors,
			// decides whether this row goes on to the next step.
			int prevErrors = errors.size();

			// validate the connect descriptor
			boolean result = resBean.validate(errors, pageInfo);

			if (result && errors.size() <= prevErrors) {
				// test connection
				Hashtable<String, String> testSuccess = new Hashtable<String, String>();

				result = resBean.testConnection(errors, testSuccess, pageInfo,
						true);

				if (result && errors.size() == prevErrors) {
					try {
						result = bean.saveNewTarget(pageInfo, resBean, errors,
								success);

						if (result && errors.size() <= prevErrors) {
							// collect the rows for deletion
							deletionRows.add(resBean);
						}

					} catch (Exception e) {
						// Save exceptions without a message are logged with their stack trace and
						// reported with the generic EXCEPTION text.
						String msg = e.getMessage();

						if (msg == null) {
							DBLinkUtil.logStackTrace(e);
							msg = rb.getString("EXCEPTION");
						}

						errors.put(rb.getString("SAVE")
								+ rb.getString("FAILED") + " "
								+ resBean.getDbLinkName(), msg);
					}

				}
			}
		}

		if (errors.size() > 0) {
			request.setAttribute("errors", errors);
		}

		if (success.size() > 0) {
			request.setAttribute("info", success);

			// delete the successfully converted rows
			for (int i = 0; i < deletionRows.size(); i++) {
				ResolveDBLinkBean resBean = (ResolveDBLinkBean) deletionRows
						.get(i);
				resUIdbl.deleteRow(resBean);
			}
		}

		setMyCachedObject(pageInfo, "resDBLinkUI", resUIdbl);
	}

	/**
	 * This method takes target newConnectDescription and does test connect
	 */
	protected void onTestConnection(PageInfo pageInfo) {

		// Resolves aliases and tests the connection of each selected resolve row without saving;
		// success messages are shown only when no errors occurred.
		HttpServletRequest request = pageInfo.getServletRequest();

		Hashtable<String, String> errors = new Hashtable<String, String>();
		Hashtable<String, String> success = new Hashtable<String, String>();

		ResourceBundle rb = oracle.sysman.emo.util.NLSUtil.getBundle(
				DBLinksMsg.class.getName(), request);

		DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);

		ResolveDBLinksList resUIdbl = bean.getResolveDBLinksUIList();
		ServletRequestDataSet dset = new ServletRequestDataSet(request,
				"resolveDBLinksList");
		int[] selectedIndices = getSelectedIndices(dset, resUIdbl);
		if (selectedIndices.length <= 0) {
			errors.put(m_rb.getString("NO_SELECTION"),
					m_rb.getString("NO_ITEM_SELECTION_INFO"));
			request.setAttribute("errors", errors);
			return;
		}

		HashMap<String, ResolveDBLinkBean> tnsMap = new HashMap<String, ResolveDBLinkBean>();

		for (int i = 0; i < selectedIndices.length; i++) {

			ResolveDBLinkBean resBean = (ResolveDBLinkBean) resUIdbl.getDataAt(
					selectedIndices[i], 5);
			String connDesc = resBean.getConnectDescriptor();

			if (DBLinkUtil.isTNSAlias(connDesc)) {
				String unk = m_rb.getString("UNKNOWN_TARGET") + "=>";

				if (resBean.getTarget() != null
						&& resBean.getTarget().startsWith(unk)) {
					errors.put(
							rb.getString("TEST_CONNECTION")
									+ rb.getString("FAILED") + " "
									+ resBean.getDbLinkName(),
							rb.getString("UNK_HOST"));
					continue;
				}

				String connDescFromTNSAlias = null;
				String key = resBean.getSrcHost() + ":" + resBean.getOraHome()
						+ ":" + connDesc;

				if (tnsMap.containsKey(key)) {
					connDescFromTNSAlias = (tnsMap.get(key))
							.getConnectDescriptor();
				} else {
					// get the connect descriptor from selected TNSALIAS
					connDescFromTNSAlias = getConnectionDescriptorFromTNS(
							pageInfo, resBean, errors);
				}

				if (connDescFromTNSAlias == null) {
					errors.put(
							rb.getString("TEST_CONNECTION") + " "
									+ rb.getString("FAILED") + " "
									+ resBean.getDbLinkName(),
							rb.getString("CANNOT_RESOLVE_TNS_ALIAS"));
					continue;
				}
				resBean.setConnectDescriptor(connDescFromTNSAlias);
				tnsMap.put(key, resBean);
			}

			// validate the connect descriptor
			resBean.validate(errors, pageInfo);

			// This check counts every error so far, so once any row has an error, the next row
			// that reaches validation ends the method.
			if (errors.size() > 0) {
				request.setAttribute("errors", errors);
				return;
			}

			// test connection
			resBean.testConnection(errors, success, pageInfo, false);
		}

		if (errors.size() > 0) {
			request.setAttribute("errors", errors);
			return;
		}

		if (success.size() > 0) {
			request.setAttribute("info", success);
			return;
		}

	}

	/*
	 * This method will return the connection descriptor from the TNSALIAS string
	 */

	private String getConnectionDescriptorFromTNS(PageInfo pageInfo,
			ResolveDBLinkBean resBean, Hashtable<String, String> errors) {

		// Resolves the row's TNS alias through MapNetAlias on the source host, using the row's
		// selected host credential, Oracle home, SID and TNS location. Any failure adds an error
		// and returns null.
		HttpServletRequest request = pageInfo.getServletRequest();
		String origConnDesc = resBean.getConnectDescriptor();

		// A value that is not an alias is rejected; a null value passes this check.
		if (origConnDesc != null && !DBLinkUtil.isTNSAlias(origConnDesc)) {
			errors.put(resBean.getDbLinkName(), origConnDesc
					+ m_rb.getString("INVALID_TNS_ALIAS"));
			return null;
		}

		try {
			EMConnection reposconn = null;

			// get a repository connection from the request
			ServletContext svltCtx = request.getSession().getServletContext();
			ConnectionService connSrv = (ConnectionService) ServiceUtil
					.getService(svltCtx, ConnectionService.class.getName());
			reposconn = (EMConnection) connSrv.getConnection(request);

			// build parameters for MapNetAlias
			ArrayList<String> al = new ArrayList<String>();
			al.add(origConnDesc);

			EMCredentialReference credRef = null;
			try {
				String hostCredName = resBean.getSelectedHostCredName();
				credRef = DBLinkUtil.getEMCredentialReference(hostCredName);
			} catch (EMCredentialException emEx) {
				// A credential that cannot be loaded is only logged; the lookup then runs with a
				// null credential reference.
				if (s_log.isDebugEnabled())
					s_log
							.debug("ScnViewController::getConnectionDescriptorFromTNS(): Credential exception "
									+ emEx.toString());
			}

			// call MapNetAlias to resolve tnsalias
			HashMap connMap = MapNetAlias.getConnectStringFromTNSALias(
					reposconn, al, resBean.getSrcHost(), credRef, resBean
							.getOraHome(), resBean.getSrcSid(), resBean
							.getTnsAdminLoc(), m_rb);

			// The result map is keyed by alias, so the row's descriptor, still the alias here, is
			// the lookup key.
			String connDesc = (String) connMap.get(resBean
					.getConnectDescriptor());

			if (connDesc != null) {
				return connDesc;
			} else {
				errors.put(
						m_rb.getString("UNABLE_RES_DBLINK")
								+ resBean.getDbLinkName(),
						MessageFormat.format(m_rb.getString("CANNOT_PING"),
								(Object[]) new String[] { origConnDesc,
										resBean.getTnsAdminLoc() }));
			}

		} catch (Exception ex) {

			String msg = ex.getMessage();

			// A refused agent connection is reported as the UNREACHABLE_AGENT message naming the
			// source host.
			if (msg != null
					&& msg
							.indexOf("IOException in sending Request :: Connection refused") != -1) {
				msg = MessageFormat.format(m_rb.getString("UNREACHABLE_AGENT"),
						(Object[]) new String[] { resBean.getSrcHost() });
			}

			errors.put(m_rb.getString("UNABLE_RES_DBLINK")
					+ resBean.getDbLinkName(), msg);
			if (s_log.isDebugEnabled())
				s_log
						.debug("ScnViewerController :: Exception getting reposConnection => "
								+ ex.getMessage());

		}

		return null;

	}

	@Override
	protected void onSort(PageInfo pageInfo) throws ServletException,
			IOException {
		// Sorts the table named by source on the column in value. Editable tables first save their
		// unsaved row edits so sorting does not drop them. The direction flag passed is true
		// unless the column's current status is "ascending", so repeated clicks alternate it.
		HttpServletRequest request = pageInfo.getServletRequest();

		try {

			String source = request.getParameter("source");

			if (source != null && source.equals("overrideParametersDBList")) {

				saveOverrideDetails(pageInfo, new Hashtable(), false);
				OverrideDBList overrideDBList = ((DBLinkViewerBean) getBean(pageInfo))
						.getOverrideDBUIList();
				String value = request.getParameter("value");
				if (value != null && value.length() > 0) {
					int colIndex = Integer.parseInt(value);
					String state = overrideDBList
							.getColumnSortingStatusString(colIndex);
					overrideDBList.sort(colIndex, state == null
							|| !state.equals("ascending"));
				}

			}

			if (source != null && source.equals("resolveDBLinksList")) {
				saveResolveDBLinksDetails(pageInfo, new Hashtable(), false);

				ResolveDBLinksList resolveDBLinksList = ((DBLinkViewerBean) getBean(pageInfo))
						.getResolveDBLinksUIList();
				String value = request.getParameter("value");

				if (value != null && value.length() > 0) {
					int colIndex = Integer.parseInt(value);
					String state = resolveDBLinksList
							.getColumnSortingStatusString(colIndex);
					resolveDBLinksList.sort(colIndex, state == null
							|| !state.equals("ascending"));
				}

			}

			if (source != null && source.equals("unknownDbLinkTable")) {
				UnknownDBLinksList unknownDbLinksList = ((DBLinkViewerBean) getBean(pageInfo))
						.getUnknownDbLinksUIList();

				String value = request.getParameter("value");

				if (value != null && value.length() > 0) {
					int colIndex = Integer.parseInt(value);
					String state = unknownDbLinksList
							.getColumnSortingStatusString(colIndex);
					unknownDbLinksList.sort(colIndex, state == null
							|| !state.equals("ascending"));
				}

			}

			if (source != null && source.equals("dbLinkTable")) {
				DBLinksList dbLinksList = ((DBLinkViewerBean) getBean(pageInfo))
						.getDbLinksUIList();

				String value = request.getParameter("value");

				if (value != null && value.length() > 0) {
					int colIndex = Integer.parseInt(value);
					String state = dbLinksList
							.getColumnSortingStatusString(colIndex);
					dbLinksList.sort(colIndex, state == null
							|| !state.equals("ascending"));
				}

			}

			if (source != null && source.equals("dbListTable")) {
				DBList dbList = ((DBLinkViewerBean) getBean(pageInfo))
						.getDbUIList();

				String value = request.getParameter("value");

				if (value != null && value.length() > 0) {
					int colIndex = Integer.parseInt(value);
					String state = dbList.getColumnSortingStatusString(colIndex);
					dbList
							.sort(colIndex, state == null
									|| !state.equals("ascending"));
				}

			}

			if (source != null && source.equals("scnCompatBulkListTable")) {
				ScnCompatBulkList scnCompatBulkList = ((DBLinkViewerBean) getBean(pageInfo))
						.getScnCompatBulkUIList();

				String value = request.getParameter("value");

				if (value != null && value.length() > 0) {
					int colIndex = Integer.parseInt(value);
					String state = scnCompatBulkList
							.getColumnSortingStatusString(colIndex);
					scnCompatBulkList.sort(colIndex, state == null
							|| !state.equals("ascending"));
				}

			}

		} catch (Exception e) {
			if (s_log.isDebugEnabled())
				s_log
						.debug("##### Exception in ScnViewerController :: onSort => "
								+ e.getMessage());
			// Any failure, including a non-numeric column index, is rethrown as a
			// ServletException.
			throw new ServletException(e.toString());
		}

	}

	@Override
	protected void onGoto(PageInfo pageInfo) throws ServletException,
			IOException {
		// Pages the table named by source: editable tables save their row edits first; for tables
		// with multiple selection, this page's checkboxes are re-applied before the start index
		// changes.
		HttpServletRequest request = pageInfo.getServletRequest();

		try {

			String source = request.getParameter("source");
			if (source != null && !source.equals("")) {

				if (source.equals("overrideParametersDBList")) {

					saveOverrideDetails(pageInfo, new Hashtable(), false);

				} else if (source.equals("resolveDBLinksList")) {
					saveResolveDBLinksDetails(pageInfo, new Hashtable(), false);
				} else if (source.equals("scnCompatBulkListTable")) {
					saveScnCompatBulkDetails(pageInfo, new Hashtable(), false);
				}

				// getUIXDataSource also sets the request attributes checked below for the tables
				// that support multiple selection.
				if (getUIXDataSource(pageInfo) != null) {
					UIXDataSource uiDS = (UIXDataSource) getUIXDataSource(pageInfo);
					String value = request.getParameter("value");

					if (request.getAttribute("mulitipleselectionUIDS") != null
							&& !((String) request
									.getAttribute("mulitipleselectionUIDS"))
									.trim().equals("")) {

						String datasourceName = (String) request
								.getAttribute("uixDSName");

						if (datasourceName != null
								&& !(datasourceName.trim().equals(""))) {

							ServletRequestDataSet dset = new ServletRequestDataSet(
									request, datasourceName.trim());
							int[] selIndices = MultipleSelectionBean
									.getSelectedIndices(dset);

							Vector<String> data = new Vector();

							for (int i = 0; i < selIndices.length; i++) {

								// Page positions are turned into list rows with startIndex - 1 +
								// position, as in getSelectedIndices.
								data.addElement((String) uiDS.getDataAt(uiDS
										.getStartIndex()
										- 1 + selIndices[i], 0));
							}

							if (selIndices != null && selIndices.length >= 0) {
								uiDS.setSelected(selIndices);
								uiDS.setSelectedItems(data);
							}

							// A missing value starts the table at row 1.
							if (value != null && value.length() > 0)
								uiDS.setStartIndex(Integer.parseInt(value));
							else
								uiDS.setStartIndex(1);

						}
					} else {

						if (value != null)
							uiDS.setStartIndex(Integer.parseInt(value));
						else
							uiDS.setStartIndex(1);

					}
				}
			}
		} catch (Exception e) {

			if (s_log.isDebugEnabled())
				s_log.debug("ScnViewerController :: onGoto => "
						+ e.getMessage());
			throw new ServletException(e.toString());
		}

	}

    /**
     * Maps the source parameter to the bean's list for that table. For tables with multiple
     * selection it also marks the request so onGoto re-applies the checkboxes; unknown names
     * return null.
     */
    protected Object getUIXDataSource(PageInfo pageInfo) {

        HttpServletRequest request = pageInfo.getServletRequest();
        String tableName = pageInfo.getServletRequest().
            getParameter("source");
        DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);

        //If the table is dbListTable then return the DBList
        if (tableName != null && tableName.equals("dbListTable")) {
            DBList dblist = bean.getDbUIList();
            if (dblist != null) {
                request.setAttribute("mulitipleselectionUIDS", "true");
                request.setAttribute("uixDSName", "dbListTable");
            }
            return dblist;
        } else if (tableName != null &&
                   tableName.equals("unknownDbLinkTable")) {
            //If the table is unknownDbLinkTable then return the UnknownDBLinksList
            UnknownDBLinksList unknownDbLinksList = bean.
                getUnknownDbLinksUIList();
            if (unknownDbLinksList != null) {
                request.setAttribute("mulitipleselectionUIDS", "true");
                request.setAttribute("uixDSName", "unknownDbLinkTable");
            }
            return unknownDbLinksList;
        } else if (tableName != null && tableName.equals("dbLinkTable")) {
            //If the table is dbLinkTable then return the DBLinksList
            DBLinksList dbLinksList = bean.getDbLinksUIList();
            return dbLinksList;
        } else if (tableName != null &&
                   tableName.equals("resolveDBLinksList")) {
            /*
            * If the table is resolveDBLinksList
            * then return the ResolveDBLinksList
            */
            ResolveDBLinksList resolveDBLinksList = bean.
                getResolveDBLinksUIList();
            if (resolveDBLinksList != null) {
                request.setAttribute("mulitipleselectionUIDS", "true");
                request.setAttribute("uixDSName", "resolveDBLinksList");
            }
            return resolveDBLinksList;
        } else if (tableName != null &&
                   tableName.equals("overrideParametersDBList")) {
            //If the table is overrideParametersDBList
            //then return the OverrideDBList
            OverrideDBList dbList =
                bean.getOverrideDBUIList();
            if (dbList != null) {
                request.setAttribute("mulitipleselectionUIDS", "true");
                request.setAttribute("uixDSName", "overrideParametersDBList");
            }

            return dbList;
        } else if (tableName != null &&
                   tableName.equals("scnCompatBulkListTable")) {
            //If the table is scnCompatBulkListTable
            //then return the ScnCompatBulkList
            ScnCompatBulkList scnCompatBulkList =
                bean.getScnCompatBulkUIList();
            if (scnCompatBulkList != null) {
                request.setAttribute("mulitipleselectionUIDS", "true");
                request.setAttribute("uixDSName", "scnCompatBulkListTable");
            }

            return scnCompatBulkList;
        }

        return null;
    }

    /**
     * Switches to view "2" and filters the link list to links whose source is one of the selected
     * databases, joined as "db1|db2".
     */
    protected String onShowLinksForSelectedDB(PageInfo pageInfo) {

        HttpServletRequest request = pageInfo.getServletRequest();
        DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);
        ScnViewerCommandHandler.getInstance();
        Hashtable errors = new Hashtable();

        DBList dbl = bean.getDbUIList();

        ServletRequestDataSet dset =
            new ServletRequestDataSet(request, "dbListTable");
        int[] selectedIndices = getSelectedIndices(dset, dbl);
        if (selectedIndices.length > 0) {
            bean.setViewBy("2");
        } else {
            errors.put(m_rb.getString("NO_SELECTION"), m_rb.getString("NO_SELECTION_INFO"));
            request.setAttribute("errors", errors);

            return DBLINK_PAGE;
        }


        if (selectedIndices.length <= 0) {
            errors.put(m_rb.getString("NO_SELECTION"), m_rb.getString("NO_SELECTION_INFO"));
            request.setAttribute("errors", errors);
            return pageInfo.getFileName();
        }
        
        // Build a "name1|name2|..." filter from the selected databases
        String regex = "";
        DBLink searchDBLink = bean.getSearchDBLink();
        searchDBLink.clearSearchCriteria();
        ArrayList inTypeDB = new ArrayList();
        for (int i = 0; i < selectedIndices.length; i++) {
            String selDB = (String) dbl.getDataAt(selectedIndices[i], 0);
            String selDBType = (String) dbl.getDataAt(selectedIndices[i], 2);
            // Selected rows whose key is not in the map add nothing to the filter.
            HashMap map = (HashMap) bean.getDbMap();
            if (map == null)
                continue;
            String key = ScnViewerCommandHandler.getDBMapKey(selDB, selDBType);
            DB db = (DB) map.get(key);
            if(db != null) {
                if(!regex.equals(""))
                    regex += "|";
                regex += db.getTargetName();
            }
        }
        searchDBLink.setSourceTargetName(regex);
        bean.filterLinkData(regex);

        return DBLINK_PAGE;
    }

    /**
     * Converts the page-relative selected row of the database table to a list index; -1 when
     * nothing is selected or there is no list.
     */
    protected int getSelectedDBListIndex(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        int index = -1;
        DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);
        DBList dbl = bean.getDbUIList();
        if (dbl == null)
            return index;

        String selectedIndex = request.getParameter("dbListTable:selected");
        if (selectedIndex != null) {
            int relativeIndex = Integer.parseInt(selectedIndex);
            index = relativeIndex + dbl.getStartIndex() - 1;
        }
        return index;
    }
    
    /**
     * Puts a dropdown list of the credential names in the request, each name used as both text and
     * value, and stores the script that opens a page-level credential popup under urlKey.
     */
    private void setCredListAttribute(PageInfo pageInfo, ArrayList<String> namedCredList, String event,
            String reqName, String urlKey, String sourceType) { 
        HttpServletRequest request = pageInfo.getServletRequest();
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        
        GenDataObjectList list = new GenDataObjectList(false);
        
        if (namedCredList != null) {
            for (String credName : namedCredList) {
                DictionaryData data = new DictionaryData();
                data.put("textKey", credName);
                data.put("valueKey", credName);
            
                list.addItem(data);
            }
        }
        
        request.setAttribute(reqName, list);
       
       
        // Index -1 marks the popup as page-level; the common host list gets no row target, and the
        // other lists get the page's target.
        String commonCredUrl = getCredLovURL(pageInfo, event, -1,
                 targetName, targetType, 
                 reqName.equals("commonHostCreds") ? null : targetName, 
                 targetType, sourceType);

        request.setAttribute(urlKey, commonCredUrl);
    }
    
    /**
     * Applies the page-level TNS location and common credentials to every resolve row. When both
     * credentials are the placeholder and no TNS location is given, it only records the choices
     * and reports no changes.
     */
    protected void onApplyCommonCredentials(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable info = new Hashtable();
        String commonTNSAdminLoc = request.getParameter("commonTNSLoc");
        String commonSelectedHostCred = request.
            getParameter("commonHostCred");
        String commonSelectedDBCred = request.getParameter("commonDBCred");
        DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo); 
        ResolveDBLinksList resUIdbl =
            bean.getResolveDBLinksUIList();

        if ((commonSelectedHostCred.equals(m_rb.getString("NO_SELECTION_ITEM")) && 
                commonSelectedDBCred.equals(m_rb.getString("NO_SELECTION_ITEM")))
                && (commonTNSAdminLoc == null || commonTNSAdminLoc.equals(""))) {
            resUIdbl.setSelectedCommonDBCred(commonSelectedDBCred);
            resUIdbl.setSelectedCommonHostCred(commonSelectedHostCred);
            resUIdbl.setCommonTNSAdminLoc(commonTNSAdminLoc);
            info.put(m_rb.getString("APPLY_TO_ALL"), m_rb.getString("NO_CHANGES"));
            request.setAttribute("info", info);
            return;
        }

        int len = resUIdbl.getRowCount();

        // A value is applied only when it is given and, for credentials, not the placeholder; it
        // is added to the row's list before being selected.
        for (int i = 0; i < len; i++) {
            int idx = i;

            ResolveDBLinkBean resBean =
                (ResolveDBLinkBean) resUIdbl.getDataAt(idx, 5) ;
            if ((commonTNSAdminLoc != null) && !commonTNSAdminLoc.equals("")) {
                resBean.setTnsAdminLoc(commonTNSAdminLoc);
            }
            if ((commonSelectedDBCred != null) &&
                !commonSelectedDBCred.equals("") && (!commonSelectedDBCred.equals(m_rb.getString("NO_SELECTION_ITEM")))) {
                resBean.addNamedDbCred(commonSelectedDBCred);
                resBean.setSelectedDbCredName(commonSelectedDBCred);
            }
            if ((commonSelectedHostCred != null) &&
                !commonSelectedHostCred.equals("") &&
                (!commonSelectedHostCred.equals(m_rb.getString("NO_SELECTION_ITEM")))) {
                resBean.addNamedHostCred(commonSelectedHostCred);
                resBean.setSelectedHostCredName(commonSelectedHostCred);
            }

            // The page-level choices are stored again on each pass and are the same every time.
            resUIdbl.setSelectedCommonDBCred(commonSelectedDBCred);
            resUIdbl.setSelectedCommonHostCred(commonSelectedHostCred);
            resUIdbl.setCommonTNSAdminLoc(commonTNSAdminLoc);

            resUIdbl.update(idx, resBean);

        }
    }
    
    /**
     * Same as onApplyCommonCredentials for the override list, which has no host credential.
     */
    protected void onApplyCommonOverrideCredentials(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable info = new Hashtable();
        String commonTNSAdminLoc = request.getParameter("commonTNSLoc");
        String commonSelectedDBCred = request.getParameter("commonDBCred");
        DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);
        OverrideDBList dbl = bean.getOverrideDBUIList();
                
        if (commonSelectedDBCred.equals(m_rb.getString("NO_SELECTION_ITEM")) && 
                (commonTNSAdminLoc == null || commonTNSAdminLoc.equals(""))) {
            dbl.setSelectedCommonDBCred(commonSelectedDBCred);
            dbl.setCommonTNSAdminLoc(commonTNSAdminLoc);
            info.put(m_rb.getString("APPLY_TO_ALL"), m_rb.getString("NO_CHANGES"));
            request.setAttribute("info", info);
            return;
        }
       
        int len = dbl.getRowCount();

        for (int i = 0; i < len; i++) {
            int idx = i;

            DB dbBean = (DB) dbl.getDataAt(idx, 4);
            if ((commonTNSAdminLoc != null) && !commonTNSAdminLoc.equals("")) {
                dbBean.setTnsAdminLoc(commonTNSAdminLoc);
            }
            if ((commonSelectedDBCred != null) && !commonSelectedDBCred.equals("") &&
                (!commonSelectedDBCred.equals(m_rb.getString("NO_SELECTION_ITEM")))) {
                dbBean.addNamedDbCred(commonSelectedDBCred);
                dbBean.setDbCredName(commonSelectedDBCred);
            }
            dbl.setSelectedCommonDBCred(commonSelectedDBCred);
            dbl.setCommonTNSAdminLoc(commonTNSAdminLoc);

            dbl.update(idx, dbBean);
        }
    }
    
    /**
     * Like onApplyCommonCredentials, but only for the selected resolve rows, and it reports an
     * error when none is selected.
     */
    protected void onApplySelectedCommonCredentials(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable info = new Hashtable();
        Hashtable errors = new Hashtable();
        String commonTNSAdminLoc = request.getParameter("commonTNSLoc");
        String commonSelectedHostCred = request.
            getParameter("commonHostCred");
        String commonSelectedDBCred = request.getParameter("commonDBCred");
        DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);
        ResolveDBLinksList resUIdbl =
            bean.getResolveDBLinksUIList();
        
        if ((commonSelectedHostCred.equals(m_rb.getString("NO_SELECTION_ITEM")) && commonSelectedDBCred.equals(m_rb.getString("NO_SELECTION_ITEM")))
                && (commonTNSAdminLoc == null || commonTNSAdminLoc.equals(""))) {
            resUIdbl.setSelectedCommonDBCred(commonSelectedDBCred);
            resUIdbl.setSelectedCommonHostCred(commonSelectedHostCred);
            resUIdbl.setCommonTNSAdminLoc(commonTNSAdminLoc);
            info.put(m_rb.getString("APPLY_TO_SELECTED"), m_rb.getString("NO_CHANGES"));
            request.setAttribute("info", info);
            return;
        }

        ServletRequestDataSet dset =
            new ServletRequestDataSet(request, "resolveDBLinksList");
        int[] selectedIndices = getSelectedIndices(dset, resUIdbl);

        if (selectedIndices.length <= 0) {
            errors.put(m_rb.getString("NO_SELECTION"), m_rb.getString("NO_ITEM_SELECTION_INFO"));
            request.setAttribute("errors", errors);
            return;
        }

        for (int i = 0; i < selectedIndices.length; i++) {

            ResolveDBLinkBean resBean =
                (ResolveDBLinkBean) resUIdbl.getDataAt(selectedIndices[i], 5) ;

            if ((commonTNSAdminLoc != null) && !commonTNSAdminLoc.equals("")) {
                resBean.setTnsAdminLoc(commonTNSAdminLoc);
            }
            if ((commonSelectedDBCred != null) &&
                !commonSelectedDBCred.equals("") && (!commonSelectedDBCred.equals(m_rb.getString("NO_SELECTION_ITEM")))) {
                resBean.addNamedDbCred(commonSelectedDBCred);
                resBean.setSelectedDbCredName(commonSelectedDBCred);
            }
            if ((commonSelectedHostCred != null) &&
                !commonSelectedHostCred.equals("") &&
                (!commonSelectedHostCred.equals(m_rb.getString("NO_SELECTION_ITEM")))) {
                resBean.addNamedHostCred(commonSelectedHostCred);
                resBean.setSelectedHostCredName(commonSelectedHostCred);
            }

            resUIdbl.setSelectedCommonDBCred(commonSelectedDBCred);
            resUIdbl.setSelectedCommonHostCred(commonSelectedHostCred);
            resUIdbl.setCommonTNSAdminLoc(commonTNSAdminLoc);
            resUIdbl.update(selectedIndices[i], resBean);
        }
    }
    
    /**
     * Applies the common values to the selected override rows; with no selection the loop does
     * nothing and no message is added.
     */
    protected void onApplySelectedCommonOverrideCredentials(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable info = new Hashtable();
        String commonSelectedDBCred = request.getParameter("commonDBCred");
        String commonTNSAdminLoc = request.getParameter("commonTNSLoc");
        DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo); 
        OverrideDBList dbl = bean.getOverrideDBUIList();
        
        
        if (commonSelectedDBCred.equals(m_rb.getString("NO_SELECTION_ITEM")) && 
                (commonTNSAdminLoc == null || commonTNSAdminLoc.equals(""))) {
            dbl.setSelectedCommonDBCred(commonSelectedDBCred);
            dbl.setCommonTNSAdminLoc(commonTNSAdminLoc);
            info.put(m_rb.getString("APPLY_TO_SELECTED"), m_rb.getString("NO_CHANGES"));
            request.setAttribute("info", info);
            return;
        }

        ServletRequestDataSet dset =
            new ServletRequestDataSet(request, "overrideParametersDBList");
        int[] selectedIndices = getSelectedIndices(dset, dbl);

        for (int i = 0; i < selectedIndices.length; i++) {

            DB dbBean = (DB) dbl.getDataAt(selectedIndices[i], 4) ;

            if ((commonTNSAdminLoc != null) && !commonTNSAdminLoc.equals("")) {
                dbBean.setTnsAdminLoc(commonTNSAdminLoc);
            }
            if ((commonSelectedDBCred != null) &&
                !commonSelectedDBCred.equals("") && (!commonSelectedDBCred.equals(m_rb.getString("NO_SELECTION_ITEM")))) {
                dbBean.addNamedDbCred(commonSelectedDBCred);
                dbBean.setDbCredName(commonSelectedDBCred);
            }
            dbl.setSelectedCommonDBCred(commonSelectedDBCred);
            dbl.setCommonTNSAdminLoc(commonTNSAdminLoc);

            dbl.update(selectedIndices[i], dbBean);
        }
    }

    @Override
    protected boolean handleCacheMgrTimeout(PageInfo pageInfo,
                                            String objectType) {

        // Treats the cached objects as expired when more than 2,700,000 ms (45 minutes) passed
        // since the session was last accessed. It then forwards to the database sitemap with a
        // timeout message, carrying target and type over, and returns true.
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();

        long time = System.currentTimeMillis() - session.getLastAccessedTime();

        if (time > 2700000L) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("ScnViewerController::Objects in the cachemgr have "
                            + "expired after cachemgrtimeout.");
            }
            // forward to the sitemap with a timeout message
            String forwardUrl = "";
            HashMap<String, String> hmForwardUrl =
                                       new HashMap<String, String>();

            ResourceBundle rb = oracle.sysman.emo.util.NLSUtil.getBundle (DBObjectMsg.class.getName(), request);
            hmForwardUrl.put ("timeout_msg", rb.getString("OBJECT_TIMEOUT_MSG"));
            hmForwardUrl.put ("event",  "doLoad");
            hmForwardUrl.put ("ctxType", "Databases");
            forwardUrl = URLUtil.getURL (pageInfo.getServletRequest().getContextPath() +
                                         "/console/database/instance/sitemap",
                                         hmForwardUrl);

            if (s_log.isDebugEnabled())
            {
              s_log.debug ("forwardURL is " + forwardUrl);
            }

            PageForward pageFwd = new PageForward
                           (ParamUtil.appendParams(forwardUrl,
                                                   "target,type",
                                                   request),
                           true);

            setPageForward (pageInfo, pageFwd);
            return true;
        }
        return false;

    }
    
    public Object getCachedDBLinkData (PageInfo pageInfo,
                                       String prop) {

        ServletContext servletContext = pageInfo.getServletContext();
        HttpServletRequest   request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        String          targetName = request.getParameter("target");
        String          targetType = request.getParameter("type");
        CacheManager cacheManager = (CacheManager)ServiceUtil.getService (servletContext,
          "oracle.sysman.emSDK.svc.cache.CacheManager");

        String key = "compartment@@" + targetName + "@@" +
                targetType + "@@" + this.getClass().getName();
        Compartment compartment = (Compartment) cacheManager.getCachedObject(session, key);

        if (compartment == null)
            return null;

        Object propVal = compartment.get(prop);
        if (propVal != null)
            return propVal;

        return null;
    }

    /**
     * Builds the same key as getCachedDBLinkData from the given database target and type instead
     * of the request parameters.
     */
    public void setCachedCancelURL(
                             PageInfo pageInfo,
                             String     dbTarget,
                             String     dbType,
                             String     prop,
                             Object     obj) {
        ServletContext servletContext = pageInfo.getServletContext();
        CacheManager cacheManager = (CacheManager)ServiceUtil.getService (servletContext,
          "oracle.sysman.emSDK.svc.cache.CacheManager");
        String key = "compartment@@" + dbTarget + "@@" +
                     dbType + "@@" + this.getClass().getName();

        // A null object is not stored and any earlier entry is left alone. Non-null objects are
        // put under prop in the session compartment that getCachedDBLinkData reads.
        if (obj != null)
            setMyCachedObject(servletContext, pageInfo.getServletRequest(), key, prop, obj);
    }

    protected String getCompartmentKey( HttpServletRequest request) {
        String target = request.getParameter("target");
        if (target == null) target = "defaultTarget";
        String targetType = request.getParameter("type");
        if (targetType == null) targetType = "defaultType";
        return "compartment@@" + target + "@@" + targetType + "@@" + this.getClass().getName() + "@@dblink";
    }

    /**
     * Removal uses the same 2,700,000 timeout value as the compartment lookups.
     */
    protected void removeMyCachedObject(PageInfo pageInfo, String key) {
        removeCachedObject(pageInfo, key, 2700000);
    }

    /**
     * Stores value under key in the compartment chosen by the request's target and type.
     */
    public void setMyCachedObject(PageInfo pageInfo, String key, Object value) {
        setMyCachedObject(pageInfo.getServletContext(),
                        pageInfo.getServletRequest(),
                        getCompartmentKey(pageInfo.getServletRequest()),
                        key,
                        value);
    }
    protected void setMyCachedObject(ServletContext context,
                                   HttpServletRequest request,
                                   String compartmentKey,
                                   String key,
                                   Object value){
        Compartment compartment = getMyCompartment(context, request, compartmentKey);
        compartment.put(key, value);
    }

    /**
     * Reads key from the compartment chosen by the request's target and type.
     */
    public Object getMyCachedObject(PageInfo pageInfo, String key)
    {
        return getMyCachedObject(pageInfo.getServletContext(),
                pageInfo.getServletRequest(),
                getCompartmentKey(pageInfo.getServletRequest()),
                key);
    }

    protected Object getMyCachedObject(ServletContext context,
                                   HttpServletRequest request,
                                   String compartmentKey,
                                   String key)
    {
        Compartment compartment = getMyCompartment(context, request, compartmentKey);
        return compartment.get(key);
    }

    /**
     * Every compartment access in this class goes through here with the 2,700,000 timeout value.
     */
    public Compartment getMyCompartment(
                                      ServletContext servletContext,
                                      HttpServletRequest request,
                                      String compartmentKey)
    {
        return getCompartment(servletContext, request, compartmentKey, 2700000);
    }
  

  //	 for SCNViewer
  /**
   * populatePageSegmentBeans callback method
   */
  @Override
  protected void populatePageSegmentBeans(HttpServletRequest request,
      boolean allowPrivateCache)
  {

    //	clean up old beans
    String event = request.getParameter("event");
    // Each event that opens a credential popup first removes the previous popup beans so the new
    // popup starts empty.
    try
    {
      if ( event != null && (event.equals(ADD_HOST_NAMED_CRED) || event.equals(ADD_COMMON_HOST_NAMED_CRED) || event.equals(ADD_DB_NAMED_CRED) || event.equals(ADD_COMMON_DB_NAMED_CRED) || event.equals(SET_SCN_COMPAT_CRED)) )
        removeScnCredsBeans(request);

      PageSegmentContext[] pscs = getPageSegmentContexts(request);
      if (pscs == null)
        return;

      // The viewer bean is read from the session cache, where setRequestAttributes put it; the
      // scnCreds segment then gets the segment bean that initScnCredsSegBean built.
      DBLinkViewerBean bean = (DBLinkViewerBean) getCacheObject(request,
          "DBLinkBean");
      for (int i = 0; pscs != null && i < pscs.length; i++)
      {
        if ("scnCreds".equals(pscs[i].getPageSegmentInstanceName()))
        {
          initScnCredsSegBean(request);
          pscs[i].setPageSegmentBean(bean.getScnCredSegBean());
        }
      }

    }
    catch (Exception e)
    {
      // Failures are only logged, so the page renders without the segment bean.
      if (s_log.isDebugEnabled())
        s_log.debug(
            "ScnViewController::populatePageSegmentBeans: Exception", e);
    }
  }


  /**
   * Builds the credential segment bean and popup bean for the current event, but only when neither
   * the viewer bean nor the session cache already holds a segment bean.
   */
  public void initScnCredsSegBean(HttpServletRequest request)
      throws EMCredentialException
  {

    request.getSession();

    DBLinkViewerBean bean = (DBLinkViewerBean) getCacheObject(request,
        "DBLinkBean");
    
    DB db = null;
    String credsType = null;
    String targetName = getReqParameter(request, "rowTarget");
    String targetType = getReqParameter(request, "rowType");
    String credRowIndex = getReqParameter(request, "credRowIndex");
    String sourceType = getReqParameter(request, "sourceType");
    String headerText = null;
    String titleText = null;
    String instText = null;
    
    String event = getReqParameter(request, "event");

    if (bean.getScnCredSegBean() == null)
    {
      EMCredsSegmentBean scnCredSegBean = (EMCredsSegmentBean) getCacheObject(
          request, "scnCredSegBean");

      // only build a new credential segment bean if none is cached
      if (scnCredSegBean == null)
      {
        DBList dblist = bean.getDbUIList();
        if (dblist != null)
        {
          ServletRequestDataSet dset = new ServletRequestDataSet(request,
              "dbListTable");
          int[] selectedIndices = getSelectedIndices(dset, dblist);
          // With exactly one database selected, that DB is stored for the compat change and
          // supplies the target; non-console databases give no target name. Otherwise the popup's
          // rowTarget and rowType are used.
          if (selectedIndices.length == 1)
          {
            String selDB = (String) dblist.getDataAt(selectedIndices[0], 0);
            String selDBType = (String) dblist.getDataAt(selectedIndices[0],
                2);
            String key = ScnViewerCommandHandler.getDBMapKey(selDB,
                selDBType);
            db = (DB) bean.getDbMap().get(key);
            bean.setScnCompatDB(db);
            if (db.getIsEMTarget())
            {
              targetName = db.getTargetName();
              targetType = db.getTargetType();
            }
            else if (!db.getIsEMTarget())
            {
              targetName = null;
              targetType = db.getTargetType();
            }
          }
          else
          {
            targetName = request.getParameter("rowTarget");
            targetType = request.getParameter("rowType");
          }

          // The event chooses the titles and credential type: host events use "host", the database
          // and compat events "oracle_database"; the tip text is filled with the quoted target
          // name where it names one.
          if (event.equals(ADD_HOST_NAMED_CRED))
          {
            titleText = m_rb.getString("ADD_HOST_CREDS");
            instText = m_rb.getString("HOST_TIP");
            MessageFormat msgFmt = new MessageFormat(instText);
            Object[] args =
            { "\""+targetName+"\""};
            instText = msgFmt.format(args);
            headerText = m_rb.getString("HOST_CREDS");
            credsType = "host";
          } 
          else if (event.equals(ADD_DB_NAMED_CRED))
          {
            titleText = m_rb.getString("ADD_DB_CREDS");
            instText = m_rb.getString("DB_TIP");
            MessageFormat msgFmt = new MessageFormat(instText);
            Object[] args =
            { "\""+targetName +"\""};
            instText = msgFmt.format(args);
            headerText = m_rb.getString("DB_CREDS");
            credsType = "oracle_database";
          }
          else if (event.equals(ADD_COMMON_DB_NAMED_CRED))
          {
            titleText = m_rb.getString("ADD_COMMON_DB_CREDS");
            if (sourceType.equals("resolve"))
              instText = m_rb.getString("COMMON_DB_TIP");
            else
              instText = m_rb.getString("COMMON_OVERRIDEDB_TIP");
            headerText = m_rb.getString("DB_CREDS");
            credsType = "oracle_database";
          }
          else if (event.equals(ADD_COMMON_HOST_NAMED_CRED))
          {
            titleText = m_rb.getString("ADD_COMMON_HOST_CREDS");
            instText = m_rb.getString("COMMON_HOST_TIP");
            headerText = m_rb.getString("HOST_CREDS");
            credsType = "host";
          }
          else if (event.equals(SET_SCN_COMPAT_CRED))
          {
            titleText = m_rb.getString("SCN_COMPAT_CREDS_PAGE_HEADER");
            instText = m_rb.getString("SPECIFY_COMPAT_DATABASE_CREDENTIAL");
            headerText = m_rb.getString("SET_SCN_COMPAT");
            credsType = "oracle_database";
          }
          
          if (event != null)
          {
            scnCredSegBean = ScnCredentialsUtil.initializeCredentialBean(
                "scnCreds", credsType, targetName, targetType,titleText,instText,event,sourceType);
            // The popup bean is built only when the viewer bean has none; the compat event's OK
            // and cancel go to setScnCompatSubmit and cancelDBLinkTopoView, and every other event
            // to createCred and closing the window.
            if (bean.getScnCredBean() == null)
            {
              ScnCredentialsBean scnCredBean = new ScnCredentialsBean();
              scnCredBean.setTitleText(titleText);
              scnCredBean.setInstrText(instText);
              scnCredBean.setHeaderText(headerText);
              scnCredBean.setTargetName(targetName);
              scnCredBean.setTargetType(targetType);
              scnCredBean.setCredType(event);
              scnCredBean.setCredRowIndex(credRowIndex);
              scnCredBean.setSourceType(sourceType);
              if (event.equals("setScnCompatCreds"))
              {
                scnCredBean.setOkEvent("setScnCompatSubmit");
                scnCredBean.setCancelEvent("cancelDBLinkTopoView");
              }
              else
              { 
                scnCredBean.setOkEvent("createCred");
                scnCredBean.setCancelEvent("top.close();");              
              }
              bean.setScnCredSegBean(scnCredSegBean);

              bean.setScnCredBean(scnCredBean);
              // Both beans are also put in the session cache, where onCreateCredEvent,
              // onCloseCredEvent and onSetScnCompatSubmit read them.
              setCacheObject(request, SCN_CREDS_POPUP_BEAN, scnCredBean);
              setCacheObject(request, "scnCredSegBean", scnCredSegBean);
            }
          }
        }
      }
    }
  }


  /**
   * DBLinksMsg bundle for the request's locale, used for the link page headers.
   */
  protected ResourceBundle getDBLinkMsgBundle(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return oracle.sysman.emo.util.NLSUtil.getBundle(DBLinksMsg.class.getName(),
        request);
  }

  /**
   * DBObjectMsg bundle for the request's locale, used for the viewer page headers.
   */
  protected ResourceBundle getDBObjectMsgBundle(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return oracle.sysman.emo.util.NLSUtil.getBundle(DBObjectMsg.class.getName(),
        request);
  }


  @Override
  protected String getPageHeader(PageInfo pageInfo)
  {
    // Picks the header by file name; the popup page uses the popup bean's header text, and unknown
    // pages get an empty string.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle dbLinkBundle = getDBLinkMsgBundle(pageInfo);
    ResourceBundle dbObjBundle = getDBObjectMsgBundle(pageInfo);
    ScnCredentialsBean scnCredsBean = (ScnCredentialsBean) getCacheObject(
        request, SCN_CREDS_POPUP_BEAN);
    String fileName = pageInfo.getFileName();
    String header = "";

    if (fileName.equals(GROUP_VIEWER_PAGE) || fileName.equals(GROUP_VIEWER_PAGE_NOSL) )
      header = dbLinkBundle.getString("SCN_SUMMARY_REPORT");
    else if (fileName.equals(SCN_VIEWER_PAGE))
      header = dbObjBundle.getString("NETWORKED_DB_VIEWER");
    else if (fileName.equals(DBLINK_PAGE))
      header = dbLinkBundle.getString("NETWORKED_DBS");
    else if (fileName.equals(OPTIONS_PAGE))
      header = dbLinkBundle.getString("NETWORK_VIEWER_OPTIONS");
    else if (fileName.equals(ADD_CREDS_PAGE))
      header = scnCredsBean.getHeaderText();
    else if (fileName.equals(PROCESSING_PAGE))
      header = dbObjBundle.getString("NETWORKED_DB_VIEWER");
    else if (fileName.equals(OVERIDE_PAGE))
      header = dbLinkBundle.getString("OVERRIDE");
    else if (fileName.equals(RESOLVE_DBLINK_PAGE))
      header = dbLinkBundle.getString("RESOLVE_DBLINK");
    else if (fileName.equals(SCN_COMPAT_BULK_REVIEW_PAGE))
      header = dbLinkBundle.getString("SET_SCN_COMPAT_BULK_OPERATION");
    else if (fileName.equals(SCN_COMPAT_BULK_STATUS_PAGE))
      header = dbLinkBundle.getString("INFORMATION");

    return header;
  }

  /*
   * To Populate SCNCompatparams for DropDown list in SCNCompatReviewPage
   */
  private void populateSCNCompatParams(HttpServletRequest request, int maxCompat)
  {

    // Values are strings "1" to maxCompat, so 3 gives "1", "2", "3" and 0 gives an empty list.
    GenDataObjectList list = new GenDataObjectList(false);

    // populate the dropDownList with 1 to maxCompat
    for (int i = 1; i <= maxCompat; i++ )
    {
      DictionaryData data = new DictionaryData();
      data.put("text", Integer.toString(i));
      data.put("value", Integer.toString(i));
      list.addItem(data);
    }
    request.setAttribute("scnCompatParams", list);
  }

  /**
   * Builds the four-row summary: current SCN, current compat, current headroom and the headroom
   * estimated for selectedCompat through a repository query.
   */
  private void populateSetSCNCompatSummary(HttpServletRequest request, DB db, int selectedCompat)
      throws SQLException, EMCredentialException
  {
    EMConnection reposConn = (EMConnection) getReposConnection(request);
    ScnMetric scnmetric = db.getScnMetricData();
    String currentScn = Long.toString(scnmetric.getCurrentSCN());
    String currentScnCompat = Integer.toString(scnmetric.getCurrentScnCompat());
    String currentHeadroom = Long.toString(scnmetric.getHeadroom());

    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData data = new DictionaryData();
    data.put("name", m_rb.getString("CURRENT_SCN"));
    data.put("value", currentScn);
    list.addItem(data);

    data = new DictionaryData();
    data.put("name", m_rb.getString("CURRENT_SCN_COMPAT"));
    data.put("value", currentScnCompat);
    list.addItem(data);

    data = new DictionaryData();
    data.put("name", m_rb.getString("CURRENT_SCN_HEALTH"));
    data.put("value", currentHeadroom);
    list.addItem(data);

    ScnViewerCommandHandler cmdHandler = ScnViewerCommandHandler.getInstance();
    long scnHeadroomByCompat = cmdHandler.getScnHeadroomByCompat(db, reposConn, selectedCompat);

    data = new DictionaryData();
    data.put("name", m_rb.getString("SCN_HEALTH_AFTER_SET_COMPAT"));
    data.put("value", String.valueOf(scnHeadroomByCompat));
    list.addItem(data);

    request.setAttribute("scnCompatSummary", list);
  }

  /**
   * get request parameters
   * @param request
   * @param param
   *          request parameter name
   * @return String
   */
  private String getReqParameter(HttpServletRequest request, String param)
  {
    // Shorthand for the three-argument form.
    return getReqParameter(request, param, true);
  }

  /**
   * Null and empty values are returned unchanged; others pass through
   * SQLCheckUtil.QualifiedSQLName, and if that throws, the raw value is returned.
   */
  private String getReqParameter(HttpServletRequest request, String param,
      boolean ignoreError)
  {
    String value = null;
    try
    {
      if (request == null || param == null)
        return value;

      value = request.getParameter(param);
      if (value == null || value.equals(""))
        return value;

      return SQLCheckUtil.QualifiedSQLName(value);

    }
    catch (Exception e)
    {
      return value;
    }
  }

  /**
   * Skips the call when any argument is null, so a null value never replaces an existing
   * attribute.
   */
  private void setReqAttribute(HttpServletRequest request, String param,
      Object value)
  {
    if (request != null && param != null && value != null)
      request.setAttribute(param, value);
  }

  /**
   * Removes the attribute when request and name are non-null.
   */
  private void removeReqAttribute(HttpServletRequest request, String param)
  {
    if (request != null && param != null)
      request.removeAttribute(param);
  }

  /**
   * Every key is read the same way from the session cache; the key only decides the cast, and keys
   * not listed are returned as a String.
   */
  private Object getCacheObject(HttpServletRequest request, String key)
  {

    HttpSession session = request.getSession();
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(
        session.getServletContext(),
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    EMCredsSegmentBean credsBean = null;
    ScnCredentialsBean scnCredsBean = null;
    DBLinkViewerBean dbLinkBean = null;
    String createdCredName = null;

    if (key.equals(SCN_CREDS_POPUP_BEAN))
    {
      scnCredsBean = (ScnCredentialsBean) cacheMgr.getCachedObject(session,
          key);
      return scnCredsBean;
    }
    else
    {
      if (key.equals("scnCredSegBean"))
      {
        credsBean = (EMCredsSegmentBean) cacheMgr.getCachedObject(session,
            key);
        return credsBean;
      }
      else
      {
        if (key.equals("DBLinkBean"))
        {
          dbLinkBean = (DBLinkViewerBean) cacheMgr.getCachedObject(session,
              key);
          return dbLinkBean;
        }

      }
    }
    createdCredName = (String) cacheMgr.getCachedObject(session, key);

    return createdCredName;
  }

  /**
   * Stores obj in the session cache with Long.MAX_VALUE as the last argument.
   */
  private void setCacheObject(HttpServletRequest request, String key,
      Object obj)
  {
    HttpSession session = request.getSession();
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(
        session.getServletContext(),
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    cacheMgr.setCachedObject(session, key, obj, Long.MAX_VALUE);

  }


  /**
   * Removes key from the session cache of the request's session.
   */
  private void removeCacheObject(HttpServletRequest request, String key)
  {

    HttpSession session = request.getSession();
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(
        session.getServletContext(),
        "oracle.sysman.emSDK.svc.cache.CacheManager");

    cacheMgr.removeCachedObject(session, key);

  }

  /*
   * Removes the cached credential beans from the session cache, the request
   * and the DBLink bean.
   */
  protected void removeScnCredsBeans(HttpServletRequest request)
  {
    // Removes the created name, segment bean and popup bean from both the session cache and the
    // request, then tells the cached viewer bean to drop its references to the popup beans.
    removeCacheObject(request, "createdCred");
    removeReqAttribute(request, "createdCred");
    removeCacheObject(request, "scnCredSegBean");
    removeReqAttribute(request, "scnCredSegBean");
    removeCacheObject(request, SCN_CREDS_POPUP_BEAN);
    removeReqAttribute(request, SCN_CREDS_POPUP_BEAN);

    DBLinkViewerBean obj = ((DBLinkViewerBean) getCacheObject(request,
        "DBLinkBean"));

    if (obj != null)
      obj.nullifyScnCredsBeans();
  }
}
