// Stand-in for the management server SDK class oracle.sysman.emSDK.data.TableUIDataSourceImpl (the server is not available here).
package oracle.sysman.emSDK.data;

public class TableUIDataSourceImpl implements TableUIDataSource {

    public TableUIDataSourceImpl(int[] ints) {
    }

    public void addRows(int num) {
    }

    public int getRowCount() {
        return 0;
    }

    public void removeAllRows() {
    }

    private String[] columnNames;

    public void setColumnNames(String[] strings) {
        this.columnNames = strings;
    }

    public void setDataAt(int num, int num2, String str) {
    }

    private int indexOfFirstVisibleRow;

    public int getIndexOfFirstVisibleRow() {
        return indexOfFirstVisibleRow;
    }

    public void setIndexOfFirstVisibleRow(int index) {
        this.indexOfFirstVisibleRow = index;
    }
}
