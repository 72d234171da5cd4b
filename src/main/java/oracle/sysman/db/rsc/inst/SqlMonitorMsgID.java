/*
 * Defines string constants used as message keys, grouped by the comments above each block, with no
 * logic of its own. Every field of an interface is implicitly public static final. These are
 * compile-time constants, so Java copies each value into any class that reads it, and a changed
 * value takes effect in that class only after it is recompiled. Nearly every value spells its own
 * constant name. String keys are compared case-sensitively, so a value here must match its entry
 * in the message table exactly.
 */
package oracle.sysman.db.rsc.inst;

/**
 * A class can implement this interface to refer to the keys without qualification; the interface
 * has no methods, so implementing it adds only these names to the class's scope.
 */
public interface  SqlMonitorMsgID {

	  String    MONITOR_EXEC = "MONITOR_EXEC";

	  String    SQL_MONITORING_LIST = "SQL_MONITORING_LIST";

	  /**
	   * These short header keys are separate from the longer keys built on the same words, such as
	   * ELAPSED against ELAPSED_TIME and STATUS against the STATUS_* keys below; each names its
	   * own entry, and swapping one for another shows different text without any error.
	   */
	  String    STATUS = "STATUS";
	  String    ELAPSED = "ELAPSED";
	  String    START = "START";
	  String    ENDED = "ENDED";
	  String    IO = "IO";
	  String    ELAPSED_TIME = "ELAPSED_TIME";
	  String    DEGREEPARA = "DEGREEPARA";
	  String    DURATION = "DURATION";
	  String    NUM_INSTANCE = "NUM_INSTANCE";

	  /**
	   * SQL_DETAIL is one of several detail keys, alongside SQL_MONITORING_DETAIL, SQL_PLAN_DETAIL
	   * and SQL_EXEC_DETAIL further down and the mail keys SQL_DETAIL_SUBJECT and SQL_DETAIL_BODY;
	   * changing any one value leaves the others untouched.
	   */
	  String    SQL_DETAIL = "SQL_DETAIL";

	  String    SESSION_DETAIL = "SESSION_DETAIL";

	  /**
	   * Each of the four STATUS_* keys is its own entry, one per state, so a new state needs a new
	   * constant here plus a matching entry wherever the text is kept.
	   */
	  String    STATUS_QUEUED = "STATUS_QUEUED";

	  String    STATUS_DONE = "STATUS_DONE";

	  String    STATUS_DONE_ERROR = "STATUS_DONE_ERROR";

	  String    STATUS_EXECUTING = "STATUS_EXECUTING";

	  String    SQL_TEXT = "SQL_TEXT";
	  String    SQL_ID = "SQL_ID";
	  String    DISK_READS = "DISK_READS";
	  String    DIRECT_WRITES = "DIRECT_WRITES";
	  String    PARALLEL = "PARALLEL";
	  String    SESSION = "SESSION";
	  String    SERIAL = "SERIAL";
	  String    JAVA = "JAVA";
	  String    PLSQL = "PLSQL";
	  String    OTHER = "OTHER";
	  String    DOP = "DOP";
	  String    LOADING = "LOADING";

	  //SQL_MONITOR_DETAIL

	  String    SQL_MONITORING_DETAIL = "SQL_MONITORING_DETAIL";
	  String    EXEC_START = "EXEC_START";
	  String    EXEC_ID = "EXEC_ID";
	  String    INST_ID = "INST_ID";
	  String    PLAN_HASH_VALUE = "PLAN_HASH_VALUE";
	  String    FIRST_REFRESH_TIME = "FIRST_REFRESH_TIME";
	  String    LAST_REFRESH_TIME = "LAST_REFRESH_TIME";
	  String    FETCH_CALLS = "FETCH_CALLS";
	  /**
	   * BUFFER_GETS and BUFFERGETS, declared further down, are two different keys rather than
	   * aliases, as are IO, IO_COUNT and IOS; a lookup with the wrong spelling finds a different
	   * entry or none.
	   */
	  String    BUFFER_GETS = "BUFFER_GETS";
	  String    IO_COUNT = "IO_COUNT";
	  String    DATABASE_TIME = "DATABASE_TIME";
	  String    WAIT_ACTIVITY = "WAIT_ACTIVITY";
	  String    CPU = "CPU";
	  String    SQL_CPU = "SQL_CPU";
	  String    USER_IO = "USER_IO";
	  String    SCHEDULER = "SCHEDULER";
	  String    APPLICATION = "APPLICATION";
	  String    SYSTEM_IO = "SYSTEM_IO";
	  String    CONCURRENCY = "CONCURRENCY";
	  String    CLUSTER = "CLUSTER";
	  String    PLAN = "PLAN";

