package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.StringTokenizer;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorWarningException;

import org.apache.log4j.Priority;

/**
 * This retrieves stats for a SERV_MOD granularity.
 */
public class RacSMStats extends RacConsumerStats
{
   /**
    * Called by metricClient.
    * @param collectTime The collection time of this metric.
    * @param clientContext The client context string.
    * @throws Exception If the collection fails.
    */
   protected MetricResult getData(Date collectTime, Object clientContext) throws Exception
   {
      if (m_log.isDebugEnabled())
      {
         m_log.debug("RacSMStats.getData() in Thread: " + getCollectorThread().getName());
      }
      MetricResult result = new MetricResult();

      // we should have a client context that contains the service and module
      String smKey = (String)clientContext;
      if (clientContext == null)
      {  // we need a valid context
         throw new MetricCollectorWarningException("RacSMStats.getData(): Error, expected service name context, none provided.");
      }

      // break the client_context string apart into individual pieces - service and module
      StringTokenizer st = new StringTokenizer( smKey, "\b" );
      // The key must hold two backspace-separated tokens, service and module. A missing token
      // throws outside the try block.
      String service = st.nextToken();
      String module = st.nextToken();

      if (m_log.isDebugEnabled())
      {
         m_log.debug("RacSMStats.getData: service = " + service + ", module = " + module );
      }
      
      PreparedStatement stmt = null;
      ResultSet rs = null;

      EMConnection connection = null;
      try
      {
         connection = (EMConnection)getCollectorThread().getConnection();
         // ...the stat column name depends on the db version
         if(connection.isVersionEqualOrHigher("10.1.0.2"))
         {
             stmt = connection.prepareStatement("SELECT stat_name, value FROM gv$serv_mod_act_stats WHERE aggregation_type = 'SERVICE_MODULE' AND service_name = ? AND module = ?");
         }
         else
         {
             stmt = connection.prepareStatement("SELECT statistic_name, value FROM gv$serv_mod_act_stats WHERE aggregation_type = 'SERVICE_MODULE' AND service_name = ? AND module = ?");
         }
         // bind values
         stmt.setString(1, service);
         stmt.setString(2, module);

         rs = stmt.executeQuery();
         // The cache key prefix keeps these stats apart from the other granularities.
         result = constructStatResult( rs, "SM_STATISTICS:" + smKey );
         // if we have never done the first sample, we need to do another
         // in order to compute the deltas for our stats, then cache them
         if( m_done_first_sample == false )
         {
            // The flag is set first so the single recursive call takes the second sample and does
            // the caching.
            m_done_first_sample = true;   // let the recursive call do the caching
            return getData( collectTime, clientContext );
         }
         else
         {
            setMetricResult( result ); // cache the result
         }         
      }
      catch (Exception e)
      {
         // Exceptions are logged and then rethrown to the caller.
         RacTargetUtil.logStackTrace(m_log, "RacSMStats.getData(): exception getting stat data", e);
         if (m_log.isEnabledFor(Priority.ERROR))
         {
            m_log.error("RacSMStats.getData(): exception getting stat data: " + e);
         }
         throw e;
      }
      finally
      {
         JDBCUtil.close(stmt, rs);
      }
      
      return result;
   }
}
