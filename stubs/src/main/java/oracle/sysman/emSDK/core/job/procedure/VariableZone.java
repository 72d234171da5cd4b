// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.VariableZone (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

public class VariableZone {

    public String getName() {
        return null;
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.VariableDef> getVariables() {
        return new java.util.ArrayList<>();
    }
}
