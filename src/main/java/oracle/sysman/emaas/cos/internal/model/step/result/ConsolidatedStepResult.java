package oracle.sysman.emaas.cos.internal.model.step.result;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutionResult;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.InfrastructureFailure;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepStatusTransition;

/**
 * The definition of a consolidated step result, combining the context, result, error
 * and status transitions of a step execution.
 */
public interface ConsolidatedStepResult {
	
	/**
	 * Returns the step context for the step execution that the status update relates to
	 * @return a {@link StepContext} instance
	 */
	public StepContext getContext ();

	/**
	 * Returns a step result of the step execution that the status update relates to 
	 * @return a {@link StepExecutionResult} instance
	 */
	public StepExecutionResult getResult ();

	/**
	 * Returns an error for the step execution that the status update relates to or null
	 * @return instance of {@link InfrastructureFailure}
	 */
	public InfrastructureFailure getError ();

	/**
	 * Returns the list of recorded step execution transitions <code>{@link StepStatusTransition}</code> 
	 * for the step execution that the status update relates to
	 * @return a list of {@link StepStatusTransition} instances
	 */
	public List<StepStatusTransition> getTransitions ();

}
