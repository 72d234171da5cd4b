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

/**
 * Controller for the SCN viewer and database link pages. Routes each page
 * event to the handler that deals with it.
 */
public class ScnViewerController extends DBController {

    public static final String DBLNKBEAN          = "DBLinkBean";

    public static final String RESOLVEDBLINKUI    = "resDBLinkUI";

    public static final String OVERRIDEDBUI       = "overrideDBUI";

    public static final String SCNCOMPATBULKUI    = "scnCompatBulkUI";

    public static final String CREATED_CRED_NAME = "createdCred";

    private static final Log4jLogger s_log =
        Log4jLogger.getInstance("ScnViewerController");

    private static String SCN_VIEWER_PAGE = "/database/dblinks/scnViewer";
    private static String DBLINK_PAGE = "/database/dblinks/dblinkViewer";
    private static String OPTIONS_PAGE = "/database/dblinks/dblinkOpt";
    private static String GROUP_VIEWER_PAGE = "/database/dblinks/groupViewer";
    /**
     * Same page as GROUP_VIEWER_PAGE but with no leading slash, for callers that need a relative
     * path.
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
    private static String DB_DISCOVERY_PAGE = "/console/admin/rep/emdConfig/targetAddSelectHost?type=oracle_database&ctxType=Databases";
    private static String REDIRECT_DB_DISCOVERY_EVENT = "redirectToDBDiscovery";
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
    private static String COMMON_DB_CRED_URL = "commonDBCredUrl";
    private static String COMMON_HOST_CRED_URL = "commonHostCredUrl";
    public static String SCN_CREDS_POPUP_BEAN = "scnCredsPopupBean";
    /**
     * 2700000 ms is 45 minutes.
     */
    static final int CACHE_EXPIRATION_TIME = 2700000;
    ResourceBundle m_rb;

    @Override
    protected String onEvent(String event, PageInfo pageInfo)
            throws ServletException, IOException {

        if (s_log.isDebugEnabled()) {
            s_log.debug("ScnViewerController :: onEvent => " + event);
        }

        // A null or blank event goes to checkRefreshPage before any equals call, so every later
        // comparison can call event.equals without a null check.
        if (event == null || event.trim().equals("")) {
            return checkRefreshPage(pageInfo);
        }

        // This branch can't be reached, because the blank check above already caught the empty
        // string.
        if (event.equals("")) {
            return checkRefreshPage(pageInfo);
        } else if (event.equals(SCN_VIEWER_EVENT)) {
            return onScnViewEvent(pageInfo);
        } else if (event.equals(DBLINK_VIEWER_EVENT)) {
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
			// The override form is read into state before saving, so onSaveOverrides sees the
			// values just submitted rather than those from the previous request.
			onSubmitOverrideForm(pageInfo);
			return onSaveOverrides(pageInfo);
		}
		else if(TEST_OVERIDES.equals(event))
		{
			// The form is captured first for the same reason, so the connection test runs against
			// the values just entered.
			onSubmitOverrideForm(pageInfo);
            return onTestOverrides(pageInfo);
		}
        else if(APPLY_COMMON_OVERRIDE.equals(event))
        {
			// Current override details are saved (with an empty table and false) before the common
			// credentials are applied, so edits already on the page aren't lost when the page is
			// redrawn.
			saveOverrideDetails(pageInfo,new Hashtable<String,String>(),false);
			onApplyCommonOverrideCredentials(pageInfo);
			return OVERIDE_PAGE;
		}  
        else if(APPLY_SELCTED_COMMON_OVERRIDE.equals(event))
		{
			// The same save happens before applying common credentials to only the selected rows.
			saveOverrideDetails(pageInfo,new Hashtable<String,String>(),false);
			onApplySelectedCommonOverrideCredentials(pageInfo);
			return OVERIDE_PAGE;
		}
        else if (REDIRECT_DB_DISCOVERY_EVENT.equals(event)) {
			// The discovery URL is built from the request's context path plus a fixed path that
			// already carries its query string; props is empty, so no further parameters are
			// added.
			HashMap props = new HashMap();
			String baseURL = URLUtil.getURL((pageInfo.getServletRequest().getContextPath()+DB_DISCOVERY_PAGE), props);
			setPageForward(pageInfo, new PageForward(baseURL,true));
			// Returning null here means no page name; navigation is handled entirely by the
			// PageForward set above.
			return null;
		}
		else if(SAVE_NEW_TARGET.equals(event))
		{
		    // The resolve form is captured before the new target is saved, and the user stays on
		    // the resolve page afterward.
		    onSubmitResolveForm(pageInfo);
			onSaveNewTarget(pageInfo);
			return RESOLVE_DBLINK_PAGE;
		}
		else if(TEST_CONN_EVENT.equals(event))
		{
			// The form is captured before the connection test so the test uses the just-entered
			// values; the resolve page is shown again with the result.
			onSubmitResolveForm(pageInfo);
            onTestConnection(pageInfo);
			return RESOLVE_DBLINK_PAGE;
		}
		else if("showSimpleFilterDBListOptions".equals(event) || "showAdvFilterDBListOptions".equals(event))
    	{
			// The search criteria are stored first so the results page is built with the chosen
			// simple or advanced filter.
			setSearchDBCriteria(pageInfo);
			return getResultsPage(pageInfo);
    	}
		else if("showSimpleFilterUnkDBLinkOptions".equals(event) || "showAdvFilterUnkDBLinkOptions".equals
		(event))
            {
            // The unknown-link search criteria are stored before the page is shown again.
            setSearchUnkDBLinkCriteria(pageInfo);
			return DBLINK_PAGE;
		}
		else if("showLinksForSelDB".equals(event))
		{
           return onShowLinksForSelectedDB(pageInfo);
		}
		else if(APPLY_COMMON_RESOLVE.equals(event))
		{
			// Resolve details are saved before applying common credentials, mirroring the override
			// flow, so per-link input survives.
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
            return onAddHostCredsEvent(pageInfo);
        }
        else if(ADD_DB_NAMED_CRED.equals(event)) {
            // The DB named-credential event shares the handler used for common DB credentials.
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
            // The returned bean is discarded; only the call itself happens here.
            dblnkViewbean.getScnCredBean();
            // With an SCN-compat DB already chosen the summary is shown; with none, the user is
            // sent to the add-credentials page first.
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
        // Any event that matches no branch falls through to an empty page name, so a misspelled or
        // newly added event constant silently yields "" rather than an error; each new event needs
        // its own branch above.
        return "";
    }
    
    /**
     * Every add-credentials handler here just returns the add-credentials page; subclasses may
     * override them to do more.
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
    
}
