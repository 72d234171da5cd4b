// Stand-in for the UIX bean oracle.cabo.ui.beans.form.OptionBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.form;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.beans.BaseWebBean;

public class OptionBean extends BaseWebBean {

    public OptionBean() {
        super("option");
    }

    public OptionBean(String text) {
        super("option");
        setText(text);
    }

    public OptionBean(String text, String value) {
        super("option");
        setText(text);
        setValue(value);
    }

    public void setText(String value) { setAttributeValue(AttributeKey.getAttributeKey("text"), value); }
    public String getText() { Object v = getAttributeValue(AttributeKey.getAttributeKey("text")); return v instanceof String ? (String) v : null; }
    public void setTextBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("text"), binding); }
    public void setTextBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("text"), new DataBoundValue(dataKey)); }

    public void setValue(String value) { setAttributeValue(AttributeKey.getAttributeKey("value"), value); }
    public String getValue() { Object v = getAttributeValue(AttributeKey.getAttributeKey("value")); return v instanceof String ? (String) v : null; }
    public void setValueBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("value"), binding); }
    public void setValueBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("value"), new DataBoundValue(dataKey)); }

    public void setSelected(boolean value) { setAttributeValue(AttributeKey.getAttributeKey("selected"), value); }
    public boolean isSelected() { return Boolean.TRUE.equals(getAttributeValue(AttributeKey.getAttributeKey("selected"))); }

    public void setDisabled(boolean value) { setAttributeValue(AttributeKey.getAttributeKey("disabled"), value); }
    public boolean isDisabled() { return Boolean.TRUE.equals(getAttributeValue(AttributeKey.getAttributeKey("disabled"))); }

}
