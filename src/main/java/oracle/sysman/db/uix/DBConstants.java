/*
 * Collects the string keys, property names, selector values and cache keys that the database and
 * ASM pages share, plus the index layout of the credential array. As interface fields they are
 * implicitly public, static and final, so a class that implements the interface, as
 * DBCredentialsManager does, reads them without qualifying them. That manager builds a four-slot
 * String array and places the username, password, role and connect string at the index constants
 * defined below. Several names carry the same string value, and nothing links them, so editing one
 * leaves the other unchanged.
 */
package oracle.sysman.db.uix;

/**
 * Class to the constants for the DBManage and the ASM JSP Pages
 */
public interface DBConstants
{
  /** Constant for top session page.
   */
  static final String TOP_SESSIONS_PAGE    ="topSessions";
  /**
   * Page identifiers are plain strings compared by value, so renaming a constant changes nothing
   * at run time, but changing its text changes the identifier itself.
   */
  static final String DB_LOCKS_PAGE        ="locks";
  static final String TOP_SQL_PAGE         ="topSQL";
  static final String SESSION_DETAILS_PAGE ="sessDetails";
  static final String SESS_ALLSTATS_PAGE   ="sessDetailAllStats";
  static final String TABLESPACE_USAGE_PAGE="tablespaceUsage";
  static final String TABLESPACE_DETAILS_PAGE= "tablespaceDetails";
  static final String WAITS_PAGE           ="waits";
  
  /** Constants for Messages page
   */
  static final String MESSAGE_TEXT_STATE ="messageText";
  static final String MESSAGE_TYPE_STATE ="messageType";

  /** Destination Drop Down */
  
  static final String DESTINATION_STATE  ="destination";
  static final String OK_DEST_STATE      ="okDestination";
  static final String COLUMN_HEADERS_KEY ="colHeaders";
  
  /** View By Radio Buttons */
  
  static final String TS_VIEW_BY_PAGE_PROPERTY = "tsvb";
  /**
   * Unlike the short camel-case keys elsewhere, these values are readable phrases with spaces and
   * parentheses, so any exact string comparison against them must reproduce that text character
   * for character.
   */
  static final String BY_CPU                   = "CPU used by this session";
  static final String BY_MEMORY                = "session pga memory";
  static final String BY_IO                    = "physical reads";	
  static final String BY_DISKSORTS             = "sorts (disk)";
  static final String BY_HARDPARSE             = "parse count (hard)";
  static final String BY_TOTALPARSE            = "parse count (total)";
  static final String BY_LOG_READS             = "session logical reads";

  /**  Tab specific constants */
  static final String TS_HEADER_KEY          = "tsHeader";
  /**
   * The value "SID" differs from SID_KEY's "sid" only by case, and String equality is case
   * sensitive, so the two are distinct keys.
   */
  static final String SID_PAGE_PROPERTY      = "SID";
  static final String TITLE_KEY              = "title";
  static final String PAGE_HEADER_KEY        = "pageHeader";
  static final String VIEW_BY_CPU_KEY        = "viewByCPU";
  static final String VIEW_BY_MEMORY_KEY     = "viewByMemory";
  static final String VIEW_BY_IO_KEY         = "viewByIO";
  static final String DETAILS_LINK_KEY       = "topSessionDetails";
  static final String SESSID_KEY             = "sessId";
  static final String VIEW_SQL_TEXT_KEY      = "viewSqlText";
  static final String AS_SIDS_PAGE_PROPERTY  = "sids";
  /**
   * This value uses an underscore where most neighbouring keys use camel case, so any place that
   * spells the key out must keep that form.
   */
  static final String AS_SESS_SERIALS_PAGE_PROPERTY = "sess_serials";
  static final String LAST_UPDATED_TIME ="lastUpdatedTime";

