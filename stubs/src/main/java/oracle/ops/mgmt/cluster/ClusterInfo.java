// SKELETON stand-in for the vendor library class oracle.ops.mgmt.cluster.ClusterInfo.
package oracle.ops.mgmt.cluster;

public class ClusterInfo {
}
