/*
 * Generates the PL/SQL blocks for a task that runs the same SQL before and after changing session
 * initialization parameters, then compares the results. Validation checks each requested parameter
 * against v$parameter and overwrites its type, session-modifiable flag and current value with what
 * the database reports. The descriptions read those values. Initialization turns the parameter
 * list into ALTER SESSION statements and a JSON copy. The step builders place the ALTER SESSION
 * statements between the current-value trial and the changed-value trial. When the pre-change
 * trial is HYBRID, a third and fourth step repeat this for plan-changed statements and compare
 * them.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPATaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.InitParam;
import oracle.sysman.db.restfulapi.perf.spa.pojo.InitParamTaskDetails;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

public class CreateInitParamTask extends CreateTask
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateInitParamTask.class);
  private static final ObjectMapper m_mapper = new ObjectMapper();
  /**
   * Prefix of the task description, followed by one formatted entry per parameter, separated by
   * commas.
   */
  public static final String DEFAULT_DESCRIPTION = "Validate initialization parameter changes: ";
  
  public static final String DEFAULT_PLAN_DESCRIPTION_CURRENT = "Generate explain plans using current values for parameters: "; 
  public static final String DEFAULT_PLAN_DESCRIPTION_CHANGED = "Generate explain plans using changed values for parameters: ";
  public static final String DEFAULT_EXEC_DESCRIPTION_CURRENT = "Execute SQL using current values for parameters: ";
  public static final String DEFAULT_EXEC_DESCRIPTION_CHANGED = "Execute SQL using changed values for parameters: ";
  public static final String DEFAULT_EXEC_DIFF_ONLY_DESCRIPTION_CURRENT = 
      "Execute SQL with explain plan differences using current values for parameters: ";
  public static final String DEFAULT_EXEC_DIFF_ONLY_DESCRIPTION_CHANGED = 
      "Execute SQL with explain plan differences using changed values for parameters: ";
  
  /**
   * Filled with name, current value and changed value. For example name x, current 10 and changed
   * 20 give "x (10 -> 20)".
   */
  public static final String DEFAULT_TASK_SUPPORTED_PARAMETER_DETAILS = "{0} ({1} -> {2})";
  /**
   * Hidden parameters show only the changed value, because validation accepts them even when
   * v$parameter has no row, so no current value may exist.
   */
  public static final String DEFAULT_TASK_HIDDEN_PARAMETER_DETAILS = "{0} ({1})";
  
  /**
   * The three selected columns are read by position (1, 2, 3) in validateParamDetails, so their
   * order here must not change.
   */
  private static final String SELECT_PARAMETER_BY_NAME = "SELECT type, isses_modifiable, display_value FROM v$parameter WHERE name = ?";
  
  // populated in constructor
  private final InitParamTaskDetails taskTypeDetails;
  
  // initialized in this class
  private String alterSessionSql;
  /**
   * Stays null if serialization fails; saveInitParams then adds no extra execution argument.
   */
  private String initParamJson;


  public CreateInitParamTask(EMConnection targetConn, TargetDetails targetDetails,
      CreateSPATaskDetails createTaskDetails) throws SQLException
  {
    super(targetConn, targetDetails, createTaskDetails);
    
    // The cast requires the request's task-type details to be InitParamTaskDetails; any other type
    // throws ClassCastException here.
    taskTypeDetails = (InitParamTaskDetails)createTaskDetails.getTaskTypeDetails();
  }

  
  @Override
  protected TaskType getTaskType()
  {
    return TaskType.SPA_PARAM_CHANGE;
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
    // Runs after the base checks. It also refreshes each parameter's current value, which the
    // descriptions read.
    validateParamDetails();
  }

  
  @Override
  protected void performInitialization()
  {
    initAlterSessionSql();
    initInitParamJson();
  }
  
  
  @Override
  protected Map<ExecutionType, Set<ExecutionType>> getValidExecTypes()
  {
    // Targets whose type is in adbTargetTypes get the auto-db execution-type map; every other
    // target gets the on-prem map.
    return PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ? 
        TaskType.SPA_PARAM_CHANGE.getAutoDbExecTypeNames() : 
        TaskType.SPA_PARAM_CHANGE.getOnPremExecTypeNames();
  }
  
  
  @Override
  protected String getDefaultDescription()
  {
    StringBuilder description = new StringBuilder(200);
    description.append(DEFAULT_DESCRIPTION);

    // Counts entries so that ", " goes only between parameters and never before the first.
    int i = 0;
    for (InitParam initParam : taskTypeDetails.getInitParams())
    {
      if (i++ > 0)
        description.append(", ");

      if (initParam.isHiddenParameter())
      {
        // String-typed values are wrapped in single quotes so that text values stand apart from
        // numbers in the description.
        description.append(MessageFormat.format(DEFAULT_TASK_HIDDEN_PARAMETER_DETAILS, 
            initParam.getName(), initParam.isStringType() ? "'" + initParam.getChangedValue() + "'" : initParam.getChangedValue()));        
      }
      else
      {
        description.append(MessageFormat.format(DEFAULT_TASK_SUPPORTED_PARAMETER_DETAILS, 
          initParam.getName(), 
          initParam.isStringType() ? "'" + initParam.getCurrentValue() + "'" : initParam.getCurrentValue(),
          initParam.isStringType() ? "'" + initParam.getChangedValue() + "'" : initParam.getChangedValue()));    
      }  
    }

    // The full text can exceed the limit with many parameters, so it is cut to 256 characters.
    return PerfUtils.shorten(description.toString(), 256, true);
  }

  
  @Override
  protected String getSQLForFirstStep()
  {
    // The first step runs the first trial with the session's existing parameter values, so it has
    // no ALTER SESSION statements.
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
    // The status check precedes the ALTER SESSION statements. The changes apply only to this
    // block's session, so the second trial sees the changed values and the compare follows in the
    // same block.
    cmd.append(getSQLForDeclare())
      .append("BEGIN \n")
      .append(getSQLForConsumerGroupSwitch())
      .append(getSQLForStatusCheck())
      .append(alterSessionSql)                 // set the init parameters 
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
    // The third trial runs before the parameters are altered and the fourth after, both in one
    // session, so each sees the intended values.
    cmd.append(getSQLForDeclare())
      .append("BEGIN \n")
      .append(getSQLForConsumerGroupSwitch())
      .append(getSQLForStatusCheck())
      .append(getSQLForPlanChangedCheck())
      .append(getSQLFilter())                  // filter the statements prior to executing them
      .append(getSQLForThirdTrial())
      .append(getSQLForStatusCheck())
      .append(alterSessionSql)                 // alter the init params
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
    StringBuilder description = new StringBuilder(200);
    // Picks the explain-plan or execute wording from the first trial's execution type, then lists
    // the current values.
    description.append(getExecTypeForFirstTrial() == ExecutionType.EXPLAIN_PLAN ? 
        DEFAULT_PLAN_DESCRIPTION_CURRENT : DEFAULT_EXEC_DESCRIPTION_CURRENT);
    description.append(addParamDetailsForFirstThirdTrials());
    return description.toString();
  }

  
  @Override
  protected String getDefaultDescriptionForSecondTrial()
  {
    StringBuilder description = new StringBuilder(200);
    description.append(getExecTypeForFirstTrial() == ExecutionType.EXPLAIN_PLAN ? 
        DEFAULT_PLAN_DESCRIPTION_CHANGED : DEFAULT_EXEC_DESCRIPTION_CHANGED);
    description.append(addParamDetailsForSecondFourthTrials());
    return description.toString();
  }

  
  @Override
  protected String getDefaultDescriptionForThirdTrial()
  {
    StringBuilder description = new StringBuilder(200);
    description.append(DEFAULT_EXEC_DIFF_ONLY_DESCRIPTION_CURRENT);
    description.append(addParamDetailsForFirstThirdTrials());
    return description.toString();
  }

  
  @Override
  protected String getDefaultDescriptionForFourthTrial()
  {
    StringBuilder description = new StringBuilder(500);
    description.append(DEFAULT_EXEC_DIFF_ONLY_DESCRIPTION_CHANGED);
    description.append(addParamDetailsForSecondFourthTrials());
    return description.toString();
  }  

  
  @Override
  protected String getExecParamsForSecondTrial()
  {
    StringBuilder cmd = new StringBuilder(2000);
    // The saved-parameter argument is placed before the base parameters. It is empty when no JSON
    // is available.
    cmd.append(saveInitParams());
    cmd.append(super.getExecParamsForSecondTrial());
    return cmd.toString();
  }


  @Override
  protected String getExecParamsForFourthTrial()
  {
    StringBuilder cmd = new StringBuilder(2000);
    // Same as the second trial: both changed-value trials record the parameter JSON with their
    // execution.
    cmd.append(saveInitParams());
    cmd.append(super.getExecParamsForFourthTrial());
    return cmd.toString();
  }
  
  
  /**
   * A null or empty list passes without any query. Otherwise each parameter is looked up with one
   * reused statement. The database's type replaces the JSON type, and its session-modifiable flag
   * and display value are copied in. An unmodifiable parameter, or a missing one that is not
   * hidden, throws IllegalArgumentException. The changed value is then checked against the
   * resulting type.
   */
  public static void validateParamDetails(EMConnection targetConn, TargetDetails targetDetails, String taskOrExecName, List<InitParam> initParams) 
      throws SQLException, IllegalArgumentException
  {
    if (initParams == null || initParams.isEmpty())
      return;

    // validate the init param details in the list
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = targetConn.prepareStatement(SELECT_PARAMETER_BY_NAME);

      for (InitParam initParam : initParams)
      {
        // look up the parameter by name to get its type, whether it is session modifiable, and its current value
        stmt.clearParameters();
        // clearParameters above drops the previous name binding before the statement is reused for
        // the next parameter.
        stmt.setString(1, initParam.getName());
        rs = stmt.executeQuery();
        
        if (rs.next())
        {
          int type = rs.getInt(1);
          if (type != initParam.getType()) 
          {
            s_log.warn(MessageFormat.format(
              "[SPA [{0}] Task/Trial Execution {1}: Parameter: {2}: Type from JSON {3} is not the same as v$parameter {4}. Switching to use v$parameter.", 
              targetDetails.getTargetGuid(), taskOrExecName, initParam.getName(), String.valueOf(initParam.getType()), String.valueOf(type)));
            // The database type wins, so the value checks below use it and not the type sent in
            // the JSON.
            initParam.setType(type);
          }
          
          initParam.setIsSessionModifiable(rs.getString(2));
          initParam.setCurrentValue(rs.getString(3));  // set current value from database
          if (!initParam.isSessionModifiable())
          {
            // is not modifiable at the session level
            s_log.error(MessageFormat.format(
                "[SPA [{0}] Task/Trial Execution {1}: Init parameter {2} is not session modifiable", 
                targetDetails.getTargetGuid(), taskOrExecName, initParam.getName()));
            throw new IllegalArgumentException("InvalidParameter", 
                PerfUtils.getMessageForKey("INIT_PARAM_NOT_SESSION_MODIFIABLE", initParam.getName()));
          }        
        }
        else if (!initParam.isHiddenParameter())
        {
          // problem, not found           
          s_log.error(MessageFormat.format("[SPA [{0}] Task/Trial Execution {1}: Init parameter {2} was not found", 
              targetDetails.getTargetGuid(), taskOrExecName, initParam.getName()));
          throw new IllegalArgumentException("InvalidParameter", 
              PerfUtils.getMessageForKey("INIT_PARAM_NOT_FOUND", initParam.getName()));
        }

        // Each result set is closed before the next executeQuery; the finally block closes the
        // last one and the statement.
        rs.close();

        // Per the comments below, type 3 is checked as integer, 6 as big integer and 1 as boolean;
        // changed values of any other type are not checked.
        if (initParam.getType() == 3)
        {
          // an integer validation is performed here
          PerfUtils.validateRequiredIntegerParameter(initParam.getName(), initParam.getChangedValue(), false);
        }
        else if (initParam.getType() == 6)
        {
          // a big integer validation is performed here
          PerfUtils.validateRequiredBigIntegerParameter(initParam.getName(), initParam.getChangedValue());
        }
        else if (initParam.getType() == 1)
        {
          // it must be a boolean
          PerfUtils.validateRequiredBooleanParameter(initParam.getName(), initParam.getChangedValue());
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }     
  }
  
  
  /**
   * Returns null for a null or empty list. Otherwise it emits one EXECUTE IMMEDIATE line per
   * parameter, for example name x and numeric value 5 give EXECUTE IMMEDIATE 'ALTER SESSION SET x
   * = 5'; on its own line.
   */
  public static String getAlterSessionSql(List<InitParam> initParams)
  {
    if (initParams == null || initParams.isEmpty())
      return null;
 
    // hidden parameter names and string values are enclosed in quotes
    StringBuilder alterSessionBlder = new StringBuilder(500);
    for (InitParam initParam : initParams)
    {
      // The whole ALTER statement sits inside a PL/SQL string literal, which is why names and
      // values have their quotes doubled first.
      alterSessionBlder.append("EXECUTE IMMEDIATE 'ALTER SESSION SET ");
      String paramName = escapeQuotes(initParam.getName());
      String paramValue = escapeQuotes(initParam.getChangedValue());
      alterSessionBlder.append(initParam.isHiddenParameter() ? PerfUtils.encloseInQuotes(paramName) : paramName);
      alterSessionBlder.append(" = ");
      alterSessionBlder.append(initParam.isStringType() ? PerfUtils.encloseInQuotes(paramValue) : paramValue);
      alterSessionBlder.append("'; \n");
    }
    
    return alterSessionBlder.toString();
  }
  
  
  /**
   * The list must be non-null, since it is iterated directly. A blank value prints only the name.
   * For example current 10 gives "x=10", and a string value abc gives "x='abc'".
   */
  public static String addParamDetailsToDescription(List<InitParam> initParams, boolean addCurrentValue)
  {
    StringBuilder details = new StringBuilder(200);

    int i = 0;
    for (InitParam initParam : initParams)
    {
      if (i++ > 0)
        details.append(", ");
      details.append(initParam.getName());
      String paramValue = addCurrentValue ? initParam.getCurrentValue() : initParam.getChangedValue(); 
      if (!StringUtils.isBlank(paramValue))
      {
        details.append("=");
        details.append(initParam.isStringType() ? "'" + paramValue + "'" : paramValue);
      }
    }
    
    return details.toString();
  }
  
  
  private void validateParamDetails() throws SQLException, IllegalArgumentException
  {
    List<InitParam> initParams = taskTypeDetails.getInitParams();
    // The task name identifies the task in any log message the shared validator writes.
    validateParamDetails(targetConn, targetDetails, createTaskDetails.getName(), initParams);
  }

  
  private void initAlterSessionSql()
  {
    alterSessionSql = getAlterSessionSql(taskTypeDetails.getInitParams());
  }

  
  private void initInitParamJson()
  {
    try
    {
      // Serialization failures are only logged, so task creation continues without the saved
      // parameter JSON.
      initParamJson = m_mapper.writeValueAsString(taskTypeDetails.getInitParams());
    }
    catch (Exception e)
    {
      s_log.warn(MessageFormat.format("[SPA [{0}] Task {1}: Invalid initParamJson: {2}, {3}", 
          targetDetails.getTargetGuid(), createTaskDetails.getName(), taskTypeDetails.getInitParams(), e.getMessage()));
    }
  }
  
  
  private String addParamDetailsForFirstThirdTrials()
  {
    // include the current value of the parameter as part of the description
    return addParamDetailsToDescription(taskTypeDetails.getInitParams(), true); 
  }


  private String addParamDetailsForSecondFourthTrials()
  {
    // include the changed value of the parameter as part of the description
    return addParamDetailsToDescription(taskTypeDetails.getInitParams(), false);
  }


  /**
   * Produces a leading comma plus the ORA_EM_PARAM10 name and the quoted JSON, ready to append to
   * an execution-parameter list. It returns an empty string when the JSON is null or blank.
   */
  private String saveInitParams()
  {
    StringBuilder cmd = new StringBuilder(512);
    if (!StringUtils.isBlank(initParamJson))
    {
      cmd.append(", 'ORA_EM_PARAM10', '")
          .append(escapeQuotes(initParamJson))
          .append("'");
    }
    
    return cmd.toString();
  }


  /**
   * A null input comes back as null, since StringUtils.replace returns null for null text.
   */
  private static String escapeQuotes(String value)
  {
    // single quotes are doubled so the value stays within its enclosing string literal
    return StringUtils.replace(value, "'", "''");
  }

  
}
