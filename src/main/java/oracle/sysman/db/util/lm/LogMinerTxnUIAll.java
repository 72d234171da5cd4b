package oracle.sysman.db.util.lm;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * UI wrapper over the all-records source that passes cell links to it.
 */
public class LogMinerTxnUIAll extends SimpleTableUIDataSource
{
  public LogMinerTxnDSAll ds;
  public LogMinerTxnUIAll(LogMinerTxnDSAll rpDS)
  {
    super(rpDS);
    indexOfFirstVisibleRow = 0;
    ds = rpDS;
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // Only column 0 gets a link; other columns give null.
    return ds.getUrlAt(rowIndex, columnIndex);
  }
  
    public Object getDataAt(int rowIndex, int columnIndex)
  {
      return super.getDataAt(rowIndex, columnIndex);
  }


  /** Return the form name for this Table's check-selections or
       null, if no form-elements desired */
  public String getFormValueName(int columnIndex)
    {
      // Shares the form value name used by LogMinerTxnUI.
      return "LogMinerTxn";
    }
}
