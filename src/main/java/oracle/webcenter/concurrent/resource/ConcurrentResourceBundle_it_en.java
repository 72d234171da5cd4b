/*
 * Supplies the message texts and per-message metadata for a concurrency service's thread-context,
 * task, startup and configuration errors as a ListResourceBundle. A static two-column table pairs
 * each key with a String value, and getContents hands that table to the inherited lookup code,
 * which serves getString and getObject from it. Each message is a group of eight keys: a base key
 * holding the Italian text, plus .MSGID, .CAUSE, .ACTION, .TYPE, .LOGLEVEL, .CATEGORY and
 * .DOCUMENTED keys holding its metadata. A single flag entry leads the table. Public String
 * constants repeat every key, and each constant must stay identical to its table key for lookups
 * through it to find the entry.
 */
package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle builds its key lookup from getContents and provides getObject, getString and
 * getKeys, so this class adds only the table and the key constants. Each constant is a static
 * final String set from a literal, so Java copies its value into every class that uses it at
 * compile time. Changing a key therefore means editing the table and the constant, then
 * recompiling those callers, or they keep asking for the old key.
 */
public class ConcurrentResourceBundle_it_en extends ListResourceBundle
{

  /**
   * Returns the contents of this ResourceBundle.
   *
   * @return  the contents of this ResourceBundle.
   */
    @Override
    public Object[][] getContents()
    {
      // Returns the shared static array itself, so every instance hands out the same table.
      // ListResourceBundle reads it when it builds its lookup, and that lookup holds one value per
      // key, so keys in the table must be unique. Each key must be a non-null String and each
      // value non-null. A lookup for a key found neither here nor in a parent bundle ends in
      // MissingResourceException.
      return contents;
    }

