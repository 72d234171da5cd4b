// Stand-in for the UIX bean oracle.cabo.ui.beans.nav.LinkBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.nav;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.beans.BaseWebBean;

public class LinkBean extends BaseWebBean {

    public LinkBean() {
        super("link");
    }

    public LinkBean(String text, String destination) {
        super("link");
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

    public void setTargetFrame(String value) { setAttributeValue(AttributeKey.getAttributeKey("targetFrame"), value); }
    public String getTargetFrame() { Object v = getAttributeValue(AttributeKey.getAttributeKey("targetFrame")); return v instanceof String ? (String) v : null; }
    public void setTargetFrameBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("targetFrame"), binding); }
    public void setTargetFrameBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("targetFrame"), new DataBoundValue(dataKey)); }

}
