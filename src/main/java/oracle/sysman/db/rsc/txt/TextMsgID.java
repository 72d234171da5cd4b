/*
 * Declares the string keys that name translatable messages, one public static final String per
 * message, grouped under the section comments. The class has no behavior: a caller passes one of
 * these values to a message lookup, and the text comes from whichever bundle has an entry under
 * that exact key string. Each value is a compile-time constant, so the Java compiler copies it
 * into every class that refers to it, and a changed value reaches those classes only when they are
 * recompiled. Each key string repeats its field name, with one exception noted at JOB_ACTITIVITY.
 */
package oracle.sysman.db.rsc.txt;

/**
 * This class is a namespace for the message IDs used to retrieve translatable
 * text messages from the Resource Bundles.
 *
 * @see java.util.ResourceBundle
 */

public class TextMsgID
{
  /*******************************************************************************
  * Common messages
  *******************************************************************************/
   
  public static final String GENERAL       = "GENERAL";
  
  /**
   * Keys are matched by their exact string, so DATASTORE and URL_DATA_STORE_SETTING further down
   * are separate entries, and a bundle that defines one gives no text for the other.
   */
  public static final String DATASTORE     = "DATASTORE";
  
  /**
   * SYNCMODE, SYNC_MODE, IDX_SYN_MODE and INDEX_SYNC_MODE are four distinct keys with no shared
   * entry. A bundle needs its own line for each one a screen uses, and swapping one for another
   * shows different text or finds none.
   */
  public static final String SYNCMODE      = "SYNCMODE";
  
  public static final String INDEX_TYPE    = "INDEX_TYPE";
  
  public static final String INDEX_NAME    = "INDEX_NAME";

  /**
   * PARALLEL_DEGREE, PARALLEL_DEGREE_INFO and PARALLEL_DEGREE_TIP use a label key plus suffixed
   * keys. The suffix is part of the literal, so each variant is looked up on its own.
   */
  public static final String PARALLEL_DEGREE  = "PARALLEL_DEGREE";
  
  public static final String PARALLEL_DEGREE_INFO  = "PARALLEL_DEGREE_INFO";

  /**
   * Here the suffix pattern holds exactly: appending _INFO to WLDCRD_MAXTRM gives
   * WLDCRD_MAXTRM_INFO, the value of the next constant.
   */
  public static final String WLDCRD_MAXTRM    = "WLDCRD_MAXTRM";
  
  public static final String WLDCRD_MAXTRM_INFO    = "WLDCRD_MAXTRM_INFO";

  /**
   * FUZZY_SCORE and FUZZY_NUM_RESULTS each have an _INFO companion. These are keys only, and no
   * score or result limit is held in this class.
   */
  public static final String FUZZY_SCORE    = "FUZZY_SCORE";

  public static final String FUZZY_SCORE_INFO    = "FUZZY_SCORE_INFO";

  public static final String FUZZY_NUM_RESULTS    = "FUZZY_NUM_RESULTS";

  public static final String FUZZY_NUM_RESULTS_INFO    = "FUZZY_NUM_RESULTS_INFO";
  
  public static final String EDIT_TEXT_INDEX    = "EDIT_TEXT_INDEX";
  
  /**
   * HTTP_PROXY and FTP_PROXY have no _INFO companion, while NO_PROXY does. Building a help key by
   * appending _INFO works in this group for NO_PROXY only.
   */
  public static final String HTTP_PROXY = "HTTP_PROXY";

  public static final String FTP_PROXY = "FTP_PROXY";

  public static final String NO_PROXY = "NO_PROXY";

  public static final String NO_PROXY_INFO = "NO_PROXY_INFO";

  public static final String IDX_SYN_MODE = "IDX_SYN_MODE";

  /**
   * MANUAL, ON_COMMIT and AUTOMATIC are plain keys with no order or ordinal attached. Any mapping
   * from a selected mode to one of them is done by the calling code.
   */
  public static final String MANUAL = "MANUAL";

  public static final String ON_COMMIT = "ON_COMMIT";

  public static final String AUTOMATIC = "AUTOMATIC";

