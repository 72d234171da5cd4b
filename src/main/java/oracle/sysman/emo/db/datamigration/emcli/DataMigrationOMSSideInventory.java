package oracle.sysman.emo.db.datamigration.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * The class stores the verbs related to the data transfer. This class registers verbs with
 * the verbs controller.
 */
public class DataMigrationOMSSideInventory {

    /**
     * Builds the controller context that maps the data_transfer verb to its class and supplies the
     * implicit constructor arguments the verb needs.
     */
    public static DefaultCLIControllerContext getInventory() {
        // Create a framework verb handler
        DefaultVerbHandler dvh = new DefaultVerbHandler();

        // Register the verb with the framework through a verb key
        VerbKey vk = new VerbKey("em", "data_transfer", "12.2.0.0.0.0");

        // The class is named by string and loaded by the handler, so a rename of the verb class
        // must be mirrored here or lookup fails at run time.
        String verbName =
                "oracle.sysman.emo.db.datamigration.emcli.SubmitDataMigrationDPVerb";

        // The three resource names must match the constructor parameter types in the same order:
        // repository connection, EM user, page info.
        dvh.addVerb(
                vk,
                verbName,
                new Class[] { Connection.class, String.class,
                        PageInfo.class }, // constructor param
                                          // types
                new String[] { "oracle.sysman.emCLI.RepositoryConnection",
                        "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.PageInfo" });

        // Create the CLIControllerContext object. It is a central object which
        // registers
        // verb handlers (which creates verbs) and verb resource providers
        // (which provide "implicit" parameter for the verb-handler lookup,
        // dispatch, and invocation process).
        DefaultCLIControllerContext controllerContext =
                new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);

        // Register verb resource providers
        // This call will register the repository connection provider
        controllerContext.registerVerbResourceProvider(
                "oracle.sysman.emCLI.RepositoryConnection", new RepConnFromOMSVRP());
        // Only the connection and user providers are registered here; the page info resource is
        // expected from the framework itself.
        controllerContext.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser",
                new EMUserVRP());

        return controllerContext;
    }
}
