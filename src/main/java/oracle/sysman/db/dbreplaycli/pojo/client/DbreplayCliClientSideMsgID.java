package oracle.sysman.db.dbreplaycli.pojo.client;

/**
 In order to allow easy access to message keys, define message key names here.
 These map to the key value pairs in DbreplayCliClientSideMsg.
*/
public class DbreplayCliClientSideMsgID
{
  /**
   * Each value equals its field name, and the inventory uses those literal strings as the NLSKey
   * keys, so renaming a value breaks the lookup.
   */
  public static final String DBREPLAY_HELP_GROUP = "DBREPLAY_HELP_GROUP";
  public static final String IMPORT_WORKLOADS_SUMMARY = "IMPORT_WORKLOADS_SUMMARY";
  public static final String IMPORT_WORKLOADS_USAGE = "IMPORT_WORKLOADS_USAGE";

  /**
   * Every verb needs both a SUMMARY and a USAGE key, and both must have a row in
   * DbreplayCliClientSideMsg.
   */
  public static final String IMPORT_REPLAYS_SUMMARY = "IMPORT_REPLAYS_SUMMARY";
  public static final String IMPORT_REPLAYS_USAGE = "IMPORT_REPLAYS_USAGE";

  public static final String DISCOVER_WORKLOADS_SUMMARY = "DISCOVER_WORKLOADS_SUMMARY";
  public static final String DISCOVER_WORKLOADS_USAGE = "DISCOVER_WORKLOADS_USAGE";

  public static final String START_REPLAY_SUMMARY = "START_REPLAY_SUMMARY";
  public static final String START_REPLAY_USAGE = "START_REPLAY_USAGE";
}
