/*
 * Collects per-function I/O figures in two ways. prePopulate reads the history view once to seed
 * the cached history, and getData reads the current view on each collection. Both paths build a
 * map from function name to a Float array, and createMetric turns that map into a MetricResult
 * with one row per function, writing each array index to a numbered column and adding byte and
 * request sums. Both paths need release 11 or later: prePopulate returns false and getData returns
 * null otherwise. The single static header fixes the column set for every result built here.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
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
 * Per I/O function throughput, request and wait figures, one row per function name, plus derived
 * sums of the four byte columns and the four request columns.
 */
public class DbIOFunction extends MetricCached {
    public DbIOFunction() {
    }

    public final static String COL_FUNCTION_ID = Integer.toString(2);
    public final static String COL_SMALL_READ_BYTES = Integer.toString(3);
    public final static String COL_SMALL_WRITE_BYTES = Integer.toString(4);
    public final static String COL_LARGE_READ_BYTES = Integer.toString(5);
    public final static String COL_LARGE_WRITE_BYTES = Integer.toString(6);
    public final static String COL_SMALL_READ_REQS = Integer.toString(7);
    public final static String COL_SMALL_WRITE_REQS = Integer.toString(8);
    public final static String COL_LARGE_READ_REQS = Integer.toString(9);
    public final static String COL_LARGE_WRITE_REQS = Integer.toString(10);
    public final static String COL_WAIT_TIME = Integer.toString(11);
    /**
     * The two sum columns have literal string names rather than numbers, so createMetric's i+3
     * mapping never reaches them; they are set only by name.
     */
    public final static String COL_BYTES_SUM = "COL_BYTES_SUM";
    public final static String COL_REQS_SUM = "COL_REQS_SUM";

    /**
     * Filled once in the static block and attached to every result, including history samples; its
     * column order after the name matches the order of the numeric columns in both select lists.
     */
    private static TypeHeader s_header = new TypeHeader();

    static {
        s_header.addColType(new MetricColType(COL_FUNCTION_ID, Metric.TYPES[1], 0));
        s_header.addColType(new MetricColType(COL_SMALL_READ_BYTES, Metric.TYPES[0], 0));
        s_header.addColType(new MetricColType(COL_SMALL_WRITE_BYTES, Metric.TYPES[0], 0));
        s_header.addColType(new MetricColType(COL_LARGE_READ_BYTES, Metric.TYPES[0], 0));
        s_header.addColType(new MetricColType(COL_LARGE_WRITE_BYTES, Metric.TYPES[0], 0));
        s_header.addColType(new MetricColType(COL_SMALL_READ_REQS, Metric.TYPES[0], 0));
        s_header.addColType(new MetricColType(COL_SMALL_WRITE_REQS, Metric.TYPES[0], 0));
        s_header.addColType(new MetricColType(COL_LARGE_READ_REQS, Metric.TYPES[0], 0));
        s_header.addColType(new MetricColType(COL_LARGE_WRITE_REQS, Metric.TYPES[0], 0));
        s_header.addColType(new MetricColType(COL_WAIT_TIME, Metric.TYPES[0], 0));
        s_header.addColType(new MetricColType(COL_BYTES_SUM, Metric.TYPES[0], 0));
        s_header.addColType(new MetricColType(COL_REQS_SUM, Metric.TYPES[0], 0));
   }

    private static Log4jLogger s_log =
            Log4jLogger.getInstance("em.db.perf.sitemap");


