/*
 * Builds an hour of per-minute average active sessions, split into CPU, User I/O, Cluster and
 * Wait, from v$active_session_history and publishes it as metric history. _getPDBActivities drives
 * each collection: it checks the connection and version on the direct path and reads a
 * minute-truncated start time. getPDBWaitClassData then fills a time-sorted map through
 * processQueryResult and pads missing minutes, and addSample turns each minute into one
 * MetricResult. Each query runs over the JDBC connection or, when direct target access is
 * unavailable, through the collector target's agent query path.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;

public  class PDBHomePerfActivityMetric extends  DbHomePerfRegionMetric
{


    private static final Logger s_log =  Logger.getLogger(PDBHomePerfActivityMetric.class);

    /**
     * Start of the window: one hour before database time, truncated to the minute, so 10:37:42
     * gives 09:37:00.
     */
    private static final String PDB_ACTIVITY_START_TIME = "select trunc(SYSDATE - interval '1' hour, 'mi') from dual";

    // average active sessions per minute and wait class category over the last hour
    private static final String PDB_ACTIVITY_SQL =
    "select bucket_end_time endtime, wait_class waitclass, round(sum(sample_count)/60,2) aas from ( " +
       "select trunc(sample_time,'mi') + 1/1440 bucket_end_time, " +

       "case   " +
     "when session_state = 'ON CPU' then 'CPU'   " +
     "when session_state = 'WAITING' and wait_class = 'User I/O'   " +
     "then 'User I/O'   " +
     "when session_state = 'WAITING' and wait_class = 'Cluster'   " +
     "then 'Cluster'   " +
     "else 'Wait' end  " +
    "wait_class, count(*) sample_count from v$active_session_history where  " +
      "sample_time >= sysdate - 1/24 group by trunc(sample_time, 'mi'),  " +
     "case   " +
     "when session_state = 'ON CPU' then 'CPU'   " +
     "when session_state = 'WAITING' and wait_class = 'User I/O'   " +
     "then 'User I/O'   " +
     "when session_state = 'WAITING' and wait_class = 'Cluster'   " +
     "then 'Cluster'   " +
     "else 'Wait'  " +
     "end  " +
    ") gvtf group by bucket_end_time, wait_class order by bucket_end_time, wait_class " ;


    /**
     * Column labels read from PDB_ACTIVITY_SQL; aas is the sample count divided by 60, so with one
     * ASH sample per second, 90 CPU samples in one minute give 1.5 sessions.
     */
    private static final String END_TIME = "endtime";

    private static final String WAITCLASS_CAT = "waitclass";

    private static final String WAITCLASSCAT_AAS = "aas";

    /**
     * Map keys matching the CASE labels in the SQL; the Cluster label is used as a literal in
     * addSample.
     */
    protected static final String CPU = "CPU";

    protected static final String USER_IO = "User I/O";

    protected static final String WAIT = "Wait";


    /**
     * Runs a full collection ahead of the first request; any failure, including the
     * RuntimeException thrown by _getPDBActivities, is logged and reported as false.
     */
    @Override
    protected  boolean prePopulate()
    {
        try
        {
            _getPDBActivities();
        }
        catch (Exception e)
        {
            s_log.info("Failed to prePopulate PDB Activity " + e.getMessage(),new Object[] {e});
            return false;
        }

        return true;
    }

    /**
     * The data reaches the framework through setMetricHistory; the value returned is that of
     * _getPDBActivities, which is null on every path.
     */
    @Override
    protected MetricResult getData(Date collectDate, Object clientContext)  throws Exception
    {
       return _getPDBActivities();
    }


    /**
     * Adds one query row to its minute's map, creating the map the first time that end time
     * appears; a NULL aas reads as 0 under JDBC getFloat rules.
     */
    protected  void processQueryResult(ResultSet rs,SortedMap<Timestamp, Map<String, Float>> rows)
                                                                               throws SQLException
    {

        Timestamp endTime = rs.getTimestamp(END_TIME);
        String waitClassCat = rs.getString(WAITCLASS_CAT);
        Float waitClassCatAAS = rs.getFloat(WAITCLASSCAT_AAS);
        Map<String, Float> aases = rows.get(endTime);
        if (aases == null)
        {
            aases = new HashMap<String, Float>();
            rows.put(endTime, aases);
        }
        aases.put(waitClassCat, waitClassCatAAS);

    }

    protected SortedMap<Timestamp, Map<String, Float>> getPDBWaitClassData(EMConnection conn , Timestamp startTime )  throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            // With direct access the SQL goes over the JDBC connection; otherwise it goes through
            // the agent path and stmt stays null.
            if(isDBTargetAccessAvailable()){
                stmt = conn.prepareStatement(PDB_ACTIVITY_SQL);
                rs = stmt.executeQuery();
            }
            else {
                String sql = PDB_ACTIVITY_SQL;
                rs = executeQueryOMSAgent(sql);
            }

            // The TreeMap keeps minutes in ascending order, which is the order addSample later
            // appends them to the history.
            SortedMap<Timestamp, Map<String, Float>> rows = new TreeMap<Timestamp, Map<String, Float>>();

            while (rs.next()) {
                processQueryResult(rs,rows );
            }

            // Fills minutes 1 to 60 after the start time with empty maps so the chart has no gaps;
            // the start time is truncated to the minute, so these points match the query's buckets.
            for (int i = 1; i  <= 60; ++i) {

                // make sure every minute of the last hour has an entry
                Timestamp timepoint = new Timestamp(startTime.getTime() + i * 60000); // 1 minutes lapsed
                // Existing minutes keep their values; only absent ones get an empty map, which
                // addSample turns into four zeros. With start 09:37:00 the points run 09:38:00 to
                // 10:37:00.
                Map<String, Float> data = rows.get(timepoint);

                if (data == null) {
                    data = new HashMap<String, Float>();
                    rows.put(timepoint, data);
                }

            }

            return rows;
        }
        finally
        {
            // Runs whether the query succeeds or throws, closing the statement and result set.
            JDBCUtil.close(stmt, rs);
        }
    }


    /**
     * Turns one minute into a MetricResult stamped with its bucket end time, with a single row
     * sized to the type header's column count, and appends it to the history.
     */
    protected void addSample(Vector<MetricResult> history,Timestamp endTime,Map<String, Float>  aases)
    {
        // add samples in
        MetricResult result = createMetricResult(endTime.getTime());
        ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());

        // Absent classes report zero.
        row.setValue("waitTime", aases.get(WAIT) == null? 0.0f : aases.get(WAIT).floatValue());
        row.setValue("dbCpuTime", aases.get(CPU) == null ? 0.0f: aases.get(CPU).floatValue() );
        row.setValue("racDbClusterTime", aases.get("Cluster") == null ? 0.0f : aases.get("Cluster").floatValue());
        row.setValue("ioTime",aases.get(USER_IO) == null ? 0.0f:aases.get(USER_IO).floatValue() );
        history.addElement(result);

    }

    /**
     * Reads the one row the start-time query returns from dual, using the same direct or agent
     * choice as the activity query.
     */
    private Timestamp getStartTime(EMConnection conn) throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Timestamp startTime = null;
        try
        {

            if(isDBTargetAccessAvailable()){
                stmt = conn.prepareStatement(PDB_ACTIVITY_START_TIME);
                rs = stmt.executeQuery();
            }
            else {
                String sql = PDB_ACTIVITY_START_TIME;
                rs = executeQueryOMSAgent(sql);
            }

            rs.next();
            startTime = rs.getTimestamp(1);
            return startTime;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Runs one collection and stores it with setMetricHistory; on the direct path a null
     * connection or a database below 12.1 ends it early with null and leaves the history
     * untouched. Any failure is logged and rethrown inside a RuntimeException, and the connection
     * is closed in every case.
     */
    protected MetricResult _getPDBActivities()
    {
        EMConnection conn = null;
        try
        {
            if(isDBTargetAccessAvailable()){

                conn = (EMConnection) getCollectorThread().getConnection();

                if (conn == null)
                {
                    s_log.info("Failed to collect PDB activities , Connection is null",  new Object[] {});
                    return null;
                }

                if (!conn.isVersionEqualOrHigher("12.1"))
                {
                    return null;
                }


            }
            // get DB time from 1 hr ago to now
            Timestamp startTime = getStartTime(conn);

            //get wait class category data from DB
            SortedMap<Timestamp, Map<String, Float>> rows = getPDBWaitClassData(conn , startTime );

            // format samples always has 60 + 1
            Vector<MetricResult> history = new Vector<MetricResult>(61);

            // Ascending keys make the history chronological, one MetricResult per minute.
            for (Timestamp key: rows.keySet())
            {
                Map<String, Float> aases = rows.get(key);
                addSample(history, key, aases);

            }

            if (history == null || history.size() == 0)
            {

                setMetricHistory(null);
            }
            else
            {

                setMetricHistory(history);
            }

        }
        catch (Exception e)
        {
            s_log.info("Failed to collect PDB activities " + e.getMessage(),  new Object[] {e});
            throw new RuntimeException(e);
        }
        finally
        {
            JDBCUtil.close(conn);
        }

        return null;
    }

    /**
     * Casts the collector target to DbMetricCollectorTarget and delegates to it; failures are
     * logged at fine level under m_metricLogID and rethrown unchanged.
     */
    protected ResultSet executeQueryOMSAgent(String query) throws Exception
    {
        try
        {
            DbMetricCollectorTarget tgt = (DbMetricCollectorTarget)getCollectorThread().getTarget();
            return tgt.executeQueryOMSAgent(query);
        }
        catch (Exception ex)
        {
            if( logger.isFineEnabled() )
            {
                logger.fine( m_metricLogID + ": " + ex.getMessage(), ex );
            }
            throw ex;
        }
    }

}
