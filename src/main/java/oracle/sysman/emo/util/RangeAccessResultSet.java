package oracle.sysman.emo.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * RangeAccessResultSet.java
 *
 * <code>RangeAccessResultSet</code> Solves the scenario where result set does
 * not support scrollable cursor and provides an efficient means to get range
 * based sub set of the result set.
 *
 * Whenever <code>getDataAt()</code> with an unknown index is called for range,
 * the data between the the range returned and the start index of last call
 * will be cached for next <code>getDataAt()</code> for the next call
 * for block based result set of cache size to support scrolling behavior.
 *
 */

public class RangeAccessResultSet
{
	private RangeAccessResultSet()
    {
        // inhibitor
    }

    public RangeAccessResultSet(EMConnection connection, String sSqlQuery,
                                String[] Bindings,
                                int iNumberItemResultSet)
    {
        this(connection, sSqlQuery, Bindings, iNumberItemResultSet, 25);
	}

    public RangeAccessResultSet(EMConnection connection, String sSqlQuery,
                                String[] Bindings,
                                int iNumberItemResultSet,
                                int iBlockSize)
	{
        setConnection(connection);
        setSqlQuery(sSqlQuery);
        setBindings(Bindings);
        setNumberItemResultSet(iNumberItemResultSet);
        setBlockSize(iBlockSize);
	}

    /**
     * Returns the connection derived from DBTarget
     * @see DBTarget
     * @return EMConnection the connection derived from DBTarget
     */
    public EMConnection getConnection()
    {
        return connection;
    }

    /**
     * Sets the oracle server connection
     * @param connection connection derived from DBTarget
     * @see DBTarget
     */
    public void setConnection(EMConnection connection)
    {
        this.connection = connection;
    }

    /**
     * Returns the sql query
     * @return String the sql query
     */
    public String getSqlQuery()
    {
        return sSqlQuery;
    }

    /**
     * Sets the sql query to run
     * @param sSqlQuery sql query
     */
    public void setSqlQuery(String sSqlQuery)
    {
        this.sSqlQuery = sSqlQuery;
        // The count query wraps the raw query as a subquery, so it reuses the same bindings in the
        // same order.
        sTotalCountSql = isValidString(sSqlQuery)
                ? "SELECT count(*) from (" + sSqlQuery + ")"
                : null;
        // Any change of query discards the cache and the counted total.
        refresh();
    }

    /**
     * Returns String[] of binding strings for the sql query
     * @return String[] binding strings for the sql query
     */
    public String[] getBindings()
    {
        return (saBindings);
    }

    /**
     * Sets String[] binding strings for the sql query
     * @param Bindings String[] binding strings for the sql query
     */
    public void setBindings(String[] Bindings)
    {
        saBindings = Bindings != null
                     ? Bindings: new String[0];
    }

    /**
     * Refreshes the query with new result, resets result set, row count etc.
     */
    public void refresh()
    {
        listResultSet = null;
        iTotalRowCount = -1;
    }

    /**
     * Returns the query order by string
     * @return String query order by string
     */
    public String getOrderBy()
    {
        return (sOrderBy);
    }

    public void setOrderBy(String sOrderBy)
    {
        int iStartIndex = -1;

        // A trailing ORDER BY clause already in the query is cut off so that the new ordering is
        // not appended twice; the match has to start after position 1.
        if (isValidString(this.sSqlQuery) &&
            (iStartIndex = sSqlQuery.lastIndexOf(ORDER_BY)) > 1)
        {
            this.sSqlQuery = this.sSqlQuery.substring(0, iStartIndex);
        }

        // A blank argument clears the ordering; otherwise a leading space keeps it apart from the
        // query text.
        this.sOrderBy = isValidString(sOrderBy)
                        ? " " + sOrderBy.trim()
                        : "";
        refresh();
    }