  /* Constants for Top sessions Table  */
  static final String TS_COLUMNS_PAGE_PROPERTY = "tsCols";
  /**
   * One-letter values placed beside the top sessions column property; nothing in this interface
   * ties them to that property.
   */
  static final String LONG_COLS                = "l";
  static final String SHORT_COLS               = "s";
  static final String TS_DELTA_PAGE_PROPERTY   = "tsDelta";
  static final String TS_ROWS_PAGE_PROPERTY    = "tsRows";
  static final String SQL_HASH_COL             = "sessSqlHash";
  static final String SQL_ADDR_COL             = "sessSqlAddr";
  static final String STATUS_COL               = "sessStatus";
  static final String WAIT_COL                 = "sessWait";
  static final String RESUMABLE_STATUS         = "resumeStatus";
  static final String RESUMABLE_START_TIME     = "resumeStartTime";
  static final String RESUMABLE_SUSPEND_TIME   = "resumeSuspendTime";
  static final String RESUMABLE_TIME_OUT       = "resumeTimeout";
  static final String RESUMABLE_SQL_TEXT       = "resumeSql";
  static final String RESUMABLE_ERROR_MSG       = "resumeErrorMessage";
  /* Target related properties */
  static final String TARGET_PAGE_PROPERTY     = "target";
  /**
   * The value "type" is also held by TYPE further down, and "target" is held by both
   * TARGET_PAGE_PROPERTY and TARGET, so either name yields the same key.
   */
  static final String TARGET_TYPE_PAGE_PROPERTY     = "type";
  static final String ROW_KEY          = "row";
  static final String IMAGE_KEY        = "image";
  static final String TARGETGUID_PAGE_PROPERTY     = "targetGuid";
  
  static final String SNAP_ID                = "snapId";
  static final String PLAN_HASH_VALUE         = "planHashValue";
  /**
   * Lowercase with an underscore, unlike snapId and planHashValue beside it; the exact text
   * matters wherever it is used as a key.
   */
  static final String SQL_ID                  =  "sql_id";
  
  /* Constants for SQL Plan wiggle */
  static final String NODE_KEY =   "node";
  static final String ERR_NODE_VALUE = "errNode";
  static final String OK_NODE_VALUE  = "okNode";
  static final String EMPTY_NODE_VALUE = "emptyNode";
  static final String ERR_TEXT_KEY="errText";
  /**
   * These match what Boolean.toString returns, and Boolean.parseBoolean accepts them, so values
   * built from them convert to and from boolean directly.
   */
  static final String TRUE = "true";
  static final String FALSE = "false";
  static final String PLAN_NODE_KEY = "planNode";
  /**
   * Same value as DESTINATION_STATE, so either constant names the same key.
   */
  static final String DESTINATION_KEY="destination";
  
 static final String INSTR_TEXT_KEY ="instrTxt";
  static final String TARGET_KEY = "targetName";
  static final String TARGET_TYPE_KEY = "targetType";
  static final String CREDS_KEY = "targetCredentials";
 
  
  /** On Load Call back event, to be used in all reference pages */
  
  static final String DO_LOAD_EVENT ="doLoad";



  /** User Credentials Stored in a session */
  static final int CRED_SIZE         =   4;    /* Size of the User Credentials */
  /**
   * Slots of the credential array, whose length is CRED_SIZE. getCredentials fills index 0 from
   * the connection's username, 1 with the password, 2 with the role and 3 with the connect string.
   * Slot 3 is an empty string for an HTTPDBMetaConnection and the descriptor for the given
   * instance otherwise. Each index must stay below CRED_SIZE, or the assignments there throw
   * ArrayIndexOutOfBoundsException. When no meta connection exists for the target, no array is
   * built and null is returned.
   */
  static final int USERNAME_IDX      =   0;    /*Index For USER NAME*/
  static final int PASSWORD_IDX      =   1;    /*Index For PASSWORD*/
  static final int CONNECTAS_IDX     =   2;    /*Index For CONNECTAS*/
  static final int CONNECT_STR_IDX   =   3;    /*Index for CONNECTSTRING*/

  /* SQL related page properties */
  static final String SQL_HASH_PAGE_PROPERTY     = "sqlHash";
  static final String SQL_ADDR_PAGE_PROPERTY     = "sqlAddr";
  static final String SQL_CHILDNUM_PAGE_PROPERTY = "childNum";
  static final String DB_USER_PAGE_PROPERTY      = "dbUser";

  

  /* Constants for Locks Page */
  
