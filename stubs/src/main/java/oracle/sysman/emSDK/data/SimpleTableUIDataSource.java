// Stand-in for the management server SDK class oracle.sysman.emSDK.data.SimpleTableUIDataSource (the server is not available here).
package oracle.sysman.emSDK.data;

/**
 * A page's table over a data source: its rows, columns and cells are the source's; a cell is plain (one
 * item, no link, image, tip or style of its own) unless a subclass says otherwise.
 */
public class SimpleTableUIDataSource implements TableUIDataSource, TwoDDataSource {

    public SimpleTableUIDataSource(oracle.sysman.emSDK.data.TwoDDataSource twoDDataSource) {
        this.twoDDataSource = twoDDataSource;
    }

    protected oracle.sysman.emSDK.data.TwoDDataSource twoDDataSource;

    protected int indexOfFirstVisibleRow;

    private int blockSize;

    private String showAll;

    /** The sorting status of the columns the table was given one for, by column. */
    private final java.util.Map<Integer, Integer> sortingStatus = new java.util.HashMap<>();

    public SimpleTableUIDataSource() {
    }

    /** The data source; a table without one has no rows (IndexOutOfBoundsException for a row asked of it). */
    private TwoDDataSource source(int row) {
        if (twoDDataSource == null) throw new IndexOutOfBoundsException("The table has no data source, so no row " + row);
        return twoDDataSource;
    }

    public Object getDataAt(int num, int num2) { return source(num).getDataAt(num, num2); }

    /** A table with no data source has no rows. */
    public int getRowCount() { return twoDDataSource == null ? 0 : twoDDataSource.getRowCount(); }

    /** A table with no data source has no columns. */
    public int getColumnCount() { return twoDDataSource == null ? 0 : twoDDataSource.getColumnCount(); }

    public String[] getColumnNames() { return twoDDataSource == null ? new String[0] : twoDDataSource.getColumnNames(); }

    /** The source's type of the column; a table with no source shows a column it is asked about as text (0). */
    public int getColumnType(int num) { return twoDDataSource == null ? 0 : twoDDataSource.getColumnType(num); }

    /** The sorting status set on the table for the column (0 not sortable, 1 sortable, 2/3 sorted), else its source's. */
    public int getColumnSortingStatus(int columnIndex) {
        Integer set = sortingStatus.get(columnIndex);
        return set != null ? set : twoDDataSource == null ? 0 : twoDDataSource.getColumnSortingStatus(columnIndex);
    }

    /** The source's maximum length of the column's cells; a table with no source sets none (0). */
    public int getMaximumLength(int num) { return twoDDataSource == null ? 0 : twoDDataSource.getMaximumLength(num); }

    /** Sorts the source by the column; where the table keeps its columns' sorting status, the column is marked sorted. */
    public void sort(int num, boolean flag) {
        if (twoDDataSource != null) twoDDataSource.sort(num, flag);
        if (!sortingStatus.isEmpty()) {
            sortingStatus.replaceAll((column, status) -> status == 0 ? 0 : 1);
            sortingStatus.put(num, flag ? 2 : 3);
        }
    }

    public void addRows(int num) {
        if (twoDDataSource == null) throw new IllegalStateException("The table has no data source to add rows to");
        twoDDataSource.addRows(num);
    }

    public oracle.sysman.emSDK.data.TwoDDataSource getTwoDDataSource() {
        return twoDDataSource;
    }

    public oracle.sysman.emSDK.data.TwoDDataSource getDataSource() {
        return twoDDataSource;
    }

    public void setTwoDDataSource(oracle.sysman.emSDK.data.TwoDDataSource value) {
        this.twoDDataSource = value;
    }

    public int getIndexOfFirstVisibleRow() {
        return indexOfFirstVisibleRow;
    }

    public void setIndexOfFirstVisibleRow(int num) {
        this.indexOfFirstVisibleRow = num;
    }

    public void setBlockSize(int num) {
        this.blockSize = num;
    }

    public void setShowAll(String str) {
        this.showAll = str;
    }

    /** A plain cell links nowhere. */
    public String getUrlAt(int num, int num2) { return null; }

    public String getUrlAt(int num, int num2, int num3) { return getUrlAt(num, num2); }

    /** A plain cell has no tip. */
    public String getShortDescAt(int num, int num2) { return null; }

    public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex) { return getShortDescAt(rowIndex, columnIndex); }

    /** A plain cell shows no image. */
    public String getImageAt(int rowIndex, int columnIndex) { return null; }

    public String getImageAt(int num, int num2, int num3) { return getImageAt(num, num2); }

    /** A plain cell has no style class of its own. */
    public String getStyleClassAt(int rowIndex, int columnIndex) { return null; }

    /** Its cells are shown, not posted as a form's fields. */
    public String getFormValueName(int columnIndex) { return null; }

    /** Every column is shown. */
    public boolean isColumnHidden(int number) { return false; }

    /** A column is laid out as the table lays out a plain column (200, as the console's own tables answer). */
    public int getColumnAlignment(int num) { return 200; }

    /** A plain cell holds one item: its data. */
    public int getItemCount(int num) { return 1; }

    /** The one item of a plain cell is of the column's type. */
    public int getItemType(int columnIndex, int itemIndex) { return getColumnType(columnIndex); }

    /** One item leaves no space between items. */
    public int getItemSpacing(int num) { return 0; }

    public Object getDataAt(int rowIndex, int columnIndex, int itemIndex) {
        if (itemIndex >= getItemCount(columnIndex)) throw new IndexOutOfBoundsException("No item " + itemIndex + " in column " + columnIndex);
        return getDataAt(rowIndex, columnIndex);
    }

    public void setColumnSortingStatus(int num, int num2) {
        sortingStatus.put(num, num2);
    }

    public void setDataAt(int num, int num2, Object value) { source(num).setDataAt(num, num2, value); }

    /** Removes the rows of a source that takes removals (a table's); other sources keep theirs. */
    public void removeAllRows() {
        if (twoDDataSource instanceof TableUIDataSource) ((TableUIDataSource) twoDDataSource).removeAllRows();
    }

    public void removeRowAt(int index) {
        if (source(index) instanceof TableUIDataSource) ((TableUIDataSource) twoDDataSource).removeRowAt(index);
    }
}
