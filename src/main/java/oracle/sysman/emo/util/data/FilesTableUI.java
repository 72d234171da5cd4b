/*
 * Wraps a FilesTableDS as a table UI source with all columns visible, whose cell clicks and links
 * come from FilesTableDS.getUrlAt: a file-browser script link before database 10, otherwise empty.
 */
package oracle.sysman.emo.util.data;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class FilesTableUI extends SimpleTableUIDataSource {
  FilesTableUI(FilesTableDS filesDS) {
    super(filesDS);
  }


  public int getColumnType(int columnIndex) {
    return super.getColumnType(columnIndex);
  }

  // no column is hidden
  public boolean isColumnHidden(int columnIndex) {
      return false;
  }

  /**
   * Clicking a cell follows the same target as its link.
   */
  public String getOnClickAt(int rowIndex, int columnIndex) {
    return getUrlAt(rowIndex, columnIndex);
  }

  public String getUrlAt(int rowIndex, int columnIndex) {
     return ((FilesTableDS)twoDDataSource).getUrlAt(rowIndex, columnIndex);
  }
}
