/*
 * Builds the EM CLI controller context that registers one verb, switch_cluster_agent, under the
 * agentSwitch help group. getInventory creates a verb handler, adds the verb with usage and
 * summary text looked up by key in MasterAgentSwitchClientSideMsg, passes that one handler to the
 * context in all four slots, then registers the help group's display name from the same bundle.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class MasterAgentSwitchClientSideInventory
{

  public static final String EM             = "em";
  public static final String VERSION_NUMBER = "12.1.0.4.0.0";

  public static DefaultCLIControllerContext getInventory()
  {
    DefaultVerbHandler vh;
    NLSKey usage, summary;

    // Prepare the VerbHandler for the set of em verbs...
    vh = new DefaultVerbHandler();

    String msgclass = MasterAgentSwitchClientSideMsg.class.getName();

    String helpGroup = "agentSwitch";

    VerbKey vk = new VerbKey(EM, "switch_cluster_agent", VERSION_NUMBER);
    usage = new NLSKey(msgclass, MasterAgentSwitchClientSideMsgID.SWITCH_AGENT_USAGE);
    summary = new NLSKey(msgclass, MasterAgentSwitchClientSideMsgID.SWITCH_AGENT_SUMMARY);

    // The help group string passed here must match the id later given to registerHelpGroup, or the
    // verb and the group title are not tied together.
    vh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", null, null, usage, summary, helpGroup);

    // Build the associated CLIControllerContext and return it...
    DefaultCLIControllerContext context = new DefaultCLIControllerContext(vh, vh, vh, vh);

    NLSKey groupName = new NLSKey(msgclass, MasterAgentSwitchClientSideMsgID.SWITCH_AGENT_HELP_GROUP);
    context.registerHelpGroup(helpGroup, groupName);

    return context;
  }
}
