// Stand-in for the vendor library class oracle.ops.mgmt.cluster.ClusterInfo (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.ops.mgmt.cluster;

public class ClusterInfo {

    public ClusterInfo() {
    }

    public ClusterInfo(String crsHome) {
    }

    public String getCRSActiveVersionString() {
        throw new UnsupportedOperationException("ClusterInfo.getCRSActiveVersionString needs the vendor library oracle.ops.mgmt.cluster, which is not available here");
    }
}
