package oracle.sysman.db.provisioning.ui.view.common.gi;

/**
 * A row of the initial database's administrative users table: the user's name, the password the
 * user enters for it and its confirmation.
 */
public class DbProvisioningDbUserDetails
{
  private String userName;
  private String password;
  private String confirmPassword;

  public DbProvisioningDbUserDetails()
  {
  }

  public DbProvisioningDbUserDetails(String userName, String password, String confirmPassword)
  {
    this.userName = userName;
    this.password = password;
    this.confirmPassword = confirmPassword;
  }

  public String getUserName()
  {
    return userName;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public String getPassword()
  {
    return password;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public String getConfirmPassword()
  {
    return confirmPassword;
  }

  public void setConfirmPassword(String confirmPassword)
  {
    this.confirmPassword = confirmPassword;
  }

  /**
   * @return true when a password is given and its confirmation matches it
   */
  public boolean isPasswordConfirmed()
  {
    return password != null && !password.isEmpty() && password.equals(confirmPassword);
  }
}
