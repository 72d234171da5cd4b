/*
 * Table view over a TriggerDS that starts at the first row and passes every cell lookup straight
 * to the superclass.
 */
package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class
TriggerUI extends SimpleTableUIDataSource
{
  TriggerDS ds = null;

  public TriggerUI(TriggerDS triggerDS)
  {
    super(triggerDS);
    ds = triggerDS;
    indexOfFirstVisibleRow = 0;
  }

  public Object 
  getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex, columnIndex);
  }
}
