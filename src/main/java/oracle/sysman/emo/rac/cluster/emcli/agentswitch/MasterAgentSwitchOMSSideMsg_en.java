/*
 * Adds nothing, so English lookups resolve to MasterAgentSwitchOMSSideMsg's texts unchanged.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

public class MasterAgentSwitchOMSSideMsg_en extends MasterAgentSwitchOMSSideMsg
{
}
