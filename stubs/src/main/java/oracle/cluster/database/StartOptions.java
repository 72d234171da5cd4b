// SKELETON stand-in for the vendor library class oracle.cluster.database.StartOptions.
package oracle.cluster.database;

public class StartOptions {
}
