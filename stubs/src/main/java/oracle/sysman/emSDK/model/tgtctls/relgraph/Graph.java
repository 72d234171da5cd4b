// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtctls.relgraph.Graph (the server is not available here).
package oracle.sysman.emSDK.model.tgtctls.relgraph;

public class Graph<N> {

    private final java.util.Set<N> nodes = new java.util.LinkedHashSet<>();

    public java.util.Set<N> getNodes() {
        return nodes;
    }

    public void removeNode(N node) {
        nodes.remove(node);
    }
}
