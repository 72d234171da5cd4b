/*
 * Wraps a FilterDataTableDS as a table UI source that keeps both filter columns visible and defers
 * column types to the superclass.
 */
package oracle.sysman.emo.util.data;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class FilterDataTableUI extends SimpleTableUIDataSource {
  FilterDataTableUI ( FilterDataTableDS filesDS ) {
    super(filesDS);
  }

  public int getColumnType (int columnIndex) {
    return super.getColumnType(columnIndex);
  }

  // no column is hidden
  public boolean isColumnHidden (int columnIndex) {
      return false;
  }

}
