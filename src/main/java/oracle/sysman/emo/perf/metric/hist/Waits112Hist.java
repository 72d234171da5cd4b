/*
 * Reads wait-class time per snapshot from the workload repository for one database instance over a
 * requested interval and turns it into timed samples. One query unions per-snapshot deltas of
 * non-idle wait class times with a 'CPU Used' row built from the system metric summary. The loop
 * folds the rows of each snapshot into a map and passes each finished map, with that snapshot's
 * timestamp, to DbWaitClass.addSample, which fills the returned vector.
 */
package oracle.sysman.emo.perf.metric.hist;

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

public class Waits112Hist extends DataGatherer
{

  public Object getData(Object clientContext, long dbId, int instanceNumber, Interval interval) throws Exception
  {
    EMConnection conn = _getConnection();

    PreparedStatement stmt = null;

    ResultSet rs = null;

    Vector v = new Vector();

    try
    {
      TimestampAndSnapIDSet[] timeAndSnapIds = ((HistoricalDataService) m_dataService).
        getTimestampAndSnapIDSets(dbId, instanceNumber, interval, true);

      long bSnapId = timeAndSnapIds[0].getSnapID();
      // The range starts one snapshot early so that lag() in the query has a previous value for
      // the first requested snapshot; the loop drops rows for this extra snapshot.
      bSnapId = bSnapId - 1L;
      long eSnapId = timeAndSnapIds[timeAndSnapIds.length - 1].getSnapID();

      // Wait times are cumulative microseconds, so each row subtracts the previous snapshot of the
      // same event and startup, or uses the raw value right after a startup. The delta is divided
      // by 10000 and by the elapsed seconds, which fall back to 1000 when end minus begin is zero
      // or less. For example, 3,000,000 microseconds over a 300 second snapshot gives
      // 3000000/10000/300 = 1. The fifth column is -1 for wait rows and Average Active Sessions
      // for the CPU row.
      stmt = conn.prepareStatement(
         "select "
       + "       snap_id "
       + "     , wait_class "
       + "     , p_tmfg/10000/ela   fg "
       + "     , p_tmbg/10000/ela   bg "
       + "     , -1 "
       + "     from "
       + "    (select snap_id "
       + "           , ela "
       + "           , wait_class "
       + "           , sum(p_tmbg)  p_tmbg "
       + "           , sum(p_tmfg)  p_tmfg "
       + "        from ( "
       + "       select s.snap_id, "
       + "              (case when (CAST(s.end_interval_time AS DATE) - "
       + "                     CAST(s.begin_interval_time AS DATE))*24*3600 > 0 "
       + "                    then (CAST(s.end_interval_time AS DATE) - "
       + "                          CAST(s.begin_interval_time AS DATE))*24*3600 "
       + "                    else 1000 end) ela "
       + "              , wait_class "
       + "              , e.event_name "
       + "              , case when s.begin_interval_time = s.startup_time "
       + "                     then e.time_waited_micro_fg "
       + "                     else e.time_waited_micro_fg "
       + "                          - lag(time_waited_micro_fg) over (partition by event_id "
       + "                                                                       , e.dbid "
       + "                                                                       , e.instance_number "
       + "                                                                       , s.startup_time "
       + "                                                                 order by e.snap_id) "
       + "                 end    p_tmfg "
       + ", \t\tcase when s.begin_interval_time = s.startup_time "
       + "                     then e.time_waited_micro "
       + "                     else e.time_waited_micro "
       + "                          - lag(time_waited_micro) over (partition by event_id "
       + "                                                                       , e.dbid "
       + "                                                                       , e.instance_number "
       + "                                                                       , s.startup_time "
       + "                                                                 order by e.snap_id) "
       + "                 end    p_tmbg "
       + "         from "
       + "           dba_hist_snapshot s "
       + "             , dba_hist_system_event e "
       + "        where s.dbid = e.dbid "
       + "           and s.dbid = ? "
       + "          and s.instance_number = e.instance_number "
       + "          and s.instance_number = ? "
       + "          and s.snap_id = e.snap_id "
       + "          and s.snap_id <= ? and s.snap_id >= ? "
       + "           and e.wait_class != 'Idle') "
       + "        group by snap_id, ela, wait_class " // regroup by ela & waitclass
       + " order by snap_id, wait_class) "
       + " union all select ss.snap_id, 'CPU Used', "
       + "  sum(case when metric_name = 'CPU Usage Per Sec' "
       + "           then average "
       + "            else 0 "
       + "        end)  fg, "
       + "  sum (case when metric_name = 'Background CPU Usage Per Sec' "
       + "            then average "
       + "            else 0 "
       + "        end)  background, "
       + "   sum(case when metric_name = 'Average Active Sessions' "
       + "            then average "
       + "            else 0 "
       + "        end) aas "
       + "from  dba_hist_sysmetric_summary ss "
       + " where   ss.metric_name in ( 'Background CPU Usage Per Sec', "
       + "                      'CPU Usage Per Sec', "
       + "                      'Average Active Sessions') "
       + " and ss.group_id = 2 "
       + " and ss.dbid = ? "
       + " and ss.instance_number = ? "
       + " and ss.snap_id <= ? "
       + " and ss.snap_id >= ? "
       + " group by snap_id order by snap_id, wait_class"
      );

       // Binds follow the placeholder order in each branch: dbid, instance, then the upper bound
       // eSnapId before the lower bound bSnapId, repeated for the second branch of the union.
       int i = 1;
       stmt.setLong(i++,dbId);
       stmt.setInt(i++,instanceNumber);
       stmt.setLong(i++,eSnapId);
       stmt.setLong(i++,bSnapId);
       stmt.setLong(i++,dbId);
       stmt.setInt(i++,instanceNumber);
       stmt.setLong(i++,eSnapId);
       stmt.setLong(i++,bSnapId);
       rs = stmt.executeQuery();
       // Holds the wait class of the first kept row; each time that class appears again, the next
       // snapshot's sample begins.
       String firstClassStr = null;
       HashMap metricMap = new HashMap(7);
       java.sql.Timestamp date = null ;

      // now loop through rows adding metrics with the same time to the vector as one sample
      while (rs.next())
      {
        i = 1;
        int snapId = rs.getInt(i++);
        // Within the query, this snapshot's lag() finds no earlier row, so its delta is null
        // except right after a startup.
        if (snapId == bSnapId) {  // skip the extra snapshot before the requested range
          continue;
        }
        String classStr = rs.getString(i++);
        float value = rs.getFloat(i++);
        float bgvalue = rs.getFloat(i++);
        float dbtimevalue =  rs.getFloat(i++);

        // a row with the first wait class starts a new sample
        if (firstClassStr == null || firstClassStr.equals(classStr))
        {
          if (firstClassStr == null) {
            firstClassStr = classStr;
          } else {
            // add the complete sample to vector
            DbWaitClass.addSample(v, metricMap, date.getTime(), conn);
          }

          // The flush above still uses the previous snapshot's time; only now does date move to
          // the snapshot whose rows are being gathered.
          date = TimestampAndSnapIDSet.getTimestampForSnapID(timeAndSnapIds, snapId);
        }

        // add into metricMap
        metricMap.put(classStr, new Float(value));
        // The second time column shares the map under the class name plus a fixed suffix, so each
        // class adds two entries.
        metricMap.put(classStr +"@@bgTimeKey", new Float(bgvalue));

        // Wait rows always carry -1 here, so only the CPU row's Average Active Sessions figure
        // reaches dbTime.
        if (dbtimevalue != -1F) {
          metricMap.put("dbTime", new Float (dbtimevalue));
        }
      }

      // add the last sample to vector
      if (date != null) {
        // date is still null only when no row after the extra snapshot came back, and the vector
        // is then returned empty.
        DbWaitClass.addSample(v, metricMap, date.getTime(), conn);
      }
    }
    finally
    {
      // Only the statement and result set are closed; the connection from _getConnection stays
      // open.
      JDBCUtil.close(stmt, rs);
    }

    return v;



  }

}
