// Stand-in for the vendor library class oracle.cluster.verification.VerificationTask (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.verification;

public class VerificationTask {

    public String getDescription() {
        throw new UnsupportedOperationException("VerificationTask.getDescription needs the vendor library oracle.cluster.verification, which is not available here");
    }

    public String getElementName() {
        throw new UnsupportedOperationException("VerificationTask.getElementName needs the vendor library oracle.cluster.verification, which is not available here");
    }

    public java.util.List getSubtasks() {
        throw new UnsupportedOperationException("VerificationTask.getSubtasks needs the vendor library oracle.cluster.verification, which is not available here");
    }

    public boolean hasSubtasks() {
        throw new UnsupportedOperationException("VerificationTask.hasSubtasks needs the vendor library oracle.cluster.verification, which is not available here");
    }

    public oracle.cluster.verification.VerificationResultSet verify() {
        throw new UnsupportedOperationException("VerificationTask.verify needs the vendor library oracle.cluster.verification, which is not available here");
    }
}
