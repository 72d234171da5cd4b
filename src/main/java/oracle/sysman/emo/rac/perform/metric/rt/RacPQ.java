package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.Date;
import java.util.Vector;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.rt.DbThroughputSQLList;

import org.apache.log4j.Category;

/**
 * Cluster database parallel query metric: one row per PQ system metric id (database-wide) and one
 * per metric and instance ("id:instance"), each with its value, collected by a RacGVPQData
 * collector shared through the collector thread state.
 */
public class RacPQ extends MetricCached
{
    /**
     * System metric ids of the parallel query figures, in the same order as the single instance
     * metric: active serial and parallel sessions, coordinators, slaves, DDL/DML/queries
     * parallelized, serialized, downgraded 100/75/50/25/0 percent and the latency.
     */
    public static final Integer[] PQ_METRIC_ID =
        DbThroughputSQLList.HISTORICAL_PQ_METRIC_ID;

    public static final String PQ_NAME = "pqName";
    public static final String PQ_VALUE = "pqValue";

    private static final String COLLECTOR_KEY = "RAC_PQ_COLLECTOR";

    public RacPQ()
    {
    }

    /**
     * Returns the collector registered on the collector thread, creating and registering it when
     * absent.
     */
    private RacGVPQData getCollector() throws Exception
    {
        RacGVPQData sc =
            (RacGVPQData) getCollectorThread().getThreadState(COLLECTOR_KEY);
        if (sc == null)
        {
            sc = new RacGVPQData(getCollectorThread());
            getCollectorThread().setThreadState(COLLECTOR_KEY, sc);
        }
        return sc;
    }

    protected boolean prePopulate()
    {
        EMConnection conn = null;
        try
        {
            conn = (EMConnection) getCollectorThread().getConnection();
            if (conn == null)
            {
                return false;
            }

            Vector history = new Vector();
            RacGVPQData sc = getCollector();

            if (conn.isFeatureEnabled(0))
            {
                sc.prePopulatePQ(getCollectorThread(), history);
                setMetricHistory(history);
            }

            MetricCollectorTarget target =
                getCollectorThread().getTarget();
            prePopulateMetricHistory(target.getTargetTime(), history);
        }
        catch (Exception e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug(e, e);
            }
            return false;
        }
        return true;
    }

    /**
     * Builds a result holding a zero database-wide row for every PQ metric id.
     */
    protected MetricResult createEmptyMetric(long timestamp)
    {
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);
        result.setComputeTime(timestamp);
        try
        {
            RacGVPQData sc = getCollector();
            for (int i = 0; i < PQ_METRIC_ID.length; i++)
            {
                sc.addRow(result, PQ_METRIC_ID[i].toString(), null, 0.0F,
                          RacGVPQData.ADD);
            }
        }
        catch (Exception e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug(e, e);
            }
        }
        return result;
    }

    protected long getDataWaitPeriod()
    {
        return 200;
    }

    protected MetricResult getData(Date collectDate, Object clientContext)
        throws Exception
    {
        EMConnection conn = null;
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);

        try
        {
            conn = (EMConnection) getCollectorThread().getConnection();
            if (conn == null)
            {
                return createEmptyMetric(collectDate.getTime());
            }

            RacGVPQData sc = getCollector();
            if (conn.isFeatureEnabled(0))
            {
                sc.getPQ(getCollectorThread(), collectDate, result);
                setMetricResult(result);
            }
        }
        catch (Exception e)
        {
            RacTargetUtil.logStackTrace(s_log, "RacPQ", e);
            throw e;
        }
        return result;
    }

    static TypeHeader s_header = new TypeHeader();

    private static Category s_log;
    static
    {
        s_header.addColType(new ColType(PQ_NAME, Metric.TYPES[1]));
        s_header.addColType(new MetricColType(PQ_VALUE, Metric.TYPES[0], 0));
        s_log = Category.getInstance("db.rac");
    }
}
