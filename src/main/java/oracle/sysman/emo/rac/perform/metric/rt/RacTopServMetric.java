package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.rt.DbTopServ;

/**
 * Get the RAC specific TOP Services metric values
 *
 */
public class RacTopServMetric extends DbTopServ
{
   /**
    * RacTopServMetric Constructor
    */

   public RacTopServMetric ()
   {
   }


   //------ Implementation of abstract methods -------
   /**
    * Get the SQL text that collects Top Service data
    *
    * @param conn     The DB connection
    * @return         The SQL statement
    */

   protected String getTopStatement (EMConnection conn)
   {
      // The logged text repeats only the 10g-and-later statement; older targets run the
      // statistic_name variant below even though this message shows the other one.
      if (m_log.isDebugEnabled ())
         m_log.debug ("RacTopServMetric.getTopStatement: sql = " +
              "SELECT nvl(gv$service_stats.service_name,' '),gv$service_stats.stat_name,gv$service_stats.value,gv$instance.instance_name,gv$instance.inst_id FROM gv$service_stats, gv$instance WHERE gv$service_stats.inst_id=gv$instance.inst_id AND stat_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')");

      //Use regular SQL for 10G and above

      if (conn.isVersionEqualOrHigher("10.1.0.2"))
      {
         // Columns are read by position in getTopResult: 1 service, 2 statistic name, 3 value, 4
         // instance name, 5 instance id. A null service name comes back as a single space.
         return "SELECT nvl(gv$service_stats.service_name,' '),gv$service_stats.stat_name,gv$service_stats.value,gv$instance.instance_name,gv$instance.inst_id FROM gv$service_stats, gv$instance WHERE gv$service_stats.inst_id=gv$instance.inst_id AND stat_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')";
      } else
      {
         // Same five columns in the same order, but filtered on statistic_name, and a null service
         // name is returned as null and turned into a space in getTopResult.
         return "SELECT gv$service_stats.service_name,gv$service_stats.statistic_name,gv$service_stats.value,gv$instance.instance_name,gv$instance.inst_id FROM gv$service_stats, gv$instance WHERE gv$service_stats.inst_id=gv$instance.inst_id AND statistic_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')";
      }

   }

   /**
    * Get the Top Service metric data
    *
    * @param        preparedStatement  stmt to collect data
    *
    */

   protected void getTopResult (Connection conn,
                                PreparedStatement stmt) throws Exception
   {
      // Keep active service list.  If we add a service later,
      // the first sample will be skipped, so we can't do the calculation
      // properly.  We don't need to keep track of inactive ones since their
      // values doesn't increase.

      ArrayList serviceList = (ArrayList)getCollectorThread().
                                         getThreadState("SERVICE_LIST");

      // A missing list means no earlier collection on this thread, so every service found now is
      // new and gives no delta on this pass.
      if (serviceList == null)
         serviceList = new ArrayList();
      else
      {
         // reset the delta values from previous collect, so a service that 
         // doesn't show up in the list now will have a delta value of 0

         for (int i=0; i<serviceList.size(); i++)
         {
            RacSortEntry serviceEntry = (RacSortEntry) serviceList.get (i);
            // Cleared so a service that is still listed but returns no rows this time reports a
            // delta of 0 rather than the previous one.
            serviceEntry.resetDeltas();
         }
      }

      // Actual statistics data


      ResultSet resultSet = null;

      try
      {
         resultSet = stmt.executeQuery ();
         // Keyed by "service.instID", so one service running on several instances yields one row
         // per instance, e.g. "sales.1" and "sales.2".
         HashMap resultMap  = new HashMap(64);

         while (resultSet.next ())
         {
            String    service  = resultSet.getString (1);
            String    statName = resultSet.getString (2);
            long      statVal  = resultSet.getLong   (3);
            String    instName = resultSet.getString (4);
            int       instID   = resultSet.getInt    (5);

            // Both the null and the space spelling of an unnamed service must give the same key,
            // or the entry would be treated as new each time.
            if (service == null)
               service = " ";
	
            String hash_key = service + "." + instID;
            OneResultRow curResult =  (OneResultRow)resultMap.get(hash_key);
            if(curResult  == null)
            {
                // Four slots, one per statistic in the query; a statistic with no row for this
                // service and instance stays 0.
                curResult = new OneResultRow(new long[4],instID,
                                             instName,service);
                resultMap.put(hash_key,curResult);
            }
            // A statistic name missing from getStatMap() throws here, which ends the whole pass in
            // the catch block below.
            int col_index = ((Integer)getStatMap().get(statName)).intValue();
            curResult.statValues[col_index] = statVal;

         } // End while (resultSet.next ())

         Iterator iter = resultMap.entrySet().iterator();

         // Update the current sort entry

         while(iter.hasNext())
         {
            Map.Entry cur_mapentry = (Map.Entry)iter.next(); 
            String hash_key = (String)cur_mapentry.getKey();

            String  service = ((OneResultRow)cur_mapentry.getValue()).serviceName;
            long [] statValues =  ((OneResultRow)cur_mapentry.getValue()).statValues;
            String instName  = ((OneResultRow)cur_mapentry.getValue()).instName;
            int instID  = ((OneResultRow)cur_mapentry.getValue()).instID;

            // see if we already have an entry in our list
        
            RacSortEntry curServEntry = new RacSortEntry (service);

            // if we have multi-instance services with the same name their sorting won't work
            curServEntry.m_secondary_name = instName;
            curServEntry.instID    = instID;
            // This probe entry is only used for lookup, so the match depends on how RacSortEntry
            // defines equals over name, secondary name and instance id.
            int serv_index = serviceList.indexOf (curServEntry);

            // If we don't have an entry w/ the current service name,
            // then add it to the list.  Otherwise update the entry with
            // counters array retrieved from the SQL.

            if (serv_index == -1)
            {
               // If we are seeing this service for the first time, add
               // this to the list, but the first sample will be skipped
               // since we have no comparison data.

               curServEntry = new RacSortEntry (service, statValues, statValues.length, m_cur_sample_time, instName);
               curServEntry.m_secondary_name = instName;
               curServEntry.instID    = instID;
               serviceList.add (curServEntry);
            } else
            {
               // Update the summary values

               curServEntry =  (RacSortEntry) serviceList.get (serv_index);
               // The stored entry works out its deltas from the previous counters and the current
               // sample time.
               curServEntry.updateSortEntry (statValues, statValues.length, m_cur_sample_time);
            }
         }

         //remove from list inactive services
         for (int i = serviceList.size()-1; i >=0; i--) 
         {
            // Walks backward so that removing at i does not shift the entries still to be checked.
            RacSortEntry entry = (RacSortEntry) serviceList.get(i);
            String servKey = entry.m_name;
            String hash_key = servKey + "." + entry.instID;
            // The key must be built the same way as in the result loop, or every entry would be
            // dropped.
            if (!resultMap.containsKey(hash_key)) 
               serviceList.remove(i);
         }
  
      } catch (Exception e)
      {
         // A failure is logged and not rethrown, so the list, possibly part-updated, is still
         // stored below.
         RacTargetUtil.logStackTrace (m_log, "RacTopServMetric.getTopResult: failed to get statistics for services", e);
         if (m_log.isEnabledFor (Log4jLevel.ERROR))
            m_log.error ("RacTopServMetric.getTopResult: Failed to get statistics for services: ", e);
      } finally
      {
          JDBCUtil.close (resultSet);
      }

      // set the service list to cache state

      getCollectorThread ().setThreadState("SERVICE_LIST", serviceList);
   }

