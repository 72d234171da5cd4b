// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.VariableDef (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

/** A variable a procedure defines: its name, its type (SCALAR, LIST or TARGET_LIST) and the properties of a target list's targets. */
public class VariableDef {

    private final String name;
    private final String typeName;
    private final java.util.List<String> targetPropertyNames;

    public VariableDef(String name, String typeName, java.util.List<String> targetPropertyNames) {
        this.name = name;
        this.typeName = typeName;
        this.targetPropertyNames = targetPropertyNames;
    }

    public java.util.List<String> getTargetPropertyNames() {
        return targetPropertyNames;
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
