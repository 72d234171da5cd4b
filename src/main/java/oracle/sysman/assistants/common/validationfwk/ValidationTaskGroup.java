package oracle.sysman.assistants.common.validationfwk;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.assistants.common.cfgdata.ConfigContext;

/**
 * This is a generic group (which normally would be implemented by the framework). This class will
 * be implemented by all the validation task groups and provides useful default operations
 */
public abstract class ValidationTaskGroup implements IValidationTaskGroup
{

  /**
   * Stored only; the validation in the groups shown does not read this flag.
   */
  protected boolean   ignoreWarnings     = false;

  protected boolean   continueOnError    = false;

  /**
   * Class names of the fix-up tasks that GenericValidationTaskGroup loads by reflection.
   */
  protected ArrayList fixupTaskIds    = new ArrayList();

  /**
   * Stored only; the groups shown do not consult this list.
   */
  protected ArrayList skipTaskIds        = new ArrayList();

  protected ArrayList validationTaskList = new ArrayList();
  
  /**
   * Starts as "" so += can append; setting it to null would make it start with the text "null".
   */
  protected String infoData = "";

  /**
   * Derived task groups will normally not implement this and since this method is quite specific
   * the generic class will be OK by basically providing the same functionality as a validate().
   * 
   * @see oracle.sysman.assistants.common.validationfwk.IValidationTaskGroup#fixAndValidate(oracle.sysman.assistants.common.cfgdata.ConfigContext)
   */
  public ValidationTaskGroupResult fixAndValidate(ConfigContext ctx) throws Exception
  {
    // The default does no fix-up, so the result matches a plain validate.
    return validate(ctx);
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.assistants.common.validationfwk.ValidationTaskGroup#isFixable()
   */
  public boolean isFixable()
  {
    return false;
  }

  /*
   * Returns the list of validation tasks
   */
  public List getValidationTasks()
  {
    return this.validationTaskList;
  }

  public void setValidationTasks(ArrayList list)
  {
    this.validationTaskList = list;
  }
  
  /*
   * Tests if the string containing info is not empty and returns true if found non-empty.
   */
  public boolean hasInfo()
  {
    // Text made only of whitespace counts as no information.
    if (this.infoData != null && !(this.infoData.trim().equals("")))
    {
      return true;
    }
    return false;
  }

  /*
   * Returns a string that contains information about the group. This is a finalized version of the
   * method since we dont want the derived classes to specify information more than once.
   */
  public final String getInfo()
  {
    return this.infoData;
  }

  
  /**
   * @param b
   *          Setting this to true will stop the warnings from being reported as failures
   */
  public void setIgnoreWarnings(boolean b)
  {
    this.ignoreWarnings = b;
  }
  
  /**
   * Returns the current setting of ignoring warnings
   * 
   */
  public boolean isIgnoreWarnings()
  {
    return this.ignoreWarnings;
  }

  /**
   * @param b
   *          Setting this to true will make the operation continue processing even if a fatal
   *          error is encountered in any task
   */
  public void setContinueOnError(boolean b)
  {
    this.continueOnError = b;
  }
  
  public boolean isContinueOnError()
  {
    return this.continueOnError;
  }

  /**
   * List containing the IDs of the fix up tasks that will be executed when fixAndValidate is invoked.
   * This list will be used to figure out the tasks which will be executed to perform the fix up.
   * 
   * @param l
   *          ArrayList containing the fix up task IDs.
   */
  public void setFixupTaskIds(ArrayList l)
  {
    this.fixupTaskIds = l;
  }

  /**
   * Returns the list of fix up task IDs
   * 
   */
  public ArrayList getFixupTaskIds()
  {
    return this.fixupTaskIds;
  }

  /**
   * List containing the IDs of the tasks that will be skipped when validate/fixAndValidate is
   * invoked This list will be checked by the operations class and will be used by the tasks
   * themselves to decide if they are eligible for execution.
   * 
   * @param l
   *          ArrayList containing the skipped task IDs.
   */
  public void setSkipTaskIds(ArrayList l)
  {
    this.skipTaskIds = l;
  }

  /**
   * Returns the list of skipped task IDs
   * 
   */
  public ArrayList getSkipTaskIds()
  {
    return this.skipTaskIds;
  }
}
