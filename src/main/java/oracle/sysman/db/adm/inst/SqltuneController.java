/*
 * Controller for the SQL tuning advisor pages. It turns request parameters into tuning beans
 * (statements, tuning sets, tasks, results), starts or schedules tuning runs, tracks running ones,
 * implements recommendations and fills request attributes for the JSPs. onEvent maps each event
 * name to a handler that returns a JSP path, or null after setting a page forward, and stores that
 * path as the newPage request attribute; setRequestAttributes and getNavigatorPath later read it
 * to decide what to prepare and which breadcrumbs to build. Beans live in a cache whose keys
 * getEncodedKey rewrites from sql_id, sts, defaultSTSName, task_id and objectId, so each
 * statement, set or task keeps its own copies. Most bean getters reuse a cached bean only while it
 * holds the current EMConnection, and they report failures through setDBError or
 * setValidationError instead of throwing.
 */
package oracle.sysman.db.adm.inst;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.sqlt.InvalidSTSException;
import oracle.sysman.emo.perf.bean.sqlt.InvalidTaskException;
import oracle.sysman.emo.perf.bean.sqlt.OverviewMatrix;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningException;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;
import oracle.sysman.emo.perf.bean.sqlt.StatementResults;
import oracle.sysman.emo.perf.bean.sqlt.TuningResults;
import oracle.sysman.emo.perf.bean.sqlt.TuningTask;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.AutoSqlTuneMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.sqla.SqlAccessMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.msg.MessageUtil;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.page.msg.PageMsgBoxItem;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.autosta.AutoSqlTuneBean;
import oracle.sysman.emo.perf.bean.spia.oneclick.ConfigurationNotFoundException;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingService;
import oracle.sysman.emo.perf.bean.spia.oneclick.SqlProfileFlow;
import oracle.sysman.emo.perf.bean.sql.plan.topo.SqlPlanTopoUtil;
import oracle.sysman.emo.perf.bean.sql.util.CDBUtil;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningConstants;
import oracle.sysman.emo.perf.bean.sqlt.SqlTuningProcessBean;
import oracle.sysman.emo.perf.bean.sqlt.SqltunePlanStepEntity;
import oracle.sysman.emo.perf.bean.sqlt.UIXRecommendationTableUI;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * The three cache methods are overridden near the end so that every key passes through
 * getEncodedKey. Calls written as super.setCachedObject or super.getCachedObject reach
 * BaseController with the raw key. processTable and the cached sqlTuningTask_info and
 * sqlTuningTask_error messages use that raw form, so one copy of each is shared by every
 * statement, set and task in the same cache.
 */
public class SqltuneController extends BaseController {
	/**
	 * Progress page for a running SqlTuningProcessBean. Both navigator methods return null for it.
	 * setRequestAttributes gives it a URL that fires the refresh event with the processId, so
	 * onRefresh can poll the bean.
	 */
	private static String PROCESS_JSP = "/database/instance/sqltune/process.jsp";
	private static String PROCESS_CANCEL_JSP = "/database/instance/sqltune/process_cancelled.jsp";
	/**
	 * Returned by cancelProcess when the process is found, and by interruptProcess in every case.
	 */
	private static String REDIRECT_JSP = "/database/instance/sqltune/redirect.jsp";
	private static String LINKS_JSP = "/database/instance/sqltune/advisorLinks.jsp";
	private static String TEXT_REPORT_JSP = "/database/instance/sqltune/textreport.jsp";
	/**
	 * The results overview page. getDefaultPage returns it, and so do viewResultsSummary and
	 * reloadResultsSummary for pre-11.2 databases. The statement-result handlers fall back to it
	 * when no StatementResults bean can be built.
	 */
	protected static String RESULTS_OVERVIEW_JSP = "/database/instance/sqltune/result.jsp";
	/**
	 * These summary and details paths have no .jsp suffix. Only the navigator methods compare them
	 * against newPage; no handler in this class returns them.
	 */
	protected static String MANUAL_RESULTS_SUMMARY_JSP = "/database/instance/autosta/manulSummary";
	protected static String AUTO_RESULTS_SUMMARY_JSP = "/database/instance/autosta/summary";
	protected static String RESULTS_DETAILS_JSP = "/database/instance/autosta/details";
	/**
	 * Options page shared by tuning-set and single-statement tuning. acceptOptions and
	 * runAdvisorLater return it whenever validation or task creation fails, so the form is shown
	 * again with the error.
	 */
	private static String STS_TUNING_OPTIONS_JSP = "/database/instance/sqltune/options.jsp";
	/**
	 * getStatementResultsJsp returns the table variant below for 11.2 and later, and this page
	 * otherwise. The navigator methods match both with startsWith.
	 */
	protected static String STMT_RESULTS_JSP = "/database/instance/sqltune/stmtresult.jsp";
	protected static String STMT_RESULTS_TABLE_JSP = "/database/instance/sqltune/stmtresultTable.jsp";
	protected static String INDEX_RECOM_JSP = "/database/instance/sqltune/indexRecomm.jsp";
	protected static String STATISTICS_RECOM_JSP = "/database/instance/sqltune/statRecomm.jsp";
	private static String SQL_TUNE_CONTROLLER = "/console/database/instance/sqltune";
	/**
	 * Full-page plan view. onShowPlan sets destURL for it, and the HGrid events in onEvent fall
	 * back to it when no frame page applies.
	 */
	protected static String SQL_PLAN_JSP = "/database/instance/sqltune/sqlPlan.jsp";
	private static String ALTERNATIVE_JSP = "/database/instance/sqltune/alternative.jsp";
	private static String PQRECOMMEND_JSP = "/database/instance/sqltune/pqrecommendation.jsp";
	private static String ORIG_SQL_PLAN_FRAME_JSP = "/database/instance/sqltune/origSqlPlanFrame.jsp";
	private static String NEW_SQL_PLAN_FRAME_JSP = "/database/instance/sqltune/newSqlPlanFrame.jsp";
	private static String ORIG_PLAN_TABLE_JSP = "/database/instance/sqltune/origPlanTable.jsp";
	private static String NEW_PLAN_TABLE_JSP = "/database/instance/sqltune/newPlanTable.jsp";
	protected static String COMPARE_SQL_PLANS_JSP = "/database/instance/sqltune/compareSqlPlans.jsp";
	private static String INNERFRAME_JSP = "/database/instance/sqltune/innerFrame.jsp";
	/**
	 * Returned by onShowSql after it places the StatementResults bean in the request as
	 * mainEmoBean.
	 */
	private static String SHOW_SQL_JSP = "/database/showSQL";
	/**
	 * Relative to the context path. redirectToSqlAdvisors and the pre-11.2 navigator prepend
	 * request.getContextPath(), then append the advisor central URL and the target parameters.
	 */
	private static String ADVISORS_DEST = "/console/database/instance/advisorTasks?event=sqlAdvisors";
	private static String IMPL_ALL_PROFILES_CONF_JSP = "/database/instance/sqltune/implAllProfileConf.jsp";
	private static String IMPL_ONE_PROFILE_CONF_JSP = "/database/instance/sqltune/implOneProfileConf.jsp";
	private static String IMPL_ALTERNATIVE_CONF_JSP = "/database/instance/sqltune/implAlternativeConf.jsp";
	private static String CONF_IMPL_ONE_PROFILE_CONF_JSP = "/database/instance/sqltune/confImplOneProfileConf.jsp";

	/**
	 * Cache key of the single SQLStmt. onSubmitForm and resetCachedObject spell the same string
	 * out literally, so renaming it means changing all three places.
	 */
	private static final String STMT_KEY = "sql_tuning_stmt";

	/**
	 * Same string as the literal RecomTableUI that getRecommendationTableUIBean caches and
	 * setRequestAttributes removes before each statement results render.
	 */
	protected static final String RECOMM_TBL_KEY = "RecomTableUI";

	private static final String CONFIRMATION_PAGE = "/database/confirmation.jsp";

	/**
	 * Prefix of a key such as sts_bean@NAME. getSQLTuningSetBean uses it to look up a tuning set
	 * through RootController, scoped by this class's name rather than by getEncodedKey.
	 */
	public static final String STS_BEAN_KEY = "sts_bean";

	/**
	 * doOneStepTune passes the same ONE_STEP_TUNE_ prefix as a literal to
	 * CDBUtil.createSTSForOneSQL.
	 */
	private static final String ONE_STEP_TUNE_STS_HEADER = "ONE_STEP_TUNE_";
	private static final int COMPARE_WITH_INDEX = 0;
	private static final int COMPARE_WITH_HINTSET = 1;

	/**
	 * Manual tuning controller path. It is returned by getSqlTuneDest, which subclasses may
	 * override, and setRequestAttributes posts every form here through formDest.
	 */
	private static String SQLTUNE_DEST = "/console/database/instance/sqltune";

	/**
	 * Automatic tuning controller path, returned by getAutoSqlTuneDest. Links and plan pages for
	 * 11.2 and later point here.
	 */
	private static String AUTO_SQLTUNE_DEST = "/console/database/instance/autoSqlTune";
	private static final String EXEC_PLAN_JSP = "/database/instance/sqltune/execPlanDetails";

	/**
	 * Character limit for a generated SPA validation script. onValidateSpaSqlProfileAll checks the
	 * same 2800 value as a literal.
	 */
	protected static final int SQL_SCRIPT_SIZE = 2800;

	/**
	 * Used by logStackTrace, the SPA validation warnings and the URL debug output.
	 */
	static final Log4jLogger s_log = Log4jLogger.getInstance(SqltuneController.class);

	/**
	 * Declares TuningTask as this controller's bean class. getTuningTaskBean casts whatever
	 * getNewBean returns to TuningTask.
	 */
	protected Class getBeanClass(PageInfo req) {
		return oracle.sysman.emo.perf.bean.sqlt.TuningTask.class;
	}

	protected String getSqlTuneDest() {
		return SQLTUNE_DEST;
	}

	protected String getAutoSqlTuneDest() {
		return AUTO_SQLTUNE_DEST;
	}

	/**
	 * Generic bean access. onValidateSpaSqlProfileAll calls it and casts the result to
	 * AutoSqlTuneBean.
	 */
	protected Object getBean(PageInfo req) {
		return getTuningTaskBean(req);
	}

	/**
	 * Get the ScheduleBean for all related pages.
	 */
	private ScheduleBean getScheduleBean(PageInfo req) {
		// The schedule is stored under the encoded scheduleBean key, so each statement, set or
		// task keeps its own schedule between the options page and the submit.
		ScheduleBean schedule = (ScheduleBean) getCachedObject(req,
				"scheduleBean");
		// A cached schedule opened on a different EMConnection object is discarded. The test
		// compares references, so a new connection instance forces a fresh schedule even for the
		// same database.
		if (schedule != null
				&& schedule.getConnection() != getEMConnection(req)) {
			schedule = null;
		}
		if (schedule != null) {
			return schedule;
		}
		HttpServletRequest request = req.getServletRequest();
		schedule = new ScheduleBean();
		schedule.setLocale(NLSUtil.getClientLocale(request));
		schedule.setUseLocaleDateFormat(true);
		// Defaults for a new schedule: run now, one time only, no end, with start and end
		// calendars at the current time. The same init call appears in every handler that resets
		// the schedule.
		schedule.init("now", "oneTimeOnly", "indefinite", -1, new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);
		schedule.setConnection(getEMConnection(req));
		setCachedObject(req, "scheduleBean", schedule);
		return schedule;
	}

	/**
	 * Get the SQLStmt bean, creating it from the request parameters.
	 */
	protected SQLStmt getSQLStmtBean(PageInfo req) {

		HttpServletRequest request = req.getServletRequest();

		// A cached statement is returned as is, without rereading sql_id or the snapshot
		// parameters. It stays until resetCachedObject or resetCachedSTSObject clears
		// sql_tuning_stmt.
		SQLStmt sqlStmt = (SQLStmt) getCachedObject(req, STMT_KEY);
		if (sqlStmt != null) {
			return sqlStmt;
		}
		String sqlId = request.getParameter("sql_id");

		String planHashValueStr = request.getParameter("planHashValue");
		String beginSnapIdStr = request.getParameter("beginSnapId");
		String endSnapIdStr = request.getParameter("endSnapId");
		// Each numeric parameter stays -1 when it is absent or unparseable. A parse failure is
		// only logged, so planHashValue=abc produces a statement with plan hash value -1 rather
		// than an error.
		long planHashValue = -1;
		int beginSnapId = -1;
		int endSnapId = -1;
		try {
			if (planHashValueStr != null) {
				planHashValue = Long.parseLong(planHashValueStr);
			}
		} catch (Exception e) {
			logStackTrace(e);
		}
		try {
			if (beginSnapIdStr != null) {
				beginSnapId = Integer.parseInt(beginSnapIdStr);
			}
		} catch (Exception e) {
			logStackTrace(e);
		}
		try {
			if (endSnapIdStr != null) {
				endSnapId = Integer.parseInt(endSnapIdStr);
			}
		} catch (Exception e) {
			logStackTrace(e);
		}
		// The child number is always null here. createSQLStmt, used for one-step tuning, passes
		// the childNum parameter instead.
		sqlStmt = new SQLStmt(sqlId, (String) null, planHashValue);
		try {
			// Only snapshot ids that were given are set; -1 leaves the SQLStmt defaults.
			// createTaskForOneStmt later chooses createFromCacheForOneSQL when the end snapshot id
			// is negative.
			if (beginSnapId != -1) {
				sqlStmt.setBeginSnapId(beginSnapId);
			}
			if (endSnapId != -1) {
				sqlStmt.setEndSnapId(endSnapId);
			}

			// init loads the statement through the current connection. An empty first portion of
			// its text is treated as the statement not being found.
			sqlStmt.init(getEMConnection(req));
			String sqlText = sqlStmt.getFirstPortion();
			if (sqlText == null || sqlText.length() == 0) {
				String msg = null;
				ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(),
						request);
				// getDataSource() of 0 chooses SQL_AGED_OUT; any other value chooses
				// SQL_NOT_IN_SWRF. Passing true also stores the error in the cache under
				// sqlTuningTask_error.
				if (sqlStmt.getDataSource() == 0) {
					msg = rb.getString("SQL_AGED_OUT");
				} else {
					msg = rb.getString("SQL_NOT_IN_SWRF");
				}

				setDBError(msg, req, true);
				return null;
			}
		} catch (SQLException e) {
			logStackTrace(e);
			setDBError(e.getMessage(), req);
			return null;
		}

		// Only a statement that has text is cached. The one-row StatementTableUI lets the options
		// page render the same statements table it uses for a tuning set, and stmtTableUIRendered
		// marks the table as present.
		setCachedObject(req, STMT_KEY, sqlStmt);
		/*
		 * statement table holding just this statement.
		 */
		Vector stmts = new Vector(1);
		stmts.add(sqlStmt);
		StatementTableUI stmtTableUI = new StatementTableUI(stmts);
		stmtTableUI.setLocale(NLSUtil.getClientLocale(request));
		setCachedObject(req, "stmtTableUI", stmtTableUI);
		setCachedObject(req, "stmtTableUIRendered", Boolean.TRUE);

