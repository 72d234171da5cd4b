// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtctls.relgraph.Graph (the server is not available here).
package oracle.sysman.emSDK.model.tgtctls.relgraph;

public class Graph {
}
