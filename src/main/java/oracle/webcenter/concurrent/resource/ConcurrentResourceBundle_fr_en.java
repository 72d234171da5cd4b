/*
 * Supplies a fixed key-to-text table for java.util.ResourceBundle lookups, holding a French
 * message text for each of 24 errors together with English cause and action texts and plain
 * metadata codes. Each error has a base key constant whose value equals its own name, and seven
 * companion constants formed by appending .MSGID, .CAUSE, .ACTION, .TYPE, .LOGLEVEL, .CATEGORY or
 * .DOCUMENTED to that value. The static contents array pairs every one of these keys with its
 * string, and getContents hands that array to ListResourceBundle, which builds its key lookup from
 * it on first use. One extra key, whose value is a dotted class name, is mapped to the string True
 * ahead of all the message rows.
 */
package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * Only getContents is written here; getObject, getString, getKeys and containsKey come from
 * ListResourceBundle and resolve against the pairs that method returns. Callers normally reach an
 * instance through ResourceBundle.getBundle, which chooses a class by matching the requested
 * locale against the suffix after the base name. A key that is absent here falls through to the
 * parent bundle in the lookup chain, if there is one.
 */
public class ConcurrentResourceBundle_fr_en extends ListResourceBundle
{
    /**
     * Returns the static array itself rather than a copy, so every instance and every call see the
     * same 193 rows: one flag row plus eight rows for each of the 24 errors (24 × 8 + 1 = 193).
     * Each row must be a two-element array whose first element is a String key, because
     * ListResourceBundle casts it to String when building its lookup.
     */
    public Object[][] getContents()
    {
        return contents;
    }

