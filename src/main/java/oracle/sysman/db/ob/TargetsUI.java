/*
 * Presents a TargetsDS as the table UI data source, starting display at row zero and passing cell
 * reads unchanged to the base class.
 */
package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * UI for the targets table
 */
public class TargetsUI extends SimpleTableUIDataSource
{
  public TargetsUI(TargetsDS targetsDS)
  {
    super(targetsDS);
    indexOfFirstVisibleRow = 0;
  }

  @Override
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex, columnIndex);
  }
}
