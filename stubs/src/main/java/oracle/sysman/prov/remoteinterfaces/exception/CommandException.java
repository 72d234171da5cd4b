// Stand-in for the cluster remote-operations library class oracle.sysman.prov.remoteinterfaces.exception.CommandException (the library is not available here).
package oracle.sysman.prov.remoteinterfaces.exception;

public class CommandException extends ClusterException {
    public CommandException(String message) { super(message); }

    public CommandException(String[] failedNodes, String errorId, String message) { super(failedNodes, errorId, message); }

    public CommandException(String failedNode, String errorId, String message) { super(failedNode, errorId, message); }

    public CommandException(String failedNode, String errorId, String message, Throwable cause) {
        super(failedNode, errorId, message, cause);
    }
}
