/*
 * Plain holder for one user group's editable state, used by UserGroup and UserGroupsAdmin as both
 * their current and original copies. groupno starts at -1, and the lists start empty.
 */
package oracle.sysman.emo.adm.osm;

import java.util.ArrayList;

import oracle.sysman.emSDK.admObj.Attributes;

/* Contains only modifiable properties */
public class UserGroupAttributes extends Attributes
{
  public String diskgroupName = "";
  
  public int     groupno   = -1;
  public String  groupName = "";
  
  public ArrayList m_availableUsers = new ArrayList();
  public String [] m_availableUsersArray; // to display the array
  public ArrayList m_selectedUsers = new ArrayList();

  public String OsUsers = "";public String  m_replaceUser = "";
  public String  m_replaceUserWith = "";
  public String m_dgType = "";
  
 }
