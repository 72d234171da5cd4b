package oracle.sysman.assistants.common.validationfwk;

import java.util.ArrayList;

import oracle.sysman.assistants.common.cfgdata.ConfigContext;

/**
 * All validation tasks need to implement this interface. This will ensure that the framework will
 * be able to call the methods as required.
 */
public interface IValidationTask
{

  /**
   * This method is called to perform validation step logic.
   * 
   * @param ctx
   *          The configuration context which holds all state information.
   * @return An object of ValidationResultSet class which holds the result for a particular node or
   *         'ALL' nodes. The validation process will come to rest after each node performs the
   *         method.
   * 
   */
  public ValidationResultSet validate(ConfigContext ctx);

  /**
   * @return true if the task can fix error and warning cases. false if the class cannot fix any
   *         issues.
   */
  public boolean isFixable();

  /**
   * This method will be invoked if the task returns an error or warning status. This step will try
   * to fix any issues that are found. It is the developers responsibility to make sure the testing
   * is thorough. After the fixing is complete a validation will be performed using the above method
   * to ensure that issues were indeed corrected. It is encouraged that the fix method checks the
   * validations that were conducted by the validate() method in order to speed up the entire
   * process.
   * 
   * @param ctx
   *          The configuration context which holds all state information.
   * @return An object of ValidationResultSet class which holds the result for a particular node or
   *         'ALL' nodes. Remember this must contain the result of validation after fix has been
   *         done.
   */
  public ValidationResultSet fixAndValidate(ConfigContext ctx);
  
  /**
   * This method will be invoked to return the fix up that would be done when the fixAndValidate
   * method is called. The ArrayList contains fixup detail rows of type FixupDetail
   * 
   * @param ctx
   *          The configuration context which holds all state information.
   * @return
   *          Return ArrayList of FixupDetail type, containing details about the fix up.
   */
  public ArrayList<FixupDetail>  fixups(ConfigContext ctx);

  /**
   * @return A unique identifier for the task. No other tasks in the group should have the same
   *         one.
   */
  public String getTaskID();

  /**
   * @return A display description (short desc) of the task to be used by the user interface
   */
  public String getTaskDescription();

}
