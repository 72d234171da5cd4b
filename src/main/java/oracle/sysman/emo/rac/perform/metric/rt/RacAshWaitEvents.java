package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;

import org.apache.log4j.Category;

/**
 *                   RAC
 * This class is the metric object for the TopActiveWaitEvents metric of
 * a RAC database.
 */
public class RacAshWaitEvents extends DbAshWaitEvents
{
  /**
   * Pre-populates the Top Activity history for this RAC database from AWR snapshots.
   */
  private static Category s_log = Category.getInstance("emo.rac.perform.metric.rt");

  /**
   * The purpose of this method os to prepopulate the data for TOP ASH metric for DBTime
   * continuity
   * @return boolean
   */
  public boolean prePopulate(String sqlQueryStr,long minDBTime, long maxDBTime, long dbId, long serviceHash)
  {
    if(s_log.isDebugEnabled())
    {
      s_log.debug("~~ RacAshWaitEvents *** Prepopulate Started ~~");
    }
    EMConnection   conn  = null;
    PreparedStatement pstmt = null;
    ResultSet      resultSet = null;
    // Sets the shared bucket width to 360 s. This value is also used by fillUp and computeGrpTime.
    PRE_POPULATE_TIME_INTERVAL_SEC = 360;    
    String aggChoice = null;
    int beginSnapId = 0;
    int endSnapId   = 0;
    Timestamp begin_time = null;
    Timestamp end_time   = null;
    try
    {      
      conn=(EMConnection)getCollectorThread().getConnection();
      
      //No point to continue if the feature is not enabled
      if(!conn.isFeatureEnabled(0))
        return false;
      
      RacTopActHistCtx ctx = (RacTopActHistCtx)getContext();
      aggChoice = ctx.getAggChoice();
      begin_time = new Timestamp(minDBTime);
      end_time   = new Timestamp(maxDBTime);
      
      
      if(s_log.isDebugEnabled())
      {
        s_log.debug("~~ RacAshWaitEvents *** Prepopulate getting Snap ID AGGREGATION  Choice~~" + aggChoice);
      }
      
      String sqlTime = "SELECT min(snap_id), max(snap_id) FROM dba_hist_snapshot WHERE dbid = ? AND " +
         "end_interval_time >= ? AND end_interval_time <= ?";
      if (conn.isVersionEqualOrHigher( "12.1" ))
        sqlTime = "SELECT min(snap_id), max(snap_id) FROM dba_hist_snapshot WHERE dbid = ? AND " +
        "end_interval_time >= ? AND end_interval_time <= ? AND instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )";
         
      if(s_log.isDebugEnabled())
      {
        s_log.debug("~~ RacAshWaitEvents *** Prepopulate Snapshot: Query = "+ sqlTime);
      }
         
      pstmt = conn.prepareStatement(sqlTime);
      pstmt.setLong(1, dbId);
      // Placeholders 2 and 3 are always bound; a minDBTime of 0 binds the epoch as the lower bound.
      {
        pstmt.setTimestamp(2,begin_time);
        pstmt.setTimestamp(3,end_time);
      }
      resultSet = pstmt.executeQuery();
      
      // The aggregate query returns a single row. If no snapshot matches, both ids come back as
      // SQL NULL and getInt reads them as 0.
      while ( resultSet.next() )
      {
         
        beginSnapId = resultSet.getInt(1);
        endSnapId   = resultSet.getInt(2);
      }
      
      // The snapshot statement is closed here so that the same variables can hold the second
      // statement. The finally block closes only the later pair.
      JDBCUtil.close(pstmt,resultSet);
      
      if(s_log.isDebugEnabled())
      {
        
        s_log.debug("~~ RacAshWaitEvents *** Prepopulate  dbId~~"+ dbId);
        s_log.debug("~~ RacAshWaitEvents *** Prepopulate  beginSnapId~~"+ beginSnapId);
        s_log.debug("~~ RacAshWaitEvents *** Prepopulate  endSnapId~~"+ endSnapId);
        s_log.debug("~~ RacAshWaitEvents *** Prepopulate  begin_time~~"+ begin_time);
        s_log.debug("~~ RacAshWaitEvents *** Prepopulate  end_time~~"+ end_time);
        s_log.debug("~~ RacAshWaitEvents *** Prepopulate  serviceHash~~"+ serviceHash);
      }
            
      //Create the prepared query
      pstmt = conn.prepareStatement(sqlQueryStr);      
      
      // The bind order must match the placeholders in sqlQueryStr: dbid, begin snap, end snap, an
      // optional service hash, then a second snap range for aggregation by service or instance.
      int x = 0;      
      pstmt.setLong(++x,dbId);
      pstmt.setInt(++x,beginSnapId);
      pstmt.setInt(++x,endSnapId);
      
      // A service hash of 0 means no service filter, so no placeholder is bound for it.
      if(serviceHash != 0)
        pstmt.setLong(++x,serviceHash);
      
      
      if (aggChoice.equals(RacCustomization.AGGREGATION_BY_SERVICES) || aggChoice.equals(RacCustomization.AGGREGATION_BY_INSTANCES)  )
      {        
        pstmt.setInt(++x,beginSnapId);
        pstmt.setInt(++x,endSnapId);  
      }
      
      
      int fetchSize = getFetchSize();
      pstmt.setFetchSize(fetchSize);
      
      if(s_log.isDebugEnabled())
      {
        s_log.debug("~~ RacAshWaitEvents *** Prepopulate SQL Execution Started ~~"+sqlQueryStr);
      }
      

      resultSet = pstmt.executeQuery();
      
      if(s_log.isDebugEnabled())
      {
        s_log.debug("~~ RacAshWaitEvents *** Prepopulate SQL Execution Finsihed ~~");
        s_log.debug("~~ RacAshWaitEvents *** Prepopulate Ended ~~");
        s_log.debug("~~ RacAshWaitEvents *** Prepopulate FetchSize: " +fetchSize);
      }

      // Any exception is printed and reported as false instead of being rethrown.
      return queryResult(conn, resultSet ,minDBTime, maxDBTime);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return false;
    }
    finally
    {
      JDBCUtil.close(conn, pstmt, resultSet );
    }
  }
  
