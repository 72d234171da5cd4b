// Stand-in for the UIX bean oracle.cabo.ui.beans.layout.HeaderBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.beans.BaseWebBean;

public class HeaderBean extends BaseWebBean {

    public HeaderBean() {
        super("header");
    }

    public HeaderBean(String text) {
        super("header");
        setText(text);
    }

    public void setText(String value) { setAttributeValue(AttributeKey.getAttributeKey("text"), value); }
    public String getText() { Object v = getAttributeValue(AttributeKey.getAttributeKey("text")); return v instanceof String ? (String) v : null; }
    public void setTextBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("text"), binding); }
    public void setTextBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("text"), new DataBoundValue(dataKey)); }

    public void setSize(int value) { setAttributeValue(AttributeKey.getAttributeKey("size"), value); }
    public int getSize() { Object v = getAttributeValue(AttributeKey.getAttributeKey("size")); return v instanceof Integer ? (Integer) v : 0; }

    public void setMessageType(String value) { setAttributeValue(AttributeKey.getAttributeKey("messageType"), value); }
    public String getMessageType() { Object v = getAttributeValue(AttributeKey.getAttributeKey("messageType")); return v instanceof String ? (String) v : null; }
    public void setMessageTypeBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("messageType"), binding); }
    public void setMessageTypeBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("messageType"), new DataBoundValue(dataKey)); }

}
