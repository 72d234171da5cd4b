// SKELETON stand-in for the vendor library class oracle.ops.mgmt.cluster.Version.
package oracle.ops.mgmt.cluster;

public class Version {
}
