// Stand-in for the UIX bean oracle.cabo.ui.beans.layout.TableLayoutBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.beans.BaseWebBean;

public class TableLayoutBean extends BaseWebBean {

    public TableLayoutBean() {
        super("tableLayout");
    }

    public void setBorderWidth(int value) { setAttributeValue(AttributeKey.getAttributeKey("borderWidth"), value); }
    public int getBorderWidth() { Object v = getAttributeValue(AttributeKey.getAttributeKey("borderWidth")); return v instanceof Integer ? (Integer) v : 0; }

    public void setHAlign(String value) { setAttributeValue(AttributeKey.getAttributeKey("hAlign"), value); }
    public String getHAlign() { Object v = getAttributeValue(AttributeKey.getAttributeKey("hAlign")); return v instanceof String ? (String) v : null; }
    public void setHAlignBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("hAlign"), binding); }
    public void setHAlignBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("hAlign"), new DataBoundValue(dataKey)); }

    public void setWidth(String value) { setAttributeValue(AttributeKey.getAttributeKey("width"), value); }
    public String getWidth() { Object v = getAttributeValue(AttributeKey.getAttributeKey("width")); return v instanceof String ? (String) v : null; }
    public void setWidthBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("width"), binding); }
    public void setWidthBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("width"), new DataBoundValue(dataKey)); }

    public void setCellPadding(int value) { setAttributeValue(AttributeKey.getAttributeKey("cellPadding"), value); }
    public int getCellPadding() { Object v = getAttributeValue(AttributeKey.getAttributeKey("cellPadding")); return v instanceof Integer ? (Integer) v : 0; }

    public void setCellSpacing(int value) { setAttributeValue(AttributeKey.getAttributeKey("cellSpacing"), value); }
    public int getCellSpacing() { Object v = getAttributeValue(AttributeKey.getAttributeKey("cellSpacing")); return v instanceof Integer ? (Integer) v : 0; }

    public static final AttributeKey WRAP_ATTR = UIConstants.WRAP_ATTR;
    public void setWidth(int width) { setWidth(String.valueOf(width)); }
    public void addRowLayout(RowLayoutBean row) { addIndexedChild(row); }
}
