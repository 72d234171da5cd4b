// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.VariableDef (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

/** A variable a procedure defines: its name and its type (SCALAR or LIST). */
public class VariableDef {

    private final String name;
    private final String typeName;

    public VariableDef(String name, String typeName) {
        this.name = name;
        this.typeName = typeName;
    }

    public String getName() {
        return name;
    }

    public oracle.sysman.emSDK.core.job.NLSedString getDescription() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.NLSedString getDisplayName() {
        return null;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isPublic() {
        return false;
    }

    public boolean isRequired() {
        return false;
    }
}