  static final String ALL_LOCKS              ="allLocks";
  /**
   * Lock view selector values; the matching VIEW_ constants below hold different strings, so the
   * two groups are not interchangeable.
   */
  static final String USER_LOCKS             ="userLocks";
  static final String BLOCKED_LOCKS          ="blockedLocks";
  static final String BLOCKING_LOCKS         ="blockingLocks";
  static final String SESSION_LOCKS          ="sessionLocks";
  
  static final String VIEW_ALL_LOCKS_KEY     ="viewAllLocks";
  static final String VIEW_USER_LOCKS_KEY    ="viewUserLocks";
  static final String VIEW_BLOCKING_LOCKS_KEY="viewBlockingLocks";
  static final String VIEW_BLOCKED_LOCKS_KEY ="viewBlockedLocks";
  static final String VIEW_SESSION_LOCKS_KEY ="viewSessionLocks";
  /**
   * Lowercase counterpart of SID_PAGE_PROPERTY's "SID"; because comparison is case sensitive, the
   * two never match each other.
   */
  static final String SID_KEY                ="sid";
  static final String ICON_KEY               ="iconText";
  static final String NUMBLOCKED_LINK_KEY    ="numBlockedDetails";
  static final String NUMBLOCKED_KEY         ="numBlocked";
  static final String CACHED_LOCKS           ="cachedLocks";
  static final String ROW_NUM_PROPERTY       ="rowNum";
  
  /** Constants for the Top SQL Page */
  
  //TOP SQL
  static final String SOURCE_PAGE_PROPERTY              = "source";
  /**
   * Each page keeps its own view-by property name (tsvb here, with tfViewBy, toptblspcb and viewBy
   * further down), so reading another page's name yields a different key.
   */
  static final String TSQL_VIEW_BY_PAGE_PROPERTY        = "tsqlvb";
  static final String TSQL_BAD_SQL_ASSESS_PROPERTY      = "badSqlAssess";
  //View by options
  static final String BY_DISK_PER_EXEC      = "sqlDiskPerExec";  
  static final String BY_READS              = "sqlDisk"; 
  static final String BY_BUFFER_PER_EXEC    = "sqlBufferPerExec";  
  static final String BY_GETS               = "sqlBuffer"; 
  static final String BY_EXECS              = "sqlExec"; 
  static final String BY_SHARE_MEM          = "sqlShareableMem";   
  static final String BY_PERC_DISK_READS    = "sqlPercDisk"; 
  static final String BY_PERC_LOG_READS     = "sqlPercBuffer";
  static final String BY_SQL_SORTS          = "sqlSorts";       
  static final String BY_PARSE_CALLS        = "sqlParses";    
  
  
  //View by Radiobutton
  static final String VIEW_BY_GETS_KEY      = "viewByGets";
  static final String VIEW_BY_READS_KEY     = "viewByReads";
  static final String VIEW_BY_EXECS_KEY     = "viewByExecutions";
  static final String VIEW_BY_SHAREMEM_KEY  = "viewByShareMem";
  //Other constants
  
  static final String TSQL_ROWS_PAGE_PROPERTY  = "tsqlRows";
  static final String TSQL_HEADER_KEY  = "tsqlHeader";
  

  /** Constants for SQL  Information */
   
  static final String APPLICATION_PAGE_PROPERTY  = "application";
  static final String MODULE_PAGE_PROPERTY = "module";
  
  /** Constants for ASMDB Report Definition*/
  static final String INDEX_PAGE_PROPERTY        = "index";
  /**
   * Key names only; the index and bean name values themselves are supplied elsewhere at run time.
   */
  static final String BEAN_NAME_PAGE_PROPERTY    = "beanName";
  
  /** Constants for TablespaceFileStats Page */

  /*viewby drop down*/
  static final String TFILE_BY_PAGE_PROPERTY = "tfViewBy";
  // values for the dropdown view by
  static final String VIEW_BY_WRITES_KEY     = "viewByWrites";
  // other constants
  static final String TFILE_SORT_BY_PAGE_PROPERTY = "tfSortBy";

