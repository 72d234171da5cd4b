/*
 * Collects string keys for the resource monitor code as public compile-time constants, each
 * holding text identical to its own identifier, so callers can name a key through a checked field
 * instead of repeating a literal. The class has no methods and no mutable state; every member is a
 * static final String set from a literal. Such fields are constant expressions, so the Java
 * compiler copies each value into any class that reads it. Editing a value here therefore reaches
 * a caller only after that caller is recompiled too.
 */
package oracle.sysman.db.rsc.inst;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance carries
 * nothing, because every field is static and is read through the class name.
 */
public class RsrcMonitorMsgID {

	/**
	 * Renaming an identifier leaves its value unchanged, while editing the quoted text changes the
	 * value every reader gets. Every field here keeps the two equal, so the identifier can be read
	 * as the key; a new field that breaks this would make the name misleading.
	 */
	public static final String RSRC_MONITORS="RSRC_MONITORS";
	public static final String CONSUMER_GROUP_STATISTICS = "CONSUMER_GROUP_STATISTICS";
	public static final String ACTIVE_PLAN_PROMPT="ACTIVE_PLAN_PROMPT";
	public static final String AVAILABLE_PLANS_PROMPT = "AVAILABLE_PLANS_PROMPT";
	public static final String CONSUMER_GROUP = "CONSUMER_GROUP"; 
	public static final String ACTIVE_SESSIONS="ACTIVE_SESSIONS";
	public static final String SESSIONS_WAITING="SESSIONS_WAITING";
	public static final String REQUESTS ="REQUESTS";
	public static final String CPU_WAIT_TIME="CPU_WAIT_TIME";
	public static final String CPU_WAITS="CPU_WAITS";
	public static final String CONSUMED_CPU_TIME="CONSUMED_CPU_TIME";
	public static final String YIELDS="YIELDS";
	
	public static final String ACTIVATE="ACTIVATE";
	public static final String EDIT="EDIT";
	public static final String REFRESH="REFRESH";
	public static final String RESET="RESET";
	
	public static final String SHOW_ELAPSED_STATISTICS="SHOW_ELAPSED_STATISTICS";
	public static final String LAST_RESET_PROMPT="LAST_RESET_PROMPT";
	public static final String NOT_RESET="NOT_RESET";
	/**
	 * The numbers 30 and 60 exist only inside the key text. Nothing in this class holds, converts
	 * or enforces a time interval.
	 */
	public static final String AUTOMATICALLY_30SEC="AUTOMATICALLY_30SEC";
	public static final String AUTOMATICALLY_60SEC="AUTOMATICALLY_60SEC";
	public static final String MANUALLY="MANUALLY";
	public static final String NO_ITEMS_FOUND="NO_ITEMS_FOUND";
	public static final String NO_ACTIVE_PLAN_NAME="NO_ACTIVE_PLAN_NAME";
	public static final String NO_ACTIVE_PLAN="NO_ACTIVE_PLAN";
	public static final String NO_ACTIVE_PLAN_EDIT_ERROR="NO_ACTIVE_PLAN_EDIT_ERROR";
	public static final String PLAN_ACTIVATED_MSG="PLAN_ACTIVATED_MSG";
	public static final String PLAN_DEACTIVATED_MSG="PLAN_DEACTIVATED_MSG";
	public static final String OTHER_GROUPS_EDIT_MSG="OTHER_GROUPS_EDIT_MSG";
	
	public static final String RSRC_MONITORS_TITLE="RSRC_MONITORS_TITLE";
	
