// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMTree (the server is not available here).
package oracle.sysman.emSDK.model.tgtctls.hlevel.em;

/** A target navigation tree: the targets' relation graph it shows and the data it caches for its nodes (by data key). */
public class EMTree {

    private final oracle.sysman.emSDK.model.tgtctls.relgraph.Graph<String> graph;
    private final java.util.Map<String, java.util.Map<String, Object>> cache = new java.util.HashMap<>();

    public EMTree(oracle.sysman.emSDK.model.tgtctls.relgraph.Graph<String> graph) {
        this.graph = graph;
    }

    public java.util.Map<String, java.util.Map<String, Object>> getCache() {
        return cache;
    }

    public oracle.sysman.emSDK.model.tgtctls.relgraph.Graph<String> getGraph() {
        return graph;
    }
}
