// SKELETON stand-in for the vendor library class oracle.cluster.database.SingleInstanceDatabase.
package oracle.cluster.database;

public class SingleInstanceDatabase {
}
