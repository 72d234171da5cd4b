/*
 * Configures metric collection for a cluster database target: it picks an interval for each
 * collection thread, supplies the metric table and package prefix, builds RAC collector threads,
 * and finds agent clients for the target's hosts. Metric creation is passed to the superclass, and
 * afterwards nine RAC metric types are tied to one shared last-access time. Both agent lookups go
 * through the factory's connection service and skip the lookup when that service is null.
 * getEMDClients caches its table for the life of the object, while getMasterEMDClient queries the
 * database again on every call.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionCache;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTargetFactory;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.rt.DbMetricCollectorTarget;

import org.apache.log4j.Category;

public class RacMetricCollectorTarget extends DbMetricCollectorTarget
{
  private static final int INITIAL_CONNECTION_COUNT = 2;



  /**
   * Its value matches the "RACHOMETAB_THREAD" rows of s_metricDetails, so the home page metrics in
   * those rows fall under the 55 branch of getThreadInterval.
   */
  public static final String RAC_HOME_TAB_THREAD = "RACHOMETAB_THREAD";

  // JOBS
  public static final String RAC_JOBS_THREAD = "RACJOBS_THREAD";

  /**
   * Matches the id by exact string equality, so a null threadId throws NullPointerException. For
   * example, "RACHOMETAB_THREAD" gives 55, "RACJOBS_THREAD" gives 900 or 60, and "RACCOLL" or
   * "RACSITEMAP_THREAD" gives 15.
   */
  public int getThreadInterval(String threadId)
  {
    if (threadId.equals(RAC_HOME_TAB_THREAD))
    {
      return 55;
    }
    else if (threadId.equals(RAC_JOBS_THREAD))
    {
      // The jobs thread polls fifteen times less often on a container database (900 against 60).
      if (isTargetCDB())
      {
        return 900;
      }
      else
      {
        return 60;
      }
    }
    else
    {
      // Every other id lands here, including the default "RACCOLL" and each thread named in the
      // metric table except the home tab and jobs threads.
      return 15;
    }
  }

  public String getPackagePrefix()
  {
    // Ends with a dot so a short class name can be appended directly. Most class names in
    // s_metricDetails are short names from this package, while a few rows give full names in
    // another package.
    return "oracle.sysman.emo.rac.perform.metric.rt.";
  }


  /**
   * The superclass builds the metric, and this override only adds the shared access time. A null
   * result is returned unchanged.
   */
  public MetricCached createMetric(MetricCollectorThread thread,
                                  String metricId, Object context)
  {
    MetricCached retMetric = super.createMetric(thread, metricId, context);

    // instanceof also matches subclasses of these nine types. Not every "RACSITEMAP_THREAD" row is
    // listed; for example, RacCacheCoherencyByInst is left out.
    if (retMetric != null &&
        (retMetric instanceof RacHosts ||
         retMetric instanceof RacWait ||
         retMetric instanceof RacThroughput ||
         retMetric instanceof RacIOFunction ||
         retMetric instanceof RacIOConsumerGroup ||
         retMetric instanceof RacPQ ||
         retMetric instanceof RacServiceSummary ||
         retMetric instanceof RacInstanceSummary ||
         retMetric instanceof RacAshRollupMetric
         )
        )
    {
      // Links the metric to the inherited m_sitemapSharedAccessTime, so all linked metrics share
      // one last-access time instead of each keeping its own.
      retMetric.shareLastAccessTime(m_sitemapSharedAccessTime);
    }

    return retMetric;
  }

  public String getDefaultThreadId()
  {
    // This id is not in the metric table, and getThreadInterval gives it 15.
    return "RACCOLL";
  }

  public String getThreadId(String metricId)
  {
    return super.getThreadId(metricId);
  }

  public String[][] getMetricDetails()
  {
    // Returns the static table itself, which is shared by all instances of this class.
    return s_metricDetails;
  }

  /**
   * Holds the last agent client that getMasterEMDClient built. The value is kept when a later
   * lookup finds no URL or fails.
   */
  private EMDClient m_emdClient = null;
  /**
   * Stays null until the first getEMDClients call and is never rebuilt after that.
   */
  private Hashtable m_emdClients = null;
  private ConnectionCache m_connections;

  /**
   * A second call returns the cached table even when the first call found no connection service
   * and cached an empty one.
   */
  protected Hashtable getEMDClients()
  {

    if (m_emdClients != null)
    {
      return m_emdClients;
    }
    // The empty table is set first so that the method still returns non-null when the connection
    // service is null.
    m_emdClients=new Hashtable();

    MetricCollectorTargetFactory factory = getTargetFactory();
    ConnectionService connSvc = factory.getConnectionService();
    if (connSvc != null)
    {
      m_emdClients=RacTargetUtil.locateRacHostNEMDs(connSvc, null,
           getTargetName(), getTargetType());
    }
    return m_emdClients;

  }

  protected EMDClient getMasterEMDClient()
  {
    try
    {
      MetricCollectorTargetFactory factory = getTargetFactory();
      ConnectionService connSvc = factory.getConnectionService();

      // With no connection service, the method skips the lookup and returns whatever m_emdClient
      // already holds, which may be null.
      if (connSvc != null)
      {
        Connection conn = connSvc.getPrivateConnection();
        String url;
        try
        {
          url = ClusterUtil.getEMD(conn, getTargetName(),
                                   getTargetType());
        }
        finally
        {
          // Closing in finally releases the private connection even when getEMD throws.
          JDBCUtil.close(conn);
        }
        // A null URL leaves m_emdClient unchanged, so the previous client (or null) is returned.
        if (url != null)
        {
          m_emdClient = EMDClient.createRemoteEMDClient(url);
        }
      }
    }
    catch (SQLException e)
    {
      // A SQLException is only logged, at debug level, and the method still returns the previous
      // m_emdClient.
      if (s_log.isDebugEnabled())
        s_log.debug(e, e);
    }

    return m_emdClient;

  }

  protected MetricCollectorThread createThread(String threadId,
                                               int periodSec,
                                               int internalId)
  {
    // Returns the RAC thread type so these threads get its disconnect behaviour and its preferred
    // periods.
    return new RacMetricCollectorThread(this, threadId, periodSec,
                                        internalId);
  }

  /**
   * Metrics details.
   * [0] - metricId
   * [1] - metric class name
   * [2] - metric thread
   * [3] - Required for Site map "true" or "false"
   * [4] - Default Collection interval
   */
  private static final String[][] s_metricDetails = new String[][]
      {
      {
      "RAC_HOSTS", "RacHosts", "RACSITEMAP_THREAD", "true", "180", "true", "60"},
  { "RAC_WAIT", "RacWait", "RACSITEMAP_THREAD_OLD", "true", "180", "true", "60"},
  { "RAC_WAIT112", "RacWait112", "RACSITEMAP_THREAD", "true", "180", "true", "60"},
  { "RAC_CACHE_COHERENCY_BY_INST",
      "RacCacheCoherencyByInst", "RACSITEMAP_THREAD", "true", "180", "true", "60"},
  { "RAC_DB_THROUGH_PUT", "RacThroughput", "RACSITEMAP_THREAD",
      "true", "180", "true", "60"},
  { "RAC_IO_FUNCTION", "RacIOFunction", "RACSITEMAP_THREAD",
      "true", "180", "false", "60"},
  { "RAC_IO_CG", "RacIOConsumerGroup", "RACSITEMAP_THREAD",
      "true", "180", "false", "60"},
  { "RAC_PQ", "RacPQ", "RACSITEMAP_THREAD", "true", "180",
      "false", "60"},
  { "RAC_SERVICE_SUMMARY", "RacServiceSummary", "RACSITEMAP_THREAD",
      "true", "180", "false", "60"},
  { "RAC_INSTANCE_SUMMARY", "RacInstanceSummary", "RAC_PERF_HOME",
      "true", "180", "false", "60"},
  { "RAC_TOP_ACT_INST_AGG",
      "RacTopActivityInstMetric", "RAC_TOP_ACT_THREAD_OTHER", "true",
      "180", "false", "60"},
  { "RAC_TOP_ACT_WAIT_AGG_CLASS_NAME",
      "RacTopActivityWaitClassNameMetric", "RAC_TOP_ACT_THREAD",
      "true", "180", "true", "60"},
  { "RAC_TOP_ACT_WAIT_AGG",
      "RacTopActivityWaitMetric", "RAC_TOP_ACT_THREAD", "true",
      "180", "true", "60"},
  { "RAC_TOTAL_TRANSFER_BY_INST",
      "RacTotalTransferByInst", "RAC_CCC_THREAD", "false", "0",
      "false"},
  { "RAC_CACHE_CONVERT_BY_INST",
      "RacCacheConvertByInst", "RAC_CCC_THREAD", "false", "0",
      "false"},
  { "RAC_CACHE_CURBLK_REQUEST_BY_INST",
      "RacCurBlkRequestByInst", "RAC_CCC_THREAD", "false", "0",
      "false"},
  { "RAC_CACHE_CRBLK_REQUEST_BY_INST",
      "RacCRBlkRequestByInst", "RAC_CCC_THREAD", "false", "0",
      "false"},
  { "RAC_SEG_STATS_BY_INST",
      "RacSegStatsByInst", "RAC_PERF_OTHERS", "false", "0",
      "false"},
  { "RAC_CACHE_TRANSFER_BY_INST",
      "RacCacheTransferByInst", "RAC_CCC_THREAD",
      "false", "0", "false"},
  { "TOP_RAC_LIBRARY_CACHE",
      "RacTopLibCacheLock", "RACHEALTH_THREAD", "false",
      "0", "false"},
  { "RAC_LIBRARY_CACHE",
      "RacLibCacheLock", "RACHEALTH_THREAD", "false", "0",
      "false"},
  { "TOP_RAC_ROW_CACHE",
      "RacTopRowCacheLock", "RACHEALTH_THREAD", "false",
      "0", "false"},
  { "RAC_ROW_CACHE",
      "RacRowCacheLock", "RACHEALTH_THREAD", "false", "0",
      "false"},
  { "RAC_LOCK",
      "RacLock", "RACLOCK_THREAD", "false", "0", "false"},
  { "RAC_SQL_BY_INST",
      "RacSqlByInst", "RACSQL_THREAD", "false", "0", "false"},

  { "TOP_RAC_SESSION",
      "RacTopSess", "RACE2E_THREAD", "true", "0", "false"},
  { "TOP_RAC_SERVICE",
      "RacTopServMetric", "RACE2E_THREAD", "true", "0", "false"},
  { "TOP_RAC_SM",
      "RacTopSMMetric", "RACE2E_THREAD", "true", "0", "false"},
  { "TOP_RAC_SMA",
      "RacTopSMAMetric", "RACE2E_THREAD", "true", "0", "false"},
  { "TOP_RAC_CLIENT",
      "RacTopClientMetric", "RACE2E_THREAD", "true",
      "0", "false"},
  { "RAC_SERVICE_STATS",
      "RacServiceStats", "RACE2E_THREAD", "true",
      "0", "false"},
  { "RAC_SM_STATS", "RacSMStats",
      "RACE2E_THREAD", "true", "0", "false"},
  { "RAC_SMA_STATS", "RacSMAStats",
      "RACE2E_THREAD", "true", "0", "false"},
  { "RAC_CLIENT_STATS", "RacClientStats",
      "RACE2E_THREAD", "true", "0", "false"},

  // State of service, sm, sma and client
  { "SQL_TRACE_ENABLED_SERVICE", "RacSQLTraceEnabledService",
      "RACE2E_THREAD", "false", "0", "false"},
  { "SQL_TRACE_ENABLED_SM", "RacSQLTraceEnabledSM",
      "RACE2E_THREAD", "false", "0", "false"},
  { "SQL_TRACE_ENABLED_SMA", "RacSQLTraceEnabledSMA",
      "RACE2E_THREAD", "false", "0", "false"},
  { "SQL_TRACE_ENABLED_CLIENT", "RacSQLTraceEnabledClient",
      "RACE2E_THREAD", "false", "0", "false"},
  { "STAT_AGGR_ENABLED_SM", "RacStatAggrEnabledSM",
      "RACE2E_THREAD", "false", "0", "false"},
  { "STAT_AGGR_ENABLED_SMA", "RacStatAggrEnabledSMA",
      "RACE2E_THREAD", "false", "0", "false"},
  { "STAT_AGGR_ENABLED_CLIENT", "RacStatAggrEnabledClient",
      "RACE2E_THREAD", "false", "0", "false"},

  // ASH
  { "RAC_ASH_ROLLUP", "RacAshRollupMetric", "RACASH_THREAD", "true", "240", "true", "60"},

  // Cluster cache coherency

  { "CCC_WAIT_ROLLUP", "RacCCCMetric", "RAC_CCC_THREAD", "true", "240", "true", "60"},
  { "CCC_ASH_WAIT_EVENTS", "RacClusterAshWaitEvents", "RAC_CCC_THREAD",  "true", "240", "true", "60"},
  { "CCC_WAIT_DRILL", "RacClusterDrillDown", "RAC_CCC_THREAD",  "true", "240", "true", "60"},

	// Top activity

  { "RAC_TOP_ACTIVITY", "RacTopActivityMetric", "RAC_TOP_ACT_THREAD", "true", "240", "true", "60"},
  { "EXPLAIN_PLAN", "RacExplainPlan", "RACSQL_THREAD", "false", "0", "false"},

  // History - chart

  { "RAC_HIST_ACT_CHART_METRIC", "RacTopActHistChartMetric", "RACHIST_ACT_THREAD", "false", "240", "true","60"},

  //History - details

  { "RAC_HIST_ACT_DTL_METRIC", "RacTopActHistDtlMetric", "RACHIST_DTL_THREAD", "false", "240", "true", "60"},


  //History- activity Drilldown

  { "RAC_HIST_ACT_DRILL_METRIC", "RacTopActHistDrillMetric", "RACHIST_DRILL_ACT_THREAD", "false", "240", "true", "60"},

      //History- activity by instance

  { "RAC_HIST_ACT_INST_METRIC", "RacTopActivityInstMetric", "RACHIST_ACT_THREAD", "false", "240", "true", "60"},

  {"RAC_HIST_CCC_DTL_METRIC", "RacHistCCCDtlMetric",
      "RAC_HIST_CCC_DTL_METRIC_THREAD", "false", "240", "true", "60"},

   {"RAC_HIST_CCC_MAIN_METRIC", "RacHistCCCMetric", "RAC_HIST_CCC_DTL_METRIC_THREAD", "false", "240", "true", "60"},

   // Home page
  { "HOMEPAGE_COMMON_METRIC", "RacCommonMetric", "RACHOMETAB_THREAD", "true", "1", "true", "60"},

  { "HOME_PERFREGION_METRIC", "RacDbPerfRegionQuery", "RACHOMETAB_THREAD", "true", "65", "true", "60"},
  { "HOMEPAGE_DATA_FROM_TARGET_METRIC", "RacDbHomeSummaryForTileMetric", "RACHOMETAB_THREAD", "true",
      "1", "true", "60"},
  { "HOME_RESOURCES_METRIC", "RacResourcesRegionMetric", "RACHOMETAB_THREAD", "true", "1", "true", "60"},

  //Jobs tab :

  { "SQL_MONITOR", "oracle.sysman.emo.perf.bean.sqlmonitor.SqlMonitorList", "RACHOMETAB_THREAD", "true",
      "5", "true", "60"},
  { "AUTO_SQL_TUNE_METRIC","oracle.sysman.emo.perf.metric.rt.DbHomeAutoSQLTuneMetric","RACJOBS_THREAD","true","1","true"},
  { "GENERAL_REGION_METRIC", "RacDbGeneralInfoQuery", "RAC_HOME_TAB_OTHER_THREAD", "true", "1", "true", "60"},
  { "SERVICE_METRIC", "RacHomeServicesData", "RAC_PERF_HOME", "true", "65", "false", "60"},
  { "HOMEPAGE_JOBS_DATA_FROM_TARGET_METRIC", "oracle.sysman.emo.perf.metric.rt.DbHomeJobsMetric","RAC_HOME_TAB_OTHER_THREAD", "true", "1", "true", "60"},
  { "HOME_JOBSREGION_METRIC", "oracle.sysman.emo.perf.metric.rt.DbHomeJobsRegionMetric", "RACJOBS_THREAD", "true", "5", "true", "60"},

  // Performance region in CDB

      {"HOME_PERFREGION_PDB_METRIC","oracle.sysman.emo.perf.metric.rt.DbHomePerfRegionPdbMetric","RAC_PERF_HOME", "true","240", "false", "60"},

    { "RAC_BLOCKING_SESSIONS", "RacBlockingSessionsMetric", "RAC_BLOCKED_SESSIONS", "false", "0", "false"},
      };

      /**
       * Log4j category "db.rac". In this class it is used only to debug-log a failed master agent
       * lookup.
       */
      private static Category s_log =
      Category.getInstance("db.rac");
    }