    /**
     * Sets the order by column index of the query
     * @param iColumnIndex column index to order by
     * @param bAscending set acending if true, otherwise set decending
     */
    public void setOrderBy(int iColumnIndex, boolean bAscending)
    {
        // Column indexes at or beyond the column count are ignored and leave the current ordering
        // unchanged.
        if (iColumnIndex >= 0 &&
            iNumberItemResultSet > iColumnIndex)
        {
            int iSortIndex = 0;
            iOrderByColumnIndex = iNumberItemResultSet > iColumnIndex
                                  ? iColumnIndex: 0;
            bAscendingOrder = bAscending;
            iSortIndex = getSortingColumnIndex();
            String sSortOrder = bAscending
                    ? ORDER_ASCENDING
                    : ORDER_DECENDING;
            String sFieldSeparator = ",";
            // Columns in ORDER BY are 1-based positions; the chosen column comes first, then every
            // other column ascending as a tie breaker. With 3 columns, index 1 descending gives "
            // ORDER BY 2 DESC,1 ASC,3 ASC".
            StringBuffer strBuffer =
                    new StringBuffer(ORDER_BY + (iSortIndex + 1) +
                                     sSortOrder);

            for (int iIndex = 0; iIndex < iNumberItemResultSet; iIndex++)
            {
                if (iIndex != iSortIndex)
                {
                    strBuffer.append(sFieldSeparator);
                    strBuffer.append(iIndex + 1);
                    strBuffer.append(ORDER_ASCENDING);
                } // if (iIndex != iSortingIndex)
            } // for (int iIndex = 0; iIndex < iNumberColumns; iIndex++)

            setOrderBy(strBuffer.toString());
        }
    }

    /**
     * The query is ordered by acending order on a particular column
     * @return boolean ordered by acending order
     */
    public boolean isSortedByAscending()
    {
        return (bAscendingOrder);
    }

    /**
     * The query is ordered by decending order on a particular column
     * @return boolean ordered by decending order
     */
    public boolean isSortedByDescending()
    {
        return !bAscendingOrder;
    }

    /**
     * Until a column has been chosen, iOrderByColumnIndex is -1 and this call changes nothing.
     */
    public void setSortedByAscending(boolean bAscending)
    {
        setOrderBy(iOrderByColumnIndex, bAscending);
    }

    public boolean isEnableCacheBlock()
    {
        return bEnableCacheBlock;
    }

    public void setEnableCacheBlock(boolean bEnableCacheBlock)
    {
        this.bEnableCacheBlock = bEnableCacheBlock;
    }

    /**
     * Returns maximum cache block size
     * @return int
     */
    public int getCacheBlock()
    {
        return (iCacheBlock);
    }

    /**
     * Sets the maximum cache block size
     * @param iMaxCacheBlock int
     */
    public void setCacheBlock(int iMaxCacheBlock)
    {
        this.iCacheBlock = iMaxCacheBlock > 0
                           ? iMaxCacheBlock
                           : 1;
    }

    /**
     * Returns the sort by column index, -1 if no sorting applied
     * @return int sorting by column index
     */
    public int getSortingColumnIndex()
    {
        return iOrderByColumnIndex;
    }

    /**
     * Sets the sort by column index
     * @param iSortingColumnIndex sorting by column index
     */
    public void setSortingColumnIndex(int iSortingColumnIndex)
    {
        setOrderBy(iSortingColumnIndex, bAscendingOrder);
    }

    /**
     * Returns number of column items in the row
     * @return int number of colum items in the row
     */
    public int getNumberItemResultSet()
    {
        return (iNumberItemResultSet);
    }

    /**
     * Sets number of columns result set
     * @param iNumberItemResultSet int column count result set
     */
    public void setNumberItemResultSet(int iNumberItemResultSet)
    {
        this.iNumberItemResultSet = iNumberItemResultSet > 0
                                    ? iNumberItemResultSet
                                    : 1;
    }

    /**
     * Returns number of visible rows displayed on screen
     * @return int number of visible rows display capacity
     */
    public int getBlockSize()
    {
        return (iBlockSize);
    }

    /**
     * Sets number of visible rows as the display capacity
     * @param iBlockSize int number of visible rows display capacity (must > 0)
     */
    public void setBlockSize(int iBlockSize)
    {
        this.iBlockSize = iBlockSize > 0
                          ? iBlockSize
                          : 1;
        // The end index follows the start, so the visible window keeps its block size.
        setEndIndex(iStartIndex + this.iBlockSize);
    }

    /**
     * Returns the result query exceed the limit max row count achievable
     * @return boolean exceed limit max row count achievable
     */
    public boolean isExceedMaxRowCount()
    {
        if (iTotalRowCount < 0)
        {
            getTotalRowCount();
        }

        return (bExceedMaxRowCount);
    }

    /**
     * Set maximum number of rows to retrieve other than -1 for unlimited (depending oracle)
     * Value < 1 is treated as unlimited
     * @param iMaxRowCount int <0 unlimited else maximum row limit
     */
    public void setMaxRowCount(int iMaxRowCount)
    {
        this.iMaxRowCount = iMaxRowCount;
    }

    /**
     * Gets the maximum number of rows to retrieve
     * @return value below 1 for processing all rows, otherwise the maximum rows to return
     */
    public int getMaxRowCount()
    {
        return (iMaxRowCount);
    }

