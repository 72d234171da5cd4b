/*
 * Holds the fixed names, limits, separators and column indexes that the query classes use without
 * qualifying them, since each of those classes implements this interface. The executor prints an
 * error record as RESPONSE_TYPE_ERROR, FIELD_SEPARATOR, the escaped message and RECORD_SEPARATOR.
 * The request compares its command with REQUEST_TYPE_QUERY and uses ODL_LOG_FILE_NAME inside a log
 * directory. The result keys its exact message text test on CONDITION_MESSAGE_TEXT. Changing a
 * value here changes the text the executor prints and the names a request is matched against.
 */
package oracle.sysman.emo.log.adr.query;

/**
 * ADR Alert Log Query Constants
 */
public interface AdrAlertLogQueryConstants
{
   // Log query metric and parameter names.
   public static final String LOG_QUERY_METRIC_NAME                = "adrAlertLogContent";
   public static final String METRIC_PARAM_ARGS                    = "ARGS";
   public static final String METRIC_PARAM_LARGE_ARGS              = "LARGE_ARGS";
   
   // Other metric and parameter values.
   public static final String METRIC_COLUMN_LOG_CONTENT            = "logContent";
   /**
    * When the log location is a directory, the reported last modified time comes from this file
    * inside it, while the reported size is the sum of every file in the directory; if the file is
    * absent, File.lastModified gives 0.
    */
   public static final String ODL_LOG_FILE_NAME                    = "log.xml";
   /**
    * Inline java.util.regex flag that lets "." also match line terminators, so "(?s)a.b" matches
    * "a", a newline and "b".
    */
   public static final String DOTALL_PATTERN                       = "(?s)";
   public static final int    MAX_ARGS_SIZE                        = 256;
   public static final int    MAX_QUERY_CONDITIONS                 = 32;
   public static final int    MAX_RECORDS                          = 5000;
   
   // Special XML characters requiring escape sequence processing.
   public static final String ESCAPED_AMPERSAND                    = "&amp;"; 
   /**
    * Every escaped form begins with "&", so "&" must be replaced before any other character;
    * replacing it afterwards would turn "&lt;" into "&amp;lt;".
    */
   public static final String ESCAPED_LESS_THAN                    = "&lt;";
   
   // Query syntax characters requiring escape sequence processing.
   public static final String ESCAPED_VALUE_SEPARATOR              = "&#44;";
   /**
    * Each value is the XML decimal character reference of the matching character in the query
    * syntax group below, in the same order, so separators inside field values cannot split records
    * or fields.
    */
   public static final String ESCAPED_FIELD_SEPARATOR              = "&#124;";
   public static final String ESCAPED_RECORD_SEPARATOR             = "&#126;";
   public static final String ESCAPED_REGEX_OPERATOR               = "&#42;";
   public static final String ESCAPED_ASSIGNMENT_OPERATOR          = "&#61;";
   public static final String ESCAPED_SINGLE_QUOTE                 = "&#39;";
   public static final String ESCAPED_DOUBLE_QUOTE                 = "&#34;";

   // Special XML characters.
   public static final String AMPERSAND                            = "&"; 
   public static final String LESS_THAN                            = "<";

   // Query syntax characters.
   public static final String VALUE_SEPARATOR                      = ",";
   /**
    * Fields within a record are joined by "|", and each record ends with "~"; for example, the
    * executor's error record for a failed read is "1|" followed by the escaped text and "~".
    */
   public static final String FIELD_SEPARATOR                      = "|";
   public static final String RECORD_SEPARATOR                     = "~";
   public static final String REGEX_OPERATOR                       = "*";
   public static final String ASSIGNMENT_OPERATOR                  = "=";
   public static final String SINGLE_QUOTE                         = "'";
   public static final String DOUBLE_QUOTE                         = "\"";

   // Request query parts.
   public static final String REQUEST_TYPE_QUERY                   = "0";
   public static final String CONDITION_LOG_LOCATION               = "LOG_LOCATION";
   public static final String CONDITION_LOG_ENCODING               = "LOG_ENCODING";
   /**
    * When the tail is positive, the request sets it on the query and skips the field conditions,
    * the timestamp range, the regex conditions and the message text, but it still applies the last
    * millis condition and the record limit.
    */
   public static final String CONDITION_TAIL                       = "TAIL";
   /**
    * If only one bound is positive, the other is widened, so from 0 and to 500 becomes
    * Long.MIN_VALUE to 500; if both are 0, no timestamp condition is added.
    */
   public static final String CONDITION_FROM_TIMESTAMP             = "FROM_TIMESTAMP";
   public static final String CONDITION_TO_TIMESTAMP               = "TO_TIMESTAMP";
   /**
    * The request adds a condition from the current time minus this value up to Long.MAX_VALUE and
    * ANDs it with any existing condition; 60000 keeps entries from the last minute.
    */
   public static final String CONDITION_LAST_MILLIS                = "LAST_MILLIS";
   public static final String CONDITION_MAX_RECORDS                = "MAX_RECORDS";


