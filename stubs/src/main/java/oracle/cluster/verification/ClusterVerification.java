// Stand-in for the vendor library class oracle.cluster.verification.ClusterVerification (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.verification;

public class ClusterVerification {

    public oracle.cluster.verification.VerificationResultSet checkSharedStorageAccessibility(String[] a0, String a1) {
        throw new UnsupportedOperationException("ClusterVerification.checkSharedStorageAccessibility needs the vendor library oracle.cluster.verification, which is not available here");
    }

    public static oracle.cluster.verification.ClusterVerification getInstance(String a0, String a1) {
        throw new UnsupportedOperationException("ClusterVerification.getInstance needs the vendor library oracle.cluster.verification, which is not available here");
    }

    public java.util.List getPreReqTasksForDBConfig(String[] a0, String a1) {
        throw new UnsupportedOperationException("ClusterVerification.getPreReqTasksForDBConfig needs the vendor library oracle.cluster.verification, which is not available here");
    }
}
