package oracle.sysman.emaas.cos.internal.model.joiner;

import oracle.sysman.emInternalSDK.emaas.cos.step.StepContextual;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.BaseMessage;

/**
 * Interface describing step completion message.
 *
 */
public interface StepCompletionNotificationMessage extends BaseMessage, StepContextual {

    /**
     *
     * @return index of the step
     */
    public int getStepIndex();

    /**
     * The status the step finished with; the implementation does not check it for null.
     */
    public StepExecutionStatus getStatus();
}
