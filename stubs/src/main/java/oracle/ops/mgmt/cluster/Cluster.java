// Stand-in for the vendor library class oracle.ops.mgmt.cluster.Cluster (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.ops.mgmt.cluster;

/**
 * Every method here throws UnsupportedOperationException, unlike the vendor class.
 */
public class Cluster {

    public static oracle.ops.mgmt.database.ParallelServer getParallelServer(String a0) {
        throw new UnsupportedOperationException("Cluster.getParallelServer needs the vendor library oracle.ops.mgmt.cluster, which is not available here");
    }

    public static String getVersionString() {
        throw new UnsupportedOperationException("Cluster.getVersionString needs the vendor library oracle.ops.mgmt.cluster, which is not available here");
    }

    public static String[] listParallelServers() {
        throw new UnsupportedOperationException("Cluster.listParallelServers needs the vendor library oracle.ops.mgmt.cluster, which is not available here");
    }

    public static oracle.ops.mgmt.database.ParallelServer getParallelServer(String a0, Object a1, Version a2) {
        throw new UnsupportedOperationException("Cluster.getParallelServer needs the vendor library oracle.ops.mgmt.cluster, which is not available here");
    }
}
