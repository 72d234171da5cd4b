/*
 * Wraps a SysPrivsTableDS as a table UI source, starting at its first row and forwarding tooltip
 * lookups to it.
 */
package oracle.sysman.emo.adm.security;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class SysPrivsTableUI extends SimpleTableUIDataSource
{

    SysPrivsTableUI(SysPrivsTableDS sysPrivsDS){
    super(sysPrivsDS);

    indexOfFirstVisibleRow = 0;    
  }
  
    public String getShortDescAt(int rowIndex, int columnIndex)
    {
	SysPrivsTableDS ds=(SysPrivsTableDS)getTwoDDataSource();
	return ds.getShortDescAt(rowIndex,columnIndex);
    }

}
