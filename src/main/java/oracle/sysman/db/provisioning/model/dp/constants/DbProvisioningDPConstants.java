package oracle.sysman.db.provisioning.model.dp.constants;

/**
 * Names of the variables shared by the database provisioning procedures. The values must match
 * the names declared in the procedure definitions. Procedure specific constant classes extend it.
 */
public class DbProvisioningDPConstants
{
  /**
   * Whether the nodes being switched to the new home include the cluster's last node ("true" or
   * "false"); the binaries are switched for the whole cluster only then.
   */
  public static final String SWITCH_DP_IS_LAST_NODE = "is_last_node";

  protected DbProvisioningDPConstants()
  {
  }
}
