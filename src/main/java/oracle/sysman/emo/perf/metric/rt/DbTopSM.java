package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

/**
 * The class returns metric values about the service/modules of the database having most activity in
 * terms of I/O and CPU (v$serv_mod_act_stats aggregated at the SERVICE_MODULE level, which needs statistics
 * aggregation enabled for them). These metrics require that metric collection is run periodically
 * in intervals to find the most active ones at given point of time.
 */
public class DbTopSM extends DbTopConsumers
{

  /**
   * @return This metric's schema
   */
  protected TypeHeader getTypeHeader()
  {
    return s_header;
  }

  /**
   * Returns the SQL statement for retrieving the top service/modules
   */
  protected String getTopStatement(EMConnection conn)
  {
    // The four statistic names must stay in line with the keys of getStatMap(), because
    // getTopResult turns each returned name into an array slot through that map.
    if (conn.isVersionEqualOrHigher("10.1.0.2"))
      return "SELECT nvl(service_name,' '), nvl(module,' '), stat_name, value FROM v$serv_mod_act_stats "
        + "WHERE aggregation_type = 'SERVICE_MODULE' AND stat_name IN ('DB time', 'DB CPU', 'physical reads', 'physical writes')";
    else
      return "SELECT service_name, module, statistic_name, value FROM v$serv_mod_act_stats "
        + "WHERE aggregation_type = 'SERVICE_MODULE' AND statistic_name IN ('DB time', 'DB CPU', 'physical reads', 'physical writes')";
  }

  protected void getTopResult(Connection conn, PreparedStatement stmt)
    throws Exception
  {
    // The list is kept as collector-thread state, so entries and their cumulative values carry
    // over from one collection to the next.
    ArrayList entryList = (ArrayList)getCollectorThread().getThreadState("SM_LIST");
    if (entryList == null)
    {
      entryList = new ArrayList();
    }
    else
    {
      // Deltas are zeroed first, so an entry that gets no new sample in this pass reports zero
      // activity instead of the previous interval's delta.
      for (int i = 0; i < entryList.size(); i++)
      {
        DbSortEntry entry = (DbSortEntry)entryList.get(i);
        entry.resetDeltas();
      }
    }

    ResultSet resultSet = null;
    try
    {
      resultSet = stmt.executeQuery();

      HashMap resultMap = new HashMap(64);
      while (resultSet.next())
      {
        int colIdx = 1;
        String service = resultSet.getString(colIdx++);
        String module = resultSet.getString(colIdx++);
        String statName = resultSet.getString(colIdx++);
        long statVal = resultSet.getLong(colIdx++);
        if (service == null)
          service = " ";
        if (module == null)
          module = " ";
        // The key joins the names with DELIMITER (a backspace), which names do not contain.
        String key = service + DELIMITER + module;
        long[] statValues = (long[])resultMap.get(key);
        if (statValues == null)
        {
          // One slot per queried statistic; a statistic missing for an entry stays 0.
          statValues = new long[4];
          resultMap.put(key, statValues);
        }
        statValues[((Integer)getStatMap().get(statName)).intValue()] = statVal;
      }

      // Now traverse and update the sort list
      Iterator iter = resultMap.entrySet().iterator();
      while (iter.hasNext())
      {
        Map.Entry mapEntry = (Map.Entry)iter.next();
        String key = (String)mapEntry.getKey();
        long[] statValues = (long[])mapEntry.getValue();

        DbSortEntry curEntry = new DbSortEntry(key);
        int index = entryList.indexOf(curEntry);
        if (index == -1)
        {
          curEntry = new DbSortEntry(key, statValues, statValues.length, m_cur_sample_time);
          entryList.add(curEntry);
        }
        else
        {
          // Updating an existing entry is what produces the deltas against the previous sample.
          curEntry = (DbSortEntry)entryList.get(index);
          curEntry.updateSortEntry(statValues, statValues.length, m_cur_sample_time);
        }
      }

      // Remove the entries which no longer exist; walked backwards so that removing does not
      // shift the ones still to be visited.
      for (int i = entryList.size() - 1; i >= 0; i--)
      {
        DbSortEntry entry = (DbSortEntry)entryList.get(i);
        if (!resultMap.containsKey(entry.m_name))
          entryList.remove(i);
      }
    }
    catch (Exception e)
    {
      if (m_log.isEnabledFor(Log4jLevel.ERROR))
        m_log.error("Failed to get statistics for service/modules.", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(resultSet);
    }

    getCollectorThread().setThreadState("SM_LIST", entryList);
  }

  /**
   * Adds one row per cached entry to the result.
   */
  protected void updateResult(Connection conn, MetricResult result)
  {
    ArrayList entryList = (ArrayList)getCollectorThread().getThreadState("SM_LIST");
    if (entryList == null)
      return;

    for (int i = 0; i < entryList.size(); i++)
    {
      DbSortEntry curEntry = (DbSortEntry)entryList.get(i);
      StringTokenizer names = new StringTokenizer(curEntry.m_name, DELIMITER);
      String service = names.nextToken();
      String module = names.hasMoreTokens() ? names.nextToken() : " ";

      ValueRow row = addValueRow(result);
      row.setValue(SERV_COL, service);
      row.setValue(MOD_COL, module);
      row.setValue(ACT_COL, "");
      row.setValue(CLIENT_COL, "");
      row.setValue(AGGR_ENABLED_COL, "TRUE");
      // Time statistics are divided by 1,000,000 and rounded; physical I/O is reads (slot 2)
      // plus writes (slot 3).
      row.setValue(ELAP_TIME_DELTA_COL, Math.round(curEntry.m_delta_values[0] / 1000000.0));
      row.setValue(CPU_TIME_DELTA_COL, Math.round(curEntry.m_delta_values[1] / 1000000.0));
      row.setValue(PHY_IO_DELTA_COL, curEntry.m_delta_values[2] + curEntry.m_delta_values[3]);
      row.setValue(ELAP_TIME_CUMUL_COL, Math.round(curEntry.m_values[0] / 1000000.0));
      row.setValue(CPU_TIME_CUMUL_COL, Math.round(curEntry.m_values[1] / 1000000.0));
      row.setValue(PHY_IO_CUMUL_COL, curEntry.m_values[2] + curEntry.m_values[3]);
    }
  }

  protected String getType()
  {
    return "SM";
  }

  // metric schema

  protected static TypeHeader s_header = new TypeHeader();
  static
  {
    s_header.addColType(new ColType(SERV_COL, Metric.TYPES[1]));
    s_header.addColType(new ColType(MOD_COL, Metric.TYPES[1]));
    s_header.addColType(new ColType(ACT_COL, Metric.TYPES[1]));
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
