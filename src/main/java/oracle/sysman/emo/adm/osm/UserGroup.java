/*
 * Models one user group of a disk group for an edit page, keeping a current attributes copy that
 * the page edits and an original copy to compare against. Getters and setters work on the current
 * copy. getAddedUsers and getRemovedUsers compare the selected members of the two copies, and the
 * SQL generator builds its statements from those differences. The sql option set by the page
 * decides whether the generator changes membership or drops groups. The generator is created
 * lazily per object, and the shared initializer formats the group lists.
 */
package oracle.sysman.emo.adm.osm;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

import org.apache.log4j.Category;

/**
 * This class represents the javabean model for the UserGroup object.
 *
 */
public class UserGroup extends DBObject
{
  private static Category s_log = Category.getInstance("emo.osm.UserGroupAdmin");

  /**
   * Created on the first call to getSQLGenerator and reused after that.
   */
  UserGroupSQLGenerator m_userGroupSQLGenerator = null;
  /**
   * Compared exactly against EDIT and DELETE. The empty default matches neither, so the generator
   * emits nothing for this group until an option is set.
   */
  String                m_sqlOption = "";
  /**
   * Raw group-number string that is passed to the initializer, which turns it into display and
   * quoted forms.
   */
  String                m_strGroupNos = "";
  String                m_groups = "";
  
  public UserGroup()
  {
    setCurrentAttributes(new UserGroupAttributes());
    setOriginalAttributes(new UserGroupAttributes());
  }

  /**
   * Formats EDIT_DG with the object name as argument {0}. With a null name the argument stays
   * null, and MessageFormat prints it as the text null.
   */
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
   * Uses the same pattern with EDIT_USER_GROUP, but the argument is the group name, and it is
   * filled only when the object name is non-null.
   */
  public String getEditHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(),getLocale());
    Object[] args = new Object[1];
    if(getName() != null)
    {
      args[0] = getGroupName();
    }

    String header = "";
    MessageFormat msgFmt = null;

    msgFmt = new MessageFormat(rb.getString("EDIT_USER_GROUP"), getLocale());

    if (null != msgFmt)
      header = msgFmt.format(args);
    return header;

  }
  
  public EMObjectSQLGenerator getSQLGenerator()
  {
    if (m_userGroupSQLGenerator == null)
    {
      m_userGroupSQLGenerator = new UserGroupSQLGenerator();
    }
    return m_userGroupSQLGenerator;
  }
  
  public void initializeAll() throws AdminObjectException
  {
    initialize();
  }
  
  /**
   * Passes the current attributes and the connection to the initializer's initCreating step.
   */
  protected void initCreating()
  {
    ((UserGroupsInitializer)getInitializer()).initCreating(getCurrentAttributes(), getEMConnection());
  }
  
  public EMObjectInitializer getInitializer()
  {
    return UserGroupsInitializer.getInstance();
  }

  
  public int getGroupNo()
  {
    return ((UserGroupAttributes)getCurrentAttributes()).groupno;
  }
  
  public void setGroupNo(int groupno)
  {
    ((UserGroupAttributes)getCurrentAttributes()).groupno = groupno;
  }

  public String getGroupName()
  {
    return ((UserGroupAttributes)getCurrentAttributes()).groupName;
  }
  
  public void setGroupName(String name)
  {
    ((UserGroupAttributes)getCurrentAttributes()).groupName = name;
  }

  public ArrayList getAvailableUsers()
  {
    return ((UserGroupAttributes)getCurrentAttributes()).m_availableUsers;
  }
  
  public void setAvailableUsers(ArrayList availableUsers) 
  {
    ((UserGroupAttributes)getCurrentAttributes()).m_availableUsers = availableUsers;
  }

  public ArrayList getSelectedUsers()
  {
    return ((UserGroupAttributes)getCurrentAttributes()).m_selectedUsers;
  }
  
  public void setSelectedUsers(ArrayList selectedUsers)
  {
     ((UserGroupAttributes)getCurrentAttributes()).m_selectedUsers = selectedUsers;
  }


  /**
   * In create mode every selected user counts as added, because there is no original membership to
   * compare against. Otherwise, original {a,b} and current {b,c} give [c], in current-list order.
   */
  public ArrayList getAddedUsers()
  {
      if(isCreating())
          return getSelectedUsers();
      
      UserGroupAttributes orig = (UserGroupAttributes)getOriginalAttributes();
      UserGroupAttributes curr = (UserGroupAttributes)getCurrentAttributes();

      ArrayList addedUsers = new ArrayList();
      for(int i=0; i< curr.m_selectedUsers.size(); i++)
      {
          DictionaryData user = (DictionaryData)curr.m_selectedUsers.get(i);
          if(!containsData(orig.m_selectedUsers, user))
          {
              addedUsers.add(user);
          }
      }

      return addedUsers;
  }
  

  /**
   * Mirror of getAddedUsers: original members missing from the current list, so {a,b} to {b,c}
   * gives [a]. It has no create-mode branch and always compares the two copies.
   */
  public ArrayList getRemovedUsers()
  {
      UserGroupAttributes orig = (UserGroupAttributes)getOriginalAttributes();
      UserGroupAttributes curr = (UserGroupAttributes)getCurrentAttributes();

      ArrayList removedUsers = new ArrayList();
      for(int i=0; i< orig.m_selectedUsers.size(); i++)
      {
          DictionaryData user = (DictionaryData)orig.m_selectedUsers.get(i);

          if(!containsData(curr.m_selectedUsers, user))
          {
              removedUsers.add(user);
          }
      }

      return removedUsers;
  }
  
  // ideally this should be static or global method in some utility class
  private boolean containsData(ArrayList list, DictionaryData data)
  { 
    // The int index lets the loop cover lists of any length.
    for(int i=0; i<list.size(); i++)
    {
        DictionaryData item = (DictionaryData)list.get(i);

        // Two entries match only when both their text and value strings are equal. If a list
        // entry's text or value is null, the call throws.
        if(((String)item.selectValue(null, "text")).equals((String)data.selectValue(null, "text")) &&
           ((String)item.selectValue(null, "value")).equals((String)data.selectValue(null, "value")))
            return true;
    }

    return false;
  }

  
  public void setDiskGroupName(String dgName)
  {
    ((UserGroupAttributes)getCurrentAttributes()).diskgroupName = dgName;
  }

  public void setGroupNos(String groupNos)
  {
    m_strGroupNos = groupNos;
  }

  public String getGroupNos()
  {
    return m_strGroupNos;
  }

  /**
   * Stores the initializer's comma-separated rendering of the group numbers. getGroupsForDisplay
   * returns this stored text, so setGroupNos must be called first.
   */
  public void setGroupsForDisplay()
  {
    m_groups = ((UserGroupsInitializer)this.getInitializer()).getCommaSeparatedGroups(getName(), getGroupNos(), getEMConnection());
  }

  public String getGroupsForDisplay()
  {
    return m_groups;
  }
  
  /**
   * Unlike the display form, this is computed on every call, and the generator's drop statement
   * uses it.
   */
  public String getGroupsForCommit()
  {
    return ((UserGroupsInitializer)this.getInitializer()).getQuotedGroups(getName(), getGroupNos(), getEMConnection());
  }

  public void setSqlOption(String SqlOption)
  {
    m_sqlOption = SqlOption;
  }

  public boolean isSqlOptionEdit()
  {
    return m_sqlOption.equals("EDIT");
  }

  public boolean isSqlOptionDelete()
  {
    return m_sqlOption.equals("DELETE");
  }

}
