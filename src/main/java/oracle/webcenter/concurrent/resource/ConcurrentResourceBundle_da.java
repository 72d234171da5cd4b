/*
 * Supplies Danish message text, and metadata for each message, to the standard ResourceBundle
 * lookup. getContents hands the static contents table to ListResourceBundle, which copies the
 * key/value rows into its own map the first time any key is requested; every later lookup reads
 * that map. Each of the 24 messages takes eight rows: a base key whose value is the message text,
 * plus seven keys formed by appending .MSGID, .CAUSE, .ACTION, .TYPE, .LOGLEVEL, .CATEGORY and
 * .DOCUMENTED. The public String constants repeat those keys so callers can name them. The table
 * never reads the constants, so a key must be changed in both places together.
 */
package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * Under the standard ResourceBundle naming scheme, the _da suffix makes this the candidate for
 * Danish locales of the base name ConcurrentResourceBundle in this package. A key it does not
 * define is resolved through whatever parent chain getBundle sets up. Only the base message rows
 * are in Danish; the CAUSE and ACTION rows stay in English, and the remaining rows hold codes and
 * flags rather than prose.
 */
public class ConcurrentResourceBundle_da extends ListResourceBundle   // NOTRANS
{
  //------------------------------------------------------
  // public methods
  //------------------------------------------------------
  
  @Override
  public Object[][] getContents()
  {
    // Returns the static table itself rather than a copy, so all instances share the same rows.
    // ListResourceBundle calls this when an instance first needs a key and copies the pairs into a
    // map. A row with a null key or null value makes that load throw NullPointerException, and a
    // key written twice would keep only its later value. Every value here is a String, so
    // getString works for all keys, including LOGLEVEL ("1") and DOCUMENTED ("Yes").
    return contents;
  }
  
  //------------------------------------------------------
  // message table
  //------------------------------------------------------
  
