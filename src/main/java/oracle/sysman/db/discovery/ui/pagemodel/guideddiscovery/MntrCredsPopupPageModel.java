/*
 * Holds the monitoring credential for a popup as three plain get/set properties, starting with
 * username "dbsnmp", role "NORMAL" and a null password until one is set.
 */
package oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery;

public class MntrCredsPopupPageModel
{
  /**
   * Monitoring cred username
   */
  private String monitorUsername = "dbsnmp";
  /**
   * Monitoring cred password
   */
  private String monitorPassword;
  /**
   * Monitoring cred role
   */
  private String monitorRole = "NORMAL";

  /**
   * Setters store any value, null included, without checks, so the defaults hold only until a
   * caller replaces them.
   */
  public void setMonitorUsername(String monitorUsername)
  {
    this.monitorUsername = monitorUsername;
  }
 
  public String getMonitorUsername()
  {
    return monitorUsername;
  }

  public void setMonitorPassword(String monitorPassword)
  {
    this.monitorPassword = monitorPassword;
  }

  public String getMonitorPassword()
  {
    return monitorPassword;
  }

  public void setMonitorRole(String monitorRole)
  {
    this.monitorRole = monitorRole;
  }

  public String getMonitorRole()
  {
    return monitorRole;
  }
}
