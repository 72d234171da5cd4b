package oracle.sysman.db.config.ui.emdbc;

import java.io.Serializable;

/**
 * A database account as entered on the database identification page: user name, password and the
 * confirmation of the password.
 */
public class DbUserDetail implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_username;
  private String m_password;
  private String m_confirmPassword;

  public DbUserDetail()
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

  public String getConfirmPassword()
  {
    return m_confirmPassword;
  }

  public void setConfirmPassword(String confirmPassword)
  {
    m_confirmPassword = confirmPassword;
  }
}
