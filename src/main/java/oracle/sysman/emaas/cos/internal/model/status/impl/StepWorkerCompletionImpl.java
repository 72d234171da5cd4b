/*
 * Signals that a worker has finished a step, holding only the step context and the final execution
 * status in an immutable, JSON-mapped message. The user and tenant ids for the base message come
 * from the context, and equality is inherited from the base class.
 */
package oracle.sysman.emaas.cos.internal.model.status.impl;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.status.StepWorkerCompletion;
import oracle.sysman.emaas.cos.internal.model.step.StepContextImpl;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Unknown properties are skipped when reading, and a null status is omitted when writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class StepWorkerCompletionImpl extends BaseMessageImpl implements StepWorkerCompletion
{
	@JsonDeserialize(as = StepContextImpl.class)
	private final StepContext stepContext;

	private final StepExecutionStatus status;

	/**
	 * Used by Jackson and by callers alike. A null stepContext throws NullPointerException at the
	 * super call.
	 */
	@JsonCreator
	public StepWorkerCompletionImpl(@JsonProperty("stepContext") StepContext stepContext, @JsonProperty("status") StepExecutionStatus status,
			@JsonProperty("creationTimeUTC") Date creationTimeUTC)
	{
		super(stepContext.getUserId(), creationTimeUTC, stepContext.getTenantId());
		this.stepContext = stepContext;
		this.status = status;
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
}
