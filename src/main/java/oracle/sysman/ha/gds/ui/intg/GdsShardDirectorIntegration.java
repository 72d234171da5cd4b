/*
 * Registers, when the framework calls init, the credential type, homepage view and delete handling
 * for the gds_shard_director target type. The credential part matches the other integrations, and
 * a failure there is logged so that the later registrations still run. The view part exposes
 * ha_gds_sharddirHomeViewBean on /ha_gds_shard_director_home and maps the type to its outcome.
 * Last, an SDBTargetConfigHandler is attached to the type, so deleting a shard director shows that
 * handler's confirmation dialog and gets an error message from its validation while HaGdsUtil
 * reports associated targets.
 */
package oracle.sysman.ha.gds.ui.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class GdsShardDirectorIntegration extends Integration {
    private static Logger s_log = Logger.getLogger("oracle.sysman.ha.gds.ui.intg.GdsShardDirectorIntegration");
   
    @Override
    public void init(ServletContext context){
        super.init(context);

        EMCredTypeConfig ctc = null;
        EMCredTypeMetadataService cms = EMCredTypeMetadataService.getInstance();

        ctc = new EMCredTypeConfig("gds_shard_director", "GdsDBCreds");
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
            // Logged and swallowed, so the view and config-handler registrations below still
            // happen.
            s_log.severe("EMCredentialException gds_shard_director type: " + e.getMessage());
        }
        
        ApplicationManager am = ApplicationManager.getInstance();
        // The bean name uses sharddir, not the shard_director stem of the view path.
        am.registerEMObjectNamesForView("/ha_gds_shard_director_home", new String[]{"viewScope.ha_gds_sharddirHomeViewBean"});
        TargetHomepageViewActivityManager manager = am.getTargetHomepageViewActivityManager();
        manager.registerViewActivityOutcome("gds_shard_director", "goto_ha_gds_shard_director_home");
        
        ConfigHandlerManager chm = ConfigHandlerManager.getInstance(context);
        chm.setConfigHandler("gds_shard_director", new SDBTargetConfigHandler());
    }
}
