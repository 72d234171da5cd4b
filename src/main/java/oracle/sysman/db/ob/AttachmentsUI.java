/*
 * Wraps an AttachmentsDS as a table view starting at row zero, with data lookups passed to the
 * superclass.
 */
package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class AttachmentsUI extends SimpleTableUIDataSource {

  public AttachmentsUI(AttachmentsDS AttachmentsDS) {
    super(AttachmentsDS);
    indexOfFirstVisibleRow = 0;
  }

  public Object getDataAt(int rowIndex, int columnIndex) {
    return super.getDataAt(rowIndex, columnIndex);
  }
}
