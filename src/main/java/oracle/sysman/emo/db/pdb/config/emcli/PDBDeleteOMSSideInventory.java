/*
 * Builds an EM CLI controller context for the delete_pluggable_database verb. The steps are the
 * same as for create: a verb key is bound to a handler named by string, with three argument types
 * matched to three resource names. Providers are then registered for the repository connection and
 * EM user resources before the context is returned.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

public class PDBDeleteOMSSideInventory
{
    public static DefaultCLIControllerContext getInventory()
    {

        DefaultVerbHandler dvh = new DefaultVerbHandler();

        // Only the verb name differs from the create inventory, so the namespace and version
        // strings here must stay in step with that one.
        VerbKey vk = new VerbKey("em", "delete_pluggable_database", "12.1.0.0.0.0");

        // Register the handler class to be called
        dvh.addVerb(vk, "oracle.sysman.emo.db.pdb.config.emcli.SubmitPDBDeleteDPVerb",
                    new Class[] {java.sql.Connection.class, String.class,
                    PageInfo.class},
                    new String[] {"oracle.sysman.emCLI.RepositoryConnection",
                    "oracle.sysman.emCLI.EMUser",
        "oracle.sysman.emCLI.PageInfo"});

        // The handler holding the single delete verb fills every slot of the context.
        DefaultCLIControllerContext defaultCLIControllerContext =
        new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);

        // Registering the VRPs
        defaultCLIControllerContext.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection",
        new RepConnFromOMSVRP());

        // Registered after the repository connection provider. Its key must match the EMUser entry
        // in the resource-name array exactly, character for character.
        defaultCLIControllerContext.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser", new EMUserVRP());

        return (defaultCLIControllerContext);
    }
}
