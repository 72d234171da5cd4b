/*
 * English locale variant that inherits every message from DbProvisioningDPErrMsg unchanged.
 */
package oracle.sysman.db.provisioning.model.dp.rb;

public class DbProvisioningDPErrMsg_en extends DbProvisioningDPErrMsg
{

}
