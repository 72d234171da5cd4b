package oracle.sysman.emo.perf.metric.rt;

/**
 * List of the metrics supported by the DB agent.
 */
public interface DbMetricNames
{
   // Metrics to get Top Waits breakdown by wait class
   String WAIT_CLASS_METRIC = "DB_WAIT_CLASS";

   // Metric to get PIO / LIO Logical IO metrics
   String THROUGHPUT_METRIC = "DB_THROUGHPUT";

   // Metric to get PIO / LIO Logical IO metrics by File and Disk Group
   String IO_METRIC = "DB_IO";

   // Metric to get IO metrics categorized by function
   String IO_FUNCTION_METRIC = "DB_IO_FUNCTION";

   // Metric to get IO metrics categorized by function
   String EXA_FUNCTION_METRIC = "EXA_IO_FUNCTION";

   // Metric to get IO metrics categorized by Consumer Groups
   String IO_CONSUMER_GROUP_METRIC = "DB_IO_CONSUMER_GROUP";

  // Metric to get top modules (schemas) breakdown by activity 
  String MODULE_METRIC = "MODULE_METRIC";
  
  // Metric to get top service names breakdown by activity 
  String SERVICE_METRIC = "SERVICE_METRIC";
  
  // Metric to get top service names breakdown by activity  for GDS
  String SERVICE_METRIC_GDS = "SERVICE_METRIC_GDS";

   // Metrics to get PQ activity
   String PQ_METRIC = "DB_PQ";

   // Metrics used for host monitoring
   String HOST_METRIC = "DB_HOST";

   // Metrics used for host monitoring for 11.2 target
   String HOST_112_METRIC = "DB_HOST_112";

   // Metric to get a set of simple metric usable on Home Page
   String HOMETAB_METRIC = "HOMETAB_METRIC";

   // Metric to fetch top activity data
   String ASH_WAIT_EVENT_METRIC = "ASH_WAIT_EVENTS";

// Metric to fetch top activity data
   String ASH_ROLLUP_METRIC = "ASH_ROLLUP";
   /**
    * Raw sample metric alongside the rollup; the two names are distinct metrics.
    */
   String ASH_RAW_METRIC = "ASH_RAW";

// Metric to get the sample information for blocking sessions
   String BLOCKING_SESSIONS = "BLOCKING_SESSIONS";
// Metric to get the sample information for duplicate sql
   String DUPLICATE_SQL = "DUPLICATE_SQL";

// Metric to get the sample information for all locks
   String ALL_LOCKS = "ALL_LOCKS";
// Metric to get the sample information for all user locks
   String USER_LOCKS = "USER_LOCKS";
// Metric to get the sample information for blocking locks
   String BLOCKING_LOCKS = "BLOCKING_LOCKS";
// Metric to get the sample information for session lock activity
   String SESSION_LOCKS = "SESSION_LOCKS";
// Metric to get the sample information for most locks
   String MOST_LOCKS = "MOST_LOCKS";

// Metric to get the sample information for  locks and latches
   String SYSTATS_ALL = "SYSTATS_ALL";

   /**
    * Blocking sessions metric for cloud databases, separate from BLOCKING_SESSIONS.
    */
   String CLOUD_DB_BLOCKING_SESSIONS = "CLOUD_DB_BLOCKING_SESSIONS";

   // Metric to get Home Page summary
   String HOME_SUMMARY_METRIC = "HOME_SUMMARY";

   // Region metrics
   String HOME_PERFREGION_METRIC = "HOME_PERFREGION_METRIC";
   String CLOUD_DB_PERF_METRIC = "CLOUD_DB_PERF_METRIC";
   /**
    * Same value as HOME_SUMMARY_METRIC, so either constant names the same metric.
    */
   String HOME_SUMMARY = "HOME_SUMMARY";
   String GENERAL_REGION_METRIC = "GENERAL_REGION_METRIC";
   String HOME_JOBSREGION_METRIC = "HOME_JOBSREGION_METRIC";
   String HOME_SQL_MONITOR_METRIC = "SQL_MONITOR";
   /**
    * Same value as HOME_SQL_MONITOR_METRIC, so both constants refer to one metric.
    */
   String SQL_MONITOR_METRIC = "SQL_MONITOR";

  String HOME_RESOURCES_METRIC = "HOME_RESOURCES_METRIC";

   // Metric used for PDB homepage
   String HOME_PERFREGION_PDB_METRIC     = "HOME_PERFREGION_PDB_METRIC";
   /**
    * PDB homepage activity metric, distinct from HOME_PERFREGION_PDB_METRIC.
    */
   String PDB_HOME_PERFREGION_ACTIVITY_METRIC     = "PDB_HOME_PERFREGION_ACTIVITY_METRIC";
   String PDB_GENERAL_REGION_METRIC      = "PDB_GENERAL_REGION_METRIC";
   String PDB_HOME_SUMMARY_METRIC        = "PDB_HOME_SUMMARY";

// for PDB Homepage
   String PDB_HOME_SUMMARY_TILE_METRIC   = "PDB_HOME_SUMMARY_TILE_METRIC";

   // DB Home Page metrics
   String HOMEPAGE_COMMON_METRIC         = "HOMEPAGE_COMMON_METRIC";
   String AUTO_SQL_TUNE_METRIC           = "AUTO_SQL_TUNE_METRIC";
   String HOMEPAGE_DATA_FROM_TARGET_METRIC = "HOMEPAGE_DATA_FROM_TARGET_METRIC";
  String HOMEPAGE_JOBS_DATA_FROM_TARGET_METRIC = "HOMEPAGE_JOBS_DATA_FROM_TARGET_METRIC";

   // metric for hang analysis and top session details
   String PRELIM_HANGANALYSIS_METRIC = "DB_PRELIM_HANGANALYSIS";
   String PRELIM_ASH_WAIT_CLASS_METRIC = "DB_PRELIM_ASH_WAIT_CLASS";
   String PRELIM_IO_METRIC = "DB_PRELIM_IO";
   String PRELIM_HOST_METRIC = "DB_PRELIM_HOST";
   String PRELIM_SESS_DETAILS_METRIC = "DB_PRELIM_SESS_DETAILS";
   /**
    * The constant name is spelled CRITICL while its value spells CRITICAL; code refers to the name
    * as it stands.
    */
   String PRELIM_CRITICL_SESS_METRIC = "DB_PRELIM_CRITICAL_SESS";

   // PDB Specific
   String PDB_INSTANCE_STATUS = "PDB_INSTANCE_STATUS";
   /**
    * Space usage metric grouped with the PDB specific names.
    */
   String DB_SPACE_USAGE_METRIC = "DB_SPACE_USAGE_METRIC";

   String CLOUDDB_GENERAL_REGION_METRIC = "CLOUDDB_GENERAL_REGION_METRIC";
}
