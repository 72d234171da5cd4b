// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.VariableDef (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

/**
 * A variable a procedure defines: its name, its type (SCALAR, LIST or TARGET_LIST), the properties of a target
 * list's targets (and which of them are inner target lists), its display name and description, and whether the user may set it (public) and must.
 */
public class VariableDef {

    private final String name;
    private final String typeName;
    private final java.util.List<String> targetPropertyNames;
    private final java.util.List<String> targetListPropertyNames;
    private final String displayName;
    private final String description;
    private final boolean isPublic;
    private final boolean required;

    public VariableDef(String name, String typeName, java.util.List<String> targetPropertyNames, java.util.List<String> targetListPropertyNames,
                       String displayName, String description, boolean isPublic, boolean required) {
        this.name = name;
        this.typeName = typeName;
        this.targetPropertyNames = targetPropertyNames;
        this.targetListPropertyNames = targetListPropertyNames;
        this.displayName = displayName;
        this.description = description;
        this.isPublic = isPublic;
        this.required = required;
    }

    public java.util.List<String> getTargetPropertyNames() {
        return targetPropertyNames;
    }

    /** Those of the target list's properties that are target lists themselves (inner target lists). */
    public java.util.List<String> getTargetListPropertyNames() {
        return targetListPropertyNames;
    }

    public String getName() {
        return name;
    }

    /** The description; none for a variable the repository describes not. */
    public oracle.sysman.emSDK.core.job.NLSedString getDescription() {
        return description == null ? null : new oracle.sysman.emSDK.core.job.NLSedString(name, description);
    }

    /** The name shown for the variable: its display name, else its name. */
    public oracle.sysman.emSDK.core.job.NLSedString getDisplayName() {
        return new oracle.sysman.emSDK.core.job.NLSedString(name, displayName == null ? name : displayName);
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public boolean isRequired() {
        return required;
    }
}
