// Stand-in for the UIX bean oracle.cabo.ui.beans.layout.SpacerBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.beans.BaseWebBean;

public class SpacerBean extends BaseWebBean {

    public SpacerBean() {
        super("spacer");
    }

    public SpacerBean(int width, int height) {
        super("spacer");
        setWidth(width);
        setHeight(height);
    }

    public void setWidth(String value) { setAttributeValue(AttributeKey.getAttributeKey("width"), value); }
    public String getWidth() { Object v = getAttributeValue(AttributeKey.getAttributeKey("width")); return v instanceof String ? (String) v : null; }
    public void setWidthBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("width"), binding); }
    public void setWidthBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("width"), new DataBoundValue(dataKey)); }

    public void setHeight(String value) { setAttributeValue(AttributeKey.getAttributeKey("height"), value); }
    public String getHeight() { Object v = getAttributeValue(AttributeKey.getAttributeKey("height")); return v instanceof String ? (String) v : null; }
    public void setHeightBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("height"), binding); }
    public void setHeightBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("height"), new DataBoundValue(dataKey)); }

    public void setWidth(int width) { setWidth(String.valueOf(width)); }
    public void setHeight(int height) { setHeight(String.valueOf(height)); }
}
