// Stand-in for the management server SDK class oracle.sysman.emSDK.data.AbstractTwoDDataSource (the server is not available here).
package oracle.sysman.emSDK.data;

public class AbstractTwoDDataSource {

    public String getColumnSortingStatus(int num) {
        return null;
    }

    public boolean getColumnType(int num) {
        return false;
    }

    public java.util.Locale getLocale() {
        return null;
    }

    public int getMaximumLength(int num) {
        return 0;
    }

    public int getColumnCount() {
        return 0;
    }

    public String[] getColumnNames() {
        return null;
    }

    public Object getDataAt(int rindex, int cindex) {
        return null;
    }

    public Object getRowAt(int rindex) {
        return null;
    }

    public java.util.Comparator getRowComparatorByColumn(int i) {
        return null;
    }

    public int getRowCount() {
        return 0;
    }

    public java.util.Vector getRows() {
        return null;
    }

    public boolean isRowReadOnlyAt(Object row, int cindex) {
        return false;
    }

    public void setComparatorAscending(int columnNumber, boolean b) {
    }

    public void setDataAt(int rowIndex, int columnIndex, Object obj) {
    }

    public void setRowDataAt(Object row, int cindex, Object obj) {
    }

    public void sort(int columnIndex, boolean ascending) {
    }




    public Object setLocale(java.util.Locale locale) {
        return null;
    }

    public Object util;




    public Object columnTypes;






    public static final String ALL = "ALL";

    public static final String CLOSED = "CLOSED";

    public static final String FLASHBACK_DEST = "FLASHBACK_DEST";

    public static final String OPEN = "OPEN";
}
