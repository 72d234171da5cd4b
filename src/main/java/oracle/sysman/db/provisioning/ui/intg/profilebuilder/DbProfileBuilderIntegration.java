/*
 * Lists, for each page of the profile builder task flows, which page-flow-scoped and view-scoped
 * bean expressions belong to that page, keyed by the task-flow path plus view ID. Each call builds
 * and returns a new map, so callers can change it without affecting later calls. The select-host
 * page carries the most entries, including the shared trainBean, while the review page has only
 * its view bean. The credential registration page sits in its own task flow, so its key uses a
 * different flow prefix.
 */
package oracle.sysman.db.provisioning.ui.intg.profilebuilder;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provisioning.ui.intg.AMIntegrationIntf;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProfileBuilderIntegration implements AMIntegrationIntf{
    private static Logger m_log = Logger.getLogger(DbProfileBuilderIntegration.class);
    /**
     * Each put uses a freshly allocated array, so no two keys share an array; a repeated key would
     * replace the earlier entry because the map is a HashMap.
     */
    public Map<String, String[]> getEMObjectsForViewToRegister() {
        Map<String, String[]> retMap = new HashMap<String, String[]>();
        String[] emObjectNames = null;
        
        m_log.info("DbProfileBuilderIntegration: getEMObjectsForViewToRegister Method Entry");
        m_log.info("  init inside DbProfileBuilderIntegration ");
        //Map for Select Host page - SELECT SOURCE HOST
        emObjectNames = new String[4];
        // Only the first page lists trainBean, so this is the only key that registers it.
        emObjectNames[0] = "pageFlowScope.trainBean";
        emObjectNames[1] = "pageFlowScope.db_profile_selhost_pagemodel";
        emObjectNames[2] = "pageFlowScope.db_profile_selhost_model";

        emObjectNames[3] = "viewScope.db_profile_selhost_view";
        retMap.put("/profilebuilder-task-flow/db-profile-selhost",emObjectNames);
        
        //Map for Select or home page
        emObjectNames = new String[3];
        emObjectNames[0] = "pageFlowScope.db_profile_selorhome_pagemodel";
        emObjectNames[1] = "pageFlowScope.db_profile_selorhome_model";
        emObjectNames[2] = "viewScope.db_profile_selorhome_view";
        retMap.put("/profilebuilder-task-flow/db-profile-selorhome",emObjectNames);
        
        //Map for Select DATABASE page - SELECT SRC DB
        emObjectNames = new String[3];
        emObjectNames[0] = "pageFlowScope.db_profile_seldb_pagemodel";
        emObjectNames[1] = "pageFlowScope.db_profile_seldb_model";
        emObjectNames[2] = "viewScope.db_profile_seldb_view";
        retMap.put("/profilebuilder-task-flow/db-profile-seldb",emObjectNames);
        
        //Map for Select credential page - CREDENTIAL DETAILS
        emObjectNames = new String[2];
        emObjectNames[0] = "pageFlowScope.db_profile_cred_pagemodel";
        emObjectNames[1] = "viewScope.db_profile_cred_view";
        retMap.put("/profilebuilder-task-flow/db-profile-creddet",emObjectNames);

        //Map for Profile Details page - PROFILE DETAILS
        emObjectNames = new String[2];
        emObjectNames[0] = "pageFlowScope.db_profile_det_pagemodel";
        emObjectNames[1] = "viewScope.db_profile_det_view";
        retMap.put("/profilebuilder-task-flow/db-profile-profdet",emObjectNames);

        //Map for REVIEW page
        emObjectNames = new String[1];
        emObjectNames[0] = "viewScope.db_profile_review_view";
        retMap.put("/profilebuilder-task-flow/db-profile-review",emObjectNames);


        //Map for Credential Registration page
        emObjectNames = new String[2];
        emObjectNames[0] = "pageFlowScope.db_profile_cred_reg_pagemodel";
        emObjectNames[1] = "viewScope.db_profile_cred_reg_view";
        // The key starts with the credreg task flow rather than profilebuilder-task-flow, so it
        // matches views of that separate flow.
        retMap.put("/profilebuilder-credreg-task-flow/db-profile-credreg",emObjectNames);

        return retMap;
    }
}