  /**
   * Its value is a dotted class name rather than an upper-case message key, so it cannot collide
   * with the message keys below, all of which are upper-case words joined by underscores with at
   * most one dot. Its row maps it to the text True, a String rather than a Boolean;
   * Boolean.parseBoolean would still read it as true because that method ignores case.
   */
  public static final String
    ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE =
      "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
    /**
     * Base key of the first group; its row holds a French pattern with placeholders {0} and {1},
     * so java.text.MessageFormat needs two arguments. The doubled apostrophes in l''obtention and
     * l''appelant each come out as one, so arguments E and T render as Exception E détectée lors
     * de l'obtention du contexte de thread de l'appelant T.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT =
      "ERROR_GETTING_THREAD_CONTEXT";
    /**
     * The .MSGID rows carry the identifiers WCS-67001 through WCS-67024, one per group and rising
     * by one in the order the groups appear in contents, so this group holds WCS-67001 and the
     * last group holds WCS-67024.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_MSGID =
      "ERROR_GETTING_THREAD_CONTEXT.MSGID";
    /**
     * The .CAUSE and .ACTION rows of every group are in English even in this bundle; only the 24
     * base-key rows carry French text, so those are the only localized strings in the file.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_CAUSE =
      "ERROR_GETTING_THREAD_CONTEXT.CAUSE";
    /**
     * A group's cause or action is found by appending the suffix to the base key value, for
     * example ERROR_GETTING_THREAD_CONTEXT plus .ACTION; the thread-context groups all share one
     * support-contact ACTION text.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_ACTION =
      "ERROR_GETTING_THREAD_CONTEXT.ACTION";
    /**
     * The .TYPE rows use just three codes across the whole file, INCIDENT_ERROR, ERROR and
     * WARNING; this group and the other worker-thread context groups use INCIDENT_ERROR.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_TYPE =
      "ERROR_GETTING_THREAD_CONTEXT.TYPE";
    /**
     * Every .LOGLEVEL row in contents is the string 1 and every .DOCUMENTED row is the string Yes;
     * they are Strings, not numbers or booleans, so a reader that needs the level as a number must
     * parse it, and Integer.parseInt gives 1.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL =
      "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL";
    /**
     * The .CATEGORY rows use only Threads or Configuration; the thread-context groups such as this
     * one are filed under Threads.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_CATEGORY =
      "ERROR_GETTING_THREAD_CONTEXT.CATEGORY";
    public static final String ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED =
      "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED";
    /**
     * Its French pattern has only the placeholder {0}, unlike the neighbouring thread-context
     * groups that also take {1}; a second argument passed to MessageFormat would simply go unused
     * rather than cause an error. Identifier WCS-67002, TYPE INCIDENT_ERROR, CATEGORY Threads.
     */
    public static final String ERROR_GETTING_CALLER_SUBJECT =
      "ERROR_GETTING_CALLER_SUBJECT";
    public static final String ERROR_GETTING_CALLER_SUBJECT_MSGID =
      "ERROR_GETTING_CALLER_SUBJECT.MSGID";
    public static final String ERROR_GETTING_CALLER_SUBJECT_CAUSE =
      "ERROR_GETTING_CALLER_SUBJECT.CAUSE";
    public static final String ERROR_GETTING_CALLER_SUBJECT_ACTION =
      "ERROR_GETTING_CALLER_SUBJECT.ACTION";
    public static final String ERROR_GETTING_CALLER_SUBJECT_TYPE =
      "ERROR_GETTING_CALLER_SUBJECT.TYPE";
    public static final String ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL =
      "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL";
    public static final String ERROR_GETTING_CALLER_SUBJECT_CATEGORY =
      "ERROR_GETTING_CALLER_SUBJECT.CATEGORY";
    public static final String ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED =
      "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED";
    /**
     * The pattern takes {0} and {1} but contains no apostrophe, so no quote doubling applies to
     * it; identifier WCS-67003, TYPE INCIDENT_ERROR, CATEGORY Threads. Its cause row concerns
     * setting context on a worker thread, the step paired with the removal group that follows.
     */
    public static final String ERROR_SETTING_THREAD_CONTEXT =
      "ERROR_SETTING_THREAD_CONTEXT";
    public static final String ERROR_SETTING_THREAD_CONTEXT_MSGID =
      "ERROR_SETTING_THREAD_CONTEXT.MSGID";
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
     * Pattern with {0} and {1} and no apostrophe, mirroring the setting group; identifier
     * WCS-67004. Its cause row describes removing context from a worker thread, with the same
     * support-contact ACTION, INCIDENT_ERROR type and Threads category.
     */
    public static final String ERROR_REMOVING_THREAD_CONTEXT =
      "ERROR_REMOVING_THREAD_CONTEXT";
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
     * Declared on a single line because it fits. Its pattern puts {1} after a spaced colon and
     * ends with a period, with l''exécution doubled for MessageFormat, so arguments E and T render
     * as Exception E détectée lors de l'exécution de la tâche : T. Identifier WCS-67005, the last
     * of the five opening Threads groups.
     */
    public static final String ERROR_RUNNING_TASK = "ERROR_RUNNING_TASK";
    public static final String ERROR_RUNNING_TASK_MSGID =
      "ERROR_RUNNING_TASK.MSGID";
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
     * First of the configuration groups, marked TYPE ERROR and CATEGORY Configuration instead of
     * INCIDENT_ERROR and Threads, with a corrective ACTION text in place of the support contact.
     * The pattern wraps {0} in escaped double quotes, which MessageFormat leaves alone, so
     * argument x renders as Nom "x" inattendu; identifier WCS-67006.
     */
    public static final String UNEXPECTED_NAME = "UNEXPECTED_NAME";
    public static final String UNEXPECTED_NAME_MSGID =
      "UNEXPECTED_NAME.MSGID";
    public static final String UNEXPECTED_NAME_CAUSE =
      "UNEXPECTED_NAME.CAUSE";
    public static final String UNEXPECTED_NAME_ACTION =
      "UNEXPECTED_NAME.ACTION";
    public static final String UNEXPECTED_NAME_TYPE =
      "UNEXPECTED_NAME.TYPE";
    public static final String UNEXPECTED_NAME_LOGLEVEL =
      "UNEXPECTED_NAME.LOGLEVEL";
    public static final String UNEXPECTED_NAME_CATEGORY =
      "UNEXPECTED_NAME.CATEGORY";
    public static final String UNEXPECTED_NAME_DOCUMENTED =
      "UNEXPECTED_NAME.DOCUMENTED";
    public static final String UNEXPECTED_UNIT = "UNEXPECTED_UNIT";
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
     * Its TYPE is WARNING, making it the first of four parsing groups that are not marked as
     * errors, all in CATEGORY Configuration. The pattern doubles the apostrophes in l''analyse and
     * l''élément, so argument x renders as Erreur lors de l'analyse de l'élément "x"; identifier
     * WCS-67008.
     */
    public static final String ERROR_PARSING_ELEMENT =
      "ERROR_PARSING_ELEMENT";
    public static final String ERROR_PARSING_ELEMENT_MSGID =
      "ERROR_PARSING_ELEMENT.MSGID";
    public static final String ERROR_PARSING_ELEMENT_CAUSE =
      "ERROR_PARSING_ELEMENT.CAUSE";
    public static final String ERROR_PARSING_ELEMENT_ACTION =
      "ERROR_PARSING_ELEMENT.ACTION";
    public static final String ERROR_PARSING_ELEMENT_TYPE =
      "ERROR_PARSING_ELEMENT.TYPE";
    public static final String ERROR_PARSING_ELEMENT_LOGLEVEL =
      "ERROR_PARSING_ELEMENT.LOGLEVEL";
    public static final String ERROR_PARSING_ELEMENT_CATEGORY =
      "ERROR_PARSING_ELEMENT.CATEGORY";
    public static final String ERROR_PARSING_ELEMENT_DOCUMENTED =
      "ERROR_PARSING_ELEMENT.DOCUMENTED";
    /**
     * The pattern takes {0} for the attribute and {1} for its value. Its companion keys are
     * ERROR_PARSING_ATTRIBUTE.MSGID and so on, distinct from
     * ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID, because the dot and not the underscore marks where a
     * base key ends; identifier WCS-67009, TYPE WARNING.
     */
    public static final String ERROR_PARSING_ATTRIBUTE =
      "ERROR_PARSING_ATTRIBUTE";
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
     * Extends the global-attribute pattern with {2}, so MessageFormat needs three arguments in the
     * order attribute, value, service; arguments a, 5 and s render as Erreur lors de l'analyse de
     * l'attribut "a" avec la valeur "5" pour le service "s". Identifier WCS-67010, TYPE WARNING.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE =
      "ERROR_PARSING_ATTRIBUTE_SERVICE";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID =
      "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE =
      "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION =
      "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE =
      "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL =
      "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY =
      "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED =
      "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED";
    /**
     * Has the highest placeholder count in the file, {0} to {3}, for attribute, value, service and
     * resource. If only three arguments are passed, MessageFormat leaves the literal text {3} in
     * the output, since it prints unmatched placeholders as they stand; identifier WCS-67011, TYPE
     * WARNING.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE =
      "ERROR_PARSING_ATTRIBUTE_RESOURCE";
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
     * TYPE is ERROR rather than WARNING, unlike the four parsing groups just before it, though all
     * share CATEGORY Configuration; the pattern quotes the missing attribute name in {0}, and the
     * identifier is WCS-67012.
     */
    public static final String MISSING_ATTRIBUTE = "MISSING_ATTRIBUTE";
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
     * Its ACTION row states the accepted period form, an integer followed by h, m, s or ms, so a
     * value such as 30s or 500ms fits that wording while 1.5h does not; the pattern echoes the
     * rejected text in {0}, and the identifier is WCS-67013, TYPE ERROR.
     */
    public static final String INVALID_TIME_PERIOD =
      "INVALID_TIME_PERIOD";
    public static final String INVALID_TIME_PERIOD_MSGID =
      "INVALID_TIME_PERIOD.MSGID";
    public static final String INVALID_TIME_PERIOD_CAUSE =
      "INVALID_TIME_PERIOD.CAUSE";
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
     * The pattern takes no arguments, so the text reads the same whether it is looked up directly
     * or formatted; TYPE INCIDENT_ERROR, CATEGORY Threads, identifier WCS-67014, with the
     * support-contact ACTION.
     */
    public static final String STARTUP_FAILED = "STARTUP_FAILED";
    public static final String STARTUP_FAILED_MSGID =
      "STARTUP_FAILED.MSGID";
    public static final String STARTUP_FAILED_CAUSE =
      "STARTUP_FAILED.CAUSE";
    public static final String STARTUP_FAILED_ACTION =
      "STARTUP_FAILED.ACTION";
    public static final String STARTUP_FAILED_TYPE =
      "STARTUP_FAILED.TYPE";
    public static final String STARTUP_FAILED_LOGLEVEL =
      "STARTUP_FAILED.LOGLEVEL";
    public static final String STARTUP_FAILED_CATEGORY =
      "STARTUP_FAILED.CATEGORY";
    public static final String STARTUP_FAILED_DOCUMENTED =
      "STARTUP_FAILED.DOCUMENTED";
    /**
     * Counterpart to STARTUP_FAILED, but with TYPE WARNING and an ACTION row stating that no
     * action is needed, so a failed shutdown is graded below a failed start; identifier WCS-67015,
     * CATEGORY Threads, no placeholders.
     */
    public static final String SHUTDOWN_FAILED = "SHUTDOWN_FAILED";
    public static final String SHUTDOWN_FAILED_MSGID =
      "SHUTDOWN_FAILED.MSGID";
    public static final String SHUTDOWN_FAILED_CAUSE =
      "SHUTDOWN_FAILED.CAUSE";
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
     * The pattern starts with {0} followed by n''est, whose doubled quote becomes one apostrophe,
     * so argument X renders as X n'est pas défini; TYPE ERROR, CATEGORY Configuration, identifier
     * WCS-67016.
     */
    public static final String PROPERTY_NOT_DEFINED =
      "PROPERTY_NOT_DEFINED";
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
    public static final String PROPERTY_MUST_BE_POSITIVE =
      "PROPERTY_MUST_BE_POSITIVE";
    public static final String PROPERTY_MUST_BE_POSITIVE_MSGID =
      "PROPERTY_MUST_BE_POSITIVE.MSGID";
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
     * Follows the same eight-key layout as the other groups. It is the only Configuration group
     * with TYPE INCIDENT_ERROR, every other one being ERROR or WARNING, and its text takes no
     * placeholder; identifier WCS-67018.
     */
    public static final String CONFIG_NOT_AVAILABLE =
        "CONFIG_NOT_AVAILABLE";
    public static final String CONFIG_NOT_AVAILABLE_MSGID =
        "CONFIG_NOT_AVAILABLE.MSGID";
    public static final String CONFIG_NOT_AVAILABLE_CAUSE =
        "CONFIG_NOT_AVAILABLE.CAUSE";
    public static final String CONFIG_NOT_AVAILABLE_ACTION =
        "CONFIG_NOT_AVAILABLE.ACTION";
    public static final String CONFIG_NOT_AVAILABLE_TYPE =
        "CONFIG_NOT_AVAILABLE.TYPE";
    public static final String CONFIG_NOT_AVAILABLE_LOGLEVEL =
        "CONFIG_NOT_AVAILABLE.LOGLEVEL";
    public static final String CONFIG_NOT_AVAILABLE_CATEGORY =
        "CONFIG_NOT_AVAILABLE.CATEGORY";
    public static final String CONFIG_NOT_AVAILABLE_DOCUMENTED =
        "CONFIG_NOT_AVAILABLE.DOCUMENTED";
    /**
     * Begins four groups whose CAUSE and ACTION texts describe call order on a per-thread context:
     * get() once only, and get() before remove(). All four have TYPE ERROR, CATEGORY Threads,
     * identifiers WCS-67019 to WCS-67022 and no placeholders. This one reports a second get() on
     * the caller thread.
     */
    public static final String ADF_CONTEXT_ALREADY_GOT =
      "ADF_CONTEXT_ALREADY_GOT";
    public static final String ADF_CONTEXT_ALREADY_GOT_MSGID =
      "ADF_CONTEXT_ALREADY_GOT.MSGID";
    public static final String ADF_CONTEXT_ALREADY_GOT_CAUSE =
      "ADF_CONTEXT_ALREADY_GOT.CAUSE";
    public static final String ADF_CONTEXT_ALREADY_GOT_ACTION =
      "ADF_CONTEXT_ALREADY_GOT.ACTION";
    public static final String ADF_CONTEXT_ALREADY_GOT_TYPE =
      "ADF_CONTEXT_ALREADY_GOT.TYPE";
    public static final String ADF_CONTEXT_ALREADY_GOT_LOGLEVEL =
      "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL";
    public static final String ADF_CONTEXT_ALREADY_GOT_CATEGORY =
      "ADF_CONTEXT_ALREADY_GOT.CATEGORY";
    public static final String ADF_CONTEXT_ALREADY_GOT_DOCUMENTED =
      "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED";
    /**
     * Concerns the caller thread, whereas ADF_CONTEXT_IS_NULL concerns the worker thread; its
     * ACTION row asks that a context be set for the caller thread, and the identifier is
     * WCS-67020.
     */
    public static final String NO_ADF_CONTEXT = "NO_ADF_CONTEXT";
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
     * Worker-thread counterpart to NO_ADF_CONTEXT, identifier WCS-67021; its ACTION row points to
     * a get() call having been made first, so this group and ADF_CONTEXT_NOT_SET both report a
     * get() that did not happen before a later step.
     */
    public static final String ADF_CONTEXT_IS_NULL =
      "ADF_CONTEXT_IS_NULL";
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
     * Its CAUSE row names the order remove() before get(), the reverse of the ordering rule,
     * whereas ADF_CONTEXT_ALREADY_GOT reports get() made more than once; identifier WCS-67022.
     */
    public static final String ADF_CONTEXT_NOT_SET =
      "ADF_CONTEXT_NOT_SET";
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
     * The pattern takes only {0}, the exception, with l''activation doubled for MessageFormat, so
     * argument E renders as Exception E détectée lors de l'activation du contexte de thread actif.
     * TYPE INCIDENT_ERROR, CATEGORY Threads, identifier WCS-67023.
     */
    public static final String ERROR_ACTIVATING_CONTEXT =
      "ERROR_ACTIVATING_CONTEXT";
    public static final String ERROR_ACTIVATING_CONTEXT_MSGID =
      "ERROR_ACTIVATING_CONTEXT.MSGID";
    public static final String ERROR_ACTIVATING_CONTEXT_CAUSE =
      "ERROR_ACTIVATING_CONTEXT.CAUSE";
    public static final String ERROR_ACTIVATING_CONTEXT_ACTION =
      "ERROR_ACTIVATING_CONTEXT.ACTION";
    public static final String ERROR_ACTIVATING_CONTEXT_TYPE =
      "ERROR_ACTIVATING_CONTEXT.TYPE";
    public static final String ERROR_ACTIVATING_CONTEXT_LOGLEVEL =
      "ERROR_ACTIVATING_CONTEXT.LOGLEVEL";
    public static final String ERROR_ACTIVATING_CONTEXT_CATEGORY =
      "ERROR_ACTIVATING_CONTEXT.CATEGORY";
    public static final String ERROR_ACTIVATING_CONTEXT_DOCUMENTED =
      "ERROR_ACTIVATING_CONTEXT.DOCUMENTED";
    /**
     * The last group, pairing deactivation with ERROR_ACTIVATING_CONTEXT; it has the same metadata
     * with identifier WCS-67024. Its rows are the final elements of contents, and the trailing
     * comma after them is legal in a Java array initializer.
     */
    public static final String ERROR_DEACTIVATING_CONTEXT =
      "ERROR_DEACTIVATING_CONTEXT";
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
    public static final String ERROR_DEACTIVATING_CONTEXT_DOCUMENTED =
      "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED";

