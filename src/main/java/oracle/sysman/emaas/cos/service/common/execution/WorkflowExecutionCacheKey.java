/*
 * Key for cached workflow executions, built from an execution context, from the message key of an
 * internal compute action result, or from a scheduled stage execution context. Only the
 * submission, execution and tenant ids take part in equals and hashCode. The start time, the flags
 * and the partition info ride along as payload, so keys for the same execution built from
 * different sources are equal. The first constructor copies every value from the context. The
 * other two fill fixed defaults. All fields are final, so a key cannot change once it is stored.
 */
package oracle.sysman.emaas.cos.service.common.execution;

import java.util.Date;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emaas.cos.internal.model.action.InternalComputeActionResult;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Cache key for workflow executions, identified by submission, execution and tenant.
 *
 */
public class WorkflowExecutionCacheKey
{
	private final String submissionId;
	private final String executionId;
	private final String tenantId;
	/**
	 * Non-null only for keys built from an ExecutionContext; the other constructors set null.
	 */
	private final Date expectedExecutionStartTime;
	private final boolean isEntityValidated;
	private final boolean internalRequest;
	private final boolean isScheduledWfExecution;
	private final String partitionInfo;

	/**
	 * Creates a workflow execution cache key from a workflow execution context.
	 *
	 * @param executionContext the execution context
	 */
	public WorkflowExecutionCacheKey(ExecutionContext executionContext)
	{
		this.submissionId = executionContext.getWorkflowSubmissionId();
		this.executionId = executionContext.getWorkflowExecutionId();
		this.tenantId = executionContext.getTenantId();
		this.expectedExecutionStartTime = executionContext.getWorkflowExpectedExecutionTime();
		this.isEntityValidated = executionContext.isEntityValidated();
		// Set to true here, and in the other two constructors as well.
		this.internalRequest = true;
		this.isScheduledWfExecution = executionContext.isScheduledWfExecution();
		this.partitionInfo = executionContext.getPartitionInfo();
	}

	/**
	 * Creates a workflow execution cache key from an instance of internal compute action result
	 *
	 * @param internalComputeActionResult the internal compute action result
	 */
	public WorkflowExecutionCacheKey(InternalComputeActionResult internalComputeActionResult)
	{
		// getMessageKey is read three times, and a null message key throws NullPointerException
		// here.
		this.submissionId = internalComputeActionResult.getMessageKey().getSubmissionId();
		this.executionId = internalComputeActionResult.getMessageKey().getExecutionId();
		this.tenantId = internalComputeActionResult.getMessageKey().getTenantId();
		// Fixed defaults: no expected start time, entity already validated, not a scheduled run,
		// no partition info.
		this.expectedExecutionStartTime = null;
		this.isEntityValidated = true;
		this.internalRequest = true;
		this.isScheduledWfExecution = false;
		this.partitionInfo = null;
	}

	/**
	 * Creates a workflow execution cache key from an instance of a scheduled stage execution context
	 *
	 * @param scheduledStageExecutionContext the scheduled stage execution context
	 */
	public WorkflowExecutionCacheKey(ScheduledStageExecutionContext scheduledStageExecutionContext)
	{
		this.submissionId = scheduledStageExecutionContext.getSubmissionId();
		this.executionId = scheduledStageExecutionContext.getExecutionId();
		this.tenantId = scheduledStageExecutionContext.getTenantId();
		this.expectedExecutionStartTime = null;
		// Same defaults as the compute-result constructor, even though the source is a scheduled
		// stage context.
		this.isEntityValidated = true;
		this.internalRequest = true;
		this.isScheduledWfExecution = false;
		this.partitionInfo = null;
	}

	public String getSubmissionId()
	{
		return this.submissionId;
	}

	public String getExecutionId()
	{
		return this.executionId;
	}

	public String getTenantId()
	{
		return this.tenantId;
	}

	public Date getExpectedExecutionStartTime()
	{
		return this.expectedExecutionStartTime;
	}

	public boolean isEntityValidated()
	{
		return this.isEntityValidated;
	}

	public boolean isInternalRequest()
	{
		return this.internalRequest;
	}

	public boolean isScheduledWfExecution()
	{
		return this.isScheduledWfExecution;
	}

	public String getPartitionInfo()
	{
		return this.partitionInfo;
	}

	@Override
	public boolean equals(final Object other)
	{
		if (other == null || !(other instanceof WorkflowExecutionCacheKey))
		{
			return false;
		}

		final WorkflowExecutionCacheKey o = (WorkflowExecutionCacheKey) other;
		// Payload fields are ignored, so a key from a compute result finds an entry stored under a
		// key from the full execution context.
		return Objects.equals(this.submissionId, o.submissionId) && Objects.equals(this.executionId, o.executionId) && Objects.equals(this.tenantId, o.tenantId);
	}

	@Override
	public int hashCode()
	{
		// Uses the same three ids as equals, which keeps equal keys in the same bucket.
		return new HashCodeBuilder().append(this.submissionId).append(this.executionId).append(this.tenantId).toHashCode();
	}
}
