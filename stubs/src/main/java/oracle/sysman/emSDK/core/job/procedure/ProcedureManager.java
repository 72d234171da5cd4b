// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.ProcedureManager (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

/** The deployment procedures the repository holds, and the procedures submitted (recorded in the repository; nothing runs them). */
public class ProcedureManager {

    private final java.sql.Connection connection;

    public ProcedureManager() {
        this(null);
    }

    /** A manager reading and recording with the repository connection given (with a handle of its own when none). */
    public ProcedureManager(java.sql.Connection connection) {
        this.connection = connection;
    }

    private interface Work<T> {
        T run(java.sql.Connection connection) throws java.sql.SQLException;
    }

    private <T> T withConnection(Work<T> work) throws java.sql.SQLException {
        if (connection != null) {
            return work.run(connection);
        }
        try (java.sql.Connection own = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection()) {
            return work.run(own);
        }
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData createConfigData(oracle.sysman.emSDK.core.job.procedure.Procedure procedure) {
        return new oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData(procedure);
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration createProcedureConfiguration(oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution procedureExecution) {
        if (procedureExecution == null) return new oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration(null);
        return procedureExecution.getSubmissionData() == null
            ? new oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration(procedureExecution.getProcedure())
            : new oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration(procedureExecution.getProcedure(), procedureExecution.getSubmissionData());
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue createScalarValue() {
        return new oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue();
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration getConfiguration(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution getExecutionBySubmissionID(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return null;
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo> getExecutionInfosBySubmissionID(String str) {
        return new java.util.ArrayList<>();
    }

    public oracle.sysman.emSDK.core.job.procedure.Procedure getLatestOOBProcByName(String str) {
        return null;
    }

    /** The latest version of the procedure of that name (GC$PAF_PROCEDURES) with its variables; null when the repository holds none. */
    public oracle.sysman.emSDK.core.job.procedure.Procedure getLatestProcedureByName(String str) {
        try {
            return withConnection(conn -> {
                String guid;
                try (java.sql.PreparedStatement stmt = conn.prepareStatement(
                         "SELECT PROCEDURE_GUID FROM GC$PAF_PROCEDURES WHERE NAME = ? ORDER BY VERSION DESC")) {
                    stmt.setString(1, str);
                    try (java.sql.ResultSet rs = stmt.executeQuery()) {
                        if (!rs.next()) {
                            return null;
                        }
                        guid = rs.getString(1);
                    }
                }
                java.util.List<VariableDef> defs = new java.util.ArrayList<>();
                try (java.sql.PreparedStatement stmt = conn.prepareStatement(
                         "SELECT VARIABLE_NAME, VARIABLE_TYPE FROM GC$PAF_PROCEDURE_VARIABLES WHERE PROCEDURE_GUID = ?");
                     java.sql.PreparedStatement properties = conn.prepareStatement(
                         "SELECT PROPERTY_NAME FROM GC$PAF_TARGET_LIST_PROPERTIES WHERE PROCEDURE_GUID = ? AND VARIABLE_NAME = ?")) {
                    stmt.setString(1, guid);
                    try (java.sql.ResultSet rs = stmt.executeQuery()) {
                        while (rs.next()) {
                            java.util.List<String> propertyNames = new java.util.ArrayList<>();
                            properties.setString(1, guid);
                            properties.setString(2, rs.getString(1));
                            try (java.sql.ResultSet names = properties.executeQuery()) {
                                while (names.next()) {
                                    propertyNames.add(names.getString(1));
                                }
                            }
                            defs.add(new VariableDef(rs.getString(1), rs.getString(2), propertyNames));
                        }
                    }
                }
                return new Procedure(guid, str, defs);
            });
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException("Can't read the procedure " + str + ": " + e.getMessage(), e);
        }
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution getProcedureExecution(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return null;
    }

    public void reschedule(String str, oracle.sysman.emSDK.sch.Schedule schedule) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException, java.sql.SQLException {
    }

    public void stopAllExecutions(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
    }

    /**
     * Records the submission of the configured procedure with its variables (GC$PAF_SUBMISSIONS,
     * GC$PAF_SUBMISSION_VARIABLES) and answers its id; the procedure is not run.
     */
    public String submitProcedure(oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration procedureConfiguration, String instanceName) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        Procedure procedure = procedureConfiguration.getProcedure();
        if (procedure == null) {
            throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException("No procedure to submit: the repository holds no such procedure");
        }
        String submissionGuid = java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase(java.util.Locale.ROOT);
        try {
            withConnection(conn -> {
                String owner = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext().getEMUser();
                try (java.sql.PreparedStatement stmt = conn.prepareStatement(
                         "INSERT INTO GC$PAF_SUBMISSIONS (SUBMISSION_GUID, PROCEDURE_GUID, INSTANCE_NAME, SUBMITTED_BY, SUBMITTED) VALUES (?, ?, ?, ?, CURRENT_TIMESTAMP)")) {
                    stmt.setString(1, submissionGuid);
                    stmt.setString(2, procedure.getGUID());
                    stmt.setString(3, instanceName != null ? instanceName : procedureConfiguration.getName());
                    stmt.setString(4, owner != null ? owner : conn.getMetaData().getUserName());
                    stmt.executeUpdate();
                }
                try (java.sql.PreparedStatement stmt = conn.prepareStatement(
                         "INSERT INTO GC$PAF_SUBMISSION_VARIABLES (SUBMISSION_GUID, VARIABLE_NAME, VALUE_INDEX, VARIABLE_VALUE) VALUES (?, ?, ?, ?)")) {
                    for (java.util.Map.Entry<String, oracle.sysman.emSDK.core.job.procedure.configuration.Variable<?>> variable
                             : procedureConfiguration.getConfigData().getVariables().entrySet()) {
                        java.util.List<String> values = new java.util.ArrayList<>();
                        text(variable.getValue().getValue(), values);
                        for (int i = 0; i < values.size(); i++) {
                            stmt.setString(1, submissionGuid);
                            stmt.setString(2, variable.getKey());
                            stmt.setInt(3, i);
                            stmt.setString(4, values.get(i));
                            stmt.executeUpdate();
                        }
                    }
                }
                return null;
            });
        } catch (java.sql.SQLException e) {
            throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException("Can't record the submission of " + procedure.getName() + ": " + e.getMessage());
        }
        return submissionGuid;
    }

    /** The value as text: a scalar's value, a list's items, a target list's targets as NAME:TYPE;PROPERTY=VALUE;... */
    private static void text(oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject value, java.util.List<String> values) {
        if (value instanceof oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue) {
            values.add(((oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue) value).getActualValue());
        } else if (value instanceof oracle.sysman.emSDK.core.job.procedure.configuration.ListValue) {
            for (Object item : ((oracle.sysman.emSDK.core.job.procedure.configuration.ListValue<?>) value).getValues()) {
                text((oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject) item, values);
            }
        } else if (value instanceof oracle.sysman.emSDK.core.job.procedure.configuration.TargetList) {
            for (oracle.sysman.emSDK.core.job.procedure.configuration.Target target : ((oracle.sysman.emSDK.core.job.procedure.configuration.TargetList) value).getValues()) {
                StringBuilder text = new StringBuilder(target.getName() + ":" + target.getType());
                for (String propertyName : new java.util.TreeSet<>(target.getPropertyNames())) {
                    java.util.List<String> propertyValues = new java.util.ArrayList<>();
                    text(target.getProperty(propertyName), propertyValues);
                    text.append(';').append(propertyName).append('=').append(String.join(",", propertyValues));
                }
                values.add(text.toString());
            }
        } else if (value != null) {
            values.add(value.toString());
        }
    }

    public String submitProcedure(oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration procedureConfiguration) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return submitProcedure(procedureConfiguration, null);
    }

    public void deleteProcedureConfiguration(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution getExecution(String str) {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration createProcedureConfiguration(String name, oracle.sysman.emSDK.core.job.procedure.Procedure procedure) {
        oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration configuration = new oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration(procedure);
        configuration.setName(name);
        return configuration;
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue createScalarValue(String value) {
        return new oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue(value);
    }

    public void deleteBySubmissionId(String str, boolean flag) {
    }

    public String getProcedureManagerURL(javax.servlet.ServletContext servletContext) {
        return null;
    }

    public void saveProcedureConfiguration(oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration procedureConfiguration) throws oracle.sysman.emSDK.core.job.procedure.exception.NamespaceException, oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationInfo> getProcedureConfigurationInfos(oracle.sysman.emSDK.core.job.procedure.ProcedureType procedureType, Object value, String str, String str2) {
        return new java.util.ArrayList<>();
    }

    public oracle.sysman.emSDK.core.job.procedure.ProcedureType getProcedureType(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return null;
    }

    public void launchInterviewFromADFPage(String str, javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams interviewParams) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
    }

    public void setCustomAttributeValuesForSubmission(String str, java.util.Map<String, String> map) {
    }

    public oracle.sysman.emSDK.core.job.NLSedString createNLSedString(String id, String text, oracle.sysman.emSDK.core.job.procedure.Procedure procedure) {
        return new oracle.sysman.emSDK.core.job.NLSedString(id, text);
    }

    public void launchInterviewFromADFPage(String str, javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams interviewParams, java.util.HashMap<String, String> hashMap) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
    }

    @SuppressWarnings("rawtypes")
    public oracle.sysman.emSDK.core.job.procedure.configuration.ListValue createListValue() {
        return new oracle.sysman.emSDK.core.job.procedure.configuration.ListValue<>();
    }

    public String getExecutionTrackingURL(String str, javax.servlet.ServletContext servletContext) {
        return null;
    }
    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution getExecutionByNameAndOwner(String name, String owner) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException { return null; }
    public oracle.sysman.emSDK.core.job.procedure.Procedure getProcedure(String guid) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException { return null; }
    public boolean isObsolete(String procName) { return false; }
    public oracle.sysman.emSDK.svlt.PageForward launchInterview(String guid, javax.servlet.http.HttpServletRequest request, oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams params) { return null; }
    /** A configuration of the procedure; refused for no procedure (one the repository doesn't hold). */
    public oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration createProcedureConfiguration(oracle.sysman.emSDK.core.job.procedure.Procedure procedure) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        if (procedure == null) {
            throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException("No procedure to configure: the repository holds no such procedure");
        }
        return new oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration(procedure);
    }
}
