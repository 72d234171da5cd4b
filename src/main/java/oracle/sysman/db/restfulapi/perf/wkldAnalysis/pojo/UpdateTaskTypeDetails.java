/*
 * Base for the task-type part of an update request. Jackson picks UpdateOneTimeTaskDetails or
 * UpdateAutoTaskDetails from the taskTypeName property.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;

/**
 * 
 * This class represents task type specific details in the Workload Analysis update task request.
 *
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "taskTypeName")
@JsonSubTypes({ @JsonSubTypes.Type(value =UpdateOneTimeTaskDetails.class, name = "WKLD_ANALYSIS_ONE_TIME"), 
        @JsonSubTypes.Type(value = UpdateAutoTaskDetails.class, name = "WKLD_ANALYSIS_AUTO") })
public abstract class UpdateTaskTypeDetails {

    // Each subtype checks only its own fields.
    abstract public void validate() throws IllegalArgumentException;

}
