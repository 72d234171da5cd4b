/*
 * Holds the string names the history code uses to ask for metrics: Top SQL metric names built by
 * joining shared prefixes, wait-event metric names, and data-set names. MetadataFacility keys its
 * table on the Top SQL names and tests SYSSTAT_ and PARAMETER_ as prefixes. MetricsManager's name
 * table uses the same text as the data-set names further down. The private constructor stops
 * instances, so every member is reached statically.
 */
package oracle.sysman.emo.perf.hist;

//------------------------------------------------------------------------
// C L A S S
//------------------------------------------------------------------------

public class MetadataConstants 
{
  //--------------------------------------------------------------------------
  // M E T H O D
  //--------------------------------------------------------------------------

  /**
   * Makes sure this class is not instantiable
   */
  private MetadataConstants() {}

  //--------------------------------------------------------------------------
  // F I E L D S
  //--------------------------------------------------------------------------

  //Metrics computed from Top SQL
  protected static String TOPSQL_PREFIX = "TOPSQL_";
  /**
   * Static fields initialize top to bottom, so TOPSQL_PREFIX has to stay declared above these
   * lines for the joins to read it; this one evaluates to "TOPSQL_PER_EXEC_" and the next to
   * "TOPSQL_PERCENT_".
   */
  public static String TOPSQL_PER_EXEC_PREFIX = TOPSQL_PREFIX + "PER_EXEC_";
  public static String TOPSQL_PERCENT_PREFIX = TOPSQL_PREFIX + "PERCENT_";

  /**
   * The suffix does not always follow the field name: this gives "TOPSQL_GETS", disk reads give
   * "TOPSQL_READS" and executions give "TOPSQL_EXECS". Each name from here through the percent
   * group is a key in MetadataFacility's table that maps to SQLMet.
   */
  public static String TOPSQL_BUFFER_GETS       = TOPSQL_PREFIX + "GETS";
  public static String TOPSQL_CPU_TIME          = TOPSQL_PREFIX + "CPU_TIME";
  public static String TOPSQL_DISK_READS        = TOPSQL_PREFIX + "READS";
  public static String TOPSQL_ELAPSED_TIME      = TOPSQL_PREFIX + "ELAPSED_TIME";
  public static String TOPSQL_EXECUTIONS        = TOPSQL_PREFIX + "EXECS";
  public static String TOPSQL_PARSE_CALLS       = TOPSQL_PREFIX + "PARSE_CALLS";
  public static String TOPSQL_SHARABLE_MEM      = TOPSQL_PREFIX + "SHARABLE_MEM";
  public static String TOPSQL_ROWS_PROCESSED    = TOPSQL_PREFIX + "ROWS_PROCESSED";
  public static String TOPSQL_VERSION_COUNT     = TOPSQL_PREFIX + "VERSION_COUNT";
  public static String TOPSQL_SORTS             = TOPSQL_PREFIX + "SORTS";
  public static String TOPSQL_IOWAIT            = TOPSQL_PREFIX + "IOWAIT";
  public static String TOPSQL_APWAIT            = TOPSQL_PREFIX + "APWAIT";
  public static String TOPSQL_CCWAIT            = TOPSQL_PREFIX + "CCWAIT";

  /**
   * Per-execution names share the "TOPSQL_PER_EXEC_" start, and the field name can differ from its
   * text: TOPSQL_PER_EXEC_ROWS becomes "TOPSQL_PER_EXEC_ROWS_PROCESSED".
   */
  public static String TOPSQL_PER_EXEC_GETS     = TOPSQL_PER_EXEC_PREFIX + "GETS";
  public static String TOPSQL_PER_EXEC_READS    = TOPSQL_PER_EXEC_PREFIX + "READS";
  public static String TOPSQL_PER_EXEC_ROWS     = TOPSQL_PER_EXEC_PREFIX + "ROWS_PROCESSED";
  public static String TOPSQL_PER_EXEC_CPU      = TOPSQL_PER_EXEC_PREFIX + "CPU_TIME";
  public static String TOPSQL_PER_EXEC_ELAPSED  = TOPSQL_PER_EXEC_PREFIX + "ELAPSED_TIME";

  public static String TOPSQL_PERCENT_OF_GETS    = TOPSQL_PERCENT_PREFIX + "GETS";
  public static String TOPSQL_PERCENT_OF_READS   = TOPSQL_PERCENT_PREFIX + "READS";
  /**
   * The percent names end in "GETS", "READS" and "ELAPSED", so this one is
   * "TOPSQL_PERCENT_ELAPSED", not the "ELAPSED_TIME" ending that the plain and per-execution names
   * use.
   */
  public static String TOPSQL_PERCENT_OF_ELAPSED = TOPSQL_PERCENT_PREFIX + "ELAPSED";


