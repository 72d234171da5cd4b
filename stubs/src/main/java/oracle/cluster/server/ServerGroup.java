// Stand-in for the vendor library class oracle.cluster.server.ServerGroup (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.server;

public class ServerGroup {

    public String getMaxSize() {
        throw new UnsupportedOperationException("ServerGroup.getMaxSize needs the vendor library oracle.cluster.server, which is not available here");
    }

    public String getUserAssignedName() {
        throw new UnsupportedOperationException("ServerGroup.getUserAssignedName needs the vendor library oracle.cluster.server, which is not available here");
    }

    public java.util.List servers() {
        throw new UnsupportedOperationException("ServerGroup.servers needs the vendor library oracle.cluster.server, which is not available here");
    }
}
