/*
 * Maps message keys to localized texts and metadata for the concurrency service's log and error
 * messages, which callers read through the standard ResourceBundle lookup. The pairs sit in one
 * static two-dimensional array that getContents hands to ListResourceBundle. The public String
 * constants give callers named handles for the same keys. Twenty-four messages each contribute a
 * base text plus metadata rows, and one more row, outside any message, maps a dotted key to the
 * string true. Nothing here runs until ResourceBundle loads the class and asks for its contents;
 * after that, each lookup is a plain key match.
 */
package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * Locale-specific resource bundle for the concurrency service messages. The main message texts are
 * Polish, while the CAUSE and ACTION texts stay in English. ResourceBundle locates this class by
 * its name, so the class name and package must stay as they are. Every key here is looked up by
 * exact string match. A key missing from this class is looked up in the parent bundle in the
 * ResourceBundle chain. If no bundle in the chain has it, getString throws
 * MissingResourceException.
 */
public class ConcurrentResourceBundle_pl_en extends ListResourceBundle {

    /**
     * ListResourceBundle calls this once and copies the pairs into its own lookup table on first
     * access. Edits to the array after that are not seen by this bundle instance. Each row must be
     * a two-element pair of key then value. A null key or value makes that first lookup throw
     * NullPointerException. If a key appears twice, the later row replaces the earlier one.
     */
    public Object[][] getContents() {
        // Returns the static array itself rather than a copy, so every instance of this bundle
        // hands the same rows to ListResourceBundle. The field is package-private and not final,
        // so code in this package can also reach those rows directly, outside the bundle lookup.
        return contents;
    }

