// SKELETON stand-in for the vendor library class oracle.cluster.database.DatabaseInstance.
package oracle.cluster.database;

public class DatabaseInstance {
}
