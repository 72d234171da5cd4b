/*
 * Read view of one step status change: status, micro status, detail and time.
 */
package oracle.sysman.emSDK.emaas.ocs.model.workflow.step;

import java.util.Date;

public interface StepStatusTransition {

    public StepExecutionStatus getStatus();

    public StepMicroStatus getMicroStatus();

    public String getMicroStatusDetail();

    public Date getOccurrenceTime();
}
