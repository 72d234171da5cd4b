// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.execution;

/**
 * The executions of submitted procedures, as the repository records them (read and recorded through the
 * procedure manager of the same connection); custom attributes of an execution in GC$PAF_CUSTOM_ATTRIBUTES.
 * Nothing runs a procedure here.
 */
public class ProcedureExecutionManager {
    private final java.sql.Connection connection;
    private final oracle.sysman.emSDK.core.job.procedure.ProcedureManager manager;

    /** The manager of the executions in the repository the connection reaches (with a handle of its own when none). */
    public ProcedureExecutionManager(java.sql.Connection connection) {
        this.connection = connection;
        this.manager = new oracle.sysman.emSDK.core.job.procedure.ProcedureManager(connection);
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo> getExecutionInfosBySubmissionID(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return manager.getExecutionInfosBySubmissionID(str);
    }

    /** The execution of that GUID; null (the server's answer, which its callers check) for one the repository doesn't hold. */
    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution getExecution(String str) {
        return manager.getExecution(str);
    }

    /** The custom attributes set for the execution, by name. */
    public java.util.Map<String, String> getCustomAttributesForExec(String executionGuid) {
        java.util.Map<String, String> values = new java.util.LinkedHashMap<>();
        work(conn -> {
            try (java.sql.PreparedStatement stmt = conn.prepareStatement(
                     "SELECT ATTRIBUTE_NAME, ATTRIBUTE_VALUE FROM GC$PAF_CUSTOM_ATTRIBUTES WHERE EXECUTION_GUID = ?")) {
                stmt.setString(1, executionGuid);
                try (java.sql.ResultSet rs = stmt.executeQuery()) {
                    while (rs.next()) {
                        values.put(rs.getString(1), rs.getString(2));
                    }
                }
            }
        });
        return values;
    }

    /** The execution's status; refused for an execution the repository doesn't hold. */
    public oracle.sysman.emSDK.job.model.Status getStatus(String str) {
        ProcedureExecution execution = getExecution(str);
        if (execution == null) {
            throw new IllegalArgumentException("The repository holds no procedure execution " + str);
        }
        return execution.getStatus();
    }

    public void ignoreState(oracle.sysman.emSDK.core.job.procedure.execution.StepState stepState) {
    }

    public void markStatus(oracle.sysman.emSDK.core.job.procedure.execution.StepState stepState, String str, java.util.Map<String, String> map) {
    }

    public void markStatus(oracle.sysman.emSDK.core.job.procedure.execution.StepState stepState, String str) {
    }

    public void resumeExecution(String str) {
    }

    public void retryExecution(String str) {
    }

    /** Records the custom attributes of the execution (GC$PAF_CUSTOM_ATTRIBUTES), a value given again replacing the one before. */
    public void setCustomAttributeValuesForExec(String executionGuid, java.util.Map<String, String> values) {
        work(conn -> {
            try (java.sql.PreparedStatement delete = conn.prepareStatement(
                     "DELETE FROM GC$PAF_CUSTOM_ATTRIBUTES WHERE EXECUTION_GUID = ? AND ATTRIBUTE_NAME = ?");
                 java.sql.PreparedStatement insert = conn.prepareStatement(
                     "INSERT INTO GC$PAF_CUSTOM_ATTRIBUTES (EXECUTION_GUID, ATTRIBUTE_NAME, ATTRIBUTE_VALUE) VALUES (?, ?, ?)")) {
                for (java.util.Map.Entry<String, String> value : values.entrySet()) {
                    delete.setString(1, executionGuid);
                    delete.setString(2, value.getKey());
                    delete.executeUpdate();
                    insert.setString(1, executionGuid);
                    insert.setString(2, value.getKey());
                    insert.setString(3, value.getValue());
                    insert.executeUpdate();
                }
            }
            if (!conn.getAutoCommit()) {
                conn.commit();
            }
        });
    }

    /** Stops the execution: one that has not ended is recorded as stopped (nothing runs it here); false for one that has ended. */
    public boolean stop(String str) {
        if (oracle.sysman.emSDK.job.model.Status.getAllTerminalStates().contains(getStatus(str))) {
            return false;
        }
        work(conn -> {
            try (java.sql.PreparedStatement stmt = conn.prepareStatement(
                     "UPDATE GC$PAF_ALL_EXECUTIONS SET EXECUTION_STATUS = ?, COMPLETED = CURRENT_TIMESTAMP, LAST_UPDATED = CURRENT_TIMESTAMP WHERE EXECUTION_GUID = ?")) {
                stmt.setInt(1, oracle.sysman.emSDK.job.model.Status.STOPPED.getCode());
                stmt.setString(2, str);
                stmt.executeUpdate();
            }
            if (!conn.getAutoCommit()) {
                conn.commit();
            }
        });
        return true;
    }

    public void stopExecution(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        stop(str);
    }

    public String submitProcedure(oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration procedureConfiguration, String instanceName) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return manager.submitProcedure(procedureConfiguration, instanceName);
    }

    public void suspendExecution(String str) {
    }

    /** The first execution of the submission; refused when the repository holds none. */
    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution getExecutionBySubmissionID(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return manager.getExecutionBySubmissionID(str);
    }

    /** Records the submission as the procedure manager does, and answers its id; the procedure is not run. */
    public String submitProcedure(oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration procedureConfiguration) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return manager.submitProcedure(procedureConfiguration);
    }
    public void markStatus(oracle.sysman.emSDK.core.job.procedure.execution.StepState stepState, oracle.sysman.emSDK.job.model.Status status, java.util.Map<String, String> values) { }
    public void markStatus(oracle.sysman.emSDK.core.job.procedure.execution.StepState stepState, oracle.sysman.emSDK.job.model.Status status) { }

    private interface Work {
        void run(java.sql.Connection connection) throws java.sql.SQLException;
    }

    private void work(Work work) {
        try {
            if (connection != null) {
                work.run(connection);
                return;
            }
            try (java.sql.Connection own = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection()) {
                work.run(own);
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException("Can't read or record the procedure executions: " + e.getMessage(), e);
        }
    }
}
