/*
 * Serves the REST operations on SQL Performance Analyzer advisor tasks of a target database, using
 * plain JDBC. Each credential-taking public method opens its own connection, runs its SQL, and
 * closes the connection in a finally block. The methods that change state (create, delete,
 * complete, interrupt, resume) first check advisor privileges, and all but create also check that
 * the task exists and is owned by the connected user. The read methods join the advisor dictionary
 * views with Scheduler jobs, matching a job's comments to the task name and its owner to the task
 * owner, and map the rows into response objects. Elapsed time is logged at debug level after each
 * successful call.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskStatus;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.Column;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ColumnValueType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonTrial;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPATaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CustomTaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.IgnoreHintsTaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.InitParamTaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.MigrationTaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.OptStatsTaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.Progress;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAJob;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAJobSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPALatestComparisonSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATask;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskAggregation;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskExecution;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskExecutionGrouping;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.TaskPage;
import oracle.sysman.db.restfulapi.perf.spa.pojo.TaskSort;
import oracle.sysman.db.restfulapi.perf.spa.pojo.TaskTypeDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.UpgradeTaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.UserAction;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSummary;
import oracle.sysman.db.restfulapi.perf.sts.util.STSUtils;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * Holds only static methods, so calls share no state except the logger. Every database object a
 * method opens is closed in that same method, except that getTask works on a connection its caller
 * owns.
 */
