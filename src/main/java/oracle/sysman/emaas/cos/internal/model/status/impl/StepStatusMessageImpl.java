/*
 * Models a step status message with step context, execution status, micro-status and its details,
 * execution result, infrastructure error and log text, mapped to and from JSON. Construction
 * always ends in the Jackson creator, which takes user and tenant ids from the step context for
 * the base message together with the creation time. Only logInfo can change after construction;
 * the other fields are final.
 */
package oracle.sysman.emaas.cos.internal.model.status.impl;

import java.util.Date;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutionResult;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.InfrastructureFailure;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionMicroStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepMicroStatus;
import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.InfrastructureFailureBean;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;
import oracle.sysman.emaas.cos.internal.model.step.StepContextImpl;
import oracle.sysman.emaas.cos.internal.model.step.StepExecutionResultImpl;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Unknown JSON properties are ignored on read, and null fields are omitted on write. For example,
 * microStatusDetails and logInfo are absent from the JSON when the five-argument constructor was
 * used.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class StepStatusMessageImpl extends BaseMessageImpl implements StepStatusMessage
{
	/**
	 * Tells Jackson which concrete class to build for the StepContext interface field.
	 */
	@JsonDeserialize(as = StepContextImpl.class)
	private final StepContext stepContext;

	private final StepExecutionStatus status;

	/**
	 * Pins both serialization and deserialization of the micro-status to StepExecutionMicroStatus.
	 */
	@JsonDeserialize(as = StepExecutionMicroStatus.class)
	@JsonSerialize(as = StepExecutionMicroStatus.class)
	private final StepMicroStatus microStatus;

	private final String microStatusDetails;

	/**
	 * Mutable through setLogInfo and excluded from equals.
	 */
	private String logInfo;

	@JsonDeserialize(as = StepExecutionResultImpl.class)
	private final StepExecutionResult stepResult;

	@JsonDeserialize(as = InfrastructureFailureBean.class)
	private final InfrastructureFailure stepError;

	/**
	 * Every other constructor ends here. The super call dereferences stepContext, so a null
	 * context fails with NullPointerException.
	 */
	@JsonCreator
	public StepStatusMessageImpl(@JsonProperty("stepContext") StepContext stepContext, @JsonProperty("status") StepExecutionStatus status,
			@JsonProperty("microStatus") StepMicroStatus microStatus, @JsonProperty("microStatusDetails") String microStatusDetails,
			@JsonProperty("stepResult") StepExecutionResult stepResult, @JsonProperty("stepError") InfrastructureFailure stepError,
			@JsonProperty("creationTimeUTC") Date creationTimeUTC, @JsonProperty("logInfo") String logInfo)
	{
		super(stepContext.getUserId(), creationTimeUTC, stepContext.getTenantId());
		this.stepContext = stepContext;
		this.status = status;
		this.microStatus = microStatus;
		this.microStatusDetails = microStatusDetails;
		this.stepResult = stepResult;
		this.stepError = stepError;
		this.logInfo = logInfo;
	}

	public StepStatusMessageImpl(StepContext stepContext, StepExecutionStatus status, StepMicroStatus microStatus,
			String microStatusDetails, StepExecutionResult stepResult, InfrastructureFailure stepError, Date creationTimeUTC)
	{
		// Passes null for logInfo; it can be filled in later through setLogInfo.
		this(stepContext, status, microStatus, microStatusDetails, stepResult, stepError, creationTimeUTC, null);
	}

	public StepStatusMessageImpl(StepContext stepContext, StepExecutionStatus status, StepExecutionResult stepResult,
			InfrastructureFailure stepError, Date creationTimeUTC)
	{
		// Defaults the micro-status to StepExecutionMicroStatus.EMPTY and its details to null.
		this(stepContext, status, StepExecutionMicroStatus.EMPTY, null, stepResult, stepError, creationTimeUTC);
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
	public StepContext getStepContext()
	{
		return stepContext;
	}

	@Override
	public StepExecutionStatus getStatus()
	{
		return status;
	}

	@Override
	public StepMicroStatus getMicroStatus()
	{
		return microStatus;
	}

	@Override
	public String getMicroStatusDetails()
	{
		return microStatusDetails;
	}

	@Override
	public StepExecutionResult getStepResult()
	{
		return stepResult;
	}

	@Override
	public InfrastructureFailure getStepError()
	{
		return stepError;
	}

	/**
	 * A different runtime class or a failing base-class check gives false at once. After that the
	 * context, status, result, error, micro-status and details must all match under null-safe
	 * comparison. Log text is not compared.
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
		StepStatusMessageImpl that = (StepStatusMessageImpl) o;
		return Objects.equals(stepContext, that.stepContext) && Objects.equals(status, that.status) && Objects.equals(stepResult, that.stepResult) && Objects.equals(stepError, that.stepError)
				&& Objects.equals(status, that.status) && Objects.equals(microStatus, that.microStatus)
				&& Objects.equals(microStatusDetails, that.microStatusDetails);
	}

}
