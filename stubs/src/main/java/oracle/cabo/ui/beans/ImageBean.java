// Stand-in for the UIX bean oracle.cabo.ui.beans.ImageBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;

public class ImageBean extends BaseWebBean {

    public ImageBean() {
        super("image");
    }

    public ImageBean(String source) {
        super("image");
        setSource(source);
    }

    public ImageBean(String source, String shortDesc) {
        super("image");
        setSource(source);
        setShortDesc(shortDesc);
    }

    public void setSource(String value) { setAttributeValue(AttributeKey.getAttributeKey("source"), value); }
    public String getSource() { Object v = getAttributeValue(AttributeKey.getAttributeKey("source")); return v instanceof String ? (String) v : null; }
    public void setSourceBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("source"), binding); }
    public void setSourceBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("source"), new DataBoundValue(dataKey)); }

    public void setDestination(String value) { setAttributeValue(AttributeKey.getAttributeKey("destination"), value); }
    public String getDestination() { Object v = getAttributeValue(AttributeKey.getAttributeKey("destination")); return v instanceof String ? (String) v : null; }
    public void setDestinationBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("destination"), binding); }
    public void setDestinationBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("destination"), new DataBoundValue(dataKey)); }

    public void setHeight(String value) { setAttributeValue(AttributeKey.getAttributeKey("height"), value); }
    public String getHeight() { Object v = getAttributeValue(AttributeKey.getAttributeKey("height")); return v instanceof String ? (String) v : null; }
    public void setHeightBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("height"), binding); }
    public void setHeightBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("height"), new DataBoundValue(dataKey)); }

    public void setWidth(String value) { setAttributeValue(AttributeKey.getAttributeKey("width"), value); }
    public String getWidth() { Object v = getAttributeValue(AttributeKey.getAttributeKey("width")); return v instanceof String ? (String) v : null; }
    public void setWidthBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("width"), binding); }
    public void setWidthBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("width"), new DataBoundValue(dataKey)); }

    public void setText(String value) { setAttributeValue(AttributeKey.getAttributeKey("text"), value); }
    public String getText() { Object v = getAttributeValue(AttributeKey.getAttributeKey("text")); return v instanceof String ? (String) v : null; }
    public void setTextBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("text"), binding); }
    public void setTextBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("text"), new DataBoundValue(dataKey)); }

}
