package oracle.sysman.emo.perf.bean.sqlt;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.hist.ExceptionLogger;

/**
 * TuningResults class represents the analysis and recommendation from an SQL Tuning Advisor task.
 */
public class TuningResults extends DBMonitoringObject {
    /** Tracing */
    static final Log4jLogger s_log =
        Log4jLogger.getInstance(TuningResults.class);

    /** database connection for SQL access */
    private EMConnection connection;

    /** results from reading the task log */
    private String taskName;	/** developer-specified name of the advisor task.  This is
                                 *  the unique identifier from the application perspective
                                 */
    private String taskUser; /* user who created the advisor task */
    /**
     * -1 means not yet looked up; getTaskId queries the database the first time it sees it.
     */
    private int taskId = -1; /** "internal" numeric database ID of the advisor task.  This
                              *  is the unique identifier from the database perspective
                              */
    private String taskStatus;
    /**
     * -1 means the task log has not been read yet, so the count is fetched on demand.
     */
    private int recommendationCount = -1;
    private java.util.Date executionStartDate;
    private java.util.Date executionEndDate;

    /** other attributes of the advisor task */
    private Hashtable taskParams;
    /**
     * -1 until queryAdvisorObjectAttribs sets it to TYPE_STMT or TYPE_STS.
     */
    private int tunedObjectType = -1;
    private String tunedStmtSignature;
    private String tunedStsName;
    private String tunedStsOwner;
    /**
     * -1 until getTunedStsId looks the set up by name and owner.
     */
    private int tunedStsId = -1;

    /** list of SQLStmt instances containing information about each statement tuned
     *  during this advisor task. */
    private Vector resultStmts;
    
    /** time stamp of last update */
    private long m_lastUpdatedTime;

    public static final int TYPE_STMT = 7;
    public static final int TYPE_STS  = 8;

    /**
     * Initialize the TuningResults instance,
     * using the passed EMConnection for all database access.
     */
    @Override
    protected void init(EMConnection connection) throws Exception {
        // save the connection
        this.connection = connection;
    }

    /**
     * Get the EMConnection.
     */
    public EMConnection getEMConnection() {
        return connection;
    }    

    public void setEMConnection(EMConnection conn) {
        this.connection = conn;
    }
    
    /**
     * Get the results of this advisor task as a Vector of SQLStmt
     * instances.
     */
    public java.util.Vector getResultStmts() {
        return resultStmts;
    }

