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

    /**
     * The configuration of that GUID: one saved in the procedure library (GC$PAF_CONFIGURATIONS: its procedure, name,
     * description, owner and variables), else the one a submission was made with (GC$PAF_SUBMISSIONS: its procedure,
     * variables and schedule); refused when the repository holds neither.
     */
    public oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration getConfiguration(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        try {
            return withConnection(conn -> {
                try (java.sql.PreparedStatement stmt = conn.prepareStatement(
                         "SELECT PROCEDURE_GUID, NAME, DESCRIPTION, OWNER FROM GC$PAF_CONFIGURATIONS WHERE CONFIGURATION_GUID = ?")) {
                    stmt.setString(1, str);
                    try (java.sql.ResultSet rs = stmt.executeQuery()) {
                        if (rs.next()) {
                            Procedure procedure = procedure(conn, "PROCEDURE_GUID", rs.getString(1));
                            oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration configuration =
                                new oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration(procedure, variableValues(conn,
                                    "SELECT VARIABLE_NAME, VARIABLE_VALUE FROM GC$PAF_CONFIGURATION_VARIABLES WHERE CONFIGURATION_GUID = ? ORDER BY VARIABLE_NAME, VALUE_INDEX",
                                    str, new oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData(procedure)), str, rs.getString(4));
                            configuration.setName(rs.getString(2));
                            configuration.setDescription(rs.getString(3));
                            return configuration;
                        }
                    }
                }
                try (java.sql.PreparedStatement stmt = conn.prepareStatement(
                         "SELECT PROCEDURE_GUID, INSTANCE_NAME, SUBMITTED_BY, SCHEDULE_FREQUENCY, SCHEDULE_INTERVAL, SCHEDULE_START, SCHEDULE_END, SCHEDULE_TIMEZONE "
                         + "FROM GC$PAF_SUBMISSIONS WHERE SUBMISSION_GUID = ?")) {
                    stmt.setString(1, str);
                    try (java.sql.ResultSet rs = stmt.executeQuery()) {
                        if (!rs.next()) {
                            throw new java.sql.SQLException("The repository holds no submission " + str);
                        }
                        Procedure procedure = procedure(conn, "PROCEDURE_GUID", rs.getString(1));
                        oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration configuration =
                            new oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration(procedure, submissionData(conn, str, procedure), str, rs.getString(3));
                        configuration.setName(rs.getString(2));
                        if (rs.getObject(4) != null) {
                            String zone = rs.getString(8);
                            configuration.setSchedule(new oracle.sysman.emSDK.sch.Schedule(rs.getInt(4), rs.getInt(5), rs.getTimestamp(6), rs.getTimestamp(7), null, null,
                                                                                            zone == null ? null : new oracle.sysman.emSDK.sch.TimeZoneInfo(zone)));
                        }
                        return configuration;
                    }
                }
            });
        } catch (java.sql.SQLException e) {
            throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException(e.getMessage(), e);
        }
    }

    /** The first execution of the submission; refused when the repository holds none. */
    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution getExecutionBySubmissionID(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        java.util.List<oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution> executions = executions("SUBMISSION_GUID = ? AND PARENT_EXECUTION_GUID IS NULL", str);
        if (executions.isEmpty()) {
            throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException("The repository holds no execution of the submission " + str);
        }
        return executions.get(0);
    }

    /** The executions of the submission (GC$PAF_ALL_EXECUTIONS), the first first; none for a submission the repository doesn't hold. */
    public java.util.List<oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo> getExecutionInfosBySubmissionID(String str) {
        java.util.List<oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo> infos = new java.util.ArrayList<>();
        for (oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution execution : executions("SUBMISSION_GUID = ? AND PARENT_EXECUTION_GUID IS NULL", str)) {
            infos.add(execution.getInfo());
        }
        return infos;
    }

    /**
     * The latest version of the procedure of that name; the procedures GC$PAF_PROCEDURES holds are the ones the
     * console comes with (out of the box), so this is {@link #getLatestProcedureByName(String)}.
     */
    public oracle.sysman.emSDK.core.job.procedure.Procedure getLatestOOBProcByName(String str) {
        return getLatestProcedureByName(str);
    }

    /** The latest version of the procedure of that name (GC$PAF_PROCEDURES) with its variables; null when the repository holds none. */
    public oracle.sysman.emSDK.core.job.procedure.Procedure getLatestProcedureByName(String str) {
        try {
            return withConnection(conn -> procedure(conn, "NAME", str));
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException("Can't read the procedure " + str + ": " + e.getMessage(), e);
        }
    }

    /** The procedure whose COLUMN (NAME or PROCEDURE_GUID) has the value, its latest version, with its variables; null when none. */
    static Procedure procedure(java.sql.Connection conn, String column, String value) throws java.sql.SQLException {
        String guid;
        String name;
        int version;
        String type;
        try (java.sql.PreparedStatement stmt = conn.prepareStatement(
                 "SELECT PROCEDURE_GUID, NAME, VERSION, APPLICATION_NAME FROM GC$PAF_PROCEDURES WHERE " + column + " = ? ORDER BY VERSION DESC")) {
            stmt.setString(1, value);
            try (java.sql.ResultSet rs = stmt.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                guid = rs.getString(1);
                name = rs.getString(2);
                version = rs.getInt(3);
                type = rs.getString(4);
            }
        }
        java.util.List<VariableDef> defs = new java.util.ArrayList<>();
        java.util.Map<String, java.util.List<VariableDef>> zones = new java.util.LinkedHashMap<>();
        try (java.sql.PreparedStatement stmt = conn.prepareStatement(
                 "SELECT VARIABLE_NAME, VARIABLE_TYPE, DISPLAY_NAME, DESCRIPTION, IS_PUBLIC, IS_REQUIRED, ZONE_NAME FROM GC$PAF_PROCEDURE_VARIABLES WHERE PROCEDURE_GUID = ?");
             java.sql.PreparedStatement properties = conn.prepareStatement(
                 "SELECT PROPERTY_NAME, PROPERTY_TYPE FROM GC$PAF_TARGET_LIST_PROPERTIES WHERE PROCEDURE_GUID = ? AND VARIABLE_NAME = ?")) {
            stmt.setString(1, guid);
            try (java.sql.ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    java.util.List<String> propertyNames = new java.util.ArrayList<>();
                    java.util.List<String> targetListNames = new java.util.ArrayList<>();
                    properties.setString(1, guid);
                    properties.setString(2, rs.getString(1));
                    try (java.sql.ResultSet names = properties.executeQuery()) {
                        while (names.next()) {
                            propertyNames.add(names.getString(1));
                            if ("TARGET_LIST".equalsIgnoreCase(names.getString(2))) {
                                targetListNames.add(names.getString(1));
                            }
                        }
                    }
                    defs.add(new VariableDef(rs.getString(1), rs.getString(2), propertyNames, targetListNames, rs.getString(3), rs.getString(4), rs.getInt(5) == 1, rs.getInt(6) == 1));
                    if (rs.getString(7) != null) {
                        zones.computeIfAbsent(rs.getString(7), k -> new java.util.ArrayList<>()).add(defs.get(defs.size() - 1));
                    }
                }
            }
        }
        java.util.List<VariableZone> variableZones = new java.util.ArrayList<>();
        zones.forEach((zone, variables) -> variableZones.add(new VariableZone(zone, variables)));
        return new Procedure(guid, name, version, type, defs, variableZones);
    }

    /** The variable values recorded with the submission, in the data of an execution of its procedure. */
    private static oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData submissionData(java.sql.Connection conn, String submissionGuid, Procedure procedure) throws java.sql.SQLException {
        return variableValues(conn, "SELECT VARIABLE_NAME, VARIABLE_VALUE FROM GC$PAF_SUBMISSION_VARIABLES WHERE SUBMISSION_GUID = ? ORDER BY VARIABLE_NAME, VALUE_INDEX",
                              submissionGuid, new oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData(procedure));
    }

    /**
     * The variable values the query reads for the GUID (name, value; a list's items in order), put in the data as the
     * procedure defines its variables: a LIST variable's values in a list, a TARGET_LIST's targets
     * (NAME:TYPE;PROPERTY=VALUE;...) in a target list.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static <D extends oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData> D variableValues(java.sql.Connection conn, String query, String guid, D data) throws java.sql.SQLException {
        java.util.Map<String, java.util.List<String>> values = new java.util.LinkedHashMap<>();
        try (java.sql.PreparedStatement stmt = conn.prepareStatement(query)) {
            stmt.setString(1, guid);
            try (java.sql.ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    values.computeIfAbsent(rs.getString(1), k -> new java.util.ArrayList<>()).add(rs.getString(2));
                }
            }
        }
        try {
            for (java.util.Map.Entry<String, java.util.List<String>> variable : values.entrySet()) {
                oracle.sysman.emSDK.core.job.procedure.configuration.Variable target = data.getVariable(variable.getKey());
                if (target == null) {
                    continue;
                }
                oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject value = target.getValue();
                if (value instanceof oracle.sysman.emSDK.core.job.procedure.configuration.TargetList) {
                    oracle.sysman.emSDK.core.job.procedure.configuration.TargetList list = (oracle.sysman.emSDK.core.job.procedure.configuration.TargetList) value;
                    for (String text : variable.getValue()) {
                        String[] parts = text.split(";");
                        int colon = parts[0].lastIndexOf(':');
                        oracle.sysman.emSDK.core.job.procedure.configuration.Target t = list.createTarget(parts[0].substring(0, colon), parts[0].substring(colon + 1));
                        for (int i = 1; i < parts.length; i++) {
                            int eq = parts[i].indexOf('=');
                            t.setProperty(parts[i].substring(0, eq), new oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue(parts[i].substring(eq + 1)));
                        }
                        list.add(t);
                    }
                } else if (value instanceof oracle.sysman.emSDK.core.job.procedure.configuration.ListValue || variable.getValue().size() > 1) {
                    oracle.sysman.emSDK.core.job.procedure.configuration.ListValue list = new oracle.sysman.emSDK.core.job.procedure.configuration.ListValue();
                    for (String text : variable.getValue()) {
                        list.add(new oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue(text));
                    }
                    target.setValue(list);
                } else {
                    target.setValue(new oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue(variable.getValue().get(0)));
                }
            }
        } catch (oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }

    /**
     * The executions (GC$PAF_ALL_EXECUTIONS) that the condition on their columns picks, in the order recorded, each
     * with its procedure, the variables and schedule of its submission (GC$PAF_SUBMISSIONS) and its steps' states.
     */
    private java.util.List<oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution> executions(String condition, String... values) {
        try {
            return withConnection(conn -> {
                java.util.List<String[]> rows = new java.util.ArrayList<>();
                java.util.List<Object[]> more = new java.util.ArrayList<>();
                try (java.sql.PreparedStatement stmt = conn.prepareStatement(
                         "SELECT EXECUTION_GUID, EXECUTION_NAME, SUBMISSION_GUID, PROCEDURE_GUID, CREATED_BY, EXECUTION_STATUS, STARTED, COMPLETED, LAST_UPDATED "
                         + "FROM GC$PAF_ALL_EXECUTIONS WHERE " + condition + " ORDER BY LAST_UPDATED")) {
                    for (int i = 0; i < values.length; i++) {
                        stmt.setString(i + 1, values[i]);
                    }
                    try (java.sql.ResultSet rs = stmt.executeQuery()) {
                        while (rs.next()) {
                            rows.add(new String[] {rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5)});
                            more.add(new Object[] {rs.getObject(6) == null ? null : rs.getInt(6), rs.getTimestamp(7), rs.getTimestamp(8), rs.getTimestamp(9)});
                        }
                    }
                }
                java.util.List<oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution> executions = new java.util.ArrayList<>();
                for (int i = 0; i < rows.size(); i++) {
                    String[] row = rows.get(i);
                    Object[] other = more.get(i);
                    String procedureGuid = row[3];
                    java.sql.Timestamp scheduled = null;
                    if (row[2] != null) {
                        try (java.sql.PreparedStatement stmt = conn.prepareStatement(
                                 "SELECT PROCEDURE_GUID, NVL(SCHEDULE_START, SUBMITTED) FROM GC$PAF_SUBMISSIONS WHERE SUBMISSION_GUID = ?")) {
                            stmt.setString(1, row[2]);
                            try (java.sql.ResultSet rs = stmt.executeQuery()) {
                                if (rs.next()) {
                                    procedureGuid = procedureGuid != null ? procedureGuid : rs.getString(1);
                                    scheduled = rs.getTimestamp(2);
                                }
                            }
                        }
                    }
                    Procedure procedure = procedureGuid == null ? null : procedure(conn, "PROCEDURE_GUID", procedureGuid);
                    // an execution the job system has given no status to has not run: it is scheduled
                    oracle.sysman.emSDK.job.model.Status status = oracle.sysman.emSDK.job.model.Status.get(other[0] == null ? oracle.sysman.emSDK.job.model.Status.SCHEDULED.getCode() : other[0]);
                    oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution execution = new oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution(
                        row[0], row[1], row[2], procedure, row[4], status, scheduled, (java.util.Date) other[1], (java.util.Date) other[2], (java.util.Date) other[3],
                        row[2] == null ? null : submissionData(conn, row[2], procedure), customAttributes(conn, row[0]));
                    stepStates(conn, execution);
                    executions.add(execution);
                }
                return executions;
            });
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException("Can't read the procedure executions: " + e.getMessage(), e);
        }
    }

    /** Puts the states of the execution's steps that the repository records (EM_PAF_STATES, STATE_TYPE 1) under its root, by start. */
    private static void stepStates(java.sql.Connection conn, oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution execution) throws java.sql.SQLException {
        try (java.sql.PreparedStatement stmt = conn.prepareStatement(
                 "SELECT STEP_NAME, STEP_TYPE, STATUS, START_TIME, END_TIME FROM EM_PAF_STATES WHERE EXECUTION_GUID = ? AND STATE_TYPE = 1 ORDER BY START_TIME")) {
            stmt.setString(1, execution.getGUID());
            try (java.sql.ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    Step step = new Step(rs.getString(1), new StepType(rs.getString(2)), null, null, null, null, null, true);
                    new oracle.sysman.emSDK.core.job.procedure.execution.StepState(execution.getGUID(), execution.getExecutionRoot(), step,
                        oracle.sysman.emSDK.job.model.Status.get(rs.getInt(3)), rs.getTimestamp(4), rs.getTimestamp(5));
                }
            }
        }
    }

    /** The custom attributes set for the execution (GC$PAF_CUSTOM_ATTRIBUTES), by name. */
    private static java.util.Map<String, String> customAttributes(java.sql.Connection conn, String executionGuid) throws java.sql.SQLException {
        java.util.Map<String, String> values = new java.util.LinkedHashMap<>();
        try (java.sql.PreparedStatement stmt = conn.prepareStatement(
                 "SELECT ATTRIBUTE_NAME, ATTRIBUTE_VALUE FROM GC$PAF_CUSTOM_ATTRIBUTES WHERE EXECUTION_GUID = ?")) {
            stmt.setString(1, executionGuid);
            try (java.sql.ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    values.put(rs.getString(1), rs.getString(2));
                }
            }
        }
        return values;
    }

    /** The execution of that GUID; refused for one the repository doesn't hold. */
    private oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution execution(String guid) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        java.util.List<oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution> executions = executions("EXECUTION_GUID = ?", guid);
        if (executions.isEmpty()) {
            throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException("The repository holds no procedure execution " + guid);
        }
        return executions.get(0);
    }

    /** The execution of that GUID; refused for one the repository doesn't hold. */
    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution getProcedureExecution(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return execution(str);
    }

    /**
     * Empty body in this stub: nothing changes and nothing is thrown, so the submission keeps the
     * schedule recorded in GC$PAF_SUBMISSIONS. The SDK's ProcedureManager reschedules it instead.
     */
    public void reschedule(String str, oracle.sysman.emSDK.sch.Schedule schedule) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException, java.sql.SQLException {
    }

    /**
     * Empty body in this stub: no execution is stopped and no EXECUTION_STATUS in
     * GC$PAF_ALL_EXECUTIONS changes. The SDK's ProcedureManager stops the executions instead.
     */
    public void stopAllExecutions(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
    }

    /**
     * Records the submission of the configured procedure with its variables and schedule (GC$PAF_SUBMISSIONS,
     * GC$PAF_SUBMISSION_VARIABLES) and its execution, scheduled (GC$PAF_ALL_EXECUTIONS), commits them as the
     * server does, and answers the submission's id; the procedure is not run. A submission given no name is
     * named for the procedure, its owner and the time.
     */
    public String submitProcedure(oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration procedureConfiguration, String instanceName) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        Procedure procedure = procedureConfiguration.getProcedure();
        if (procedure == null) {
            throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException("No procedure to submit: the repository holds no such procedure");
        }
        String submissionGuid = newGuid();
        try {
            withConnection(conn -> {
                String owner = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext().getEMUser();
                if (owner == null) {
                    owner = conn.getMetaData().getUserName();
                }
                String name = instanceName != null ? instanceName : procedureConfiguration.getName();
                if (name == null) {
                    name = procedure.getName() + "_" + owner + "_" + new java.text.SimpleDateFormat("MM_dd_yyyy_HH_mm_aaa", java.util.Locale.ENGLISH).format(new java.util.Date());
                }
                oracle.sysman.emSDK.sch.Schedule schedule = procedureConfiguration.getSchedule();
                java.sql.Timestamp start = schedule == null ? null : schedule.getStartTime();
                try (java.sql.PreparedStatement stmt = conn.prepareStatement(
                         "INSERT INTO GC$PAF_SUBMISSIONS (SUBMISSION_GUID, PROCEDURE_GUID, INSTANCE_NAME, SUBMITTED_BY, SUBMITTED, SCHEDULE_FREQUENCY, SCHEDULE_INTERVAL, "
                         + "SCHEDULE_START, SCHEDULE_END, SCHEDULE_TIMEZONE) VALUES (?, ?, ?, ?, CURRENT_TIMESTAMP, ?, ?, NVL(?, CURRENT_TIMESTAMP), ?, ?)")) {
                    stmt.setString(1, submissionGuid);
                    stmt.setString(2, procedure.getGUID());
                    stmt.setString(3, name);
                    stmt.setString(4, owner);
                    stmt.setObject(5, schedule == null ? null : schedule.getFrequencyCode(), java.sql.Types.INTEGER);
                    stmt.setObject(6, schedule == null ? null : schedule.getInterval(), java.sql.Types.INTEGER);
                    stmt.setTimestamp(7, start);
                    stmt.setTimestamp(8, schedule == null || schedule.getEndTime() == null ? null : new java.sql.Timestamp(schedule.getEndTime().getTime()));
                    stmt.setString(9, schedule == null || schedule.getTimeZoneInfo() == null ? null : schedule.getTimeZoneInfo().getJavaTimeZone().getID());
                    stmt.executeUpdate();
                }
                recordValues(conn, "INSERT INTO GC$PAF_SUBMISSION_VARIABLES (SUBMISSION_GUID, VARIABLE_NAME, VALUE_INDEX, VARIABLE_VALUE) VALUES (?, ?, ?, ?)",
                             submissionGuid, procedureConfiguration.getConfigData());
                recordExecution(conn, submissionGuid, name, procedure, owner, oracle.sysman.emSDK.job.model.Status.SCHEDULED);
                if (!conn.getAutoCommit()) {
                    conn.commit();
                }
                return null;
            });
        } catch (java.sql.SQLException e) {
            throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException("Can't record the submission of " + procedure.getName() + ": " + e.getMessage());
        }
        return submissionGuid;
    }

    /**
     * Records an execution (GC$PAF_ALL_EXECUTIONS) of the procedure (none when null) for the submission (none for a step
     * the job system runs on its own), named, by the owner, with the status, and answers its GUID; committed as the server
     * does. A submission records its scheduled execution so; the start records so the execution it runs a step in.
     */
    public String recordExecution(String submissionGuid, String name, Procedure procedure, String owner, oracle.sysman.emSDK.job.model.Status status) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        try {
            return withConnection(conn -> {
                String guid = recordExecution(conn, submissionGuid, name, procedure, owner, status);
                if (!conn.getAutoCommit()) {
                    conn.commit();
                }
                return guid;
            });
        } catch (java.sql.SQLException e) {
            throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException("Can't record the execution " + name + ": " + e.getMessage(), e);
        }
    }

    private static String recordExecution(java.sql.Connection conn, String submissionGuid, String name, Procedure procedure, String owner, oracle.sysman.emSDK.job.model.Status status) throws java.sql.SQLException {
        String guid = newGuid();
        try (java.sql.PreparedStatement stmt = conn.prepareStatement(
                 "INSERT INTO GC$PAF_ALL_EXECUTIONS (EXECUTION_GUID, SUBMISSION_GUID, PARENT_EXECUTION_GUID, EXECUTION_NAME, PROCEDURE_GUID, CREATED_BY, STARTED, EXECUTION_STATUS, LAST_UPDATED) "
                 + "VALUES (?, ?, NULL, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)")) {
            stmt.setString(1, guid);
            stmt.setString(2, submissionGuid);
            stmt.setString(3, name);
            stmt.setString(4, procedure == null ? null : procedure.getGUID());
            stmt.setString(5, owner);
            stmt.setTimestamp(6, status == oracle.sysman.emSDK.job.model.Status.SCHEDULED ? null : new java.sql.Timestamp(System.currentTimeMillis()));
            stmt.setInt(7, status.getCode());
            stmt.executeUpdate();
        }
        return guid;
    }

    /** Records each variable value of the data for the GUID with the insert (GUID, name, index, value): a list's items by index. */
    private static void recordValues(java.sql.Connection conn, String insert, String guid, oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData data) throws java.sql.SQLException {
        try (java.sql.PreparedStatement stmt = conn.prepareStatement(insert)) {
            for (java.util.Map.Entry<String, oracle.sysman.emSDK.core.job.procedure.configuration.Variable<?>> variable : data.getVariables().entrySet()) {
                java.util.List<String> values = new java.util.ArrayList<>();
                text(variable.getValue().getValue(), values);
                for (int i = 0; i < values.size(); i++) {
                    stmt.setString(1, guid);
                    stmt.setString(2, variable.getKey());
                    stmt.setInt(3, i);
                    stmt.setString(4, values.get(i));
                    stmt.executeUpdate();
                }
            }
        }
    }

    private static String newGuid() {
        return java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase(java.util.Locale.ROOT);
    }

    /**
     * The value as text: a scalar's value, a list's items, a target list's targets as NAME:TYPE;PROPERTY=VALUE;..., the
     * data of an inner procedure's configuration as its variables' NAME=VALUE (a list's items separated by commas).
     */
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
        } else if (value instanceof oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData) {
            for (java.util.Map.Entry<String, oracle.sysman.emSDK.core.job.procedure.configuration.Variable<?>> variable
                     : ((oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData) value).getVariables().entrySet()) {
                java.util.List<String> inner = new java.util.ArrayList<>();
                text(variable.getValue().getValue(), inner);
                values.add(variable.getKey() + "=" + String.join(",", inner));
            }
        } else if (value != null) {
            values.add(value.toString());
        }
    }

    public String submitProcedure(oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration procedureConfiguration) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return submitProcedure(procedureConfiguration, null);
    }

    /** Deletes the configuration saved in the procedure library with its variable values, as the server does (committed); refused for one the repository doesn't hold. */
    public void deleteProcedureConfiguration(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        int deleted;
        try {
            deleted = withConnection(conn -> {
                int rows;
                try (java.sql.PreparedStatement stmt = conn.prepareStatement("DELETE FROM GC$PAF_CONFIGURATIONS WHERE CONFIGURATION_GUID = ?")) {
                    stmt.setString(1, str);
                    rows = stmt.executeUpdate();
                }
                try (java.sql.PreparedStatement stmt = conn.prepareStatement("DELETE FROM GC$PAF_CONFIGURATION_VARIABLES WHERE CONFIGURATION_GUID = ?")) {
                    stmt.setString(1, str);
                    stmt.executeUpdate();
                }
                if (!conn.getAutoCommit()) {
                    conn.commit();
                }
                return rows;
            });
        } catch (java.sql.SQLException e) {
            throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException("Can't delete the procedure configuration " + str + ": " + e.getMessage(), e);
        }
        if (deleted == 0) {
            throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException("The repository holds no procedure configuration " + str);
        }
    }

    /** The execution of that GUID; null (the server's answer, which its callers check) for one the repository doesn't hold. */
    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution getExecution(String str) {
        java.util.List<oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution> executions = executions("EXECUTION_GUID = ?", str);
        return executions.isEmpty() ? null : executions.get(0);
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration createProcedureConfiguration(String name, oracle.sysman.emSDK.core.job.procedure.Procedure procedure) {
        oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration configuration = new oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration(procedure);
        configuration.setName(name);
        return configuration;
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue createScalarValue(String value) {
        return new oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue(value);
    }

    /**
     * Empty body in this stub: the submission, its recorded variables and its executions all stay
     * in the repository, and the flag is ignored. The SDK's ProcedureManager deletes them instead.
     */
    public void deleteBySubmissionId(String str, boolean flag) {
    }

    /** The console's procedure library page, the deployment procedure manager (a faces page, named as its procedure tracking page is). */
    public String getProcedureManagerURL(javax.servlet.ServletContext servletContext) {
        return oracle.sysman.emSDK.svlt.EMServletUtil.getFacesContextUrl(servletContext) + "/core-jobs-procedureLibrary";
    }

    /**
     * Saves the configuration in the procedure library (GC$PAF_CONFIGURATIONS: its procedure, name, description, owner
     * and the time; GC$PAF_CONFIGURATION_VARIABLES: its variable values, as a submission's are kept) and commits, as
     * the server does; saving one the repository holds again replaces it. Refused for a configuration with no procedure
     * or no name, and (a NamespaceException) for a name another configuration has.
     */
    public void saveProcedureConfiguration(oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration procedureConfiguration) throws oracle.sysman.emSDK.core.job.procedure.exception.NamespaceException, oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        Procedure procedure = procedureConfiguration.getProcedure();
        String name = procedureConfiguration.getName();
        if (procedure == null) {
            throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException("No procedure to save a configuration of: the repository holds no such procedure");
        }
        if (name == null || name.trim().isEmpty()) {
            throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException("The configuration of " + procedure.getName() + " has no name to be saved under");
        }
        String guid = procedureConfiguration.getGUID();
        boolean taken;
        try {
            taken = withConnection(conn -> {
                try (java.sql.PreparedStatement stmt = conn.prepareStatement("SELECT 1 FROM GC$PAF_CONFIGURATIONS WHERE NAME = ? AND CONFIGURATION_GUID <> ?")) {
                    stmt.setString(1, name);
                    stmt.setString(2, guid);
                    try (java.sql.ResultSet rs = stmt.executeQuery()) {
                        if (rs.next()) {
                            return true;
                        }
                    }
                }
                String owner = procedureConfiguration.getOwner() != null ? procedureConfiguration.getOwner() : conn.getMetaData().getUserName();
                for (String delete : new String[] {"DELETE FROM GC$PAF_CONFIGURATIONS WHERE CONFIGURATION_GUID = ?", "DELETE FROM GC$PAF_CONFIGURATION_VARIABLES WHERE CONFIGURATION_GUID = ?"}) {
                    try (java.sql.PreparedStatement stmt = conn.prepareStatement(delete)) {
                        stmt.setString(1, guid);
                        stmt.executeUpdate();
                    }
                }
                try (java.sql.PreparedStatement stmt = conn.prepareStatement(
                         "INSERT INTO GC$PAF_CONFIGURATIONS (CONFIGURATION_GUID, PROCEDURE_GUID, NAME, DESCRIPTION, OWNER, LAST_UPDATED) VALUES (?, ?, ?, ?, ?, CURRENT_TIMESTAMP)")) {
                    stmt.setString(1, guid);
                    stmt.setString(2, procedure.getGUID());
                    stmt.setString(3, name);
                    stmt.setString(4, procedureConfiguration.getDescription());
                    stmt.setString(5, owner);
                    stmt.executeUpdate();
                }
                recordValues(conn, "INSERT INTO GC$PAF_CONFIGURATION_VARIABLES (CONFIGURATION_GUID, VARIABLE_NAME, VALUE_INDEX, VARIABLE_VALUE) VALUES (?, ?, ?, ?)",
                             guid, procedureConfiguration.getConfigData());
                if (!conn.getAutoCommit()) {
                    conn.commit();
                }
                return false;
            });
        } catch (java.sql.SQLException e) {
            throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException("Can't save the configuration " + name + ": " + e.getMessage(), e);
        }
        if (taken) {
            throw new oracle.sysman.emSDK.core.job.procedure.exception.NamespaceException("A procedure configuration named " + name + " already exists");
        }
    }

    /**
     * The configurations saved in the procedure library (GC$PAF_CONFIGURATIONS) of the type's procedures, by name, each
     * with its procedure (shown by its name, as the procedure library shows the procedures). The callers here pass no
     * filter (null, "", ""), so the last three arguments are not read.
     */
    public java.util.List<oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationInfo> getProcedureConfigurationInfos(oracle.sysman.emSDK.core.job.procedure.ProcedureType procedureType, Object value, String str, String str2) {
        try {
            return withConnection(conn -> {
                java.util.List<oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationInfo> infos = new java.util.ArrayList<>();
                try (java.sql.PreparedStatement stmt = conn.prepareStatement(
                         "SELECT c.CONFIGURATION_GUID, c.NAME, c.DESCRIPTION, c.OWNER, c.LAST_UPDATED, p.PROCEDURE_GUID, p.NAME, p.VERSION "
                         + "FROM GC$PAF_CONFIGURATIONS c JOIN GC$PAF_PROCEDURES p ON p.PROCEDURE_GUID = c.PROCEDURE_GUID WHERE p.APPLICATION_NAME = ? ORDER BY c.NAME")) {
                    stmt.setString(1, procedureType.getName());
                    try (java.sql.ResultSet rs = stmt.executeQuery()) {
                        while (rs.next()) {
                            String procedureName = rs.getString(7);
                            infos.add(new oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationInfo(rs.getString(1), rs.getString(2), rs.getString(3),
                                rs.getString(4), rs.getTimestamp(5), new ProcedureInfo(rs.getString(6), procedureName, rs.getString(8),
                                new oracle.sysman.emSDK.core.job.NLSedString(procedureName, procedureName), null, null, null, false, true)));
                        }
                    }
                }
                return infos;
            });
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException("Can't read the procedure configurations: " + e.getMessage(), e);
        }
    }

    /** The type of procedures of that name (their application, GC$PAF_PROCEDURES); null (the server's answer, which its callers check) for a type the repository holds none of. */
    public oracle.sysman.emSDK.core.job.procedure.ProcedureType getProcedureType(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        try {
            return withConnection(conn -> {
                try (java.sql.PreparedStatement stmt = conn.prepareStatement("SELECT 1 FROM GC$PAF_PROCEDURES WHERE APPLICATION_NAME = ?")) {
                    stmt.setString(1, str);
                    try (java.sql.ResultSet rs = stmt.executeQuery()) {
                        return rs.next() ? new ProcedureType(str) : null;
                    }
                }
            });
        } catch (java.sql.SQLException e) {
            throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException(e.getMessage(), e);
        }
    }

    /**
     * Empty body in this stub: no interview is launched and the request and parameters are
     * ignored. The SDK's ProcedureManager starts the procedure's interview from the page instead.
     */
    public void launchInterviewFromADFPage(String str, javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams interviewParams) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
    }

    /** Records the custom attributes for each execution of the submission, as the execution manager does. */
    public void setCustomAttributeValuesForSubmission(String str, java.util.Map<String, String> map) {
        for (oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo info : getExecutionInfosBySubmissionID(str)) {
            new oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager(connection).setCustomAttributeValuesForExec(info.getGUID(), map);
        }
    }

    public oracle.sysman.emSDK.core.job.NLSedString createNLSedString(String id, String text, oracle.sysman.emSDK.core.job.procedure.Procedure procedure) {
        return new oracle.sysman.emSDK.core.job.NLSedString(id, text);
    }

    /**
     * Empty body in this stub, like the three-argument overload: no interview is launched and the
     * extra map is ignored as well. The SDK's ProcedureManager launches the interview instead.
     */
    public void launchInterviewFromADFPage(String str, javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams interviewParams, java.util.HashMap<String, String> hashMap) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
    }

    /** A new list value, empty until values are added. */
    @SuppressWarnings("rawtypes")
    public oracle.sysman.emSDK.core.job.procedure.configuration.ListValue createListValue() {
        return new oracle.sysman.emSDK.core.job.procedure.configuration.ListValue<>();
    }

    /** The console's page that tracks the execution, as the console's own pages link it (core-jobs-procedureExecutionTracking). */
    public String getExecutionTrackingURL(String str, javax.servlet.ServletContext servletContext) {
        return oracle.sysman.emSDK.svlt.EMServletUtil.getFacesContextUrl(servletContext) + "/core-jobs-procedureExecutionTracking?executionGUID="
               + java.net.URLEncoder.encode(str, java.nio.charset.StandardCharsets.UTF_8);
    }
    /** The latest execution of that name submitted by the owner; null when the repository holds none. */
    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution getExecutionByNameAndOwner(String name, String owner) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        java.util.List<oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution> executions = executions("EXECUTION_NAME = ? AND CREATED_BY = ?", name, owner);
        return executions.isEmpty() ? null : executions.get(executions.size() - 1);
    }
    /** The procedure of that GUID with its variables; refused for one the repository doesn't hold. */
    public oracle.sysman.emSDK.core.job.procedure.Procedure getProcedure(String guid) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        try {
            Procedure procedure = withConnection(conn -> procedure(conn, "PROCEDURE_GUID", guid));
            if (procedure == null) {
                throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException("The repository holds no procedure " + guid);
            }
            return procedure;
        } catch (java.sql.SQLException e) {
            throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException(e.getMessage(), e);
        }
    }
    /** Whether the procedure of that name is obsolete: the repository keeps the versions in use, so one it holds is not; refused for one it doesn't hold. */
    public boolean isObsolete(String procName) {
        if (getLatestProcedureByName(procName) == null) {
            throw new IllegalArgumentException("The repository holds no procedure " + procName);
        }
        return false;
    }
    /** The procedure's interview pages are the management server's: refused. */
    public oracle.sysman.emSDK.svlt.PageForward launchInterview(String guid, javax.servlet.http.HttpServletRequest request, oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams params) {
        throw new UnsupportedOperationException("The interview of procedure " + guid + " runs in the management server's pages, which are not available here");
    }
    /** A configuration of the procedure; refused for no procedure (one the repository doesn't hold). */
    public oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration createProcedureConfiguration(oracle.sysman.emSDK.core.job.procedure.Procedure procedure) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        if (procedure == null) {
            throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException("No procedure to configure: the repository holds no such procedure");
        }
        return new oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration(procedure);
    }
}
