/*
 * Supplies a fixed table of localized messages for a concurrency service. Each message has a base
 * key whose value is a text template with numbered placeholders. Seven companion keys per message
 * give its message id, cause, action, type, log level, category and documented flag. Callers pass
 * the public String constants as keys to the standard ResourceBundle getters, so each constant
 * must have a matching row in the contents table. The table also begins with one flag entry whose
 * key is the string in ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE and whose value is
 * "true"; ListResourceBundle handles all lookup and caching.
 */
package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written. The base class turns the
 * returned key/value rows into a lookup table the first time any key is requested, then answers
 * getString, getObject and getKeys from that table. ResourceBundle.getBundle matches the suffix
 * after the base name against the requested locale, so renaming the class changes which requests
 * load this table. A key not found here goes on to the parent bundle, and if no bundle has it,
 * getString throws MissingResourceException.
 */
public class ConcurrentResourceBundle_iw_en extends ListResourceBundle {

  /**
   * Get the contents of the bundle.
   * @return an array of contents
   */
  @Override
  public Object[][] getContents() {
    // Returns the static array itself, not a copy. ListResourceBundle reads it once, on first
    // lookup, into its own map, so later changes to contents are not seen by an already loaded
    // instance. Each row must be a two-element {key, value} pair with a String key, and a null key
    // or value makes that load fail with NullPointerException.
    return contents;
  }

  /// <editor-fold defaultstate="collapsed" desc="Keys">
  // Constant definitions

  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

  /**
   * Base key of the first message; its template takes {0} and {1}. Every message here follows one
   * pattern: the base constant holds its own name, and each companion constant adds a dot and a
   * suffix. For example, ERROR_GETTING_THREAD_CONTEXT_MSGID holds
   * "ERROR_GETTING_THREAD_CONTEXT.MSGID". A lookup by the MSGID constant therefore returns
   * "WCS-67001" from the table.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT = "ERROR_GETTING_THREAD_CONTEXT";
  /**
   * Message-id companion. The ids run in table order from WCS-67001 for this message to WCS-67024
   * for ERROR_DEACTIVATING_CONTEXT, one per base key, and none repeats.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_MSGID = "ERROR_GETTING_THREAD_CONTEXT.MSGID";
  /**
   * Cause companion: an English sentence saying why the message is raised. Unlike the base
   * template it has no placeholders, so it reads the same every time it is shown.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_CAUSE = "ERROR_GETTING_THREAD_CONTEXT.CAUSE";
  /**
   * Action companion. Every message typed INCIDENT_ERROR has the same support-contact sentence
   * here. Most Configuration-category messages instead ask the user to correct a name, unit,
   * value, attribute or property.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_ACTION = "ERROR_GETTING_THREAD_CONTEXT.ACTION";
  /**
   * Type companion, and one of only three strings in this table: INCIDENT_ERROR, ERROR or WARNING.
   * The five WARNING messages are the four parsing messages and SHUTDOWN_FAILED.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_TYPE = "ERROR_GETTING_THREAD_CONTEXT.TYPE";
  /**
   * Log-level companion. For all 24 messages it is stored as the String "1", not as an Integer. A
   * reader must fetch it with getString and parse it, because getObject also returns the String.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL = "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL";
  /**
   * Category companion: "Threads" or "Configuration" throughout the table.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_CATEGORY = "ERROR_GETTING_THREAD_CONTEXT.CATEGORY";
  /**
   * Documented companion: "Yes" for every message here. Like the other companions it is plain
   * text, not a Boolean.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED = "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED";

  /**
   * Message WCS-67002, whose template takes only {0}. Its cause text is about reading the current
   * subject from the calling thread; it is typed INCIDENT_ERROR with category Threads.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT = "ERROR_GETTING_CALLER_SUBJECT";
  public static final String ERROR_GETTING_CALLER_SUBJECT_MSGID = "ERROR_GETTING_CALLER_SUBJECT.MSGID";
  public static final String ERROR_GETTING_CALLER_SUBJECT_CAUSE = "ERROR_GETTING_CALLER_SUBJECT.CAUSE";
  public static final String ERROR_GETTING_CALLER_SUBJECT_ACTION = "ERROR_GETTING_CALLER_SUBJECT.ACTION";
  public static final String ERROR_GETTING_CALLER_SUBJECT_TYPE = "ERROR_GETTING_CALLER_SUBJECT.TYPE";
  public static final String ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL = "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL";
  public static final String ERROR_GETTING_CALLER_SUBJECT_CATEGORY = "ERROR_GETTING_CALLER_SUBJECT.CATEGORY";
  public static final String ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED = "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED";

  /**
   * Message WCS-67003, template with {0} and {1}. Its cause text covers the middle step of a get,
   * set, remove sequence: context read from the calling thread (WCS-67001), set on a worker thread
   * (here), and later removed from it (WCS-67004).
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT = "ERROR_SETTING_THREAD_CONTEXT";
  public static final String ERROR_SETTING_THREAD_CONTEXT_MSGID = "ERROR_SETTING_THREAD_CONTEXT.MSGID";
  public static final String ERROR_SETTING_THREAD_CONTEXT_CAUSE = "ERROR_SETTING_THREAD_CONTEXT.CAUSE";
  public static final String ERROR_SETTING_THREAD_CONTEXT_ACTION = "ERROR_SETTING_THREAD_CONTEXT.ACTION";
  public static final String ERROR_SETTING_THREAD_CONTEXT_TYPE = "ERROR_SETTING_THREAD_CONTEXT.TYPE";
  public static final String ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL = "ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL";
  public static final String ERROR_SETTING_THREAD_CONTEXT_CATEGORY = "ERROR_SETTING_THREAD_CONTEXT.CATEGORY";
  public static final String ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED = "ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED";

  /**
   * Message WCS-67004, template with {0} and {1}. Its cause text covers a failure while removing
   * context from a worker thread, the step after setting it. Type, level and category match the
   * getting and setting messages.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT = "ERROR_REMOVING_THREAD_CONTEXT";
  public static final String ERROR_REMOVING_THREAD_CONTEXT_MSGID = "ERROR_REMOVING_THREAD_CONTEXT.MSGID";
  public static final String ERROR_REMOVING_THREAD_CONTEXT_CAUSE = "ERROR_REMOVING_THREAD_CONTEXT.CAUSE";
  public static final String ERROR_REMOVING_THREAD_CONTEXT_ACTION = "ERROR_REMOVING_THREAD_CONTEXT.ACTION";
  public static final String ERROR_REMOVING_THREAD_CONTEXT_TYPE = "ERROR_REMOVING_THREAD_CONTEXT.TYPE";
  public static final String ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL = "ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL";
  public static final String ERROR_REMOVING_THREAD_CONTEXT_CATEGORY = "ERROR_REMOVING_THREAD_CONTEXT.CATEGORY";
  public static final String ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED = "ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED";

  /**
   * Message WCS-67005, template with {0} and {1}. For example, getString(ERROR_RUNNING_TASK)
   * returns the template, and formatting it with two arguments puts the first at {0} and the
   * second at {1}, just before the closing period. Its cause text refers to running a task through
   * the concurrency service.
   */
  public static final String ERROR_RUNNING_TASK = "ERROR_RUNNING_TASK";
  public static final String ERROR_RUNNING_TASK_MSGID = "ERROR_RUNNING_TASK.MSGID";
  public static final String ERROR_RUNNING_TASK_CAUSE = "ERROR_RUNNING_TASK.CAUSE";
  public static final String ERROR_RUNNING_TASK_ACTION = "ERROR_RUNNING_TASK.ACTION";
  public static final String ERROR_RUNNING_TASK_TYPE = "ERROR_RUNNING_TASK.TYPE";
  public static final String ERROR_RUNNING_TASK_LOGLEVEL = "ERROR_RUNNING_TASK.LOGLEVEL";
  public static final String ERROR_RUNNING_TASK_CATEGORY = "ERROR_RUNNING_TASK.CATEGORY";
  public static final String ERROR_RUNNING_TASK_DOCUMENTED = "ERROR_RUNNING_TASK.DOCUMENTED";

