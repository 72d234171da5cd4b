/*
 * Collects CPU consumed time, CPU wait time, I/O requests and I/O megabytes for each consumer
 * group from the resource manager metric views, producing one MetricResult row per group under the
 * static s_header layout. prePopulate reads the history view once, groups rows by timestamp and
 * passes the resulting list to prePopulateMetricHistory. getData reads the current view on each
 * collection. Both paths build a map from group name to an array of Float values and hand it to
 * createMetric, which turns each map entry into a row.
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

public class DbIOConsumerGroup extends MetricCached {
    public DbIOConsumerGroup() {
    }


    /**
     * Column keys are the strings "2" to "6". createMetric writes value i of each array to key
     * i+3, so the numeric columns must stay consecutive from 3.
     */
    public final static String COL_CG_CONSUMER_GROUP_ID =
        Integer.toString(2);

    public final static String COL_CG_CPU_CONSUMED_TIME =
        Integer.toString(3);

    public final static String COL_CG_CPU_WAIT_TIME =
        Integer.toString(4);

    public final static String COL_CG_IO_REQUESTS =
        Integer.toString(5);

    public final static String COL_CG_IO_MEGABYTES =
        Integer.toString(6);

    /**
     * The group-name column uses Metric.TYPES[1] and the numeric columns use TYPES[0]. Every
     * result built here shares this header.
     */
    private static TypeHeader s_header = new TypeHeader();

    static {
        s_header.addColType(new MetricColType(COL_CG_CONSUMER_GROUP_ID, Metric.TYPES[1], 0));
        s_header.addColType(new MetricColType(COL_CG_CPU_CONSUMED_TIME, Metric.TYPES[0], 0));
        s_header.addColType(new MetricColType(COL_CG_CPU_WAIT_TIME, Metric.TYPES[0], 0));
        s_header.addColType(new MetricColType(COL_CG_IO_REQUESTS, Metric.TYPES[0], 0));
        s_header.addColType(new MetricColType(COL_CG_IO_MEGABYTES, Metric.TYPES[0], 0));
    }

    private static Log4jLogger s_log =
            Log4jLogger.getInstance("em.db.perf.sitemap");


    /**
     * Prefetch recent consumer group metric history to prepopulate the metric history.
     */
    protected boolean prePopulate() {
        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            conn = (EMConnection)getCollectorThread().getConnection();
            // Below version 11, false is returned without querying. The finally block still closes
            // the connection.
            if (!conn.isVersionEqualOrHigher("11"))
                return false;


            Vector history =
                new Vector(240);
            // Keeps only intervals longer than 5900 centiseconds. Ordering by end_time and then
            // group id keeps each timestamp's rows together, in the same group order every time.
            stmt = conn.prepareStatement("select end_time, CONSUMER_GROUP_NAME, CPU_CONSUMED_TIME, CPU_WAIT_TIME, IO_REQUESTS, IO_MEGABYTES from V$RSRCMGRMETRIC_HISTORY where intsize_csec > 5900 order by end_time, CONSUMER_GROUP_ID");
            stmt.setFetchSize(100);
            rs = stmt.executeQuery();

            String firstMetricStr = null;
            MetricResult result = null;
            HashMap metricMap = new HashMap(16);
            Timestamp date = null;

            while (rs.next()) {
                int colIdx = 2;
                String consumerGroupId = rs.getString(colIdx++);
                // The array length is one less than HISTORICAL_IO_CONSUMER_GROUP_METRIC_ID. Its
                // values are read from column 3 onward, in select order.
                Float[] values = new Float[DbThroughputSQLList.HISTORICAL_IO_CONSUMER_GROUP_METRIC_ID.length - 1];
                for (int i = 0; i < values.length; i++) {
                    values[i] = new Float(rs.getFloat(colIdx++));
                }

                // The first group name seen marks each new timestamp. When that name appears
                // again, the map gathered so far is flushed as a sample stamped with the previous
                // time. The map is not cleared, so a group missing from a later timestamp is
                // repeated with its earlier values.
                if (firstMetricStr == null || firstMetricStr.equals(consumerGroupId)) {
                    if (firstMetricStr == null)
                        firstMetricStr = consumerGroupId;
                    else
                        addSample(history, metricMap, date.getTime());

                    date = rs.getTimestamp(1);
                }
                metricMap.put(consumerGroupId, values);
            }
            // Flushes the groups of the final timestamp. An empty result set leaves date null and
            // the history empty.
            if (date != null)
                addSample(history, metricMap, date.getTime());

            MetricCollectorTarget target =
                getCollectorThread().getTarget();

            prePopulateMetricHistory(target.getTargetTime(), history);

        } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug(e, e);
            }
            return false;
        } finally {
            JDBCUtil.close(conn, stmt, rs);
        }
        return true;
    }

    /**
     * Get current I/O metrics per consumer group for database
     */

    protected MetricResult getData(Date collectDate, Object clientContext) throws Exception {
        MetricResult result = null;
        // For the target type named here the query is skipped, and a single zero-filled row is
        // stored and returned.
        if (!"oracle_database_sga".equals(getCollectorThread().getTarget().getTargetType())) {

            EMConnection conn = (EMConnection)getCollectorThread().getConnection();

            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {
                // This check sits inside the try, so the finally block closes the connection even
                // when null is returned.
                if (!conn.isVersionEqualOrHigher("11"))
                    return null;
                stmt =
conn.prepareStatement("select CONSUMER_GROUP_NAME, CPU_CONSUMED_TIME, CPU_WAIT_TIME, IO_REQUESTS, IO_MEGABYTES from V$RSRCMGRMETRIC where intsize_csec > 5900 order by CONSUMER_GROUP_ID");
                rs = stmt.executeQuery();

                HashMap metricMap = new HashMap(16);
                while (rs.next()) {
                    int colIdx = 1;
                    String consumerGroupId = rs.getString(colIdx++);
                    Float[] values = new Float[DbThroughputSQLList.HISTORICAL_IO_CONSUMER_GROUP_METRIC_ID.length - 1];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = new Float(rs.getFloat(colIdx++));
                    }

                    metricMap.put(consumerGroupId, values);
                }
                // An empty result set yields a result with no rows rather than the empty metric,
                // because result is then non-null.
                result = createMetric(metricMap, collectDate.getTime());
            } finally {
                JDBCUtil.close(conn, stmt, rs);
            }
        }

        if (result == null)
            result = createEmptyMetric(collectDate.getTime());

        setMetricResult(result);
        return result;
    }

    protected MetricResult createEmptyMetric(long timestamp) {
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);
        result.setComputeTime(timestamp);

        ValueRow row = addValueRow(result);
        // A single placeholder row with a blank group name and zeros in every numeric column.
        row.setValue(COL_CG_CONSUMER_GROUP_ID, "");
        row.setValue(COL_CG_CPU_CONSUMED_TIME, 0.0f);
        row.setValue(COL_CG_CPU_WAIT_TIME, 0.0f);
        row.setValue(COL_CG_IO_REQUESTS, 0.0f);
        row.setValue(COL_CG_IO_MEGABYTES, 0.0f);
        return result;
    }

    public static void addSample(Vector history, HashMap metricMap, long timestamp) {
        history.addElement(createMetric(metricMap, timestamp));
    }

    /**
     * Adds one row per map key in HashMap iteration order, so row order need not match the query's
     * group order. Each array value goes to column i+3: value 0 goes to COL_CG_CPU_CONSUMED_TIME
     * and value 3 to COL_CG_IO_MEGABYTES. Null entries become 0.
     */
    public static MetricResult createMetric(HashMap metricMap, long timestamp) {
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);
        result.setComputeTime(timestamp);

        Set keys = metricMap.keySet();
        Iterator keyIter = keys.iterator();

        while (keyIter.hasNext()) {
            ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());
            String key = (String)keyIter.next();
            Float[] vals = (Float[])metricMap.get(key);
            row.setValue(COL_CG_CONSUMER_GROUP_ID, key);
            for (int i = 0; i < vals.length; i++) {
                float value = (vals[i] == null) ? 0.0f : vals[i].floatValue();
                row.setValue(Integer.toString(i+3), value);
            }
        }
        return result;
    }

    protected long getDataWaitPeriod() {
        return 200;
    }

}
