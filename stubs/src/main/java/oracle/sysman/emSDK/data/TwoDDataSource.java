// Stand-in for the management server SDK interface oracle.sysman.emSDK.data.TwoDDataSource (the server is not available here).
package oracle.sysman.emSDK.data;

public interface TwoDDataSource {

    Object getDataAt(int num, int num2);

    void sort(int num, boolean flag);

    default int getRowCount() {
        return 0;
    }

    default int getColumnType(int num) {
        return 0;
    }

    default int getMaximumLength(int num) {
        return 0;
    }

    default int getColumnSortingStatus(int num) {
        return 0;
    }

    default void addRows(int num) {
    }
    default int getColumnCount() { return 0; }
    default String[] getColumnNames() { return new String[0]; }
}
