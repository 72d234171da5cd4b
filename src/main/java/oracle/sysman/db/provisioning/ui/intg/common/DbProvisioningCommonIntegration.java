/*
 * Supplies the view-to-object registrations shared by the common database provisioning task flows:
 * target selection, task selection, OS users and groups, software selection, gi configuration, ASM
 * storage and configuration standards. Each call builds a new map of eight view IDs. Each view ID
 * is paired with its page model name first and, where the view has one, a view bean name second.
 */
package oracle.sysman.db.provisioning.ui.intg.common;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provisioning.ui.intg.AMIntegrationIntf;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Common integration class for all Db Provisioning UI EMObjects
 */
public class DbProvisioningCommonIntegration implements AMIntegrationIntf
{
  private static Logger m_log = Logger
          .getLogger(DbProvisioningCommonIntegration.class);

  public Map<String, String[]> getEMObjectsForViewToRegister()
  {
    Map<String, String[]> retMap = new HashMap<String, String[]>();
    String[] emObjectNames = null;
    String viewID = null;

    m_log.info("DbProvisioningCommonIntegration: getEMObjectsForViewToRegister Method Entry");
    m_log.info("  init inside DbProvisioningCommonIntegration ");

    viewID = "/db-prov-tgt-sel-task-flow-definition/targetselection";
    // A new array is created for every entry, so no two views share an array that a later edit
    // could change.
    emObjectNames = new String[2];
    emObjectNames[0] = "pageFlowScope.tgtsel_pagemodel";
    emObjectNames[1] = "viewScope.tgtsel_viewbean";
    retMap.put(viewID, emObjectNames);

    viewID = "/db-prov-task-sel-task-flow-definition/taskselection";
    emObjectNames = new String[2];
    emObjectNames[0] = "pageFlowScope.tasksel_pagemodel";
    emObjectNames[1] = "viewScope.tasksel_viewbean";
    retMap.put(viewID, emObjectNames);

    // Both OS groups views name the same page model, osGroupPageModel, and differ only in their
    // view bean. Here the bean lives in pageFlowScope, unlike the viewScope beans of most other
    // views.
    viewID = "/db-prov-osgroups-task-flow-definition/setupusers";
    emObjectNames = new String[2];
    emObjectNames[0] = "pageFlowScope.osGroupPageModel";
    emObjectNames[1] = "pageFlowScope.osUserViewBean";
    retMap.put(viewID, emObjectNames);

    viewID = "/db-prov-osgroups-task-flow-definition/setupgroups";
    emObjectNames = new String[2];
    emObjectNames[0] = "pageFlowScope.osGroupPageModel";
    emObjectNames[1] = "pageFlowScope.osGroupViewBean";
    retMap.put(viewID, emObjectNames);

    viewID = "/software-selection-task-flow-definition/softwareselection";
    emObjectNames = new String[2];
    emObjectNames[0] = "pageFlowScope.swselPageModel";
    emObjectNames[1] = "viewScope.swselViewBean";
    retMap.put(viewID, emObjectNames);

    viewID = "/sidb-gi-config-task-flow-definition/giconfigure";
    // This view registers only a page model, so its array has a single item; the
    // configstdsselection view below does the same.
    emObjectNames = new String[1];
    emObjectNames[0] = "pageFlowScope.giconfigPageModel";
    retMap.put(viewID, emObjectNames);

    // Every view ID in this map is distinct, so no put replaces an earlier entry; a repeated ID
    // would keep only the last array.
    viewID = "/db-prov-asm-storage-task-flow-definition/asmstorage";
    emObjectNames = new String[2];
    emObjectNames[0] = "pageFlowScope.asmStoragePageModel";
    emObjectNames[1] = "viewScope.asmStorageViewBean";
    retMap.put(viewID, emObjectNames);
   
    viewID = "/configstd-task-flow-definition/configstdsselection";
    emObjectNames = new String[1];
    emObjectNames[0] = "pageFlowScope.configStdPageModel";
    retMap.put(viewID, emObjectNames);

    m_log.info("DbProvisioningCommonIntegration: getEMObjectsForViewToRegister Method Exit "
            + retMap);
    return retMap;
  }

}