		return sqlStmt;
	}

	/**
	 * Get the SQL tuning set bean for the sql tuning wizard.
	 */
	protected SQLTuningSet getSQLTuningSetBean(PageInfo req) {

		HttpServletRequest request = req.getServletRequest();

		// A set cached under stsObj is returned untouched. The steps below run only when none is
		// cached.
		SQLTuningSet sts = (SQLTuningSet) getCachedObject(req, "stsObj");
		if (sts == null) {
			// the session may already hold an SQL tuning set object under
			// this name
			String defaultSTSName = request.getParameter("defaultSTSName");
			if (defaultSTSName != null) {
				// This lookup goes through RootController with this class's name and a key such as
				// sts_bean@MY_SET, so it finds sets stored outside the encoded cache.
				sts = (SQLTuningSet) RootController.getCachedObject(req,
						getClass().getName(), STS_BEAN_KEY + "@"
						+ defaultSTSName);
			}

			if (sts == null) {
				sts = new SQLTuningSet();

				String sqlTuningSet = request.getParameter("sqlTuningSet");
				// A non-empty sqlTuningSet parameter takes precedence over the separate sts and
				// stsOwner parameters. How that combined value is read is left to SQLTuningSet.
				if (sqlTuningSet != null && sqlTuningSet.length() != 0) {
					sts.setSqlTuningSet(sqlTuningSet);

				} else {
					String stsName = request.getParameter("sts");
					sts.setSTSName(stsName);
					String stsOwner = request.getParameter("stsOwner");
					sts.setSTSOwner(stsOwner);
				}

				try {
					sts.initialize(getEMConnection(req));
				} catch (Exception e) {
					logStackTrace(e);
					setDBError(e.getMessage(), req);
					return null;
				}
			}

			// The statements table is rebuilt whenever the set did not come from stsObj, including
			// sets found through RootController. Each failure marks the table as not rendered and
			// returns null without caching the set.
			Vector stsStatements = null;
			try {
				stsStatements = sts.getStatements();
				StatementTableUI stmtTableUI = new StatementTableUI(
						stsStatements);
				stmtTableUI.setLocale(NLSUtil.getClientLocale(request));
				setCachedObject(req, "stmtTableUI", stmtTableUI);
				setCachedObject(req, "stmtTableUIRendered", Boolean.TRUE);
			} catch (InvalidSTSException e) {
				logStackTrace(e);
				ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(),
						request);
				setValidationError(rb.getString("STS_NOT_EXIST"), req, true);
				setCachedObject(req, "stmtTableUIRendered", Boolean.FALSE);
				return null;
			} catch (SQLTuningException e) {
				logStackTrace(e);
				setValidationError(e.getMessage(), req, true);
				setCachedObject(req, "stmtTableUIRendered", Boolean.FALSE);
				return null;
			} catch (SQLException e) {
				logStackTrace(e);
				setDBError(e.getMessage(), req, true);
				setCachedObject(req, "stmtTableUIRendered", Boolean.FALSE);
				return null;
			}
			// Request properties are copied onto the set once, before caching. Later calls return
			// the cached set without reapplying the request, unlike getTuningTaskBean.
			if (sts != null) {
				setBeanProperties(req, sts);
				setCachedObject(req, "stsObj", sts);
			}
		}
		return sts;
	}

	/**
	 * Get the TuningTask bean for the sql tuning wizard.
	 */
	protected TuningTask getTuningTaskBean(PageInfo req) {

		HttpServletRequest request = req.getServletRequest();

		// defaultBean is checked with instanceof because the key is generic; any other object
		// stored under it counts as missing.
		Object defaultBean = getCachedObject(req, "defaultBean");
		TuningTask bean = null;

		if (defaultBean != null && defaultBean instanceof TuningTask) {
			bean = (TuningTask) defaultBean;
		}
		// As with the schedule, a bean tied to another EMConnection object is dropped and rebuilt.
		if (bean != null && bean.getEMConnection() != getEMConnection(req)) {
			bean = null;
		}

		// A new bean comes from getNewBean with the current event. A null result is not cached and
		// is returned as null.
		if (bean == null) {
			String event = request.getParameter("event");

			bean = (TuningTask) getNewBean(req, event);

			if (bean != null) {
				setCachedObject(req, "defaultBean", bean);
			}
		}

		// setBeanProperties runs on every call, cached or new, so the current request always
		// overwrites the task's properties.
		if (bean != null) {
			setBeanProperties(req, bean);
		}
		return bean;
	}

	/**
	 * Get overview table UI bean.
	 */
	protected OverviewTableUI getOverviewTableUIBean(PageInfo req) {

		HttpServletRequest request = req.getServletRequest();

		// Cached under the encoded actionOverview key. reloadResultsSummary removes it so the next
		// call rebuilds it from freshly reloaded results.
		OverviewTableUI bean = (OverviewTableUI) getCachedObject(req,
				"actionOverview");
		if (bean != null) {
			return bean;
		}

		// Context-relative image path, handed to OverviewTableUI along with the matrix.
		String trueGif = req.getServletRequest().getContextPath() + "/images/true.gif";
		TuningResults result = getTuningResultsBean(req);
		// Without a results bean, redirectBack sends the user to a local backURL or to advisor
		// central, and null is returned.
		if (result == null) {
			redirectBack(req);
			return null;
		}
		try {
			OverviewMatrix actionOverview = result.getActionOverviewMatrix();
			actionOverview.setLocale(NLSUtil.getClientLocale(request));
			bean = new OverviewTableUI(actionOverview, trueGif);
			if (bean != null) {
				setCachedObject(req, "actionOverview", bean);
			}

			// actionOverviewRendered records whether the table was built. Each failure stores
			// FALSE, and setRequestAttributes copies the flag into the request for the overview
			// page.
			setCachedObject(req, "actionOverviewRendered", Boolean.TRUE);

		} catch (SQLException e) {
			logStackTrace(e);
			setDBError(e.getMessage(), req, true);
			setCachedObject(req, "actionOverviewRendered", Boolean.FALSE);
			return null;
		} catch (InvalidTaskException e) {
			// the task may be deleted
			logStackTrace(e);
			ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(),
					request);
			setValidationError(rb.getString("TASK_NOT_EXIST"), req, true);
			setCachedObject(req, "actionOverviewRendered", Boolean.FALSE);
			return null;
		} catch (SQLTuningException e) {
			logStackTrace(e);
			setValidationError(e.getMessage(), req, true);
			setCachedObject(req, "actionOverviewRendered", Boolean.FALSE);
			return null;
		}
		if (bean != null) {
			setCachedObject(req, "actionOverview", bean);
		}
		return bean;
	}

	/**
	 * Overridable cache key for the StatementResults bean, used by onSubmitForm,
	 * getStatementResultsBean and getNewStatementResults. Many handlers also store the bean under
	 * the literal sresultObj; that is the same slot only while this method returns sresultObj.
	 */
	protected String getStatementResultsBeanCacheKey(PageInfo req) {
		return "sresultObj";
	}

	/**
	 * Get the StatementResults bean for the sql tuning wizard.
	 */
	protected StatementResults getStatementResultsBean(PageInfo req) {

		HttpServletRequest request = req.getServletRequest();

		// Looked up under the overridable key. As elsewhere, a bean bound to another EMConnection
		// object is treated as missing.
		StatementResults sresult = (StatementResults) getCachedObject(req,
				getStatementResultsBeanCacheKey(req));

		if (sresult != null && sresult.getEMConnection() != getEMConnection(req)) {
			sresult = null;
		}
		if (sresult == null) {
			// When getObjectId returns null it has already set a validation error, so this returns
			// without another message.
			String objectIdStr = getObjectId(req);
			if (objectIdStr == null) {
				return null;
			}
			// task_id is required. The PARAM_MISSING message takes the parameter name as its
			// argument, so its placeholder is filled with task_id.
			String taskIdStr = request.getParameter("task_id");
			if (taskIdStr == null) {
				ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(),
						request);
				String missingParam = "task_id";
				Object[] args = { missingParam };
				String msg = MessageFormat
						.format(rb.getString("PARAM_MISSING"), args);
				setValidationError(msg, req);
				return null;
			}
			// Both ids start at -1. A non-numeric value ends the method with PARAM_MUST_BE_NUM
			// naming the bad parameter.
			int taskId = -1;
			int objectId = -1;
			try {
				taskId = Integer.parseInt(taskIdStr);
			} catch (NumberFormatException e) {
				logStackTrace(e);
				ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(),
						request);
				String missingParam = "task_id";
				Object[] args = { missingParam };
				String msg = MessageFormat.format(
						rb.getString("PARAM_MUST_BE_NUM"), args);
				setValidationError(msg, req);
				return null;
			}
			try {
				objectId = Integer.parseInt(objectIdStr);
			} catch (NumberFormatException e) {
				logStackTrace(e);
				ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(),
						request);
				String missingParam = "objectId"; //$NON-NLS-1$
				Object[] args = { missingParam };
				String msg = MessageFormat.format(
						rb.getString("PARAM_MUST_BE_NUM"), args);
				setValidationError(msg, req);
				return null;
			}

			// setup the result bean
			sresult = new StatementResults();
			sresult.setLocale(NLSUtil.getClientLocale(request));
			// execID is optional; an absent or empty value leaves the advisor execution id unset.
			String execIDStr = request.getParameter("execID");
			if (execIDStr != null && !"".equals(execIDStr))
				sresult.setAdvisorexecId(Integer.parseInt(execIDStr));
			try {
				sresult.initialize(getEMConnection(req));
			} catch (Exception e) {
				logStackTrace(e);
				setDBError(e.getMessage(), req);
				return null;
			}

			sresult.setTaskId(taskId);
			sresult.setAdvisorObjectId(objectId);
			try {
				// Problems reading the task results are reported but do not stop the build. The
				// bean is still reloaded, given the request overrides and cached.
				TuningResults tuningResults = getTuningResultsBean(req);
				if (tuningResults != null) {
					sresult.setTuningResults(tuningResults);
					// The plan hash value is taken from the statement in the task results whose
					// advisor object id equals objectId.
					SQLStmt stmt = tuningResults.findStmtByAdvisorObjectId(objectId);
					sresult.setPlanHashValue(String.valueOf(stmt.getPlanHashValue()));
					DateFormat df = DateFormat.getDateTimeInstance(
							DateFormat.MEDIUM, DateFormat.MEDIUM, NLSUtil
									.getClientLocale(request));
					Date endDate = tuningResults.getExecutionEndDate();
					// A missing end date gives an empty completion time. Otherwise the date is
					// formatted as MEDIUM date and time in the client locale.
					if (endDate == null) {
						sresult.setTaskCompletedTime("");
					} else {
						sresult.setTaskCompletedTime(df.format(endDate));
					}

				}
			} catch (SQLException e) {
				logStackTrace(e);
				setDBError(e.getMessage(), req);
			} catch (SQLTuningException e) {
				logStackTrace(e);
				setValidationError(e.getMessage(), req);
			}

			try {
				// reload runs even when the results step failed. Its errors are reported the same
				// way and still leave a cached bean.
				sresult.reload();
			} catch (SQLException e) {
				logStackTrace(e);
				setDBError(e.getMessage(), req);
			} catch (SQLTuningException e) {
				logStackTrace(e);
				setValidationError(e.getMessage(), req);
			}
		}
		// Whether cached or new, every non-empty request value among execID, task_id, taskName,
		// taskUser and objectId overrides the bean's field. A cached bean therefore follows the
		// current request before it is cached again.
		if (sresult != null) {
			String execID = request.getParameter("execID");
			if (execID != null && !"".equals(execID)) {
				sresult.setAdvisorexecId(Integer.parseInt(execID));
			}

			String taskID = request.getParameter("task_id");
			if (taskID != null && !"".equals(taskID)) {
				sresult.setTaskId(Integer.parseInt(taskID));
			}
			String taskName = request.getParameter("taskName");
			if (taskName != null && !"".equals(taskName)) {
				sresult.setTaskName(taskName);
			}
			String taskUser = request.getParameter("taskUser");
			if (taskUser != null && !"".equals(taskUser)) {
				sresult.setTaskOwner(taskUser);
			}
			String objectID = request.getParameter("objectId");
			if (objectID != null && !"".equals(objectID)) {
				sresult.setAdvisorObjectId(Integer.parseInt(objectID));
			}
			setBeanProperties(req, sresult);
			setCachedObject(req, getStatementResultsBeanCacheKey(req), sresult);
		}
		return sresult;

	}


  /**
   * Return the StatementResults bean for the most recently completed tuning
   * task, which is referenced by the user selected taskId. This method will
   * hand off any server side validation or data retrieval exception via the
   * PageInfo page encapsulation object.
   * 
   * @param pi
   *          PageInfo object
   * @return the newly retrieved StatementResults bean, or null if this one can
   *         not be retrieved.
   */
  private StatementResults getNewStatementResults(PageInfo pi, long execID)
  {
    /**
     * 1. Extract the taskId in PageInfo. 2. Create the StatementResults bean.
     * This bean will be parameterized with the objectId and taskId that are
     * passed in through HTTP request. 3. Populate the StatementResults bean.
     * 4. Cache the StatementResults bean into the EM Session.
     * 
     * If the ids can not be parsed or the bean can not be initialized, return
     * null and pass an error message to the JSP for display.
     */
    HttpServletRequest request = pi.getServletRequest();

    // A missing task_id also ends up in this catch, because Integer.parseInt(null) throws
    // NumberFormatException. It is reported as not numeric rather than as missing.
    String taskIdStr = request.getParameter("task_id");
    int objectId = -1;
    int taskId = -1;
    try
    {
      taskId = Integer.parseInt(taskIdStr);
    }
    catch (NumberFormatException nfe)
    {
      logStackTrace(nfe);
      ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      String paramName = "task_id";
      Object args[] = {paramName};
      String msg = MessageFormat.format(bundle.getString("PARAM_MUST_BE_NUM"), args);
      setValidationError(msg, pi);
      return null;
    }
    // getObjectId may return null after setting its own error. parseInt then throws, and the
    // second message replaces the first in the errors request attribute.
    String objectIdStr = this.getObjectId(pi);
    try
    {
      objectId = Integer.parseInt(objectIdStr);
    }
    catch (NumberFormatException nfe)
    {
      logStackTrace(nfe);
      ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      String paramName = "objectId";
      Object args[] = {paramName};
      String msg = MessageFormat.format(bundle.getString("PARAM_MUST_BE_NUM"), args);
      setValidationError(msg, pi);
      return null;
    }

    StatementResults sresult = new StatementResults();
    sresult.setLocale(NLSUtil.getClientLocale(request));
    // Plan links inside the results point to the automatic tuning controller from 11.2 on, and to
    // the manual one before that.
    sresult.setPlanURL(getEMConnection(pi).isVersionEqualOrHigher("11.2")  ? AUTO_SQLTUNE_DEST : SQLTUNE_DEST);
    // The execution id arrives as a long and is narrowed to int for the bean.
    sresult.setAdvisorexecId((int)execID);
    try
    {
      sresult.initialize(getEMConnection(pi));
    }
    catch (Exception e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pi);
      return null;
    }
    // Unlike getStatementResultsBean, no request overrides are applied after these ids.
    // viewStatementResults sets the task name, owner and ids itself after this returns.
    sresult.setTaskId(taskId);
    sresult.setAdvisorObjectId(objectId);

    // Pass down the latest bean information.
    try
    {
      TuningResults tuningResults = getTuningResultsBean(pi);

      // tuningResults may be null; the statement results bean is still
      // returned so that the error message set on pi can be displayed.
      if (tuningResults != null)
      {
        sresult.setTuningResults(tuningResults);

        SQLStmt stmt = tuningResults.findStmtByAdvisorObjectId(objectId);
        sresult.setPlanHashValue(String.valueOf(stmt.getPlanHashValue()));
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
            NLSUtil.getClientLocale(request));
        Date endDate = tuningResults.getExecutionEndDate();
        if (endDate == null)
        {
          sresult.setTaskCompletedTime("");
        }
        else
        {
          sresult.setTaskCompletedTime(dateFormat.format(endDate));
        }
      }
    }
    catch (SQLException sqle)
    {
      logStackTrace(sqle);
      setDBError(sqle.getMessage(), pi);
    }
    catch (SQLTuningException ste)
    {
      logStackTrace(ste);
      setValidationError(ste.getMessage(), pi);
    }

    try
    {
      sresult.reload();
    }
    catch (SQLException sqle)
    {
      logStackTrace(sqle);
      setDBError(sqle.getMessage(), pi);
    }
    catch (SQLTuningException ste)
    {
      logStackTrace(ste);
      setValidationError(ste.getMessage(), pi);
    }

    if (sresult != null)
    {
      // Request parameters are copied onto the new bean before it replaces any cached one under
      // the overridable key.
      setBeanProperties(pi, sresult);
      setCachedObject(pi, getStatementResultsBeanCacheKey(pi), sresult);
    }

    return sresult;
  }

  /**
   * Return the TuningResults bean for the most recently completed tuning task,
   * which is referenced by the user selected taskId or task name. This method
   * will hand off any server side validation or data retrieval exception via
   * the PageInfo page encapsulation object.
   */
  protected TuningResults getTuningResultsBean(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();

    // resultObj is keyed by task_id alone (see getEncodedKey), so all statements of one task share
    // this bean.
    TuningResults result = (TuningResults) getCachedObject(pi, "resultObj");
    // discard a cached bean bound to a different EM connection
    if ((result != null) && (getEMConnection(pi) != result.getEMConnection()))
      result = null;

    if (result == null)
    {
      String taskName = request.getParameter("task");
      String taskIdStr = request.getParameter("task_id");

      // Either task or task_id must be given. When both are present, task_id wins and the name is
      // ignored.
      if (taskName == null && taskIdStr == null)
      {
        ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        setValidationError(bundle.getString("NO_PICKED_TASK"), pi);
        return null;
      }

      result = new TuningResults();
      result.setLocale(NLSUtil.getClientLocale(request));

      try
      {
        result.initialize(getEMConnection(pi));
      }
      catch (Exception e)
      {
        logStackTrace(e);
        // An initialize failure is stored with toCache true, and null is returned without caching
        // a bean.
        setDBError(e.getMessage(), pi, true);
        return null;
      }

      String taskStatus = null;

      // A non-numeric task_id returns null with PARAM_MUST_BE_NUM, also stored in the cache.
      if (taskIdStr != null)
      {
        int taskId = -1;
        try
        {
          taskId = Integer.parseInt(taskIdStr);
        }
        catch (NumberFormatException nfe)
        {
          logStackTrace(nfe);
          ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          String paramName = "task_id";
          Object args[] = {paramName};
          String msg = MessageFormat.format(bundle.getString("PARAM_MUST_BE_NUM"), args);
          setValidationError(msg, pi, true);
          return null;
        }
        result.setTaskId(taskId);
      }
      else
      {
        result.setTaskName(taskName);
      }
      

      // reload errors are only reported: the bean is still cached and returned. It stays in use
      // until resetBeans removes resultObj or reloadResultsSummary reloads it.
      try
      {
        result.reload();
      }
      catch (SQLException sqle)
      {
        logStackTrace(sqle);
        setDBError(sqle.getMessage(), pi);
      }
      catch (SQLTuningException ste)
      {
        logStackTrace(ste);
        setValidationError(ste.getMessage(), pi);
      }
    }

    if (result != null)
    {
      // Request parameters are applied on every call, whether the bean was cached or new.
      setBeanProperties(pi, result);
      setCachedObject(pi, "resultObj", result);
    }

    return result;
  }

  /**
   * Returns the default JSP page, the results overview.
   */
  @Override
  protected String getDefaultPage(PageInfo pi)
  {
    return RESULTS_OVERVIEW_JSP;
  }

  /**
   * This method will generate a page forward that is redirected to the backURL
   * in the request. If that is null or points to another host it will redirect
   * to advisory central and expects the "target" URL parameter in the request
   * given.
   * 
   */
  private void redirectBack(PageInfo pi)
  {
    // backURL is followed only when isLocalUrl accepts it: a relative URL, or an http(s) URL on
    // this server's host name. Otherwise advisor central is used.
    HttpServletRequest request = pi.getServletRequest();
    String backUrl = request.getParameter("backURL");
    if (backUrl != null && isLocalUrl(backUrl, request))
    {
      setPageForward(pi, new PageForward(backUrl, true));
    }
    else
      // expected you to redirect from AdvisorCentral
      redirectToAdvisoryCentral(pi);
  }

  /**
   * Redirects this page to the database advisor central home page.
   * 
   * We assume the advisoryCentralURL passed in has already been properly
   * formatted to use in our redirect.
   */
  public void redirectToAdvisoryCentral(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();

    // An advisoryCentralURL that is missing or not local is replaced by the advisor task list with
    // event=reload.
    String url = request.getParameter("advisoryCentralURL");

    // no advisor central URL given, build the default one
    if (url == null || !isLocalUrl(url, request))
    {
      url = request.getContextPath() + "/console/database/instance/advisorTasks?event=reload";

      // appendParams is given target, type, cmeTarget, cmeType and dbPageNum as the parameters to
      // carry over from this request.
      url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,dbPageNum", request);
    }

    setPageForward(pi, new PageForward(url, true));
  }

  /**
   * Returns true if the given URL is a relative URL or an http(s) URL
   * addressed to the host serving this request.
   */
  private static boolean isLocalUrl(String url, HttpServletRequest request)
  {
    URI uri;
    try
    {
      // The value is trimmed before parsing, so surrounding whitespace does not change the result.
      uri = new URI(url.trim());
    }
    catch (URISyntaxException use)
    {
      return false;
    }
    String scheme = uri.getScheme();
    if (scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
      return false;
    // With no authority, only a scheme-less URL that does not begin with // passes. An http: URL
    // without a host, such as http:/x, is rejected here.
    if (uri.getRawAuthority() == null)
      return scheme == null && !url.trim().startsWith("//");
    // getHost() is null for authorities that do not parse as a server host, and such URLs are
    // rejected. The host comparison ignores case.
    String host = uri.getHost();
    return host != null && host.equalsIgnoreCase(request.getServerName());
  }

  private void redirectToSqlAdvisors(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();

    // The SQL advisors list URL starts from ADVISORS_DEST under the context path, then gets the
    // advisor central URL and the target parameters appended.
    String sqlAdvisorsURL = request.getContextPath() + ADVISORS_DEST;

    // This method grabs the advisoryCentralURL param in the request passed in and
    // appends if to sqlAdvisorsURL.
    sqlAdvisorsURL = AdvisorTasksController.appendAdvisoryCentralToURL(pi, sqlAdvisorsURL);

    sqlAdvisorsURL = ParamUtil.appendParams(sqlAdvisorsURL, "target,type,cmeTarget,cmeType,dbPageNum", request);
    setPageForward(pi, new PageForward(sqlAdvisorsURL, true));
  }

  /**
   * Extract the scheduling parameters from the request form.
   * 
   * @param pi
   *          the PageInfo object
   * @param errors
   *          a set of ValidationError objects occurred in creating the
   *          scheduleBean
   * @return a ScheduleBean object
   */
  protected ScheduleBean acceptScheduleOptions(PageInfo pi, Hashtable errors)
  {
    // Resets the schedule to the defaults, then applies request properties. Any field the form
    // does not send reverts to its default on every submit, and conversion errors go into the
    // caller's Hashtable.
    HttpServletRequest request = pi.getServletRequest();
    ScheduleBean schedule = getScheduleBean(pi);
    // Initialize the schedule bean with some defaults
    schedule.init("now", //
        "oneTimeOnly", //
        "indefinite", //
        -1, //
        new GregorianCalendar(), //
        new GregorianCalendar(), //
        -1, //
        -1, //
        true);

    BeanUtil.setPropertiesFromRequest(schedule, request, errors);
    return schedule;
  }

  /**
   * Accept the tuning task, statement, and scheduling options, and start the
   * tuning processing by instantiating a SqlTuningProcessBean object to track
   * the processing progress. If the schedule is not "now", the task is
   * scheduled to run later instead.
   */
  protected String acceptOptions(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();

    // accept the scheduling options
    Hashtable errors = new Hashtable();
    // Schedule conversion errors collected here are checked first. getTuningTaskBean meanwhile
    // copies the form onto the task bean.
    ScheduleBean schedule = acceptScheduleOptions(pi, errors);
    TuningTask task = getTuningTaskBean(pi);

    // display earlier validation errors
    if (!errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return STS_TUNING_OPTIONS_JSP;
    }

    // Validate the tuning options
    Hashtable taskError = validateTuningTask(pi, task);
    // validateTuningTask has already put taskError into the request as errors, so only the page is
    // returned.
    if (taskError != null && !taskError.isEmpty())
    {
      return STS_TUNING_OPTIONS_JSP;
    }

    // Validate the schedule options
    if (!validateStartDate(schedule, pi))
      return STS_TUNING_OPTIONS_JSP;

    // Only a schedule type of now runs immediately through a SqlTuningProcessBean. Any other type
    // goes to runAdvisorLater, which creates and schedules the task.
    if (schedule.getScheduleTypeSB().equals("now"))
    {
      // Called from "running advisor now" from the option page
      // display, process status
      SqlTuningProcessBean processBean = new SqlTuningProcessBean(NLSUtil.getClientLocale(request));
      processBean.setEMConnection(getEMConnection(pi));
      processBean.setScheduleBean(schedule);
      processBean.setTask(task);

      String isSTS = request.getParameter("isSTS");
      // isSTS and newSTS arrive as strings; only the exact value true counts as true.
      if ("true".equals(isSTS))
      {
        String newSTS = request.getParameter("newSTS");

        SQLTuningSet sts = this.getSQLTuningSetBean(pi);
        processBean.setSTS(sts);

        // processing mode: 4 = new STS, 3 = existing STS
        if ("true".equals(newSTS))
        {
          processBean.setMode(4);
        }
        else
        {
          processBean.setMode(3);
        }
        // The mode is already set when the set is checked. A null set, or one with an empty name,
        // sends the user back with NO_PICKED_STS, and the unstarted process bean is dropped.
        if (sts == null)
        {
          ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          setValidationError(bundle.getString("NO_PICKED_STS"), pi);
          return STS_TUNING_OPTIONS_JSP;
        }
        else if (sts.getSTSName() == null || sts.getSTSName().length() == 0)
        {
          ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          setValidationError(bundle.getString("NO_PICKED_STS"), pi);
          return STS_TUNING_OPTIONS_JSP;
        }
        else
        {
          processBean.setSTSName(sts.getSTSName());
          processBean.setSTSOwner(sts.getSTSOwner());
        }
      }
      else
      {
        // processing mode: single SQL statement
        processBean.setMode(2);

        // When getSQLStmtBean returns null it has already set its own error.
        SQLStmt sqlStmt = getSQLStmtBean(pi);
        if (sqlStmt == null)
          return STS_TUNING_OPTIONS_JSP;
        processBean.setSqlStmt(sqlStmt);
      }

      // Processing starts before the bean is stored in processTable. The process id is what later
      // refresh, cancel and interrupt events use to find it, and one progress update runs before
      // the progress page is shown.
      processBean.startProcessing();
      Hashtable processTable = getProcessTable(pi);
      processTable.put(processBean.getProcessId(), processBean);
      request.setAttribute("processId", processBean.getProcessId());
      request.setAttribute("processBean", processBean);

      try
      {
        processBean.updateTaskProgress();
      }
      catch (SQLTuningException ste)
      {
        logStackTrace(ste);
        setValidationError(ste.getMessage(), pi);
      }
      return PROCESS_JSP;
    }
    else
    {
      // Called from "run advisor later" from the option page
      return runAdvisorLater(pi, schedule);
    }
  }

  /**
   * Run advisor later
   * 
   * @param pi
   *          PageInfo
   * @param schedule
   *          Schedule
   * @return null on success, otherwise the options JSP page
   */
  protected String runAdvisorLater(PageInfo pi, ScheduleBean schedule)
  {
    HttpServletRequest request = pi.getServletRequest();

    boolean success = false;
    try
    {
      // A new tuning set is created only when isSTS and newSTS are both true. Its SQLException is
      // reported with the CREATE_STS_ERROR prefix.
      String isSTS = request.getParameter("isSTS");
      if ("true".equals(isSTS))
      {
        String newSTS = request.getParameter("newSTS");
        if ("true".equals(newSTS))
        {
          success = createSTS(pi);
        }
      }
    }
    catch (SQLException sqle)
    {
      ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      logStackTrace(sqle);
      setDBError(bundle.getString("CREATE_STS_ERROR") + sqle.getMessage(), pi);
      success = false;
    }

    // The task is then created for the set or for the single statement. This step assigns success
    // again, so its outcome alone decides the returned page.
    try
    {
      String isSTS = request.getParameter("isSTS");
      if ("true".equals(isSTS))
      {
        success = createTaskForSTS(pi, schedule);
      }
      else
      {
        success = createTaskForOneStmt(pi, schedule);
      }
    }
    catch (SQLException sqle)
    {
      ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      logStackTrace(sqle);
      setDBError(bundle.getString("CREATE_TASK_ERROR") + sqle.getMessage(), pi);
      success = false;
    }

    if (success)
    {
      // null is returned because createTaskForSTS and createTaskForOneStmt set a page forward
      // through redirectBack on success.
      return null;
    }
    else
    {
      return STS_TUNING_OPTIONS_JSP;
    }
  }

  /**
   * Handle one step tune request. Desired result: a STS-based custom tuning
   * task is created and scheduled to run on the target SQL statement.
   * 
   * Call createSTSForOneSQL of the CDBUtil class First If this failed, call the
   * SQL/PlanHashValue-based tuning method
   * 
   * @param pi
   *          PageInfo
   * @return JSP page path for display
   */
  protected String doOneStepTune(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();

    TuningTask task = null;

    // Process status
    SqlTuningProcessBean processBean = new SqlTuningProcessBean(NLSUtil.getClientLocale(request));
    processBean.setEMConnection(getEMConnection(pi));

    // Only the exact string true enables set-based tuning; any other value goes straight to
    // text-based tuning.
    String createStsStr = request.getParameter("createSts");
    boolean createSts = false;
    if ("true".equals(createStsStr))
    {
      createSts = true;
    }

    if (createSts)
    {
      String sqlId = request.getParameter("sql_id");
      String planHashValueStr = request.getParameter("planHashValue"); 
      String childNumber = request.getParameter("childNum");
      String beginSnapIdStr = request.getParameter("beginSnapId");
      String endSnapIdStr = request.getParameter("endSnapId");
      
     
      // The description for the one-statement set is read from the DBMsg bundle, not SQLMsg.
      ResourceBundle bundle = NLSUtil.getBundle(DBMsg.class.getName(), request);
      String description = bundle.getString("STS_DESC_BY_ONE_STEP_TUNE");

      SQLTuningSet sts = null;

      try
      {
        // CDBUtil.createSTSForOneSQL receives the statement, plan, child and snapshot parameters
        // as raw strings. A SQLException is logged and leaves sts null, which falls back to
        // text-based tuning below.
        sts = CDBUtil.createSTSForOneSQL(getEMConnection(pi), 
            "ONE_STEP_TUNE_",
            description, null, sqlId, planHashValueStr, childNumber, beginSnapIdStr, endSnapIdStr);
      }
      catch (SQLException ex)
      {
        logStackTrace(ex);
      }

      if (sts != null)
      {
        // STS-based one step tune
        processBean.setSTSName(sts.getSTSName());
        processBean.setSTSOwner(sts.getSTSOwner());
        processBean.setSTS(sts);
        // Mode 5 marks the set-based one-step run. The task comes straight from getNewBean rather
        // than the defaultBean cache, and setBeanProperties copies this request's custom options
        // onto it.
        processBean.setMode(5);

        // need to take the custom tuning option values
        // from the request
        String event = request.getParameter("event");
        task = (TuningTask) this.getNewBean(pi, event);
        if (task != null)
        {
          setBeanProperties(pi, task);
        }
      }
      else
      {
        // STS creation failed, sql text-based tune
        task = getTuningTaskBean(pi);
        // createSQLStmt builds an uninitialized statement from the request, including childNum.
        // The cached task bean carries the tuning options.
        processBean.setSqlStmt(createSQLStmt(pi));
      } // end of else for STS creation failure
    }
    else
    {
      // STS not used, sql text-based tune
      task = getTuningTaskBean(pi);
      processBean.setSqlStmt(createSQLStmt(pi));

    } // end of else for Not Using STS

    // The rest mirrors acceptOptions: start the bean, register it under its process id, expose
    // processId and processBean to the progress page, and run one progress update.
    processBean.setTask(task);

    processBean.startProcessing();

    Hashtable processTable = getProcessTable(pi);
    processTable.put(processBean.getProcessId(), processBean);
    request.setAttribute("processId", processBean.getProcessId());
    request.setAttribute("processBean", processBean);

    try
    {
      processBean.updateTaskProgress();
    }
    catch (SQLTuningException ste)
    {
      logStackTrace(ste);
      setValidationError(ste.getMessage(), pi);
    }

    return PROCESS_JSP;

  }

 // end of doOneStepTune

  /**
   * Convenience method to return the cache of active SqlTuningProcessBean
   * objects.
   */
  @Override
  protected Hashtable getProcessTable(PageInfo pi)
  {
    // Reached through super, so the key is not encoded. One table holds the process beans of every
    // statement, set and task in the cache, keyed by process id, and it is created on first use.
    Hashtable processTable = (Hashtable) super.getCachedObject(pi, "processTable");
    if (processTable == null)
    {
      processTable = new Hashtable();
      super.setCachedObject(pi, "processTable", processTable);
    }
    return processTable;
  }

  /**
   * Cancels the SqlTuningProcessBean referenced by the processId in the
   * request. Returns the redirect JSP page if the process was found, otherwise
   * the process JSP page.
   * 
   */
  public String cancelProcess(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();

    // acceptOptions and doOneStepTune set processId as a request attribute, so the attribute is
    // read before the parameter.
    String processId = (String) request.getAttribute("processId");
    if (processId == null)
      processId = request.getParameter("processId");

    SqlTuningProcessBean processBean = null;
    Hashtable processTable = getProcessTable(pi);

    if (processId != null)
      processBean = (SqlTuningProcessBean) processTable.get(processId);

    // The bean stays in processTable; onRefresh removes it once it reports cancelled. An unknown
    // id leaves the user on the progress page.
    if (processBean != null)
    {
      processBean.cancelProcessing();
      return REDIRECT_JSP;
    }

    return PROCESS_JSP;
  }

  /**
   * Interrupts the SqlTuningProcessBean referenced by the processId in the
   * request, and returns the redirect JSP page.
   * 
   */
  public String interruptProcess(PageInfo pi)
  {
    // Only the parameter is read for processId here, and the redirect page is returned whether or
    // not a bean was found.
    HttpServletRequest request = pi.getServletRequest();

    String pBackUrl = request.getParameter("processBackURL");
    String processId = request.getParameter("processId");

    SqlTuningProcessBean processBean = null;

    if (pBackUrl == null)
    {
      pBackUrl = request.getParameter("backURL");
    }

    Hashtable processTable = getProcessTable(pi);

    if (processId != null)
      processBean = (SqlTuningProcessBean) processTable.get(processId);

    if (processBean != null)
    {
      processBean.interruptProcessing();
    }

    return REDIRECT_JSP;
  }

  /**
   * Make a page refresh call to the SqlTuningProcessBean corresponding to the
   * processId in the request, if this bean is still processing (not erronous or
   * finished). Returns the PROCESS_JSP page, if this processId does not yet
   * correspond to a finished process. Otherwise forwards to the task results,
   * or back to the calling page, or returns the options page.
   */
  public String onRefresh(PageInfo pi)
  {
    // Handles refresh and an empty event. A running bean gets a progress update and keeps the
    // progress page. A finished, failed or interrupted bean is removed and forwarded to its
    // results or back. A cancelled bean is removed and sent back.
    HttpServletRequest request = pi.getServletRequest();

    String pBackUrl = request.getParameter("processBackURL");
    if (pBackUrl == null)
    {
      pBackUrl = request.getParameter("backURL");
    }
    // A back URL that isLocalUrl rejects is treated as absent, so the options page is used instead
    // of a forward.
    if (pBackUrl != null && !isLocalUrl(pBackUrl, request))
    {
      pBackUrl = null;
    }

    String processId = (String) request.getAttribute("processId");
    if (processId == null)
      processId = request.getParameter("processId");

    SqlTuningProcessBean processBean = null;

    Hashtable processTable = getProcessTable(pi);

    if (processId != null)
      processBean = (SqlTuningProcessBean) processTable.get(processId);

    // Still running means no errors and not done, cancelled or interrupted; only then is the
    // progress refreshed.
    if (processBean != null && !processBean.encounterErrors() && !processBean.processingDone() && !processBean.processingCancelled() && !processBean.processingInterrupted())
    {
      try
      {
        processBean.updateTaskProgress();
      }
      catch (SQLTuningException ste)
      {
        logStackTrace(ste);
        setValidationError(ste.getMessage(), pi);
      }
      return PROCESS_JSP;
    }
    else if (processBean != null && (processBean.encounterErrors() || processBean.processingDone() || processBean.processingInterrupted()))
    {
      // The bean is removed first, so a later refresh with the same processId finds nothing and
      // returns null.
      processTable.remove(processId);
      int taskId;
      String taskOwner = "";
      String taskName = "";
      String timePeriod = "31"; // default time period for sql advisors is 31 days

      // get the attributes of the task
      processBean.getAttrs();

      // if the task failed, don't forward to the task's results; show the
      // error on the options page or go back to the calling page
      String error = processBean.getError();
      // A failed run stores its error with toCache true. It then shows the options page, or
      // forwards to the local back URL when one was given.
      if (error != null)
      {
        NLSUtil.getBundle(SQLMsg.class.getName(), request);
        setDBError(error, pi, true);
        if (pBackUrl == null)
          return STS_TUNING_OPTIONS_JSP;
        else
        {
          setPageForward(pi, new PageForward(pBackUrl, true));
        }
      }
      else
      {
      	// taskId stays -1 if getTaskId throws; the exception is ignored and -1 goes into the URL.
      	taskId = -1;
      	try
      	{
      		taskId = processBean.getTaskId();
      	}
      	catch (Exception e)
      	{
      	}
      	// Owner and name are appended unencoded. For task T1 owned by U1 with id 42, the path
      	// becomes
      	// /console/database/instance/advisorTasks?instName=UNUSED&advisoryType=SQL%20Tuning%20Advisor&taskUser=U1&taskName=T1&taskID=42&timePeriod=31&event=viewResultTask&_em.noNav=true.
      	taskOwner = processBean.getTask().getSchemaName();
      	taskName = processBean.getTask().getTaskName();
      	StringBuffer sqlTuneDest = new StringBuffer();

      	// This should be the advisorTasks page's action which gets the search parameters from the forwarded request
      	sqlTuneDest.append("/console/database/instance/advisorTasks");
      	sqlTuneDest.append("?instName=UNUSED");
      	sqlTuneDest.append("&advisoryType=SQL%20Tuning%20Advisor");
      	sqlTuneDest.append("&taskUser=");
      	sqlTuneDest.append(taskOwner);
      	sqlTuneDest.append("&taskName=");
      	sqlTuneDest.append(taskName);
      	sqlTuneDest.append("&taskID=");
      	sqlTuneDest.append(taskId);
      	sqlTuneDest.append("&timePeriod=" + timePeriod);
      	sqlTuneDest.append("&event=viewResultTask");
        sqlTuneDest.append("&_em.noNav=true");

      	// The path is placed under the context path, and target, type, cmeTarget, cmeType and
      	// packevent are carried over before the forward.
      	String viewTaskResURL = pi.getServletRequest().getContextPath() + sqlTuneDest.toString();
      	viewTaskResURL = ParamUtil.appendParams(viewTaskResURL, "target,type,cmeTarget,cmeType,packevent",
            request);
        PageForward pageFwd = new PageForward(viewTaskResURL, true);
        setPageForward(pi, pageFwd);
      }
      
    }

    // A cancelled bean is checked separately, after the block above. It is removed, and its error,
    // if any, is shown on the options page or carried by a forward to the local back URL.
    if (processBean != null && processBean.processingCancelled())
    {
      processTable.remove(processId);

      /*
       * If the refresh is clicked in the result JSP page, the
       * processBean.getAttrs() may be null. Don't call it.
       */
      String error = processBean.getError();
      if (error != null)
      {
        NLSUtil.getBundle(SQLMsg.class.getName(), request);
        setDBError(error, pi, true);
      }

      if (pBackUrl == null)
      {
        return STS_TUNING_OPTIONS_JSP;
      }
      else
      {
        setPageForward(pi, new PageForward(pBackUrl, true));
      }
    }

    // null is returned when a forward was set or when no bean matched the process id.
    return null;
  }

  /**
   * Validate the start date
   */
  protected boolean validateStartDate(ScheduleBean schedule, PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();

    // No need to validate
    if (schedule.getScheduleTypeSB().equals("now"))
      return true;

    // Only later runs are checked. A start before the current instant, such as 09:00 when it is
    // now 09:05, fails with INVALID_START_DATE.
    Calendar startDate = schedule.getStartDate();
    Calendar now = Calendar.getInstance();

    if (startDate.before(now))
    {
      ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      setValidationError(bundle.getString("INVALID_START_DATE"), pi);
      return false;
    }

    return true;
  }

  protected Hashtable validateTuningTask(PageInfo pageInfo, TuningTask task)
  {
    // TuningTask.validate fills the map. When it is non-empty it is also set as the errors request
    // attribute for the options page; an empty map means the options are valid.
    Hashtable<String, String>   errors=     new Hashtable<>();
    task.validate(errors);
    if (!errors.isEmpty() && pageInfo != null)
    {
      HttpServletRequest _request= pageInfo.getServletRequest();
      if (_request != null)
      {
        _request.setAttribute("errors", errors);
      }
    }

    return errors;
  }

  protected boolean createSTS(PageInfo pageInfo)
    throws SQLException
  {
    // When getSQLTuningSetBean returns null it has reported its own error. doCreateSTS may throw
    // SQLException, which runAdvisorLater reports with CREATE_STS_ERROR.
    SQLTuningSet sts= getSQLTuningSetBean(pageInfo);
    if (sts == null)
    {
      return false;
    }

    sts.doCreateSTS(getEMConnection(pageInfo));

    return true;
  }

  protected boolean createTaskForSTS(PageInfo pageInfo, ScheduleBean schedule)
    throws SQLException
  {
    HttpServletRequest _request= pageInfo.getServletRequest();

    String _stsName= _request.getParameter("sts");
    String stsOwner = _request.getParameter("stsOwner");

    // The set name comes from the sts parameter, or from the cached or newly built set bean when
    // that parameter is empty.
    if (_stsName == null || _stsName.length() == 0)
    {
      SQLTuningSet sqlset= getSQLTuningSetBean(pageInfo);
      if (sqlset == null)
      {
        return false;
      }

      _stsName= sqlset.getSTSName();
      stsOwner = sqlset.getSTSOwner();
    }

    // An empty name after both sources means no set was picked.
    if (_stsName == null || _stsName.length() == 0)
    {
      ResourceBundle rb= NLSUtil.getBundle(SQLMsg.class.getName(), _request);
      setValidationError(rb.getString("NO_PICKED_STS"), pageInfo);

      return false;
    }

    TuningTask task= getTuningTaskBean(pageInfo);
    Hashtable   errors=     new Hashtable();
    // createFromSTS returns the generated task name used in the confirmation. execute then
    // schedules the task with the submitted schedule, and SQLExceptions propagate to
    // runAdvisorLater.
    String taskName=task.createFromSTS(_stsName,stsOwner);
    task.execute(schedule);

    ResourceBundle rb= NLSUtil.getBundle(SQLMsg.class.getName(), _request);
    String msg= MessageFormat.format(rb.getString("TASK_CREATED_MSG"), new Object[] {taskName});
    // The confirmation is stored with toCache true before redirectBack sets the forward.
    setConfirmation(msg, pageInfo, true);

    redirectBack(pageInfo);
    return true;
  }

  protected boolean createTaskForOneStmt(PageInfo pageInfo, ScheduleBean schedule)
    throws SQLException
  {
    HttpServletRequest _request= pageInfo.getServletRequest();
    TuningTask task= getTuningTaskBean(pageInfo);
    SQLStmt sqlStmt=getSQLStmtBean(pageInfo);
    if (sqlStmt == null)
    {
      return false;
    }
    String taskName;
    // A negative end snapshot id selects createFromCacheForOneSQL. Any other value selects
    // createFromSWRFForOneSQL, which uses the snapshot range set in getSQLStmtBean.
    if(sqlStmt.getEndSnapId()<0)
    	taskName=task.createFromCacheForOneSQL(sqlStmt);
    else
    	taskName=task.createFromSWRFForOneSQL(sqlStmt);
    task.execute(schedule);
    ResourceBundle rb= NLSUtil.getBundle(SQLMsg.class.getName(), _request);
    String msg= MessageFormat.format(rb.getString("TASK_CREATED_MSG"), new Object[] {taskName});
    setConfirmation(msg, pageInfo, true);
    redirectBack(pageInfo);
    return true;
  }

  protected String showStsTuningOptions(PageInfo pageInfo)
  {
    HttpServletRequest _request= pageInfo.getServletRequest();

    // Marks an existing tuning set (isSTS true, newSTS false). setRequestAttributes reads these
    // flags to show the set bean on the options page.
    setCachedObject(pageInfo, "isSTS", Boolean.TRUE);
    setCachedObject(pageInfo, "newSTS", Boolean.FALSE);

    SQLTuningSet    sts=        getSQLTuningSetBean(pageInfo);
    if (sts == null)
    {
      redirectBack(pageInfo);
      return null;
    }

    // The cached schedule is reset to run-now defaults each time the options page is opened this
    // way.
    ScheduleBean    schedule=    getScheduleBean(pageInfo);
    schedule.init("now","oneTimeOnly","indefinite",-1, new GregorianCalendar(), new GregorianCalendar(), -1,-1,true);

    return STS_TUNING_OPTIONS_JSP;
  }

  protected String showSqlsTuningOptions(PageInfo pageInfo)
  {
    HttpServletRequest _request= pageInfo.getServletRequest();

    // Same as showStsTuningOptions except that newSTS is true. acceptOptions then uses mode 4, and
    // runAdvisorLater creates the set before the task.
    setCachedObject(pageInfo, "isSTS", Boolean.TRUE);
    setCachedObject(pageInfo, "newSTS", Boolean.TRUE);

    SQLTuningSet    sts=        getSQLTuningSetBean(pageInfo);
    if (sts == null)
    {
      redirectBack(pageInfo);
      return null;
    }

    ScheduleBean    schedule=    getScheduleBean(pageInfo);
    schedule.init("now","oneTimeOnly","indefinite",-1, new GregorianCalendar(), new GregorianCalendar(), -1,-1,true);

    return STS_TUNING_OPTIONS_JSP;
  }

  private void generatePlanDetails(PageInfo pageInfo) {
	// Builds the details frame for the row picked in the plan list. Row fields are named
	// planListTable:<field>:<row>, so a selection of 2 reads planListTable:planHashValue:2 and
	// planListTable:planId:2.
	HttpServletRequest _request= pageInfo.getServletRequest();
	StatementResults	stmts =	getStatementResultsBean(pageInfo);
	String selectedIndex = _request.getParameter("planListTable:selected");
    String planHashValue = _request.getParameter("planListTable:planHashValue:"+selectedIndex);
    String planId = _request.getParameter("planListTable:planId:"+selectedIndex); 
    String execPlanURL= getExecPlanURL(_request,planHashValue,planId);
    _request.setAttribute("planInfo", stmts.getPlanInfoDetails(planHashValue));
	_request.setAttribute("planListSelected", selectedIndex);

    StringBuffer iframeLabel = new StringBuffer();
    StringBuilder frameSrc = new StringBuilder(String.valueOf(execPlanURL));
    // The iframe is 300 pixels high and half the page wide; its SRC is the showExecPlan URL for
    // the picked plan.
    iframeLabel.append("<iframe frameborder=\"0\" height=\"300\" width=\"50%\" NAME=\"execPlanFrame\" SRC=\"");
    /* cmeType and cmeTarget are passed on only for pluggable databases */
    try{
      // cmeTarget and cmeType are added only for a pluggable database. A PDBException is ignored,
      // and the frame is built without them.
      if(TargetUtils.isPluggableDB(_request.getParameter("cmeTarget"),_request.getParameter("cmeType"))){
          frameSrc.append("&cmeTarget="+_request.getParameter("cmeTarget")+"&"+"cmeType"+"="+_request.getParameter("cmeType"));
      } 
    } catch(PDBException pdbe) { }
    // _em.coIFR=true is appended to every frame URL, here and in the other frame builders.
    frameSrc.append("&_em.coIFR=true");
    // The whole URL is escaped once for the double-quoted SRC attribute. & becomes &amp;, which
    // the browser decodes before loading the frame.
    iframeLabel.append(escapeAttribute(frameSrc.toString()));
    iframeLabel.append("\"></iframe>");
    _request.setAttribute("topFrameText", iframeLabel);
  }

    /**
     * Escapes the five characters that are significant in HTML attribute values. For example,
     * a&b"c becomes a&amp;b&quot;c. Any other character is copied unchanged.
     */
    private static String escapeAttribute(String value) {
        // Capacity is the input length plus 32, so a few entities fit before the builder has to
        // grow.
        StringBuilder sb = new StringBuilder(value.length() + 32);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

  protected void setExecutionPlanAttributes(PageInfo pageInfo){
    // Serves the showExecPlan and new alternative plan events. It exposes plan details and hands
    // the plan's root step to the plan XML controller through a shared cache entry.
    HttpServletRequest _request= pageInfo.getServletRequest();
    ServletContext svltContext = pageInfo.getServletContext();
    String taskId = _request.getParameter("task_id");
    String execID = _request.getParameter("execID");
    String objecId = _request.getParameter("objectId");
    String planHash = _request.getParameter("planHashValue");
    String planId = _request.getParameter("planId");
    String target = _request.getParameter("target");
    String type = _request.getParameter("type");
    String planType = _request.getParameter("planType");
    StatementResults	stmts =	getStatementResultsBean(pageInfo);
    // An empty or absent execID keeps the bean's current execution id.
    if(execID !=null && !"".equals(execID))
      stmts.setAdvisorexecId(Integer.parseInt(execID));
    _request.setAttribute("planInfo", stmts.getPlanInfoDetails(planHash));
    _request.setAttribute("newPlanHashValue", planHash);
    _request.setAttribute("planType", planType);
    // The flex key comes from SqlPlanTopoUtil for this request and plan type. The same key is
    // passed in planFlexParams as beanKey, which ties the page's data request to the entry stored
    // below.
    String flexKey = getPlanFlexKey(_request,planType); 
    _request.setAttribute("planFlexKey",flexKey);
    _request.setAttribute("planFlexParams",getPlanFlexParams(_request,planType));
    SqltunePlanStepEntity plan = null;
    // A failure is reported and leaves plan null, which is still stored under the key.
    try{
       plan = stmts.getPlanRootStep(planType);
    } catch(Exception sqle) {
       setDBError(sqle.getMessage(), pageInfo);
    }
    // Stored through RootController under SqlPlanXmlController's class name rather than in this
    // controller's encoded cache, so that controller can read it with the flex key.
    RootController.setCachedObject(svltContext,_request, SqlPlanXmlController.class.getName(), flexKey, plan);
  }

  private String getPlanFlexKey(HttpServletRequest _request,String planType) {
    return SqlPlanTopoUtil.getSqlPlanTopoKey(_request,planType);
  }

  private String getPlanFlexParams(HttpServletRequest _request,String planType) {
    String target = _request.getParameter("target");
    String type = _request.getParameter("type");
    // Produces a fragment starting with &, such as
    // &target=db1&type=t1&pageId=tuningPlanPage&beanKey=<key>, with target, type and key
    // URL-encoded.
    return "&" + "target" + "=" + URLUtil.encode(target) + "&" + "type" + "=" + URLUtil.encode(type) + "&" + "pageId" + "=" + "tuningPlanPage" + "&" + "beanKey" + "=" + URLUtil.encode(getPlanFlexKey(_request,planType));
  }

  private String getExecPlanURL(HttpServletRequest _request, String planHashValue, String planId) {
    // Builds the showExecPlan URL on the current request URI with the plan hash value and plan id.
    // It then carries over task_id, execID, objectId, target, type, cmeTarget and cmeType.
    Hashtable params = new Hashtable();

    params.put("event", "showExecPlan");
    params.put("planHashValue", planHashValue);
    params.put("planId", planId);
    return ParamUtil.appendParams(URLUtil.getURL(_request.getRequestURI(), params), "task_id,execID,objectId,target,type,cmeTarget,cmeType", _request);
  }

  private String showParallelExecDetails(PageInfo pageInfo)
  {
    HttpServletRequest _request = pageInfo.getServletRequest();
    StatementResults _stmts = getStatementResultsBean(pageInfo);
    String execID = _request.getParameter("execID");
    Hashtable errors = new Hashtable();
    // execID is required. Without it, the statement results page is shown with PARAM_MISSING
    // naming execID.
    if (execID == null) {
      ResourceBundle rbMissing = NLSUtil.getBundle(SQLMsg.class.getName(), _request);
      Object[] args = { "execID" };
      setValidationError(MessageFormat.format(rbMissing.getString("PARAM_MISSING"), args), pageInfo);
      return getStatementResultsJsp(pageInfo);
    }
    // getPQRecommendDetails fills errors as it works. Any entry adds the NO_STATS database error,
    // though the details are still placed in the request.
    _request.setAttribute("pqRecommend", _stmts.getPQRecommendDetails(errors,Integer.parseInt(execID)));
    if(errors!=null && errors.size()>0){ 
		ResourceBundle rb= NLSUtil.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), _request);
		setDBError(rb.getString("NO_STATS"), pageInfo);
    }
    return PQRECOMMEND_JSP;
  }

  protected String showAlternativePlan(PageInfo pageInfo) {
    HttpServletRequest _request = pageInfo.getServletRequest();
    ResourceBundle rb= NLSUtil.getBundle(SQLMsg.class.getName(), _request);
	StatementResults _stmts = getStatementResultsBean(pageInfo);
	// Non-empty request values for execID, task_id, taskName, taskUser and objectId override the
	// bean before the plan summary is queried.
	String execID = _request.getParameter("execID");
	if(execID !=null && !"".equals(execID))
	  _stmts.setAdvisorexecId(Integer.parseInt(execID));
	String taskID = _request.getParameter("task_id");
	if(taskID !=null && !"".equals(taskID))
	  _stmts.setTaskId(Integer.parseInt(taskID));
	String taskName = _request.getParameter("taskName");
	if(taskName !=null && !"".equals(taskName))
	  _stmts.setTaskName(taskName);
	String taskUser = _request.getParameter("taskUser");
	if(taskUser !=null && !"".equals(taskUser))
	  _stmts.setTaskOwner(taskUser);
	String objectID = _request.getParameter("objectId");
	if(objectID !=null && !"".equals(objectID))
	  _stmts.setAdvisorObjectId(Integer.parseInt(objectID));
	// The summary is queried first, as in viewStatementResults, before the alternative plans and
	// the summary table are read.
	_stmts.queryPlanSummaryTable();
    ArrayList al = _stmts.getAlternativePlanInfo();

    _request.setAttribute("planListTable", _stmts.getPlanSummaryTable());

    // Each alternative plan is a HashMap from getAlternativePlanInfo. The loop adds msgs,
    // planHeader and myframe entries to it in place.
    for(int i = 0;i<al.size();i++) {
      ArrayList msgs = new ArrayList();
      // Each message is a one-entry map keyed msg, and EXEC_PLAN_MSG_1 always comes first.
      msgs.add(new HashMap(){{put("msg",rb.getString("EXEC_PLAN_MSG_1"));}});
      StringBuffer sb = new StringBuffer();

      HashMap hm = (HashMap)al.get(i);
      hm.put("msgs",msgs);
      String planHashValue = (String)hm.get("plan_hash");
      String planId = (String)hm.get("source");
      // elapsed_time is parsed from its string form. A plan whose elapsed time exactly equals the
      // original's also gets EXEC_PLAN_MSG_2.
      double elapsedTime = Double.parseDouble(hm.get("elapsed_time").toString());
      if(elapsedTime == _stmts.getOriginalElapsedTime()) msgs.add(new HashMap(){{put("msg",rb.getString("EXEC_PLAN_MSG_2"));}});
      // For a plan marked not reproducible (n, any case), a null or UNKNOWN reason adds
      // EXEC_PLAN_MSG_3. MISS OBJECTS adds EXEC_PLAN_MSG_4 with the objects value filled in; other
      // reasons add nothing.
      if("n".equalsIgnoreCase((String)hm.get("reproducible"))) {
        String reason = (String)hm.get("reason");
        if(reason==null || "UNKNOWN".equalsIgnoreCase(reason)) {
          msgs.add(new HashMap(){{put("msg",rb.getString("EXEC_PLAN_MSG_3"));}});
        }
        else if("MISS OBJECTS".equalsIgnoreCase(reason)) {
	  MessageFormat format = new MessageFormat(rb.getString("EXEC_PLAN_MSG_4"));
	  Object args[] = {hm.get("objects")};
	  msgs.add(new HashMap(){{put("msg",format.format(args));}});
        }
      }

      String execPlanURL = getExecPlanURL(_request,planHashValue,planId);

      // an Iframe shows the execution plan of each alternative plan
      sb.append("<iframe frameborder=\"0\" height=\"300\" width=\"100%\" NAME=\"execPlanFrame"); 
      // Frame names get the row index (execPlanFrame0, execPlanFrame1 and so on), so each plan's
      // frame is distinct. Each frame is 300 pixels high and full width.
      sb.append(i); 
      sb.append("\" SRC=\"");
      StringBuilder frameSrc = new StringBuilder(String.valueOf(execPlanURL));
      try{
         if(TargetUtils.isPluggableDB(_request.getParameter("cmeTarget"),_request.getParameter("cmeType"))){
            frameSrc.append("&cmeTarget");
            frameSrc.append("="+_request.getParameter("cmeTarget"));
            frameSrc.append("&cmeType");
            frameSrc.append("="+_request.getParameter("cmeType"));
         }
      } catch(PDBException pdbe) { }
      frameSrc.append("&_em.coIFR=true");
      sb.append(escapeAttribute(frameSrc.toString()));
      sb.append("\"></iframe>\n");
      Object args[] = {planHashValue};
      // The header fills EXPLAIN_PLAN_HEADER with the plan hash value.
      hm.put("planHeader",MessageFormat.format(rb.getString("EXPLAIN_PLAN_HEADER"), args));
      hm.put("myframe",sb.toString());
    }

    // topFrameText carries the whole list of plan maps here, not a single string as in
    // generatePlanDetails.
    _request.setAttribute("topFrameText", al);
    return ALTERNATIVE_JSP;
  }

  protected String createPlanBaseline(PageInfo pageInfo) {
    HttpServletRequest _request = pageInfo.getServletRequest();
    StatementResults _stmts = getStatementResultsBean(pageInfo);
    Hashtable info= new Hashtable();
    // A selected plan-list row supplies the plan hash value. Without a selection, the
    // planHashValue parameter is used, as when the call comes from a recommendation.
    String selectedIndex = _request.getParameter("planListTable:selected");
    String planHashValue = null;
    boolean isFromRecom = false;
    if(selectedIndex !=null && !"".equals(selectedIndex)) 
      planHashValue = _request.getParameter("planListTable:planHashValue:"+selectedIndex);
    else{
       planHashValue = _request.getParameter("planHashValue");
       isFromRecom = true;
    }
    ResourceBundle rb= NLSUtil.getBundle(DBObjectMsg.class.getName(), _request);
    ResourceBundle rb1= NLSUtil.getBundle(SQLMsg.class.getName(), _request);
    // With no plan hash value the page shows INVALID_OPTION as an error, and the alternative plans
    // are rendered again.
    if(planHashValue==null || "".equals(planHashValue)) {
      info.put("titleText", rb.getString("ERROR"));
      info.put("mainText", rb1.getString("INVALID_OPTION"));
      _request.setAttribute("errors", info);
      showAlternativePlan(pageInfo);
      return ALTERNATIVE_JSP;
    }      
      
    String execID = _request.getParameter("execID");
    String taskID = _request.getParameter("task_id");
    String objectID = _request.getParameter("objectId");
    try {
      // task_id and objectId are passed as raw strings. On success, CREATE_PLAN_BASELINE_SUCCESS
      // goes into info; on any exception, its message goes into errors.
      _stmts.createPlanBaseline(taskID,objectID,planHashValue);
   
      info.put("titleText", rb.getString("CONFIRMATION"));
      info.put("mainText", rb1.getString("CREATE_PLAN_BASELINE_SUCCESS"));
      _request.setAttribute("info", info);
    } catch(Exception sqle) {
      info.put("titleText", rb.getString("ERROR"));
      info.put("mainText", sqle.getMessage());
      _request.setAttribute("errors", info);    
    }
    // The alternative plans view is rebuilt either way, so the message appears beside the
    // refreshed list.
    showAlternativePlan(pageInfo);
    return ALTERNATIVE_JSP;
  }

  protected String showSqlTuningOptions(PageInfo pageInfo)
  {
    HttpServletRequest _request= pageInfo.getServletRequest();

    // Single-statement tuning. isSTS FALSE makes setRequestAttributes show the SQLStmt bean, and
    // acceptOptions use mode 2.
    setCachedObject(pageInfo, "isSTS", Boolean.FALSE);

    SQLStmt    sqlStmt=        getSQLStmtBean(pageInfo);
    if (sqlStmt == null)
    {
      redirectBack(pageInfo);
      return null;
    }
    return STS_TUNING_OPTIONS_JSP;
  }

  protected String getRunningTime(Date d1, Date d2)
  {
    // Returns the elapsed whole seconds as a string, truncated toward zero. 10:00:00 to 10:01:30.5
    // gives 90, an end before the start gives a negative number, and a null date gives an empty
    // string.
    if (d1 == null || d2 == null)
    {
      return "";
    }

    long ms1 = d1.getTime();
    long ms2 = d2.getTime();
    long diff_ms = ms2 - ms1;
    long diff_sec = diff_ms/1000;
    long diff_min = diff_sec/60;
    long diff_hour = diff_min/60;
    return ""+diff_sec;
  }

  protected String reloadResultsSummary(PageInfo pageInfo)
  {
    TuningResults result = getTuningResultsBean(pageInfo);
    // The overview table is dropped before reloading, so the next getOverviewTableUIBean builds it
    // from the reloaded results.
    removeCachedObject(pageInfo, "actionOverview");

    try
    {
      result.reload();
    }
    catch (SQLException ex)
    {
      logStackTrace(ex);

      setDBError(ex.getMessage(), pageInfo);
    }
    catch (SQLTuningException ex)
    {
      logStackTrace(ex);

      setValidationError(ex.getMessage(), pageInfo);
    }

    return RESULTS_OVERVIEW_JSP;
  }

  protected String viewResultsSummary(PageInfo pageInfo)
  {
    // From 11.2 on, the automatic tuning controller shows the summary. The request is forwarded
    // there with target, container, event and task_id carried over.
    if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2")) {
	HttpServletRequest _request= pageInfo.getServletRequest();  
	String returnURL= ParamUtil.appendParams(_request.getContextPath()+"/console/database/instance/autoSqlTune?_em.noNav=true", "target,type,cmeTarget,cmeType,event,task_id", _request);
	setPageForward(pageInfo, new PageForward(returnURL, true));
	return null;
    }
    // Earlier versions discard the cached results, so getTuningResultsBean reloads them for this
    // task.
    resetBeans(pageInfo);

    TuningResults result = getTuningResultsBean(pageInfo);
    if (result == null)
    {
      redirectBack(pageInfo);
      return null;
    }
    return RESULTS_OVERVIEW_JSP;
  }

  protected void resetBeans(PageInfo pageInfo)
  {
    // resultObj's encoded key depends on task_id (or the statement or set parameters), so this
    // clears the results of the task named in the current request.
    removeCachedObject(pageInfo, "resultObj");

  }

  protected String onCancelStmtResult(PageInfo pageInfo)
  {
    HttpServletRequest _request= pageInfo.getServletRequest();
    // A local processBackURL takes precedence over every other destination.
    String backUrl = _request.getParameter("processBackURL");
    if (backUrl != null && isLocalUrl(backUrl, _request))
    {
      setPageForward(pageInfo, new PageForward(backUrl, true));
      return null;
    }
    try
    {
      StatementResults stmtResults= getStatementResultsBean(pageInfo);
      String taskName = stmtResults.getTaskName();
      int taskId = stmtResults.getTaskId();
      String taskUser = stmtResults.getTaskOwner();
      // The owner comes from the bean, or from the taskUser parameter when the bean has none.
      if(taskUser == null || "".equals(taskUser))
         taskUser = _request.getParameter("taskUser");
      if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2")) {
         setCachedObject(pageInfo, "sresultObj", stmtResults);
         String returnURL = null;
         // When the task has more than one statement, the user returns to its report (viewReport,
         // filter none). Otherwise the user goes back to advisor central.
         if(StatementResults.getSQLCount(getEMConnection(pageInfo),taskId) > 1)
            returnURL= ParamUtil.appendParams(_request.getContextPath()+ getAutoSqlTuneDest() + "?event=viewReport&task_id=" + taskId + "&taskName=" + taskName +"&filter="+"none"+"&taskUser="+taskUser,"target,type,cmeTarget,cmeType,advisoryCentralURL,dbPageNum", _request);
     	 else
            returnURL= ParamUtil.appendParams(_request.getContextPath()+ "/console/database/instance/advisorTasks?event=reload", "target,type,cmeTarget,cmeType,dbPageNum", _request);
		 setPageForward(pageInfo, new PageForward(returnURL, true));
         return null;
     }
     else {
      // Before 11.2, the task's view event on the manual controller is used, with task name and
      // owner appended unencoded.
      String viewTaskURL = ParamUtil.appendParams(_request.getContextPath()+ getSqlTuneDest() + "?event=view&task_id=" + taskId + "&taskName=" + taskName +"&taskUser="+taskUser, "target,type,cmeTarget,cmeType,advisoryCentralURL,dbPageNum", _request);
      setPageForward(pageInfo, new PageForward(viewTaskURL, true));
      return null;
     }
    }
    catch (SQLException ex)
    {
      logStackTrace(ex);

      setDBError(ex.getMessage(), pageInfo);
    }
    catch (SQLTuningException ex)
    {
      logStackTrace(ex);

      setValidationError(ex.getMessage(), pageInfo);
    }

    // Errors while reading the bean leave the user on the statement results page.
    return getStatementResultsJsp(pageInfo);
  }

  protected String getStatementResultsJsp(PageInfo pageInfo) {
    // Chooses the table variant from 11.2 on. Every statement result handler returns through here.
    if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
       return STMT_RESULTS_TABLE_JSP;
    else
       return STMT_RESULTS_JSP;  
   }

  /**
   * view one statement from report
   */
  protected String viewStatementResults(PageInfo pageInfo, String taskName, String taskOwner, int taskId, 
                                        long execID, boolean isOneStatementTuningTask)
  { 

        // Entered with known task coordinates. The shared results bean is cleared so
        // getNewStatementResults reloads it, then the new statement bean gets the passed name,
        // owner, id and execution id.
        resetBeans(pageInfo);
        pageInfo.getServletRequest();
        StatementResults stmtResults = getNewStatementResults(pageInfo, execID);
        if(stmtResults==null)
        {
          return RESULTS_OVERVIEW_JSP;
        }

        stmtResults.setTaskName(taskName);
        stmtResults.setTaskOwner(taskOwner);
        stmtResults.setTaskId(taskId);
        stmtResults.setAdvisorexecId((int)execID);
        // The same three calls as the 11.2 path of the other overload prepare the plan summary,
        // the alternative plans and the implementation table.
        stmtResults.queryPlanSummaryTable();
        stmtResults.getAlternativePlanInfo();//11g feature - alternative plans
        stmtResults.getPlanSummaryTable();//11g implement alternative plan
        stmtResults.setOneStatementTuningTask(isOneStatementTuningTask);
        setCachedObject(pageInfo,"sresultObj", stmtResults );
        // Stored under both sresultObj and the overridable key, which are the same slot unless a
        // subclass changes the key.
        setCachedObject(pageInfo, getStatementResultsBeanCacheKey(pageInfo), stmtResults);

        if(stmtResults==null)
        {
          return RESULTS_OVERVIEW_JSP;
        }
        return getStatementResultsJsp(pageInfo);


      }

  /**
   * view one statement from report
   */
  protected String viewStatementResults(PageInfo pageInfo)
  {

        // Rebuilds the view from the cached or new statement bean. Request values override its ids
        // and names before the reload.
        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        if(stmtResults==null)
        {
          return RESULTS_OVERVIEW_JSP;
        }

        String execIDStr = request.getParameter("execID");
        if(!(execIDStr==null || "".equals(execIDStr)))
          stmtResults.setAdvisorexecId(Integer.parseInt(execIDStr));

        String taskID = request.getParameter("task_id");
        if(!(taskID==null || "".equals(taskID)))
          stmtResults.setTaskId(Integer.parseInt(taskID));

        String taskName = request.getParameter("taskName");
        if(!(taskName==null || "".equals(taskName)))
          stmtResults.setTaskName(taskName);

        String taskUser = request.getParameter("taskUser");
        if(!(taskUser==null || "".equals(taskUser)))
          stmtResults.setTaskOwner(taskUser);

        String objectID = request.getParameter("objectId");
        if(!(objectID==null || "".equals(objectID)))
          stmtResults.setAdvisorObjectId(Integer.parseInt(objectID));

        stmtResults.setSQLText(null);
        try
        {
          // Any reload failure stops here with a database error and a null page.
          stmtResults.reload();
        }
        catch (Exception e)
        {
           logStackTrace(e);
            setDBError(e.getMessage(), pageInfo);
            return null;
          }


        // From 11.2 on, plan summary, alternative plans and implementation table data are prepared
        // for the tabbed page.
        if(getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
         {
            stmtResults.queryPlanSummaryTable();  //11g SQL Plan Summary
            stmtResults.getAlternativePlanInfo(); //11g alternative plans tab
            stmtResults.getPlanSummaryTable();    //11g implement alternative plan tab

         }

        setCachedObject(pageInfo,"sresultObj", stmtResults );
        if(stmtResults==null)
        {
          return RESULTS_OVERVIEW_JSP;
        }
        return getStatementResultsJsp(pageInfo);
      }

  protected StatementResults getSRBeanforStmt(PageInfo pageInfo, SQLStmt stmt)
  {
     // Builds an uncached StatementResults for one statement of the overview. The implement-all
     // and SPA validation loops call this once per statement.
     HttpServletRequest request = pageInfo.getServletRequest();
     TuningResults tuningResults = this.getTuningResultsBean(pageInfo);
     StatementResults sresult = new StatementResults();
     sresult.setLocale(NLSUtil.getClientLocale(request));
     try
     {
       sresult.initialize(getEMConnection(pageInfo));
      }
     catch (Exception e)
     {
       logStackTrace(e);
       setDBError(e.getMessage(), pageInfo);
       return null;
     }

      // Task id and object id come from the statement itself, and the owner from the taskUser
      // parameter.
      sresult.setTaskId(stmt.getTaskId());
      sresult.setAdvisorObjectId(stmt.getAdvisorObjectId());
      sresult.setTaskOwner(request.getParameter("taskUser"));
      try
      {
          sresult.setTuningResults(tuningResults);
          sresult.setPlanHashValue(String.valueOf(stmt.getPlanHashValue()));

          DateFormat dateFormat =
          DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                         DateFormat.MEDIUM,
                                         NLSUtil.getClientLocale(request));


          Date endDate = tuningResults.getExecutionEndDate();
          if(endDate==null)
          {
            sresult.setTaskCompletedTime("");
          }
          else
          {
            sresult.setTaskCompletedTime(dateFormat.format(endDate));
          }

        }
        catch (java.sql.SQLException e)
         {
          logStackTrace(e);
          setDBError(e.getMessage(), pageInfo);
        } 
        catch (SQLTuningException e)
         {
          logStackTrace(e);
          setValidationError(e.getMessage(), pageInfo);
         }
       try
       {
         sresult.reload();
       }
      catch (java.sql.SQLException e)
      {
       logStackTrace(e);
       setDBError(e.getMessage(), pageInfo);
      }
      catch (SQLTuningException e)
     {
       logStackTrace(e);
       setValidationError(e.getMessage(), pageInfo);
     }
      return sresult;

  }

  protected boolean implementProfileforStmt(PageInfo pageInfo, SQLStmt stmt, boolean forceMatch)
  {

    // Implements one statement's profile. Any existing profile is dropped first, then
    // createHintset runs with the force-match and parallel settings.
    StatementResults stmtResults = getSRBeanforStmt(pageInfo, stmt);
    HttpServletRequest request = pageInfo.getServletRequest();
    stmtResults.setTaskOwner(request.getParameter("taskUser"));
    
    try
    {
       String profileName = null;
       if(getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0.2"))
            profileName = stmtResults.getSqlProfileName();
       if(profileName!=null)
       {
         try
         {
           // A failed drop ends the method with CREATE_SQL_PROFILE_ERROR and returns false, so the
           // caller stops.
           stmtResults.dropSqlProfile();
         }
         catch (SQLException e)
         {
           ResourceBundle rb;
           rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
           logStackTrace(e);
           this.setDBError( rb.getString("CREATE_SQL_PROFILE_ERROR") + e.getMessage(), pageInfo);
           return false;
         }
       }
        stmtResults.setSqlProfileForceMatch(forceMatch);

        // Check if we have to set the isParallelExecution flag on the statementResults bean
        stmtResults.setIsParallelExecution("true".equals(request.getParameter("isParallelExec")));
        String error;
        // createHintset reports failure by returning a message instead of throwing. A null result
        // means the profile was created.
        if((error=stmtResults.createHintset())!=null) //error happens
        {
          ResourceBundle rb = NLSUtil.getBundle( SQLMsg.class.getName(), request);
          this.setDBError( rb.getString("CREATE_SQL_PROFILE_ERROR") + error, pageInfo);
          return false;
        }
      }
      catch (SQLException e)
      {
        ResourceBundle rb;
        rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
         logStackTrace(e);
         this.setDBError( rb.getString("CREATE_SQL_PROFILE_ERROR") + e.getMessage(), pageInfo);
         return false;
      }
      catch (SQLTuningException e)
      {
        this.setValidationError(e.getMessage(), pageInfo);
        return false;
      }
    return true;
  }

  protected String doImplementAllProfiles(PageInfo pageInfo)
  {



    HttpServletRequest request = pageInfo.getServletRequest();
    boolean suc = true;
    // onSubmitForm applies the posted form to the cached beans and the schedule before the results
    // are read.
    onSubmitForm(pageInfo);

	TuningResults results = getTuningResultsBean(pageInfo);
    // A checked force-match box arrives as on.
    String profile = request.getParameter("profileForceMatch");
	Vector resultStmts = null;
	if((results != null) )
	{
		resultStmts = results.getResultStmts();
	}
	if(resultStmts !=null)
	{
           // Before 12.1, profiles are created one statement at a time, stopping at the first
           // failure. From 12.1 on, one call implements every profile of the task.
           if(!getEMConnection(pageInfo).isVersionEqualOrHigher("12.1")){
      		for(int i = 0; i < resultStmts.size(); i++)
      		{
          		SQLStmt stmt = (SQLStmt)resultStmts.elementAt(i);

          		// Only statements with a hintset recommendation are touched.
          		if(stmt.getHintsetRecommendation())
          		{
                              if(!implementProfileforStmt( pageInfo, stmt, "on".equals(profile) ) )
                              {
                                  suc = false;
                                  break;
                              }
          		}
          	}
           }else{ //releases before 12.1 implement each profile in turn; 12.1 and later call the stored procedure
           	try {
           		results.implementAllProfiles(results.getTaskName());
           	} catch (Exception e) {
           		suc = false;
           		ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
	            logStackTrace(e);
	            this.setDBError(rb.getString("CREATE_SQL_PROFILE_ERROR") + e.getMessage(), pageInfo);
           	}
           }
	} else {
		// No result statements counts as failure, so no confirmation is shown.
		suc = false;
	}

      // The confirmation appears only when every step succeeded; each failure has already set an
      // error.
      if(suc){
		ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
		String msg = rb.getString("SQL_PROFILE_CREATED_MSG");
		this.setConfirmation(msg,pageInfo);
      }
      return RESULTS_OVERVIEW_JSP;

}

    protected String onImplementAllProfiles(PageInfo pageInfo)
   { 

      HttpServletRequest request = pageInfo.getServletRequest();
      // Only sets the help topic and shows the confirmation page. The doImplementAllProfiles event
      // does the work.
      Help.setHelpTopic(request,"oemdba_consens_recommendations_for_sql_id_page");
      return IMPL_ALL_PROFILES_CONF_JSP;

   }

/**
 * Implement the row selected by user.
 *
 */

    protected String onImplement(PageInfo pageInfo)
    {

       HttpServletRequest request = pageInfo.getServletRequest();

	//Get selected row of recommendation table
       String selectedIndexStr = request.getParameter("recomTable:selected");
       // recomTable:selected is the index of the picked recommendation row. Without it, the
       // statement results page shows PARAM_MISSING.
       if (selectedIndexStr == null) {
		ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);

		String missingParam = "recomTable:selected";
		Object [] args = {missingParam};
		String msg = MessageFormat.format(rb.getString("PARAM_MISSING"), args);

       this.setValidationError( msg, pageInfo);
       return getStatementResultsJsp(pageInfo);
      }

      int selectedIndex = -1;
      int type = -1;
      boolean couldImplement = false;
      try
      {
        //logic for row selection
        selectedIndex = Integer.parseInt(selectedIndexStr);
        // From 11.2 on, the type comes from a fresh UIXRecommendationTableUI over the statement
        // bean; earlier versions use the cached RecommendationTableUI. The two number their types
        // differently, as the dispatch below shows.
        if(getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
        {
          UIXRecommendationTableUI uixRecomTabUI =
                           new UIXRecommendationTableUI(getStatementResultsBean(pageInfo), request);
          if(uixRecomTabUI==null)
          {
            return getStatementResultsJsp(pageInfo);
          }
          type = uixRecomTabUI.getRecommendationType(selectedIndex);
          // For type 2, a hindSet column value of PARALLEL EXECUTION sets the isParallelExec
          // request attribute to true.
          if(type == 2)
          {
            //parallel profile
            String sqlProfileTypeStr = request.getParameter("recomTable:hindSet:" + selectedIndex);
            request.getParameter("recomTable:isParallelExec:" + selectedIndex);
            if(sqlProfileTypeStr!=null && "PARALLEL EXECUTION".equals(sqlProfileTypeStr))
            {
              request.setAttribute("isParallelExec", "true");
            }
          }
          else if(type == 5)
          {
            // For type 5, the row's couldImpl column decides whether the alternative plan can be
            // implemented.
            couldImplement = "true".equals(request.getParameter("recomTable:couldImpl:" + selectedIndex));      
          }
        }
        else
        {
          RecommendationTableUI rTblUI = getRecommendationTableUIBean(pageInfo);
          if(rTblUI==null)
          {
            return getStatementResultsJsp(pageInfo);
          }

          type = rTblUI.getRecommendationType(selectedIndex);
        }
      }
      catch(NumberFormatException e)
      {
        // A non-numeric selection gives PARAM_MUST_BE_NUM. Any other exception shows its message
        // on the statement results page.
        logStackTrace(e);
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);

        String missingParam = "recomTable:selected";
        Object [] args = {missingParam};
        String msg = MessageFormat.format(rb.getString("PARAM_MUST_BE_NUM"), args);

        this.setValidationError( msg, pageInfo);
        return getStatementResultsJsp(pageInfo);
      }
      catch(Exception e)
      {
        logStackTrace(e);
        setValidationError(e.getMessage(), pageInfo);    
        return getStatementResultsJsp(pageInfo);
      }
    
      // For 11.2 and later, type 2 goes to the profile confirmation, types 3 and 4 to index
      // recommendations, type 1 to statistics, and type 5 to the alternative plan confirmation
      // when allowed. Anything else shows IMPLEMENT_NOT_SUPPORTED.
      if(getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
      {
       // SQL profile & parallel profile
       if(type == 2)
       {
        return onImplementHintsetRecommendation(pageInfo);
       }
       else if(type == 3 || type == 4)
       {
        return showIndexRecommendations(pageInfo, true);
       }
       else if(type == 1)
       {
        return showStatisticsRecommendations(pageInfo, true);
       }
       else if(type == 5)
       {
        if(couldImplement)
        {
          // The picked row's plan hash value is read using the original selection string as suffix
          // and handed to the confirmation page.
          request.setAttribute("planHashValue", request.getParameter("recomTable:planHashValue:" + selectedIndexStr));
          return IMPL_ALTERNATIVE_CONF_JSP;    
        } 
        else
        {
          // A row that cannot be implemented shows ALT_IMPLEMENT_NOT_SUPPORTED as an update
          // message, not an error.
          ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          this.setUpdateMsg(rb.getString("ALT_IMPLEMENT_NOT_SUPPORTED"), pageInfo);
          return getStatementResultsJsp(pageInfo);
        }
       }
       else
       {
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        this.setUpdateMsg(rb.getString("IMPLEMENT_NOT_SUPPORTED"), pageInfo);
        return getStatementResultsJsp(pageInfo);
       }

      }
      else
      {
        // Before 11.2 the numbering differs: 4 is the profile, 2 and 3 are index or view
        // recommendations, and 1 is statistics.
        if(type == 4)
        {
          //implement SQL profile
          return onImplementHintsetRecommendation(pageInfo);
        }
        else if(type == 2 || type == 3)
        {
          //implement indexes or views
          return showIndexRecommendations(pageInfo, true);
        }
        else if(type == 1)
        {
         return showStatisticsRecommendations(pageInfo, true);
        }
        else
        {
          ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          this.setUpdateMsg(rb.getString("IMPLEMENT_NOT_SUPPORTED"), pageInfo);
          return getStatementResultsJsp(pageInfo);
        }
      }
  }

   protected String onConfirmedImplementHintset(PageInfo pageInfo ) {
        //drop the existing profile, then implement the selected one
        StatementResults stmtResults = getStatementResultsBean(pageInfo);
    	// Reached after the user confirms replacing an existing profile. A failed drop stops
    	// before anything is implemented.
    	setCachedObject(pageInfo, "sresultObj", stmtResults);
        HttpServletRequest request = pageInfo.getServletRequest();

        try
        {
          stmtResults.dropSqlProfile();
        }
        catch (SQLException e)
        {
          ResourceBundle rb = NLSUtil.getBundle( SQLMsg.class.getName(), request);
          logStackTrace(e);
          this.setDBError( rb.getString("CREATE_SQL_PROFILE_ERROR") + e.getMessage(), pageInfo);
          return getStatementResultsJsp(pageInfo);
        }

        // doImplementOneProfile then creates the profile using the profileForceMatch choice.
        return doImplementOneProfile(pageInfo);
    }

  protected String onNavigationToSPAHome(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");
      // Forwards to the SPA home for the current target, with no container or tuning task
      // parameters.
      setPageForward(pageInfo, new PageForward(getSPAPage(pageInfo, targetType, targetName, null, null, null), true));
      return null;
    }

    protected String onValidateSpaSqlProfileAll(PageInfo pageInfo){
    	HttpServletRequest request = pageInfo.getServletRequest();
		// Messages here come from AutoSqlTuneMsg, looked up with the request locale.
		ResourceBundle msgBundle = ResourceBundle.getBundle( AutoSqlTuneMsg.class.getName(),    request.getLocale());
		AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);

		// Clearing resultObj makes getTuningResultsBean build and reload a fresh results bean for
		// this task.
		setCachedObject(pageInfo,"resultObj", null);
	    onSubmitForm(pageInfo);
		TuningResults results = getTuningResultsBean(pageInfo);

		Vector resultStmts = null;
		boolean hasSqlProfiles = false;
		StringBuilder sbSpaProfiles = new StringBuilder();
		if((results != null) )
		{
			resultStmts = results.getResultStmts();
		}
		if(resultStmts !=null )
		{
			try {

				if (resultStmts.size() > 0){
					// The script is one anonymous block: begin, then each statement's generated
					// validation SQL followed by a blank line, then end;.
					StringBuffer sql = new StringBuffer("\nbegin\n\n");
					for(int i = 0; i < resultStmts.size(); i++)
					{
						SQLStmt stmt = (SQLStmt)resultStmts.elementAt(i);

						if(stmt.getHintsetRecommendation())
						{
							// Each statement with a hintset recommendation gets its own uncached
							// results bean. Its validation SQL is appended and its signature
							// collected.
							StatementResults stmtResults = getSRBeanforStmt( pageInfo, stmt );
							// Check if we have to set the isParallelExecution flag on the statementResults bean
							stmtResults.setIsParallelExecution("true".equals(request.getParameter("isParallelExec")));
							sql.append(stmtResults.generateSPAValidationSQL()).append("\n\n");
							hasSqlProfiles = true;
							
							// Signatures are joined with a comma and a space, giving for example
							// s1, s2, s3.
							if (sbSpaProfiles.length() == 0)
							{
								sbSpaProfiles.append(stmtResults.getSignature());
							}
							else
							{
								sbSpaProfiles.append(", " + stmtResults.getSignature());
							}
						}
					}
	                sql.append("end;\n\n");
					// A block with no profiles, or one longer than 2800 characters including the
					// begin and end lines, is not submitted; each case sets an error instead.
					if (!hasSqlProfiles){
						s_log.warn("Fail to lunch SPA validation process. No Sql Proflies to validate");
						setValidationError(
								msgBundle.getString("NO_SQL_PROFILES_TO_VALIDATE"), pageInfo, true);
					}
					else if (sql.length() > 2800){
						s_log.warn("Fail to lunch SPA validation process. Error is sql lenght too long");
						setValidationError(
								msgBundle.getString("SQL_SCRIPT_LENGTH"), pageInfo, true);
					}
					else {
						String targetName = request.getParameter("target");
						String targetType = request.getParameter("type");
						String pdbName = request.getParameter("cmeTarget");
						String pdbType = request.getParameter("cmeType");
						String stsName = null;
						String stsOwner= null;
						// On a container database without cmeTarget or cmeType in the request, the
						// current pluggable database is taken from the session's
						// PDBContainerCache. If none is current, the values stay as given.
						if(results.getIsCDB() && (pdbName==null || pdbType==null)){
							HttpSession session = request.getSession();
							PDBContainerCache pdbCache=PDBContainerCache.getPDBContainerCache(session);
							PluggableDB curPDB=pdbCache.getCurrentContainer(targetName, targetType);
							if(curPDB != null){
								pdbName=curPDB.getTargetName();
								pdbType=curPDB.getTargetType();
							}
						}
						// A non-blank container name makes the job run against that container;
						// otherwise the request's target and type are used.
						String realTargetName=targetName;
						String realTargetType=targetType;
						if(pdbName!=null && pdbName.trim().length()>0){
							realTargetName=pdbName;
							realTargetType=pdbType;
						}
						// The tuning set name and owner come from the AutoSqlTuneBean's task
						// attributes name and owner.
						stsName = (String)bean.getTaskAttributes().get("name");
						stsOwner = (String)bean.getTaskAttributes().get("owner");
						SqlProfileFlow validation = new SqlProfileFlow(realTargetName, realTargetType, sql.toString(), stsName, stsOwner, results.getTaskName(), sbSpaProfiles.toString());
						// The suffix is the current millisecond time modulo 1000000000, so at
						// 5000000042 ms the name is SqlProfile_42. The job name is read back from
						// the flow after submission.
						String jobName = "SqlProfile_" + System.currentTimeMillis() % 1000000000L;//last 9 digits of the system time
						String desc = msgBundle.getString("SQL_PROFILE_SPA_VALIDATION_DESC");
						validation.submitJob(jobName, desc);
						jobName = validation.getJobName();
						String spaName = validation.getSpaTaskOwner() + "." + validation.getSpaTaskName();

						// The confirmation text, the SPA page link and the SPA task's owner.name
						// are cached for the report page shown after the forward.
						setCachedObject(pageInfo, "displayConfirmation", "true");
						setCachedObject(pageInfo, "jobAction", msgBundle.getString("SUC_SUBMIT_SQL_PROFILE_SPA_JOB"));
						setCachedObject(pageInfo, "spaTaskPage", getSPAPage( pageInfo, targetType, targetName, pdbName, pdbType, results.getTaskName()));
						setCachedObject(pageInfo, "spaTaskName", spaName);	
					} 
				} else {
					s_log.warn("Fail to lunch SPA validation process. No Sql Proflies to validate");
					setValidationError(
							msgBundle.getString("NO_SQL_PROFILES_TO_VALIDATE"), pageInfo, true);
				}
			} catch (ConfigurationNotFoundException cnfe) {

				// A missing SPA configuration redirects to the default tuning set setup.
				// Confirming there fires validateSpaSqlProfileAll again; cancelling or an error
				// returns to viewReport.
				String cancelDest = request.getContextPath() + getAutoSqlTuneDest();
				String cancelEvent = "viewReport";

				String confDest = request.getContextPath() + getAutoSqlTuneDest();
				String confEvent = "validateSpaSqlProfileAll";
				String errEvent = "viewReport";
				return OneClickSettingService.redirectConfDefaultSts(request,
						cancelDest, cancelEvent, confDest, confEvent, errEvent);
        
			} catch (Exception e){
				// Any other failure is logged and shown through FAIL_SUBMIT_SPA_JOB with the
				// localized exception message.
				s_log.warn( "Fail to lunch SPA validation process. Error is " + e.getMessage(), e);
				MessageFormat mf = new MessageFormat(msgBundle.getString("FAIL_SUBMIT_SPA_JOB"));
				String s[]={e.getLocalizedMessage()};		
				String errMsg=mf.format(s);
				setValidationError(
						errMsg, pageInfo, true);
			} 
		}    	
		
		// Except for the configuration redirect, every path ends with a forward to viewReport
		// carrying the task, target, container, timePeriod and finding_filter parameters.
		Hashtable<String,String> props=new Hashtable<String,String>();
		props.put("event","viewReport");
		String newURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(),props),
        			"taskUser,task_id,taskName,target,type,cmeTarget,cmeType,timePeriod,finding_filter", request);
		PageForward pf = new PageForward(newURL, true);
		setPageForward(pageInfo, pf);
		
    	return null;
    }

  protected String getSPAPage(PageInfo pageInfo, String targetType, String targetName, 
               String pdbName, String pdbType, String tuningTaskName)
  {
    // Null container and task arguments are left out. The URL targets the SPIASummary page with
    // event=refresh.
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("type", targetType);
    props.put("target", targetName);
    if (pdbName != null)
      props.put("cmeTarget", pdbName);
    if (pdbType != null)
      props.put("cmeType", pdbType);
    if (tuningTaskName != null) 
      props.put("oneClickTuningTaskName", tuningTaskName);
        
    props.put("event", "refresh");
    
    String destUrl = ServletUtil.getServletContextPath(request,
                                       "database/instance/SPIASummary");
    destUrl = URLUtil.getURL(destUrl, props, null, true);
    
    s_log.debug("SPA URL is: " + destUrl);
    return destUrl;    
  }

  protected String getJobPage(PageInfo pageInfo, String targetType,
                              String targetName, String jobName)
  {
    // Builds the scheduler jobs page URL with event=create_ok and the job name as oname.
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("event", "create_ok");
    props.put("type", targetType);
    props.put("target", targetName);
    props.put("oname", jobName);
        
    String destUrl = ServletUtil.getServletContextPath(request,
    "database/instance/schr/jobs");
    destUrl = URLUtil.getURL(destUrl, props, null, true);
    
    s_log.debug("Job URL is: " + destUrl);
    
    return destUrl;
  }

  protected String gotoConfirmationPage(PageInfo pageInfo, String msg, String okayURL, String cancelURL)
  {

    // Fills the shared confirmation page: msgTable holds the title and text, deleteURL the okay
    // destination and backURL the cancel destination.
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable info = new Hashtable();
    ResourceBundle dbrb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    info.put("titleText", dbrb.getString("CONFIRMATION"));
    info.put("msgText", msg);
    request.setAttribute("msgTable", info);
    request.setAttribute("deleteURL", okayURL);
    request.setAttribute("backURL", cancelURL);

    return "/database/confirmation.jsp";
  }

  /**
   * Handles the event triggered by the button 'Implement' of
   * statementResults page
   * @param pageInfo PageInfo used to store information shared between
   * this controller and its delegates.
   * @return String representing the destination jsp page
   */
  protected String onImplementHintsetRecommendation(PageInfo pageInfo)
  {
    // Entry point for implementing one profile recommendation. The statement bean is cached under
    // sresultObj for the pages that follow.
    StatementResults stmtResults = getStatementResultsBean(pageInfo);
    setCachedObject(pageInfo, "sresultObj", stmtResults);

    HttpServletRequest request = pageInfo.getServletRequest();
    try {
      // perform the outlineExistsCheck
      if (request.getParameter("checkOutline") == null) {
        // The enabled-outline check runs only when checkOutline is absent. The okay URL repeats
        // the implement event with checkOutline=false, so the confirmed request skips the check.
        String outlineName = stmtResults.getEnabledOutlineName();
        if (outlineName != null) {
          ResourceBundle sqlrb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          Object[] args = new Object[] { outlineName };
          String msg = MessageFormat.format(sqlrb.getString("OUTLINE_EXISTS"), args);

          // Both URLs carry task_id, objectId and the target, container and advisor parameters.
          // The okay URL also keeps the recomTable selection, so onImplement can find the row
          // again.
          String okayURL = ParamUtil.appendParams(request.getContextPath() + getSqlTuneDest() +
                                                  "?checkOutline=false&event=implement&task_id=" +
                                                  stmtResults.getTaskId() + "&objectId=" +
                                                  stmtResults.getObjectId(),
                                                  "target,type,cmeTarget,cmeType,objectId,advisoryCentralURL,dbPageNum,recomTable:selected,recomTable:length",
                                                  request);
          String cancelURL = ParamUtil.appendParams(request.getContextPath() + getSqlTuneDest() +
                                                    "?event=viewstmt&task_id=" +
                                                    stmtResults.getTaskId() + "&objectId=" +
                                                    stmtResults.getObjectId(),
                                                    "target,type,cmeTarget,cmeType,objectId,advisoryCentralURL,dbPageNum",
                                                    request);
          Help.setHelpTopic(request, "oemdba_consens_recommendations_for_sql_id_page");
          return gotoConfirmationPage(pageInfo, msg, okayURL, cancelURL);
        }
      }
      // see if the profile with this name exists
      String profileName = null;

      if (getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0.2"))
        profileName = stmtResults.getSqlProfileName();

      Help.setHelpTopic(request, "oemdba_consens_recommendations_for_sql_id_page");
      if (profileName == null)
        return IMPL_ONE_PROFILE_CONF_JSP;

      return CONF_IMPL_ONE_PROFILE_CONF_JSP;
    }
    catch (SQLException e) {
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      logStackTrace(e);
      setDBError(rb.getString("CREATE_SQL_PROFILE_ERROR") + e.getMessage(), pageInfo);
      return getStatementResultsJsp(pageInfo);
    }
    catch (SQLTuningException e) {
      setValidationError(e.getMessage(), pageInfo);
      return getStatementResultsJsp(pageInfo);
    }
  }

  /**
   * Handles the event triggered by the button 'Implement' on one of the
   * configuration pages
   * @param pageInfo PageInfo used to store information shared between
   * this controller and its delegates.
   * @return String representing the destination jsp page
   */
  protected String doImplementOneProfile(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The force-match checkbox arrives as on when checked; any other value means false.
    String profile = request.getParameter("profileForceMatch");

    return doImplementHintsetRecommendation(pageInfo, "on".equals(profile));
  }

  /**
   * Implements the SQL Profile Recommendation for this single statement.
   * @param pageInfo PageInfo used to store information shared between
   * this controller and its delegates.
   * @param forceMatch force match for the profile
   * @return String representing the destination jsp page
   */
  protected String doImplementHintsetRecommendation(PageInfo pageInfo, boolean forceMatch)
  {
    StatementResults stmtResults = getStatementResultsBean(pageInfo);
    setCachedObject(pageInfo, "sresultObj", stmtResults);

    HttpServletRequest request = pageInfo.getServletRequest();
    // Force-match and the isParallelExec parameter are set on the bean before createHintset, which
    // returns an error message or null.
    stmtResults.setSqlProfileForceMatch(forceMatch);
    stmtResults.setIsParallelExecution("true".equals(request.getParameter("isParallelExec")));
    String error = stmtResults.createHintset();
    if (error != null) {
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      setDBError(rb.getString("CREATE_SQL_PROFILE_ERROR") + error, pageInfo);
      return getStatementResultsJsp(pageInfo);
    }

    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    String msg = rb.getString("SQL_PROFILE_CREATED_MSG");
    // The reload refreshes the bean after the change. Its failures are ignored, because the
    // profile already exists at this point.
    try {
      stmtResults.reload();
    }
    catch (Exception e) {
      // ignore all exceptions
    }

    // if a backURL parameter was passed, forward back to that page
    String backUrl = request.getParameter("backURL");
    // A backURL is followed only when it is relative, and the confirmation is then stored with
    // toCache true. Otherwise the confirmation is shown on the statement results page.
    if (backUrl != null && isLocalUrl(backUrl)) {
      setConfirmation(msg, pageInfo, true);
      setPageForward(pageInfo, new PageForward(backUrl, true));
      return null;
    }

    setConfirmation(msg, pageInfo);
    return getStatementResultsJsp(pageInfo);
  }

  /**
   * Returns true if the given URL refers to a location on this server,
   * i.e. it carries neither a scheme nor a host.
   */
  private static boolean isLocalUrl(String url)
  {
    try {
      URI uri = new URI(url);
      return uri.getScheme() == null && uri.getRawAuthority() == null
             && !url.startsWith("//");
    }
    catch (URISyntaxException e) {
      return false;
    }
  }

  /**
   * Returns the TableDataSource object associated with the bean
   * which contains the elements displayed in a table.
   * @param pageInfo IPageInfo used to store information shared between
   * this controller and its delegates.
   * @param source String that represents the name of the table attached to the event
   * @return Object representing the table source bean
   */
  @Override
  protected Object getSourceObject(PageInfo pageInfo, String source)
  {
    // Maps a table name from the request to its cached table model: stmts is the statements table
    // of the options page and ovw the action overview. Any other name gives null.
    if(source.equals("stmts"))
      return getCachedObject(pageInfo, "stmtTableUI");
    if(source.equals("ovw"))
      return getCachedObject(pageInfo, "actionOverview");
    
    return null;
  }

  /**
   * Handles the gotoPage event
   * @param pageInfo IPageInfo used to store information shared between 
                    this controller and its delegates.
   * @return String representing the destination JSP page.
   */
  @Override
  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    
    // flush whatever form has data
    onSubmitForm(pageInfo);
    // reload parameters
    onGoto(pageInfo);
    
    // get table UI object;
    Object sourceObject = getSourceObject(pageInfo, source);
    
    // set first visible row
    TableUIDataSource tableUIDataSource = (TableUIDataSource)sourceObject;
    // value is the 1-based row to show first, so value 11 makes row index 10 the first visible
    // row. A missing or empty value, or an unknown table, leaves paging alone.
    String value = request.getParameter("value"); 
      if (tableUIDataSource != null && value != null && ! value.equals(""))
      {      
        int rowIndex = Integer.parseInt(value)-1;
        tableUIDataSource.setIndexOfFirstVisibleRow(rowIndex);
      }
      
    // Paging the statements table stays on the options page; any other table returns to the
    // default results page.
    if(source.equals("stmts"))
      return STS_TUNING_OPTIONS_JSP;
    else
      return getDefaultPage(pageInfo);
  }

  /**
   * Dispatches events to methode that handles each specific event
   * @param event String representing the event
   * @param pageInfo IPageInfo used to store information shared between 
                    this controller and its delegates.
   * @return String representing the destination JSP page.
   */
  @Override
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {   
    // Each branch sets newPage. A null result means a forward was set or the event was not
    // recognized. After dispatch, the HGrid proxy for plan trees is set up.
    HttpServletRequest request = pageInfo.getServletRequest();
    String newPage = null;
    request.getParameter("source");
    String planType = request.getParameter("planType");
    
    
    // Starting tuning for a set, a statement or new statements first clears the cached schedule,
    // statement, set and task beans through resetCachedObject.
    if (event.equals("tunests")) {
      resetCachedObject( pageInfo );
      newPage = showStsTuningOptions( pageInfo );
    }
    else if (event.equals("tunesql")) {
      resetCachedObject( pageInfo );
      newPage = showSqlTuningOptions( pageInfo );
    }
    
    else if(event.equals("parallelExec"))
    {
      newPage = showParallelExecDetails(pageInfo);
    }
    else if(event.equals("returnToRecom"))
    {
      newPage = viewStatementResults(pageInfo);
    }
    else if(event.equals("alternativePlan"))
    {
      newPage = showAlternativePlan(pageInfo);
    }
    else if(event.equals("viewPlanDetails"))
    {
      // viewPlanDetails renders the alternative plans list, then adds the frame for the picked
      // plan.
      newPage = showAlternativePlan(pageInfo);
      generatePlanDetails(pageInfo);
    }
    else if(event.equals("createPlanBaseline"))
    {
      newPage = createPlanBaseline(pageInfo);
    }
    else if(event.equals("implementPlanBaseline"))
    {
      // implementPlanBaseline creates the baseline but returns to the statement results page
      // instead of the alternative plans page.
      createPlanBaseline(pageInfo);
      newPage = getStatementResultsJsp(pageInfo);
    }
    else if("showExecPlan".equals(event)) {
      setExecutionPlanAttributes(pageInfo);
      newPage = NEW_SQL_PLAN_FRAME_JSP;
    }
    else if("showNewAlternativePlan".equals(event))
    {
      setExecutionPlanAttributes(pageInfo);
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      String header = rb.getString("NEW_EXPLAIN_PLAN_WITH_ALTERNATIVE");
      request.setAttribute("header", header);
      request.setAttribute("destURL", AUTO_SQLTUNE_DEST);
      newPage = SQL_PLAN_JSP;
    }
    else if (event.equals("tunesqls")) {
      resetCachedObject( pageInfo );
      newPage = showSqlsTuningOptions( pageInfo );
    }

    else if( event.equals("view") )
    {
      newPage = viewResultsSummary( pageInfo );
    }
    else if( event.equals("view_result") )
    {
      newPage = viewResultsSummary( pageInfo );
    }
    else if( event.equals("reloadResult") )
    {
      newPage = reloadResultsSummary( pageInfo );
    }
    else if(event.equals("acceptOptions"))		// User clicked Accept button
    {
      // The form is applied to the cached beans before the options are accepted, so the accepted
      // values include what the user just entered.
      onSubmitForm( pageInfo );
      newPage = acceptOptions( pageInfo );
    }
    else if("viewRecomm".equals(event) || "viewSqlRecomm".equals(event) )
    {
      // The bean is reloaded and reload errors are ignored. viewStatementResults reloads it again
      // after applying the request overrides.
      StatementResults stmtResults = getStatementResultsBean(pageInfo);
      try    {
        stmtResults.reload();
      }
      catch(Exception e)
      {
        //There was a problem during reload, do nothing
      }
      onSubmitForm(pageInfo);
      newPage  = viewStatementResults(pageInfo);
    }
    else if( event.equals("viewstmt"))
    {
      newPage  = viewStatementResults(pageInfo);
    }
    else if(event.equals("implementAllProfiles"))
    {
      newPage = onImplementAllProfiles(pageInfo);
    }
    else if(event.equals("doImplementAllProfiles"))
    {
      newPage  = doImplementAllProfiles(pageInfo);
    }
    else if(event.equals("implementHintset"))
    {
      newPage  = doImplementOneProfile(pageInfo);
    }
    else if(event.equals("cancelStmtResult"))
    {
      newPage = onCancelStmtResult(pageInfo);
    }
    else if(event.equals("implement"))
    {
      newPage = onImplement(pageInfo);
    }
    else if(event.equals("confirmedImplementHintset"))
    {
      newPage = onConfirmedImplementHintset(pageInfo);
    }
    else if(event.equals("viewStatRecom"))
    {
      newPage = showStatisticsRecommendations(pageInfo, true);
    }
    else if(event.equals("backStatRecom"))
    {
      newPage = showStatisticsRecommendations(pageInfo, false);
    }
    else if( event.equals("cancelGatherStats") )
    {
      newPage = onCancelGatherStats( pageInfo );
    }
    else if( event.equals("gatherStats") )
    {
      onSubmitForm( pageInfo );
      newPage  = doGatherStatistics(pageInfo);
    }

    else if(event.equals("viewIndexRecom"))
    {
      newPage = showIndexRecommendations(pageInfo, true);
    }
    else if(event.equals("backIndexRecom"))
    {
      newPage = showIndexRecommendations(pageInfo, false);
    }
    else if(event.equals("createIndex"))
    {
      onSubmitForm( pageInfo );
      newPage = doCreateIndexes(pageInfo);
    }
    else if(event.equals("cancelIndexCreate"))
    {
      newPage = onCancelIndexCreate(pageInfo);
    }
    else if( event.equals("cancelOptions"))
    {
      newPage = onCancelOptions(pageInfo);
    }
    else if("showSQL".equals(event))
    {
      onSubmitForm( pageInfo );
      newPage = onShowSql(pageInfo);
    }
    else if("oneStepTune".equals(event))
    {
      newPage = doOneStepTune(pageInfo);
    }
    else if(event.equals("start"))
    {
      resetCachedObject( pageInfo );
      newPage = showStartTuningOptions( pageInfo );
    }
    else if(event.equals("stsChanged"))
    {
      // A changed set selection applies the form, clears only the statement and set entries, and
      // rebuilds the set from the sqlTuningSet parameter.
      onSubmitForm( pageInfo );
      resetCachedSTSObject(pageInfo);
      newPage = ShowStsChangedTuningOptions(pageInfo);
    }
    else if(event.equals("hide"))
    {
      // hide and show toggle the statements list only when source is sqlStatementsHideShow; any
      // other source leaves newPage null.
      TuningTask bean = getTuningTaskBean(pageInfo);
      String hideShowSource = request.getParameter("source");

      if(hideShowSource.equals("sqlStatementsHideShow")) {
        onSubmitForm( pageInfo );
        bean.setShowSqlStatements( false );
        newPage = STS_TUNING_OPTIONS_JSP;
      }
    }
    else if(event.equals("show"))
    {
      TuningTask bean = getTuningTaskBean(pageInfo);
      String hideShowSource = request.getParameter("source");
      
      if(hideShowSource.equals("sqlStatementsHideShow")) {
        onSubmitForm( pageInfo );
        bean.setShowSqlStatements( true );
        newPage = STS_TUNING_OPTIONS_JSP;
      }
    }
    else if(event.equals("cancelLinksPage"))
    {
      newPage = onCancelLinksPage(pageInfo);
    }
    else if(event.equals("refresh") || event.equals("") )
    {
      // An empty event is handled as a refresh of the running process.
      newPage  = onRefresh(pageInfo);
    }
    // Handle the event triggered by the cancel button
    else if( event.equals("cancelProcess") )
    {
      newPage = cancelProcess( pageInfo );
    }
    else if(event.equals("interruptProcess"))
    {
      newPage = interruptProcess(pageInfo);
    }
    else if(event.equals("origPlan")){
      // origPlan shows the original plan as a full page through onShowPlan with graphical display
      // allowed.
      planType = "original";

      if (planType == null || planType.equals("")){
        Hashtable props = new Hashtable();
        props.put("event", "origPlan");
        props.put("planType", "original");
        String url = URLUtil.getURL(request.getRequestURI(),props);
        url = ParamUtil.appendParams(url,
                                     "target,type,cmeTarget,cmeType,taskName,taskUser,objectId,task_id,advisoryCentralURL,dbPageNum",
                                     request);
        setPageForward(pageInfo, new PageForward(url, true));
      }
      else
        newPage = onShowPlan(pageInfo, true,"original", true);
    }
    else if(event.equals("switchDisplay"))
    {
      onSubmitForm(pageInfo);
      // switchDisplay applies the form first. A new alternative plan goes to the plan page on the
      // automatic tuning controller; any other type goes through onShowPlan with the request's
      // planType.
      if("newAlternativePlan".equals(planType))
      {
        setExecutionPlanAttributes(pageInfo);
        request.setAttribute("destURL",  AUTO_SQLTUNE_DEST);
        newPage = SQL_PLAN_JSP;
      }
      else
        newPage = onShowPlan(pageInfo, false, planType, true);
    }
    else if(event.equals("origPlanForHintsetCompare"))
    {
      // These frame events pass fixed plan types naming the comparison they belong to.
      // showHintsetPlanInFrame instead keeps the request's planType, which may be the parallel
      // variant.
      newPage = onShowPlan(pageInfo, true, "originalInFrameForHintsetCompare", false);
    }
    else if(event.equals("origPlanForIndexCompare"))
    {
      newPage = onShowPlan(pageInfo,true, "originalPlanInFrameForIndexCompare", false);
    }
    else if(event.equals("showIndexPlanInFrame"))
    {
      newPage = onShowPlan(pageInfo, true, "indexPlanInFrame", false);
    }
    else if(event.equals("showHintsetPlanInFrame"))
    {
      newPage = onShowPlan(pageInfo, true, planType, false);
    }
    else if(event.equals("showIndexPlan"))
    {
      newPage = onShowPlan(pageInfo, true, "indexPlan", true);
    }
    else if(event.equals("showHintsetPlan"))
    {
      newPage = onShowPlan(pageInfo, true, "hintsetPlan", true);
    }
    else if(event.equals("showHintsetPXPlan"))
    {
      newPage = onShowPlan(pageInfo, true, "hintsetPXPlan", true);
    }
    else if(event.equals("compareIndexPlan") || "showCompAlternativePlan".equals(event)  ||
            event.equals("compareHintsetPlan"))
    {
      // The three compare events share one page, and compareType tells that page which comparison
      // to draw.
      request.setAttribute("compareType", event);
      newPage = COMPARE_SQL_PLANS_JSP;
    }
    else if(event.equals("selectTablespace"))
    {
      // Tablespace selection returns its page directly and skips the proxy setup below.
      request.setAttribute("selectTablespaceDestination", "<Default>");
      return "/database/schema/selectTablespacePage";
    }
    else if(event.equals("innerFrame"))
    {
      newPage = INNERFRAME_JSP;
    }
    
    // HGrid state for the plan tree. root falls back to _root; expand, focus, expandAll and
    // collapseAll build the proxy from the client state, and other events get an empty proxy.
    String state = request.getParameter( "state" );
    String root  = request.getParameter( "root" );
    String node  = request.getParameter( "node" );
    
    if(root == null)
      root = request.getParameter("_root");
                 
    HGridDataProxy proxy = null;
    if("expand".equals(event))
      proxy = new ClientStateHGridDataProxy(state, root,  node);
    else if("focus".equals(event))
      proxy = new ClientStateHGridDataProxy(state, root);
    else if("expandAll".equals(event))
      proxy = new ClientStateHGridDataProxy(state, root, true);
    else if("collapseAll".equals(event))
      proxy = new ClientStateHGridDataProxy(state, root, false);
    else
      proxy = new ClientStateHGridDataProxy();
                                          
    // For tree events, the page is chosen from planType: new or original plan frames, the
    // original-plan frames used in comparisons, the page named by pageName when it is a plan page,
    // or SQL_PLAN_JSP.
    if("expand".equals(event) || "focus".equals(event) ||
       "expandAll".equals(event) || "collapseAll".equals(event))
    {
      String pageName = request.getParameter("pageName");

      if (SQLTuningConstants.isIndexPlanInFrame(planType) ||
          SQLTuningConstants.isHintsetPlanInFrame(planType) ||
          SQLTuningConstants.isHintsetPlanPXInFrame(planType) || 
          SQLTuningConstants.isCompareAlternativePlan(planType) || 
          SQLTuningConstants.isOriginalPlan(planType))
      {
        newPage =  NEW_SQL_PLAN_FRAME_JSP;
      }
      else if (SQLTuningConstants.isOriginalPlanInFrameForHintset(planType) ||
               SQLTuningConstants.isOriginalPlanInFrameForIndex(planType))
      {
        newPage = ORIG_SQL_PLAN_FRAME_JSP;
      }
      else if ("/database/instance/sqltune/execPlanDetails".equals(pageName) ||
               SQL_PLAN_JSP.equals(pageName))
      {
        // A named plan page gets the execution plan attributes and the controller path that
        // matches the database version.
        setExecutionPlanAttributes(pageInfo);
        if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2")) {
          request.setAttribute("destURL",  AUTO_SQLTUNE_DEST);
        }
        else {
          request.setAttribute("destURL",  SQLTUNE_DEST);
        }
        newPage = pageName;
      }
      else
      {
        if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2")) {
          request.setAttribute("destURL",  AUTO_SQLTUNE_DEST);
        }
        else {
          request.setAttribute("destURL",  SQLTUNE_DEST);
        }
        newPage = SQL_PLAN_JSP;
      }
    }
    
    ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
    // execPlanProxy and newPage are always set. setRequestAttributes and the navigator read
    // newPage to decide what to prepare.
    request.setAttribute("execPlanProxy", proxy);
    request.setAttribute("newPage", newPage);
                 
    return newPage;
 }

  /**
   * Gets the value of the parameter. Can handle overridden parameter 
   * in either the getParameter or getAttribute methods of the HttpServletRequest.
   *
   * @param request input parameters
   * @param name name of the parameter to retrieve
   * @return String value of the named parameter.
   */
  public String getParameterByName( HttpServletRequest request, String name ) 
  {
    // getObjectId stores objectId as a request attribute, so this falls back to an attribute when
    // the parameter is absent.
    String value = request.getParameter( name );
    if (value == null )
    {
      value = (String)request.getAttribute( name );
    }
    return value;
  }

  /**
  * Returns the navigator path, determined by event and page.
  *
  * @param pageInfo container with information about current request.
  * @return navigator path - an array of Links.
  */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Databases before 11.2 use getNavigatorPathPre112.
    if (!getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
      return getNavigatorPathPre112(pageInfo);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle advRb = NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    NLSUtil.getBundle(DBMsg.class.getName(), request);
    // newPage is the value onEvent stored for the page being rendered.
    String newPage = (String) request.getAttribute("newPage");
 
    Vector links = new Vector();
    Link tmplink = null;
    // by default process.jsp does not have navigation
    if (PROCESS_JSP.equals(newPage))
    {
      return null;
    }
    else if (LINKS_JSP.equals(newPage)||STS_TUNING_OPTIONS_JSP.equals(newPage) )
    {
      // dbPageNum is passed to addTargetLinks; values outside 1 to 4 become 1, so 7 gives 1 and 3
      // stays 3.
      String pageNum = request.getParameter("dbPageNum");
      int dbPageNum = 1;
      if (pageNum != null) dbPageNum = Integer.parseInt (pageNum);
      if ((dbPageNum <1) || (dbPageNum >4)) dbPageNum = 1;
      DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, dbPageNum); 

      String advisorCentralURL = ParamUtil.appendParams(request.getContextPath() +
        "/console/database/instance/advisorTasks?event=reload",
        "target,type,cmeTarget,cmeType,dbPageNum",
        request);
      if (advisorCentralURL != null)
      {
        tmplink = new Link();
        tmplink.setName("advisoryCentral");
        tmplink.setDestination(advisorCentralURL);
        tmplink.setText(advRb.getString("ADVISORY_CENTRAL"));
        links.addElement(tmplink);
      }
    }
    else
      DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 1);
    
    // Results, recommendation, plan and comparison pages get advisor central, then links back
    // through the task and statement, ending in an empty crumb named after the task.
    if( RESULTS_DETAILS_JSP.equals(newPage) ||
        AUTO_RESULTS_SUMMARY_JSP.equals(newPage)||
        MANUAL_RESULTS_SUMMARY_JSP.equals(newPage)||
        STATISTICS_RECOM_JSP.equals(newPage)||
        INDEX_RECOM_JSP.equals(newPage)||
        PQRECOMMEND_JSP.equals(newPage)||
        RESULTS_OVERVIEW_JSP.equals(newPage)||
        (newPage != null && 
           (newPage.startsWith(STMT_RESULTS_JSP) ||
            newPage.startsWith(STMT_RESULTS_TABLE_JSP) || 
            newPage.startsWith(STATISTICS_RECOM_JSP)||
            newPage.startsWith(SQL_PLAN_JSP)||
            newPage.startsWith(ALTERNATIVE_JSP) ||
            newPage.startsWith(COMPARE_SQL_PLANS_JSP)
           )
        )
       )
    {
	    tmplink = new Link();
	    tmplink.setName("advisoryCentral");
      String advCentralUrl = ParamUtil.appendParams(request.getContextPath()+"/console/database/instance/advisorTasks?event=reload",
                                                   "target,type,cmeTarget,cmeType,dbPageNum",
                                                   request);
	    tmplink.setDestination(advCentralUrl);
	    tmplink.setText(advRb.getString("ADVISORY_CENTRAL"));
	    links.addElement(tmplink);
      String taskName = getParameterByName(request, "taskName");
      String taskUser = getParameterByName(request, "taskUser");
      String taskID = getParameterByName(request, "task_id");
      String taskURL = null;
      // Without task_id, the automatic task is assumed: SYS_AUTO_SQL_TUNING_TASK owned by SYS,
      // with id 1.
      if( taskID == null || "".equals(taskID))
      {
        taskName = "SYS_AUTO_SQL_TUNING_TASK";
        taskUser = "SYS";
        taskID = "1";
      }
      // A missing name or owner is looked up through the statement bean for that task id. If that
      // also fails, the automatic task name and SYS are used.
      if( taskName == null || "".equals(taskName))
      {
        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        stmtResults.setTaskId(Integer.parseInt(taskID));
        try{
          taskName = stmtResults.getTaskName();
        }
        catch(SQLException se)
        {
          logStackTrace(se);
        }
        catch(SQLTuningException ste)
        {
          logStackTrace(ste);
        } 
      }
      if( taskName == null || "".equals(taskName))
      {
        taskName = "SYS_AUTO_SQL_TUNING_TASK";
      }

      if( taskUser == null || "".equals(taskUser))
      {
        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        stmtResults.setTaskId(Integer.parseInt(taskID));
        try {
          taskUser = stmtResults.getTaskUser();
        } catch(SQLException se)
        {
          logStackTrace(se);
        }
        catch(SQLTuningException ste)
        {
          logStackTrace(ste);
        } 
      }

      if( taskUser == null || "".equals(taskUser))
      {
        taskUser = "SYS";
      }

      // Only the automatic task owned by SYS links to the automatic controller; every other task
      // uses the manual one.
      if("SYS_AUTO_SQL_TUNING_TASK".equals(taskName)&&"SYS".equals(taskUser))
        taskURL=getAutoSqlTuneDest();
      else
        taskURL=SQLTUNE_DEST;

      // Detail and recommendation pages add the task summary link, and sqlCount decides whether it
      // is clickable.
      if(RESULTS_DETAILS_JSP.equals(newPage) ||
         (PQRECOMMEND_JSP.equals(newPage) )||
         newPage.startsWith(STMT_RESULTS_JSP) ||
         newPage.startsWith(STMT_RESULTS_TABLE_JSP) || 
         newPage.startsWith(STATISTICS_RECOM_JSP)||
         STATISTICS_RECOM_JSP.equals(newPage)||
         INDEX_RECOM_JSP.equals(newPage)||
         newPage.startsWith(SQL_PLAN_JSP)||
         newPage.startsWith(ALTERNATIVE_JSP)||
         newPage.startsWith(COMPARE_SQL_PLANS_JSP)
        )
      {
        String viewSummaryURL = ParamUtil.appendParams(request.getContextPath() + getAutoSqlTuneDest() +
                        "?event=viewSummary&task_id=" + taskID +
                        "&taskName=" + taskName + "&taskUser=" + taskUser,
                        "target,type,cmeTarget,cmeType,advisoryCentralURL,dbPageNum",
                        request);
        int sqlCount = StatementResults.getSQLCount(getEMConnection(pageInfo), Integer.parseInt(taskID));

        if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2") ||
              ("SYS_AUTO_SQL_TUNING_TASK".equals(taskName)&&"SYS".equals(taskUser)))
        {
          tmplink = new Link();
          tmplink.setName(taskUser+"."+taskName);
          // With more than one statement, the summary link points to viewSummary; with one
          // statement it is plain text.
          if (sqlCount > 1)
          {
            tmplink.setDestination(viewSummaryURL);
            tmplink.setText(rb.getString("RST_SUMMARY_PAGE_HEADER")+taskUser+"."+taskName);
          }
          else
          {
            tmplink.setText(rb.getString("TUNING_TASK")+taskUser+"."+taskName);
          }
          links.addElement(tmplink);
        }
        if(newPage.startsWith(STMT_RESULTS_JSP) || newPage.startsWith(STMT_RESULTS_TABLE_JSP) || newPage.startsWith(STATISTICS_RECOM_JSP) ||
        PQRECOMMEND_JSP.equals(newPage)||
          STATISTICS_RECOM_JSP.equals(newPage)||
          INDEX_RECOM_JSP.equals(newPage)||
          newPage.startsWith(SQL_PLAN_JSP)||
          newPage.startsWith(ALTERNATIVE_JSP) ||
          newPage.startsWith(COMPARE_SQL_PLANS_JSP)
          )
        {
          // From 11.2 on, the detail link gets a destination only when the task has more than one
          // statement.
          String viewDetailURL = null;
          tmplink = new Link();
          tmplink.setName(taskUser+"."+taskName);
          // Before 11.2 the link goes back to the details page in regular view.
          if (!getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
          {
            viewDetailURL = ParamUtil.appendParams(request.getRequestURI() +
                                                        "?event=view_result&task_id=" + taskID +
                                                        "&taskName=" + taskName + 
                                                        "&filter=none&taskUser=" + taskUser +
                                                        "&_em.noNav=true",
                                            "target,type,cmeTarget,cmeType,advisoryCentralURL,dbPageNum",
                                            request);
            tmplink.setDestination(viewDetailURL);
          }
          else if(sqlCount > 1)
          {
            viewDetailURL = ParamUtil.appendParams(request.getContextPath() + getAutoSqlTuneDest() +
                                                        "?event=viewReport&task_id=" + taskID +
                                                        "&taskName=" + taskName + 
                                                        "&filter=none&taskUser=" + taskUser,
                                            "target,type,cmeTarget,cmeType,advisoryCentralURL,dbPageNum",
                                            request);
            tmplink.setDestination(viewDetailURL);
          }
          tmplink.setText(rb.getString("RST_DETAIL_PAGE_HEADER")+taskUser+"."+taskName);
          links.addElement(tmplink);
          // Pages below the recommendations add a link back to the statement's recommendations,
          // labelled with its signature.
          if(newPage.startsWith(STATISTICS_RECOM_JSP) || 
             newPage.startsWith(SQL_PLAN_JSP) || 
      STATISTICS_RECOM_JSP.equals(newPage) ||
      INDEX_RECOM_JSP.equals(newPage) ||
      newPage.startsWith(ALTERNATIVE_JSP)||
      PQRECOMMEND_JSP.equals(newPage)||
      newPage.startsWith(COMPARE_SQL_PLANS_JSP)
            )
          {
            StatementResults stmtResults = getStatementResultsBean(pageInfo);

            setCachedObject(pageInfo, "sresultObj", stmtResults);

            String viewStmtResURL = null;
            // 11.2 and later use viewRecomm on the automatic controller. Earlier versions use
            // viewstmt on the controller chosen above.
            if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
            {        
              viewStmtResURL = ParamUtil.appendParams(request.getContextPath() + getAutoSqlTuneDest() + 
                                                       "?event=viewRecomm&task_id=" + taskID + 
                                                       "&objectId="+ stmtResults.getObjectId() + 
                                                       "&taskName=" + taskName +
                                                       "&execID=" + stmtResults.getAdvisorexecId() +
                                                       "&taskUser=" + taskUser,
                                                       "target,type,cmeTarget,cmeType,objectId,advisoryCentralURL,dbPageNum",
                                                       request);
            }
            else
            {
                viewStmtResURL = ParamUtil.appendParams(request.getContextPath() + taskURL +
                                                       "?event=viewstmt&task_id=" + taskID +
                                                       "&objectId="+ stmtResults.getObjectId()+ 
                                                       "&taskName=" + taskName+
                                                       "&execID=" + stmtResults.getAdvisorexecId() +
                                                       "&taskUser=" + taskUser,
                                                       "target,type,cmeTarget,cmeType,objectId,advisoryCentralURL,dbPageNum",
                                                       request);
            }
            try
            {             
              tmplink = new Link();
              tmplink.setName(taskUser+"."+taskName);
              tmplink.setDestination(viewStmtResURL);
              // The name and owner found above are written into the bean before getSignature is
              // called.
              stmtResults.setTaskName(taskName);
              stmtResults.setTaskOwner(taskUser);
              tmplink.setText(rb.getString("SRT_PAGE_HEADER")+stmtResults.getSignature());
              links.addElement(tmplink);
            }
            catch(SQLException se)
            {
              logStackTrace(se);
            }
            catch(SQLTuningException st)
            {
              logStackTrace(st);
            }
          }
        }
      }

      // This block always ends with a crumb that has the task name and an empty text and
      // destination.
      tmplink = new Link();
      tmplink.setName(taskName);
      tmplink.setDestination("");
      tmplink.setText("");
      links.addElement(tmplink);
    }
    else if (LINKS_JSP.equals(newPage))
    {
      // The links page ends with a plain text crumb for its title.
      DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, rb.getString("SQL_TUNING_ADVISOR_LINKS_PG"));
    }

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * Constructs the navigator path for the SQL Tuning Advisor pages
   *
   * @param pageInfo The page information
   * @return links The navigation path
   */
  public Link[] getNavigatorPathPre112(PageInfo pageInfo)
  {
    // the registered default destination
    String sqlTuneDest = getAutoSqlTuneDest();
    // For 10G use the 10G style manual sqlTuneDest
    boolean is10 = !(getEMConnection(pageInfo)).isVersionEqualOrHigher("11.1");
    if (is10)
      sqlTuneDest = getSqlTuneDest();
    HttpServletRequest request = pageInfo.getServletRequest();

    // get the Resource Bundle
    ResourceBundle advRb = NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    ResourceBundle dbRb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    String newPage = (String)request.getAttribute("newPage");
    Vector links = new Vector();
    // if the page is the guide process page, don't show the navigation links
    if (PROCESS_JSP.equals(newPage))
      return null;
    // This builds the link path to Advisor Central instead of the
    // particular advisors when it is in the context of the Advisor Central,
    // for example from the List of LINKS
    if (LINKS_JSP.equals(newPage) || STS_TUNING_OPTIONS_JSP.equals(newPage))
    {
      // This is to show the exact page number from where the SQL tune adv is
      // invoked
      String pageNum = request.getParameter("dbPageNum");
      // Here a non-numeric dbPageNum is caught and treated as 1, and values outside 1 to 4 also
      // become 1.
      int dbPageNum = 1;
      if (pageNum != null)
      {
        try
        {
          dbPageNum = Integer.parseInt(pageNum);
        }
        catch (NumberFormatException nfe)
        {
          dbPageNum = 1;
        }
      }
      // fall back to the first page when out of range
      if (dbPageNum < 1 || dbPageNum > 4)
        dbPageNum = 1;
      DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, dbPageNum);
      String advisorCentralURL = request.getContextPath()
          + "/console/database/instance/advisorTasks?event=reload";
      advisorCentralURL = ParamUtil.appendParams(advisorCentralURL,
          "target,type,cmeTarget,cmeType,dbPageNum", request);
      if (advisorCentralURL != null)
      {
        Link tmplink = new Link();
        tmplink.setName("advisoryCentral");
        tmplink.setDestination(advisorCentralURL);
        tmplink.setText(advRb.getString("ADVISORY_CENTRAL"));
        links.addElement(tmplink);
      }
    }
    else
      // Now show only the target links
      DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 1);
    // Directly top SQL Results summary page , this will display
    // all the sub links
    if (((is10 && (RESULTS_OVERVIEW_JSP.equals(newPage))) || // 10G Results
        RESULTS_DETAILS_JSP.equals(newPage) ||
        AUTO_RESULTS_SUMMARY_JSP.equals(newPage) ||
        RESULTS_OVERVIEW_JSP.equals(newPage) ||
        MANUAL_RESULTS_SUMMARY_JSP.equals(newPage)
        ))
    {
      // Overview, summary and detail pages get advisor central and a viewSummary link for the
      // task; the details page adds an empty trailing crumb.
      Link tmplink = new Link();
      tmplink.setName("advisoryCentral");
      String advCentralUrl = request.getContextPath() +
          "/console/database/instance/advisorTasks?event=reload";
      advCentralUrl = ParamUtil.appendParams(advCentralUrl,
          "target,type,cmeTarget,cmeType,dbPageNum", request);
      tmplink.setDestination(advCentralUrl);
      tmplink.setText(advRb.getString("ADVISORY_CENTRAL"));
      links.addElement(tmplink);
      String taskName = request.getParameter("taskName");
      String taskUser = request.getParameter("taskUser");
      // Without taskName, the name and owner come from the statement bean. Errors are logged and
      // leave the values as they were.
      if ((taskName == null) || "".equals(taskName))
      {
        try
        {
          StatementResults stmtResults = getStatementResultsBean(pageInfo);
          taskName = stmtResults.getTaskName();
          taskUser = stmtResults.getTaskOwner();
        }
        catch (SQLException se)
        {
          logStackTrace(se);
        }
        catch (SQLTuningException ste)
        {
          logStackTrace(ste);
        }
      }
      // These values pass through encodeParam, so a missing one appears in the URL as the encoded
      // text null.
      String taskID = request.getParameter("task_id");
      // First link to the summary Page
      String viewSummaryURL = request.getRequestURI() + "?event=viewSummary&task_id=" +
          encodeParam(taskID) + "&taskName=" + encodeParam(taskName) +
          "&taskUser=" + encodeParam(taskUser);
      viewSummaryURL = ParamUtil.appendParams(viewSummaryURL,
          "target,type,cmeTarget,cmeType,advisoryCentralURL,dbPageNum", request);
      Link tmpLink = new Link();
      tmpLink.setName(taskName);
      tmpLink.setDestination(viewSummaryURL);
      tmpLink.setText(rb.getString("RST_PAGE_HEADER") + taskName);
      links.addElement(tmpLink);
      if (RESULTS_DETAILS_JSP.equals(newPage))
      {
        tmpLink = new Link();
        tmpLink.setName(taskName);
        tmpLink.setDestination("");
        tmpLink.setText("");
        links.addElement(tmpLink);
      }
    }
    else if (newPage != null &&
        (newPage.startsWith(STMT_RESULTS_JSP) ||
            newPage.startsWith(STMT_RESULTS_TABLE_JSP)))
    {
      // Statement results pages get advisor central, the task's view_result link and a plain crumb
      // with the statement signature.
      try
      {
        Link tmplink = new Link();
        tmplink.setName("advisoryCentral");
        String advCentralUrl = request.getContextPath() +
            "/console/database/instance/advisorTasks?event=reload";
        advCentralUrl = ParamUtil.appendParams(advCentralUrl,
            "target,type,cmeTarget,cmeType,dbPageNum", request);
        tmplink.setDestination(advCentralUrl);
        tmplink.setText(advRb.getString("ADVISORY_CENTRAL"));
        links.addElement(tmplink);
        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        setCachedObject(pageInfo, "sresultObj", stmtResults);
        String taskName = stmtResults.getTaskName();
        int taskId = stmtResults.getTaskId();
        String viewTaskURL = request.getRequestURI() + "?event=view_result&task_id=" + taskId +
            "&taskName=" + taskName + "&taskUser=" + stmtResults.getTaskOwner() +
            "&_em.noNav=true";
        viewTaskURL = ParamUtil.appendParams(viewTaskURL,
            "target,type,cmeTarget,cmeType,advisoryCentralURL,dbPageNum",
            request);
        Link tmpLink = new Link();
        tmpLink.setName(taskName);
        tmpLink.setDestination(viewTaskURL);
        tmpLink.setText(rb.getString("RST_PAGE_HEADER") + taskName);
        links.addElement(tmpLink);
        tmpLink = new Link();
        String linkName = "Recommendations";
        tmpLink.setName(linkName);
        tmpLink.setText(rb.getString("SRT_PAGE_HEADER") + stmtResults.getSignature());
        links.addElement(tmpLink);
      }
      catch (SQLException se)
      {
        logStackTrace(se);
      }
      catch (SQLTuningException ste)
      {
        logStackTrace(ste);
      }
    }
    else if (newPage != null &&
        (newPage.startsWith(INDEX_RECOM_JSP) ||
            newPage.startsWith(STATISTICS_RECOM_JSP) ||
            newPage.startsWith(SQL_PLAN_JSP) ||
            newPage.startsWith(ALTERNATIVE_JSP) ||
            newPage.startsWith(COMPARE_SQL_PLANS_JSP)
        ))
    {
      // Index, statistics, plan, alternative and comparison pages add the statement's
      // recommendations link on the manual controller and a last crumb. That crumb shows the new
      // explain plan title on the comparison page, otherwise the header request attribute when it
      // is set.
      try
      {
        Link tmplink = new Link();
        tmplink.setName("advisoryCentral");
        String advCentralUrl = request.getContextPath() +
            "/console/database/instance/advisorTasks?event=reload";
        advCentralUrl = ParamUtil.appendParams(advCentralUrl,
            "target,type,cmeTarget,cmeType,dbPageNum", request);
        tmplink.setDestination(advCentralUrl);
        tmplink.setText(advRb.getString("ADVISORY_CENTRAL"));
        links.addElement(tmplink);
        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        setCachedObject(pageInfo, "sresultObj", stmtResults);
        String taskName = stmtResults.getTaskName();
        int taskId = stmtResults.getTaskId();
        String viewTaskURL = request.getRequestURI() + "?event=view_result&task_id=" + taskId +
            "&taskName=" + taskName + "&taskUser=" + stmtResults.getTaskOwner() +
            "&_em.noNav=true";
        viewTaskURL = ParamUtil.appendParams(viewTaskURL,
            "target,type,cmeTarget,cmeType,advisoryCentralURL,dbPageNum",
            request);
        Link tmpLink = new Link();
        tmpLink.setName(taskName);
        tmpLink.setDestination(viewTaskURL);
        tmpLink.setText(rb.getString("RST_PAGE_HEADER") + taskName);
        links.addElement(tmpLink);
        tmpLink = new Link();
        String linkName = "Recommendations";
        tmpLink.setName(linkName);
        String viewStmtResURL = request.getContextPath() + SQLTUNE_DEST + "?event=viewRecomm" +
            "&task_id=" + stmtResults.getTaskId() + "&objectId=" + stmtResults.getObjectId() +
            "&taskName=" + stmtResults.getTaskName() + "&execID=" + stmtResults.getAdvisorexecId() +
            "&taskUser=" + stmtResults.getTaskOwner();
        viewStmtResURL = ParamUtil.appendParams(viewStmtResURL,
            "target,type,cmeTarget,cmeType,objectId,advisoryCentralURL,dbPageNum",
            request);
        tmpLink.setDestination(viewStmtResURL);
        tmpLink.setText(rb.getString("SRT_PAGE_HEADER") + stmtResults.getSignature());
        links.addElement(tmpLink);
        tmpLink = new Link();
        linkName = "createIndex";
        tmpLink.setName(linkName);
        if (newPage.startsWith(COMPARE_SQL_PLANS_JSP))
          tmpLink.setText(rb.getString("SRT_NEW_EXPLAIN_PLAN"));
        else
        {
          String header = (String)request.getAttribute("header");
          if (header != null)
            tmpLink.setText(header);
        }
        links.addElement(tmpLink);
      }
      catch (SQLException se)
      {
        logStackTrace(se);
      }
      catch (SQLTuningException ste)
      {
        logStackTrace(ste);
      }
    }
    else if (STS_TUNING_OPTIONS_JSP.equals(newPage))
    {
      // The options page adds the SQL advisors list and a plain title crumb after the advisor
      // central link added above.
      String sqlAdvisorsURL = request.getContextPath() + ADVISORS_DEST;
      sqlAdvisorsURL = AdvisorTasksController.appendAdvisoryCentralToURL(pageInfo, sqlAdvisorsURL);
      sqlAdvisorsURL = ParamUtil.appendParams(sqlAdvisorsURL,
          "target,type,cmeTarget,cmeType,dbPageNum",
          request);
      if (sqlAdvisorsURL != null)
      {
        Link tmplink = new Link();
        tmplink.setName("SQL ADVISORS");
        tmplink.setDestination(sqlAdvisorsURL);
        tmplink.setText(dbRb.getString("SQL_ADVISORS"));
        links.addElement(tmplink);
      }
      DBMonitoringLinkFactory.addPlainTextLink(pageInfo,
          links, rb.getString("OPT_PAGE_HEADER"));
    }
    else if (LINKS_JSP.equals(newPage))
      DBMonitoringLinkFactory.addPlainTextLink(pageInfo,
          links, rb.getString("SQL_TUNING_ADVISOR_LINKS_PG"));
    Link[] path = new Link[ links.size() ];
    links.copyInto(path);
    return path;
  }

  private static String encodeParam(String value)
  {
    // String.valueOf turns null into the text null, which is then encoded. Spaces become + and
    // reserved characters become percent escapes, so a b&c gives a+b%26c.
    String s = String.valueOf(value);
    try
    {
      return URLEncoder.encode(s, "UTF-8");
    }
    catch (UnsupportedEncodingException uee)
    {
      return s;
    }
  }

  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Every page posts its forms to the manual controller. The request also records whether the
    // database is 11.2 or later and whether flex is enabled.
    request.setAttribute("formDest", SQLTUNE_DEST);
    request.setAttribute("dbVersionGTE112", new Boolean(getEMConnection(pageInfo).isVersionEqualOrHigher("11.2")));
    EMConnection conn = getEMConnection(pageInfo);
    boolean isFlex = PerformanceUtils.isFlexEnabled(conn);
    request.setAttribute("isFlexEnabled", isFlex);
    String newPage = (String) request.getAttribute("newPage");


    // Only the block for newPage runs. Any exception, including one from a bean getter, is logged,
    // and the page still gets the base attributes from super.setRequestAttributes.
    try {
      // SQL PLAN
      if (SQL_PLAN_JSP.equals(newPage)
              || NEW_SQL_PLAN_FRAME_JSP.equals(newPage) 
              || ORIG_SQL_PLAN_FRAME_JSP.equals(newPage)) 
      {
        setRequestAttributesForPlan(pageInfo);
      }
      else if(COMPARE_SQL_PLANS_JSP.equals(newPage) 
              || INNERFRAME_JSP.equals(newPage)) 
      {
        setRequestAttributesForPlanFrame(pageInfo);
      }
      else if(newPage.equals(STMT_RESULTS_JSP) || newPage.equals(STMT_RESULTS_TABLE_JSP))
      {
        // Statement results pages: the bean, its owner and a SQL details link are exposed,
        // followed by the recommendation table that matches the database version.
        Help.setHelpTopic(request, "oemdba_consens_recommendations_for_sql_id_page");
        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        request.setAttribute("sresultObj", stmtResults);
        setCachedObject(pageInfo, "sresultObj", stmtResults);
        stmtResults.getTaskId();
        request.setAttribute("taskUser", stmtResults.getTaskOwner());
        String sid = stmtResults.getSignature();
        stmtResults.getRecommendations(); 
        String startTime = null;
        String endTime = null;
        Timestamp sTime = stmtResults.getExecutionStartTimestamp();

        // time window of one day ending at the execution start
        if (sTime != null)
        {
          // The SQL details link covers the day before execution start: for a start of t ms,
          // startTime is t minus 86400000 and endTime is t. With no start time, both stay null.
          startTime = String.valueOf(sTime.getTime() - 86400000);
          endTime = String.valueOf(sTime.getTime());
        }
      
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);      
        String header = rb.getString("SRT_PAGE_HEADER") + 
                        stmtResults.getSignature();
        request.setAttribute("header", header);
        
        String sqlUrl = LinkingUtil.getSQLDetailsURL10g((request.getContextPath()), 
                                                        ((request.getParameter("target"))), 
                                                        ((request.getParameter("type"))),
                                                        sid, 
                                                        ((request.getParameter("planHashValue"))), 
                                                        "HIST_CUST", startTime, endTime, null, null, null, "5");
        request.setAttribute("sqlUrl", sqlUrl);
        // The cached pre-11.2 recommendation table is dropped so each render rebuilds it from the
        // current bean.
        removeCachedObject(pageInfo, "RecomTableUI");
      
        // From 11.2 on, a new UIXRecommendationTableUI is built for each render. An empty table
        // adds NO_RECOMMENDATION and hides the description.
        if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
        {
          UIXRecommendationTableUI uixRecomTabUI = new UIXRecommendationTableUI(getStatementResultsBean(pageInfo),request);
          request.setAttribute("uixRecomTable", uixRecomTabUI);
          request.setAttribute("couldImplement", new Boolean(uixRecomTabUI.couldImplement()));

          if (uixRecomTabUI.getRowCount() == 0)
          {
            setUpdateMsg(rb.getString("NO_RECOMMENDATION"), pageInfo);
          }
          request.setAttribute("showDescription", new Boolean(uixRecomTabUI.getRowCount() > 0));
          // isCdb tells the page whether the target is a container database.
          request.setAttribute("isCdb", CDBUtil.isCdb(getEMConnection(pageInfo),request.getParameter("target"),request.getParameter("type")));
        }
        else
        {
          RecommendationTableUI recomTable = getRecommendationTableUIBean(pageInfo);
          request.setAttribute("recomTable", recomTable);
          request.setAttribute("couldImplement", new Boolean(recomTable.couldImplement()));
        
          if (recomTable.getRowCount() == 0)
          {
            setUpdateMsg(rb.getString("NO_RECOMMENDATION"), pageInfo);
          }
          request.setAttribute("showDescription", new Boolean(recomTable.getRowCount() > 0));
        }
        request.setAttribute("objectId", String.valueOf(stmtResults.getObjectId()));
      }
      else if(newPage.equals(RESULTS_OVERVIEW_JSP))
      {
        // Overview page: the results bean, run times, tuned object and overview table are exposed.
        Help.setHelpTopic(request, "oemdba_consens_sql_tuning_results_page");

        TuningResults result = getTuningResultsBean(pageInfo);
        request.setAttribute("resultObj", result);
        int tunedObjectType = result.getTunedObjectType();        
        Date executionStartDate = result.getExecutionStartDate();
        Date executionEndDate = result.getExecutionEndDate();
        String runningTime = getRunningTime(executionStartDate, executionEndDate);

        String stsOwner = null;
        String stsName = null;
        ResourceBundle rb = null;

        // 8: the tuned object is a SQL tuning set
        if(tunedObjectType == 8)
        {
          // A tuning set shows its name and owner, with the owner only shown on 10.2 or later.
          stsName = result.getTunedStsName();
          stsOwner = result.getTunedStsOwner();          

	  rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          if (getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0.0.0")) 
          {
            request.setAttribute("showSTSOwner", new Boolean(true));
          }
          else
          {
            request.setAttribute("showSTSOwner", new Boolean(false));
          }

          request.setAttribute("stsOwner", stsOwner);
          request.setAttribute("stsNameOrSqlIdLabel", rb.getString("RST_TUNING_SET_NAME"));
          request.setAttribute("stsNameOrSqlId", stsName);          
        }
        else
        {
          // Any other object type reads the first statement of the action overview, and its SQL id
          // fills the same label slot.
          Vector stmts = result.getStmtActionOverview();
          SQLStmt stmt = (SQLStmt)stmts.elementAt(0);

	  rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          request.setAttribute("showSTSOwner", new Boolean(false));
          request.setAttribute("stsNameOrSqlIdLabel", rb.getString("RST_SQL_ID"));
          request.setAttribute("stsNameOrSqlId", stmt.getSqlId());          
        }

          DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, NLSUtil.getClientLocale(request));
          request.setAttribute("stsName", stsName);

        // Missing start or end dates show as empty strings; dates that are set use MEDIUM date and
        // time in the client locale.
        if (executionStartDate == null)
        {
          request.setAttribute("startDate", "");
        }
        else
        {
          request.setAttribute("startDate", dateFormat.format(executionStartDate));
        }
        
        if (executionEndDate == null)
        {
          request.setAttribute("endDate", "");
        }
        else
        {
          request.setAttribute("endDate", dateFormat.format(executionEndDate));
        }

        request.setAttribute("runningTime", runningTime);
        request.setAttribute("actionOverview", getOverviewTableUIBean(pageInfo));
        request.setAttribute("actionOverviewRendered", getCachedObject(pageInfo, "actionOverviewRendered"));
        // A COMPLETED task with no overview rows gets NO_RECOMMENDATION. Any other status gets
        // TASK_INCOMPLETED, unless an error is already in the request.
        String taskStatus = result.getTaskStatus();

        if(taskStatus != null && taskStatus.equals("COMPLETED"))
        {
          OverviewTableUI overviewTableUI = getOverviewTableUIBean(pageInfo);

          if(overviewTableUI.getRowCount() == 0)
          {
            ResourceBundle rbDBObject = NLSUtil.getBundle(SQLMsg.class.getName(), request);
            setUpdateMsg(rbDBObject.getString("NO_RECOMMENDATION"), pageInfo);
          }
        }
        else
        {
          if(request.getAttribute("errors") == null)
          {
            ResourceBundle rbDBObject = NLSUtil.getBundle(SQLMsg.class.getName(), request);
            setUpdateMsg(rbDBObject.getString("TASK_INCOMPLETED"), pageInfo);
          }
        }

                // The refresh link fires reloadResult on this URI with the task and navigation
                // parameters.
                Hashtable props = new Hashtable();
                props.put("event", "reloadResult");
                String refreshDest = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), props), "target,type,cmeTarget,cmeType,task_id,taskName,taskUser,advisoryCentralURL,dbPageNum", request);
        request.setAttribute("refreshD", refreshDest);
        request.setAttribute("refreshImage", getImagePath(pageInfo, "images/refresh.gif"));
      }
      else if(newPage.equals(STS_TUNING_OPTIONS_JSP))
      {
	Help.setHelpTopic(request, "oemdba_consens_schedule_advisor_page");	
                
        // Options page: the cached dataSource, isSTS and newSTS flags go into the request. isSTS
        // TRUE selects the set bean; anything else selects the single statement bean.
        Boolean dataSource = (Boolean)getCachedObject(pageInfo, "dataSource");
        request.setAttribute("dataSource", dataSource);
        Boolean isSTS = (Boolean)getCachedObject(pageInfo, "isSTS");
        request.setAttribute("isSTS", isSTS);
        Boolean newSTS = (Boolean)getCachedObject(pageInfo, "newSTS");
        request.setAttribute("newSTS", newSTS);

        // a tuning set shows the STS bean, otherwise the single SQL statement bean is shown
        if (isSTS != null && isSTS.equals(Boolean.TRUE))
        {          
          request.setAttribute("stsObj", getSQLTuningSetBean(pageInfo));
        }
        else
        {
          request.setAttribute("sqlStmt", getSQLStmtBean(pageInfo));
        }      

        request.setAttribute("stmtTableUI", getCachedObject(pageInfo, "stmtTableUI"));
        request.setAttribute("stmtTableUIRendered", getCachedObject(pageInfo, "stmtTableUIRendered"));
            
        request.setAttribute("scheduleBean", getScheduleBean(pageInfo));
      }
      else if(INDEX_RECOM_JSP.equals(newPage))
      {
	Help.setHelpTopic(request, "oemdba_consens_create_recommended_indexes_page");
        
        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        // Implementation type 2 marks index work; onShowSql and getBackURLForImplementPage read it
        // to return here.
        stmtResults.setCurrentImplementationType(2);
        request.setAttribute("sresultObj", stmtResults);
        setCachedObject(pageInfo, "sresultObj", stmtResults);
        Vector actions = stmtResults.getActionsForIndexRecommendations();
        stmtResults.getSQLText();
        String header;
        String hintsetRecomRendered;
	ResourceBundle rb;

        // When the statement also has an ACCEPT SQL PROFILE recommendation, the header and the
        // hintsetRecomRendered flag say so.
        Vector rs = stmtResults.getRecommendationsOfType("ACCEPT SQL PROFILE");
        if (rs != null && rs.size() >0)
        {
	  rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          header = rb.getString("IDX_SQL_PROFILE_PAGE_HEADER");
          hintsetRecomRendered = "true";
        }
        else
        {
	  rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          header = rb.getString("IDX_PAGE_HEADER");
          hintsetRecomRendered = "false";
        }
        request.setAttribute("header", header);
        request.setAttribute("hintsetRecomRendered", hintsetRecomRendered);
	request.setAttribute("ResourceBundle", 
          new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
        
       String sqlUrl = LinkingUtil.getSQLDetailsURL10g((request.getContextPath()), 
                                                       ((request.getParameter("target"))), 
                                                       ((request.getParameter("type"))),
                                                       stmtResults.getSignature(),
                                                       ((request.getParameter("planHashValue"))), 
                                                       "HIST_CUST", null, null, null, null, null, "4");

        request.setAttribute("sqlUrl", sqlUrl);
  
        IndexRecomTableUI recomTable = new IndexRecomTableUI(actions);
	recomTable.setLocale(NLSUtil.getClientLocale(request));
        request.setAttribute("recomTable", recomTable);
        request.setAttribute("scheduleBean", getScheduleBean(pageInfo));
        request.setAttribute("objectId", String.valueOf(stmtResults.getObjectId()));
      }      
      else if(STATISTICS_RECOM_JSP.equals(newPage))
      {
	Help.setHelpTopic(request, "oemdba_consens_implement_recommendations_page");        

        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        // Implementation type 0 marks statistics work, read later by onShowSql and
        // getBackURLForImplementPage.
        stmtResults.setCurrentImplementationType(0);
        Vector actions = stmtResults.getActionsForStatisticsRecommendations();

        request.setAttribute("sresultObj", stmtResults);
        setCachedObject(pageInfo, "sresultObj", stmtResults);

        String sqlUrl = getSqlDetailsURL(pageInfo);
        request.setAttribute("sqlUrl", sqlUrl);
	ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        String header = rb.getString("STATISTICS_PAGE_HEADER");
        request.setAttribute("header", header);

        StatRecomTableUI statTable = new StatRecomTableUI(actions);
	statTable.setLocale(NLSUtil.getClientLocale(request));
        request.setAttribute("statTable", statTable);
        request.setAttribute("scheduleBean", getScheduleBean(pageInfo));
        request.setAttribute("objectId", String.valueOf(stmtResults.getObjectId()));
      }
      else if(PROCESS_JSP.equals(newPage))
      {
        // Progress page: the bean is looked up in processTable as in onRefresh. The refresh URL
        // carries processId, the back URLs and the navigation parameters.
        SqlTuningProcessBean processBean = null;
        String processId = (String) request.getAttribute("processId");
                
        if (processId == null)
        {
          processId = request.getParameter("processId"); 
        }

        // Get map that relates process id with bean 
        Hashtable processTable = getProcessTable(pageInfo);
        if (processId != null)
        {        
          // Get process bean
          processBean = (SqlTuningProcessBean)processTable.get(processId);
        }
        if (processBean != null)
        {      
          request.setAttribute("processBean", processBean);
          String sqltuneProcessRefreshUrl = request.getContextPath() + getSqlTuneDest() + 
                                            "?event=" + "refresh" + "&" + "_em.noNav" + "=true";        
          sqltuneProcessRefreshUrl = ParamUtil.appendParams(sqltuneProcessRefreshUrl, 
                                                            "target,type,cmeTarget,cmeType,processId,backURL,planHashValue,objectId,advisoryCentralURL,processBackURL,dbPageNum", request);
          request.setAttribute("sqltuneProcessRefreshUrl", sqltuneProcessRefreshUrl);
        }       
      }
      else if("/database/confirmation.jsp".equals(newPage))
      {
        // The confirmation page gets the DBObjectMsg bundle as a data object.
        request.setAttribute("uixDBObjectBundle", 
                             new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
      }
    }
    catch(Exception se)
    {
      logStackTrace(se);
    }
        
    super.setRequestAttributes(pageInfo);
  }

  /**
   * Shows the index recommendations page, optionally resetting the schedule to run once now.
   */
  protected String showIndexRecommendations(PageInfo pageInfo, boolean initScheduleBean)
  {
    pageInfo.getServletRequest();
    // Shared pattern with showStatisticsRecommendations. initScheduleBean is true when entering
    // the page and false for the back events, so a schedule edited before viewing the SQL is kept.
    StatementResults stmtResults = getStatementResultsBean(pageInfo);
    setCachedObject(pageInfo, "sresultObj", stmtResults);

    ScheduleBean schedule = getScheduleBean(pageInfo);

    if(initScheduleBean)
    {
      schedule.init("now", "oneTimeOnly", "indefinite", -1,
                    new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);
    }

    return  INDEX_RECOM_JSP;
  }

  /**
   * Shows the statistics recommendations page, optionally resetting the schedule to run once now.
   */
  protected String showStatisticsRecommendations(PageInfo pageInfo, boolean initScheduleBean)
  {
    pageInfo.getServletRequest();
    StatementResults stmtResults = getStatementResultsBean(pageInfo);
    setCachedObject(pageInfo, "sresultObj", stmtResults);

    ScheduleBean schedule = getScheduleBean(pageInfo);

    if(initScheduleBean)
    {
      schedule.init("now", "oneTimeOnly", "indefinite", -1,
                    new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);
    }

    return  STATISTICS_RECOM_JSP;
  }

  /**
   * Submits a job that creates the recommended indexes.
   */
  protected String doCreateIndexes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    StatementResults stmtResults = getStatementResultsBean(pageInfo);
    setCachedObject(pageInfo, "sresultObj", stmtResults);

    new ServletRequestDataSet(request, "recomTable");
    String jobName = null;
    String error = null;

    try
    {
      // Actions are loaded before createIndexes, which submits a job with the cached schedule and
      // returns the job's name.
      stmtResults.getActionsForIndexRecommendations();
      ScheduleBean schedule = getScheduleBean(pageInfo);
      jobName = stmtResults.createIndexes(schedule);
    }
    catch(SQLException se)
    {
      logStackTrace(se);
      error = se.getMessage();
    }
    catch(SQLTuningException te)
    {
      logStackTrace(te);
      error = te.getMessage();
    }

    if(error != null)
    {
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      setDBError(rb.getString("CREATE_INDEXES_ERROR") + error, pageInfo);
      return  INDEX_RECOM_JSP;
    }

    // A failure to read profile recommendations is only logged, and the plain index message is
    // used.
    Vector rs = null;
    try {
      rs = stmtResults.getRecommendationsOfType("ACCEPT SQL PROFILE");
    } catch (Exception e) {
      logStackTrace(e);
    }
    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);

    Object[] args = {jobName};
    String msg;
    if (rs != null && rs.size() >0)
    {
      msg = MessageFormat.format(rb.getString("JOB_CREATED_FOR_IDX_SQL_PROFILE_MSG"), args);
    }
    else
    {
      msg = MessageFormat.format(rb.getString("JOB_CREATED_FOR_INDEXES_MSG"), args);
    }
    // The confirmation links to the job, owned by the logged-in user in upper case; the job name
    // passes through BeanUtils.prepForSQL first.
    setConfirmationWithJobLink(BeanUtils.prepForSQL(jobName), getLoggedInUserName(pageInfo).toUpperCase(), msg, pageInfo);
    return  getStatementResultsJsp(pageInfo);
  }

  /**
   * Submits a job that gathers the recommended statistics.
   */
  protected String doGatherStatistics(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    StatementResults stmtResults = getStatementResultsBean(pageInfo);
    setCachedObject(pageInfo, "sresultObj", stmtResults);

    String jobName = null;
    String error = null;

    try
    {
      // Same flow as doCreateIndexes, for statistics: actions loaded, job submitted with the
      // cached schedule, and errors shown on the statistics page without a prefix.
      stmtResults.getActionsForStatisticsRecommendations();
      ScheduleBean schedule = getScheduleBean(pageInfo);
      jobName = stmtResults.gatherStatistics(schedule);
    }
    catch(SQLException se)
    {
      logStackTrace(se);
      error = se.getMessage();
    }
    catch(SQLTuningException te)
    {
      logStackTrace(te);
      error = te.getMessage();
    }

    if(error != null)
    {
      NLSUtil.getBundle(SQLMsg.class.getName(), request);
      setDBError(error, pageInfo);
      return  STATISTICS_RECOM_JSP;
    }

    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    Object[] args = {jobName};
    String msg = MessageFormat.format(rb.getString("JOB_CREATED_FOR_GATHER_STATS"), args);
    setConfirmationWithJobLink(BeanUtils.prepForSQL(jobName), getLoggedInUserName(pageInfo).toUpperCase(), msg, pageInfo);
    return  getStatementResultsJsp(pageInfo);
  }

  /**
   * Cancels index creation and returns to the statement results page.
   *
   *  @param	pageInfo			 PageInfo instance containing the servlet request and response objects
   *
   *  @return the JSP path name to be displayed
   */
  protected String onCancelIndexCreate(PageInfo pageInfo){
    // Cancelling index creation or statistics gathering returns to the statement results page for
    // the database version.
    return getStatementResultsJsp(pageInfo);
  }

  protected String onCancelGatherStats(PageInfo pageInfo){
    return getStatementResultsJsp(pageInfo);
  }

  /**
   * Handles the "cancel" event. Redirect to the backUrl specified in <code>HttpServletRequest</code>
   *
   *  @param	pageInfo			 PageInfo instance containing the servlet request and response objects
   *
   *  @return the JSP path name to be displayed
   */
  protected String onCancelOptions (PageInfo pageInfo)
  {
    /*
     * This method is called when the user hits the cancel button on the options JSP.
     * If a back link is given, then redirect to it, otherwise
     * redirect to All SQL Advisors page.
     */

    // get request object and back link
    HttpServletRequest request = pageInfo.getServletRequest();
    // A non-empty local backURL is followed; otherwise the SQL advisors list is opened.
    String backUrl = request.getParameter("backURL");

    // redirect
    if ((backUrl != null) && !backUrl.equals("") && isLocalUrl(request, backUrl))
    {
      setPageForward(pageInfo, new PageForward(backUrl, true));
    }
    else
    {
      redirectToSqlAdvisors(pageInfo);
    }

    return null;
  }

  /**
   * Handles the "showLinksPage" event. Returns the JSP file name specified in <code>LINKS_JSP</code>
   *
   *  @param	pageInfo			 PageInfo instance containing the servlet request and response objects
   *
   *  @return the JSP path name to be displayed
   */
  protected String showLinksPage(PageInfo pageInfo)
  {
    // get the request object and urls
    HttpServletRequest request = pageInfo.getServletRequest();

    // set help topic
    Help.setHelpTopic(request, "oemdba_consens_sql_tuning_advisor_links_page");

    // get original button URL
    request.getParameter("advisoryCentralURL");

    // Sets the links page help topic and returns the links page.
    return LINKS_JSP;
  }

  protected SQLTuningSet getEmptySQLTuningSetBean (PageInfo pageInfo)
  {

    // Builds an empty, initialized set for the start page. The statements table is marked not
    // rendered until a set is chosen.
    pageInfo.getServletRequest();
    SQLTuningSet sts = new SQLTuningSet();
    try
    {
      sts.initialize(getEMConnection(pageInfo));
    }
    catch(Exception e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      return null;
    }
    setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.FALSE);
    setBeanProperties(pageInfo, sts);
    setCachedObject(pageInfo, "stsObj", sts);
    return sts;
  }

  protected String showStartTuningOptions(PageInfo pageInfo)
    {
      // Start page defaults: dataSource FALSE, an existing set, an empty set bean and a run-now
      // schedule.
      setCachedObject(pageInfo, "dataSource", Boolean.FALSE);
      setCachedObject(pageInfo, "isSTS", Boolean.TRUE);
      setCachedObject(pageInfo, "newSTS", Boolean.FALSE);
      getEmptySQLTuningSetBean (pageInfo);

      // Get a schedule bean and set some default values for it.
      ScheduleBean schedule = getScheduleBean(pageInfo);
      schedule.init("now", "oneTimeOnly", "indefinite", -1, new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);
      return STS_TUNING_OPTIONS_JSP;
    }

  protected void updateSQLTuningSetBean(PageInfo pageInfo){
    HttpServletRequest request = pageInfo.getServletRequest();
    // Builds a fresh set from sqlTuningSet on each set change instead of using the cached one. An
    // empty name only hides the statements table.
    SQLTuningSet sts = new SQLTuningSet();

    String sqlTuningSet = request.getParameter("sqlTuningSet");

    sts.setSqlTuningSet(sqlTuningSet);

    try
    {
      sts.initialize(getEMConnection(pageInfo));
    }
    catch(Exception e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      return;
    }
    if(sts.getSTSName() == null || sts.getSTSName().equals("")){
         setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.FALSE);
    }
    else{
         // A named set loads its statements into a new table. Each failure hides the table and
         // returns without caching the set.
         Vector stsStatements = null;
         try {
             stsStatements = sts.getStatements();
             StatementTableUI stmtTableUI = new StatementTableUI(stsStatements);
             stmtTableUI.setLocale(NLSUtil.getClientLocale(request));
             setCachedObject( pageInfo, "stmtTableUI", stmtTableUI );
             setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.TRUE);
           } catch(InvalidSTSException e) {
               logStackTrace(e);
               ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), request);
               setValidationError(rb.getString("STS_NOT_EXIST"), pageInfo, true);
               setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.FALSE);
               return;
           } catch(SQLTuningException e) {
               logStackTrace(e);
               setValidationError(e.getMessage(), pageInfo, true);
               setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.FALSE);
               return;
           } catch(java.sql.SQLException e) {
               logStackTrace(e);
               setDBError(e.getMessage(), pageInfo, true);
               setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.FALSE);
               return;
           }
      }
    // Request properties are applied, and the new set replaces stsObj.
    setBeanProperties(pageInfo, sts);
    setCachedObject(pageInfo, "stsObj", sts);
  }