    /**
     * The content of this ResourceBundle as a two dimensional
     * array where the first element of a pair is the key and
     * the second element is the associated content.
     */
    static Object[][] contents =
    {
        {"oracle.core.ojdl.logging.MessageIdSuffixResourceBundle",
         "true"},
        {"ERROR_GETTING_THREAD_CONTEXT",
         "{0} ha rilevato un''eccezione durante il recupero del contesto di thread del chiamante {1}."},
        {"ERROR_GETTING_THREAD_CONTEXT.MSGID",
         "WCS-67001"},
        {"ERROR_GETTING_THREAD_CONTEXT.CAUSE",
         "Some context could not be obtained from a calling thread for propgation to a worker thread."},
        {"ERROR_GETTING_THREAD_CONTEXT.ACTION",
         "Contact Oracle Support Services."},
        {"ERROR_GETTING_THREAD_CONTEXT.TYPE",
         "INCIDENT_ERROR"},
        {"ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL",
         "1"},
        {"ERROR_GETTING_THREAD_CONTEXT.CATEGORY",
         "Threads"},
        {"ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED",
         "Yes"},
        {"ERROR_GETTING_CALLER_SUBJECT",
         "{0} ha rilevato un''eccezione durante il recupero dell''oggetto corrente dal contesto di thread del chiamante."},
        {"ERROR_GETTING_CALLER_SUBJECT.MSGID",
         "WCS-67002"},
        {"ERROR_GETTING_CALLER_SUBJECT.CAUSE",
         "The current subject could not be obtained from a calling thread."},
        {"ERROR_GETTING_CALLER_SUBJECT.ACTION",
         "Contact Oracle Support Services."},
        {"ERROR_GETTING_CALLER_SUBJECT.TYPE",
         "INCIDENT_ERROR"},
        {"ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL",
         "1"},
        {"ERROR_GETTING_CALLER_SUBJECT.CATEGORY",
         "Threads"},
        {"ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED",
         "Yes"},
        {"ERROR_SETTING_THREAD_CONTEXT",
         "{0} ha rilevato un''eccezione durante l''impostazione del contesto del thread operativo {1}."},
        {"ERROR_SETTING_THREAD_CONTEXT.MSGID",
         "WCS-67003"},
        {"ERROR_SETTING_THREAD_CONTEXT.CAUSE",
         "Some context could not be set on a worker thread."},
        {"ERROR_SETTING_THREAD_CONTEXT.ACTION",
         "Contact Oracle Support Services."},
        {"ERROR_SETTING_THREAD_CONTEXT.TYPE",
         "INCIDENT_ERROR"},
        {"ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL",
         "1"},
        {"ERROR_SETTING_THREAD_CONTEXT.CATEGORY",
         "Threads"},
        {"ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED",
         "Yes"},
        {"ERROR_REMOVING_THREAD_CONTEXT",
         "{0} ha rilevato un''eccezione durante la rimozione del contesto del thread operativo {1}."},
        {"ERROR_REMOVING_THREAD_CONTEXT.MSGID",
         "WCS-67004"},
        {"ERROR_REMOVING_THREAD_CONTEXT.CAUSE",
         "An error occured whilst removing context from a worker thread."},
        {"ERROR_REMOVING_THREAD_CONTEXT.ACTION",
         "Contact Oracle Support Services."},
        {"ERROR_REMOVING_THREAD_CONTEXT.TYPE",
         "INCIDENT_ERROR"},
        {"ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL",
         "1"},
        {"ERROR_REMOVING_THREAD_CONTEXT.CATEGORY",
         "Threads"},
        {"ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED",
         "Yes"},
        {"ERROR_RUNNING_TASK",
         "{0} ha rilevato un''eccezione durante l''esecuzione del task: {1}."},
        {"ERROR_RUNNING_TASK.MSGID",
         "WCS-67005"},
        {"ERROR_RUNNING_TASK.CAUSE",
         "An error occured whilst running a task using the concurrency service."},
        {"ERROR_RUNNING_TASK.ACTION",
         "Contact Oracle Support Services."},
        {"ERROR_RUNNING_TASK.TYPE",
         "INCIDENT_ERROR"},
        {"ERROR_RUNNING_TASK.LOGLEVEL",
         "1"},
        {"ERROR_RUNNING_TASK.CATEGORY",
         "Threads"},
        {"ERROR_RUNNING_TASK.DOCUMENTED",
         "Yes"},

        {"UNEXPECTED_NAME", "Nome \"{0}\" non previsto"},
        {"UNEXPECTED_NAME.MSGID", "WCS-67006"},
        {"UNEXPECTED_NAME.CAUSE", "The given name was not expected."},
        {"UNEXPECTED_NAME.ACTION", "Correct the name."},
        {"UNEXPECTED_NAME.TYPE", "ERROR"},
        {"UNEXPECTED_NAME.LOGLEVEL", "1"},
        {"UNEXPECTED_NAME.CATEGORY", "Configuration"},
        {"UNEXPECTED_NAME.DOCUMENTED", "Yes"},

        {"UNEXPECTED_UNIT", "Unità \"{0}\" non prevista"},
        {"UNEXPECTED_UNIT.MSGID", "WCS-67007"},
        {"UNEXPECTED_UNIT.CAUSE", "The given unit was not expected."},
        {"UNEXPECTED_UNIT.ACTION", "Correct the unit."},
        {"UNEXPECTED_UNIT.TYPE", "ERROR"},
        {"UNEXPECTED_UNIT.LOGLEVEL", "1"},
        {"UNEXPECTED_UNIT.CATEGORY", "Configuration"},
        {"UNEXPECTED_UNIT.DOCUMENTED", "Yes"},

        {"ERROR_PARSING_ELEMENT", "Errore durante l''analisi dell''elemento \"{0}\""},
        {"ERROR_PARSING_ELEMENT.MSGID", "WCS-67008"},
        {"ERROR_PARSING_ELEMENT.CAUSE",
         "An error occured whilst parsing XML for concurrency service configuration."},
        {"ERROR_PARSING_ELEMENT.ACTION", "Correct the configuration XML data."},
        {"ERROR_PARSING_ELEMENT.TYPE", "WARNING"},
        {"ERROR_PARSING_ELEMENT.LOGLEVEL", "1"},
        {"ERROR_PARSING_ELEMENT.CATEGORY", "Configuration"},
        {"ERROR_PARSING_ELEMENT.DOCUMENTED", "Yes"},

        {"ERROR_PARSING_ATTRIBUTE", "Errore durante l''analisi dell''attributo globale \"{0}\" con il valore \"{1}\""},
        {"ERROR_PARSING_ATTRIBUTE.MSGID", "WCS-67009"},
        {"ERROR_PARSING_ATTRIBUTE.CAUSE",
         "An error occured whilst parsing the value of a global attribute."},
        {"ERROR_PARSING_ATTRIBUTE.ACTION",
         "Correct the attribute value."},
        {"ERROR_PARSING_ATTRIBUTE.TYPE", "WARNING"},
        {"ERROR_PARSING_ATTRIBUTE.LOGLEVEL", "1"},
        {"ERROR_PARSING_ATTRIBUTE.CATEGORY", "Configuration"},
        {"ERROR_PARSING_ATTRIBUTE.DOCUMENTED", "Yes"},

        {"ERROR_PARSING_ATTRIBUTE_SERVICE", "Errore durante l''analisi dell''attributo \"{0}\" con il valore \"{1}\" per il servizio \"{2}\""},
        {"ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID", "WCS-67010"},
        {"ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE",
         "An error occured whilst parsing the value of an attribute for a particular service."},
        {"ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION",
         "Correct the attribute value."},
        {"ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE", "WARNING"},
        {"ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL", "1"},
        {"ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY", "Configuration"},
        {"ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED", "Yes"},

        {"ERROR_PARSING_ATTRIBUTE_RESOURCE", "Errore durante l''analisi dell''attributo \"{0}\" con il valore \"{1}\" per il servizio \"{2}\" o la risorsa \"{3}\""},
        {"ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID", "WCS-67011"},
        {"ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE",
         "An error occured whilst parsing the value of an attribute for a particular resource."},
        {"ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION",
         "Correct the attribute value."},
        {"ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE", "WARNING"},
        {"ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL", "1"},
        {"ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY", "Configuration"},
        {"ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED", "Yes"},


        {"MISSING_ATTRIBUTE", "Attributo \"{0}\" mancante"},
        {"MISSING_ATTRIBUTE.MSGID", "WCS-67012"},
        {"MISSING_ATTRIBUTE.CAUSE",
         "A mandatory attribute is not defined."},
        {"MISSING_ATTRIBUTE.ACTION", "Add the missing attribute."},
        {"MISSING_ATTRIBUTE.TYPE", "ERROR"},
        {"MISSING_ATTRIBUTE.LOGLEVEL", "1"},
        {"MISSING_ATTRIBUTE.CATEGORY", "Configuration"},
        {"MISSING_ATTRIBUTE.DOCUMENTED", "Yes"},

        {"INVALID_TIME_PERIOD", "Periodo di tempo \"{0}\" non valido"},
        {"INVALID_TIME_PERIOD.MSGID", "WCS-67013"},
        {"INVALID_TIME_PERIOD.CAUSE",
         "The time period used is not recognised."},
        {"INVALID_TIME_PERIOD.ACTION",
         "Specify an integer value followed by a unit of h(hours), m(minutes), s(seconds) or ms(milliseconds)."},
        {"INVALID_TIME_PERIOD.TYPE", "ERROR"},
        {"INVALID_TIME_PERIOD.LOGLEVEL", "1"},
        {"INVALID_TIME_PERIOD.CATEGORY", "Configuration"},
        {"INVALID_TIME_PERIOD.DOCUMENTED", "Yes"},

        {"STARTUP_FAILED", "Avvio del servizio di accesso concorrente WebCenter non riuscito"},
        {"STARTUP_FAILED.MSGID", "WCS-67014"},
        {"STARTUP_FAILED.CAUSE",
         "The concurrency service failed to start successfully."},
        {"STARTUP_FAILED.ACTION", "Contact Oracle Support Services."},
        {"STARTUP_FAILED.TYPE", "INCIDENT_ERROR"},
        {"STARTUP_FAILED.LOGLEVEL", "1"},
        {"STARTUP_FAILED.CATEGORY", "Threads"},
        {"STARTUP_FAILED.DOCUMENTED", "Yes"},

        {"SHUTDOWN_FAILED", "Chiusura del servizio di accesso concorrente WebCenter non riuscita"},
        {"SHUTDOWN_FAILED.MSGID", "WCS-67015"},
        {"SHUTDOWN_FAILED.CAUSE",
         "The concurrency service failed to shutdown properly."},
        {"SHUTDOWN_FAILED.ACTION", "No action required."},
        {"SHUTDOWN_FAILED.TYPE", "WARNING"},
        {"SHUTDOWN_FAILED.LOGLEVEL", "1"},
        {"SHUTDOWN_FAILED.CATEGORY", "Threads"},
        {"SHUTDOWN_FAILED.DOCUMENTED", "Yes"},

        {"PROPERTY_NOT_DEFINED", "{0} non è impostato"},
        {"PROPERTY_NOT_DEFINED.MSGID", "WCS-67016"},
        {"PROPERTY_NOT_DEFINED.CAUSE",
         "A required configuration property has not been set."},
        {"PROPERTY_NOT_DEFINED.ACTION", "Set the missing property."},
        {"PROPERTY_NOT_DEFINED.TYPE", "ERROR"},
        {"PROPERTY_NOT_DEFINED.LOGLEVEL", "1"},
        {"PROPERTY_NOT_DEFINED.CATEGORY", "Configuration"},
        {"PROPERTY_NOT_DEFINED.DOCUMENTED", "Yes"},

        {"PROPERTY_MUST_BE_POSITIVE", "{0} deve essere un numero positivo"},
        {"PROPERTY_MUST_BE_POSITIVE.MSGID", "WCS-67017"},
        {"PROPERTY_MUST_BE_POSITIVE.CAUSE",
         "A property is required to have a positive value."},
        {"PROPERTY_MUST_BE_POSITIVE.ACTION",
         "Give the property a positive value."},
        {"PROPERTY_MUST_BE_POSITIVE.TYPE", "ERROR"},
        {"PROPERTY_MUST_BE_POSITIVE.LOGLEVEL", "1"},
        {"PROPERTY_MUST_BE_POSITIVE.CATEGORY", "Configuration"},
        {"PROPERTY_MUST_BE_POSITIVE.DOCUMENTED", "Yes"},
        {"CONFIG_NOT_AVAILABLE", "Configurazione ADF non disponibile"},
        {"CONFIG_NOT_AVAILABLE.MSGID",
         "WCS-67018"},
        {"CONFIG_NOT_AVAILABLE.CAUSE",
         "ADF configuration for the concurrency service was not available"},
        {"CONFIG_NOT_AVAILABLE.ACTION",
         "Contact Oracle Support Services."},
        {"CONFIG_NOT_AVAILABLE.TYPE",
         "INCIDENT_ERROR"},
        {"CONFIG_NOT_AVAILABLE.LOGLEVEL",
         "1"},
        {"CONFIG_NOT_AVAILABLE.CATEGORY",
         "Configuration"},
        {"CONFIG_NOT_AVAILABLE.DOCUMENTED",
         "Yes"},
        {"ADF_CONTEXT_ALREADY_GOT", "ADFContext per il thread chiamante già ottenuto"},
        {"ADF_CONTEXT_ALREADY_GOT.MSGID",
         "WCS-67019"},
        {"ADF_CONTEXT_ALREADY_GOT.CAUSE",
         "The ADFThreadContext.get() has already been called"},
        {"ADF_CONTEXT_ALREADY_GOT.ACTION",
         "Make sure that the get() method is only called once"},
        {"ADF_CONTEXT_ALREADY_GOT.TYPE",
         "ERROR"},
        {"ADF_CONTEXT_ALREADY_GOT.LOGLEVEL",
         "1"},
        {"ADF_CONTEXT_ALREADY_GOT.CATEGORY",
         "Threads"},
        {"ADF_CONTEXT_ALREADY_GOT.DOCUMENTED",
         "Yes"},
        {"NO_ADF_CONTEXT", "Nessun ADFContext per il thread chiamante"},
        {"NO_ADF_CONTEXT.MSGID",
         "WCS-67020"},
        {"NO_ADF_CONTEXT.CAUSE",
         "An ADFContext is not available from the caller thread"},
        {"NO_ADF_CONTEXT.ACTION",
         "Make sure an ADFContext is set for the caller thread"},
        {"NO_ADF_CONTEXT.TYPE",
         "ERROR"},
        {"NO_ADF_CONTEXT.LOGLEVEL",
         "1"},
        {"NO_ADF_CONTEXT.CATEGORY",
         "Threads"},
        {"NO_ADF_CONTEXT.DOCUMENTED",
         "Yes"},
        {"ADF_CONTEXT_IS_NULL", "ADFContext per il thread operativo nullo"},
        {"ADF_CONTEXT_IS_NULL.MSGID",
         "WCS-67021"},
        {"ADF_CONTEXT_IS_NULL.CAUSE",
         "The ADFContext is not available for the worker thread"},
        {"ADF_CONTEXT_IS_NULL.ACTION",
         "Make sure that ADFContext.get() has been called"},
        {"ADF_CONTEXT_IS_NULL.TYPE",
         "ERROR"},
        {"ADF_CONTEXT_IS_NULL.LOGLEVEL",
         "1"},
        {"ADF_CONTEXT_IS_NULL.CATEGORY",
         "Threads"},
        {"ADF_CONTEXT_IS_NULL.DOCUMENTED",
         "Yes"},
        {"ADF_CONTEXT_NOT_SET", "ADFContext per il thread operativo non impostato"},
        {"ADF_CONTEXT_NOT_SET.MSGID",
         "WCS-67022"},
        {"ADF_CONTEXT_NOT_SET.CAUSE",
         "ADFContext.remove() was called before ADFContext.get() was called"},
        {"ADF_CONTEXT_NOT_SET.ACTION",
         "Make sure get() is called before remove()"},
        {"ADF_CONTEXT_NOT_SET.TYPE",
         "ERROR"},
        {"ADF_CONTEXT_NOT_SET.LOGLEVEL",
         "1"},
        {"ADF_CONTEXT_NOT_SET.CATEGORY",
         "Threads"},
        {"ADF_CONTEXT_NOT_SET.DOCUMENTED",
         "Yes"},
        {"ERROR_ACTIVATING_CONTEXT",
         "{0} ha rilevato un''eccezione durante l''attivazione del contesto del thread operativo."},
        {"ERROR_ACTIVATING_CONTEXT.MSGID",
         "WCS-67023"},
        {"ERROR_ACTIVATING_CONTEXT.CAUSE",
         "Some context could not be activated on a worker thread."},
        {"ERROR_ACTIVATING_CONTEXT.ACTION",
         "Contact Oracle Support Services."},
        {"ERROR_ACTIVATING_CONTEXT.TYPE",
         "INCIDENT_ERROR"},
        {"ERROR_ACTIVATING_CONTEXT.LOGLEVEL",
         "1"},
        {"ERROR_ACTIVATING_CONTEXT.CATEGORY",
         "Threads"},
        {"ERROR_ACTIVATING_CONTEXT.DOCUMENTED",
         "Yes"},
        {"ERROR_DEACTIVATING_CONTEXT",
         "{0} ha rilevato un''eccezione durante la disattivazione del contesto del thread operativo."},
        {"ERROR_DEACTIVATING_CONTEXT.MSGID",
         "WCS-67024"},
        {"ERROR_DEACTIVATING_CONTEXT.CAUSE",
         "Some context could not be deactivated on a worker thread."},
        {"ERROR_DEACTIVATING_CONTEXT.ACTION",
         "Contact Oracle Support Services."},
        {"ERROR_DEACTIVATING_CONTEXT.TYPE",
         "INCIDENT_ERROR"},
        {"ERROR_DEACTIVATING_CONTEXT.LOGLEVEL",
         "1"},
        {"ERROR_DEACTIVATING_CONTEXT.CATEGORY",
         "Threads"},
        {"ERROR_DEACTIVATING_CONTEXT.DOCUMENTED",
         "Yes"}
    };

