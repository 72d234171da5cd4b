/*
 * Wraps a BkpVersionDS as a table view starting at row zero; BkpVersionDS reads its first visible
 * row to map page selections to list rows.
 */
package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class BkpVersionUI extends SimpleTableUIDataSource {

  BkpVersionDS ds;

  public BkpVersionUI(BkpVersionDS bkpVersionDS) {
    super(bkpVersionDS);
    ds = bkpVersionDS;
    indexOfFirstVisibleRow = 0;
  }

  public Object getDataAt(int rowIndex, int columnIndex) {
    return super.getDataAt(rowIndex, columnIndex);
  }
}
