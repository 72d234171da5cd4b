// Stand-in for the management server SDK interface oracle.sysman.emSDK.data.TwoDDataSource (the server is not available here).
package oracle.sysman.emSDK.data;

/** The rows and columns a page's table shows. */
public interface TwoDDataSource {

    Object getDataAt(int num, int num2);

    void sort(int num, boolean flag);

    int getRowCount();

    int getColumnType(int num);

    int getMaximumLength(int num);

    int getColumnSortingStatus(int num);

    /** A source that can't take new rows (a read-only table's) adds none. */
    default void addRows(int num) {
    }

    int getColumnCount();

    String[] getColumnNames();

    void setDataAt(int num, int num2, Object value);
}
