/*
 * Base for the task-type part of a Workload Analysis task. Jackson reads the taskTypeName property
 * to pick the subtype: OneTimeTaskDetails for WKLD_ANALYSIS_ONE_TIME and AutoTaskDetails for
 * WKLD_ANALYSIS_AUTO. Both subtypes share the display name, and each supplies its own validate.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;

/**
 * 
 * This class represents task type specific details in the Workload Analysis task.
 *
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "taskTypeName")
@JsonSubTypes({ @JsonSubTypes.Type(value =OneTimeTaskDetails.class, name = "WKLD_ANALYSIS_ONE_TIME"), 
        @JsonSubTypes.Type(value = AutoTaskDetails.class, name = "WKLD_ANALYSIS_AUTO") })

public abstract class TaskTypeDetails {
    
    String taskTypeDisplayName;

    public void setTaskTypeDisplayName(String taskTypeDisplayName) {
        this.taskTypeDisplayName = taskTypeDisplayName;
    }

    public String getTaskTypeDisplayName() {
        return this.taskTypeDisplayName;
    }

    // Each subtype checks its own fields and throws IllegalArgumentException when they are
    // invalid.
    public abstract void validate() throws IllegalArgumentException;
}
