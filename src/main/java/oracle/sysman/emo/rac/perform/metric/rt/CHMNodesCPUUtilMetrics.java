/*
 * Collects the latest per-CPU utilization for cluster hosts and keeps a one-hour history behind
 * it. prePopulate runs getPrePopulateQuery once, which buckets the last hour into 15-second
 * groups, and stores the resulting MetricResults with setMetricHistory. Each later getData call
 * averages the last 15 seconds of samples per host and CPU into one result from createMetricResult
 * and publishes it with setMetricResult. Both paths read the same six query columns and divide the
 * three usage averages by 100.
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

/**
 * This class return the latest CPU utilization metrics for hosts in the cluster
 */
public class CHMNodesCPUUtilMetrics extends CHMMetrics
{

private static final Logger m_logger = Logger
		.getLogger(oracle.sysman.emo.rac.perform.metric.rt.CHMNodesCPUUtilMetrics.class);
	
		//Column fields
		public static  final String HOSTNAME = "Hostname";
		public static  final String CPU_ID = "CpuId";
		public static  final String CPU_USAGE = "CpuUsage";
		public static  final String CPU_SYSTEM_USAGE = "CpuSystem";
		public static  final String CPU_USER_USAGE = "CpuUser";

  // Type header for all sorts of metrics
  private static TypeHeader s_header = new TypeHeader();
	
