/*
 * Maps each view of the single-instance provisioning flow to the scoped bean expressions that view
 * uses, returning a fresh HashMap on every call. The host, configure, schedule and review views
 * all include pageFlowScope.configureProvModel. The customprops view lists only
 * viewScope.configureProvViewBean, the same view bean name that the configure view uses.
 */
package oracle.sysman.db.provisioning.ui.intg.sidb;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provisioning.ui.intg.AMIntegrationIntf;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvisioningSIDBIntegration implements AMIntegrationIntf{
    private static Logger m_log = Logger.getLogger(DbProvisioningSIDBIntegration.class);
    public Map<String, String[]> getEMObjectsForViewToRegister() {
        Map<String, String[]> retMap = new HashMap<String, String[]>();
        String[] emObjectNames = null;
        // Reused for every entry; each put stores the current reference, so reassigning it for the
        // next view leaves earlier keys intact.
        String viewID =  null;
        m_log.info("DbProvisioningSIDBIntegration: getEMObjectsForViewToRegister Method Entry");
        m_log.info("  init inside DbProvisioningUIIntegration ");
        viewID = "/sidb-task-flow-definition/selhosts";
        emObjectNames = new String[3];
        emObjectNames[0] = "pageFlowScope.configureProvModel";
        emObjectNames[1] = "pageFlowScope.selhostPageModel";
        emObjectNames[2] = "viewScope.selhostViewBean";
        retMap.put(viewID,emObjectNames);
        
        viewID = "/sidb-task-flow-definition/configure";
        // Configure lists four beans, and is the only view that adds selhost_model.
        emObjectNames = new String[4];
        emObjectNames[0] = "pageFlowScope.configureProvModel";
        emObjectNames[1] = "pageFlowScope.selhost_model";
        emObjectNames[2] = "pageFlowScope.configureProvPageModel";
        emObjectNames[3] = "viewScope.configureProvViewBean";
        retMap.put(viewID,emObjectNames);
        
        viewID = "/sidb-task-flow-definition/schedule";
        emObjectNames = new String[3];
        emObjectNames[0] = "pageFlowScope.configureProvModel";
        emObjectNames[1] = "pageFlowScope.configureProvPageModel";
        emObjectNames[2] = "viewScope.scheduleViewBean";
        retMap.put(viewID,emObjectNames);
        
        // Only the view bean is listed here, so neither page-flow model is registered for this
        // view.
        viewID = "/sidb-task-flow-definition/customprops";
        emObjectNames = new String[1];
        emObjectNames[0] = "viewScope.configureProvViewBean";
        retMap.put(viewID,emObjectNames);
        
        viewID = "/sidb-task-flow-definition/review";
        // Review lists the same two page-flow models as schedule, with its own view bean.
        emObjectNames = new String[3];
        emObjectNames[0] = "pageFlowScope.configureProvModel";
        emObjectNames[1] = "pageFlowScope.configureProvPageModel";
        emObjectNames[2] = "viewScope.reviewViewBean";
        retMap.put(viewID,emObjectNames);
        
        m_log.info("DbProvisioningSIDBIntegration: getEMObjectsForViewToRegister Method Exit " + retMap);
        return retMap;
    }
    
}
