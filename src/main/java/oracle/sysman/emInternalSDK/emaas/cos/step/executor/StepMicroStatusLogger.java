/*
 * Single-method callback that records a micro-status with a message while a step runs.
 */
package oracle.sysman.emInternalSDK.emaas.cos.step.executor;

import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepMicroStatus;

public interface StepMicroStatusLogger {
    public void log (StepMicroStatus status, String msg);
}
