/*
 * Wraps a ConsumerGroupsTableDS for display: it hides the admin column when the grantee is a role
 * and passes tooltip lookups to the data source.
 */
package oracle.sysman.emo.adm.security;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class ConsumerGroupsTableUI  extends SimpleTableUIDataSource 
{
   
  ConsumerGroupsTableUI( ConsumerGroupsTableDS groupDS)
  {
    super( groupDS);
    // Display starts at the first row.
    indexOfFirstVisibleRow = 0;
  }

  public boolean isColumnHidden( int columnIndex)
  {
    ConsumerGroupsTableDS ds = (ConsumerGroupsTableDS)getTwoDDataSource();
    return (columnIndex == ConsumerGroupsTableDS.ADMIN_COLUMN_INDEX) && (ds.isRoleObj());
  }
    
  public String getShortDescAt(int rowIndex, int columnIndex) 
  {
    ConsumerGroupsTableDS ds = (ConsumerGroupsTableDS)getTwoDDataSource();
      
    return ds.getShortDescAt( rowIndex, columnIndex);
  }
}