  //Other metrics that comes from TOP SQL
  public static String TOPSQL_MODULE            = TOPSQL_PREFIX + "MODLUE";
  /**
   * These two, together with TOPSQL_MODULE, have no entry in MetadataFacility's table and start
   * with neither of its tested prefixes, so asking it for them ends in MetricNotFoundException.
   */
  public static String TOPSQL_FULL_TEXT         = TOPSQL_PREFIX + "FULL_TEXT";
  public static String TOPSQL_EXPLAIN_PLAN      = TOPSQL_PREFIX + "EXPLAIN_PLAN";

  /**
   * MetadataFacility.getMetricDefinition tests names with startsWith against these two before any
   * table lookup, so any name starting with SYSSTAT_ goes to SysstatMet and any starting with
   * PARAMETER_ goes to ParameterMet. Being final with literal values, they are compile-time
   * constants that the compiler copies into classes using them, and those classes must be rebuilt
   * after a change.
   */
  public static final String SYSSTAT_PREFIX = "SYSSTAT_";
  public static final String PARAMETER_PREFIX = "PARAMETER_";
 
  /**
   * These parts are visible only within this package and to subclasses. The joined names below are
   * written out as whole literals rather than built from them, so WAITEVENT_PREFIX + TOTALWAITS
   * equals WAITEVENT_TOTALWAITS only while both are edited together.
   */
  protected static final String SYSTEMEVENT_PREFIX = "SYSTEMEVENT_";
  protected static final String TOPEVENT_PREFIX = "TOPEVENT_";
  protected static final String BGEVENT_PREFIX = "BGEVENT_";
  protected static final String SESSIONEVENT_PREFIX = "SESSIONEVENT_";
  protected static final String WAITEVENT_PREFIX = "WAITEVENT_";
  protected static final String TOTALWAITS = "TOTALWAITS";
  protected static final String TOTALTIMEOUTS = "TOTALTIMEOUTS";
  protected static final String TIMEWAITEDMICRO = "TIMEWAITEDMICRO";
  protected static final String MAXWAIT = "MAXWAIT";
  protected static final String TOTALELATIMEPERCENT = "TOTALELATIMEPERCENT";
  protected static final String AVGWAITMICRO = "AVGWAITMICRO";

  //Names of some System Event Metrics (total waits etc)
  protected static final String SYSTEMEVENT_TOTALWAITS = "SYSTEMEVENT_TOTALWAITS";
  /**
   * The system-event set stays protected like its parts and has no timeouts or max-wait name; the
   * wait, background and session sets below are public.
   */
  protected static final String SYSTEMEVENT_TIMEWAITEDMICRO = "SYSTEMEVENT_TIMEWAITEDMICRO";
  protected static final String SYSTEMEVENT_TOTALELATIMEPERCENT = "SYSTEMEVENT_TOTALELATIMEPERCENT";
  protected static final String SYSTEMEVENT_AVGWAITMICRO = "SYSTEMEVENT_AVGWAITMICRO";
  public static final String WAITEVENT_TOTALWAITS = "WAITEVENT_TOTALWAITS";
  public static final String WAITEVENT_TOTALTIMEOUTS = "WAITEVENT_TOTALTIMEOUTS";
  public static final String WAITEVENT_TIMEWAITEDMICRO = "WAITEVENT_TIMEWAITEDMICRO";
  public static final String WAITEVENT_AVGWAITMICRO = "WAITEVENT_AVGWAITMICRO";
  public static final String BGEVENT_TOTALWAITS = "BGEVENT_TOTALWAITS";
  public static final String BGEVENT_TOTALTIMEOUTS = "BGEVENT_TOTALTIMEOUTS";
  public static final String BGEVENT_TIMEWAITEDMICRO = "BGEVENT_TIMEWAITEDMICRO";
  public static final String BGEVENT_AVGWAITMICRO = "BGEVENT_AVGWAITMICRO";
  public static final String SESSIONEVENT_TOTALWAITS = "SESSIONEVENT_TOTALWAITS";
  public static final String SESSIONEVENT_TOTALTIMEOUTS = "SESSIONEVENT_TOTALTIMEOUTS";
  public static final String SESSIONEVENT_TIMEWAITEDMICRO = "SESSIONEVENT_TIMEWAITEDMICRO";
  public static final String SESSIONEVENT_AVGWAITMICRO = "SESSIONEVENT_AVGWAITMICRO";
  public static final String SESSIONEVENT_MAXWAIT = "SESSIONEVENT_MAXWAIT";
  /**
   * Only the session set above has a MAXWAIT name; the top-event set has TOTALELATIMEPERCENT and
   * no AVGWAITMICRO name.
   */
  public static final String TOPEVENT_TOTALWAITS = "TOPEVENT_TOTALWAITS";
  public static final String TOPEVENT_TOTALTIMEOUTS = "TOPEVENT_TOTALTIMEOUTS";
  public static final String TOPEVENT_TIMEWAITEDMICRO = "TOPEVENT_TIMEWAITEDMICRO";
  public static final String TOPEVENT_TOTALELATIMEPERCENT = "TOPEVENT_TOTALELATIMEPERCENT";

