// Stand-in for the cluster remote-operations library class oracle.sysman.prov.remoteinterfaces.exception.UserEquivalenceException (the library is not available here).
package oracle.sysman.prov.remoteinterfaces.exception;

public class UserEquivalenceException extends ClusterException {
    public UserEquivalenceException(String message) { super(message); }

    public UserEquivalenceException(String[] failedNodes, String errorId, String message) { super(failedNodes, errorId, message); }

    public UserEquivalenceException(String failedNode, String errorId, String message) { super(failedNode, errorId, message); }

    public UserEquivalenceException(String failedNode, String errorId, String message, Throwable cause) {
        super(failedNode, errorId, message, cause);
    }
}
