/*
 * Wraps the default container data source for table paging, with the first visible row starting at
 * 0.
 */
package oracle.sysman.emo.adm.security.user;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class DefaultContainerDataTableUI extends SimpleTableUIDataSource {
  public DefaultContainerDataTableUI(DefaultContainerDataTableDS ds) {
    super(ds);
    this.indexOfFirstVisibleRow = 0;
  }
}