public class SPATaskDataProvider extends SPABaseDataProvider
{
    // static members
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SPATaskDataProvider.class);

    // public methods
    public static void createTask(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails,
                                   CreateSPATaskDetails createTaskDetails) throws Exception
    {
        // Taken before any database work, so the logged time covers connecting, validation and
        // task creation. If anything throws, the exception leaves before the debug block and
        // nothing is logged.
        long startTime = System.nanoTime();

        // Declared outside the try so the finally block can reach it. It is still null there if
        // getConnection itself throws.
        EMConnection targetConn = null;
        try
        {
            targetConn = PerfUtils.getConnection(dbTargetCreds);
            // The duplicate check below uses the connected user as owner, so a task with the same
            // name under another owner does not block creation.
            String currentUser = targetConn.getUserName();
            String taskNameForSql = createTaskDetails.getNameForSql();

            // Validate user has advisor privileges
            PerfUtils.validateHasAdvisorPrivs(targetConn);

            // Check if task is already present for this user and task name
            boolean isTaskPresent = SPAUtils.isTaskPresent(targetConn, currentUser, taskNameForSql);
            // The conflict is raised before the tuning set lookup and before any create call, so a
            // duplicate request changes nothing in the database.
            if (isTaskPresent)
            {
                s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}.{2} already exists",
                                                 targetDetails.getTargetGuid(), currentUser, taskNameForSql));
                throw new ConflictException("NotAuthorizedOrResourceAlreadyExists",
                                            PerfUtils.getMessageForKey("CANNOT_CREATE_TASK"));
            }

            // Check SQL Tuning Set is present
            SQLTuningSetSummary stsSummary = STSUtils.validateSQLTuningSetPresent(targetConn,
                                                                                  createTaskDetails.getSqlTuningSetId());

            // Add STS details to task details
            createTaskDetails.setSqlTuningSetName(stsSummary.getName());
            // The tuning set's real name and owner are written into the request object itself. The
            // task creators below read them from that object, so this step must come before the
            // dispatch.
            createTaskDetails.setSqlTuningSetOwner(stsSummary.getOwner());

            // Handle task type
            TaskTypeDetails taskTypeDetails = createTaskDetails.getTaskTypeDetails();

            // Dispatches on the runtime class of the task type details, and at most one branch
            // runs. If the details are null or of a class not listed here, no task is created and
            // the method still returns normally.
            if (taskTypeDetails instanceof InitParamTaskDetails)
            {
                // Each creator receives the same open connection, target and request. Its
                // createTask call must finish before the finally block below closes that
                // connection.
                CreateInitParamTask task = new CreateInitParamTask(targetConn, targetDetails, createTaskDetails);
                task.createTask();
            } else if (taskTypeDetails instanceof IgnoreHintsTaskDetails)
            {
                CreateIgnoreHintsTask task = new CreateIgnoreHintsTask(targetConn, targetDetails,
                                                                       createTaskDetails);
                task.createTask();
            } else if (taskTypeDetails instanceof OptStatsTaskDetails)
            {
                CreateOptStatsTask task = new CreateOptStatsTask(targetConn, targetDetails, createTaskDetails);
                task.createTask();
            } else if (taskTypeDetails instanceof UpgradeTaskDetails)
            {
                CreateUpgradeTask task = new CreateUpgradeTask(targetConn, targetDetails, createTaskDetails);
                task.createTask();
            } else if (taskTypeDetails instanceof MigrationTaskDetails)
            {
                CreateMigrationTask task = new CreateMigrationTask(targetConn, targetDetails, createTaskDetails);
                task.createTask();
            } else if (taskTypeDetails instanceof CustomTaskDetails)
            {
                CreateCustomTask task = new CreateCustomTask(targetConn, targetDetails, createTaskDetails);
                task.createTask();
            }
        } finally
        {
            // Runs on success and on failure alike, so a failed validation or a failed creator
            // never leaves the connection open.
            PerfUtils.closeConnection(targetConn);
        }

        if(s_log.isDebugEnabled())
        {
            // Holds the elapsed nanoseconds, not an end time. For example, 2,500,000,000 ns is
            // logged as 2500 ms after the conversion.
            long endTime = System.nanoTime() - startTime;

            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] createTask, time(ms):{1}",
                                             targetDetails.getTargetGuid(),
                                             String.valueOf(TimeUnit.NANOSECONDS
                                                                     .toMillis(endTime)
                                             )));
        }
    }

    /**
     * Thin wrapper that opens a connection, looks the task up by numeric id through getTask, and
     * always closes the connection. An absent task comes back as an empty Optional rather than an
     * exception.
     */
    public static Optional<SPATask> getTaskById(DbTargetAuth.Creds dbTargetCreds,
                                     TargetDetails targetDetails, int taskId)
            throws Exception
    {
        EMConnection targetConn = null;
        try
        {
            targetConn = PerfUtils.getConnection(dbTargetCreds);
            // The int is boxed on purpose. getTask takes its search key as Object and picks the id
            // query only when the key is an Integer.
            Optional<SPATask> opTask = getTask(targetConn, targetDetails, Integer.valueOf(taskId));

            return opTask;
        } finally
        {
            PerfUtils.closeConnection(targetConn);
        }
    }

    /**
     * Looks the task up by name, with getTask binding the connected user as owner. A task of the
     * same name owned by someone else is therefore not found and yields an empty Optional.
     */
    public static Optional<SPATask> getTaskByName(DbTargetAuth.Creds dbTargetCreds,
                                        TargetDetails targetDetails, String taskName)
            throws Exception
    {
        EMConnection targetConn = null;
        try
        {
            targetConn = PerfUtils.getConnection(dbTargetCreds);
            Optional<SPATask> opTask = getTask(targetConn, targetDetails, taskName);

            return opTask;
        } finally
        {
            PerfUtils.closeConnection(targetConn);
        }
    }

    /**
     * Deletes a task after four checks in order: advisor privileges, existence, ownership by the
     * connected user, and a status other than EXECUTING. Related Scheduler jobs are then dropped
     * with force, followed by the advisor task itself.
     */
    public static void deleteTask(DbTargetAuth.Creds dbTargetCreds,
                                  TargetDetails targetDetails, int taskId)
            throws Exception
    {
        long startTime = System.nanoTime();

        EMConnection targetConn = null;
        try
        {
            targetConn = PerfUtils.getConnection(dbTargetCreds);
            PerfUtils.validateHasAdvisorPrivs(targetConn);

            // Validate task is present
            SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(),
                                                               taskId);

            // Validate user owns the task
            String currentUser = targetConn.getUserName();
            // After this check passes, the connected user and the task owner are the same name.
            // That is why currentUser can be passed as the owner in the delete call below.
            SPAUtils.validateIsTaskOwner(currentUser, task.getOwner());

            // Check task is not executing
            if ("EXECUTING".equalsIgnoreCase(task.getTaskStatusName()))
            {
                // The status read above only reflects the moment of the lookup. The catch block
                // below maps database error code 13629 to this same conflict, so a task the
                // database reports as busy at drop time gets the same response.
                s_log.error(MessageFormat.format("[SPA [{0}]] Cannot delete task {1} as it is in use",
                                                 targetDetails.getTargetGuid(), String.valueOf(taskId)));
                throw new ConflictException("IncorrectState",
                                            PerfUtils.getMessageForKey("DELETE_TASK_IS_EXECUTING"));
            }

            // The three-argument overload always passes forceDelete as true.
            deleteTask(targetConn, currentUser, task.getName());
        } catch (SQLException e)
        {
            // Check if task is busy
            if (e.getErrorCode() == 13629)
            {
                // Only error code 13629 becomes a conflict; every other SQLException is rethrown
                // unchanged. Validation exceptions that are not SQLExceptions never enter this
                // catch.
                s_log.error(MessageFormat.format("[SPA [{0}]] Cannot delete task {1} as it is in use",
                                                 targetDetails.getTargetGuid(), String.valueOf(taskId)));
                throw new ConflictException("IncorrectState",
                                            PerfUtils.getMessageForKey("DELETE_TASK_IS_EXECUTING"));
            }
            // Rethrow unexpected errors
            throw e;
        } finally
        {
            // The connection is closed after the catch has run, including when a ConflictException
            // is thrown from it.
            PerfUtils.closeConnection(targetConn);
        }

        if(s_log.isDebugEnabled())
        {
            long endTime = System.nanoTime() - startTime;

            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] deleteTask, time(ms):{1}, task:{2}",
                                             targetDetails.getTargetGuid(),
                                             String.valueOf(TimeUnit.NANOSECONDS
                                                                     .toMillis(endTime)),
                                             String.valueOf(taskId)
            ));
        }
    }

    /**
     * Convenience overload that always force-drops the related Scheduler jobs.
     */
    public static void deleteTask(EMConnection targetConn, String taskOwner, String taskName)
            throws Exception
    {
        deleteTask(targetConn, taskOwner, taskName, true);
    }

    /**
     * Works on a connection the caller supplies and does not close it. Jobs are looked up and
     * dropped before the advisor task, and a failure at any step throws before the task drop,
     * leaving the task in place.
     */
    public static void deleteTask(EMConnection targetConn, String taskOwner, String taskName, boolean forceDelete)
            throws Exception
    {
        // Track the names of all related Scheduler jobs, so we can drop them afterwards
        StringBuilder jobNames = new StringBuilder(512);

        // Both handles are reused across up to three statements. The finally block closes whatever
        // they hold last.
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            // Find Scheduler jobs of this owner whose comments name this Advisor task
            stmt = targetConn
                    .prepareStatement(
                            "SELECT j.job_name"
                                    + " FROM all_scheduler_jobs j"
                                    + " WHERE j.owner = ? "
                                    + "AND j.comments = ?");
            // Both predicates are exact, case-sensitive equality. A job is treated as belonging to
            // the task only when its owner is taskOwner and its comments equal the task name
            // exactly.
            stmt.setString(1, taskOwner);
            stmt.setString(2, taskName);
            rs = stmt.executeQuery();
            // Builds a comma-separated list of double-quoted job names. For example, jobs J1 and
            // J2 give "J1","J2", and no rows leave the builder empty so no drop is attempted.
            if (rs.next())
            {
                // The double quotes keep each job name exactly as stored, including its case, when
                // the scheduler parses the list.
                jobNames.append("\"").append(rs.getString(1)).append("\"");
                while (rs.next())
                {
                    jobNames.append(",").append("\"").append(rs.getString(1)).append("\"");
                }
            }

            // The lookup is closed before stmt is reassigned. Otherwise that first statement and
            // its result set would never be released.
            JDBCUtil.close(stmt, rs);

            // Drop Scheduler jobs
            if (jobNames.length() > 0)
            {
                // forceDelete chooses the forced drop, or the non-forced drop with TRANSACTIONAL
                // commit semantics. The creds-based delete always reaches here with true.
                stmt = targetConn.prepareStatement(forceDelete ?
                                                           "BEGIN dbms_scheduler.drop_job(job_name => ?, force => TRUE); END;" :
                                                           "BEGIN dbms_scheduler.drop_job(job_name => ?, force => FALSE, commit_semantics => 'TRANSACTIONAL'); END;"
                );
                // The whole quoted list is bound as a single job_name value, so one call drops
                // every matched job.
                stmt.setString(1, jobNames.toString());
                stmt.execute();

                // Closed now because stmt is about to be reassigned to the task drop.
                JDBCUtil.close(stmt);
            }

            // Drop Advisor task
            stmt = targetConn.prepareStatement("BEGIN dbms_sqlpa.drop_analysis_task(task_name => ?); END;");
            // Only the task name is bound. taskOwner is used solely for the job lookup above.
            stmt.setString(1, taskName);
            stmt.execute();
        }
        finally
        {
            // Closes the last statement prepared, which is the task drop unless an earlier step
            // threw.
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Runs a task's pending completion job. It checks privileges, existence and ownership, reads
     * the job name from parameter ORA_EM_PARAM5, resets that parameter to UNUSED, then enables the
     * job.
     */
    public static void completeTask(DbTargetAuth.Creds dbTargetCreds,
                                    TargetDetails targetDetails, int taskId)
            throws Exception
    {
        long startTime = System.nanoTime();

        EMConnection targetConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            targetConn = PerfUtils.getConnection(dbTargetCreds);
            PerfUtils.validateHasAdvisorPrivs(targetConn);

            // Validate task is present
            SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(),
                                                               taskId);

            // Validate current user owns the task
            SPAUtils.validateIsTaskOwner(targetConn.getUserName(), task.getOwner());

            // The completion job name is kept in task parameter ORA_EM_PARAM5

            // Validate that there is a completion job to execute
            String jobName = null;
            // The advisor name filter restricts the id lookup to SQL Performance Analyzer tasks.
            // At most one row is expected, because one parameter row exists per task id and
            // parameter name.
            stmt = targetConn
                    .prepareStatement(
                            "SELECT p5.parameter_value"
                                    + " FROM dba_advisor_tasks t, dba_advisor_parameters p5"
                                    + " WHERE t.advisor_name = 'SQL Performance Analyzer' AND t.task_id = ?"
                                    + " AND p5.task_id = t.task_id AND p5.parameter_name = 'ORA_EM_PARAM5'"
                    );
            stmt.setInt(1, taskId);
            rs = stmt.executeQuery();
            // With no row, jobName stays null, and the check below treats that the same as an
            // UNUSED value.
            if (rs.next())
            {
                jobName = rs.getString(1);
            }
            JDBCUtil.close(stmt, rs);

            // Covers three cases: no parameter row, a NULL value, and the UNUSED marker in any
            // letter case. All three mean there is no completion job to run.
            if (jobName == null || "UNUSED".equalsIgnoreCase(jobName))
            {
                s_log.error(MessageFormat.format("[SPA [{0}]] Completion job for task {1} not found",
                                                 targetDetails.getTargetGuid(), String.valueOf(taskId)));
                throw new ConflictException("IncorrectState",
                                            PerfUtils.getMessageForKey("COMPLETION_JOB_NOT_FOUND"));
            }

            // Clear the completion job by setting the task parameter to 'UNUSED'
            stmt = targetConn.prepareStatement(
                    "BEGIN dbms_sqlpa.set_analysis_task_parameter(task_name => ?, parameter => "
                            + "'ORA_EM_PARAM5', value => 'UNUSED'); END;");
            // The parameter is cleared before the job is enabled. Once this runs, a later call
            // sees UNUSED and reports COMPLETION_JOB_NOT_FOUND, even if enabling the job fails
            // afterwards.
            stmt.setString(1, task.getName());
            stmt.execute();

            JDBCUtil.close(stmt);

            // Enable the completion job
            stmt = targetConn.prepareStatement("BEGIN dbms_scheduler.enable(name => ?); END;");
            // The name is quoted to keep its stored case. It is built as a literal with no
            // escaping because it goes in as a bind value.
            stmt.setString(1, "\"" + jobName + "\"");
            stmt.execute();
        } catch (SQLException e)
        {
            // Error code 27476 is reported as the same missing-job conflict as the parameter check
            // above. All other SQL errors propagate unchanged.
            if (e.getErrorCode() == 27476)
            {
                s_log.error(MessageFormat.format("[SPA [{0}]] Completion job for task {1} not found",
                                                 targetDetails.getTargetGuid(), String.valueOf(taskId)));
                throw new ConflictException("IncorrectState",
                                            PerfUtils.getMessageForKey("COMPLETION_JOB_NOT_FOUND"));
            }
            throw e;
        } finally
        {
            // Statements and result set are closed before the connection, for every exit path.
            JDBCUtil.close(stmt, rs);
            PerfUtils.closeConnection(targetConn);
        }

        if (s_log.isDebugEnabled())
        {
            long endTime = System.nanoTime() - startTime;

            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] completeTask, time(ms):{1}, task:{2}",
                                             targetDetails.getTargetGuid(),
                                             String.valueOf(TimeUnit.NANOSECONDS
                                                                     .toMillis(endTime)),
                                             String.valueOf(taskId)
            ));
        }
    }

    /**
     * Interrupts a task after checks for privileges, existence and ownership. No status pre-check
     * is made; a task that is not executing is detected only through the database error handled
     * below.
     */
    public static void interruptTask(DbTargetAuth.Creds dbTargetCreds,
                                     TargetDetails targetDetails, int taskId)
            throws Exception
    {
        long startTime = System.nanoTime();

        EMConnection targetConn = null;
        PreparedStatement stmt = null;

        try
        {
            targetConn = PerfUtils.getConnection(dbTargetCreds);
            PerfUtils.validateHasAdvisorPrivs(targetConn);

            // Validate task is present
            SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(),
                                                               taskId);

            // Validate user owns the task
            SPAUtils.validateIsTaskOwner(targetConn.getUserName(), task.getOwner());

            // Interrupt the task
            stmt = targetConn
                    .prepareStatement("BEGIN dbms_sqlpa.interrupt_analysis_task(task_name => ?); END;");
            // The name comes from the stored task summary, not from request input, so the
            // interrupt targets exactly the task that passed the ownership check.
            stmt.setString(1, task.getName());
            stmt.execute();
        } catch (SQLException e)
        {
            // Error code 13609 becomes the not-executing conflict. Any other SQL error is rethrown
            // as is.
            if (e.getErrorCode() == 13609)
            {
                s_log.error(MessageFormat.format("[SPA [{0}]] Cannot interrupt task {1} as it is not " +
                                                         "currently executing",
                                                 targetDetails.getTargetGuid(), String.valueOf(taskId)));

                throw new ConflictException("IncorrectState",
                                            PerfUtils.getMessageForKey("INTERRUPT_TASK_NOT_EXECUTING"));

            }

            // Rethrow unexpected errors
            throw e;
        } finally
        {
            // Closed whether the interrupt succeeded or threw.
            JDBCUtil.close(stmt);
            PerfUtils.closeConnection(targetConn);
        }

        if (s_log.isDebugEnabled())
        {
            long endTime = System.nanoTime() - startTime;

            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] interruptTask, time(ms):{1}, task:{2}",
                                             targetDetails.getTargetGuid(),
                                             String.valueOf(TimeUnit.NANOSECONDS
                                                                     .toMillis(endTime)),
                                             String.valueOf(taskId)
            ));
        }
    }

    /**
     * Does not resume the task on this connection. It checks privileges, existence and ownership,
     * then submits a one-off Scheduler job whose action calls resume_analysis_task for the task.
     */
    public static void resumeTask(DbTargetAuth.Creds dbTargetCreds,
                                  TargetDetails targetDetails, int taskId)
            throws Exception
    {
        long startTime = System.nanoTime();

        EMConnection targetConn = null;
        try
        {
            targetConn = PerfUtils.getConnection(dbTargetCreds);
            PerfUtils.validateHasAdvisorPrivs(targetConn);

            // Validate task is present
            SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(),
                                                               taskId);

            // Validate user owns the task
            SPAUtils.validateIsTaskOwner(targetConn.getUserName(), task.getOwner());

            // Build the job action, escaping quotes in the task name literal
            String jobName = "RESUME_" + System.currentTimeMillis();
            // The task name is embedded in PL/SQL source text, so every single quote is doubled to
            // keep it inside the string literal. For example, the name Q1'RUN becomes 'Q1''RUN' in
            // the action.
            StringBuilder action = new StringBuilder(512);
            action.append("dbms_sqlpa.resume_analysis_task(task_name => '")
                    .append(task.getName().replace("'", "''"))
                    .append("'); \n");

            // Create a one-off Scheduler job to resume the task
            submitJob(targetConn, task.getName(), jobName, null, action.toString());
        } finally
        {
            // The job has already been submitted at this point, so closing the connection does not
            // affect it.
            PerfUtils.closeConnection(targetConn);
        }

        if (s_log.isDebugEnabled())
        {
            long endTime = System.nanoTime() - startTime;

            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] resumeTask, time(ms):{1}, ask:{2}",
                                             targetDetails.getTargetGuid(),
                                             String.valueOf(TimeUnit.NANOSECONDS
                                                                     .toMillis(endTime)),
                                             String.valueOf(taskId)
            ));
        }
    }

    /**
     * Lists task summaries in one dynamic query. Each optional filter adds a SQL fragment with
     * placeholders, and the binds are set afterwards in the same order. limit and sortBy are
     * dereferenced unconditionally, so both must be non-null.
     */
    public static java.util.List<SPATaskSummary> listTasks(DbTargetAuth.Creds dbTargetCreds,
                                                TargetDetails targetDetails,
                                                TaskPage.Cursor page, Integer limit,
                                                TaskType taskTypeFilter,
                                                TaskStatus taskStatusFilter,
                                                String nameOrDescriptionContains, String owner,
                                                Instant timeUpdatedGTE, Instant timeUpdatedLTE,
                                                TaskSort.SortBy sortBy)
            throws Exception
    {
        // The elapsed time logged at the end covers query building, execution and mapping of every
        // row.
        long startTime = System.nanoTime();

        // Track SPA tasks
        List<SPATaskSummary> spaTasks = new ArrayList<>();

        EMConnection targetConn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try
        {
            // The connection is used for this single query and is closed in the finally block.
            targetConn = PerfUtils.getConnection(dbTargetCreds);

            // Retrieve a condensed form of task details: task attributes, associated STS,
            // task parameters (SPA ORA_EM*) and the Scheduler job with the latest start date
            StringBuilder query = new StringBuilder(1024);
            // Joins SPA tasks t with three other row sources. j keeps, per comments and owner, the
            // Scheduler jobs whose last start equals the group's latest start. s gives the tuning
            // set recorded as a SQLSET advisor object. The p1, p3 and p5 parameters are
            // inner-joined, so tasks lacking any of them are dropped, and p1 excludes
            // WLKD_ANALYSIS. s and j are outer-joined, so tasks with no tuning set or no job still
            // appear. If two jobs share the latest start, the task yields a row for each.
            query
                    .append("SELECT t.task_id, t.task_name, t.owner, t.description, t.created, "
                                    + "t.last_modified, t.last_execution, t.execution_start, "
                                    + "t.execution_end, t.execution_type, t.status, s.sqlset_id, "
                                    + "s.sqlset_owner, s.sqlset_name, s.sqlset_description, "
                                    + "s.sqlset_created,s.sqlset_last_modified, s.sqlset_statement_count, j.job_owner, "
                                    + "j.job_name, j.last_start_date, "
                                    + "j.last_start_date + j.last_run_duration, j.state, "
                                    + "CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END AS task_type, "
                                    + "p5.parameter_value AS completion_job_name, "
                                    + "CASE WHEN j.state IS NOT NULL THEN CASE j.state WHEN 'STOPPED' THEN 'JOB_STOPPED' "
                                    + "WHEN 'FAILED' THEN 'JOB_FAILED' WHEN 'DISABLED' THEN 'JOB_DISABLED' ELSE t.status END "
                                    + "ELSE t.status END AS task_status "
                                    + "FROM (SELECT * FROM dba_advisor_tasks WHERE advisor_name = 'SQL Performance Analyzer') t, "
                                    + "(SELECT owner AS job_owner, job_name, comments, state, last_start_date, last_run_duration FROM "
                                    + "(SELECT owner, job_name, comments, state, last_start_date, last_run_duration, "
                                    + "MAX(last_start_date) OVER (PARTITION BY comments, owner) max_date "
                                    + "FROM dba_scheduler_jobs WHERE comments IS NOT NULL AND last_start_date IS NOT NULL) "
                                    + "WHERE last_start_date = max_date) j, "
                                    + "(SELECT o.task_id AS task_id, st.id AS sqlset_id, st.name AS sqlset_name, st.owner AS sqlset_owner, "
                                    + "st.description AS sqlset_description, st.created AS sqlset_created, st.last_modified AS sqlset_last_modified, "
                                    + "st.statement_count AS sqlset_statement_count "
                                    + "FROM dba_advisor_objects o, dba_sqlset st "
                                    + "WHERE o.type = 'SQLSET' AND st.owner = o.attr3 AND st.name = o.attr1) s, "
                                    + "dba_advisor_parameters p1, dba_advisor_parameters p3, dba_advisor_parameters p5 "
                                    + "WHERE t.task_id = s.task_id(+) AND t.task_name = j.comments(+) AND t.owner = j.job_owner(+) "
                                    + "AND p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.parameter_value != 'WLKD_ANALYSIS' "
                                    + "AND p3.parameter_name = 'ORA_EM_PARAM3' AND t.task_id = p3.task_id AND p5.parameter_name = 'ORA_EM_PARAM5' "
                                    + "AND t.task_id = p5.task_id ")
                    .append((page != null ? page.getFilter() : ""))
                    .append((PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ?
                            "AND (t.owner NOT IN ('SYS', 'SYSTEM') AND UPPER(t.owner) NOT LIKE 'C##%') " :
                            ""))
                    .append((taskTypeFilter != null ?
                            "AND CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END = UPPER(?) " :
                            ""))
                    .append((taskStatusFilter != null ?
                            "AND UPPER(CASE WHEN j.state IS NOT NULL THEN CASE j.state WHEN 'STOPPED' THEN 'JOB_STOPPED' "
                                    + "WHEN 'FAILED' THEN 'JOB_FAILED' WHEN 'DISABLED' THEN 'JOB_DISABLED' ELSE t.status END "
                                    + "ELSE t.status END) = UPPER(?) " : ""))
                    .append((!StringUtils.isBlank(nameOrDescriptionContains) ?
                            "AND (UPPER(t.task_name) LIKE UPPER(?) OR UPPER(s.sqlset_name) LIKE UPPER(?) OR UPPER(t.description) LIKE UPPER(?)) " :
                            ""))
                    .append((!StringUtils.isBlank(owner) ? "AND UPPER(t.owner) = UPPER(?) " : ""))
                    .append((timeUpdatedGTE != null ? "AND t.last_modified >= ? " : ""))
                    .append((timeUpdatedLTE != null ? "AND t.last_modified <= ? " : ""))
                    .append(sortBy.getOrderByClause()).append("FETCH FIRST ? ROWS ONLY ");
            // Appended fragments and binds line up in this order: page filter, type, status, three
            // text patterns, owner, lower and upper time bounds, then the row limit. For example,
            // with only a type, a text filter and a lower bound, the binds go type to 1, the
            // pattern to 2 through 4, the time to 5 and the limit to 6.
            stmt = targetConn.prepareStatement(query.toString());

            // Process task filters
            int index = 1;
            if (page != null)
            {
                // The page cursor binds its own filter values first and returns the next free
                // index, so the later binds continue from there.
                index = page.bindValues(stmt, index);
            }
            if (taskTypeFilter != null)
            {
                // The SQL compares the derived type with UPPER(?), so the case of the enum value
                // does not matter. OPTIMIZER_STATS tasks are exposed under the type UNUSED.
                stmt.setString(index++, taskTypeFilter.getValue());
            }
            if (taskStatusFilter != null)
            {
                stmt.setString(index++, taskStatusFilter.getValue());
            }
            if (!StringUtils.isBlank(nameOrDescriptionContains))
            {
                // Wraps the text in % for a contains match; for example, nightly becomes
                // %nightly%. Any % or _ the caller supplies is not escaped and acts as a wildcard.
                String bindValue = "%" + nameOrDescriptionContains + "%";
                stmt.setString(index++, bindValue);
                // The same pattern is bound three times because the fragment matches the task
                // name, the tuning set name and the description.
                stmt.setString(index++, bindValue);
                stmt.setString(index++, bindValue);
            }
            if (!StringUtils.isBlank(owner))
            {
                stmt.setString(index++, owner);
            }
            if (timeUpdatedGTE != null)
            {
                // The bounds apply to the task's last_modified, not to execution or job times.
                Timestamp ts = Timestamp.from(timeUpdatedGTE);
                stmt.setTimestamp(index++, ts);
            }
            if (timeUpdatedLTE != null)
            {
                Timestamp ts = Timestamp.from(timeUpdatedLTE);
                stmt.setTimestamp(index++, ts);
            }

            // Process fetch first rows only
            stmt.setInt(index++, limit.intValue());

            // Rows come back in the order set by sortBy's ORDER BY clause, capped at limit rows.
            rs = stmt.executeQuery();

            // Build list of user facing SPA details
            while (rs.next())
            {
                // Reset for each row so the reads below follow the 26 select columns in order.
                // Adding or moving a select column requires the same change here.
                index = 1;

                // Get task
                int taskId = rs.getInt(index++);
                String taskName = rs.getString(index++);
                String taskOwner = rs.getString(index++);
                String taskDesc = rs.getString(index++);
                Timestamp taskTimeCreated = rs.getTimestamp(index++);
                Timestamp taskTimeUpdated = rs.getTimestamp(index++);
                // Get trial
                String execName = rs.getString(index++);
                Timestamp execTimeStarted = rs.getTimestamp(index++);
                Timestamp execTimeEnded = rs.getTimestamp(index++);
                String iExecType = rs.getString(index++);
                // This is the task's own status from dba_advisor_tasks. The derived status, which
                // a job state may override, is read later as iTaskStatus.
                String iExecStatus = rs.getString(index++);
                // Get STS
                Integer stsId = rs.getInt(index++);
                // getInt returns 0 for SQL NULL, so wasNull is the only way to tell that the
                // outer-joined tuning set is absent. stsId is then null and no tuning set is
                // attached below.
                if (rs.wasNull())
                {
                    stsId = null;
                }
                String stsOwner = rs.getString(index++);
                String stsName = rs.getString(index++);
                String stsDescription = rs.getString(index++);
                Timestamp stsCreated = rs.getTimestamp(index++);
                Timestamp stsUpdated = rs.getTimestamp(index++);
                Integer stsStmtCount = rs.getInt(index++);
                // Get job
                String jobOwner = rs.getString(index++);
                String jobName = rs.getString(index++);
                Timestamp jobTimeStarted = rs.getTimestamp(index++);
                Timestamp jobTimeEnded = rs.getTimestamp(index++);
                String iJobStatus = rs.getString(index++);
                // Get parameters
                String iTaskType = rs.getString(index++);
                String completionJobName = rs.getString(index++);
                String iTaskStatus = rs.getString(index++);

                // Convert internal names to user-friendly representations
                String execType = SPAUtils.getExecutionTypeNLSName(iExecType);
                // Raw status values such as COMPLETED are used directly as message keys for their
                // display text.
                String execStatus = PerfUtils.getMessageForKey(iExecStatus);
                String taskType = SPAUtils.getTaskTypeNLSName(iTaskType);
                String jobStatus = PerfUtils.getMessageForKey(iJobStatus);
                String taskStatus = SPAUtils.getTaskStatusNLSName(iTaskStatus);
                // True only when the latest job is STOPPED, FAILED or DISABLED and has an end time
                // that is not before the last execution end. Example: a job that failed at 10:05
                // after an execution ended at 10:00 counts, but an execution that ended at 10:10
                // supersedes it. With no execution end at all, any such job counts.
                boolean jobError = (iJobStatus != null && jobTimeEnded != null &&
                        (execTimeEnded == null || (execTimeEnded != null && jobTimeEnded
                                .after(execTimeEnded))) &&
                        ("STOPPED".equalsIgnoreCase(iJobStatus) ||
                                "FAILED".equalsIgnoreCase(iJobStatus) ||
                                "DISABLED".equalsIgnoreCase(iJobStatus)));
                // Marks interrupted, cancelled or fatally failed task status as an error,
                // regardless of the job state.
                boolean execError = ("INTERRUPTED".equalsIgnoreCase(iExecStatus) ||
                        "CANCELLED".equalsIgnoreCase(iExecStatus) ||
                        "FATAL ERROR".equalsIgnoreCase(iExecStatus));

                SQLTuningSetSummary stsSummary = null;
                if (stsId != null)
                {
                    stsSummary = new SQLTuningSetSummary();
                    stsSummary.setId(stsId);
                    stsSummary.setName(stsName);
                    stsSummary.setOwner(stsOwner);
                    stsSummary.setDescription(stsDescription);
                    stsSummary.setTimeCreated(stsCreated);
                    stsSummary.setTimeUpdated(stsUpdated);
                    stsSummary.setStatementCount(stsStmtCount);
                }

                // Either error gives a required action with the generic status-issue message.
                // Otherwise an action appears only for a COMPLETED task whose completion job is
                // not UNUSED. A message is set for upgrade and custom tasks only; other types get
                // the job name without one.
                UserAction userAction = null;
                if (!jobError && !execError)
                {
                    // A NULL completion job name also passes this test, because
                    // equalsIgnoreCase(null) is false.
                    if (!"UNUSED".equalsIgnoreCase(completionJobName) &&
                            "COMPLETED".equalsIgnoreCase(iExecStatus))
                    {
                        userAction = new UserAction();
                        userAction.setIsRequired(true);
                        userAction.setCompletionJobName(completionJobName);
                        TaskType taskTypeEnum = TaskType.fromInternalValue(iTaskType);
                        if (taskTypeEnum == TaskType.SPA_UPGRADE)
                        {
                            userAction.setMessage(PerfUtils.getMessageForKey("UA_UPGRADE_COMPLETION_JOB"));
                        } else if (taskTypeEnum == TaskType.SPA_CUSTOM)
                        {
                            userAction.setMessage(PerfUtils.getMessageForKey("UA_CUSTOM_COMPLETION_JOB"));
                        }
                    }
                } else
                {
                    userAction = new UserAction();
                    userAction.setIsRequired(true);
                    userAction.setMessage(PerfUtils.getMessageForKey("UA_STATUS_ISSUE"));
                }

                // Always created, so the summary never holds a null execution. It stays empty when
                // the task has no last execution name.
                SPATaskExecution mostRecentTaskExecution = new SPATaskExecution();
                if (execName != null)
                {
                    mostRecentTaskExecution.setName(execName);
                    mostRecentTaskExecution.setTimeStarted(execTimeStarted);
                    mostRecentTaskExecution.setTimeEnded(execTimeEnded);
                    mostRecentTaskExecution.setExecTypeDisplayName(execType);
                    mostRecentTaskExecution.setExecTypeName(iExecType);
                    mostRecentTaskExecution.setExecStatusDisplayName(execStatus);
                    mostRecentTaskExecution.setExecStatusName(iExecStatus);
                }

                // Likewise always created, and empty when no job matched the task.
                SPAJob mostRecentJobExecution = new SPAJob();
                if (jobName != null)
                {
                    mostRecentJobExecution.setOwner(jobOwner);
                    mostRecentJobExecution.setName(jobName);
                    mostRecentJobExecution.setTimeStarted(jobTimeStarted);
                    mostRecentJobExecution.setTimeEnded(jobTimeEnded);
                    mostRecentJobExecution.setJobStatusDisplayName(jobStatus);
                    mostRecentJobExecution.setJobStatusName(iJobStatus);
                }

                SPATaskSummary taskSummary = new SPATaskSummary();
                taskSummary.setId(taskId);
                taskSummary.setName(taskName);
                taskSummary.setOwner(taskOwner);
                taskSummary.setDescription(taskDesc);
                taskSummary.setTimeCreated(taskTimeCreated);
                taskSummary.setTimeUpdated(taskTimeUpdated);
                taskSummary.setTaskStatusDisplayName(taskStatus);
                taskSummary.setTaskStatusName(iTaskStatus);
                taskSummary.setTaskTypeDisplayName(taskType);
                taskSummary.setTaskTypeName(iTaskType);
                taskSummary.setSqlTuningSet(stsSummary);
                taskSummary.setUserAction(userAction);
                taskSummary.setMostRecentTaskExecution(mostRecentTaskExecution);
                taskSummary.setMostRecentJobExecution(mostRecentJobExecution);

                spaTasks.add(taskSummary);
            }
        } finally
        {
            // Closes the statement and result set before the connection, on success or failure.
            JDBCUtil.close(stmt, rs);
            PerfUtils.closeConnection(targetConn);
        }

        if(s_log.isDebugEnabled())
        {
            long endTime = System.nanoTime() - startTime;

            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] listTasks, time(ms):{1}, retrieved:{2}",
                                             targetDetails.getTargetGuid(),
                                             String.valueOf(TimeUnit.NANOSECONDS
                                                                     .toMillis(endTime)),
                                             String.valueOf(spaTasks != null ? spaTasks.size() : 0)
            ));
        }

        // May be empty, never null, when no task matches the filters.
        return spaTasks;
    }

    /**
     * Finds the single most recent completed COMPARE PERFORMANCE execution across all SPA tasks
     * matching the filters. Latest means by execution_last_modified, with execution_id breaking
     * ties. The result is empty when no comparison qualifies.
     */
    public static Optional<SPALatestComparisonSummary> summarizeLatestComparisonSummary(DbTargetAuth.Creds dbTargetCreds,
                                                                                     TargetDetails targetDetails,
                                                                                     TaskType taskType,
                                                                                     Instant timeUpdatedGTE,
                                                                                     Instant timeUpdatedLTE)
            throws Exception
    {
        long startTime = System.nanoTime();

        SPALatestComparisonSummary summary = null;

        EMConnection targetConn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try
        {
            // One connection serves this single query and is closed in the finally block.
            targetConn = PerfUtils.getConnection(dbTargetCreds);

            // Get the latest completed comparison across SPA tasks
            StringBuilder query = new StringBuilder(1024);
            // v sums per task and execution the object metrics attr8 (reference) and attr9
            // (changed), weighted by attr10 for the non-STS2STS form. Objects with bit 2 or bit 9
            // of attr7 set add 0 to the numerator but still count in the denominator. Example:
            // attr8 100 and 50, attr9 80 and 60, attr10 2 and 1 give (20-10)*100/150 = 6.67 and
            // (40-10)*100/250 = 12. A zero denominator, and any zero reference or changed total,
            // is replaced by 1.
            query
                    .append("SELECT t.task_id, t.owner, t.task_name, e.execution_id, "
                            + "e.execution_name, e.execution_start, e.execution_last_modified, "
                            + "e.execution_end, ep1e.execution_id AS reference_trial_id, "
                            + "ep1e.execution_name AS reference_trial_name, ep1e.execution_type "
                            + "AS reference_trial_type, ep2e.execution_id AS changed_trial_id, "
                            + "ep2e.execution_name AS changed_trial_name, ep2e.execution_type AS "
                            + "changed_trial_type, ep3.parameter_value AS comparison_metric, v"
                            + ".impact_sts2sts, v.impact_not_sts2sts, v.reference_value_sts2sts, "
                            + "v.reference_value_not_sts2sts, v.changed_value_sts2sts, v.changed_value_not_sts2sts, "
                            + "CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END AS task_type "
                            + "FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, "
                            + "dba_advisor_executions e, dba_advisor_exec_parameters ep1, "
                            + "dba_advisor_executions ep1e, dba_advisor_exec_parameters ep2, "
                            + "dba_advisor_executions ep2e, dba_advisor_exec_parameters ep3, "
                            + "(SELECT task_id, execution_name, ROUND(SUM(CASE WHEN BITAND(attr7, "
                            + "POWER(2,2))"
                            + " <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9))"
                            + " <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) "
                            + "* 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts "
                            + ", ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) "
                            + "<> 0 THEN 0 ELSE attr10 * (attr8 - attr9) END) * 100 / DECODE(SUM(attr8 * attr10), 0, 1, "
                            + "SUM(attr8 * attr10)), 2) AS impact_not_sts2sts "
                            + ", DECODE(SUM(attr8), 0, 1, SUM(attr8)) AS reference_value_sts2sts "
                            + ", DECODE(SUM(attr8 * attr10), 0, 1, SUM(attr8 * attr10)) AS "
                            + "reference_value_not_sts2sts "
                            + ", DECODE(SUM(attr9), 0, 1, SUM(attr9)) AS changed_value_sts2sts "
                            + ", DECODE(SUM(attr9 * attr10), 0, 1, SUM(attr9 * attr10)) AS "
                            + "changed_value_not_sts2sts "
                            + "FROM dba_advisor_objects GROUP BY task_id, execution_name) v "
                            + "WHERE t.advisor_name = 'SQL Performance Analyzer' "
                            + "AND p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.parameter_value != 'WLKD_ANALYSIS' "
                            + "AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' "
                            + "AND e.task_id = t.task_id AND e.execution_type = 'COMPARE PERFORMANCE' "
                            + "AND e.status = 'COMPLETED' "
                            + "AND ep1.task_id = e.task_id AND ep1.execution_name = e.execution_name "
                            + "AND ep1.parameter_name = 'EXECUTION_NAME1' AND ep1e.task_id = e.task_id "
                            + "AND ep1e.execution_name = ep1.parameter_value AND ep2.task_id = e.task_id "
                            + "AND ep2.execution_name = e.execution_name AND ep2.parameter_name = "
                            + "'EXECUTION_NAME2' AND ep2e.task_id = e.task_id AND ep2e.execution_name = "
                            + "ep2.parameter_value AND ep3.task_id = e.task_id AND ep3.execution_name = "
                            + "e.execution_name AND ep3.parameter_name = 'COMPARISON_METRIC' "
                            + "AND e.task_id = v.task_id(+) AND e.execution_name = v.execution_name(+) ")
                    .append((PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ?
                            "AND (t.owner NOT IN ('SYS', 'SYSTEM') AND UPPER(t.owner) NOT LIKE 'C##%') " :
                            ""))
                    .append((taskType != null ?
                            "AND CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END = UPPER(?) " :
                            ""))
                    .append((timeUpdatedGTE != null ? "AND t.last_modified >= ? " : ""))
                    .append((timeUpdatedLTE != null ? "AND t.last_modified <= ? " : "")).append(
                            "ORDER BY e.execution_last_modified DESC, e.execution_id DESC FETCH FIRST 1 ROWS ONLY");
            stmt = targetConn.prepareStatement(query.toString());

            // Process task filters
            int index = 1;
            // Binds follow the appended fragments: type, lower bound, upper bound. The site filter
            // takes no bind.
            if (taskType != null)
            {
                stmt.setString(index++, taskType.getValue());
            }
            if (timeUpdatedGTE != null)
            {
                Timestamp ts = Timestamp.from(timeUpdatedGTE);
                stmt.setTimestamp(index++, ts);
            }
            if (timeUpdatedLTE != null)
            {
                Timestamp ts = Timestamp.from(timeUpdatedLTE);
                stmt.setTimestamp(index++, ts);
            }

            // Variables to track info from query
            Integer taskId = null;
            String comparisonName = null;

            rs = stmt.executeQuery();

            // Build summary of the latest comparison
            if (rs.next())
            {
                // Get task
                taskId = rs.getInt(1);
                // Only the first row matters because the query already returns at most one row.
                comparisonName = rs.getString(5);

                summary = new SPALatestComparisonSummary();
                summary.setTaskId(taskId);
                summary.setTaskOwner(rs.getString(2));
                summary.setTaskName(rs.getString(3));
                summary.setComparisonId(rs.getInt(4));
                summary.setComparisonName(comparisonName);
                summary.setComparisonTimeStarted(rs.getTimestamp(6));
                summary.setComparisonTimeUpdated(rs.getTimestamp(7));
                summary.setComparisonTimeEnded(rs.getTimestamp(8));
                summary.setReferenceTrialId(rs.getInt(9));
                summary.setReferenceTrialName(rs.getString(10));
                String referenceTrialExecType = rs.getString(11);
                summary.setChangedTrialId(rs.getInt(12));
                summary.setChangedTrialName(rs.getString(13));
                String changedTrialExecType = rs.getString(14);
                String imetric = rs.getString(15);
                summary.setMetricName(imetric);
                summary.setMetricDisplayName(SPAUtils.getComparisonMetricNLSName(imetric));
                // Metrics whose name ends in _TIME are labelled in microseconds; other metrics get
                // no unit.
                if (imetric.toUpperCase().endsWith("_TIME"))
                {
                    summary.setMetricUnit("microseconds");
                }
                // getDouble and getLong return 0 for SQL NULL. A comparison with no rows in v,
                // through the outer join, therefore reports 0 impact and 0 values.
                Double overallImpactSts2Sts = rs.getDouble(16);
                Double overallImpactNotSts2Sts = rs.getDouble(17);
                Long referenceTrialMetricValueSts2Sts = rs.getLong(18);
                Long referenceTrialMetricValueNotSts2Sts = rs.getLong(19);
                Long changedTrialMetricValueSts2Sts = rs.getLong(20);
                Long changedTrialMetricValueNotSts2Sts = rs.getLong(21);
                rs.getString(22);

                // The STS2STS figures apply only when both the reference and the changed trial are
                // CONVERT SQLSET executions. Any other pair uses the attr10-weighted figures.
                boolean isReferenceTrialConvertSQLSet = ExecutionType.CONVERT_SQLSET.getValue()
                        .equalsIgnoreCase(referenceTrialExecType);
                boolean isChangedTrialConvertSQLSet = ExecutionType.CONVERT_SQLSET.getValue()
                        .equalsIgnoreCase(changedTrialExecType);

                if (isReferenceTrialConvertSQLSet && isChangedTrialConvertSQLSet)
                {
                    summary.setOverallImpact(overallImpactSts2Sts);
                    summary.setReferenceTrialMetricValue(referenceTrialMetricValueSts2Sts);
                    summary.setChangedTrialMetricValue(changedTrialMetricValueSts2Sts);
                } else
                {
                    summary.setOverallImpact(overallImpactNotSts2Sts);
                    summary.setReferenceTrialMetricValue(referenceTrialMetricValueNotSts2Sts);
                    summary.setChangedTrialMetricValue(changedTrialMetricValueNotSts2Sts);
                }
            }
        } finally
        {
            JDBCUtil.close(stmt, rs);
            PerfUtils.closeConnection(targetConn);
        }

        if(s_log.isDebugEnabled())
        {
            long endTime = System.nanoTime() - startTime;

            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] getLatestComparisonSummary time(ms):{1}}",
                                             targetDetails.getTargetGuid(),
                                             String.valueOf(TimeUnit.NANOSECONDS
                                                                     .toMillis(endTime)
                                             )));
        }

        // A null summary here means the query returned no row.
        if(summary == null)
        {
            return Optional.empty();
        }

        return Optional.of(summary);
    }

    /**
     * Counts SPA tasks per derived type, optionally filtered by type and by last_modified range.
     * Returns an aggregation whose column headers are localized for the current request locale. A
     * type with no tasks produces no row.
     */
    public static SPATaskAggregation summarizeTasksByType(DbTargetAuth.Creds dbTargetCreds,
                                                           TargetDetails targetDetails,
                                                           TaskType taskType,
                                                           Instant timeUpdatedGTE,
                                                           Instant timeUpdatedLTE)
            throws Exception
    {
        long startTime = System.nanoTime();

        // Localize aggregation columns
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        // Header text comes from the message bundle for the execution context's locale, so the
        // labels follow the caller's language.
        ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);

        SPATaskAggregation spaSummary = new SPATaskAggregation();
        List<Column> columns = new ArrayList<>();
        // The three headers match the position of each value in a row: internal type, display
        // name, count.
        columns.add(new Column(rb.getString("INTERNAL_NAME"), ColumnValueType.STRING));
        columns.add(new Column(rb.getString("TYPE"), ColumnValueType.STRING));
        columns.add(new Column(rb.getString("COUNT"), ColumnValueType.INTEGER));
        spaSummary.setColumns(columns);

        EMConnection targetConn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try
        {
            targetConn = PerfUtils.getConnection(dbTargetCreds);

            // Summarize task types
            StringBuilder query = new StringBuilder(1024);
            // Uses the same p1 and p3 rules as listTasks, so WLKD_ANALYSIS tasks are excluded and
            // OPTIMIZER_STATS is counted as UNUSED. Grouping uses the same CASE expression that is
            // selected.
            query
                    .append("SELECT CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END AS task_type, "
                                    + "COUNT(*) "
                                    + "FROM dba_advisor_tasks t, dba_advisor_parameters p1, "
                                    + "dba_advisor_parameters p3 "
                                    + "WHERE t.advisor_name = 'SQL Performance Analyzer' "
                                    + "AND p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.parameter_value != 'WLKD_ANALYSIS' "
                                    + "AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' ")
                    .append((PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ?
                            "AND (t.owner NOT IN ('SYS', 'SYSTEM') AND UPPER(t.owner) NOT LIKE 'C##%') " :
                            ""))
                    .append((taskType != null ?
                            "AND CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END = UPPER(?) " :
                            ""))
                    .append((timeUpdatedGTE != null ? "AND t.last_modified >= ? " : ""))
                    .append((timeUpdatedLTE != null ? "AND t.last_modified <= ? " : "")).append(
                            "GROUP BY CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END");
            stmt = targetConn.prepareStatement(query.toString());

            // Process task filters
            int index = 1;
            // Binds follow the fragments: type, lower bound, upper bound.
            if (taskType != null)
            {
                stmt.setString(index++, taskType.getValue());
            }
            if (timeUpdatedGTE != null)
            {
                Timestamp ts = Timestamp.from(timeUpdatedGTE);
                stmt.setTimestamp(index++, ts);
            }
            if (timeUpdatedLTE != null)
            {
                Timestamp ts = Timestamp.from(timeUpdatedLTE);
                stmt.setTimestamp(index++, ts);
            }

            rs = stmt.executeQuery();

            // Build aggregation rows
            while (rs.next())
            {
                // The internal type value is kept in the row next to its display name, so clients
                // can filter on the stable value.
                String taskIType = rs.getString(1);
                int taskCount = rs.getInt(2);
                List<Object> row = new ArrayList<>();
                row.add(taskIType);
                row.add(SPAUtils.getTaskTypeNLSName(taskIType));
                row.add(taskCount);

                spaSummary.addRow(row);
            }
        } finally
        {
            JDBCUtil.close(stmt, rs);
            PerfUtils.closeConnection(targetConn);
        }

        if(s_log.isDebugEnabled())
        {
            long endTime = System.nanoTime() - startTime;

            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] summarizeTasksByType time(ms):{1}",
                                             targetDetails.getTargetGuid(),
                                             String.valueOf(TimeUnit.NANOSECONDS
                                                                     .toMillis(endTime)
                                             )));
        }

        return spaSummary;
    }

    /**
     * Counts tasks per derived status, where a latest job that is STOPPED, FAILED or DISABLED
     * replaces the task status with JOB_STOPPED, JOB_FAILED or JOB_DISABLED. Headers are localized
     * like the type summary.
     */
    public static SPATaskAggregation summarizeTasksByStatus(DbTargetAuth.Creds dbTargetCreds,
                                                             TargetDetails targetDetails,
                                                             TaskType taskType,
                                                             Instant timeUpdatedGTE,
                                                             Instant timeUpdatedLTE)
            throws Exception
    {
        long startTime = System.nanoTime();

        // Localize aggregation columns
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);

        SPATaskAggregation spaSummary = new SPATaskAggregation();
        List<Column> columns = new ArrayList<>();
        columns.add(new Column(rb.getString("INTERNAL_NAME"), ColumnValueType.STRING));
        columns.add(new Column(rb.getString("STATUS"), ColumnValueType.STRING));
        columns.add(new Column(rb.getString("COUNT"), ColumnValueType.INTEGER));
        spaSummary.setColumns(columns);

        EMConnection targetConn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try
        {
            targetConn = PerfUtils.getConnection(dbTargetCreds);

            // Summarize task status, taking the latest Scheduler job state into account
            StringBuilder query = new StringBuilder(1024);
            // j keeps per comments and owner only the jobs at the latest start, outer-joined so
            // tasks without jobs count under their own status. A task with two jobs tied at the
            // latest start is counted once per job.
            query
                    .append("SELECT CASE WHEN j.state IS NOT NULL THEN CASE j.state WHEN 'STOPPED' THEN 'JOB_STOPPED' "
                                    + "WHEN 'FAILED' THEN 'JOB_FAILED' WHEN 'DISABLED' THEN 'JOB_DISABLED' ELSE t.status END "
                                    + "ELSE t.status END AS state, COUNT(*) "
                                    + "FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, "
                                    + "(SELECT comments, owner, state FROM (SELECT comments, owner, state, last_start_date, "
                                    + "MAX(last_start_date) OVER (PARTITION BY comments, owner) max_date FROM dba_scheduler_jobs "
                                    + "WHERE comments IS NOT NULL AND last_start_date IS NOT NULL) "
                                    + "WHERE last_start_date = max_date) j "
                                    + "WHERE t.advisor_name = 'SQL Performance Analyzer' "
                                    + "AND p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.parameter_value != 'WLKD_ANALYSIS' "
                                    + "AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' "
                                    + "AND t.task_name = j.comments(+) AND t.owner = j.owner(+) ")
                    .append((PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ?
                            "AND (t.owner NOT IN ('SYS', 'SYSTEM') AND UPPER(t.owner) NOT LIKE 'C##%') " :
                            ""))
                    .append((taskType != null ?
                            "AND CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END = UPPER(?) " :
                            ""))
                    .append((timeUpdatedGTE != null ? "AND t.last_modified >= ? " : ""))
                    .append((timeUpdatedLTE != null ? "AND t.last_modified <= ? " : "")).append(
                            "GROUP BY CASE WHEN j.state IS NOT NULL THEN CASE j.state WHEN 'STOPPED' THEN 'JOB_STOPPED' "
                                    + "WHEN 'FAILED' THEN 'JOB_FAILED' WHEN 'DISABLED' THEN 'JOB_DISABLED' ELSE t.status END "
                                    + "ELSE t.status END");
            stmt = targetConn.prepareStatement(query.toString());

            // Process task filters
            int index = 1;
            // Binds follow the fragments: type, lower bound, upper bound.
            if (taskType != null)
            {
                stmt.setString(index++, taskType.getValue());
            }
            if (timeUpdatedGTE != null)
            {
                Timestamp ts = Timestamp.from(timeUpdatedGTE);
                stmt.setTimestamp(index++, ts);
            }
            if (timeUpdatedLTE != null)
            {
                Timestamp ts = Timestamp.from(timeUpdatedLTE);
                stmt.setTimestamp(index++, ts);
            }

            rs = stmt.executeQuery();

            // Build aggregation rows
            while (rs.next())
            {
                // The raw status, such as JOB_FAILED or COMPLETED, doubles as the message key for
                // its display text.
                String istatus = rs.getString(1);
                int taskCount = rs.getInt(2);
                List<Object> row = new ArrayList<>();
                row.add(istatus);
                row.add(PerfUtils.getMessageForKey(istatus));
                row.add(taskCount);

                spaSummary.addRow(row);
            }
        } finally
        {
            JDBCUtil.close(stmt, rs);
            PerfUtils.closeConnection(targetConn);
        }

        if(s_log.isDebugEnabled())
        {
            long endTime = System.nanoTime() - startTime;

            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] summarizeTasksByStatus time(ms):{1}}",
                                             targetDetails.getTargetGuid(),
                                             String.valueOf(TimeUnit.NANOSECONDS
                                                                     .toMillis(endTime)
                                             )));
        }

        return spaSummary;
    }

    /**
     * Lists the Scheduler jobs linked to one task, newest first, optionally filtered by state. It
     * checks only that the task exists; neither privileges nor ownership are validated here.
     */
    public static java.util.List<SPAJobSummary> listJobs(DbTargetAuth.Creds dbTargetCreds,
                                              TargetDetails targetDetails, int taskId,
                                              String status)
            throws Exception
    {
        long startTime = System.nanoTime();

        // Track SPA job summaries
        List<SPAJobSummary> jobs = new ArrayList<>();

        EMConnection targetConn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try
        {
            // The connection serves the existence check and the job query, and is closed in the
            // finally block.
            targetConn = PerfUtils.getConnection(dbTargetCreds);

            // Validate task is present
            SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn,
                                                               targetDetails.getTargetType(),
                                                               taskId);

            StringBuilder query = new StringBuilder(500);
            // Jobs that never ran have no last_start_date, so they sort by their scheduled
            // start_date instead. The job name breaks ties in descending order.
            query.append("SELECT j.owner, j.job_name, j.last_start_date, "
                                 + "j.last_start_date + j.last_run_duration, j.start_date, "
                                 + "j.state FROM all_scheduler_jobs j "
                                 + "WHERE j.owner = ? AND j.comments = ? ")
                    .append((status != null ? "AND j.state = UPPER(?) " : ""))
                    .append("ORDER BY NVL(j.last_start_date, j.start_date) DESC, j.job_name DESC");
            // The state filter compares with UPPER(?), so a lower-case status from the caller
            // still matches states stored in upper case.
            stmt = targetConn.prepareStatement(query.toString());
            // Jobs are tied to the task by owner and by comments equal to the task name, the same
            // link used by the delete path.
            stmt.setString(1, task.getOwner());
            stmt.setString(2, task.getName());
            if (status != null)
            {
                stmt.setString(3, status);
            }
            rs = stmt.executeQuery();
            while (rs.next())
            {
                SPAJobSummary job = new SPAJobSummary();
                job.setOwner(rs.getString(1));
                job.setName(rs.getString(2));
                job.setTimeStarted(rs.getTimestamp(3));
                // Derived as last start plus last run duration, so it is null for jobs that have
                // not run.
                job.setTimeEnded(rs.getTimestamp(4));
                job.setTimeScheduled(rs.getTimestamp(5));
                String istatus = rs.getString(6);
                job.setJobStatusName(istatus);
                job.setJobStatusDisplayName(PerfUtils.getMessageForKey(istatus));

                jobs.add(job);
            }
        } finally
        {
            JDBCUtil.close(stmt, rs);
            PerfUtils.closeConnection(targetConn);
        }

        if(s_log.isDebugEnabled())
        {
            long endTime = System.nanoTime() - startTime;

            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] listJobs time(ms):{1}, task:{2}, " +
                                                     "retrieved:{3}",
                                             targetDetails.getTargetGuid(),
                                             String.valueOf(TimeUnit.NANOSECONDS
                                                                     .toMillis(endTime)),
                                             String.valueOf(taskId),
                                             String.valueOf(jobs != null ? jobs.size() : 0)
            ));
        }

        return jobs;
    }

    /**
     * Builds a full task on the caller's connection without closing it. Queries run in order:
     * header with latest job, tuning set, trials, comparisons when there are at least two trials,
     * progress when the latest trial is executing, and the scheduled job count. Returns empty when
     * the header query finds no row.
     */
    private static Optional<SPATask> getTask(EMConnection targetConn, TargetDetails targetDetails,  Object taskIdOrName) throws Exception
    {
        long startTime = System.nanoTime();

        // Narrow search criteria to provided task id or task name
        Integer taskId = taskIdOrName instanceof Integer ? (Integer)taskIdOrName : null;
        String taskName = taskIdOrName instanceof String ? (String)taskIdOrName : null;

        // Setup SPA object
        SPATask task = null;

        ResultSet rs = null;
        PreparedStatement stmt = null;

        try
        {
            // Get details: task attributes, SQL Tuning Set, trials, comparison groupings and
            // the latest trial; if that trial is executing, retrieve its current progress

            // Retrieve a condensed form of task details, including the Scheduler job on this task
            // with the latest start date
            StringBuilder query = new StringBuilder(1024);
            // Follows the listTasks row sources but leaves out the tuning set, which is read by
            // its own query later. The name branch ties the owner to the connected user, and the
            // site fragment adds no binds. Only the first row is read, so when jobs tie at the
            // latest start one of them is used.
            query
                    .append("SELECT t.task_id, t.task_name, t.owner, t.description, "
                                    + "t.created, t.last_modified, t.execution_start, t.execution_end, "
                                    + "t.status, j.job_owner, j.job_name, j.last_start_date, j.last_start_date + j.last_run_duration, "
                                    + "j.state, CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END AS task_type, "
                                    + "p5.parameter_value AS completion_job_name, "
                                    + "CASE WHEN j.state IS NOT NULL THEN CASE j.state WHEN 'STOPPED' THEN 'JOB_STOPPED' "
                                    + "WHEN 'FAILED' THEN 'JOB_FAILED' WHEN 'DISABLED' THEN 'JOB_DISABLED' ELSE t.status END "
                                    + "ELSE t.status END AS task_status "
                                    + "FROM dba_advisor_tasks t, (SELECT owner AS job_owner, "
                                    + "job_name, comments, state, last_start_date, last_run_duration "
                                    + "FROM (SELECT job_name, comments, owner, state, last_start_date, "
                                    + "last_run_duration, MAX(last_start_date) OVER (PARTITION BY comments, owner) "
                                    + "max_date FROM dba_scheduler_jobs WHERE comments IS NOT NULL "
                                    + "AND last_start_date IS NOT NULL) WHERE last_start_date = max_date) j, "
                                    + "dba_advisor_parameters p1, dba_advisor_parameters p3, dba_advisor_parameters p5 "
                                    + "WHERE t.task_name = j.comments(+) AND t.owner = j.job_owner(+) "
                                    + "AND t.advisor_name = 'SQL Performance Analyzer' "
                                    + "AND p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.parameter_value != 'WLKD_ANALYSIS' "
                                    + "AND p3.parameter_name = 'ORA_EM_PARAM3' AND p3.task_id = t.task_id AND p5.parameter_name = 'ORA_EM_PARAM5' "
                                    + "AND p5.task_id = t.task_id ")
                    .append((taskId != null ? "AND t.task_id = ? " :
                            "AND t.owner = ? AND t.task_name = ? "))
                    .append((PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ?
                            "AND (t.owner NOT IN ('SYS', 'SYSTEM') AND UPPER(t.owner) NOT LIKE 'C##%') " :
                            ""));

            // Declared outside the row block so the job details survive after this statement is
            // closed and can be attached to the task once it is known to exist.
            String jobOwner = null;
            String jobName = null;
            Timestamp jobTimeStarted = null;
            Timestamp jobTimeEnded = null;
            String iJobStatus = null;

            stmt = targetConn.prepareStatement(query.toString());
            // With an id there is one bind at position 1. With a name, the connected user goes to
            // 1 and the name to 2.
            if (taskId != null)
            {
                stmt.setInt(1, taskId);
            } else
            {
                stmt.setString(1, targetConn.getUserName());
                stmt.setString(2, taskName);
            }
            rs = stmt.executeQuery();
            if (rs.next())
            {
                int qtaskId = rs.getInt(1);
                String qtaskName = rs.getString(2);
                String taskOwner = rs.getString(3);
                String taskDesc = rs.getString(4);
                Timestamp taskTimeCreated = rs.getTimestamp(5);
                Timestamp taskTimeUpdated = rs.getTimestamp(6);
                rs.getTimestamp(7);
                Timestamp execTimeEnded = rs.getTimestamp(8);
                String iExecStatus = rs.getString(9);
                jobOwner = rs.getString(10);
                jobName = rs.getString(11);
                jobTimeStarted = rs.getTimestamp(12);
                jobTimeEnded = rs.getTimestamp(13);
                iJobStatus = rs.getString(14);
                String iTaskType = rs.getString(15);
                String completionJobName = rs.getString(16);
                String iTaskStatus = rs.getString(17);

                task = new SPATask();
                task.setId(qtaskId);
                task.setName(qtaskName);
                task.setOwner(taskOwner);
                task.setDescription(taskDesc);
                task.setTimeCreated(taskTimeCreated);
                task.setTimeUpdated(taskTimeUpdated);
                task.setTaskTypeName(iTaskType);
                task.setTaskTypeDisplayName(SPAUtils.getTaskTypeNLSName(iTaskType));
                task.setTaskStatusName(iTaskStatus);
                task.setTaskStatusDisplayName(SPAUtils.getTaskStatusNLSName(iTaskStatus));

                // Same rule as in listTasks: a stopped, failed or disabled latest job counts only
                // if it ended no earlier than the last execution, or if no execution has ended.
                boolean jobError = (iJobStatus != null && jobTimeEnded != null &&
                        (execTimeEnded == null || (execTimeEnded != null && jobTimeEnded
                                .after(execTimeEnded))) &&
                        ("STOPPED".equalsIgnoreCase(iJobStatus) ||
                                "FAILED".equalsIgnoreCase(iJobStatus) ||
                                "DISABLED".equalsIgnoreCase(iJobStatus)));
                boolean execError = ("INTERRUPTED".equalsIgnoreCase(iExecStatus) ||
                        "CANCELLED".equalsIgnoreCase(iExecStatus) ||
                        "FATAL ERROR".equalsIgnoreCase(iExecStatus));
                // Same action rules as in listTasks: the generic status-issue message on error,
                // otherwise a completion action for COMPLETED tasks whose completion job is not
                // UNUSED.
                UserAction userAction = null;
                if (!jobError && !execError)
                {
                    if (!"UNUSED".equalsIgnoreCase(completionJobName) &&
                            "COMPLETED".equalsIgnoreCase(iExecStatus))
                    {
                        userAction = new UserAction();
                        userAction.setIsRequired(true);
                        userAction.setCompletionJobName(completionJobName);
                        TaskType taskTypeEnum = TaskType.fromInternalValue(iTaskType);
                        if (taskTypeEnum == TaskType.SPA_UPGRADE)
                        {
                            userAction.setMessage(PerfUtils.getMessageForKey("UA_UPGRADE_COMPLETION_JOB"));
                        } else if (taskTypeEnum == TaskType.SPA_CUSTOM)
                        {
                            userAction.setMessage(PerfUtils.getMessageForKey("UA_CUSTOM_COMPLETION_JOB"));
                        }
                    }
                } else
                {
                    userAction = new UserAction();
                    userAction.setIsRequired(true);
                    userAction.setMessage(PerfUtils.getMessageForKey("UA_STATUS_ISSUE"));
                }
                task.setUserAction(userAction);
            }

            // Closed now because stmt and rs are reassigned for each following query. The finally
            // block only closes the last pair.
            JDBCUtil.close(stmt, rs);

            // Returns before any of the detail queries run, so an unknown task costs only the
            // header query.
            if (task == null)
            {
                // Escape if task not found
                if(s_log.isDebugEnabled())
                {
                    long endTime = System.nanoTime() - startTime;

                    s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] getTask did not find task, time(ms):{1}",
                                                     targetDetails.getTargetGuid(),
                                                     String.valueOf(TimeUnit.NANOSECONDS
                                                                             .toMillis(endTime)
                                                     )));
                }

                return Optional.empty();
            }

            // If no job found, then no scheduled jobs
            // Else, populate the latest completed/executing/scheduled job
            if (jobName != null)
            {
                // Unlike listTasks, the job object is attached only when a job exists. A task
                // without jobs keeps no job here.
                SPAJob mostRecentJobExecution = new SPAJob();
                mostRecentJobExecution.setOwner(jobOwner);
                mostRecentJobExecution.setName(jobName);
                mostRecentJobExecution.setTimeStarted(jobTimeStarted);
                mostRecentJobExecution.setTimeEnded(jobTimeEnded);
                mostRecentJobExecution.setJobStatusDisplayName(PerfUtils.getMessageForKey(iJobStatus));
                mostRecentJobExecution.setJobStatusName(iJobStatus);
                task.setMostRecentJobExecution(mostRecentJobExecution);
            }

            // Retrieve STS
            stmt = targetConn.prepareStatement(
                    "SELECT s.id, s.name, s.owner, s.description, s.created, "
                            + "s.last_modified, s.statement_count FROM dba_advisor_objects o, "
                            + "dba_sqlset s WHERE o.task_id = ? AND o.type = 'SQLSET' "
                            + "AND s.owner = o.attr3 AND s.name = o.attr1 ");
            // Uses the id read back from the database, which also holds for name lookups. Only the
            // first tuning set row is used.
            stmt.setInt(1, task.getId());
            rs = stmt.executeQuery();

            if (rs.next())
            {
                SQLTuningSetSummary stsSummary = new SQLTuningSetSummary();
                stsSummary.setId(rs.getInt(1));
                stsSummary.setName(rs.getString(2));
                stsSummary.setOwner(rs.getString(3));
                stsSummary.setDescription(rs.getString(4));
                stsSummary.setTimeCreated(rs.getTimestamp(5));
                stsSummary.setTimeUpdated(rs.getTimestamp(6));
                stsSummary.setStatementCount(rs.getInt(7));

                // Set STS on task
                task.setSqlTuningSet(stsSummary);
            }

            JDBCUtil.close(stmt, rs);

            // Get trials

            // Track the latest trial
            SPATaskExecution mostRecentTaskExecution = null;
            // Rows arrive by execution_id descending, so the first trial read has the highest id
            // and becomes the initial most recent execution.
            List<SPATaskExecution> trials = new ArrayList<>();

            // Retrieve non-comparison trials, latest first
            stmt = targetConn.prepareStatement(
                    "SELECT e.execution_id, e.execution_name, e.description, e.execution_start, "
                            + "e.execution_last_modified, e.execution_end, e.execution_type, e.status "
                            + "FROM dba_advisor_executions e "
                            + "WHERE e.task_id = ? AND e.execution_type != 'COMPARE PERFORMANCE' "
                            + "ORDER BY e.execution_id DESC ");
            stmt.setInt(1, task.getId());
            rs = stmt.executeQuery();

            while (rs.next())
            {
                SPATaskExecution exec = new SPATaskExecution();
                exec.setId(rs.getInt(1));
                exec.setName(rs.getString(2));
                exec.setDescription(rs.getString(3));
                exec.setTimeStarted(rs.getTimestamp(4));
                exec.setTimeUpdated(rs.getTimestamp(5));
                exec.setTimeEnded(rs.getTimestamp(6));
                String execType = rs.getString(7);
                String execStatus = rs.getString(8);
                exec.setExecTypeName(execType);
                exec.setExecTypeDisplayName(SPAUtils.getExecutionTypeNLSName(execType));
                exec.setExecStatusName(execStatus);
                exec.setExecStatusDisplayName(PerfUtils.getMessageForKey(execStatus));

                trials.add(exec);
                // Later rows have lower ids, so only the first row sets this.
                if (mostRecentTaskExecution == null)
                {
                    mostRecentTaskExecution = exec;
                }
            }

            JDBCUtil.close(stmt, rs);

            // Set trials on task
            task.setTrials(trials);

            // Set comparison detail if at least 2 trials
            List<SPATaskExecutionGrouping> comparisonGroupings = new ArrayList<>();
            // Comparisons are read only when at least two non-comparison trials exist. This also
            // guarantees mostRecentTaskExecution is non-null for the id comparison inside the
            // loop.
            if (trials != null && trials.size() >= 2)
            {
                String prevReferenceTrialName = null;
                String prevChangedTrialName = null;
                SPATaskExecutionGrouping comparisonGrouping = new SPATaskExecutionGrouping();
                ComparisonSummary comparisonSummary = null;
                List<SPATaskExecution> comparisons = null;

                // Each row is one COMPARE PERFORMANCE execution with its reference trial
                // (EXECUTION_NAME1) and its changed trial (EXECUTION_NAME2). It carries each
                // trial's tuning set owner and name, the set id outer-joined, the metric, the v
                // aggregates, and an optional tuning task name parsed from the ORA_EM_PARAM2 XML
                // map, where UNUSED becomes an empty map. Ordering by reference id, changed id,
                // then comparison id keeps comparisons of the same trial pair adjacent, which the
                // grouping below relies on.
                stmt = targetConn.prepareStatement(
                        "SELECT e.execution_id, e.execution_name, e.description, e.execution_start, "
                                + "e.execution_last_modified, e.execution_end, e.execution_type, e" +
                                ".status, "
                                + "p1e.execution_id AS reference_trial_id, p1e.execution_name AS " +
                                "reference_trial_name, p1e.execution_type AS reference_trial_type, p1ep1" +
                                ".parameter_value AS reference_sqlset_owner, p1ep2.parameter_value AS "
                                + "reference_sqlset_name, s1.id AS reference_sqlset_id, p2e" +
                                ".execution_id "
                                + "AS changed_trial_id, p2e.execution_name AS changed_trial_name, "
                                + "p2e.execution_type AS changed_trial_type, p2ep1.parameter_value AS "
                                + "changed_sqlset_owner, p2ep2.parameter_value AS changed_sqlset_name, "
                                + "s2.id AS changed_sqlset_id, p3.parameter_value AS comparison_metric, "
                                + "v.impact_sts2sts, v.impact_not_sts2sts, v.reference_value_sts2sts, "
                                + "v.reference_value_not_sts2sts, v.changed_value_sts2sts, "
                                + "v.changed_value_not_sts2sts, tuning.sql_tuning_task_name "
                                + "FROM dba_advisor_executions e, "
                                + "dba_advisor_exec_parameters p1, dba_advisor_exec_parameters p1ep1, "
                                + "dba_advisor_exec_parameters p1ep2, dba_sqlset s1, "
                                + "dba_advisor_exec_parameters p2, dba_advisor_exec_parameters p2ep1, "
                                + "dba_advisor_exec_parameters p2ep2, dba_sqlset s2, "
                                + "dba_advisor_exec_parameters p3, dba_advisor_executions p1e, "
                                + "dba_advisor_executions p2e, (SELECT task_id, execution_name, ROUND("
                                + "SUM(CASE WHEN BITAND(attr7, POWER(2,2)) "
                                + "<> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) "
                                + "<> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE"
                                + "(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts "
                                + ", ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN "
                                + "BITAND(attr7, POWER(2,9)) <> 0 THEN 0 "
                                + "ELSE attr10 * (attr8 - attr9) END) * 100 / DECODE(SUM(attr8 * attr10),"
                                + " 0, 1, SUM(attr8 * attr10)), 2) AS impact_not_sts2sts "
                                + ", DECODE(SUM(attr8), 0, 1, SUM(attr8)) AS reference_value_sts2sts "
                                + ", DECODE(SUM(attr8 * attr10), 0, 1, SUM(attr8 * attr10)) "
                                + "AS reference_value_not_sts2sts "
                                + ", DECODE(SUM(attr9), 0, 1, SUM(attr9)) AS changed_value_sts2sts "
                                + ", DECODE(SUM(attr9 * attr10), 0, 1, SUM(attr9 * attr10)) "
                                + "AS changed_value_not_sts2sts "
                                + "FROM dba_advisor_objects GROUP BY task_id, execution_name) v, "
                                + "(SELECT p.owner, p.task_name, extractvalue(value(t), '/map/exec')" +
                                " exec_name, extractvalue(value(t), '/map/task') sql_tuning_task_name "
                                + "FROM dba_advisor_parameters p, TABLE(xmlsequence(extract(xmltype(decode(p" +
                                ".parameter_value, 'UNUSED', '<map></map>', p.parameter_value)), '/maps/map'))) t "
                                + "WHERE parameter_name = 'ORA_EM_PARAM2') tuning "
                                + "WHERE e.task_id = ? "
                                + "AND e.execution_type = 'COMPARE PERFORMANCE' "
                                + "AND p1.task_id = e.task_id AND p1.execution_name = e" +
                                ".execution_name "
                                + "AND p1.parameter_name = 'EXECUTION_NAME1' AND p1e.task_id = e" +
                                ".task_id "
                                + "AND p1e.execution_name = p1.parameter_value AND p1ep1.task_id = e" +
                                ".task_id "
                                + "AND p1ep1.execution_name = p1e.execution_name AND p1ep1" +
                                ".parameter_name = 'SQLSET_OWNER' AND p1ep2.task_id = e.task_id "
                                + "AND p1ep2.execution_name = p1e.execution_name AND p1ep2" +
                                ".parameter_name = 'SQLSET_NAME' AND p1ep1.parameter_value = s1" +
                                ".owner(+) "
                                + "AND p1ep2.parameter_value = s1.name(+) "
                                + "AND p2.task_id = e.task_id AND p2.execution_name = e" +
                                ".execution_name "
                                + "AND p2.parameter_name = 'EXECUTION_NAME2' AND p2e.task_id = e" +
                                ".task_id "
                                + "AND p2e.execution_name = p2.parameter_value AND p2ep1.task_id = e" +
                                ".task_id "
                                + "AND p2ep1.execution_name = p2e.execution_name AND p2ep1" +
                                ".parameter_name = 'SQLSET_OWNER' AND p2ep2.task_id = e.task_id "
                                + "AND p2ep2.execution_name = p2e.execution_name AND p2ep2" +
                                ".parameter_name = 'SQLSET_NAME' AND p2ep1.parameter_value = s2" +
                                ".owner(+) "
                                + "AND p2ep2.parameter_value = s2.name(+) "
                                + "AND p3.task_id = e.task_id AND p3.execution_name = e" +
                                ".execution_name "
                                + "AND p3.parameter_name = 'COMPARISON_METRIC' "
                                + "AND e.task_id = v.task_id(+) AND e.execution_name = v.execution_name(+) "
                                + "AND e.owner = tuning.owner(+) AND e.task_name = tuning.task_name(+) "
                                + "AND e.execution_name = tuning.exec_name(+) ORDER BY p1e.execution_id "
                                + "DESC, p2e.execution_id DESC, e.execution_id DESC ");
                // Only the task id is bound. The tuning subquery is correlated through owner, task
                // name and execution name in its outer-join predicates.
                stmt.setInt(1, task.getId());
                rs = stmt.executeQuery();

                while (rs.next())
                {
                    SPATaskExecution exec = new SPATaskExecution();
                    exec.setId(rs.getInt(1));
                    exec.setName(rs.getString(2));
                    exec.setDescription(rs.getString(3));
                    exec.setTimeStarted(rs.getTimestamp(4));
                    exec.setTimeUpdated(rs.getTimestamp(5));
                    exec.setTimeEnded(rs.getTimestamp(6));
                    String execType = rs.getString(7);
                    String execStatus = rs.getString(8);
                    Integer referenceTrialId = rs.getInt(9);
                    String referenceTrialName = rs.getString(10);
                    String referenceTrialExecType = rs.getString(11);
                    String referenceTrialStsOwner = rs.getString(12);
                    String referenceTrialStsName = rs.getString(13);
                    // This wasNull check refers to column 14, the outer-joined set id. When the
                    // set no longer exists, its owner and name are dropped too, so the trial shows
                    // no tuning set.
                    Integer referenceTrialStsId = rs.getInt(14);
                    if (rs.wasNull())
                    {
                        referenceTrialStsOwner = null;
                        referenceTrialStsName = null;
                        referenceTrialStsId = null;
                    }
                    Integer changedTrialId = rs.getInt(15);
                    String changedTrialName = rs.getString(16);
                    String changedTrialExecType = rs.getString(17);
                    String changedTrialStsOwner = rs.getString(18);
                    String changedTrialStsName = rs.getString(19);
                    Integer changedTrialStsId = rs.getInt(20);
                    // Same pattern for the changed trial, keyed on column 20.
                    if (rs.wasNull())
                    {
                        changedTrialStsOwner = null;
                        changedTrialStsName = null;
                        changedTrialStsId = null;
                    }
                    String imetric = rs.getString(21);

                    exec.setExecTypeName(execType);
                    exec.setExecTypeDisplayName(SPAUtils.getExecutionTypeNLSName(execType));
                    exec.setExecStatusName(execStatus);
                    exec.setExecStatusDisplayName(PerfUtils.getMessageForKey(execStatus));
                    exec.setMetricName(imetric);
                    exec.setMetricDisplayName(SPAUtils.getComparisonMetricNLSName(imetric));
                    // Same unit rule as the latest-comparison summary: names ending in _TIME are
                    // in microseconds.
                    if (imetric.toUpperCase().endsWith("_TIME"))
                    {
                        exec.setMetricUnit("microseconds");
                    }
                    exec.setReferenceTrialId(referenceTrialId);
                    exec.setReferenceTrialName(referenceTrialName);
                    exec.setChangedTrialId(changedTrialId);
                    exec.setChangedTrialName(changedTrialName);

                    // If both reference and changed trials are SQL set conversions,
                    // use STS2STS metrics
                    boolean isReferenceTrialConvertSQLSet = ExecutionType.CONVERT_SQLSET.getValue()
                            .equalsIgnoreCase(referenceTrialExecType);
                    boolean isChangedTrialConvertSQLSet = ExecutionType.CONVERT_SQLSET.getValue()
                            .equalsIgnoreCase(changedTrialExecType);
                    // Only completed comparisons get impact values. The rest keep a null
                    // overallImpact and are left out of the group counts below.
                    boolean isCompleted = "COMPLETED".equalsIgnoreCase(execStatus);

                    // Only pull overall impact & metric values for completed comparisons
                    if (isCompleted)
                    {
                        // A completed comparison with no rows in v reads 0 here, because getDouble
                        // and getLong turn NULL into 0. It is then counted as unchanged.
                        Double overallImpactSts2Sts = rs.getDouble(22);
                        Double overallImpactNotSts2Sts = rs.getDouble(23);
                        Long referenceTrialMetricValueSts2Sts = rs.getLong(24);
                        Long referenceTrialMetricValueNotSts2Sts = rs.getLong(25);
                        Long changedTrialMetricValueSts2Sts = rs.getLong(26);
                        Long changedTrialMetricValueNotSts2Sts = rs.getLong(27);

                        // Set dims
                        Double overallImpact = (isReferenceTrialConvertSQLSet &&
                                isChangedTrialConvertSQLSet ? overallImpactSts2Sts : overallImpactNotSts2Sts);
                        Long referenceTrialMetricValue = (isReferenceTrialConvertSQLSet &&
                                isChangedTrialConvertSQLSet ? referenceTrialMetricValueSts2Sts :
                                                                  referenceTrialMetricValueNotSts2Sts);
                        Long changeTrialMetricValue = (isReferenceTrialConvertSQLSet &&
                                isChangedTrialConvertSQLSet ? changedTrialMetricValueSts2Sts :
                                                               changedTrialMetricValueNotSts2Sts);
                        exec.setOverallImpact(overallImpact);
                        exec.setReferenceTrialMetricValue(referenceTrialMetricValue);
                        exec.setChangedTrialMetricValue(changeTrialMetricValue);
                    }

                    // Extract SQL tuning report owner and name
                    String sqlTuningReport = rs.getString(28);
                    // Splits owner.name on the dot and keeps the first two parts. For example,
                    // ADMIN.TUNE_7 gives owner ADMIN and name TUNE_7, while a value with no dot
                    // sets neither.
                    if (!StringUtils.isBlank(sqlTuningReport))
                    {
                        StringTokenizer st = new StringTokenizer(sqlTuningReport, ".");
                        if (st.countTokens() > 1)
                        {
                            exec.setSqlTuningReportOwner(st.nextToken().trim());
                            exec.setSqlTuningReportName(st.nextToken().trim());
                        }
                    }

                    // A group ends when the reference or changed trial name differs from the
                    // previous row. Example: rows (T2,T3,#9), (T2,T3,#7), (T1,T2,#5) make groups
                    // [#9,#7] and [#5].
                    if (prevReferenceTrialName == null ||
                            !referenceTrialName.equals(prevReferenceTrialName) ||
                            !changedTrialName.equals(prevChangedTrialName))
                    {
                        // Closes the previous group before starting the new one, since a group is
                        // only known to be complete when a different pair appears.
                        if (prevReferenceTrialName != null)
                        {
                            // Count summary details
                            for (SPATaskExecution comparison : comparisons)
                            {
                                Double overallImpact = comparison.getOverallImpact();
                                if (overallImpact != null)
                                {
                                    // Impacts are rounded to two decimals in the query, so
                                    // anything under 0.005 in size counts as unchanged. Negative
                                    // counts as regressed and positive as improved; for example
                                    // 6.67, -3.2 and null give one improved and one regressed.
                                    if (overallImpact == 0d)
                                    {
                                        comparisonSummary.incrementUnchangedMetricCount();
                                    } else if (overallImpact < 0)
                                    {
                                        comparisonSummary.incrementRegressedMetricCount();
                                    } else
                                    {
                                        comparisonSummary.incrementImprovedMetricCount();
                                    }
                                }
                            }

                            // Set summary and comparisons on grouping
                            comparisonGrouping.setComparisonSummary(comparisonSummary);
                            comparisonGrouping.setComparisons(comparisons);

                            // Add grouping to track
                            comparisonGroupings.add(comparisonGrouping);

                            // Start a new grouping
                            comparisonGrouping = new SPATaskExecutionGrouping();
                        }

                        // Each group gets a fresh summary and list. Its reference and changed
                        // trials are built once, from the group's first row.
                        comparisonSummary = new ComparisonSummary();
                        comparisons = new ArrayList<>();

                        ComparisonTrial trial = new ComparisonTrial();
                        trial.setId(referenceTrialId);
                        trial.setName(referenceTrialName);
                        // The tuning set is attached only when its id survived the wasNull checks
                        // above.
                        if (referenceTrialStsId != null)
                        {
                            SQLTuningSetSummary referenceTrialSts = new SQLTuningSetSummary();
                            referenceTrialSts.setId(referenceTrialStsId);
                            referenceTrialSts.setOwner(referenceTrialStsOwner);
                            referenceTrialSts.setName(referenceTrialStsName);
                            trial.setSqlTuningSet(referenceTrialSts);
                        }
                        comparisonGrouping.setReferenceTrial(trial);

                        trial = new ComparisonTrial();
                        trial.setId(changedTrialId);
                        trial.setName(changedTrialName);
                        if (changedTrialStsId != null)
                        {
                            SQLTuningSetSummary changedTrialSts = new SQLTuningSetSummary();
                            changedTrialSts.setId(changedTrialStsId);
                            changedTrialSts.setOwner(changedTrialStsOwner);
                            changedTrialSts.setName(changedTrialStsName);
                            trial.setSqlTuningSet(changedTrialSts);
                        }
                        comparisonGrouping.setChangedTrial(trial);

                        // Update the previous ref/changed trial information
                        prevReferenceTrialName = referenceTrialName;
                        // Names are compared rather than ids; the ORDER BY on trial ids is what
                        // keeps equal pairs contiguous.
                        prevChangedTrialName = changedTrialName;
                    }

                    // Accumulate list of comparison details in group
                    comparisons.add(exec);

                    // Find latest comparison
                    if (exec.getId().intValue() > mostRecentTaskExecution.getId().intValue())
                    {
                        // The overall most recent execution is whichever has the highest id among
                        // both trials and comparisons, so a comparison can replace the trial
                        // chosen earlier.
                        mostRecentTaskExecution = exec;
                    }
                }

                JDBCUtil.close(stmt, rs);

                // Run group summary counts for the last comparison group
                if (comparisons != null)
                {
                    // The loop only closes a group when the pair changes, so the final group is
                    // finished here. A null list means the query returned no comparisons, and no
                    // group is added.
                    for (SPATaskExecution comparison : comparisons)
                    {
                        Double overallImpact = comparison.getOverallImpact();
                        if (overallImpact != null)
                        {
                            if (overallImpact == 0d)
                            {
                                comparisonSummary.incrementUnchangedMetricCount();
                            } else if (overallImpact < 0)
                            {
                                comparisonSummary.incrementRegressedMetricCount();
                            } else
                            {
                                comparisonSummary.incrementImprovedMetricCount();
                            }
                        }
                    }

                    // Set summary and comparisons on grouping
                    comparisonGrouping.setComparisonSummary(comparisonSummary);
                    comparisonGrouping.setComparisons(comparisons);

                    // Add grouping to track
                    comparisonGroupings.add(comparisonGrouping);
                }

                // Only check progress if the latest trial is executing
                // and is not one of the comparison or convert operations
                if (mostRecentTaskExecution != null)
                {
                    // Check if most recent trial is executing
                    boolean isExecuting = "EXECUTING".equalsIgnoreCase(mostRecentTaskExecution
                                                                               .getExecStatusName());
                    boolean isComparison = ExecutionType.COMPARE_PERFORMANCE.getValue()
                            .equalsIgnoreCase(mostRecentTaskExecution.getExecTypeName());
                    boolean isConvertSQLSet = ExecutionType.CONVERT_SQLSET.getValue()
                            .equalsIgnoreCase(mostRecentTaskExecution.getExecTypeName());

                    if (isExecuting && !isComparison && !isConvertSQLSet)
                    {
                        // Retrieve execution progress for this most recent trial
                        Progress progress = getProgressForMostRecentExecution(targetConn, targetDetails, task.getId());
                        // May set a null progress, because the lookup returns null when no
                        // progress row exists or when its query fails.
                        mostRecentTaskExecution.setProgress(progress);
                    }
                }
            }

            // Set comparison groups
            task.setComparisonGroupings(comparisonGroupings);

            // Set the most recent trial
            task.setMostRecentTaskExecution(mostRecentTaskExecution);

            // Count scheduled jobs
            stmt = targetConn
                    .prepareStatement(
                            "SELECT COUNT(*) FROM all_scheduler_jobs j "
                                    + "WHERE j.owner = ? AND j.comments = ? AND j.state = 'SCHEDULED'");
            // all_scheduler_jobs lists only jobs the connected user can see, so the count covers
            // visible SCHEDULED jobs that are linked by owner and comments.
            stmt.setString(1, task.getOwner());
            stmt.setString(2, task.getName());
            rs = stmt.executeQuery();
            if (rs.next())
            {
                // COUNT(*) always returns one row; with no matching jobs it is 0.
                task.setScheduledJobCount(rs.getInt(1));
            }

            JDBCUtil.close(stmt, rs);

            // Return task
            if(s_log.isDebugEnabled())
            {
                long endTime = System.nanoTime() - startTime;

                s_log.debug(MessageFormat
                                    .format("[PERF] [SPA [{0}]] getTask with details, time(ms):{1}",
                                            targetDetails.getTargetGuid(),
                                            String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))
                                    ));
            }

            Optional<SPATask> opTask = Optional.of(task);

            return opTask;

        } finally
        {
            // Only statements and result sets are closed here. The connection belongs to the
            // caller.
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Reads the newest progress row for the task, ordered by last update, then start time, then
     * sofar. Failures are logged as warnings and give null, so a progress error never fails the
     * task lookup.
     */
    private static Progress getProgressForMostRecentExecution(EMConnection targetConn, TargetDetails
                                                              targetDetails, int taskId)
    {
        Progress progress = null;

        ResultSet rs = null;
        PreparedStatement stmt = null;

        try
        {
            // Find the latest advisor progress for this task
            stmt = targetConn
                    .prepareStatement("SELECT sofar, totalwork FROM gv$advisor_progress "
                                              + "WHERE advisor_name= 'SQL Performance Analyzer' "
                                              + "AND task_id = ? "
                                              + "ORDER BY last_update_time DESC, start_time DESC, sofar DESC FETCH FIRST 1 ROWS " +
                                              "ONLY");
            stmt.setInt(1, taskId);

            rs = stmt.executeQuery();

            // Get total SQL to run and already run
            if (rs.next())
            {
                // getObject is checked first so a NULL column stays null instead of becoming 0
                // from getInt.
                Integer processedSql = (rs.getObject(1) != null ? Integer.valueOf(rs.getInt(1)) : null);
                Integer totalSql = (rs.getObject(2) != null ? Integer.valueOf(rs.getInt(2)) : null);

                // Total work goes first and processed work second; for example, totalwork 100 and
                // sofar 40 describe 40 of 100 statements done.
                progress = new Progress(totalSql, processedSql);
            }
        } catch (SQLException e)
        {
            // Do not let this error affect retrieval of overall task
            s_log.warn(MessageFormat.format(
                    "[SPA [{0}]] Unexpected exception when getting execution progress for task {1}, {2}",
                    targetDetails.getTargetGuid(), String.valueOf(taskId), e.getMessage()));
        } finally
        {
            // Runs after both success and a caught SQLException, so the statement is always
            // released.
            JDBCUtil.close(stmt, rs);
        }

        return progress;
    }


}
