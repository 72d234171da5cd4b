/*
 * Serves the database session detail pages of the console. onEvent sends each request event to a
 * handler that works on the SessionDetails bean and returns the view path for one of the numbered
 * tabs: general, activity, statistics, open cursors, locks, wait events, parallel SQL or SQL
 * monitor. A tab falls back to the activity tab or the general tab when the session is
 * disconnected, the refresh choice is historical, or the database is older than 10.0. The activity
 * tab uses its own real-time or historical bean, cached under a key built from SID and serial; its
 * wait-event chart is populated here and refreshed in place by the static updateChartData methods.
 * For RAC database targets, handleEvent first finds the instance that owns the session and
 * forwards to that instance's session details URL.
 */
package oracle.sysman.db.adm.inst;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.ChartMsg;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.BaseActivityBean;
import oracle.sysman.emo.perf.bean.BaseHistActivityBean;
import oracle.sysman.emo.perf.bean.BaseWaitsBean;
import oracle.sysman.emo.perf.bean.lock.TopLock;
import oracle.sysman.emo.perf.bean.sesn.BlockingSessions;
import oracle.sysman.emo.perf.bean.sesn.HistSessionActivityBean;
import oracle.sysman.emo.perf.bean.sesn.RTSessionActivityBean;
import oracle.sysman.emo.perf.bean.sesn.SessionActivityDetails;
import oracle.sysman.emo.perf.bean.sesn.SessionDetails;
import oracle.sysman.emo.perf.bean.sesn.SessionOpenCursors;
import oracle.sysman.emo.perf.bean.sesn.SessionStatistics;
import oracle.sysman.emo.perf.bean.sesn.SessionWaitDetails;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.perf.bean.wait.ActivityDetailsAreaChart;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.util.DBTimeUtil;

/**
 * Every field of the controller is a static constant, so all per-request state lives in the beans
 * taken from the base controller's cache, the CacheManager service or the HTTP session.
 */
public class SessionDetailsController extends BaseController
{
	/**
	 * Shared logger. Most handlers check isEnabledFor before logging, but the catch blocks of
	 * onKillSession and the SQL trace handlers log without that check.
	 */
	private static final Log4jLogger m_log = Log4jLogger.getInstance("em.db.perf.session");

	//Session Activity Bean name
	private static String RT_SESSION_ACTIVITY_BEAN_NAME = "rtSessionActivityBean";
	/**
	 * Prefixes put in front of rtSessionActivityBean, so that the historical and the real-time
	 * activity bean of the same SID and serial get separate cache keys. getSessionActivityBeanName
	 * builds these keys and clearAllSessionActivityBeans clears both.
	 */
	private static String HIST="HIST";
	private static String RT="RT";


	/**
	 * Overrides of BaseController hooks: the general tab is the default view, and the controller's
	 * main bean is a SessionDetails named sessionDetailsBean.
	 */
	public String getDefaultPage(PageInfo pageInfo){
		return "/database/instance/session/general";
	}
        public Class getBeanClass(PageInfo pageInfo)
        {
                return SessionDetails.class;
        }

        public String getDefaultBeanName(PageInfo pageInfo)
        {
                return "sessionDetailsBean";
        }

	//Events
	private static final String SHOW_RAW_DATA_EVENT = "showRawData";
	/**
	 * Event names posted by the activity tab. The aggregated and raw names are also the two values
	 * of the detailViewOption parameter and request attribute, so the view can post back the
	 * option it was given.
	 */
	private static final String SHOW_AGGREGATED_DATA_EVENT = "showAggregatedData";
	private static final String CHANGED_DETAIL_VIEW_OPTION_EVENT = "changedDetailViewOption";
	private static final String MOVE_SLIDER_EVENT = "moveSlider";
	private static final String CHANGE_REF_CHOICE_EVENT = "updateRefreshChoice";
	private static final String SCROLL_CHART_EVENT = "scrollChart";
	private static final String PIN_EVENT = "pin";
	private static final String UNPIN_EVENT = "unpin";

	/**
	 * Request parameters that carry the slider's left and right edges as millisecond timestamps.
	 * They are read by handleMoveSlider, handleOnDoLoadSessionActivityPage and the raw-data
	 * events, which decide pinning from whether leftEdge is present.
	 */
	private static final String LEFT_EDGE_PARAM = "leftEdge";
	private static final String RIGHT_EDGE_PARAM = "rightEdge";
	private static final String DETAIL_VIEW_OPTION = "detailViewOption";
	private static final String REF_CHOICE_SEL_ATTR = "refreshChoiceSelected";
	/**
	 * Returns the RAC instance number of the session with the given SID and serial. handleEvent
	 * binds both values as integers and reads only the first row.
	 */
	private static final String SESSION_DETAIL_QUERY = "SELECT distinct inst_id from gv$session where sid = ? and serial# = ?";
	/**
	 * Values of the refreshChoice parameter. RT_15 is the real-time default; RT_MAN and HIST_CUST
	 * make _setRefreshChoice turn off chart updates. HIST_CUST is also the only value
	 * _isHistorical accepts.
	 */
	private static final String REAL_TIME_15 = "RT_15";
	private static final String REAL_TIME_MANUAL = "RT_MAN";
	private static final String HISTORICAL = "HIST_CUST";
	/**
	 * Window widths in milliseconds: 5 × 60 × 1000 = 300000 for the real-time ASH report window
	 * and 30 × 60 × 1000 = 1800000 for the historical one.
	 */
	private static final long TIME_5_MINUTES = 5 * 60 * 1000;
	private static final long TIME_30_MINUTES = 30 * 60 * 1000;
	private static final long TIME_6_HOURS = 6 * 60 * 60 * 1000;