  public static final String FREQ_TYPE = "FREQ_TYPE";

  /**
   * DAILY, MONTHLY, INTERVAL and DAYSOFMONTH hold only their own names as text. A day count or
   * interval length has to come from outside this class.
   */
  public static final String DAILY = "DAILY";

  public static final String MONTHLY = "MONTHLY";

  public static final String INTERVAL = "INTERVAL";

  public static final String DAYSOFMONTH = "DAYSOFMONTH";

  public static final String OEM = "OEM";
  
  public static final String PARTITION_PAGE_INFO    = "PARTITION_PAGE_INFO";

  /**
   * TABLE_PARTN_METHOD and INDEX_PARTN_METHOD use the abbreviated PARTN spelling, while
   * PARTITION_NAME and PARTITION_NAME_INFO spell it out. Each bundle must use the same spelling as
   * the constant.
   */
  public static final String TABLE_PARTN_METHOD = "TABLE_PARTN_METHOD";

  public static final String INDEX_PARTN_METHOD = "INDEX_PARTN_METHOD";

  public static final String PARTND_COLUMNS = "PARTND_COLUMNS";

  public static final String PARTITION_NAME = "PARTITION_NAME";  

  public static final String PARTITION_NAME_INFO = "PARTITION_NAME_INFO";

  public static final String SYNC_MODE   = "SYNC_MODE";

  public static final String STATUS = "STATUS";
  
  public static final String CANCEL = "CANCEL";
  
  public static final String CONTINUE = "CONTINUE";

  public static final String SELECT_PARTN = "SELECT_PARTN";
  
  public static final String QUERY_STATISTICS = "QUERY_STATISTICS";
  
  public static final String QUERY_STATISTICS_INFO = "QUERY_STATISTICS_INFO";
  
  public static final String QUERY_CRITERIA = "QUERY_CRITERIA";
  
  public static final String QUERY = "QUERY";
  
  public static final String TOP = "TOP";
  
  public static final String SLOWEST = "SLOWEST";
  
  public static final String NUM_ROWS_FETCH = "NUM_ROWS_FETCH";
  
  public static final String GO = "GO";
  
  public static final String TOP_QUERIES = "TOP_QUERIES";
  
  public static final String TEXT_INDEX = "TEXT_INDEX";
  
  public static final String PARTITION = "PARTITION";
  
  public static final String FREQUENCY = "FREQUENCY";
  
  public static final String DURATION = "DURATION";
  
  public static final String SUCC_MSG = "SUCC_MSG";

  /**
   * AUTOMATIC_INFO equals AUTOMATIC plus _INFO. No MANUAL_INFO is declared, so only two of the
   * three mode labels above have an _INFO key.
   */
  public static final String AUTOMATIC_INFO = "AUTOMATIC_INFO";

  /**
   * This key is not the label plus a suffix. ON_COMMIT plus _INFO gives ON_COMMIT_INFO, which is
   * not declared, while this key is ONCOMMIT_INFO with no inner underscore.
   */
  public static final String ONCOMMIT_INFO = "ONCOMMIT_INFO";
  
  public static final String MEMORY = "MEMORY";

  /**
   * The error keys here share the ERROR_ prefix. TIME_OUT_INVALID, TOKEN_NOT_EMPTY and
   * INDEX_NAME_CAN_NOT_BE_EMPTY further down do not, so a search by prefix finds only some of the
   * error texts.
   */
  public static final String ERROR_IDX_NULL = "ERROR_IDX_NULL";

  public static final String ERROR_PARALLELDEG = "ERROR_PARALLELDEG";
  
  public static final String ERROR_INVALIDDATA = "ERROR_INVALIDDATA";
  
  public static final String ERROR_PURGE_PROMPT = "ERROR_PURGE_PROMPT";

  public static final String ERROR_TITLE = "ERROR_TITLE";
  
  public static final String CONFIRMATION = "CONFIRMATION";
  
  public static final String YES = "YES";
  
  public static final String NO = "NO";
  
  public static final String TEXT_INDEX_TITLE = "TEXT_INDEX_TITLE";
   
