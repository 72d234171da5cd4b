// Stand-in for the UIX bean oracle.cabo.ui.beans.RawTextBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;

public class RawTextBean extends BaseWebBean {

    public RawTextBean() {
        super("rawText");
    }

    public RawTextBean(String text) {
        super("rawText");
        setText(text);
    }

    public void setText(String value) { setAttributeValue(AttributeKey.getAttributeKey("text"), value); }
    public String getText() { Object v = getAttributeValue(AttributeKey.getAttributeKey("text")); return v instanceof String ? (String) v : null; }
    public void setTextBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("text"), binding); }
    public void setTextBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("text"), new DataBoundValue(dataKey)); }

}
