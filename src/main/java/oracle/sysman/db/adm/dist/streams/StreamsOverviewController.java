/*
 * Serves the replication overview, components, path details and associations pages for one
 * database target. onEvent turns each request event into either a page name to render or a
 * PageForward redirect, in which case it returns null. Between requests, state lives in the
 * controller cache under MAIN_OVERVIEW_BEAN, componentsListBean, STREAMS_ASSOC_BEAN, currentSearch
 * and compName, and in the HTTP session under StreamsRefreshBean, StreamsRefreshInProgress,
 * paRanOnceFlagHash and keys prefixed with the target name. When the refresh thread is enabled, a
 * refresh first starts a StrRefreshBean stored in the session, and each later request calls
 * onDoLoad to test whether it has finished and repopulate the beans. setRequestAttributes then
 * copies what the chosen page needs into request attributes.
 */
package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.PerfAdvisorMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.MetricUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.common.CommonUtil;
import oracle.sysman.emo.dist.streams.StrAssocList;
import oracle.sysman.emo.dist.streams.StrAssocObj;
import oracle.sysman.emo.dist.streams.StrRefreshBean;
import oracle.sysman.emo.dist.streams.StreamsAssociationsUtil;
import oracle.sysman.emo.dist.streams.StreamsDashboardChartDS;
import oracle.sysman.emo.dist.streams.StreamsOverviewBean;
import oracle.sysman.emo.dist.streams.StreamsStatusInfo;
import oracle.sysman.emo.dist.streams.perfadv.ComponentsList;
import oracle.sysman.emo.dist.streams.perfadv.PerfAdvisorSQLUtil;

/**
 * Overrides the StreamsController hooks for help topics, events, request attributes, UIX data
 * sources and goto handling, and keeps its per-user state in the cache and session instead of
 * instance fields.
 */
public class StreamsOverviewController extends StreamsController {
	public static final String OVERVIEW_MAIN_PAGE = "/database/dist/streams/streamsOverview";
	protected static final String STREAMS_TOPOLOGY_MAIN_PAGE = "/database/dist/streams/streamsTopology";
	protected static final String STREAMS_TOPOLOGY_EVENT = "showTopology";
	public static final String CHANGE_GRAPHTYPE_EVENT = "changeGraphType";
	public static final String CHANGE_STATTYPE_EVENT = "changeStatType";
	/**
	 * Most debug calls are wrapped in isDebugEnabled so that the message strings are built only
	 * when debug logging is on.
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams");
	/**
	 * The same string is the cache key for the overview bean and the request attribute name the
	 * pages read, so renaming one side breaks the other.
	 */
	private static final String MAIN_OVERVIEW_BEAN = "MAIN_OVERVIEW_BEAN";

	private static final String TOPO_LEGEND_PAGE = "/database/dist/streams/topoLegend";
	private static final String COMPONENTS_DEST_PAGE = "/database/dist/streams/streamsComponents";
	private static final String PATH_DETAILS_PAGE = "/database/dist/streams/perfadv/pathDetails";
	protected static final String STREAMS_COMPONENTS_EVENT = "showComponents";
	/**
	 * Cache key and request attribute for the ComponentsList; removing the cache entry discards
	 * the list held between requests.
	 */
	private static final String COMPONENTS_LIST_BEAN = "componentsListBean";
	private static final String REFRESH_COMPONENTS = "refreshComponents";
	private static final String SEARCH = "search";

	private static final String PATH_DETAILS_BEAN = "pathDetailsBean";

	private static final boolean enquoteCapital = false;

	/**
	 * Read once at class load from a system property; it is compared case-sensitively with "no",
	 * so any other value, including "NO" or an empty string, turns on refresh thread mode.
	 */
	public static String ENABLE_REFRESH_THREAD = System.getProperty("enableStreamsRefreshThread", "yes");

	private static final String RAC_STRPOOL_PAGE = "/database/dist/streams/racStrPool";

	// Association Related
	private static final String STR_ASSOC_PAGE = "/database/dist/streams/strAssocList";
	/**
	 * Warning page shown when a delete of associations is requested with at least one row
	 * selected.
	 */
	protected static final String DEL_ASSOC_WARNING_PAGE = "/database/dist/streams/warningDelAssocPage";

	// Hashtable to store connection/paRanFlag record
	private Hashtable paRanFlagHash = null;

	/**
	 * Session record keyed by target, type and logged-in user; paRan true makes
	 * setRequestAttributes publish paRanOnceInSession as "true". As a non-static inner class,
	 * every instance also holds a reference to the controller that created it.
	 */
	public class StrPARanInfo {
		public String target;
		public String type;
		public String user;
		boolean paRan;
	}

	public StreamsOverviewController() {
	}

	/**
	 * These pages supply no navigator path links.
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo) {
		return null;
	}

	/**
	 * Three page names get fixed help topics; any other page falls back to the parent controller.
	 */
	public String getHelpTopic(PageInfo pageInfo) {
		String pageName = pageInfo.getFileName();
		String topic = null;

		if (pageName.equals("/database/dist/streams/streamsOverview"))
			topic = "strms_cs_streams_main";
		else if (pageName.equals("/database/dist/streams/streamsComponents"))
			topic = "strms_cs_streams_page";
		else if (pageName.equals("/database/dist/streams/streamsTopology"))
			topic = "strms_cs_streams_topology";
		else
			topic = super.getHelpTopic(pageInfo);

		return topic;
	}

	/**
	 * Dispatches on the event parameter and returns the page to render, or null when a handler has
	 * set a PageForward or a branch leaves the page unset. Only the final else calls
	 * super.onEvent, so an event that matches a branch here never reaches the parent handler.
	 */
	protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException {
		if (s_log.isDebugEnabled())
			s_log.debug("StreamsOverviewController : onEvent -> IN. Event ## " + event);

		String page = null;
		HttpServletRequest request = pageInfo.getServletRequest();

		// An empty or blank event is the first load of the page; the two modes differ in whether
		// statistics are gathered now or by a background refresh.
		if (event == null || event.trim().equals("")) {
			// Without the refresh thread the overview bean is built or reused synchronously, and
			// the components list is dropped so that it is rebuilt on the next components visit.
			if (ENABLE_REFRESH_THREAD.equals("no")) {
				StreamsOverviewBean bean = getStreamsOverviewBean(pageInfo);
				if (bean.getIsStreamsSetup()) {
					setupRefreshChoices(pageInfo, "false");
					page = OVERVIEW_MAIN_PAGE;
				} else {
					page = "/database/dist/streams/setupOverView";
				}
				removeCachedObject(pageInfo, COMPONENTS_LIST_BEAN);
			} else {
				// Removing the cached bean first makes getStreamsOverviewBean create a fresh one,
				// so the refresh below starts from clean counts instead of those of a previous
				// visit.
				removeCachedObject(pageInfo, MAIN_OVERVIEW_BEAN);
				setupRefreshChoices(pageInfo, "false");
				onRefreshOverview(pageInfo);
				// Returns null even though onRefreshOverview returns a page name, so rendering
				// depends on the forward or page state the refresh path sets.
				return null;
			}
		} else if (event.equals("displayHomePage")) {
			// Target of the return and error URLs that populateViaProgressPage builds, so after
			// the progress page finishes the user comes back here and sees either the overview or
			// the setup page.
			StreamsOverviewBean bean = getStreamsOverviewBean(pageInfo);
			if (bean.getIsStreamsSetup())
				page = OVERVIEW_MAIN_PAGE;
			else
				page = "/database/dist/streams/setupOverView";
			return page;
		} else if (event.equals("refreshStatistics"))
			if (ENABLE_REFRESH_THREAD.equals("no"))
				return onRefreshStatistics(pageInfo);
			else
				return onRefreshStatisticsThread(pageInfo);
		else if (event.equals("racStrPool"))
			page = RAC_STRPOOL_PAGE;

		else if (event.equals(STREAMS_COMPONENTS_EVENT)) {
			// Passing "true" to setupRefreshChoices puts refreshStream=true in the auto-refresh
			// URL, which makes later timed reloads return to the components page. In thread mode
			// the return value comes from onRefreshComponentsThread instead of the page chosen
			// above.
			StreamsOverviewBean bean = getStreamsOverviewBean(pageInfo);
			if (bean.getIsStreamsSetup()) {
				page = COMPONENTS_DEST_PAGE;
			} else {
				page = "/database/dist/streams/setupOverView";
			}
			setupRefreshChoices(pageInfo, "true");
			removeCachedObject(pageInfo, COMPONENTS_LIST_BEAN);
			if (!ENABLE_REFRESH_THREAD.equals("no")) {
				return onRefreshComponentsThread(pageInfo);
			}
		}

		else if (event.equals(REFRESH_COMPONENTS)) {
			// Drops the cached components list when the form names the components page, so the
			// next getComponentsList call builds a new one.
			onRefreshComponents(pageInfo);
			page = COMPONENTS_DEST_PAGE;
		}

		else if (event.equals(SEARCH))
			return onSearch(pageInfo);

		else if (event.equals("showPathDetail"))
			return COMPONENTS_DEST_PAGE;

		else if (event.equalsIgnoreCase("next") || event.equalsIgnoreCase("previous")
				|| event.equalsIgnoreCase("expand") || event.equalsIgnoreCase("expandAll")
				|| event.equalsIgnoreCase("focus") || event.equalsIgnoreCase("collapseAll")) {
			// Hierarchy grid navigation is handled only when the form names the components page;
			// for any other page name this branch leaves page null and onEvent returns null.
			String pageName = getReqParameter(request, "pageName");
			if (pageName != null && pageName.trim().equalsIgnoreCase(COMPONENTS_DEST_PAGE)) {
				ComponentsList compsList = getComponentsList(pageInfo);
				setHGridProxy(pageInfo, event, compsList);
				return COMPONENTS_DEST_PAGE;
			}
		}

		else if (event.equals("action")) {
			// onSubmitForm runs first so the form state is stored before onActionEvent reads the
			// selected row and operation.
			onSubmitForm(pageInfo);
			String action = onActionEvent(pageInfo);
			// The noAction result is turned into a cached flag that setRequestAttributes reads
			// once to show the NO_COMP_ACTION message, then clears; any other result clears the
			// flag and the list so the target page sees fresh data.
			if (action != null && action.equals("/database/dist/streams/noAction")) {
				setCachedObject(pageInfo, "/database/dist/streams/noAction", new Integer(1));
				return COMPONENTS_DEST_PAGE;
			}
			removeCachedObject(pageInfo, "/database/dist/streams/noAction");
			removeCachedObject(pageInfo, COMPONENTS_LIST_BEAN);
			page = action;
		}

		else if (event.equals("showDashboard") || event.equals("changeDataDur")) {
			// changeDataDur comes back here with a duration parameter that onStreamsDashboardPage
			// applies to the chart data source.
			setupRefreshChoices(pageInfo, "false");
			page = onStreamsDashboardPage(pageInfo);
		}

		else if (event.equals(CHANGE_GRAPHTYPE_EVENT)) {
			setupRefreshChoices(pageInfo, "false");
			page = onChangePerfGraphType(pageInfo);
		}

		else if (event.equals(CHANGE_STATTYPE_EVENT)) {
			setupRefreshChoices(pageInfo, "false");
			page = onChangePerfStatType(pageInfo);
		}

		else if (event.equals("addHandler")) {
			// The handler only sets a forward to the apply pages; the list is dropped because the
			// component set may change there.
			page = onAddApplyErrorHandler(pageInfo);
			removeCachedObject(pageInfo, COMPONENTS_LIST_BEAN);
			return page;
		}

		else if (event.equals("setupPropagation")) {
			page = onSetupPropagation(pageInfo);
			removeCachedObject(pageInfo, COMPONENTS_LIST_BEAN);
			return page;
		}

		else if (event.equals("onComponentLevel")) {
			// The chosen level is stored in the session under the target name followed by
			// "displayLevel", so it holds only for that target.
			onSubmitForm(pageInfo);
			removeCachedObject(pageInfo, COMPONENTS_LIST_BEAN);
			setupRefreshChoices(pageInfo, "true");
			String target = getReqParameter(request, "target");
			request.getSession().setAttribute(target + "displayLevel", "componentLevel");

			// No Refresh Thread Case
			if (ENABLE_REFRESH_THREAD.equals("no"))
				return COMPONENTS_DEST_PAGE;

			// For Refresh Thread Case
			return onRefreshComponentsThread(pageInfo);
		}

		else if (event.equals("onPathLevel")) {
			// Same as the component-level switch except that thread mode refreshes through
			// onRefreshComponentHgrid, which starts a thread only at path level.
			onSubmitForm(pageInfo);
			removeCachedObject(pageInfo, COMPONENTS_LIST_BEAN);
			setupRefreshChoices(pageInfo, "true");
			String target = getReqParameter(request, "target");
			request.getSession().setAttribute(target + "displayLevel", "pathLevel");

			// No Refresh Thread Case
			if (ENABLE_REFRESH_THREAD.equals("no"))
				return COMPONENTS_DEST_PAGE;

			// For Refresh Thread Case
			return onRefreshComponentHgrid(pageInfo);
		}

		else if (event.equals("showPathDetails"))
			return PATH_DETAILS_PAGE;

		// STREAMS ASSOCIATIONS RELATED EVENTS
		else if (event.equals("buildAssocs")) {
			// Associations need a configured setup; the cached association bean is discarded so
			// getStreamsAssocBean reloads it from the repository.
			StreamsOverviewBean bean = getStreamsOverviewBean(pageInfo);
			if (!bean.getIsStreamsSetup())
				return "/database/dist/streams/setupOverView";
			// Discard the Streams Association Bean from cache
			removeCachedObject(pageInfo, "STREAMS_ASSOC_BEAN");
			return onBuildStreamsAssocs(pageInfo);
		}

		else if (event.equals("createStreamsAssocs")) {
			return onCreateStreamsAssocs(pageInfo);
		}

		else if (event.equals("deleteStreamsAssocs")) {
			return onDeleteStreamsAssocs(pageInfo);
		}

		else if (event.equals("confirmDeleteStreamsAssocs")) {
			// With no rows selected the list page is shown again with an information message;
			// otherwise the warning page is shown, and setRequestAttributes builds its
			// confirmation text because the event parameter is still confirmDeleteStreamsAssocs.
			ServletRequestDataSet dset = new ServletRequestDataSet(request, "strAssocList");
			int selectedIndices[] = MultipleSelectionBean.getSelectedIndices(dset);
			if (selectedIndices == null || selectedIndices.length == 0) {
				ResourceBundle res = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
				Hashtable info = new Hashtable();
				String msg = res.getString("NO_PATH_SELECTED");
				ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
				info.put("titleText", dbrb.getString("INFORMATION"));
				info.put("mainText", msg);
				setReqAttribute(request, "info", info);
				return STR_ASSOC_PAGE;
			}
			return DEL_ASSOC_WARNING_PAGE;
		}

		else
			page = super.onEvent(event, pageInfo);

		if (s_log.isDebugEnabled())
			s_log.debug("StreamsOverviewController : onEvent -> OUT, new page : " + page);
		return page;
	}

	/**
	 * Redirects to the apply controller's generalHandlers event for the same target and type and
	 * returns null, so no page is rendered here.
	 */
	private String onAddApplyErrorHandler(PageInfo pageInfo) {
		Hashtable info = new Hashtable();
		HttpServletRequest request = pageInfo.getServletRequest();
		String target = request.getParameter("target");
		String type = request.getParameter("type");
		HashMap parameter = new HashMap();
		parameter.put("target", target);
		parameter.put("type", type);
		parameter.put("event", "generalHandlers");

		String dest = request.getContextPath() + "/console/database/dist/streams/apply";
		String url = URLUtil.getURL(dest, parameter);

		setPageForward(pageInfo, new PageForward(url, true));
		return null;
	}

