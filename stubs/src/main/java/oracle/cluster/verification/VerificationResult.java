// Stand-in for the vendor library class oracle.cluster.verification.VerificationResult (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.verification;

public class VerificationResult {

    public String getActualValue() {
        throw new UnsupportedOperationException("VerificationResult.getActualValue needs the vendor library oracle.cluster.verification, which is not available here");
    }

    public java.util.List getErrors() {
        throw new UnsupportedOperationException("VerificationResult.getErrors needs the vendor library oracle.cluster.verification, which is not available here");
    }

    public String getExpectedValue() {
        throw new UnsupportedOperationException("VerificationResult.getExpectedValue needs the vendor library oracle.cluster.verification, which is not available here");
    }

    public boolean hasResultValues() {
        throw new UnsupportedOperationException("VerificationResult.hasResultValues needs the vendor library oracle.cluster.verification, which is not available here");
    }
}
