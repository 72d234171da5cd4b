/*
 * Defines the lookup keys for the alert log text bundle as string constants, each equal to its own
 * field name. AdrAlertLogMsg uses these same constants as the keys of its table, so code fetching
 * a text passes a constant from here and does not need to repeat the literal. These are
 * compile-time String constants, so the compiler copies their values into each class that uses
 * them. A changed value therefore reaches those classes only once they are recompiled.
 */
package oracle.sysman.db.rsc.inst;

/**
 * Declares no methods or instance fields; its static constants are all it provides.
 */
public class AdrAlertLogMsgID
{
  /**
   * Keys are matched exactly and case-sensitively. This key resolves to "View Alert Log Contents"
   * because the bundle row is built from this same constant, not from a retyped literal.
   */
  public static final String TITLE_ALERT_LOG_VIEWER = "TITLE_ALERT_LOG_VIEWER";
  public static final String TITLE_ALERT_LOG_SEARCH = "TITLE_ALERT_LOG_SEARCH";
  public static final String TITLE_ALERT_LOG_TASK_PROCESSING = "TITLE_ALERT_LOG_TASK_PROCESSING";
  public static final String LOG_LOCATION = "LOG_LOCATION";
  public static final String TARGET_NAME = "TARGET_NAME";
  public static final String TARGET_TYPE = "TARGET_TYPE";
  public static final String MODIFIED = "MODIFIED";
  public static final String SIZE = "SIZE";
  public static final String LOG_LOCATION_OPTIONAL = "LOG_LOCATION_OPTIONAL";
  public static final String CUSTOM_LOG_LOCATION = "CUSTOM_LOG_LOCATION";
  public static final String NO_DATA_RETRIEVED = "NO_DATA_RETRIEVED";
  public static final String NO_SEARCH_CONDUCTED = "NO_SEARCH_CONDUCTED";
  public static final String LOG_FILE_CONTENTS = "LOG_FILE_CONTENTS";
  public static final String RESULTS = "RESULTS";
  public static final String LOG_ENTRIES_DISPLAYED = "LOG_ENTRIES_DISPLAYED";
  /**
   * Its text carries a {0} slot, so the bundle returns "Last {0}" and the caller must supply the
   * count; formatting with 25 gives "Last 25".
   */
  public static final String LAST_N = "LAST_N";
  public static final String MESSAGE_ID = "MESSAGE_ID";
  public static final String LEVEL = "LEVEL";
  public static final String TYPE = "TYPE";
  public static final String GROUP = "GROUP";
  public static final String TIMESTAMP = "TIMESTAMP";
  public static final String INCIDENT = "INCIDENT";
  public static final String MESSAGE_TEXT = "MESSAGE_TEXT";
  public static final String SEARCH_CRITERIA = "SEARCH_CRITERIA";
  public static final String DATE_RANGE = "DATE_RANGE";
  /**
   * Declared here ahead of MESSAGE_TYPES, although the bundle table lists it after; declaration
   * order plays no part in lookup.
   */
  public static final String MOST_RECENT = "MOST_RECENT";
  public static final String TIME_INTERVAL = "TIME_INTERVAL";
  public static final String MESSAGE_TYPES = "MESSAGE_TYPES";
  public static final String ADVANCED_SEARCH_OPTIONS = "ADVANCED_SEARCH_OPTIONS";
  public static final String INCIDENT_ERROR = "INCIDENT_ERROR";
  public static final String INTERNAL_ERROR = "INTERNAL_ERROR";
  public static final String WARNING = "WARNING";
  public static final String TRACE = "TRACE";
  public static final String ERROR = "ERROR";
  public static final String NOTIFICATION = "NOTIFICATION";
  public static final String UNKNOWN = "UNKNOWN";
  public static final String REGULAR_EXPRESSION = "REGULAR_EXPRESSION";
  public static final String MAXIMUM_ENTRIES_RETRIEVED = "MAXIMUM_ENTRIES_RETRIEVED";
  public static final String ENTRIES_PER_PAGE = "ENTRIES_PER_PAGE";
  /**
   * Maps to "(Example: {0})", another text whose slot the caller fills, e.g. with a sample date
   * string.
   */
  public static final String MESSAGE_DATE_EXAMPLE = "MESSAGE_DATE_EXAMPLE";
  public static final String COMPONENT_ID = "COMPONENT_ID";
  public static final String DETAIL_LOCATION = "DETAIL_LOCATION";
  public static final String DOWNSTREAM_COMPONENT_ID = "DOWNSTREAM_COMPONENT_ID";
  public static final String ERROR_SEQ = "ERROR_SEQ";
  public static final String ERROR_UNIQUE_ID = "ERROR_UNIQUE_ID";
  public static final String EXEC_CONTEXT_SEQ = "EXEC_CONTEXT_SEQ";
  public static final String EXEC_CONTEXT_UNIQUE_ID = "EXEC_CONTEXT_UNIQUE_ID";
  public static final String HOST_ID = "HOST_ID";
  public static final String HOST_NWADDR = "HOST_NWADDR";
  public static final String HOSTING_CLIENT_ID = "HOSTING_CLIENT_ID";
  public static final String INSTANCE_ID = "INSTANCE_ID";
  public static final String MESSAGE_GROUP = "MESSAGE_GROUP";
  public static final String MESSAGE_LEVEL = "MESSAGE_LEVEL";
  public static final String MODULE_ID = "MODULE_ID";
  public static final String ORGANIZATION_ID = "ORGANIZATION_ID";
  public static final String PROCESS_ID = "PROCESS_ID";
  public static final String SUPPL_DETAIL = "SUPPL_DETAIL";
  public static final String THREAD_ID = "THREAD_ID";
  public static final String UPSTREAM_COMPONENT_ID = "UPSTREAM_COMPONENT_ID";
  public static final String USER_ID = "USER_ID";
  public static final String IMPACT = "IMPACT";
  public static final String ALERT_LOG = "ALERT_LOG";
  public static final String LOG_MESSAGE_FIELD = "LOG_MESSAGE_FIELD";
  public static final String FIELD = "FIELD";
  public static final String VALUE = "VALUE";
  public static final String REMOVE = "REMOVE";
  public static final String ADD_ROW = "ADD_ROW";
  public static final String ERROR_GET_TARGET_INFO = "ERROR_GET_TARGET_INFO";
  public static final String ERROR_GET_EMD_TARGET_INFO = "ERROR_GET_EMD_TARGET_INFO";
  public static final String ERROR_SUBMIT_LOG_ACCESS_TASK = "ERROR_SUBMIT_LOG_ACCESS_TASK";
  public static final String ERROR_NO_CONTENT_COLUMN = "ERROR_NO_CONTENT_COLUMN";
  public static final String ERROR_GET_LOG_CONTENT = "ERROR_GET_LOG_CONTENT";
  /**
   * Its text ends in a space, so joining it directly with the CANCEL_OPERATION text yields two
   * sentences separated by that space.
   */
  public static final String LOG_TASK_STATUS = "LOG_TASK_STATUS";
  public static final String CANCEL_OPERATION = "CANCEL_OPERATION";
  public static final String LOG_TASK_RUNNING = "LOG_TASK_RUNNING";
  public static final String PROMPT_OPERATION_CONTINUE = "PROMPT_OPERATION_CONTINUE";
  public static final String MINUTES = "MINUTES";
  public static final String HOURS = "HOURS";
  /**
   * AdvisorTasksMsg has a key with the same string, but the two bundles are loaded under different
   * base names and resolve separately: "Days" here, "days" there.
   */
  public static final String DAYS = "DAYS";
  public static final String WEEKS = "WEEKS";
  public static final String ALERT_LOG_CONTENTS = "ALERT_LOG_CONTENTS";
  public static final String VIEW_ALERT_LOG_CONTENT = "VIEW_ALERT_LOG_CONTENT";
  public static final String SEARCH_ALERT_LOG_CONTENT = "SEARCH_ALERT_LOG_CONTENT";
  public static final String GO_TO_VIEW = "GO_TO_VIEW";
  public static final String GO_TO_SEARCH = "GO_TO_SEARCH";
  public static final String GET_LOG_ENTRIES = "GET_LOG_ENTRIES";
  /**
   * A key added to this class also needs a matching row in AdrAlertLogMsg; otherwise getString on
   * it throws MissingResourceException.
   */
  public static final String FILTER_BY_LOG_MESSAGE_FIELDS = "FILTER_BY_LOG_MESSAGE_FIELDS";
}
