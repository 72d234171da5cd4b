package oracle.sysman.emo.perf.bean.spia.oneclick;

import oracle.sysman.db.util.logging.Log4jLogger;

public class SqlProfileFlow extends OneClickFlowBase {

    private static final Log4jLogger s_log = Log4jLogger.getInstance(SqlProfileFlow.class);

    private String m_SqlProfileSQL;

    private String m_tuningTaskName;

    /**
     * Create Sql Profile one click flow object for a SQL tuning set.
     * 
     * @param targetName
     * @param targetType
     * @param sqlProfileSQL
     * @param stsName
     * @param stsOwner
     * @param tuningTaskName
     * @param desc
     */
    public SqlProfileFlow(String targetName, String targetType, String sqlProfileSQL, String stsName,
            String stsOwner, String tuningTaskName, String desc) {
        super(targetName, targetType,
                "Validate SQL Tuning Advisor pending Sql Profile with one-click SPA flow. SQL IDs: " + desc,
                stsOwner, stsName);

        m_SqlProfileSQL = sqlProfileSQL;
        m_spaTaskNamePrefix = "SPA_SQLPROFILE_TASK_";
        m_tuningTaskName = tuningTaskName;

    }

    /**
     * Create SQL Tuning flow for a single SQL.
     * 
     * @param targetName
     * @param targetType
     * @param sqlProfileSQL
     * @param sqlId
     * @param tuningTaskName
     * @param desc
     */
    public SqlProfileFlow(String targetName, String targetType, String sqlProfileSQL, String sqlId, String tuningTaskName,
            String desc) {
        super(targetName, targetType,
                "Validate SQL Tuning Advisor pending Sql Profile with one-click SPA flow. SQL IDs: " + desc, sqlId);

        m_SqlProfileSQL = sqlProfileSQL;
        m_spaTaskNamePrefix = "SPA_SQLPROFILE_TASK_";
        m_tuningTaskName = tuningTaskName;
    }

    /**
     * Create SQL Profile flow for a SQL Tuning Advisor task and a time range.
     * 
     * @param targetName
     * @param targetType
     * @param sqlProfileSQL
     * @param staTaskId
     * @param start
     * @param end
     * @param tuningTaskName
     * @param desc
     */
    public SqlProfileFlow(String targetName, String targetType, String sqlProfileSQL, String staTaskId, long start,
            long end, String tuningTaskName, String desc) {
        super(targetName, targetType,
                "Validate SQL Tuning Advisor pending Sql Profile with one-click SPA flow. SQL IDs: " + desc,
                staTaskId, start, end);

        m_SqlProfileSQL = sqlProfileSQL;
        m_spaTaskNamePrefix = "SPA_SQLPROFILE_TASK_";
        m_tuningTaskName = tuningTaskName;
    }

    /**
     * generate PL/SQL text to execute SPA for second step.
     */
    @Override
    String getSQLForSecondStep() {
        StringBuilder builder = new StringBuilder();

        // The category name is quoted once here and substituted for every "?" in the profile SQL,
        // so any "?" in that text, including one inside a literal, becomes this quoted name.
        String catString = "'VALIDATION_" + getTaskId() + "'";

        // Order matters: the session category is switched to the validation category before the
        // profile SQL runs, so the pending profile is created there and the second trial sees it.
        // Any error is re-raised so the whole block fails.
        builder.append("DECLARE\n").append("preValue VARCHAR2(20);\n").append("BEGIN\n")
                .append(this.switchConsumerGroup())
                .append("execute immediate 'alter session set SQLTUNE_CATEGORY = VALIDATION_")
                .append(getTaskId()).append("';\n").append(m_SqlProfileSQL.replace("?", catString))
                .append(getSQLForSecondTrial()).append(getSQLForFirstReport()).append("\nEXCEPTION\n")
                .append(" WHEN OTHERS THEN\n").append(" raise;\n").append("END;");

        String ret = builder.toString();
        s_log.debug("One Click SPA: step2 " + ret);
        return ret;
    }

    @Override
    String getOneClickType() {
        return "oneclick_tuning_sql_profile";
    }

    /**
     * generate PL/SQL text to execute for the first trial; SQL Profile needs only one tuning task name.
     */
    @Override
    String getSQLForFirstTrial() {
        StringBuilder builder = new StringBuilder();

        // The tuning task name is passed as a task parameter, with quotes doubled so a name
        // containing an apostrophe still forms a valid PL/SQL literal.
        builder.append("dbms_sqlpa.set_analysis_task_parameter('").append(this.getSpaTaskName()).append("'").append(
                ", 'ORA_EM_PARAM4', '").append(quoteLiteral(m_tuningTaskName)).append("');\n");
        // The first trial runs under the DEFAULT category, so only the current profiles apply, not
        // the pending one.
        builder.append("execute immediate 'alter session set SQLTUNE_CATEGORY = DEFAULT';\n");
        builder.append(super.getSQLForFirstTrial());
        builder.append("dbms_output.put_line('done with the first trial');\n");

        return builder.toString();
    }

    /**
     * Doubles single quotes for use inside a PL/SQL string literal, so "a'b" becomes "a''b". Null
     * is returned unchanged, and appending it writes the text "null".
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    String getSQLForSecondTrial() {
        StringBuilder builder = new StringBuilder();

        builder.append(super.getSQLForSecondTrial());
        builder.append("dbms_output.put_line('done with the second trial');\n");

        return builder.toString();
    }

    @Override
    String getSQLForThirdTrial() {
        StringBuilder builder = new StringBuilder();
        // The third trial goes back to the DEFAULT category so it measures the current profiles
        // again.
        builder.append("execute immediate 'alter session set SQLTUNE_CATEGORY = DEFAULT';\n");
        builder.append(super.getSQLForThirdTrial());
        builder.append("dbms_output.put_line('done with the third trial');\n");

        return builder.toString();
    }

    @Override
    String getSQLForFourthTrial() {
        StringBuilder builder = new StringBuilder();

        // The fourth trial switches back to the validation category so it runs with the pending
        // profile, as the second trial did.
        builder
                .append("execute immediate 'alter session set SQLTUNE_CATEGORY = VALIDATION_")
                .append(getTaskId()).append("';\n");

        builder.append(super.getSQLForFourthTrial());
        builder.append("dbms_output.put_line('done with the fourth trial');\n");

        return builder.toString();
    }

    /**
     * generate text describing the first trial.
     */
    @Override
    String getFirstTrialDesc() {
        String tmp = "Trial with current Sql Profile.";
        // When a third trial is needed, the first two trials only explain plans, and the later
        // trials execute the SQLs whose plan changed.
        if (this.needThirdTrial()) {
            tmp += " Only explain execution plan.";
        }
        return tmp;
    }

    /**
     * generate text describing the second trial.
     */
    @Override
    String getSecondTrialDesc() {
        String tmp = "Trial with pending Sql Profile.";
        if (this.needThirdTrial()) {
            tmp += " Only explain execution plan so to find SQLs with plan change.";
        }
        return tmp;
    }

    /**
     * generate text describing the third trial.
     */
    @Override
    String getThirdTrialDesc() {
        return "Trial with current Sql Profile, only executing the SQLs with plan change.";
    }

    /**
     * generate text describing the fourth trial.
     */
    @Override
    String getFourthTrialDesc() {
        return "Trial with pending Sql Profile, only executing the SQLs with plan change.";
    }

}
