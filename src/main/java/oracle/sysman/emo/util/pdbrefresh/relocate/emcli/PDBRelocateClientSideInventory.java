/*
 * Builds the client-side CLI context for relocating a pluggable database. One handler registers
 * two verbs, each with a verb class name and with usage and summary keys that point into a message
 * bundle, all under one help group. The same handler is passed for all four constructor arguments.
 * The group's display name is then registered and the context is returned.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class PDBRelocateClientSideInventory
{
  public static DefaultCLIControllerContext getInventory()
  {
    DefaultVerbHandler dvh = new DefaultVerbHandler();

    String msgclass = "oracle.sysman.emo.util.pdbrefresh.relocate.emcli.PDBRelocateClientSideMsg";
    // Used by both verbs and by registerHelpGroup, so all three uses must stay identical.
    String dbcgroup = "pdbrelocate_help_group";
    
    // PDB Relocate
    NLSKey usage = new NLSKey(msgclass, PDBRelocateClientSideMsgID.PDB_RELOCATE_USAGE);
    NLSKey summary = new NLSKey(msgclass, PDBRelocateClientSideMsgID.PDB_RELOCATE_SUMMARY);
    VerbKey vk = new VerbKey("em", "relocate_pdb", "13.2.0.0.0.0");
    dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", null, null, usage, summary, dbcgroup);
    
    // Complete post PDB Relocate
    usage = new NLSKey(msgclass, PDBRelocateClientSideMsgID.COMPLETE_POST_PDB_REL_USAGE);
    summary = new NLSKey(msgclass, PDBRelocateClientSideMsgID.COMPLETE_POST_PDB_REL_SUMMARY);
    vk = new VerbKey("em", "complete_post_pdb_relocation", "13.2.0.0.0.0");
    dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", null, null, usage, summary, dbcgroup);
    
    DefaultCLIControllerContext context =
      new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
    NLSKey dbcGroupName = new NLSKey(msgclass, PDBRelocateClientSideMsgID.PDB_RELOCATE_HELP_GROUP);
    context.registerHelpGroup(dbcgroup, dbcGroupName);
    return context;
  }
}
