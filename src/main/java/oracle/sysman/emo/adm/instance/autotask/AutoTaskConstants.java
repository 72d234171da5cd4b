/*
 * Holds the shared string and number constants for the automatic maintenance task pages, so the
 * initializer, the image factory and the pages agree on names. The groups are page paths, request
 * and property keys, image locations, dictionary keys for the window and option rows, and the task
 * client names and status words matched against query results. AutoTaskInitializer fills
 * AutoTaskAttributes rows keyed by these names, and AutoTaskImageFactory reads the interval and
 * begin time properties by them. Flags are kept as the strings TRUE and FALSE rather than
 * booleans.
 */
package oracle.sysman.emo.adm.instance.autotask;

/**
 * constants used for auto automatic maintenance tasks
 *
 */
public class AutoTaskConstants
{
  /**
   * PAGE_PATH ends with a slash so that a page name can be appended directly, as CONFIG_PAGE_NAME
   * does.
   */
  public final static String PAGE_PATH = "database/instance/autotask/";
  public final static String AUTOTASK_PAGE = "database/instance/autoTask";
  public static final String ORA_SCHEDULER_PAGE = "database/instance/schr/jobs";
  public static final String EM_JOBS_PAGE = "jobs/jobsTable";

  public final static String AUTOTASK_URL = "autoTask";
  public final static String AUTOTASK_JSP_PAGE = "autotask";
  public final static String CONFIG_JSP_PAGE = "config";
  public final static String SCHEDULER_JSP_PAGE = "scheduler";
  /**
   * Built once when the class loads: "/" + "database/instance/autotask/" + "config" gives
   * "/database/instance/autotask/config".
   */
  public final static String CONFIG_PAGE_NAME = "/" + PAGE_PATH + CONFIG_JSP_PAGE;
  
  /**
   * String flag values stored in AutoTaskAttributes fields and in row dictionaries; code compares
   * them with equals, so the case must match exactly.
   */
  public final static String TRUE = "TRUE";
  public final static String FALSE = "FALSE";

  public final static String TASK_NAME = "task_name";
  public final static String TIME = "time";
  public final static String TASK_DEST = "taskDest";

  /**
   * Interval codes compared against the INTERVAL image property. The image factory spans 7 days
   * for "7", 31 days for "31", and 24 hours for "24" or any other value; "24" also selects a
   * different chart constructor argument.
   */
  public final static String BY_24_HOURS = "24";
  public final static String BY_7_DAYS = "7";
  public final static String BY_31_DAYS = "31";
  /**
   * Property keys read by the image factory; the BEGIN_TIME value is parsed with
   * AutoTaskImageFactory.SIMPLE_DATE_FORMAT, and a value that does not parse falls back to the
   * current time.
   */
  public final static String INTERVAL = "interval";
  public final static String BEGIN_TIME = "beginTime";
  public final static String CURRENT_TIME = "currentTime";
  public final static String EDIT_PREF = "editPreferences";
  public final static String CANCEL_URL = "cancelURL";
  public final static String SEG_PAGE = "database/shrinkAdv/shrinkAdv";
  public final static String VIEW_REP_OBJ = "viewReportObjectsAnalyzed";


  public final static String TIME_LINE = "timeLine";
  public final static String LEFT_IMAGE = "leftImage";
  public final static String RIGHT_IMAGE = "rightImage";
  /**
   * Locations are relative to the web application root, paired with the LEFT_IMAGE and RIGHT_IMAGE
   * keys above.
   */
  public final static String LEFT_LOC = "/images/database/autotask/datepick_left.gif";
  public final static String RIGHT_LOC = "/images/database/autotask/datepick_right.gif";
  public final static String PREV = "prev";
  public final static String NEXT = "next";

  public final static String SUCCEEDED_IMAGE = "succeededImage";
  public final static String FAILED_IMAGE = "failedImage";
  public final static String EXECUTED_IMAGE = "executedImage";
  public final static String SCHEDULED_IMAGE = "scheduledImage";

  /**
   * Image locations paired by prefix with the key names just above them, for example
   * SUCCEEDED_IMAGE with SUCCEEDED_LOC.
   */
  public final static String SUCCEEDED_LOC = "/images/database/autotask/succeeded.gif";
  public final static String FAILED_LOC = "/images/database/autotask/failed.gif";
  public final static String EXECUTED_LOC = "/images/database/autotask/exec.gif";
  public final static String SCHEDULED_LOC = "/images/database/autotask/sched.gif";
  
  
  public final static String DO_LOAD = "doLoad";
  public final static String DO_CONFIG = "doConfig";
  public final static String CONFIGURE = "configure";
  public final static String PAGENAME = "pageName";

  public final static String WIN_EDIT = "winEdit";
  public final static String SHOW = "show";
  public final static String HIDE = "hide";
  public final static String OPT_LINK = "optLink";
  public final static String HEALTH_LINK = "healthLink";
  public final static String SEG_LINK = "segLink";
  public final static String SQL_LINK = "sqlLink";
  /**
   * Keys of each row in the window list. The initializer puts a first row with an empty WINDOW and
   * SHOW_LINK TRUE, then one row per maintenance window with SHOW_LINK FALSE.
   */
  public final static String WINDOW = "window";
  public final static String WINDOW_DEST = "windowDest";
  /**
   * Per-window keys holding TRUE or FALSE for each task client; the initializer stores FALSE only
   * when the window column reads DISABLED.
   */
  public final static String OPT = "opt";
  public final static String HEALTH = "health";
  public final static String SEG = "seg";
  public final static String SQL = "sql";
  public final static String SHOW_LINK = "showLink";
  /**
   * Keys of the two option rows: TITLE holds a localized label, and SHOW_RESOURCE is TRUE on the
   * resource percentage row and FALSE on the service name row.
   */
  public final static String TITLE = "title";
  public final static String SHOW_RESOURCE = "showResource";
  /**
   * The RSC keys go only on the resource row and the SERVICE keys only on the service row; a
   * client with no row in the query keeps an empty string.
   */
  public final static String OPT_RSC = "optRsc";
  public final static String OPT_SERVICE = "optService";
  public final static String HEALTH_RSC = "healthRsc";
  public final static String HEALTH_SERVICE = "healthService";
  public final static String SEG_RSC = "segRsc";
  public final static String SEG_SERVICE = "segService";
  public final static String SQL_RSC = "sqlRsc";
  public final static String SQL_SERVICE = "sqlService";

