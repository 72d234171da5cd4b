package oracle.sysman.db.util.lm;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * UI wrapper over the transaction list that passes cell links to its data source.
 */
public class LogMinerTxnUI extends SimpleTableUIDataSource
{
  public LogMinerTxnDS ds;
  public LogMinerTxnUI(LogMinerTxnDS rpDS)
  {
    super(rpDS);
    ds = rpDS;
    indexOfFirstVisibleRow = 0;
  }
  
  public Object getDataAt(int rowIndex, int columnIndex)
  {
      return super.getDataAt(rowIndex, columnIndex);
  }

   /**
   * Returns the url of the given cell from the underlying data source
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    return ds.getUrlAt(rowIndex, columnIndex);
  }

  /** Return the form name for this Table's check-selections or
       null, if no form-elements desired */
  public String getFormValueName(int columnIndex)
    {
      // Every column uses the same form value name, whatever the index.
      return "LogMinerTxn";
    }

}
