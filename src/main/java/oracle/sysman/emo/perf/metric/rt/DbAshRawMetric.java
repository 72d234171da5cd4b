/*
 * Builds a metric result whose data object is an array of raw ASH rows taken from the shared
 * DbAshSubMetric thread state. getData treats the call as on-demand when the caller is not the
 * collector thread, and getMetricResultAtTime always forces on-demand. Both funnel into _getData.
 * On demand it fetches rows for a target time. Otherwise it joins the increment and middle slices
 * and filters them through the current AshCtx. The connection comes from the collector thread and
 * is closed in the finally block.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.util.Date;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;

public class
DbAshRawMetric extends MetricCached {

    protected MetricResult
    getData(Date date,
            Object clientContext)
        throws Exception {

        // On-demand is decided by thread identity: any thread other than the collector thread
        // reads rows for the target's time instead of the current slices.
        boolean onDemandRefresh = !(getCollectorThread().isCollectorThread(Thread.currentThread()));
        MetricCollectorTarget t = getCollectorThread().getTarget();
        long desiredTime = t.getTargetTime();
        return _getData(onDemandRefresh, date, clientContext, desiredTime);
    }

    // MetricCached overrides
    protected MetricResult getMetricResultAtTime(Object context, long desiredTime) throws Exception {
        return _getData(true, getCollectionDate(), context, desiredTime);
    }
    
    protected MetricResult
    _getData(final boolean onDemandRefresh,
             Date date,
             Object clientContext,
             long desiredTime)
            throws Exception {
        
        MetricResult metResult = new MetricResult();
        EMConnection conn = null;

        try {
            conn = (EMConnection) getCollectorThread().getConnection();
            if(!conn.isFeatureEnabled(0)) {
                return null;
            }
            DbAshSubMetric subMetric = (DbAshSubMetric)getCollectorThread().getThreadState(DbAshSubMetric.class, date, !onDemandRefresh);

            AshRawData[] allData;

            if (onDemandRefresh) {
                // The context is handed to the lookup here, so no separate filter step follows on
                // this path.
                allData = subMetric.getAshRawDataForTime(desiredTime, getContext());
            } else {
                // slice 0: increment, slice 1: middle
                AshRawData[] incrRawData = subMetric.getAshRawDataSlice(0);
                AshRawData[] middleRawData = subMetric.getAshRawDataSlice(1);

                // Null slices become empty arrays so the lengths below are safe; e.g. an increment
                // of 3 rows and a null middle gives allData of length 3.
                if (incrRawData == null) incrRawData = new AshRawData[0];
                if (middleRawData == null) middleRawData = new AshRawData[0];

                allData = new AshRawData[incrRawData.length + middleRawData.length];

                // Increment rows fill the front, then middle rows follow; e.g. with 2 increment
                // and 3 middle rows, i=2 reads middleRawData[0].
                for (int i = 0; i < allData.length; i++) {
                    if (i < incrRawData.length) {
                        allData[i] = incrRawData[i];
                    } else {
                        allData[i] = middleRawData[i - incrRawData.length];
                    }
                }
                AshCtx ctx = (AshCtx) getContext();
                if (ctx != null) {
                    allData = ctx.filter(allData);
                }
            }
            // Stamped with the collection date on both paths, including on-demand calls.
            metResult.setComputeTime(date.getTime());
            metResult.setDataObject(allData);
            setMetricResult(metResult);
        } finally {
            JDBCUtil.close(conn);
        }
        return metResult;
    }

}