  /**
   * Status keys come in whole-index and PART_ forms: INVALID_STATUS with PART_INVALID_STATUS, and
   * INPROGRESS_STATUS with PART_INPROGRESS_STATUS. Prefixing PART_ to VALID_STATUS gives
   * PART_VALID_STATUS, which is not declared.
   */
  public static final String INVALID_STATUS = "INVALID_STATUS";
    
  public static final String PART_INVALID_STATUS = "PART_INVALID_STATUS";
   
  public static final String INPROGRESS_STATUS = "INPROGRESS_STATUS";
  
  public static final String PART_INPROGRESS_STATUS = "PART_INPROGRESS_STATUS";

  public static final String VALID_STATUS = "VALID_STATUS";

  public static final String TOTAL = "TOTAL";

  /**
   * The key string is JOB_ACTIVITY, which is spelled differently from the field name
   * JOB_ACTITIVITY. A bundle must define the entry under JOB_ACTIVITY, and a text search for the
   * field name will not find the bundle line.
   */
  public static final String JOB_ACTITIVITY = "JOB_ACTIVITY";
   
  public static final String JOB_INTRO_MSG = "JOB_INTRO_MSG";

  public static final String SCHED_EXECS = "SCHED_EXECS";
  
  public static final String PROBLEM_EXECS = "PROBLEM_EXECS";
  
  public static final String RUNNING_EXECS = "RUNNING_EXECS";
  
  public static final String NO_ITEMS_FOUND = "NO_ITEMS_FOUND";
  
  public static final String OWNER = "OWNER";

  /**
   * TOTAL_DOCS, FAILED_DOCS, UNSYNC_DOCS and FRAGMENT_PERCENT are captions only. The counts and
   * the percentage shown beside them are computed and formatted outside this class.
   */
  public static final String TOTAL_DOCS = "TOTAL_DOCS";

  public static final String FAILED_DOCS = "FAILED_DOCS";
  
  public static final String UNSYNC_DOCS = "UNSYNC_DOCS";
 
  public static final String FRAGMENT_PERCENT = "FRAGMENT_PERCENT";
  
  public static final String PARTITIONED = "PARTITIONED";  
  

  /**
   * TABLE_PROMPT uses the _PROMPT suffix, as do TOKEN_TYPE_PROMPT and TEXT_INDEX_PROMPT further
   * down. PROMPT is part of each literal key and is not chosen at run time.
   */
  public static final String TABLE_PROMPT  = "TABLE_PROMPT";
  
  public static final String VIEW = "VIEW";
  
  public static final String EDIT = "EDIT";
 
  public static final String BACK = "BACK";
  
  public static final String ACTIONS = "ACTIONS";
  
  /**
   * OPTIMIZE, SYNCHRONIZE, REBUILD and RESUME_FAILED reappear with other suffixes in the job
   * sections, such as REBUILD_TITLE, REBUILD_INDEX_INFO and REBUILD_JOB_SUBMIT_INFO. Each suffixed
   * form is a separate bundle entry.
   */
  public static final String OPTIMIZE = "OPTIMIZE";
  
  public static final String SYNCHRONIZE = "SYNCHRONIZE";
  
  public static final String REBUILD = "REBUILD";
  
  public static final String RESUME_FAILED = "RESUME_FAILED";

  public static final String SHOW_LOGS = "SHOW_LOGS";

  public static final String SHOW_ERRORS = "SHOW_ERRORS";

  public static final String TEXT_INDEX_INTRO = "TEXT_INDEX_INTRO";

  public static final String TEXT_INDEX_JOB_TITLE = "TEXT_INDEX_JOB_TITLE";
  
  public static final String LOG_DETAILS = "LOG_DETAILS";
  
  public static final String LOGGING_TITLE = "LOGGING_TITLE";
  
  public static final String ENABLE_LOGGING = "ENABLE_LOGGING";

  public static final String CURRENT_LOG_DIR = "CURRENT_LOG_DIR";

  public static final String LOG_FILE_NAME = "LOG_FILE_NAME";

  public static final String LOG_OVERWRITE = "LOG_OVERWRITE";

