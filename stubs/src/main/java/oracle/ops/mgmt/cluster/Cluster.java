// SKELETON stand-in for the vendor library class oracle.ops.mgmt.cluster.Cluster.
package oracle.ops.mgmt.cluster;

public class Cluster {
}
