/*
 * Presents a SectionsDS as a table UI data source whose display starts at row zero, passing cell
 * reads unchanged to the base class.
 */
package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class SectionsUI extends SimpleTableUIDataSource
{
  public SectionsUI(SectionsDS sectionsDS)
  {
    super(sectionsDS);
    indexOfFirstVisibleRow = 0;
  }

  @Override
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex, columnIndex);
  }
}
