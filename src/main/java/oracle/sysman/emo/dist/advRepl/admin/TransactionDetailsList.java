/*
 * Holds the column-level details of one transaction call as a 4-column table: column, data type,
 * original value and new value. Per-call values such as operation, schema, object name, call
 * number and argument count are kept in fields rather than rows. The constructor records whether
 * the list is for deferred or error transactions. populate resets and passes this object to the
 * shared ARAdminSQLCommandUtil instance. selectValue serves the row cells, plus two flags, derived
 * from the stored operation, that tell the page whether to show the original-value and new-value
 * columns.
 */
package oracle.sysman.emo.dist.advRepl.admin;

import java.sql.SQLException;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;

public class TransactionDetailsList extends UIXDataSource {
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.advRepl");

	/**
	 * Defaults to true, but the constructor always overwrites it with its argument.
	 */
	private boolean isDeferredTrans = true;

    /**
     * These fields start as empty strings rather than null, so the getOperation().equalsIgnoreCase
     * checks in selectValue work before setOperation is called. Setting operation to null would
     * make those checks throw NullPointerException.
     */
    private String transactionID = "";
    private String oname = "";
    private String sname = "";
    private String operation = "";
    private String callNumber = "";
    private String argCount = "";

	// Column count and column indexes
	private static final int NUM_COLS			= 4;

	/**
	 * Indexes 0 to 3 must stay below NUM_COLS of 4. selectValue reads them by the same names as
	 * strings.
	 */
	public static final int COLUMN				= 0;
	public static final int DATA_TYPE			= 1;
	public static final int ORIGINAL_VALUE		= 2;
	public static final int NEW_VALUE			= 3;

    // UI Tag properties
    public static final String NUM_ROWS 						= "numRows";
    public static final String BLOCK_SIZE 						= "blockTab";
    public static final String START_INDEX 						= "startIndex";
    public static final String SELECTED 						= "selected";

    public TransactionDetailsList(boolean isDeferredTrans) {
        super(NUM_COLS);
        if (s_log.isDebugEnabled())
        	  s_log.debug("********** TransactionDetailsList CONSTRUCTOR ********: isDeferredTrans: " + isDeferredTrans);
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
        arAdminCmdUtil.populateTransactionDetailsList(emConnection, this);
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

        // A null key throws NullPointerException from equals, and a key that matches no branch
        // returns null. OPERATION_NAME and the two RENDERED flags come from the operation field,
        // so they are the same for every row.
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
        else if (select.equals("COLUMN"))
                retObj = getDataAt(m_rowIndex, COLUMN);
        else if (select.equals("DATA_TYPE"))
                retObj = getDataAt(m_rowIndex, DATA_TYPE);
        else if (select.equals("ORIGINAL_VALUE"))
                retObj = getDataAt(m_rowIndex, ORIGINAL_VALUE);
        else if (select.equals("NEW_VALUE"))
                retObj = getDataAt(m_rowIndex, NEW_VALUE);
        else if (select.equals("OPERATION_NAME"))
                retObj = getOperation();
        else if (select.equals("ORG_VALUE_RENDERED")) {
        	// Original values are shown only for updates and deletes. With operation "rep_delete"
        	// (case is ignored), this returns true and NEW_VALUE_RENDERED returns false. The
        	// default empty operation makes both flags false.
        	if (getOperation().equalsIgnoreCase("REP_UPDATE") || getOperation().equalsIgnoreCase("REP_DELETE"))
        		retObj = (new Boolean("true"));
        	else
        		retObj = (new Boolean("false"));
        }
        else if (select.equals("NEW_VALUE_RENDERED")) {
        	// New values are shown for updates and inserts. "REP_UPDATE" therefore renders both
        	// columns, while "REP_INSERT" renders only this one.
        	if (getOperation().equalsIgnoreCase("REP_UPDATE") || getOperation().equalsIgnoreCase("REP_INSERT"))
        		retObj = (new Boolean("true"));
        	else
        		retObj = (new Boolean("false"));
        }

        return retObj;
    }

    /**
     * Public wrapper over the inherited setDataAt. i is the row, and j should be one of the four
     * column indexes.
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

	public String getOname() {
		return oname;
	}

	public void setOname(String oname) {
		this.oname = oname;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getCallNumber() {
		return callNumber;
	}

	public void setCallNumber(String callNumber) {
		this.callNumber = callNumber;
	}

	public String getArgCount() {
		return argCount;
	}

	public void setArgCount(String argCount) {
		this.argCount = argCount;
	}

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getTransactionID() {
        return this.transactionID;
    }
}
