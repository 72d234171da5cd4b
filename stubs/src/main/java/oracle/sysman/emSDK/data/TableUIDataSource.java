// Stand-in for the management server SDK interface oracle.sysman.emSDK.data.TableUIDataSource (the server is not available here).
package oracle.sysman.emSDK.data;

public interface TableUIDataSource extends TwoDDataSource {

    int getIndexOfFirstVisibleRow() ;

    void setIndexOfFirstVisibleRow(int num);

    default String getUrlAt(int num, int num2) {
        return null;
    }

    default void sort(int num, boolean flag) {
    }

    default Object getDataAt(int num, int num2) {
        return null;
    }

    default int getRowCount() {
        return 0;
    }

    default void setShowAll(String str) {
    }

    default void addRows(int num) {
    }
    default String getFormValueName(int columnIndex) { return null; }
    default void removeRowAt(int index) { }
    default void removeAllRows() { }
}
