// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.table.GenDataObjectList (the server is not available here).
package oracle.sysman.emSDK.core.util.table;

public class GenDataObjectList implements oracle.cabo.ui.data.DataObjectList {

    private final java.util.List<oracle.cabo.ui.data.DataObject> items = new java.util.ArrayList<>();

    public GenDataObjectList(boolean flag) {
    }

    public void addItem(oracle.cabo.ui.data.DictionaryData dictionaryData) {
        items.add(dictionaryData);
    }

    public Object getActualItem(int num) {
        return items.get(num);
    }

    public oracle.cabo.ui.data.DataObject getItem(int num) {
        return items.get(num);
    }

    public int getLength() {
        return items.size();
    }

    public int getMax() {
        return 0;
    }

    public int getSortedColumnIndex() {
        return 0;
    }

    public boolean isSorted() {
        return false;
    }

    public boolean isSortedColumnAscending() {
        return false;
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

    public void sort(int num, boolean flag) {
    }

    public GenDataObjectList() {
    }

    public GenDataObjectList(boolean flag, int num) {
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

    public void setSortState(int num, boolean flag) {
    }

    public void insertItem(oracle.cabo.ui.data.DictionaryData dictionaryData, int num) {
        items.add(num, dictionaryData);
    }

    public oracle.cabo.ui.data.DataObjectList getColumnData() {
        return null;
    }

    public int getColumnIndex(String str) {
        return 0;
    }

    public int getStart() {
        return start;
    }

    public void clear() {
        items.clear();
    }

    public void sort(int num) {
    }

    private boolean pieceMeal;

    public void setPieceMeal(boolean flag) {
        this.pieceMeal = flag;
    }
}
