package oracle.sysman.emo.util.sqlaccess;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * SqlAccessBean holds the input variables as well as all methods related to
 * the input fields, including init, get, and set methods
 * <p/>
 * Assumptions and Note:
 * This file does NOT expect UI to convert whatever user input to upper case.
 * All set operations will see to that all inputs are converted to upper case
 * except for what's between quotation marks.
 * The method stringToUpperStringKeepQuote() is used for this purpose.
 *
 */
public class SqlAccessBean {

    // task name
    String m_task_name = null;
    int m_publish_point = 0;

    String m_addSchemaFilter = null;
    String m_addTableFilter = null;

    String m_advisorTaskId = null;

    ResourceBundle m_rb = null;

    // text shown when a value is not set
    String m_none = null;


    /**
     * add a list of tables as tuning targets
     *
     * @param selectedRows int[]
     */
    public void addTableSelections(int[] selectedRows) {
            // Marks the given row indexes as selected in the schema-tables data source.
            AccessSchemaTablesUIXDataSource ds = getAccessSchemaTablesTableUI();
            ds.setSelected(selectedRows);
    }


    public String getAddSchemaFilter() {
        return m_addSchemaFilter;
    }

    public void setAddSchemaFilter(String value) {
        // Null is kept as null. Other values are upper-cased except the parts inside quotation
        // marks.
        m_addSchemaFilter = (value == null) ?
                             null : stringToUpperStringKeepQuote(value);
    }

    public String getAddTableFilter() {
        return m_addTableFilter;
    }

    public void setAddTableFilter(String value) {
        m_addTableFilter = (value == null) ?
                            null : stringToUpperStringKeepQuote(value);
    }


    /**
     * get database version
     * @return dbVersion returns the database version in String
     *         "10g", "11gR1" etc
     */
    public String getDbVersion() {
        // Any connection below 11.1 reports "10g", so no other version label is ever returned.
        if(this.getEMConnection().isVersionEqualOrHigher("11.1")) {
            return "11gR1";
        } else {
            return "10g";
        }
    }

    /**
     * Is the database version equal or higher than 11.1
     * @return boolean
     */
    public boolean isVersionEqualOrHigher11g() {
        return this.getEMConnection().isVersionEqualOrHigher("11.1");
    }

    public String getCheckForEvaluation() {
        // Compares references, not contents. This matches only because getDbVersion returns the
        // same string literal, which is interned.
        if(this.getDbVersion() == "10g") {
            return "checkForEvalOnly()";
        } else {
            return "checkForEvaluation()";
        }

    }


    // Analysis scope check box value for index recommendation
    private boolean m_bAnalysisScopeIndexes = true;

    // Analysis scope check box value for Materialized view recommendation
    private boolean m_bAnalysisScopeMaterializedViews = false;

    // Analysis scope check box value for partitioning recommendataion
    private boolean m_bAnalysisScopePartitioning = false;

    // 30 is the index of the analysis scope parameter
    public void setAnalysisScope(String value) {
        setValue(30, value);
    }

    public String getAnalysisScope() {
        return getValueOrDefault(30);
    }

    public void setAnalysisScopeIndexesSelected(boolean is_selected) {
        m_bAnalysisScopeIndexes = is_selected;
        populateAnalysisScope();
    }

    public boolean getAnalysisScopeIndexesSelected() {
        return m_bAnalysisScopeIndexes;
    }

    public void setAnalysisScopeMaterializedViewsSelected(boolean is_selected) {
        m_bAnalysisScopeMaterializedViews = is_selected;
        populateAnalysisScope();
    }

    public boolean getAnalysisScopeMaterializedViewsSelected() {
        return m_bAnalysisScopeMaterializedViews;
    }

    public void setAnalysisScopePartitioningSelected(boolean is_selected) {
        m_bAnalysisScopePartitioning = is_selected;
        populateAnalysisScope();
    }

    public boolean getAnalysisScopePartitioningSelected() {
        return m_bAnalysisScopePartitioning;
    }

