// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.Procedure (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

/** A deployment procedure the repository holds (GC$PAF_PROCEDURES): its GUID, name and variables. */
public class Procedure {

    private final String guid;
    private final String name;
    private final java.util.List<VariableDef> variableDefs;

    public Procedure(String guid, String name, java.util.List<VariableDef> variableDefs) {
        this.guid = guid;
        this.name = name;
        this.variableDefs = variableDefs;
    }

    public oracle.sysman.emSDK.core.job.procedure.ui.UIMetadata getUIMetadata() {
        return null;
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.VariableDef> getVariableDefs() {
        return variableDefs;
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.TargetListDef> getTargetListDefs() {
        return new java.util.ArrayList<>();
    }

    public String getGUID() {
        return guid;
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
        return name;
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
