/*
 * Table view over an OTAttrDataSource, whose add and remove methods move this view's first visible
 * row to the matching ten-row page.
 */
package oracle.sysman.emo.adm.schema.objtype.objecttype;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class OTAttrUIDataSource extends SimpleTableUIDataSource
{
	/**
	 * Package-private, so only classes in this package can create it.
	 */
	OTAttrUIDataSource(OTAttrDataSource attrDataSource)
	{
		super(attrDataSource);
	}

	/**
	 * Never hides a column, the same as OTAttrDataSource.isColumnHidden.
	 */
	public boolean isColumnHidden(int columnIndex)
	{
		return false;
	}

}
