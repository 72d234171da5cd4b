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

public class SqltuneController extends BaseController {
	private static String PROCESS_JSP = "/database/instance/sqltune/process.jsp";
	private static String PROCESS_CANCEL_JSP = "/database/instance/sqltune/process_cancelled.jsp";
	private static String REDIRECT_JSP = "/database/instance/sqltune/redirect.jsp";
	private static String LINKS_JSP = "/database/instance/sqltune/advisorLinks.jsp";
	private static String TEXT_REPORT_JSP = "/database/instance/sqltune/textreport.jsp";
	protected static String RESULTS_OVERVIEW_JSP = "/database/instance/sqltune/result.jsp";
	protected static String MANUAL_RESULTS_SUMMARY_JSP = "/database/instance/autosta/manulSummary";
	protected static String AUTO_RESULTS_SUMMARY_JSP = "/database/instance/autosta/summary";
	protected static String RESULTS_DETAILS_JSP = "/database/instance/autosta/details";
	private static String STS_TUNING_OPTIONS_JSP = "/database/instance/sqltune/options.jsp";
	protected static String STMT_RESULTS_JSP = "/database/instance/sqltune/stmtresult.jsp";
	protected static String STMT_RESULTS_TABLE_JSP = "/database/instance/sqltune/stmtresultTable.jsp";
	protected static String INDEX_RECOM_JSP = "/database/instance/sqltune/indexRecomm.jsp";
	protected static String STATISTICS_RECOM_JSP = "/database/instance/sqltune/statRecomm.jsp";
	private static String SQL_TUNE_CONTROLLER = "/console/database/instance/sqltune";
	protected static String SQL_PLAN_JSP = "/database/instance/sqltune/sqlPlan.jsp";
	private static String ALTERNATIVE_JSP = "/database/instance/sqltune/alternative.jsp";
	private static String PQRECOMMEND_JSP = "/database/instance/sqltune/pqrecommendation.jsp";
	private static String ORIG_SQL_PLAN_FRAME_JSP = "/database/instance/sqltune/origSqlPlanFrame.jsp";
	private static String NEW_SQL_PLAN_FRAME_JSP = "/database/instance/sqltune/newSqlPlanFrame.jsp";
	private static String ORIG_PLAN_TABLE_JSP = "/database/instance/sqltune/origPlanTable.jsp";
	private static String NEW_PLAN_TABLE_JSP = "/database/instance/sqltune/newPlanTable.jsp";
	protected static String COMPARE_SQL_PLANS_JSP = "/database/instance/sqltune/compareSqlPlans.jsp";
	private static String INNERFRAME_JSP = "/database/instance/sqltune/innerFrame.jsp";
	private static String SHOW_SQL_JSP = "/database/showSQL";
	private static String ADVISORS_DEST = "/console/database/instance/advisorTasks?event=sqlAdvisors";
	private static String IMPL_ALL_PROFILES_CONF_JSP = "/database/instance/sqltune/implAllProfileConf.jsp";
	private static String IMPL_ONE_PROFILE_CONF_JSP = "/database/instance/sqltune/implOneProfileConf.jsp";
	private static String IMPL_ALTERNATIVE_CONF_JSP = "/database/instance/sqltune/implAlternativeConf.jsp";
	private static String CONF_IMPL_ONE_PROFILE_CONF_JSP = "/database/instance/sqltune/confImplOneProfileConf.jsp";

	private static final String STMT_KEY = "sql_tuning_stmt";

	protected static final String RECOMM_TBL_KEY = "RecomTableUI";

	private static final String CONFIRMATION_PAGE = "/database/confirmation.jsp";

	public static final String STS_BEAN_KEY = "sts_bean";

	private static final String ONE_STEP_TUNE_STS_HEADER = "ONE_STEP_TUNE_";
	private static final int COMPARE_WITH_INDEX = 0;
	private static final int COMPARE_WITH_HINTSET = 1;

	private static String SQLTUNE_DEST = "/console/database/instance/sqltune";

	private static String AUTO_SQLTUNE_DEST = "/console/database/instance/autoSqlTune";
	private static final String EXEC_PLAN_JSP = "/database/instance/sqltune/execPlanDetails";

	protected static final int SQL_SCRIPT_SIZE = 2800;

	static final Log4jLogger s_log = Log4jLogger.getInstance(SqltuneController.class);

