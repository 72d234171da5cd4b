/*
 * Base class for the CHM real-time metrics, built on MetricCached. By default prePopulate reports
 * success and getData returns null, so subclasses supply the real collection. It creates results
 * stamped with a time and typed by getHeader, rounds sample times down to the pre-populate bucket,
 * and reads a start time from getMinTimeSQL.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.Calendar;
import java.util.Date;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

public class CHMMetrics
  extends MetricCached
{
  protected boolean prePopulate()
  {
    return true;
  }
  
  protected MetricResult getData(Date collectDate, Object clientContext)
  throws Exception
  {
    return null;
  }
  protected long getDataWaitPeriod()
  {
    return 3000L;
  }

  public MetricResult createMetricResult(long timestamp)
  {
    MetricResult result = new MetricResult();
    // Goes through getHeader, so subclasses that override it get their own columns; the base
    // s_header is not assigned in this class.
    result.setTypeHdr(getHeader());
    result.setComputeTime(timestamp);
    
    return result;
  }

  protected Time getMinTime(EMConnection conn) {
    String sql = getMinTimeSQL();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    Time minTime = new Time(System.currentTimeMillis() );
    
    
    try
    {
      stmt = conn.prepareStatement(sql);
      System.out.println("getmintimesql " + sql);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        java.sql.Timestamp ts = rs.getTimestamp(1);
        // Each row replaces the previous value, so the last row wins, and a null column yields
        // null.
        minTime = (ts == null) ? null : new Time(ts.getTime());
      }
      
      System.out.println("mintime:" + minTime);
      return minTime;
    }
    catch (SQLException sqle)
    {
      // On an SQL error the current-time default is returned.
      return minTime;
    }
    finally {
      
      JDBCUtil.close(stmt, rs);
    }
    
  }

  protected long computeGrpTime(long orgTime)
  {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(orgTime);
    // Field 13 is Calendar.SECOND and 14 is MILLISECOND; with a 15-second interval, second 44
    // becomes 30 and milliseconds become 0.
    int sec = cal.get(13);
    sec = sec / PRE_POPULATE_TIME_INTERVAL_SEC * PRE_POPULATE_TIME_INTERVAL_SEC;
    cal.set(13, sec);
    cal.set(14, 0);
    return cal.getTimeInMillis();
  }

  
  protected String getMinTimeSQL() {
    return "";
  }

  
  protected TypeHeader getHeader()
  {
    return s_header;
  }
  
  protected static TypeHeader s_header;
  
  /**
   * Bucket width in seconds; it matches the hard-coded /15 in the CHMMetricsSQLs grouping.
   */
  protected int PRE_POPULATE_TIME_INTERVAL_SEC = 15;
}
