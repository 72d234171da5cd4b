package oracle.sysman.db.dg;

import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.rprt.NumericComparator;
import oracle.sysman.db.rprt.StringComparator;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Table model over the log entries held by a DBInfo; each entry is a String[] whose positions must
 * match the column order built here.
 */
public class LogSummaryTable extends SimpleTableUIDataSource
{
    private DBInfo m_dbInfo;
    private Vector m_logEntries; // String[]
    private boolean m_isPrimaryRAC = false;

    private int m_columnCount = 0;

    private int[] m_columnTypes;
    private String[] m_columnNames;
    private int[] m_sortingStatus;
    private ResourceBundle m_DGBundle;

    public LogSummaryTable(DBInfo dbInfo,
                           boolean isPrimaryRAC,
                           ResourceBundle bundle
                           )
    {
        // Use itself as the subject.
        setTwoDDataSource(this);


        m_dbInfo = dbInfo;
        // The Vector is shared with dbInfo, not copied, so sort() reorders the caller's list in
        // place.
        m_logEntries = dbInfo.getLogEntries();
        
        m_isPrimaryRAC = isPrimaryRAC;
        m_DGBundle = bundle;

        // Initialize my various array attributes.
        initColumnCount();
        // These must run after initColumnCount(), since each one sizes its array from
        // m_columnCount.
        initColumnTypes();
        initColumnNames();
        initColumnSortingStatus();

        setIndexOfFirstVisibleRow(0);

    } // End of LogSummaryTable constructor

    private void initColumnCount()
    {
        // A database that is neither 10i nor 9i leaves the count at 0, giving a table with no
        // columns.
        if (m_dbInfo.is10i())
        {
            // Yikes, hard coded.
            m_columnCount = 8; // count columns LogInfo will show

            // Include an extra LFD_PTHREAD_COL column for RAC.
            if (m_isPrimaryRAC)
            {
                // With RAC a 10i table has 9 columns; otherwise it has 8.
                m_columnCount++; // add one column for RAC
            }

        }
        else if (m_dbInfo.is9i())
        {
            // Yikes, hard coded again.
             m_columnCount = 4;
        }

    } // End of initColumnCount()


    /**
	## implementation method: getColumnCount()
    */
    public int getColumnCount()
    {
        return m_columnCount;
    }

    private void initColumnTypes()
    {
        // The types, names and entries must stay in the same order: the RAC column is always
        // first, so it shifts every other column by one.
        m_columnTypes = new int[m_columnCount];

        int colIndex = 0;

        // 0 = string column, 1 = numeric column
        if (m_dbInfo.is10i())
        {
            if (m_isPrimaryRAC)
            {
                // RAC column, typed numeric.
                m_columnTypes[colIndex++] = 1;
            }
            
            m_columnTypes[colIndex++] = 1;     // LFD_LOG_COL
            m_columnTypes[colIndex++] = 0;     // LFD_STATUS_COL
            // Typed numeric, at the position of LFD_RESETLOGS_COL in initColumnNames().
            m_columnTypes[colIndex++] = 1;
            m_columnTypes[colIndex++] = 1;     // LFD_FIRST_SCN_COL
            // Typed numeric, at the position of LFD_LAST_SCN_COL in initColumnNames().
            m_columnTypes[colIndex++] = 1;
            m_columnTypes[colIndex++] = 1;     //  LFD_SIZE_COL
            m_columnTypes[colIndex++] = 0;     // LFD_TIME_GEN_COL
            m_columnTypes[colIndex++] = 0;     // LFD_TIME_COMP_COL
            
        } // End of m_dbInfo.is10i()
        else if (m_dbInfo.is9i())
        {
            m_columnTypes[colIndex++] = 1;     // LFD_LOG_COL
            m_columnTypes[colIndex++] = 0;     // LFD_STATUS_COL
            m_columnTypes[colIndex++] = 0;     // LFD_TIME_GEN_COL
            m_columnTypes[colIndex++] = 0;     // LFD_TIME_COMP_COL
        }
    } // End of initColumnTypes().

    /**
	## implementation method: getColumnType()
    */
    public int getColumnType(int col)
    {
        return m_columnTypes[col];
    }