  /**
   * Each data-set name from here to the end matches a key in MetricsManager's table, which turns
   * it into a class name; for example, CPU_HIST leads to
   * oracle.sysman.emo.perf.metric.hist.CpuHist.
   */
  public static final String SQL_STATS = "SQL_STATS";
  public static final String SQL_USER_EXEC = "SQL_USER_EXEC";
  public static final String SQL_ELAPSED_EXEC = "SQL_ELAPSED_EXEC";
  public static final String ASH_HIST_ACTIVITY = "ASH_HIST_ACTIVITY";
  public static final String ASH_HIST_ACTIVITY_ROLLUP = "ASH_HIST_ACTIVITY_ROLLUP";
  public static final String CPU_HIST = "CPU_HIST";
  public static final String IO_HIST = "IO_HIST";
  public static final String IO_CONSUMER_GROUP_HIST = "IO_CONSUMER_GROUP_HIST";
  public static final String IO_FUNCTION_HIST = "IO_FUNCTION_HIST";
  public static final String PQ_HIST = "PQ_HIST";
  public static final String SERVICES_HIST = "SERVICES_HIST";
  public static final String HIST_TOP_SQL = "HIST_TOP_SQL";
  public static final String SCAN_FOR_ACTIVITY = "SCAN_FOR_ACTIVITY";
  public static final String ADDM_FINDING_HISTORY = "ADDM_FINDING_HISTORY";
  public static final String SERVICE_TOP_MODULE_HIST = "SERVICE_TOP_MODULE_HIST";
  /**
   * The digits in HOST112_HIST and WAITS112_HIST are part of the key text and must match the table
   * entries exactly.
   */
  public static final String HOST112_HIST = "HOST112_HIST";
  public static final String WAITS112_HIST = "WAITS112_HIST";
  
  /**
   * A name starting with RAC_HIST_ makes MetricsManager use its RAC package, so RAC_HIST_PERF_PQ
   * resolves to oracle.sysman.emo.rac.perform.metric.hist.RacHistPerfPQ; every name from here down
   * has that start.
   */
  public static final String RAC_HIST_PERF_HOST_LOAD_AVG = "RAC_HIST_PERF_HOST_LOAD_AVG";
  public static final String RAC_HIST_PERF_CCC = "RAC_HIST_PERF_CCC";
  public static final String RAC_HIST_PERF_IO_FUNCTION = "RAC_HIST_PERF_IO_FUNCTION";
  public static final String RAC_HIST_PERF_IO_CONSUMER_GROUP = "RAC_HIST_PERF_IO_CONSUMER_GROUP";
  public static final String RAC_HIST_PERF_PQ = "RAC_HIST_PERF_PQ";
  public static final String RAC_HIST_PERF_SERVICE = "RAC_HIST_PERF_SERVICE";
  public static final String RAC_HIST_PERF_INSTANCE = "RAC_HIST_PERF_INSTANCE";

  /**
   * The detail set mirrors the perf set above except that it has no instance name.
   */
  public static final String RAC_HIST_DETAIL_HOST_LOAD_AVG = "RAC_HIST_DETAIL_HOST_LOAD_AVG";
  public static final String RAC_HIST_DETAIL_CCC = "RAC_HIST_DETAIL_CCC";
  public static final String RAC_HIST_DETAIL_IO_FUNCTION = "RAC_HIST_DETAIL_IO_FUNCTION";
  public static final String RAC_HIST_DETAIL_IO_CONSUMER_GROUP = "RAC_HIST_DETAIL_IO_CONSUMER_GROUP";
  public static final String RAC_HIST_DETAIL_PQ = "RAC_HIST_DETAIL_PQ";
  public static final String RAC_HIST_DETAIL_SERVICE = "RAC_HIST_DETAIL_SERVICE";
  
  public static final String RAC_HIST_PERF_WAITS112 = "RAC_HIST_PERF_WAITS112";
  public static final String RAC_HIST_DETAIL_WAITS112 = "RAC_HIST_DETAIL_WAITS112";
}
