/*
 * Reports four throughput rows in fixed order, logons, physical reads, redo size and transactions,
 * each with a per-second and a per-transaction value; a row's position, given by the *_ROW
 * constants, is what identifies it. getData chooses the source from connection feature 0. Without
 * that feature, values come from the thread's DbMetricStatsCollector by statistic number; with it,
 * a query returns named metric values that are looked up by name. prePopulate, when the feature is
 * on, replays a historical query into one result per timestamp and hands the list to
 * prePopulateMetricHistory. Physical reads are scaled by the block size in kilobytes, redo size is
 * divided by 1024, and transactions always get a per-transaction value of 1.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;

/**
 * This metric computes Database Throughput for logons, physical reads,
 * redo size and transactions, per second and per txn.
 */
public class   DbThroughput  extends MetricCached
{
    public static final int LOGON_ROW = 0;
    public static final int PHY_READ_ROW = 1;
    public static final int REDO_SIZE_ROW = 2;
    public static final int TXN_ROW = 3;

    public static final int TOTAL_ROWS = 4;

    public static final String METRIC_NAME_COL = "metricName";
    public static final String PER_SEC_COL = "perSec";
    public static final String PER_TXN_COL = "perTxn";

    /**
     * Only the two numeric columns are declared, with zero digits of precision; no name column is
     * added, so readers must pick rows by index.
     */
    private static TypeHeader s_header = new TypeHeader();
    static
    {
        s_header.addColType(new MetricColType(PER_SEC_COL, Metric.TYPES[0],
                                              0));
        s_header.addColType(new MetricColType(PER_TXN_COL, Metric.TYPES[0],
                                              0));
    }
    private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sitemap");

