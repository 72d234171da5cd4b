/*
 * Carries a workflow-level status with its execution context, plus log text and an error message
 * that can both be changed after construction. The three-argument constructor delegates to the
 * Jackson creator with both strings null. The creator passes the user and tenant ids from the
 * context, with the creation time, to the base message. Equality covers the context, status and
 * logInfo, but not errorMessage.
 */
package oracle.sysman.emaas.cos.internal.model.status.impl;

import java.util.Date;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowStatusMessage;
import oracle.sysman.emaas.cos.internal.model.step.ExecutionContextImpl;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Unknown JSON properties are ignored during deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkflowStatusMessageImpl extends BaseMessageImpl implements WorkflowStatusMessage
{

	/**
	 * Jackson instantiates ExecutionContextImpl for this interface-typed field.
	 */
	@JsonDeserialize(as = ExecutionContextImpl.class)
	private final ExecutionContext executionContext;

	private final WorkflowExecutionStatus status;

	private String logInfo;
	
	/**
	 * Settable through setErrorMessage and left out of equals.
	 */
	private String errorMessage;

	/**
	 * A null executionContext throws NullPointerException; the super call reads the user and
	 * tenant ids from it before any field is assigned.
	 */
	@JsonCreator
	public WorkflowStatusMessageImpl(@JsonProperty("executionContext") ExecutionContext executionContext,
									 @JsonProperty("status") WorkflowExecutionStatus status,
									 @JsonProperty("creationTimeUTC") Date creationTimeUTC,
									 @JsonProperty("logInfo") String logInfo, @JsonProperty("errorMessage") String errorMessage)
	{
		super(executionContext.getUserId(), creationTimeUTC, executionContext.getTenantId());
		this.status = status;
		this.executionContext = Objects.requireNonNull(executionContext);
		this.logInfo = logInfo;
		this.errorMessage = errorMessage;
	}

	public WorkflowStatusMessageImpl(ExecutionContext executionContext, WorkflowExecutionStatus status, Date creationTimeUTC)
	{
		this(executionContext, status, creationTimeUTC,null, null);
	}

	@Override
	public ExecutionContext getExecutionContext()
	{
		return executionContext;
	}

	@Override
	public WorkflowExecutionStatus getStatus()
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

	@Override
	public String getErrorMessage()
	{
		return errorMessage;
	}

	@Override
	public void setErrorMessage(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}

	/**
	 * Requires the same runtime class and a passing base-class check, then compares the context,
	 * status and logInfo null-safely. Two messages that differ only in errorMessage are equal.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || getClass() != o.getClass() || !super.equals(o))
		{
			return false;
		}
		WorkflowStatusMessageImpl that = (WorkflowStatusMessageImpl) o;
		return Objects.equals(executionContext, that.executionContext) && Objects.equals(status, that.status) && Objects.equals(logInfo, that.logInfo);
	}
}
