/*
 * Presents a TablespacesDS as a paged table, built once by its getTablespacesUI.
 */
package oracle.sysman.db.util.rec;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class TablespacesUI extends SimpleTableUIDataSource
{
  public TablespacesUI(TablespacesDS tablespacesDS)
  {
    super(tablespacesDS) ;
    // Selection handling offsets submitted row numbers by this start.
    indexOfFirstVisibleRow = 0;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex, columnIndex) ;
  }
}