    /**
     * Prefetch recent I/O function metric history to prepopulate the metric history.
     */
    protected boolean prePopulate() {
        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            // The connection is closed in finally on every exit, including the early return for
            // releases below 11.
            conn = (EMConnection)getCollectorThread().getConnection();
            if (!conn.isVersionEqualOrHigher("11"))
                return false;

            Vector history =
                new Vector(240);
            // Column order must follow the header, columns "3" to "11", since values are stored by
            // position.
            stmt =
                    conn.prepareStatement("select end_time, FUNCTION_NAME, SMALL_READ_MBPS, SMALL_WRITE_MBPS, LARGE_READ_MBPS, LARGE_WRITE_MBPS, SMALL_READ_IOPS, SMALL_WRITE_IOPS, LARGE_READ_IOPS, LARGE_WRITE_IOPS, AVG_WAIT_TIME from V$IOFUNCMETRIC_HISTORY where intsize_csec > 5900 order by end_time, function_name");
            // Rows are fetched 100 at a time; the vector is presized for 240 samples but grows if
            // more groups arrive.
            stmt.setFetchSize(100);
            rs = stmt.executeQuery();

            String firstMetricStr = null;
            MetricResult result = null;
            HashMap metricMap = new HashMap(16);
            Timestamp date = null;

            while (rs.next()) {
                // Column 1, end_time, is read only when a new sample starts, so reading begins at
                // the function name in column 2.
                int colIdx = 2;
                String componentId = rs.getString(colIdx++);
                // One less than the metric-id list because the function name is read separately;
                // nine numeric values are expected here.
                Float[] values = new Float[DbThroughputSQLList.HISTORICAL_IO_FUNCTION_METRIC_ID.length - 1];
                for (int i = 0; i < values.length; i++) {
                    values[i] = new Float(rs.getFloat(colIdx++));
                }

                // A sample ends when the first function name seen recurs, which needs the ordering
                // by end_time then function_name.
                if (firstMetricStr == null || firstMetricStr.equals(componentId)) {
                    // When the first function name recurs, the map so far is flushed with the
                    // previous group's end_time. For example rows (t1,A), (t1,B), (t2,A) add one
                    // sample holding A and B at t1 when the second A is read.
                    if (firstMetricStr == null)
                         firstMetricStr = componentId;
                    else
                        addSample(history, metricMap, date.getTime());

                    // Updated only at the start of a group, so every later row of that group
                    // shares the first row's time.
                    date = rs.getTimestamp(1);
                }
                // A function missing from a later interval keeps its previous values, as the map
                // is never cleared.
                metricMap.put(componentId, values);
            }
            // The final group has no following row to close it, so it is flushed here; with an
            // empty result set date stays null and an empty history is passed on.
            if (date != null)
                addSample(history, metricMap, date.getTime());

            MetricCollectorTarget target =
                getCollectorThread().getTarget();

            // Samples are in end_time order because groups are flushed in the order the rows
            // arrive.
            prePopulateMetricHistory(target.getTargetTime(), history);

        } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug(e, e);
            }
            // Any exception while connecting, querying or building samples is logged only at debug
            // level and reported as false, leaving the history unfilled.
            return false;
        } finally {
            JDBCUtil.close(conn, stmt, rs);
        }
        return true;
    }

    /**
     * Get current I/O metrics per function for database
     */

    protected MetricResult getData(Date collectDate, Object clientContext) throws Exception {
        MetricResult result = null;

        // Unlike the other collectors, SGA targets are queried too, so result is always set unless
        // the query throws, and the empty row is not reached.
        EMConnection conn = (EMConnection)getCollectorThread().getConnection();

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // The finally block still closes the connection on this early return.
            if (!conn.isVersionEqualOrHigher("11"))
                return null;
            stmt =
conn.prepareStatement("select FUNCTION_NAME, SMALL_READ_MBPS, SMALL_WRITE_MBPS, LARGE_READ_MBPS, LARGE_WRITE_MBPS, SMALL_READ_IOPS, SMALL_WRITE_IOPS, LARGE_READ_IOPS, LARGE_WRITE_IOPS, AVG_WAIT_TIME from V$IOFUNCMETRIC where intsize_csec > 5900 order by function_name");
            rs = stmt.executeQuery();

            HashMap metricMap = new HashMap(16);
            while (rs.next()) {
                // Without end_time the function name is column 1 and the values start at column 2.
                int colIdx = 1;
                String componentId = rs.getString(colIdx++);
                Float[] values = new Float[DbThroughputSQLList.HISTORICAL_IO_FUNCTION_METRIC_ID.length - 1];
                for (int i = 0; i < values.length; i++) {
                    values[i] = new Float(rs.getFloat(colIdx++));
                }

                // A function name repeated within one result would replace the earlier row's
                // values.
                metricMap.put(componentId, values);
            }
            // An empty result set yields a MetricResult with no rows, not the zero row from
            // createEmptyMetric.
            result = createMetric(metricMap, collectDate.getTime());
        } finally {
            JDBCUtil.close(conn, stmt, rs);
        }

        if (result == null)
            result = createEmptyMetric(collectDate.getTime());

        setMetricResult(result);
        return result;
    }

    /**
     * Gives one row with an empty function name and every numeric and sum column at zero; the row
     * comes from the inherited addValueRow rather than being sized from the header as in
     * createMetric.
     */
    protected MetricResult createEmptyMetric(long timestamp) {
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);
        result.setComputeTime(timestamp);

        ValueRow row = addValueRow(result);
        row.setValue(COL_FUNCTION_ID, "");
        row.setValue(COL_SMALL_READ_BYTES, 0.0f);
        row.setValue(COL_SMALL_WRITE_BYTES, 0.0f);
        row.setValue(COL_LARGE_READ_BYTES, 0.0f);
        row.setValue(COL_LARGE_WRITE_BYTES, 0.0f);
        row.setValue(COL_SMALL_READ_REQS, 0.0f);
        row.setValue(COL_SMALL_WRITE_REQS, 0.0f);
        row.setValue(COL_LARGE_READ_REQS, 0.0f);
        row.setValue(COL_LARGE_WRITE_REQS, 0.0f);
        row.setValue(COL_WAIT_TIME, 0.0f);
        row.setValue(COL_BYTES_SUM, 0.0f);
        row.setValue(COL_REQS_SUM, 0.0f);
        return result;
    }

    /**
     * Each call converts the map as it stands now into a new result, so later puts into the map
     * affect only later samples.
     */
    public static void addSample(Vector history, HashMap metricMap, long timestamp) {
        history.addElement(createMetric(metricMap,timestamp));
    }

    /**
     * Rows come out in HashMap iteration order, not sorted by name, even though both queries order
     * by function_name.
     */
    public static MetricResult createMetric(HashMap metricMap, long timestamp) {
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);
        result.setComputeTime(timestamp);

        Set keys = metricMap.keySet();
        Iterator keyIter = keys.iterator();

        while (keyIter.hasNext()) {
            // Each row is sized from the header's column count, which here includes the two sum
            // columns.
            ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());
            String key = (String)keyIter.next();
            Float[] vals = (Float[])metricMap.get(key);
            float byteSum = 0.0f;
            float reqSum = 0.0f;

            row.setValue(COL_FUNCTION_ID, key);
            // Indices 0 to 3 are the byte columns and 4 to 7 the request columns; index 8, the
            // wait time, is in neither sum. For example 1.0, 2.0, 0.5, 0.5 gives a byte sum of
            // 4.0.
            for (int i = 0; i < vals.length; i++) {
                // getFloat returns 0 for SQL NULL, so arrays filled by this class hold no null;
                // the check covers arrays with missing entries.
                float value = (vals[i] == null) ? 0.0f : vals[i].floatValue();
                // Index 0 goes to column "3", small read bytes, and index 8 to column "11", wait
                // time.
                row.setValue(Integer.toString(i+3), value);
                if (i <= 3)
                    byteSum += value;
                if (i >= 4 && i <= 7)
                    reqSum += value;
            }
            // For example requests of 10, 5, 2 and 1 at indices 4 to 7 give a request sum of 18.
            row.setValue(COL_BYTES_SUM, byteSum);
            row.setValue(COL_REQS_SUM, reqSum);
        }
        return result;
    }

    /**
     * Returns 200, the same as the consumer group collector and less than the host collector's
     * 300.
     */
    protected long getDataWaitPeriod() {
        return 200;
    }

}
