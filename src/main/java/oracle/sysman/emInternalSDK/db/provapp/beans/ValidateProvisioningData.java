/*
 * Contract for checking one provisioning name, plus string keys for the kinds of item a check may
 * concern.
 */
package oracle.sysman.emInternalSDK.db.provapp.beans;

public interface ValidateProvisioningData
{
  public static final String SCAN_NAME="SCANE_NAME";
  public static final String SCAN_PORT="SCANE_PORT";
  public static final String DISK_GROUP="DISK_GROUP";
  public static final String DATABASE="DATABASE";

  public void validate(String name);
}
