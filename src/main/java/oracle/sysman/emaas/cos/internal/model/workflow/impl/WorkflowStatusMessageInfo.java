/*
 * Holds one immutable record of the submission id, execution id, status and collection time for a
 * status report. Equality and hashing both use all four fields, so instances can serve as set
 * elements or map keys.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.Date;
import java.util.Objects;

import oracle.sysman.emaas.cos.internal.model.status.WorkflowExecutionStatus;

/**
 * Immutable summary of one status report for an execution, with the time it was collected.
 */
public class WorkflowStatusMessageInfo
{
    private final String submissionId;
    private final String executionId;
    private final WorkflowExecutionStatus workflowExecutionStatus;
    private final Date collectionTime;

    /**
     * No argument is checked, so any field may be null; equals, hashCode and toString all accept
     * nulls.
     */
    public WorkflowStatusMessageInfo(String submissionId, String executionId, WorkflowExecutionStatus workflowExecutionStatus, Date collectionTime)
    {
        this.submissionId = submissionId;
        this.executionId = executionId;
        this.workflowExecutionStatus = workflowExecutionStatus;
        this.collectionTime = collectionTime;
    }

    public String getSubmissionId()
    {
        return submissionId;
    }

    public String getExecutionId()
    {
        return executionId;
    }

    public WorkflowExecutionStatus getWorkflowExecutionStatus()
    {
        return workflowExecutionStatus;
    }

    public Date getCollectionTime()
    {
        return collectionTime;
    }

    /**
     * All four fields take part, the collection time among them, so the same status collected at
     * two different times gives two unequal objects.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;
        WorkflowStatusMessageInfo that = (WorkflowStatusMessageInfo) o;
        return Objects.equals(submissionId, that.submissionId) &&
                Objects.equals(executionId, that.executionId) &&
                Objects.equals(workflowExecutionStatus, that.workflowExecutionStatus) &&
                Objects.equals(collectionTime, that.collectionTime);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same four fields that equals compares, so equal objects get equal hash codes.
        return Objects.hash(submissionId, executionId, workflowExecutionStatus, collectionTime);
    }

    @Override
    public String toString()
    {
        // The two ids are wrapped in single quotes, so a null id prints as 'null'.
        return "WorkflowStatusMessageInfo{" +
                "submissionId='" + submissionId + '\''+
                ", executionId='" + executionId + '\''+
                ", workflowExecutionStatus=" + workflowExecutionStatus +
                ", collectionTime=" + collectionTime +
                '}';
    }
}
