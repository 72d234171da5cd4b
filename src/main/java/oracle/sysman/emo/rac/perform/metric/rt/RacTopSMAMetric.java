/*
 * Gathers per-instance statistics for each service, module and action across cluster instances and
 * turns them into metric rows with per-interval deltas and running totals. getTopStatement
 * supplies the query whose seven columns getTopResult reads by position. getTopResult groups the
 * rows by service, module, action and instance, and merges them into a list of RacSortEntry
 * objects. That list is kept in the collector thread's state under "SMA_LIST". updateResult reads
 * the same list back and emits one row per entry, so it adds nothing until getTopResult has stored
 * a list.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.rt.DbTopSMA;

public class RacTopSMAMetric extends DbTopSMA
{

    protected String getTopStatement(EMConnection conn)
    {
        if (m_log.isDebugEnabled())
        {
            m_log.debug(
                    "RacTopSMAMetric.getTopStatement: sql = SELECT nvl(gv$serv_mod_act_stats.service_name,' '),nvl(gv$serv_mod_act_stats.module,' '),nvl(gv$serv_mod_act_stats.action,' '),gv$serv_mod_act_stats.stat_name,gv$serv_mod_act_stats.value,gv$instance.instance_name,gv$instance.inst_id FROM gv$serv_mod_act_stats, gv$instance WHERE gv$serv_mod_act_stats.inst_id=gv$instance.inst_id AND gv$serv_mod_act_stats.aggregation_type='SERVICE_MODULE_ACTION' AND stat_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')");
        }

        if (conn.isVersionEqualOrHigher("10.1.0.2"))
            return "SELECT nvl(gv$serv_mod_act_stats.service_name,' '),nvl(gv$serv_mod_act_stats.module,' '),nvl(gv$serv_mod_act_stats.action,' '),gv$serv_mod_act_stats.stat_name,gv$serv_mod_act_stats.value,gv$instance.instance_name,gv$instance.inst_id FROM gv$serv_mod_act_stats, gv$instance WHERE gv$serv_mod_act_stats.inst_id=gv$instance.inst_id AND gv$serv_mod_act_stats.aggregation_type='SERVICE_MODULE_ACTION' AND stat_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')";
        else
            return "SELECT gv$serv_mod_act_stats.service_name,gv$serv_mod_act_stats.module,gv$serv_mod_act_stats.action,gv$serv_mod_act_stats.statistic_name,gv$serv_mod_act_stats.value,gv$instance.instance_name,gv$instance.inst_id FROM gv$serv_mod_act_stats, gv$instance WHERE gv$serv_mod_act_stats.inst_id=gv$instance.inst_id AND gv$serv_mod_act_stats.aggregation_type='SERVICE_MODULE_ACTION' AND statistic_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')";

    }

    protected void getTopResult(Connection conn, PreparedStatement stmt)
            throws Exception
    {
        // The list persists between collections in thread state, so entries from earlier samples
        // are updated in place below rather than rebuilt; the first call starts from an empty
        // list.
        ArrayList smaList = (ArrayList) getCollectorThread().getThreadState("SMA_LIST");
        if (smaList == null)
            smaList = new ArrayList();
        else
        {
            for (int i = 0; i < smaList.size(); i++)
            {
                RacSortEntry smaEntry = (RacSortEntry) smaList.get(i);
                smaEntry.resetDeltas();
            }
        }

        ResultSet resultSet = null;
        try
        {
            resultSet = stmt.executeQuery();
            HashMap resultMap = new HashMap(64);
            while (resultSet.next())
            {
                // Positions must follow the select-list order of getTopStatement: service, module,
                // action, statistic name, value, instance name, instance id.
                int col_idx = 1;
                String service = resultSet.getString(col_idx++);
                String module = resultSet.getString(col_idx++);
                String action = resultSet.getString(col_idx++);
                String statName = resultSet.getString(col_idx++);
                long statVal = resultSet.getLong(col_idx++);
                String instName = resultSet.getString(col_idx++);
                int instID = resultSet.getInt(col_idx);
                // Nulls become a single space, the value nvl gives on newer versions, so keys
                // agree across both query forms and each key part stays a non-empty token for
                // updateResult.
                if (service == null)
                    service = " ";
                if (module == null)
                    module = " ";
                if (action == null)
                    action = " ";
                // All statistic rows of one group land in one OneResultRow. Example: service
                // "svc", module "m", null action and instance 2 give "svc\bm\b .2", with \b being
                // the backspace separator.
                String hash_key = service + "\b" + module + "\b" + action + "." + instID;
                OneResultRow curResult = (OneResultRow) resultMap.get(hash_key);
                if (curResult == null)
                {
                    // Four slots, one per statistic named in the query; a statistic missing from
                    // the result leaves its slot at 0.
                    curResult = new OneResultRow(new long[4], instID, instName, service,
                            module, action);
                    resultMap.put(hash_key, curResult);
                }
                // A statistic name that the shared map lacks makes the unboxing throw
                // NullPointerException, which the catch below logs and rethrows.
                int col_index = ((Integer) DbTopSMA.getStatMap().get(statName)).intValue();
                curResult.statValues[col_index] = statVal;
            }

            Iterator iter = resultMap.entrySet().iterator();
            while (iter.hasNext())
            {
                java.util.Map.Entry cur_mapentry = (java.util.Map.Entry) iter.next();
                String service = ((OneResultRow) cur_mapentry.getValue()).serviceName;
                String module = ((OneResultRow) cur_mapentry.getValue()).modName;
                String action = ((OneResultRow) cur_mapentry.getValue()).actName;

                // The entry name leaves out the instance, which is carried separately in instID
                // and m_secondary_name.
                String smaKey = service + "\b" + module + "\b" + action;
                long statValues[] = ((OneResultRow) cur_mapentry.getValue()).statValues;
                String instName = ((OneResultRow) cur_mapentry.getValue()).instName;
                int instID = ((OneResultRow) cur_mapentry.getValue()).instID;
                // This probe exists only for indexOf, which matches through RacSortEntry.equals,
                // so that method decides what counts as the same entry.
                RacSortEntry curSMAEntry = new RacSortEntry(smaKey);

                curSMAEntry.m_secondary_name = instName;
                curSMAEntry.instID = instID;
                int serv_index = smaList.indexOf(curSMAEntry);
                if (serv_index == -1)
                {
                    // An unseen group starts a new entry stamped with the current sample time.
                    curSMAEntry = new RacSortEntry(smaKey, statValues, statValues.length, m_cur_sample_time, instName);
                    curSMAEntry.m_secondary_name = instName;
                    curSMAEntry.instID = instID;
                    smaList.add(curSMAEntry);
                }
                else
                {
                    curSMAEntry = (RacSortEntry) smaList.get(serv_index);
                    curSMAEntry.updateSortEntry(statValues, statValues.length, m_cur_sample_time);
                }
            }

            // Drops groups that are absent from this sample, rebuilding keys in the same form used
            // for resultMap. Walking from the end keeps the remaining indexes valid while
            // removing.
            for (int i = smaList.size() - 1; i >= 0; i--)
            {
                RacSortEntry entry = (RacSortEntry) smaList.get(i);
                String smaKey = entry.m_name;
                String hash_key = smaKey + "." + entry.instID;
                if (!resultMap.containsKey(hash_key))
                    smaList.remove(i);
            }

        }
        catch (Exception e)
        {
            // Failures are logged and passed on, so a partly updated list is not stored below or
            // reported as a valid sample.
            RacTargetUtil.logStackTrace(
                m_log,
                    "RacTopSMAMetric.getTopResult: failed to get statistics for service/module/actions",
                e);
            m_log.error("RacTopSMAMetric.getTopResult: Failed to get statistics for service/module/actions: ", e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(resultSet);
        }
        getCollectorThread().setThreadState("SMA_LIST", smaList);
    }

    protected void updateResult(Connection connection, MetricResult result)
    {
        // No stored list means getTopResult has not yet completed on this collector thread.
        ArrayList smaList = (ArrayList) getCollectorThread().getThreadState("SMA_LIST");
        if (smaList == null)
            return;

        for (int i = 0; i < smaList.size(); i++)
        {
            RacSortEntry curSMAEntry = (RacSortEntry) smaList.get(i);
            // StringTokenizer skips empty tokens, so getting exactly three parts relies on the
            // single-space substitution in getTopResult.
            StringTokenizer SMA = new StringTokenizer(curSMAEntry.m_name, "\b");
            String service = SMA.nextToken();
            String module = SMA.nextToken();
            String action = SMA.nextToken();

            ValueRow row = addValueRow(result);
            row.setValue("serv", service);
            row.setValue("mod", module);
            row.setValue("act", action);
            row.setValue("client", "");

            row.setValue("aggrEnabled", "TRUE");
            // Slots 0 and 1 are divided by 1,000,000 and rounded, so a delta of 2,500,000 reports
            // 3. Slots 2 and 3 are summed into one physical I/O count, and the cumulative values
            // below get the same treatment.
            row.setValue("elapTimeDelta", Math.round(curSMAEntry.m_delta_values[0] / 1000000D));
            row.setValue("cpuTimeDelta", Math.round(curSMAEntry.m_delta_values[1] / 1000000D));
            row.setValue("phyIODelta", curSMAEntry.m_delta_values[2] + curSMAEntry.m_delta_values[3]);
            row.setValue("elapTimeCumul", Math.round(curSMAEntry.m_values[0] / 1000000D));
            row.setValue("cpuTimeCumul", Math.round(curSMAEntry.m_values[1] / 1000000D));
            row.setValue("phyIOCumul", curSMAEntry.m_values[2] + curSMAEntry.m_values[3]);
            row.setValue("instName", curSMAEntry.getInstName());
        }

    }

    protected TypeHeader getTypeHeader()
    {
        return s_header;
    }

    protected String getType()
    {
        return "SMA";
    }

    protected static TypeHeader s_header;

    /**
     * Column names must match the keys that updateResult passes to setValue.
     */
    static 
    {
        s_header = new TypeHeader();
        s_header.addColType(new ColType("serv", Metric.TYPES[1]));
        s_header.addColType(new ColType("mod", Metric.TYPES[1]));
        s_header.addColType(new ColType("act", Metric.TYPES[1]));
        s_header.addColType(new ColType("client", Metric.TYPES[1]));
        s_header.addColType(new ColType("instName", Metric.TYPES[1]));
        s_header.addColType(new ColType("aggrEnabled", Metric.TYPES[1]));
        s_header.addColType(new ColType("elapTimeDelta", Metric.TYPES[0]));
        s_header.addColType(new ColType("cpuTimeDelta", Metric.TYPES[0]));
        s_header.addColType(new ColType("phyIODelta", Metric.TYPES[0]));
        s_header.addColType(new ColType("elapTimeCumul", Metric.TYPES[0]));
        s_header.addColType(new ColType("cpuTimeCumul", Metric.TYPES[0]));
        s_header.addColType(new ColType("phyIOCumul", Metric.TYPES[0]));
    }

    /**
     * Holds one group on one instance while rows are gathered; its statValues array is passed to
     * the RacSortEntry constructor or to updateSortEntry.
     */
    protected class OneResultRow
    {

        protected OneResultRow(long stat_array[], int id, String inst_name,
                String service, String module, String action)
        {
            statValues = stat_array;
            instID = id;
            instName = inst_name;
            serviceName = service;
            modName = module;
            actName = action;
        }

        protected long statValues[] = null;
        protected String instName = null;
        protected String serviceName = null;
        protected String modName = null;
        protected String actName = null;
        protected int instID;
    }

}
