package oracle.sysman.emInternalSDK.emaas.cos.step;

/**
 * Provides the execution context (and therefore information) regarding the
 * current step execution.
 */
public interface ExecutionContextual
{
	/**
	 * Returns the execution context.
	 * 
	 * @return {@link ExecutionContext}
	 */
	ExecutionContext getExecutionContext();
}
