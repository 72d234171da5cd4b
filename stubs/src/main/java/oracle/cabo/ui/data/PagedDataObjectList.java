// Stand-in for the UIX class oracle.cabo.ui.data.PagedDataObjectList: a window (block size, start index) onto another DataObjectList.
package oracle.cabo.ui.data;

public class PagedDataObjectList implements DataObjectList {

    private final DataObjectList list;
    private final int start;
    private final int size;

    public PagedDataObjectList(DataObjectList list, int size, int start) {
        this.list = list;
        this.start = Math.max(0, start);
        this.size = size;
    }

    public int getLength() {
        int total = list == null ? 0 : list.getLength();
        int left = Math.max(0, total - start);
        return size < 0 ? left : Math.min(size, left);
    }

    public DataObject getItem(int index) {
        return index < 0 || index >= getLength() ? null : list.getItem(start + index);
    }
}
