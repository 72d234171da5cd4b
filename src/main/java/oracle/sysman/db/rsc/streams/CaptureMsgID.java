package oracle.sysman.db.rsc.streams;

/**
 * The message identifiers for the messages used by the CaptureMsg Resource Bundle. 
 *
 */
public class CaptureMsgID {
	/**
	 *  Heading in General Information Region of Capture Main Page
	 */
	public static final String VIEW_DETAILS = "VIEW_DETAILS";
	
	/**
	 *  View Details Next In General Information Region of Capture Main Page
	 */
	public static final String VIEW_DETAILS_INFO = "VIEW_DETAILS_INFO";

	/**
	 *  Heading in General Information Region of Capture Main Page
	 */
	public static final String GENERAL = "GENERAL";
	
	/**
	 * label in General Information Region of Main Page
	 */
	public static final String NAME = "NAME";
	
	/**
	 * label in General Information Region of Main Page
	 */
	public static final String QUEUE = "QUEUE";
	
	/**
	 * label in General Information Region of Main Page
	 */
	public static final String QUEUE_SCHEMA = "QUEUE_SCHEMA";
	
	/**
	 * label in Status Region of capture Main Page
	 */
	public static final String STATUS = "STATUS";
	
	/**
	 * label in Status Region of capture Main Page
	 */
	public static final String ERROR_NO = "ERROR_NO";
	
	/**
	 * label in Status Region of capture Main Page
	 */
	public static final String STATUS_CHANGE_TIME = "STATUS_CHANGE_TIME";
	
