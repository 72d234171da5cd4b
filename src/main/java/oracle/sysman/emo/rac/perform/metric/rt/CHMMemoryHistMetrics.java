/*
 * Computes memory history for cluster hosts over a caller-chosen time window. It reads averaged
 * samples from chm.CHMOS_SYSTEM_DATA between the start and end timestamps carried in the client
 * context, using a bucket width from the inherited computeGroupBySecs. Rows are gathered into one
 * MetricResult per bucket time given by computeGrpTime, each holding one row per host with free
 * percentages and overall utilization. The per-bucket results are returned together as the data
 * object of a single outer MetricResult. The column names written by setValue must match those
 * registered in the static header.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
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

public class CHMMemoryHistMetrics
  extends CHMHistMetrics
{
  /**
   * 1-based positions in the getGetDataQuery select list, where physmemfree comes before totalmem,
   * unlike the order used by the real-time memory query.
   */
  public static final int MEM_UTIL_HOSTNAME = 1;
  public static final int MEM_UTIL_SAMPLETIME = 2;
  public static final int MEM_UTIL_PHYSICAL_MEM_FREE = 3;
  public static final int MEM_UTIL_TOTAL_MEM = 4;
  public static final int MEM_UTIL_TOTAL_SWAP = 5;
  public static final int MEM_UTIL_SWAP_FREE = 6;
  
  public static final String HOST_NAME = "HostName";
  public static final String TOTAL_MEMORY_UTILIZATION = "MemoryUtilization";
  public static final String PHYSICAL_MEMORY_FREE_PERCENT = "PhysicalMemoryFreePercent";
  public static final String SWAP_MEMORY_FREE_PERCENT = "SwapMemoryFreePercent";

  protected MetricResult getData(Date collectDate, Object clientContext)
  throws Exception
  {
    EMConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    Vector history = new Vector();
    try
    {
      conn = (EMConnection)getCollectorThread().getConnection();
      
      Timestamp startTime = null;
      Timestamp endTime = null;
      // The context must be a list with the start timestamp at index 0 and the end at index 1;
      // without a context both bounds stay null.
      if (clientContext != null) {
        ArrayList timeParams = (ArrayList)clientContext;
        startTime = (Timestamp)timeParams.get(0);
        endTime = (Timestamp)timeParams.get(1);
      }
      // The bucket width is concatenated into the SQL text as a divisor, so it must be set before
      // the statement is prepared.
      int groupBySecs = computeGroupBySecs(startTime,endTime);    
      String sql = getGetDataQuery(groupBySecs);
      stmt = conn.prepareStatement(sql);
      stmt.setFetchSize(100);
      stmt.setTimestamp(1,startTime);
      stmt.setTimestamp(2,endTime);
      rs = stmt.executeQuery();
      // The value -1 marks that no bucket has been opened yet, so the first row always creates a
      // result.
      long prevTime = -1L;
      MetricResult metResult = null;
      
      while (rs.next())
      {
      	String hostName = rs.getString(1);
        Timestamp sampleTime = rs.getTimestamp(2);

        float totalPhysicalMemoryFree = rs.getFloat(3);
        float totalSwapMemoryFree = rs.getFloat(6);
        
        float totalMemory = rs.getFloat(4);
        float totalSWap = rs.getFloat(5);
        
        long groupTime = computeGrpTime(sampleTime.getTime(),groupBySecs);
        // The query orders rows by sample time, so rows of the same bucket arrive next to each
        // other; a new result starts only when the bucket time changes.
        if ((prevTime == -1L) || (groupTime != prevTime))
        {
          metResult = createMetricResult(groupTime);
          prevTime = groupTime;
          history.add(metResult);
        }
        ValueRow row = metResult.addValueRow(metResult.getTypeHdr().getColTypes().size());
        row.setValue(HOST_NAME, hostName);
        // Free memory as a percent of total, for example 2 free out of 8 gives 25.
        row.setValue(PHYSICAL_MEMORY_FREE_PERCENT, totalPhysicalMemoryFree *100/totalMemory);
        row.setValue(SWAP_MEMORY_FREE_PERCENT, totalSwapMemoryFree *100/totalSWap);
        // Used physical plus used swap as a percent of memory plus swap, e.g. 3 free of 8 + 4
        // gives 75.
        row.setValue(TOTAL_MEMORY_UTILIZATION, ((totalMemory + totalSWap) - (totalPhysicalMemoryFree + totalSwapMemoryFree)) *100/(totalMemory + totalSWap));
      }
      // The outer result carries no header of its own; it only wraps the Vector of per-bucket
      // results.
      MetricResult mainResult = new MetricResult();
      mainResult.setDataObject(history);
      return mainResult;
    }
    catch (Exception ex)
    {
      // Any failure is logged and reported as a null result instead of being rethrown.
      m_logger.severe(ex.toString(), ex);
      return null;
    }
    finally
    {
      // Only the statement and result set are closed here; the connection was taken from the
      // collector thread.
      JDBCUtil.close(stmt, rs);
    }
  }
  public String getGetDataQuery(int groupBySecs)
  {
    // Rows are grouped by calendar day, by the index of the bucket within that day, and by host;
    // for example, with 60 seconds per bucket, 3725 seconds past midnight falls in bucket 62.
    // max(sampletime) names the bucket, and both time bounds are exclusive.
    return "select hostname,max(sampletime) sample,avg( physmemfree),avg(totalmem), avg(totalswap), avg(swapfree) from chm.CHMOS_SYSTEM_DATA WHERE sampletime > ? and sampletime < ?  group by trunc(sampletime),trunc((to_number(to_char(sampletime,'SSSSS'))/ " + groupBySecs + " )),hostname  order by sample ";
  }
  private static final Logger m_logger = Logger.getLogger(CHMMemoryHistMetrics.class);
  
  protected TypeHeader getHeader()
  {
    return s_header;
  }
  
  /**
   * Four columns in this order, which createMetricResult uses for each bucket and which
   * addValueRow uses to size each row.
   */
  protected static TypeHeader s_header = new TypeHeader();
  
  static {
    s_header.addColType(new MetricColType("HostName", Metric.TYPES[1]));
    s_header.addColType(new MetricColType("MemoryUtilization", Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType("PhysicalMemoryFreePercent", Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType("SwapMemoryFreePercent", Metric.TYPES[0], 0));
  }
}