	  String    SQL_PLAN_DETAIL = "SQL_PLAN_DETAIL";
	  String    OPERATION = "OPERATION";
	  String    NAME = "NAME";
	  String    ESTIMATED_ROWS = "ESTIMATED_ROWS";
	  String    COST = "COST";
	  String    ACTIVE_PERIOD = "ACTIVE_PERIOD";
	  String    ACTUAL_ROWS = "ACTUAL_ROWS";
	  String    STARTS = "STARTS";
	  String    MEMORY = "MEMORY";
	  String    MEMORY_MAX = "MEMORY_MAX";
	  String    TEMP = "TEMP";
	  String    TEMP_MAX = "TEMP_MAX";
	  String    CPU_ACTIVITY = "CPU_ACTIVITY";
	  String    SAMPLES = "SAMPLES";
	  String    PLAN_AGED = "PLAN_AGED";

	  String    PROGRESS = "PROGRESS";

	  String    PARA_EXEC_DETAIL = "PARA_EXEC_DETAIL";
	  String    INSTANCES = "INSTANCES";
	  String    PARALLEL_SERVER = "PARALLEL_SERVER";
	  String    INSTANCE = "INSTANCE";
	  String    ALL_PARA_SERVERS = "ALL_PARA_SERVERS";
	  String    PARA_SET = "PARA_SET";
	  String    PARA_GROUP = "PARA_GROUP";
	  String    PARA_COORD = "PARA_COORD";

	  /**
	   * FREEZE, RESUME and REFRESH are separate from FREEZE_TOOLTIP, RESUME_TOOLTIP and
	   * REFRESH_TOOLTIP under the Global block, so a control's label and its tooltip can carry
	   * different text.
	   */
	  String    FREEZE = "FREEZE";
	  String    RESUME = "RESUME";
	  String    REFRESH = "REFRESH";

	  String    MANUAL = "MANUAL";
	  /**
	   * The number in each REFRESH_* name is part of the key string itself, so every choice has
	   * its own entry; none of these values is a number that code could parse.
	   */
	  String    REFRESH_1 = "REFRESH_1";
	  String    REFRESH_5 = "REFRESH_5";
	  String    REFRESH_10 = "REFRESH_10";
	  String    REFRESH_15 = "REFRESH_15";
	  String    REFRESH_30 = "REFRESH_30";
	  String    REFRESH_60 = "REFRESH_60";

	  String    ROWS = "ROWS";
	  String    BYTES = "BYTES";
	  String    SECONDS = "SECONDS";

	  String    TABLE_TOOLTIP = "TABLE_TOOLTIP";

	  String    TABLE_DATA_LABEL = "TABLE_DATA_LABEL";

	  String    MILLISECONDS = "MILLISECONDS";
	  String    MICROSECONDS = "MICROSECONDS";
	  String    BUFFERGETS = "BUFFERGETS";
	  String    IOS = "IOS";

	  //Global

	  String 	TIMELINE = "TIMELINE";
	  String 	EXECUTIONS = "EXECUTIONS";
	  String 	GLOBAL_EXEC_DETAIL = "GLOBAL_EXEC_DETAIL";
	  String 	SQL_EXEC_DETAIL = "SQL_EXEC_DETAIL";

	  String 	FREEZE_TOOLTIP = "FREEZE_TOOLTIP";
	  String 	RESUME_TOOLTIP = "RESUME_TOOLTIP";
	  String 	REFRESH_TOOLTIP = "REFRESH_TOOLTIP";

	  String 	IO_STATS = "IO_STATS";
	  String 	ACTIVITY = "ACTIVITY";

	  String 	NO_SQL_AVAILABLE = "NO_SQL_AVAILABLE";