  /**
   * This class always returns true here and does not read the rows.
   */
  public boolean queryResult(EMConnection conn,ResultSet resultSet,long minDBTime, long maxDBTime)
  {    
    return true;
  }
  
    
  /**
   * No grouping is done here; always returns null.
   */
  protected ArrayList groupResult(long preTimeVal, long prevTimeVal, Vector result)
  {
    return null;  
  }
  
  
  // fillUp the holes in the DEM storage
  protected Vector fillUp(Vector result, long minDBTime,
                               long maxDBTime)
  {
    MetricResult metResult = null;
    
    long tgtTime = maxDBTime + 0;

    // means it's the first collection
    if (result.size() == 0)
    {
      // add metricResults until max
      for (long t_time = minDBTime; t_time < tgtTime;
           t_time = t_time + (PRE_POPULATE_TIME_INTERVAL_SEC * 1000))
      {
        result.addElement(_createMetricResult(t_time));
      }
      return result;
    }

    // get current lower bound
    metResult = (MetricResult)result.elementAt(0);
    long minTime = metResult.getComputeTime();
    
    // get current upper bound
    metResult = (MetricResult)result.elementAt(result.size() - 1);
    long maxTime = metResult.getComputeTime();
    
    // add entries after the max
    for (long t_time = maxTime + (PRE_POPULATE_TIME_INTERVAL_SEC * 1000);
         t_time < tgtTime; t_time = t_time + (PRE_POPULATE_TIME_INTERVAL_SEC * 1000))
    {
      result.addElement(_createMetricResult(t_time));
    }

    // add entries before this first block
    Vector buf = new Vector();
    for (long t_time = minDBTime; t_time < minTime;
         t_time = t_time + (PRE_POPULATE_TIME_INTERVAL_SEC * 1000))
    {
      // populate list buffer
      MetricResult item = _createMetricResult(t_time);
      buf.addElement(item);
    }

    // append results to buf
    buf.addAll(result);
    // For a non-empty input, the leading placeholders come first, followed by the original entries
    // and the trailing ones.
    result = buf; // switch result w/ buf

    return result;
  }
  
  protected void
  DateConversion(String name, long time)
  {
    try
    {
      Date d = new Date(time);
      DateFormat df = DateFormat.getDateTimeInstance(1, 0);
      df.format(d);
    }
    catch (Exception e)
    {   
    }
  }

  /**
   * Rounds the time within the hour down to a multiple of the interval and clears the milliseconds.
   * With a 360 s interval, 10:07:45.5 turns into 10:06:00.
   */
  protected long computeGrpTime(long orgTime)
  {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(orgTime);
    int sec = cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND);
    
    // change sec into target period
    sec = (sec / PRE_POPULATE_TIME_INTERVAL_SEC) * PRE_POPULATE_TIME_INTERVAL_SEC;

    // set new time
    cal.set(Calendar.MINUTE, sec / 60);
    cal.set(Calendar.SECOND, sec % 60);
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTimeInMillis();
  }
  
  protected int getFetchSize()
  {
    return 750;
  }
  
  
  protected HashMap<Long, MetricResult> metHistory = new HashMap<Long, MetricResult>();
}
