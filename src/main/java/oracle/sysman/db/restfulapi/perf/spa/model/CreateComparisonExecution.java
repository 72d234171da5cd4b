/*
 * Validates a request to compare two trials of an analysis task on a target database, then
 * schedules the comparison as a one-off Oracle Scheduler chain job. createExecution runs
 * performValidation first. That step rejects identical trial ids, reads each trial's name and type
 * from dba_advisor_executions, and checks every requested metric against the target type, the
 * database version and both trial types. The trial names it stores are later embedded in the
 * PL/SQL of the first program. submitChainedJob then creates two programs, a chain, its two steps,
 * its rules and finally the job, all named from one random job name built in the constructor.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import java.sql.BatchUpdateException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.restfulapi.perf.common.exception.ForbiddenException;
import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ComparisonMetric;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskSummary;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Holds one comparison request; its names are fixed at construction, and its trial names are
 * filled only during validation.
 */
public class CreateComparisonExecution {
  private static final LoggerWrapper s_log          = LoggerWrapper.getInstance(CreateComparisonExecution.class);

  protected final EMConnection       targetConn;
  protected final TargetDetails      targetDetails;
  protected final SPATaskSummary     task;
  /**
   * Both trial ids must be non-null, because performValidation unboxes them with intValue before
   * any other check.
   */
  protected final Integer            referenceTrialId;
  protected final Integer            changedTrialId;
  protected final ComparisonDetails  comparison;
  /**
   * When non-null, createJob inlines this string into a TO_TIMESTAMP_TZ start date with the mask
   * YYYY-MM-DD"T"HH24:MI:SS.FF3TZH:TZM; when null, no start_date is passed.
   */
  protected final String             timeScheduled;
  /**
   * jobName is the base for program1, program2 and chainName, so all scheduler objects of one
   * request share the same random part.
   */
  protected final String             jobName;
  protected final String             program1;
  protected final String             program2;
  protected final String             chainName;

  /**
   * Set by performValidation and read by getSQLForFirstStep, so validation must run before
   * submitChainedJob builds the program actions.
   */
  protected String                   referenceTrialName;
  protected String                   changedTrialName;

  /**
   * A PL/SQL block that does nothing, used as the action of the second program so the chain still
   * has a step to start after step one succeeds.
   */
  protected static final String      EMPTY_STEP                        = "BEGIN NULL; END; \n";

  // You can only specify max 30 char for job name and the suffix
  // is S1, S2 or CHN. Reserve room for the longest suffix
  private static final String        JOB_NAME_PREFIX                   = "SPA_TASK";
  /**
   * These prefixes also serve as the chain step names in defineSteps and as the step references in
   * the rule conditions and actions of defineRules.
   */
  private static final String        CHAIN_PREFIX                      = "CHN";
  private static final String        STEP1_PREFIX                      = "S1";
  private static final String        STEP2_PREFIX                      = "S2";
  private static final Integer[]     JOB_SUBOBJECT_LENGTHS             = { STEP1_PREFIX.length(),
      STEP2_PREFIX.length(), CHAIN_PREFIX.length() };
  /**
   * Worked value: the suffix lengths are 2, 2 and 3, so the maximum is 3 and the job name is
   * capped at 30 - 3 = 27 characters, leaving room for any one prefix.
   */
  private static final int           MAX_JOB_NAME_LENGTH               = 30
                                                                         - Collections
                                                                             .max(Arrays.asList(JOB_SUBOBJECT_LENGTHS));

  /**
   * Two binds: the program name, then the PL/SQL text run by the program; the program is enabled
   * as soon as it is created.
   */
  private static final String        CREATE_PROGRAM                    = "BEGIN " +
                                                                           "  dbms_scheduler.create_program(program_name=> ?, "
                                                                           +
                                                                           "         program_type =>'PLSQL_BLOCK', "
                                                                           +
                                                                           "         program_action => ?, "
                                                                           +
                                                                           "         enabled => TRUE); " + "END;";