	/**
	 * Runs a search into a new ComponentsList and caches the result along with the search type and
	 * name. The list, the search keys and the selected index are cached even after an exception,
	 * so the page renders whatever was loaded plus the error block.
	 */
	private String onSearch(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String displayLevel = request.getParameter("displayLevel");
		String compType = request.getParameter("compType");
		String compName = request.getParameter("compName");
		ComponentsList compsList = new ComponentsList(getEMConnection(pageInfo));
		compsList.setListMode("DB");

		if (displayLevel != null)
			compsList.setDisplayLevel(displayLevel);

		ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), pageInfo.getServletRequest());
		compsList.setRB(rb);
		compsList.setTarget(request.getParameter("target"));
		compsList.setType(request.getParameter("type"));

		try {
			compsList.setReposConnection(getReposConnection(request));
			// compType chooses which argument of populatePathList gets the search text: with
			// compType "destDB" and compName "X" the call is populatePathList(null, "X", null); an
			// unknown or null compType lists all paths.
			if (displayLevel != null && displayLevel.trim().equalsIgnoreCase("pathLevel")) {
				if (compType != null && compType.trim().equalsIgnoreCase("srcDB")) {
					compsList.populatePathList(compName, null, null);
				} else if (compType != null && compType.trim().equalsIgnoreCase("destDB")) {
					compsList.populatePathList(null, compName, null);
				} else if (compType != null && compType.trim().equalsIgnoreCase("pathID")) {
					compsList.populatePathList(null, null, compName);
				} else {
					compsList.populatePathList(null, null, null);
				}
				// Path level starts with row 1 selected and component level with row 0; the value
				// goes both to the cache and to the session key made from the target name plus
				// "compsSelectedIndex".
				setCachedObject(pageInfo, "compsSelectedIndex", new Integer(1));
				String targets = getReqParameter(request, "target");
				request.getSession().setAttribute(targets + "compsSelectedIndex", new Integer(1));
			} else {
				Hashtable compsHash = getReplicationComponents(pageInfo, compType, compName, compsList);
				// The components come back grouped by replication type and are flattened into one
				// vector; Hashtable key order is unspecified, so the order of the groups in the
				// list is not fixed.
				if (compsHash.size() > 0) {
					Enumeration e = compsHash.keys();
					Vector replicationComps = new Vector();
					while (e.hasMoreElements()) {
						String replnType = (String) e.nextElement();
						Vector comps = (Vector) compsHash.get(replnType);
						replicationComps.addAll(comps);
					}
					compsList.populateComponentsList(replicationComps);
				}
				setCachedObject(pageInfo, "compsSelectedIndex", new Integer(0));
				String targets = getReqParameter(request, "target");
				request.getSession().setAttribute(targets + "compsSelectedIndex", new Integer(0));
			}

		} catch (Exception e) {
			if (s_log.isDebugEnabled())
				s_log.debug("Exception:" + e);
			ResourceBundle rdb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			Hashtable errors = new Hashtable();
			errors.put("titleText", rdb.getString("SQL_ERROR"));
			if (e.getMessage() != null)
				errors.put("mainText", cleanORAErrors(e.getMessage(), request));
			setReqAttribute(request, "errors", errors);
		}

		setCachedObject(pageInfo, "currentSearch", compType);
		setCachedObject(pageInfo, "compName", compName);
		setCachedObject(pageInfo, COMPONENTS_LIST_BEAN, compsList);
		return COMPONENTS_DEST_PAGE;
	}

	/**
	 * Redirects to the propagate controller's setupPropagation event for the same target and type
	 * and returns null.
	 */
	private String onSetupPropagation(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable info = new Hashtable();
		String target = request.getParameter("target");
		String type = request.getParameter("type");
		HashMap parameter = new HashMap();
		parameter.put("target", target);
		parameter.put("type", type);
		parameter.put("event", "setupPropagation");
		String dest = request.getContextPath() + "/console/database/dist/streams/propagate";
		String url = URLUtil.getURL(dest, parameter);
		setPageForward(pageInfo, new PageForward(url, true));
		return null;
	}

	/**
	 * Returns the overview bean for every page; the page name read here has no effect on the
	 * result.
	 */
	protected Object getBean(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		return getStreamsOverviewBean(pageInfo);
	}

	/**
	 * Page used when no other page is chosen.
	 */
	protected String getDefaultPage() {
		return OVERVIEW_MAIN_PAGE;
	}

	/**
	 * Applies the graphType parameter to the dashboard chart data source, which is also placed on
	 * the request; failures here are only logged at debug level.
	 */
	private String onChangePerfGraphType(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		StreamsDashboardChartDS streamsDashboardObj;
		String type = request.getParameter("graphType");

		try {
			streamsDashboardObj = getDashboardChartDS(pageInfo);

			setReqAttribute(request, "streamsDashboardObj", streamsDashboardObj);

			streamsDashboardObj.setGraphType(type);

		} catch (Exception ex) {
			Hashtable errors = new Hashtable();
			ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), pageInfo.getServletRequest());

			if (s_log.isDebugEnabled())
				s_log.debug("Exception:" + ex);
		}

		return OVERVIEW_MAIN_PAGE;
	}

	/**
	 * Same as the graph type change but for statType, and failures are also shown to the user
	 * through setErrorMessage.
	 */
	private String onChangePerfStatType(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		StreamsDashboardChartDS streamsDashboardObj;
		String type = request.getParameter("statType");

		try {
			streamsDashboardObj = getDashboardChartDS(pageInfo);

			setReqAttribute(request, "streamsDashboardObj", streamsDashboardObj);

			streamsDashboardObj.setStatType(type);
		} catch (Exception ex) {
			Hashtable errors = new Hashtable();
			ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), pageInfo.getServletRequest());
			setErrorMessage(pageInfo.getServletRequest(), cleanORAErrors(ex.getMessage(), request), "error",
					rb.getString("ERROR"), errors);
			if (s_log.isDebugEnabled())
				s_log.debug("Exception:" + ex);
		}

		return OVERVIEW_MAIN_PAGE;
	}

	/**
	 * Builds the dashboard chart source and, for changeDataDur, applies the new duration before
	 * the page renders.
	 */
	private String onStreamsDashboardPage(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		StreamsDashboardChartDS streamsDashboardObj;
		String event = request.getParameter("event");
		boolean is11gR1 = false;

		try {
			streamsDashboardObj = getDashboardChartDS(pageInfo);

			setReqAttribute(request, "streamsDashboardObj", streamsDashboardObj);

			// If change data duration
			if ("changeDataDur".equals(event)) {
				String duration = request.getParameter("duration");
				streamsDashboardObj.setDuration(duration);
			}

			// isVersionEqualOrHigher("11.1.0") is true for 11.1 and every later version, so the
			// flag means "11.1 or newer" and not just release 1.
			if (getEMConnection(request).isVersionEqualOrHigher("11.1.0")) {
				is11gR1 = true;
			}
			setReqAttribute(request, "is11gR1", new Boolean(is11gR1));

		} catch (Exception ex) {
			Hashtable errors = new Hashtable();
			ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), pageInfo.getServletRequest());
			setErrorMessage(pageInfo.getServletRequest(), cleanORAErrors(ex.getMessage(), request), "error",
					rb.getString("ERROR"), errors);
			if (s_log.isDebugEnabled())
				s_log.debug("Exception:" + ex);
		}

		return OVERVIEW_MAIN_PAGE;
	}

	/**
	 * Called for each page render after the event is handled. It sets shared attributes first
	 * (version label, session flags, refresh mode, metric and association checks), then branches
	 * on the page name, then adds the delete confirmation if that event is in progress, and
	 * finally sets header and title.
	 */
	protected void setRequestAttributes(PageInfo pageInfo) {
		super.setRequestAttributes(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = pageInfo.getFileName();

		if (s_log.isDebugEnabled())
			s_log.debug("Inside setRequestAttribute the pagename is " + pageName);

		boolean isCDB = false;
		ResourceBundle res = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
		String dbversion = "";
		// Every version from 10.1.0 up, including 11g and 12c, is labelled "10g"; only older
		// databases get "9i", which the overview branch uses to suppress capture and apply error
		// flags.
		if (getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0")) {
			dbversion = "10g";
		} else {
			dbversion = "9i";
		}
		setReqAttribute(request, "DBVERSION", dbversion);

		// autoRefresh Related Option
		HttpSession session = request.getSession();

		// Create the paRanFlagHash, if not created
		Hashtable paRanHash = null;
		// The flag table is created lazily and shared through the session with onRefreshOverview
		// and onDoLoad, which add records to it.
		paRanHash = (Hashtable) session.getAttribute("paRanOnceFlagHash");
		if (paRanHash == null) {
			paRanHash = new Hashtable();
			session.setAttribute("paRanOnceFlagHash", paRanHash);
		}

		try {
			String tgtname = request.getParameter("target");
			String tgttype = request.getParameter("type");

			String loggedInUser = getCurrentLoggedInDBUserName(pageInfo);
			// The key joins the three strings with no separator, so target "db1", type
			// "oracle_database" and user "ADMIN" give "db1oracle_databaseADMIN".
			String keyStr = tgtname + tgttype + loggedInUser;

			StrPARanInfo paRanRec = null;
			paRanRec = (StrPARanInfo) paRanHash.get(keyStr);
			if (paRanRec != null) {
				// A record whose stored type or user does not match leaves paRanOnceInSession as
				// it was in the session, and no request attribute is set.
				if ((paRanRec.type != null && paRanRec.type.equals(tgttype))
						&& (paRanRec.user != null && paRanRec.user.equals(loggedInUser))) {
					if (paRanRec.paRan == true) {
						session.setAttribute("paRanOnceInSession", "true");
						setReqAttribute(request, "paRanOnceInSession", "true");
					} else {
						session.setAttribute("paRanOnceInSession", "false");
						setReqAttribute(request, "paRanOnceInSession", "false");
					}
				}
			} else {
				session.setAttribute("paRanOnceInSession", "false");
				setReqAttribute(request, "paRanOnceInSession", "false");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// On Refresh Thread Disabled Case,
		if (ENABLE_REFRESH_THREAD.equals("no")) {
			setReqAttribute(request, "refreshThreadEnabled", "false");
			// This will be reset later
			session.setAttribute("StreamsRefreshInProgress", "false");
			session.setAttribute("StreamsRefreshBean", "null");
			setReqAttribute(request, "paRanOnceInSession", "true");
		}
		// On Refresh Thread Enabled Case
		else
			setReqAttribute(request, "refreshThreadEnabled", "true");

		try {
			// These assign the target and type fields, not locals; the CDB checks, the selected
			// index lookup below and getHeader read those fields, so this must run before them.
			target = request.getParameter("target");
			type = request.getParameter("type");

			if (((pageName.equals(OVERVIEW_MAIN_PAGE)) || (pageName.equals(COMPONENTS_DEST_PAGE)))) {
				// If either of the two metric collections is disabled in the repository, the page
				// switches to the "nometrics" display with a message; any exception, such as an
				// unreachable agent, is only logged.
				if (!MetricUtils.isCollectionEnabled((EMConnection) getReposConnection(request), target, type,
						"streams_processes_count_item")
						|| !MetricUtils.isCollectionEnabled((EMConnection) getReposConnection(request), target,
								type, "streams_statistics")) {
					setReqAttribute(request, "display", "nometrics");
					ResourceBundle strmMsgs = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
					MessageFormat msgFmt = new MessageFormat(strmMsgs.getString("STREAMS_COLLECTIONS_DISABLED_MSG"));
					Object args[] = { "Oracle Certified - Enable Streams/XStream/GG Metrics" };
					setReqAttribute(request, "enableStrmMetricsMsg", msgFmt.format(args));
				}
			}

		} catch (Exception e) {
			s_log.debug("Agent may be down : ", e);
		}

		// The association check runs once per session: the result is stored as the string "true"
		// or "false" and recomputed only after associations are created or deleted.
		if (!pageName.equals("/database/dist/streams/setupOverView") && ((pageName.equals(OVERVIEW_MAIN_PAGE))
				|| (pageName.equals(COMPONENTS_DEST_PAGE)))) {
			String assocsMatchPaths = (String) session.getAttribute("streamsAssocsMatchUniquePaths");

			if (assocsMatchPaths == null) {
				updateAssocsMatchPathsInSession(pageInfo);
				assocsMatchPaths = (String) session.getAttribute("streamsAssocsMatchUniquePaths");
			}

			// "false" means some unique path has no association, so the page shows a prompt to
			// create them.
			if (assocsMatchPaths.equalsIgnoreCase("false")) {
				Hashtable info = new Hashtable();
				Hashtable urls = new Hashtable();
				String errInfo = res.getString("PROMPT_FOR_STREAMS_ASSOC_CREATION");
				ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
				info.put("titleText", dbrb.getString("INFORMATION"));
				info.put("mainText", errInfo);
				setReqAttribute(request, "info", info);
			}

		}

		// On the setup page a CDB target gets a plain notice, while other targets get the setup
		// notice plus a link to the setup wizard. If the CDB check throws, isCDB stays false and
		// the non-CDB branch runs.
		if (pageName.equals("/database/dist/streams/setupOverView")) {
			Hashtable info = new Hashtable();
			Hashtable urls = new Hashtable();
			String errInfo;
			try {
				isCDB = CommonUtil.isCDB(target, type);
			} catch (Exception ex) {
				if (s_log.isDebugEnabled())
					s_log.debug("EXCEPTION IN StreamsOverviewController::setRequestAttributes => " + ex);
			}
			if (isCDB) {
				errInfo = res.getString("REPLN_NOT_CONFIGURED");
				ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
				info.put("titleText", dbrb.getString("INFORMATION"));
				info.put("mainText", errInfo);
				setReqAttribute(request, "title", super.getWindowTitleText(pageInfo) + res.getString("REPLICATION"));
			} else {
				errInfo = res.getString("SET_REPLN_ENV");
				ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
				info.put("titleText", dbrb.getString("INFORMATION"));
				info.put("mainText", errInfo);
				setReqAttribute(request, "title", super.getWindowTitleText(pageInfo) + res.getString("STREAMS"));
				String link = res.getString("SETUP_REPLICATION");
				// These locals shadow the target and type fields only inside this block.
				String target = request.getParameter("target");
				String type = request.getParameter("type");
				HashMap parameter = new HashMap();
				parameter.put("target", target);
				parameter.put("type", type);
				parameter.put("event", "showOptions");
				String url = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/setup",
						parameter);
				urls.put(link, url);
				// The link text is used as a key in both maps: info carries it with an empty value
				// and msgUrls maps it to the setup URL.
				info.put(link, "");
				setReqAttribute(request, "info", info);
				setReqAttribute(request, "msgUrls", urls);
			}
			// Dropping the overview bean makes the next overview visit after setup build it from
			// scratch.
			removeCachedObject(pageInfo, MAIN_OVERVIEW_BEAN);
		} else if (pageName.equals(RAC_STRPOOL_PAGE)) {
			try {
				StreamsOverviewBean overviewBean = getStreamsOverviewBean(pageInfo);
				// Builds the heading for the pool usage page by appending the target name in
				// single quotes when it is known.
				String racPoolListStr = "RAC Streams Pool Usage For '";
				if (overviewBean.getTargetName() != null)
					racPoolListStr += overviewBean.getTargetName();
				racPoolListStr += "'";

				request.setAttribute("racPoolList", overviewBean.getRacPoolList());
				request.setAttribute("racPoolListStr", racPoolListStr);
				request.setAttribute("MAIN_OVERVIEW_BEAN", overviewBean);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (pageName.equals(OVERVIEW_MAIN_PAGE)) {
			try {
				StreamsOverviewBean overviewBean = getStreamsOverviewBean(pageInfo);
				// Each flag is "Y" only when the bean reports a non-zero error count; capture and
				// apply errors are also forced to "N" on "9i" databases.
				if (overviewBean.getCaptureErrors() == 0 || dbversion.equals("9i"))
					setReqAttribute(request, "CaptureErrors", "N");
				else
					setReqAttribute(request, "CaptureErrors", "Y");
				if (overviewBean.getPropagationErrors() == 0)
					setReqAttribute(request, "PropErrors", "N");
				else
					setReqAttribute(request, "PropErrors", "Y");
				if (overviewBean.getApplyErrors() == 0 || dbversion.equals("9i"))
					setReqAttribute(request, "ApplyErrors", "N");
				else
					setReqAttribute(request, "ApplyErrors", "Y");
				request.setAttribute("MAIN_OVERVIEW_BEAN", overviewBean);
				String tgtname = request.getParameter("target");
				String tgttype = request.getParameter("type");
				boolean isRAC = RacDatabaseUtil.isRac(pageInfo, tgtname, tgttype, false);
				request.setAttribute("showRacPoolList", new Boolean(isRAC));
				request.setAttribute("racPoolList", overviewBean.getRacPoolList());
				// The attribute holds a JavaScript call with the allocation URL inside single
				// quotes, so a quote in that URL would break the script text.
				setReqAttribute(request, "strPoolListDest",
						"openRacStrPoolList(" + "'" + overviewBean.getRacStreamsPoolAllocURL() + "'" + ");");

				// Create the Dashboard stuff only for 10.2 and above DB versions
				boolean isAbove102 = getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0");

				if (isAbove102) {
					setReqAttribute(request, "dashBoardRendered", new Boolean(true));

					// Create the Dashboard chart stuff
					boolean bPathChart = false;
					// Both chart flags are always published as false by this branch.
					boolean bThruputChart = false;

					setReqAttribute(request, "pathChart", new Boolean(bPathChart));
					setReqAttribute(request, "thruputChart", new Boolean(bThruputChart));

					try {
						StreamsDashboardChartDS streamsDashboardObj = getDashboardChartDS(pageInfo);
						// Embedded console mode always uses the component graph, whatever graph
						// type was chosen before.
						if (EMServletUtil.isEmbeddedDBConsoleMode()) {
							streamsDashboardObj.setGraphType("component");
						}
						request.setAttribute("streamsDashboardObj", streamsDashboardObj);
						String target = request.getParameter("target");
						String type = request.getParameter("type");

						// The repository connection from the connection service is cast to
						// OracleConnection because the chart methods take that type.
						ConnectionService connSrvc = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
								ConnectionService.class.getName());
						OracleConnection repConn = (OracleConnection) connSrvc.getConnection(request);
						String ndm = "";
						// Path graphs refresh path statements and build latency and throughput
						// image maps; otherwise the top five processes and component image maps
						// are refreshed. Each choice selects a different no-data message.
						if (streamsDashboardObj.getGraphType().equals("path")) {
							streamsDashboardObj.updatePathStmts(repConn, getEMConnection(pageInfo));
							setReqAttribute(request, "imageMapPathLatency",
									streamsDashboardObj.getPathLatencyImageMap(repConn, getEMConnection(pageInfo), request));
							setReqAttribute(request, "imageMapPathThroughput",
									streamsDashboardObj.getPathThroughputImageMap(repConn, getEMConnection(pageInfo), request));
							ndm = res.getString("NO_DATA_PATH");

						} else {
							streamsDashboardObj.refreshTopFiveProcesses(repConn);
							streamsDashboardObj.resetImageMaps(getEMConnection(pageInfo), repConn, request.getContextPath(),
									target, type);
							setReqAttribute(request, "maxYAxis", streamsDashboardObj.getMaxYAxis(repConn));
							ndm = res.getString("NO_DATA_COMP");
						}

						// Only the three known duration codes map to localized labels; any other
						// value leaves the label empty, so the no-data message is formatted with
						// an empty string.
						String sdur = "";
						String dur = streamsDashboardObj.getDuration();
						if ("DT_1".equals(dur))
							sdur = res.getString("DT_1");
						else if ("DT_12".equals(dur))
							sdur = res.getString("DT_12");
						else if ("DT_1D".equals(dur))
							sdur = res.getString("DT_1D");

						MessageFormat msgFmt = new MessageFormat(ndm);
						Object args[] = { sdur };
						String nodatamsg = msgFmt.format(args);
						setReqAttribute(request, "nodatamsg", nodatamsg);

						// path option only for privileged users outside embedded DB console mode
						if (request.getAttribute("isPrivilegedUser").equals("true")
								&& !EMServletUtil.isEmbeddedDBConsoleMode())
							setReqAttribute(request, "showPathOption", "true");

					} catch (Exception e) {
						if (s_log.isDebugEnabled())
							s_log.debug("Exception:" + e);
					}

				} else {
					setReqAttribute(request, "dashBoardRendered", new Boolean(false));
				}
				// ----- end of Dashboard

				String target = request.getParameter("target");
				String type = request.getParameter("type");

				// Each link gets its own parameter table; the setup links return to the overview
				// through previousPage and the remove link through backURL.
				Hashtable hasht = new Hashtable();
				hasht.put("type", type);
				hasht.put("target", target);
				hasht.put("event", "showOptions");
				hasht.put("previousPage", "overviewMain");

				String ttsDest = request.getContextPath()
						+ URLUtil.getURL("/console/database/dist/streams/setup", hasht);
				setReqAttribute(request, "TTSLINK", ttsDest);

				Hashtable hashs = new Hashtable();
				hashs.put("type", type);
				hashs.put("target", target);
				hashs.put("event", "showOptions");
				hashs.put("previousPage", "overviewMain");
				String setupDest = request.getContextPath()
						+ URLUtil.getURL("/console/database/dist/streams/setup", hashs);
				setReqAttribute(request, "SETUPLINK", setupDest);

				Hashtable hashr = new Hashtable();
				hashr.put("type", type);
				hashr.put("target", target);
				hashr.put("event", "removeStreams");
				hashr.put("backURL", "overviewMain");
				String remDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams", hashr);
				setReqAttribute(request, "REMOVELINK", remDest);

				setReqAttribute(request, "AdministrationURL",
						super.getAdministrationURL(pageInfo) + "&backURL=overviewMain");
				setReqAttribute(request, "title", super.getWindowTitleText(pageInfo) + res.getString("STREAMS"));

				// set the legend div html content
				String legendDestURL = getLegendDestUrl(pageInfo);
				setReqAttribute(request, "legendDest", "openLegend(" + "'" + legendDestURL + "'" + ");");
				// tabIndex value to determine which tab is selected
				// ---- Streams Home ----- 0
				// ---- Path View ------ 1
				setReqAttribute(request, "tabIndex", new Integer(0));

				ResourceBundle paMsgs = NLSUtil.getBundle(PerfAdvisorMsg.class.getName(), request);
				// setup messages that are used when either a warning or critical icon are
				// clicked.
				ResourceBundle strmMsgs = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
				String bottleneckPaths = "";
				String errorPaths = "";
				String unavailPaths = "";
				String totalPaths = "";
				String pblmPaths = "";

				// Each path list string stays empty unless its count is above zero; with an error
				// path count of 2 the attribute becomes the localized PATH_IDS label, ": " and the
				// error path ids.
				StreamsStatusInfo strmStatusInfo = overviewBean.getStreamsStatusInfo();
				if (strmStatusInfo != null) {
					if (strmStatusInfo.getPathCount() > 0) {
						totalPaths = paMsgs.getString("PATH_IDS") + ": " + strmStatusInfo.getTotalPaths();
					}
					if (strmStatusInfo.getUnavailPathCount() > 0) {
						unavailPaths = paMsgs.getString("PATH_IDS") + ": " + strmStatusInfo.getUnavailPaths();
					}
					if (strmStatusInfo.getErrorPathCount() > 0) {
						errorPaths = paMsgs.getString("PATH_IDS") + ": " + strmStatusInfo.getErrorPaths();
					}
					if (strmStatusInfo.getBottleneckPathCount() > 0) {
						bottleneckPaths = paMsgs.getString("PATH_IDS") + ": " + strmStatusInfo.getBottleneckPaths();
					}
					if (strmStatusInfo.getPblmPathCount() > 0) {
						pblmPaths = paMsgs.getString("PATH_IDS") + ": " + strmStatusInfo.getPblmPaths();
					}
					setReqAttribute(request, "PATH_PBLMS", pblmPaths);
					setReqAttribute(request, "PATH_ERRORS", errorPaths);
					setReqAttribute(request, "PATH_TOTAL", totalPaths);
					setReqAttribute(request, "PATH_UNAVAIL", unavailPaths);
					setReqAttribute(request, "PATH_BOTTLENECKS", bottleneckPaths);
					MessageFormat msgFmt = null;
					// Healthy messages are MessageFormat patterns filled with the target name,
					// while warning and critical messages are the bundle text with the target name
					// appended directly.
					Object args[] = new String[1];
					String emTargetName = strmStatusInfo.getEmTargetName();
					args[0] = emTargetName;
					// healthy capture procs
					msgFmt = new MessageFormat(strmMsgs.getString("HEALTHY_CAPTURE_PROCS"));
					setReqAttribute(request, "HEALTHY_CAPTURE_PROCS", msgFmt.format(args));
					setReqAttribute(request, "WARNING_CAPTURE_PROCS",
							strmMsgs.getString("WARNING_CAPTURE_PROCS") + emTargetName);
					setReqAttribute(request, "CRITICAL_CAPTURE_PROCS",
							strmMsgs.getString("CRITICAL_CAPTURE_PROCS") + emTargetName);
					// healthy propagation procs
					msgFmt = new MessageFormat(strmMsgs.getString("HEALTHY_PROPAGATION_PROCS"));
					setReqAttribute(request, "HEALTHY_PROPAGATION_PROCS", msgFmt.format(args));
					setReqAttribute(request, "WARNING_PROPAGATION_PROCS",
							strmMsgs.getString("WARNING_PROPAGATION_PROCS") + emTargetName);
					setReqAttribute(request, "CRITICAL_PROPAGATION_PROCS",
							strmMsgs.getString("CRITICAL_PROPAGATION_PROCS") + emTargetName);
					// healthy apply procs
					msgFmt = new MessageFormat(strmMsgs.getString("HEALTHY_APPLY_PROCS"));
					setReqAttribute(request, "HEALTHY_APPLY_PROCS", msgFmt.format(args));
					setReqAttribute(request, "WARNING_APPLY_PROCS",
							strmMsgs.getString("WARNING_APPLY_PROCS") + emTargetName);
					setReqAttribute(request, "CRITICAL_APPLY_PROCS",
							strmMsgs.getString("CRITICAL_APPLY_PROCS") + emTargetName);

				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (pageName.equals(COMPONENTS_DEST_PAGE)) {
			// Get the streams overview bean.
			StreamsOverviewBean overviewBean = getStreamsOverviewBean(pageInfo);

			setReqAttribute(request, "AdministrationURL",
					super.getAdministrationURL(pageInfo) + "&backURL=overviewMain");
			setReqAttribute(request, "title", super.getWindowTitleText(pageInfo) + res.getString("STREAMS"));

			String legendDestURL = getLegendDestUrl(pageInfo);
			setReqAttribute(request, "legendDest", "openLegend(" + "'" + legendDestURL + "'" + ");");

			ComponentsList clist = getComponentsList(pageInfo);

			if (clist != null) {
				// The stored index is reset when it is missing or outside 0 to rowCount-1.
				// Component level resets to row 0. Path level resets to row 1 only when the
				// pathTreeList:length parameter parses and is not above the index, so with index 5
				// and length "4" it becomes 1; a missing or non-numeric length keeps the old
				// value.
				Integer selectedIndex = (Integer) request.getSession().getAttribute(target + "compsSelectedIndex");
				if (selectedIndex == null || selectedIndex.intValue() < 0
						|| selectedIndex.intValue() >= clist.getRowCount()) {
					// reset the previously selected index. new index will be set when user clicks
					// the hgrid tree node
					if (clist.getDisplayLevel().equalsIgnoreCase("componentLevel"))
						selectedIndex = new Integer(0);
					else {
						String length = request.getParameter("pathTreeList:length");

						try {
							int l = Integer.parseInt(length);
							if (selectedIndex == null || l <= selectedIndex.intValue())
								selectedIndex = new Integer(1);
						} catch (NumberFormatException nfe) {
						}
					}
				}

				setReqAttribute(request, "compsSelectedIndex", selectedIndex);
			}

			setReqAttribute(request, COMPONENTS_LIST_BEAN, clist);

			// tabIndex value to determine which tab is selected
			// ---- Streams Home ----- 0
			// ---- Path View ------ 1
			setReqAttribute(request, "tabIndex", new Integer(1));
			setReqAttribute(request, "displayLevel", clist.getDisplayLevel());
			boolean isPDB = false;
			// The PDB column shows only for a CDB target with no PDB chosen in the console,
			// because a chosen PDB already fixes the container.
			if (clist.getDisplayLevel().equalsIgnoreCase("componentLevel")) {
				setReqAttribute(request, "componentLevel", new Boolean("true"));
				setReqAttribute(request, "pathLevel", new Boolean("false"));
				if (CommonUtil.isCDB(target, type)) {
					// check if a pdb is selected in Enterprise Manager
					ArrayList pdbTargetEMInfo = CommonUtil.getCurrentPDBTargetInfo(pageInfo);
					if (pdbTargetEMInfo != null && pdbTargetEMInfo.size() > 0) {
						isPDB = true;
					}

				}
				if (CommonUtil.isCDB(target, type) && !isPDB) {
					setReqAttribute(request, "displayPDBColumn", new Boolean("true"));
				} else {
					setReqAttribute(request, "displayPDBColumn", new Boolean("false"));
				}
			} else {
				setReqAttribute(request, "componentLevel", new Boolean("false"));
				setReqAttribute(request, "pathLevel", new Boolean("true"));
			}
			// The hierarchy grid proxy is prepared before the tree is read, so the tree published
			// below reflects the current grid state.
			setHGridProxy(pageInfo, clist);

			DictionaryData tree = clist.getPathTreeList();
			setReqAttribute(request, "hGridTree", tree);

			// no action possible for the selected component: display a message
			Object force = getCachedObject(pageInfo, "/database/dist/streams/noAction");
			// The noAction flag is consumed here: it is removed after the message is shown, so the
			// message appears only once.
			if (force != null) {
				Hashtable info = new Hashtable();
				String errInfo = res.getString("NO_COMP_ACTION");
				ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
				info.put("titleText", dbrb.getString("INFORMATION"));
				info.put("mainText", errInfo);
				setReqAttribute(request, "info", info);
				removeCachedObject(pageInfo, "/database/dist/streams/noAction");

			}

			setReqAttribute(request, "currentSearch", (String) getCachedObject(pageInfo, "currentSearch"));
			setReqAttribute(request, "compName", (String) getCachedObject(pageInfo, "compName"));

			// Refresh choices are set up only if no earlier step of this request set them; "true"
			// keeps the auto-refresh URL on the components page.
			if (request.getAttribute("refreshHome") == null || request.getAttribute("refreshHomeValue") == null) {
				setupRefreshChoices(pageInfo, "true");
			}
		} else if (pageName.equals(STR_ASSOC_PAGE)) {
			StreamsAssociationsUtil sautil = getStreamsAssocBean(pageInfo);
			setReqAttribute(request, "strAssocBean", sautil);
			setReqAttribute(request, "paPathList", sautil.getPaPathList());
		}

		// For the delete confirmation, the Yes URL runs deleteStreamsAssocs and the No URL goes
		// back to buildAssocs, both on the overview controller.
		String event = request.getParameter("event");
		if (event != null && event.equalsIgnoreCase("confirmDeleteStreamsAssocs")) {
			setReqAttribute(request, "MSGTYPE", "confirmation");
			ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
			MessageFormat msgFmt = new MessageFormat(rb.getString("CONFIRM_DELETE_ASSOCIATIONS"));
			String action = "Delete";
			String YesDest = null;
			String NoDest = null;

			String tgtname = request.getParameter("target");
			String tgttype = request.getParameter("type");
			Hashtable p = new Hashtable();
			p.put("event", "deleteStreamsAssocs");
			p.put("target", tgtname);
			p.put("type", tgttype);
			YesDest = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/streamsOverview", p);

			p = new Hashtable();
			p.put("event", "buildAssocs");
			p.put("target", tgtname);
			p.put("type", tgttype);
			NoDest = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/streamsOverview", p);

			String selectedPathList = "";
			StreamsAssociationsUtil sautil = getStreamsAssocBean(pageInfo);
			Vector selectedAssocList = new Vector();
			StrAssocList assocList = sautil.getAssocList();
			if (assocList != null) {
				ServletRequestDataSet dset = new ServletRequestDataSet(request, "strAssocList");
				int selectedIndices[] = MultipleSelectionBean.getSelectedIndices(dset);
				for (int i = 0; selectedIndices != null && i < selectedIndices.length; i++) {
					// Selected indices are relative to the displayed page, so the row index is
					// startIndex - 1 + selection: with startIndex 11 and selection 2 the row is
					// 12.
					int idx = assocList.getStartIndex() - 1 + selectedIndices[i];
					StrAssocObj obj = assocList.getDataObjectAt(idx);
					if (obj != null) {
						// Each chosen path is added to the message as three spaces, the source,
						// "-->" and the destination.
						String path = "   " + obj.getSrcTargetName() + "-->" + obj.getDestTargetName();
						selectedPathList += path;
						selectedAssocList.add(obj);
					}
				}
			}
			// The chosen associations are kept in the association bean, where
			// onDeleteStreamsAssocs reads them back once the user confirms.
			sautil.setSelectedPathsForDelete(selectedAssocList);
			Object args[] = { action, selectedPathList };

			String msg = msgFmt.format(args);
			setReqAttribute(request, "DEL_CONFIRM_MSG", msg);
			setReqAttribute(request, "YES", YesDest);
			setReqAttribute(request, "NO", NoDest);
		}

		// These writes come last, so any title set by the page branches above is replaced by the
		// window title plus this header.
		String header = getHeader(pageInfo);
		request.setAttribute("header", header);
		request.setAttribute("title", getWindowTitleText(pageInfo) + header);
	}

	/**
	 * Builds the URL of the overview controller's legend event for the current target and type.
	 */
	protected String getLegendDestUrl(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String legendDest = new String();
		Hashtable props = new Hashtable();
		props.put("event", "legend");
		props.put("target", request.getParameter("target"));
		props.put("type", request.getParameter("type"));
		legendDest = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/streamsOverview", props);
		return legendDest;
	}

	/**
	 * Synchronous statistics refresh used when the refresh thread is off. A missing pageName with
	 * refreshStream=true is treated as the components page, because the auto-refresh URL carries
	 * refreshStream but no pageName.
	 */
	protected String onRefreshStatistics(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String compType = request.getParameter("compType");
		String compName = request.getParameter("compName");
		if (s_log.isDebugEnabled())
			s_log.debug(" StreamsOverviewController:onRefreshStatistics()");

		setupRefreshChoices(pageInfo);
		String pageName = pageInfo.getServletRequest().getParameter("pageName");
		onSubmitForm(pageInfo);

		String streams = request.getParameter("refreshStream");
		if (pageName == null && streams != null && streams.equals("true"))
			pageName = COMPONENTS_DEST_PAGE;

		if (pageName != null && pageName.equals(COMPONENTS_DEST_PAGE)) {
			String displayLevel = request.getParameter("displayLevel");

			ComponentsList compsList = getComponentsList(pageInfo);
			// The auto-refresh URL carries no displayLevel, compType or compName, so a null level
			// means a timed reload; in that case the list's own level and the cached search are
			// reused to repeat the last search.
			if (displayLevel == null) {
				displayLevel = compsList.getDisplayLevel();
				compType = (String) getCachedObject(pageInfo, "currentSearch");
				compName = (String) getCachedObject(pageInfo, "compName");
			}

			if (displayLevel != null && displayLevel.trim().equalsIgnoreCase("pathLevel")) {
				try {
					// Same mapping of compType to populatePathList arguments as in onSearch:
					// srcDB, destDB and pathID pick the first, second or third argument.
					if (compType != null && compType.trim().equalsIgnoreCase("srcDB")) {
						compsList.populatePathList(compName, null, null);
					} else if (compType != null && compType.trim().equalsIgnoreCase("destDB")) {
						compsList.populatePathList(null, compName, null);
					} else if (compType != null && compType.trim().equalsIgnoreCase("pathID")) {
						compsList.populatePathList(null, null, compName);
					} else {
						compsList.populatePathList(null, null, null);
					}

				} catch (Exception e) {
					ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());

					Hashtable errors = new Hashtable();
					errors.put("titleText", rb.getString("SQL_ERROR"));
					if (e.getMessage() != null)
						errors.put("mainText", cleanORAErrors(e.getMessage(), request));

					((HttpServletRequest) pageInfo.getServletRequest()).setAttribute("errors", errors);
				}
			} else {
				try {
					Hashtable compsHash = getReplicationComponents(pageInfo, compType, compName, compsList);
					if (compsHash.size() > 0) {
						Enumeration e = compsHash.keys();
						Vector replicationComps = new Vector();
						while (e.hasMoreElements()) {
							String replnType = (String) e.nextElement();
							Vector comps = (Vector) compsHash.get(replnType);
							replicationComps.addAll(comps);
						}
						compsList.populateComponentsList(replicationComps);
					}
				} catch (Exception e) {
					ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());

					Hashtable errors = new Hashtable();
					errors.put("titleText", rb.getString("SQL_ERROR"));
					if (e.getMessage() != null)
						errors.put("mainText", cleanORAErrors(e.getMessage(), request));

					((HttpServletRequest) pageInfo.getServletRequest()).setAttribute("errors", errors);
				}

			}
			// Caching the search keys again keeps the next timed reload on the same search.
			setCachedObject(pageInfo, "currentSearch", compType);
			setCachedObject(pageInfo, "compName", compName);

			return pageName;
		} else {
			// Any other page drops the overview bean so it is rebuilt when the overview is shown
			// next.
			removeCachedObject(pageInfo, MAIN_OVERVIEW_BEAN);
			if (streams != null && streams.equals("true"))
				return COMPONENTS_DEST_PAGE;
			else
				return OVERVIEW_MAIN_PAGE;
		}
	}

	// refresh using the refresh thread
	protected String onRefreshStatisticsThread(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession();
		String compType = request.getParameter("compType");
		String compName = request.getParameter("compName");
		if (s_log.isDebugEnabled())
			s_log.debug(" StreamsOverviewController:onRefreshStatistics()");

		setupRefreshChoices(pageInfo);
		String pageName = pageInfo.getServletRequest().getParameter("pageName");
		onSubmitForm(pageInfo);

		String streams = request.getParameter("refreshStream");
		if (pageName == null && streams != null && streams.equals("true"))
			pageName = COMPONENTS_DEST_PAGE;

		// for components page
		if (pageName != null && pageName.equals(COMPONENTS_DEST_PAGE)) {
			String displayLevel = request.getParameter("displayLevel");

			ComponentsList compsList = getComponentsList(pageInfo);
			if (displayLevel == null) {
				displayLevel = compsList.getDisplayLevel();
				compType = (String) getCachedObject(pageInfo, "currentSearch");
				compName = (String) getCachedObject(pageInfo, "compName");
			}

			// Path level is refreshed through onRefreshComponentHgrid; component level stores the
			// search keys first so onDoLoad can repeat the search when the thread finishes.
			if (displayLevel != null && displayLevel.trim().equalsIgnoreCase("pathLevel")) {
				return onRefreshComponentHgrid(pageInfo);
			} else {
				setCachedObject(pageInfo, "currentSearch", compType);
				setCachedObject(pageInfo, "compName", compName);
				return onRefreshComponentsThread(pageInfo);
			}

		}

		// For Streams Dash board Page
		else if (pageName == null || pageName.equals(OVERVIEW_MAIN_PAGE)) {
			// A missing pageName also counts as the overview here, so a timed reload without
			// refreshStream refreshes the overview.
			return onRefreshOverview(pageInfo);
		} else {
			removeCachedObject(pageInfo, MAIN_OVERVIEW_BEAN);
			if (streams != null && streams.equals("true"))
				return COMPONENTS_DEST_PAGE;
			else
				return OVERVIEW_MAIN_PAGE;
		}
	}

	/**
	 * Starts a background overview refresh when none is running in this session and then calls
	 * onDoLoad to pick up a finished one. Exceptions are only logged, and the page chosen so far
	 * is returned.
	 */
	protected String onRefreshOverview(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession();
		if (s_log.isDebugEnabled())
			s_log.debug(" StreamsOverviewController:onRefreshOverview()");

		String page = OVERVIEW_MAIN_PAGE;
		try {
			boolean is11g = false;
			if (getEMConnection(request).isVersionEqualOrHigher("11.1.0"))
				is11g = true;

			StreamsOverviewBean overviewBean = getStreamsOverviewBean(pageInfo);
			StrRefreshBean refreshBean = (StrRefreshBean) session.getAttribute("StreamsRefreshBean");

			String target = request.getParameter("target");
			String type = request.getParameter("type");

			String dbVersion = "";
			String loggedInUser = "";

			// The version and user lookups are made while holding the controller's own lock, which
			// serializes them across all requests that use this controller instance.
			synchronized (this) {
				dbVersion = getEMConnection(pageInfo).getDBVersion();
				loggedInUser = getCurrentLoggedInDBUserName(pageInfo);
			}

			String keyStr = target + type + loggedInUser;

			// Before 11.1 the session record is marked as having run as soon as a refresh starts;
			// for later versions only onDoLoad adds the record.
			if (!is11g) {
				Hashtable paRanHash = null;
				paRanHash = (Hashtable) session.getAttribute("paRanOnceFlagHash");
				if (paRanHash == null) {
					paRanHash = new Hashtable();
					session.setAttribute("paRanOnceFlagHash", paRanHash);
				}

				StrPARanInfo paRanRec = (StrPARanInfo) paRanHash.get(keyStr);
				if (paRanRec == null) {
					paRanRec = new StrPARanInfo();
					paRanRec.target = target;
					paRanRec.type = type;
					paRanRec.user = loggedInUser;
					paRanRec.paRan = true;

					paRanHash.put(keyStr, paRanRec);
					session.setAttribute("paRanOnceInSession", "true");
					setReqAttribute(request, "paRanOnceInSession", "true");
				}
			}

			// The current refresh choice is saved so that onDoLoad can restore it when the refresh
			// finishes.
			String prevRefreshChoice = overviewBean.getCurRefreshChoice();

			// Start the Refresh
			if (refreshBean == null || refreshBean.refreshInProgress == false) {
				// Create a refresh component
				if (s_log.isDebugEnabled())
					s_log.debug(" onRefreshOverview() - starting refresh Thread --");

				refreshBean = new StrRefreshBean("REFRESH_TYPE_OVERVIEW", target, type, loggedInUser, session.getId(),
						dbVersion);

				overviewBean.refreshInProgress = true;
				overviewBean.refreshComplete = false;
				overviewBean.metricReevalComplete = false;

				synchronized (this) {
					refreshBean.refreshInProgress = true;
					refreshBean.refreshComplete = false;
					refreshBean.metricReevalComplete = false;
				}

				overviewBean.setPrevRefreshChoice(prevRefreshChoice);
				overviewBean.setRefreshBean(refreshBean);

				// While the refresh runs, the page switches to the RT_10 choice with value "10" so
				// it polls more often; onDoLoad restores the saved choice afterwards.
				overviewBean.setCurRefreshChoice("RT_10");
				request.setAttribute("refreshHomeValue", "10");
				request.setAttribute("refreshHome", "RT_10");

				// Storing the bean in the session lets later requests and onDoLoad find the same
				// running refresh.
				session.setAttribute("StreamsRefreshBean", refreshBean);
				session.setAttribute("StreamsRefreshInProgress", "true");

				if (is11g)
					refreshBean.startRefresh(true, true, pageInfo, getEMConnection(pageInfo));
				else
					refreshBean.startRefresh(true, false, pageInfo, getEMConnection(pageInfo));
			}

			if (overviewBean.getIsStreamsSetup())
				page = OVERVIEW_MAIN_PAGE;
			else
				page = "/database/dist/streams/setupOverView";

			// Called right after starting as well, so a refresh that is already complete is
			// handled in this same request.
			onDoLoad(pageInfo, refreshBean, "REFRESH_TYPE_OVERVIEW");

		} catch (Exception e) {
			if (s_log.isDebugEnabled())
				s_log.debug(" StreamsOverviewController:onRefreshOverview has exception" + e);
		}
		return page;
	}

	/**
	 * Copies any refresh errors into the request and, once the refresh has set both
	 * refreshComplete and metricReevalComplete, finishes it. Callers ignore its return value,
	 * which is always the overview page.
	 */
	protected String onDoLoad(PageInfo pageInfo, StrRefreshBean refreshBean, String refreshType) {
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession();
		if (s_log.isDebugEnabled())
			s_log.debug(" StreamsOverviewController:onDoLoad()");

		String page = OVERVIEW_MAIN_PAGE;
		try {
			Hashtable errs = null;
			Hashtable errors = new Hashtable();

			if (refreshBean != null)
				errs = (Hashtable) refreshBean.getErrors();

			// Every error text from the refresh bean is reported with the same localized ERROR
			// title, through one shared errors table.
			if (errs != null) {
				ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), pageInfo.getServletRequest());

				Enumeration ekeys = errs.keys();
				while (ekeys.hasMoreElements()) {
					String key = (String) ekeys.nextElement();
					String emsg = (String) errs.get(key);

					setErrorMessage(pageInfo.getServletRequest(), emsg, "error", rb.getString("ERROR"), errors);
				}
			}

			String target = request.getParameter("target");
			String type = request.getParameter("type");
			String dbVersion = "";

			synchronized (this) {
				dbVersion = getEMConnection(pageInfo).getDBVersion();
			}

			if (refreshBean != null && refreshBean.refreshComplete && refreshBean.metricReevalComplete) {
				synchronized (this) {
					refreshBean.refreshInProgress = false;
				}
				StreamsOverviewBean overviewBean = null;
				ComponentsList compsList = null;

				// Finishing an overview refresh restores the saved refresh choice and hands the
				// overview population to the progress page through populateViaProgressPage.
				if (refreshType.equals("REFRESH_TYPE_OVERVIEW")) {
					overviewBean = getStreamsOverviewBean(pageInfo);
					overviewBean.refreshInProgress = false;
					overviewBean.setCurRefreshChoice(overviewBean.getPrevRefreshChoice());

					// Need EMConnection and target info to populate Streams Overview Bean
					populateViaProgressPage(pageInfo, overviewBean, getEMConnection(pageInfo),
							(EMConnection) getReposConnection(request), target, type, dbVersion);
					overviewBean.setRefreshBean(null);

					request.setAttribute("refreshHome", overviewBean.getPrevRefreshChoice());
				}

				// Finishing a components refresh repeats the last search on the list, reading the
				// search from the request or, on a timed reload, from the cache.
				if (refreshType.equals("REFRESH_TYPE_COMPLIST")) {
					compsList = getComponentsList(pageInfo);
					compsList.refreshInProgress = false;
					compsList.setCurRefreshChoice(compsList.getPrevRefreshChoice());

					String compType = request.getParameter("compType");
					String compName = request.getParameter("compName");
					String displayLevel = request.getParameter("displayLevel");

					if (displayLevel == null) {
						displayLevel = compsList.getDisplayLevel();
						compType = (String) getCachedObject(pageInfo, "currentSearch");
						compName = (String) getCachedObject(pageInfo, "compName");
					}

					if (displayLevel.equals("pathLevel")) {
						if (compType != null && compType.trim().equalsIgnoreCase("srcDB")) {
							compsList.populatePathList(compName, null, null);
						} else if (compType != null && compType.trim().equalsIgnoreCase("destDB")) {
							compsList.populatePathList(null, compName, null);
						} else if (compType != null && compType.trim().equalsIgnoreCase("pathID")) {
							compsList.populatePathList(null, null, compName);
						} else {
							compsList.populatePathList(null, null, null);
						}
					}

					else {
						Hashtable compsHash = getReplicationComponents(pageInfo, compType, compName, compsList);
						if (compsHash.size() > 0) {
							Enumeration e = compsHash.keys();
							Vector replicationComps = new Vector();
							while (e.hasMoreElements()) {
								String replnType = (String) e.nextElement();
								Vector comps = (Vector) compsHash.get(replnType);
								replicationComps.addAll(comps);
							}
							compsList.populateComponentsList(replicationComps);
						}
					}

					compsList.setRefreshBean(null);
					request.setAttribute("refreshHome", compsList.getPrevRefreshChoice());
				}

				// With the refresh done, the normal refresh choices are rebuilt from the request.
				setupRefreshChoices(pageInfo);

				Hashtable paRanHash = null;
				paRanHash = (Hashtable) session.getAttribute("paRanOnceFlagHash");
				if (paRanHash == null) {
					paRanHash = new Hashtable();
					session.setAttribute("paRanOnceFlagHash", paRanHash);
				}

				String loggedInUser = "";
				synchronized (this) {
					loggedInUser = getCurrentLoggedInDBUserName(pageInfo);
				}

				String keyStr = target + type + loggedInUser;
				StrPARanInfo paRanRec = (StrPARanInfo) paRanHash.get(keyStr);
				// The first finished refresh for this target, type and user adds a session record
				// marked as run.
				if (paRanRec == null) {
					paRanRec = new StrPARanInfo();
					paRanRec.target = target;
					paRanRec.type = type;
					paRanRec.user = loggedInUser;
					paRanRec.paRan = true;

					paRanHash.put(keyStr, paRanRec);
					session.setAttribute("paRanOnceInSession", "true");
					setReqAttribute(request, "paRanOnceInSession", "true");
				}

				// An existing record not yet marked as run is marked now, but only if its stored
				// type and user match the current ones.
				if (paRanRec != null && paRanRec.paRan == false) {
					if (paRanRec.type != null && paRanRec.type.equals(type)) {
						if (paRanRec.user != null && paRanRec.user.equals(loggedInUser)) {
							paRanRec.paRan = true;
							session.setAttribute("paRanOnceInSession", "true");
							setReqAttribute(request, "paRanOnceInSession", "true");
						}
					}
				}

				// The bean is reset and removed from the session, so the next refresh request
				// creates a new one.
				refreshBean.resetBean();
				session.setAttribute("StreamsRefreshBean", null);
				session.setAttribute("StreamsRefreshInProgress", "false");
				refreshBean = null;

				if (s_log.isDebugEnabled())
					s_log.debug(" StreamsOverviewController:onDoLoad() - refresh complete --");
			}
		} catch (Exception e) {
			if (s_log.isDebugEnabled())
				s_log.debug(" StreamsOverviewController:onDoLoad() has exception" + e);
		}
		return page;
	}

	// refreshComponents
	protected String onRefreshComponents(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		if (s_log.isDebugEnabled())
			s_log.debug(" StreamsOverviewController:onRefreshComponents()");

		String pageName = pageInfo.getServletRequest().getParameter("pageName");

		if (pageName != null && pageName.equals(COMPONENTS_DEST_PAGE))
			removeCachedObject(pageInfo, COMPONENTS_LIST_BEAN);

		return COMPONENTS_DEST_PAGE;
	}

	/**
	 * Starts a background refresh for the component-level list when none is running, then polls it
	 * with onDoLoad. At path level no thread starts and only onDoLoad runs with whatever bean the
	 * session holds. Always returns the components page.
	 */
	protected String onRefreshComponentsThread(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession();
		if (s_log.isDebugEnabled())
			s_log.debug(" StreamsOverviewController:onRefreshComponentsThread()");

		try {
			String displayLevel = request.getParameter("displayLevel");
			ComponentsList compsList = getComponentsList(pageInfo);
			StrRefreshBean refreshBean = (StrRefreshBean) session.getAttribute("StreamsRefreshBean");

			if (displayLevel == null)
				displayLevel = compsList.getDisplayLevel();

			if (displayLevel != null && displayLevel.trim().equalsIgnoreCase("componentLevel")) {
				String prevRefreshChoice = compsList.getCurRefreshChoice();

				// Start the Refresh
				if (refreshBean == null || refreshBean.refreshInProgress == false) {
					// Create a refresh component
					if (s_log.isDebugEnabled())
						s_log.debug(" onRefreshComponentsThread() - starting refresh Thread --");
					
					String target = request.getParameter("target");
					String type = request.getParameter("type");

					String dbVersion = "";
					String loggedInUser = "";
					synchronized (this) {
						dbVersion = getEMConnection(pageInfo).getDBVersion();
						loggedInUser = getCurrentLoggedInDBUserName(pageInfo);
					}

					// The refresh type string tells onDoLoad to repopulate the components list
					// instead of the overview bean.
					refreshBean = new StrRefreshBean("REFRESH_TYPE_COMPLIST", target, type, loggedInUser,
							session.getId(), dbVersion);

					synchronized (this) {
						refreshBean.refreshInProgress = true;
						refreshBean.refreshComplete = false;
						refreshBean.metricReevalComplete = false;
					}

					// The list carries its own progress flags and the refresh bean, mirroring what
					// onRefreshOverview does on the overview bean.
					compsList.refreshInProgress = true;
					compsList.refreshComplete = false;
					compsList.metricReevalComplete = false;

					compsList.setPrevRefreshChoice(prevRefreshChoice);
					compsList.setRefreshBean(refreshBean);
					compsList.setCurRefreshChoice("RT_10");
					request.setAttribute("refreshHomeValue", "10");
					request.setAttribute("refreshHome", "RT_10");

					session.setAttribute("StreamsRefreshBean", refreshBean);
					session.setAttribute("StreamsRefreshInProgress", "true");

					refreshBean.startRefresh(true, true, pageInfo, getEMConnection(pageInfo));
				}
			}

			onDoLoad(pageInfo, refreshBean, "REFRESH_TYPE_COMPLIST");
		} catch (Exception e) {
			if (s_log.isDebugEnabled())
				s_log.debug(" StreamsOverviewController:onRefreshComponentsThread has exception" + e);
		}
		return COMPONENTS_DEST_PAGE;
	}

	/**
	 * Path-level twin of onRefreshComponentsThread: the same start and poll steps, but a thread
	 * starts only when the level is pathLevel.
	 */
	protected String onRefreshComponentHgrid(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession();
		if (s_log.isDebugEnabled())
			s_log.debug(" StreamsOverviewController:onRefreshComponentHgrid()");

		try {
			String displayLevel = request.getParameter("displayLevel");
			ComponentsList compsList = getComponentsList(pageInfo);
			StrRefreshBean refreshBean = (StrRefreshBean) session.getAttribute("StreamsRefreshBean");

			if (displayLevel == null)
				displayLevel = compsList.getDisplayLevel();

			if (displayLevel != null && displayLevel.trim().equalsIgnoreCase("pathLevel")) {
				String prevRefreshChoice = compsList.getCurRefreshChoice();

				// Start the Refresh
				if (refreshBean == null || refreshBean.refreshInProgress == false) {
					// Create a refresh component
					if (s_log.isDebugEnabled())
						s_log.debug(" onRefreshComponentHgrid() - starting refresh Thread --");

					String target = request.getParameter("target");
					String type = request.getParameter("type");

					String dbVersion = "";
					String loggedInUser = "";

					synchronized (this) {
						dbVersion = getEMConnection(pageInfo).getDBVersion();
						loggedInUser = getCurrentLoggedInDBUserName(pageInfo);
					}

					refreshBean = new StrRefreshBean("REFRESH_TYPE_COMPLIST", target, type, loggedInUser,
							session.getId(), dbVersion);

					synchronized (this) {
						refreshBean.refreshInProgress = true;
						refreshBean.refreshComplete = false;
						refreshBean.metricReevalComplete = false;
					}

					compsList.refreshInProgress = true;
					compsList.refreshComplete = false;
					compsList.metricReevalComplete = false;

					compsList.setPrevRefreshChoice(prevRefreshChoice);
					compsList.setRefreshBean(refreshBean);
					compsList.setCurRefreshChoice("RT_10");
					request.setAttribute("refreshHomeValue", "10");
					request.setAttribute("refreshHome", "RT_10");

					session.setAttribute("StreamsRefreshBean", refreshBean);
					session.setAttribute("StreamsRefreshInProgress", "true");

					refreshBean.startRefresh(true, true, pageInfo, getEMConnection(pageInfo));
				}
			}

			onDoLoad(pageInfo, refreshBean, "REFRESH_TYPE_COMPLIST");
		} catch (Exception e) {
			if (s_log.isDebugEnabled())
				s_log.debug(" StreamsOverviewController:onRefreshComponentHgrid has exception" + e);
		}
		return COMPONENTS_DEST_PAGE;
	}

	// METHOD to setup autoRefresh
	protected void setupRefreshChoices(PageInfo pageInfo) {
		setupRefreshChoices(pageInfo, null);
	}

	// METHOD to setup autoRefresh
	protected void setupRefreshChoices(PageInfo pageInfo, String comp) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String choice = request.getParameter("refreshHome");
		String choiceVal = "60";
		String autoRefresh = "true";

		if ((choice == null) || choice.equalsIgnoreCase("null"))
			choice = "RT_60";

		if (choice.equals("RT_MAN")) {
			autoRefresh = "false";
		} else {
			autoRefresh = "true";
		}
		request.setAttribute("autoHomeRefresh", autoRefresh);

		if (choice.equals("RT_MAN")) {
			if (s_log.isDebugEnabled())
				s_log.debug("Manual Refresh case, clear the GlobalName<->Target Map cache");
			choiceVal = "60";
		} else if (choice.equals("RT_60")) {
			choiceVal = "60";
		} else if (choice.equals("RT_10")) {
			choiceVal = "10";
		}

		setReqAttribute(request, "refreshHomeSelected", choice);
		setReqAttribute(request, "refreshHome", choice);
		setReqAttribute(request, "refreshHomeValue", choiceVal);

		String pageName = pageInfo.getServletRequest().getParameter("pageName");

		if (comp == null && pageName != null && pageName.equals(COMPONENTS_DEST_PAGE))
			comp = "true";

		if (comp == null)
			comp = request.getParameter("refreshStream");
		// build the auto refresh url
		HashMap hash = new HashMap();
		String baseURL = "/console/database/dist/streams/streamsOverview";
		String target = getReqParameter(request, "target");
		String type = getReqParameter(request, "type");

		hash.put("event", "refreshStatistics");

		if (target != null && type != null) {
			hash.put("target", target);
			hash.put("type", type);
		}

		// Reads back the choice stored just above, so the URL always carries the current choice.
		String refreshHome = (String) request.getAttribute("refreshHomeSelected");
		if (refreshHome != null)
			hash.put("refreshHome", refreshHome);

		if (comp != null)
			hash.put("refreshStream", comp);

		// Added to every auto-refresh URL together with the event, target, type, refreshHome and
		// refreshStream values.
		hash.put("_em.coIFR", "true");

		String autoRefreshUrl = URLUtil.getURL(request.getContextPath() + baseURL, hash);
		setReqAttribute(request, "autoRefreshUrl", autoRefreshUrl);
	}

	/**
	 * Gives the UIX tables their data: the components list for the components page, and one of the
	 * two association lists on the associations page, chosen by the source parameter. Any other
	 * page or table gets null.
	 */
	protected Object getUIXDataSource(PageInfo pageInfo) {
		String pageName = pageInfo.getServletRequest().getParameter("pageName");
		HttpServletRequest request = pageInfo.getServletRequest();
		String tableName = pageInfo.getServletRequest().getParameter("source");

		if (pageName != null && pageName.equals(COMPONENTS_DEST_PAGE))
			return getComponentsList(pageInfo);

		else if (pageName != null && pageName.equals(STR_ASSOC_PAGE)) {

			if (tableName != null && tableName.equals("pathListFromPA")) {
				StreamsAssociationsUtil sautil = getStreamsAssocBean(pageInfo);
				StrAssocList assocList = sautil.getPaPathList();
				if (assocList != null) {
					// The selection flags are set only when the list exists, so a missing list is
					// returned as null with no selection mode.
					setReqAttribute(request, "mulitipleselectionUIDS", "true");
					setReqAttribute(request, "uixDSName", "pathListFromPA");
				}
				return assocList;
			} else if (tableName != null && tableName.equals("strAssocList")) {
				StreamsAssociationsUtil sautil = getStreamsAssocBean(pageInfo);
				StrAssocList assocList = sautil.getAssocList();
				if (assocList != null) {
					setReqAttribute(request, "mulitipleselectionUIDS", "true");
					setReqAttribute(request, "uixDSName", "strAssocList");
				}
				return assocList;
			}
		}

		return null;
	}

	/**
	 * Stores the submitted form, runs the parent goto handling, and stays on the page named in the
	 * form.
	 */
	protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = pageInfo.getServletRequest().getParameter("pageName");
		onSubmitForm(pageInfo);
		onGoto(pageInfo);
		return pageName;
	}

	/**
	 * Returns the cached overview bean or builds one for the request's target and type. A bean
	 * whose setup throws is returned without being cached, so the next call tries again.
	 */
	private StreamsOverviewBean getStreamsOverviewBean(PageInfo pageInfo) {
		StreamsOverviewBean bean = (StreamsOverviewBean) getCachedObject(pageInfo, MAIN_OVERVIEW_BEAN);
		if (bean == null) {
			HttpServletRequest request = pageInfo.getServletRequest();
			bean = new StreamsOverviewBean();
			try {
				String type = request.getParameter("type");
				String target = request.getParameter("target");
				boolean isRAC = RacDatabaseUtil.isRac(pageInfo, target, type, false);
				// The RAC instance name is looked up only for a RAC target whose type is
				// oracle_database.
				if (isRAC && type != null && type.equals("oracle_database"))
					bean.setInstanceName(RacDatabaseUtil.getRacInstName(pageInfo.getServletContext(), request, target, type));

				bean.setTargetName(target);
				bean.setTargetType(type);
				bean.setPageInfo(pageInfo);

				String dbVersion = getEMConnection(pageInfo).getDBVersion();

				// attach the dashboard chart bean
				bean.setChartBean(getDashboardChartDS(pageInfo));
				setCachedObject(pageInfo, MAIN_OVERVIEW_BEAN, bean);
			} catch (SQLException sqle) {
				ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
				Hashtable errors = new Hashtable();
				errors.put("titleText", rb.getString("SQL_ERROR"));
				errors.put("mainText", cleanORAErrors(sqle.getMessage(), request));
				setReqAttribute(request, "errors", errors);
			} catch (Exception e) {
				if (s_log.isDebugEnabled())
					s_log.debug(e);
			}
		}
		// The page info is reset on every call because a cached bean outlives the request it was
		// built for.
		bean.setPageInfo(pageInfo);
		return bean;

	}

	/** ----------------------- Component list actions -------------------------- **/
	protected String onActionEvent(PageInfo pageInfo) throws ServletException, IOException {
		if (s_log.isDebugEnabled())
			s_log.debug("StreamsOverviewController.onActionEvent:IN");
		HttpServletRequest request = pageInfo.getServletRequest();
		String oper = request.getParameter("operation");
		String dispLevel = request.getParameter("displayLevel");
		String[] targetAndTypeData = new String[2];
		if (s_log.isDebugEnabled()) {
			s_log.debug("oper: " + oper);
		}
		try {
			// remember the selected operation
			if (oper != null) {
				// The chosen operation is kept both in the cache and in the session under the
				// target name followed by "operation".
				String targets = getReqParameter(request, "target");
				request.getSession().setAttribute(targets + "operation", oper);
				setCachedObject(pageInfo, "operation", oper);
			}

			int selectedIndex = -1;
			if (dispLevel != null && dispLevel.trim().equalsIgnoreCase("pathLevel"))
				selectedIndex = getSelectedPathTreeIndex(pageInfo);
			else
				selectedIndex = getSelectedIndex(pageInfo);
			if (s_log.isDebugEnabled()) {
				s_log.debug(" Selected Index: " + selectedIndex);
			}

			if (selectedIndex == -1)
				return COMPONENTS_DEST_PAGE;
			ComponentsList compsList = getComponentsList(pageInfo);
			String compName = "";
			String compType = "";
			String compDB = "";
			String pathID = "";
			String purpose = "";

			setCachedObject(pageInfo, "compsSelectedIndex", new Integer(selectedIndex));
			String targets = getReqParameter(request, "target");
			request.getSession().setAttribute(targets + "compsSelectedIndex", new Integer(selectedIndex));

			// display level is path level
			if (dispLevel != null && dispLevel.trim().equalsIgnoreCase("pathLevel")) {
				// At path level the row's fields are read from request parameters whose names end
				// with the computed row index, and the database name is mapped to a console target
				// and type through the repository.
				compName = request.getParameter("pathTreeList:compName:" + selectedIndex);
				compType = request.getParameter("pathTreeList:componentType:" + selectedIndex);
				compDB = request.getParameter("pathTreeList:compDBName:" + selectedIndex);
				pathID = request.getParameter("pathTreeList:pathID:" + selectedIndex);
				purpose = request.getParameter("pathTreeList:purpose:" + selectedIndex);
				targetAndTypeData = PerfAdvisorSQLUtil.getEMTargetNameAndType(compDB, (EMConnection) getReposConnection(pageInfo.getServletRequest()));
				// any capture flavour is handled as a capture
				if (compType != null && compType.trim().indexOf("CAPTURE") != -1)
					compType = "CAPTURE";
				// Performance analysis always runs against the current page's target, so the
				// looked-up target is replaced before the null check.
				if (oper != null && oper.equalsIgnoreCase("perfadvanalysis")) {
					targetAndTypeData[0] = request.getParameter("target");
					targetAndTypeData[1] = request.getParameter("type");
				}
				// A path-level row whose database has no matching target cannot be acted on, so
				// the noAction page is returned.
				if (targetAndTypeData[0] == null || targetAndTypeData[1] == null) {
					return "/database/dist/streams/noAction";
				}
			} else {
				// At component level the fields come from the cached list's columns, and the
				// target is always the current page's.
				compName = (String) compsList.getDataAt(selectedIndex, compsList.NAME);
				compType = (String) compsList.getDataAt(selectedIndex, compsList.TYPE);
				compDB = (String) compsList.getDataAt(selectedIndex, compsList.COMPONENT_DB);
				purpose = (String) compsList.getDataAt(selectedIndex, compsList.PURPOSE);
				targetAndTypeData[0] = request.getParameter("target");
				targetAndTypeData[1] = request.getParameter("type");
			}

			// default purpose is Streams
			if (purpose == null || purpose.trim().equalsIgnoreCase("")) {
				purpose = "Streams";
			}

			if (s_log.isDebugEnabled())
				s_log.debug(" YOU HAVE SELECTED => " + "compName: " + compName + " compType: " + compType + " compDB: "
						+ compDB + " pathID: " + pathID);
			// Capture, the three propagation type names, apply, queue and path types each have
			// their own builder; the comparisons ignore case and surrounding spaces.
			if (compType != null && compType.trim().equalsIgnoreCase("CAPTURE")) {
				return getCapturePage(pageInfo, oper, compName, compDB, pathID, targetAndTypeData, purpose);
			} else if (compType != null && (compType.trim().equalsIgnoreCase("PROPAGATION SENDER")
					|| compType.trim().equalsIgnoreCase("PROPAGATION RECEIVER")
					|| compType.trim().equalsIgnoreCase("PROPAGATION"))) {
				return getPropagationPage(pageInfo, oper, compName, compType, compDB, pathID, targetAndTypeData,
						purpose);
			} else if (compType != null && compType.trim().equalsIgnoreCase("APPLY")) {
				return getApplyPage(pageInfo, oper, compName, compDB, pathID, targetAndTypeData, purpose);

			} else if (compType != null && compType.trim().equalsIgnoreCase("QUEUE")) {
				return getQueuePage(pageInfo, oper, compName, compDB, pathID, targetAndTypeData, selectedIndex);
			} else if (compType != null && compType.trim().equalsIgnoreCase("PATH")) {
				return getPathPage(pageInfo, oper, compName, compDB, pathID, targetAndTypeData, selectedIndex);
			}

		} catch (Exception e) {
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			Hashtable errors = new Hashtable();
			errors.put("titleText", rb.getString("SQL_ERROR"));
			if (e.getMessage() != null)
				errors.put("mainText", cleanORAErrors(e.getMessage(), request));
			setReqAttribute(request, "errors", errors);
			return COMPONENTS_DEST_PAGE;
		}
		return "/database/dist/streams/noAction";
	}

	/**
	 * Converts the table's page-relative selection to an absolute row: with startIndex 11 and
	 * selection 0 the row is 10. A non-numeric parameter throws NumberFormatException, which the
	 * catch in onActionEvent reports as an error.
	 */
	private int getSelectedIndex(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		int index = -1;
		ComponentsList compList = getComponentsList(pageInfo);
		String selectedIndex = request.getParameter("componentsListTable:selected");
		if (selectedIndex != null) {
			// the selectedIndex will be releative to current page
			// therefore add the start index to get absolute index
			int relativeIndex = Integer.parseInt(selectedIndex);
			index = relativeIndex + compList.getStartIndex() - 1;
		}
		return index;
	}

	/**
	 * Same conversion for the path tree selection parameter.
	 */
	private int getSelectedPathTreeIndex(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		int index = -1;
		ComponentsList compList = getComponentsList(pageInfo);
		String selectedIndex = request.getParameter("pathTreeList:selected");
		if (selectedIndex != null) {
			// the selectedIndex will be releative to current page
			// therefore add the start index to get absolute index
			int relativeIndex = Integer.parseInt(selectedIndex);
			index = relativeIndex + compList.getStartIndex() - 1;
		}
		return index;

	}

	/**
	 * Builds a redirect to the capture, rules or performance advisor controller for the chosen
	 * operation and returns null after setting the forward. Unknown operations return noAction,
	 * and so does any exception, including the one a null operation throws on the first
	 * comparison.
	 */
	private String getCapturePage(PageInfo pageInfo, String operation, String compName, String compDB, String pathID,
			String[] targetAndType, String purpose) {
		try {
			if (s_log.isDebugEnabled())
				s_log.debug("StreamsOverviewController.getCapturePage:IN");

			HttpServletRequest request = pageInfo.getServletRequest();
			String targetName = request.getParameter("target");
			String targetType = request.getParameter("type");
			String baseURL = "";
			Hashtable hash = new Hashtable();
			String[] targetAndTypeData = targetAndType;
			// The looked-up target and type override the page's own only when they are not null.
			if (targetAndTypeData[0] != null)
				targetName = targetAndTypeData[0];
			if (targetAndTypeData[1] != null)
				targetType = targetAndTypeData[1];
			if (targetName != null)
				hash.put("target", targetName);
			if (targetType != null)
				hash.put("type", targetType);
			if (purpose != null) {
				hash.put("purpose", purpose);
			}

			String displayLevel = request.getParameter("displayLevel");
			if (displayLevel != null)
				hash.put("displayLevel", displayLevel);

			// details and errors both open the capture details view; some operations pass the URL
			// through encodeForRedirectURL and others use it as built.
			if (operation.equalsIgnoreCase("details") || operation.equalsIgnoreCase("errors")) {
				hash.put("event", "viewCaptureDetails");
				hash.put("captureName", compName);
				baseURL = EMEncodeUtil.encodeForRedirectURL(
						URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/capture", hash));
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("start")) {
				hash.put("event", "start");
				hash.put("captureName", compName);
				baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/capture", hash);

				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("stop")) {
				hash.put("event", "confirmStop");
				hash.put("captureName", compName);
				baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/capture", hash);
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("edit")) {
				hash.put("event", "editCaptureParams");
				hash.put("captureName", compName);
				baseURL = EMEncodeUtil.encodeForRedirectURL(
						URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/capture", hash));
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("viewConfig")) {
				hash.put("event", "viewConfig");
				hash.put("captureName", compName);
				baseURL = EMEncodeUtil.encodeForRedirectURL(
						URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/capture", hash));
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("delete")) {
				hash.put("event", "confirmDrop");
				hash.put("captureName", compName);
				baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/capture", hash);
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("statistics")) {
				hash.put("event", "viewCaptureStats");
				hash.put("captureName", compName);
				baseURL = EMEncodeUtil.encodeForRedirectURL(
						URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/capture", hash));
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: statistics:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("manageRuleSet")) {
				// For the five purposes listed, rules are marked not editable through a session
				// flag named target + "capture" + component + "isRuleEditable". For example target
				// "db1" and capture "CAP1" give "db1captureCAP1isRuleEditable".
				if (purpose != null && (purpose.trim().equals("Xstream Out") || purpose.trim().equals("Goldengate Xout")
						|| purpose.trim().equals("GoldenGate Capture") || purpose.trim().equals("GoldenGate Apply")
						|| purpose.trim().equals("Goldengate Xin"))) {
					request.getSession().setAttribute(targetName + "capture" + compName + "isRuleEditable",
							new Boolean(false));
				} else {
					request.getSession().setAttribute(targetName + "capture" + compName + "isRuleEditable",
							new Boolean(true));
				}
				// from 12.1 on the rules are always editable
				if (getEMConnection(pageInfo).isVersionEqualOrHigher("12.1.0")) {
					request.getSession().setAttribute(targetName + "capture" + compName + "isRuleEditable",
							new Boolean(true));
				}
				hash.put("event", "viewRuleSet");
				hash.put("stream_name", compName);
				hash.put("stream_type", "capture");
				hash.put("previousPage", "streamsMain");
				hash.put("rule_type", "all");
				hash.put("ctxType", "databases");

				baseURL = EMEncodeUtil.encodeForRedirectURL(
						URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/rules", hash));

				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("positiveRuleSet")) {
				hash.put("event", "viewRuleSet");
				hash.put("stream_name", compName);
				hash.put("stream_type", "capture");
				hash.put("previousPage", "captureMain");
				hash.put("rule_type", "positive");
				hash.put("ctxType", "databases");
				baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/rules", hash);
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("negativeRuleSet")) {

				hash.put("event", "viewRuleSet");
				hash.put("stream_name", compName);
				hash.put("stream_type", "capture");
				hash.put("previousPage", "captureMain");
				hash.put("rule_type", "negative");
				hash.put("ctxType", "databases");
				baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/rules", hash);
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("perfadvanalysis")) {
				// Performance analysis sends the current page's target and type, not the target
				// resolved for the component.
				String curTargetName = request.getParameter("target");
				String curTargetType = request.getParameter("type");
				if (targetName != null) {
					hash.put("target", curTargetName);
				}
				if (targetType != null) {
					hash.put("type", curTargetType);
				}
				hash.put("event", "viewDetails");
				hash.put("COMP_NAME", compName);
				hash.put("COMP_TYPE", "CAPTURE");
				if (compDB != null)
					hash.put("COMP_DB", compDB);
				if (pathID != null)
					hash.put("pathID", pathID);
				String dispLevel = request.getParameter("displayLevel");
				if (dispLevel != null && dispLevel.trim().equalsIgnoreCase("pathLevel")) {
					hash.put("previousPage", "manageRepPathLevel");
				} else
					hash.put("previousPage", "manageRepCompLevel");
				baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/perfAdvisor", hash);
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: perfadvanalysis:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			}
		} catch (Exception ex) {
			if (s_log.isDebugEnabled())
				s_log.debug("StreamsOverviewController.getPropagationpage(): " + ex.toString());
			return "/database/dist/streams/noAction";
		}

		return "/database/dist/streams/noAction";
	}

	/**
	 * Builds the redirect for a propagation component. A sender or receiver row is first resolved
	 * to the propagation name and its source database, and the propagation name replaces the row
	 * name for every operation except performance analysis.
	 */
	private String getPropagationPage(PageInfo pageInfo, String operation, String compName, String compType,
			String compDB, String pathID, String[] targetAndType, String purpose) {
		try {
			if (s_log.isDebugEnabled())
				s_log.debug("StreamsOverviewController.getPropagationPage:IN");

			HttpServletRequest request = pageInfo.getServletRequest();
			String targetName = request.getParameter("target");
			String targetType = request.getParameter("type");
			String baseURL = "";
			Hashtable hash = new Hashtable();
			StringBuffer propSourceDB = new StringBuffer();

			if (compType != null && (compType.trim().equalsIgnoreCase("PROPAGATION SENDER")
					|| compType.trim().equalsIgnoreCase("PROPAGATION RECEIVER"))) {
				String propName = PerfAdvisorSQLUtil.getInstance().getPropNameForPropSenderReceiver(compName, compType,
						compDB, getEMConnection(pageInfo), propSourceDB);
				if (propName != null && !propName.trim().equalsIgnoreCase("")) {
					if (!operation.equalsIgnoreCase("perfadvanalysis"))
						compName = propName;
				}
			}

			// For a receiver the target is the one registered for the source database; if that
			// lookup fails the array stays all null, so the page's own target and type are kept.
			String[] targetAndTypeData = new String[3];
			try {
				if (compType.trim().equalsIgnoreCase("PROPAGATION RECEIVER")) {
					PerfAdvisorSQLUtil.getInstance();
					targetAndTypeData = PerfAdvisorSQLUtil.getEMTargetNameAndType(propSourceDB.toString(),
							(EMConnection) getReposConnection(pageInfo.getServletRequest()));
				} else {
					targetAndTypeData = targetAndType;
				}
			} catch (Exception ex) {
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ Some exception in getPropagationPage ", ex);
			}
			if (targetAndTypeData[0] != null)
				targetName = targetAndTypeData[0];
			if (targetAndTypeData[1] != null)
				targetType = targetAndTypeData[1];
			if (targetName != null)
				hash.put("target", targetName);
			if (targetType != null)
				hash.put("type", targetType);
			if (compName != null)
				hash.put("propagateName", compName);
			if (purpose != null)
				hash.put("purpose", purpose);

			String displayLevel = request.getParameter("displayLevel");
			if (displayLevel != null)
				hash.put("displayLevel", displayLevel);

			if (operation.equalsIgnoreCase("start")) {
				hash.put("event", "start");
				baseURL = URLUtil.getURL(
						pageInfo.getServletRequest().getContextPath() + "/console/database/dist/streams/propagate", hash);
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("stop")) {
				hash.put("event", "confirmStop");
				baseURL = URLUtil.getURL(
						pageInfo.getServletRequest().getContextPath() + "/console/database/dist/streams/propagate", hash);
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("delete")) {
				hash.put("event", "confirmDrop");
				baseURL = URLUtil.getURL(
						pageInfo.getServletRequest().getContextPath() + "/console/database/dist/streams/propagate", hash);
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("details") || operation.equalsIgnoreCase("errors")) {
				hash.put("event", "viewDetails");
				baseURL = EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(
						pageInfo.getServletRequest().getContextPath() + "/console/database/dist/streams/propagate", hash));

				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;
			} else if (operation.equalsIgnoreCase("statistics")) {
				// Databases older than 10.2.0 use the viewStatistics event; newer ones use
				// viewStatsBuffQ.
				String statevent = "viewStatsBuffQ";
				if (!getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0"))
					statevent = "viewStatistics";
				hash.put("event", statevent);
				baseURL = EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(
						pageInfo.getServletRequest().getContextPath() + "/console/database/dist/streams/propagate", hash));
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;
			} else if (operation.equalsIgnoreCase("viewConfig") || operation.equalsIgnoreCase("edit")
					|| operation.equalsIgnoreCase("schedule")) {
				hash.put("event", "propagateSchedule");
				baseURL = EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(
						pageInfo.getServletRequest().getContextPath() + "/console/database/dist/streams/propagate", hash));
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;
			} else if (operation.equalsIgnoreCase("manageRuleSet")) {
				hash.put("event", "viewRuleSet");
				hash.put("stream_name", compName);
				hash.put("stream_type", "propagation");
				hash.put("previousPage", "streamsMain");
				hash.put("rule_type", "all");
				hash.put("ctxType", "databases");

				baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/rules", hash);

				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("positiveRuleSet")) {
				hash.put("event", "viewRuleSet");
				hash.put("stream_name", compName);
				hash.put("stream_type", "propagation");
				hash.put("previousPage", "propagateMain");
				hash.put("rule_type", "positive");
				hash.put("ctxType", "databases");
				baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/rules", hash);
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("negativeRuleSet")) {

				hash.put("event", "viewRuleSet");
				hash.put("stream_name", compName);
				hash.put("stream_type", "propagation");
				hash.put("previousPage", "propagateMain");
				hash.put("rule_type", "negative");
				hash.put("ctxType", "databases");
				baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/rules", hash);
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("perfadvanalysis")) {
				String curTargetName = request.getParameter("target");
				String curTargetType = request.getParameter("type");
				if (targetName != null) {
					hash.put("target", curTargetName);
				}
				if (targetType != null) {
					hash.put("type", curTargetType);
				}
				hash.put("event", "viewDetails");
				hash.put("COMP_NAME", compName);
				String dispLevel = request.getParameter("displayLevel");
				// Path level sends the row's own component type, while component level sends the
				// combined PROP_SENDER_RECEIVER type.
				if (dispLevel != null && dispLevel.trim().equalsIgnoreCase("pathLevel")) {
					hash.put("COMP_TYPE", compType);
					hash.put("previousPage", "manageRepPathLevel");
				} else {
					hash.put("COMP_TYPE", "PROP_SENDER_RECEIVER");
					hash.put("previousPage", "manageRepCompLevel");
				}
				if (compDB != null)
					hash.put("COMP_DB", compDB);
				if (pathID != null)
					hash.put("pathID", pathID);
				baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/perfAdvisor", hash);
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: perfadvanalysis:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;
			}
		} catch (Exception ex) {
			if (s_log.isDebugEnabled())
				s_log.debug("StreamsOverviewController.getPropagationpage(): " + ex.toString());
			return "/database/dist/streams/noAction";
		}
		return "/database/dist/streams/noAction";
	}

	/**
	 * Builds the redirect for an apply component to the apply, rules or performance advisor
	 * controller, following the same target override and failure rules as the capture builder.
	 */
	private String getApplyPage(PageInfo pageInfo, String operation, String compName, String compDB, String pathID,
			String[] targetAndType, String purpose) {
		try {
			if (s_log.isDebugEnabled())
				s_log.debug("StreamsOverviewController.getApplyPage:IN");

			HttpServletRequest request = pageInfo.getServletRequest();
			String targetName = request.getParameter("target");
			String targetType = request.getParameter("type");
			String baseURL = "";
			Hashtable hash = new Hashtable();
			String[] targetAndTypeData = targetAndType;
			if (targetAndTypeData[0] != null)
				targetName = targetAndTypeData[0];
			if (targetName != null)
				hash.put("target", targetName);
			if (targetAndTypeData[1] != null)
				targetType = targetAndTypeData[1];
			if (targetType != null)
				hash.put("type", targetType);
			if (purpose != null)
				hash.put("purpose", purpose);

			String displayLevel = request.getParameter("displayLevel");
			if (displayLevel != null)
				hash.put("displayLevel", displayLevel);

			if (operation.equalsIgnoreCase("details") || operation.equalsIgnoreCase("errors")) {

				hash.put("event", "applyDetails");
				hash.put("applyName", compName);
				// The errors operation opens the same details view as details, with expandErrors
				// set to "true".
				if (operation != null && operation.equalsIgnoreCase("errors"))
					hash.put("expandErrors", "true");
				else
					hash.put("expandErrors", "false");

				baseURL = EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(
						pageInfo.getServletRequest().getContextPath() + "/console/database/dist/streams/apply", hash));
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("start")) {
				hash.put("event", "start");
				hash.put("applyName", compName);
				baseURL = URLUtil.getURL(
						pageInfo.getServletRequest().getContextPath() + "/console/database/dist/streams/apply", hash);
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("stop")) {
				hash.put("event", "confirmStop");
				hash.put("applyName", compName);
				baseURL = URLUtil.getURL(
						pageInfo.getServletRequest().getContextPath() + "/console/database/dist/streams/apply", hash);
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;
			}

			else if (operation.equalsIgnoreCase("edit")) {
				hash.put("event", "applyParams");
				hash.put("applyName", compName);
				baseURL = EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(
						pageInfo.getServletRequest().getContextPath() + "/console/database/dist/streams/apply", hash));
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("viewConfig")) {
				hash.put("event", "viewConfig");
				hash.put("applyName", compName);

				baseURL = EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(
						pageInfo.getServletRequest().getContextPath() + "/console/database/dist/streams/apply", hash));
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("delete")) {
				hash.put("event", "confirmDrop");
				hash.put("applyName", compName);
				baseURL = URLUtil.getURL(
						pageInfo.getServletRequest().getContextPath() + "/console/database/dist/streams/apply", hash);
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("errors")) {
				hash.put("event", "applyErrors");
				hash.put("applyName", compName);
				baseURL = URLUtil.getURL(
						pageInfo.getServletRequest().getContextPath() + "/console/database/dist/streams/apply", hash);
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;
			} else if (operation.equalsIgnoreCase("statistics")) {
				hash.put("event", "readerStats");
				hash.put("applyName", compName);
				baseURL = EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(
						pageInfo.getServletRequest().getContextPath() + "/console/database/dist/streams/apply", hash));
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: statistics:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;
			} else if (operation.equalsIgnoreCase("manageRuleSet")) {
				// Apply checks the six purposes listed and writes its editability flag under
				// target + "apply" + component + "isRuleEditable"; from 12.1.0 on the flag is
				// forced to true.
				if (purpose != null && (purpose.trim().equals("Xstream Out") || purpose.trim().equals("Xstream In")
						|| purpose.trim().equals("Goldengate Xout") || purpose.trim().equals("GoldenGate Capture")
						|| purpose.trim().equals("GoldenGate Apply") || purpose.trim().equals("Goldengate Xin"))) {
					request.getSession().setAttribute(targetName + "apply" + compName + "isRuleEditable",
							new Boolean(false));
				} else {
					request.getSession().setAttribute(targetName + "apply" + compName + "isRuleEditable",
							new Boolean(true));
				}
				// from 12.1 on the rules are always editable
				if (getEMConnection(pageInfo).isVersionEqualOrHigher("12.1.0")) {
					request.getSession().setAttribute(targetName + "apply" + compName + "isRuleEditable",
							new Boolean(true));
				}
				hash.put("event", "viewRuleSet");
				hash.put("stream_name", compName);
				hash.put("stream_type", "apply");
				hash.put("previousPage", "streamsMain");
				hash.put("rule_type", "all");
				hash.put("ctxType", "databases");

				baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/rules", hash);

				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("positiveRuleSet")) {
				hash.put("event", "viewRuleSet");
				hash.put("stream_name", compName);
				hash.put("stream_type", "apply");
				hash.put("previousPage", "applyMain");
				hash.put("rule_type", "positive");
				hash.put("ctxType", "databases");
				baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/rules", hash);

				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("negativeRuleSet")) {

				hash.put("event", "viewRuleSet");
				hash.put("stream_name", compName);
				hash.put("stream_type", "apply");
				hash.put("previousPage", "applyMain");
				hash.put("rule_type", "negative");
				hash.put("ctxType", "databases");
				baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/rules", hash);

				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("manageHandlers")) {
				hash.put("event", "applyParams");
				hash.put("applyName", compName);
				baseURL = EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(
						pageInfo.getServletRequest().getContextPath() + "/console/database/dist/streams/apply", hash));
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;
			}

			else if (operation.equalsIgnoreCase("perfadvanalysis")) {
				String curTargetName = request.getParameter("target");
				String curTargetType = request.getParameter("type");
				if (targetName != null) {
					hash.put("target", curTargetName);
				}
				if (targetType != null) {
					hash.put("type", curTargetType);
				}
				hash.put("event", "viewDetails");
				hash.put("COMP_NAME", compName);
				hash.put("COMP_TYPE", "APPLY");
				if (compDB != null)
					hash.put("COMP_DB", compDB);
				if (pathID != null)
					hash.put("pathID", pathID);
				String dispLevel = request.getParameter("displayLevel");
				if (dispLevel != null && dispLevel.trim().equalsIgnoreCase("pathLevel")) {
					hash.put("previousPage", "manageRepPathLevel");
				} else
					hash.put("previousPage", "manageRepCompLevel");
				baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/perfAdvisor", hash);
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: perfadvanalysis:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;
			}

		} catch (Exception ex) {
			if (s_log.isDebugEnabled())
				s_log.debug("StreamsOverviewController.getPropagationpage(): " + ex.toString());
			return "/database/dist/streams/noAction";
		}

		return "/database/dist/streams/noAction";
	}

	/**
	 * Builds the redirect for a queue component to the queue or performance advisor controller.
	 * The component name is split into schema and object name for the queue pages.
	 */
	private String getQueuePage(PageInfo pageInfo, String operation, String compName, String compDB, String pathID,
			String[] targetAndType, int selectedIndex) {
		try {
			if (s_log.isDebugEnabled())
				s_log.debug("StreamsOverviewController.getQueuePage:IN");

			HttpServletRequest request = pageInfo.getServletRequest();
			String targetName = request.getParameter("target");
			String targetType = request.getParameter("type");
			String baseURL = "";
			Hashtable hash = new Hashtable();
			String sname = null;
			String oname = null;
			if (compName != null && !compName.trim().equals("")) {
				// split compName if possible
				compName = compName.trim();
				// The name is split at dots: "APP.Q1" gives schema APP and object Q1. A part in
				// double quotes goes through SearchKeyUtils.stripDoubleQuotes, and any part after
				// the second is ignored.
				StringTokenizer tokenizer = new StringTokenizer(compName, ".");
				// check if even schema name is there
				if (tokenizer.hasMoreTokens()) {
					sname = tokenizer.nextToken();
					if (s_log.isDebugEnabled())
						s_log.debug("StreamsOverviewController.getQueuePage:sname 1: " + sname);
					// strip the double quotes
					if (SearchKeyUtils.isDoubleQuoted(sname)) {
						sname = SearchKeyUtils.stripDoubleQuotes(sname);
						if (s_log.isDebugEnabled())
							s_log.debug("StreamsOverviewController.getQueuePage:sname 2: " + sname);
					}
				}
				// check if even object name is there
				if (tokenizer.hasMoreTokens()) {
					oname = tokenizer.nextToken();
					if (s_log.isDebugEnabled())
						s_log.debug("StreamsOverviewController.getQueuePage:oname 1: " + oname);
					// strip the double quotes
					if (SearchKeyUtils.isDoubleQuoted(oname)) {
						oname = SearchKeyUtils.stripDoubleQuotes(oname);
						if (s_log.isDebugEnabled())
							s_log.debug("StreamsOverviewController.getQueuePage:oname 2: " + oname);
					}
				}
			}
			hash.put("sname", sname);
			hash.put("oname", oname);

			String[] targetAndTypeData = targetAndType;
			if (targetAndTypeData[0] != null)
				targetName = targetAndTypeData[0];
			if (targetAndTypeData[1] != null)
				targetType = targetAndTypeData[1];
			if (targetName != null)
				hash.put("target", targetName);
			if (targetType != null)
				hash.put("type", targetType);
			// Queue pages always get objectType QUEUE, otype schema and qType NORMAL_QUEUE_ID.
			String objectType = "QUEUE";
			hash.put("objectType", objectType);
			String type = "schema";
			hash.put("otype", type);
			String qType = "NORMAL_QUEUE_ID";
			hash.put("qType", qType);
			String displayLevel = request.getParameter("displayLevel");
			if (displayLevel != null)
				hash.put("displayLevel", displayLevel);

			if (operation.equalsIgnoreCase("details")) {
				hash.put("event", "edit");
				baseURL = EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(
						pageInfo.getServletRequest().getContextPath() + "/console/database/dist/streams/queue", hash));
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("statistics")) {
				// Statistics are shown by sending the queue controller's refreshStatistics event
				// with the propagation statistics page as pageName.
				hash.put("event", "refreshStatistics");
				hash.put("pageName", "/database/dist/streams/queue/propagationStats");
				baseURL = EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(
						pageInfo.getServletRequest().getContextPath() + "/console/database/dist/streams/queue", hash));
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: statistics:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;

			} else if (operation.equalsIgnoreCase("perfadvanalysis")) {
				String curTargetName = request.getParameter("target");
				String curTargetType = request.getParameter("type");
				if (targetName != null) {
					hash.put("target", curTargetName);
				}
				if (targetType != null) {
					hash.put("type", curTargetType);
				}
				hash.put("event", "viewDetails");
				hash.put("COMP_NAME", compName);
				hash.put("COMP_TYPE", "QUEUE");
				if (compDB != null)
					hash.put("COMP_DB", compDB);
				if (pathID != null)
					hash.put("pathID", pathID);
				String dispLevel = request.getParameter("displayLevel");
				if (dispLevel != null && dispLevel.trim().equalsIgnoreCase("pathLevel")) {
					hash.put("previousPage", "manageRepPathLevel");
				} else
					hash.put("previousPage", "manageRepCompLevel");
				baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/perfAdvisor", hash);
				if (s_log.isDebugEnabled())
					s_log.debug("+++++$$$$$ operation: perfadvanalysis:: baseURL => " + baseURL);

				setPageForward(pageInfo, new PageForward(baseURL, true));
				return null;
			}
		} catch (Exception ex) {
			if (s_log.isDebugEnabled())
				s_log.debug("StreamsOverviewController.getPropagationpage(): " + ex.toString());
			return "/database/dist/streams/noAction";
		}
		return "/database/dist/streams/noAction";
	}

	/**
	 * Paths support only performance analysis, which opens the view of all details for the path
	 * with empty component fields; the pathID is sent as an empty string when unknown.
	 */
	private String getPathPage(PageInfo pageInfo, String operation, String compName, String compDB, String pathID,
			String[] targetAndType, int selectedIndex) {

		if (s_log.isDebugEnabled())
			s_log.debug("StreamsOverviewController.getPathPage:IN");
		HttpServletRequest request = pageInfo.getServletRequest();
		String targetName = request.getParameter("target");
		String targetType = request.getParameter("type");
		String baseURL = "";
		Hashtable hash = new Hashtable();
		String[] targetAndTypeData = targetAndType;
		if (targetAndTypeData[0] != null)
			targetName = targetAndTypeData[0];
		if (targetName != null)
			hash.put("target", targetName);
		if (targetAndTypeData[1] != null)
			targetType = targetAndTypeData[1];
		if (targetType != null)
			hash.put("type", targetType);

		if (operation.equalsIgnoreCase("perfadvanalysis")) {
			hash.put("event", "viewAllDetails");
			hash.put("COMP_NAME", "");
			hash.put("COMP_TYPE", "");
			hash.put("COMP_DB", "");

			if (pathID != null)
				hash.put("pathID", pathID);
			else
				hash.put("pathID", "");
			hash.put("previousPage", "manageRepPathLevel");

			baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/perfAdvisor", hash);
			if (s_log.isDebugEnabled())
				s_log.debug("+++++$$$$$ operation: perfadvanalysis:: baseURL => " + baseURL);

			setPageForward(pageInfo, new PageForward(baseURL, true));
			return null;

		}
		return "/database/dist/streams/noAction";
	}

	/**
	 * Chooses the page header from the client-locale bundle: the associations title on the
	 * associations page, otherwise a replication or streams title depending on whether the target
	 * and type fields denote a CDB. Any exception leaves the header as chosen so far, possibly
	 * null.
	 */
	private String getHeader(PageInfo pageInfo) {
		String pageName = pageInfo.getFileName();
		String header = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle streamsRB = ResourceBundle.getBundle(StreamsMsg.class.getName(),
				NLSUtil.getClientLocale(request));

		boolean isCDB = false;
		try {
			isCDB = isCDB(target, type);

			if (pageName != null) {
				if (pageName.equals(STR_ASSOC_PAGE))
					header = streamsRB.getString("STREAMS_ASSOCIATIONS");
				else if (isCDB)
					header = streamsRB.getString("REPLICATION");
				else
					header = streamsRB.getString("STREAMS");
			}
		} catch (Exception ex) {
			if (s_log.isDebugEnabled())
				s_log.debug("EXCEPTION IN StreamsOverviewController::getHeader => " + ex);
		}
		return header;
	}

	/**
	 * Adds a Streams link to the overview page with URL-encoded target and type.
	 */
	protected void addStreamLink(PageInfo pageInfo, Vector links) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String target = getReqParameter(request, "target");
		String type = getReqParameter(request, "type");
		String newURL = "/console/database/dist/streams/streamsOverview?target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type);
		DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, "Streams", newURL, null, null, getDefaultStreamsHeader(pageInfo));
	}

	/**
	 * Returns the association bean cached under STREAMS_ASSOC_BEAN, or gets an instance and loads
	 * it from the repository and target connections. If loading throws, the bean is returned
	 * without being cached.
	 */
	protected StreamsAssociationsUtil getStreamsAssocBean(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();

		String target = request.getParameter("target");
		String type = request.getParameter("type");

		StreamsAssociationsUtil bean = (StreamsAssociationsUtil) getCachedObject(pageInfo, "STREAMS_ASSOC_BEAN");

		try {
			if (bean == null) {
				bean = StreamsAssociationsUtil.getInstance();
				EMConnection reposConn = (EMConnection) getReposConnection(pageInfo.getServletRequest());

				bean.initializeData(reposConn, getEMConnection(pageInfo), target, type, NLSUtil.getClientLocale(request));

				setCachedObject(pageInfo, "STREAMS_ASSOC_BEAN", bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * Publishes the association bean and its path list for the associations page; errors become
	 * the "errors" attribute and the same page is returned.
	 */
	protected String onBuildStreamsAssocs(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();

		String target = request.getParameter("target");
		String type = request.getParameter("type");

		if (s_log.isDebugEnabled())
			s_log.debug(" StreamsOverviewController:onBuildStreamsAssocs()");

		try {
			// Bean should have assoclist already. Need only request attribute
			StreamsAssociationsUtil sautil = getStreamsAssocBean(pageInfo);
			setReqAttribute(request, "strAssocBean", sautil);
			setReqAttribute(request, "paPathList", sautil.getPaPathList());
		} catch (Exception e) {
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());

			Hashtable errors = new Hashtable();
			errors.put("titleText", rb.getString("SQL_ERROR"));
			if (e.getMessage() != null)
				errors.put("mainText", cleanORAErrors(e.getMessage(), request));

			((HttpServletRequest) pageInfo.getServletRequest()).setAttribute("errors", errors);
		}

		return STR_ASSOC_PAGE;
	}

	/**
	 * Creates associations for the paths selected in the pathListFromPA table. With no path list
	 * or no selection it returns to the list page, the latter with an information message.
	 */
	protected String onCreateStreamsAssocs(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();

		String target = request.getParameter("target");
		String type = request.getParameter("type");
		HttpSession session = request.getSession();
		// Get the Streams Associations Bean from cache

		StreamsAssociationsUtil sautil = getStreamsAssocBean(pageInfo);

		Vector selectedPathList = new Vector();
		StrAssocList pathList = sautil.getPaPathList();
		if (pathList == null)
			return STR_ASSOC_PAGE;

		ServletRequestDataSet dset = new ServletRequestDataSet(request, "pathListFromPA");
		int selectedIndices[] = MultipleSelectionBean.getSelectedIndices(dset);

		if (selectedIndices == null || selectedIndices.length == 0) {
			ResourceBundle res = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
			Hashtable info = new Hashtable();
			String msg = res.getString("NO_PATH_SELECTED");
			ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			info.put("titleText", dbrb.getString("INFORMATION"));
			info.put("mainText", msg);
			setReqAttribute(request, "info", info);
			return STR_ASSOC_PAGE;
		}

		for (int i = 0; i < selectedIndices.length; i++) {
			// Same page-relative to absolute conversion as for the delete confirmation; rows that
			// resolve to null are skipped.
			int idx = pathList.getStartIndex() - 1 + selectedIndices[i];
			StrAssocObj obj = pathList.getDataObjectAt(idx);
			if (obj != null)
				selectedPathList.add(obj);
		}

		if (s_log.isDebugEnabled())
			s_log.debug(" StreamsOverviewController:onCreateStreamsAssocs()");

		boolean success = true;

		try {
			EMConnection reposConn = (EMConnection) getReposConnection(pageInfo.getServletRequest());

			sautil.CreateAssociationInstance(reposConn, getEMConnection(pageInfo), selectedPathList);
		} catch (Exception e) {
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());

			Hashtable errors = new Hashtable();
			errors.put("titleText", rb.getString("SQL_ERROR"));
			if (e.getMessage() != null)
				errors.put("mainText", cleanORAErrors(e.getMessage(), request));

			((HttpServletRequest) pageInfo.getServletRequest()).setAttribute("errors", errors);
			success = false;
		}

		if (success == true) {
			ResourceBundle res = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
			Hashtable info = new Hashtable();
			String msg = res.getString("ASSOC_CREATED_CONFIRMATION");
			ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			info.put("titleText", dbrb.getString("INFORMATION"));
			info.put("mainText", msg);
			setReqAttribute(request, "info", info);

			// Discard the Streams Association Bean from cache
			removeCachedObject(pageInfo, "STREAMS_ASSOC_BEAN");

			updateAssocsMatchPathsInSession(pageInfo);
		}

		return STR_ASSOC_PAGE;
	}

	/**
	 * Deletes the associations the confirmation step stored in the bean, then refreshes the cache
	 * and the session flag in the same order as onCreateStreamsAssocs.
	 */
	protected String onDeleteStreamsAssocs(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();

		String target = request.getParameter("target");
		String type = request.getParameter("type");

		// Get the Streams Associations Bean from cache

		StreamsAssociationsUtil sautil = getStreamsAssocBean(pageInfo);

		Vector selectedAssocList = new Vector();

		StrAssocList assocList = sautil.getAssocList();
		if (assocList == null)
			return STR_ASSOC_PAGE;

		// The selection comes from the confirmation request, which stored it in the cached bean;
		// the table is not read again here.
		selectedAssocList = sautil.getSelectedPathsForDelete();

		if (s_log.isDebugEnabled())
			s_log.debug(" StreamsOverviewController:onDeleteStreamsAssocs()");

		boolean success = true;

		try {
			EMConnection reposConn = (EMConnection) getReposConnection(pageInfo.getServletRequest());

			sautil.DeleteAssociationInstance(reposConn, getEMConnection(pageInfo), selectedAssocList);
		} catch (Exception e) {
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());

			Hashtable errors = new Hashtable();
			errors.put("titleText", rb.getString("SQL_ERROR"));
			if (e.getMessage() != null)
				errors.put("mainText", cleanORAErrors(e.getMessage(), request));

			((HttpServletRequest) pageInfo.getServletRequest()).setAttribute("errors", errors);
			success = false;
		}

		if (success == true) {
			ResourceBundle res = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
			Hashtable info = new Hashtable();
			String msg = res.getString("ASSOC_DELETED_CONFIRMATION");
			ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			info.put("titleText", dbrb.getString("INFORMATION"));
			info.put("mainText", msg);
			setReqAttribute(request, "info", info);

			// Discard the Streams Association Bean from cache
			removeCachedObject(pageInfo, "STREAMS_ASSOC_BEAN");

			updateAssocsMatchPathsInSession(pageInfo);
		}
		return STR_ASSOC_PAGE;
	}

	/**
	 * Stores "false" in the session when some unique path lacks an association; a null bean leaves
	 * the value "true".
	 */
	public void updateAssocsMatchPathsInSession(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession();
		String assocsMatchPaths = "true";
		StreamsAssociationsUtil sautil = getStreamsAssocBean(pageInfo);

		if (sautil != null) {
			boolean check = sautil.checkIfUniquePathsHaveAssocs();
			if (check == false)
				assocsMatchPaths = "false";
			else
				assocsMatchPaths = "true";
		}

		session.setAttribute("streamsAssocsMatchUniquePaths", assocsMatchPaths);
	}

	/**
	 * Sets a progress page forward whose single step populates the overview bean on a
	 * ProcessingCode object; its return and error URLs lead back to displayHomePage, the error URL
	 * with errorInfo=conf. If building it fails, the error text goes into the session and the
	 * response is redirected straight to that error URL.
	 */
	public void populateViaProgressPage(PageInfo pageInfo, StreamsOverviewBean overviewBean, EMConnection emConn,
			EMConnection reposConn, String target, String type, String dbVersion) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String baseURL = "/console" + OVERVIEW_MAIN_PAGE;
		try {
			ProcessingCode processingObject = new ProcessingCode();

			processingObject.setPageInfo(pageInfo);
			processingObject.setOverviewBean(overviewBean);
			processingObject.setEMConnection(emConn);
			processingObject.setReposConnection(reposConn);
			// The current security context is captured now because populateOverview reinstalls it
			// before using the repository.
			processingObject.setSecurityContext(EMSecurityContext.getSecurityContext());
			processingObject.setTarget(target);
			processingObject.setType(type);
			processingObject.setDBVersion(dbVersion);

			// Create and configure processing bean
			ProcessBean pb = new ProcessBean();

			pb.setProcessingObject(processingObject);
			pb.setPrimaryMessage("");

			// The step name is the same as the populateOverview method on the processing object.
			pb.addStep("populateOverview", "");

			ResourceBundle streamsRB = ResourceBundle.getBundle(StreamsMsg.class.getName(),
					NLSUtil.getClientLocale(request));
			String msg = streamsRB.getString("DISCOVERING_REPLICATION");
			pb.setPageHeader(msg);
			pb.setSecondaryMessage(msg);

			String target1 = getReqParameter(request, "target");
			String type1 = getReqParameter(request, "type");
			Hashtable<String, String> hash = new Hashtable<>();
			hash.put("type", type1);
			hash.put("target", target1);
			hash.put("event", "displayHomePage");
			hash.put("errorInfo", "conf");
			String errorPageURL = request.getContextPath() + URLUtil.getURL(baseURL, hash);
			pb.setErrorURL(errorPageURL);

			Hashtable<String, String> hash1 = new Hashtable<>();
			hash1.put("type", type1);
			hash1.put("target", target1);
			hash1.put("event", "displayHomePage");
			String returnPageURL = request.getContextPath() + URLUtil.getURL(baseURL, hash1);
			pb.setReturnURL(returnPageURL);

			pb.setSelectedGlobalTabOrButton("targets");
			pb.setSelectedGlobalHeader("allTargets");

			pb.storeData(request);

			PageForward pageForward = ProgressPageUtils.getPageForwardForProgressPage(request, pb);
			setPageForward(pageInfo, pageForward);
		} catch (Exception aex) {
			if (s_log.isDebugEnabled())
				s_log.debug("Exception in getUIXDataSource() -> ", aex);

			String errorInfo = aex.toString();
			request.getSession().setAttribute("ERRORINFO", errorInfo);

			// Prepare error page URL so that problem message can be shown.
			Hashtable<String, String> hash = new Hashtable<>();
			hash.put("type", type);
			hash.put("target", target);
			hash.put("event", "displayHomePage");
			hash.put("errorInfo", "conf");

			String errorPageURL = request.getContextPath() + URLUtil.getURL(baseURL, hash);

			try {
				pageInfo.getServletResponse().sendRedirect(pageInfo.getServletResponse().encodeRedirectURL(errorPageURL));
			} catch (Exception exio) {
				if (s_log.isDebugEnabled())
					s_log.debug("Exception in setRequestAttributes() -> ", exio);
			}
		}

	}

	/**
	 * Holds what the progress step needs to populate the overview bean: page info, both
	 * connections, target, type, version and the captured security context.
	 */
	public class ProcessingCode {
		PageInfo pageInfo = null;
		EMConnection emConn = null;
		EMConnection reposConn = null;
		String target = null;
		String type = null;
		String dbVersion = null;
		StreamsOverviewBean overviewBean = null;
		EMSecurityContext securityContext = null;

		public ProcessingCode() {
		}

		public void setPageInfo(PageInfo pi) {
			this.pageInfo = pi;
		}

		public void setEMConnection(EMConnection emConnection) {
			this.emConn = emConnection;
		}

		public void setReposConnection(EMConnection emConnection) {
			this.reposConn = emConnection;
		}

		public void setTarget(String target) {
			this.target = target;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setDBVersion(String dbVersion) {
			this.dbVersion = dbVersion;
		}

		public void setOverviewBean(StreamsOverviewBean bean) {
			this.overviewBean = bean;
		}

		public void setSecurityContext(EMSecurityContext securityContext) {
			this.securityContext = securityContext;
		}

		/**
		 * Reinstalls the captured security context and takes the repository connection from it,
		 * replacing the one given through the setter, before populating the bean. On failure it
		 * stores the error text in the session as ERRORINFO and rethrows.
		 */
		public void populateOverview() throws Exception {
			try {
				EMSecurityContext.setSecurityContext(securityContext);
				EMSecurityContext.getSecurityContext();
				reposConn = (EMConnection) EMSecurityContext.getConnection();
				overviewBean.populate(emConn, reposConn, target, type, dbVersion);
			} catch (Exception ex) {
				if (pageInfo.getServletRequest().getSession() != null)
					pageInfo.getServletRequest().getSession().setAttribute("ERRORINFO", ex.toString());
				throw ex;
			}
		}
	}

}
