package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Table UI view over a DupRuleDS, which it keeps in ds.
 */
public class DupRuleUI extends SimpleTableUIDataSource
{
  DupRuleDS ds;

  /**
   * Constructor for the UI data source over a DupRuleDS instance.
   * @param dupruleDS
   */
  public DupRuleUI(DupRuleDS dupruleDS)
  {
    super(dupruleDS);
    ds = dupruleDS;
    // Shows rows starting from the first one.
    indexOfFirstVisibleRow = 0;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex, columnIndex);
  }
}
