/*
 * Reports library cache activity per namespace and instance. Each row holds a namespace, an
 * instance name and three rates: lock requests, pin requests and invalidations. The rates come
 * from a RacGVLibCacheData object kept in the collector thread's state under "RAC_LIB_CACHE",
 * which is created and registered on first use. The four-argument getData wraps its arguments in a
 * DbFilter and hands it to the two-argument getData as the client context.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.Date;
import java.util.List;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.rt.DbFilter;
import oracle.sysman.emo.perf.metric.rt.DbFilterConstants;
import oracle.sysman.emo.perf.metric.rt.DbSortEntry;

import org.apache.log4j.Category;

public class RacLibCacheLock extends MetricCached implements DbFilterConstants
{

    /**
     * Public and not final, so other code can change the order value used by both getData methods.
     */
    public static int ORDERBYDLMLOCKREQUESTS = 0;
    public static final int DEFAULT_TOP_LIMIT = 5;

    public RacLibCacheLock()
    {
    }

    protected MetricResult getData(Date collectDate, Object clientContext,
                                   int order_by, int num_of_rows)
    throws Exception
    {      
    	 // Whatever order_by the caller passes is replaced, so the filter always carries
    	 // ORDERBYDLMLOCKREQUESTS; num_of_rows is passed on as the filter's second argument.
    	 order_by = ORDERBYDLMLOCKREQUESTS;
    	 DbFilter filter = new DbFilter(order_by, num_of_rows, 0);
        return getData(collectDate, filter);
    }

    protected MetricResult getData(Date collectDate, Object clientContext)
    throws Exception
    
    {

        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);

        DbFilter filter = null;
        // A missing or non-DbFilter context falls back to a filter built with DEFAULT_TOP_LIMIT,
        // which is 5.
        if (clientContext != null && clientContext instanceof DbFilter)
        {
                filter = (DbFilter)clientContext;
        }
        else // create a default one for metric preloading
        {
            filter = new DbFilter(ORDERBYDLMLOCKREQUESTS, DEFAULT_TOP_LIMIT, 0);
        }

        filter.getLimit();


        try
        {
            RacGVLibCacheData storage =
                            (RacGVLibCacheData)getCollectorThread().getThreadState("RAC_LIB_CACHE");
            if( storage == null)
            {
                storage = new RacGVLibCacheData(getCollectorThread());
                getCollectorThread().setThreadState("RAC_LIB_CACHE", storage);
            }

            // this sort is on lock requests, the first in the list.
            List delta_list = storage.getSortedRateInstList(0);

            // Each entry of the list sorted on index 0 becomes one row, in list order.
            for ( int i=0; i<delta_list.size(); i++)
            {
                // The rate array must hold at least three values: index 0 is lock requests, 1 is
                // pin requests and 2 is invalidations. A shorter array throws
                // ArrayIndexOutOfBoundsException, which is logged and rethrown.
                float[] f_values = ((DbSortEntry)delta_list.get(i)).getRateValues();
                ValueRow row = addValueRow(result);
                row.setValue("nameSpace", ((DbSortEntry)delta_list.get(i)).m_name);
                row.setValue("instName", ((DbSortEntry)delta_list.get(i)).m_secondary_name);
                row.setValue("dlmLockRequests", f_values[0]);
                row.setValue("dlmPinRequests", f_values[1]);
                row.setValue("dlmInvalidations", f_values[2]);
            }

            // Caches the result only after every row has been added.
            setMetricResult(result);

        }
        catch (Exception e)
        {
            // The log message includes the exception text, and the exception is then rethrown.
            RacTargetUtil.logStackTrace(s_log, "Exception in RacLibCacheLock.getSample: " + e.toString(), e);
            throw e;
        }

        return result;
    }

    private static TypeHeader s_header = new TypeHeader();

    private static Category s_log;
    static
    {
        // The two name columns come first, then the three rate columns as MetricColType with a
        // third argument of 2.
        s_header.addColType(new ColType("instName",
                        Metric.TYPES[1]));
        s_header.addColType(new ColType("nameSpace",
                        Metric.TYPES[1]));
        s_header.addColType(new MetricColType("dlmLockRequests",
                        Metric.TYPES[0], 2));
        s_header.addColType(new MetricColType("dlmPinRequests",
                        Metric.TYPES[0], 2));
        s_header.addColType(new MetricColType("dlmInvalidations",
                        Metric.TYPES[0], 2));

        // set up the logging path facility for this class
        s_log = Category.getInstance("db.rac");
    }
}
