/*
 * Looks up the earliest and latest sample time in one CHM table, chosen by metric type, and
 * returns the pair as the data object of a MetricResult. getData takes the connection from the
 * collector thread, picks the query through getMetricsMinMaxSQL, and stores the result with
 * setMetricResult. The two time helpers give callers a bucket size that splits a span into
 * NUM_OF_POINTS groups, and snap a time down to the start of its bucket.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

public class CHMHistMetrics extends MetricCached
{

  /**
   * This value is public, static and not final, so every instance divides by whatever value it
   * holds when computeGroupBySecs runs.
   */
  public static int NUM_OF_POINTS = 240;
  private static final Logger m_logger = Logger.getLogger(CHMHistMetrics.class);

  /**
   * One empty header is shared by every instance; getHeader returns it, and createMetricResult
   * attaches it to each new result.
   */
  protected static TypeHeader s_header;

  static
  {
    s_header = new TypeHeader();
  }
  // The following string constants are the known metric types (which
  // determine the query type)
  public static final String OVERVIEW_METRIC = "OVERVIEW";
  public static final String CPU_METRIC = "CPU";
  public static final String MEMORY_METRIC = "MEMORY";
  public static final String NETWORK_METRIC = "NETWORK";

  @Override
  protected MetricResult getData(Date collectDate, Object clientContext)
    throws Exception
  {

    EMConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Vector v = new Vector();
    try
    {
      // The connection belongs to the collector thread, so the finally block closes only the
      // statement and the result set.
      conn = (EMConnection) getCollectorThread().getConnection();
      MetricResult metResult = new MetricResult();
      // Callers read the result as this list of timestamps, in the order min, max.
      ArrayList<Timestamp> dataObject = new ArrayList<Timestamp>();
      metResult.setDataObject(dataObject);
      // When clientContext is null the overview range is used; any non-null context must be a
      // String, or the cast fails and the error is logged.
      String metricType = OVERVIEW_METRIC;
      if (clientContext != null)
        metricType = (String) clientContext;
      if (metricType != null)
      {
        String sql = getMetricsMinMaxSQL(metricType);

        stmt = conn.prepareStatement(sql);
        stmt.setFetchSize(100);
        rs = stmt.executeQuery();
        // Each query is an aggregate without GROUP BY, so it gives one row and the list ends up
        // with exactly two entries; on an empty table both entries are null.
        while (rs.next())
        {
          
          Timestamp minTime = rs.getTimestamp(1);
          Timestamp maxTime = rs.getTimestamp(2);
          dataObject.add(minTime);
          dataObject.add(maxTime);
        }
        
      }
      setMetricResult(metResult);
      return metResult;

    }
    catch (Exception ex)
    {
      // A failure is logged here rather than thrown, and getData then returns null instead of a
      // result.
      m_logger.severe(ex.toString(), ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return null;
  }

  public MetricResult createMetricResult(long timestamp)
  {
    MetricResult result = new MetricResult();
    result.setTypeHdr(getHeader());
    result.setComputeTime(timestamp);
    return result;
  }
  
  /**
   * Rounds the seconds down to a multiple of groupBySec and clears the milliseconds; for example,
   * 12:00:47.300 with groupBySec 15 gives 12:00:45.000. When groupBySec is over 60, the seconds
   * of the day are rounded down to a multiple of groupBySec instead. groupBySec must be non-zero.
   */
  protected long computeGrpTime(long orgTime, int groupBySec)
  {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(orgTime);
    int sec = cal.get(Calendar.SECOND);
    if (groupBySec > 60)
    {
      // For example, groupBySec 300 at 12:07:47 gives daySec 43667, which rounds down to 43500, so
      // the result is 12:05:00.
      int daySec = cal.get(Calendar.HOUR_OF_DAY) * 3600 + cal.get(Calendar.MINUTE) * 60 + sec;
      daySec = (daySec / groupBySec) * groupBySec;
      cal.set(Calendar.HOUR_OF_DAY, daySec / 3600);
      cal.set(Calendar.MINUTE, (daySec / 60) % 60);
      sec = daySec % 60;
    }
    else
      sec = (sec / groupBySec) * groupBySec;
    cal.set(Calendar.SECOND, sec);
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTimeInMillis();
  }
  
  protected TypeHeader getHeader()
  {
    return s_header;
  }
  
  /**
   * A span of one hour (3600 s) over 240 points gives 15 seconds. Spans shorter than 240 seconds,
   * and a missing bound, give 1.
   */
  public int computeGroupBySecs(Timestamp startTime, Timestamp endTime)
  {
    if (startTime == null || endTime == null)
      return 1;
    long startTimeVal = startTime.getTime();
    long endTimeVal = endTime.getTime();
    // Both divisions truncate, so a 1000 second span gives 1000 / 240 = 4; an end before the start
    // gives a negative value, which Math.max raises to 1.
    long diffTimeValSec = (endTimeVal -startTimeVal)/1000;
    int groupBySec = (int)(diffTimeValSec/NUM_OF_POINTS);
   
    return Math.max(1, groupBySec);
  }
  protected String getMetricsMinMaxSQL(String metricType)
  {
    String sql = "";

    // The type is matched with case-sensitive equals against the four constants above.
    if (OVERVIEW_METRIC.equals(metricType))
      sql = getOverviewMinMaxSQL();
    else if (MEMORY_METRIC.equals(metricType))
      sql = getMemoryMinMaxSQL();
    else if (CPU_METRIC.equals(metricType))
      sql = getCPUMinMaxSQL();
    else if (NETWORK_METRIC.equals(metricType))
      sql = getNetworkMinMaxSQL();

    return sql;
  }
  protected String getOverviewMinMaxSQL()
  {
    return "select min(sampletime),max(sampletime) from chm.CHMOS_SYSTEM_DATA ";
  }
 
  /**
   * The memory range is read from the same table as the overview range.
   */
  protected String getMemoryMinMaxSQL()
  {
    return "select min(sampletime),max(sampletime) from chm.CHMOS_SYSTEM_DATA ";
  }
  protected String getCPUMinMaxSQL()
  {
    return "select min(sampletime),max(sampletime) from chm.CHMOS_CPU_DATA ";
  }
  protected String getNetworkMinMaxSQL()
  {
    return "select min(sampletime),max(sampletime) from chm.CHMOS_NIC_DATA ";
  }

}
