/*
 * Supplies English display text and per-message attributes for the concurrency service's log
 * messages through the standard java.util.ResourceBundle lookup. The table holds 24 messages. Each
 * message key maps to its text, and the same key with the suffixes .MSGID, .CAUSE, .ACTION, .TYPE,
 * .LOGLEVEL, .CATEGORY and .DOCUMENTED maps to that message's attributes. One extra leading row, a
 * flag keyed by a dotted name, brings the total to 193 rows. Public String constants repeat every
 * key, so other code can name entries without typing literal strings, and the constants and the
 * table must always spell each key identically.
 */
package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class through the language suffix _en when it resolves the
 * base name for a locale whose language is English. ListResourceBundle supplies all of the lookup,
 * caching and key enumeration logic. That leaves this class only the job of returning its
 * key/value rows, with no constructor or state of its own.
 */
public class ConcurrentResourceBundle_en extends ListResourceBundle {

  /**
   * ListResourceBundle builds its lookup map from this array once, on the first key lookup, and
   * then serves every later lookup from that map. Each row must be a two-element array whose first
   * element is a non-null String key and whose second is a non-null value, or building the map
   * throws. If a key appeared twice, the later row would replace the earlier one.
   */
  @Override
  public Object[][] getContents() {
    // Returns the shared static array itself rather than a copy, so every instance of this bundle
    // reads the same rows in the same order.
    return contents;
  }

