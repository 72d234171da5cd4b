/*
 * Implements the thread status summary as a Jackson-mapped value object that wraps a thread
 * completion message and an elapsed time. The base message's user id and tenant id, and the
 * execution context this class reports, all come from the completion message's execution context,
 * so nothing about identity is stored here apart from the wrapped message. Two summaries are equal
 * only when they share the concrete class, pass the base-message equality check and hold the same
 * completion message and elapsed time.
 */
package oracle.sysman.emaas.cos.internal.model.status.summary.impl;

import java.util.Date;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.status.ThreadStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.impl.ThreadStatusMessageImpl;
import oracle.sysman.emaas.cos.internal.model.status.summary.ThreadStatusSummaryMessage;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Unknown input properties are ignored on reading rather than raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThreadStatusSummaryMessageImpl extends BaseMessageImpl implements ThreadStatusSummaryMessage
{
	/**
	 * Directs Jackson to construct ThreadStatusMessageImpl for this interface-typed property.
	 */
	@JsonDeserialize(as = ThreadStatusMessageImpl.class)
	private final ThreadStatusMessage completionMessage;

	private long elapsedTime;

	@JsonCreator
	public ThreadStatusSummaryMessageImpl(
			@JsonProperty("completionMessage") final ThreadStatusMessage completionMessage,
			@JsonProperty("elapsedTime") final long elapsedTime,
			@JsonProperty("creationTimeUTC") final Date creationTimeUTC
	)
	{
		// The completion message is dereferenced before requireNonNull runs, so a null argument
		// fails here with NullPointerException; a message whose execution context is null fails
		// the same way.
		super(completionMessage.getExecutionContext().getUserId(), creationTimeUTC, completionMessage.getExecutionContext()
																									 .getTenantId());
		this.completionMessage = Objects.requireNonNull(completionMessage);
		this.elapsedTime = elapsedTime;
	}

	@Override
	public ExecutionContext getExecutionContext()
	{
		return completionMessage.getExecutionContext();
	}

	@Override
	public ThreadStatusMessage getCompletionMessage()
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
		final ThreadStatusSummaryMessageImpl that = (ThreadStatusSummaryMessageImpl) o;
		return Objects.equals(completionMessage, that.completionMessage) && Objects.equals(elapsedTime, that.elapsedTime);
	}

	@Override
	public int hashCode()
	{
		// Only the completion message and elapsed time feed the hash, a subset of what equals
		// checks, which keeps equal objects on the same hash.
		return new HashCodeBuilder().append(completionMessage).append(elapsedTime).toHashCode();
	}
}
