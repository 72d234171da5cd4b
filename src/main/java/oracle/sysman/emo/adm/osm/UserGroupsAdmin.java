/*
 * Backs a disk group page that lists its user groups. It names itself from the attributes' name
 * field and lazily creates one UserGroupsDataSource for that name. initialize copies the name into
 * diskgroupName and hands the attributes to the shared initializer. initializeAll does nothing and
 * there is no SQL generator, so this object issues no statements itself. Other getters report
 * version thresholds, the member list and whether the disk group type is FLEX or EXTEND.
 */
package oracle.sysman.emo.adm.osm;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

import org.apache.log4j.Category;

/**
 * This class represents the javabean model for the UserGroupsAdmin object.
 *
 */
public class UserGroupsAdmin extends DBObject
{
  private static Category s_log = Category.getInstance("emo.osm.UserGroupsAdmin");
  private UserGroupsDataSource m_userGroupsDS = null;

  public UserGroupsAdmin()
  {
    setCurrentAttributes(new UserGroupAttributes());
    setOriginalAttributes(new UserGroupAttributes());
  }

  /**
   * The data source is bound to the name at the first call, and a later name change does not
   * rebuild it.
   */
  public UserGroupsDataSource getUserGroupsDS()
  {
    if (m_userGroupsDS == null)
    {
        m_userGroupsDS = new UserGroupsDataSource(getName());
    }
    return m_userGroupsDS;
  }
  
  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(),getLocale());
    Object[] args = new Object[1];
    if(getName() != null)
    {
      args[0] = getName();
    }

    String header = "";
    MessageFormat msgFmt = null;

    msgFmt = new MessageFormat(rb.getString("EDIT_DG"), getLocale());

    if (null != msgFmt)
      header = msgFmt.format(args);
    return header;
  }
  
  /**
   * Reads the name field of the current attributes, which initialize also copies into
   * diskgroupName.
   */
  public String getName()
  {
    UserGroupAttributes grpAttr = (UserGroupAttributes)getCurrentAttributes();
    return grpAttr.name;
  }

  public EMObjectSQLGenerator getSQLGenerator()
  {
    return null;
  }
  
  public void initializeAll() throws AdminObjectException
  {
    // this has special rules - overriding the implementation in DBobject
    // no need to initilaize anything
  }
  
  public EMObjectInitializer getInitializer()
  {
    return UserGroupsInitializer.getInstance();
  }
  
  /**
   * Must run after the name is set, because it copies the name into diskgroupName before handing
   * the attributes to the initializer. It then marks the object initialized.
   */
  public void initialize() throws AdminObjectException
  {
    ((UserGroupAttributes)getCurrentAttributes()).diskgroupName = getName();
    
    ((UserGroupsInitializer)getInitializer()).initCreating(getCurrentAttributes(), getEMConnection());
    setInitialized(true);
  }
  
  // true for database version 12.1.0.0 and above
  public boolean getVersionGte12gR1()
  {
    // A missing connection counts as below the threshold and gives false.
    if((getEMConnection() != null) && (VersionUtil.compareVersion(getEMConnection().getDBVersion(),"12.1.0.0") >=0))
       return true;
    else
       return false;
  } 

  // true for database version 12.2.0.0.0 and above
  public boolean getVersionGte122()
  {
    // Same rule as the 12.1 check: a missing connection gives false.
    if((getEMConnection() != null) && (VersionUtil.compareVersion(getEMConnection().getDBVersion(),"12.2.0.0.0") >=0))
       return true;
    else
       return false;
  } 

  /**
   * Joins the value keys with a comma and a space, for example "a, b". An empty list gives the
   * localized NONE text.
   */
  public String getCurrentUsers()
  {
    ArrayList allUserList = ((UserGroupAttributes)this.getCurrentAttributes()).m_availableUsers;

    if(allUserList.size() == 0)
    {
        ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),getLocale());
        return rb.getString("NONE");
    }

    StringBuffer allUsers = new StringBuffer();
    for(int i=0; i< allUserList.size(); i++)
    {
        DictionaryData item = (DictionaryData)allUserList.get(i);
        if(i>0)
          allUsers.append(", ");
        
        allUsers.append((String)item.selectValue(null, "value"));
    }

    return allUsers.toString();
  }

  public boolean getShowFlexConfig()
  {
      String type = ((UserGroupAttributes)this.getCurrentAttributes()).m_dgType;    
      // Putting the constant first keeps a null type from throwing. Any other type, including
      // empty, gives false.
      return ((("FLEX").equals(type)) || (("EXTEND").equals(type)));
  }


}
