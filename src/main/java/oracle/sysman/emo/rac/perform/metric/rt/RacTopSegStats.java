/*
 * Turns per-object segment statistics from a RacGVSegStatsData collector into metric rows of
 * object name, type and six delta columns. The collector and its last sample date are kept in the
 * collector thread's state, so they persist between calls. A new sample is taken only when the
 * requested date differs from the stored one. When the collector is freshly created, getData waits
 * about a second and calls itself once with a later date, so that the returned result comes from a
 * second sample.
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
import oracle.sysman.emo.perf.metric.rt.DbFilterConstants;
import oracle.sysman.emo.perf.metric.rt.DbSortEntry;

import org.apache.log4j.Category;

public class RacTopSegStats extends MetricCached
    implements DbFilterConstants
{

    protected MetricResult getData(Date collectDate, Object clientContext)
        throws Exception
    {
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);
        try
        {
            // m_first is true only when this call had to create the collector, that is, when no
            // earlier sample exists on this thread.
            RacGVSegStatsData sc = (RacGVSegStatsData) getCollectorThread().getThreadState("RAC_SEGSTATS_COLLECTOR");
            if (sc == null)
            {
                m_first = true;
                sc = new RacGVSegStatsData(getCollectorThread());
                getCollectorThread().setThreadState("RAC_SEGSTATS_COLLECTOR", sc);
            }
            else
                m_first = false;
            Date stateDate = (Date) getCollectorThread().getThreadState("RAC_SEGSTATS_DATE");
            // Later calls with the same collectDate reuse the existing sample instead of sampling
            // again.
            if (null == stateDate || !stateDate.equals(collectDate))
            {
                getCollectorThread().setThreadState("RAC_SEGSTATS_DATE", collectDate);
                sc.getSample(collectDate, clientContext);
            }
            List delta_list = sc.getSortedDeltaList(2);
            for (int i = 0; i < delta_list.size(); i++)
            {
                // The delta array is read by position: slots 0 to 5 fill the six numeric columns
                // in header order.
                float f_values[] = ((DbSortEntry) delta_list.get(i)).getDeltaValues();
                ValueRow row = addValueRow(result);
                RacGVSegStatsData scRef1 = sc;
                row.setValue("objName", sc.getObjectName(((DbSortEntry) delta_list.get(i)).m_name));
                RacGVSegStatsData scRef2 = sc;
                row.setValue("objType", sc.getObjectType(((DbSortEntry) delta_list.get(i)).m_name));
                RacGVSegStatsData scRef3 = sc;
                row.setValue("curBlkReq", f_values[0]);
                RacGVSegStatsData scRef4 = sc;
                row.setValue("crBlkReq", f_values[1]);
                RacGVSegStatsData scRef5 = sc;
                row.setValue("bufBusy", f_values[2]);
                RacGVSegStatsData scRef6 = sc;
                row.setValue("phyReads", f_values[3]);
                RacGVSegStatsData scRef7 = sc;
                row.setValue("logReads", f_values[4]);
                RacGVSegStatsData scRef8 = sc;
                row.setValue("rowLckWaits", f_values[5]);
            }

            setMetricResult(result);
            if (!m_first)
            {
                return result;
            }
            else
            {
                // first sample has no deltas yet: wait and take a second sample
                m_first = false;
                // Object.wait needs this object's monitor. An interruption or early wake is only
                // logged or ignored, so the retry still goes ahead.
                synchronized (this)
                {
                    try
                    {
                        wait(1000L);
                    }
                    catch (Exception e)
                    {
                        RacTargetUtil.logStackTrace(s_log, "RacSegStatsByInst:m_first", e);
                    }
                }
            }
            // A date 1000 ms later cannot equal the stored one, so the nested call samples afresh.
            // The collector now exists, so that call sets m_first false and returns without
            // recursing again.
            return getData(new Date(collectDate.getTime() + 1000L), clientContext);
        }
        catch (Exception e)
        {
            // Failures from the nested call also end up here, where they are logged and rethrown.
            RacTargetUtil.logStackTrace(s_log, "Exception in RacTopSegStats.getSample: " + e.toString(), e);
            throw e;
        }
    }

    private boolean m_first = true;
    private static TypeHeader s_header;
    private static Category s_log;

    static 
    {
        s_header = new TypeHeader();
        s_header.addColType(new ColType("objName", Metric.TYPES[1]));
        s_header.addColType(new ColType("objType", Metric.TYPES[1]));
        s_header.addColType(new MetricColType("curBlkReq", Metric.TYPES[0], 2));
        s_header.addColType(new MetricColType("crBlkReq", Metric.TYPES[0], 2));
        s_header.addColType(new MetricColType("bufBusy", Metric.TYPES[0], 2));
        s_header.addColType(new MetricColType("phyReads", Metric.TYPES[0], 2));
        s_header.addColType(new MetricColType("logReads", Metric.TYPES[0], 2));
        s_header.addColType(new MetricColType("rowLckWaits", Metric.TYPES[0], 2));
        s_log = Category.getInstance("db.rac");
    }
}
