// Stand-in for the UIX bean oracle.cabo.ui.beans.form.ChoiceBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.form;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;

public class ChoiceBean extends FormElementBean {

    public ChoiceBean() {
        super();
    }

    public ChoiceBean(String name) {
        super();
        setName(name);
    }

    public void setSelectedValue(String value) { setAttributeValue(AttributeKey.getAttributeKey("selectedValue"), value); }
    public String getSelectedValue() { Object v = getAttributeValue(AttributeKey.getAttributeKey("selectedValue")); return v instanceof String ? (String) v : null; }
    public void setSelectedValueBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("selectedValue"), binding); }
    public void setSelectedValueBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("selectedValue"), new DataBoundValue(dataKey)); }

    public void setSelectedIndex(int value) { setAttributeValue(AttributeKey.getAttributeKey("selectedIndex"), value); }
    public int getSelectedIndex() { Object v = getAttributeValue(AttributeKey.getAttributeKey("selectedIndex")); return v instanceof Integer ? (Integer) v : 0; }

    public void addOption(String text) { addIndexedChild(new OptionBean(text)); }
    public void addOption(String text, String value) { addIndexedChild(new OptionBean(text, value)); }
}
