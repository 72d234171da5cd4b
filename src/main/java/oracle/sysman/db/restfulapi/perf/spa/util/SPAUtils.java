package oracle.sysman.db.restfulapi.perf.spa.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.ForbiddenException;
import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ComparisonMetric;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskStatus;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskSummary;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * Utility class for SPA module
 * 
 */
public class SPAUtils {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SPAUtils.class);

    private static final String SELECT_TASK_ACROSS_ALL_ADVISORS = "SELECT t.task_id FROM dba_advisor_tasks t WHERE t.owner = ? AND t.task_name = ?";
    private static final String SELECT_TASK_BY_ID = "SELECT t.task_id, t.task_name, t.owner, t.status, t.created, UPPER(p3.parameter_value) AS task_type FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3 "
            + "WHERE t.advisor_name = 'SQL Performance Analyzer' AND t.task_id = ? "
            + "AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.task_id = t.task_id "
            + "AND p3.parameter_name = 'ORA_EM_PARAM3' AND p3.task_id = t.task_id ";
    /**
     * p1 holds the EM marker parameter. A value of WLKD_ANALYSIS marks a workload analysis task,
     * so these two filters split the advisor's tasks into two disjoint sets.
     */
    private static final String FILTER_SPA_TASKS = "AND p1.parameter_value != 'WLKD_ANALYSIS' ";
    private static final String FILTER_WORKLOAD_ANALYSIS_TASKS = "AND p1.parameter_value = 'WLKD_ANALYSIS' ";
    /**
     * Applied only for autonomous database targets, where tasks owned by SYS, SYSTEM or common
     * users (C## prefix) are hidden and so report as not found.
     */
    private static final String FILTER_INTERNAL_TASKS = "AND (t.owner NOT IN ('SYS', 'SYSTEM') AND UPPER(t.owner) NOT LIKE 'C##%')";
    /**
     * Matches case-insensitively by uppercasing the input, while the remote query later quotes the
     * name as given.
     */
    private static final String SELECT_DB_LINK = "SELECT owner, username, db_link FROM dba_db_links WHERE db_link = UPPER(?)";
    /**
     * The link name is placed into the SQL text because a database link cannot be a bind variable.
     * Double quotes keep its case, so it must match the registered name exactly.
     */
    private static final String GET_DB_VERSION_USING_DB_LINK = "SELECT version FROM v$instance@\"{0}\"";

    /**
     * Validates task type string and returns TaskType
     **/
    public static TaskType validateTaskType(String taskTypeStr) throws IllegalArgumentException {
        return TaskType.fromInternalValue(taskTypeStr);
    }

    /**
     * Validates task status string and returns TaskStatus
     **/
    public static TaskStatus validateTaskStatus(String taskStatusStr) throws IllegalArgumentException {
        return TaskStatus.fromInternalValue(taskStatusStr);
    }

    /**
     * Validates execution type of task at task level and returns ExecutionType
     **/
    public static ExecutionType validateExecutionType(String executionType) throws IllegalArgumentException {
        return ExecutionType.fromInternalValue(executionType);
    }

    /**
     * Validates execution type of trial and returns ExecutionType
     **/
    public static ExecutionType validateTrialExecutionType(String executionTypeStr, boolean isConvertSqlSetValid,
            boolean isHybridValid) throws IllegalArgumentException {
        ExecutionType executionType = ExecutionType.fromInternalValue(executionTypeStr);

        // CONVERT_SQLSET and HYBRID are accepted only when the caller allows them. TEST_EXECUTE
        // and EXPLAIN_PLAN are always accepted.
        boolean isValidAttempt = (isConvertSqlSetValid && executionType == ExecutionType.CONVERT_SQLSET)
                || (isHybridValid && executionType == ExecutionType.HYBRID) || executionType == ExecutionType.TEST_EXECUTE
                || executionType == ExecutionType.EXPLAIN_PLAN;

        if (!isValidAttempt) {
            s_log.error(MessageFormat.format("[SPA] Invalid trial execution type {0}", executionTypeStr));
            throw new IllegalArgumentException("InvalidParameter",
                    PerfUtils.getMessageForKey("INVALID_EXECUTION_TYPE", executionTypeStr));
        }

        return executionType;
    }

    /**
     * Validates execution type of comparison and returns ExecutionType
     **/
    public static ExecutionType validateComparisonExecutionType(String executionTypeStr) throws IllegalArgumentException {
        ExecutionType executionType = ExecutionType.fromInternalValue(executionTypeStr);

        if (executionType != ExecutionType.COMPARE_PERFORMANCE) {
            s_log.error(MessageFormat.format("[SPA] Invalid comparison execution type {0}", executionTypeStr));
            throw new IllegalArgumentException("InvalidParameter",
                    PerfUtils.getMessageForKey("INVALID_EXECUTION_TYPE", executionTypeStr));
        }

        return executionType;
    }

    /**
     * Validates comparison metric for trials with given execution types
     **/
    public static void validateComparisonMetric(ComparisonMetric comparisonMetric, ExecutionType executionType1,
            ExecutionType executionType2) throws IllegalArgumentException {
        // A metric must suit every trial type in the pair. Each check looks at both trials, so one
        // EXPLAIN_PLAN trial is enough to restrict the metric.
        if ((executionType1 == ExecutionType.EXPLAIN_PLAN || executionType2 == ExecutionType.EXPLAIN_PLAN)
                && !comparisonMetric.isValidForExplainPlan()) {
            s_log.error(MessageFormat.format("[SPA] Invalid comparison metric {0} for trial execution type {1}",
                    comparisonMetric.getValue(), ExecutionType.EXPLAIN_PLAN.getValue()));
            throw new IllegalArgumentException("InvalidParameter",
                    PerfUtils.getMessageForKey("INVALID_COMPARISON_METRIC_FOR_TRIAL_EXEC_TYPE", comparisonMetric.getValue(),
                            ExecutionType.EXPLAIN_PLAN.getValue()));
        }

        if ((executionType1 == ExecutionType.CONVERT_SQLSET || executionType2 == ExecutionType.CONVERT_SQLSET)
                && !comparisonMetric.isValidForConvertSQLSet()) {
            s_log.error(MessageFormat.format("[SPA] Invalid comparison metric {0} for trial execution type {1}",
                    comparisonMetric.getValue(), ExecutionType.CONVERT_SQLSET.getValue()));
            throw new IllegalArgumentException("InvalidParameter",
                    PerfUtils.getMessageForKey("INVALID_COMPARISON_METRIC_FOR_TRIAL_EXEC_TYPE", comparisonMetric.getValue(),
                            ExecutionType.CONVERT_SQLSET.getValue()));
        }

        if ((executionType1 == ExecutionType.TEST_EXECUTE || executionType2 == ExecutionType.TEST_EXECUTE)
                && !comparisonMetric.isValidForTestExecute()) {
            s_log.error(MessageFormat.format("[SPA] Invalid comparison metric {0} for trial execution type {1}",
                    comparisonMetric.getValue(), ExecutionType.TEST_EXECUTE.getValue()));
            throw new IllegalArgumentException("InvalidParameter",
                    PerfUtils.getMessageForKey("INVALID_COMPARISON_METRIC_FOR_TRIAL_EXEC_TYPE", comparisonMetric.getValue(),
                            ExecutionType.TEST_EXECUTE.getValue()));
        }

        // Unlike the checks above, HYBRID is tested only on the first trial's execution type.
        if (executionType1 == ExecutionType.HYBRID && !comparisonMetric.isValidForHybrid()) {
            s_log.error(MessageFormat.format("[SPA] Invalid comparison metric {0} for trial execution type {1}",
                    comparisonMetric.getValue(), ExecutionType.HYBRID.getValue()));
            throw new IllegalArgumentException("InvalidParameter",
                    PerfUtils.getMessageForKey("INVALID_COMPARISON_METRIC_FOR_TRIAL_EXEC_TYPE", comparisonMetric.getValue(),
                            ExecutionType.HYBRID.getValue()));
        }
    }

    /**
     * Validates a remote database link for SQL Performance Analyzer tasks and return the remote database version.
     * 
     * @param targetConn connection to the target database.
     * @param dbLink database link string. Must be exactly as registered in dba_db_links to be considered valid (i.e. case
     *            sensitive).
     * @return the version obtained using the specified database link.
     * @throws IllegalArgumentException if either the specified database link is not valid or it is not a remote database.
     */
    public static String validateRemoteDbVersion(EMConnection targetConn, String dbLink)
            throws SQLException, IllegalArgumentException {
        // A blank link means no remote trial, and the caller receives null rather than a version.
        if (StringUtils.isBlank(dbLink)) {
            return null;
        }
        // Owner and username are read only for the check below and are not returned.
        String owner;
        String username;
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            stmt = targetConn.prepareStatement(SELECT_DB_LINK);
            stmt.setString(1, dbLink);
            rset = stmt.executeQuery();

            if (!rset.next()) {
                s_log.error(MessageFormat.format("[SPA] Database link {0} not found", dbLink));
                throw new IllegalArgumentException("RelatedResourceNotAuthorizedOrNotFound",
                        PerfUtils.getMessageForKey("DBLINK_NOT_FOUND", dbLink));
            }

            owner = rset.getString(1);
            username = rset.getString(2);

            // Only PUBLIC links with a fixed stored user are accepted. A null username or
            // CURRENT_USER means the link connects as the session user, and such links are
            // rejected.
            if (!"PUBLIC".equalsIgnoreCase(owner) || username == null
                    || "CURRENT_USER".equalsIgnoreCase(username)) {
                s_log.error(MessageFormat.format("[SPA] Database link {0} is not PUBLIC or does not connect as fixed user",
                        dbLink));
                throw new IllegalArgumentException("InvalidParameter",
                        PerfUtils.getMessageForKey("INVALID_DBLINK_FOR_REMOTE_TRIAL", dbLink));
            }
        } finally {
            JDBCUtil.close(stmt, rset);
        }

        // get remote database version
        String dbVersion = null;

        try {
            String query = MessageFormat.format(GET_DB_VERSION_USING_DB_LINK, dbLink);
            stmt = targetConn.prepareStatement(query);
            rset = stmt.executeQuery();

            if (!rset.next()) {
                s_log.error(MessageFormat.format("[SPA] Database link {0} is not valid", dbLink));
                throw new IllegalArgumentException("InvalidParameter",
                        PerfUtils.getMessageForKey("INVALID_DBLINK", dbLink));
            }

            dbVersion = rset.getString(1);
        } catch (SQLException e) {
            s_log.error(MessageFormat.format("[SPA] Database link {0} is not valid", dbLink));
            throw new IllegalArgumentException("InvalidParameter",
                    PerfUtils.getMessageForKey("INVALID_DBLINK_WITH_EXCEPTION", dbLink, e.getMessage()));
        } finally {
            JDBCUtil.close(stmt, rset);
            // A query over a database link opens a distributed transaction on the session. Rolling
            // back ends it before the connection is reused, on success and on failure alike.
            targetConn.rollback();
        }

        // The remote database must be at the same version as the target or higher. For example, a
        // 19 target rejects a link to an 18 database.
        if (!targetConn.isVersionEqualOrHigher(dbVersion)) {
            s_log.error(MessageFormat.format(
                    "[SPA] Database link {0} is not valid for remote execution. Current:{1}, Remote:{2}", dbLink,
                    targetConn.getDBVersion(), dbVersion));
            throw new IllegalArgumentException("InvalidParameter",
                    PerfUtils.getMessageForKey("INVALID_REMOTE_DB_VERSION", targetConn.getDBVersion(), dbLink, dbVersion));
        }

        return dbVersion;
    }

    /**
     * Returns NLS name for task type. Returns input value if name cannot be obtained.
     **/
    public static String getTaskTypeNLSName(String taskTypeStr) {
        // Blank input gives null, not the input string.
        if (StringUtils.isBlank(taskTypeStr)) {
            return null;
        }

        String taskTypeNLSName;

        // Any lookup failure, whether the value is unknown or the message key is missing, falls
        // back to the raw input string, so these name methods never throw for non-blank input. The
        // three methods below follow the same pattern.
        try {
            TaskType taskType = TaskType.fromInternalValue(taskTypeStr);
            taskTypeNLSName = PerfUtils.getMessageForKey(taskType.getNLSId());
        } catch (Exception e) {
            taskTypeNLSName = taskTypeStr;
        }

        return taskTypeNLSName;
    }

    /**
     * Returns NLS name for task status. Returns input value if name cannot be obtained.
     **/
    public static String getTaskStatusNLSName(String taskStatusStr) {
        if (StringUtils.isBlank(taskStatusStr)) {
            return null;
        }

        String taskStatusNLSName;

        try {
            TaskStatus taskStatus = TaskStatus.fromInternalValue(taskStatusStr);
            taskStatusNLSName = PerfUtils.getMessageForKey(taskStatus.getNLSId());
        } catch (Exception e) {
            taskStatusNLSName = taskStatusStr;
        }

        return taskStatusNLSName;
    }

    /**
     * Returns NLS name for execution type. Returns input value if name cannot be obtained.
     **/
    public static String getExecutionTypeNLSName(String execTypeStr) {
        if (StringUtils.isBlank(execTypeStr)) {
            return null;
        }

        String execTypeNLSName;

        try {
            ExecutionType execType = ExecutionType.fromInternalValue(execTypeStr);
            execTypeNLSName = PerfUtils.getMessageForKey(execType.getNLSId());
        } catch (Exception e) {
            execTypeNLSName = execTypeStr;
        }

        return execTypeNLSName;
    }

    /**
     * Returns NLS name for comparison metric. Returns input value if name cannot be obtained.
     **/
    public static String getComparisonMetricNLSName(String comparisonMetricStr) {
        if (StringUtils.isBlank(comparisonMetricStr)) {
            return null;
        }

        String comparisonMetricNLSName;

        try {
            ComparisonMetric comparisonMetric = ComparisonMetric.fromInternalValue(comparisonMetricStr);
            comparisonMetricNLSName = PerfUtils.getMessageForKey(comparisonMetric.getNLSId());
        } catch (Exception e) {
            comparisonMetricNLSName = comparisonMetricStr;
        }

        return comparisonMetricNLSName;
    }

    /**
     * Checks if a task is already present in target database for the given task name.
     * 
     * @param targetConn connection to the target database
     * @param taskOwner owner of the task
     * @param taskName name of the task
     * @return true if a task exists in target database for the given task name and false otherwise
     * @throws SQLException
     */
    public static boolean isTaskPresent(EMConnection targetConn, String taskOwner, String taskName) throws SQLException {

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            // Searches tasks of every advisor, not only SPA, because a task name must be unique
            // per owner across all advisors.
            stmt = targetConn.prepareStatement(SELECT_TASK_ACROSS_ALL_ADVISORS);
            stmt.setString(1, taskOwner);
            stmt.setString(2, taskName);
            rs = stmt.executeQuery();

            // Only the existence of a row matters; the returned task_id is ignored.
            return rs.next();
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Checks if a SPA task is present with given Id and returns the SPATaskSummary for it
     * 
     * @param targetConn connection to the target database
     * @param targetType type of the target
     * @param taskId task Id to check
     * @return summary of the task with given taskId
     * @throws SQLException
     * @throws NotFoundException if no such task exists
     */
    public static SPATaskSummary validateTaskPresent(EMConnection targetConn, String targetType, int taskId)
            throws SQLException, NotFoundException {
        // Defaults to looking for a SPA task rather than a workload analysis task.
        return validateTaskPresent(targetConn, targetType, taskId, true);
    }

    /**
     * Checks if a task with given Id is present and returns the SPATaskSummary for it. If checkSPATask is true, task
     * should be SPA task; otherwise, task should be workload analysis task.
     * 
     * @param targetConn connection to the target database
     * @param targetType type of the target
     * @param taskId task Id to check
     * @param checkSPATask whether to look for a SPA task instead of a workload analysis task
     * @return summary of the task with given taskId
     * @throws SQLException
     * @throws NotFoundException if no such task exists
     */
    public static SPATaskSummary validateTaskPresent(EMConnection targetConn, String targetType, int taskId, boolean checkSPATask)
            throws SQLException, NotFoundException {

        SPATaskSummary summary = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {
            StringBuilder query = new StringBuilder(512);
            // The appended fragments each begin with AND and follow the base WHERE clause, so the
            // order of appends does not change the result. The only bind variable is the task id.
            query.append(SELECT_TASK_BY_ID)
                    .append(checkSPATask ? FILTER_SPA_TASKS : FILTER_WORKLOAD_ANALYSIS_TASKS)
                    .append(PerfConstants.adbTargetTypes.contains(targetType) ? FILTER_INTERNAL_TASKS : StringUtils.EMPTY);

            stmt = targetConn.prepareStatement(query.toString());
            stmt.setInt(1, taskId);
            rs = stmt.executeQuery();

            // An id that exists but belongs to the other task kind, or is hidden by the owner
            // filter, is reported the same way as a missing id.
            if (!rs.next()) {
                s_log.error(MessageFormat.format("[SPA] Task {0} was not found", String.valueOf(taskId)));
                throw new NotFoundException("NotAuthorizedOrNotFound",
                        PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", String.valueOf(taskId)));
            }

            summary = new SPATaskSummary();
            summary.setId(rs.getInt(1));
            summary.setName(rs.getString(2));
            summary.setOwner(rs.getString(3));
            summary.setTaskStatusName(rs.getString(4));
            summary.setTimeCreated(rs.getTimestamp(5));
            // task_type comes from the ORA_EM_PARAM3 parameter, uppercased in SQL.
            summary.setTaskTypeName(rs.getString(6));
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        return summary;
    }
    
    /**
     * Given currentUser and taskOwner, throw 403 forbidden exception if currentUser is not taskOwner
     * 
     * @param currentUser name of the user who is performing the operation
     * @param taskOwner owner of the task
     * @throws ForbiddenException if currentUser is not the task owner
     */
    public static void validateIsTaskOwner(String currentUser, String taskOwner)
        throws ForbiddenException {
        // A null current user skips the check, so the operation is allowed. Owner names are
        // compared without regard to case.
        if (currentUser != null && !currentUser.equalsIgnoreCase(taskOwner)) {
            s_log.error(MessageFormat.format(
                    "[SPA] Unable to perform operation as current user {0} is not task owner {1}", 
                    currentUser, 
                    taskOwner));
            throw new ForbiddenException(
                    "NotAuthorized",
                    PerfUtils.getMessageForKey("INSUFFICIENT_PRIVILEGE_NOT_OWNER"));
        }
    }
}
