/*
 * Empty English subclass that inherits every message from DbProvisioningRACDPErrMsg.
 */
package oracle.sysman.db.provisioning.model.rac.dp.rb;

public class DbProvisioningRACDPErrMsg_en extends DbProvisioningRACDPErrMsg {
}
