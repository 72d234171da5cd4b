/*
 * Serves an object-privilege data source to a table UI and hides column 3 when that source is a
 * role object.
 */
package oracle.sysman.emo.adm.security;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class ObjPrivsTableUI extends SimpleTableUIDataSource
{


  ObjPrivsTableUI(ObjPrivsTableDS privDS)
  {
    super(privDS);
    // Starts display at the first row.
    indexOfFirstVisibleRow = 0;
  }    


  public boolean isColumnHidden(int columnIndex)
{
  ObjPrivsTableDS ds =  (ObjPrivsTableDS)getTwoDDataSource();
    return columnIndex == 3 && ((ObjPrivsTableDS)getTwoDDataSource()).isRoleObj();
  }
}
