/*
 * Maps a data-set metric name to a Class through a fixed table of short class names. The full name
 * is built under one of two packages, chosen by whether the metric name starts with RAC_HIST_. The
 * table is copied into a shared HashMap on the first call. The Class is returned without creating
 * an instance, and the result is null when loading fails.
 */
package oracle.sysman.emo.perf.hist;

import java.util.HashMap;

public class MetricsManager
{
  public static HashMap s_metricsmap = null;
  private static final String CLASS_NAME_PREFIX = "oracle.sysman.emo.perf.metric.hist.";
  private static final String CLASS_NAME_PREFIX_RAC = "oracle.sysman.emo.rac.perform.metric.hist.";
  
  public static Class getMetricClass(String metricName)
  {
    // The map is built lazily under the class lock, and it is a public field that callers
    // may replace.
    HashMap metricsmap;
    synchronized(MetricsManager.class)
    {
    if(s_metricsmap == null)
    {
      // Copies each pair of s_metricsMapings, metric name to short class name, into the map; a
      // repeated name would keep its later entry.
      int size = s_metricsMapings.length;
      HashMap map = new HashMap(size);
      for( int i=0; i < size; i++ )
      {
        map.put(s_metricsMapings[i][0], s_metricsMapings[i][1]);
      }
      s_metricsmap = map;
    }
    // The local reference lets the lookup below run outside the lock against the map seen at this
    // moment, even if another thread replaces the field.
    metricsmap = s_metricsmap;
    }
    String classNamePrefix = null;
    // "RAC_HIST_PERF_PQ" gives oracle.sysman.emo.rac.perform.metric.hist.RacHistPerfPQ, while
    // "CPU_HIST" gives oracle.sysman.emo.perf.metric.hist.CpuHist.
    if(metricName != null && metricName.startsWith("RAC_HIST_"))
      classNamePrefix = CLASS_NAME_PREFIX_RAC;
    else
      classNamePrefix = CLASS_NAME_PREFIX;
    // For a name with no entry, null included, get returns null, and string joining turns that
    // into the word "null" after the package prefix, which is the class name then tried.
    String className = classNamePrefix + (String)metricsmap.get(metricName);
    Class dataGathererClass = null;
    if(className != null && className.length() > 0)
    try
    {
      // Class.forName loads and initializes the class but makes no instance; any failure, such as
      // a class that does not exist, is swallowed and leaves the result null.
      dataGathererClass = Class.forName(className);
    }
    catch (Exception e)
    {
    }
    return dataGathererClass;
  }
//////////////////////////////////////////////////////////////////////////////
  //********************* Declare Metrics Table **************************//
  /////////////////////////////////////////////////////////////////////////////

  /** Creates a hashmap to map datgaterer service name with class which is the
  * metric information which will have all other informations like unit, metadata, etc.
  */
  private static final String[][] s_metricsMapings ={
             // metric Name                     calss name (without any prerfix)
             {"SQL_STATS", "SqlStatistics"},
             {"SQL_USER_EXEC", "SqlUserExec"},
             {"SQL_ELAPSED_EXEC", "SqlElapsedExec"},
             {"ASH_HIST_ACTIVITY", "AshHistActivity"},
             {"ASH_HIST_ACTIVITY_ROLLUP", "AshHistActivityRollup"},
             {"CPU_HIST", "CpuHist"},
             {"IO_HIST", "IOHist"},
             {"IO_CONSUMER_GROUP_HIST", "IOConsumerGroupHist"},
             {"IO_FUNCTION_HIST", "IOFunctionHist"},
             {"PQ_HIST", "PQHist"},
             {"SERVICES_HIST", "ServicesHist"},
             {"HOST112_HIST", "Host112Hist"},
             {"WAITS112_HIST", "Waits112Hist"},
             {"HIST_TOP_SQL", "TopSql"},
             {"SCAN_FOR_ACTIVITY", "ScanForActivity"},
             {"ADDM_FINDING_HISTORY", "ADDMFindingHistory"},
             {"SERVICE_TOP_MODULE_HIST", "ServiceTopModuleHist"},
             
             // metrics for RAC
             {"RAC_HIST_PERF_HOST_LOAD_AVG", "RacHistPerfHostLoadAvg"},
             {"RAC_HIST_PERF_CCC", "RacHistPerfCCC"},
             {"RAC_HIST_PERF_IO_FUNCTION", "RacHistPerfIOFunction"},
             {"RAC_HIST_PERF_IO_CONSUMER_GROUP", "RacHistPerfIOConsumerGroup"},
             {"RAC_HIST_PERF_PQ", "RacHistPerfPQ"},
             {"RAC_HIST_PERF_SERVICE", "RacHistPerfService"},
             {"RAC_HIST_PERF_INSTANCE", "RacHistPerfInstance"},
             
             {"RAC_HIST_DETAIL_HOST_LOAD_AVG", "RacHistDetailHostLoadAvg"},
             {"RAC_HIST_DETAIL_CCC", "RacHistDetailCCC"},
             {"RAC_HIST_DETAIL_IO_FUNCTION", "RacHistDetailIOFunction"},
             {"RAC_HIST_DETAIL_IO_CONSUMER_GROUP", "RacHistDetailIOConsumerGroup"},
             {"RAC_HIST_DETAIL_PQ", "RacHistDetailPQ"},
             {"RAC_HIST_DETAIL_SERVICE", "RacHistDetailService"},
             
             {"RAC_HIST_PERF_WAITS112", "RacHistPerfWaits112"},
             {"RAC_HIST_DETAIL_WAITS112", "RacHistDetailWaits112"}
  };
}
