package oracle.sysman.emo.dist.advRepl.repobject;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Table data source with three columns (group name, type, comment), paged ten rows per block.
 * selectValue maps the keys "priorityGrpName" and "priorityGrpType" to the current row's cells.
 * Any other key, including one for the comment, is passed to the superclass.
 */
public class PriorityGroupList extends UIXDataSource
{  
  public static final int COL_IDX_PRIOR_GRP_NAME = 0;
  public static final int COL_IDX_PRIOR_GRP_TYPE = 1;
  public static final int COL_IDX_PRIOR_GRP_COMMENT = 2;

  private static final int NUM_COLS = 3;

  /**
   * Constructor
   */
  public PriorityGroupList() 
  {
    super(NUM_COLS);
    super.setBlockSize(10);    
  }
  public Object selectValue(RenderingContext context, Object select) 
  {
    Object retObj = null;
    // A null key is replaced with an empty string so that the equals calls below cannot throw, and
    // it falls through to the superclass.
    if (select == null) 
    {
     select = "";
    }
    if (select.equals("priorityGrpName"))
    {
     // m_rowIndex is the inherited index of the row being read.
     retObj = getDataAt(this.m_rowIndex, COL_IDX_PRIOR_GRP_NAME);
    }
    else if (select.equals("priorityGrpType"))
    {
     retObj = getDataAt(this.m_rowIndex, COL_IDX_PRIOR_GRP_TYPE);
    }
    else 
    {
     retObj = super.selectValue(context, select);
    }
    return retObj;
  }
  
  // Add the read/write functions to modify the data
  public void putDataAt(int row, int col, Object data)
  {
    setDataAt(row, col, data);
  }
  public void addARow()
  {
    addRows(1);
  }
  public void setRowCount(int row)
  {
    setRowCountInteger(row);
  }
  
  public int getBlockSize()
  {
    return super.getBlockSize();
  }
  
  public void reset()
  {
    super.reset();
  }
}
