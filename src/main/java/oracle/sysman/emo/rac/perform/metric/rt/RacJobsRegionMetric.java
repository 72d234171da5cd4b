/*
 * Reuses the parent's jobs-region data for a cluster target, caches each result through
 * setMetricResult before returning it, and reports a wait period of -1 instead of a positive
 * value.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.Date;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.metric.rt.DbHomeJobsRegionMetric;

public class RacJobsRegionMetric extends DbHomeJobsRegionMetric
{
    protected MetricResult getData(Date collectDate, Object clientContext)
            
    throws Exception
    {
        MetricResult result = super.getData(collectDate, clientContext);
        setMetricResult(result);
        return result;
    }
    
    protected long getDataWaitPeriod()
    {
      return -1L;
    }
}
