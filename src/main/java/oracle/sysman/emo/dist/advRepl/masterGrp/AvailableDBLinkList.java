/*
 * Serves database link rows to a UIX table with five columns and a block size of 10. selectValue
 * maps keys such as "dbLinkName" to the matching column of the row being rendered, and the other
 * methods forward edits to the UIXDataSource superclass. MasterGroup.saveSelectedDBLinks reads the
 * selected rows back out.
 */
package oracle.sysman.emo.dist.advRepl.masterGrp;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * AvailableDBLinkList UI Data Source.
 */
public class AvailableDBLinkList extends UIXDataSource
{
  public final static int COL_IDX_LINK_NAME = 0;

  public final static int COL_IDX_PROPAGATION = 1;

  public final static int COL_IDX_PROP_OPTIONS = 2;

  /**
   * MasterGroup.saveSelectedDBLinks casts this column and COL_IDX_COPY_ROW_DATA to Boolean and
   * COL_IDX_PROPAGATION to String, so rows must hold those types there.
   */
  public final static int COL_IDX_USE_EXIST_OBJ = 3;

  public final static int COL_IDX_COPY_ROW_DATA = 4;

  private final static int NUM_COLS = 5;

  private Locale locale;

  public AvailableDBLinkList(Locale locale)
  {
    super(NUM_COLS);
    super.setBlockSize(10);
    this.locale = locale;    
    // Only the link name column is made sortable, with a string comparator; the other columns are
    // not configured here.
    setColumnSortingStatus(0, 2);
    setComparator(0, new UIXDataSourceComparatorString(0));    
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    if (select == null)
    {
      select = "";
    }

    if (select.equals("dbLinkName"))
    {
      retObj = (getDataAt(m_rowIndex, COL_IDX_LINK_NAME));
    }
    else if (select.equals("propagationOptions"))
    {
      retObj = (getDataAt(m_rowIndex, COL_IDX_PROP_OPTIONS));
    }
    else if (select.equals("propagation"))
    {
      retObj = (getDataAt(m_rowIndex, COL_IDX_PROPAGATION));
    }
    else if (select.equals("useExistObj"))
    {
      retObj = (getDataAt(m_rowIndex, COL_IDX_USE_EXIST_OBJ));
    }
    else if (select.equals("copyRowData"))
    {
      retObj = (getDataAt(m_rowIndex, COL_IDX_COPY_ROW_DATA));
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
