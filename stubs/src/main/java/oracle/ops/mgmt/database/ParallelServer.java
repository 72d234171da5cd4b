// SKELETON stand-in for the vendor library class oracle.ops.mgmt.database.ParallelServer.
package oracle.ops.mgmt.database;

public class ParallelServer {
}
