/*
 * Builds the emcli controller context for the single data_transfer verb. It adds usage and summary
 * keys from the data migration bundle, a verb key with a literal version string and a help group,
 * then registers that group's display key on the context.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class DataMigrationClientSideInventory
{

    public static DefaultCLIControllerContext getInventory()
            {
        DefaultVerbHandler dvh = new DefaultVerbHandler();

        // Literal fully qualified name of DataMigrationClientSideMsg; renaming that class requires
        // changing this string too.
        String msgclass = "oracle.sysman.emo.db.datamigration.emcli.DataMigrationClientSideMsg";
        String dbcgroup = "datamigration_help_group";
        NLSKey usage = new NLSKey(msgclass, "DATAMIGRATION_USAGE");
        NLSKey summary = new NLSKey(msgclass, "DATAMIGRATION_SUMMARY");
        VerbKey vk = new VerbKey("em", "data_transfer", "12.2.0.0.0.0");
        // Registered with FileArgRemoteVerb, unlike the RemoteVerb used by the database service
        // verbs.
        dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", null, null, usage,
                summary, dbcgroup);

        DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh, dvh, dvh,
                dvh);
        NLSKey dbcGroupName = new NLSKey(msgclass, "DATAMIGRATION_HELP_GROUP");
        context.registerHelpGroup(dbcgroup, dbcGroupName);

        return context;

            }
}
