/*
 * Registers, when the framework calls init, the homepage view and delete handling for the
 * gds_shardspace target type, with no credential type. The /ha_gds_shardspace_home view exposes
 * ha_gds_shardspaceHomeViewBean and maps to goto_ha_gds_shardspace_home. Through
 * SDBTargetConfigHandler, deleting a shardspace yields a validation error while associated targets
 * exist; otherwise SDBTargetBean deletes only the shardspace itself.
 */
package oracle.sysman.ha.gds.ui.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * an Integration entry point that provides metadata to the EM Framework
 */
public class SDBShardspaceIntegration extends Integration{
    private static Logger s_log = Logger.getLogger("oracle.sysman.ha.gds.ui.intg.SDBShardspaceIntegration");

    @Override
    public void init(ServletContext context){
       super.init(context); 
       
       ApplicationManager am = ApplicationManager.getInstance();
       am.registerEMObjectNamesForView("/ha_gds_shardspace_home", new String[]{"viewScope.ha_gds_shardspaceHomeViewBean"});
       TargetHomepageViewActivityManager manager = am.getTargetHomepageViewActivityManager();
       manager.registerViewActivityOutcome("gds_shardspace", "goto_ha_gds_shardspace_home");
       
       ConfigHandlerManager chm = ConfigHandlerManager.getInstance(context);
       chm.setConfigHandler("gds_shardspace", new SDBTargetConfigHandler());
       
    }
}