    /**
     * Key of the one table entry that is not part of an eight-key message group; its value is the
     * string "true". It sits first in the table, but retrieval goes by key, so the position of any
     * pair in the table does not change what a lookup returns.
     */
    static final public String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

    /**
     * Base key of the first group. Its Italian text takes two arguments, {0} and {1}, and the
     * group is INCIDENT_ERROR in category Threads. When formatted with java.text.MessageFormat,
     * each doubled apostrophe prints as a single one. For example, arguments ("Ctx", "T1") give
     * "Ctx ha rilevato un'eccezione durante il recupero del contesto di thread del chiamante T1."
     * A lone apostrophe would instead start a quoted section and hide the placeholders after it.
     */
    static final public String ERROR_GETTING_THREAD_CONTEXT = "ERROR_GETTING_THREAD_CONTEXT";

    /**
     * The .MSGID values run from WCS-67001 for this group to WCS-67024 for the last group, one per
     * group in table order, so no two groups share an id.
     */
    static final public String ERROR_GETTING_THREAD_CONTEXT_MSGID = "ERROR_GETTING_THREAD_CONTEXT.MSGID";

    /**
     * The .CAUSE and .ACTION values are English and contain no placeholders, unlike the Italian
     * base texts, so they read the same whatever arguments the base text gets.
     */
    static final public String ERROR_GETTING_THREAD_CONTEXT_CAUSE = "ERROR_GETTING_THREAD_CONTEXT.CAUSE";

