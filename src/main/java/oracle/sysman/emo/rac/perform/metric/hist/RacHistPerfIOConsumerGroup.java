/*
 * Turns cumulative CPU and I/O counters per resource consumer group into per-second rates between
 * consecutive snapshots, and passes each snapshot's map of group name to rates to
 * DbIOConsumerGroup.addSample. Rows arrive ordered by snapshot then group name. prevValMap keeps
 * each group's last raw counters across all rows, while metricMap collects the current snapshot's
 * rates. A snapshot group ends when the first group name seen reappears. From 12.1, only FULL or
 * REGULAR mode instances are summed.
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
import oracle.sysman.emo.perf.metric.rt.DbIOConsumerGroup;
import oracle.sysman.emo.perf.metric.rt.DbThroughputSQLList;

/**
 * Returns historical per-second data per resource consumer group.
 */
public class RacHistPerfIOConsumerGroup extends DataGatherer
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

        try
        {
            //Retrieve the SNAP_ID range
            HistoricalDataService service = (HistoricalDataService) m_dataService;
            TimestampAndSnapIDSet[] timeAndSnapIds =
                                         service.getTimestampAndSnapIDSets(
                                                               dbId, instanceNumber,
                                                               interval, true );
            long bSnapId = timeAndSnapIds[ 0 ].getSnapID();
            long eSnapId = timeAndSnapIds[ timeAndSnapIds.length - 1 ].getSnapID();
                if(conn.isVersionEqualOrHigher("12.1"))
                {
           			 stmt = conn.prepareStatement(
                                   "SELECT snap_id, consumer_group_name, "
                            + "  SUM(consumed_cpu_time), SUM(cpu_wait_time), "
                            + "  SUM(small_read_requests + small_write_requests "
                            + "    + large_read_requests + large_write_requests), "
                            + "  SUM(small_read_megabytes + small_write_megabytes "
                            + "    + large_read_megabytes + large_write_megabytes) "
                            + "FROM dba_hist_rsrc_consumer_group WHERE dbid = ? "
                            + "AND snap_id >= ? AND snap_id <= ? "
							+ "AND instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) " 
                            + "GROUP BY snap_id, consumer_group_name "
                            + "HAVING (snap_id >= ? AND snap_id <= ?) "
                            + "ORDER BY snap_id, consumer_group_name");
                }
                else
                {
                     stmt = conn.prepareStatement(
                                   "SELECT snap_id, consumer_group_name, "
                            + "  SUM(consumed_cpu_time), SUM(cpu_wait_time), "
                            + "  SUM(small_read_requests + small_write_requests "
                            + "    + large_read_requests + large_write_requests), "
                            + "  SUM(small_read_megabytes + small_write_megabytes "
                            + "    + large_read_megabytes + large_write_megabytes) "
                            + "FROM dba_hist_rsrc_consumer_group WHERE dbid = ? "
                            + "AND snap_id >= ? AND snap_id <= ? "
                            + "GROUP BY snap_id, consumer_group_name "
                            + "HAVING (snap_id >= ? AND snap_id <= ?) "
                            + "ORDER BY snap_id, consumer_group_name");
                }

            // The HAVING clause repeats the WHERE range, so placeholders 4 and 5 get the same
            // bounds as 2 and 3.
            stmt.setLong( 1, dbId );
            stmt.setLong( 2, bSnapId );
            stmt.setLong( 3, eSnapId );
            stmt.setLong( 4, bSnapId );
            stmt.setLong( 5, eSnapId );

            int snapId;
            String componentId;
            String firstMetricStr = null;
            Float[] values;
            Timestamp date;
            HashMap metricMap = new HashMap(16);
            long intervalLength;
            float curVal, newVal;
            int col;
            HashMap prevValMap = new HashMap();
            Float prevVal;

            date = null;
            rs = stmt.executeQuery();
            while( rs.next() )
            {
               snapId = rs.getInt(1);
               componentId = rs.getString(2);
               col = 3;
               // There is one slot per value column starting at column 3, sized from that array
               // length minus one.
               values = new Float[ DbThroughputSQLList.
                                   HISTORICAL_IO_CONSUMER_GROUP_METRIC_ID.length - 1 ];
               // Integer division by 1000 truncates, so an interval shorter than 1000 units
               // becomes 0.
               intervalLength = TimestampAndSnapIDSet.getSnapIntervalTime(
                                                              snapId, timeAndSnapIds ) / 1000L;
               for( int j = 0; j < values.length; j++ )
               {
                  curVal = rs.getFloat( col++ );
                  prevVal = (Float) prevValMap.get( componentId + "@@" + j );
                  // On a group's first row its own value serves as the previous one, so its first
                  // rate is 0. Later, for example, 5000 then 8000 over 60 gives 50.
                  if( prevVal == null )
                  {
                     prevVal = new Float( curVal );
                  }

                  //Per-second change since the previous snapshot, never negative
                  newVal = (curVal - prevVal.floatValue()) / intervalLength;
                  // A drop in the counter, for example 8000 to 2000, is reported as 0 rather than
                  // a negative rate.
                  newVal = (newVal < 0.0f) ? 0.0f : newVal;

                  values[ j ] = new Float( newVal );

                  //Update the previous value:
                  prevValMap.put( componentId + "@@" + j,
                                  new Float( curVal ) );
               }

               // Rates and prevValMap are updated before this check, so rows of snapshots without
               // a timestamp still advance the previous values.
               if( (firstMetricStr == null)
                   || firstMetricStr.equals( componentId ) )
               {
                  if( firstMetricStr == null )
                  {
                     firstMetricStr = componentId;
                  }
                  else
                  {
                     // A group whose snapshot had no timestamp is not emitted, and its values are
                     // overwritten by the next group.
                     //Pass over all records not associated with timestamps:
                     if( date != null )
                     {
                        DbIOConsumerGroup.addSample( data, metricMap, date.getTime() );
                     }
                  }

                  // This is null when the snapshot is not in the array, which makes the next flush
                  // skip this group.
                  date = TimestampAndSnapIDSet.getTimestampForSnapID(
                                                           timeAndSnapIds, snapId );
               }

               // metricMap is never cleared, so a group absent from a later snapshot carries its
               // older rates into that sample.
               metricMap.put( componentId, values );
            }

            //Close the residual metric summary group:
            if( date != null )
            {
               // The last snapshot is not flushed inside the loop, so it is emitted here. With no
               // rows, date stays null and the Vector is empty.
               DbIOConsumerGroup.addSample( data, metricMap, date.getTime() );
            }
        }
        finally
        {
            // The statement and result set are closed on every path, and an exception from the
            // query or addSample still reaches the caller.
            JDBCUtil.close( stmt, rs );
        }

        return data;
    }
}

//CLASS END: RacHistPerfIOConsumerGroup
