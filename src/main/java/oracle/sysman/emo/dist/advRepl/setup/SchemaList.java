/*
 * Models a paged table of schemas with three columns: name, password and a date. During rendering,
 * selectValue exposes the name and password of the current row, and other keys go to the base
 * class. Rows can be added singly, five at a time or in any number. getSelectedIdxs reports which
 * rows are selected across all stored rows.
 */
package oracle.sysman.emo.dist.advRepl.setup;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;

public class SchemaList extends UIXDataSource
{
  public static final int COL_IDX_SCHEMA_NAME = 0;
  public static final int COL_IDX_SCHEMA_PASSWD = 1;
  public static final int COL_IDX_DATE = 2;

  private static final int NUM_COLS = 3;

  /**
   * Per-column type codes in column order: name, password, date.
   */
  private static int[] m_colTypes =
    {0, 0, 2};

  private Locale locale;
  
  public SchemaList(Locale locale)
  {
    super(NUM_COLS);
    super.setBlockSize(10);
    this.locale = locale;
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    // A null key becomes the empty string, which then falls through to the base class.
    if (select == null)
      select = "";

    if (select.equals("schemaName"))
    {
      retObj = this.getDataAt(m_rowIndex, COL_IDX_SCHEMA_NAME);
    }
    else if (select.equals("schemaPasswd"))
    {
      retObj = this.getDataAt(m_rowIndex, COL_IDX_SCHEMA_PASSWD);
    }
    else
    {
      retObj = super.selectValue(context, select);
    }
    return retObj;
  }

  public void putDataAt(int row, int col, Object data)
  {
    setDataAt(row, col, data);
  }

  /**
   * addARow and add5Rows both end up in the base addRows.
   */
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

  public int getBlockSize()
  {
    return super.getBlockSize();
  }

  public void reset()
  {
    super.reset();
  }
  
  /**
   * @return an array of row indexes that have been selected (including hidden or non-displayed rows)
   */
  public int[] getSelectedIdxs()
  {
    int rowIndex, count = 0;
    int indexes[] = new int[getNumSelected()];

    for (rowIndex = 0; rowIndex < m_rows.size(); rowIndex++)
    {
      if (getSelected(rowIndex))
      {
        indexes[count++] = rowIndex;
      }
    }
    return indexes;
  }
  

}
