/*
 * Holds the purge policy type values NONE, SNAPSHOTS and DAYS, and the dotted name of the model's
 * message properties file.
 */
package oracle.sysman.db.provisioning.model.profiles;

public class ProfileConstants {

	public static final String PURGE_POLICY_TYPE_NONE      = "NONE";
	public static final String PURGE_POLICY_TYPE_SNAPSHOTS = "SNAPSHOTS";
	public static final String PURGE_POLICY_TYPE_DAYS      = "DAYS";
public static final String DB_PROVISIONING_MODEL_PROPERTIES_FILE = "oracle.sysman.db.provisioning.model.DbProvisioningModelMsg";

}
