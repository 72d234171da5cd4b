/*
 * Reads AWR history for one database over the snapshots that cover a requested interval and turns
 * it into a time series of wait-class samples. One SQL statement returns, for each snapshot and
 * non-idle wait class, foreground and background wait time as deltas between consecutive snapshots
 * scaled by interval length. It also adds one 'CPU Used' row per snapshot taken from the system
 * metric summary. getData walks the rows in snapshot order and sums them into one map per snapshot
 * timestamp. It passes each finished map to DbWaitClass.addSample together with the history Vector
 * that it returns at the end.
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

public class RacHistPerfWaits112 extends DataGatherer
{
    /**
     * The statement and result set are closed in the finally block whether the query succeeds or
     * throws.
     */
    @Override
    public Object getData(Object clientContext, long dbId, int instanceNumber, Interval interval) throws Exception
    {
    	EMConnection conn = _getConnection();
     	PreparedStatement stmt = null;
    	ResultSet         rs = null;
    	Vector            history = new Vector();
        long              bSnapId , eSnapId;
	       try
			{
	        // Snapshot range covering the requested interval
	        TimestampAndSnapIDSet[] timeAndSnapIds = ((HistoricalDataService)m_dataService).getTimestampAndSnapIDSets(dbId, instanceNumber, interval, true);
	
	        // Start one snapshot earlier so lag() has a previous value; rows of that snapshot are skipped below
	        bSnapId = timeAndSnapIds[0].getSnapID();
		bSnapId -= 1;
	        // The range ends at the last set's snapshot; if the service returns an empty array,
	        // the [0] index above throws ArrayIndexOutOfBoundsException before any statement is
	        // prepared.
	        eSnapId = timeAndSnapIds[timeAndSnapIds.length - 1].getSnapID();
	        // Both branches have the same shape and the same six bind positions; the 12.1 branch
	        // adds, in each half of the union, a gv$instance filter that keeps only instances
	        // whose mode is FULL or REGULAR.
	        if (conn.isVersionEqualOrHigher("12.1"))
	        {
	        	// Columns are snap_id, class, fg, bg and a fifth value that is -1 for wait-class
	        	// rows. fg and bg are microsecond deltas divided by 10000 and by the interval's
	        	// elapsed seconds: 3,000,000 µs over a 60 s snapshot gives 3000000/10000/60 = 5.
	        	// ela falls back to 1000 when the interval length is not positive, so the division
	        	// never uses zero. A snapshot that begins at startup time takes the raw counter,
	        	// and partitioning on startup_time keeps lag inside one instance lifetime.
	        	stmt =  conn.prepareStatement( 
	"select snap_id" + 
	"         , wait_class " + 
	"         , p_tmfg/10000/ela   fg " + 
	"         , p_tmbg/10000/ela   bg " + 
	" , -1 " + 
	"     from     " + 
	"     (select snap_id " + 
	"            , ela " + 
	"            , wait_class " + 
	"            , sum(p_tmbg)  p_tmbg " + 
	"            , sum(p_tmfg)  p_tmfg " + 
	"         from ( " + 
	"        select s.snap_id, " + 
	"               (case when (CAST(s.end_interval_time AS DATE) - " + 
	"                      CAST(s.begin_interval_time AS DATE))*24*3600 > 0 " + 
	"                     then (CAST(s.end_interval_time AS DATE) - " + 
	"                           CAST(s.begin_interval_time AS DATE))*24*3600 " + 
	"                     else 1000 end) ela " + 
	"               , wait_class " + 
	"               , e.event_name " + 
	"               , case when s.begin_interval_time = s.startup_time " + 
	"                      then e.time_waited_micro_fg " + 
	"                      else e.time_waited_micro_fg " + 
	"                           - lag(time_waited_micro_fg) over (partition by event_id " + 
	"                                                                        , e.dbid " + 
	"                                                                        , e.instance_number " + 
	"                                                                        , s.startup_time " + 
	"                                                                  order by e.snap_id) " + 
	"                  end    p_tmfg , "+
	"            case when s.begin_interval_time = s.startup_time   "+
	"                      then e.time_waited_micro   "+
	"                      else e.time_waited_micro    "+
	"                            - lag(time_waited_micro) over (partition by event_id "+
	"                                                                        , e.dbid "+
	"                                                                        , e.instance_number "+
	"                                                                        , s.startup_time       "+
	"                                                                  order by e.snap_id)        "+
	"                  end    p_tmbg "+
	" "+
	"          from dba_hist_snapshot s " + 
	"             , dba_hist_system_event e " + 
	"         where s.dbid = e.dbid " + 
	"           and s.dbid = ? " +                                                                    // DBID
	"  and s.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )"+ 
	"           and s.instance_number = e.instance_number " + 
	"           and s.snap_id = e.snap_id " + 
	"           and s.snap_id <= ? and s.snap_id >= ? " +                                             // end snap id, begin snap id
	"           and e.wait_class != 'Idle') " + 
	"         group by snap_id, ela, wait_class " + 
	"  order by snap_id, wait_class) " + 
	"  union all select snap_id, 'CPU Used'," + 
	"Sum(DECODE(metric_name, 'CPU Usage Per Sec', average, 0))  fg, " +
	"Sum(DECODE(metric_name, 'Background CPU Usage Per Sec', average, 0))  bg ,  " +
	"Sum(DECODE(metric_name, 'Average Active Sessions', average, 0))  dbtime  from  " + 
	"dba_hist_sysmetric_summary where metric_name in ('Background CPU Usage Per Sec','CPU Usage Per Sec','Average Active Sessions') " + 
	"and group_id = 2 and " +
	"dbid = ? and snap_id <= ? and snap_id >= ? and " +                                               // DBID, end snap id, begin snap id
	"instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) "+
	"group by snap_id order by snap_id, wait_class ");               
        	}
        	else
        	{
	        	// The same statement without the gv$instance filter, used below 12.1.
	        	stmt =   conn.prepareStatement( 
	"select snap_id" + 
	"         , wait_class " + 
	"         , p_tmfg/10000/ela   fg " + 
	"         , p_tmbg/10000/ela   bg " + 
	" , -1 " + 
	"     from     " + 
	"     (select snap_id " + 
	"            , ela " + 
	"            , wait_class " + 
	"            , sum(p_tmbg)  p_tmbg " + 
	"            , sum(p_tmfg)  p_tmfg " + 
	"         from ( " + 
	"        select s.snap_id, " + 
	"               (case when (CAST(s.end_interval_time AS DATE) - " + 
	"                      CAST(s.begin_interval_time AS DATE))*24*3600 > 0 " + 
	"                     then (CAST(s.end_interval_time AS DATE) - " + 
	"                           CAST(s.begin_interval_time AS DATE))*24*3600 " + 
	"                     else 1000 end) ela " + 
	"               , wait_class " + 
	"               , e.event_name " + 
	"               , case when s.begin_interval_time = s.startup_time " + 
	"                      then e.time_waited_micro_fg " + 
	"                      else e.time_waited_micro_fg " + 
	"                           - lag(time_waited_micro_fg) over (partition by event_id " + 
	"                                                                        , e.dbid " + 
	"                                                                        , e.instance_number " + 
	"                                                                        , s.startup_time " + 
	"                                                                  order by e.snap_id) " + 
	"                  end    p_tmfg , "+
	"		case when s.begin_interval_time = s.startup_time   "+
	"                      then e.time_waited_micro   "+
	"                      else e.time_waited_micro    "+
	"                            - lag(time_waited_micro) over (partition by event_id "+
	"                                                                        , e.dbid "+
	"                                                                        , e.instance_number "+
	"                                                                        , s.startup_time       "+
	"                                                                  order by e.snap_id)        "+
	"                  end    p_tmbg "+
	" "+
	"          from dba_hist_snapshot s " + 
	"             , dba_hist_system_event e " + 
	"         where s.dbid = e.dbid " + 
	"           and s.dbid = ? " +                                                                    // DBID
	"           and s.instance_number = e.instance_number " + 
	"           and s.snap_id = e.snap_id " + 
	"           and s.snap_id <= ? and s.snap_id >= ? " +                                             // end snap id, begin snap id
	"           and e.wait_class != 'Idle') " + 
	"         group by snap_id, ela, wait_class " + 
	"  order by snap_id, wait_class) " + 
	"  union all select snap_id, 'CPU Used'," + 
	"Sum(DECODE(metric_name, 'CPU Usage Per Sec', average, 0))  fg, " +
	"Sum(DECODE(metric_name, 'Background CPU Usage Per Sec', average, 0))  bg ,  " +
	"Sum(DECODE(metric_name, 'Average Active Sessions', average, 0))  dbtime  from  " + 
	"dba_hist_sysmetric_summary where metric_name in ('Background CPU Usage Per Sec','CPU Usage Per Sec','Average Active Sessions') " + 
	"and group_id = 2 and " +
	"dbid = ? and snap_id <= ? and snap_id >= ? group by snap_id order by snap_id, wait_class ");               
        	}
        	
        	// Binds follow the placeholders: dbid, end snap and begin snap for the event half,
        	// then the same three for the sysmetric half, with the lowered bSnapId as begin in
        	// both.
        	int i = 1;
        	stmt.setLong(i++,dbId); 
            	stmt.setLong(i++,eSnapId); 
            	stmt.setLong(i++,bSnapId); 
		stmt.setLong(i++,dbId); 
            	stmt.setLong(i++,eSnapId); 
            	stmt.setLong(i++,bSnapId);
            	
            	rs = stmt.executeQuery();

            	// firstClassStr is the class of the first kept row. Rows sort by snap_id then
            	// wait_class, so its next appearance normally starts the next snapshot. metricMap
            	// gathers one sample, date is that sample's timestamp and oldTimeStamp holds its
            	// milliseconds for comparison.
            	String  firstClassStr = null;
            	HashMap metricMap = new HashMap(25);
            	Timestamp date = null;
            	long oldTimeStamp = 0;

            	while (rs.next()) 
            	{
                	int  snapId;
                	float dbtimevalue; 
                	float  bgvalue; 
                	float value; 

                	int colIdx = 1;
                	snapId = rs.getInt(colIdx++);
                	// That extra snapshot only feeds lag, since no earlier row inside the range
                	// exists to subtract from it.
                	if(snapId == bSnapId)
			{
				continue;
			}
                	String classStr = rs.getString(colIdx++);
                	value = rs.getFloat(colIdx++);
                	bgvalue = rs.getFloat(colIdx++);
 			// The fifth column is Average Active Sessions on 'CPU Used' rows and is used only for
 			// them.
 			dbtimevalue = rs.getFloat(colIdx++);

                	// Only a row of the first class can close the current sample and move date
                	// forward; rows of any other class add into whatever map is open.
                	if (firstClassStr == null || firstClassStr.equals(classStr))
                	{
                    		if (firstClassStr == null)
                     			firstClassStr = classStr;
                    		else
                    		{
                        	Timestamp newDate = TimestampAndSnapIDSet.getTimestampForSnapID(timeAndSnapIds, snapId);
                        	long newTimeStamp = 0;
                        	if (newDate != null)
					newTimeStamp = newDate.getTime();

                        	// The map is flushed only when the timestamp changes, so several
                        	// first-class rows of one snapshot merge into one sample. Such rows
                        	// arise because the inner group by also splits on ela, which can
                        	// differ between instances. Snapshots that map to the same timestamp
                        	// merge too, and a snapshot with no timestamp counts as 0 here.
                        	if (oldTimeStamp != newTimeStamp && date != null)
                        	{                        	
                             	DbWaitClass.addSample(history, metricMap, date.getTime(),conn);
                             	metricMap = new HashMap(25);
                        	}
                    	}

                    	// date is refreshed on every first-class row; when the lookup returns
                    	// null, oldTimeStamp keeps its earlier value.
                    	date = TimestampAndSnapIDSet.getTimestampForSnapID(timeAndSnapIds, snapId);

                    	if (date != null)
                        	oldTimeStamp = date.getTime();
                	}
				// Values under the same key add up, so separate rows for one snapshot and class
				// are summed: fg 2.5 then 1.5 for 'User I/O' stores 4.0.
				Float oldValue = (Float) metricMap.get( classStr);

                	if (oldValue != null)
                    		value += oldValue.floatValue();

                	metricMap.put(classStr, new Float(value));
				
		  // Background values sit in the same map under the class name plus the @@bgTimeKey suffix
		  // and accumulate the same way.
		  oldValue = (Float) metricMap.get(classStr+"@@bgTimeKey");
		  if (oldValue != null)
                    		bgvalue += oldValue.floatValue();
                	metricMap.put(classStr+"@@bgTimeKey", new Float(bgvalue));

			    // Only 'CPU Used' rows feed dbTime, so the -1 carried by wait-class rows is never
			    // added.
			    if ("CPU Used".equals(classStr))
                	{
                    	oldValue = (Float) metricMap.get("dbTime");

                    	if (oldValue != null)
                        		dbtimevalue += oldValue.floatValue();

                    	metricMap.put("dbTime", new Float(dbtimevalue));
                	}
            	}

            	// This flushes the last open sample, which the loop never closes; when date is
            	// null, because there were no rows or the last lookup failed, nothing more is
            	// added.
            	if (date != null)
                	DbWaitClass.addSample(history, metricMap, date.getTime(),conn); 
			}

        		finally
        		{
            			JDBCUtil.close(stmt, rs);
        		}

        	// With no kept rows, addSample is never called and the Vector comes back empty.
        	return history;
    }
};
