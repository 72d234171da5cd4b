// Stand-in for the management server SDK class oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory (the server is not available here).
package oracle.sysman.emSDK.core.topology.model.adfintg;

public class UIFactory {

        public oracle.sysman.emSDK.core.topology.model.adfintg.Link createLink(oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode targetNode, oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode targetNode2) {
        return new Link(targetNode, targetNode2);
    }

    /** A node of the given target (name, type, host). */
    public oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode createTargetNode(String str, String str2, String str3) {
        return new TargetNode(str, str2, str3, 0, null);
    }

    /** A node of the given target drawn in the given tier of the layout. */
        public oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode createTargetNode(String name, String type, String host, int tier) {
        return new TargetNode(name, type, host, tier, null);
    }

    /** A node of the given target drawn inside the given parent node. */
        public oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode createTargetNode(String name, String type, String host, oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode parent) {
        return new TargetNode(name, type, host, 0, parent);
    }

    /** A text of a tooltip: the text itself. */
    public Object createText(String str) {
        return str;
    }

    /** A label and value line of a tooltip. */
    public Object createTooltipLabelValue(Object label, Object value) {
        return new java.util.AbstractMap.SimpleImmutableEntry<>(label, value);
    }
}
