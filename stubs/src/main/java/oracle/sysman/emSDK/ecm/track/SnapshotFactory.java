// Stand-in for the management server SDK class oracle.sysman.emSDK.ecm.track.SnapshotFactory (the server is not available here).
// A configuration snapshot is collected by a job of the job system on the targets' agents; the job is
// recorded in the repository (see JobManager.submitJob) and nothing runs it here.
package oracle.sysman.emSDK.ecm.track;

public class SnapshotFactory {

    /** The job type of the job that collects the configuration of its targets. */
    private static final String COLLECTION_JOB_TYPE = "CollectMultiTargetConfig";

    /** Submits the collection of the configuration of the target stored under the GUID (MGMT_TARGETS). */
    public static void refreshTargetConfig(String str, oracle.jdbc.OracleConnection oracleConnection) throws EmRepositoryOperationException, java.sql.SQLException {
        String name;
        String type;
        try (java.sql.PreparedStatement ps = oracleConnection.prepareStatement(
                 "SELECT TARGET_NAME, TARGET_TYPE FROM MGMT_TARGETS WHERE TARGET_GUID = HEXTORAW(?)")) {
            ps.setString(1, str);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    throw new EmRepositoryOperationException("No target " + str + " is stored in the repository");
                }
                name = rs.getString(1);
                type = rs.getString(2);
            }
        }
        submitSnapshotCollectionJob("REFRESH_CONFIG_" + str, null,
            new oracle.sysman.emSDK.job.model.Target[] {new oracle.sysman.emSDK.job.model.JobTarget(name, type)}, oracleConnection);
    }

    /** Submits the job (of the name and description given) that collects the targets' configuration. */
    public static void submitSnapshotCollectionJob(String hostName, String owner, oracle.sysman.emSDK.job.model.Target[] targets, java.sql.Connection conn) throws oracle.sysman.emSDK.ecm.track.EmRepositoryOperationException, java.sql.SQLException {
        oracle.sysman.emSDK.job.model.Job job = new oracle.sysman.emSDK.job.model.Job(hostName, COLLECTION_JOB_TYPE, owner);
        job.addTargets(targets);
        oracle.sysman.emSDK.job.JobManager.instance().submitJob(conn, job);
    }
}
