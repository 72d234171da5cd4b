/*
 * Wraps an MViewListDataSource as a table UI source whose cell reads pass straight through to the
 * wrapped list.
 */
package oracle.sysman.emo.adm.schema.refgroup;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class MViewListUIDataSource extends SimpleTableUIDataSource
{
	public MViewListUIDataSource( MViewListDataSource mvListDS )
	{
	  super( mvListDS );
	  // Display begins at the first row of the list, index zero.
	  indexOfFirstVisibleRow = 0;
	}
	// delegates to the original data source
	public Object getDataAt( int rowIndex, int columnIndex)
	{
	  return super.getDataAt( rowIndex, columnIndex );
	}
}