  public static final String OPTIMIZE_INDEX = "OPTIMIZE_INDEX";

  public static final String OPTIMIZE_FAST = "OPTIMIZE_FAST";

  public static final String OPTIMIZE_FULL = "OPTIMIZE_FULL";

  public static final String OPTIMIZE_REBUILD = "OPTIMIZE_REBUILD";

  public static final String OPTIMIZE_TOKEN = "OPTIMIZE_TOKEN";

  public static final String OPTIMIZE_TOKEN_TYPE = "OPTIMIZE_TOKEN_TYPE";

  public static final String OVERVIEW = "OVERVIEW";

  /**
   * These help keys are spelled without the OPTIMIZE_ prefix of the option keys above. The key is
   * FAST_INFO, not OPTIMIZE_FAST_INFO, and the same goes for FULL_INFO, REBUILD_INFO, TOKEN_INFO
   * and TOKEN_TYPE_INFO.
   */
  public static final String FAST_INFO = "FAST_INFO";

  public static final String FULL_INFO = "FULL_INFO";

  public static final String REBUILD_INFO = "REBUILD_INFO";

  public static final String TOKEN_INFO     = "TOKEN_INFO";

  public static final String TOKEN_TYPE_INFO  = "TOKEN_TYPE_INFO";

  public static final String NEXT = "NEXT";

  public static final String OPTIMIZE_INTRO = "OPTIMIZE_INTRO";

  public static final String OPTIMIZE_ADDITIONAL_INTRO = "OPTIMIZE_ADDITIONAL_INTRO";

  public static final String LOG_FILE_TIP = "LOG_FILE_TIP";
  
  /**
   *  Context Index
   */
  public static final String INDEXES = "INDEXES";

  public static final String SELECT = "SELECT";

  public static final String OK = "OK";

  /**
   * This is a third key for the parallel degree, beside PARALLEL_DEGREE and PARALLEL_DEGREE_INFO.
   * The _TIP and _INFO forms are separate entries, so a bundle must define both wherever both are
   * shown.
   */
  public static final String PARALLEL_DEGREE_TIP = "PARALLEL_DEGREE_TIP";

  /**
   * MAX_OPTIMIZE_TIME has no MAX_OPTIMIZE_TIME_TIP key, and its neighbour is TIME_OUT_TIP. The
   * sync section has its own SYNC_TIME_OUT and SYNC_TIME_OUT_TIP, so the optimize and sync time
   * limits use different entries.
   */
  public static final String MAX_OPTIMIZE_TIME = "MAX_OPTIMIZE_TIME";
  
  public static final String TIME_OUT_TIP = "TIME_OUT_TIP";

  public static final String TOKEN = "TOKEN";

  /**
   * The space before the semicolon is only layout. The key is TOKEN_TYPE, which is distinct from
   * OPTIMIZE_TOKEN_TYPE and TOKEN_TYPE_PROMPT.
   */
  public static final String TOKEN_TYPE = "TOKEN_TYPE" ;

  public static final String SHOW_SQL = "SHOW_SQL" ;

  /**
   *  Job messages.
   */
  public static final String SUBMIT = "SUBMIT";

  public static final String REBUILD_INDEX_INFO = "REBUILD_INDEX_INFO";

  public static final String REBUILD_TITLE = "REBUILD_TITLE";

  public static final String RESUME_FAILED_INFO = "RESUME_FAILED_INFO";

  public static final String RESUME_FAILED_TITLE = "RESUME_FAILED_TITLE";

  public static final String CONTEXT_INDEX_TYPE = "CONTEXT_INDEX_TYPE";

  public static final String REASON_FOR_FAILURE = "REASON_FOR_FAILURE";

  public static final String REASON_FOR_FAILURE_ERR = "REASON_FOR_FAILURE_ERR";

  /**
   * MEMORY_MB is distinct from MEMORY above and from SYNC_MEMORY_TIP and MEMORY_SIZE_INFO below.
   * The MB unit exists only in the key name, and nothing here converts an amount.
   */
  public static final String MEMORY_MB = "MEMORY_MB";

