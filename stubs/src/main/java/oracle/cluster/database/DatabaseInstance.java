// Stand-in for the vendor library class oracle.cluster.database.DatabaseInstance (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.database;

public class DatabaseInstance {

    public oracle.cluster.database.Database database() {
        throw new UnsupportedOperationException("DatabaseInstance.database needs the vendor library oracle.cluster.database, which is not available here");
    }

    public String getUserAssignedName() {
        throw new UnsupportedOperationException("DatabaseInstance.getUserAssignedName needs the vendor library oracle.cluster.database, which is not available here");
    }

    public oracle.cluster.server.Node node() {
        throw new UnsupportedOperationException("DatabaseInstance.node needs the vendor library oracle.cluster.database, which is not available here");
    }
}
