/*
 * Holds one container name with a row-selection flag and a pending-deletion flag. Equality,
 * ordering and cloning all go by the name, and clone also copies both flags.
 */
package oracle.sysman.emo.adm.security.user;

public class DefaultContainerDataItem implements Comparable {	  
  public String name;
  
  public boolean isSelected = false;
  
  public boolean tobedeleted = false;
  
  public DefaultContainerDataItem() {}
  
  public DefaultContainerDataItem(String name) {
    this.name = name;
  }
  
  public boolean equals(Object obj) {
    if (!(obj instanceof DefaultContainerDataItem))
      return false; 
    if (((DefaultContainerDataItem)obj).name.equals(this.name))
      return true; 
    return false;
  }
  
  /**
   * Orders by name with String.compareTo, so ordering is case-sensitive: "B" sorts before "a"
   * because uppercase letters come first.
   */
  public int compareTo(Object o) {
    DefaultContainerDataItem item = (DefaultContainerDataItem)o;
    return this.name.compareTo(item.name);
  }
  
  public Object clone() {
    DefaultContainerDataItem copyToItem = new DefaultContainerDataItem();
    copyToItem.name = this.name;
    copyToItem.isSelected = this.isSelected;
    copyToItem.tobedeleted = this.tobedeleted;
    return copyToItem;
  }
}
