/*
 * Builds the client-side EM CLI inventory for the unplug_pluggable_database verb. One handler
 * records the verb, its remote verb class, its usage and summary text keys and its help group. The
 * returned context wraps that handler and also maps the group id to a display name from
 * PDBUnplugClientSideMsg.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class PDBUnplugClientSideInventory
{
  public static DefaultCLIControllerContext getInventory()
  {
    DefaultVerbHandler    dvh        = new DefaultVerbHandler();
    String                msgclass   = "oracle.sysman.emo.db.pdb.config.emcli.PDBUnplugClientSideMsg";
    String                dbcgroup   = "pdbcreate_help_group"; // Help group
    NLSKey                usage      = new NLSKey(msgclass, "PDBUNPLUG_USAGE");
    NLSKey                summary    = new NLSKey(msgclass, "PDBUNPLUG_SUMMARY");
    VerbKey               vk         = new VerbKey("em", "unplug_pluggable_database", "12.1.0.0.0.0");
    // The two null arguments sit where the create and delete inventories also pass null; the verb
    // runs through the named remote verb class.
    dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, null, usage, summary, dbcgroup);
    DefaultCLIControllerContext   context   = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
    NLSKey   dbcGroupName = new NLSKey(msgclass, "PDBUNPLUG_HELP_GROUP");
    context.registerHelpGroup(dbcgroup, dbcGroupName);
    return(context);
  }

}
