// Stand-in for the management server SDK class oracle.sysman.emSDK.core.topology.model.adfintg.ModelImpl (the server is not available here).
package oracle.sysman.emSDK.core.topology.model.adfintg;

public class ModelImpl {

    public java.sql.Connection getConnection() {
        return null;
    }

    public String getContextPath() {
        return null;
    }

    public oracle.sysman.emSDK.tv.TVView getTVView() {
        return null;
    }

    public String getTargetName() {
        return null;
    }

    public String getTargetType() {
        return null;
    }

    public void initHierarchicalLayoutEx(boolean flag, int num) {
    }

    public void initializeData() {
    }

    private boolean showLinkLabels;

    public void setShowLinkLabels(boolean flag) {
        this.showLinkLabels = flag;
    }

    public void updateNodeLinkData() {
    }
}
