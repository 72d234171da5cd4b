// Stand-in for the vendor library class oracle.cluster.server.Node (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.server;

public class Node {

    public String getHostName() {
        throw new UnsupportedOperationException("Node.getHostName needs the vendor library oracle.cluster.server, which is not available here");
    }

    public String getName() {
        throw new UnsupportedOperationException("Node.getName needs the vendor library oracle.cluster.server, which is not available here");
    }
}
