// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.Variable (the server is not available here).
package oracle.sysman.emSDK.job.model;

/** A named job variable and its value, as they are set. */
public class Variable<T> {
    private String name;
    private Object value;
    private boolean locked;

    public Variable() {}

    public Variable(String name) { this.name = name; }

    public Variable(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    /** Kind of a variable's value; the repository code matches VariableDef.Type. */
    public enum VariableType {
        SCALAR(1, "scalar"), VECTOR(2, "vector");

        private final int reposType;
        private final String label;

        VariableType(int reposType, String label) { this.reposType = reposType; this.label = label; }

        public int getReposType() { return reposType; }

        @Override
        public String toString() { return label; }
    }

    public VariableType getType() { return value instanceof String[] ? VariableType.VECTOR : VariableType.SCALAR; }

    /** The value as a structured object; a plain value is seen as a scalar. */
    public StructuredObject getValue() {
        if (value == null || value instanceof StructuredObject) return (StructuredObject) value;
        return new ScalarObject(value instanceof String[] ? String.join(",", (String[]) value) : value);
    }

    protected Object getRawValue() { return value; }

    public void setValue(Object value) { this.value = value; }

    public boolean isLocked() { return locked; }

    public void lock() { locked = true; }

    public void unlock() { locked = false; }
}
