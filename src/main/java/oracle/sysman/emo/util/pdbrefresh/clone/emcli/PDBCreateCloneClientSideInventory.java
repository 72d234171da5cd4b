/*
 * Builds the client-side EM CLI setup for the pdb_clone_management verb. One handler object
 * registers the verb with its usage and summary texts and then fills all four roles of the
 * controller context, and the verb's help group gets its display title on that context.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class PDBCreateCloneClientSideInventory
{
    public PDBCreateCloneClientSideInventory()
    {
    }

    public static DefaultCLIControllerContext getInventory()
    {

        DefaultVerbHandler dvh = new DefaultVerbHandler();

        // Fully qualified name of the bundle class that all three NLSKeys resolve against, so it
        // must be changed if that class is moved or renamed.
        String msgclass = "oracle.sysman.emo.util.pdbrefresh.clone.emcli.PDBCreateCloneClientSideMsg";

        String dbcgroup = "pdbcreateclone_help_group";
        NLSKey usage = new NLSKey(msgclass, "PDBCREATECLONE_USAGE");
        NLSKey summary = new NLSKey(msgclass, "PDBCREATECLONE_SUMMARY");
        
        VerbKey vk = new VerbKey("em", "pdb_clone_management", "12.2.0.0.0.0");
        // The handler class is given by name. The dbcgroup string must equal the id passed to
        // registerHelpGroup below, or the verb's group has no registered title.
        dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", null,
                    null, usage, summary, dbcgroup);

        DefaultCLIControllerContext context =
            new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);

        NLSKey dbcGroupName =
            new NLSKey(msgclass, "PDBCREATECLONE_HELP_GROUP");
        context.registerHelpGroup(dbcgroup, dbcGroupName);
        
        return context;
    }
}
