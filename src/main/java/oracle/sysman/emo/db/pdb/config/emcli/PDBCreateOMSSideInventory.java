/*
 * Builds an EM CLI controller context that answers the create_pluggable_database verb. The verb
 * key is bound to a handler class given only by its name, together with the argument types that
 * class takes and the resource names that supply each argument. The context is then given
 * providers for the repository connection and EM user resources and returned to the caller.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

public class PDBCreateOMSSideInventory
{

    public static DefaultCLIControllerContext getInventory()
    {

        DefaultVerbHandler dvh = new DefaultVerbHandler();

        // The Class array and the resource-name array in the addVerb call below pair up by
        // position: Connection with RepositoryConnection, String with EMUser and PageInfo with
        // PageInfo. Reordering one array without the other breaks the pairing.
        VerbKey vk = new VerbKey(new String("em"), new String(
        "create_pluggable_database"), new String("12.1.0.0.0.0"));

        // Register the handler class to be called
        dvh.addVerb(vk, new String(
        "oracle.sysman.emo.db.pdb.config.emcli.SubmitPDBCreateDPVerb"),
        new Class[] { java.sql.Connection.class, String.class,
        PageInfo.class }, new String[] {
        "oracle.sysman.emCLI.RepositoryConnection",
        "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.PageInfo" });

        // The one handler instance goes into all four slots, so the create verb added above is the
        // only verb this context has.
        DefaultCLIControllerContext defaultCLIControllerContext = new DefaultCLIControllerContext(
        dvh, dvh, dvh, dvh);

        // Registering the VRPs
        defaultCLIControllerContext.registerVerbResourceProvider(
        "oracle.sysman.emCLI.RepositoryConnection",
        new RepConnFromOMSVRP());

        // This key string matches the second resource name given to addVerb, which is where the
        // String argument comes from.
        defaultCLIControllerContext.registerVerbResourceProvider(
        "oracle.sysman.emCLI.EMUser", new EMUserVRP());

        return (defaultCLIControllerContext);
    }
}
