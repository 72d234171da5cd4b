// Stand-in for the UIX bean oracle.cabo.ui.beans.form.FormElementBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.form;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.beans.BaseWebBean;

public class FormElementBean extends BaseWebBean {

    public FormElementBean() {
        super("formElement");
    }

    public FormElementBean(String name) {
        super("formElement");
        setName(name);
    }

    public void setName(String value) { setAttributeValue(AttributeKey.getAttributeKey("name"), value); }
    public String getName() { Object v = getAttributeValue(AttributeKey.getAttributeKey("name")); return v instanceof String ? (String) v : null; }
    public void setNameBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("name"), binding); }
    public void setNameBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("name"), new DataBoundValue(dataKey)); }

    public void setReadOnly(boolean value) { setAttributeValue(AttributeKey.getAttributeKey("readOnly"), value); }
    public boolean isReadOnly() { return Boolean.TRUE.equals(getAttributeValue(AttributeKey.getAttributeKey("readOnly"))); }

    public void setDisabled(boolean value) { setAttributeValue(AttributeKey.getAttributeKey("disabled"), value); }
    public boolean isDisabled() { return Boolean.TRUE.equals(getAttributeValue(AttributeKey.getAttributeKey("disabled"))); }

    public void setRequired(String value) { setAttributeValue(AttributeKey.getAttributeKey("required"), value); }
    public String getRequired() { Object v = getAttributeValue(AttributeKey.getAttributeKey("required")); return v instanceof String ? (String) v : null; }
    public void setRequiredBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("required"), binding); }
    public void setRequiredBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("required"), new DataBoundValue(dataKey)); }

    public void setOnChange(String value) { setAttributeValue(AttributeKey.getAttributeKey("onChange"), value); }
    public String getOnChange() { Object v = getAttributeValue(AttributeKey.getAttributeKey("onChange")); return v instanceof String ? (String) v : null; }
    public void setOnChangeBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("onChange"), binding); }
    public void setOnChangeBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("onChange"), new DataBoundValue(dataKey)); }

}
