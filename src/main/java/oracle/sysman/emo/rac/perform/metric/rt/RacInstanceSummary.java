/*
 * Supplies a cached metric with one row per cluster instance, holding a name and one numeric
 * value. Collection is done by a RacGVInstanceSummaryData object stored in the collector thread's
 * state under "RAC_INSTANCE_SUMMARY_COLLECTOR". It is created and registered on first need by
 * prePopulate, createEmptyMetric or getData. A connection is fetched only when
 * isDBTargetAccessAvailable() is true, and the collector is asked for data whether or not feature
 * 0 is enabled.
 */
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

import org.apache.log4j.Category;

public class RacInstanceSummary extends MetricCached
{

    public RacInstanceSummary()
    {
    }

    /**
     * Returns false only when access is available but no connection comes back, or when a step
     * throws; exceptions are logged at warn level.
     */
    protected boolean prePopulate()
    {
        // Connection needed to retrieve Feature List
        EMConnection conn = null;
        try
        {
            // check db target availability
            if ( isDBTargetAccessAvailable() )
            {
                // The connection is fetched only when access is available; otherwise conn stays
                // null and the method carries on without it.
                conn = (EMConnection) getCollectorThread().getConnection();
                if (conn == null)
                {
                    return false;
                }
            }
            
            // call get last value & populate metric history
            Vector history = new Vector();

            // Populate directly the data storage object, when collecting
            // for each instance
            // For this, the collector needs to be created, and registered
            RacGVInstanceSummaryData sc =
                                        (RacGVInstanceSummaryData) getCollectorThread().getThreadState("RAC_INSTANCE_SUMMARY_COLLECTOR");

            if (sc == null)
            {
                sc = new RacGVInstanceSummaryData(getCollectorThread());
                getCollectorThread().setThreadState("RAC_INSTANCE_SUMMARY_COLLECTOR",
                                                    sc);

            }

            // The && short-circuits, so a null conn is never dereferenced when access is
            // unavailable. Both branches make the same two calls, so history is loaded either way.
            if ( isDBTargetAccessAvailable() && conn.isFeatureEnabled(0) ) 
            {
                sc.prePopulateInstanceSummary(getCollectorThread(), history);
                setMetricHistory(history);
            }
            else {
                sc.prePopulateInstanceSummary(getCollectorThread(), history);
                setMetricHistory(history);
            }

            MetricCollectorTarget target =
                                         getCollectorThread().getTarget();
            // The history vector reaches prePopulateMetricHistory whether or not the collector
            // added anything to it.
            prePopulateMetricHistory(target.getTargetTime(), history);
        }
        catch (Exception e)
        {
            s_log.warn(e, e);
            return false;
        }
        return true;
    }

    /**
     * Builds a result stamped with the given time with one row per known instance name, each added
     * with a null third argument and a 0.0 value; unlike RacIOFunction, no summary rows are added.
     */
    protected MetricResult createEmptyMetric(long timestamp)
    {
        // MetricResult stuff
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);
        result.setComputeTime(timestamp);

        // Obtain instance names from collector thread
        RacGVInstanceSummaryData sc =
                                    (RacGVInstanceSummaryData) getCollectorThread().getThreadState("RAC_INSTANCE_SUMMARY_COLLECTOR");

        // If creation throws, sc stays null and getInstanceList throws below; that is caught, and
        // the result goes back with its header and time only.
        if (sc == null)
        {
            try
            {
                sc = new RacGVInstanceSummaryData(getCollectorThread());
                getCollectorThread().setThreadState("RAC_INSTANCE_SUMMARY_COLLECTOR",
                                                    sc);
            }
            catch (Exception e)
            {
                if ( s_log.isDebugEnabled() )
                {
                    s_log.debug(e, e);
                }
            }
        }

        try
        {
            Vector instanceList = sc.getInstanceList();

            for (int i = 0; instanceList != null && i < instanceList.size();
                     i++)
            {
                sc.addRow(result, (String) instanceList.get(i), null, 0.0F);
            }
        }
        catch (Exception e)
        {

            // Logs the exception twice: at debug level when that is enabled, then through
            // RacTargetUtil.logStackTrace.
            if ( s_log.isDebugEnabled() )
            {
                s_log.debug(e, e);
            }
            RacTargetUtil.logStackTrace(s_log, "RacInstanceSummary", e);
        }

        return result;
    }

    /**
     * Returns the empty-metric result only when access is available but no connection comes back.
     * Otherwise the collector fills the result for the collect date and the result is cached.
     * Exceptions are logged and rethrown.
     */
    protected MetricResult getData(Date collectDate, Object clientContext)throws Exception
    {
        EMConnection conn = null;
        // create metric result
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);

        try
        {
            // check db target availability
            if ( isDBTargetAccessAvailable() )
            {
                conn = (EMConnection) getCollectorThread().getConnection();
                if (conn == null)
                {
                    result = createEmptyMetric(collectDate.getTime());
                    return result;
                }
            }
            
            // Populate directly the data storage object, when collecting
            // for each instance
            // For this, the collector needs to be created, and registered
            RacGVInstanceSummaryData sc =
                                        (RacGVInstanceSummaryData) getCollectorThread().getThreadState("RAC_INSTANCE_SUMMARY_COLLECTOR");
             if (sc == null)
                        {
                            sc = new RacGVInstanceSummaryData(getCollectorThread());
                            getCollectorThread().setThreadState("RAC_INSTANCE_SUMMARY_COLLECTOR",
                                                                sc);
                        }
            
            // As in prePopulate, the short-circuit keeps a null conn from being dereferenced, and
            // both branches fill and cache the result in the same way.
            if ( isDBTargetAccessAvailable() && conn.isFeatureEnabled(0) ) 
            {
                sc.getInstanceSummary(getCollectorThread(), collectDate,
                                          result);
                
                setMetricResult(result);
            }
             
            else { 
                sc.getInstanceSummary(getCollectorThread(), collectDate,
                                          result);
                setMetricResult(result);
            }
            
        }
        catch (Exception e)
        {
            RacTargetUtil.logStackTrace(s_log, "RacInstanceSummary", e);
            throw e;
        }

        return result;
    }

    /**
     * Returns WAIT, which is 300.
     */
    protected long getDataWaitPeriod()
    {
        return WAIT;
    }

    protected static TypeHeader s_header = new TypeHeader();

    /**
     * Names of the two columns, registered in this order in the static block.
     */
    public static final String INST_NAME = "instName";
    public static final String INST_TIME = "instValue";
    public static final long WAIT = 300;

    private static Category s_log;
    static
    {
        s_header.addColType(new ColType(INST_NAME, Metric.TYPES[1]));
        s_header.addColType(new MetricColType(INST_TIME, Metric.TYPES[0], 0));
        // set up the logging path facility for this class
        s_log = Category.getInstance("db.rac");
    }

}
