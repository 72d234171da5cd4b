// Stand-in for the management server SDK class oracle.sysman.emSDK.data.SimpleTableUIDataSource (the server is not available here).
package oracle.sysman.emSDK.data;

public class SimpleTableUIDataSource implements TableUIDataSource, TwoDDataSource {

    public SimpleTableUIDataSource(oracle.sysman.emSDK.data.TwoDDataSource twoDDataSource) {
        this.twoDDataSource = twoDDataSource;
    }

    public Object getDataAt(int num, int num2) {
        return null;
    }

    public int getIndexOfFirstVisibleRow() {
        return indexOfFirstVisibleRow;
    }

    public int getMaximumLength(int num) {
        return 0;
    }

    public int getRowCount() {
        return 0;
    }

    public String getShortDescAt(int num, int num2) {
        return null;
    }

    public oracle.sysman.emSDK.data.TwoDDataSource getTwoDDataSource() {
        return twoDDataSource;
    }

    public String getUrlAt(int num, int num2) {
        return null;
    }

    protected int indexOfFirstVisibleRow;

    public void setIndexOfFirstVisibleRow(int num) {
        this.indexOfFirstVisibleRow = num;
    }

    public String getFormValueName(int columnIndex) {
        return null;
    }

    public String getImageAt(int rowIndex, int columnIndex) {
        return null;
    }

    public boolean isColumnHidden(int number) {
        return false;
    }

    protected oracle.sysman.emSDK.data.TwoDDataSource twoDDataSource;

    public SimpleTableUIDataSource() {
    }

    public String getUrlAt(int num, int num2, int num3) {
        return null;
    }

    public void addRows(int num) {
    }

    public int getColumnAlignment(int num) {
        return 0;
    }

    public int getColumnCount() {
        return 0;
    }

    public int getColumnType(int num) {
        return 0;
    }

    public int getItemSpacing(int num) {
        return 0;
    }

    public Object getRowData() {
        return null;
    }

    public Object getStartIndex() {
        return null;
    }

    private int blockSize;

    public void setBlockSize(int num) {
        this.blockSize = num;
    }

    public void setColumnSortingStatus(int num, int num2) {
    }

    public void setDataAt(int num, int num2, Object value) {
    }

    private String showAll;

    public void setShowAll(String str) {
        this.showAll = str;
    }

    public void setTwoDDataSource(oracle.sysman.emSDK.data.TwoDDataSource value) {
        this.twoDDataSource = value;
    }

    public void sort(int num, boolean flag) {
    }

    public int getItemType(int columnIndex, int itemIndex) {
        return 0;
    }

    public String getImageAt(int num, int num2, int num3) {
        return null;
    }

    public String[] getColumnNames() {
        return null;
    }

    public int getColumnSortingStatus(int columnIndex) {
        return 0;
    }

    public int getItemCount(int num) {
        return 0;
    }

    public Object getDataAt(int rowIndex, int columnIndex, int itemIndex) {
        return null;
    }

    public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex) {
        return null;
    }

    public String getStyleClassAt(int rowIndex, int columnIndex) {
        return null;
    }

    public void removeAllRows() {
    }

    public void removeRowAt(int index) {
    }

    public String getConnectString() {
        return null;
    }

    public oracle.sysman.emSDK.data.TwoDDataSource getDataSource() {
        return twoDDataSource;
    }

}
