// SKELETON stand-in for the vendor library class oracle.cluster.verification.VerificationResultSet.
package oracle.cluster.verification;

public class VerificationResultSet {
}
