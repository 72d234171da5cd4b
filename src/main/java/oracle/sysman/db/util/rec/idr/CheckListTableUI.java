/*
 * Wraps a CheckListTableDS as a table UI source, passing column types straight through and hiding
 * no column.
 */
package oracle.sysman.db.util.rec.idr;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class CheckListTableUI extends SimpleTableUIDataSource
{

  CheckListTableUI(CheckListTableDS filesDS)
  {
    super(filesDS);
  }

  public int getColumnType(int columnIndex)
  {
    return super.getColumnType(columnIndex);
  }

  public boolean isColumnHidden(int columnIndex)
  {
    return false;
  }

}
