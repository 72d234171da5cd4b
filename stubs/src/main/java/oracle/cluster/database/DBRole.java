// SKELETON stand-in for the vendor library class oracle.cluster.database.DBRole.
package oracle.cluster.database;

public class DBRole {
}
