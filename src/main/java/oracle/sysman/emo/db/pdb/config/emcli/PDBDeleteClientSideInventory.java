/*
 * Builds the client-side EM CLI inventory for the delete_pluggable_database verb. One handler
 * records the verb, its remote verb class, its usage and summary text keys and its help group. The
 * returned context wraps that handler and also maps the group id to a display name from
 * PDBDeleteClientSideMsg.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class PDBDeleteClientSideInventory
{
  public static DefaultCLIControllerContext getInventory()
  {
    DefaultVerbHandler    dvh        = new DefaultVerbHandler();
    String                msgclass   = "oracle.sysman.emo.db.pdb.config.emcli.PDBDeleteClientSideMsg";
    String                dbcgroup   = "pdbdelete_help_group"; // Help group
    NLSKey                usage      = new NLSKey(msgclass, "PDBDELETE_USAGE");
    NLSKey                summary    = new NLSKey(msgclass, "PDBDELETE_SUMMARY");
    VerbKey               vk         = new VerbKey("em", "delete_pluggable_database", "12.1.0.0.0.0");
    // Usage, summary and group title come from PDBDeleteClientSideMsg, whose keys equal these
    // strings and the PDBDeleteClientSideMsgID constants.
    dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, null, usage, summary, dbcgroup);
    DefaultCLIControllerContext   context   = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
    NLSKey   dbcGroupName = new NLSKey(msgclass, "PDBDELETE_HELP_GROUP");
    context.registerHelpGroup(dbcgroup, dbcGroupName);
    return(context);
  }

}
