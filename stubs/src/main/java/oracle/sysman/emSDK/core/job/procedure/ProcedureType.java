// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.ProcedureType (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

/** A type of procedures: the application its procedures belong to (GC$PAF_PROCEDURES.APPLICATION_NAME), by name. */
public class ProcedureType {
    private final String name;

    public ProcedureType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The type's description: the repository here holds none for a type. */
    public String getDescription() {
        return null;
    }

    /** The bundle of the type's texts: the repository here names none for a type. */
    public String getResourceBundleClass() {
        return null;
    }
}
