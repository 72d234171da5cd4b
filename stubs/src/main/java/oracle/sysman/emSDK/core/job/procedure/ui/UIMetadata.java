// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.ui.UIMetadata (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.ui;

public class UIMetadata {

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.VariableZone> getVariableZones() {
        return new java.util.ArrayList<>();
    }
}