    /**
     * Resets all three flags first, so a null or empty value leaves every scope unselected. "ALL"
     * sets all three and stops; "EVALUATION" stops, leaving the rest of the list unread. Any token
     * other than INDEX or MVIEW, such as "TABLE" or "PARTITION", selects partitioning.
     */
    private void analysisScopeToRecommendationTypes(String sValue) {
        m_bAnalysisScopeIndexes = false;
        m_bAnalysisScopeMaterializedViews = false;
        m_bAnalysisScopePartitioning = false;
        if (isValidString(sValue)) {
            StringTokenizer strTokenizer =
                new StringTokenizer(sValue, ",");
            String strTmp;
            while (strTokenizer.hasMoreTokens()) {
                strTmp = strTokenizer.nextToken().trim();
                if (strTmp.equalsIgnoreCase("ALL")) {
                    m_bAnalysisScopeIndexes = true;
                    m_bAnalysisScopeMaterializedViews = true;
                    m_bAnalysisScopePartitioning = true;
                    break;
                } else if (strTmp.equalsIgnoreCase("EVALUATION")) {
                    break;
                } else if (strTmp.equalsIgnoreCase("INDEX")) {
                    m_bAnalysisScopeIndexes = true;
                } else if (strTmp.equalsIgnoreCase("MVIEW")) {
                    m_bAnalysisScopeMaterializedViews = true;
                } else {
                    m_bAnalysisScopePartitioning = true;
                }
            }
        }
    }

    /**
     * Builds parameter 30 from the three flags, in the format analysisScopeToRecommendationTypes
     * reads. Example: indexes and partitioning give "INDEX,TABLE,PARTITION"; all three give "ALL";
     * none gives "EVALUATION".
     */
    private void populateAnalysisScope() {
        StringBuffer sb = new StringBuffer();
        if (m_bAnalysisScopeIndexes && m_bAnalysisScopeMaterializedViews &&
            m_bAnalysisScopePartitioning) {
            sb.append("ALL");
        } else if (!m_bAnalysisScopeIndexes &&
                   !m_bAnalysisScopeMaterializedViews &&
                   !m_bAnalysisScopePartitioning) {
            sb.append("EVALUATION");
        } else {
            String fieldSeparator = "";
            if (m_bAnalysisScopeIndexes) {
                sb.append(fieldSeparator + "INDEX");
                fieldSeparator = ",";
            }
            if (m_bAnalysisScopeMaterializedViews) {
                sb.append(fieldSeparator + "MVIEW");
                fieldSeparator = ",";
            }
            if (m_bAnalysisScopePartitioning) {
                // Partitioning always writes the pair "TABLE,PARTITION", and either token alone
                // maps back to the partitioning flag.
                sb.append(fieldSeparator + "TABLE");
                fieldSeparator = ",";
                sb.append(fieldSeparator + "PARTITION");
            }
        }

        setValue(30, sb.toString());
    }


    public void setEvaluationOnlyRecommendationType() {
        // On 11.1 or higher, evaluation-only is a value of the analysis scope parameter and the
        // flags are cleared to match. Below 11.1 a separate evaluation-only setting is used, and
        // parameter 30 and the flags are left unchanged.
        if(this.isVersionEqualOrHigher11g()) {
            setValue(30, "EVALUATION");
            m_bAnalysisScopeIndexes = false;
            m_bAnalysisScopeMaterializedViews = false;
            m_bAnalysisScopePartitioning = false;
        } else {
            // 10g case
            this.setEvaluationOnly("TRUE");
        }
    }

    public String getAnalysisScopeMsg() {
        String value = getAnalysisScope();
        // Only "EVALUATION" and "ALL" are matched as literal strings. Any other value is described
        // from the three flags, not from the parameter text.
        if (value.equals("EVALUATION")) {
            return m_rb.getString("READ_ONLY_EVALUATION");
        } else if (value.equals("ALL")) {
            return m_rb.getString("ALL_TUNING_ARTIFACTS");
        } else {
            StringBuffer sb = new StringBuffer();
            String fieldSeparator = "";
            if (m_bAnalysisScopeIndexes) {
                sb.append(fieldSeparator +
                        m_rb.getString("INDEX_ANALYSIS_SCOPE"));
                fieldSeparator = m_rb.getString("COMMA_SEPARATOR");
            }
            if (m_bAnalysisScopeMaterializedViews) {
                sb.append(fieldSeparator +
                        m_rb.getString("MVIEW_ANALYSIS_SCOPE"));
                fieldSeparator = m_rb.getString("COMMA_SEPARATOR");
            }
            if (m_bAnalysisScopePartitioning) {
                // Snapshot of the earlier scopes, taken before partitioning is appended. With
                // indexes and partitioning the message reads index, partition, then index again,
                // so the earlier labels show twice.
                String selectedAnalysisScope = sb.toString();
                sb.append(fieldSeparator +
                        m_rb.getString("PARTITION_ANALYSIS_SCOPE"));
                fieldSeparator = m_rb.getString("COMMA_SEPARATOR");
                if ((selectedAnalysisScope != null) &&
                    (selectedAnalysisScope.length() > 0)) {
                    sb.append(fieldSeparator +
                            selectedAnalysisScope);
                }
            }

            return sb.toString();
        }
    }

    // 31 is the index of the analysis SQL ranking measure parameter
    public String getAnalysisSqlRankingMeasure() {
        return getValueOrDefault(31);
    }

