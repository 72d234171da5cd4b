// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.Procedure (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

/** A deployment procedure the repository holds (GC$PAF_PROCEDURES): its GUID, name, version, type (its application), variables and their zones. */
public class Procedure {

    private final String guid;
    private final String name;
    private final int version;
    private final String type;
    private final java.util.List<VariableDef> variableDefs;
    private final java.util.List<VariableZone> variableZones;

    public Procedure(String guid, String name, int version, String type, java.util.List<VariableDef> variableDefs,
                     java.util.List<VariableZone> variableZones) {
        this.guid = guid;
        this.name = name;
        this.version = version;
        this.type = type;
        this.variableDefs = variableDefs;
        this.variableZones = variableZones;
    }

    /**
     * The layout of the procedure's interview: the zones its variables are shown in, as the repository holds them
     * (GC$PAF_PROCEDURE_VARIABLES.ZONE_NAME); none for a procedure none of whose variables has a zone (its callers check).
     */
    public oracle.sysman.emSDK.core.job.procedure.ui.UIMetadata getUIMetadata() {
        return variableZones.isEmpty() ? null : new oracle.sysman.emSDK.core.job.procedure.ui.UIMetadata(variableZones);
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
