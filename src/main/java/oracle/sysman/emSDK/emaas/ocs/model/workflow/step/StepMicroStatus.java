/*
 * Contract for a finer step status: text, numeric code and time amount.
 */
package oracle.sysman.emSDK.emaas.ocs.model.workflow.step;

public interface StepMicroStatus {

    public String toString();
    public Number getCode();
    public Number getTimeToAdd();
}
