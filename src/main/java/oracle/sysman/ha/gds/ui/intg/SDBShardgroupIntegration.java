/*
 * Registers, when the framework calls init, the homepage view and delete handling for the
 * gds_shardgroup target type; no credential type is set up. The view /ha_gds_shardgroup_home
 * exposes ha_gds_shardgroupHomeViewBean and is reached through goto_ha_gds_shardgroup_home.
 * SDBTargetConfigHandler returns an error from delete validation while associated targets exist,
 * and SDBTargetBean deletes only the shardgroup itself.
 */
package oracle.sysman.ha.gds.ui.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class SDBShardgroupIntegration extends Integration{

    private static Logger s_log = Logger.getLogger("oracle.sysman.ha.gds.ui.intg.SDBShardgroupIntegration");
    
    @Override
    public void init(ServletContext context){
        super.init(context); 

        ApplicationManager am = ApplicationManager.getInstance();
        am.registerEMObjectNamesForView("/ha_gds_shardgroup_home", new String[]{"viewScope.ha_gds_shardgroupHomeViewBean"});
        TargetHomepageViewActivityManager manager = am.getTargetHomepageViewActivityManager();
        manager.registerViewActivityOutcome("gds_shardgroup", "goto_ha_gds_shardgroup_home");

        ConfigHandlerManager chm = ConfigHandlerManager.getInstance(context);
        chm.setConfigHandler("gds_shardgroup", new SDBTargetConfigHandler());
        
    }
}
