package oracle.sysman.emInternalSDK.emaas.cos.commands.step.result;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;

/**
 * <p>
 * <b>INTERNAL API FEATURE:</b> DO NOT INVOKE DIRECTLY!!! This class is for SDK internal use.
 * </p>
 * <p>
 * Search step execution results.
 * </p>
 */
public interface SearchStepExecutionResultCommand {
    /**
     * Runs a query string within the step context and returns the matching results as a string.
     */
    String searchStepExecutionResult(StepContext context, String query) throws ServiceException;
}
