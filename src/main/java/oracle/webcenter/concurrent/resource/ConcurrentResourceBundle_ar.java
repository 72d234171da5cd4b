/*
 * Supplies Arabic-locale log-message entries for a concurrency service. Each message is a family
 * of keys that share a base name: the base key holds the Arabic text with numbered placeholders,
 * and dotted suffix keys hold its message id, cause, action, type, log level, category and
 * documented flag. The public String constants are the names callers use. The static contents
 * array pairs each constant with its value, and getContents hands that array to
 * ListResourceBundle, which builds its key lookup from it on first use. Keys absent here are
 * looked up through whatever parent bundle the ResourceBundle lookup chain supplies.
 */
package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by adding the _ar locale suffix to the base bundle
 * name, so the package and class name must stay matched to that base name. If either is renamed,
 * Arabic-locale lookups no longer see these entries and fall back to a less specific bundle.
 */
public class ConcurrentResourceBundle_ar extends ListResourceBundle {
  
  /**
   * ListResourceBundle calls this when it first needs a key and copies the rows into a map; later
   * getString or getObject calls read that map, not this method. Every row must be a two-element
   * array with a String key and a non-null value, or loading throws (NullPointerException for a
   * null key or value). If a key appears twice, the later row replaces the earlier one in the map.
   */
  @Override
  public Object[][] getContents() {
    // The shared static array is returned as it is, not a copy. The rows it holds when the bundle
    // first loads are the ones every lookup sees, and changes made to it after a bundle has built
    // its map do not reach that bundle.
    return contents;
  }
  /**
   * This is the only key outside the message families, and its row comes first in contents. Its
   * value is the String "true", not a Boolean, so a reader gets text from getString and must
   * compare or parse it; casting getObject to Boolean would fail.
   */
  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
  /**
   * This is the base key of the first family. Constant names use an underscore where the key uses
   * a dot, so ERROR_GETTING_THREAD_CONTEXT_MSGID is the key "ERROR_GETTING_THREAD_CONTEXT.MSGID".
   * The Arabic text takes {0} and {1}. The row values give message id WCS-67001, type
   * INCIDENT_ERROR and category Threads.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT = "ERROR_GETTING_THREAD_CONTEXT";
  /**
   * Every family defines the same seven dotted suffixes in the same order: MSGID, CAUSE, ACTION,
   * TYPE, LOGLEVEL, CATEGORY, DOCUMENTED. If a family lacks one of them, getString for that key
   * throws MissingResourceException unless a parent bundle supplies it.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_MSGID = "ERROR_GETTING_THREAD_CONTEXT.MSGID";
  public static final String ERROR_GETTING_THREAD_CONTEXT_CAUSE = "ERROR_GETTING_THREAD_CONTEXT.CAUSE";
  /**
   * The CAUSE and ACTION values in this bundle are English even though the base message text is
   * Arabic. Only the base key of each family carries localized wording here.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_ACTION = "ERROR_GETTING_THREAD_CONTEXT.ACTION";
  public static final String ERROR_GETTING_THREAD_CONTEXT_TYPE = "ERROR_GETTING_THREAD_CONTEXT.TYPE";
  /**
   * The log level is stored as the text "1" in every family of this bundle, so callers must parse
   * it themselves. getString returns "1", and casting getObject to Integer would throw
   * ClassCastException.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL = "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL";
  public static final String ERROR_GETTING_THREAD_CONTEXT_CATEGORY = "ERROR_GETTING_THREAD_CONTEXT.CATEGORY";
  /**
   * DOCUMENTED is the text "Yes" in every family, a plain string rather than a Boolean.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED = "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED";
  
  /**
   * The Arabic text for this family uses only {0}, one placeholder fewer than the thread-context
   * families around it. It has message id WCS-67002, type INCIDENT_ERROR and category Threads, and
   * its CAUSE says the current subject could not be read from the calling thread.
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
   * Message id WCS-67003, with {0} and {1} in the text. Its CAUSE concerns applying context on a
   * worker thread. Together with WCS-67001 (reading context from the caller) and WCS-67004
   * (clearing it), it covers each step of moving context to a worker thread.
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
   * Message id WCS-67004, with {0} and {1}, type INCIDENT_ERROR and category Threads. Its CAUSE
   * covers a failure while context is being removed from a worker thread after use.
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
   * Message id WCS-67005. The text takes {0} and then {1}, with {1} placed after a colon at the
   * end, so the second argument reads as the task description. Its CAUSE refers to running a task
   * through the concurrency service.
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
   * This is the first family in category Configuration, and its type is ERROR rather than
   * INCIDENT_ERROR. The {0} placeholder is already wrapped in escaped double quotes inside the
   * text, so callers pass the bare name and the quoting comes from the message itself. Message id
   * WCS-67006.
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
   * Built the same way as UNEXPECTED_NAME: one quoted {0} for the rejected unit, type ERROR,
   * category Configuration, message id WCS-67007. Its ACTION tells the reader to correct the unit.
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
   * Starts the four parsing families, WCS-67008 to WCS-67011, all typed WARNING in category
   * Configuration. Each adds one placeholder over the one before. This first family takes only
   * {0}, the element name, and its CAUSE refers to the XML that configures the concurrency
   * service.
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
   * Takes {0} for the attribute name and {1} for its value, both quoted in the text. Its CAUSE
   * says the attribute is global, meaning it is not tied to one service, which separates it from
   * the two families that follow. Message id WCS-67009.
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
   * Its keys do not clash with the ERROR_PARSING_ATTRIBUTE family even though they share that
   * prefix, because the dot comes only before the suffix. For example,
   * "ERROR_PARSING_ATTRIBUTE.MSGID" and "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID" are different
   * keys. The text takes {0} for the attribute, {1} for the value and {2} for the service. Message
   * id WCS-67010.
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
   * The text takes four placeholders in this order: {0} attribute, {1} value, {2} service, {3}
   * resource. A caller passing (attribute, value, service, resource) fills them left to right. The
   * CAUSE value is two joined literals, which the compiler folds into one constant string, so the
   * bundle stores a single string. Message id WCS-67011.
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
   * One quoted {0} for the attribute that is absent. Type ERROR, category Configuration, message
   * id WCS-67012. Its CAUSE says the attribute is mandatory.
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
   * {0} holds the rejected period text. The ACTION value states the accepted form, an integer
   * followed by h, m, s or ms, so "30s" or "500ms" fit that description while "30" with no unit
   * does not. Message id WCS-67013, type ERROR.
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
   * This text has no placeholders, so callers pass no arguments. Type INCIDENT_ERROR, category
   * Threads, message id WCS-67014. Its CAUSE covers the service failing to start.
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
   * This text has no placeholders either. It is the only Threads family typed WARNING, and its
   * ACTION says no action is required, unlike the startup failure just above. Message id
   * WCS-67015.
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
   * The text begins with {0}, the property name. Type ERROR, category Configuration, message id
   * WCS-67016. Its CAUSE refers to a required configuration property that has not been set.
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
   * {0} is the property name at the start of the text, and its CAUSE requires a positive value.
   * Type ERROR, category Configuration, message id WCS-67017.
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
   * This text has no placeholders. It is the only Configuration family typed INCIDENT_ERROR; every
   * other Configuration family is ERROR or WARNING. Message id WCS-67018.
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
   * Starts four families, WCS-67019 to WCS-67022, that have no placeholders and share type ERROR
   * and category Threads. Their CAUSE and ACTION texts describe a call order: get() once on the
   * caller side, then remove() only after get(). This family covers a second get().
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
   * Message id WCS-67020. Its CAUSE and ACTION concern the caller thread having no ADFContext when
   * one is needed.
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
   * Message id WCS-67021. This is the worker-side counterpart of NO_ADF_CONTEXT: its CAUSE says
   * the context is unavailable on the worker thread, and its ACTION points to get() having to run
   * first.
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
   * Message id WCS-67022. Its CAUSE says remove() was called before get(), which breaks the
   * get-then-remove order that the three families above describe.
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
   * The text takes only {0}. Type INCIDENT_ERROR, category Threads, message id WCS-67023. Its
   * CAUSE covers context that could not be activated on a worker thread.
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
   * This is the last family: {0} only, type INCIDENT_ERROR, category Threads, message id
   * WCS-67024. Message ids run from WCS-67001 to here without gaps, in the same order as the
   * constant groups.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT = "ERROR_DEACTIVATING_CONTEXT";
  public static final String ERROR_DEACTIVATING_CONTEXT_MSGID = "ERROR_DEACTIVATING_CONTEXT.MSGID";
  public static final String ERROR_DEACTIVATING_CONTEXT_CAUSE = "ERROR_DEACTIVATING_CONTEXT.CAUSE";
  public static final String ERROR_DEACTIVATING_CONTEXT_ACTION = "ERROR_DEACTIVATING_CONTEXT.ACTION";
  public static final String ERROR_DEACTIVATING_CONTEXT_TYPE = "ERROR_DEACTIVATING_CONTEXT.TYPE";
  public static final String ERROR_DEACTIVATING_CONTEXT_LOGLEVEL = "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL";
  public static final String ERROR_DEACTIVATING_CONTEXT_CATEGORY = "ERROR_DEACTIVATING_CONTEXT.CATEGORY";
  public static final String ERROR_DEACTIVATING_CONTEXT_DOCUMENTED = "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED";
  
  /**
   * The rows follow the constant order: the flag row first, then eight rows per family for the 24
   * families, 193 rows in all. The field is package-private and not final, so code in the same
   * package can reach it. The keys read here are compile-time constants declared above, so each
   * row gets its value when the class initializes. If a key constant were given a non-constant
   * initializer and declared after this array, its row would hold null and loading the bundle
   * would throw.
   */
  static Object[][] contents = {
    new Object[] {ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE,"true"},
    new Object[] {ERROR_GETTING_THREAD_CONTEXT, "اكتشف {0} حدوث استثناء أثناء إحضار سياق سلسلة عمليات عنصر الاستدعاء {1}."},
    new Object[] {ERROR_GETTING_THREAD_CONTEXT_MSGID, "WCS-67001"},
    new Object[] {ERROR_GETTING_THREAD_CONTEXT_CAUSE, "Some context could not be obtained from a calling thread for propgation to a worker thread."},
    new Object[] {ERROR_GETTING_THREAD_CONTEXT_ACTION, "Contact Oracle Support Services."},
    new Object[] {ERROR_GETTING_THREAD_CONTEXT_TYPE, "INCIDENT_ERROR"},
    new Object[] {ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL, "1"},
    new Object[] {ERROR_GETTING_THREAD_CONTEXT_CATEGORY, "Threads"},
    new Object[] {ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED, "Yes"},    
    new Object[] {ERROR_GETTING_CALLER_SUBJECT, "اكتشف {0} حدوث استثناء في الموضوع الحالي من سياق سلسلة عمليات عنصر الاستدعاء."},
    new Object[] {ERROR_GETTING_CALLER_SUBJECT_MSGID, "WCS-67002"},
    new Object[] {ERROR_GETTING_CALLER_SUBJECT_CAUSE, "The current subject could not be obtained from a calling thread."},
    new Object[] {ERROR_GETTING_CALLER_SUBJECT_ACTION, "Contact Oracle Support Services."},
    new Object[] {ERROR_GETTING_CALLER_SUBJECT_TYPE, "INCIDENT_ERROR"},
    new Object[] {ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL, "1"},
    new Object[] {ERROR_GETTING_CALLER_SUBJECT_CATEGORY, "Threads"},
    new Object[] {ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED, "Yes"},    
    new Object[] {ERROR_SETTING_THREAD_CONTEXT, "اكتشف {0} حدوث استثناء أثناء تعيين سياق سلسلة عمليات العامل {1}."},
    new Object[] {ERROR_SETTING_THREAD_CONTEXT_MSGID, "WCS-67003"},
    new Object[] {ERROR_SETTING_THREAD_CONTEXT_CAUSE, "Some context could not be set on a worker thread."},
    new Object[] {ERROR_SETTING_THREAD_CONTEXT_ACTION, "Contact Oracle Support Services."},
    new Object[] {ERROR_SETTING_THREAD_CONTEXT_TYPE, "INCIDENT_ERROR"},
    new Object[] {ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL, "1"},
    new Object[] {ERROR_SETTING_THREAD_CONTEXT_CATEGORY, "Threads"},
    new Object[] {ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED, "Yes"},    
    new Object[] {ERROR_REMOVING_THREAD_CONTEXT, "اكتشف {0} حدوث استثناء أثناء إزالة سياق سلسلة عمليات العامل {1}."},
    new Object[] {ERROR_REMOVING_THREAD_CONTEXT_MSGID, "WCS-67004"},
    new Object[] {ERROR_REMOVING_THREAD_CONTEXT_CAUSE, "An error occured whilst removing context from a worker thread."},
    new Object[] {ERROR_REMOVING_THREAD_CONTEXT_ACTION, "Contact Oracle Support Services."},
    new Object[] {ERROR_REMOVING_THREAD_CONTEXT_TYPE, "INCIDENT_ERROR"},
    new Object[] {ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL, "1"},
    new Object[] {ERROR_REMOVING_THREAD_CONTEXT_CATEGORY, "Threads"},
    new Object[] {ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED, "Yes"},    
    new Object[] {ERROR_RUNNING_TASK, "اكتشف {0} حدوث استثناء أثناء تشغيل المهمة: {1}."},
    new Object[] {ERROR_RUNNING_TASK_MSGID, "WCS-67005"},
    new Object[] {ERROR_RUNNING_TASK_CAUSE, "An error occured whilst running a task using the concurrency service."},
    new Object[] {ERROR_RUNNING_TASK_ACTION, "Contact Oracle Support Services."},
    new Object[] {ERROR_RUNNING_TASK_TYPE, "INCIDENT_ERROR"},
    new Object[] {ERROR_RUNNING_TASK_LOGLEVEL, "1"},
    new Object[] {ERROR_RUNNING_TASK_CATEGORY, "Threads"},
    new Object[] {ERROR_RUNNING_TASK_DOCUMENTED, "Yes"},    
    new Object[] {UNEXPECTED_NAME, "الاسم \"{0}\" غير متوقع"},
    new Object[] {UNEXPECTED_NAME_MSGID, "WCS-67006"},
    new Object[] {UNEXPECTED_NAME_CAUSE, "The given name was not expected."},
    new Object[] {UNEXPECTED_NAME_ACTION, "Correct the name."},
    new Object[] {UNEXPECTED_NAME_TYPE, "ERROR"},
    new Object[] {UNEXPECTED_NAME_LOGLEVEL, "1"},
    new Object[] {UNEXPECTED_NAME_CATEGORY, "Configuration"},
    new Object[] {UNEXPECTED_NAME_DOCUMENTED, "Yes"},
    new Object[] {UNEXPECTED_UNIT, "الوحدة \"{0}\" غير متوقعة"},
    new Object[] {UNEXPECTED_UNIT_MSGID, "WCS-67007"},
    new Object[] {UNEXPECTED_UNIT_CAUSE, "The given unit was not expected."},
    new Object[] {UNEXPECTED_UNIT_ACTION, "Correct the unit."},
    new Object[] {UNEXPECTED_UNIT_TYPE, "ERROR"},
    new Object[] {UNEXPECTED_UNIT_LOGLEVEL, "1"},
    new Object[] {UNEXPECTED_UNIT_CATEGORY, "Configuration"},
    new Object[] {UNEXPECTED_UNIT_DOCUMENTED, "Yes"},
    new Object[] {ERROR_PARSING_ELEMENT, "حدث خطأ أثناء تحليل العنصر \"{0}\""},
    new Object[] {ERROR_PARSING_ELEMENT_MSGID, "WCS-67008"},
    new Object[] {ERROR_PARSING_ELEMENT_CAUSE, "An error occured whilst parsing XML for concurrency service configuration."},
    new Object[] {ERROR_PARSING_ELEMENT_ACTION, "Correct the configuration XML data."},
    new Object[] {ERROR_PARSING_ELEMENT_TYPE, "WARNING"},
    new Object[] {ERROR_PARSING_ELEMENT_LOGLEVEL, "1"},
    new Object[] {ERROR_PARSING_ELEMENT_CATEGORY, "Configuration"},
    new Object[] {ERROR_PARSING_ELEMENT_DOCUMENTED, "Yes"},
    new Object[] {ERROR_PARSING_ATTRIBUTE, "حدث خطأ أثناء تحليل السمة العامة \"{0}\" بالقيمة \"{1}\""},
    new Object[] {ERROR_PARSING_ATTRIBUTE_MSGID, "WCS-67009"},
    new Object[] {ERROR_PARSING_ATTRIBUTE_CAUSE, "An error occured whilst parsing the value of a global attribute."},
    new Object[] {ERROR_PARSING_ATTRIBUTE_ACTION, "Correct the attribute value."},
    new Object[] {ERROR_PARSING_ATTRIBUTE_TYPE, "WARNING"},
    new Object[] {ERROR_PARSING_ATTRIBUTE_LOGLEVEL, "1"},
    new Object[] {ERROR_PARSING_ATTRIBUTE_CATEGORY, "Configuration"},
    new Object[] {ERROR_PARSING_ATTRIBUTE_DOCUMENTED, "Yes"},
    new Object[] {ERROR_PARSING_ATTRIBUTE_SERVICE, "حدث خطأ أثناء تحليل السمة \"{0}\" بالقيمة \"{1}\" للخدمة \"{2}\""},
    new Object[] {ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID, "WCS-67010"},
    new Object[] {ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE, "An error occured whilst parsing the value of an attribute for a particular service."},
    new Object[] {ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION, "Correct the attribute value."},
    new Object[] {ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE, "WARNING"},
    new Object[] {ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL, "1"},
    new Object[] {ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY, "Configuration"},
    new Object[] {ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED, "Yes"},
    new Object[] {ERROR_PARSING_ATTRIBUTE_RESOURCE, "حدث خطأ أثناء تحليل السمة \"{0}\" بالقيمة \"{1}\" للخدمة \"{2}\" / المورد \"{3}\""},
    new Object[] {ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID, "WCS-67011"},
    new Object[] {ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE, "An error occured whilst parsing the value of an attribute for a particular" + " resource."},
    new Object[] {ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION, "Correct the attribute value."},
    new Object[] {ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE, "WARNING"},
    new Object[] {ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL, "1"},
    new Object[] {ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY, "Configuration"},
    new Object[] {ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED, "Yes"},
    new Object[] {MISSING_ATTRIBUTE, "السمة \"{0}\" مفقودة"},
    new Object[] {MISSING_ATTRIBUTE_MSGID, "WCS-67012"},
    new Object[] {MISSING_ATTRIBUTE_CAUSE, "A mandatory attribute is not defined."},
    new Object[] {MISSING_ATTRIBUTE_ACTION, "Add the missing attribute."},
    new Object[] {MISSING_ATTRIBUTE_TYPE, "ERROR"},
    new Object[] {MISSING_ATTRIBUTE_LOGLEVEL, "1"},
    new Object[] {MISSING_ATTRIBUTE_CATEGORY, "Configuration"},
    new Object[] {MISSING_ATTRIBUTE_DOCUMENTED, "Yes"},
    new Object[] {INVALID_TIME_PERIOD, "الفترة الزمنية \"{0}\" غير صالحة"},
    new Object[] {INVALID_TIME_PERIOD_MSGID, "WCS-67013"},
    new Object[] {INVALID_TIME_PERIOD_CAUSE, "The time period used is not recognised."},
    new Object[] {INVALID_TIME_PERIOD_ACTION, "Specify an integer value followed by a unit of h(hours), m(minutes), s(seconds) or ms(milliseconds)."},
    new Object[] {INVALID_TIME_PERIOD_TYPE, "ERROR"},
    new Object[] {INVALID_TIME_PERIOD_LOGLEVEL, "1"},
    new Object[] {INVALID_TIME_PERIOD_CATEGORY, "Configuration"},
    new Object[] {INVALID_TIME_PERIOD_DOCUMENTED, "Yes"},
    new Object[] {STARTUP_FAILED, "فشل بدء تشغيل خدمة تزامن WebCenter"},
    new Object[] {STARTUP_FAILED_MSGID, "WCS-67014"},
    new Object[] {STARTUP_FAILED_CAUSE, "The concurrency service failed to start successfully."},
    new Object[] {STARTUP_FAILED_ACTION, "Contact Oracle Support Services."},
    new Object[] {STARTUP_FAILED_TYPE, "INCIDENT_ERROR"},
    new Object[] {STARTUP_FAILED_LOGLEVEL, "1"},
    new Object[] {STARTUP_FAILED_CATEGORY, "Threads"},
    new Object[] {STARTUP_FAILED_DOCUMENTED, "Yes"},
    new Object[] {SHUTDOWN_FAILED, "فشل إيقاف تشغيل خدمة تزامن WebCenter"},
    new Object[] {SHUTDOWN_FAILED_MSGID, "WCS-67015"},
    new Object[] {SHUTDOWN_FAILED_CAUSE, "The concurrency service failed to shutdown properly."},
    new Object[] {SHUTDOWN_FAILED_ACTION, "No action required."},
    new Object[] {SHUTDOWN_FAILED_TYPE, "WARNING"},
    new Object[] {SHUTDOWN_FAILED_LOGLEVEL, "1"},
    new Object[] {SHUTDOWN_FAILED_CATEGORY, "Threads"},
    new Object[] {SHUTDOWN_FAILED_DOCUMENTED, "Yes"},
    new Object[] {PROPERTY_NOT_DEFINED, "{0} غير معين"},
    new Object[] {PROPERTY_NOT_DEFINED_MSGID, "WCS-67016"},
    new Object[] {PROPERTY_NOT_DEFINED_CAUSE, "A required configuration property has not been set."},
    new Object[] {PROPERTY_NOT_DEFINED_ACTION, "Set the missing property."},
    new Object[] {PROPERTY_NOT_DEFINED_TYPE, "ERROR"},
    new Object[] {PROPERTY_NOT_DEFINED_LOGLEVEL, "1"},
    new Object[] {PROPERTY_NOT_DEFINED_CATEGORY, "Configuration"},
    new Object[] {PROPERTY_NOT_DEFINED_DOCUMENTED, "Yes"},
    new Object[] {PROPERTY_MUST_BE_POSITIVE, "{0} يجب أن تكون موجبة"},
    new Object[] {PROPERTY_MUST_BE_POSITIVE_MSGID, "WCS-67017"},
    new Object[] {PROPERTY_MUST_BE_POSITIVE_CAUSE, "A property is required to have a positive value."},
    new Object[] {PROPERTY_MUST_BE_POSITIVE_ACTION, "Give the property a positive value."},
    new Object[] {PROPERTY_MUST_BE_POSITIVE_TYPE, "ERROR"},
    new Object[] {PROPERTY_MUST_BE_POSITIVE_LOGLEVEL, "1"},
    new Object[] {PROPERTY_MUST_BE_POSITIVE_CATEGORY, "Configuration"},
    new Object[] {PROPERTY_MUST_BE_POSITIVE_DOCUMENTED, "Yes"},
    new Object[] {CONFIG_NOT_AVAILABLE, "تكوين ADF غير متاح"},
    new Object[] {CONFIG_NOT_AVAILABLE_MSGID, "WCS-67018"},
    new Object[] {CONFIG_NOT_AVAILABLE_CAUSE, "ADF configuration for the concurrency service was not available"},
    new Object[] {CONFIG_NOT_AVAILABLE_ACTION, "Contact Oracle Support Services."},
    new Object[] {CONFIG_NOT_AVAILABLE_TYPE, "INCIDENT_ERROR"},
    new Object[] {CONFIG_NOT_AVAILABLE_LOGLEVEL, "1"},
    new Object[] {CONFIG_NOT_AVAILABLE_CATEGORY, "Configuration"},
    new Object[] {CONFIG_NOT_AVAILABLE_DOCUMENTED, "Yes"},    
    new Object[] {ADF_CONTEXT_ALREADY_GOT, "تم إحضار ADFContext بالفعل لسلسلة عمليات عنصر الاستدعاء"},
    new Object[] {ADF_CONTEXT_ALREADY_GOT_MSGID, "WCS-67019"},
    new Object[] {ADF_CONTEXT_ALREADY_GOT_CAUSE, "The ADFThreadContext.get() has already been called"},
    new Object[] {ADF_CONTEXT_ALREADY_GOT_ACTION, "Make sure that the get() method is only called once"},
    new Object[] {ADF_CONTEXT_ALREADY_GOT_TYPE, "ERROR"},
    new Object[] {ADF_CONTEXT_ALREADY_GOT_LOGLEVEL, "1"},
    new Object[] {ADF_CONTEXT_ALREADY_GOT_CATEGORY, "Threads"},
    new Object[] {ADF_CONTEXT_ALREADY_GOT_DOCUMENTED, "Yes"},    
    new Object[] {NO_ADF_CONTEXT, "لا يوجد ADFContext لسلسلة عمليات عنصر الاستدعاء"},
    new Object[] {NO_ADF_CONTEXT_MSGID, "WCS-67020"},
    new Object[] {NO_ADF_CONTEXT_CAUSE, "An ADFContext is not available from the caller thread"},
    new Object[] {NO_ADF_CONTEXT_ACTION, "Make sure an ADFContext is set for the caller thread"},
    new Object[] {NO_ADF_CONTEXT_TYPE, "ERROR"},
    new Object[] {NO_ADF_CONTEXT_LOGLEVEL, "1"},
    new Object[] {NO_ADF_CONTEXT_CATEGORY, "Threads"},
    new Object[] {NO_ADF_CONTEXT_DOCUMENTED, "Yes"},    
    new Object[] {ADF_CONTEXT_IS_NULL, "ADFContext الخاص بسلسلة عمليات العامل خالٍ"},
    new Object[] {ADF_CONTEXT_IS_NULL_MSGID, "WCS-67021"},
    new Object[] {ADF_CONTEXT_IS_NULL_CAUSE, "The ADFContext is not available for the worker thread"},
    new Object[] {ADF_CONTEXT_IS_NULL_ACTION, "Make sure that ADFContext.get() has been called"},
    new Object[] {ADF_CONTEXT_IS_NULL_TYPE, "ERROR"},
    new Object[] {ADF_CONTEXT_IS_NULL_LOGLEVEL, "1"},
    new Object[] {ADF_CONTEXT_IS_NULL_CATEGORY, "Threads"},
    new Object[] {ADF_CONTEXT_IS_NULL_DOCUMENTED, "Yes"},    
    new Object[] {ADF_CONTEXT_NOT_SET, "لم يتم تعيين ADFContext لسلسلة عمليات العامل"},
    new Object[] {ADF_CONTEXT_NOT_SET_MSGID, "WCS-67022"},
    new Object[] {ADF_CONTEXT_NOT_SET_CAUSE, "ADFContext.remove() was called before ADFContext.get() was called"},
    new Object[] {ADF_CONTEXT_NOT_SET_ACTION, "Make sure get() is called before remove()"},
    new Object[] {ADF_CONTEXT_NOT_SET_TYPE, "ERROR"},
    new Object[] {ADF_CONTEXT_NOT_SET_LOGLEVEL, "1"},
    new Object[] {ADF_CONTEXT_NOT_SET_CATEGORY, "Threads"},
    new Object[] {ADF_CONTEXT_NOT_SET_DOCUMENTED, "Yes"},    
    new Object[] {ERROR_ACTIVATING_CONTEXT, "اكتشف {0} حدوث استثناء أثناء تنشيط سياق سلسلة عمليات عامل."},
    new Object[] {ERROR_ACTIVATING_CONTEXT_MSGID, "WCS-67023"},
    new Object[] {ERROR_ACTIVATING_CONTEXT_CAUSE, "Some context could not be activated on a worker thread."},
    new Object[] {ERROR_ACTIVATING_CONTEXT_ACTION, "Contact Oracle Support Services."},
    new Object[] {ERROR_ACTIVATING_CONTEXT_TYPE, "INCIDENT_ERROR"},
    new Object[] {ERROR_ACTIVATING_CONTEXT_LOGLEVEL, "1"},
    new Object[] {ERROR_ACTIVATING_CONTEXT_CATEGORY, "Threads"},
    new Object[] {ERROR_ACTIVATING_CONTEXT_DOCUMENTED, "Yes"},    
    new Object[] {ERROR_DEACTIVATING_CONTEXT, "اكتشف {0} حدوث استثناء أثناء إلغاء تنشيط سياق سلسلة عمليات عامل."},
    new Object[] {ERROR_DEACTIVATING_CONTEXT_MSGID, "WCS-67024"},
    new Object[] {ERROR_DEACTIVATING_CONTEXT_CAUSE, "Some context could not be deactivated on a worker thread."},
    new Object[] {ERROR_DEACTIVATING_CONTEXT_ACTION, "Contact Oracle Support Services."},
    new Object[] {ERROR_DEACTIVATING_CONTEXT_TYPE, "INCIDENT_ERROR"},
    new Object[] {ERROR_DEACTIVATING_CONTEXT_LOGLEVEL, "1"},
    new Object[] {ERROR_DEACTIVATING_CONTEXT_CATEGORY, "Threads"},
    new Object[] {ERROR_DEACTIVATING_CONTEXT_DOCUMENTED, "Yes"}
  };
  
}
