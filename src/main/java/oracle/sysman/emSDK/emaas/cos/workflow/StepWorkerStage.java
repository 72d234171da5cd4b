/*
 * Stages of a step worker, used as ConditionInput's retryStage value.
 */
package oracle.sysman.emSDK.emaas.cos.workflow;

public enum StepWorkerStage
{
    PRE,
    OPERATION,
    POST
}
