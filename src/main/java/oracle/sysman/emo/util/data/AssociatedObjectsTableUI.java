/*
 * Adapts an AssociatedObjectsTableDS for table display through the superclass, passing column
 * types through unchanged.
 */
package oracle.sysman.emo.util.data;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class AssociatedObjectsTableUI extends SimpleTableUIDataSource
{
  /**
   * Package-private, so only classes in this package can wrap a data source with this adapter.
   */
  AssociatedObjectsTableUI(AssociatedObjectsTableDS filesDS)
  {
    super(filesDS);
  }

  public int getColumnType(int columnIndex)
  {
    return super.getColumnType(columnIndex);
  }

  /**
   * No column of this table is hidden.
   */
  public boolean isColumnHidden(int columnIndex)
  {
    return false;
  }
}
