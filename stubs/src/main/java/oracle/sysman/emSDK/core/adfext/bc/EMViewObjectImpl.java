// Stand-in for the management server SDK class oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl (the server is not available here).
package oracle.sysman.emSDK.core.adfext.bc;

public class EMViewObjectImpl extends oracle.jbo.server.ViewObjectImpl {

    public oracle.jbo.RowSetIterator getRowSetIterator() {
        return this;
    }

    private boolean associationConsistent;

    public void setAssociationConsistent(boolean flag) {
        this.associationConsistent = flag;
    }

    public void setObjectTypes(String[] objectTypes) {
    }

    private oracle.jbo.VariableValueManager variables;

    public oracle.jbo.VariableValueManager ensureVariableManager() {
        if (variables == null) {
            java.util.Map<String, Object> values = new java.util.LinkedHashMap<>();
            variables = new oracle.jbo.VariableValueManager() {
                public Object getVariableValue(String name) { return values.get(name); }
                public void setVariableValue(String name, Object value) { values.put(name, value); }
                public boolean hasVariables() { return !values.isEmpty(); }
            };
        }
        return variables;
    }
}
