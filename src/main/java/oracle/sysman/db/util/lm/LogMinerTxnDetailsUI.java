package oracle.sysman.db.util.lm;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

/**
 * Table UI for the records of a single LogMiner transaction
 *
 */
public class LogMinerTxnDetailsUI extends SimpleTableUIDataSource
{
  public LogMinerTxnDetailsUI(TwoDDataSource twoDDataSource)
  {
    super(twoDDataSource);
    indexOfFirstVisibleRow = 0;
  }
  
  public Object getDataAt(int rowIndex, int columnIndex)
  {
      return super.getDataAt(rowIndex, columnIndex);
  }
}
