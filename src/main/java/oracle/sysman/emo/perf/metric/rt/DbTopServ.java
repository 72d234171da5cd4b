package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

/**
 * The class returns metric values about database services having most activity in terms of I/O and CPU.
 * These metrics require that metric collection is run periodically in intervals to 
 * find the most active services at given point of time.
 */
public class DbTopServ extends DbTopConsumers
{

  //
  // Public interface that defines the metric
  // 

  /**
   * @return This metric's schema
   */
  protected TypeHeader getTypeHeader()
  {
    return s_header;
  }

  //
  // MetricData implementation
  // 

  /**
   * Returns the SQL statement for retrieving top service
   */
  protected String getTopStatement(EMConnection conn)
  {
    StringBuffer buf = new StringBuffer();

    if (conn.isVersionEqualOrHigher("10.1.0.2"))
    {
	// NEW
	buf.append("SELECT service_name, stat_name, value FROM v$service_stats WHERE stat_name");
    }
    else
    {
	// OLD
	buf.append("SELECT service_name, statistic_name, value FROM v$service_stats WHERE statistic_name");
    }
      // These four statistic names must stay in line with the keys of getStatMap(), because
      // getTopResult turns each returned name into an array slot through that map.
      buf.append(" IN ('DB time', 'DB CPU', "
          + "'physical reads', 'physical writes')");
      return buf.toString();
  }

    protected void getTopResult(Connection conn, PreparedStatement stmt)
        throws Exception
    {
        // The service list is kept as collector-thread state, so entries and their cumulative
        // values carry over from one collection to the next.
        ArrayList serviceList = (ArrayList)getCollectorThread().getThreadState("SERVICE_LIST");

      // If the sort list doesn't exist, create a new one.
      if (serviceList == null)
      {
        serviceList = new ArrayList();
    }
      else
      {
        // Clear the previous delta values
        for ( int i = 0; i < serviceList.size(); i++)
        {
            // Deltas are zeroed first, so an entry that gets no new sample in this pass reports
            // zero activity instead of the previous interval's delta.
            DbSortEntry serviceEntry = (DbSortEntry)serviceList.get(i);
          serviceEntry.resetDeltas();
        }
    }
      
      // Populate data into a HashMap because we will need to traverse it multiple times.
      ResultSet resultSet = null;
      try
      {
        resultSet = stmt.executeQuery();

        HashMap resultMap = new HashMap(64);

        while (resultSet.next()) 
        {
          String service = resultSet.getString(1);
          String statName = resultSet.getString(2);
          long statVal = resultSet.getLong(3);
          
            long[] statValues = (long[]) resultMap.get(service);
          if (statValues == null)
          {
              // There is one slot per queried statistic, four in all. A statistic that is missing
              // for a service keeps the value 0.
              statValues = new long[4];
              resultMap.put(service, statValues);
          }
          // A statistic name that getStatMap() does not know gives null here and fails with a
          // NullPointerException, which aborts the whole collection.
          statValues[((Integer) getStatMap().get(statName)).intValue()] = statVal;
        }                                                                                                                                                                                                                                                            

        // Now traverse and update the sort list
        Iterator iter = resultMap.entrySet().iterator();
        while (iter.hasNext())
        {
          Map.Entry entry = (Map.Entry) iter.next();
          String service = (String) entry.getKey();
            long[] statValues = (long[]) entry.getValue();

          // Update the sort list..

            DbSortEntry curServEntry = new DbSortEntry(service);
            // The lookup relies on DbSortEntry equality matching on the name alone, since this
            // probe entry carries no values.
            int serv_index = serviceList.indexOf(curServEntry);
          if (serv_index == -1)
          {
              // If the entry doesn't exists in the service list, add a new entry
            curServEntry = new DbSortEntry(service, statValues, statValues.length, m_cur_sample_time);
            serviceList.add(curServEntry);
          }
          else
          {
              // Update the entry
              curServEntry = (DbSortEntry)serviceList.get(serv_index);
            // Updating an existing entry is what produces the deltas against the previous sample
            // taken at m_cur_sample_time.
            curServEntry.updateSortEntry(statValues, statValues.length, m_cur_sample_time);
          }
        }

        // Remove the services which no longer exist
        for(int i = serviceList.size() - 1; i >= 0; i--)
        {
          // The list is walked backwards so that removing an element does not shift the ones still
          // to be visited.
          DbSortEntry entry = (DbSortEntry)serviceList.get(i);
          String service = entry.m_name;
          if(!resultMap.containsKey(service))
            serviceList.remove(i);
        }
    }
    catch (Exception e)
    {
      if (m_log.isEnabledFor(Log4jLevel.ERROR))
        m_log.error("Failed to get statistics for services.", e);
      // The exception is rethrown after logging, so the thread state below is not refreshed and
      // the previous list stays in place.
      throw e;
    }
    finally
    {
      JDBCUtil.close(resultSet);
    }

      // Save is as a thread state entry for later retrieval
      getCollectorThread().setThreadState("SERVICE_LIST", serviceList);
  }

