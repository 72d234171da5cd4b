package oracle.sysman.emo.dist.streams.qtable;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceRow;

/**
 * Single-column list of payload LOB attribute names. It shows five rows per block and is sortable
 * on the name column.
 */
public class PayloadLobList extends UIXDataSource
{
  /** S_Log defined for logging . **/                                                   
  private static final Log4jLogger s_log        = Log4jLogger.getInstance("emo.streams");
  
  /** Number of columns defined in the list.**/ 
  private static final int      NUM_COLS    = 1;

  /** Indicates the column types. **/ 
  private static int[]          m_colTypes  =
                                              { /* 0 LOB_ATTR_NAME*/ 0 };
  
  // Index to LOB Attr Name in the source
  // Constants for column indices
  /**  Attribute Name index constant. **/ 
  public static final int       ATTR_NAME_INDEX      = 0;
  
  public PayloadLobList()
  {
    super(NUM_COLS);
    // Show five rows per block.
    setBlockSize(5);
    // Set the column sort status.
    setColumnSortingStatus( ATTR_NAME_INDEX,1);   
  }
  
  public Object selectValue(RenderingContext arc, Object obj)
  {
    Object          retObj     = null;

    // Answers the keys the page asks for and hands any other key to the base data source. A null
    // key throws NullPointerException here.
    if (obj.equals("LOB_ATTR_NAME"))
    {
      retObj = getDataAt(m_rowIndex, ATTR_NAME_INDEX);
    }
    else if (obj.equals("numRows"))
    {
      retObj = new Integer(getRowCount());
    } 
    else if (obj.equals("selectedIndex") )
    {  
      // Yields the 1-based position of the selected row within the shown block, or 0 if there is
      // none. For example, with start index 10 and row 12 selected, the result is 3. If the
      // selected row lies before the block start, or its position reaches the block size, the
      // result is 0 and setSelected(0) is called.
      int selectedIndex = 0;
      // Row index in the datasource
      int absoluteIndex = -1;
      // Only the first selected row counts; any later selected rows are ignored.
      for (int i = 0; i < m_rows.size(); i++)
      {
        UIXDataSourceRow row = (UIXDataSourceRow)m_rows.get(i);
        if (row.getSelected().equals(Boolean.TRUE))
        {
          absoluteIndex = i;
          break;
        }         
      }
      if (absoluteIndex != -1)
      {
      // Convert to row index in the block (1-based)
      int index = absoluteIndex - getStartIndex() + 1;
      // If this method got called, & the selectedIndex is index of the row  
      // that is not displayed in this block 
      
      if(((absoluteIndex - getStartIndex()) >= 0) && (index < this.getBlockSize())) 
           selectedIndex = index;
      else setSelected(0);  
      }
      retObj = new Integer(selectedIndex );
    }
    else
    {
      retObj = super.selectValue(arc, obj);
    }

    return retObj;
  }

  public void putDataAt(int row, int col, Object data)
  { 
    setDataAt(row, col, data );
  }
  
  public void addARow()
  {
    addRows(1);
  }

}