    /**
     * Each message is stored as one base key plus seven entries named base key, a dot and a
     * suffix: MSGID, CAUSE, ACTION, TYPE, LOGLEVEL, CATEGORY and DOCUMENTED. Keep all eight
     * together when adding or renaming a message, because the constants below hold the same
     * strings. Base texts use MessageFormat-style placeholders such as {0}. A caller must pass at
     * least as many arguments as the highest index plus one, or the placeholder is left in the
     * output. A single quote in a value would change how MessageFormat reads the braces, which is
     * why none is used. Long values are joined with + at compile time, so the split points do not
     * change the text.
     */
    static Object[][] contents = {
            { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle",
              "true"},
            { "ERROR_GETTING_THREAD_CONTEXT",
              "{0} \u2013 przechwycono wyj\u0105tek podczas pobierania "+
              "kontekstu w\u0105tku wywo\u0142uj\u0105cego {1}."},
            { "ERROR_GETTING_THREAD_CONTEXT.MSGID",
              "WCS-67001"},
            { "ERROR_GETTING_THREAD_CONTEXT.CAUSE",
              "Some context could not be obtained from a calling thread "+
              "for propgation to a worker thread."},
            { "ERROR_GETTING_THREAD_CONTEXT.ACTION",
              "Contact Oracle Support Services."},
            { "ERROR_GETTING_THREAD_CONTEXT.TYPE",
              "INCIDENT_ERROR"},
            { "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL",
              "1"},
            { "ERROR_GETTING_THREAD_CONTEXT.CATEGORY",
              "Threads"},
            { "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED",
              "Yes"},
            { "ERROR_GETTING_CALLER_SUBJECT",
              "{0} \u2013 przechwycono wyj\u0105tek bie\u017c\u0105cego tematu od kontekstu w\u0105tku wywo\u0142uj\u0105cego."},
            { "ERROR_GETTING_CALLER_SUBJECT.MSGID",
              "WCS-67002"},
            { "ERROR_GETTING_CALLER_SUBJECT.CAUSE",
              "The current subject could not be obtained from a calling "+
              "thread."},
            { "ERROR_GETTING_CALLER_SUBJECT.ACTION",
              "Contact Oracle Support Services."},
            { "ERROR_GETTING_CALLER_SUBJECT.TYPE",
              "INCIDENT_ERROR"},
            { "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL",
              "1"},
            { "ERROR_GETTING_CALLER_SUBJECT.CATEGORY",
              "Threads"},
            { "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED",
              "Yes"},
            { "ERROR_SETTING_THREAD_CONTEXT",
              "{0} \u2013 przechwycono wyj\u0105tek podczas ustawiania kontekstu w\u0105tku roboczego {1}."},
            { "ERROR_SETTING_THREAD_CONTEXT.MSGID",
              "WCS-67003"},
            { "ERROR_SETTING_THREAD_CONTEXT.CAUSE",
              "Some context could not be set on a worker thread."},
            { "ERROR_SETTING_THREAD_CONTEXT.ACTION",
              "Contact Oracle Support Services."},
            { "ERROR_SETTING_THREAD_CONTEXT.TYPE",
              "INCIDENT_ERROR"},
            { "ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL",
              "1"},
            { "ERROR_SETTING_THREAD_CONTEXT.CATEGORY",
              "Threads"},
            { "ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED",
              "Yes"},
            { "ERROR_REMOVING_THREAD_CONTEXT",
              "{0} \u2013 przechwycono wyj\u0105tek podczas usuwania kontekstu w\u0105tku roboczego {1}."},
            { "ERROR_REMOVING_THREAD_CONTEXT.MSGID",
              "WCS-67004"},
            { "ERROR_REMOVING_THREAD_CONTEXT.CAUSE",
              "An error occured whilst removing context from a worker "+
              "thread."},
            { "ERROR_REMOVING_THREAD_CONTEXT.ACTION",
              "Contact Oracle Support Services."},
            { "ERROR_REMOVING_THREAD_CONTEXT.TYPE",
              "INCIDENT_ERROR"},
            { "ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL",
              "1"},
            { "ERROR_REMOVING_THREAD_CONTEXT.CATEGORY",
              "Threads"},
            { "ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED",
              "Yes"},
            { "ERROR_RUNNING_TASK",
              "{0} \u2013 przechwycono wyj\u0105tek podczas wykonywania zadania: {1}."},
            { "ERROR_RUNNING_TASK.MSGID",
              "WCS-67005"},
            { "ERROR_RUNNING_TASK.CAUSE",
              "An error occured whilst running a task using the "+
              "concurrency service."},
            { "ERROR_RUNNING_TASK.ACTION",
              "Contact Oracle Support Services."},
            { "ERROR_RUNNING_TASK.TYPE",
              "INCIDENT_ERROR"},
            { "ERROR_RUNNING_TASK.LOGLEVEL",
              "1"},
            { "ERROR_RUNNING_TASK.CATEGORY",
              "Threads"},
            { "ERROR_RUNNING_TASK.DOCUMENTED",
              "Yes"},
            { "UNEXPECTED_NAME",
              "Nieoczekiwana nazwa \"{0}\""},
            { "UNEXPECTED_NAME.MSGID",
              "WCS-67006"},
            { "UNEXPECTED_NAME.CAUSE",
              "The given name was not expected."},
            { "UNEXPECTED_NAME.ACTION",
              "Correct the name."},
            { "UNEXPECTED_NAME.TYPE",
              "ERROR"},
            { "UNEXPECTED_NAME.LOGLEVEL",
              "1"},
            { "UNEXPECTED_NAME.CATEGORY",
              "Configuration"},
            { "UNEXPECTED_NAME.DOCUMENTED",
              "Yes"},
            { "UNEXPECTED_UNIT",
              "Nieoczekiwana jednostka \"{0}\""},
            { "UNEXPECTED_UNIT.MSGID",
              "WCS-67007"},
            { "UNEXPECTED_UNIT.CAUSE",
              "The given unit was not expected."},
            { "UNEXPECTED_UNIT.ACTION",
              "Correct the unit."},
            { "UNEXPECTED_UNIT.TYPE",
              "ERROR"},
            { "UNEXPECTED_UNIT.LOGLEVEL",
              "1"},
            { "UNEXPECTED_UNIT.CATEGORY",
              "Configuration"},
            { "UNEXPECTED_UNIT.DOCUMENTED",
              "Yes"},
            { "ERROR_PARSING_ELEMENT",
              "B\u0142\u0105d podczas analizy sk\u0142adniowej elementu \"{0}\""},
            { "ERROR_PARSING_ELEMENT.MSGID",
              "WCS-67008"},
            { "ERROR_PARSING_ELEMENT.CAUSE",
              "An error occured whilst parsing XML for concurrency service "+
              "configuration."},
            { "ERROR_PARSING_ELEMENT.ACTION",
              "Correct the configuration XML data."},
            { "ERROR_PARSING_ELEMENT.TYPE",
              "WARNING"},
            { "ERROR_PARSING_ELEMENT.LOGLEVEL",
              "1"},
            { "ERROR_PARSING_ELEMENT.CATEGORY",
              "Configuration"},
            { "ERROR_PARSING_ELEMENT.DOCUMENTED",
              "Yes"},
            { "ERROR_PARSING_ATTRIBUTE",
              "B\u0142\u0105d podczas analizy sk\u0142adniowej globalnego atrybutu \"{0}\" o warto\u015bci \"{1}\""},
            { "ERROR_PARSING_ATTRIBUTE.MSGID",
              "WCS-67009"},
            { "ERROR_PARSING_ATTRIBUTE.CAUSE",
              "An error occured whilst parsing the value of a global "+
              "attribute."},
            { "ERROR_PARSING_ATTRIBUTE.ACTION",
              "Correct the attribute value."},
            { "ERROR_PARSING_ATTRIBUTE.TYPE",
              "WARNING"},
            { "ERROR_PARSING_ATTRIBUTE.LOGLEVEL",
              "1"},
            { "ERROR_PARSING_ATTRIBUTE.CATEGORY",
              "Configuration"},
            { "ERROR_PARSING_ATTRIBUTE.DOCUMENTED",
              "Yes"},
            { "ERROR_PARSING_ATTRIBUTE_SERVICE",
              "B\u0142\u0105d podczas analizy sk\u0142adniowej atrybutu \"{0}\" o warto\u015bci \"{1}\" dla us\u0142ugi"+
              " \"{2}\""},
            { "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID",
              "WCS-67010"},
            { "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE",
              "An error occured whilst parsing the value of an attribute "+
              "for a particular service."},
            { "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION",
              "Correct the attribute value."},
            { "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE",
              "WARNING"},
            { "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL",
              "1"},
            { "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY",
              "Configuration"},
            { "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED",
              "Yes"},
            { "ERROR_PARSING_ATTRIBUTE_RESOURCE",
              "B\u0142\u0105d podczas analizy sk\u0142adniowej atrybutu \"{0}\" "+
              "o warto\u015bci \"{1}\" dla us\u0142ugi \"{2}\" / zasobu \"{3}\""},
            { "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID",
              "WCS-67011"},
            { "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE",
              "An error occured whilst parsing the value of an attribute "+
              "for a particular resource."},
            { "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION",
              "Correct the attribute value."},
            { "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE",
              "WARNING"},
            { "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL",
              "1"},
            { "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY",
              "Configuration"},
            { "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED",
              "Yes"},
            { "MISSING_ATTRIBUTE",
              "Brak atrybutu \"{0}\""},
            { "MISSING_ATTRIBUTE.MSGID",
              "WCS-67012"},
            { "MISSING_ATTRIBUTE.CAUSE",
              "A mandatory attribute is not defined."},
            { "MISSING_ATTRIBUTE.ACTION",
              "Add the missing attribute."},
            { "MISSING_ATTRIBUTE.TYPE",
              "ERROR"},
            { "MISSING_ATTRIBUTE.LOGLEVEL",
              "1"},
            { "MISSING_ATTRIBUTE.CATEGORY",
              "Configuration"},
            { "MISSING_ATTRIBUTE.DOCUMENTED",
              "Yes"},
            { "INVALID_TIME_PERIOD",
              "Niepoprawny okres czasu \"{0}\""},
            { "INVALID_TIME_PERIOD.MSGID",
              "WCS-67013"},
            { "INVALID_TIME_PERIOD.CAUSE",
              "The time period used is not recognised."},
            { "INVALID_TIME_PERIOD.ACTION",
              "Specify an integer value followed by a unit of h(hours), "+
              "m(minutes), s(seconds) or ms(milliseconds)."},
            { "INVALID_TIME_PERIOD.TYPE",
              "ERROR"},
            { "INVALID_TIME_PERIOD.LOGLEVEL",
              "1"},
            { "INVALID_TIME_PERIOD.CATEGORY",
              "Configuration"},
            { "INVALID_TIME_PERIOD.DOCUMENTED",
              "Yes"},
            {"STARTUP_FAILED",
              "Niepowodzenie uruchamiania us\u0142ugi wsp\u00f3\u0142bie\u017cno\u015bci WebCenter"},
            { "STARTUP_FAILED.MSGID",
              "WCS-67014"},
            { "STARTUP_FAILED.CAUSE",
              "The concurrency service failed to start successfully."},
            { "STARTUP_FAILED.ACTION",
              "Contact Oracle Support Services."},
            { "STARTUP_FAILED.TYPE",
              "INCIDENT_ERROR"},
            { "STARTUP_FAILED.LOGLEVEL",
              "1"},
            { "STARTUP_FAILED.CATEGORY",
              "Threads"},
            { "STARTUP_FAILED.DOCUMENTED",
              "Yes"},
            { "SHUTDOWN_FAILED",
              "Niepowodzenie wy\u0142\u0105czania us\u0142ugi wsp\u00f3\u0142bie\u017cno\u015bci WebCenter"},
            { "SHUTDOWN_FAILED.MSGID",
              "WCS-67015"},
            { "SHUTDOWN_FAILED.CAUSE",
              "The concurrency service failed to shutdown properly."},
            { "SHUTDOWN_FAILED.ACTION",
              "No action required."},
            { "SHUTDOWN_FAILED.TYPE",
              "WARNING"},
            { "SHUTDOWN_FAILED.LOGLEVEL",
              "1"},
            { "SHUTDOWN_FAILED.CATEGORY",
              "Threads"},
            { "SHUTDOWN_FAILED.DOCUMENTED",
              "Yes"},
            { "PROPERTY_NOT_DEFINED",
              "Nie ustawiono {0}"},
            { "PROPERTY_NOT_DEFINED.MSGID",
              "WCS-67016"},
            { "PROPERTY_NOT_DEFINED.CAUSE",
              "A required configuration property has not been set."},
            { "PROPERTY_NOT_DEFINED.ACTION",
              "Set the missing property."},
            { "PROPERTY_NOT_DEFINED.TYPE",
              "ERROR"},
            { "PROPERTY_NOT_DEFINED.LOGLEVEL",
              "1"},
            { "PROPERTY_NOT_DEFINED.CATEGORY",
              "Configuration"},
            { "PROPERTY_NOT_DEFINED.DOCUMENTED",
              "Yes"},
            { "PROPERTY_MUST_BE_POSITIVE",
              "{0} musi by\u0107 warto\u015bci\u0105 dodatni\u0105"},
            { "PROPERTY_MUST_BE_POSITIVE.MSGID",
              "WCS-67017"},
            { "PROPERTY_MUST_BE_POSITIVE.CAUSE",
              "A property is required to have a positive value."},
            { "PROPERTY_MUST_BE_POSITIVE.ACTION",
              "Give the property a positive value."},
            { "PROPERTY_MUST_BE_POSITIVE.TYPE",
              "ERROR"},
            { "PROPERTY_MUST_BE_POSITIVE.LOGLEVEL",
              "1"},
            { "PROPERTY_MUST_BE_POSITIVE.CATEGORY",
              "Configuration"},
            { "PROPERTY_MUST_BE_POSITIVE.DOCUMENTED",
              "Yes"},
            { "CONFIG_NOT_AVAILABLE",
              "Konfiguracja ADF nie jest dost\u0119pna"},
            { "CONFIG_NOT_AVAILABLE.MSGID",
              "WCS-67018"},
            { "CONFIG_NOT_AVAILABLE.CAUSE",
              "ADF configuration for the concurrency service was not "+
              "available"},
            { "CONFIG_NOT_AVAILABLE.ACTION",
              "Contact Oracle Support Services."},
            { "CONFIG_NOT_AVAILABLE.TYPE",
              "INCIDENT_ERROR"},
            { "CONFIG_NOT_AVAILABLE.LOGLEVEL",
              "1"},
            { "CONFIG_NOT_AVAILABLE.CATEGORY",
              "Configuration"},
            { "CONFIG_NOT_AVAILABLE.DOCUMENTED",
              "Yes"},
            { "ADF_CONTEXT_ALREADY_GOT",
              "ADFContext dla w\u0105tku wywo\u0142uj\u0105cego ju\u017c zosta\u0142 pobrany"},
            { "ADF_CONTEXT_ALREADY_GOT.MSGID",
              "WCS-67019"},
            { "ADF_CONTEXT_ALREADY_GOT.CAUSE",
              "The ADFThreadContext.get() has already been called"},
            { "ADF_CONTEXT_ALREADY_GOT.ACTION",
              "Make sure that the get() method is only called once"},
            { "ADF_CONTEXT_ALREADY_GOT.TYPE",
              "ERROR"},
            { "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL",
              "1"},
            { "ADF_CONTEXT_ALREADY_GOT.CATEGORY",
              "Threads"},
            { "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED",
              "Yes"},
            { "NO_ADF_CONTEXT",
              "Brak ADFContext dla w\u0105tku wywo\u0142uj\u0105cego"},
            { "NO_ADF_CONTEXT.MSGID",
              "WCS-67020"},
            { "NO_ADF_CONTEXT.CAUSE",
              "An ADFContext is not available from the caller thread"},
            { "NO_ADF_CONTEXT.ACTION",
              "Make sure an ADFContext is set for the caller thread"},
            { "NO_ADF_CONTEXT.TYPE",
              "ERROR"},
            { "NO_ADF_CONTEXT.LOGLEVEL",
              "1"},
            { "NO_ADF_CONTEXT.CATEGORY",
              "Threads"},
            { "NO_ADF_CONTEXT.DOCUMENTED",
              "Yes"},
            { "ADF_CONTEXT_IS_NULL",
              "ADFContext dla w\u0105tku roboczego ma warto\u015b\u0107 Null"},
            { "ADF_CONTEXT_IS_NULL.MSGID",
              "WCS-67021"},
            { "ADF_CONTEXT_IS_NULL.CAUSE",
              "The ADFContext is not available for the worker thread"},
            { "ADF_CONTEXT_IS_NULL.ACTION",
              "Make sure that ADFContext.get() has been called"},
            { "ADF_CONTEXT_IS_NULL.TYPE",
              "ERROR"},
            { "ADF_CONTEXT_IS_NULL.LOGLEVEL",
              "1"},
            { "ADF_CONTEXT_IS_NULL.CATEGORY",
              "Threads"},
            { "ADF_CONTEXT_IS_NULL.DOCUMENTED",
              "Yes"},
            { "ADF_CONTEXT_NOT_SET",
              "ADFContext dla w\u0105tku roboczego nie zosta\u0142 ustawiony"},
            { "ADF_CONTEXT_NOT_SET.MSGID",
              "WCS-67022"},
            { "ADF_CONTEXT_NOT_SET.CAUSE",
              "ADFContext.remove() was called before ADFContext.get() was "+
              "called"},
            { "ADF_CONTEXT_NOT_SET.ACTION",
              "Make sure get() is called before remove()"},
            { "ADF_CONTEXT_NOT_SET.TYPE",
              "ERROR"},
            { "ADF_CONTEXT_NOT_SET.LOGLEVEL",
              "1"},
            { "ADF_CONTEXT_NOT_SET.CATEGORY",
              "Threads"},
            { "ADF_CONTEXT_NOT_SET.DOCUMENTED",
              "Yes"},
            { "ERROR_ACTIVATING_CONTEXT",
              "{0} \u2013 przechwycono wyj\u0105tek podczas uaktywniania kontekstu w\u0105tku roboczego."},
            { "ERROR_ACTIVATING_CONTEXT.MSGID",
              "WCS-67023"},
            { "ERROR_ACTIVATING_CONTEXT.CAUSE",
              "Some context could not be activated on a worker thread."},
            { "ERROR_ACTIVATING_CONTEXT.ACTION",
              "Contact Oracle Support Services."},
            { "ERROR_ACTIVATING_CONTEXT.TYPE",
              "INCIDENT_ERROR"},
            { "ERROR_ACTIVATING_CONTEXT.LOGLEVEL",
              "1"},
            { "ERROR_ACTIVATING_CONTEXT.CATEGORY",
              "Threads"},
            { "ERROR_ACTIVATING_CONTEXT.DOCUMENTED",
              "Yes"},
            { "ERROR_DEACTIVATING_CONTEXT",
              "{0} \u2013 przechwycono wyj\u0105tek podczas dezaktywowania kontekstu w\u0105tku roboczego."},
            { "ERROR_DEACTIVATING_CONTEXT.MSGID",
              "WCS-67024"},
            { "ERROR_DEACTIVATING_CONTEXT.CAUSE",
              "Some context could not be deactivated on a worker thread."},
            { "ERROR_DEACTIVATING_CONTEXT.ACTION",
              "Contact Oracle Support Services."},
            { "ERROR_DEACTIVATING_CONTEXT.TYPE",
              "INCIDENT_ERROR"},
            { "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL",
              "1"},
            { "ERROR_DEACTIVATING_CONTEXT.CATEGORY",
              "Threads"},
            { "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED",
              "Yes"}
            };

