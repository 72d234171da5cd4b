package oracle.sysman.assistants.common.validationfwk;

import oracle.sysman.assistants.common.cfgdata.ConfigContext;

/**
 * All validation task group need to implement this interface which will ensure that the framework
 * will be able to call the methods as required.
 */
public interface IValidationTaskGroup
{
  /**
   * This method is called to perform validation for the tasks inside the task group. Individual
   * task group objects need to iterate over the required tasks and return the results. Since the
   * group by default holds the results of individual user nodes hence the return object will be a
   * ValidationTaskGroupResult which collects the output of all the steps and places them in a
   * TaskResultSet structure.
   * 
   * @param ctx
   *          The configuration context which holds all state information.
   * @return An object of ValidationTaskGroupResult which is a collection of individual
   *         ValidationResuSet.
   * 
   */
  public ValidationTaskGroupResult validate(ConfigContext ctx) throws Exception;

  /**
   * This method will be invoked if any failures are found and the specific group can perform some
   * repair action to fix the problems. Once the fix is applied, the interface will state that a
   * validation needs to be performed again. This task will therefore call validate() method after
   * the fix is complete.
   * 
   * @param ctx
   *          The configuration context which holds all state information.
   * @return An object of ValidationTaskGroupResult which is a collection of individual
   *         ValidationResuSet.
   */
  public ValidationTaskGroupResult fixAndValidate(ConfigContext ctx) throws Exception;

}
