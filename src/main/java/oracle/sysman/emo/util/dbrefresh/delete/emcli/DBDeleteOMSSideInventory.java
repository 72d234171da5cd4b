/*
 * Builds the command-line controller context for the delete_database verb, naming
 * SubmitDBDeleteDPVerb as its implementation. The handler receives the verb's key, class name,
 * argument types and resource names. The context then registers providers for the repository
 * connection and the user name.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Provides the verb inventory.
 * <p>
 * Maps the delete_database verb to its implementation and registers
 * the resource providers the verb needs.
 *
 */
public class DBDeleteOMSSideInventory
{
    public static DefaultCLIControllerContext getInventory()
    {

        DefaultVerbHandler dvh = new DefaultVerbHandler();
        String emcliVersion = "12.2.0.0.0.0";

        VerbKey vk = new VerbKey("em", "delete_database", emcliVersion);
        // The argument types and resource names are paired by position: Connection comes from
        // RepositoryConnection, String from EMUser and PageInfo from PageInfo.
        dvh.addVerb(vk,
                    "oracle.sysman.emo.util.dbrefresh.delete.emcli.SubmitDBDeleteDPVerb",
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
