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
     * MGMT$JOB_PARAMETERS, its credentials in MGMT_JOB_CREDENTIALS, its first execution, scheduled, for each of
     * its targets in MGMT$JOB_EXECUTION_HISTORY, at the start and in the time zone of its schedule, now when it
     * has none), gives it its ids and commits, as the job system does. The job system that runs jobs on the
     * agents is not here: nothing runs the job.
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
        recordTargets(conn, jobId, job);
        recordParameters(conn, jobId, job.getVariablesList());
        recordCredentials(conn, jobId, job.getJobCredentials());
        oracle.sysman.emSDK.sch.Schedule schedule = job.getSchedule();
        java.sql.Timestamp start = schedule == null ? null : schedule.getStartTime();
        try (PreparedStatement stmt = conn.prepareStatement(
                 "INSERT INTO MGMT$JOB_EXECUTION_HISTORY (JOB_ID, EXECUTION_ID, JOB_NAME, JOB_OWNER, JOB_TYPE, TARGET_NAME, TARGET_TYPE, TARGET_GUID, STATUS, "
                 + "STATUS_INTERNAL, SCHEDULED_TIME, TIMEZONE_REGION) SELECT ?, ?, ?, ?, ?, TARGET_NAME, TARGET_TYPE, TARGET_GUID, ?, ?, NVL(?, CURRENT_TIMESTAMP), ? "
                 + "FROM (SELECT TARGET_NAME, TARGET_TYPE, TARGET_GUID FROM MGMT$JOB_TARGETS WHERE JOB_ID = ? UNION ALL "
                 + "SELECT NULL, NULL, NULL FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM MGMT$JOB_TARGETS WHERE JOB_ID = ?))")) {
            stmt.setString(1, jobId);
            stmt.setString(2, executionId);
            stmt.setString(3, job.getJobName());
            stmt.setString(4, owner);
            stmt.setString(5, job.getJobType());
            stmt.setString(6, oracle.sysman.emSDK.job.model.Status.SCHEDULED.getString());
            stmt.setInt(7, oracle.sysman.emSDK.job.model.Status.SCHEDULED.getCode());
            stmt.setTimestamp(8, start);
            stmt.setString(9, schedule == null || schedule.getTimeZoneInfo() == null ? null : schedule.getTimeZoneInfo().getJavaTimeZone().getID());
            stmt.setString(10, jobId);
            stmt.setString(11, jobId);
            stmt.executeUpdate();
        }
        commit(conn);
        job.setJobId(jobId, executionId);
    }

    /** Records the job's parameters (MGMT$JOB_PARAMETERS): each value of a vector, the text of another. */
    private static void recordParameters(Connection conn, String jobId, java.util.List<? extends oracle.sysman.emSDK.job.model.Variable> variables) throws SQLException {
        try (PreparedStatement stmt = conn.prepareStatement(
                 "INSERT INTO MGMT$JOB_PARAMETERS (JOB_ID, PARAMETER_NAME, PARAMETER_INDEX, PARAMETER_VALUE) VALUES (?, ?, ?, ?)")) {
            for (oracle.sysman.emSDK.job.model.Variable<?> variable : variables) {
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
    }

    /** The job system commits what it records. */
    private static void commit(Connection conn) throws SQLException {
        if (!conn.getAutoCommit()) conn.commit();
    }

    /** Records the job's targets (MGMT$JOB_TARGETS) with the GUID the repository gives each (MGMT_TARGETS). */
    private static void recordTargets(Connection conn, String jobId, Job job) throws SQLException {
        try (PreparedStatement stmt = conn.prepareStatement(
                 "INSERT INTO MGMT$JOB_TARGETS (JOB_ID, TARGET_NAME, TARGET_TYPE, TARGET_GUID) "
                 + "VALUES (?, ?, ?, (SELECT MAX(TARGET_GUID) FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?))")) {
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
    }

    /**
     * Records the job's credentials (MGMT_JOB_CREDENTIALS), for each target and usage: the credential set of a
     * preferred credential, the owner and name of a named one. A credential given whole (a new one) is the job's
     * alone and is not kept by name.
     */
    private static void recordCredentials(Connection conn, String jobId, CredentialData credentials) throws SQLException {
        try (PreparedStatement stmt = conn.prepareStatement(
                 "INSERT INTO MGMT_JOB_CREDENTIALS (JOB_ID, TARGET_NAME, TARGET_TYPE, CRED_USAGE, CRED_SET_NAME, CRED_OWNER, CRED_NAME) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
            for (oracle.sysman.emSDK.job.model.Target target : credentials.getTargets()) {
                @SuppressWarnings("unchecked")
                java.util.Map<String, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference> refs = credentials.getTargetCredentials(target);
                for (java.util.Map.Entry<String, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference> ref : refs.entrySet()) {
                    String setName = null;
                    String credOwner = null;
                    String credName = null;
                    if (ref.getValue() instanceof oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet) {
                        setName = ((oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet) ref.getValue()).getCredSetName();
                    } else if (ref.getValue() instanceof oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName) {
                        credOwner = ((oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName) ref.getValue()).getCredOwner();
                        credName = ((oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName) ref.getValue()).getCredName();
                    } else {
                        continue;
                    }
                    stmt.setString(1, jobId);
                    stmt.setString(2, target.getName());
                    stmt.setString(3, target.getType());
                    stmt.setString(4, ref.getKey());
                    stmt.setString(5, setName);
                    stmt.setString(6, credOwner);
                    stmt.setString(7, credName);
                    stmt.executeUpdate();
                }
            }
        }
    }

    /** The id of the owner's job of that name; refused for one the repository doesn't hold. */
    private static String jobId(Connection conn, String jobName, String jobOwner) throws SQLException {
        try (PreparedStatement stmt = conn.prepareStatement("SELECT JOB_ID FROM MGMT$JOBS WHERE JOB_NAME = ? AND JOB_OWNER = ?")) {
            stmt.setString(1, jobName);
            stmt.setString(2, jobOwner);
            try (java.sql.ResultSet rs = stmt.executeQuery()) {
                if (!rs.next()) throw new SQLException("The repository holds no job " + jobName + " of " + jobOwner);
                return rs.getString(1);
            }
        }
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
    /**
     * Records the edited job (one of createForExisting): its targets, for the job and its executions not yet run,
     * become the ones it is given, and so do its credentials; commits, as the job system does. Refused for a job
     * the repository doesn't hold.
     */
    public void editJob(Connection conn, Job job) throws SQLException {
        String owner = job.getJobOwner() != null ? job.getJobOwner() : EMSecurityContext.getSecurityContext().getEMUser();
        String jobId = jobId(conn, job.getJobName(), owner);
        try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM MGMT$JOB_TARGETS WHERE JOB_ID = ?")) {
            stmt.setString(1, jobId);
            stmt.executeUpdate();
        }
        recordTargets(conn, jobId, job);
        try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM MGMT_JOB_CREDENTIALS WHERE JOB_ID = ?")) {
            stmt.setString(1, jobId);
            stmt.executeUpdate();
        }
        recordCredentials(conn, jobId, job.getJobCredentials());
        // its scheduled executions run on the new targets: one row for each, as submitJob records them
        String[] first = null;
        try (PreparedStatement stmt = conn.prepareStatement(
                 "SELECT EXECUTION_ID, JOB_TYPE, STATUS, STATUS_INTERNAL, SCHEDULED_TIME, TIMEZONE_REGION FROM MGMT$JOB_EXECUTION_HISTORY WHERE JOB_ID = ? AND STATUS_INTERNAL = ?")) {
            stmt.setString(1, jobId);
            stmt.setInt(2, oracle.sysman.emSDK.job.model.Status.SCHEDULED.getCode());
            try (java.sql.ResultSet rs = stmt.executeQuery()) {
                java.util.Map<String, Object[]> executions = new java.util.LinkedHashMap<>();
                while (rs.next()) {
                    executions.putIfAbsent(rs.getString(1), new Object[] {rs.getString(2), rs.getString(3), rs.getInt(4), rs.getTimestamp(5), rs.getString(6)});
                }
                for (java.util.Map.Entry<String, Object[]> execution : executions.entrySet()) {
                    try (PreparedStatement delete = conn.prepareStatement("DELETE FROM MGMT$JOB_EXECUTION_HISTORY WHERE EXECUTION_ID = ?");
                         PreparedStatement insert = conn.prepareStatement(
                             "INSERT INTO MGMT$JOB_EXECUTION_HISTORY (JOB_ID, EXECUTION_ID, JOB_NAME, JOB_OWNER, JOB_TYPE, TARGET_NAME, TARGET_TYPE, TARGET_GUID, STATUS, "
                             + "STATUS_INTERNAL, SCHEDULED_TIME, TIMEZONE_REGION) SELECT ?, ?, ?, ?, ?, TARGET_NAME, TARGET_TYPE, TARGET_GUID, ?, ?, ?, ? "
                             + "FROM MGMT$JOB_TARGETS WHERE JOB_ID = ?")) {
                        delete.setString(1, execution.getKey());
                        delete.executeUpdate();
                        Object[] v = execution.getValue();
                        insert.setString(1, jobId);
                        insert.setString(2, execution.getKey());
                        insert.setString(3, job.getJobName());
                        insert.setString(4, owner);
                        insert.setString(5, (String) v[0]);
                        insert.setString(6, (String) v[1]);
                        insert.setInt(7, (Integer) v[2]);
                        insert.setTimestamp(8, (java.sql.Timestamp) v[3]);
                        insert.setString(9, (String) v[4]);
                        insert.setString(10, jobId);
                        insert.executeUpdate();
                    }
                }
            }
        }
        commit(conn);
    }
    public Job getUserJob(Connection conn, String jobId) throws SQLException, oracle.sysman.emSDK.core.job.cred.exception.CredentialException { throw noRepository(); }
    public void deleteJob(Connection conn, String jobId, boolean force) throws SQLException { throw noRepository(); }
    public void deleteJob(Connection conn, String jobId, boolean force, boolean cascade) throws SQLException { throw noRepository(); }
    public void deleteJobExecution(Connection conn, String executionId) throws SQLException { throw noRepository(); }
    public void stopJob(Connection conn, String jobId) throws SQLException { throw noRepository(); }
    public void stopJob(Connection conn, String jobName, String jobOwner) throws SQLException { throw noRepository(); }
    public void stopJobExecution(Connection conn, String executionId) throws SQLException { throw noRepository(); }
    public String restartJob(Connection conn, String jobId) throws SQLException { throw noRepository(); }
    public String restartJobExecution(Connection conn, String executionId) throws SQLException { throw noRepository(); }
    /** The value of the job's (large) parameter of that name, as recorded (MGMT$JOB_PARAMETERS); refused for one the job hasn't. */
    public oracle.sql.CLOB getLargeParameter(Connection conn, String jobId, String executionId, String name) throws SQLException {
        try (PreparedStatement stmt = conn.prepareStatement(
                 "SELECT PARAMETER_VALUE FROM MGMT$JOB_PARAMETERS WHERE JOB_ID = ? AND PARAMETER_NAME = ? ORDER BY PARAMETER_INDEX")) {
            stmt.setString(1, jobId);
            stmt.setString(2, name);
            try (java.sql.ResultSet rs = stmt.executeQuery()) {
                if (!rs.next()) throw new SQLException("The repository holds no parameter " + name + " of the job " + jobId);
                String value = rs.getString(1);
                return oracle.sql.CLOB.of(new javax.sql.rowset.serial.SerialClob((value == null ? "" : value).toCharArray()));
            }
        }
    }
    public oracle.sql.CLOB getLargeParameterForUpdate(Connection conn, String jobId, String executionId, String name) throws SQLException { throw noRepository(); }
    /**
     * The credentials of the owner's job of that name, for each target and usage, as recorded (MGMT_JOB_CREDENTIALS):
     * a preferred credential's set or the named credential. Refused for a job the repository doesn't hold.
     */
    public CredentialData getJobCredentials(Connection conn, String jobName, String jobOwner, boolean forUpdate) throws SQLException, oracle.sysman.emSDK.core.job.cred.exception.CredentialException {
        CredentialData data = new CredentialData();
        java.util.Map<String, oracle.sysman.emSDK.job.model.Target> targets = new java.util.HashMap<>();
        try (PreparedStatement stmt = conn.prepareStatement(
                 "SELECT TARGET_NAME, TARGET_TYPE, CRED_USAGE, CRED_SET_NAME, CRED_OWNER, CRED_NAME FROM MGMT_JOB_CREDENTIALS WHERE JOB_ID = ?")) {
            stmt.setString(1, jobId(conn, jobName, jobOwner));
            try (java.sql.ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    oracle.sysman.emSDK.job.model.Target target = targets.computeIfAbsent(rs.getString(1) + '\u0000' + rs.getString(2),
                        k -> new oracle.sysman.emSDK.job.model.Target(k.substring(0, k.indexOf('\u0000')), k.substring(k.indexOf('\u0000') + 1)));
                    try {
                        data.addCredential(target, rs.getString(3), rs.getString(4) != null
                            ? oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory.createCredentialReferenceUsingSetName(target.getType(), rs.getString(4), null, null)
                            : oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(rs.getString(5), rs.getString(6), null, null));
                    } catch (oracle.sysman.emSDK.core.sec.credstore.EMCredentialException e) {
                        throw new oracle.sysman.emSDK.core.job.cred.exception.CredentialException(e.getMessage());
                    }
                }
            }
        }
        return data;
    }
    /** The job types of the category and subcategory the repository holds (MGMT_JOB_TYPE_INFO), whatever mode they run in. */
    public java.util.List getJobTypeNames(Connection conn, String category, String subCategory, String mode) throws SQLException {
        java.util.List<String> names = new java.util.ArrayList<>();
        try (PreparedStatement stmt = conn.prepareStatement(
                 "SELECT JOB_TYPE FROM MGMT_JOB_TYPE_INFO WHERE CATEGORY = ? AND SUB_CATEGORY = ? ORDER BY JOB_TYPE")) {
            stmt.setString(1, category);
            stmt.setString(2, subCategory);
            try (java.sql.ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) names.add(rs.getString(1));
            }
        }
        return names;
    }
    /**
     * Records the corrective action, a job the server runs when its target's event fires (MGMT$JOBS with its
     * parameters and credentials; no execution until then), gives it its id and commits, as the job system does.
     */
    public void createCA(Connection conn, CAData data) throws SQLException {
        String jobId = newGuid();
        try (PreparedStatement stmt = conn.prepareStatement(
                 "INSERT INTO MGMT$JOBS (JOB_ID, JOB_NAME, JOB_OWNER, JOB_DESCRIPTION, JOB_TYPE, TARGET_TYPE, IS_LIBRARY) VALUES (?, ?, ?, ?, ?, ?, 0)")) {
            stmt.setString(1, jobId);
            stmt.setString(2, data.getName());
            stmt.setString(3, data.getOwner() != null ? data.getOwner() : conn.getMetaData().getUserName());
            stmt.setString(4, data.getDescription());
            stmt.setString(5, data.getJobType());
            stmt.setString(6, data.getTargetType());
            stmt.executeUpdate();
        }
        recordParameters(conn, jobId, data.getVariables());
        recordCredentials(conn, jobId, data.getJobCredentials());
        commit(conn);
        data.setJobId(jobId);
    }
    public void deleteTargetCA(Connection conn, String name, String targetName, String targetType, boolean force) throws SQLException { throw noRepository(); }
    public void setTargetMetricAssocCA(Object a0, String a1, String a2, String a3, String a4, String a5, String a6, int a7, int a8, String a9) { }
}
