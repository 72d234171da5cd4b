// Stand-in for the UIX class oracle.cabo.ui.data.ArrayDataSet: a DataSet over an array of DataObjects.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public class ArrayDataSet implements DataSet {

    private final DataObject[] items;
    private int current;

    public ArrayDataSet(DataObject[] items) { this.items = items == null ? new DataObject[0] : items.clone(); }

    public int getLength() { return items.length; }
    public DataObject getItem(int index) { return index >= 0 && index < items.length ? items[index] : null; }
    public int getCurrentIndex() { return current; }
    public void setCurrentIndex(int index) { current = index; }

    public Object selectValue(RenderingContext context, Object select) {
        DataObject row = getItem(current);
        return row == null ? null : row.selectValue(context, select);
    }
}
