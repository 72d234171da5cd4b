/*
 * Wraps a DirObjectUsersTableDS as a table UI data source whose visible rows begin at row zero.
 */
package oracle.sysman.emo.adm.security.dirobject;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class DirObjectUsersTableUI extends SimpleTableUIDataSource
{
   public DirObjectUsersTableUI(DirObjectUsersTableDS dataSource)
   {
      super(dataSource);
      indexOfFirstVisibleRow = 0;
   }
}