  public final static String WIN_PAGE = "database/instance/schr/window";
  public final static String WINGROUP_PAGE = "database/instance/schr/windowGroup";
  public final static String EDIT = "edit";
  public final static String ONAME = "oname";
  public final static String MAINTENANCE_WINDOW_GROUP = "MAINTENANCE_WINDOW_GROUP";
  public final static String WINGROUP_URL = "wingrpUrl";
  public final static String OK = "ok";
  public final static String CANCEL_CONFIG = "cancelConfig";
  
  public final static String AUTO_DEST = "autoDest";
  public final static String SCHEDULER_DEST = "schedulerDest";
  public final static String JOB_DEST = "jobDest";
  public final static String STEXT= "stext";
  public final static String SVAL = "sval";
  /**
   * Type codes are strings, not ints, so they are compared as text.
   */
  public final static String ALL_TYPE = "0";
  public final static String AUTOTASK_TYPE = "1";
  public final static String SCHEDULER_TYPE = "2";
  public final static String EMJOB_TYPE = "3";
  public final static String NAME = "name";
  public final static String OWNER = "owner";
  public final static String SCHEDULED_DATE = "scheduledDate";
  public final static String SCHEDULED_DATE_TS = "scheduledDateTS";
  public final static String TYPE = "type";
  public final static String VIEW = "view";
  public final static String SNAME = "sname";
  /**
   * Upper-case values, unlike the lower-case key names around them.
   */
  public final static String WIN = "WINDOW";
  public final static String WIN_GROUP = "WINDOW_GROUP";
  
  public final static int BLOCK_SIZE = 25;
  public final static String GOTO = "goto";
  public final static String VALUE = "value";

  public final static String CHANGE_TYPE = "changeType";

  public final static String TITLE_TEXT = "titleText";
  public final static String MSG_TEXT = "mainText";
  public final static String ERRORS = "errors";
  public final static String INFO = "info";
  
  /**
   * The length keys have no trailing colon, while each per-client prefix ends with one.
   */
  public final static String WIN_LEN = "window:length";
  public final static String WIN_OPT = "window:opt:";
  public final static String WIN_HEALTH = "window:health:";
  public final static String WIN_SEG = "window:seg:";
  public final static String WIN_SQL = "window:sql:";
  public final static String OPTION_LEN = "option:length";
  public final static String OPTION_OPT_RSC = "option:optRsc:";
  public final static String OPTION_HEALTH_RSC = "option:healthRsc:";
  public final static String OPTION_SEG_RSC = "option:segRsc:";
  public final static String OPTION_SQL_RSC = "option:sqlRsc:";
  public final static String OPTION_OPT_SERVICE = "option:optService:";
  public final static String OPTION_HEALTH_SERVICE = "option:healthService:";
  public final static String OPTION_SEG_SERVICE = "option:segService:";
  public final static String OPTION_SQL_SERVICE = "option:sqlService:";
  public final static String TARGET = "target";
  public final static String WIN_LINK = "winLink";

  public final static String EVENT = "event";
  public final static String RUN_EXEC = "runsOrExecutionsChoice";
  public final static String RUN = "run";
  public final static String EXECID = "execId";
  public final static String JOBNAME = "jobName";
  public final static String STATE = "state";

  
  public final static String GO = "go";

  public final static String BUNDLE = "bundle";


  /**
   * Compared with String.equals against the client_name column of dba_autotask_client, so case and
   * spacing must match the column value exactly.
   */
  public final static String OPTIMIZER_STATS = "auto optimizer stats collection";
  public final static String SEGMENT_ADVISOR = "auto space advisor";
  public final static String SQL_TUNE_ADVISOR = "sql tuning advisor";
  /**
   * The client_name value that the initializer treats as the health monitor client.
   */
  public  final static String HEALTH_MONITOR = "Test Client 1";
  /**
   * The initializer checks only for DISABLED; any other status, including null, leaves the client
   * marked enabled.
   */
  public final static String ENABLED = "ENABLED";
  public final static String DISABLED = "DISABLED";
  public final static String COMPLETED = "COMPLETED";
  public final static String SUCCEEDED = "SUCCEEDED";

  /**
   * Distinct int codes, unlike the string flags above.
   */
  public final static int NO_ERROR = 0;
  public final static int ERROR = 1;
  public final static int ISCOMPLETED = 2;
  
  /**
   * Key and image location for the disabled state, paired like the other image constants.
   */
  public final static String SHOW_DISABLED = "showDisabled";
  public final static String DISABLED_IMAGE = "disabledImage";
  public final static String DISABLED_LOC = "/images/database/autotask/disabled.gif";

  public final static String CONFIRMATIONPROMPT = "confirmationPrompt";
  public final static String CLARIFICATION = "clarification";
  public final static String CONFIRMATIONYES = "confirmationYes";

}
