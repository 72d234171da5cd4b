/*
 * Sets up a one-time workload analysis task that turns two SQL tuning sets into SPA trial
 * executions and compares them. Validation looks up both tuning sets by id and writes their names
 * and owners into the shared details object, which the default description and the trial SQL later
 * read. The first chain step runs two CONVERT SQLSET executions, TRIAL_1 for the reference set and
 * TRIAL_2 for the compared set. The second step runs one COMPARE PERFORMANCE execution per
 * requested metric. createJob then creates an enabled scheduler CHAIN job that runs the chain.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.sql.SQLException;
import java.text.MessageFormat;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSummary;
import oracle.sysman.db.restfulapi.perf.sts.util.STSUtils;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CreateWorkloadAnalysisTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.OneTimeTaskDetails;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class CreateOneTimeTask extends CreateTask {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateOneTimeTask.class);

  public static final String DEFAULT_DESCRIPTION = "Compare workload {0} to workload {1}";
  public static final String TRIAL_1 = "TRIAL_1";
  public static final String TRIAL_2 = "TRIAL_2";

  private final OneTimeTaskDetails taskTypeDetails;

  public CreateOneTimeTask(final EMConnection targetConn, final TargetDetails targetDetails, final CreateWorkloadAnalysisTaskDetails createTaskDetails) throws SQLException {
    super(targetConn, targetDetails, createTaskDetails);
    // This is the same object the request holds, cast to OneTimeTaskDetails, so setters called on
    // it during validation change the request's details too; a request carrying another details
    // type fails here with a ClassCastException.
    taskTypeDetails = (OneTimeTaskDetails) createTaskDetails.getTaskTypeDetails();
  }

  @Override
  protected TaskType getTaskType() {
    return TaskType.ONE_TIME;
  }

  @Override
  protected String getDefaultDescription() {
    // Each owner and name goes through prepForDisplay and is joined as owner.name, so a reference
    // set STS1 owned by SCOTT and a compared set STS2 owned by HR give "Compare workload
    // SCOTT.STS1 to workload HR.STS2".
    final String referenceSqlTuningSet = PerfUtils.prepForDisplay(taskTypeDetails.getReferenceSqlTuningSetOwner()) + "." + PerfUtils.prepForDisplay(taskTypeDetails.getReferenceSqlTuningSetName());
    final String comparedSqlTuningSet = PerfUtils.prepForDisplay(taskTypeDetails.getComparedSqlTuningSetOwner()) + "." + PerfUtils.prepForDisplay(taskTypeDetails.getComparedSqlTuningSetName());

    return MessageFormat.format(DEFAULT_DESCRIPTION, referenceSqlTuningSet, comparedSqlTuningSet);
  }

  @Override
  protected void performValidation() throws SQLException, IllegalArgumentException {
    super.performValidation();

    // The name and owner are replaced with the values returned for each id, so the generated SQL
    // uses what the database reports rather than what the caller sent.
    SQLTuningSetSummary stsSummary = STSUtils.validateSQLTuningSetPresent(targetConn, taskTypeDetails.getReferenceSqlTuningSetId());
    taskTypeDetails.setReferenceSqlTuningSetName(stsSummary.getName());
    taskTypeDetails.setReferenceSqlTuningSetOwner(stsSummary.getOwner());

    stsSummary = STSUtils.validateSQLTuningSetPresent(targetConn, taskTypeDetails.getComparedSqlTuningSetId());
    taskTypeDetails.setComparedSqlTuningSetName(stsSummary.getName());
    taskTypeDetails.setComparedSqlTuningSetOwner(stsSummary.getOwner());
  }

  @Override
  protected void createJob() throws SQLException, IllegalArgumentException {
    final StringBuilder sql = new StringBuilder(500);
    sql.append("BEGIN ");
    sql.append("  dbms_scheduler.create_job(");
    sql.append("    job_name => ?, ");
    sql.append("    job_type => 'CHAIN', ");
    sql.append("    job_action => ?, ");

    // The start_date argument and its placeholder are added only when a time is scheduled;
    // otherwise the argument is left out and the scheduler's default applies.
    String startDate = null;
    if (taskTypeDetails.getTimeScheduled() != null) {
      startDate = MessageFormat.format("{0}", taskTypeDetails.getTimeScheduled());
      sql.append("start_date => TO_TIMESTAMP_TZ(?, 'YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM'), ");
    }
    sql.append("    auto_drop => FALSE, ");
    sql.append("    comments => ?, ");
    sql.append("    enabled => TRUE); ");
    sql.append("END;");

    OracleCallableStatement stmt = null;

    try {
      stmt = (OracleCallableStatement) targetConn.prepareCall(sql.toString());

      // Binds follow placeholder order: job name, chain name, the optional start date, then
      // comments. The index advances past the start date only when one was added, so the comments
      // bind lands at 3 or 4.
      int index = 1;
      stmt.setString(index++, jobName);
      stmt.setString(index++, chainName);
      if (startDate != null) {
        stmt.setString(index++, startDate);
      }
      stmt.setString(index, createTaskDetails.getNameForSql());

      stmt.execute();
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  @Override
  protected String getSQLForFirstStep() {
    final StringBuilder cmd = new StringBuilder(4000);

    // The order is consumer group switch, trial 1, status check, then trial 2, so the status check
    // runs between the two conversions.
    cmd.append("DECLARE \n")
       .append(getSQLForDeclare())
       .append("BEGIN \n")
       .append(getSQLForConsumerGroupSwitch())
       .append(getSQLForTrialOne())
       .append(getSQLForStatusCheck())
       .append(getSQLForTrialTwo())
       .append("END; \n");

    return cmd.toString();
  }

  @Override
  protected String getSQLForSecondStep() {
    final StringBuilder cmd = new StringBuilder(4000);

    // The declare section and consumer group switch are emitted again because each chain step runs
    // as its own PL/SQL block. The status check runs before the comparison of TRIAL_1 against
    // TRIAL_2.
    cmd.append("DECLARE \n")
       .append(getSQLForDeclare())
       .append("BEGIN \n")
       .append(getSQLForConsumerGroupSwitch())
       .append(getSQLForStatusCheck())
       .append(getSQLForCompare(TRIAL_1, TRIAL_2))
       .append("END; \n");

    return cmd.toString();
  }

  private String getSQLForTrialOne() {
    return getSQLForTrial(TRIAL_1, taskTypeDetails.getReferenceSqlTuningSetName(), taskTypeDetails.getReferenceSqlTuningSetOwner());
  }

  private String getSQLForTrialTwo() {
    return getSQLForTrial(TRIAL_2, taskTypeDetails.getComparedSqlTuningSetName(), taskTypeDetails.getComparedSqlTuningSetOwner());
  }

  private String getSQLForTrial(final String execName, final String stsName, final String stsOwner) {
    final StringBuilder cmd = new StringBuilder(4000);

    // The tname variable comes from the block built by getSQLForDeclare. The execution name, set
    // name and owner are placed inside quoted SQL literals.
    cmd.append("dbms_sqlpa.execute_analysis_task(task_name => tname, ")
       .append("execution_name => '").append(execName).append("', ")
       .append("execution_type => 'CONVERT SQLSET', ")
       .append("execution_params => dbms_advisor.arglist(")
       .append("'sqlset_name', '").append(stsName).append("', ")
       .append("'sqlset_owner', '").append(stsOwner).append("')")
       .append("); \n");

    return cmd.toString();
  }

  private String getSQLForCompare(final String execName1, final String execName2) {
    final String compareExecParams = getCompareParams();

    final StringBuilder cmd = new StringBuilder(4000);
    // One execution is emitted per metric, named COMPARE followed by the upper-cased metric. For
    // example, "elapsed_time" gives a comparison_metric of ELAPSED_TIME. The getCompareParams text
    // goes right after that pair inside arglist. An empty metric list yields an empty string.
    for (String imetric : createTaskDetails.getComparison().getMetricNames()) {
      imetric = imetric.toUpperCase();
      cmd.append("dbms_sqlpa.execute_analysis_task(task_name => tname, ")
         .append("execution_type => 'COMPARE PERFORMANCE', ")
         .append("execution_name => '").append(COMPARE).append(imetric).append("', ")
         .append("execution_params => dbms_advisor.arglist(")
         .append("'execution_name1', '").append(execName1).append("', ")
         .append("'execution_name2', '").append(execName2).append("', ")
         .append("'comparison_metric', '").append(imetric).append("'")
         .append(compareExecParams)
         .append(")); \n");

    }
    return cmd.toString();
  }
}
