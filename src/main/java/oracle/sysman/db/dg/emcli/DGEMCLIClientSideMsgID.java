/*
 * Names the message keys for the data-guard verb help; every constant's value is exactly its own
 * name. DGEMCLIClientSideInventory passes these keys as string literals rather than through the
 * constants, so changing a value here without changing the matching literal there leaves the two
 * out of step.
 */
package oracle.sysman.db.dg.emcli;

public interface DGEMCLIClientSideMsgID
{
  /**
   * Key for the help group's display name, not the group id dgemcli_help_group that the verbs are
   * filed under.
   */
  public static final String DGEMCLI_HELP_GROUP = "DGEMCLI_HELP_GROUP";
  /**
   * A summary key may serve two verbs, while each verb has its own usage key: DGSWITCHOVER_USAGE
   * is for switchover and DG_SWITCHOVER_USAGE for dg_switchover.
   */
  public static final String DGSWITCHOVER_SUMMARY = "DGSWITCHOVER_SUMMARY";
  public static final String DGSWITCHOVER_USAGE = "DGSWITCHOVER_USAGE";
  public static final String DG_SWITCHOVER_USAGE = "DG_SWITCHOVER_USAGE";
  public static final String DGCREATESTANDBY_SUMMARY = "DGCREATESTANDBY_SUMMARY";
  public static final String DGCREATESTANDBY_USAGE = "DGCREATESTANDBY_USAGE";
  public static final String DGCREATESTANDBY_DATABASE_USAGE = "DGCREATESTANDBY_DATABASE_USAGE";
  public static final String EDITPROTMODE_SUMMARY = "EDITPROTMODE_SUMMARY";
  public static final String EDITPROTMODE_USAGE = "EDITPROTMODE_USAGE";  
  public static final String FSFO_SUMMARY = "FSFO_SUMMARY";
  public static final String FSFO_USAGE = "FSFO_USAGE";
  public static final String DGVERIFYCONFIG_USAGE = "DGVERIFYCONFIG_USAGE";
  public static final String DG_VERIFY_CONFIG_USAGE = "DG_VERIFY_CONFIG_USAGE";
  public static final String DGVERIFYCONFIG_SUMMARY = "DGVERIFYCONFIG_SUMMARY";
  public static final String DGFAILOVER_USAGE = "DGFAILOVER_USAGE";
  public static final String DG_FAILOVER_USAGE = "DG_FAILOVER_USAGE";
  public static final String DGFAILOVER_SUMMARY = "DGFAILOVER_SUMMARY";
  /**
   * Keys for create_far_sync, which, like dg_configure_observers, is registered with version
   * 13.3.1.0.0.0.
   */
  public static final String CREATE_FAR_SYNC_USAGE = "CREATE_FAR_SYNC_USAGE";
  public static final String CREATE_FAR_SYNC_SUMMARY = "CREATE_FAR_SYNC_SUMMARY";
  public static final String DG_REMOVE_DB_USAGE = "DG_REMOVE_DB_USAGE";
  public static final String DG_REMOVE_DB_SUMMARY = "DG_REMOVE_DB_SUMMARY";
  public static final String DGCONVERT_USAGE = "DGCONVERT_USAGE";
  public static final String DGCONVERT_SUMMARY = "DGCONVERT_SUMMARY";
  public static final String DG_REMOVE_CONFIG_USAGE = "DG_REMOVE_CONFIG_USAGE";
  public static final String DG_REMOVE_CONFIG_SUMMARY = "DG_REMOVE_CONFIG_SUMMARY";
  public static final String DGCONFIGURE_OBSERVER_USAGE = "DGCONFIGURE_OBSERVER_USAGE";
  public static final String DGCONFIGURE_OBSERVER_SUMMARY = "DGCONFIGURE_OBSERVER_SUMMARY";

}