	public static final String VIEW="VIEW";
	public static final String CALIBRATE_IO="CALIBRATE_IO";
	public static final String CALIBRATE_MSG="CALIBRATE_MSG";
	public static final String MONITOR_PERIOD="MONITOR_PERIOD";
	public static final String REAL_TIME="REAL_TIME";
	public static final String CPU_SCHEDULING="CPU_SCHEDULING";
	public static final String REL_CPU_TIME_CONSUMED="REL_CPU_TIME_CONSUMED";
	/**
	 * TOTAL_CPU_WAIT_TIME and CPU_WAIT_TIME are separate keys with different values, not aliases.
	 * Swapping one for the other changes which string a caller receives.
	 */
	public static final String TOTAL_CPU_WAIT_TIME="TOTAL_CPU_WAIT_TIME";
	public static final String IO_SCHEDULING="IO_SCHEDULING";
	/**
	 * BYTES_IO_ISSUED, BYTES_IO_ISSUED_UNIT and BYTES_IO are three distinct values, as are
	 * NUMBER_IO_REQUESTS_ISSUED and IO_REQUESTS_ISSUED further down. A search for one name will
	 * not find uses of the others.
	 */
	public static final String BYTES_IO_ISSUED="BYTES_IO_ISSUED";
	public static final String NUMBER_IO_REQUESTS_ISSUED="NUMBER_IO_REQUESTS_ISSUED";
	public static final String IO_WAIT_TIME="IO_WAIT_TIME";
	public static final String QUEUED_SESSIONS="QUEUED_SESSIONS"; 
	public static final String MAX_RUN_SESSIONS="MAX_RUN_SESSIONS";
	/**
	 * QUEUE_TIMEOUT and QUEUE_TIMEOUTS differ only by the trailing S, in both identifier and
	 * value, so a one-letter slip silently selects the other key.
	 */
	public static final String QUEUE_TIMEOUT="QUEUE_TIMEOUT";
	public static final String CURRENT_QUEUED_SESSIONS="CURRENT_QUEUED_SESSIONS";
	public static final String MAX_QUEUED_SESSIONS="MAX_QUEUED_SESSIONS";
	public static final String TOTAL_QUEUED_SESSIONS="TOTAL_QUEUED_SESSIONS";
	public static final String TIME_IN_QUEUE="TIME_IN_QUEUE";
	public static final String QUEUE_TIMEOUTS="QUEUE_TIMEOUTS";
	public static final String THRESHOLDS="THRESHOLDS";
	public static final String SWITCH_TIME="SWITCH_TIME";
	public static final String MAX_EST_EXEC_TIME="MAX_EST_EXEC_TIME";
	public static final String SWITCH_INTO_GROUP="SWITCH_INTO_GROUP";
	public static final String SWITCH_OUT_GROUP="SWITCH_OUT_GROUP";
	public static final String CALL_CANCELLED="CALL_CANCELLED";
	public static final String ACTIVE_SESSIONS_KILLED="ACTIVE_SESSIONS_KILLED";
	public static final String IDLE="IDLE";
	public static final String MAX_IDLE_TIME="MAX_IDLE_TIME"; 
	public static final String IDLE_SESSIONS_KILLED="IDLE_SESSIONS_KILLED";
	public static final String MAX_IDLE_BLOCKER_TIME="MAX_IDLE_BLOCKER_TIME";
	public static final String BLOCKER_SESSIONS_KILLED="BLOCKER_SESSIONS_KILLED";
	
	public static final String IO_CALIBRATION="IO_CALIBRATION";
	public static final String STATUS = "STATUS";
	public static final String START_DATE = "START_DATE";
	public static final String END_DATE = "END_DATE";
	/**
	 * MAX_IOPS and MAX_MBPS hold their own names as text. No figures or units are stored here,
	 * only the keys.
	 */
	public static final String MAX_IOPS = "MAX_IOPS";
	public static final String MAX_MBPS = "MAX_MBPS";
	public static final String IO_REQUEST_LIMIT = "IO_REQUEST_LIMIT";
	public static final String IO_MEGABYTES_LIMIT = "IO_MEGABYTES_LIMIT";
	public static final String NUM_DISKS = "NUM_DISKS";
	public static final String MAX_IO_LATENCY = "MAX_IO_LATENCY";
	
	public static final String CALIB_TIP="CALIB_TIP";
	
	public static final String BYTES_IO_ISSUED_UNIT="BYTES_IO_ISSUED_UNIT";
	public static final String IO_REQUESTS_ISSUED="IO_REQUESTS_ISSUED";
	public static final String TYPE_OF_IO="TYPE_OF_IO";
	public static final String CONFIGURED_LIMITS="CONFIGURED_LIMITS";
	public static final String STATISTICS="STATISTICS";
	public static final String IDLE_BLOCKER_LIMIT="IDLE_BLOCKER_LIMIT";
	public static final String IDLE_LIMIT="IDLE_LIMIT";
	public static final String BYTES_IO="BYTES_IO";
	
	public static final String PAGE_REFRESHED_TIME="PAGE_REFRESHED_TIME";
	public static final String VIEW_DATA="VIEW_DATA";
	
	public static final String SCRIPT_INJECT_HEADER="SCRIPT_INJECT_HEADER";
	public static final String SCRIPT_INJECT_MSG="SCRIPT_INJECT_MSG";
	public static final String CUR_CPU_UTILIZATION="CUR_CPU_UTILIZATION";
	public static final String MAX_CPU_UTILIZATION="MAX_CPU_UTILIZATION";
	
