/*
 * Folds a series of status messages for one workflow execution into a single record of status,
 * error text and dates. The message constructor takes the execution id from the first message, and
 * updateUsing merges later messages for that id through the shared updateFrom step. The
 * no-argument constructor and the setters fill fields directly and bypass these merge rules.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowStatusMessage;

import org.codehaus.jackson.map.annotate.JsonSerialize;

public class WorkflowExecutionInstance
{

    private String executionId;
    private WorkflowExecutionStatus status;
    private Date expectedExecutionStartDate;
    private Date startDate;
    private Date endDate;
    /**
     * Jackson leaves this property out of the output while it is null.
     */
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    private String errorMessage;

    public WorkflowExecutionInstance()
    {

    }

    public WorkflowExecutionInstance(WorkflowStatusMessage workflowStatusMessage)
    {
        ExecutionContext executionContext = workflowStatusMessage.getExecutionContext();
        this.executionId = executionContext.getWorkflowExecutionId();
        // updateFrom runs while status is still null, so the first message's status and error are
        // taken as they are.
        this.updateFrom(workflowStatusMessage);
        this.expectedExecutionStartDate = executionContext.getWorkflowExpectedExecutionTime();
    }

    public void updateUsing(WorkflowStatusMessage workflowStatusMessage)
    {
        ExecutionContext executionContext = workflowStatusMessage.getExecutionContext();

        // The id must already be set, because equals is called on it; a message for any other
        // execution changes nothing.
        if (!this.executionId.equals(executionContext.getWorkflowExecutionId())) {
            return;
        } else {
            this.updateFrom(workflowStatusMessage);
            // Tests the merged status, not the message's, so the expected start is refreshed only
            // if the record itself is SUBMITTED after the merge.
            this.expectedExecutionStartDate =
                    status.equals(WorkflowExecutionStatus.SUBMITTED) ? executionContext.getWorkflowExpectedExecutionTime() : this.expectedExecutionStartDate;
        }
    }

    private void updateFrom(WorkflowStatusMessage workflowStatusMessage)
    {
        WorkflowExecutionStatus workflowExecutionStatus = workflowStatusMessage.getStatus();
        ExecutionContext executionContext = workflowStatusMessage.getExecutionContext();

        // Runs before status is reassigned, since it compares against the old code. For example,
        // holding code 3 with an error, a message with code 2 or 3 keeps that error, while code 4
        // replaces it, even with null.
        this.errorMessage =
                this.status != null && this.errorMessage != null && workflowExecutionStatus.getCode().intValue() <= this.status.getCode().intValue() ? this.errorMessage :
                        workflowStatusMessage.getErrorMessage();

        // Status moves only to a strictly higher code, so equal or lower codes are dropped as
        // stale.
        this.status =
                this.status != null && workflowExecutionStatus.getCode().intValue() <= this.status.getCode().intValue() ? this.status :
                        workflowExecutionStatus;

        // Set once, from the request time of the first non-terminal message.
        this.startDate =
                this.startDate == null && !workflowExecutionStatus.isTerminalStatus() ? executionContext.getRequestTime() :
                        this.startDate;

        // Overwritten by each terminal message's request time, even when that message's status was
        // dropped above as not higher.
        this.endDate =
                workflowExecutionStatus.isTerminalStatus() ? executionContext.getRequestTime() : this.endDate;
    }

    public String getExecutionId()
    {
        return executionId;
    }

    public void setExecutionId(String executionId)
    {
        this.executionId = executionId;
    }

    public WorkflowExecutionStatus getStatus()
    {
        return status;
    }

    public void setStatus(WorkflowExecutionStatus status)
    {
        this.status = status;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }

    public Date getExpectedExecutionStartDate()
    {
        return expectedExecutionStartDate;
    }

    public void setExpectedExecutionStartDate(Date expectedExecutionStartDate)
    {
        this.expectedExecutionStartDate = expectedExecutionStartDate;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

}