  static
  {
    s_header.addColType(new MetricColType(HOSTNAME, Metric.TYPES[1]));
    s_header.addColType(new MetricColType(CPU_ID, Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType(CPU_USAGE, Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType(CPU_SYSTEM_USAGE, Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType(CPU_USER_USAGE, Metric.TYPES[0], 0));
  }
  
  // Indices for all collected/derived fields
  public static final int CPU_UTIL_HOSTNAME = 1;
  
  public static final int CPU_UTIL_SAMPLE_TIME = 2;
  
  public static final int CPU_UTIL_CPU_ID = 3;
  
  public static final int CPU_UTIL_CPU_USAGE = 4;
  
  public static final int CPU_UTIL_CPU_SYS = 5;
  
  public static final int CPU_UTIL_CPU_USER = 6;
  
  @Override
  protected boolean prePopulate()
  {
    EMConnection conn = null;
    try
    {
      conn = (EMConnection)getCollectorThread().getConnection();
      // getPrePopulatedMetrics reports failure as a RuntimeException, which the catch below takes,
      // so the history stays unset and false is returned.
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
      long prevTime = -1;
      MetricResult metResult = null;
      while (rs.next())
      {
        String hostName = rs.getString(CPU_UTIL_HOSTNAME);
        Timestamp sampleTime = rs.getTimestamp(CPU_UTIL_SAMPLE_TIME);
        // The CPU id is read by the label held in CPU_ID rather than by position; JDBC matches
        // labels without regard to case, so it resolves to the query's cpuid column.
        String cpuId = rs.getString(CPU_ID);
        float cpuUsage = rs.getFloat(CPU_UTIL_CPU_USAGE);
        float cpuSystemUsage = rs.getFloat(CPU_UTIL_CPU_SYS);
        float cpuUserUsage = rs.getFloat(CPU_UTIL_CPU_USER);
        // A new result starts each time this bucket differs from the previous row's, with -1
        // standing for no row yet.
        long groupTime = computeGrpTime( sampleTime.getTime());
        if ((prevTime == -1) || (groupTime != prevTime))
        {
          metResult = createMetricResult(groupTime);
          prevTime = groupTime;
          history.add(metResult);
        }
        ValueRow row = metResult.addValueRow(metResult.getTypeHdr().getColTypes().size());
        row.setValue(HOSTNAME, hostName);
        row.setValue(CPU_ID, cpuId);
        // For example, a cpusys average of 12.5 becomes 0.125.
        row.setValue(CPU_USAGE, cpuUsage / 100.0F);
        row.setValue(CPU_SYSTEM_USAGE, cpuSystemUsage / 100.0F);
        row.setValue(CPU_USER_USAGE, cpuUserUsage / 100.0F);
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
  
  @Override
  protected Time getMinTime(EMConnection conn)
  {
    String sql = getMinTimeSQL();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // The current time is the default, returned as is when the query yields no row or fails with
    // an SQLException.
    Time minTime = new Time(System.currentTimeMillis());
    try
    {
      stmt = conn.prepareStatement(sql);
      rs = stmt.executeQuery();
      // Each row overwrites minTime and the loop ends only when rows run out, so the last row
      // wins; a null timestamp there gives a null result.
      for (;;)
      {
        if (rs.next()) {
          Timestamp ts = rs.getTimestamp(1);
          minTime = (ts == null) ? null : new Time(ts.getTime());
        }else{
        	return minTime;
        }
      }
    }
    catch (SQLException e) {
    	return minTime;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }


@Override
protected String getMinTimeSQL()
  {
    // Oracle date arithmetic counts in days, so subtracting 1/24 gives one hour before the
    // database's current time.
    return "select (sysdate - 1/24 ) from dual ";
  }

protected String getPrePopulateQuery()
  {
  // Buckets are numbered by seconds past midnight over 15, e.g. 08:00:14 (28814 s) is bucket 1920
  // and 08:00:15 (28815 s) is 1921; the day is not grouped on, and a one-hour window cannot repeat
  // a bucket number.
  return 
	"select hostname,max(sampletime) sample,cpuid,avg(cpuusage),avg(cpusys),avg(cpuuser) " +
	"from chm.CHMOS_CPU_DATA WHERE sampletime > ( select (sysdate - 1/24 )  from dual) " +
	"group by trunc((to_number(to_char(sampletime,'SSSSS'))/15)),hostname,cpuid order by sample";
  }
  
  protected String getDataQuery()
  {
	  // 1/(24*60*4) of a day is 15 seconds; every sample in that window is averaged into one row
	  // per host and CPU.
	  return 
		"select hostname,max(sampletime) sample,cpuid,avg(cpuusage),avg(cpusys),avg(cpuuser) " +
		"from chm.CHMOS_CPU_DATA WHERE sampletime > ( select (sysdate - 1/(24*60*4) )  from dual) " +
		"group by hostname, cpuid order by sample";  
  }
  
  /**
   * Every result built here carries this class's s_header, so its rows hold the five columns
   * registered above.
   */
  @Override
  public MetricResult createMetricResult(long timestamp)
  {
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);
    result.setComputeTime(timestamp);
    return result;
  }
  
  
@Override
protected MetricResult getData(Date collectDate, Object clientContext)
		throws Exception {
	  
		  
   // The collection time is the first stamp, kept only when the query returns no rows.
   MetricResult metResult = createMetricResult(collectDate.getTime());
   
   
   
   EMConnection conn   = null;
   PreparedStatement stmt = null;
   ResultSet rs 	 = null;
   Timestamp sampleTime = null;

   try
     {
       conn = (EMConnection) getCollectorThread().getConnection();

       String sql = getDataQuery();

       stmt = conn.prepareStatement(sql);

       stmt.setFetchSize(100);

       rs = stmt.executeQuery();
       sampleTime = new Timestamp(collectDate.getTime());
       while (rs.next())
       {
   
         // Grab the values from the result set first
    	 String hostName = rs.getString(CPU_UTIL_HOSTNAME);
    	 // Rows come ordered by sample, so after the loop this holds the latest max(sampletime),
    	 // which becomes the compute time.
    	 sampleTime = rs.getTimestamp(CPU_UTIL_SAMPLE_TIME);
         String cpuId = rs.getString(CPU_ID);
         float cpuUsage = rs.getFloat(CPU_UTIL_CPU_USAGE);
         float cpuSystemUsage = rs.getFloat(CPU_UTIL_CPU_SYS);
         float cpuUserUsage = rs.getFloat(CPU_UTIL_CPU_USER);
                
         //Add value row
         ValueRow row = metResult.addValueRow(metResult.getTypeHdr().getColTypes().size());
         row.setValue(HOSTNAME, hostName);
         row.setValue(CPU_ID, cpuId);
         row.setValue(CPU_USAGE, cpuUsage / 100.0F);
         row.setValue(CPU_SYSTEM_USAGE, cpuSystemUsage / 100.0F);
         row.setValue(CPU_USER_USAGE, cpuUserUsage / 100.0F);    
       }
      
       metResult.setComputeTime(sampleTime.getTime());
     }
      
     catch (Exception ex)
     {
       m_logger.severe(ex.toString(), ex);
       // Rethrowing means setMetricResult below runs only after the query succeeds, even when it
       // returned no rows.
       throw ex;
     }
     finally
     {
       JDBCUtil.close(stmt, rs);
     }

     setMetricResult(metResult);
       return metResult;

}
  
  /**
   * This method tells us how long we need to wait until the actual data gets
   * cached in the table. 3 seconds is considered to be the max waiting period
   */	
 @Override
protected long getDataWaitPeriod() 
 {
 	// The value is in milliseconds, matching the three seconds described above.
 	return 3000;
 }

   
}
