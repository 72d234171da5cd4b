/*
 * Holds the database links chosen for a master group in a six-column UIX data source with a block
 * size of 10, sortable by link name. selectValue serves the link name and whether removal is
 * allowed. isDBLinkExist and remove look rows up by exact, case-sensitive link name.
 */
package oracle.sysman.emo.dist.advRepl.masterGrp;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * DBLinkList UI Data Source.
 */
public class DBLinkList extends UIXDataSource
{

  public final static int COL_IDX_DBLINK = 0;

  public final static int COL_IDX_PROPAGATION = 1;

  public final static int COL_IDX_PROP_OPTIONS = 2;

  public final static int COL_IDX_USE_EXIST_OBJ = 3;

  public final static int COL_IDX_COPY_ROW_DATA = 4;

  public final static int COL_IDX_IS_OLD = 5;

  private final static int NUM_COLS = 6;

  private Locale locale;

  public DBLinkList(Locale locale)
  {
    super(NUM_COLS);
    super.setBlockSize(10);
    this.locale = locale;    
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
      retObj = (getDataAt(m_rowIndex, COL_IDX_DBLINK));
    }
    else if (select.equals("isRemoveEnabled"))
    {
      // enable the remove button if the list is not empty
      if (getRowCount() == 0)
      {
        retObj = new Boolean(false);
      }
      else
      {
        retObj = new Boolean(true);
      }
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

  public boolean isDBLinkExist(String dbLinkName)
  {
    // Scans every row in turn. dbLinkName must be non-null since equals is called on it, while a
    // null cell simply does not match.
    int totalRows = this.getRowCount();
    for (int i = 0; i < totalRows; i++)
    {
      if (dbLinkName.equals((String) getDataAt(i, COL_IDX_DBLINK)))
        return true;
    }
    return false;
  }
  
  public void remove(String name)
  {
    int totalRows = this.getRowCount();
    for (int i = 0; i < totalRows; i++)
    {
      if (name.equals((String) getDataAt(i, COL_IDX_DBLINK)))
      {
        this.removeRow(i);
        // Stops at the first match, so at most one row is removed even if the name appears twice;
        // the loop bound was read before the removal. An unknown name leaves the list unchanged.
        break;
      }
    }
  }

}
