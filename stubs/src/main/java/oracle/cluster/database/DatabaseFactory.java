// Stand-in for the vendor library class oracle.cluster.database.DatabaseFactory (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.database;

public class DatabaseFactory {

    public Database getDatabase(String a0) {
        throw new UnsupportedOperationException("DatabaseFactory.getDatabase needs the vendor library oracle.cluster.database, which is not available here");
    }

    public java.util.List getDatabases() {
        throw new UnsupportedOperationException("DatabaseFactory.getDatabases needs the vendor library oracle.cluster.database, which is not available here");
    }

    public static oracle.cluster.database.DatabaseFactory getInstance() {
        throw new UnsupportedOperationException("DatabaseFactory.getInstance needs the vendor library oracle.cluster.database, which is not available here");
    }
}