    /**
     * Fetch size for the result set returning
     * @return int fetch size
     */
    public int getFetchSize()
    {
        return iFetchSize;
    }

    /**
     * Sets the fetch size for result set for sql query
     * @param iFetchSize fetch size for result set for sql query
     */
    public void setFetchSize(int iFetchSize)
    {
        this.iFetchSize = iFetchSize;
    }

    /**
     * Starting row index of the result set
     * @return int starting row of the result set
     */
    public int getStartIndex()
    {
        return iStartIndex;
    }

    /**
     * Sets starting row index of the result set
     * @param iStartIndex starting row of the result set (must >=0)
     */
    public void setStartIndex(int iStartIndex)
    {
        this.iStartIndex = iStartIndex >= 0
                           ? iStartIndex
                           : 0;
        // The raw argument is used here, not the clamped value, so a negative start leaves the end
        // at iStartIndex + iBlockSize from the argument, itself clamped to 0.
        setEndIndex(iStartIndex + iBlockSize);
    }

    /**
     * Current ending row index of the result set
     * @return int current ending row index of the result set
     */
    public int getEndIndex()
    {
        return iEndIndex;
    }

    /**
     * Sets current ending row index of the result set
     * @param iEndIndex current ending row index of the result set (must >=0)
     */
    private void setEndIndex(int iEndIndex)
    {
        this.iEndIndex = iEndIndex >= 0
                         ? iEndIndex
                         : 0;
    }

    /**
     * Returns the total of the row for the query
     * @return int the total of the row for the query
     */
    public int getTotalRowCount()
    {
        // A negative total means not yet counted, so the database is queried only on demand.
        return (iTotalRowCount < 0
                ? getQueryRowCount()
                : iTotalRowCount);
    }

    /**
     * Retrieves the string array result set at a specific index
     * @param iRowIndex consider index from 1
     * @return String array of result set
     */
    public String[] getDataAt(int iRowIndex)
    {
        // Row numbers are absolute and are translated into offsets within the cached block; rows
        // outside the cache give an empty array.
        return (getIndexDataAt(iRowIndex - iRowStartIndex));
    }

    /**
     * Retrieves a unit result of column from result begins from row 1
     * @param iRowIndex consider index from 1
     * @param iColumnIndex consider index from 0
     * @return String data at row and column of the result set
     */
    public String getDataAt(int iRowIndex, int iColumnIndex)
    {
        return (getIndexDataAt(iRowIndex - iRowStartIndex, iColumnIndex));
    }

    /**
     * Retrieves unit result based on current processing result set index
     * @param iIndex 0..current max capacity of the last returned result set
     * @return String array of the string result set
     */
    public String[] getIndexDataAt(int iIndex)
    {
        getCurrentResultSet();
        // Out of range rows return an array of nulls sized to the column count instead of failing.
        return iIndex >= 0 &&
               listResultSet != null &&
               listResultSet.size() > iIndex
               ?
               (String[]) listResultSet.get(iIndex) :
               new String[iNumberItemResultSet];
    }

    /**
     * Retrieves unit result based on current processing result set index
     * get the column index of the result set index row
     * @param iIndex 0..current max capacity of the last returned result set
     * @param iColumnIndex 0..column index of the string array of the string result set
     * @return String String data at row index and the column index
     */
    public String getIndexDataAt(int iIndex, int iColumnIndex)
    {
        getCurrentResultSet();
        // Out of range rows or columns return an empty string; a negative column index is not
        // guarded here.
        return iIndex >= 0 &&
               listResultSet != null &&
               listResultSet.size() > iIndex &&
               iColumnIndex < iNumberItemResultSet
               ?
               ( (String[]) listResultSet.get(iIndex))[iColumnIndex] : "";
    }

    /**
     * Gets the current result set as the size of the block size from the records of
     * <code>getNextBlockResultSet()</code>, <code>getBlockResultSet()</code>
     * or <code>getRangeResultSet()</code>
     * @return List of the current result set
     */
    public List getCurrentResultSet()
    {
        return (listResultSet != null
                ? listResultSet
                : getResultSet());
    }

    /**
     * Gets the result set of next block from the visible result set
     * @return List of result set next block of records from current visible result set
     */
    public List getNextBlockResultSet()
    {
        // Paging forward moves the window by exactly one block.
        setStartIndex(iStartIndex + iBlockSize);
        return (getResultSet());
    }

