// Stand-in for the management server SDK class oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode (the server is not available here).
package oracle.sysman.emSDK.core.topology.model.adfintg;

/** A target's node in a topology, with its view object (which holds what is set on it and draws nothing). */
public class TargetNode {

    private final String targetName;
    private final String targetType;
    private final TargetNode parent;
    private final oracle.sysman.emSDK.tv.TVTargetNode tvNode = new oracle.sysman.emSDK.tv.TVTargetNode();

    TargetNode(String targetName, String targetType, String host, int tier, TargetNode parent) {
        this.targetName = targetName;
        this.targetType = targetType;
        this.host = host;
        this.tier = tier;
        this.parent = parent;
    }

    /** The node's view object (a TVTargetNode). */
    public Object getTVObject() {
        return tvNode;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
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
