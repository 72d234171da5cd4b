/*
 * Supplies French message templates for the concurrency service, together with English cause and
 * action texts and logging attributes, as a java.util.ListResourceBundle whose getContents hands
 * back the static contents table. ResourceBundle.getBundle picks this class for French locales
 * through its _fr suffix and then finds values by key in a map built from the table's key/value
 * pairs. Each of the 24 messages takes eight rows: the template under its bare key, and seven rows
 * keyed by that key plus a dotted suffix. The public String constants repeat every key in the
 * table, so callers can name keys without typing literals.
 */
package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * Translatable strings for the concurrency service are placed here.
 */
public class ConcurrentResourceBundle_fr extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this when a key is first looked up. It reads the pairs once into a
     * HashMap, so a null key or value throws NullPointerException, a key that is not a String
     * throws ClassCastException, and a key repeated later in the table replaces the earlier value.
     */
    public Object[][] getContents()
    {
        // Returns the static array itself, so every instance shares the same rows. The superclass
        // copies the pairs into its own map on first load, so changes to the array after that load
        // do not reach lookups on that instance.
        return contents;
    }

    /**
     * Rows are {key, value} pairs. The keys are literals here, not the constants declared below,
     * so renaming a key means editing both the row and its constant. Templates are written for
     * java.text.MessageFormat: {n} is the n-th argument and a doubled apostrophe prints one, so
     * "l''obtention" renders as l'obtention. Templates without placeholders keep single
     * apostrophes, so adding a {n} to one of them means doubling its apostrophes too.
     */
    static Object[][] contents =
        {
        {"oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "True"},
        {"ERROR_GETTING_THREAD_CONTEXT",  "Exception {0} détectée lors de l''obtention du contexte de thread de l''appelant {1}."},
        {"ERROR_GETTING_THREAD_CONTEXT.MSGID", "WCS-67001"},
        {"ERROR_GETTING_THREAD_CONTEXT.CAUSE", "Some context could not be obtained from a calling thread for propgation to a worker thread."},
        {"ERROR_GETTING_THREAD_CONTEXT.ACTION", "Contact Oracle Support Services."},
        {"ERROR_GETTING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR"},
        {"ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL", "1"},
        {"ERROR_GETTING_THREAD_CONTEXT.CATEGORY", "Threads"},
        {"ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED", "Yes"},
        {"ERROR_GETTING_CALLER_SUBJECT",  "Exception {0} détectée lors de l''obtention de l''objet en cours à partir du contexte de thread de l''appelant."},
        {"ERROR_GETTING_CALLER_SUBJECT.MSGID", "WCS-67002"},
        {"ERROR_GETTING_CALLER_SUBJECT.CAUSE", "The current subject could not be obtained from a calling thread."},
        {"ERROR_GETTING_CALLER_SUBJECT.ACTION", "Contact Oracle Support Services."},
        {"ERROR_GETTING_CALLER_SUBJECT.TYPE", "INCIDENT_ERROR"},
        {"ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL", "1"},
        {"ERROR_GETTING_CALLER_SUBJECT.CATEGORY", "Threads"},
        {"ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED", "Yes"},
        {"ERROR_SETTING_THREAD_CONTEXT",  "Exception {0} détectée lors de la définition du contexte de thread actif {1}."},
        {"ERROR_SETTING_THREAD_CONTEXT.MSGID", "WCS-67003"},
        {"ERROR_SETTING_THREAD_CONTEXT.CAUSE", "Some context could not be set on a worker thread."},
        {"ERROR_SETTING_THREAD_CONTEXT.ACTION", "Contact Oracle Support Services."},
        {"ERROR_SETTING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR"},
        {"ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL", "1"},
        {"ERROR_SETTING_THREAD_CONTEXT.CATEGORY", "Threads"},
        {"ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED", "Yes"},
        {"ERROR_REMOVING_THREAD_CONTEXT",  "Exception {0} détectée lors de la suppression du contexte de thread actif {1}."},
        {"ERROR_REMOVING_THREAD_CONTEXT.MSGID", "WCS-67004"},
        {"ERROR_REMOVING_THREAD_CONTEXT.CAUSE", "An error occured whilst removing context from a worker thread."},
        {"ERROR_REMOVING_THREAD_CONTEXT.ACTION", "Contact Oracle Support Services."},
        {"ERROR_REMOVING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR"},
        {"ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL", "1"},
        {"ERROR_REMOVING_THREAD_CONTEXT.CATEGORY", "Threads"},
        {"ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED", "Yes"},       
        {"ERROR_RUNNING_TASK",  "Exception {0} détectée lors de l''exécution de la tâche : {1}."},
        {"ERROR_RUNNING_TASK.MSGID", "WCS-67005"},
        {"ERROR_RUNNING_TASK.CAUSE", "An error occured whilst running a task using the concurrency service."},
        {"ERROR_RUNNING_TASK.ACTION", "Contact Oracle Support Services."},
        {"ERROR_RUNNING_TASK.TYPE", "INCIDENT_ERROR"},
        {"ERROR_RUNNING_TASK.LOGLEVEL", "1"},
        {"ERROR_RUNNING_TASK.CATEGORY", "Threads"},
        {"ERROR_RUNNING_TASK.DOCUMENTED", "Yes"},        
        {"UNEXPECTED_NAME", "Nom \"{0}\" inattendu"},
        {"UNEXPECTED_NAME.MSGID", "WCS-67006"},
        {"UNEXPECTED_NAME.CAUSE", "The given name was not expected."},
        {"UNEXPECTED_NAME.ACTION", "Correct the name."},
        {"UNEXPECTED_NAME.TYPE", "ERROR"},
        {"UNEXPECTED_NAME.LOGLEVEL", "1"},
        {"UNEXPECTED_NAME.CATEGORY", "Configuration"},
        {"UNEXPECTED_NAME.DOCUMENTED", "Yes"},       
        {"UNEXPECTED_UNIT", "Unité \"{0}\" inattendue"},
        {"UNEXPECTED_UNIT.MSGID", "WCS-67007"},
        {"UNEXPECTED_UNIT.CAUSE", "The given unit was not expected."},
        {"UNEXPECTED_UNIT.ACTION", "Correct the unit."},
        {"UNEXPECTED_UNIT.TYPE", "ERROR"},
        {"UNEXPECTED_UNIT.LOGLEVEL", "1"},
        {"UNEXPECTED_UNIT.CATEGORY", "Configuration"},
        {"UNEXPECTED_UNIT.DOCUMENTED", "Yes"},       
        {"ERROR_PARSING_ELEMENT", "Erreur lors de l''analyse de l''élément \"{0}\""},
        {"ERROR_PARSING_ELEMENT.MSGID", "WCS-67008"},
        {"ERROR_PARSING_ELEMENT.CAUSE", "An error occured whilst parsing XML for concurrency service configuration."},
        {"ERROR_PARSING_ELEMENT.ACTION", "Correct the configuration XML data."},
        {"ERROR_PARSING_ELEMENT.TYPE", "WARNING"},
        {"ERROR_PARSING_ELEMENT.LOGLEVEL", "1"},
        {"ERROR_PARSING_ELEMENT.CATEGORY", "Configuration"},
        {"ERROR_PARSING_ELEMENT.DOCUMENTED", "Yes"},       
        {"ERROR_PARSING_ATTRIBUTE", "Erreur lors de l''analyse de l''attribut global \"{0}\" avec la valeur \"{1}\""},
        {"ERROR_PARSING_ATTRIBUTE.MSGID", "WCS-67009"},
        {"ERROR_PARSING_ATTRIBUTE.CAUSE", "An error occured whilst parsing the value of a global attribute."},
        {"ERROR_PARSING_ATTRIBUTE.ACTION", "Correct the attribute value."},
        {"ERROR_PARSING_ATTRIBUTE.TYPE", "WARNING"},
        {"ERROR_PARSING_ATTRIBUTE.LOGLEVEL", "1"},
        {"ERROR_PARSING_ATTRIBUTE.CATEGORY", "Configuration"},
        {"ERROR_PARSING_ATTRIBUTE.DOCUMENTED", "Yes"},       
        {"ERROR_PARSING_ATTRIBUTE_SERVICE", "Erreur lors de l''analyse de l''attribut \"{0}\" avec la valeur \"{1}\" pour le service \"{2}\""},
        {"ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID", "WCS-67010"},
        {"ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE", "An error occured whilst parsing the value of an attribute for a particular service."},
        {"ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION", "Correct the attribute value."},
        {"ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE", "WARNING"},
        {"ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL", "1"},
        {"ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY", "Configuration"},
        {"ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED", "Yes"},       
        {"ERROR_PARSING_ATTRIBUTE_RESOURCE", "Erreur lors de l''analyse de l''attribut \"{0}\" avec la valeur \"{1}\" pour le service \"{2}\"/la ressource \"{3}\""},
        {"ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID", "WCS-67011"},
        {"ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE", "An error occured whilst parsing the value of an attribute for a particular resource."},
        {"ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION", "Correct the attribute value."},
        {"ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE", "WARNING"},
        {"ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL", "1"},
        {"ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY", "Configuration"},
        {"ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED", "Yes"},        
        {"MISSING_ATTRIBUTE", "Attribut \"{0}\" manquant"},
        {"MISSING_ATTRIBUTE.MSGID", "WCS-67012"},
        {"MISSING_ATTRIBUTE.CAUSE", "A mandatory attribute is not defined."},
        {"MISSING_ATTRIBUTE.ACTION", "Add the missing attribute."},
        {"MISSING_ATTRIBUTE.TYPE", "ERROR"},
        {"MISSING_ATTRIBUTE.LOGLEVEL", "1"},
        {"MISSING_ATTRIBUTE.CATEGORY", "Configuration"},
        {"MISSING_ATTRIBUTE.DOCUMENTED", "Yes"},       
        {"INVALID_TIME_PERIOD", "Période \"{0}\" non valide"},
        {"INVALID_TIME_PERIOD.MSGID", "WCS-67013"},
        {"INVALID_TIME_PERIOD.CAUSE", "The time period used is not recognised."},
        {"INVALID_TIME_PERIOD.ACTION", "Specify an integer value followed by a unit of h(hours), m(minutes), s(seconds) or ms(milliseconds)."},
        {"INVALID_TIME_PERIOD.TYPE", "ERROR"},
        {"INVALID_TIME_PERIOD.LOGLEVEL", "1"},
        {"INVALID_TIME_PERIOD.CATEGORY", "Configuration"},
        {"INVALID_TIME_PERIOD.DOCUMENTED", "Yes"},        
        {"STARTUP_FAILED", "Echec du démarrage du service d'accès simultané à WebCenter"},
        {"STARTUP_FAILED.MSGID", "WCS-67014"},
        {"STARTUP_FAILED.CAUSE", "The concurrency service failed to start successfully."},
        {"STARTUP_FAILED.ACTION", "Contact Oracle Support Services."},
        {"STARTUP_FAILED.TYPE", "INCIDENT_ERROR"},
        {"STARTUP_FAILED.LOGLEVEL", "1"},
        {"STARTUP_FAILED.CATEGORY", "Threads"},
        {"STARTUP_FAILED.DOCUMENTED", "Yes"},       
        {"SHUTDOWN_FAILED", "Echec de l'arrêt du service d'accès simultané à WebCenter"},
        {"SHUTDOWN_FAILED.MSGID", "WCS-67015"},
        {"SHUTDOWN_FAILED.CAUSE", "The concurrency service failed to shutdown properly."},
        {"SHUTDOWN_FAILED.ACTION", "No action required."},
        {"SHUTDOWN_FAILED.TYPE", "WARNING"},
        {"SHUTDOWN_FAILED.LOGLEVEL", "1"},
        {"SHUTDOWN_FAILED.CATEGORY", "Threads"},
        {"SHUTDOWN_FAILED.DOCUMENTED", "Yes"},         
        {"PROPERTY_NOT_DEFINED", "{0} n''est pas défini"},
        {"PROPERTY_NOT_DEFINED.MSGID", "WCS-67016"},
        {"PROPERTY_NOT_DEFINED.CAUSE", "A required configuration property has not been set."},
        {"PROPERTY_NOT_DEFINED.ACTION", "Set the missing property."},
        {"PROPERTY_NOT_DEFINED.TYPE", "ERROR"},
        {"PROPERTY_NOT_DEFINED.LOGLEVEL", "1"},
        {"PROPERTY_NOT_DEFINED.CATEGORY", "Configuration"},
        {"PROPERTY_NOT_DEFINED.DOCUMENTED", "Yes"},        
        {"PROPERTY_MUST_BE_POSITIVE", "{0} doit être positif"},
        {"PROPERTY_MUST_BE_POSITIVE.MSGID", "WCS-67017"},
        {"PROPERTY_MUST_BE_POSITIVE.CAUSE", "A property is required to have a positive value."},
        {"PROPERTY_MUST_BE_POSITIVE.ACTION", "Give the property a positive value."},
        {"PROPERTY_MUST_BE_POSITIVE.TYPE", "ERROR"},
        {"PROPERTY_MUST_BE_POSITIVE.LOGLEVEL", "1"},
        {"PROPERTY_MUST_BE_POSITIVE.CATEGORY", "Configuration"},
        {"PROPERTY_MUST_BE_POSITIVE.DOCUMENTED", "Yes"},        
        {"CONFIG_NOT_AVAILABLE", "Configuration ADF non disponible"},
        {"CONFIG_NOT_AVAILABLE.MSGID", "WCS-67018"},
        {"CONFIG_NOT_AVAILABLE.CAUSE", "ADF configuration for the concurrency service was not available"},
        {"CONFIG_NOT_AVAILABLE.ACTION", "Contact Oracle Support Services."},
        {"CONFIG_NOT_AVAILABLE.TYPE", "INCIDENT_ERROR"},
        {"CONFIG_NOT_AVAILABLE.LOGLEVEL", "1"},
        {"CONFIG_NOT_AVAILABLE.CATEGORY", "Configuration"},
        {"CONFIG_NOT_AVAILABLE.DOCUMENTED", "Yes"},     
        {"ADF_CONTEXT_ALREADY_GOT", "L'élément ADFContext du thread de l'appelant a déjà été obtenu"},
        {"ADF_CONTEXT_ALREADY_GOT.MSGID", "WCS-67019"},
        {"ADF_CONTEXT_ALREADY_GOT.CAUSE", "The ADFThreadContext.get() has already been called"},
        {"ADF_CONTEXT_ALREADY_GOT.ACTION", "Make sure that the get() method is only called once"},
        {"ADF_CONTEXT_ALREADY_GOT.TYPE", "ERROR"},
        {"ADF_CONTEXT_ALREADY_GOT.LOGLEVEL", "1"},
        {"ADF_CONTEXT_ALREADY_GOT.CATEGORY", "Threads"},
        {"ADF_CONTEXT_ALREADY_GOT.DOCUMENTED", "Yes"},           
        {"NO_ADF_CONTEXT", "Aucun élément ADFContext pour le thread de l'appelant"},
        {"NO_ADF_CONTEXT.MSGID", "WCS-67020"},
        {"NO_ADF_CONTEXT.CAUSE", "An ADFContext is not available from the caller thread"},
        {"NO_ADF_CONTEXT.ACTION", "Make sure an ADFContext is set for the caller thread"},
        {"NO_ADF_CONTEXT.TYPE", "ERROR"},
        {"NO_ADF_CONTEXT.LOGLEVEL", "1"},
        {"NO_ADF_CONTEXT.CATEGORY", "Threads"},
        {"NO_ADF_CONTEXT.DOCUMENTED", "Yes"},         
        {"ADF_CONTEXT_IS_NULL", "L'élément ADFContext du thread actif est NULL"},
        {"ADF_CONTEXT_IS_NULL.MSGID", "WCS-67021"},
        {"ADF_CONTEXT_IS_NULL.CAUSE", "The ADFContext is not available for the worker thread"},
        {"ADF_CONTEXT_IS_NULL.ACTION", "Make sure that ADFContext.get() has been called"},
        {"ADF_CONTEXT_IS_NULL.TYPE", "ERROR"},
        {"ADF_CONTEXT_IS_NULL.LOGLEVEL", "1"},
        {"ADF_CONTEXT_IS_NULL.CATEGORY", "Threads"},
        {"ADF_CONTEXT_IS_NULL.DOCUMENTED", "Yes"},
        {"ADF_CONTEXT_NOT_SET", "L'élément ADFContext du thread actif n'a pas été défini"},
        {"ADF_CONTEXT_NOT_SET.MSGID", "WCS-67022"},
        {"ADF_CONTEXT_NOT_SET.CAUSE", "ADFContext.remove() was called before ADFContext.get() was called"},
        {"ADF_CONTEXT_NOT_SET.ACTION", "Make sure get() is called before remove()"},
        {"ADF_CONTEXT_NOT_SET.TYPE", "ERROR"},
        {"ADF_CONTEXT_NOT_SET.LOGLEVEL", "1"},
        {"ADF_CONTEXT_NOT_SET.CATEGORY", "Threads"},
        {"ADF_CONTEXT_NOT_SET.DOCUMENTED", "Yes"},
        {"ERROR_ACTIVATING_CONTEXT",  "Exception {0} détectée lors de l''activation du contexte de thread actif."},
        {"ERROR_ACTIVATING_CONTEXT.MSGID", "WCS-67023"},
        {"ERROR_ACTIVATING_CONTEXT.CAUSE", "Some context could not be activated on a worker thread."},
        {"ERROR_ACTIVATING_CONTEXT.ACTION", "Contact Oracle Support Services."},
        {"ERROR_ACTIVATING_CONTEXT.TYPE", "INCIDENT_ERROR"},
        {"ERROR_ACTIVATING_CONTEXT.LOGLEVEL", "1"},
        {"ERROR_ACTIVATING_CONTEXT.CATEGORY", "Threads"},
        {"ERROR_ACTIVATING_CONTEXT.DOCUMENTED", "Yes"},     
        {"ERROR_DEACTIVATING_CONTEXT",  "Exception {0} détectée lors de la désactivation du contexte de thread actif."},
        {"ERROR_DEACTIVATING_CONTEXT.MSGID", "WCS-67024"},
        {"ERROR_DEACTIVATING_CONTEXT.CAUSE", "Some context could not be deactivated on a worker thread."},
        {"ERROR_DEACTIVATING_CONTEXT.ACTION", "Contact Oracle Support Services."},
        {"ERROR_DEACTIVATING_CONTEXT.TYPE", "INCIDENT_ERROR"},
        {"ERROR_DEACTIVATING_CONTEXT.LOGLEVEL", "1"},
        {"ERROR_DEACTIVATING_CONTEXT.CATEGORY", "Threads"},
        {"ERROR_DEACTIVATING_CONTEXT.DOCUMENTED", "Yes"}        
        };
    
    /**
     * Names the first row of the table. Its value is the string "True", and it has none of the
     * seven suffixed companion rows that each message key has. Constant names are the key
     * uppercased with every dot turned into an underscore, so MessageIdSuffixResourceBundle
     * becomes MESSAGEIDSUFFIXRESOURCEBUNDLE.
     */
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
    /**
     * First of the eight constants for each message. The bare key selects the French template,
     * here with {0} for the exception and {1} for the caller's thread context. A key absent from
     * this table falls through to the parent bundle chain, or ResourceBundle.getObject throws
     * MissingResourceException.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT = "ERROR_GETTING_THREAD_CONTEXT";
    /**
     * MSGID rows carry identifiers numbered WCS-67001 to WCS-67024 in table order, one per
     * message. Reusing a number would give two messages the same identifier.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_MSGID = "ERROR_GETTING_THREAD_CONTEXT.MSGID";
    /**
     * CAUSE and ACTION texts are in English in this French bundle. Only the templates under the
     * bare keys are translated.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_CAUSE = "ERROR_GETTING_THREAD_CONTEXT.CAUSE";
    public static final String ERROR_GETTING_THREAD_CONTEXT_ACTION = "ERROR_GETTING_THREAD_CONTEXT.ACTION";
    /**
     * TYPE values across the table are INCIDENT_ERROR, ERROR or WARNING. Every INCIDENT_ERROR row
     * in the table has the ACTION of contacting Oracle Support Services, this one included.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_TYPE = "ERROR_GETTING_THREAD_CONTEXT.TYPE";
    /**
     * LOGLEVEL is "1" and DOCUMENTED is "Yes" for every message in the table. Both are stored as
     * strings, not as numbers or booleans.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL = "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL";
    /**
     * CATEGORY places each message under either Threads or Configuration.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_CATEGORY = "ERROR_GETTING_THREAD_CONTEXT.CATEGORY";
    /**
     * All constants here are compile-time String constants, so the compiler copies their values
     * into the classes that use them. Changing a value means recompiling those classes.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED = "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED";    
    /**
     * Template takes only {0}, the exception, and names no context object. A second argument
     * passed by a caller does not appear in the output.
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
     * Used when context cannot be applied to the worker thread. {0} is the exception and {1} the
     * context. Worked example: arguments (e, c) yield "Exception e détectée lors de la définition
     * du contexte de thread actif c.", and an argument that is neither a number nor a date is
     * printed through its toString.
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
     * Counterpart of the setting message, for removing context from the worker thread. It has the
     * same two placeholders, INCIDENT_ERROR type and Threads category.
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
     * {1} is the task being run when the exception {0} was caught. The template puts a space
     * before the colon, as French typography does.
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
     * First of the Configuration messages, typed ERROR rather than INCIDENT_ERROR. The template
     * wraps {0} in literal double quotes, written \" in the Java literal, so a name abc prints as
     * Nom "abc" inattendu.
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
     * Same shape as the name message but for units. {0} is the rejected unit, and the adjective
     * inattendue takes the feminine form to agree with Unité.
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
     * The parsing messages from here through the resource variant are typed WARNING rather than
     * ERROR. {0} is the element name, quoted in the output.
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
     * Global-attribute variant: {0} is the attribute and {1} its value. For example, ("size", "x")
     * gives Erreur lors de l'analyse de l'attribut global "size" avec la valeur "x".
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
     * Adds {2} for the service, so callers pass three arguments. With only two, MessageFormat
     * leaves the literal text {2} in the output.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE = "ERROR_PARSING_ATTRIBUTE_SERVICE";
    /**
     * The three attribute messages take WCS-67009, WCS-67010 and WCS-67011, in the order global,
     * service, resource.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID = "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE = "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION = "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE = "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL = "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY = "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED = "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED";  
    /**
     * Widest template in the table, with four arguments: attribute {0}, value {1}, service {2} and
     * resource {3}. The last two render as pour le service "s"/la ressource "r", joined by a
     * slash.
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
     * Typed ERROR, not WARNING like the parsing messages, and its ACTION asks for the attribute to
     * be added. {0} is the attribute name.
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
     * ACTION gives the accepted form: an integer followed by h, m, s or ms, such as 90s or 250ms.
     * {0} echoes the rejected text.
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
     * Takes no arguments. Typed INCIDENT_ERROR in the Threads category, with the ACTION of
     * contacting support.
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
     * Takes no arguments and shares the Threads category with the startup message. Its TYPE is
     * only WARNING, and its ACTION states that no action is required.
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
     * {0} is the property name, placed first so the French sentence reads as X n'est pas défini.
     * Typed ERROR in the Configuration category.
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
     * Like the previous message, {0} is the property name at the start of the sentence. The
     * template carries only that name, not the offending value.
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
     * Takes no arguments. Unlike the other Configuration messages, it is typed INCIDENT_ERROR and
     * directs the user to support.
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
     * Four ADF context messages follow, all ERROR in the Threads category with no placeholders.
     * This one's CAUSE and ACTION describe a once-only rule for ADFThreadContext.get(): a second
     * call is the condition it reports.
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
     * Reported when the caller thread has no ADFContext available. The ACTION asks for one to be
     * set on the caller thread.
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
     * Reported when the worker thread's ADFContext is null. The ACTION points back to
     * ADFContext.get() having to be called first.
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
     * CAUSE states the required order, get() before remove(). A remove() with no earlier get() is
     * the condition this message reports.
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
     * The activation and deactivation messages each take only {0}, the exception, and are
     * INCIDENT_ERROR in the Threads category.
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
     * Last message in the table. Its row in contents ends without a trailing comma, so appending a
     * message means adding a comma there as well as eight new rows and eight new constants.
     */
    public static final String ERROR_DEACTIVATING_CONTEXT = "ERROR_DEACTIVATING_CONTEXT";
    public static final String ERROR_DEACTIVATING_CONTEXT_MSGID = "ERROR_DEACTIVATING_CONTEXT.MSGID";
    public static final String ERROR_DEACTIVATING_CONTEXT_CAUSE = "ERROR_DEACTIVATING_CONTEXT.CAUSE";
    public static final String ERROR_DEACTIVATING_CONTEXT_ACTION = "ERROR_DEACTIVATING_CONTEXT.ACTION";
    public static final String ERROR_DEACTIVATING_CONTEXT_TYPE = "ERROR_DEACTIVATING_CONTEXT.TYPE";
    public static final String ERROR_DEACTIVATING_CONTEXT_LOGLEVEL = "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL";
    public static final String ERROR_DEACTIVATING_CONTEXT_CATEGORY = "ERROR_DEACTIVATING_CONTEXT.CATEGORY";
    /**
     * Constants follow the table's order exactly, so each group of eight sits in the same position
     * as its rows.
     */
    public static final String ERROR_DEACTIVATING_CONTEXT_DOCUMENTED = "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED";
}
