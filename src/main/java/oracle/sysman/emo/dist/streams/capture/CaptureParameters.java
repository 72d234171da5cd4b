/*
 * Collects string constants shared by the capture pages: names of capture configuration
 * parameters, finite and infinite choices for the limit parameters, the action names for the
 * parameter form, and keys used for request values, the search dialog and statistics. It holds no
 * state and no logic.
 */
package oracle.sysman.emo.dist.streams.capture;

public class CaptureParameters {
   //Capture configuration parameters
   public static final String DISABLE_ON_LIMIT  = "DISABLE_ON_LIMIT";
   public static final String MAXIMUM_SCN = "MAXIMUM_SCN";
   public static final String MESSAGE_LIMIT = "MESSAGE_LIMIT";
   public static final String PARALLELISM = "PARALLELISM";
   public static final String TIME_LIMIT = "TIME_LIMIT";
   public static final String TRACE_LEVEL = "TRACE_LEVEL";
   public static final String WRITE_ALERT_LOG = "WRITE_ALERT_LOG";

   //Time limit, message limit values
   public static final String INFINITE = "INFINITE";
   public static final String FINITE = "FINITE";

   //Action
   public static final String ACTION = "ACTION";
   public static final String OK = "OK";
   public static final String CANCEL = "CANCEL";
   public static final String RESTORE_DEFAULT = "RESTORE_DEFAULT";

    //Message limit specific parameters
    public static final String MESSAGE_LIMIT_VALUE = "MESSAGE_LIMIT_VALUE";
   //Time limit specific parameters
   public static final String TIME_LIMIT_VALUE = "TIME_LIMIT_VALUE";
    //Max SCN specific parameters
    public static final String MAXIMUM_SCN_VALUE = "MAXIMUM_SCN_VALUE";

   public static final String YES = "YES";
   public static final String NO = "NO";
   public static final String CURRENT_FIRSTSCN = "CURRENT_FIRSTSCN";
   /**
    * Unlike the upper-case parameter names above, these keys are mixed-case literals, so any
    * lookup by them must match their exact case.
    */
   public static final String NEWSCN = "newFirstSCN";
   public static final String CAPTURE_NAME = "captureName";
   public static final String STATS_INFO = "statsInfo";
   /**
    * Same literal that CaptureDetailsBean compares against in getFullQueueName and getStatusTip
    * when deciding whether a value is present.
    */
   public static final String NA = "n/a";
   public static final String ALREADY_STARTED_INFO = "alreadyStarted";
   public static final String ALREADY_STOPPED_INFO = "alreadyStopped";

   //Search Dialog strings
   public static final String MSGTYPE = "MSGTYPE";
   public static final String TITLE = "TITLE";
   public static final String SEARCH_STRING = "searchString";

   //Statistics bean strings
   public static final String TOTAL_MESSAGES_ENQUEUED = "TOTAL_MESSAGES_ENQUEUED";
   public static final String TOTAL_MESSAGES_CAPTURED = "TOTAL_MESSAGES_CAPTURED";
   public static final String SPILL_MSGS = "SPILL_MSGS";
   public static final String NUM_MSGS = "NUM_MSGS";

    public static final String CAPTURE_MESSAGE = "capture_message";
    public static final String CAPTURE_QUEUE = "capture_queue";

}
