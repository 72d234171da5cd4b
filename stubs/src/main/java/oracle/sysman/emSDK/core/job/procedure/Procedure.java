// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.Procedure (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

public class Procedure {

    public oracle.sysman.emSDK.core.job.procedure.ui.UIMetadata getUIMetadata() {
        return null;
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.VariableDef> getVariableDefs() {
        return new java.util.ArrayList<>();
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.TargetListDef> getTargetListDefs() {
        return new java.util.ArrayList<>();
    }

    public String getGUID() {
        return null;
    }

    public String getOOBProcName() {
        return null;
    }

    public String getOOBProcVersion() {
        return null;
    }

    public String getStagingArea(boolean flag) {
        return null;
    }

    public String getName() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.ProcedureType getProcedureType() {
        return null;
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.Step> getTopLevelSteps() {
        return new java.util.ArrayList<>();
    }

    public oracle.sysman.emSDK.core.job.NLSedString getDisplayName() {
        return null;
    }
}
