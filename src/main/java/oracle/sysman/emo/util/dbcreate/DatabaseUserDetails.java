package oracle.sysman.emo.util.dbcreate;

import java.io.Serializable;

/**
 * The user name and password of an administrative account of the new database (SYS, SYSTEM,
 * DBSNMP...).
 */
public class DatabaseUserDetails implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_username;
  private String m_password;

  public DatabaseUserDetails()
  {
  }

  public String getUsername()
  {
    return m_username;
  }

  public void setUsername(String username)
  {
    m_username = username;
  }

  public String getPassword()
  {
    return m_password;
  }

  public void setPassword(String password)
  {
    m_password = password;
  }
}
