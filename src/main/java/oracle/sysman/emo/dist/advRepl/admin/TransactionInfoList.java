/*
 * Holds the calls of one transaction as a 5-column table; each row gives a table, schema,
 * operation, call number and argument count. The source database and start time apply to the whole
 * transaction, so they are kept in fields. The constructor records the deferred-or-error flag.
 * populate resets and passes this object to the shared ARAdminSQLCommandUtil instance. selectValue
 * returns a row cell for most keys, but returns a field value for SOURCE and START_TIME.
 */
package oracle.sysman.emo.dist.advRepl.admin;

import java.sql.SQLException;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;

public class TransactionInfoList extends UIXDataSource {

	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.advRepl");

	private boolean isDeferredTrans = true;

    /**
     * These per-transaction values are held outside the row grid and start as empty strings.
     * selectValue therefore returns "" for SOURCE or START_TIME until the setters run.
     */
    private String transactionID = "";
    private String sourceDB = "";
    private String startTime = "";

	// Column count and column indexes
	private static final int NUM_COLS			= 5;

	/**
	 * Indexes 0 to 4 cover the 5 columns of NUM_COLS. selectValue exposes TABLE, SCHEMA and
	 * OPERATION by name.
	 */
	public static final int TABLE				= 0;
	public static final int SCHEMA				= 1;
	public static final int OPERATION			= 2;
	public static final int CALLNO				= 3;
	public static final int ARGCOUNT			= 4;

    // UI Tag properties
    public static final String NUM_ROWS 						= "numRows";
    public static final String BLOCK_SIZE 						= "blockTab";
    public static final String START_INDEX 						= "startIndex";
    public static final String SELECTED 						= "selected";

    public TransactionInfoList(boolean isDeferredTrans) {
        super(NUM_COLS);
        if (s_log.isDebugEnabled())
        	  s_log.debug("********** TransactionInfoList CONSTRUCTOR ********: isDeferredTrans: " + isDeferredTrans);
        setBlockSize(25);
        setIsDeferredTrans(isDeferredTrans);
    }

    /**
     * populate()
     *
     * @param emConnection
     * @exception SQLException An error was detected by the
     *                   database interface.
     */
    public void populate(EMConnection emConnection)
        throws SQLException
    {
        reset();

        ARAdminSQLCommandUtil arAdminCmdUtil	= ARAdminSQLCommandUtil.getInstance();
        // An SQLException from the helper propagates after reset has already run.
        arAdminCmdUtil.populateTransactionInfoList(emConnection, this);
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

        // SOURCE and START_TIME read fields rather than the row at m_rowIndex, so every row gets
        // the same value. A null key throws NullPointerException from equals, and a key that
        // matches no branch returns null.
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
        else if (select.equals("TABLE"))
                retObj = getDataAt(m_rowIndex, TABLE);
        else if (select.equals("SCHEMA"))
                retObj = getDataAt(m_rowIndex, SCHEMA);
        else if (select.equals("OPERATION"))
                retObj = getDataAt(m_rowIndex, OPERATION);
        else if (select.equals("SOURCE"))
                retObj = getSourceDB();
        else if (select.equals("START_TIME"))
                retObj = getStartTime();

        return retObj;
    }

    /**
     * Public wrapper over the inherited setDataAt. j should be one of the five column indexes.
     */
    public void putDataAt(int i, int j, Object val) {
    	setDataAt(i,j, val);
    }

    public void addARow() {
    	super.addRows(1);
    }

	public void setIsDeferredTrans(boolean isDeferredTrans) {
		this.isDeferredTrans = isDeferredTrans;
	}

	public boolean isDeferredTrans() {
		return isDeferredTrans;
	}

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getTransactionID() {
        return this.transactionID;
    }

    public void setSourceDB(String sourceDB) {
        this.sourceDB = sourceDB;
    }

    public String getSourceDB() {
        return this.sourceDB;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return this.startTime;
    }
}
