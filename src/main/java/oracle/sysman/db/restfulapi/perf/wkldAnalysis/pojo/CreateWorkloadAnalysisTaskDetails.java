/*
 * Request body for creating a workload analysis task. validate checks the top-level fields and
 * then calls the nested comparison and task type validators. The call on taskTypeDetails
 * dispatches to the subtype Jackson built, such as AutoTaskDetails. The ForSql getters have
 * @JsonIgnore and pass names through PerfUtils.prepNameForSQL.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

public class CreateWorkloadAnalysisTaskDetails {

  String name;
  String description;
  String resourceGroupName;
  ComparisonDetails comparison;
  TaskTypeDetails taskTypeDetails;
  


  public void setName(String name) {
    this.name = name;
  }
  
  public String getName() {
    return name;
  }
  
  public void setDescription(String description) {
    this.description = description;
  }
  
  public String getDescription() {
    return description;
  }
  
  public void setResourceGroupName(String resourceGroupName) {
    this.resourceGroupName = resourceGroupName;
  }
  
  public String getResourceGroupName() {
    return resourceGroupName;
  }
  
  public void setComparison(ComparisonDetails comparison) {
    this.comparison = comparison;
  }

  public ComparisonDetails getComparison() {
    return comparison;
  }
  
 public void setTaskTypeDetails(TaskTypeDetails taskTypeDetails) {
   this.taskTypeDetails = taskTypeDetails;
 }

 public TaskTypeDetails getTaskTypeDetails() {
    return taskTypeDetails;
  }

  
  public void validate() throws IllegalArgumentException{
    // Name is required and resourceGroupName is optional, and both are checked with 30 as the
    // bound passed to PerfUtils.
    PerfUtils.validateRequiredParameter("name", name, 30);
    PerfUtils.validateRequiredParameter("comparison", comparison);
    PerfUtils.validateRequiredParameter("taskTypeDetails", taskTypeDetails);
    PerfUtils.validateOptionalParameter("resourceGroupName", resourceGroupName, 30);
    
    // The nested objects are validated only after the required checks on them above have run.
    comparison.validate();
    taskTypeDetails.validate();
  }

  @JsonIgnore
  public String getNameForSql() {
    return PerfUtils.prepNameForSQL(getName());
  }
  
  @JsonIgnore
  public String getResourceGroupNameForSql() {
    return PerfUtils.prepNameForSQL(getResourceGroupName());
  }

}
