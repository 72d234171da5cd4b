/*
 * Wraps an AdminhostDS as a table view starting at row zero; cell data goes through the
 * superclass, while links come straight from the data source's getUrlAt.
 */
package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class AdminhostUI extends SimpleTableUIDataSource
{

  AdminhostDS ds;

  public AdminhostUI(AdminhostDS adminhostDS)
  {
    super(adminhostDS);
    ds = adminhostDS;
    indexOfFirstVisibleRow = 0;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex, columnIndex);
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    return ds.getUrlAt(rowIndex, columnIndex);
  }
}
