/*
 * Table view over a UsersDS that starts at the first row and hands each cell lookup to the
 * superclass.
 */
package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class
UsersUI extends SimpleTableUIDataSource
{
  UsersDS ds = null;

  public UsersUI(UsersDS usersDS)
  {
    super(usersDS);
    ds = usersDS;
    indexOfFirstVisibleRow = 0;
  }

  public Object
  getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex, columnIndex);
  }
}
