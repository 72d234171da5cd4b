// Stand-in for the management server SDK interface oracle.sysman.emSDK.data.TableUIDataSource (the server is not available here).
package oracle.sysman.emSDK.data;

/** A table as a page shows it: its source's cells with their links, and the first row shown. */
public interface TableUIDataSource extends TwoDDataSource {

    int getIndexOfFirstVisibleRow() ;

    void setIndexOfFirstVisibleRow(int num);

    String getUrlAt(int num, int num2);

    void setShowAll(String str);

    String getFormValueName(int columnIndex);

    /** A table whose rows can't be removed (a read-only one's) keeps them. */
    default void removeRowAt(int index) { }

    void removeAllRows();
}
