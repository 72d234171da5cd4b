/*
 * Holds the fixed strings that this scheduler UI shares between its classes: view paths, sub-page
 * and event names, bean and bundle names, lowercase field keys, status and event words,
 * digit-string codes, icon paths and javascript: links for list-of-values pop-ups. The class has
 * no methods and no state, and every member is a public static final field; all are Strings except
 * one int. Any equals() test against these values is case-sensitive, so their exact spelling
 * matters. Several names share one value, and the same digits recur across the code groups, so a
 * value alone does not show which constant it came from.
 */
package oracle.sysman.db.adm.inst.schr;

/**
 * Every field is a compile-time constant, so the Java compiler copies its value into each class
 * that reads it; after changing a value, recompile those classes as well or they keep the old
 * text.
 */
public class JobsConstants
{
  /**
   * Ends with a slash and uses the longer scheduler prefix, while JOBS_PAGE, JOB_PAGE and the URLs
   * below use the shorter schr prefix, so the two families name different locations.
   */
  public final static String PAGE_PATH = "database/instance/scheduler/";
  /**
   * A bare name with no slash; placed after PAGE_PATH it would read
   * database/instance/scheduler/jobs.
   */
  public final static String JOBS_URL = "jobs";

  // Paths
  public final static String SELECT_SCHEMA_NAME= "database/schema/selectSchemaPage";
  public final static String SELECT_QUEUE_NAME= "database/instance/scheduler/selectQueuePage";
  public final static String JOBS_PAGE         = "database/instance/schr/jobs";
  public final static String JOB_PAGE          = "database/instance/schr/job";
  public final static String CONFIRMATION      = "database/confirmation";
  /**
   * Begins with a slash, while the other paths in this group are written without one.
   */
  public final static String SQL_PAGE          = "/database/showSQL";

  //Parameters for confirmation page
  public final static String DROP_PAGE         = "dropForce";
  /**
   * Same value as STOP, so comparing a request value against either name gives the same result.
   */
  public final static String STOP_PAGE         = "stop";

  // URLs
  public final static String  JOB_URL          = "job";
  public final static String  PROGRAM_URL      = "database/instance/schr/program";
  public final static String  CLASS_URL	       = "database/instance/schr/class";
  public final static String  SCHED_URL        = "database/instance/schr/schedule";
  public final static String  WIN_URL          = "database/instance/schr/window";
  public final static String  CHAIN_FULL_URL   = "database/instance/schr/chain";
  public final static String  WIN_PATH	       = "window";
  public final static String  WINGRP_PATH      = "windowGroup";
  public final static String  SESSION_URL      = "database/instance/sessionDetails";
  public final static String  RUN_PATH         = "database/instance/scheduler/run";
  public final static String  VIEW_PATH        = "database/instance/scheduler/view";
  public final static String  STATUS_PATH      = "database/instance/scheduler/status";
  //Sub-page names
  public final static String  SCHEDULED_PAGE   = "scheduled";
  public final static String  RUNNING_PAGE     = "running";
  public final static String  UNSCHEDULED_PAGE = "unscheduled";
  public final static String  HISTORY_PAGE     = "history";
  public final static String  VIEW_HIST_PAGE   = "jobHistView";
  /**
   * Same text as PURGE in the run-panel group, and PURGE_ALL_PAGE equals PURGE_ALL, so one
   * incoming value matches both names of each pair.
   */
  public final static String  PURGE_PAGE 	   = "purge";
  public final static String  PURGE_ALL_PAGE   = "purgeAll";
  /**
   * Lowercase run, while RUN further down is uppercase RUN; equals() treats them as different
   * values.
   */
  public final static String  RUN_PAGE         = "run";
  public final static String  STATUS_PAGE      = "status";
  public final static String  GENERAL_PAGE     = "general";
  public final static String  SCHEDULE_PAGE    = "schedule";
  public final static String  OPTIONS_PAGE     = "options";
  /**
   * Equal to VIEW, and it is also the last word of VIEW_PATH.
   */
  public final static String  VIEW_PAGE        = "view";
  public final static String  PROGRAM_PAGE     = "program";
  public final static String  CLASS_PAGE       = "class";
  public final static String  SCHED_PAGE       = "sched";
  public final static String  WIN_PAGE         = "win";
  public final static String  JOB_COMMAND_PAGE = "jobCommand";
  public final static String  JOB_SCHEDULE_PAGE= "jobSchedule";
  public final static String  PROC_PAGE        = "proc";
  public final static String  CHAIN_PAGE       = "selectChain";
    
