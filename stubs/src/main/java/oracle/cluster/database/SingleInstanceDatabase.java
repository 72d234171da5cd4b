// Stand-in for the vendor library class oracle.cluster.database.SingleInstanceDatabase (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.database;

public class SingleInstanceDatabase extends Database {

    public String getDomain() {
        throw new UnsupportedOperationException("SingleInstanceDatabase.getDomain needs the vendor library oracle.cluster.database, which is not available here");
    }

    public String getOracleHome() {
        throw new UnsupportedOperationException("SingleInstanceDatabase.getOracleHome needs the vendor library oracle.cluster.database, which is not available here");
    }

}
