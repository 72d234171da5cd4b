// Stand-in for the vendor library class oracle.cluster.database.Database (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.database;

/**
 * Every method throws UnsupportedOperationException, so a database's name, domain, role, type,
 * version, instances, running state and home directory cannot be read through this class.
 */
public class Database {

    public java.util.List configuredInstances() {
        throw new UnsupportedOperationException("Database.configuredInstances needs the vendor library oracle.cluster.database, which is not available here");
    }

    public DatabaseType databaseType() {
        throw new UnsupportedOperationException("Database.databaseType needs the vendor library oracle.cluster.database, which is not available here");
    }

    public String getDBName() {
        throw new UnsupportedOperationException("Database.getDBName needs the vendor library oracle.cluster.database, which is not available here");
    }

    public oracle.cluster.database.DBRole getDBRole() {
        throw new UnsupportedOperationException("Database.getDBRole needs the vendor library oracle.cluster.database, which is not available here");
    }

    public String getDefaultServiceName() {
        throw new UnsupportedOperationException("Database.getDefaultServiceName needs the vendor library oracle.cluster.database, which is not available here");
    }

    public String getDomain() {
        throw new UnsupportedOperationException("Database.getDomain needs the vendor library oracle.cluster.database, which is not available here");
    }

    public String getUserAssignedName() {
        throw new UnsupportedOperationException("Database.getUserAssignedName needs the vendor library oracle.cluster.database, which is not available here");
    }

    public java.util.List<DatabaseInstance> instances() {
        throw new UnsupportedOperationException("Database.instances needs the vendor library oracle.cluster.database, which is not available here");
    }

    public boolean isClusterDatabase() {
        throw new UnsupportedOperationException("Database.isClusterDatabase needs the vendor library oracle.cluster.database, which is not available here");
    }

    public boolean isRunning() {
        throw new UnsupportedOperationException("Database.isRunning needs the vendor library oracle.cluster.database, which is not available here");
    }

    public oracle.ops.mgmt.cluster.Version version() {
        throw new UnsupportedOperationException("Database.version needs the vendor library oracle.cluster.database, which is not available here");
    }

    public String getOracleHome(oracle.cluster.server.Node node) {
        throw new UnsupportedOperationException("Database.getOracleHome needs the vendor library oracle.cluster.database, which is not available here");
    }
}
