/*
 * Keeps ObjPriv entries in a SortedList keyed on schema, object and privilege. It converts between
 * an entry and its "PRIV ON SCHEMA.OBJECT" text form, finds entries by that text or by privilege
 * and object name, and deep-copies itself.
 */
package oracle.sysman.emo.adm.security;

import oracle.sysman.emInternalSDK.core.util.jdk.SortedList;

public class ObjPrivList extends SortedList implements Cloneable
{
public final static int PRIVILEGE_MASK = 0x0001;
  public final static int SCHEMANAME_MASK = 0x0002;
  public final static int OBJECTNAME_MASK = 0x0004;
  public final static int GRANTABLE_MASK = 0x0008;

  public ObjPrivList()
  {
    // This mask selects schema, object and privilege in compareWithMask, so those three fields
    // form the key the list orders and searches by.
    super(SCHEMANAME_MASK | OBJECTNAME_MASK | PRIVILEGE_MASK);
  }

  /**
   * Compares field by field in a fixed order (schema, object, privilege, grantable) and stops at
   * the first difference; a null field throws NullPointerException.
   */
  public int compareWithMask( Object item1, Object item2, int mask )
  {
    int retVal = 0;
    
    try
    {
      ObjPriv obj1 = (ObjPriv) item1;
      ObjPriv obj2 = (ObjPriv) item2;

      if ( retVal == 0 && (mask&SCHEMANAME_MASK) > 0) retVal = obj1.schemaName.compareTo(obj2.schemaName);   

      if ( retVal == 0 && (mask&OBJECTNAME_MASK) > 0 ) retVal = obj1.objectName.compareTo(obj2.objectName);
      
      if ( retVal == 0 && (mask&PRIVILEGE_MASK) > 0 ) retVal = obj1.privilege.compareTo(obj2.privilege);
      
      if ( retVal == 0 && (mask&GRANTABLE_MASK) > 0 ) retVal = compareBool(obj1.isGrantable, obj2.isGrantable);
    }
    catch( ClassCastException e )
    { }
    return retVal;
  }

  /**
   * The cast alone does the check: a non-ObjPriv item makes it throw ClassCastException.
   */
  public void checkInstanceOf( Object item ) throws ClassCastException
  {
    ObjPriv obj = (ObjPriv) item;
  }

  private static String ON=" ON ";

  /**
   * For example privilege SELECT, schema HR and object EMP give "SELECT ON HR.EMP".
   */
  public static String getName(ObjPriv obj)
  {
    return(obj.privilege + ON + obj.schemaName + "." + obj.objectName);
  }

  /**
   * Inverse of getName: for "SELECT ON HR.EMP", " ON " is at 6, giving privilege "SELECT" and
   * schema from 10 to the dot at 12, "HR"; the object is everything after that first dot, "EMP".
   * Text without " ON " or without a dot gives null, and the result is never grantable.
   */
  public static ObjPriv createUseName(String name)
  {
    int index1 = name.indexOf(ON);

    if (index1 < 0) {
      return null;
    }

    String privilege = name.substring(0, index1);
    
    int index2 = name.indexOf(".");
    
    if (index2 < 0) {
      return null;
    }
    
    String schemaName = name.substring((index1 + ON.length()), index2);
    String objectName = name.substring(index2 + 1);
    ObjPriv item = new ObjPriv(privilege, schemaName, objectName, false);
    return(item);
  }

  /**
   * Parses the name and uses it as a search probe; since grantable is not part of the sort key,
   * the probe's false flag does not affect the match.
   */
  public ObjPriv findByName(String name)
  {
    ObjPriv item = createUseName(name);
    if (item == null)
    {
      return null;
    }

    int index = search(item);
    if (index < 0)
    {
      return null;
    }

    return (ObjPriv) elementData[index];
  }
  
  /**
   * Linear, case-insensitive scan on privilege and object name only; the schema is ignored and the
   * first match in list order is returned.
   */
  public ObjPriv findByPrivName(String name, String consgrpname)
  {
    for (int i = 0; i < this.size(); i ++)
    {
     ObjPriv tmpItem = (ObjPriv) this.elementAt(i);
      if (tmpItem.privilege.equalsIgnoreCase(name)  && tmpItem.objectName.equalsIgnoreCase(consgrpname))
      {
      return tmpItem;
      }
    }
    
    return null;
  }  
  

  /**
   * Builds new ObjPriv objects copying all six fields, so changes to entries in the clone do not
   * reach this list.
   */
  public Object clone()
  {
    ObjPrivList clone = new ObjPrivList();
    ObjPriv copyToItem;
    ObjPriv copyFromItem;
    for (int i = 0; i < this.size(); i ++)
    {
      copyToItem = new ObjPriv();
      copyFromItem = (ObjPriv) this.elementAt(i);
      copyToItem.isOld = copyFromItem.isOld;
      copyToItem.privilege = copyFromItem.privilege;
      copyToItem.schemaName = copyFromItem.schemaName;
      copyToItem.objectName = copyFromItem.objectName;
      copyToItem.isGrantable = copyFromItem.isGrantable;
      copyToItem.containerAll = copyFromItem.containerAll;
      clone.addElement(copyToItem);
     }
    return clone;
  }

  public void print()
  {
    ObjPriv priv;
    for ( int i = 0; i < elementCount; i ++)
    try
    {
      priv = (ObjPriv)elementData[i];
    }
    catch( ClassCastException e )
    {
    }
  }
}