    /**
     * This constant, like every one below, is a compile-time constant and is copied into the
     * classes that use it. Changing a value needs those classes recompiled as well, or they keep
     * the old key. Each value must equal a key in contents exactly, including case and the dot
     * before the suffix. The Java name uses an underscore where the key has a dot, because a dot
     * cannot appear in an identifier.
     */
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = 
          "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
    /**
     * ERROR_GETTING_THREAD_CONTEXT takes two arguments. {0} comes first in the text and {1} ends
     * the sentence, so the arguments must be supplied in that order.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT = 
          "ERROR_GETTING_THREAD_CONTEXT";
    /**
     * Resolves to the id WCS-67001. The ids run from WCS-67001 to WCS-67024 in the same order as
     * the message groups in contents, one per group. Nothing derives an id from its position, so a
     * new message needs its MSGID row written by hand and kept distinct from the others.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_MSGID = 
          "ERROR_GETTING_THREAD_CONTEXT.MSGID";
    /**
     * CAUSE, ACTION and MSGID values are read with the same getString call as the base text; only
     * the key suffix differs. No CAUSE or ACTION text in contents contains a brace placeholder, so
     * these can be shown as they are, without MessageFormat.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_CAUSE = 
          "ERROR_GETTING_THREAD_CONTEXT.CAUSE";
    /**
     * Each of the nine messages whose TYPE is INCIDENT_ERROR has this ACTION text word for word,
     * and no other message uses it. Each copy is a separate row, so a wording change has to be
     * made in all nine.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_ACTION = 
          "ERROR_GETTING_THREAD_CONTEXT.ACTION";
    /**
     * TYPE rows hold one of three strings across the twenty-four messages: INCIDENT_ERROR, ERROR
     * or WARNING. The first five messages in contents, up to and including ERROR_RUNNING_TASK, all
     * use INCIDENT_ERROR.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_TYPE = 
          "ERROR_GETTING_THREAD_CONTEXT.TYPE";
    /**
     * Every LOGLEVEL row holds the String "1", not an Integer. getObject on this key therefore
     * returns a String, and casting it to Integer throws ClassCastException; Integer.parseInt
     * turns it into 1.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL = 
          "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL";
    /**
     * Each of the twenty-four messages has CATEGORY Threads or Configuration. Threads covers the
     * thread context, task, startup, shutdown and ADF context messages. Configuration covers the
     * name, unit, parsing, attribute, time period, property and CONFIG_NOT_AVAILABLE messages.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_CATEGORY = 
          "ERROR_GETTING_THREAD_CONTEXT.CATEGORY";
    /**
     * Every DOCUMENTED row holds Yes, not true. Boolean.parseBoolean returns true only for the
     * text true, ignoring case, so it reads Yes as false. Code that reads this flag has to compare
     * the string itself.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED = 
          "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED";
    /**
     * This base text takes only {0}, unlike the getting, setting and removing thread context
     * messages beside it, which take {0} and {1}. Formatting it with the single argument "Ctx"
     * gives a string that starts with Ctx, a space and an en dash.
     */
    public static final String ERROR_GETTING_CALLER_SUBJECT = 
          "ERROR_GETTING_CALLER_SUBJECT";
    /**
     * Resolves to WCS-67002, the second id in the sequence.
     */
    public static final String ERROR_GETTING_CALLER_SUBJECT_MSGID = 
          "ERROR_GETTING_CALLER_SUBJECT.MSGID";
    public static final String ERROR_GETTING_CALLER_SUBJECT_CAUSE = 
          "ERROR_GETTING_CALLER_SUBJECT.CAUSE";
    public static final String ERROR_GETTING_CALLER_SUBJECT_ACTION = 
          "ERROR_GETTING_CALLER_SUBJECT.ACTION";
    /**
     * INCIDENT_ERROR, like the other four messages that open contents. Changing a TYPE changes
     * only the string a reader gets back; this class attaches no behaviour to it.
     */
    public static final String ERROR_GETTING_CALLER_SUBJECT_TYPE = 
          "ERROR_GETTING_CALLER_SUBJECT.TYPE";
    public static final String ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL = 
          "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL";
    public static final String ERROR_GETTING_CALLER_SUBJECT_CATEGORY = 
          "ERROR_GETTING_CALLER_SUBJECT.CATEGORY";
    public static final String ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED = 
          "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED";
    /**
     * Takes {0} at the start and {1} just before the closing full stop. Formatting with "Ctx" and
     * "worker-1" gives a string that begins with Ctx followed by an en dash and ends with worker-1
     * and a full stop.
     */
    public static final String ERROR_SETTING_THREAD_CONTEXT = 
          "ERROR_SETTING_THREAD_CONTEXT";
    /**
     * Resolves to WCS-67003.
     */
    public static final String ERROR_SETTING_THREAD_CONTEXT_MSGID = 
          "ERROR_SETTING_THREAD_CONTEXT.MSGID";
    /**
     * This CAUSE and the one for ERROR_REMOVING_THREAD_CONTEXT both speak of a worker thread,
     * while the CAUSE for ERROR_GETTING_THREAD_CONTEXT speaks of a calling thread. Pick the key
     * that matches the side that failed.
     */
    public static final String ERROR_SETTING_THREAD_CONTEXT_CAUSE = 
          "ERROR_SETTING_THREAD_CONTEXT.CAUSE";
    public static final String ERROR_SETTING_THREAD_CONTEXT_ACTION = 
          "ERROR_SETTING_THREAD_CONTEXT.ACTION";
    public static final String ERROR_SETTING_THREAD_CONTEXT_TYPE = 
          "ERROR_SETTING_THREAD_CONTEXT.TYPE";
    public static final String ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL = 
          "ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL";
    public static final String ERROR_SETTING_THREAD_CONTEXT_CATEGORY = 
          "ERROR_SETTING_THREAD_CONTEXT.CATEGORY";
    public static final String ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED = 
          "ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED";
    /**
     * Has the same two-argument shape as ERROR_SETTING_THREAD_CONTEXT: {0} opens the text and {1}
     * closes it before the full stop. MessageFormat renders a null argument as the text null, so a
     * null second argument shows up as that word rather than failing.
     */
    public static final String ERROR_REMOVING_THREAD_CONTEXT = 
          "ERROR_REMOVING_THREAD_CONTEXT";
    /**
     * Resolves to WCS-67004.
     */
    public static final String ERROR_REMOVING_THREAD_CONTEXT_MSGID = 
          "ERROR_REMOVING_THREAD_CONTEXT.MSGID";
    public static final String ERROR_REMOVING_THREAD_CONTEXT_CAUSE = 
          "ERROR_REMOVING_THREAD_CONTEXT.CAUSE";
    public static final String ERROR_REMOVING_THREAD_CONTEXT_ACTION = 
          "ERROR_REMOVING_THREAD_CONTEXT.ACTION";
    public static final String ERROR_REMOVING_THREAD_CONTEXT_TYPE = 
          "ERROR_REMOVING_THREAD_CONTEXT.TYPE";
    public static final String ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL = 
          "ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL";
    public static final String ERROR_REMOVING_THREAD_CONTEXT_CATEGORY = 
          "ERROR_REMOVING_THREAD_CONTEXT.CATEGORY";
    public static final String ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED = 
          "ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED";
    /**
     * The text for this key puts {1} after a colon, so that second argument is shown verbatim
     * after the description.
     */
    public static final String ERROR_RUNNING_TASK = "ERROR_RUNNING_TASK";
    /**
     * Resolves to WCS-67005, the last of the five INCIDENT_ERROR messages in the Threads category
     * that open contents.
     */
    public static final String ERROR_RUNNING_TASK_MSGID = 
          "ERROR_RUNNING_TASK.MSGID";
    /**
     * This CAUSE names the concurrency service as a whole rather than a caller or worker thread.
     * That sets it apart from the four context messages before it, whose CAUSE texts each name one
     * side of the transfer.
     */
    public static final String ERROR_RUNNING_TASK_CAUSE = 
          "ERROR_RUNNING_TASK.CAUSE";
    public static final String ERROR_RUNNING_TASK_ACTION = 
          "ERROR_RUNNING_TASK.ACTION";
    public static final String ERROR_RUNNING_TASK_TYPE = 
          "ERROR_RUNNING_TASK.TYPE";
    public static final String ERROR_RUNNING_TASK_LOGLEVEL = 
          "ERROR_RUNNING_TASK.LOGLEVEL";
    public static final String ERROR_RUNNING_TASK_CATEGORY = 
          "ERROR_RUNNING_TASK.CATEGORY";
    public static final String ERROR_RUNNING_TASK_DOCUMENTED = 
          "ERROR_RUNNING_TASK.DOCUMENTED";
    /**
     * UNEXPECTED_NAME and UNEXPECTED_UNIT each use only {0}, wrapped in escaped double quotes. The
     * value therefore appears quoted in the output. Any further arguments are ignored by the
     * format.
     */
    public static final String UNEXPECTED_NAME = "UNEXPECTED_NAME";
    /**
     * Resolves to WCS-67006, the first message whose CATEGORY is Configuration.
     */
    public static final String UNEXPECTED_NAME_MSGID = 
          "UNEXPECTED_NAME.MSGID";
    public static final String UNEXPECTED_NAME_CAUSE = 
          "UNEXPECTED_NAME.CAUSE";
    /**
     * Every ERROR and WARNING message except SHUTDOWN_FAILED has an ACTION that names a step to
     * take; here the step is to correct the name itself.
     */
    public static final String UNEXPECTED_NAME_ACTION = 
          "UNEXPECTED_NAME.ACTION";
    /**
     * ERROR with CATEGORY Configuration. UNEXPECTED_UNIT, MISSING_ATTRIBUTE, INVALID_TIME_PERIOD
     * and the two PROPERTY messages have the same pair.
     */
    public static final String UNEXPECTED_NAME_TYPE = 
          "UNEXPECTED_NAME.TYPE";
    public static final String UNEXPECTED_NAME_LOGLEVEL = 
          "UNEXPECTED_NAME.LOGLEVEL";
    public static final String UNEXPECTED_NAME_CATEGORY = 
          "UNEXPECTED_NAME.CATEGORY";
    public static final String UNEXPECTED_NAME_DOCUMENTED = 
          "UNEXPECTED_NAME.DOCUMENTED";
    /**
     * Formatting this text with "x" gives a string that ends with x between double quotes.
     * MessageFormat treats only the single quote as special, so the escaped double quotes pass
     * through as ordinary characters.
     */
    public static final String UNEXPECTED_UNIT = "UNEXPECTED_UNIT";
    /**
     * Resolves to WCS-67007.
     */
    public static final String UNEXPECTED_UNIT_MSGID = 
          "UNEXPECTED_UNIT.MSGID";
    public static final String UNEXPECTED_UNIT_CAUSE = 
          "UNEXPECTED_UNIT.CAUSE";
    public static final String UNEXPECTED_UNIT_ACTION = 
          "UNEXPECTED_UNIT.ACTION";
    public static final String UNEXPECTED_UNIT_TYPE = 
          "UNEXPECTED_UNIT.TYPE";
    public static final String UNEXPECTED_UNIT_LOGLEVEL = 
          "UNEXPECTED_UNIT.LOGLEVEL";
    public static final String UNEXPECTED_UNIT_CATEGORY = 
          "UNEXPECTED_UNIT.CATEGORY";
    public static final String UNEXPECTED_UNIT_DOCUMENTED = 
          "UNEXPECTED_UNIT.DOCUMENTED";
    /**
     * Has one placeholder, {0}, inside escaped double quotes at the end of the text. A null
     * argument is rendered inside those quotes as the text null, so a missing value still produces
     * a readable line.
     */
    public static final String ERROR_PARSING_ELEMENT = 
          "ERROR_PARSING_ELEMENT";
    /**
     * Resolves to WCS-67008, the first of four consecutive parsing messages that run from
     * WCS-67008 to WCS-67011.
     */
    public static final String ERROR_PARSING_ELEMENT_MSGID = 
          "ERROR_PARSING_ELEMENT.MSGID";
    public static final String ERROR_PARSING_ELEMENT_CAUSE = 
          "ERROR_PARSING_ELEMENT.CAUSE";
    public static final String ERROR_PARSING_ELEMENT_ACTION = 
          "ERROR_PARSING_ELEMENT.ACTION";
    /**
     * WARNING. The four parsing messages are the only WARNING entries in the Configuration
     * category; the one other WARNING, SHUTDOWN_FAILED, is in Threads.
     */
    public static final String ERROR_PARSING_ELEMENT_TYPE = 
          "ERROR_PARSING_ELEMENT.TYPE";
    public static final String ERROR_PARSING_ELEMENT_LOGLEVEL = 
          "ERROR_PARSING_ELEMENT.LOGLEVEL";
    public static final String ERROR_PARSING_ELEMENT_CATEGORY = 
          "ERROR_PARSING_ELEMENT.CATEGORY";
    public static final String ERROR_PARSING_ELEMENT_DOCUMENTED = 
          "ERROR_PARSING_ELEMENT.DOCUMENTED";
    /**
     * Has two placeholders, {0} and then {1}, each inside double quotes. A Number argument is
     * formatted through NumberFormat for the formatter's locale, so a value such as 1234 may gain
     * a grouping separator. Passing the value as a String keeps the digits exactly as written.
     */
    public static final String ERROR_PARSING_ATTRIBUTE = 
          "ERROR_PARSING_ATTRIBUTE";
    /**
     * Resolves to WCS-67009.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_MSGID = 
          "ERROR_PARSING_ATTRIBUTE.MSGID";
    public static final String ERROR_PARSING_ATTRIBUTE_CAUSE = 
          "ERROR_PARSING_ATTRIBUTE.CAUSE";
    public static final String ERROR_PARSING_ATTRIBUTE_ACTION = 
          "ERROR_PARSING_ATTRIBUTE.ACTION";
    public static final String ERROR_PARSING_ATTRIBUTE_TYPE = 
          "ERROR_PARSING_ATTRIBUTE.TYPE";
    public static final String ERROR_PARSING_ATTRIBUTE_LOGLEVEL = 
          "ERROR_PARSING_ATTRIBUTE.LOGLEVEL";
    public static final String ERROR_PARSING_ATTRIBUTE_CATEGORY = 
          "ERROR_PARSING_ATTRIBUTE.CATEGORY";
    public static final String ERROR_PARSING_ATTRIBUTE_DOCUMENTED = 
          "ERROR_PARSING_ATTRIBUTE.DOCUMENTED";
    /**
     * The SERVICE variant takes three arguments and the RESOURCE variant four. The plain
     * ERROR_PARSING_ATTRIBUTE takes two. Picking the wrong key for the argument count leaves
     * unfilled placeholders such as {2} in the text.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE = 
          "ERROR_PARSING_ATTRIBUTE_SERVICE";
    /**
     * Resolves to WCS-67010. Formatting the base text with "size", "abc" and "svc" fills its three
     * quoted slots in that order. The second joined piece of that text begins with the space
     * before the last quoted slot, so the space has to stay at that join.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID = 
          "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE = 
          "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION = 
          "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION";
    /**
     * WARNING in Configuration, the same as the other three parsing messages.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE = 
          "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL = 
          "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY = 
          "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED = 
          "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED";
    /**
     * In the value for this key, the closing quote of "{1}" and the space before "o" fall on
     * either side of a + join. Keep the space when editing, or the two words run together.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE = 
          "ERROR_PARSING_ATTRIBUTE_RESOURCE";
    /**
     * Resolves to WCS-67011. The base text has four quoted slots, {0} to {3}. Formatting with "a",
     * "b", "c" and "d" places them left to right, with a slash between the third and fourth.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID = 
          "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID";
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE = 
          "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE";
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION = 
          "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION";
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE = 
          "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE";
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL = 
          "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL";
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY = 
          "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY";
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED = 
          "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED";
    /**
     * Has one placeholder, inside double quotes. The CAUSE and ACTION texts describe a mandatory
     * attribute that is absent, while the parsing messages cover a value that is present but
     * cannot be read.
     */
    public static final String MISSING_ATTRIBUTE = "MISSING_ATTRIBUTE";
    /**
     * Resolves to WCS-67012.
     */
    public static final String MISSING_ATTRIBUTE_MSGID = 
          "MISSING_ATTRIBUTE.MSGID";
    public static final String MISSING_ATTRIBUTE_CAUSE = 
          "MISSING_ATTRIBUTE.CAUSE";
    public static final String MISSING_ATTRIBUTE_ACTION = 
          "MISSING_ATTRIBUTE.ACTION";
    public static final String MISSING_ATTRIBUTE_TYPE = 
          "MISSING_ATTRIBUTE.TYPE";
    public static final String MISSING_ATTRIBUTE_LOGLEVEL = 
          "MISSING_ATTRIBUTE.LOGLEVEL";
    public static final String MISSING_ATTRIBUTE_CATEGORY = 
          "MISSING_ATTRIBUTE.CATEGORY";
    public static final String MISSING_ATTRIBUTE_DOCUMENTED = 
          "MISSING_ATTRIBUTE.DOCUMENTED";
    /**
     * The ACTION text for this message lists the accepted time units. If the parser that raises
     * this message changes the units it accepts, that English text needs the same change, since
     * nothing links the two.
     */
    public static final String INVALID_TIME_PERIOD = 
          "INVALID_TIME_PERIOD";
    /**
     * Resolves to WCS-67013. The base text quotes {0}, so formatting with "10x" shows 10x between
     * double quotes.
     */
    public static final String INVALID_TIME_PERIOD_MSGID = 
          "INVALID_TIME_PERIOD.MSGID";
    public static final String INVALID_TIME_PERIOD_CAUSE = 
          "INVALID_TIME_PERIOD.CAUSE";
    /**
     * The units in this ACTION text sit in parentheses, not braces, so no part of it would be read
     * as a placeholder even if it were passed through MessageFormat.
     */
    public static final String INVALID_TIME_PERIOD_ACTION = 
          "INVALID_TIME_PERIOD.ACTION";
    public static final String INVALID_TIME_PERIOD_TYPE = 
          "INVALID_TIME_PERIOD.TYPE";
    public static final String INVALID_TIME_PERIOD_LOGLEVEL = 
          "INVALID_TIME_PERIOD.LOGLEVEL";
    public static final String INVALID_TIME_PERIOD_CATEGORY = 
          "INVALID_TIME_PERIOD.CATEGORY";
    public static final String INVALID_TIME_PERIOD_DOCUMENTED = 
          "INVALID_TIME_PERIOD.DOCUMENTED";
    /**
     * STARTUP_FAILED and SHUTDOWN_FAILED take no arguments. Their TYPE entries differ:
     * INCIDENT_ERROR for a failed start and WARNING for a failed shutdown.
     */
    public static final String STARTUP_FAILED = "STARTUP_FAILED";
    /**
     * Resolves to WCS-67014.
     */
    public static final String STARTUP_FAILED_MSGID = 
          "STARTUP_FAILED.MSGID";
    public static final String STARTUP_FAILED_CAUSE = 
          "STARTUP_FAILED.CAUSE";
    public static final String STARTUP_FAILED_ACTION = 
          "STARTUP_FAILED.ACTION";
    /**
     * INCIDENT_ERROR in Threads, matching the five context messages at the start of contents
     * rather than the Configuration errors.
     */
    public static final String STARTUP_FAILED_TYPE = 
          "STARTUP_FAILED.TYPE";
    public static final String STARTUP_FAILED_LOGLEVEL = 
          "STARTUP_FAILED.LOGLEVEL";
    public static final String STARTUP_FAILED_CATEGORY = 
          "STARTUP_FAILED.CATEGORY";
    public static final String STARTUP_FAILED_DOCUMENTED = 
          "STARTUP_FAILED.DOCUMENTED";
    public static final String SHUTDOWN_FAILED = "SHUTDOWN_FAILED";
    /**
     * Resolves to WCS-67015.
     */
    public static final String SHUTDOWN_FAILED_MSGID = 
          "SHUTDOWN_FAILED.MSGID";
    public static final String SHUTDOWN_FAILED_CAUSE = 
          "SHUTDOWN_FAILED.CAUSE";
    /**
     * No other message has this ACTION text; each of the other twenty-three names a step to take.
     */
    public static final String SHUTDOWN_FAILED_ACTION = 
          "SHUTDOWN_FAILED.ACTION";
    public static final String SHUTDOWN_FAILED_TYPE = 
          "SHUTDOWN_FAILED.TYPE";
    public static final String SHUTDOWN_FAILED_LOGLEVEL = 
          "SHUTDOWN_FAILED.LOGLEVEL";
    public static final String SHUTDOWN_FAILED_CATEGORY = 
          "SHUTDOWN_FAILED.CATEGORY";
    public static final String SHUTDOWN_FAILED_DOCUMENTED = 
          "SHUTDOWN_FAILED.DOCUMENTED";
    /**
     * PROPERTY_NOT_DEFINED and PROPERTY_MUST_BE_POSITIVE take the property name as {0}. In the
     * first it ends the text, and in the second it begins it.
     */
    public static final String PROPERTY_NOT_DEFINED = 
          "PROPERTY_NOT_DEFINED";
    /**
     * Resolves to WCS-67016. {0} is not quoted in the base text, so formatting with "poolSize"
     * gives a string that ends with poolSize as a bare word.
     */
    public static final String PROPERTY_NOT_DEFINED_MSGID = 
          "PROPERTY_NOT_DEFINED.MSGID";
    public static final String PROPERTY_NOT_DEFINED_CAUSE = 
          "PROPERTY_NOT_DEFINED.CAUSE";
    public static final String PROPERTY_NOT_DEFINED_ACTION = 
          "PROPERTY_NOT_DEFINED.ACTION";
    public static final String PROPERTY_NOT_DEFINED_TYPE = 
          "PROPERTY_NOT_DEFINED.TYPE";
    public static final String PROPERTY_NOT_DEFINED_LOGLEVEL = 
          "PROPERTY_NOT_DEFINED.LOGLEVEL";
    public static final String PROPERTY_NOT_DEFINED_CATEGORY = 
          "PROPERTY_NOT_DEFINED.CATEGORY";
    public static final String PROPERTY_NOT_DEFINED_DOCUMENTED = 
          "PROPERTY_NOT_DEFINED.DOCUMENTED";
    /**
     * With "poolSize", the formatted text begins with poolSize and a space. No quotes surround the
     * value, unlike UNEXPECTED_NAME and UNEXPECTED_UNIT.
     */
    public static final String PROPERTY_MUST_BE_POSITIVE = 
          "PROPERTY_MUST_BE_POSITIVE";
    /**
     * Resolves to WCS-67017.
     */
    public static final String PROPERTY_MUST_BE_POSITIVE_MSGID = 
          "PROPERTY_MUST_BE_POSITIVE.MSGID";
    /**
     * The CAUSE and ACTION texts ask for a positive value, which rules out zero as well as
     * negative numbers.
     */
    public static final String PROPERTY_MUST_BE_POSITIVE_CAUSE = 
          "PROPERTY_MUST_BE_POSITIVE.CAUSE";
    public static final String PROPERTY_MUST_BE_POSITIVE_ACTION = 
          "PROPERTY_MUST_BE_POSITIVE.ACTION";
    public static final String PROPERTY_MUST_BE_POSITIVE_TYPE = 
          "PROPERTY_MUST_BE_POSITIVE.TYPE";
    public static final String PROPERTY_MUST_BE_POSITIVE_LOGLEVEL = 
          "PROPERTY_MUST_BE_POSITIVE.LOGLEVEL";
    public static final String PROPERTY_MUST_BE_POSITIVE_CATEGORY = 
          "PROPERTY_MUST_BE_POSITIVE.CATEGORY";
    public static final String PROPERTY_MUST_BE_POSITIVE_DOCUMENTED = 
          "PROPERTY_MUST_BE_POSITIVE.DOCUMENTED";
    /**
     * CONFIG_NOT_AVAILABLE has no placeholders, and its CAUSE text has no closing full stop,
     * unlike most entries.
     */
    public static final String CONFIG_NOT_AVAILABLE = 
          "CONFIG_NOT_AVAILABLE";
    /**
     * Resolves to WCS-67018.
     */
    public static final String CONFIG_NOT_AVAILABLE_MSGID = 
          "CONFIG_NOT_AVAILABLE.MSGID";
    public static final String CONFIG_NOT_AVAILABLE_CAUSE = 
          "CONFIG_NOT_AVAILABLE.CAUSE";
    public static final String CONFIG_NOT_AVAILABLE_ACTION = 
          "CONFIG_NOT_AVAILABLE.ACTION";
    /**
     * INCIDENT_ERROR yet in Configuration. This is the only message with that pairing, so grouping
     * by TYPE puts it with the thread incidents, while grouping by CATEGORY puts it with the
     * configuration errors.
     */
    public static final String CONFIG_NOT_AVAILABLE_TYPE = 
          "CONFIG_NOT_AVAILABLE.TYPE";
    public static final String CONFIG_NOT_AVAILABLE_LOGLEVEL = 
          "CONFIG_NOT_AVAILABLE.LOGLEVEL";
    public static final String CONFIG_NOT_AVAILABLE_CATEGORY = 
          "CONFIG_NOT_AVAILABLE.CATEGORY";
    public static final String CONFIG_NOT_AVAILABLE_DOCUMENTED = 
          "CONFIG_NOT_AVAILABLE.DOCUMENTED";
    /**
     * The four ADF context messages below take no arguments. Their CAUSE and ACTION texts describe
     * an order of calls, get() before remove() and get() at most once. They only describe that
     * order; this class does not enforce it.
     */
    public static final String ADF_CONTEXT_ALREADY_GOT = 
          "ADF_CONTEXT_ALREADY_GOT";
    /**
     * Resolves to WCS-67019, the first of four consecutive ADF context messages that run from
     * WCS-67019 to WCS-67022.
     */
    public static final String ADF_CONTEXT_ALREADY_GOT_MSGID = 
          "ADF_CONTEXT_ALREADY_GOT.MSGID";
    /**
     * The CAUSE and ACTION texts of the four messages from this one through ADF_CONTEXT_NOT_SET
     * end without a full stop.
     */
    public static final String ADF_CONTEXT_ALREADY_GOT_CAUSE = 
          "ADF_CONTEXT_ALREADY_GOT.CAUSE";
    public static final String ADF_CONTEXT_ALREADY_GOT_ACTION = 
          "ADF_CONTEXT_ALREADY_GOT.ACTION";
    /**
     * ERROR in Threads. The four messages from WCS-67019 to WCS-67022 are the only ERROR entries
     * outside Configuration.
     */
    public static final String ADF_CONTEXT_ALREADY_GOT_TYPE = 
          "ADF_CONTEXT_ALREADY_GOT.TYPE";
    public static final String ADF_CONTEXT_ALREADY_GOT_LOGLEVEL = 
          "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL";
    public static final String ADF_CONTEXT_ALREADY_GOT_CATEGORY = 
          "ADF_CONTEXT_ALREADY_GOT.CATEGORY";
    public static final String ADF_CONTEXT_ALREADY_GOT_DOCUMENTED = 
          "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED";
    /**
     * The base text has no placeholders, so MessageFormat returns it as written and ignores any
     * arguments passed.
     */
    public static final String NO_ADF_CONTEXT = "NO_ADF_CONTEXT";
    /**
     * Resolves to WCS-67020.
     */
    public static final String NO_ADF_CONTEXT_MSGID = 
          "NO_ADF_CONTEXT.MSGID";
    public static final String NO_ADF_CONTEXT_CAUSE = 
          "NO_ADF_CONTEXT.CAUSE";
    public static final String NO_ADF_CONTEXT_ACTION = 
          "NO_ADF_CONTEXT.ACTION";
    public static final String NO_ADF_CONTEXT_TYPE = 
          "NO_ADF_CONTEXT.TYPE";
    public static final String NO_ADF_CONTEXT_LOGLEVEL = 
          "NO_ADF_CONTEXT.LOGLEVEL";
    public static final String NO_ADF_CONTEXT_CATEGORY = 
          "NO_ADF_CONTEXT.CATEGORY";
    public static final String NO_ADF_CONTEXT_DOCUMENTED = 
          "NO_ADF_CONTEXT.DOCUMENTED";
    /**
     * ADF_CONTEXT_IS_NULL refers to the worker thread, while NO_ADF_CONTEXT refers to the caller
     * thread. Keep the two keys distinct when choosing which one to report.
     */
    public static final String ADF_CONTEXT_IS_NULL = 
          "ADF_CONTEXT_IS_NULL";
    /**
     * Resolves to WCS-67021.
     */
    public static final String ADF_CONTEXT_IS_NULL_MSGID = 
          "ADF_CONTEXT_IS_NULL.MSGID";
    public static final String ADF_CONTEXT_IS_NULL_CAUSE = 
          "ADF_CONTEXT_IS_NULL.CAUSE";
    public static final String ADF_CONTEXT_IS_NULL_ACTION = 
          "ADF_CONTEXT_IS_NULL.ACTION";
    public static final String ADF_CONTEXT_IS_NULL_TYPE = 
          "ADF_CONTEXT_IS_NULL.TYPE";
    public static final String ADF_CONTEXT_IS_NULL_LOGLEVEL = 
          "ADF_CONTEXT_IS_NULL.LOGLEVEL";
    public static final String ADF_CONTEXT_IS_NULL_CATEGORY = 
          "ADF_CONTEXT_IS_NULL.CATEGORY";
    public static final String ADF_CONTEXT_IS_NULL_DOCUMENTED = 
          "ADF_CONTEXT_IS_NULL.DOCUMENTED";
    /**
     * The CAUSE for this key names remove() being called before get(), while
     * ADF_CONTEXT_ALREADY_GOT covers get() being called twice. The key that is reported decides
     * which ACTION text the reader sees.
     */
    public static final String ADF_CONTEXT_NOT_SET = 
          "ADF_CONTEXT_NOT_SET";
    /**
     * Resolves to WCS-67022.
     */
    public static final String ADF_CONTEXT_NOT_SET_MSGID = 
          "ADF_CONTEXT_NOT_SET.MSGID";
    public static final String ADF_CONTEXT_NOT_SET_CAUSE = 
          "ADF_CONTEXT_NOT_SET.CAUSE";
    public static final String ADF_CONTEXT_NOT_SET_ACTION = 
          "ADF_CONTEXT_NOT_SET.ACTION";
    public static final String ADF_CONTEXT_NOT_SET_TYPE = 
          "ADF_CONTEXT_NOT_SET.TYPE";
    public static final String ADF_CONTEXT_NOT_SET_LOGLEVEL = 
          "ADF_CONTEXT_NOT_SET.LOGLEVEL";
    public static final String ADF_CONTEXT_NOT_SET_CATEGORY = 
          "ADF_CONTEXT_NOT_SET.CATEGORY";
    public static final String ADF_CONTEXT_NOT_SET_DOCUMENTED = 
          "ADF_CONTEXT_NOT_SET.DOCUMENTED";
    /**
     * ERROR_ACTIVATING_CONTEXT and ERROR_DEACTIVATING_CONTEXT use only {0}. This differs from the
     * get, set and remove context messages above, which also take {1}.
     */
    public static final String ERROR_ACTIVATING_CONTEXT = 
          "ERROR_ACTIVATING_CONTEXT";
    /**
     * Resolves to WCS-67023. Formatting with "Ctx" gives a string that begins with Ctx and an en
     * dash and ends with a full stop; there is no second slot.
     */
    public static final String ERROR_ACTIVATING_CONTEXT_MSGID = 
          "ERROR_ACTIVATING_CONTEXT.MSGID";
    /**
     * The activation and deactivation CAUSE texts both refer to a worker thread, as the setting
     * and removing messages do, and unlike the getting message.
     */
    public static final String ERROR_ACTIVATING_CONTEXT_CAUSE = 
          "ERROR_ACTIVATING_CONTEXT.CAUSE";
    public static final String ERROR_ACTIVATING_CONTEXT_ACTION = 
          "ERROR_ACTIVATING_CONTEXT.ACTION";
    /**
     * INCIDENT_ERROR in Threads. Its ACTION is the same text shared by the other incident
     * messages.
     */
    public static final String ERROR_ACTIVATING_CONTEXT_TYPE = 
          "ERROR_ACTIVATING_CONTEXT.TYPE";
    public static final String ERROR_ACTIVATING_CONTEXT_LOGLEVEL = 
          "ERROR_ACTIVATING_CONTEXT.LOGLEVEL";
    public static final String ERROR_ACTIVATING_CONTEXT_CATEGORY = 
          "ERROR_ACTIVATING_CONTEXT.CATEGORY";
    public static final String ERROR_ACTIVATING_CONTEXT_DOCUMENTED = 
          "ERROR_ACTIVATING_CONTEXT.DOCUMENTED";
    /**
     * This is the last key group. The contents array ends with the matching DOCUMENTED row and no
     * trailing comma. Any new message needs both new rows in contents and matching constants here.
     */
    public static final String ERROR_DEACTIVATING_CONTEXT = 
          "ERROR_DEACTIVATING_CONTEXT";
    /**
     * Resolves to WCS-67024, the highest id in this bundle.
     */
    public static final String ERROR_DEACTIVATING_CONTEXT_MSGID = 
          "ERROR_DEACTIVATING_CONTEXT.MSGID";
    public static final String ERROR_DEACTIVATING_CONTEXT_CAUSE = 
          "ERROR_DEACTIVATING_CONTEXT.CAUSE";
    public static final String ERROR_DEACTIVATING_CONTEXT_ACTION = 
          "ERROR_DEACTIVATING_CONTEXT.ACTION";
    public static final String ERROR_DEACTIVATING_CONTEXT_TYPE = 
          "ERROR_DEACTIVATING_CONTEXT.TYPE";
    public static final String ERROR_DEACTIVATING_CONTEXT_LOGLEVEL = 
          "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL";
    public static final String ERROR_DEACTIVATING_CONTEXT_CATEGORY = 
          "ERROR_DEACTIVATING_CONTEXT.CATEGORY";
    /**
     * With this constant the class has 193 key constants, matching the 193 rows in contents: one
     * flag row plus eight rows for each of the twenty-four messages. After an edit, checking that
     * these two counts still agree catches a row or constant that was added to only one side.
     */
    public static final String ERROR_DEACTIVATING_CONTEXT_DOCUMENTED = 
          "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED";
}