  public static final String MEMORY_TIP = "MEMORY_TIP";

  public static final String REBUILD_OP_WARNING  = "REBUILD_OP_WARNING";

  public static final String PERFORM_REBUILD_ONLINE_OPTION   = "PERFORM_REBUILD_ONLINE_OPTION";

  /**
   * The digit 2 is part of this literal key, and no PERFORM_REBUILD_TIP key is declared in this
   * class. Each bundle must spell it with the digit.
   */
  public static final String PERFORM_REBUILD_TIP2   = "PERFORM_REBUILD_TIP2";

  public static final String PERFORM_REBUILD_ONLINE_OPTION_TIP   = "PERFORM_REBUILD_ONLINE_OPTION_TIP";
  /**
   *  Context Index Logs.
   */
  public static final String TEXT_INDEX_LOG_TITLE   = "TEXT_INDEX_LOG_TITLE";

  public static final String LOG_DIRECTORY   = "LOG_DIRECTORY";

  public static final String LOG_STARTED   = "LOG_STARTED";

  public static final String INDEX_ACTION   = "INDEX_ACTION";

  public static final String DELETE   = "DELETE";

  public static final String TEXT_INDEX_LOG_INFO   = "TEXT_INDEX_LOG_INFO";

  public static final String RETURN = "RETURN";
  
  public static final String TOKEN_TYPE_PROMPT = "TOKEN_TYPE_PROMPT";

  /**
   *  Context Index ERRORS.
   */
  public static final String DESCRIPTION   = "DESCRIPTION";

  public static final String INDEX_ERRORS_TITLE   = "INDEX_ERRORS_TITLE";

  public static final String PURGE_CRITERIA   = "PURGE_CRITERIA";

  public static final String PURGE_INFO   = "PURGE_INFO";

  public static final String PURGE   = "PURGE";

  public static final String TIMESTAMP   = "TIMESTAMP";

  public static final String ROWID_OR_OPERATION   = "ROWID_OR_OPERATION";

  public static final String ERR_DESCR   = "ERR_DESCR";

  public static final String PURGE_SELECTED_ERRORS   = "PURGE_SELECTED_ERRORS";

  public static final String PURGE_ALL_ERRORS   = "PURGE_ALL_ERRORS";

  public static final String PURGE_INTRO   = "PURGE_INTRO";

  /**
   *  Context Index VIEW.
   */
  public static final String VIEW_INDEX_TITLE   = "VIEW_INDEX_TITLE";

  /**
   * NOT_SET is one shared key. Changing its bundle entry changes the text on every screen that
   * shows it.
   */
  public static final String NOT_SET   = "NOT_SET";

  public static final String GENERAL_TAB   = "GENERAL_TAB";

  public static final String SIZE_STAT_TAB   = "SIZE_STAT_TAB";

  public static final String BASIC_INFORMATION   = "BASIC_INFORMATION";

  public static final String TEXT_COLUMN   = "TEXT_COLUMN";

  public static final String DEFAULT_QUERY   = "DEFAULT_QUERY";

  public static final String QUERY_ATTRIBUTES   = "QUERY_ATTRIBUTES";

  public static final String URL_DATA_STORE_SETTING   = "URL_DATA_STORE_SETTING";

  public static final String BASE_TABLE   = "BASE_TABLE";

  public static final String PARTITIONS   = "PARTITIONS";

  public static final String STATS_PROCESS_ERR_MSG   = "STATS_PROCESS_ERR_MSG";

  public static final String STAT_RETRIEVE_INFO   = "STAT_RETRIEVE_INFO";

  public static final String BASIC_STATISTICS   = "BASIC_STATISTICS";

  public static final String INDEXED_DOCS   = "INDEXED_DOCS";

  public static final String ALLOCATED_DOC_IDS   = "ALLOCATED_DOC_IDS";

  /**
   * DOLLAR_I_ROWS and TOTAL_SIZE_OF_DOLLAR_I_DATA share the DOLLAR_I spelling, which the bundles
   * must match exactly. No statistic is stored here, only the captions.
   */
  public static final String DOLLAR_I_ROWS   = "DOLLAR_I_ROWS";