  // Names of beans and bundles.
  public final static String  LOGIN_BEAN       = "loginBean";
  public final static String  DEFAULT_BEAN     = "defaultBean";
  public final static String  OBJECT_BEAN      = "objectBean";
  public final static String  BUNDLE           = "bundle";
  public final static String  MAIN_EMO_BEAN    = "mainEmoBean";
  public final static String  SCHEDULE_BUNDLE  = "scheduleBundle";
  public final static String  SCHEDULE_BEAN    = "scheduleBean";
  public final static String  DBOBJ_BUNDLE     = "DBObjectBundle";
  public final static String  UIX_DBOBJ_BUNDLE = "uixDBObjectBundle";
  public final static String  JOB_HIST_BEAN    = "jobHistBean";
  public final static String  VIEW_SCHED_BEAN  = "viewSchedBean";
  public final static String  VIEW_BEAN        = "viewBean";
  public final static String  RSC_BUNDLE       = "ResourceBundle";

  public final static String  PAGENAME         = "pageName";
  public final static String  TAB1             = "tab1";
  public final static String  TAB2             = "tab2";
  public final static String  TAB3             = "tab3";
  public final static String  TAB4             = "tab4";
  public final static String  EVENT            = "event";
  public final static String  GOTO1            = "goto1";
  public final static String  GOTO2            = "goto2";
  public final static String  GOTO3            = "goto3";
  public final static String  REFRESH          = "refresh";
  public final static String  GO               = "go";
  public final static String  VALUE            = "value";
  public final static String  GOTO             = "goto";
  public final static String  DELETE           = "delete";
  public final static String  DO_DELETE        = "doDelete";
  public final static String  STOP             = "stop"; 
  public final static String  CREATE_PROG      = "create_program";
  public final static String  CREATE_CLASS     = "create_class";
  public final static String  CREATE_SCHED     = "create_sched";
  public final static String  CREATE_WIN       = "create_win";
  public final static String  CREATE_CHAIN     = "create_chain";
  public final static String  SEARCH_HISTORY   = "searchHistory";
  public final static String  SEARCH_ALL       = "searchAll";
  public final static String  SEARCH_RUNNING   = "searchRunning";
  public final static String  JOBS_RUN_DURATION= "runDuration";
  public final static String  PROGRAM_TABLE    = "programTable";
  public final static String  CLASS_TABLE      = "classTable";
  public final static String  SCHED_TABLE      = "schedTable";
  public final static String  WIN_TABLE        = "winTable";
  public final static String  PROC_TABLE       = "procTable";
  public final static String  CHAIN_TABLE      = "chainTable";
  public final static String  VIEW_HIST        = "viewHist";
  public final static String  DO_STOP          = "doStop";
  public final static String  VIEW_RUN         = "viewRun";
  public final static String  VIEW_STATUS      = "viewStatus";
  public final static String  STOP_STEP        = "stopStep";
  public final static String  TITLE_TEXT       = "titleText";
  public final static String  MSG_TEXT         = "mainText";
  public final static String  ERRORS           = "errors";
  public final static String  INFO             = "info";
  public final static String  CANCEL_URL       = "cancelURL";
  public final static String  REFRESH_DEST     = "refreshDest";
  public final static String  BACK_URL         = "backURL";
  public final static String  DELETE_URL       = "deleteURL";
  public final static String  MSG_TABLE        = "msgTable";
  public final static String  MSGTEXT          = "msgText";
  public final static String  SOURCE           = "source";
  public final static String  PROGNAME         = "programName";

