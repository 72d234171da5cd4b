/*
 * Supplies a fixed table of log message text and metadata through the standard ListResourceBundle
 * lookup, keyed by the public String constants declared here. Each of the 24 messages owns eight
 * keys: a base key for the text, plus MSGID, CAUSE, ACTION, TYPE, LOGLEVEL, CATEGORY and
 * DOCUMENTED keys, each formed as the base key, a dot and the suffix. ListResourceBundle calls
 * getContents when the first lookup on a bundle instance builds its internal map, and serves every
 * later lookup from that map. The static contents array is therefore the single source for all
 * entries. One extra entry, outside the message groups, carries a flag valued with the string
 * "true".
 */
package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * Declares no constructor, so the compiler supplies the public no-argument one that
 * ResourceBundle.getBundle needs to instantiate a class-based bundle. Adding a constructor with
 * parameters and no no-argument one would stop getBundle from loading it. As the base-name class
 * with no locale suffix, it is the fallback for any locale that has no more specific bundle. It is
 * also the parent that a locale-specific bundle falls back to for keys it lacks.
 */
public class ConcurrentResourceBundle extends ListResourceBundle
{
  /**
   * Returns the same static array object on each call rather than building a fresh one.
   * ListResourceBundle builds its map from it, using index 0 of each row as the String key and
   * index 1 as the value. A null key or value throws NullPointerException at that point, and a
   * non-String key throws ClassCastException. A row shorter than two elements throws
   * ArrayIndexOutOfBoundsException. For a repeated key, the later row replaces the earlier one.
   */
  @Override
  public Object[][] getContents()
  {
    // No copy is made here, so the map ListResourceBundle builds reflects what the array holds at
    // the first lookup on that instance. Writes to the array after that map exists are not seen by
    // that instance.
    return contents;
  }
  
  /**
   * Sits at the head of the table as a flag entry, apart from the eight-key message groups below.
   * Its value is the String "true", not a Boolean, so getString on this key returns that text, and
   * getObject returns a String that a reader must compare or parse as text.
   */
  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
  
