package oracle.sysman.emo.adm.security.dirobject;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/* An implementation of TabularDataSource that is used by the simple table.
 */
public class AvailableUsersTableUI extends SimpleTableUIDataSource {
  /**
   * Passes this data source to the table base class and starts the view at row 0, which
   * getMultiSelection reads as its first visible row.
   */
  public AvailableUsersTableUI(AvailableUsersTableDS dataSource) {
    super(dataSource);
    indexOfFirstVisibleRow = 0;
  }
}