  public final static String  JOB_HIST_DEST    = "jobHistDest";
  public final static String  FORCE_EVENT      = "forceEvent";
  public final static String  USE_EVENT        = "useEvent";

  /**
   * Lowercase keys with underscores; each _TS name holds its plain date key plus the suffix _ts,
   * for example start_date becomes start_date_ts and last_run_date becomes last_run_date_ts.
   */
  public final static String  NAME             			= "name";
  public final static String  OWNER            			= "owner";
  public final static String  START_DATE       			= "start_date";
  public final static String  NEXT_RUN_DATE    			= "next_run_date";
  public final static String  START_DATE_TS    			= "start_date_ts";
  public final static String  NEXT_RUN_DATE_TS 			= "next_run_date_ts";
  public final static String  WINDOW_LINK      			= "window_link";
  public final static String  LAST_RUN_DATE    			= "last_run_date";
  public final static String  LAST_RUN_DATE_TS 			= "last_run_date_ts";
  public final static String  CLASS_NAME       			= "class_name";
  public final static String  RUN_COUNT       				= "run_count";
  public final static String  INST_ID          			= "instance_id";
  public final static String  COMPLETE_STATUS  			= "completion_status";
  public final static String  ACTUAL_START_DATE 		= "actual_start_date";
  public final static String  END_DATE         			= "end_date";
  public final static String  ACTUAL_START_DATE_TS  	= "actual_start_date_ts";
  public final static String  END_DATE_TS      			= "end_date_ts";
  public final static String  ELAPSED_TIME     			= "elapsed_time";
  public final static String  CPU_TIME         			= "cpu_time";
  public final static String  SESSION_ID       			= "session_id";
  public final static String  RSC_GRP          			= "rsc_grp";
  public final static String  JOB_DEST         			= "jobDest";
  /**
   * Same text as SELECT_CLASS_DEST, so both names produce and match classDest.
   */
  public final static String  CLASS_DEST       			= "classDest";
  public final static String  HIST_DEST                 = "histDest";
  public final static String  LOG_ID           			= "log_id";
  public final static String  LOG_DATE         			= "log_date";
  public final static String  LOG_DATE_TS      			= "log_date_ts";
  public final static String  OPERATION        			= "operation";
  public final static String  SESSION_DEST     			= "sessionDest";
  public final static String  OWNER_DEST       			= "ownerDest";
  public final static String  RUN_DEST         			= "runDest";
  public final static String  STATUS_DEST      			= "statusDest";

  /**
   * Uppercase status words; RETRY SCHEDULED contains a space while CHAIN_STALLED uses an
   * underscore, and an exact comparison only succeeds with these spellings.
   */
  public final static String  DISABLED         			= "DISABLED";
  public final static String  SCHEDULED        			= "SCHEDULED";
  public final static String  RUNNING          			= "RUNNING";
  public final static String  RETRY_SCHEDULED  			= "RETRY SCHEDULED";
  public final static String  REMOTE           			= "REMOTE";
  public final static String  CHAIN_STALLED        		 = "CHAIN_STALLED";

  public final static String  JTEXT            			= "jtext";
  public final static String  JVAL             			= "jval";
  public final static String  CREATE_LIKE      			= "create_like";
  public final static String  RUN_NOW          			= "run_now";
  /**
   * The value is state, not mode, and it is the same text as STATE further down, so both names
   * refer to one key.
   */
  public final static String  MODE             			= "state";

