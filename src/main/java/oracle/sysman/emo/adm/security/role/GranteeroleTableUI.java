/*
 * Adapts the grantee role table for display, starting the visible window at row zero.
 */
package oracle.sysman.emo.adm.security.role;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class GranteeroleTableUI extends SimpleTableUIDataSource
{
  GranteeroleTableUI(GranteeroleTableDS rolesDS)
  {
    super(rolesDS);
    // The data source adds this offset to posted selection indexes.
    indexOfFirstVisibleRow = 0;
  }

}
