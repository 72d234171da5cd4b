package oracle.sysman.emo.config.validation;

import java.util.ArrayList;

/**
 * This clsss represents tje results for one validation operation that may consist
 * of multiple validation tasks.
 *
 */
public class ValidationGroupResult
{
  //Specifies the name of the validation, E.g.CPUValidation, DiskValidation
  private String            validationName       = null;
  
  //Specifies the Validation task results in an array. It contains objects of type
  //ValidationResultSet  (One per validation task)
  private ArrayList<ValidationResultSet> validationTaskResults = new ArrayList<ValidationResultSet>();
  
  //Specifies the consolidated status code for the Validation taksk in this group.
  //(More severe is the status code, more precedence over less severe code). 
  //While displaying this status code, if all the entries in the validation task result are
  //success, use SUCCESS, else use the most severe code found in the result set.
  private String            status               = "SUCCESS";
  
  //Specifies if the group results is fixable
  private boolean           fixable              = false;
  
  public void setValidationName(String validationName)
  {
    this.validationName = validationName;
  }
  
  public String getValidationName()
  {
    return this.validationName;
  }
  
  
  /**
   * Stores the caller's list itself; passing null replaces the empty default list.
   */
  public void setValidationTaskResults(ArrayList<ValidationResultSet> validationTaskResults)
  {
    this.validationTaskResults = validationTaskResults;
  }
  
  public ArrayList<ValidationResultSet> getValidationTaskResults()
  {
    return this.validationTaskResults;
  }
  
  /**
   * The status is stored as given and is not recomputed from the task results here.
   */
  public void setStatus(String status)
  {
    this.status = status;
  }
  
  public String getStatus()
  {
    return this.status;
  }

  public void setFixable(boolean fixable)
  {
    this.fixable = fixable;
  }
  
  public boolean isFixable()
  {
    return this.fixable;
  }
}
