/*
 * Builds the cluster-class wait-event picture from active session history across instances, as
 * DbAshWaitEvents.WaitStateCount data objects. prePopulate creates about an hour of history: it
 * reads Cluster waits from gv$active_session_history, groups them into
 * PRE_POPULATE_TIME_INTERVAL_SEC buckets through computeGrpTime, and pads the history with fillUp
 * between the database's times one hour ago and now. getData takes the current ASH slice from the
 * RacCCCSubMetric in thread state and filters it by the AshCtx context. It then turns sample
 * counts into per-second rates over the time since the last collection and stores the result. Both
 * methods need connection feature 0.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.rt.AshCtx;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;
import oracle.sysman.emo.perf.metric.rt.WaitsList;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class RacClusterAshWaitEvents extends RacAshWaitEvents
{
	protected boolean prePopulate()
	{
    // Initialize
    EMConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    // Sets the bucket width to 15 seconds; the same value is the rate divisor here and the elapsed
    // time getData uses when there is no earlier sample.
    PRE_POPULATE_TIME_INTERVAL_SEC = 15;

    try
    {
      conn = (EMConnection)getCollectorThread().getConnection();

			if (!conn.isFeatureEnabled(0))
			{
        return false;
      }

      // Fetch the database time range of the last hour, used to fill up
      // the history.
      
      String sqlTime =  "select sysdate- 1/24 minTime,sysdate maxTime from dual";      
      stmt = conn.prepareStatement(sqlTime);
      resultSet = stmt.executeQuery();
      long minDBTime = 0;
      long maxDBTime = 0;
      // The query returns one row; the loop keeps its two times as epoch milliseconds.
      while(resultSet.next())
      {
         minDBTime = resultSet.getTimestamp(1).getTime();
         maxDBTime = resultSet.getTimestamp(2).getTime();
      }
      // Closed here because stmt and resultSet are reused for the history query below.
      JDBCUtil.close(stmt, resultSet);

      // Determine what context needs to be applied.
      AshCtx ctx = (AshCtx)getContext();
      if( ctx == null ) ctx = AshCtx.getBlankCtx();

      // Each row holds the event number, 'W' when wait_time is 0 and otherwise 'C' (counted below
      // as CPU), the sample count, the latest sample time, a constant 1 and the instance id;
      // ordering by time lets buckets be created in ascending order.
      String sql = 	"SELECT event#, " +
          "DECODE(wait_time, 0, 'W', 'C'), " +
          "COUNT(*)  " +
          ",MAX(sample_time) end_time, 1, inst_id " +
          "FROM gv$active_session_history  " +
          "WHERE sample_time > sysdate - 1/24 and wait_class = 'Cluster'  " +
          "GROUP BY  sample_time,event#,DECODE(wait_time, 0, 'W', 'C'), inst_id " +
          "ORDER BY end_time";      
      
      // From 12.1, only instances whose instance_mode is FULL or REGULAR are included.
      if (conn.isVersionEqualOrHigher("12.1"))
      {
    	  sql = 	"SELECT event#, " +
		          "DECODE(wait_time, 0, 'W', 'C'), " +
		          "COUNT(*)  " +
		          ",MAX(sample_time) end_time, 1, inst_id " +
		          "FROM gv$active_session_history  " +
		          "WHERE sample_time > sysdate - 1/24 and wait_class = 'Cluster'  " +
		          "AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) " +
		          "GROUP BY  sample_time,event#,DECODE(wait_time, 0, 'W', 'C'), inst_id " +
		          "ORDER BY end_time";   
      }
      
      stmt = conn.prepareStatement(sql);
      // Add any bind variables
      Object[] bindVariables =  null;
      if (bindVariables != null)
      {
          for (int i = 0; i < bindVariables.length; i++)
          {
              stmt.setObject(i+1, bindVariables[i]);
          }
      }

      stmt.setFetchSize(100);
      resultSet = stmt.executeQuery();
      Timestamp maxTimestamp = null;
      Timestamp currTimestamp = null;
      long prevSample, currSample;
      prevSample = currSample = -1;
      Vector history = new Vector(240);
      MetricResult metResult = null;
      ValueRow row = null;
      DbAshWaitEvents.WaitStateCount waitStateCount = null;
      DbAshWaitEvents.EventCount eCount = null;
      long prevTime, currTimeVal;
      prevTime = -1;
      int rowCnt = 0;
      // Buckets are indexed by start time, so later rows from the same bucket are added to the
      // existing result.
      HashMap<Long, MetricResult> metHistory = new HashMap<Long, MetricResult>();
      List pRCList = new ArrayList();
      while (resultSet.next())
      {
          currTimestamp = resultSet.getTimestamp(4);
          currSample = resultSet.getLong(5);
          currTimeVal = computeGrpTime(currTimestamp.getTime());
          // The first row opens the first bucket at its own group time.
          if (prevTime == -1)
          {
              metResult = _createMetricResult(currTimeVal);
              waitStateCount = (DbAshWaitEvents.WaitStateCount)metResult.getDataObject();
              history.addElement(metResult);
              metHistory.put(new Long(currTimeVal), metResult);
              prevTime = currTimeVal;
          }
          else if (prevTime < currTimeVal)
          {
              // Each step adds 15000 ms and an empty bucket until prevTime reaches currTimeVal;
              // for example, from 0 to 45000 this creates buckets at 15000, 30000 and 45000, and
              // the row lands in 45000.
              while (prevTime < currTimeVal)
              {
                  prevTime += (long)(PRE_POPULATE_TIME_INTERVAL_SEC * 1000);
                  metResult = _createMetricResult(prevTime);
                  waitStateCount = (DbAshWaitEvents.WaitStateCount)metResult.getDataObject();
                  history.addElement(metResult);
                  metHistory.put(new Long(prevTime), metResult);
              }
          }
          else if (prevTime == currTimeVal)
          {
              metResult = (MetricResult)metHistory.get(prevTime);
              waitStateCount = (DbAshWaitEvents.WaitStateCount)metResult.getDataObject();
          }

          // add to  wait states for this interval.
          float count = (((1.0F * resultSet.getShort(3))) / PRE_POPULATE_TIME_INTERVAL_SEC);
          // Pre-populated rows are not split by SQL plan, so each uses -1.
          long sqlPlanHash = -1;
          int instId = resultSet.getInt(6);

          int eventNum;
          // A 'C' row adds to the CPU count and then is also added under event -1.
          if (resultSet.getString(2).equals("C"))
          {
            waitStateCount.incrCpuCount(count);
            eventNum = -1;
          }
          else
          {
            eventNum = resultSet.getShort(1);
          }

          int waitStateIdx = AshHelper.getWaitStateIndexForEvent(eventNum, conn);
          String eventName = WaitsList.getEventNameFromNum(eventNum, conn);
          waitStateCount.add(sqlPlanHash, waitStateIdx, eventName, count, instId);
      }


      // fillUp receives the database's time range, and an empty or null history makes
      // pre-population fail.
      history = fillUp(history,minDBTime, maxDBTime);

      if ((history == null) || (history.size() <= 0))
      {
          return false;
      }
      setMetricHistory(history);
      return true;
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
      {
          s_log.error(" Pre-populate ", e);
      }
      return false;
    }
    finally
    {
       // Also closes the connection obtained from the collector thread.
       JDBCUtil.close(conn, stmt, resultSet);
    }
	}


	protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
	{
    MetricResult       metResult = new MetricResult();
    metResult.setTypeHdr(s_header);
    EMConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet resultSet = null;

    try
    {
        conn = (EMConnection)getCollectorThread().getConnection();

				if (!conn.isFeatureEnabled(0))
				{
          return null;
        }

        // The sub-metric is fetched from thread state by its class and the collection date.
        RacCCCSubMetric subMetric =
        (RacCCCSubMetric)getCollectorThread().getThreadState(
          RacCCCSubMetric.class, collectDate);
        
        // Slice 0 is used; null means no data, and the method returns null without storing a
        // result.
        AshRawData[] rawData = subMetric.getAshRawDataSlice(0);
        if (rawData == null)
        {
          return null;
        }

        // Determine what context needs to be applied.
        AshCtx ctx = (AshCtx)getContext();
        if( ctx == null ) ctx = AshCtx.getBlankCtx();

        // Filter by context object's filter criteria        
        rawData = filter(ctx,rawData);
        
        // Seconds since the last collection, used to turn sample counts into rates.
        float deltaTime = (m_lastSampleTime == -1) ? PRE_POPULATE_TIME_INTERVAL_SEC : 
                              ((float)(collectDate.getTime()-m_lastSampleTime)/1000);

        DbAshWaitEvents.WaitStateCount ws = new DbAshWaitEvents.WaitStateCount();
        for(int i=0; i<rawData.length; i++)
        {
          float count = (((1.0F * rawData[i].getCount())) / deltaTime);
          // add sample to appropriate wait state, event, class and sql
          String eventName = rawData[i].getWaitEvent();
          int waitStateIdx = rawData[i].getWaitStateIdx();
          // Wait state 0 is counted as CPU
          if (waitStateIdx == 0)
            {
              ws.incrCpuCount(count);
				eventName = "CPU";
          }
          // Wait state 13 is not counted
          if (waitStateIdx != 13)
          {
            long sqlPlanHash = getSqlPlanHash(ctx,rawData[i]);
				int instId = 0;
				try
				{
					// The instance id is parsed from the raw sample's string form.
					instId = Integer.parseInt(((RacAshRawData)rawData[i]).getInstID());
				}
				catch (Exception e)
				{
					// Fall back to instance 0 if the id can't be parsed.
					instId = 0;
				}
            incrWaitState(ws, sqlPlanHash,waitStateIdx, eventName, count, instId, ctx);
        }
      }

      metResult.setComputeTime(collectDate.getTime());
      metResult.setDataObject(ws);
      setMetricResult(metResult);

      // Update when the last collection occurred for relative sampling time computation
      m_lastSampleTime = collectDate.getTime();
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
      {
          s_log.error(" Pre-populate ", e);
      }
      // Rethrown after logging, unlike prePopulate, which reports failure as false.
      throw e;
    }
    finally
    {
      // Closes the connection; stmt and resultSet are never assigned in this method.
      JDBCUtil.close(conn, stmt, resultSet);
    }

    return metResult;
  }

	private static Category s_log =
		Category.getInstance("emo.rac.perform.metric.rt");
  
}