  /**
   * Message WCS-67006, one placeholder wrapped in double quotes written as \" in the Java source.
   * MessageFormat-style formatting leaves double quotes as they are. A single quote, however,
   * would have to be doubled or it would hide the placeholder.
   */
  public static final String UNEXPECTED_NAME = "UNEXPECTED_NAME";
  public static final String UNEXPECTED_NAME_MSGID = "UNEXPECTED_NAME.MSGID";
  public static final String UNEXPECTED_NAME_CAUSE = "UNEXPECTED_NAME.CAUSE";
  public static final String UNEXPECTED_NAME_ACTION = "UNEXPECTED_NAME.ACTION";
  public static final String UNEXPECTED_NAME_TYPE = "UNEXPECTED_NAME.TYPE";
  public static final String UNEXPECTED_NAME_LOGLEVEL = "UNEXPECTED_NAME.LOGLEVEL";
  public static final String UNEXPECTED_NAME_CATEGORY = "UNEXPECTED_NAME.CATEGORY";
  public static final String UNEXPECTED_NAME_DOCUMENTED = "UNEXPECTED_NAME.DOCUMENTED";

  /**
   * Message WCS-67007, one placeholder, typed ERROR with category Configuration. Its structure and
   * action pattern mirror UNEXPECTED_NAME, with unit in place of name.
   */
  public static final String UNEXPECTED_UNIT = "UNEXPECTED_UNIT";
  public static final String UNEXPECTED_UNIT_MSGID = "UNEXPECTED_UNIT.MSGID";
  public static final String UNEXPECTED_UNIT_CAUSE = "UNEXPECTED_UNIT.CAUSE";
  public static final String UNEXPECTED_UNIT_ACTION = "UNEXPECTED_UNIT.ACTION";
  public static final String UNEXPECTED_UNIT_TYPE = "UNEXPECTED_UNIT.TYPE";
  public static final String UNEXPECTED_UNIT_LOGLEVEL = "UNEXPECTED_UNIT.LOGLEVEL";
  public static final String UNEXPECTED_UNIT_CATEGORY = "UNEXPECTED_UNIT.CATEGORY";
  public static final String UNEXPECTED_UNIT_DOCUMENTED = "UNEXPECTED_UNIT.DOCUMENTED";

  /**
   * Message WCS-67008, one placeholder, typed WARNING rather than ERROR. Its cause text places it
   * in parsing the service's XML configuration, and the action asks for corrected XML data.
   */
  public static final String ERROR_PARSING_ELEMENT = "ERROR_PARSING_ELEMENT";
  public static final String ERROR_PARSING_ELEMENT_MSGID = "ERROR_PARSING_ELEMENT.MSGID";
  public static final String ERROR_PARSING_ELEMENT_CAUSE = "ERROR_PARSING_ELEMENT.CAUSE";
  public static final String ERROR_PARSING_ELEMENT_ACTION = "ERROR_PARSING_ELEMENT.ACTION";
  public static final String ERROR_PARSING_ELEMENT_TYPE = "ERROR_PARSING_ELEMENT.TYPE";
  public static final String ERROR_PARSING_ELEMENT_LOGLEVEL = "ERROR_PARSING_ELEMENT.LOGLEVEL";
  public static final String ERROR_PARSING_ELEMENT_CATEGORY = "ERROR_PARSING_ELEMENT.CATEGORY";
  public static final String ERROR_PARSING_ELEMENT_DOCUMENTED = "ERROR_PARSING_ELEMENT.DOCUMENTED";

