// Stand-in for the UIX bean oracle.cabo.ui.beans.DataScopeBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;

public class DataScopeBean extends BaseWebBean {

    public DataScopeBean() {
        super("dataScope");
    }

    public void setCurrentDataBinding(String namespace, String name, String select) {
        setAttributeValue(AttributeKey.getAttributeKey("currentData"), new oracle.cabo.ui.data.DataBoundValue(namespace, name, select));
    }
}
