/*
 * UI wrapper over the high-water table data source that starts at the first row, uses
 * StatisticsTable as the form value name for every column and asks the wrapped source for cell
 * links.
 */
package oracle.sysman.emo.adm.usage;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class UsageHighWaterTableUIDataSource extends SimpleTableUIDataSource
{

	public UsageHighWaterTableUIDataSource(UsageHighWaterTableDataSource ds)
	{
		super( ds);
		indexOfFirstVisibleRow = 0;
	}

	public Object getDataAt(int rowIndex, int columnIndex)
	{
		return super.getDataAt(rowIndex, columnIndex);
	}
 
  public String getFormValueName(int columnIndex)
  	{
	  return "StatisticsTable";
	}
  
public String getUrlAt(int row, int column){
String destination = null;
// The wrapped source must be a UsageHighWaterTableDataSource, or this cast throws
// ClassCastException.
UsageHighWaterTableDataSource ds = (UsageHighWaterTableDataSource)getTwoDDataSource();
   destination = ds.getUrlAt(row, column);
  return destination;
}

}
