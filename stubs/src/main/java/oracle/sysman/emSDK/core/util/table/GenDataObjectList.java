// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.table.GenDataObjectList (the server is not available here).
package oracle.sysman.emSDK.core.util.table;

/**
 * Keeps its rows in one in-memory list: getItem and getActualItem both read it by index, and
 * getLength and getMax both give its size. The start, block size, show-all and piecemeal settings
 * are stored but do not change which row an index returns. A sort reorders the rows by the
 * comparator of the ColumnInfo at that index, reversed for descending, and records the column and
 * direction. sort(column) flips the direction when that column is already the sorted one, so
 * calling sort(2) twice gives ascending, then descending.
 */
public class GenDataObjectList implements oracle.cabo.ui.data.DataObjectList {

    private final java.util.List<oracle.cabo.ui.data.DataObject> items = new java.util.ArrayList<>();

    public GenDataObjectList(boolean pieceMeal) {
        this.pieceMeal = pieceMeal;
    }

    public void addItem(oracle.cabo.ui.data.DictionaryData dictionaryData) {
        items.add(dictionaryData);
    }

    public void addItem(oracle.cabo.ui.data.DataObject dataObject) {
        items.add(dataObject);
    }

    public oracle.cabo.ui.data.DataObject getActualItem(int num) {
        return items.get(num);
    }

    public oracle.cabo.ui.data.DataObject getItem(int num) {
        return items.get(num);
    }

    public int getLength() {
        return items.size();
    }

    public int getMax() {
        return items.size();
    }

    private int sortedColumn = -1;
    private boolean sortedAscending = true;

    public int getSortedColumnIndex() {
        return sortedColumn;
    }

    public boolean isSorted() {
        return sortedColumn >= 0;
    }

    public boolean isSortedColumnAscending() {
        return sortedAscending;
    }

    private int blockSize;

    public void setBlockSize(int num) {
        this.blockSize = num;
    }

    private boolean showAll;

    public void setShowAll(boolean flag) {
        this.showAll = flag;
    }

    private int start;

    public void setStart(int num) {
        this.start = num;
    }

    /** Sorts the rows with the comparator of that column (see setColumnInfo); without one, only the state is kept. */
    @SuppressWarnings("unchecked")
    public void sort(int column, boolean ascending) {
        if (columnInfo != null && column >= 0 && column < columnInfo.length
                && columnInfo[column] != null && columnInfo[column].getComparator() != null) {
            java.util.Comparator<oracle.cabo.ui.data.DataObject> c = columnInfo[column].getComparator();
            items.sort(ascending ? c : c.reversed());
        }
        setSortState(column, ascending);
    }

    public GenDataObjectList() {
    }

    public GenDataObjectList(boolean pieceMeal, int blockSize) {
        this.pieceMeal = pieceMeal;
        this.blockSize = blockSize;
    }

    public int getBlockSize() {
        return blockSize;
    }

    private oracle.sysman.emSDK.core.util.table.ColumnInfo[] columnInfo;

    public void setColumnInfo(oracle.sysman.emSDK.core.util.table.ColumnInfo[] columnInfos) {
        this.columnInfo = columnInfos;
    }

    public void insertActualItem(oracle.cabo.ui.data.DictionaryData dictionaryData, int num) {
        items.add(num, dictionaryData);
    }

    public void removeActualItem(int num) {
        items.remove(num);
    }

    public void removeItem(int num) {
        items.remove(num);
    }

    public void setSortState(int column, boolean ascending) {
        this.sortedColumn = column;
        this.sortedAscending = ascending;
    }

    public void insertItem(oracle.cabo.ui.data.DictionaryData dictionaryData, int num) {
        items.add(num, dictionaryData);
    }

    public void setItem(oracle.cabo.ui.data.DictionaryData dictionaryData, int num) {
        items.set(num, dictionaryData);
    }

    /**
     * The table's column headers, one a column set by setColumnInfo (its key, its label as "text", whether it
     * sorts, and whether the rows are sorted on it and which way); null while no columns are set.
     */
    public oracle.cabo.ui.data.DataObjectList getColumnData() {
        if (columnInfo == null) {
            return null;
        }
        oracle.cabo.ui.data.ListDataObjectList out = new oracle.cabo.ui.data.ListDataObjectList(columnInfo.length);
        for (int i = 0; i < columnInfo.length; i++) {
            oracle.cabo.ui.data.DictionaryData d = new oracle.cabo.ui.data.DictionaryData();
            if (columnInfo[i] != null) {
                d.put("key", columnInfo[i].getKey());
                d.put("text", columnInfo[i].getLabel());
                d.put("sortable", columnInfo[i].getComparator() != null ? "yes" : "no");
            }
            if (i == sortedColumn) {
                d.put("sorted", sortedAscending ? "ascending" : "descending");
            }
            out.addItem(d);
        }
        return out;
    }

    /** The index of the column with that key or label (see setColumnInfo), or -1. */
    public int getColumnIndex(String name) {
        if (columnInfo != null && name != null) {
            for (int i = 0; i < columnInfo.length; i++) {
                if (columnInfo[i] != null && (name.equals(columnInfo[i].getKey()) || name.equals(columnInfo[i].getLabel()))) {
                    return i;
                }
            }
        }
        return -1;
    }

    public int getStart() {
        return start;
    }

    public void clear() {
        items.clear();
    }

    public void sort(int column) {
        sort(column, column == sortedColumn ? !sortedAscending : true);
    }

    private boolean pieceMeal;

    public void setPieceMeal(boolean flag) {
        this.pieceMeal = flag;
    }
}