  public static final String FRAGMENT_STATISTICS   = "FRAGMENT_STATISTICS";

  public static final String EST_ROW_FRAG   = "EST_ROW_FRAG";

  public static final String EST_GARBAGE_SIZE   = "EST_GARBAGE_SIZE";

  /**
   * KILO_BYTES and MEGA_BYTES are unit labels. No size is scaled in this class, so the caller that
   * picks one of them decides the unit.
   */
  public static final String KILO_BYTES   = "KILO_BYTES";

  public static final String GARBAGE_DOC_IDS   = "GARBAGE_DOC_IDS";

  public static final String TOTAL_SIZE_OF_DOLLAR_I_DATA   = "TOTAL_SIZE_OF_DOLLAR_I_DATA";

  public static final String MEGA_BYTES   = "MEGA_BYTES";

  public static final String TOKEN_STATISTICS   = "TOKEN_STATISTICS";

  public static final String UNIQUE_TOKENS   = "UNIQUE_TOKENS";

  public static final String AVERAGE_ROWS_PER_TOKEN   = "AVERAGE_ROWS_PER_TOKEN";

  public static final String AVERAGE_SIZE_PER_TOKEN   = "AVERAGE_SIZE_PER_TOKEN";

  public static final String AVERAGE_FREQ_PER_TOKEN   = "AVERAGE_FREQ_PER_TOKEN";

  public static final String TOKEN_TYPE_STATISTICS   = "TOKEN_TYPE_STATISTICS";

  public static final String TOTAL_ROWS   = "TOTAL_ROWS";

  public static final String AVERAGE_ROWS   = "AVERAGE_ROWS";

  public static final String TOTAL_SIZE   = "TOTAL_SIZE";

  public static final String AVERAGE_SIZE   = "AVERAGE_SIZE";

  public static final String AVERAGE_FREQUENCY   = "AVERAGE_FREQUENCY";

  public static final String INDEX_OBJECTS   = "INDEX_OBJECTS";

  public static final String FILTER   = "FILTER";

  public static final String LEXER   = "LEXER";

  public static final String WORD_LIST   = "WORD_LIST";

  public static final String SECTION_GROUP   = "SECTION_GROUP";

  public static final String STEMMER   = "STEMMER";

  public static final String FUZZY_MATCH   = "FUZZY_MATCH";

  public static final String STOP_LIST   = "STOP_LIST";

  public static final String STORAGE   = "STORAGE";

  public static final String INDEX_SIZE_DETAILS   = "INDEX_SIZE_DETAILS";

  public static final String TABLE_NAME   = "TABLE_NAME";

  public static final String TABLESPACE_NAME   = "TABLESPACE_NAME";

  public static final String BLOCKS_ALLOCATED   = "BLOCKS_ALLOCATED";

  public static final String BLOCKS_USED   = "BLOCKS_USED";

  /**
   * BYTES_ALLOCATED_KB and BYTES_USED_KB carry the KB unit in the key name, unlike
   * EST_GARBAGE_SIZE or TOTAL_SIZE, whose keys name no unit.
   */
  public static final String BYTES_ALLOCATED_KB   = "BYTES_ALLOCATED_KB";

  public static final String BYTES_USED_KB   = "BYTES_USED_KB";

  public static final String INDEX   = "INDEX";

  public static final String DOWNLOAD_INDEX_REPORT   = "DOWNLOAD_INDEX_REPORT";

  public static final String DOWNLOAD_INDEX_CREATION_SCRIPT   = "DOWNLOAD_INDEX_CREATION_SCRIPT";

  /**
   *  Context Index Sync.
   */
  public static final String SYNC_TITLE   = "SYNC_TITLE";

  /**
   * Every other key in this sync group begins with SYNC_, but this one begins with INDEX_. It is
   * also distinct from SYNC_MODE, SYNCMODE and IDX_SYN_MODE.
   */
  public static final String INDEX_SYNC_MODE   = "INDEX_SYNC_MODE";

