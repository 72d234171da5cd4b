// Stand-in for the ADF Business Components class oracle.jbo.ViewCriteria: a list of criteria rows.
package oracle.jbo;

import java.util.ArrayList;
import java.util.List;

public class ViewCriteria extends ArrayList<ViewCriteriaRow> {

    private final ViewObject viewObject;
    private String name;

    public ViewCriteria(ViewObject viewObject) { this.viewObject = viewObject; }

    public ViewCriteriaRow createViewCriteriaRow() { return new ViewCriteriaRow(this); }
    public ViewObject getViewObject() { return viewObject; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<ViewCriteriaRow> getRows() { return this; }
    public void addElement(ViewCriteriaRow row) { add(row); }
    public void insertRow(ViewCriteriaRow row) { add(row); }

    private VariableValueManager variables;

    public VariableValueManager ensureVariableManager() {
        if (variables == null) {
            java.util.Map<String, Object> values = new java.util.LinkedHashMap<>();
            variables = new VariableValueManager() {
                public Object getVariableValue(String name) { return values.get(name); }
                public void setVariableValue(String name, Object value) { values.put(name, value); }
                public boolean hasVariables() { return !values.isEmpty(); }
            };
        }
        return variables;
    }
}
