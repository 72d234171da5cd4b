/*
 * Declares lookups of a step execution's result, which return a StepExecutionResult and report
 * failures as ServiceException.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.step.result;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutionResult;

/**
 * <p>
 * Get the result of a step execution.
 * </p>
 */
@SuppressWarnings({"java:S112", "java:S1181", "UnusedReturnValue"})
public interface GetStepExecutionResultCommand {
    // Looks up a result by its step, tenant, service, execution and result ids.
    StepExecutionResult getStepExecutionResult(String stepId,
                                               String tenantId,
                                               String serviceId,
                                               String stepExecutionId,
                                               String stepExecutionResultId) throws ServiceException;

    // Takes the same five ids as getStepExecutionResult and adds a worker name and a worker
    // execution id to the lookup key.
    StepExecutionResult getStepWorkerExecutionResult(String stepId,
                                                     String tenantId,
                                                     String serviceId,
                                                     String stepExecutionId,
                                                     String stepExecutionResultId,
                                                     String workerName,
                                                     String workerExecutionId) throws ServiceException;
}
