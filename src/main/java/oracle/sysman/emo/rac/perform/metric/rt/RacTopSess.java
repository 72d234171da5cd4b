package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.metric.rt.DbFilterConstants;
import oracle.sysman.emo.perf.metric.rt.DbTopSessDelta;

import org.apache.log4j.Category;

/**
 * Get the RAC specific TOP Sessions metric values
 *
 */
public class RacTopSess extends DbTopSessDelta implements DbFilterConstants
{

    // --- Constructor -----------------------------------------------------

    /**
     * Constructor.
     */

    public RacTopSess ()
    {

    }


   //------ Implementation of abstract methods -------

    /**
     * Retrieve data for the Metric
     *
     * @param        Date           The collection date
     *
     * @return      MetricResult    the metric result
     */
    protected MetricResult getData (Date collectDate, Object clientContext)
        throws Exception
    {
        // Instantiate a local result. As DbTopMetricBase is MetricCached this
        // will be used as the starting point for the result returned by
        //   'eng.MetricCachedCollectorThread.run()'

        MetricResult     result          = new MetricResult ();
        PreparedStatement stmt            = null ;
        ResultSet         rs              = null;
        Connection        connection      = null;

        // Set the DB version in this metric.
        dbVersion = this.getCollectorThread().getTarget().getVersion();
        boolean optionChanged;
        synchronized (m_optionChangedLock)
        {
            optionChanged = m_optionChanged;
            m_optionChanged = false;
        }
        long startTime = System.currentTimeMillis();
        s_log.info("#### start retrieving TOP Session info!" );

        try
        {
            connection = (Connection) this.getCollectorThread().
                getDedicatedConnection();

            result.setTypeHdr (_getTypeHeader (connection));
            // Now we need to get the statistics stored in the thread and populated by a base
            // metric which is pre-requisite to this metric.

            m_cur_sample_time = collectDate.getTime();
            // Filled by a prerequisite metric on the same collector thread for this collect date;
            // if it is missing, the calls below fail with a null reference.
            sc  = (RacGVStatsData) this.getCollectorThread().getThreadState (RacGVStatsData.class,collectDate);
            double  logical_reads = 0;
            double  physical_reads = 0;
            stmt = _getStatement (connection, !m_done_first_sample);

            logical_reads = sc.getDeltaValueByName("session logical reads");
            physical_reads = sc.getDeltaValueByName("physical reads");

            // A negative delta is taken as invalid, and both read counts are set to 0 so the
            // shares worked out from them stay at 0 for this pass.
            if (logical_reads < 0)
            {
                logical_reads  = 0;
                physical_reads = 0;
            }

            _getSessions (connection,
                    stmt,
                    physical_reads,
                    logical_reads);

            // Results are built only when an earlier sample exists and the options are unchanged;
            // otherwise this sample only sets the baseline.
            if (m_done_first_sample && ! optionChanged)
            {

                //get delta
                logical_reads = sc.getDeltaValueByName("session logical reads");
                physical_reads = sc.getDeltaValueByName("physical reads");

                if (logical_reads < 0)
                {
                    logical_reads  = 0;
                    physical_reads = 0;
                }


                // Deriving the dependent can only take place after the session stats has been
                // processed.

                get_resumable_info (connection);

                // Derive dependent stats here
                _updateResult (connection, result);

                // Update the cached result.
                setMetricResult (result);

            }
            else
            {
                // First sample must be discarded as we won't have delta values.

                m_done_first_sample = true;

                // Sleep for one second, then do another sample
                Thread.sleep (1000);
                // The recursive call runs with the first-sample flag set, so it takes the
                // result-building branch unless another option was requested in the meantime.
                result = getData (new Date(collectDate.getTime() + 1000),
                        clientContext);
                // we finished this round of slow/full sample collection
                // notify all waiting threads (if any)
                synchronized (m_optionEvaulated)
                {
                    // Wakes threads that are waiting for this full baseline-and-sample round to
                    // finish.
                    m_optionEvaulated.notifyAll();
                }
                return result;

            }
        }
        catch (Exception e)
        {
            throw e;

        }
        finally
        {
            JDBCUtil.close (stmt, rs);
        }
        s_log.info("#### Top Sessions takes:" +(System.currentTimeMillis() - startTime) );
        return result;

    }
    /**
     * Create the SQL used to get session-level stats
     *
     * @param           boolean  If true, get for first time
     * @return          String   The SQL
     *
     */
    protected String getSessionStatsSql (boolean isFirstTime )
    {
        String sql = "";

        if (isFirstTime )
        {
            // dbVersion is compared as an integer such as 1020; 10.2 and later also select
            // sql_trace as an eighth column.
            sql = (dbVersion >= 1020)?RacTopSessSql.firstSessionStatsSql_10gr2:RacTopSessSql.firstSessionStatsSql;
        } else
        {
            sql = (dbVersion >= 1020)?RacTopSessSql.sessionStatsSql_10gr2:RacTopSessSql.sessionStatsSql;
        }
        return sql;
    }

