// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.Procedure (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

/** A deployment procedure the repository holds (GC$PAF_PROCEDURES): its GUID, name, version, type (its application) and variables. */
public class Procedure {

    private final String guid;
    private final String name;
    private final int version;
    private final String type;
    private final java.util.List<VariableDef> variableDefs;

    public Procedure(String guid, String name, int version, String type, java.util.List<VariableDef> variableDefs) {
        this.guid = guid;
        this.name = name;
        this.version = version;
        this.type = type;
        this.variableDefs = variableDefs;
    }

    /** The layout of the procedure's interview: the repository here holds none for a procedure, so none (its callers check). */
    public oracle.sysman.emSDK.core.job.procedure.ui.UIMetadata getUIMetadata() {
        return null;
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.VariableDef> getVariableDefs() {
        return variableDefs;
    }

    /** The procedure's target list variables. */
    public java.util.List<oracle.sysman.emSDK.core.job.procedure.TargetListDef> getTargetListDefs() {
        java.util.List<TargetListDef> defs = new java.util.ArrayList<>();
        for (VariableDef def : variableDefs) {
            if ("TARGET_LIST".equalsIgnoreCase(def.getTypeName())) {
                defs.add(new TargetListDef(def.getName()));
            }
        }
        return defs;
    }

    public String getGUID() {
        return guid;
    }

    /** The name the procedure came with: the repository's procedures are the ones the console comes with. */
    public String getOOBProcName() {
        return name;
    }

    public String getOOBProcVersion() {
        return String.valueOf(version);
    }

    /** The staging area of the procedure's files, in the management server's software library: refused here. */
    public String getStagingArea(boolean flag) {
        throw new UnsupportedOperationException("The staging area of procedure " + name + " is the management server's, which is not available here");
    }

    public String getName() {
        return name;
    }

    public oracle.sysman.emSDK.core.job.procedure.ProcedureType getProcedureType() {
        return new ProcedureType(type);
    }

    /** The procedure's steps are in its definition, which the repository here doesn't hold: refused. */
    public java.util.List<oracle.sysman.emSDK.core.job.procedure.Step> getTopLevelSteps() {
        throw new UnsupportedOperationException("The steps of procedure " + name + " are in its definition, which the repository here doesn't hold");
    }

    /** The procedure's name, shown as it is named. */
    public oracle.sysman.emSDK.core.job.NLSedString getDisplayName() {
        return new oracle.sysman.emSDK.core.job.NLSedString(name, name);
    }
}