  public final static String  CREATE           			= "create";
  public final static String  EDIT             			= "edit";
  public final static String  SNAME            			= "sname";
  public final static String  ONAME            			= "oname";
  public final static String  SELECT_SNAME     			= "selectSchemaName";
  public final static String  CHANGE_SCHEMA    			= "changeSchemaSearchCriteria";
  public final static String  SELECT_QNAME     			= "selectQueueName";
  public final static String  CHANGE_QUEUE     			= "changeQueueSearchCriteria";
  public final static String  SELECT_PROG      			= "selProgramName";
  public final static String  SELECT_CLASS     			= "selClassName";
  public final static String  SELECT_SCHED     			= "selSchedName";
  public final static String  SELECT_WIN       			= "selWinName";
  public final static String  SELECT_PROC      			= "selProcName";
  public final static String  SELECT_CHAIN     			= "selChainName";

  public final static String  VIEW             			= "view";
  public final static String  SHOW_SQL         			= "showSql";
  public final static String  REVERT           			= "revert";
  public final static String  CANCEL           			= "cancel";
  public final static String  APPLY            			= "apply";
  public final static String  CREATE_OK        			= "create_ok";
  public final static String  SELECTED         			= "selected";
  public final static String  SCHOICE          			= "scheduledChoice";
  public final static String  DO_CREATE        			= "do_create";
  public final static String  FILTER                    = "filter";
  public final static String  STATE                     = "state";
  public final static String  SORT                      = "sort";
  /**
   * A javascript: link rather than a key: it calls lovSelect on the schemaName field of
   * generalForm in the window that opened the pop-up, so the opener page must have a form and
   * field with those exact names.
   */
  public final static String  SCHEMA_DEST_VAL  			= "javascript:lovSelect(window.opener.document.generalForm.schemaName)";
  public final static String  SELECT_SCHEMA_DEST        = "selectSchemaDestination";
  /**
   * Calls lovSelect with no arguments, unlike the other pop-up links, which each name the opener's
   * form fields.
   */
  public final static String  QUEUE_DEST_VAL   			= "javascript:lovSelect()";
  public final static String  SELECT_QUEUE_DEST         = "selectQueueDestination";
  
  // Action and sub-page constants.
  public final static String  SELECT_PROG_DEST = "progDest";
  public final static String  PROG_DEST_VAL    = "javascript:lovSelect(window.opener.document.jobCommandForm.programSchema, window.opener.document.jobCommandForm.program)";
  public final static String  CHANGE_PROG      = "changeProg";
  public final static String  SELECT_CLASS_DEST= "classDest";
  public final static String  CLASS_DEST_VAL   = "javascript:lovSelect(window.opener.document.generalForm.displayJobClass)";
  public final static String  CHANGE_CLASS     = "changeClass";
  public final static String  SELECT_SCHED_DEST= "schedDest";
  /**
   * Uses lovSelectReload, which is given window.opener itself ahead of the fields; scheduleForm
   * here is the same name as SCHEDULE_FORM, so renaming that form means editing this text too.
   */
  public final static String  SCHED_DEST_VAL   = "javascript:lovSelectReload(window.opener, window.opener.document.scheduleForm.scheduleSchema, window.opener.document.scheduleForm.scheduleName)";
  public final static String  CHANGE_SCHED     = "changeSched";
  public final static String  SELECT_WIN_DEST  = "winDest";
  public final static String  WIN_DEST_VAL     = "javascript:lovSelectReload(window.opener,  window.opener.document.scheduleForm.windowName)";
  public final static String  CHANGE_WIN       = "changeWin";
  public final static String  SELECT_PROC_DEST = "procDest";
  public final static String  PROC_DEST_VAL    = "javascript:lovSelect(window.opener.document.jobCommandForm.procSchema, window.opener.document.jobCommandForm.proc)";
  public final static String  CHANGE_PROC      = "changeProc";
  public final static String  SELECT_CHAIN_DEST= "chainDest";
  public final static String  CHAIN_DEST_VAL   = "javascript:lovSelect(window.opener.document.jobCommandForm.chainSchema, window.opener.document.jobCommandForm.chain)";
  public final static String  CHANGE_CHAIN     = "changeChain";

  public final static String  SHOW_ARGS        = "show_args";
  public final static String  ADD_ARG          = "add_arg";
  public final static String  DELETE_ARG       = "delete_arg";
  public final static String  SHOW_OPS         = "showOps";

