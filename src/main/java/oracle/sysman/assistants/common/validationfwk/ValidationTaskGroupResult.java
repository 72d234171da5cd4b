package oracle.sysman.assistants.common.validationfwk;

import java.util.List;

/**
 * The collective result from a group of executed tasks
 */
public class ValidationTaskGroupResult
{

  private List    taskResults = null;

  private String    status      = ValidationConstants.STATUS_SUCCESS;
  
  private boolean   refresh      = false;

  /**
   * Sets the validation result set objects for this group
   * 
   * @param taskResults
   */
  public void setTaskResults(List taskResults)
  {
    this.taskResults = taskResults;
  }

  /**
   * Returns all the result sets for the group
   */
  public List getTaskResults()
  {
    return this.taskResults;
  }

  /**
   * Sets the status for this group. This is a function of the current status and the status of the
   * current task.
   * 
   * @param status
   */
  public void setStatus(String status)
  {
    this.status = status;
  }

  /**
   * Returns the current status of this group
   */
  public String getStatus()
  {
    return this.status;
  }
  
 
  /**
   * Sets the refresh status for all UI elements of this group
   * 
   * @param refresh
   */
  public void setRefresh(boolean refresh)
  {
    this.refresh = refresh;
  }
  
    
  /**
   * Returns the refresh status for all UI elements of this group
   */
  public boolean getRefresh()
  {
    return this.refresh;
  }
  
  /**
   * Combines the result of two given ValidationTaskGroupResult objects into one.
   * This method is primarily used by fixAndValidate() in fixing and validation.
   * 
   * @param group1 ValidationTaskGroupResult object from fixing phase
   * @param group2 ValidationTaskGroupResult object from validation phase
   * 
   * @return ValidationTaskGroupResult object that is the encompassing result object 
   */
  public static ValidationTaskGroupResult mergeGroupResults(ValidationTaskGroupResult group1,
      ValidationTaskGroupResult group2)
  {
 
    //merging taskResults into single list
    List rsLst =  group1.getTaskResults();
    // Appends in place to group1's list, so the fix-phase result object shares the merged list.
    if (rsLst != null) {
      // Nothing is appended if group2 has no task results.
      if (group2.getTaskResults() != null) {
        rsLst.addAll(group2.getTaskResults());
      }
    } else {
      rsLst = group2.getTaskResults();
    }
    
    //evaluating status
    String status1 = group1.getStatus();
    String status2 = group2.getStatus();
    String status = "";
    
    // Precedence FATAL > ERROR > WARNING > SUCCESS; ALERT and any unknown status merge as SUCCESS.
    if (ValidationConstants.STATUS_FATAL.equals(status1) || ValidationConstants.STATUS_FATAL.equals(status2)) {
      status = ValidationConstants.STATUS_FATAL;
    } else if (ValidationConstants.STATUS_ERROR.equals(status1) || ValidationConstants.STATUS_ERROR.equals(status2)) {
      status = ValidationConstants.STATUS_ERROR;
    } else if (ValidationConstants.STATUS_WARNING.equals(status1) || ValidationConstants.STATUS_WARNING.equals(status2)) {
      status = ValidationConstants.STATUS_WARNING;
    } else {
      status = ValidationConstants.STATUS_SUCCESS;
    }

    
    
    //aggregating group results
    ValidationTaskGroupResult grpResult = new ValidationTaskGroupResult();
    // The refresh flag is not carried over and resets to false.
    grpResult.setStatus(status);
    grpResult.setTaskResults(rsLst);

    
    return grpResult;
  }
}
