/*
 * Holds the rows of a 13-column table of per-link statistics and serves them to a UIX page by key.
 * The constructor sets the column count and a page size of 10 rows. populate runs the inherited
 * reset, then passes this object to populateScheduledLinkStatisticsList on the
 * ARAdminSQLCommandUtil the caller supplies. selectValue maps each key either to a paging value or
 * to a cell in the current row, held in the inherited m_rowIndex. addARow and putDataAt expose the
 * inherited row-adding and cell-setting calls under public names.
 */
package oracle.sysman.emo.dist.advRepl.admin;

import java.sql.SQLException;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;

public class ScheduledLinkStatisticsList extends UIXDataSource {

    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.advRepl");

	// Column count and column indexes
	private static final int NUM_COLS			= 13;

	/**
	 * Column indexes run from 0 to 12, one for each column counted by NUM_COLS. selectValue and
	 * every caller of putDataAt address cells by these numbers, so a new column needs a new index,
	 * a larger NUM_COLS and a matching key in selectValue.
	 */
	public static final int DATABASE_LINK						= 0;
	public static final int ROUND_TRIPS_TOTAL						= 1;
	public static final int ROUND_TRIPS_PER_TRANSACTION				= 2;
	public static final int TRANSACTIONS_TOTAL						= 3;
	public static final int TRANSACTIONS_ERROR						= 4;
	public static final int TOTALBYTES_SENT							= 5;
	public static final int TOTALBYTES_RECEIVED						= 6;
	public static final int TOTAL_ADMINREQUESTS						= 7;
	public static final int AVGBYTES_PER_TRANSACTION				= 8;
	public static final int AVERAGE_THROUGHPUT						= 9;
	public static final int AVERAGE_LATENCY							= 10;
	public static final int TOTAL_SLEEP_TIME						= 11;
	public static final int PERCENT_SLEEPING						= 12;

    // UI Tag properties
    public static final String NUM_ROWS 						= "numRows";
    /**
     * "blockTab" is the key a page passes to selectValue to get the page size. START_INDEX and
     * SELECTED are also request keys, not column indexes.
     */
    public static final String BLOCK_SIZE 						= "blockTab";
    public static final String START_INDEX 						= "startIndex";
    public static final String SELECTED 						= "selected";

    /**
     * ScheduledLinkStatisticsList Constructor. Init to number of columns
     *
     */
    public ScheduledLinkStatisticsList() {
         super(NUM_COLS);
         if (s_log.isDebugEnabled())
         	  s_log.debug("********** ScheduledLinkStatisticsList CONSTRUCTOR ***************");
         // The sibling lists use 25 rows per page, but this one uses 10. selectValue reports the
         // value under the BLOCK_SIZE key.
         setBlockSize(10);
    }

    /**
     * populate()
     *
     * @param emConnection
     * @param arAdminUtil
     * @exception SQLException An error was detected by the
     *                   database interface.
     */
    public void populate(EMConnection emConnection, ARAdminSQLCommandUtil arAdminUtil)
    	throws SQLException
    {
        // The inherited reset runs before any new data arrives, so each populate call starts from
        // the reset state.
        reset();

        // This list uses the helper passed in rather than ARAdminSQLCommandUtil.getInstance. Any
        // SQLException the helper throws propagates to the caller.
        arAdminUtil.populateScheduledLinkStatisticsList(emConnection, this);

        return;
    }
    /**
     * selectValue
     *
     * @param context
     * @param select
     * @return value
     */
    @Override
    public Object	selectValue(RenderingContext context, Object select)
    {
        Object retObj = null;

        // select is tested with equals, so a null key throws NullPointerException, and a key that
        // matches no branch returns null. Column keys are the constant names as strings; for
        // example, "AVERAGE_LATENCY" reads column 10 of the row at m_rowIndex.
        if (select.equals(BLOCK_SIZE))
                retObj = super.getBlockSizeInteger();
        else if (select.equals(NUM_ROWS))
                retObj = new Integer(getRowCount());
        else if (select.equals(START_INDEX))
                retObj = new Integer(getStartIndex());
        else if (select.equals(SELECTED))
                retObj = super.getSelected(m_rowIndex);
        else if (select.equals("rowData"))			// Note: this attr is NOT globalized.
                retObj = getRowData();
        else if (select.equals("DATABASE_LINK"))
            retObj = getDataAt(m_rowIndex, DATABASE_LINK);
        else if (select.equals("ROUND_TRIPS_TOTAL"))
            retObj = getDataAt(m_rowIndex, ROUND_TRIPS_TOTAL);
        else if (select.equals("ROUND_TRIPS_PER_TRANSACTION"))
            retObj = getDataAt(m_rowIndex, ROUND_TRIPS_PER_TRANSACTION);
        else if (select.equals("TRANSACTIONS_TOTAL"))
            retObj = getDataAt(m_rowIndex, TRANSACTIONS_TOTAL);
        else if (select.equals("TRANSACTIONS_ERROR"))
            retObj = getDataAt(m_rowIndex, TRANSACTIONS_ERROR);
        else if (select.equals("TOTALBYTES_SENT"))
            retObj = getDataAt(m_rowIndex, TOTALBYTES_SENT);
        else if (select.equals("TOTALBYTES_RECEIVED"))
            retObj = getDataAt(m_rowIndex, TOTALBYTES_RECEIVED);
        else if (select.equals("TOTAL_ADMINREQUESTS"))
            retObj = getDataAt(m_rowIndex, TOTAL_ADMINREQUESTS);
        else if (select.equals("AVGBYTES_PER_TRANSACTION"))
            retObj = getDataAt(m_rowIndex, AVGBYTES_PER_TRANSACTION);
        else if (select.equals("AVERAGE_THROUGHPUT"))
            retObj = getDataAt(m_rowIndex, AVERAGE_THROUGHPUT);
        else if (select.equals("AVERAGE_LATENCY"))
            retObj = getDataAt(m_rowIndex, AVERAGE_LATENCY);
        else if (select.equals("TOTAL_SLEEP_TIME"))
            retObj = getDataAt(m_rowIndex, TOTAL_SLEEP_TIME);
        else if (select.equals("PERCENT_SLEEPING"))
            retObj = getDataAt(m_rowIndex, PERCENT_SLEEPING);

        return retObj;
    }

    /**
     * Public wrapper over the inherited setDataAt. i is the row, and j should be one of the column
     * indexes above.
     */
    public void putDataAt(int i, int j, Object val) {
    	setDataAt(i,j, val);
    }

    public void addARow() {
    	super.addRows(1);
    }
}
