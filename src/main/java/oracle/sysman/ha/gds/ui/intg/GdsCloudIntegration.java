/*
 * Registers, when the framework calls init, what the EM framework needs for the gds_cloud target
 * type. After the base Integration setup, init builds one credential type config and registers it
 * with the metadata service. A failed registration is only logged, so the steps after it still
 * run. It then names the view-scoped bean exposed on the /ha_gds_cloud_home view and maps the
 * target type to the goto_ha_gds_cloud_home outcome.
 */
package oracle.sysman.ha.gds.ui.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * an Integration entry point that provides metadata to the EM Framework
 */
public class GdsCloudIntegration extends Integration
{

    private static Logger s_log = Logger.getLogger("oracle.sysman.ha.gds.ui.intg.GdsCloudIntegration");

    /**
     * This is the entry point to the GdsCloud integration. Here we register 1. credentials 2. the target homepage view.
     */

    @Override
    public void init(ServletContext context)
    {
        super.init(context);

        EMCredTypeConfig ctc = null;
        EMCredTypeMetadataService cms = EMCredTypeMetadataService.getInstance();

        // The first argument is the target type and the second is the credential set name; the
        // gsm, pool, shard director and sharded database integrations use the same set name.
        ctc = new EMCredTypeConfig("gds_cloud", "GdsDBCreds");
        // The credential class, type handler and new-credential task flow are shared database
        // ones; only the test class and test view bean come from this application's creds package.
        ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbcreds-task-flow.xml#newcred-oracle_database-dbcreds");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
        ctc.setTestClassname("oracle.sysman.ha.gds.ui.creds.TestGdsCredential");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBCredsTypeHandler");
        ctc.setTestViewBean("oracle.sysman.ha.gds.ui.creds.TestGdsCredsViewBean");

        // Register the credential config with Metadata service
        try
        {
            cms.registerCredtypeConfig(ctc);
        }
        catch (EMCredentialException e)
        {
            s_log.severe("EMCredentialException gds_cloud type: " + e.getMessage());
        }
        
        ApplicationManager am = ApplicationManager.getInstance();
        am.registerEMObjectNamesForView("/ha_gds_cloud_home", new String[]{"viewScope.ha_gdsHomeViewBean"});
        TargetHomepageViewActivityManager manager = am.getTargetHomepageViewActivityManager();
        manager.registerViewActivityOutcome("gds_cloud", "goto_ha_gds_cloud_home");
    }
}