    /**
     * @override from DbTopSessDelta
     * @param nextIndex
     * @param resultSet
     * @return String
     * @throws SQLException
     */
    protected String getSessionID(int[] nextIndex, ResultSet resultSet) throws SQLException
    {
    	// The session id is built as "inst_id.sid", which setSessNonStatObj and getInstName split
    	// at the first dot.
    	String id = resultSet.getString(1) + "." + resultSet.getString(2);// resultSet.getString(2) = sid
        // Tells the caller that reading of the remaining columns starts at column 3.
        nextIndex[0] = 3;
    	return id;
    }

    /**
     * @override from DbTopSessDelta
     * @param stmt
     * @throws SQLException
     */
    protected void bindFixedTableSeq(PreparedStatement stmt, Long fixedTableSeq) throws SQLException
    {
    	// A value of 0 makes the fixed_table_sequence condition true for every session, so the
    	// status filter no longer narrows the rows.
    	stmt.setLong(1, 0);     // get all sessions rather than be selective
    }

    // ---- Implementation of the abstract methods from the base class --------

    /**
     *  Gets the query that will be executed for retrieving the names of statistics
     */
    protected String getStatNameSql ()
    {
        return RacTopSessSql.getStatName;
    }

    /**
     * Gets the query that retrieves the non-statistic objects for one session.
     *
     * @return A query string
     */
    protected String getSessNonStatObjSql (int dbVersion)
    {
        String sql = "";

        if (dbVersion >= 810)
            sql = RacTopSessSql.session_info_sql_8i;
        else
            sql = RacTopSessSql.session_info_sql;

        return sql;

    }

    /**
     * Gets the query that retrieves all non-statistic objects (for all sessions)
     * which will be queried to collect data needed to create the metrics result.
     *
     * @return A query string
     */
    protected String getSessNonStatMapSql (int dbVersion)
    {
        String sql = "";

        if (dbVersion >= 810)
            sql = RacTopSessSql.all_session_info_sql_8i;
        else
            sql = RacTopSessSql.all_session_info_sql;
        return sql;
    }


    /**
     * Binds the sid and instance id of one session to the statement that
     * retrieves the non-statistic information for that session.
     *
     * @return           void
     */
    protected void setSessNonStatObj (PreparedStatement stmt, String instsid) throws SQLException
    {

        // An id without a dot is taken as a bare sid on instance 1.
        int ind = instsid.indexOf( "." );
        String inst_id = "1";
        String sid = instsid;
        if ( ind != -1 )
        {
            inst_id =  instsid.substring(0,ind);
            sid = instsid.substring(ind+1,instsid.length());
        }
        // The order matches the placeholders in the session info SQL: sid first, then inst_id.
        stmt.setString (1, sid );
        stmt.setString (2, inst_id );

    }



    protected boolean showInstName()
    {
        return true;
    }


    public String getInstName(String instsid, boolean isInstName)
    {
        int ind = instsid.indexOf( "." );
        String inst_id = "1";
        String sid = instsid;
        if ( ind != -1 )
        {
            inst_id =  instsid.substring(0,ind);
            sid = instsid.substring(ind+1,instsid.length());
        }
        String instName = "";
        if (sc != null)
        {
            Hashtable ht = sc.getInstsNameTable();
            // Gives null if the instance id is not in the table, and throws NumberFormatException
            // if the part before the dot is not numeric.
            instName = (String) ht.get(new Integer(inst_id));
        }
        if (isInstName)
            return instName;
        else
            return sid;

    }

    // --- Instance Fields --------------------------------------------------

    private RacGVStatsData sc ;

    // Set the logger category

    private static Category s_log = Category.getInstance ("db.rac");
}
