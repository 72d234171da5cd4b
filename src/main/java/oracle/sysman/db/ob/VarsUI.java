/*
 * Table view over VarsDS, scrolled to row 0, giving the fixed string "NOTHING" as each cell's URL.
 */
package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class
VarsUI extends SimpleTableUIDataSource
{
  public VarsUI(VarsDS varsDS)
  {
    super(varsDS);
    indexOfFirstVisibleRow = 0;
  }

  public String
  getUrlAt(int visibleRowIdx, int columnIndex)
  {
        return "NOTHING";
  }
}