  public static final String SYNC_MANUAL_MODE   = "SYNC_MANUAL_MODE";

  public static final String SYNC_MEMORY_TIP   = "SYNC_MEMORY_TIP";

  public static final String SYNC_TIME_OUT   = "SYNC_TIME_OUT";

  public static final String SYNC_TIME_OUT_TIP   = "SYNC_TIME_OUT_TIP";

  public static final String SYNC_LOCK_BEHAVIOUR   = "SYNC_LOCK_BEHAVIOUR";

  /**
   * Appending _TIP to each lock choice gives its help key: SYNC_WAIT gives SYNC_WAIT_TIP,
   * SYNC_NO_WAIT gives SYNC_NO_WAIT_TIP, and SYNC_NO_WAIT_WITH_ERROR gives
   * SYNC_NO_WAIT_WITH_ERROR_TIP.
   */
  public static final String SYNC_WAIT   = "SYNC_WAIT";

  public static final String SYNC_WAIT_TIP   = "SYNC_WAIT_TIP";

  public static final String SYNC_NO_WAIT   = "SYNC_NO_WAIT";

  public static final String SYNC_NO_WAIT_TIP   = "SYNC_NO_WAIT_TIP";

  public static final String SYNC_NO_WAIT_WITH_ERROR   = "SYNC_NO_WAIT_WITH_ERROR";

  public static final String SYNC_NO_WAIT_WITH_ERROR_TIP   = "SYNC_NO_WAIT_WITH_ERROR_TIP";

  public static final String SYNC_INFO   = "SYNC_INFO";

  public static final String SYNC_PART_INFO   = "SYNC_PART_INFO";

  /**
   *  Context Index Job submit message.
   */
  public static final String SYNC_JOB_SUBMIT_INFO   = "SYNC_JOB_SUBMIT_INFO";

  /**
   * Job submit keys end in _JOB_SUBMIT_INFO. This one uses the FAILEOP spelling rather than
   * RESUME_FAILED. The optimize keys below put the mode first, as in FAST_OPTIMIZE_JOB_SUBMIT_INFO
   * rather than OPTIMIZE_FAST_JOB_SUBMIT_INFO.
   */
  public static final String FAILEOP_JOB_SUBMIT_INFO   = "FAILEOP_JOB_SUBMIT_INFO";

  public static final String REBUILD_JOB_SUBMIT_INFO   = "REBUILD_JOB_SUBMIT_INFO";

  public static final String FAST_OPTIMIZE_JOB_SUBMIT_INFO   = "FAST_OPTIMIZE_JOB_SUBMIT_INFO";

  public static final String FULL_OPTIMIZE_JOB_SUBMIT_INFO   = "FULL_OPTIMIZE_JOB_SUBMIT_INFO";

  public static final String REBUILD_OPTIMIZE_JOB_SUBMIT_INFO   = "REBUILD_OPTIMIZE_JOB_SUBMIT_INFO";

  public static final String TOKEN_OPTIMIZE_JOB_SUBMIT_INFO   = "TOKEN_OPTIMIZE_JOB_SUBMIT_INFO";

  public static final String TOKEN_TYPE_OPTIMIZE_JOB_SUBMIT_INFO   = "TOKEN_TYPE_OPTIMIZE_JOB_SUBMIT_INFO";

  public static final String NO_ERROR_SELECTED   = "NO_ERROR_SELECTED";

  /**
   *  Context Index Exports
   */
  public static final String HEALTHTABLE_SUMMARY   = "HEALTHTABLE_SUMMARY";

  /**
   * PARTITION_LIST is separate from PARTITIONS and PARTITIONED. Changing the text for one leaves
   * the others unchanged.
   */
  public static final String PARTITION_LIST   = "PARTITION_LIST";

  public static final String LOG_TABLE_SUMMARY   = "LOG_TABLE_SUMMARY";

  public static final String TOKEN_TYPE_SUMMARY   = "TOKEN_TYPE_SUMMARY";

  public static final String TEXT_INDEX_ERROR_SUMMARY   = "TEXT_INDEX_ERROR_SUMMARY";

