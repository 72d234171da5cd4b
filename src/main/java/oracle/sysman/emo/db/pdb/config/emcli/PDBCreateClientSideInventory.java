/*
 * Builds the client-side EM CLI inventory for the create_pluggable_database verb. One handler
 * records the verb, its remote verb class, its usage and summary text keys and its help group. The
 * returned context wraps that handler and also maps the group id to a display name.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class PDBCreateClientSideInventory
{
  public static DefaultCLIControllerContext getInventory()
  {
    DefaultVerbHandler    dvh        = new DefaultVerbHandler();
    String                msgclass   = "oracle.sysman.emo.db.pdb.config.emcli.PDBCreateClientSideMsg";
    String                dbcgroup   = "pdbcreate_help_group"; // Help group
    NLSKey                usage      = new NLSKey(msgclass, "PDBCREATE_USAGE");
    NLSKey                summary    = new NLSKey(msgclass, "PDBCREATE_SUMMARY");
    VerbKey               vk         = new VerbKey("em", "create_pluggable_database", "12.1.0.0.0.0");
    // The key strings given to NLSKey here match the constants in PDBCreateClientSideMsgID, so
    // text lookups in the message class find their entries.
    dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, null, usage, summary, dbcgroup);
    DefaultCLIControllerContext   context   = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
    NLSKey   dbcGroupName = new NLSKey(msgclass, "PDBCREATE_HELP_GROUP");
    context.registerHelpGroup(dbcgroup, dbcGroupName);
    return(context);
  }

}
