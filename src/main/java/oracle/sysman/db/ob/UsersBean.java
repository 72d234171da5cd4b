/*
 * Holds page state for the user screens: the selected user, heading and text strings, the current
 * UserItem, and class and host vectors. It also holds three table data sources. Each data source
 * getter builds its source on the first call from the stored resource bundle and the request
 * passed in, then returns that same object afterwards. The setters replace a source, and setting
 * null makes the next getter build a fresh one.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.ob.UserItem;
import oracle.sysman.emo.ob.UserObject;

import org.apache.log4j.Category;

public class
UsersBean
{
    private static final Category m_logger = Category.getInstance("em.ob");
    private UserObject m_userObject = null;
    private UsersDS m_usersDataSource = null;
    private PreAuthsDS m_preauthDS = null;
    private WindowsDomainsDS m_windomDS = null;
    private int m_selectedUser = 0;

    //******************************************************
    //Holding instance variables for user
    private String m_text = null;
    private String m_heading = null;
    private String m_user_name = null;
    private String m_selected = null;
    
    private UserItem m_user_item = null;

    private Vector m_classes = null;
    private Vector m_hosts = null;
    
    private ResourceBundle m_obBundle = null;
    
  /**
   * The bundle is kept for the data sources built later; UsersDS looks up its column headings in
   * it, so it must not be null.
   */
  public UsersBean(ResourceBundle obBundle)
  {
    m_obBundle = obBundle;
  }

   public void setSelected(String selected)
  {
    m_selected = selected;
  }

  public String getSelected()
  {
    return m_selected;
  }

  public void setSelectedUser(int selectedUser)
  {
    m_selectedUser = selectedUser;
  }

  public int getSelectedUser()
  {
    return m_selectedUser;
  }

  public void setText(String text)
  {
    m_text = text;
  }

  public void setHeading(String heading)
  {
    m_heading = heading;
  }

  public String getHeading()
  {
    return m_heading;
  }

  public String getText()
  {
    return m_text;
  }

  public String getUserName()
  {
    return m_user_name;
  }

  public void setUserName(String username)
  {
    m_user_name = username;
  }
  
  public void setPreAuthsDataSource(PreAuthsDS PreAuthsDS)
  {
    m_preauthDS = PreAuthsDS;
  }

  public PreAuthsDS getPreAuthsDataSource(HttpServletRequest  req)
  {
      ArrayList ar = new ArrayList();
      // The request matters only on the first call; later calls return the cached source built
      // with the earlier request, and the new empty list is discarded.
      if (m_preauthDS == null)
      {
        m_preauthDS = new PreAuthsDS(ar,m_obBundle,req);
      }
      return m_preauthDS;
  }
  
  
  public void setWindomDataSource(WindowsDomainsDS windomDS)
  {
    m_windomDS = windomDS;
  }

  public WindowsDomainsDS getWindomDataSource(HttpServletRequest  req)
  {
      ArrayList ar = new ArrayList();
      // Same caching rule as getPreAuthsDataSource: the request and list are used only when no
      // source exists yet.
      if (m_windomDS == null)
      {
        m_windomDS = new WindowsDomainsDS(ar,m_obBundle,req);
      }
      return m_windomDS;
  }

  public void setUsersDataSource(UsersDS usersDS)
  {
    m_usersDataSource = usersDS;
  }

  public UsersDS getUsersDataSource(HttpServletRequest  req)
  {
      if (m_usersDataSource == null)
      {
        // m_userObject is passed as it stands; when it is null, UsersDS.populate later creates the
        // UserObject itself from its connection arguments.
        m_usersDataSource = new UsersDS(m_userObject,m_obBundle,req);
      }
      return m_usersDataSource;
 }

  
  
  public UserItem getUserItem()
  {
    return m_user_item;
  }
  
  public void setUserItem(UserItem user_item)
  {
    m_user_item = user_item;
  }

  public Vector getClasses()
  {
    return m_classes;
  }
  
  public void setClasses(Vector classes)
  {
    m_classes = classes;
  }

  public Vector getHosts()
  {
    return m_hosts;
  }
  
  public void setHosts(Vector hosts)
  {
    m_hosts = hosts;
  }
  
}
