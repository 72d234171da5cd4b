// SKELETON stand-in for the vendor library class oracle.cluster.database.DatabaseType.
package oracle.cluster.database;

public interface DatabaseType {
}
