/*
 * Holds the string keys and column names shared by the resource monitor pages. It groups keys for
 * consumer group statistics and calibration results, column names for the CPU utilization and
 * parallel query tables, and the column counts for those two tables. All members are static final,
 * so other classes read them directly and nothing is instantiated.
 */
package oracle.sysman.emo.adm.instance.rsrcmon;

public class RsrcmonConstants {
	// Consumer Group Stats
	public static final String CONSUMER_GROUP = "consumerGroup";
	/**
	 * Each value is the lookup key itself, so editing a string changes the key that callers use.
	 * Keep the values exactly as written, spelling included.
	 */
	public static final String MAX_RUNNING_SESSIONS = "maxRunningSessions";
	public static final String QUEUE_TIME_OUT = "queueTimeout";
	public static final String QUEUED_SESSIONS = "queuedSessions";
	public static final String TOTAL_QUEUED_SESSIONS = "cummulativeQueuedSessions";
	public static final String TIME_IN_QUEUE = "timeInQueue";
	public static final String QUEUE_TIME_OUTS = "queueTimeOuts";
	public static final String LIMIT_EXECUTION_TIME = "limitForExecTime";
	public static final String SWITCHES_INTO_CG = "switchesIntoCG";
	public static final String SWITCHES_OUT_CG = "switchesOutCG";
	public static final String CALLS_CANCELLED = "callsCancelled";
	public static final String SESSIONS_KILLED = "sessionsKilled";
	public static final String MAX_IDLE_TIME = "maxIdleTime";
	public static final String IDLE_SESSIONS_KILLED = "idleSessionsKilled";
	public static final String MAX_IDLE_BLOCKING_SESSION = "maxIdleTimeBlockingSessions";
	public static final String BLOCKING_SESSION_KILLED = "blockingSessionsKilled";
	public static final String IO_MEGABYTES = "ioMegabytes";
	public static final String IO_REQUESTS = "ioRequests";

	// Calibration
	public static final String CALIB_STATUS = "calibStatus";
	public static final String CALIB_START_DATE = "calibStartDate";
	public static final String CALIB_END_DATE = "calibEndDate";
	public static final String CALIB_MBPS = "calibMbps";
	public static final String CALIB_IOPS = "calibIops";

	// Resource Utilization
	public static final String CONSUMER_GROUP_COL = "CON_GROUP";
	public static final String CURRENT_UTILIZATION_COL = "CUR_CPU_UTIL";
	public static final String MAX_UTILIZATION_COL = "MAX_CPU_UTIL";
	public static final String CPU1_COL = "CPU1";
	public static final String CPU2_COL = "CPU2";
	public static final String CPU3_COL = "CPU3";
	public static final String CPU4_COL = "CPU4";
	public static final String CPU5_COL = "CPU5";
	public static final String CPU6_COL = "CPU6";
	public static final String CPU7_COL = "CPU7";
	public static final String CPU8_COL = "CPU8";
	/**
	 * Matches the Resource Utilization names above: CON_GROUP, CUR_CPU_UTIL and MAX_CPU_UTIL plus
	 * CPU1 to CPU8 give 3 + 8 = 11. It is a literal, so adding or removing a CPU column means
	 * updating it by hand.
	 */
	public static final int DIRECTIVE_NUM_COLS = 11;

	// Parallel Query
	public static final String PQ_PTP_COL = "PTP";
	public static final String PQ_QT_COL = "QT";
	public static final String PQ_APQ_COL = "APQ";
	public static final String PQ_APS_COL = "APS";
	public static final String PQ_QPQ_COL = "QPQ";
	public static final String PQ_PQC_COL = "PQC";
	public static final String PQ_PQQ_COL = "PQQ";
	public static final String PQ_ATQ_COL = "ATQ";
	public static final String PQ_PQT_COL = "PQT";
	/**
	 * A literal count that nothing here derives from the names above; keep it in step by hand when
	 * the parallel query column set changes.
	 */
	public static final int PQ_NUM_COLS = 10;
}
