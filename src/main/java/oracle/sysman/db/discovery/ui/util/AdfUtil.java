package oracle.sysman.db.discovery.ui.util;

import oracle.sysman.emSDK.conf.ConfigManager;

/**
 * The ADF helpers of the SDK (message dialogs, EL, partial targets) with the switches of the
 * database discovery pages, read from the management server's configuration.
 */
public class AdfUtil extends oracle.sysman.emSDK.view.util.AdfUtil
{
  /**
   * Whether the monitoring user name of a database can be changed on the discovery pages (by
   * default it is fixed to dbsnmp); when it can, any role may be chosen.
   */
  public static final String MONITOR_USER_NAME_EDITABLE_PROPERTY =
    "oracle.sysman.db.discovery.monitorUserNameEditable";

  /**
   * Whether guided discovery offers to discover only the targets managed by a cluster (its RAC
   * databases and cluster ASM), on the first host of the cluster.
   */
  public static final String DISCOVER_ONLY_CLUSTER_MANAGED_TARGETS_PROPERTY =
    "oracle.sysman.db.discovery.discoverOnlyClusterManagedTargets";

  protected AdfUtil()
  {
  }

  public static boolean isMonitorUserNameEditable()
  {
    return ConfigManager.getInstance().getBooleanProperty(MONITOR_USER_NAME_EDITABLE_PROPERTY, false);
  }

  public static boolean isDiscoverOnlyClusterManagedTargets()
  {
    return ConfigManager.getInstance().getBooleanProperty(DISCOVER_ONLY_CLUSTER_MANAGED_TARGETS_PROPERTY, false);
  }
}
