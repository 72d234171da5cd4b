// Stand-in for the vendor library class oracle.ops.mgmt.database.ParallelServer (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.ops.mgmt.database;

public class ParallelServer {

    public oracle.ops.mgmt.database.ParallelServerConfig getConfiguration() {
        throw new UnsupportedOperationException("ParallelServer.getConfiguration needs the vendor library oracle.ops.mgmt.database, which is not available here");
    }
}
