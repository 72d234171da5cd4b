/*
 * Collects per-client statistics from v$client_stats and reports them as metric rows.
 * getTopStatement chooses the SQL by database version. getTopResult folds each sample into a list
 * of DbSortEntry objects kept in collector-thread state under "CLIENT_LIST". updateResult turns
 * that stored list into rows. The base class getData calls getTopResult only when the sample date
 * changes, then calls updateResult, which reads whatever list the last successful getTopResult
 * stored.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

/**
 * Get clients information.
 *
 */
public class DbTopClients extends DbTopConsumers
{
    /**
     * returns top client SQL statement for all client statistics
     * @return the SQL string
     */
    protected String getTopStatement(EMConnection connection)
    {
        if (connection.isVersionEqualOrHigher("10.1.0.2"))
            {
                return "SELECT client_identifier, stat_name, value FROM v$client_stats " +
                    "WHERE stat_name IN ('DB time', 'DB CPU', 'physical reads', 'physical writes')";
            }
            else
            return "SELECT client_identifier, statistic_name, value FROM v$client_stats " +
                   "WHERE statistic_name IN ('DB time', 'DB CPU', 'physical reads', 'physical writes')";

    }

    /**
     * calculate the statistics
     *
     */
    protected void getTopResult(Connection conn, PreparedStatement stmt)
        throws Exception
    {
        // The list survives between samples in thread state. Each existing entry has resetDeltas
        // called before this sample is applied.
        java.util.ArrayList clientList =
            (java.util.ArrayList)getCollectorThread().getThreadState("CLIENT_LIST");
        if (clientList == null)
        {
            clientList = new java.util.ArrayList();
        }
        else
        {
         for (int i = 0; i < clientList.size(); i++)
         {
            DbSortEntry clientEntry = (DbSortEntry)clientList.get(i);
            clientEntry.resetDeltas();
         }
        }

        ResultSet resultSet = null;
        try
        {
         resultSet = stmt.executeQuery();
         // One long[4] per client id, with slots taken from getStatMap. For example, the row
         // ("c1", "DB CPU", 500) sets slot 1 of c1's array to 500. A statistic with no row for
         // that client stays 0.
         java.util.HashMap resultMap = new java.util.HashMap(64);

         while (resultSet.next())
         {
            String clientID = resultSet.getString(1);
            String statName = resultSet.getString(2);
            long statVal = resultSet.getLong(3);
            long[] statValues = (long[])resultMap.get(clientID);
            if (statValues == null)
            {
                statValues = new long[4];
                resultMap.put(clientID, statValues);
            }
            statValues[((Integer)getStatMap().get(statName)).intValue()] = statVal;
         }

         java.util.Iterator iter = resultMap.entrySet().iterator();
         while (iter.hasNext())
         {
           java.util.Map.Entry entry = (java.util.Map.Entry)iter.next();
           String clientID = (String)entry.getKey();
           long[] statValues = (long[])entry.getValue();
           DbSortEntry curClientEntry = new DbSortEntry(clientID);
           // The lookup uses a throwaway entry built only from the id. New clients are added with
           // the current sample time; known clients are updated in place.
           int client_index = clientList.indexOf(curClientEntry);
           if (client_index == -1)
           {
              curClientEntry = new DbSortEntry(clientID, statValues, statValues.length,
                                                     m_cur_sample_time);
              clientList.add(curClientEntry);
           }
           else
           {
              curClientEntry = (DbSortEntry)clientList.get(client_index);
              curClientEntry.updateSortEntry(statValues, statValues.length,
                                                   m_cur_sample_time);
           }
         }

         // remove clients that are gone
         for (int i = clientList.size() - 1; i >= 0; i--)
         {
           // The loop walks backward so that remove(i) does not shift entries that have not been
           // checked yet. Clients missing from this sample are dropped.
           DbSortEntry entry = (DbSortEntry)clientList.get(i);
           String client = entry.m_name;
           if (!resultMap.containsKey(client))
           {
             clientList.remove(i);
           }
         }
        }
        catch (Exception e)
        {
            // The error is logged, then rethrown. The finally block still closes the result set,
            // but the list is not stored back.
            if (m_log.isEnabledFor(Log4jLevel.ERROR))
            {
                m_log.error("Failed to get statistics for client.", e);
            }
            throw e;
        }
        finally
        {
            JDBCUtil.close(resultSet);
        }
        // This is reached only on success, so a list newly created by a failed call is never
        // saved.
        getCollectorThread().setThreadState("CLIENT_LIST", clientList);
    }

    /**
     * Update predefined struct for db consumers
     * @param result  the result
     */
    protected void updateResult(Connection connection, MetricResult result)
    {
        java.util.ArrayList clientList =
            (java.util.ArrayList)getCollectorThread().getThreadState("CLIENT_LIST");
        for (int i = 0; i < clientList.size(); i++)
        {
            DbSortEntry curClientEntry = (DbSortEntry)clientList.get(i);
            ValueRow row = addValueRow(result);
            String clientID = curClientEntry.m_name;
            row.setValue(CLIENT_COL, clientID);
            row.setValue(AGGR_ENABLED_COL, "TRUE");
            // Slots 0 and 1 (DB time, DB CPU) are divided by 1,000,000 and rounded. For example,
            // 2,600,000 becomes 2.6 and is reported as 3. Physical I/O is reads plus writes, so 40
            // reads and 10 writes give 50.
            row.setValue(ELAP_TIME_DELTA_COL,
                         Math.round((double)curClientEntry.m_delta_values[0] / 1000000.0));
            row.setValue(CPU_TIME_DELTA_COL,
                         Math.round((double)curClientEntry.m_delta_values[1] / 1000000.0));
            row.setValue(PHY_IO_DELTA_COL,
                         curClientEntry.m_delta_values[2] + curClientEntry.m_delta_values[3]);
            row.setValue(ELAP_TIME_CUMUL_COL,
                         Math.round((double)curClientEntry.m_values[0] / 1000000.0));
            row.setValue(CPU_TIME_CUMUL_COL,
                         Math.round((double)curClientEntry.m_values[1] / 1000000.0));
            row.setValue(PHY_IO_CUMUL_COL,
                         curClientEntry.m_values[2] + curClientEntry.m_values[3]);
        }
    }

    protected TypeHeader getTypeHeader()
    {
        return s_header;
    }

    /**
     * The base class prefixes its state key with this value, giving "CLIENT_STATE_DATE".
     */
    protected String getType()
    {
        return "CLIENT";
    }

    protected static TypeHeader s_header = new TypeHeader();

    /**
     * There is one column type per column that updateResult sets. client and aggrEnabled use
     * Metric.TYPES[1]; the six delta and cumulative columns use Metric.TYPES[0].
     */
    static
    {
        s_header.addColType(new ColType(CLIENT_COL, Metric.TYPES[1]));
        s_header.addColType(new ColType(AGGR_ENABLED_COL, Metric.TYPES[1]));
        s_header.addColType(new ColType(ELAP_TIME_DELTA_COL, Metric.TYPES[0]));
        s_header.addColType(new ColType(CPU_TIME_DELTA_COL, Metric.TYPES[0]));
        s_header.addColType(new ColType(PHY_IO_DELTA_COL, Metric.TYPES[0]));
        s_header.addColType(new ColType(ELAP_TIME_CUMUL_COL, Metric.TYPES[0]));
        s_header.addColType(new ColType(CPU_TIME_CUMUL_COL, Metric.TYPES[0]));
        s_header.addColType(new ColType(PHY_IO_CUMUL_COL, Metric.TYPES[0]));
    }
}
