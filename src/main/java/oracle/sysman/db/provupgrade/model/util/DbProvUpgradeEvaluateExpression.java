package oracle.sysman.db.provupgrade.model.util;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;

/**
 * Decides whether a procedure break point is skipped, from a condition variable's value and the
 * step conditions that reference it.
 */
public class DbProvUpgradeEvaluateExpression
{
  
  /**
   *  This method is used to determine if the break point should be skipped.
   *  If the conditionVariable is not able to be fetched it would be ideal to throw a ProvAppMissingDataException from the caller.
   * <p>
   * @param configData the config data needed to fetch the conditionVariable value
   * @param step the step currently being executed where the break point is present
   * @param conditionVariable the variable containing the break point condition
   * @param conditionValue the value of the condition variable at which the break point is not skipped
   * @return TRUE if the break point should be skipped else FALSE.
   * @throws ProvAppMissingDataException if the arguments or the conditionVariable value are empty or null. 
   *  
   */
  public static boolean willBreakPointBeSkipped(ConfigData configData, Step step, String conditionVariable, String conditionValue) throws ProvAppMissingDataException
  {
    boolean retval = true;
    
    if(configData == null || step == null || DbProvCommonUtil.isNullOrEmpty(conditionVariable))
    {
      throw new ProvAppMissingDataException("The variables configData, step and condition variable cannot be null.");
    }
    
    /** The variable containing condition value in the procedure will be ${data.ADMIN_USER} */
    String varConditionName = "${data"+"."+conditionVariable;
    
    // Fetched only after validation; an empty string value is treated the same as a missing one
    // and throws.
    String value = DbProvCommonProcedureUtil.getVariableValueAsString(configData, conditionVariable);
    if(DbProvCommonUtil.isNullOrEmpty(value))
    {
      throw new ProvAppMissingDataException("The condition variable '"+conditionVariable+"' value is empty or null.");
    }
    
    retval = checkCondition(step, conditionValue, value, varConditionName);
    
    return retval;
  }
  
  /**
   * Returns TRUE if the step or one of its parents has a condition on the variable
   * and the variable value differs from the condition value.
   */
  private static boolean checkCondition(Step step, String conditionValue, String value, String varConditionName)
  {
    boolean retval=false;
    Step propStep = step;
    boolean stepPresent=false;
    while(propStep!=null)
    {
      String condition = propStep.getCondition();
      // The match is a plain substring test on "${data.<name>" with no closing brace, so a
      // variable whose name extends this one (ADMIN_USER vs ADMIN_USER2) also matches.
      if(!DbProvCommonUtil.isNullOrEmpty(condition) && condition.contains(varConditionName))
      {
        stepPresent = true;
        break;
      }
      
      // Walks from the step up through its parents; the first condition naming the variable wins.
      propStep = propStep.getParent();
    }
    // If no step in the chain mentions the variable, the break point is never skipped, whatever
    // the value.
    if(!stepPresent)
    {
      retval = false;
    }
    else
    {
      // Comparison ignores case, so "TRUE" and "true" both mean do not skip; a null conditionValue
      // never equals, so it always skips.
      retval = value.equalsIgnoreCase(conditionValue)?false:true;
    }
    
    return retval;
  }

  /**
   * Overloaded method working on the execution data.
   * @param execData the execution data needed to fetch the conditionVariable value
   * @param step the step currently being executed where the break point is present
   * @param conditionVariable the variable containing the break point condition
   * @param conditionValue the value of the condition variable at which the break point is not skipped
   * @return TRUE if the break point should be skipped else FALSE.
   * @throws ProvAppMissingDataException if the arguments or the conditionVariable value are empty or null.
   */
  public static boolean willBreakPointBeSkipped(ExecutionData execData, Step step, String conditionVariable, String conditionValue) throws ProvAppMissingDataException
  {
    boolean retval = true;
    
    if(execData == null || step == null || DbProvCommonUtil.isNullOrEmpty(conditionVariable))
    {
      throw new ProvAppMissingDataException("The variables configData, step and condition variable cannot be null.");
    }
    
   
    // Same rules as the ConfigData overload, only the value source differs.
    String value = DbProvCommonProcedureUtil.getVariableValueAsString(execData, conditionVariable);
    if(DbProvCommonUtil.isNullOrEmpty(value))
    {
      throw new ProvAppMissingDataException("The condition variable '"+conditionVariable+"' value is empty or null.");
    }
    
    /** The variable containing condition value in the procedure will be ${data.ADMIN_USER} */
    String varConditionName = "${data"+"."+conditionVariable;
    
    retval = checkCondition(step, conditionValue, value, varConditionName);
    
    return retval;
  }
  
  

}
