/*
 * Turns a Vector of CompareObject entries into a paged, sortable table of column name, type, old
 * value and new value, plus a current-value column that callers fill row by row with
 * setCurrentValue once populate has built the rows. UIX rendering reads cells through selectValue,
 * which maps a select key to a column of the row at m_rowIndex and hands unknown keys to the
 * parent data source. Column headers are loaded lazily from the ApplyMsg resource bundle once a
 * locale is known.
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

public class CompareList extends StrmUIXDataSource
{
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance("eml.streams.apply");

  // Column types: 1 sorts numerically, anything else sorts as a string
  private static int [] m_colTypes = {0, 0, 0,
                                      0, 0};

  public static final int COLNAME_INDEX     = 0;
  public static final int COLTYPE_INDEX     = 1;
  public static final int OLDVAL_INDEX      = 2;
  public static final int NEWVAL_INDEX      = 3;
  public static final int CURRENTVAL_INDEX  = 4;
  private static final int NUM_COLS          = 5;

  /**
   * Row count from the last populate; it stays 0 until populate runs and is what getSize and the
   * numRows key report.
   */
  private int SIZE = 0;
  private String message;

  public CompareList()
  {
    super(NUM_COLS, 25);
    super.setBlockSize(25);
    super.setStartIndex(0);
    // Every column gets a comparator; since each m_colTypes entry is 0, all five take the string
    // comparator.
    for (int i = 0; i < NUM_COLS; i ++)
    {
      setColumnSortingStatus(i, 1);
      if (m_colTypes[i] == 1)
          setComparator(i, new UIXDataSourceComparatorLong(i));
      else
          setComparator(i, new UIXDataSourceComparatorString(i));
    }
  }
  public String getMessage()
  {
      return message;
  }
  public void setMessage(String msg)
  {
      message = msg;
  }
  /**
   * Rows are rebuilt from scratch: reset comes first, then one row is added per element before its
   * cells are written, so an empty Vector gives SIZE 0 and no rows.
   */
  public void populate(Vector data)
  {
      reset();
      int size = data.size();
      SIZE = size;
      for(int i = 0;i < size; i ++)
      {
          addARow();
          // Each element must be a CompareObject or the cast throws ClassCastException; its
          // current value is not copied, so the CURRENTVAL_INDEX cell is left to setCurrentValue.
          CompareObject obj = (CompareObject)data.elementAt(i);
          setDataAt(i, COLNAME_INDEX, obj.getColName());
          setDataAt(i, COLTYPE_INDEX, obj.getColType());
          setDataAt(i, OLDVAL_INDEX, obj.getOldValue());
          setDataAt(i, NEWVAL_INDEX, obj.getNewValue());
      }
  }
  /** Returns an array of the column names.
  */
  public String[] getColumnNames()
  {
    // The names are built once and cached; while no locale is set this returns whatever
    // m_columnNames holds, which may be null.
    if (m_columnNames == null && getLocale() != null)
    {
      ResourceBundle rb = ResourceBundle.getBundle(ApplyMsg.class.getName(), getLocale());
      // Only NUM_COLS - 1 = 4 names are made, so the current-value column gets no header.
      m_columnNames = new String[NUM_COLS - 1];
      m_columnNames[COLNAME_INDEX] = rb.getString("COLUMN_NAME");
      m_columnNames[COLTYPE_INDEX]     = rb.getString("COLUMN_TYPE");
      m_columnNames[OLDVAL_INDEX]     = rb.getString("OLD_VALUE");
      m_columnNames[NEWVAL_INDEX]      = rb.getString("NEW_VALUE");
    }
    return m_columnNames;
  }
  /**
   * row must be a row made by populate, from 0 to getSize() - 1.
   */
  public void setCurrentValue(int row, String value)
  {
      setDataAt(row, CURRENTVAL_INDEX, value);
  }
  public int getSize()
  {
      return SIZE;
  }
  /** Selects the value stored in the object for the selectable names.
  */
  public Object selectValue (RenderingContext ctx,   Object select)
  {
    Object retObj = null;
      
    // select is compared with equals on itself, so a null select throws NullPointerException.
    if (select.equals("colName"))
    {
      retObj =  (getDataAt(m_rowIndex, COLNAME_INDEX));
    }
    else if (select.equals("colType"))
    {
      retObj =  (getDataAt(m_rowIndex, COLTYPE_INDEX));
    }
    else if (select.equals("oldVal"))
    {
      retObj =  (getDataAt(m_rowIndex, OLDVAL_INDEX));
    }    
    else if (select.equals("newVal"))
    {
      retObj =  (getDataAt(m_rowIndex, NEWVAL_INDEX));
    }
    else if (select.equals("currVal"))
    {
      retObj =  (getDataAt(m_rowIndex, CURRENTVAL_INDEX));
    } 
    else if (select.equals("blockSize"))
    {
      retObj = super.getBlockSizeInteger();
    }
    else if (select.equals("numRows"))
    {
      retObj = new Integer(SIZE);
    } 
    else if  (select.equals("startIndex"))
    {
      retObj = new Integer(getStartIndex());
    } 
    else if  (select.equals("rowData"))
    {
      retObj = getRowData();
    } 
    else
    {
      retObj = super.selectValue(ctx, select);
    }

    return retObj;
  } //selectValue
  public void addARow()
  {
      addRows(1);
  }
  public String toString()
  {
    return "CompareList";
  }
}
