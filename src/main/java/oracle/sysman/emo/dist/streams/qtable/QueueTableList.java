/*
 * Holds queue-table search results as a paged, sortable six-column table model for the UI. The
 * constructor fixes the columns, gives each a numeric or string comparator and makes queue table
 * name the first sort column. populate clears old rows and hands this model to
 * QueueTableSQLCommandUtil to fill, then marks the search as done. selectValue maps each key the
 * renderer asks for to a cell of the current row, an edit link, a search field or the empty-result
 * message. The searchDone flag decides which of two messages that empty-result text shows.
 */
package oracle.sysman.emo.dist.streams.qtable;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.streams.QueueTableMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * This class is the model to handle the search results display
 */
public class QueueTableList extends UIXDataSource {
	
  public static final int MAX_ROW_COUNT     = 2000;
	// Indices for table columns
	public static final int QTABLE_NAME_INDEX    = 0;
	public static final int SCHEMA_INDEX         = 1;
	/**
	 * The number-of-queues column is the only one m_colTypes marks as numeric, so it alone gets a
	 * long comparator and sorts by value rather than as text.
	 */
	public static final int QUEUE_NUM_INDEX      = 2;
	public static final int TYPE_INDEX           = 3;
	public static final int COMPATIBILITY_INDEX  = 4;
	public static final int DESCRIPTION_INDEX    = 5;

	// Number of columns
	private static final int NUM_COLS            = 6;

	// Logger
	private static final Log4jLogger s_log            = Log4jLogger.getInstance("emo.streams");

	// Column types: 0 = string, 1 = number
	private static int[] m_colTypes = {0,           // QTABLENAME
		0,           // SCHEMA
		1,           // NUM_QUEUES
		0,           // TYPE
		0,           // COMPATIBILITY
		0,           // DESCRIPTION
	};

	/**
	 * These are search criteria kept on the model and returned to the page through selectValue.
	 */
	private String queueTableSearchName       = null;
	private String schemaSearchName           = null;
	/**
	 * The database type and target are copied into every edit URL built in selectValue.
	 */
	private String dbType                = null;
	private String dbTarget              = null;
  private Locale locale                = null;
  /**
   * Stays false until populate finishes without an exception; getTableAlterText uses it to choose
   * its message.
   */
  private boolean searchDone             = false;
  /**
   * Cleared at the start of each populate; nothing in this class sets it to true.
   */
  private boolean excessRows             = false;

	// Constructor
	public QueueTableList(String dbType, String dbTarget, Locale locale) {
    // This sizes the base data source to NUM_COLS columns; the loop below indexes m_colTypes by
    // column, so that array must keep exactly NUM_COLS entries.
    super(NUM_COLS);

    // Pages of 25 rows are handed to the renderer at a time.
    setBlockSize(25);

		this.dbType = dbType;
		this.dbTarget = dbTarget;
    this.locale = locale;

		for (int i = 0; i < NUM_COLS; i++) {
			// Every column first gets status 1, so the name column's status 2 must be set after
			// the loop or it would be overwritten.
			setColumnSortingStatus(i, 1);
			if (m_colTypes[i] == 1)
				setComparator(i, new UIXDataSourceComparatorLong(i));
			else
				setComparator(i, new UIXDataSourceComparatorString(i));
		}

		// sort by queue table name initially
		setColumnSortingStatus(QTABLE_NAME_INDEX, 2);
  }

  /**
   * Used to populate the queue table model with contents of the qtables. Parameters
   * are taken from the current instance of this model
   * @param conn EMConnection
   * @throws SQLException
   */
  public void populate(EMConnection conn) throws SQLException
  {
    // Rows from an earlier search are dropped, and the excess flag is reset so it cannot carry
    // over into the new result.
    reset();
    setExcessRows(false);

    QueueTableSQLCommandUtil util = QueueTableSQLCommandUtil.getInstance();
    util.populateQueueTableList(conn, this);
    // If the helper throws SQLException, this line is skipped and searchDone keeps its earlier
    // value.
    searchDone = true;
  }