    static final public String ERROR_GETTING_THREAD_CONTEXT_ACTION = "ERROR_GETTING_THREAD_CONTEXT.ACTION";

    /**
     * .TYPE values in the table take three forms: INCIDENT_ERROR, ERROR and WARNING. The first
     * five groups all use INCIDENT_ERROR.
     */
    static final public String ERROR_GETTING_THREAD_CONTEXT_TYPE = "ERROR_GETTING_THREAD_CONTEXT.TYPE";

    /**
     * Every .LOGLEVEL entry in the table holds the string "1". Like every value here it is stored
     * as a String, so getString returns it as text, not as a number.
     */
    static final public String ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL = "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL";

    /**
     * The table uses two categories. Threads covers the five context and task groups, startup and
     * shutdown failure, the four groups about a per-thread context, and the two activation groups.
     * All other groups are Configuration.
     */
    static final public String ERROR_GETTING_THREAD_CONTEXT_CATEGORY = "ERROR_GETTING_THREAD_CONTEXT.CATEGORY";

    /**
     * Every .DOCUMENTED entry in the table holds "Yes".
     */
    static final public String ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED = "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED";

    /**
     * This text takes only {0}, while its neighbours take {0} and {1}. MessageFormat ignores an
     * extra argument, so a caller passing two arguments still gets a clean message.
     */
    static final public String ERROR_GETTING_CALLER_SUBJECT = "ERROR_GETTING_CALLER_SUBJECT";

    static final public String ERROR_GETTING_CALLER_SUBJECT_MSGID = "ERROR_GETTING_CALLER_SUBJECT.MSGID";

    static final public String ERROR_GETTING_CALLER_SUBJECT_CAUSE = "ERROR_GETTING_CALLER_SUBJECT.CAUSE";

    static final public String ERROR_GETTING_CALLER_SUBJECT_ACTION = "ERROR_GETTING_CALLER_SUBJECT.ACTION";

    static final public String ERROR_GETTING_CALLER_SUBJECT_TYPE = "ERROR_GETTING_CALLER_SUBJECT.TYPE";

    static final public String ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL = "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL";

    static final public String ERROR_GETTING_CALLER_SUBJECT_CATEGORY = "ERROR_GETTING_CALLER_SUBJECT.CATEGORY";

    static final public String ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED = "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED";

    /**
     * Uses the same two placeholders as the getting message, but for setting context on a worker
     * thread. With arguments ("Ctx", "W1") it reads "Ctx ha rilevato un'eccezione durante
     * l'impostazione del contesto del thread operativo W1."
     */
    static final public String ERROR_SETTING_THREAD_CONTEXT = "ERROR_SETTING_THREAD_CONTEXT";

    static final public String ERROR_SETTING_THREAD_CONTEXT_MSGID = "ERROR_SETTING_THREAD_CONTEXT.MSGID";