  /**
   * Message WCS-67009, template with {0} and {1}. Its cause text is about the value of a global
   * attribute, as opposed to the per-service and per-resource variants that follow.
   */
  public static final String ERROR_PARSING_ATTRIBUTE = "ERROR_PARSING_ATTRIBUTE";
  public static final String ERROR_PARSING_ATTRIBUTE_MSGID = "ERROR_PARSING_ATTRIBUTE.MSGID";
  public static final String ERROR_PARSING_ATTRIBUTE_CAUSE = "ERROR_PARSING_ATTRIBUTE.CAUSE";
  public static final String ERROR_PARSING_ATTRIBUTE_ACTION = "ERROR_PARSING_ATTRIBUTE.ACTION";
  public static final String ERROR_PARSING_ATTRIBUTE_TYPE = "ERROR_PARSING_ATTRIBUTE.TYPE";
  public static final String ERROR_PARSING_ATTRIBUTE_LOGLEVEL = "ERROR_PARSING_ATTRIBUTE.LOGLEVEL";
  public static final String ERROR_PARSING_ATTRIBUTE_CATEGORY = "ERROR_PARSING_ATTRIBUTE.CATEGORY";
  public static final String ERROR_PARSING_ATTRIBUTE_DOCUMENTED = "ERROR_PARSING_ATTRIBUTE.DOCUMENTED";

  /**
   * Message WCS-67010, a separate base key even though its name starts with
   * ERROR_PARSING_ATTRIBUTE. The underscore is part of this name while companions use a dot. Its
   * companion keys such as "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID" therefore never clash with
   * those of ERROR_PARSING_ATTRIBUTE. The template takes {0} to {2}.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE = "ERROR_PARSING_ATTRIBUTE_SERVICE";
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID = "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID";
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE = "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE";
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION = "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION";
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE = "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE";
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL = "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL";
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY = "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY";
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED = "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED";

  /**
   * Message WCS-67011, whose template takes {0} to {3}, the most of any message here. With
   * MessageFormat, passing only three arguments leaves the text "{3}" in the output instead of a
   * value.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE = "ERROR_PARSING_ATTRIBUTE_RESOURCE";
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID = "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID";
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE = "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE";
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION = "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION";
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE = "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE";
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL = "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL";
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY = "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY";
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED = "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED";

  /**
   * Message WCS-67012, one placeholder, typed ERROR with category Configuration. Its cause text is
   * about a mandatory attribute that is not defined.
   */
  public static final String MISSING_ATTRIBUTE = "MISSING_ATTRIBUTE";
  public static final String MISSING_ATTRIBUTE_MSGID = "MISSING_ATTRIBUTE.MSGID";
  public static final String MISSING_ATTRIBUTE_CAUSE = "MISSING_ATTRIBUTE.CAUSE";
  public static final String MISSING_ATTRIBUTE_ACTION = "MISSING_ATTRIBUTE.ACTION";
  public static final String MISSING_ATTRIBUTE_TYPE = "MISSING_ATTRIBUTE.TYPE";
  public static final String MISSING_ATTRIBUTE_LOGLEVEL = "MISSING_ATTRIBUTE.LOGLEVEL";
  public static final String MISSING_ATTRIBUTE_CATEGORY = "MISSING_ATTRIBUTE.CATEGORY";
  public static final String MISSING_ATTRIBUTE_DOCUMENTED = "MISSING_ATTRIBUTE.DOCUMENTED";

  /**
   * Message WCS-67013, one placeholder. Its action text describes the accepted form: an integer
   * followed by h, m, s or ms. So "30s" or "500ms" fits that description, while "30" with no unit
   * or "1.5h" does not.
   */
  public static final String INVALID_TIME_PERIOD = "INVALID_TIME_PERIOD";
  public static final String INVALID_TIME_PERIOD_MSGID = "INVALID_TIME_PERIOD.MSGID";
  public static final String INVALID_TIME_PERIOD_CAUSE = "INVALID_TIME_PERIOD.CAUSE";
  public static final String INVALID_TIME_PERIOD_ACTION = "INVALID_TIME_PERIOD.ACTION";
  public static final String INVALID_TIME_PERIOD_TYPE = "INVALID_TIME_PERIOD.TYPE";
  public static final String INVALID_TIME_PERIOD_LOGLEVEL = "INVALID_TIME_PERIOD.LOGLEVEL";
  public static final String INVALID_TIME_PERIOD_CATEGORY = "INVALID_TIME_PERIOD.CATEGORY";
  public static final String INVALID_TIME_PERIOD_DOCUMENTED = "INVALID_TIME_PERIOD.DOCUMENTED";

  /**
   * Message WCS-67014, a template with no placeholders, so any arguments supplied when formatting
   * have no effect. It is typed INCIDENT_ERROR with category Threads.
   */
  public static final String STARTUP_FAILED = "STARTUP_FAILED";
  public static final String STARTUP_FAILED_MSGID = "STARTUP_FAILED.MSGID";
  public static final String STARTUP_FAILED_CAUSE = "STARTUP_FAILED.CAUSE";
  public static final String STARTUP_FAILED_ACTION = "STARTUP_FAILED.ACTION";
  public static final String STARTUP_FAILED_TYPE = "STARTUP_FAILED.TYPE";
  public static final String STARTUP_FAILED_LOGLEVEL = "STARTUP_FAILED.LOGLEVEL";
  public static final String STARTUP_FAILED_CATEGORY = "STARTUP_FAILED.CATEGORY";
  public static final String STARTUP_FAILED_DOCUMENTED = "STARTUP_FAILED.DOCUMENTED";

  /**
   * Message WCS-67015, no placeholders. It is the only message whose action text says no action is
   * needed, and it is typed WARNING, unlike the INCIDENT_ERROR startup message.
   */
  public static final String SHUTDOWN_FAILED = "SHUTDOWN_FAILED";
  public static final String SHUTDOWN_FAILED_MSGID = "SHUTDOWN_FAILED.MSGID";
  public static final String SHUTDOWN_FAILED_CAUSE = "SHUTDOWN_FAILED.CAUSE";
  public static final String SHUTDOWN_FAILED_ACTION = "SHUTDOWN_FAILED.ACTION";
  public static final String SHUTDOWN_FAILED_TYPE = "SHUTDOWN_FAILED.TYPE";
  public static final String SHUTDOWN_FAILED_LOGLEVEL = "SHUTDOWN_FAILED.LOGLEVEL";
  public static final String SHUTDOWN_FAILED_CATEGORY = "SHUTDOWN_FAILED.CATEGORY";
  public static final String SHUTDOWN_FAILED_DOCUMENTED = "SHUTDOWN_FAILED.DOCUMENTED";

