/*
 * Adapts a SpotSqlTableDS for table display, passing column types, cell values and row links
 * through to it and starting with the first row visible.
 */
package oracle.sysman.emo.perf.bean.sql;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

public class SpotSqlTableUIDS extends SimpleTableUIDataSource
{
	public SpotSqlTableUIDS(TwoDDataSource dataSource)
	{
		super(dataSource);

		this.setIndexOfFirstVisibleRow(0);
	}

	public int getColumnType(int columnIndex)
	{
		return this.getTwoDDataSource().getColumnType(columnIndex);
	}

	public String getUrlAt(int rowIndex, int colIndex)
	{
		// The cast requires the wrapped source to be a SpotSqlTableDS.
		return ((SpotSqlTableDS) this.getTwoDDataSource()).getUrlAt(rowIndex, colIndex);
	}

	public TwoDDataSource getSpotSqlTable()
	{
		return this.getTwoDDataSource();
	}

	public Object getDataAt(int rowIndex, int columnIndex)
	{
		return this.getTwoDDataSource().getDataAt(rowIndex, columnIndex);
	}
}
