package oracle.sysman.emo.perf.bean.sqldiag;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.bean.sqlt.Action;
import oracle.sysman.emo.perf.bean.sqlt.Recommendation;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningException;
import oracle.sysman.emo.perf.bean.sqlt.StatementResults;
import oracle.sysman.emo.perf.hist.ExceptionLogger;

/**
 * The StmtResults object represents results of tuning of one
 * SQL Statement. It has methods to be used for getting
 * recommendations which were made by advisor for this SQL.
 */
public class SqlDiagStmtResult extends StatementResults {

    /**
     * Sets the connection and the time delta of the database.
     *
     * @param conn Connection.
     *
     */
    @Override
    protected void init(final EMConnection conn) throws Exception {
        super.setEMConnection(conn);
        try {
            // A failure to read the time delta is only logged; the connection stays set and the
            // delta keeps its previous value.
            super.setDeltaTime(conn.getDeltaTime());
        } catch (final SQLException sqle) {
            logStackTrace(sqle);
        }
    }

    /**
     * Pulls all recommendations made by Advisor for this SQL statement.
     * Task id and advisor object id must be set before.
     *
     * @return vector of recommendations
     */
    @Override
    public Vector getRecommendations() throws SQLException, SQLTuningException {
        final Vector recom = super.getRecommendationVector();

        // The recommendation vector doubles as a loaded flag; both queries run only when it was
        // never set.
        if (recom == null) {
            queryRecommendations();
            queryAdditionalStats();
        }

        return super.getRecommendationVector();
    }

    /**
     * Execution time before applying a recommendation (get from additional statistics).
     */
    public String getExecBefore() {
        final Vector recom = super.getRecommendationVector();
        // Errors are swallowed, so on failure this returns "" or the last parsed value.
        if (recom == null) {
            try {
                queryRecommendations();
                queryAdditionalStats();
            } catch (final Exception ex) {
            }
        }
        return execBefore;
    }

    /**
     * Execution time after applying a recommendation (get from additional statistics).
     */
    public String getExecAfter() {
        final Vector recom = super.getRecommendationVector();
        if (recom == null) {
            try {
                queryRecommendations();
                queryAdditionalStats();
            } catch (final Exception ex) {
            }
        }
        return execAfter;
    }

    /**
     * Rows before applying a recommendation (get from additional statistics).
     */
    public String getRowsBefore() {
        final Vector recom = super.getRecommendationVector();
        if (recom == null) {
            try {
                queryRecommendations();
                queryAdditionalStats();
            } catch (final Exception ex) {
            }
        }
        return rowsBefore;
    }

    /**
     * Rows after applying a recommendation (get from additional statistics).
     */
    public String getRowsAfter() {
        final Vector recom = super.getRecommendationVector();
        if (recom == null) {
            try {
                queryRecommendations();
                queryAdditionalStats();
            } catch (final Exception ex) {
            }
        }
        return rowsAfter;
    }

    /**
     * Reload contents of this StatementResults object from Advisor framework
     * results repository.
     *
     */
    @Override
    public void reload() throws SQLException, SQLTuningException {
        // The SQL text is fetched first, and the return value is discarded.
        super.getSQLText();
        queryRecommendations();
        queryAdditionalStats();

        // Subtracts the database time delta so the timestamp is in the database's clock rather
        // than the local one.
        final long lastUpdatedTime = System.currentTimeMillis() - super.getDeltaTime();
        super.setLastUpdatedTime(lastUpdatedTime);
    }

