package oracle.sysman.emo.dist.advRepl.repobject;

import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;

/**
 *  <b>PriorityValueList</b> is the UIDS list containing priority column
 *  and priority value column display list.
 *
 *  @see UIXDataSource
 */
public class PriorityValueList extends UIXDataSource
{
  public static final int COL_IDX_PRIORITY = 0;
  public static final int COL_IDX_PRIORITY_VALUE = 1;

  private static final int NUM_COLS = 2;

  /**
   * Constructor
   */
  public PriorityValueList()
  {
    super(NUM_COLS);
    super.setBlockSize(5);
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;
    // Replaces null with "" so the equals checks below cannot throw.
    if (select == null)
    {
      select = "";
    }

    if (select.equals("priority"))
    {
      retObj = this.getDataAt(m_rowIndex, COL_IDX_PRIORITY);
    }
    else if (select.equals("priorityVal"))
    {
      retObj = this.getDataAt(m_rowIndex, COL_IDX_PRIORITY_VALUE);
    }
    else
    {
      retObj = super.selectValue(context, select);
    }
    return retObj;
  }

  /**
   * @param int row, int col, Object data
   * It puts data at that specific row & col
   * @return void
   */
  public void putDataAt(int row, int col, Object data)
  {
    this.setDataAt(row, col, data);
  }

  public void addRows(int num)
  {
    super.addRows(num);
  }

  /**
   * @param int row,
   * Sets the number of Rows in the List
   * @return void
   */

  public void setRowCount(int row)
  {
    setRowCountInteger(row);
  }

  /**
   * Returns the Blocksize of the list
   */
  public int getBlockSize()
  {
    return super.getBlockSize();
  }

  /**
   * Resets the list
   */
  public void reset()
  {
    super.reset();
  }

  /**
   * Rebuilds the table from bean.getPriorityValues(). Each entry must be a String[] with at least
   * two elements: priority first, then value. A null list throws.
   */
  public void refreshUIDS(oracle.sysman.emo.dist.advRepl.repobject.PriorityGroup bean)
  {
    // Starts at -1 so that row equals the index of the row just added.
    int row = -1;
    this.reset();
    List priorities = bean.getPriorityValues();
    for (int i = 0; i<priorities.size(); i++)
    {
      row++;
      this.addRows(1);
      String tmp[] = (String[])priorities.get(i);
      this.setDataAt(row, 0, tmp[0]);
      this.setDataAt(row, 1, tmp[1]);
    }
    // pad the list with empty rows up to five
    if (row < 5)
    {
      super.addRows(5-(row+1));
    }
  }
}
