package oracle.sysman.db.provcommon.pojo.beans;

import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.BasicSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;

/**
 * The parameters of the software library entity selector as the database provisioning pages open
 * it: the search filter of the components offered (version, platform ...), the layout of the
 * search panel (rows and columns of search fields) and whether only the search panels are shown.
 */
public class DbProvCommonSwlibEntitySelParam extends EntitySelParam
{
  private DbProvCommonSwlibFilter swlibFilter;
  private int rows = 1;
  private int columns = 1;
  private boolean onlySearchPanels;

  public DbProvCommonSwlibEntitySelParam(BasicSearchContext basicSearchContext, AdvanceSearchContext advanceSearchContext)
  {
    super(basicSearchContext, advanceSearchContext);
  }

  public DbProvCommonSwlibFilter getSwlibFilter()
  {
    return swlibFilter;
  }

  public void setSwlibFilter(DbProvCommonSwlibFilter swlibFilter)
  {
    this.swlibFilter = swlibFilter;
  }

  /**
   * Lays the search fields out in the given number of rows and columns.
   */
  public void setRowsColumns(int rows, int columns)
  {
    this.rows = Math.max(1, rows);
    this.columns = Math.max(1, columns);
  }

  public int getRows()
  {
    return rows;
  }

  public int getColumns()
  {
    return columns;
  }

  /**
   * Shows the search panels only (no browsing of the library's folders).
   */
  public void setOnlySearchPanels()
  {
    this.onlySearchPanels = true;
  }

  public boolean isOnlySearchPanels()
  {
    return onlySearchPanels;
  }
}
