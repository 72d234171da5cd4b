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

/**
 * Collects the I/O figures of a database instance (total and physical read and write requests
 * and bytes per second), one row per sample with one float column per system metric id
 * (DbThroughputSQLList.HISTORICAL_IOMETRIC_ID).
 */
public class DbIO extends MetricCached {
    public final static String TOTAL_READ_IO_REQUEST_METRICID =
        Integer.toString(DbThroughputSQLList.TOTAL_READ_IO_REQUEST_METRICID);
    public final static String TOTAL_WRITE_IO_REQUEST_METRICID =
        Integer.toString(DbThroughputSQLList.TOTAL_WRITE_IO_REQUEST_METRICID);

    private static TypeHeader s_header = new TypeHeader();

    static {
        // One float column per metric id, in the order of HISTORICAL_IOMETRIC_ID.
        for (int i = 0; i < DbThroughputSQLList.HISTORICAL_IOMETRIC_ID.length; i++) {
            s_header.addColType(new MetricColType(
                DbThroughputSQLList.HISTORICAL_IOMETRIC_ID[i].toString(), Metric.TYPES[0], 0));
        }
    }

    private static Category s_log =
        Category.getInstance("em.db.perf.sitemap");

    public DbIO() {
    }

    /**
     * Prefetch recent I/O metric history to prepopulate the metric history.
     */
    protected boolean prePopulate() {
        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            conn = (EMConnection)getCollectorThread().getConnection();
            Vector history = new Vector(240);
            stmt = conn.prepareStatement(DbThroughputSQLList.getHistoricalIOMetrics);
            stmt.setFetchSize(100);
            rs = stmt.executeQuery();

            Integer firstMetricInt = null;
            HashMap metricMap = new HashMap(DbThroughputSQLList.HISTORICAL_IOMETRIC_ID.length);
            Timestamp date = null;
            // Rows arrive grouped by end time; a new sample starts whenever the first metric id
            // seen comes round again, so the map filled so far is flushed with the previous
            // group's time before the new one is read.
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
            // Flushes the last group, which no following row closes.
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
     * Get the current I/O metrics of the instance.
     */
    protected MetricResult getData(Date collectDate,
                                   Object clientContext) throws Exception {
        MetricResult result = null;
        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = (EMConnection)getCollectorThread().getConnection();
            stmt = conn.prepareStatement(DbThroughputSQLList.getIOMetrics);
            rs = stmt.executeQuery();

            HashMap metricMap = new HashMap(DbThroughputSQLList.HISTORICAL_IOMETRIC_ID.length);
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

        setMetricResult(result);
        return result;
    }

    protected MetricResult createEmptyMetric(long timestamp) {
        return createMetric(new HashMap(), timestamp);
    }

    /**
     * Adds one sample built from the metric values (Float by Integer metric id) to the history.
     */
    public static void addSample(Vector history, HashMap metricMap,
                                 long timestamp) {
        history.addElement(createMetric(metricMap, timestamp));
    }

    /**
     * Builds one row holding the value of every I/O metric; ids not in the map read as 0.
     */
    public static MetricResult createMetric(HashMap metricMap,
                                            long timestamp) {
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);
        result.setComputeTime(timestamp);
        ValueRow row =
            result.addValueRow(result.getTypeHdr().getColTypes().size());

        for (int i = 0; i < DbThroughputSQLList.HISTORICAL_IOMETRIC_ID.length; i++) {
            Integer metricId = DbThroughputSQLList.HISTORICAL_IOMETRIC_ID[i];
            Float f = (Float)metricMap.get(metricId);
            float value = (f == null) ? 0.0f : f.floatValue();
            row.setValue(metricId.toString(), value);
        }
        return result;
    }

    protected long getDataWaitPeriod() {
        return 300;
    }
}
