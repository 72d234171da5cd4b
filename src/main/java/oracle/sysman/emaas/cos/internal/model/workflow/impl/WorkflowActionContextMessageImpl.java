/*
 * Carries the action context of one workflow execution: the ExecutionContext, the submission,
 * execution and action-mapping ids, the target entity ids, the start time, and the tenant and
 * user. Unlike the message classes that extend BaseMessageImpl, it keeps tenant and user in its
 * own fields. Jackson builds it through the annotated constructor and ignores unknown keys. equals
 * compares all eight fields and reads the start times as millisecond values.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.Date;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emaas.cos.internal.model.step.ExecutionContextImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowActionContextMessage;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * This class represents the message carrying the action context of a workflow execution.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkflowActionContextMessageImpl implements WorkflowActionContextMessage {
    /**
     * ExecutionContext is an interface, so Jackson is told to build an ExecutionContextImpl for
     * it.
     */
    @JsonDeserialize(as = ExecutionContextImpl.class)
    private final ExecutionContext executionContext;
    private final String submissionId;
    private final String executionId;
    private final String actionMappingId;
    /**
     * Stored as given with no copy, so a caller holding the list can still change it; equals
     * compares it element by element in order.
     */
    private final List<String> entityIds;
    private final Date startTime;
    private final String tenantId;
    private final String userId;


    @JsonCreator
    public WorkflowActionContextMessageImpl(@JsonProperty("executionContext") ExecutionContext executionContext,
                                            @JsonProperty("submissionId") String submissionId,
                                            @JsonProperty("executionId") String executionId,
                                            @JsonProperty("actionMappingId") String actionMappingId,
                                            @JsonProperty("entityIds")List<String> entityIds,
                                            @JsonProperty("startTime") Date startTime,
                                            @JsonProperty("tenantId") String tenantId,
                                            @JsonProperty("userId") String userId) {
        this.executionContext = executionContext;
        this.submissionId = submissionId;
        this.executionId = executionId;
        this.actionMappingId = actionMappingId;
        this.entityIds = entityIds;
        this.startTime = startTime;
        this.tenantId = tenantId;
        this.userId = userId;
    }

    @Override
    public ExecutionContext getExecutionContext() {
        return executionContext;
    }

    @Override
    public String getWorkflowSubmissionId() {
        return submissionId;
    }

    @Override
    public String getExecutionId() {
        return executionId;
    }

    @Override
    public String getActionMappingId() {
        return actionMappingId;
    }

    @Override
    public List<String> getEntityIds() {
        return entityIds;
    }

    @Override
    public Date getStartTime() {
        return startTime;
    }

    @Override
    public String getTenantId() {
        return tenantId;
    }

    @Override
    public String getUserId() {
        return userId;
    }
    @Override
    public boolean equals(Object o) {
        if(this==o) {
            return true;
        }
        if(o==null || getClass() != o.getClass()){
            return false;
        }
        // The cast cannot fail after the getClass check; fields are read directly from the other
        // instance.
        WorkflowActionContextMessageImpl that=(WorkflowActionContextMessageImpl)o;

        // Each check treats two nulls as equal and a null on one side only as unequal.
        if(executionContext!=null ?!executionContext.equals(that.executionContext):that.executionContext!=null){
            return false;
        }
        if(submissionId!=null ?!submissionId.equals(that.submissionId):that.submissionId!=null){
            return false;
        }
        if(executionId!=null ?!executionId.equals(that.executionId):that.executionId!=null){
            return false;
        }
        if(actionMappingId!=null ?!actionMappingId.equals(that.actionMappingId):that.actionMappingId!=null){
            return false;
        }
        // List equality requires the same ids in the same order, so [a, b] and [b, a] differ.
        if(entityIds!=null ?!entityIds.equals(that.entityIds):that.entityIds!=null){
            return false;
        }
        // Start times are compared by their millisecond value.
        if(startTime!=null ?(that.startTime==null || startTime.getTime()!=that.startTime.getTime()):that.startTime!=null){
            // Two start times that differ only in milliseconds are not equal here, for example
            // 10:00:00.100 and 10:00:00.900.
            return false;
        }
        // Tenant and user are compared here because this class has no superclass besides Object to
        // compare them.
        if(tenantId!=null ?!tenantId.equals(that.tenantId):that.tenantId!=null){
            return false;
        }
        if(userId!=null ?!userId.equals(that.userId):that.userId!=null){
            return false;
        }
        // Reached only when all eight fields match; whether the contexts match rests on the equals
        // of the context's own class.
        return true;
    }
}
