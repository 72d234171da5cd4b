// Stand-in for the management server SDK class oracle.sysman.emSDK.core.topology.model.adfintg.Link (the server is not available here).
package oracle.sysman.emSDK.core.topology.model.adfintg;

public class Link {

    public oracle.sysman.emSDK.core.topology.model.adfintg.SimpleActionTooltip getActionTooltip() {
        return actionTooltip;
    }

    public Object getTVObject() {
        return null;
    }

    private oracle.sysman.emSDK.core.topology.model.adfintg.SimpleActionTooltip actionTooltip;

    public void setActionTooltip(oracle.sysman.emSDK.core.topology.model.adfintg.SimpleActionTooltip simpleActionTooltip) {
        this.actionTooltip = simpleActionTooltip;
    }
}
