// SKELETON stand-in for the vendor library class oracle.cluster.deployment.ClusterwareInfo.
package oracle.cluster.deployment;

public class ClusterwareInfo {
}
