/*
 * String constants naming the keys of CMANClientSideMsg, each value equal to its field name, so
 * entries can be referenced without retyping them.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

public class CMANClientSideMsgID
{
  public static final String HELP_GROUP = "HELP_GROUP";

  public static final String CMAN_CONTROL_SUMMARY =
                                   "CMAN_CONTROL_SUMMARY";
  public static final String CMAN_CONTROL_USAGE = "CMAN_CONTROL_USAGE";

  public static final String CMAN_LIST_SERVICES_SUMMARY = "CMAN_LIST_SERVICES_SUMMARY";
  public static final String CMAN_LIST_SERVICES_USAGE = "CMAN_LIST_SERVICES_USAGE";
}
