// Stand-in for the vendor library class oracle.cluster.verification.VerificationError (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.verification;

public class VerificationError {

    public String getErrorMessage() {
        throw new UnsupportedOperationException("VerificationError.getErrorMessage needs the vendor library oracle.cluster.verification, which is not available here");
    }
}
