package oracle.sysman.emo.db.migration.consolidation.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * The class stores the verbs related to the database migration. This class registers verbs with
 * the verbs controller.
 */
public class ConsolidateDbOMSSideInventory {

    /**
     * Registers migrate_db and get_sample_migration_xml under one verb version with the same
     * constructor signature.
     */
    public static DefaultCLIControllerContext getInventory() {
        // Create a framework verb handler
        DefaultVerbHandler dvh = new DefaultVerbHandler();

        // Register the verbs with the framework through verb keys
        /* Start: Move Db consolidation verbs */

        VerbKey vk = new VerbKey("em", ConsolidateDbEmcliConstants.MOVE_DB_VERB_NAME,
                ConsolidateDbEmcliConstants.MOVE_DB_VERB_VERSION);
        // Loaded by name, so a rename of the class breaks this registration only at run time.
        String verbName =
                "oracle.sysman.emo.db.migration.consolidation.emcli.ConsolidateDbVerb";

        dvh.addVerb(
                vk,
                verbName,
                new Class[] { Connection.class, String.class,
                        PageInfo.class }, // constructor param
                                          // types
                new String[] { "oracle.sysman.emCLI.RepositoryConnection",
                        "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.PageInfo" });

        // Reuses the move-DB version, so both verbs change version together.
        vk = new VerbKey("em", ConsolidateDbEmcliConstants.GET_SAMPLE_XML,
                ConsolidateDbEmcliConstants.MOVE_DB_VERB_VERSION);

        dvh.addVerb(
                vk,
                "oracle.sysman.emo.db.migration.consolidation.emcli.GetSampleXMLVerb",
                new Class[] { Connection.class, String.class,
                        PageInfo.class }, // constructor param
                                          // types
                new String[] { "oracle.sysman.emCLI.RepositoryConnection",
                        "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.PageInfo" });
        /* End: Move Db consolidation verbs */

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

        // Returned as is, with both verbs and the provider already registered.
        return controllerContext;
    }
}
