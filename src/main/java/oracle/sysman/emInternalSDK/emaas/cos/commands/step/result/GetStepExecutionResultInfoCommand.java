package oracle.sysman.emInternalSDK.emaas.cos.commands.step.result;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

/**
 * <p>
 * <b>INTERNAL API FEATURE:</b> DO NOT INVOKE DIRECTLY!!! This class is for SDK internal use.
 * </p>
 * <p>
 * Get the result info of a step execution.
 * </p>
 */
@SuppressWarnings({"java:S112", "java:S1181"})
public interface GetStepExecutionResultInfoCommand {
    // Returns the result info as a string rather than a typed result.
    String getStepExecutionResultInfo(String stepId,
                                      String tenantId,
                                      String serviceId,
                                      String stepExecutionId,
                                      String stepExecutionResultId) throws ServiceException;


    // Worker-scoped form of getStepExecutionResultInfo, which adds the worker name and worker
    // execution id.
    String getStepWorkerExecutionResultInfo(String stepId,
                                            String tenantId,
                                            String serviceId,
                                            String stepExecutionId,
                                            String stepExecutionResultId,
                                            String workerName,
                                            String workerExecutionId) throws ServiceException;
}
