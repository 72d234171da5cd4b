/*
 * Holds one row of a tree table. A row either wraps a TargetEntity and passes its name, selection,
 * monitoring credentials, role and group through to it, or stands alone as a label row that shows
 * only a target type string. Every accessor first checks whether a target is held. With none,
 * setters do nothing, string getters return "" and getIsSelected returns false, while
 * getTargetName falls back to the type label.
 */
package oracle.sysman.db.discovery.ui.util.row;

import oracle.sysman.db.discovery.target.TargetEntity;
import oracle.sysman.db.discovery.ui.util.AdfUtil;

public class TreeTableUIRow
{

    /**
     * The existing-target flag is copied once here, so later changes on the entity are not seen by
     * isExistingTarget. A null entity fails here with a NullPointerException.
     */
    public TreeTableUIRow(TargetEntity targetEntity, boolean nodeType) {
      super();
      this.target = targetEntity;
      this.isParent = nodeType;
      this.existingTarget = targetEntity.isExistingTarget();
    }

    /**
     * Label-only row: no target is held, the given type string is the display name, and the row
     * always reports itself as not existing.
     */
    public TreeTableUIRow(String targetType, boolean nodeType) {
        super();
        this.target = null;
        this.isParent = nodeType;
        this.displayTargetType = targetType;
        this.existingTarget = false;
    }

    public String getTargetName() {
        String targetName = "";
        
        // Gives the entity's name when a target is held; otherwise gives the type label, which is
        // null if null was passed to the label constructor.
        if(target != null)
          targetName =  target.getTargetName();
        else
           targetName = displayTargetType;

        return targetName;
    }

    public void setTargetName(String targetName) {
       // A new name goes to the entity's instance object; on a label-only row the name is silently
       // dropped.
       if(target != null)
         target.getTgtInstance().setName(targetName);
    }

    public boolean getIsParent() {
        return isParent;
    }

    public void setIsSelected(boolean isSelected) {
        
      if(target != null)
        target.setIsSelected(isSelected);
    }
    
    public boolean getIsSelected()
    {
      boolean ret=false;

      if(target != null) 
        ret = target.getIsSelected();

      return ret;
    }

    public void setMonitorUserName(String monitorUserName)
    {
      if (target != null)
        target.setMonitorUserName(monitorUserName);
    }

    public String getMonitorUserName()
    {
      String ret = "";

      if (target != null)
        ret = target.getMonitorUserName();

      return ret;
    }

    public void setMonitorPassword(String monitorPassword)
    {
      if (target != null)
        target.setMonitorPassword(monitorPassword);
    }

    public String getMonitorPassword()
    {
      String ret = "";

      if (target != null)
        ret = target.getMonitorPassword();

      return ret;
    }

    public void setRole(String role)
    {
      if (target != null)
        target.setRole(role);
    }

    public String getRole()
    {
      String ret = "";

      if (target != null)
        ret = target.getRole();

      return ret;
    }

    public void setGroupName(String groupName)
    {
      if(target != null)
        target.setGroupName(groupName);
    }

    public String getGroupName()
    {
      String ret="";
      if(target != null)
        ret = target.getGroupName();

      return ret;
    }

    public TargetEntity getTarget() {
        return target;
    }
    
    public boolean isSysdba() {
      // While the monitor user name is editable according to AdfUtil, every row counts as SYSDBA
      // whatever its role.
      if(AdfUtil.isMonitorUserNameEditable()==true) {
        return true;
      }
      
      boolean retVal = false;
      
      String role =  getRole();
      // The role is compared after lower-casing, so "SYSDBA" and "SysDba" both match; a label-only
      // row has role "" and never matches.
      if(role != null && role.toLowerCase().equals("sysdba"))
        retVal = true;
      
      return retVal;
    }
    
    public boolean isExistingTarget()
    {
      return existingTarget;
    }

    private boolean isParent;
    private boolean existingTarget;
    private TargetEntity target;
    /**
     * Set only by the label-only constructor and read only when no target is held.
     */
    private String displayTargetType;
   
}
