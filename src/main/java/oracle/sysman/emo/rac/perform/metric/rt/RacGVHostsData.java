/*
 * Collects per-host CPU load or CPU utilization for a cluster database into a MetricResult, with
 * one row per host plus MAX, AVG and MIN summary rows. getHostsData builds the current sample into
 * a caller's result, while prePopulateHosts reads historical rows and appends one MetricResult per
 * timestamp group to a history vector. Both reload the inherited host table, and on version 11 or
 * higher the instance and CPU-core tables, when the host table is missing or its size differs from
 * m_totalInsts. On 11 or higher they also divide each reading by the host's core count. Both close
 * the connection, statement and result set in finally.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

/**
 * This class handles all hosts in the cluster database
 * 
 */

public class RacGVHostsData extends RacSubMetric
{

  /**
   * hasLoad picks the queried metric: "Current OS Load" when true, "Host CPU Utilization (%)" when
   * false.
   */
  public RacGVHostsData(MetricCollectorThread thread,boolean hasLoad)  throws Exception
  {
    super(thread);
    m_hasLoad=hasLoad;
  }

  public RacGVHostsData(MetricCollectorThread thread, EMConnection conn,boolean hasLoad)  throws Exception
  {
    super(thread, conn);
    m_hasLoad=hasLoad;
  }

  /**
   * Leaves result untouched and returns when the thread has no connection, feature 0 is disabled
   * or the database is below 10.2.
   */
  public void getHostsData ( MetricCollectorThread thread,
                             Date collectDate, MetricResult result) throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    EMConnection conn = null;

    ArrayList upInsts = new ArrayList();

