/*
 * Supplies Czech message text plus fixed metadata for 24 concurrency-service messages through the
 * standard ListResourceBundle mechanism. A static table of two-element rows pairs each String key
 * with a String value. getContents hands that table to the base class, which builds its key map on
 * the first lookup. String constants declared after the table name each message's base key and its
 * seven dotted metadata keys, and the table refers to them through the class name. The class
 * declares no state beyond that shared table, and every value in the table is a String.
 */
package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * Czech locale variant of the concurrency service message bundle. ResourceBundle lookup picks this
 * class by its "_cs" suffix when the requested locale is Czech, so the class name must keep that
 * suffix and stay in this package. Only the message text itself is translated. The CAUSE and
 * ACTION entries stay in English, and the MSGID, TYPE, LOGLEVEL, CATEGORY and DOCUMENTED entries
 * hold fixed codes that the logging layer reads rather than shows as prose.
 */
public class ConcurrentResourceBundle_cs extends ListResourceBundle {

    /**
     * ListResourceBundle calls this when the bundle is first used and builds its key lookup from
     * the pairs. Changes made to the array after that point are not seen by an already loaded
     * bundle instance.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy. Any caller that writes into the
        // result changes the table for every later load of this class in the same class loader.
        return contents;
    }

    /**
     * Each inner array is one key/value pair: index 0 is a String key taken from the constants
     * below and index 1 is its String value. ListResourceBundle copies the rows into a hash map on
     * first use, so row order has no effect on lookup and the grouping is only for readers. A row
     * with a null key or value makes that load throw NullPointerException, and if two rows share a
     * key the later row's value replaces the earlier one. The constants are named through the
     * class because they are declared after this field, and a qualified name escapes Java's
     * forward-reference rule.
     */
    static Object[][] contents = {
        {ConcurrentResourceBundle_cs.ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE,
         "true"
        },

        {ConcurrentResourceBundle_cs.ERROR_GETTING_THREAD_CONTEXT,
         "{0} zachytil výjimku při načítání kontextu volajícího vlákna {1}."},
        {ConcurrentResourceBundle_cs.ERROR_GETTING_THREAD_CONTEXT_MSGID,
         "WCS-67001"},
        {ConcurrentResourceBundle_cs.ERROR_GETTING_THREAD_CONTEXT_CAUSE,
         "Some context could not be obtained from a calling thread for propgation to a worker thread."},
        {ConcurrentResourceBundle_cs.ERROR_GETTING_THREAD_CONTEXT_ACTION,
         "Contact Oracle Support Services."},
        {ConcurrentResourceBundle_cs.ERROR_GETTING_THREAD_CONTEXT_TYPE,
         "INCIDENT_ERROR"},
        {ConcurrentResourceBundle_cs.ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.ERROR_GETTING_THREAD_CONTEXT_CATEGORY,
         "Threads"},
        {ConcurrentResourceBundle_cs.ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED,
         "Yes"},

        {ConcurrentResourceBundle_cs.ERROR_GETTING_CALLER_SUBJECT,
         "{0} zachytil výjimku aktuálního předmětu od kontextu volajícího vlákna."},
        {ConcurrentResourceBundle_cs.ERROR_GETTING_CALLER_SUBJECT_MSGID,
         "WCS-67002"},
        {ConcurrentResourceBundle_cs.ERROR_GETTING_CALLER_SUBJECT_CAUSE,
         "The current subject could not be obtained from a calling thread."},
        {ConcurrentResourceBundle_cs.ERROR_GETTING_CALLER_SUBJECT_ACTION,
         "Contact Oracle Support Services."},
        {ConcurrentResourceBundle_cs.ERROR_GETTING_CALLER_SUBJECT_TYPE,
         "INCIDENT_ERROR"},
        {ConcurrentResourceBundle_cs.ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.ERROR_GETTING_CALLER_SUBJECT_CATEGORY,
         "Threads"},
        {ConcurrentResourceBundle_cs.ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED,
         "Yes"},

        {ConcurrentResourceBundle_cs.ERROR_SETTING_THREAD_CONTEXT,
         "{0} zachytil výjimku při nastavení kontextu pracovního vlákna {1}."},
        {ConcurrentResourceBundle_cs.ERROR_SETTING_THREAD_CONTEXT_MSGID,
         "WCS-67003"},
        {ConcurrentResourceBundle_cs.ERROR_SETTING_THREAD_CONTEXT_CAUSE,
         "Some context could not be set on a worker thread."},
        {ConcurrentResourceBundle_cs.ERROR_SETTING_THREAD_CONTEXT_ACTION,
         "Contact Oracle Support Services."},
        {ConcurrentResourceBundle_cs.ERROR_SETTING_THREAD_CONTEXT_TYPE,
         "INCIDENT_ERROR"},
        {ConcurrentResourceBundle_cs.ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.ERROR_SETTING_THREAD_CONTEXT_CATEGORY,
         "Threads"},
        {ConcurrentResourceBundle_cs.ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED,
         "Yes"},

        {ConcurrentResourceBundle_cs.ERROR_REMOVING_THREAD_CONTEXT,
         "{0} zachytil výjimku při odebírání kontextu pracovního vlákna {1}."},
        {ConcurrentResourceBundle_cs.ERROR_REMOVING_THREAD_CONTEXT_MSGID,
         "WCS-67004"},
        {ConcurrentResourceBundle_cs.ERROR_REMOVING_THREAD_CONTEXT_CAUSE,
         "An error occured whilst removing context from a worker thread."},
        {ConcurrentResourceBundle_cs.ERROR_REMOVING_THREAD_CONTEXT_ACTION,
         "Contact Oracle Support Services."},
        {ConcurrentResourceBundle_cs.ERROR_REMOVING_THREAD_CONTEXT_TYPE,
         "INCIDENT_ERROR"},
        {ConcurrentResourceBundle_cs.ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.ERROR_REMOVING_THREAD_CONTEXT_CATEGORY,
         "Threads"},
        {ConcurrentResourceBundle_cs.ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED,
         "Yes"},

        {ConcurrentResourceBundle_cs.ERROR_RUNNING_TASK,
         "{0} zachytil výjimku při spuštění úlohy: {1}."},
        {ConcurrentResourceBundle_cs.ERROR_RUNNING_TASK_MSGID, "WCS-67005"},
        {ConcurrentResourceBundle_cs.ERROR_RUNNING_TASK_CAUSE,
         "An error occured whilst running a task using the concurrency service."},
        {ConcurrentResourceBundle_cs.ERROR_RUNNING_TASK_ACTION,
         "Contact Oracle Support Services."},
        {ConcurrentResourceBundle_cs.ERROR_RUNNING_TASK_TYPE, "INCIDENT_ERROR"},
        {ConcurrentResourceBundle_cs.ERROR_RUNNING_TASK_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.ERROR_RUNNING_TASK_CATEGORY, "Threads"},
        {ConcurrentResourceBundle_cs.ERROR_RUNNING_TASK_DOCUMENTED, "Yes"},

        {ConcurrentResourceBundle_cs.UNEXPECTED_NAME,
         "Neočekávaný název \"{0}\""},
        {ConcurrentResourceBundle_cs.UNEXPECTED_NAME_MSGID, "WCS-67006"},
        {ConcurrentResourceBundle_cs.UNEXPECTED_NAME_CAUSE,
         "The given name was not expected."},
        {ConcurrentResourceBundle_cs.UNEXPECTED_NAME_ACTION, "Correct the name."},
        {ConcurrentResourceBundle_cs.UNEXPECTED_NAME_TYPE, "ERROR"},
        {ConcurrentResourceBundle_cs.UNEXPECTED_NAME_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.UNEXPECTED_NAME_CATEGORY, "Configuration"},
        {ConcurrentResourceBundle_cs.UNEXPECTED_NAME_DOCUMENTED, "Yes"},

        {ConcurrentResourceBundle_cs.UNEXPECTED_UNIT,
         "Neočekávaná jednotka \"{0}\""},
        {ConcurrentResourceBundle_cs.UNEXPECTED_UNIT_MSGID, "WCS-67007"},
        {ConcurrentResourceBundle_cs.UNEXPECTED_UNIT_CAUSE,
         "The given unit was not expected."},
        {ConcurrentResourceBundle_cs.UNEXPECTED_UNIT_ACTION, "Correct the unit."},
        {ConcurrentResourceBundle_cs.UNEXPECTED_UNIT_TYPE, "ERROR"},
        {ConcurrentResourceBundle_cs.UNEXPECTED_UNIT_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.UNEXPECTED_UNIT_CATEGORY, "Configuration"},
        {ConcurrentResourceBundle_cs.UNEXPECTED_UNIT_DOCUMENTED, "Yes"},

        {ConcurrentResourceBundle_cs.ERROR_PARSING_ELEMENT,
         "Chyba při analýze prvku \"{0}\"."},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ELEMENT_MSGID, "WCS-67008"},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ELEMENT_CAUSE,
         "An error occured whilst parsing XML for concurrency service configuration."},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ELEMENT_ACTION,
         "Correct the configuration XML data."},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ELEMENT_TYPE, "WARNING"},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ELEMENT_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ELEMENT_CATEGORY,
         "Configuration"},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ELEMENT_DOCUMENTED, "Yes"},

        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE,
         "Chyba při analýze globálního atributu \"{0}\" s hodnotou \"{1}\""},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_MSGID, "WCS-67009"},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_CAUSE,
         "An error occured whilst parsing the value of a global attribute."},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_ACTION,
         "Correct the attribute value."},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_TYPE, "WARNING"},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_CATEGORY,
         "Configuration"},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_DOCUMENTED, "Yes"},

        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_SERVICE,
         "Chyba při analýze atributu \"{0}\" s hodnotou \"{1}\" pro službu \"{2}\""},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID,
         "WCS-67010"},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE,
         "An error occured whilst parsing the value of an attribute for a particular service."},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION,
         "Correct the attribute value."},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE,
         "WARNING"},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL,
         "1"},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY,
         "Configuration"},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED,
         "Yes"},

        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_RESOURCE,
         "Chyba při analýze atributu \"{0}\" s hodnotou \"{1}\" pro službu \"{2}\" / zdroj \"{3}\""},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID,
         "WCS-67011"},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE,
         "An error occured whilst parsing the value of an attribute for a particular resource."},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION,
         "Correct the attribute value."},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE,
         "WARNING"},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL,
         "1"},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY,
         "Configuration"},
        {ConcurrentResourceBundle_cs.ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED,
         "Yes"},

        {ConcurrentResourceBundle_cs.MISSING_ATTRIBUTE,
         "Schází atribut \"{0}\""},
        {ConcurrentResourceBundle_cs.MISSING_ATTRIBUTE_MSGID, "WCS-67012"},
        {ConcurrentResourceBundle_cs.MISSING_ATTRIBUTE_CAUSE,
         "A mandatory attribute is not defined."},
        {ConcurrentResourceBundle_cs.MISSING_ATTRIBUTE_ACTION,
         "Add the missing attribute."},
        {ConcurrentResourceBundle_cs.MISSING_ATTRIBUTE_TYPE, "ERROR"},
        {ConcurrentResourceBundle_cs.MISSING_ATTRIBUTE_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.MISSING_ATTRIBUTE_CATEGORY, "Configuration"},
        {ConcurrentResourceBundle_cs.MISSING_ATTRIBUTE_DOCUMENTED, "Yes"},

        {ConcurrentResourceBundle_cs.INVALID_TIME_PERIOD,
         "Neplatný časový interval \"{0}\""},
        {ConcurrentResourceBundle_cs.INVALID_TIME_PERIOD_MSGID, "WCS-67013"},
        {ConcurrentResourceBundle_cs.INVALID_TIME_PERIOD_CAUSE,
         "The time period used is not recognised."},
        {ConcurrentResourceBundle_cs.INVALID_TIME_PERIOD_ACTION,
         "Specify an integer value followed by a unit of h(hours), m(minutes), s(seconds) or ms(milliseconds)."},
        {ConcurrentResourceBundle_cs.INVALID_TIME_PERIOD_TYPE, "ERROR"},
        {ConcurrentResourceBundle_cs.INVALID_TIME_PERIOD_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.INVALID_TIME_PERIOD_CATEGORY,
         "Configuration"},
        {ConcurrentResourceBundle_cs.INVALID_TIME_PERIOD_DOCUMENTED, "Yes"},

        {ConcurrentResourceBundle_cs.STARTUP_FAILED,
         "Spuštění služby WebCenter Concurrency selhalo"},
        {ConcurrentResourceBundle_cs.STARTUP_FAILED_MSGID, "WCS-67014"},
        {ConcurrentResourceBundle_cs.STARTUP_FAILED_CAUSE,
         "The concurrency service failed to start successfully."},
        {ConcurrentResourceBundle_cs.STARTUP_FAILED_ACTION,
         "Contact Oracle Support Services."},
        {ConcurrentResourceBundle_cs.STARTUP_FAILED_TYPE, "INCIDENT_ERROR"},
        {ConcurrentResourceBundle_cs.STARTUP_FAILED_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.STARTUP_FAILED_CATEGORY, "Threads"},
        {ConcurrentResourceBundle_cs.STARTUP_FAILED_DOCUMENTED, "Yes"},

        {ConcurrentResourceBundle_cs.SHUTDOWN_FAILED,
         "Vypnutí služby WebCenter Concurrency selhalo"},
        {ConcurrentResourceBundle_cs.SHUTDOWN_FAILED_MSGID, "WCS-67015"},
        {ConcurrentResourceBundle_cs.SHUTDOWN_FAILED_CAUSE,
         "The concurrency service failed to shutdown properly."},
        {ConcurrentResourceBundle_cs.SHUTDOWN_FAILED_ACTION,
         "No action required."},
        {ConcurrentResourceBundle_cs.SHUTDOWN_FAILED_TYPE, "WARNING"},
        {ConcurrentResourceBundle_cs.SHUTDOWN_FAILED_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.SHUTDOWN_FAILED_CATEGORY, "Threads"},
        {ConcurrentResourceBundle_cs.SHUTDOWN_FAILED_DOCUMENTED, "Yes"},

        {ConcurrentResourceBundle_cs.PROPERTY_NOT_DEFINED,
         "{0} není nastaveno"},
        {ConcurrentResourceBundle_cs.PROPERTY_NOT_DEFINED_MSGID, "WCS-67016"},
        {ConcurrentResourceBundle_cs.PROPERTY_NOT_DEFINED_CAUSE,
         "A required configuration property has not been set."},
        {ConcurrentResourceBundle_cs.PROPERTY_NOT_DEFINED_ACTION,
         "Set the missing property."},
        {ConcurrentResourceBundle_cs.PROPERTY_NOT_DEFINED_TYPE, "ERROR"},
        {ConcurrentResourceBundle_cs.PROPERTY_NOT_DEFINED_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.PROPERTY_NOT_DEFINED_CATEGORY,
         "Configuration"},
        {ConcurrentResourceBundle_cs.PROPERTY_NOT_DEFINED_DOCUMENTED, "Yes"},

        {ConcurrentResourceBundle_cs.PROPERTY_MUST_BE_POSITIVE,
           "{0} musí být kladná hodnota"},
        {ConcurrentResourceBundle_cs.PROPERTY_MUST_BE_POSITIVE_MSGID,
         "WCS-67017"},
        {ConcurrentResourceBundle_cs.PROPERTY_MUST_BE_POSITIVE_CAUSE,
         "A property is required to have a positive value."},
        {ConcurrentResourceBundle_cs.PROPERTY_MUST_BE_POSITIVE_ACTION,
         "Give the property a positive value."},
        {ConcurrentResourceBundle_cs.PROPERTY_MUST_BE_POSITIVE_TYPE, "ERROR"},
        {ConcurrentResourceBundle_cs.PROPERTY_MUST_BE_POSITIVE_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.PROPERTY_MUST_BE_POSITIVE_CATEGORY,
         "Configuration"},
        {ConcurrentResourceBundle_cs.PROPERTY_MUST_BE_POSITIVE_DOCUMENTED,
         "Yes"},

        {ConcurrentResourceBundle_cs.CONFIG_NOT_AVAILABLE,
         "Konfigurace ADF není dostupná"},
        {ConcurrentResourceBundle_cs.CONFIG_NOT_AVAILABLE_MSGID, "WCS-67018"},
        {ConcurrentResourceBundle_cs.CONFIG_NOT_AVAILABLE_CAUSE,
         "ADF configuration for the concurrency service was not available"},
        {ConcurrentResourceBundle_cs.CONFIG_NOT_AVAILABLE_ACTION,
         "Contact Oracle Support Services."},
        {ConcurrentResourceBundle_cs.CONFIG_NOT_AVAILABLE_TYPE, "INCIDENT_ERROR"},
        {ConcurrentResourceBundle_cs.CONFIG_NOT_AVAILABLE_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.CONFIG_NOT_AVAILABLE_CATEGORY,
         "Configuration"},
        {ConcurrentResourceBundle_cs.CONFIG_NOT_AVAILABLE_DOCUMENTED, "Yes"},

        {ConcurrentResourceBundle_cs.ADF_CONTEXT_ALREADY_GOT,
         "ADFContext pro volající vlákno již bylo získáno"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_ALREADY_GOT_MSGID, "WCS-67019"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_ALREADY_GOT_CAUSE,
         "The ADFThreadContext.get() has already been called"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_ALREADY_GOT_ACTION,
         "Make sure that the get() method is only called once"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_ALREADY_GOT_TYPE, "ERROR"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_ALREADY_GOT_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_ALREADY_GOT_CATEGORY,
         "Threads"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_ALREADY_GOT_DOCUMENTED, "Yes"},

        {ConcurrentResourceBundle_cs.NO_ADF_CONTEXT,
         "Žádný ADFContext pro volající vlákno"},
        {ConcurrentResourceBundle_cs.NO_ADF_CONTEXT_MSGID, "WCS-67020"},
        {ConcurrentResourceBundle_cs.NO_ADF_CONTEXT_CAUSE,
         "An ADFContext is not available from the caller thread"},
        {ConcurrentResourceBundle_cs.NO_ADF_CONTEXT_ACTION,
         "Make sure an ADFContext is set for the caller thread"},
        {ConcurrentResourceBundle_cs.NO_ADF_CONTEXT_TYPE, "ERROR"},
        {ConcurrentResourceBundle_cs.NO_ADF_CONTEXT_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.NO_ADF_CONTEXT_CATEGORY, "Threads"},
        {ConcurrentResourceBundle_cs.NO_ADF_CONTEXT_DOCUMENTED, "Yes"},

        {ConcurrentResourceBundle_cs.ADF_CONTEXT_IS_NULL,
         "ADFContext pro pracovní vlákno má hodnotu null"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_IS_NULL_MSGID, "WCS-67021"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_IS_NULL_CAUSE,
         "The ADFContext is not available for the worker thread"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_IS_NULL_ACTION,
         "Make sure that ADFContext.get() has been called"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_IS_NULL_TYPE, "ERROR"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_IS_NULL_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_IS_NULL_CATEGORY, "Threads"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_IS_NULL_DOCUMENTED, "Yes"},

        {ConcurrentResourceBundle_cs.ADF_CONTEXT_NOT_SET,
         "ADFContext pro pracovní vlákno nebyl nastaven"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_NOT_SET_MSGID, "WCS-67022"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_NOT_SET_CAUSE,
         "ADFContext.remove() was called before ADFContext.get() was called"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_NOT_SET_ACTION,
         "Make sure get() is called before remove()"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_NOT_SET_TYPE, "ERROR"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_NOT_SET_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_NOT_SET_CATEGORY, "Threads"},
        {ConcurrentResourceBundle_cs.ADF_CONTEXT_NOT_SET_DOCUMENTED, "Yes"},

        {ConcurrentResourceBundle_cs.ERROR_ACTIVATING_CONTEXT,
         "{0} zachytil výjimku při aktivaci kontextu pracovního vlákna."},
        {ConcurrentResourceBundle_cs.ERROR_ACTIVATING_CONTEXT_MSGID,
         "WCS-67023"},
        {ConcurrentResourceBundle_cs.ERROR_ACTIVATING_CONTEXT_CAUSE,
         "Some context could not be activated on a worker thread."},
        {ConcurrentResourceBundle_cs.ERROR_ACTIVATING_CONTEXT_ACTION,
         "Contact Oracle Support Services."},
        {ConcurrentResourceBundle_cs.ERROR_ACTIVATING_CONTEXT_TYPE,
         "INCIDENT_ERROR"},
        {ConcurrentResourceBundle_cs.ERROR_ACTIVATING_CONTEXT_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.ERROR_ACTIVATING_CONTEXT_CATEGORY,
         "Threads"},
        {ConcurrentResourceBundle_cs.ERROR_ACTIVATING_CONTEXT_DOCUMENTED, "Yes"},

        {ConcurrentResourceBundle_cs.ERROR_DEACTIVATING_CONTEXT,
         "{0} zachytil výjimku při deaktivaci kontextu pracovního vlákna."},
        {ConcurrentResourceBundle_cs.ERROR_DEACTIVATING_CONTEXT_MSGID,
         "WCS-67024"},
        {ConcurrentResourceBundle_cs.ERROR_DEACTIVATING_CONTEXT_CAUSE,
         "Some context could not be deactivated on a worker thread."},
        {ConcurrentResourceBundle_cs.ERROR_DEACTIVATING_CONTEXT_ACTION,
         "Contact Oracle Support Services."},
        {ConcurrentResourceBundle_cs.ERROR_DEACTIVATING_CONTEXT_TYPE,
         "INCIDENT_ERROR"},
        {ConcurrentResourceBundle_cs.ERROR_DEACTIVATING_CONTEXT_LOGLEVEL, "1"},
        {ConcurrentResourceBundle_cs.ERROR_DEACTIVATING_CONTEXT_CATEGORY,
         "Threads"},
        {ConcurrentResourceBundle_cs.ERROR_DEACTIVATING_CONTEXT_DOCUMENTED,
         "Yes"}
    };

    // Resource keys
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
    /**
     * Every message uses eight keys. The bare name holds the message text itself. The same name
     * followed by ".MSGID", ".CAUSE", ".ACTION", ".TYPE", ".LOGLEVEL", ".CATEGORY" or
     * ".DOCUMENTED" holds that message's metadata. The suffix is joined with a dot, while the Java
     * constant uses an underscore. Keep that split when adding keys, because lookups match the
     * String value and ignore the constant name. These are compile-time constants, and the array
     * above depends on that for its initialisation order.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT = "ERROR_GETTING_THREAD_CONTEXT";
    /**
     * Maps to WCS-67001, the first of 24 ids. The ids run from WCS-67001 to WCS-67024 in the same
     * order as the groups in the table, each appears once and none is skipped, so an id found in a
     * log points to exactly one group here.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_MSGID = "ERROR_GETTING_THREAD_CONTEXT.MSGID";
    /**
     * Joining the base key's value with the text .CAUSE gives exactly this constant's value,
     * ERROR_GETTING_THREAD_CONTEXT.CAUSE, so code that builds the key by concatenation and code
     * that uses this constant reach the same row.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_CAUSE = "ERROR_GETTING_THREAD_CONTEXT.CAUSE";
    public static final String ERROR_GETTING_THREAD_CONTEXT_ACTION = "ERROR_GETTING_THREAD_CONTEXT.ACTION";
    /**
     * Three TYPE values occur in the table: INCIDENT_ERROR in 9 groups, ERROR in 10 and WARNING in
     * 5, which accounts for all 24. This group is one of the nine INCIDENT_ERROR groups, and each
     * of those nine maps its ACTION key to the same support-contact sentence.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_TYPE = "ERROR_GETTING_THREAD_CONTEXT.TYPE";
    /**
     * The level is stored as the String "1", not as an Integer, and all 24 groups store that same
     * value. Because every value in the table is a String, getString returns any of them, while a
     * typed accessor such as getStringArray would fail with ClassCastException; a reader that
     * needs a number must parse the text.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL = "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL";
    /**
     * Only two category strings appear in the table: Threads in 13 groups and Configuration in 11.
     * The value is plain text, so its case and spelling are part of what a reader receives.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_CATEGORY = "ERROR_GETTING_THREAD_CONTEXT.CATEGORY";
    /**
     * Every group stores Yes under its DOCUMENTED key, again as a String rather than a Boolean.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED = "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED";
    /**
     * This group is tied to WCS-67002. Its text takes only {0}, unlike the neighbouring
     * thread-context messages that also take {1}.
     */
    public static final String ERROR_GETTING_CALLER_SUBJECT = "ERROR_GETTING_CALLER_SUBJECT";
    /**
     * Maps to WCS-67002. With the ids contiguous and in table order, a group appended after the
     * last one would take WCS-67025; giving it an id already used here would leave two groups
     * sharing one code.
     */
    public static final String ERROR_GETTING_CALLER_SUBJECT_MSGID = "ERROR_GETTING_CALLER_SUBJECT.MSGID";
    /**
     * If this row were removed, getString on this key would fall back to the parent bundle when
     * one is loaded, and would throw MissingResourceException only if no bundle in that chain
     * holds the key. A missing metadata row here therefore shows the parent's text instead of
     * failing.
     */
    public static final String ERROR_GETTING_CALLER_SUBJECT_CAUSE = "ERROR_GETTING_CALLER_SUBJECT.CAUSE";
    public static final String ERROR_GETTING_CALLER_SUBJECT_ACTION = "ERROR_GETTING_CALLER_SUBJECT.ACTION";
    public static final String ERROR_GETTING_CALLER_SUBJECT_TYPE = "ERROR_GETTING_CALLER_SUBJECT.TYPE";
    public static final String ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL = "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL";
    /**
     * Threads, like the other groups at the start of the table; WCS-67001 to WCS-67005 all pair
     * this category with INCIDENT_ERROR.
     */
    public static final String ERROR_GETTING_CALLER_SUBJECT_CATEGORY = "ERROR_GETTING_CALLER_SUBJECT.CATEGORY";
    public static final String ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED = "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED";
    /**
     * This group is tied to WCS-67003. Its text takes {0} and {1}, the same arguments as the
     * getting and removing variants.
     */
    public static final String ERROR_SETTING_THREAD_CONTEXT = "ERROR_SETTING_THREAD_CONTEXT";
    /**
     * Maps to WCS-67003. The caller-subject group sits between the getting and setting groups, so
     * the three two-argument context groups hold WCS-67001, WCS-67003 and WCS-67004 rather than
     * one unbroken run.
     */
    public static final String ERROR_SETTING_THREAD_CONTEXT_MSGID = "ERROR_SETTING_THREAD_CONTEXT.MSGID";
    /**
     * This CAUSE says context could not be set on a worker thread, while the getting group's CAUSE
     * speaks of obtaining it from a calling thread; apart from MSGID and message text, CAUSE is
     * the only row that differs among the getting, setting and removing groups.
     */
    public static final String ERROR_SETTING_THREAD_CONTEXT_CAUSE = "ERROR_SETTING_THREAD_CONTEXT.CAUSE";
    public static final String ERROR_SETTING_THREAD_CONTEXT_ACTION = "ERROR_SETTING_THREAD_CONTEXT.ACTION";
    public static final String ERROR_SETTING_THREAD_CONTEXT_TYPE = "ERROR_SETTING_THREAD_CONTEXT.TYPE";
    public static final String ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL = "ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL";
    public static final String ERROR_SETTING_THREAD_CONTEXT_CATEGORY = "ERROR_SETTING_THREAD_CONTEXT.CATEGORY";
    public static final String ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED = "ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED";
    /**
     * This group is tied to WCS-67004. It keeps the same two-argument shape as WCS-67003, so
     * callers can pass the same arguments to both.
     */
    public static final String ERROR_REMOVING_THREAD_CONTEXT = "ERROR_REMOVING_THREAD_CONTEXT";
    /**
     * Maps to WCS-67004. With {0} = Propagator and {1} = security, the Czech text reads Propagator
     * zachytil výjimku při odebírání kontextu pracovního vlákna security. with the second argument
     * placed just before the final period.
     */
    public static final String ERROR_REMOVING_THREAD_CONTEXT_MSGID = "ERROR_REMOVING_THREAD_CONTEXT.MSGID";
    public static final String ERROR_REMOVING_THREAD_CONTEXT_CAUSE = "ERROR_REMOVING_THREAD_CONTEXT.CAUSE";
    public static final String ERROR_REMOVING_THREAD_CONTEXT_ACTION = "ERROR_REMOVING_THREAD_CONTEXT.ACTION";
    public static final String ERROR_REMOVING_THREAD_CONTEXT_TYPE = "ERROR_REMOVING_THREAD_CONTEXT.TYPE";
    public static final String ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL = "ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL";
    public static final String ERROR_REMOVING_THREAD_CONTEXT_CATEGORY = "ERROR_REMOVING_THREAD_CONTEXT.CATEGORY";
    public static final String ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED = "ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED";
    /**
     * This group is tied to WCS-67005. Its text takes {0} and {1}, and it has the only message
     * text here that ends with a colon before the argument.
     */
    public static final String ERROR_RUNNING_TASK = "ERROR_RUNNING_TASK";
    /**
     * Maps to WCS-67005. With {0} = pool and {1} = disk full, the text reads pool zachytil výjimku
     * při spuštění úlohy: disk full. with the trailing period kept after the second argument.
     */
    public static final String ERROR_RUNNING_TASK_MSGID = "ERROR_RUNNING_TASK.MSGID";
    public static final String ERROR_RUNNING_TASK_CAUSE = "ERROR_RUNNING_TASK.CAUSE";
    public static final String ERROR_RUNNING_TASK_ACTION = "ERROR_RUNNING_TASK.ACTION";
    /**
     * INCIDENT_ERROR again. This is the last group of the leading Threads run, and the next group
     * begins the Configuration run that lasts through WCS-67013.
     */
    public static final String ERROR_RUNNING_TASK_TYPE = "ERROR_RUNNING_TASK.TYPE";
    public static final String ERROR_RUNNING_TASK_LOGLEVEL = "ERROR_RUNNING_TASK.LOGLEVEL";
    public static final String ERROR_RUNNING_TASK_CATEGORY = "ERROR_RUNNING_TASK.CATEGORY";
    public static final String ERROR_RUNNING_TASK_DOCUMENTED = "ERROR_RUNNING_TASK.DOCUMENTED";
    /**
     * This group is tied to WCS-67006. It is in the Configuration category with TYPE ERROR, and
     * its text puts the single argument {0} inside literal quotes.
     */
    public static final String UNEXPECTED_NAME = "UNEXPECTED_NAME";
    /**
     * Maps to WCS-67006. The eight groups from here through INVALID_TIME_PERIOD all sit in
     * Configuration and none of them is INCIDENT_ERROR; their TYPE is ERROR or WARNING. With {0} =
     * worker the text reads Neočekávaný název "worker", the quotes coming from the escaped quote
     * characters in the Java literal.
     */
    public static final String UNEXPECTED_NAME_MSGID = "UNEXPECTED_NAME.MSGID";
    public static final String UNEXPECTED_NAME_CAUSE = "UNEXPECTED_NAME.CAUSE";
    /**
     * The ACTION here asks for the name to be corrected, and the UNEXPECTED_UNIT ACTION differs
     * only in its final noun. Unlike the INCIDENT_ERROR groups, each group in the WCS-67006 to
     * WCS-67013 run carries its own instruction, though the three attribute-parsing groups share
     * one.
     */
    public static final String UNEXPECTED_NAME_ACTION = "UNEXPECTED_NAME.ACTION";
    public static final String UNEXPECTED_NAME_TYPE = "UNEXPECTED_NAME.TYPE";
    public static final String UNEXPECTED_NAME_LOGLEVEL = "UNEXPECTED_NAME.LOGLEVEL";
    public static final String UNEXPECTED_NAME_CATEGORY = "UNEXPECTED_NAME.CATEGORY";
    public static final String UNEXPECTED_NAME_DOCUMENTED = "UNEXPECTED_NAME.DOCUMENTED";
    /**
     * This group is tied to WCS-67007. It has the same shape as UNEXPECTED_NAME, with one quoted
     * argument and the Configuration category.
     */
    public static final String UNEXPECTED_UNIT = "UNEXPECTED_UNIT";
    /**
     * Maps to WCS-67007. With {0} = d the text reads Neočekávaná jednotka "d". It has the same
     * TYPE, LOGLEVEL and DOCUMENTED values as UNEXPECTED_NAME.
     */
    public static final String UNEXPECTED_UNIT_MSGID = "UNEXPECTED_UNIT.MSGID";
    public static final String UNEXPECTED_UNIT_CAUSE = "UNEXPECTED_UNIT.CAUSE";
    public static final String UNEXPECTED_UNIT_ACTION = "UNEXPECTED_UNIT.ACTION";
    public static final String UNEXPECTED_UNIT_TYPE = "UNEXPECTED_UNIT.TYPE";
    public static final String UNEXPECTED_UNIT_LOGLEVEL = "UNEXPECTED_UNIT.LOGLEVEL";
    public static final String UNEXPECTED_UNIT_CATEGORY = "UNEXPECTED_UNIT.CATEGORY";
    public static final String UNEXPECTED_UNIT_DOCUMENTED = "UNEXPECTED_UNIT.DOCUMENTED";
    /**
     * This group is tied to WCS-67008. It is a WARNING rather than an ERROR, and it takes one
     * quoted argument.
     */
    public static final String ERROR_PARSING_ELEMENT = "ERROR_PARSING_ELEMENT";
    /**
     * Maps to WCS-67008, the first of four consecutive WARNING groups, WCS-67008 to WCS-67011; the
     * only other WARNING in the table is SHUTDOWN_FAILED. With {0} = pool the text reads Chyba při
     * analýze prvku "pool" followed by a period, whereas the attribute-parsing texts end without
     * one.
     */
    public static final String ERROR_PARSING_ELEMENT_MSGID = "ERROR_PARSING_ELEMENT.MSGID";
    public static final String ERROR_PARSING_ELEMENT_CAUSE = "ERROR_PARSING_ELEMENT.CAUSE";
    /**
     * This ACTION points at the configuration XML data as a whole. The other Configuration groups
     * of this run instead name a single name, unit, attribute or time value to correct.
     */
    public static final String ERROR_PARSING_ELEMENT_ACTION = "ERROR_PARSING_ELEMENT.ACTION";
    public static final String ERROR_PARSING_ELEMENT_TYPE = "ERROR_PARSING_ELEMENT.TYPE";
    public static final String ERROR_PARSING_ELEMENT_LOGLEVEL = "ERROR_PARSING_ELEMENT.LOGLEVEL";
    public static final String ERROR_PARSING_ELEMENT_CATEGORY = "ERROR_PARSING_ELEMENT.CATEGORY";
    public static final String ERROR_PARSING_ELEMENT_DOCUMENTED = "ERROR_PARSING_ELEMENT.DOCUMENTED";
    /**
     * This group is tied to WCS-67009. It takes two arguments, the attribute name and then its
     * value, and the text quotes both.
     */
    public static final String ERROR_PARSING_ATTRIBUTE = "ERROR_PARSING_ATTRIBUTE";
    /**
     * Maps to WCS-67009. With {0} = maxThreads and {1} = abc the text reads Chyba při analýze
     * globálního atributu "maxThreads" s hodnotou "abc", with no closing period. Only this
     * variant's text carries the word globálního, which separates it from the service and resource
     * variants.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_MSGID = "ERROR_PARSING_ATTRIBUTE.MSGID";
    public static final String ERROR_PARSING_ATTRIBUTE_CAUSE = "ERROR_PARSING_ATTRIBUTE.CAUSE";
    /**
     * This ACTION row holds the same sentence as the ACTION rows of the service and resource
     * variants. Each group has its own row, so editing it here leaves the other two unchanged.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_ACTION = "ERROR_PARSING_ATTRIBUTE.ACTION";
    public static final String ERROR_PARSING_ATTRIBUTE_TYPE = "ERROR_PARSING_ATTRIBUTE.TYPE";
    public static final String ERROR_PARSING_ATTRIBUTE_LOGLEVEL = "ERROR_PARSING_ATTRIBUTE.LOGLEVEL";
    public static final String ERROR_PARSING_ATTRIBUTE_CATEGORY = "ERROR_PARSING_ATTRIBUTE.CATEGORY";
    public static final String ERROR_PARSING_ATTRIBUTE_DOCUMENTED = "ERROR_PARSING_ATTRIBUTE.DOCUMENTED";
    /**
     * This group is tied to WCS-67010. It takes three arguments: attribute, value and service. The
     * name is built on the ERROR_PARSING_ATTRIBUTE prefix, but it is a separate key and not a
     * suffix of that message.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE = "ERROR_PARSING_ATTRIBUTE_SERVICE";
    /**
     * Maps to WCS-67010. Because metadata suffixes join with a dot, this family's keys, such as
     * ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID, can never equal ERROR_PARSING_ATTRIBUTE.MSGID or any
     * other key of the shorter name, even though one base name starts with the other.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID = "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID";
    /**
     * With arguments maxThreads, abc and mail, the text reads Chyba při analýze atributu
     * "maxThreads" s hodnotou "abc" pro službu "mail". The service name is the third argument,
     * {2}.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE = "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION = "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE = "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL = "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY = "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED = "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED";
    /**
     * This group is tied to WCS-67011. It takes four arguments: attribute, value, service and
     * resource, in that index order. All three ERROR_PARSING_ATTRIBUTE variants must keep their
     * first arguments aligned, because their texts share the same leading indexes.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE = "ERROR_PARSING_ATTRIBUTE_RESOURCE";
    /**
     * Maps to WCS-67011, the last group of the WARNING run. With maxThreads, abc, mail and inbox
     * as {0} to {3}, the text ends pro službu "mail" / zdroj "inbox", and the slash is literal
     * text between the service part and the resource part.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID = "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID";
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE = "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE";
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION = "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION";
    /**
     * WARNING, so the three attribute-parsing groups and ERROR_PARSING_ELEMENT share one TYPE,
     * while MISSING_ATTRIBUTE right after them is ERROR.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE = "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE";
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL = "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL";
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY = "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY";
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED = "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED";
    /**
     * This group is tied to WCS-67012. It takes one quoted argument, the attribute name, and it is
     * in the Configuration category.
     */
    public static final String MISSING_ATTRIBUTE = "MISSING_ATTRIBUTE";
    /**
     * Maps to WCS-67012. With {0} = queueSize the text reads Schází atribut "queueSize", with no
     * closing period.
     */
    public static final String MISSING_ATTRIBUTE_MSGID = "MISSING_ATTRIBUTE.MSGID";
    public static final String MISSING_ATTRIBUTE_CAUSE = "MISSING_ATTRIBUTE.CAUSE";
    public static final String MISSING_ATTRIBUTE_ACTION = "MISSING_ATTRIBUTE.ACTION";
    /**
     * ERROR rather than WARNING. An attribute that is absent gets ERROR here, whereas an attribute
     * that is present but fails to parse gets WARNING in the three groups above.
     */
    public static final String MISSING_ATTRIBUTE_TYPE = "MISSING_ATTRIBUTE.TYPE";
    public static final String MISSING_ATTRIBUTE_LOGLEVEL = "MISSING_ATTRIBUTE.LOGLEVEL";
    public static final String MISSING_ATTRIBUTE_CATEGORY = "MISSING_ATTRIBUTE.CATEGORY";
    public static final String MISSING_ATTRIBUTE_DOCUMENTED = "MISSING_ATTRIBUTE.DOCUMENTED";
    /**
     * This group is tied to WCS-67013. Its ACTION text lists the accepted units h, m, s and ms. If
     * the parser changes which units it accepts, that text needs to change with it.
     */
    public static final String INVALID_TIME_PERIOD = "INVALID_TIME_PERIOD";
    /**
     * Maps to WCS-67013, the last group of the Configuration run that began at WCS-67006. With {0}
     * = 10x the text reads Neplatný časový interval "10x".
     */
    public static final String INVALID_TIME_PERIOD_MSGID = "INVALID_TIME_PERIOD.MSGID";
    public static final String INVALID_TIME_PERIOD_CAUSE = "INVALID_TIME_PERIOD.CAUSE";
    /**
     * By the ACTION's own wording, a period is an integer followed by one of the listed units. A
     * value such as 30s or 500ms fits that description, while 1.5h or a bare 30 does not.
     */
    public static final String INVALID_TIME_PERIOD_ACTION = "INVALID_TIME_PERIOD.ACTION";
    public static final String INVALID_TIME_PERIOD_TYPE = "INVALID_TIME_PERIOD.TYPE";
    public static final String INVALID_TIME_PERIOD_LOGLEVEL = "INVALID_TIME_PERIOD.LOGLEVEL";
    public static final String INVALID_TIME_PERIOD_CATEGORY = "INVALID_TIME_PERIOD.CATEGORY";
    public static final String INVALID_TIME_PERIOD_DOCUMENTED = "INVALID_TIME_PERIOD.DOCUMENTED";
    /**
     * This group is tied to WCS-67014. Its text takes no arguments, so any arguments a caller
     * passes are not shown.
     */
    public static final String STARTUP_FAILED = "STARTUP_FAILED";
    /**
     * Maps to WCS-67014. The text names the service literally instead of through a placeholder, so
     * the formatted line is identical every time. TYPE is INCIDENT_ERROR and CATEGORY is Threads,
     * matching the first five groups rather than the Configuration run just before it.
     */
    public static final String STARTUP_FAILED_MSGID = "STARTUP_FAILED.MSGID";
    public static final String STARTUP_FAILED_CAUSE = "STARTUP_FAILED.CAUSE";
    public static final String STARTUP_FAILED_ACTION = "STARTUP_FAILED.ACTION";
    public static final String STARTUP_FAILED_TYPE = "STARTUP_FAILED.TYPE";
    public static final String STARTUP_FAILED_LOGLEVEL = "STARTUP_FAILED.LOGLEVEL";
    public static final String STARTUP_FAILED_CATEGORY = "STARTUP_FAILED.CATEGORY";
    public static final String STARTUP_FAILED_DOCUMENTED = "STARTUP_FAILED.DOCUMENTED";
    /**
     * This group is tied to WCS-67015. It has no arguments and is a WARNING, and its ACTION says
     * that no action is required, unlike STARTUP_FAILED.
     */
    public static final String SHUTDOWN_FAILED = "SHUTDOWN_FAILED";
    /**
     * Maps to WCS-67015. It shares the Threads category with STARTUP_FAILED, so the pair differs
     * in TYPE, text, CAUSE and ACTION but not in CATEGORY, LOGLEVEL or DOCUMENTED.
     */
    public static final String SHUTDOWN_FAILED_MSGID = "SHUTDOWN_FAILED.MSGID";
    public static final String SHUTDOWN_FAILED_CAUSE = "SHUTDOWN_FAILED.CAUSE";
    public static final String SHUTDOWN_FAILED_ACTION = "SHUTDOWN_FAILED.ACTION";
    public static final String SHUTDOWN_FAILED_TYPE = "SHUTDOWN_FAILED.TYPE";
    public static final String SHUTDOWN_FAILED_LOGLEVEL = "SHUTDOWN_FAILED.LOGLEVEL";
    public static final String SHUTDOWN_FAILED_CATEGORY = "SHUTDOWN_FAILED.CATEGORY";
    public static final String SHUTDOWN_FAILED_DOCUMENTED = "SHUTDOWN_FAILED.DOCUMENTED";
    /**
     * This group is tied to WCS-67016. The single argument {0} comes first in the Czech sentence
     * and holds the property name.
     */
    public static final String PROPERTY_NOT_DEFINED = "PROPERTY_NOT_DEFINED";
    /**
     * Maps to WCS-67016. With {0} = poolSize the text reads poolSize není nastaveno. Unlike
     * MISSING_ATTRIBUTE, the argument is not wrapped in quotes.
     */
    public static final String PROPERTY_NOT_DEFINED_MSGID = "PROPERTY_NOT_DEFINED.MSGID";
    public static final String PROPERTY_NOT_DEFINED_CAUSE = "PROPERTY_NOT_DEFINED.CAUSE";
    /**
     * Together with PROPERTY_MUST_BE_POSITIVE this group is ERROR in Configuration. Both come
     * after the Threads-category startup and shutdown groups, so the table does not keep all
     * Configuration groups in one block.
     */
    public static final String PROPERTY_NOT_DEFINED_ACTION = "PROPERTY_NOT_DEFINED.ACTION";
    public static final String PROPERTY_NOT_DEFINED_TYPE = "PROPERTY_NOT_DEFINED.TYPE";
    public static final String PROPERTY_NOT_DEFINED_LOGLEVEL = "PROPERTY_NOT_DEFINED.LOGLEVEL";
    public static final String PROPERTY_NOT_DEFINED_CATEGORY = "PROPERTY_NOT_DEFINED.CATEGORY";
    public static final String PROPERTY_NOT_DEFINED_DOCUMENTED = "PROPERTY_NOT_DEFINED.DOCUMENTED";
    /**
     * This group is tied to WCS-67017. The single argument {0} is the property name, and it is in
     * the Configuration category with TYPE ERROR.
     */
    public static final String PROPERTY_MUST_BE_POSITIVE = "PROPERTY_MUST_BE_POSITIVE";
    /**
     * Maps to WCS-67017. With {0} = poolSize the text reads poolSize musí být kladná hodnota. The
     * text takes only the property name, so the rejected value does not appear in the formatted
     * line.
     */
    public static final String PROPERTY_MUST_BE_POSITIVE_MSGID = "PROPERTY_MUST_BE_POSITIVE.MSGID";
    public static final String PROPERTY_MUST_BE_POSITIVE_CAUSE = "PROPERTY_MUST_BE_POSITIVE.CAUSE";
    public static final String PROPERTY_MUST_BE_POSITIVE_ACTION = "PROPERTY_MUST_BE_POSITIVE.ACTION";
    public static final String PROPERTY_MUST_BE_POSITIVE_TYPE = "PROPERTY_MUST_BE_POSITIVE.TYPE";
    public static final String PROPERTY_MUST_BE_POSITIVE_LOGLEVEL = "PROPERTY_MUST_BE_POSITIVE.LOGLEVEL";
    public static final String PROPERTY_MUST_BE_POSITIVE_CATEGORY = "PROPERTY_MUST_BE_POSITIVE.CATEGORY";
    public static final String PROPERTY_MUST_BE_POSITIVE_DOCUMENTED = "PROPERTY_MUST_BE_POSITIVE.DOCUMENTED";
    /**
     * This group is tied to WCS-67018. It has no arguments, is an INCIDENT_ERROR, and is in the
     * Configuration category rather than Threads.
     */
    public static final String CONFIG_NOT_AVAILABLE = "CONFIG_NOT_AVAILABLE";
    /**
     * Maps to WCS-67018. This is the only one of the nine INCIDENT_ERROR groups outside Threads,
     * and like the others of that TYPE it maps ACTION to the support-contact sentence.
     */
    public static final String CONFIG_NOT_AVAILABLE_MSGID = "CONFIG_NOT_AVAILABLE.MSGID";
    public static final String CONFIG_NOT_AVAILABLE_CAUSE = "CONFIG_NOT_AVAILABLE.CAUSE";
    public static final String CONFIG_NOT_AVAILABLE_ACTION = "CONFIG_NOT_AVAILABLE.ACTION";
    public static final String CONFIG_NOT_AVAILABLE_TYPE = "CONFIG_NOT_AVAILABLE.TYPE";
    public static final String CONFIG_NOT_AVAILABLE_LOGLEVEL = "CONFIG_NOT_AVAILABLE.LOGLEVEL";
    public static final String CONFIG_NOT_AVAILABLE_CATEGORY = "CONFIG_NOT_AVAILABLE.CATEGORY";
    public static final String CONFIG_NOT_AVAILABLE_DOCUMENTED = "CONFIG_NOT_AVAILABLE.DOCUMENTED";
    /**
     * This group is tied to WCS-67019. The ACTION text says that get() is to be called only once.
     */
    public static final String ADF_CONTEXT_ALREADY_GOT = "ADF_CONTEXT_ALREADY_GOT";
    /**
     * Maps to WCS-67019, the first of four consecutive groups, WCS-67019 to WCS-67022, that are
     * all ERROR in Threads and whose texts take no arguments.
     */
    public static final String ADF_CONTEXT_ALREADY_GOT_MSGID = "ADF_CONTEXT_ALREADY_GOT.MSGID";
    /**
     * The CAUSE and ACTION texts name ADFThreadContext.get() and get() inside plain strings, so
     * those names change only when the strings here are edited.
     */
    public static final String ADF_CONTEXT_ALREADY_GOT_CAUSE = "ADF_CONTEXT_ALREADY_GOT.CAUSE";
    public static final String ADF_CONTEXT_ALREADY_GOT_ACTION = "ADF_CONTEXT_ALREADY_GOT.ACTION";
    public static final String ADF_CONTEXT_ALREADY_GOT_TYPE = "ADF_CONTEXT_ALREADY_GOT.TYPE";
    public static final String ADF_CONTEXT_ALREADY_GOT_LOGLEVEL = "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL";
    public static final String ADF_CONTEXT_ALREADY_GOT_CATEGORY = "ADF_CONTEXT_ALREADY_GOT.CATEGORY";
    public static final String ADF_CONTEXT_ALREADY_GOT_DOCUMENTED = "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED";
    /**
     * This group is tied to WCS-67020. Its text takes no arguments and refers to the calling
     * thread. Compare ADF_CONTEXT_IS_NULL, which refers to the worker thread.
     */
    public static final String NO_ADF_CONTEXT = "NO_ADF_CONTEXT";
    /**
     * Maps to WCS-67020. Its ACTION asks for a context to be set for the caller thread, while the
     * ADF_CONTEXT_IS_NULL ACTION asks instead that ADFContext.get() has been called.
     */
    public static final String NO_ADF_CONTEXT_MSGID = "NO_ADF_CONTEXT.MSGID";
    public static final String NO_ADF_CONTEXT_CAUSE = "NO_ADF_CONTEXT.CAUSE";
    public static final String NO_ADF_CONTEXT_ACTION = "NO_ADF_CONTEXT.ACTION";
    public static final String NO_ADF_CONTEXT_TYPE = "NO_ADF_CONTEXT.TYPE";
    public static final String NO_ADF_CONTEXT_LOGLEVEL = "NO_ADF_CONTEXT.LOGLEVEL";
    public static final String NO_ADF_CONTEXT_CATEGORY = "NO_ADF_CONTEXT.CATEGORY";
    public static final String NO_ADF_CONTEXT_DOCUMENTED = "NO_ADF_CONTEXT.DOCUMENTED";
    /**
     * This group is tied to WCS-67021. It has no arguments and is about the worker thread's
     * context being null.
     */
    public static final String ADF_CONTEXT_IS_NULL = "ADF_CONTEXT_IS_NULL";
    /**
     * Maps to WCS-67021. It shares TYPE, LOGLEVEL, CATEGORY and DOCUMENTED with NO_ADF_CONTEXT, so
     * only the text, MSGID, CAUSE and ACTION show whether the missing context was on the calling
     * side or the worker side.
     */
    public static final String ADF_CONTEXT_IS_NULL_MSGID = "ADF_CONTEXT_IS_NULL.MSGID";
    public static final String ADF_CONTEXT_IS_NULL_CAUSE = "ADF_CONTEXT_IS_NULL.CAUSE";
    public static final String ADF_CONTEXT_IS_NULL_ACTION = "ADF_CONTEXT_IS_NULL.ACTION";
    public static final String ADF_CONTEXT_IS_NULL_TYPE = "ADF_CONTEXT_IS_NULL.TYPE";
    public static final String ADF_CONTEXT_IS_NULL_LOGLEVEL = "ADF_CONTEXT_IS_NULL.LOGLEVEL";
    public static final String ADF_CONTEXT_IS_NULL_CATEGORY = "ADF_CONTEXT_IS_NULL.CATEGORY";
    public static final String ADF_CONTEXT_IS_NULL_DOCUMENTED = "ADF_CONTEXT_IS_NULL.DOCUMENTED";
    /**
     * This group is tied to WCS-67022. It has no arguments, and its CAUSE and ACTION describe a
     * remove() call that came before get().
     */
    public static final String ADF_CONTEXT_NOT_SET = "ADF_CONTEXT_NOT_SET";
    /**
     * Maps to WCS-67022, the last of the four argument-free ERROR groups in Threads. Read
     * together, the ACTION texts of this group and ADF_CONTEXT_ALREADY_GOT describe a call order
     * of a single get() followed by remove().
     */
    public static final String ADF_CONTEXT_NOT_SET_MSGID = "ADF_CONTEXT_NOT_SET.MSGID";
    public static final String ADF_CONTEXT_NOT_SET_CAUSE = "ADF_CONTEXT_NOT_SET.CAUSE";
    public static final String ADF_CONTEXT_NOT_SET_ACTION = "ADF_CONTEXT_NOT_SET.ACTION";
    public static final String ADF_CONTEXT_NOT_SET_TYPE = "ADF_CONTEXT_NOT_SET.TYPE";
    public static final String ADF_CONTEXT_NOT_SET_LOGLEVEL = "ADF_CONTEXT_NOT_SET.LOGLEVEL";
    public static final String ADF_CONTEXT_NOT_SET_CATEGORY = "ADF_CONTEXT_NOT_SET.CATEGORY";
    public static final String ADF_CONTEXT_NOT_SET_DOCUMENTED = "ADF_CONTEXT_NOT_SET.DOCUMENTED";
    /**
     * This group is tied to WCS-67023. Its text uses only {0}, while the similar setting and
     * removing messages also use {1}.
     */
    public static final String ERROR_ACTIVATING_CONTEXT = "ERROR_ACTIVATING_CONTEXT";
    /**
     * Maps to WCS-67023 and returns to INCIDENT_ERROR in Threads, the same metadata as the first
     * five groups. With {0} = Propagator the text reads Propagator zachytil výjimku při aktivaci
     * kontextu pracovního vlákna.
     */
    public static final String ERROR_ACTIVATING_CONTEXT_MSGID = "ERROR_ACTIVATING_CONTEXT.MSGID";
    public static final String ERROR_ACTIVATING_CONTEXT_CAUSE = "ERROR_ACTIVATING_CONTEXT.CAUSE";
    public static final String ERROR_ACTIVATING_CONTEXT_ACTION = "ERROR_ACTIVATING_CONTEXT.ACTION";
    public static final String ERROR_ACTIVATING_CONTEXT_TYPE = "ERROR_ACTIVATING_CONTEXT.TYPE";
    public static final String ERROR_ACTIVATING_CONTEXT_LOGLEVEL = "ERROR_ACTIVATING_CONTEXT.LOGLEVEL";
    public static final String ERROR_ACTIVATING_CONTEXT_CATEGORY = "ERROR_ACTIVATING_CONTEXT.CATEGORY";
    public static final String ERROR_ACTIVATING_CONTEXT_DOCUMENTED = "ERROR_ACTIVATING_CONTEXT.DOCUMENTED";
    /**
     * This group is tied to WCS-67024. It is the last group in the table, with one argument, and
     * pairs with ERROR_ACTIVATING_CONTEXT.
     */
    public static final String ERROR_DEACTIVATING_CONTEXT = "ERROR_DEACTIVATING_CONTEXT";
    /**
     * Maps to WCS-67024, the highest id in the table. With {0} = Propagator the text reads
     * Propagator zachytil výjimku při deaktivaci kontextu pracovního vlákna.
     */
    public static final String ERROR_DEACTIVATING_CONTEXT_MSGID = "ERROR_DEACTIVATING_CONTEXT.MSGID";
    public static final String ERROR_DEACTIVATING_CONTEXT_CAUSE = "ERROR_DEACTIVATING_CONTEXT.CAUSE";
    /**
     * The CAUSE here repeats the ERROR_ACTIVATING_CONTEXT CAUSE word for word, except that it says
     * deactivated where that one says activated. The ACTION, TYPE, LOGLEVEL, CATEGORY and
     * DOCUMENTED rows of the two groups match exactly.
     */
    public static final String ERROR_DEACTIVATING_CONTEXT_ACTION = "ERROR_DEACTIVATING_CONTEXT.ACTION";
    public static final String ERROR_DEACTIVATING_CONTEXT_TYPE = "ERROR_DEACTIVATING_CONTEXT.TYPE";
    public static final String ERROR_DEACTIVATING_CONTEXT_LOGLEVEL = "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL";
    public static final String ERROR_DEACTIVATING_CONTEXT_CATEGORY = "ERROR_DEACTIVATING_CONTEXT.CATEGORY";
    /**
     * The row for this key closes the table and has no trailing comma. A group appended after it
     * therefore needs a comma added after this row, as well as its own eight rows and eight
     * constants.
     */
    public static final String ERROR_DEACTIVATING_CONTEXT_DOCUMENTED = "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED";
}
