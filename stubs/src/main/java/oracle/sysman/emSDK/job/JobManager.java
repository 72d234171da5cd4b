// Stand-in for the management server SDK class oracle.sysman.emSDK.job.JobManager (the server is not available here).
package oracle.sysman.emSDK.job;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class JobManager {
    private static final JobManager INSTANCE = new JobManager();

    public JobManager() {}

    public static oracle.sysman.emSDK.job.JobManager instance() { return new JobManager(); }

    /** What only the management server's job system does (editing, stopping, restarting, reading back a job): refused. */
    private static SQLException noRepository() {
        return new SQLException("This needs the management server's job system, which is not available here");
    }

    /**
     * Records the job in the repository (MGMT$JOBS, its targets in MGMT$JOB_TARGETS, its parameters in
     * MGMT$JOB_PARAMETERS, its first execution, scheduled, in MGMT$JOB_EXECUTION_HISTORY) and gives it its ids.
     * The job system that runs jobs on the agents is not here: nothing runs the job.
     */
    public void submitJob(Connection conn, Job job) throws SQLException {
        String jobId = newGuid();
        String executionId = newGuid();
        String owner = EMSecurityContext.getSecurityContext().getEMUser();
        if (owner == null) owner = conn.getMetaData().getUserName();
        try (PreparedStatement stmt = conn.prepareStatement(
                 "INSERT INTO MGMT$JOBS (JOB_ID, JOB_NAME, JOB_OWNER, JOB_DESCRIPTION, JOB_TYPE, TARGET_TYPE, IS_LIBRARY) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
            stmt.setString(1, jobId);
            stmt.setString(2, job.getJobName());
            stmt.setString(3, owner);
            stmt.setString(4, job.getDescription());
            stmt.setString(5, job.getJobType());
            stmt.setString(6, job.getTargetType() == null ? null : job.getTargetType().toString());
            stmt.setInt(7, job.isLibrary() ? 1 : 0);
            stmt.executeUpdate();
        }
        try (PreparedStatement stmt = conn.prepareStatement(
                 "INSERT INTO MGMT$JOB_TARGETS (JOB_ID, TARGET_NAME, TARGET_TYPE, TARGET_GUID) "
                 + "VALUES (?, ?, ?, (SELECT UPPER(RAWTOHEX(MAX(TARGET_GUID))) FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?))")) {
            for (Object target : job.getTargets()) {
                String name = target instanceof oracle.sysman.emSDK.job.model.Target ? ((oracle.sysman.emSDK.job.model.Target) target).getName() : String.valueOf(target);
                String type = target instanceof oracle.sysman.emSDK.job.model.Target ? ((oracle.sysman.emSDK.job.model.Target) target).getType() : null;
                stmt.setString(1, jobId);
                stmt.setString(2, name);
                stmt.setString(3, type);
                stmt.setString(4, name);
                stmt.setString(5, type);
                stmt.executeUpdate();
            }
        }
        try (PreparedStatement stmt = conn.prepareStatement(
                 "INSERT INTO MGMT$JOB_PARAMETERS (JOB_ID, PARAMETER_NAME, PARAMETER_INDEX, PARAMETER_VALUE) VALUES (?, ?, ?, ?)")) {
            for (oracle.sysman.emSDK.job.model.Variable<?> variable : job.getVariablesList()) {
                String[] values = variable instanceof Parameter && !((Parameter) variable).isScalar()
                    ? ((Parameter) variable).getVectorValues()
                    : new String[] {variable.getValue() == null ? null : variable.getValue().getString()};
                for (int i = 0; i < values.length; i++) {
                    stmt.setString(1, jobId);
                    stmt.setString(2, variable.getName());
                    stmt.setInt(3, i);
                    stmt.setString(4, values[i]);
                    stmt.executeUpdate();
                }
            }
        }
        try (PreparedStatement stmt = conn.prepareStatement(
                 "INSERT INTO MGMT$JOB_EXECUTION_HISTORY (JOB_ID, EXECUTION_ID, JOB_NAME, JOB_OWNER, JOB_TYPE, STATUS, SCHEDULED_TIME) "
                 + "VALUES (?, ?, ?, ?, ?, 'Scheduled', CURRENT_TIMESTAMP)")) {
            stmt.setString(1, jobId);
            stmt.setString(2, executionId);
            stmt.setString(3, job.getJobName());
            stmt.setString(4, owner);
            stmt.setString(5, job.getJobType());
            stmt.executeUpdate();
        }
        job.setJobId(jobId, executionId);
    }

    /** Records the job as {@link #submitJob(Connection, Job)} does; answers its job id and execution id. */
    public String[] submitJob(Connection conn, String jobName, String jobType, String description, String schedule, Parameter[] params) throws SQLException {
        Job job = new Job(jobName, jobType, description);
        if (params != null) job.addVariables(params);
        submitJob(conn, job);
        return new String[] {job.getJobId(), job.getExecutionId()};
    }

    private static String newGuid() {
        return java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase(java.util.Locale.ROOT);
    }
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
