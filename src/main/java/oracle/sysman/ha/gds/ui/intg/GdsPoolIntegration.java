/*
 * Registers, when the framework calls init, the GdsDBCreds credential type and the homepage
 * navigation outcome for the gds_pool target type. The credential config reuses the shared
 * database credential class, type handler and new-credential task flow, along with this
 * application's test class and test view bean. A failed registration is only logged, so the
 * outcome mapping below still runs after it.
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
public class GdsPoolIntegration extends Integration {
    private static Logger s_log = Logger.getLogger("oracle.sysman.ha.gds.ui.intg.GdsPoolIntegration");

    @Override
    public void init(ServletContext context) {
        super.init(context);

        EMCredTypeConfig ctc = null;
        EMCredTypeMetadataService cms = EMCredTypeMetadataService.getInstance();

        // gds_pool is the key here; GdsDBCreds is the set name that every credential-registering
        // integration in this package uses.
        ctc = new EMCredTypeConfig("gds_pool", "GdsDBCreds");
        ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbcreds-task-flow.xml#newcred-oracle_database-dbcreds");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
        ctc.setTestClassname("oracle.sysman.ha.gds.ui.creds.TestGdsCredential");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBCredsTypeHandler");
        ctc.setTestViewBean("oracle.sysman.ha.gds.ui.creds.TestGdsCredsViewBean");

        // Register the credential config with Metadata service
        try {
            cms.registerCredtypeConfig(ctc);
        } catch (EMCredentialException e) {
            s_log.severe("EMCredentialException gds_cloud type: " + e.getMessage());
        }

        ApplicationManager am = ApplicationManager.getInstance();
        TargetHomepageViewActivityManager manager = am.getTargetHomepageViewActivityManager();
        // Only the outcome mapping is registered; no view bean names are listed for the pool
        // homepage.
        manager.registerViewActivityOutcome("gds_pool", "goto_ha_gds_pool_home");
    }
}