    private void initColumnNames()
    {
        // Each resource key must exist in the bundle, or getString throws and construction fails.
        m_columnNames = new String[m_columnCount];
        int colIndex = 0;

        if (m_dbInfo.is10i())
        {
            if (m_isPrimaryRAC)
            {
                m_columnNames[colIndex++] = m_DGBundle.getString("LFD_PTHREAD_COL");
            }

            m_columnNames[colIndex++] = m_DGBundle.getString("LFD_LOG_COL");
            m_columnNames[colIndex++] = m_DGBundle.getString("LFD_STATUS_COL");
            m_columnNames[colIndex++] = m_DGBundle.getString("LFD_RESETLOGS_COL");
            m_columnNames[colIndex++] = m_DGBundle.getString("LFD_FIRST_SCN_COL");
            m_columnNames[colIndex++] = m_DGBundle.getString("LFD_LAST_SCN_COL");
            m_columnNames[colIndex++] = m_DGBundle.getString("LFD_SIZE_COL");
            m_columnNames[colIndex++] = m_DGBundle.getString("LFD_TIME_GEN_COL");
            m_columnNames[colIndex++] = m_DGBundle.getString("LFD_TIME_COMP_COL");

        } // End of m_dbInfo.is10i()
        else if (m_dbInfo.is9i())
        {
            m_columnNames[colIndex++] = m_DGBundle.getString("LFD_LOG_COL");
            m_columnNames[colIndex++] = m_DGBundle.getString("LFD_STATUS_COL");
            m_columnNames[colIndex++] = m_DGBundle.getString("LFD_TIME_GEN_COL");
            m_columnNames[colIndex++] = m_DGBundle.getString("LFD_TIME_COMP_COL");

        } // End of m_dbInfo.is9i()

    } // End of initColumnNames()

    /**
	## implementation method: getColumnNames();
    */
    public String[] getColumnNames()
    {
        return m_columnNames;
    }

    private void initColumnSortingStatus()
    {
        // Sorting codes used here: 1 means not sorted, 2 ascending, 3 descending.
        m_sortingStatus = new int[m_columnCount];

        // 1 = not sorted
        for (int i = 0; i < m_sortingStatus.length; i++)
            m_sortingStatus[i] = 1;
    } // End of initColumnSortingStatus()

    /**
	## implementation method: getColumnSortingStatus()
    */
    public int getColumnSortingStatus(int col)
    {
        return m_sortingStatus[col];
    } // End of getColumnSortingStatus()

    /**
	## implementation method: getRowCount()
    */
    public int getRowCount()
    {
        if (m_logEntries != null)
            return m_logEntries.size();
        else
            return 0;

    } // End of getRowCount()

    /**
	## implementation method: getDataAt
    */
    public Object getDataAt(int row, int col)
    {
        // Out-of-range cells return null rather than throwing.
        if ((row < 0)
            ||
            (row >= getRowCount())
            ||
            (col < 0)
            ||
            (col >= getColumnCount())
            )
            return null;
      
        // Rows are read directly, with no first-visible-row offset, unlike OraErrCondsTable.
        String[] logEntry = (String[])m_logEntries.elementAt(row);

        // An entry shorter than the column count throws ArrayIndexOutOfBoundsException here.
        return logEntry[col];

    } // End of getDataAt()

    /**
	! private method: booleanValueOf()
    ! @param obj representation of a boolean object
    ! @return corresponding boolean value
    */

    private static boolean booleanValueOf(Object obj)
    {
        // Only Boolean, nonzero Integer, or a string equal to "true" or "on" in any case counts as
        // true; a null argument throws at toString().
        if (obj instanceof java.lang.Boolean)
            return ((java.lang.Boolean)obj).booleanValue();

        if (obj instanceof java.lang.Integer)
        {
            return ((java.lang.Integer)obj).intValue() != 0;
        }

        // Strings such as "true", "TRUE" or "ON" represent TRUE,
        // compared case-insensitively.
        String str = obj.toString();

        return
            str.equalsIgnoreCase("true")
            ||
            str.equalsIgnoreCase("on")
            ;

    } // End of booleanValueOf()

    /**
    ## implementation method: setDataAt()
    */
    public void setDataAt(int row,
                          int col,
                          Object dataValue
                          )
    {

    }

    /**
    ## implementation method: isReadOnly()
    */
    public boolean isReadOnly(int row, int col)
    {
        // Every cell is read-only, so setDataAt is never expected to store anything.
        return true;
    }

    /**
	## implementation method: sort()
    */
    public void sort(int col,
                     boolean ascending
                     )
    {
        
        // The column type picks the comparator; a type other than 0 or 1, or no loaded entries,
        // leaves the rows unsorted but still marks the column as sorted.
        if (m_logEntries != null && m_columnTypes[col] == 0)
            Collections.sort(m_logEntries,
                             new StringComparator(col, ascending)
                             );
        else if (m_logEntries != null && m_columnTypes[col] == 1)
            Collections.sort(m_logEntries,
                             new NumericComparator(col, ascending)
                             );

        // Marks all columns as not sorted
        for (int i = 0; i < m_sortingStatus.length; i++)
            m_sortingStatus[i] = 1;

        // 2 = ascending, 3 = descending
        m_sortingStatus[col] = ascending
            ?
            2
            :
            3
            ;

    } // End of sort()

    /**
    ## implementation method: getMaximumLength()
    */
    public int getMaximumLength(int col)
    {
        // Every column reports the same maximum length of 10.
        return 10;
    }
    
}
