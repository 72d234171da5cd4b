/*
 * Base table row that delegates every field to the wrapped discovery TargetEntity. Row edits land
 * directly on the entity, and the row keeps no state apart from that reference. Subclasses set
 * monitoring credentials, role and group through these setters.
 */
package oracle.sysman.db.discovery.ui.util.row;

import oracle.sysman.db.discovery.target.TargetEntity;
import oracle.sysman.db.discovery.ui.util.AdfUtil;

public class TableUIRow
{
  private TargetEntity target;

  public TableUIRow(TargetEntity target)
  {
    this.target = target;
  }

  public String getTargetName()
  {
    return target.getTargetName();
  }

  public void setTargetName(String targetName)
  {
    // The name is written on the entity's target instance, while getTargetName reads it from the
    // entity itself.
    target.getTgtInstance().setName(targetName);
  }

  public void setIsSelected(boolean isSelected)
  {
    target.setIsSelected(isSelected);
  }

  public boolean getIsSelected()
  {
    return target.getIsSelected();
  }

  public void setMonitorUserName(String monitorUserName)
  {
    target.setMonitorUserName(monitorUserName);
  }

  public String getMonitorUserName()
  {
    return target.getMonitorUserName();
  }

  public void setMonitorPassword(String monitorPassword)
  {
    target.setMonitorPassword(monitorPassword);
  }

  public String getMonitorPassword()
  {
    return target.getMonitorPassword();
  }

  public void setRole(String role)
  {
    target.setRole(role);
  }

  public String getRole()
  {
    return target.getRole();
  }

  public void setGroupName(String groupName)
  {
    target.setGroupName(groupName);
  }

  public String getGroupName()
  {
    return target.getGroupName();
  }

  public TargetEntity getTarget()
  {
    return this.target;
  }

  public boolean isSysdba()
  {
    /* An editable monitor user name is treated as sysdba */
    if(AdfUtil.isMonitorUserNameEditable())
      return true;

    // Otherwise the role must equal "sysdba" after lower-casing, so "SYSDBA" gives true, while a
    // null role or "normal" gives false.
    boolean retVal = false;
    String role = getRole();
    if ((role != null) && (role.toLowerCase().equals("sysdba")))
      retVal = true;

    return retVal;
  }

  /**
   * Delegates to the entity's own existing-target flag.
   */
  public boolean isExistingTarget()
  {
    return target.isExistingTarget();
  }
}
