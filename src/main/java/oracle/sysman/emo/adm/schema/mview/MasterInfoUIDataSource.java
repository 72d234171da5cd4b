/*
 * Table UI source over a MasterInfoDataSource, built within this package, as getMasterInfoUI does.
 */
package oracle.sysman.emo.adm.schema.mview;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class MasterInfoUIDataSource
		extends SimpleTableUIDataSource
{
	MasterInfoUIDataSource(MasterInfoDataSource resolverDataSource)
	{
		super(resolverDataSource);
	}
}
