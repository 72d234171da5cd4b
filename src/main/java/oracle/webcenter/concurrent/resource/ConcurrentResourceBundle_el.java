/*
 * Supplies the Greek-locale message table for the concurrency service through the standard
 * java.util.ListResourceBundle mechanism, so a ResourceBundle.getBundle lookup for a Greek locale
 * resolves this class by its _el suffix. Each message is a group of rows sharing one base key: the
 * base row holds the Greek text, and the rows suffixed .MSGID, .CAUSE, .ACTION, .TYPE, .LOGLEVEL,
 * .CATEGORY and .DOCUMENTED carry its metadata, with cause and action still in English. The public
 * String constants after the table repeat every key exactly, so callers can name a key without
 * retyping the literal. A key missing here falls through to whatever parent bundle the lookup
 * chain supplies.
 */
package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * An <code>ConcurrentResourceBundle_el</code> class is a resource bundle that
 * contains localizable, externalized messages.
 * <p />
 */
public class ConcurrentResourceBundle_el extends ListResourceBundle {

  /**
   * ListResourceBundle calls this lazily, on the first lookup through the bundle, and builds its
   * internal key-to-value map from the returned rows; the map is built once, so later edits to the
   * array contents are not seen by an already loaded bundle.
   */
  @Override
  public Object[][] getContents() {
    // Hands back the static table itself rather than building a new one. The superclass rejects a
    // row whose key or value is null with a NullPointerException while building its map, so every
    // row added here needs both parts set.
    return contents;
  }

