/*
 * Korean message text and English metadata for a concurrency service's errors, kept as a
 * ListResourceBundle that resolves string keys to strings. Each message has a base key whose value
 * is the message pattern, plus seven keys made by adding a suffix to it: a message id, a cause, an
 * action, a type, a log level, a category and a documented flag. Public constants spell out each
 * full key so callers can look up any part of a message without building key strings themselves.
 * The one data table, contents, is handed to the ResourceBundle machinery through getContents,
 * which loads it into its lookup on first use.
 */
package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * Message bundle for the concurrency service, with Korean message text.
 */
public class ConcurrentResourceBundle_ko_en extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this when it first needs a key and copies every row into its own
     * lookup map. Each row must be a two-element array whose first element is a String key. A null
     * key or value makes that load throw NullPointerException. If two rows share a key, the later
     * row's value replaces the earlier one.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the same static array on every call rather than building a new one, so all
        // instances of this bundle read the one table.
        return contents;
    }

    /*
     * Tags used in the message descriptors.
     */
        
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

    /*
     * Suffixes used in the resource bundle key names.
     */
    
    private static final String MSGID_SUFFIX = ".MSGID";
    /**
     * The suffixes are private, so other classes use the public per-message constants below. For
     * example, "ERROR_RUNNING_TASK" + ".CAUSE" gives "ERROR_RUNNING_TASK.CAUSE", the key of that
     * message's English cause text.
     */
    private static final String CAUSE_SUFFIX = ".CAUSE";
    /**
     * Added to a base key to find the English text that tells an operator what to do about the
     * message.
     */
    private static final String ACTION_SUFFIX = ".ACTION";
    /**
     * Added to a base key to find its severity type. In contents the value is always one of the
     * three type constants: ERROR, INCIDENT_ERROR or WARNING.
     */
    private static final String TYPE_SUFFIX = ".TYPE";
    /**
     * Added to a base key to find its log level, kept as a string; in contents it is always ONE.
     */
    private static final String LOGLEVEL_SUFFIX = ".LOGLEVEL";
    /**
     * Added to a base key to find its category; in contents it is always THREADS or CONFIGURATION.
     */
    private static final String CATEGORY_SUFFIX = ".CATEGORY";
    /**
     * Added to a base key to find its documented flag; in contents it is always YES.
     */
    private static final String DOCUMENTED_SUFFIX = ".DOCUMENTED";

    /*
     * Values used for specific message descriptor tags.
     */
    
    private static final String ERROR = "ERROR";
    /**
     * Type given to nine messages: the four thread-context get, subject and set/remove failures,
     * the task failure, start-up failure, unavailable configuration, and context activation and
     * deactivation failures.
     */
    private static final String INCIDENT_ERROR = "INCIDENT_ERROR";
    /**
     * Type given to five messages: the four parsing failures and the shutdown failure.
     */
    private static final String WARNING = "WARNING";
    /**
     * Log level stored as the string "1", not a number; every message in contents uses it.
     */
    private static final String ONE = "1";
    /**
     * Category for the thirteen messages about thread context, task execution, start-up and
     * shutdown.
     */
    private static final String THREADS = "Threads";
    /**
     * Category for the eleven messages about names, units, attributes, time periods, properties
     * and configuration availability.
     */
    private static final String CONFIGURATION = "Configuration";
    /**
     * Documented flag value; every one of the twenty-four messages in contents carries it.
     */
    private static final String YES = "Yes";
    
    /*
     * The keys used to identify the messages in the message bundle.
     */
    
    public static final String ERROR_GETTING_THREAD_CONTEXT = "ERROR_GETTING_THREAD_CONTEXT";
    /**
     * These derived keys are compile-time constants, so compilers copy their values into calling
     * classes. Renaming a key here therefore needs the callers rebuilt as well as contents
     * matching. This one resolves to "ERROR_GETTING_THREAD_CONTEXT.MSGID", whose value is
     * "WCS-67001".
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_MSGID = ERROR_GETTING_THREAD_CONTEXT + MSGID_SUFFIX;
    /**
     * Resolves to "ERROR_GETTING_THREAD_CONTEXT.CAUSE"; the same key is built inline in contents,
     * so both spellings reach the same row.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_CAUSE = ERROR_GETTING_THREAD_CONTEXT + CAUSE_SUFFIX;
    public static final String ERROR_GETTING_THREAD_CONTEXT_ACTION = ERROR_GETTING_THREAD_CONTEXT + ACTION_SUFFIX;
    public static final String ERROR_GETTING_THREAD_CONTEXT_TYPE = ERROR_GETTING_THREAD_CONTEXT + TYPE_SUFFIX;
    /**
     * The log level comes back as the string "1", so a caller wanting a number must parse it.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL = ERROR_GETTING_THREAD_CONTEXT + LOGLEVEL_SUFFIX;
    public static final String ERROR_GETTING_THREAD_CONTEXT_CATEGORY = ERROR_GETTING_THREAD_CONTEXT + CATEGORY_SUFFIX;
    public static final String ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED = ERROR_GETTING_THREAD_CONTEXT + DOCUMENTED_SUFFIX;
    
    /**
     * Base key of the message with id "WCS-67002". Its pattern uses only placeholder {0}, so it is
     * formatted with a single argument. Its type is INCIDENT_ERROR and its category is THREADS.
     */
    public static final String ERROR_GETTING_CALLER_SUBJECT = "ERROR_GETTING_CALLER_SUBJECT";
    /**
     * Resolves to "ERROR_GETTING_CALLER_SUBJECT.MSGID"; the value is "WCS-67002".
     */
    public static final String ERROR_GETTING_CALLER_SUBJECT_MSGID = ERROR_GETTING_CALLER_SUBJECT + MSGID_SUFFIX;
    public static final String ERROR_GETTING_CALLER_SUBJECT_CAUSE = ERROR_GETTING_CALLER_SUBJECT + CAUSE_SUFFIX;
    public static final String ERROR_GETTING_CALLER_SUBJECT_ACTION = ERROR_GETTING_CALLER_SUBJECT + ACTION_SUFFIX;
    public static final String ERROR_GETTING_CALLER_SUBJECT_TYPE = ERROR_GETTING_CALLER_SUBJECT + TYPE_SUFFIX;
    public static final String ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL = ERROR_GETTING_CALLER_SUBJECT + LOGLEVEL_SUFFIX;
    public static final String ERROR_GETTING_CALLER_SUBJECT_CATEGORY = ERROR_GETTING_CALLER_SUBJECT + CATEGORY_SUFFIX;
    public static final String ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED = ERROR_GETTING_CALLER_SUBJECT + DOCUMENTED_SUFFIX;
    
    /**
     * Base key of the "WCS-67003" message. Its pattern names {1} before {0}, but the placeholders
     * are matched by index, not position, so callers still pass argument 0 first.
     */
    public static final String ERROR_SETTING_THREAD_CONTEXT = "ERROR_SETTING_THREAD_CONTEXT";
    public static final String ERROR_SETTING_THREAD_CONTEXT_MSGID = ERROR_SETTING_THREAD_CONTEXT + MSGID_SUFFIX;
    public static final String ERROR_SETTING_THREAD_CONTEXT_CAUSE = ERROR_SETTING_THREAD_CONTEXT + CAUSE_SUFFIX;
    public static final String ERROR_SETTING_THREAD_CONTEXT_ACTION = ERROR_SETTING_THREAD_CONTEXT + ACTION_SUFFIX;
    public static final String ERROR_SETTING_THREAD_CONTEXT_TYPE = ERROR_SETTING_THREAD_CONTEXT + TYPE_SUFFIX;
    public static final String ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL = ERROR_SETTING_THREAD_CONTEXT + LOGLEVEL_SUFFIX;
    public static final String ERROR_SETTING_THREAD_CONTEXT_CATEGORY = ERROR_SETTING_THREAD_CONTEXT + CATEGORY_SUFFIX;
    public static final String ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED = ERROR_SETTING_THREAD_CONTEXT + DOCUMENTED_SUFFIX;
    
    /**
     * Base key of the "WCS-67004" message. Its pattern mirrors the setting message: it uses {1}
     * and {0} and needs two arguments. Its type is INCIDENT_ERROR and its category is THREADS.
     */
    public static final String ERROR_REMOVING_THREAD_CONTEXT = "ERROR_REMOVING_THREAD_CONTEXT";
    public static final String ERROR_REMOVING_THREAD_CONTEXT_MSGID = ERROR_REMOVING_THREAD_CONTEXT + MSGID_SUFFIX;
    public static final String ERROR_REMOVING_THREAD_CONTEXT_CAUSE = ERROR_REMOVING_THREAD_CONTEXT + CAUSE_SUFFIX;
    public static final String ERROR_REMOVING_THREAD_CONTEXT_ACTION = ERROR_REMOVING_THREAD_CONTEXT + ACTION_SUFFIX;
    public static final String ERROR_REMOVING_THREAD_CONTEXT_TYPE = ERROR_REMOVING_THREAD_CONTEXT + TYPE_SUFFIX;
    public static final String ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL = ERROR_REMOVING_THREAD_CONTEXT + LOGLEVEL_SUFFIX;
    public static final String ERROR_REMOVING_THREAD_CONTEXT_CATEGORY = ERROR_REMOVING_THREAD_CONTEXT + CATEGORY_SUFFIX;
    public static final String ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED = ERROR_REMOVING_THREAD_CONTEXT + DOCUMENTED_SUFFIX;
    
    /**
     * Base key of the "WCS-67005" message. Its pattern has {0} and then {1}, with a trailing colon
     * before {1}, so the second argument is shown as the detail.
     */
    public static final String ERROR_RUNNING_TASK = "ERROR_RUNNING_TASK";
    public static final String ERROR_RUNNING_TASK_MSGID = ERROR_RUNNING_TASK + MSGID_SUFFIX;
    public static final String ERROR_RUNNING_TASK_CAUSE = ERROR_RUNNING_TASK + CAUSE_SUFFIX;
    public static final String ERROR_RUNNING_TASK_ACTION = ERROR_RUNNING_TASK + ACTION_SUFFIX;
    public static final String ERROR_RUNNING_TASK_TYPE = ERROR_RUNNING_TASK + TYPE_SUFFIX;
    public static final String ERROR_RUNNING_TASK_LOGLEVEL = ERROR_RUNNING_TASK + LOGLEVEL_SUFFIX;
    public static final String ERROR_RUNNING_TASK_CATEGORY = ERROR_RUNNING_TASK + CATEGORY_SUFFIX;
    public static final String ERROR_RUNNING_TASK_DOCUMENTED = ERROR_RUNNING_TASK + DOCUMENTED_SUFFIX;
    
    /**
     * Base key of the first CONFIGURATION message, "WCS-67006". Its pattern quotes the single
     * argument {0} with escaped double quotes, so the name appears in quotes in the output.
     */
    public static final String UNEXPECTED_NAME = "UNEXPECTED_NAME";
    public static final String UNEXPECTED_NAME_MSGID = UNEXPECTED_NAME + MSGID_SUFFIX;
    public static final String UNEXPECTED_NAME_CAUSE = UNEXPECTED_NAME + CAUSE_SUFFIX;
    public static final String UNEXPECTED_NAME_ACTION = UNEXPECTED_NAME + ACTION_SUFFIX;
    public static final String UNEXPECTED_NAME_TYPE = UNEXPECTED_NAME + TYPE_SUFFIX;
    public static final String UNEXPECTED_NAME_LOGLEVEL = UNEXPECTED_NAME + LOGLEVEL_SUFFIX;
    public static final String UNEXPECTED_NAME_CATEGORY = UNEXPECTED_NAME + CATEGORY_SUFFIX;
    /**
     * All derived keys for this message follow the same pattern, such as
     * "UNEXPECTED_NAME.DOCUMENTED", whose value is "Yes".
     */
    public static final String UNEXPECTED_NAME_DOCUMENTED = UNEXPECTED_NAME + DOCUMENTED_SUFFIX;

    /**
     * Base key of "WCS-67007". Like the name message, it wraps {0} in quotes, has type ERROR and
     * category CONFIGURATION.
     */
    public static final String UNEXPECTED_UNIT = "UNEXPECTED_UNIT";
    public static final String UNEXPECTED_UNIT_MSGID = UNEXPECTED_UNIT + MSGID_SUFFIX;
    public static final String UNEXPECTED_UNIT_CAUSE = UNEXPECTED_UNIT + CAUSE_SUFFIX;
    public static final String UNEXPECTED_UNIT_ACTION = UNEXPECTED_UNIT + ACTION_SUFFIX;
    public static final String UNEXPECTED_UNIT_TYPE = UNEXPECTED_UNIT + TYPE_SUFFIX;
    public static final String UNEXPECTED_UNIT_LOGLEVEL = UNEXPECTED_UNIT + LOGLEVEL_SUFFIX;
    public static final String UNEXPECTED_UNIT_CATEGORY = UNEXPECTED_UNIT + CATEGORY_SUFFIX;
    public static final String UNEXPECTED_UNIT_DOCUMENTED = UNEXPECTED_UNIT + DOCUMENTED_SUFFIX;

    /**
     * Base key of "WCS-67008". Its pattern quotes one argument, {0}. Its type is WARNING rather
     * than ERROR, unlike the name and unit messages before it.
     */
    public static final String ERROR_PARSING_ELEMENT = "ERROR_PARSING_ELEMENT";
    public static final String ERROR_PARSING_ELEMENT_MSGID = ERROR_PARSING_ELEMENT + MSGID_SUFFIX;
    public static final String ERROR_PARSING_ELEMENT_CAUSE = ERROR_PARSING_ELEMENT + CAUSE_SUFFIX;
    public static final String ERROR_PARSING_ELEMENT_ACTION = ERROR_PARSING_ELEMENT + ACTION_SUFFIX;
    public static final String ERROR_PARSING_ELEMENT_TYPE = ERROR_PARSING_ELEMENT + TYPE_SUFFIX;
    public static final String ERROR_PARSING_ELEMENT_LOGLEVEL = ERROR_PARSING_ELEMENT + LOGLEVEL_SUFFIX;
    public static final String ERROR_PARSING_ELEMENT_CATEGORY = ERROR_PARSING_ELEMENT + CATEGORY_SUFFIX;
    public static final String ERROR_PARSING_ELEMENT_DOCUMENTED = ERROR_PARSING_ELEMENT + DOCUMENTED_SUFFIX;
    
    /**
     * Base key of "WCS-67009". It takes two arguments: {1} is quoted first in the text and {0}
     * second, so callers still pass index 0 and then index 1.
     */
    public static final String ERROR_PARSING_ATTRIBUTE = "ERROR_PARSING_ATTRIBUTE";
    public static final String ERROR_PARSING_ATTRIBUTE_MSGID = ERROR_PARSING_ATTRIBUTE + MSGID_SUFFIX;
    public static final String ERROR_PARSING_ATTRIBUTE_CAUSE = ERROR_PARSING_ATTRIBUTE + CAUSE_SUFFIX;
    public static final String ERROR_PARSING_ATTRIBUTE_ACTION = ERROR_PARSING_ATTRIBUTE + ACTION_SUFFIX;
    public static final String ERROR_PARSING_ATTRIBUTE_TYPE = ERROR_PARSING_ATTRIBUTE + TYPE_SUFFIX;
    public static final String ERROR_PARSING_ATTRIBUTE_LOGLEVEL = ERROR_PARSING_ATTRIBUTE + LOGLEVEL_SUFFIX;
    public static final String ERROR_PARSING_ATTRIBUTE_CATEGORY = ERROR_PARSING_ATTRIBUTE + CATEGORY_SUFFIX;
    public static final String ERROR_PARSING_ATTRIBUTE_DOCUMENTED = ERROR_PARSING_ATTRIBUTE + DOCUMENTED_SUFFIX;
    
    /**
     * Base key of "WCS-67010". It takes three arguments, {0}, {1} and {2}, which appear in the
     * text in the order {2}, {1}, {0}. Passing fewer than three leaves the unfilled placeholders
     * unreplaced.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE = "ERROR_PARSING_ATTRIBUTE_SERVICE";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID = ERROR_PARSING_ATTRIBUTE_SERVICE + MSGID_SUFFIX;
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE = ERROR_PARSING_ATTRIBUTE_SERVICE + CAUSE_SUFFIX;
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION = ERROR_PARSING_ATTRIBUTE_SERVICE + ACTION_SUFFIX;
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE = ERROR_PARSING_ATTRIBUTE_SERVICE + TYPE_SUFFIX;
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL = ERROR_PARSING_ATTRIBUTE_SERVICE + LOGLEVEL_SUFFIX;
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY = ERROR_PARSING_ATTRIBUTE_SERVICE + CATEGORY_SUFFIX;
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED = ERROR_PARSING_ATTRIBUTE_SERVICE + DOCUMENTED_SUFFIX;
    
    /**
     * Base key of "WCS-67011", the only pattern with four placeholders, {0} through {3}. Callers
     * must pass four arguments, laid out in the same way as the service variant plus one more at
     * index 3.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE = "ERROR_PARSING_ATTRIBUTE_RESOURCE";
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID = ERROR_PARSING_ATTRIBUTE_RESOURCE + MSGID_SUFFIX;
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE = ERROR_PARSING_ATTRIBUTE_RESOURCE + CAUSE_SUFFIX;
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION = ERROR_PARSING_ATTRIBUTE_RESOURCE + ACTION_SUFFIX;
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE = ERROR_PARSING_ATTRIBUTE_RESOURCE + TYPE_SUFFIX;
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL = ERROR_PARSING_ATTRIBUTE_RESOURCE + LOGLEVEL_SUFFIX;
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY = ERROR_PARSING_ATTRIBUTE_RESOURCE + CATEGORY_SUFFIX;
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED = ERROR_PARSING_ATTRIBUTE_RESOURCE + DOCUMENTED_SUFFIX;
    
    /**
     * Base key of "WCS-67012". Its pattern quotes one argument, {0}. It has type ERROR and
     * category CONFIGURATION.
     */
    public static final String MISSING_ATTRIBUTE = "MISSING_ATTRIBUTE";
    public static final String MISSING_ATTRIBUTE_MSGID = MISSING_ATTRIBUTE + MSGID_SUFFIX;
    public static final String MISSING_ATTRIBUTE_CAUSE = MISSING_ATTRIBUTE + CAUSE_SUFFIX;
    public static final String MISSING_ATTRIBUTE_ACTION = MISSING_ATTRIBUTE + ACTION_SUFFIX;
    public static final String MISSING_ATTRIBUTE_TYPE = MISSING_ATTRIBUTE + TYPE_SUFFIX;
    public static final String MISSING_ATTRIBUTE_LOGLEVEL = MISSING_ATTRIBUTE + LOGLEVEL_SUFFIX;
    public static final String MISSING_ATTRIBUTE_CATEGORY = MISSING_ATTRIBUTE + CATEGORY_SUFFIX;
    public static final String MISSING_ATTRIBUTE_DOCUMENTED = MISSING_ATTRIBUTE + DOCUMENTED_SUFFIX;

    /**
     * Base key of "WCS-67013". It takes one quoted argument, {0}. The English action text lists
     * the accepted units h, m, s and ms after an integer, so that text should change if the
     * accepted units change.
     */
    public static final String INVALID_TIME_PERIOD = "INVALID_TIME_PERIOD";
    public static final String INVALID_TIME_PERIOD_MSGID = INVALID_TIME_PERIOD + MSGID_SUFFIX;
    public static final String INVALID_TIME_PERIOD_CAUSE = INVALID_TIME_PERIOD + CAUSE_SUFFIX;
    public static final String INVALID_TIME_PERIOD_ACTION = INVALID_TIME_PERIOD + ACTION_SUFFIX;
    public static final String INVALID_TIME_PERIOD_TYPE = INVALID_TIME_PERIOD + TYPE_SUFFIX;
    public static final String INVALID_TIME_PERIOD_LOGLEVEL = INVALID_TIME_PERIOD + LOGLEVEL_SUFFIX;
    public static final String INVALID_TIME_PERIOD_CATEGORY = INVALID_TIME_PERIOD + CATEGORY_SUFFIX;
    public static final String INVALID_TIME_PERIOD_DOCUMENTED = INVALID_TIME_PERIOD + DOCUMENTED_SUFFIX;

    /**
     * Base key of "WCS-67014". Its pattern has no placeholders, so it reads the same with or
     * without arguments. Its type is INCIDENT_ERROR.
     */
    public static final String STARTUP_FAILED = "STARTUP_FAILED";
    public static final String STARTUP_FAILED_MSGID = STARTUP_FAILED + MSGID_SUFFIX;
    public static final String STARTUP_FAILED_CAUSE = STARTUP_FAILED + CAUSE_SUFFIX;
    public static final String STARTUP_FAILED_ACTION = STARTUP_FAILED + ACTION_SUFFIX;
    public static final String STARTUP_FAILED_TYPE = STARTUP_FAILED + TYPE_SUFFIX;
    public static final String STARTUP_FAILED_LOGLEVEL = STARTUP_FAILED + LOGLEVEL_SUFFIX;
    public static final String STARTUP_FAILED_CATEGORY = STARTUP_FAILED + CATEGORY_SUFFIX;
    public static final String STARTUP_FAILED_DOCUMENTED = STARTUP_FAILED + DOCUMENTED_SUFFIX;
    
    /**
     * Base key of "WCS-67015", also without placeholders. It has type WARNING and category
     * THREADS, and its action text says no action is needed.
     */
    public static final String SHUTDOWN_FAILED = "SHUTDOWN_FAILED";
    public static final String SHUTDOWN_FAILED_MSGID = SHUTDOWN_FAILED + MSGID_SUFFIX;
    public static final String SHUTDOWN_FAILED_CAUSE = SHUTDOWN_FAILED + CAUSE_SUFFIX;
    public static final String SHUTDOWN_FAILED_ACTION = SHUTDOWN_FAILED + ACTION_SUFFIX;
    public static final String SHUTDOWN_FAILED_TYPE = SHUTDOWN_FAILED + TYPE_SUFFIX;
    public static final String SHUTDOWN_FAILED_LOGLEVEL = SHUTDOWN_FAILED + LOGLEVEL_SUFFIX;
    public static final String SHUTDOWN_FAILED_CATEGORY = SHUTDOWN_FAILED + CATEGORY_SUFFIX;
    public static final String SHUTDOWN_FAILED_DOCUMENTED = SHUTDOWN_FAILED + DOCUMENTED_SUFFIX;
    
    /**
     * Base key of "WCS-67016". It takes one argument, {0}, for the unset property. It has type
     * ERROR and category CONFIGURATION.
     */
    public static final String PROPERTY_NOT_DEFINED = "PROPERTY_NOT_DEFINED";
    public static final String PROPERTY_NOT_DEFINED_MSGID = PROPERTY_NOT_DEFINED + MSGID_SUFFIX;
    public static final String PROPERTY_NOT_DEFINED_CAUSE = PROPERTY_NOT_DEFINED + CAUSE_SUFFIX;
    public static final String PROPERTY_NOT_DEFINED_ACTION = PROPERTY_NOT_DEFINED + ACTION_SUFFIX;
    public static final String PROPERTY_NOT_DEFINED_TYPE = PROPERTY_NOT_DEFINED + TYPE_SUFFIX;
    public static final String PROPERTY_NOT_DEFINED_LOGLEVEL = PROPERTY_NOT_DEFINED + LOGLEVEL_SUFFIX;
    public static final String PROPERTY_NOT_DEFINED_CATEGORY = PROPERTY_NOT_DEFINED + CATEGORY_SUFFIX;
    public static final String PROPERTY_NOT_DEFINED_DOCUMENTED = PROPERTY_NOT_DEFINED + DOCUMENTED_SUFFIX;
    
    /**
     * Base key of "WCS-67017". It takes one argument, {0}, for the property that must be positive.
     * It has type ERROR and category CONFIGURATION.
     */
    public static final String PROPERTY_MUST_BE_POSITIVE = "PROPERTY_MUST_BE_POSITIVE";
    public static final String PROPERTY_MUST_BE_POSITIVE_MSGID = PROPERTY_MUST_BE_POSITIVE + MSGID_SUFFIX;
    public static final String PROPERTY_MUST_BE_POSITIVE_CAUSE = PROPERTY_MUST_BE_POSITIVE + CAUSE_SUFFIX;
    public static final String PROPERTY_MUST_BE_POSITIVE_ACTION = PROPERTY_MUST_BE_POSITIVE + ACTION_SUFFIX;
    public static final String PROPERTY_MUST_BE_POSITIVE_TYPE = PROPERTY_MUST_BE_POSITIVE + TYPE_SUFFIX;
    public static final String PROPERTY_MUST_BE_POSITIVE_LOGLEVEL = PROPERTY_MUST_BE_POSITIVE + LOGLEVEL_SUFFIX;
    public static final String PROPERTY_MUST_BE_POSITIVE_CATEGORY = PROPERTY_MUST_BE_POSITIVE + CATEGORY_SUFFIX;
    public static final String PROPERTY_MUST_BE_POSITIVE_DOCUMENTED = PROPERTY_MUST_BE_POSITIVE + DOCUMENTED_SUFFIX;
    
    /**
     * Base key of "WCS-67018". Its pattern has no placeholders. It is the only CONFIGURATION
     * message with type INCIDENT_ERROR.
     */
    public static final String CONFIG_NOT_AVAILABLE = "CONFIG_NOT_AVAILABLE";
    public static final String CONFIG_NOT_AVAILABLE_MSGID = CONFIG_NOT_AVAILABLE + MSGID_SUFFIX;
    public static final String CONFIG_NOT_AVAILABLE_CAUSE = CONFIG_NOT_AVAILABLE + CAUSE_SUFFIX;
    public static final String CONFIG_NOT_AVAILABLE_ACTION = CONFIG_NOT_AVAILABLE + ACTION_SUFFIX;
    public static final String CONFIG_NOT_AVAILABLE_TYPE = CONFIG_NOT_AVAILABLE + TYPE_SUFFIX;
    public static final String CONFIG_NOT_AVAILABLE_LOGLEVEL = CONFIG_NOT_AVAILABLE + LOGLEVEL_SUFFIX;
    public static final String CONFIG_NOT_AVAILABLE_CATEGORY = CONFIG_NOT_AVAILABLE + CATEGORY_SUFFIX;
    public static final String CONFIG_NOT_AVAILABLE_DOCUMENTED = CONFIG_NOT_AVAILABLE + DOCUMENTED_SUFFIX;
    
    /**
     * Base key of "WCS-67019", one of four messages about the caller's context that have no
     * placeholders. Its English cause and action say the get() method may be called only once.
     */
    public static final String ADF_CONTEXT_ALREADY_GOT = "ADF_CONTEXT_ALREADY_GOT";
    public static final String ADF_CONTEXT_ALREADY_GOT_MSGID = ADF_CONTEXT_ALREADY_GOT + MSGID_SUFFIX;
    public static final String ADF_CONTEXT_ALREADY_GOT_CAUSE = ADF_CONTEXT_ALREADY_GOT + CAUSE_SUFFIX;
    public static final String ADF_CONTEXT_ALREADY_GOT_ACTION = ADF_CONTEXT_ALREADY_GOT + ACTION_SUFFIX;
    public static final String ADF_CONTEXT_ALREADY_GOT_TYPE = ADF_CONTEXT_ALREADY_GOT + TYPE_SUFFIX;
    public static final String ADF_CONTEXT_ALREADY_GOT_LOGLEVEL = ADF_CONTEXT_ALREADY_GOT + LOGLEVEL_SUFFIX;
    public static final String ADF_CONTEXT_ALREADY_GOT_CATEGORY = ADF_CONTEXT_ALREADY_GOT + CATEGORY_SUFFIX;
    public static final String ADF_CONTEXT_ALREADY_GOT_DOCUMENTED = ADF_CONTEXT_ALREADY_GOT + DOCUMENTED_SUFFIX;
    
    /**
     * Base key of "WCS-67020". It has no placeholders, type ERROR and category THREADS. Its cause
     * says no context is available from the caller thread.
     */
    public static final String NO_ADF_CONTEXT = "NO_ADF_CONTEXT";
    public static final String NO_ADF_CONTEXT_MSGID = NO_ADF_CONTEXT + MSGID_SUFFIX;
    public static final String NO_ADF_CONTEXT_CAUSE = NO_ADF_CONTEXT + CAUSE_SUFFIX;
    public static final String NO_ADF_CONTEXT_ACTION = NO_ADF_CONTEXT + ACTION_SUFFIX;
    public static final String NO_ADF_CONTEXT_TYPE = NO_ADF_CONTEXT + TYPE_SUFFIX;
    public static final String NO_ADF_CONTEXT_LOGLEVEL = NO_ADF_CONTEXT + LOGLEVEL_SUFFIX;
    public static final String NO_ADF_CONTEXT_CATEGORY = NO_ADF_CONTEXT + CATEGORY_SUFFIX;
    public static final String NO_ADF_CONTEXT_DOCUMENTED = NO_ADF_CONTEXT + DOCUMENTED_SUFFIX;
    
    /**
     * Base key of "WCS-67021". It has no placeholders, type ERROR and category THREADS. Its action
     * says get() must have been called first.
     */
    public static final String ADF_CONTEXT_IS_NULL = "ADF_CONTEXT_IS_NULL";
    public static final String ADF_CONTEXT_IS_NULL_MSGID = ADF_CONTEXT_IS_NULL + MSGID_SUFFIX;
    public static final String ADF_CONTEXT_IS_NULL_CAUSE = ADF_CONTEXT_IS_NULL + CAUSE_SUFFIX;
    public static final String ADF_CONTEXT_IS_NULL_ACTION = ADF_CONTEXT_IS_NULL + ACTION_SUFFIX;
    public static final String ADF_CONTEXT_IS_NULL_TYPE = ADF_CONTEXT_IS_NULL + TYPE_SUFFIX;
    public static final String ADF_CONTEXT_IS_NULL_LOGLEVEL = ADF_CONTEXT_IS_NULL + LOGLEVEL_SUFFIX;
    public static final String ADF_CONTEXT_IS_NULL_CATEGORY = ADF_CONTEXT_IS_NULL + CATEGORY_SUFFIX;
    public static final String ADF_CONTEXT_IS_NULL_DOCUMENTED = ADF_CONTEXT_IS_NULL + DOCUMENTED_SUFFIX;
    
    /**
     * Base key of "WCS-67022". It has no placeholders. Its cause and action record the required
     * order of calls: get() must be called before remove().
     */
    public static final String ADF_CONTEXT_NOT_SET = "ADF_CONTEXT_NOT_SET";
    public static final String ADF_CONTEXT_NOT_SET_MSGID = ADF_CONTEXT_NOT_SET + MSGID_SUFFIX;
    public static final String ADF_CONTEXT_NOT_SET_CAUSE = ADF_CONTEXT_NOT_SET + CAUSE_SUFFIX;
    public static final String ADF_CONTEXT_NOT_SET_ACTION = ADF_CONTEXT_NOT_SET + ACTION_SUFFIX;
    public static final String ADF_CONTEXT_NOT_SET_TYPE = ADF_CONTEXT_NOT_SET + TYPE_SUFFIX;
    public static final String ADF_CONTEXT_NOT_SET_LOGLEVEL = ADF_CONTEXT_NOT_SET + LOGLEVEL_SUFFIX;
    public static final String ADF_CONTEXT_NOT_SET_CATEGORY = ADF_CONTEXT_NOT_SET + CATEGORY_SUFFIX;
    public static final String ADF_CONTEXT_NOT_SET_DOCUMENTED = ADF_CONTEXT_NOT_SET + DOCUMENTED_SUFFIX;
    
    /**
     * Base key of "WCS-67023". It takes one argument, {0}. It has type INCIDENT_ERROR and category
     * THREADS.
     */
    public static final String ERROR_ACTIVATING_CONTEXT = "ERROR_ACTIVATING_CONTEXT";
    public static final String ERROR_ACTIVATING_CONTEXT_MSGID = ERROR_ACTIVATING_CONTEXT + MSGID_SUFFIX;
    public static final String ERROR_ACTIVATING_CONTEXT_CAUSE = ERROR_ACTIVATING_CONTEXT + CAUSE_SUFFIX;
    public static final String ERROR_ACTIVATING_CONTEXT_ACTION = ERROR_ACTIVATING_CONTEXT + ACTION_SUFFIX;
    public static final String ERROR_ACTIVATING_CONTEXT_TYPE = ERROR_ACTIVATING_CONTEXT + TYPE_SUFFIX;
    public static final String ERROR_ACTIVATING_CONTEXT_LOGLEVEL = ERROR_ACTIVATING_CONTEXT + LOGLEVEL_SUFFIX;
    public static final String ERROR_ACTIVATING_CONTEXT_CATEGORY = ERROR_ACTIVATING_CONTEXT + CATEGORY_SUFFIX;
    public static final String ERROR_ACTIVATING_CONTEXT_DOCUMENTED = ERROR_ACTIVATING_CONTEXT + DOCUMENTED_SUFFIX;
    
    /**
     * Base key of "WCS-67024", the last and highest message id. It takes one argument, {0}, and
     * otherwise matches the activation message.
     */
    public static final String ERROR_DEACTIVATING_CONTEXT = "ERROR_DEACTIVATING_CONTEXT";
    public static final String ERROR_DEACTIVATING_CONTEXT_MSGID = ERROR_DEACTIVATING_CONTEXT + MSGID_SUFFIX;
    public static final String ERROR_DEACTIVATING_CONTEXT_CAUSE = ERROR_DEACTIVATING_CONTEXT + CAUSE_SUFFIX;
    public static final String ERROR_DEACTIVATING_CONTEXT_ACTION = ERROR_DEACTIVATING_CONTEXT + ACTION_SUFFIX;
    public static final String ERROR_DEACTIVATING_CONTEXT_TYPE = ERROR_DEACTIVATING_CONTEXT + TYPE_SUFFIX;
    public static final String ERROR_DEACTIVATING_CONTEXT_LOGLEVEL = ERROR_DEACTIVATING_CONTEXT + LOGLEVEL_SUFFIX;
    public static final String ERROR_DEACTIVATING_CONTEXT_CATEGORY = ERROR_DEACTIVATING_CONTEXT + CATEGORY_SUFFIX;
    public static final String ERROR_DEACTIVATING_CONTEXT_DOCUMENTED = ERROR_DEACTIVATING_CONTEXT + DOCUMENTED_SUFFIX;
    
    /**
     * Package-visible, non-final table of 193 rows: one marker row, then eight rows for each of
     * the 24 messages, in id order from "WCS-67001" to "WCS-67024". Within each group the base key
     * comes first, followed by the seven suffixed keys. The marker row's key is the same string as
     * the public ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE constant, and its value is
     * the string "true". Keys here are built inline from the private suffixes, giving the same
     * strings as the public derived constants. A message added here therefore needs matching
     * constants above, or callers must build its keys themselves.
     */
    static Object[][] contents =
    {
        { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true" },
        
        {
            ERROR_GETTING_THREAD_CONTEXT,
            "{1} \ud638\ucd9c\uc790 \uc2a4\ub808\ub4dc \ucee8\ud14d\uc2a4\ud2b8\ub97c \uac00\uc838\uc624\ub294 \uc911 {0}\uc5d0\uc11c \uc608\uc678\uc0ac\ud56d\uc774 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4."
        },
        { ERROR_GETTING_THREAD_CONTEXT + MSGID_SUFFIX, "WCS-67001" },
        {
            ERROR_GETTING_THREAD_CONTEXT + CAUSE_SUFFIX,
            "Some context could not be obtained from a calling thread for propgation to a worker thread."
        },
        { ERROR_GETTING_THREAD_CONTEXT + ACTION_SUFFIX, "Contact Oracle Support Services." },
        { ERROR_GETTING_THREAD_CONTEXT + TYPE_SUFFIX, INCIDENT_ERROR },
        { ERROR_GETTING_THREAD_CONTEXT + LOGLEVEL_SUFFIX, ONE },
        { ERROR_GETTING_THREAD_CONTEXT + CATEGORY_SUFFIX, THREADS },
        { ERROR_GETTING_THREAD_CONTEXT + DOCUMENTED_SUFFIX, YES },
        
        { ERROR_GETTING_CALLER_SUBJECT, "\ud638\ucd9c\uc790 \uc2a4\ub808\ub4dc \ucee8\ud14d\uc2a4\ud2b8\uc5d0\uc11c \ud604\uc7ac \uc8fc\uccb4\ub97c \uac00\uc838\uc624\ub294 \uc911 {0}\uc5d0\uc11c \uc608\uc678\uc0ac\ud56d\uc774 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4." },
        { ERROR_GETTING_CALLER_SUBJECT + MSGID_SUFFIX, "WCS-67002" },
        { ERROR_GETTING_CALLER_SUBJECT + CAUSE_SUFFIX, "The current subject could not be obtained from a calling thread." },
        { ERROR_GETTING_CALLER_SUBJECT + ACTION_SUFFIX, "Contact Oracle Support Services." },
        { ERROR_GETTING_CALLER_SUBJECT + TYPE_SUFFIX, INCIDENT_ERROR },
        { ERROR_GETTING_CALLER_SUBJECT + LOGLEVEL_SUFFIX, ONE },
        { ERROR_GETTING_CALLER_SUBJECT + CATEGORY_SUFFIX, THREADS },
        { ERROR_GETTING_CALLER_SUBJECT + DOCUMENTED_SUFFIX, YES },
        
        { ERROR_SETTING_THREAD_CONTEXT, "{1} \uc791\uc5c5\uc790 \uc2a4\ub808\ub4dc \ucee8\ud14d\uc2a4\ud2b8\ub97c \uc124\uc815\ud558\ub294 \uc911 {0}\uc5d0\uc11c \uc608\uc678\uc0ac\ud56d\uc774 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4." },
        { ERROR_SETTING_THREAD_CONTEXT + MSGID_SUFFIX, "WCS-67003" },
        { ERROR_SETTING_THREAD_CONTEXT + CAUSE_SUFFIX, "Some context could not be set on a worker thread." },
        { ERROR_SETTING_THREAD_CONTEXT + ACTION_SUFFIX, "Contact Oracle Support Services." },
        { ERROR_SETTING_THREAD_CONTEXT + TYPE_SUFFIX, INCIDENT_ERROR },
        { ERROR_SETTING_THREAD_CONTEXT + LOGLEVEL_SUFFIX, ONE },
        { ERROR_SETTING_THREAD_CONTEXT + CATEGORY_SUFFIX, THREADS },
        { ERROR_SETTING_THREAD_CONTEXT + DOCUMENTED_SUFFIX, YES },

        { ERROR_REMOVING_THREAD_CONTEXT, "{1} \uc791\uc5c5\uc790 \uc2a4\ub808\ub4dc \ucee8\ud14d\uc2a4\ud2b8\ub97c \uc81c\uac70\ud558\ub294 \uc911 {0}\uc5d0\uc11c \uc608\uc678\uc0ac\ud56d\uc774 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4." },
        { ERROR_REMOVING_THREAD_CONTEXT + MSGID_SUFFIX, "WCS-67004" },
        { ERROR_REMOVING_THREAD_CONTEXT + CAUSE_SUFFIX, "An error occured whilst removing context from a worker thread." },
        { ERROR_REMOVING_THREAD_CONTEXT + ACTION_SUFFIX, "Contact Oracle Support Services." },
        { ERROR_REMOVING_THREAD_CONTEXT + TYPE_SUFFIX, INCIDENT_ERROR },
        { ERROR_REMOVING_THREAD_CONTEXT + LOGLEVEL_SUFFIX, ONE },
        { ERROR_REMOVING_THREAD_CONTEXT + CATEGORY_SUFFIX, THREADS },
        { ERROR_REMOVING_THREAD_CONTEXT + DOCUMENTED_SUFFIX, YES },
        
        { ERROR_RUNNING_TASK, "\uc791\uc5c5 \uc2e4\ud589 \uc911 {0}\uc5d0\uc11c \uc608\uc678\uc0ac\ud56d \ubc1c\uc0dd: {1}." },
        { ERROR_RUNNING_TASK + MSGID_SUFFIX, "WCS-67005" },
        { ERROR_RUNNING_TASK + CAUSE_SUFFIX, "An error occured whilst running a task using the concurrency service." },
        { ERROR_RUNNING_TASK + ACTION_SUFFIX, "Contact Oracle Support Services." },
        { ERROR_RUNNING_TASK + TYPE_SUFFIX, INCIDENT_ERROR },
        { ERROR_RUNNING_TASK + LOGLEVEL_SUFFIX, ONE },
        { ERROR_RUNNING_TASK + CATEGORY_SUFFIX, THREADS },
        { ERROR_RUNNING_TASK + DOCUMENTED_SUFFIX, YES },

        { UNEXPECTED_NAME, "\uc608\uc0c1\uce58 \uc54a\uc740 \uc774\ub984 \"{0}\"" },
        { UNEXPECTED_NAME + MSGID_SUFFIX, "WCS-67006" },
        { UNEXPECTED_NAME + CAUSE_SUFFIX, "The given name was not expected." },
        { UNEXPECTED_NAME + ACTION_SUFFIX, "Correct the name." },
        { UNEXPECTED_NAME + TYPE_SUFFIX, ERROR },
        { UNEXPECTED_NAME + LOGLEVEL_SUFFIX, ONE },
        { UNEXPECTED_NAME + CATEGORY_SUFFIX, CONFIGURATION },
        { UNEXPECTED_NAME + DOCUMENTED_SUFFIX, YES },

        { UNEXPECTED_UNIT, "\uc608\uc0c1\uce58 \uc54a\uc740 \ub2e8\uc704 \"{0}\"" },
        { UNEXPECTED_UNIT + MSGID_SUFFIX, "WCS-67007" },
        { UNEXPECTED_UNIT + CAUSE_SUFFIX, "The given unit was not expected." },
        { UNEXPECTED_UNIT + ACTION_SUFFIX, "Correct the unit." },
        { UNEXPECTED_UNIT + TYPE_SUFFIX, ERROR },
        { UNEXPECTED_UNIT + LOGLEVEL_SUFFIX, ONE },
        { UNEXPECTED_UNIT + CATEGORY_SUFFIX, CONFIGURATION },
        { UNEXPECTED_UNIT + DOCUMENTED_SUFFIX, YES },

        { ERROR_PARSING_ELEMENT, "\"{0}\" \uc694\uc18c \uad6c\ubb38\ubd84\uc11d \uc911 \uc624\ub958 \ubc1c\uc0dd" },
        { ERROR_PARSING_ELEMENT + MSGID_SUFFIX, "WCS-67008" },
        { ERROR_PARSING_ELEMENT + CAUSE_SUFFIX, "An error occured whilst parsing XML for concurrency service configuration." },
        { ERROR_PARSING_ELEMENT + ACTION_SUFFIX, "Correct the configuration XML data." },
        { ERROR_PARSING_ELEMENT + TYPE_SUFFIX, WARNING },
        { ERROR_PARSING_ELEMENT + LOGLEVEL_SUFFIX, ONE },
        { ERROR_PARSING_ELEMENT + CATEGORY_SUFFIX, CONFIGURATION },
        { ERROR_PARSING_ELEMENT + DOCUMENTED_SUFFIX, YES },
        
        { ERROR_PARSING_ATTRIBUTE, "\"{1}\" \uac12\uc744 \uac00\uc9c4 \uc804\uc5ed \uc18d\uc131 \"{0}\"\uc744(\ub97c) \uad6c\ubb38\ubd84\uc11d\ud558\ub294 \uc911 \uc624\ub958 \ubc1c\uc0dd" },
        { ERROR_PARSING_ATTRIBUTE + MSGID_SUFFIX, "WCS-67009" },
        { ERROR_PARSING_ATTRIBUTE + CAUSE_SUFFIX, "An error occured whilst parsing the value of a global attribute." },
        { ERROR_PARSING_ATTRIBUTE + ACTION_SUFFIX, "Correct the attribute value." },
        { ERROR_PARSING_ATTRIBUTE + TYPE_SUFFIX, WARNING },
        { ERROR_PARSING_ATTRIBUTE + LOGLEVEL_SUFFIX, ONE },
        { ERROR_PARSING_ATTRIBUTE + CATEGORY_SUFFIX, CONFIGURATION },
        { ERROR_PARSING_ATTRIBUTE + DOCUMENTED_SUFFIX, YES },

        { ERROR_PARSING_ATTRIBUTE_SERVICE, "\"{2}\" \uc11c\ube44\uc2a4\uc5d0 \ub300\ud574 \"{1}\" \uac12\uc744 \uac00\uc9c4 \"{0}\" \uc18d\uc131\uc744 \uad6c\ubb38\ubd84\uc11d\ud558\ub294 \uc911 \uc624\ub958 \ubc1c\uc0dd" },
        { ERROR_PARSING_ATTRIBUTE_SERVICE + MSGID_SUFFIX, "WCS-67010" },
        { ERROR_PARSING_ATTRIBUTE_SERVICE + CAUSE_SUFFIX, "An error occured whilst parsing the value of an attribute for a particular service." },
        { ERROR_PARSING_ATTRIBUTE_SERVICE + ACTION_SUFFIX, "Correct the attribute value." },
        { ERROR_PARSING_ATTRIBUTE_SERVICE + TYPE_SUFFIX, WARNING },
        { ERROR_PARSING_ATTRIBUTE_SERVICE + LOGLEVEL_SUFFIX, ONE },
        { ERROR_PARSING_ATTRIBUTE_SERVICE + CATEGORY_SUFFIX, CONFIGURATION },
        { ERROR_PARSING_ATTRIBUTE_SERVICE + DOCUMENTED_SUFFIX, YES },

        { ERROR_PARSING_ATTRIBUTE_RESOURCE, "\"{2}\" \uc11c\ube44\uc2a4/\"{3}\" \ub9ac\uc18c\uc2a4\uc5d0 \ub300\ud574 \"{1}\" \uac12\uc744 \uac00\uc9c4 \"{0}\" \uc18d\uc131\uc744 \uad6c\ubb38\ubd84\uc11d\ud558\ub294 \uc911 \uc624\ub958 \ubc1c\uc0dd" },
        { ERROR_PARSING_ATTRIBUTE_RESOURCE + MSGID_SUFFIX, "WCS-67011" },
        { ERROR_PARSING_ATTRIBUTE_RESOURCE + CAUSE_SUFFIX, "An error occured whilst parsing the value of an attribute for a particular resource." },
        { ERROR_PARSING_ATTRIBUTE_RESOURCE + ACTION_SUFFIX, "Correct the attribute value." },
        { ERROR_PARSING_ATTRIBUTE_RESOURCE + TYPE_SUFFIX, WARNING },
        { ERROR_PARSING_ATTRIBUTE_RESOURCE + LOGLEVEL_SUFFIX, ONE },
        { ERROR_PARSING_ATTRIBUTE_RESOURCE + CATEGORY_SUFFIX, CONFIGURATION },
        { ERROR_PARSING_ATTRIBUTE_RESOURCE + DOCUMENTED_SUFFIX, YES },

        { MISSING_ATTRIBUTE, "\ub204\ub77d\ub41c \uc18d\uc131 \"{0}\"" },
        { MISSING_ATTRIBUTE + MSGID_SUFFIX, "WCS-67012" },
        { MISSING_ATTRIBUTE + CAUSE_SUFFIX, "A mandatory attribute is not defined." },
        { MISSING_ATTRIBUTE + ACTION_SUFFIX, "Add the missing attribute." },
        { MISSING_ATTRIBUTE + TYPE_SUFFIX, ERROR },
        { MISSING_ATTRIBUTE + LOGLEVEL_SUFFIX, ONE },
        { MISSING_ATTRIBUTE + CATEGORY_SUFFIX, CONFIGURATION },
        { MISSING_ATTRIBUTE + DOCUMENTED_SUFFIX, YES },

        { INVALID_TIME_PERIOD, "\ubd80\uc801\ud569\ud55c \uae30\uac04 \"{0}\"" },
        { INVALID_TIME_PERIOD + MSGID_SUFFIX, "WCS-67013" },
        { INVALID_TIME_PERIOD + CAUSE_SUFFIX, "The time period used is not recognised." },
        { INVALID_TIME_PERIOD + ACTION_SUFFIX, "Specify an integer value followed by a unit of h(hours), m(minutes), s(seconds) or ms(milliseconds)." },
        { INVALID_TIME_PERIOD + TYPE_SUFFIX, ERROR },
        { INVALID_TIME_PERIOD + LOGLEVEL_SUFFIX, ONE },
        { INVALID_TIME_PERIOD + CATEGORY_SUFFIX, CONFIGURATION },
        { INVALID_TIME_PERIOD + DOCUMENTED_SUFFIX, YES },

        { STARTUP_FAILED, "WebCenter \ub3d9\uc2dc\uc131 \uc11c\ube44\uc2a4 \uc2dc\uc791 \uc2e4\ud328" },
        { STARTUP_FAILED + MSGID_SUFFIX, "WCS-67014" },
        { STARTUP_FAILED + CAUSE_SUFFIX, "The concurrency service failed to start successfully." },
        { STARTUP_FAILED + ACTION_SUFFIX, "Contact Oracle Support Services." },
        { STARTUP_FAILED + TYPE_SUFFIX, INCIDENT_ERROR },
        { STARTUP_FAILED + LOGLEVEL_SUFFIX, ONE },
        { STARTUP_FAILED + CATEGORY_SUFFIX, THREADS },
        { STARTUP_FAILED + DOCUMENTED_SUFFIX, YES },

        { SHUTDOWN_FAILED, "WebCenter \ub3d9\uc2dc\uc131 \uc11c\ube44\uc2a4 \uc885\ub8cc \uc2e4\ud328" },
        { SHUTDOWN_FAILED + MSGID_SUFFIX, "WCS-67015" },
        { SHUTDOWN_FAILED + CAUSE_SUFFIX, "The concurrency service failed to shutdown properly." },
        { SHUTDOWN_FAILED + ACTION_SUFFIX, "No action required." },
        { SHUTDOWN_FAILED + TYPE_SUFFIX, WARNING },
        { SHUTDOWN_FAILED + LOGLEVEL_SUFFIX, ONE },
        { SHUTDOWN_FAILED + CATEGORY_SUFFIX, THREADS },
        { SHUTDOWN_FAILED + DOCUMENTED_SUFFIX, YES },

        { PROPERTY_NOT_DEFINED, "{0}\uc774(\uac00) \uc124\uc815\ub418\uc9c0 \uc54a\uc74c" },
        { PROPERTY_NOT_DEFINED + MSGID_SUFFIX, "WCS-67016" },
        { PROPERTY_NOT_DEFINED + CAUSE_SUFFIX, "A required configuration property has not been set." },
        { PROPERTY_NOT_DEFINED + ACTION_SUFFIX, "Set the missing property." },
        { PROPERTY_NOT_DEFINED + TYPE_SUFFIX, ERROR },
        { PROPERTY_NOT_DEFINED + LOGLEVEL_SUFFIX, ONE },
        { PROPERTY_NOT_DEFINED + CATEGORY_SUFFIX, CONFIGURATION },
        { PROPERTY_NOT_DEFINED + DOCUMENTED_SUFFIX, YES },

        { PROPERTY_MUST_BE_POSITIVE, "{0}\uc740(\ub294) \uc591\uc218\uc5ec\uc57c \ud569\ub2c8\ub2e4." },
        { PROPERTY_MUST_BE_POSITIVE + MSGID_SUFFIX, "WCS-67017" },
        { PROPERTY_MUST_BE_POSITIVE + CAUSE_SUFFIX, "A property is required to have a positive value." },
        { PROPERTY_MUST_BE_POSITIVE + ACTION_SUFFIX, "Give the property a positive value." },
        { PROPERTY_MUST_BE_POSITIVE + TYPE_SUFFIX, ERROR },
        { PROPERTY_MUST_BE_POSITIVE + LOGLEVEL_SUFFIX, ONE },
        { PROPERTY_MUST_BE_POSITIVE + CATEGORY_SUFFIX, CONFIGURATION },
        { PROPERTY_MUST_BE_POSITIVE + DOCUMENTED_SUFFIX, YES },
        
        { CONFIG_NOT_AVAILABLE, "ADF \uad6c\uc131\uc744 \uc0ac\uc6a9\ud560 \uc218 \uc5c6\uc74c" },
        { CONFIG_NOT_AVAILABLE + MSGID_SUFFIX, "WCS-67018" },
        { CONFIG_NOT_AVAILABLE + CAUSE_SUFFIX, "ADF configuration for the concurrency service was not available" },
        { CONFIG_NOT_AVAILABLE + ACTION_SUFFIX, "Contact Oracle Support Services." },
        { CONFIG_NOT_AVAILABLE + TYPE_SUFFIX, INCIDENT_ERROR },
        { CONFIG_NOT_AVAILABLE + LOGLEVEL_SUFFIX, ONE },
        { CONFIG_NOT_AVAILABLE + CATEGORY_SUFFIX, CONFIGURATION },
        { CONFIG_NOT_AVAILABLE + DOCUMENTED_SUFFIX, YES },

        { ADF_CONTEXT_ALREADY_GOT, "\ud638\ucd9c\uc790 \uc2a4\ub808\ub4dc\uc5d0 \ub300\ud55c ADFContext\ub97c \uc774\ubbf8 \uac00\uc838\uc654\uc2b5\ub2c8\ub2e4." },
        { ADF_CONTEXT_ALREADY_GOT + MSGID_SUFFIX, "WCS-67019" },
        { ADF_CONTEXT_ALREADY_GOT + CAUSE_SUFFIX, "The ADFThreadContext.get() has already been called" },
        { ADF_CONTEXT_ALREADY_GOT + ACTION_SUFFIX, "Make sure that the get() method is only called once" },
        { ADF_CONTEXT_ALREADY_GOT + TYPE_SUFFIX, ERROR },
        { ADF_CONTEXT_ALREADY_GOT + LOGLEVEL_SUFFIX, ONE },
        { ADF_CONTEXT_ALREADY_GOT + CATEGORY_SUFFIX, THREADS },
        { ADF_CONTEXT_ALREADY_GOT + DOCUMENTED_SUFFIX, YES },

        { NO_ADF_CONTEXT, "\ud638\ucd9c\uc790 \uc2a4\ub808\ub4dc\uc5d0 \ub300\ud55c ADFContext \uc5c6\uc74c" },
        { NO_ADF_CONTEXT + MSGID_SUFFIX, "WCS-67020" },
        { NO_ADF_CONTEXT + CAUSE_SUFFIX, "An ADFContext is not available from the caller thread" },
        { NO_ADF_CONTEXT + ACTION_SUFFIX, "Make sure an ADFContext is set for the caller thread" },
        { NO_ADF_CONTEXT + TYPE_SUFFIX, ERROR },
        { NO_ADF_CONTEXT + LOGLEVEL_SUFFIX, ONE },
        { NO_ADF_CONTEXT + CATEGORY_SUFFIX, THREADS },
        { NO_ADF_CONTEXT + DOCUMENTED_SUFFIX, YES },

        { ADF_CONTEXT_IS_NULL, "\ud638\ucd9c\uc790 \uc2a4\ub808\ub4dc\uc5d0 \ub300\ud55c ADFContext\uac00 \ub110\uc784" },
        { ADF_CONTEXT_IS_NULL + MSGID_SUFFIX, "WCS-67021" },
        { ADF_CONTEXT_IS_NULL + CAUSE_SUFFIX, "The ADFContext is not available for the worker thread" },
        { ADF_CONTEXT_IS_NULL + ACTION_SUFFIX, "Make sure that ADFContext.get() has been called" },
        { ADF_CONTEXT_IS_NULL + TYPE_SUFFIX, ERROR },
        { ADF_CONTEXT_IS_NULL + LOGLEVEL_SUFFIX, ONE },
        { ADF_CONTEXT_IS_NULL + CATEGORY_SUFFIX, THREADS },
        { ADF_CONTEXT_IS_NULL + DOCUMENTED_SUFFIX, YES },

        { ADF_CONTEXT_NOT_SET, "\ud638\ucd9c\uc790 \uc2a4\ub808\ub4dc\uc5d0 \ub300\ud55c ADFContext\uac00 \uc124\uc815\ub418\uc9c0 \uc54a\uc74c" },
        { ADF_CONTEXT_NOT_SET + MSGID_SUFFIX, "WCS-67022" },
        { ADF_CONTEXT_NOT_SET + CAUSE_SUFFIX, "ADFContext.remove() was called before ADFContext.get() was called" },
        { ADF_CONTEXT_NOT_SET + ACTION_SUFFIX, "Make sure get() is called before remove()" },
        { ADF_CONTEXT_NOT_SET + TYPE_SUFFIX, ERROR },
        { ADF_CONTEXT_NOT_SET + LOGLEVEL_SUFFIX, ONE },
        { ADF_CONTEXT_NOT_SET + CATEGORY_SUFFIX, THREADS },
        { ADF_CONTEXT_NOT_SET + DOCUMENTED_SUFFIX, YES },

        { ERROR_ACTIVATING_CONTEXT, "\uc791\uc5c5\uc790 \uc2a4\ub808\ub4dc \ucee8\ud14d\uc2a4\ud2b8\ub97c \ud65c\uc131\ud654\ud558\ub294 \uc911 {0}\uc5d0\uc11c \uc608\uc678\uc0ac\ud56d\uc774 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4." },
        { ERROR_ACTIVATING_CONTEXT + MSGID_SUFFIX, "WCS-67023" },
        { ERROR_ACTIVATING_CONTEXT + CAUSE_SUFFIX, "Some context could not be activated on a worker thread." },
        { ERROR_ACTIVATING_CONTEXT + ACTION_SUFFIX, "Contact Oracle Support Services." },
        { ERROR_ACTIVATING_CONTEXT + TYPE_SUFFIX, INCIDENT_ERROR },
        { ERROR_ACTIVATING_CONTEXT + LOGLEVEL_SUFFIX, ONE },
        { ERROR_ACTIVATING_CONTEXT + CATEGORY_SUFFIX, THREADS },
        { ERROR_ACTIVATING_CONTEXT + DOCUMENTED_SUFFIX, YES },

        { ERROR_DEACTIVATING_CONTEXT, "\uc791\uc5c5\uc790 \uc2a4\ub808\ub4dc \ucee8\ud14d\uc2a4\ud2b8\ub97c \ube44\ud65c\uc131\ud654\ud558\ub294 \uc911 {0}\uc5d0\uc11c \uc608\uc678\uc0ac\ud56d\uc774 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4." },
        { ERROR_DEACTIVATING_CONTEXT + MSGID_SUFFIX, "WCS-67024" },
        { ERROR_DEACTIVATING_CONTEXT + CAUSE_SUFFIX, "Some context could not be deactivated on a worker thread." },
        { ERROR_DEACTIVATING_CONTEXT + ACTION_SUFFIX, "Contact Oracle Support Services." },
        { ERROR_DEACTIVATING_CONTEXT + TYPE_SUFFIX, INCIDENT_ERROR },
        { ERROR_DEACTIVATING_CONTEXT + LOGLEVEL_SUFFIX, ONE },
        { ERROR_DEACTIVATING_CONTEXT + CATEGORY_SUFFIX, THREADS },
        { ERROR_DEACTIVATING_CONTEXT + DOCUMENTED_SUFFIX, YES }
    };
}