	  String 	OVERVIEW = "OVERVIEW";
	  String 	FETCHING_DATA = "FETCHING_DATA";
	  String 	SHOW_INSTANCE_LEVEL = "SHOW_INSTANCE_LEVEL";
	  String 	CPU_CORES_DEGREE_PARA = "CPU_CORES_DEGREE_PARA";
	  String 	NO_ACTIVITY_AVAILABLE = "NO_ACTIVITY_AVAILABLE";
	  String 	TIME = "TIME";
	  String 	PLSQL_AND_JAVA = "PLSQL_AND_JAVA";
	  String 	IO_AND_WAIT_STATS = "IO_AND_WAIT_STATS";
	  String 	TEXT_REPORT = "TEXT_REPORT";

	  String 	OK = "OK";
	  String 	ERROR = "ERROR";
	  String 	LOADING_ERROR = "LOADING_ERROR";
	  String 	CHART_EXCEPTION = "CHART_EXCEPTION";

	  //  data label
	  String 	MAX_CPU = "MAX_CPU";
	  String 	MAX_CPU_DEGREE_PARA = "MAX_CPU_DEGREE_PARA";
	  String 	FIRST_ACTIVE = "FIRST_ACTIVE";
	  String 	SECOND_LABEL = "SECOND_LABEL";
	  String 	LEFT = "LEFT";
	  String 	FIRST_ACTIVE_DURATION = "FIRST_ACTIVE_DURATION";
	  String 	LEFT_LABEL = "LEFT_LABEL";

	  //  time intervals

	  String 	MINUTE_1 = "MINUTE_1";
	  String 	MINUTE_5 = "MINUTE_5";
	  String 	MINUTE_10 = "MINUTE_10";
	  String 	MINUTE_15 = "MINUTE_15";
	  String 	MINUTE_30 = "MINUTE_30";
	  String 	HOUR_1 = "HOUR_1";
	  String 	HOUR_2 = "HOUR_2";
	  String 	HOUR_6 = "HOUR_6";
	  String 	HOUR_12 = "HOUR_12";
	  String 	HOUR_24 = "HOUR_24";

	  String 	ALL = "ALL";
	  String 	ACTIVE_IN_LAST = "ACTIVE_IN_LAST";

	  //SQL_Session_Table

	  String 	KILL_SESSION = "KILL_SESSION";
	  String 	CONFIRMATION = "CONFIRMATION";
	  String 	CONFIRM_MSG = "CONFIRM_MSG";
	  String 	NO = "NO";
	  String 	YES = "YES";
	  String 	INFORMATION = "INFORMATION";
	  String 	KILL_SESSION_MSG = "KILL_SESSION_MSG";
	  String	PROCESSING = "PROCESSING";
	  String	IDLE = "IDLE";
	  String	IDLE_MSG = "IDLE_MSG";

	  //SQLMonitorBlock: empty Query Lock button
	  String	EMPTY = "EMPTY";

	  //ActivityBlock

	  String 	SWITCH_TABLE = "SWITCH_TABLE";
	  String 	SWITCH_CHART = "SWITCH_CHART";

	  //SessionBlock
	  String 	GO_SQL_DETAIL = "GO_SQL_DETAIL";
	  String 	GO_SESSION_DETAIL = "GO_SESSION_DETAIL";

	  //Default Preferences
	  String 	PREFERENCES = "PREFERENCES";
	  String 	STOP_REFRESH = "STOP_REFRESH";
	  String 	RESTORE_DEFAULT = "RESTORE_DEFAULT";
	  String 	CANCEL = "CANCEL";
	  String 	SWITCH_ACTIVITY = "SWITCH_ACTIVITY";
	  String 	ACC_ACT_CHART = "ACC_ACT_CHART";
	  String 	UNLIMITED = "UNLIMITED";

	  //Demographick Information

	  String    SQL_NOT_EXIST = "SQL_NOT_EXIST";
	  String    ACTIVE_SESSIONS = "ACTIVE_SESSIONS";

	  String    CPU_CORES = "CPU_CORES";
	  String    USER = "USER";
	  String    USER_ID = "USER_ID";
	  String    MODULE = "MODULE";
	  String    ACTION = "ACTION";
	  String     SERVICE = "SERVICE";
	  String     PROGRAM = "PROGRAM";
	  String    CLIENT_INFO = "CLIENT_INFO";