protected String ShowStsChangedTuningOptions(PageInfo pageInfo){
      setCachedObject(pageInfo, "isSTS", Boolean.TRUE);
      setCachedObject(pageInfo, "newSTS", Boolean.FALSE);
      updateSQLTuningSetBean(pageInfo);

      // Get a schedule bean and set some default values for it.
      ScheduleBean schedule = getScheduleBean(pageInfo);
      schedule.init("now", "oneTimeOnly", "indefinite", -1, new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);
      return STS_TUNING_OPTIONS_JSP;
    }

  // Methods for handling different events ......
  /**
   * Handles the "cancel" event. Redirects to the advisory central URL given in the request.
   *
   *  @param	pageInfo			 PageInfo instance containing the servlet request and response objects
   *
   *  @return null
   */
  protected String onCancelLinksPage(PageInfo pageInfo)
  {
    // get the request object and urls
    HttpServletRequest request = pageInfo.getServletRequest();
    // A local advisoryCentralURL is followed; a missing or non-local one opens the SQL advisors
    // list.
    String url = request.getParameter("advisoryCentralURL");

    //redirect to url
    if (isLocalUrl(request, url))
    {
      setPageForward(pageInfo, new PageForward(url, true));
    }
    else
    {
      redirectToSqlAdvisors(pageInfo);
    }
    return null;
  }

  private static boolean isLocalUrl(HttpServletRequest request, String url)
  {
    // Null or empty input is rejected at once. Unlike the first overload, the URL is not trimmed.
    if (url == null || url.length() == 0)
      return false;
    try
    {
      URI uri = new URI(url);
      String scheme = uri.getScheme();
      // Scheme-less URLs must also lack an authority and a leading //. http and https URLs must
      // name this server's host.
      if (scheme == null)
        return uri.getRawAuthority() == null && !url.startsWith("//");
      if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
        return false;
      String host = uri.getHost();
      return host != null && host.equalsIgnoreCase(request.getServerName());
    }
    catch (URISyntaxException e)
    {
      return false;
    }
  }

  protected String onShowSql(PageInfo pageInfo)  throws ServletException, IOException {
    String newPage = null;

    // get the request object and urls
    HttpServletRequest request = pageInfo.getServletRequest();
    // Shows the SQL of the pending index or statistics job. Actions for the current implementation
    // type are loaded first.
    StatementResults stmtResults = getStatementResultsBean( pageInfo );
    setCachedObject(pageInfo, "sresultObj", stmtResults);

    Hashtable errors = null;
    String error = null;
    int recomType=-1;
    try {
      recomType = stmtResults.getCurrentImplementationType();
      if(recomType == 2){
        stmtResults.getActionsForIndexRecommendations();
      }
      else if(recomType == 0){
        stmtResults.getActionsForStatisticsRecommendations();
      }
    }catch (SQLException e) {
      logStackTrace(e);
      error = e.getMessage();
    }
    catch (SQLTuningException e) {
      logStackTrace(e);
      error = e.getMessage();
    }
    // A load error is shown as UNKNOWN_ERROR followed by its message, and the page matching the
    // implementation type is returned; other types return null.
    if((errors != null && !errors.isEmpty()) || error != null ){
      if(errors == null || errors.isEmpty()){
        ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), request);
        setDBError(rb.getString("UNKNOWN_ERROR")+error, pageInfo);
      }
      request.setAttribute("errors", errors);
      if(recomType == 2){
        newPage = INDEX_RECOM_JSP;
      }
      else if(recomType == 0){
        newPage = STATISTICS_RECOM_JSP;
      }
      return newPage;
    }

      request.setAttribute("mainEmoBean", stmtResults);
      request.getSession(true);
      // The back URL returns to the index or statistics page with its back event, which keeps the
      // schedule.
      String backUrl = getBackURLForImplementPage(pageInfo);
      request.setAttribute("backURL", backUrl);
      request.setAttribute("uixDBObjectBundle",
                              new BundleDataObject(NLSUtil.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), request)));

    return SHOW_SQL_JSP;
  }

 /**
   * Shows the execution plan of the given plan type, either as a plain plan page
   * or inside a comparison frame.
   *
   * @param pageInfo PageInfo instance containing the servlet request and response objects
   *
   * @return the JSP path name to be displayed
   */
  protected String onShowPlan(PageInfo pageInfo, boolean init, String planType, boolean graphical)
  {
    // get the request object and urls
    HttpServletRequest request = pageInfo.getServletRequest();

    // Common plan display: fills the task name if missing, records the back URL, builds the plan
    // tree proxy, then picks the display type and page.
    StatementResults stmtResults = getStatementResultsBean( pageInfo );
    setCachedObject(pageInfo, "sresultObj", stmtResults);

    try
    {
      // A missing task name is taken from the taskName parameter. A failure while reading it stops
      // with a null page.
      if(stmtResults.getTaskName() == null )
      	stmtResults.setTaskName(request.getParameter("taskName"));
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      return null;
    }
    catch(SQLTuningException e)
    {
      logStackTrace(e);
      setValidationError(e.getMessage(), pageInfo);
      return null;
    }

    //get urlsNeeded for viewObj
    String backUrl = getCancelURLForViewObj( pageInfo, planType);
    // The back URL stored on the bean carries the event and normalized plan type built by
    // getCancelURLForViewObj.
    stmtResults.setCurrentUrl(backUrl);

    /////////////////////
    //change display type
    ////////////////////
    String state = request.getParameter("state");
    String root = request.getParameter("root");
    String node = request.getParameter("node");

    // _root may be passed instead of root, check _root if root is null
    if (root == null)
    	root = request.getParameter("_root");
    try
    {
      stmtResults.getTreeData(planType);

      ClientStateHGridDataProxy proxy = null;
      // The proxy uses client state only when state, root and node are all non-empty; otherwise a
      // default proxy is used. Breadcrumbs are turned off in both cases.
      if ((state !=null) && root != null && node != null && !state.equals("") && !root.equals("") && !node.equals(""))
        proxy = new ClientStateHGridDataProxy(state, root, node);
      else
        proxy = new ClientStateHGridDataProxy();

      proxy.setBreadCrumbsEnabled(false);
      request.setAttribute("execPlanProxy", proxy);
    }
    catch(Exception e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      return getStatementResultsJsp(pageInfo);
    }

    // Without SVG, all plans are tabular. With SVG, displayType tabular forces tabular, graphical
    // forces graphical, and any other value keeps the bean's current setting.
    if(!usingSVG( pageInfo)){
      stmtResults.setDisplayTypeForAll("tabular");
    }
    else{
       // graphical or tabular?
       if (!"tabular".equals(request.getParameter("displayType"))){
         if("graphical".equals(request.getParameter("displayType"))){
         stmtResults.setDisplayTypeForAll("graphical");
         }
       }
       else{
          stmtResults.setDisplayTypeForAll("tabular");
       }
    }


    //redirect
    String newPage = null;
    // Original-plan comparison frames use the original frame page, and index and profile frames
    // the new frame page. Everything else uses the full plan page, posting back to this URI.
    if (SQLTuningConstants.isOriginalPlanInFrameForHintset(planType) || SQLTuningConstants.isOriginalPlanInFrameForIndex(planType))
      newPage = ORIG_SQL_PLAN_FRAME_JSP;
    else if (SQLTuningConstants.isIndexPlanInFrame(planType) || SQLTuningConstants.isHintsetPlanInFrame(planType) || SQLTuningConstants.isHintsetPlanPXInFrame(planType))
      newPage = NEW_SQL_PLAN_FRAME_JSP;
    else {
    	request.setAttribute("destURL", request.getRequestURI());
    	newPage = SQL_PLAN_JSP;
    }
    return newPage;
  }

  /**
   * build url needed to return to Implementation from details page
   * @param pageInfo
   * @return the back URL
   */
  protected String getBackURLForImplementPage( PageInfo pageInfo)
  {
    // get the request object
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable props = new Hashtable();

    //Add the event name
    StatementResults stmtResults = getStatementResultsBean( pageInfo );
    setCachedObject(pageInfo, "sresultObj", stmtResults);
    // Implementation type 2 returns with backIndexRecom and type 0 with backStatRecom; any other
    // type gives a URL with no event.
    int recomType = stmtResults.getCurrentImplementationType();
    if(recomType == 2){
      props.put("event", "backIndexRecom");
    }
    else if(recomType == 0){
      props.put("event", "backStatRecom");
    }

    String backURL = URLUtil.getURL(request.getRequestURI(), props);

    //Add the required parameters
    backURL = ParamUtil.appendParams(backURL, "target,type,cmeTarget,cmeType,objectId, task_id, advisoryCentralURL,dbPageNum", request);

    return backURL;

  }

  /**
   * build url needed to return to the statresults page from ViewObj
   * @param pageInfo
   * @param planType
   * @return the cancel URL
   */
  protected String getCancelURLForViewObj( PageInfo pageInfo, String planType)
  {
    // get the request object
    HttpServletRequest request = pageInfo.getServletRequest();
    // Maps each plan type to the event that shows it again and a normalized plan type. For
    // example, an original-in-frame type for a profile comparison maps to compareHintsetPlan with
    // hintsetPlanInFrame.
    String eventName = null;

    //Add the event name
    if (SQLTuningConstants.isOriginalPlan(planType)){
        eventName = "origPlan";
        planType = "original";
    }else if (SQLTuningConstants.isIndexPlan(planType)){
        eventName = "showIndexPlan";
        planType = "indexPlan";
    }else if (SQLTuningConstants.isHintsetPlan(planType)){
        eventName = "showHintsetPlan";
        planType = "hintsetPlan";
    } else if (SQLTuningConstants.isHintsetPXPlan(planType)){
        eventName = "showHintsetPXPlan";
        planType = "hintsetPXPlan";
    } else if ("newAlternativePlan".equals(planType)) {
        // A new alternative plan also copies planHashValue and planId into request attributes.
        eventName = "showExecPlan";
        planType = "newAlternativePlan";
        request.setAttribute("planHashValue", request.getParameter("planHashValue"));
        request.setAttribute("planId", request.getParameter("planId"));
    } else if (SQLTuningConstants.isHintsetPlanPXInFrame(planType)){
        eventName = "compareHintsetPlan";
        planType = "hintsetPlanPXInFrame";
    } else if (SQLTuningConstants.isOriginalPlanInFrameForHintset(planType) || SQLTuningConstants.isHintsetPlanInFrame(planType)){
        eventName = "compareHintsetPlan";
        planType = "hintsetPlanInFrame";
    } else if (SQLTuningConstants.isOriginalPlanInFrameForIndex(planType) || SQLTuningConstants.isIndexPlanInFrame(planType)){
        eventName = "compareIndexPlan";
        planType = "indexPlanInFrame";
    }

    Hashtable props = new Hashtable();
    props.put("event", eventName);
    props.put("planType", planType);

    String backURL = URLUtil.getURL(request.getRequestURI(), props);

    //Add the required parameters
    backURL = ParamUtil.appendParams(backURL, "target,type,cmeTarget,cmeType,objectId, task_id, advisoryCentralURL,dbPageNum", request);

    return backURL;

  }

    /**
   * Overrides PageController.onSubmitForm
   *
   * @param	pageInfo	PageInfo instance containing the servlet request and response objects
   *
   * @return	Hashtable  Hashtable object containing any error messages
   */
  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The base handling runs first. Request values are then copied onto the cached statement
    // results, the schedule (reset to defaults first), the cached statement and the cached set,
    // collecting conversion errors in one table.
    Hashtable errors = super.onSubmitForm( pageInfo );

    StatementResults stmtResult = (StatementResults) getCachedObject( pageInfo, getStatementResultsBeanCacheKey( pageInfo ));

    if ( stmtResult != null)
    {
      if ( errors == null )
      {
        errors = new Hashtable();
      }

      BeanUtil.setPropertiesFromRequest( stmtResult, request, errors );
    }

    // acceptScheduleOptions runs on every submit, so the schedule is reinitialized and refilled
    // each time, and one is created if none is cached.
    acceptScheduleOptions( pageInfo, errors);

    SQLStmt stmt = (SQLStmt)getCachedObject( pageInfo, "sql_tuning_stmt");
    if( stmt != null )
    {
      if(errors == null)
      {
        errors = new Hashtable();
      }

      BeanUtil.setPropertiesFromRequest(stmt, request, errors);
    }

    SQLTuningSet sts = (SQLTuningSet)getCachedObject(pageInfo, "stsObj");
    if( sts != null )
    {
      if(errors == null)
      {
        errors = new Hashtable();
      }

      BeanUtil.setPropertiesFromRequest(sts, request, errors);
    }
    // Any collected errors go to the request as the errors attribute for the page.
    if( errors != null && !errors.isEmpty())
      request.setAttribute("errors", errors);

    return errors;
  }

  /**
   * return a RecommendationUI built from the given StatementResults Bean
   * @param pageInfo
   * @return the recommendation table UI, or null on error
   */
  protected RecommendationTableUI getRecommendationTableUIBean(PageInfo pageInfo)
  {
    // Pre-11.2 recommendation table, cached under RecomTableUI. setRequestAttributes removes it
    // before each statement results render, so it is rebuilt.
    RecommendationTableUI recomTabUI = (RecommendationTableUI)this.getCachedObject(pageInfo, "RecomTableUI");
    if( recomTabUI == null)
    {
      try
      {
       StatementResults stmtResults = getStatementResultsBean( pageInfo);
       HttpServletRequest request = pageInfo.getServletRequest();
       recomTabUI = new RecommendationTableUI(stmtResults, request);
       recomTabUI.initialize();
	setCachedObject(pageInfo, "sresultObj", stmtResults);
      }
      catch(java.sql.SQLException e)
      {
        logStackTrace(e);
        setDBError(e.getMessage(), pageInfo);
        return null;
      }
      catch(oracle.sysman.emo.perf.bean.sqlt.SQLTuningException e)
      {
        logStackTrace(e);
        setValidationError(e.getMessage(), pageInfo);
        return null;
      }
    }

    if(recomTabUI != null)
      setCachedObject( pageInfo, "RecomTableUI", recomTabUI);

    return recomTabUI;
  }

  private String getObjectId(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    // objectId comes from the parameter, then from a request attribute set by an earlier call,
    // then from the selected overview row: ovw:selected=3 reads ovw:oid:3.
    String objectIdStr = request.getParameter("objectId");
    if( objectIdStr == null ){
      objectIdStr = (String)request.getAttribute("objectId");
    }
    if( objectIdStr == null ){
      String selectedIndexStr = request.getParameter("ovw:selected");
      if(selectedIndexStr == null) {
        ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), request);
        String missingParam = "ovw:selected";
        Object[] args = new Object[] {missingParam};
        String msg = MessageFormat.format(rb.getString("PARAM_MISSING"), args);
        setValidationError(msg, pageInfo);
        return null;
      }
      int selectedIndex = -1;
      try {
        selectedIndex = Integer.parseInt(selectedIndexStr);
      }catch( NumberFormatException e ){
        ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), request);
        String missingParam = "ovw:selected";
        Object[] args = new Object[] {missingParam};
        String msg = MessageFormat.format(rb.getString("PARAM_MUST_BE_NUM"), args);
        logStackTrace(e);
        setValidationError(msg, pageInfo);
        return null;
      }
      String paramName = "ovw:oid:"+selectedIndex;
      objectIdStr = request.getParameter(paramName);
      if(objectIdStr == null) {
        ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), request);
        Object[] args = new Object[] {paramName};
        String msg = MessageFormat.format(rb.getString("PARAM_MISSING"), args);
        setValidationError(msg, pageInfo);
        return null;
      }
    }

    // repopulate the request with objectId usually set as a request parameter
    request.setAttribute("objectId", objectIdStr);

    // With the attribute set, later getEncodedKey calls in this request include the object id in
    // task-scoped keys other than resultObj.
    return objectIdStr;
  }

