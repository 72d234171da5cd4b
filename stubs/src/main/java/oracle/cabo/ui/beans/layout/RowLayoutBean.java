// Stand-in for the UIX bean oracle.cabo.ui.beans.layout.RowLayoutBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.beans.BaseWebBean;

public class RowLayoutBean extends BaseWebBean {

    public RowLayoutBean() {
        super("rowLayout");
    }

    public void setHAlign(String value) { setAttributeValue(AttributeKey.getAttributeKey("hAlign"), value); }
    public String getHAlign() { Object v = getAttributeValue(AttributeKey.getAttributeKey("hAlign")); return v instanceof String ? (String) v : null; }
    public void setHAlignBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("hAlign"), binding); }
    public void setHAlignBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("hAlign"), new DataBoundValue(dataKey)); }

    public void setVAlign(String value) { setAttributeValue(AttributeKey.getAttributeKey("vAlign"), value); }
    public String getVAlign() { Object v = getAttributeValue(AttributeKey.getAttributeKey("vAlign")); return v instanceof String ? (String) v : null; }
    public void setVAlignBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("vAlign"), binding); }
    public void setVAlignBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("vAlign"), new DataBoundValue(dataKey)); }

    public void setWidth(String value) { setAttributeValue(AttributeKey.getAttributeKey("width"), value); }
    public String getWidth() { Object v = getAttributeValue(AttributeKey.getAttributeKey("width")); return v instanceof String ? (String) v : null; }
    public void setWidthBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("width"), binding); }
    public void setWidthBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("width"), new DataBoundValue(dataKey)); }

    public static final AttributeKey WRAP_ATTR = UIConstants.WRAP_ATTR;
}
