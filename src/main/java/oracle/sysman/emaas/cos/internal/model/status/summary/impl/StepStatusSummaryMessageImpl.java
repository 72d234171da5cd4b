/*
 * Implements the step status summary as a Jackson-mapped value object that wraps a step completion
 * message and an elapsed time. The user id and tenant id handed to the base message, and the
 * execution context returned to callers, are all read from the completion message's step context
 * rather than stored separately. Equality requires the same concrete class, base-message equality,
 * the same completion message and the same elapsed time.
 */
package oracle.sysman.emaas.cos.internal.model.status.summary.impl;

import java.util.Date;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.impl.StepStatusMessageImpl;
import oracle.sysman.emaas.cos.internal.model.status.summary.StepStatusSummaryMessage;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Input JSON properties with no matching creator parameter or setter are skipped instead of
 * failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StepStatusSummaryMessageImpl extends BaseMessageImpl implements StepStatusSummaryMessage
{
	/**
	 * The field is typed by an interface Jackson cannot instantiate, so it is told to build
	 * StepStatusMessageImpl when reading.
	 */
	@JsonDeserialize(as = StepStatusMessageImpl.class)
	private final StepStatusMessage completionMessage;

	private long elapsedTime;

	@JsonCreator
	public StepStatusSummaryMessageImpl(
			@JsonProperty("completionMessage") final StepStatusMessage completionMessage,
			@JsonProperty("elapsedTime") final long elapsedTime,
			@JsonProperty("creationTimeUTC") final Date creationTimeUTC
	)
	{
		// A null completionMessage throws NullPointerException here, when its step context is read
		// to supply the user id and tenant id for the super call.
		super(completionMessage.getStepContext().getUserId(), creationTimeUTC, completionMessage.getStepContext()
																								.getTenantId());
		this.completionMessage = Objects.requireNonNull(completionMessage);
		this.elapsedTime = elapsedTime;
	}

	@Override
	public ExecutionContext getExecutionContext()
	{
		return completionMessage.getStepContext();
	}

	@Override
	public StepStatusMessage getCompletionMessage()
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
		final StepStatusSummaryMessageImpl that = (StepStatusSummaryMessageImpl) o;
		return Objects.equals(completionMessage, that.completionMessage) && Objects.equals(elapsedTime, that.elapsedTime);
	}

	@Override
	public int hashCode()
	{
		// Hashes only this class's two fields; equals compares these plus base-message state, so
		// objects that are equal still hash alike.
		return new HashCodeBuilder().append(completionMessage).append(elapsedTime).toHashCode();
	}
}