    static final public String ERROR_SETTING_THREAD_CONTEXT_CAUSE = "ERROR_SETTING_THREAD_CONTEXT.CAUSE";

    static final public String ERROR_SETTING_THREAD_CONTEXT_ACTION = "ERROR_SETTING_THREAD_CONTEXT.ACTION";

    static final public String ERROR_SETTING_THREAD_CONTEXT_TYPE = "ERROR_SETTING_THREAD_CONTEXT.TYPE";

    static final public String ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL = "ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL";

    static final public String ERROR_SETTING_THREAD_CONTEXT_CATEGORY = "ERROR_SETTING_THREAD_CONTEXT.CATEGORY";

    static final public String ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED = "ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED";

    /**
     * Counterpart of the setting message for removing context from a worker thread. It has the
     * same placeholder pair, INCIDENT_ERROR type and Threads category.
     */
    static final public String ERROR_REMOVING_THREAD_CONTEXT = "ERROR_REMOVING_THREAD_CONTEXT";

    static final public String ERROR_REMOVING_THREAD_CONTEXT_MSGID = "ERROR_REMOVING_THREAD_CONTEXT.MSGID";

    static final public String ERROR_REMOVING_THREAD_CONTEXT_CAUSE = "ERROR_REMOVING_THREAD_CONTEXT.CAUSE";

    static final public String ERROR_REMOVING_THREAD_CONTEXT_ACTION = "ERROR_REMOVING_THREAD_CONTEXT.ACTION";

    static final public String ERROR_REMOVING_THREAD_CONTEXT_TYPE = "ERROR_REMOVING_THREAD_CONTEXT.TYPE";

    static final public String ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL = "ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL";

    static final public String ERROR_REMOVING_THREAD_CONTEXT_CATEGORY = "ERROR_REMOVING_THREAD_CONTEXT.CATEGORY";

    static final public String ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED = "ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED";

    /**
     * The text puts {1} after "del task:" and ends with a period, so the task description passed
     * as the second argument appears between the colon and that period.
     */
    static final public String ERROR_RUNNING_TASK = "ERROR_RUNNING_TASK";

    /**
     * WCS-67005 closes the run of five INCIDENT_ERROR groups in category Threads that open the
     * table.
     */
    static final public String ERROR_RUNNING_TASK_MSGID = "ERROR_RUNNING_TASK.MSGID";

    static final public String ERROR_RUNNING_TASK_CAUSE = "ERROR_RUNNING_TASK.CAUSE";

    static final public String ERROR_RUNNING_TASK_ACTION = "ERROR_RUNNING_TASK.ACTION";

    static final public String ERROR_RUNNING_TASK_TYPE = "ERROR_RUNNING_TASK.TYPE";

    static final public String ERROR_RUNNING_TASK_LOGLEVEL = "ERROR_RUNNING_TASK.LOGLEVEL";

    static final public String ERROR_RUNNING_TASK_CATEGORY = "ERROR_RUNNING_TASK.CATEGORY";

    static final public String ERROR_RUNNING_TASK_DOCUMENTED = "ERROR_RUNNING_TASK.DOCUMENTED";

    /**
     * First Configuration group, typed ERROR instead of INCIDENT_ERROR. Its text wraps {0} in
     * double quotes written as \" escapes in the Java literal. These print as plain quote marks
     * and, unlike apostrophes, need no MessageFormat escaping.
     */
    static final public String UNEXPECTED_NAME = "UNEXPECTED_NAME";

    static final public String UNEXPECTED_NAME_MSGID = "UNEXPECTED_NAME.MSGID";

    static final public String UNEXPECTED_NAME_CAUSE = "UNEXPECTED_NAME.CAUSE";

    static final public String UNEXPECTED_NAME_ACTION = "UNEXPECTED_NAME.ACTION";

    static final public String UNEXPECTED_NAME_TYPE = "UNEXPECTED_NAME.TYPE";

    static final public String UNEXPECTED_NAME_LOGLEVEL = "UNEXPECTED_NAME.LOGLEVEL";

    static final public String UNEXPECTED_NAME_CATEGORY = "UNEXPECTED_NAME.CATEGORY";

    static final public String UNEXPECTED_NAME_DOCUMENTED = "UNEXPECTED_NAME.DOCUMENTED";

    /**
     * The text has a non-ASCII letter (Unità). The source must therefore be compiled with the
     * encoding it was saved in, or the stored text changes.
     */
    static final public String UNEXPECTED_UNIT = "UNEXPECTED_UNIT";

    static final public String UNEXPECTED_UNIT_MSGID = "UNEXPECTED_UNIT.MSGID";

    static final public String UNEXPECTED_UNIT_CAUSE = "UNEXPECTED_UNIT.CAUSE";

    static final public String UNEXPECTED_UNIT_ACTION = "UNEXPECTED_UNIT.ACTION";

    static final public String UNEXPECTED_UNIT_TYPE = "UNEXPECTED_UNIT.TYPE";

    static final public String UNEXPECTED_UNIT_LOGLEVEL = "UNEXPECTED_UNIT.LOGLEVEL";

    static final public String UNEXPECTED_UNIT_CATEGORY = "UNEXPECTED_UNIT.CATEGORY";

    static final public String UNEXPECTED_UNIT_DOCUMENTED = "UNEXPECTED_UNIT.DOCUMENTED";

    /**
     * First of four parsing groups whose .TYPE is WARNING. The element name arrives as {0} inside
     * quotes.
     */
    static final public String ERROR_PARSING_ELEMENT = "ERROR_PARSING_ELEMENT";

    static final public String ERROR_PARSING_ELEMENT_MSGID = "ERROR_PARSING_ELEMENT.MSGID";

    static final public String ERROR_PARSING_ELEMENT_CAUSE = "ERROR_PARSING_ELEMENT.CAUSE";

    static final public String ERROR_PARSING_ELEMENT_ACTION = "ERROR_PARSING_ELEMENT.ACTION";

    /**
     * WARNING, as for the three attribute-parsing groups below. SHUTDOWN_FAILED is the only other
     * WARNING group in the table.
     */
    static final public String ERROR_PARSING_ELEMENT_TYPE = "ERROR_PARSING_ELEMENT.TYPE";

