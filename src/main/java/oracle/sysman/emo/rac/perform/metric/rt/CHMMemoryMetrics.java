/*
 * Supplies live memory metrics for cluster hosts from chm.CHMOS_SYSTEM_DATA. prePopulate runs
 * first and loads the last hour into the metric history, averaged into 15-second buckets with one
 * result per bucket. getData then averages the last 15 seconds, with one row per host, into a
 * single result that it also stores as the current result. Both paths compute the same six
 * columns: raw free physical and swap memory, their free percentages, and total utilization.
 * Column positions in the result set follow the CHMMetricsSQLs memory queries, which select
 * totalmem before physmemfree.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

public class CHMMemoryMetrics
  extends CHMMetrics
{
  public static final String HOST_NAME = "HostName";
  public static final String TOTAL_MEMORY_FREE = "PhysicalMemoryFree";
  public static final String TOTAL_SWAP_FREE = "SwapMemoryFree";
  public static final String PHYSICAL_MEMORY_FREE_PERCENT = "PhysicalMemoryFreePercent";
  public static final String SWAP_MEMORY_FREE_PERCENT = "SwapMemoryFreePercent";
  public static final String TOTAL_MEMORY_UTILIZATION = "TotalMemoryUtilizationPercent";

  /**
   * Errors raised by getPrePopulatedMetrics arrive here wrapped in a RuntimeException; they are
   * logged and reported as false.
   */
  protected boolean prePopulate()
  {
    try
    {
      EMConnection conn = (EMConnection)getCollectorThread().getConnection();
      Vector<MetricResult> metricHistory = getPrePopulatedMetrics(conn);
      setMetricHistory(metricHistory);
      return true;
    }
    catch (Exception ex)
    {
      m_logger.severe(ex.toString(), ex);
      return false;
    }
  }
  
  /**
   * Walks the hour-long query in sample order and opens a new MetricResult whenever the 15-second
   * bucket time changes, adding a row per host to the current one.
   */
  protected Vector<MetricResult> getPrePopulatedMetrics(EMConnection conn)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    Vector history = new Vector();
    try
    {
      String sql = getPrePopulateQuery();
      stmt = conn.prepareStatement(sql);
      stmt.setFetchSize(100);
      rs = stmt.executeQuery();
      long prevTime = -1L;
      MetricResult metResult = null;
      
      while (rs.next())
      {
        
        String hostName = rs.getString(1);
        Timestamp sampleTime = rs.getTimestamp(2);

        float totalPhysicalMemoryFree = rs.getFloat(4);
        float totalSwapMemoryFree = rs.getFloat(6);
        
        float totalMemory = rs.getFloat(3);
        float totalSWap = rs.getFloat(5);
        
        // Floors the sample to a multiple of 15 seconds, for example 10:20:37.5 becomes
        // 10:20:30.000.
        long groupTime = computeGrpTime(sampleTime.getTime());
        if ((prevTime == -1L) || (groupTime != prevTime))
        {
          metResult = createMetricResult(groupTime);
          prevTime = groupTime;
          history.add(metResult);
        }
        ValueRow row = metResult.addValueRow(metResult.getTypeHdr().getColTypes().size());
        row.setValue(HOST_NAME, hostName);
        row.setValue(TOTAL_MEMORY_FREE, totalPhysicalMemoryFree);
        row.setValue(TOTAL_SWAP_FREE, totalSwapMemoryFree);
        row.setValue(PHYSICAL_MEMORY_FREE_PERCENT, totalPhysicalMemoryFree *100/totalMemory);
        row.setValue(SWAP_MEMORY_FREE_PERCENT, totalSwapMemoryFree *100/totalSWap);
        // Same utilization as in getData but divided before scaling, for example (12 - 3) / 12 *
        // 100 = 75.
        row.setValue(TOTAL_MEMORY_UTILIZATION, ((totalMemory + totalSWap) - (totalPhysicalMemoryFree + totalSwapMemoryFree))/(totalMemory + totalSWap) *100);
      }
    }
    catch (Exception ex)
    {
      m_logger.severe(ex.toString(), ex);
      throw new RuntimeException(ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return history;
  }
  
  /**
   * Starts from the current time and is replaced by the timestamp in the last row read, or by null
   * when that column is null; on an SQL error the current-time default is returned.
   */
  protected Time getMinTime(EMConnection conn) {
    String sql = getMinTimeSQL();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    Time minTime = new Time(System.currentTimeMillis() );
    
    
    try
    {
      stmt = conn.prepareStatement(sql);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        Timestamp ts = rs.getTimestamp(1);
        minTime = (ts == null) ? null : new Time(ts.getTime());
      }
      
      return minTime;
    }
    catch (SQLException sqle)
    {
      return minTime;
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  protected String getMinTimeSQL() {
    // One hour before the database clock, written as 1/24 of a day.
    return "select (sysdate - 1/24 ) from dual ";
  }
  
  protected String getPrePopulateQuery()
  {
   return CHMMetricsSQLs.chm_memory_util_sql;
  }

  protected String getDataQuery()
  {
    return CHMMetricsSQLs.chm_memory_get_data_sql;
  }

  //for the last 15 seconds, one row per host
  protected MetricResult getData(Date collectDate, Object clientContext)
  throws Exception
  {
    // The result is first stamped with the collection time, and that stamp is kept when the query
    // returns no rows.
    MetricResult metResult = createMetricResult(collectDate.getTime());
    EMConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = (EMConnection)getCollectorThread().getConnection();
      String sql = getDataQuery();
      stmt = conn.prepareStatement(sql);
      stmt.setFetchSize(100);
      rs = stmt.executeQuery();
      // This default is overwritten by each row's sample time; rows are ordered by sample, so the
      // compute time ends as the newest sample.
      Timestamp sampleTime = new Timestamp(collectDate.getTime());

      while (rs.next())
      {
      	String hostName = rs.getString(1);
        sampleTime = rs.getTimestamp(2);

        float totalPhysicalMemoryFree = rs.getFloat(4);
        float totalSwapMemoryFree = rs.getFloat(6);
        
        float totalMemory = rs.getFloat(3);
        float totalSWap = rs.getFloat(5);
        
        ValueRow row = metResult.addValueRow(metResult.getTypeHdr().getColTypes().size());
        row.setValue(HOST_NAME, hostName);
        row.setValue(TOTAL_MEMORY_FREE, totalPhysicalMemoryFree);
        row.setValue(TOTAL_SWAP_FREE, totalSwapMemoryFree);

        row.setValue(PHYSICAL_MEMORY_FREE_PERCENT, totalPhysicalMemoryFree *100/totalMemory);
        row.setValue(SWAP_MEMORY_FREE_PERCENT, totalSwapMemoryFree *100/totalSWap);
        // Used physical plus used swap over memory plus swap, for example 3 free out of 8 + 4
        // gives 75.
        row.setValue(TOTAL_MEMORY_UTILIZATION, ((totalMemory + totalSWap) - (totalPhysicalMemoryFree + totalSwapMemoryFree)) *100/(totalMemory + totalSWap));
      }
      metResult.setComputeTime(sampleTime.getTime());
    }
    catch (Exception ex)
    {
      m_logger.severe(ex.toString(), ex);
      // Unlike prePopulate, failures here are rethrown to the caller after logging.
      throw ex;
    }
    finally
    {
      
      JDBCUtil.close(stmt, rs);
    }
    // The result is stored as the current metric result before it is returned.
    setMetricResult(metResult);
    return metResult;
  }

  /**
   * Uses this class's own six-column header, which hides the base class field; the base version
   * would take its header from getHeader instead.
   */
  public MetricResult createMetricResult(long timestamp)
  {
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);
    result.setComputeTime(timestamp);
    return result;
  }
  
  /**
   * Waits 3000 ms, the same period as the base class.
   */
  protected long getDataWaitPeriod() {
    return 3000L;
  }

  private static final Logger m_logger = Logger.getLogger(CHMMemoryMetrics.class);
  
  private static TypeHeader s_header = new TypeHeader();
  
  /**
   * 1-based positions in the memory select lists: total memory, free physical memory, total swap,
   * free swap.
   */
  public static final int MEM_UTIL_HOSTNAME = 1;
  public static final int MEM_UTIL_SAMPLE_TIME = 2;
  public static final int MEM_UTIL_TOTAL_MEM = 3;
  public static final int MEM_UTIL_PHYSICAL_MEM_FREE = 4;
  public static final int MEM_UTIL_TOTAL_SWAP = 5;
  public static final int MEM_UTIL_SWAP_FREE = 6;

  
  static {
    // The column order here sets the row width passed to addValueRow, and setValue writes to these
    // names.
    s_header.addColType(new MetricColType("HostName", Metric.TYPES[1]));
    s_header.addColType(new MetricColType("PhysicalMemoryFree", Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType("SwapMemoryFree", Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType("PhysicalMemoryFreePercent", Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType("SwapMemoryFreePercent", Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType("TotalMemoryUtilizationPercent", Metric.TYPES[0], 0));
  }
}