    /**
     * Gets the result set of indexed block from the visible result set
     * @return List of result set of block from current visible result set at the current row index
     */
    public List getBlockResultSet(int iRowStartIndex)
    {
        setStartIndex(iRowStartIndex);
        return (getResultSet());
    }

    /**
     * Gets the result set of the indexes range from iRowStartIndex to iRowEndIndex
     * @return List of result set of range from current visible result set from iRowStartIndex to iRowEndIndex
     */
    public List getRangeResultSet(int iRowStartIndex, int iRowEndIndex)
    {
        setStartIndex(iRowStartIndex);
        setEndIndex(iRowEndIndex);
        return (getResultSet());
    }

    /**
     * Gets the result set of the indexes range from iRowStartIndex to iRowEndIndex
     * @return List of result set range from current visible result set from iRowStartIndex to iRowEndIndex
     */
    private List getResultSet()
    {
        // The window is re-queried when nothing is cached, when the requested start lies before
        // the cached start, or when the cache ends before the requested end, where that end is
        // capped at the total row count.
        List lResult = new ArrayList();
        // get cached result
        if (listResultSet == null ||
            iStartIndex < iRowStartIndex ||
            iRowStartIndex + listResultSet.size() <
            (iEndIndex > getTotalRowCount() ? getTotalRowCount() : iEndIndex)
            )
        {
            // cache stops at 1000 records
            int iEndRowIndex = iEndIndex +
                               (isEnableCacheBlock()
                                ? iCacheBlock * iBlockSize
                                : 0) -
                               1;
            // The fetch end is never allowed past the counted rows, so a short result does not
            // trigger a wider read than exists.
            if (iEndRowIndex > getTotalRowCount()) // fix for total query count result
            {
                iEndRowIndex = getTotalRowCount();
            }
            // A single query never reads more than iMaxRowRead rows; with start 1 the end becomes
            // 1000.
            if (iEndRowIndex - iStartIndex >= iMaxRowRead) // fix for limit on max rows pull in 1 call
            {
                iEndRowIndex = iStartIndex + iMaxRowRead - 1;
            }

            // The cache origin must be recorded before the query, because every later index into
            // listResultSet is taken relative to it.
            iRowStartIndex = iStartIndex;
            listResultSet = executeQuery(iStartIndex, iEndRowIndex);
        } // if query past the last visible record the last query set end index

        // Only the rows from iStartIndex up to, but not including, iEndIndex are copied out of the
        // cache, so the returned list never exceeds the requested range even when the cache holds
        // more.
        if (listResultSet != null &&
            iStartIndex >= iRowStartIndex &&
            iStartIndex <= iEndIndex)
        {
            // The copy stops at whichever comes first, the requested end or the last cached row.
            int iMaxRows = iRowStartIndex + listResultSet.size() > iEndIndex
                           ? iEndIndex
                           : iRowStartIndex + listResultSet.size();
            for (int i = iStartIndex; i < iMaxRows; i++)
            {
                lResult.add(listResultSet.get(i - iRowStartIndex));
            }
        }

        return lResult;
    }

