/*
 * Adapts query results for a table data source. One constructor reads each column's type, label
 * and display size from a ResultSetWrapper; the other takes a column count and labels only.
 * populate then supplies the block of rows currently held, together with that block's offset in
 * the whole result, an expanding flag and the total row count. The overridden accessors answer
 * from these fields once they are set and fall back to the superclass otherwise.
 * getIndexOfFirstVisibleRowInCurrentRange converts the absolute visible-row index into an index
 * within the held block.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.perf.bean.sql.util.ResultSetWrapper;

public class SqlWorksheetResultDS extends SimpleTableUIDataSource
{
    /**
     * The header names.
     */
    private String         m_columnLabels[]        = null;

    /**
     * Display size per column, indexed from 0. It stays null when the object is built from labels
     * alone, so getMaximumLength defers to the superclass.
     */
    private int            m_columnDisplaySizes[]  = null;

    /**
     * Zero is taken to mean unknown, and getColumnCount then falls back to the superclass.
     */
    private int            m_numColumns            = 0;

    /**
     * Each element is cast to an ArrayList of cell values in getDataAt. It stays null until
     * populate is called.
     */
    private ArrayList      m_data                  = null;

    /**
     * Absolute index, within the whole result, of the first row held in m_data.
     */
    private int            m_dataStartIndex        = 0;

    private boolean        m_isExpanding           = true;

    private int            m_totalRowCount         = 0;

    private int[]          m_columnDataTypes       = null;

    public SqlWorksheetResultDS(ResultSetWrapper result)
    {
        // With the first visible row at 0, the in-range index is 0 minus m_dataStartIndex until
        // the row is changed.
        setIndexOfFirstVisibleRow(0);
        if (result != null)
        {
            try
            {
                m_numColumns = result.getNumColumns();

                m_columnDataTypes = new int[m_numColumns];

                m_columnLabels = new String[m_numColumns];

                m_columnDisplaySizes = new int[m_numColumns];

                for (int i = 0; i < m_numColumns; i++)
                {
                    // JDBC metadata columns are numbered from 1, so array slot i reads result
                    // column i+1.
                    m_columnDataTypes[i] = result.getColumnType(i + 1);
                    m_columnLabels[i] = result.getColumnLabel(i + 1);
                    m_columnDisplaySizes[i] = result.getColumnDisplaySize(i + 1);
                }
            }
            catch (SQLException s)
            {

            }
        }
    }

    /**
     * Column types and display sizes stay null here, so getColumnType and getMaximumLength use the
     * superclass values.
     */
    public SqlWorksheetResultDS(int numColumns, String[] columnLabels)
    {
        setIndexOfFirstVisibleRow(0);
        m_numColumns = numColumns;
        m_columnLabels = columnLabels;
    }

    public void populate(ArrayList data, int dataStartIndex, boolean isExpanding,
            int totalRowCount)
    {
        // The list reference itself is kept, so later changes to the caller's list show up in
        // getRowCount and getDataAt.
        m_data = data;
        m_dataStartIndex = dataStartIndex;
        m_isExpanding = isExpanding;
        m_totalRowCount = totalRowCount;
    }

    /*
     * overwritten methods
     */
    public int getColumnCount()
    {
        if (m_numColumns == 0)
        {
            return super.getColumnCount();
        }
        else
        {
            return m_numColumns;
        }
    }

    /**
     * columnIndex is 0-based and indexes m_columnDataTypes directly.
     */
    public int getColumnType(int columnIndex)
    {
        // CLOB columns are reported with the data type code 109
        if ((m_columnDataTypes != null) && (m_columnDataTypes[columnIndex] == Types.CLOB))
        {
            return 109;
        }

        return super.getColumnType(columnIndex);
    }

    public String[] getColumnNames()
    {
        return m_columnLabels;
    }

    public int getRowCount()
    {
        if (m_data == null)
        {
            return super.getRowCount();
        }
        // Counts only the rows in the held block, not the whole result; the full count comes from
        // getTotalRowCount.
        return m_data.size();
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        if (m_data == null)
        {
            return super.getDataAt(rowIndex, columnIndex);
        }
        // rowIndex is relative to the held block, not to the whole result.
        ArrayList row = (ArrayList) m_data.get(rowIndex);
        return row.get(columnIndex);
    }

    @Override
    /**
     * Get maximum length of the object.
     * @param columnIndex  column index for which the maximum length is requested.
     * @return             maximum length of the object.
     */
    public int getMaximumLength(int columnIndex)
    {
        if (m_columnDisplaySizes == null)
        {
            return super.getMaximumLength(columnIndex);
        }

        return m_columnDisplaySizes[columnIndex];
    }

    public boolean isExpanding()
    {
        return m_isExpanding;
    }

    public int getTotalRowCount()
    {
        return m_totalRowCount;
    }

    /**
     * Returns the index of the first visible row relative to the start of the
     * currently held data range.
     */
    public int getIndexOfFirstVisibleRowInCurrentRange()
    {
        // For example, a block starting at row 200 with row 230 visible gives 230 - 200 = 30.
        return getIndexOfFirstVisibleRow() - m_dataStartIndex;
    }
}
