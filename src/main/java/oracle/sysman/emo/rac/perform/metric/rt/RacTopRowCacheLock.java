/*
 * Produces a metric result of row cache parameters with their DLM request and conflict rates,
 * ranked on the first rate. Both getData overloads end in the two-argument form, which keeps one
 * RacGVRowCacheData per collector thread under RAC_ROW_CACHE. That form samples it only when
 * collectDate differs from the date stored under RAC_ROW_CACHE_DATE, then turns up to the filter's
 * limit of sorted entries into rows.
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

public class RacTopRowCacheLock extends MetricCached
    implements DbFilterConstants
{
    public static final int DEFAULT_TOP_LIMIT = 5;
    private static TypeHeader s_header = new TypeHeader();
    private static Category s_log;

    static
    {
        s_header.addColType(new ColType("parameter", Metric.TYPES[1]));
        s_header.addColType(new MetricColType("dlmRequests", Metric.TYPES[0], 2));
        s_header.addColType(new MetricColType("dlmConflicts", Metric.TYPES[0], 2));
    }

    /**
     * A zero row count becomes 5 and orderBy is forced to 0. The new filter then reaches the other
     * overload as its client context.
     */
    protected MetricResult getData(Date collectDate, Object clientContext, int orderBy, int numRows)
        throws Exception {
        if(numRows == 0)
            numRows = 5;
        // the sort order is always the first rate column
        orderBy = 0;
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
            // Context that is null or not a DbFilter falls back to order 0 and a limit of 5.
            filter = new DbFilter(0, 5, 0);
        };
        int m_nRows = filter.getLimit();
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);
        try{
            RacGVRowCacheData storage = (RacGVRowCacheData)getCollectorThread().getThreadState("RAC_ROW_CACHE");
            if(storage == null){
                storage = new RacGVRowCacheData(getCollectorThread());
                getCollectorThread().setThreadState("RAC_ROW_CACHE", storage);
            };
            // sample only once per collection date
            Date stateDate = (Date)getCollectorThread().getThreadState("RAC_ROW_CACHE_DATE");
            if(stateDate == null || !stateDate.equals(collectDate)){
                // The date is stored before getSample runs, so a second call for the same
                // collection date reuses this sample even when its filter differs.
                getCollectorThread().setThreadState("RAC_ROW_CACHE_DATE", collectDate);
                storage.getSample(getCollectorThread(), filter);
            }
            List deltaList = storage.getSortedRateList(0);
            int i = 0;
            do{
                // Emits the smaller of the entry count and the limit as rows. A caller-supplied
                // limit of 0 or less gives a result with only the header.
                if(i >= deltaList.size() || m_nRows <= 0){
                    break;
                }
                float rateValues[] = ((DbSortEntry)deltaList.get(i)).getRateValues();
                ValueRow row = addValueRow(result);
                row.setValue("parameter", ((DbSortEntry)deltaList.get(i)).m_name);
                // Rate index 0 fills dlmRequests and index 1 fills dlmConflicts, the order in
                // which the header declares them.
                row.setValue("dlmRequests", rateValues[0]);
                row.setValue("dlmConflicts", rateValues[1]);
                m_nRows--;
                i++;
            } while(true);
            setMetricResult(result);
            return result;
        }catch(Exception e){
            // Logs the stack trace under the db.rac category and rethrows, so the caller still
            // sees the failure and setMetricResult is not called.
            RacTargetUtil.logStackTrace(s_log, "Exception in RacTopRowCacheLock.getSample: " + e.toString(), e);
            throw e;
        }
    }

    static {
        s_log = Category.getInstance("db.rac");
    }
}
