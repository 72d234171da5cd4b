/*
 * Carries a request to change one workflow variable while an execution runs, naming the
 * submission, the execution, the variable's context path and its new value. Jackson builds it
 * through the annotated constructor, which also fills the base message's user, tenant and creation
 * time. Every field is final and there are no setters, so the message cannot change after
 * construction. equals compares the base-class state first, then each field, with requestTime
 * matched by its text form.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.step.ExecutionContextImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowVariableContextMessage;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * WorkflowVariableContextMessageImpl represents the message body to modify a variable during runtime.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class WorkflowVariableContextMessageImpl extends BaseMessageImpl implements WorkflowVariableContextMessage {

    /**
     * The field is declared with the interface type, so this tells Jackson to build an
     * ExecutionContextImpl when reading it.
     */
    @JsonDeserialize(as = ExecutionContextImpl.class)
    private final ExecutionContext executionContext; // execution
    // context
    private final String submissionId;
    private final String executionId; // Execution Id
    private final String contextPath;
    private final String contextValue;
    private final Date requestTime;

    @JsonCreator
    public WorkflowVariableContextMessageImpl(@JsonProperty("executionContext") ExecutionContext executionContext,
                                              @JsonProperty("submissionId") String submissionId, @JsonProperty("executionId") String executionId,
                                              @JsonProperty("contextPath") String contextPath, @JsonProperty("contextValue") String contextValue,
                                              @JsonProperty("requestTime") Date requestTime, @JsonProperty("tenantId") String tenantId,
                                              @JsonProperty("userId") String userId, @JsonProperty("creationTimeUTC") Date creationTimeUTC) {
        // A missing creationTimeUTC is replaced with the current UTC time, so a message read from
        // JSON without that field still has a timestamp. requestTime gets no such default and
        // stays null when absent.
        super(userId, creationTimeUTC == null ? DateUtils.getCurrentTimeUTC() : creationTimeUTC, tenantId);
        this.executionContext = executionContext;
        this.submissionId = submissionId;
        this.executionId = executionId;
        this.contextPath = contextPath;
        this.contextValue = contextValue;
        this.requestTime = requestTime;
    }

    /**
     * Get the execution context
     *
     * @return executionContext
     */
    @Override
    public ExecutionContext getExecutionContext() {
        return executionContext;
    }

    /**
     * Get the id of the workflow submission
     *
     * @return submissionId
     */
    @Override
    public String getWorkflowSubmissionId() {
        return submissionId;
    }

    /**
     * Get workflow execution id of the submission
     *
     * @return executionId
     */
    @Override
    public String getExecutionId() {
        return executionId;
    }

    /**
     * Get the variable contextPath
     *
     * @return contextPath
     */
    @Override
    public String getContextPath() {
        return contextPath;
    }

    /**
     * Get the value for the variable
     *
     * @return contextValue
     */
    @Override
    public String getContextValue() {
        return contextValue;
    }

    /**
     * Get the requestTime of the request
     *
     * @return requestTime
     */
    @Override
    public Date getRequestTime() {
        return requestTime;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // The base-class comparison runs before the cast and the field checks, so a mismatch in
        // user, tenant or creation time ends the check early.
        if (!super.equals(o)) {
            return false;
        }

        final WorkflowVariableContextMessageImpl that = (WorkflowVariableContextMessageImpl) o;

        if (executionContext != null ? !executionContext.equals(that.executionContext) : that.executionContext != null) {
            return false;
        }
        if (submissionId != null ? !submissionId.equals(that.submissionId) : that.submissionId != null) {
            return false;
        }
        if (executionId != null ? !executionId.equals(that.executionId) : that.executionId != null) {
            return false;
        }
        if (contextPath != null ? !contextPath.equals(that.contextPath) : that.contextPath != null) {
            return false;
        }
        if (contextValue != null ? !contextValue.equals(that.contextValue) : that.contextValue != null) {
            return false;
        }
        // Both dates are compared through Date.toString, which shows whole seconds only. For
        // example, 12:00:00.100 and 12:00:00.900 on the same day give the same text, so they count
        // as equal here. When only one side is null, the result is false.
        if (requestTime != null ? that.requestTime == null || !requestTime.toString().equals(that.requestTime.toString()) : that.requestTime != null) {
            return false;
        }

        // The message is equal only after every field above has matched, with nulls on both sides
        // counting as a match.
        return true;
    }
}
