/*
 * Builds the command-line controller context exposing the verb em validate_server_generated_alerts
 * at version R121GR3, implemented by ValidateSvrGenAlertMetricsVerb. The verb class receives a
 * Connection and a String, each filled from the resource key in the same position; both keys are
 * then bound to providers on the context.
 */
package oracle.sysman.svrgenmet.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class DBSvrGenAlertMetOMSSideInventory
{
    public static DefaultCLIControllerContext getInventory()
    {
        DefaultVerbHandler dvh = new DefaultVerbHandler();
        VerbKey vk = new VerbKey(DBSvrGenAlertMetVerbConstants.VerbNames.em.toString(),
                DBSvrGenAlertMetVerbConstants.VerbNames.validate_server_generated_alerts.toString(),
                DBSvrGenAlertMetVerbConstants.VerbVersions.R121GR3.toString());
        dvh.addVerb(vk, DBSvrGenAlertMetVerbConstants.VerbClasses.ValidateSvrGenAlertMetricsVerb.toString(),
            new Class[]{ Connection.class, String.class },
            new String[]{ "oracle.sysman.emCLI.RepositoryConnection",
                "oracle.sysman.emCLI.EMUser" });

        DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh,
                dvh, dvh, dvh);
        // These key strings must match the names passed to addVerb, position for position with
        // Connection and String.
        context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection",
            new RepConnFromOMSVRP());
        context.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser",
            new EMUserVRP());

        return context;
    }

}
