// Stand-in for the management server SDK class oracle.sysman.emSDK.data.AbstractTwoDDataSource (the server is not available here).
// Base of the project's table data sources: a table of row objects (getRows), whose cells a subclass reads
// from a row (getRowDataAt) and whose columns it sorts with its comparators (getRowComparatorByColumn).
package oracle.sysman.emSDK.data;

import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;

public abstract class AbstractTwoDDataSource implements TwoDDataSource {
    private Locale locale;

    /** The type of each column, by column index, as subclasses set it up. */
    protected int[] columnTypes;

    /** The rows of a source that keeps its rows here (none until a subclass gives its own). */
    private final java.util.List rows = new java.util.ArrayList();
    private int sortedColumn = -1;
    private boolean sortedAscending;

    public AbstractTwoDDataSource() {}

    public Object getDataAt(int rowIndex, int columnIndex) { return getRowDataAt(getRowAt(rowIndex), columnIndex); }

    public int getRowCount() { return getRows().size(); }

    /** As many columns as it has types, else as it names. */
    public int getColumnCount() { return columnTypes != null ? columnTypes.length : getColumnNames().length; }

    /** One name a typed column; a subclass that names its columns says the names, the base knows none (null). */
    public String[] getColumnNames() { return new String[columnTypes == null ? 0 : columnTypes.length]; }

    /** The column's type as the subclass set it; a column it gave no type is text (0). */
    public int getColumnType(int columnIndex) {
        return columnTypes != null && columnIndex >= 0 && columnIndex < columnTypes.length ? columnTypes[columnIndex] : 0;
    }

    /**
     * 0 for a column it can't sort (no comparator), 1 for one it can, 2 or 3 for the column it is sorted by
     * (ascending, descending).
     */
    public int getColumnSortingStatus(int columnIndex) {
        if (getRowComparatorByColumn(columnIndex) == null) return 0;
        return columnIndex != sortedColumn ? 1 : sortedAscending ? 2 : 3;
    }

    /** A column's cells take text of any length (0: no maximum) unless a subclass limits them. */
    public int getMaximumLength(int columnIndex) { return 0; }

    public Object getRowAt(int rowIndex) { return getRows().get(rowIndex); }

    public java.util.List getRows() { return rows; }

    /** The comparator a subclass orders a column's rows by; the base has none (the column doesn't sort). */
    public Comparator getRowComparatorByColumn(int columnIndex) { return null; }

    /** The base's cells are not editable unless a subclass says so. */
    public boolean isRowReadOnlyAt(Object row, int columnIndex) { return true; }

    /** A subclass's comparators take the direction; the base has none to set. */
    public void setComparatorAscending(int columnIndex, boolean ascending) {}

    public void setDataAt(int rowIndex, int columnIndex, Object value) {
        if (rowIndex < getRows().size()) setRowDataAt(getRowAt(rowIndex), columnIndex, value);
    }

    /** Sets a cell of a row given as an array or list; a subclass sets the cells of its own rows. */
    public void setRowDataAt(Object row, int columnIndex, Object value) {
        if (row instanceof Object[]) ((Object[]) row)[columnIndex] = value;
        else ((java.util.List) row).set(columnIndex, value);
    }

    /** Sorts the rows by the column's comparator; a column without one stays as it is. */
    public void sort(int columnIndex, boolean ascending) {
        Comparator c = getRowComparatorByColumn(columnIndex);
        if (c == null) return;
        setComparatorAscending(columnIndex, ascending);
        java.util.Collections.sort(getRows(), c);
        sortedColumn = columnIndex;
        sortedAscending = ascending;
    }
    /** The locale set on the data source, else the server's default. */
    protected Locale getLocale() { return locale != null ? locale : Locale.getDefault(); }

    public void setLocale(Locale locale) { this.locale = locale; }

    /** The cell of a row given as an array or list; a subclass reads the cells of its own rows. */
    protected Object getRowDataAt(Object row, int columnIndex) {
        return row instanceof Object[] ? ((Object[]) row)[columnIndex] : ((java.util.List) row).get(columnIndex);
    }
}
