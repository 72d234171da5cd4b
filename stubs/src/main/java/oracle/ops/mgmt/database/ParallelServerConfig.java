// SKELETON stand-in for the vendor library class oracle.ops.mgmt.database.ParallelServerConfig.
package oracle.ops.mgmt.database;

public class ParallelServerConfig {
}
