package oracle.sysman.emo.ob;

import java.util.ArrayList;

/**
 * A user record for form editing. String fields default to "" rather than null, and
 * m_ndmpServerUser defaults to "no".
 */
public class UserItem implements Cloneable
{
  /**
   * Defaults to "edit" for a new instance.
   */
  private String m_oldEvent = "edit";
  private String m_name = "";
  private String m_password = "";
  private String m_userClass = "";
  private String m_givenName = "";
  private String m_unixName = "";
  private String m_unixGroup = "";

  private String m_ndmpServerUser = "no";

  private String m_emailAddress = "";

  private ArrayList m_listWindowsDomain = new ArrayList();

  private ArrayList m_listPreauth = new ArrayList();

  public UserItem()
  {
  }

  public String getOldEvent()
  {
    return m_oldEvent;
  }

  public void setOldEvent(String s)
  {
    m_oldEvent = s;
  }

  /**
   * Sets the name.
   * 
   * @param name
   *          The name to set
   */
  public void setName(String name)
  {
    m_name = name;
  }

  /**
   * Returns the name.
   * 
   * @return String
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Sets the password.
   * 
   * @param password
   *          The password to set
   */
  public void setPassword(String password)
  {
    m_password = password;
  }

  /**
   * Returns the password.
   * 
   * @return String
   */
  public String getPassword()
  {
    return m_password;
  }

  /**
   * Sets the userClass.
   * 
   * @param userclass
   *          The userClass to set
   */
  public void setUserClass(String userclass)
  {
    m_userClass = userclass;
  }

  /**
   * Returns the userClass.
   * 
   * @return String
   */
  public String getUserClass()
  {
    return m_userClass;
  }

  /**
   * Sets the given name.
   * 
   * @param givenName
   *          The given name to set
   */
  public void setGivenName(String givenName)
  {
    m_givenName = givenName;
  }

  /**
   * Returns the given name.
   * 
   * @return String The given name of this user
   */
  public String getGivenName()
  {
    return m_givenName;
  }

  /**
   * Sets the UNIXname.
   * 
   * @param unixName
   *          The UNIX name to set
   */
  public void setUnixName(String unixName)
  {
    m_unixName = unixName;
  }

  /**
   * Returns the UNIXname.
   * 
   * @return String The UNIX name of this user
   */
  public String getUnixName()
  {
    return m_unixName;
  }

  /**
   * Sets the UNIXgroup.
   * 
   * @param unixGroup
   *          The UNIX group to set
   */
  public void setUnixGroup(String unixGroup)
  {
    m_unixGroup = unixGroup;
  }

  /**
   * Returns the UNIXgroup.
   * 
   * @return String The name of the UNIX group for this user
   */
  public String getUnixGroup()
  {
    return m_unixGroup;
  }

  /**
   * Sets indicate this is a ndmp server user.
   * 
   * @param ndmpServerUser
   *          The value of the ndmpServerUser to set
   */
  public void setNdmpServerUser(String ndmpServerUser)
  {
    m_ndmpServerUser = ndmpServerUser;
  }

  /**
   * Returns the value of ndmpServerUser.
   * 
   * @return String The value of ndmpServerUser
   */
  public String getNdmpServerUser()
  {
    return m_ndmpServerUser;
  }

  /**
   * Method setEmailAddress.
   * 
   * @param emailAddress
   */
  public void setEmailAddress(String emailAddress)
  {
    m_emailAddress = emailAddress;
  }

  /**
   * Method getEmailAddress.
   * 
   * @return String
   */
  public String getEmailAddress()
  {
    return m_emailAddress;
  }

  /**
   * Add a windws domain account for this user
   * 
   * @param objWinDom
   *          the windows dom obj
   */
  public void addWinDomnAcct(UserWinDomainItem objWinDom)
  {
    // The list is recreated if it was set to null earlier through setListWindowsDomain.
    if (m_listWindowsDomain == null)
      m_listWindowsDomain = new ArrayList();

    m_listWindowsDomain.add(objWinDom);

  }

  /**
   * Method setListWindowsDomain.
   * 
   * @param listWinDom
   */
  public void setListWindowsDomain(ArrayList listWinDom)
  {
    // The old list is cleared before it is replaced, unless it is the list passed in. Any caller
    // still holding it from getListWindowsDomain sees it emptied.
    if (m_listWindowsDomain != null && m_listWindowsDomain != listWinDom)
      m_listWindowsDomain.clear();
    m_listWindowsDomain = null;
    // The list passed in is stored by reference, not copied, so later changes by the caller show
    // through here.
    m_listWindowsDomain = listWinDom;
  }

  /**
   * Method getListWindowsDomain.
   * 
   * @return ArrayList
   */
  public ArrayList getListWindowsDomain()
  {
    return m_listWindowsDomain;
  }

  /**
   * Add a Preauthorization user for this user
   * 
   * @param objPreauth
   *          the preauthorization obj
   */
  public void addPreauth(UserPreauthItem objPreauth)
  {
    if (m_listPreauth == null)
      m_listPreauth = new ArrayList();

    m_listPreauth.add(objPreauth);

  }

  /**
   * Method setListPreauth.
   * 
   * @param listPreauth
   */
  public void setListPreauth(ArrayList listPreauth)
  {
    // The old list is cleared before it is replaced, unless it is the list passed in, so earlier
    // holders see it emptied.
    if (m_listPreauth != null && m_listPreauth != listPreauth)
      m_listPreauth.clear();
    m_listPreauth = null;
    m_listPreauth = listPreauth;
  }

  /**
   * Method getListPreauth.
   * 
   * @return ArrayList
   */
  public ArrayList getListPreauth()
  {
    return m_listPreauth;
  }

  /**
   * Object.clone makes a shallow copy; both ArrayLists are then copied so the clone does not
   * share them with the original.
   */
  @Override
  public Object clone() throws CloneNotSupportedException
  {
    UserItem copy = (UserItem) super.clone();
    if (m_listWindowsDomain != null)
      copy.m_listWindowsDomain = new ArrayList(m_listWindowsDomain);
    if (m_listPreauth != null)
      copy.m_listPreauth = new ArrayList(m_listPreauth);
    return copy;
  }
}
