// Stand-in for the UIX bean oracle.cabo.ui.beans.layout.HideShowBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.beans.BaseWebBean;

public class HideShowBean extends BaseWebBean {

    public HideShowBean() {
        super("hideShow");
    }

    public void setDisclosedText(String value) { setAttributeValue(AttributeKey.getAttributeKey("disclosedText"), value); }
    public String getDisclosedText() { Object v = getAttributeValue(AttributeKey.getAttributeKey("disclosedText")); return v instanceof String ? (String) v : null; }
    public void setDisclosedTextBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("disclosedText"), binding); }
    public void setDisclosedTextBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("disclosedText"), new DataBoundValue(dataKey)); }

    public void setUndisclosedText(String value) { setAttributeValue(AttributeKey.getAttributeKey("undisclosedText"), value); }
    public String getUndisclosedText() { Object v = getAttributeValue(AttributeKey.getAttributeKey("undisclosedText")); return v instanceof String ? (String) v : null; }
    public void setUndisclosedTextBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("undisclosedText"), binding); }
    public void setUndisclosedTextBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("undisclosedText"), new DataBoundValue(dataKey)); }

    public void setFormSubmitted(boolean value) { setAttributeValue(AttributeKey.getAttributeKey("formSubmitted"), value); }
    public boolean isFormSubmitted() { return Boolean.TRUE.equals(getAttributeValue(AttributeKey.getAttributeKey("formSubmitted"))); }

    public void setDisclosed(boolean value) { setAttributeValue(AttributeKey.getAttributeKey("disclosed"), value); }
    public boolean isDisclosed() { return Boolean.TRUE.equals(getAttributeValue(AttributeKey.getAttributeKey("disclosed"))); }

}
