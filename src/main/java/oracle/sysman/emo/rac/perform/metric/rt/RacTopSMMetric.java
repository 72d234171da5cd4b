/*
 * Collects per-instance service/module statistics from a cluster database and turns them into
 * delta and cumulative metric rows. getTopStatement picks the query text by server version.
 * getTopResult runs that query, folds its rows into one four-slot record per service, module and
 * instance, and merges those records into a RacSortEntry list kept in collector thread state under
 * "SM_LIST". updateResult then reads that same list and writes one value row per entry, so it only
 * has data after getTopResult has stored a list. The column names written in updateResult are the
 * ones declared in s_header.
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
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.rt.DbTopSM;

/**
 * Top service/module metric for a cluster database. It follows the same per-instance scheme as the
 * service/module/action variant, but aggregates at the SERVICE_MODULE level.
 */
public class RacTopSMMetric extends DbTopSM
{

    protected String getTopStatement(EMConnection conn)
    {
        if (m_log.isDebugEnabled())
        {
            m_log.debug(
                    "RacTopSMMetric.getTopStatement: sql = SELECT nvl(gv$serv_mod_act_stats.service_name,' '),nvl(gv$serv_mod_act_stats.module,' '),gv$serv_mod_act_stats.stat_name,gv$serv_mod_act_stats.value,gv$instance.instance_name,gv$instance.inst_id FROM gv$serv_mod_act_stats, gv$instance WHERE gv$serv_mod_act_stats.inst_id=gv$instance.inst_id AND gv$serv_mod_act_stats.aggregation_type='SERVICE_MODULE' AND stat_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')");
        }

        if (conn.isVersionEqualOrHigher("10.1.0.2"))
            return "SELECT nvl(gv$serv_mod_act_stats.service_name,' '),nvl(gv$serv_mod_act_stats.module,' '),gv$serv_mod_act_stats.stat_name,gv$serv_mod_act_stats.value,gv$instance.instance_name,gv$instance.inst_id FROM gv$serv_mod_act_stats, gv$instance WHERE gv$serv_mod_act_stats.inst_id=gv$instance.inst_id AND gv$serv_mod_act_stats.aggregation_type='SERVICE_MODULE' AND stat_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')";
        else
            return "SELECT gv$serv_mod_act_stats.service_name,gv$serv_mod_act_stats.module,gv$serv_mod_act_stats.statistic_name,gv$serv_mod_act_stats.value,gv$instance.instance_name,gv$instance.inst_id FROM gv$serv_mod_act_stats, gv$instance WHERE gv$serv_mod_act_stats.inst_id=gv$instance.inst_id AND gv$serv_mod_act_stats.aggregation_type='SERVICE_MODULE' AND statistic_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')";

    }

    /**
     * Works in three passes: group the rows by key, update or add list entries, then drop entries
     * that got no row this time. If any of this throws, the setThreadState call at the end is
     * skipped.
     */
    protected void getTopResult(Connection conn, PreparedStatement stmt)
            throws Exception
    {
        // The list persists in collector thread state under "SM_LIST". Deltas are reset before
        // each sample, so entries that are not updated report zero.
        ArrayList smList = (ArrayList) getCollectorThread().getThreadState("SM_LIST");
        if (smList == null)
            smList = new ArrayList();
        else
        {
            for (int i = 0; i < smList.size(); i++)
            {
                RacSortEntry smEntry = (RacSortEntry) smList.get(i);
                smEntry.resetDeltas();
            }
        }

        ResultSet resultSet = null;
        try
        {
            resultSet = stmt.executeQuery();
            // This map covers only the current sample, and the pruning loop below also uses it to
            // decide which list entries still exist.
            HashMap resultMap = new HashMap(64);
            while (resultSet.next())
            {
                int col_idx = 1;
                String service = resultSet.getString(col_idx++);
                String module = resultSet.getString(col_idx++);
                String statName = resultSet.getString(col_idx++);
                long statVal = resultSet.getLong(col_idx++);
                String instName = resultSet.getString(col_idx++);
                // The sixth column is the last one, so col_idx is not advanced after it.
                int instID = resultSet.getInt(col_idx);
                // A space keeps each part non-empty. StringTokenizer in updateResult skips empty
                // tokens, and it needs to find both a service and a module.
                if (service == null)
                    service = " ";
                if (module == null)
                    module = " ";
                // The key is service and module joined by a backspace, plus "." and the instance
                // id. For example, "svc\bmod.1" groups the four statistic rows for that pair on
                // instance 1.
                String hash_key = service + "\b" + module + "." + instID;
                OneResultRow curResult = (OneResultRow) resultMap.get(hash_key);
                if (curResult == null)
                {
                    // A statistic with no row for this key keeps its initial 0 in its slot.
                    curResult = new OneResultRow(new long[4], instID, instName, service,
                            module);
                    resultMap.put(hash_key, curResult);
                }
                // The stat name picks a slot from 0 to 3. A name not in the map causes a
                // NullPointerException, which the catch block below handles.
                int col_index = ((Integer) DbTopSM.getStatMap().get(statName)).intValue();
                // If two rows share a key and statistic, the later one overwrites the earlier
                // value.
                curResult.statValues[col_index] = statVal;
            }

            Iterator iter = resultMap.entrySet().iterator();
            while (iter.hasNext())
            {
                java.util.Map.Entry cur_mapentry = (java.util.Map.Entry) iter.next();
                String service = ((OneResultRow) cur_mapentry.getValue()).serviceName;
                String module = ((OneResultRow) cur_mapentry.getValue()).modName;

                String smKey = service + "\b" + module;
                long statValues[] = ((OneResultRow) cur_mapentry.getValue()).statValues;
                String instName = ((OneResultRow) cur_mapentry.getValue()).instName;
                int instID = ((OneResultRow) cur_mapentry.getValue()).instID;
                // The instance is not part of the name. RacSortEntry equality has to rely on the
                // instID and m_secondary_name set here to match the right per-instance entry.
                RacSortEntry curSMEntry = new RacSortEntry(smKey);

                curSMEntry.m_secondary_name = instName;
                curSMEntry.instID = instID;
                int serv_index = smList.indexOf(curSMEntry);
                // A new entry is seeded with the current values and the current sample time. An
                // existing entry instead receives them through updateSortEntry.
                if (serv_index == -1)
                {
                    curSMEntry = new RacSortEntry(smKey, statValues, statValues.length, m_cur_sample_time, instName);
                    curSMEntry.m_secondary_name = instName;
                    curSMEntry.instID = instID;
                    smList.add(curSMEntry);
                }
                else
                {
                    curSMEntry = (RacSortEntry) smList.get(serv_index);
                    curSMEntry.updateSortEntry(statValues, statValues.length, m_cur_sample_time);
                }
            }

            // Entries missing from this sample are pruned. The loop runs in reverse so removal
            // does not skip the following element.
            for (int i = smList.size() - 1; i >= 0; i--)
            {
                RacSortEntry entry = (RacSortEntry) smList.get(i);
                String smKey = entry.m_name;
                // This rebuilds the same shape as hash_key in the first loop. For example, name
                // "svc\bmod" with instID 1 gives "svc\bmod.1", so the entry survives only if that
                // pair came back on that instance.
                String hash_key = smKey + "." + entry.instID;
                if (!resultMap.containsKey(hash_key))
                    smList.remove(i);
            }

        }
        catch (Exception e)
        {
            RacTargetUtil.logStackTrace(m_log, "RacTopSMMetric.getTopResult: failed to get statistics for service/module",
                    e);
            // logStackTrace always runs, while the error line is written only when ERROR logging
            // is enabled.
            if (m_log.isEnabledFor(Log4jLevel.ERROR))
                m_log.error(
                        "RacTopSMMetric.getTopResult: Failed to get statistics for service/modules: ",
                        e);
            // Rethrowing leaves thread state pointing at whatever list was stored before this
            // call.
            throw e;
        }
        finally
        {
            JDBCUtil.close(resultSet);
        }
        // The list is saved back after a successful sample, so history carries over to the next
        // collection.
        getCollectorThread().setThreadState("SM_LIST", smList);
    }

