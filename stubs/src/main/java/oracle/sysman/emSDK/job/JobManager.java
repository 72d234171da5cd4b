// Stand-in for the management server SDK class oracle.sysman.emSDK.job.JobManager (the server is not available here).
// Job system operations need the management repository; none is available here, so they fail with an SQLException.
package oracle.sysman.emSDK.job;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;

public class JobManager {
    private static final JobManager INSTANCE = new JobManager();

    public JobManager() {}

    public static oracle.sysman.emSDK.job.JobManager instance() { return new JobManager(); }

    private static SQLException noRepository() {
        return new SQLException("The job system needs the management repository, which is not available here");
    }

    public void submitJob(Connection conn, Job job) throws SQLException { throw noRepository(); }
    public String[] submitJob(Connection conn, String jobName, String jobType, String description, String schedule, Parameter[] params) throws SQLException { throw noRepository(); }
    public void editJob(Connection conn, Job job) throws SQLException { throw noRepository(); }
    public Job getUserJob(Connection conn, String jobId) throws SQLException, oracle.sysman.emSDK.core.job.cred.exception.CredentialException { throw noRepository(); }
    public void deleteJob(Connection conn, String jobId, boolean force) throws SQLException { throw noRepository(); }
    public void deleteJob(Connection conn, String jobId, boolean force, boolean cascade) throws SQLException { throw noRepository(); }
    public void deleteJobExecution(Connection conn, String executionId) throws SQLException { throw noRepository(); }
    public void stopJob(Connection conn, String jobId) throws SQLException { throw noRepository(); }
    public void stopJob(Connection conn, String jobName, String jobOwner) throws SQLException { throw noRepository(); }
    public void stopJobExecution(Connection conn, String executionId) throws SQLException { throw noRepository(); }
    public String restartJob(Connection conn, String jobId) throws SQLException { throw noRepository(); }
    public String restartJobExecution(Connection conn, String executionId) throws SQLException { throw noRepository(); }
    public oracle.sql.CLOB getLargeParameter(Connection conn, String jobId, String executionId, String name) throws SQLException { throw noRepository(); }
    public oracle.sql.CLOB getLargeParameterForUpdate(Connection conn, String jobId, String executionId, String name) throws SQLException { throw noRepository(); }
    public CredentialData getJobCredentials(Connection conn, String jobName, String jobOwner, boolean forUpdate) throws SQLException, oracle.sysman.emSDK.core.job.cred.exception.CredentialException { throw noRepository(); }
    public java.util.List getJobTypeNames(Connection conn, String category, String subCategory, String mode) throws SQLException { throw noRepository(); }
    public void createCA(Connection conn, CAData data) throws SQLException { throw noRepository(); }
    public void deleteTargetCA(Connection conn, String name, String targetName, String targetType, boolean force) throws SQLException { throw noRepository(); }
    public void setTargetMetricAssocCA(Object a0, String a1, String a2, String a3, String a4, String a5, String a6, int a7, int a8, String a9) { }
}
