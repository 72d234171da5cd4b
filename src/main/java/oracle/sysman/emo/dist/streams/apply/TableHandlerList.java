/*
 * Serves a paged table of table handlers with six columns, all of which are sorted as strings. The
 * constructor sets a block size of 25, a start index of 1 and a String comparator for every
 * column. populate clears the table and adds one row for each TableHandlerObject in the vector.
 * selectValue maps UIX keys to cells of the row at m_rowIndex, and returns null for any key it
 * does not recognize.
 */
package oracle.sysman.emo.dist.streams.apply;

import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class TableHandlerList extends UIXDataSource
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams.apply");

  // 1 marks a numeric column, 0 a string column
  private static int[] m_colTypes = {0, 0, 0,
    0, 0, 0};

  public static final int OWNER_INDEX = 0;
  public static final int TABLE_INDEX = 1;
  public static final int OPERATION_INDEX = 2;
  public static final int PROCEDURE_INDEX = 3;
  public static final int ERROR_HANDLER_INDEX = 4;
  public static final int GENERAL_HANDLER_INDEX = 5;
  /**
   * These values match the "blockTab" and "startIndex" keys that selectValue answers.
   */
  public final static String blockSize = "blockTab";
  public final static String startIndex = "startIndex";

    
  private static final int NUM_COLS = 6;
  private int SIZE = 0;

  /**
   * Constructor.
   */
  public TableHandlerList() {
    super(NUM_COLS);
    super.setBlockSize(25); 
    // The start index is set to 1 here, and selectValue reports it under "startIndex".
    super.setStartIndex(1);
    for (int i=0; i < NUM_COLS; i++) {
      setColumnSortingStatus(i, 1);
      if (m_colTypes[i] == 1) {
        setComparator(i, new UIXDataSourceComparatorLong(i));
      }
      else {
        setComparator(i, new UIXDataSourceComparatorString(i));
      }
    }
  }

  public void populate (Vector data)
  {
    reset();
    int size = data.size();
    // The row count held here is what selectValue returns for "numRows".
    SIZE = size;
    for (int i=0; i < size; i++)
    {
      // The row must be added first, because the putDataAt calls below write into row i.
      addARow();
      TableHandlerObject obj = (TableHandlerObject)(data.elementAt(i));
      putDataAt(i, OWNER_INDEX, obj.getOwner());
      putDataAt(i, TABLE_INDEX, obj.getObject());
      // The operation, procedure and error handler columns all receive the value returned by
      // getHandlerDetails.
      putDataAt(i, OPERATION_INDEX, obj.getHandlerDetails());
      putDataAt(i, PROCEDURE_INDEX, obj.getHandlerDetails());
      putDataAt(i, ERROR_HANDLER_INDEX, obj.getHandlerDetails());
    }
  }

  /**
   * Method to get data for UIX components from Table handler list.
   */
  public Object selectValue(RenderingContext ctx, Object select)
  {
    Object retObj = null;

    if (select.equals("ownerIndex"))
    {
      retObj = getDataAt(m_rowIndex, OWNER_INDEX);
    }
    else if (select.equals("tableIndex"))
    {
      retObj = getDataAt(m_rowIndex, TABLE_INDEX);
    }
    else if (select.equals("operationIndex"))
    {
      retObj = getDataAt(m_rowIndex, OPERATION_INDEX);
    }
    else if (select.equals("procedureIndex"))
    {
      retObj = getDataAt(m_rowIndex, PROCEDURE_INDEX);
    }
    else if (select.equals("dmlHandlerIndex"))
    {
      // The "dmlHandlerIndex" key reads the column at ERROR_HANDLER_INDEX.
      retObj = getDataAt(m_rowIndex, ERROR_HANDLER_INDEX);
    }
    else if (select.equals("blockTab"))
    {
      retObj = super.getBlockSizeInteger();
    }
    else if (select.equals("numRows"))
    {
      // The row count reported to the UI is the number of rows held in SIZE.
      retObj = new Integer(SIZE);
    }
    else if (select.equals("startIndex"))
    {
      retObj = new Integer(getStartIndex());
    }
    else if (select.equals("rowData"))
    {
      retObj = getRowData();
    }
    return retObj;
  }

  /**
   * A public entry point that writes one cell through the inherited setDataAt.
   */
  public void putDataAt(int row, int column, Object data)
  {
    setDataAt(row, column, data);
  }

  /**
   * Method to add a row to the table list.
   */
  public void addARow()
  {
    addRows(1);
  }

  public String toString()
  {
    return "TableHandlerList";
  }
}