	  //DOP Information

	  String    DOP_DOWNGRADE = "DOP_DOWNGRADE";
	  String    PX_REQUESTED = "PX_REQUESTED";
	  String    PX_ALLOCATED = "PX_ALLOCATED";

	  //IO Information

	  String    IO_REQUESTS = "IO_REQUESTS";
	  String    IO_BYTES = "IO_BYTES";
	  String    READ_REQUESTS = "READ_REQUESTS";
	  String    WRITE_REQUESTS = "WRITE_REQUESTS";
	  String    READ_BYTES = "READ_BYTES";
	  String    WRITE_BYTES = "WRITE_BYTES";

	  //Toggle Information

	  String     TOGGLE_IO_REQUESTS = "TOGGLE_IO_REQUESTS";
	  String      TOGGLE_IO_BYTES = "TOGGLE_IO_BYTES";
	  String     AVG_ACTIVE_SESSION = "AVG_ACTIVE_SESSION";
	  String     CHANGE_IMPACT = "CHANGE_IMPACT";
	  String     CELL_OFF_EFFICIENCY = "CELL_OFF_EFFICIENCY";

	  //MoreInfoPanel

	  String 	BINDS = "BINDS";
	  String 	POSITION = "POSITION";
	  String 	TYPE = "TYPE";
	  String 	VALUE = "VALUE";

	  String 	TIME_WAIT_STATS = "TIME_WAIT_STATS";
	  String 	INST_USED = "INST_USED";
	  String 	CROSS_INST = "CROSS_INST";
	  /**
	   * SERIAL_NUM and SESSION_ID are separate keys from SERIAL and SESSION declared near the top.
	   */
	  String 	SERIAL_NUM = "SERIAL_NUM";
	  String     SESSION_ID = "SESSION_ID";

	  String     MORE_INFO_TEXT = "MORE_INFO_TEXT";
	  String     MORE_INFO_TEXT_BINDS = "MORE_INFO_TEXT_BINDS";

	  //active monitor

	  String    ACTIVITY_AGED_OUT = "ACTIVITY_AGED_OUT";
	  String    QUEUING_TIME = "QUEUING_TIME";

	  //Mail dialog
	  String	 SAVE = "SAVE";
	  String	 MAIL = "MAIL";
	  String	 FROM = "FROM";
	  String	 TO = "TO";
	  String	 SEND = "SEND";
	  String     USE_COMMA = "USE_COMMA";
	  String	MAIL_SUCCESS = "MAIL_SUCCESS";
	  String    MAIL_FAILED = "MAIL_FAILED";
	  String    PARAM_NOT_SET = "PARAM_NOT_SET";
	  String	NO_REP_CONN = "NO_REP_CONN";

	  //Mail content
	  String 	SQL_DETAIL_SUBJECT = "SQL_DETAIL_SUBJECT";
	  String 	SQL_DETAIL_BODY = "SQL_DETAIL_BODY";
	  String 	MAIL_MSG = "MAIL_MSG";

	  //Tool tip
	  String     MESSAGE = "MESSAGE";

	  //Metrics for RT-SQLMon
	  String     DATABASE_VERSION = "DATABASE_VERSION";
	  String     RUNNING_DURATION = "RUNNING_DURATION";
	  String     AVERAGE_IO = "AVERAGE_IO";
	  String     HELP_IO = "HELP_IO";
	  String     BYTES_FROM_DISKS = "BYTES_FROM_DISKS";
	  String     BYTES_BY_EXADATA = "BYTES_BY_EXADATA";
	  String     XPLAN = "XPLAN";
	  String     METRICS = "METRICS";
	  /**
	   * TIME_S and TIME_MIN are separate keys from TIME and XP_TIME.
	   */
	  String     TIME_S = "TIME_S";
	  String     TIME_MIN = "TIME_MIN";
	  String     CPU_USED = "CPU_USED";
	  String     CPUS = "CPUS";
	  String     IO_THROUGHPUT = "IO_THROUGHPUT";
	  String     IO_INTERC_BYTES = "IO_INTERC_BYTES";
	  String     PGA_USAGE = "PGA_USAGE";
	  String     PGA = "PGA";
	  String     TEMP_USAGE = "TEMP_USAGE";
	  String     AVERAGE = "AVERAGE";
	  String     MAXIMUM = "MAXIMUM";
	  String     MINIMUM = "MINIMUM";
	  String     METRICS_AGED_OUT = "METRICS_AGED_OUT";