   /**
    * Update the metric result to return
    *
    */
   protected void updateResult (Connection connection, MetricResult result)
   {
      ArrayList serviceList = (ArrayList)getCollectorThread().
                                     getThreadState ("SERVICE_LIST");

      // Nothing has been collected yet, so no rows are added.
      if (serviceList == null)
         return;
      for (int i = 0; i < serviceList.size (); i++)
      {
         RacSortEntry  curServEntry = (RacSortEntry) serviceList.get (i);

         ValueRow row = addValueRow (result);

         row.setValue ("serv",  curServEntry.m_name);
         row.setValue ("mod", "");  // mod: set to empty since not used
         row.setValue ("act", "");  // act: set to empty since not used
         row.setValue ("client", "");  // client: set to empty since not used

         row.setValue ("aggrEnabled", "TRUE");   // service stats enabled (count on to be 'TRUE')

         // Delta and cumulative time values are divided by 1E06 and rounded, e.g. 2,500,000 gives
         // 3.
         row.setValue ("elapTimeDelta",
                       Math.round (curServEntry.m_delta_values [0] / 1E06));
         row.setValue ("cpuTimeDelta",
                       Math.round (curServEntry.m_delta_values [1] / 1E06));
         // Physical I/O adds slot 2 (physical reads) to slot 3 (physical writes), with no scaling.
         row.setValue ("phyIODelta",
                       curServEntry.m_delta_values [2] + curServEntry.m_delta_values [3]);

         row.setValue ("elapTimeCumul",
                       Math.round (curServEntry.m_values [0] / 1E06));
         row.setValue ("cpuTimeCumul",
                       Math.round (curServEntry.m_values [1] / 1E06));
         row.setValue ("phyIOCumul",
                       curServEntry.m_values [2] + curServEntry.m_values [3]);

         row.setValue ("instName",
                       curServEntry.getInstName());
      }
   }

   /**
    * Get the output type header
    *
    * @return      TypeHeader   the type header
    */
   protected TypeHeader getTypeHeader ()
   {
      return s_header;
   }

   /**
    * Get the type of the metric
    *
    * @return      String   the type of the metric
    */
   protected String getType ()
   {
      return "SERVICE";
   }

   /**
    * The definition of the type header (output header)
    */
   protected static TypeHeader s_header = new TypeHeader ();
   static
   {
      // These column names must match the names passed to setValue in updateResult.
      s_header.addColType (new ColType ("serv", Metric.TYPES [1]));
      s_header.addColType (new ColType ("mod", Metric.TYPES [1]));
      s_header.addColType (new ColType ("act", Metric.TYPES [1]));
      s_header.addColType (new ColType ("client", Metric.TYPES [1]));
      s_header.addColType (new ColType ("instName", Metric.TYPES [1]));
      s_header.addColType (new ColType ("aggrEnabled", Metric.TYPES [1]));
      s_header.addColType (new ColType ("elapTimeDelta",  Metric.TYPES [0]));
      s_header.addColType (new ColType ("cpuTimeDelta", Metric.TYPES [0]));
      s_header.addColType (new ColType ("phyIODelta",  Metric.TYPES [0]));
      s_header.addColType (new ColType ("elapTimeCumul", Metric.TYPES [0]));
      s_header.addColType (new ColType ("cpuTimeCumul",  Metric.TYPES [0]));
      s_header.addColType (new ColType ("phyIOCumul", Metric.TYPES [0]));
   }

   protected class OneResultRow
   {
       protected long [] statValues = null;
       protected String instName    = null;
       protected String serviceName = null;
       protected int    instID ;
      
       protected OneResultRow (long [] stat_array, int id, String inst_name,String service) 
       {
           statValues = stat_array;
           instID= id;
           instName=inst_name;
           serviceName=service;
       }
   };


}