	//----------------------------------------------------------------
	//
	// Selectors
	//
	//----------------------------------------------------------------

	public Object selectValue(RenderingContext context, Object select) {
		Object retObj = null;
		// Keys are matched with equals on select, so a null key throws NullPointerException; row
		// cells come from m_rowIndex, the row currently being rendered.
		if (select.equals("QTABLENAME"))
			 retObj = getDataAt(m_rowIndex, QTABLE_NAME_INDEX);
		else if (select.equals("SCHEMA"))
			 retObj = getDataAt(m_rowIndex, SCHEMA_INDEX);
		else if (select.equals("TYPE"))
			 retObj = getDataAt(m_rowIndex, TYPE_INDEX);
		else if (select.equals("NUM_QUEUES"))
			 retObj = getDataAt(m_rowIndex, QUEUE_NUM_INDEX);
		else if (select.equals("COMPATIBLE"))
			 retObj = getDataAt(m_rowIndex, COMPATIBILITY_INDEX);
		else if (select.equals("USER_COMMENT"))
			 retObj = getDataAt(m_rowIndex, DESCRIPTION_INDEX);
		else if (select.equals("editURL")) {
      String baseURL = "/console/database/dist/streams/queueTable";
      // For a row named Q1 in schema S, the map holds oname=Q1, sname=S, event=edit, the stored
      // type and target, otype=schema and objectType=QTABLE, and URLUtil.getURL joins these to the
      // base path.
      Hashtable hash = new Hashtable();
			// The casts throw ClassCastException if a name or schema cell holds something other
			// than a String.
			hash.put("oname", (String) getDataAt(m_rowIndex, QTABLE_NAME_INDEX));
			hash.put("sname", (String) getDataAt(m_rowIndex, SCHEMA_INDEX));
			hash.put("event", "edit");
			hash.put("type", dbType);
			hash.put("target", dbTarget);
      hash.put("otype", "schema");
      hash.put("objectType", "QTABLE");
      retObj = URLUtil.getURL(baseURL, hash);
		}
		else if (select.equals("queueTableSearchName"))
			 retObj = getQueueTableSearchName();
		else if (select.equals("schemaSearchName"))
			 retObj = getSchemaSearchName();
		else if(select.equals("tableAlterText"))
			 retObj = getTableAlterText();
		else if(select.equals("numRows"))
			 retObj = new Integer(getRowCount());
		else
			 retObj = super.selectValue(context, select);
		return retObj;
	}

	//----------------------------------------------------------------
	//
	// Mutators
	//
	//----------------------------------------------------------------

	public void putDataAt(int row, int col, Object data) {
		// Forwards the value unchanged to setDataAt; the row must already exist, for example after
		// addARow.
		setDataAt(row, col, data);
	}

	public void addARow() {
		addRows(1);
	}


	public String getQueueTableSearchName() {
		return queueTableSearchName;
	}

	public void setQueueTableSearchName(String queueTableSearchName) {
		this.queueTableSearchName = queueTableSearchName;
	}

	public String getSchemaSearchName() {
		return schemaSearchName;
	}

	public void setSchemaSearchName(String schemaSearchName) {
		this.schemaSearchName = schemaSearchName;
	}

	//
  // Message for the results table: if search hasn't even been
  // attempted yet, say so; otherwise report that no queue tables
  // were found.
	public String getTableAlterText() {
    // The two messages come from different bundles, StreamsMsg before any search and QueueTableMsg
    // after one; a null locale makes getBundle throw NullPointerException, and a missing key makes
    // getString throw MissingResourceException.
    if (!searchDone) {
      ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(), locale);
      return rb.getString("NO_SEARCH_DONE");
    }
    ResourceBundle rb = ResourceBundle.getBundle(QueueTableMsg.class.getName(), locale);
    return rb.getString("NO_QTABLES_FOUND");
	}


  public boolean isExcessRows()
  {
    return excessRows;
  }


  public void setExcessRows(boolean excessRows)
  {
    this.excessRows = excessRows;
  }
}
