// Stand-in for the cluster remote-operations library class oracle.sysman.prov.remoteinterfaces.exception.ClusterException (the library is not available here).
package oracle.sysman.prov.remoteinterfaces.exception;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/** A failure on some nodes of a cluster operation. */
public class ClusterException extends Exception {
    private final List<String> failedNodes = new ArrayList<String>();
    private String errorId;

    public ClusterException(String message) { super(message); }

    public ClusterException(String[] failedNodes, String errorId, String message) {
        super(message);
        this.errorId = errorId;
        if (failedNodes != null) this.failedNodes.addAll(Arrays.asList(failedNodes));
    }

    public ClusterException(String failedNode, String errorId, String message) {
        this(failedNode == null ? null : new String[] { failedNode }, errorId, message);
    }

    public ClusterException(String failedNode, String errorId, String message, Throwable cause) {
        this(failedNode, errorId, message);
        initCause(cause);
    }

    public String getErrorId() { return errorId; }

    public Iterator<String> getFailedNodes() { return failedNodes.iterator(); }

    public String[] getFailedNodesArray() { return failedNodes.toArray(new String[0]); }
}