    /**
     * Parses the Result Set and updates the MetricResult with data.
     * 
     * @param result
     *           - Reference to MetricResult object.
     */
    protected void updateResult(Connection conn, MetricResult result)
    {
      /**
       * Get the cached list of services
       */
      ArrayList serviceList = (ArrayList)getCollectorThread().getThreadState("SERVICE_LIST");
      /**
       * Loop through the services and send the cached values
       */
      for (int i = 0; i < serviceList.size(); i++)
      {
        DbSortEntry curServEntry = (DbSortEntry)serviceList.get(i);
      
        /**
         * Add a new row to the metric for each service
         */
        ValueRow row = addValueRow(result);
        // Time values are divided by one million and rounded to whole numbers.
        row.setValue("serv", curServEntry.m_name);
        row.setValue("aggrEnabled", "TRUE");
        // Time statistics are divided by 1,000,000 and rounded. For example, 2,600,000 becomes 3.
        row.setValue("elapTimeDelta", Math.round(curServEntry.m_delta_values[0] / 1000000.0));
        row.setValue("cpuTimeDelta", Math.round(curServEntry.m_delta_values[1] / 1000000.0));
        // Physical I/O is the sum of reads (slot 2) and writes (slot 3). For example, 40 reads
        // plus 10 writes gives 50.
        row.setValue("phyIODelta", curServEntry.m_delta_values[2] + curServEntry.m_delta_values[3]);
        row.setValue("elapTimeCumul", Math.round(curServEntry.m_values[0] / 1000000.0));
        row.setValue("cpuTimeCumul",  Math.round(curServEntry.m_values[1] / 1000000.0));
        row.setValue("phyIOCumul", curServEntry.m_values[2] + curServEntry.m_values[3]);  
      }
    }

  protected String getType()
  {
    return "SERVICE";
  }

  // metric schema

  protected static TypeHeader s_header = new TypeHeader();
  static
  {
    // The column order here is the schema order, and the names must match the keys used in
    // updateResult.
    s_header.addColType(new ColType("serv", Metric.TYPES[1]));
    s_header.addColType(new ColType("aggrEnabled", Metric.TYPES[1]));
    s_header.addColType(new ColType("elapTimeDelta", Metric.TYPES[0]));
    s_header.addColType(new ColType("cpuTimeDelta", Metric.TYPES[0]));
    s_header.addColType(new ColType("phyIODelta",  Metric.TYPES[0]));
    s_header.addColType(new ColType("elapTimeCumul", Metric.TYPES[0]));
    s_header.addColType(new ColType("cpuTimeCumul", Metric.TYPES[0]));
    s_header.addColType(new ColType("phyIOCumul", Metric.TYPES[0]));
  }

}