// create the SQLStmt object (to be used by showPlan events)
   protected SQLStmt createSQLStmt(PageInfo pageInfo)
   {
     // get the request object
     HttpServletRequest request = pageInfo.getServletRequest();

     // Used for one-step tuning: the same parsing as getSQLStmtBean, but with the childNum
     // parameter, no database lookup and no caching.
     String sqlId = request.getParameter("sql_id");
     String planHashValueStr = request.getParameter("planHashValue");
     String childNumber = request.getParameter("childNum");
     String beginSnapIdStr = request.getParameter("beginSnapId");
     String endSnapIdStr = request.getParameter("endSnapId");

     //initializing
     long planHashValue = -1;
     int beginSnapId = -1;
     int endSnapId= -1;

     //try to parse them
     try
     {
       if( planHashValueStr != null )
         planHashValue = Long.parseLong( planHashValueStr );
     }
     catch(Exception e)
     {
       logStackTrace(e);
     }
     try
     {
        if( beginSnapIdStr != null )
          beginSnapId = Integer.parseInt(beginSnapIdStr) ;
     }
     catch(Exception e)
     {
       logStackTrace(e);
     }
     try
     {
        if( endSnapIdStr != null )
          endSnapId = Integer.parseInt(endSnapIdStr) ;
     }
     catch(Exception e)
     {
      logStackTrace(e);
     }
    SQLStmt sqlStmt = new  SQLStmt( sqlId, childNumber, planHashValue );
    if( beginSnapId != -1)
      sqlStmt.setBeginSnapId( beginSnapId );
    if( endSnapId != -1)
      sqlStmt.setEndSnapId( endSnapId );
    return sqlStmt;
   }

    // Setting request attributes for the page comparing the original plan with a new plan in two frames
    protected void setRequestAttributesForPlanFrame(PageInfo pageInfo) throws ServletException {
        // Two-frame comparison page: the top frame shows the original plan, the bottom frame the
        // new plan chosen by planType, together with comparison charts.
        HttpServletRequest request = pageInfo.getServletRequest();
        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        setCachedObject(pageInfo, "sresultObj", stmtResults);
        
        String planType = request.getParameter("planType");
        
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(),request);
   
        try {
            request.setAttribute("origPlanHeader", rb.getString("ORIGINAL_EXPLAIN_PLAN"));
            request.setAttribute("origPlanHashValue", stmtResults.getPlanHashValue("original"));
            request.setAttribute("isOriginalWithAdjusted", new Boolean(stmtResults.isOriginalWithAdjusted()));
            request.setAttribute("changedItemIcon", getImagePath(pageInfo, "images/database/sql/changeditemicon_status.gif"));
            
            // Execution plan panel 2
            String newPlanHeader="";
            Hashtable origPlanProps = new Hashtable();
            // Each new-plan type picks a header and a plan hash value. Index comparisons load the
            // original with the index event; all other comparisons use the profile event.
            if(SQLTuningConstants.isHintsetPlanInFrame(planType)) {
                 newPlanHeader = rb.getString("SRT_NEW_EXPLAIN_PLAN_WITH_SQLPROFILE");
                 request.setAttribute("newPlanHashValue", stmtResults.getPlanHashValue("hintsetPlan"));
                 origPlanProps.put("event", "origPlanForHintsetCompare");
                 origPlanProps.put("planType", "originalInFrameForHintsetCompare");
            } else if(SQLTuningConstants.isHintsetPlanPXInFrame(planType)) {
                 newPlanHeader = rb.getString("SRT_NEW_EXPLAIN_PLAN_WITH_SQLPROFILE");
                 request.setAttribute("newPlanHashValue", stmtResults.getPlanHashValue("hintsetPXPlan"));
                 origPlanProps.put("event", "origPlanForHintsetCompare");
                 origPlanProps.put("planType", "originalInFrameForHintsetCompare");
            } else if(SQLTuningConstants.isIndexPlanInFrame(planType)) {
                 newPlanHeader = rb.getString("SRT_NEW_EXPLAIN_PLAN_WITH_INDEX_RECOMM");
                 request.setAttribute("newPlanHashValue", stmtResults.getPlanHashValue("indexPlan"));
                 origPlanProps.put("event", "origPlanForIndexCompare");
                 origPlanProps.put("planType", "originalPlanInFrameForIndexCompare");
            } else if("compAlternativePlan".equals(planType)){
                // The alternative plan comparison takes planHashValue directly from the request.
                newPlanHeader = rb.getString("NEW_ALT_PLN");
                request.setAttribute("newPlanHashValue", request.getParameter("planHashValue"));
                origPlanProps.put("event", "origPlanForHintsetCompare");
                origPlanProps.put("planType", "originalInFrameForHintsetCompare");
             } 
            request.setAttribute("newPlanHeader",newPlanHeader);
    
            // subpage for original plan
            String origPlanURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), origPlanProps),
                    "target,type,cmeTarget,cmeType,task_id,backURL,processBackURL,advisoryCentralURL,dbPageNum,objectId", request);
            
            // subpage for another plan
            HashMap newPlanProps = new HashMap();
            // The bottom frame's event depends on the type; alternative plans also carry
            // planHashValue, planId and execID.
            if(SQLTuningConstants.isIndexPlanInFrame(planType)) {
                newPlanProps.put("event", "showIndexPlanInFrame");
            } else if(SQLTuningConstants.isHintsetPlanInFrame(planType)) {
                newPlanProps.put("event", "showHintsetPlanInFrame");
            } else if(SQLTuningConstants.isHintsetPlanPXInFrame(planType)) {
                newPlanProps.put("event", "showHintsetPlanInFrame");
            } else if(SQLTuningConstants.isCompareAlternativePlan(planType)) {
                newPlanProps.put("event", "showExecPlan");
                newPlanProps.put("planHashValue", request.getParameter("planHashValue"));
                newPlanProps.put("planId", request.getParameter("planId"));
                newPlanProps.put("execID", request.getParameter("execID"));
            }
            String newPlanURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), newPlanProps),
                    "target,type,cmeTarget,cmeType,task_id,taskName,taskUser,execID,backURL,processBackURL,advisoryCentralURL,dbPageNum,planType,objectId", request);
            
            StringBuilder topIframeLabel = new StringBuilder(800);
            StringBuilder bottomIframeLabel = new StringBuilder(800);
            topIframeLabel.append("<iframe frameborder=\"0\" height=\"100%\" width=\"100%\" NAME=\"topFrame\" SRC=\"");
            bottomIframeLabel.append("<iframe frameborder=\"0\" height=\"100%\" width=\"100%\" NAME=\"bottomFrame\" SRC=\"");
            
            // If we are inside a PDB, append the incoming PDB target parameters to both frames
            StringBuilder pdbParameters = new StringBuilder(400);
            // For a pluggable database, both frames get URL-encoded cmeTarget and cmeType.
            // String.valueOf turns a null parameter into the text null before encoding.
            if(TargetUtils.isPluggableDB(request.getParameter("cmeTarget"), request.getParameter("cmeType"))){
                pdbParameters.append("&").append("cmeTarget").append("=").append(URLEncoder.encode(String.valueOf(request.getParameter("cmeTarget")), "UTF-8"))
                    .append("&").append("cmeType").append("=").append(URLEncoder.encode(String.valueOf(request.getParameter("cmeType")), "UTF-8"));
            }

            // The combined URL is escaped as a whole because it is placed inside a double-quoted
            // SRC attribute; the "&" separators become "&amp;", which the browser decodes back
            // before loading the frame.
            topIframeLabel.append(escapeAttribute(origPlanURL + pdbParameters.toString() + "&_em.coIFR=true")).append("\"></iframe>");
            bottomIframeLabel.append(escapeAttribute(newPlanURL + pdbParameters.toString() + "&_em.coIFR=true")).append("\"></iframe>");
            request.setAttribute("topFrameText",topIframeLabel.toString());
            request.setAttribute("bottomFrameText",bottomIframeLabel.toString());
            
            // Charts are generated into the bean. Their images go into the session and their raw
            // text into the request.
            request.setAttribute("chartAvailability", new Boolean(stmtResults.getChartAvailability(planType)));
        
            // code to read the chart data
            stmtResults.generateTimeChart(pageInfo);
            stmtResults.generateOtherChart(pageInfo);
            request.setAttribute("otherChartURL", stmtResults.getOtherChartRawText());
            request.setAttribute("timeChartURL", stmtResults.getTimeChartRawText());
        
            HttpSession session = request.getSession(true);
            session.setAttribute("otherImage", stmtResults.getOtherChartImage());
            session.setAttribute("timeImage", stmtResults.getTimeChartImage());

            // Compare chart data is only set for database version 11.2 and higher
            if(getEMConnection(pageInfo).isVersionEqualOrHigher("11.2")) {
                request.setAttribute("chartData",stmtResults.getCompareXML());
            }
        } catch ( Exception e ) {
            // Any failure is reported as a database error; attributes set before it stay in the
            // request.
            logStackTrace(e);
            setDBError(e.getMessage(), pageInfo);
        }
    }

    // Setting request attributes for original plan/new plan page
    protected void setRequestAttributesForPlan(PageInfo pageInfo) throws ServletException {
        // Full plan page: planType defaults to original, and the header, plan attributes and
        // display type are chosen from it.
        HttpServletRequest request = pageInfo.getServletRequest();
        StatementResults stmtResults = getStatementResultsBean(pageInfo);

        setCachedObject(pageInfo, "sresultObj", stmtResults);
        String planType = request.getParameter("planType");
        if(planType == null)
            planType = "original";
        
        request.setAttribute("isOriginalWithAdjusted", new Boolean(stmtResults.isOriginalWithAdjusted()));
        request.setAttribute("changedItemIcon", getImagePath(pageInfo, "images/database/sql/changeditemicon_status.gif"));
        
        request.setAttribute("sresultObj", stmtResults);
    
        try {
            Help.setHelpTopic(request, "oemdba_consens_original_explain_plan_page");

            ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(),request);
            String header = rb.getString("ORIGINAL_EXPLAIN_PLAN");
        
            // Original plan attributes are set first. For new plan types, the second call below
            // overwrites them with the new plan's attributes.
            setExecutionPlanAttributes(request, stmtResults, planType, true);
            // The PageInfo overload adds plan info, the flex key and the root step for the
            // request's own planType parameter.
            setExecutionPlanAttributes(pageInfo);

            request.setAttribute("planType", planType);
            request.setAttribute("origPlanHashValue", stmtResults.getPlanHashValue("original"));

            if(SQLTuningConstants.isIndexPlan(planType) || SQLTuningConstants.isIndexPlanInFrame(planType)) 
                request.setAttribute("newPlanHashValue", stmtResults.getPlanHashValue("indexPlan"));
            else if(SQLTuningConstants.isHintsetPlan(planType) || SQLTuningConstants.isHintsetPlanInFrame(planType)) 
                request.setAttribute("newPlanHashValue", stmtResults.getPlanHashValue("hintsetPlan"));
            else if(SQLTuningConstants.isHintsetPXPlan(planType) || SQLTuningConstants.isHintsetPlanPXInFrame(planType)) 
                request.setAttribute("newPlanHashValue", stmtResults.getPlanHashValue("hintsetPXPlan"));

            // For index, profile, parallel and alternative types, the help topic, header and plan
            // attributes switch to the new plan.
            if(SQLTuningConstants.isIndexPlan(planType) || SQLTuningConstants.isIndexPlanInFrame(planType) || SQLTuningConstants.isHintsetPlan(planType) || SQLTuningConstants.isHintsetPlanInFrame(planType) || SQLTuningConstants.isHintsetPXPlan(planType) || 
                "newAlternativePlan".equals(planType) || SQLTuningConstants.isHintsetPlanPXInFrame(planType)) {
                Help.setHelpTopic(request, "oemdba_consens_new_explain_plan_page");

                setExecutionPlanAttributes(request, stmtResults, planType, false);
                if(SQLTuningConstants.isIndexPlan(planType) || SQLTuningConstants.isIndexPlanInFrame(planType))
                    header = rb.getString("SRT_NEW_EXPLAIN_PLAN_WITH_INDEX_RECOMM");
                else if("newAlternativePlan".equals(planType))
                    header = rb.getString("NEW_ALT_PLN");
                else
                    header = rb.getString("SRT_NEW_EXPLAIN_PLAN_WITH_SQLPROFILE");
            }
        
            request.setAttribute("header", header);
            
            request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
            request.setAttribute("objectId",String.valueOf(stmtResults.getObjectId()));

        } catch ( Exception e ) {
            logStackTrace(e);
        }
        // The display type comes from the bean's per-plan setting, which onShowPlan may have
        // changed.
        if ( SQLTuningConstants.isOriginalPlan(planType) ) {
            request.setAttribute("displayType", stmtResults.getDisplayTypeForOrigPlan());
        } else if(SQLTuningConstants.isIndexPlan(planType)) {
            request.setAttribute("displayType", stmtResults.getDisplayTypeForIndexPlan());
        } else if(SQLTuningConstants.isHintsetPlan(planType) || SQLTuningConstants.isHintsetPXPlan(planType)) {
            request.setAttribute("displayType", stmtResults.getDisplayTypeForHintsetPlan());
        } else if ("newAlternativePlan".equals(planType)){
            request.setAttribute("displayType", stmtResults.getDisplayTypeForAlternativePlan());
        }
    
        request.setAttribute("usingSVG", new Boolean(usingSVG(pageInfo)));
        request.setAttribute("iconLegendUrl", request.getContextPath() + "/console/database/instance/executionPlanLegend");
    }

    public void setConfirmation(String msg, PageInfo pageInfo) {
        // The message methods build a title/text map and put it in the request as info or errors.
        // With toCache, the map is also stored under the raw sqlTuningTask_info or
        // sqlTuningTask_error key.
        setConfirmation(msg,pageInfo,false);
    }

    public void setConfirmation(String msg, PageInfo pageInfo, boolean toCache) {
        Hashtable info = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        info.put("titleText", rb.getString("CONFIRMATION"));
        info.put("mainText", msg);
        if(toCache)
            super.setCachedObject(pageInfo,"sqlTuningTask_info",info);
        request.setAttribute("info", info);
    }

    // Confirmation message with a link to the details of the scheduled job
    public void setConfirmationWithJobLink(String jobName, String jobOwner, String msg, PageInfo pageInfo) {
        // Confirmation for a submitted job, with a link to that job's details page.
        HttpServletRequest request = pageInfo.getServletRequest();
        PageMsgBoxData msgData = new PageMsgBoxData();
        msgData.setMessageType("confirmation");
        msgData.setSummaryMessageText(msg);
        PageMsgBoxItem msgItem = new PageMsgBoxItem();
        ResourceBundle rb = NLSUtil.getBundle(SqlAccessMsg.class.getName(),request);        
        msgItem.setLabel(rb.getString("VIEW_JOB_DETAILS"));
        // The job owner and job name are URL encoded into the query string.
        String jobURL = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/schr/job?event=view&fromPage=scheduled&sname=" + URLUtil.encode(jobOwner) + "&oname=" + URLUtil.encode(jobName), "target,type,cmeTarget,cmeType", request);
        // Owner and name are URL-encoded into the job page query string before the target and
        // container parameters are appended.
        msgItem.setDestination(jobURL);
        msgData.addItem(msgItem);
        MessageUtil.setPageMsgBoxData(request, msgData);
    }

    public void setUpdateMsg(String msg, PageInfo pageInfo) {
        setUpdateMsg(msg, pageInfo, false);
    }

    public void setUpdateMsg(String msg, PageInfo pageInfo, boolean toCache) {
        Hashtable info = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),request);
        info.put("titleText", rb.getString("UPDATE"));
        info.put("mainText", msg);
        if(toCache)
            super.setCachedObject(pageInfo,"sqlTuningTask_info",info);
        request.setAttribute("info", info);
    }

    public void setValidationError(String msg, PageInfo pageInfo) {
        setValidationError(msg, pageInfo, false);
    }

    public void setValidationError(String msg, PageInfo pageInfo, boolean toCache) {
        Hashtable info = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        info.put("titleText", rb.getString("ERROR"));
        // A null message becomes an empty string, so the error box always has text.
        if (msg == null) {    /* a missing message is stored as an empty string */
        	msg="";
        }                    
        info.put("mainText", msg);
        if(toCache)
            super.setCachedObject(pageInfo,"sqlTuningTask_error",info);
        request.setAttribute("errors", info);
    }

    public void setDBError(String msg, PageInfo pageInfo) {
        setDBError(msg, pageInfo, false);
    }

    public void setDBError(String msg, PageInfo pageInfo, boolean toCache) {
        // Database errors pass through AdvisorTasksController.enhanceMessage first. When the
        // result is null, mainText is left out.
        msg = AdvisorTasksController.enhanceMessage(msg, pageInfo);
        Hashtable info = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        info.put("titleText", rb.getString("DB_ERROR"));
        if (msg != null) {
            info.put("mainText", msg);
        }
        if(toCache)
            super.setCachedObject(pageInfo,"sqlTuningTask_error",info);
        request.setAttribute("errors", info);
    }

    /* These are for resetting the cached scheduleBean and statement objects */ 
    protected void resetCachedObject(PageInfo pageInfo) {
        // Clears everything a new tuning start depends on, under the current request's encoded
        // keys, and sets dataSource to TRUE.
        setCachedObject(pageInfo,"scheduleBean",null);
        setCachedObject(pageInfo,"sql_tuning_stmt",null);
        setCachedObject(pageInfo,"stmtTableUI",null);
        setCachedObject(pageInfo,"stmtTableUIRendered",null);
        setCachedObject(pageInfo,"stsObj",null);
        setCachedObject(pageInfo,"defaultBean",null);
        setCachedObject(pageInfo,"isSTS",null);
        setCachedObject(pageInfo,"newSTS",null);
        setCachedObject(pageInfo,"dataSource", Boolean.TRUE);
    }

    protected void resetCachedSTSObject(PageInfo pageInfo) {
        // Clears only the statement and set entries; the schedule and the task bean are kept.
        setCachedObject(pageInfo,"sql_tuning_stmt",null);
        setCachedObject(pageInfo,"stmtTableUI",null);
        setCachedObject(pageInfo,"stmtTableUIRendered",null);
        setCachedObject(pageInfo,"stsObj",null);
        setCachedObject(pageInfo,"isSTS",null);
        setCachedObject(pageInfo,"newSTS",null);
    }

    protected String getEncodedKey(PageInfo pageInfo, String origKey){
        // Key encoding, in priority order. sql_id with planHashValue gives abc@@123@@key, and
        // sql_id alone gives abc@@key. Otherwise sts or defaultSTSName gives NAME@@key. Otherwise
        // task_id gives 42@@7@@key when objectId is 7, or 42@@key without an object id or for
        // resultObj. With none of these, the key is unchanged.
        String encodeKey;
        HttpServletRequest request = pageInfo.getServletRequest();
        String sqlId = request.getParameter("sql_id");
        if(sqlId != null) {
            String planHashValueStr = request.getParameter("planHashValue");
            if(planHashValueStr != null)
                encodeKey = sqlId + "@@" + planHashValueStr + "@@" + origKey;
            else
                encodeKey = sqlId + "@@" + origKey;
            return encodeKey;
        }
        String stsName = request.getParameter("sts");
        if(stsName != null) 
            encodeKey = stsName + "@@" + origKey;
        else {
            String defaultSTSName = request.getParameter("defaultSTSName");
            if(defaultSTSName != null)
                encodeKey = defaultSTSName + "@@" + origKey;
            else { 
                String taskId = request.getParameter("task_id");
                if(taskId != null) {
                    // The objectId attribute set by getObjectId is checked before the parameter.
                    String objectIdStr = (String)request.getAttribute("objectId");
                    if(objectIdStr == null)
                        objectIdStr = request.getParameter("objectId");    
                    if(objectIdStr == null || origKey.equals("resultObj"))
                        encodeKey = taskId + "@@" + origKey;
                    else {
                        encodeKey = taskId + "@@" + objectIdStr + "@@" + origKey;
                    }
                }
                else
                     encodeKey=origKey;
            } 
        } 
        return encodeKey;
    }

    // Cached objects are keyed per statement, tuning set or task
    @Override
    protected void setCachedObject(PageInfo pageInfo, String key, Object value) {
        // All keyed cache access in this class passes through getEncodedKey, so a value is only
        // found again by a request with the same identifying parameters.
        super.setCachedObject(pageInfo, getEncodedKey(pageInfo, key), value);
    }

    @Override
    protected Object getCachedObject(PageInfo pageInfo, String origKey) {
        return super.getCachedObject(pageInfo, getEncodedKey(pageInfo, origKey));
    }

    @Override
    protected void removeCachedObject(PageInfo pageInfo, String origKey) {
        super.removeCachedObject(pageInfo, getEncodedKey(pageInfo, origKey));
    }

    private String getSqlDetailsURL(PageInfo pageInfo) throws Exception{
        HttpServletRequest request = pageInfo.getServletRequest();
        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        setCachedObject(pageInfo, "sresultObj", stmtResults);
        // SQL details link for the statement, with source HIST_CUST.
        return LinkingUtil.getSQLDetailsURL10g(request.getContextPath(), request.getParameter("target"), request.getParameter("type"), 
                stmtResults.getSignature(), //sqlSignature
                request.getParameter("planHashValue"), //planHashValue,
                "HIST_CUST", //source
                null, null, null, null, null, "4");
    }

  @Override
  protected String getPageHeader(PageInfo pageInfo)
  {
    String header = "";
    HttpServletRequest request = pageInfo.getServletRequest();
    // Uses the page file name from PageInfo rather than the newPage attribute.
    String newPage = pageInfo.getFileName();
    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);

    try
    {
      // Plan comparison frames get a title with task name and signature; the overview, options and
      // links pages get fixed titles; other pages use the header request attribute.
      if (COMPARE_SQL_PLANS_JSP.equals(newPage) || NEW_SQL_PLAN_FRAME_JSP.equals(newPage)
          || ORIG_SQL_PLAN_FRAME_JSP.equals(newPage))
      {
        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        setCachedObject(pageInfo, "sresultObj", stmtResults);
        Object[] args = {stmtResults.getTaskName(), stmtResults.getSignature()};
        header = MessageFormat.format(rb.getString("SRT_EXPLAIN_PLANS_TITLE"), args);
      }
      else if (RESULTS_OVERVIEW_JSP.equals(newPage))
      {
        TuningResults result = getTuningResultsBean(pageInfo);
        String taskName = result.getTaskName();
        header = rb.getString("RST_PAGE_HEADER") + taskName;
      }
      else if (STS_TUNING_OPTIONS_JSP.equals(newPage))
      {
        header = rb.getString("OPT_PAGE_HEADER");
      }
      else if (LINKS_JSP.equals(newPage))
      {
        header = rb.getString("SQL_TUNING_ADVISOR_LINKS_PG");
      }
      else
      {
        header = (String) request.getAttribute("header");
      }
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }

    return header;
  }

  private final static void logStackTrace(Throwable t)
  {
    // The stack trace is captured into a string and logged as one error entry, only when error
    // logging is enabled.
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    ExceptionLogger log = new ExceptionLogger(s_log);

    if (log.isErrorEnabled())
    {
      s_log.error(stack.toString());
    }
  }

 // logStackTrace

  protected void setExecutionPlanAttributes(HttpServletRequest request, StatementResults stmtResults, String planType,
      boolean isOriginal)
  {
    // no plan attributes are set for the alternative plan
    if ("newAlternativePlan".equals(planType))
    {
      return;
    }
    // Sets the plan column data and show flags for the original plan (isOriginal true) or a new
    // plan. New alternative plans return before anything is set.
    request.setAttribute("execPlanSummary", NLSUtil.getBundle(SQLMsg.class.getName(), request).getString(
        isOriginal ? "ORIGINAL_EXPLAIN_PLAN" : "SRT_NEW_EXPLAIN_PLAN"));

    request.setAttribute("execPlanColHeaderData", stmtResults.getColumnHeaderData(planType));
    request.setAttribute("execPlanColFormatData", stmtResults.getColumnFormats(planType));
    try
    {
      request.setAttribute("execPlanTreeData", stmtResults.getTreeData(planType));
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }

    // Output Panel Configs
    request.setAttribute("execPlanShowStepID", Boolean.TRUE);
    request.setAttribute("execPlanShowObj", Boolean.TRUE);
    request.setAttribute("execPlanShowObjType", Boolean.TRUE);
    request.setAttribute("execPlanShowObjNode", stmtResults.getShowObjectNode(planType));
    request.setAttribute("execPlanShowOrder", Boolean.TRUE);
    request.setAttribute("execPlanShowCard", Boolean.TRUE);
    request.setAttribute("execPlanShowBytes", Boolean.TRUE);
    // The original-plan icon is shown only for the original plan.
    request.setAttribute("execPlanShowOrigIcon", isOriginal ? Boolean.TRUE : Boolean.FALSE);
    request.setAttribute("execPlanShowTempSpace", Boolean.FALSE);
    request.setAttribute("execPlanShowCost", Boolean.TRUE);
    request.setAttribute("execPlanShowPctCpuCost", Boolean.FALSE);
    request.setAttribute("execPlanShowTime", Boolean.TRUE);
    request.setAttribute("execPlanShowCPUCost", Boolean.TRUE);
    request.setAttribute("execPlanShowIOCost", Boolean.TRUE);

    request.setAttribute("execPlanShowAccessPredicates", Boolean.FALSE);
    request.setAttribute("execPlanShowPStart", Boolean.FALSE);
    request.setAttribute("execPlanShowPStop", Boolean.FALSE);
    request.setAttribute("execPlanShowTq", Boolean.FALSE);
    request.setAttribute("execPlanShowInOut", Boolean.FALSE);
    request.setAttribute("execPlanShowPqDist", Boolean.FALSE);
    request.setAttribute("execPlanShowQbnOa", Boolean.FALSE);
    request.setAttribute("execPlanShowPredicate", Boolean.FALSE);
    request.setAttribute("execPlanShowFilter", Boolean.FALSE);
    request.setAttribute("execPlanShowProjection", Boolean.FALSE);
  }
}