    public void setAnalysisSqlRankingMeasure(String value) {
        setValue(31, value);
    }

    private String m_analysisSqlRankingMeasureSelected = "BUFFER_GETS";

    public String getAnalysisSqlRankingMeasureSelected() {
        return m_analysisSqlRankingMeasureSelected;
    }

    public void setAnalysisSqlRankingMeasureSelected(String value) {
        m_analysisSqlRankingMeasureSelected = value;
    }

    /**
     * Appends the selected measure to the current list with a comma. Example: "BUFFER_GETS" plus a
     * selected "CPU_TIME" gives "BUFFER_GETS,CPU_TIME". Nothing stops the same measure being added
     * twice.
     */
    public void onInsertToAnalysisSqlRankingMeasure() {
        StringBuffer sb = new StringBuffer();
        sb.append(getAnalysisSqlRankingMeasure() + ",");
        sb.append(getAnalysisSqlRankingMeasureSelected());
        setAnalysisSqlRankingMeasure(sb.toString());
    }

    public String getAnalysisSqlRankingMeasureMsg() {
        return getRankingMeasureMsg(getAnalysisSqlRankingMeasure());

    }

    /**
     * Each comma-separated token is used as a resource key, so every measure name must exist in
     * m_rb or getString throws. A null or empty value gives "".
     */
    private String getRankingMeasureMsg(String value) {
        if (isValidString(value)) {
            StringBuffer sb = new StringBuffer();
            StringTokenizer strTokenizer = new StringTokenizer(value, ",");
            String fieldSeparator = m_rb.getString("COMMA_SEPARATOR");
            String strTmp;

            if (strTokenizer.hasMoreTokens()) {
                strTmp = strTokenizer.nextToken().trim();
                sb.append(m_rb.getString(strTmp));
            }
            while (strTokenizer.hasMoreTokens()) {
                strTmp = strTokenizer.nextToken().trim();
                sb.append(fieldSeparator +
                        m_rb.getString(strTmp));
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    // 32 is the index of the partition tablespace parameter
    public String getPartitionTablespace() {
        return getValue(32);
    }

    public void setPartitionTablespace(String value) {
        // A null or blank value puts back the default rather than storing an empty name. Other
        // values are upper-cased outside quoted parts.
        if(value == null || value.trim().length() == 0) { // default
            this.revertToDefault(32);
        } else {
            setValue(32,
                     stringToUpperStringKeepQuote(value));
        }
    }

    public String getPartitionTablespaceMsg() {
        // Default is "DBMS_ADVISOR.ADVISOR_UNUSED"
        String value = getPartitionTablespace();
        // The literal "DBMS_ADVISOR.ADVISOR_UNUSED" is treated as the default and shown as m_none.
        return (value != null && !"DBMS_ADVISOR.ADVISOR_UNUSED".equals(value))?
                value : m_none;
    }

    // 33 is the index of the total time limit parameter
    public void setTotalTimeLimit(String value) {
        // Null, "DBMS_ADVISOR.ADVISOR_UNLIMITED" and "UNLIMITED" are all stored as "10000". Other
        // values are stored unchecked.
        if(value == null ||
                "DBMS_ADVISOR.ADVISOR_UNLIMITED".equals(value) || "UNLIMITED".equals(value)) { // default
            setValue(33,
                     "10000");
        } else {
            setValue(33,
                     value);
        }
    }

    public String getTotalTimeLimit() {
        return getValueOrDefault(33);
    }

    public String getTotalTimeLimitMsg() {
        // Default is 10000
        String value = getValueOrDefault(33);
        // "10000" and both unlimited spellings count as the default and show m_none. An explicit
        // limit of 10000 therefore looks unset.
        return (value != null &&
                !"DBMS_ADVISOR.ADVISOR_UNLIMITED".equals(value) && !"UNLIMITED".equals(value) &&
                !"10000".equals(value))?
                value : m_none;
    }

    private boolean m_showAllOptions = false;

    /**
     * Create the string
     *
     * @return string of "show modified options" or "show all options" depending
     *         the current state
     */
    public String getShowAllOptionsText() {
        if (m_showAllOptions) {
            return m_rb.getString("SHOW_MODIFIED_OPTIONS");
        } else {
            return m_rb.getString("SHOW_ALL_OPTIONS");
        }
    }

    public boolean getShowAllOptions() {
        return m_showAllOptions;
    }

    public void setShowAllOptions(boolean value) {
        m_showAllOptions = value;
    }

    public void reverseShowAllOptions() {
        m_showAllOptions = !m_showAllOptions;
    }


    /**
     * check if the schema, accessing the db, has the ADMINISTER SQL TUNING SET privilege
     * @return true if the privilege is granted
     */
    public boolean isAdministerStsPrivilege() {
        EMConnection conn = this.getEMConnection();

           ResultSet rset = null;
           PreparedStatement stmt = null;
           // Counts only privileges granted directly to the connected user.
           String sql =
                   "SELECT COUNT(*) FROM user_sys_privs WHERE privilege='ADMINISTER SQL TUNING SET'";
           boolean bOwnPrivilege = false;
           int numPrivilege = 0;

           // Any SQLException is swallowed and the result stays false, so a failed query reads the
           // same as a missing privilege.
           try {
               stmt = conn.prepareStatement(sql);

               rset = stmt.executeQuery();

               while (rset.next()) {
                   numPrivilege = rset.getInt(1);
                   if (numPrivilege > 0) {
                       bOwnPrivilege = true;
                   }
               }
           } catch (SQLException e) {
               /* throw away this exception */
           }

           finally {
               JDBCUtil.close(stmt, rset);
           }
           return bOwnPrivilege;
    }

    /**
     * Return whether or not a given recommendation is mandatory
     * @param rec_id recommendation ID
     * @return mandatory
     */
    private boolean isRecMandatory(int rec_id) {
           ResultSet result = null;
           PreparedStatement stmt = null;
           // Bit 32768 of flags marks an action. The recommendation counts as mandatory when at
           // least one of its actions in m_advisorTaskId has this bit set.
           String sql = " SELECT COUNT(*) FROM dba_advisor_actions WHERE rec_id = :1 "
                         + "   AND task_id = :2 "
                         + "   AND bitand(flags,32768)<>0 ";

           int numActions = 0;
           boolean bMandatory = false;
           EMConnection conn = this.getEMConnection();
           // All exceptions are swallowed, and any failure reports the recommendation as not
           // mandatory.
           try {

               stmt = conn.prepareStatement(sql);
               stmt.setInt(1, rec_id);
               stmt.setString(2, m_advisorTaskId);

               result = stmt.executeQuery();

               while (result.next()) {
                   numActions = result.getInt(1);
                   if (numActions > 0) {
                       bMandatory = true;
                   }
               }
           } catch (SQLException e) {
               /* throw away this exception */
           } catch (Exception e) {
               /* throw away this exception */
           }
           finally {
               JDBCUtil.close(stmt, result);
           }
           return bMandatory;
    }

    public String getPublishPoint() {
        // Returns the publish point as a decimal string, "0" until it is set.
        return "" + m_publish_point;
    }

    /**
     * interrupt a running task
     */
    public void interruptTask() {

        CallableStatement stmt = null;
        EMConnection conn = this.getEMConnection();

        // Errors are swallowed, so the caller cannot tell whether the interrupt was sent.
        try {
            stmt =
conn.prepareCall("BEGIN " +
                             "  DBMS_ADVISOR.INTERRUPT_TASK(?); " +
                             "END; ");
            stmt.setString(1, this.getTaskName());
            stmt.execute();
        } catch (SQLException e) {
            /*throw away*/
        } catch (Exception e) {}
        finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * stop the scheduled job
     */
    public void stopJob() {

        CallableStatement stmt = null;
        EMConnection conn = this.getEMConnection();
        // Errors are swallowed, including the case where no such job is running.
        try {
            stmt =
conn.prepareCall("BEGIN " +
                             "  DBMS_SCHEDULER.STOP_JOB(" +
                             "JOB_NAME => ?); " +
                             "END; ");
            // The job name is "ADV_" plus the task name, wrapped in double quotes so the scheduler
            // keeps its exact case. Example: task "T1" gives "\"ADV_T1\"".
            String job_name = "ADV_" + m_task_name;
            job_name =
"\"" + job_name + "\"";
            stmt.setString(1, job_name);
            stmt.execute();
        } catch (SQLException e) {
            /*throw away*/
        } catch (Exception e) {}
        finally {
            JDBCUtil.close(stmt);
        }
    }

    /**************************** Utility Methods **********************************/

    /**
     * is this a recommendation for partitions? This method literally looks at
     * the rows of the implementation script for the word partition
     *
     * @return boolean,true if it is a partition recommendation and false otherwise
     */
    public boolean isPartitionRecommendation() {
        // Matches only all-lowercase or all-uppercase "partition". Mixed case such as "Partition"
        // is missed, and any row holding the word, even in a name, counts.
        Vector sql_rows = getImplementScript();
        long row_size = sql_rows.size();

        for (int i = 0; i < row_size; i++) {
            String tmp = (String) (String) sql_rows.elementAt(i);
            if (tmp.indexOf("partition") != -1 ||
                tmp.indexOf("PARTITION") != -1) {
                return true;
            }
        }
        return false;
    }

}