     /**
      * Row order keeps each error's eight rows together but does not affect lookup, because
      * ListResourceBundle copies the pairs into a hash map keyed by the first element. If two rows
      * shared a key, the later row would replace the earlier one, and a null key or value makes
      * the first lookup throw NullPointerException. The array is static and not final, so all
      * instances share one table. Its keys come from the constants above, so changing a constant's
      * value changes the key that callers must ask for.
      */
     static Object[][] contents =
    {
        // Properties required for use as an ojdl loggingBundle
        {ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE, "True" },

        {   ERROR_GETTING_THREAD_CONTEXT,
           "Exception {0} d\u00e9tect\u00e9e lors de l''obtention du contexte de thread de l''appelant {1}." },
        {   ERROR_GETTING_THREAD_CONTEXT_MSGID,
           "WCS-67001" },
        {   ERROR_GETTING_THREAD_CONTEXT_CAUSE,
           "Some context could not be obtained from a calling thread for propgation to a worker thread." },
        {   ERROR_GETTING_THREAD_CONTEXT_ACTION,
           "Contact Oracle Support Services." },
        {   ERROR_GETTING_THREAD_CONTEXT_TYPE,
           "INCIDENT_ERROR" },
        {   ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL,
           "1" },
        {   ERROR_GETTING_THREAD_CONTEXT_CATEGORY,
           "Threads" },
        {   ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED,
           "Yes" },
        {   ERROR_GETTING_CALLER_SUBJECT,
           "Exception {0} d\u00e9tect\u00e9e lors de l''obtention de l''objet en cours \u00e0 partir du contexte de thread de l''appelant." },
        {   ERROR_GETTING_CALLER_SUBJECT_MSGID,
           "WCS-67002" },
        {   ERROR_GETTING_CALLER_SUBJECT_CAUSE,
           "The current subject could not be obtained from a calling thread." },
        {   ERROR_GETTING_CALLER_SUBJECT_ACTION,
           "Contact Oracle Support Services." },
        {   ERROR_GETTING_CALLER_SUBJECT_TYPE,
           "INCIDENT_ERROR" },
        {   ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL,
           "1" },
        {   ERROR_GETTING_CALLER_SUBJECT_CATEGORY,
           "Threads" },
        {   ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED,
           "Yes" },
        {   ERROR_SETTING_THREAD_CONTEXT,
           "Exception {0} d\u00e9tect\u00e9e lors de la d\u00e9finition du contexte de thread actif {1}." },
        {   ERROR_SETTING_THREAD_CONTEXT_MSGID,
           "WCS-67003" },
        {   ERROR_SETTING_THREAD_CONTEXT_CAUSE,
           "Some context could not be set on a worker thread." },
        {   ERROR_SETTING_THREAD_CONTEXT_ACTION,
           "Contact Oracle Support Services." },
        {   ERROR_SETTING_THREAD_CONTEXT_TYPE,
           "INCIDENT_ERROR" },
        {   ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL,
           "1" },
        {   ERROR_SETTING_THREAD_CONTEXT_CATEGORY,
           "Threads" },
        {   ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED,
           "Yes" },
        {   ERROR_REMOVING_THREAD_CONTEXT,
           "Exception {0} d\u00e9tect\u00e9e lors de la suppression du contexte de thread actif {1}." },
        {   ERROR_REMOVING_THREAD_CONTEXT_MSGID,
           "WCS-67004" },
        {   ERROR_REMOVING_THREAD_CONTEXT_CAUSE,
           "An error occured whilst removing context from a worker thread." },
        {   ERROR_REMOVING_THREAD_CONTEXT_ACTION,
           "Contact Oracle Support Services." },
        {   ERROR_REMOVING_THREAD_CONTEXT_TYPE,
           "INCIDENT_ERROR" },
        {   ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL,
           "1" },
        {   ERROR_REMOVING_THREAD_CONTEXT_CATEGORY,
           "Threads" },
        {   ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED,
           "Yes" },
        {   ERROR_RUNNING_TASK,
           "Exception {0} d\u00e9tect\u00e9e lors de l''ex\u00e9cution de la t\u00e2che : {1}." },
        {   ERROR_RUNNING_TASK_MSGID,
           "WCS-67005" },
        {   ERROR_RUNNING_TASK_CAUSE,
           "An error occured whilst running a task using the concurrency service." },
        {   ERROR_RUNNING_TASK_ACTION,
           "Contact Oracle Support Services." },
        {   ERROR_RUNNING_TASK_TYPE,
           "INCIDENT_ERROR" },
        {   ERROR_RUNNING_TASK_LOGLEVEL,
           "1" },
        {   ERROR_RUNNING_TASK_CATEGORY,
           "Threads" },
        {   ERROR_RUNNING_TASK_DOCUMENTED,
           "Yes" },
        {   UNEXPECTED_NAME,
           "Nom \"{0}\" inattendu" },
        {   UNEXPECTED_NAME_MSGID,
           "WCS-67006" },
        {   UNEXPECTED_NAME_CAUSE,
           "The given name was not expected." },
        {   UNEXPECTED_NAME_ACTION,
           "Correct the name." },
        {   UNEXPECTED_NAME_TYPE,
           "ERROR" },
        {   UNEXPECTED_NAME_LOGLEVEL,
           "1" },
        {   UNEXPECTED_NAME_CATEGORY,
           "Configuration" },
        {   UNEXPECTED_NAME_DOCUMENTED,
           "Yes" },
        {   UNEXPECTED_UNIT,
           "Unit\u00e9 \"{0}\" inattendue" },
        {   UNEXPECTED_UNIT_MSGID,
           "WCS-67007" },
        {   UNEXPECTED_UNIT_CAUSE,
           "The given unit was not expected." },
        {   UNEXPECTED_UNIT_ACTION,
           "Correct the unit." },
        {   UNEXPECTED_UNIT_TYPE,
           "ERROR" },
        {   UNEXPECTED_UNIT_LOGLEVEL,
           "1" },
        {   UNEXPECTED_UNIT_CATEGORY,
           "Configuration" },
        {   UNEXPECTED_UNIT_DOCUMENTED,
           "Yes" },
        {   ERROR_PARSING_ELEMENT,
           "Erreur lors de l''analyse de l''\u00e9l\u00e9ment \"{0}\"" },
        {   ERROR_PARSING_ELEMENT_MSGID,
           "WCS-67008" },
        {   ERROR_PARSING_ELEMENT_CAUSE,
           "An error occured whilst parsing XML for concurrency service configuration." },
        {   ERROR_PARSING_ELEMENT_ACTION,
           "Correct the configuration XML data." },
        {   ERROR_PARSING_ELEMENT_TYPE,
           "WARNING" },
        {   ERROR_PARSING_ELEMENT_LOGLEVEL,
           "1" },
        {   ERROR_PARSING_ELEMENT_CATEGORY,
           "Configuration" },
        {   ERROR_PARSING_ELEMENT_DOCUMENTED,
           "Yes" },
        {   ERROR_PARSING_ATTRIBUTE,
           "Erreur lors de l''analyse de l''attribut global \"{0}\" avec la valeur \"{1}\"" },
        {   ERROR_PARSING_ATTRIBUTE_MSGID,
           "WCS-67009" },
        {   ERROR_PARSING_ATTRIBUTE_CAUSE,
           "An error occured whilst parsing the value of a global attribute." },
        {   ERROR_PARSING_ATTRIBUTE_ACTION,
           "Correct the attribute value." },
        {   ERROR_PARSING_ATTRIBUTE_TYPE,
           "WARNING" },
        {   ERROR_PARSING_ATTRIBUTE_LOGLEVEL,
           "1" },
        {   ERROR_PARSING_ATTRIBUTE_CATEGORY,
           "Configuration" },
        {   ERROR_PARSING_ATTRIBUTE_DOCUMENTED,
           "Yes" },
        {   ERROR_PARSING_ATTRIBUTE_SERVICE,
           "Erreur lors de l''analyse de l''attribut \"{0}\" avec la valeur \"{1}\" pour le service \"{2}\"" },
        {   ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID,
           "WCS-67010" },
        {   ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE,
           "An error occured whilst parsing the value of an attribute for a particular service." },
        {   ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION,
           "Correct the attribute value." },
        {   ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE,
           "WARNING" },
        {   ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL,
           "1" },
        {   ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY,
           "Configuration" },
        {   ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED,
           "Yes" },
        {   ERROR_PARSING_ATTRIBUTE_RESOURCE,
           "Erreur lors de l''analyse de l''attribut \"{0}\" avec la valeur \"{1}\" pour le service \"{2}\"/la ressource \"{3}\"" },
        {   ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID,
           "WCS-67011" },
        {   ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE,
           "An error occured whilst parsing the value of an attribute for a particular resource." },
        {   ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION,
           "Correct the attribute value." },
        {   ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE,
           "WARNING" },
        {   ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL,
           "1" },
        {   ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY,
           "Configuration" },
        {   ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED,
           "Yes" },
        {   MISSING_ATTRIBUTE,
           "Attribut \"{0}\" manquant" },
        {   MISSING_ATTRIBUTE_MSGID,
           "WCS-67012" },
        {   MISSING_ATTRIBUTE_CAUSE,
           "A mandatory attribute is not defined." },
        {   MISSING_ATTRIBUTE_ACTION,
           "Add the missing attribute." },
        {   MISSING_ATTRIBUTE_TYPE,
           "ERROR" },
        {   MISSING_ATTRIBUTE_LOGLEVEL,
           "1" },
        {   MISSING_ATTRIBUTE_CATEGORY,
           "Configuration" },
        {   MISSING_ATTRIBUTE_DOCUMENTED,
           "Yes" },
        {   INVALID_TIME_PERIOD,
           "P\u00e9riode \"{0}\" non valide" },
        {   INVALID_TIME_PERIOD_MSGID,
           "WCS-67013" },
        {   INVALID_TIME_PERIOD_CAUSE,
           "The time period used is not recognised." },
        {   INVALID_TIME_PERIOD_ACTION,
           "Specify an integer value followed by a unit of h(hours), m(minutes), s(seconds) or ms(milliseconds)." },
        {   INVALID_TIME_PERIOD_TYPE,
           "ERROR" },
        {   INVALID_TIME_PERIOD_LOGLEVEL,
           "1" },
        {   INVALID_TIME_PERIOD_CATEGORY,
           "Configuration" },
        {   INVALID_TIME_PERIOD_DOCUMENTED,
           "Yes" },
        {   STARTUP_FAILED,
           "Echec du d\u00e9marrage du service d'acc\u00e8s simultan\u00e9 \u00e0 WebCenter" },
        {   STARTUP_FAILED_MSGID,
           "WCS-67014" },
        {   STARTUP_FAILED_CAUSE,
           "The concurrency service failed to start successfully." },
        {   STARTUP_FAILED_ACTION,
           "Contact Oracle Support Services." },
        {   STARTUP_FAILED_TYPE,
           "INCIDENT_ERROR" },
        {   STARTUP_FAILED_LOGLEVEL,
           "1" },
        {   STARTUP_FAILED_CATEGORY,
           "Threads" },
        {   STARTUP_FAILED_DOCUMENTED,
           "Yes" },
        {   SHUTDOWN_FAILED,
           "Echec de l'arr\u00eat du service d'acc\u00e8s simultan\u00e9 \u00e0 WebCenter" },
        {   SHUTDOWN_FAILED_MSGID,
           "WCS-67015" },
        {   SHUTDOWN_FAILED_CAUSE,
           "The concurrency service failed to shutdown properly." },
        {   SHUTDOWN_FAILED_ACTION,
           "No action required." },
        {   SHUTDOWN_FAILED_TYPE,
           "WARNING" },
        {   SHUTDOWN_FAILED_LOGLEVEL,
           "1" },
        {   SHUTDOWN_FAILED_CATEGORY,
           "Threads" },
        {   SHUTDOWN_FAILED_DOCUMENTED,
           "Yes" },
        {   PROPERTY_NOT_DEFINED,
           "{0} n''est pas d\u00e9fini" },
        {   PROPERTY_NOT_DEFINED_MSGID,
           "WCS-67016" },
        {   PROPERTY_NOT_DEFINED_CAUSE,
           "A required configuration property has not been set." },
        {   PROPERTY_NOT_DEFINED_ACTION,
           "Set the missing property." },
        {   PROPERTY_NOT_DEFINED_TYPE,
           "ERROR" },
        {   PROPERTY_NOT_DEFINED_LOGLEVEL,
           "1" },
        {   PROPERTY_NOT_DEFINED_CATEGORY,
           "Configuration" },
        {   PROPERTY_NOT_DEFINED_DOCUMENTED,
           "Yes" },
        {   PROPERTY_MUST_BE_POSITIVE,
           "{0} doit \u00eatre positif" },
        {   PROPERTY_MUST_BE_POSITIVE_MSGID,
           "WCS-67017" },
        {   PROPERTY_MUST_BE_POSITIVE_CAUSE,
           "A property is required to have a positive value." },
        {   PROPERTY_MUST_BE_POSITIVE_ACTION,
           "Give the property a positive value." },
        {   PROPERTY_MUST_BE_POSITIVE_TYPE,
           "ERROR" },
        {   PROPERTY_MUST_BE_POSITIVE_LOGLEVEL,
           "1" },
        {   PROPERTY_MUST_BE_POSITIVE_CATEGORY,
           "Configuration" },
        {   PROPERTY_MUST_BE_POSITIVE_DOCUMENTED,
           "Yes" },
       { CONFIG_NOT_AVAILABLE,
           "Configuration ADF non disponible" },
       { CONFIG_NOT_AVAILABLE_MSGID,
           "WCS-67018" },
       { CONFIG_NOT_AVAILABLE_CAUSE,
           "ADF configuration for the concurrency service was not available" },
       { CONFIG_NOT_AVAILABLE_ACTION,
           "Contact Oracle Support Services." },
       { CONFIG_NOT_AVAILABLE_TYPE,
           "INCIDENT_ERROR" },
       { CONFIG_NOT_AVAILABLE_LOGLEVEL,
           "1" },
       { CONFIG_NOT_AVAILABLE_CATEGORY,
           "Configuration" },
       { CONFIG_NOT_AVAILABLE_DOCUMENTED,
           "Yes" },        
        {   ADF_CONTEXT_ALREADY_GOT,
           "L'\u00e9l\u00e9ment ADFContext du thread de l'appelant a d\u00e9j\u00e0 \u00e9t\u00e9 obtenu" },
        {   ADF_CONTEXT_ALREADY_GOT_MSGID,
           "WCS-67019" },
        {   ADF_CONTEXT_ALREADY_GOT_CAUSE,
           "The ADFThreadContext.get() has already been called" },
        {   ADF_CONTEXT_ALREADY_GOT_ACTION,
           "Make sure that the get() method is only called once" },
        {   ADF_CONTEXT_ALREADY_GOT_TYPE,
           "ERROR" },
        {   ADF_CONTEXT_ALREADY_GOT_LOGLEVEL,
           "1" },
        {   ADF_CONTEXT_ALREADY_GOT_CATEGORY,
           "Threads" },
        {   ADF_CONTEXT_ALREADY_GOT_DOCUMENTED,
           "Yes" },
        {   NO_ADF_CONTEXT,
           "Aucun \u00e9l\u00e9ment ADFContext pour le thread de l'appelant" },
        {   NO_ADF_CONTEXT_MSGID,
           "WCS-67020" },
        {   NO_ADF_CONTEXT_CAUSE,
           "An ADFContext is not available from the caller thread" },
        {   NO_ADF_CONTEXT_ACTION,
           "Make sure an ADFContext is set for the caller thread" },
        {   NO_ADF_CONTEXT_TYPE,
           "ERROR" },
        {   NO_ADF_CONTEXT_LOGLEVEL,
           "1" },
        {   NO_ADF_CONTEXT_CATEGORY,
           "Threads" },
        {   NO_ADF_CONTEXT_DOCUMENTED,
           "Yes" },
        {   ADF_CONTEXT_IS_NULL,
           "L'\u00e9l\u00e9ment ADFContext du thread actif est NULL" },
        {   ADF_CONTEXT_IS_NULL_MSGID,
           "WCS-67021" },
        {   ADF_CONTEXT_IS_NULL_CAUSE,
           "The ADFContext is not available for the worker thread" },
        {   ADF_CONTEXT_IS_NULL_ACTION,
           "Make sure that ADFContext.get() has been called" },
        {   ADF_CONTEXT_IS_NULL_TYPE,
           "ERROR" },
        {   ADF_CONTEXT_IS_NULL_LOGLEVEL,
           "1" },
        {   ADF_CONTEXT_IS_NULL_CATEGORY,
           "Threads" },
        {   ADF_CONTEXT_IS_NULL_DOCUMENTED,
           "Yes" },
        {   ADF_CONTEXT_NOT_SET,
           "L'\u00e9l\u00e9ment ADFContext du thread actif n'a pas \u00e9t\u00e9 d\u00e9fini" },
        {   ADF_CONTEXT_NOT_SET_MSGID,
           "WCS-67022" },
        {   ADF_CONTEXT_NOT_SET_CAUSE,
           "ADFContext.remove() was called before ADFContext.get() was called" },
        {   ADF_CONTEXT_NOT_SET_ACTION,
           "Make sure get() is called before remove()" },
        {   ADF_CONTEXT_NOT_SET_TYPE,
           "ERROR" },
        {   ADF_CONTEXT_NOT_SET_LOGLEVEL,
           "1" },
        {   ADF_CONTEXT_NOT_SET_CATEGORY,
           "Threads" },
        {   ADF_CONTEXT_NOT_SET_DOCUMENTED,
           "Yes" },
        {   ERROR_ACTIVATING_CONTEXT,
           "Exception {0} d\u00e9tect\u00e9e lors de l''activation du contexte de thread actif." },
        {   ERROR_ACTIVATING_CONTEXT_MSGID,
           "WCS-67023" },
        {   ERROR_ACTIVATING_CONTEXT_CAUSE,
           "Some context could not be activated on a worker thread." },
        {   ERROR_ACTIVATING_CONTEXT_ACTION,
           "Contact Oracle Support Services." },
        {   ERROR_ACTIVATING_CONTEXT_TYPE,
           "INCIDENT_ERROR" },
        {   ERROR_ACTIVATING_CONTEXT_LOGLEVEL,
           "1" },
        {   ERROR_ACTIVATING_CONTEXT_CATEGORY,
           "Threads" },
        {   ERROR_ACTIVATING_CONTEXT_DOCUMENTED,
           "Yes" },
        {   ERROR_DEACTIVATING_CONTEXT,
           "Exception {0} d\u00e9tect\u00e9e lors de la d\u00e9sactivation du contexte de thread actif." },
        {   ERROR_DEACTIVATING_CONTEXT_MSGID,
           "WCS-67024" },
        {   ERROR_DEACTIVATING_CONTEXT_CAUSE,
           "Some context could not be deactivated on a worker thread." },
        {   ERROR_DEACTIVATING_CONTEXT_ACTION,
           "Contact Oracle Support Services." },
        {   ERROR_DEACTIVATING_CONTEXT_TYPE,
           "INCIDENT_ERROR" },
        {   ERROR_DEACTIVATING_CONTEXT_LOGLEVEL,
           "1" },
        {   ERROR_DEACTIVATING_CONTEXT_CATEGORY,
           "Threads" },
        {   ERROR_DEACTIVATING_CONTEXT_DOCUMENTED,
           "Yes" },        
    };
}