  /* view by */
  static final String BY_IO_PERSEC      = "byIoPerSec";
  static final String BY_BLOCKIO_PERSEC = "byBlockIoPerSec";
  static final String BY_PCT_TOTAL_IO   = "byPctTotalIo";
  
  /* constants for Top Tablespaces*/
  static final String TBLSPC_BY_PAGE_PROPERTY       = "toptblspcb";
  static final String BY_FILE_READS                 = "tblspcFileReads";
  static final String BY_FILE_WRITES                = "tblspcFileWrites";
  /**
   * Same values as TABLESPACE_DETAILS_PAGE and TABLESPACE_USAGE_PAGE at the top, so these names
   * and those refer to identical strings.
   */
  static final String TBLSPACE_DETAILS_KEY          = "tablespaceDetails";
  static final String TBLSPACE_USAGE_PROPERTY       = "tablespaceUsage";
  static final String TBLSPACE_NAME_PROPERTY        = "tablespaceName";
  static final String TBLSPACE_EXTMAN_PROPERTY      = "extent";
  /**
   * Uppercase, and String.equals is case sensitive, so a lowercase "dictionary" would not match it
   * unless compared with equalsIgnoreCase.
   */
  static final String IS_DICTMAN_VALUE              = "DICTIONARY";
  static final String IS_DICTMAN_KEY                = "isDictMan";
  static final String TBLSPACE_CACHE                = "tblspaceCache";

  /* constants for topsql wiggle */
  static final String TOP_SQL_HASH                  = "sqlHashValue";
  static final String TOP_SQL_ADDR                  = "sqlAddress";
  static final String TOP_SQL_USER                  = "sqlParsingUser";

  /**  Constants related to DBA Fusion Tab
   */
  /** Explain Plan */
  static final String EXPLAIN_PLAN_OBJECT_NAME_PROPERTY = "explainObjName";
  static final String EXPLAIN_PLAN_OBJECT_OWNER_PROPERTY = "explainObjOwner";
 
  /**  Constants related to QUICK REPORTS
   */
  static final String CHART_KEY            ="chart";
  static final String GENERIC_BAR          ="bar";
  static final String DATA_KEY             ="data";
  static final String UNIT_KEY             ="unit";
  static final String WIDTH_KEY            ="width";
  static final String HEIGHT_KEY           ="height";
  /**
   * Key names for the chart request; as strings they carry no type, so any numeric metric or
   * column value stored under them must be converted by the reader.
   */
  static final String METRIC_ID_PAGE_PROPERTY = "metricId";
  static final String COL_NAME_PAGE_PROPERTY = "colName";

  /* Constants for top session Quick Reports*/
  static final String RS_TOP_SESS_ROW_COUNT       = "5";  //Top 5 Sessions
  
  /*------------------------------------------------------------------------------
   * WAITS page
   *------------------------------------------------------------------------------
   */
  static final String WAIT_PAGE_PROPERTY      = "wait";
  static final String VIEW_BY_PAGE_PROPERTY   = "viewBy";
  static final String BY_USERCALLS            = "byUserCalls";
  static final String BY_LOGONS               = "byLogons";
  static final String BY_TRANSACTION          = "byTransaction";
  static final String SNUM_PAGE_PROPERTY      = "serialNum";
  static final String DEFAULT_BEAN            = "defaultBean";
  static final String EVENT                   = "event";
     
  /**
   * Key names only; the cancel and return URLs themselves are not held here.
   */
  static final String CANCEL_URL              = "cancelURL";
  static final String RETURN_URL              = "returnURL";
  /**
   * Same value as TARGET_PAGE_PROPERTY, and TYPE and SOURCE likewise repeat
   * TARGET_TYPE_PAGE_PROPERTY and SOURCE_PAGE_PROPERTY.
   */
  static final String TARGET                  = "target";
  static final String TYPE                    = "type";
  static final String SOURCE                  = "source";
  static final String PAGE_NAME               = "pageName";
  static final String VALUE                   = "value";
  static final String DEFAULT_STARTUP_MODE    = "defaultStartupMode";
  /**
   * Lowercase values; compared with String.equals they match only "mount" and "nomount" exactly,
   * not "MOUNT".
   */
  static final String DEFAULT_STARTUP_MOUNT   = "mount";
  static final String DEFAULT_STARTUP_NOMOUNT = "nomount";
  static final String OBJ_TYPE                = "objType";
  static final String JOBS                    = "jobs";
  static final String START_SEARCH_JOB        = "startSearchJob";