	/**
	 * Sets every attribute the session detail views read, in this order: help topic, message
	 * bundles, refresh choice, tab URLs, collection time of the current tab, the activity tab
	 * attributes and, last, the details bean placed in the HTTP session.
	 */
	protected void setRequestAttributes(PageInfo pageInfo){
                super.setRequestAttributes(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();

		// The general help topic is set first and then replaced for the SQL trace event and for
		// the kill-session confirmation events, so only one topic is in effect.
		Help.setHelpTopic(request, "oemdba_consens_session_details_page");
		String event = request.getParameter("event");
		if("enableSQLTrace".equals(event)){
			Help.setHelpTopic(request, "oemdba_consens_top_consumers_enable_sql_trace_page");
		}else if("loadKillSession".equals(event) || "internalLoadKillSession".equals(event)){
			Help.setHelpTopic(request, "oemdba_consens_top_sessions_confirmation_page");
		}

		SessionDetails sessionDetails = getSessionDetailsBean(pageInfo);
		try
		{
			request.setAttribute("ResourceBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
			request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
			request.setAttribute("TopConsumersMsgBundle", new BundleDataObject(NLSUtil.getBundle(TopConsumersMsg.class.getName(),request)));
			// A refreshChoice parameter is written back to the bean, so later requests without it
			// keep the same mode. With no parameter, test automation forces manual refresh;
			// otherwise the bean's stored choice is shown.
			String choice = request.getParameter("refreshChoice");
			if (choice == null){
				if (isTestAutomationEnabled(pageInfo)){
					request.setAttribute("refreshChoice",REAL_TIME_MANUAL);
				}
				else
				{
					request.setAttribute("refreshChoice",sessionDetails.getRefreshChoice());
				}
			}
			else{
				request.setAttribute("refreshChoice",choice);
				sessionDetails.setRefreshChoice(choice);
			}

		}catch(Exception e)
		{
			// A failure here is only logged; the rest of the attributes are still set, so the page
			// can render without bundles or a refresh choice.
			if (m_log.isEnabledFor(Log4jLevel.ERROR))
			{
				m_log.error("SessionStatisticsController.setRequestAttributes() failed.", e);
			}
		}
		request.setAttribute("defaultDest","/em/console/database/instance/sessionDetails");

		// pageNum defaults to 1, so the refresh link reloads the general tab when the request
		// names no tab.
		String pageNum = request.getParameter("pageNum");
		if(pageNum == null)
			pageNum = "1";

		request.setAttribute("refreshDest", sessionDetails.getSessionDetailsURL("reload", pageNum));
		// All tab links use the doLoad event, which onDoLoad serves without refreshing the details
		// bean. The number selects the tab as it does in onDoLoad; for example, 6 is the
		// wait-event tab and 4 the open-cursor tab.
		request.setAttribute("generalDest", sessionDetails.getSessionDetailsURL("doLoad", "1"));
		request.setAttribute("activityDest", sessionDetails.getSessionDetailsURL("doLoad", "2"));
		request.setAttribute("allStatDest", sessionDetails.getSessionDetailsURL("doLoad", "3"));
		request.setAttribute("waitEventDest", sessionDetails.getSessionDetailsURL("doLoad", "6"));
		request.setAttribute("openCursorDest", sessionDetails.getSessionDetailsURL("doLoad", "4"));
		request.setAttribute("locksDest", sessionDetails.getSessionDetailsURL("doLoad", "5"));
		request.setAttribute("parallelSqlDest", sessionDetails.getSessionDetailsURL("doLoad", "7"));
		request.setAttribute("sqlMonitorDest", sessionDetails.getSessionDetailsURL("doLoad", "8"));

		// The collected-time banner comes from the data of the tab being shown. Statistics give a
		// from/to range; open cursors, locks and wait events give a single time; every other tab
		// uses the details bean's time. Failures in these branches are ignored, so a missing
		// timestamp does not stop the page.
		if("3".equals(pageNum)){
			try{
				SessionStatistics sessionStatistics = sessionDetails.getStatistics();
				DBTimeUtil.setCollectedFromTo(request, sessionStatistics.getStartDate(), sessionStatistics.getEndDate(), sessionDetails.getSessionDetailsURL("reload", pageNum));
			}catch(Exception e){}
		}else if("4".equals(pageNum)){
			try{
				SessionOpenCursors sessionOpenCursors = sessionDetails.getOpenCursorDataSource();
				DBTimeUtil.setCollectedFromTarget(request, sessionOpenCursors.getDateCollected(), sessionDetails.getSessionDetailsURL("reload", pageNum));
			}catch(Exception e){}
		}else if("5".equals(pageNum)){
			try{
				// Databases at version 10.0 or later show blocking sessions and older ones show
				// the lock list. onDoLoad, onLockEvent and handleGoto make the same split.
				if(getEMConnection(pageInfo).isVersionEqualOrHigher("10.0")){
					BlockingSessions blockingSessions = getBlockingSessionsBean(pageInfo);
					DBTimeUtil.setCollectedFromTarget(request, blockingSessions.getDateCollected(), sessionDetails.getSessionDetailsURL("reload", pageNum));
				}else{
					TopLock locks = getLocksBean(pageInfo);
					DBTimeUtil.setCollectedFromTarget(request, locks.getDateCollected(), sessionDetails.getSessionDetailsURL("reload", pageNum));
				}
			}catch(Exception e){}
		}else if("6".equals(pageNum)){
			try{
				SessionWaitDetails sessionWaitDetails = sessionDetails.getWaitDetails();
				DBTimeUtil.setCollectedFromTarget(request, sessionWaitDetails.getDateCollected(), sessionDetails.getSessionDetailsURL("reload", pageNum));
			}catch(Exception e){}
		}else{
			DBTimeUtil.setCollectedFromTarget(request, sessionDetails.getDateCollected(), sessionDetails.getSessionDetailsURL("reload", pageNum));
		}

		request.setAttribute("updateResumableTimeoutDest", sessionDetails.getSessionDetailsURL("toUpdateResumableTimeout", "1"));
		request.setAttribute("abortSuspendedStmt", sessionDetails.getSessionDetailsURL("toAbortSuspendedStmt", "1"));
		request.setAttribute("confirmationIcon", getImagePath(pageInfo, "images/confirmation.gif"));

		// locksRefreshTime is the current server time, formatted for the client locale.
		request.setAttribute("locksRefreshTime", NLSUtil.getFormattedDate(NLSUtil.getClientLocale(request), new Date()));

		// This runs for every tab, so each request gets the session activity bean and builds it
		// when the cache has none.
		setRequestAttributesForActivityPage(pageInfo);

		// The details bean is stored in the HTTP session under its getSqlMonitorKey value. Every
		// page load overwrites that entry with the bean of this request.
		if(sessionDetails != null){
			HttpSession sess = request.getSession(true);
			sess.setAttribute(sessionDetails.getSqlMonitorKey(), sessionDetails);
		}
	}

	/**
	 * Exposes the typed details bean as the controller's bean. getSessionDetailsBean calls
	 * super.getBean, not this override, so the two methods do not recurse.
	 */
	protected Object getBean(PageInfo pageInfo)
	{
		return getSessionDetailsBean(pageInfo);
	}


	protected SessionDetails getSessionDetailsBean(PageInfo pageInfo)
	{
		return (SessionDetails)super.getBean(pageInfo);
	}


	/**
	 * Sends each event to its handler by exact name, and an event that matches no branch returns
	 * null. Most names are literal strings here; the activity-tab events are compared against the
	 * constants above.
	 */
	protected String onEvent(String event, PageInfo pageInfo)
	  throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		try{
			if (event.equals("loadKillSession"))
			{
				return(onLoadKillSession(pageInfo));
			}
			else if (event.equals("internalLoadKillSession"))
			{
				return(onInternalLoadKillSession(pageInfo));
			}
			else if (event.equals("killSession"))
			{
				return(onKillSession(pageInfo));
			}
			else if(event.equals("reload"))
			{
				return(onReload(pageInfo));
			}
			else if(event.equals("changeRefreshChoice"))
			{
				return(onChangeRefreshChoice(pageInfo));
			}
			else if (event.equals("showSQL"))
			{
				return(onShowSQL(pageInfo));
			}
			else if (event.equals("finishShowSQL"))
			{
				return(onFinishShowSQL(pageInfo));
			}
			else if (event.equals("toUpdateResumableTimeout"))
			{
				return(onToUpdateResumableTimeout(pageInfo));
			}
			else if (event.equals("updateResumableTimeout"))
			{
				return(onUpdateResumableTimeout(pageInfo));
			}
			else if (event.equals("toAbortSuspendedStmt"))
			{
				return(onToAbortSuspendedStmt(pageInfo));
			}
			else if (event.equals("abortSuspendedStmt"))
			{
				return(onAbortSuspendedStmt(pageInfo));
			}
			else if(event.equals("cancel"))
			{
				// cancel on a confirmation page reloads the current tab through the same path as
				// reload.
				return(onReload(pageInfo));
			}
			else if (event.equals("showUpdateTimeoutSQL"))
			{
				return(onShowUpdateTimeoutSQL(pageInfo));
			}
			else if (event.equals("finishShowUpdateTimeoutSQL"))
			{
				return(onFinishShowUpdateTimeoutSQL(pageInfo));
			}
			else if (event.equals("showAbortStmtSQL"))
			{
				return(onShowAbortStmtSQL(pageInfo));
			}
			else if (event.equals("finishShowAbortStmtSQL"))
			{
				return(onFinishShowAbortStmtSQL(pageInfo));
			}
			else if (event.equals("expand") || event.equals("focus") || event.equals("expandAll") || event.equals("collapseAll"))
			{
				return onLockEvent(pageInfo,event);
			}
			else if (event.equals("enableSQLTrace"))
			{
				return onEnableSQLTrace(pageInfo);
			}
			else if (event.equals("disableSQLTrace"))
			{
				return onDisableSQLTrace(pageInfo);
			}
			else if (event.equals("doEnableSQLTrace"))
			{
				return onDoEnableSQLTrace(pageInfo);
			}
			else if ((event.equals(MOVE_SLIDER_EVENT)))
		    {
		    	return handleMoveSlider(pageInfo, event);
		    }
			else if (SCROLL_CHART_EVENT.equals(event))
		    {
		    	return handleScrollChart(pageInfo,event);
		    }
			else if(event.equals(CHANGE_REF_CHOICE_EVENT))
			{
				handleChangeRefreshChoice(pageInfo);
				return getActivityPage() ;
			}
			else if (event.equals(SHOW_AGGREGATED_DATA_EVENT))
			{
				// Each activity-bean event first gives the bean the servlet context and request as
				// its credentials, then sets pin or raw/aggregated state, and then shows the
				// activity tab without reloading its data.
				RTSessionActivityBean rtSessionActivityBean = (RTSessionActivityBean) getSessionActivityBean(pageInfo);
				Object[] creds = new Object[3];
				creds[0] = (Object)pageInfo.getServletContext();
				creds[1] = (Object)pageInfo.getServletRequest();
				rtSessionActivityBean.setCredentials(creds);
				rtSessionActivityBean.setPinned(false);
				rtSessionActivityBean.setShowRawDetails(false);
				return getActivityPage();
			}
			else if (event.equals(SHOW_RAW_DATA_EVENT))
			{
				RTSessionActivityBean rtSessionActivityBean = (RTSessionActivityBean) getSessionActivityBean(pageInfo);
				Object[] creds = new Object[3];
				creds[0] = (Object)pageInfo.getServletContext();
				creds[1] = (Object)pageInfo.getServletRequest();
				rtSessionActivityBean.setCredentials(creds);
				String leftEdge = request.getParameter(LEFT_EDGE_PARAM);
				// bNotPin is true when a leftEdge is sent, so the bean is pinned only when no
				// slider edge came with the request. For example, leftEdge="" pins, while
				// leftEdge="120000" leaves the bean unpinned.
				boolean bNotPin = (leftEdge == null) || (leftEdge.equals("")) ? false : true;
				rtSessionActivityBean.setPinned(!bNotPin);
				rtSessionActivityBean.setShowRawDetails(true);
				return getActivityPage();
			}
			else if (event.equals(CHANGED_DETAIL_VIEW_OPTION_EVENT))
			{
				// A missing or empty option counts as aggregated. Any other value turns on raw
				// details, with pinning decided from leftEdge as for showRawData.
				String viewDetailOption = request.getParameter(DETAIL_VIEW_OPTION);
				if (viewDetailOption == null || (viewDetailOption.equals("")))
				{
					viewDetailOption = SHOW_AGGREGATED_DATA_EVENT;
				}
				boolean bViewAggregatedData = (viewDetailOption.equals(SHOW_AGGREGATED_DATA_EVENT));

				RTSessionActivityBean rtSessionActivityBean = (RTSessionActivityBean) getSessionActivityBean(pageInfo);
				Object[] creds = new Object[3];
				creds[0] = (Object)pageInfo.getServletContext();
				creds[1] = (Object)pageInfo.getServletRequest();
				rtSessionActivityBean.setCredentials(creds);
				if (bViewAggregatedData)
				{
					rtSessionActivityBean.setPinned(false);
				}
				else
				{
					String leftEdge = request.getParameter(LEFT_EDGE_PARAM);
					boolean bNotPin = (leftEdge == null) || (leftEdge.equals("")) ? false : true;
					rtSessionActivityBean.setPinned(!bNotPin);
				}
				rtSessionActivityBean.setShowRawDetails( !bViewAggregatedData);
				return getActivityPage();
			}
			else if ((event.equals("pin") || event.equals("unpin")))
			{
				RTSessionActivityBean rtSessionActivityBean = (RTSessionActivityBean) getSessionActivityBean(pageInfo);
				Object[] creds = new Object[3];
				creds[0] = (Object)pageInfo.getServletContext();
				creds[1] = (Object)pageInfo.getServletRequest();
				rtSessionActivityBean.setCredentials(creds);
				// The event name alone decides the state: pin pins the bean and unpin unpins it.
				rtSessionActivityBean.setPinned(event.equals("pin"));
				return getActivityPage();
			}
			else if (event.equals("hide"))
			{
				return onHide(pageInfo);
			}
			else if (event.equals("show"))
			{
				return onShow(pageInfo);
			}
			else if (event.equals(""))
			{
				return("/database/instance/session/updateResumableTimeout");
			}
		}catch(NumberFormatException nfe){
			ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
			// error occurred, set up error hashtable and pass it to the request
			Hashtable error = new Hashtable();
			error.put("mainText", rb.getString("INVALID_PARAMETER"));
			request.setAttribute("msgBox", error);
			request.setAttribute("messageType", "error");
			throw nfe;
		}
		// Events not matched above end here with no view path.
		return null;
	}

	/**
	 * onEvent calls this only for expand, focus, expandAll and collapseAll, so one of the branches
	 * below always creates the proxy. The tree's client state, root and node come from request
	 * parameters, and _root is used when root is absent.
	 */
	private String onLockEvent(PageInfo pageInfo, String event){
		HttpServletRequest request = pageInfo.getServletRequest();
		String state = request.getParameter("state");
		String root = request.getParameter("root");
		String node = request.getParameter("node");
		if (root == null) root = request.getParameter("_root");
		HGridDataProxy proxy = null;
		if (event.equals("expand"))
		  proxy = new ClientStateHGridDataProxy(state, root, node);
		else if (event.equals("focus"))
		  proxy = new ClientStateHGridDataProxy(state, root);
		else if (event.equals("expandAll"))
		  proxy = new ClientStateHGridDataProxy(state, root, true);
		else if (event.equals("collapseAll"))
		  proxy = new ClientStateHGridDataProxy(state, root, false);
		((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
		// The proxy is published with breadcrumbs turned off, and the tab is then chosen by
		// database version, together with its bean.
		request.setAttribute("proxy", proxy);

		if(getEMConnection(pageInfo).isVersionEqualOrHigher("10.0")){
			request.setAttribute("blockingSessionsBean", getBlockingSessionsBean(pageInfo));
			return getBlockingSessionsPage(pageInfo);
		}else{
			request.setAttribute("lockBean", getLocksBean(pageInfo));
			return getLocksPage(pageInfo);
		}
	}

	/**
	 * Calls resetBean before showing the kill confirmation; internalLoadKillSession shows the same
	 * page without that reset.
	 */
	private String onLoadKillSession(PageInfo pageInfo)
	{
		resetBean(pageInfo);
		return onInternalLoadKillSession(pageInfo);
	}

	protected String onInternalLoadKillSession(PageInfo pageInfo)
	{
		setKillSessAttributes(pageInfo);
		return("/database/instance/session/killSess");
	}

	/**
	 * Kills the session, using the immediate choice from immedRadio. On failure, the error text is
	 * cleaned by cleanORAErrors, put in errors, and the tab named by pageNum is shown again, with
	 * its data refreshed first where that tab needs it. On success the browser is forwarded either
	 * to the caller's cancel URL or to this session's general tab.
	 */
	protected String onKillSession(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String immediate = request.getParameter("immedRadio");
		String errText = null;
		String errTitle = null;

		String cancelURL = request.getParameter("cancelURL");
		// A cancel URL is kept only when isLocalURL accepts it; any other value is dropped and
		// treated as absent.
		if (!isLocalURL(cancelURL))
			cancelURL = null;

		try{
			getSessionDetailsBean(pageInfo).killSession(immediate);
		}catch (Exception e) {
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			errTitle = rb.getString("SQL_ERROR");
			errText = e.toString();
			Hashtable error = new Hashtable();
			error.put("titleText", errTitle);
			error.put("mainText", cleanORAErrors(errText,request));
			m_log.error("onKillSession failed:",e);
			request.setAttribute("errors", error);
			// Reload the current page
			String pagenum = request.getParameter("pageNum");
			if ((pagenum == null) || (pagenum.equals("1"))){
				return getGeneralPage(pageInfo);
			}else if (pagenum.equals("2")){
				return handleOnDoLoadSessionActivityPage(pageInfo);
			}
			else if (pagenum.equals("3")){
				getSessionDetailsBean(pageInfo).refreshStatistics();
				return getStatsPage(pageInfo);
			}
			else if (pagenum.equals("6")){
				getSessionDetailsBean(pageInfo).refreshWaitDetails();
				return getWaitEventPage(pageInfo);
			}
			else if (pagenum.equals("7")){
				try
				{
					getSessionDetailsBean(pageInfo).getParallelSql().refresh(getEMConnection(pageInfo));
				}catch (Exception e1)
				{
					if (m_log.isEnabledFor(Log4jLevel.ERROR))
					{
						m_log.error("Failed to refresh", e1);
					}
				}

				return getParallelSqlPage(pageInfo);
			}
			else if (pagenum.equals("4")){
				getSessionDetailsBean(pageInfo).refreshOpenCursors();
				return getOpenCursorPage(pageInfo);
			}
			else if (pagenum.equals("5")){
				if(getEMConnection(pageInfo).isVersionEqualOrHigher("10.0")){
					return getBlockingSessionsPage(pageInfo);
				}else{
					return getLocksPage(pageInfo);
				}
			}
			else if (pagenum.equals("8")){
				return getSqlMonitorPage();
			}
			else if (cancelURL != null)
			{
				// With an unrecognised page number and a cancel URL, the error text itself is
				// passed on as killSessionStatus in the HTTP session, and the browser is forwarded
				// there.
				request.getSession(true).setAttribute("killSessionStatus", errText);
				this.setPageForward(pageInfo,new PageForward(cancelURL, true));
				return(null);
			}
		}

		// We've gotten this far so assume it succeeded.
		// Reload the page so the session doesnt look still alive

		if ((cancelURL != null) && (cancelURL.indexOf("sessionDetails") <= 0))
		{
			// A cancel URL that does not contain sessionDetails after its first character leads to
			// another page, so the outcome and the SID travel in the HTTP session for that page.
			// Without such a URL the forward goes to tab 1 of this session. A failure with a page
			// number outside 1 to 8 and no cancel URL also reaches this point.
			request.getSession(true).setAttribute("killSessionStatus", "SUCCEED");
			request.getSession(true).setAttribute("killSessionSID", getSessionDetailsBean(pageInfo).getSID());
		}
		else
		{
			cancelURL = getSessionDetailsBean(pageInfo).getSessionDetailsURL("doLoad", "1");
		}
		setPageForward(pageInfo, new PageForward(cancelURL, true));
		return null;
	}

	/**
	 * Shows the resumable timeout form, with target, type and SID set by setSessAttributes.
	 */
	private String onToUpdateResumableTimeout(PageInfo pageInfo){
		HttpServletRequest request = pageInfo.getServletRequest();
		setSessAttributes(pageInfo);
		return "/database/instance/session/updateResumableTimeout";
	}
	/**
	 * Calls onSubmitForm, validates the timeout, then runs the update. A validation failure
	 * returns the form with a field message under the key timeout. An SQL error or a finished
	 * update reloads the current tab with an error or an info message in errors.
	 */
	private String onUpdateResumableTimeout(PageInfo pageInfo){
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());

		onSubmitForm(pageInfo);
		// first do validation
		if (!getSessionDetailsBean(pageInfo).validateForResumableTimeout())
		{
			Hashtable errors = new Hashtable();
			errors.put("titleText", rb.getString("VALIDATION_ERROR"));
			errors.put("mainText", rb.getString("CORRECT_ERROR"));
			errors.put("timeout", rb.getString("RESUMABLE_VALIDATE_TIMEOUT"));
			request.setAttribute("errors",errors);
			setSessAttributes(pageInfo);
			return "/database/instance/session/updateResumableTimeout";
		}
		boolean retVal = false;
		try
		{
			retVal = getSessionDetailsBean(pageInfo).updateResumableTimeout(getEMConnection(pageInfo));
		}
		catch (SQLException e)
		{
			Hashtable errors = new Hashtable();
			errors.put("titleText", rb.getString("SQL_ERROR"));
			errors.put("mainText", e.toString());
			request.setAttribute("errors",errors);
			request.setAttribute("messageType", "error");
			return onReload(pageInfo);
		}
		Hashtable errors = new Hashtable();
		errors.put("titleText", rb.getString("UPDATE"));

		// A false result from the update selects NO_CHANGES_MSG instead of CHANGEMADE_MSG; both
		// are shown as info.
		if (retVal)
			errors.put("mainText", rb.getString("CHANGEMADE_MSG"));
		else
			errors.put("mainText", rb.getString("NO_CHANGES_MSG"));

		request.setAttribute("errors",errors);
		request.setAttribute("messageType", "info");

		return onReload(pageInfo);
	}

	/**
	 * Shows the confirmation page for aborting a suspended statement, using the same minimal
	 * attributes as the timeout form.
	 */
	private String onToAbortSuspendedStmt(PageInfo pageInfo){
		HttpServletRequest request = pageInfo.getServletRequest();
		setSessAttributes(pageInfo);
		return new String("/database/instance/session/confirmAbortSuspendedStmt");
	}

	/**
	 * Aborts the suspended statement. Success is judged only by the absence of an SQLException and
	 * always reports CHANGEMADE_MSG. Both outcomes reload the current tab.
	 */
	private String onAbortSuspendedStmt(PageInfo pageInfo){
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());

		try
		{
			getSessionDetailsBean(pageInfo).abortSuspendedStmt(getEMConnection(pageInfo));
		}
		catch (SQLException e)
		{
			Hashtable errors = new Hashtable();
			errors.put("titleText", rb.getString("SQL_ERROR"));
			errors.put("mainText", e.toString());
			request.setAttribute("errors",errors);
			request.setAttribute("messageType", "error");
			return onReload(pageInfo);
		}

		Hashtable errors = new Hashtable();
		errors.put("titleText", rb.getString("UPDATE"));

		errors.put("mainText", rb.getString("CHANGEMADE_MSG"));

		request.setAttribute("errors",errors);
		request.setAttribute("messageType", "info");

		return onReload(pageInfo);
	}


	/**
	 * Builds the breadcrumb path for the session details pages.
	 *
	 * @param pageInfo
	 *
	 * @return
	 *     an array of <code>Link</code> instances.
	 *
	 * @see Link
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo){
		// Builds the path in this order: session target links and the activity details link, then
		// the session details header, then one or two crumbs for a sub-page such as Show SQL. The
		// last crumb is the current page and has an empty destination.
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
		String event = request.getParameter("event");
		Vector links = new Vector();

		Interval masterInterval = null;
		Interval detailInterval = null;

		// The refresh choice comes from the request, or else from the bean. A historical request
		// overrides it with HIST_CUST and supplies the master and detail intervals, which stay
		// null when the historical bean has no time interval.
		String refreshChoice = request.getParameter("refreshChoice");
		if (refreshChoice == null || refreshChoice.length() == 0)
		{
			refreshChoice = getSessionDetailsBean(pageInfo).getRefreshChoice();
		}

		if(_isHistorical(pageInfo)){
			refreshChoice = "HIST_CUST";

			Object sessionActivity = getSessionActivityBean(pageInfo);
			BaseHistActivityBean histBean = (BaseHistActivityBean)sessionActivity;
  				if (histBean.getTimeInterval() != null)
			{
				masterInterval = histBean.getTimeInterval().getInterval();
				detailInterval = histBean.getDetailInterval();
			}
		}
		// Add links for the session activity page.
		DBMonitoringLinkFactory.addSessionTargetLinks(pageInfo, links, 2, masterInterval);
		DBMonitoringLinkFactory.addActivityDetailsLink(pageInfo, links, masterInterval, detailInterval, refreshChoice);

		String target = (String) session.getAttribute("target");
		String type = (String) session.getAttribute("type");
		Link tmpLink = new Link();

		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());

		//Add header of session details
		Link tmpLink2 = new Link();
		tmpLink2.setName("Session Details");
		tmpLink2.setDestination(getSessionDetailsBean(pageInfo).getSessionDetailsURL("doLoad", "1"));
		tmpLink2.setText(getSessionDetailsBean(pageInfo).getHeader());
		links.addElement(tmpLink2);

		//now if we have the show sql screen going add that link
		if ((event != null) && event.equals("showSQL"))
		{
			tmpLink = new Link();
			tmpLink.setName("killSession");
			String pageNum = request.getParameter("pageNum");
			if (pageNum == null) {
				pageNum = "1";
			}
			tmpLink.setDestination(getSessionDetailsBean(pageInfo).getSessionDetailsURL("loadKillSession", pageNum));
			tmpLink.setText(rb.getString("KILL_SESSION"));
			links.addElement(tmpLink);

			tmpLink = new Link();
			tmpLink.setName("showSQL");
			tmpLink.setDestination("");
			tmpLink.setText(rb.getString("SHOW_SQL"));
			links.addElement(tmpLink);

		}
		else if((event != null) && event.equals("toUpdateResumableTimeout"))
		{
			tmpLink = new Link();
			tmpLink.setName("toUpdateResumableTimeout");
			tmpLink.setDestination("");
			tmpLink.setText(rb.getString("RESUMABLE_MODIFY_TIMEOUT_HEADER"));
			links.addElement(tmpLink);
		}
		else if ((event != null) && event.equals("showUpdateTimeoutSQL"))
		{
			tmpLink = new Link();
			tmpLink.setName("toUpdateResumableTimeout");
			tmpLink.setDestination(getSessionDetailsBean(pageInfo).getSessionDetailsURL("toUpdateResumableTimeout", "1"));
			tmpLink.setText(rb.getString("RESUMABLE_MODIFY_TIMEOUT_HEADER"));
			links.addElement(tmpLink);

			tmpLink = new Link();
			tmpLink.setName("showSQL");
			tmpLink.setDestination("");
			tmpLink.setText(rb.getString("SHOW_SQL"));
			links.addElement(tmpLink);
		}
		else if ((event != null) && event.equals("showAbortStmtSQL"))
		{
			tmpLink = new Link();
			tmpLink.setName("toAbortSuspendedStmt");
			tmpLink.setDestination(getSessionDetailsBean(pageInfo).getSessionDetailsURL("toAbortSuspendedStmt", "1"));
			tmpLink.setText(rb.getString("RESUMABLE_ABORT_STMT"));
			links.addElement(tmpLink);

			tmpLink = new Link();
			tmpLink.setName("showSQL");
			tmpLink.setDestination("");
			tmpLink.setText(rb.getString("SHOW_SQL"));
			links.addElement(tmpLink);
		}
		else if( event != null && event.equals("enableSQLTrace"))
		{
			tmpLink = new Link();
			tmpLink.setName("enableSQLTrace");
			tmpLink.setDestination("");
			ResourceBundle topConsumersRB = ResourceBundle.getBundle(TopConsumersMsg.class.getName(),request.getLocale());
			tmpLink.setText(topConsumersRB.getString("ENABLE_SQL_TRACE"));
			links.addElement(tmpLink);
		}

      		Link[] path = new Link[links.size()];

		links.copyInto(path);
		return (path);
	}

        /**
         * Reload and cancel share onDoLoad. Because their event is not doLoad, that path refreshes
         * the details bean before choosing the tab.
         */
        private String onReload(PageInfo pageInfo)
        {
                return onDoLoad(pageInfo);
        }

	/**
	 * A historical request whose endTimestamp falls before the database startup time counts as
	 * disconnected, and the bean is marked as having no result; for example, endTimestamp 1000
	 * with startup 2000 returns true. In every other case the answer is the bean's hasResult flag
	 * negated. A timestamp that cannot be parsed is ignored.
	 */
	protected boolean isDisconnectedSession(PageInfo pageInfo)
	{
		SessionDetails bean = getSessionDetailsBean(pageInfo);

		if(_isHistorical(pageInfo))
		{
			HttpServletRequest request = pageInfo.getServletRequest();
			String sEndTimestamp = request.getParameter("endTimestamp");
			if(sEndTimestamp != null)
			{
				try
				{
					long endTimestamp = Long.parseLong(sEndTimestamp);
					long DBStartupTime = getEMConnection(pageInfo).getStartupTime();
					if(endTimestamp < DBStartupTime)
					{
						bean.setHasResult(false);
						return true;
					}
				}
				catch(Exception e)
				{

				}
			}

		}
		return !bean.getHasResult();
	}

	/**
	 * A live, non-historical session shows the tab itself. A disconnected or historical one goes
	 * to the activity tab on 10.0 or later, which clears and rebuilds the activity bean, and to
	 * the general tab otherwise. The stats, wait-event, open-cursor, locks and blocking-sessions
	 * variants below follow the same rule.
	 */
	protected String getGeneralPage(PageInfo pageInfo)
	{
		if(!isDisconnectedSession(pageInfo) && !_isHistorical(pageInfo))
			return(getGeneralPage());
		else
			return (getEMConnection(pageInfo).isVersionEqualOrHigher("10.0")) ? handleOnDoLoadSessionActivityPage(pageInfo) : getGeneralPage();
	}


	protected String getGeneralPage()
	{
		return("/database/instance/session/general");
	}

	private String getStatsPage(PageInfo pageInfo)
	{
		if(!isDisconnectedSession(pageInfo) && !_isHistorical(pageInfo))
			return(getStatsPage());
		else
			return (getEMConnection(pageInfo).isVersionEqualOrHigher("10.0")) ? handleOnDoLoadSessionActivityPage(pageInfo) : getGeneralPage();
	}

	private String getStatsPage()
	{
		return("/database/instance/session/sessStats");
	}

    protected String getWaitEventPage(PageInfo pageInfo)
    {
		if(!isDisconnectedSession(pageInfo) && !_isHistorical(pageInfo))
			return(getWaitEventPage());
		else
			return (getEMConnection(pageInfo).isVersionEqualOrHigher("10.0")) ? handleOnDoLoadSessionActivityPage(pageInfo) : getGeneralPage();
    }

    /**
     * Parallel SQL is shown only for a live, non-historical session on 10.0 or later. Every other
     * case shows the general tab, not the activity tab.
     */
    protected String getParallelSqlPage(PageInfo pageInfo)
    {
		if(isDisconnectedSession(pageInfo) || _isHistorical(pageInfo) || !getEMConnection(pageInfo).isVersionEqualOrHigher("10.0")){
        	return getGeneralPage();
		}
		return getParallelSqlPage();
    }

    protected String getWaitEventPage()
    {
    	return("/database/instance/session/waitEvent");
    }

    protected String getParallelSqlPage()
    {
    	return("/database/instance/session/parallelSql");
    }

    protected String getActivityPage()
    {
		return "/database/instance/session/activity";
    }

	protected String getOpenCursorPage(PageInfo pageInfo)
	{
		if(!isDisconnectedSession(pageInfo) && !_isHistorical(pageInfo))
			return(getOpenCursorPage());
		else
			return (getEMConnection(pageInfo).isVersionEqualOrHigher("10.0")) ? handleOnDoLoadSessionActivityPage(pageInfo) : getGeneralPage();
	}

	protected String getOpenCursorPage()
	{
		return("/database/instance/session/openCursor");
	}

	protected String getLocksPage(PageInfo pageInfo)
	{
		if(!isDisconnectedSession(pageInfo) && !_isHistorical(pageInfo))
			return(getLocksPage());
		else
			return (getEMConnection(pageInfo).isVersionEqualOrHigher("10.0")) ? handleOnDoLoadSessionActivityPage(pageInfo) : getGeneralPage();
	}

	protected String getLocksPage()
	{
		return("/database/instance/session/locks");
	}

	protected String getBlockingSessionsPage(PageInfo pageInfo)
	{
		if(!isDisconnectedSession(pageInfo) && !_isHistorical(pageInfo))
			return(getBlockingSessionsPage());
		else
			return (getEMConnection(pageInfo).isVersionEqualOrHigher("10.0")) ? handleOnDoLoadSessionActivityPage(pageInfo) : getGeneralPage();
	}

	protected String getBlockingSessionsPage()
	{
		return("/database/instance/session/blockingSessionsTab");
	}

	protected String getSqlMonitorPage()
	{
		return "/database/instance/session/sqlMonitor";
	}

	/**
	 * Stores a new refreshChoice on the details bean, publishes it and reloads through onDoLoad.
	 * With no parameter, the stored choice is only published again.
	 */
	private String onChangeRefreshChoice(PageInfo pageInfo)
	{

		HttpServletRequest request = pageInfo.getServletRequest();
		String choice = request.getParameter("refreshChoice");
		if (choice == null)
		{
			request.setAttribute("refreshChoice",getSessionDetailsBean(pageInfo).getRefreshChoice());

		}else
		{
			request.setAttribute("refreshChoice",choice);
			getSessionDetailsBean(pageInfo).setRefreshChoice(choice);
		}

		return onDoLoad(pageInfo);
	}


	/**
	 * Refreshes the details bean for every event except doLoad. Tab links, which all use doLoad,
	 * therefore show the cached data, while reload and the other events fetch new values. Refresh
	 * errors are ignored, and this includes a missing event parameter, which makes the equals call
	 * throw. The tab then comes from pageNum in the request, or from the page properties.
	 */
	protected String onDoLoad(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		try{
			SessionDetails bean = getSessionDetailsBean(pageInfo);
			String event = request.getParameter("event");
			if (!(event.equals("doLoad"))){
				bean.refresh(getEMConnection(pageInfo));
			}
		}
		catch(Exception e)
		{
			//do nothing
		}
		String pagenum = request.getParameter("pageNum");
		if (pagenum == null)
			pagenum = (String)pageInfo.getProperties().get("pageNum");
		// A missing page number, 1, or any unrecognised value shows the general tab.
		if ((pagenum == null) || (pagenum.equals("1")))
			return getGeneralPage(pageInfo);
		else if (pagenum.equals("2"))
		    return handleOnDoLoadSessionActivityPage(pageInfo);
		else if (pagenum.equals("3")){
			getSessionDetailsBean(pageInfo).refreshStatistics();
			return getStatsPage(pageInfo);
		}
		else if (pagenum.equals("6")){
			getSessionDetailsBean(pageInfo).refreshWaitDetails();
			return getWaitEventPage(pageInfo);
		}
		else if (pagenum.equals("7")){
			try
			{
				getSessionDetailsBean(pageInfo).getParallelSql().refresh(getEMConnection(pageInfo));
			}catch (Exception e)
			{
				if (m_log.isEnabledFor(Log4jLevel.ERROR))
				{
					m_log.error("Failed to refresh", e);
				}
			}

			return getParallelSqlPage(pageInfo);
		}
		else if (pagenum.equals("4")){
			getSessionDetailsBean(pageInfo).refreshOpenCursors();
			return getOpenCursorPage(pageInfo);
		}
		else if (pagenum.equals("5")){

			// The locks tab starts with an empty tree proxy, unlike onLockEvent, which rebuilds
			// the tree state from request parameters.
			ClientStateHGridDataProxy proxy = new ClientStateHGridDataProxy();
			proxy.setBreadCrumbsEnabled(false);
			request.setAttribute("proxy", proxy);

			if(getEMConnection(pageInfo).isVersionEqualOrHigher("10.0")){
				request.setAttribute("blockingSessionsBean", getBlockingSessionsBean(pageInfo));
				return getBlockingSessionsPage(pageInfo);
			}else{
				request.setAttribute("lockBean", getLocksBean(pageInfo));
				return getLocksPage(pageInfo);
			}
		}
		else if (pagenum.equals("8")){
			return getSqlMonitorPage();
		}
		else
			return getGeneralPage(pageInfo);
	}


	/**
	 * Call super to get default property names and populate
	 * newly-allocated bean with property values from the HttpRequest
	 * parameters.  The default property names are based on the names
	 * of the HTML page fields.  Override if you need some special
	 * name to property mapping.
	 */
	protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
	{
		// The SID is taken from the page properties first and the request second. The serial is
		// set only when it was sent. The cancel URL is this request's URI, a question mark and its
		// query string, so a confirmation can return to exactly this request.
		super.setBeanProperties(pageInfo, dbObject);

		HttpServletRequest request = pageInfo.getServletRequest();
		SessionDetails sessDetails = (SessionDetails)dbObject;
		try
		{
			String sid = (String) pageInfo.getProperties().get("SID");
			if (sid == null)
				sid = request.getParameter("SID");
			sessDetails.setSid(sid);

			String serialNum = request.getParameter("serialNum");
			if (serialNum != null)
				sessDetails.setSerialNumber(serialNum);

			sessDetails.setCancelURL((request.getRequestURI()+"?"+request.getQueryString())); //should be the URL of the sessions detailed page
		}catch(NumberFormatException nfe){
			// A bad number here becomes an INVALID_PARAMETER message in errors and is not
			// rethrown, so bean setup continues with whatever was already set.
			ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
			// error occurred, set up error hashtable and pass it to the request
			Hashtable errors = new Hashtable();
			errors.put("mainText", rb.getString("INVALID_PARAMETER"));
			request.setAttribute("errors", errors);
			request.setAttribute("messageType", "error");
		}
	}

	/**
	 * Builds the kill statement from the request's SID, serial and immediate choice, and shows it
	 * in the shared DDL viewer through mainEmoBean. The back link goes through finishShowSQL to
	 * the kill confirmation. It carries the current pageNum and, when present, the URL-encoded
	 * cancel URL, so the confirmation keeps its destination.
	 */
	protected String onShowSQL(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String immediate = request.getParameter("immedRadio");
		String sid = request.getParameter("SID");
		String serialNum = request.getParameter("serialNum");
		SessionDetails sessionDetails = getSessionDetailsBean(pageInfo);

		sessionDetails.updateKillSessionSQL(sid,serialNum,immediate);
		//indicate that killSession will be executed
		sessionDetails.setCurrentSQLMode("killSession");
		request.setAttribute("mainEmoBean", sessionDetails);

		String backURL = sessionDetails.getSessionDetailsURL("finishShowSQL", request.getParameter("pageNum"));
		String cancelURL = request.getParameter("cancelURL");
		if( cancelURL!=null && !cancelURL.trim().equals(""))
		{
			backURL = backURL + "&cancelURL=" + URLUtil.encode(cancelURL);
		}

		request.setAttribute("backURL", backURL);

		return "/database/showDDL";
	}

        /**
         * Back from the Show SQL view: the kill confirmation attributes are rebuilt before the
         * page is shown again.
         */
        protected String onFinishShowSQL(PageInfo pageInfo)
        {
                setKillSessAttributes(pageInfo);
                return new String("/database/instance/session/killSess");
        }

	/**
	 * Fills the kill confirmation page. The cancel URL comes from the request and then from the
	 * page properties; it is dropped unless isLocalURL accepts it, and in that case defaults to a
	 * reload of the current tab.
	 */
	protected void setKillSessAttributes(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		SessionDetails sessionDetails = getSessionDetailsBean(pageInfo);
		String pageNum = request.getParameter("pageNum");

		// pageNum is appended to the kill URL, so that a failed kill can show the same tab again
		// in onKillSession.
		request.setAttribute("killSessDest", sessionDetails.getKillSessionURL() +"&pageNum="+pageNum);
		request.setAttribute("target", sessionDetails.getTargetName());
		request.setAttribute("type", sessionDetails.getTargetType());

		String cancelURL = request.getParameter("cancelURL");
		if(cancelURL == null)
			cancelURL = (String)pageInfo.getProperties().get("cancelURL");
		if(!isLocalURL(cancelURL))
			cancelURL = null;
		request.setAttribute("killSessionCancelURL",(cancelURL != null)? cancelURL :sessionDetails.getSessionDetailsURL("reload", pageNum));

		request.setAttribute("killSessSID", sessionDetails.getSid());
		request.setAttribute("killSessSerialNum", sessionDetails.getSessSerial().trim());
		request.setAttribute("killSessDBUser", sessionDetails.getSessUser());
		request.setAttribute("killSessProgram", sessionDetails.getSessProgram());
		request.setAttribute("confirmationIcon", this.getImagePath(pageInfo,"images/confirmation.gif"));
		request.setAttribute("killSessMode", sessionDetails.getKillSessMode());
		//Used by the JSP to set the pageNum
		request.setAttribute("pageNum", request.getParameter("pageNum"));

	}

	/**
	 * Calls onSubmitForm before reading the bean, then shows the updateTimeout statement in the
	 * DDL viewer, with a back link through finishShowUpdateTimeoutSQL to the timeout form.
	 */
	protected String onShowUpdateTimeoutSQL(PageInfo pageInfo){
		HttpServletRequest request = pageInfo.getServletRequest();
		onSubmitForm(pageInfo);
		SessionDetails sessionDetails = getSessionDetailsBean(pageInfo);
		//indicate that the resumable timeout update will be executed
		sessionDetails.setCurrentSQLMode("updateTimeout");

		request.setAttribute("mainEmoBean", sessionDetails);
		request.setAttribute("backURL", sessionDetails.getSessionDetailsURL("finishShowUpdateTimeoutSQL", "1"));

		return "/database/showDDL";
	}

	/**
	 * Rebuilds the kill-page attributes, which include target, type and SID, before returning to
	 * the timeout form.
	 */
	protected String onFinishShowUpdateTimeoutSQL(PageInfo pageInfo){
		setKillSessAttributes(pageInfo);
		return new String("/database/instance/session/updateResumableTimeout");
	}

	/**
	 * Calls onSubmitForm, then shows the abortSuspended statement in the DDL viewer, with a back
	 * link through finishShowAbortStmtSQL to the abort confirmation.
	 */
	protected String onShowAbortStmtSQL(PageInfo pageInfo){
		HttpServletRequest request = pageInfo.getServletRequest();
		onSubmitForm(pageInfo);
		SessionDetails sessionDetails = getSessionDetailsBean(pageInfo);
		//indicate that the suspended statement abort will be executed
		sessionDetails.setCurrentSQLMode("abortSuspended");

		request.setAttribute("mainEmoBean", sessionDetails);
		request.setAttribute("backURL", sessionDetails.getSessionDetailsURL("finishShowAbortStmtSQL", "1"));

		return "/database/showDDL";
	}

	protected String onFinishShowAbortStmtSQL(PageInfo pageInfo){
		setKillSessAttributes(pageInfo);
		return new String("/database/instance/session/confirmAbortSuspendedStmt");
	}

	/**
	 * Minimal attributes for the resumable timeout and abort pages: target name, target type and
	 * SID.
	 */
	protected void setSessAttributes(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		SessionDetails sessionDetails = getSessionDetailsBean(pageInfo);

		request.setAttribute("target", sessionDetails.getTargetName());
		request.setAttribute("type", sessionDetails.getTargetType());
		request.setAttribute("SID", sessionDetails.getSid());
	}


	/**
	 * Maps the table data-source names used by the views to bean data; both activity tables read
	 * the same details table. An unknown name or any exception returns null.
	 */
	protected Object getSourceObject(PageInfo pageInfo, String source) throws IntrospectionException,
							  InvocationTargetException, IllegalAccessException
	{
		try
		{
			if(source.equals("openCursorTable"))
			{
				return getSessionDetailsBean(pageInfo).getOpenCursorDataSource();
			}else if(source.equals("sessionWaitDetails"))
			{
				return getSessionDetailsBean(pageInfo).getWaitDetails();
			}
			else if(source.equals("aggregatedDetailsTable") || source.equals("rawDetailsTable"))
			{
				return getSessionActivityBean(pageInfo).getDetailsTable();
			}
			else if(source.equals("statTable"))
			{
				return getSessionDetailsBean(pageInfo).getStatistics();
			}
			else if(source.equals("parallelSql"))
			{
				return getSessionDetailsBean(pageInfo).getParallelSql();
			}
		}catch(Exception e)
		{
		}
		return null;
	}
	/**
	 * Handle:  Goto page event, which is when the user uses the next_page
         *          page list and end_page links from a table
	 */
	@Override
	protected String handleGoto(PageInfo pageInfo)
		throws ServletException, IOException
	{
		// After the inherited paging, the tab is chosen from pageNum and no bean is refreshed. Tab
		// 2 goes straight to the activity view without rebuilding the activity bean, unlike
		// onDoLoad, and tab 8 has no branch, so it shows the general tab.
		super.handleGoto(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();

		String pageNum = request.getParameter("pageNum");

		if (pageNum == null)
			return getGeneralPage(pageInfo);
        else if (pageNum.equals("2"))
			return getActivityPage() ;
		else if (pageNum.equals("3"))
			return getStatsPage(pageInfo);
		else if (pageNum.equals("6"))
			return getWaitEventPage(pageInfo);
		else if (pageNum.equals("7"))
			return getParallelSqlPage(pageInfo);
		else if (pageNum.equals("4"))
			return getOpenCursorPage(pageInfo);
		else if (pageNum.equals("5"))
			if(getEMConnection(pageInfo).isVersionEqualOrHigher("10.0")){
				return getBlockingSessionsPage(pageInfo);
			}else{
				return getLocksPage(pageInfo);
			}
		else
			return getGeneralPage(pageInfo);
	}

	/**
	 * Fixes pages when user sort table contents
	 */
	@Override
	protected String handleSort(PageInfo pageInfo)
		throws ServletException, IOException
	{
		// Chooses the tab as handleGoto does, except that a missing pageNum returns the plain
		// general view without the disconnected or historical check.
		super.handleSort(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();

		String pageNum = request.getParameter("pageNum");
		if (pageNum == null)
			return getGeneralPage();
                else if (pageNum.equals("2"))
			return getActivityPage() ;
		else if (pageNum.equals("3"))
			return getStatsPage(pageInfo);
		else if (pageNum.equals("6"))
			return getWaitEventPage(pageInfo);
		else if (pageNum.equals("4"))
			return getOpenCursorPage(pageInfo);
		else if (pageNum.equals("5"))
			if(getEMConnection(pageInfo).isVersionEqualOrHigher("10.0")){
				return getBlockingSessionsPage(pageInfo);
			}else{
				return getLocksPage(pageInfo);
			}
		else if (pageNum.equals("7"))
			return getParallelSqlPage(pageInfo);
		else
			return getGeneralPage(pageInfo);
	}
	/**
	 * The header is the ENABLE_SQL_TRACE text on the trace form and the details bean's header
	 * everywhere else.
	 */
	protected String getPageHeader(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = request.getParameter("event");
		if(event != null && event.equals("enableSQLTrace"))
		{
			ResourceBundle rb = NLSUtil.getBundle(TopConsumersMsg.class.getName(), request);
			return rb.getString("ENABLE_SQL_TRACE");
		}else{
			return getSessionDetailsBean(pageInfo).getHeader();
		}
	}


	/**
	 * Returns the lock bean cached in the HTTP session under sessLockBean. A doLoad event or an
	 * empty cache builds a new one. Otherwise the cached bean gets the current credentials and is
	 * initialised again for the details bean's SID; if that fails, the error is logged and the
	 * bean is returned as it stands.
	 */
	protected TopLock getLocksBean(PageInfo pageInfo){
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
		String event = request.getParameter("event");


		CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
		TopLock object = (TopLock)cacheMgr.getCachedObject(session, "sessLockBean");

		if (object == null || (event != null && event.equals("doLoad"))) {
			object = (TopLock)getNewLocksBean(pageInfo);
		}
		else
		{
			try
			{
				SessionDetails sessionDetails = getSessionDetailsBean(pageInfo);
				object.setCredentials(sessionDetails.getCredentials());
				object.init(getEMConnection(pageInfo), 4, Integer.parseInt(sessionDetails.getSID()));
			}catch (Exception e)
			{
				if (m_log.isEnabledFor(Log4jLevel.ERROR))
				{
					m_log.error("Failed to refresh", e);
				}
			}

		}

		return object;
	}

	/**
	 * Creates the bean, fills its properties through the base setBeanProperties, initialises it
	 * for the SID taken from the page properties or the request, and caches it with a
	 * Long.MAX_VALUE lifetime. Any failure is only logged. A bean that was created is cached even
	 * when its init threw, and null is returned only when creation failed.
	 */
	protected Object getNewLocksBean(PageInfo pageInfo){
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
		CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
		TopLock object = null;
		try{
			object = (TopLock)TopLock.class.newInstance();
			super.setBeanProperties(pageInfo, object);

			String sid = (String) pageInfo.getProperties().get("SID");
			if (sid == null)
				sid = request.getParameter("SID");

			object.init(getEMConnection(pageInfo), 4, Integer.parseInt(sid));

		}catch (Exception e) {
			if (m_log.isEnabledFor(Log4jLevel.ERROR))
			{
				m_log.error("Failed in SessionDetailsController.getNewLocksBean()", e);
			}
		}
		if (object != null) {
			cacheMgr.setCachedObject(session, "sessLockBean", object, Long.MAX_VALUE);
		}
		return object;
	}

	/**
	 * Returns the blocking-sessions bean cached under sessBlockingSessionsBean. It is built anew
	 * on doLoad or on a cache miss, and otherwise refreshed with the details bean's credentials. A
	 * refresh failure is logged, and the cached bean is returned.
	 */
	protected BlockingSessions getBlockingSessionsBean(PageInfo pageInfo){
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
		String event = request.getParameter("event");


		CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(
			pageInfo.getServletContext(),
			"oracle.sysman.emSDK.svc.cache.CacheManager");
		BlockingSessions object = (BlockingSessions)cacheMgr.getCachedObject(session,"sessBlockingSessionsBean");

		if (object == null || (event != null && event.equals("doLoad")))
		{
			object = (BlockingSessions)getNewBlockingSessionsBean(pageInfo);
		}
		else
		{
			try
			{
				object.setCredentials(getSessionDetailsBean(pageInfo).getCredentials());
				object.refresh(getEMConnection(pageInfo));
			}catch (Exception e)
			{
				if (m_log.isEnabledFor(Log4jLevel.ERROR))
				{
					m_log.error("Failed to refresh", e);
				}
			}

		}

		return object;
	}

	/**
	 * Builds a blocking-sessions bean for the SID from the page properties or the request, calls
	 * init with the connection, and caches it with a Long.MAX_VALUE lifetime whenever creation
	 * succeeded.
	 */
	protected Object getNewBlockingSessionsBean(PageInfo pageInfo){
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
		CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(
				pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
		BlockingSessions object = null;
		try{
			object = (BlockingSessions)BlockingSessions.class.newInstance();
			super.setBeanProperties(pageInfo, object);

			String sid = (String) pageInfo.getProperties().get("SID");
			if (sid == null)
				sid = request.getParameter("SID");

			object.setSID(sid);
			object.init(getEMConnection(pageInfo));

		}catch (Exception e) {
			if (m_log.isEnabledFor(Log4jLevel.ERROR))
			{
				m_log.error("Failed in SessionDetailsController.getNewBlockingSessionsBean()", e);
			}
		}
		if (object != null) {
			cacheMgr.setCachedObject(session, "sessBlockingSessionsBean", object, Long.MAX_VALUE);
		}
		return object;
	}

	/**
	 * Shows the SQL trace options form. Cancel reloads the current tab, and the header comes from
	 * getPageHeader, which returns the ENABLE_SQL_TRACE text for this event.
	 */
	protected String onEnableSQLTrace(PageInfo pageInfo){
		HttpServletRequest request = pageInfo.getServletRequest();
		SessionDetails bean = getSessionDetailsBean(pageInfo);
		request.setAttribute("sid", bean.getSID());
		request.setAttribute("selectedSerial", bean.getSessSerial());

		String pageNum = request.getParameter("pageNum");

		request.setAttribute("cancelURL", bean.getSessionDetailsURL("reload",pageNum));
		request.setAttribute("target", bean.getTargetName());
		request.setAttribute("type", bean.getTargetType());
		request.setAttribute("refreshChoice", request.getParameter("refreshChoice"));
		request.setAttribute("pageHeader", getPageHeader(pageInfo));

		return "/database/instance/session/enableSQLTrace";
	}

	/**
	 * Enables tracing with the waits and binds choices from the form, for the session's SID and
	 * serial. The cancel URL falls back to a reload of the current tab when it is absent or
	 * rejected by isLocalURL. The result message is kept in the HTTP session, not the request,
	 * under pageForwardInfo on success and pageForwardErrors on failure, so it outlives this
	 * request before the browser is forwarded.
	 */
	protected String onDoEnableSQLTrace(PageInfo pageInfo){
		HttpServletRequest request = pageInfo.getServletRequest();
		SessionDetails bean = getSessionDetailsBean(pageInfo);

		String waits = request.getParameter("waits");
		String binds = request.getParameter("binds");

		String sid = bean.getSID();
		String serial = bean.getSessSerial();

		String cancelURL = request.getParameter("cancelURL");
		if(cancelURL == null || !isLocalURL(cancelURL))
		{
			String pageNum = request.getParameter("pageNum");
			cancelURL = bean.getSessionDetailsURL("reload", pageNum);
		}

		HttpSession session = request.getSession(true);
		Hashtable hashtable = new Hashtable();

		ResourceBundle dbRB = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		ResourceBundle topCnsmrRB = NLSUtil.getBundle(TopConsumersMsg.class.getName(), request);

		String[] args = new String[2];
		args[0] = sid;
		args[1] = serial;

		try{
			bean.enableSQLTrace(sid, serial, waits, binds);
			hashtable.put("titleText", dbRB.getString("INFORMATION"));
			// MessageFormat puts args[0], the SID, into {0} and args[1], the serial, into {1}. On
			// failure the exception message is appended to the formatted text before
			// cleanORAErrors runs.
			hashtable.put("mainText", MessageFormat.format(topCnsmrRB.getString("SESSION_SUCCEED_TO_ENABLE_SQL_TRACE"),args));
			session.setAttribute("pageForwardInfo",hashtable);
		}catch(Exception e){
			hashtable.put("titleText", dbRB.getString("INFORMATION"));
			hashtable.put("mainText", cleanORAErrors(
					MessageFormat.format(topCnsmrRB.getString("SESSION_FAILED_TO_ENABLE_SQL_TRACE"),args) + e.getMessage(), request));

			m_log.error("onDoEnableSQLTrace failed:",e);

			session.setAttribute("pageForwardErrors",hashtable);
		}
		this.setPageForward(pageInfo,new PageForward(cancelURL, true));
		return (null);
	}

	/**
	 * Disables trace at once, with no form, reports the result the same way as onDoEnableSQLTrace,
	 * and always forwards to a reload of the current tab.
	 */
	protected String onDisableSQLTrace(PageInfo pageInfo){
		HttpServletRequest request = pageInfo.getServletRequest();
		SessionDetails bean = getSessionDetailsBean(pageInfo);

		request.setAttribute("target", bean.getTargetName());
		request.setAttribute("type", bean.getTargetType());

		String sid = bean.getSID();
		String serial = bean.getSessSerial();
		String pageNum = request.getParameter("pageNum");

		String cancelURL = bean.getSessionDetailsURL("reload",pageNum);

		HttpSession session = request.getSession(true);

		Hashtable hashtable = new Hashtable();
		ResourceBundle dbRB = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		ResourceBundle topCnsmrRB = NLSUtil.getBundle(TopConsumersMsg.class.getName(), request);

		String[] args = new String[2];
		args[0] = sid;
		args[1] = serial;
		try{
			bean.disableSQLTrace(sid, serial);
			hashtable.put("titleText", dbRB.getString("INFORMATION"));
			hashtable.put("mainText", MessageFormat.format(topCnsmrRB.getString("SESSION_SUCCEED_TO_DISABLE_SQL_TRACE"),args));
			session.setAttribute("pageForwardInfo",hashtable);
		}catch(Exception e){
			hashtable.put("titleText", dbRB.getString("INFORMATION"));
			hashtable.put("mainText", cleanORAErrors(
					MessageFormat.format(topCnsmrRB.getString("SESSION_FAILED_TO_DISABLE_SQL_TRACE"),args) + e.getMessage(), request));
			m_log.error("onDisableSQLTrace failed:",e);
			session.setAttribute("pageForwardErrors",hashtable);
		}
		this.setPageForward(pageInfo,new PageForward(cancelURL, true));
		return (null);
	}

	/**
	 * Hide and show change only the bean's advanced flag, then go through onDoLoad, which
	 * refreshes the bean because the event is not doLoad.
	 */
	protected String onHide(PageInfo pageInfo) {

		SessionDetails sessDet = getSessionDetailsBean(pageInfo);

		sessDet.setShowAdvanced(false);
		return onDoLoad(pageInfo);
	}
	protected String onShow(PageInfo pageInfo)
	{
		SessionDetails sessDet = getSessionDetailsBean(pageInfo);
		sessDet.setShowAdvanced(true);
		return onDoLoad(pageInfo);
	}

	/**
	 * Moves the chart slider of the activity bean to the posted edges and shows the activity tab
	 * again.
	 */
	private String
	handleMoveSlider(PageInfo pageInfo, String event)
	{

		HttpServletRequest request = pageInfo.getServletRequest();
		Object sessionActivity = (Object)getSessionActivityBean(pageInfo);
		String leftEdge = request.getParameter(LEFT_EDGE_PARAM);
		String rightEdge = request.getParameter(RIGHT_EDGE_PARAM);
		Double leftDouble;
		Double rightDouble;

		try
		{
			// Edges are parsed as doubles and cut to whole milliseconds, so 12345.9 becomes 12345.
			// A missing edge makes the Double constructor throw NullPointerException, which is
			// logged with both raw values. Other parse errors are logged with a stack trace. In
			// both cases the slider stays unchanged and the activity tab is shown.
			leftDouble = new Double(leftEdge);
			rightDouble = new Double(rightEdge);
			Long lower = new Long(leftDouble.longValue());
			Long upper = new Long(rightDouble.longValue());

			if(sessionActivity instanceof DBMonitoringObject)
			{
				Object[] creds = new Object[3];
				creds[0] = (Object)pageInfo.getServletContext();
				creds[1] = (Object)pageInfo.getServletRequest();
				((DBMonitoringObject)sessionActivity).setCredentials(creds);
			}
			((SessionActivityDetails)sessionActivity).updateSlider(new Long(leftDouble.longValue()), new Long(rightDouble.longValue()));
		}  catch (NullPointerException npe)
		{
			m_log.error("Invalid input leftEdge " + leftEdge + " rightEdge" + rightEdge);
			return getActivityPage();

		} catch(Exception e)
		{
			logStackTrace(e);
		}

		return getActivityPage();
	}

	/**
	 * Only historical activity beans scroll; for a real-time bean the activity tab is shown
	 * unchanged. A scroll that cannot move gives NO_SCROLL_LEFT or NO_SCROLL_RIGHT as an
	 * information message. Interval and database failures become an interval warning, an interval
	 * error or a DB error.
	 */
	private String handleScrollChart(
		PageInfo pageInfo, String event)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String direction = request.getParameter("direction");
		Object sessionActivity = (Object)getSessionActivityBean(pageInfo);

		if (sessionActivity instanceof  BaseHistActivityBean)
		{
			BaseHistActivityBean b = (BaseHistActivityBean) sessionActivity;
			ResourceBundle rb =
				NLSUtil.getBundle(DBMsg.class.getName(), request);

			try
			{
				if (direction.equals(BaseWaitsBean.SCROLL_LEFT))
				{
					if (!b.scrollLeft())
					{
						setInformation(rb.getString("NO_SCROLL_LEFT"), pageInfo);
					}
				}
				else if (direction.equals(BaseWaitsBean.SCROLL_RIGHT))
				{
					if (!b.scrollRight())
					{
						setInformation(rb.getString("NO_SCROLL_RIGHT"), pageInfo);
					}
				}
			}
			catch (InvalidIntervalException iie)
			{
				setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM", "warning", pageInfo);
			}
			catch (SQLException e)
			{
				setDBError(e.getMessage(), pageInfo);
			}
			catch (NoSuchInstanceException e)
			{

				setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", "error", pageInfo);
			}
		}

		return getActivityPage();
	 }

	/**
	 * Reuses onChangeRefreshChoice for its side effects and drops the view it picks, since the
	 * caller in onEvent always shows the activity tab.
	 */
	private void handleChangeRefreshChoice(PageInfo pageInfo){
	    onChangeRefreshChoice(pageInfo);
	}

	/**
	 * Returns the activity bean cached by the base controller under getSessionActivityBeanName. On
	 * a miss it creates the real-time or historical class, fills its properties, and sets the
	 * locale and initialises it with the connection when it is a DBMonitoringObject. Creation
	 * errors are logged. The bean is cached only when it was created, so a failed creation is
	 * retried on the next request.
	 */
	protected SessionActivityDetails getSessionActivityBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		Object object = super.getCachedObject(pageInfo, getSessionActivityBeanName(pageInfo));

		if (object == null)
		{
			try
			{
				Locale locale = NLSUtil.getClientLocale(request);
				object = getSessionActivityBeanClass(pageInfo).newInstance();
				setSessionActivityBeanProperties(pageInfo,(SessionActivityDetails)object);
				if(object instanceof DBMonitoringObject)
				{
					((DBMonitoringObject)object).setLocale(locale);
					((DBMonitoringObject)object).initialize(getEMConnection(pageInfo));
				}
			}
			catch (Exception e)
			{
				logStackTrace(e);
			}

			if (object != null)
			{
				super.setCachedObject(pageInfo, getSessionActivityBeanName(pageInfo),object);
			}
		}
		return (SessionActivityDetails)object;
	}

	protected static String getSessionActivityBeanName(PageInfo pageInfo){
		HttpServletRequest request = pageInfo.getServletRequest();
		String sid = request.getParameter("SID");
		if (sid == null)
			sid = "";
		String serialNum = request.getParameter("serialNum");
		if (serialNum == null)
			serialNum = "";

		return (_isHistorical(pageInfo) ? HIST : RT)+	RT_SESSION_ACTIVITY_BEAN_NAME + "@@" + sid + "@@" + serialNum;
	}

	/**
	 * Clears both the historical and the real-time bean of this SID and serial, so the next
	 * getSessionActivityBean call builds a fresh bean whatever the current mode.
	 */
	protected void clearAllSessionActivityBeans(PageInfo pageInfo){
		HttpServletRequest request = pageInfo.getServletRequest();
		String sid = request.getParameter("SID");
		if (sid == null)
			sid = "";
		String serialNum = request.getParameter("serialNum");
		if (serialNum == null)
			serialNum = "";

		String baseKey = RT_SESSION_ACTIVITY_BEAN_NAME + "@@" + sid + "@@" + serialNum;
		setCachedObject(pageInfo, HIST + baseKey, null);
		setCachedObject(pageInfo, RT + baseKey, null);
	}

	/**
	 * Builds the same key from a parameter map, as used by the chart update that has no rendering
	 * context. A missing SID or serial in a non-null map ends up as the text null in the key, and
	 * a null map gives RTrtSessionActivityBean@@@@.
	 */
	protected static String getSessionActivityBeanName(Map parameterMap){
		String sid = "";
		String serialNum = "";
		if( parameterMap != null )
		{
			sid = (String)parameterMap.get("SID");
			serialNum = (String)parameterMap.get("serialNum");
		}
		boolean isHistorical = parameterMap != null && "HIST_CUST".equals((String)parameterMap.get("refreshChoice"));
		return (isHistorical ? HIST : RT)+	RT_SESSION_ACTIVITY_BEAN_NAME + "@@" + sid + "@@" + serialNum;
	}


	/**
	 * Real-time requests get RTSessionActivityBean; only refreshChoice HIST_CUST gets
	 * HistSessionActivityBean.
	 */
	public Class getSessionActivityBeanClass(PageInfo pageInfo){
		if(!_isHistorical(pageInfo)){
			return RTSessionActivityBean.class;
		}
		return HistSessionActivityBean.class;
	}

	/**
	 * The SID comes from the request. The serial comes from the details bean, trimmed, or is the
	 * localized UNAVAILABLE text when that bean or its serial is null. The SVG setting and the
	 * localized y-axis title of the wait chart are set as well.
	 */
	protected void setSessionActivityBeanProperties(PageInfo pageInfo, SessionActivityDetails sessionActivityBean){
		if(sessionActivityBean instanceof DBMonitoringObject){
			super.setBeanProperties(pageInfo, (DBMonitoringObject)sessionActivityBean);
		}

		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),request);

		String sid = request.getParameter("SID");
		String serialNum = rb.getString("UNAVAILABLE");

		SessionDetails sessionDetails = getSessionDetailsBean(pageInfo);
		if(sessionDetails != null){
			serialNum = sessionDetails.getSessSerial();
			serialNum = ((serialNum==null)? rb.getString("UNAVAILABLE") : serialNum.trim());
		}

		sessionActivityBean.setSid(sid);
		sessionActivityBean.setSerialNumber(serialNum);

		sessionActivityBean.setUseSVG(usingSVG(pageInfo));

		sessionActivityBean.getWaitAreaChart().setYAxisTitle(ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale()).getString("PCT_ACTIVITY"));

	}

	/**
	 * <b>DYNAMIC UPDATE METHOD</b>
	 * Method gets called when a refresh happens on the EmChartbean object. Prevents a full page
	 * refresh.
	 * This object contains specifics detailing how and when to
	 * refresh the bean, that is, a JSP custom tag.
	 *<p>
	 * This method is called by the ChartTag custom tag which in turn uses the data returned to
	 * refresh the data on the client (in JavaScript). The context provided contains both the request
	 * object and the bean object. The request object would be used to determine if this is a new request
	 * or old request.
	 *<p>
	 * @param ctx       The context containing the bean object and Request object.
	 * @param chart     The em chart bean object
	 * @return a Vector of hash table data that has the new values
	 * If more then one object is returned it will be available as a 2-dimensional array
	 * in JS.
	 */
	public static Vector updateChartData(RenderingContext ctx, EmChartBean chart)
	{
		// Looks up the cached activity bean, populates its wait chart and returns the chart's data
		// source for the chart tag. It also sets how the client should update: call sliderOffLeft
		// when the slider has left the visible range, or otherwise pin the axes to the chart's
		// range. Any failure is logged, and the result collected so far is returned.
		PageInfo pageInfo = getPageInfo(ctx, chart);
		Vector result = new Vector();

		if(pageInfo != null)
		{
			try
			{

				SessionActivityDetails sessionActivity = null;

				// With no rendering context, the bean key is rebuilt from the chart's stored query
				// parameters instead of the current request.
				if( ctx == null )
				{
					sessionActivity = (SessionActivityDetails)getCachedObject( pageInfo, chart.getDynamicUpdateCtxQueryParams(),
						 SessionDetailsController.class.getName(), getSessionActivityBeanName(chart.getDynamicUpdateCtxQueryParams()) );
				}
				else
				{
					sessionActivity = (SessionActivityDetails)getCachedObject( pageInfo, SessionDetailsController.class.getName(), getSessionActivityBeanName(pageInfo) );
				}

				// Turning update-details mode off before populating the chart makes the dynamic
				// refresh update only the wait chart.
				sessionActivity.setUpdateDetailsMode(false);
				WaitEventAreaChart waitEventAreaChart = sessionActivity.getWaitAreaChart();
				waitEventAreaChart.populate(null, pageInfo.getServletRequest());
				result = waitEventAreaChart.getChartTagDataSource();

				// The slider has scrolled off the left when its left edge is earlier than the
				// chart's new begin date; only then does the client call sliderOffLeft with the
				// activity URL.
				chart.setDynamicUpdateMethod("function sliderOffLeft(loc){ " +
					"\n  parent.sliderOffLeft(loc); }",
				    "sliderOffLeft",
					getSessionActivityURL(pageInfo, sessionActivity) );

			    //	Need to ensure to display the slider only if it not a full screen update
					if ((waitEventAreaChart.getSliderLeft() != null) &&
								(waitEventAreaChart.getBeginDate().getTime() >
			    		((Long)waitEventAreaChart.getSliderLeft()).longValue()))
				{
					chart.setCallDynamicUpdateMethod(true);
				}
			    	else
				{
					// While the slider is still in range, no client call is made, and the x axis
					// is fixed to the chart's begin and end dates and the y axis to its actual
					// maximum.
					chart.setCallDynamicUpdateMethod(false);
					// fix the start and end of date
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR,
									waitEventAreaChart.getBeginDate());
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR,
													waitEventAreaChart.getEndDate());

					chart.setDynamicUpdateProperty(EmChartBean.AXISMAX_ATTR, waitEventAreaChart.getActualMaxValue());
				}
				// When the number of wait events changed, the client is sent to the activity URL
				// with leftEdge and rightEdge spanning the whole chart, so the page is drawn again
				// with the new series.
				if (waitEventAreaChart.checkEventCountChanged())
				{
					// Redraw the page as there are more wait_event_name than before
			    	long centerTime =
			    		((waitEventAreaChart.getBeginDate().getTime() +
			    		waitEventAreaChart.getEndDate().getTime()) / 2);

					chart.setDynamicUpdateMethod(
					    "function sliderOffLeft(loc){ " +
									"\n  parent.sliderOffLeft(loc); }",
						"sliderOffLeft",getSessionActivityURL( pageInfo, sessionActivity)
						+"&leftEdge=" + String.valueOf(waitEventAreaChart.getBeginDate().getTime())
						+"&rightEdge=" + String.valueOf(waitEventAreaChart.getEndDate().getTime()));
					chart.setCallDynamicUpdateMethod(true);
				}
			}
			catch (Exception e)
			{
				m_log.error(e,e);
			}
		}
		return result;
	}

	//For portal pagelet dynamic update
	public static void updateChartData(ServletContext context, HttpServletRequest request, BaseActivityBean bean){
		// Portal variant without a rendering context. It populates the wait chart and, for a
		// real-time bean whose slider has scrolled off the left, stores the activity URL with
		// refreshChoice RT_15 as the bean's update URL. Errors are only logged.
		try{
			//  Get the session activity bean
			bean.setUpdateDetailsMode(false);
			WaitEventAreaChart waitEventAreaChart = bean.getWaitAreaChart();
			waitEventAreaChart.populate(null, request);

			String tempStr1 = getSessionActivityURL(request, (SessionActivityDetails)bean);
			tempStr1 += "&refreshChoice=" + REAL_TIME_15;

			if ((waitEventAreaChart.getSliderLeft() != null) &&
					(waitEventAreaChart.getBeginDate().getTime() >
				        ((Long)waitEventAreaChart.getSliderLeft()).longValue()) && bean instanceof RTSessionActivityBean)
			{
				((RTSessionActivityBean)bean).m_dynamicUpdateUrl = tempStr1;
			}
		}catch(Exception e){
			logErrorMessage(e);
		}
	}

	/**
	 * The choice is the request parameter, then the bean's stored choice unless test automation is
	 * on, then RT_15, or RT_MAN when accessibility or test automation is on. It is written to the
	 * request, the activity bean and the details bean, so every later request agrees on the mode.
	 */
	private void _setRefreshChoice(PageInfo pageInfo, SessionActivityDetails sessionActivity)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		String choice = request.getParameter("refreshChoice");
		if ((choice == null) && (!isTestAutomationEnabled(pageInfo)))
		{
			choice = sessionActivity.getRefreshChoice();
		}
		if (choice == null)
		{
			// When accessibility or test automation is on, default refresh choice is Manual
                        if((!isAccessibilityOn(pageInfo)) && (!isTestAutomationEnabled(pageInfo)))
			{
				choice = SessionDetailsController.REAL_TIME_15;
			}
			else
			{
				choice = SessionDetailsController.REAL_TIME_MANUAL;
			}
		}
		request.setAttribute(REF_CHOICE_SEL_ATTR, choice);
		request.setAttribute("refreshChoice",choice);
		sessionActivity.setRefreshChoice(choice);
		getSessionDetailsBean(pageInfo).setRefreshChoice(choice);

		// Manual and historical modes turn off both SVG updates (-1) and auto refresh. In real
		// time, a bean stuck to the right edge, a page without SVG, or a pin event uses page auto
		// refresh instead of SVG updates.
		if (choice.equals(REAL_TIME_MANUAL) || choice.equals(HISTORICAL))
		{
			request.setAttribute("svgUpdateRate", "-1");
			request.setAttribute("autoRefresh", "false");
		} else
		{
			String event = request.getParameter("event");
			if ((sessionActivity.isStuckRight()) || (!getUseSVG(pageInfo)) || (event != null && event.equals("pin")))
			{
				request.setAttribute("svgUpdateRate", "-1");
				request.setAttribute("autoRefresh", "true");
			}
			else
			{
				request.setAttribute("svgUpdateRate", "15");
				request.setAttribute("autoRefresh", "false");

				// Otherwise SVG updates every 15 are used, except in RT_15 when the slider has no
				// right edge; that case also falls back to page auto refresh.
				WaitEventAreaChart waitEventAreaChart = sessionActivity.getWaitAreaChart();

				if (waitEventAreaChart.getSliderRight() == null)
				{
					if (choice.equals(REAL_TIME_15))
					{
						request.setAttribute("autoRefresh", "true");
						request.setAttribute("svgUpdateRate", "-1");
					}
				}
			}
		}
	}

	/**
	 * Publishes everything the activity tab needs: the bean, bundles, its URL, refresh mode,
	 * detail view option, selected range, ASH report link, a session-scoped copy of the bean for
	 * the flex client, the disconnection warning and the CDB flag.
	 */
	protected void setRequestAttributesForActivityPage(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		SessionActivityDetails sessionActivity = getSessionActivityBean(pageInfo);
		request.setAttribute("sessionActivityBean", sessionActivity);

		request.setAttribute("isFlexEnabled", (PerformanceUtils.isFlexEnabled(getEMConnection(pageInfo))) ? Boolean.TRUE : Boolean.FALSE);
		request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
		request.setAttribute("ChartMsgBundle", new BundleDataObject(NLSUtil.getBundle(ChartMsg.class.getName(),request)));

		request.setAttribute("destURI", request.getRequestURI());
		String sessionActivityDest = getSessionActivityURL(pageInfo, sessionActivity);
		request.setAttribute("sessionActivityDest", sessionActivityDest);

		_setRefreshChoice(pageInfo, sessionActivity);
		if (sessionActivity instanceof RTSessionActivityBean)
		{
			String viewDetailOption = SHOW_AGGREGATED_DATA_EVENT;
			if ( ((RTSessionActivityBean) sessionActivity).isShowRawDetails() )
			{
				viewDetailOption = SHOW_RAW_DATA_EVENT;
			}
			request.setAttribute(DETAIL_VIEW_OPTION, viewDetailOption);
		}

		HttpSession session = request.getSession(true);

		WaitEventAreaChart waitEventAreaChart = sessionActivity.getWaitAreaChart();

		ActivityDetailsAreaChart activityDetailsAreaChart = (ActivityDetailsAreaChart)sessionActivity.getActivityDetailsChart();

		// Details are hidden when the chart says so, or for a historical request when
		// getEMConnection's feature 0 is off.
		if ((!getEMConnection(pageInfo).isFeatureEnabled(0) && _isHistorical(pageInfo))
			|| (!activityDetailsAreaChart.getShowChart()) )
		{
			request.setAttribute("showDetails", Boolean.FALSE);
		}
		else
		{
			request.setAttribute("showDetails", Boolean.TRUE);
		}

		if((waitEventAreaChart.getSliderLeft() != null) && (waitEventAreaChart.getSliderRight() != null))
		{
			// With a slider, the selection is its edges. Historical gives 900 seconds and 2 bands
			// and real time 60 seconds and 5 bands; the products, 1800 and 300 seconds, match the
			// 30- and 5-minute windows passed to the ASH link.
			long intervalTimeLong = TIME_5_MINUTES; // default for real time interval
			if(_isHistorical(pageInfo))
			{
				request.setAttribute("intervalTimeSec", "900");
				request.setAttribute("numBandsSelected", "2");
				intervalTimeLong = TIME_30_MINUTES;
			}else
			{
				request.setAttribute("intervalTimeSec", "60");
				request.setAttribute("numBandsSelected", "5");
			}

			request.setAttribute("selectedMinDate", new Date(((Long) waitEventAreaChart.getSliderLeft()).longValue()));
			request.setAttribute("selectedMaxDate", new Date(((Long) waitEventAreaChart.getSliderRight()).longValue()));
			request.setAttribute("leftEdge", String.valueOf(((Long) waitEventAreaChart.getSliderLeft()).longValue()));
			request.setAttribute("rightEdge", String.valueOf(((Long) waitEventAreaChart.getSliderRight()).longValue()));

			request.setAttribute("ashReportLink", LinkingUtil.getAshReportURL(request.getContextPath(),
					sessionActivity.getTargetName(), 	sessionActivity.getTargetType(),
					((Long) waitEventAreaChart.getSliderLeft()).longValue(),
					intervalTimeLong, "TS_SID", sessionActivity.getSid()) );
		}else{
			long interval = waitEventAreaChart.getEndDate().getTime() -
				waitEventAreaChart.getBeginDate().getTime();


			request.setAttribute("selectedMinDate", waitEventAreaChart.getBeginDate());
			request.setAttribute("selectedMaxDate", waitEventAreaChart.getEndDate());
			// Without a slider the full chart range is reported in seconds. For example, a range
			// of 3600000 ms gives "3600". The division is done on the long value, so long ranges
			// are reported correctly.
			request.setAttribute("intervalTimeSec", Long.toString(interval/1000));
			request.setAttribute("numBandsSelected", "1");

			// Without a slider the ASH report link gets no start time or window, only the SID
			// filter.
			request.setAttribute("ashReportLink", LinkingUtil.getAshReportURL(request.getContextPath(),
					sessionActivity.getTargetName(), 	sessionActivity.getTargetType(),
					"TS_SID", sessionActivity.getSid()) );
		}

		// The flex key is the fixed prefix plus the target name, for example sessDetailsBean@@db1.
		// Every session of the same target therefore shares one HTTP session slot, and the last
		// activity tab shown wins.
		String flexKey = "sessDetailsBean" + "@@" + sessionActivity.getTargetName() ;
		request.setAttribute("flexKey",flexKey);
		request.getSession(true).setAttribute(flexKey,sessionActivity);
		// The ASH report link is offered only on databases at version 10.2 or later.
		request.setAttribute("showAshReportLink", (getEMConnection(pageInfo).isVersionEqualOrHigher("10.2")) ? Boolean.TRUE : Boolean.FALSE);
		//If there isnt a valid connection to the target
		if (isDisconnectedSession(pageInfo))
		{
			// A disconnected session adds the SESSION_EXPIRED warning; the page still renders,
			// with isNotDisconnected false.
			setWarningsorErrors( "SESSION_EXPIRED", "warning", pageInfo);
		}
		request.setAttribute("isNotDisconnected", new Boolean(!isDisconnectedSession(pageInfo)) );

		try
		{
			// isCDB is true only on 12.1 or later when the target and type from the request
			// identify a consolidated database. An exception leaves isCDB unset and is logged at
			// debug level.
			if (getEMConnection(pageInfo).isVersionEqualOrHigher("12.1") && TargetUtils.isConsolidatedDB( request.getParameter("target"), request.getParameter("type") ))
			{
				request.setAttribute("isCDB", new Boolean(true) );
			}
			else
			{
				request.setAttribute("isCDB", new Boolean(false) );
			}

		}
		catch( Exception ex )
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Exception in SessinDetailsController::setRequestAttributes() : " + ex.getMessage());
			}
		}
	}



	/**
	 * Historical mode is decided from the request parameter alone, never from a bean's stored
	 * choice.
	 */
	private static boolean _isHistorical(PageInfo pageInfo)
	{
		return HISTORICAL.equals(pageInfo.getServletRequest().getParameter("refreshChoice"));
	}

	/**
	 * Returns true if the URL refers to a location on this server
	 * (no scheme and no host part).
	 */
	private static boolean isLocalURL(String url)
	{
		if (url == null)
			return false;
		String u = url.trim();
		for (int i = 0; i < u.length(); i++)
		{
			if (u.charAt(i) < 0x20 || u.charAt(i) == 0x7f)
				return false;
		}
		if (u.startsWith("//") || u.startsWith("\\\\") || u.startsWith("/\\") || u.startsWith("\\/"))
			return false;
		int colon = u.indexOf(':');
		if (colon < 0)
			return true;
		int delim = -1;
		String delims = "/?#";
		for (int i = 0; i < delims.length(); i++)
		{
			int idx = u.indexOf(delims.charAt(i));
			if (idx >= 0 && (delim < 0 || idx < delim))
				delim = idx;
		}
		return delim >= 0 && delim < colon;
	}
	/**
	 * Writes the full stack trace into one error entry, sized at first for 1000 characters, and
	 * only when error logging is enabled.
	 */
	private static final void logStackTrace(Throwable t)
	{
		StringWriter stack = new StringWriter(1000);
		t.printStackTrace(new PrintWriter(stack));
		ExceptionLogger log = new ExceptionLogger(m_log);
		if (log.isErrorEnabled())
		{
			m_log.error(stack.toString());
		}
	}

	/**
	 * Returns the session activity details URL
	 * @param pageInfo PageInfo object that encloses HttpServletRequest
	 * @param sessionActivityBean contains info for the session
	 * @return a String URL
	 */
	public static String getSessionActivityURL(PageInfo pageInfo, SessionActivityDetails sessionActivityBean)
	{
		return getSessionActivityURL(pageInfo.getServletRequest(),sessionActivityBean);
	}

	/**
	 * Returns the session activity details URL
	 * @param request A HTTPServletRequest
	 * @param sessionActivityBean contains info for the session
	 * @return a String URL
	 */
	public static String getSessionActivityURL(HttpServletRequest request, SessionActivityDetails sessionActivityBean){
		// The link always opens tab 2 with doLoad. For example, context /em, target db1, type
		// oracle_database, SID 42 and serial 7 give
		// /em/console/database/instance/sessionDetails?event=doLoad&target=db1&type=oracle_database&SID=42&serialNum=7&pageNum=2.
		// A null serial leaves out the serialNum part.
		String serialNum = sessionActivityBean.getSerialNumber();

		return request.getContextPath()
			+ "/console/database/instance/sessionDetails"
			+ "?event=doLoad"
			+ "&target=" + sessionActivityBean.getTargetName()
			+ "&type=" + sessionActivityBean.getTargetType()
			+ "&SID=" + sessionActivityBean.getSid()
			+ ((serialNum==null)? "": "&serialNum=" + serialNum)
			+ "&pageNum=2";
	}

	/**
	 * Rebuilds the activity bean from scratch, initialises its wait chart and, when a leftEdge is
	 * sent, places the slider inside the chart's range. Any error is logged, and the activity tab
	 * is still returned.
	 */
	private String handleOnDoLoadSessionActivityPage(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		boolean bSliderContext = false;
		long beginTime = 0;
		long endTime = 0;
		long detailWindowWidth = 5 * 60 * 1000;  // 5 minutes
		clearAllSessionActivityBeans(pageInfo);
		Object sessionActivity = getSessionActivityBean(pageInfo);

		//if customized, pin the time

		try
		{
			String leftEdge = request.getParameter(LEFT_EDGE_PARAM);
			String rightEdge = request.getParameter(RIGHT_EDGE_PARAM);


			// The window starts at leftEdge and is 5 minutes wide, or 30 minutes when historical,
			// unless rightEdge gives the end. For example, leftEdge 1000000 in real time gives end
			// 1300000.
			if ((leftEdge != null) && (!leftEdge.equals("")))
			{
				beginTime = Long.parseLong(leftEdge);

				if (_isHistorical(pageInfo))
				{
					detailWindowWidth = 30 * 60 * 1000;
				}

				endTime = beginTime + detailWindowWidth;

				if ((rightEdge != null) && (!rightEdge.equals("")))
					endTime = Long.parseLong(rightEdge);

				bSliderContext = true;
			}

			((SessionActivityDetails)sessionActivity).setUpdateDetailsMode( !bSliderContext );

			// Update-details mode is off while the chart is first populated for a slider request
			// and is switched on afterwards, so the details follow the slider range set below.
			handleInitWaitAreaChart(pageInfo, (SessionActivityDetails)sessionActivity);

			if (bSliderContext)
			{
				((SessionActivityDetails)sessionActivity).setUpdateDetailsMode( true );

				WaitEventAreaChart chart =
				    ((SessionActivityDetails)sessionActivity).getWaitAreaChart();

				// The window is moved to fit the chart and is reset to the default width. For
				// example, with a chart from 2000000 to 5000000 and leftEdge 1000000, the slider
				// becomes 2000000 to 2300000; a window ending past 5000000 becomes 4700000 to
				// 5000000 in real time.
				if ((chart.getBeginDate().before(new Date(endTime))) ||
				     (chart.getEndDate().after(new Date(beginTime))))
				{
					// need to adjust the End time to fit into window
					if (chart.getBeginDate().getTime() > beginTime)
					{
						beginTime = chart.getBeginDate().getTime();
						endTime = beginTime + detailWindowWidth;
					}

					if (chart.getEndDate().getTime() < endTime)
					{
						endTime = chart.getEndDate().getTime();
						beginTime = endTime - detailWindowWidth;
					}

					((SessionActivityDetails)sessionActivity).updateSlider(new Long(beginTime), new Long(endTime));
				}
			}
		}
		catch (Exception e)
		{
			m_log.error(e,e);
		}

		return getActivityPage();
	}


	/**
	 * Sets an error message about the validity of an user-input interval
	 */
	public static void setIntervalWarningsOrErrors(String msgID, String exceptionType, PageInfo pageInfo)
	{
		// A null type sets nothing. The message text comes from the DBMsg bundle in the client
		// locale and goes to intervalWarning for warning and to intervalError for any other type.
		if (exceptionType != null)
		{
			HttpServletRequest request = pageInfo.getServletRequest();
			Locale locale = NLSUtil.getClientLocale(request);
			ResourceBundle resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), locale);

			String exceptionText = resBundle.getString(msgID);
			Hashtable invalidInterval = new Hashtable();
			invalidInterval.put("exceptionText", exceptionText);

			if (exceptionType.equals("warning"))
			{
				request.setAttribute("intervalWarning", invalidInterval);
			}
			else
			{
				request.setAttribute("intervalError", invalidInterval);
			}

		}
	}

	/**
	 * Sets an information message on the screen
	 */
    public static void setInformation(String msg, PageInfo pageInfo)
    {
    	// The title is always the localized INFORMATION text; the main text is added only when a
    	// message is given.
    	Hashtable info= new Hashtable();
    	HttpServletRequest request = pageInfo.getServletRequest();
    	ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    	info.put("titleText", rb.getString("INFORMATION"));
    	if (msg != null)
    		info.put("mainText", msg);
    	request.setAttribute("info", info);
    }

	/**
	 * Sets a DB error message on the screen
	 */
    public static void setDBError(String msg, PageInfo pageInfo)
    {
    	// The message is shown in the errors attribute under the localized DB_ERROR title, so it
    	// replaces any errors set earlier in the request.
    	Hashtable info= new Hashtable();
    	HttpServletRequest request = pageInfo.getServletRequest();
    	ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    	info.put("titleText", rb.getString("DB_ERROR"));
    	info.put("mainText", msg);
    	request.setAttribute("errors", info);
    }
	/**
	 * Sets a warning or error message on the screen
	 */
        public static void setWarningsorErrors(String msgID, String exceptionType, PageInfo pageInfo)
        {
                // Works like setIntervalWarningsOrErrors, but writes to the general warning and
                // error attributes read by the activity tab.
                if (exceptionType != null)
                {
                        HttpServletRequest request = pageInfo.getServletRequest();
                        Locale locale = NLSUtil.getClientLocale(request);
                        ResourceBundle resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), locale);

                        String exceptionText = resBundle.getString(msgID);
                        Hashtable hashTable = new Hashtable();
                        hashTable.put("exceptionText", exceptionText);

                        if (exceptionType.equals("warning"))
                        {
                                request.setAttribute("warning", hashTable);
                        }
                        else
                        {
                                request.setAttribute("error", hashTable);
                        }

                }
        }

	/**
	 * Initialize Wait Event Area Chart
	 */
	private void handleInitWaitAreaChart( PageInfo pageInfo, SessionActivityDetails sessionActivity) throws Exception
	{
		// Historical beans first get their time interval. Both startTimestamp and endTimestamp
		// must be present to set an explicit interval, and each is parsed as a double and cut to a
		// long. Otherwise a default interval is set only when the bean has none yet. Interval
		// failures become page messages, and the wait chart is populated in every mode.
		HttpServletRequest request = pageInfo.getServletRequest();
		if(sessionActivity	!= null && (sessionActivity instanceof BaseHistActivityBean ))
		{
			try
			{
				long startTimestamp = -1;
				long endTimestamp = -1;
				String startTimestampStr = request.getParameter("startTimestamp");
				if (startTimestampStr != null)
					startTimestamp = Double.valueOf(startTimestampStr).longValue();

				String endTimestampStr = request.getParameter("endTimestamp");
				if (endTimestampStr != null)
					endTimestamp = Double.valueOf(endTimestampStr).longValue();

				// Only if both timestamps are given
				// we will reinitialize the timeInterval
				if (startTimestamp != -1 && endTimestamp != -1){
					((BaseHistActivityBean) sessionActivity).initTimeInterval(startTimestamp, endTimestamp);
				}
				else
				{
					// First time init: use the default interval
					TimeInterval timeInterval = ((BaseHistActivityBean) sessionActivity).getTimeInterval();
					String exceptionType = null;
					if (timeInterval == null)
					{
						((BaseHistActivityBean) sessionActivity).initDefaultTimeInterval();
					}
				}
			}
			catch (InvalidIntervalException iie)
			{
				setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM", "warning",pageInfo);
			}
			catch (SQLException e)
			{
				setDBError(e.getMessage(),pageInfo);
			}
			catch (NoSuchInstanceException e){
				setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", "error",pageInfo);
			}
		}

		sessionActivity.getWaitAreaChart().populate(pageInfo.getServletContext(), request);
	}

	/**
	 * Intercept page forward if the SID from the target passed in is an RAC instance
	 */
	@Override
	protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
	{
		// For a rac_database target, the session is routed to the instance that runs it, and the
		// browser is forwarded to that instance's session details. An explicit instId or inst_id
		// skips the query. Other target types, or a RAC target with no resolvable instance, go to
		// the inherited handling.
		HttpServletRequest request = pageInfo.getServletRequest();
		String targetName = request.getParameter("target");
		String targetType = request.getParameter("type");
		String sid = request.getParameter("SID");
		String serial = request.getParameter("serialNum");
		String instId = request.getParameter("instId");
		if(instId == null)
			instId = request.getParameter("inst_id");

		if (targetType != null && targetType.equals("rac_database"))
		{
			EMConnection conn = null;
			conn = getEMConnection(pageInfo);

			// instanceTarget will be determined by executing a query below,
			// if the inst_id is not directly given
			if(instId == null && sid != null && serial != null)
			{
				ResultSet rset = null;
				PreparedStatement stmt = null;

				String query = SESSION_DETAIL_QUERY;

				try
				{
					// SID and serial are bound as integers, so a non-numeric value throws here and
					// is logged, and instId stays null.
					stmt = conn.prepareStatement(query);
					stmt.setInt(1, Integer.parseInt(sid));
					stmt.setInt(2, Integer.parseInt(serial));
					rset = stmt.executeQuery();

					if (rset.next())
					{
						instId = rset.getInt(1) + "";
					}
				}
				catch (Exception e)
				{
					if (m_log.isEnabledFor(Log4jLevel.ERROR))
					{
						m_log.error("SessionDetailsController : Exception while retrieving instance ID", e);
					}
				}finally
				{
					JDBCUtil.close(stmt, rset);
				}
			}
			// Without an instance number the first cluster member is taken. With an empty member
			// list the type stays rac_database, so no forward is made.
			if(instId == null)
			{
				Vector instances = ClusterUtil.getMembers(pageInfo, targetName, "rac_database");
				if (instances != null && instances.size() > 0)
				{
					targetName = (String) instances.elementAt(0);
					targetType = "oracle_database";
				}
			}else{
		    	targetName = SqlUtil.getEMInstName(pageInfo, conn, targetName, targetType, instId );
				targetType = "oracle_database";
			}

			// The forward uses the resolved instance name and type oracle_database with the
			// original SID and serial.
			if(targetName != null && targetType.equals("oracle_database")){
				String sessUrl = LinkingUtil.getSessionDetailsURL(request.getContextPath(), sid, serial, targetName, targetType);
				return new PageForward(sessUrl, true);
			}
		}

		return super.handleEvent(pageInfo);
	}

}
