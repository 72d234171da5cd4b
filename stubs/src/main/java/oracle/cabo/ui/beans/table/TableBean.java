// Stand-in for the UIX bean oracle.cabo.ui.beans.table.TableBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.table;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.beans.BaseWebBean;

public class TableBean extends BaseWebBean {

    public TableBean() {
        super("table");
    }

    public TableBean(String name, oracle.cabo.ui.data.DataObjectList tableData) {
        this();
        setName(name);
        setTableData(tableData);
    }

    public void setAlternateText(String value) { setAttributeValue(AttributeKey.getAttributeKey("alternateText"), value); }
    public String getAlternateText() { Object v = getAttributeValue(AttributeKey.getAttributeKey("alternateText")); return v instanceof String ? (String) v : null; }
    public void setAlternateTextBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("alternateText"), binding); }
    public void setAlternateTextBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("alternateText"), new DataBoundValue(dataKey)); }

    public void setBlockSize(int value) { setAttributeValue(AttributeKey.getAttributeKey("blockSize"), value); }
    public int getBlockSize() { Object v = getAttributeValue(AttributeKey.getAttributeKey("blockSize")); return v instanceof Integer ? (Integer) v : 0; }

    public void setFormSubmitted(boolean value) { setAttributeValue(AttributeKey.getAttributeKey("formSubmitted"), value); }
    public boolean isFormSubmitted() { return Boolean.TRUE.equals(getAttributeValue(AttributeKey.getAttributeKey("formSubmitted"))); }

    public void setName(String value) { setAttributeValue(AttributeKey.getAttributeKey("name"), value); }
    public String getName() { Object v = getAttributeValue(AttributeKey.getAttributeKey("name")); return v instanceof String ? (String) v : null; }
    public void setNameBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("name"), binding); }
    public void setNameBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("name"), new DataBoundValue(dataKey)); }

    public void setSummary(String value) { setAttributeValue(AttributeKey.getAttributeKey("summary"), value); }
    public String getSummary() { Object v = getAttributeValue(AttributeKey.getAttributeKey("summary")); return v instanceof String ? (String) v : null; }
    public void setSummaryBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("summary"), binding); }
    public void setSummaryBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("summary"), new DataBoundValue(dataKey)); }

    public void setWidth(String value) { setAttributeValue(AttributeKey.getAttributeKey("width"), value); }
    public String getWidth() { Object v = getAttributeValue(AttributeKey.getAttributeKey("width")); return v instanceof String ? (String) v : null; }
    public void setWidthBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("width"), binding); }
    public void setWidthBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("width"), new DataBoundValue(dataKey)); }

    public void setColumnHeaderStamp(oracle.cabo.ui.UINode value) { setAttributeValue(AttributeKey.getAttributeKey("columnHeaderStamp"), value); }
    public oracle.cabo.ui.UINode getColumnHeaderStamp() { Object v = getAttributeValue(AttributeKey.getAttributeKey("columnHeaderStamp")); return v instanceof oracle.cabo.ui.UINode ? (oracle.cabo.ui.UINode) v : null; }

    public void setRowHeaderColumns(oracle.cabo.ui.data.DataObjectList value) { setAttributeValue(AttributeKey.getAttributeKey("rowHeaderColumns"), value); }
    public oracle.cabo.ui.data.DataObjectList getRowHeaderColumns() { Object v = getAttributeValue(AttributeKey.getAttributeKey("rowHeaderColumns")); return v instanceof oracle.cabo.ui.data.DataObjectList ? (oracle.cabo.ui.data.DataObjectList) v : null; }

    public void setTableData(oracle.cabo.ui.data.DataObjectList value) { setAttributeValue(AttributeKey.getAttributeKey("tableData"), value); }
    public oracle.cabo.ui.data.DataObjectList getTableData() { Object v = getAttributeValue(AttributeKey.getAttributeKey("tableData")); return v instanceof oracle.cabo.ui.data.DataObjectList ? (oracle.cabo.ui.data.DataObjectList) v : null; }

    public void setValue(int value) { setAttributeValue(AttributeKey.getAttributeKey("value"), value); }
    public int getValue() { Object v = getAttributeValue(AttributeKey.getAttributeKey("value")); return v instanceof Integer ? (Integer) v : 0; }

    public void setText(String value) { setAttributeValue(AttributeKey.getAttributeKey("text"), value); }
    public String getText() { Object v = getAttributeValue(AttributeKey.getAttributeKey("text")); return v instanceof String ? (String) v : null; }
    public void setTextBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("text"), binding); }
    public void setTextBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("text"), new DataBoundValue(dataKey)); }

    public void setColumnHeaderData(oracle.cabo.ui.data.DataObjectList value) { setAttributeValue(AttributeKey.getAttributeKey("columnHeaderData"), value); }
    public oracle.cabo.ui.data.DataObjectList getColumnHeaderData() { Object v = getAttributeValue(AttributeKey.getAttributeKey("columnHeaderData")); return v instanceof oracle.cabo.ui.data.DataObjectList ? (oracle.cabo.ui.data.DataObjectList) v : null; }

    public void setColumnFormats(oracle.cabo.ui.data.DataObjectList value) { setAttributeValue(AttributeKey.getAttributeKey("columnFormats"), value); }
    public oracle.cabo.ui.data.DataObjectList getColumnFormats() { Object v = getAttributeValue(AttributeKey.getAttributeKey("columnFormats")); return v instanceof oracle.cabo.ui.data.DataObjectList ? (oracle.cabo.ui.data.DataObjectList) v : null; }

    public void setTableFormat(oracle.cabo.ui.data.DataObject format) { setAttributeValue(AttributeKey.getAttributeKey("tableFormat"), format); }
}