	/**
	 * LEVEL1 through LEVEL8 are eight separate fields. Nothing derives these names from a number,
	 * so a caller that builds "LEVEL" plus a digit gets a matching string only for digits 1 to 8.
	 */
	public static final String LEVEL1="LEVEL1"; 
	public static final String LEVEL2="LEVEL2";
	public static final String LEVEL3="LEVEL3";
	public static final String LEVEL4="LEVEL4";
	public static final String LEVEL5="LEVEL5";
	public static final String LEVEL6="LEVEL6";
	public static final String LEVEL7="LEVEL7";
	public static final String LEVEL8="LEVEL8";
	public static final String CPU_COUNT="CPU_COUNT";
	public static final String TOTAL_CPU="TOTAL_CPU";
	
	/**
	 * INSTANCE_CAGING, INSTANCE_CAGING_HINT and INSTANCE_CAGING_TIP are three distinct keys
	 * sharing one prefix. Each must be chosen by its full name.
	 */
	public static final String INSTANCE_CAGING="INSTANCE_CAGING";
	public static final String INSTANCE_CAGING_HINT="INSTANCE_CAGING_HINT";
	
	public static final String AVG_RUN_SESSION_HEADER="AVG_RUN_SESSION_HEADER";
	public static final String AVG_WAIT_SESSION_HEADER="AVG_WAIT_SESSION_HEADER";
	public static final String CPU_DIRECTIVE_HEADER="CPU_DIRECTIVE_HEADER";
	public static final String HINT_CPU="HINT_CPU";
	public static final String PARAMETER="PARAMETER";
	
	public static final String SHOW_ALL_CON_GRP="SHOW_ALL_CON_GRP";

	public static final String PARALLEL_DEGREE_POLICY="PARALLEL_DEGREE_POLICY";
	/**
	 * ENABLED and DISABLED are plain strings, not booleans. A caller needing a true or false value
	 * must compare against them itself.
	 */
	public static final String ENABLED="ENABLED";
	public static final String DISABLED="DISABLED";
	public static final String PDP_HINT="PDP_HINT";
	public static final String PQ="PQ";
	public static final String CURRENT="CURRENT";
	public static final String HISTORICAL="HISTORICAL";
	public static final String ACTIVE="ACTIVE";
	public static final String QUEUED="QUEUED";
	public static final String PARALLEL_SERVERS="PARALLEL_SERVERS";
	public static final String PARALLEL_STATEMENTS="PARALLEL_STATEMENTS";
	public static final String PARALLEL_SERVERS_TARGET="PARALLEL_SERVERS_TARGET";
	public static final String PARALLEL_TARGETS="PARALLEL_TARGETS";

	public static final String ACTIVE_PQ="ACTIVE_PQ";
	public static final String QUEUED_PQ="QUEUED_PQ";
	public static final String COMPLETED_PQ="COMPLETED_PQ";

	public static final String ACTIVE_PS="ACTIVE_PS";;
	/**
	 * These values are the short names exactly as written, with no expansion. PAT, DOP and EET
	 * return those three letters and nothing longer.
	 */
	public static final String SESSION_ID="SESSION_ID";
	public static final String SERIAL="SERIAL";
	public static final String SQL="SQL";
	public static final String PAT="PAT";
	public static final String DOP="DOP";
	public static final String EET="EET";
	
	public static final String INSTANCE_CAGING_TIP="INSTANCE_CAGING_TIP";
	public static final String PAGE_TIP="PAGE_TIP";

	/**
	 * The identifier and its value share the same spelling, so any code or stored text keyed on
	 * this string must match it letter for letter.
	 */
	public static final String PARALLEL_QUERUES_QUEUED="PARALLEL_QUERUES_QUEUED";
	public static final String AVERAGE_TIME_QUEUE="AVERAGE_TIME_QUEUE";
	public static final String PARALLEL_QUERY_TIMEOUTS="PARALLEL_QUERY_TIMEOUTS";
	public static final String PQ_INSTR="PQ_INSTR";
	
	/**
	 * RSRC_PQ and RSRC_STAT share the RSRC_ prefix with RSRC_MONITORS and RSRC_MONITORS_TITLE, yet
	 * no field is built from another. Changing one leaves the rest untouched.
	 */
	public static final String RSRC_PQ="RSRC_PQ";
	public static final String RSRC_STAT="RSRC_STAT";
	public static final String CLICK_HERE="CLICK_HERE";
	public static final String PARALLEL_STMT_PAGE_INSTR="PARALLEL_STMT_PAGE_INSTR";
}
