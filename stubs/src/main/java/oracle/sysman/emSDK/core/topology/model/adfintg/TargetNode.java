// Stand-in for the management server SDK class oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode (the server is not available here).
package oracle.sysman.emSDK.core.topology.model.adfintg;

public class TargetNode {

    public Object getTVObject() {
        return null;
    }

    public String getTargetName() {
        return null;
    }

    public String getTargetType() {
        return null;
    }

    private oracle.sysman.emSDK.core.topology.model.adfintg.SimpleActionTooltip actionTooltip;

    public oracle.sysman.emSDK.core.topology.model.adfintg.SimpleActionTooltip getActionTooltip() {
        return actionTooltip;
    }

    public void setActionTooltip(oracle.sysman.emSDK.core.topology.model.adfintg.SimpleActionTooltip simpleActionTooltip) {
        this.actionTooltip = simpleActionTooltip;
    }

    public void initBusHierarchicalLayout() {
    }

    private String host;

    public void setHost(String str) {
        this.host = str;
    }

    private int tier;

    public void setTier(int num) {
        this.tier = num;
    }
}
