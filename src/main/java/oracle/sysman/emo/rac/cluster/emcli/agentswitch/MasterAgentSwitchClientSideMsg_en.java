/*
 * Declares no members, so English lookups get what MasterAgentSwitchClientSideMsg supplies.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

public class MasterAgentSwitchClientSideMsg_en extends MasterAgentSwitchClientSideMsg
{
}
