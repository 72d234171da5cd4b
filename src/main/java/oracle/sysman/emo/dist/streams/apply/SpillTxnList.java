/*
 * Serves a sortable, paged table of spilled transactions with five columns: transaction id, first
 * SCN, message count, message creation time and spill creation time. The constructor picks a Long
 * or String comparator for each column from m_colTypes. populate clears the table and copies one
 * row for each SpillTxnObject. selectValue answers UIX lookup keys from the row at m_rowIndex and
 * passes any unknown key to the superclass. getColumnNames builds the localized headers on first
 * use.
 */
package oracle.sysman.emo.dist.streams.apply;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.dist.streams.StrmUIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class SpillTxnList extends StrmUIXDataSource {

  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.apply");

  public static final int TXNID_INDEX = 0;
  public static final int SCN_INDEX   = 1;
  public static final int MSGCNT_INDEX = 2;
  public static final int MSGCREATE_INDEX = 3;
  public static final int SPILLCREATE_INDEX = 4;

  private static final int NUM_COLS = 5;

  private int SIZE = 0;

  private String m_dbName = "";

  private String m_applyName = "";

  private String m_dbType = "";

  private boolean m_allowTxnDetails = true;

  // 1 marks a numeric column, 0 a string column
  private static int [] m_colTypes = {
    0,
    0,
    1,
    0,
    0
    };

  // constructor
  public SpillTxnList (String dbName, String dbType, String applyName) {
    super(NUM_COLS, 10); // Block Size specified as 10
    for (int i=0; i < NUM_COLS; i++) {
      // Every column first gets sorting status 1; after the loop, the transaction id column is
      // given status 2, so the order of these calls matters.
      setColumnSortingStatus(i, 1);
      if (m_colTypes[i] == 1) {
        setComparator(i, new UIXDataSourceComparatorLong(i));
      }
      else {
        setComparator(i, new UIXDataSourceComparatorString(i));
      }
    }
    setColumnSortingStatus(TXNID_INDEX, 2);

    // save db
    m_dbName = dbName;
    m_applyName = applyName;

    m_dbType = dbType;

    // Repeats the field's initial value, so a new list always starts with transaction details
    // allowed.
    m_allowTxnDetails = true;
  }

  public void populate (Vector data) {
    // Clears earlier rows before refilling. Calling populate twice therefore replaces the rows
    // rather than appending to them.
    reset();
    int size = data.size();
    // The count kept here is what selectValue returns for "numRows" and what getSize returns.
    SIZE = size;
    for (int i=0; i < size; i++) {
      // The row must be added before the setDataAt calls for index i; the cells are written into
      // that row.
      addARow();
      SpillTxnObject obj = (SpillTxnObject)(data.elementAt(i));
      setDataAt(i, TXNID_INDEX, obj.getTxnID());
      setDataAt(i, SCN_INDEX, obj.getFirstSCN());
      // Wrapped as a Long because column 2 is marked numeric in m_colTypes and so uses the Long
      // comparator. For example, a count of 7 is stored as the Long 7.
      setDataAt(i, MSGCNT_INDEX, new Long(obj.getMsgCount()));
      setDataAt(i, MSGCREATE_INDEX, obj.getMsgCreateTime());
      setDataAt(i, SPILLCREATE_INDEX, obj.getSpillCreateTime());
    }
  }

  public int getSize () {
    return SIZE;
  }

  public Object selectValue(RenderingContext ctx, Object select) {
    Object retObj = null;

    if (select.equals("txnID")) {
      retObj = getDataAt(m_rowIndex, TXNID_INDEX);
    }
    else if (select.equals("firstSCN")) {
      retObj = getDataAt(m_rowIndex, SCN_INDEX);
    }
    else if (select.equals("msgCnt")) {
      retObj = getDataAt(m_rowIndex, MSGCNT_INDEX);
    }
    else if (select.equals("msgCreate")) {
      retObj = getDataAt(m_rowIndex, MSGCREATE_INDEX);
    }
    else if (select.equals("spillCreate")) {
      retObj = getDataAt(m_rowIndex, SPILLCREATE_INDEX);
    }
    else if (select.equals("blockSize")) {
      // Returns the block size set in the constructor, which is 10.
      retObj = super.getBlockSizeInteger();
    }
    else if (select.equals("numRows")) {
      retObj = new Integer(SIZE);
    }
    else if (select.equals("startIndex")) {
      retObj = new Integer(getStartIndex());
    }
    else if (select.equals("rowData")) {
      retObj = getRowData();
    }
    else {
      // Any key not matched above is resolved by StrmUIXDataSource.
      retObj = super.selectValue(ctx, select);
    }

    return retObj;
  }

  // Add a row
  public void addARow () {
    addRows(1);
  }

  public String toString() { return "SpillTxnList:" + m_dbName + ":" + m_applyName; }

  public String getDBName() { return m_dbName; }

  public void setDBName(String dbName) { m_dbName = dbName; }

  public boolean getAllowTxnDetails() { return m_allowTxnDetails; }

  public void setAllowTxnDetails(boolean allowTxnDetails) {
    m_allowTxnDetails = allowTxnDetails;
  }

  public String[] getColumnNames() {
    // Headers are built only once, and only when a locale is set. Without a locale, this returns
    // whatever m_columnNames already holds, which can be null.
    if ((m_columnNames == null) && (getLocale() != null)) {
      ResourceBundle rb = ResourceBundle.getBundle(ApplyMsg.class.getName(), getLocale());
      m_columnNames = new String[NUM_COLS];
      m_columnNames[TXNID_INDEX] = rb.getString("TXN_ID");
      m_columnNames[SCN_INDEX] = rb.getString("FIRST_SCN");
      m_columnNames[MSGCNT_INDEX] = rb.getString("MSG_CNT");
      m_columnNames[MSGCREATE_INDEX] = rb.getString("FIRST_MSG_CREATE_TIME");
      m_columnNames[SPILLCREATE_INDEX] = rb.getString("SPILL_CREATE_TIME");
    }
    return m_columnNames;
  }
}
