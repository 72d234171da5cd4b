// Stand-in for the management server SDK class oracle.sysman.emSDK.data.TableUIDataSourceImpl (the server is not available here).
package oracle.sysman.emSDK.data;

/** A table held in memory: columns of the types given, named as set, and the rows added to it (cells empty until set). */
public class TableUIDataSourceImpl implements TableUIDataSource {

    private final int[] columnTypes;
    private String[] columnNames;
    private final java.util.List<Object[]> rows = new java.util.ArrayList<>();
    private int indexOfFirstVisibleRow;
    private int sortedColumn = -1;
    private boolean sortedAscending;

    public TableUIDataSourceImpl(int[] ints) {
        columnTypes = ints.clone();
        columnNames = new String[ints.length];
    }

    public void addRows(int num) {
        for (int i = 0; i < num; i++) rows.add(new Object[columnTypes.length]);
    }

    public Object getDataAt(int num, int num2) { return rows.get(num)[num2]; }

    public int getRowCount() { return rows.size(); }

    public int getColumnCount() { return columnTypes.length; }

    public String[] getColumnNames() { return columnNames; }

    public int getColumnType(int num) { return columnTypes[num]; }

    /** Its cells take text of any length (0: no maximum). */
    public int getMaximumLength(int num) { return 0; }

    /** Each column sorts: 1 sortable, 2 sorted ascending, 3 sorted descending. */
    public int getColumnSortingStatus(int num) { return num != sortedColumn ? 1 : sortedAscending ? 2 : 3; }

    /** Sorts the rows by the column's text, empty cells first. */
    public void sort(int num, boolean flag) {
        java.util.Comparator<Object[]> byColumn = java.util.Comparator.comparing(r -> r[num] == null ? null : r[num].toString(),
            java.util.Comparator.nullsFirst(java.util.Comparator.<String>naturalOrder()));
        rows.sort(flag ? byColumn : byColumn.reversed());
        sortedColumn = num;
        sortedAscending = flag;
    }

    public void removeAllRows() { rows.clear(); }

    public void removeRowAt(int index) { rows.remove(index); }

    public void setColumnNames(String[] strings) { this.columnNames = strings; }

    public void setDataAt(int num, int num2, Object str) { rows.get(num)[num2] = str; }

    /** Its cells link nowhere. */
    public String getUrlAt(int num, int num2) { return null; }

    /** Its cells are shown, not posted as a form's fields. */
    public String getFormValueName(int columnIndex) { return null; }

    private String showAll;

    public void setShowAll(String str) { showAll = str; }

    public int getIndexOfFirstVisibleRow() {
        return indexOfFirstVisibleRow;
    }

    public void setIndexOfFirstVisibleRow(int index) {
        this.indexOfFirstVisibleRow = index;
    }
}
