/*
 * Backs a paged UI table of master sites. Rows are filled through putDataAt, and selectValue maps
 * the keys "testName" and "status" to columns 0 and 1 of the row currently being rendered. Any
 * other key goes to the base data source.
 */
package oracle.sysman.emo.dist.advRepl.tempadmin;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;

public class MasterSiteList
  extends UIXDataSource
{
  public static final int COL_IDX_LINK_NAME = 0;
  public static final int COL_IDX_STATUS = 1;

  private static final int     NUM_COLS    = 3;

  private static int[] m_colTypes =
  {
    0, // link names
    0, // status (up, down)
  };

  private Locale locale;

  // ------------------------ PUBLIC CONSTRUCTORS ---------------------------
  public MasterSiteList(Locale locale)
  {
    super(NUM_COLS);
    super.setBlockSize(10);
    this.locale = locale;
  }


  public Object selectValue
   (RenderingContext context, Object select)
  {
    Object retObj  = null;

    // Replacing null with an empty string lets the equals checks run, and the key then falls
    // through to the superclass.
    if (select == null)
      select = "";

    if (select.equals("testName"))
      retObj = getDataAt(m_rowIndex, 0);
    else if (select.equals("status"))
      retObj = getDataAt(m_rowIndex, 1);
    else
      retObj = super.selectValue(context, select);

    return retObj;
  }

  public void putDataAt(int row, int col, Object data)
  {
    setDataAt(row, col, data);
  }

  public void addRows(int howMany)
  {
    super.addRows(howMany);
  }

  public void add5Rows()
  {
    super.addRows(5);
  }


  public void addARow()
  {
    addRows(1);
  }


  public void setRowCount(int row)
  {
    setRowCountInteger(row);
  }

  public int  getBlockSize()
  {
    return super.getBlockSize();
  }

  public void reset()
  {
    super.reset();
  }

  public int[] getSelectedIdxs()
  {
    int count = 0;
    // The array is sized by the selected count and filled in row order. For example, with five
    // rows where rows 1 and 3 are selected, the result is {1, 3}.
    int[] indexes = new int[getNumSelected()];

    for (int i = 0 ; i < m_rows.size() ; i++)
    {
      if (getSelected(i))
        indexes[count++] = i;
    }

    return(indexes);
  }


}
