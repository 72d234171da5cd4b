// Stand-in for the vendor library class oracle.cluster.nodeapps.NodeAppsFactory (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.nodeapps;

public class NodeAppsFactory {

    public static oracle.cluster.nodeapps.NodeAppsFactory getInstance() {
        throw new UnsupportedOperationException("NodeAppsFactory.getInstance needs the vendor library oracle.cluster.nodeapps, which is not available here");
    }

    public java.util.List<oracle.cluster.nodeapps.Listener> getListeners() {
        throw new UnsupportedOperationException("NodeAppsFactory.getListeners needs the vendor library oracle.cluster.nodeapps, which is not available here");
    }

    public oracle.cluster.nodeapps.VIP getVIP(oracle.cluster.nodeapps.VIP a0) {
        throw new UnsupportedOperationException("NodeAppsFactory.getVIP needs the vendor library oracle.cluster.nodeapps, which is not available here");
    }

    public VIP getVIP(String nodeName) {
        throw new UnsupportedOperationException("NodeAppsFactory.getVIP needs the vendor library oracle.cluster.nodeapps, which is not available here");
    }
}
