// Stand-in for the vendor library class oracle.cluster.deployment.ClusterwareInfo (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.deployment;

public class ClusterwareInfo {

    public String getCRSHome(oracle.ops.mgmt.cluster.Version a0) {
        throw new UnsupportedOperationException("ClusterwareInfo.getCRSHome needs the vendor library oracle.cluster.deployment, which is not available here");
    }

    public String getClusterName(String a0) {
        throw new UnsupportedOperationException("ClusterwareInfo.getClusterName needs the vendor library oracle.cluster.deployment, which is not available here");
    }

    public String getCRSActiveVersionString(String crsHome) {
        throw new UnsupportedOperationException("ClusterwareInfo.getCRSActiveVersionString needs the vendor library oracle.cluster.deployment, which is not available here");
    }
}
