package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * Spanish-language message bundle for the concurrency service, built on
 * java.util.ListResourceBundle. Each message has eight entries that share one base key. The bare
 * key holds the translated text. The keys ending in .MSGID, .CAUSE, .ACTION, .TYPE, .LOGLEVEL,
 * .CATEGORY and .DOCUMENTED hold its metadata. Only the bare text is in Spanish here; the cause
 * and action texts stay in English. The bundle is found by its class name, so renaming the class
 * or its locale suffix stops it from being loaded for that locale.
 */
public class ConcurrentResourceBundle_es_en extends ListResourceBundle {
  /**
   * ResourceBundle.getBundle creates the bundle through this public no-argument constructor, so it
   * has to stay public and take no arguments.
   */
  public ConcurrentResourceBundle_es_en() {
  }
  
  /**
   * This returns the shared static array itself, not a copy. ListResourceBundle reads the array
   * once, on the first lookup, and copies the pairs into its own map. Changes made to the array
   * after that are not seen by this instance. A null key or null value in any pair makes that
   * first lookup throw a NullPointerException. If a key appears twice, the later pair replaces the
   * earlier one in the map.
   */
  public Object[][] getContents() { return contents; }
  
  /**
   * Each row is a {key, value} pair, and every key and value here is a String. The first row
   * carries the MessageIdSuffixResourceBundle marker with the value "true". After that come
   * blocks of eight rows per message, with IDs running from WCS-67001 to WCS-67024 in order. A new
   * message needs all eight suffixed rows. It also needs matching constants below, because callers
   * look rows up by those constant strings, and a key with no row makes getString throw
   * MissingResourceException. Placeholders such as {0} to {3} are numbered arguments. If the text
   * is passed through java.text.MessageFormat, a literal single quote in a value must be written
   * as two quotes, or the text after it is read as a quoted literal. LOGLEVEL and DOCUMENTED
   * values are stored as strings such as "1" and "Yes", not as numbers or booleans.
   */
  static Object[][] contents = { 
    { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true" }, 
  { "ERROR_GETTING_THREAD_CONTEXT", "{0} ha obtenido una excepción al obtener el contexto de thread de emisor de llamada {1}." }, 
  { "ERROR_GETTING_THREAD_CONTEXT.MSGID", "WCS-67001" }, 
  { "ERROR_GETTING_THREAD_CONTEXT.CAUSE", "Some context could not be obtained from a calling thread for propgation to a worker thread." }, 
  { "ERROR_GETTING_THREAD_CONTEXT.ACTION", "Contact Oracle Support Services." }, 
  { "ERROR_GETTING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR" }, 
  { "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL", "1" }, 
  { "ERROR_GETTING_THREAD_CONTEXT.CATEGORY", "Threads" }, 
  { "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED", "Yes" }, 
  { "ERROR_GETTING_CALLER_SUBJECT", "{0} ha obtenido el asunto actual de la excepción del contexto de thread del emisor de llamada." }, 
  { "ERROR_GETTING_CALLER_SUBJECT.MSGID", "WCS-67002" }, 
  { "ERROR_GETTING_CALLER_SUBJECT.CAUSE", "The current subject could not be obtained from a calling thread." }, 
  { "ERROR_GETTING_CALLER_SUBJECT.ACTION", "Contact Oracle Support Services." }, 
  { "ERROR_GETTING_CALLER_SUBJECT.TYPE", "INCIDENT_ERROR" }, 
  { "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL", "1" }, 
  { "ERROR_GETTING_CALLER_SUBJECT.CATEGORY", "Threads" }, 
  { "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED", "Yes" }, 
  { "ERROR_SETTING_THREAD_CONTEXT", "{0} ha obtenido una excepción al definir el contexto del thread de trabajo {1}." }, 
  { "ERROR_SETTING_THREAD_CONTEXT.MSGID", "WCS-67003" }, 
  { "ERROR_SETTING_THREAD_CONTEXT.CAUSE", "Some context could not be set on a worker thread." }, 
  { "ERROR_SETTING_THREAD_CONTEXT.ACTION", "Contact Oracle Support Services." }, 
  { "ERROR_SETTING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR" }, 
  { "ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL", "1" }, 
  { "ERROR_SETTING_THREAD_CONTEXT.CATEGORY", "Threads" }, 
  { "ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED", "Yes" }, 
  { "ERROR_REMOVING_THREAD_CONTEXT", "{0} ha obtenido una excepción al eliminar el contexto del thread de trabajo {1}." }, 
  { "ERROR_REMOVING_THREAD_CONTEXT.MSGID", "WCS-67004" }, 
  { "ERROR_REMOVING_THREAD_CONTEXT.CAUSE", "An error occured whilst removing context from a worker thread." }, 
  { "ERROR_REMOVING_THREAD_CONTEXT.ACTION", "Contact Oracle Support Services." }, 
  { "ERROR_REMOVING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR" }, 
  { "ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL", "1" }, 
  { "ERROR_REMOVING_THREAD_CONTEXT.CATEGORY", "Threads" }, 
  { "ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED", "Yes" }, 
  { "ERROR_RUNNING_TASK", "{0} ha obtenido una excepción al ejecutar la tarea: {1}." }, 
  { "ERROR_RUNNING_TASK.MSGID", "WCS-67005" }, 
  { "ERROR_RUNNING_TASK.CAUSE", "An error occured whilst running a task using the concurrency service." }, 
  { "ERROR_RUNNING_TASK.ACTION", "Contact Oracle Support Services." }, 
  { "ERROR_RUNNING_TASK.TYPE", "INCIDENT_ERROR" }, 
  { "ERROR_RUNNING_TASK.LOGLEVEL", "1" }, 
  { "ERROR_RUNNING_TASK.CATEGORY", "Threads" }, 
  { "ERROR_RUNNING_TASK.DOCUMENTED", "Yes" }, 
  { "UNEXPECTED_NAME", "Nombre inesperado \"{0}\"" },
  { "UNEXPECTED_NAME.MSGID", "WCS-67006"},
  { "UNEXPECTED_NAME.CAUSE", "The given name was not expected."},
  { "UNEXPECTED_NAME.ACTION", "Correct the name."},
  { "UNEXPECTED_NAME.TYPE", "ERROR"},
  { "UNEXPECTED_NAME.LOGLEVEL", "1"},
  { "UNEXPECTED_NAME.CATEGORY", "Configuration"},
  { "UNEXPECTED_NAME.DOCUMENTED", "Yes"},
  { "UNEXPECTED_UNIT", "Unidad inesperada \"{0}\"" },
  { "UNEXPECTED_UNIT.MSGID", "WCS-67007"},
  { "UNEXPECTED_UNIT.CAUSE", "The given unit was not expected."},
  { "UNEXPECTED_UNIT.ACTION", "Correct the unit."},
  { "UNEXPECTED_UNIT.TYPE", "ERROR"},
  { "UNEXPECTED_UNIT.LOGLEVEL", "1"},
  { "UNEXPECTED_UNIT.CATEGORY", "Configuration"},
  { "UNEXPECTED_UNIT.DOCUMENTED", "Yes"},
  { "ERROR_PARSING_ELEMENT", "Error al analizar el elemento \"{0}\"" },
  { "ERROR_PARSING_ELEMENT.MSGID", "WCS-67008"},
  { "ERROR_PARSING_ELEMENT.CAUSE", "An error occured whilst parsing XML for concurrency service configuration."},
  { "ERROR_PARSING_ELEMENT.ACTION", "Correct the configuration XML data."},
  { "ERROR_PARSING_ELEMENT.TYPE", "WARNING"},
  { "ERROR_PARSING_ELEMENT.LOGLEVEL", "1"},
  { "ERROR_PARSING_ELEMENT.CATEGORY", "Configuration"},
  { "ERROR_PARSING_ELEMENT.DOCUMENTED", "Yes"},
  { "ERROR_PARSING_ATTRIBUTE", "Error al analizar el atributo global \"{0}\" con el valor \"{1}\"" },
  { "ERROR_PARSING_ATTRIBUTE.MSGID", "WCS-67009"},
  { "ERROR_PARSING_ATTRIBUTE.CAUSE", "An error occured whilst parsing the value of a global attribute."},
  { "ERROR_PARSING_ATTRIBUTE.ACTION", "Correct the attribute value."},
  { "ERROR_PARSING_ATTRIBUTE.TYPE", "WARNING"},
  { "ERROR_PARSING_ATTRIBUTE.LOGLEVEL", "1"},
  { "ERROR_PARSING_ATTRIBUTE.CATEGORY", "Configuration"},
  { "ERROR_PARSING_ATTRIBUTE.DOCUMENTED", "Yes"},
  { "ERROR_PARSING_ATTRIBUTE_SERVICE", "Error al analizar el atributo \"{0}\" con el valor \"{1}\" para el servicio \"{2}\"" },
  { "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID", "WCS-67010"},
  { "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE", "An error occured whilst parsing the value of an attribute for a particular service."},
  { "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION", "Correct the attribute value."},
  { "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE", "WARNING"},
  { "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL", "1"},
  { "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY", "Configuration"},
  { "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED", "Yes"},
  { "ERROR_PARSING_ATTRIBUTE_RESOURCE", "Error al analizar el atributo \"{0}\" con el valor \"{1}\" para el servicio \"{2}\" / recurso \"{3}\"" },
  { "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID", "WCS-67011"},
  { "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE", "An error occured whilst parsing the value of an attribute for a particular resource."},
  { "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION", "Correct the attribute value."},
  { "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE", "WARNING"},
  { "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL", "1"},
  { "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY", "Configuration"},
  { "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED", "Yes"},
  { "MISSING_ATTRIBUTE", "Falta el atributo \"{0}\"" },
  { "MISSING_ATTRIBUTE.MSGID", "WCS-67012"},
  { "MISSING_ATTRIBUTE.CAUSE", "A mandatory attribute is not defined."},
  { "MISSING_ATTRIBUTE.ACTION", "Add the missing attribute."},
  { "MISSING_ATTRIBUTE.TYPE", "ERROR"},
  { "MISSING_ATTRIBUTE.LOGLEVEL", "1"},
  { "MISSING_ATTRIBUTE.CATEGORY", "Configuration"},
  { "MISSING_ATTRIBUTE.DOCUMENTED", "Yes"},
  { "INVALID_TIME_PERIOD", "Período de tiempo no válido \"{0}\"" },
  { "INVALID_TIME_PERIOD.MSGID", "WCS-67013"},
  { "INVALID_TIME_PERIOD.CAUSE", "The time period used is not recognised."},
  { "INVALID_TIME_PERIOD.ACTION", "Specify an integer value followed by a unit of h(hours), m(minutes), s(seconds) or ms(milliseconds)."},
  { "INVALID_TIME_PERIOD.TYPE", "ERROR"},
  { "INVALID_TIME_PERIOD.LOGLEVEL", "1"},
  { "INVALID_TIME_PERIOD.CATEGORY", "Configuration"},
  { "INVALID_TIME_PERIOD.DOCUMENTED", "Yes"},
  { "STARTUP_FAILED", "Error al iniciar el servicio de simultaneidad de WebCenter" },
  { "STARTUP_FAILED.MSGID", "WCS-67014"},
  { "STARTUP_FAILED.CAUSE", "The concurrency service failed to start successfully."},
  { "STARTUP_FAILED.ACTION", "Contact Oracle Support Services."},
  { "STARTUP_FAILED.TYPE", "INCIDENT_ERROR"},
  { "STARTUP_FAILED.LOGLEVEL", "1"},
  { "STARTUP_FAILED.CATEGORY", "Threads"},
  { "STARTUP_FAILED.DOCUMENTED", "Yes"},
  { "SHUTDOWN_FAILED", "Error al cerrar el servicio de simultaneidad de WebCenter" },
  { "SHUTDOWN_FAILED.MSGID", "WCS-67015"},
  { "SHUTDOWN_FAILED.CAUSE", "The concurrency service failed to shutdown properly."},
  { "SHUTDOWN_FAILED.ACTION", "No action required."},
  { "SHUTDOWN_FAILED.TYPE", "WARNING"},
  { "SHUTDOWN_FAILED.LOGLEVEL", "1"},
  { "SHUTDOWN_FAILED.CATEGORY", "Threads"},
  { "SHUTDOWN_FAILED.DOCUMENTED", "Yes"},
  { "PROPERTY_NOT_DEFINED", "{0} no está definido" },
  { "PROPERTY_NOT_DEFINED.MSGID", "WCS-67016"},
  { "PROPERTY_NOT_DEFINED.CAUSE", "A required configuration property has not been set."},
  { "PROPERTY_NOT_DEFINED.ACTION", "Set the missing property."},
  { "PROPERTY_NOT_DEFINED.TYPE", "ERROR"},
  { "PROPERTY_NOT_DEFINED.LOGLEVEL", "1"},
  { "PROPERTY_NOT_DEFINED.CATEGORY", "Configuration"},
  { "PROPERTY_NOT_DEFINED.DOCUMENTED", "Yes"},
  { "PROPERTY_MUST_BE_POSITIVE", "{0} debe ser positivo" },
  { "PROPERTY_MUST_BE_POSITIVE.MSGID", "WCS-67017"},
  { "PROPERTY_MUST_BE_POSITIVE.CAUSE", "A property is required to have a positive value."},
  { "PROPERTY_MUST_BE_POSITIVE.ACTION", "Give the property a positive value."},
  { "PROPERTY_MUST_BE_POSITIVE.TYPE", "ERROR"},
  { "PROPERTY_MUST_BE_POSITIVE.LOGLEVEL", "1"},
  { "PROPERTY_MUST_BE_POSITIVE.CATEGORY", "Configuration"},
  { "PROPERTY_MUST_BE_POSITIVE.DOCUMENTED", "Yes"},
  { "CONFIG_NOT_AVAILABLE", "La configuración de ADF no está disponible" },
  { "CONFIG_NOT_AVAILABLE.MSGID", "WCS-67018"},
  { "CONFIG_NOT_AVAILABLE.CAUSE", "ADF configuration for the concurrency service was not available"},
  { "CONFIG_NOT_AVAILABLE.ACTION", "Contact Oracle Support Services."},
  { "CONFIG_NOT_AVAILABLE.TYPE", "INCIDENT_ERROR"},
  { "CONFIG_NOT_AVAILABLE.LOGLEVEL", "1"},
  { "CONFIG_NOT_AVAILABLE.CATEGORY", "Configuration"},
  { "CONFIG_NOT_AVAILABLE.DOCUMENTED", "Yes"},
  { "ADF_CONTEXT_ALREADY_GOT", "Ya se ha obtenido ADFContext para el thread de emisor de llamada" },
  { "ADF_CONTEXT_ALREADY_GOT.MSGID", "WCS-67019"},
  { "ADF_CONTEXT_ALREADY_GOT.CAUSE", "The ADFThreadContext.get() has already been called"},
  { "ADF_CONTEXT_ALREADY_GOT.ACTION", "Make sure that the get() method is only called once"},
  { "ADF_CONTEXT_ALREADY_GOT.TYPE", "ERROR"},
  { "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL", "1"},
  { "ADF_CONTEXT_ALREADY_GOT.CATEGORY", "Threads"},
  { "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED", "Yes"},
  { "NO_ADF_CONTEXT", "Sin ADFContext para el thread de emisor de llamada" },
  { "NO_ADF_CONTEXT.MSGID", "WCS-67020"},
  { "NO_ADF_CONTEXT.CAUSE", "An ADFContext is not available from the caller thread"},
  { "NO_ADF_CONTEXT.ACTION", "Make sure an ADFContext is set for the caller thread"},
  { "NO_ADF_CONTEXT.TYPE", "ERROR"},
  { "NO_ADF_CONTEXT.LOGLEVEL", "1"},
  { "NO_ADF_CONTEXT.CATEGORY", "Threads"},
  { "NO_ADF_CONTEXT.DOCUMENTED", "Yes"},
  { "ADF_CONTEXT_IS_NULL", "ADFContext nulo para thread de trabajo" },
  { "ADF_CONTEXT_IS_NULL.MSGID", "WCS-67021"},
  { "ADF_CONTEXT_IS_NULL.CAUSE", "The ADFContext is not available for the worker thread"},
  { "ADF_CONTEXT_IS_NULL.ACTION", "Make sure that ADFContext.get() has been called"},
  { "ADF_CONTEXT_IS_NULL.TYPE", "ERROR"},
  { "ADF_CONTEXT_IS_NULL.LOGLEVEL", "1"},
  { "ADF_CONTEXT_IS_NULL.CATEGORY", "Threads"},
  { "ADF_CONTEXT_IS_NULL.DOCUMENTED", "Yes"},
  { "ADF_CONTEXT_NOT_SET", "No se ha definido ADFContext para el thread de trabajo" },
  { "ADF_CONTEXT_NOT_SET.MSGID", "WCS-67022"},
  { "ADF_CONTEXT_NOT_SET.CAUSE", "ADFContext.remove() was called before ADFContext.get() was called"},
  { "ADF_CONTEXT_NOT_SET.ACTION", "Make sure get() is called before remove()"},
  { "ADF_CONTEXT_NOT_SET.TYPE", "ERROR"},
  { "ADF_CONTEXT_NOT_SET.LOGLEVEL", "1"},
  { "ADF_CONTEXT_NOT_SET.CATEGORY", "Threads"},
  { "ADF_CONTEXT_NOT_SET.DOCUMENTED", "Yes"},
  { "ERROR_ACTIVATING_CONTEXT", "{0} ha obtenido una excepción al activar el contexto del thread de trabajo." },
  { "ERROR_ACTIVATING_CONTEXT.MSGID", "WCS-67023"},
  { "ERROR_ACTIVATING_CONTEXT.CAUSE", "Some context could not be activated on a worker thread."},
  { "ERROR_ACTIVATING_CONTEXT.ACTION", "Contact Oracle Support Services."},
  { "ERROR_ACTIVATING_CONTEXT.TYPE", "INCIDENT_ERROR"},
  { "ERROR_ACTIVATING_CONTEXT.LOGLEVEL", "1"},
  { "ERROR_ACTIVATING_CONTEXT.CATEGORY", "Threads"},
  { "ERROR_ACTIVATING_CONTEXT.DOCUMENTED", "Yes"},
  { "ERROR_DEACTIVATING_CONTEXT", "{0} ha obtenido una excepción al desactivar el contexto del thread de trabajo." },
  { "ERROR_DEACTIVATING_CONTEXT.MSGID", "WCS-67024"},
  { "ERROR_DEACTIVATING_CONTEXT.CAUSE", "Some context could not be deactivated on a worker thread."},
  { "ERROR_DEACTIVATING_CONTEXT.ACTION", "Contact Oracle Support Services."},
  { "ERROR_DEACTIVATING_CONTEXT.TYPE", "INCIDENT_ERROR"},
  { "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL", "1"},
  { "ERROR_DEACTIVATING_CONTEXT.CATEGORY", "Threads"},
  { "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED", "Yes"}
  };
  /**
   * These constants repeat the keys used in the contents array, so callers can refer to a row
   * without typing the string. Each constant must equal its key exactly, including the dot before
   * the suffix. For example, ERROR_RUNNING_TASK_MSGID is "ERROR_RUNNING_TASK.MSGID" and looks up
   * "WCS-67005". The underscore in the constant name stands for the dot in the key. This first
   * constant names the marker row whose value is "true".
   */
  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = 
                             "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
  /**
   * MessageID: WCS-67001
   * <br>Cause: Some context could not be obtained from a calling thread for propgation to a worker thread.
   * <br>Action: Contact Oracle Support Services.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT = 
                             "ERROR_GETTING_THREAD_CONTEXT";

  /**
   * Message ID suffix for message: WCS-67001
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_MSGID = 
                             "ERROR_GETTING_THREAD_CONTEXT.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67001
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_CAUSE = 
                             "ERROR_GETTING_THREAD_CONTEXT.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67001
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_ACTION = 
                             "ERROR_GETTING_THREAD_CONTEXT.ACTION";

  /**
   * TYPE message suffix for message: WCS-67001
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_TYPE = 
                             "ERROR_GETTING_THREAD_CONTEXT.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67001
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL = 
                             "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67001
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_CATEGORY = 
                             "ERROR_GETTING_THREAD_CONTEXT.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67001
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED = 
                             "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED";

  /**
   * MessageID: WCS-67002
   * <br>Cause: The current subject could not be obtained from a calling thread.
   * <br>Action: Contact Oracle Support Services.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT = 
                             "ERROR_GETTING_CALLER_SUBJECT";

  /**
   * Message ID suffix for message: WCS-67002
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_MSGID = 
                             "ERROR_GETTING_CALLER_SUBJECT.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67002
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_CAUSE = 
                             "ERROR_GETTING_CALLER_SUBJECT.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67002
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_ACTION = 
                             "ERROR_GETTING_CALLER_SUBJECT.ACTION";

  /**
   * TYPE message suffix for message: WCS-67002
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_TYPE = 
                             "ERROR_GETTING_CALLER_SUBJECT.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67002
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL = 
                             "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67002
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_CATEGORY = 
                             "ERROR_GETTING_CALLER_SUBJECT.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67002
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED = 
                             "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED";

  /**
   * MessageID: WCS-67003
   * <br>Cause: Some context could not be set on a worker thread.
   * <br>Action: Contact Oracle Support Services.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT = 
                             "ERROR_SETTING_THREAD_CONTEXT";

  /**
   * Message ID suffix for message: WCS-67003
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_MSGID = 
                             "ERROR_SETTING_THREAD_CONTEXT.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67003
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_CAUSE = 
                             "ERROR_SETTING_THREAD_CONTEXT.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67003
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_ACTION = 
                             "ERROR_SETTING_THREAD_CONTEXT.ACTION";

  /**
   * TYPE message suffix for message: WCS-67003
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_TYPE = 
                             "ERROR_SETTING_THREAD_CONTEXT.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67003
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL = 
                             "ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67003
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_CATEGORY = 
                             "ERROR_SETTING_THREAD_CONTEXT.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67003
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED = 
                             "ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED";

  /**
   * MessageID: WCS-67004
   * <br>Cause: An error occured whilst removing context from a worker thread.
   * <br>Action: Contact Oracle Support Services.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT = 
                             "ERROR_REMOVING_THREAD_CONTEXT";

  /**
   * Message ID suffix for message: WCS-67004
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_MSGID = 
                             "ERROR_REMOVING_THREAD_CONTEXT.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67004
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_CAUSE = 
                             "ERROR_REMOVING_THREAD_CONTEXT.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67004
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_ACTION = 
                             "ERROR_REMOVING_THREAD_CONTEXT.ACTION";

  /**
   * TYPE message suffix for message: WCS-67004
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_TYPE = 
                             "ERROR_REMOVING_THREAD_CONTEXT.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67004
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL = 
                             "ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67004
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_CATEGORY = 
                             "ERROR_REMOVING_THREAD_CONTEXT.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67004
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED = 
                             "ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED";

  /**
   * MessageID: WCS-67005
   * <br>Cause: An error occured whilst running a task using the concurrency service.
   * <br>Action: Contact Oracle Support Services.
   */
  public static final String ERROR_RUNNING_TASK = "ERROR_RUNNING_TASK";

  /**
   * Message ID suffix for message: WCS-67005
   */
  public static final String ERROR_RUNNING_TASK_MSGID = 
                             "ERROR_RUNNING_TASK.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67005
   */
  public static final String ERROR_RUNNING_TASK_CAUSE = 
                             "ERROR_RUNNING_TASK.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67005
   */
  public static final String ERROR_RUNNING_TASK_ACTION = 
                             "ERROR_RUNNING_TASK.ACTION";

  /**
   * TYPE message suffix for message: WCS-67005
   */
  public static final String ERROR_RUNNING_TASK_TYPE = 
                             "ERROR_RUNNING_TASK.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67005
   */
  public static final String ERROR_RUNNING_TASK_LOGLEVEL = 
                             "ERROR_RUNNING_TASK.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67005
   */
  public static final String ERROR_RUNNING_TASK_CATEGORY = 
                             "ERROR_RUNNING_TASK.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67005
   */
  public static final String ERROR_RUNNING_TASK_DOCUMENTED = 
                             "ERROR_RUNNING_TASK.DOCUMENTED";

  /**
   * MessageID: WCS-67006
   * <br>Cause: The given name was not expected.
   * <br>Action: Correct the name.
   */
  public static final String UNEXPECTED_NAME = "UNEXPECTED_NAME";

  /**
   * Message ID suffix for message: WCS-67006
   */
  public static final String UNEXPECTED_NAME_MSGID = 
                             "UNEXPECTED_NAME.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67006
   */
  public static final String UNEXPECTED_NAME_CAUSE = 
                             "UNEXPECTED_NAME.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67006
   */
  public static final String UNEXPECTED_NAME_ACTION = 
                             "UNEXPECTED_NAME.ACTION";

  /**
   * TYPE message suffix for message: WCS-67006
   */
  public static final String UNEXPECTED_NAME_TYPE = "UNEXPECTED_NAME.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67006
   */
  public static final String UNEXPECTED_NAME_LOGLEVEL = 
                             "UNEXPECTED_NAME.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67006
   */
  public static final String UNEXPECTED_NAME_CATEGORY = 
                             "UNEXPECTED_NAME.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67006
   */
  public static final String UNEXPECTED_NAME_DOCUMENTED = 
                             "UNEXPECTED_NAME.DOCUMENTED";

  /**
   * MessageID: WCS-67007
   * <br>Cause: The given unit was not expected.
   * <br>Action: Correct the unit.
   */
  public static final String UNEXPECTED_UNIT = "UNEXPECTED_UNIT";

  /**
   * Message ID suffix for message: WCS-67007
   */
  public static final String UNEXPECTED_UNIT_MSGID = 
                             "UNEXPECTED_UNIT.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67007
   */
  public static final String UNEXPECTED_UNIT_CAUSE = 
                             "UNEXPECTED_UNIT.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67007
   */
  public static final String UNEXPECTED_UNIT_ACTION = 
                             "UNEXPECTED_UNIT.ACTION";

  /**
   * TYPE message suffix for message: WCS-67007
   */
  public static final String UNEXPECTED_UNIT_TYPE = 
                             "UNEXPECTED_UNIT.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67007
   */
  public static final String UNEXPECTED_UNIT_LOGLEVEL = 
                             "UNEXPECTED_UNIT.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67007
   */
  public static final String UNEXPECTED_UNIT_CATEGORY = 
                             "UNEXPECTED_UNIT.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67007
   */
  public static final String UNEXPECTED_UNIT_DOCUMENTED = 
                             "UNEXPECTED_UNIT.DOCUMENTED";

  /**
   * MessageID: WCS-67008
   * <br>Cause: An error occured whilst parsing XML for concurrency service configuration.
   * <br>Action: Correct the configuration XML data.
   */
  public static final String ERROR_PARSING_ELEMENT = 
                             "ERROR_PARSING_ELEMENT";

  /**
   * Message ID suffix for message: WCS-67008
   */
  public static final String ERROR_PARSING_ELEMENT_MSGID = 
                             "ERROR_PARSING_ELEMENT.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67008
   */
  public static final String ERROR_PARSING_ELEMENT_CAUSE = 
                             "ERROR_PARSING_ELEMENT.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67008
   */
  public static final String ERROR_PARSING_ELEMENT_ACTION = 
                             "ERROR_PARSING_ELEMENT.ACTION";

  /**
   * TYPE message suffix for message: WCS-67008
   */
  public static final String ERROR_PARSING_ELEMENT_TYPE = 
                             "ERROR_PARSING_ELEMENT.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67008
   */
  public static final String ERROR_PARSING_ELEMENT_LOGLEVEL = 
                             "ERROR_PARSING_ELEMENT.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67008
   */
  public static final String ERROR_PARSING_ELEMENT_CATEGORY = 
                             "ERROR_PARSING_ELEMENT.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67008
   */
  public static final String ERROR_PARSING_ELEMENT_DOCUMENTED = 
                             "ERROR_PARSING_ELEMENT.DOCUMENTED";

  /**
   * MessageID: WCS-67009
   * <br>Cause: An error occured whilst parsing the value of a global attribute.
   * <br>Action: Correct the attribute value.
   */
  public static final String ERROR_PARSING_ATTRIBUTE = 
                             "ERROR_PARSING_ATTRIBUTE";

  /**
   * Message ID suffix for message: WCS-67009
   */
  public static final String ERROR_PARSING_ATTRIBUTE_MSGID = 
                             "ERROR_PARSING_ATTRIBUTE.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67009
   */
  public static final String ERROR_PARSING_ATTRIBUTE_CAUSE = 
                             "ERROR_PARSING_ATTRIBUTE.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67009
   */
  public static final String ERROR_PARSING_ATTRIBUTE_ACTION = 
                             "ERROR_PARSING_ATTRIBUTE.ACTION";

  /**
   * TYPE message suffix for message: WCS-67009
   */
  public static final String ERROR_PARSING_ATTRIBUTE_TYPE = 
                             "ERROR_PARSING_ATTRIBUTE.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67009
   */
  public static final String ERROR_PARSING_ATTRIBUTE_LOGLEVEL = 
                             "ERROR_PARSING_ATTRIBUTE.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67009
   */
  public static final String ERROR_PARSING_ATTRIBUTE_CATEGORY = 
                             "ERROR_PARSING_ATTRIBUTE.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67009
   */
  public static final String ERROR_PARSING_ATTRIBUTE_DOCUMENTED = 
                             "ERROR_PARSING_ATTRIBUTE.DOCUMENTED";

  /**
   * MessageID: WCS-67010
   * <br>Cause: An error occured whilst parsing the value of an attribute for a particular service.
   * <br>Action: Correct the attribute value.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE = 
                             "ERROR_PARSING_ATTRIBUTE_SERVICE";

  /**
   * Message ID suffix for message: WCS-67010
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID = 
                             "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67010
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE = 
                             "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67010
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION = 
                             "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION";

  /**
   * TYPE message suffix for message: WCS-67010
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE = 
                             "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67010
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL = 
                             "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67010
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY = 
                             "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67010
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED = 
                             "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED";

  /**
   * MessageID: WCS-67011
   * <br>Cause: An error occured whilst parsing the value of an attribute for a particular resource.
   * <br>Action: Correct the attribute value.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE = 
                             "ERROR_PARSING_ATTRIBUTE_RESOURCE";

  /**
   * Message ID suffix for message: WCS-67011
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID = 
                             "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67011
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE = 
                             "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67011
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION = 
                             "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION";

  /**
   * TYPE message suffix for message: WCS-67011
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE = 
                             "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67011
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL = 
                             "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67011
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY = 
                             "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67011
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED = 
                             "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED";

  /**
   * MessageID: WCS-67012
   * <br>Cause: A mandatory attribute is not defined.
   * <br>Action: Add the missing attribute.
   */
  public static final String MISSING_ATTRIBUTE = "MISSING_ATTRIBUTE";

  /**
   * Message ID suffix for message: WCS-67012
   */
  public static final String MISSING_ATTRIBUTE_MSGID = 
                             "MISSING_ATTRIBUTE.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67012
   */
  public static final String MISSING_ATTRIBUTE_CAUSE = 
                             "MISSING_ATTRIBUTE.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67012
   */
  public static final String MISSING_ATTRIBUTE_ACTION = 
                             "MISSING_ATTRIBUTE.ACTION";

  /**
   * TYPE message suffix for message: WCS-67012
   */
  public static final String MISSING_ATTRIBUTE_TYPE = 
                             "MISSING_ATTRIBUTE.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67012
   */
  public static final String MISSING_ATTRIBUTE_LOGLEVEL = 
                             "MISSING_ATTRIBUTE.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67012
   */
  public static final String MISSING_ATTRIBUTE_CATEGORY = 
                             "MISSING_ATTRIBUTE.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67012
   */
  public static final String MISSING_ATTRIBUTE_DOCUMENTED = 
                             "MISSING_ATTRIBUTE.DOCUMENTED";

  /**
   * MessageID: WCS-67013
   * <br>Cause: The time period used is not recognised.
   * <br>Action: Specify an integer value followed by a unit of h(hours), m(minutes), s(seconds) or ms(milliseconds).
   */
  public static final String INVALID_TIME_PERIOD = 
                             "INVALID_TIME_PERIOD";

  /**
   * Message ID suffix for message: WCS-67013
   */
  public static final String INVALID_TIME_PERIOD_MSGID = 
                             "INVALID_TIME_PERIOD.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67013
   */
  public static final String INVALID_TIME_PERIOD_CAUSE = 
                             "INVALID_TIME_PERIOD.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67013
   */
  public static final String INVALID_TIME_PERIOD_ACTION = 
                             "INVALID_TIME_PERIOD.ACTION";

  /**
   * TYPE message suffix for message: WCS-67013
   */
  public static final String INVALID_TIME_PERIOD_TYPE = 
                             "INVALID_TIME_PERIOD.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67013
   */
  public static final String INVALID_TIME_PERIOD_LOGLEVEL = 
                             "INVALID_TIME_PERIOD.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67013
   */
  public static final String INVALID_TIME_PERIOD_CATEGORY = 
                             "INVALID_TIME_PERIOD.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67013
   */
  public static final String INVALID_TIME_PERIOD_DOCUMENTED = 
                             "INVALID_TIME_PERIOD.DOCUMENTED";

  /**
   * MessageID: WCS-67014
   * <br>Cause: The concurrency service failed to start successfully.
   * <br>Action: Contact Oracle Support Services.
   */
  public static final String STARTUP_FAILED = "STARTUP_FAILED";

  /**
   * Message ID suffix for message: WCS-67014
   */
  public static final String STARTUP_FAILED_MSGID = 
                             "STARTUP_FAILED.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67014
   */
  public static final String STARTUP_FAILED_CAUSE = 
                             "STARTUP_FAILED.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67014
   */
  public static final String STARTUP_FAILED_ACTION = 
                             "STARTUP_FAILED.ACTION";

  /**
   * TYPE message suffix for message: WCS-67014
   */
  public static final String STARTUP_FAILED_TYPE = 
                             "STARTUP_FAILED.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67014
   */
  public static final String STARTUP_FAILED_LOGLEVEL = 
                             "STARTUP_FAILED.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67014
   */
  public static final String STARTUP_FAILED_CATEGORY = 
                             "STARTUP_FAILED.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67014
   */
  public static final String STARTUP_FAILED_DOCUMENTED = 
                             "STARTUP_FAILED.DOCUMENTED";

  /**
   * MessageID: WCS-67015
   * <br>Cause: The concurrency service failed to shutdown properly.
   * <br>Action: No action required.
   */
  public static final String SHUTDOWN_FAILED = "SHUTDOWN_FAILED";

  /**
   * Message ID suffix for message: WCS-67015
   */
  public static final String SHUTDOWN_FAILED_MSGID = 
                             "SHUTDOWN_FAILED.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67015
   */
  public static final String SHUTDOWN_FAILED_CAUSE = 
                             "SHUTDOWN_FAILED.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67015
   */
  public static final String SHUTDOWN_FAILED_ACTION = 
                             "SHUTDOWN_FAILED.ACTION";

  /**
   * TYPE message suffix for message: WCS-67015
   */
  public static final String SHUTDOWN_FAILED_TYPE = 
                             "SHUTDOWN_FAILED.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67015
   */
  public static final String SHUTDOWN_FAILED_LOGLEVEL = 
                             "SHUTDOWN_FAILED.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67015
   */
  public static final String SHUTDOWN_FAILED_CATEGORY = 
                             "SHUTDOWN_FAILED.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67015
   */
  public static final String SHUTDOWN_FAILED_DOCUMENTED = 
                             "SHUTDOWN_FAILED.DOCUMENTED";

  /**
   * MessageID: WCS-67016
   * <br>Cause: A required configuration property has not been set.
   * <br>Action: Set the missing property.
   */
  public static final String PROPERTY_NOT_DEFINED = 
                             "PROPERTY_NOT_DEFINED";

  /**
   * Message ID suffix for message: WCS-67016
   */
  public static final String PROPERTY_NOT_DEFINED_MSGID = 
                             "PROPERTY_NOT_DEFINED.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67016
   */
  public static final String PROPERTY_NOT_DEFINED_CAUSE = 
                             "PROPERTY_NOT_DEFINED.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67016
   */
  public static final String PROPERTY_NOT_DEFINED_ACTION = 
                             "PROPERTY_NOT_DEFINED.ACTION";

  /**
   * TYPE message suffix for message: WCS-67016
   */
  public static final String PROPERTY_NOT_DEFINED_TYPE = 
                             "PROPERTY_NOT_DEFINED.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67016
   */
  public static final String PROPERTY_NOT_DEFINED_LOGLEVEL = 
                             "PROPERTY_NOT_DEFINED.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67016
   */
  public static final String PROPERTY_NOT_DEFINED_CATEGORY = 
                             "PROPERTY_NOT_DEFINED.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67016
   */
  public static final String PROPERTY_NOT_DEFINED_DOCUMENTED = 
                             "PROPERTY_NOT_DEFINED.DOCUMENTED";

  /**
   * MessageID: WCS-67017
   * <br>Cause: A property is required to have a positive value.
   * <br>Action: Give the property a positive value.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE = 
                             "PROPERTY_MUST_BE_POSITIVE";

  /**
   * Message ID suffix for message: WCS-67017
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_MSGID = 
                             "PROPERTY_MUST_BE_POSITIVE.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67017
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_CAUSE = 
                             "PROPERTY_MUST_BE_POSITIVE.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67017
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_ACTION = 
                             "PROPERTY_MUST_BE_POSITIVE.ACTION";

  /**
   * TYPE message suffix for message: WCS-67017
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_TYPE = 
                             "PROPERTY_MUST_BE_POSITIVE.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67017
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_LOGLEVEL = 
                             "PROPERTY_MUST_BE_POSITIVE.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67017
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_CATEGORY = 
                             "PROPERTY_MUST_BE_POSITIVE.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67017
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_DOCUMENTED = 
                             "PROPERTY_MUST_BE_POSITIVE.DOCUMENTED";

  /**
   * MessageID: WCS-67018
   * <br>Cause: ADF configuration for the concurrency service was not available
   * <br>Action: Contact Oracle Support Services.
   */
  public static final String CONFIG_NOT_AVAILABLE = 
                             "CONFIG_NOT_AVAILABLE";

  /**
   * Message ID suffix for message: WCS-67018
   */
  public static final String CONFIG_NOT_AVAILABLE_MSGID = 
                             "CONFIG_NOT_AVAILABLE.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67018
   */
  public static final String CONFIG_NOT_AVAILABLE_CAUSE = 
                             "CONFIG_NOT_AVAILABLE.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67018
   */
  public static final String CONFIG_NOT_AVAILABLE_ACTION = 
                             "CONFIG_NOT_AVAILABLE.ACTION";

  /**
   * TYPE message suffix for message: WCS-67018
   */
  public static final String CONFIG_NOT_AVAILABLE_TYPE = 
                             "CONFIG_NOT_AVAILABLE.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67018
   */
  public static final String CONFIG_NOT_AVAILABLE_LOGLEVEL = 
                             "CONFIG_NOT_AVAILABLE.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67018
   */
  public static final String CONFIG_NOT_AVAILABLE_CATEGORY = 
                             "CONFIG_NOT_AVAILABLE.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67018
   */
  public static final String CONFIG_NOT_AVAILABLE_DOCUMENTED = 
                             "CONFIG_NOT_AVAILABLE.DOCUMENTED";

  /**
   * MessageID: WCS-67019
   * <br>Cause: The ADFThreadContext.get() has already been called
   * <br>Action: Make sure that the get() method is only called once
   */
  public static final String ADF_CONTEXT_ALREADY_GOT = 
                             "ADF_CONTEXT_ALREADY_GOT";

  /**
   * Message ID suffix for message: WCS-67019
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_MSGID = 
                             "ADF_CONTEXT_ALREADY_GOT.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67019
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_CAUSE = 
                             "ADF_CONTEXT_ALREADY_GOT.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67019
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_ACTION = 
                             "ADF_CONTEXT_ALREADY_GOT.ACTION";

  /**
   * TYPE message suffix for message: WCS-67019
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_TYPE = 
                             "ADF_CONTEXT_ALREADY_GOT.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67019
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_LOGLEVEL = 
                             "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67019
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_CATEGORY = 
                             "ADF_CONTEXT_ALREADY_GOT.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67019
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_DOCUMENTED = 
                             "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED";

  /**
   * MessageID: WCS-67020
   * <br>Cause: An ADFContext is not available from the caller thread
   * <br>Action: Make sure an ADFContext is set for the caller thread
   */
  public static final String NO_ADF_CONTEXT = "NO_ADF_CONTEXT";

  /**
   * Message ID suffix for message: WCS-67020
   */
  public static final String NO_ADF_CONTEXT_MSGID = 
                             "NO_ADF_CONTEXT.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67020
   */
  public static final String NO_ADF_CONTEXT_CAUSE = 
                             "NO_ADF_CONTEXT.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67020
   */
  public static final String NO_ADF_CONTEXT_ACTION = 
                             "NO_ADF_CONTEXT.ACTION";

  /**
   * TYPE message suffix for message: WCS-67020
   */
  public static final String NO_ADF_CONTEXT_TYPE = 
                             "NO_ADF_CONTEXT.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67020
   */
  public static final String NO_ADF_CONTEXT_LOGLEVEL = 
                             "NO_ADF_CONTEXT.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67020
   */
  public static final String NO_ADF_CONTEXT_CATEGORY = 
                             "NO_ADF_CONTEXT.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67020
   */
  public static final String NO_ADF_CONTEXT_DOCUMENTED = 
                             "NO_ADF_CONTEXT.DOCUMENTED";

  /**
   * MessageID: WCS-67021
   * <br>Cause: The ADFContext is not available for the worker thread
   * <br>Action: Make sure that ADFContext.get() has been called
   */
  public static final String ADF_CONTEXT_IS_NULL = 
                             "ADF_CONTEXT_IS_NULL";

  /**
   * Message ID suffix for message: WCS-67021
   */
  public static final String ADF_CONTEXT_IS_NULL_MSGID = 
                             "ADF_CONTEXT_IS_NULL.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67021
   */
  public static final String ADF_CONTEXT_IS_NULL_CAUSE = 
                             "ADF_CONTEXT_IS_NULL.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67021
   */
  public static final String ADF_CONTEXT_IS_NULL_ACTION = 
                             "ADF_CONTEXT_IS_NULL.ACTION";

  /**
   * TYPE message suffix for message: WCS-67021
   */
  public static final String ADF_CONTEXT_IS_NULL_TYPE = 
                             "ADF_CONTEXT_IS_NULL.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67021
   */
  public static final String ADF_CONTEXT_IS_NULL_LOGLEVEL = 
                             "ADF_CONTEXT_IS_NULL.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67021
   */
  public static final String ADF_CONTEXT_IS_NULL_CATEGORY = 
                             "ADF_CONTEXT_IS_NULL.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67021
   */
  public static final String ADF_CONTEXT_IS_NULL_DOCUMENTED = 
                             "ADF_CONTEXT_IS_NULL.DOCUMENTED";

  /**
   * MessageID: WCS-67022
   * <br>Cause: ADFContext.remove() was called before ADFContext.get() was called
   * <br>Action: Make sure get() is called before remove()
   */
  public static final String ADF_CONTEXT_NOT_SET = 
                             "ADF_CONTEXT_NOT_SET";

  /**
   * Message ID suffix for message: WCS-67022
   */
  public static final String ADF_CONTEXT_NOT_SET_MSGID = 
                             "ADF_CONTEXT_NOT_SET.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67022
   */
  public static final String ADF_CONTEXT_NOT_SET_CAUSE = 
                             "ADF_CONTEXT_NOT_SET.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67022
   */
  public static final String ADF_CONTEXT_NOT_SET_ACTION = 
                             "ADF_CONTEXT_NOT_SET.ACTION";

  /**
   * TYPE message suffix for message: WCS-67022
   */
  public static final String ADF_CONTEXT_NOT_SET_TYPE = 
                             "ADF_CONTEXT_NOT_SET.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67022
   */
  public static final String ADF_CONTEXT_NOT_SET_LOGLEVEL = 
                             "ADF_CONTEXT_NOT_SET.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67022
   */
  public static final String ADF_CONTEXT_NOT_SET_CATEGORY = 
                             "ADF_CONTEXT_NOT_SET.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67022
   */
  public static final String ADF_CONTEXT_NOT_SET_DOCUMENTED = 
                             "ADF_CONTEXT_NOT_SET.DOCUMENTED";

  /**
   * MessageID: WCS-67023
   * <br>Cause: Some context could not be activated on a worker thread.
   * <br>Action: Contact Oracle Support Services.
   */
  public static final String ERROR_ACTIVATING_CONTEXT = 
                             "ERROR_ACTIVATING_CONTEXT";

  /**
   * Message ID suffix for message: WCS-67023
   */
  public static final String ERROR_ACTIVATING_CONTEXT_MSGID = 
                             "ERROR_ACTIVATING_CONTEXT.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67023
   */
  public static final String ERROR_ACTIVATING_CONTEXT_CAUSE = 
                             "ERROR_ACTIVATING_CONTEXT.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67023
   */
  public static final String ERROR_ACTIVATING_CONTEXT_ACTION = 
                             "ERROR_ACTIVATING_CONTEXT.ACTION";

  /**
   * TYPE message suffix for message: WCS-67023
   */
  public static final String ERROR_ACTIVATING_CONTEXT_TYPE = 
                             "ERROR_ACTIVATING_CONTEXT.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67023
   */
  public static final String ERROR_ACTIVATING_CONTEXT_LOGLEVEL = 
                             "ERROR_ACTIVATING_CONTEXT.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67023
   */
  public static final String ERROR_ACTIVATING_CONTEXT_CATEGORY = 
                             "ERROR_ACTIVATING_CONTEXT.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67023
   */
  public static final String ERROR_ACTIVATING_CONTEXT_DOCUMENTED = 
                             "ERROR_ACTIVATING_CONTEXT.DOCUMENTED";

  /**
   * MessageID: WCS-67024
   * <br>Cause: Some context could not be deactivated on a worker thread.
   * <br>Action: Contact Oracle Support Services.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT = 
                             "ERROR_DEACTIVATING_CONTEXT";

  /**
   * Message ID suffix for message: WCS-67024
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_MSGID = 
                             "ERROR_DEACTIVATING_CONTEXT.MSGID";

  /**
   * CAUSE message suffix for message: WCS-67024
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_CAUSE = 
                             "ERROR_DEACTIVATING_CONTEXT.CAUSE";

  /**
   * ACTION message suffix for message: WCS-67024
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_ACTION = 
                             "ERROR_DEACTIVATING_CONTEXT.ACTION";

  /**
   * TYPE message suffix for message: WCS-67024
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_TYPE = 
                             "ERROR_DEACTIVATING_CONTEXT.TYPE";

  /**
   * LOGLEVEL message suffix for message: WCS-67024
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_LOGLEVEL = 
                             "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL";

  /**
   * CATEGORY message suffix for message: WCS-67024
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_CATEGORY = 
                             "ERROR_DEACTIVATING_CONTEXT.CATEGORY";

  /**
   * DOCUMENTED message suffix for message: WCS-67024
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_DOCUMENTED = 
                             "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED";

}
