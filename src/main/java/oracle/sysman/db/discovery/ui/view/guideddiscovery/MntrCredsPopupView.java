/*
 * Holds the monitoring credentials picked in a popup: a user name, a password and a role, which
 * start as "dbsnmp" and NORMAL. A role change resets the user name, clears the password and sets
 * the normalRole flag that isNormalRole reports.
 */
package oracle.sysman.db.discovery.ui.view.guideddiscovery;

import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.db.discovery.ui.util.AdfUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class MntrCredsPopupView
{
  private String monitorUsername = "dbsnmp";

  private String monitorPassword;

  private String monitorRole = "NORMAL";
  /**
   * Starts true to match the default NORMAL role and "dbsnmp" user.
   */
  private boolean normalRole = true;

  public MntrCredsPopupView()
  {
    super();
  }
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

  public String getMessage(String msgId) {
    // The bundle is looked up on each call for the client locale, and getString throws
    // MissingResourceException for an unknown key.
    ResourceBundle resourceBundle =
            ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
    return resourceBundle.getString(msgId);

  }

  public void dbUserRoleValueChangeListener(ValueChangeEvent vce)
  {
    String role = (String) vce.getNewValue();
    // A null or empty new value leaves every field unchanged.
    if (role != null && !role.equals("")) {
      monitorRole = role;
      monitorUsername = "sys";
      normalRole = false;
      
      // Case-insensitive, so a value of "normal" matches a message of "NORMAL" and restores
      // "dbsnmp".
      if (role.toLowerCase().equals(getMessage("ROLE_NORMAL_VAL").toLowerCase())) {
        monitorUsername = "dbsnmp";
        normalRole = true;
      }

      // Cleared on every accepted change, even when the same role is chosen again.
      monitorPassword = "";
    }


  }

  public boolean isNormalRole()
  {
     // An editable monitor user name is never treated as the normal role.
     if (AdfUtil.isMonitorUserNameEditable()) {
      return false;
     } else {
       return normalRole;
     }
   } 
}
