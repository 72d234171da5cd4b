package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * Danish message bundle for the concurrency service, loaded through the standard ResourceBundle
 * lookup. Each message has a base key that holds the formatted text. Seven sibling keys sit beside
 * it, formed by adding .MSGID, .CAUSE, .ACTION, .TYPE, .LOGLEVEL, .CATEGORY or .DOCUMENTED. The
 * public constants below name exactly those keys, so a key renamed in the table must be renamed in
 * its constant too, or lookups by that constant fail with MissingResourceException.
 */
public class ConcurrentResourceBundle_da_en extends ListResourceBundle {
  /**
   * ListResourceBundle reads this array once, on first lookup, and copies the pairs into its own
   * map. Changes made to the array after that point are not seen by an instance that has already
   * loaded.
   */
  @Override
  public Object[][] getContents() {
    // Returns the shared static array itself rather than a copy, so every instance of this class
    // reads the same table.
    return contents;
  }

  /**
   * Each row is a key and value pair, and keys must be unique. If a key repeats,
   * ListResourceBundle keeps the later row, and a null key or value makes loading throw
   * NullPointerException. The message texts are MessageFormat patterns, so the number of {n}
   * placeholders fixes how many arguments a caller passes. For example,
   * ERROR_PARSING_ATTRIBUTE_RESOURCE uses {0} to {3} and needs four arguments, while
   * STARTUP_FAILED uses none. A single quote in a text would be treated by MessageFormat as an
   * escape, and none of the present texts contain one. Only the base texts are translated; the
   * CAUSE and ACTION values are still in English. The LOGLEVEL values are stored as the string
   * "1", not as numbers. This field is static and not final, so reassigning it or editing its rows
   * changes the table for every instance.
   */
  static Object[][] contents = {
    { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true" },
    { "ERROR_GETTING_THREAD_CONTEXT", "{0} fandt undtagelse under hentning af kontekst for opkaldertråden {1}." },
    { "ERROR_GETTING_THREAD_CONTEXT.MSGID", "WCS-67001" },
    { "ERROR_GETTING_THREAD_CONTEXT.CAUSE", "Some context could not be obtained from a calling thread for propgation to a worker thread." },
    { "ERROR_GETTING_THREAD_CONTEXT.ACTION", "Contact Oracle Support Services." },
    { "ERROR_GETTING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR" },
    { "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL", "1" },
    { "ERROR_GETTING_THREAD_CONTEXT.CATEGORY", "Threads" },
    { "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED", "Yes" },
    { "ERROR_GETTING_CALLER_SUBJECT", "{0} fandt undtagelse for aktuelt emne fra kontekst for opkaldertråd." },
    { "ERROR_GETTING_CALLER_SUBJECT.MSGID", "WCS-67002" },
    { "ERROR_GETTING_CALLER_SUBJECT.CAUSE", "The current subject could not be obtained from a calling thread." },
    { "ERROR_GETTING_CALLER_SUBJECT.ACTION", "Contact Oracle Support Services." },
    { "ERROR_GETTING_CALLER_SUBJECT.TYPE", "INCIDENT_ERROR" },
    { "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL", "1" },
    { "ERROR_GETTING_CALLER_SUBJECT.CATEGORY", "Threads" },
    { "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED", "Yes" },
    { "ERROR_SETTING_THREAD_CONTEXT", "{0} fandt undtagelse under angivelse af kontekst for arbejdertråden {1}." },
    { "ERROR_SETTING_THREAD_CONTEXT.MSGID", "WCS-67003" },
    { "ERROR_SETTING_THREAD_CONTEXT.CAUSE", "Some context could not be set on a worker thread." },
    { "ERROR_SETTING_THREAD_CONTEXT.ACTION", "Contact Oracle Support Services." },
    { "ERROR_SETTING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR" },
    { "ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL", "1" },
    { "ERROR_SETTING_THREAD_CONTEXT.CATEGORY", "Threads" },
    { "ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED", "Yes" },
    { "ERROR_REMOVING_THREAD_CONTEXT", "{0} fandt undtagelse under fjernelse af kontekst for arbejdertråden {1}." },
    { "ERROR_REMOVING_THREAD_CONTEXT.MSGID", "WCS-67004" },
    { "ERROR_REMOVING_THREAD_CONTEXT.CAUSE", "An error occured whilst removing context from a worker thread." },
    { "ERROR_REMOVING_THREAD_CONTEXT.ACTION", "Contact Oracle Support Services." },
    { "ERROR_REMOVING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR" },
    { "ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL", "1" },
    { "ERROR_REMOVING_THREAD_CONTEXT.CATEGORY", "Threads" },
    { "ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED", "Yes" },
    { "ERROR_RUNNING_TASK", "{0} fandt undtagelse under kørsel af opgave: {1}." },
    { "ERROR_RUNNING_TASK.MSGID", "WCS-67005" },
    { "ERROR_RUNNING_TASK.CAUSE", "An error occured whilst running a task using the concurrency service." },
    { "ERROR_RUNNING_TASK.ACTION", "Contact Oracle Support Services." },
    { "ERROR_RUNNING_TASK.TYPE", "INCIDENT_ERROR" },
    { "ERROR_RUNNING_TASK.LOGLEVEL", "1" },
    { "ERROR_RUNNING_TASK.CATEGORY", "Threads" },
    { "ERROR_RUNNING_TASK.DOCUMENTED", "Yes" },
    { "UNEXPECTED_NAME", "Uventet navn \"{0}\"" },
    { "UNEXPECTED_NAME.MSGID", "WCS-67006" },
    { "UNEXPECTED_NAME.CAUSE", "The given name was not expected." },
    { "UNEXPECTED_NAME.ACTION", "Correct the name." },
    { "UNEXPECTED_NAME.TYPE", "ERROR" },
    { "UNEXPECTED_NAME.LOGLEVEL", "1" },
    { "UNEXPECTED_NAME.CATEGORY", "Configuration" },
    { "UNEXPECTED_NAME.DOCUMENTED", "Yes" },
    { "UNEXPECTED_UNIT", "Uventet enhed \"{0}\"" },
    { "UNEXPECTED_UNIT.MSGID", "WCS-67007" },
    { "UNEXPECTED_UNIT.CAUSE", "The given unit was not expected." },
    { "UNEXPECTED_UNIT.ACTION", "Correct the unit." },
    { "UNEXPECTED_UNIT.TYPE", "ERROR" },
    { "UNEXPECTED_UNIT.LOGLEVEL", "1" },
    { "UNEXPECTED_UNIT.CATEGORY", "Configuration" },
    { "UNEXPECTED_UNIT.DOCUMENTED", "Yes" },
    { "ERROR_PARSING_ELEMENT", "Der opstod en fejl under analyse af elementet \"{0}\"" },
    { "ERROR_PARSING_ELEMENT.MSGID", "WCS-67008" },
    { "ERROR_PARSING_ELEMENT.CAUSE", "An error occured whilst parsing XML for concurrency service configuration." },
    { "ERROR_PARSING_ELEMENT.ACTION", "Correct the configuration XML data." },
    { "ERROR_PARSING_ELEMENT.TYPE", "WARNING" },
    { "ERROR_PARSING_ELEMENT.LOGLEVEL", "1" },
    { "ERROR_PARSING_ELEMENT.CATEGORY", "Configuration" },
    { "ERROR_PARSING_ELEMENT.DOCUMENTED", "Yes" },
    { "ERROR_PARSING_ATTRIBUTE", "Der opstod en fejl under analyse af den globale attribut \"{0}\" med værdien \"{1}\"" },
    { "ERROR_PARSING_ATTRIBUTE.MSGID", "WCS-67009" },
    { "ERROR_PARSING_ATTRIBUTE.CAUSE", "An error occured whilst parsing the value of a global attribute." },
    { "ERROR_PARSING_ATTRIBUTE.ACTION", "Correct the attribute value." },
    { "ERROR_PARSING_ATTRIBUTE.TYPE", "WARNING" },
    { "ERROR_PARSING_ATTRIBUTE.LOGLEVEL", "1" },
    { "ERROR_PARSING_ATTRIBUTE.CATEGORY", "Configuration" },
    { "ERROR_PARSING_ATTRIBUTE.DOCUMENTED", "Yes" },
    { "ERROR_PARSING_ATTRIBUTE_SERVICE", "Der opstod en fejl under analyse af attributten \"{0}\" med værdien \"{1}\" for servicen \"{2}\"" },
    { "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID", "WCS-67010" },
    { "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE", "An error occured whilst parsing the value of an attribute for a particular service." },
    { "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION", "Correct the attribute value." },
    { "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE", "WARNING" },
    { "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL", "1" },
    { "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY", "Configuration" },
    { "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED", "Yes" },
    { "ERROR_PARSING_ATTRIBUTE_RESOURCE", "Der opstod en fejl under analyse af attributten \"{0}\" med værdien \"{1}\" for servicen \"{2}\"/ressourcen \"{3}\"" },
    { "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID", "WCS-67011" },
    { "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE", "An error occured whilst parsing the value of an attribute for a particular resource." },
    { "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION", "Correct the attribute value." },
    { "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE", "WARNING" },
    { "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL", "1" },
    { "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY", "Configuration" },
    { "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED", "Yes" },
    { "MISSING_ATTRIBUTE", "Manglende attribut \"{0}\"" },
    { "MISSING_ATTRIBUTE.MSGID", "WCS-67012" },
    { "MISSING_ATTRIBUTE.CAUSE", "A mandatory attribute is not defined." },
    { "MISSING_ATTRIBUTE.ACTION", "Add the missing attribute." },
    { "MISSING_ATTRIBUTE.TYPE", "ERROR" },
    { "MISSING_ATTRIBUTE.LOGLEVEL", "1" },
    { "MISSING_ATTRIBUTE.CATEGORY", "Configuration" },
    { "MISSING_ATTRIBUTE.DOCUMENTED", "Yes" },
    { "INVALID_TIME_PERIOD", "Ugyldig tidsperiode \"{0}\"" },
    { "INVALID_TIME_PERIOD.MSGID", "WCS-67013" },
    { "INVALID_TIME_PERIOD.CAUSE", "The time period used is not recognised." },
    { "INVALID_TIME_PERIOD.ACTION", "Specify an integer value followed by a unit of h(hours), m(minutes), s(seconds) or ms(milliseconds)." },
    { "INVALID_TIME_PERIOD.TYPE", "ERROR" },
    { "INVALID_TIME_PERIOD.LOGLEVEL", "1" },
    { "INVALID_TIME_PERIOD.CATEGORY", "Configuration" },
    { "INVALID_TIME_PERIOD.DOCUMENTED", "Yes" },
    { "STARTUP_FAILED", "Opstart af WebCenter-samtidighedstjeneste fejlede" },
    { "STARTUP_FAILED.MSGID", "WCS-67014" },
    { "STARTUP_FAILED.CAUSE", "The concurrency service failed to start successfully." },
    { "STARTUP_FAILED.ACTION", "Contact Oracle Support Services." },
    { "STARTUP_FAILED.TYPE", "INCIDENT_ERROR" },
    { "STARTUP_FAILED.LOGLEVEL", "1" },
    { "STARTUP_FAILED.CATEGORY", "Threads" },
    { "STARTUP_FAILED.DOCUMENTED", "Yes" },
    { "SHUTDOWN_FAILED", "Nedlukning af WebCenter-samtidighedstjeneste fejlede" },
    { "SHUTDOWN_FAILED.MSGID", "WCS-67015" },
    { "SHUTDOWN_FAILED.CAUSE", "The concurrency service failed to shutdown properly." },
    { "SHUTDOWN_FAILED.ACTION", "No action required." },
    { "SHUTDOWN_FAILED.TYPE", "WARNING" },
    { "SHUTDOWN_FAILED.LOGLEVEL", "1" },
    { "SHUTDOWN_FAILED.CATEGORY", "Threads" },
    { "SHUTDOWN_FAILED.DOCUMENTED", "Yes" },
    { "PROPERTY_NOT_DEFINED", "{0} er ikke sat" },
    { "PROPERTY_NOT_DEFINED.MSGID", "WCS-67016" },
    { "PROPERTY_NOT_DEFINED.CAUSE", "A required configuration property has not been set." },
    { "PROPERTY_NOT_DEFINED.ACTION", "Set the missing property." },
    { "PROPERTY_NOT_DEFINED.TYPE", "ERROR" },
    { "PROPERTY_NOT_DEFINED.LOGLEVEL", "1" },
    { "PROPERTY_NOT_DEFINED.CATEGORY", "Configuration" },
    { "PROPERTY_NOT_DEFINED.DOCUMENTED", "Yes" },
    { "PROPERTY_MUST_BE_POSITIVE", "{0} skal være positiv" },
    { "PROPERTY_MUST_BE_POSITIVE.MSGID", "WCS-67017" },
    { "PROPERTY_MUST_BE_POSITIVE.CAUSE", "A property is required to have a positive value." },
    { "PROPERTY_MUST_BE_POSITIVE.ACTION", "Give the property a positive value." },
    { "PROPERTY_MUST_BE_POSITIVE.TYPE", "ERROR" },
    { "PROPERTY_MUST_BE_POSITIVE.LOGLEVEL", "1" },
    { "PROPERTY_MUST_BE_POSITIVE.CATEGORY", "Configuration" },
    { "PROPERTY_MUST_BE_POSITIVE.DOCUMENTED", "Yes" },
    { "CONFIG_NOT_AVAILABLE", "ADF-konfiguration er ikke tilgængelig" },
    { "CONFIG_NOT_AVAILABLE.MSGID", "WCS-67018" },
    { "CONFIG_NOT_AVAILABLE.CAUSE", "ADF configuration for the concurrency service was not available" },
    { "CONFIG_NOT_AVAILABLE.ACTION", "Contact Oracle Support Services." },
    { "CONFIG_NOT_AVAILABLE.TYPE", "INCIDENT_ERROR" },
    { "CONFIG_NOT_AVAILABLE.LOGLEVEL", "1" },
    { "CONFIG_NOT_AVAILABLE.CATEGORY", "Configuration" },
    { "CONFIG_NOT_AVAILABLE.DOCUMENTED", "Yes" },
    { "ADF_CONTEXT_ALREADY_GOT", "ADFContext for opkaldertråd er allerede hentet" },
    { "ADF_CONTEXT_ALREADY_GOT.MSGID", "WCS-67019" },
    { "ADF_CONTEXT_ALREADY_GOT.CAUSE", "The ADFThreadContext.get() has already been called" },
    { "ADF_CONTEXT_ALREADY_GOT.ACTION", "Make sure that the get() method is only called once" },
    { "ADF_CONTEXT_ALREADY_GOT.TYPE", "ERROR" },
    { "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL", "1" },
    { "ADF_CONTEXT_ALREADY_GOT.CATEGORY", "Threads" },
    { "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED", "Yes" },
    { "NO_ADF_CONTEXT", "Ingen ADFContext for opkaldertråd" },
    { "NO_ADF_CONTEXT.MSGID", "WCS-67020" },
    { "NO_ADF_CONTEXT.CAUSE", "An ADFContext is not available from the caller thread" },
    { "NO_ADF_CONTEXT.ACTION", "Make sure an ADFContext is set for the caller thread" },
    { "NO_ADF_CONTEXT.TYPE", "ERROR" },
    { "NO_ADF_CONTEXT.LOGLEVEL", "1" },
    { "NO_ADF_CONTEXT.CATEGORY", "Threads" },
    { "NO_ADF_CONTEXT.DOCUMENTED", "Yes" },
    { "ADF_CONTEXT_IS_NULL", "ADFContext for arbejdertråd er NULL" },
    { "ADF_CONTEXT_IS_NULL.MSGID", "WCS-67021" },
    { "ADF_CONTEXT_IS_NULL.CAUSE", "The ADFContext is not available for the worker thread" },
    { "ADF_CONTEXT_IS_NULL.ACTION", "Make sure that ADFContext.get() has been called" },
    { "ADF_CONTEXT_IS_NULL.TYPE", "ERROR" },
    { "ADF_CONTEXT_IS_NULL.LOGLEVEL", "1" },
    { "ADF_CONTEXT_IS_NULL.CATEGORY", "Threads" },
    { "ADF_CONTEXT_IS_NULL.DOCUMENTED", "Yes" },
    { "ADF_CONTEXT_NOT_SET", "ADFContext for arbejdertråd er ikke sat" },
    { "ADF_CONTEXT_NOT_SET.MSGID", "WCS-67022" },
    { "ADF_CONTEXT_NOT_SET.CAUSE", "ADFContext.remove() was called before ADFContext.get() was called" },
    { "ADF_CONTEXT_NOT_SET.ACTION", "Make sure get() is called before remove()" },
    { "ADF_CONTEXT_NOT_SET.TYPE", "ERROR" },
    { "ADF_CONTEXT_NOT_SET.LOGLEVEL", "1" },
    { "ADF_CONTEXT_NOT_SET.CATEGORY", "Threads" },
    { "ADF_CONTEXT_NOT_SET.DOCUMENTED", "Yes" },
    { "ERROR_ACTIVATING_CONTEXT", "{0} fandt undtagelse under aktivering af kontekst for arbejdertråden." },
    { "ERROR_ACTIVATING_CONTEXT.MSGID", "WCS-67023" },
    { "ERROR_ACTIVATING_CONTEXT.CAUSE", "Some context could not be activated on a worker thread." },
    { "ERROR_ACTIVATING_CONTEXT.ACTION", "Contact Oracle Support Services." },
    { "ERROR_ACTIVATING_CONTEXT.TYPE", "INCIDENT_ERROR" },
    { "ERROR_ACTIVATING_CONTEXT.LOGLEVEL", "1" },
    { "ERROR_ACTIVATING_CONTEXT.CATEGORY", "Threads" },
    { "ERROR_ACTIVATING_CONTEXT.DOCUMENTED", "Yes" },
    { "ERROR_DEACTIVATING_CONTEXT", "{0} fandt undtagelse under deaktivering af kontekst for arbejdertråden." },
    { "ERROR_DEACTIVATING_CONTEXT.MSGID", "WCS-67024" },
    { "ERROR_DEACTIVATING_CONTEXT.CAUSE", "Some context could not be deactivated on a worker thread." },
    { "ERROR_DEACTIVATING_CONTEXT.ACTION", "Contact Oracle Support Services." },
    { "ERROR_DEACTIVATING_CONTEXT.TYPE", "INCIDENT_ERROR" },
    { "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL", "1" },
    { "ERROR_DEACTIVATING_CONTEXT.CATEGORY", "Threads" },
    { "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED", "Yes" }
  
  };

  
  /* Start of oracle.core.ojdl.logging.MessageIdSuffixResourceBundle */
  
  /**
   * Message Id Reserved for the Logging Resource Bundle Suffix.
   */
  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = 
    "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

  /* End of oracle.core.ojdl.logging.MessageIdSuffixResourceBundle */  
    
  /* Start of ERROR_GETTING_THREAD_CONTEXT */
  
  /**
   * Error from getting context to propagate to a worker thread.
   * @issue_type INCIDENT_ERROR
   * @category Threads
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT = "ERROR_GETTING_THREAD_CONTEXT";

  /**
   * Error from getting context to propagate to a worker thread. MSGID reserved for the 
   * Error from getting context to propagate to a worker thread message.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_MSGID = 
    "ERROR_GETTING_THREAD_CONTEXT.MSGID";  

  /**
   * Error from getting context to propagate to a worker thread. CAUSE reserved for the 
   * Error from getting context to propagate to a worker thread message.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_CAUSE = 
    "ERROR_GETTING_THREAD_CONTEXT.CAUSE";  

  /**
   * Error from getting context to propagate to a worker thread. ACTION reserved for the 
   * Error from getting context to propagate to a worker thread message.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_ACTION =
    "ERROR_GETTING_THREAD_CONTEXT.ACTION";  

  /**
   * Error from getting context to propagate to a worker thread. TYPE reserved for the 
   * Error from getting context to propagate to a worker thread message.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_TYPE = 
    "ERROR_GETTING_THREAD_CONTEXT.TYPE";    

  /**
   * Error from getting context to propagate to a worker thread. LOGLEVEL reserved for the 
   * Error from getting context to propagate to a worker thread message.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL = 
    "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL";     

  /**
   * Error from getting context to propagate to a worker thread. CATEGORY reserved for the 
   * Error from getting context to propagate to a worker thread message.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_CATEGORY = 
    "ERROR_GETTING_THREAD_CONTEXT.CATEGORY";     

  /**
   * Error from getting context to propagate to a worker thread. DOCUMENTED reserved for the 
   * Error from getting context to propagate to a worker thread message.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED = 
    "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED";    
  
  /* End of ERROR_GETTING_THREAD_CONTEXT */
  
  /* Start of ERROR_GETTING_CALLER_SUBJECT */
  
  /**
   * Error from getting caller subject from the current thread.
   * @issue_type INCIDENT_ERROR
   * @category Threads
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT = "ERROR_GETTING_CALLER_SUBJECT";

  /**
   * Error from getting caller subject from the current thread. MSGID reserved for the 
   * Error from getting caller subject from the current thread message.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_MSGID = 
    "ERROR_GETTING_CALLER_SUBJECT.MSGID";  

  /**
   * Error from getting caller subject from the current thread. CAUSE reserved for the 
   * Error from getting caller subject from the current thread message.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_CAUSE = 
    "ERROR_GETTING_CALLER_SUBJECT.CAUSE";  

  /**
   * Error from getting caller subject from the current thread. ACTION reserved for the 
   * Error from getting caller subject from the current thread message.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_ACTION =
    "ERROR_GETTING_CALLER_SUBJECT.ACTION";  

  /**
   * Error from getting caller subject from the current thread. TYPE reserved for the 
   * Error from getting caller subject from the current thread message.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_TYPE = 
    "ERROR_GETTING_CALLER_SUBJECT.TYPE";    

  /**
   * Error from getting caller subject from the current thread. LOGLEVEL reserved for the 
   * Error from getting caller subject from the current thread message.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL = 
    "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL";     

  /**
   * Error from getting caller subject from the current thread. CATEGORY reserved for the 
   * Error from getting caller subject from the current thread message.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_CATEGORY = 
    "ERROR_GETTING_CALLER_SUBJECT.CATEGORY";     

  /**
   * Error from getting caller subject from the current thread. DOCUMENTED reserved for the 
   * Error from getting caller subject from the current thread message.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED = 
    "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED";    
  
  /* End of ERROR_GETTING_CALLER_SUBJECT */

  /* Start of ERROR_SETTING_THREAD_CONTEXT */
  
  /**
   * Error from setting context on a worker thread.
   * @issue_type INCIDENT_ERROR
   * @category Threads
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT = "ERROR_SETTING_THREAD_CONTEXT";

  /**
   * Error from setting context on a worker thread. MSGID reserved for the 
   * Error from setting context on a worker thread message.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_MSGID = 
    "ERROR_SETTING_THREAD_CONTEXT.MSGID";  

  /**
   * Error from setting context on a worker thread. CAUSE reserved for the 
   * Error from setting context on a worker thread message.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_CAUSE = 
    "ERROR_SETTING_THREAD_CONTEXT.CAUSE";  

  /**
   * Error from setting context on a worker thread. ACTION reserved for the 
   * Error from setting context on a worker thread message.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_ACTION =
    "ERROR_SETTING_THREAD_CONTEXT.ACTION";  

  /**
   * Error from setting context on a worker thread. TYPE reserved for the 
   * Error from setting context on a worker thread message.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_TYPE = 
    "ERROR_SETTING_THREAD_CONTEXT.TYPE";    

  /**
   * Error from setting context on a worker thread. LOGLEVEL reserved for the 
   * Error from setting context on a worker thread message.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL = 
    "ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL";     

  /**
   * Error from setting context on a worker thread. CATEGORY reserved for the 
   * Error from setting context on a worker thread message.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_CATEGORY = 
    "ERROR_SETTING_THREAD_CONTEXT.CATEGORY";     

  /**
   * Error from setting context on a worker thread. DOCUMENTED reserved for the 
   * Error from setting context on a worker thread message.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED = 
    "ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED";    
  
  /* End of ERROR_SETTING_THREAD_CONTEXT */

  /* Start of ERROR_REMOVING_THREAD_CONTEXT */
  
  /**
   * Error from removing context on a worker thread.
   * @issue_type INCIDENT_ERROR
   * @category Threads
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT = "ERROR_REMOVING_THREAD_CONTEXT";

  /**
   * Error from removing context on a worker thread. MSGID reserved for the 
   * Error from removing context on a worker thread message.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_MSGID = 
    "ERROR_REMOVING_THREAD_CONTEXT.MSGID";  

  /**
   * Error from removing context on a worker thread. CAUSE reserved for the 
   * Error from removing context on a worker thread message.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_CAUSE = 
    "ERROR_REMOVING_THREAD_CONTEXT.CAUSE";  

  /**
   * Error from removing context on a worker thread. ACTION reserved for the 
   * Error from removing context on a worker thread message.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_ACTION =
    "ERROR_REMOVING_THREAD_CONTEXT.ACTION";  

  /**
   * Error from removing context on a worker thread. TYPE reserved for the 
   * Error from removing context on a worker thread message.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_TYPE = 
    "ERROR_REMOVING_THREAD_CONTEXT.TYPE";    

  /**
   * Error from removing context on a worker thread. LOGLEVEL reserved for the 
   * Error from removing context on a worker thread message.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL = 
    "ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL";     

  /**
   * Error from removing context on a worker thread. CATEGORY reserved for the 
   * Error from removing context on a worker thread message.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_CATEGORY = 
    "ERROR_REMOVING_THREAD_CONTEXT.CATEGORY";     

  /**
   * Error from removing context on a worker thread. DOCUMENTED reserved for the 
   * Error from removing context on a worker thread message.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED = 
    "ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED";    
  
  /* End of ERROR_REMOVING_THREAD_CONTEXT */

  /* Start of ERROR_RUNNING_TASK */
  
  /**
   * Error from running a task.
   * @issue_type INCIDENT_ERROR
   * @category Threads
   */
  public static final String ERROR_RUNNING_TASK = "ERROR_RUNNING_TASK";

  /**
   * Error from running a task. MSGID reserved for the 
   * Error from running a task message.
   */
  public static final String ERROR_RUNNING_TASK_MSGID = 
    "ERROR_RUNNING_TASK.MSGID";  

  /**
   * Error from running a task. CAUSE reserved for the 
   * Error from running a task message.
   */
  public static final String ERROR_RUNNING_TASK_CAUSE = 
    "ERROR_RUNNING_TASK.CAUSE";  

  /**
   * Error from running a task. ACTION reserved for the 
   * Error from running a task message.
   */
  public static final String ERROR_RUNNING_TASK_ACTION =
    "ERROR_RUNNING_TASK.ACTION";  

  /**
   * Error from running a task. TYPE reserved for the 
   * Error from running a task message.
   */
  public static final String ERROR_RUNNING_TASK_TYPE = 
    "ERROR_RUNNING_TASK.TYPE";    

  /**
   * Error from running a task. LOGLEVEL reserved for the 
   * Error from running a task message.
   */
  public static final String ERROR_RUNNING_TASK_LOGLEVEL = 
    "ERROR_RUNNING_TASK.LOGLEVEL";     

  /**
   * Error from running a task. CATEGORY reserved for the 
   * Error from running a task message.
   */
  public static final String ERROR_RUNNING_TASK_CATEGORY = 
    "ERROR_RUNNING_TASK.CATEGORY";     

  /**
   * Error from running a task. DOCUMENTED reserved for the 
   * Error from running a task message.
   */
  public static final String ERROR_RUNNING_TASK_DOCUMENTED = 
    "ERROR_RUNNING_TASK.DOCUMENTED";    
  
  /* End of ERROR_RUNNING_TASK */

  /* Start of UNEXPECTED_NAME */
  
  /**
   * Unexpected XML element name.
   * @issue_type ERROR
   * @category Configuration
   */
  public static final String UNEXPECTED_NAME = "UNEXPECTED_NAME";

  /**
   * Unexpected XML element name. MSGID reserved for the 
   * Unexpected XML element name message.
   */
  public static final String UNEXPECTED_NAME_MSGID = 
    "UNEXPECTED_NAME.MSGID";  

  /**
   * Unexpected XML element name. CAUSE reserved for the 
   * Unexpected XML element name message.
   */
  public static final String UNEXPECTED_NAME_CAUSE = 
    "UNEXPECTED_NAME.CAUSE";  

  /**
   * Unexpected XML element name. ACTION reserved for the 
   * Unexpected XML element name message.
   */
  public static final String UNEXPECTED_NAME_ACTION =
    "UNEXPECTED_NAME.ACTION";  

  /**
   * Unexpected XML element name. TYPE reserved for the 
   * Unexpected XML element name message.
   */
  public static final String UNEXPECTED_NAME_TYPE = 
    "UNEXPECTED_NAME.TYPE";    

  /**
   * Unexpected XML element name. LOGLEVEL reserved for the 
   * Unexpected XML element name message.
   */
  public static final String UNEXPECTED_NAME_LOGLEVEL = 
    "UNEXPECTED_NAME.LOGLEVEL";     

  /**
   * Unexpected XML element name. CATEGORY reserved for the 
   * Unexpected XML element name message.
   */
  public static final String UNEXPECTED_NAME_CATEGORY = 
    "UNEXPECTED_NAME.CATEGORY";     

  /**
   * Unexpected XML element name. DOCUMENTED reserved for the 
   * Unexpected XML element name message.
   */
  public static final String UNEXPECTED_NAME_DOCUMENTED = 
    "UNEXPECTED_NAME.DOCUMENTED";    
  
  /* End of UNEXPECTED_NAME */

  /* Start of UNEXPECTED_UNIT */
  
  /**
   * Unexpected XML element unit.
   * @issue_type ERROR
   * @category Configuration
   */
  public static final String UNEXPECTED_UNIT = "UNEXPECTED_UNIT";

  /**
   * Unexpected XML element unit. MSGID reserved for the 
   * Unexpected XML element unit message.
   */
  public static final String UNEXPECTED_UNIT_MSGID = 
    "UNEXPECTED_UNIT.MSGID";  

  /**
   * Unexpected XML element unit. CAUSE reserved for the 
   * Unexpected XML element unit message.
   */
  public static final String UNEXPECTED_UNIT_CAUSE = 
    "UNEXPECTED_UNIT.CAUSE";  

  /**
   * Unexpected XML element unit. ACTION reserved for the 
   * Unexpected XML element unit message.
   */
  public static final String UNEXPECTED_UNIT_ACTION =
    "UNEXPECTED_UNIT.ACTION";  

  /**
   * Unexpected XML element unit. TYPE reserved for the 
   * Unexpected XML element unit message.
   */
  public static final String UNEXPECTED_UNIT_TYPE = 
    "UNEXPECTED_UNIT.TYPE";    

  /**
   * Unexpected XML element unit. LOGLEVEL reserved for the 
   * Unexpected XML element unit message.
   */
  public static final String UNEXPECTED_UNIT_LOGLEVEL = 
    "UNEXPECTED_UNIT.LOGLEVEL";     

  /**
   * Unexpected XML element unit. CATEGORY reserved for the 
   * Unexpected XML element unit message.
   */
  public static final String UNEXPECTED_UNIT_CATEGORY = 
    "UNEXPECTED_UNIT.CATEGORY";     

  /**
   * Unexpected XML element unit. DOCUMENTED reserved for the 
   * Unexpected XML element unit message.
   */
  public static final String UNEXPECTED_UNIT_DOCUMENTED = 
    "UNEXPECTED_UNIT.DOCUMENTED";    
  
  /* End of UNEXPECTED_UNIT */

  /* Start of ERROR_PARSING_ELEMENT */
  
  /**
   * Error from parsing element.
   * @issue_type WARNING
   * @category Configuration
   */
  public static final String ERROR_PARSING_ELEMENT = "ERROR_PARSING_ELEMENT";

  /**
   * Error from parsing element. MSGID reserved for the 
   * Error from parsing element message.
   */
  public static final String ERROR_PARSING_ELEMENT_MSGID = 
    "ERROR_PARSING_ELEMENT.MSGID";  

  /**
   * Error from parsing element. CAUSE reserved for the 
   * Error from parsing element message.
   */
  public static final String ERROR_PARSING_ELEMENT_CAUSE = 
    "ERROR_PARSING_ELEMENT.CAUSE";  

  /**
   * Error from parsing element. ACTION reserved for the 
   * Error from parsing element message.
   */
  public static final String ERROR_PARSING_ELEMENT_ACTION =
    "ERROR_PARSING_ELEMENT.ACTION";  

  /**
   * Error from parsing element. TYPE reserved for the 
   * Error from parsing element message.
   */
  public static final String ERROR_PARSING_ELEMENT_TYPE = 
    "ERROR_PARSING_ELEMENT.TYPE";    

  /**
   * Error from parsing element. LOGLEVEL reserved for the 
   * Error from parsing element message.
   */
  public static final String ERROR_PARSING_ELEMENT_LOGLEVEL = 
    "ERROR_PARSING_ELEMENT.LOGLEVEL";     

  /**
   * Error from parsing element. CATEGORY reserved for the 
   * Error from parsing element message.
   */
  public static final String ERROR_PARSING_ELEMENT_CATEGORY = 
    "ERROR_PARSING_ELEMENT.CATEGORY";     

  /**
   * Error from parsing element. DOCUMENTED reserved for the 
   * Error from parsing element message.
   */
  public static final String ERROR_PARSING_ELEMENT_DOCUMENTED = 
    "ERROR_PARSING_ELEMENT.DOCUMENTED";    
  
  /* End of ERROR_PARSING_ELEMENT */

  /* Start of ERROR_PARSING_ATTRIBUTE */
  
  /**
   * Error parsing attribute.
   * @issue_type WARNING
   * @category Configuration
   */
  public static final String ERROR_PARSING_ATTRIBUTE = "ERROR_PARSING_ATTRIBUTE";

  /**
   * Error parsing attribute.MSGID reserved for the 
   * Error parsing attribute.message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_MSGID = 
    "ERROR_PARSING_ATTRIBUTE.MSGID";  

  /**
   * Error parsing attribute.CAUSE reserved for the 
   * Error parsing attribute.message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_CAUSE = 
    "ERROR_PARSING_ATTRIBUTE.CAUSE";  

  /**
   * Error parsing attribute.ACTION reserved for the 
   * Error parsing attribute.message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_ACTION =
    "ERROR_PARSING_ATTRIBUTE.ACTION";  

  /**
   * Error parsing attribute.TYPE reserved for the 
   * Error parsing attribute.message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_TYPE = 
    "ERROR_PARSING_ATTRIBUTE.TYPE";    

  /**
   * Error parsing attribute.LOGLEVEL reserved for the 
   * Error parsing attribute.message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_LOGLEVEL = 
    "ERROR_PARSING_ATTRIBUTE.LOGLEVEL";     

  /**
   * Error parsing attribute.CATEGORY reserved for the 
   * Error parsing attribute.message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_CATEGORY = 
    "ERROR_PARSING_ATTRIBUTE.CATEGORY";     

  /**
   * Error parsing attribute.DOCUMENTED reserved for the 
   * Error parsing attribute.message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_DOCUMENTED = 
    "ERROR_PARSING_ATTRIBUTE.DOCUMENTED";    
  
  /* End of ERROR_PARSING_ATTRIBUTE */

  /* Start of ERROR_PARSING_ATTRIBUTE_SERVICE */
  
  /**
   * Error parsing attribute for a service.
   * @issue_type WARNING
   * @category Configuration
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE = "ERROR_PARSING_ATTRIBUTE_SERVICE";

  /**
   * Error parsing attribute for a service. MSGID reserved for the 
   * Error parsing attribute for a service message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID = 
    "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID";  

  /**
   * Error parsing attribute for a service. CAUSE reserved for the 
   * Error parsing attribute for a service message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE = 
    "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE";  

  /**
   * Error parsing attribute for a service. ACTION reserved for the 
   * Error parsing attribute for a service message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION =
    "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION";  

  /**
   * Error parsing attribute for a service. TYPE reserved for the 
   * Error parsing attribute for a service message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE = 
    "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE";    

  /**
   * Error parsing attribute for a service. LOGLEVEL reserved for the 
   * Error parsing attribute for a service message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL = 
    "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL";     

  /**
   * Error parsing attribute for a service. CATEGORY reserved for the 
   * Error parsing attribute for a service message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY = 
    "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY";     

  /**
   * Error parsing attribute for a service. DOCUMENTED reserved for the 
   * Error parsing attribute for a service message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED = 
    "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED";    
  
  /* End of ERROR_PARSING_ATTRIBUTE_SERVICE */

  /* Start of ERROR_PARSING_ATTRIBUTE_RESOURCE */
  
  /**
   * Error parsing attribute for a resource.
   * @issue_type WARNING
   * @category Configuration
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE = "ERROR_PARSING_ATTRIBUTE_RESOURCE";

  /**
   * Error parsing attribute for a resource. MSGID reserved for the 
   * Error parsing attribute for a resource message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID = 
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID";  

  /**
   * Error parsing attribute for a resource. CAUSE reserved for the 
   * Error parsing attribute for a resource message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE = 
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE";  

  /**
   * Error parsing attribute for a resource. ACTION reserved for the 
   * Error parsing attribute for a resource message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION =
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION";  

  /**
   * Error parsing attribute for a resource. TYPE reserved for the 
   * Error parsing attribute for a resource message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE = 
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE";    

  /**
   * Error parsing attribute for a resource. LOGLEVEL reserved for the 
   * Error parsing attribute for a resource message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL = 
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL";     

  /**
   * Error parsing attribute for a resource. CATEGORY reserved for the 
   * Error parsing attribute for a resource message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY = 
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY";     

  /**
   * Error parsing attribute for a resource. DOCUMENTED reserved for the 
   * Error parsing attribute for a resource message.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED = 
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED";    
  
  /* End of ERROR_PARSING_ATTRIBUTE_RESOURCE */

  /* Start of MISSING_ATTRIBUTE */
  
  /**
   * Missing XML attribute.
   * @issue_type ERROR
   * @category Configuration
   */
  public static final String MISSING_ATTRIBUTE = "MISSING_ATTRIBUTE";

  /**
   * Missing XML attribute. MSGID reserved for the 
   * Missing XML attribute message.
   */
  public static final String MISSING_ATTRIBUTE_MSGID = 
    "MISSING_ATTRIBUTE.MSGID";  

  /**
   * Missing XML attribute. CAUSE reserved for the 
   * Missing XML attribute message.
   */
  public static final String MISSING_ATTRIBUTE_CAUSE = 
    "MISSING_ATTRIBUTE.CAUSE";  

  /**
   * Missing XML attribute. ACTION reserved for the 
   * Missing XML attribute message.
   */
  public static final String MISSING_ATTRIBUTE_ACTION =
    "MISSING_ATTRIBUTE.ACTION";  

  /**
   * Missing XML attribute. TYPE reserved for the 
   * Missing XML attribute message.
   */
  public static final String MISSING_ATTRIBUTE_TYPE = 
    "MISSING_ATTRIBUTE.TYPE";    

  /**
   * Missing XML attribute. LOGLEVEL reserved for the 
   * Missing XML attribute message.
   */
  public static final String MISSING_ATTRIBUTE_LOGLEVEL = 
    "MISSING_ATTRIBUTE.LOGLEVEL";     

  /**
   * Missing XML attribute. CATEGORY reserved for the 
   * Missing XML attribute message.
   */
  public static final String MISSING_ATTRIBUTE_CATEGORY = 
    "MISSING_ATTRIBUTE.CATEGORY";     

  /**
   * Missing XML attribute. DOCUMENTED reserved for the 
   * Missing XML attribute message.
   */
  public static final String MISSING_ATTRIBUTE_DOCUMENTED = 
    "MISSING_ATTRIBUTE.DOCUMENTED";    
  
  /* End of MISSING_ATTRIBUTE */

  /* Start of INVALID_TIME_PERIOD */
  
  /**
   * Invalid time period.
   * @issue_type ERROR
   * @category Configuration
   */
  public static final String INVALID_TIME_PERIOD = "INVALID_TIME_PERIOD";

  /**
   * Invalid time period. MSGID reserved for the 
   * Invalid time period message.
   */
  public static final String INVALID_TIME_PERIOD_MSGID = 
    "INVALID_TIME_PERIOD.MSGID";  

  /**
   * Invalid time period. CAUSE reserved for the 
   * Invalid time period message.
   */
  public static final String INVALID_TIME_PERIOD_CAUSE = 
    "INVALID_TIME_PERIOD.CAUSE";  

  /**
   * Invalid time period. ACTION reserved for the 
   * Invalid time period message.
   */
  public static final String INVALID_TIME_PERIOD_ACTION =
    "INVALID_TIME_PERIOD.ACTION";  

  /**
   * Invalid time period.TYPE reserved for the 
   * Invalid time period message.
   */
  public static final String INVALID_TIME_PERIOD_TYPE = 
    "INVALID_TIME_PERIOD.TYPE";    

  /**
   * Invalid time period.LOGLEVEL reserved for the 
   * Invalid time period message.
   */
  public static final String INVALID_TIME_PERIOD_LOGLEVEL = 
    "INVALID_TIME_PERIOD.LOGLEVEL";     

  /**
   * Invalid time period. CATEGORY reserved for the 
   * Invalid time period message.
   */
  public static final String INVALID_TIME_PERIOD_CATEGORY = 
    "INVALID_TIME_PERIOD.CATEGORY";     

  /**
   * Invalid time period. DOCUMENTED reserved for the 
   * Invalid time period message.
   */
  public static final String INVALID_TIME_PERIOD_DOCUMENTED = 
    "INVALID_TIME_PERIOD.DOCUMENTED";    
  
  /* End of INVALID_TIME_PERIOD */

  /* Start of STARTUP_FAILED */
  
  /**
   * Failed to start the concurrency service.
   * @issue_type INCIDENT_ERROR
   * @category Threads
   */
  public static final String STARTUP_FAILED = "STARTUP_FAILED";

  /**
   * Failed to start the concurrency service.MSGID reserved for the 
   * Failed to start the concurrency service.message.
   */
  public static final String STARTUP_FAILED_MSGID = 
    "STARTUP_FAILED.MSGID";  

  /**
   * Failed to start the concurrency service.CAUSE reserved for the 
   * Failed to start the concurrency service.message.
   */
  public static final String STARTUP_FAILED_CAUSE = 
    "STARTUP_FAILED.CAUSE";  

  /**
   * Failed to start the concurrency service.ACTION reserved for the 
   * Failed to start the concurrency service.message.
   */
  public static final String STARTUP_FAILED_ACTION =
    "STARTUP_FAILED.ACTION";  

  /**
   * Failed to start the concurrency service.TYPE reserved for the 
   * Failed to start the concurrency service.message.
   */
  public static final String STARTUP_FAILED_TYPE = 
    "STARTUP_FAILED.TYPE";    

  /**
   * Failed to start the concurrency service.LOGLEVEL reserved for the 
   * Failed to start the concurrency service.message.
   */
  public static final String STARTUP_FAILED_LOGLEVEL = 
    "STARTUP_FAILED.LOGLEVEL";     

  /**
   * Failed to start the concurrency service.CATEGORY reserved for the 
   * Failed to start the concurrency service.message.
   */
  public static final String STARTUP_FAILED_CATEGORY = 
    "STARTUP_FAILED.CATEGORY";     

  /**
   * Failed to start the concurrency service. DOCUMENTED reserved for the 
   * Failed to start the concurrency service.message.
   */
  public static final String STARTUP_FAILED_DOCUMENTED = 
    "STARTUP_FAILED.DOCUMENTED";    
  
  /* End of STARTUP_FAILED */

  /* Start of SHUTDOWN_FAILED */
  
  /**
   * Failed to shutdown the concurrency service.
   * @issue_type WARNING
   * @category Threads
   */
  public static final String SHUTDOWN_FAILED = "SHUTDOWN_FAILED";

  /**
   * Failed to shutdown the concurrency service.MSGID reserved for the 
   * Failed to shutdown the concurrency service.message.
   */
  public static final String SHUTDOWN_FAILED_MSGID = 
    "SHUTDOWN_FAILED.MSGID";  

  /**
   * Failed to shutdown the concurrency service.CAUSE reserved for the 
   * Failed to shutdown the concurrency service.message.
   */
  public static final String SHUTDOWN_FAILED_CAUSE = 
    "SHUTDOWN_FAILED.CAUSE";  

  /**
   * Failed to shutdown the concurrency service.ACTION reserved for the 
   * Failed to shutdown the concurrency service.message.
   */
  public static final String SHUTDOWN_FAILED_ACTION =
    "SHUTDOWN_FAILED.ACTION";  

  /**
   * Failed to shutdown the concurrency service.TYPE reserved for the 
   * Failed to shutdown the concurrency service.message.
   */
  public static final String SHUTDOWN_FAILED_TYPE = 
    "SHUTDOWN_FAILED.TYPE";    

  /**
   * Failed to shutdown the concurrency service.LOGLEVEL reserved for the 
   * Failed to shutdown the concurrency service.message.
   */
  public static final String SHUTDOWN_FAILED_LOGLEVEL = 
    "SHUTDOWN_FAILED.LOGLEVEL";     

  /**
   * Failed to shutdown the concurrency service.CATEGORY reserved for the 
   * Failed to shutdown the concurrency service.message.
   */
  public static final String SHUTDOWN_FAILED_CATEGORY = 
    "SHUTDOWN_FAILED.CATEGORY";     

  /**
   * Failed to shutdown the concurrency service. DOCUMENTED reserved for the 
   * Failed to shutdown the concurrency service.message.
   */
  public static final String SHUTDOWN_FAILED_DOCUMENTED = 
    "SHUTDOWN_FAILED.DOCUMENTED";    
  
  /* End of SHUTDOWN_FAILED */

  /* Start of PROPERTY_NOT_DEFINED */
  
  /**
   * Property not defined.
   * @issue_type ERROR
   * @category Configuration
   */
  public static final String PROPERTY_NOT_DEFINED = "PROPERTY_NOT_DEFINED";

  /**
   * Property not defined.MSGID reserved for the 
   * Property not defined.message.
   */
  public static final String PROPERTY_NOT_DEFINED_MSGID = 
    "PROPERTY_NOT_DEFINED.MSGID";  

  /**
   * Property not defined.CAUSE reserved for the 
   * Property not defined.message.
   */
  public static final String PROPERTY_NOT_DEFINED_CAUSE = 
    "PROPERTY_NOT_DEFINED.CAUSE";  

  /**
   * Property not defined.ACTION reserved for the 
   * Property not defined.message.
   */
  public static final String PROPERTY_NOT_DEFINED_ACTION =
    "PROPERTY_NOT_DEFINED.ACTION";  

  /**
   * Property not defined.TYPE reserved for the 
   * Property not defined.message.
   */
  public static final String PROPERTY_NOT_DEFINED_TYPE = 
    "PROPERTY_NOT_DEFINED.TYPE";    

  /**
   * Property not defined.LOGLEVEL reserved for the 
   * Property not defined.message.
   */
  public static final String PROPERTY_NOT_DEFINED_LOGLEVEL = 
    "PROPERTY_NOT_DEFINED.LOGLEVEL";     

  /**
   * Property not defined.CATEGORY reserved for the 
   * Property not defined.message.
   */
  public static final String PROPERTY_NOT_DEFINED_CATEGORY = 
    "PROPERTY_NOT_DEFINED.CATEGORY";     

  /**
   * Property not defined. DOCUMENTED reserved for the 
   * Property not defined.message.
   */
  public static final String PROPERTY_NOT_DEFINED_DOCUMENTED = 
    "PROPERTY_NOT_DEFINED.DOCUMENTED";    
  
  /* End of PROPERTY_NOT_DEFINED */

  /* Start of PROPERTY_MUST_BE_POSITIVE */
  
  /**
   * Property not positive.
   * @issue_type ERROR
   * @category Configuration
   */
  public static final String PROPERTY_MUST_BE_POSITIVE = "PROPERTY_MUST_BE_POSITIVE";

  /**
   * Property not positive.MSGID reserved for the 
   * Property not positive.message.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_MSGID = 
    "PROPERTY_MUST_BE_POSITIVE.MSGID";  

  /**
   * Property not positive.CAUSE reserved for the 
   * Property not positive.message.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_CAUSE = 
    "PROPERTY_MUST_BE_POSITIVE.CAUSE";  

  /**
   * Property not positive.ACTION reserved for the 
   * Property not positive.message.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_ACTION =
    "PROPERTY_MUST_BE_POSITIVE.ACTION";  

  /**
   * Property not positive.TYPE reserved for the 
   * Property not positive.message.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_TYPE = 
    "PROPERTY_MUST_BE_POSITIVE.TYPE";    

  /**
   * Property not positive.LOGLEVEL reserved for the 
   * Property not positive.message.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_LOGLEVEL = 
    "PROPERTY_MUST_BE_POSITIVE.LOGLEVEL";     

  /**
   * Property not positive.CATEGORY reserved for the 
   * Property not positive.message.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_CATEGORY = 
    "PROPERTY_MUST_BE_POSITIVE.CATEGORY";     

  /**
   * Property not positive. DOCUMENTED reserved for the 
   * Property not positive.message.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_DOCUMENTED = 
    "PROPERTY_MUST_BE_POSITIVE.DOCUMENTED";    
  
  /* End of PROPERTY_MUST_BE_POSITIVE */

  /* Start of CONFIG_NOT_AVAILABLE */
  
  /**
   * Configuration is not available.
   * @issue_type INCIDENT_ERROR
   * @category Configuration
   */
  public static final String CONFIG_NOT_AVAILABLE = "CONFIG_NOT_AVAILABLE";

  /**
   * Configuration is not available.MSGID reserved for the 
   * Configuration is not available.message.
   */
  public static final String CONFIG_NOT_AVAILABLE_MSGID = 
    "CONFIG_NOT_AVAILABLE.MSGID";  

  /**
   * Configuration is not available.CAUSE reserved for the 
   * Configuration is not available.message.
   */
  public static final String CONFIG_NOT_AVAILABLE_CAUSE = 
    "CONFIG_NOT_AVAILABLE.CAUSE";  

  /**
   * Configuration is not available.ACTION reserved for the 
   * Configuration is not available.message.
   */
  public static final String CONFIG_NOT_AVAILABLE_ACTION =
    "CONFIG_NOT_AVAILABLE.ACTION";  

  /**
   * Configuration is not available.TYPE reserved for the 
   * Configuration is not available.message.
   */
  public static final String CONFIG_NOT_AVAILABLE_TYPE = 
    "CONFIG_NOT_AVAILABLE.TYPE";    

  /**
   * Configuration is not available.LOGLEVEL reserved for the 
   * Configuration is not available.message.
   */
  public static final String CONFIG_NOT_AVAILABLE_LOGLEVEL = 
    "CONFIG_NOT_AVAILABLE.LOGLEVEL";     

  /**
   * Configuration is not available.CATEGORY reserved for the 
   * Configuration is not available.message.
   */
  public static final String CONFIG_NOT_AVAILABLE_CATEGORY = 
    "CONFIG_NOT_AVAILABLE.CATEGORY";     

  /**
   * Configuration is not available. DOCUMENTED reserved for the 
   * Configuration is not available.message.
   */
  public static final String CONFIG_NOT_AVAILABLE_DOCUMENTED = 
    "CONFIG_NOT_AVAILABLE.DOCUMENTED";    
  
  /* End of CONFIG_NOT_AVAILABLE */

  /* Start of ADF_CONTEXT_ALREADY_GOT */
  
  /**
   * ADF context already got.
   * @issue_type ERROR
   * @category Threads
   */
  public static final String ADF_CONTEXT_ALREADY_GOT = "ADF_CONTEXT_ALREADY_GOT";

  /**
   * ADF context already got.MSGID reserved for the 
   * ADF context already got.message.
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_MSGID = 
    "ADF_CONTEXT_ALREADY_GOT.MSGID";  

  /**
   * ADF context already got.CAUSE reserved for the 
   * ADF context already got.message.
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_CAUSE = 
    "ADF_CONTEXT_ALREADY_GOT.CAUSE";  

  /**
   * ADF context already got.ACTION reserved for the 
   * ADF context already got.message.
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_ACTION =
    "ADF_CONTEXT_ALREADY_GOT.ACTION";  

  /**
   * ADF context already got.TYPE reserved for the 
   * ADF context already got.message.
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_TYPE = 
    "ADF_CONTEXT_ALREADY_GOT.TYPE";    

  /**
   * ADF context already got.LOGLEVEL reserved for the 
   * ADF context already got.message.
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_LOGLEVEL = 
    "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL";     

  /**
   * ADF context already got.CATEGORY reserved for the 
   * ADF context already got.message.
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_CATEGORY = 
    "ADF_CONTEXT_ALREADY_GOT.CATEGORY";     

  /**
   * ADF context already got. DOCUMENTED reserved for the 
   * ADF context already got.message.
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_DOCUMENTED = 
    "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED";    
  
  /* End of ADF_CONTEXT_ALREADY_GOT */

  /* Start of NO_ADF_CONTEXT */
  
  /**
   * No ADF context from caller.
   * @issue_type ERROR
   * @category Threads
   */
  public static final String NO_ADF_CONTEXT = "NO_ADF_CONTEXT";

  /**
   * No ADF context from caller.MSGID reserved for the 
   * No ADF context from caller.message.
   */
  public static final String NO_ADF_CONTEXT_MSGID = 
    "NO_ADF_CONTEXT.MSGID";  

  /**
   * No ADF context from caller.CAUSE reserved for the 
   * No ADF context from caller.message.
   */
  public static final String NO_ADF_CONTEXT_CAUSE = 
    "NO_ADF_CONTEXT.CAUSE";  

  /**
   * No ADF context from caller.ACTION reserved for the 
   * No ADF context from caller.message.
   */
  public static final String NO_ADF_CONTEXT_ACTION =
    "NO_ADF_CONTEXT.ACTION";  

  /**
   * No ADF context from caller.TYPE reserved for the 
   * No ADF context from caller.message.
   */
  public static final String NO_ADF_CONTEXT_TYPE = 
    "NO_ADF_CONTEXT.TYPE";    

  /**
   * No ADF context from caller.LOGLEVEL reserved for the 
   * No ADF context from caller.message.
   */
  public static final String NO_ADF_CONTEXT_LOGLEVEL = 
    "NO_ADF_CONTEXT.LOGLEVEL";     

  /**
   * No ADF context from caller.CATEGORY reserved for the 
   * No ADF context from caller.message.
   */
  public static final String NO_ADF_CONTEXT_CATEGORY = 
    "NO_ADF_CONTEXT.CATEGORY";     

  /**
   * No ADF context from caller. DOCUMENTED reserved for the 
   * No ADF context from caller.message.
   */
  public static final String NO_ADF_CONTEXT_DOCUMENTED = 
    "NO_ADF_CONTEXT.DOCUMENTED";    
  
  /* End of NO_ADF_CONTEXT */

  /* Start of ADF_CONTEXT_IS_NULL */
  
  /**
   * ADF context is null for worker thread.
   * @issue_type ERROR
   * @category Threads
   */
  public static final String ADF_CONTEXT_IS_NULL = "ADF_CONTEXT_IS_NULL";

  /**
   * ADF context is null for worker thread.MSGID reserved for the 
   * ADF context is null for worker thread.message.
   */
  public static final String ADF_CONTEXT_IS_NULL_MSGID = 
    "ADF_CONTEXT_IS_NULL.MSGID";  

  /**
   * ADF context is null for worker thread.CAUSE reserved for the 
   * ADF context is null for worker thread.message.
   */
  public static final String ADF_CONTEXT_IS_NULL_CAUSE = 
    "ADF_CONTEXT_IS_NULL.CAUSE";  

  /**
   * ADF context is null for worker thread.ACTION reserved for the 
   * ADF context is null for worker thread.message.
   */
  public static final String ADF_CONTEXT_IS_NULL_ACTION =
    "ADF_CONTEXT_IS_NULL.ACTION";  

  /**
   * ADF context is null for worker thread.TYPE reserved for the 
   * ADF context is null for worker thread.message.
   */
  public static final String ADF_CONTEXT_IS_NULL_TYPE = 
    "ADF_CONTEXT_IS_NULL.TYPE";    

  /**
   * ADF context is null for worker thread.LOGLEVEL reserved for the 
   * ADF context is null for worker thread.message.
   */
  public static final String ADF_CONTEXT_IS_NULL_LOGLEVEL = 
    "ADF_CONTEXT_IS_NULL.LOGLEVEL";     

  /**
   * ADF context is null for worker thread.CATEGORY reserved for the 
   * ADF context is null for worker thread.message.
   */
  public static final String ADF_CONTEXT_IS_NULL_CATEGORY = 
    "ADF_CONTEXT_IS_NULL.CATEGORY";     

  /**
   * ADF context is null for worker thread. DOCUMENTED reserved for the 
   * ADF context is null for worker thread.message.
   */
  public static final String ADF_CONTEXT_IS_NULL_DOCUMENTED = 
    "ADF_CONTEXT_IS_NULL.DOCUMENTED";    
  
  /* End of ADF_CONTEXT_IS_NULL */

  /* Start of ADF_CONTEXT_NOT_SET */
  
  /**
   * ADF context not set for worker thread.
   * @issue_type ERROR
   * @category Threads
   */
  public static final String ADF_CONTEXT_NOT_SET = "ADF_CONTEXT_NOT_SET";

  /**
   * ADF context not set for worker thread.MSGID reserved for the 
   * ADF context not set for worker thread.message.
   */
  public static final String ADF_CONTEXT_NOT_SET_MSGID = 
    "ADF_CONTEXT_NOT_SET.MSGID";  

  /**
   * ADF context not set for worker thread.CAUSE reserved for the 
   * ADF context not set for worker thread.message.
   */
  public static final String ADF_CONTEXT_NOT_SET_CAUSE = 
    "ADF_CONTEXT_NOT_SET.CAUSE";  

  /**
   * ADF context not set for worker thread.ACTION reserved for the 
   * ADF context not set for worker thread.message.
   */
  public static final String ADF_CONTEXT_NOT_SET_ACTION =
    "ADF_CONTEXT_NOT_SET.ACTION";  

  /**
   * ADF context not set for worker thread.TYPE reserved for the 
   * ADF context not set for worker thread.message.
   */
  public static final String ADF_CONTEXT_NOT_SET_TYPE = 
    "ADF_CONTEXT_NOT_SET.TYPE";    

  /**
   * ADF context not set for worker thread.LOGLEVEL reserved for the 
   * ADF context not set for worker thread.message.
   */
  public static final String ADF_CONTEXT_NOT_SET_LOGLEVEL = 
    "ADF_CONTEXT_NOT_SET.LOGLEVEL";     

  /**
   * ADF context not set for worker thread.CATEGORY reserved for the 
   * ADF context not set for worker thread.message.
   */
  public static final String ADF_CONTEXT_NOT_SET_CATEGORY = 
    "ADF_CONTEXT_NOT_SET.CATEGORY";     

  /**
   * ADF context not set for worker thread. DOCUMENTED reserved for the 
   * ADF context not set for worker thread.message.
   */
  public static final String ADF_CONTEXT_NOT_SET_DOCUMENTED = 
    "ADF_CONTEXT_NOT_SET.DOCUMENTED";    
  
  /* End of ADF_CONTEXT_NOT_SET */

  /* Start of ERROR_ACTIVATING_CONTEXT */
  
  /**
   * Error activating context for worker thread.
   * @issue_type INCIDENT_ERROR
   * @category Threads
   */
  public static final String ERROR_ACTIVATING_CONTEXT = "ERROR_ACTIVATING_CONTEXT";

  /**
   * Error activating context for worker thread.MSGID reserved for the 
   * Error activating context for worker thread.message.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_MSGID = 
    "ERROR_ACTIVATING_CONTEXT.MSGID";  

  /**
   * Error activating context for worker thread.CAUSE reserved for the 
   * Error activating context for worker thread.message.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_CAUSE = 
    "ERROR_ACTIVATING_CONTEXT.CAUSE";  

  /**
   * Error activating context for worker thread.ACTION reserved for the 
   * Error activating context for worker thread.message.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_ACTION =
    "ERROR_ACTIVATING_CONTEXT.ACTION";  

  /**
   * Error activating context for worker thread.TYPE reserved for the 
   * Error activating context for worker thread.message.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_TYPE = 
    "ERROR_ACTIVATING_CONTEXT.TYPE";    

  /**
   * Error activating context for worker thread.LOGLEVEL reserved for the 
   * Error activating context for worker thread.message.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_LOGLEVEL = 
    "ERROR_ACTIVATING_CONTEXT.LOGLEVEL";     

  /**
   * Error activating context for worker thread.CATEGORY reserved for the 
   * Error activating context for worker thread.message.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_CATEGORY = 
    "ERROR_ACTIVATING_CONTEXT.CATEGORY";     

  /**
   * Error activating context for worker thread. DOCUMENTED reserved for the 
   * Error activating context for worker thread.message.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_DOCUMENTED = 
    "ERROR_ACTIVATING_CONTEXT.DOCUMENTED";    
  
  /* End of ERROR_ACTIVATING_CONTEXT */

  /* Start of ERROR_DEACTIVATING_CONTEXT */
  
  /**
   * Error deactivating context for worker thread.
   * @issue_type INCIDENT_ERROR
   * @category Threads
   */
  public static final String ERROR_DEACTIVATING_CONTEXT = "ERROR_DEACTIVATING_CONTEXT";

  /**
   * Error deactivating context for worker thread.MSGID reserved for the 
   * Error deactivating context for worker thread.message.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_MSGID = 
    "ERROR_DEACTIVATING_CONTEXT.MSGID";  

  /**
   * Error deactivating context for worker thread.CAUSE reserved for the 
   * Error deactivating context for worker thread.message.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_CAUSE = 
    "ERROR_DEACTIVATING_CONTEXT.CAUSE";  

  /**
   * Error deactivating context for worker thread.ACTION reserved for the 
   * Error deactivating context for worker thread.message.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_ACTION =
    "ERROR_DEACTIVATING_CONTEXT.ACTION";  

  /**
   * Error deactivating context for worker thread.TYPE reserved for the 
   * Error deactivating context for worker thread.message.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_TYPE = 
    "ERROR_DEACTIVATING_CONTEXT.TYPE";    

  /**
   * Error deactivating context for worker thread.LOGLEVEL reserved for the 
   * Error deactivating context for worker thread.message.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_LOGLEVEL = 
    "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL";     

  /**
   * Error deactivating context for worker thread.CATEGORY reserved for the 
   * Error deactivating context for worker thread.message.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_CATEGORY = 
    "ERROR_DEACTIVATING_CONTEXT.CATEGORY";     

  /**
   * Error deactivating context for worker thread. DOCUMENTED reserved for the 
   * Error deactivating context for worker thread.message.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_DOCUMENTED = 
    "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED";    
  
  /* End of ERROR_DEACTIVATING_CONTEXT */

}