  /**
   * Base key of the first group: its value is the message text, with {0} and {1} placeholders that
   * are filled by index from the arguments a caller supplies when formatting. The seven keys after
   * it reuse the base name with a dot and a suffix, the pattern every group here follows.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT = "ERROR_GETTING_THREAD_CONTEXT";
  /**
   * Identifier paired with the message text. In the table these run from WCS-67001 for this group
   * to WCS-67024 for the last, one per group in table order, with no number repeated. A new group
   * needs a number not already in use to keep them unique.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_MSGID = "ERROR_GETTING_THREAD_CONTEXT.MSGID";
  /**
   * Key for text explaining why the message occurs, looked up separately from the message text
   * itself.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_CAUSE = "ERROR_GETTING_THREAD_CONTEXT.CAUSE";
  /**
   * Key for the text telling the reader what to do; several groups share identical action text, so
   * the values are not unique across groups.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_ACTION = "ERROR_GETTING_THREAD_CONTEXT.ACTION";
  /**
   * Key for the message type. The table uses three values, INCIDENT_ERROR, ERROR and WARNING, and
   * this group takes INCIDENT_ERROR.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_TYPE = "ERROR_GETTING_THREAD_CONTEXT.TYPE";
  /**
   * Key for the log level, held as the String "1" in every group of the table, so any numeric use
   * needs Integer.parseInt or similar on the retrieved text.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL = "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL";
  /**
   * Key for the category: every group is filed under either Threads or Configuration, and this one
   * under Threads.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_CATEGORY = "ERROR_GETTING_THREAD_CONTEXT.CATEGORY";
  /**
   * Key for the documented marker, which every group in the table sets to the String "Yes" rather
   * than a Boolean.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED = "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED";
  
  /**
   * Its text takes a single argument, {0}. If formatted with java.text.MessageFormat, extra
   * arguments are ignored, and with no arguments {0} is printed literally.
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
   * Has the same two-argument shape, {0} and {1}, as the getting and removing groups beside it,
   * and the same INCIDENT_ERROR type and Threads category. It differs only in the verb of its text
   * and in its MSGID, WCS-67003.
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
   * Fourth Threads group in a row typed INCIDENT_ERROR. Its text expects two arguments, like the
   * setting group before it.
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
   * Last of the opening run of five INCIDENT_ERROR groups. The {1} in its text is followed by a
   * period, so an argument such as "job." prints as "job.." at the end of the message.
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
   * First of the Configuration groups: from here the type becomes ERROR, and the action text asks
   * the user to correct input instead of seeking support. The text wraps {0} in escaped double
   * quotes, which MessageFormat passes through unchanged. A single quote, by contrast, is a
   * quoting character to MessageFormat and would have to be doubled to appear in output.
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
   * Same one-argument, double-quoted form as the name group above, with MSGID WCS-67007.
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
   * Begins a run of four parsing groups, WCS-67008 to WCS-67011, which together with the shutdown
   * group are the only ones typed WARNING.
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
   * The three parsing-attribute groups grow by one argument each. This one takes the attribute
   * name and value as {0} and {1}, the service group adds {2}, and the resource group adds {3}.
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
   * Its base key extends the name ERROR_PARSING_ATTRIBUTE, yet no key collides, because the
   * shorter group's suffix keys are joined with a dot. For example, ERROR_PARSING_ATTRIBUTE.TYPE
   * and ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE differ at the character right after ATTRIBUTE, one a
   * dot and the other an underscore.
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
   * Takes the most arguments of any message, four. For example, arguments "size", "x", "a" and "b"
   * fill {0} to {3} in that order and yield attribute "size" with value "x" for service "a" /
   * resource "b". Placeholders bind by position, not by name, so the caller's argument order
   * decides the output.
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
   * Returns to the ERROR type, with a single double-quoted argument for the attribute name.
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
   * Its action text tells the user to write an integer followed by h, m, s or ms, such as 30s or
   * 500ms. The rejected value is inserted at {0}.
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
   * Has no placeholders, like the shutdown group below and the five groups from WCS-67018 to
   * WCS-67022, so any arguments passed for it fill nothing.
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
   * Only group whose action text says no action is required, and the only Threads group typed
   * WARNING.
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
   * Here {0} opens the sentence, so the caller passes the property name: an argument "poolSize"
   * gives "poolSize is not set".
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
   * Uses the same leading-argument form as the group above, so "poolSize" yields "poolSize must be
   * positive". The bundle only holds this text and performs no checking of values.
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
   * The only Configuration group typed INCIDENT_ERROR, and its text takes no arguments.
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
   * Opens four ERROR-typed Threads groups, WCS-67019 to WCS-67022. Their cause and action texts
   * describe a call order on the thread context: get is called once per caller thread, and remove
   * only after get.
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
   * Covers a caller thread that has no context to hand over, whereas the group above covers a
   * repeated get.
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
   * Concerns the worker thread rather than the caller thread, and its action text points back to
   * get having to run first.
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
   * Its cause text names the order that triggers it, remove called before get, the reverse of the
   * order the two groups above require.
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
   * Returns to INCIDENT_ERROR for Threads with one argument, {0}. The activating and deactivating
   * groups form a pair, just as the getting, setting and removing groups do at the top.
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
   * Final group, WCS-67024. A group added after it needs its own eight constants, eight matching
   * rows in the table below, and a MSGID not yet used.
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
   * Holds 193 rows: the flag row first, then the 24 groups in the same order as the constants
   * above. Each group has eight rows, ordered text, MSGID, CAUSE, ACTION, TYPE, LOGLEVEL,
   * CATEGORY, DOCUMENTED. Row order does not affect lookup, because ListResourceBundle copies the
   * rows into a map. Still, a constant with no row here makes getString throw
   * MissingResourceException for that key. The field is static and package-private, so one array
   * serves every instance of the class.
   */
  static Object[][] contents =
  {
    { ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE, "true" },
    { ERROR_GETTING_THREAD_CONTEXT, "{0} caught exception getting {1} caller thread context." },
    { ERROR_GETTING_THREAD_CONTEXT_MSGID, "WCS-67001" },
    { ERROR_GETTING_THREAD_CONTEXT_CAUSE, "Some context could not be obtained from a calling thread for propgation to a worker thread." },
    { ERROR_GETTING_THREAD_CONTEXT_ACTION, "Contact Oracle Support Services."},
    { ERROR_GETTING_THREAD_CONTEXT_TYPE, "INCIDENT_ERROR"},
    { ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL, "1"},
    { ERROR_GETTING_THREAD_CONTEXT_CATEGORY, "Threads"},
    { ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED, "Yes"},
    { ERROR_GETTING_CALLER_SUBJECT, "{0} caught exception current subject from caller thread context." },
    { ERROR_GETTING_CALLER_SUBJECT_MSGID, "WCS-67002" },
    { ERROR_GETTING_CALLER_SUBJECT_CAUSE, "The current subject could not be obtained from a calling thread." },
    { ERROR_GETTING_CALLER_SUBJECT_ACTION, "Contact Oracle Support Services."},
    { ERROR_GETTING_CALLER_SUBJECT_TYPE, "INCIDENT_ERROR"},
    { ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL, "1"},
    { ERROR_GETTING_CALLER_SUBJECT_CATEGORY, "Threads"},
    { ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED, "Yes"},
    { ERROR_SETTING_THREAD_CONTEXT, "{0} caught exception setting {1} worker thread context." },
    { ERROR_SETTING_THREAD_CONTEXT_MSGID, "WCS-67003" },
    { ERROR_SETTING_THREAD_CONTEXT_CAUSE, "Some context could not be set on a worker thread." },
    { ERROR_SETTING_THREAD_CONTEXT_ACTION, "Contact Oracle Support Services."},
    { ERROR_SETTING_THREAD_CONTEXT_TYPE, "INCIDENT_ERROR"},
    { ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL, "1"},
    { ERROR_SETTING_THREAD_CONTEXT_CATEGORY, "Threads"},
    { ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED, "Yes"},
    { ERROR_REMOVING_THREAD_CONTEXT, "{0} caught exception removing {1} worker thread context." },
    { ERROR_REMOVING_THREAD_CONTEXT_MSGID, "WCS-67004" },
    { ERROR_REMOVING_THREAD_CONTEXT_CAUSE, "An error occured whilst removing context from a worker thread." },
    { ERROR_REMOVING_THREAD_CONTEXT_ACTION, "Contact Oracle Support Services."},
    { ERROR_REMOVING_THREAD_CONTEXT_TYPE, "INCIDENT_ERROR"},
    { ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL, "1"},
    { ERROR_REMOVING_THREAD_CONTEXT_CATEGORY, "Threads"},
    { ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED, "Yes"},
    { ERROR_RUNNING_TASK, "{0} caught exception running task: {1}." },
    { ERROR_RUNNING_TASK_MSGID, "WCS-67005" },
    { ERROR_RUNNING_TASK_CAUSE, "An error occured whilst running a task using the concurrency service." },
    { ERROR_RUNNING_TASK_ACTION, "Contact Oracle Support Services."},
    { ERROR_RUNNING_TASK_TYPE, "INCIDENT_ERROR"},
    { ERROR_RUNNING_TASK_LOGLEVEL, "1"},
    { ERROR_RUNNING_TASK_CATEGORY, "Threads"},
    { ERROR_RUNNING_TASK_DOCUMENTED, "Yes"},
    { UNEXPECTED_NAME, "Unexpected name \"{0}\"" },
    { UNEXPECTED_NAME_MSGID, "WCS-67006" },
    { UNEXPECTED_NAME_CAUSE, "The given name was not expected." },
    { UNEXPECTED_NAME_ACTION, "Correct the name."},
    { UNEXPECTED_NAME_TYPE, "ERROR"},
    { UNEXPECTED_NAME_LOGLEVEL, "1"},
    { UNEXPECTED_NAME_CATEGORY, "Configuration"},
    { UNEXPECTED_NAME_DOCUMENTED, "Yes"},
    { UNEXPECTED_UNIT, "Unexpected unit \"{0}\"" },
    { UNEXPECTED_UNIT_MSGID, "WCS-67007" },
    { UNEXPECTED_UNIT_CAUSE, "The given unit was not expected." },
    { UNEXPECTED_UNIT_ACTION, "Correct the unit."},
    { UNEXPECTED_UNIT_TYPE, "ERROR"},
    { UNEXPECTED_UNIT_LOGLEVEL, "1"},
    { UNEXPECTED_UNIT_CATEGORY, "Configuration"},
    { UNEXPECTED_UNIT_DOCUMENTED, "Yes"},
    { ERROR_PARSING_ELEMENT, "Error parsing element \"{0}\"" },
    { ERROR_PARSING_ELEMENT_MSGID, "WCS-67008" },
    { ERROR_PARSING_ELEMENT_CAUSE, "An error occured whilst parsing XML for concurrency service configuration." },
    { ERROR_PARSING_ELEMENT_ACTION, "Correct the configuration XML data."},
    { ERROR_PARSING_ELEMENT_TYPE, "WARNING"},
    { ERROR_PARSING_ELEMENT_LOGLEVEL, "1"},
    { ERROR_PARSING_ELEMENT_CATEGORY, "Configuration"},
    { ERROR_PARSING_ELEMENT_DOCUMENTED, "Yes"},
    { ERROR_PARSING_ATTRIBUTE, "Error parsing global attribute \"{0}\" with value \"{1}\"" },
    { ERROR_PARSING_ATTRIBUTE_MSGID, "WCS-67009" },
    { ERROR_PARSING_ATTRIBUTE_CAUSE, "An error occured whilst parsing the value of a global attribute." },
    { ERROR_PARSING_ATTRIBUTE_ACTION, "Correct the attribute value."},
    { ERROR_PARSING_ATTRIBUTE_TYPE, "WARNING"},
    { ERROR_PARSING_ATTRIBUTE_LOGLEVEL, "1"},
    { ERROR_PARSING_ATTRIBUTE_CATEGORY, "Configuration"},
    { ERROR_PARSING_ATTRIBUTE_DOCUMENTED, "Yes"},
    { ERROR_PARSING_ATTRIBUTE_SERVICE, "Error parsing attribute \"{0}\" with value \"{1}\" for service \"{2}\"" },
    { ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID, "WCS-67010" },
    { ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE, "An error occured whilst parsing the value of an attribute for a particular service." },
    { ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION, "Correct the attribute value."},
    { ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE, "WARNING"},
    { ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL, "1"},
    { ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY, "Configuration"},
    { ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED, "Yes"},
    { ERROR_PARSING_ATTRIBUTE_RESOURCE, "Error parsing attribute \"{0}\" with value \"{1}\" for service \"{2}\" / resource \"{3}\"" },
    { ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID, "WCS-67011" },
    { ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE, "An error occured whilst parsing the value of an attribute for a particular resource." },
    { ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION, "Correct the attribute value."},
    { ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE, "WARNING"},
    { ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL, "1"},
    { ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY, "Configuration"},
    { ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED, "Yes"},
    { MISSING_ATTRIBUTE, "Missing attribute \"{0}\"" },
    { MISSING_ATTRIBUTE_MSGID, "WCS-67012" },
    { MISSING_ATTRIBUTE_CAUSE, "A mandatory attribute is not defined." },
    { MISSING_ATTRIBUTE_ACTION, "Add the missing attribute."},
    { MISSING_ATTRIBUTE_TYPE, "ERROR"},
    { MISSING_ATTRIBUTE_LOGLEVEL, "1"},
    { MISSING_ATTRIBUTE_CATEGORY, "Configuration"},
    { MISSING_ATTRIBUTE_DOCUMENTED, "Yes"},
    { INVALID_TIME_PERIOD, "Invalid time period \"{0}\"" },
    { INVALID_TIME_PERIOD_MSGID, "WCS-67013" },
    { INVALID_TIME_PERIOD_CAUSE, "The time period used is not recognised." },
    { INVALID_TIME_PERIOD_ACTION, "Specify an integer value followed by a unit of h(hours), m(minutes), s(seconds) or ms(milliseconds)."},
    { INVALID_TIME_PERIOD_TYPE, "ERROR"},
    { INVALID_TIME_PERIOD_LOGLEVEL, "1"},
    { INVALID_TIME_PERIOD_CATEGORY, "Configuration"},
    { INVALID_TIME_PERIOD_DOCUMENTED, "Yes"},
    { STARTUP_FAILED, "WebCenter Concurrency Service startup failed" },
    { STARTUP_FAILED_MSGID, "WCS-67014" },
    { STARTUP_FAILED_CAUSE, "The concurrency service failed to start successfully." },
    { STARTUP_FAILED_ACTION, "Contact Oracle Support Services."},
    { STARTUP_FAILED_TYPE, "INCIDENT_ERROR"},
    { STARTUP_FAILED_LOGLEVEL, "1"},
    { STARTUP_FAILED_CATEGORY, "Threads"},
    { STARTUP_FAILED_DOCUMENTED, "Yes"},
    { SHUTDOWN_FAILED, "WebCenter Concurrency Service shutdown failed" },
    { SHUTDOWN_FAILED_MSGID, "WCS-67015" },
    { SHUTDOWN_FAILED_CAUSE, "The concurrency service failed to shutdown properly." },
    { SHUTDOWN_FAILED_ACTION, "No action required."},
    { SHUTDOWN_FAILED_TYPE, "WARNING"},
    { SHUTDOWN_FAILED_LOGLEVEL, "1"},
    { SHUTDOWN_FAILED_CATEGORY, "Threads"},
    { SHUTDOWN_FAILED_DOCUMENTED, "Yes"},
    { PROPERTY_NOT_DEFINED, "{0} is not set" },
    { PROPERTY_NOT_DEFINED_MSGID, "WCS-67016" },
    { PROPERTY_NOT_DEFINED_CAUSE, "A required configuration property has not been set." },
    { PROPERTY_NOT_DEFINED_ACTION, "Set the missing property."},
    { PROPERTY_NOT_DEFINED_TYPE, "ERROR"},
    { PROPERTY_NOT_DEFINED_LOGLEVEL, "1"},
    { PROPERTY_NOT_DEFINED_CATEGORY, "Configuration"},
    { PROPERTY_NOT_DEFINED_DOCUMENTED, "Yes"},
    { PROPERTY_MUST_BE_POSITIVE, "{0} must be positive" },
    { PROPERTY_MUST_BE_POSITIVE_MSGID, "WCS-67017" },
    { PROPERTY_MUST_BE_POSITIVE_CAUSE, "A property is required to have a positive value." },
    { PROPERTY_MUST_BE_POSITIVE_ACTION, "Give the property a positive value."},
    { PROPERTY_MUST_BE_POSITIVE_TYPE, "ERROR"},
    { PROPERTY_MUST_BE_POSITIVE_LOGLEVEL, "1"},
    { PROPERTY_MUST_BE_POSITIVE_CATEGORY, "Configuration"},
    { PROPERTY_MUST_BE_POSITIVE_DOCUMENTED, "Yes"},
    { CONFIG_NOT_AVAILABLE, "ADF configuration not available" },
    { CONFIG_NOT_AVAILABLE_MSGID, "WCS-67018" },
    { CONFIG_NOT_AVAILABLE_CAUSE, "ADF configuration for the concurrency service was not available" },
    { CONFIG_NOT_AVAILABLE_ACTION, "Contact Oracle Support Services."},
    { CONFIG_NOT_AVAILABLE_TYPE, "INCIDENT_ERROR"},
    { CONFIG_NOT_AVAILABLE_LOGLEVEL, "1"},
    { CONFIG_NOT_AVAILABLE_CATEGORY, "Configuration"},
    { CONFIG_NOT_AVAILABLE_DOCUMENTED, "Yes"},
    { ADF_CONTEXT_ALREADY_GOT, "ADFContext for caller thread has already been got" },
    { ADF_CONTEXT_ALREADY_GOT_MSGID, "WCS-67019" },
    { ADF_CONTEXT_ALREADY_GOT_CAUSE, "The ADFThreadContext.get() has already been called" },
    { ADF_CONTEXT_ALREADY_GOT_ACTION, "Make sure that the get() method is only called once"},
    { ADF_CONTEXT_ALREADY_GOT_TYPE, "ERROR"},
    { ADF_CONTEXT_ALREADY_GOT_LOGLEVEL, "1"},
    { ADF_CONTEXT_ALREADY_GOT_CATEGORY, "Threads"},
    { ADF_CONTEXT_ALREADY_GOT_DOCUMENTED, "Yes"},
    { NO_ADF_CONTEXT, "No ADFContext for caller thread" },
    { NO_ADF_CONTEXT_MSGID, "WCS-67020" },
    { NO_ADF_CONTEXT_CAUSE, "An ADFContext is not available from the caller thread" },
    { NO_ADF_CONTEXT_ACTION, "Make sure an ADFContext is set for the caller thread"},
    { NO_ADF_CONTEXT_TYPE, "ERROR"},
    { NO_ADF_CONTEXT_LOGLEVEL, "1"},
    { NO_ADF_CONTEXT_CATEGORY, "Threads"},
    { NO_ADF_CONTEXT_DOCUMENTED, "Yes"},
    { ADF_CONTEXT_IS_NULL, "ADFContext for worker thread is null" },
    { ADF_CONTEXT_IS_NULL_MSGID, "WCS-67021" },
    { ADF_CONTEXT_IS_NULL_CAUSE, "The ADFContext is not available for the worker thread" },
    { ADF_CONTEXT_IS_NULL_ACTION, "Make sure that ADFContext.get() has been called"},
    { ADF_CONTEXT_IS_NULL_TYPE, "ERROR"},
    { ADF_CONTEXT_IS_NULL_LOGLEVEL, "1"},
    { ADF_CONTEXT_IS_NULL_CATEGORY, "Threads"},
    { ADF_CONTEXT_IS_NULL_DOCUMENTED, "Yes"},
    { ADF_CONTEXT_NOT_SET, "ADFContext for worker thread has not been set" },
    { ADF_CONTEXT_NOT_SET_MSGID, "WCS-67022" },
    { ADF_CONTEXT_NOT_SET_CAUSE, "ADFContext.remove() was called before ADFContext.get() was called" },
    { ADF_CONTEXT_NOT_SET_ACTION, "Make sure get() is called before remove()"},
    { ADF_CONTEXT_NOT_SET_TYPE, "ERROR"},
    { ADF_CONTEXT_NOT_SET_LOGLEVEL, "1"},
    { ADF_CONTEXT_NOT_SET_CATEGORY, "Threads"},
    { ADF_CONTEXT_NOT_SET_DOCUMENTED, "Yes"},
    { ERROR_ACTIVATING_CONTEXT, "{0} caught exception activating worker thread context." },
    { ERROR_ACTIVATING_CONTEXT_MSGID, "WCS-67023" },
    { ERROR_ACTIVATING_CONTEXT_CAUSE, "Some context could not be activated on a worker thread." },
    { ERROR_ACTIVATING_CONTEXT_ACTION, "Contact Oracle Support Services."},
    { ERROR_ACTIVATING_CONTEXT_TYPE, "INCIDENT_ERROR"},
    { ERROR_ACTIVATING_CONTEXT_LOGLEVEL, "1"},
    { ERROR_ACTIVATING_CONTEXT_CATEGORY, "Threads"},
    { ERROR_ACTIVATING_CONTEXT_DOCUMENTED, "Yes"},
    { ERROR_DEACTIVATING_CONTEXT, "{0} caught exception deactivating worker thread context." },
    { ERROR_DEACTIVATING_CONTEXT_MSGID, "WCS-67024" },
    { ERROR_DEACTIVATING_CONTEXT_CAUSE, "Some context could not be deactivated on a worker thread." },
    { ERROR_DEACTIVATING_CONTEXT_ACTION, "Contact Oracle Support Services."},
    { ERROR_DEACTIVATING_CONTEXT_TYPE, "INCIDENT_ERROR"},
    { ERROR_DEACTIVATING_CONTEXT_LOGLEVEL, "1"},
    { ERROR_DEACTIVATING_CONTEXT_CATEGORY, "Threads"},
    { ERROR_DEACTIVATING_CONTEXT_DOCUMENTED, "Yes"},
  };
}
