/*
 * Builds the command-line controller context that exposes five application data model verbs. Each
 * verb is registered in the em namespace under one version string, by class name, with a
 * constructor signature of a String and a Connection. The two resource names listed beside each
 * signature line up, by position, with those parameter types. After registration, providers are
 * attached for those same resource names, so the user and the repository connection have a
 * registered source.
 */
package oracle.sysman.dbTarget.db.adm.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class ADMOMSSideInventory
{

    public static DefaultCLIControllerContext getInventory()
    {

        DefaultVerbHandler dvh;
        VerbKey vk;

        dvh = new DefaultVerbHandler();

        /* import_adm verb */
        vk = new VerbKey("em", "import_adm", "12.1.0.4.0.0");
        // Verb classes are named by string, so a renamed or moved class is not caught at compile
        // time. The Class array and the resource-name array must stay the same length and in the
        // same order.
        dvh.addVerb(vk, "oracle.sysman.dbTarget.db.adm.emcli.ADMImportVerb",
                new Class[] { java.lang.String.class, java.sql.Connection.class },
                new String[] { "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.RepositoryConnection" });

        /* export_adm verb */
        vk = new VerbKey("em", "export_adm", "12.1.0.4.0.0");
        dvh.addVerb(vk, "oracle.sysman.dbTarget.db.adm.emcli.ADMExportVerb",
                new Class[] { java.lang.String.class, java.sql.Connection.class },
                new String[] { "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.RepositoryConnection" });

        /*list_adms verb*/
        vk = new VerbKey("em", "list_adms", "12.1.0.4.0.0");
        dvh.addVerb(vk, "oracle.sysman.dbTarget.db.adm.emcli.ADMListVerb",
                new Class[] { java.lang.String.class, java.sql.Connection.class },
                new String[] { "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.RepositoryConnection" });

        /*associate_target_to_adm verb*/
        vk = new VerbKey("em", "associate_target_to_adm", "12.1.0.4.0.0");
        dvh.addVerb(vk, "oracle.sysman.dbTarget.db.adm.emcli.ADMAssociatedDatabaseVerb",
                new Class[] { java.lang.String.class, java.sql.Connection.class },
                new String[] { "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.RepositoryConnection" });

        /*verify_adm verb*/
        vk = new VerbKey("em", "verify_adm", "12.1.0.4.0.0");
        dvh.addVerb(vk, "oracle.sysman.dbTarget.db.adm.emcli.VerifyADMVerb",
                new Class[] { java.lang.String.class, java.sql.Connection.class },
                new String[] { "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.RepositoryConnection" });

        DefaultCLIControllerContext di;
        // The one handler fills all four constructor slots of the context.
        di = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);

        // These keys must equal the resource names used in the addVerb calls above. A name
        // requested there with no provider here has nothing registered to supply it.
        di.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection", new RepConnFromOMSVRP());
        di.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser", new EMUserVRP());
        return di;
    }
}
