/*
 * Keeps RoleItem entries in a SortedList keyed on role name, finds a role by name through the
 * list's search, and makes deep copies.
 */
package oracle.sysman.emo.adm.security;

import oracle.sysman.emInternalSDK.core.util.jdk.SortedList;

public class RoleItemList extends SortedList implements Cloneable
{
  
  public final static int NAME_MASK = 0x0001;
  public final static int ADMIN_MASK = 0x0002;
  public final static int DEFAULT_MASK = 0x0004;

  public RoleItemList()
  {
    // NAME_MASK makes the role name the key used for ordering and search.
    super(NAME_MASK);
  }

  /**
   * Compares name, then admin, then default, stopping at the first difference; non-RoleItem items
   * compare as equal (0).
   */
  public int compareWithMask( Object item1, Object item2, int mask )
  {
    int retVal = 0;

    try
    {
      RoleItem obj1 = (RoleItem) item1;
      RoleItem obj2 = (RoleItem) item2;

      if ( retVal == 0 && (mask&NAME_MASK) > 0) retVal = obj1.name.compareTo(obj2.name);
      
      if ( retVal == 0 && (mask&ADMIN_MASK) > 0 ) retVal = compareBool(obj1.isAdmin, obj2.isAdmin);
      
      if ( retVal == 0 && (mask&DEFAULT_MASK) > 0 ) retVal = compareBool(obj1.isDefault, obj2.isDefault);
    }
    catch( ClassCastException e )
    { }
    return retVal;
  }

  public void checkInstanceOf( Object item ) throws ClassCastException
  {
    RoleItem obj = (RoleItem) item;
  }

  /**
   * Builds a probe with only its name set, which suffices because name is the sort key; a negative
   * search index means no match and gives null.
   */
  public RoleItem findByName( String name )
  {
    RoleItem item = new RoleItem();
    item.name = name;

    int	index = search( item );
    if ( index < 0 )
      return null;

    return (RoleItem) elementData[index];
  }

  /**
   * Copies all nine RoleItem fields into new items, so the clone's entries can change without
   * touching this list's entries.
   */
  public Object clone()
  {
    RoleItemList clone = new RoleItemList();
    RoleItem copyToItem;
    RoleItem copyFromItem;
    for (int i = 0; i < this.size(); i ++)
    {
      copyToItem = new RoleItem();
      copyFromItem = (RoleItem) this.elementAt(i);
      copyToItem.isOld = copyFromItem.isOld;
      copyToItem.isSelected = copyFromItem.isSelected;
      copyToItem.name = copyFromItem.name;
      copyToItem.isDefault = copyFromItem.isDefault;
      copyToItem.isAdmin = copyFromItem.isAdmin;
      copyToItem.containerAll = copyFromItem.containerAll;
      copyToItem.common = copyFromItem.common;
     
      copyToItem.tobeDeleted = copyFromItem.tobeDeleted;
      copyToItem.newone = copyFromItem.newone;
      clone.addElement(copyToItem);
     }
    return clone;
  }

  public void print()
  {
    RoleItem item;
    for ( int i = 0; i < this.elementCount; i ++)
    try
    {
      item = (RoleItem)this.elementData[i];
    }
    catch( ClassCastException e )
    {
    }
  }
}
