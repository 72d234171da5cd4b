/*
 * Contract for a status filter identified only by its text form.
 */
package oracle.sysman.emSDK.emaas.ocs.model.workflow.step;

public interface UiInternalStatusFilter {
    public String toString();
}
