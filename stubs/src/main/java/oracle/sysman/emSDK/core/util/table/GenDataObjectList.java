// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.table.GenDataObjectList (the server is not available here).
package oracle.sysman.emSDK.core.util.table;

public class GenDataObjectList {

    public GenDataObjectList(boolean flag) {
    }

    public void addItem(oracle.cabo.ui.data.DictionaryData dictionaryData) {
    }

    public Object getActualItem(int num) {
        return null;
    }

    public oracle.cabo.ui.data.DataObject getItem(int num) {
        return null;
    }

    public int getLength() {
        return 0;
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
        return 0;
    }

    private oracle.sysman.emSDK.core.util.table.ColumnInfo[] columnInfo;

    public void setColumnInfo(oracle.sysman.emSDK.core.util.table.ColumnInfo[] columnInfos) {
        this.columnInfo = columnInfos;
    }

    public void insertActualItem(oracle.cabo.ui.data.DictionaryData dictionaryData, int num) {
    }

    public void removeActualItem(int num) {
    }

    public void removeItem(int num) {
    }

    public void setSortState(int num, boolean flag) {
    }

    public void insertItem(oracle.cabo.ui.data.DictionaryData dictionaryData, int num) {
    }

    public Object getColumnData() {
        return null;
    }

    public int getColumnIndex(String str) {
        return 0;
    }

    public int getStart() {
        return 0;
    }

    public void clear() {
    }

    public void sort(int num) {
    }

    private boolean pieceMeal;

    public void setPieceMeal(boolean flag) {
        this.pieceMeal = flag;
    }
}