  public final static String  JOB_NAME         = "jobName";
  public final static String  SCHEMA_NAME      = "schemaName";
  public final static String  QUEUE_NAME       = "queueName";

  // Boolean constants
  public final static String  TRUE             = "TRUE";
  public final static String  FALSE            = "FALSE";

  // Command type constants.
  public final static String  TYPE_PRG               = "1";
  public final static String  TYPE_PLSQL             = "2";
  public final static String  TYPE_NONE              = "3";
  public final static String  PLSQL_BLOCK            = "PLSQL_BLOCK";
  public final static String  STORED_PROCEDURE       = "STORED_PROCEDURE";
  public final static String  EXECUTABLE             = "EXECUTABLE"; 
  public final static String  CHAIN                  = "CHAIN";

  // Priority constants.
  public final static String  PRIORITY_1             = "1";
  public final static String  PRIORITY_2             = "2";
  public final static String  PRIORITY_3             = "3";
  public final static String  PRIORITY_4             = "4";
  public final static String  PRIORITY_5             = "5";

  /**
   * Listed in the same order as the LOW, MEDIUM and HIGH text values below, 1 through 3.
   */
  public final static String  LOG_LOW                = "1";
  public final static String  LOG_MEDIUM             = "2";
  public final static String  LOG_HIGH               = "3";

  public final static String  LOG_LOW_TEXT           = "LOW";
  public final static String  LOG_MEDIUM_TEXT        = "MEDIUM";
  public final static String  LOG_HIGH_TEXT          = "HIGH";
  
  // Constants for the schedule type
  public final static String  UI_SCHED_ICAL      	= "1";
  public final static String  UI_SCHED_PLSQL     	= "2";
  public final static String  UI_SCHED_NAME      	= "3";
  public final static String  UI_SCHED_WIND      	= "4";
  public final static String  UI_SCHED_UNDEF     	= "5";
  public final static String  UI_SCHED_EVENT     	= "6";
  public final static String  UI_SCHED_STD_ICAL		= "7";
  public final static String  SCHED_PLSQL        	= "PLSQL_EXPR";
  public final static String  SCHED_CAL          	= "CALENDAR_STRING";
  public final static String  SCHED_NAMED        	= "NAMED";
  public final static String  SCHED_NOW          	= "NOW";
  public final static String  SCHED_ONCE         	= "ONCE";
  public final static String  SCHED_WINDOW            = "WINDOW";
  public final static String  SCHED_WINDOW_GROUP      = "WINDOW_GROUP";
  public final static String  SCHED_EVENT        	= "EVENT";

  /**
   * Same three strings as PLSQL_BLOCK, STORED_PROCEDURE and EXECUTABLE above, so either set of
   * names compares equal to the same text.
   */
  public final static String  ACTION_PLSQL       	= "PLSQL_BLOCK";
  public final static String  ACTION_PROC        	= "STORED_PROCEDURE";
  public final static String  ACTION_EXEC        	= "EXECUTABLE";
  
  public final static String  DEFAULT_CLASS          = "DEFAULT_JOB_CLASS";
  
  /**
   * The only int field in the class; every other number here is a string that needs parsing before
   * arithmetic.
   */
  public final static int BLOCK_SIZE               = 25;
  public final static String  ORDER                = "order";
  public final static String  TYPE                 = "type";
  public final static String  DEFAULT              = "default";
  public final static String  ARG_VALUE            = "argVal";
  public final static String  PTAB                 = "ptab";
  public final static String  LEN                  = "length";
  public final static String  SAME                 = "s";
  public final static String  CANCEL_CMD           = "cancelCmd";
  public final static String  OK_CMD               = "okCmd";
  public final static String  SELECT_PROG_TYPE     = "selectProgType";
  public final static String  SELECT_SCHED_TYPE    = "selectSchedType";
  public final static String  SELECT_CHAIN_TYPE    = "selectChainType";
  public final static String  CANCEL_SCHED         = "cancelSched";
  public final static String  OK_SCHED             = "okSched";
  public final static String  DROP_FORCE           = "dropForce";