  /**
   * Config cache keys
   */
  static final String COMPOSITE_TARGET_NAME_KEY     = "CompositeTargetName";
  /**
   * Cache keys here use capitalized words, a different style from the page keys above, and none of
   * them shares a value with those keys.
   */
  static final String CLUSTER_TARGET_NAME_KEY     = "ClusterTargetName";
  static final String HOST_NAME_KEY               = "HostName";
  static final String EMD_URL_KEY                 = "EmdUrl";
  static final String CONFIG_DATA_AVAILABLE_KEY   = "ConfigDataAvailable";
  static final String CLUSTER_MODE_KEY            = "ClusterModeTypeKey";
  static final String CLUSTER_TARGET_KEY          = "ClusterTarget";
  static final String DB_CONFIG_TYPE_KEY          = "DbConfigType";
  static final String DB_TYPE_KEY                 = "DbType";    
  static final String RAC_ISRACINSTANCEORHOST_CACHE = "IsRacInstanceOrHost";
  static final String AGENT_VERSION_KEY           = "AgentVersion";
  static final String INMEM_COLSTORE_OPTION_KEY   = "InMemStoreOption";
  static final String COMPATIBLE_INITPARAM_KEY    = "CompatibleInitParam";  
  static final String DB_STATE_CACHE_KEY          = "DbState";

  /**
   * Each value repeats its constant's name, so renaming the constant with an automated refactoring
   * leaves the stored key as the old text unless the string is edited too.
   */
  static final String M_DB_COMPOSITE_TARGET_NAME     = "M_DB_COMPOSITE_TARGET_NAME";
  static final String M_DB_COMPOSITE_TARGET_TYPE     = "M_DB_COMPOSITE_TARGET_TYPE";
  static final String M_DB_COMPOSITE_TARGET_GUID     = "M_DB_COMPOSITE_TARGET_GUID";

  static final String M_DB_MEMBER_TARGET_NAME        = "M_DB_MEMBER_TARGET_NAME";
  static final String M_DB_MEMBER_TARGET_TYPE        = "M_DB_MEMBER_TARGET_TYPE";
  static final String M_DB_MEMBER_TARGET_GUID        = "M_DB_MEMBER_TARGET_GUID";

  static final String M_HOST_COMPOSITE_TARGET_NAME     = "M_HOST_COMPOSITE_TARGET_NAME";
  static final String M_HOST_COMPOSITE_TARGET_TYPE     = "M_HOST_COMPOSITE_TARGET_TYPE";
  static final String M_HOST_COMPOSITE_TARGET_GUID     = "M_HOST_COMPOSITE_TARGET_GUID";

  static final String M_HOST_MEMBER_TARGET_NAME        = "M_HOST_MEMBER_TARGET_NAME";
  static final String M_HOST_MEMBER_TARGET_TYPE        = "M_HOST_MEMBER_TARGET_TYPE";
  static final String M_HOST_MEMBER_TARGET_GUID        = "M_HOST_MEMBER_TARGET_GUID";

  static final String M_CLUSTER_TARGET_NAME            = "M_CLUSTER_TARGET_NAME";

  /**
   * Same name-equals-value pattern as the target keys above; the database and config type keys
   * follow the same renaming rule.
   */
  static final String M_DATABASE_TYPE                = "M_DATABASE_TYPE";
  static final String M_CONFIG_TYPE                  = "M_CONFIG_TYPE";

  /**
   * Page Level Parameter variable maps
   */
  static final String MENU_ITEMS_DATA_MAP            = "MENU_ITEMS_DATA_MAP";
  /**
   * Same pattern of value equal to name as the composite and member target keys above, so the same
   * renaming rule applies.
   */
  static final String VIEW_CDB_PAGE_FOR_PDBA         = "VIEW_CDB_PAGE_FOR_PDBA";

}
