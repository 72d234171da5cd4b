package oracle.sysman.db.provisioning.model;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.me.model.entity.ManagementEntityAvailCurrentEOImpl;

/** Domain specific ViewRowImpl
 */
public class DbProvManagementCurrentAvailVOExRowImpl
  extends EMViewRowImpl
{

  /**
   * This is the default constructor (do not remove)
   */
  public DbProvManagementCurrentAvailVOExRowImpl()
  {
  }

  public ManagementEntityAvailCurrentEOImpl getManagementEntityAvailCurrent()
  {
    // Entity usage index 0 of the view row; the cast fails if the view definition's first entity
    // changes type.
    return (ManagementEntityAvailCurrentEOImpl) getEntity(0);
  }

  /**Gets the management entity of this row.
   */
  public oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl getManagementEntityEO()
  {
    // Entity usage index 1; it depends on the order of entity usages in the view definition.
    return (EMEntityImpl) getEntity(1);
  }
}
