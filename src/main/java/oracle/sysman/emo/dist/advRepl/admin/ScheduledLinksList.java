/*
 * Holds a 6-column table describing scheduled links and their jobs, shown through UIX at 25 rows
 * per page. populate runs the inherited reset, then passes this object and the caller's Locale to
 * populateScheduledLinksList on the shared ARAdminSQLCommandUtil instance. selectValue maps each
 * page key either to a paging value or to a cell in the row at m_rowIndex.
 */
package oracle.sysman.emo.dist.advRepl.admin;

import java.sql.SQLException;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;

public class ScheduledLinksList extends UIXDataSource {

	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.advRepl");

	// Column count and column indexes
	private static final int NUM_COLS			= 6;

	/**
	 * Indexes 0 to 5 cover the 6 columns of NUM_COLS. selectValue and callers of putDataAt use the
	 * same numbers, so the indexes, NUM_COLS and the selectValue keys must change together.
	 */
	public static final int DATABASE_LINK		= 0;
	public static final int JOB_ID				= 1;
	public static final int JOB_OWNER			= 2;
	public static final int START_DATE			= 3;
	public static final int LAST_PUSHED			= 4;
	public static final int SCHEDULE_INFO		= 5;

    // UI Tag properties
    public static final String NUM_ROWS 						= "numRows";
    public static final String BLOCK_SIZE 						= "blockTab";
    public static final String START_INDEX 						= "startIndex";
    public static final String SELECTED 						= "selected";

    /**
     * ScheduledLinksList Constructor. Init to number of columns
     *
     */
    public ScheduledLinksList() {
         super(NUM_COLS);
         if (s_log.isDebugEnabled())
         	  s_log.debug("********** ScheduledLinksList CONSTRUCTOR ***************");
         setBlockSize(25);
    }

    /**
     * populate()
     *
     * @param emConnection 	EMConnection
     * @param locale 		Locale
     * @exception SQLException An error was detected by the
     *                   database interface.
     */
    public void populate(EMConnection emConnection, Locale locale)
    	throws SQLException
    {
        reset();
        // The locale is only forwarded to the helper; nothing in this class formats with it. An
        // SQLException from the helper reaches the caller.
        ARAdminSQLCommandUtil arAdminCmdUtil	= ARAdminSQLCommandUtil.getInstance();
        arAdminCmdUtil.populateScheduledLinksList(emConnection, this, locale);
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

        // A key that matches no branch yields null, and a null key throws NullPointerException
        // from equals. For example, "LAST_PUSHED" returns the cell in column 4 of the current row.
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
         else if (select.equals("JOB_ID"))
                retObj = getDataAt(m_rowIndex, JOB_ID);
         else if (select.equals("JOB_OWNER"))
                retObj = getDataAt(m_rowIndex, JOB_OWNER);
         else if (select.equals("START_DATE"))
                retObj = getDataAt(m_rowIndex, START_DATE);
         else if (select.equals("LAST_PUSHED"))
                retObj = getDataAt(m_rowIndex, LAST_PUSHED);
         else if (select.equals("SCHEDULE_INFO"))
                retObj = getDataAt(m_rowIndex, SCHEDULE_INFO);

        return retObj;
    }

    /**
     * putDataAt and addARow give public access to the inherited setDataAt and addRows(1). j should
     * be one of the six column indexes.
     */
    public void putDataAt(int i, int j, Object val) {
        setDataAt(i,j, val);
    }

    public void	addARow() {
        super.addRows(1);
    }
}