  /**
   * Three binds, with the chain name bound twice: once to create the chain and once to enable it
   * in the same block.
   */
  private static final String        CREATE_CHAIN                      = "BEGIN " +
                                                                           "  dbms_scheduler.create_chain(chain_name => ?, comments=> ?); "
                                                                           +
                                                                           "  dbms_scheduler.enable(name => ? ); " +
                                                                           "END;";

  private static final String        DEFINE_CHAIN_STEP                 = "BEGIN " +
                                                                           "  dbms_scheduler.define_chain_step( " +
                                                                           "   chain_name => ?, " +
                                                                           "    step_name => ?, " +
                                                                           "    program_name => ?); " + "END;";

  /**
   * Four binds: chain, condition, action and comment; defineRules reuses this call in one batch of
   * four rules.
   */
  private static final String        DEFINE_CHAIN_RULE                 = "BEGIN " +
                                                                           "  dbms_scheduler.define_chain_rule( " +
                                                                           "   chain_name => ?, " +
                                                                           "   condition => ?, " +
                                                                           "   action => ?, " +
                                                                           "   comments => ?); " + "END;";

  /**
   * Used by getExecutionDetails to confirm that an execution id belongs to this task, returning
   * its name and type.
   */
  protected static final String      SELECT_TASK_EXECUTION_BY_ID       = "SELECT e.execution_name, e.execution_type FROM "
                                                                           + "dba_advisor_executions e WHERE e.task_id  = ? AND e.execution_id = ? ";
  protected static final String      SELECT_TASK_EXECUTION_BY_NAME     = "SELECT e.execution_name, e.execution_type FROM "
                                                                           + "dba_advisor_executions e WHERE e.task_id  = ? AND e.execution_name = ? ";

  /**
   * Stores the request and derives every scheduler object name up front, so no further name
   * generation happens when the objects are created.
   */
  public CreateComparisonExecution(EMConnection targetConn, TargetDetails targetDetails, SPATaskSummary task,
      Integer referenceTrialId, Integer changedTrialId, ComparisonDetails comparison, String timeScheduled) {
    super();
    this.targetConn = targetConn;
    this.targetDetails = targetDetails;
    this.task = task;
    this.referenceTrialId = referenceTrialId;
    this.changedTrialId = changedTrialId;
    this.comparison = comparison;
    this.timeScheduled = timeScheduled;

    // if the time is not supplied, i.e. null, then the job will scheduled to run asap.
    this.jobName = PerfUtils.generateUniqueNameAppendingRandomNumber(JOB_NAME_PREFIX, MAX_JOB_NAME_LENGTH);
    // Each derived name is a prefix followed by jobName, cut to 30 by PerfUtils.shorten; with
    // jobName at most 27 characters, the longest form CHN plus 27 fills exactly 30.
    this.program1 = PerfUtils.shorten(STEP1_PREFIX + this.jobName, 30);
    this.program2 = PerfUtils.shorten(STEP2_PREFIX + this.jobName, 30);
    this.chainName = PerfUtils.shorten(CHAIN_PREFIX + this.jobName, 30);
  }

  /**
   * Validation runs before anything is created on the target, so a rejected request leaves no
   * scheduler objects behind.
   */
  protected void createExecution() throws Exception {
    performValidation();
    submitChainedJob();
  }

  /** 
   * Perform validation checks prior to creating the comparison execution.
   * 
   * @throws Exception
   */
  protected void performValidation() throws Exception {
    // A task cannot compare trial to itself! 
    if (this.referenceTrialId.intValue() == this.changedTrialId.intValue()) {
      // The locale of the current execution context selects the bundle, so the
      // COMPARING_SAME_TRIAL text is returned in the caller's language.
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);
      s_log.error(MessageFormat.format("Attempting to compare the same trial. Reference:{0}, Changed:{1}",
          String.valueOf(this.referenceTrialId), String.valueOf(this.changedTrialId)));
      throw new IllegalArgumentException("InvalidParameter", rb.getString("COMPARING_SAME_TRIAL"));
    }

