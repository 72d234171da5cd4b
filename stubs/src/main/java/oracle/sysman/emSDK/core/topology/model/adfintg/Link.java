// Stand-in for the management server SDK class oracle.sysman.emSDK.core.topology.model.adfintg.Link (the server is not available here).
package oracle.sysman.emSDK.core.topology.model.adfintg;

/** A link between two nodes of a topology, with its view object (which holds what is set on it and draws nothing). */
public class Link {

    private final TargetNode from;
    private final TargetNode to;
    private final oracle.sysman.emSDK.tv.TVLink tvLink = new oracle.sysman.emSDK.tv.TVLink();
    private oracle.sysman.emSDK.core.topology.model.adfintg.SimpleActionTooltip actionTooltip;

    Link(TargetNode from, TargetNode to) {
        this.from = from;
        this.to = to;
    }

    public oracle.sysman.emSDK.core.topology.model.adfintg.SimpleActionTooltip getActionTooltip() {
        return actionTooltip;
    }

    /** The link's view object (a TVLink). */
    public Object getTVObject() {
        return tvLink;
    }

    public void setActionTooltip(oracle.sysman.emSDK.core.topology.model.adfintg.SimpleActionTooltip simpleActionTooltip) {
        this.actionTooltip = simpleActionTooltip;
    }
}
