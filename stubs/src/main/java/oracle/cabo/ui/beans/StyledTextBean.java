// Stand-in for the UIX bean oracle.cabo.ui.beans.StyledTextBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;

public class StyledTextBean extends BaseWebBean {

    public StyledTextBean() {
        super("styledText");
    }

    public StyledTextBean(String text) {
        super("styledText");
        setText(text);
    }

    public StyledTextBean(String text, String styleClass) {
        super("styledText");
        setText(text);
        setStyleClass(styleClass);
    }

    public StyledTextBean(String text, String styleClass, String destination) {
        super("styledText");
        setText(text);
        setStyleClass(styleClass);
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

    public void setTruncateAt(int value) { setAttributeValue(AttributeKey.getAttributeKey("truncateAt"), value); }
    public int getTruncateAt() { Object v = getAttributeValue(AttributeKey.getAttributeKey("truncateAt")); return v instanceof Integer ? (Integer) v : 0; }

    public static final AttributeKey WRAP_ATTR = UIConstants.WRAP_ATTR;
}
