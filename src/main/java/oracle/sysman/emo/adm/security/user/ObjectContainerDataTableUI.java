/*
 * Wraps an ObjectContainerDataTableDS for table paging, with the first visible row starting at 0.
 */
package oracle.sysman.emo.adm.security.user;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class ObjectContainerDataTableUI extends SimpleTableUIDataSource {
  public ObjectContainerDataTableUI(ObjectContainerDataTableDS ds) {
    super(ds);
    this.indexOfFirstVisibleRow = 0;
  }
}
