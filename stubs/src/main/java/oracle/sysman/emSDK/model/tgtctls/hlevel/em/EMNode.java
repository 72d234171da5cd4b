// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode (the server is not available here).
package oracle.sysman.emSDK.model.tgtctls.hlevel.em;

/** A node of a target navigation tree: its tree, its parent node (none for a root) and the key of its data in the tree's cache. */
public class EMNode {

    private final EMTree tree;
    private final EMNode parent;
    private final String dataKey;

    public EMNode(EMTree tree, EMNode parent, String dataKey) {
        this.tree = tree;
        this.parent = parent;
        this.dataKey = dataKey;
    }

    public String getDataKey() {
        return dataKey;
    }

    public Object getParent() {
        return parent;
    }

    public oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMTree getTree() {
        return tree;
    }
}
