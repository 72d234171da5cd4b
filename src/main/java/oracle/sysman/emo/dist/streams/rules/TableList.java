package oracle.sysman.emo.dist.streams.rules;

import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * This class stores the supersets(tables) lists in a table This is used in the
 * create rule page
 * 
 */
public class TableList extends UIXDataSource
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  /**
   * Never read in this class.
   */
  private static int[] m_colTypes = { 0, 0 };

  public static final int SCHEMA_INDEX = 0;

  public static final int TABLE_INDEX = 1;

  private static final int NUM_COLS = 2;

  private int SIZE = 0;

  /**
   * Opens sorted ascending (2) on schema and table, 25 rows per page.
   */
  public TableList()
  {
    // Call the constructor of the base class
    super(NUM_COLS);
    // Set the block size to 25.
    super.setBlockSize(25);
    setComparator(SCHEMA_INDEX, new UIXDataSourceComparatorString(SCHEMA_INDEX));
    setColumnSortingStatus(SCHEMA_INDEX, 2);
    setComparator(TABLE_INDEX, new UIXDataSourceComparatorString(TABLE_INDEX));
    setColumnSortingStatus(TABLE_INDEX, 2);
  }

  // Function to clear the list
  public void clearAll()
  {
    // Clear the existing elements
    reset();
    SIZE = 0;
  }

  // Function to populate the superset list
  public void populate(Vector data)
  {
    // Clear the existing elements
    reset();
    // Loop and add the elements
    int size = data.size();
    // Kept for "numRows"; clearAll sets it back to 0.
    SIZE = size;
    for (int i = 0; i < size; i++)
    {
      // Add a row
      addARow();
      // Set the elements
      TableObject obj = (TableObject) data.elementAt(i);
      putDataAt(i, SCHEMA_INDEX, obj.getOwner());
      putDataAt(i, TABLE_INDEX, obj.getName());
    }
  }

  public Object selectValue(RenderingContext ctx, Object select)
  {
    // Keys not listed return null; a null key throws NullPointerException.
    Object retObj = null;
    if (select.equals("SN"))
    {
      retObj = getDataAt(m_rowIndex, SCHEMA_INDEX);
    }
    else if (select.equals("TN"))
    {
      retObj = getDataAt(m_rowIndex, TABLE_INDEX);
    }
    else if (select.equals("blockTab"))
    {
      retObj = super.getBlockSizeInteger();
    }
    else if (select.equals("selected"))
    {
      retObj = super.getSelected(m_rowIndex);
    }
    else if (select.equals("numRows"))
    {
      retObj = new Integer(SIZE);
    }
    else if (select.equals("startIndex"))
    {
      retObj = new Integer(getStartIndex());
    }
    // Get row data
    else if (select.equals("rowData"))
    {
      retObj = getRowData();
    }
    return retObj;
  }

  // Function to insert data
  public void putDataAt(int row, int column, Object data)
  {
    setDataAt(row, column, data);
  }

  // This function adds a row to the list
  public void addARow()
  {
    addRows(1);
  }

  public String toString()
  {
    return "TableListBean";
  }
}
