package oracle.sysman.db.provisioning.ui.common.impl.osgroups;

import oracle.sysman.db.provisioning.model.common.impl.groups.DbProvisioningOSGroup;

/**
 * UI-side wrapper for an OS group variable, adding the name shown for the group and whether its
 * field is enabled. The group ID is set separately, through setGroupID.
 */
public class DbProvisioningOSGroupUIVariable extends DbProvisioningOSGroup
{
  /**
   * Name of the group shown in the UI.
   */
  private String displayName;

  /**
   * Whether the group's field can be edited in the UI.
   */
  private boolean enabled = true;

  public DbProvisioningOSGroupUIVariable()
  {
    super();
  }

  public DbProvisioningOSGroupUIVariable(String name, String value, String displayName,
                                         boolean lock, boolean enabled)
  {
    super(name, value, null);
    setLock(lock);
    this.displayName = displayName;
    this.enabled = enabled;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public boolean isEnabled()
  {
    return enabled;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }
}
