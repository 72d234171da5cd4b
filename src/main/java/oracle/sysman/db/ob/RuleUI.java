/*
 * Table UI view of a RuleDS that starts on its first row and passes cell reads to the inherited
 * implementation.
 */
package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class RuleUI extends SimpleTableUIDataSource
{
  RuleDS ds;

  public RuleUI(RuleDS rds)
  {
    super(rds);
    ds = rds;
    indexOfFirstVisibleRow = 0;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex,columnIndex);
  }
}
