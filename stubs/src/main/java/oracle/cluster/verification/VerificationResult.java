// SKELETON stand-in for the vendor library class oracle.cluster.verification.VerificationResult.
package oracle.cluster.verification;

public class VerificationResult {
}
