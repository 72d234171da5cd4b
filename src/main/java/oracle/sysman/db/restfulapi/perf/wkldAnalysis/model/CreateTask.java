/*
 * Creates a SQL Performance Analyzer analysis task on a target database and then runs its two
 * steps of work through a DBMS_SCHEDULER chain. createTask first validates the requested
 * comparison metrics and runs a subclass hook. It then creates the advisor task with its
 * parameters and submits the scheduler objects: two programs whose PL/SQL comes from subclasses, a
 * chain, two steps, four rules, and finally the subclass's job. The job, program and chain names
 * are derived once in the constructor from one random base name and are shared by every submission
 * step. If any submission step fails, the advisor task is deleted and the error is rethrown.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.sql.BatchUpdateException;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.SPATaskDataProvider;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ComparisonMetric;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CreateWorkloadAnalysisTaskDetails;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * Subclasses supply the task type, the PL/SQL for each chain step and the job creation, building
 * the step PL/SQL from the fragment helpers below.
 */
public abstract class CreateTask {
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateTask.class);

  protected final Locale locale;
  protected final EMConnection targetConn;
  protected final TargetDetails targetDetails;
  protected final String currentUser;
  protected final CreateWorkloadAnalysisTaskDetails createTaskDetails;
  protected final ResourceBundle rb;
  protected final String jobName;
  protected final String program1;
  protected final String program2;
  protected final String chainName;

  public static final String COMPARE = "COMPARE_";

  private static final String JOB_NAME_PREFIX = "WKLD_TASK";
  private static final String CHAIN_PREFIX = "CHN";
  private static final String STEP1_PREFIX = "S1";
  private static final String STEP2_PREFIX = "S2";

  private static final Integer[] JOB_SUBOBJECT_LENGTHS = { STEP1_PREFIX.length(), STEP2_PREFIX.length(), CHAIN_PREFIX.length() };
  /**
   * The longest prefix is "CHN" with 3 characters, so this is 30 - 3 = 27. Any prefixed name
   * derived from a job name of that length therefore fits the 30 characters used in the shorten
   * calls.
   */
  private static final int MAX_JOB_NAME_LENGTH = 30 - Collections.max(Arrays.asList(JOB_SUBOBJECT_LENGTHS));
  /**
   * Bind 1 receives the name returned by create_analysis_task, and the task name is bound three
   * times, at 2, 4 and 6. The block tags the task with ORA_EM_PARAM1 and ORA_EM_PARAM3 in the same
   * call.
   */
  private static final String CREATE_ANALYSIS_TASK = "BEGIN " +
      "   ? := dbms_sqlpa.create_analysis_task(task_name => ?, description => ?); " +
      "  dbms_sqlpa.set_analysis_task_parameter(task_name => ?, parameter => 'ORA_EM_PARAM1', value => ?); " +
      "  dbms_sqlpa.set_analysis_task_parameter(task_name => ?, parameter => 'ORA_EM_PARAM3', value => ?); " +
      "END;";
  protected static final String CREATE_PROGRAM = "BEGIN  " +
      " dbms_scheduler.create_program(program_name=> ?, " +
      "         program_type =>'PLSQL_BLOCK', " +
      "         program_action => ?, " +
      "         enabled => TRUE); " +
      "END;";
  protected static final String CREATE_CHAIN = "BEGIN  " +
      " dbms_scheduler.create_chain(chain_name => ?, comments => ?); " +
      "  dbms_scheduler.enable(name => ? ); " +
      "END;";
  protected static final String DEFINE_CHAIN_STEP = "BEGIN  " +
      " dbms_scheduler.define_chain_step( " +
      "   chain_name => ?, " +
      "    step_name => ?, " +
      "    program_name => ?); " +
      "END;";
  protected static final String DEFINE_CHAIN_RULE = "BEGIN  " +
      " dbms_scheduler.define_chain_rule( " +
      "   chain_name => ?, " +
      "    condition => ?, " +
      "    action => ?, " +
      "    comments => ?); " +
      "END;";

  /**
   * Locale and resource bundle come from the current execution context. For example, a
   * 27-character job name gives a 29-character "S1" program name and a 30-character "CHN" chain
   * name, so the shorten calls only act as a guard.
   */
  public CreateTask(final EMConnection targetConn, final TargetDetails targetDetails, final CreateWorkloadAnalysisTaskDetails createTaskDetails) throws SQLException {
    this.targetConn = targetConn;
    this.targetDetails = targetDetails;
    this.createTaskDetails = createTaskDetails;
    locale = EMExecutionContext.getExecutionContext().getLocale();
    rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);
    currentUser = targetConn.getUserName();
    jobName = PerfUtils.generateUniqueNameAppendingRandomNumber(JOB_NAME_PREFIX, MAX_JOB_NAME_LENGTH);
    program1 = PerfUtils.shorten(STEP1_PREFIX + jobName, 30);
    program2 = PerfUtils.shorten(STEP2_PREFIX + jobName, 30);
    chainName = PerfUtils.shorten(CHAIN_PREFIX + jobName, 30);
  }

  protected abstract TaskType getTaskType();
  protected abstract String getSQLForFirstStep();
  protected abstract String getSQLForSecondStep();
  protected abstract void createJob() throws SQLException, IllegalArgumentException;

  /**
   * Validation runs before any database change. The analysis task must exist before submitJob,
   * because a failed submission deletes it.
   */
  public void createTask() throws SQLException, ConflictException, IllegalArgumentException {
    performValidation();
    performInitialization();
    createAnalysisTask();
    submitJob();
  }

  /**
   * Each metric gets two checks: autonomous target types reject metrics not valid for them, and
   * metrics with an initial database version need the target at that version or higher. The first
   * failing metric throws, and an empty metric list passes.
   */
  protected void performValidation() throws SQLException, IllegalArgumentException {
    for (String metricStr : createTaskDetails.getComparison().getMetricNames()) {
      ComparisonMetric metric = ComparisonMetric.fromInternalValue(metricStr);

      if (!metric.isValidForAutoDb() && PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType())) {
        s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Task {1}: Comparison metric {2} not supported for {3}", targetDetails.getTargetGuid(), createTaskDetails.getName(), metricStr, targetDetails.getTargetType()));
        throw new IllegalArgumentException("InvalidParameter", MessageFormat.format(rb.getString("INVALID_COMPARISON_METRIC_FOR_AUTO_DBS"), metricStr));
      }

      if (metric.getInitialDbVersion() != null && !targetConn.isVersionEqualOrHigher(metric.getInitialDbVersion())) {
        s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Task {1}: Comparison metric {2} not supported in {3}", targetDetails.getTargetGuid(), createTaskDetails.getName(), metricStr, targetConn.getDBVersion()));
        throw new IllegalArgumentException("InvalidParameter", MessageFormat.format(rb.getString("INVALID_COMPARISON_METRIC_FOR_DB_VERSION"), metricStr, metric.getInitialDbVersion(), targetConn.getDBVersion()));
      }
    }
  }

  protected void performInitialization() throws IllegalArgumentException, SQLException {
    // do nothing; left as an option for subclasses
  }

  /**
   * Error code 1360 is reported as a conflict because the code treats it as the task already
   * existing. Other SQL errors propagate unchanged, and the statement is closed in every case.
   */
  protected void createAnalysisTask() throws SQLException, ConflictException {
    OracleCallableStatement stmt = null;

    try {
      final String taskNameForSql = createTaskDetails.getNameForSql();

      stmt = (OracleCallableStatement) targetConn.prepareCall(CREATE_ANALYSIS_TASK);
      stmt.registerOutParameter(1, Types.VARCHAR);
      stmt.setString(2, taskNameForSql);
      stmt.setString(3, getDescription());
      stmt.setString(4, taskNameForSql);
      stmt.setString(5, "WLKD_ANALYSIS");
      stmt.setString(6, taskNameForSql);
      stmt.setString(7, getTaskType().getValue());
      stmt.execute();
    } catch (SQLException e) {
      if (e.getErrorCode() == 1360) {
        s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Task {1}.{2} already exists", targetDetails.getTargetGuid(), currentUser, createTaskDetails.getName()));
        throw new ConflictException("NotAuthorizedOrResourceAlreadyExists", PerfUtils.getMessageForKey("CANNOT_CREATE_TASK"));
      }
      throw e;
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * A blank user description falls back to getDefaultDescription, which is null here unless a
   * subclass overrides it. The result is then shortened to 256 characters.
   */
  protected String getDescription() {
    final String description = (StringUtils.isBlank(createTaskDetails.getDescription()) ? getDefaultDescription() : createTaskDetails.getDescription());
    return PerfUtils.shorten(description, 256, true);
  }

  protected String getDefaultDescription() {
    return null;
  }

  /**
   * Produces the DECLARE-section variables for step PL/SQL, with tname, towner and tstatus always
   * present. The task name and resource group name pass through escapeQuote before being placed
   * inside quotes.
   */
  protected String getSQLForDeclare() {
    final StringBuilder cmd = new StringBuilder(1024);

    cmd.append("tname VARCHAR2(30) := '").append(PerfUtils.escapeQuote(createTaskDetails.getNameForSql())).append("'; \n")
       .append("towner VARCHAR2(30) := '").append(currentUser).append("'; \n")
       .append("tstatus VARCHAR2(30); \n");

    // ngroup and ogroup are declared only when a group is given, matching
    // getSQLForConsumerGroupSwitch, which only emits code referencing them in that same case.
    if (!StringUtils.isBlank(createTaskDetails.getResourceGroupName())) {
      cmd.append("ngroup VARCHAR2(30) := '").append(PerfUtils.escapeQuote(createTaskDetails.getResourceGroupNameForSql())).append("'; \n");
      cmd.append("ogroup VARCHAR2(30); \n");
    }
    return cmd.toString();
  }

  /**
   * Returns an empty string when no resource group is set. Otherwise it returns a nested block
   * whose handler catches any error from the switch, prints a message and lets the step continue
   * in the current group.
   */
  protected String getSQLForConsumerGroupSwitch() {
    if (StringUtils.isBlank(createTaskDetails.getResourceGroupName())) {
      return "";
    }
    final StringBuilder cmd = new StringBuilder(512);

    cmd.append("BEGIN \n")
       .append("dbms_session.switch_current_consumer_group(new_consumer_group => ngroup, ")
       .append("old_consumer_group => ogroup, ")
       .append("initial_group_on_error => FALSE); \n")
       .append("EXCEPTION \n")
       .append("WHEN OTHERS THEN \n")
       .append("dbms_output.put_line('Unable to switch to consumer group ' || ngroup  || ' due to ' || sqlerrm || '. Processing will continue using the current consumer group.'); \n")
       .append("END; \n");

    return cmd.toString();
  }

  /**
   * Relies on the tname and tstatus variables from getSQLForDeclare. The RETURN exits the
   * enclosing PL/SQL block early when the advisor task is not COMPLETED.
   */
  protected String getSQLForStatusCheck() {
    final StringBuilder cmd = new StringBuilder(512);

    cmd.append("SELECT status INTO tstatus FROM user_advisor_tasks WHERE task_name = tname; \n")
       .append("IF tstatus != 'COMPLETED' THEN \n")
       .append("RETURN; \n")
       .append("END IF; \n");
    return cmd.toString();
  }

  /**
   * The leading comma lets the text be appended to an existing argument list. A threshold of 10
   * yields ", 'workload_impact_threshold', 10, 'sql_impact_threshold', 10", while a null threshold
   * yields an empty string.
   */
  protected String getCompareParams() {
    final StringBuilder cmd = new StringBuilder(512);
    final Integer changeThreshold = createTaskDetails.getComparison().getChangeThreshold();
    if (changeThreshold != null) {
      cmd.append(", 'workload_impact_threshold', ").append(changeThreshold).append(", 'sql_impact_threshold', ").append(changeThreshold);
    }
    return cmd.toString();
  }
  /**
   * The order matters: steps need the chain and programs, rules need the steps, and the job comes
   * last. On failure, any error from deleting the task is only logged, so the original exception
   * reaches the caller.
   */
  private void submitJob() throws SQLException, IllegalArgumentException {
    try {
      createPrograms();
      createChain();
      defineSteps();
      defineRules();
      createJob();
    } catch (Exception e) {
      try {
        SPATaskDataProvider.deleteTask(targetConn, currentUser, createTaskDetails.getNameForSql());
      } catch (Exception e2) {
        s_log.warn(MessageFormat.format("[WkldAnalysis [{0}]] Unexpected issue when deleting a task after job submission failued: {1}", targetDetails.getTargetGuid(), e2.getMessage()));
      }
      throw e;
    }
  }

  /**
   * Both programs are created in one batch, with clearParameters separating the two parameter
   * sets. Error code 16612 is reported as LimitExceeded because the code treats it as a step
   * action string being too long. The user message joins two bundle texts.
   */
  private void createPrograms() throws SQLException, IllegalArgumentException {
    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement) targetConn.prepareCall(CREATE_PROGRAM);
      stmt.setString(1, program1);
      stmt.setString(2, getSQLForFirstStep());
      stmt.addBatch();

      stmt.clearParameters();
      stmt.setString(1, program2);
      stmt.setString(2, getSQLForSecondStep());
      stmt.addBatch();
      stmt.executeBatch();
    } catch (BatchUpdateException e) {
      if (e.getErrorCode() == 16612) {
        s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Action string is too long: task:{1}, taskType:{2}", targetDetails.getTargetGuid(), createTaskDetails.getName(), getTaskType()));
        String errorMsg = rb.getString("ACTION_TOO_LONG");
        errorMsg += rb.getString("ACTION_TOO_LONG_UA");
        throw new IllegalArgumentException("LimitExceeded", errorMsg);
      }
      throw e;
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * The chain name is bound twice: once to create the chain and once to enable it.
   */
  private void createChain() throws SQLException {
    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement) targetConn.prepareCall(CREATE_CHAIN);
      stmt.setString(1, chainName);
      stmt.setString(2, "Chain for performing workload analyses");
      stmt.setString(3, chainName);
      stmt.execute();
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Step names are the literal prefixes "S1" and "S2", which the rule conditions and actions in
   * defineRules refer to. Each step runs the program built from the same prefix.
   */
  private void defineSteps() throws SQLException {
    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement) targetConn.prepareCall(DEFINE_CHAIN_STEP);
      stmt.setString(1, chainName);
      stmt.setString(2, STEP1_PREFIX);
      stmt.setString(3, program1);
      stmt.addBatch();

      stmt.clearParameters();
      stmt.setString(1, chainName);
      stmt.setString(2, STEP2_PREFIX);
      stmt.setString(3, program2);
      stmt.addBatch();

      stmt.executeBatch();
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Four rules are defined. The first starts S1 unconditionally, and S2 starts only after S1
   * succeeds. A failed S1 ends the chain with S1's error code, and a completed S2 ends it with
   * S2's error code.
   */
  private void defineRules() throws SQLException {
    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement) targetConn.prepareCall(DEFINE_CHAIN_RULE);
      stmt.setString(1, chainName);
      stmt.setString(2, "TRUE");
      stmt.setString(3, "START " + STEP1_PREFIX);
      stmt.setString(4, "Start step " + STEP1_PREFIX);
      stmt.addBatch();

      stmt.clearParameters();
      stmt.setString(1, chainName);
      stmt.setString(2, STEP1_PREFIX + " SUCCEEDED");
      stmt.setString(3, "START " + STEP2_PREFIX);
      stmt.setString(4, "Start step " + STEP2_PREFIX);
      stmt.addBatch();

      stmt.clearParameters();
      stmt.setString(1, chainName);
      stmt.setString(2, STEP1_PREFIX + " FAILED");
      stmt.setString(3, "END " + STEP1_PREFIX + ".error_code");
      stmt.setString(4, "END with step1 failure");
      stmt.addBatch();

      stmt.clearParameters();
      stmt.setString(1, chainName);
      stmt.setString(2, STEP2_PREFIX + " COMPLETED");
      stmt.setString(3, "END " + STEP2_PREFIX + ".error_code");
      stmt.setString(4, "End the chain");
      stmt.addBatch();

      stmt.executeBatch();
    } finally {
      JDBCUtil.close(stmt);
    }
  }
}
