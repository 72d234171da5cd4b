// Stand-in for the management server SDK class oracle.sysman.emSDK.ecm.track.SnapshotFactory (the server is not available here).
package oracle.sysman.emSDK.ecm.track;

public class SnapshotFactory {

    public static Object refreshTargetConfig(String str, oracle.jdbc.OracleConnection oracleConnection) {
        return null;
    }
    public static void submitSnapshotCollectionJob(String hostName, String owner, oracle.sysman.emSDK.job.model.Target[] targets, java.sql.Connection conn) throws oracle.sysman.emSDK.ecm.track.EmRepositoryOperationException, java.sql.SQLException { }
}
