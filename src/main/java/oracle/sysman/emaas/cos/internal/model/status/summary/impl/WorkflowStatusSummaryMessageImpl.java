/*
 * Implements the workflow status summary as a Jackson-mapped value object holding a workflow
 * completion message, an elapsed time and counts of succeeded and failed steps. The creator takes
 * all four values plus the creation time, and derives the base message's user id and tenant id
 * from the completion message's execution context, which is also what getExecutionContext returns.
 * The elapsed time and both counts stay mutable through setters after construction. equals and
 * hashCode both cover the completion message, elapsed time and both counts, with equals
 * additionally requiring the same concrete class and base-message equality.
 */
package oracle.sysman.emaas.cos.internal.model.status.summary.impl;

import java.util.Date;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.impl.WorkflowStatusMessageImpl;
import oracle.sysman.emaas.cos.internal.model.status.summary.WorkflowStatusSummaryMessage;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Properties in the input JSON that match nothing here are dropped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkflowStatusSummaryMessageImpl extends BaseMessageImpl implements WorkflowStatusSummaryMessage
{
	/**
	 * Jackson builds WorkflowStatusMessageImpl for this field, since the declared type is an
	 * interface.
	 */
	@JsonDeserialize(as = WorkflowStatusMessageImpl.class)
	private final WorkflowStatusMessage completionMessage;

	private long elapsedTime;

	/**
	 * Neither count is validated or tied to the completion message; the constructor and setters
	 * store whatever int they are given, negative values included.
	 */
	private int succeededStepCount;

	private int failedStepCount;

	@JsonCreator
	public WorkflowStatusSummaryMessageImpl(
			@JsonProperty("completionMessage") final WorkflowStatusMessage completionMessage,
			@JsonProperty("elapsedTime") final long elapsedTime,
			@JsonProperty("succeededStepCount") final int succeededStepCount,
			@JsonProperty("failedStepCount") final int failedStepCount,
			@JsonProperty("creationTimeUTC") final Date creationTimeUTC
	)
	{
		// User id and tenant id are pulled from the completion message before requireNonNull is
		// reached, so a null message or a null execution context throws NullPointerException at
		// this call.
		super(completionMessage.getExecutionContext().getUserId(), creationTimeUTC, completionMessage.getExecutionContext()
																									  .getTenantId());
		this.completionMessage = Objects.requireNonNull(completionMessage);
		this.elapsedTime = elapsedTime;
		this.succeededStepCount = succeededStepCount;
		this.failedStepCount = failedStepCount;
	}

	@Override
	public ExecutionContext getExecutionContext()
	{
		return completionMessage.getExecutionContext();
	}

	@Override
	public WorkflowStatusMessage getCompletionMessage()
	{
		return completionMessage;
	}

	@Override
	public long getElapsedTime()
	{
		return elapsedTime;
	}

	@Override
	public void setElapsedTime(final long elapsedTime)
	{
		this.elapsedTime = elapsedTime;
	}

	@Override
	public int getSucceededStepCount()
	{
		return succeededStepCount;
	}

	@Override
	public void setSucceededStepCount(final int succeededStepCount)
	{
		this.succeededStepCount = succeededStepCount;
	}

	@Override
	public int getFailedStepCount()
	{
		return failedStepCount;
	}

	@Override
	public void setFailedStepCount(final int failedStepCount)
	{
		this.failedStepCount = failedStepCount;
	}

	@Override
	public boolean equals(final Object o)
	{
		if (this == o) {
			return true;
		}
		if (o == null ||
				getClass() != o.getClass() ||
				!super.equals(o)) {
			return false;
		}
		final WorkflowStatusSummaryMessageImpl that = (WorkflowStatusSummaryMessageImpl) o;
		// Objects.equals boxes the long and int fields, so this is plain value comparison of each
		// number.
		return Objects.equals(completionMessage, that.completionMessage) &&
				Objects.equals(elapsedTime, that.elapsedTime) &&
				Objects.equals(succeededStepCount, that.succeededStepCount) &&
				Objects.equals(failedStepCount, that.failedStepCount);
	}

	@Override
	public int hashCode()
	{
		// The hash covers the same four fields that equals compares at this level; base-message
		// state is left to equals alone.
		return new HashCodeBuilder().append(completionMessage).append(elapsedTime).append(succeededStepCount)
									.append(failedStepCount).toHashCode();
	}
}
