/*
 * Signals that a workflow execution finished, carrying its ExecutionContext and
 * WorkflowExecutionStatus plus an error message that can be set later. The constructor takes the
 * user and tenant from the execution context and hands them, with the creation time, to
 * BaseMessageImpl, so a null context makes construction throw a NullPointerException. equals looks
 * at the context, the status and the inherited state, but not at the error message.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.step.ExecutionContextImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowCompletionMessage;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * This class represents the workflow completion message sent
 * when a workflow is done with its execution.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkflowCompletionMessageImpl extends BaseMessageImpl implements WorkflowCompletionMessage {
    @JsonDeserialize(as = ExecutionContextImpl.class)
    private final ExecutionContext executionContext;
    private final WorkflowExecutionStatus status;
    /**
     * The constructor does not set this; it stays null until setErrorMessage assigns it.
     */
    private String errorMessage;

    @JsonCreator
    public WorkflowCompletionMessageImpl(@JsonProperty("executionContext") ExecutionContext executionContext,
                                         @JsonProperty("status") WorkflowExecutionStatus status,
                                         @JsonProperty("creationTimeUTC") Date creationTimeUTC) {
        // The super call must come first, so both values are read straight off the context
        // argument before any field is assigned.
        super(executionContext.getUserId(), creationTimeUTC, executionContext.getTenantId());
        this.status = status;
        this.executionContext = executionContext;
    }

    @Override
    public ExecutionContext getExecutionContext() {
        return executionContext;
    }

    @Override
    public WorkflowExecutionStatus getStatus() {
        return status;
    }

    // No log info is provided.
    @Override
    public String getLogInfo() {
        return null;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean equals(Object o) {
        if(this==o) {
            return true;
        }
        if(o==null || getClass() != o.getClass()){
            return false;
        }
        WorkflowCompletionMessageImpl that=(WorkflowCompletionMessageImpl)o;

        if(executionContext!=null ?!executionContext.equals(that.executionContext):that.executionContext!=null){
            return false;
        }
        // Statuses match when their toString() texts are equal; two nulls match, and a single null
        // does not.
        if(status!=null ?(that.status==null || !status.toString().equals(that.status.toString())):that.status!=null){
            return false;
        }
        // The inherited message state is then checked by BaseMessageImpl.equals.
        return super.equals(o);
    }
}
