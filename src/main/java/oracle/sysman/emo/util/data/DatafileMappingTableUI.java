/*
 * Adapts a DatafileMappingTableDS into a simple table UI data source that defers column types to
 * its superclass and hides no column.
 */
package oracle.sysman.emo.util.data;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/*
 * The table model for the DatafileMappingTable.
 */

public class DatafileMappingTableUI extends  SimpleTableUIDataSource
{
  /**
   * Package-private, so only classes in this package can create it.
   */
  DatafileMappingTableUI(DatafileMappingTableDS filesDS)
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
