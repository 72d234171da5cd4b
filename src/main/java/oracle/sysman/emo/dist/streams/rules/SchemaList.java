package oracle.sysman.emo.dist.streams.rules;

import java.sql.SQLException;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * This class stores the schemas list in a table This is used in the create
 * rule page
 * 
 */
public class SchemaList extends UIXDataSource
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  /**
   * Never read in this class.
   */
  private static int[] m_colTypes = { 0 };

  public static final int SCHEMA_INDEX = 0;

  private static final int NUM_COLS = 1;

  /**
   * Row count from the last populate, returned as "numRows"; reset leaves it as it was.
   */
  private int SIZE = 0;

  /**
   * Defaults to 1 until setPrivVal is called.
   */
  private int PRIV_VAL = 1;

  // stores the selected items for each page
  private Vector selectedItems = null;

  /**
   * Opens sorted ascending (2) on schema, 10 rows per page.
   */
  public SchemaList()
  {
    // Call the constructor of the base class
    super(NUM_COLS);

    // Set the block size to 10.
    super.setBlockSize(10);

    // Instantiate the selected items
    selectedItems = new Vector();
    setComparator(SCHEMA_INDEX, new UIXDataSourceComparatorString(SCHEMA_INDEX));
    setColumnSortingStatus(SCHEMA_INDEX, 2);
  }

  /**
   * Every element must be a String, or the cast throws ClassCastException.
   */
  public void populate(Vector data)
  {
    // Clear the existing elements
    reset();
    // Loop and add the elements
    int size = data.size();
    SIZE = size;
    for (int i = 0; i < size; i++)
    {
      // Add a row
      addARow();
      // Set the elements
      putDataAt(i, SCHEMA_INDEX, (String) data.elementAt(i));
    }
  }

  // Function to add selected items
  public void addSelectedItems(String data)
  {
    selectedItems.addElement(data);
  }

  public void resetAll()
  {
    resetSelectedIndexes();
    resetStartIndex();
    selectedItems.removeAllElements();
  }

  public int getBlockSize()
  {
    return super.getBlockSize();
  }

  public Vector getSelectedItems()
  {
    return selectedItems;
  }

  // Function to populate the schemas list
  public void populate(EMConnection conn)
  {
    // Get the rules instance
    RulesCommandHandler handler = RulesCommandHandler.getInstance();
    try
    {
      // Get the schemas list
      Vector data = handler.getSchemas(conn);
      // Clear the existing elements
      reset();
      // Loop and add the elements
      int size = data.size();
      // If getSchemas throws, SIZE and the rows keep their earlier values.
      SIZE = size;
      for (int i = 0; i < size; i++)
      {
        // Add a row
        addARow();
        // Set the elements
        putDataAt(i, SCHEMA_INDEX, (String) data.elementAt(i));
      }
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exception populating schemas at SchemaList::populate");
      }
    }
  }

  // Privilege value
  public int getPrivVal()
  {
    return PRIV_VAL;
  }

  public void setPrivVal(int val)
  {
    PRIV_VAL = val;
  }

  // This function is used by the framework to access the data stored in this
  // list. (This overrides function in UIXDataSource)
  public Object selectValue(RenderingContext ctx, Object select)
  {
    // Keys not listed return null.
    Object retObj = null;

    // Get the schema
    if (select.equals("SN"))
    {
      // m_rowIndex is the row the framework is rendering at the moment.
      retObj = getDataAt(m_rowIndex, SCHEMA_INDEX);
    }
    // Get the tablesBlockSize
    else if (select.equals("blockTab"))
    {
      retObj = super.getBlockSizeInteger();
    }
    // Get the total number of rows
    else if (select.equals("numRows"))
    {
      retObj = new Integer(SIZE);
    }
    else if (select.equals("startIndex"))
    {
      retObj = new Integer(getStartIndex());
    }
    else if (select.equals("selected"))
    {
      retObj = super.getSelected(m_rowIndex);
    }
    // Get row data
    else if (select.equals("rowData"))
    {
      retObj = getRowData();
    }
    return retObj;
  }

  // Function to insert data at a cell
  public void putDataAt(int row, int column, Object data)
  {
    setDataAt(row, column, data);
  }

  // Add a row to the list
  public void addARow()
  {
    addRows(1);
  }

  public String toString()
  {
    return "SchemaListBean";
  }
}
