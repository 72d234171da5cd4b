// Stand-in for the ADF Business Components class oracle.jbo.ViewCriteriaRow: attribute name to criterion value.
package oracle.jbo;

import java.util.LinkedHashMap;
import java.util.Map;

public class ViewCriteriaRow {

    private final ViewCriteria criteria;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public ViewCriteriaRow(ViewCriteria criteria) { this.criteria = criteria; }

    public ViewCriteria getViewCriteria() { return criteria; }
    public Object getAttribute(String name) { return values.get(name); }
    public void setAttribute(String name, Object value) { values.put(name, value); }
}
