/*
 * Holds the lookup keys for the save-failure messages; each key equals its constant's name.
 */
package oracle.sysman.db.provisioning.ui.rb.util;

public class DbProvisioningUIUtilMsgID
{
  public static final String DB_PROVISIONING_FAILED_TO_SAVE= "DB_PROVISIONING_FAILED_TO_SAVE";
  public static final String DB_PROVISIONING_FAILED_TO_SAVE_DETAILED_MSG= "DB_PROVISIONING_FAILED_TO_SAVE_DETAILED_MSG";

}
