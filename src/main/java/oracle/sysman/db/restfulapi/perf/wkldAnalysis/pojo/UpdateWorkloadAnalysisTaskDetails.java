/*
 * Wraps the type-specific details of an update request. validate first passes taskTypeDetails to
 * PerfUtils.validateRequiredParameter, then calls the subtype's own validate.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * 
 * This class represents details about Workload Analysis task in the update task request.
 *
 */
public class UpdateWorkloadAnalysisTaskDetails  {

    UpdateTaskTypeDetails taskTypeDetails;
        
    public void setTaskTypeDetails(UpdateTaskTypeDetails taskTypeDetails) {
        this.taskTypeDetails=taskTypeDetails;
    }
    
    public UpdateTaskTypeDetails getTaskTypeDetails() {
        return this.taskTypeDetails;
    }
    
    public void validate() throws IllegalArgumentException {
        PerfUtils.validateRequiredParameter("taskTypeDetails", taskTypeDetails);
        // Dispatches to the one-time or auto subtype that Jackson chose from taskTypeName.
        taskTypeDetails.validate();
        
      
    }
}
