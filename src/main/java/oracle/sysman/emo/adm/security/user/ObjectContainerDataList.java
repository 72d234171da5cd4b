/*
 * Keeps container items in a SortedList built with mask 1, so compareWithMask compares names only.
 * findByName looks items up through the list's search, and equals compares the two lists element
 * by element in order. clone builds a new list whose items carry only the name.
 */
package oracle.sysman.emo.adm.security.user;

import oracle.sysman.emInternalSDK.core.util.jdk.SortedList;

public class ObjectContainerDataList extends SortedList implements Cloneable {

  public static final int NAME_MASK = 1;

  public ObjectContainerDataList() {
    super(1);
  }

  public int compareWithMask(Object item1, Object item2, int mask) {
    int retVal = 0;
    try {
      ObjectContainerDataItem obj1 = (ObjectContainerDataItem)item1;
      ObjectContainerDataItem obj2 = (ObjectContainerDataItem)item2;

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
    ObjectContainerDataItem obj = (ObjectContainerDataItem)item;
  }
  
  public ObjectContainerDataItem findByName(String name) {
    // A probe item holding only the name is enough because comparison looks at names only. A
    // negative search result yields null.
    ObjectContainerDataItem item = new ObjectContainerDataItem();
    
    item.name = name;
    
    int index = search(item);
    
    if (index < 0)
      return null; 
    return (ObjectContainerDataItem)this.elementData[index];
  }
  
  public boolean equals(ObjectContainerDataList list2) {
    boolean isEqual = true;
    
    // Lists of equal size match when every pair at the same position compares as 0.
    if (list2 == null || size() != list2.size()) {
      isEqual = false;
    } else {
      
      for (int i = 0; i < size(); i++) {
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
    ObjectContainerDataList clone = new ObjectContainerDataList();
    
    for (int i = 0; i < size(); i++) {
      
      ObjectContainerDataItem copyToItem = new ObjectContainerDataItem();
      ObjectContainerDataItem copyFromItem = (ObjectContainerDataItem)elementAt(i);
      
      copyToItem.name = copyFromItem.name;
      
      clone.addElement(copyToItem);
    } 
    
    return clone;
  }
}
