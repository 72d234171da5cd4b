package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Table UI view over a DevicesDS.
 */
public class DevicesUI extends SimpleTableUIDataSource
{

  /**
   * Constructor for the UI data source over a DevicesDS instance.
   * @param devicesDS
   */
  public DevicesUI(DevicesDS devicesDS)
  {
    super(devicesDS);
    // Shows rows starting from the first one.
    indexOfFirstVisibleRow = 0;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex, columnIndex);
  }
}
