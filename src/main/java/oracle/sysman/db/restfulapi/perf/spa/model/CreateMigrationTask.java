/*
 * Generates the PL/SQL blocks for a task that runs the same SQL in two trials, each on the local
 * database or through a database link, and compares them. Validation rejects a task whose two
 * trials use the same database. The steps mirror the parameter-change task but without any session
 * changes, so any difference comes only from where each trial runs. The third and fourth steps run
 * only when the pre-change trial is HYBRID. Trial descriptions depend on the execution type and on
 * whether the trial has a database link.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPATaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.MigrationTaskDetails;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

public class CreateMigrationTask extends CreateTask
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateMigrationTask.class);
  public static final String DEFAULT_DESCRIPTION = "Validate database migration";
  public static final String DEFAULT_LOCAL_DB_PLAN = "Generate explain plans on the local database";
  public static final String DEFAULT_LOCAL_DB_EXEC = "Execute SQL on the local database";
  public static final String DEFAULT_LOCAL_DB_CONVERT_STS = "Build from SQL Tuning Set on the local database";
  public static final String DEFAULT_LOCAL_DB_EXEC_DIFF_ONLY = "Execute SQL with explain plan differences on the local database";
  /**
   * In the remote patterns, {0} is replaced by the trial's database link name.
   */
  public static final String DEFAULT_REMOTE_DB_PLAN = "Generate explain plans on the remote database using database link {0}";
  public static final String DEFAULT_REMOTE_DB_EXEC = "Execute SQL on remote database using database link {0}";
  public static final String DEFAULT_REMOTE_DB_EXEC_DIFF_ONLY = "Execute SQL with explain plan differences on the remote database using database link {0}";

  
  // populated in constructor
  private final MigrationTaskDetails taskTypeDetails;

  
  public CreateMigrationTask(EMConnection targetConn, TargetDetails targetDetails, CreateSPATaskDetails createTaskDetails) 
      throws SQLException
  {
    super(targetConn, targetDetails, createTaskDetails);
    
    taskTypeDetails = (MigrationTaskDetails)createTaskDetails.getTaskTypeDetails();
  }

  
  @Override
  protected TaskType getTaskType()
  {
    return TaskType.SPA_MIGRATION;
  }

  @Override
  protected boolean needsTwoJobs()
  {
    return false;
  }
  
  
  @Override
  protected void performValidation() throws SQLException, IllegalArgumentException
  {
    super.performValidation();

    // Comparing a database with itself would be meaningless, so the request is rejected with a
    // localized message.
    if (trialsUsingSameDatabase())
    {
      s_log.error(MessageFormat.format("[SPA [{0}] Task {1}: Using same database for both trials is invalid", 
          targetDetails.getTargetGuid(), createTaskDetails.getName()));
      throw new IllegalArgumentException("InvalidParameter", rb.getString("CANNOT_USE_SAME_DATABASE"));
    }    
  }
  
  
  @Override
  protected Map<ExecutionType, Set<ExecutionType>> getValidExecTypes()
  {
    // Targets whose type is in adbTargetTypes get the auto-db execution-type map; every other
    // target gets the on-prem map.
    return PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ? 
        TaskType.SPA_MIGRATION.getAutoDbExecTypeNames() : 
        TaskType.SPA_MIGRATION.getOnPremExecTypeNames();
  }

  
  @Override
  protected String getDefaultDescription()
  {
    return DEFAULT_DESCRIPTION;
  }


  @Override
  protected String getSQLForFirstStep()
  {
    StringBuilder cmd = new StringBuilder(4000);
    cmd.append(getSQLForDeclare())
      .append("BEGIN \n")
      .append(getSQLForConsumerGroupSwitch())
      .append(getSQLForFirstTrial())
      .append("END; \n");
    
    return cmd.toString();
  }

  
  @Override
  protected String getSQLForSecondStep()
  {
    StringBuilder cmd = new StringBuilder(4000);
    // Unlike the parameter-change task, nothing runs between the status check and the second
    // trial; the second trial's database link decides where it runs.
    cmd.append(getSQLForDeclare())
      .append("BEGIN \n")
      .append(getSQLForConsumerGroupSwitch())
      .append(getSQLForStatusCheck())
      .append(getSQLForSecondTrial())
      .append(getSQLForFirstCompare())
      .append("END; \n");
    
    return cmd.toString();
  }

  
  @Override
  protected String getSQLForThirdStep()
  {
    // Only a HYBRID pre-change trial needs the extra trials; otherwise the step is an empty PL/SQL
    // block.
    if (preChangeTrialExecutionType != ExecutionType.HYBRID)
      return "BEGIN NULL; END; \n";

    StringBuilder cmd = new StringBuilder(4000);
    cmd.append(getSQLForDeclare())
      .append("BEGIN \n")
      .append(getSQLForConsumerGroupSwitch())
      .append(getSQLForStatusCheck())
      .append(getSQLForPlanChangedCheck())
      .append(getSQLFilter())                  // filter the statements prior to executing them
      .append(getSQLForThirdTrial())
      .append(getSQLForStatusCheck())
      .append(getSQLForFourthTrial())
      .append("END; \n");

    return cmd.toString();
  }

  
  @Override
  protected String getSQLForFourthStep()
  {
    if (preChangeTrialExecutionType != ExecutionType.HYBRID)
      return "BEGIN NULL; END; \n";

    StringBuilder cmd = new StringBuilder(4000);
    cmd.append(getSQLForDeclare())
      .append("BEGIN \n")
      .append(getSQLForConsumerGroupSwitch())
      .append(getSQLForStatusCheck())
      .append(getSQLForPlanChangedCheck())
      .append(getSQLForSecondCompare())
      .append("END; \n");

    return cmd.toString();
  }


  protected String getSQLForSecondCompare()
  {
    // Compares the two extra trials, rather than the first two, using the base compare with
    // explicit execution names.
    String execName1 = getNameForThirdTrial();
    String execName2 = getNameForFourthTrial();
    return super.getSQLForSecondCompare(execName1, execName2);
  }

  
  @Override
  protected String getDefaultDescriptionForFirstTrial()
  {
    String dbLink = preChangeTrial.getDbLink();
    // A blank link means the local database. For example, an explain-plan trial with link L1 gets
    // "Generate explain plans on the remote database using database link L1".
    boolean isLocal = StringUtils.isBlank(dbLink);
    String description = null;
    
    switch (getExecTypeForFirstTrial())
    {
      case EXPLAIN_PLAN:
        description = isLocal ? DEFAULT_LOCAL_DB_PLAN : 
          MessageFormat.format(DEFAULT_REMOTE_DB_PLAN, dbLink);
        break;
      case TEST_EXECUTE:
        description = isLocal ? DEFAULT_LOCAL_DB_EXEC : 
          MessageFormat.format(DEFAULT_REMOTE_DB_EXEC, dbLink);
        break;
      // Always uses the local wording, whether or not a link is set.
      case CONVERT_SQLSET:  // only applies for pre-change trial
        description = DEFAULT_LOCAL_DB_CONVERT_STS;
        break;
      // Any other execution type leaves the description null.
      default:
        break;
    }
    
    return description;
  }

  
  @Override
  protected String getDefaultDescriptionForSecondTrial()
  {
    String dbLink = postChangeTrial.getDbLink();
    boolean isLocal = StringUtils.isBlank(dbLink);
    String description = null;
    
    // Any execution type other than EXPLAIN_PLAN gets the execute wording.
    if (getExecTypeForSecondTrial() == ExecutionType.EXPLAIN_PLAN)
    {
      description = isLocal ? DEFAULT_LOCAL_DB_PLAN : 
        MessageFormat.format(DEFAULT_REMOTE_DB_PLAN, dbLink);
    }
    else
    {
      description = isLocal ? DEFAULT_LOCAL_DB_EXEC : 
        MessageFormat.format(DEFAULT_REMOTE_DB_EXEC, dbLink);
    }
    
    return description;
  }

  
  @Override
  protected String getDefaultDescriptionForThirdTrial()
  {
    String dbLink = preChangeTrial.getDbLink();
    // The third trial repeats the pre-change trial's location, so it uses that trial's link.
    return StringUtils.isBlank(dbLink) ? DEFAULT_LOCAL_DB_EXEC_DIFF_ONLY : 
      MessageFormat.format(DEFAULT_REMOTE_DB_EXEC_DIFF_ONLY, dbLink);
  }

  
  @Override
  protected String getDefaultDescriptionForFourthTrial()
  {
    String dbLink = postChangeTrial.getDbLink();
    // The fourth trial repeats the post-change trial's location, so it uses that trial's link.
    return StringUtils.isBlank(dbLink) ? DEFAULT_LOCAL_DB_EXEC_DIFF_ONLY : 
      MessageFormat.format(DEFAULT_REMOTE_DB_EXEC_DIFF_ONLY, dbLink);
  }  
  

}
