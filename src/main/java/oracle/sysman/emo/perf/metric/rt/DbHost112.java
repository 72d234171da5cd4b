/*
 * Collects four host values for a database target (run queue, non-database host CPU, background
 * CPU and foreground CPU) as one-row MetricResult objects that all use the static s_header column
 * layout. prePopulate reads historical rows once, groups them by timestamp and passes the list of
 * results to prePopulateMetricHistory. getData reads the current values on each collection. Both
 * paths build a map from metric id to Float and hand it to createMetric, which turns CPU
 * percentages into fractions and derives the non-database share.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;

import org.apache.log4j.Category;

public class DbHost112 extends MetricCached {
    /**
     * Column keys are the decimal strings of the metric ids. The switch in createMetric matches
     * the same numbers as int literals, so a change to one must be made in both places.
     */
    public final static String RUNQUEUE_METRICID = Integer.toString(2135);
    public final static String NON_DB_HOST_CPU_METRICID = Integer.toString(2155);
    public final static String BACKGROUND_CPU_METRICID = Integer.toString(2153);
    public final static String FOREGROUND_CPU_METRICID = Integer.toString(2075);


    /**
     * Every result built by this class shares this header. Its column order is the order of the
     * four addColType calls in the static block.
     */
    private static TypeHeader s_header = new TypeHeader();

    static {
        s_header.addColType(new MetricColType(RUNQUEUE_METRICID, Metric.TYPES[0], 0));
        s_header.addColType(new MetricColType(NON_DB_HOST_CPU_METRICID, Metric.TYPES[0], 0));
        s_header.addColType(new MetricColType(BACKGROUND_CPU_METRICID, Metric.TYPES[0], 0));
        s_header.addColType(new MetricColType(FOREGROUND_CPU_METRICID, Metric.TYPES[0], 0));
    }

    private static Category s_log =
        Category.getInstance("em.db.perf.sitemap");

    public DbHost112() {
    }

    /**
     * Prefetch recent host metric history to prepopulate the metric history.
     */
    protected boolean prePopulate() {
        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            conn = (EMConnection)getCollectorThread().getConnection();
            // Below 11.2 no history is loaded and false is returned. The finally block still
            // closes the connection.
            if (!conn.isVersionEqualOrHigher("11.2")) {
                return false;
            }
            Vector history = new Vector(240);
            stmt = conn.prepareStatement(TargetSQLList.getHistoricalHostMetrics112);
            stmt.setFetchSize(100);
            rs = stmt.executeQuery();

            Integer firstMetricInt = null;
            HashMap metricMap = new HashMap(7);
            Timestamp date = null;
            // Rows arrive sorted by time: column 1 is the timestamp, 2 the metric id and 3 the
            // value. The first metric id seen marks the start of each timestamp group. When that
            // id appears again, the map gathered so far is flushed as a sample stamped with the
            // previous group's time, and then date moves on. The map is never cleared, so a metric
            // absent from a later group keeps its earlier value.
            while (rs.next()) {
                int colIdx = 2;
                Integer metricId = new Integer(rs.getInt(colIdx++));
                float value = rs.getFloat(colIdx++);
                if (firstMetricInt == null || firstMetricInt.equals(metricId)) {
                    if (firstMetricInt == null) {
                        firstMetricInt = metricId;
                    } else {
                        addSample(history, metricMap, date.getTime());
                    }

                    date = rs.getTimestamp(1);
                }
                metricMap.put(metricId, new Float(value));
            }
            // Flushes the last group, which no later first-metric row would trigger. With no rows,
            // date stays null and the history is empty.
            if (date != null) {
                addSample(history, metricMap, date.getTime());
            }
            MetricCollectorTarget target =
                getCollectorThread().getTarget();

            prePopulateMetricHistory(target.getTargetTime(), history);

        } catch (Exception e) {
            if (s_log.isDebugEnabled())
                s_log.debug(e, e);
            return false;
          } finally {
            JDBCUtil.close(conn,stmt,rs);
        }
        return true;
    }

    /**
     * Get current host metrics for database
     */

    protected MetricResult getData(Date collectDate,
                                   Object clientContext) throws Exception {
        MetricResult result = null;
        // For the target type named here no query runs, and a zero-filled result is stored and
        // returned instead.
        if (!"oracle_database_sga".equals(getCollectorThread().
                                         getTarget().getTargetType())) {
            EMConnection conn =
                (EMConnection)getCollectorThread().getConnection();
            // Returns null at once, before setMetricResult is reached.
            if (!conn.isVersionEqualOrHigher("11.2")) {
                return null;
            }

            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {
                conn = (EMConnection)getCollectorThread().getConnection();
                stmt = conn.prepareStatement(TargetSQLList.getHostMetrics112);
                rs = stmt.executeQuery();

                HashMap metricMap = new HashMap(7);
                // The current query has no timestamp column; metric id is column 1 and value
                // column 2. collectDate stamps the result.
                while (rs.next()) {
                    int colIdx = 1;
                    Integer metricId = new Integer(rs.getInt(colIdx++));
                    float value = rs.getFloat(colIdx++);
                    metricMap.put(metricId, new Float(value));
                }
                result = createMetric(metricMap, collectDate.getTime());
            } finally {
                JDBCUtil.close(conn,stmt,rs);
            }
        }

        if (result == null) {
            result = createEmptyMetric(collectDate.getTime());
        }

        setMetricResult(result);
        return result;
    }

    /**
     * Fallback row with all four columns at zero, used when no query ran.
     */
    protected MetricResult createEmptyMetric(long timestamp) {
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);
        result.setComputeTime(timestamp);
        ValueRow row = addValueRow(result);
        row.setValue(RUNQUEUE_METRICID, 0.0f);
        row.setValue(NON_DB_HOST_CPU_METRICID, 0.0f);
        row.setValue(BACKGROUND_CPU_METRICID, 0.0f);
        row.setValue(FOREGROUND_CPU_METRICID, 0.0f);

        return result;
    }

    public static void addSample(Vector history, HashMap metricMap,
                                 long timestamp) {
        history.addElement(createMetric(metricMap, timestamp));
    }

    /**
     * Builds a single row. For each id in HISTORICAL_HOST_METRIC_ID, a missing map entry counts as
     * 0. CPU values are divided by 100 and the run queue is kept as read. The non-database share
     * is host CPU minus background and foreground CPU, clamped at 0. For example, host 80,
     * background 20 and foreground 50 give 0.8 - 0.2 - 0.5 = 0.1. With foreground 70 the
     * difference is -0.1, so 0 is stored.
     */
    public static MetricResult createMetric( HashMap metricMap,
                                                    long timestamp) {
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);
        result.setComputeTime(timestamp);
        ValueRow row =
            result.addValueRow(result.getTypeHdr().getColTypes().size());

        float runqueueValue = 0.0f;
        float hostCpu = 0.0f;
        float bgCpu = 0.0f;
        float fgCpu = 0.0f;

        for (int i = 0;
             i < TargetSQLList.HISTORICAL_HOST_METRIC_ID.length ; i++) {
            Integer metricId = TargetSQLList.HISTORICAL_HOST_METRIC_ID[i];
            Float f = (Float)metricMap.get(metricId);
            float value = (f == null) ? 0.0f : f.floatValue();
            switch(metricId.intValue()) {
            case 2155:
                hostCpu = value / 100.0f;
                break;
            case 2135:
                runqueueValue = value;
                break;
            case 2153:
                bgCpu = value / 100.0f;
                break;
            case 2075:
                fgCpu = value / 100.0f;
            default:
                break;
            }
        }

        float nonDbHost = hostCpu - bgCpu - fgCpu;
        if (nonDbHost < 0.0f) {
            nonDbHost = 0.0f;
        }

        row.setValue(RUNQUEUE_METRICID, runqueueValue);
        row.setValue(NON_DB_HOST_CPU_METRICID, nonDbHost);
        row.setValue(BACKGROUND_CPU_METRICID, bgCpu);
        row.setValue(FOREGROUND_CPU_METRICID, fgCpu);
        return result;
    }

    protected long getDataWaitPeriod() {
        return 300;
    }

}
