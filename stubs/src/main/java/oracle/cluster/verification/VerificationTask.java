// SKELETON stand-in for the vendor library class oracle.cluster.verification.VerificationTask.
package oracle.cluster.verification;

public class VerificationTask {
}
