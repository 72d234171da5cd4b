// Stand-in for the UIX bean oracle.cabo.ui.beans.form.CheckBoxBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.form;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;

public class CheckBoxBean extends FormElementBean {

    public CheckBoxBean() {
        super();
    }

    public CheckBoxBean(String name) {
        super();
        setName(name);
    }

    public void setChecked(boolean value) { setAttributeValue(AttributeKey.getAttributeKey("checked"), value); }
    public boolean isChecked() { return Boolean.TRUE.equals(getAttributeValue(AttributeKey.getAttributeKey("checked"))); }

    public void setText(String value) { setAttributeValue(AttributeKey.getAttributeKey("text"), value); }
    public String getText() { Object v = getAttributeValue(AttributeKey.getAttributeKey("text")); return v instanceof String ? (String) v : null; }
    public void setTextBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("text"), binding); }
    public void setTextBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("text"), new DataBoundValue(dataKey)); }

    public void setValue(String value) { setAttributeValue(AttributeKey.getAttributeKey("value"), value); }
    public String getValue() { Object v = getAttributeValue(AttributeKey.getAttributeKey("value")); return v instanceof String ? (String) v : null; }
    public void setValueBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("value"), binding); }
    public void setValueBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("value"), new DataBoundValue(dataKey)); }
    public void setCheckedBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("checked"), binding); }
    public void setCheckedBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("checked"), new DataBoundValue(dataKey)); }
}
