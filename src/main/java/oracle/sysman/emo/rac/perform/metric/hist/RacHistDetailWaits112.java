/*
 * Gathers, for one instance, per-snapshot wait time for each non-idle wait class plus CPU and DB
 * time rows from the workload repository history, and hands each snapshot's values to
 * DbWaitClass.addSample. getData turns the interval into snapshot bounds, runs one union query
 * bound twice with the same database, instance and range, and walks rows ordered by snapshot then
 * class name. A snapshot group ends when the first class name seen reappears. One map is shared by
 * all groups and is flushed with the group's timestamp and the connection.
 */
package oracle.sysman.emo.rac.perform.metric.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.hist.DataGatherer;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.TimestampAndSnapIDSet;
import oracle.sysman.emo.perf.metric.rt.DbWaitClass;

public class RacHistDetailWaits112 extends DataGatherer
{
   //--------------------------------------------------------------------------
   //Overriding methods
   @Override
   public Object getData( Object clientContext, long dbId, int instanceNumber,
                          Interval interval ) throws Exception
   {
      EMConnection conn = _getConnection();
      PreparedStatement stmt = null;
      ResultSet rs = null;
      Vector data = new Vector();

      //Figure out the database instance
      int instanceId = ((Integer) clientContext).intValue();

      try
      {
         //Retrieve the SNAP_ID range
         HistoricalDataService service = (HistoricalDataService) m_dataService;
         // Each entry pairs a snapshot id with its timestamp; only the first and last entries
         // bound the query. An empty array makes the index-0 access throw, and the exception
         // reaches the caller.
         TimestampAndSnapIDSet[] timeAndSnapIds =
                                      service.getTimestampAndSnapIDSets(
                                                            dbId, instanceNumber,
                                                            interval, true );
         long bSnapId = timeAndSnapIds[ 0 ].getSnapID();
         long eSnapId = timeAndSnapIds[ timeAndSnapIds.length - 1 ].getSnapID();

         // Foreground and background wait time per wait class for each
         // snapshot, followed by CPU usage and DB time rows ('CPU Used')
        stmt=conn.prepareStatement(
			"select snap_id"+
			"         , wait_class" +
			"         , p_tmfg/10000/ela   fg"+
			"         , p_tmbg/10000/ela   bg "+ 
			", -1 " +
			"     from" +
			"     (select snap_id" +
			"            , ela" +
			"            , wait_class" +
			"            , sum(p_tmbg)  p_tmbg" +
			"            , sum(p_tmfg)  p_tmfg" +
			"         from (" +
			"        select s.snap_id,"+
			"               (case when (CAST(s.end_interval_time AS DATE) - "+
			"                     CAST(s.begin_interval_time AS DATE))*24*3600 > 0"+
			"                    then (CAST(s.end_interval_time AS DATE) -"+
             "                          CAST(s.begin_interval_time AS DATE))*24*3600"+
			"                    else 1000 end) "+
			"ela" +
			"               , wait_class" +
			"               , e.event_name" +
			"               , case when s.begin_interval_time = s.startup_time" +
			"                      then e.time_waited_micro_fg" +
			"                      else e.time_waited_micro_fg" +
			"                           - lag(time_waited_micro_fg) over (partition by event_id" +
			"                                                                        , e.dbid" +
			"                                                                        , e.instance_number" +
			"                                                                        , s.startup_time" +
			"                                                                  order by e.snap_id)" +
			"                 end    p_tmfg ,"+
			" \t\t"+
			"case when s.begin_interval_time = s.startup_time" +
			"                      then e.time_waited_micro" +
			"                      else e.time_waited_micro" +
			"                            - lag(time_waited_micro) over (partition by event_id" +
			"                                                                        , e.dbid" +
			"                                                                        , e.instance_number" +
			"                                                                        , s.startup_time" +
			"                                                                  order by e.snap_id)" +
			"                 end    p_tmbg" +
			"          from dba_hist_snapshot s" +
			"             , dba_hist_system_event e" +
			"         where s.dbid = e.dbid" +
			"           and s.dbid = ?" +
			"           and s.instance_number = ?" +
			"           and s.instance_number = e.instance_number" +
			"           and s.snap_id = e.snap_id" +
			"           and s.snap_id <= ? and s.snap_id >= ?" +
			"           and e.wait_class != 'Idle')" +
            "         group by snap_id, ela, wait_class" +
            "  order by snap_id, wait_class)"+
            "  union all "+
            "select snap_id, 'CPU Used', "+
             "Sum(DECODE(metric_name, 'CPU Usage Per Sec', average, 0)) "+
             " fg, "+
             "Sum(DECODE(metric_name, 'Background CPU Usage Per Sec', average, "+
             "0)) "+
             " bg , " +
             "Sum(DECODE(metric_name, 'Average Active Sessions', average, "+
             "0)) " +
             " dbtime" +
             " from dba_hist_sysmetric_summary " +
             "where metric_name in "+
             "('Background CPU Usage Per Sec', 'CPU Usage Per Sec',"+
             "'Average Active Sessions') and group_id = 2 and dbid = ? and instance_number = ? and snap_id <= ? "+
             "and snap_id >= ? "+
             "group by snap_id "+
             "order by snap_id, wait_class");


         // Placeholders 1–4 feed the wait-class branch and 5–8 the 'CPU Used' branch. Each branch
         // puts eSnapId before bSnapId because its SQL tests the upper bound first. The instance
         // bound here is instanceId from clientContext, while instanceNumber only chose the
         // snapshot list. In the first branch, cumulative microseconds become a delta against the
         // previous snapshot of the same event and startup, and are divided by 10000 and the
         // elapsed seconds; for example 5,000,000 over 500 s gives 1.
         stmt.setLong( 1, dbId );
         stmt.setInt(  2, instanceId );
         stmt.setLong( 3, eSnapId );
         stmt.setLong( 4, bSnapId );

         stmt.setLong( 5, dbId );
         stmt.setInt(  6, instanceId );
         stmt.setLong( 7, eSnapId );
         stmt.setLong( 8, bSnapId );

         int snapid;
         String metricName;
         Timestamp timestamp;
         // Keys are the wait class name for column 3, the name plus "@@bgTimeKey" for column 4,
         // and "dbTime". The map is never cleared between groups.
         HashMap metricMap = new HashMap(13);
         String firstMetric = null;

         //First time around "timestamp" will be null
         timestamp = null;

         // The final ORDER BY covers both union branches, so 'CPU Used' sorts among the class
         // names inside each snapshot.
         for (rs = stmt.executeQuery(); rs.next(); )
         {
            //We intentionally start at 2 here:
            metricName = rs.getString(2);

            // Example rows (10,'CPU Used'), (10,'Commit'), (11,'CPU Used'): 'CPU Used' becomes
            // firstMetric. At the row for snapshot 11, the snapshot 10 values are flushed with
            // snapshot 10's timestamp. Any snapshot that lacks the first class name has its rows
            // merged into the preceding group.
            if (firstMetric == null || firstMetric.equals(metricName))
            {
               if (firstMetric == null)
               {
                  firstMetric = metricName;
               }
               else
               {
                  if (timestamp != null)
                  {
                     // Only groups associated with timestamps are emitted.
                     // The map is reused across groups, so a wait class missing from a later snapshot
                     // keeps its earlier value.
                     DbWaitClass.addSample(data, metricMap, timestamp.getTime(),
                                           conn);
                  }
               }

               snapid = rs.getInt(1);
               // This is null when the snapshot id is not in the array, so that group is skipped
               // when it is flushed.
               timestamp = TimestampAndSnapIDSet.getTimestampForSnapID( timeAndSnapIds, snapid );
            }

            // getFloat gives 0 for SQL NULL. The lag is NULL for the first snapshot of the range
            // unless it began at startup, so that snapshot's classes read as 0.
            metricMap.put( metricName, new Float(rs.getFloat(3)));
            metricMap.put( metricName + "@@bgTimeKey",
                            new Float(rs.getFloat(4)));

            // Wait-class rows carry -1 in column 5, so only 'CPU Used' rows, with average active
            // sessions, set dbTime.
            float dbtime = rs.getFloat(5);
            if (dbtime >= 0){
                    metricMap.put( "dbTime",
                                    new Float(dbtime));
                    }
         }

         //Close the residual metric summary group
         if (timestamp != null)
         {
            // The loop only flushes when a new group starts, so the last snapshot needs this call.
            // With no rows, timestamp stays null and an empty Vector is returned.
            DbWaitClass.addSample(data, metricMap, timestamp.getTime(), conn);
         }
      }
      finally
      {
         // This runs on success and on failure; an exception from the query or addSample still
         // propagates after the close.
         JDBCUtil.close( stmt, rs );
      }

      return data;
   }
}


//CLASS END: RacHistDetailWaits112
