package oracle.sysman.emInternalSDK.emaas.cos.step.executor;

import java.util.Map;

import oracle.sysman.emSDK.emaas.ocs.model.rest.RestCallSummaryStatusCodes;

/**
 * Runs one step and describes how its result is packaged for the dispatcher.
 */
public interface StepExecutor {

    // in case your step executor is overriding the default name of the zip file
    public String getZipResultFileName();

    public boolean isResultInZipFormat();

    // whether summary information is placed in the DP headers
    public boolean isSummaryInfoInDPHeaders();

    // status codes that may be added to the dispatcher response
    public Map<String, RestCallSummaryStatusCodes> getRestCallStatusCodes();

    /**
     * The returned object's type is left to each implementation; any exception propagates to the
     * caller.
     */
    public Object execute(ExecutableStep executableStep) throws Exception;
}
