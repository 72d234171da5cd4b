/*
 * Builds per-service summary rows, one text column for the service name and one time column, by
 * handing the work to a RacGVServiceSummaryData helper kept in the collector thread's state under
 * "RAC_SERVICE_SUMMARY_COLLECTOR". prePopulate, createEmptyMetric and getData each look the helper
 * up and create and store it if absent, so whichever runs first sets it up and the others reuse
 * it. prePopulate loads history, getData fills and caches the live result, and createEmptyMetric
 * gives rows for known services when no data can be read.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.Date;
import java.util.Vector;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;

import org.apache.log4j.Category;

/**
 * This class is server performance data aggregated by service.
 */
public class RacServiceSummary extends MetricCached
{
  //Metric columns
  public static final String SERV_NAME =  "servName"; // name of the service
  public static final String SERV_TIME =  "servTime"; // time spent in the service
  public static final long TWENTY_SECONDS = 20000; //20 seconds

  /**
   * Returns false when there is no connection or any step throws. Otherwise it returns true, even
   * when feature 0 is off and the history vector stays empty.
   */
  protected boolean prePopulate()
  {
    try
    {
        EMConnection conn =  (EMConnection)getCollectorThread().getConnection();
        if (conn == null)
          return false;

        Vector history = new Vector();
        RacGVServiceSummaryData sc = (RacGVServiceSummaryData)getCollectorThread().getThreadState("RAC_SERVICE_SUMMARY_COLLECTOR");
        if (sc == null)
        {
           sc = new RacGVServiceSummaryData(getCollectorThread());
           getCollectorThread().setThreadState("RAC_SERVICE_SUMMARY_COLLECTOR", sc);
        }

        // Check if the target supports this feature
        if (conn.isFeatureEnabled(0))
        {
           sc.prePopulateServiceSummary(getCollectorThread(), history);
           // The helper's history is recorded only when the target supports feature 0.
           setMetricHistory(history);
        }
        MetricCollectorTarget target = getCollectorThread().getTarget();
        // Runs whether or not feature 0 is enabled, stamped with the target's own time.
        prePopulateMetricHistory(target.getTargetTime(), history);
        return true;
     }
     catch(Exception e)
     {
        if (s_log.isDebugEnabled())
           s_log.debug(e, e);
        return false;
     }
   }

   /*
   * Return the empty metric
   * @param timestamp The timestamp for the metric
   * @return The empty metric
   */
  protected MetricResult createEmptyMetric( long timestamp )
  {

      // Gives a result with this class's header and the given time, plus one row per service in
      // the helper's service list; a null list adds no rows.
      MetricResult result = new MetricResult();
      result.setTypeHdr(s_header);
      result.setComputeTime(timestamp);

      RacGVServiceSummaryData sc = (RacGVServiceSummaryData)getCollectorThread().getThreadState("RAC_SERVICE_SUMMARY_COLLECTOR");
      if (sc == null)
      {
        try
        {
           sc = new RacGVServiceSummaryData(getCollectorThread());
           getCollectorThread().setThreadState("RAC_SERVICE_SUMMARY_COLLECTOR", sc);
        }
        catch(Exception e)
        {
          if (s_log.isDebugEnabled())
             s_log.debug(e, e);
        }
      }
      try
      {
        Vector serviceList = sc.getServiceList();
        for(int i=0;serviceList!=null && i<serviceList.size();i++)
           sc.addRow(result, (String)serviceList.get(i), null, 0);
      }
      catch(Exception e)
      {
         if (s_log.isDebugEnabled())
             s_log.debug(e, e);
      }
      return result;
   }

   protected long getDataWaitPeriod()
   {
      // Evaluates as (20000 / 1000) * 15 = 20 * 15 = 300.
      return (TWENTY_SECONDS / 1000) * 15;
   }


   /**
    * Gets the service summary metrics for the corresponding server
    * @param collectDate The collection time of this metric.
    * @param clientContext The client context string.
    * @throws Exception If the collection fails.
    */
   protected MetricResult getData(Date collectDate, Object clientContext)
      throws Exception
   {
     EMConnection conn =  null;
     MetricResult result = new MetricResult();
     result.setTypeHdr(s_header);

     try
      {
        conn =  (EMConnection)getCollectorThread().getConnection();
        if (conn == null)
  	      {
          // Without a connection, the rows come from the helper's known services and the result is
          // not cached.
          result = createEmptyMetric(collectDate.getTime());
          return result;
        }

        RacGVServiceSummaryData sc = (RacGVServiceSummaryData)getCollectorThread().getThreadState("RAC_SERVICE_SUMMARY_COLLECTOR");
        if (sc == null)
        {
           sc = new RacGVServiceSummaryData(getCollectorThread());
           getCollectorThread().setThreadState("RAC_SERVICE_SUMMARY_COLLECTOR", sc);
        }

        // Check if the target supports this feature
        if (conn.isFeatureEnabled(0))
        {
           // When feature 0 is off, the result keeps only its header and is neither filled nor
           // cached.
           sc.getServiceSummary(getCollectorThread(), collectDate, result);
           setMetricResult(result);
        }
      }
      catch (Exception e)
      {
         RacTargetUtil.logStackTrace(s_log, "RacServiceSummary", e);
         throw e;
      }
      return result;

   }


   /**
    * Shared by every instance and set up once in the static block below.
    */
   protected static TypeHeader s_header = new TypeHeader();

   static
   {
       // ...Setup the row structure returned by this collector...
       // Metric columns
       s_header.addColType(new ColType(SERV_NAME, Metric.TYPES[1]));
       // The time column is a MetricColType with 0 as its third argument, where the RAC classes
       // above pass 2.
       s_header.addColType(new MetricColType(SERV_TIME, Metric.TYPES[0], 0));
   }

   private static Category      s_log                          = Category.getInstance("db.rac");
}
