// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable (the server is not available here).
package oracle.sysman.emSDK.model.tgtsel.filter;

/** A value bound into the SQL of a target selector filter, with the kind of bind it needs. */
public class TargetFilterBindVariable {

    /** The kind of a bind value: a single string or an array of values. */
    public enum BindVariableType { STRING, ARRAY }

    private final BindVariableType type;
    private final Object value;

    public TargetFilterBindVariable(BindVariableType type, Object value) {
        this.type = type;
        this.value = value;
    }

    public BindVariableType getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}
