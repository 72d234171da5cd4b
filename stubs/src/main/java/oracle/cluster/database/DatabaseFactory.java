// SKELETON stand-in for the vendor library class oracle.cluster.database.DatabaseFactory.
package oracle.cluster.database;

public class DatabaseFactory {
}