    static final public String ERROR_PARSING_ELEMENT_LOGLEVEL = "ERROR_PARSING_ELEMENT.LOGLEVEL";

    static final public String ERROR_PARSING_ELEMENT_CATEGORY = "ERROR_PARSING_ELEMENT.CATEGORY";

    static final public String ERROR_PARSING_ELEMENT_DOCUMENTED = "ERROR_PARSING_ELEMENT.DOCUMENTED";

    /**
     * Takes the attribute name as {0} and its value as {1}. With arguments ("size", "abc")
     * MessageFormat gives: Errore durante l'analisi dell'attributo globale "size" con il valore
     * "abc".
     */
    static final public String ERROR_PARSING_ATTRIBUTE = "ERROR_PARSING_ATTRIBUTE";

    static final public String ERROR_PARSING_ATTRIBUTE_MSGID = "ERROR_PARSING_ATTRIBUTE.MSGID";

    static final public String ERROR_PARSING_ATTRIBUTE_CAUSE = "ERROR_PARSING_ATTRIBUTE.CAUSE";

    static final public String ERROR_PARSING_ATTRIBUTE_ACTION = "ERROR_PARSING_ATTRIBUTE.ACTION";

    static final public String ERROR_PARSING_ATTRIBUTE_TYPE = "ERROR_PARSING_ATTRIBUTE.TYPE";

    static final public String ERROR_PARSING_ATTRIBUTE_LOGLEVEL = "ERROR_PARSING_ATTRIBUTE.LOGLEVEL";

    static final public String ERROR_PARSING_ATTRIBUTE_CATEGORY = "ERROR_PARSING_ATTRIBUTE.CATEGORY";

    static final public String ERROR_PARSING_ATTRIBUTE_DOCUMENTED = "ERROR_PARSING_ATTRIBUTE.DOCUMENTED";

    /**
     * Adds the service as a third argument, {2}. If a caller passes only two arguments,
     * MessageFormat prints the literal text {2} in its place instead of failing.
     */
    static final public String ERROR_PARSING_ATTRIBUTE_SERVICE = "ERROR_PARSING_ATTRIBUTE_SERVICE";

    static final public String ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID = "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID";

    static final public String ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE = "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE";

    static final public String ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION = "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION";

    static final public String ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE = "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE";

    static final public String ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL = "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL";

    static final public String ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY = "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY";

    static final public String ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED = "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED";

    /**
     * Widest pattern in the table, with four arguments: {0} attribute, {1} value, {2} service and
     * {3} resource. All four must be supplied for the text to read fully.
     */
    static final public String ERROR_PARSING_ATTRIBUTE_RESOURCE = "ERROR_PARSING_ATTRIBUTE_RESOURCE";

    static final public String ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID = "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID";

    static final public String ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE = "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE";

    static final public String ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION = "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION";

    static final public String ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE = "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE";

    static final public String ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL = "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL";

    static final public String ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY = "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY";

    static final public String ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED = "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED";

    /**
     * Typed ERROR in category Configuration, with no placeholder but the attribute name {0}. Its
     * ACTION text asks for the attribute to be added rather than corrected.
     */
    static final public String MISSING_ATTRIBUTE = "MISSING_ATTRIBUTE";

    static final public String MISSING_ATTRIBUTE_MSGID = "MISSING_ATTRIBUTE.MSGID";

    static final public String MISSING_ATTRIBUTE_CAUSE = "MISSING_ATTRIBUTE.CAUSE";

    static final public String MISSING_ATTRIBUTE_ACTION = "MISSING_ATTRIBUTE.ACTION";

    static final public String MISSING_ATTRIBUTE_TYPE = "MISSING_ATTRIBUTE.TYPE";

    static final public String MISSING_ATTRIBUTE_LOGLEVEL = "MISSING_ATTRIBUTE.LOGLEVEL";

    static final public String MISSING_ATTRIBUTE_CATEGORY = "MISSING_ATTRIBUTE.CATEGORY";

    static final public String MISSING_ATTRIBUTE_DOCUMENTED = "MISSING_ATTRIBUTE.DOCUMENTED";

    /**
     * Its ACTION text describes the accepted form of a period: an integer followed by h, m, s or
     * ms. That text is only a message; nothing in this class parses or checks a period.
     */
    static final public String INVALID_TIME_PERIOD = "INVALID_TIME_PERIOD";

    static final public String INVALID_TIME_PERIOD_MSGID = "INVALID_TIME_PERIOD.MSGID";

    static final public String INVALID_TIME_PERIOD_CAUSE = "INVALID_TIME_PERIOD.CAUSE";

    /**
     * Reading this ACTION entry gives the English hint text in full, including the four unit
     * letters, with no placeholder to fill.
     */
    static final public String INVALID_TIME_PERIOD_ACTION = "INVALID_TIME_PERIOD.ACTION";

    static final public String INVALID_TIME_PERIOD_TYPE = "INVALID_TIME_PERIOD.TYPE";

    static final public String INVALID_TIME_PERIOD_LOGLEVEL = "INVALID_TIME_PERIOD.LOGLEVEL";

    static final public String INVALID_TIME_PERIOD_CATEGORY = "INVALID_TIME_PERIOD.CATEGORY";

    static final public String INVALID_TIME_PERIOD_DOCUMENTED = "INVALID_TIME_PERIOD.DOCUMENTED";

    /**
     * No placeholder in the text, so any arguments a caller passes are ignored. Typed
     * INCIDENT_ERROR in category Threads.
     */
    static final public String STARTUP_FAILED = "STARTUP_FAILED";

    static final public String STARTUP_FAILED_MSGID = "STARTUP_FAILED.MSGID";

    static final public String STARTUP_FAILED_CAUSE = "STARTUP_FAILED.CAUSE";

    static final public String STARTUP_FAILED_ACTION = "STARTUP_FAILED.ACTION";

    static final public String STARTUP_FAILED_TYPE = "STARTUP_FAILED.TYPE";

    static final public String STARTUP_FAILED_LOGLEVEL = "STARTUP_FAILED.LOGLEVEL";

    static final public String STARTUP_FAILED_CATEGORY = "STARTUP_FAILED.CATEGORY";

