/*
 * Produces a metric result that lists library cache namespaces with their DLM lock request, pin
 * request and invalidation rates. Both getData overloads end in the two-argument form, which keeps
 * one RacGVLibCacheData per collector thread in thread state. That form samples it at most once
 * per collection date and copies up to the filter's limit of entries from a list sorted on the
 * first rate into rows that match the static header.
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

public class RacTopLibCacheLock extends MetricCached
    implements DbFilterConstants
{
    public static final int DEFAULT_TOP_LIMIT = 5;
    private static TypeHeader s_header;
    
    static
    {
        s_header = new TypeHeader();
        s_header.addColType(new ColType("nameSpace", Metric.TYPES[1]));
        s_header.addColType(new MetricColType("dlmLockRequests", Metric.TYPES[0], 2));
        s_header.addColType(new MetricColType("dlmPinRequests", Metric.TYPES[0], 2));
        s_header.addColType(new MetricColType("dlmInvalidations", Metric.TYPES[0], 2));
    }

    /**
     * Replaces a zero row count with 5 and ignores the caller's orderBy. It then passes the new
     * filter as client context, so the other overload takes it through its DbFilter branch; a
     * negative numRows is kept and yields no rows.
     */
    protected MetricResult getData(Date collectDate, Object clientContext, int orderBy, int numRows)
        throws Exception {
        if(numRows == 0){
            numRows = 5;
        }
        // the sort order is always by DLM lock requests
        orderBy = ORDERBYDLMLOCKREQUESTS;
        DbFilter filter = new DbFilter(orderBy, numRows, 0);
        return getData(collectDate, filter);
    }

    @Override
    protected MetricResult getData(Date collectDate, Object clientContext)
        throws Exception {
        DbFilter filter = null;
        if(clientContext != null && (clientContext instanceof DbFilter)){
            filter = (DbFilter)clientContext;
        }else{
            filter = new DbFilter(ORDERBYDLMLOCKREQUESTS, 5, 0);
        }
        int m_nRows = filter.getLimit();
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);
        try{
            // Storage is created on the first call for a collector thread and is reused by later
            // collections through the RAC_LIB_CACHE state key.
            RacGVLibCacheData storage = (RacGVLibCacheData)getCollectorThread().getThreadState("RAC_LIB_CACHE");
            if(storage == null){
                storage = new RacGVLibCacheData(getCollectorThread());
                getCollectorThread().setThreadState("RAC_LIB_CACHE", storage);
            };
            // sample only once per collection date
            Date stateDate = (Date)getCollectorThread().getThreadState("RAC_LIB_CACHE_DATE");
            // A repeated call with the same collectDate skips getSample and reads the earlier
            // sample, so a different filter on that call does not change the sampled data.
            if(stateDate == null || !stateDate.equals(collectDate)){
                getCollectorThread().setThreadState("RAC_LIB_CACHE_DATE", collectDate);
                storage.getSample(getCollectorThread(), filter);
            }
            List deltaList = storage.getSortedRateList(0);
            int i = 0;
            do{
                // Stops at whichever runs out first. With 8 entries and a limit of 5, entries 0 to
                // 4 become rows; with 3 entries, all 3 do.
                if(i >= deltaList.size() || m_nRows <= 0){
                    break;
                }
                // Rate indexes 0, 1 and 2 fill the three numeric header columns in order, and the
                // names given to setValue must match those in s_header.
                float rateValues[] = ((DbSortEntry)deltaList.get(i)).getRateValues();
                ValueRow row = addValueRow(result);
                row.setValue("nameSpace", ((DbSortEntry)deltaList.get(i)).m_name);
                row.setValue("dlmLockRequests", rateValues[0]);
                row.setValue("dlmPinRequests", rateValues[1]);
                row.setValue("dlmInvalidations", rateValues[2]);
                m_nRows--;
                i++;
            } while(true);
            setMetricResult(result);
            return result;
        }catch(Exception e){
            RacTargetUtil.logStackTrace(s_log, "Exception in RacTopLibCacheLock.getSample: " + e.toString(), e);
            throw e;
        }
    }

    /**
     * Public and not final; its value 0 is the sort order forced or defaulted in every filter
     * built here.
     */
    public static int ORDERBYDLMLOCKREQUESTS = 0;
    private static Category s_log;

    static {
        s_log = Category.getInstance("db.rac");
    }


}