    /**
     * Get the "header" string to display at the top of the pages 
     * for this target.
     *
     * @return the header string
     */
    @Override
    public String getHeader() {
        String name = null;
        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), 
                getLocale());
        
        try {
            // If the task name cannot be read, the header falls back to the plain prefix and the
            // error is only logged.
            name = rb.getString("RST_PAGE_HEADER") + getTaskName();
        } catch (Exception e) {
            logStackTrace(e);            
            name = rb.getString("RST_PAGE_HEADER");
        }
        
        return  name;
    }

    /**
     * Get the advisor task name associated with this instance.
     */
    public String getTaskName() throws java.sql.SQLException, SQLTuningException {
        if (taskName == null)
            queryTaskLog();
        return taskName;
    }

    /** Set the advisor task task name */
    public void setTaskName(String name) {
        // Only the first call has an effect; once a name is stored, later calls are ignored. The
        // name is looked up for the current connection user, and if no row matches, the empty
        // string is stored. That empty string is not null, so the task log is not queried again.
        // Errors are logged and swallowed, which leaves taskName null.
        if (taskName == null) {
           PreparedStatement stmt = null;
           ResultSet rset = null;
           try {
              stmt = connection.prepareStatement(TuningSQL.getTaskName);
              stmt.setString( 1, name );
              stmt.setString( 2, connection.getUsername());
              
              rset = stmt.executeQuery();
              if (rset.next())
                 taskName = rset.getString(1);
              else
                 taskName = "" ;
           }
           catch( Exception e ) {
              logStackTrace( e );
           }
           finally {
              JDBCUtil.close(stmt, rset);
           }
        }
    }
    
    /**
     * Get the name of the user who created this advisor task.
     */
    public String getTaskUser() throws java.sql.SQLException, SQLTuningException {
        if (taskUser == null)
            queryTaskLog();
        return taskUser;
    }

    /** Set the advisor task username */
    public void setTaskUser(String name) {
        taskUser = name;
    }

    /** Set the advisor task taskId */
    public void setTaskId(int taskid) {
        taskId = taskid;
    }
    private void queryTaskId() throws java.sql.SQLException, SQLTuningException {
        // The task id is found by name, so this fails with TASKNAME_ID_UNKNOWN if the name was
        // never set.
        if( taskName == null )
        {
            // taskName should be set before this function.
            ResourceBundle rb =
                    ResourceBundle.getBundle(
                    SQLMsg.class.getName(), getLocale());
            String message = rb.getString("TASKNAME_ID_UNKNOWN");
            throw new SQLTuningException(message);
        }

        PreparedStatement stmt = null;
        ResultSet rset = null;
        try
        {
            stmt = connection.prepareStatement(TuningSQL.getTaskId);
            stmt.setString( 1, taskName);
            stmt.setString( 2, connection.getUsername());
            rset = stmt.executeQuery();
            // When no row matches, taskId stays -1, and every later getTaskId call queries again.
            if (rset.next())
                taskId = rset.getInt(1);
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
    }

    /** Get the advisor task taskId */
    public int getTaskId() throws java.sql.SQLException, SQLTuningException {
        if( taskId == -1 )
            queryTaskId();

        return this.taskId;
    }

    /**
     * Execute the query of the advisor task log
     */
    private void queryTaskLog() throws java.sql.SQLException, SQLTuningException {
        // One query fills six cached fields at once. Any getter whose field is still unset will
        // run this query again.
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = connection.prepareStatement(TuningSQL.getTaskLog);
            stmt.setInt(1, getTaskId());
            rset = stmt.executeQuery();

            // Columns in order: name, status, recommendation count, start, end, user. This
            // overwrites taskName with the database value.
            if (rset.next()) {
                taskName = rset.getString(1);
                taskStatus = rset.getString(2);
                recommendationCount = rset.getInt(3);
                executionStartDate = rset.getTimestamp(4);
                executionEndDate = rset.getTimestamp(5);
                taskUser = rset.getString(6);
            }
            else {
                ResourceBundle rb =
                    ResourceBundle.getBundle(
                    SQLMsg.class.getName(), getLocale());
                String taskIdText = String.valueOf(getTaskId());
                Object[] args = { taskIdText };
                String message = MessageFormat.format(rb.getString("NO_TASK_LOG_FOUND"), args);
                // A task with no log row is treated as an invalid task, not as an empty result.
                throw new InvalidTaskException(message);
            }
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Get the execution start date of this advisor task.
     * Since this advisor task might have been run prior to
     * the creation of this TuningResults instance, this
     * value must be obtained on demand.
     */
    public java.util.Date getExecutionStartDate()
        throws java.sql.SQLException, SQLTuningException {

        if (executionStartDate == null)
            queryTaskLog();
        return executionStartDate;
    }

    /**
     * Get the execution end date of this advisor task.
     * Since this advisor task might have been run prior to
     * the creation of this TuningResults instance, this
     * value must be obtained on demand.
     */
    public java.util.Date getExecutionEndDate()
        throws java.sql.SQLException, SQLTuningException {

        if (executionEndDate == null)
            queryTaskLog();
        return executionEndDate;
    }

    /**
     * Get the latest status of this advisor task.
     * Since this advisor task might have been run prior to
     * the creation of this TuningResults instance, this
     * value must be obtained on demand.
     */
    public String getTaskStatus()
        throws java.sql.SQLException, SQLTuningException {

        if (taskStatus == null)
            queryTaskLog();
        return taskStatus;
    }

    /**
     * Get the number of recommendations found by this advisor task.
     * Since this advisor task might have been run prior to
     * the creation of this TuningResults instance, this
     * value must be obtained on demand.
     */
    public int getRecommendationCount()
        throws java.sql.SQLException, SQLTuningException {

        if (recommendationCount == -1)
            queryTaskLog();
        return recommendationCount;
    }

    /**
     * Execute the query of the parameters for the advisor task
     */
    private void queryTaskParams()
        throws java.sql.SQLException, SQLTuningException {

        // The table is replaced before the query runs, so a query failure leaves an empty table.
        // The getters then report missing parameters instead of querying again.
        taskParams = new Hashtable();

        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = connection.prepareStatement(TuningSQL.getParams);
            stmt.setInt(1, getTaskId());
            rset = stmt.executeQuery();
            while (rset.next()) {
                String paramName = rset.getString(1);
                String paramValue = rset.getString(2);
                taskParams.put(paramName, paramValue);
            }
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Get the mode of this advisor task.
     * Since this advisor task might have been run prior to
     * the creation of this TuningResults instance, this
     * value must be obtained on demand.
     */
    public String getTuningMode()
        throws java.sql.SQLException, SQLTuningException {

        if (taskParams == null)
            queryTaskParams();

        String mode = (String) taskParams.get("MODE");
        if (mode == null) {
            ResourceBundle rb =
                ResourceBundle.getBundle(
                    SQLMsg.class.getName(), getLocale());
            String paramName = "MODE";
            Object[] args = { paramName };
            String message = MessageFormat.format(rb.getString("TASK_PARAM_NOT_FOUND"), args);
            throw new SQLTuningException(message);
        }
        return mode;
    }

    /**
     * Get the time limit (in seconds) of this advisor task.
     * Since this advisor task might have been run prior to
     * the creation of this TuningResults instance, this
     * value must be obtained on demand.
     */
    public int getTimeLimitSeconds()
        throws java.sql.SQLException, SQLTuningException {

        if (taskParams == null)
            queryTaskParams();

        String timeLimitStr = (String) taskParams.get("TIME_LIMIT");
        if (timeLimitStr == null) {
            ResourceBundle rb =
                ResourceBundle.getBundle(
                    SQLMsg.class.getName(), getLocale());
            String paramName = "TIME_LIMIT";
            Object[] args = { paramName };
            String message = MessageFormat.format(rb.getString("TASK_PARAM_NOT_FOUND"), args);
            throw new SQLTuningException(message);
        }
        else if (timeLimitStr.equals("UNLIMITED")) {
            // there is no time limit: return -1
            return -1;
        }
        else {
            int timeLimit = -1;
            try {
                timeLimit = Integer.parseInt(timeLimitStr);
                return timeLimit;
            }
            catch (NumberFormatException e) {
                logStackTrace(e);
                // A non-numeric limit is logged and rethrown as a tuning error.
                throw new SQLTuningException(e.toString());
            }
        }
    }

    /**
     * Get the advisor object Id specified for this advisor task.  This
     * value should be used to access objects imported into repository.
     * Since this advisor task might have been run prior to
     * the creation of this TuningResults instance, this
     * value must be obtained on demand.
     */
    public int getAdvisorObjectId()
        throws java.sql.SQLException, SQLTuningException {

        if (taskParams == null)
            queryTaskParams();

        // The parameter must hold a single integer object id, e.g. "42" gives 42.
        String advisorObjects = (String) taskParams.get("TARGET_OBJECTS");
        if (advisorObjects == null) {
            ResourceBundle rb =
                ResourceBundle.getBundle(
                    SQLMsg.class.getName(), getLocale());
            String paramName = "TARGET_OBJECTS";
            Object[] args = { paramName };
            String message = MessageFormat.format(rb.getString("TASK_PARAM_NOT_FOUND"), args);
            throw new SQLTuningException(message);
        }
        else {
            int advisorObjectId = -1;
            try {
                advisorObjectId = Integer.parseInt(advisorObjects);
                return advisorObjectId;
            }
            catch (NumberFormatException e) {
                ResourceBundle rb =
                    ResourceBundle.getBundle(
                        SQLMsg.class.getName(), getLocale());
                String paramName = "TARGET_OBJECTS";
                String paramValue = advisorObjects;
                Object[] args = { paramName, paramValue };
                // The key looked up here starts with a space.
                String message = MessageFormat.format(rb.getString("TASK_PARAM_INVALID"), args);
                logStackTrace(e);
                throw new InvalidTaskException(message);
            }
        }
    }

    /**
     * Runs the SQL statement to implement all SQL profiles.  The
     * resulting SQL profiles are owned by the user represented by
     * this instance
     */
    public void implementAllProfiles(String name)
        throws java.sql.SQLException {

        PreparedStatement stmt = null;
        try {
            stmt = connection.prepareStatement(TuningSQL.implementAllProfiles);
            stmt.setString(1, name);
            stmt.execute();
        }
        finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Execute the query of the advisor object attributes.
     */
    private void queryAdvisorObjectAttribs()
        throws java.sql.SQLException, SQLTuningException {

        // Both ids are fetched first, because they may trigger their own queries, which also need
        // the connection.
        int taskId = getTaskId();
        int advisorObjectId = getAdvisorObjectId();

        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            // Before 10.2 a different query is used, and it returns no STS owner column.
            if (connection.isVersionEqualOrHigher("10.2.0.0.0"))
                stmt = connection.prepareStatement(TuningSQL.getObjAttr);
            else
                stmt = connection.prepareStatement(TuningSQL.getObjAttr_PRE10gR2);
            stmt.setInt(1, taskId);
            stmt.setInt(2, advisorObjectId);
            rset = stmt.executeQuery();

            if (rset.next()) {
                String type = rset.getString(1);
                // Any type other than "SQL" is taken as a tuning set, so the default branch below
                // is never reached.
                if ("SQL".equals(type)) {
                    tunedObjectType = TYPE_STMT;
                }
                else {
                    tunedObjectType = TYPE_STS;
                }

                switch (tunedObjectType) {
                    case TYPE_STMT:
                        tunedStmtSignature = rset.getString(2);
                        break;

                    case TYPE_STS:
                        tunedStsName = rset.getString(2);
                        // On older databases tunedStsOwner stays null, so getTunedStsOwner queries
                        // again on every call.
                        if (connection.isVersionEqualOrHigher("10.2.0.0.0"))
                            tunedStsOwner = rset.getString(3);
                        break;

                    default:
                        ResourceBundle rb =
                            ResourceBundle.getBundle(
                                SQLMsg.class.getName(), getLocale());
                        String typeText = String.valueOf(tunedObjectType);
                        Object[] args = { typeText };
                        String message =
                            MessageFormat.format(
                                rb.getString("INVALID_TUNED_OBJECT_TYPE"), args);
                        throw new SQLTuningException(message);
                }
            }
            else {
                ResourceBundle rb =
                    ResourceBundle.getBundle(
                        SQLMsg.class.getName(), getLocale());
                String objectIdText = String.valueOf(advisorObjectId);
                Object[] args = { objectIdText };
                String message =
                    MessageFormat.format(
                        rb.getString("ADVISOR_OBJ_NOT_FOUND"), args);
                throw new SQLTuningException(message);
            }
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Get whether or not to show "Implement All SQL Profiles" button
     */
    public boolean getShowImplementAllProfilesButton() {

        boolean show = false;
        
        // Returns false until the statements have been loaded by getStmtActionOverview.
        if (resultStmts != null) {
            for (int i=0; i<resultStmts.size(); i++) {
                SQLStmt stmt = (SQLStmt) resultStmts.elementAt(i);
                if (stmt.hintsetRecommendation) {
                    show = true;
                    break;
                }
            }
        }

        return show;
    }

    /**
     * Get the type of object targeted by this advisor task (TYPE_STMT
     * or TYPE_STS).
     * Since this advisor task might have been run prior to
     * the creation of this TuningResults instance, this
     * value must be obtained on demand.
     */
    public int getTunedObjectType()
        throws java.sql.SQLException, SQLTuningException {

        if (tunedObjectType == -1)
            queryAdvisorObjectAttribs();
        return tunedObjectType;
    }

    /**
     * Get the name of the STS this advisor task targeted if this
     * is indeed a STS target (tunedObjType == TYPE_STS).
     * Since this advisor task might have been run prior to
     * the creation of this TuningResults instance, this
     * value must be obtained on demand.
     */
    public String getTunedStsName()
        throws java.sql.SQLException, SQLTuningException {
        // For a single-statement task these stay null, so each call runs the attribute query
        // again.
        if (tunedStsName == null)
            queryAdvisorObjectAttribs();
        return tunedStsName;
    }

    /**
     * Get the owner of the STS this advisor task targeted if this
     * is indeed a STS target (tunedObjType == TYPE_STS).
     * Since this advisor task might have been run prior to
     * the creation of this TuningResults instance, this
     * value must be obtained on demand.
     */
    public String getTunedStsOwner()
        throws java.sql.SQLException, SQLTuningException {
        if (tunedStsOwner == null)
            queryAdvisorObjectAttribs();
        return tunedStsOwner;
    }

    /** Get the id of the tuned STS, looked up by its name and owner */
    public int getTunedStsId()
        throws java.sql.SQLException, SQLTuningException {

        // The id is cached after the first lookup. A failed initialise of the tuning set is
        // wrapped as UNKNOWN_INTERNAL_ERROR.
        if (tunedStsId == -1) {
            SQLTuningSet sts = new SQLTuningSet();
            sts.setLocale(getLocale());
            try {
                sts.initialize(connection);
            }
            catch (Exception e) {
                ResourceBundle rb =
                    ResourceBundle.getBundle(
                        SQLMsg.class.getName(), getLocale());
                String errorText = e.toString();
                Object[] args = { errorText };
                String message =
                    MessageFormat.format(rb.getString("UNKNOWN_INTERNAL_ERROR"), args);
                logStackTrace(e);
                throw new SQLTuningException(message);
            }

            sts.setSTSName(getTunedStsName());
            sts.setSTSOwner(getTunedStsOwner());
            tunedStsId = sts.getId();
        }
        return tunedStsId;
    }

    /**
     * Execute the query of the SQL statement(s) that were run
     * by this advisor task.  If the advisor task tuned a STS,
     * all statements in the STS are returned.  If the advisor
     * task tuned an individual SQL statement, just that statement
     * is returned.
     */
    protected void queryResultStmts()
        throws java.sql.SQLException, SQLTuningException {

        int tunedObjectType = getTunedObjectType();
        if (tunedObjectType == TYPE_STS) {
            queryResultStmtsForSTS();
        }
        else {
            queryResultStmtsForOneSQL();
        }
    }

    /**
     * Execute the query of the SQL statements that were run
     * by this advisor task that are part of the STS
     * specified for this advisor task.
     */
    private void queryResultStmtsForSTS()
        throws java.sql.SQLException, SQLTuningException {

        resultStmts = new Vector();
        int taskId = getTaskId();
        int stsId = getTunedStsId();

        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = connection.prepareStatement(TuningSQL.getResultStmts);
            stmt.setInt(1, taskId);
            stmt.setInt(2, stsId);
            rset = stmt.executeQuery();
            while (rset.next()) {
                int advisorObjectId = rset.getInt(1);
                String signature = rset.getString(2);
                Clob sqlTextClob = rset.getClob(3);
                String parsingSchema = rset.getString(4);


                // Only the first 1000 characters of the text are kept, together with the full
                // length, e.g. a 2500-character statement keeps 1000 characters and a length of
                // 2500.
                String firstPortion = sqlTextClob.getSubString(1,1000);
                long length = sqlTextClob.length();
                // The advisor object id comes from each row, so each statement in the set can be
                // found again by that id.
                resultStmts.addElement(new SQLStmt(signature, length, firstPortion, advisorObjectId, taskId, parsingSchema));
            }
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Execute the query of the single SQL statement that was
     * tuned by this advisor task, identified by the advisor
     * object specified for this advisor task.
     */
    private void queryResultStmtsForOneSQL()
        throws java.sql.SQLException, SQLTuningException {

        resultStmts = new Vector();
        int taskId = getTaskId();
        int objId = getAdvisorObjectId();

        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = connection.prepareStatement(TuningSQL.getResultStmtForOneSQL);
            stmt.setInt(1, taskId);
            stmt.setInt(2, objId);
            rset = stmt.executeQuery();
            while (rset.next()) {
                String sqlId = rset.getString(1);
                Clob sqlTextClob = rset.getClob(2);

                String firstPortion = sqlTextClob.getSubString(1,1000);
                long length = sqlTextClob.length();

                // The single-statement query returns no parsing schema, so each statement gets the
                // task's own object id.
                String parsingSchema = null;
                resultStmts.addElement(new SQLStmt(sqlId, length, firstPortion, objId, taskId, parsingSchema));
            }
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Search all SQL statements tuned by this advisor task
     * for one that was tuned by the advisor object specified
     * by <code>advisorObjectId</code>.
     */
    public SQLStmt findStmtByAdvisorObjectId(int advisorObjectId)
         throws java.sql.SQLException, SQLTuningException {

        // Makes sure the statements are loaded. During the first load this call is reentrant:
        // resultStmts is already non-null, so it simply returns the list being filled.
        getStmtActionOverview();
        int count = resultStmts.size();
        for (int i=0; i<count; i++) {
            SQLStmt stmt = (SQLStmt) resultStmts.elementAt(i);
            if (stmt.advisorObjectId == advisorObjectId)
                return stmt;
        }
        ResourceBundle rb =
            ResourceBundle.getBundle(
                SQLMsg.class.getName(), getLocale());
        String objectIdText = String.valueOf(advisorObjectId);
        Object[] args = { objectIdText };
        String message =
            MessageFormat.format(
                rb.getString("ADVISOR_OBJ_NOT_FOUND"), args);
        // A summary row for an object with no loaded statement aborts the whole overview.
        throw new SQLTuningException(message);
    }

    /**
     * Execute the query of the action summary of this advisor task.
     * Each SQL statement gets flags set indicating the types of
     * recommended actions were included in the tuning results for
     * that statement.
     */
    private void queryResultActions()
        throws java.sql.SQLException, SQLTuningException {

        int objectId = -1;
        SQLStmt sqlStmt = null;

        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = connection.prepareStatement(TuningSQL.getActionSummary);
            stmt.setInt(1, getTaskId());
            rset = stmt.executeQuery();
            while (rset.next()) {
                int temp_objectId = rset.getInt(1);
                String command = rset.getString(2);
                // Rows for the same object must come one after another for the cached lookup to
                // help; a change of id triggers a new search.
                if (temp_objectId != objectId) {
                    sqlStmt = findStmtByAdvisorObjectId(temp_objectId);
                    objectId = temp_objectId;
                }
                // Commands not listed here set no flag and are ignored.
                if ("GATHER TABLE STATISTICS".equals(command) ||
                    "GATHER INDEX STATISTICS".equals(command)) {
                    sqlStmt.statisticsRecommendation = true;
                }
                else if ("ACCEPT SQL PROFILE".equals(command)) {
                    sqlStmt.hintsetRecommendation = true;
                }
                else if ("CREATE INDEX".equals(command)) {
                    sqlStmt.indexRecommendation = true;
                }
                else if ("RESTRUCTURE SQL".equals(command) ||
                         "REWRITE QUERY".equals(command)) {
                    sqlStmt.rewriteRecommendation = true;
                }
            } // end while
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Execute the query of the error summary of this advisor task.
     * Each SQL statement gets flags set indicating if an
     * error occurred in the analysis of the statement.
     */
    private void queryResultErrors()
        throws java.sql.SQLException, SQLTuningException {

        int objectId = -1;
        SQLStmt sqlStmt = null;

        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = connection.prepareStatement(TuningSQL.getErrorSummary);
            stmt.setInt(1, getTaskId());
            rset = stmt.executeQuery();
            while (rset.next()) {
                int temp_objectId = rset.getInt(1);
                if (temp_objectId != objectId) {
                    sqlStmt = findStmtByAdvisorObjectId(temp_objectId);
                    objectId = temp_objectId;
                }
                sqlStmt.error = true;
            }
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Execute the query of the miscellaneous summary of this advisor task.
     * Each SQL statement gets flags set indicating if any
     * miscellaneous recommendations were produced during the
     * analysis of the statement.
     */
    protected void queryResultMiscs()
        throws java.sql.SQLException, SQLTuningException {

        int objectId = -1;
        SQLStmt sqlStmt = null;

        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = connection.prepareStatement(TuningSQL.getMiscSummary);
            stmt.setInt(1, getTaskId());
            rset = stmt.executeQuery();
            while (rset.next()) {
                int temp_objectId = rset.getInt(1);
                if (temp_objectId != objectId) {
                    sqlStmt = findStmtByAdvisorObjectId(temp_objectId);
                    objectId = temp_objectId;
                }
                sqlStmt.miscRecommendation = true;
            }
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Get the "action overview" for all SQL statements tuned
     * by this advisor task.  The overview describes what
     * sorts of recommendations were made by the advisor for
     * each statement.
     */
    public java.util.Vector getStmtActionOverview()
        throws java.sql.SQLException, SQLTuningException {

        // Loaded only once, in this order: statements first, because the action, error and misc
        // summaries look statements up by advisor object id. These summaries are skipped when no
        // statements exist.
        if (resultStmts == null) {
            queryResultStmts();
            if (resultStmts != null && resultStmts.size() != 0) {
                queryResultActions();
                queryResultErrors();
                queryResultMiscs();
            }
        }

        return resultStmts;
    }

    /**
     * Get the overview matrix for this advisor task.
     */
    public OverviewMatrix getActionOverviewMatrix()
        throws java.sql.SQLException, SQLTuningException {

        return new OverviewMatrix(getStmtActionOverview(), getContextPath(),
            getTargetName(), getTargetType());
    }

    /**
     * Get the last-updated time of the data in this object.
     */
    public String getLastUpdatedTime() {
        return DateFormat
            .getDateTimeInstance(DateFormat.MEDIUM,
                DateFormat.FULL, getLocale())
            .format(new Date(m_lastUpdatedTime));
    }

    /**
     * Refresh perf data.  This method does not modify any fields
     * that are database IDs of the analysis task.
     */
    public void reload() throws java.sql.SQLException, SQLTuningException {
        // Task identifiers and parameters are filled only if they are missing; they are never
        // refreshed here.
        if (taskName == null)
            queryTaskLog();
        if (taskId == -1)
            queryTaskId();
        if (taskParams == null)
            queryTaskParams();
        if (tunedObjectType == -1)
            queryAdvisorObjectAttribs();

        // Clearing the list forces the statements and all their flags to be queried again.
        resultStmts = null;
        getStmtActionOverview();
        m_lastUpdatedTime = System.currentTimeMillis();
    }
    
    private static final void logStackTrace(Throwable t) {
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));
        ExceptionLogger log = new ExceptionLogger(s_log);
        // The trace is built before the level check, so it is formatted even when error logging is
        // off.
        if (log.isErrorEnabled())
        {
            s_log.error(stack.toString());
        }
    }
}