   // Normal response fields.
   public static final String CONDITION_COMPONENT_ID               = "COMPONENT_ID";
   public static final String CONDITION_DETAIL_LOCATION            = "DETAIL_PATH";
   public static final String CONDITION_DOWNSTREAM_COMPONENT_ID    = "DOWNSTREAM_COMPONENT_ID";
   public static final String CONDITION_ERROR_SEQ                  = "ERROR_SEQ";
   public static final String CONDITION_ERROR_UNIQUE_ID            = "ERROR_UNIQUE_ID";
   public static final String CONDITION_EXEC_CONTEXT_SEQ           = "EXEC_CONTEXT_SEQ";
   public static final String CONDITION_EXEC_CONTEXT_UNIQUE_ID     = "EXEC_CONTEXT_UNIQUE_ID";
   public static final String CONDITION_HOST_ID                    = "HOST_ID";
   public static final String CONDITION_HOST_NWADDR                = "HOST_NWADDR";
   public static final String CONDITION_HOSTING_CLIENT_ID          = "HOSTING_CLIENT_ID";
   public static final String CONDITION_INSTANCE_ID                = "INSTANCE_ID";
   public static final String CONDITION_MESSAGE_GROUP              = "MSG_GROUP";
   public static final String CONDITION_MESSAGE_ID                 = "MSG_ID";
   public static final String CONDITION_MESSAGE_LEVEL              = "MSG_LEVEL";
   /**
    * An entry is excluded when its trimmed text differs from the trimmed test, so " disk full "
    * passes for "disk full" but "disk full!" does not.
    */
   public static final String CONDITION_MESSAGE_TEXT               = "MSG_TEXT";
   public static final String CONDITION_MESSAGE_TYPE               = "MSG_TYPE";
   public static final String CONDITION_MODULE_ID                  = "MODULE_ID";
   public static final String CONDITION_ORGANIZATION_ID            = "ORG_ID";
   public static final String CONDITION_PROCESS_ID                 = "PROCESS_ID";
   public static final String CONDITION_SUPPL_DETAIL               = "SUPPL_DETAIL";
   public static final String CONDITION_THREAD_ID                  = "THREAD_ID";
   public static final String CONDITION_UPSTREAM_COMPONENT_ID      = "UPSTREAM_COMPONENT_ID";
   public static final String CONDITION_USER_ID                    = "USER_ID";

   // Message type field strings.
   public static final String MESSAGE_TYPE_INCIDENT_ERROR          = "INCIDENT_ERROR";
   public static final String MESSAGE_TYPE_ERROR                   = "ERROR";
   public static final String MESSAGE_TYPE_WARNING                 = "WARNING";
   public static final String MESSAGE_TYPE_NOTIFICATION            = "NOTIFICATION";
   public static final String MESSAGE_TYPE_TRACE                   = "TRACE";
   public static final String MESSAGE_TYPE_UNKNOWN                 = "UNKNOWN";

   // Response type field strings.
   public static final String RESPONSE_TYPE_METADATA               = "0";
   public static final String RESPONSE_TYPE_ERROR                  = "1";
   public static final String RESPONSE_TYPE_LOG_ENTRY              = "2";

   // Response routing header fields.
   public static final int    RESPONSE_COLUMN_RECORD_TYPE          = 0;
   public static final int    RESPONSE_COLUMN_TIMEZONE             = 1;
   public static final int    RESPONSE_COLUMN_LOG_LOCATION         = 2;
   public static final int    RESPONSE_COLUMN_LOG_SIZE             = 3;
   public static final int    RESPONSE_COLUMN_LOG_LAST_MODIFIED    = 4;

   // Normal response fields.
   public static final int    RESPONSE_COLUMN_ERROR                        = 1;
   public static final int    RESPONSE_COLUMN_COMPONENT_ID                 = 1;
   public static final int    RESPONSE_COLUMN_DETAIL_LOCATION              = 2;
   public static final int    RESPONSE_COLUMN_DOWNSTREAM_COMPONENT_ID      = 3;
   public static final int    RESPONSE_COLUMN_ERROR_UNIQUE_ID              = 4;
   public static final int    RESPONSE_COLUMN_ERROR_SEQ                    = 5;
   public static final int    RESPONSE_COLUMN_EXEC_CONTEXT_UNIQUE_ID       = 6;
   public static final int    RESPONSE_COLUMN_EXEC_CONTEXT_SEQ             = 7;
   public static final int    RESPONSE_COLUMN_HOST_ID                      = 8;
   public static final int    RESPONSE_COLUMN_HOSTING_CLIENT_ID            = 9;
   public static final int    RESPONSE_COLUMN_HOST_NWADDR                  = 10;
   public static final int    RESPONSE_COLUMN_INSTANCE_ID                  = 11;
   public static final int    RESPONSE_COLUMN_MESSAGE_GROUP                = 12;
   public static final int    RESPONSE_COLUMN_MESSAGE_ID                   = 13;
   public static final int    RESPONSE_COLUMN_MESSAGE_LEVEL                = 14;
   public static final int    RESPONSE_COLUMN_MESSAGE_TEXT                 = 15;
   public static final int    RESPONSE_COLUMN_MESSAGE_TYPE                 = 16;
   public static final int    RESPONSE_COLUMN_MODULE_ID                    = 17;
   public static final int    RESPONSE_COLUMN_ORGANIZATION_ID              = 18;
   public static final int    RESPONSE_COLUMN_PROCESS_ID                   = 19;
   public static final int    RESPONSE_COLUMN_THREAD_ID                    = 20;
   public static final int    RESPONSE_COLUMN_TSTZ_ORIGINATING             = 21;
   public static final int    RESPONSE_COLUMN_UPSTREAM_COMPONENT_ID        = 22;
   public static final int    RESPONSE_COLUMN_USER_ID                      = 23;
   public static final int    RESPONSE_COLUMN_SUPPL_DETAIL                 = 24;
   /**
    * This index sits one past the last fixed column, 24, so a new fixed column placed at 25 would
    * collide with it unless this value is moved.
    */
   public static final int    RESPONSE_COLUMN_VARIABLE_OFFSET              = 25;
}
