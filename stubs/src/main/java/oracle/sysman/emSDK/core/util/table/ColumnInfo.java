// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.table.ColumnInfo (the server is not available here).
package oracle.sysman.emSDK.core.util.table;

/**
 * Holds a column's key, label, comparator and flag as given; the shorter constructor leaves the
 * key null.
 */
public class ColumnInfo {

    private final String key;
    private final String label;
    private final java.util.Comparator comparator;
    private final boolean flag;

    public ColumnInfo(String label, java.util.Comparator comparator, boolean flag) {
        this(null, label, comparator, flag);
    }

    public ColumnInfo(String key, String label, java.util.Comparator comparator, boolean flag) {
        this.key = key;
        this.label = label;
        this.comparator = comparator;
        this.flag = flag;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public java.util.Comparator getComparator() {
        return comparator;
    }

    public boolean getFlag() {
        return flag;
    }
}
