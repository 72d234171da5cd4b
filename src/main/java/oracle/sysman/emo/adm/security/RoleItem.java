/*
 * A granted-role record with default and admin options plus state markers (isOld, isSelected,
 * tobeDeleted, newone, containerAll, common).
 */
package oracle.sysman.emo.adm.security;

public class RoleItem implements Comparable
{
  public boolean isOld;
  public boolean isSelected;
  public String name;
  public boolean isDefault;
  public boolean isAdmin;
  public boolean tobeDeleted = false;
  public boolean newone = false;
  public boolean containerAll = false;
  public boolean common = false;

  public RoleItem()
  {
    
  }
  public RoleItem(String n, boolean d, boolean a)
  {
    isOld = false;
    isSelected = false;
    name = n;
    isDefault = d;
    isAdmin = a;
  }

  /**
   * An overload, not an override of Object.equals, so it applies only when the argument is typed
   * RoleItem; it compares name, default, admin and containerAll and ignores the other flags.
   */
  public boolean equals( RoleItem item )
  {
   if(name.equals(item.name) && 
      (isDefault == item.isDefault) && 
      (isAdmin == item.isAdmin) && 
      (containerAll == item.containerAll)){

    return true;
  }else{
      return false;
  }
  }

  /**
   * Copies all nine fields into a fresh RoleItem.
   */
  public Object clone()
  {
    RoleItem clone = new RoleItem();
    clone.isOld = this.isOld;
    clone.isSelected = this.isSelected;
    clone.name = this.name;
    clone.isDefault = this.isDefault;
    clone.isAdmin = this.isAdmin;
    clone.tobeDeleted = this.tobeDeleted;
    clone.newone = this.newone;
    clone.containerAll = this.containerAll;
    clone.common = this.common;
    return clone;
  }
  
  /**
   * Orders by name alone; a non-RoleItem argument throws ClassCastException.
   */
  public int compareTo(Object o) {
    RoleItem item = (RoleItem) o;
    return name.compareTo(item.name);
  }
 

  public boolean isContainerAll() {
	return containerAll;
}
	
	public void setContainerAll(boolean containerAll) {
		this.containerAll = containerAll;
	}
	
	public boolean isCommon() {
		return common;
	}

	public void setCommon(boolean common) {
		this.common = common;
	}


}