  // Type of job
  public final static String  CMD_TYPE_PROG     = "1";
  public final static String  CMD_TYPE_PLSQL    = "2";
  public final static String  CMD_TYPE_SP       = "3";
  public final static String  CMD_TYPE_EXE      = "4";
  public final static String  CMD_TYPE_CHAIN    = "5";

  //  Constants for the job class panel.
  public final static String  LOGGING_LEVEL    = "logging_level";
  /**
   * Plain names for the logging levels; the DB_LOG_ values below hold the qualified names as text
   * rather than the values those names stand for.
   */
  public final static String  LOG_OFF          = "LOG_OFF";
  public final static String  LOG_RUNS         = "LOG_RUNS";
  public final static String  LOG_FULL         = "LOG_FULL";
  public final static String  DB_LOG_FULL      = "DBMS_SCHEDULER.LOGGING_FULL";
  public final static String  DB_LOG_RUNS      = "DBMS_SCHEDULER.LOGGING_RUNS";
  public final static String  DB_LOG_OFF       = "DBMS_SCHEDULER.LOGGING_OFF";
  /**
   * Has no plain LOG_ counterpart above, unlike the other three qualified names.
   */
  public final static String  DB_LOG_FAILED_RUNS = "DBMS_SCHEDULER.LOGGING_FAILED_RUNS";

  /**
   * Lowercase with an underscore, so it is not equal to JOBS_RUN_DURATION, which is runDuration.
   */
  public final static String  RUN_DURATION     = "run_duration";

  // Constants for the Job run panel.
  public final static String  PURGE            = "purge";
  public final static String  PURGE_ALL        = "purgeAll";
  public final static String  DO_PURGE         = "doPurge";
  public final static String  DO_PURGE_ALL     = "doPurgeAll";
  public final static String  PURGE_DAYS       = "purgeDays";
  /**
   * A string, not a number; Integer.parseInt turns it into 30 when a count of days is needed.
   */
  public final static String  DEFAULT_PURGE_DAYS  = "30";

  // Options page constants.
  public final static String  FROM_PAGE        = "fromPage";
  public final static String  USE_DEFAULT      = "use_default";
  public final static String  DEF_VAL          = "defVal";
  public final static String  CHANGE_OPTION    = "changeOption";
  
  // Data source bean
  public final static String  DATA_SOURCE_BEAN = "dataSourceBean";
  
  /**
   * Matches the form name written inside SCHED_DEST_VAL, WIN_DEST_VAL, SEL_TZ_DEST and
   * SEL_AGENT_DEST, so renaming the form means changing those strings as well.
   */
  public final static String  SCHEDULE_FORM    = "scheduleForm";

  public final static String  SID 				= "SID";
  public final static String  DOLOAD        	= "doLoad";
  public final static String  PAGENUM       	= "pageNum";

  // Oracle version strings.
  public final static String  VERSION_10P      = "10.1.0.2";
  public final static String  VERSION_102      = "10.2";
  public final static String  VERSION_11       = "11.0";

  /**
   * Ends with an underscore, unlike the other keys here, so any suffix appended to it stays
   * separated from the base text.
   */
  public final static String  DEFAULT_VALUE    = "job_default_value_";
  /**
   * Passes the form name scheduleForm as a quoted third argument after the opener and the time
   * zone field.
   */
  public final static String  SEL_TZ_DEST      = "javascript:lovSelectReload(window.opener, window.opener.document.scheduleForm.startTimeZoneSB, 'scheduleForm')";
  public final static String  SCHEMA_URL 		= "schemaURL";
  public final static String  QUEUE_URL  		= "queueURL";
  public final static String PROG_URL           = "progURL";
  public final static String JOB_CLASS_URL      = "jobclassURL";
  public final static String SCHEDULE_URL       = "scheduleURL";
  public final static String WINOW_URL          = "windowURL";
  public final static String PROC_URL           = "procURL";
  public final static String CHAIN_URL           = "chainURL";
  public final static String STOP_EXIT          = "stopWinExit";
  public final static String STOP_EXIT1         = "stopWinExit1";
  public final static String  SCHEDULE_TYPE_BEAN = "scheduleTypeBean";

