/*
 * Serves workload analysis tasks by running SQL against a target database's advisor and scheduler
 * dictionary views, over a connection opened from the caller's credentials for each call. Writer
 * methods check advisor privileges and task ownership. They then hand the work to the
 * CreateOneTimeTask, CreateAutoTask, UpdateOneTimeTask or UpdateAutoTask helpers, the SPA task
 * deleter, or a scheduler statement looked up by action name. Reader methods splice filter and
 * ORDER BY fragments from page cursors and sort objects into fixed SQL templates, bind values in
 * the order the fragments were added, and fold the flat rows into nested summaries. Each method
 * that opens a connection closes it in a finally block.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.SPATaskDataProvider;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonTrial;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskExecution;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskSummary;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.db.restfulapi.perf.sts.model.SQLTuningSetDataProvider;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.AutoTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CalendarRepeatTypeDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CalendarSchedule;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CreateWorkloadAnalysisTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.MetricComparisonStatistics;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.OneTimeTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ResultPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ResultSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ResultSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskExecutionPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskExecutionSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskResultPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskResultSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskStatistics;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskTypeDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UpdateAutoTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UpdateOneTimeTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UpdateTaskTypeDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UpdateWorkloadAnalysisTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTask;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskAggregation;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskExecutionSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskJob;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskResultSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.util.WorkloadAnalysisUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

//@formatter:off
/**
 * <u>Reader API:</u>
 * <ul>
 * <li>listTaskResults
 * <li>listTaskExecutions
 * <li>summarize
 * </ul>
 * 
 * <u>Reader API:</u> 
 * <ul>
 * <li>getTaskByName
 * <li>getTaskById
 * <li>listResults
 * <li>listExecutions
 * </ul>
 * 
 * <u>Writer API:</u> 
 * <ul>
 * <li>createTask
 * <li>updateTask
 * <li>performTaskAction
 * <li>deleteTask
 * </ul>
 *
 * ADVISOR_TASKS for workload analysis task has the following conventions:
 * <ul>
 * <li>ORA_EM_PARAM1 is set to 'WLKD_ANALYSIS'
 *     <ul>
 *     <li>ADVISOR_EXECUTIONS compared for such a task are of 'COMPARE PERFORMANCE' type. 
 *     </ul>
 * <li>ORA_EM_PARAM3 is set to 'WKLD_ANALYSIS_ONE_TIME' or 'WKLD_ANALYSIS_AUTO'
 * </ul>
 * 
 * DBA_SCHEDULER_JOBS of a task has comments set to the advisor task name
 *
 */
//@formatter:on
public class WorkloadAnalysisTaskDataProvider {

	/**
	 * Shared by all static methods. Most error lines carry the target GUID in brackets, and each
	 * [PERF] debug line is formatted only after isDebugEnabled returns true, so the string
	 * building is skipped when debug logging is off.
	 */
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(WorkloadAnalysisTaskDataProvider.class);

	/*
	 * Writer APIs:
	 */

