package oracle.sysman.emo.dist.advRepl.mvgroup;

import java.sql.SQLException;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Paged table model of candidate objects to add to a materialized view group, with name, schema
 * and type columns.
 */
public class AddObjectsList extends UIXDataSource
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.advRepl");

  /** Number of columns. */
  private static final int NUM_COLS = 3;


  /** Column index for Object Name. */
  public static final int OBJECT_NAME = 0;

  /** Column index for Schema. */
  public static final int SCHEMA = 1;

  /** Column index for Object Type. */
  public static final int TYPE = 2;

  /** Property for rows */
  public static final String NUM_ROWS = "numRows";

  /** Property for block size */
  public static final String BLOCK_SIZE = "blockTab";

  /** Property for row index */
  public static final String START_INDEX = "startIndex";

  /** Property for selected */
  public static final String SELECTED  = "selected";


  /**
   * Default constructor.
   */
  public AddObjectsList()
  {
    super(NUM_COLS);
    // Twenty-five rows are shown per page.
    setBlockSize(25);

    if(s_log.isDebugEnabled())
      s_log.debug("********* AddObjectsList:AddObjectsList() ******** ");
  }

  /**
   * Populates the data source.
   * @throws SQLException
   */
  public void populate(EMConnection emConnection, MVGroup mvGroup) throws SQLException
  {
    MVGroupSQLCommandUtil util = MVGroupSQLCommandUtil.getInstance();
    util.populateMasterGroupObjectsDispalyList(emConnection, this, mvGroup);
  }


  /**
   * Returns the value selected by the given expression
   * @param context - RenderingContext object
   * @param select - The expression - which is mapped to the corresponding data object
   * @return - Returns the selected object, or null for an unknown expression
   */
  public Object selectValue( RenderingContext context, Object select )
  {
    Object retObj = null;

    // A null expression throws NullPointerException here, because this class has no null guard.
    if (select.equals(BLOCK_SIZE))
    {
      retObj = super.getBlockSizeInteger();
    }
    else if (select.equals(NUM_ROWS))
    {
      retObj = new Integer(getRowCount());
    }
    else if (select.equals(START_INDEX))
    {
      retObj = new Integer(getStartIndex());
    }
    else if (select.equals(SELECTED))
    {
      retObj = super.getSelected(m_rowIndex);
    }
    else if (select.equals("rowData"))
    {
      retObj = getRowData();
    }
    else if (select.equals("OBJECT_NAME"))
    {
      retObj = getDataAt(m_rowIndex, OBJECT_NAME);
    }
    else if (select.equals("SCHEMA"))
    {
      retObj = getDataAt(m_rowIndex, SCHEMA);
    }
    else if (select.equals("TYPE"))
    {
      retObj = getDataAt(m_rowIndex, TYPE);
    }

    return retObj;
  }

   /** 
    * Put data to a row and a column
    * @param row - Row Number
    * @param col - Column Number
    * @param data - The object to be put
    */
  public void putDataAt(int row, int col, Object data)
  {
    setDataAt(row, col, data);
  }

   /** 
    * Add a row to the UIXDataSource
    */
  public void addARow()
  {
    addRows(1);
  }
}
