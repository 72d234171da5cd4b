package oracle.sysman.emInternalSDK.emaas.cos.commands.step.result;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;

/**
 * <p>
 * <b>INTERNAL API FEATURE:</b> DO NOT INVOKE DIRECTLY!!! This class is for SDK internal use.
 * </p>
 * <p>
 * Search step execution result info.
 * </p>
 */
public interface SearchStepExecutionResultInfoCommand {
    /**
     * Runs a query string within the step context and returns the matching result info as a
     * string.
     */
    String searchStepExecutionResultInfo(StepContext context, String query) throws ServiceException;
}