	public static void createTask(final DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, final CreateWorkloadAnalysisTaskDetails createTaskDetails) throws Exception {

		// nanoTime gives a monotonic start point for the elapsed-time debug line at the end;
		// wall-clock time is not needed because only the difference is logged.
		long startTime = System.nanoTime();
		EMConnection targetConn = null;

		String currentUser = null;

		try {
			targetConn = PerfUtils.getConnection(dbTargetCreds);
			// The uniqueness check below is scoped to this user name, so a task of the same name
			// owned by another schema does not block creation.
			currentUser = targetConn.getUserName();

			// The presence check compares against the SQL form of the name taken from the request,
			// not against any display form.
			String taskNameForSql = createTaskDetails.getNameForSql();

			// Privileges are checked before the name lookup and before any creation work, so a
			// caller without advisor rights fails before anything is read or written on the
			// target.
			PerfUtils.validateHasAdvisorPrivs(targetConn);

			// check task name uniqueness
			final boolean isTaskPresent = SPAUtils.isTaskPresent(targetConn, currentUser, taskNameForSql);
			// A clash becomes a conflict whose code pairs "not authorized" with "already exists",
			// so the response does not reveal which of the two applies; the exact owner and name
			// go only to the log.
			if (isTaskPresent) {
				s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Task {1}.{2} already exists", targetDetails.getTargetGuid(), currentUser, taskNameForSql));
				throw new ConflictException("NotAuthorizedOrResourceAlreadyExists", PerfUtils.getMessageForKey("CANNOT_CREATE_TASK"));
			}

			TaskTypeDetails taskTypeDetails = createTaskDetails.getTaskTypeDetails();
			// Dispatch is by the runtime class of the type details. If the object is neither
			// OneTimeTaskDetails nor AutoTaskDetails, neither branch runs and the method returns
			// normally without creating anything.
			if (taskTypeDetails instanceof OneTimeTaskDetails) {
				CreateOneTimeTask task = new CreateOneTimeTask(targetConn, targetDetails, createTaskDetails);
				task.createTask();
			} else if (taskTypeDetails instanceof AutoTaskDetails) {
				CreateAutoTask task = new CreateAutoTask(targetConn, targetDetails, createTaskDetails);
				task.createTask();
			}

		} finally {

			// Runs on both the success path and every exception path, including the conflict
			// thrown above, so the connection is released after a failed create as well.
			PerfUtils.closeConnection(targetConn);
		}

		// Sits after the try block, so an exception leaves the method before this point; only
		// creates that complete are timed.
		if (s_log.isDebugEnabled()) {
			long endTime = System.nanoTime() - startTime;
			s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] createTask, time(ms):{1}}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))));
		}
	}

	/**
	 * Updates an existing task in place. It verifies advisor privileges, that the id names a task,
	 * and that the connecting user owns it, then delegates to the helper matching the update
	 * details class. Scheduler error 27478, raised while the task's job is running, becomes an
	 * IncorrectState conflict. Other SQL errors and all non-SQL exceptions pass through unchanged.
	 * An update-details object of any class other than the two checked falls through both
	 * branches, and nothing is changed.
	 */
	public static void updateTask(final DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, final int taskId, final UpdateWorkloadAnalysisTaskDetails updateTaskDetails)
			throws Exception {

		long startTime = System.nanoTime();
		EMConnection targetConn = null;

		try {
			targetConn = PerfUtils.getConnection(dbTargetCreds);
			PerfUtils.validateHasAdvisorPrivs(targetConn);

			// Fails with the validator's exception when no task has this id; the returned summary
			// supplies the owner needed for the ownership check that follows.
			SPATaskSummary taskVerify = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId, false);
			// The owner comparison is against the connection's user name, so a privileged user
			// connected as someone else still cannot update another owner's task here.
			String currentUser = targetConn.getUserName();

			// verify that the current user is the task owner
			SPAUtils.validateIsTaskOwner(currentUser, taskVerify.getOwner());

			UpdateTaskTypeDetails taskTypeDetails = updateTaskDetails.getTaskTypeDetails();
			if (taskTypeDetails instanceof UpdateOneTimeTaskDetails) {
				UpdateOneTimeTask task = new UpdateOneTimeTask(targetConn, targetDetails, taskId, updateTaskDetails);
				task.updateTask();
			} else if (taskTypeDetails instanceof UpdateAutoTaskDetails) {
				UpdateAutoTask task = new UpdateAutoTask(targetConn, targetDetails, taskId, updateTaskDetails);
				task.updateTask();
			}

		} catch (SQLException e) {

			// ORA-27478: job "***.**" is running

			if (e.getErrorCode() == 27478) {
				s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Cannot update task {1} as it is currently executing", targetDetails.getTargetGuid(), String.valueOf(taskId)));
				throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("UPDATE_TASK_IS_EXECUTING"));
			} else {
				// Any other SQL error is rethrown unchanged so callers keep the original error
				// code and message.
				throw e;
			}

		} finally {

			// Released on every path, including the conflict raised for a running job.
			PerfUtils.closeConnection(targetConn);
		}

		// Skipped whenever an exception leaves the try block, so only completed updates are timed.
		if (s_log.isDebugEnabled()) {
			long endTime = System.nanoTime() - startTime;
			s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] updateTask, time(ms):{1}}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))));
		}
	}

	// Deletes the task; for Auto tasks also deletes the associated auto-generated STSs when requested

	public static void deleteTask(final DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, final int taskId, boolean includeAutoGeneratedSTS) throws Exception {

		Optional<WorkloadAnalysisTask> opTask = null;

		// Timing starts before the connection is opened, so the logged time includes connection
		// setup, the lookup, the deletion and any tuning set cleanup.
		long startTime = System.nanoTime();
		EMConnection targetConn = null;

		try {
			targetConn = PerfUtils.getConnection(dbTargetCreds);

			PerfUtils.validateHasAdvisorPrivs(targetConn);

			// getTaskById opens and closes its own connection from the same credentials, so two
			// connections to the target are open while this lookup runs.
			opTask = getTaskById(dbTargetCreds, targetDetails, taskId);

			// getTask only matches tasks carrying the workload analysis marker parameter, so an
			// ordinary SPA task with this id is reported as not found here.
			if (!opTask.isPresent()) {
				s_log.error(MessageFormat.format("[WkldAnalysis] Task {0} was not found", String.valueOf(taskId)));
				throw new NotFoundException("NotAuthorizedOrNotFound", PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", String.valueOf(taskId)));
			}

			WorkloadAnalysisTask task = opTask.get();
			// Ownership is checked after the lookup so that a missing task and a task owned by
			// someone else produce different errors.
			String currentUser = targetConn.getUserName();

			// verify that the current user is the task owner
			SPAUtils.validateIsTaskOwner(currentUser, task.getOwner());

			WorkloadAnalysisTaskJob job = task.getJob();
			// if a workload analysis task is running, then it can not be deleted
			if ("RUNNING".equalsIgnoreCase(job.getJobStatusName())) {
				s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Cannot delete task {1} as it is executing", targetDetails.getTargetGuid(), String.valueOf(taskId)));
				throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("DELETE_TASK_IS_EXECUTING"));
			}

			// The advisor task is dropped before the tuning sets. deleteAutoGeneratedSTS reads
			// only the name and creation time already loaded into task, so it does not need the
			// task to exist any more.
			SPATaskDataProvider.deleteTask(targetConn, currentUser, task.getName(), false);

			TaskTypeDetails taskTypeDetails = task.getTaskTypeDetails();
			// Tuning sets are removed only for auto tasks, and only when the caller asks. One-time
			// tasks keep their sets whatever the flag says.
			if (taskTypeDetails instanceof AutoTaskDetails && includeAutoGeneratedSTS) {
				deleteAutoGeneratedSTS(targetConn, targetDetails, task);
			}

		} catch (SQLException e) {

			// ORA-27478: job "***.**" is running
			// ORA-13629: Current task must not be executing to perform this
			// operation.

			if (e.getErrorCode() == 27478 || e.getErrorCode() == 13629) {
				// Both codes map to the same conflict, so the caller sees one "executing" state
				// whether the scheduler job or the advisor task reported it.
				s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Cannot delete task {1} as it is executing", targetDetails.getTargetGuid(), String.valueOf(taskId)));
				throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("DELETE_TASK_IS_EXECUTING"));
			} else
				throw e;
		} finally {

			PerfUtils.closeConnection(targetConn);
		}

		// Reached only after a successful delete; the not-found, ownership and running-state
		// errors all leave before this point.
		if (s_log.isDebugEnabled()) {
			long endTime = System.nanoTime() - startTime;
			s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] deleteTask, time(ms):{1}, task:{2}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
					String.valueOf(taskId)));
		}

	}

	/**
	 * Runs the scheduler statement registered for the given action on the job
	 * of the task.
	 */
	public static void performTaskAction(final DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, final int taskId, String action) throws Exception {
		long startTime = System.nanoTime();
		EMConnection targetConn = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;

		try {
			targetConn = PerfUtils.getConnection(dbTargetCreds);

			// The job is resolved before the action text is looked up, so an unknown task id is
			// reported as not found even when the action name is also unsupported.
			String jobName = getJobName(targetConn, targetDetails, taskId);

			// The action name is the key into WorkloadAnalysisTaskSQLList.actionQueryMap; the
			// statement found there takes exactly one bind value, the quoted job name.
			String query = WorkloadAnalysisTaskSQLList.actionQueryMap.get(action);
			if (query == null) {
				String error = "Unsupported task action: " + action;
				// An unsupported action is logged and raised as a plain Exception, not as one of
				// the typed REST exceptions used elsewhere in this class.
				s_log.error(error);
				throw new Exception(error);
			}

			stmt = targetConn.prepareStatement(query);
			stmt.setString(1, jobName);
			// execute is used instead of executeQuery because no result set is read back from the
			// action statement.
			stmt.execute();

		} catch (SQLException e) {

			// ORA-27366: job "***.**" is not running
			// ORA-27478: job "***.**" is running

			if (e.getErrorCode() == 27366) {
				// Nothing to do because the job is already not running
				return;
			} else if (e.getErrorCode() == 27478) {
				s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Cannot disable task {1} as it is currently executing", targetDetails.getTargetGuid(), String.valueOf(taskId)));
				throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("DISABLE_TASK_IS_EXECUTING"));
			} else
				throw e;

		} finally {

			// Still runs after the early return taken for error 27366, so the statement and
			// connection are closed on that path even though it skips the timing log below.
			JDBCUtil.close(stmt, rs);
			PerfUtils.closeConnection(targetConn);
		}

		// Not reached for the 27366 early return or for any exception, so only actions that ran to
		// completion are timed.
		if (s_log.isDebugEnabled()) {
			long endTime = System.nanoTime() - startTime;
			s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] Action {1}, time(ms):{2}, task:{3}", targetDetails.getTargetGuid(), action,
					String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(taskId)));
		}
	}

	/**
	 * Finds the scheduler job tied to an advisor task through the convention that the job's
	 * comment equals the task name and both share an owner. Only the first row is read; if several
	 * visible jobs of that owner carry the same comment, which one is returned depends on the
	 * unspecified row order. The caller owns the connection, so only the statement and result set
	 * are closed here.
	 */
	public static String getJobName(final EMConnection targetConn, final TargetDetails targetDetails, final int taskId) throws SQLException, NotFoundException {
		StringBuilder jobName = new StringBuilder(60);

		ResultSet rs = null;
		PreparedStatement stmt = null;

		try {
			// Tasks come from dba_advisor_tasks but jobs from all_scheduler_jobs, so a job is
			// found only when the connecting user can see it.
			stmt = targetConn.prepareStatement("SELECT j.job_name FROM dba_advisor_tasks t, all_scheduler_jobs j WHERE t.task_id = ? AND j.comments = t.task_name AND j.owner = t.owner ");
			stmt.setInt(1, taskId);
			rs = stmt.executeQuery();

			// No row covers both a missing task and a task whose job cannot be found, and both
			// surface as the same not-found error.
			if (!rs.next()) {
				s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] Task or job for task {1} was not found", targetDetails.getTargetGuid(), String.valueOf(taskId)));
				throw new NotFoundException("NotAuthorizedOrNotFound", PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", String.valueOf(taskId)));
			}

			// job name is returned double-quoted
			jobName.append("\"").append(rs.getString(1)).append("\"");

		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return jobName.toString();
	}

	/**
	 * Looks a task up by name among the connecting user's own tasks, because getTask binds the
	 * connection's user name as owner on its name branch. A same-named task of another owner is
	 * not returned. The Optional is empty when nothing matches.
	 */
	public static Optional<WorkloadAnalysisTask> getTaskByName(final DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, String taskName) throws Exception {
		EMConnection targetConn = null;

		try {
			targetConn = PerfUtils.getConnection(dbTargetCreds);

			Optional<WorkloadAnalysisTask> opTask = getTask(targetConn, targetDetails, taskName);
			return opTask;

		} finally {

			PerfUtils.closeConnection(targetConn);
		}
	}

	/**
	 * Looks a task up by numeric id across all owners visible in dba_advisor_tasks; the Integer
	 * argument is what makes getTask bind by task_id instead of by owner and name.
	 */
	public static Optional<WorkloadAnalysisTask> getTaskById(final DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, Integer taskId) throws Exception {
		EMConnection targetConn = null;

		try {
			targetConn = PerfUtils.getConnection(dbTargetCreds);

			Optional<WorkloadAnalysisTask> opTask = getTask(targetConn, targetDetails, taskId);
			return opTask;

		} finally {

			PerfUtils.closeConnection(targetConn);
		}
	}

	/**
	 * Get the list of comparison trial based results for a workload analysis
	 * task
	 */
	public static List<ResultSummary> listResults(final DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, final Integer taskId, final ResultPage.Cursor page, final Integer limit,
			final ResultSort.SortBy sortBy) throws Exception {

		long startTime = System.nanoTime();
		List<ResultSummary> results = new ArrayList<>();
		EMConnection targetConn = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;

		try {
			targetConn = PerfUtils.getConnection(dbTargetCreds);
			// Fails with the validator's exception when the id has no task; the summary's type
			// name is read, but the same query below serves one-time and auto tasks.
			SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId, false);

			boolean isOneTime = "WKLD_ANALYSIS_ONE_TIME".equalsIgnoreCase(task.getTaskTypeName());

			StringBuilder filters = new StringBuilder(200);
			filters.append((page != null ? page.getFilter() : "")); // no
																	// boolean
																	// passed as
																	// this is
																	// one only
																	// query
			String orderBy = sortBy.getOrderByClause();

			// SQL literals use doubled single quotes because MessageFormat treats a single quote
			// as an escape; after formatting, each pair becomes one quote. The page filter fills
			// {0} and the sort clause {1} inside comparison_sets, so FETCH FIRST ? limits distinct
			// reference and changed trial pairs, not comparison rows, and every COMPARE
			// PERFORMANCE execution of a fetched pair is joined in afterwards.
			String query = MessageFormat.format("WITH comparison_sets AS ( SELECT DISTINCT t.task_id, p1e.execution_id AS reference_trial_id, p1e.execution_name AS reference_trial_name, p2e.execution_id AS changed_trial_id, p2e.execution_name AS changed_trial_name FROM dba_advisor_tasks t, dba_advisor_executions e, dba_advisor_exec_parameters p1, dba_advisor_executions p1e, dba_advisor_exec_parameters p2, dba_advisor_executions p2e WHERE t.advisor_name = ''SQL Performance Analyzer'' AND t.task_id = ? AND e.execution_type = ''COMPARE PERFORMANCE'' AND p1.task_id = t.task_id AND p1.execution_name = e.execution_name AND p1.parameter_name = ''EXECUTION_NAME1'' AND p1e.task_id = t.task_id AND p1e.execution_name = p1.parameter_value AND p2.task_id = t.task_id AND p2.execution_name = e.execution_name AND p2.parameter_name = ''EXECUTION_NAME2'' AND p2e.task_id = t.task_id AND p2e.execution_name = p2.parameter_value {0} {1} FETCH FIRST ? ROWS ONLY), comparison_rollups AS ( SELECT o.task_id, o.execution_name, ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts , SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql , SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql FROM dba_advisor_tasks t, dba_advisor_objects o WHERE t.advisor_name = ''SQL Performance Analyzer'' AND o.task_id = t.task_id GROUP BY o.task_id, o.execution_name) SELECT c.reference_trial_id, c.reference_trial_name, s1.owner AS reference_sqlset_owner, s1.name AS reference_sqlset_name, s1.id AS reference_sqlset_id, s1.statement_count AS reference_sqlset_count, s1.created AS reference_sqlset_created, s1.last_modified AS reference_sqlset_updated, c.changed_trial_id, c.changed_trial_name, s2.owner AS changed_sqlset_owner, s2.name AS changed_sqlset_name, s2.id AS changed_sqlset_id, s2.statement_count AS changed_sqlset_count, s2.created AS changed_sqlset_created, s2.last_modified AS changed_sqlset_updated,e.execution_id, e.execution_name, e.execution_start, e.execution_last_modified, e.execution_end, e.status, p3.parameter_value as comparison_metric, v.impact_sts2sts, v.missing_sql, v.new_sql FROM comparison_sets c JOIN dba_advisor_executions e ON e.task_id = c.task_id JOIN dba_advisor_exec_parameters p1 ON p1.task_id = c.task_id AND p1.execution_name = e.execution_name AND p1.parameter_value = c.reference_trial_name JOIN dba_advisor_exec_parameters p1ep1 ON p1ep1.task_id = c.task_id AND p1ep1.execution_name = c.reference_trial_name JOIN dba_advisor_exec_parameters p1ep2 ON p1ep2.task_id = c.task_id AND p1ep2.execution_name = c.reference_trial_name JOIN dba_sqlset s1 ON s1.owner = p1ep1.parameter_value AND s1.name = p1ep2.parameter_value JOIN dba_advisor_exec_parameters p2 ON p2.task_id = c.task_id AND p2.execution_name = e.execution_name AND p2.parameter_value = c.changed_trial_name JOIN dba_advisor_exec_parameters p2ep1 ON p2ep1.task_id = c.task_id AND p2ep1.execution_name = c.changed_trial_name JOIN dba_advisor_exec_parameters p2ep2 ON p2ep2.task_id = c.task_id AND p2ep2.execution_name = c.changed_trial_name JOIN dba_sqlset s2 ON s2.owner = p2ep1.parameter_value AND s2.name = p2ep2.parameter_value JOIN dba_advisor_exec_parameters p3 ON p3.task_id = e.task_id AND p3.execution_name = e.execution_name LEFT JOIN comparison_rollups v ON e.task_id = v.task_id AND e.execution_name = v.execution_name WHERE e.execution_type = ''COMPARE PERFORMANCE'' AND p1.parameter_name = ''EXECUTION_NAME1'' AND p1ep1.parameter_name = ''SQLSET_OWNER'' AND p1ep2.parameter_name = ''SQLSET_NAME'' AND p2.parameter_name = ''EXECUTION_NAME2'' AND p2ep1.parameter_name = ''SQLSET_OWNER'' AND p2ep2.parameter_name = ''SQLSET_NAME'' AND p3.parameter_name = ''COMPARISON_METRIC'' ORDER BY c.changed_trial_id DESC, c.reference_trial_id DESC, e.execution_id DESC", filters, orderBy);

			stmt = targetConn.prepareStatement(query);
			// Bind order follows the text: the task id first, then whatever the page cursor's
			// filter needs (bindValues returns the next free index), then the row limit for FETCH
			// FIRST.
			int index = 1;
			stmt.setInt(index++, taskId);

			if (page != null) {
				index = page.bindValues(stmt, index);
			}

			stmt.setInt(index++, limit);

			// Rows arrive ordered by changed trial id descending, so the comparisons of one
			// changed trial are adjacent. Grouping keys on the changed trial id alone, and -1
			// means no group has started yet.
			int prevChangedTrialId = -1;
			ResultSummary result = new ResultSummary();
			ComparisonSummary comparisonSummary = null;
			List<SPATaskExecution> comparisons = null;
			// Reassigned from every comparison while a group is closed, so it ends as the time
			// updated of the group's last comparison in list order.
			Date maxTimeUpdated = null;
			rs = stmt.executeQuery();

			while (rs.next()) {
				// index restarts at 1 for each row; the reads below must stay in the SELECT list's
				// column order, and adding a column means shifting every read after it.
				index = 1;
				// getInt returns 0 for SQL NULL, and boxing keeps that 0, so these Integer ids are
				// never null even when a join found nothing.
				Integer referenceTrialId = rs.getInt(index++);
				String referenceTrialName = rs.getString(index++);

				String referenceTrialStsOwner = rs.getString(index++);
				String referenceTrialStsName = rs.getString(index++);
				Integer referenceTrialStsId = rs.getInt(index++);
				Integer referenceTrialStsStmtCount = rs.getInt(index++);
				Timestamp referenceTrialStsCreated = rs.getTimestamp(index++);
				Timestamp referenceTrialStsUpdated = rs.getTimestamp(index++);

				Integer changedTrialId = rs.getInt(index++);
				String changedTrialName = rs.getString(index++);

				String changedTrialStsOwner = rs.getString(index++);
				String changedTrialStsName = rs.getString(index++);
				Integer changedTrialStsId = rs.getInt(index++);
				Integer changedTrialStsStmtCount = rs.getInt(index++);
				Timestamp changedTrialStsCreated = rs.getTimestamp(index++);
				Timestamp changedTrialStsUpdated = rs.getTimestamp(index++);

				int execId = rs.getInt(index++);
				String execName = rs.getString(index++);
				Timestamp execTimeStarted = rs.getTimestamp(index++);
				Timestamp execTimeUpdated = rs.getTimestamp(index++);
				Timestamp execTimeEnded = rs.getTimestamp(index++);
				String execStatus = rs.getString(index++);

				String imetric = rs.getString(index++);
				// impact_sts2sts is the sum of attr8 minus attr9 over rows whose attr7 has neither
				// bit 2 nor bit 9 set, times 100, divided by the sum of attr8 over all rows
				// (DECODE turns a zero sum into 1), rounded to 2 places. Totals of 200 and 150
				// give 25.00. A comparison without a rollup row gives SQL NULL, which getDouble
				// reads as 0.0.
				Double overallImpact = rs.getDouble(index++);
				Integer missingSQL = rs.getInt(index++);
				Integer newSQL = rs.getInt(index++);

				// One execution object is built for every row, whatever its status, and it joins
				// the current group's comparison list at the end of the loop body.
				SPATaskExecution exec = new SPATaskExecution();
				exec.setId(execId);
				exec.setName(execName);
				exec.setTimeStarted(execTimeStarted);
				exec.setTimeUpdated(execTimeUpdated);
				exec.setTimeEnded(execTimeEnded);
				exec.setExecStatusName(execStatus);
				// The raw status string doubles as the message key for its display name, and the
				// metric name is turned into its display name by SPAUtils in the same way.
				exec.setExecStatusDisplayName(PerfUtils.getMessageForKey(execStatus));
				exec.setMetricName(imetric);
				exec.setMetricDisplayName(SPAUtils.getComparisonMetricNLSName(imetric));

				// Only completed comparisons receive an impact here. The roll-up counts only
				// comparisons whose impact is non-null, so running or failed comparisons are
				// listed but not counted.
				boolean isCompleted = "COMPLETED".equalsIgnoreCase(execStatus);
				if (isCompleted) {
					exec.setOverallImpact(overallImpact);
				}

				// True on the first row and on every change of changed trial id; the inner test
				// keeps the first row from closing a group that does not exist yet.
				if (prevChangedTrialId == -1 || prevChangedTrialId != changedTrialId.intValue()) {
					if (prevChangedTrialId != -1) {
						// Classifies each comparison by the sign of its impact: 0 is unchanged,
						// negative is regressed, positive is improved. For impacts 12.5, -3.0, 0.0
						// and one unset, the counts become improved 1, regressed 1, unchanged 1.
						for (SPATaskExecution comparison : comparisons) {
							maxTimeUpdated = comparison.getTimeUpdated();

							Double impact = comparison.getOverallImpact();
							if (impact != null) {
								if (impact.doubleValue() == 0) {
									comparisonSummary.incrementUnchangedMetricCount();
								} else {
									if (impact < 0) {
										comparisonSummary.incrementRegressedMetricCount();
									} else
										comparisonSummary.incrementImprovedMetricCount();
								}
							}
						}

						// The finished group is attached only now, once a row from a different
						// changed trial shows that no more comparisons belong to it.
						result.setTimeUpdated(maxTimeUpdated);
						result.setComparisonSummary(comparisonSummary);
						result.setComparisons(comparisons);
						results.add(result);
					}

					// create result

					result = new ResultSummary();
					// Fresh containers for the new group. Both trials and their tuning sets are
					// taken from the group's first row; later rows of the same changed trial are
					// not used for these fields.
					comparisonSummary = new ComparisonSummary();
					comparisons = new ArrayList<>();

					// Tuning set owner and name come from the reference trial's SQLSET_OWNER and
					// SQLSET_NAME execution parameters joined to dba_sqlset, so a trial whose set
					// no longer exists drops out of the inner-joined query.
					SQLTuningSetSummary referenceTrialSts = new SQLTuningSetSummary();
					referenceTrialSts.setId(referenceTrialStsId);
					referenceTrialSts.setOwner(referenceTrialStsOwner);
					referenceTrialSts.setName(referenceTrialStsName);
					referenceTrialSts.setStatementCount(referenceTrialStsStmtCount);
					referenceTrialSts.setTimeCreated(referenceTrialStsCreated);
					referenceTrialSts.setTimeUpdated(referenceTrialStsUpdated);

					ComparisonTrial trial = new ComparisonTrial();
					trial.setId(referenceTrialId);
					trial.setName(referenceTrialName);
					trial.setSqlTuningSet(referenceTrialSts);
					result.setReferenceTrial(trial);

					SQLTuningSetSummary changedTrialSts = new SQLTuningSetSummary();
					changedTrialSts.setId(changedTrialStsId);
					changedTrialSts.setOwner(changedTrialStsOwner);
					changedTrialSts.setName(changedTrialStsName);
					changedTrialSts.setStatementCount(changedTrialStsStmtCount);
					changedTrialSts.setTimeCreated(changedTrialStsCreated);
					changedTrialSts.setTimeUpdated(changedTrialStsUpdated);

					trial = new ComparisonTrial();
					trial.setId(changedTrialId);
					trial.setName(changedTrialName);
					trial.setSqlTuningSet(changedTrialSts);
					result.setChangedTrial(trial);

					// Recording the key only after the new group is built is what lets the next
					// row decide whether it continues this group.
					prevChangedTrialId = changedTrialId.intValue();
				}

				// Missing and new SQL counts are overwritten by each completed row, so the group
				// keeps the values of its last completed comparison; a group with none completed
				// keeps whatever ComparisonSummary starts with.
				if (isCompleted) {
					comparisonSummary.setMissingSQLCount(missingSQL);
					comparisonSummary.setNewSQLCount(newSQL);
				}
				// Added after any group switch, so this row's comparison lands in the group it
				// starts or continues, never in the one just closed.
				comparisons.add(exec);
			}

			// comparisons is still null only when the query returned no rows, and then an empty
			// list is returned. Otherwise the last group never met a following row to close it, so
			// it is closed here under the same counting rules.
			if (comparisons != null) {
				// close last result set
				for (SPATaskExecution comparison : comparisons) {
					maxTimeUpdated = comparison.getTimeUpdated();

					Double impact = comparison.getOverallImpact();
					if (impact != null) {
						if (impact.doubleValue() == 0) {
							comparisonSummary.incrementUnchangedMetricCount();
						} else {
							if (impact < 0) {
								comparisonSummary.incrementRegressedMetricCount();
							} else
								comparisonSummary.incrementImprovedMetricCount();
						}
					}
				}

				result.setTimeUpdated(maxTimeUpdated);
				result.setComparisonSummary(comparisonSummary);
				result.setComparisons(comparisons);
				results.add(result);
			}

		} finally {
			JDBCUtil.close(targetConn, stmt, rs);
		}

		if (s_log.isDebugEnabled()) {
			long endTime = System.nanoTime() - startTime;
			s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] listResults, time(ms):{1}, retrieved:{2}", targetDetails.getTargetGuid(),
					String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(results != null ? results.size() : 0)));
		}

		return results;
	}

	/**
	 * Get the list of scheduler job runs for a workload analysis task
	 */
	public static List<ExecutionSummary> listExecutions(final DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, final Integer taskId, final ExecutionPage.Cursor page,
			final Integer limit, final ExecutionSort.SortBy sortBy) throws Exception {

		long startTime = System.nanoTime();
		List<ExecutionSummary> executions = new ArrayList<>();
		EMConnection targetConn = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;

		try {
			targetConn = PerfUtils.getConnection(dbTargetCreds);
			// Only checks that the id exists. The runs are then found through the task's name and
			// owner, using the convention that the job's comment holds the task name.
			SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId, false);

			StringBuilder query = new StringBuilder(1024);
			// Built by plain concatenation, not MessageFormat, so the literals use single quotes.
			// time_completed adds the run duration interval to the actual start, and
			// duration_in_secs flattens that interval to whole seconds: 1 day 2 h 3 min 4.7 s
			// gives 86400 + 7200 + 180 + 4.7, truncated to 93784. Only runs of the main job
			// (job_subname IS NULL) are listed.
			query.append("SELECT r.log_id, r.status, r.actual_start_date AS time_started, r.actual_start_date + r.run_duration AS time_completed, TRUNC(EXTRACT(DAY FROM run_duration)*24*60*60+EXTRACT(HOUR FROM run_duration)*60*60+EXTRACT(MINUTE FROM run_duration)*60+EXTRACT(SECOND FROM run_duration)) AS duration_in_secs FROM dba_advisor_tasks t, dba_scheduler_jobs j, dba_scheduler_job_run_details r WHERE t.advisor_name = 'SQL Performance Analyzer' AND t.task_id = ? AND j.owner = t.owner AND j.comments = t.task_name AND j.job_subname IS NULL AND r.owner = j.owner AND r.job_name = j.job_name AND r.job_subname IS NULL ").append((page != null ? page.getFilter() : ""));
			// The sort clause follows the page filter directly and FETCH FIRST follows it, so the
			// sort text needs its own trailing space for the statement to parse.
			query.append(sortBy.getOrderByClause());
			query.append("FETCH FIRST ? ROWS ONLY ");

			stmt = targetConn.prepareStatement(query.toString());
			int index = 1;
			// Bind order is the task id, then the page cursor's values, then the limit, matching
			// the placeholders' order in the text.
			stmt.setInt(index++, taskId);

			if (page != null) {
				index = page.bindValues(stmt, index);
			}

			stmt.setInt(index++, limit);

			rs = stmt.executeQuery();

			while (rs.next()) {
				index = 1;
				int logId = rs.getInt(index++);
				String jobIStatus = rs.getString(index++);
				Timestamp jobStarted = rs.getTimestamp(index++);
				Timestamp jobEnded = rs.getTimestamp(index++);
				long jobDurationInSeconds = rs.getLong(index++);
				// Duration.toString uses ISO-8601 form with hours as the largest unit, so 93784
				// seconds becomes PT26H3M4S.
				Duration jobDuration = Duration.ofSeconds(jobDurationInSeconds);

				ExecutionSummary execSummary = new ExecutionSummary();
				execSummary.setLogId(logId);
				// The scheduler's status string is the message key for the display name and is
				// also kept raw as the status name.
				execSummary.setJobStatusDisplayName(PerfUtils.getMessageForKey(jobIStatus));
				execSummary.setJobStatusName(jobIStatus);
				execSummary.setJobTimeStarted(jobStarted);
				execSummary.setJobTimeEnded(jobEnded);
				execSummary.setJobDuration(jobDuration.toString());
				executions.add(execSummary);
			}

		} finally {
			JDBCUtil.close(targetConn, stmt, rs);
		}

		if (s_log.isDebugEnabled()) {
			long endTime = System.nanoTime() - startTime;
			s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] listExecutions, time(ms):{1}, retrieved:{2}", targetDetails.getTargetGuid(),
					String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(executions != null ? executions.size() : 0)));
		}

		return executions;
	}

	/**
	 * Lists workload analysis tasks of one type, one summary per task, each with the comparisons
	 * of its latest result. The type filter picks one of two SQL templates and decides which
	 * column the time filters test and which extra job columns each row carries. Page, name or
	 * description, owner and time filters are appended in a fixed order and bound in the same
	 * order. The limit counts tasks, not rows, because FETCH FIRST sits inside the tasks CTE.
	 */
	public static List<WorkloadAnalysisTaskResultSummary> listTaskResults(final DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails,
			final TaskResultPage.Cursor page, final Integer limit, final TaskType taskTypeFilter, final String nameOrDescriptionContains, final String owner,
			final Instant timeUpdatedGTE, final Instant timeUpdatedLTE, final TaskResultSort.SortBy sortBy) throws Exception {

		long startTime = System.nanoTime();
		// Any filter value other than ONE_TIME, including null, takes the auto branch.
		boolean isOneTime = taskTypeFilter == TaskType.ONE_TIME;

		List<WorkloadAnalysisTaskResultSummary> taskResults = new ArrayList<>();
		EMConnection targetConn = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;

		try {
			targetConn = PerfUtils.getConnection(dbTargetCreds);

			// In the one-time template every join after the tasks CTE is an Oracle (+) outer join,
			// so a task with no COMPARE PERFORMANCE execution still yields one row with null
			// execution, trial and tuning set columns, which the reads below turn into 0 or null.
			// The tasks CTE requires a scheduler job whose comment equals the task name, and
			// carries that job's columns.
			String select = (isOneTime)
					? "WITH tasks AS ( SELECT t.task_id, t.task_name, t.owner, t.description, t.last_modified, UPPER(p3.parameter_value) AS task_type, j.owner as job_owner, j.job_name, j.last_start_date, j.last_start_date + j.last_run_duration AS last_end_date, j.start_date, j.enabled, j.state FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, dba_scheduler_jobs j WHERE t.advisor_name = ''SQL Performance Analyzer'' AND p1.task_id = t.task_id AND p1.parameter_name = ''ORA_EM_PARAM1'' AND p1.parameter_value = ''WLKD_ANALYSIS'' AND p3.parameter_name = ''ORA_EM_PARAM3'' AND p3.task_id = t.task_id AND p3.parameter_value = ''WKLD_ANALYSIS_ONE_TIME'' AND t.task_name = j.comments AND t.owner = j.owner {0} {1} FETCH FIRST ? ROWS ONLY ) SELECT t.task_id, t.task_name, t.owner, t.description, t.last_modified, t.task_type, e.execution_id, e.execution_name, e.execution_start, e.execution_last_modified, e.execution_end, e.status, p1e.execution_id AS reference_trial_id, p1e.execution_name AS reference_trial_name, s1.owner AS reference_sqlset_owner, s1.name AS reference_sqlset_name, s1.id AS reference_sqlset_id, s1.statement_count AS reference_sqlset_count, s1.created AS reference_sqlset_created, s1.last_modified AS reference_sqlset_updated, p2e.execution_id AS changed_trial_id, p2e.execution_name AS changed_trial_name, s2.owner AS changed_sqlset_owner, s2.name AS changed_sqlset_name, s2.id AS changed_sqlset_id,  s2.statement_count AS changed_sqlset_count, s2.created AS changed_sqlset_created, s2.last_modified AS changed_sqlset_updated, p3.parameter_value AS comparison_metric, v.impact_sts2sts, v.missing_sql, v.new_sql, t.job_owner, t.job_name, t.last_start_date, t.last_end_date, t.start_date, t.enabled, t.state FROM tasks t, dba_advisor_executions e, dba_advisor_exec_parameters p1, dba_advisor_exec_parameters p1ep1, dba_advisor_exec_parameters p1ep2, dba_sqlset s1, dba_advisor_exec_parameters p2, dba_advisor_exec_parameters p2ep1, dba_advisor_exec_parameters p2ep2, dba_sqlset s2, dba_advisor_exec_parameters p3, dba_advisor_executions p1e, dba_advisor_executions p2e, (SELECT task_id, execution_name, ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts , SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql , SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql FROM dba_advisor_objects GROUP BY task_id, execution_name) v WHERE e.task_id(+) = t.task_id AND e.execution_type(+) = ''COMPARE PERFORMANCE'' AND p1.task_id(+) = e.task_id AND p1.execution_name(+) = e.execution_name AND p1.parameter_name(+) = ''EXECUTION_NAME1'' AND p1e.task_id(+) = e.task_id AND p1e.execution_name(+) = p1.parameter_value AND p1ep1.task_id(+) = e.task_id AND p1ep1.execution_name(+) = p1e.execution_name AND p1ep1.parameter_name(+) = ''SQLSET_OWNER'' AND p1ep2.task_id(+) = e.task_id AND p1ep2.execution_name(+) = p1e.execution_name AND p1ep2.parameter_name(+) = ''SQLSET_NAME'' AND s1.owner(+) = p1ep1.parameter_value AND s1.name(+) = p1ep2.parameter_value AND p2.task_id(+) = e.task_id AND p2.execution_name(+) = e.execution_name AND p2.parameter_name(+) = ''EXECUTION_NAME2'' AND p2e.task_id(+) = e.task_id AND p2e.execution_name(+) = p2.parameter_value AND p2ep1.task_id(+) = e.task_id AND p2ep1.execution_name(+) = p2e.execution_name AND p2ep1.parameter_name(+) = ''SQLSET_OWNER'' AND p2ep2.task_id(+) = e.task_id AND p2ep2.execution_name(+) = p2e.execution_name AND p2ep2.parameter_name(+) = ''SQLSET_NAME'' AND s2.owner(+) = p2ep1.parameter_value AND s2.name(+) = p2ep2.parameter_value AND p3.task_id(+) = e.task_id AND p3.execution_name(+) = e.execution_name AND p3.parameter_name(+) = ''COMPARISON_METRIC'' AND v.task_id(+) = e.task_id AND v.execution_name(+) = e.execution_name {2}, p1e.execution_id DESC, p2e.execution_id DESC, e.execution_id DESC"
					: "WITH tasks AS ( SELECT t.task_id, t.task_name, t.owner, t.description, UPPER(p3.parameter_value) AS task_type, ep1.parameter_value AS reference_trial_name, ep2.parameter_value AS changed_trial_name, e.execution_last_modified FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, (SELECT task_id, execution_id, execution_name, execution_last_modified FROM (SELECT task_id, execution_id, execution_name, execution_last_modified, ROW_NUMBER() OVER (PARTITION BY task_id ORDER BY execution_last_modified DESC, execution_id DESC) as rn FROM dba_advisor_executions WHERE execution_type = ''COMPARE PERFORMANCE'') WHERE rn = 1) e, dba_advisor_exec_parameters ep1, dba_advisor_exec_parameters ep2 WHERE t.advisor_name = ''SQL Performance Analyzer'' AND p1.task_id = t.task_id AND p1.parameter_name = ''ORA_EM_PARAM1'' AND p1.parameter_value = ''WLKD_ANALYSIS'' AND p3.parameter_name = ''ORA_EM_PARAM3'' AND p3.task_id = t.task_id AND p3.parameter_value = ''WKLD_ANALYSIS_AUTO'' AND e.task_id = t.task_id AND ep1.task_id = e.task_id AND ep1.execution_name = e.execution_name AND ep1.parameter_name = ''EXECUTION_NAME1'' AND ep2.task_id = e.task_id AND ep2.execution_name = e.execution_name AND ep2.parameter_name = ''EXECUTION_NAME2'' {0} {1} FETCH FIRST ? ROWS ONLY), comparison_rollups AS ( SELECT o.task_id, o.execution_name, ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts , SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql , SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql FROM dba_advisor_tasks t, dba_advisor_objects o WHERE t.advisor_name = ''SQL Performance Analyzer'' AND o.task_id = t.task_id GROUP BY o.task_id, o.execution_name) SELECT t.task_id, t.task_name, t.owner, t.description, t.execution_last_modified as time_updated, t.task_type, e.execution_id, e.execution_name, e.execution_start, e.execution_last_modified, e.execution_end, e.status, p1e.execution_id AS reference_trial_id, p1e.execution_name AS reference_trial_name, s1.owner AS reference_sqlset_owner, s1.name AS reference_sqlset_name, s1.id AS reference_sqlset_id, s1.statement_count AS reference_sqlset_count, s1.created AS reference_sqlset_created, s1.last_modified AS reference_sqlset_updated, p2e.execution_id AS changed_trial_id, p2e.execution_name AS changed_trial_name, s2.owner AS changed_sqlset_owner, s2.name AS changed_sqlset_name, s2.id AS changed_sqlset_id, s2.statement_count AS changed_sqlset_count, s2.created AS changed_sqlset_created, s2.last_modified AS changed_sqlset_updated, p3.parameter_value AS comparison_metric, v.impact_sts2sts, v.missing_sql, v.new_sql FROM tasks t JOIN dba_advisor_executions e ON e.task_id = t.task_id JOIN dba_advisor_exec_parameters p1 ON p1.task_id = e.task_id AND p1.execution_name = e.execution_name AND p1.parameter_value = t.reference_trial_name JOIN dba_advisor_executions p1e ON p1e.task_id = e.task_id AND p1e.execution_name = p1.parameter_value JOIN dba_advisor_exec_parameters p1ep1 ON p1ep1.task_id = e.task_id AND p1ep1.execution_name = p1e.execution_name JOIN dba_advisor_exec_parameters p1ep2 ON p1ep2.task_id = e.task_id AND p1ep2.execution_name = p1e.execution_name JOIN dba_sqlset s1 ON s1.owner = p1ep1.parameter_value AND s1.name = p1ep2.parameter_value JOIN dba_advisor_exec_parameters p2 ON p2.task_id = e.task_id AND p2.execution_name = e.execution_name AND p2.parameter_value = t.changed_trial_name JOIN dba_advisor_executions p2e ON  p2e.task_id = e.task_id AND p2e.execution_name = p2.parameter_value JOIN dba_advisor_exec_parameters p2ep1 ON p2ep1.task_id = e.task_id AND p2ep1.execution_name = p2e.execution_name JOIN dba_advisor_exec_parameters p2ep2 ON p2ep2.task_id = e.task_id AND p2ep2.execution_name = p2e.execution_name JOIN dba_sqlset s2 ON s2.owner = p2ep1.parameter_value AND s2.name = p2ep2.parameter_value  JOIN dba_advisor_exec_parameters p3 ON p3.task_id = e.task_id AND p3.execution_name = e.execution_name LEFT JOIN comparison_rollups v ON e.task_id = v.task_id AND e.execution_name = v.execution_name WHERE e.execution_type = ''COMPARE PERFORMANCE'' AND p1.parameter_name = ''EXECUTION_NAME1'' AND p1ep1.parameter_name = ''SQLSET_OWNER'' AND p1ep2.parameter_name = ''SQLSET_NAME'' AND p2.parameter_name = ''EXECUTION_NAME2'' AND p2ep1.parameter_name = ''SQLSET_OWNER'' AND p2ep2.parameter_name = ''SQLSET_NAME'' AND p3.parameter_name = ''COMPARISON_METRIC'' {2}, p1e.execution_id DESC, p2e.execution_id DESC, e.execution_id DESC";

			// In the auto template the tasks CTE keeps, per task, only the COMPARE PERFORMANCE
			// execution ranked first by last-modified time and then id, together with its two
			// trial names; the outer query joins every comparison sharing that reference and
			// changed trial pair. The time filters therefore test that latest execution's
			// last-modified time for auto tasks and the task's own last_modified for one-time
			// tasks.
			String filterByLastModifiedStart = (isOneTime) ? "AND t.last_modified >= ? " : "AND e.execution_last_modified >= ? ";
			String filterByLastModifiedEnd = (isOneTime) ? "AND t.last_modified <= ? " : "AND e.execution_last_modified <= ? ";

			// The fragments go in as page filter, name or description pattern, owner, lower time
			// bound, upper time bound. The bind block below must follow exactly this sequence, or
			// a value lands on the wrong placeholder, for example an owner string compared with a
			// timestamp.
			StringBuilder filters = new StringBuilder(200);
			filters.append(page != null ? page.getFilter(isOneTime) : "")
					.append((!StringUtils.isBlank(nameOrDescriptionContains)) ? "AND (UPPER(t.task_name) LIKE UPPER(?) OR UPPER(t.description) LIKE UPPER(?)) " : "")
					.append((!StringUtils.isBlank(owner)) ? "AND UPPER(t.owner) = UPPER(?) " : "").append(timeUpdatedGTE != null ? filterByLastModifiedStart : "")
					.append(timeUpdatedLTE != null ? filterByLastModifiedEnd : "");

			String orderBy = sortBy.getOrderByClause(isOneTime);
			// The sort clause fills both {1}, which orders rows inside the tasks CTE before FETCH
			// FIRST, and {2}, which begins the outer ORDER BY that the template extends with trial
			// and execution ids descending; the text must be a complete ORDER BY clause that is
			// valid in both places.
			String query = MessageFormat.format(select, filters, orderBy, orderBy);

			stmt = targetConn.prepareStatement(query);

			// No task id is bound here, unlike listResults, because this query spans all tasks of
			// the chosen type.
			int index = 1;

			if (page != null) {
				index = page.bindValues(stmt, index);
			}

			if (!StringUtils.isBlank(nameOrDescriptionContains)) {
				// The same %value% pattern fills both LIKE placeholders, matched
				// case-insensitively through UPPER on both sides; for "nightly" a task named
				// NIGHTLY_CHECK matches. A percent sign or underscore in the input acts as a LIKE
				// wildcard.
				String bindValue = "%" + nameOrDescriptionContains + "%";
				stmt.setString(index++, bindValue);
				stmt.setString(index++, bindValue);
			}

			// bind in the same order as the filters were appended
			if (!StringUtils.isBlank(owner)) {
				// Bound as given; the SQL side upper-cases both operands, so owner matching
				// ignores case.
				stmt.setString(index++, owner);
			}

			if (timeUpdatedGTE != null) {
				java.sql.Timestamp ts = java.sql.Timestamp.from(timeUpdatedGTE);
				stmt.setTimestamp(index++, ts);
			}

			if (timeUpdatedLTE != null) {
				java.sql.Timestamp ts = java.sql.Timestamp.from(timeUpdatedLTE);
				stmt.setTimestamp(index++, ts);
			}

			// The limit is bound last because FETCH FIRST ? follows the filters and the sort
			// clause inside the tasks CTE.
			stmt.setInt(index++, limit);

			// Rows are grouped by task id, and a group closes whenever the id differs from the
			// previous row's. The outer ORDER BY begins with the sort clause, so the rows of one
			// task are adjacent only when that clause keeps them together.
			int prevTaskId = -1;
			WorkloadAnalysisTaskResultSummary taskSummary = new WorkloadAnalysisTaskResultSummary();
			ResultSummary latestResult = null;
			ComparisonSummary comparisonSummary = null;
			List<SPATaskExecution> comparisons = null;
			Date maxTimeUpdated = null;

			rs = stmt.executeQuery();

			while (rs.next()) {
				index = 1;
				// The first 32 columns are shared by both templates. The fifth is the task's
				// last_modified for one-time tasks but the latest execution's last-modified time
				// for auto tasks, so taskTimeUpdated has a different source per type.
				int taskId = rs.getInt(index++);
				String taskName = rs.getString(index++);
				String taskOwner = rs.getString(index++);
				String taskDesc = rs.getString(index++);
				Timestamp taskTimeUpdated = rs.getTimestamp(index++);
				String iTaskType = rs.getString(index++);

				int execId = rs.getInt(index++);
				String execName = rs.getString(index++);
				Timestamp execTimeStarted = rs.getTimestamp(index++);
				Timestamp execTimeUpdated = rs.getTimestamp(index++);
				Timestamp execTimeEnded = rs.getTimestamp(index++);
				String execStatus = rs.getString(index++);

				Integer referenceTrialId = rs.getInt(index++);
				String referenceTrialName = rs.getString(index++);

				String referenceTrialStsOwner = rs.getString(index++);
				String referenceTrialStsName = rs.getString(index++);
				Integer referenceTrialStsId = rs.getInt(index++);
				Integer referenceTrialStsStmtCount = rs.getInt(index++);
				Timestamp referenceTrialStsCreated = rs.getTimestamp(index++);
				Timestamp referenceTrialStsUpdated = rs.getTimestamp(index++);

				Integer changedTrialId = rs.getInt(index++);
				String changedTrialName = rs.getString(index++);

				String changedTrialStsOwner = rs.getString(index++);
				String changedTrialStsName = rs.getString(index++);
				Integer changedTrialStsId = rs.getInt(index++);
				Integer changedTrialStsStmtCount = rs.getInt(index++);
				Timestamp changedTrialStsCreated = rs.getTimestamp(index++);
				Timestamp changedTrialStsUpdated = rs.getTimestamp(index++);

				String imetric = rs.getString(index++);
				// NULL from the outer joins or from a missing rollup reads as 0.0, but it is
				// applied only to completed comparisons just below.
				Double overallImpact = rs.getDouble(index++);
				Integer missingSQL = rs.getInt(index++);
				Integer newSQL = rs.getInt(index++);

				SPATaskExecution exec = new SPATaskExecution();
				exec.setId(execId);
				exec.setName(execName);
				exec.setTimeStarted(execTimeStarted);
				exec.setTimeUpdated(execTimeUpdated);
				exec.setTimeEnded(execTimeEnded);
				exec.setExecStatusName(execStatus);
				exec.setExecStatusDisplayName(PerfUtils.getMessageForKey(execStatus));
				exec.setMetricName(imetric);
				exec.setMetricDisplayName(SPAUtils.getComparisonMetricNLSName(imetric));

				boolean isCompleted = "COMPLETED".equalsIgnoreCase(execStatus);
				if (isCompleted) {
					exec.setOverallImpact(overallImpact);
				}

				// Stays null on the auto branch; the summary's job is set only for one-time tasks.
				WorkloadAnalysisTaskJob job = null;
				boolean isOneTimeJobScheduled = false;

				// Only the one-time template selects these seven columns, after the 32 shared
				// ones; reading them on the auto branch would run past the end of its select list.
				if (isOneTime) {
					job = new WorkloadAnalysisTaskJob();
					job.setOwner(rs.getString(index++));
					job.setName(rs.getString(index++));
					job.setTimeStarted(rs.getTimestamp(index++));
					job.setTimeEnded(rs.getTimestamp(index++));
					job.setTimeScheduled(rs.getTimestamp(index++));
					job.setIsEnabled(rs.getBoolean(index++));

					String istate = rs.getString(index++);
					job.setJobStatusName(istate);
					job.setJobStatusDisplayName(PerfUtils.getMessageForKey(istate));

					// When the job state is exactly SCHEDULED (case-sensitive), the summary gets
					// no latest result, though latestResult is still built and filled for
					// grouping.
					isOneTimeJobScheduled = "SCHEDULED".equals(istate);
				}

				// True on the first row and whenever the task id changes; the inner test keeps the
				// first row from closing a nonexistent group.
				if (prevTaskId == -1 || prevTaskId != taskId) {
					if (prevTaskId != -1) {

						// close previous task result set
						for (SPATaskExecution comparison : comparisons) {
							// Same roll-up as in listResults: the sign of each non-null impact
							// chooses the improved, regressed or unchanged counter, and the time
							// updated ends as that of the list's last comparison.
							maxTimeUpdated = comparison.getTimeUpdated();

							Double impact = comparison.getOverallImpact();
							if (impact != null) {
								if (impact.doubleValue() == 0) {
									comparisonSummary.incrementUnchangedMetricCount();
								} else {
									if (impact < 0) {
										comparisonSummary.incrementRegressedMetricCount();
									} else
										comparisonSummary.incrementImprovedMetricCount();
								}
							}
						}

						latestResult.setTimeUpdated(maxTimeUpdated);
						latestResult.setComparisonSummary(comparisonSummary);
						latestResult.setComparisons(comparisons);

						// The previous task's summary is added only now, once all of its rows have
						// been seen.
						taskResults.add(taskSummary);
					}

					// create result
					latestResult = new ResultSummary();
					comparisonSummary = new ComparisonSummary();
					comparisons = new ArrayList<>();

					// Task fields, job and both trials come from the group's first row; for a
					// one-time task without comparisons the trials are built from null and zero
					// values.
					taskSummary = new WorkloadAnalysisTaskResultSummary();
					taskSummary.setId(taskId);
					taskSummary.setName(taskName);
					taskSummary.setOwner(taskOwner);
					taskSummary.setDescription(taskDesc);
					taskSummary.setTimeUpdated(taskTimeUpdated);
					taskSummary.setTaskTypeDisplayName(WorkloadAnalysisUtils.getTaskTypeNLSName(iTaskType));
					taskSummary.setTaskTypeName(iTaskType);

					// Decided from the first row of each task only, since later rows of the same
					// task do not reach this block.
					taskSummary.setLatestResult((!isOneTimeJobScheduled) ? latestResult : null);
					taskSummary.setJob((isOneTime) ? job : null);

					SQLTuningSetSummary referenceTrialSts = new SQLTuningSetSummary();
					referenceTrialSts.setId(referenceTrialStsId);
					referenceTrialSts.setOwner(referenceTrialStsOwner);
					referenceTrialSts.setName(referenceTrialStsName);
					referenceTrialSts.setStatementCount(referenceTrialStsStmtCount);
					referenceTrialSts.setTimeCreated(referenceTrialStsCreated);
					referenceTrialSts.setTimeUpdated(referenceTrialStsUpdated);

					ComparisonTrial trial = new ComparisonTrial();
					trial.setId(referenceTrialId);
					trial.setName(referenceTrialName);
					trial.setSqlTuningSet(referenceTrialSts);
					latestResult.setReferenceTrial(trial);

					SQLTuningSetSummary changedTrialSts = new SQLTuningSetSummary();
					changedTrialSts.setId(changedTrialStsId);
					changedTrialSts.setOwner(changedTrialStsOwner);
					changedTrialSts.setName(changedTrialStsName);
					changedTrialSts.setStatementCount(changedTrialStsStmtCount);
					changedTrialSts.setTimeCreated(changedTrialStsCreated);
					changedTrialSts.setTimeUpdated(changedTrialStsUpdated);

					trial = new ComparisonTrial();
					trial.setId(changedTrialId);
					trial.setName(changedTrialName);
					trial.setSqlTuningSet(changedTrialSts);
					latestResult.setChangedTrial(trial);

					// Recording the id after the summary is built is what lets the next row tell
					// whether it continues this task.
					prevTaskId = taskId;
				}

				// Overwritten by each completed row of the task, so the last completed
				// comparison's counts remain.
				if (isCompleted) {
					comparisonSummary.setMissingSQLCount(missingSQL);
					comparisonSummary.setNewSQLCount(newSQL);
				}

				// Every row adds one comparison, including the single null-filled row of a
				// one-time task with no comparisons.
				comparisons.add(exec);
			}

			// comparisons is null only when no rows came back; otherwise the final task's group is
			// closed here because no later row triggered it.
			if (comparisons != null) {
				// close last result set
				for (SPATaskExecution comparison : comparisons) {
					maxTimeUpdated = comparison.getTimeUpdated();

					Double impact = comparison.getOverallImpact();
					if (impact != null) {
						if (impact.doubleValue() == 0) {
							comparisonSummary.incrementUnchangedMetricCount();
						} else {
							if (impact < 0) {
								comparisonSummary.incrementRegressedMetricCount();
							} else
								comparisonSummary.incrementImprovedMetricCount();
						}
					}
				}

				latestResult.setTimeUpdated(maxTimeUpdated);
				latestResult.setComparisonSummary(comparisonSummary);
				latestResult.setComparisons(comparisons);

				taskResults.add(taskSummary);

			}
		} finally {
			// The statement and result set are closed before the connection, on every path out of
			// the try block.
			JDBCUtil.close(stmt, rs);
			PerfUtils.closeConnection(targetConn);
		}

		if (s_log.isDebugEnabled()) {
			long endTime = System.nanoTime() - startTime;
			s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] listTaskResults, time(ms):{1}, retrieved:{2}", targetDetails.getTargetGuid(),
					String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(taskResults != null ? taskResults.size() : 0)));
		}

		return taskResults;
	}

	/**
	 * Lists tasks of one type with their scheduler job's state, last and next run, last run
	 * duration and count of logged runs, one row per task. The first bind is the task type marker,
	 * then the page values, the name pattern twice, the owner, the time bounds and the limit, in
	 * the order the text fragments are appended.
	 */
	public static List<WorkloadAnalysisTaskExecutionSummary> listTaskExecutions(final DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails,
			final TaskExecutionPage.Cursor page, final Integer limit, final TaskType taskTypeFilter, final String nameOrDescriptionContains, final String owner,
			final Instant timeStartedGTE, final Instant timeScheduledLTE, final TaskExecutionSort.SortBy sortBy) throws Exception {

		long startTime = System.nanoTime();
		List<WorkloadAnalysisTaskExecutionSummary> taskExecutions = new ArrayList<>();
		EMConnection targetConn = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;

		try {
			targetConn = PerfUtils.getConnection(dbTargetCreds);

			StringBuilder query = new StringBuilder(1024);
			// job_executions counts logged runs of each main job and is outer-joined, so a job
			// with no runs reports 0 previous executions. time_started_for_next_page falls back to
			// next_run_date when the job has never started, so every row has a value for the
			// next-page token. Plain concatenation, so literals use single quotes.
			query.append("WITH job_executions AS ( SELECT owner, job_name, COUNT(*) AS executions FROM dba_scheduler_job_run_details WHERE job_subname IS NULL GROUP BY owner, job_name ) SELECT t.task_id, t.task_name, t.owner, t.description, UPPER(p3.parameter_value) AS task_type, j.job_name, j.owner AS job_owner, j.state, j.last_start_date, j.last_start_date + j.last_run_duration, j.next_run_date, j.start_date, j.end_date, TRUNC(EXTRACT(DAY FROM last_run_duration)*24*60*60+EXTRACT(HOUR FROM last_run_duration)*60*60+EXTRACT(MINUTE FROM last_run_duration)*60+EXTRACT(SECOND FROM last_run_duration)) AS duration_in_secs, j.enabled, NVL(d.executions, 0) AS previous_executions, NVL(j.last_start_date, j.next_run_date) AS time_started_for_next_page FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, dba_scheduler_jobs j, job_executions d WHERE t.advisor_name = 'SQL Performance Analyzer' AND p1.task_id = t.task_id AND p1.parameter_name =  'ORA_EM_PARAM1' AND p1.parameter_value = 'WLKD_ANALYSIS' AND p3.parameter_name = 'ORA_EM_PARAM3' AND p3.task_id = t.task_id AND p3.parameter_value = ? AND j.owner = t.owner AND j.comments = t.task_name AND j.owner = d.owner(+) AND j.job_name = d.job_name(+) AND j.job_subname IS NULL ");
			query.append((page != null ? page.getFilter() : "")).append((!StringUtils.isBlank(nameOrDescriptionContains)) ? "AND (UPPER(t.task_name) LIKE UPPER(?) OR UPPER(t.description) LIKE UPPER(?)) " : "")
					.append((!StringUtils.isBlank(owner)) ? "AND UPPER(t.owner) = UPPER(?) " : "");

			// With both bounds, a task matches if it started on or after the lower bound or if it
			// is enabled and due on or before the upper bound; each bound alone applies only its
			// own side. The binds add the lower bound before the upper, matching the placeholders
			// in all three cases.
			if (timeStartedGTE != null && timeScheduledLTE != null) {
				query.append("AND (j.last_start_date >= ? OR (j.next_run_date <= ? AND j.enabled = 'TRUE')) ");
			} else if (timeStartedGTE != null) {
				query.append("AND j.last_start_date >= ? ");
			} else if (timeScheduledLTE != null) {
				query.append("AND (j.next_run_date <= ? AND j.enabled = 'TRUE') ");
			}

			query.append(sortBy.getOrderByClause());
			query.append("FETCH FIRST ? ROWS ONLY ");

			stmt = targetConn.prepareStatement(query.toString());
			int index = 1;
			// Anything but ONE_TIME, including null, binds the auto marker value.
			stmt.setString(index++, (taskTypeFilter == TaskType.ONE_TIME) ? "WKLD_ANALYSIS_ONE_TIME" : "WKLD_ANALYSIS_AUTO");

			if (page != null) {
				index = page.bindValues(stmt, index);
			}

			if (!StringUtils.isBlank(nameOrDescriptionContains)) {
				String bindValue = "%" + nameOrDescriptionContains + "%";
				stmt.setString(index++, bindValue);
				stmt.setString(index++, bindValue);
			}

			if (!StringUtils.isBlank(owner)) {
				stmt.setString(index++, owner);
			}

			if (timeStartedGTE != null) {
				java.sql.Timestamp ts = java.sql.Timestamp.from(timeStartedGTE);
				stmt.setTimestamp(index++, ts);
			}

			if (timeScheduledLTE != null) {
				java.sql.Timestamp ts = java.sql.Timestamp.from(timeScheduledLTE);
				stmt.setTimestamp(index++, ts);
			}

			// The limit is the last placeholder because FETCH FIRST is appended after the sort
			// clause.
			stmt.setInt(index++, limit);

			rs = stmt.executeQuery();

			while (rs.next()) {
				index = 1;
				int taskId = rs.getInt(index++);
				String taskName = rs.getString(index++);
				String taskOwner = rs.getString(index++);
				String taskDesc = rs.getString(index++);
				String iTaskType = rs.getString(index++);
				String jobName = rs.getString(index++);
				String jobOwner = rs.getString(index++);
				String jobIStatus = rs.getString(index++);
				Timestamp jobStarted = rs.getTimestamp(index++);
				Timestamp jobEnded = rs.getTimestamp(index++);
				Timestamp jobScheduled = rs.getTimestamp(index++);
				// start_date and end_date are not used
				rs.getTimestamp(index++);
				rs.getTimestamp(index++);
				// last_run_duration is NULL for a job that has never run, so duration_in_secs is
				// NULL, getLong reads 0, and the duration becomes PT0S.
				long jobDurationInSeconds = rs.getLong(index++);
				Boolean jobEnabled = rs.getBoolean(index++);
				int previousExecutionCount = rs.getInt(index++);
				Timestamp timeStartedForNextPageToken = rs.getTimestamp(index++);

				Duration jobDuration = Duration.ofSeconds(jobDurationInSeconds);

				WorkloadAnalysisTaskJob job = new WorkloadAnalysisTaskJob();
				job.setName(jobName);
				job.setOwner(jobOwner);
				job.setJobStatusDisplayName(PerfUtils.getMessageForKey(jobIStatus));
				job.setJobStatusName(jobIStatus);
				job.setTimeStarted(jobStarted);
				job.setTimeEnded(jobEnded);
				job.setTimeScheduled(jobScheduled);
				job.setJobDuration(jobDuration.toString());
				job.setIsEnabled(jobEnabled);
				job.setPreviousExecutionCount(previousExecutionCount);
				// Holds the NVL of last start and next run computed in SQL, unchanged.
				job.setTimeStartedForNextPageToken(timeStartedForNextPageToken);

				WorkloadAnalysisTaskExecutionSummary execSummary = new WorkloadAnalysisTaskExecutionSummary();
				execSummary.setId(taskId);
				execSummary.setName(taskName);
				execSummary.setOwner(taskOwner);
				execSummary.setDescription(taskDesc);
				execSummary.setTaskTypeDisplayName(WorkloadAnalysisUtils.getTaskTypeNLSName(iTaskType));
				execSummary.setTaskTypeName(iTaskType);
				execSummary.setJob(job);
				taskExecutions.add(execSummary);
			}

		} finally {
			JDBCUtil.close(stmt, rs);
			PerfUtils.closeConnection(targetConn);
		}

		if (s_log.isDebugEnabled()) {
			long endTime = System.nanoTime() - startTime;
			s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] listTaskExecutions time(ms):{1}, retrieved:{2}", targetDetails.getTargetGuid(),
					String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(taskExecutions != null ? taskExecutions.size() : 0)));
		}

		return taskExecutions;
	}

	/**
	 * Counts tasks of one type and their comparison outcomes in one aggregate row: total tasks,
	 * tasks with any missing or new SQL, and improved, regressed and unchanged comparisons.
	 * Unchanged tasks and the comparison total are derived in Java from these five columns. Only
	 * the time bounds are bound, and the type chooses the template.
	 */
	public static WorkloadAnalysisTaskAggregation summarize(final DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, final TaskType taskTypeFilter, final Instant timeUpdatedGTE,
			final Instant timeUpdatedLTE) throws Exception {

		long startTime = System.nanoTime();
		boolean isOneTime = taskTypeFilter == TaskType.ONE_TIME;

		WorkloadAnalysisTaskAggregation summary = new WorkloadAnalysisTaskAggregation();
		EMConnection targetConn = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;

		try {
			targetConn = PerfUtils.getConnection(dbTargetCreds);

			// In the one-time template, outer joins keep tasks without comparisons, and the CASE
			// expressions leave their impact and SQL counts NULL. Such a task adds to total_count
			// but to none of the improved, regressed or unchanged sums, and not to changed_count,
			// since NULL fails every comparison. The {0} slot sits inside the tasks CTE, where t
			// is dba_advisor_tasks.
			String select = (isOneTime)
					? "WITH tasks AS ( SELECT t.task_id, t.task_name, t.owner, e.execution_name AS comparison_name, ep3.parameter_value AS comparison_metric, CASE WHEN e.execution_name IS NULL THEN NULL ELSE NVL(v.impact_sts2sts, 0) END AS impact_sts2sts, CASE WHEN e.execution_name IS NULL THEN NULL ELSE NVL(v.missing_sql, 0) END AS missing_sql, CASE WHEN e.execution_name IS NULL THEN NULL ELSE NVL(v.new_sql, 0) END AS new_sql FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, dba_advisor_executions e, dba_advisor_exec_parameters ep3, (SELECT o.task_id, o.execution_name, ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts , SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql , SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql FROM dba_advisor_tasks t, dba_advisor_objects o WHERE t.advisor_name = ''SQL Performance Analyzer'' AND o.task_id = t.task_id GROUP BY o.task_id, o.execution_name) v WHERE t.advisor_name = ''SQL Performance Analyzer'' AND p1.task_id = t.task_id AND p1.parameter_name = ''ORA_EM_PARAM1'' AND p1.parameter_value = ''WLKD_ANALYSIS'' AND p3.parameter_name = ''ORA_EM_PARAM3'' AND p3.task_id = t.task_id AND p3.parameter_value = ''WKLD_ANALYSIS_ONE_TIME'' AND e.task_id(+) = t.task_id AND e.execution_type(+) = ''COMPARE PERFORMANCE'' AND ep3.task_id(+) = e.task_id AND ep3.execution_name(+) = e.execution_name AND ep3.parameter_name(+) = ''COMPARISON_METRIC'' AND v.task_id(+) = e.task_id AND v.execution_name(+) = e.execution_name {0} ), tasks_with_change AS ( SELECT COUNT(DISTINCT(task_id)) AS changed_count FROM tasks WHERE missing_sql != 0 OR new_sql != 0), other_stats AS ( SELECT COUNT(DISTINCT(task_id)) AS total_count, SUM(CASE WHEN impact_sts2sts > 0 THEN 1 ELSE 0 END) AS improved_count, SUM(CASE WHEN impact_sts2sts < 0 THEN 1 ELSE 0 END) AS regressed_count, SUM(CASE WHEN impact_sts2sts = 0 THEN 1 ELSE 0 END) AS unchanged_count FROM tasks) SELECT total_count, changed_count, improved_count, regressed_count, unchanged_count FROM tasks_with_change, other_stats"
					: "WITH initial_tasks AS ( SELECT t1.task_id, t1.task_name, ep1.parameter_value AS reference_trial_name, ep2.parameter_value AS changed_trial_name FROM dba_advisor_tasks t1, dba_advisor_parameters p1, dba_advisor_parameters p3, (SELECT task_id, execution_id, execution_name, execution_last_modified FROM (SELECT task_id, execution_id, execution_name, execution_last_modified, ROW_NUMBER() OVER (PARTITION BY task_id ORDER BY execution_last_modified DESC, execution_id DESC) as rn FROM dba_advisor_executions WHERE execution_type = ''COMPARE PERFORMANCE'') WHERE rn = 1) t, dba_advisor_exec_parameters ep1, dba_advisor_exec_parameters ep2 WHERE t1.advisor_name = ''SQL Performance Analyzer'' AND p1.task_id = t.task_id AND p1.parameter_name = ''ORA_EM_PARAM1'' AND p1.parameter_value = ''WLKD_ANALYSIS'' AND p3.parameter_name = ''ORA_EM_PARAM3'' AND p3.task_id = t.task_id AND p3.parameter_value = ''WKLD_ANALYSIS_AUTO'' AND t.task_id = t1.task_id AND ep1.task_id = t.task_id AND ep1.execution_name = t.execution_name AND ep1.parameter_name = ''EXECUTION_NAME1'' AND ep2.task_id = t.task_id AND ep2.execution_name = t.execution_name AND ep2.parameter_name = ''EXECUTION_NAME2'' {0} ), comparison_rollups AS ( SELECT o.task_id, o.execution_name, ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts , SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql , SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql FROM dba_advisor_tasks t, dba_advisor_objects o WHERE t.advisor_name = ''SQL Performance Analyzer'' AND o.task_id = t.task_id GROUP BY o.task_id, o.execution_name), tasks AS ( SELECT t.task_id, t.task_name, e.execution_id, e.execution_name, p3.parameter_value AS comparison_metric, NVL(v.impact_sts2sts, 0) AS impact_sts2sts, NVL(v.missing_sql, 0) AS missing_sql, NVL(v.new_sql, 0) AS new_sql FROM initial_tasks t, dba_advisor_executions e, dba_advisor_exec_parameters p1, dba_advisor_exec_parameters p2, dba_advisor_exec_parameters p3, comparison_rollups v WHERE e.task_id = t.task_id  AND e.execution_type = ''COMPARE PERFORMANCE'' AND p1.task_id = e.task_id AND p1.execution_name = e.execution_name AND p1.parameter_name = ''EXECUTION_NAME1''AND p1.parameter_value = t.reference_trial_name AND p2.task_id = e.task_id  AND p2.execution_name = e.execution_name  AND p2.parameter_name = ''EXECUTION_NAME2'' AND p2.parameter_value = t.changed_trial_name AND p3.task_id = e.task_id AND p3.execution_name = e.execution_name  AND p3.parameter_name = ''COMPARISON_METRIC'' AND e.task_id = v.task_id(+) AND e.execution_name = v.execution_name(+)), tasks_with_change AS ( SELECT COUNT(DISTINCT(task_id)) AS changed_count FROM tasks WHERE missing_sql != 0 OR new_sql != 0), other_stats AS ( SELECT COUNT(DISTINCT(task_id)) AS total_count, SUM(CASE WHEN impact_sts2sts > 0 THEN 1 ELSE 0 END) AS improved_count, SUM(CASE WHEN impact_sts2sts < 0 THEN 1 ELSE 0 END) AS regressed_count, SUM(CASE WHEN impact_sts2sts = 0 THEN 1 ELSE 0 END) AS unchanged_count FROM tasks) SELECT total_count, changed_count, improved_count, regressed_count, unchanged_count FROM tasks_with_change, other_stats";

			// In the auto template only comparisons sharing the latest execution's reference and
			// changed trial names are counted, and NVL turns a missing rollup into 0, so such a
			// comparison counts as unchanged. Its {0} slot sits inside initial_tasks, where t is
			// the ranked latest-execution subquery.
			StringBuilder filters = new StringBuilder(200);
			// The auto filters refer to t.execution_last_modified and the one-time filters to
			// t.last_modified. The one-time CTE selects no execution_last_modified column, so the
			// filter text must match the alias and columns of the template chosen above.
			filters.append(timeUpdatedGTE != null ? (isOneTime ? "AND t.last_modified >= ? " : "AND t.execution_last_modified >= ? ") : "")
					.append(timeUpdatedLTE != null ? (isOneTime ? "AND t.last_modified <= ? " : "AND t.execution_last_modified <= ? ") : "");

			// Each template has only the {0} slot, and formatting also collapses the doubled
			// quotes into single SQL quotes.
			String query = MessageFormat.format(select, filters);

			stmt = targetConn.prepareStatement(query);

			// Lower bound before upper, matching the append order above; this query has no page,
			// owner or limit binds.
			int index = 1;
			if (timeUpdatedGTE != null) {
				java.sql.Timestamp ts = java.sql.Timestamp.from(timeUpdatedGTE);
				stmt.setTimestamp(index++, ts);
			}

			if (timeUpdatedLTE != null) {
				java.sql.Timestamp ts = java.sql.Timestamp.from(timeUpdatedLTE);
				stmt.setTimestamp(index++, ts);
			}

			rs = stmt.executeQuery();

			// An aggregate without GROUP BY returns one row, and the two single-row CTEs are
			// cross-joined, so this normally holds. With no matching tasks COUNT gives 0 and the
			// SUMs give NULL, which getInt reads as 0.
			if (rs.next()) {
				index = 1;
				int totalTaskCount = rs.getInt(index++);
				int changedTaskCount = rs.getInt(index++);
				int improvedComparisonCount = rs.getInt(index++);
				int regressedComparisonCount = rs.getInt(index++);
				int unchangedComparisonCount = rs.getInt(index++);
				// For example, 10 tasks with 3 changed give 7 unchanged tasks; 4 improved, 2
				// regressed and 5 unchanged comparisons give a comparison total of 11.
				int unchangedTaskCount = totalTaskCount - changedTaskCount;
				int totalComparisonsCount = improvedComparisonCount + regressedComparisonCount + unchangedComparisonCount;

				TaskStatistics taskStats = new TaskStatistics();
				taskStats.setTotal(totalTaskCount);
				taskStats.setChangedCount(changedTaskCount);
				taskStats.setUnchangedCount(unchangedTaskCount);
				summary.setTaskStatistics(taskStats);

				MetricComparisonStatistics metricStats = new MetricComparisonStatistics();
				metricStats.setTotal(totalComparisonsCount);
				metricStats.setImprovedCount(improvedComparisonCount);
				metricStats.setRegressedCount(regressedComparisonCount);
				metricStats.setUnchangedCount(unchangedComparisonCount);
				summary.setMetricComparisonStatistics(metricStats);
			}
		} finally {
			JDBCUtil.close(targetConn, stmt, rs);
		}

		if (s_log.isDebugEnabled()) {
			long endTime = System.nanoTime() - startTime;
			s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] summarize, time(ms):{1}, retrieved:{2}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))));
		}

		return summary;
	}

	/**
	 * Shared lookup for getTaskByName and getTaskById. An Integer argument binds task_id; anything
	 * else takes the name branch, which also binds the connection's user name as owner. Only the
	 * first matching row is read. The scheduler job is outer-joined, so a task without a job is
	 * still returned, with an empty job object. Schedule details depend on the task type and the
	 * job's schedule type, and unexpected combinations are only logged.
	 */
	private static Optional<WorkloadAnalysisTask> getTask(final EMConnection targetConn, final TargetDetails targetDetails, final Object taskIdOrName) throws Exception {

		long startTime = System.nanoTime();
		Integer taskId = (taskIdOrName instanceof Integer) ? (Integer) taskIdOrName : null;
		String taskName = (taskIdOrName instanceof String) ? (String) taskIdOrName : null;

		WorkloadAnalysisTask task = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;

		try {

			StringBuilder query = new StringBuilder(1024);
			// The ORA_EM_PARAM3 row is joined without a value filter, and its upper-cased value is
			// the task type compared below; the ORA_EM_PARAM1 marker limits results to workload
			// analysis tasks.
			query.append("SELECT t.task_id, t.task_name, t.owner, t.description, t.created, t.last_modified, UPPER(p3.parameter_value) as task_type, j.owner AS job_owner, j.job_name, j.state, j.last_start_date, j.next_run_date, j.enabled, j.start_date, j.end_date, j.schedule_type, j.repeat_interval FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, dba_scheduler_jobs j WHERE t.advisor_name = 'SQL Performance Analyzer' AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.parameter_value = 'WLKD_ANALYSIS' AND p1.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' AND p3.task_id = t.task_id AND t.task_name = j.comments(+) AND t.owner = j.owner(+) ").append((taskId != null) ? "AND t.task_id = ? " : "AND t.owner = ? AND t.task_name = ? ");

			stmt = targetConn.prepareStatement(query.toString());
			int index = 1;

			if (taskId != null) {
				stmt.setInt(index++, taskId);
			} else {
				stmt.setString(index++, targetConn.getUserName());
				stmt.setString(index++, taskName);
			}

			rs = stmt.executeQuery();

			// Only the first row is used; any further rows are left unread.
			if (rs.next()) {
				index = 1;
				int qtaskId = rs.getInt(index++);
				String qtaskName = rs.getString(index++);
				String taskOwner = rs.getString(index++);
				String taskDesc = rs.getString(index++);
				Timestamp taskTimeCreated = rs.getTimestamp(index++);
				Timestamp taskTimeUpdated = rs.getTimestamp(index++);
				String iTaskType = rs.getString(index++);

				String jobOwner = rs.getString(index++);
				String jobName = rs.getString(index++);
				String jobIStatus = rs.getString(index++);
				Timestamp jobStarted = rs.getTimestamp(index++);
				Timestamp jobScheduled = rs.getTimestamp(index++);
				// Read for every row; for a task without a job the outer join gives NULL, which
				// getBoolean reads as false, but it is copied only when a job was found.
				Boolean jobIsEnabled = rs.getBoolean(index++);
				Timestamp jobStartTime = rs.getTimestamp(index++);
				Timestamp jobEndTime = rs.getTimestamp(index++);
				String jobScheduleType = rs.getString(index++);
				String repeatInterval = rs.getString(index++);

				WorkloadAnalysisTaskJob job = new WorkloadAnalysisTaskJob();

				// Job fields are copied only when the outer join found a job; otherwise the job
				// object stays empty, which is why deleteTask sees a null status for such a task.
				if (jobName != null) {
					job.setOwner(jobOwner);
					job.setName(jobName);
					job.setJobStatusDisplayName(PerfUtils.getMessageForKey(jobIStatus));
					job.setJobStatusName(jobIStatus);
					job.setIsEnabled(jobIsEnabled);
					job.setTimeStarted(jobStarted);
					job.setTimeScheduled(jobScheduled);
				}

				TaskTypeDetails taskTypeDetails = null;

				// A one-time job of schedule type ONCE exposes its next run date as the scheduled
				// time, IMMEDIATE has no time to show, and any other schedule type is only logged,
				// leaving the details without a time.
				if ("WKLD_ANALYSIS_ONE_TIME".equals(iTaskType)) {
					OneTimeTaskDetails details = new OneTimeTaskDetails();
					details.setTaskTypeDisplayName(WorkloadAnalysisUtils.getTaskTypeNLSName(iTaskType));

					if ("ONCE".equals(jobScheduleType)) {
						if (jobScheduled != null) {
							details.setTimeScheduled(PerfUtils.formatDate(jobScheduled));
						}
					} else if (!"IMMEDIATE".equals(jobScheduleType)) {
						s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] Unexpected schedule type {1} for task {2}.{3}", targetDetails.getTargetGuid(), jobScheduleType, taskOwner, qtaskName));
					}
					taskTypeDetails = details;
				} else if ("WKLD_ANALYSIS_AUTO".equals(iTaskType)) {
					AutoTaskDetails details = new AutoTaskDetails();
					details.setTaskTypeDisplayName(WorkloadAnalysisUtils.getTaskTypeNLSName(iTaskType));

					// Only CALENDAR schedules are expanded: start and end dates are formatted when
					// present, and CalendarRepeatIntervalGenerator turns the repeat interval
					// string into repeat details, with the connection passed along.
					if ("CALENDAR".equals(jobScheduleType)) {

						CalendarSchedule schedule = new CalendarSchedule();
						if (jobStartTime != null) {
							schedule.setTimeStart(PerfUtils.formatDate(jobStartTime));
						}
						if (jobEndTime != null) {
							schedule.setTimeEnd(PerfUtils.formatDate(jobEndTime));
						}

						CalendarRepeatTypeDetails repeatTypeDetails = CalendarRepeatIntervalGenerator.resolveRepeatInterval(targetConn, repeatInterval);
						schedule.setRepeatTypeDetails(repeatTypeDetails);
						details.setSchedule(schedule);

					} else {
						s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] Unexpected schedule type {1} for task {2}.{3}", targetDetails.getTargetGuid(), jobScheduleType, taskOwner, qtaskName));
					}
					taskTypeDetails = details;
				} else {
					// An unknown type still yields a task with null type details rather than an
					// empty result.
					s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] Unexpected task type {1} for task {2}.{3}", targetDetails.getTargetGuid(), iTaskType, taskOwner, qtaskName));
				}

				// Built whenever a row was found, whichever type branch ran above.
				task = new WorkloadAnalysisTask();
				task.setId(qtaskId);
				task.setName(qtaskName);
				task.setOwner(taskOwner);
				task.setDescription(taskDesc);
				task.setTimeCreated(taskTimeCreated);
				task.setTimeUpdated(taskTimeUpdated);
				task.setJob(job);
				task.setTaskTypeDetails(taskTypeDetails);
			}

			// Closed as soon as the single row is read; the finally block repeats the close on
			// every path, including exceptions from the reads above.
			JDBCUtil.close(stmt, rs);

			if (task == null) {
				if (s_log.isDebugEnabled()) {
					long endTime = System.nanoTime() - startTime;
					s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] getTaskResults did not find task, time(ms):{1}", targetDetails.getTargetGuid(),
							String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))));
				}

				// An empty Optional, not an exception, signals no match; callers such as
				// deleteTask turn it into NotFoundException themselves.
				return Optional.empty();
			}

			if (s_log.isDebugEnabled()) {
				long endTime = System.nanoTime() - startTime;
				s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] getTask, time(ms):{1}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))));
			}

			Optional<WorkloadAnalysisTask> opTask = Optional.of(task);
			return opTask;

		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	// delete sql tuning sets that were auto-generated for the task
	// use the fact that the sts.desc = 'Auto-generated by workload analysis task xxx' where xxx is the task name and sts.created >= task.created
	private static void deleteAutoGeneratedSTS(final EMConnection targetConn, final TargetDetails targetDetails, final WorkloadAnalysisTask task) throws Exception {

		long startTime = System.nanoTime();
		int autoGeneratedSTSCount = 0;
		// A set is picked up only when its description matches this text exactly, including the
		// task name as stored on the task.
		String autoGeneratedDescription = MessageFormat.format("Auto-generated by workload analysis task {0}", task.getName());

		ResultSet rs = null;
		PreparedStatement stmt = null;

		try {
			// Reads all_sqlset, so only sets visible to the connecting user are candidates, and
			// the created bound keeps older sets that carry the same description out of the
			// deletion.
			stmt = targetConn.prepareStatement("SELECT s.name, s.owner FROM all_sqlset s WHERE s.created >= ? AND s.description = ?");
			// The task's creation time from getTask is converted to a Timestamp for the lower
			// bound; a set created at the same instant as the task still matches because the test
			// is inclusive.
			stmt.setTimestamp(1, new Timestamp(task.getTimeCreated().getTime()));
			stmt.setString(2, autoGeneratedDescription);
			rs = stmt.executeQuery();

			while (rs.next()) {
				String stsName = rs.getString(1);
				String stsOwner = rs.getString(2);

				// Each set is deleted on its own: a failure is logged and the loop moves on to the
				// next row, and the count covers only sets actually deleted.
				try {
					SQLTuningSetDataProvider.deleteSqlTuningSet(targetConn, stsOwner, stsName);
					autoGeneratedSTSCount++;
				} catch (Exception e) {
					s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Auto generated sql tuning set can not be deleted {1}.{2}, reason:{3}", targetDetails.getTargetGuid(), stsOwner, stsName,
							e.getMessage()));
				}
			}

			// Inside the try block, so an exception from the query skips this timing line; per-set
			// failures do not, because they are caught in the loop.
			if (s_log.isDebugEnabled()) {
				long endTime = System.nanoTime() - startTime;
				s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] deleteAutoGeneratedSTS, time(ms):{1}, task:{2}, deleted:{3}", targetDetails.getTargetGuid(),
						String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(task.getName()), String.valueOf(autoGeneratedSTSCount)));
			}

		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}
}
