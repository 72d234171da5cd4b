package oracle.sysman.emo.adm.security.dirobject;

import oracle.sysman.emInternalSDK.core.util.jdk.SortedList;

/**
 * A collection class to manage UserAccess class objects
 * This class is a specialized implementation of the "SortedList" class
 * All UserAccess objects in this collection are sorted by user name
 * When adding an object to this collection,
 * the list determines where in the sequence the added
 * object should go and inserts it there
 *
 * This class is cloneable
 */
public class UserAccessList extends SortedList implements Cloneable 
{
  //
  // Comparison criteria: by name
  //
  public static final int NAME_MASK = 1;
  //
  // Comparison criteria: by read access
  //
  public static final int READ_ACCESS_MASK = 2;
  //
  // Comparison criteria: by write access
  //
  public static final int WRITE_ACCESS_MASK = 3;

  /**
   * These are the only values compareWithMask returns itself; the name branch can also return any
   * int from String.compareTo, so callers should test only the sign.
   */
  private final short VALUE_IS_LESS = -1;
  private final short VALUE_IS_EQUAL = 0;
  private final short VALUE_IS_MORE = 1;

  /**
   * Constructor of the class
   *
   */
  public UserAccessList()
  {
    //
    // Sort by user name by default
    //
    super(NAME_MASK);
  }
  
  /**
   * This function compares two UserAccess objects 
   * based on the criteria specified by the input mask
   * This function is called by the parent class to figure out
   * how to sort the list
   *
   * @param obj1 The left operand object present in this collection 
   * @param obj2 The right operand object being added to this collection
   * @param mask The comparison criteria mask specified by the user
   *
   */
  public int compareWithMask(Object obj1, Object obj2, int mask)
  {
    UserAccess usrObj1 = (UserAccess) obj1;
    UserAccess usrObj2 = (UserAccess) obj2;

    // Masks other than the three constants fall through to VALUE_IS_EQUAL, so an unknown mask
    // leaves every pair tied instead of failing.
    if (mask == NAME_MASK)
    {
      //
      // Compare by name
      //
      String nameFromObj1 = usrObj1.getUserName();
      String nameFromObj2 = usrObj2.getUserName();
      
      //
      // If the name of the left operand object is null,
      // the name of the right operand object is not,
      // then consider the left operand less than the right 
      // operand so as put the right operand behind the left 
      // operand
      //
      if (nameFromObj1 == null && nameFromObj2 != null)
      {
        return VALUE_IS_LESS;
      }
      //
      // If the name of the left operand object is not null,
      // compare the names; a null right operand name counts as less
      //
      else if (nameFromObj1 != null)
      {
        // Null names sort before every non-null name and tie with each other, so the order stays
        // consistent whichever operand is null.
        if (nameFromObj2 == null)
        {
          return VALUE_IS_MORE;
        }
        // This comparison is case-sensitive, which means "Bob" sorts before "alice" and findByName
        // needs the exact case.
        return nameFromObj1.compareTo(nameFromObj2);
      }
      else
      {
        return VALUE_IS_EQUAL;
      }
    }
    else if (mask == READ_ACCESS_MASK)
    {
      //
      // Compare by read access value
      //
      return compareBooleanValues(
        usrObj1.isReadAccess(),
        usrObj2.isReadAccess());
    }
    else if (mask == WRITE_ACCESS_MASK)
    {
      //
      // Compare by write access value
      //
      return compareBooleanValues(
        usrObj1.isWriteAccess(),
        usrObj2.isWriteAccess());
    }
    else
    {
      // An unknown mask reports every pair as equal.
      return VALUE_IS_EQUAL;
    }
  }

  /**
   * This function checks if a given object is a UserAccess object
   * It is called inside the add() function of the parent class
   * 
   * @param obj The input object for type verification
   *
   */
  public void checkInstanceOf(Object obj) throws ClassCastException
  {
    // The cast exists only to throw ClassCastException for a non-UserAccess object; the variable
    // itself is never used.
    UserAccess usrObj = (UserAccess) obj;
  }
  
