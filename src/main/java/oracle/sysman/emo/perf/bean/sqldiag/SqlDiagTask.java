/*
 * Creates and runs SQL diagnosis advisor tasks through an EMConnection, and reads back their task
 * and job status. Callers set mode, scope, time limit, name and description with setters, then
 * call a create method. Each create method picks a statement from SqlDiagSQL, binds these fields
 * and the problem type, and stores the task name the database returns. The task then runs either
 * directly through executeNow or as a scheduled job named ADV_ plus the task name, whose status
 * getJobStatus reads. init must supply the connection before any database call.
 */
package oracle.sysman.emo.perf.bean.sqldiag;

import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;

/**
 * The create methods overwrite taskName with the name the database returns, and the scheduled
 * execute builds its job name from that field, so create and then execute must run on the same
 * instance.
 */
public class SqlDiagTask
        extends DBMonitoringObject
{

    // Declare the Log4j Logger Instance here.
    static final Log4jLogger s_log = Log4jLogger.getInstance(
            "em.db.perf.sql");

    /**
     * Scope strings are bound unchanged as the scope argument of each create statement.
     */
    public static final String SCOPE_COMPREHENSIVE = "COMPREHENSIVE";
    public static final String SCOPE_LIMITED       = "LIMITED"      ;
    /**
     * setDiagmode stores these mode values. Only P and C change the problem type, and
     * getDiagmodeList offers only W and P.
     */
    public static final String DIAG_MODE_W         = "WRONGRESULT"  ;
    public static final String DIAG_MODE_P         = "PERFORMANCE"  ;
    public static final String DIAG_MODE_C         = "CRASH"        ;
    public static final String DIAG_MODE_A         = "ADVISORCTR"   ;
    /**
     * getTaskName puts this prefix in front of the current time in milliseconds when it generates
     * a name.
     */
    public static final String DIAG_TASK_PREFIX    = "SQL_DIAG_"    ;
    /**
     * These numeric problem types are bound as the last argument of each create statement, and
     * getProblemType chooses among them.
     */
    public static final int PROBLEM_TYPE_PERFORMANCE    = 1;
    public static final int PROBLEM_TYPE_WRONG_RESULTS  = 2;
    public static final int PROBLEM_TYPE_COMPILATION_ERROR = 3;
    public static final int PROBLEM_TYPE_EXECUTION_ERROR   = 4;
    /**
     * These are the keys of each row getDiagmodeList builds: the display text and the mode value
     * to submit.
     */
    private static final String STEXT                  = "stext"       ;
    private static final String SVAL                   = "sval"        ;
 
    private EMConnection connection                    ; 
    private String taskName                            ;
    private String description                         ;
    private String problemId                           ;
    private String incidentId                          ;
    private String tuneId                              ;
    private String diagmode                            ;
    /**
     * Only getProblemType reads this field. A value of 1 turns any mode other than P or C into an
     * execution-error problem.
     */
    private int    checkCrash                = 1       ;
    private GenDataObjectList diagmodeList   = null    ;
    private String scope = SCOPE_COMPREHENSIVE         ;
    /**
     * The time limit is converted to seconds when bound, so the default of 30 minutes becomes 30 ×
     * 60 = 1800.
     */
    private int timeLimitMinutes = 30                  ;

    private int m_PerStatementTimeLimitMinutes = 5     ;
    private String m_schemaName     = null             ;
    private boolean m_show_sql_Statements = false      ;

    public EMConnection getEMConnection()
    {
        return connection;
    }
      
    /**
     * Every database method here uses the connection stored by this call, and no other shown code
     * sets it.
     */
    @Override
    protected void init(EMConnection connection) throws Exception
    {
        this.connection = connection;
    }
      
    @Override
    public String getHeader()
    {
         return "SQL Diagnostic (SqlDiag task header)";
    }
 
    public String getDiagmode()
    {
        return this.diagmode;
    }
 
    public int getCheckCrash()
    {
        return this.checkCrash;
    }
 
    public void setCheckCrash( int value )
    {
        this.checkCrash = value;
    }
 
    /**
     * Builds a new list on every call and replaces the field. Display texts come from the SQLMsg
     * bundle for the current locale, and a missing key makes getString throw
     * MissingResourceException.
     */
    public GenDataObjectList getDiagmodeList()
    {
        ResourceBundle rb = ResourceBundle.getBundle( SQLMsg.class.getName()
                                                    , getLocale() );

        diagmodeList = new GenDataObjectList( false );
        DictionaryData row = new DictionaryData();
        row.put( STEXT, rb.getString( "DIAGOPT_MODE_WRONGRST" ) );
        row.put( SVAL , DIAG_MODE_W );
        diagmodeList.addItem( row );
        row = new DictionaryData();
        row.put( STEXT, rb.getString( "DIAGOPT_MODE_PERF" ) );
        row.put( SVAL , DIAG_MODE_P );
        diagmodeList.addItem( row );
        return diagmodeList;
    }
 
    /**
     * Starts from WRONG_RESULTS and overrides it: mode P gives 1, mode C gives 3, and otherwise
     * checkCrash == 1 gives 4. With the defaults (mode null, checkCrash 1) the result is 4; with
     * mode WRONGRESULT and checkCrash 0 it is 2.
     */
    public int getProblemType()
    {
        int type = PROBLEM_TYPE_WRONG_RESULTS;
        if( DIAG_MODE_P.equals( diagmode ) )
        {
            type = PROBLEM_TYPE_PERFORMANCE;
        }
        else
        if( DIAG_MODE_C.equals( diagmode ) )
        {
            type = PROBLEM_TYPE_COMPILATION_ERROR;
        }
        else
        if( this.checkCrash == 1 )
        {
            type = PROBLEM_TYPE_EXECUTION_ERROR;
        }
        return type;
    }

    /**
     * Generates a name only on the first call with no name set, and keeps it. The create methods
     * bind the field directly, so the generated name reaches the database only if this getter ran
     * before them.
     */
    public String getTaskName()
    {
        if( taskName == null )
        {
             Date current = new Date();
             taskName = DIAG_TASK_PREFIX + current.getTime();
        }
        return this.taskName;
    }
 
    public String getDescription()
    {
        return this.description;
    }
 
    public String getScope()
    {
        return this.scope;
    }
 
    /**
     * When no id has been set, fills fixed values into both problemId and incidentId, so a later
     * getIncidentId returns the fixed incident value as well.
     */
    public String getProblemId()
    {
        if( problemId == null )
        {
            problemId  = "123";
            incidentId = "555";
        }
        return this.problemId;
    }
 
    public String getIncidentId()
    {
        return this.incidentId;
    }
 
    public String getTuneId()
    {
        return this.tuneId;
    }
 
    public void setDiagmode( String mode )
    {
        this.diagmode = mode;
    }
 
    public void setProblemId( String id )
    {
        this.problemId = id;
    }
 
    public void setIncidentId( String id )
    {
        this.incidentId = id;
    }
 
    public void setTuneId( String id )
    {
        this.tuneId = id;
    }
 
    public void setScope( String scope )
    {
        this.scope = scope;
    }
 
    /**
     * Stores the trimmed name, so a null argument throws NullPointerException.
     */
    public void setTaskName( String taskName )
    {
        this.taskName = taskName.trim();
    }
 
    public void setDescription( String description )
    {
        this.description = description;
    }

     
    /**
     * Return the time limit in minutes.
     * @return The time limit.
     */
    public int getTimeLimitedMinutes(){
         return timeLimitMinutes;
    }
     
     
    /**
     * Set the time limit in minutes.
     * @param timeLimitMinutes The time limit.
     */      
    public void setTimeLimitedMinutes(int timeLimitMinutes){
         this.timeLimitMinutes = timeLimitMinutes;
    }

    /**
     * Binds parameters by a running index so their positions follow the chosen statement. The
     * order is: output name at 1, then set name, scope, seconds, task name, description, owner
     * (10.2 and later only), and problem type last, at 8 or 7. Output 1 replaces taskName, which
     * is then returned.
     */
    public String createFromSTS( String stsName, String stsOwner ) throws SQLException
    {
        CallableStatement stmt = null;

        try
        {
            // The version is tested here and again before the owner is bound, so the statement
            // text and the bindings must agree.
            if (connection.isVersionEqualOrHigher("10.2.0.0.0"))
            {
                stmt = connection.prepareCall( SqlDiagSQL.createTaskFromSTS        );
            }
            else
            {
                stmt = connection.prepareCall( SqlDiagSQL.createTaskFromSTS_PRE10gR2);
            }

            int idx = 1;
            stmt.registerOutParameter( idx++, Types.VARCHAR );
            stmt.setString( idx++, stsName          );
            stmt.setString( idx++, scope            );
            stmt.setInt   ( idx++, timeLimitMinutes * 60     );
            stmt.setString( idx++, taskName         );
            stmt.setString( idx++, description      );
            if (connection.isVersionEqualOrHigher("10.2.0.0.0"))
            {
                stmt.setString( idx++, stsOwner         );
            }
            stmt.setInt   ( idx++, getProblemType() );
            stmt.execute();
            taskName = stmt.getString( 1 );
        }
        finally
        {
            JDBCUtil.close( stmt );
        }
        return taskName;
    }
 
    /**
     * Sends the first portion of the statement text to the database as a temporary CLOB, then
     * creates the task from it. Any exception is logged, and a non-SQL exception is wrapped in
     * SQLException, so callers only ever see SQLException.
     */
    public String createFromOneSQLStmt( SQLStmt sqlStmt ) throws SQLException
    {
        OracleCallableStatement stmt = null;
        CLOB tempClob = null;

        try
        {
            tempClob = null;

            {
                    // The anonymous block creates a session-duration temporary CLOB and returns it
                    // through its single output bind. The inner finally closes this statement even
                    // when execute fails.
                    OracleCallableStatement ocs = (OracleCallableStatement)(connection.prepareCall("declare xclob CLOB; begin dbms_lob.createtemporary(xclob, FALSE,dbms_lob.SESSION);  ? := xclob; end;"));                  
                    ocs.registerOutParameter(1, Types.CLOB);       
                    try
                    {
                        ocs.execute();
                        tempClob = (CLOB) ocs.getClob(1);
                    }
                    finally
                    {
                        ocs.close();
                    }
            }
                  
            // The writer is closed before the CLOB is bound, so the written text is in the LOB
            // when the create statement runs.
            Writer outstream = tempClob.getCharacterOutputStream ();
            String sqlText = sqlStmt.getFirstPortion();
            int length = sqlText.length();
            String parsingSchema = sqlStmt.getParsingSchema();
            outstream.write( sqlText );
            outstream.close();
              
             
            String sql = SqlDiagSQL.createTaskFromOneSQLStmt        ;
            stmt = (OracleCallableStatement)(connection.prepareCall( sql ));

            int idx = 1;
            stmt.registerOutParameter( idx++, Types.VARCHAR    );
            stmt.setCLOB  ( idx++, tempClob );              
            // A null parsing schema is sent as the two-character string '' rather than as SQL
            // NULL.
            stmt.setString( idx++, parsingSchema != null ? parsingSchema : "''" );
            stmt.setString( idx++, scope               );
            stmt.setInt   ( idx++, timeLimitMinutes *60  );
            stmt.setString( idx++, taskName            );
            stmt.setString( idx++, description         );
            stmt.setInt   ( idx++, getProblemType()    );
            stmt.execute();
            taskName = stmt.getString( 1 );
        }
        catch( Exception e )
        {
            s_log.error( e.getMessage(), e );
            if( e instanceof SQLException )
            {
                throw (SQLException) e;
            }
            throw new SQLException( e.getMessage(), e );
        }
        finally
        {
            JDBCUtil.close( stmt );
            // Frees the temporary CLOB whether or not creation succeeded. A failure while freeing
            // is only logged, so it cannot replace an exception already propagating.
            if( tempClob != null )
            {
                try
                {
                    tempClob.freeTemporary();
                }
                catch( SQLException e )
                {
                    s_log.error( e.getMessage(), e );
                }
            }
        }
        return taskName;
    }
 
    /**
     * Creates a task for one cached statement by SQL id. A plan hash value of zero or below means
     * there is none, and the statement without that parameter is chosen.
     */
    public String createFromCacheForOneSQL( SQLStmt sqlStmt ) throws SQLException
    {
        CallableStatement stmt = null;

        try
        {
            long planHashValue = sqlStmt.getPlanHashValue();
            String sql;
            if( planHashValue <= 0 )
            {
                sql = SqlDiagSQL.createTaskFromCacheForOneSQLWithNoPlanHashValue;
            }
            else
            {
                sql = SqlDiagSQL.createTaskFromCacheForOneSQL;
            }

            stmt = connection.prepareCall( sql );
            int idx = 1;
            stmt.registerOutParameter( idx++, Types.VARCHAR    );
            stmt.setString( idx++, sqlStmt.getSqlId()  );
            // Uses the same test as the statement choice, so the positions line up. With plan hash
            // 0 the order is output, SQL id, scope, seconds, name, description, type; with a
            // positive hash, the hash is bound at 3 and everything after it shifts by one.
            if( planHashValue > 0 )
            {
                stmt.setLong( idx++, sqlStmt.getPlanHashValue()     );
            }
            stmt.setString( idx++, scope               );
            stmt.setInt   ( idx++, timeLimitMinutes * 60 );
            stmt.setString( idx++, taskName            );
            stmt.setString( idx++, description         );
            stmt.setInt   ( idx++, getProblemType()    );
            stmt.execute();
            taskName = stmt.getString( 1 );
        }
        finally
        {
            JDBCUtil.close( stmt );
        }
        return taskName;
    }
 
    /**
     * Creates a task for one statement from a range of stored snapshots, given by begin and end
     * snapshot ids plus the SQL id. The plan hash is handled as in createFromCacheForOneSQL.
     */
    public String createFromSWRFForOneSQL( SQLStmt sqlStmt ) throws SQLException
    {
        CallableStatement stmt = null;

        try
        {
            long planHashValue = sqlStmt.getPlanHashValue();
            String sql;
            if( planHashValue <= 0 )
            {
                sql = SqlDiagSQL.createTaskFromSWRFForOneSQLNoPlanHashValue;
            }
            else
            {
                sql = SqlDiagSQL.createTaskFromSWRFForOneSQL;
            }
 
            stmt = connection.prepareCall( sql );
            int idx = 1;
            stmt.registerOutParameter( idx++, Types.VARCHAR    );
            int beginSnapId = sqlStmt.getBeginSnapId();
            // A begin snapshot id of zero or below falls back to the end id, so begin 0 and end 42
            // bind the range 42 to 42.
            if( beginSnapId <= 0 )
            {
                beginSnapId = sqlStmt.getEndSnapId();
            }
            stmt.setInt   ( idx++, beginSnapId                 );
            stmt.setInt   ( idx++, sqlStmt.getEndSnapId()      );
            stmt.setString( idx++, sqlStmt.getSqlId()          );
            if( planHashValue > 0 )
            {
                stmt.setLong( idx++, sqlStmt.getPlanHashValue());
            }
            stmt.setString( idx++, scope                       );
            stmt.setInt   ( idx++, timeLimitMinutes * 60       );
            stmt.setString( idx++, taskName                    );
            stmt.setString( idx++, description                 );
            stmt.setInt   ( idx++, getProblemType()            );
            stmt.execute();
            taskName = stmt.getString( 1 );
        }
        finally
        {
            JDBCUtil.close( stmt );
        }
        return taskName;
    }
 
    /**
     * Builds the job-creation SQL from three fragments. The literal sysdate keeps only the first
     * and third; any other start value is appended as SQL text after createJob_2, followed by a
     * comma. The job is created with the name ADV_ plus taskName, and its action is a PL/SQL block
     * that runs the diagnosis task.
     */
    private void execute( String startDate ) throws SQLException
    {
        StringBuffer sql = new StringBuffer();
        sql.append( SqlDiagSQL.createJob_1 );
        if( !startDate.equals( "sysdate" ) )
        {
            sql.append( SqlDiagSQL.createJob_2 );
            sql.append( startDate );
            sql.append( ", " );
         }
         sql.append( SqlDiagSQL.createJob_3 );

        CallableStatement stmt = null;
        try
        {
            stmt = connection.prepareCall( sql.toString() );
            int idx = 1;
            // This ADV_ prefix must match the job name that getJobStatus queries.
            stmt.setString( idx++, "ADV_" + taskName + "" );
            // Quotes in the task name are doubled so it stays a single PL/SQL literal
            String quotedName = taskName == null ? null : taskName.replace( "'", "''" );
            String command = "begin dbms_sqldiag.execute_diagnosis_task('" + quotedName + "'); end;";
            stmt.setString( idx++, command );
            stmt.execute();
        }
        finally
        {
             JDBCUtil.close( stmt );
        }
    }
 
    /**
     * A schedule type of now maps to sysdate, which the private execute recognises and uses to
     * omit the start-date fragment. Any other type uses the schedule's start timestamp string.
     */
    public void execute( ScheduleBean schedule ) throws SQLException
    {
        String startDate;
        if( schedule.getScheduleTypeSB().equals( "now" ) )
        {
            startDate = "sysdate";
        }
        else
        {
            startDate = schedule.getStartTIMESTAMPTZStr();
        }
        execute( startDate );
    }

    /**
     * Runs the named task directly with executeDiagTask, using the argument rather than the
     * taskName field.
     */
    public void executeNow( String taskName ) throws SQLException
    {
        CallableStatement stmt = null;
        try
        {
            stmt = connection.prepareCall( SqlDiagSQL.executeDiagTask );
            stmt.setString( 1, taskName );
            stmt.execute();
        }
        finally
        {
             JDBCUtil.close( stmt );
        }
    }
 
    /**
     * This method is used to get the task details for the SqlDiag task created
     * from a single SQL statement.
     * @param taskName A String representing the name of the SqlDiag task.
     * @return int[] An array of 2 Integers holding the first two columns of the
     * task details query.
     */
    public int[] getTaskDetailsForOneStmt( String taskName )
    throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rset         = null;
        int[] attrs            = new int[2];

        try
        {
            stmt = connection.prepareStatement( SqlDiagSQL.getTaskDetailsForOneStmt );
            stmt.setString( 1, taskName );
            rset = stmt.executeQuery();
            // If the query returns no row, both entries stay 0. Only the first row is read.
            if( rset.next() )
            {
                attrs[0] = rset.getInt( 1 );
                attrs[1] = rset.getInt( 2 );
            }
        }
        finally
        {
             JDBCUtil.close( stmt, rset );
        }
        return attrs;
    }
 
    /**
     * This method is used to get the task details for the SqlDiag task created
     * from a SQL tuning set.
     * @param taskName A String representing the name of the SqlDiag task.
     * @return int[] An array of 1 Integer holding the first column of the
     * task details query.
     */
    public int[] getTaskDetailsForSTS( String taskName )
    throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rset         = null;
        int[] attrs            = new int[1];

        try
        {
            stmt = connection.prepareStatement( 
                                  SqlDiagSQL.getTaskDetailsForOneStmt );
            stmt.setString( 1, taskName );
            rset = stmt.executeQuery();
            // Only the first column of the first row is read, and with no row the entry stays 0.
            if( rset.next() )
            {
                attrs[0] = rset.getInt( 1 );
            }
        }
        finally
        {
             JDBCUtil.close( stmt, rset );
        }
        return attrs;
    }
 
    /**
     * This method is used to get the status of the SqlDiag task that was submitted
     * for processing.
     * @param taskName - A String representing the name of the SqlDiag task.
     * @return String representing the status of the task.
     * @exception SQLException
     */
    public String getTaskStatus( String taskName ) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rset         = null;
        String status          = null;

        try
        {
            stmt = connection.prepareStatement( SqlDiagSQL.getTaskStatus );
            stmt.setString( 1, taskName );
            rset = stmt.executeQuery();
            // Returns null when no row matches the task name.
            if( rset.next() )
            {
                status = rset.getString( 1 );
            }
        }
        finally
        {
             JDBCUtil.close( stmt, rset );
        }
        return status;
    }
 
    /**
     * This method is used to get the status of the job that runs the SqlDiag task.
     * @param taskName - A String representing the name of the SqlDiag task.
     * @return String representing the status of the job.
     * @exception SQLException
     */
    public String getJobStatus( String taskName ) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rset         = null;
        String status          = null;

        try
        { 
            // Uses the same ADV_ prefix the scheduled execute gives the job. Returns null when no
            // such job row exists.
            String jobName = "ADV_" + taskName;
            stmt = connection.prepareStatement( SqlDiagSQL.getJobStatus );
            stmt.setString( 1, jobName );
            rset = stmt.executeQuery();
            if( rset.next() )
            {
                status = rset.getString( 1 );
            }
        }
        finally
        {
             JDBCUtil.close( stmt, rset );
        }
        return status;
    }
 
    /**
     * Caches the connection's user name on the first call. The field is set to an empty string
     * first, so a SQLException leaves it empty and the lookup is not retried. The cached value
     * goes through BeanUtils.prepForDisplay on every call.
     */
    public String getSchemaName()
    {
        if (m_schemaName == null)
        {
            m_schemaName = ""; 
            try
            {
                m_schemaName = connection.getUserName();
            }
            catch (SQLException ex) {}
        }
        return BeanUtils.prepForDisplay(m_schemaName); 
    }
 
    public void setShowSqlStatements(boolean val)
    {
        m_show_sql_Statements = val;
    }
 
    public boolean getShowSqlStatements()
    {
        return m_show_sql_Statements;
    }
 
}