    static final public String STARTUP_FAILED_DOCUMENTED = "STARTUP_FAILED.DOCUMENTED";

    /**
     * Unlike startup failure, this group is WARNING.
     */
    static final public String SHUTDOWN_FAILED = "SHUTDOWN_FAILED";

    static final public String SHUTDOWN_FAILED_MSGID = "SHUTDOWN_FAILED.MSGID";

    static final public String SHUTDOWN_FAILED_CAUSE = "SHUTDOWN_FAILED.CAUSE";

    /**
     * Holds the only ACTION text in the table saying no action is needed.
     */
    static final public String SHUTDOWN_FAILED_ACTION = "SHUTDOWN_FAILED.ACTION";

    static final public String SHUTDOWN_FAILED_TYPE = "SHUTDOWN_FAILED.TYPE";

    static final public String SHUTDOWN_FAILED_LOGLEVEL = "SHUTDOWN_FAILED.LOGLEVEL";

    static final public String SHUTDOWN_FAILED_CATEGORY = "SHUTDOWN_FAILED.CATEGORY";

    static final public String SHUTDOWN_FAILED_DOCUMENTED = "SHUTDOWN_FAILED.DOCUMENTED";

    /**
     * The text opens with {0}, the property name, followed by "non è impostato". It has a
     * non-ASCII letter, so the source encoding matters here too.
     */
    static final public String PROPERTY_NOT_DEFINED = "PROPERTY_NOT_DEFINED";

    static final public String PROPERTY_NOT_DEFINED_MSGID = "PROPERTY_NOT_DEFINED.MSGID";

    static final public String PROPERTY_NOT_DEFINED_CAUSE = "PROPERTY_NOT_DEFINED.CAUSE";

    static final public String PROPERTY_NOT_DEFINED_ACTION = "PROPERTY_NOT_DEFINED.ACTION";

    static final public String PROPERTY_NOT_DEFINED_TYPE = "PROPERTY_NOT_DEFINED.TYPE";

    static final public String PROPERTY_NOT_DEFINED_LOGLEVEL = "PROPERTY_NOT_DEFINED.LOGLEVEL";

    static final public String PROPERTY_NOT_DEFINED_CATEGORY = "PROPERTY_NOT_DEFINED.CATEGORY";

    static final public String PROPERTY_NOT_DEFINED_DOCUMENTED = "PROPERTY_NOT_DEFINED.DOCUMENTED";

    /**
     * {0} is the property name in the text. The bundle only stores the sentence; it checks no
     * property value itself.
     */
    static final public String PROPERTY_MUST_BE_POSITIVE = "PROPERTY_MUST_BE_POSITIVE";

    static final public String PROPERTY_MUST_BE_POSITIVE_MSGID = "PROPERTY_MUST_BE_POSITIVE.MSGID";

    static final public String PROPERTY_MUST_BE_POSITIVE_CAUSE = "PROPERTY_MUST_BE_POSITIVE.CAUSE";

    static final public String PROPERTY_MUST_BE_POSITIVE_ACTION = "PROPERTY_MUST_BE_POSITIVE.ACTION";

    static final public String PROPERTY_MUST_BE_POSITIVE_TYPE = "PROPERTY_MUST_BE_POSITIVE.TYPE";

    static final public String PROPERTY_MUST_BE_POSITIVE_LOGLEVEL = "PROPERTY_MUST_BE_POSITIVE.LOGLEVEL";

    static final public String PROPERTY_MUST_BE_POSITIVE_CATEGORY = "PROPERTY_MUST_BE_POSITIVE.CATEGORY";

    static final public String PROPERTY_MUST_BE_POSITIVE_DOCUMENTED = "PROPERTY_MUST_BE_POSITIVE.DOCUMENTED";

    /**
     * No placeholder in the text. It is the one Configuration group typed INCIDENT_ERROR; every
     * other Configuration group is ERROR or WARNING.
     */
    static final public String CONFIG_NOT_AVAILABLE = "CONFIG_NOT_AVAILABLE";

    static final public String CONFIG_NOT_AVAILABLE_MSGID = "CONFIG_NOT_AVAILABLE.MSGID";

    static final public String CONFIG_NOT_AVAILABLE_CAUSE = "CONFIG_NOT_AVAILABLE.CAUSE";

    static final public String CONFIG_NOT_AVAILABLE_ACTION = "CONFIG_NOT_AVAILABLE.ACTION";

    static final public String CONFIG_NOT_AVAILABLE_TYPE = "CONFIG_NOT_AVAILABLE.TYPE";

    static final public String CONFIG_NOT_AVAILABLE_LOGLEVEL = "CONFIG_NOT_AVAILABLE.LOGLEVEL";

    static final public String CONFIG_NOT_AVAILABLE_CATEGORY = "CONFIG_NOT_AVAILABLE.CATEGORY";

    static final public String CONFIG_NOT_AVAILABLE_DOCUMENTED = "CONFIG_NOT_AVAILABLE.DOCUMENTED";

    /**
     * First of four ERROR groups about a per-thread context object. Their CAUSE and ACTION texts
     * describe an expected call order: get() is called once, and remove() only after get().
     */
    static final public String ADF_CONTEXT_ALREADY_GOT = "ADF_CONTEXT_ALREADY_GOT";

    static final public String ADF_CONTEXT_ALREADY_GOT_MSGID = "ADF_CONTEXT_ALREADY_GOT.MSGID";

    static final public String ADF_CONTEXT_ALREADY_GOT_CAUSE = "ADF_CONTEXT_ALREADY_GOT.CAUSE";

    static final public String ADF_CONTEXT_ALREADY_GOT_ACTION = "ADF_CONTEXT_ALREADY_GOT.ACTION";

    static final public String ADF_CONTEXT_ALREADY_GOT_TYPE = "ADF_CONTEXT_ALREADY_GOT.TYPE";

    static final public String ADF_CONTEXT_ALREADY_GOT_LOGLEVEL = "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL";

    static final public String ADF_CONTEXT_ALREADY_GOT_CATEGORY = "ADF_CONTEXT_ALREADY_GOT.CATEGORY";

