// Stand-in for the ADF Business Components interface oracle.jbo.VariableValueManager (the framework is not available here).
package oracle.jbo;

public interface VariableValueManager {
    Object getVariableValue(String name);
    void setVariableValue(String name, Object value);
    boolean hasVariables();
}
