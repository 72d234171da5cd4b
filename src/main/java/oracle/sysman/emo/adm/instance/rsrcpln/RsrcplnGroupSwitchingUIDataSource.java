/*
 * Wraps the group switching table data source for display, showing rows from the first one and
 * giving every column the same form value name, GroupSwitching.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class RsrcplnGroupSwitchingUIDataSource extends SimpleTableUIDataSource
{

	public RsrcplnGroupSwitchingUIDataSource(RsrcplnGroupSwitchingDataSource ds)
	{
		super(ds);

		indexOfFirstVisibleRow = 0;
	}

	@Override
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		return super.getDataAt(rowIndex, columnIndex);
	}

	@Override
	public String getFormValueName(int columnIndex)
	{
		return "GroupSwitching";
	}


}
