/*
 * Base for table data sources that show query results in a sortable UI table. Subclasses set the
 * column ids, names, types and alignments and load rows in initializeRows, often through populate.
 * populate copies a ResultSet into m_rows as one Object array per row and builds a comparator for
 * each column from its JDBC type. Cell reads turn each value into a display string cut to
 * MAX_TABLE_DATA_LENGTH. Sorting records the last sorted column and direction so that repeat
 * requests can be skipped or served by reversal. The comparators and initializeSortingStatus must
 * be in place before sort or setSortState is called.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import oracle.sysman.dbTarget.db.changemgr.emo.comm.ColumnComparator;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.DateComparator;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.NumericComparator;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.StringComparator;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emo.cmu.CMUtilAssertionException;

/**
 * Base class for TwoDDS, handles most of generic operations.
 */
public abstract class MaskingTwoDSBase extends AbstractTwoDDataSource {

    protected String m_columnIds[];
    protected String m_columnNames[];
    protected int    m_columnTypes[];
    protected int    m_columnAligns[];
    /**
     * One entry per column: 1 not sorted, 2 ascending, 3 descending, as written by setSortState.
     */
    protected int    m_sortingStatus[];
    /**
     * -1 means no column has been sorted yet, so the first sort call always runs a full sort.
     */
    protected int    m_sortedColumnIndex     = -1;
    protected boolean m_sortedColumnAscending = false;
    protected ColumnComparator m_columnComparator[];
    /**
     * Each element is an Object array holding one row, indexed by column.
     */
    protected List m_rows;
    protected String m_emUser;

   /**
    * Maximum number of characters to display in a database table cell.
    */
    static final int MAX_TABLE_DATA_LENGTH = 128;


    protected abstract void initializeEmptyTable(Locale locale);

    /**
     * Uses JDBC type codes from java.sql.Types. NUMERIC (2) sorts numerically, DATE (91) and
     * TIMESTAMP (93) sort by date, and all other types sort as strings. The array is sized by
     * m_columnNames, so mdTypes needs at least that many entries.
     */
    protected void initializeComparator(int mdTypes[]) {
        m_columnComparator = new ColumnComparator[m_columnNames.length];
        int n = m_columnNames.length;
        for (int i = 0; i < n; i++) {
            if (mdTypes[i] == 2)
                m_columnComparator[i] = new NumericComparator(i);
            else
            if (mdTypes[i] == 91 || mdTypes[i] == 93)
                m_columnComparator[i] = new DateComparator(i);
            else
                m_columnComparator[i] = new StringComparator(i);
        }
    }

    protected abstract void initializeColumnAlignment();

    /**
     * Marks every column unsorted; m_columnNames must be set first.
     */
    protected void initializeSortingStatus() {
        m_sortingStatus = new int[m_columnNames.length];
        int n = m_columnNames.length;
        for (int i = 0; i < n; i++)
            m_sortingStatus[i] = 1;
    }

    protected abstract void initializeRows() throws SQLException, CMUtilAssertionException;

    protected void populate(ResultSet result) throws SQLException {

        // Get metadata from result set.
        ResultSetMetaData md = result.getMetaData();
        // JDBC columns are 1-based, hence i+1 in the metadata and getter calls below.
        int c = md.getColumnCount();
        int[] t = new int[c];
        for (int i = 0; i < c; i++) {
             t[i] = md.getColumnType(i+1);
        }

        // Comparators are sized by m_columnNames, so subclasses must set the names before calling
        // populate.
        initializeComparator(t);
        // Any previously loaded rows are discarded.
        m_rows = new ArrayList();

        while (result.next()) {
            Object oneRow[] = new Object[c];
            for (int i = 0; i < c; i++) {
                // DATE and TIMESTAMP values are kept as Timestamp objects for DateComparator;
                // every other column is read as a string, and SQL nulls stay null.
                if( t[i]  == 91 || t[i] == 93)
                    oneRow[i] = result.getTimestamp(i+1);
                 else
                     oneRow[i] = result.getString(i+1);
                 }
            m_rows.add(oneRow);
        }

   }

    public int getColumnAlignment(int columnIndex) {
        return m_columnAligns[columnIndex];
    }

    public int getColumnType(int columnIndex) {
        return m_columnTypes[columnIndex];
    }

    public String[] getColumnNames() {
        return m_columnNames;
    }

    //**Column sorting related

    public int getColumnSortingStatus(int columnIndex) {
        return m_sortingStatus[columnIndex];
    }

    public int getColumnCount() {
        return m_columnNames.length;
    }

    public int getRowCount() {
        return m_rows == null ? 0 : m_rows.size();
    }

    public Object getDataAt(int rowIndex, int columnIndex) {
        return getRealDataAt(rowIndex, columnIndex);
    }

    /**
     * Returns null for a missing cell, shows a Link by its text, and passes the string through
     * processDataString with a limit of 128 characters.
     */
    public Object getRealDataAt(int rowIndex, int columnIndex) {
        Object data;
        if( (data = CMUIUtils.getSafeDataAt( m_rows, rowIndex, columnIndex )) == null )
            return null;
        String str = null;
        if (data instanceof Link)
            str = ((Link)data).getText();
        else
            str = data.toString();
        return MaskingUtils.processDataString(str, MAX_TABLE_DATA_LENGTH);
    }

    /**
     * The method returns a URL (String) at the (rowIndex, columnIndex). The method is implemented
     * by the subclass to provide drilldown functionality.
     *
     * @param  rowIndex     The row index for the cell
     * @param  columnIndex  The column index for the cell
     */
    public abstract String getUrlAt( int rowIndex, int columnIndex );

    public String[] getColumnIds() {
        return m_columnIds;
    }

    /**
     * Linear search by id; a null, empty or unknown id returns -1.
     */
    public int getColumnIdx(String id)
    {
        if(id == null || id.equals(""))
            return -1;
        else
        {
            for(int i=0; i<m_columnIds.length; i++) {
                if(m_columnIds[i].equals(id))
                    return i;
            }
            return -1;
        }
    }

    //A bunch of "smart sorting" methods
    public void sort(int columnIndex, boolean ascending) {
        // Re-sorting the same column the same way is a no-op. Flipping only the direction reverses
        // the list instead of sorting again, which relies on the rows being unchanged since the
        // last sort.
        if (columnIndex == m_sortedColumnIndex) {
            if (m_sortedColumnAscending == ascending)
                return;
            else
                Collections.reverse(m_rows);
        } else {
            // A new column is sorted fully with that column's comparator, set to the requested
            // direction.
            m_columnComparator[columnIndex].setAscending(ascending);
            Collections.sort(m_rows, m_columnComparator[columnIndex]);
        }
        setSortState(columnIndex, ascending);
    }

    /**
     * For example column 2 descending gives the status 1, 1, 3, 1 across four columns.
     */
    public void setSortState(int columnIndex, boolean ascending) {
        m_sortedColumnIndex = columnIndex;
        m_sortedColumnAscending = ascending;
        int n = m_sortingStatus.length;
        for (int i = 0; i < n; i++)
            m_sortingStatus[i] = 1;

        m_sortingStatus[columnIndex] = ascending ?  2 : 3;
    }

}
