package oracle.sysman.assistants.common.validationfwk;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.cfgdata.ConfigContext;

/**
 * A base class for validation tasks which need to give some information as well as
 * perform validation. This class provides some sane defaults for default methods.
 * 
 *
 */
public abstract class ValidationInfoTask extends InformationTask implements IValidationTask
{

  public String getTaskID()
  {
    // Same class-name ID as getInfoTaskID, so the validation and information sides of one task
    // share an identity.
    return getClass().getName();
  }

  /**
   * Simply returns the name of the class as the description
   * 
   * @see oracle.sysman.assistants.common.validationfwk.IValidationTask#getTaskDescription()
   */
  public String getTaskDescription()
  {
    return getClass().getName();

  }
  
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
  public ValidationResultSet fixAndValidate(ConfigContext ctx)
  {
    // With no fix, this default just validates again, which is consistent with isFixable returning
    // false.
    return validate(ctx);
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.assistants.common.validationfwk.IValidationTask#isFixable()
   */
  public boolean isFixable()
  {
    return false;
  }
  
   /**
   * This method will be invoked to return the fix up that would be done when the fixAndValidate
   * method is called. The ArrayList contains fixup detail rows of type FixupDetail
   * 
   * @param ctx
   *          The configuration context which holds all state information.
   * @return
   *          Return ArrayList of FixupDetail type, containing details about the fix up.
   */
  public ArrayList<FixupDetail> fixups(ConfigContext ctx)
  {
    // Returns null, not an empty list, so callers must check before iterating.
    return null ;
  } 
  
  
   // This method returns the message bundle that has all of the messages for this class.
  public ResourceBundle getMessageBundle() {
    // The bundle is loaded for the default locale; a missing bundle throws
    // MissingResourceException.
    return ResourceBundle.getBundle("oracle.sysman.assistants.common.resource.ValidationResourceBundle");
  }

}
