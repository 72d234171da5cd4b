/*
 * Maps each view of the RAC provisioning flow to the scoped bean expressions that view uses,
 * returning a new HashMap on every call. Most views share pageFlowScope.configureProvModel. The
 * storage-type and Grid Infrastructure views are keyed under a separate GI configuration task flow
 * and list only that shared model. The configure and schedule views also list
 * configureProvPageModel. The review view lists a single bean, managedBean1.
 */
package oracle.sysman.db.provisioning.ui.intg.rac;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provisioning.ui.intg.AMIntegrationIntf;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvisioningRACIntegration implements AMIntegrationIntf{
    private static Logger m_log = Logger.getLogger(DbProvisioningRACIntegration.class);
    public Map<String, String[]> getEMObjectsForViewToRegister() {
        Map<String, String[]> retMap = new HashMap<String, String[]>();
        String[] emObjectNames = null;
        // Reused for every entry; each put copies the current string reference into the map, so
        // reassigning it later does not change keys already stored.
        String viewID =  null;
        m_log.info("DbProvisioningRACIntegration: getEMObjectsForViewToRegister Method Entry");
        System.out.println("DEBUG +++  init inside DbProvisioningUIIntegration ");
        viewID = "/rac-task-flow-definition/selecthosts";
        // Host selection lists the shared provisioning model plus its own page model and view
        // bean.
        emObjectNames = new String[3];
        emObjectNames[0] = "pageFlowScope.configureProvModel";
        emObjectNames[1] = "pageFlowScope.selhostPageModel";
        emObjectNames[2] = "viewScope.selhostViewBean";
        retMap.put(viewID,emObjectNames);
        viewID = "/rac-task-flow-definition/configure";
        // Configure is the only view that also lists selhost_model next to its own page model.
        emObjectNames = new String[4];
        emObjectNames[0] = "pageFlowScope.configureProvModel";
        emObjectNames[1] = "pageFlowScope.selhost_model";
        emObjectNames[2] = "pageFlowScope.configureProvPageModel";
        emObjectNames[3] = "viewScope.configureProvViewBean";
        retMap.put(viewID,emObjectNames);
        // These two keys belong to the GI configuration task flow, not rac-task-flow-definition,
        // so both paths must match that flow's view IDs exactly.
        viewID = "/db-prov-configure-gi-task-flow-definition/storageType";
        emObjectNames = new String[1];
        emObjectNames[0] = "pageFlowScope.configureProvModel";
        retMap.put(viewID,emObjectNames);
        viewID = "/db-prov-configure-gi-task-flow-definition/configureGi";
        emObjectNames = new String[1];
        emObjectNames[0] = "pageFlowScope.configureProvModel";
        retMap.put(viewID,emObjectNames);
        viewID = "/rac-task-flow-definition/schedule";
        emObjectNames = new String[3];
        emObjectNames[0] = "pageFlowScope.configureProvModel";
        emObjectNames[1] = "pageFlowScope.configureProvPageModel";
        emObjectNames[2] = "viewScope.scheduleViewBean";
        retMap.put(viewID,emObjectNames);
        
        viewID = "/rac-task-flow-definition/review";
        emObjectNames = new String[1];
        // Review registers only managedBean1, not configureProvModel.
        emObjectNames[0] = "pageFlowScope.managedBean1";
        retMap.put(viewID,emObjectNames);
        
        // The map's string form shows each array as a type and hash code, not its contents, so
        // this log line does not list the bean names.
        m_log.info("DbProvisioningRACIntegration: getEMObjectsForViewToRegister Method Exit " + retMap);
        return retMap;
    }
    
}
