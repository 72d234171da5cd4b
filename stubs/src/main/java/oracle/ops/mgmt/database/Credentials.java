// Stand-in for the vendor library class oracle.ops.mgmt.database.Credentials (the library is not available here).
package oracle.ops.mgmt.database;

public class Credentials {
}