  /**
   * Rows are grouped eight per message in a fixed order: text, MSGID, CAUSE, ACTION, TYPE,
   * LOGLEVEL, CATEGORY and DOCUMENTED. Every value is a String, including the numeric level and
   * the yes flag, so getString works on any key without a ClassCastException. For example,
   * getString("ERROR_RUNNING_TASK.MSGID") returns "WCS-67005". The message ids rise from WCS-67001
   * to WCS-67024 in row order, one per group.
   */
  static Object[][] contents = {
    {"oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true"},
    {"ERROR_GETTING_THREAD_CONTEXT", "{0} caught exception getting {1} caller thread context."},
    {"ERROR_GETTING_THREAD_CONTEXT.MSGID", "WCS-67001"},
    {"ERROR_GETTING_THREAD_CONTEXT.CAUSE", "Some context could not be obtained from a calling thread for propgation to a worker thread."},
    {"ERROR_GETTING_THREAD_CONTEXT.ACTION", "Contact Oracle Support Services."},
    {"ERROR_GETTING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR"},
    {"ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL", "1"},
    {"ERROR_GETTING_THREAD_CONTEXT.CATEGORY", "Threads"},
    {"ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED", "Yes"},
    {"ERROR_GETTING_CALLER_SUBJECT", "{0} caught exception current subject from caller thread context."},
    {"ERROR_GETTING_CALLER_SUBJECT.MSGID", "WCS-67002"},
    {"ERROR_GETTING_CALLER_SUBJECT.CAUSE", "The current subject could not be obtained from a calling thread."},
    {"ERROR_GETTING_CALLER_SUBJECT.ACTION", "Contact Oracle Support Services."},
    {"ERROR_GETTING_CALLER_SUBJECT.TYPE", "INCIDENT_ERROR"},
    {"ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL", "1"},
    {"ERROR_GETTING_CALLER_SUBJECT.CATEGORY", "Threads"},
    {"ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED", "Yes"},
    {"ERROR_SETTING_THREAD_CONTEXT", "{0} caught exception setting {1} worker thread context."},
    {"ERROR_SETTING_THREAD_CONTEXT.MSGID", "WCS-67003"},
    {"ERROR_SETTING_THREAD_CONTEXT.CAUSE", "Some context could not be set on a worker thread."},
    {"ERROR_SETTING_THREAD_CONTEXT.ACTION", "Contact Oracle Support Services."},
    {"ERROR_SETTING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR"},
    {"ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL", "1"},
    {"ERROR_SETTING_THREAD_CONTEXT.CATEGORY", "Threads"},
    {"ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED", "Yes"},
    {"ERROR_REMOVING_THREAD_CONTEXT", "{0} caught exception removing {1} worker thread context."},
    {"ERROR_REMOVING_THREAD_CONTEXT.MSGID", "WCS-67004"},
    {"ERROR_REMOVING_THREAD_CONTEXT.CAUSE", "An error occured whilst removing context from a worker thread."},
    {"ERROR_REMOVING_THREAD_CONTEXT.ACTION", "Contact Oracle Support Services."},
    {"ERROR_REMOVING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR"},
    {"ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL", "1"},
    {"ERROR_REMOVING_THREAD_CONTEXT.CATEGORY", "Threads"},
    {"ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED", "Yes"},
    {"ERROR_RUNNING_TASK", "{0} caught exception running task: {1}."},
    {"ERROR_RUNNING_TASK.MSGID", "WCS-67005"},
    {"ERROR_RUNNING_TASK.CAUSE", "An error occured whilst running a task using the concurrency service."},
    {"ERROR_RUNNING_TASK.ACTION", "Contact Oracle Support Services."},
    {"ERROR_RUNNING_TASK.TYPE", "INCIDENT_ERROR"},
    {"ERROR_RUNNING_TASK.LOGLEVEL", "1"},
    {"ERROR_RUNNING_TASK.CATEGORY", "Threads"},
    {"ERROR_RUNNING_TASK.DOCUMENTED", "Yes"},
    {"UNEXPECTED_NAME", "Unexpected name \"{0}\""},
    {"UNEXPECTED_NAME.MSGID", "WCS-67006"},
    {"UNEXPECTED_NAME.CAUSE", "The given name was not expected."},
    {"UNEXPECTED_NAME.ACTION", "Correct the name."},
    {"UNEXPECTED_NAME.TYPE", "ERROR"},
    {"UNEXPECTED_NAME.LOGLEVEL", "1"},
    {"UNEXPECTED_NAME.CATEGORY", "Configuration"},
    {"UNEXPECTED_NAME.DOCUMENTED", "Yes"},
    {"UNEXPECTED_UNIT", "Unexpected unit \"{0}\""},
    {"UNEXPECTED_UNIT.MSGID", "WCS-67007"},
    {"UNEXPECTED_UNIT.CAUSE", "The given unit was not expected."},
    {"UNEXPECTED_UNIT.ACTION", "Correct the unit."},
    {"UNEXPECTED_UNIT.TYPE", "ERROR"},
    {"UNEXPECTED_UNIT.LOGLEVEL", "1"},
    {"UNEXPECTED_UNIT.CATEGORY", "Configuration"},
    {"UNEXPECTED_UNIT.DOCUMENTED", "Yes"},
    {"ERROR_PARSING_ELEMENT", "Error parsing element \"{0}\""},
    {"ERROR_PARSING_ELEMENT.MSGID", "WCS-67008"},
    {"ERROR_PARSING_ELEMENT.CAUSE", "An error occured whilst parsing XML for concurrency service configuration."},
    {"ERROR_PARSING_ELEMENT.ACTION", "Correct the configuration XML data."},
    {"ERROR_PARSING_ELEMENT.TYPE", "WARNING"},
    {"ERROR_PARSING_ELEMENT.LOGLEVEL", "1"},
    {"ERROR_PARSING_ELEMENT.CATEGORY", "Configuration"},
    {"ERROR_PARSING_ELEMENT.DOCUMENTED", "Yes"},
    {"ERROR_PARSING_ATTRIBUTE", "Error parsing global attribute \"{0}\" with value \"{1}\""},
    {"ERROR_PARSING_ATTRIBUTE.MSGID", "WCS-67009"},
    {"ERROR_PARSING_ATTRIBUTE.CAUSE", "An error occured whilst parsing the value of a global attribute."},
    {"ERROR_PARSING_ATTRIBUTE.ACTION", "Correct the attribute value."},
    {"ERROR_PARSING_ATTRIBUTE.TYPE", "WARNING"},
    {"ERROR_PARSING_ATTRIBUTE.LOGLEVEL", "1"},
    {"ERROR_PARSING_ATTRIBUTE.CATEGORY", "Configuration"},
    {"ERROR_PARSING_ATTRIBUTE.DOCUMENTED", "Yes"},
    {"ERROR_PARSING_ATTRIBUTE_SERVICE", "Error parsing attribute \"{0}\" with value \"{1}\" for service \"{2}\""},
    {"ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID", "WCS-67010"},
    {"ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE", "An error occured whilst parsing the value of an attribute for a particular service."},
    {"ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION", "Correct the attribute value."},
    {"ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE", "WARNING"},
    {"ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL", "1"},
    {"ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY", "Configuration"},
    {"ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED", "Yes"},
    {"ERROR_PARSING_ATTRIBUTE_RESOURCE", "Error parsing attribute \"{0}\" with value \"{1}\" for service \"{2}\" / resource \"{3}\""},
    {"ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID", "WCS-67011"},
    {"ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE", "An error occured whilst parsing the value of an attribute for a particular resource."},
    {"ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION", "Correct the attribute value."},
    {"ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE", "WARNING"},
    {"ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL", "1"},
    {"ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY", "Configuration"},
    {"ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED", "Yes"},
    {"MISSING_ATTRIBUTE", "Missing attribute \"{0}\""},
    {"MISSING_ATTRIBUTE.MSGID", "WCS-67012"},
    {"MISSING_ATTRIBUTE.CAUSE", "A mandatory attribute is not defined."},
    {"MISSING_ATTRIBUTE.ACTION", "Add the missing attribute."},
    {"MISSING_ATTRIBUTE.TYPE", "ERROR"},
    {"MISSING_ATTRIBUTE.LOGLEVEL", "1"},
    {"MISSING_ATTRIBUTE.CATEGORY", "Configuration"},
    {"MISSING_ATTRIBUTE.DOCUMENTED", "Yes"},
    {"INVALID_TIME_PERIOD", "Invalid time period \"{0}\""},
    {"INVALID_TIME_PERIOD.MSGID", "WCS-67013"},
    {"INVALID_TIME_PERIOD.CAUSE", "The time period used is not recognised."},
    {"INVALID_TIME_PERIOD.ACTION", "Specify an integer value followed by a unit of h(hours), m(minutes), s(seconds) or ms(milliseconds)."},
    {"INVALID_TIME_PERIOD.TYPE", "ERROR"},
    {"INVALID_TIME_PERIOD.LOGLEVEL", "1"},
    {"INVALID_TIME_PERIOD.CATEGORY", "Configuration"},
    {"INVALID_TIME_PERIOD.DOCUMENTED", "Yes"},
    {"STARTUP_FAILED", "WebCenter Concurrency Service startup failed"},
    {"STARTUP_FAILED.MSGID", "WCS-67014"},
    {"STARTUP_FAILED.CAUSE", "The concurrency service failed to start successfully."},
    {"STARTUP_FAILED.ACTION", "Contact Oracle Support Services."},
    {"STARTUP_FAILED.TYPE", "INCIDENT_ERROR"},
    {"STARTUP_FAILED.LOGLEVEL", "1"},
    {"STARTUP_FAILED.CATEGORY", "Threads"},
    {"STARTUP_FAILED.DOCUMENTED", "Yes"},
    {"SHUTDOWN_FAILED", "WebCenter Concurrency Service shutdown failed"},
    {"SHUTDOWN_FAILED.MSGID", "WCS-67015"},
    {"SHUTDOWN_FAILED.CAUSE", "The concurrency service failed to shutdown properly."},
    {"SHUTDOWN_FAILED.ACTION", "No action required."},
    {"SHUTDOWN_FAILED.TYPE", "WARNING"},
    {"SHUTDOWN_FAILED.LOGLEVEL", "1"},
    {"SHUTDOWN_FAILED.CATEGORY", "Threads"},
    {"SHUTDOWN_FAILED.DOCUMENTED", "Yes"},
    {"PROPERTY_NOT_DEFINED", "{0} is not set"},
    {"PROPERTY_NOT_DEFINED.MSGID", "WCS-67016"},
    {"PROPERTY_NOT_DEFINED.CAUSE", "A required configuration property has not been set."},
    {"PROPERTY_NOT_DEFINED.ACTION", "Set the missing property."},
    {"PROPERTY_NOT_DEFINED.TYPE", "ERROR"},
    {"PROPERTY_NOT_DEFINED.LOGLEVEL", "1"},
    {"PROPERTY_NOT_DEFINED.CATEGORY", "Configuration"},
    {"PROPERTY_NOT_DEFINED.DOCUMENTED", "Yes"},
    {"PROPERTY_MUST_BE_POSITIVE", "{0} must be positive"},
    {"PROPERTY_MUST_BE_POSITIVE.MSGID", "WCS-67017"},
    {"PROPERTY_MUST_BE_POSITIVE.CAUSE", "A property is required to have a positive value."},
    {"PROPERTY_MUST_BE_POSITIVE.ACTION", "Give the property a positive value."},
    {"PROPERTY_MUST_BE_POSITIVE.TYPE", "ERROR"},
    {"PROPERTY_MUST_BE_POSITIVE.LOGLEVEL", "1"},
    {"PROPERTY_MUST_BE_POSITIVE.CATEGORY", "Configuration"},
    {"PROPERTY_MUST_BE_POSITIVE.DOCUMENTED", "Yes"},
    {"CONFIG_NOT_AVAILABLE", "ADF configuration not available"},
    {"CONFIG_NOT_AVAILABLE.MSGID", "WCS-67018"},
    {"CONFIG_NOT_AVAILABLE.CAUSE", "ADF configuration for the concurrency service was not available"},
    {"CONFIG_NOT_AVAILABLE.ACTION", "Contact Oracle Support Services."},
    {"CONFIG_NOT_AVAILABLE.TYPE", "INCIDENT_ERROR"},
    {"CONFIG_NOT_AVAILABLE.LOGLEVEL", "1"},
    {"CONFIG_NOT_AVAILABLE.CATEGORY", "Configuration"},
    {"CONFIG_NOT_AVAILABLE.DOCUMENTED", "Yes"},
    {"ADF_CONTEXT_ALREADY_GOT", "ADFContext for caller thread has already been got"},
    {"ADF_CONTEXT_ALREADY_GOT.MSGID", "WCS-67019"},
    {"ADF_CONTEXT_ALREADY_GOT.CAUSE", "The ADFThreadContext.get() has already been called"},
    {"ADF_CONTEXT_ALREADY_GOT.ACTION", "Make sure that the get() method is only called once"},
    {"ADF_CONTEXT_ALREADY_GOT.TYPE", "ERROR"},
    {"ADF_CONTEXT_ALREADY_GOT.LOGLEVEL", "1"},
    {"ADF_CONTEXT_ALREADY_GOT.CATEGORY", "Threads"},
    {"ADF_CONTEXT_ALREADY_GOT.DOCUMENTED", "Yes"},
    {"NO_ADF_CONTEXT", "No ADFContext for caller thread"},
    {"NO_ADF_CONTEXT.MSGID", "WCS-67020"},
    {"NO_ADF_CONTEXT.CAUSE", "An ADFContext is not available from the caller thread"},
    {"NO_ADF_CONTEXT.ACTION", "Make sure an ADFContext is set for the caller thread"},
    {"NO_ADF_CONTEXT.TYPE", "ERROR"},
    {"NO_ADF_CONTEXT.LOGLEVEL", "1"},
    {"NO_ADF_CONTEXT.CATEGORY", "Threads"},
    {"NO_ADF_CONTEXT.DOCUMENTED", "Yes"},
    {"ADF_CONTEXT_IS_NULL", "ADFContext for worker thread is null"},
    {"ADF_CONTEXT_IS_NULL.MSGID", "WCS-67021"},
    {"ADF_CONTEXT_IS_NULL.CAUSE", "The ADFContext is not available for the worker thread"},
    {"ADF_CONTEXT_IS_NULL.ACTION", "Make sure that ADFContext.get() has been called"},
    {"ADF_CONTEXT_IS_NULL.TYPE", "ERROR"},
    {"ADF_CONTEXT_IS_NULL.LOGLEVEL", "1"},
    {"ADF_CONTEXT_IS_NULL.CATEGORY", "Threads"},
    {"ADF_CONTEXT_IS_NULL.DOCUMENTED", "Yes"},
    {"ADF_CONTEXT_NOT_SET", "ADFContext for worker thread has not been set"},
    {"ADF_CONTEXT_NOT_SET.MSGID", "WCS-67022"},
    {"ADF_CONTEXT_NOT_SET.CAUSE", "ADFContext.remove() was called before ADFContext.get() was called"},
    {"ADF_CONTEXT_NOT_SET.ACTION", "Make sure get() is called before remove()"},
    {"ADF_CONTEXT_NOT_SET.TYPE", "ERROR"},
    {"ADF_CONTEXT_NOT_SET.LOGLEVEL", "1"},
    {"ADF_CONTEXT_NOT_SET.CATEGORY", "Threads"},
    {"ADF_CONTEXT_NOT_SET.DOCUMENTED", "Yes"},
    {"ERROR_ACTIVATING_CONTEXT", "{0} caught exception activating worker thread context."},
    {"ERROR_ACTIVATING_CONTEXT.MSGID", "WCS-67023"},
    {"ERROR_ACTIVATING_CONTEXT.CAUSE", "Some context could not be activated on a worker thread."},
    {"ERROR_ACTIVATING_CONTEXT.ACTION", "Contact Oracle Support Services."},
    {"ERROR_ACTIVATING_CONTEXT.TYPE", "INCIDENT_ERROR"},
    {"ERROR_ACTIVATING_CONTEXT.LOGLEVEL", "1"},
    {"ERROR_ACTIVATING_CONTEXT.CATEGORY", "Threads"},
    {"ERROR_ACTIVATING_CONTEXT.DOCUMENTED", "Yes"},
    {"ERROR_DEACTIVATING_CONTEXT", "{0} caught exception deactivating worker thread context."},
    {"ERROR_DEACTIVATING_CONTEXT.MSGID", "WCS-67024"},
    {"ERROR_DEACTIVATING_CONTEXT.CAUSE", "Some context could not be deactivated on a worker thread."},
    {"ERROR_DEACTIVATING_CONTEXT.ACTION", "Contact Oracle Support Services."},
    {"ERROR_DEACTIVATING_CONTEXT.TYPE", "INCIDENT_ERROR"},
    {"ERROR_DEACTIVATING_CONTEXT.LOGLEVEL", "1"},
    {"ERROR_DEACTIVATING_CONTEXT.CATEGORY", "Threads"},
    {"ERROR_DEACTIVATING_CONTEXT.DOCUMENTED", "Yes"},
  };
  /**
   * Mirrors the table's leading flag row, whose value is "true". Every constant below follows the
   * same naming rule: the constant's name is its key upper-cased with each dot turned into an
   * underscore, and its value is the exact key. Renaming a key in the table without its constant
   * makes a lookup through the constant throw MissingResourceException.
   */
  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE =
              "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
  /**
   * Keys for message WCS-67001, an INCIDENT_ERROR in category Threads. Its text takes two
   * positional arguments. For example, {0}="Propagator" and {1}="security" produce "Propagator
   * caught exception getting security caller thread context."
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT = "ERROR_GETTING_THREAD_CONTEXT";
  /**
   * An _MSGID constant looks up the message id, not the text. getString with this key returns
   * "WCS-67001", while getString with ERROR_GETTING_THREAD_CONTEXT returns the pattern with its
   * placeholders.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_MSGID = "ERROR_GETTING_THREAD_CONTEXT.MSGID";
  public static final String ERROR_GETTING_THREAD_CONTEXT_CAUSE = "ERROR_GETTING_THREAD_CONTEXT.CAUSE";
  public static final String ERROR_GETTING_THREAD_CONTEXT_ACTION = "ERROR_GETTING_THREAD_CONTEXT.ACTION";
  public static final String ERROR_GETTING_THREAD_CONTEXT_TYPE = "ERROR_GETTING_THREAD_CONTEXT.TYPE";
  /**
   * The LOGLEVEL value is the String "1" for every message in the table. getObject therefore
   * returns a String, and reading it as a number needs an explicit parse such as Integer.parseInt.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL = "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL";
  public static final String ERROR_GETTING_THREAD_CONTEXT_CATEGORY = "ERROR_GETTING_THREAD_CONTEXT.CATEGORY";
  /**
   * Every DOCUMENTED row in the table holds the String "Yes", so no message here is marked
   * otherwise.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED = "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED";
  /**
   * Keys for WCS-67002, an INCIDENT_ERROR in category Threads. Unlike the neighbouring context
   * messages, its text has only one placeholder, {0}, at the start, so any second argument a
   * caller passes has no place in the output.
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
   * Keys for WCS-67003, an INCIDENT_ERROR in category Threads. As in the get-context message, {0}
   * comes first and {1} qualifies the context. For example, {0}="Propagator" and {1}="security"
   * give "Propagator caught exception setting security worker thread context."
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
   * Keys for WCS-67004, an INCIDENT_ERROR in category Threads. The text again takes {0} first and
   * {1} before "worker thread context", so arguments must be passed in that order.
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
   * Keys for WCS-67005, an INCIDENT_ERROR in category Threads. {1} sits just before the trailing
   * period. For example, {0}="Executor" and {1}="report" give "Executor caught exception running
   * task: report."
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
   * Keys for WCS-67006, an ERROR in category Configuration. The escaped double quotes around {0}
   * are part of the stored text. For example, {0}="pool" gives: Unexpected name "pool".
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
   * Keys for WCS-67007, an ERROR in category Configuration. Like the name message, it quotes its
   * single argument {0} inside the text.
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
   * Keys for WCS-67008, the first WARNING in the table, in category Configuration. The single
   * quoted argument {0} names the element whose parsing failed.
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
   * Keys for WCS-67009, a WARNING in category Configuration. The attribute name goes in {0} and
   * its value in {1}. For example, {0}="timeout" and {1}="abc" give: Error parsing global
   * attribute "timeout" with value "abc".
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
   * Keys for WCS-67010, a WARNING in category Configuration. It extends the global attribute
   * message with a third argument, {2}, for the service, so callers pass the name, value and
   * service in that order.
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
   * Keys for WCS-67011, a WARNING in category Configuration, and the message with the most
   * placeholders (four). For example, {0}="size", {1}="-1", {2}="mail" and {3}="queue" give: Error
   * parsing attribute "size" with value "-1" for service "mail" / resource "queue".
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
   * Keys for WCS-67012, an ERROR in category Configuration. The single quoted argument {0} names
   * the mandatory attribute that is absent.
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
   * Keys for WCS-67013, an ERROR in category Configuration. Its ACTION row spells out the expected
   * form, an integer followed by h, m, s or ms. By that text, a value such as "30m" fits the form,
   * while "30 minutes" does not.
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
   * Keys for WCS-67014, an INCIDENT_ERROR in category Threads. Its text has no placeholders, so
   * the message reads the same whatever arguments accompany it.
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
   * Keys for WCS-67015, a WARNING in category Threads. Like the startup message it has no
   * placeholders, but it is classed as a WARNING rather than an incident, and its ACTION row
   * states that no action is required.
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
   * Keys for WCS-67016, an ERROR in category Configuration. The text opens with {0}, so the
   * property name supplied by the caller becomes the first word. For example, {0}="poolSize" gives
   * "poolSize is not set".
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
   * Keys for WCS-67017, an ERROR in category Configuration. It follows the same shape as the
   * previous message. For example, {0}="poolSize" gives "poolSize must be positive".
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
   * Keys for WCS-67018. This is the only INCIDENT_ERROR whose category is Configuration rather
   * than Threads, and its text has no placeholders.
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
   * Keys for WCS-67019, an ERROR in category Threads with no placeholders. Its CAUSE and ACTION
   * rows describe a once-only rule for the get() call on the caller thread context.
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
   * Keys for WCS-67020, an ERROR in category Threads with no placeholders. It reports that no
   * context was available from the caller thread.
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
   * Keys for WCS-67021, an ERROR in category Threads with no placeholders. It covers the
   * worker-thread side, where the context is null, as opposed to the caller-thread side of the
   * previous message.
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
   * Keys for WCS-67022, an ERROR in category Threads. Its CAUSE and ACTION rows state an ordering
   * rule: get() must come before remove() on the worker thread.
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
   * Keys for WCS-67023, an INCIDENT_ERROR in category Threads. It has one placeholder, {0}, at the
   * start and no {1}, unlike the set and remove context messages.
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
   * Keys for WCS-67024, the last group in both the table and this constant list. It mirrors the
   * activation message with a single {0}. A new message would need eight new rows in the table and
   * eight matching constants here to keep both in step.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT = "ERROR_DEACTIVATING_CONTEXT";
  public static final String ERROR_DEACTIVATING_CONTEXT_MSGID = "ERROR_DEACTIVATING_CONTEXT.MSGID";
  public static final String ERROR_DEACTIVATING_CONTEXT_CAUSE = "ERROR_DEACTIVATING_CONTEXT.CAUSE";
  public static final String ERROR_DEACTIVATING_CONTEXT_ACTION = "ERROR_DEACTIVATING_CONTEXT.ACTION";
  public static final String ERROR_DEACTIVATING_CONTEXT_TYPE = "ERROR_DEACTIVATING_CONTEXT.TYPE";
  public static final String ERROR_DEACTIVATING_CONTEXT_LOGLEVEL = "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL";
  public static final String ERROR_DEACTIVATING_CONTEXT_CATEGORY = "ERROR_DEACTIVATING_CONTEXT.CATEGORY";
  public static final String ERROR_DEACTIVATING_CONTEXT_DOCUMENTED = "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED";
}