  /**
   * Find a user access object by its user name
   *
   * @param name The name of the user to be looked for
   * @return UserAccess The UserAccess object found, or null if not found
   *
   */
  public UserAccess findByName(String name)
  {
    //
    // Create a dummy usrObj to be searched for
    //
    UserAccess usrObj = new UserAccess();
    // The probe carries only the user name, so search can find it only while the list compares by
    // name, as the constructor sets up.
    usrObj.setUserName(name);
    //
    // Get the index of the usrObj
    //
    int index = search(usrObj);
    // A negative index means no match, and the method returns null in that case.
    if (index < 0)
    {
      //
      // Not found
      //
      return null;
    }
 
    //
    // Found the object
    //
    return (UserAccess) elementData[index];
  }

  /**
   * Overriding of the parent java.lang.Object class equals call.
   * Compares the UserAccess objects of both collections in order.
   *
   * @param obj The input object to be compared
   * @return boolean The comparison result TRUE or FALSE
   *
   */
  public boolean equals(Object obj)
  {
    // Any subclass of UserAccessList can compare equal here, and a null argument already returns
    // false at this point.
    if (!(obj instanceof UserAccessList))
    {
      return false;
    }
 
    UserAccessList listObj = (UserAccessList) obj;
    int sizeOfThisObj = size();
    if (obj == null || sizeOfThisObj != listObj.size())
    {
      return false;
    }
 
    // Lists are compared position by position, so equal contents in a different order are not
    // equal; the sorting normally keeps the order the same.
    for(int i=0; i<sizeOfThisObj; i++) 
    {
      UserAccess objFromThisList = (UserAccess) elementAt(i);
      UserAccess objFromParamList = (UserAccess) listObj.elementAt(i);

      // A null element in this list throws NullPointerException here.
      if (!objFromThisList.equals(objFromParamList)) 
      {
        return false;
      }
    }
 
    return true;
  }

  /**
   * Overriding of the parent java.lang.Object class toString() call
   * All objects in the collection have to be of UserAccess type.
   *
   * @return String The text form of the collection
   *
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
 
    int collectionSize = size();
    for (int i=0; i<collectionSize; i++) 
    {
      // Each element gets its own "UserAccessList[i] " prefix with no separator, for example
      // "UserAccessList[0] ...UserAccessList[1] ...".
      buffer.append("UserAccessList[");
      buffer.append(i).append("] ");
 
      UserAccess usrObj = (UserAccess) elementAt(i);
      if(usrObj == null)
      {
        buffer.append("null");
      }
      else
      {
        buffer.append(usrObj.toString());
      }
    }
 
    return buffer.toString();
  }

  /**
   * Override parent class clone(). All the objects
   * being added to this collection are of UserAccess type.
   *
   * @return Object The cloned UserAccessList object
   *
   */
  public Object clone()
  {
    // The clone starts out sorted by name, and each add re-sorts the elements it receives.
    UserAccessList cloneObjList = new UserAccessList();
    int collectionSize = size();
 
    for (int i=0; i<collectionSize; i++) 
    {
      UserAccess usrObj = (UserAccess) elementAt(i);
      if(usrObj == null)
      {
        cloneObjList.add(null);
      }
      else {
        // Each element is cloned as well, so changes to the copies do not reach the source list.
        cloneObjList.add(usrObj.clone());
      }
    }
    return cloneObjList;
  }

  /**
   * false sorts before true, so compareBooleanValues(true, false) gives 1 and
   * compareBooleanValues(false, true) gives -1.
   */
  private int compareBooleanValues(boolean value1, boolean value2)
  {
    if(value1 && !value2)
    {
      return VALUE_IS_MORE;
    }
    else if(value1 && value2 || !value1 && !value2)
    {
      return VALUE_IS_EQUAL;
    }
    else
    {
      return VALUE_IS_LESS;
    }
  }
}
