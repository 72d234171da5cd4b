// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.ui.UIMetadata (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.ui;

/** The layout of a procedure's interview: its variable zones, as made. */
public class UIMetadata {
    private final java.util.List<oracle.sysman.emSDK.core.job.procedure.VariableZone> zones;

    public UIMetadata(java.util.List<oracle.sysman.emSDK.core.job.procedure.VariableZone> zones) {
        this.zones = zones;
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.VariableZone> getVariableZones() {
        return zones;
    }
}
