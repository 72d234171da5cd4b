/*
 * Table UI adapter over a LocationDS: it keeps the data source, starts paging at row zero and
 * passes cell lookups to the base class.
 */
package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class LocationUI extends SimpleTableUIDataSource
{
  LocationDS ds;
  public LocationUI(final LocationDS locationDS)
  {
    super(locationDS);
    ds = locationDS;
    indexOfFirstVisibleRow = 0;
  }

  public Object getDataAt(final int rowIndex, final int columnIndex)
  {
    return super.getDataAt(rowIndex, columnIndex);
  }
}