	/**
	 * label in Source Region of capture Main Page
	 */
	public static final String DATABASE = "DATABASE";
	/**
	 * label in Source Region of capture Main Page
	 */
	 public static final String SRC_DB = "SRC_DB";
	/**
	 * label in Source Region of capture Main Page
	 * list item value
	 */
	 public static final String SRC_DB_ID = "SRC_DB_ID";
	/**
	 * label in Source Region of capture Main Page
	 */
	 public static final String CAPTURE_TYPE = "CAPTURE_TYPE";
	/**
	 * label in Source Region of capture Main Page
	 */
	 public static final String USE_DB_LINK = "USE_DB_LINK";
	/**
	 * label in Source Region of capture Main Page
	 */
	 public static final String LOGFILE_ASSG = "LOGFILE_ASSG";
	/**
	 * label in Source Region of capture Main Page
	 */
	 public static final String LOG_MINER_ID = "LOG_MINER_ID";
	/**
	 * label in Source Region of capture Main Page
	 */
	 public static final String RULES = "RULES";
	/**
	 * label in Rule Information Region of capture Main Page
	 */
	 public static final String POSITIVE_RULE_SET = "POSITIVE_RULE_SET";
	/**
	 * label in Rule Information Region of capture Main Page
	 */
	 public static final String POSITIVE_RULE_SET_OWNER = "POSITIVE_RULE_SET_OWNER";
	/**
	 * label in Rule Information Region of capture Main Page
	 */
	 public static final String NEGATIVE_RULE_SET = "NEGATIVE_RULE_SET";
	/**
	 * label in Rule Information Region of capture Main Page
	 */
	 public static final String NEGATIVE_RULE_SET_OWNER = "NEGATIVE_RULE_SET_OWNER";
	/**
	 * label in Source SCN Region of capture Main Page
	 */
	 public static final String SCN = "SCN";
	 /**
	  * label in Source SCN Region of capture Main Page
	  */
	 public static final String TAB_INFO = "TAB_INFO";
	 /**
	  * label in Source SCN Region of capture Main Page
	  */
	 public static final String FIRST_SCN = "FIRST_SCN";
	 /**
	  * label in Source SCN Region of capture Main Page
	  */
	 public static final String START_SCN = "START_SCN";
	 /**
	  * label in Source SCN Region of capture Main Page
	  */
	 public static final String CAPTURED_SCN = "CAPTURED_SCN";
	 /**
	  * label in Source SCN Region of capture Main Page
	  */
	 public static final String APPLIED_SCN = "APPLIED_SCN";
	 /**
	  * label in Source SCN Region of capture Main Page
	  */
	 public static final String MAX_CHKPT_SCN = "MAX_CHKPT_SCN";
	 /**
	  * label in Source SCN Region of capture Main Page
	  */
	 public static final String REQ_CHKPT_SCN = "REQ_CHKPT_SCN";
	 /**
	  * label in Objects Region of capture Main Page
	  */
	 public static final String OBJECTS = "OBJECTS";
	 /**
	  * label in Objects Region of capture Main Page
	  */
	 public static final String OBJECTS_INFO = "OBJECTS_INFO";
	 /**
	  * label in Objects Region of capture Main Page
	  * table column of rule set
	  */
	 public static final String RULE_SET = "RULE_SET";
	 /**
	  * label in Objects Region of capture Main Page
	  * table column of rule set
	  */
	 public static final String CHANGE_TYPE = "CHANGE_TYPE";
	 /**
	  * label in Objects Region of capture Main Page
	  * table column of rule set
	  */
	 public static final String RULE_NAME = "RULE_NAME";
	 /**
	  * label in Objects Region of capture Main Page
	  * table column of rule set
	  */
	 public static final String RULE_TYPE = "RULE_TYPE";
	 /**
	  * label in Objects Region of capture Main Page
	  * There exists one rule set
	  */
	 public static final String SAME_RULE_COND = "SAME_RULE_COND";
	// generic strings 
	 /**
	  * Generic error
	  */
	 public static final String ERROR = "ERROR";
	 /**
	  * Generic blank value
	  */
	 public static final String BLANK_VALUE = "BLANK_VALUE";
	 /**
	  * go 
	  */
	 public static final String GO = "GO";
	 /**
	  * title - Search Results
	  */
	 public static final String PVE = "PVE";
	 /**
	  * title - Search Results
	  */
	 public static final String NVE = "NVE";
	 /**
	  * No Data Found error msg
	  */
	 public static final String NO_DATA_FOUND = "NO_DATA_FOUND";
	 /**
	  * TITLE
	  */
	 public static final String TITLE = "TITLE";
	 /**
	  * Item Not Found error msg
	  */
	 public static final String NOMSGS = "NOMSGS";
	// strings for Search Page title - Search Results
	 /**
	  * OK button string - Search Page
	  */
	 public static final String OK = "OK";
	 /**
	  * Refresh page
	  */
	 public static final String REFRESH = "REFRESH";
	 /**
	  * general information tab
	  */
	 public static final String SESSION_STATISTICS = "SESSION_STATISTICS";
	 /**
	  * queue and messages tab
	  */
	 public static final String Q_AND_MSG_STATS = "Q_AND_MSG_STATS";
	 /**
	  * capture statistics tab
	  */
	 public static final String Q_STATS = "Q_STATS";
	 /**
	  * queue and messages tab
	  */
	 public static final String MSG_STATS = "MSG_STATS";
	 /**
	  * queue and messages tab
	  */
	 public static final String CAPTURE_STATS = "CAPTURE_STATS";
	 /**
	  * queue and messages tab
	  */
	 public static final String STATE = "STATE";
	 /**
	  * queue and messages tab
	  */
	 public static final String CAPTURE_TIME = "CAPTURE_TIME";
	 /**
	  * queue and messages tab
	  */
	 public static final String TOTAL_MSGS_CAP = "TOTAL_MSGS_CAP";
	 /**
	  * queue and messages tab
	  */
	 public static final String CAP_MSG_NO = "CAP_MSG_NO";
	 /**
	  * queue and messages tab
	  */
	 public static final String CAP_MSG_CREATE_TIME = "CAP_MSG_CREATE_TIME";
	 /**
	  * queue and messages tab
	  */
	 public static final String AVAIL_MSG_NO = "AVAIL_MSG_NO";
	 /**
	  * queue and messages tab
	  */
	 public static final String AVAIL_MSG_CREATE_TIME = "AVAIL_MSG_CREATE_TIME";
	 /**
	  * queue and messages tab
	  */
	 public static final String ENQ_TIME = "ENQ_TIME";
	 /**
	  * queue and messages tab
	  */
	 public static final String TOTAL_MSGS_ENQD = "TOTAL_MSGS_ENQD";
	 /**
	  * queue and messages tab
	  */
	 public static final String ENQD_MSG_NO = "ENQD_MSG_NO";
	 /**
	  * queue and messages tab
	  */
	 public static final String ENQD_MSG_CREATE_TIME = "ENQD_MSG_CREATE_TIME";
	 /**
	  * capture statistics tab
	  */
	 public static final String STARTUP_TIME = "STARTUP_TIME";
	 /**
	  * capture statistics tab
	  */
	 public static final String ELAPSED_CAP_TIME = "ELAPSED_CAP_TIME";
	 /**
	  * capture statistics tab
	  */
	 public static final String ELAPSED_RULE_TIME = "ELAPSED_RULE_TIME";
	 /**
	  * capture statistics tab
	  */
	 public static final String ELAPSED_LCR_TIME = "ELAPSED_LCR_TIME";
	 /**
	  * session statistics tab
	  */
	 public static final String SESSION_ID = "SESSION_ID";
	 /**
	  * session statistics tab
	  */
	 public static final String SERIAL_NO = "SERIAL_NO";
	 /**
	  * session statistics tab
	  */
	 public static final String CAPTURE_PROCESS_NO = "CAPTURE_PROCESS_NO";
	 /**
	  * query and messages stats tab
	  */
	 public static final String NO_MSGS = "NO_MSGS";
	 /**
	  * strings related to statistics tab
	  */
	 public static final String NO_SPILLED_MSGS = "NO_SPILLED_MSGS";
	 /**
	  * queue and message stats tab
	  */
	 public static final String NO_UNSPILLED_MSGS = "NO_UNSPILLED_MSGS";
	 /**
	  * queue and messages tab
	  */
	 public static final String NO_SPILL_CAPTURE = "NO_SPILL_CAPTURE";
	 /**
	  * queue and messages tab
	  */
	 public static final String NO_MSGS_RECD = "NO_MSGS_RECD";
	 /**
	  * queue and messages tab
	  */
	 public static final String NO_MSGS_ENQD = "NO_MSGS_ENQD";
	 /**
	  * queue and messages tab
	  */
	 public static final String TIME = "TIME";
	 /**
	  * queue and messages tab
	  */
	 public static final String STREAMS_MSG = "STREAMS_MSG";
	 /**
	  * queue and messages tab
	  */
	 public static final String MS = "MS";
	 /**
	  * Capture Page Strings
	  */
	 public static final String EDIT_CAPTURE_PARAMS = "EDIT_CAPTURE_PARAMS";
	 /**
	  * Capture Page Strings
	  */
	 public static final String RESTORE_DEFAULTS = "RESTORE_DEFAULTS";
	 /**
	  * Capture Page Strings
	  */
	 public static final String RESTORED_DEFAULT = "RESTORED_DEFAULT";
	 /**
	  * Capture Page Strings
	  */
	 public static final String CANCEL = "CANCEL";
	 /**
	  * Capture Page Strings
	  */
	 public static final String MAX_PARALLEL_SERVERS = "MAX_PARALLEL_SERVERS";
	 /**
	  * Capture Page Strings
	  */
	 public static final String MAX_PARALLEL_SERVERS_INFO = "MAX_PARALLEL_SERVERS_INFO";
	 /**
	  * Capture Page Strings
	  */
	 public static final String SHOW_ADV_PARAMS = "SHOW_ADV_PARAMS";
	 /**
	  * Capture Page Strings
	  */
	 public static final String LIMITS = "LIMITS";
	 /**
	  * Capture Page Strings
	  */
	 public static final String LIMITS_INFO = "LIMITS_INFO";
	 /**
	  * Capture Page Strings
	  */
	 public static final String MSG_LIMIT = "MSG_LIMIT";
	 /**
	  * Capture Page Strings
	  */
	 public static final String UNLIMITED = "UNLIMITED";
	 /**
	  * Capture Page Strings
	  */
	 public static final String MSG_COUNT = "MSG_COUNT";
	 /**
	  * Capture Page Strings
	  */
	 public static final String TIME_LIMIT = "TIME_LIMIT";
	 /**
	  * Capture Page Strings
	  */
	 public static final String TIME_INTERVAL = "TIME_INTERVAL";
	 /**
	  * Capture Page Strings
	  */
	 public static final String WHEN_MSG_LIMIT = "WHEN_MSG_LIMIT";
	 /**
	  * Capture Page Strings
	  */
	 public static final String RESTART = "RESTART";
	 /**
	  * Capture Page Strings
	  */
	 public static final String DISABLE = "DISABLE";
	 /**
	  * Capture Page Strings
	  */
	 public static final String MAX_SCN = "MAX_SCN";
	 /**
	  * Capture Page Strings
	  */
	 public static final String MAX_SCN_INFO = "MAX_SCN_INFO";
	 /**
	  * Capture Page Strings
	  */
	 public static final String OTHERS = "OTHERS";
	 /**
	  * Capture Page Strings
	  */
	 public static final String WRITE_PROCESS = "WRITE_PROCESS";
	 /**
	  * Capture Page Strings
	  */
	 public static final String TRACE_LEVEL = "TRACE_LEVEL";
	 /**
	  * Capture Page Strings
	  */
	 public static final String TRACE_LEVEL_INFO = "TRACE_LEVEL_INFO";
	 /**
	  * Capture Page Strings
	  */
	 public static final String STARTSCN_INFO = "STARTSCN_INFO";
	 /**
	  * Capture Page Strings
	  */
	 public static final String ERROR_UPDATING_PARAMS = " ERROR_UPDATING_PARAMS";
	 /**
	  * Top Level Strings 
	  */
	 public static final String STRM_MSG = "STRM_MSG";
	 /**
	  * Top Level Strings 
	  */
	 public static final String CAPTURE = "CAPTURE";
	 /**
	  * Top Level Strings 
	  */
	 public static final String PROPAGATE = "PROPAGATE";
	 /**
	  * Top Level Strings 
	  */
	 public static final String APPLY = "APPLY";
	 /**
	  * Top Level Strings 
	  */
	 public static final String MSGNG = "MSGNG";
	 /**
	  * Capture Table Strings
	  */
	 public static final String CAPTURE_INFO = "CAPTURE_INFO";
	// Strings for Capture Table Page
	 /**
	  * Capture Table Strings
	  */
	 public static final String VIEW = "VIEW";
	 /**
	  * Capture Table Strings
	  */
	 public static final String EDIT = "EDIT";
	 /**
	  * Capture Table Strings
	  */
	 public static final String DELETE = "DELETE";
	 /**
	  * Capture Table Strings
	  */
	 public static final String STATISTICS = "STATISTICS";
	 /**
	  * Capture Table Strings
	  */
	 public static final String START = "START";
	 /**
	  * Capture Table Strings
	  */
	 public static final String STOP = "STOP";
	 /**
	  * Capture Table Strings
	  */
	 public static final String SELECT = "SELECT";
	 /**
	  * Capture Page Strings
	  */
	 public static final String MOST_RECENT_ERROR = "MOST_RECENT_ERROR";
	 /**
	  * Capture Page Strings
	  */
	 public static final String RELATED_LINKS = "RELATED_LINKS";
	/**Push Button strings
	Start Wizard strings **/
	public static final String STREAMS_REPL_SETUP_WIZ = "STREAMS_REPL_SETUP_WIZ";
	/**
	 * Each value equals its field name and serves as a lookup key in the CaptureMsg resource
	 * bundle. Renaming a value without changing the bundle entry makes the lookup fail at run
	 * time, not at compile time.
	 */
	public static final String STREAMS_TBLSPC_REPL_SETUP_WIZ = "STREAMS_TBLSPC_REPL_SETUP_WIZ";
	/**
	 * This key is read from the same bundle as the wizard keys above it. Whatever the bundle maps
	 * it to is the label shown on screen.
	 */
	public static final String REM_STRM_CONF = "REM_STRM_CONF";
	/**
	 * This key names a table description, not a visible heading. The bundle text for it should
	 * read as a sentence that describes the capture table.
	 */
	public static final String CAPTURE_MAIN_TABLE_DESC = "CAPTURE_MAIN_TABLE_DESC";
	/** Confirmation Pop Up **/
	public static final String CONFIRMATION = "CONFIRMATION";
	/**
	 * NO and YES are the two answers of the confirmation pop-up. Both keys must exist in the
	 * bundle, or that dialog cannot render either choice.
	 */
	public static final String NO="NO";
	/**
	 * This key pairs with NO above. Keep the two keys distinct, because a bundle holds only one
	 * text per key.
	 */
	public static final String YES = "YES";    
	/**
	 * First SCN popup constants.
	 */ 
	public static final String FIRSTSCN_INFO = "FIRSTSCN_INFO";
	/**
	 * The current and new first SCN keys label the two values shown side by side in the first SCN
	 * pop-up.
	 */
	public static final String CUR_FIRSTSCN = "CUR_FIRSTSCN";
	/**
	 * This is the label for the value being entered, as opposed to CUR_FIRSTSCN, which is the
	 * value already stored.
	 */
	public static final String NEW_FIRSTSCN = "NEW_FIRSTSCN";
	/**
	 * This key holds the explanatory text of the same pop-up. It is separate from FIRSTSCN_INFO,
	 * so each can be worded on its own.
	 */
	public static final String CHANGE_INFO = "CHANGE_INFO";
	//error messages
	public static final String ERROR_GT_RQDSCN = "ERROR_GT_RQDSCN";
	/**
	 * The keys in this group name error texts for checks on a new SCN value. The bundle wording
	 * should state the bound that was broken.
	 */
	public static final String ERROR_LS_FIRSCN = "ERROR_LS_FIRSCN";
	/**
	 * This is another SCN bound error key. Keep it distinct from ERROR_GT_RQDSCN, because each
	 * names its own check.
	 */
	public static final String ERROR_GT_APPSCN = "ERROR_GT_APPSCN";
	/**
	 * This key sits with the SCN error keys but has no ERROR prefix. Its text is looked up like
	 * any other key.
	 */
	public static final String START_FIRST_SCN = "START_FIRST_SCN"; 
	//WARNING MSGS
	public static final String START_CAPTURE_WARN = "START_CAPTURE_WARN";
	/**
	 * The start, stop and delete warnings are looked up separately. Give each action its own text
	 * rather than sharing one key.
	 */
	public static final String STOP_CAPTURE_WARN = "STOP_CAPTURE_WARN";
	/**
	 * Deleting a capture has its own warning key, apart from stopping it.
	 */
	public static final String DELETE_CAPTURE_WARN = "DELETE_CAPTURE_WARN";
	/**
	 * These two keys cover asking to start a capture that already runs, or to stop one that does
	 * not.
	 */
	public static final String ALREADY_RUNNING = "ALREADY_RUNNING";
	/**
	 * This key is the counterpart of ALREADY_RUNNING for the stop action.
	 */
	public static final String ALREADY_NOT_RUNNING = "ALREADY_NOT_RUNNING";
	//STATS INFO
	public static final String STATS_INFO = "STATS_INFO";
	/**
	 * The keys from here to RESTORED_DEFAULTS label statistics timing and the outcome messages
	 * shown after an action.
	 */
	public static final String TIMESTAMP = "TIMESTAMP";
	/**
	 * This key is the link or button text used to show the statistics data.
	 */
	public static final String VIEW_DATA = "VIEW_DATA";
	/**
	 * MANUALLY and AUTOMATIC describe how the statistics were refreshed. Both need bundle entries.
	 */
	public static final String MANUALLY = "MANUALLY";
	/**
	 * This is the counterpart of MANUALLY.
	 */
	public static final String AUTOMATIC = "AUTOMATIC";
	/**
	 * This key is a message shown after an update. Its bundle text may take arguments, depending
	 * on how the page formats it.
	 */
	public static final String UPDATE_MSG = "UPDATE_MSG";
	/**
	 * The STARTED, STOPPED, DELETED and EDITED keys report finished actions on a capture.
	 */
	public static final String STARTED_CAPTURE = "STARTED_CAPTURE";
	/**
	 * This key reports a capture that was stopped.
	 */
	public static final String STOPPED_CAPTURE = "STOPPED_CAPTURE";
	/**
	 * The COMPONENT variants report the same outcomes for a component rather than for the capture
	 * itself.
	 */
	public static final String STOPPED_COMPONENT = "STOPPED_COMPONENT";
	/**
	 * This key reports a component that was started.
	 */
	public static final String STARTED_COMPONENT = "STARTED_COMPONENT";
	/**
	 * This key reports a component that was dropped.
	 */
	public static final String DROPPED_COMPONENT = "DROPPED_COMPONENT";
	/**
	 * This key reports a capture that was deleted.
	 */
	public static final String DELETED_CAPTURE = "DELETED_CAPTURE";
	/**
	 * This key reports a capture that was edited.
	 */
	public static final String EDITED_CAPTURE = "EDITED_CAPTURE";
	/**
	 * RESTORED_DEFAULTS differs from RESTORED_DEFAULT above by one letter. Both are separate keys,
	 * so pick the one whose bundle text fits.
	 */
	public static final String RESTORED_DEFAULTS =  "RESTORED_DEFAULTS";
	//page related to editcapture parameters page
	 /**
	  * Capture Page Strings used during edit
	  */
	public static final String EFCP = "EFCP";
	 /**
	  * Capture Page Strings used during edit
	  */
	public static final String VALUE = "VALUE";
	 /**
	  * Capture Page Strings used during edit
	  */
	public static final String PARAMETERS = "PARAMETERS";
	/**
	 * The keys from here on serve the edit capture parameters page: validation texts, table
	 * descriptions and progress messages.
	 */
	public static final String SETBYUSER = "SETBYUSER";
	/**
	 * The validation keys state which input forms are accepted. Keep each bundle text in line with
	 * the check that raises it.
	 */
	public static final String ENTER_POS_INT = "ENTER_POS_INT";	
	/**
	 * This key accepts a positive integer or an infinite value.
	 */
	public static final String POSINT_OR_INFINITE = "POSINT_OR_INFINITE";
	/**
	 * This key also admits 0, unlike POSINT_OR_INFINITE, so the two texts must not be swapped.
	 */
	public static final String POSINT_OR_0_INFINITE ="POSINT_OR_0_INFINITE";
	/**
	 * This key covers the Y or N check.
	 */
	public static final String Y_OR_N=	"Y_OR_N";
	/**
	 * This key is an error about the parallel server setting.
	 */
	public static final String PARALLEL_MAX_SERVER_ERROR = "PARALLEL_MAX_SERVER_ERROR";
	/**
	 * This key is reported when reading the parallel values fails, as opposed to when they are
	 * invalid.
	 */
	public static final String ERROR_GETTING_PARALLEL_VALUES = "ERROR_GETTING_PARALLEL_VALUES";
	/**
	 * The DESC and SUMM keys describe the parameters table for its description and summary text.
	 */
	public static final String PARAMS_TABLE_DESC = "PARAMS_TABLE_DESC";
	/**
	 * This key is the summary text of that table.
	 */
	public static final String PARAMS_TABLE_SUMM = "PARAMS_TABLE_SUMM";
	/**
	 * This key is the message shown when a submit changes nothing.
	 */
	public static final String NO_CHANGES_MADE = "NO_CHANGES_MADE";
	/**
	 * The progress message keys are shown while a delete or stop is running.
	 */
	public static final String PROGRESS_MSG_DELCAPTURE = "PROGRESS_MSG_DELCAPTURE";
	/**
	 * This key labels a mode.
	 */
	public static final String MODE = "MODE";
	/**
	 * This key is used as is; its bundle entry decides what is shown.
	 */
	public static final String CCA = "CCA";
	/**
	 * This key labels a default value.
	 */
	public static final String DEFAULT = "DEFAULT";
	/**
	 * The keys in this group label fields about the apply database link and what was sent over it.
	 */
	public static final String APPLY_DB_LINK = "APPLY_DB_LINK";
	/**
	 * This key labels a count of messages sent.
	 */
	public static final String APPLY_MSGS_SENT  = "APPLY_MSGS_SENT";
	/**
	 * This key labels a count of bytes sent.
	 */
	public static final String APPLY_BYTES_SENT = "APPLY_BYTES_SENT" ;
	/**
	 * The plain key is the field label, and the INFO key is its help text.
	 */
	public static final String  CHKPT_RETN_TIME = "CHKPT_RETN_TIME";
	/**
	 * This is the help text for CHKPT_RETN_TIME.
	 */
	public static final String  CHKPT_RETN_TIME_INFO 	=	"CHKPT_RETN_TIME_INFO";
	/**
	 * This key is the progress message shown while a capture is being stopped.
	 */
	public static final String PROGRESS_MSG_STOP_CAPTURE = "PROGRESS_MSG_STOP_CAPTURE";
	/**
	 * This key labels a version.
	 */
	public static final String VERSION = "VERSION";
	/**
	 * This key labels the last enqueued SCN.
	 */
	public static final String LAST_ENQUEUED_SCN = "LAST_ENQUEUED_SCN";
	/**
	 * This key labels transformations.
	 */
	public static final String TRANSFORMATIONS = "TRANSFORMATIONS";
	/**
	 * This key is a separate label from CHKPT_RETN_TIME. Each key needs its own bundle entry.
	 */
	public static final String CHECKPOINT_RETENTION_TIME = "CHECKPOINT_RETENTION_TIME";
	/**
	 * This key labels a warning.
	 */
	public static final String WARNING = "WARNING";
	/**
	 * CAPTURED, AVAILABLE and ENQUEUED are column labels that match the states of messages shown
	 * in the statistics.
	 */
	public static final String CAPTURED = "CAPTURED";
	/**
	 * This key is the column label for available messages.
	 */
	public static final String AVAILABLE = "AVAILABLE";
	/**
	 * This key is the column label for enqueued messages.
	 */
	public static final String ENQUEUED = "ENQUEUED";
	/**
	 * This key labels elapsed time.
	 */
	public static final String ELAPSED = "ELAPSED";
	/**
	 * STATE_CHANGE_TIME is a separate key from STATUS_CHANGE_TIME.
	 */
	public static final String STATE_CHANGE_TIME = "STATE_CHANGE_TIME";
	/**
	 * The ELAPSED keys label time measures in the capture statistics.
	 */
	public static final String ELAPSED_ENQUEUE_TIME = "ELAPSED_ENQUEUE_TIME";
	/**
	 * This key labels elapsed pause time.
	 */
	public static final String ELAPSED_PAUSE_TIME = "ELAPSED_PAUSE_TIME";
	/**
	 * This key labels elapsed redo wait time.
	 */
	public static final String ELAPSED_REDO_WAIT_TIME = "ELAPSED_REDO_WAIT_TIME";
	/**
	 * This key labels enqueue latency.
	 */
	public static final String ENQ_LATENCY = "ENQ_LATENCY";
	/**
	 * This key labels a count of queued messages.
	 */
	public static final String NUM_Q_MSG = "NUM_Q_MSG";
	/**
	 * This key labels a count of spilled queued messages.
	 */
	public static final String SPILL_Q_MSG = "SPILL_Q_MSG"; 
	/**
	 * The LM keys label the states of three separate workers. Each needs its own entry.
	 */
	public static final String LM_READER_STATE = "LM_READER_STATE";
	/**
	 * This key labels the builder state.
	 */
	public static final String LM_BUILDER_STATE = "LM_BUILDER_STATE";
	/**
	 * This key labels the preparer state.
	 */
	public static final String LM_PREPARER_STATE = "LM_PREPARER_STATE";
	/**
	 * This key labels the state of the capture session.
	 */
	public static final String CAPTURE_SESSION_STATE = "CAPTURE_SESSION_STATE";
	