  public static final String INDEX_SIZE_SUMMARY   = "INDEX_SIZE_SUMMARY";

  public static final String STATISTICS_PROCESSING_INFO   = "STATISTICS_PROCESSING_INFO";

  public static final String RETRIEVING   = "RETRIEVING";

  public static final String MEMORY_SIZE_INFO   = "MEMORY_SIZE_INFO";

  /**
   * TIME_OUT_INVALID and the three _NOT_EMPTY keys carry no validation rule themselves. The check
   * that decides when to show one, such as on an empty token or file name, is done by the calling
   * code.
   */
  public static final String TIME_OUT_INVALID   = "TIME_OUT_INVALID";

  public static final String TOKEN_NOT_EMPTY   = "TOKEN_NOT_EMPTY";

  public static final String TOKEN_TYPE_NOT_EMPTY   = "TOKEN_TYPE_NOT_EMPTY";

  public static final String LOG_FILE_NAME_NOT_EMPTY   = "LOG_FILE_NAME_NOT_EMPTY";

  public static final String TEXT_INDEX_PROMPT   = "TEXT_INDEX_PROMPT";

  /**
   *  Query statistics report result
   */
  public static final String SLOW_QUERY_RESULT_TITLE   = "SLOW_QUERY_RESULT_TITLE";

  public static final String ENABLE_DISABLE_QUERY_LOG   = "ENABLE_DISABLE_QUERY_LOG";

  public static final String ENABLE   = "ENABLE";

  public static final String DISABLE   = "DISABLE";

  public static final String APPLY   = "APPLY";

  public static final String ENABLE_DISABLE_QUERY_LOG_INFO   = "ENABLE_DISABLE_QUERY_LOG_INFO";

  public static final String ENABLE_DISABLE_QUERY_STATS_RESULT   = "ENABLE_DISABLE_QUERY_STATS_RESULT";

  /**
   * These keys use the longer _CAN_NOT_BE_EMPTY suffix instead of _NOT_EMPTY. NUM_ROWS_TO_FETCH
   * also differs from the NUM_ROWS_FETCH label key, so neither can be built from the other by
   * joining strings.
   */
  public static final String INDEX_NAME_CAN_NOT_BE_EMPTY   = "INDEX_NAME_CAN_NOT_BE_EMPTY";

  public static final String NUM_ROWS_TO_FETCH_CAN_NOT_BE_EMPTY   = "NUM_ROWS_TO_FETCH_CAN_NOT_BE_EMPTY";

  public static final String JOB_INTRO   = "JOB_INTRO";

  public static final String LOG_FILE_REMOVED   = "LOG_FILE_REMOVED";

  public static final String ERRORS_PURGED   = "ERRORS_PURGED";

  /**
   * Every key but one has a value equal to its name. Keeping that match lets a single text search
   * find both the field and its bundle entry.
   */
  public static final String PRIV_NOT_EXIST   = "PRIV_NOT_EXIST";

  /***************************************************************************************
  * Statistics Messages
  ***************************************************************************************/

  /**
   * Message screen plaintext content - job presence message
   */
  public static final String STATS_JOB_PRESENCE_MSG = "STATS_JOB_PRESENCE_MSG";

  /**
   * Message screen plaintext content - confirmation message for job submit
   */
  public static final String CONFIRM_JOB_SUBMIT = "CONFIRM_JOB_SUBMIT";

  /**
   * Message screen plaintext content - No stats data for the given DR
   */
  public static final String NO_STATS_DATA = "NO_STATS_DATA";

  /**
   * Message screen plaintext content - no stats data for the given DR with
   * job
   */
  public static final String NO_STATS_DATA_WITH_JOB = "NO_STATS_DATA_WITH_JOB";
  
  /**
   * Plaintext Message - to be displayed when the user toggles to Compute
   * Statistics View 
   */
  public static final String COMPUTE_DATA = "COMPUTE_DATA";
  
  /**
     * Plaintext Message - to be displayed when the user toggles to
     * Recompute Statistics View
     */
  public static final String RECOMPUTE_DATA = "RECOMPUTE_DATA";
  }
