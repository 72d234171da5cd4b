package oracle.sysman.emInternalSDK.emaas.cos.step;

/**
 * An interface to provide the ability to get the {@link StepContext}
 * information associated with a step execution
 */
public interface StepContextual
{
	/**
	 * Gets the context of the step being executed
	 * 
	 * @return {@link StepContext}
	 */
	StepContext getStepContext();
}
