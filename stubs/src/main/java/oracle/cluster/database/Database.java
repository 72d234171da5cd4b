// SKELETON stand-in for the vendor library class oracle.cluster.database.Database.
package oracle.cluster.database;

public class Database {
}
