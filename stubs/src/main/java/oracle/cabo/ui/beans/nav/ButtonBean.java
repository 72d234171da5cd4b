// Stand-in for the UIX bean oracle.cabo.ui.beans.nav.ButtonBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.nav;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.beans.BaseWebBean;

public class ButtonBean extends BaseWebBean {

    public ButtonBean() {
        super("button");
    }

    public ButtonBean(String text, String destination) {
        super("button");
        setText(text);
        setDestination(destination);
    }

    public void setText(String value) { setAttributeValue(AttributeKey.getAttributeKey("text"), value); }
    public String getText() { Object v = getAttributeValue(AttributeKey.getAttributeKey("text")); return v instanceof String ? (String) v : null; }
    public void setTextBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("text"), binding); }
    public void setTextBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("text"), new DataBoundValue(dataKey)); }

    public void setDestination(String value) { setAttributeValue(AttributeKey.getAttributeKey("destination"), value); }
    public String getDestination() { Object v = getAttributeValue(AttributeKey.getAttributeKey("destination")); return v instanceof String ? (String) v : null; }
    public void setDestinationBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("destination"), binding); }
    public void setDestinationBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("destination"), new DataBoundValue(dataKey)); }

    public void setDisabled(boolean value) { setAttributeValue(AttributeKey.getAttributeKey("disabled"), value); }
    public boolean isDisabled() { return Boolean.TRUE.equals(getAttributeValue(AttributeKey.getAttributeKey("disabled"))); }

}
