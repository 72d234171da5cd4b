package oracle.sysman.emInternalSDK.emaas.cos.step;

import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;

/*
 * Provides the context for a step execution.
 * This extends the {@link ExecutionContext} by providing the additional context
 * for steps that are part of the Workflow.
 */
public interface StepContext extends ExecutionContext {
	/**
	 * Provides the step Id e.g. 0046516321896215832316.
	 * 
	 * @return step Id
	 */

	String getStepId();

	/**
	 * Provides the step worker Id e.g. "test_worker".
	 * 
	 * @return worker name
	 */
	String getStepWorkerId();

	/**
	 * Provides Thread Id of the thread executing the step.
	 * 
	 * @return threadId
	 */
	String getThreadId();

	/**
	 * Provides the step's name.
	 * e.g. "step3".
	 * 
	 * @return step name
	 */
	String getStepName();

	/**
	 * Provides the step's type.
	 * e.g. "resourceQuery".
	 * 
	 * @return step type
	 */
	String getStepType();

	/**
	 * Provides the step's entity details.
	 * 
	 * @return entity
	 */
	Entity getEntity();

	/**
	 * Provides the step's current stage.
	 * e.g. "execute".
	 * 
	 * @return stage name
	 */
	String getStage();

	/**
	 * Provides the step's level.
	 * e.g. 3.
	 * 
	 * @return level
	 */
	String getLevel();

	/**
	 * Provides the step's parent type
	 * 
	 * @return parent step type name
	 */
	String getParentStepTypeName();

}