    try
    {
      conn = (EMConnection) thread.getConnection();
      if(conn == null)
        return;

      boolean is10gR2 = conn.isVersionEqualOrHigher("10.2.0.0.0");
      if (!conn.isFeatureEnabled(0) ||
          !is10gR2)
        return;

      //
      // Init the hosts and CPU table once
      // and refresh them only when number of
      // instances changed
      //
      if (m_hostsNameTable == null ||
         (m_hostsNameTable.size() != m_totalInsts))
      {
        // The instance and core tables are loaded only on 11 or higher, which is also the only
        // case in which m_cpuCoresTable is read below.
        populateHostTable(conn);
        if (conn.isVersionEqualOrHigher("11"))
        {
          populateInstTable(conn);
          populateCpuTable(conn);
        }
      }

      String metricName = (m_hasLoad ? "Current OS Load" : "Host CPU Utilization (%)");
      String sql = RacSQLList.getHostRunqueue;
      // Version 12.1 and higher use the _121 form of the query; both bind the metric name as
      // parameter 1.
      if (conn.isVersionEqualOrHigher("12.1"))
        sql = RacSQLList.getHostRunqueue_121;

      stmt = conn.prepareStatement(sql);

      stmt.setString(1, metricName);
      resultSet = stmt.executeQuery();

      ArrayList values = new ArrayList();
      while (resultSet != null && resultSet.next())
      {
        // The instance id in column INST_IND keys both the host-name and core-count tables; an id
        // missing from the host table gives a null host name.
        Integer inst_id = new Integer(resultSet.getInt(INST_IND));
        String instName = (String)m_hostsNameTable.get(inst_id);
        if (!upInsts.contains(instName))
        {
          upInsts.add(instName);
        }

        //
        // From version 11 on, the load is divided by the
        // number of CPU cores of the host
        //
        float value = resultSet.getFloat(VALUE_IND);
        // Example: a load of 8.0 on a host whose core count is "4" becomes 2.0; a null, empty or
        // non-numeric count leaves the value unchanged.
        if (conn.isVersionEqualOrHigher("11"))
        {
          String cpuCores  = (String)m_cpuCoresTable.get(inst_id);
          if (cpuCores != null && cpuCores.length() > 0)
          {
            try
            {
              int cpuCoresVal = Integer.parseInt(cpuCores);
              value = value/cpuCoresVal;
            }
            catch (NumberFormatException ne)
            {
              //Do Nothing
            }
          }
        }

        String name = instName;
        // When hasAdded returns an existing row it is updated in place, so a later reading for the
        // same host overwrites cpuLoad.
        ValueRow row = hasAdded(result, name, "hostName");
        if (row == null)
        {
          row = result.addValueRow(result.getTypeHdr().getColTypes().size());
          row.setValue("hostName", name);
        }
        row.setValue("cpuLoad", value);
        // Every reading goes into values, including repeats for one host, and feeds the summary
        // rows.
        values.add(new Float(value));
      }
      // Summaries are computed before fillInZeroes, so hosts without a reading, which get 0, do
      // not lower MIN or AVG.
      rollUpData(result, values);
      fillInZeroes(result);
      result.setComputeTime(collectDate.getTime());
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, resultSet);
    }
  }

  /**
   * Gets host data that is available in history
   *
   * @param EMConnection: database connection
   * @param Vector: History data queue
   * @throws Exception
   */

  public void prePopulateHosts(EMConnection conn, Vector history) throws Exception
  {
    // Rows are grouped by timestamp: whenever addResult returns true, the previous group is rolled
    // up and a new MetricResult, host table and value list start. The first row must make
    // addResult return true, because instTable and values start as null.
    PreparedStatement stmt   = null;
    ResultSet         resultSet = null;


    Timestamp         timestamp;
    ArrayList         values;
    TreeMap           histTable;
    Hashtable         instTable;
    MetricResult      result;
    String            s;

    try
    {
      if(conn == null)
        return;

      boolean is10gR2 = conn.isVersionEqualOrHigher("10.2.0.0.0");
      if (conn.isFeatureEnabled(0) && is10gR2)
      {
        //
        // Init the hosts and CPU table once
        // and refresh them only when number of
        // instances changed
        //
        if (m_hostsNameTable == null ||
           (m_hostsNameTable.size() != m_totalInsts))
        {
          populateHostTable(conn);
          if (conn.isVersionEqualOrHigher("11"))
          {
            populateInstTable(conn);
            populateCpuTable(conn);
          }
        }

        String metricName = (m_hasLoad ? "Current OS Load" : "Host CPU Utilization (%)");
        String sql = RacSQLList.getHistoricalHostRunqueue;
        if (conn.isVersionEqualOrHigher("12.1"))
          sql = RacSQLList.getHistoricalHostRunqueue_121;

        stmt = conn.prepareStatement(sql);

        // The fetch size of 100 is a JDBC hint to reduce round trips over a large history query.
        stmt.setFetchSize(100);
        stmt.setString(1, metricName);
        resultSet = stmt.executeQuery();
        histTable = new TreeMap();
        instTable = null;
        values = null;
        result = new MetricResult();
        while (resultSet.next())
        {
          Integer inst_id = new Integer(resultSet.getInt(INST_IND));
          String instName = (String)m_hostsNameTable.get(inst_id);
          s = instName;
          timestamp = resultSet.getTimestamp(TIME_IND);
          if (addResult(s, timestamp, instTable, histTable))
          {
            // Closes the finished group before values is replaced.
            if (values != null && result != null)
              rollUpData(result, values);
            instTable = new Hashtable();
            values = new ArrayList();
            histTable.put(timestamp, instTable);

            result = new MetricResult();
            result.setTypeHdr(RacHosts.s_header);
            result.setComputeTime(timestamp.getTime());
            // The data object records whether this sample holds OS load or CPU utilization.
            result.setDataObject(m_hasLoad);
            history.addElement(result);
          }
          float _value = resultSet.getFloat(VALUE_IND);

          //
          // From version 11 on, the load is divided by the
          // number of CPU cores of the host
          //
          if (conn.isVersionEqualOrHigher("11"))
          {
            String cpuCores  = (String)m_cpuCoresTable.get(inst_id);
            if (cpuCores != null && cpuCores.length() > 0)
            {
              try
              {
                int cpuCoresVal = Integer.parseInt(cpuCores);
                _value = _value/cpuCoresVal;
              }
              catch (NumberFormatException ne)
              {
                //Do Nothing
              }
            }
          }
          instTable.put(s,  new Float(_value));
          values.add(new Float(_value));
          ValueRow row = hasAdded(result, s, "hostName");
          if (row == null)
          {
            row = result.addValueRow(result.getTypeHdr().getColTypes().size());
            row.setValue("hostName", s);
          }
          row.setValue("cpuLoad", _value);
          // pgScanRate receives the same value as cpuLoad.
          row.setValue("pgScanRate", _value);
        }

        // Rolls up the last group, which no following timestamp closes.
        if (values != null && result != null)
          rollUpData(result, values);
      }
      // Drops the element appended last whenever the vector holds more than one element.
      if(history != null && history.size() > 1)
        history.removeElementAt(history.size()-1);
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, resultSet);
    }

  }

  /**
   * Adds data in the result table
   *
   * @param MetricResult: Result table
   * @param ArrayList: list of load values
   */

  protected void rollUpData(MetricResult result, ArrayList values)
  {
    // Each summary row is reused if already present; for values [1.0, 3.0, 2.0] MAX is 3.0, AVG
    // 2.0 and MIN 1.0.
    ValueRow row = hasAdded(result, "MAX", "hostName");
    if (row == null)
    {
      row = result.addValueRow(result.getTypeHdr().getColTypes().size());
      row.setValue("hostName", "MAX");
    }
    row.setValue("cpuLoad", getMax(values));

    row = hasAdded(result, "AVG", "hostName");
    if (row == null)
    {
      row = result.addValueRow(result.getTypeHdr().getColTypes().size());
      row.setValue("hostName", "AVG");
    }
    row.setValue("cpuLoad", getAvg(values));

    row = hasAdded(result, "MIN", "hostName");
    if (row == null)
    {
      row = result.addValueRow(result.getTypeHdr().getColTypes().size());
      row.setValue("hostName", "MIN");
    }
    row.setValue("cpuLoad", getMin(values));
  }

  /**
   * Fills in zeroes for all down hosts
   *
   * @param MetricResult: Result table
   */

  protected void fillInZeroes(MetricResult result)
  {
    // Each host name in the host table without a row gets a row with cpuLoad 0; rows already
    // present are left as they are.
    Collection values = m_hostsNameTable.values();
    Iterator  it = values.iterator();
    while (it.hasNext())
    {
      String hostName = (String)it.next();

      ValueRow row = hasAdded(result, hostName, "hostName");
      if (row == null)
      {
        row = result.addValueRow(result.getTypeHdr().getColTypes().size());
        row.setValue("hostName", hostName);
        row.setValue("cpuLoad", 0f);
      }
    }
  }

  private float getMax(ArrayList values)
  {
    // Starting at 0 means an empty list, or a list of only negative values, yields 0.
    float max = 0;
    float value = 0;
    for (int i = 0; i < values.size(); i++)
    {
      value = ((Float)values.get(i)).floatValue();
      if (max < value)
      {
        max = value;
      }
    }
    return max;
  }

  private float getMin(ArrayList values)
  {
    // -1 marks an unset minimum; for [2.0, 0.5] the result is 0.5, and an empty list or a negative
    // minimum gives 0.
    float min = -1;
    float value = 0;
    for (int i = 0; i < values.size(); i++)
    {
      value = ((Float)values.get(i)).floatValue();
      if (min == -1 || min > value)
      {
        min = value;
      }
    }
    if (min < 0) min = 0;
    return min;
  }

  private float getAvg(ArrayList values)
  {
    // Returns 0 for an empty list instead of dividing by zero; for [1.0, 2.0] it gives 1.5.
    float avg = 0;
    float value = 0;
    for (int i = 0; i < values.size(); i++)
    {
      value = ((Float)values.get(i)).floatValue();
      avg += value;
    }
    if (values.size() != 0)
    {
      avg = avg / values.size();
    }
    return avg;
  }

  /**
   * One-based JDBC column positions: instance id, timestamp and value.
   */
  private boolean           m_hasLoad          = true;
  static public final int   INST_IND           = 1;
  static public final int   TIME_IND           = 2;
  static public final int   VALUE_IND          = 3;
}
