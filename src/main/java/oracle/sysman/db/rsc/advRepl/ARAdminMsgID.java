/*
 * Defines the key strings used to look up text in the ARAdminMsg resource bundle, with one public
 * static final String per message, each holding a string spelled the same as its own name. Pages
 * pass these constants to getString instead of literal keys, and ARAdminMsg.contents uses the same
 * constants as its row keys. Both sides therefore agree as long as each row and each caller go
 * through the constant rather than a copied literal. The class holds no state or behaviour beyond
 * these constants.
 */
package oracle.sysman.db.rsc.advRepl;

/**
 * Has no methods or instance fields, only constants. Every field is a compile-time constant
 * String, so Java inlines its value into each class that uses it. A changed value therefore
 * reaches a caller only when that caller is rebuilt alongside this class.
 */
public class ARAdminMsgID
{
/**
 * Keys for the General tab's section titles. Lookup compares key strings exactly and is
 * case-sensitive, so each value must match the key of its ARAdminMsg row character for character.
 */
public static final String OVERVIEW = "OVERVIEW";
public static final String STATISTICS = "STATISTICS";
public static final String PURGE_SCHEDULE = "PURGE_SCHEDULE";
public static final String	HEADER	=		"HEADER";
public static final String GENERAL = "GENERAL";
public static final String MULTIMASTER_REPLICATION = "MULTIMASTER_REPLICATION";
public static final String MATERIALIZED_VIEW_REPLICATION = "MATERIALIZED_VIEW_REPLICATION";
public static final String ERROR_TRANSACTIONS = "ERROR_TRANSACTIONS";
public static final String DEFERRED_TRANSACTIONS = "DEFERRED_TRANSACTIONS";
public static final String SCHEDULED_LINKS = "SCHEDULED_LINKS";
public static final String MASTER_GROUPS = "MASTER_GROUPS";
public static final String MASTER_SITE = "MASTER_SITE";
public static final String MATERIALIZED_VIEW_LOGS = "MATERIALIZED_VIEW_LOGS";
public static final String TEMPLATES = "TEMPLATES";
public static final String MATERIALIZED_VIEW_SITE = "MATERIALIZED_VIEW_SITE";
public static final String MATERIALIZED_VIEW_GROUPS = "MATERIALIZED_VIEW_GROUPS";
public static final String MATERIALIZED_VIEWS = "MATERIALIZED_VIEWS";
public static final String REFRESH_GROUPS = "REFRESH_GROUPS";
/**
 * Keys ending in _MSG, _MESG or _MESSAGE name the longer descriptive paragraphs. The suffix is
 * only part of the key text, and lookup treats these keys like any other.
 */
public static final String MULTIMASTER_REPLICATION_MSG 		= 		"MULTIMASTER_REPLICATION_MSG";
public static final String MATERIALIZED_VIEW_REPLICATION_MSG 		= 		"MATERIALIZED_VIEW_REPLICATION_MSG";
public static final String ERROR_TRANSACTIONS_MSG 		= 		"ERROR_TRANSACTIONS_MSG";
public static final String DEFERRED_TRANSACTIONS_MSG 		= 		"DEFERRED_TRANSACTIONS_MSG";
public static final String SCHEDULED_LINKS_MSG 		= 		"SCHEDULED_LINKS_MSG";
public static final String TOPOLOGY = "TOPOLOGY";
public static final String RELATED_LINKS = "RELATED_LINKS";
public static final String ADV_REP_INIT_PARAMETERS = "ADV_REP_INIT_PARAMETERS";
public static final String SETUP = "SETUP";
public static final String JOBS = "JOBS";
public static final String	PAGE_REFRESHED = "PAGE_REFRESHED";
public	static final String REFRESH	=		"REFRESH";
public	static final String VIEW_DATA	= "VIEW_DATA";	
public static final String MANUAL_REFRESH	= "MANUAL_REFRESH";
public static final String AUTOMATIC_REFRESH	= "AUTOMATIC_REFRESH";
/**
 * Keys for the scheduled link statistics table. The _TOTAL, _ERROR, _SENT and _RECEIVED keys
 * resolve to the short texts Total, Error, Sent and Received. ROUND_TRIPS_TOTAL and
 * TRANSACTIONS_TOTAL are two separate keys even though both give Total, so either text can change
 * without affecting the other.
 */
public static final String SCHEDULED_LINK_STATS	= "SCHEDULED_LINK_STATS";
public static final String STATISTICS_TIP	= "STATISTICS_TIP";
public static final String SCHEDULED_LINK_STATS_MSG	= "SCHEDULED_LINK_STATS_MSG";
public static final String DATABASE_LINK	= "DATABASE_LINK";
public static final String ROUND_TRIPS	= "ROUND_TRIPS";
public static final String ROUND_TRIPS_TOTAL	= "ROUND_TRIPS_TOTAL";
public static final String ROUND_TRIPS_PER_TRANSACTION	= "ROUND_TRIPS_PER_TRANSACTION";
public static final String TRANSACTIONS	= "TRANSACTIONS";
public static final String TRANSACTIONS_TOTAL	= "TRANSACTIONS_TOTAL";
public static final String TRANSACTIONS_ERROR	= "TRANSACTIONS_ERROR";
public static final String	TOTALBYTES =		"TOTALBYTES";
public static final String	TOTALBYTES_SENT =		"TOTALBYTES_SENT";
public static final String	TOTALBYTES_RECEIVED =		"TOTALBYTES_RECEIVED";
public static final String TOTAL_ADMINREQUESTS = "TOTAL_ADMINREQUESTS";
public static final String AVGBYTES_PER_TRANSACTION = "AVGBYTES_PER_TRANSACTION";
public static final String	AVERAGE_THROUGHPUT =		"AVERAGE_THROUGHPUT";
public static final String	AVERAGE_LATENCY =		"AVERAGE_LATENCY";
public static final String	TOTAL_SLEEP_TIME =		"TOTAL_SLEEP_TIME";
public static final String	PERCENT_SLEEPING =		"PERCENT_SLEEPING";
public static final String CLEAR_STATISTICS = "CLEAR_STATISTICS";
public static final String TABLE_SELECTION = "TABLE_SELECTION";
public static final String TRANSACTION_QUEUE_STATISTICS = "TRANSACTION_QUEUE_STATISTICS";
public static final String AVERAGE_NUMOF_CALLS = "AVERAGE_NUMOF_CALLS";
public static final String CALLS_ENQUEUED = "CALLS_ENQUEUED";
public static final String	INCOMING_RATEOF_TRANS =		"INCOMING_RATEOF_TRANS";
public static final String	LAST_ENQUEUE_TIME =		"LAST_ENQUEUE_TIME";
public static final String LAST_PURGE_TIME = "LAST_PURGE_TIME";
public static final String TRANSACTIONS_ENQUEUED = "TRANSACTIONS_ENQUEUED";
public static final String TRANSACTIONS_PURGED = "TRANSACTIONS_PURGED";
public static final String STATISTICS_CLEAR_SUCCESSFULL	= "STATISTICS_CLEAR_SUCCESSFULL";
/**
 * Keys for the schedule editor. EVERY resolves to the text Interval, the same word as INTERVAL, so
 * the two keys show identical text and differ only by key.
 */
public static final String	SCHEDULE =		"SCHEDULE";
public static final String	DISABLE =		"DISABLE";
public static final String	ENABLE =		"ENABLE";
public static final String	SIMPLE	= "SIMPLE";
public static final String	ADVANCED	= "ADVANCED";
public static final String	ADVANCED_MSG	= "ADVANCED_MSG";
public static final String NEXT_DATE = "NEXT_DATE";
public static final String	EVERY =		"EVERY";
public static final String	HOURS =		"HOURS";
public static final String	SECONDS = "SECONDS";			
public static final String	DAYS =		"DAYS";
public static final String	MINUTES = "MINUTES";
public static final String	OPTIONS = "OPTIONS";
/**
 * DELAY_SECONDS and DELAY_SECONDS_MSG pair a field label with its explanatory text. The _MSG key
 * is looked up on its own and is tied to its label key by nothing but the shared prefix.
 */
public static final String DELAY_SECONDS = "DELAY_SECONDS";
public static final String DELAY_SECONDS_MSG = "DELAY_SECONDS_MSG";
public static final String	USING_ROLLBACK_SEGS = "USING_ROLLBACK_SEGS";
public static final String	PURGE_ENABLE_SUCCESSFULL =		"PURGE_ENABLE_SUCCESSFULL";
public static final String	PURGE_DISABLE_SUCCESSFULL =		"PURGE_DISABLE_SUCCESSFULL";
public static final String SCHEDULED_LINKS_LIST = "SCHEDULED_LINKS_LIST";
public static final String SCHEDULED_LINKS_HEADER = "SCHEDULED_LINKS_HEADER";
public static final String SCHEDULED_LINKS_MESSAGE = "SCHEDULED_LINKS_MESSAGE";
/**
 * Keys for the scheduled links list and the push schedule pages. PUSH_SCHEDULE resolves to the
 * single word Push; the page title comes from EDIT_PUSH_SCHEDULE_HEADER.
 */
public static final String	PUSH_SCHEDULE = "PUSH_SCHEDULE";
public static final String	JOB_ID = "JOB_ID";
public static final String	JOB_OWNER	= "JOB_OWNER";
public static final String	START_DATE	= "START_DATE";
public static final String	LAST_PUSHED	= "LAST_PUSHED";
public static final String	SCHEDULE_INFO	= "SCHEDULE_INFO";
public static final String INTERVAL = "INTERVAL";
/**
 * PROPAGATION_PROCESSES and STOP_ON_ERROR each pair with a _MSG key whose text states the accepted
 * input. For propagation that is 0 for serial or at least 1 for parallel; for stop on error it is
 * a checked option that stops a push when an error occurs.
 */
public static final String PROPAGATION_PROCESSES = "PROPAGATION_PROCESSES";
public static final String PROPAGATION_PROCESSES_MSG = "PROPAGATION_PROCESSES_MSG";
public static final String STOP_ON_ERROR = "STOP_ON_ERROR";
public static final String STOP_ON_ERROR_MSG = "STOP_ON_ERROR_MSG";
public static final String	EDIT_PUSH_SCHEDULE_HEADER = "EDIT_PUSH_SCHEDULE_HEADER";
public static final String	EDIT_PUSH_SCHEDULE_MESSAGE	= "EDIT_PUSH_SCHEDULE_MESSAGE";
public static final String	NOT_SCHEDULED	= "NOT_SCHEDULED";
public static final String PERIODIC_PUSH	= "PERIODIC_PUSH";
public static final String DISABLE_SCHEDULE	= "DISABLE_SCHEDULE";
public static final String PERIODIC_PUSH_SUCCESSFULL	= "PERIODIC_PUSH_SUCCESSFULL";
public static final String PERIODIC_PUSH_NOTSCHEDULED_SUCCESSFULL	= "PERIODIC_PUSH_NOTSCHEDULED_SUCCESSFULL";
public static final String SCHEDULED_LINK_PUSH_SUCCESSFULL	= "SCHEDULED_LINK_PUSH_SUCCESSFULL";
/**
 * Keys for the deferred and error transaction lists. All pages share one bundle, so every value
 * must be unique across the whole class, not just within one list. Two constants with equal values
 * would collide, and the later row in ARAdminMsg.contents would win.
 */
public static final String TRANSACTIONS_LIST = "TRANSACTIONS_LIST";
public static final String TRANSACTIONS_ID	= "TRANSACTIONS_ID";
public static final String DESTINATION	= "DESTINATION";
public static final String START_TIME	= "START_TIME";
public static final String NUMBER_OF_CALLS	= "NUMBER_OF_CALLS";
public static final String TRANSACTIONS_MESSAGE	= "TRANSACTIONS_MESSAGE";
public static final String DEFERRED_TRANSACTIONS_LIST_HEADER = "DEFERRED_TRANSACTIONS_LIST_HEADER";
public static final String ERROR_TRANSACTIONS_LIST_HEADER = "ERROR_TRANSACTIONS_LIST_HEADER";
public static final String ERROR_MESSAGE	= "ERROR_MESSAGE";
public static final String DEFTRANS_REMOVE_SUCCESSFULL = "DEFTRANS_REMOVE_SUCCESSFULL";
public static final String RETRY	= "RETRY";
public static final String ERROR_TRANSACTIONS_MESSAGE	= "ERROR_TRANSACTIONS_MESSAGE";
public static final String DEFERRED_TRANSACTIONS_MESSAGE = "DEFERRED_TRANSACTIONS_MESSAGE";
public static final String SOURCE = "SOURCE";
/**
 * Keys for the table of remote procedure calls inside one transaction. RPC resolves to the full
 * phrase Remote Procedure Calls, while the info messages use RPC inside their own text.
 */
public static final String RPC = "RPC";
public static final String TABLE = "TABLE";
public static final String SCHEMA = "SCHEMA";
public static final String OPERATION = "OPERATION";
public static final String ERROR_TRANS_INFO_MESSAGE = "ERROR_TRANS_INFO_MESSAGE";
public static final String ERROR_TRANS_INFO_HEADER = "ERROR_TRANS_INFO_HEADER";
public static final String DEFERRED_TRANS_INFO_HEADER = "DEFERRED_TRANS_INFO_HEADER";
public static final String DEFERRED_TRANS_INFO_MESSAGE = "DEFERRED_TRANS_INFO_MESSAGE";
public static final String TRANSACTION_INFO_LIST = "TRANSACTION_INFO_LIST";
public static final String	DETAILS =		"DETAILS";
/**
 * Keys for the initialization parameters section. GLOBAL_NAMES_MESG uses the _MESG suffix rather
 * than _MSG, so it must be referenced by this exact name.
 */
public static final String ADVREP_INITPARAMS_HEADER = "ADVREP_INITPARAMS_HEADER";
public static final String GLOBAL_NAMES_MESG = "GLOBAL_NAMES_MESG";
public static final String JOB_QUEUE_PROCESSES_MSG = "JOB_QUEUE_PROCESSES_MSG";
public static final String INITIALIZATION_PARAMETERS = "INITIALIZATION_PARAMETERS";
public static final String RELATED_LINK = "RELATED_LINK";
/**
 * Keys for the per-column detail table of a transaction. ORIGINAL_VALUE and NEW_VALUE are both
 * needed because TRANS_DETAILS_MESSAGE says INSERT shows only the new value, DELETE only the
 * original value, and UPDATE both.
 */
public static final String COLUMN = "COLUMN";
public static final String DATA_TYPE = "DATA_TYPE";
public static final String ORIGINAL_VALUE = "ORIGINAL_VALUE";
public static final String NEW_VALUE = "NEW_VALUE";
public static final String TRANS_DETAILS_MESSAGE	= "TRANS_DETAILS_MESSAGE";
public static final String TRANSACTION_DETAILS_LIST	= "TRANSACTION_DETAILS_LIST";
}
