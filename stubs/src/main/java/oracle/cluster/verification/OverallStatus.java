// SKELETON stand-in for the vendor library class oracle.cluster.verification.OverallStatus.
package oracle.cluster.verification;

public class OverallStatus {
}
