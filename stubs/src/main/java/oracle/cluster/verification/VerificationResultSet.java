// Stand-in for the vendor library class oracle.cluster.verification.VerificationResultSet (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.verification;

public class VerificationResultSet {

    public java.util.List getFailedNodes() {
        throw new UnsupportedOperationException("VerificationResultSet.getFailedNodes needs the vendor library oracle.cluster.verification, which is not available here");
    }

    public oracle.cluster.verification.VerificationResult getNodeResult(String a0) {
        throw new UnsupportedOperationException("VerificationResultSet.getNodeResult needs the vendor library oracle.cluster.verification, which is not available here");
    }

    public oracle.cluster.verification.OverallStatus getOverallStatus() {
        throw new UnsupportedOperationException("VerificationResultSet.getOverallStatus needs the vendor library oracle.cluster.verification, which is not available here");
    }

    public java.util.List getSuccessfulNodes() {
        throw new UnsupportedOperationException("VerificationResultSet.getSuccessfulNodes needs the vendor library oracle.cluster.verification, which is not available here");
    }
}
