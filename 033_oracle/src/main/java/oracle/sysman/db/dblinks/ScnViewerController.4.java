package oracle.sysman.db.dblinks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.rsc.dblinks.DBLinksMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emo.dblinks.DB;
import oracle.sysman.emo.dblinks.DBLink;
import oracle.sysman.emo.dblinks.DBLinkUtil;
import oracle.sysman.emo.dblinks.DBLinkViewerBean;
import oracle.sysman.emo.dblinks.DBLinksList;
import oracle.sysman.emo.dblinks.DBList;
import oracle.sysman.emo.dblinks.OverrideDBList;
import oracle.sysman.emo.dblinks.ResolveDBLinksList;
import oracle.sysman.emo.dblinks.ScnCompatBulkList;
import oracle.sysman.emo.dblinks.ScnViewerCommandHandler;
import oracle.sysman.emo.dblinks.UnknownDBLinksList;

public class ScnViewerController extends DBController {

	private static final Log4jLogger s_log = Log4jLogger.getInstance("ScnViewerController");

	private static String SCN_VIEWER_PAGE = "/database/dblinks/scnViewer";
	private static String DBLINK_PAGE = "/database/dblinks/dblinkViewer";
	private static String OPTIONS_PAGE = "/database/dblinks/dblinkOpt";
	private static String GROUP_VIEWER_PAGE = "/database/dblinks/groupViewer";
	private static String OVERIDE_PAGE = "/database/dblinks/override";
	private static String ADD_CREDS_PAGE = "/database/dblinks/addCreds";
	private static String SCN_COMPAT_SUBMIT_STATUS_PAGE = "/database/dblinks/scnCompatStatus";
	private static String SCN_COMPAT_BULK_REVIEW_PAGE = "/database/dblinks/scnCompatBulkReview";
	private static String RESOLVE_DBLINK_PAGE = "/database/dblinks/resolveDBLink";
	private static String ADD_HOST_NAMED_CRED = "addHostCreds";
	private static String ADD_COMMON_HOST_NAMED_CRED = "addCommonHostCreds";
	private static String ADD_COMMON_DB_NAMED_CRED = "addCommonDBCreds";
	private static String COMMON_DB_CRED_URL = "commonDBCredUrl";
	private static String COMMON_HOST_CRED_URL = "commonHostCredUrl";

	public static String SCN_CREDS_POPUP_BEAN = "scnCredsPopupBean";

	ResourceBundle              m_rb;

	/**
	 * Gets the selected database and takes the user to its SCN map page.
	 */
	public String onBuildTopology(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);
		Hashtable<String, String> errors = new Hashtable<String, String>();
		DBList dbl = bean.getDbUIList();