    protected boolean prePopulate()
    {
        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            // Initial capacity only; the vector grows past 240 samples as needed, and stays empty
            // when feature 0 is off, in which case an empty history is still passed on below.
            Vector history = new Vector(240);

            conn = (EMConnection) getCollectorThread().getConnection();

            // feature 0: SWRF support
            if (conn.isFeatureEnabled(0))
            {

                stmt = conn.prepareStatement(DbThroughputSQLList.getHistoricalThroughputMetrics);
                stmt.setFetchSize(100);
                rs = stmt.executeQuery();

                String firstMetricStr = null;
                MetricResult result = null;
                HashMap metricMap = new HashMap(7);
                Timestamp date = null;
                int blockSize = conn.getDBBlockSize();

                while ( rs.next() )
                {
                    // Historical rows carry the timestamp in column 1, then the metric name and
                    // its value.
                    int colIdx = 2;
                    String metricStr = rs.getString(colIdx++);
                    float value  = rs.getFloat(colIdx++);

                    // Samples are split on the metric name of the very first row: each time it
                    // recurs, the values gathered so far are flushed as one sample stamped with
                    // the previous group's time, then date moves to the new group. For rows
                    // (t1,A),(t1,B),(t2,A),(t2,B), reaching (t2,A) adds the t1 sample with A and
                    // B, and the last-row step below adds t2. This relies on the query keeping
                    // each timestamp's rows together, led by that same metric.
                    if (firstMetricStr == null || firstMetricStr.equals(metricStr))
                    {
                        if ( firstMetricStr == null )
                        {
                            // this is the first row
                            firstMetricStr = metricStr ;
                        }
                        else
                        {
                            _addSample(history, metricMap, date.getTime(), blockSize);
                        }
                        date = rs.getTimestamp(1);
                    }

                    // The map is never cleared between samples, so a metric missing from a later
                    // group keeps the value from an earlier one.
                    metricMap.put(metricStr, new Float(value));
                }

                // date stays null only when the query returned no rows, so no sample is added
                // then.
                if ( date != null )
                {
                    // last row
                    _addSample(history, metricMap, date.getTime(), blockSize);
                }
            }

            MetricCollectorTarget target = getCollectorThread().getTarget();
            prePopulateMetricHistory(target.getTargetTime(), history);
        }
        catch ( Exception e )
        {
            // Any failure, including one from prePopulateMetricHistory, is only logged at debug
            // level and reported by returning false; JDBCUtil.close still receives the connection,
            // statement and result set.
            if ( s_log.isDebugEnabled())
            {
                s_log.debug(e, e);
            }
            return false;
        }
        finally
        {
            JDBCUtil.close(conn, stmt, rs);
        }
        return true;
    }

    //=============================================================================
    //  From MetricCached
    //=============================================================================
    protected MetricResult getData(Date collectDate,Object clientContext)
        throws Exception
    {
        EMConnection conn = (EMConnection) getCollectorThread().getConnection();
        MetricResult result;

        // Both branches build four rows in the same order with the same header, so readers of the
        // result need not know which source was used.
        if ( !conn.isFeatureEnabled(0) )
        {
            // Compute throughput metric for non-SWRF DB
            result = _getNonSWRFData(collectDate);
        }
        else
        {
            // Compute throughput metric for SWRF enabled DB
            result = _getSWRFData(collectDate);
        }

        setMetricResult(result);
        return result;
    }

    /**
     * Builds an empty metric with zeroed rows for the given timestamp.
     */
    protected MetricResult createEmptyMetric( long timestamp )
    {
        // Gives the same four-row shape as real data with every value 0, stamped with the given
        // compute time.
        MetricResult    result = new MetricResult();
        result.setTypeHdr( s_header );
        result.setComputeTime( timestamp );

        for ( int i = 0; i < TOTAL_ROWS; i++ )
        {
            float perSec = 0;;
            float perTxn = 0;;

            ValueRow row = addValueRow(result);
            row.setValue(PER_SEC_COL, perSec);
            row.setValue(PER_TXN_COL, perTxn);
        }
            
        return result;
    }
                   
    
    /**
     * Called by prepopulatehistory to add a sample to the Vector of historical
     * results.
     */
    private void _addSample(Vector history, HashMap metricMap, long timestamp, int blockSize )
    {
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);
        result.setComputeTime(timestamp);
        // The result is appended before its rows are filled; since the vector holds this same
        // object, the rows added below still show up in history.
        history.addElement(result);

        for ( int i = 0; i < TOTAL_ROWS; i++ )
        {
            float perSec = 0;;
            float perTxn = 0;;

            if ( metricMap != null )
            {
                String perSecMetricName = null , perTxnMetricName = null;
                // Name pairs sit side by side in the array: row i uses entry 2*i for per-second
                // and 2*i+1 for per-transaction, so the transaction row (i = 3) reads only entry
                // 6. A name absent from the map yields 0.
                perSecMetricName = DbThroughputSQLList.HISTORICAL_SYSMETRIC_NAMES[2*i];
                if ( i != 3 ) // transaction row
                {
                    perTxnMetricName = DbThroughputSQLList.HISTORICAL_SYSMETRIC_NAMES[2*i+1];
                }

                perSec = metricMap.get(perSecMetricName) == null ? (float)0 : ((Float)metricMap.get(perSecMetricName)).floatValue();

                if ( i != 3 ) // not transaction row
                {
                    perTxn = metricMap.get(perTxnMetricName) == null ? (float)0 : ((Float)metricMap.get(perTxnMetricName)).floatValue();
                }
                else
                {
                    perTxn = 1; // transaction row has no perTxn column, so simply set it to 1
                }

                // adjust the values
                if ( i == 1 ) // physical read row, convert to read per sec and read per txn, Kilobyte (1K)
                {
                    // blockSize / 1024 is integer division done before the cast, e.g. 8192 gives a
                    // factor of 8, so 10 block reads per second become 80 KB per second; a block
                    // size that is not a multiple of 1024 loses the remainder.
                    perSec *= (float) (blockSize / 1024);
                    perTxn *= (float) (blockSize / 1024);
                }
                else if ( i == 2 ) // redo size row, convert to Kilobyte (1K)
                {
                    // Redo bytes become kilobytes, e.g. 2048 bytes per second becomes 2.0.
                    perSec /= 1024;
                    perTxn /= 1024;
                }
                if ( i == 0 ) // drop implausibly large logon values
                {
                    // A logon value above 1,000,000 is replaced by 0 rather than clamped to the
                    // limit.
                    if ( perSec > 1000000 )
                        perSec = 0;
                    if ( perTxn > 1000000 )
                        perTxn = 0;
                }
            }

            ValueRow row = addValueRow(result);
            row.setValue(PER_SEC_COL, perSec);
            row.setValue(PER_TXN_COL, perTxn);
        }
    }


    /**
     * Compute throughput metric for non-SWRF DB
     */
    private MetricResult _getNonSWRFData( Date collectDate )
        throws Exception
    {
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);

        DbMetricStatsCollector sc = (DbMetricStatsCollector) getCollectorThread().getThreadState(DbMetricStatsCollector.class, collectDate);

        // Get the blocksize for converting physical reads
        // from number of blocks to kilobytes.
        EMConnection conn = (EMConnection) getCollectorThread().getConnection();
        int blockSize = conn.getDBBlockSize();

        for ( int i=0; i<TOTAL_ROWS; i++)
        {
            float perSec = 0;;
            float perTxn = 0;;

            switch (i)
            {
                case LOGON_ROW:
                    // The argument is a statistic number understood by DbMetricStatsCollector, not
                    // a row index; the same logon cap as in the historical samples applies.
                    perSec = sc.getRateValueByStatNum(0);
                    if (perSec > 1000000)
                        perSec = 0;
                    perTxn = sc.getTranValueByStatNum(0);
                    if (perTxn > 1000000)
                        perTxn = 0;
                    break;
                case PHY_READ_ROW:
                    // Same kilobyte conversion as the SWRF path, integer factor included.
                    perSec = sc.getRateValueByStatNum(14) * (blockSize/1024);
                    perTxn = sc.getTranValueByStatNum(14) * (blockSize/1024);
                    break;
                case REDO_SIZE_ROW:
                    perSec = sc.getRateValueByStatNum(32)/1024;
                    perTxn = sc.getTranValueByStatNum(32)/1024;
                    break;
                case TXN_ROW:
                    // Transactions per second is the sum of the rates of two statistics, and
                    // per-transaction is fixed at 1 as in the other paths.
                    perSec = sc.getRateValueByStatNum(1) + sc.getRateValueByStatNum(2);
                    perTxn = 1;
                    break;
            }
            ValueRow row = addValueRow(result);
            row.setValue(PER_SEC_COL, perSec);
            row.setValue(PER_TXN_COL, perTxn);
        }

        return result;
    }

    private MetricResult _getSWRFData( Date collectDate )
        throws Exception
    {
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);

        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            conn = (EMConnection) getCollectorThread().getConnection();
            stmt = conn.prepareStatement(DbThroughputSQLList.getThroughputMetrics);
            stmt.setFetchSize(100);
            rs = stmt.executeQuery();

            HashMap metricMap = new HashMap(7);

            while ( rs.next() )
            {
                // Unlike the historical query, column 1 here is the metric name and column 2 its
                // value; a name returned twice keeps its last value.
                int colIdx = 1;
                String metricName = rs.getString(colIdx++);
                float value  = rs.getFloat(colIdx++);
                metricMap.put(metricName, new Float(value));
            }

            int blockSize = conn.getDBBlockSize();
            for ( int i = 0; i < TOTAL_ROWS; i++ )
            {
                String perSecMetricName = null , perTxnMetricName = null;
                perSecMetricName = DbThroughputSQLList.SYSMETRIC_NAMES[2*i];
                if ( i != 3 ) // transaction row
                {
                    perTxnMetricName = DbThroughputSQLList.SYSMETRIC_NAMES[2*i+1];
                }

                // A name the query did not return gives 0. The index pairing and unit conversions
                // match _addSample, but logon values are stored without its cap.
                float perSec = metricMap.get(perSecMetricName) == null ? (float)0 : ((Float)metricMap.get(perSecMetricName)).floatValue();

                float perTxn;

                if ( i != 3 ) // not transaction row
                {
                    perTxn = metricMap.get(perTxnMetricName) == null ? (float)0 : ((Float)metricMap.get(perTxnMetricName)).floatValue();
                }
                else
                {
                    perTxn = 1; // transaction row has no perTxn column, so simply set it to 1
                }

                // adjust the values
                if ( i == 1 ) // physical read row, convert to read per sec and read per txn, Kilobyte (1K)
                {
                    perSec *= (float) (blockSize / 1024);
                    perTxn *= (float) (blockSize / 1024);
                }
                else if ( i == 2 ) // redo size row, convert to Kilobyte (1K)
                {
                    perSec /= 1024;
                    perTxn /= 1024;
                }

                ValueRow row = addValueRow(result);
                row.setValue(PER_SEC_COL, perSec);
                row.setValue(PER_TXN_COL, perTxn);
            }
        }
        finally
        {
            // JDBCUtil.close receives the connection here even on success; any SQL exception still
            // propagates to getData and its caller.
            JDBCUtil.close(conn, stmt, rs);
        }

        return result;
    }

    //
    // No wait period for retrieving the data.
    //
    protected long getDataWaitPeriod( )
    {
        return -1L;
    }

}
