/*
 * Builds the command-line controller context for the create_clone verb. getInventory registers the
 * verb under the "em" namespace with the name of its implementing class, that class's argument
 * types and the resource names that supply each argument. It then wraps the handler in a context
 * and registers providers for the repository connection and the user name.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Provides the verb inventory.
 *
 * Maps the create_clone verb to its implementation and registers
 * the resource providers the verb needs.
 *
 */
public class DBCreateCloneOMSSideInventory
{


    public static DefaultCLIControllerContext getInventory()
    {

        DefaultVerbHandler dvh = new DefaultVerbHandler();
        String emcliVersion = "12.2.0.0.0.0";

        VerbKey vk = new VerbKey("em", "create_clone", emcliVersion);
        // The argument types and resource names are paired by position and match the
        // SubmitDBCloneDPVerb constructor: Connection comes from RepositoryConnection, String from
        // EMUser and PageInfo from PageInfo.
        dvh.addVerb(vk,
                    "oracle.sysman.emo.util.dbrefresh.clone.emcli.SubmitDBCloneDPVerb",
                    new Class[] {java.sql.Connection.class, String.class, PageInfo.class},
                    new String[] {"oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser",
                                  "oracle.sysman.emCLI.PageInfo"});

        DefaultCLIControllerContext context =
            new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);

        context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection",
                                             new RepConnFromOMSVRP());

        context.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser",
                                             new EMUserVRP());

        return context;
    }
}