	  //Explain plan
	  String     XP_GRAPHICAL = "XP_GRAPHICAL";
	  String     XP_TABULAR = "XP_TABULAR";
	  String     XP_EXE_ORDER = "XP_EXE_ORDER";
	  String     XP_TIME = "XP_TIME";
	  String     XP_LINE_ID = "XP_LINE_ID";
	  String     XP_COST = "XP_COST";
	  String     XP_IO_COST = "XP_IO_COST";
	  String     XP_CPU_COST = "XP_CPU_COST";
	  String     XP_SUB_TREE_COST = "XP_SUB_TREE_COST";
	  String     XP_SUB_TREE_IO_COST = "XP_SUB_TREE_IO_COST";
	  String     XP_SUB_TREE_CPU_COST = "XP_SUB_TREE_CPU_COST";
	  String     XP_PECT_CPU_COST = "XP_PECT_CPU_COST";
	  String     XP_CARDINALITY = "XP_CARDINALITY";
	  String     XP_KBYTES = "XP_KBYTES";
	  String     XP_BYTES = "XP_BYTES";
	  /**
	   * XP_TEMP_SPACE and XP_TEMPSPACE are two keys, as are XP_PSTART and XP_PARTITIONSTART, and
	   * XP_PSTOP and XP_PARTITIONSTOP; each spelling resolves on its own.
	   */
	  String     XP_TEMP_SPACE = "XP_TEMP_SPACE";
	  String     XP_OPERATION = "XP_OPERATION";
	  String     XP_OPTIONS = "XP_OPTIONS";
	  String     XP_OBJECTOWNER = "XP_OBJECTOWNER";
	  String     XP_OBJECTNAME = "XP_OBJECTNAME";
	  String     XP_OBJECTTYPE = "XP_OBJECTTYPE";
	  String     XP_OBJECTNODE = "";
	  String     XP_PSTART = "XP_PSTART";
	  String     XP_PSTOP = "XP_PSTOP";
	  String     XP_TQ = "XP_TQ";
	  String     XP_IN_OUT = "XP_IN_OUT";
	  String     XP_PQ_DISTRIBUTION = "XP_PQ_DISTRIBUTION";
	  String     XP_QBNAME_OALIAS = "XP_QBNAME_OALIAS";
	  String     XP_PREDICATE = "XP_PREDICATE";
	  /**
	   * XP_FILTER, XP_FILTER_LABEL and XP_FILTERPREDICATES, like XP_ACCESS_LABEL and
	   * XP_ACCESSPREDICATES, are distinct keys despite the shared stem.
	   */
	  String     XP_FILTER = "XP_FILTER";
	  String     XP_PROJECTION = "XP_PROJECTION";
	  String     XP_RECOMMENDATIONS = "XP_RECOMMENDATIONS";
	  String     XP_PROBLEM = "XP_PROBLEM";
	  String     XP_OTHERTAG = "XP_OTHERTAG";
	  String     XP_DISTRIBUTION = "XP_DISTRIBUTION";
	  String     XP_PARTITIONSTART = "XP_PARTITIONSTART";
	  String     XP_PARTITIONSTOP = "XP_PARTITIONSTOP";
	  String     XP_TEMPSPACE = "XP_TEMPSPACE";
	  String     XP_ACCESSPREDICATES = "XP_ACCESSPREDICATES";
	  String     XP_FILTERPREDICATES = "XP_FILTERPREDICATES";
	  String     XP_FILTER_LABEL = "XP_FILTER_LABEL";
	  String     XP_ACCESS_LABEL = "XP_ACCESS_LABEL";
	  String     SHOW_PLAN_NODE_IN_TOPO = "SHOW_PLAN_NODE_IN_TOPO";
	  String     XP_TOO_LARGE = "XP_TOO_LARGE";
	  String     INST_NAME = "INST_NAME";
	  String     RM_NOT_ACTIVE = "RM_NOT_ACTIVE";


} //end SqlMonitorMsgID