	/**
	 * The keys from here label the components list, split status and server session fields.
	 */
	public static final String CAPTURE_COMPONENTS = "CAPTURE_COMPONENTS";
	/**
	 * This key labels an event.
	 */
	public static final String EVENT = "EVENT";
	/**
	 * This key is the help text for the components list.
	 */
	public static final String CAPTURE_COMP_LIST_INFO = "CAPTURE_COMP_LIST_INFO";
	/**
	 * This key labels the split status.
	 */
	public static final String CAPTURE_SPLIT_STATUS = "CAPTURE_SPLIT_STATUS";
	/**
	 * This key labels the time the split status was last updated.
	 */
	public static final String CAPTURE_SPLIT_STATUS_UPDATE_TIME = "CAPTURE_SPLIT_STATUS_UPDATE_TIME";
	/**
	 * This key labels the bytes of redo mined.
	 */
	public static final String BYTES_OF_REDO_MINED = "BYTES_OF_REDO_MINED";
	/**
	 * This key labels the session restart SCN.
	 */
	public static final String SESSION_RESTART_SCN = "SESSION_RESTART_SCN";
	/**
	 * This key labels a process id.
	 */
	public static final String SPID = "SPID";
	/**
	 * This key labels an extract name.
	 */
	public static final String EXTRACT_NAME = "EXTRACT_NAME";
	/**
	 * The SERVER keys mirror SESSION_ID, SERIAL_NO and SPID, but for the server session.
	 */
	public static final String SERVER_SID = "SERVER_SID";
	/**
	 * This key labels the server serial number.
	 */
	public static final String SERVER_SERIAL_NUM = "SERVER_SERIAL_NUM";
	/**
	 * This key labels the server process id.
	 */
	public static final String SERVER_SPID = "SERVER_SPID";
	/**
	 * The SEND keys label the sending side statistics.
	 */
	public static final String TOTAL_MSGS_SENT = "TOTAL_MSGS_SENT";
	/**
	 * This key labels the send time.
	 */
	public static final String SEND_TIME = "SEND_TIME";
	/**
	 * This key labels the number of the last message sent.
	 */
	public static final String LAST_SEND_MSG_NUM = "LAST_SEND_MSG_NUM";
	/**
	 * This key labels the creation time of the last message sent.
	 */
	public static final String LAST_SEND_MSG_CREATETIME = "LAST_SEND_MSG_CREATETIME";
	/**
	 * This key labels elapsed send time.
	 */
	public static final String ELAPSED_SEND_TIME = "ELAPSED_SEND_TIME";
	/**
	 * This key labels bytes sent.
	 */
	public static final String BYTES_SENT = "BYTES_SENT";
	/**
	 * This key labels a client name.
	 */
	public static final String CLIENT_NAME = "CLIENT_NAME";
}
