/*
 * Builds the PL/SQL blocks for an upgrade-validation SPA task, using the shared statement
 * fragments and trial fields of CreateTask. performInitialization reads the database version for
 * each trial, either from the local connection or through a database link, and
 * getDefaultDescription uses those versions to choose a description template. When the pre-change
 * execution type is HYBRID, the work is split across trials: the first trial test-executes, the
 * second builds explain plans, a third trial test-executes after a plan-changed check and filter,
 * and a fourth step compares the first and third trials. For any other execution type, the third
 * and fourth steps are no-op blocks.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPATaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.UpgradeTaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

public class CreateUpgradeTask extends CreateTask

{
  private static final LoggerWrapper s_log = LoggerWrapper
      .getInstance(CreateUpgradeTask.class);

  public static final String DEFAULT_DESCRIPTION_FROM_TO =
      "Validate database upgrade from {0} to {1}";
  public static final String DEFAULT_DESCRIPTION_FROM =
      "Validate database upgrade from {0}";
  public static final String DEFAULT_DESCRIPTION_TO =
      "Validate database upgrade to {0}";
  public static final String DEFAULT_DESCRIPTION = "Validate database upgrade";
  public static final String DEFAULT_PRE_UPGRADE_PLAN =
      "Generate explain plans on pre-upgrade database";
  public static final String DEFAULT_PRE_UPGRADE_EXEC =
      "Execute SQL on pre-upgrade database";
  public static final String DEFAULT_PRE_UPGRADE_CONVERT_STS =
      "Build from SQL tuning set on pre-upgrade database";
  public static final String DEFAULT_POST_UPGRADE_PLAN =
      "Generate explain plans on post-upgrade database";
  public static final String DEFAULT_POST_UPGRADE_EXEC =
      "Execute SQL on post-upgrade database";
  public static final String DEFAULT_EXEC_DIFF_ONLY =
      "Execute SQL with explain plan differences on post-upgrade database";
  public static final String USING_DB_LINK_SUFFIX = " using database link {0}";

  private final UpgradeTaskDetails taskTypeDetails;

  /**
   * A null version means the lookup was skipped or failed, and getDefaultDescription then picks a
   * less specific template.
   */
  private String preChangeDbVersion = null;
  private String postChangeDbVersion = null;

  public CreateUpgradeTask(EMConnection targetConn,
      TargetDetails targetDetails, CreateSPATaskDetails createTaskDetails)
      throws SQLException
  {
    super(targetConn, targetDetails, createTaskDetails);

    // The cast throws ClassCastException if the request's task type details are not
    // UpgradeTaskDetails.
    this.taskTypeDetails = (UpgradeTaskDetails) createTaskDetails
        .getTaskTypeDetails();
  }

  @Override
  protected TaskType getTaskType()
  {
    return TaskType.SPA_UPGRADE;
  }

  @Override
  protected boolean needsTwoJobs()
  {
    // When both trials run on the same database, the work is split into two jobs, and the first
    // step records the second job's name.
    return trialsUsingSameDatabase();
  }

  @Override
  protected void performInitialization()
      throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException
  {
    // A SQLException from a lookup is only logged, so the version stays null. An
    // IllegalArgumentException from getDbVersion is not caught and propagates to the caller.
    try {
      // skip the version lookup when the first trial converts a SQL tuning set.
      if (getExecTypeForFirstTrial() != ExecutionType.CONVERT_SQLSET)
        this.preChangeDbVersion = getDbVersion(this.targetConn,
            this.preChangeTrial.getDbLink());
    } catch (SQLException e) {
      s_log.warn(MessageFormat.format(
          "[SPA [{0}]] Task {1}: Unexpected exception getting db version using preChangeDbLink {2}: {3}",
          this.targetDetails.getTargetGuid(),
         this.createTaskDetails.getName(), this.preChangeTrial.getDbLink(), e.getMessage()));
    }

    try {
      // When both trials share a database, the post-change version stays null, so the description
      // uses the "from" form.
      if (!trialsUsingSameDatabase()) {
        this.postChangeDbVersion = getDbVersion(this.targetConn,
            this.postChangeTrial.getDbLink());
      }
    } catch (SQLException e) {
      s_log.warn(MessageFormat.format(
          "[SPA [{0}]] Task {1}: Unexpected exception getting db version using postChangeDbLink {2}: {3}",
          this.targetDetails.getTargetGuid(), this.createTaskDetails.getName(),
          this.postChangeTrial.getDbLink(), e.getMessage()));
    }
  }

  @Override
  protected Map<ExecutionType, Set<ExecutionType>> getValidExecTypes()
  {
    return TaskType.SPA_UPGRADE.getOnPremExecTypeNames();
  }

  @Override
  protected String getDefaultDescription()
  {
    if (this.preChangeDbVersion == null && this.postChangeDbVersion != null)
      return MessageFormat.format(DEFAULT_DESCRIPTION_TO,
          this.postChangeDbVersion);
    else if (this.preChangeDbVersion != null && this.postChangeDbVersion == null)
      return MessageFormat.format(DEFAULT_DESCRIPTION_FROM,
          this.preChangeDbVersion);
    else if (this.preChangeDbVersion != null
        && this.postChangeDbVersion != null)
      return MessageFormat.format(DEFAULT_DESCRIPTION_FROM_TO,
          this.preChangeDbVersion, this.postChangeDbVersion);

    return DEFAULT_DESCRIPTION;
  }

  @Override
  protected String getSQLForFirstStep()
  {
    if (this.buildingSecondJob) {
      // in this case we just need a placeholder for the first step.
      return "BEGIN NULL; END; \n";
    }
    StringBuilder cmd = new StringBuilder(4000);

    // With two jobs, the task parameter ORA_EM_PARAM5 is set to jname2 before the first trial
    // runs.
    cmd.append(this.getSQLForDeclare()).append("BEGIN \n")
        .append(getSQLForConsumerGroupSwitch())
        .append(this.needsTwoJobs() ? "dbms_sqlpa.set_analysis_task_parameter(tname, 'ORA_EM_PARAM5', jname2); \n" : "")
        .append(getSQLForFirstTrial()).append("END; \n");

    return cmd.toString();
  }

  @Override
  protected String getSQLForSecondStep()
  {
    StringBuilder cmd = new StringBuilder(4000);

    // The second step overwrites ORA_EM_PARAM5 with 'UNUSED', then runs the status check, the
    // second trial and the first comparison, in that order.
    cmd.append(this.getSQLForDeclare()).append("BEGIN \n")
        .append(getSQLForConsumerGroupSwitch())
        .append(this.needsTwoJobs() ? "dbms_sqlpa.set_analysis_task_parameter(tname, 'ORA_EM_PARAM5', 'UNUSED'); \n" : "")
        .append(getSQLForStatusCheck())
        .append(getSQLForSecondTrial()).append(getSQLForFirstCompare())
        .append("END; \n");


    return cmd.toString();
  }

  /**
   * For hybrid only
   */
  @Override
  protected String getSQLForThirdStep()
  {
    // This tests the raw pre-change type, because getExecTypeForFirstTrial maps HYBRID to
    // TEST_EXECUTE.
    if (this.preChangeTrialExecutionType != ExecutionType.HYBRID) {
      // in this case we just need a placeholder for the step.
      return "BEGIN NULL; END; \n";
    }
    StringBuilder cmd = new StringBuilder(4000);

    // The status check and plan-changed check come before the filter and the third trial.
    cmd.append(this.getSQLForDeclare()).append("BEGIN \n")
        .append(getSQLForConsumerGroupSwitch())
        .append(getSQLForStatusCheck())
        .append(getSQLForPlanChangedCheck())
        .append(getSQLFilter()).append(getSQLForThirdTrial())
        .append("END; \n");

    return cmd.toString();
  }

  /**
   * For hybrid only
   */
  @Override
  protected String getSQLForFourthStep()
  {
    if (this.preChangeTrialExecutionType != ExecutionType.HYBRID) {
      // in this case we just need a placeholder for the step.
      return "BEGIN NULL; END; \n";
    }
    StringBuilder cmd = new StringBuilder(4000);

    // The fourth step compares the first trial with the third (test-executed) trial.
    cmd.append(this.getSQLForDeclare()).append("BEGIN \n")
        .append(getSQLForConsumerGroupSwitch())
        .append(getSQLForStatusCheck())
        .append(getSQLForPlanChangedCheck())
        .append(getSQLForSecondCompare()).append("END; \n");

    return cmd.toString();
  }

  protected String getSQLForSecondCompare() {
    // Passes the first and third trial names to the base class's two-name comparison builder.
    String execName1 = getNameForFirstTrial();
    String execName2 = getNameForThirdTrial();
    return super.getSQLForSecondCompare(execName1, execName2);
  }

  @Override
  protected String getNameForFirstTrial()
  {
    // A blank name falls back to the fixed name PRE_CHANGE_TRIAL.
    return !StringUtils.isBlank(this.preChangeTrial.getName()) ?
        this.preChangeTrial.getNameForSql() :
        "PRE_CHANGE_TRIAL";
  }

  @Override
  protected String getNameForSecondTrial()
  {
    if (!StringUtils.isBlank(this.postChangeTrial.getName())) {
      // in the hybrid case a name such as PROD becomes PROD_1 here and PROD_2 for the third trial.
      return this.preChangeTrialExecutionType == ExecutionType.HYBRID ?
          addTrialNameSuffix(this.postChangeTrial.getNameForSql(), "_1") :
          this.postChangeTrial.getNameForSql();
    }
    // A blank name gets the _1 suffix even in the non-hybrid case.
    return "POST_CHANGE_TRIAL_1";
  }

  @Override
  protected String getNameForThirdTrial()
  {
    // The third trial shares the post-change trial's name, with _2 appended.
    return !StringUtils.isBlank(this.postChangeTrial.getName()) ?
        addTrialNameSuffix(this.postChangeTrial.getNameForSql(), "_2") :
        "POST_CHANGE_TRIAL_2";
  }

  @Override
  protected String getDescriptionForThirdTrial() {
    // A blank user description falls back to the default, and the result is then shortened to 256
    // characters.
    String description = StringUtils.isBlank(postChangeTrial.getDescription()) ? getDefaultDescriptionForThirdTrial() : postChangeTrial.getDescription();
    return PerfUtils.shorten(description,256,true);
  }

  @Override
  protected String getDefaultDescriptionForFirstTrial()
  {
    String description = null;

    // HYBRID reaches this switch as TEST_EXECUTE, so it gets the execute description. Types not
    // listed here leave the description null.
    switch (getExecTypeForFirstTrial()) {
    case EXPLAIN_PLAN:
      description = DEFAULT_PRE_UPGRADE_PLAN;
      break;
    case TEST_EXECUTE:
      description = DEFAULT_PRE_UPGRADE_EXEC;
      break;
    case CONVERT_SQLSET:
      description = DEFAULT_PRE_UPGRADE_CONVERT_STS;
      break;
    default:
      break;
    }

    // For example, the link REMOTE1 gives "Execute SQL on pre-upgrade database using database link
    // REMOTE1".
    if (!StringUtils.isBlank(this.preChangeTrial.getDbLink())) {
      description += MessageFormat.format(USING_DB_LINK_SUFFIX,
          this.preChangeTrial.getDbLink());
    }

    return description;
  }

  @Override
  protected String getDefaultDescriptionForSecondTrial()
  {
    String description = null;

    // For HYBRID this switch sees EXPLAIN_PLAN, because the second trial only builds plans.
    switch (getExecTypeForSecondTrial()) {
    case EXPLAIN_PLAN:
      description = DEFAULT_POST_UPGRADE_PLAN;      
      break;
    case TEST_EXECUTE:
      description = DEFAULT_POST_UPGRADE_EXEC;
      break;
    default:
      break;
    }

    if (!StringUtils.isBlank(this.postChangeTrial.getDbLink())) {
      description += MessageFormat.format(USING_DB_LINK_SUFFIX,
          this.postChangeTrial.getDbLink());
    }

    return description;
  }

  @Override
  protected String getDefaultDescriptionForThirdTrial()
  {
    // The third trial always test-executes, so its description does not depend on the execution
    // type.
    String description = DEFAULT_EXEC_DIFF_ONLY;

    if (!StringUtils.isBlank(this.postChangeTrial.getDbLink())) {
      description += MessageFormat.format(USING_DB_LINK_SUFFIX,
          this.postChangeTrial.getDbLink());
    }

    return description;
  }

  @Override
  protected ExecutionType getExecTypeForFirstTrial()
  {
    // HYBRID is split so that the first trial test-executes, the second builds explain plans and
    // the third test-executes again.
    return this.preChangeTrialExecutionType == ExecutionType.HYBRID ?
        ExecutionType.TEST_EXECUTE :
        this.preChangeTrialExecutionType;
  }

  @Override
  protected ExecutionType getExecTypeForSecondTrial()
  {
    return this.preChangeTrialExecutionType == ExecutionType.HYBRID ?
        ExecutionType.EXPLAIN_PLAN :
        this.postChangeTrialExecutionType;
  }

  @Override
  protected ExecutionType getExecTypeForThirdTrial()
  {
    return ExecutionType.TEST_EXECUTE;
  }
  
  @Override 
  protected String getExecParamsForThirdTrial() {
      // The third trial reuses the post-change trial's execution parameters and database link.
      return getExecParamsForTrial(postChangeTrial.getExecParams(), postChangeTrial.getDbLink(), true);
  }

  private String getDbVersion(EMConnection targetConn, String dbLink)
      throws SQLException,
      oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException
  {
    // A blank link reads the version of the connected database. Otherwise SPAUtils checks the
    // remote database through the link and returns its version, and that check may throw
    // IllegalArgumentException.
    if (StringUtils.isBlank(dbLink)) {
      return targetConn.getDBVersion();
    } else {
      return SPAUtils.validateRemoteDbVersion(targetConn, dbLink);
    }
  }
}
