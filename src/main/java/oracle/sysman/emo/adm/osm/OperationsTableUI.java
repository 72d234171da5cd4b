/*
 * Wraps a two-dimensional data source for table display, setting the first visible row to 0 so
 * rendering starts at the top.
 */
package oracle.sysman.emo.adm.osm;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

public class OperationsTableUI extends SimpleTableUIDataSource 
{
  // 0 = string, 1 = number
  private int[] columnTypes = 
  {
    0,
    0,
    1,
    1,
    1,
    1,
    1
  };

	public OperationsTableUI(TwoDDataSource operationsDataSource) 
	{
		super(operationsDataSource);
		this.indexOfFirstVisibleRow = 0;
	}

}
