/*
 * Supplies a cached metric of I/O figures per function for a cluster database, where each row
 * holds a name and one numeric value. The collecting work is done by a RacGVIOFunctionData object
 * kept in the collector thread's state under "RAC_IO_COLLECTOR". prePopulate, createEmptyMetric
 * and getData each look it up and create and register it if absent, so whichever runs first makes
 * it and the others reuse it. prePopulate loads history, getData fills one sample per call, and
 * createEmptyMetric gives zero-valued rows when no connection is available.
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

public class RacIOFunction extends MetricCached
{

    public RacIOFunction()
    {
    }

    /**
     * Returns false when the collector thread has no connection or when any step throws; the
     * exception is logged only at debug level, so a failed preload leaves no trace unless debug
     * logging is on.
     */
    protected boolean prePopulate()
    {
        // Connection needed to retrieve Feature List
        EMConnection conn = null;
        try
        {
            conn = (EMConnection) getCollectorThread().getConnection();
            if (conn == null)
            {
                return false;
            }

            // call get last value & populate metric history
            Vector history = new Vector();

            // Populate directly the data storage object, when collecting
            // for each instance
            // For this, the collector needs to be created, and registered
            RacGVIOFunctionData sc =
                                  (RacGVIOFunctionData) getCollectorThread().
                                  getThreadState("RAC_IO_COLLECTOR");

            if (sc == null)
            {
                sc = new RacGVIOFunctionData(getCollectorThread());
                getCollectorThread().setThreadState("RAC_IO_COLLECTOR",
                                                    sc);

            }

            // History is fetched and stored only when feature 0 of the connection is enabled;
            // otherwise the still-empty vector is passed to prePopulateMetricHistory below.
            if (conn.isFeatureEnabled(0))
            {
                sc.prePopulateIOFunction(getCollectorThread(), history);
                setMetricHistory(history);
            }

            MetricCollectorTarget target = getCollectorThread().getTarget();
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
     * Builds a result stamped with the given time that holds one row per function name plus the
     * eight fixed summary rows, each added with a null third argument and a 0.0 value.
     */
    protected MetricResult createEmptyMetric(long timestamp)
    {
        // MetricResult stuff
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);
        result.setComputeTime(timestamp);

        // Obtain the data collector from collector thread
        RacGVIOFunctionData sc =
                              (RacGVIOFunctionData) getCollectorThread().
                              getThreadState("RAC_IO_COLLECTOR");

        // If creating the collector throws, sc stays null, the first call in the next try block
        // throws, and the result is returned with its header and time but no rows.
        if (sc == null)
        {
            try
            {
                sc = new RacGVIOFunctionData(getCollectorThread());
                getCollectorThread().setThreadState("RAC_IO_COLLECTOR",
                                                    sc);
            }
            catch (Exception e)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(e, e);
                }

            }
        }

        try
        {
            Vector functionList = sc.getFunctionList();

            // A null function list adds no per-function rows, but the summary rows below are still
            // added.
            for (int i = 0; functionList != null && i < functionList.size();i++)
            {
                sc.addRow(result, (String) functionList.get(i), null, 0.0F);
            }
            // calculate the summary information
            sc.addRow(result, SMALL_READ_BYTES, null, 0.0F);
            sc.addRow(result, SMALL_WRITE_BYTES, null, 0.0F);
            sc.addRow(result, LARGE_READ_BYTES, null, 0.0F);
            sc.addRow(result, LARGE_WRITE_BYTES, null, 0.0F);
            sc.addRow(result, SMALL_READ_REQS, null, 0.0F);
            sc.addRow(result, SMALL_WRITE_REQS, null, 0.0F);
            sc.addRow(result, LARGE_READ_REQS, null, 0.0F);
            sc.addRow(result, LARGE_WRITE_REQS, null, 0.0F);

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

    /**
     * Returns a fixed 200 as the wait period, where RacInstanceSummary uses 300.
     */
    protected long getDataWaitPeriod()
    {
        return 200;
    }

    /**
     * Without a connection, returns the zero-valued result from createEmptyMetric for the collect
     * time. With feature 0 disabled, the returned result carries only the header and nothing is
     * cached. Any exception is logged with its stack trace and rethrown.
     */
    protected MetricResult getData(Date collectDate, Object clientContext)throws Exception
    {
        EMConnection conn = null;
        // create metric result
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);

        try
        {

            conn = (EMConnection) getCollectorThread().getConnection();
            if (conn == null)
            {
                result = createEmptyMetric(collectDate.getTime());
                return result;
            }

            // Populate directly the data storage object, when collecting
            // for each instance
            // For this, the collector needs to be created, and registered
            RacGVIOFunctionData sc =
                                  (RacGVIOFunctionData) getCollectorThread().
                                  getThreadState("RAC_IO_COLLECTOR");

            if (sc == null)
            {
                sc = new RacGVIOFunctionData(getCollectorThread());
                getCollectorThread().setThreadState("RAC_IO_COLLECTOR",
                                                    sc);
            }

            if (conn.isFeatureEnabled(0))
            {
                sc.getIOFunction(getCollectorThread(), collectDate, result);
                // Caches the filled result; this is skipped when the feature check fails, so no
                // result is cached for that call.
                setMetricResult(result);
            }

        }
        catch (Exception e)
        {
            RacTargetUtil.logStackTrace(s_log, "RacIOFunction", e);
            throw e;
        }

        return result;
    }

    /**
     * Column layout shared by every result this class builds; it is filled once in the static
     * block below.
     */
    protected static TypeHeader s_header = new TypeHeader();

    public static final String IO_NAME = "ioName";
    public static final String IO_VALUE = "ioValue";
    public static final String LATENCY = "Latency";
    public static final String THROUGHPUT = "THROUGHPUT";
    public static final String RATE = "RATE";
    /**
     * Row names for the eight summary rows that createEmptyMetric always appends after the
     * function rows.
     */
    public static final String SMALL_READ_BYTES = "SmallReadBytes";
    public static final String SMALL_WRITE_BYTES = "SmallWriteBytes";
    public static final String LARGE_READ_BYTES = "LargeReadBytes";
    public static final String LARGE_WRITE_BYTES = "LargeWriteBytes";
    public static final String SMALL_READ_REQS = "SmallReadReqs";
    public static final String SMALL_WRITE_REQS = "SmallWriteReqs";
    public static final String LARGE_READ_REQS = "LargeReadReqs";
    public static final String LARGE_WRITE_REQS = "LargeWriteReqs";


    private static Category s_log;
    static
    {
        // The name column comes first, then the value column as a MetricColType with a third
        // argument of 0.
        s_header.addColType(new ColType(IO_NAME, Metric.TYPES[1]));
        s_header.addColType(new MetricColType(IO_VALUE, Metric.TYPES[0], 0));
        // set up the logging path facility for this class
        s_log = Category.getInstance("db.rac");
    }
}
