/*
 * Reports the status of one thread, identified by threadId, within an execution context, with
 * optional log text, mapped to and from JSON. The four-argument constructor delegates to the
 * Jackson creator with null logInfo. The creator gives the base message the user and tenant ids
 * from the execution context. Equality covers every field, including logInfo, and compares status
 * by its string form.
 */
package oracle.sysman.emaas.cos.internal.model.status.impl;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.status.ThreadExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.status.ThreadStatusMessage;
import oracle.sysman.emaas.cos.internal.model.step.ExecutionContextImpl;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Unknown JSON properties are ignored when reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThreadStatusMessageImpl extends BaseMessageImpl implements ThreadStatusMessage
{

	/**
	 * Jackson builds an ExecutionContextImpl for this interface-typed field.
	 */
	@JsonDeserialize(as = ExecutionContextImpl.class)
	private final ExecutionContext executionContext;

	private final String threadId;

	private final ThreadExecutionStatus status;
	
	/**
	 * The only non-final field; setLogInfo can change it after construction.
	 */
	private String logInfo;

	/**
	 * A null executionContext throws NullPointerException at the super call, before any field is
	 * set.
	 */
	@JsonCreator
	public ThreadStatusMessageImpl(@JsonProperty("executionContext") ExecutionContext executionContext,
								   @JsonProperty("threadId") String threadId, @JsonProperty("status") ThreadExecutionStatus status,
								   @JsonProperty("creationTimeUTC") Date creationTimeUTC, @JsonProperty("logInfo") String logInfo)
	{
		super(executionContext.getUserId(), creationTimeUTC, executionContext.getTenantId());
		this.threadId = threadId;
		this.status = status;
		this.executionContext = executionContext;
		this.logInfo = logInfo;
	}

	public ThreadStatusMessageImpl(ExecutionContext executionContext, String threadId,
			ThreadExecutionStatus status, Date creationTimeUTC)
	{
		this(executionContext, threadId, status, creationTimeUTC,null);
	}

	@Override
	public ExecutionContext getExecutionContext()
	{
		return executionContext;
	}

	@Override
	public String getThreadId()
	{
		return threadId;
	}

	@Override
	public ThreadExecutionStatus getStatus()
	{
		return status;
	}

	public void setLogInfo(String logInfo)
	{
		this.logInfo = logInfo;
	}

	@Override
	public String getLogInfo()
	{
		return this.logInfo;
	}

	/**
	 * Checks each field in turn and returns false at the first mismatch. Because logInfo is
	 * included, two messages that differ only in log text are unequal.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		ThreadStatusMessageImpl that = (ThreadStatusMessageImpl) o;
		if (executionContext != null ? !executionContext.equals(that.executionContext) : that.executionContext != null)
		{
			return false;
		}
		if (threadId != null ? !threadId.equals(that.threadId) : that.threadId != null)
		{
			return false;
		}
		// Status is compared by its string form. Two null statuses are equal.
		if (status != null ? (that.status == null || !status.toString().equals(that.status.toString())) : that.status != null)
		{
			return false;
		}
		if (logInfo != null ? !logInfo.equals(that.logInfo) : that.logInfo != null)
		{
			return false;
		}
		// The base-class comparison runs last, only after every field of this class has matched.
		return super.equals(o);
	}
}
