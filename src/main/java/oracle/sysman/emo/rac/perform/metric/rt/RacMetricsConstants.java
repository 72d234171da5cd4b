/*
 * Holds only public static final String constants and no methods or state, so other classes can
 * share one spelling of each name. The first group pairs collector names with date names, one pair
 * per area. Single names follow for regions, top lists, trace and aggregation switches, activity
 * roll-ups and history metrics. Every field is a compile-time constant, so Java copies its value
 * into each class that reads it, and changing a value means recompiling those classes as well.
 * Most values repeat the field's own name, but several do not, as noted at those fields.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

public class RacMetricsConstants
{
  /**
   * Each _COLLECTOR name is followed by a _DATE name for the same area, and this pairing runs down
   * to the instance summary pair.
   */
  public static final String RAC_STATS_COLLECTOR = "RAC_STATS_COLLECTOR";
  public static final String RAC_GCSTATS_COLLECTOR = "RAC_GCSTATS_COLLECTOR";
  public static final String RAC_STATS_DATE = "RAC_STATS_DATE";
  public static final String RAC_GCSTATS_DATE = "RAC_GCSTATS_DATE";

  /**
   * The value drops the _COLLECTOR suffix, so it reads RAC_LIB_CACHE rather than the field name.
   */
  public static final String RAC_LIB_CACHE_COLLECTOR = "RAC_LIB_CACHE";
  public static final String RAC_LIB_CACHE_DATE = "RAC_LIB_CACHE_DATE";

  /**
   * The value is RAC_ROW_CACHE, the same string that the field RAC_ROW_CACHE holds further down,
   * so code that compares values cannot tell these two fields apart.
   */
  public static final String RAC_ROW_CACHE_COLLECTOR = "RAC_ROW_CACHE";
  public static final String RAC_ROW_CACHE_DATE = "RAC_ROW_CACHE_DATE";

  public static final String RAC_WAITS_COLLECTOR = "RAC_WAITS_COLLECTOR";
  /**
   * The value ends in DATES, unlike the field name and every other _DATE value, so a key built
   * from the field name would not match it.
   */
  public static final String RAC_WAITS_DATE = "RAC_WAITS_DATES";


  public static final String RAC_SEGSTATS_COLLECTOR = "RAC_SEGSTATS_COLLECTOR";
  public static final String RAC_SEGSTATS_DATE = "RAC_SEGSTATS_DATE";

  public static final String RAC_CACHETRANSFER_COLLECTOR = "RAC_CACHETRANSFER_COLLECTOR";
  public static final String RAC_CACHETRANSFER_DATE = "RAC_CACHETRANSFER_DATE";

  public static final String RAC_HOSTS_COLLECTOR = "RAC_HOSTS_COLLECTOR";
  public static final String RAC_HOSTS_DATE = "RAC_HOSTS_DATE";

  public static final String RAC_SQL_COLLECTOR = "RAC_SQL_COLLECTOR";
  public static final String RAC_SQL_DATE = "RAC_SQL_DATE";

  public static final String RAC_IO_COLLECTOR = "RAC_IO_COLLECTOR";
  public static final String RAC_IO_DATE = "RAC_IO_DATE";

  public static final String RAC_IO_CG_COLLECTOR = "RAC_IO_CG_COLLECTOR";
  public static final String RAC_IO_CG_DATE = "RAC_IO_CG_DATE";

  public static final String RAC_PQ_COLLECTOR = "RAC_PQ_COLLECTOR";
  public static final String RAC_PQ_DATE = "RAC_PQ_DATE";

  public static final String RAC_SERVICE_SUMMARY_COLLECTOR = "RAC_SERVICE_SUMMARY_COLLECTOR";
  public static final String RAC_SERVICE_SUMMARY_DATE = "RAC_SERVICE_SUMMARY_DATE";

  public static final String RAC_INSTANCE_SUMMARY_COLLECTOR = "RAC_INSTANCE_SUMMARY_COLLECTOR";
  public static final String RAC_INSTANCE_SUMMARY_DATE = "RAC_INSTANCE_SUMMARY_DATE";

  /**
   * Names from here to RAC_INSTANCE_SUMMARY have no collector or date partner in this class.
   */
  public static final String RAC_HOMETAB= "RAC_HOMETAB";

  public static final String RAC_THROUGH_PUT= "RAC_THROUGH_PUT";
  public static final String RAC_DB_THROUGH_PUT= "RAC_DB_THROUGH_PUT";
  public static final String RAC_WAIT_BOTTLE_NECKS= "RAC_WAIT_BOTTLE_NECKS";
  public static final String RAC_WAIT= "RAC_WAIT";
  public static final String RAC_WAIT112= "RAC_WAIT112";
  public static final String RAC_LOAD= "RAC_LOAD";
  public static final String RAC_IO_FUNCTION= "RAC_IO_FUNCTION";
  public static final String RAC_IO_CG= "RAC_IO_CG";
  public static final String RAC_PQ= "RAC_PQ";
  public static final String RAC_SERVICE_SUMMARY = "RAC_SERVICE_SUMMARY";
  public static final String RAC_INSTANCE_SUMMARY = "RAC_INSTANCE_SUMMARY";

  /**
   * The value starts with a space, so an equality test against RAC_TOTAL_TRANSFER without that
   * space does not match it.
   */
  public static final String RAC_TOTAL_TRANSFER= " RAC_TOTAL_TRANSFER";
  public static final String RAC_TOTAL_TRANSFER_BY_INST= "RAC_TOTAL_TRANSFER_BY_INST";
  public static final String RAC_CACHE_CONVERT= "RAC_CACHE_CONVERT";
  public static final String RAC_CACHE_CONVERT_BY_INST= "RAC_CACHE_CONVERT_BY_INST";
  public static final String RAC_CACHE_CURBLK_REQUEST= "RAC_CACHE_CURBLK_REQUEST";
  public static final String RAC_CACHE_CURBLK_REQUEST_BY_INST="RAC_CACHE_CURBLK_REQUEST_BY_INST";
  public static final String RAC_CACHE_CRBLK_REQUEST_BY_INST="RAC_CACHE_CRBLK_REQUEST_BY_INST";
  public static final String RAC_LIBRARY_CACHE= "RAC_LIBRARY_CACHE";
  public static final String TOP_RAC_LIBRARY_CACHE= "TOP_RAC_LIBRARY_CACHE";
  public static final String RAC_ROW_CACHE= "RAC_ROW_CACHE";
  public static final String TOP_RAC_ROW_CACHE= "TOP_RAC_ROW_CACHE";
  public static final String TOP_RAC_SESSION= "TOP_RAC_SESSION";
  public static final String RAC_LOCK= "RAC_LOCK";
  public static final String RAC_CACHE_COHERENCY_BY_INST="RAC_CACHE_COHERENCY_BY_INST";
  public static final String RAC_HOSTS= "RAC_HOSTS";
  public static final String TOP_RAC_SEG_STATS= "TOP_RAC_SEG_STATS";
  public static final String RAC_SEG_STATS_BY_INST = "RAC_SEG_STATS_BY_INST";
  public static final String RAC_CACHE_TRANSFER_BY_INST= "RAC_CACHE_TRANSFER_BY_INST";
  public static final String RAC_SQL_BY_INST= "RAC_SQL_BY_INST";
  public static final String TOP_RAC_SERVICE = "TOP_RAC_SERVICE";
  public static final String TOP_RAC_SM = "TOP_RAC_SM";
  public static final String TOP_RAC_SMA = "TOP_RAC_SMA";
  public static final String TOP_RAC_CLIENT = "TOP_RAC_CLIENT";
  public static final String RAC_SERVICE_STATS = "RAC_SERVICE_STATS";
  public static final String RAC_SM_STATS = "RAC_SM_STATS";
  public static final String RAC_SMA_STATS = "RAC_SMA_STATS";
  public static final String RAC_CLIENT_STATS = "RAC_CLIENT_STATS";

  /**
   * SQL trace has four scopes here, while statistics aggregation has only the SM, SMA and client
   * scopes and no service entry.
   */
  public static final String SQL_TRACE_ENABLED_SERVICE = "SQL_TRACE_ENABLED_SERVICE";
  public static final String SQL_TRACE_ENABLED_SM = "SQL_TRACE_ENABLED_SM";
  public static final String SQL_TRACE_ENABLED_SMA = "SQL_TRACE_ENABLED_SMA";
  public static final String SQL_TRACE_ENABLED_CLIENT = "SQL_TRACE_ENABLED_CLIENT";
  public static final String STAT_AGGR_ENABLED_SM = "STAT_AGGR_ENABLED_SM";
  public static final String STAT_AGGR_ENABLED_SMA = "STAT_AGGR_ENABLED_SMA";
  public static final String STAT_AGGR_ENABLED_CLIENT = "STAT_AGGR_ENABLED_CLIENT";

  public static final String RAC_ASH_ROLLUP = "RAC_ASH_ROLLUP";
  public static final String CCC_WAIT_ROLLUP = "CCC_WAIT_ROLLUP";
  public static final String CCC_ASH_WAIT_EVENTS = "CCC_ASH_WAIT_EVENTS";
  public static final String CCC_WAIT_DRILL = "CCC_WAIT_DRILL";
  /**
   * Unlike its neighbours, this value is in lower camel case and shares no text with the field
   * name.
   */
  public static final String CCC_WAIT_EVENT = "waitEvent";
  public static final String  RAC_TOP_ACTIVITY = "RAC_TOP_ACTIVITY";

  public static final String  RAC_TOP_ACT_WAIT_AGG = "RAC_TOP_ACT_WAIT_AGG";

  public static final String  RAC_TOP_ACT_WAIT_AGG_CLASS_NAME = "RAC_TOP_ACT_WAIT_AGG_CLASS_NAME";
  
  public static final String  RAC_TOP_ACT_INST_AGG= "RAC_TOP_ACT_INST_AGG";
  
  /**
   * The value has no RAC_ prefix, so it reads EXPLAIN_PLAN even though the field name carries one.
   */
  public static final String  RAC_EXPLAIN_PLAN= "EXPLAIN_PLAN";
  
  public static final String RAC_HIST_ACT_CHART_METRIC = "RAC_HIST_ACT_CHART_METRIC";
  public static final String RAC_HIST_ACT_DTL_METRIC = "RAC_HIST_ACT_DTL_METRIC"; 
  public static final String RAC_HIST_ACT_DRILL_METRIC = "RAC_HIST_ACT_DRILL_METRIC";
  public static final String RAC_HIST_ACT_INST_METRIC = "RAC_HIST_ACT_INST_METRIC";
  public static final String RAC_HIST_CCC_MAIN_METRIC = "RAC_HIST_CCC_MAIN_METRIC";
  public static final String RAC_HIST_CCC_DTL_METRIC = "RAC_HIST_CCC_DTL_METRIC";
  public static final String ADDM_FINDINGS_METRIC = "ADDM_FINDINGS_METRIC";
  public static final String RAC_HOME_PAGE_METRICS = "RAC_HOME_PAGE_METRICS";
  public static final String RAC_BLOCKING_SESSIONS = "RAC_BLOCKING_SESSIONS";
}
