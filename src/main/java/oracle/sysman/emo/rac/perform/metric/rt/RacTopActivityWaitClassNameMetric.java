/*
 * Builds a per-wait-class activity metric for a cluster database from active session history,
 * split into CPU and waiting time. prePopulate queries gv$active_session_history for the last hour
 * and groups it into 15-second buckets. It turns each bucket into a WaitStateCount point and pads
 * the series to the hour shown by the database clock before passing it to setMetricHistory.
 * getData then builds one live point per collection from the raw data slice held by
 * RacTopActivitySubMetric for the same collect date. Both methods filter by the service hash taken
 * from the context when it is nonzero, and getData turns sample counts into rates using
 * m_lastSampleTime.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.rt.AshCtx;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class RacTopActivityWaitClassNameMetric extends RacAshWaitEvents
{
  /**
   * Returns false when feature 0 is disabled or any step throws, and returns true once the padded
   * history has been stored; the bucket width set here is also read by getData.
   */
  protected boolean prePopulate()
  {
    EMConnection                     conn              = null;
    PreparedStatement                stmt              = null;
    ResultSet                        resultSet         = null;
    MetricResult                     metResult         = null;

    this.metHistory = new HashMap();

    // Must match the 15 used in the SQL bucketing; getData also uses it as the elapsed time before
    // its first live sample.
    PRE_POPULATE_TIME_INTERVAL_SEC = 15;

    try
    {
      conn = (EMConnection)getCollectorThread().getConnection();

      if (!conn.isFeatureEnabled(0))
      {
        return false;
      }

      // The context is a Long service hash; null or 0 leaves the service unfiltered.
      Long ctx = (Long)getContext();

      long serviceHash = 0;

      if (ctx != null)
      {
        serviceHash = ctx.longValue();
      }

      // Time range is taken from the database clock
      String sqlTime =
           "select sysdate- 1/24" +
           " minTime," +
           "sysdate maxTime " +
           "from dual";

      stmt = conn.prepareStatement(sqlTime);

      resultSet = stmt.executeQuery();

      long                             minDBTime     = 0;
      long                             maxDBTime     = 0;
      // The query on dual returns one row; minDBTime is exactly one hour before maxDBTime, and the
      // two values bound the padding done after the main query.
      while (resultSet.next())
      {
         minDBTime = resultSet.getTimestamp(1).getTime();
         maxDBTime = resultSet.getTimestamp(2).getTime();
      }

      // Closed here because stmt and resultSet are reused below, and the finally block closes only
      // the last pair.
      JDBCUtil.close(stmt, resultSet);

      // Samples of the last hour, grouped into 15 second intervals
      String sql =
          "select  wait_class, wait_interval,count(*),interval from " +
                 "(select ( " +
                  "(trunc( sample_time)) + " +
                  "NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND'))  as interval, wait_class,   DECODE(wait_time, 0, 'W', 'C') as wait_interval  " +
                  "from gv$active_session_history    WHERE sample_time > sysdate - 1/24  " +
                  ") gv$active_session_history   " +
                  "group by interval, wait_class,wait_interval  " +
                  "order by interval asc  " ;

      
      // Four query variants: 12.1 and later also keep only instances whose instance_mode is FULL
      // or REGULAR, and a nonzero service hash adds the single ? placeholder. Each bucket starts
      // at the seconds since midnight floored to a multiple of 15, e.g. 10:00:37 is 36037 s,
      // floor(36037/15)*15 = 36030, so 10:00:30; wait_time 0 yields 'W', anything else 'C'.
      if (conn.isVersionEqualOrHigher("12.1"))
      {
            sql =
                  "select  wait_class, wait_interval,count(*),interval from " +
                         "(select ( " +
                          "(trunc( sample_time)) + " +
                          "NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND'))  as interval, wait_class,   DECODE(wait_time, 0, 'W', 'C') as wait_interval " + 
                          "from gv$active_session_history    WHERE sample_time > sysdate - 1/24  "+
                          "AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )    " +
                          ") gv$active_session_history   " +
                          "group by interval, wait_class,wait_interval   " +
                          "order by interval asc  " ;

            if (serviceHash != 0)
            {
              sql =
                "select  wait_class, wait_interval,count(*),interval from " +
                       "(select ( " +
                        "(trunc( sample_time)) + " +
                        "NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND'))  as interval, wait_class,   DECODE(wait_time, 0, 'W', 'C') as wait_interval " +
                        "from gv$active_session_history    WHERE sample_time > sysdate - 1/24  "+
                        "and service_hash = ?  " +
                        "AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )    " +
                        ") gv$active_session_history   " +
                        "group by interval, wait_class,wait_interval   " +
                        "order by interval asc  " ;
            }

      } else
      {
        if (serviceHash != 0)
        {
            sql =
              "select  wait_class, wait_interval,count(*),interval from " +
                     "(select (  " +
                      "(trunc( sample_time)) + " +
                      "NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND'))  as interval, wait_class,   DECODE(wait_time, 0, 'W', 'C') as wait_interval " +
                      "from gv$active_session_history    WHERE sample_time > sysdate - 1/24  "+
                      "and service_hash = ?  " +
                      ") gv$active_session_history   " +
                      "group by interval, wait_class,wait_interval   " +
                      "order by interval asc  " ;
        }      
      }

      stmt = conn.prepareStatement(sql);

      // Binds only when the chosen SQL has the placeholder, which is exactly when serviceHash is
      // nonzero.
      if (serviceHash != 0)
      {
        stmt.setLong(1, serviceHash);
      }

      Object[]                 bindVariables = null;

      if (bindVariables != null)
      {
        for (int i = 0; i < bindVariables.length; i++)
        {
          stmt.setObject(i + 1, bindVariables[i]);
        }
      }

      if (s_log.isEnabledFor(Priority.DEBUG))
      {
        s_log.debug(m_metricLogID +
                    " RacTopActivityWaitClassNameMetric Pre-populate : SQL : " +
                    sql);
      }

      // Rows are fetched 750 per round trip.
      stmt.setFetchSize(750);
      
     if (s_log.isEnabledFor(Priority.DEBUG))
      s_log.debug(m_metricLogID + " RacTopActivityWaitClassNameMetric Query Execution Started");

      resultSet = stmt.executeQuery();
      
      if (s_log.isEnabledFor(Priority.DEBUG))
        s_log.debug(m_metricLogID + " RacTopActivityWaitClassNameMetric Query Execution Ended");

      Timestamp                        currTimestamp     = null;
      long                             prevTime          = -1;
      long                             currTimeVal;
      // Initial capacity of 240 points at 15 s each covers 3600 s.
      Vector                           history           = new Vector(240); // 240 data point is ~ 60min
      metResult = null;

      int                              eventNum          = 0;
      String                           eventName;
      String                           className;
      int                              waitStateIdx;
      float                            count;
      long                             sqlPlanHash;
      int                              instId;
      DbAshWaitEvents.WaitStateCount   waitStateCount    = null;

      // A local map, separate from the field reset at the start, from bucket time to its
      // MetricResult, used when several rows share one bucket.
      HashMap                          metHistory        = new HashMap();

      if (s_log.isEnabledFor(Priority.DEBUG))
        s_log.debug(m_metricLogID + " RacTopActivityWaitClassNameMetric ResultSet Execution Started");
      
  
      int resultSetCnt = 0;
      
      while (resultSet.next())
      {
        resultSetCnt++;
        currTimestamp = resultSet.getTimestamp(4);
        // Rows arrive ordered by interval, so currTimeVal never falls below prevTime for
        // successive rows.
        currTimeVal   = computeGrpTime(currTimestamp.getTime());

        // The first row opens the history with its own bucket.
        if (prevTime == -1)
        {
          metResult     = _createMetricResult(currTimeVal);
          waitStateCount = (DbAshWaitEvents.WaitStateCount)metResult.getDataObject();
          history.addElement(metResult);
          metHistory.put(new Long(currTimeVal), metResult);
          prevTime      = currTimeVal;
        }
        else if (prevTime < currTimeVal)
        {
          // Fills gaps with empty points every 15000 ms, and the last point created receives this
          // row. E.g. prevTime 10:00:00 and currTimeVal 10:00:45 create 10:00:15, 10:00:30 and
          // 10:00:45.
          while (prevTime < currTimeVal)
          {
            prevTime     += PRE_POPULATE_TIME_INTERVAL_SEC * 1000;
            metResult     = _createMetricResult(prevTime);
            waitStateCount = (DbAshWaitEvents.WaitStateCount)metResult.getDataObject();
            history.addElement(metResult);
            metHistory.put(new Long(prevTime), metResult);
          }
        }
        else if (prevTime == currTimeVal)
        {
          // The long key is autoboxed to Long, so it matches the keys put above.
          metResult = (MetricResult)metHistory.get(prevTime);
          waitStateCount = (DbAshWaitEvents.WaitStateCount)metResult.getDataObject();
        }

        // Samples are turned into average active sessions. E.g. 30 samples in a 15-second bucket
        // give 2.0.
        count        = ((float)(1.0 * resultSet.getShort(3)) /
                        PRE_POPULATE_TIME_INTERVAL_SEC);
        // Historical points carry no plan hash (-1) and instance 1.
        sqlPlanHash  = -1;
        instId       = 1;

        className    = resultSet.getString(1);

        // 'C' rows are added to the CPU total and also recorded under the class and event name
        // CPU.
        if ((resultSet.getString(2)).equals("C"))
        {
           waitStateCount.incrCpuCount(count);
           eventName = "CPU";
           className = "CPU";
        }
        else
        {
           eventName    = className;
        }

        waitStateIdx = AshHelper.getWaitStateIndexForClass(className);
        
        // A class mapped to index 13 is not recorded, as in getData.
        if (waitStateIdx != 13)
        {
           waitStateCount.add(sqlPlanHash, waitStateIdx, eventName,
                              count, instId);
        }
      }
      if (s_log.isEnabledFor(Priority.DEBUG))
          s_log.debug(m_metricLogID + " RacTopActivityWaitClassNameMetric ResultSet Execution Ended - ResultSet Count : " + resultSetCnt);
    

      //---------------------------------------------------------------
      // Pad the history with empty data points so that it covers
      // the range from minDBTime to maxDBTime.
      //---------------------------------------------------------------
      long                             tgtTime       = maxDBTime;

      // With no rows, the history is only empty points from minDBTime up to, but not including,
      // maxDBTime.
      if (history.size() == 0)
      {
        for (long stepTime = minDBTime; stepTime < tgtTime;
             stepTime +=
               (PRE_POPULATE_TIME_INTERVAL_SEC * 1000))
        {
          history.addElement(_createMetricResult(stepTime));
        }
      }
      else
      {
        // Otherwise empty points are appended after the last bucket up to maxDBTime and prepended
        // from minDBTime before the first bucket. E.g. a first bucket 10 minutes after minDBTime
        // gets 40 points in front of it.
        metResult = (MetricResult)history.elementAt(0);
        long                         minTime       =
          metResult.getComputeTime();
        metResult = (MetricResult)history.elementAt(history.size() - 1);
        long                         maxTime       =
          metResult.getComputeTime();

        for (long stepTime =
               maxTime + PRE_POPULATE_TIME_INTERVAL_SEC * 1000;
             stepTime < tgtTime;
             stepTime +=
               (PRE_POPULATE_TIME_INTERVAL_SEC * 1000))
        {
          history.addElement(_createMetricResult(stepTime));
        }

        Vector                           buf           = new Vector();

        for (long stepTime = minDBTime; stepTime < minTime;
             stepTime +=
               (PRE_POPULATE_TIME_INTERVAL_SEC * 1000))
        {
          buf.addElement(_createMetricResult(stepTime));
        }

        buf.addAll(history);
        history = buf;
      }

      // The padded, time-ordered series becomes the metric's history.
      setMetricHistory(history);

    }
    catch (Exception e)
    {
      // Failures are logged and turned into a false return instead of propagating.
      e.printStackTrace();
      if (s_log.isEnabledFor(Priority.ERROR))
        s_log.error(" Pre-populate ", e);

      return false;
    }
    finally
    {
      // The connection fetched at the start is released on every path, including the early
      // feature-disabled return.
      JDBCUtil.close(conn, stmt, resultSet);
    }

    return true;
  }
  
  /**
   * Returns null when feature 0 is disabled or the sub-metric has no slice; otherwise returns one
   * point stamped with collectDate, whose counts are rates over the time since the previous point.
   */
  protected MetricResult getData(Date collectDate, Object clientContext)
    throws Exception
  {
    MetricResult                     metResult         = new MetricResult();
    metResult.setTypeHdr(s_header);

    EMConnection                     conn              = null;
    PreparedStatement                stmt              = null;
    ResultSet                        resultSet         = null;

    try
    {
      conn = (EMConnection)getCollectorThread().getConnection();

      if (!conn.isFeatureEnabled(0))
      {
        return null;
      }

      // Reads the RacTopActivitySubMetric state stored for the same collectDate and uses its slice
      // 0.
      RacTopActivitySubMetric dep = (RacTopActivitySubMetric)
        getCollectorThread().getThreadState(RacTopActivitySubMetric.class,
                                            collectDate);
        AshRawData[]                     rawData       =
          dep.getAshRawDataSlice(0);

        if (rawData == null)
        {
          return null;
        }

        Long ctx = (Long)getContext();

        long serviceHashParam = 0;

        if (ctx != null)
        {
          serviceHashParam = ctx.longValue();
        }

      int instID;
      long        service;  
      // Seconds since the last live point, or the 15-second bucket width for the first call. E.g.
      // 10:00:00.000 to 10:00:05.000 gives 5.0, so 10 samples count as 2.0.
      float deltaTime =
        (m_lastSampleTime == -1 ? PRE_POPULATE_TIME_INTERVAL_SEC :
                                  (collectDate.getTime() -
                                     m_lastSampleTime) / 1000.0f);

      DbAshWaitEvents.WaitStateCount waitStateCount = new DbAshWaitEvents.WaitStateCount();

      for (int i = 0; i < rawData.length; i++)
      {
        float count = 1.0f * rawData[i].getCount() / deltaTime;
        String eventName = rawData[i].getWaitEvent();
        int waitStateIdx = rawData[i].getWaitStateIdx();
        // Instance ids arrive as strings; a non-numeric one throws NumberFormatException, which is
        // logged and rethrown below.
        instID = Integer.parseInt(((RacAshRawData)
                                        rawData[i]).getInstID());
  
        service = ((RacAshRawData)rawData[i]).getService();

        // Rows are kept when there is no service filter or when their service hash matches.
        if (serviceHashParam == 0 || serviceHashParam == service)
        {
          // Index 0 is CPU time: it is added to the CPU total and also recorded under the event
          // name CPU.
          if (waitStateIdx == 0)
          {
            waitStateCount.incrCpuCount(count);
            eventName = "CPU";
          }

          // Index 13 rows are skipped, matching prePopulate.
          if (waitStateIdx == 13) continue;

          long       sqlPlanHash = getSqlPlanHash(AshCtx.getBlankCtx(), rawData[i]);

          incrWaitState(waitStateCount, sqlPlanHash, waitStateIdx,
                        eventName, count, instID, AshCtx.getBlankCtx());
        }
      }

      metResult.setComputeTime(collectDate.getTime());
      metResult.setDataObject(waitStateCount);

      // m_lastSampleTime is updated only after a point is stored, so a failed collection leaves
      // the next delta measured from the last stored point.
      setMetricResult(metResult);
      m_lastSampleTime = collectDate.getTime();      


    }
    catch (Exception e)
    {
      // Unlike prePopulate, errors here are rethrown after logging.
      if (s_log.isEnabledFor(Priority.ERROR))
        s_log.error(" Pre-populate ", e);

      throw e;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, resultSet);
    }

    return metResult;
  }
  
  /**
   * A fixed value of 500, independent of state or context.
   */
  protected long getDataWaitPeriod()
  {
    return 500;
  }
  
  /**
   * A logger shared by all instances; the isEnabledFor checks avoid building debug strings when
   * debug logging is off.
   */
  private static Category s_log = Category.getInstance("emo.rac.perform.metric.rt");
}
