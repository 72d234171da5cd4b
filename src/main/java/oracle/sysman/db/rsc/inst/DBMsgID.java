package oracle.sysman.db.rsc.inst;

/**
 * Constants (i.e., keys) for the DBMsg resource bundle. Each constant holds a string equal to its
 * own name, which is the key of its text in DBMsg. FlexBundleController looks these fields up by
 * name through reflection, so a field name must stay equal to its value. Keys that are not Java
 * identifiers (numbered messages, page paths) have no constant here.
 */
public class DBMsgID
{
	public static final String ACTION =
		"ACTION";
	public static final String ACTION_HEADER =
		"ACTION_HEADER";
	public static final String ACTIVE_PARALLEL_SESSIONS =
		"ACTIVE_PARALLEL_SESSIONS";
	public static final String ACTIVE_SERIAL_SESSIONS =
		"ACTIVE_SERIAL_SESSIONS";
	public static final String ACTIVE_SESSIONS =
		"ACTIVE_SESSIONS";
	public static final String ACTIVE_SESSIONS_WAITING =
		"ACTIVE_SESSIONS_WAITING";
	public static final String ACTIVE_SESSIONS_WORKING_CPU =
		"ACTIVE_SESSIONS_WORKING_CPU";
	public static final String ACTIVE_SQL =
		"ACTIVE_SQL";
	public static final String ACTIVITY =
		"ACTIVITY";
	public static final String ACTIVITY_DETAILS =
		"ACTIVITY_DETAILS";
	public static final String ACTIVITY_PER =
		"ACTIVITY_PER";
	public static final String ACT_SESS_USERIO =
		"ACT_SESS_USERIO";
	public static final String ADDITIONAL_MON_LINKS =
		"ADDITIONAL_MON_LINKS";
	public static final String ADDM_FINDINGS =
		"ADDM_FINDINGS";
	public static final String ADDM_REPORT =
		"ADDM_REPORT";
	public static final String ADDM_TASK_BEING_CREATED =
		"ADDM_TASK_BEING_CREATED";
	public static final String ADVISOR_TASK_NAME =
		"ADVISOR_TASK_NAME";
	public static final String AFTER_EXCLUSIVE_LISTS =
		"AFTER_EXCLUSIVE_LISTS";
	public static final String AFTER_GETTING_LISTS =
		"AFTER_GETTING_LISTS";
	public static final String AGENT_DOWN_SINCE_TEXT =
		"AGENT_DOWN_SINCE_TEXT";
	public static final String ALERTLOGCONTENT_DESC =
		"ALERTLOGCONTENT_DESC";
	public static final String ALERTLOGCONTENT_ERROR =
		"ALERTLOGCONTENT_ERROR";
	public static final String ALERTLOGCONTENT_TITLE =
		"ALERTLOGCONTENT_TITLE";
	public static final String ALERTLOGENTRIES_LINENUM =
		"ALERTLOGENTRIES_LINENUM";
	public static final String ALERTLOGENTRIES_STACK =
		"ALERTLOGENTRIES_STACK";
	public static final String ALERTLOG_ENTRIES_ACCESSVIOLATIONCATEGORY =
		"ALERTLOG_ENTRIES_ACCESSVIOLATIONCATEGORY";
	public static final String ALERTLOG_ENTRIES_ARCHIVEHUNGCATEGORY =
		"ALERTLOG_ENTRIES_ARCHIVEHUNGCATEGORY";
	public static final String ALERTLOG_ENTRIES_ARCHIVERHUNGCATEGORY =
		"ALERTLOG_ENTRIES_ARCHIVERHUNGCATEGORY";
	public static final String ALERTLOG_ENTRIES_BLOCKCORRUPTCATEGORY =
		"ALERTLOG_ENTRIES_BLOCKCORRUPTCATEGORY";
	public static final String ALERTLOG_ENTRIES_CATEGORY =
		"ALERTLOG_ENTRIES_CATEGORY";
	public static final String ALERTLOG_ENTRIES_CLEARCONFIRMALL =
		"ALERTLOG_ENTRIES_CLEARCONFIRMALL";
	public static final String ALERTLOG_ENTRIES_CLEARCONFIRMSOME =
		"ALERTLOG_ENTRIES_CLEARCONFIRMSOME";
	public static final String ALERTLOG_ENTRIES_CLEARFAILURE =
		"ALERTLOG_ENTRIES_CLEARFAILURE";
	public static final String ALERTLOG_ENTRIES_CLEARNOOP =
		"ALERTLOG_ENTRIES_CLEARNOOP";
	public static final String ALERTLOG_ENTRIES_CLEARNOTE =
		"ALERTLOG_ENTRIES_CLEARNOTE";
	public static final String ALERTLOG_ENTRIES_CLEARSUCCESS =
		"ALERTLOG_ENTRIES_CLEARSUCCESS";
	public static final String ALERTLOG_ENTRIES_CLUSTERERRORCATEGORY =
		"ALERTLOG_ENTRIES_CLUSTERERRORCATEGORY";
	public static final String ALERTLOG_ENTRIES_CONTENT =
		"ALERTLOG_ENTRIES_CONTENT";
	public static final String ALERTLOG_ENTRIES_CONTENT_ERRORS =
		"ALERTLOG_ENTRIES_CONTENT_ERRORS";
	public static final String ALERTLOG_ENTRIES_CUSTOMIZE =
		"ALERTLOG_ENTRIES_CUSTOMIZE";
	public static final String ALERTLOG_ENTRIES_DATABLOCKCORRUPTIONCATEGORY =
		"ALERTLOG_ENTRIES_DATABLOCKCORRUPTIONCATEGORY";
	public static final String ALERTLOG_ENTRIES_DATAFAILUREDETECTEDCATEGORY =
		"ALERTLOG_ENTRIES_DATAFAILUREDETECTEDCATEGORY";
	public static final String ALERTLOG_ENTRIES_DEADLOCKCATEGORY =
		"ALERTLOG_ENTRIES_DEADLOCKCATEGORY";
	public static final String ALERTLOG_ENTRIES_FILEACCESSERRORCATEGORY =
		"ALERTLOG_ENTRIES_FILEACCESSERRORCATEGORY";
	public static final String ALERTLOG_ENTRIES_GENERICCATEGORY =
		"ALERTLOG_ENTRIES_GENERICCATEGORY";
	public static final String ALERTLOG_ENTRIES_GENERICINCIDENTCATEGORY =
		"ALERTLOG_ENTRIES_GENERICINCIDENTCATEGORY";
	public static final String ALERTLOG_ENTRIES_GENERICINTERNALERRORCATEGORY =
		"ALERTLOG_ENTRIES_GENERICINTERNALERRORCATEGORY";
	public static final String ALERTLOG_ENTRIES_GENERICOPERATIONALERRORCORRUPTIONCATEGORY =
		"ALERTLOG_ENTRIES_GENERICOPERATIONALERRORCORRUPTIONCATEGORY";
	public static final String ALERTLOG_ENTRIES_HEADER =
		"ALERTLOG_ENTRIES_HEADER";
	public static final String ALERTLOG_ENTRIES_INCONSISTENTDBSTATECATEGORY =
		"ALERTLOG_ENTRIES_INCONSISTENTDBSTATECATEGORY";
	public static final String ALERTLOG_ENTRIES_INTERNALSQLERRORCATEGORY =
		"ALERTLOG_ENTRIES_INTERNALSQLERRORCATEGORY";
	public static final String ALERTLOG_ENTRIES_MEDIAFAILURECATEGORY =
		"ALERTLOG_ENTRIES_MEDIAFAILURECATEGORY";
	public static final String ALERTLOG_ENTRIES_MEDIAFAILUREERRORCORRUPTIONCATEGORY =
		"ALERTLOG_ENTRIES_MEDIAFAILUREERRORCORRUPTIONCATEGORY";
	public static final String ALERTLOG_ENTRIES_ORACLEDATABLOCKCORRUPTIONCATEGORY =
		"ALERTLOG_ENTRIES_ORACLEDATABLOCKCORRUPTIONCATEGORY";
	public static final String ALERTLOG_ENTRIES_OUTOFMEMORYCATEGORY =
		"ALERTLOG_ENTRIES_OUTOFMEMORYCATEGORY";
	public static final String ALERTLOG_ENTRIES_PURGEFAILURE =
		"ALERTLOG_ENTRIES_PURGEFAILURE";
	public static final String ALERTLOG_ENTRIES_PURGENOOP =
		"ALERTLOG_ENTRIES_PURGENOOP";
	public static final String ALERTLOG_ENTRIES_PURGESUCCESS =
		"ALERTLOG_ENTRIES_PURGESUCCESS";
	public static final String ALERTLOG_ENTRIES_PURGEWARNINGALL =
		"ALERTLOG_ENTRIES_PURGEWARNINGALL";
	public static final String ALERTLOG_ENTRIES_PURGEWARNINGSOME =
		"ALERTLOG_ENTRIES_PURGEWARNINGSOME";
	public static final String ALERTLOG_ENTRIES_REDOLOGCORRUPTIONCATEGORY =
		"ALERTLOG_ENTRIES_REDOLOGCORRUPTIONCATEGORY";
	public static final String ALERTLOG_ENTRIES_SESSIONTERMINATEDCATEGORY =
		"ALERTLOG_ENTRIES_SESSIONTERMINATEDCATEGORY";
	public static final String ALERTLOG_ENTRIES_SESSTERMINATECATEGORY =
		"ALERTLOG_ENTRIES_SESSTERMINATECATEGORY";
	public static final String ALERT_ARCHIVE_PAGE =
		"ALERT_ARCHIVE_PAGE";
	public static final String ALERT_ARCHIVE_PURGE_PAGE =
		"ALERT_ARCHIVE_PURGE_PAGE";
	public static final String ALERT_LOG_CONTENT =
		"ALERT_LOG_CONTENT";
	public static final String ALERT_PURGE_PAGE =
		"ALERT_PURGE_PAGE";
	public static final String ALERT_TRIGGERED =
		"ALERT_TRIGGERED";
	public static final String ALERT_WARNINGS =
		"ALERT_WARNINGS";
	public static final String ALL =
		"ALL";
	public static final String ALL_DAYS =
		"ALL_DAYS";
	public static final String ALL_INSTANCE_LOCKS =
		"ALL_INSTANCE_LOCKS";
	public static final String ALL_LOCKS =
		"ALL_LOCKS";
	public static final String ALL_OTHERS =
		"ALL_OTHERS";
	public static final String AQ_MANAGEMENT =
		"AQ_MANAGEMENT";
	public static final String ARCHIVE_AREA =
		"ARCHIVE_AREA";
	public static final String ARCHIVE_DISABLED =
		"ARCHIVE_DISABLED";
	public static final String ARCHIVE_ENABLED =
		"ARCHIVE_ENABLED";
	public static final String ARCHIVE_JOB_SUBMITTED =
		"ARCHIVE_JOB_SUBMITTED";
	public static final String ARCHIVE_PURGE_SELECTION_INFO =
		"ARCHIVE_PURGE_SELECTION_INFO";
	public static final String ARCHIVE_SELECTION_INFO =
		"ARCHIVE_SELECTION_INFO";
	public static final String ASH_ANALYTICS =
		"ASH_ANALYTICS";
	public static final String ASH_REPORT =
		"ASH_REPORT";
	public static final String ASH_VIEWER_REPORT =
		"ASH_VIEWER_REPORT";
	public static final String ASSESSMENT =
		"ASSESSMENT";
	public static final String AUDIT_SETTINGS =
		"AUDIT_SETTINGS";
	public static final String AVERAGE_ACTIVE_SESSIONS =
		"AVERAGE_ACTIVE_SESSIONS";
	public static final String AVERAGE_WAIT_TIME =
		"AVERAGE_WAIT_TIME";
	public static final String AVG_WAIT =
		"AVG_WAIT";
	public static final String AWR_ADB_SNAPSHOTS_NOT_ENABLED_ERROR =
		"AWR_ADB_SNAPSHOTS_NOT_ENABLED_ERROR";
	public static final String AWR_ADDM_SNAPSHOT_ERROR =
		"AWR_ADDM_SNAPSHOT_ERROR";
	public static final String AWR_BASELINES =
		"AWR_BASELINES";
	public static final String AWR_DIFF_REPORT =
		"AWR_DIFF_REPORT";
	public static final String AWR_PDB_SNAPSHOTS_NOT_ENABLED_ERROR =
		"AWR_PDB_SNAPSHOTS_NOT_ENABLED_ERROR";
	public static final String AWR_PDB_SNAPSHOTS_NOT_SUPPORTED_ERROR =
		"AWR_PDB_SNAPSHOTS_NOT_SUPPORTED_ERROR";
	public static final String AWR_REPORT =
		"AWR_REPORT";
	public static final String AWR_VIEWER_REPORT =
		"AWR_VIEWER_REPORT";
	public static final String BACKUP =
		"BACKUP";
	public static final String BACKUP_CONFIGURATION =
		"BACKUP_CONFIGURATION";
	public static final String BACKUP_CONFIGURATION_DESC =
		"BACKUP_CONFIGURATION_DESC";
	public static final String BACKUP_SETTINGS =
		"BACKUP_SETTINGS";
	public static final String BAD_SQL_REPORT_DESC =
		"BAD_SQL_REPORT_DESC";
	public static final String BASELINE =
		"BASELINE";
	public static final String BASELINES =
		"BASELINES";
	public static final String BASELINES_11G =
		"BASELINES_11G";
	public static final String BASELINE_DELETE_ERROR =
		"BASELINE_DELETE_ERROR";
	public static final String BASELINE_DETAILS =
		"BASELINE_DETAILS";
	public static final String BASELINE_EMPTY =
		"BASELINE_EMPTY";
	public static final String BASELINE_ID =
		"BASELINE_ID";
	public static final String BASELINE_NAME =
		"BASELINE_NAME";
	public static final String BASELINE_SQL =
		"BASELINE_SQL";
	public static final String BASELINE_UNAVAILABLE =
		"BASELINE_UNAVAILABLE";
	public static final String BEGIN_SNAP_CAPTURE_TIME =
		"BEGIN_SNAP_CAPTURE_TIME";
	public static final String BEGIN_SNAP_ID =
		"BEGIN_SNAP_ID";
	public static final String BG_DUMP_DEST_NOT_FOUND =
		"BG_DUMP_DEST_NOT_FOUND";
	public static final String BIND_VAR_PROBLEM =
		"BIND_VAR_PROBLEM";
	public static final String BLACKED_OUT_SINCE_TEXT =
		"BLACKED_OUT_SINCE_TEXT";
	public static final String BLOCKING_LOCKS =
		"BLOCKING_LOCKS";
	public static final String BLOCKING_SESS_HEADER =
		"BLOCKING_SESS_HEADER";
	public static final String BLOCK_NUM_HEADER =
		"BLOCK_NUM_HEADER";
	public static final String BSLN =
		"BSLN";
	public static final String BSLN_AT_ENABLE =
		"BSLN_AT_ENABLE";
	public static final String BSLN_AWR_REPORT =
		"BSLN_AWR_REPORT";
	public static final String BSLN_CREATE_STEP2 =
		"BSLN_CREATE_STEP2";
	public static final String BSLN_DAY =
		"BSLN_DAY";
	public static final String BSLN_DAYS =
		"BSLN_DAYS";
	public static final String BSLN_EDIT_HEADER =
		"BSLN_EDIT_HEADER";
	public static final String BSLN_EDIT_NAME =
		"BSLN_EDIT_NAME";
	public static final String BSLN_END_SNAP_TIME =
		"BSLN_END_SNAP_TIME";
	public static final String BSLN_ERROR_COUNT =
		"BSLN_ERROR_COUNT";
	public static final String BSLN_ID =
		"BSLN_ID";
	public static final String BSLN_INTVL_REPEATING =
		"BSLN_INTVL_REPEATING";
	public static final String BSLN_INTVL_SINGLE =
		"BSLN_INTVL_SINGLE";
	public static final String BSLN_LAST_TIME_COMPUTED =
		"BSLN_LAST_TIME_COMPUTED";
	public static final String BSLN_NO =
		"BSLN_NO";
	public static final String BSLN_PENDING =
		"BSLN_PENDING";
	public static final String BSLN_PERF_ERROR =
		"BSLN_PERF_ERROR";
	public static final String BSLN_REPORT_HEADER =
		"BSLN_REPORT_HEADER";
	public static final String BSLN_SIZE =
		"BSLN_SIZE";
	public static final String BSLN_START_SNAP_TIME =
		"BSLN_START_SNAP_TIME";
	public static final String BSLN_STATS_COMPUTED =
		"BSLN_STATS_COMPUTED";
	public static final String BSLN_STATS_ERROR =
		"BSLN_STATS_ERROR";
	public static final String BSLN_TMPLT =
		"BSLN_TMPLT";
	public static final String BSLN_TMPLTS =
		"BSLN_TMPLTS";
	public static final String BSLN_TMPLT_DAY =
		"BSLN_TMPLT_DAY";
	public static final String BSLN_TMPLT_DETAILS =
		"BSLN_TMPLT_DETAILS";
	public static final String BSLN_TMPLT_DURATION =
		"BSLN_TMPLT_DURATION";
	public static final String BSLN_TMPLT_EXPIRED =
		"BSLN_TMPLT_EXPIRED";
	public static final String BSLN_TMPLT_HEADER =
		"BSLN_TMPLT_HEADER";
	public static final String BSLN_TMPLT_ID =
		"BSLN_TMPLT_ID";
	public static final String BSLN_TMPLT_KEEP =
		"BSLN_TMPLT_KEEP";
	public static final String BSLN_TMPLT_NAME =
		"BSLN_TMPLT_NAME";
	public static final String BSLN_TMPLT_RPT_END_TIME =
		"BSLN_TMPLT_RPT_END_TIME";
	public static final String BSLN_TMPLT_RPT_START_TIME =
		"BSLN_TMPLT_RPT_START_TIME";
	public static final String BSLN_TMPLT_SGL_END_TIME =
		"BSLN_TMPLT_SGL_END_TIME";
	public static final String BSLN_TMPLT_SGL_START_TIME =
		"BSLN_TMPLT_SGL_START_TIME";
	public static final String BSLN_TMPLT_TIME =
		"BSLN_TMPLT_TIME";
	public static final String BSLN_TPLT_CREATE_STEP2 =
		"BSLN_TPLT_CREATE_STEP2";
	public static final String BSLN_TYPE =
		"BSLN_TYPE";
	public static final String BSLN_VALID =
		"BSLN_VALID";
	public static final String BSLN_VIEW_HEADER =
		"BSLN_VIEW_HEADER";
	public static final String BSLN_YES =
		"BSLN_YES";
	public static final String CACHE =
		"CACHE";
	public static final String CACHE_ERR_CONTINUE_MSG =
		"CACHE_ERR_CONTINUE_MSG";
	public static final String CACHE_ERR_HEADER_MSG =
		"CACHE_ERR_HEADER_MSG";
	public static final String CACHE_ERR_MSG =
		"CACHE_ERR_MSG";
	public static final String CALIBRATION =
		"CALIBRATION";
	public static final String CANCEL_SQL_SUCCESSFUL =
		"CANCEL_SQL_SUCCESSFUL";
	public static final String CAPTURE_TIME =
		"CAPTURE_TIME";
	public static final String CARTESIAN_PROBLEM =
		"CARTESIAN_PROBLEM";
	public static final String CATEGORY =
		"CATEGORY";
	public static final String CAWR_MAPPED_DBID =
		"CAWR_MAPPED_DBID";
	public static final String CDB_NOT_SUPPORTED =
		"CDB_NOT_SUPPORTED";
	public static final String CENTRAL_AWR_TIME_RANGE =
		"CENTRAL_AWR_TIME_RANGE";
	public static final String CHAINS =
		"CHAINS";
	public static final String CHANGEMADE_MSG =
		"CHANGEMADE_MSG";
	public static final String CHANGE_STATE =
		"CHANGE_STATE";
	public static final String CHART_LOADING =
		"CHART_LOADING";
	public static final String CHECK_FIXED_DATE =
		"CHECK_FIXED_DATE";
	public static final String CLICK_TO_SELECT_SNAPSHOT =
		"CLICK_TO_SELECT_SNAPSHOT";
	public static final String CLIENT =
		"CLIENT";
	public static final String CLIENT_ID_HEADER =
		"CLIENT_ID_HEADER";
	public static final String CLONED_FROM =
		"CLONED_FROM";
	public static final String CLUSTER_DATABASE =
		"CLUSTER_DATABASE";
	public static final String COLLECTION_EMPTY =
		"COLLECTION_EMPTY";
	public static final String COLLECTION_LEVEL =
		"COLLECTION_LEVEL";
	public static final String COLL_IS_OFF =
		"COLL_IS_OFF";
	public static final String COMPARE =
		"COMPARE";
	public static final String COMPARE_PERIOD =
		"COMPARE_PERIOD";
	public static final String COMPARE_PERIOD_ADVISOR_REPORT =
		"COMPARE_PERIOD_ADVISOR_REPORT";
	public static final String COMPARE_PERIOD_REPORT =
		"COMPARE_PERIOD_REPORT";
	public static final String COMPARE_PLUS_PAGENAME =
		"COMPARE_PLUS_PAGENAME";
	public static final String COMPARE_RESULTS =
		"COMPARE_RESULTS";
	public static final String COMPATIBILITY_CHECK =
		"COMPATIBILITY_CHECK";
	public static final String COMPATIBILITY_CHECK_COMPLETE =
		"COMPATIBILITY_CHECK_COMPLETE";
	public static final String COMPLEX_PROBLEM =
		"COMPLEX_PROBLEM";
	public static final String COMPRESSION_ADVISOR =
		"COMPRESSION_ADVISOR";
	public static final String CONFIRMATION =
		"CONFIRMATION";
	public static final String CONNECT_NORMAL =
		"CONNECT_NORMAL";
	public static final String CONNECT_SYSDBA =
		"CONNECT_SYSDBA";
	public static final String CONNECT_SYSOPER =
		"CONNECT_SYSOPER";
	public static final String CONSUMER_GROUP2 =
		"CONSUMER_GROUP2";
	public static final String CONTAINER_DATABASE_HEADER =
		"CONTAINER_DATABASE_HEADER";
	public static final String CONTAINER_DB_ID =
		"CONTAINER_DB_ID";
	public static final String CORE_COUNT =
		"CORE_COUNT";
	public static final String CORRECT_ERROR =
		"CORRECT_ERROR";
	public static final String CPU_CORES =
		"CPU_CORES";
	public static final String CPU_COUNT =
		"CPU_COUNT";
	public static final String CPU_ELAPSED_TIME =
		"CPU_ELAPSED_TIME";
	public static final String CPU_HDR =
		"CPU_HDR";
	public static final String CPU_LABEL =
		"CPU_LABEL";
	public static final String CPU_PER =
		"CPU_PER";
	public static final String CPU_THREADS =
		"CPU_THREADS";
	public static final String CPU_TIME_PER_EXEC =
		"CPU_TIME_PER_EXEC";
	public static final String CPU_TOOLTIP =
		"CPU_TOOLTIP";
	public static final String CREATED =
		"CREATED";
	public static final String CREATE_ADDM_TASK =
		"CREATE_ADDM_TASK";
	public static final String CREATE_BASELINE =
		"CREATE_BASELINE";
	public static final String CREATE_EDIT_NOTIF_RULE =
		"CREATE_EDIT_NOTIF_RULE";
	public static final String CREATE_SNAPSHOT =
		"CREATE_SNAPSHOT";
	public static final String CREATE_STS =
		"CREATE_STS";
	public static final String CREATING_REPORT =
		"CREATING_REPORT";
	public static final String CREATING_TASK =
		"CREATING_TASK";
	public static final String CRED_VLDN_INVLD_DB_CREDS =
		"CRED_VLDN_INVLD_DB_CREDS";
	public static final String CRED_VLDN_INVLD_HOST_CREDS =
		"CRED_VLDN_INVLD_HOST_CREDS";
	public static final String CURSORS =
		"CURSORS";
	public static final String CUR_STEP_NAME =
		"CUR_STEP_NAME";
	public static final String DATABASE =
		"DATABASE";
	public static final String DATABASE_INSTANCE =
		"DATABASE_INSTANCE";
	public static final String DATABASE_LABEL =
		"DATABASE_LABEL";
	public static final String DATABASE_NAME =
		"DATABASE_NAME";
	public static final String DATABASE_USER =
		"DATABASE_USER";
	public static final String DBCOMP_VLD_STEP_STATUS =
		"DBCOMP_VLD_STEP_STATUS";
	public static final String DBSTATUS_CHECK =
		"DBSTATUS_CHECK";
	public static final String DBSTATUS_CHECK_COMPLETE =
		"DBSTATUS_CHECK_COMPLETE";
	public static final String DBSTATUS_VLD_STEP =
		"DBSTATUS_VLD_STEP";
	public static final String DB_BACKUP_MODE =
		"DB_BACKUP_MODE";
	public static final String DB_COMPATIBLE =
		"DB_COMPATIBLE";
	public static final String DB_INSTANCE =
		"DB_INSTANCE";
	public static final String DB_IN_UPGRADE_STATUS =
		"DB_IN_UPGRADE_STATUS";
	public static final String DB_LOADMAP =
		"DB_LOADMAP";
	public static final String DB_LOG_MODE =
		"DB_LOG_MODE";
	public static final String DB_PERF =
		"DB_PERF";
	public static final String DB_RO_MODE =
		"DB_RO_MODE";
	public static final String DB_RW_MODE =
		"DB_RW_MODE";
	public static final String DB_STATUS =
		"DB_STATUS";
	public static final String DB_STATUS_VALID =
		"DB_STATUS_VALID";
	public static final String DB_VERSION_UNSUPPORTED =
		"DB_VERSION_UNSUPPORTED";
	public static final String DDL_PARALLELIZED =
		"DDL_PARALLELIZED";
	public static final String DEBUG =
		"DEBUG";
	public static final String DEGREE =
		"DEGREE";
	public static final String DELETE_BASELINE =
		"DELETE_BASELINE";
	public static final String DELETE_CONFIRM_MSG =
		"DELETE_CONFIRM_MSG";
	public static final String DELETE_SNAP_RANGE_END =
		"DELETE_SNAP_RANGE_END";
	public static final String DELETE_SNAP_RANGE_REV =
		"DELETE_SNAP_RANGE_REV";
	public static final String DESCRIPTION =
		"DESCRIPTION";
	public static final String DEST_DIR_LOC =
		"DEST_DIR_LOC";
	public static final String DEST_HOST =
		"DEST_HOST";
	public static final String DETAILS =
		"DETAILS";
	public static final String DISABLED =
		"DISABLED";
	public static final String DISCOVER_PDB_ENTITIES_FAILED =
		"DISCOVER_PDB_ENTITIES_FAILED";
	public static final String DML_PARALLELIZED =
		"DML_PARALLELIZED";
	public static final String DOWN =
		"DOWN";
	public static final String DOWNGRADED_0 =
		"DOWNGRADED_0";
	public static final String DOWNGRADED_100 =
		"DOWNGRADED_100";
	public static final String DOWNGRADED_25 =
		"DOWNGRADED_25";
	public static final String DOWNGRADED_50 =
		"DOWNGRADED_50";
	public static final String DOWNGRADED_75 =
		"DOWNGRADED_75";
	public static final String DOWN_SINCE_TEXT =
		"DOWN_SINCE_TEXT";
	public static final String DROPPED_USER =
		"DROPPED_USER";
	public static final String DT_SUCCEESS =
		"DT_SUCCEESS";
	public static final String DUMP_AREA =
		"DUMP_AREA";
	public static final String DUP_PDB_NAMES =
		"DUP_PDB_NAMES";
	public static final String DUP_SQL_STMTS =
		"DUP_SQL_STMTS";
	public static final String DURATION =
		"DURATION";
	public static final String DV_INCOMPATIBLE =
		"DV_INCOMPATIBLE";
	public static final String EDIT_SETTINGS =
		"EDIT_SETTINGS";
	public static final String ELAPSED_TIME_PERCENT =
		"ELAPSED_TIME_PERCENT";
	public static final String ELAPSED_TIME_PER_EXEC =
		"ELAPSED_TIME_PER_EXEC";
	public static final String EMERGENCY_ADDM =
		"EMERGENCY_ADDM";
	public static final String EMERGENCY_ADDM_REPORT =
		"EMERGENCY_ADDM_REPORT";
	public static final String EMERGPERF_IO_RATE_CHART_HDR =
		"EMERGPERF_IO_RATE_CHART_HDR";
	public static final String EMERGPERF_IO_THROUGHPUT_CHART_HDR =
		"EMERGPERF_IO_THROUGHPUT_CHART_HDR";
	public static final String EM_SQL_HISTORY =
		"EM_SQL_HISTORY";
	public static final String ENABLED =
		"ENABLED";
	public static final String END_DATE_BEFORE_BEGIN =
		"END_DATE_BEFORE_BEGIN";
	public static final String END_DATE_BEFORE_BEGIN_PROMPT =
		"END_DATE_BEFORE_BEGIN_PROMPT";
	public static final String END_SNAP_CAPTURE_TIME =
		"END_SNAP_CAPTURE_TIME";
	public static final String END_SNAP_ID =
		"END_SNAP_ID";
	public static final String ENQUEUE =
		"ENQUEUE";
	public static final String ENTER_VALID_NAME =
		"ENTER_VALID_NAME";
	public static final String ERROR_HEADER =
		"ERROR_HEADER";
	public static final String ERROR_SINCE_TEXT =
		"ERROR_SINCE_TEXT";
	public static final String ERROR_SQL_NOT_EXEC =
		"ERROR_SQL_NOT_EXEC";
	public static final String ERROR_VALIDATION_TEXT =
		"ERROR_VALIDATION_TEXT";
	public static final String ERROR_VALIDATION_TITLE =
		"ERROR_VALIDATION_TITLE";
	public static final String ET_SUCCEESS =
		"ET_SUCCEESS";
	public static final String EVALUATION =
		"EVALUATION";
	public static final String EXADATA_RATE =
		"EXADATA_RATE";
	public static final String EXADATA_THROUGHPUT =
		"EXADATA_THROUGHPUT";
	public static final String EXAMPLE_HINT =
		"EXAMPLE_HINT";
	public static final String EXECUTE =
		"EXECUTE";
	public static final String EXECUTED =
		"EXECUTED";
	public static final String EXECUTING_TASK =
		"EXECUTING_TASK";
	public static final String EXECUTIONS =
		"EXECUTIONS";
	public static final String FAILED_TO_CREATE_PDB_ME =
		"FAILED_TO_CREATE_PDB_ME";
	public static final String FAILED_TO_REMOVE_PDB_ME =
		"FAILED_TO_REMOVE_PDB_ME";
	public static final String FAILED_TO_UPDATE_PDB_ME =
		"FAILED_TO_UPDATE_PDB_ME";
	public static final String FIELD_EMPTY_ERROR =
		"FIELD_EMPTY_ERROR";
	public static final String FILE_HEADER =
		"FILE_HEADER";
	public static final String FILE_VLDN_DIRECTORY_ONLY_ERORR =
		"FILE_VLDN_DIRECTORY_ONLY_ERORR";
	public static final String FILE_VLDN_EXISTENCE_ERROR =
		"FILE_VLDN_EXISTENCE_ERROR";
	public static final String FILE_VLDN_FILE_ONLY_ERORR =
		"FILE_VLDN_FILE_ONLY_ERORR";
	public static final String FILE_VLDN_PERM_ERROR =
		"FILE_VLDN_PERM_ERROR";
	public static final String FILE_VLDN_PERM_SUCCESS =
		"FILE_VLDN_PERM_SUCCESS";
	public static final String FILE_VLDN_PROG_END =
		"FILE_VLDN_PROG_END";
	public static final String FILE_VLDN_PROG_STRT =
		"FILE_VLDN_PROG_STRT";
	public static final String FILE_VLDN_STEP_NAME =
		"FILE_VLDN_STEP_NAME";
	public static final String FILTER =
		"FILTER";
	public static final String FIRST_TIMELINE_END =
		"FIRST_TIMELINE_END";
	public static final String FIRST_TIMELINE_RATE_PS =
		"FIRST_TIMELINE_RATE_PS";
	public static final String FIRST_TIMELINE_RATE_PT =
		"FIRST_TIMELINE_RATE_PT";
	public static final String FIRST_TIMELINE_RATIO =
		"FIRST_TIMELINE_RATIO";
	public static final String FIRST_TIMELINE_START =
		"FIRST_TIMELINE_START";
	public static final String FIRST_TIMELINE_VALUE =
		"FIRST_TIMELINE_VALUE";
	public static final String FLASH_SUPPORT_ENDED =
		"FLASH_SUPPORT_ENDED";
	public static final String FULL_IDX_SCAN_PROBLEM =
		"FULL_IDX_SCAN_PROBLEM";
	public static final String FULL_TAB_SCAN_PROBLEM =
		"FULL_TAB_SCAN_PROBLEM";
	public static final String GC_SQL_HISTORY =
		"GC_SQL_HISTORY";
	public static final String GET_CONTAINER_DATABASE_FAILED =
		"GET_CONTAINER_DATABASE_FAILED";
	public static final String GET_CONTAINER_DATABASE_FAILED_GENERIC =
		"GET_CONTAINER_DATABASE_FAILED_GENERIC";
	public static final String GLOBAL_ATTRIBUTES =
		"GLOBAL_ATTRIBUTES";
	public static final String GRAPHIC =
		"GRAPHIC";
	public static final String HANG_ANALYZE_HEADER =
		"HANG_ANALYZE_HEADER";
	public static final String HDR_SQL_TEXT =
		"HDR_SQL_TEXT";
	public static final String HISTORICAL =
		"HISTORICAL";
	public static final String HISTORICAL_CENTRAL_AWR =
		"HISTORICAL_CENTRAL_AWR";
	public static final String HISTORICAL_LOCAL =
		"HISTORICAL_LOCAL";
	public static final String HISTORICAL_TIME_RANGE =
		"HISTORICAL_TIME_RANGE";
	public static final String HIST_24_HOURS =
		"HIST_24_HOURS";
	public static final String HIST_30MIN_DETAIL_HDR =
		"HIST_30MIN_DETAIL_HDR";
	public static final String HIST_31_DAYS =
		"HIST_31_DAYS";
	public static final String HIST_7_DAYS =
		"HIST_7_DAYS";
	public static final String HIST_CUSTOMIZED =
		"HIST_CUSTOMIZED";
	public static final String HIST_PERFORMANCE_HEADER =
		"HIST_PERFORMANCE_HEADER";
	public static final String HOMEPAGE_HEADER =
		"HOMEPAGE_HEADER";
	public static final String HOST =
		"HOST";
	public static final String HOST_CPU_OTHER_TOOLTIP =
		"HOST_CPU_OTHER_TOOLTIP";
	public static final String HOST_CPU_UTIL =
		"HOST_CPU_UTIL";
	public static final String HOST_CREDENTIALS =
		"HOST_CREDENTIALS";
	public static final String HOST_HEADER =
		"HOST_HEADER";
	public static final String HOST_HEADER_112 =
		"HOST_HEADER_112";
	public static final String HOST_INSTANCE_CPU_TOOLTIP =
		"HOST_INSTANCE_CPU_TOOLTIP";
	public static final String HOST_LOGIN_ERROR =
		"HOST_LOGIN_ERROR";
	public static final String HOST_LOGIN_INFO =
		"HOST_LOGIN_INFO";
	public static final String ID =
		"ID";
	public static final String IGNORE_PDB_ENTITY_REMOVAL =
		"IGNORE_PDB_ENTITY_REMOVAL";
	public static final String IMDB_ADV =
		"IMDB_ADV";
	public static final String IMPACT =
		"IMPACT";
	public static final String INC_CREATED_DATE =
		"INC_CREATED_DATE";
	public static final String INC_ESCALATION_LEVEL =
		"INC_ESCALATION_LEVEL";
	public static final String INC_LAST_UPDATED =
		"INC_LAST_UPDATED";
	public static final String INC_MESSAGE =
		"INC_MESSAGE";
	public static final String INDEXES =
		"INDEXES";
	public static final String INFORMATION =
		"INFORMATION";
	public static final String INIT_PARAMS =
		"INIT_PARAMS";
	public static final String INSTANCE_ACTIVITY =
		"INSTANCE_ACTIVITY";
	public static final String INSTANCE_LABEL =
		"INSTANCE_LABEL";
	public static final String INSTANCE_LOCKS =
		"INSTANCE_LOCKS";
	public static final String INSTANCE_NAME =
		"INSTANCE_NAME";
	public static final String INSTANCE_NUMBER =
		"INSTANCE_NUMBER";
	public static final String INST_BG_CPU =
		"INST_BG_CPU";
	public static final String INST_FG_CPU =
		"INST_FG_CPU";
	public static final String INST_TOP_CONSUMERS_HEADER =
		"INST_TOP_CONSUMERS_HEADER";
	public static final String INST_TOP_LOCK_HEADER =
		"INST_TOP_LOCK_HEADER";
	public static final String INST_TOP_SESSION_HEADER =
		"INST_TOP_SESSION_HEADER";
	public static final String INTERVAL_INVALID_RESTARTS =
		"INTERVAL_INVALID_RESTARTS";
	public static final String INTERVAL_INVALID_SNAP_NUM =
		"INTERVAL_INVALID_SNAP_NUM";
	public static final String INVALID_ARCHIVE_PURGE_AGE =
		"INVALID_ARCHIVE_PURGE_AGE";
	public static final String INVALID_FILE_PATTERN =
		"INVALID_FILE_PATTERN";
	public static final String INVALID_FILE_PATTERN2 =
		"INVALID_FILE_PATTERN2";
	public static final String INVALID_INPUT_FIELD =
		"INVALID_INPUT_FIELD";
	public static final String INVALID_INTERVAL =
		"INVALID_INTERVAL";
	public static final String INVALID_NAME =
		"INVALID_NAME";
	public static final String INVALID_NAME_SPECIAL_CHAR =
		"INVALID_NAME_SPECIAL_CHAR";
	public static final String INVALID_OBJECTS_DETAILS =
		"INVALID_OBJECTS_DETAILS";
	public static final String INVALID_SELECTION =
		"INVALID_SELECTION";
	public static final String IO =
		"IO";
	public static final String IO_BREAKDOWN =
		"IO_BREAKDOWN";
	public static final String IO_CHART_HEADER =
		"IO_CHART_HEADER";
	public static final String IO_FUNCTION =
		"IO_FUNCTION";
	public static final String IO_FUNCTION_RATE_DETAILS =
		"IO_FUNCTION_RATE_DETAILS";
	public static final String IO_FUNCTION_THROUGHPUT_DETAILS =
		"IO_FUNCTION_THROUGHPUT_DETAILS";
	public static final String IO_FUNCTION_WAIT_TIME =
		"IO_FUNCTION_WAIT_TIME";
	public static final String IO_HDR =
		"IO_HDR";
	public static final String IO_LABEL =
		"IO_LABEL";
	public static final String IO_LOAD =
		"IO_LOAD";
	public static final String IO_MB_PS_BY_CG =
		"IO_MB_PS_BY_CG";
	public static final String IO_MB_PS_BY_FUNCTION =
		"IO_MB_PS_BY_FUNCTION";
	public static final String IO_MB_PS_BY_IOTYPE =
		"IO_MB_PS_BY_IOTYPE";
	public static final String IO_PER_SECOND =
		"IO_PER_SECOND";
	public static final String IO_RATES_BY_FUNCTION =
		"IO_RATES_BY_FUNCTION";
	public static final String IO_REQS_PS_BY_CG =
		"IO_REQS_PS_BY_CG";
	public static final String IO_REQS_PS_BY_FUNCTION =
		"IO_REQS_PS_BY_FUNCTION";
	public static final String IO_REQS_PS_BY_IOTYPE =
		"IO_REQS_PS_BY_IOTYPE";
	public static final String IO_THROUGHPUT_BY_FUNCTION =
		"IO_THROUGHPUT_BY_FUNCTION";
	public static final String IO_TOOLTIP =
		"IO_TOOLTIP";
	public static final String IO_TYPE =
		"IO_TYPE";
	public static final String IO_WAIT_TIME =
		"IO_WAIT_TIME";
	public static final String IS_DEDICATED_FALSE =
		"IS_DEDICATED_FALSE";
	public static final String IS_DEDICATED_LABEL =
		"IS_DEDICATED_LABEL";
	public static final String IS_DEDICATED_TRUE =
		"IS_DEDICATED_TRUE";
	public static final String IS_SHARD =
		"IS_SHARD";
	public static final String IS_SHARD_CATALOG =
		"IS_SHARD_CATALOG";
	public static final String IS_SHARD_CATALOG_YES =
		"IS_SHARD_CATALOG_YES";
	public static final String IS_SHARD_YES =
		"IS_SHARD_YES";
	public static final String JOBS =
		"JOBS";
	public static final String JOB_CLASSES =
		"JOB_CLASSES";
	public static final String JOB_DESCRIPTION =
		"JOB_DESCRIPTION";
	public static final String JOB_NAME =
		"JOB_NAME";
	public static final String JOB_NAME_TOO_LONG =
		"JOB_NAME_TOO_LONG";
	public static final String KEY_NOT_SET_FOR_WALLET =
		"KEY_NOT_SET_FOR_WALLET";
	public static final String KILL_SESSION =
		"KILL_SESSION";
	public static final String KS_SUCCEED =
		"KS_SUCCEED";
	public static final String KS_SUCCEESS =
		"KS_SUCCEESS";
	public static final String LARGE_READS =
		"LARGE_READS";
	public static final String LARGE_WRITES =
		"LARGE_WRITES";
	public static final String LAST_BACKUP =
		"LAST_BACKUP";
	public static final String LAST_MODIFIED =
		"LAST_MODIFIED";
	public static final String LAST_RUN_STATUS =
		"LAST_RUN_STATUS";
	public static final String LAST_TIME =
		"LAST_TIME";
	public static final String LAST_VALUE =
		"LAST_VALUE";
	public static final String LAST_VALUE_COLLECTED =
		"LAST_VALUE_COLLECTED";
	public static final String LATENCY =
		"LATENCY";
	public static final String LATENCY_SINGLE_BLOCK_READS =
		"LATENCY_SINGLE_BLOCK_READS";
	public static final String LATEST_COLLECTION =
		"LATEST_COLLECTION";
	public static final String LIB_CACHE_CONTENTION_NO =
		"LIB_CACHE_CONTENTION_NO";
	public static final String LIB_CACHE_CONTENTION_YES =
		"LIB_CACHE_CONTENTION_YES";
	public static final String LICENSE_PACK_NOT_AVAILABLE =
		"LICENSE_PACK_NOT_AVAILABLE";
	public static final String LICENSE_RAT_NOT_AVAILABLE =
		"LICENSE_RAT_NOT_AVAILABLE";
	public static final String LISTENER =
		"LISTENER";
	public static final String LOAD_AVERAGE =
		"LOAD_AVERAGE";
	public static final String LOAD_LABEL =
		"LOAD_LABEL";
	public static final String LOAD_SUMMARY =
		"LOAD_SUMMARY";
	public static final String LOCK_LOCK_TYPE =
		"LOCK_LOCK_TYPE";
	public static final String LOCK_MODE_HELD =
		"LOCK_MODE_HELD";
	public static final String LOCK_MODE_REQUESTED =
		"LOCK_MODE_REQUESTED";
	public static final String LOCK_NUM_BLOCKED =
		"LOCK_NUM_BLOCKED";
	public static final String LOCK_OBJECT_NAME =
		"LOCK_OBJECT_NAME";
	public static final String LOCK_OBJECT_OWNER =
		"LOCK_OBJECT_OWNER";
	public static final String LOCK_OBJECT_TYPE =
		"LOCK_OBJECT_TYPE";
	public static final String LOCK_SERIAL_NUMBER =
		"LOCK_SERIAL_NUMBER";
	public static final String LOCK_SERVER_PID =
		"LOCK_SERVER_PID";
	public static final String LOCK_SID =
		"LOCK_SID";
	public static final String LOCK_WAIT_ROW_ID =
		"LOCK_WAIT_ROW_ID";
	public static final String LOGICAL_IO =
		"LOGICAL_IO";
	public static final String LOGON_PASSWORD =
		"LOGON_PASSWORD";
	public static final String LOGON_USERNAME =
		"LOGON_USERNAME";
	public static final String LOGOUT_DB =
		"LOGOUT_DB";
	public static final String LOGOUT_OSM =
		"LOGOUT_OSM";
	public static final String LOGOUT_OSM_RECONNECT =
		"LOGOUT_OSM_RECONNECT";
	public static final String LOGOUT_OSM_RECONNECT_TIP =
		"LOGOUT_OSM_RECONNECT_TIP";
	public static final String LOGOUT_RECONNECT =
		"LOGOUT_RECONNECT";
	public static final String LOGOUT_RECONNECT_TIP =
		"LOGOUT_RECONNECT_TIP";
	public static final String MAA_ADVISOR =
		"MAA_ADVISOR";
	public static final String MAKE_TBSP_LOCALLY_MANAGED =
		"MAKE_TBSP_LOCALLY_MANAGED";
	public static final String MANAGE_SNAPS_SECTION =
		"MANAGE_SNAPS_SECTION";
	public static final String MANAGE_SNAPS_SECTION_11G =
		"MANAGE_SNAPS_SECTION_11G";
	public static final String MANUAL_PURGING =
		"MANUAL_PURGING";
	public static final String MAX_CPU =
		"MAX_CPU";
	public static final String MAX_ROWS =
		"MAX_ROWS";
	public static final String MAX_THREADS =
		"MAX_THREADS";
	public static final String MB_PER_SECOND =
		"MB_PER_SECOND";
	public static final String MESSAGE =
		"MESSAGE";
	public static final String METRIC_DATA_LOADING =
		"METRIC_DATA_LOADING";
	public static final String MISSING_AWR_SNAPSHOTS =
		"MISSING_AWR_SNAPSHOTS";
	public static final String MISSING_SQL_INFO_MSG =
		"MISSING_SQL_INFO_MSG";
	public static final String MODULE =
		"MODULE";
	public static final String MODULE_HEADER =
		"MODULE_HEADER";
	public static final String MS =
		"MS";
	public static final String NAME =
		"NAME";
	public static final String NET_IO =
		"NET_IO";
	public static final String NM_VIEW_PROBLEM =
		"NM_VIEW_PROBLEM";
	public static final String NONE =
		"NONE";
	public static final String NON_DB_HOST_CPU =
		"NON_DB_HOST_CPU";
	public static final String NOT_AVAILABLE =
		"NOT_AVAILABLE";
	public static final String NOT_CONFIGURED =
		"NOT_CONFIGURED";
	public static final String NO_ACTIVITY_IN_INTERVAL =
		"NO_ACTIVITY_IN_INTERVAL";
	public static final String NO_BSLN_SELECTED_DELETE_ERROR =
		"NO_BSLN_SELECTED_DELETE_ERROR";
	public static final String NO_CDB_TARGET =
		"NO_CDB_TARGET";
	public static final String NO_CHANGES_MSG =
		"NO_CHANGES_MSG";
	public static final String NO_CONNECT_PRIV =
		"NO_CONNECT_PRIV";
	public static final String NO_DATA_AVAILABLE =
		"NO_DATA_AVAILABLE";
	public static final String NO_DATA_FOR_INTERVAL =
		"NO_DATA_FOR_INTERVAL";
	public static final String NO_DELTA_SESSIONS =
		"NO_DELTA_SESSIONS";
	public static final String NO_OBJECT_ASSOCIATED =
		"NO_OBJECT_ASSOCIATED";
	public static final String NO_ORA_ERRORS =
		"NO_ORA_ERRORS";
	public static final String NO_REPOS_CONN =
		"NO_REPOS_CONN";
	public static final String NO_SCROLL_LEFT =
		"NO_SCROLL_LEFT";
	public static final String NO_SCROLL_RIGHT =
		"NO_SCROLL_RIGHT";
	public static final String NO_SESSIONS =
		"NO_SESSIONS";
	public static final String NO_SQL_STMTS_TO_SAVE =
		"NO_SQL_STMTS_TO_SAVE";
	public static final String NO_STATEMENTS_SELECTED_ERROR =
		"NO_STATEMENTS_SELECTED_ERROR";
	public static final String NO_STATSPACK_FOUND =
		"NO_STATSPACK_FOUND";
	public static final String NUM_ACTIVE_SESSIONS =
		"NUM_ACTIVE_SESSIONS";
	public static final String N_A =
		"N_A";
	public static final String OBJECT_HEADER =
		"OBJECT_HEADER";
	public static final String OBJECT_NUMBER =
		"OBJECT_NUMBER";
	public static final String OBJECT_TYPE_OWNER_NAME_EMPTY =
		"OBJECT_TYPE_OWNER_NAME_EMPTY";
	public static final String OEMMONITOR_ROLE =
		"OEMMONITOR_ROLE";
	public static final String OEMTITLE =
		"OEMTITLE";
	public static final String OLS_INCOMPATIBLE =
		"OLS_INCOMPATIBLE";
	public static final String ORACLE_CLUSTER =
		"ORACLE_CLUSTER";
	public static final String OS =
		"OS";
	public static final String OSPID =
		"OSPID";
	public static final String OS_USERNAME =
		"OS_USERNAME";
	public static final String OTHER =
		"OTHER";
	public static final String OTHER_READS_KB =
		"OTHER_READS_KB";
	public static final String OTHER_WRITES_KB =
		"OTHER_WRITES_KB";
	public static final String OUTER_JOIN_PROBLEM =
		"OUTER_JOIN_PROBLEM";
	public static final String OWNER =
		"OWNER";
	public static final String P1 =
		"P1";
	public static final String P1_HEADER =
		"P1_HEADER";
	public static final String P1_TEXT =
		"P1_TEXT";
	public static final String P2 =
		"P2";
	public static final String P2_HEADER =
		"P2_HEADER";
	public static final String P2_TEXT =
		"P2_TEXT";
	public static final String P3 =
		"P3";
	public static final String P3_HEADER =
		"P3_HEADER";
	public static final String P3_TEXT =
		"P3_TEXT";
	public static final String PARALLEL_EXECUTION =
		"PARALLEL_EXECUTION";
	public static final String PARALLEL_MAX_SERVERS =
		"PARALLEL_MAX_SERVERS";
	public static final String PARALLEL_QC =
		"PARALLEL_QC";
	public static final String PARALLEL_SLAVES =
		"PARALLEL_SLAVES";
	public static final String PARSE_RATIO_PROBLEM =
		"PARSE_RATIO_PROBLEM";
	public static final String PARSE_SCHEMA =
		"PARSE_SCHEMA";
	public static final String PARSING_USER =
		"PARSING_USER";
	public static final String PCT_ACTIVITY =
		"PCT_ACTIVITY";
	public static final String PDBS =
		"PDBS";
	public static final String PDBS_FROM_CDB =
		"PDBS_FROM_CDB";
	public static final String PDBS_FROM_METRIC =
		"PDBS_FROM_METRIC";
	public static final String PDB_AWR_INFO =
		"PDB_AWR_INFO";
	public static final String PDB_AWR_INFO_ATP =
		"PDB_AWR_INFO_ATP";
	public static final String PDB_CATEGORY_APPLICATION_PDB =
		"PDB_CATEGORY_APPLICATION_PDB";
	public static final String PDB_CATEGORY_APPLICATION_ROOT =
		"PDB_CATEGORY_APPLICATION_ROOT";
	public static final String PDB_CATEGORY_CDB_ROOT =
		"PDB_CATEGORY_CDB_ROOT";
	public static final String PDB_CATEGORY_STANDALONE_PDB =
		"PDB_CATEGORY_STANDALONE_PDB";
	public static final String PDB_ENTITY_CREATION =
		"PDB_ENTITY_CREATION";
	public static final String PDB_ENTITY_CREATION_FAILURE =
		"PDB_ENTITY_CREATION_FAILURE";
	public static final String PDB_ENTITY_CREATION_SUCCESS =
		"PDB_ENTITY_CREATION_SUCCESS";
	public static final String PDB_ENTITY_NO_CREATION =
		"PDB_ENTITY_NO_CREATION";
	public static final String PDB_ENTITY_NO_REMOVAL =
		"PDB_ENTITY_NO_REMOVAL";
	public static final String PDB_INVALID_JOB_PARAMS =
		"PDB_INVALID_JOB_PARAMS";
	public static final String PDB_LABEL =
		"PDB_LABEL";
	public static final String PDB_LIMIT_OVERFLOW =
		"PDB_LIMIT_OVERFLOW";
	public static final String PDB_LIMIT_REACHED =
		"PDB_LIMIT_REACHED";
	public static final String PDB_NAME =
		"PDB_NAME";
	public static final String PDB_UPDATE_SERVICE_NAME =
		"PDB_UPDATE_SERVICE_NAME";
	public static final String PDB_UPDATE_SUCCESS =
		"PDB_UPDATE_SUCCESS";
	public static final String PERCENT =
		"PERCENT";
	public static final String PERCENTILE_99TH =
		"PERCENTILE_99TH";
	public static final String PERFORMANCE_HOME =
		"PERFORMANCE_HOME";
	public static final String PERFORMANCE_HUB_JET =
		"PERFORMANCE_HUB_JET";
	public static final String PERFORMANCE_LAST_KNOWN =
		"PERFORMANCE_LAST_KNOWN";
	public static final String PERF_PAGE_CUSTOMIZATION =
		"PERF_PAGE_CUSTOMIZATION";
	public static final String PERIOD_SQL =
		"PERIOD_SQL";
	public static final String PER_TRANS =
		"PER_TRANS";
	public static final String PHYSICAL_IO =
		"PHYSICAL_IO";
	public static final String PHYS_READS_KB =
		"PHYS_READS_KB";
	public static final String PHYS_READS_TOTAL_IO_MB =
		"PHYS_READS_TOTAL_IO_MB";
	public static final String PHYS_READS_TOTAL_IO_SEC =
		"PHYS_READS_TOTAL_IO_SEC";
	public static final String PHYS_WRITES_KB =
		"PHYS_WRITES_KB";
	public static final String PHYS_WRITES_TOTAL_IO_MB =
		"PHYS_WRITES_TOTAL_IO_MB";
	public static final String PHYS_WRITES_TOTAL_IO_SEC =
		"PHYS_WRITES_TOTAL_IO_SEC";
	public static final String PIN_LABEL =
		"PIN_LABEL";
	public static final String PLAN_HASH_VALUE =
		"PLAN_HASH_VALUE";
	public static final String PLAN_HASH_VALUE_HEADER =
		"PLAN_HASH_VALUE_HEADER";
	public static final String PLSQL_SUBPROGRAM =
		"PLSQL_SUBPROGRAM";
	public static final String PLUGGABLE_DATABASE =
		"PLUGGABLE_DATABASE";
	public static final String PROBLEM =
		"PROBLEM";
	public static final String PROBLEM_CARTESIAN_JOINS =
		"PROBLEM_CARTESIAN_JOINS";
	public static final String PROBLEM_LARGE_INDEXSCANS =
		"PROBLEM_LARGE_INDEXSCANS";
	public static final String PROBLEM_LARGE_TABLESCANS =
		"PROBLEM_LARGE_TABLESCANS";
	public static final String PROBLEM_NONMERGEABLE_VIEWS =
		"PROBLEM_NONMERGEABLE_VIEWS";
	public static final String PROBLEM_OUTER_JOINS =
		"PROBLEM_OUTER_JOINS";
	public static final String PROBLEM_PARSE_RATE =
		"PROBLEM_PARSE_RATE";
	public static final String PROBLEM_SHARABLEMEM_WASTE =
		"PROBLEM_SHARABLEMEM_WASTE";
	public static final String PROBLEM_SQL =
		"PROBLEM_SQL";
	public static final String PROBLEM_STATEMENT_REUSE =
		"PROBLEM_STATEMENT_REUSE";
	public static final String PROBLEM_TABLESPACES =
		"PROBLEM_TABLESPACES";
	public static final String PROBLEM_TOO_LONG =
		"PROBLEM_TOO_LONG";
	public static final String PROBLEM_UNANALYZED_OBJECTS =
		"PROBLEM_UNANALYZED_OBJECTS";
	public static final String PROCESSING =
		"PROCESSING";
	public static final String PROGRAM =
		"PROGRAM";
	public static final String PROGRAMS =
		"PROGRAMS";
	public static final String PROGRAM_HEADER =
		"PROGRAM_HEADER";
	public static final String PROMOTED_PARENT_TARGET =
		"PROMOTED_PARENT_TARGET";
	public static final String PURGE_JOB_SUBMITTED =
		"PURGE_JOB_SUBMITTED";
	public static final String PURGE_SELECTION_INFO =
		"PURGE_SELECTION_INFO";
	public static final String PX_LOCAL_MES_RCV =
		"PX_LOCAL_MES_RCV";
	public static final String PX_LOCAL_MES_SNT =
		"PX_LOCAL_MES_SNT";
	public static final String PX_REMOTE_MES_RCV =
		"PX_REMOTE_MES_RCV";
	public static final String PX_REMOTE_MES_SNT =
		"PX_REMOTE_MES_SNT";
	public static final String QC_INSTANCE_ID_HEADER =
		"QC_INSTANCE_ID_HEADER";
	public static final String QC_SESSION_ID_HEADER =
		"QC_SESSION_ID_HEADER";
	public static final String QC_SID =
		"QC_SID";
	public static final String QUERIES_PARALLELIZED =
		"QUERIES_PARALLELIZED";
	public static final String RAC =
		"RAC";
	public static final String RATE =
		"RATE";
	public static final String RATES_BY_FUNCTION =
		"RATES_BY_FUNCTION";
	public static final String RAT_OPTION_NOT_AVAILABLE =
		"RAT_OPTION_NOT_AVAILABLE";
	public static final String RC_HOST_CPU_UTILIZATION =
		"RC_HOST_CPU_UTILIZATION";
	public static final String RC_SESSIONS =
		"RC_SESSIONS";
	public static final String READ =
		"READ";
	public static final String READ_ONLY =
		"READ_ONLY";
	public static final String REAL_TIME_AUTO_15_SEC =
		"REAL_TIME_AUTO_15_SEC";
	public static final String REAL_TIME_MANUAL =
		"REAL_TIME_MANUAL";
	public static final String RECOVERY =
		"RECOVERY";
	public static final String RECOVERY_SETTINGS =
		"RECOVERY_SETTINGS";
	public static final String REDO =
		"REDO";
	public static final String REFINE_SEARCH_CRITERIA =
		"REFINE_SEARCH_CRITERIA";
	public static final String REMAINING_SERVICES =
		"REMAINING_SERVICES";
	public static final String REMOVED_FROM_DB_NOT_EM =
		"REMOVED_FROM_DB_NOT_EM";
	public static final String REORGANIZE_OBJECTS =
		"REORGANIZE_OBJECTS";
	public static final String REP_MANAGEMENT =
		"REP_MANAGEMENT";
	public static final String RESOURCE_STARTED =
		"RESOURCE_STARTED";
	public static final String RESPONSE_PERCENT =
		"RESPONSE_PERCENT";
	public static final String RESPONSE_TIME_PROBLEM =
		"RESPONSE_TIME_PROBLEM";
	public static final String RESUMABLE_ABORT_STMT =
		"RESUMABLE_ABORT_STMT";
	public static final String RESUMABLE_MODIFY_TIMEOUT_HEADER =
		"RESUMABLE_MODIFY_TIMEOUT_HEADER";
	public static final String RESUMABLE_VALIDATE_TIMEOUT =
		"RESUMABLE_VALIDATE_TIMEOUT";
	public static final String REVIEW =
		"REVIEW";
	public static final String RUNNABLE_PROCESSES =
		"RUNNABLE_PROCESSES";
	public static final String SAMPLE_TIME_HEADER =
		"SAMPLE_TIME_HEADER";
	public static final String SCHEDULES =
		"SCHEDULES";
	public static final String SCHEDULE_BACKUP =
		"SCHEDULE_BACKUP";
	public static final String SCHEDULE_BACKUP_DESC =
		"SCHEDULE_BACKUP_DESC";
	public static final String SCHEMA =
		"SCHEMA";
	public static final String SEARCH_AND_SELECT_INDEXES =
		"SEARCH_AND_SELECT_INDEXES";
	public static final String SEARCH_SESSIONS =
		"SEARCH_SESSIONS";
	public static final String SECONDS =
		"SECONDS";
	public static final String SECONDS_IN_WAIT =
		"SECONDS_IN_WAIT";
	public static final String SECOND_TIMELINE_END =
		"SECOND_TIMELINE_END";
	public static final String SECOND_TIMELINE_RATE_PS =
		"SECOND_TIMELINE_RATE_PS";
	public static final String SECOND_TIMELINE_RATE_PT =
		"SECOND_TIMELINE_RATE_PT";
	public static final String SECOND_TIMELINE_RATIO =
		"SECOND_TIMELINE_RATIO";
	public static final String SECOND_TIMELINE_START =
		"SECOND_TIMELINE_START";
	public static final String SECOND_TIMELINE_VALUE =
		"SECOND_TIMELINE_VALUE";
	public static final String SELECT_TIME_PERIOD =
		"SELECT_TIME_PERIOD";
	public static final String SELECT_TIME_PERIOD_INST =
		"SELECT_TIME_PERIOD_INST";
	public static final String SERIAL =
		"SERIAL";
	public static final String SERIALIZED =
		"SERIALIZED";
	public static final String SERVER_GROUP =
		"SERVER_GROUP";
	public static final String SERVER_NUM =
		"SERVER_NUM";
	public static final String SERVER_SET =
		"SERVER_SET";
	public static final String SERVICE =
		"SERVICE";
	public static final String SERVICES =
		"SERVICES";
	public static final String SERVICE_DETAILS =
		"SERVICE_DETAILS";
	public static final String SERVICE_HEADER =
		"SERVICE_HEADER";
	public static final String SESSION =
		"SESSION";
	public static final String SESSIONS_BLOCKED =
		"SESSIONS_BLOCKED";
	public static final String SESSION_EXPIRED =
		"SESSION_EXPIRED";
	public static final String SESSION_LOCKS =
		"SESSION_LOCKS";
	public static final String SET_STATS_LEVEL_TYP =
		"SET_STATS_LEVEL_TYP";
	public static final String SET_TIMED_STATS_TRUE =
		"SET_TIMED_STATS_TRUE";
	public static final String SEVERITY =
		"SEVERITY";
	public static final String SHOW_SQL =
		"SHOW_SQL";
	public static final String SHRINK_ADVISOR =
		"SHRINK_ADVISOR";
	public static final String SHUTDOWN =
		"SHUTDOWN";
	public static final String SMALL_READS =
		"SMALL_READS";
	public static final String SMALL_WRITES =
		"SMALL_WRITES";
	public static final String SM_DETAILS =
		"SM_DETAILS";
	public static final String SNAPSHOT =
		"SNAPSHOT";
	public static final String SNAPSHOTS =
		"SNAPSHOTS";
	public static final String SNAPSHOT_BEING_TAKEN =
		"SNAPSHOT_BEING_TAKEN";
	public static final String SNAPSHOT_DETAILS =
		"SNAPSHOT_DETAILS";
	public static final String SNAPSHOT_RETENTION =
		"SNAPSHOT_RETENTION";
	public static final String SNAPSHOT_TIME =
		"SNAPSHOT_TIME";
	public static final String SNAP_DELETE_ERROR =
		"SNAP_DELETE_ERROR";
	public static final String SNAP_DELETE_ERROR_PSS =
		"SNAP_DELETE_ERROR_PSS";
	public static final String SNAP_DETAILS_ERROR =
		"SNAP_DETAILS_ERROR";
	public static final String SNAP_SELECTION_ERROR =
		"SNAP_SELECTION_ERROR";
	public static final String SOURCE_DIR_LOC =
		"SOURCE_DIR_LOC";
	public static final String SOURCE_HOST_CRED =
		"SOURCE_HOST_CRED";
	public static final String SPACE_CHECK =
		"SPACE_CHECK";
	public static final String SPACE_CHECK_COMPLETE =
		"SPACE_CHECK_COMPLETE";
	public static final String SPACE_VLD_STEP =
		"SPACE_VLD_STEP";
	public static final String SPOT_SQL =
		"SPOT_SQL";
	public static final String SPOT_SQL_DETAIL_HEADER =
		"SPOT_SQL_DETAIL_HEADER";
	public static final String SPOT_SQL_DETAIL_TEXT =
		"SPOT_SQL_DETAIL_TEXT";
	public static final String SP_BAD_START_DATE_ERR =
		"SP_BAD_START_DATE_ERR";
	public static final String SP_DI_HEADER =
		"SP_DI_HEADER";
	public static final String SP_LP_LOGONS =
		"SP_LP_LOGONS";
	public static final String SP_LP_PHYS_READS_KB =
		"SP_LP_PHYS_READS_KB";
	public static final String SP_LP_REDO_SIZE_KB =
		"SP_LP_REDO_SIZE_KB";
	public static final String SP_LP_TRANSACTIONS =
		"SP_LP_TRANSACTIONS";
	public static final String SP_NO =
		"SP_NO";
	public static final String SP_PER_SECOND =
		"SP_PER_SECOND";
	public static final String SP_PER_TRANSACTION =
		"SP_PER_TRANSACTION";
	public static final String SP_RTF_HOUR =
		"SP_RTF_HOUR";
	public static final String SP_RTF_HOURS =
		"SP_RTF_HOURS";
	public static final String SP_RTF_MINUTES =
		"SP_RTF_MINUTES";
	public static final String SP_SQL_HASH_VALUE =
		"SP_SQL_HASH_VALUE";
	public static final String SP_YES =
		"SP_YES";
	public static final String SQL =
		"SQL";
	public static final String SQLACCESS_ADVISOR =
		"SQLACCESS_ADVISOR";
	public static final String SQLS_PROCESSED =
		"SQLS_PROCESSED";
	public static final String SQL_ADVISORS =
		"SQL_ADVISORS";
	public static final String SQL_ASSESSMENT =
		"SQL_ASSESSMENT";
	public static final String SQL_CHART_HDR =
		"SQL_CHART_HDR";
	public static final String SQL_COMMAND_HEADER =
		"SQL_COMMAND_HEADER";
	public static final String SQL_COUNT =
		"SQL_COUNT";
	public static final String SQL_DETAILS =
		"SQL_DETAILS";
	public static final String SQL_DIAG_ADVISOR =
		"SQL_DIAG_ADVISOR";
	public static final String SQL_ERROR =
		"SQL_ERROR";
	public static final String SQL_HASH =
		"SQL_HASH";
	public static final String SQL_ID =
		"SQL_ID";
	public static final String SQL_MONITORING =
		"SQL_MONITORING";
	public static final String SQL_MONITORING_ERROR_DETAIL =
		"SQL_MONITORING_ERROR_DETAIL";
	public static final String SQL_MONITORING_ERROR_SUMMARY =
		"SQL_MONITORING_ERROR_SUMMARY";
	public static final String SQL_NOT_SUPPORT =
		"SQL_NOT_SUPPORT";
	public static final String SQL_PERFORMANCE_IMPACT_ANALYSIS =
		"SQL_PERFORMANCE_IMPACT_ANALYSIS";
	public static final String SQL_PLUGGABLE_DATABASE =
		"SQL_PLUGGABLE_DATABASE";
	public static final String SQL_REPORT_RESULTS =
		"SQL_REPORT_RESULTS";
	public static final String SQL_RESPONSE =
		"SQL_RESPONSE";
	public static final String SQL_RESPONSE_TIME =
		"SQL_RESPONSE_TIME";
	public static final String SQL_TEXT_NOT_FOUND_IN_CACHE =
		"SQL_TEXT_NOT_FOUND_IN_CACHE";
	public static final String SQL_TEXT_NOT_FOUND_IN_HIST =
		"SQL_TEXT_NOT_FOUND_IN_HIST";
	public static final String SQL_TRACE =
		"SQL_TRACE";
	public static final String SQL_TUNING_ADVISOR =
		"SQL_TUNING_ADVISOR";
	public static final String SQL_TUNING_SET =
		"SQL_TUNING_SET";
	public static final String SQL_TUNING_SETS =
		"SQL_TUNING_SETS";
	public static final String SQL_TYPE =
		"SQL_TYPE";
	public static final String STARTUP =
		"STARTUP";
	public static final String START_EXECUTING =
		"START_EXECUTING";
	public static final String STATISTICS_LEVEL_BASIC =
		"STATISTICS_LEVEL_BASIC";
	public static final String STATUS_HDR =
		"STATUS_HDR";
	public static final String STEPS_COMPLETED =
		"STEPS_COMPLETED";
	public static final String STG_PERF =
		"STG_PERF";
	public static final String STS_CREATE_ERROR =
		"STS_CREATE_ERROR";
	public static final String STS_DELETE_ERROR =
		"STS_DELETE_ERROR";
	public static final String STS_DELETE_ERROR_PROPER1 =
		"STS_DELETE_ERROR_PROPER1";
	public static final String STS_DELETE_ERROR_PROPER2 =
		"STS_DELETE_ERROR_PROPER2";
	public static final String STS_DESC_BY_ACTIVE_SQL =
		"STS_DESC_BY_ACTIVE_SQL";
	public static final String STS_DESC_BY_ADDM =
		"STS_DESC_BY_ADDM";
	public static final String STS_DESC_BY_ONE_STEP_TUNE =
		"STS_DESC_BY_ONE_STEP_TUNE";
	public static final String STS_DESC_BY_SQL_DETAILS =
		"STS_DESC_BY_SQL_DETAILS";
	public static final String STS_DESC_BY_TOP_SQL =
		"STS_DESC_BY_TOP_SQL";
	public static final String STS_NAME =
		"STS_NAME";
	public static final String SUCCESS_AWR_BASELINE_CREATE =
		"SUCCESS_AWR_BASELINE_CREATE";
	public static final String SUCCESS_AWR_BSLN_TMPLT_CREATE =
		"SUCCESS_AWR_BSLN_TMPLT_CREATE";
	public static final String SUCCESS_BASELINE_CREATE =
		"SUCCESS_BASELINE_CREATE";
	public static final String SUCCESS_BASELINE_DELETE =
		"SUCCESS_BASELINE_DELETE";
	public static final String SUCCESS_SNAP_CREATE =
		"SUCCESS_SNAP_CREATE";
	public static final String SUCCESS_SNAP_DELETE =
		"SUCCESS_SNAP_DELETE";
	public static final String SUCCESS_SQL_PROFILE_DISABLE =
		"SUCCESS_SQL_PROFILE_DISABLE";
	public static final String SUCCESS_SQL_PROFILE_DROP =
		"SUCCESS_SQL_PROFILE_DROP";
	public static final String SUCCESS_SQL_PROFILE_ENABLE =
		"SUCCESS_SQL_PROFILE_ENABLE";
	public static final String SUCCESS_STS_CREATE =
		"SUCCESS_STS_CREATE";
	public static final String SUCCESS_STS_DELETE =
		"SUCCESS_STS_DELETE";
	public static final String SURE_DISABLE_SQL_PROFILE =
		"SURE_DISABLE_SQL_PROFILE";
	public static final String SURE_DROP_SQL_PROFILE =
		"SURE_DROP_SQL_PROFILE";
	public static final String SURE_ENABLE_SQL_PROFILE =
		"SURE_ENABLE_SQL_PROFILE";
	public static final String SYS_SNAP_INTERVAL =
		"SYS_SNAP_INTERVAL";
	public static final String TABLE =
		"TABLE";
	public static final String TABLE_NO_DATA =
		"TABLE_NO_DATA";
	public static final String TABULAR =
		"TABULAR";
	public static final String TAKING_SNAPSHOT =
		"TAKING_SNAPSHOT";
	public static final String TARGET_NAME =
		"TARGET_NAME";
	public static final String TARGET_TYPE =
		"TARGET_TYPE";
	public static final String TASK_COMPLETION =
		"TASK_COMPLETION";
	public static final String TASK_OWNER =
		"TASK_OWNER";
	public static final String TASK_PLUGGABLE_DATABASE =
		"TASK_PLUGGABLE_DATABASE";
	public static final String TASK_SCOPE =
		"TASK_SCOPE";
	public static final String TASK_TYPE =
		"TASK_TYPE";
	public static final String TBLUSE_TABLESPACE =
		"TBLUSE_TABLESPACE";
	public static final String TEXT_INDEXES =
		"TEXT_INDEXES";
	public static final String THROUGHPUT =
		"THROUGHPUT";
	public static final String THROUGHPUT_BY_FUNCTION =
		"THROUGHPUT_BY_FUNCTION";
	public static final String THROUGHPUT_METRIC =
		"THROUGHPUT_METRIC";
	public static final String THROUGHPUT_RATE =
		"THROUGHPUT_RATE";
	public static final String TIMED_STATISTICS_FALSE =
		"TIMED_STATISTICS_FALSE";
	public static final String TIME_INTERVAL_DESC =
		"TIME_INTERVAL_DESC";
	public static final String TIME_IN_MODE =
		"TIME_IN_MODE";
	public static final String TIME_WAITED_HEADER =
		"TIME_WAITED_HEADER";
	public static final String TOP_3_FINDINGS =
		"TOP_3_FINDINGS";
	public static final String TOP_CLIENTS =
		"TOP_CLIENTS";
	public static final String TOP_CONSUMERS =
		"TOP_CONSUMERS";
	public static final String TOP_OBJ_FOR_EVENT =
		"TOP_OBJ_FOR_EVENT";
	public static final String TOP_PDBS =
		"TOP_PDBS";
	public static final String TOP_PLSQL =
		"TOP_PLSQL";
	public static final String TOP_SERVICES =
		"TOP_SERVICES";
	public static final String TOP_SESSIONS_HEADER =
		"TOP_SESSIONS_HEADER";
	public static final String TOP_SESS_FOR_CLASS =
		"TOP_SESS_FOR_CLASS";
	public static final String TOP_SM =
		"TOP_SM";
	public static final String TOP_SMA =
		"TOP_SMA";
	public static final String TOP_SQL_FOR_CLASS =
		"TOP_SQL_FOR_CLASS";
	public static final String TOP_SQL_HEADER =
		"TOP_SQL_HEADER";
	public static final String TOP_SQL_ORD_BY_ACTIVITY =
		"TOP_SQL_ORD_BY_ACTIVITY";
	public static final String TOP_SQL_ORD_BY_CPU =
		"TOP_SQL_ORD_BY_CPU";
	public static final String TOP_SQL_ORD_BY_WAIT =
		"TOP_SQL_ORD_BY_WAIT";
	public static final String TOP_SQL_REPORT_DESC =
		"TOP_SQL_REPORT_DESC";
	public static final String TOP_SQL_REPORT_HEADER =
		"TOP_SQL_REPORT_HEADER";
	public static final String TOP_WAITS_SHORT =
		"TOP_WAITS_SHORT";
	public static final String TOP_WORKING_SESSIONS =
		"TOP_WORKING_SESSIONS";
	public static final String TOTAL_CPU_TIME =
		"TOTAL_CPU_TIME";
	public static final String TOTAL_ELAPSED_TIME =
		"TOTAL_ELAPSED_TIME";
	public static final String TOTAL_SAMPLE_COUNT =
		"TOTAL_SAMPLE_COUNT";
	public static final String TOTAL_WAIT_COUNT =
		"TOTAL_WAIT_COUNT";
	public static final String TRACE_ARCHIVE_PAGE =
		"TRACE_ARCHIVE_PAGE";
	public static final String TRACE_ARCHIVE_PURGE_PAGE =
		"TRACE_ARCHIVE_PURGE_PAGE";
	public static final String TRACE_ARCHIVE_PURGE_SELECTION_INFO =
		"TRACE_ARCHIVE_PURGE_SELECTION_INFO";
	public static final String TRACE_ARCHIVE_SELECTION_INFO =
		"TRACE_ARCHIVE_SELECTION_INFO";
	public static final String TRACE_FILE_PATTERN_PROMPT =
		"TRACE_FILE_PATTERN_PROMPT";
	public static final String TRACE_PURGE_PAGE =
		"TRACE_PURGE_PAGE";
	public static final String TRACE_PURGE_SELECTION_INFO =
		"TRACE_PURGE_SELECTION_INFO";
	public static final String TRANSACTION =
		"TRANSACTION";
	public static final String TSQL_APPLICATION =
		"TSQL_APPLICATION";
	public static final String TSQL_BUFFER_GETS =
		"TSQL_BUFFER_GETS";
	public static final String TSQL_DISK_READS =
		"TSQL_DISK_READS";
	public static final String TSQL_EXECS =
		"TSQL_EXECS";
	public static final String TSQL_EXEC_GETS =
		"TSQL_EXEC_GETS";
	public static final String TSQL_EXEC_READS =
		"TSQL_EXEC_READS";
	public static final String TSQL_GETS_PERCENT =
		"TSQL_GETS_PERCENT";
	public static final String TSQL_MODULE =
		"TSQL_MODULE";
	public static final String TSQL_PARSE_CALLS =
		"TSQL_PARSE_CALLS";
	public static final String TSQL_READS_PERCENT =
		"TSQL_READS_PERCENT";
	public static final String TSQL_SHARE_MEM =
		"TSQL_SHARE_MEM";
	public static final String TSQL_SORTS =
		"TSQL_SORTS";
	public static final String TSQL_TEXT =
		"TSQL_TEXT";
	public static final String TS_CPU =
		"TS_CPU";
	public static final String TS_DBUSER =
		"TS_DBUSER";
	public static final String TS_DISK_SORTS =
		"TS_DISK_SORTS";
	public static final String TS_HARD_PARSES =
		"TS_HARD_PARSES";
	public static final String TS_LOG_READS =
		"TS_LOG_READS";
	public static final String TS_MACHINE =
		"TS_MACHINE";
	public static final String TS_MODULE =
		"TS_MODULE";
	public static final String TS_OFF_SL_BASIC =
		"TS_OFF_SL_BASIC";
	public static final String TS_OSUSER =
		"TS_OSUSER";
	public static final String TS_PERC_LOG_READS =
		"TS_PERC_LOG_READS";
	public static final String TS_PERC_PHYS_READS =
		"TS_PERC_PHYS_READS";
	public static final String TS_PGA =
		"TS_PGA";
	public static final String TS_PHYS_READ =
		"TS_PHYS_READ";
	public static final String TS_PID =
		"TS_PID";
	public static final String TS_PROGRAM =
		"TS_PROGRAM";
	public static final String TS_SID =
		"TS_SID";
	public static final String TS_STATUS =
		"TS_STATUS";
	public static final String TS_TOTAL_PARSES =
		"TS_TOTAL_PARSES";
	public static final String TUNING_HISTORY =
		"TUNING_HISTORY";
	public static final String TYPE =
		"TYPE";
	public static final String UNANALYZE_PROBLEM =
		"UNANALYZE_PROBLEM";
	public static final String UNAVAILABLE =
		"UNAVAILABLE";
	public static final String UNDOTITLE =
		"UNDOTITLE";
	public static final String UNDO_MGMT =
		"UNDO_MGMT";
	public static final String UNKNOWN =
		"UNKNOWN";
	public static final String UNKNOWN_SINCE_TEXT =
		"UNKNOWN_SINCE_TEXT";
	public static final String UNPIN_LABEL =
		"UNPIN_LABEL";
	public static final String UNREACHABLE_SINCE_TEXT =
		"UNREACHABLE_SINCE_TEXT";
	public static final String UNSUPPORTED_TARGET_TYPE =
		"UNSUPPORTED_TARGET_TYPE";
	public static final String UP =
		"UP";
	public static final String UPDATE =
		"UPDATE";
	public static final String UPDATE_MESSAGE =
		"UPDATE_MESSAGE";
	public static final String UP_SINCE_TEXT =
		"UP_SINCE_TEXT";
	public static final String URL =
		"URL";
	public static final String USER =
		"USER";
	public static final String USER_DUMP_DEST_NOT_FOUND =
		"USER_DUMP_DEST_NOT_FOUND";
	public static final String USER_LOCKS =
		"USER_LOCKS";
	public static final String USING_CPU =
		"USING_CPU";
	public static final String USR_NAME =
		"USR_NAME";
	public static final String VALIDATION_ERROR =
		"VALIDATION_ERROR";
	public static final String VALUE =
		"VALUE";
	public static final String VALUE_SAME =
		"VALUE_SAME";
	public static final String VIEW_ALL_PROPERTIES_NAME =
		"VIEW_ALL_PROPERTIES_NAME";
	public static final String VIEW_BACKUP_REPORT =
		"VIEW_BACKUP_REPORT";
	public static final String VIEW_DATABASE_LOCKS =
		"VIEW_DATABASE_LOCKS";
	public static final String VIEW_HDM_RUN =
		"VIEW_HDM_RUN";
	public static final String VIEW_REPORT =
		"VIEW_REPORT";
	public static final String VIEW_TOP_SQL =
		"VIEW_TOP_SQL";
	public static final String WAITING_FOR_COLLECTION =
		"WAITING_FOR_COLLECTION";
	public static final String WAITING_SESS_SHORT =
		"WAITING_SESS_SHORT";
	public static final String WAIT_CLASS =
		"WAIT_CLASS";
	public static final String WAIT_DRILLDOWN_HEADER =
		"WAIT_DRILLDOWN_HEADER";
	public static final String WAIT_EVENT =
		"WAIT_EVENT";
	public static final String WAIT_EVENTS_SESS_FOR_CLASS =
		"WAIT_EVENTS_SESS_FOR_CLASS";
	public static final String WAIT_EVENTS_SQL_FOR_CLASS =
		"WAIT_EVENTS_SQL_FOR_CLASS";
	public static final String WAIT_EVENT_HEADER =
		"WAIT_EVENT_HEADER";
	public static final String WAIT_HDR =
		"WAIT_HDR";
	public static final String WAIT_HISTOGRAM_HEADER =
		"WAIT_HISTOGRAM_HEADER";
	public static final String WAIT_LABEL =
		"WAIT_LABEL";
	public static final String WAIT_OCCURENCES =
		"WAIT_OCCURENCES";
	public static final String WAIT_PER =
		"WAIT_PER";
	public static final String WAIT_TIME =
		"WAIT_TIME";
	public static final String WAIT_TIMEOUTS =
		"WAIT_TIMEOUTS";
	public static final String WAIT_TIME_SEC =
		"WAIT_TIME_SEC";
	public static final String WAIT_TOOLTIP =
		"WAIT_TOOLTIP";
	public static final String WALLET_NOT_OPEN =
		"WALLET_NOT_OPEN";
	public static final String WARN_PERF_PAGE_DATA_INVALID =
		"WARN_PERF_PAGE_DATA_INVALID";
	public static final String WINDOWS =
		"WINDOWS";
	public static final String WINDOW_GROUPS =
		"WINDOW_GROUPS";
	public static final String WITHIN_BASELINE_RANGE =
		"WITHIN_BASELINE_RANGE";
	public static final String WORKLOAD_REPOS =
		"WORKLOAD_REPOS";
	public static final String WRITE =
		"WRITE";
	public static final String XP_ACCESSPREDICATES =
		"XP_ACCESSPREDICATES";
	public static final String XP_BYTES =
		"XP_BYTES";
	public static final String XP_CARDINALITY =
		"XP_CARDINALITY";
	public static final String XP_COST =
		"XP_COST";
	public static final String XP_CPU_COST =
		"XP_CPU_COST";
	public static final String XP_DISTRIBUTION =
		"XP_DISTRIBUTION";
	public static final String XP_EXE_ORDER =
		"XP_EXE_ORDER";
	public static final String XP_FILTER =
		"XP_FILTER";
	public static final String XP_FILTERPREDICATES =
		"XP_FILTERPREDICATES";
	public static final String XP_IN_OUT =
		"XP_IN_OUT";
	public static final String XP_IO_COST =
		"XP_IO_COST";
	public static final String XP_KBYTES =
		"XP_KBYTES";
	public static final String XP_LINE_ID =
		"XP_LINE_ID";
	public static final String XP_OBJECTNAME =
		"XP_OBJECTNAME";
	public static final String XP_OBJECTNODE =
		"XP_OBJECTNODE";
	public static final String XP_OBJECTTYPE =
		"XP_OBJECTTYPE";
	public static final String XP_OPERATION =
		"XP_OPERATION";
	public static final String XP_OTHERTAG =
		"XP_OTHERTAG";
	public static final String XP_PARTITIONSTART =
		"XP_PARTITIONSTART";
	public static final String XP_PARTITIONSTOP =
		"XP_PARTITIONSTOP";
	public static final String XP_PECT_CPU_COST =
		"XP_PECT_CPU_COST";
	public static final String XP_PQ_DISTRIBUTION =
		"XP_PQ_DISTRIBUTION";
	public static final String XP_PREDICATE =
		"XP_PREDICATE";
	public static final String XP_PROJECTION =
		"XP_PROJECTION";
	public static final String XP_PSTART =
		"XP_PSTART";
	public static final String XP_PSTOP =
		"XP_PSTOP";
	public static final String XP_QBNAME_OALIAS =
		"XP_QBNAME_OALIAS";
	public static final String XP_RECOMMENDATIONS =
		"XP_RECOMMENDATIONS";
	public static final String XP_TEMPSPACE =
		"XP_TEMPSPACE";
	public static final String XP_TEMP_SPACE =
		"XP_TEMP_SPACE";
	public static final String XP_TIME =
		"XP_TIME";
	public static final String XP_TQ =
		"XP_TQ";
}
