/*
 * Builds the EMCLI controller context for two verbs: each is registered under a name and version
 * with the class to load, its constructor parameter types and the resource keys that supply those
 * arguments, and the repository connection key is bound to a provider.
 */
package oracle.sysman.emo.util.rec.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * This class acts as inventory. It registers the verbs
 */

public class RecOMSSideInventory {
    public static DefaultCLIControllerContext getInventory() {
        DefaultVerbHandler dvh = new DefaultVerbHandler();

        /**
         * Register the verbs.
         */
        VerbKey vk = new VerbKey("em", "configure_db_ha", "13.2.0.2.0.0");
        // Parameter types and resource key names pair up by position: Connection with the
        // repository connection, String with the EM user, PageInfo with the page info.
        dvh.addVerb(vk, "oracle.sysman.emo.util.rec.emcli.ConfigureDbHaSettingsVerb", new Class[] { Connection.class,
                String.class, PageInfo.class }, new String[] { "oracle.sysman.emCLI.RepositoryConnection",
                "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.PageInfo" });

        vk = new VerbKey("em", "backup_database", "13.2.0.2.0.0");
        dvh.addVerb(vk, "oracle.sysman.emo.util.rec.emcli.ScheduleDbBackupVerb", new Class[] { Connection.class,
                String.class, PageInfo.class }, new String[] { "oracle.sysman.emCLI.RepositoryConnection",
                "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.PageInfo" });

        // The one handler is passed for all four constructor arguments.
        DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
        context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection",
                new RepConnFromOMSVRP());

        return context;
    }
}
