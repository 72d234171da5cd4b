/*
 * Table UI wrapper over a VolumesDS that starts display at row zero and passes cell reads to the
 * base class.
 */
package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

// Single Table Page's ui data source

public class VolumesUI extends SimpleTableUIDataSource
{
  public VolumesUI(VolumesDS volumesDS)
  {
    super(volumesDS);
    indexOfFirstVisibleRow = 0;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex, columnIndex);
  }
}
