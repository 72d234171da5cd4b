package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorWarningException;

import org.apache.log4j.Priority;

/**
 * This calls to get stats for a service name granularity.
 */
public class RacServiceStats extends RacConsumerStats
{
   /**
    * Called by metricClient.
    * @param collectTime The collection time of this metric.
    * @param clientContext The client context string.
    * @throws Exception If the collection fails.
    */
   protected MetricResult getData(Date collectTime, Object clientContext) throws Exception
   {
      // A context that is not a String fails the cast below with ClassCastException, outside the
      // try block.
      if (m_log.isDebugEnabled())
      {
         m_log.debug("RacServiceStats.getData() in Thread: " + getCollectorThread().getName());
      }
      MetricResult result = new MetricResult();
      String service = null;
      if (clientContext == null)
      {  // we need a valid context
         throw new MetricCollectorWarningException("RacServiceStats.getData(): Error, expected service name context, none provided.");
      }
      else
      {  // we should have a client context that contains the service name
         service = (String)clientContext;
         if (m_log.isDebugEnabled())
         {
            m_log.debug("RacServiceStats.getData: service = " + service );
         }
      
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
             stmt = connection.prepareStatement("SELECT stat_name, value FROM gv$service_stats WHERE service_name = ?");
         }
         else
         {
             stmt = connection.prepareStatement("SELECT statistic_name, value FROM gv$service_stats WHERE service_name = ?");
         }
         stmt.setString(1, service);

         rs = stmt.executeQuery();
         // The cache key includes the service name, so each service keeps its own previous sample
         // for deltas.
         result = constructStatResult( rs, "SERVICE_STATISTICS:" + service );
         // if we have never done the first sample, we need to do another
         // in order to compute the deltas for our stats, then cache them
         if( m_done_first_sample == false )
         {
            // The flag is set first so the single recursive call does the delta sample and the
            // caching.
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
         // Errors are logged and then passed on to the caller.
         RacTargetUtil.logStackTrace(m_log, "RacServiceStats.getData(): exception getting stat data", e);
         if (m_log.isEnabledFor(Priority.ERROR))
         {
            m_log.error("RacServiceStats.getData(): exception getting stat data: " + e);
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
