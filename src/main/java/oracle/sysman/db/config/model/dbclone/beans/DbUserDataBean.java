/*
 * Carries a username with a password and a confirmation entry, all kept as plain strings. Nothing
 * in this class compares the two password entries, so any check that they match is left to
 * callers.
 */
package oracle.sysman.db.config.model.dbclone.beans;

public class DbUserDataBean
{
  private String m_username = null;
  private String m_password = null;
  private String m_confirmPassword = null;
  
  /**
   * public constructor
   * 
   * @param username
   * @param pwd
   * @param confPwd
   */
  public DbUserDataBean(String username, String pwd, String confPwd)
  {
    this.m_username = username;
    this.m_password = pwd;
    this.m_confirmPassword = confPwd;
  }
  
  public void setUsername(String username)
  {
    this.m_username = username;
  }
  
  public String getUsername()
  {
    return this.m_username;
  }
  
  public void setPassword(String pwd)
  {
    this.m_password = pwd;
  }
  
  public String getPassword()
  {
    return this.m_password;
  }
  
  public void setConfirmPassword(String confPwd)
  {
    this.m_confirmPassword = confPwd;
  }
  
  public String getConfirmPassword()
  {
    return this.m_confirmPassword;
  }
}