  /**
   * Message WCS-67016, where {0} is placed at the start of the template. Its cause text is about a
   * required configuration property that was never set; type ERROR, category Configuration.
   */
  public static final String PROPERTY_NOT_DEFINED = "PROPERTY_NOT_DEFINED";
  public static final String PROPERTY_NOT_DEFINED_MSGID = "PROPERTY_NOT_DEFINED.MSGID";
  public static final String PROPERTY_NOT_DEFINED_CAUSE = "PROPERTY_NOT_DEFINED.CAUSE";
  public static final String PROPERTY_NOT_DEFINED_ACTION = "PROPERTY_NOT_DEFINED.ACTION";
  public static final String PROPERTY_NOT_DEFINED_TYPE = "PROPERTY_NOT_DEFINED.TYPE";
  public static final String PROPERTY_NOT_DEFINED_LOGLEVEL = "PROPERTY_NOT_DEFINED.LOGLEVEL";
  public static final String PROPERTY_NOT_DEFINED_CATEGORY = "PROPERTY_NOT_DEFINED.CATEGORY";
  public static final String PROPERTY_NOT_DEFINED_DOCUMENTED = "PROPERTY_NOT_DEFINED.DOCUMENTED";

  /**
   * Message WCS-67017, with {0} at the start of the template. Its cause and action text concern a
   * property that must have a positive value; type ERROR, category Configuration.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE = "PROPERTY_MUST_BE_POSITIVE";
  public static final String PROPERTY_MUST_BE_POSITIVE_MSGID = "PROPERTY_MUST_BE_POSITIVE.MSGID";
  public static final String PROPERTY_MUST_BE_POSITIVE_CAUSE = "PROPERTY_MUST_BE_POSITIVE.CAUSE";
  public static final String PROPERTY_MUST_BE_POSITIVE_ACTION = "PROPERTY_MUST_BE_POSITIVE.ACTION";
  public static final String PROPERTY_MUST_BE_POSITIVE_TYPE = "PROPERTY_MUST_BE_POSITIVE.TYPE";
  public static final String PROPERTY_MUST_BE_POSITIVE_LOGLEVEL = "PROPERTY_MUST_BE_POSITIVE.LOGLEVEL";
  public static final String PROPERTY_MUST_BE_POSITIVE_CATEGORY = "PROPERTY_MUST_BE_POSITIVE.CATEGORY";
  public static final String PROPERTY_MUST_BE_POSITIVE_DOCUMENTED = "PROPERTY_MUST_BE_POSITIVE.DOCUMENTED";

  /**
   * Message WCS-67018, no placeholders. It is the only Configuration-category message typed
   * INCIDENT_ERROR, and its action is the support-contact sentence rather than a correction.
   */
  public static final String CONFIG_NOT_AVAILABLE = "CONFIG_NOT_AVAILABLE";
  public static final String CONFIG_NOT_AVAILABLE_MSGID = "CONFIG_NOT_AVAILABLE.MSGID";
  public static final String CONFIG_NOT_AVAILABLE_CAUSE = "CONFIG_NOT_AVAILABLE.CAUSE";
  public static final String CONFIG_NOT_AVAILABLE_ACTION = "CONFIG_NOT_AVAILABLE.ACTION";
  public static final String CONFIG_NOT_AVAILABLE_TYPE = "CONFIG_NOT_AVAILABLE.TYPE";
  public static final String CONFIG_NOT_AVAILABLE_LOGLEVEL = "CONFIG_NOT_AVAILABLE.LOGLEVEL";
  public static final String CONFIG_NOT_AVAILABLE_CATEGORY = "CONFIG_NOT_AVAILABLE.CATEGORY";
  public static final String CONFIG_NOT_AVAILABLE_DOCUMENTED = "CONFIG_NOT_AVAILABLE.DOCUMENTED";

  /**
   * Message WCS-67019, no placeholders. Its cause and action text state a call-order rule: get()
   * on the thread context may be called only once.
   */
  public static final String ADF_CONTEXT_ALREADY_GOT = "ADF_CONTEXT_ALREADY_GOT";
  public static final String ADF_CONTEXT_ALREADY_GOT_MSGID = "ADF_CONTEXT_ALREADY_GOT.MSGID";
  public static final String ADF_CONTEXT_ALREADY_GOT_CAUSE = "ADF_CONTEXT_ALREADY_GOT.CAUSE";
  public static final String ADF_CONTEXT_ALREADY_GOT_ACTION = "ADF_CONTEXT_ALREADY_GOT.ACTION";
  public static final String ADF_CONTEXT_ALREADY_GOT_TYPE = "ADF_CONTEXT_ALREADY_GOT.TYPE";
  public static final String ADF_CONTEXT_ALREADY_GOT_LOGLEVEL = "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL";
  public static final String ADF_CONTEXT_ALREADY_GOT_CATEGORY = "ADF_CONTEXT_ALREADY_GOT.CATEGORY";
  public static final String ADF_CONTEXT_ALREADY_GOT_DOCUMENTED = "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED";

  /**
   * Message WCS-67020, no placeholders. Its cause and action text say a context must already be
   * set on the caller thread before it can be obtained.
   */
  public static final String NO_ADF_CONTEXT = "NO_ADF_CONTEXT";
  public static final String NO_ADF_CONTEXT_MSGID = "NO_ADF_CONTEXT.MSGID";
  public static final String NO_ADF_CONTEXT_CAUSE = "NO_ADF_CONTEXT.CAUSE";
  public static final String NO_ADF_CONTEXT_ACTION = "NO_ADF_CONTEXT.ACTION";
  public static final String NO_ADF_CONTEXT_TYPE = "NO_ADF_CONTEXT.TYPE";
  public static final String NO_ADF_CONTEXT_LOGLEVEL = "NO_ADF_CONTEXT.LOGLEVEL";
  public static final String NO_ADF_CONTEXT_CATEGORY = "NO_ADF_CONTEXT.CATEGORY";
  public static final String NO_ADF_CONTEXT_DOCUMENTED = "NO_ADF_CONTEXT.DOCUMENTED";

