// Stand-in for the management server SDK class oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory (the server is not available here).
package oracle.sysman.emSDK.core.topology.model.adfintg;

public class UIFactory {

    public oracle.sysman.emSDK.core.topology.model.adfintg.Link createLink(oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode targetNode, oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode targetNode2) {
        return null;
    }

    public oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode createTargetNode(String str, String str2, String str3) {
        return null;
    }

    /** A node of the given target drawn in the given tier of the layout. */
    public oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode createTargetNode(String name, String type, String host, int tier) {
        return null;
    }

    /** A node of the given target drawn inside the given parent node. */
    public oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode createTargetNode(String name, String type, String host, oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode parent) {
        return null;
    }

    public Object createText(String str) {
        return null;
    }
    public Object createTooltipLabelValue(Object label, Object value) { return null; }
}
