// Stand-in for the UIX bean oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.beans.BaseWebBean;

public class LabeledFieldLayoutBean extends BaseWebBean {

    public LabeledFieldLayoutBean() {
        super("labeledFieldLayout");
    }

    public void setFieldWidth(String value) { setAttributeValue(AttributeKey.getAttributeKey("fieldWidth"), value); }
    public String getFieldWidth() { Object v = getAttributeValue(AttributeKey.getAttributeKey("fieldWidth")); return v instanceof String ? (String) v : null; }
    public void setFieldWidthBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("fieldWidth"), binding); }
    public void setFieldWidthBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("fieldWidth"), new DataBoundValue(dataKey)); }

    public void setLabelWidth(String value) { setAttributeValue(AttributeKey.getAttributeKey("labelWidth"), value); }
    public String getLabelWidth() { Object v = getAttributeValue(AttributeKey.getAttributeKey("labelWidth")); return v instanceof String ? (String) v : null; }
    public void setLabelWidthBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("labelWidth"), binding); }
    public void setLabelWidthBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("labelWidth"), new DataBoundValue(dataKey)); }

    public void setWidth(String value) { setAttributeValue(AttributeKey.getAttributeKey("width"), value); }
    public String getWidth() { Object v = getAttributeValue(AttributeKey.getAttributeKey("width")); return v instanceof String ? (String) v : null; }
    public void setWidthBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("width"), binding); }
    public void setWidthBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("width"), new DataBoundValue(dataKey)); }

    public void setColumns(int value) { setAttributeValue(AttributeKey.getAttributeKey("columns"), value); }
    public int getColumns() { Object v = getAttributeValue(AttributeKey.getAttributeKey("columns")); return v instanceof Integer ? (Integer) v : 0; }

}
