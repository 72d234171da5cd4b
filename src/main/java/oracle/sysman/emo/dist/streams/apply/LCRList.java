/*
 * Presents logical change records as a sortable table paged 20 rows at a time and tracks which row
 * holds the error. populate copies each LCRObject into eight columns, storing the message number
 * as a Long so that column 0 gets the Long comparator, and the column counts as strings.
 * selectValue answers per-row keys for the current m_rowIndex: it cuts long source names and marks
 * the error row with an icon, and any key it does not know goes to the superclass. On rowData it
 * first calls setInitialStartIndex, which uses errMessage to move to the error's page and pick its
 * row, unless a row is already selected.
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

public class LCRList extends StrmUIXDataSource
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.apply");
  private static int[] m_colTypes = {
    1, 0, 0, 0, 0, 0, 0, 0, 0
  };

  public static final int MSGNUM_INDEX = 0;

  public static final int SRCDB_INDEX = 1;

  public static final int OBJNAME_INDEX = 2;

  public static final int OWNER_INDEX = 3;

  public static final int OPERTYPE_INDEX = 4;

  public static final int LCRTYPE_INDEX = 5;

  public static final int OLDCOLCNT_INDEX = 6;

  public static final int NEWCOLCNT_INDEX = 7;

  private String localTxnID = "";
  private int messageNumber = 0;
  private String message;
  /**
   * Message number of the erroring record. It is compared with column 0 to flag that row, and
   * setInitialStartIndex treats it as a 1-based position to find the row's page; it is -1 until
   * set.
   */
  private int errMessage = -1;

  private static final int NUM_COLS = 8;

  private int SIZE = 0;

  public static final int BLOCK_SIZE = 20;

  /**
   * -1 means no row is chosen yet; setInitialStartIndex computes a page and row only while this
   * value is negative.
   */
  private int selectedIndex = -1;

  public LCRList()
  {
    super(8, 20);
    super.setBlockSize(20);
    super.setStartIndex(0);

    for (int i = 0; i < 8; i++)
    {
      // Every column starts with sorting status 1 and gets a Long comparator for type 1 or a
      // String comparator otherwise; column 1's status is then overridden to 2.
      setColumnSortingStatus(i, 1);

      if (m_colTypes[i] == 1)
        setComparator(i, new UIXDataSourceComparatorLong(i));
      else {
        setComparator(i, new UIXDataSourceComparatorString(i));
      }
    }
    setColumnSortingStatus(1, 2);
  }

  public String getLocalTxnID()
  {
    return this.localTxnID;
  }

  public void setLocalTxnID(String tid) {
    this.localTxnID = tid;
  }

  public void setErrorMessage(int err) {
    this.errMessage = err;
  }

  public int getErrorMessage() {
    return this.errMessage;
  }

  public int getMessageNumber()
  {
    return this.messageNumber;
  }

  public void setMessageNumber(int tid) {
    this.messageNumber = tid;
  }

  public String getMessage() {
    return this.message;
  }

  public void setMessage(String msg) {
    this.message = msg;
  }

  public void populate(Vector data)
  {
    reset();
    int size = data.size();
    this.SIZE = size;
    for (int i = 0; i < size; i++)
    {
      addARow();
      LCRObject obj = (LCRObject)data.elementAt(i);
      setDataAt(i, 0, new Long(obj.getMessageNumber()));
      setDataAt(i, 1, obj.getSrcDB());
      setDataAt(i, 2, obj.getObjectName());
      setDataAt(i, 3, obj.getOwner());
      setDataAt(i, 4, obj.getOperationType());
      setDataAt(i, 5, obj.getLcrType());
      setDataAt(i, 6, String.valueOf(obj.getOldColCnt()));
      setDataAt(i, 7, String.valueOf(obj.getNewColCnt()));
    }
  }

  public String[] getColumnNames()
  {
    // The names are built once per instance and only after a locale is known; before that the
    // method returns null.
    if ((this.m_columnNames == null) && (getLocale() != null))
    {
      ResourceBundle rb = ResourceBundle.getBundle(ApplyMsg.class.getName(), getLocale());
      this.m_columnNames = new String[6];
      this.m_columnNames[0] = rb.getString("MSGNO");
      this.m_columnNames[1] = rb.getString("SRDB");
      this.m_columnNames[2] = rb.getString("OBJECT_NAME");
      this.m_columnNames[3] = rb.getString("OWNER");
      this.m_columnNames[4] = rb.getString("OPER_TYPE");
      this.m_columnNames[5] = rb.getString("LCR_TYPE");
    }
    return this.m_columnNames;
  }

  public int getSize()
  {
    return this.SIZE;
  }

  public Object selectValue(RenderingContext ctx, Object select)
  {
    Object retObj = null;

    if (select.equals("msgNum"))
    {
      retObj = getDataAt(m_rowIndex, 0);
    }
    else if (select.equals("isError"))
    {
      Long error = (Long)getDataAt(m_rowIndex, 0);
      // Only the row whose message number equals errMessage gets no.gif; other rows, and rows with
      // a null number, get the transparent image.
      if ((error != null) && (error.intValue() == this.errMessage))
        retObj = "/em/images/no.gif";
      else
        retObj = "/em/images/Transparent.gif";
    }
    else if (select.equals("selectedIndex"))
    {
      retObj = new Integer(getSelectedIndex());
    }
    else if (select.equals("srcDBTIP"))
    {
      retObj = getDataAt(m_rowIndex, 1);
    }
    else if (select.equals("srcDB"))
    {
      String srcDB = (String)getDataAt(m_rowIndex, 1);
      // The displayed value is cut to its first 32 characters, while srcDBTIP returns it whole.
      if ((srcDB != null) && (srcDB.length() > 32))
        retObj = srcDB.substring(0, 32);
      else
        retObj = srcDB;
    }
    else if (select.equals("objName"))
    {
      retObj = getDataAt(m_rowIndex, 2);
    }
    else if (select.equals("owner"))
    {
      retObj = getDataAt(m_rowIndex, 3);
    }
    else if (select.equals("operationType"))
    {
      retObj = getDataAt(m_rowIndex, 4);
    }
    else if (select.equals("lcrType"))
    {
      retObj = getDataAt(m_rowIndex, 5);
    }
    else if (select.equals("blockSize"))
    {
      retObj = super.getBlockSizeInteger();
    }
    else if (select.equals("numRows"))
    {
      retObj = new Integer(this.SIZE);
    }
    else if (select.equals("startIndex"))
    {
      retObj = new Integer(getStartIndex());
    }
    else if (select.equals("rowData"))
    {
      // Moves the page to the error row before the rows are read.
      setInitialStartIndex();
      retObj = getRowData();
    }
    else
    {
      retObj = super.selectValue(ctx, select);
    }

    return retObj;
  }

  public void addARow()
  {
    addRows(1);
  }

  public String toString()
  {
    return "TableListBean";
  }

  public int getSelectedIndex()
  {
    return this.selectedIndex;
  }

  public void setSelectedIndex(int idx) {
    this.selectedIndex = idx;
  }

  public int setInitialStartIndex()
  {
    if (this.selectedIndex >= 0) {
      return this.selectedIndex;
    }

    // With errMessage 45, the start index becomes 45/20*20+1 = 41 and the row becomes 45%20-1 = 4.
    // With 7, or any value up to 20, the start index is kept and the row is 6. With the default -1
    // the row becomes -2, which is still negative, so the next call repeats the work.
    int row = this.errMessage <= 20 ? getStartIndex() : this.errMessage / 20 * 20 + 1;

    setStartIndex(row);
    if (this.errMessage > 20)
      this.selectedIndex = (this.errMessage % 20 - 1);
    else {
      this.selectedIndex = (this.errMessage - 1);
    }
    return this.selectedIndex;
  }
}