    /**
     * Create the Sql Tuning hintset.
     * @return String, error message
     */
    @Override
    public String createHintset() {
        OracleCallableStatement sqlStmt  = null;
        String error         = null;
        String stmt          = null;
        final EMConnection connection = super.getEMConnection();

        if (connection.isVersionEqualOrHigher("10.1.0.2")) {
            stmt = SqlDiagSQL.implementHintsetRecommendation;
        } else {
            stmt = SqlDiagSQL.implementHintsetRecommendationBETA;
        }

        try {
            sqlStmt = (OracleCallableStatement) connection.prepareCall(stmt);
            sqlStmt.registerOutParameter(1,Types.VARCHAR);
            sqlStmt.setString(2, getTaskName());
            sqlStmt.setInt(3, getAdvisorObjectId());
            // The owner parameter is bound only for the statement that declares it; binding it for
            // the older form would not match its parameters.
            if (connection.isVersionEqualOrHigher("10.1.0.2")) {
                sqlStmt.setString(4, getTaskOwner());
            }
            sqlStmt.execute();
        } catch (final SQLException ex) {
            logStackTrace(ex);
            // Errors are returned as the message rather than thrown; null means success.
            error = ex.getMessage();
        } catch (final SQLTuningException ex) {
            logStackTrace(ex);
            error = ex.getMessage();
        } finally {
            JDBCUtil.close(sqlStmt);
        }

        return error;
    }

