/*
 * Holds the localized message table for the concurrency service's 24 log messages, WCS-67001 to
 * WCS-67024, plus one leading marker row whose key and value are both plain strings. The static
 * contents array is built from the key constants declared after it and handed to
 * ListResourceBundle through getContents, which turns it into a key-to-value table on the first
 * lookup. A caller gets a message's text with its base key, and each piece of metadata with the
 * base key followed by a dot and a suffix such as MSGID or TYPE. Every value in the table,
 * including log levels and flags, is a String.
 */
package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle that supplies, for each message key, the message text and its metadata entries
 * (message id, cause, action, type, log level, category, documented flag). ResourceBundle finds
 * this class by its name, so the suffix after the base name ties it to a locale; renaming the
 * class changes which locale lookups can reach it.
 */
public class ConcurrentResourceBundle_sv_en
  extends ListResourceBundle {
  /**
   * ListResourceBundle calls this once, on the first lookup, and copies the pairs into its own
   * table. After that, lookups read the table, not the array.
   */
  @Override
  public Object[][] getContents() {
    // Returns the shared static array itself, not a copy. Any change made to it before the first
    // lookup ends up in the bundle for every caller.
    return contents;
  }

  /**
   * Built once, when the class initializes. Rows after the first refer to key constants declared
   * further down. That works because each one is a static final String set from a literal, so it
   * is a compile-time constant whose text goes straight into the array. If one had a computed
   * value, it would still be null here, and ListResourceBundle throws NullPointerException on a
   * null key or value. The first row's key is a literal with the same text as the
   * ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE constant, so edit both together. A
   * repeated key keeps only its last value.
   */
  static Object[][] contents =
  { { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true" }, 

      { ConcurrentResourceBundle_sv_en.ERROR_GETTING_THREAD_CONTEXT, 
        "{0} f\u00e5ngade undantag vid h\u00e4mtning av {1}-anropartr\u00e5dkontexten." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_GETTING_THREAD_CONTEXT_MSGID, "WCS-67001" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_GETTING_THREAD_CONTEXT_CAUSE, 
        "Some context could not be obtained from a calling thread for propgation to a worker thread." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_GETTING_THREAD_CONTEXT_ACTION, 
        "Contact Oracle Support Services." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_GETTING_THREAD_CONTEXT_TYPE, "INCIDENT_ERROR" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_GETTING_THREAD_CONTEXT_CATEGORY, "Threads" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.ERROR_GETTING_CALLER_SUBJECT, 
        "{0} f\u00e5ngade undantag i aktuellt \u00e4mne fr\u00e5n anropartr\u00e5dkontext." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_GETTING_CALLER_SUBJECT_MSGID, "WCS-67002" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_GETTING_CALLER_SUBJECT_CAUSE, 
        "The current subject could not be obtained from a calling thread." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_GETTING_CALLER_SUBJECT_ACTION, 
        "Contact Oracle Support Services." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_GETTING_CALLER_SUBJECT_TYPE, "INCIDENT_ERROR" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_GETTING_CALLER_SUBJECT_CATEGORY, "Threads" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.ERROR_SETTING_THREAD_CONTEXT, 
        "{0} f\u00e5ngade undantag vid inst\u00e4llning av {1}-arbetstr\u00e5dkontexten." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_SETTING_THREAD_CONTEXT_MSGID, "WCS-67003" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_SETTING_THREAD_CONTEXT_CAUSE, 
        "Some context could not be set on a worker thread." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_SETTING_THREAD_CONTEXT_ACTION, "Contact Oracle Support Services." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_SETTING_THREAD_CONTEXT_TYPE, "INCIDENT_ERROR" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_SETTING_THREAD_CONTEXT_CATEGORY, "Threads" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.ERROR_REMOVING_THREAD_CONTEXT, 
        "{0} f\u00e5ngade undantag vid borttagning av {1}-arbetstr\u00e5dkontexten." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_REMOVING_THREAD_CONTEXT_MSGID, "WCS-67004" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_REMOVING_THREAD_CONTEXT_CAUSE, 
        "An error occured whilst removing context from a worker thread." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_REMOVING_THREAD_CONTEXT_ACTION, "Contact Oracle Support Services." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_REMOVING_THREAD_CONTEXT_TYPE, "INCIDENT_ERROR" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_REMOVING_THREAD_CONTEXT_CATEGORY, "Threads" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.ERROR_RUNNING_TASK, 
        "{0} f\u00e5ngade undantag vid k\u00f6rning av uppgift: {1}." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_RUNNING_TASK_MSGID, "WCS-67005" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_RUNNING_TASK_CAUSE, 
        "An error occured whilst running a task using the concurrency service." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_RUNNING_TASK_ACTION, "Contact Oracle Support Services." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_RUNNING_TASK_TYPE, "INCIDENT_ERROR" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_RUNNING_TASK_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_RUNNING_TASK_CATEGORY, "Threads" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_RUNNING_TASK_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.UNEXPECTED_NAME, "Ov\u00e4ntat namn \"{0}\"" }, 
      { ConcurrentResourceBundle_sv_en.UNEXPECTED_NAME_MSGID, "WCS-67006" }, 
      { ConcurrentResourceBundle_sv_en.UNEXPECTED_NAME_CAUSE, "The given name was not expected." }, 
      { ConcurrentResourceBundle_sv_en.UNEXPECTED_NAME_ACTION, "Correct the name." }, 
      { ConcurrentResourceBundle_sv_en.UNEXPECTED_NAME_TYPE, "ERROR" }, 
      { ConcurrentResourceBundle_sv_en.UNEXPECTED_NAME_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.UNEXPECTED_NAME_CATEGORY, "Configuration" }, 
      { ConcurrentResourceBundle_sv_en.UNEXPECTED_NAME_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.UNEXPECTED_UNIT, "Ov\u00e4ntad enhet \"{0}\"" }, 
      { ConcurrentResourceBundle_sv_en.UNEXPECTED_UNIT_MSGID, "WCS-67007" }, 
      { ConcurrentResourceBundle_sv_en.UNEXPECTED_UNIT_CAUSE, "The given unit was not expected." }, 
      { ConcurrentResourceBundle_sv_en.UNEXPECTED_UNIT_ACTION, "Correct the unit." }, 
      { ConcurrentResourceBundle_sv_en.UNEXPECTED_UNIT_TYPE, "ERROR" }, 
      { ConcurrentResourceBundle_sv_en.UNEXPECTED_UNIT_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.UNEXPECTED_UNIT_CATEGORY, "Configuration" }, 
      { ConcurrentResourceBundle_sv_en.UNEXPECTED_UNIT_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ELEMENT, "Fel vid tolkning av elementet \"{0}\"" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ELEMENT_MSGID, "WCS-67008" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ELEMENT_CAUSE, 
        "An error occured whilst parsing XML for concurrency service configuration." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ELEMENT_ACTION, 
        "Correct the configuration XML data." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ELEMENT_TYPE, "WARNING" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ELEMENT_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ELEMENT_CATEGORY, "Configuration" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ELEMENT_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE, 
        "Fel vid tolkning av det globala attributet \"{0}\" med v\u00e4rdet \"{1}\"" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_MSGID, "WCS-67009" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_CAUSE, 
        "An error occured whilst parsing the value of a global attribute." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_ACTION, 
        "Correct the attribute value." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_TYPE, "WARNING" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_CATEGORY, "Configuration" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_SERVICE, 
        "Fel vid tolkning av attributet \"{0}\" med v\u00e4rdet \"{1}\" f\u00f6r tj\u00e4nsten \"{2}\"" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID, "WCS-67010" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE, 
        "An error occured whilst parsing the value of an attribute for a particular service." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION, 
        "Correct the attribute value." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE, "WARNING" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY, "Configuration" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_RESOURCE, 
        "Fel vid tolkning av attributet \"{0}\" med v\u00e4rdet \"{1}\" f\u00f6r tj\u00e4nsten \"{2}\"/resursen \"{3}\"" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID, "WCS-67011" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE, 
        "An error occured whilst parsing the value of an attribute for a particular resource." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION, 
        "Correct the attribute value." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE, "WARNING" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY, "Configuration" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.MISSING_ATTRIBUTE, "Attributet \"{0}\" saknas" }, 
      { ConcurrentResourceBundle_sv_en.MISSING_ATTRIBUTE_MSGID, "WCS-67012" }, 
      { ConcurrentResourceBundle_sv_en.MISSING_ATTRIBUTE_CAUSE, 
        "A mandatory attribute is not defined." }, 
      { ConcurrentResourceBundle_sv_en.MISSING_ATTRIBUTE_ACTION, "Add the missing attribute." }, 
      { ConcurrentResourceBundle_sv_en.MISSING_ATTRIBUTE_TYPE, "ERROR" }, 
      { ConcurrentResourceBundle_sv_en.MISSING_ATTRIBUTE_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.MISSING_ATTRIBUTE_CATEGORY, "Configuration" }, 
      { ConcurrentResourceBundle_sv_en.MISSING_ATTRIBUTE_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.INVALID_TIME_PERIOD, "Ogiltig tidsperiod \"{0}\"" }, 
      { ConcurrentResourceBundle_sv_en.INVALID_TIME_PERIOD_MSGID, "WCS-67013" }, 
      { ConcurrentResourceBundle_sv_en.INVALID_TIME_PERIOD_CAUSE, 
        "The time period used is not recognised." }, 
      { ConcurrentResourceBundle_sv_en.INVALID_TIME_PERIOD_ACTION, 
        "Specify an integer value followed by a unit of h(hours), m(minutes), s(seconds) or ms(milliseconds)." }, 
      { ConcurrentResourceBundle_sv_en.INVALID_TIME_PERIOD_TYPE, "ERROR" }, 
      { ConcurrentResourceBundle_sv_en.INVALID_TIME_PERIOD_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.INVALID_TIME_PERIOD_CATEGORY, "Configuration" }, 
      { ConcurrentResourceBundle_sv_en.INVALID_TIME_PERIOD_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.STARTUP_FAILED, "WebCenter Concurrency Service startades inte" }, 
      { ConcurrentResourceBundle_sv_en.STARTUP_FAILED_MSGID, "WCS-67014" }, 
      { ConcurrentResourceBundle_sv_en.STARTUP_FAILED_CAUSE, 
        "The concurrency service failed to start successfully." }, 
      { ConcurrentResourceBundle_sv_en.STARTUP_FAILED_ACTION, "Contact Oracle Support Services." }, 
      { ConcurrentResourceBundle_sv_en.STARTUP_FAILED_TYPE, "INCIDENT_ERROR" }, 
      { ConcurrentResourceBundle_sv_en.STARTUP_FAILED_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.STARTUP_FAILED_CATEGORY, "Threads" }, 
      { ConcurrentResourceBundle_sv_en.STARTUP_FAILED_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.SHUTDOWN_FAILED, "WebCenter Concurrency Service st\u00e4ngdes inte av" }, 
      { ConcurrentResourceBundle_sv_en.SHUTDOWN_FAILED_MSGID, "WCS-67015" }, 
      { ConcurrentResourceBundle_sv_en.SHUTDOWN_FAILED_CAUSE, 
        "The concurrency service failed to shutdown properly." }, 
      { ConcurrentResourceBundle_sv_en.SHUTDOWN_FAILED_ACTION, "No action required." }, 
      { ConcurrentResourceBundle_sv_en.SHUTDOWN_FAILED_TYPE, "WARNING" }, 
      { ConcurrentResourceBundle_sv_en.SHUTDOWN_FAILED_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.SHUTDOWN_FAILED_CATEGORY, "Threads" }, 
      { ConcurrentResourceBundle_sv_en.SHUTDOWN_FAILED_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.PROPERTY_NOT_DEFINED, "{0} har inte angetts" }, 
      { ConcurrentResourceBundle_sv_en.PROPERTY_NOT_DEFINED_MSGID, "WCS-67016" }, 
      { ConcurrentResourceBundle_sv_en.PROPERTY_NOT_DEFINED_CAUSE, 
        "A required configuration property has not been set." }, 
      { ConcurrentResourceBundle_sv_en.PROPERTY_NOT_DEFINED_ACTION, "Set the missing property." }, 
      { ConcurrentResourceBundle_sv_en.PROPERTY_NOT_DEFINED_TYPE, "ERROR" }, 
      { ConcurrentResourceBundle_sv_en.PROPERTY_NOT_DEFINED_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.PROPERTY_NOT_DEFINED_CATEGORY, "Configuration" }, 
      { ConcurrentResourceBundle_sv_en.PROPERTY_NOT_DEFINED_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.PROPERTY_MUST_BE_POSITIVE, "{0} m\u00e5ste vara positivt" }, 
      { ConcurrentResourceBundle_sv_en.PROPERTY_MUST_BE_POSITIVE_MSGID, "WCS-67017" }, 
      { ConcurrentResourceBundle_sv_en.PROPERTY_MUST_BE_POSITIVE_CAUSE, 
        "A property is required to have a positive value." }, 
      { ConcurrentResourceBundle_sv_en.PROPERTY_MUST_BE_POSITIVE_ACTION, 
        "Give the property a positive value." }, 
      { ConcurrentResourceBundle_sv_en.PROPERTY_MUST_BE_POSITIVE_TYPE, "ERROR" }, 
      { ConcurrentResourceBundle_sv_en.PROPERTY_MUST_BE_POSITIVE_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.PROPERTY_MUST_BE_POSITIVE_CATEGORY, "Configuration" }, 
      { ConcurrentResourceBundle_sv_en.PROPERTY_MUST_BE_POSITIVE_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.CONFIG_NOT_AVAILABLE, 
        "ADF-konfiguration \u00e4r inte tillg\u00e4nglig" }, 
      { ConcurrentResourceBundle_sv_en.CONFIG_NOT_AVAILABLE_MSGID, "WCS-67018" }, 
      { ConcurrentResourceBundle_sv_en.CONFIG_NOT_AVAILABLE_CAUSE, 
        "ADF configuration for the concurrency service was not available" }, 
      { ConcurrentResourceBundle_sv_en.CONFIG_NOT_AVAILABLE_ACTION, "Contact Oracle Support Services." }, 
      { ConcurrentResourceBundle_sv_en.CONFIG_NOT_AVAILABLE_TYPE, "INCIDENT_ERROR" }, 
      { ConcurrentResourceBundle_sv_en.CONFIG_NOT_AVAILABLE_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.CONFIG_NOT_AVAILABLE_CATEGORY, "Configuration" }, 
      { ConcurrentResourceBundle_sv_en.CONFIG_NOT_AVAILABLE_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_ALREADY_GOT, 
        "ADFContext f\u00f6r anropartr\u00e5d har redan h\u00e4mtats" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_ALREADY_GOT_MSGID, "WCS-67019" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_ALREADY_GOT_CAUSE, 
        "The ADFThreadContext.get() has already been called" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_ALREADY_GOT_ACTION, 
        "Make sure that the get() method is only called once" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_ALREADY_GOT_TYPE, "ERROR" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_ALREADY_GOT_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_ALREADY_GOT_CATEGORY, "Threads" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_ALREADY_GOT_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.NO_ADF_CONTEXT, "Ingen ADFContext f\u00f6r anropartr\u00e5d" }, 
      { ConcurrentResourceBundle_sv_en.NO_ADF_CONTEXT_MSGID, "WCS-67020" }, 
      { ConcurrentResourceBundle_sv_en.NO_ADF_CONTEXT_CAUSE, 
        "An ADFContext is not available from the caller thread" }, 
      { ConcurrentResourceBundle_sv_en.NO_ADF_CONTEXT_ACTION, 
        "Make sure an ADFContext is set for the caller thread" }, 
      { ConcurrentResourceBundle_sv_en.NO_ADF_CONTEXT_TYPE, "ERROR" }, 
      { ConcurrentResourceBundle_sv_en.NO_ADF_CONTEXT_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.NO_ADF_CONTEXT_CATEGORY, "Threads" }, 
      { ConcurrentResourceBundle_sv_en.NO_ADF_CONTEXT_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_IS_NULL, 
        "ADFContext f\u00f6r arbetstr\u00e5d \u00e4r null" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_IS_NULL_MSGID, "WCS-67021" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_IS_NULL_CAUSE, 
        "The ADFContext is not available for the worker thread" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_IS_NULL_ACTION, 
        "Make sure that ADFContext.get() has been called" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_IS_NULL_TYPE, "ERROR" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_IS_NULL_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_IS_NULL_CATEGORY, "Threads" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_IS_NULL_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_NOT_SET, 
        "ADFContext f\u00f6r arbetstr\u00e5d har inte angetts" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_NOT_SET_MSGID, "WCS-67022" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_NOT_SET_CAUSE, 
        "ADFContext.remove() was called before ADFContext.get() was called" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_NOT_SET_ACTION, 
        "Make sure get() is called before remove()" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_NOT_SET_TYPE, "ERROR" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_NOT_SET_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_NOT_SET_CATEGORY, "Threads" }, 
      { ConcurrentResourceBundle_sv_en.ADF_CONTEXT_NOT_SET_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.ERROR_ACTIVATING_CONTEXT, 
        "{0} f\u00e5ngade undantag vid aktivering av kontexten f\u00f6r arbetstr\u00e5den." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_ACTIVATING_CONTEXT_MSGID, "WCS-67023" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_ACTIVATING_CONTEXT_CAUSE, 
        "Some context could not be activated on a worker thread." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_ACTIVATING_CONTEXT_ACTION, "Contact Oracle Support Services." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_ACTIVATING_CONTEXT_TYPE, "INCIDENT_ERROR" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_ACTIVATING_CONTEXT_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_ACTIVATING_CONTEXT_CATEGORY, "Threads" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_ACTIVATING_CONTEXT_DOCUMENTED, "Yes" }, 

      { ConcurrentResourceBundle_sv_en.ERROR_DEACTIVATING_CONTEXT, 
        "{0} f\u00e5ngade undantag vid avaktivering av kontexten f\u00f6r arbetstr\u00e5den." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_DEACTIVATING_CONTEXT_MSGID, "WCS-67024" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_DEACTIVATING_CONTEXT_CAUSE, 
        "Some context could not be deactivated on a worker thread." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_DEACTIVATING_CONTEXT_ACTION, 
        "Contact Oracle Support Services." }, 
      { ConcurrentResourceBundle_sv_en.ERROR_DEACTIVATING_CONTEXT_TYPE, "INCIDENT_ERROR" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_DEACTIVATING_CONTEXT_LOGLEVEL, "1" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_DEACTIVATING_CONTEXT_CATEGORY, "Threads" }, 
      { ConcurrentResourceBundle_sv_en.ERROR_DEACTIVATING_CONTEXT_DOCUMENTED, "Yes" }, 
  };

  // Resource Bundle Name
  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

  /**
   * Key constants. The constant name uses underscores, while the key string puts a dot before the
   * metadata part. For example, ERROR_GETTING_THREAD_CONTEXT_MSGID holds
   * "ERROR_GETTING_THREAD_CONTEXT.MSGID". Callers and other locale bundles look entries up by
   * these strings, so changing a string breaks those lookups even if the constant name stays the
   * same.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT = "ERROR_GETTING_THREAD_CONTEXT";
  /**
   * MSGID values run from WCS-67001 to WCS-67024 in the same order as the row groups in contents,
   * one number per message with none repeated, so a message id alone identifies its group; this
   * group is WCS-67001.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_MSGID = "ERROR_GETTING_THREAD_CONTEXT.MSGID";
  /**
   * CAUSE and ACTION values are English sentences without placeholders, while the base-key texts
   * are Swedish; a lookup returns them exactly as stored.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_CAUSE = "ERROR_GETTING_THREAD_CONTEXT.CAUSE";
  /**
   * Nine ACTION values repeat the same support-contact sentence, and those nine are exactly the
   * INCIDENT_ERROR messages; the other actions name a step the user can take.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_ACTION = "ERROR_GETTING_THREAD_CONTEXT.ACTION";
  /**
   * TYPE holds one of three strings across the table: INCIDENT_ERROR for nine messages, ERROR for
   * ten and WARNING for five, 24 in all.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_TYPE = "ERROR_GETTING_THREAD_CONTEXT.TYPE";
  /**
   * LOGLEVEL is the string "1" for every message, not an int; a reader that needs a number has to
   * parse it, and Integer.parseInt("1") gives 1.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL = "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL";
  /**
   * CATEGORY is either Threads, for 13 messages (WCS-67001 to 67005, 67014, 67015 and 67019 to
   * 67024), or Configuration, for the other 11 (WCS-67006 to 67013 and 67016 to 67018).
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_CATEGORY = "ERROR_GETTING_THREAD_CONTEXT.CATEGORY";
  /**
   * DOCUMENTED is "Yes" for all 24 messages, while the marker row at the top of contents uses
   * "true"; both are Strings, not Booleans.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED = "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED";
  /**
   * Message WCS-67002. Its text has one placeholder, {0}.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT = "ERROR_GETTING_CALLER_SUBJECT";
  /**
   * WCS-67002 shares TYPE, LOGLEVEL, CATEGORY and ACTION with WCS-67001; only its text, MSGID and
   * CAUSE differ, and its text takes one argument fewer.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_MSGID = "ERROR_GETTING_CALLER_SUBJECT.MSGID";
  /**
   * This CAUSE refers only to the calling thread, while the CAUSE of WCS-67001 names both the
   * calling thread and the worker thread.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_CAUSE = "ERROR_GETTING_CALLER_SUBJECT.CAUSE";
  public static final String ERROR_GETTING_CALLER_SUBJECT_ACTION = "ERROR_GETTING_CALLER_SUBJECT.ACTION";
  /**
   * INCIDENT_ERROR, as for every message from WCS-67001 to WCS-67005; all five of them are in the
   * Threads category.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_TYPE = "ERROR_GETTING_CALLER_SUBJECT.TYPE";
  public static final String ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL = "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL";
  public static final String ERROR_GETTING_CALLER_SUBJECT_CATEGORY = "ERROR_GETTING_CALLER_SUBJECT.CATEGORY";
  /**
   * Each message needs all eight of its keys in contents: getString on a key that is absent throws
   * MissingResourceException unless a parent bundle in the lookup chain holds that key.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED = "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED";
  /**
   * Messages WCS-67003 and WCS-67004 take two arguments, {0} and {1}, in the same order as
   * WCS-67001.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT = "ERROR_SETTING_THREAD_CONTEXT";
  /**
   * WCS-67003 pairs with WCS-67004 below, one for setting and one for removing worker-thread
   * context. Because both texts use {0} and {1} in the same order, an argument array built for one
   * of them fits the other.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_MSGID = "ERROR_SETTING_THREAD_CONTEXT.MSGID";
  public static final String ERROR_SETTING_THREAD_CONTEXT_CAUSE = "ERROR_SETTING_THREAD_CONTEXT.CAUSE";
  public static final String ERROR_SETTING_THREAD_CONTEXT_ACTION = "ERROR_SETTING_THREAD_CONTEXT.ACTION";
  public static final String ERROR_SETTING_THREAD_CONTEXT_TYPE = "ERROR_SETTING_THREAD_CONTEXT.TYPE";
  public static final String ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL = "ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL";
  public static final String ERROR_SETTING_THREAD_CONTEXT_CATEGORY = "ERROR_SETTING_THREAD_CONTEXT.CATEGORY";
  public static final String ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED = "ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED";
  /**
   * A base key names the message text. The seven keys after it add suffixes in the fixed order
   * MSGID, CAUSE, ACTION, TYPE, LOGLEVEL, CATEGORY, DOCUMENTED, which is also the order of the
   * rows in each group in contents.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT = "ERROR_REMOVING_THREAD_CONTEXT";
  /**
   * WCS-67004 is one above WCS-67003, because message numbers follow the order of the row groups
   * in contents.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_MSGID = "ERROR_REMOVING_THREAD_CONTEXT.MSGID";
  public static final String ERROR_REMOVING_THREAD_CONTEXT_CAUSE = "ERROR_REMOVING_THREAD_CONTEXT.CAUSE";
  public static final String ERROR_REMOVING_THREAD_CONTEXT_ACTION = "ERROR_REMOVING_THREAD_CONTEXT.ACTION";
  public static final String ERROR_REMOVING_THREAD_CONTEXT_TYPE = "ERROR_REMOVING_THREAD_CONTEXT.TYPE";
  public static final String ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL = "ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL";
  public static final String ERROR_REMOVING_THREAD_CONTEXT_CATEGORY = "ERROR_REMOVING_THREAD_CONTEXT.CATEGORY";
  /**
   * Every value in the table is a String, so getString and getObject return the same object, while
   * getStringArray on any key here fails with ClassCastException.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED = "ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED";
  /**
   * WCS-67005. The second argument, {1}, is placed after the colon at the end of the text.
   */
  public static final String ERROR_RUNNING_TASK = "ERROR_RUNNING_TASK";
  /**
   * WCS-67005 closes the run of five INCIDENT_ERROR messages at the start of the table; from
   * WCS-67006 on, TYPE varies from message to message.
   */
  public static final String ERROR_RUNNING_TASK_MSGID = "ERROR_RUNNING_TASK.MSGID";
  public static final String ERROR_RUNNING_TASK_CAUSE = "ERROR_RUNNING_TASK.CAUSE";
  public static final String ERROR_RUNNING_TASK_ACTION = "ERROR_RUNNING_TASK.ACTION";
  public static final String ERROR_RUNNING_TASK_TYPE = "ERROR_RUNNING_TASK.TYPE";
  public static final String ERROR_RUNNING_TASK_LOGLEVEL = "ERROR_RUNNING_TASK.LOGLEVEL";
  public static final String ERROR_RUNNING_TASK_CATEGORY = "ERROR_RUNNING_TASK.CATEGORY";
  /**
   * Keys are plain strings, so a key can also be built by joining: ERROR_RUNNING_TASK + ".TYPE"
   * equals ERROR_RUNNING_TASK_TYPE, and both find the row that holds INCIDENT_ERROR.
   */
  public static final String ERROR_RUNNING_TASK_DOCUMENTED = "ERROR_RUNNING_TASK.DOCUMENTED";
  /**
   * WCS-67006 and WCS-67007 put their single argument inside double quotes. In the table these
   * quotes are escaped as \" within the Java literal.
   */
  public static final String UNEXPECTED_NAME = "UNEXPECTED_NAME";
  /**
   * WCS-67006 starts the Configuration category, which runs without a break through WCS-67013;
   * every message before it is in Threads.
   */
  public static final String UNEXPECTED_NAME_MSGID = "UNEXPECTED_NAME.MSGID";
  public static final String UNEXPECTED_NAME_CAUSE = "UNEXPECTED_NAME.CAUSE";
  /**
   * ERROR messages give a step the user can take, here correcting the name, whereas the
   * INCIDENT_ERROR messages before them only point to support.
   */
  public static final String UNEXPECTED_NAME_ACTION = "UNEXPECTED_NAME.ACTION";
  /**
   * Ten messages use ERROR: WCS-67006, 67007, 67012, 67013, 67016, 67017 and 67019 to 67022.
   */
  public static final String UNEXPECTED_NAME_TYPE = "UNEXPECTED_NAME.TYPE";
  public static final String UNEXPECTED_NAME_LOGLEVEL = "UNEXPECTED_NAME.LOGLEVEL";
  public static final String UNEXPECTED_NAME_CATEGORY = "UNEXPECTED_NAME.CATEGORY";
  public static final String UNEXPECTED_NAME_DOCUMENTED = "UNEXPECTED_NAME.DOCUMENTED";
  /**
   * WCS-67007 matches WCS-67006 row for row in TYPE, LOGLEVEL, CATEGORY and DOCUMENTED; only its
   * text, MSGID, CAUSE and ACTION differ.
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
   * The parsing messages WCS-67008 to WCS-67011 use TYPE WARNING, not ERROR. They take one, two,
   * three and four arguments, in that order.
   */
  public static final String ERROR_PARSING_ELEMENT = "ERROR_PARSING_ELEMENT";
  /**
   * WCS-67008 quotes only the element, as {0}. The three attribute messages after it each take one
   * more argument than the one before: first name and value, then a service is added, then a
   * resource.
   */
  public static final String ERROR_PARSING_ELEMENT_MSGID = "ERROR_PARSING_ELEMENT.MSGID";
  /**
   * This is the only CAUSE in the table that mentions XML; the three parsing causes after it speak
   * of attribute values.
   */
  public static final String ERROR_PARSING_ELEMENT_CAUSE = "ERROR_PARSING_ELEMENT.CAUSE";
  public static final String ERROR_PARSING_ELEMENT_ACTION = "ERROR_PARSING_ELEMENT.ACTION";
  public static final String ERROR_PARSING_ELEMENT_TYPE = "ERROR_PARSING_ELEMENT.TYPE";
  public static final String ERROR_PARSING_ELEMENT_LOGLEVEL = "ERROR_PARSING_ELEMENT.LOGLEVEL";
  public static final String ERROR_PARSING_ELEMENT_CATEGORY = "ERROR_PARSING_ELEMENT.CATEGORY";
  public static final String ERROR_PARSING_ELEMENT_DOCUMENTED = "ERROR_PARSING_ELEMENT.DOCUMENTED";
  /**
   * WCS-67009 quotes the attribute name as {0} and its value as {1}. Its CAUSE describes a global
   * attribute, which sets it apart from the per-service and per-resource forms that follow.
   */
  public static final String ERROR_PARSING_ATTRIBUTE = "ERROR_PARSING_ATTRIBUTE";
  public static final String ERROR_PARSING_ATTRIBUTE_MSGID = "ERROR_PARSING_ATTRIBUTE.MSGID";
  public static final String ERROR_PARSING_ATTRIBUTE_CAUSE = "ERROR_PARSING_ATTRIBUTE.CAUSE";
  /**
   * WCS-67009, 67010 and 67011 carry the same ACTION sentence word for word, so any change of
   * wording has to be made in all three rows to keep them alike.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_ACTION = "ERROR_PARSING_ATTRIBUTE.ACTION";
  public static final String ERROR_PARSING_ATTRIBUTE_TYPE = "ERROR_PARSING_ATTRIBUTE.TYPE";
  public static final String ERROR_PARSING_ATTRIBUTE_LOGLEVEL = "ERROR_PARSING_ATTRIBUTE.LOGLEVEL";
  public static final String ERROR_PARSING_ATTRIBUTE_CATEGORY = "ERROR_PARSING_ATTRIBUTE.CATEGORY";
  public static final String ERROR_PARSING_ATTRIBUTE_DOCUMENTED = "ERROR_PARSING_ATTRIBUTE.DOCUMENTED";
  /**
   * This base key keeps _SERVICE as part of its name, so its metadata keys read
   * ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID and so on. The dot comes only after the whole base key,
   * never between ATTRIBUTE and SERVICE.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE = "ERROR_PARSING_ATTRIBUTE_SERVICE";
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID = "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID";
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE = "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE";
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION = "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION";
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE = "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE";
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL = "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL";
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY = "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY";
  /**
   * Keys are matched with String.equals, so case matters: a lookup with a lower-case suffix such
   * as .documented finds nothing and, when no parent holds it, ends in MissingResourceException.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED = "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED";
  /**
   * WCS-67011 is the only message that uses {3}. Callers must pass four arguments, or the last
   * placeholder is left unfilled.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE = "ERROR_PARSING_ATTRIBUTE_RESOURCE";
  /**
   * WCS-67011 places the service and the resource last, as {2} and {3}, with a slash between them
   * in the text; its first two arguments match those of WCS-67009 and WCS-67010.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID = "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID";
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE = "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE";
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION = "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION";
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE = "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE";
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL = "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL";
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY = "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY";
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED = "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED";
  /**
   * WCS-67012 goes back to one argument, the attribute name, and is an ERROR rather than a WARNING
   * like the four parsing messages before it.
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
   * WCS-67013. Its action text lists the accepted units h, m, s and ms. Keep that list in step
   * with whatever parser reports this message.
   */
  public static final String INVALID_TIME_PERIOD = "INVALID_TIME_PERIOD";
  /**
   * WCS-67013 quotes the unrecognised period as its only argument, {0}, and is an ERROR in
   * Configuration.
   */
  public static final String INVALID_TIME_PERIOD_MSGID = "INVALID_TIME_PERIOD.MSGID";
  public static final String INVALID_TIME_PERIOD_CAUSE = "INVALID_TIME_PERIOD.CAUSE";
  /**
   * This is the only ACTION that states an input format, an integer followed by one of the listed
   * units. By that rule 30s and 500ms fit, while 1.5h does not.
   */
  public static final String INVALID_TIME_PERIOD_ACTION = "INVALID_TIME_PERIOD.ACTION";
  public static final String INVALID_TIME_PERIOD_TYPE = "INVALID_TIME_PERIOD.TYPE";
  public static final String INVALID_TIME_PERIOD_LOGLEVEL = "INVALID_TIME_PERIOD.LOGLEVEL";
  public static final String INVALID_TIME_PERIOD_CATEGORY = "INVALID_TIME_PERIOD.CATEGORY";
  public static final String INVALID_TIME_PERIOD_DOCUMENTED = "INVALID_TIME_PERIOD.DOCUMENTED";
  /**
   * WCS-67014 and WCS-67015 have no placeholders. The shutdown message is the only one whose
   * action says that nothing is required.
   */
  public static final String STARTUP_FAILED = "STARTUP_FAILED";
  /**
   * WCS-67014 is INCIDENT_ERROR, while the shutdown message WCS-67015 below it is only WARNING, so
   * a failed start is graded higher than a failed stop; both are in Threads.
   */
  public static final String STARTUP_FAILED_MSGID = "STARTUP_FAILED.MSGID";
  public static final String STARTUP_FAILED_CAUSE = "STARTUP_FAILED.CAUSE";
  public static final String STARTUP_FAILED_ACTION = "STARTUP_FAILED.ACTION";
  public static final String STARTUP_FAILED_TYPE = "STARTUP_FAILED.TYPE";
  public static final String STARTUP_FAILED_LOGLEVEL = "STARTUP_FAILED.LOGLEVEL";
  public static final String STARTUP_FAILED_CATEGORY = "STARTUP_FAILED.CATEGORY";
  public static final String STARTUP_FAILED_DOCUMENTED = "STARTUP_FAILED.DOCUMENTED";
  /**
   * WCS-67015 is the only WARNING outside the parsing group WCS-67008 to WCS-67011, and the only
   * WARNING in the Threads category.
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
   * WCS-67016 and WCS-67017 take the property name as {0}, at the start of the text.
   */
  public static final String PROPERTY_NOT_DEFINED = "PROPERTY_NOT_DEFINED";
  /**
   * WCS-67016 reports a property with no value, and WCS-67017 reports one whose value is not
   * positive; both are ERROR in Configuration.
   */
  public static final String PROPERTY_NOT_DEFINED_MSGID = "PROPERTY_NOT_DEFINED.MSGID";
  public static final String PROPERTY_NOT_DEFINED_CAUSE = "PROPERTY_NOT_DEFINED.CAUSE";
  public static final String PROPERTY_NOT_DEFINED_ACTION = "PROPERTY_NOT_DEFINED.ACTION";
  public static final String PROPERTY_NOT_DEFINED_TYPE = "PROPERTY_NOT_DEFINED.TYPE";
  public static final String PROPERTY_NOT_DEFINED_LOGLEVEL = "PROPERTY_NOT_DEFINED.LOGLEVEL";
  public static final String PROPERTY_NOT_DEFINED_CATEGORY = "PROPERTY_NOT_DEFINED.CATEGORY";
  public static final String PROPERTY_NOT_DEFINED_DOCUMENTED = "PROPERTY_NOT_DEFINED.DOCUMENTED";
  /**
   * WCS-67017 needs only the property name as {0}, because its CAUSE and ACTION already state that
   * the value must be positive.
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
   * WCS-67018 is the only INCIDENT_ERROR in the Configuration category, and it has no
   * placeholders, so its text reads the same every time it is used.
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
   * WCS-67019 to WCS-67022 have no placeholders. Their cause and action texts name the get() and
   * remove() call order they report.
   */
  public static final String ADF_CONTEXT_ALREADY_GOT = "ADF_CONTEXT_ALREADY_GOT";
  /**
   * WCS-67019 opens four ERROR messages in Threads. Its CAUSE says that ADFThreadContext.get() had
   * already been called, and its ACTION asks for a single call.
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_MSGID = "ADF_CONTEXT_ALREADY_GOT.MSGID";
  public static final String ADF_CONTEXT_ALREADY_GOT_CAUSE = "ADF_CONTEXT_ALREADY_GOT.CAUSE";
  public static final String ADF_CONTEXT_ALREADY_GOT_ACTION = "ADF_CONTEXT_ALREADY_GOT.ACTION";
  public static final String ADF_CONTEXT_ALREADY_GOT_TYPE = "ADF_CONTEXT_ALREADY_GOT.TYPE";
  public static final String ADF_CONTEXT_ALREADY_GOT_LOGLEVEL = "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL";
  public static final String ADF_CONTEXT_ALREADY_GOT_CATEGORY = "ADF_CONTEXT_ALREADY_GOT.CATEGORY";
  public static final String ADF_CONTEXT_ALREADY_GOT_DOCUMENTED = "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED";
  /**
   * WCS-67020 does not report a call order: its CAUSE and ACTION say the caller thread has no
   * ADFContext and ask that one be set.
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
   * WCS-67021 concerns the worker thread, where WCS-67020 concerns the caller thread; its ACTION
   * asks that ADFContext.get() has been called first.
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
   * WCS-67022 covers remove() running before get(), which is the reverse of the order its ACTION
   * asks for.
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
   * WCS-67023 and WCS-67024 take one argument, {0}, and use TYPE INCIDENT_ERROR in the Threads
   * category.
   */
  public static final String ERROR_ACTIVATING_CONTEXT = "ERROR_ACTIVATING_CONTEXT";
  /**
   * WCS-67023 and WCS-67024 end the table. When a new message is added, keeping its rows and its
   * constants in the same order as its MSGID keeps the three sequences easy to match.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_MSGID = "ERROR_ACTIVATING_CONTEXT.MSGID";
  public static final String ERROR_ACTIVATING_CONTEXT_CAUSE = "ERROR_ACTIVATING_CONTEXT.CAUSE";
  public static final String ERROR_ACTIVATING_CONTEXT_ACTION = "ERROR_ACTIVATING_CONTEXT.ACTION";
  public static final String ERROR_ACTIVATING_CONTEXT_TYPE = "ERROR_ACTIVATING_CONTEXT.TYPE";
  public static final String ERROR_ACTIVATING_CONTEXT_LOGLEVEL = "ERROR_ACTIVATING_CONTEXT.LOGLEVEL";
  public static final String ERROR_ACTIVATING_CONTEXT_CATEGORY = "ERROR_ACTIVATING_CONTEXT.CATEGORY";
  public static final String ERROR_ACTIVATING_CONTEXT_DOCUMENTED = "ERROR_ACTIVATING_CONTEXT.DOCUMENTED";
  /**
   * WCS-67024 pairs with WCS-67023, deactivating as against activating worker-thread context, and
   * shares its TYPE, LOGLEVEL, CATEGORY and support-contact ACTION.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT = "ERROR_DEACTIVATING_CONTEXT";
  public static final String ERROR_DEACTIVATING_CONTEXT_MSGID = "ERROR_DEACTIVATING_CONTEXT.MSGID";
  public static final String ERROR_DEACTIVATING_CONTEXT_CAUSE = "ERROR_DEACTIVATING_CONTEXT.CAUSE";
  public static final String ERROR_DEACTIVATING_CONTEXT_ACTION = "ERROR_DEACTIVATING_CONTEXT.ACTION";
  public static final String ERROR_DEACTIVATING_CONTEXT_TYPE = "ERROR_DEACTIVATING_CONTEXT.TYPE";
  public static final String ERROR_DEACTIVATING_CONTEXT_LOGLEVEL = "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL";
  public static final String ERROR_DEACTIVATING_CONTEXT_CATEGORY = "ERROR_DEACTIVATING_CONTEXT.CATEGORY";
  /**
   * Last key of the last group: with 24 messages of eight rows each plus the marker row, contents
   * holds 193 rows.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_DOCUMENTED = "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED";
}
