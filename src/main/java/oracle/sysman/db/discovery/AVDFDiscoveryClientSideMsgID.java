/*
 * Holds the three message keys of AVDFDiscoveryClientSideMsg; each value equals its constant's
 * name.
 */
package oracle.sysman.db.discovery;

public interface AVDFDiscoveryClientSideMsgID
{
  public static final String AVDF_DISCOVER_PUSH_HELP_GROUP = "AVDF_DISCOVER_PUSH_HELP_GROUP";
  public static final String AVDF_DISCOVER_PUSH_SUMMARY = "AVDF_DISCOVER_PUSH_SUMMARY";
  public static final String AVDF_DISCOVER_PUSH_USAGE = "AVDF_DISCOVER_PUSH_USAGE";
}
