/*
 * Registers the HA summary region as a group view region for the database and RAC database target
 * types; it is reached through addDBGroups from the RAC integration's init.
 */
package oracle.sysman.db.rac.intg;

import oracle.sysman.emInternalSDK.core.groups.GroupCustomRegionsFactory;
import oracle.sysman.emInternalSDK.core.groups.GroupCustomRegionsManager;
import oracle.sysman.emInternalSDK.core.groups.GroupViewRegion;
import oracle.sysman.emSDK.app.ApplicationManager;

public class DBGroupsIntegration {

  public static void addDBGroups(ApplicationManager am) {
    GroupCustomRegionsManager gcrManager = GroupCustomRegionsFactory.getGroupCustomRegionsManagerInstance();

    /*
     * Add Group View Region -- HA Summary
     */
    GroupViewRegion gvr1 = GroupCustomRegionsFactory.getNewGroupViewRegionObj();
    gvr1.setRegionId("WEB-INF/db/haepa/epa-hasummary-region-task-flow-definition#epa-hasummary-region-task-flow-definition");
    gvr1.setRegionTitle("oracle.sysman.ha.sbrm.ui.HaSbrmUiMsg","HA_SUMMARY");


    // The same region object is registered for both target types, so any change to gvr1 applies to
    // both.
    gcrManager.addRegionsForTargetType("oracle_database", null, null,gvr1, null,null);
    gcrManager.addRegionsForTargetType("rac_database", null, null,gvr1, null, null);

  }

}