    protected void updateResult(Connection connection, MetricResult result)
    {
        // Before the first successful getTopResult there is no list, and no rows are added.
        ArrayList smList = (ArrayList) getCollectorThread().getThreadState("SM_LIST");
        if (smList == null)
            return;

        for (int i = 0; i < smList.size(); i++)
        {
            RacSortEntry curSMEntry = (RacSortEntry) smList.get(i);
            // Only service and module are encoded here, and the act column is written as an empty
            // string.
            StringTokenizer SM = new StringTokenizer(curSMEntry.m_name, "\b");
            String service = SM.nextToken();
            // Two tokens are always present because both parts were forced to be non-empty when
            // the key was built.
            String module = SM.nextToken();

            ValueRow row = addValueRow(result);
            row.setValue("serv", service);
            row.setValue("mod", module);
            row.setValue("act", "");
            row.setValue("client", "");

            row.setValue("aggrEnabled", "TRUE");
            // Times are divided by 1,000,000 and rounded. For example, 1,499,999 gives 1. Physical
            // I/O is slot 2 plus slot 3.
            row.setValue("elapTimeDelta", Math.round(curSMEntry.m_delta_values[0] / 1000000D));
            row.setValue("cpuTimeDelta", Math.round(curSMEntry.m_delta_values[1] / 1000000D));
            // Physical I/O adds reads and writes. For example, 7 read deltas plus 3 write deltas
            // gives 10.
            row.setValue("phyIODelta", curSMEntry.m_delta_values[2] + curSMEntry.m_delta_values[3]);
            row.setValue("elapTimeCumul", Math.round(curSMEntry.m_values[0] / 1000000D));
            row.setValue("cpuTimeCumul", Math.round(curSMEntry.m_values[1] / 1000000D));
            row.setValue("phyIOCumul", curSMEntry.m_values[2] + curSMEntry.m_values[3]);
            // Each row carries its instance name, so the same service and module can appear once
            // per instance.
            row.setValue("instName", curSMEntry.getInstName());
        }

    }

    /**
     * Returns the single header shared by all instances of this class.
     */
    protected TypeHeader getTypeHeader()
    {
        return s_header;
    }

    protected String getType()
    {
        // This tag separates this metric from the service/module/action variant, which returns
        // "SMA".
        return "SM";
    }

    /**
     * Built once when the class loads. It lists the six text columns first and then the six
     * numeric columns, and every name has to match a setValue call in updateResult.
     */
    protected static TypeHeader s_header;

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
     * Groups the rows of one service, module and instance within a single call to getTopResult.
     * Objects live only in that call's resultMap.
     */
    protected class OneResultRow
    {

        protected OneResultRow(long stat_array[], int id, String inst_name,
                String service, String module)
        {
            statValues = stat_array;
            instID = id;
            instName = inst_name;
            serviceName = service;
            modName = module;
        }

        /**
         * Four slots, indexed by the number that the stat map gives for each statistic name.
         */
        protected long statValues[] = null;
        protected String instName = null;
        protected String serviceName = null;
        protected String modName = null;
        protected int instID;
    }

}
