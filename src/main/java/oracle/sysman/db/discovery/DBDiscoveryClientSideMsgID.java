package oracle.sysman.db.discovery;

/**
 * Key names for the discovery bundle; each value equals its constant name, and the inventory
 * refers to the same keys as literals.
 */
public interface DBDiscoveryClientSideMsgID
{
  public static final String DB_DISCOVER_PUSH_HELP_GROUP = "DB_DISCOVER_PUSH_HELP_GROUP";
  public static final String DB_DISCOVER_PUSH_SUMMARY = "DB_DISCOVER_PUSH_SUMMARY";
  public static final String DB_DISCOVER_PUSH_USAGE = "DB_DISCOVER_PUSH_USAGE";
  public static final String CLOUD_DB_DISCOVER_PUSH_HELP_GROUP = "CLOUD_DB_DISCOVER_PUSH_HELP_GROUP";
  public static final String CLOUD_DB_DISCOVER_PUSH_SUMMARY = "CLOUD_DB_DISCOVER_PUSH_SUMMARY";
  public static final String CLOUD_DB_DISCOVER_PUSH_USAGE = "CLOUD_DB_DISCOVER_PUSH_USAGE";
}