	/**
	 * Returns the TuningTask class so that bean creation for every event in this controller builds
	 * a TuningTask.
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

	protected Object getBean(PageInfo req) {
		return getTuningTaskBean(req);
	}

	/**
	 * Get the ScheduleBean for all related pages.
	 */
	private ScheduleBean getScheduleBean(PageInfo req) {
		// The cached ScheduleBean is reused only while it holds the same EM connection as this
		// request; a bean tied to an older connection is dropped and rebuilt.
		ScheduleBean schedule = (ScheduleBean) getCachedObject(req,
				"scheduleBean");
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
		// Defaults to a one-time run starting now with no end; the -1 arguments leave the repeat
		// values unset.
		schedule.init("now", "oneTimeOnly", "indefinite", -1, new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);
		schedule.setConnection(getEMConnection(req));
		// Caching under "scheduleBean" lets every page of the wizard share one schedule instead of
		// resetting it on each request.
		setCachedObject(req, "scheduleBean", schedule);
		return schedule;
	}

	/**
	 * Get the SQLStmt bean, creating it from the request parameters.
	 */
	protected SQLStmt getSQLStmtBean(PageInfo req) {

		HttpServletRequest request = req.getServletRequest();

		// Once cached, the statement is returned without rereading sql_id or the snapshot
		// parameters, so later requests cannot switch to another statement through those
		// parameters.
		SQLStmt sqlStmt = (SQLStmt) getCachedObject(req, STMT_KEY);
		if (sqlStmt != null) {
			return sqlStmt;
		}
		String sqlId = request.getParameter("sql_id");

		String planHashValueStr = request.getParameter("planHashValue");
		String beginSnapIdStr = request.getParameter("beginSnapId");
		String endSnapIdStr = request.getParameter("endSnapId");
		// Missing or non-numeric values stay at -1; a bad number is only logged, and the statement
		// is still built from the remaining values.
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
		sqlStmt = new SQLStmt(sqlId, (String) null, planHashValue);
		try {
			// A snapshot bound is set only when it parsed, so -1 never reaches the bean as a
			// snapshot id.
			if (beginSnapId != -1) {
				sqlStmt.setBeginSnapId(beginSnapId);
			}
			if (endSnapId != -1) {
				sqlStmt.setEndSnapId(endSnapId);
			}

			sqlStmt.init(getEMConnection((PageInfo) req));
			String sqlText = sqlStmt.getFirstPortion();
			// Empty text means the statement could not be found; a data source of 0 reports it as
			// aged out, any other source as missing from the workload repository.
			if (sqlText == null || sqlText.length() == 0) {
				String msg = null;
				ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(),
						request);
				if (sqlStmt.getDataSource() == 0) {
					msg = rb.getString("SQL_AGED_OUT");
				} else {
					msg = rb.getString("SQL_NOT_IN_SWRF");
				}

				setDBError(msg, req, true);
				// Nothing is cached on this path, so the next request tries the lookup again.
				return null;
			}
		} catch (SQLException e) {
			logStackTrace(e);
			setDBError(e.getMessage(), req);
			return null;
		}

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

