// Stand-in for the UIX class oracle.cabo.ui.data.ListDataObjectList: a DataObjectList backed by a java.util.List.
package oracle.cabo.ui.data;

import java.util.ArrayList;
import java.util.List;

public class ListDataObjectList implements DataObjectList, java.io.Serializable {

    private final List<DataObject> items;

    public ListDataObjectList() { this.items = new ArrayList<>(); }

    public ListDataObjectList(int capacity) { this.items = new ArrayList<>(Math.max(0, capacity)); }

    public ListDataObjectList(List list) { this.items = list == null ? new ArrayList<>() : list; }

    public ListDataObjectList(DataObject[] array) {
        this.items = new ArrayList<>();
        if (array != null) for (DataObject d : array) items.add(d);
    }

    public void addItem(DataObject item) { items.add(item); }
    public void addItem(int index, DataObject item) { items.add(index, item); }
    public void setItem(int index, DataObject item) { items.set(index, item); }
    public DataObject removeItem(int index) { return items.remove(index); }
    public void clear() { items.clear(); }
    public int getLength() { return items.size(); }
    public DataObject getItem(int index) { return index >= 0 && index < items.size() ? items.get(index) : null; }
    public List getList() { return items; }
}
