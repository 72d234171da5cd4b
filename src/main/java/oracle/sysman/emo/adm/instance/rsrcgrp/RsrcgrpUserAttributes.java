package oracle.sysman.emo.adm.instance.rsrcgrp;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.BooleanComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.ColumnComparison;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

public class RsrcgrpUserAttributes extends ComponentAttributes
  implements ColumnComparison
{
  public static final int USER                 = 0;
  public static final int ADMIN_OPTION         = 1;
  public static final int INIT_GROUP           = 2;
  public static final int  CURR_INIT_GROUP     = 3;
  /**
   * Number of columns shown in the table, not the number of column constants.
   */
  public static final int NUM_COLUMNS       = 2;

  public String user = "";
  public Boolean adminOption = new Boolean(false);
  public Boolean initialGroup = new Boolean(false);
  public String  currentInitialGroup = "";

  public RsrcgrpUserAttributes() {}

  public RsrcgrpUserAttributes(String userName)
  {
    user = userName;
  }

    // Set the defaults
  public void resetDefaults()
  {
    adminOption = new Boolean(false);
  } //resetDefaults

  public Object getColumnObject(int columnIndex)
  {
    Object columnObject = null;
    switch (columnIndex) {
    case  USER :
          columnObject = user;
      break;
    case  ADMIN_OPTION :
          columnObject = adminOption;
    break;
    case  INIT_GROUP :
          columnObject = initialGroup;
    break;
    case  CURR_INIT_GROUP :
          columnObject = currentInitialGroup;
    break;
    }
    return columnObject;
  }

  public static BaseComparator getColumnComparator(int columnIndex)
  {
    BaseComparator comparator = null;

    switch (columnIndex) {
    case  USER :
        comparator =  new StringComparator(columnIndex);
    break;
    case  CURR_INIT_GROUP :
        comparator = new StringComparator(columnIndex);
    break;
    case  ADMIN_OPTION :
        comparator = new BooleanComparator(columnIndex);
    break;
    case  INIT_GROUP :
        comparator = new BooleanComparator(columnIndex);
    break;
    }
    return comparator;
  }

  public Object clone(){
    RsrcgrpUserAttributes obj = null;
    obj = (RsrcgrpUserAttributes)super.clone();
    // Boolean wrappers are rebuilt so the copy holds its own objects; String fields stay shared,
    // which is harmless as they are immutable.
    obj.adminOption = new Boolean(adminOption.booleanValue());
    obj.initialGroup = new Boolean(initialGroup.booleanValue());
    return obj;
  }

  /**
  * This object is compared with another object
  * to see if they both have the same user attributes and values
  * @return true if all attributes and values are the same
  * @return false if one or more attribute and value pairs do not match
  */
  public boolean equals(Object obj)
  {
    if (null == obj) return (false);
    if (this == obj) return(true);
    if (!(obj instanceof RsrcgrpUserAttributes)) return(false);
    RsrcgrpUserAttributes that = (RsrcgrpUserAttributes)obj;

    if (!user.equals(that.user)) return(false);
    if (adminOption.booleanValue() !=  that.adminOption.booleanValue()) {
      return(false);
    }
    if (initialGroup.booleanValue() !=  that.initialGroup.booleanValue()) {
      return(false);
    }
    if (!currentInitialGroup.equals(that.currentInitialGroup)) {
      return(false);
    }
    return(true);
  }

  /**
  * Returns the index of this RsrcgrpUserAttributes has in the Vector
  * @return  the index of this RsrcgrpUserAttributes user in the Vector or
  * -1 if it is not there.
  */
  public int getUserIndex(Vector users){
    return getUserIndex(users,user);
  }

  /**
  * Returns the index of the RsrcgrpUserAttributes user has in the Vector
  * @return  the index of the RsrcgrpUserAttributes user in the Vector or
  * -1 if it is not there.
  */
  public static int getUserIndex(Vector users,String username){
    // Linear scan by exact, case-sensitive name; -1 when not found. A null username throws.
    int idx = 0;
    Enumeration e = users.elements();
    while (e.hasMoreElements()) {
      RsrcgrpUserAttributes item = (RsrcgrpUserAttributes)e.nextElement();
      if (username.equals(item.user)) break;
      idx++;
    }
    if (users.size() == idx) {
      idx = -1;
    }
    return (idx);
  }

  /**
  * Returns a Vector of User names of the users in the Vector
  * @return  a vector of names
  */
  public static Vector getUserNames(Vector users){
    Vector names = new Vector();
    // A null list gives an empty Vector rather than null.
    if (null == users) return names;
    Enumeration e = users.elements();
    while (e.hasMoreElements()) {
      RsrcgrpUserAttributes item = (RsrcgrpUserAttributes)e.nextElement();
      names.addElement(item.user);
    }
    return (names);
  }



}
