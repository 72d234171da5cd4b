// Stand-in for the vendor library class oracle.ops.mgmt.database.ParallelServerConfig (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.ops.mgmt.database;

public class ParallelServerConfig {

    public java.util.List enumerateInstances() {
        throw new UnsupportedOperationException("ParallelServerConfig.enumerateInstances needs the vendor library oracle.ops.mgmt.database, which is not available here");
    }
}
