// SKELETON stand-in for the vendor library class oracle.cluster.nodeapps.NodeAppsFactory.
package oracle.cluster.nodeapps;

public class NodeAppsFactory {
}
