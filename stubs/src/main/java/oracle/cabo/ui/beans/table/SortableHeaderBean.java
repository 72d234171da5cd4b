// Stand-in for the UIX bean oracle.cabo.ui.beans.table.SortableHeaderBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.table;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.beans.BaseWebBean;

public class SortableHeaderBean extends BaseWebBean {

    public SortableHeaderBean() {
        super("sortableHeader");
    }

    public void setText(String value) { setAttributeValue(AttributeKey.getAttributeKey("text"), value); }
    public String getText() { Object v = getAttributeValue(AttributeKey.getAttributeKey("text")); return v instanceof String ? (String) v : null; }
    public void setTextBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("text"), binding); }
    public void setTextBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("text"), new DataBoundValue(dataKey)); }

    public void setSortValue(String value) { setAttributeValue(AttributeKey.getAttributeKey("sortValue"), value); }
    public String getSortValue() { Object v = getAttributeValue(AttributeKey.getAttributeKey("sortValue")); return v instanceof String ? (String) v : null; }
    public void setSortValueBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("sortValue"), binding); }
    public void setSortValueBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("sortValue"), new DataBoundValue(dataKey)); }

    public void setValue(String value) { setAttributeValue(AttributeKey.getAttributeKey("value"), value); }
    public String getValue() { Object v = getAttributeValue(AttributeKey.getAttributeKey("value")); return v instanceof String ? (String) v : null; }
    public void setValueBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("value"), binding); }
    public void setValueBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("value"), new DataBoundValue(dataKey)); }
    public void setSortable(String value) { setAttributeValue(AttributeKey.getAttributeKey("sortable"), value); }
    public void setSortableBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("sortable"), binding); }
    public void setSortableBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("sortable"), new DataBoundValue(dataKey)); }
}
