// Stand-in for the management server SDK class oracle.sysman.emSDK.data.AbstractTwoDDataSource (the server is not available here).
// Base of the project's table data sources: an empty table until a subclass says otherwise.
package oracle.sysman.emSDK.data;

import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;

public abstract class AbstractTwoDDataSource implements TwoDDataSource {
    private Locale locale;

    /** The type of each column, by column index, as subclasses set it up. */
    protected int[] columnTypes;

    public AbstractTwoDDataSource() {}

    public AbstractTwoDDataSource(TwoDDataSource source) {}

    public Object getDataAt(int rowIndex, int columnIndex) { return null; }

    public int getRowCount() { return 0; }

    public int getColumnCount() { return 0; }

    public String[] getColumnNames() { return new String[0]; }

    public int getColumnType(int columnIndex) { return 0; }

    public int getColumnSortingStatus(int columnIndex) { return 0; }

    public int getMaximumLength(int columnIndex) { return 0; }

    public Object getRowAt(int rowIndex) { return null; }

    public java.util.List getRows() { return null; }

    public Comparator getRowComparatorByColumn(int columnIndex) { return null; }

    public boolean isRowReadOnlyAt(Object row, int columnIndex) { return false; }

    public void setComparatorAscending(int columnIndex, boolean ascending) {}

    public void setDataAt(int rowIndex, int columnIndex, Object value) {}

    public void setRowDataAt(Object row, int columnIndex, Object value) {}

    public void sort(int columnIndex, boolean ascending) {}
    /** The locale set on the data source, else the server's default. */
    protected Locale getLocale() { return locale != null ? locale : Locale.getDefault(); }

    public void setLocale(Locale locale) { this.locale = locale; }
    protected Object getRowDataAt(Object row, int columnIndex) { return null; }
}