    /**
     * Drop Sql Profile.
     * */
    @Override
    public void dropSqlProfile() throws SQLException {
        CallableStatement stmt = null;

        try {
            final String profName = getSqlProfileName();

            final EMConnection connection = super.getEMConnection();
            stmt = connection.prepareCall(SqlDiagSQL.dropSqlProfile);
            stmt.setString(1, profName);

            stmt.execute();
        } catch (final SQLException e) {
            throw e;
        } catch (final Exception e) {
            // Other errors while dropping the profile are ignored.
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     *  Read all recommendations for SQL statement and build recommendation tree.
     */
    @SuppressWarnings("unchecked")
    private void queryRecommendations() throws SQLException,
    SQLTuningException {
        final int tId = super.getTaskId();
        final int oId = super.getAdvisorObjectId();
        // -1 marks an unset id; both must be set before querying.
        if (tId == -1 || oId == -1) {
            // tuning_task_id and advisor_obj_d are not specified
            final ResourceBundle rb = ResourceBundle.getBundle(
                    SQLMsg.class.getName(), getLocale());
            throw new SQLTuningException(rb
                    .getString("TASKID_N_ADVIOSROBJECTID_NOT_SPECIFIED"));
        }

        // The vector is stored only after the query succeeds, so a failed query lets the lazy
        // getters retry.
        final Vector recomm = new Vector();

        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            final EMConnection conn = super.getEMConnection();
            stmt = conn.prepareStatement(SqlDiagSQL.getActions);
            stmt.setInt(1, tId);
            stmt.setInt(2, oId);
            rset = stmt.executeQuery();

            final String taskName = getTaskName();

            while (rset.next()) {
                int idx = 1;
                final int recId = rset.getInt(idx++);
                final int actionId = rset.getInt(idx++);
                final String command = rset.getString(idx++);
                final String attr1 = rset.getString(idx++);
                final String attr2 = rset.getString(idx++);
                final String attr3 = rset.getString(idx++);
                final String attr4 = rset.getString(idx++);
                final Clob attr5Clob = rset.getClob(idx++);
                final String attr5 = getStringFromClob(attr5Clob);
                final String message = rset.getString(idx++);
                final int benefit = rset.getInt(idx++);
                final String finding = rset.getString(idx++);

                final Action a = new Action(actionId, command, attr1, attr2,
                        attr3, attr4, attr5, message);

                // Rows sharing a recommendation id are merged: each row adds one action and one
                // finding to the existing recommendation.
                Recommendation r = findRecommendation(recId, recomm);
                if (r == null) {
                    r = new Recommendation(tId, taskName, recId, benefit);
                    recomm.addElement(r);
                }
                r.addAction(a);
                r.addFinding(finding);
            }
            super.setRecommendationVector(recomm);
        } finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     *  Read the rows and execution times of the original and the recommended plan.
     */
    private void queryAdditionalStats() throws SQLException,
    SQLTuningException {
        final int tId = super.getTaskId();
        final int objId = super.getAdvisorObjectId();
        if (tId == -1 || objId == -1) {
            // tuning_task_id and advisor_obj_d are not specified
            final ResourceBundle rb = ResourceBundle.getBundle(
                    SQLMsg.class.getName(), getLocale());
            throw new SQLTuningException(rb
                    .getString("TASKID_N_ADVIOSROBJECTID_NOT_SPECIFIED"));
        }

        final EMConnection conn = super.getEMConnection();

        PreparedStatement stmt = null;
        ResultSet rset = null;

        try  {
            stmt = conn.prepareStatement(SqlDiagSQL.getAdditionalStats);
            stmt.setInt(1, tId);
            stmt.setInt(2, objId);
            rset = stmt.executeQuery();

            boolean baseFound = false;
            boolean recomFound = false;
            // Stops as soon as both plans were seen, so later rows cannot overwrite the first
            // match for each plan.
            while (rset.next() && (!baseFound || !recomFound)) {
                final String message = rset.getString( 1 );

                // The length test needs at least two characters beyond the prefix, so a message
                // that is just the prefix, or the prefix plus one character, is skipped rather
                // than parsed.
                if (message.length() > (RECOMMANDED_PLAN.length() + 1) &&
                    message.substring(0, RECOMMANDED_PLAN.length()).equalsIgnoreCase(RECOMMANDED_PLAN)) {
                    recomFound = true;

                    rowsAfter = parseForNumberOfRows(message);
                    execAfter = parseForExecution(message);
                } else if (message.length() > (BASELINE_PLAN.length() + 1) &&
                    message.substring(0, BASELINE_PLAN.length()).equalsIgnoreCase(BASELINE_PLAN)) {
                    baseFound = true;

                    rowsBefore = parseForNumberOfRows(message);
                    execBefore = parseForExecution(message);
                }
            }
        } finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Returns the number of rows as parsed from the message,
     * or an empty string if no integer follows "number of rows".
     */
    private String parseForNumberOfRows(final String message) {
        String result = "";

        try {
            // Find index of first number and index of space after the number
            final int numIndex = message.indexOf("number of rows") + 15;
            // With no space after the number, this is -1 and the rest of the message is taken.
            final int numEndIndex = message.indexOf(" ", numIndex);

            if (numEndIndex > 0) {
                result = message.substring(numIndex, numEndIndex);
            } else {
                result = message.substring(numIndex);
            }
            // A count followed by a comma, such as "7, ...", arrives as "7," and is trimmed to
            // "7".
            if (result.endsWith(",")) {
                result = result.substring(0, result.length() - 1);
            }

            // Test if we have numeric value
            Integer.parseInt(result);
        } catch (final Exception ex) {
            // Any failure, whether a bad index or a non-integer, leaves "" so callers never see
            // partial text.
            result = "";
        }

        return result;
    }

    /**
     * Returns the execution time as parsed from the message,
     * or an empty string if no integer follows "execution time".
     */
    private String parseForExecution(final String message) {
        String result = "";

        try {
            // Find index of first number and index of space after the number
            final int numIndex = message.indexOf("execution time") + 15;
            final int numEndIndex = message.indexOf(" ", numIndex);

            // A value at the end of the message has no trailing space, so the rest of the string
            // is taken instead; for example "execution time 120" gives "120".
            if (numEndIndex > 0) {
                result = message.substring(numIndex, numEndIndex);
            } else {
                result = message.substring(numIndex);
            }
            // A value followed by a comma, such as "42, ...", arrives as "42," and the comma is
            // dropped before the numeric check.
            if (result.endsWith(",")) {
                result = result.substring(0, result.length() - 1);
            }

            // Test if we have numeric value
            Integer.parseInt(result);
        } catch (final Exception ex) {
            result = "";
        }

        return result;
    }

    /**
     *  Read miscellaneous findings for SQL statement and add them to the recommendations.
     */
    @SuppressWarnings("unchecked")
    private void queryMiscs() throws SQLException,
    SQLTuningException {
        final int tId = super.getTaskId();
        final int objId = super.getAdvisorObjectId();
        if (tId == -1 || objId == -1) {
            // tuning_task_id and advisor_obj_d are not specified
            final ResourceBundle rb = ResourceBundle.getBundle(
                    SQLMsg.class.getName(), getLocale());
            throw new SQLTuningException(rb
                    .getString("TASKID_N_ADVIOSROBJECTID_NOT_SPECIFIED"));
        }

        final Vector recomVector = super.getRecommendations();

        final EMConnection conn = super.getEMConnection();

        PreparedStatement stmt = null;
        ResultSet rset = null;

        try  {
            stmt = conn.prepareStatement(SqlDiagSQL.getMiscs);
            stmt.setInt(1, tId);
            stmt.setInt(2, objId);
            rset = stmt.executeQuery();

            final String taskName = getTaskName();
            Recommendation r = null;
            int rsetcount = 0;

            while (rset.next() ) {
                final String message = rset.getString( 1 );

                // Miscellaneous findings share one recommendation with id -2, so repeated rows add
                // findings to the same object.
                r = findRecommendation(-2, recomVector);
                if (r == null) {
                    r = new Recommendation(tId, taskName, -2L, -1);
                }

                r.addFinding(message);
                // The recommendation is appended on every row, even when it was found already, so
                // the same object may appear several times in the vector.
                recomVector.addElement(r);

                // Read at most about 200 rows
                if (rsetcount++ > 200 ) 
                	break;
            }
        } finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Find recommendation in a vector. To be used as subroutine required for
     * construction of recommendation tree.
     * @param recId
     *            Recommendation identifier
     * @param rVector
     *            Vector where this recommendation is located
     * @return reference to recommendation with recId, if it was already put into a
     *         vector. NULL - there is no recommendation with such ID yet.
     */
    private Recommendation findRecommendation(final int recId,
        final Vector rVector) {
        final int count = rVector.size();
        for (int i = 0; i < count; i++) {
            final Recommendation r = (Recommendation) rVector.elementAt(i);
            if (r.getRecId() == recId) {
                return r;
            }
        }
        return null;
    }

    /**
     * Initializes a Tuning results object associated with this statement object.
     *
     * @throws SQLTuningException  if any exception is thrown, or if task id is not specified.
     */
    private void initTuningResults() throws SQLTuningException {
        // Any failure, including an unset task id, is logged and rethrown as SQLTuningException
        // with the original message.
        final SqlDiagTaskResult diagResults = new SqlDiagTaskResult();

        try {
            diagResults.init(super.getConnection());

            final int tID = super.getTaskId();
            if (tID == -1) {
                final ResourceBundle rb = ResourceBundle.getBundle(
                        SQLMsg.class.getName(), getLocale());
                throw new SQLTuningException(rb
                        .getString("TASKID_NOT_SPECIFIED"));
            }
            diagResults.setTaskId(tID);

            super.setTuningResults(diagResults);

        } catch (final Exception e) {
            logStackTrace(e);
            throw new SQLTuningException(e.getMessage());
        }
    }

    private String getStringFromClob(final Clob value) throws SQLException {
        String strValue = null;
        if (value == null) {
            return strValue;
        }
        final long length_ = value.length();
        // An empty CLOB yields null rather than "".
        if (length_ > 0) {
            // Read at most the first 32768 characters
            int length;
            // Reads at most 32768 characters; longer CLOBs are truncated. The cast is safe because
            // the length is capped by this int.
            length = 32768;
            if (length > length_) {
                length = (int) length_;
            }
            // CLOB positions are 1-based.
            strValue = value.getSubString(1, length);
        }

        return strValue;
    }

    static final Log4jLogger s_log = Log4jLogger
    .getInstance(StatementResults.class);

    private static final void logStackTrace(final Throwable t) {
        final StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));

        final ExceptionLogger log = new ExceptionLogger(s_log);
        // Logs only when error level is enabled, so the stack trace goes unlogged otherwise.
        if (log.isErrorEnabled()) {
            s_log.error(stack.toString());
        }
    }

    private String execBefore = "";
    private String execAfter  = "";
    private String rowsBefore = "";
    private String rowsAfter  = "";
    final static String RECOMMANDED_PLAN = "RECOMMENDED PLAN";
    final static String BASELINE_PLAN = "ORIGINAL PLAN";

}
