// Stand-in for the cluster remote-operations library class oracle.sysman.prov.remoteinterfaces.exception.NodesAliveException (the library is not available here).
package oracle.sysman.prov.remoteinterfaces.exception;

public class NodesAliveException extends ClusterException {
    public NodesAliveException(String message) { super(message); }

    public NodesAliveException(String[] failedNodes, String errorId, String message) { super(failedNodes, errorId, message); }

    public NodesAliveException(String failedNode, String errorId, String message) { super(failedNode, errorId, message); }

    public NodesAliveException(String failedNode, String errorId, String message, Throwable cause) {
        super(failedNode, errorId, message, cause);
    }
}
