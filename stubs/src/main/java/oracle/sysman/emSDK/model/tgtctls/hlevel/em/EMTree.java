// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMTree (the server is not available here).
package oracle.sysman.emSDK.model.tgtctls.hlevel.em;

public class EMTree {

    public java.util.Map<String, java.util.Map<String, Object>> getCache() {
        return new java.util.HashMap<>();
    }

    public oracle.sysman.emSDK.model.tgtctls.relgraph.Graph<String> getGraph() {
        return null;
    }
}
