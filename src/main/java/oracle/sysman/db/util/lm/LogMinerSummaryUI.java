/*
 * Wraps a two-dimensional data source as a table UI source that starts at the first row and passes
 * cell lookups straight to the superclass.
 */
package oracle.sysman.db.util.lm;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

public class LogMinerSummaryUI extends SimpleTableUIDataSource
{
  public LogMinerSummaryUI(TwoDDataSource twoDDataSource)
  {
    super(twoDDataSource);
    indexOfFirstVisibleRow = 0;
  }
  
  public Object getDataAt(int rowIndex, int columnIndex)
  {
      return super.getDataAt(rowIndex, columnIndex);
  }
}