		// The tuning set is built once and then kept under "stsObj"; the whole block below runs
		// only when nothing is cached yet.
		SQLTuningSet sts = (SQLTuningSet) getCachedObject(req, "stsObj");
		if (sts == null) {
			// the session may already hold an SQL tuning set object under
			// this name
			String defaultSTSName = request.getParameter("defaultSTSName");
			if (defaultSTSName != null) {
				// A set stored by name under this controller's class, keyed "sts_bean@" plus the
				// name, is reused before a new one is created.
				sts = (SQLTuningSet) RootController.getCachedObject(req,
						getClass().getName(), STS_BEAN_KEY + "@"
						+ defaultSTSName);
			}

			if (sts == null) {
				sts = new SQLTuningSet();

				String sqlTuningSet = request.getParameter("sqlTuningSet");
				// A non-empty sqlTuningSet parameter takes priority; otherwise the set is
				// identified by the sts and stsOwner parameters, which may be null.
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

			Vector stsStatements = null;
			try {
				// Every failure marks the statement table as not rendered and returns null without
				// caching the set, so the page hides the table and the next request starts over.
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
			// Bean properties are applied only on first creation, because a cached set skips this
			// whole block.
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

		Object defaultBean = getCachedObject(req, "defaultBean");
		TuningTask bean = null;

		// A cached defaultBean is used only when it is a TuningTask on the current EM connection;
		// otherwise a new bean is made for the current event.
		if (defaultBean != null && defaultBean instanceof TuningTask) {
			bean = (TuningTask) defaultBean;
		}
		if (bean != null && bean.getEMConnection() != getEMConnection(req)) {
			bean = null;
		}

		if (bean == null) {
			String event = request.getParameter("event");

			bean = (TuningTask) getNewBean(req, event);

			if (bean != null) {
				setCachedObject(req, "defaultBean", bean);
			}
		}

		// Request properties are applied on every call, including when the bean comes from the
		// cache.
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

		OverviewTableUI bean = (OverviewTableUI) getCachedObject(req,
				"actionOverview");
		if (bean != null) {
			return bean;
		}

		// The image path includes the servlet context path, so the link still resolves when the
		// application is deployed under a non-root context.
		String trueGif = req.getServletRequest().getContextPath() + "/images/true.gif";
		TuningResults result = getTuningResultsBean(req);
		if (result == null) {
			// Without tuning results the user is sent back and nothing is cached.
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

			setCachedObject(req, "actionOverviewRendered", Boolean.TRUE);

		} catch (SQLException e) {
			logStackTrace(e);
			setDBError(e.getMessage(), req, true);
			// Each failure marks the overview as not rendered so the page can skip the matrix; the
			// bean is not cached, so the next request builds it again.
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
	 * Subclasses can override this key to keep their own statement results apart from this
	 * controller's.
	 */
	protected String getStatementResultsBeanCacheKey(PageInfo req) {
		return "sresultObj";
	}

	/**
	 * Get the StatementResults bean for the sql tuning wizard.
	 */
	protected StatementResults getStatementResultsBean(PageInfo req) {

		HttpServletRequest request = req.getServletRequest();

		StatementResults sresult = (StatementResults) getCachedObject(req,
				getStatementResultsBeanCacheKey(req));

		// A cached result from another EM connection is discarded, just as the tuning task and
		// schedule beans are.
		if (sresult != null && sresult.getEMConnection() != getEMConnection(req)) {
			sresult = null;
		}
		if (sresult == null) {
			String objectIdStr = getObjectId(req);
			// Without an object id nothing is built and no error is set here.
			if (objectIdStr == null) {
				return null;
			}
			String taskIdStr = request.getParameter("task_id");
			if (taskIdStr == null) {
				ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(),
						request);
				String s1 = "task_id";
				Object[] args = { s1 };
				String msg = MessageFormat
						.format(rb.getString("PARAM_MISSING"), args);
				setValidationError(msg, req);
				return null;
			}
			int taskId = -1;
			int objectId = -1;
			try {
				taskId = Integer.parseInt(taskIdStr);
			} catch (NumberFormatException e) {
				logStackTrace(e);
				ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(),
						request);
				String s1 = "task_id";
				Object[] args = { s1 };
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
				String s1 = "objectId"; //$NON-NLS-1$
				Object[] args = { s1 };
				String msg = MessageFormat.format(
						rb.getString("PARAM_MUST_BE_NUM"), args);
				setValidationError(msg, req);
				return null;
			}

			// setup the result bean
			sresult = new StatementResults();
			sresult.setLocale(NLSUtil.getClientLocale(request));
			String execIDStr = request.getParameter("execID");
			// A non-numeric execID throws NumberFormatException here, because this parse is not
			// caught.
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
				// Failures while loading tuning results or reloading are logged and reported, but
				// the partly filled bean is still cached and returned.
				TuningResults tuningResults = getTuningResultsBean(req);
				if (tuningResults != null) {
					sresult.setTuningResults(tuningResults);
					SQLStmt stmt = tuningResults.findStmtByAdvisorObjectId(objectId);
					// findStmtByAdvisorObjectId is used without a null check; the plan hash value
					// is passed on as a string.
					sresult.setPlanHashValue(String.valueOf(stmt.getPlanHashValue()));
					DateFormat df = DateFormat.getDateTimeInstance(
							DateFormat.MEDIUM, DateFormat.MEDIUM, NLSUtil
									.getClientLocale(request));
					Date endDate = tuningResults.getExecutionEndDate();
					if (endDate == null) {
						// An empty completion time is stored when the execution has no end date.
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
				sresult.reload();
			} catch (SQLException e) {
				logStackTrace(e);
				setDBError(e.getMessage(), req);
			} catch (SQLTuningException e) {
				logStackTrace(e);
				setValidationError(e.getMessage(), req);
			}
		}
		// Request parameters override the cached or new bean on every call, so a page can move to
		// another execution, task or object without a new bean; the integer parses here are not
		// caught.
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

}
