/*
 * Loads the results of a diagnosis task through TuningResults and marks which result statements
 * carry a SQL patch recommendation. getStmtActionOverview fills the statement list on first use
 * and only then queries patch actions and miscellaneous results. getDiagActionOverviewMatrix wraps
 * that list with the context path and target for display.
 */
package oracle.sysman.emo.perf.bean.sqldiag;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningException;
import oracle.sysman.emo.perf.bean.sqlt.TuningResults;
import oracle.sysman.emo.perf.hist.ExceptionLogger;

public class SqlDiagTaskResult extends TuningResults
{
    static final Log4jLogger s_log = Log4jLogger.getInstance(TuningResults.class);
    @Override
    protected void init(EMConnection connection) throws Exception
    {
        super.setEMConnection(connection);
    }
    /**
     * Appends the task name to the localized header. If reading the name throws, the stack trace
     * is logged and the header text alone is returned.
     */
    @Override
    public String getHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), 
                                                    getLocale() );
        try
        {
            return rb.getString( "DIAGRST_PAGE_HEADER" ) + getTaskName();
        }
        catch( Exception e )
        {
            logStackTrace( e );
            return rb.getString( "DIAGRST_PAGE_HEADER" );
        }
    }
 
    public DiagOverviewMatrix getDiagActionOverviewMatrix() throws SQLException, SQLTuningException
    {
        return new DiagOverviewMatrix( getStmtActionOverview(),
                                             getContextPath(),
                                             getTargetName (),
                                             getTargetType () );
    }
 
    @Override
    public Vector getStmtActionOverview() throws SQLException, SQLTuningException
    {
        Vector v = getResultStmts();

        // The queries run only while no statements are loaded, so later calls reuse the cached
        // list. Patch actions and miscellaneous results are fetched only for a non-empty list.
        if( v == null )
        {
            queryResultStmts();
            v = getResultStmts();

            if( v != null && v.size() != 0 )
            {
                queryPatchActions();
                queryResultMiscs ();
            }
        }
        return v;
    }
 
    /**
     * For each action row of this task whose command is ACCEPT SQL PATCH, sets the hint-set
     * recommendation on the statement with the matching advisor object id. The lookup repeats only
     * when the object id differs from the previous row, and the start value -1 forces a lookup on
     * the first row.
     */
    private void queryPatchActions() throws SQLException, SQLTuningException
    {
        int objectId         = -1;
        SQLStmt sqlStmt      = null;
        PreparedStatement stmt  = null;
        ResultSet rset       = null;
        int temp_objectId;
        String command;
        try
        {
            stmt = getEMConnection().prepareStatement( SqlDiagSQL.getActionSummary );
            stmt.setInt( 1, getTaskId() );
            rset = stmt.executeQuery();
            while( rset.next() )
            {
                temp_objectId = rset.getInt( 1 );
                command       = rset.getString ( 2 );

                if( temp_objectId != objectId )
                {
                    sqlStmt = findStmtByAdvisorObjectId( temp_objectId );
                    objectId = temp_objectId;
                }
                if( "ACCEPT SQL PATCH".equals( command ) )
                {
                    sqlStmt.setHintsetRecommendation( true );
                }
            }
        }
        finally
        {
            JDBCUtil.close( stmt, rset );
        }
    }
 
    /**
     * Renders the full stack trace into one string and logs it as a single error entry, only when
     * the exception logger reports that error level is enabled.
     */
    private static final void logStackTrace( Throwable t )
    {
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));
        ExceptionLogger log = new ExceptionLogger( s_log );
        if (log.isErrorEnabled()) 
        {
            s_log.error(stack.toString());
        }
    }



 
}