  static Object[][] contents = {

      { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true" },

      { "ERROR_GETTING_THREAD_CONTEXT",
          "Το {0} εντόπισε εξαίρεση κατά τη λήψη του περιβάλλοντος νήματος λειτουργίας κλήσης {1}." },
      { "ERROR_GETTING_THREAD_CONTEXT.MSGID", "WCS-67001" },
      { "ERROR_GETTING_THREAD_CONTEXT.CAUSE",
          "Some context could not be obtained from a calling thread for propgation to a worker thread." },
      { "ERROR_GETTING_THREAD_CONTEXT.ACTION", "Contact Oracle Support Services." },
      { "ERROR_GETTING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR" },
      { "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL", "1" },
      { "ERROR_GETTING_THREAD_CONTEXT.CATEGORY", "Threads" },
      { "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED", "Yes" },

      { "ERROR_GETTING_CALLER_SUBJECT",
          "Το {0} εντόπισε εξαίρεση στο τρέχον θέμα από το περιβάλλον νήματος λειτουργίας κλήσης." },
      { "ERROR_GETTING_CALLER_SUBJECT.MSGID", "WCS-67002" },
      { "ERROR_GETTING_CALLER_SUBJECT.CAUSE",
          "The current subject could not be obtained from a calling thread." },
      { "ERROR_GETTING_CALLER_SUBJECT.ACTION", "Contact Oracle Support Services." },
      { "ERROR_GETTING_CALLER_SUBJECT.TYPE", "INCIDENT_ERROR" },
      { "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL", "1" },
      { "ERROR_GETTING_CALLER_SUBJECT.CATEGORY", "Threads" },
      { "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED", "Yes" },

      { "ERROR_SETTING_THREAD_CONTEXT",
          "Το {0} εντόπισε εξαίρεση κατά τον ορισμό του περιβάλλοντος νήματος λειτουργίας εργασίας {1}." },
      { "ERROR_SETTING_THREAD_CONTEXT.MSGID", "WCS-67003" },
      { "ERROR_SETTING_THREAD_CONTEXT.CAUSE",
          "Some context could not be set on a worker thread." },
      { "ERROR_SETTING_THREAD_CONTEXT.ACTION", "Contact Oracle Support Services." },
      { "ERROR_SETTING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR" },
      { "ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL", "1" },
      { "ERROR_SETTING_THREAD_CONTEXT.CATEGORY", "Threads" },
      { "ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED", "Yes" },

      { "ERROR_REMOVING_THREAD_CONTEXT",
          "Το {0} εντόπισε εξαίρεση κατά την κατάργηση του περιβάλλοντος νήματος λειτουργίας εργασίας {1}." },
      { "ERROR_REMOVING_THREAD_CONTEXT.MSGID", "WCS-67004" },
      { "ERROR_REMOVING_THREAD_CONTEXT.CAUSE",
          "An error occured whilst removing context from a worker thread." },
      { "ERROR_REMOVING_THREAD_CONTEXT.ACTION", "Contact Oracle Support Services." },
      { "ERROR_REMOVING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR" },
      { "ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL", "1" },
      { "ERROR_REMOVING_THREAD_CONTEXT.CATEGORY", "Threads" },
      { "ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED", "Yes" },

      { "ERROR_RUNNING_TASK",
          "Το {0} εντόπισε εξαίρεση κατά την εκτέλεση της εργασίας: {1}." },
      { "ERROR_RUNNING_TASK.MSGID", "WCS-67005" },
      { "ERROR_RUNNING_TASK.CAUSE",
          "An error occured whilst running a task using the concurrency service." },
      { "ERROR_RUNNING_TASK.ACTION", "Contact Oracle Support Services." },
      { "ERROR_RUNNING_TASK.TYPE", "INCIDENT_ERROR" },
      { "ERROR_RUNNING_TASK.LOGLEVEL", "1" },
      { "ERROR_RUNNING_TASK.CATEGORY", "Threads" },
      { "ERROR_RUNNING_TASK.DOCUMENTED", "Yes" },

      { "UNEXPECTED_NAME", "Μη αναμενόμενο όνομα \"{0}\"" },
      { "UNEXPECTED_NAME.MSGID", "WCS-67006" },
      { "UNEXPECTED_NAME.CAUSE", "The given name was not expected." },
      { "UNEXPECTED_NAME.ACTION", "Correct the name." },
      { "UNEXPECTED_NAME.TYPE", "ERROR" },
      { "UNEXPECTED_NAME.LOGLEVEL", "1" },
      { "UNEXPECTED_NAME.CATEGORY", "Configuration" },
      { "UNEXPECTED_NAME.DOCUMENTED", "Yes" },

      { "UNEXPECTED_UNIT", "Μη αναμενόμενη μονάδα \"{0}\"" },
      { "UNEXPECTED_UNIT.MSGID", "WCS-67007" },
      { "UNEXPECTED_UNIT.CAUSE", "The given unit was not expected." },
      { "UNEXPECTED_UNIT.ACTION", "Correct the unit." },
      { "UNEXPECTED_UNIT.TYPE", "ERROR" },
      { "UNEXPECTED_UNIT.LOGLEVEL", "1" },
      { "UNEXPECTED_UNIT.CATEGORY", "Configuration" },
      { "UNEXPECTED_UNIT.DOCUMENTED", "Yes" },

      { "ERROR_PARSING_ELEMENT",
          "Σφάλμα κατά την ανάλυση του στοιχείου \"{0}\"" },
      { "ERROR_PARSING_ELEMENT.MSGID", "WCS-67008" },
      { "ERROR_PARSING_ELEMENT.CAUSE",
          "An error occured whilst parsing XML for concurrency service configuration." },
      { "ERROR_PARSING_ELEMENT.ACTION", "Correct the configuration XML data." },
      { "ERROR_PARSING_ELEMENT.TYPE", "WARNING" },
      { "ERROR_PARSING_ELEMENT.LOGLEVEL", "1" },
      { "ERROR_PARSING_ELEMENT.CATEGORY", "Configuration" },
      { "ERROR_PARSING_ELEMENT.DOCUMENTED", "Yes" },

      { "ERROR_PARSING_ATTRIBUTE",
          "Σφάλμα κατά την ανάλυση του καθολικού χαρακτηριστικού \"{0}\" με τιμή \"{1}\"" },
      { "ERROR_PARSING_ATTRIBUTE.MSGID", "WCS-67009" },
      { "ERROR_PARSING_ATTRIBUTE.CAUSE",
          "An error occured whilst parsing the value of a global attribute." },
      { "ERROR_PARSING_ATTRIBUTE.ACTION", "Correct the attribute value." },
      { "ERROR_PARSING_ATTRIBUTE.TYPE", "WARNING" },
      { "ERROR_PARSING_ATTRIBUTE.LOGLEVEL", "1" },
      { "ERROR_PARSING_ATTRIBUTE.CATEGORY", "Configuration" },
      { "ERROR_PARSING_ATTRIBUTE.DOCUMENTED", "Yes" },

      { "ERROR_PARSING_ATTRIBUTE_SERVICE",
          "Σφάλμα κατά την ανάλυση του χαρακτηριστικού \"{0}\" με τιμή \"{1}\" για την υπηρεσία \"{2}\"" },
      { "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID", "WCS-67010" },
      { "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE",
          "An error occured whilst parsing the value of an attribute for a particular service." },
      { "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION", "Correct the attribute value." },
      { "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE", "WARNING" },
      { "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL", "1" },
      { "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY", "Configuration" },
      { "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED", "Yes" },

      { "ERROR_PARSING_ATTRIBUTE_RESOURCE",
          "Σφάλμα κατά την ανάλυση του χαρακτηριστικού \"{0}\" με τιμή \"{1}\" για την υπηρεσία \"{2}\" / τον πόρο \"{3}\"" },
      { "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID", "WCS-67011" },
      { "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE",
          "An error occured whilst parsing the value of an attribute for a particular resource." },
      { "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION", "Correct the attribute value." },
      { "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE", "WARNING" },
      { "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL", "1" },
      { "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY", "Configuration" },
      { "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED", "Yes" },

      { "MISSING_ATTRIBUTE", "Λείπει το χαρακτηριστικό \"{0}\"" },
      { "MISSING_ATTRIBUTE.MSGID", "WCS-67012" },
      { "MISSING_ATTRIBUTE.CAUSE", "A mandatory attribute is not defined." },
      { "MISSING_ATTRIBUTE.ACTION", "Add the missing attribute." },
      { "MISSING_ATTRIBUTE.TYPE", "ERROR" },
      { "MISSING_ATTRIBUTE.LOGLEVEL", "1" },
      { "MISSING_ATTRIBUTE.CATEGORY", "Configuration" },
      { "MISSING_ATTRIBUTE.DOCUMENTED", "Yes" },

      { "INVALID_TIME_PERIOD", "Μη έγκυρη χρονική περίοδος \"{0}\"" },
      { "INVALID_TIME_PERIOD.MSGID", "WCS-67013" },
      { "INVALID_TIME_PERIOD.CAUSE", "The time period used is not recognised." },
      { "INVALID_TIME_PERIOD.ACTION",
          "Specify an integer value followed by a unit of h(hours), m(minutes), s(seconds) or ms(milliseconds)." },
      { "INVALID_TIME_PERIOD.TYPE", "ERROR" },
      { "INVALID_TIME_PERIOD.LOGLEVEL", "1" },
      { "INVALID_TIME_PERIOD.CATEGORY", "Configuration" },
      { "INVALID_TIME_PERIOD.DOCUMENTED", "Yes" },

      { "STARTUP_FAILED", "Η εκκίνηση της υπηρεσίας ταυτοχρονισμού WebCenter απέτυχε" },
      { "STARTUP_FAILED.MSGID", "WCS-67014" },
      { "STARTUP_FAILED.CAUSE",
          "The concurrency service failed to start successfully." },
      { "STARTUP_FAILED.ACTION", "Contact Oracle Support Services." },
      { "STARTUP_FAILED.TYPE", "INCIDENT_ERROR" },
      { "STARTUP_FAILED.LOGLEVEL", "1" },
      { "STARTUP_FAILED.CATEGORY", "Threads" },
      { "STARTUP_FAILED.DOCUMENTED", "Yes" },

      { "SHUTDOWN_FAILED", "Ο τερματισμός λειτουργίας της υπηρεσίας ταυτοχρονισμού WebCenter απέτυχε" },
      { "SHUTDOWN_FAILED.MSGID", "WCS-67015" },
      { "SHUTDOWN_FAILED.CAUSE",
          "The concurrency service failed to shutdown properly." },
      { "SHUTDOWN_FAILED.ACTION", "No action required." },
      { "SHUTDOWN_FAILED.TYPE", "WARNING" },
      { "SHUTDOWN_FAILED.LOGLEVEL", "1" },
      { "SHUTDOWN_FAILED.CATEGORY", "Threads" },
      { "SHUTDOWN_FAILED.DOCUMENTED", "Yes" },

      { "PROPERTY_NOT_DEFINED", "Το {0} δεν έχει οριστεί" },
      { "PROPERTY_NOT_DEFINED.MSGID", "WCS-67016" },
      { "PROPERTY_NOT_DEFINED.CAUSE",
          "A required configuration property has not been set." },
      { "PROPERTY_NOT_DEFINED.ACTION", "Set the missing property." },
      { "PROPERTY_NOT_DEFINED.TYPE", "ERROR" },
      { "PROPERTY_NOT_DEFINED.LOGLEVEL", "1" },
      { "PROPERTY_NOT_DEFINED.CATEGORY", "Configuration" },
      { "PROPERTY_NOT_DEFINED.DOCUMENTED", "Yes" },

      { "PROPERTY_MUST_BE_POSITIVE", "Το {0} πρέπει να είναι θετικός αριθμός" },
      { "PROPERTY_MUST_BE_POSITIVE.MSGID", "WCS-67017" },
      { "PROPERTY_MUST_BE_POSITIVE.CAUSE",
          "A property is required to have a positive value." },
      { "PROPERTY_MUST_BE_POSITIVE.ACTION", "Give the property a positive value." },
      { "PROPERTY_MUST_BE_POSITIVE.TYPE", "ERROR" },
      { "PROPERTY_MUST_BE_POSITIVE.LOGLEVEL", "1" },
      { "PROPERTY_MUST_BE_POSITIVE.CATEGORY", "Configuration" },
      { "PROPERTY_MUST_BE_POSITIVE.DOCUMENTED", "Yes" },

      { "CONFIG_NOT_AVAILABLE",
          "Η διαμόρφωση ADF δεν είναι διαθέσιμη" },
      { "CONFIG_NOT_AVAILABLE.MSGID", "WCS-67018" },
      { "CONFIG_NOT_AVAILABLE.CAUSE",
          "ADF configuration for the concurrency service was not available" },
      { "CONFIG_NOT_AVAILABLE.ACTION", "Contact Oracle Support Services." },
      { "CONFIG_NOT_AVAILABLE.TYPE", "INCIDENT_ERROR" },
      { "CONFIG_NOT_AVAILABLE.LOGLEVEL", "1" },
      { "CONFIG_NOT_AVAILABLE.CATEGORY", "Configuration" },
      { "CONFIG_NOT_AVAILABLE.DOCUMENTED", "Yes" },

      { "ADF_CONTEXT_ALREADY_GOT",
          "Το ADFContext για το νήμα λειτουργίας κλήσης έχει ήδη ληφθεί" },
      { "ADF_CONTEXT_ALREADY_GOT.MSGID", "WCS-67019" },
      { "ADF_CONTEXT_ALREADY_GOT.CAUSE",
          "The ADFThreadContext.get() has already been called" },
      { "ADF_CONTEXT_ALREADY_GOT.ACTION", "Make sure that the get() method is only called once" },
      { "ADF_CONTEXT_ALREADY_GOT.TYPE", "ERROR" },
      { "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL", "1" },
      { "ADF_CONTEXT_ALREADY_GOT.CATEGORY", "Threads" },
      { "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED", "Yes" },

      { "NO_ADF_CONTEXT",
          "Δεν υπάρχει ADFContext για το νήμα λειτουργίας κλήσης" },
      { "NO_ADF_CONTEXT.MSGID", "WCS-67020" },
      { "NO_ADF_CONTEXT.CAUSE",
          "An ADFContext is not available from the caller thread" },
      { "NO_ADF_CONTEXT.ACTION", "Make sure an ADFContext is set for the caller thread" },
      { "NO_ADF_CONTEXT.TYPE", "ERROR" },
      { "NO_ADF_CONTEXT.LOGLEVEL", "1" },
      { "NO_ADF_CONTEXT.CATEGORY", "Threads" },
      { "NO_ADF_CONTEXT.DOCUMENTED", "Yes" },

      { "ADF_CONTEXT_IS_NULL",
          "Το ADFContext για το νήμα λειτουργίας εργασίας είναι null" },
      { "ADF_CONTEXT_IS_NULL.MSGID", "WCS-67021" },
      { "ADF_CONTEXT_IS_NULL.CAUSE",
          "The ADFContext is not available for the worker thread" },
      { "ADF_CONTEXT_IS_NULL.ACTION", "Make sure that ADFContext.get() has been called" },
      { "ADF_CONTEXT_IS_NULL.TYPE", "ERROR" },
      { "ADF_CONTEXT_IS_NULL.LOGLEVEL", "1" },
      { "ADF_CONTEXT_IS_NULL.CATEGORY", "Threads" },
      { "ADF_CONTEXT_IS_NULL.DOCUMENTED", "Yes" },

      { "ADF_CONTEXT_NOT_SET",
          "Το ADFContext για το νήμα λειτουργίας εργασίας δεν έχει οριστεί" },
      { "ADF_CONTEXT_NOT_SET.MSGID", "WCS-67022" },
      { "ADF_CONTEXT_NOT_SET.CAUSE",
          "ADFContext.remove() was called before ADFContext.get() was called" },
      { "ADF_CONTEXT_NOT_SET.ACTION", "Make sure get() is called before remove()" },
      { "ADF_CONTEXT_NOT_SET.TYPE", "ERROR" },
      { "ADF_CONTEXT_NOT_SET.LOGLEVEL", "1" },
      { "ADF_CONTEXT_NOT_SET.CATEGORY", "Threads" },
      { "ADF_CONTEXT_NOT_SET.DOCUMENTED", "Yes" },

      { "ERROR_ACTIVATING_CONTEXT",
          "Το {0} εντόπισε εξαίρεση κατά την ενεργοποίηση του περιβάλλοντος νήματος λειτουργίας εργασίας." },
      { "ERROR_ACTIVATING_CONTEXT.MSGID", "WCS-67023" },
      { "ERROR_ACTIVATING_CONTEXT.CAUSE",
          "Some context could not be activated on a worker thread." },
      { "ERROR_ACTIVATING_CONTEXT.ACTION", "Contact Oracle Support Services." },
      { "ERROR_ACTIVATING_CONTEXT.TYPE", "INCIDENT_ERROR" },
      { "ERROR_ACTIVATING_CONTEXT.LOGLEVEL", "1" },
      { "ERROR_ACTIVATING_CONTEXT.CATEGORY", "Threads" },
      { "ERROR_ACTIVATING_CONTEXT.DOCUMENTED", "Yes" },

      { "ERROR_DEACTIVATING_CONTEXT",
          "Το {0} εντόπισε εξαίρεση κατά την απενεργοποίηση του περιβάλλοντος νήματος λειτουργίας εργασίας." },
      { "ERROR_DEACTIVATING_CONTEXT.MSGID", "WCS-67024" },
      { "ERROR_DEACTIVATING_CONTEXT.CAUSE",
          "Some context could not be deactivated on a worker thread." },
      { "ERROR_DEACTIVATING_CONTEXT.ACTION", "Contact Oracle Support Services." },
      { "ERROR_DEACTIVATING_CONTEXT.TYPE", "INCIDENT_ERROR" },
      { "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL", "1" },
      { "ERROR_DEACTIVATING_CONTEXT.CATEGORY", "Threads" },
      { "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED", "Yes" }
  };

  /**
   * <code>oracle.core.ojdl.logging.MessageIdSuffixResourceBundle</code>
   **/
  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

  /**
   * <code>ERROR_GETTING_THREAD_CONTEXT</code>
   **/
  public static final String ERROR_GETTING_THREAD_CONTEXT = "ERROR_GETTING_THREAD_CONTEXT";

  /**
   * <code>ERROR_GETTING_THREAD_CONTEXT.MSGID</code>
   **/
  public static final String ERROR_GETTING_THREAD_CONTEXT_MSGID = "ERROR_GETTING_THREAD_CONTEXT.MSGID";

  /**
   * <code>ERROR_GETTING_THREAD_CONTEXT.CAUSE</code>
   **/
  public static final String ERROR_GETTING_THREAD_CONTEXT_CAUSE = "ERROR_GETTING_THREAD_CONTEXT.CAUSE";

  /**
   * <code>ERROR_GETTING_THREAD_CONTEXT.ACTION</code>
   **/
  public static final String ERROR_GETTING_THREAD_CONTEXT_ACTION = "ERROR_GETTING_THREAD_CONTEXT.ACTION";

  /**
   * <code>ERROR_GETTING_THREAD_CONTEXT.TYPE</code>
   **/
  public static final String ERROR_GETTING_THREAD_CONTEXT_TYPE = "ERROR_GETTING_THREAD_CONTEXT.TYPE";

  /**
   * <code>ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL</code>
   **/
  public static final String ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL = "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL";

  /**
   * <code>ERROR_GETTING_THREAD_CONTEXT.CATEGORY</code>
   **/
  public static final String ERROR_GETTING_THREAD_CONTEXT_CATEGORY = "ERROR_GETTING_THREAD_CONTEXT.CATEGORY";

  /**
   * <code>ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED</code>
   **/
  public static final String ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED = "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED";

  /**
   * <code>ERROR_GETTING_CALLER_SUBJECT</code>
   **/
  public static final String ERROR_GETTING_CALLER_SUBJECT = "ERROR_GETTING_CALLER_SUBJECT";

  /**
   * <code>ERROR_GETTING_CALLER_SUBJECT.MSGID</code>
   **/
  public static final String ERROR_GETTING_CALLER_SUBJECT_MSGID = "ERROR_GETTING_CALLER_SUBJECT.MSGID";

  /**
   * <code>ERROR_GETTING_CALLER_SUBJECT.CAUSE</code>
   **/
  public static final String ERROR_GETTING_CALLER_SUBJECT_CAUSE = "ERROR_GETTING_CALLER_SUBJECT.CAUSE";

  /**
   * <code>ERROR_GETTING_CALLER_SUBJECT.ACTION</code>
   **/
  public static final String ERROR_GETTING_CALLER_SUBJECT_ACTION = "ERROR_GETTING_CALLER_SUBJECT.ACTION";

  /**
   * <code>ERROR_GETTING_CALLER_SUBJECT.TYPE</code>
   **/
  public static final String ERROR_GETTING_CALLER_SUBJECT_TYPE = "ERROR_GETTING_CALLER_SUBJECT.TYPE";

  /**
   * <code>ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL</code>
   **/
  public static final String ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL = "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL";

  /**
   * <code>ERROR_GETTING_CALLER_SUBJECT.CATEGORY</code>
   **/
  public static final String ERROR_GETTING_CALLER_SUBJECT_CATEGORY = "ERROR_GETTING_CALLER_SUBJECT.CATEGORY";

  /**
   * <code>ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED</code>
   **/
  public static final String ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED = "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED";

  /**
   * <code>ERROR_SETTING_THREAD_CONTEXT</code>
   **/
  public static final String ERROR_SETTING_THREAD_CONTEXT = "ERROR_SETTING_THREAD_CONTEXT";

  /**
   * <code>ERROR_SETTING_THREAD_CONTEXT.MSGID</code>
   **/
  public static final String ERROR_SETTING_THREAD_CONTEXT_MSGID = "ERROR_SETTING_THREAD_CONTEXT.MSGID";

  /**
   * <code>ERROR_SETTING_THREAD_CONTEXT.CAUSE</code>
   **/
  public static final String ERROR_SETTING_THREAD_CONTEXT_CAUSE = "ERROR_SETTING_THREAD_CONTEXT.CAUSE";

  /**
   * <code>ERROR_SETTING_THREAD_CONTEXT.ACTION</code>
   **/
  public static final String ERROR_SETTING_THREAD_CONTEXT_ACTION = "ERROR_SETTING_THREAD_CONTEXT.ACTION";

  /**
   * <code>ERROR_SETTING_THREAD_CONTEXT.TYPE</code>
   **/
  public static final String ERROR_SETTING_THREAD_CONTEXT_TYPE = "ERROR_SETTING_THREAD_CONTEXT.TYPE";

  /**
   * <code>ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL</code>
   **/
  public static final String ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL = "ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL";

  /**
   * <code>ERROR_SETTING_THREAD_CONTEXT.CATEGORY</code>
   **/
  public static final String ERROR_SETTING_THREAD_CONTEXT_CATEGORY = "ERROR_SETTING_THREAD_CONTEXT.CATEGORY";

  /**
   * <code>ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED</code>
   **/
  public static final String ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED = "ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED";

  /**
   * <code>ERROR_REMOVING_THREAD_CONTEXT</code>
   **/
  public static final String ERROR_REMOVING_THREAD_CONTEXT = "ERROR_REMOVING_THREAD_CONTEXT";

  /**
   * <code>ERROR_REMOVING_THREAD_CONTEXT.MSGID</code>
   **/
  public static final String ERROR_REMOVING_THREAD_CONTEXT_MSGID = "ERROR_REMOVING_THREAD_CONTEXT.MSGID";

  /**
   * <code>ERROR_REMOVING_THREAD_CONTEXT.CAUSE</code>
   **/
  public static final String ERROR_REMOVING_THREAD_CONTEXT_CAUSE = "ERROR_REMOVING_THREAD_CONTEXT.CAUSE";

  /**
   * <code>ERROR_REMOVING_THREAD_CONTEXT.ACTION</code>
   **/
  public static final String ERROR_REMOVING_THREAD_CONTEXT_ACTION = "ERROR_REMOVING_THREAD_CONTEXT.ACTION";

  /**
   * <code>ERROR_REMOVING_THREAD_CONTEXT.TYPE</code>
   **/
  public static final String ERROR_REMOVING_THREAD_CONTEXT_TYPE = "ERROR_REMOVING_THREAD_CONTEXT.TYPE";

  /**
   * <code>ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL</code>
   **/
  public static final String ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL = "ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL";

  /**
   * <code>ERROR_REMOVING_THREAD_CONTEXT.CATEGORY</code>
   **/
  public static final String ERROR_REMOVING_THREAD_CONTEXT_CATEGORY = "ERROR_REMOVING_THREAD_CONTEXT.CATEGORY";

  /**
   * <code>ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED</code>
   **/
  public static final String ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED = "ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED";

  /**
   * <code>ERROR_RUNNING_TASK</code>
   **/
  public static final String ERROR_RUNNING_TASK = "ERROR_RUNNING_TASK";

  /**
   * <code>ERROR_RUNNING_TASK.MSGID</code>
   **/
  public static final String ERROR_RUNNING_TASK_MSGID = "ERROR_RUNNING_TASK.MSGID";

  /**
   * <code>ERROR_RUNNING_TASK.CAUSE</code>
   **/
  public static final String ERROR_RUNNING_TASK_CAUSE = "ERROR_RUNNING_TASK.CAUSE";

  /**
   * <code>ERROR_RUNNING_TASK.ACTION</code>
   **/
  public static final String ERROR_RUNNING_TASK_ACTION = "ERROR_RUNNING_TASK.ACTION";

  /**
   * <code>ERROR_RUNNING_TASK.TYPE</code>
   **/
  public static final String ERROR_RUNNING_TASK_TYPE = "ERROR_RUNNING_TASK.TYPE";

  /**
   * <code>ERROR_RUNNING_TASK.LOGLEVEL</code>
   **/
  public static final String ERROR_RUNNING_TASK_LOGLEVEL = "ERROR_RUNNING_TASK.LOGLEVEL";

  /**
   * <code>ERROR_RUNNING_TASK.CATEGORY</code>
   **/
  public static final String ERROR_RUNNING_TASK_CATEGORY = "ERROR_RUNNING_TASK.CATEGORY";

  /**
   * <code>ERROR_RUNNING_TASK.DOCUMENTED</code>
   **/
  public static final String ERROR_RUNNING_TASK_DOCUMENTED = "ERROR_RUNNING_TASK.DOCUMENTED";

  /**
   * <code>UNEXPECTED_NAME</code>
   **/
  public static final String UNEXPECTED_NAME = "UNEXPECTED_NAME";

  /**
   * <code>UNEXPECTED_NAME.MSGID</code>
   **/
  public static final String UNEXPECTED_NAME_MSGID = "UNEXPECTED_NAME.MSGID";

  /**
   * <code>UNEXPECTED_NAME.CAUSE</code>
   **/
  public static final String UNEXPECTED_NAME_CAUSE = "UNEXPECTED_NAME.CAUSE";

  /**
   * <code>UNEXPECTED_NAME.ACTION</code>
   **/
  public static final String UNEXPECTED_NAME_ACTION = "UNEXPECTED_NAME.ACTION";

  /**
   * <code>UNEXPECTED_NAME.TYPE</code>
   **/
  public static final String UNEXPECTED_NAME_TYPE = "UNEXPECTED_NAME.TYPE";

  /**
   * <code>UNEXPECTED_NAME.LOGLEVEL</code>
   **/
  public static final String UNEXPECTED_NAME_LOGLEVEL = "UNEXPECTED_NAME.LOGLEVEL";

  /**
   * <code>UNEXPECTED_NAME.CATEGORY</code>
   **/
  public static final String UNEXPECTED_NAME_CATEGORY = "UNEXPECTED_NAME.CATEGORY";

  /**
   * <code>UNEXPECTED_NAME.DOCUMENTED</code>
   **/
  public static final String UNEXPECTED_NAME_DOCUMENTED = "UNEXPECTED_NAME.DOCUMENTED";

  /**
   * <code>UNEXPECTED_UNIT</code>
   **/
  public static final String UNEXPECTED_UNIT = "UNEXPECTED_UNIT";

  /**
   * <code>UNEXPECTED_UNIT.MSGID</code>
   **/
  public static final String UNEXPECTED_UNIT_MSGID = "UNEXPECTED_UNIT.MSGID";

  /**
   * <code>UNEXPECTED_UNIT.CAUSE</code>
   **/
  public static final String UNEXPECTED_UNIT_CAUSE = "UNEXPECTED_UNIT.CAUSE";

  /**
   * <code>UNEXPECTED_UNIT.ACTION</code>
   **/
  public static final String UNEXPECTED_UNIT_ACTION = "UNEXPECTED_UNIT.ACTION";

  /**
   * <code>UNEXPECTED_UNIT.TYPE</code>
   **/
  public static final String UNEXPECTED_UNIT_TYPE = "UNEXPECTED_UNIT.TYPE";

  /**
   * <code>UNEXPECTED_UNIT.LOGLEVEL</code>
   **/
  public static final String UNEXPECTED_UNIT_LOGLEVEL = "UNEXPECTED_UNIT.LOGLEVEL";

  /**
   * <code>UNEXPECTED_UNIT.CATEGORY</code>
   **/
  public static final String UNEXPECTED_UNIT_CATEGORY = "UNEXPECTED_UNIT.CATEGORY";

  /**
   * <code>UNEXPECTED_UNIT.DOCUMENTED</code>
   **/
  public static final String UNEXPECTED_UNIT_DOCUMENTED = "UNEXPECTED_UNIT.DOCUMENTED";

  /**
   * <code>ERROR_PARSING_ELEMENT</code>
   **/
  public static final String ERROR_PARSING_ELEMENT = "ERROR_PARSING_ELEMENT";

  /**
   * <code>ERROR_PARSING_ELEMENT.MSGID</code>
   **/
  public static final String ERROR_PARSING_ELEMENT_MSGID = "ERROR_PARSING_ELEMENT.MSGID";

  /**
   * <code>ERROR_PARSING_ELEMENT.CAUSE</code>
   **/
  public static final String ERROR_PARSING_ELEMENT_CAUSE = "ERROR_PARSING_ELEMENT.CAUSE";

  /**
   * <code>ERROR_PARSING_ELEMENT.ACTION</code>
   **/
  public static final String ERROR_PARSING_ELEMENT_ACTION = "ERROR_PARSING_ELEMENT.ACTION";

  /**
   * <code>ERROR_PARSING_ELEMENT.TYPE</code>
   **/
  public static final String ERROR_PARSING_ELEMENT_TYPE = "ERROR_PARSING_ELEMENT.TYPE";

  /**
   * <code>ERROR_PARSING_ELEMENT.LOGLEVEL</code>
   **/
  public static final String ERROR_PARSING_ELEMENT_LOGLEVEL = "ERROR_PARSING_ELEMENT.LOGLEVEL";

  /**
   * <code>ERROR_PARSING_ELEMENT.CATEGORY</code>
   **/
  public static final String ERROR_PARSING_ELEMENT_CATEGORY = "ERROR_PARSING_ELEMENT.CATEGORY";

  /**
   * <code>ERROR_PARSING_ELEMENT.DOCUMENTED</code>
   **/
  public static final String ERROR_PARSING_ELEMENT_DOCUMENTED = "ERROR_PARSING_ELEMENT.DOCUMENTED";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE = "ERROR_PARSING_ATTRIBUTE";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE.MSGID</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_MSGID = "ERROR_PARSING_ATTRIBUTE.MSGID";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE.CAUSE</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_CAUSE = "ERROR_PARSING_ATTRIBUTE.CAUSE";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE.ACTION</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_ACTION = "ERROR_PARSING_ATTRIBUTE.ACTION";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE.TYPE</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_TYPE = "ERROR_PARSING_ATTRIBUTE.TYPE";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE.LOGLEVEL</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_LOGLEVEL = "ERROR_PARSING_ATTRIBUTE.LOGLEVEL";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE.CATEGORY</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_CATEGORY = "ERROR_PARSING_ATTRIBUTE.CATEGORY";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE.DOCUMENTED</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_DOCUMENTED = "ERROR_PARSING_ATTRIBUTE.DOCUMENTED";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE_SERVICE</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE = "ERROR_PARSING_ATTRIBUTE_SERVICE";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID = "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE = "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION = "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE = "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL = "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY = "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED = "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE_RESOURCE</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE = "ERROR_PARSING_ATTRIBUTE_RESOURCE";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID = "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE = "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION = "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE = "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL = "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY = "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY";

  /**
   * <code>ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED</code>
   **/
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED = "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED";

  /**
   * <code>MISSING_ATTRIBUTE</code>
   **/
  public static final String MISSING_ATTRIBUTE = "MISSING_ATTRIBUTE";

  /**
   * <code>MISSING_ATTRIBUTE.MSGID</code>
   **/
  public static final String MISSING_ATTRIBUTE_MSGID = "MISSING_ATTRIBUTE.MSGID";

  /**
   * <code>MISSING_ATTRIBUTE.CAUSE</code>
   **/
  public static final String MISSING_ATTRIBUTE_CAUSE = "MISSING_ATTRIBUTE.CAUSE";

  /**
   * <code>MISSING_ATTRIBUTE.ACTION</code>
   **/
  public static final String MISSING_ATTRIBUTE_ACTION = "MISSING_ATTRIBUTE.ACTION";

  /**
   * <code>MISSING_ATTRIBUTE.TYPE</code>
   **/
  public static final String MISSING_ATTRIBUTE_TYPE = "MISSING_ATTRIBUTE.TYPE";

  /**
   * <code>MISSING_ATTRIBUTE.LOGLEVEL</code>
   **/
  public static final String MISSING_ATTRIBUTE_LOGLEVEL = "MISSING_ATTRIBUTE.LOGLEVEL";

  /**
   * <code>MISSING_ATTRIBUTE.CATEGORY</code>
   **/
  public static final String MISSING_ATTRIBUTE_CATEGORY = "MISSING_ATTRIBUTE.CATEGORY";

  /**
   * <code>MISSING_ATTRIBUTE.DOCUMENTED</code>
   **/
  public static final String MISSING_ATTRIBUTE_DOCUMENTED = "MISSING_ATTRIBUTE.DOCUMENTED";

  /**
   * <code>INVALID_TIME_PERIOD</code>
   **/
  public static final String INVALID_TIME_PERIOD = "INVALID_TIME_PERIOD";

  /**
   * <code>INVALID_TIME_PERIOD.MSGID</code>
   **/
  public static final String INVALID_TIME_PERIOD_MSGID = "INVALID_TIME_PERIOD.MSGID";

  /**
   * <code>INVALID_TIME_PERIOD.CAUSE</code>
   **/
  public static final String INVALID_TIME_PERIOD_CAUSE = "INVALID_TIME_PERIOD.CAUSE";

  /**
   * <code>INVALID_TIME_PERIOD.ACTION</code>
   **/
  public static final String INVALID_TIME_PERIOD_ACTION = "INVALID_TIME_PERIOD.ACTION";

  /**
   * <code>INVALID_TIME_PERIOD.TYPE</code>
   **/
  public static final String INVALID_TIME_PERIOD_TYPE = "INVALID_TIME_PERIOD.TYPE";

  /**
   * <code>INVALID_TIME_PERIOD.LOGLEVEL</code>
   **/
  public static final String INVALID_TIME_PERIOD_LOGLEVEL = "INVALID_TIME_PERIOD.LOGLEVEL";

  /**
   * <code>INVALID_TIME_PERIOD.CATEGORY</code>
   **/
  public static final String INVALID_TIME_PERIOD_CATEGORY = "INVALID_TIME_PERIOD.CATEGORY";

  /**
   * <code>INVALID_TIME_PERIOD.DOCUMENTED</code>
   **/
  public static final String INVALID_TIME_PERIOD_DOCUMENTED = "INVALID_TIME_PERIOD.DOCUMENTED";

  /**
   * <code>STARTUP_FAILED</code>
   **/
  public static final String STARTUP_FAILED = "STARTUP_FAILED";

  /**
   * <code>STARTUP_FAILED.MSGID</code>
   **/
  public static final String STARTUP_FAILED_MSGID = "STARTUP_FAILED.MSGID";

  /**
   * <code>STARTUP_FAILED.CAUSE</code>
   **/
  public static final String STARTUP_FAILED_CAUSE = "STARTUP_FAILED.CAUSE";

  /**
   * <code>STARTUP_FAILED.ACTION</code>
   **/
  public static final String STARTUP_FAILED_ACTION = "STARTUP_FAILED.ACTION";

  /**
   * <code>STARTUP_FAILED.TYPE</code>
   **/
  public static final String STARTUP_FAILED_TYPE = "STARTUP_FAILED.TYPE";

  /**
   * <code>STARTUP_FAILED.LOGLEVEL</code>
   **/
  public static final String STARTUP_FAILED_LOGLEVEL = "STARTUP_FAILED.LOGLEVEL";

  /**
   * <code>STARTUP_FAILED.CATEGORY</code>
   **/
  public static final String STARTUP_FAILED_CATEGORY = "STARTUP_FAILED.CATEGORY";

  /**
   * <code>STARTUP_FAILED.DOCUMENTED</code>
   **/
  public static final String STARTUP_FAILED_DOCUMENTED = "STARTUP_FAILED.DOCUMENTED";

  /**
   * <code>SHUTDOWN_FAILED</code>
   **/
  public static final String SHUTDOWN_FAILED = "SHUTDOWN_FAILED";

  /**
   * <code>SHUTDOWN_FAILED.MSGID</code>
   **/
  public static final String SHUTDOWN_FAILED_MSGID = "SHUTDOWN_FAILED.MSGID";

  /**
   * <code>SHUTDOWN_FAILED.CAUSE</code>
   **/
  public static final String SHUTDOWN_FAILED_CAUSE = "SHUTDOWN_FAILED.CAUSE";

  /**
   * <code>SHUTDOWN_FAILED.ACTION</code>
   **/
  public static final String SHUTDOWN_FAILED_ACTION = "SHUTDOWN_FAILED.ACTION";

  /**
   * <code>SHUTDOWN_FAILED.TYPE</code>
   **/
  public static final String SHUTDOWN_FAILED_TYPE = "SHUTDOWN_FAILED.TYPE";

  /**
   * <code>SHUTDOWN_FAILED.LOGLEVEL</code>
   **/
  public static final String SHUTDOWN_FAILED_LOGLEVEL = "SHUTDOWN_FAILED.LOGLEVEL";

  /**
   * <code>SHUTDOWN_FAILED.CATEGORY</code>
   **/
  public static final String SHUTDOWN_FAILED_CATEGORY = "SHUTDOWN_FAILED.CATEGORY";

  /**
   * <code>SHUTDOWN_FAILED.DOCUMENTED</code>
   **/
  public static final String SHUTDOWN_FAILED_DOCUMENTED = "SHUTDOWN_FAILED.DOCUMENTED";

  /**
   * <code>PROPERTY_NOT_DEFINED</code>
   **/
  public static final String PROPERTY_NOT_DEFINED = "PROPERTY_NOT_DEFINED";

  /**
   * <code>PROPERTY_NOT_DEFINED.MSGID</code>
   **/
  public static final String PROPERTY_NOT_DEFINED_MSGID = "PROPERTY_NOT_DEFINED.MSGID";

  /**
   * <code>PROPERTY_NOT_DEFINED.CAUSE</code>
   **/
  public static final String PROPERTY_NOT_DEFINED_CAUSE = "PROPERTY_NOT_DEFINED.CAUSE";

  /**
   * <code>PROPERTY_NOT_DEFINED.ACTION</code>
   **/
  public static final String PROPERTY_NOT_DEFINED_ACTION = "PROPERTY_NOT_DEFINED.ACTION";

  /**
   * <code>PROPERTY_NOT_DEFINED.TYPE</code>
   **/
  public static final String PROPERTY_NOT_DEFINED_TYPE = "PROPERTY_NOT_DEFINED.TYPE";

  /**
   * <code>PROPERTY_NOT_DEFINED.LOGLEVEL</code>
   **/
  public static final String PROPERTY_NOT_DEFINED_LOGLEVEL = "PROPERTY_NOT_DEFINED.LOGLEVEL";

  /**
   * <code>PROPERTY_NOT_DEFINED.CATEGORY</code>
   **/
  public static final String PROPERTY_NOT_DEFINED_CATEGORY = "PROPERTY_NOT_DEFINED.CATEGORY";

  /**
   * <code>PROPERTY_NOT_DEFINED.DOCUMENTED</code>
   **/
  public static final String PROPERTY_NOT_DEFINED_DOCUMENTED = "PROPERTY_NOT_DEFINED.DOCUMENTED";

  /**
   * <code>PROPERTY_MUST_BE_POSITIVE</code>
   **/
  public static final String PROPERTY_MUST_BE_POSITIVE = "PROPERTY_MUST_BE_POSITIVE";

  /**
   * <code>PROPERTY_MUST_BE_POSITIVE.MSGID</code>
   **/
  public static final String PROPERTY_MUST_BE_POSITIVE_MSGID = "PROPERTY_MUST_BE_POSITIVE.MSGID";

  /**
   * <code>PROPERTY_MUST_BE_POSITIVE.CAUSE</code>
   **/
  public static final String PROPERTY_MUST_BE_POSITIVE_CAUSE = "PROPERTY_MUST_BE_POSITIVE.CAUSE";

  /**
   * <code>PROPERTY_MUST_BE_POSITIVE.ACTION</code>
   **/
  public static final String PROPERTY_MUST_BE_POSITIVE_ACTION = "PROPERTY_MUST_BE_POSITIVE.ACTION";

  /**
   * <code>PROPERTY_MUST_BE_POSITIVE.TYPE</code>
   **/
  public static final String PROPERTY_MUST_BE_POSITIVE_TYPE = "PROPERTY_MUST_BE_POSITIVE.TYPE";

  /**
   * <code>PROPERTY_MUST_BE_POSITIVE.LOGLEVEL</code>
   **/
  public static final String PROPERTY_MUST_BE_POSITIVE_LOGLEVEL = "PROPERTY_MUST_BE_POSITIVE.LOGLEVEL";

  /**
   * <code>PROPERTY_MUST_BE_POSITIVE.CATEGORY</code>
   **/
  public static final String PROPERTY_MUST_BE_POSITIVE_CATEGORY = "PROPERTY_MUST_BE_POSITIVE.CATEGORY";

  /**
   * <code>PROPERTY_MUST_BE_POSITIVE.DOCUMENTED</code>
   **/
  public static final String PROPERTY_MUST_BE_POSITIVE_DOCUMENTED = "PROPERTY_MUST_BE_POSITIVE.DOCUMENTED";

  /**
   * <code>CONFIG_NOT_AVAILABLE</code>
   **/
  public static final String CONFIG_NOT_AVAILABLE = "CONFIG_NOT_AVAILABLE";

  /**
   * <code>CONFIG_NOT_AVAILABLE.MSGID</code>
   **/
  public static final String CONFIG_NOT_AVAILABLE_MSGID = "CONFIG_NOT_AVAILABLE.MSGID";

  /**
   * <code>CONFIG_NOT_AVAILABLE.CAUSE</code>
   **/
  public static final String CONFIG_NOT_AVAILABLE_CAUSE = "CONFIG_NOT_AVAILABLE.CAUSE";

  /**
   * <code>CONFIG_NOT_AVAILABLE.ACTION</code>
   **/
  public static final String CONFIG_NOT_AVAILABLE_ACTION = "CONFIG_NOT_AVAILABLE.ACTION";

  /**
   * <code>CONFIG_NOT_AVAILABLE.TYPE</code>
   **/
  public static final String CONFIG_NOT_AVAILABLE_TYPE = "CONFIG_NOT_AVAILABLE.TYPE";

  /**
   * <code>CONFIG_NOT_AVAILABLE.LOGLEVEL</code>
   **/
  public static final String CONFIG_NOT_AVAILABLE_LOGLEVEL = "CONFIG_NOT_AVAILABLE.LOGLEVEL";

  /**
   * <code>CONFIG_NOT_AVAILABLE.CATEGORY</code>
   **/
  public static final String CONFIG_NOT_AVAILABLE_CATEGORY = "CONFIG_NOT_AVAILABLE.CATEGORY";

  /**
   * <code>CONFIG_NOT_AVAILABLE.DOCUMENTED</code>
   **/
  public static final String CONFIG_NOT_AVAILABLE_DOCUMENTED = "CONFIG_NOT_AVAILABLE.DOCUMENTED";

  /**
   * <code>ADF_CONTEXT_ALREADY_GOT</code>
   **/
  public static final String ADF_CONTEXT_ALREADY_GOT = "ADF_CONTEXT_ALREADY_GOT";

  /**
   * <code>ADF_CONTEXT_ALREADY_GOT.MSGID</code>
   **/
  public static final String ADF_CONTEXT_ALREADY_GOT_MSGID = "ADF_CONTEXT_ALREADY_GOT.MSGID";

  /**
   * <code>ADF_CONTEXT_ALREADY_GOT.CAUSE</code>
   **/
  public static final String ADF_CONTEXT_ALREADY_GOT_CAUSE = "ADF_CONTEXT_ALREADY_GOT.CAUSE";

  /**
   * <code>ADF_CONTEXT_ALREADY_GOT.ACTION</code>
   **/
  public static final String ADF_CONTEXT_ALREADY_GOT_ACTION = "ADF_CONTEXT_ALREADY_GOT.ACTION";

  /**
   * <code>ADF_CONTEXT_ALREADY_GOT.TYPE</code>
   **/
  public static final String ADF_CONTEXT_ALREADY_GOT_TYPE = "ADF_CONTEXT_ALREADY_GOT.TYPE";

  /**
   * <code>ADF_CONTEXT_ALREADY_GOT.LOGLEVEL</code>
   **/
  public static final String ADF_CONTEXT_ALREADY_GOT_LOGLEVEL = "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL";

  /**
   * <code>ADF_CONTEXT_ALREADY_GOT.CATEGORY</code>
   **/
  public static final String ADF_CONTEXT_ALREADY_GOT_CATEGORY = "ADF_CONTEXT_ALREADY_GOT.CATEGORY";

  /**
   * <code>ADF_CONTEXT_ALREADY_GOT.DOCUMENTED</code>
   **/
  public static final String ADF_CONTEXT_ALREADY_GOT_DOCUMENTED = "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED";

  /**
   * <code>NO_ADF_CONTEXT</code>
   **/
  public static final String NO_ADF_CONTEXT = "NO_ADF_CONTEXT";

  /**
   * <code>NO_ADF_CONTEXT.MSGID</code>
   **/
  public static final String NO_ADF_CONTEXT_MSGID = "NO_ADF_CONTEXT.MSGID";

  /**
   * <code>NO_ADF_CONTEXT.CAUSE</code>
   **/
  public static final String NO_ADF_CONTEXT_CAUSE = "NO_ADF_CONTEXT.CAUSE";

  /**
   * <code>NO_ADF_CONTEXT.ACTION</code>
   **/
  public static final String NO_ADF_CONTEXT_ACTION = "NO_ADF_CONTEXT.ACTION";

  /**
   * <code>NO_ADF_CONTEXT.TYPE</code>
   **/
  public static final String NO_ADF_CONTEXT_TYPE = "NO_ADF_CONTEXT.TYPE";

  /**
   * <code>NO_ADF_CONTEXT.LOGLEVEL</code>
   **/
  public static final String NO_ADF_CONTEXT_LOGLEVEL = "NO_ADF_CONTEXT.LOGLEVEL";

  /**
   * <code>NO_ADF_CONTEXT.CATEGORY</code>
   **/
  public static final String NO_ADF_CONTEXT_CATEGORY = "NO_ADF_CONTEXT.CATEGORY";

  /**
   * <code>NO_ADF_CONTEXT.DOCUMENTED</code>
   **/
  public static final String NO_ADF_CONTEXT_DOCUMENTED = "NO_ADF_CONTEXT.DOCUMENTED";

  /**
   * <code>ADF_CONTEXT_IS_NULL</code>
   **/
  public static final String ADF_CONTEXT_IS_NULL = "ADF_CONTEXT_IS_NULL";

  /**
   * <code>ADF_CONTEXT_IS_NULL.MSGID</code>
   **/
  public static final String ADF_CONTEXT_IS_NULL_MSGID = "ADF_CONTEXT_IS_NULL.MSGID";

  /**
   * <code>ADF_CONTEXT_IS_NULL.CAUSE</code>
   **/
  public static final String ADF_CONTEXT_IS_NULL_CAUSE = "ADF_CONTEXT_IS_NULL.CAUSE";

  /**
   * <code>ADF_CONTEXT_IS_NULL.ACTION</code>
   **/
  public static final String ADF_CONTEXT_IS_NULL_ACTION = "ADF_CONTEXT_IS_NULL.ACTION";

  /**
   * <code>ADF_CONTEXT_IS_NULL.TYPE</code>
   **/
  public static final String ADF_CONTEXT_IS_NULL_TYPE = "ADF_CONTEXT_IS_NULL.TYPE";

  /**
   * <code>ADF_CONTEXT_IS_NULL.LOGLEVEL</code>
   **/
  public static final String ADF_CONTEXT_IS_NULL_LOGLEVEL = "ADF_CONTEXT_IS_NULL.LOGLEVEL";

  /**
   * <code>ADF_CONTEXT_IS_NULL.CATEGORY</code>
   **/
  public static final String ADF_CONTEXT_IS_NULL_CATEGORY = "ADF_CONTEXT_IS_NULL.CATEGORY";

  /**
   * <code>ADF_CONTEXT_IS_NULL.DOCUMENTED</code>
   **/
  public static final String ADF_CONTEXT_IS_NULL_DOCUMENTED = "ADF_CONTEXT_IS_NULL.DOCUMENTED";

  /**
   * <code>ADF_CONTEXT_NOT_SET</code>
   **/
  public static final String ADF_CONTEXT_NOT_SET = "ADF_CONTEXT_NOT_SET";

  /**
   * <code>ADF_CONTEXT_NOT_SET.MSGID</code>
   **/
  public static final String ADF_CONTEXT_NOT_SET_MSGID = "ADF_CONTEXT_NOT_SET.MSGID";

  /**
   * <code>ADF_CONTEXT_NOT_SET.CAUSE</code>
   **/
  public static final String ADF_CONTEXT_NOT_SET_CAUSE = "ADF_CONTEXT_NOT_SET.CAUSE";

  /**
   * <code>ADF_CONTEXT_NOT_SET.ACTION</code>
   **/
  public static final String ADF_CONTEXT_NOT_SET_ACTION = "ADF_CONTEXT_NOT_SET.ACTION";

  /**
   * <code>ADF_CONTEXT_NOT_SET.TYPE</code>
   **/
  public static final String ADF_CONTEXT_NOT_SET_TYPE = "ADF_CONTEXT_NOT_SET.TYPE";

  /**
   * <code>ADF_CONTEXT_NOT_SET.LOGLEVEL</code>
   **/
  public static final String ADF_CONTEXT_NOT_SET_LOGLEVEL = "ADF_CONTEXT_NOT_SET.LOGLEVEL";

  /**
   * <code>ADF_CONTEXT_NOT_SET.CATEGORY</code>
   **/
  public static final String ADF_CONTEXT_NOT_SET_CATEGORY = "ADF_CONTEXT_NOT_SET.CATEGORY";

  /**
   * <code>ADF_CONTEXT_NOT_SET.DOCUMENTED</code>
   **/
  public static final String ADF_CONTEXT_NOT_SET_DOCUMENTED = "ADF_CONTEXT_NOT_SET.DOCUMENTED";

  /**
   * <code>ERROR_ACTIVATING_CONTEXT</code>
   **/
  public static final String ERROR_ACTIVATING_CONTEXT = "ERROR_ACTIVATING_CONTEXT";

  /**
   * <code>ERROR_ACTIVATING_CONTEXT.MSGID</code>
   **/
  public static final String ERROR_ACTIVATING_CONTEXT_MSGID = "ERROR_ACTIVATING_CONTEXT.MSGID";

  /**
   * <code>ERROR_ACTIVATING_CONTEXT.CAUSE</code>
   **/
  public static final String ERROR_ACTIVATING_CONTEXT_CAUSE = "ERROR_ACTIVATING_CONTEXT.CAUSE";

  /**
   * <code>ERROR_ACTIVATING_CONTEXT.ACTION</code>
   **/
  public static final String ERROR_ACTIVATING_CONTEXT_ACTION = "ERROR_ACTIVATING_CONTEXT.ACTION";

  /**
   * <code>ERROR_ACTIVATING_CONTEXT.TYPE</code>
   **/
  public static final String ERROR_ACTIVATING_CONTEXT_TYPE = "ERROR_ACTIVATING_CONTEXT.TYPE";

  /**
   * <code>ERROR_ACTIVATING_CONTEXT.LOGLEVEL</code>
   **/
  public static final String ERROR_ACTIVATING_CONTEXT_LOGLEVEL = "ERROR_ACTIVATING_CONTEXT.LOGLEVEL";

  /**
   * <code>ERROR_ACTIVATING_CONTEXT.CATEGORY</code>
   **/
  public static final String ERROR_ACTIVATING_CONTEXT_CATEGORY = "ERROR_ACTIVATING_CONTEXT.CATEGORY";

  /**
   * <code>ERROR_ACTIVATING_CONTEXT.DOCUMENTED</code>
   **/
  public static final String ERROR_ACTIVATING_CONTEXT_DOCUMENTED = "ERROR_ACTIVATING_CONTEXT.DOCUMENTED";

  /**
   * <code>ERROR_DEACTIVATING_CONTEXT</code>
   **/
  public static final String ERROR_DEACTIVATING_CONTEXT = "ERROR_DEACTIVATING_CONTEXT";

  /**
   * <code>ERROR_DEACTIVATING_CONTEXT.MSGID</code>
   **/
  public static final String ERROR_DEACTIVATING_CONTEXT_MSGID = "ERROR_DEACTIVATING_CONTEXT.MSGID";

  /**
   * <code>ERROR_DEACTIVATING_CONTEXT.CAUSE</code>
   **/
  public static final String ERROR_DEACTIVATING_CONTEXT_CAUSE = "ERROR_DEACTIVATING_CONTEXT.CAUSE";

  /**
   * <code>ERROR_DEACTIVATING_CONTEXT.ACTION</code>
   **/
  public static final String ERROR_DEACTIVATING_CONTEXT_ACTION = "ERROR_DEACTIVATING_CONTEXT.ACTION";

  /**
   * <code>ERROR_DEACTIVATING_CONTEXT.TYPE</code>
   **/
  public static final String ERROR_DEACTIVATING_CONTEXT_TYPE = "ERROR_DEACTIVATING_CONTEXT.TYPE";

  /**
   * <code>ERROR_DEACTIVATING_CONTEXT.LOGLEVEL</code>
   **/
  public static final String ERROR_DEACTIVATING_CONTEXT_LOGLEVEL = "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL";

  /**
   * <code>ERROR_DEACTIVATING_CONTEXT.CATEGORY</code>
   **/
  public static final String ERROR_DEACTIVATING_CONTEXT_CATEGORY = "ERROR_DEACTIVATING_CONTEXT.CATEGORY";

  /**
   * <code>ERROR_DEACTIVATING_CONTEXT.DOCUMENTED</code>
   **/
  public static final String ERROR_DEACTIVATING_CONTEXT_DOCUMENTED = "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED";
}