    /**
     * Gets the row count for the query
     * @return int the row count for the query
     */
    private int getQueryRowCount()
    {
        ResultSet rs = null;
        PreparedStatement pStatement = null;

        // The count is reset first, so a failed or empty count query leaves -1 and later calls
        // will try again.
        iTotalRowCount = -1;
        if (connection != null &&
            isValidString(sTotalCountSql))
        {
            try
            {
                pStatement = connection.prepareStatement(sTotalCountSql);
                if (saBindings != null &&
                    saBindings.length > 0)
                {
                    for (int i = 0; i < saBindings.length; i++)
                    {
                        pStatement.setString(i + 1, saBindings[i]);
                    }
                }
                rs = pStatement.executeQuery();

                if (rs.next())
                {
                    iTotalRowCount = rs.getInt(1);
                }
            }
            catch (Exception exc)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(exc.getMessage());
                }
            }
            finally
            {
                JDBCUtil.close(pStatement, rs);
            }
        }

        // A positive iMaxRowCount caps the reported total, and the flag records that rows were cut
        // off; zero or negative means no cap.
        bExceedMaxRowCount = iMaxRowCount > 0 &&
                             iTotalRowCount > iMaxRowCount;
        if (bExceedMaxRowCount)
        {
            iTotalRowCount = iMaxRowCount;
        }

        return iTotalRowCount;
    }

    /**
     * Returns the result of SQL query
     * @param iStartRowIndex fetch row greater than or equal
     * @param iEndRowIndex fetch row less than or equal
     * @return List of object array depend of the query
     */
    protected List executeQuery(int iStartRowIndex, int iEndRowIndex)
    {
        PreparedStatement pStatement = null;
        ResultSet rs = null;
        List lResult = new ArrayList();

        // The count is re-read before every windowed query, and nothing is run when the table is
        // empty or the start lies past the last row.
        if (connection != null &&
            isValidString(sSqlQuery) &&
            getQueryRowCount() > 0 &&
            iTotalRowCount >= iStartRowIndex &&
            iStartRowIndex <= iEndRowIndex)
        {
            try
            {
                // The query is wrapped so Oracle rownum numbers the ordered rows; the outer filter
                // keeps rows from iStartRowIndex through iEndRowIndex inclusive, numbered from 1.
                StringBuffer strBuffer =
                        new StringBuffer(sROW_STRING_QUERY_1);
                strBuffer.append(sSqlQuery);
                // The ORDER BY must sit inside the rownum wrapper, otherwise rownum would be
                // assigned before sorting and windows would not be stable.
                strBuffer.append(sOrderBy);
                strBuffer.append(sROW_STRING_QUERY_2 + iEndRowIndex);
                strBuffer.append(sROW_STRING_QUERY_3 + iStartRowIndex);
                lResult = executeQuery(strBuffer.toString(), getBindings(),
                                       getNumberItemResultSet(),
                                       getFetchSize());
            }
            catch (Exception exc)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(exc.getMessage());
                }
            }
        }

        return (lResult);
    }

    /**
     * Returns all the results of the SQL query
     * @return List of all the result set
     */
    public List getResultSetAll() // fetch all result set
    {
        PreparedStatement pStatement = null;
        // Fetching everything replaces the cache, and the total row count then becomes the fetched
        // size rather than a separate count query.
        listResultSet = new ArrayList();
        iRowStartIndex = 1;

        if (connection != null &&
            isValidString(sSqlQuery))
        {
            try
            {
                StringBuffer strBuffer = new StringBuffer(sSqlQuery);
                strBuffer.append(sOrderBy);
                listResultSet = executeQuery(strBuffer.toString(),
                                             getBindings(),
                                             getNumberItemResultSet(),
                                             getFetchSize());
                if (listResultSet != null)
                {
                    iTotalRowCount = listResultSet.size();
                }
            }
            catch (Exception exc)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(exc.getMessage());
                }
            }
        }

        return listResultSet;
    }

    protected List executeQuery(String p_sql, String[] p_inBindings,
                                        int p_numColumns,
                                        int p_stmtFetchSize) throws SQLException
    {
        return this.connection.executeQuery(p_sql, p_inBindings, p_numColumns,
                                            p_stmtFetchSize);
    }

    private boolean isValidString(String sString)
    {
        return sString != null &&
               sString.trim().length() > 0;
    }

    /**
     * The windowing text relies on Oracle rownum and an inline view, so this class targets Oracle
     * only.
     */
    private final String sROW_STRING_QUERY_1 =
            "select * from (select z.*, rownum rnum from (";
    private final String sROW_STRING_QUERY_2 = ") z where rownum <= ";
    private final String sROW_STRING_QUERY_3 = ") where rnum >=";

    private final String ORDER_ASCENDING = " ASC";
    private final String ORDER_DECENDING = " DESC";
    private final String ORDER_BY = " ORDER BY ";

    protected EMConnection connection = null;
    private List listResultSet = null;
    private String sSqlQuery = null; // query without ordering and limit windowing
    private String sTotalCountSql = null;
    private String sOrderBy = "";
    private String[] saBindings = new String[0];
    private boolean bAscendingOrder = true;

    private boolean bEnableCacheBlock = true;
    private boolean bExceedMaxRowCount = false;

    private int iNumberItemResultSet = 1; // number of columns
    private int iBlockSize = 25; // whenever fetch this much minimum records

    /**
     * Indexes are 1-based row numbers; iRowStartIndex is the row number of element 0 of the cache.
     */
    private int iRowStartIndex = 1; // row start sequence of the cached result based on row sequence
    private int iStartIndex = 1; // whenever needs to fetch next
    private int iEndIndex = iStartIndex + iBlockSize;
    private int iFetchSize = 100;
    private int iTotalRowCount = -1;
    private int iOrderByColumnIndex = -1;
    private int iMaxRowCount = -1;

    private int iCacheBlock = 10; // maximum visible block time block size

    /**
     * Caps each windowed query whatever the cache block settings.
     */
    private final int iMaxRowRead = 1000; // maximum rows read in one query

    private static Log4jLogger s_log =
            Log4jLogger.getInstance(RangeAccessResultSet.class);

}
