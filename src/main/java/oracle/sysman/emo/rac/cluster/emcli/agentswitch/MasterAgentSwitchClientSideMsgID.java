/*
 * Names the three bundle keys for switch_cluster_agent's help group, summary and usage texts; each
 * value equals its constant's name.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

public interface MasterAgentSwitchClientSideMsgID
{
  public static final String SWITCH_AGENT_HELP_GROUP = "SWITCH_AGENT_HELP_GROUP";
  public static final String SWITCH_AGENT_SUMMARY    = "SWITCH_AGENT_SUMMARY";
  public static final String SWITCH_AGENT_USAGE      = "SWITCH_AGENT_USAGE";
}
