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
 * This calls to get stats for a SERV_MOD_ACT granularity.
 */
public class RacSMAStats extends RacConsumerStats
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
         m_log.debug("RacSMAStats.getData() in Thread: " + getCollectorThread().getName());
      }
      MetricResult result = new MetricResult();

      // The context is cast before the null check, so a context that is not a String fails with
      // ClassCastException outside the try block.
      String smaKey = (String)clientContext;
      if (clientContext == null)
      {  // we need a valid context
         throw new MetricCollectorWarningException("RacSMAStats.getData(): Error, expected service name context, none provided.");
      }

      // break the client_context string apart into individual pieces - service, module, and action
      StringTokenizer st = new StringTokenizer( smaKey, "\b" );
      // The key must hold three backspace-separated tokens, service, module and action. With fewer
      // tokens nextToken throws NoSuchElementException, which is not caught here.
      String service = st.nextToken();
      String module = st.nextToken();
      String action = st.nextToken();
      
      if (m_log.isDebugEnabled())
      {
         m_log.debug("RacSMAStats.getData: service = " + service + ", module = " + module + ", action = " + action );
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
             stmt = connection.prepareStatement("SELECT stat_name, value FROM gv$serv_mod_act_stats WHERE aggregation_type = 'SERVICE_MODULE_ACTION' AND service_name = ? AND module = ? AND action = ?");
         }
         else
         {
             stmt = connection.prepareStatement("SELECT statistic_name, value FROM gv$serv_mod_act_stats WHERE aggregation_type = 'SERVICE_MODULE_ACTION' AND service_name = ? AND module = ? AND action = ?");
         }
         // bind values
         stmt.setString(1, service);
         stmt.setString(2, module);
         stmt.setString(3, action);

         rs = stmt.executeQuery();
         // The cache key prefix keeps these stats apart from service-level and service-module
         // stats that share the helper.
         result = constructStatResult( rs, "SMA_STATISTICS:" + smaKey );
         // if we have never done the first sample, we need to do another
         // in order to compute the deltas for our stats, then cache them
         if( m_done_first_sample == false )
         {
            // The flag is set before recursing, so the recursion happens only once and the second
            // query yields deltas against the first.
            m_done_first_sample = true;   // let the recursive call do the caching
            return getData( collectTime, clientContext );
         }
         else
         {
            // Only the second and later samples are cached, because the first sample has no
            // deltas.
            setMetricResult( result ); // cache the result
         }         
      }
      catch (Exception e)
      {
         // Errors are logged and then passed on to the caller.
         RacTargetUtil.logStackTrace(m_log, "RacSMAStats.getData(): exception getting stat data", e);
         if (m_log.isEnabledFor(Priority.ERROR))
         {
            m_log.error("RacSMAStats.getData(): exception getting stat data: " + e);
         }
         throw e;
      }
      finally
      {
         // The connection belongs to the collector thread, so only the statement and result set
         // are closed here.
         JDBCUtil.close(stmt, rs);
      }
      
      return result;
   }
}
