// SKELETON stand-in for the vendor library class oracle.cluster.verification.VerificationError.
package oracle.cluster.verification;

public class VerificationError {
}