    // First make sure the trial ids are valid for this task
    ExecutionDetails trialOneDetails = getExecutionDetails(this.referenceTrialId);
    ExecutionDetails trialTwoDetails = getExecutionDetails(this.changedTrialId);
    this.referenceTrialName = trialOneDetails.getExecutionName();
    this.changedTrialName = trialTwoDetails.getExecutionName();

    // Now check that the comparison metrics are valid for the target and the trials
    validateComparisonMetrics(trialOneDetails.getExecutionType(), trialTwoDetails.getExecutionType());
  }

  /**
   * Retrieve Execution name and type for the given execution id.
   * Check that an execution exists for the given task and that it is valid for comparison.
   * 
   * @param trialId
   * @throws SQLException
   * @throws IllegalArgumentException
   */
  protected ExecutionDetails getExecutionDetails(Integer trialId) throws SQLException, ForbiddenException,
      IllegalArgumentException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      // Binds the task id and the trial id; only the first row is read, and the query matches on
      // both columns.
      stmt = this.targetConn.prepareStatement(SELECT_TASK_EXECUTION_BY_ID);
      stmt.setInt(1, this.task.getId());
      stmt.setInt(2, trialId);
      rs = stmt.executeQuery();
      // No row means the id is not an execution of this task, which is reported as
      // RelatedResourceNotAuthorizedOrNotFound.
      if (!rs.next()) {
        // Trial does not exist
        s_log.error(MessageFormat.format("[SPA [{0}]] Task execution {1} was not found for task {2}.{3}",
            this.targetDetails.getTargetGuid(), String.valueOf(trialId), this.task.getOwner(), this.task.getName()));
        throw new IllegalArgumentException("RelatedResourceNotAuthorizedOrNotFound", PerfUtils.getMessageForKey(
            "TRIAL_EXECUTION_NOT_FOUND", String.valueOf(trialId), PerfUtils.prepForDisplay(this.task.getOwner()),
            PerfUtils.prepForDisplay(this.task.getName())));
      }
      String executionName = rs.getString(1);
      // The stored type string is mapped to the enum through its internal value before it is
      // compared.
      ExecutionType executionType = ExecutionType.fromInternalValue(rs.getString(2));
      ExecutionDetails executionDetails = new ExecutionDetails(executionName, executionType);

      // A trial that is itself a COMPARE PERFORMANCE execution is rejected, so only ordinary
      // trials can serve as either side.
      if (ExecutionType.COMPARE_PERFORMANCE.equals(executionType)) {
        s_log
            .error(MessageFormat.format(
                "[SPA [{0}]] Trial {1} is invalid for comparison as its execution type is {2}",
                this.targetDetails.getTargetGuid(), String.valueOf(trialId),
                ExecutionType.COMPARE_PERFORMANCE.getValue()));
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_TRIAL_FOR_COMPARE",
            String.valueOf(trialId), executionType.getValue()));
      }

      return executionDetails;
    } finally {
      // Closes the statement and result set on the success path and on both thrown errors.
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Check that the metrics supplied are valid for this comparison
   * 
   * @throws IllegalArgumentException
   */
  protected void validateComparisonMetrics(ExecutionType trialOneExecutionType, ExecutionType trialTwoExecutionType)
      throws IllegalArgumentException {
    // Metrics are checked in the order given, and the first invalid one throws, so later metrics
    // are not examined.
    for (String metricStr : this.comparison.getMetricNames()) {
      ComparisonMetric metric = ComparisonMetric.fromInternalValue(metricStr);
      // some metrics are not supported for autonomous databases
      if (!metric.isValidForAutoDb()
          && PerfConstants.adbTargetTypes.contains(this.targetDetails.getTargetType())) {
        s_log.error(MessageFormat.format(
            "[SPA [{0}]] Comparison metric {1} is invalid when using autonomous databases",
            this.targetDetails.getTargetGuid(), metricStr));
        throw new IllegalArgumentException("InvalidParameter",
            PerfUtils.getMessageForKey("INVALID_COMPARISON_METRIC_FOR_AUTO_DBS", metricStr));
      }

      // if the metric is not valid for the db version we throw IllegalArgument
      if (metric.getInitialDbVersion() != null
          && !this.targetConn.isVersionEqualOrHigher(metric.getInitialDbVersion())) {
        s_log.error(MessageFormat.format("[SPA [{0}]] Comparison meric {1} is invalid for database version {2}",
            this.targetDetails.getTargetGuid(), metricStr, this.targetConn.getDBVersion()));
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey(
            "INVALID_COMPARISON_METRIC_FOR_DB_VERSION", metricStr, metric.getInitialDbVersion(),
            this.targetConn.getDBVersion()));
      }
      // Last check for each metric, combining the metric with both trial execution types through
      // SPAUtils.
      SPAUtils.validateComparisonMetric(metric, trialOneExecutionType, trialTwoExecutionType);
    }
  }

  /**
   * Submit a new one-off chained job that will run the task comparison
   * at a specific time or at the current time if no time is supplied by the user.
   * @throws SQLException
   * @throws IllegalArgumentException
   */
  protected void submitChainedJob() throws SQLException, IllegalArgumentException {
    // The order matters: the steps name the programs and the chain, the rules name the steps, and
    // the job names the chain, so each object must exist before the next call refers to it.
    createPrograms();
    createChain();
    defineSteps();
    defineRules();
    createJob();
  }

  /**
   * Construct SQL statement to perform the trial comparison
   */
  protected String getSQLForFirstStep() {
    // Produces DECLARE (tname, towner, last_status), then BEGIN, one execute_analysis_task call
    // per metric, then END, as a single PL/SQL block for program one.
    StringBuilder cmd = new StringBuilder(4000);
    cmd.append(getSQLForDeclare());
    cmd.append("BEGIN \n");
    cmd.append(getSQLForCompare(this.referenceTrialName, this.changedTrialName));
    cmd.append("END; \n");
    return cmd.toString();
  }

  /**
   * Currently there is no second step.
   * @return an empty PL/SQL block
   */
  protected String getSQLForSecondStep() {
    return EMPTY_STEP;
  }

  /**
   * Task name and owner are placed in PL/SQL string literals through escapeQuote; last_status is
   * declared for the status check block.
   */
  protected String getSQLForDeclare() {
    StringBuilder cmd = new StringBuilder(1024);
    cmd.append("DECLARE \n");
    cmd.append("tname VARCHAR2(30) := '").append(PerfUtils.escapeQuote(this.task.getName())).append("'; \n");
    cmd.append("towner VARCHAR2(30) := '").append(PerfUtils.escapeQuote(this.task.getOwner())).append("'; \n");
    cmd.append("last_status VARCHAR2(30); \n");
    return cmd.toString();
  }

  protected String getSQLForStatusCheck() {
    StringBuilder cmd = new StringBuilder(512);
    // Selects the task status into last_status and leaves the block early with RETURN unless the
    // status is COMPLETED.
    cmd.append("SELECT status INTO last_status FROM dba_advisor_tasks ")
        .append("WHERE task_name = tname AND owner = towner; \n")
        .append("IF last_status != 'COMPLETED' THEN \n").append("RETURN; \n").append("END IF; \n");
    return cmd.toString();
  }

  protected String getSQLForCompare(String trialOneName, String trialTwoName) {
    // The same parameter suffix is appended to every metric's call, so all comparisons share the
    // caller's execution parameters.
    String execParams = getExecParams(this.comparison.getExecParams());

    StringBuilder cmd = new StringBuilder(4000);
    // Each metric adds one COMPARE PERFORMANCE execution; two metrics yield two calls, each with
    // its own name built from the upper-cased metric and the current time, capped at 30
    // characters.
    for (String imetric : this.comparison.getMetricNames()) {
      // depending on how the user submits the request, the metric can be all lowercase
      // etc. so easier to just capitalise it.  
      imetric = imetric.toUpperCase();
      // Example for metric elapsed_time and trials T1 and T2: execute_analysis_task(task_name =>
      // tname, execution_type => 'COMPARE PERFORMANCE', execution_name => '<ELAPSED_TIME...>',
      // execution_params => dbms_advisor.arglist('execution_name1', 'T1', 'execution_name2', 'T2',
      // 'comparison_metric', 'ELAPSED_TIME'<params>)).
      cmd.append("dbms_sqlpa.execute_analysis_task(task_name => tname, ")
          .append("execution_type => 'COMPARE PERFORMANCE', ")
          .append("execution_name => '")
          .append(PerfUtils.generateUniqueNameAppendingCurrentTime(imetric, 30))
          .append("', ")
          .append("execution_params => dbms_advisor.arglist('execution_name1', '")
          .append(PerfUtils.escapeQuote(trialOneName))
          .append("', 'execution_name2', '")
          .append(PerfUtils.escapeQuote(trialTwoName))
          .append("', ")
          .append("'comparison_metric', '")
          .append(imetric)
          .append("'")
          .append(execParams)
          .append(")); \n");
    }

    return cmd.toString();
  }

  /**
   * Each entry becomes a comma-led pair of quoted literals, for example {k -> v} gives ", 'k',
   * 'v'". A null or empty map gives an empty string, and a null key or value is written as the
   * text null.
   */
  protected String getExecParams(Map<String, String> params) {
    StringBuilder cmd = new StringBuilder(512);
    if (params != null) {
      for (Map.Entry<String, String> param : params.entrySet()) {
        // quotes are doubled so the values stay inside their PL/SQL literals
        cmd.append(", '").append(String.valueOf(param.getKey()).replace("'", "''")).append("', '")
            .append(String.valueOf(param.getValue()).replace("'", "''")).append("'");
      }
    }
    return cmd.toString();
  }

  private void createPrograms() throws SQLException, IllegalArgumentException {
    OracleCallableStatement stmt = null;
    try {
      // Both programs are sent in one batch through the same statement, with the first step's full
      // SQL as the first program's action.
      stmt = (OracleCallableStatement) this.targetConn.prepareCall(CREATE_PROGRAM);
      stmt.setString(1, this.program1);
      stmt.setString(2, getSQLForFirstStep());
      stmt.addBatch();
      // Parameters are cleared between rows so no value from the first program can carry into the
      // second.
      stmt.clearParameters();
      stmt.setString(1, this.program2);
      stmt.setString(2, getSQLForSecondStep());
      stmt.addBatch();
      stmt.executeBatch();
    } catch (BatchUpdateException e) {
      // A batch failure with error code 16612 is turned into a LimitExceeded argument error
      // carrying both ACTION_TOO_LONG messages; any other batch failure is rethrown unchanged.
      if (e.getErrorCode() == 16612) {
        s_log.error(MessageFormat.format("[SPA [{0}] Action string is too long: task:{1}",
            this.targetDetails.getTargetGuid(), this.task.getName()));
        String errorMsg = PerfUtils.getMessageForKey("ACTION_TOO_LONG");
        errorMsg += PerfUtils.getMessageForKey("ACTION_TOO_LONG_UA");
        throw new IllegalArgumentException("LimitExceeded", errorMsg);
      }
      throw e;
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  private void createChain() throws SQLException {
    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement) this.targetConn.prepareCall(CREATE_CHAIN);
      stmt.setString(1, this.chainName);
      stmt.setString(2, "Chain for creating one-off task execution");
      stmt.setString(3, this.chainName); // This is the last parameter for dbms_scheduler.enable()
      stmt.execute();
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  private void defineSteps() throws SQLException {
    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement) this.targetConn.prepareCall(DEFINE_CHAIN_STEP);
      stmt.setString(1, this.chainName);
      // Steps are named S1 and S2, exactly the strings the rule conditions and actions in
      // defineRules refer to.
      stmt.setString(2, STEP1_PREFIX);
      stmt.setString(3, this.program1);
      stmt.addBatch();
      stmt.clearParameters();

      stmt.setString(1, this.chainName);
      stmt.setString(2, STEP2_PREFIX);
      stmt.setString(3, this.program2);
      stmt.addBatch();
      stmt.executeBatch();
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  private void defineRules() throws SQLException {
    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement) this.targetConn.prepareCall(DEFINE_CHAIN_RULE);
      stmt.setString(1, this.chainName);
      // Condition TRUE starts S1 as soon as the chain starts.
      stmt.setString(2, "TRUE");
      stmt.setString(3, "START " + STEP1_PREFIX);
      stmt.setString(4, "Start step " + STEP1_PREFIX);
      stmt.addBatch();
      stmt.clearParameters();

      stmt.setString(1, this.chainName);
      // S2 runs only after S1 succeeds.
      stmt.setString(2, STEP1_PREFIX + " SUCCEEDED");
      stmt.setString(3, "START " + STEP2_PREFIX);
      stmt.setString(4, "Start step " + STEP2_PREFIX);
      stmt.addBatch();
      stmt.clearParameters();

      stmt.setString(1, this.chainName);
      // If S1 fails, the chain ends with S1's error code, so S2 never runs.
      stmt.setString(2, STEP1_PREFIX + " FAILED");
      stmt.setString(3, "END " + STEP1_PREFIX + ".error_code");
      stmt.setString(4, "END with step1 failure");
      stmt.addBatch();
      stmt.clearParameters();

      stmt.setString(1, this.chainName);
      // Once S2 completes, the chain ends with S2's error code.
      stmt.setString(2, STEP2_PREFIX + " COMPLETED");
      stmt.setString(3, "END " + STEP2_PREFIX + ".error_code");
      stmt.setString(4, "End the chain");
      stmt.addBatch();
      stmt.executeBatch();
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  private void createJob() throws SQLException {
    StringBuilder sql = new StringBuilder(500);
    sql.append("BEGIN ");
    sql.append("  dbms_scheduler.create_job(");
    sql.append("    job_name => ?, ");
    sql.append("    job_type => 'CHAIN', ");
    sql.append("    job_action => ?, ");
    // start_date is added only for a supplied time; without it the job starts when it is enabled.
    if (this.timeScheduled != null) {
      // quotes are doubled so the time stays inside its PL/SQL literal
      String startDate = MessageFormat.format(
          "TO_TIMESTAMP_TZ(''{0}'', ''YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM'')",
          this.timeScheduled.replace("'", "''"));
      sql.append("start_date => ").append(startDate).append(", ");
    }
    // auto_drop FALSE keeps the job definition after the run instead of letting the scheduler drop
    // it.
    sql.append("    auto_drop => FALSE, ");
    sql.append("    comments => ?, ");
    sql.append("    enabled => TRUE); ");
    sql.append("END;");

    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement) this.targetConn.prepareCall(sql.toString());
      // Three binds: the job name, the chain name as the CHAIN job action, and the task name as
      // the job comment.
      stmt.setString(1, this.jobName);
      stmt.setString(2, this.chainName);
      stmt.setString(3, this.task.getName());
      stmt.execute();
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Name and type of one trial execution, as read by getExecutionDetails and consumed by
   * performValidation.
   */
  protected class ExecutionDetails {
    String           executionName;
    ExecutionType    executionType;

    ExecutionDetails(String executionName, ExecutionType executionType) {
      this.executionName = executionName;
      this.executionType = executionType;
    }

    protected String getExecutionName() {
      return this.executionName;
    }

    protected ExecutionType getExecutionType() {
      return this.executionType;
    }
  }
}
