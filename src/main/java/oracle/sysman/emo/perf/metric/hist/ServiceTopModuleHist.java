/*
 * Builds a service's module-activity history for the snapshots covering an interval. It resolves
 * the service hash from the name passed as client context and reads the busiest named modules. It
 * then queries per-bucket activity for just those ten when exactly ten were found, or for all
 * modules otherwise. Rows are grouped by bucket sample id into maps passed to
 * DbModuleSummary.addSample, and zero-valued samples under an empty module key fill skipped
 * buckets. When no row comes back, 24 hours of zero samples ending at the target's current time
 * are produced instead.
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
import oracle.sysman.emo.perf.metric.rt.DbModuleSummary;
import oracle.sysman.emo.util.ValueResolver;

/**
 * Retrieves the historical module activity of a service from the AWR.
 */
public class ServiceTopModuleHist extends DataGatherer
{

    /**
     * Must match the ten module placeholders of getHistModuleActivityTop10, which are bound at
     * positions 6 through 15.
     */
    private final static int TOP_MODULE_NUM = 10;
    /**
     * Matches the 360 divisor of the bucket queries. Gap filling and the empty fallback advance by
     * 360*1000 ms per sample, so 24 hours give 86,400/360 = 240 samples, the initial capacity of
     * history.
     */
    private final static int TIME_INTERVAL_SEC = 360;
    
    public Object getData(
                          Object clientContext, 
                          long   dbId, 
                          int    instanceNumber, 
                          Interval interval 
                          ) throws Exception
    {

        EMConnection conn = _getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector history = new Vector(240);

        // service hash computed from the name 
        String serviceName = null;
        long serviceHash  = -1;
        int moduleCount = 0;
        String[] topModules = new String[TOP_MODULE_NUM];

        try
        {
            serviceName = (String) clientContext;
            serviceHash = ValueResolver.getServiceHash(serviceName, conn);

            // Get interval in requested format
            TimestampAndSnapIDSet[] timeAndSnapIds =
                        ((HistoricalDataService)(m_dataService)).getTimestampAndSnapIDSets(
                                 dbId, instanceNumber, interval, true);
          
            long bSnapId = timeAndSnapIds[0].getSnapID();
            long eSnapId = timeAndSnapIds[timeAndSnapIds.length-1].getSnapID();
            
            stmt = conn.prepareStatement(ServiceSQLList.getTopModules);
            stmt.setLong(1, dbId);
            stmt.setInt(2, instanceNumber);
            // Upper snap id before lower, as the query tests snap_id <= ? first.
            stmt.setLong(3, eSnapId);
            stmt.setLong(4, bSnapId);
            stmt.setLong(5, serviceHash);
            stmt.setFetchSize(100);

            rs = stmt.executeQuery();
            // Rows come by count descending, so the kept names are the busiest; null or blank
            // names are skipped so they never take one of the ten slots.
            while (rs.next() && moduleCount < TOP_MODULE_NUM) {
                String topModule = rs.getString(1);
                if ((topModule != null) && !(topModule.trim().equals(""))) {
                    topModules[moduleCount++] = topModule;
                }
            }
            // Closed here because stmt and rs are reassigned below, and the finally block closes
            // only the last pair.
            rs.close();
            stmt.close();

            // Only with all ten names can every module placeholder be filled; fewer names fall
            // back to the unfiltered query.
            if (moduleCount == TOP_MODULE_NUM) {
                // True Top 10 case so retrieve the data.
               
                stmt = conn.prepareStatement(ServiceSQLList.getHistModuleActivityTop10);
                stmt.setLong(1, dbId);
                stmt.setInt(2, instanceNumber);
                stmt.setLong(3, eSnapId);
                stmt.setLong(4, bSnapId);
                stmt.setLong(5, serviceHash);
                for (int i = 0; i < TOP_MODULE_NUM; i++) {
                    stmt.setString(i+6, topModules[i]);
                }
            } else {
                // fewer than 10 named modules, so retrieve the activity of all modules.
                
                stmt = conn.prepareStatement(ServiceSQLList.getHistModuleActivity);
                stmt.setLong(1, dbId);
                stmt.setInt(2, instanceNumber);
                stmt.setLong(3, eSnapId);
                stmt.setLong(4, bSnapId);
                stmt.setLong(5, serviceHash);
            }
            stmt.setFetchSize(100);
            rs = stmt.executeQuery();  
          
            HashMap metricMap = new HashMap(16);

            Timestamp date = null;
            Timestamp odate = null;
            long osample = -1;
            long sample = -1;

            Float[] values = new Float[1];

            while (rs.next())
            {
              String moduleName    = rs.getString(ServiceSQLList.COL_MODULE_NAME);
              // A fresh array is made for each row, since the map keeps the array object and a
              // shared one would make every module in the bucket show the last value.
              values = new Float[1];
              values[0] = new Float(rs.getFloat(ServiceSQLList.COL_MODULE_COUNT));

              // odate and osample keep the previous row's values; odate is null only on the first
              // row, which therefore never flushes.
              odate  = date;
              date   = rs.getTimestamp(ServiceSQLList.COL_MODULE_SAMPLE_TIME);

              osample = sample;
              sample  = rs.getLong(ServiceSQLList.COL_MODULE_SAMPLE_ID);

              
              // A change of bucket sample id flushes the collected bucket and fills empty buckets
              // between the old and new sample ids with zero values under an empty module key.
              if ((odate != null) && (sample != osample)) {
                
                DbModuleSummary.addSample(history, metricMap, odate.getTime());
                // must fill in missing samples for the history graph (zero, empty)
                long emptyTime = odate.getTime()+(TIME_INTERVAL_SEC*1000);
                // Example: if bucket 6 follows bucket 3, bucket 3 is sent at odate, zero samples
                // go out for buckets 4 and 5 at odate+360 s and odate+720 s, and a new map starts
                // with the bucket-6 row.
                for (long emptysample = osample+1; emptysample < sample; emptysample++) {
                  metricMap = new HashMap(16);
                  Float[] emptyValues = new Float[1];
                  emptyValues[0] = new Float(0);
            
                  metricMap.put("", emptyValues);
             
                  DbModuleSummary.addSample(history, metricMap, emptyTime);
                  emptyTime += (TIME_INTERVAL_SEC*1000);
                }
                metricMap = new HashMap(16);
                metricMap.put(moduleName, values);
              } else {
                // put this still under the key
                metricMap.put(moduleName, values);
              }
              
            }// while rs.next()
            
            // Add the last sample
            if (date != null) {
              // The final bucket never sees a sample id change inside the loop, so it is sent here
              // with its own timestamp.
              DbModuleSummary.addSample(history, metricMap, date.getTime());
            }
            
            if (history.size() == 0) {
              // there wasn't any data back for this report, so let's just build something for it
              long deltaTime = conn.getDeltaTime();
              long omsTime = System.currentTimeMillis();
              long tgtTime = omsTime - deltaTime;

              long stepTime = tgtTime - 24*60*60*1000; // today - 24hrs
              while (stepTime < tgtTime) {
                  metricMap = new HashMap(16);
                  Float[] emptyValues = new Float[1];
                  emptyValues[0] = new Float(0);
            
                  metricMap.put("", emptyValues);
                  DbModuleSummary.addSample(history, metricMap, stepTime);
                  stepTime += TIME_INTERVAL_SEC*1000;
              } // while

            } // size() == 0

        }
        finally
          {
            // Closes the second statement and result set; the first pair was closed before the
            // reassignment.
            JDBCUtil.close(stmt, rs);
          }

        return history;
    }

}