		// Get selected list of database that were clicked on
		ServletRequestDataSet dset = new ServletRequestDataSet(request, "dbListTable");
		int[] selectedIndices = getSelectedIndices(dset, dbl);
		// No selection and more than one selection are both rejected before the map is read, and
		// each returns to the results page with its own message.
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
			// An empty page name is returned when the bean has no list or map loaded, so no error
			// message is shown in that case.
			return "";
		}
		else {
			ArrayList dbLinkTargetList = new ArrayList();

			// The loop body always returns on its first pass, so only selectedIndices[0] is used;
			// the earlier checks guarantee exactly one selection reaches here.
			for (int i = 0; i < selectedIndices.length; i++) {
				// Column 0 of the database list holds the database name and column 2 its type;
				// together they form the key into the bean's database map.
				String selDB = (String) dbl.getDataAt(selectedIndices[i], 0);
				String selDBType = (String) dbl.getDataAt(selectedIndices[i], 2);
				String key = ScnViewerCommandHandler.getDBMapKey(selDB, selDBType);
				DB db = (DB) dbMap.get(key);

				// Only a database that is known in the map and is an EM target can be opened in
				// the SCN view; any other selection reports INVALID_TARGET with the database name.
				if ((db != null) && db.getIsEMTarget()) {
					String page = DBLinkUtil.getTargetURL(pageInfo, "database/dblinks", selDB, selDBType, "", "scnView", false);
					// The group target is carried on the URL so that the SCN view page can call
					// setGroupTarget and checkOverrideMap for the same group.
					page += "&groupTarget=" + bean.getTargetName();

					// The cancel URL is kept in the session, not in the forward URL, so it
					// survives the redirect and returns the user to the group viewer for this
					// composite target.
					String cancelURL = request.getContextPath() + "/console" + GROUP_VIEWER_PAGE + "?event=groupView&type=composite" + "&target=" + bean.getTargetName();

					PageForward dbPage = new PageForward(page, true);
					setPageForward(pageInfo, dbPage);

					request.getSession().setAttribute("cancelURL", cancelURL);

					HashMap overMap = bean.getOverRideMap();

					// Overrides are parked in the session only while saving is disabled; the key
					// joins target name and EM user, so each user keeps a separate unsaved
					// override map per group.
					if ((overMap != null) && (bean.getIsSaveEnabled() == false)) {
						request.getSession().setAttribute("dbSCNOverrideMap:" + bean.getTargetName() + ":" + bean.getEMUser(), overMap);
					}

					// Returning null tells the framework that a page forward has already been set
					// and no page name should be rendered.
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
	 * Show or hide a summary section; the "source" parameter picks which section and the event
	 * name decides visibility, where only "show" makes it visible.
	 */
	protected String handleShowHide(PageInfo pageInfo, String event) throws ServletException, IOException {
		Hashtable<String, String> errors = onSubmitForm(pageInfo);

		// Form errors, a missing bean or an unknown source all fall back to the default page
		// instead of the results page.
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
		super.setRequestAttributes(pageInfo);

		String pageName = pageInfo.getFileName();
		HttpServletRequest request = pageInfo.getServletRequest();

		// The resource bundle is loaded here on each request; event handlers that read m_rb depend
		// on this having run first for the current locale.
		m_rb = oracle.sysman.emo.util.NLSUtil.getBundle(DBLinksMsg.class.getName(), request);

		DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);

		request.setAttribute("DBLinkBean", bean);
		// The bean is put both on the request and in the cache object so later requests can find
		// the same bean.
		setCacheObject(request, "DBLinkBean", bean);

		setRefreshAttributes(pageInfo, pageName);

		String groupTarget = request.getParameter("groupTarget");
		request.setAttribute("groupTarget", groupTarget);

		if (GROUP_VIEWER_PAGE.equals(pageName)) {
			Help.setHelpTopic(request, "rac_cs_scn_summary_report_page");

			// With no groupTarget parameter the bean's group is cleared, and the page then falls
			// back to the bean's own target name as the group.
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

		if (RESOLVE_DBLINK_PAGE.equals(pageName)) {
			Help.setHelpTopic(request, "rac_cs_scn_resolve_db_link_page");

			ResolveDBLinksList resUIdbl = bean.getResolveDBLinksUIList();
			setReqAttribute(request, "resolveDBLinksList", resUIdbl);
			// Reading the selected credentials from resUIdbl assumes the bean always returns a
			// resolve list for this page; a null list would throw here.
			setReqAttribute(request, "selectedCommonDBCred", resUIdbl.getSelectedCommonDBCred());
			setReqAttribute(request, "selectedCommonHostCred", resUIdbl.getSelectedCommonHostCred());
			setCredListAttribute(pageInfo, resUIdbl.getCommonDBCredList(), ADD_COMMON_DB_NAMED_CRED, "commonDBCreds", COMMON_DB_CRED_URL, "resolve");
			setCredListAttribute(pageInfo, resUIdbl.getCommonHostCredList(), ADD_COMMON_HOST_NAMED_CRED, "commonHostCreds", COMMON_HOST_CRED_URL, "resolve");

			String commonTNSAdminLoc = request.getParameter("commonTNSLoc");

			if ((commonTNSAdminLoc != null) && !commonTNSAdminLoc.equals("")) {
				request.setAttribute("commonTNSLoc", commonTNSAdminLoc);
			}
		}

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

		if (SCN_COMPAT_BULK_REVIEW_PAGE.equals(pageName)) {
			Help.setHelpTopic(request, "rac_cs_scn_networked_db_viewer_page");

			// This call is made only for its effect of loading the database list, so that getDbMap
			// below returns current data.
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

			// A single SCN compatibility value that is common to all databases in the map is
			// computed for the bulk operation and offered as the default choice.
			int final_scncompat_bulk = DBLinkUtil.getCommonSCNCompatValueforBulkOperation(dbMap);
			populateSCNCompatParams(request, final_scncompat_bulk);

			String selectedScnCompat = getReqParameter(request, "scnCompatParam");

			// The user's choice from the request takes precedence; the computed common value is
			// used only when no scnCompatParam was sent.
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
		// The simple or advanced filter choice is stored in the session under the target name plus
		// a fixed suffix, so each target remembers its own choice across requests.
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = request.getParameter("event");
		String target = request.getParameter("target");

		String currDBFilter = (String) request.getSession().getAttribute(target + "currentDBListFilter");

		// The stored session choice is applied first; an explicit toggle event in this request
		// then overrides it and becomes the new stored choice.
		if ((currDBFilter != null) && currDBFilter.equals("showAdvFilterDBListOptions")) {
			request.setAttribute("showSimpleFilterDBListOptions", "false");
			request.setAttribute("showAdvFilterDBListOptions", "true");
		}
		else {
			request.setAttribute("showSimpleFilterDBListOptions", "true");
			request.setAttribute("showAdvFilterDBListOptions", "false");
		}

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

		// The unknown-links filter is tracked separately from the database list filter, with its
		// own session key and event names, so the two toggles do not affect each other.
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
		String pageName = pageInfo.getFileName();

		// Only pages under database/dblinks are refreshed; any other page name gives an empty
		// result and a debug log entry.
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
		DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String viewBy = request.getParameter("viewBy");

		// Without a viewBy parameter the view mode stays as it was.
		if (viewBy == null) {
			return getResultsPage(pageInfo);
		}

		bean.setViewBy(viewBy);

		// Switching to view "2" clears any link search criteria and rebuilds the link list, so an
		// old filter does not carry over into that view.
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
		HttpServletRequest request = pageInfo.getServletRequest();

		String target = request.getParameter("target");

		// A missing target or type parameter is passed on as an empty string rather than null when
		// the URL is built.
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

	public String onQueryAuditDataEvent(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);
		String showActive = request.getParameter("showActiveLinks");

		// The checkbox sends "on" when checked; "off" or no parameter turns active-link display
		// off. Any other value leaves the setting as it was.
		if ((showActive != null) && showActive.equalsIgnoreCase("on")) {
			bean.setShowActiveLinks(true);

			String queryNumDays = request.getParameter("queryNumDays");

			// An empty or missing day count keeps the bean's current value, and a non-numeric one
			// is only logged, so bad input never changes the number of days.
			if ((queryNumDays == null) || queryNumDays.equals("")) {}
			else {
				try {
					// Whitespace is trimmed before parsing, so " 7 " is read as 7.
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
		HttpServletRequest request = pageInfo.getServletRequest();
		DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);

		if (bean != null) {
			Hashtable info = bean.clearExistingData(type);

			// Info is placed on the request only when the clear returned at least one entry, so
			// the options page shows no empty info block.
			if ((info != null) && (info.size() > 0)) {
				request.setAttribute("info", info);
			}
		}

		return OPTIONS_PAGE;
	}

}
