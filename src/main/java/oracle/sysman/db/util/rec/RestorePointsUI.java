/*
 * Presents a RestorePointsDS as a paged table, built once by its getRestorePointsUI.
 */
package oracle.sysman.db.util.rec;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class RestorePointsUI extends SimpleTableUIDataSource
{
  public RestorePointsUI(RestorePointsDS rpDS)
  {
    super(rpDS) ;
    // The data source adds this offset to each submitted selected row number.
    indexOfFirstVisibleRow = 0;
  }

  public Object getDataAt(int rowIndex, int columnIndex) {
    return super.getDataAt(rowIndex, columnIndex) ;
  }

  public String getFormValueName(int columnIndex) {
    return "RestorePoint" ;
  }
}
