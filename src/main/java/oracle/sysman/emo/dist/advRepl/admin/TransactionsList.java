/*
 * Lists deferred or error replication transactions as a 5-column table and builds a link for each
 * row that opens that transaction's details. The constructor sets the mode flag, target and type.
 * populate resets, then uses the flag to choose between the deferred query and the error query on
 * the shared ARAdminSQLCommandUtil instance. selectValue serves paging values and cells of the row
 * at m_rowIndex. Its TRANSACTIONS_ID_URL key calls getUrlAt, which reads three cells of that row
 * plus the flag, target and type.
 */
package oracle.sysman.emo.dist.advRepl.admin;

import java.sql.SQLException;
import java.util.Hashtable;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;

public class TransactionsList extends UIXDataSource {

	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.advRepl");

	// Column count and column indexes
	private static final int NUM_COLS	= 5;

	public static final int TRANSACTIONS_ID	= 0;
	public static final int DESTINATION		= 1;
	public static final int START_TIME		= 2;
	public static final int NUMBER_OF_CALLS	= 3;
	public static final int ERROR_MESSAGE	= 4;

        // UI Tag properties
        public static final String NUM_ROWS						= "numRows";
        public static final String BLOCK_SIZE 					= "blockTab";
        public static final String START_INDEX					= "startIndex";
        public static final String SELECTED						= "selected";

	/**
	 * Base path to which getUrlAt adds its query parameters.
	 */
	private static final String baseURL		= "/console/database/dist/advRepl/advReplicationAdmin";

	/**
	 * target and type may be null; getUrlAt then leaves them out of the link.
	 */
	private String target					= null;
	private String type						= null;
	private boolean isDeferredTrans			= true;

        /**
         * TransactionsList Constructor.
         * <p>
         * Init to number of columns
         *
         */

        public TransactionsList(boolean isDeferredTrans, String target, String type) {
                super(NUM_COLS);
                if (s_log.isDebugEnabled())
                	  s_log.debug("********** TransactionsList CONSTRUCTOR ********: isDeferredTrans: " + isDeferredTrans);
                setBlockSize(25);
                setIsDeferredTrans(isDeferredTrans);
                setTarget(target);
                setType(type);
        }

	/**
	 * setter method
	 * @param isDeferredTrans
	 */

	public void setIsDeferredTrans(boolean isDeferredTrans)
	{
		this.isDeferredTrans = isDeferredTrans;
	}

	/**
	 * getter method
	 * @return true for deferred transactions, false for error transactions
	 */
	public boolean isDeferredTrans()
	{
		return this.isDeferredTrans;
	}

	/**
	 * @return the target
	 */
	public String getTarget() {
		return target;
	}

	/**
	 * @param target the target to set
	 */
	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}


        /**
         * populate()
         *
         * @param emConnection
         * @exception SQLException An error was detected by the
         *                   database interface.
         */

        public void populate(EMConnection emConnection)
                throws SQLException {
                reset();

                ARAdminSQLCommandUtil arAdminCmdUtil	= ARAdminSQLCommandUtil.getInstance();
                // The else-if test is the negation of the first test, so exactly one of the two
                // helper calls runs for each populate.
                if (isDeferredTrans)
                {
                	arAdminCmdUtil.populateDeferredTransactionsList(emConnection, this);
                }
                else if (!isDeferredTrans)
                {
                    arAdminCmdUtil.populateErrorTransactionsList(emConnection, this);
                }
        }

        @Override
        public Object   selectValue(RenderingContext context, Object select) {
                Object retObj = null;

                // TRANSACTIONS_ID_URL is built on each request rather than stored, so it reflects
                // the current flag, target and type. A key that matches no branch returns null.
                if (select.equals(BLOCK_SIZE))
                        retObj = super.getBlockSizeInteger();
                else if (select.equals(NUM_ROWS))
                        retObj = new Integer(getRowCount());
                else if (select.equals(START_INDEX))
                        retObj = new Integer(getStartIndex());
                else if (select.equals(SELECTED))
                        retObj = super.getSelected(m_rowIndex);
                else if (select.equals("rowData"))                      // Note: this attr is NOT globalized.
                        retObj = getRowData();
                else if (select.equals("TRANSACTIONS_ID"))
                        retObj = getDataAt(m_rowIndex, TRANSACTIONS_ID);
                else if (select.equals("TRANSACTIONS_ID_URL"))
                        retObj = getUrlAt(m_rowIndex);
                else if (select.equals("DESTINATION"))
                        retObj = getDataAt(m_rowIndex, DESTINATION);
                else if (select.equals("START_TIME"))
                        retObj = getDataAt(m_rowIndex, START_TIME);
                else if (select.equals("NUMBER_OF_CALLS"))
                        retObj = getDataAt(m_rowIndex, NUMBER_OF_CALLS);
                else if (select.equals("ERROR_MESSAGE"))
                        retObj = getDataAt(m_rowIndex, ERROR_MESSAGE);

                return retObj;
        }

        public void putDataAt(int i, int j, Object val) {
                setDataAt(i,j, val);
        }

        public void addARow() {
                super.addRows(1);
        }

        /**
         * Returns a URL for the displayTransactionInfo event carrying the
         * TRANS_ID, source database and start time of the given row.
         *
         * @param rowIndex The table row for which the URL is being requested
         * @return the URL
         */
        private String getUrlAt(int rowIndex) {
           String url = baseURL;
           Hashtable hash = new Hashtable();
           // Hashtable rejects null values, so the ID and destination cells must be non-null. The
           // start-time cell must be non-null too, because toString is called on it. Any null here
           // throws NullPointerException.
           hash.put("TRANS_ID", getDataAt(rowIndex, TRANSACTIONS_ID));
           // The destination column is sent under the SRC_DB parameter name.
           hash.put("SRC_DB", getDataAt(rowIndex, DESTINATION));
           hash.put("START_TIME", getDataAt(rowIndex, START_TIME).toString());
           // The flag is sent as the string "true" or "false". A list built with isDeferredTrans
           // false therefore sends IS_DEFERRED_TRANS as "false", and its link opens the
           // error-transaction view of the same event.
           hash.put("IS_DEFERRED_TRANS", (new Boolean(isDeferredTrans())).toString());
           hash.put("event", "displayTransactionInfo");

           String target = getTarget();
           String type = getType();

    	   // These checks are needed because Hashtable cannot hold a null value.
    	   if (target != null)
    		   hash.put("target", target);

    	   if (type != null)
    		   hash.put("type", type);

           // URLUtil.getURL receives the base path and the parameter table. Its result is returned
           // unchanged, after debug logging if that is enabled.
           url = URLUtil.getURL(url, hash);
           if (s_log.isDebugEnabled()) {
              s_log.debug("+++++$$$$$ TransactionsList: getUrlAt(): RowIndex " + rowIndex +
                                " URL " + url);
           }
           return url;
        }
}
