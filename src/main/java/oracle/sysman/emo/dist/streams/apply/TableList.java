package oracle.sysman.emo.dist.streams.apply;

import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/*
*
* The class holds the datasource needed by UIX to display arrays
* of values, here a list of tables.
* 
* Each row in the table represents a particular table, and
* each column represents a feature of the table (or its schema):
*
* 0 = schema name
* 1 = table name
*
*/

public class TableList extends UIXDataSource
{

  /**
   * Logger instance
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  /**
   * Every column uses the string comparator; a 1 here would switch that column to numeric sorting.
   */
  private static int m_colTypes[] = 
  { 0, 0 };

  //column indexes used with the setDataAt()/getDataAt() methods defined in UIXDataSource
  public final static int SCHEMA_INDEX = 0;

  public final static int TABLE_INDEX = 1;

  public final static String blockSize = "blockTab";

  public final static String startIndex = "startIndex";

  /**
   * The data source is sized for six columns although populate fills only columns 0 and 1.
   */
  private static final int NUM_COLS = 6;
  
  private int SIZE = 0;

  //constructor
  public TableList()
  {
	//get the table column count (NUM_COLS)
    super(NUM_COLS);
    //setup the initial "page" size(set to 25 enteries/records per page)
    super.setBlockSize(25);
    //start index - 1 means the first entry in the list
    super.setStartIndex(1);
    // Only the two filled columns get sorting; raising this bound past m_colTypes length would
    // throw.
    for (int i = 0; i < 2; i++)
    {
      //set the sorting status of the column header
      setColumnSortingStatus(i, 1);
      //set the type of sorting
      if (m_colTypes[i] == 1)
        setComparator(i, new UIXDataSourceComparatorLong(i));
      else
        setComparator(i, new UIXDataSourceComparatorString(i));
    }
  }

  /**
   *This method is used to populate the data source that holds the rows of the
   *table to be displayed.
   *Each element of the vector is of type TableObject and is copied
   *into one row of the UIX data source.
   */
  public void populate(Vector data)
  {
    //clear the existing rows
    reset();

    //size of array
    int size = data.size();
    // SIZE is the row count reported as numRows; it stays 0 until populate runs, and an empty
    // vector leaves zero rows.
    SIZE=size;
    //iterate through the table objects
    for (int i = 0; i < size; i++)
    {
      //add a row to the uix data source
      addARow();

      //set each row of UIX array to equal each entry in tableObject
      TableObject obj = (TableObject) data.elementAt(i);
      //now add each table object's values into the row added above
      //using the index values SCHEMA_INDEX and TABLE_INDEX
      putDataAt(i, SCHEMA_INDEX, obj.getOwner());
      // Every element must be a TableObject, or the cast throws ClassCastException partway
      // through, leaving the earlier rows in place.
      putDataAt(i, TABLE_INDEX, obj.getName());
    }
  }

  /**
   * selectValue() is the main accessor method and is used
   * to populate the cells of the UIX table.
   */
  public Object selectValue(RenderingContext ctx, Object select)
  {
    Object retObj = null;
    // A null select throws NullPointerException; any unrecognised key returns null.
    if (select.equals("schemaIndex"))
      //using the saved row index and the
      //SCHEMA_INDEX value (0), get the schema name which is found in column 0
      retObj = getDataAt(m_rowIndex, SCHEMA_INDEX);
    else if (select.equals("tableIndex"))
      //using the saved row index and the
      //TABLE_INDEX value (1), get the table name which is in column 1
      retObj = getDataAt(m_rowIndex, TABLE_INDEX);
    else if (select.equals("startLovInsert"))
      //script that opens the procedure LOV for the insert handler field of this row
      retObj = "setSearchFilter('owner');startLov('tablesList:insertLovName:" + m_rowIndex + "', 'ListAllProcedures')";
    else if (select.equals("startLovUpdate"))
      //script that opens the procedure LOV for the update handler field of this row
      retObj = "setSearchFilter('owner');startLov('tablesList:updateLovName:" + m_rowIndex + "', 'ListAllProcedures')";
    else if (select.equals("startLovDelete"))
      //script that opens the procedure LOV for the delete handler field of this row
      retObj = "setSearchFilter('owner');startLov('tablesList:deleteLovName:" + m_rowIndex + "', 'ListAllProcedures')";
    else if (select.equals("startLobUpdateLov"))
      //script that opens the procedure LOV for the LOB update handler field of this row
      retObj = "setSearchFilter('owner');startLov('tablesList:lobUpdateLovName:" + m_rowIndex + "', 'ListAllProcedures')";
    else if (select.equals(blockSize))
      retObj = super.getBlockSizeInteger();
    else if (select.equals("numRows"))
      retObj = new Integer(SIZE);
    else if (select.equals(startIndex))
      retObj = new Integer(super.getStartIndex());
    else if (select.equals("rowData")){
    	// For row 3, startLovInsert yields a script targeting "tablesList:insertLovName:3", so
    	// each row's lookup fills only its own field.
    	retObj = super.getRowData();
    }
    return retObj;
  }

  //wrapper method for the setDataAt(rowIndex, colIndex, value) method
  //the method is defined in the parent class UIXDataSource
  public void putDataAt(int row, int column, Object data)
  {
    super.setDataAt(row, column, data);
  }

  //another wrapper method which adds an empty row where needed
  //the method addRows(size) method is defined in the parent class
  //the parameter is the number of rows to add
  public void addARow()
  {
    super.addRows(1);
  }

  public String toString()
  {
    return "TableListBean";
  }
}
