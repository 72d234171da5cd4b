package oracle.sysman.emaas.cos.service.common.step.dispatcher;

import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.step.dispatcher.StepDispatch;

/**
 * Stores data required to complete the dispatching of Step
 */
public class StepDispatchData implements StepDispatch<StepDefinition>
{
	
	private final StepDefinition stepDefinition;
	private final StepContext stepContext;
	
	/**
	 * Constructor - Must receive both stepContext and the stepDefinition
	 * @param stepDefinition
	 * @param stepContext
	 */
	public StepDispatchData(StepDefinition stepDefinition, StepContext stepContext)
	{
		// Both arguments are required: a null definition or context fails here with
		// NullPointerException, so the getters below never return null.
		this.stepDefinition = Objects.requireNonNull(stepDefinition);
		this.stepContext = Objects.requireNonNull(stepContext);
	}
	/**
	 * Accessor to step context
	 */
	@Override
	public StepContext getStepContext() {
		return stepContext;
	}
	/**
	 * Accessor to step definition
	 */
	@Override
	public StepDefinition getStepDefinition() {
		return stepDefinition;
	}
}
