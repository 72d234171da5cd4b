/*
 * Carries a request to run a workflow: its execution context, definition, optional action context
 * and an internal-request flag, with the user id, tenant id and creation time handed to the base
 * message. Jackson builds it through the annotated creator, and the annotations name concrete
 * classes for the fields typed by interface. The shorter constructor builds a plain, non-internal
 * request.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.Date;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.step.ExecutionContextImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowActionContext;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowDefinition;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowExecutionMessage;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Incoming JSON properties with no matching field are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkflowExecutionMessageImpl extends BaseMessageImpl implements WorkflowExecutionMessage
{
    /**
     * Jackson builds an ExecutionContextImpl for this field, and the two annotations below do the
     * same for their fields.
     */
    @JsonDeserialize(as = ExecutionContextImpl.class)
    private final ExecutionContext executionContext;
    @JsonDeserialize(as = WorkflowDefinitionImpl.class)
    private final WorkflowDefinition definition;
    @JsonDeserialize(as = WorkflowActionContextImpl.class)
    private final WorkflowActionContext workflowActionContext;
    private final boolean isInternalRequest;

    public WorkflowExecutionMessageImpl(ExecutionContext executionContext, WorkflowDefinition definition, Date creationTimeUTC)
    {
        // Defaults to a non-internal request with no action context.
        this(executionContext, definition, creationTimeUTC, false, null);
    }

    @JsonCreator
    public WorkflowExecutionMessageImpl(@JsonProperty("executionContext") ExecutionContext executionContext,
                                        @JsonProperty("definition") WorkflowDefinition definition,
                                        @JsonProperty("creationTimeUTC") Date creationTimeUTC,
                                        @JsonProperty("isInternalRequest") boolean isInternalRequest,
                                        @JsonProperty("workflowActionContext") WorkflowActionContext workflowActionContext)
    {
        // executionContext must be non-null. The super call has to come first, and it already
        // reads the user and tenant ids from it before requireNonNull runs.
        super(executionContext.getUserId(), creationTimeUTC, executionContext.getTenantId());
        this.executionContext = Objects.requireNonNull(executionContext);
        this.definition = definition;
        this.isInternalRequest = isInternalRequest;
        this.workflowActionContext = workflowActionContext;
    }

    @Override
    public ExecutionContext getExecutionContext()
    {
        return executionContext;
    }

    @Override
    public WorkflowDefinition getDefinition()
    {
        return definition;
    }

    @Override
    @JsonProperty("isInternalRequest")
    public boolean isInternalRequest()
    {
        return isInternalRequest;
    }

    @Override
    public WorkflowActionContext getWorkflowActionContext()
    {
        return workflowActionContext;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Base-class state must match too, and the boolean flag is compared through Objects.equals
        // after boxing.
        if (!super.equals(o)) return false;
        WorkflowExecutionMessageImpl that = (WorkflowExecutionMessageImpl) o;
        return Objects.equals(executionContext, that.executionContext) &&
                Objects.equals(definition, that.definition) &&
                Objects.equals(isInternalRequest, that.isInternalRequest) &&
                Objects.equals(workflowActionContext, that.workflowActionContext);
    }
}
