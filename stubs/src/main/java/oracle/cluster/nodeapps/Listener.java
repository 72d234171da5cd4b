// Stand-in for the vendor library class oracle.cluster.nodeapps.Listener (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.nodeapps;

public class Listener {

    public oracle.cluster.nodeapps.Endpoints getEndpoints() {
        throw new UnsupportedOperationException("Listener.getEndpoints needs the vendor library oracle.cluster.nodeapps, which is not available here");
    }

    public String getOracleHome() {
        throw new UnsupportedOperationException("Listener.getOracleHome needs the vendor library oracle.cluster.nodeapps, which is not available here");
    }

    public String getOracleHome(oracle.cluster.server.Node a0) {
        throw new UnsupportedOperationException("Listener.getOracleHome needs the vendor library oracle.cluster.nodeapps, which is not available here");
    }

    public String getUserAssignedName() {
        throw new UnsupportedOperationException("Listener.getUserAssignedName needs the vendor library oracle.cluster.nodeapps, which is not available here");
    }

    public oracle.cluster.nodeapps.Network network() {
        throw new UnsupportedOperationException("Listener.network needs the vendor library oracle.cluster.nodeapps, which is not available here");
    }
}
