/*
 * Decides whether a navigation node is visible by comparing string flags in its render criteria
 * map against the console mode and the current page's target type. The flags are checked in turn,
 * and the first mismatch returns false. A null map or an absent key puts no limit on the node, so
 * it stays visible.
 */
package oracle.sysman.db.common.pojo.menu;

import java.util.Map;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;

public class ModeChecker extends Checker {
    public ModeChecker() {
    }

    @Override
    public boolean Check(EMContext emContext, Map renderCriteriaMap) {
        if (renderCriteriaMap == null)
            return true;
        
        // Specific Mode Navigation node
        String enterpriseMode = (String) renderCriteriaMap.get("enterpriseMode");
        if (enterpriseMode != null) {
            // A value that is neither true nor false in any case, such as yes, matches neither
            // test and leaves the node visible.
            if ((enterpriseMode.equalsIgnoreCase("true") && !isEnterpriseMode())
                    || (enterpriseMode.equalsIgnoreCase("false") && isEnterpriseMode()))
                return false;
        }
        
        // Specific Mode Navigation node
        String repositoryMode = (String) renderCriteriaMap.get("repositoryMode");
        if (repositoryMode != null) {
            // Enterprise mode also counts as repository mode, so repositoryMode false hides the
            // node in enterprise mode as well as embedded console mode.
            if ((repositoryMode.equalsIgnoreCase("true") && !isRepositoryMode())
                    || (repositoryMode.equalsIgnoreCase("false") && isRepositoryMode()))
                return false;
        }
        
        // Specific Monitored/Unmonitored target navigation node
        String monitoredTarget = (String) renderCriteriaMap.get("monitoredTarget");
        // Only true is acted on, so monitoredTarget false does not hide monitored targets.
        if (monitoredTarget != null && monitoredTarget.equalsIgnoreCase("true")) {
            String targetType = emContext.getPageContext().getType();
            if (targetType != null) {
                if (targetType.equals("oracle_database_unmonitored") ||
                    targetType.equals("osm_instance_unmonitored") ||
                    targetType.equals("rac_database_unmonitored"))
                    return false;
            }
        }

        return true;
    }

    private boolean isEnterpriseMode() {
        return EMServletUtil.isEnterpriseMode();
    }

    // Check Repository Mode
    private boolean isRepositoryMode() {
        return EMServletUtil.isEnterpriseMode() || EMServletUtil.isEmbeddedDBConsoleMode();
    }

}
