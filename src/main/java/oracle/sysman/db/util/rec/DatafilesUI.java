/*
 * Table view over a DatafilesDS that starts at row zero and passes cell reads straight to its base
 * class.
 */
package oracle.sysman.db.util.rec;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class
DatafilesUI extends SimpleTableUIDataSource
{
  public
  DatafilesUI(DatafilesDS datafilesDS)
  {
    super(datafilesDS);
    indexOfFirstVisibleRow = 0;
  }

  public Object
  getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex, columnIndex);
  }
}
