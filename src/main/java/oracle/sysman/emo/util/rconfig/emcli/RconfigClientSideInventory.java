/*
 * Builds the client-side CLI context for converting a single-instance database to a cluster
 * database. One handler registers a single verb with its usage and summary keys under a help
 * group, and then the group's display name is registered.
 */
package oracle.sysman.emo.util.rconfig.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class RconfigClientSideInventory
{
  public static DefaultCLIControllerContext getInventory()
  {
    DefaultVerbHandler dvh = new DefaultVerbHandler();
    
    NLSKey[] usage_keys = new NLSKey[2];
    NLSKey[] summary_keys = new NLSKey[1];
    String msgclass = "oracle.sysman.emo.util.rconfig.emcli.RconfigClientSideMsg";
    // Used both by addVerb and by registerHelpGroup, so the two uses must match.
    String rconfigHelpGroup = "rconfig_help_group";
   
    VerbKey vk = new VerbKey("em", "convert_to_cluster_database", "11.2.0.0.0.0");
    NLSKey usage=new NLSKey(msgclass, RconfigClientSideMsgID.RCONFIG_USAGE);
    NLSKey summary=new NLSKey(msgclass,RconfigClientSideMsgID.RCONFIG_SUMMARY);

   dvh.addVerb(vk,"oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, null,
          usage, summary, rconfigHelpGroup);

    // Unlike the relocate inventory, this constructor call passes the handler five times.
    DefaultCLIControllerContext context =
      new DefaultCLIControllerContext(dvh, dvh, dvh, dvh,dvh);
    NLSKey rconfigGroupName = new NLSKey(msgclass, RconfigClientSideMsgID.RCONFIG_HELP_GROUP);
    context.registerHelpGroup(rconfigHelpGroup, rconfigGroupName);
    
    return context;
  }
}