    static final public String ADF_CONTEXT_ALREADY_GOT_DOCUMENTED = "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED";

    /**
     * Covers the caller thread having no such context. The next group covers the worker-thread
     * side.
     */
    static final public String NO_ADF_CONTEXT = "NO_ADF_CONTEXT";

    static final public String NO_ADF_CONTEXT_MSGID = "NO_ADF_CONTEXT.MSGID";

    static final public String NO_ADF_CONTEXT_CAUSE = "NO_ADF_CONTEXT.CAUSE";

    static final public String NO_ADF_CONTEXT_ACTION = "NO_ADF_CONTEXT.ACTION";

    static final public String NO_ADF_CONTEXT_TYPE = "NO_ADF_CONTEXT.TYPE";

    static final public String NO_ADF_CONTEXT_LOGLEVEL = "NO_ADF_CONTEXT.LOGLEVEL";

    static final public String NO_ADF_CONTEXT_CATEGORY = "NO_ADF_CONTEXT.CATEGORY";

    static final public String NO_ADF_CONTEXT_DOCUMENTED = "NO_ADF_CONTEXT.DOCUMENTED";

    /**
     * Worker-thread counterpart of the previous group. Its ACTION text says get() must have run
     * first.
     */
    static final public String ADF_CONTEXT_IS_NULL = "ADF_CONTEXT_IS_NULL";

    static final public String ADF_CONTEXT_IS_NULL_MSGID = "ADF_CONTEXT_IS_NULL.MSGID";

    static final public String ADF_CONTEXT_IS_NULL_CAUSE = "ADF_CONTEXT_IS_NULL.CAUSE";

    static final public String ADF_CONTEXT_IS_NULL_ACTION = "ADF_CONTEXT_IS_NULL.ACTION";

    static final public String ADF_CONTEXT_IS_NULL_TYPE = "ADF_CONTEXT_IS_NULL.TYPE";

    static final public String ADF_CONTEXT_IS_NULL_LOGLEVEL = "ADF_CONTEXT_IS_NULL.LOGLEVEL";

    static final public String ADF_CONTEXT_IS_NULL_CATEGORY = "ADF_CONTEXT_IS_NULL.CATEGORY";

    static final public String ADF_CONTEXT_IS_NULL_DOCUMENTED = "ADF_CONTEXT_IS_NULL.DOCUMENTED";

    /**
     * Per its CAUSE text, covers remove() being called before get(), the reverse of the expected
     * order.
     */
    static final public String ADF_CONTEXT_NOT_SET = "ADF_CONTEXT_NOT_SET";

    static final public String ADF_CONTEXT_NOT_SET_MSGID = "ADF_CONTEXT_NOT_SET.MSGID";

    static final public String ADF_CONTEXT_NOT_SET_CAUSE = "ADF_CONTEXT_NOT_SET.CAUSE";

    static final public String ADF_CONTEXT_NOT_SET_ACTION = "ADF_CONTEXT_NOT_SET.ACTION";

    static final public String ADF_CONTEXT_NOT_SET_TYPE = "ADF_CONTEXT_NOT_SET.TYPE";

    static final public String ADF_CONTEXT_NOT_SET_LOGLEVEL = "ADF_CONTEXT_NOT_SET.LOGLEVEL";

    static final public String ADF_CONTEXT_NOT_SET_CATEGORY = "ADF_CONTEXT_NOT_SET.CATEGORY";

    static final public String ADF_CONTEXT_NOT_SET_DOCUMENTED = "ADF_CONTEXT_NOT_SET.DOCUMENTED";

    /**
     * The text takes only {0}. The worker thread is not passed as an argument, unlike in the
     * setting and removing messages.
     */
    static final public String ERROR_ACTIVATING_CONTEXT = "ERROR_ACTIVATING_CONTEXT";

    static final public String ERROR_ACTIVATING_CONTEXT_MSGID = "ERROR_ACTIVATING_CONTEXT.MSGID";

    static final public String ERROR_ACTIVATING_CONTEXT_CAUSE = "ERROR_ACTIVATING_CONTEXT.CAUSE";

    static final public String ERROR_ACTIVATING_CONTEXT_ACTION = "ERROR_ACTIVATING_CONTEXT.ACTION";

    static final public String ERROR_ACTIVATING_CONTEXT_TYPE = "ERROR_ACTIVATING_CONTEXT.TYPE";

    static final public String ERROR_ACTIVATING_CONTEXT_LOGLEVEL = "ERROR_ACTIVATING_CONTEXT.LOGLEVEL";

    static final public String ERROR_ACTIVATING_CONTEXT_CATEGORY = "ERROR_ACTIVATING_CONTEXT.CATEGORY";

    static final public String ERROR_ACTIVATING_CONTEXT_DOCUMENTED = "ERROR_ACTIVATING_CONTEXT.DOCUMENTED";

    /**
     * Last group in the table, so its DOCUMENTED pair closes the array with no comma after it. A
     * group added below it needs a comma after that pair first.
     */
    static final public String ERROR_DEACTIVATING_CONTEXT = "ERROR_DEACTIVATING_CONTEXT";

    static final public String ERROR_DEACTIVATING_CONTEXT_MSGID = "ERROR_DEACTIVATING_CONTEXT.MSGID";

    static final public String ERROR_DEACTIVATING_CONTEXT_CAUSE = "ERROR_DEACTIVATING_CONTEXT.CAUSE";

    static final public String ERROR_DEACTIVATING_CONTEXT_ACTION = "ERROR_DEACTIVATING_CONTEXT.ACTION";

    static final public String ERROR_DEACTIVATING_CONTEXT_TYPE = "ERROR_DEACTIVATING_CONTEXT.TYPE";

    static final public String ERROR_DEACTIVATING_CONTEXT_LOGLEVEL = "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL";

    static final public String ERROR_DEACTIVATING_CONTEXT_CATEGORY = "ERROR_DEACTIVATING_CONTEXT.CATEGORY";

    /**
     * Final constant. The constants follow the table's group order with one constant per table
     * key, 193 in all counting the flag key.
     */
    static final public String ERROR_DEACTIVATING_CONTEXT_DOCUMENTED = "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED";


}
