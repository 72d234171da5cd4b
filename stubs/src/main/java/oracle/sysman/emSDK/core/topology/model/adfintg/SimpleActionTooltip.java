// Stand-in for the management server SDK class oracle.sysman.emSDK.core.topology.model.adfintg.SimpleActionTooltip (the server is not available here).
package oracle.sysman.emSDK.core.topology.model.adfintg;

public class SimpleActionTooltip {
    public void setLabelValue(Object labelValue) { }

    /** Adds a label and value line (from UIFactory.createTooltipLabelValue) to the tooltip. */
    public void addLabelValue(Object labelValue) { }
}
