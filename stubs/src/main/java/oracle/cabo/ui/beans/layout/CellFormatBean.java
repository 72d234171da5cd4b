// Stand-in for the UIX bean oracle.cabo.ui.beans.layout.CellFormatBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.beans.BaseWebBean;

public class CellFormatBean extends BaseWebBean {

    public CellFormatBean() {
        super("cellFormat");
    }

    public CellFormatBean(int columnSpan, int rowSpan, String hAlign, String vAlign) {
        super("cellFormat");
        setColumnSpan(columnSpan);
        setRowSpan(rowSpan);
        setHAlign(hAlign);
        setVAlign(vAlign);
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

    public void setHeight(String value) { setAttributeValue(AttributeKey.getAttributeKey("height"), value); }
    public String getHeight() { Object v = getAttributeValue(AttributeKey.getAttributeKey("height")); return v instanceof String ? (String) v : null; }
    public void setHeightBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("height"), binding); }
    public void setHeightBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("height"), new DataBoundValue(dataKey)); }

    public void setWrappingDisabled(boolean value) { setAttributeValue(AttributeKey.getAttributeKey("wrappingDisabled"), value); }
    public boolean isWrappingDisabled() { return Boolean.TRUE.equals(getAttributeValue(AttributeKey.getAttributeKey("wrappingDisabled"))); }

    public void setColumnSpan(int value) { setAttributeValue(AttributeKey.getAttributeKey("columnSpan"), value); }
    public int getColumnSpan() { Object v = getAttributeValue(AttributeKey.getAttributeKey("columnSpan")); return v instanceof Integer ? (Integer) v : 0; }

    public void setRowSpan(int value) { setAttributeValue(AttributeKey.getAttributeKey("rowSpan"), value); }
    public int getRowSpan() { Object v = getAttributeValue(AttributeKey.getAttributeKey("rowSpan")); return v instanceof Integer ? (Integer) v : 0; }

    public static final AttributeKey WRAP_ATTR = UIConstants.WRAP_ATTR;
}