  /**
   * Message WCS-67021, no placeholders. Its action text says get() must have been called before
   * the worker thread's context is used.
   */
  public static final String ADF_CONTEXT_IS_NULL = "ADF_CONTEXT_IS_NULL";
  public static final String ADF_CONTEXT_IS_NULL_MSGID = "ADF_CONTEXT_IS_NULL.MSGID";
  public static final String ADF_CONTEXT_IS_NULL_CAUSE = "ADF_CONTEXT_IS_NULL.CAUSE";
  public static final String ADF_CONTEXT_IS_NULL_ACTION = "ADF_CONTEXT_IS_NULL.ACTION";
  public static final String ADF_CONTEXT_IS_NULL_TYPE = "ADF_CONTEXT_IS_NULL.TYPE";
  public static final String ADF_CONTEXT_IS_NULL_LOGLEVEL = "ADF_CONTEXT_IS_NULL.LOGLEVEL";
  public static final String ADF_CONTEXT_IS_NULL_CATEGORY = "ADF_CONTEXT_IS_NULL.CATEGORY";
  public static final String ADF_CONTEXT_IS_NULL_DOCUMENTED = "ADF_CONTEXT_IS_NULL.DOCUMENTED";

  /**
   * Message WCS-67022, no placeholders. Its cause and action text describe remove() being called
   * before get(), and ask that get() always come first.
   */
  public static final String ADF_CONTEXT_NOT_SET = "ADF_CONTEXT_NOT_SET";
  public static final String ADF_CONTEXT_NOT_SET_MSGID = "ADF_CONTEXT_NOT_SET.MSGID";
  public static final String ADF_CONTEXT_NOT_SET_CAUSE = "ADF_CONTEXT_NOT_SET.CAUSE";
  public static final String ADF_CONTEXT_NOT_SET_ACTION = "ADF_CONTEXT_NOT_SET.ACTION";
  public static final String ADF_CONTEXT_NOT_SET_TYPE = "ADF_CONTEXT_NOT_SET.TYPE";
  public static final String ADF_CONTEXT_NOT_SET_LOGLEVEL = "ADF_CONTEXT_NOT_SET.LOGLEVEL";
  public static final String ADF_CONTEXT_NOT_SET_CATEGORY = "ADF_CONTEXT_NOT_SET.CATEGORY";
  public static final String ADF_CONTEXT_NOT_SET_DOCUMENTED = "ADF_CONTEXT_NOT_SET.DOCUMENTED";

  /**
   * Message WCS-67023, one placeholder. Its cause text is about activating context on a worker
   * thread; type INCIDENT_ERROR, category Threads.
   */
  public static final String ERROR_ACTIVATING_CONTEXT = "ERROR_ACTIVATING_CONTEXT";
  public static final String ERROR_ACTIVATING_CONTEXT_MSGID = "ERROR_ACTIVATING_CONTEXT.MSGID";
  public static final String ERROR_ACTIVATING_CONTEXT_CAUSE = "ERROR_ACTIVATING_CONTEXT.CAUSE";
  public static final String ERROR_ACTIVATING_CONTEXT_ACTION = "ERROR_ACTIVATING_CONTEXT.ACTION";
  public static final String ERROR_ACTIVATING_CONTEXT_TYPE = "ERROR_ACTIVATING_CONTEXT.TYPE";
  public static final String ERROR_ACTIVATING_CONTEXT_LOGLEVEL = "ERROR_ACTIVATING_CONTEXT.LOGLEVEL";
  public static final String ERROR_ACTIVATING_CONTEXT_CATEGORY = "ERROR_ACTIVATING_CONTEXT.CATEGORY";
  public static final String ERROR_ACTIVATING_CONTEXT_DOCUMENTED = "ERROR_ACTIVATING_CONTEXT.DOCUMENTED";

