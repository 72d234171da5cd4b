/*
 * Keeps container items in a SortedList built with mask 1, so compareWithMask compares names only.
 * findByName looks items up through the list's search, and equals compares the two lists element
 * by element in order. clone builds a new list whose items carry only the name.
 */
package oracle.sysman.emo.adm.security.user;

import oracle.sysman.emInternalSDK.core.util.jdk.SortedList;

public class DefaultContainerDataList extends SortedList implements Cloneable {

  public static final int NAME_MASK = 1;

  public DefaultContainerDataList() {
    super(1);
  }

  public int compareWithMask(Object item1, Object item2, int mask) {
    int retVal = 0;
    try {
      DefaultContainerDataItem obj1 = (DefaultContainerDataItem)item1;
      DefaultContainerDataItem obj2 = (DefaultContainerDataItem)item2;

      // retVal is still 0 here, so with mask 1 the name comparison decides the result; if a cast
      // fails, the exception is printed and 0 is returned.
      if (retVal == 0 && (mask & 1) > 0)
        retVal = obj1.name.compareTo(obj2.name); 
    } catch (ClassCastException e) {
      e.printStackTrace();
    } 
    return retVal;
  }
  
  public void checkInstanceOf(Object item) throws ClassCastException {
    DefaultContainerDataItem obj = (DefaultContainerDataItem)item;
  }
  
  public DefaultContainerDataItem findByName(String name) {
    // A probe item holding only the name is enough because comparison looks at names only. A
    // negative search result yields null.
    DefaultContainerDataItem item = new DefaultContainerDataItem();
    
    item.name = name;
    
    int index = search(item);
    
    if (index < 0)
      return null; 
    return (DefaultContainerDataItem)this.elementData[index];
  }
  
  public boolean equals(DefaultContainerDataList list2) {
    boolean isEqual = true;
    
    if (list2 == null || size() != list2.size()) {
      isEqual = false;
    } else {
      
      for (int i = 0; i < size(); i++) {
        // Lists of equal size match when every pair at the same position compares as 0, which
        // means equal names.
        if (compare(elementAt(i), list2.elementAt(i)) != 0) {
          isEqual = false;
          break;
        } 
      } 
    } 
    return isEqual;
  }
  
  /**
   * Items in the copy are new objects with only the name set, so isSelected and tobedeleted start
   * false.
   */
  public Object clone() {
    DefaultContainerDataList clone = new DefaultContainerDataList();
    
    for (int i = 0; i < size(); i++) {
      
      DefaultContainerDataItem copyToItem = new DefaultContainerDataItem();
      DefaultContainerDataItem copyFromItem = (DefaultContainerDataItem)elementAt(i);
      
      copyToItem.name = copyFromItem.name;
      
      clone.addElement(copyToItem);
    } 
    
    return clone;
  }
}
