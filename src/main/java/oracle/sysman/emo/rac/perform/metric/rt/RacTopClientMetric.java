/*
 * Collects per-client database work statistics (DB time, DB CPU, physical reads and writes) across
 * all cluster instances. getTopResult runs the version-specific gv$client_stats query from
 * getTopStatement and folds the rows into four-value arrays per client and instance. It merges
 * those into a list of RacSortEntry objects kept in collector thread state under "CLIENT_LIST", so
 * each entry's deltas come from its previous collection. updateResult reads that list back and
 * emits one row per entry, using the column layout in s_header; it adds rows only after
 * getTopResult has stored a list.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.rt.DbTopClients;

public class RacTopClientMetric extends DbTopClients
{

    /**
     * Holds the four statistic values for one client on one instance, filled by column index from
     * getStatMap.
     */
    protected class OneResultRow
    {
        protected long[] statValues = null;
        protected String instName = null;
        protected String clientName = null;
        protected int  instID ;

        protected OneResultRow(long[] stat_array, int id, String inst_name, String client)
        {
            statValues = stat_array;
            instID =id;
            instName = inst_name;
            clientName = client;
        }
    }

    public RacTopClientMetric()
    {

    }

    protected String getTopStatement(EMConnection conn)
    {
        if (m_log.isDebugEnabled())
        {
            m_log.debug("RacTopClientMetric.getTopStatement: sql = SELECT nvl(gv$client_stats.client_identifier,' '),gv$client_stats.stat_name,gv$client_stats.value,gv$instance.instance_name,gv$instance.inst_id FROM gv$client_stats, gv$instance WHERE gv$client_stats.inst_id=gv$instance.inst_id AND stat_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')");
        }

        if (conn.isVersionEqualOrHigher("10.1.0.2"))
        {
            return "SELECT nvl(gv$client_stats.client_identifier,' '),gv$client_stats.stat_name,gv$client_stats.value,gv$instance.instance_name,gv$instance.inst_id FROM gv$client_stats, gv$instance WHERE gv$client_stats.inst_id=gv$instance.inst_id AND stat_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')";
        }
        else
        {
            return "SELECT gv$client_stats.client_identifier,gv$client_stats.statistic_name,gv$client_stats.value,gv$instance.instance_name,gv$instance.inst_id FROM gv$client_stats, gv$instance WHERE gv$client_stats.inst_id=gv$instance.inst_id AND statistic_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')";
        }
    }

    // Re-implement this method to get DB work unit statistics per client.
    protected void getTopResult(Connection conn,
            PreparedStatement stmt)
            throws Exception
    {
        // Deltas on the previous list are reset first, so an entry's delta reflects only this
        // collection once updateSortEntry runs.
        ArrayList clientList = (ArrayList) getCollectorThread().getThreadState("CLIENT_LIST");
        if (clientList == null)
        {
            clientList = new ArrayList();
        }
        else
        {
            for (int i = 0; i < clientList.size(); i++)
            {
                RacSortEntry clientEntry = (RacSortEntry) clientList.get(i);
                clientEntry.resetDeltas();
            }
        }

        ResultSet resultSet = null;
        try
        {
            resultSet = stmt.executeQuery();
            HashMap resultMap = new HashMap(64);

            while (resultSet.next())
            {
                String client = resultSet.getString(1);
                String statName = resultSet.getString(2);
                long statVal = resultSet.getLong(3);
                String instName = resultSet.getString(4);
                int instID = resultSet.getInt(5);

                // A null identifier becomes a single blank, the same value the newer query's nvl
                // produces, so keys built from either query match.
                if (client == null)
                {
                    client = " ";
                }

                // Key is client plus instance id, e.g. "app1.2"; one client on two instances gives
                // two entries.
                String hash_key = client + "." + instID;
                OneResultRow curResult = (OneResultRow)resultMap.get(hash_key);
                if (curResult == null)
                {
                    curResult = new OneResultRow(new long[4], instID, instName, client);
                    resultMap.put(hash_key, curResult);
                }

                // getStatMap gives the array slot for each statistic name; a name it lacks makes
                // this line throw, and the exception is caught below.
                int col_index = ((Integer)getStatMap().get(statName)).intValue();
                curResult.statValues[col_index] = statVal;
            }
            Iterator iter = resultMap.entrySet().iterator();

            while (iter.hasNext())
            {
                Map.Entry cur_mapentry = (Map.Entry)iter.next();
                String hash_key = (String) cur_mapentry.getKey();

                String client = ((OneResultRow)cur_mapentry.getValue()).clientName;
                long[] statValues = ((OneResultRow)cur_mapentry.getValue()).statValues;
                String instName = ((OneResultRow)cur_mapentry.getValue()).instName;
                int  instID =  ((OneResultRow)cur_mapentry.getValue()).instID;

                // Probe entry for indexOf, which matches it through RacSortEntry.equals.
                RacSortEntry curClientEntry = new RacSortEntry(client);
                curClientEntry.m_secondary_name = instName;
                curClientEntry.instID = instID;
                int serv_index = clientList.indexOf(curClientEntry);
                if (serv_index ==-1)
                {
                    // New client and instance pair: the entry starts from the current values and
                    // m_cur_sample_time.
                    curClientEntry = new RacSortEntry(client, statValues, statValues.length, m_cur_sample_time,instName);
                    curClientEntry.m_secondary_name = instName;
                    curClientEntry.instID = instID;
                    clientList.add(curClientEntry);
                }
                else
                {
                    curClientEntry = (RacSortEntry)clientList.get(serv_index);
                    // Existing entry: the new cumulative values and sample time are passed to
                    // updateSortEntry.
                    curClientEntry.updateSortEntry(statValues, statValues.length, m_cur_sample_time);
                }
            }
            // drop clients that no longer appear in the statistics
            for (int i = clientList.size() -1; i >= 0; i--)
            {

                RacSortEntry entry = (RacSortEntry)clientList.get(i);
                String clientKey = entry.m_name;
                String hash_key = clientKey +"."+entry.instID;

                if (!resultMap.containsKey(hash_key))
                {
                    clientList.remove(i);
                }
            }
        }
        catch ( Exception e)
        {
            // Failures are logged twice and not rethrown; the list, possibly partly updated, is
            // still saved below.
            RacTargetUtil.logStackTrace(m_log, "RacTopClientMetric.getTopResult: failed to get statistics for client:", e);
            m_log.error("RacTopClientMetric.getTopResult: Failed to get statistics for clients: ", e);
        }
        finally
        {
            JDBCUtil.close(resultSet);
        }
        // Saving the list lets the next collection compute deltas and lets updateResult read it.
        getCollectorThread().setThreadState("CLIENT_LIST", clientList);
    }

    // Re-implement this method to add client work unit statistics to metric result.
    protected void updateResult(Connection connection, MetricResult result)
    {
        // No saved list means no rows are added.
        ArrayList clientList = (ArrayList) getCollectorThread().getThreadState("CLIENT_LIST");
        if (clientList == null)
        {
            return;
        }
        for (int i = 0; i < clientList.size(); i++)
        {
            RacSortEntry curClientEntry = (RacSortEntry) clientList.get(i);

            ValueRow row = addValueRow(result);

            row.setValue("serv", "");
            row.setValue("mod", "");
            row.setValue("act", "");
            row.setValue("client", curClientEntry.m_name);
            row.setValue("aggrEnabled", "TRUE");

            // Slots 0 and 1 hold the time statistics, divided by 1E06 and rounded, so 2,500,000
            // gives 3. Slots 2 and 3 are summed unchanged.
            row.setValue("elapTimeDelta", Math.round( curClientEntry.m_delta_values[0] / 1E06));
            row.setValue("cpuTimeDelta", Math.round(curClientEntry.m_delta_values[1] / 1E06));
            row.setValue("phyIODelta", (curClientEntry.m_delta_values[2] + curClientEntry.m_delta_values[3])); //phys reads and writes


            row.setValue("elapTimeCumul", Math.round(curClientEntry.m_values[0] / 1E06));
            row.setValue("cpuTimeCumul",  Math.round(curClientEntry.m_values[1] / 1E06));
            row.setValue("phyIOCumul", (curClientEntry.m_values[2] + curClientEntry.m_values[3]));
            row.setValue("instName",curClientEntry.getInstName());
        }
    }

    /**
     * Supplies the static column layout below to the base class.
     */
    protected TypeHeader getTypeHeader()
    {
        return s_header;
    }

    /**
     * The type string this metric reports to the base class.
     */
    protected String getType()
    {
        return "CLIENT";
    }

    /**
     * Column names match the setValue keys in updateResult; name and flag columns use
     * Metric.TYPES[1], value columns Metric.TYPES[0].
     */
    protected static TypeHeader s_header = new TypeHeader();

    static
    {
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
}