  static Object[][] contents = {
    {"oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true"},   // NOTRANS
    {"ERROR_GETTING_THREAD_CONTEXT",
     "{0} fandt undtagelse under hentning af kontekst for opkaldertråden {1}."},        // NOTRANS
     {"ERROR_GETTING_THREAD_CONTEXT.MSGID", "WCS-67001"},        // NOTRANS
     {"ERROR_GETTING_THREAD_CONTEXT.CAUSE",
      "Some context could not be obtained from a calling thread for propgation to a worker thread."},    // NOTRANS
     {"ERROR_GETTING_THREAD_CONTEXT.ACTION",
      "Contact Oracle Support Services."},                                              // NOTRANS
     {"ERROR_GETTING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR"},                                      // NOTRANS
     {"ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL", "1"},                                                // NOTRANS
     {"ERROR_GETTING_THREAD_CONTEXT.CATEGORY", "Threads"},                                         // NOTRANS
     {"ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED", "Yes"},                                           // NOTRANS
    {"ERROR_GETTING_CALLER_SUBJECT",
     "{0} fandt undtagelse for aktuelt emne fra kontekst for opkaldertråd."},        // NOTRANS
    {"ERROR_GETTING_CALLER_SUBJECT.MSGID", "WCS-67002"},        // NOTRANS
    {"ERROR_GETTING_CALLER_SUBJECT.CAUSE",
     "The current subject could not be obtained from a calling thread."},     // NOTRANS
    {"ERROR_GETTING_CALLER_SUBJECT.ACTION",
     "Contact Oracle Support Services."},                                         // NOTRANS
    {"ERROR_GETTING_CALLER_SUBJECT.TYPE", "INCIDENT_ERROR"},                                     // NOTRANS
    {"ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL", "1"},                                               // NOTRANS
    {"ERROR_GETTING_CALLER_SUBJECT.CATEGORY", "Threads"},                                        // NOTRANS
    {"ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED", "Yes"},                                          // NOTRANS
    {"ERROR_SETTING_THREAD_CONTEXT",
      "{0} fandt undtagelse under angivelse af kontekst for arbejdertråden {1}."},       // NOTRANS
     {"ERROR_SETTING_THREAD_CONTEXT.MSGID", "WCS-67003"},        // NOTRANS
     {"ERROR_SETTING_THREAD_CONTEXT.CAUSE",
      "Some context could not be set on a worker thread."},                       // NOTRANS
     {"ERROR_SETTING_THREAD_CONTEXT.ACTION",
      "Contact Oracle Support Services."},                                            // NOTRANS
     {"ERROR_SETTING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR"},                                    // NOTRANS
     {"ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL", "1"},                                              // NOTRANS
     {"ERROR_SETTING_THREAD_CONTEXT.CATEGORY", "Threads"},                                       // NOTRANS
     {"ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED", "Yes"},                                         // NOTRANS
     {"ERROR_REMOVING_THREAD_CONTEXT",
      "{0} fandt undtagelse under fjernelse af kontekst for arbejdertråden {1}."},     // NOTRANS
     {"ERROR_REMOVING_THREAD_CONTEXT.MSGID", "WCS-67004"},           // NOTRANS
     {"ERROR_REMOVING_THREAD_CONTEXT.CAUSE",
      "An error occured whilst removing context from a worker thread."},  // NOTRANS
     {"ERROR_REMOVING_THREAD_CONTEXT.ACTION",
      "Contact Oracle Support Services."},                               // NOTRANS
     {"ERROR_REMOVING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR"},           // NOTRANS
     {"ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL", "1"},                     // NOTRANS
     {"ERROR_REMOVING_THREAD_CONTEXT.CATEGORY", "Threads"},              // NOTRANS
     {"ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED", "Yes"},                // NOTRANS
     {"ERROR_RUNNING_TASK",
      "{0} fandt undtagelse under kørsel af opgave: {1}."},       // NOTRANS
     {"ERROR_RUNNING_TASK.MSGID", "WCS-67005"},      // NOTRANS
     {"ERROR_RUNNING_TASK.CAUSE",
      "An error occured whilst running a task using the concurrency service."},   // NOTRANS
     {"ERROR_RUNNING_TASK.ACTION",
      "Contact Oracle Support Services."},                               // NOTRANS
     {"ERROR_RUNNING_TASK.TYPE", "INCIDENT_ERROR"},             // NOTRANS
     {"ERROR_RUNNING_TASK.LOGLEVEL", "1"},                          // NOTRANS
     {"ERROR_RUNNING_TASK.CATEGORY", "Threads"},                    // NOTRANS
     {"ERROR_RUNNING_TASK.DOCUMENTED", "Yes"},                      // NOTRANS
    {"UNEXPECTED_NAME",
     "Uventet navn \"{0}\""},                                             // NOTRANS
    {"UNEXPECTED_NAME.MSGID", "WCS-67006"},                 // NOTRANS
    {"UNEXPECTED_NAME.CAUSE",
     "The given name was not expected."},       // NOTRANS
    {"UNEXPECTED_NAME.ACTION",
     "Correct the name."},         // NOTRANS
    {"UNEXPECTED_NAME.TYPE", "ERROR"},                // NOTRANS
    {"UNEXPECTED_NAME.LOGLEVEL", "1"},                 // NOTRANS
    {"UNEXPECTED_NAME.CATEGORY", "Configuration"},            // NOTRANS
    {"UNEXPECTED_NAME.DOCUMENTED", "Yes"},                    // NOTRANS
    {"UNEXPECTED_UNIT",
    "Uventet enhed \"{0}\""},                            // NOTRANS
    {"UNEXPECTED_UNIT.MSGID", "WCS-67007"},                  // NOTRANS
    {"UNEXPECTED_UNIT.CAUSE",
     "The given unit was not expected."},         // NOTRANS
    {"UNEXPECTED_UNIT.ACTION",
     "Correct the unit."},           // NOTRANS
    {"UNEXPECTED_UNIT.TYPE", "ERROR"},                  // NOTRANS
    {"UNEXPECTED_UNIT.LOGLEVEL", "1"},                   // NOTRANS
    {"UNEXPECTED_UNIT.CATEGORY", "Configuration"},              // NOTRANS
    {"UNEXPECTED_UNIT.DOCUMENTED", "Yes"},                      // NOTRANS
    {"ERROR_PARSING_ELEMENT",
     "Der opstod en fejl under analyse af elementet \"{0}\""},                             // NOTRANS
    {"ERROR_PARSING_ELEMENT.MSGID", "WCS-67008"},                 // NOTRANS
    {"ERROR_PARSING_ELEMENT.CAUSE",
     "An error occured whilst parsing XML for concurrency service configuration."},            // NOTRANS
    {"ERROR_PARSING_ELEMENT.ACTION",
     "Correct the configuration XML data."},                           // NOTRANS
    {"ERROR_PARSING_ELEMENT.TYPE", "WARNING"},                              // NOTRANS
    {"ERROR_PARSING_ELEMENT.LOGLEVEL", "1"},                                 // NOTRANS
    {"ERROR_PARSING_ELEMENT.CATEGORY", "Configuration"},                            // NOTRANS
    {"ERROR_PARSING_ELEMENT.DOCUMENTED", "Yes"},                                    // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE",
     "Der opstod en fejl under analyse af den globale attribut \"{0}\" med værdien \"{1}\""},                    // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE.MSGID", "WCS-67009"},                // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE.CAUSE",
     "An error occured whilst parsing the value of a global attribute."},       // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE.ACTION",
     "Correct the attribute value."},                     // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE.TYPE", "WARNING"},                            // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE.LOGLEVEL", "1"},                               // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE.CATEGORY", "Configuration"},                          // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE.DOCUMENTED", "Yes"},                                  // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE_SERVICE",
     "Der opstod en fejl under analyse af attributten \"{0}\" med værdien \"{1}\" for servicen \"{2}\""},       // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID", "WCS-67010"},       // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE",
     "An error occured whilst parsing the value of an attribute for a particular service."},     // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION",
     "Correct the attribute value."},                      // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE", "WARNING"},                           // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL", "1"},                              // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY", "Configuration"},                         // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED", "Yes"},                                 // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE_RESOURCE",
     "Der opstod en fejl under analyse af attributten \"{0}\" med værdien \"{1}\" for servicen \"{2}\"/ressourcen \"{3}\""},     // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID", "WCS-67011"},                            // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE",
     "An error occured whilst parsing the value of an attribute for a particular resource."},           // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION",
     "Correct the attribute value."},                            // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE", "WARNING"},                                 // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL", "1"},                                    // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY", "Configuration"},                               // NOTRANS
    {"ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED", "Yes"},                                       // NOTRANS
    {"MISSING_ATTRIBUTE",
     "Manglende attribut \"{0}\""},                // NOTRANS
    {"MISSING_ATTRIBUTE.MSGID", "WCS-67012"},               // NOTRANS
    {"MISSING_ATTRIBUTE.CAUSE",
     "A mandatory attribute is not defined."},       // NOTRANS
    {"MISSING_ATTRIBUTE.ACTION",
     "Add the missing attribute."},    // NOTRANS
    {"MISSING_ATTRIBUTE.TYPE", "ERROR"},              // NOTRANS
    {"MISSING_ATTRIBUTE.LOGLEVEL", "1"},               // NOTRANS
    {"MISSING_ATTRIBUTE.CATEGORY", "Configuration"},          // NOTRANS
    {"MISSING_ATTRIBUTE.DOCUMENTED", "Yes"},                  // NOTRANS
    {"INVALID_TIME_PERIOD",
     "Ugyldig tidsperiode \"{0}\""},                   // NOTRANS
    {"INVALID_TIME_PERIOD.MSGID", "WCS-67013"},             // NOTRANS
    {"INVALID_TIME_PERIOD.CAUSE",
     "The time period used is not recognised."},     // NOTRANS
    {"INVALID_TIME_PERIOD.ACTION",
     "Specify an integer value followed by a unit of h(hours), m(minutes), s(seconds) or ms(milliseconds)."},  // NOTRANS
    {"INVALID_TIME_PERIOD.TYPE", "ERROR"},            // NOTRANS
    {"INVALID_TIME_PERIOD.LOGLEVEL", "1"},             // NOTRANS
    {"INVALID_TIME_PERIOD.CATEGORY", "Configuration"},        // NOTRANS
    {"INVALID_TIME_PERIOD.DOCUMENTED", "Yes"},                // NOTRANS
    {"STARTUP_FAILED",
     "Opstart af WebCenter-samtidighedstjeneste fejlede"},                  // NOTRANS
    {"STARTUP_FAILED.MSGID", "WCS-67014"},              // NOTRANS
    {"STARTUP_FAILED.CAUSE",
     "The concurrency service failed to start successfully."},        // NOTRANS
    {"STARTUP_FAILED.ACTION",
     "Contact Oracle Support Services."},         // NOTRANS
    {"STARTUP_FAILED.TYPE", "INCIDENT_ERROR"},         // NOTRANS
    {"STARTUP_FAILED.LOGLEVEL", "1"},                   // NOTRANS
    {"STARTUP_FAILED.CATEGORY", "Threads"},             // NOTRANS
    {"STARTUP_FAILED.DOCUMENTED", "Yes"},               // NOTRANS
    {"SHUTDOWN_FAILED",
     "Nedlukning af WebCenter-samtidighedstjeneste fejlede"},                 // NOTRANS
    {"SHUTDOWN_FAILED.MSGID", "WCS-67015"},             // NOTRANS
    {"SHUTDOWN_FAILED.CAUSE",
     "The concurrency service failed to shutdown properly."},          // NOTRANS
    {"SHUTDOWN_FAILED.ACTION",
     "No action required."},                   // NOTRANS
    {"SHUTDOWN_FAILED.TYPE", "WARNING"},                 // NOTRANS
    {"SHUTDOWN_FAILED.LOGLEVEL", "1"},                   // NOTRANS
    {"SHUTDOWN_FAILED.CATEGORY", "Threads"},             // NOTRANS
    {"SHUTDOWN_FAILED.DOCUMENTED", "Yes"},               // NOTRANS
    {"PROPERTY_NOT_DEFINED",
     "{0} er ikke sat"},                      // NOTRANS
    {"PROPERTY_NOT_DEFINED.MSGID", "WCS-67016"},        // NOTRANS
    {"PROPERTY_NOT_DEFINED.CAUSE",
     "A required configuration property has not been set."},    // NOTRANS
    {"PROPERTY_NOT_DEFINED.ACTION",
     "Set the missing property."},       // NOTRANS
    {"PROPERTY_NOT_DEFINED.TYPE", "ERROR"},      // NOTRANS
    {"PROPERTY_NOT_DEFINED.LOGLEVEL", "1"},       // NOTRANS
    {"PROPERTY_NOT_DEFINED.CATEGORY", "Configuration"},      // NOTRANS
    {"PROPERTY_NOT_DEFINED.DOCUMENTED", "Yes"},          // NOTRANS
    {"PROPERTY_MUST_BE_POSITIVE",
     "{0} skal være positiv"},                   // NOTRANS
    {"PROPERTY_MUST_BE_POSITIVE.MSGID", "WCS-67017"},             // NOTRANS
    {"PROPERTY_MUST_BE_POSITIVE.CAUSE",
     "A property is required to have a positive value."},              // NOTRANS
    {"PROPERTY_MUST_BE_POSITIVE.ACTION",
     "Give the property a positive value."},                // NOTRANS
    {"PROPERTY_MUST_BE_POSITIVE.TYPE", "ERROR"},                              // NOTRANS
    {"PROPERTY_MUST_BE_POSITIVE.LOGLEVEL", "1"},                               // NOTRANS
    {"PROPERTY_MUST_BE_POSITIVE.CATEGORY", "Configuration"},                          // NOTRANS
    {"PROPERTY_MUST_BE_POSITIVE.DOCUMENTED", "Yes"},                                  // NOTRANS
    {"CONFIG_NOT_AVAILABLE",
     "ADF-konfiguration er ikke tilgængelig"},     // NOTRANS
    {"CONFIG_NOT_AVAILABLE.MSGID", "WCS-67018"},                           // NOTRANS
    {"CONFIG_NOT_AVAILABLE.CAUSE",
     "ADF configuration for the concurrency service was not available"},                    // NOTRANS
    {"CONFIG_NOT_AVAILABLE.ACTION",
     "Contact Oracle Support Services."},                                        // NOTRANS
    {"CONFIG_NOT_AVAILABLE.TYPE", "INCIDENT_ERROR"},                          // NOTRANS
    {"CONFIG_NOT_AVAILABLE.LOGLEVEL", "1"},                                            // NOTRANS
    {"CONFIG_NOT_AVAILABLE.CATEGORY", "Configuration"},                                           // NOTRANS
    {"CONFIG_NOT_AVAILABLE.DOCUMENTED", "Yes"},                                                   // NOTRANS
    {"ADF_CONTEXT_ALREADY_GOT",
     "ADFContext for opkaldertråd er allerede hentet"},                    // NOTRANS
    {"ADF_CONTEXT_ALREADY_GOT.MSGID", "WCS-67019"},                             // NOTRANS
    {"ADF_CONTEXT_ALREADY_GOT.CAUSE",
     "The ADFThreadContext.get() has already been called"},                       // NOTRANS
    {"ADF_CONTEXT_ALREADY_GOT.ACTION",
     "Make sure that the get() method is only called once"},                // NOTRANS
    {"ADF_CONTEXT_ALREADY_GOT.TYPE", "ERROR"},                                 // NOTRANS
    {"ADF_CONTEXT_ALREADY_GOT.LOGLEVEL", "1"},                                  // NOTRANS
    {"ADF_CONTEXT_ALREADY_GOT.CATEGORY", "Threads"},                              // NOTRANS
    {"ADF_CONTEXT_ALREADY_GOT.DOCUMENTED", "Yes"},                              // NOTRANS
    {"NO_ADF_CONTEXT",
     "Ingen ADFContext for opkaldertråd"},                      // NOTRANS
    {"NO_ADF_CONTEXT.MSGID", "WCS-67020"},              // NOTRANS
    {"NO_ADF_CONTEXT.CAUSE",
     "An ADFContext is not available from the caller thread"},               // NOTRANS
    {"NO_ADF_CONTEXT.ACTION",
     "Make sure an ADFContext is set for the caller thread"},             // NOTRANS
    {"NO_ADF_CONTEXT.TYPE", "ERROR"},                 // NOTRANS
    {"NO_ADF_CONTEXT.LOGLEVEL", "1"},                  // NOTRANS
    {"NO_ADF_CONTEXT.CATEGORY", "Threads"},               // NOTRANS
    {"NO_ADF_CONTEXT.DOCUMENTED", "Yes"},                 // NOTRANS
    {"ADF_CONTEXT_IS_NULL",
     "ADFContext for arbejdertråd er NULL"},                   // NOTRANS
    {"ADF_CONTEXT_IS_NULL.MSGID", "WCS-67021"},                // NOTRANS
    {"ADF_CONTEXT_IS_NULL.CAUSE",
     "The ADFContext is not available for the worker thread"},                  // NOTRANS
    {"ADF_CONTEXT_IS_NULL.ACTION",
     "Make sure that ADFContext.get() has been called"},            // NOTRANS
    {"ADF_CONTEXT_IS_NULL.TYPE", "ERROR"},                    // NOTRANS
    {"ADF_CONTEXT_IS_NULL.LOGLEVEL", "1"},                     // NOTRANS
    {"ADF_CONTEXT_IS_NULL.CATEGORY", "Threads"},                  // NOTRANS
    {"ADF_CONTEXT_IS_NULL.DOCUMENTED", "Yes"},                    // NOTRANS
    {"ADF_CONTEXT_NOT_SET",
    "ADFContext for arbejdertråd er ikke sat"},                      // NOTRANS
    {"ADF_CONTEXT_NOT_SET.MSGID", "WCS-67022"},                 // NOTRANS
    {"ADF_CONTEXT_NOT_SET.CAUSE",
     "ADFContext.remove() was called before ADFContext.get() was called"}, // NOTRANS
    {"ADF_CONTEXT_NOT_SET.ACTION",
     "Make sure get() is called before remove()"},              // NOTRANS
    {"ADF_CONTEXT_NOT_SET.TYPE", "ERROR"},                    // NOTRANS
    {"ADF_CONTEXT_NOT_SET.LOGLEVEL", "1"},                     // NOTRANS
    {"ADF_CONTEXT_NOT_SET.CATEGORY", "Threads"},                  // NOTRANS
    {"ADF_CONTEXT_NOT_SET.DOCUMENTED", "Yes"},                    // NOTRANS
    {"ERROR_ACTIVATING_CONTEXT",
     "{0} fandt undtagelse under aktivering af kontekst for arbejdertråden."},        // NOTRANS
    {"ERROR_ACTIVATING_CONTEXT.MSGID", "WCS-67023"},        // NOTRANS
    {"ERROR_ACTIVATING_CONTEXT.CAUSE",
     "Some context could not be activated on a worker thread."},                 // NOTRANS
    {"ERROR_ACTIVATING_CONTEXT.ACTION",
     "Contact Oracle Support Services."},                                            // NOTRANS
    {"ERROR_ACTIVATING_CONTEXT.TYPE", "INCIDENT_ERROR"},                                    // NOTRANS
    {"ERROR_ACTIVATING_CONTEXT.LOGLEVEL", "1"},                                              // NOTRANS
    {"ERROR_ACTIVATING_CONTEXT.CATEGORY", "Threads"},                                       // NOTRANS
    {"ERROR_ACTIVATING_CONTEXT.DOCUMENTED", "Yes"},                                         // NOTRANS
    {"ERROR_DEACTIVATING_CONTEXT",
     "{0} fandt undtagelse under deaktivering af kontekst for arbejdertråden."},      // NOTRANS
    {"ERROR_DEACTIVATING_CONTEXT.MSGID", "WCS-67024"},        // NOTRANS
    {"ERROR_DEACTIVATING_CONTEXT.CAUSE",
     "Some context could not be deactivated on a worker thread."},                 // NOTRANS
    {"ERROR_DEACTIVATING_CONTEXT.ACTION",
     "Contact Oracle Support Services."},                                            // NOTRANS
    {"ERROR_DEACTIVATING_CONTEXT.TYPE", "INCIDENT_ERROR"},                                  // NOTRANS
    {"ERROR_DEACTIVATING_CONTEXT.LOGLEVEL", "1"},                                            // NOTRANS
    {"ERROR_DEACTIVATING_CONTEXT.CATEGORY", "Threads"},                                     // NOTRANS
    {"ERROR_DEACTIVATING_CONTEXT.DOCUMENTED", "Yes"},                                       // NOTRANS
  };

  
  /**
   * Key of the table's first row, whose value is the String "true" rather than message text.
   * Unlike the message keys, it has no MSGID, CAUSE or other suffix rows. The table row spells the
   * key as its own literal, so this constant and that row must be kept identical by hand.
   */
  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE =
    "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";              // NOTRANS
  /**
   * Base key of message WCS-67001. Its Danish text takes two arguments: {0} is the party that met
   * the exception and {1} is the caller thread whose context was being fetched. Callers should
   * pass both, or the second slot is left unfilled.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT = "ERROR_GETTING_THREAD_CONTEXT";     // NOTRANS
  /**
   * The concatenation of two constant Strings is itself a compile-time constant, so this folds to
   * "ERROR_GETTING_THREAD_CONTEXT.MSGID" and is inlined into every class that uses it. A change
   * here reaches those classes only after they are recompiled. In the table this key maps to
   * "WCS-67001".
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_MSGID =
    ERROR_GETTING_THREAD_CONTEXT + ".MSGID";                               // NOTRANS
  /**
   * Maps to an English sentence about context that could not be carried from a calling thread to a
   * worker thread; only the base text of each message is translated.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_CAUSE =
    ERROR_GETTING_THREAD_CONTEXT + ".CAUSE";                               // NOTRANS
  /**
   * Maps to the contact-support action that most of the thread-related messages share. Messages
   * that users can correct themselves, such as bad names or attribute values, instead say what to
   * correct.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_ACTION =
    ERROR_GETTING_THREAD_CONTEXT + ".ACTION";                              // NOTRANS
  /**
   * Yields "INCIDENT_ERROR". That type covers messages 67001 to 67005, 67014, 67018, 67023 and
   * 67024. The four parse messages and the shutdown failure use "WARNING", and the other ten use
   * "ERROR".
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_TYPE =
    ERROR_GETTING_THREAD_CONTEXT + ".TYPE";                                // NOTRANS
  /**
   * Yields the String "1", the same value for every message in the table. A reader that needs a
   * number must parse it; casting the looked-up object to Integer would throw ClassCastException.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL =
    ERROR_GETTING_THREAD_CONTEXT + ".LOGLEVEL";                            // NOTRANS
  /**
   * Yields "Threads". Each message is given one of two categories, "Threads" or "Configuration",
   * so a filter on category sees only those two values.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_CATEGORY =
    ERROR_GETTING_THREAD_CONTEXT + ".CATEGORY";                            // NOTRANS
  /**
   * Yields "Yes", as do all 24 DOCUMENTED rows; no message in the table is marked otherwise.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED =
    ERROR_GETTING_THREAD_CONTEXT + ".DOCUMENTED";                          // NOTRANS
  /**
   * Base key of WCS-67002. Unlike 67001, the Danish text has only the {0} slot and refers to the
   * caller thread without naming it, so any second argument would not appear.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT = "ERROR_GETTING_CALLER_SUBJECT";     // NOTRANS
  /**
   * Folds to "ERROR_GETTING_CALLER_SUBJECT.MSGID", which maps to "WCS-67002". The codes run from
   * 67001 to 67024 in table order, with no gaps or repeats.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_MSGID =
    ERROR_GETTING_CALLER_SUBJECT + ".MSGID";                               // NOTRANS
  public static final String ERROR_GETTING_CALLER_SUBJECT_CAUSE =
    ERROR_GETTING_CALLER_SUBJECT + ".CAUSE";                               // NOTRANS
  public static final String ERROR_GETTING_CALLER_SUBJECT_ACTION =
    ERROR_GETTING_CALLER_SUBJECT + ".ACTION";                              // NOTRANS
  /**
   * Yields "INCIDENT_ERROR", grouping this message with the other caller-context and
   * worker-context failures.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_TYPE =
    ERROR_GETTING_CALLER_SUBJECT + ".TYPE";                                // NOTRANS
  public static final String ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL =
    ERROR_GETTING_CALLER_SUBJECT + ".LOGLEVEL";                            // NOTRANS
  public static final String ERROR_GETTING_CALLER_SUBJECT_CATEGORY =
    ERROR_GETTING_CALLER_SUBJECT + ".CATEGORY";                            // NOTRANS
  public static final String ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED =
    ERROR_GETTING_CALLER_SUBJECT + ".DOCUMENTED";                          // NOTRANS
  /**
   * Base key of WCS-67003. It has two slots: {0} is the party that met the exception and {1} is
   * the worker thread on which context could not be set. This is the set-side counterpart of the
   * get-side message 67001.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT = "ERROR_SETTING_THREAD_CONTEXT";     // NOTRANS
  /**
   * Folds to "ERROR_SETTING_THREAD_CONTEXT.MSGID", mapped to "WCS-67003".
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_MSGID =
    ERROR_SETTING_THREAD_CONTEXT + ".MSGID";                               // NOTRANS
  /**
   * Maps to an English cause naming the worker thread, where 67001's cause names the calling
   * thread.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_CAUSE =
    ERROR_SETTING_THREAD_CONTEXT + ".CAUSE";                               // NOTRANS
  public static final String ERROR_SETTING_THREAD_CONTEXT_ACTION =
    ERROR_SETTING_THREAD_CONTEXT + ".ACTION";                              // NOTRANS
  public static final String ERROR_SETTING_THREAD_CONTEXT_TYPE =
    ERROR_SETTING_THREAD_CONTEXT + ".TYPE";                                // NOTRANS
  public static final String ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL =
    ERROR_SETTING_THREAD_CONTEXT + ".LOGLEVEL";                            // NOTRANS
  public static final String ERROR_SETTING_THREAD_CONTEXT_CATEGORY =
    ERROR_SETTING_THREAD_CONTEXT + ".CATEGORY";                            // NOTRANS
  public static final String ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED =
    ERROR_SETTING_THREAD_CONTEXT + ".DOCUMENTED";                          // NOTRANS
  /**
   * Base key of WCS-67004, with the same two-slot shape as 67003: {0} is the party that met the
   * exception and {1} is the worker thread whose context was being removed.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT = "ERROR_REMOVING_THREAD_CONTEXT";   // NOTRANS
  /**
   * Folds to "ERROR_REMOVING_THREAD_CONTEXT.MSGID", mapped to "WCS-67004".
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_MSGID =
    ERROR_REMOVING_THREAD_CONTEXT + ".MSGID";                              // NOTRANS
  /**
   * Maps to an English cause that mentions an error during removal; the table spells it as given,
   * and the key is what callers depend on.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_CAUSE =
    ERROR_REMOVING_THREAD_CONTEXT + ".CAUSE";                              // NOTRANS
  public static final String ERROR_REMOVING_THREAD_CONTEXT_ACTION =
    ERROR_REMOVING_THREAD_CONTEXT + ".ACTION";                             // NOTRANS
  public static final String ERROR_REMOVING_THREAD_CONTEXT_TYPE =
    ERROR_REMOVING_THREAD_CONTEXT + ".TYPE";                               // NOTRANS
  public static final String ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL =
    ERROR_REMOVING_THREAD_CONTEXT + ".LOGLEVEL";                           // NOTRANS
  public static final String ERROR_REMOVING_THREAD_CONTEXT_CATEGORY =
    ERROR_REMOVING_THREAD_CONTEXT + ".CATEGORY";                           // NOTRANS
  public static final String ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED =
    ERROR_REMOVING_THREAD_CONTEXT + ".DOCUMENTED";                         // NOTRANS
  /**
   * Base key of WCS-67005. {1} follows a colon and is itself followed by a period, so passing a
   * task description that already ends in a period shows two, for example "...opgave: job1.." with
   * "job1." as {1}.
   */
  public static final String ERROR_RUNNING_TASK = "ERROR_RUNNING_TASK";                         // NOTRANS
  /**
   * Folds to "ERROR_RUNNING_TASK.MSGID", mapped to "WCS-67005", the last of the five
   * "INCIDENT_ERROR" thread messages at the head of the table.
   */
  public static final String ERROR_RUNNING_TASK_MSGID =
    ERROR_RUNNING_TASK + ".MSGID";                                         // NOTRANS
  public static final String ERROR_RUNNING_TASK_CAUSE =
    ERROR_RUNNING_TASK + ".CAUSE";                                         // NOTRANS
  public static final String ERROR_RUNNING_TASK_ACTION =
    ERROR_RUNNING_TASK + ".ACTION";                                        // NOTRANS
  /**
   * Yields "INCIDENT_ERROR"; category "Threads" comes from the companion CATEGORY row.
   */
  public static final String ERROR_RUNNING_TASK_TYPE =
    ERROR_RUNNING_TASK + ".TYPE";                                          // NOTRANS
  public static final String ERROR_RUNNING_TASK_LOGLEVEL =
    ERROR_RUNNING_TASK + ".LOGLEVEL";                                      // NOTRANS
  public static final String ERROR_RUNNING_TASK_CATEGORY =
    ERROR_RUNNING_TASK + ".CATEGORY";                                      // NOTRANS
  public static final String ERROR_RUNNING_TASK_DOCUMENTED =
    ERROR_RUNNING_TASK + ".DOCUMENTED";                                    // NOTRANS
  /**
   * Base key of WCS-67006. The single argument {0} is shown inside double quotes, which the Java
   * literal writes as \" so they reach the text unescaped. For example, {0} = "poolX" gives a
   * message ending in "poolX" inside quotes.
   */
  public static final String UNEXPECTED_NAME = "UNEXPECTED_NAME";                              // NOTRANS
  /**
   * Folds to "UNEXPECTED_NAME.MSGID", mapped to "WCS-67006", the first message in the
   * "Configuration" category.
   */
  public static final String UNEXPECTED_NAME_MSGID =
    UNEXPECTED_NAME + ".MSGID";                                            // NOTRANS
  public static final String UNEXPECTED_NAME_CAUSE =
    UNEXPECTED_NAME + ".CAUSE";                                            // NOTRANS
  /**
   * Maps to a user-fixable action ("Correct the name.") rather than the contact-support text,
   * which matches its "ERROR" type instead of "INCIDENT_ERROR".
   */
  public static final String UNEXPECTED_NAME_ACTION =
    UNEXPECTED_NAME + ".ACTION";                                           // NOTRANS
  /**
   * Yields "ERROR". This group and UNEXPECTED_UNIT share type, level and category and differ only
   * in text and code.
   */
  public static final String UNEXPECTED_NAME_TYPE =
    UNEXPECTED_NAME + ".TYPE";                                             // NOTRANS
  public static final String UNEXPECTED_NAME_LOGLEVEL =
    UNEXPECTED_NAME + ".LOGLEVEL";                                         // NOTRANS
  public static final String UNEXPECTED_NAME_CATEGORY =
    UNEXPECTED_NAME + ".CATEGORY";                                         // NOTRANS
  public static final String UNEXPECTED_NAME_DOCUMENTED =
    UNEXPECTED_NAME + ".DOCUMENTED";                                       // NOTRANS
  /**
   * Base key of WCS-67007, shaped like 67006: one quoted {0} slot, holding the unit that was not
   * expected.
   */
  public static final String UNEXPECTED_UNIT = "UNEXPECTED_UNIT";                              // NOTRANS
  /**
   * Folds to "UNEXPECTED_UNIT.MSGID", mapped to "WCS-67007".
   */
  public static final String UNEXPECTED_UNIT_MSGID =
    UNEXPECTED_UNIT + ".MSGID";                                            // NOTRANS
  public static final String UNEXPECTED_UNIT_CAUSE =
    UNEXPECTED_UNIT + ".CAUSE";                                            // NOTRANS
  public static final String UNEXPECTED_UNIT_ACTION =
    UNEXPECTED_UNIT + ".ACTION";                                           // NOTRANS
  public static final String UNEXPECTED_UNIT_TYPE =
    UNEXPECTED_UNIT + ".TYPE";                                             // NOTRANS
  public static final String UNEXPECTED_UNIT_LOGLEVEL =
    UNEXPECTED_UNIT + ".LOGLEVEL";                                         // NOTRANS
  public static final String UNEXPECTED_UNIT_CATEGORY =
    UNEXPECTED_UNIT + ".CATEGORY";                                         // NOTRANS
  public static final String UNEXPECTED_UNIT_DOCUMENTED =
    UNEXPECTED_UNIT + ".DOCUMENTED";                                       // NOTRANS
  /**
   * Base key of WCS-67008. {0} is the element name, shown in quotes. Its English cause ties it to
   * parsing the service's XML configuration.
   */
  public static final String ERROR_PARSING_ELEMENT = "ERROR_PARSING_ELEMENT";                       // NOTRANS
  /**
   * Folds to "ERROR_PARSING_ELEMENT.MSGID", mapped to "WCS-67008".
   */
  public static final String ERROR_PARSING_ELEMENT_MSGID =
    ERROR_PARSING_ELEMENT + ".MSGID";                                      // NOTRANS
  public static final String ERROR_PARSING_ELEMENT_CAUSE =
    ERROR_PARSING_ELEMENT + ".CAUSE";                                      // NOTRANS
  public static final String ERROR_PARSING_ELEMENT_ACTION =
    ERROR_PARSING_ELEMENT + ".ACTION";                                     // NOTRANS
  /**
   * Yields "WARNING", the type shared by all four parse messages 67008 to 67011, so these are
   * reported less severely than the "ERROR" configuration messages.
   */
  public static final String ERROR_PARSING_ELEMENT_TYPE =
    ERROR_PARSING_ELEMENT + ".TYPE";                                       // NOTRANS
  public static final String ERROR_PARSING_ELEMENT_LOGLEVEL =
    ERROR_PARSING_ELEMENT + ".LOGLEVEL";                                   // NOTRANS
  public static final String ERROR_PARSING_ELEMENT_CATEGORY =
    ERROR_PARSING_ELEMENT + ".CATEGORY";                                   // NOTRANS
  public static final String ERROR_PARSING_ELEMENT_DOCUMENTED =
    ERROR_PARSING_ELEMENT + ".DOCUMENTED";                                 // NOTRANS
  /**
   * Base key of WCS-67009, with two quoted slots: {0} is the attribute name and {1} its value.
   * With arguments ("size", "abc"), the text reads ...attribut "size" med værdien "abc". The
   * Danish calls the attribute global, which separates it from the service and resource variants.
   */
  public static final String ERROR_PARSING_ATTRIBUTE = "ERROR_PARSING_ATTRIBUTE";                   // NOTRANS
  /**
   * Folds to "ERROR_PARSING_ATTRIBUTE.MSGID", mapped to "WCS-67009".
   */
  public static final String ERROR_PARSING_ATTRIBUTE_MSGID =
    ERROR_PARSING_ATTRIBUTE + ".MSGID";                                    // NOTRANS
  public static final String ERROR_PARSING_ATTRIBUTE_CAUSE =
    ERROR_PARSING_ATTRIBUTE + ".CAUSE";                                    // NOTRANS
  public static final String ERROR_PARSING_ATTRIBUTE_ACTION =
    ERROR_PARSING_ATTRIBUTE + ".ACTION";                                   // NOTRANS
  public static final String ERROR_PARSING_ATTRIBUTE_TYPE =
    ERROR_PARSING_ATTRIBUTE + ".TYPE";                                     // NOTRANS
  public static final String ERROR_PARSING_ATTRIBUTE_LOGLEVEL =
    ERROR_PARSING_ATTRIBUTE + ".LOGLEVEL";                                 // NOTRANS
  public static final String ERROR_PARSING_ATTRIBUTE_CATEGORY =
    ERROR_PARSING_ATTRIBUTE + ".CATEGORY";                                 // NOTRANS
  public static final String ERROR_PARSING_ATTRIBUTE_DOCUMENTED =
    ERROR_PARSING_ATTRIBUTE + ".DOCUMENTED";                               // NOTRANS
  /**
   * Base key of WCS-67010. It adds a third slot, {2}, for the service name after the attribute {0}
   * and value {1}, so callers must pass three arguments in that order.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE =
    "ERROR_PARSING_ATTRIBUTE_SERVICE";                                     // NOTRANS
  /**
   * Folds to "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID", mapped to "WCS-67010".
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID =
    ERROR_PARSING_ATTRIBUTE_SERVICE + ".MSGID";                            // NOTRANS
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE =
    ERROR_PARSING_ATTRIBUTE_SERVICE + ".CAUSE";                            // NOTRANS
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION =
    ERROR_PARSING_ATTRIBUTE_SERVICE + ".ACTION";                           // NOTRANS
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE =
    ERROR_PARSING_ATTRIBUTE_SERVICE + ".TYPE";                             // NOTRANS
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL =
    ERROR_PARSING_ATTRIBUTE_SERVICE + ".LOGLEVEL";                         // NOTRANS
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY =
    ERROR_PARSING_ATTRIBUTE_SERVICE + ".CATEGORY";                         // NOTRANS
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED =
    ERROR_PARSING_ATTRIBUTE_SERVICE + ".DOCUMENTED";                       // NOTRANS
  /**
   * Base key of WCS-67011, the widest message, with four slots: attribute {0}, value {1}, service
   * {2} and resource {3}, the last two joined by a slash. With java.text.MessageFormat, passing
   * only three arguments leaves the literal {3} in the output.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE =
    "ERROR_PARSING_ATTRIBUTE_RESOURCE";                                    // NOTRANS
  /**
   * Folds to "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID", mapped to "WCS-67011", the last of the four
   * "WARNING" parse messages.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID =
    ERROR_PARSING_ATTRIBUTE_RESOURCE + ".MSGID";                           // NOTRANS
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE =
    ERROR_PARSING_ATTRIBUTE_RESOURCE + ".CAUSE";                           // NOTRANS
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION =
    ERROR_PARSING_ATTRIBUTE_RESOURCE + ".ACTION";                          // NOTRANS
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE =
    ERROR_PARSING_ATTRIBUTE_RESOURCE + ".TYPE";                            // NOTRANS
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL =
    ERROR_PARSING_ATTRIBUTE_RESOURCE + ".LOGLEVEL";                        // NOTRANS
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY =
    ERROR_PARSING_ATTRIBUTE_RESOURCE + ".CATEGORY";                        // NOTRANS
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED =
    ERROR_PARSING_ATTRIBUTE_RESOURCE + ".DOCUMENTED";                      // NOTRANS
  /**
   * Base key of WCS-67012. The single quoted slot {0} names the mandatory attribute that was
   * absent.
   */
  public static final String MISSING_ATTRIBUTE = "MISSING_ATTRIBUTE";                               // NOTRANS
  /**
   * Folds to "MISSING_ATTRIBUTE.MSGID", mapped to "WCS-67012"; its type is "ERROR", unlike the
   * parse "WARNING" rows just above it.
   */
  public static final String MISSING_ATTRIBUTE_MSGID =
    MISSING_ATTRIBUTE + ".MSGID";                                          // NOTRANS
  public static final String MISSING_ATTRIBUTE_CAUSE =
    MISSING_ATTRIBUTE + ".CAUSE";                                          // NOTRANS
  public static final String MISSING_ATTRIBUTE_ACTION =
    MISSING_ATTRIBUTE + ".ACTION";                                         // NOTRANS
  public static final String MISSING_ATTRIBUTE_TYPE =
    MISSING_ATTRIBUTE + ".TYPE";                                           // NOTRANS
  public static final String MISSING_ATTRIBUTE_LOGLEVEL =
    MISSING_ATTRIBUTE + ".LOGLEVEL";                                       // NOTRANS
  public static final String MISSING_ATTRIBUTE_CATEGORY =
    MISSING_ATTRIBUTE + ".CATEGORY";                                       // NOTRANS
  public static final String MISSING_ATTRIBUTE_DOCUMENTED =
    MISSING_ATTRIBUTE + ".DOCUMENTED";                                     // NOTRANS
  /**
   * Base key of WCS-67013. {0} is the rejected period text, shown in quotes.
   */
  public static final String INVALID_TIME_PERIOD = "INVALID_TIME_PERIOD";                           // NOTRANS
  /**
   * Folds to "INVALID_TIME_PERIOD.MSGID", mapped to "WCS-67013".
   */
  public static final String INVALID_TIME_PERIOD_MSGID =
    INVALID_TIME_PERIOD + ".MSGID";                                        // NOTRANS
  public static final String INVALID_TIME_PERIOD_CAUSE =
    INVALID_TIME_PERIOD + ".CAUSE";                                        // NOTRANS
  /**
   * Maps to the only ACTION row that states an accepted format: an integer followed by h, m, s or
   * ms. So "30s" or "250ms" fit that description, while "30" or "1.5h" do not.
   */
  public static final String INVALID_TIME_PERIOD_ACTION =
    INVALID_TIME_PERIOD + ".ACTION";                                       // NOTRANS
  public static final String INVALID_TIME_PERIOD_TYPE =
    INVALID_TIME_PERIOD + ".TYPE";                                         // NOTRANS
  public static final String INVALID_TIME_PERIOD_LOGLEVEL =
    INVALID_TIME_PERIOD + ".LOGLEVEL";                                     // NOTRANS
  public static final String INVALID_TIME_PERIOD_CATEGORY =
    INVALID_TIME_PERIOD + ".CATEGORY";                                     // NOTRANS
  public static final String INVALID_TIME_PERIOD_DOCUMENTED =
    INVALID_TIME_PERIOD + ".DOCUMENTED";                                   // NOTRANS
  /**
   * Base key of WCS-67014. The text has no placeholders, so any arguments a caller supplies are
   * not shown.
   */
  public static final String STARTUP_FAILED = "STARTUP_FAILED";                                 // NOTRANS
  /**
   * Folds to "STARTUP_FAILED.MSGID", mapped to "WCS-67014".
   */
  public static final String STARTUP_FAILED_MSGID =
    STARTUP_FAILED + ".MSGID";                                             // NOTRANS
  public static final String STARTUP_FAILED_CAUSE =
    STARTUP_FAILED + ".CAUSE";                                             // NOTRANS
  public static final String STARTUP_FAILED_ACTION =
    STARTUP_FAILED + ".ACTION";                                            // NOTRANS
  /**
   * Yields "INCIDENT_ERROR", whereas the matching shutdown message uses "WARNING".
   */
  public static final String STARTUP_FAILED_TYPE =
    STARTUP_FAILED + ".TYPE";                                              // NOTRANS
  public static final String STARTUP_FAILED_LOGLEVEL =
    STARTUP_FAILED + ".LOGLEVEL";                                          // NOTRANS
  public static final String STARTUP_FAILED_CATEGORY =
    STARTUP_FAILED + ".CATEGORY";                                          // NOTRANS
  public static final String STARTUP_FAILED_DOCUMENTED =
    STARTUP_FAILED + ".DOCUMENTED";                                        // NOTRANS
  /**
   * Base key of WCS-67015, with no placeholders, the shutdown counterpart of 67014.
   */
  public static final String SHUTDOWN_FAILED = "SHUTDOWN_FAILED";                               // NOTRANS
  /**
   * Folds to "SHUTDOWN_FAILED.MSGID", mapped to "WCS-67015".
   */
  public static final String SHUTDOWN_FAILED_MSGID =
    SHUTDOWN_FAILED + ".MSGID";                                            // NOTRANS
  public static final String SHUTDOWN_FAILED_CAUSE =
    SHUTDOWN_FAILED + ".CAUSE";                                            // NOTRANS
  /**
   * Maps to "No action required.", the only ACTION of that kind, consistent with the "WARNING"
   * type of this group.
   */
  public static final String SHUTDOWN_FAILED_ACTION =
    SHUTDOWN_FAILED + ".ACTION";                                           // NOTRANS
  public static final String SHUTDOWN_FAILED_TYPE =
    SHUTDOWN_FAILED + ".TYPE";                                             // NOTRANS
  public static final String SHUTDOWN_FAILED_LOGLEVEL =
    SHUTDOWN_FAILED + ".LOGLEVEL";                                         // NOTRANS
  public static final String SHUTDOWN_FAILED_CATEGORY =
    SHUTDOWN_FAILED + ".CATEGORY";                                         // NOTRANS
  public static final String SHUTDOWN_FAILED_DOCUMENTED =
    SHUTDOWN_FAILED + ".DOCUMENTED";                                       // NOTRANS
  /**
   * Base key of WCS-67016. {0} opens the sentence and should be the property name, which the text
   * reports as not set.
   */
  public static final String PROPERTY_NOT_DEFINED = "PROPERTY_NOT_DEFINED";                        // NOTRANS
  /**
   * Folds to "PROPERTY_NOT_DEFINED.MSGID", mapped to "WCS-67016".
   */
  public static final String PROPERTY_NOT_DEFINED_MSGID =
    PROPERTY_NOT_DEFINED + ".MSGID";                                       // NOTRANS
  public static final String PROPERTY_NOT_DEFINED_CAUSE =
    PROPERTY_NOT_DEFINED + ".CAUSE";                                       // NOTRANS
  public static final String PROPERTY_NOT_DEFINED_ACTION =
    PROPERTY_NOT_DEFINED + ".ACTION";                                      // NOTRANS
  public static final String PROPERTY_NOT_DEFINED_TYPE =
    PROPERTY_NOT_DEFINED + ".TYPE";                                        // NOTRANS
  public static final String PROPERTY_NOT_DEFINED_LOGLEVEL =
    PROPERTY_NOT_DEFINED + ".LOGLEVEL";                                    // NOTRANS
  public static final String PROPERTY_NOT_DEFINED_CATEGORY =
    PROPERTY_NOT_DEFINED + ".CATEGORY";                                    // NOTRANS
  public static final String PROPERTY_NOT_DEFINED_DOCUMENTED =
    PROPERTY_NOT_DEFINED + ".DOCUMENTED";                                  // NOTRANS
  /**
   * Base key of WCS-67017. {0} is the property whose value must be positive; the text does not
   * include the offending value, so callers cannot show it through this message.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE = "PROPERTY_MUST_BE_POSITIVE";               // NOTRANS
  /**
   * Folds to "PROPERTY_MUST_BE_POSITIVE.MSGID", mapped to "WCS-67017".
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_MSGID =
    PROPERTY_MUST_BE_POSITIVE + ".MSGID";                                  // NOTRANS
  public static final String PROPERTY_MUST_BE_POSITIVE_CAUSE =
    PROPERTY_MUST_BE_POSITIVE + ".CAUSE";                                  // NOTRANS
  public static final String PROPERTY_MUST_BE_POSITIVE_ACTION =
    PROPERTY_MUST_BE_POSITIVE + ".ACTION";                                 // NOTRANS
  public static final String PROPERTY_MUST_BE_POSITIVE_TYPE =
    PROPERTY_MUST_BE_POSITIVE + ".TYPE";                                   // NOTRANS
  public static final String PROPERTY_MUST_BE_POSITIVE_LOGLEVEL =
    PROPERTY_MUST_BE_POSITIVE + ".LOGLEVEL";                               // NOTRANS
  public static final String PROPERTY_MUST_BE_POSITIVE_CATEGORY =
    PROPERTY_MUST_BE_POSITIVE + ".CATEGORY";                               // NOTRANS
  public static final String PROPERTY_MUST_BE_POSITIVE_DOCUMENTED =
    PROPERTY_MUST_BE_POSITIVE + ".DOCUMENTED";                             // NOTRANS
  /**
   * Base key of WCS-67018, with no placeholders. It pairs category "Configuration" with type
   * "INCIDENT_ERROR", the only message in that category with that type.
   */
  public static final String CONFIG_NOT_AVAILABLE = "CONFIG_NOT_AVAILABLE";                         // NOTRANS
  /**
   * Folds to "CONFIG_NOT_AVAILABLE.MSGID", mapped to "WCS-67018".
   */
  public static final String CONFIG_NOT_AVAILABLE_MSGID =
    CONFIG_NOT_AVAILABLE + ".MSGID";                                       // NOTRANS
  public static final String CONFIG_NOT_AVAILABLE_CAUSE =
    CONFIG_NOT_AVAILABLE + ".CAUSE";                                       // NOTRANS
  public static final String CONFIG_NOT_AVAILABLE_ACTION =
    CONFIG_NOT_AVAILABLE + ".ACTION";                                      // NOTRANS
  public static final String CONFIG_NOT_AVAILABLE_TYPE =
    CONFIG_NOT_AVAILABLE + ".TYPE";                                        // NOTRANS
  public static final String CONFIG_NOT_AVAILABLE_LOGLEVEL =
    CONFIG_NOT_AVAILABLE + ".LOGLEVEL";                                    // NOTRANS
  public static final String CONFIG_NOT_AVAILABLE_CATEGORY =
    CONFIG_NOT_AVAILABLE + ".CATEGORY";                                    // NOTRANS
  public static final String CONFIG_NOT_AVAILABLE_DOCUMENTED =
    CONFIG_NOT_AVAILABLE + ".DOCUMENTED";                                  // NOTRANS
  /**
   * Base key of WCS-67019, with no placeholders. Its English cause and action describe a
   * call-order rule: get() on the thread context must be called only once.
   */
  public static final String ADF_CONTEXT_ALREADY_GOT = "ADF_CONTEXT_ALREADY_GOT";                   // NOTRANS
  /**
   * Folds to "ADF_CONTEXT_ALREADY_GOT.MSGID", mapped to "WCS-67019", the first of four "ERROR"
   * messages about context call order in the "Threads" category.
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_MSGID =
    ADF_CONTEXT_ALREADY_GOT + ".MSGID";                                    // NOTRANS
  public static final String ADF_CONTEXT_ALREADY_GOT_CAUSE =
    ADF_CONTEXT_ALREADY_GOT + ".CAUSE";                                    // NOTRANS
  public static final String ADF_CONTEXT_ALREADY_GOT_ACTION =
    ADF_CONTEXT_ALREADY_GOT + ".ACTION";                                   // NOTRANS
  public static final String ADF_CONTEXT_ALREADY_GOT_TYPE =
    ADF_CONTEXT_ALREADY_GOT + ".TYPE";                                     // NOTRANS
  public static final String ADF_CONTEXT_ALREADY_GOT_LOGLEVEL =
    ADF_CONTEXT_ALREADY_GOT + ".LOGLEVEL";                                 // NOTRANS
  public static final String ADF_CONTEXT_ALREADY_GOT_CATEGORY =
    ADF_CONTEXT_ALREADY_GOT + ".CATEGORY";                                 // NOTRANS
  public static final String ADF_CONTEXT_ALREADY_GOT_DOCUMENTED =
    ADF_CONTEXT_ALREADY_GOT + ".DOCUMENTED";                               // NOTRANS
  /**
   * Base key of WCS-67020, with no placeholders. Its action asks that a context be set on the
   * caller thread before use.
   */
  public static final String NO_ADF_CONTEXT = "NO_ADF_CONTEXT";                                 // NOTRANS
  /**
   * Folds to "NO_ADF_CONTEXT.MSGID", mapped to "WCS-67020".
   */
  public static final String NO_ADF_CONTEXT_MSGID =
    NO_ADF_CONTEXT + ".MSGID";                                             // NOTRANS
  public static final String NO_ADF_CONTEXT_CAUSE =
    NO_ADF_CONTEXT + ".CAUSE";                                             // NOTRANS
  public static final String NO_ADF_CONTEXT_ACTION =
    NO_ADF_CONTEXT + ".ACTION";                                            // NOTRANS
  public static final String NO_ADF_CONTEXT_TYPE =
    NO_ADF_CONTEXT + ".TYPE";                                              // NOTRANS
  public static final String NO_ADF_CONTEXT_LOGLEVEL =
    NO_ADF_CONTEXT + ".LOGLEVEL";                                          // NOTRANS
  public static final String NO_ADF_CONTEXT_CATEGORY =
    NO_ADF_CONTEXT + ".CATEGORY";                                          // NOTRANS
  public static final String NO_ADF_CONTEXT_DOCUMENTED =
    NO_ADF_CONTEXT + ".DOCUMENTED";                                        // NOTRANS
  /**
   * Base key of WCS-67021, with no placeholders. It concerns the worker thread, where 67020
   * concerns the caller thread.
   */
  public static final String ADF_CONTEXT_IS_NULL = "ADF_CONTEXT_IS_NULL";                           // NOTRANS
  /**
   * Folds to "ADF_CONTEXT_IS_NULL.MSGID", mapped to "WCS-67021".
   */
  public static final String ADF_CONTEXT_IS_NULL_MSGID =
    ADF_CONTEXT_IS_NULL + ".MSGID";                                        // NOTRANS
  public static final String ADF_CONTEXT_IS_NULL_CAUSE =
    ADF_CONTEXT_IS_NULL + ".CAUSE";                                        // NOTRANS
  public static final String ADF_CONTEXT_IS_NULL_ACTION =
    ADF_CONTEXT_IS_NULL + ".ACTION";                                       // NOTRANS
  public static final String ADF_CONTEXT_IS_NULL_TYPE =
    ADF_CONTEXT_IS_NULL + ".TYPE";                                         // NOTRANS
  public static final String ADF_CONTEXT_IS_NULL_LOGLEVEL =
    ADF_CONTEXT_IS_NULL + ".LOGLEVEL";                                     // NOTRANS
  public static final String ADF_CONTEXT_IS_NULL_CATEGORY =
    ADF_CONTEXT_IS_NULL + ".CATEGORY";                                     // NOTRANS
  public static final String ADF_CONTEXT_IS_NULL_DOCUMENTED =
    ADF_CONTEXT_IS_NULL + ".DOCUMENTED";                                   // NOTRANS
  /**
   * Base key of WCS-67022, with no placeholders. Its cause and action state the required order:
   * get() before remove().
   */
  public static final String ADF_CONTEXT_NOT_SET = "ADF_CONTEXT_NOT_SET";                           // NOTRANS
  /**
   * Folds to "ADF_CONTEXT_NOT_SET.MSGID", mapped to "WCS-67022".
   */
  public static final String ADF_CONTEXT_NOT_SET_MSGID =
    ADF_CONTEXT_NOT_SET + ".MSGID";                                        // NOTRANS
  public static final String ADF_CONTEXT_NOT_SET_CAUSE =
    ADF_CONTEXT_NOT_SET + ".CAUSE";                                        // NOTRANS
  public static final String ADF_CONTEXT_NOT_SET_ACTION =
    ADF_CONTEXT_NOT_SET + ".ACTION";                                       // NOTRANS
  public static final String ADF_CONTEXT_NOT_SET_TYPE =
    ADF_CONTEXT_NOT_SET + ".TYPE";                                         // NOTRANS
  public static final String ADF_CONTEXT_NOT_SET_LOGLEVEL =
    ADF_CONTEXT_NOT_SET + ".LOGLEVEL";                                     // NOTRANS
  public static final String ADF_CONTEXT_NOT_SET_CATEGORY =
    ADF_CONTEXT_NOT_SET + ".CATEGORY";                                     // NOTRANS
  public static final String ADF_CONTEXT_NOT_SET_DOCUMENTED =
    ADF_CONTEXT_NOT_SET + ".DOCUMENTED";                                   // NOTRANS
  /**
   * Base key of WCS-67023. It has only the {0} slot; unlike 67003 and 67004, the worker thread is
   * mentioned without being named.
   */
  public static final String ERROR_ACTIVATING_CONTEXT = "ERROR_ACTIVATING_CONTEXT";             // NOTRANS
  /**
   * Folds to "ERROR_ACTIVATING_CONTEXT.MSGID", mapped to "WCS-67023".
   */
  public static final String ERROR_ACTIVATING_CONTEXT_MSGID =
    ERROR_ACTIVATING_CONTEXT + ".MSGID";                                   // NOTRANS
  public static final String ERROR_ACTIVATING_CONTEXT_CAUSE =
    ERROR_ACTIVATING_CONTEXT + ".CAUSE";                                   // NOTRANS
  public static final String ERROR_ACTIVATING_CONTEXT_ACTION =
    ERROR_ACTIVATING_CONTEXT + ".ACTION";                                  // NOTRANS
  public static final String ERROR_ACTIVATING_CONTEXT_TYPE =
    ERROR_ACTIVATING_CONTEXT + ".TYPE";                                    // NOTRANS
  public static final String ERROR_ACTIVATING_CONTEXT_LOGLEVEL =
    ERROR_ACTIVATING_CONTEXT + ".LOGLEVEL";                                // NOTRANS
  public static final String ERROR_ACTIVATING_CONTEXT_CATEGORY =
    ERROR_ACTIVATING_CONTEXT + ".CATEGORY";                                // NOTRANS
  public static final String ERROR_ACTIVATING_CONTEXT_DOCUMENTED =
    ERROR_ACTIVATING_CONTEXT + ".DOCUMENTED";                              // NOTRANS
  /**
   * Base key of WCS-67024, the last message and the deactivation counterpart of 67023, with the
   * same single {0} slot.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT = "ERROR_DEACTIVATING_CONTEXT";           // NOTRANS
  /**
   * Folds to "ERROR_DEACTIVATING_CONTEXT.MSGID", mapped to "WCS-67024", the highest code in the
   * table.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_MSGID =
    ERROR_DEACTIVATING_CONTEXT + ".MSGID";                                 // NOTRANS
  public static final String ERROR_DEACTIVATING_CONTEXT_CAUSE =
    ERROR_DEACTIVATING_CONTEXT + ".CAUSE";                                 // NOTRANS
  public static final String ERROR_DEACTIVATING_CONTEXT_ACTION =
    ERROR_DEACTIVATING_CONTEXT + ".ACTION";                                // NOTRANS
  public static final String ERROR_DEACTIVATING_CONTEXT_TYPE =
    ERROR_DEACTIVATING_CONTEXT + ".TYPE";                                  // NOTRANS
  public static final String ERROR_DEACTIVATING_CONTEXT_LOGLEVEL =
    ERROR_DEACTIVATING_CONTEXT + ".LOGLEVEL";                              // NOTRANS
  public static final String ERROR_DEACTIVATING_CONTEXT_CATEGORY =
    ERROR_DEACTIVATING_CONTEXT + ".CATEGORY";                              // NOTRANS
  /**
   * Last constant. The constants follow the same message order as the table rows, so a new message
   * added to one list should be added at the matching place in the other.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_DOCUMENTED =
    ERROR_DEACTIVATING_CONTEXT + ".DOCUMENTED";                            // NOTRANS
};
