package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * UI for the scans table
 */
public class ScanUI extends SimpleTableUIDataSource
{
  ScanDS ds;
  public ScanUI(ScanDS scanDS)
  {
    super(scanDS);
    ds = scanDS;
    // The view starts on the first row, so selection indexes are offset by zero until the table
    // pages.
    indexOfFirstVisibleRow = 0;
  }

  /**
   * Retrieve a piece of data item from the datasource.
   * @param rowIndex is row index of the data item
   * @param columnIndex is the column index of the data item
   */
  @Override
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex, columnIndex);
  }
}