  public final static String  STEP_NAME       = "step_name";
  public final static String  CHAIN_NAME      = "chain_name";
  public final static String  CHAIN_OWNER     = "chain_owner";
  public final static String  ERROR_CODE      = "error_code";
  public final static String  SKIP            = "skip";
  public final static String  PAUSE           = "pause";
  public final static String  DURATION        = "duration";
  public final static String  RESTART         = "restart";
  public final static String  RT_60		      = "RT_60";
  public final static String  RT		      = "RT";
  public final static String  REFRESH_CHOICE  = "refreshChoice";
  public final static String  SHOW			  = "show";
  public final static String  HIDE			  = "hide";
  public final static String  EVAL_CHAIN	  = "evalChain";
  public final static String  RUN_CHAIN       = "runChain";
  public final static String  JOB_SUBNAME     = "jobSubName";
  public final static String  CMD_TYPE		  = "cmdType";
  public final static String  CHAIN_S 		  = "chain";
  public final static String  REFRESH_TOPO	  = "refreshTopo";

  // Chain topology status
  public final static String     FAILED     = "FAILED";
  public final static String     SUCCEEDED  = "SUCCEEDED";
  public final static String     STOPPED    = "STOPPED";
  public final static String     STATUS_ICON = "statusIcon";
  public final static String     FAILED_ICON = "/em/images/database/schr/failed.gif";
  public final static String     SUCCEEDED_ICON = "/em/images/database/schr/succeed.gif";
  public final static String     STOPPED_ICON = "/em/images/database/schr/stopped.gif";
  
  public final static String     OWNER_URL  = "ownerUrl";
  public final static String     CMD_URL    = "cmdUrl";
  public final static String     SHOW_REFRESH = "showRefresh";
  /**
   * Uppercase RUN, a different value from RUN_PAGE and RUN_PATH, which are lowercase.
   */
  public final static String     RUN        = "RUN"; 
  public final static String     ENABLED    = "enabled"; 
  public final static String     ENABLED_DEST = "enabledDest";
  /**
   * Lives in the schr image folder, while TRUE_ICON below sits one level up in /em/images, so the
   * pair does not share a directory.
   */
  public final static String     FALSE_ICON = "/em/images/database/schr/no.gif";
  public final static String     TRUE_ICON = "/em/images/true.gif";
  public final static String     CHAIN_RUN = "CHAIN_RUN";

  /**
   * Another pop-up link that writes into scheduleForm, here its scheduleEventAgent field.
   */
  public final static String SEL_AGENT_DEST = "javascript:lovSelect(window.opener.document.scheduleForm.scheduleEventAgent)";
  
  // Event notification
  public final static String     JOB_STARTED = "JOB_STARTED";
  public final static String     JOB_SUCCEEDED = "JOB_SUCCEEDED";
  public final static String     JOB_FAILED = "JOB_FAILED";
  public final static String     JOB_BROKEN = "JOB_BROKEN";
  public final static String     JOB_COMPLETED = "JOB_COMPLETED";
  public final static String     JOB_STOPPED = "JOB_STOPPED";
  public final static String     JOB_SCH_LIM_REACHED = "JOB_SCH_LIM_REACHED";
  public final static String     JOB_OVER_MAX_DUR = "JOB_OVER_MAX_DUR";
  public final static String     JOB_DISABLED = "JOB_DISABLED";
  public final static String     JOB_CHAIN_STALLED  = "JOB_CHAIN_STALLED";
  
  
  public final static String     OPTIONS_FORM = "optionsForm";
  public final static String     DISPLAY_OWNER = "downer";
  public final static String     DISPLAY_NAME = "dname";
}
