package oracle.sysman.db.provisioning.model.sidb.dp.rb;

/**
 * English bundle with no entries of its own. Lookups fall back to the parent's contents.
 */
public class DbProvisioningDPErrMsg_en extends DbProvisioningDPErrMsg
{
} // end of root class
