// SKELETON stand-in for the vendor library class oracle.cluster.verification.ClusterVerification.
package oracle.cluster.verification;

public class ClusterVerification {
}
