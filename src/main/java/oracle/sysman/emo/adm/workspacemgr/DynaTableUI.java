/*
 * Table UI wrapper over a DynaTableDS whose first visible row starts at zero.
 */
package oracle.sysman.emo.adm.workspacemgr;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class DynaTableUI extends SimpleTableUIDataSource
{
	public DynaTableUI(DynaTableDS dataSource)
	{
		super(dataSource);
		indexOfFirstVisibleRow = 0;
	}	
}
