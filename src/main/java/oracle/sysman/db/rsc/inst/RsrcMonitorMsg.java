/*
 * Supplies the English labels, column headings, tips and status messages for the resource manager
 * monitoring pages as a Java resource bundle keyed by literal strings. ListResourceBundle calls
 * getContents on the first lookup, copies the pairs into a hash table and answers getString from
 * it, throwing MissingResourceException for an unknown key. Keys here are typed inline rather than
 * taken from a constants class, so a misspelt key on either side shows up only at run time.
 * Because this is a separate bundle, a key can carry different text here: VIEW gives 'View
 * selected Resource Plan' here but 'View' in RsrcMapMsg, and NO_ITEMS_FOUND gives 'No items found'
 * rather than 'No Mappings Specified '.
 */
package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

/**
 * The message bundle for the monitor info area.
 */
public class RsrcMonitorMsg extends ListResourceBundle
{
  /**
   * Hands the static table to ListResourceBundle without copying. The table is read only when the
   * lookup table is first built, so later edits to the array do not reach getString.
   */
  public Object[][] getContents() { return contents; };

  /**
   * Each row is a {key, text} pair. The + joins inside a row are folded by the compiler into one
   * constant string, so each long tip is still a single value. A null in any row fails the first
   * lookup with NullPointerException, and a repeated key keeps only its later row.
   * INSTANCE_CAGING_HINT ends with 'set the ', and HINT_CPU and PARAMETER hold 'cpu_count' and '
   * parameter.', so joined in that order the three read as one sentence. PDP_HINT shows its
   * escaped double quotes literally, while MessageFormat would drop the single quotes around auto
   * in PQ_INSTR.
   */
  static final Object[][] contents =
  {
    {"RSRC_MONITORS", "Resource Manager Statistics"},
    {"CONSUMER_GROUP_STATISTICS", "Consumer Group Statistics"},
    {"ACTIVE_PLAN_PROMPT", "Active Resource Plan"},
    {"AVAILABLE_PLANS_PROMPT", "Available Resource Plans"},
    {"CONSUMER_GROUP", "Consumer Group"},
    {"ACTIVE_SESSIONS", "Active Sessions"},
    {"SESSIONS_WAITING", "Sessions Waiting"},
    {"REQUESTS", "Requests"},
    {"CPU_WAIT_TIME", "CPU Wait Time (ms)"},
    {"CPU_WAITS", "CPU Waits"},
    {"CONSUMED_CPU_TIME", "Consumed CPU Time (ms)"},
    {"YIELDS", "Yields"},
    {"REL_CPU_TIME_CONSUMED", "CPU Consumed"},
    {"ACTIVATE", "Activate selected Resource Plan"},
    {"EDIT", "Edit"},
    {"REFRESH", "Refresh"},
    {"RESET", "Reset"},
    {"SHOW_ELAPSED_STATISTICS", "Show Elapsed Statistics"},
    {"LAST_RESET_PROMPT", "Elapsed Statistics Start Time"},
    {"NOT_RESET", "(not reset)"},
    {"AUTOMATICALLY_30SEC", "Automatically (30 sec)"},
    {"AUTOMATICALLY_60SEC", "Automatically (60 sec)"},
    {"MANUALLY", "Manually"},
    {"NO_ITEMS_FOUND", "No items found"},
    {"NO_ACTIVE_PLAN_NAME", "<No Active Plan>"},
    {"NO_ACTIVE_PLAN", "No Active Plan"},
    {"NO_ACTIVE_PLAN_EDIT_ERROR", "Must select a plan to edit."},
    {"PLAN_ACTIVATED_MSG", "The resource plan has been activated successfully."},
    {"PLAN_DEACTIVATED_MSG", "The resource plan has been deactivated successfully."},
    {"OTHER_GROUPS_EDIT_MSG", "The OTHER_GROUPS consumer group cannot be edited."},
    {"RSRC_MONITORS_TITLE", "Oracle Enterprise Manager - Resource Monitors"},
    {"VIEW", "View selected Resource Plan"},
    {"CALIBRATE_IO", "Calibrate I/O"},
    {"CALIBRATE_MSG", "I/O Calibration successfully initiated"},
    {"MONITOR_PERIOD", "Monitor Period: "},
    {"REAL_TIME", "Real Time"},
    {"CPU_SCHEDULING", "Resource Usage"},
    {"TOTAL_CPU_WAIT_TIME", "Waits for CPU"},
    {"IO_SCHEDULING","Resource Manager Induced Waits" },
    {"BYTES_IO_ISSUED", "Megabytes of I/O Issued per Second"},
    {"BYTES_IO", "I/O (MB)"},
    {"BYTES_IO_ISSUED_UNIT", "I/O Issued(MB)"},
    {"NUMBER_IO_REQUESTS_ISSUED", "I/O Requests Issued per Second"},
    {"IO_REQUESTS_ISSUED", "I/O Requests"},
    {"IO_WAIT_TIME", "Waits for I/O"},
    {"QUEUED_SESSIONS", "Queued Sessions"},
    {"MAX_RUN_SESSIONS", "Active Session Limit"},
    {"QUEUE_TIMEOUT", "Parallel Queue Timeout (sec)"},
    {"CURRENT_QUEUED_SESSIONS", "Current Queued Sessions"},
    {"MAX_QUEUED_SESSIONS", "Max Queued Sessions"},
    {"TOTAL_QUEUED_SESSIONS", "Total Queued Sessions"},
    {"TIME_IN_QUEUE", "Time in Queue (sec)"},
    {"QUEUE_TIMEOUTS", "Queue Time Outs"},
    {"THRESHOLDS", "Runaway Query Management"},
    {"SWITCH_TIME", "CPU Time Limit (ms)"},
    {"MAX_EST_EXEC_TIME", "Max estimated Execution Time"},
    {"SWITCH_INTO_GROUP", "Switch into Group"},
    {"SWITCH_OUT_GROUP", "Switch out of the Group"},
    {"CALL_CANCELLED", "Calls Cancelled"},
    {"ACTIVE_SESSIONS_KILLED",  "Active Sessions Killed"},
    {"IDLE", "Idle"},
    {"MAX_IDLE_TIME", "Max Idle Time (sec)"},
    {"IDLE_SESSIONS_KILLED", "Idle Sessions Killed"},
    {"MAX_IDLE_BLOCKER_TIME", "Max Idle Blocker Time (sec)"},
    {"BLOCKER_SESSIONS_KILLED", "Blocker Sessions Killed"},
    {"IO_CALIBRATION", "I/O Calibration"},
    {"STATUS", "Status"},
    {"START_DATE", "Start Date"},
    {"END_DATE", "End Date"},
    {"MAX_IOPS", "Max IOPS"},
    {"MAX_MBPS", "Max MBPS"},
    {"IO_REQUEST_LIMIT", "I/O Request Limit"},
    {"IO_MEGABYTES_LIMIT", "I/O Megabytes Limit"},
    {"NUM_DISKS", "Number of Disks"},
    {"MAX_IO_LATENCY", "Max I/O Latency"},
    {"CALIB_TIP", "Use I/O calibration to determine the maximum I/O rates for your storage system.  "+
     "You must first quiesce the database before calibrating.  The calibration will issue read I/Os to all files "+
     "managed by I/O Resource Manager.  This operation takes several minutes to complete."},
    {"TYPE_OF_IO", "Type of I/O Resource Management"},
    {"CONFIGURED_LIMITS", "Configured Limits"},
    {"STATISTICS", "Statistics"},
    {"IDLE_BLOCKER_LIMIT", "Idle Blocker Limit"},
    {"IDLE_LIMIT", "Idle Limit"},
    {"PAGE_REFRESHED_TIME", "Page Refreshed"},
    {"VIEW_DATA", "View Data"},
    {"SCRIPT_INJECT_HEADER", "Error"},
    {"SCRIPT_INJECT_MSG", "Invalid parameter specified"},
    {"CUR_CPU_UTILIZATION", "Current CPU Utilization (%)" },
    {"MAX_CPU_UTILIZATION", "Max Utilization Limit (%)"},
    {"LEVEL1", "Level 1"},
    {"LEVEL2", "Level 2"},
    {"LEVEL3", "Level 3"},
    {"LEVEL4", "Level 4"},
    {"LEVEL5", "Level 5"},
    {"LEVEL6", "Level 6"},
    {"LEVEL7", "Level 7"},
    {"LEVEL8", "Level 8"},
    {"CPU_COUNT", "Number CPUs Used per Instance"},
    {"TOTAL_CPU", "Total CPUs per Server"},
    {"INSTANCE_CAGING", "Instance Caging"},
    {"INSTANCE_CAGING_TIP", "Use Instance Caging to limit the number of CPUs used by "+
     "each database instance. Instance Caging is enabled by activating any "+
     "resource plan with resource allocation values and setting the "+
     "cpu_count" + 
     " parameter."},
    {"INSTANCE_CAGING_HINT", "When instance caging is enabled, the number of CPUs used by each instance is limited to the cpu_count parameter. "+
     "To turn on instance caging, enable CPU resource management and set the "},
    {"HINT_CPU", "cpu_count"},
    {"PARAMETER", " parameter."},
    {"AVG_RUN_SESSION_HEADER", "Average Number of Running Sessions"},
    {"AVG_WAIT_SESSION_HEADER", "Average Number of Sessions Waiting for CPU"},
    {"CPU_DIRECTIVE_HEADER", "Resource Allocation"},
    {"SHOW_ALL_CON_GRP", "Show ALL Consumer Groups"},
    {"PARALLEL_DEGREE_POLICY", "Parallel Degree Policy"},
    {"ENABLED", "Enabled"},
    {"DISABLED", "Disabled"},
    {"CURRENT", "Current"},
    {"HISTORICAL", "Historical"},
    {"ACTIVE", "Active"},
    {"QUEUED", "Queued"},
    {"PARALLEL_SERVERS", "Parallel Servers"},
    {"PARALLEL_STATEMENTS", "Parallel Statements"},
    {"PQ", "Parallel Statement Queue"},
    {"PARALLEL_SERVERS_TARGET", "% of Parallel Servers Target"},
    {"PARALLEL_TARGETS", "Parallel Servers Target"},
    {"ACTIVE_PQ","Active Parallel Statements"},
    {"QUEUED_PQ", "Queued Parallel Statements"},
    {"COMPLETED_PQ", "Parallel Statements Completed"},
    {"ACTIVE_PS", "Active Parallel Servers"},
    {"PDP_HINT", "When Parallel Degree Policy is \"AUTO\" or \"LIMITED\", "+
     "Parallel Statements are queued when they cannot acquire their desired number of parallel servers.  "+
     "The usage of parallel servers and the ordering of the Parallel Statements queued is managed according to the current resource plan."},
    {"SESSION_ID", "Session ID"},
    {"SERIAL","Serial#"},
    {"SQL", "SQL ID"},
    {"PAT", "Active Time(sec)"},
    {"DOP", "Degree of Parallelism"},
    {"EET", "Estimated Execution Time(sec)"},
    {"PAGE_TIP", "Use Instance Caging to limit the number of CPUs used by "+
     "each database instance. Instance Caging is enabled by activating any "+
     "resource plan with resource allocation values and setting the "+
     "cpu_count" + " parameter."},
    {"PARALLEL_QUERUES_QUEUED", "Parallel Statements Queued"},
    {"AVERAGE_TIME_QUEUE", "Average Time in Queue (sec)"},
    {"PARALLEL_QUERY_TIMEOUTS", "Parallel Statements Timeouts"},
    {"PQ_INSTR", "Active Parallel Statements are parallel statements that are currently being executed.  "+  
     "Queued Parallel Statements are waiting in the Parallel Statement Queue.  Parallel statements are queued when "+
     "parallel_degree_policy is set to 'auto' and the number of active parallel servers exceeds parallel_servers_target."},
    {"RSRC_STAT", "For more detailed statistics, go to the Resource  Manager Statistics  page."},
    {"RSRC_PQ", "For more detailed about Parallel Statements, go to the Parallel Statements page."},
    {"CLICK_HERE", "Click Here"},
    {"PARALLEL_STMT_PAGE_INSTR", "Active Parallel Statements are parallel statements "+
     "that are currently being executed.  Queued Parallel Statements are waiting in the Parallel Statement Queue.  "+ 
     "Parallel statements are queued when parallel_degree_policy is set to 'auto' and the number of "+
     "active parallel servers exceeds parallel_servers_target."}
  };

}