  /**
   * Message WCS-67024 and the last row group in contents. It takes one placeholder and pairs with
   * ERROR_ACTIVATING_CONTEXT for the deactivation step on a worker thread.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT = "ERROR_DEACTIVATING_CONTEXT";
  public static final String ERROR_DEACTIVATING_CONTEXT_MSGID = "ERROR_DEACTIVATING_CONTEXT.MSGID";
  public static final String ERROR_DEACTIVATING_CONTEXT_CAUSE = "ERROR_DEACTIVATING_CONTEXT.CAUSE";
  public static final String ERROR_DEACTIVATING_CONTEXT_ACTION = "ERROR_DEACTIVATING_CONTEXT.ACTION";
  public static final String ERROR_DEACTIVATING_CONTEXT_TYPE = "ERROR_DEACTIVATING_CONTEXT.TYPE";
  public static final String ERROR_DEACTIVATING_CONTEXT_LOGLEVEL = "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL";
  public static final String ERROR_DEACTIVATING_CONTEXT_CATEGORY = "ERROR_DEACTIVATING_CONTEXT.CATEGORY";
  /**
   * Last companion row of the table. Any message added after it needs a base constant, all seven
   * companion constants and matching rows in contents. Otherwise getString on the new key finds
   * nothing here and falls through to the parent bundle or throws MissingResourceException.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_DOCUMENTED = "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED";

  /// </editor-fold>

  /// <editor-fold defaultstate="collapsed" desc="Values">
  static Object[][] contents = { { ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE, "true"}, 
    {ERROR_GETTING_THREAD_CONTEXT,"{0} זיהה חריג בעת הבאת {1} caller thread context."}, 
    {ERROR_GETTING_THREAD_CONTEXT_MSGID,"WCS-67001"}, 
    {ERROR_GETTING_THREAD_CONTEXT_CAUSE,"Some context could not be obtained from a calling thread for propgation to a worker thread."}, 
    {ERROR_GETTING_THREAD_CONTEXT_ACTION,"Contact Oracle Support Services."}, 
    {ERROR_GETTING_THREAD_CONTEXT_TYPE,"INCIDENT_ERROR"}, 
    {ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL,"1"}, 
    {ERROR_GETTING_THREAD_CONTEXT_CATEGORY,"Threads"}, 
    {ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED,"Yes"}, 
    {ERROR_GETTING_CALLER_SUBJECT,"{0} זיהה חריג של נושא נוכחי מתוך ה-caller thread context."}, 
    {ERROR_GETTING_CALLER_SUBJECT_MSGID,"WCS-67002"}, 
    {ERROR_GETTING_CALLER_SUBJECT_CAUSE,"The current subject could not be obtained from a calling thread."}, 
    {ERROR_GETTING_CALLER_SUBJECT_ACTION,"Contact Oracle Support Services."}, 
    {ERROR_GETTING_CALLER_SUBJECT_TYPE,"INCIDENT_ERROR"}, 
    {ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL,"1"}, 
    {ERROR_GETTING_CALLER_SUBJECT_CATEGORY,"Threads"}, 
    {ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED,"Yes"}, 
    {ERROR_SETTING_THREAD_CONTEXT,"{0} זיהה חריג בעת הגדרת {1} worker thread context."}, 
    {ERROR_SETTING_THREAD_CONTEXT_MSGID,"WCS-67003"}, 
    {ERROR_SETTING_THREAD_CONTEXT_CAUSE,"Some context could not be set on a worker thread."}, 
    {ERROR_SETTING_THREAD_CONTEXT_ACTION,"Contact Oracle Support Services."}, 
    {ERROR_SETTING_THREAD_CONTEXT_TYPE,"INCIDENT_ERROR"}, 
    {ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL,"1"}, 
    {ERROR_SETTING_THREAD_CONTEXT_CATEGORY,"Threads"}, 
    {ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED,"Yes"}, 
    {ERROR_REMOVING_THREAD_CONTEXT,"{0} זיהה חריג בעת הסרת {1} worker thread context."}, 
    {ERROR_REMOVING_THREAD_CONTEXT_MSGID,"WCS-67004"}, 
    {ERROR_REMOVING_THREAD_CONTEXT_CAUSE,"An error occured whilst removing context from a worker thread."}, 
    {ERROR_REMOVING_THREAD_CONTEXT_ACTION,"Contact Oracle Support Services."}, 
    {ERROR_REMOVING_THREAD_CONTEXT_TYPE,"INCIDENT_ERROR"}, 
    {ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL,"1"}, 
    {ERROR_REMOVING_THREAD_CONTEXT_CATEGORY,"Threads"}, 
    {ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED,"Yes"}, 
    {ERROR_RUNNING_TASK,"{0} זיהה חריג בהרצת משימה: {1}."}, 
    {ERROR_RUNNING_TASK_MSGID,"WCS-67005"}, 
    {ERROR_RUNNING_TASK_CAUSE,"An error occured whilst running a task using the concurrency service."}, 
    {ERROR_RUNNING_TASK_ACTION,"Contact Oracle Support Services."}, 
    {ERROR_RUNNING_TASK_TYPE,"INCIDENT_ERROR"}, 
    {ERROR_RUNNING_TASK_LOGLEVEL,"1"}, 
    {ERROR_RUNNING_TASK_CATEGORY,"Threads"}, 
    {ERROR_RUNNING_TASK_DOCUMENTED,"Yes"}, 
    {UNEXPECTED_NAME,"שם בלתי צפוי \"{0}\""}, 
    {UNEXPECTED_NAME_MSGID,"WCS-67006"}, 
    {UNEXPECTED_NAME_CAUSE,"The given name was not expected."}, 
    {UNEXPECTED_NAME_ACTION,"Correct the name."}, 
    {UNEXPECTED_NAME_TYPE,"ERROR"}, 
    {UNEXPECTED_NAME_LOGLEVEL,"1"}, 
    {UNEXPECTED_NAME_CATEGORY,"Configuration"}, 
    {UNEXPECTED_NAME_DOCUMENTED,"Yes"}, 
    {UNEXPECTED_UNIT,"יחידה בלתי צפויה \"{0}\""}, 
    {UNEXPECTED_UNIT_MSGID,"WCS-67007"}, 
    {UNEXPECTED_UNIT_CAUSE,"The given unit was not expected."}, 
    {UNEXPECTED_UNIT_ACTION,"Correct the unit."}, 
    {UNEXPECTED_UNIT_TYPE,"ERROR"}, 
    {UNEXPECTED_UNIT_LOGLEVEL,"1"}, 
    {UNEXPECTED_UNIT_CATEGORY,"Configuration"}, 
    {UNEXPECTED_UNIT_DOCUMENTED,"Yes"}, 
    {ERROR_PARSING_ELEMENT,"שגיאה בפירוק רכיב \"{0}\"."}, 
    {ERROR_PARSING_ELEMENT_MSGID,"WCS-67008"}, 
    {ERROR_PARSING_ELEMENT_CAUSE,"An error occured whilst parsing XML for concurrency service configuration."}, 
    {ERROR_PARSING_ELEMENT_ACTION,"Correct the configuration XML data."}, 
    {ERROR_PARSING_ELEMENT_TYPE,"WARNING"}, 
    {ERROR_PARSING_ELEMENT_LOGLEVEL,"1"}, 
    {ERROR_PARSING_ELEMENT_CATEGORY,"Configuration"}, 
    {ERROR_PARSING_ELEMENT_DOCUMENTED,"Yes"}, 
    {ERROR_PARSING_ATTRIBUTE,"שגיאה בפירוק תכונה גלובלית \"{0}\" בעלת ערך \"{1}\""}, 
    {ERROR_PARSING_ATTRIBUTE_MSGID,"WCS-67009"}, 
    {ERROR_PARSING_ATTRIBUTE_CAUSE,"An error occured whilst parsing the value of a global attribute."}, 
    {ERROR_PARSING_ATTRIBUTE_ACTION,"Correct the attribute value."}, 
    {ERROR_PARSING_ATTRIBUTE_TYPE,"WARNING"}, 
    {ERROR_PARSING_ATTRIBUTE_LOGLEVEL,"1"}, 
    {ERROR_PARSING_ATTRIBUTE_CATEGORY,"Configuration"}, 
    {ERROR_PARSING_ATTRIBUTE_DOCUMENTED,"Yes"}, 
    {ERROR_PARSING_ATTRIBUTE_SERVICE,"שגיאה בפירוק תכונה \"{0}\" בעלת ערך \"{1}\" לשירות \"{2}\""}, 
    {ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID,"WCS-67010"}, 
    {ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE,"An error occured whilst parsing the value of an attribute for a particular service."}, 
    {ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION,"Correct the attribute value."}, 
    {ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE,"WARNING"}, 
    {ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL,"1"}, 
    {ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY,"Configuration"}, 
    {ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED,"Yes"}, 
    {ERROR_PARSING_ATTRIBUTE_RESOURCE,"שגיאה בפירוק תכונה \"{0}\" בעלת ערך \"{1}\" לשירות \"{2}\" / משאב \"{3}\""}, 
    {ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID,"WCS-67011"}, 
    {ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE,"An error occured whilst parsing the value of an attribute for a particular resource."}, 
    {ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION,"Correct the attribute value."}, 
    {ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE,"WARNING"}, 
    {ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL,"1"}, 
    {ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY,"Configuration"}, 
    {ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED,"Yes"}, 
    {MISSING_ATTRIBUTE,"חסרה תכונה \"{0}\""}, 
    {MISSING_ATTRIBUTE_MSGID,"WCS-67012"}, 
    {MISSING_ATTRIBUTE_CAUSE,"A mandatory attribute is not defined."}, 
    {MISSING_ATTRIBUTE_ACTION,"Add the missing attribute."}, 
    {MISSING_ATTRIBUTE_TYPE,"ERROR"}, 
    {MISSING_ATTRIBUTE_LOGLEVEL,"1"}, 
    {MISSING_ATTRIBUTE_CATEGORY,"Configuration"}, 
    {MISSING_ATTRIBUTE_DOCUMENTED,"Yes"}, 
    {INVALID_TIME_PERIOD,"פרק זמן לא תקף \"{0}\""}, 
    {INVALID_TIME_PERIOD_MSGID,"WCS-67013"}, 
    {INVALID_TIME_PERIOD_CAUSE,"The time period used is not recognised."}, 
    {INVALID_TIME_PERIOD_ACTION,"Specify an integer value followed by a unit of h(hours), m(minutes), s(seconds) or ms(milliseconds)."}, 
    {INVALID_TIME_PERIOD_TYPE,"ERROR"}, 
    {INVALID_TIME_PERIOD_LOGLEVEL,"1"}, 
    {INVALID_TIME_PERIOD_CATEGORY,"Configuration"}, 
    {INVALID_TIME_PERIOD_DOCUMENTED,"Yes"}, 
    {STARTUP_FAILED,"אתחול WebCenter Concurrency Service נכשל"}, 
    {STARTUP_FAILED_MSGID,"WCS-67014"}, 
    {STARTUP_FAILED_CAUSE,"The concurrency service failed to start successfully."}, 
    {STARTUP_FAILED_ACTION,"Contact Oracle Support Services."}, 
    {STARTUP_FAILED_TYPE,"INCIDENT_ERROR"}, 
    {STARTUP_FAILED_LOGLEVEL,"1"}, 
    {STARTUP_FAILED_CATEGORY,"Threads"}, 
    {STARTUP_FAILED_DOCUMENTED,"Yes"}, 
    {SHUTDOWN_FAILED,"הדממת WebCenter Concurrency Service נכשלה"}, 
    {SHUTDOWN_FAILED_MSGID,"WCS-67015"}, 
    {SHUTDOWN_FAILED_CAUSE,"The concurrency service failed to shutdown properly."}, 
    {SHUTDOWN_FAILED_ACTION,"No action required."}, 
    {SHUTDOWN_FAILED_TYPE,"WARNING"}, 
    {SHUTDOWN_FAILED_LOGLEVEL,"1"}, 
    {SHUTDOWN_FAILED_CATEGORY,"Threads"}, 
    {SHUTDOWN_FAILED_DOCUMENTED,"Yes"}, 
    {PROPERTY_NOT_DEFINED,"{0} לא מוגדר"}, 
    {PROPERTY_NOT_DEFINED_MSGID,"WCS-67016"}, 
    {PROPERTY_NOT_DEFINED_CAUSE,"A required configuration property has not been set."}, 
    {PROPERTY_NOT_DEFINED_ACTION,"Set the missing property."}, 
    {PROPERTY_NOT_DEFINED_TYPE,"ERROR"}, 
    {PROPERTY_NOT_DEFINED_LOGLEVEL,"1"}, 
    {PROPERTY_NOT_DEFINED_CATEGORY,"Configuration"}, 
    {PROPERTY_NOT_DEFINED_DOCUMENTED,"Yes"}, 
    {PROPERTY_MUST_BE_POSITIVE,"{0} צריך להיות חיובי"}, 
    {PROPERTY_MUST_BE_POSITIVE_MSGID,"WCS-67017"}, 
    {PROPERTY_MUST_BE_POSITIVE_CAUSE,"A property is required to have a positive value."}, 
    {PROPERTY_MUST_BE_POSITIVE_ACTION,"Give the property a positive value."}, 
    {PROPERTY_MUST_BE_POSITIVE_TYPE,"ERROR"}, 
    {PROPERTY_MUST_BE_POSITIVE_LOGLEVEL,"1"}, 
    {PROPERTY_MUST_BE_POSITIVE_CATEGORY,"Configuration"}, 
    {PROPERTY_MUST_BE_POSITIVE_DOCUMENTED,"Yes"}, 
    {CONFIG_NOT_AVAILABLE,"תצורת ADF לא זמינה"}, 
    {CONFIG_NOT_AVAILABLE_MSGID,"WCS-67018"}, 
    {CONFIG_NOT_AVAILABLE_CAUSE,"ADF configuration for the concurrency service was not available"}, 
    {CONFIG_NOT_AVAILABLE_ACTION,"Contact Oracle Support Services."}, 
    {CONFIG_NOT_AVAILABLE_TYPE,"INCIDENT_ERROR"}, 
    {CONFIG_NOT_AVAILABLE_LOGLEVEL,"1"}, 
    {CONFIG_NOT_AVAILABLE_CATEGORY,"Configuration"}, 
    {CONFIG_NOT_AVAILABLE_DOCUMENTED,"Yes"}, 
    {ADF_CONTEXT_ALREADY_GOT,"כבר הובא ADFContext להליך משנה של קורא"}, 
    {ADF_CONTEXT_ALREADY_GOT_MSGID,"WCS-67019"}, 
    {ADF_CONTEXT_ALREADY_GOT_CAUSE,"The ADFThreadContext.get() has already been called"}, 
    {ADF_CONTEXT_ALREADY_GOT_ACTION,"Make sure that the get() method is only called once"}, 
    {ADF_CONTEXT_ALREADY_GOT_TYPE,"ERROR"}, 
    {ADF_CONTEXT_ALREADY_GOT_LOGLEVEL,"1"}, 
    {ADF_CONTEXT_ALREADY_GOT_CATEGORY,"Threads"}, 
    {ADF_CONTEXT_ALREADY_GOT_DOCUMENTED,"Yes"}, 
    {NO_ADF_CONTEXT,"אין ADFContext להליך משנה של קורא"}, 
    {NO_ADF_CONTEXT_MSGID,"WCS-67020"}, 
    {NO_ADF_CONTEXT_CAUSE,"An ADFContext is not available from the caller thread"}, 
    {NO_ADF_CONTEXT_ACTION,"Make sure an ADFContext is set for the caller thread"}, 
    {NO_ADF_CONTEXT_TYPE,"ERROR"}, 
    {NO_ADF_CONTEXT_LOGLEVEL,"1"}, 
    {NO_ADF_CONTEXT_CATEGORY,"Threads"}, 
    {NO_ADF_CONTEXT_DOCUMENTED,"Yes"}, 
    {ADF_CONTEXT_IS_NULL,"ADFContext להליך משנה של מעבד הוא null"}, 
    {ADF_CONTEXT_IS_NULL_MSGID,"WCS-67021"}, 
    {ADF_CONTEXT_IS_NULL_CAUSE,"The ADFContext is not available for the worker thread"}, 
    {ADF_CONTEXT_IS_NULL_ACTION,"Make sure that ADFContext.get() has been called"}, 
    {ADF_CONTEXT_IS_NULL_TYPE,"ERROR"}, 
    {ADF_CONTEXT_IS_NULL_LOGLEVEL,"1"}, 
    {ADF_CONTEXT_IS_NULL_CATEGORY,"Threads"}, 
    {ADF_CONTEXT_IS_NULL_DOCUMENTED,"Yes"}, 
    {ADF_CONTEXT_NOT_SET,"לא הוגדר ADFContext להליך משנה של מעבד"}, 
    {ADF_CONTEXT_NOT_SET_MSGID,"WCS-67022"}, 
    {ADF_CONTEXT_NOT_SET_CAUSE,"ADFContext.remove() was called before ADFContext.get() was called"}, 
    {ADF_CONTEXT_NOT_SET_ACTION,"Make sure get() is called before remove()"}, 
    {ADF_CONTEXT_NOT_SET_TYPE,"ERROR"}, 
    {ADF_CONTEXT_NOT_SET_LOGLEVEL,"1"}, 
    {ADF_CONTEXT_NOT_SET_CATEGORY,"Threads"}, 
    {ADF_CONTEXT_NOT_SET_DOCUMENTED,"Yes"}, 
    {ERROR_ACTIVATING_CONTEXT,"{0} תפס חריג בהפעלת worker thread context."}, 
    {ERROR_ACTIVATING_CONTEXT_MSGID,"WCS-67023"}, 
    {ERROR_ACTIVATING_CONTEXT_CAUSE,"Some context could not be activated on a worker thread."}, 
    {ERROR_ACTIVATING_CONTEXT_ACTION,"Contact Oracle Support Services."}, 
    {ERROR_ACTIVATING_CONTEXT_TYPE,"INCIDENT_ERROR"}, 
    {ERROR_ACTIVATING_CONTEXT_LOGLEVEL,"1"}, 
    {ERROR_ACTIVATING_CONTEXT_CATEGORY,"Threads"}, 
    {ERROR_ACTIVATING_CONTEXT_DOCUMENTED,"Yes"}, 
    {ERROR_DEACTIVATING_CONTEXT,"{0} תפס חריג בביטול הפעילות של worker thread context."}, 
    {ERROR_DEACTIVATING_CONTEXT_MSGID,"WCS-67024"}, 
    {ERROR_DEACTIVATING_CONTEXT_CAUSE,"Some context could not be deactivated on a worker thread."}, 
    {ERROR_DEACTIVATING_CONTEXT_ACTION,"Contact Oracle Support Services."}, 
    {ERROR_DEACTIVATING_CONTEXT_TYPE,"INCIDENT_ERROR"}, 
    {ERROR_DEACTIVATING_CONTEXT_LOGLEVEL,"1"}, 
    {ERROR_DEACTIVATING_CONTEXT_CATEGORY,"Threads"}, 
    {ERROR_DEACTIVATING_CONTEXT_DOCUMENTED,"Yes"}, };
  // </editor-fold>

}
