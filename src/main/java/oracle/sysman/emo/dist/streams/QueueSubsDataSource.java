/*
 * A table data source for the subscribers of one queue: three columns (name, address, protocol),
 * each with a string comparator, shown 25 rows per block and first sorted by name. populate clears
 * the rows and the excess-rows flag, then passes the connection and this object to
 * SQLCommandUtil.populateSubsLovForQueue; addARow and putDataAt expose row adding and cell setting
 * to code outside the class. selectValue maps page keys to the current row's cells, the search
 * fields, a localized empty-table message and the row count, and sends any other key to the base
 * class.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.streams.AQMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class QueueSubsDataSource extends UIXDataSource {

	public static final int MAX_ROW_COUNT  = 1200;
	
	public static final int NAME_INDEX = 0;
	public static final int ADDRESS_INDEX = 1;
	public static final int PROTOCOL_INDEX = 2;

	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
	
	private static final int NUM_COLS = 3;	// Number of columns in underlying data
  private static int[] m_colTypes = { 0, 0, 0 };
  
  private String schema = null;
  private String queue = null;
  private String queueTable = null;
  private String subsSearchName = null;
  private String subsSearchAddress = null;
  private Locale locale = null;
  /**
   * Defaults to true; the constructor changes it only when a non-null Boolean is given.
   */
  private boolean q80Compatible = true;
  private boolean excessRows = false;
  private EMConnection conn = null;
  
  
	public QueueSubsDataSource(EMConnection conn, String schema, String queueTable, String queue, Locale locale, 
			Boolean q80Compatible) {
		super(NUM_COLS); // The underlying data has 3 columns
		
		setConn(conn);
		if (null != q80Compatible) {
			setQ80Compatible(q80Compatible);
		}
		setSchema(schema);
		setQueue(queue);
		setQueueTable(queueTable);
		setLocale(locale);
		int i;
		// Every column first gets status 1 and a comparator on its own index; the name column is
		// then changed to 2 below.
		for (i=0; i < NUM_COLS; ++i)
		{
		    setColumnSortingStatus(i, 1);
		    setComparator(i, new UIXDataSourceComparatorString(i));
		}
		
    // initially sorted by the name column
		setColumnSortingStatus(0, 2);
		super.setBlockSize(25);
	}


	public void populate() throws SQLException{

		// Both the rows and the excess-rows flag are cleared before refilling, so a new search
		// keeps no old rows and no stale overflow flag.
		reset(); //clear all data in the table
		setExcessRows(false);
		SQLCommandUtil sqlUtil = SQLCommandUtil.getInstance();
		sqlUtil.populateSubsLovForQueue(getConn(), this);
	}
	
	public Object selectValue(RenderingContext context, Object select)
	{
		Object retObj = null;
		// select must be non-null, because equals is called on it; keys not matched here go to the
		// base class.
		if (select.equals("CONS_NAME"))
		{
			// CONS_NAME and CONS_ADDR read column 0 or 1 of the row at m_rowIndex.
			retObj = getDataAt(m_rowIndex, NAME_INDEX);
		}
		else if (select.equals("CONS_ADDR"))
		{
			retObj = getDataAt(m_rowIndex, ADDRESS_INDEX);
		}
		else if (select.equals("subsSearchName"))
		{
			retObj = getSubsSearchName();				
		}
		else if (select.equals("subsSearchAddress"))
		{
			retObj = getSubsSearchAddress();
		}
		else if (select.equals("subsAlterText"))
		{
			retObj = getSubsAlterText();
		}
		else if (select.equals("numRows"))
		{
			retObj = new Integer(getRowCount());
		}
		else
		{
			retObj = super.selectValue(context, select);
		}
		return retObj;
	}
	
	public String getSubsAlterText() {
		// The bundle is looked up on each call with the stored locale; getString throws
		// MissingResourceException if NO_CONS_FOUND is absent.
		ResourceBundle rb = ResourceBundle.getBundle(AQMsg.class.getName(),
				getLocale());

		return rb.getString("NO_CONS_FOUND");
	 }

	public void putDataAt(int row, int col, Object data) {
		setDataAt(row, col, data);
	}
	
	public void addARow() {
		addRows(1);
	}
	
	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getQueue() {
		return queue;
	}

	public void setQueue(String queue) {
		this.queue = queue;
	}

	public Locale getLocale() {
		return locale;
	}


	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * @return Returns the queueTable.
	 */
	public String getQueueTable() {
		return queueTable;
	}

	/**
	 * @param queueTable The queueTable to set.
	 */
	public void setQueueTable(String queueTable) {
		this.queueTable = queueTable;
	}

	/**
	 * @return Returns the subsSearchName.
	 */
	public String getSubsSearchName() {
		return subsSearchName;
	}

	/**
	 * @param subsSearchName The subsSearchName to set.
	 */
	public void setSubsSearchName(String subsSearchName) {
		this.subsSearchName = subsSearchName;
	}

	/**
	 * @return Returns the subsSearchAddress.
	 */
	public String getSubsSearchAddress() {
		return subsSearchAddress;
	}

	/**
	 * @param subsSearchAddress The subsSearchAddress to set.
	 */
	public void setSubsSearchAddress(String subsSearchAddress) {
		this.subsSearchAddress = subsSearchAddress;
	}

	public boolean isExcessRows()
	{
		return excessRows;
	}

	public void setExcessRows(boolean excessRows)
	{
		this.excessRows = excessRows;
	}


	public boolean isQ80Compatible() {
		return q80Compatible;
	}


	public void setQ80Compatible(boolean q80Compatible) {
		this.q80Compatible = q80Compatible;
	}


	/**
	 * @return Returns the conn.
	 */
	public EMConnection getConn() {
		return conn;
	}


	/**
	 * @param conn The conn to set.
	 */
	public void setConn(EMConnection conn) {
		this.conn = conn;
	}
}
