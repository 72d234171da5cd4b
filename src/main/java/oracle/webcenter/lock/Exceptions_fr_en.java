/*
 * Provides French message patterns together with ids, English causes, actions and type tags for
 * four lock errors, under a class name with an extra _en segment. Its rows match the plain French
 * bundle's row for row. ListResourceBundle takes the rows from getContents and answers key lookups
 * from them, while the constants spell the keys for callers.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * A key missing here is looked up in whatever parent bundle ResourceBundle.getBundle links in, as
 * for any ResourceBundle.
 */
public class Exceptions_fr_en extends ListResourceBundle
  {

    /**
     * The public no-argument form is what reflective bundle loading requires.
     */
    public Exceptions_fr_en()
    {
    }

    public Object[][] getContents()
    {
      // Returns the static array directly; ListResourceBundle builds its key map from it on first
      // use.
      return contents;
    }

    /**
     * Only the unsuffixed pattern rows are translated; the .MSGID, .CAUSE, .ACTION and .TYPE rows
     * hold the same values in every bundle shown, and every .TYPE row is INCIDENT_ERROR.
     * Formatting BLOCKED_LOCK_EXCEPTION with "page", "home" and "edit" ends in car un verrou de
     * type 'edit' existe., because each doubled quote prints as one.
     */
    static Object contents[][] = {
        {
            "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true"
        }, {
        "INVALID_KEY_EXCEPTION",
        "La cl\u00E9 sp\u00E9cifi\u00E9e ne correspond pas \u00E0 celle du verrou avec le type ''{0}'' et le nom ''{1}''."
    }, { "INVALID_KEY_EXCEPTION.MSGID",  "WCS-12990" },  {"INVALID_KEY_EXCEPTION.CAUSE", "The application attempted to manipulate a lock with an incorrect lock key."},  {"INVALID_KEY_EXCEPTION.ACTION", "Contact Oracle Support Services."},  {"INVALID_KEY_EXCEPTION.TYPE", "INCIDENT_ERROR"},
        {
            "LOCK_EXCEPTION",
            "Le verrou avec le type ''{0}'' et le nom ''{1}'' existe d\u00E9j\u00E0."
        }, { "LOCK_EXCEPTION.MSGID",  "WCS-12991" },  {"LOCK_EXCEPTION.CAUSE", "A lock with the specified type and name already exists."},  {"LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services."},  {"LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR"},
        {
            "NOT_LOCKED_EXCEPTION",
            "Le verrou de type ''{0}'' avec le nom ''{1}'' n''existe pas."
        }, { "NOT_LOCKED_EXCEPTION.MSGID",  "WCS-12992" },  {"NOT_LOCKED_EXCEPTION.CAUSE", "The application attempted to manipulate a lock that no longer exists."},  {"NOT_LOCKED_EXCEPTION.ACTION", "Contact Oracle Support Services."},  {"NOT_LOCKED_EXCEPTION.TYPE", "INCIDENT_ERROR"},
        {
            "BLOCKED_LOCK_EXCEPTION",
            "Impossible de cr\u00E9er le verrou avec le type ''{0}'' et le nom ''{1}'', car un verrou de type ''{2}'' existe."
        }, { "BLOCKED_LOCK_EXCEPTION.MSGID",  "WCS-12993" },  {"BLOCKED_LOCK_EXCEPTION.CAUSE", "A lock with a type that prevents locks with the specified type being created exists."},  {"BLOCKED_LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services."},  {"BLOCKED_LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR"},

    };

    /*
    * Message Ids
    */
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
    /**
     * The keys and names match the other bundles exactly, so code that uses these constants works
     * against any of them.
     */
    public static final String INVALID_KEY_EXCEPTION = "INVALID_KEY_EXCEPTION";
    public static final String INVALID_KEY_EXCEPTION_MSGID = "INVALID_KEY_EXCEPTION.MSGID";
    public static final String INVALID_KEY_EXCEPTION_CAUSE = "INVALID_KEY_EXCEPTION.CAUSE";
    public static final String INVALID_KEY_EXCEPTION_ACTION = "INVALID_KEY_EXCEPTION.ACTION";
    public static final String INVALID_KEY_EXCEPTION_TYPE = "INVALID_KEY_EXCEPTION.TYPE";


    public static final String LOCK_EXCEPTION = "LOCK_EXCEPTION";
    public static final String LOCK_EXCEPTION_MSGID = "LOCK_EXCEPTION.MSGID";
    public static final String LOCK_EXCEPTION_CAUSE = "LOCK_EXCEPTION.CAUSE";
    public static final String LOCK_EXCEPTION_ACTION = "LOCK_EXCEPTION.ACTION";
    public static final String LOCK_EXCEPTION_TYPE = "LOCK_EXCEPTION.TYPE";


    public static final String NOT_LOCKED_EXCEPTION = "NOT_LOCKED_EXCEPTION";
    public static final String NOT_LOCKED_EXCEPTION_MSGID = "NOT_LOCKED_EXCEPTION.MSGID";
    public static final String NOT_LOCKED_EXCEPTION_CAUSE = "NOT_LOCKED_EXCEPTION.CAUSE";
    public static final String NOT_LOCKED_EXCEPTION_ACTION = "NOT_LOCKED_EXCEPTION.ACTION";
     public static final String NOT_LOCKED_EXCEPTION_TYPE = "NOT_LOCKED_EXCEPTION.TYPE";


    /**
     * This key's pattern reads argument {2} as the type of the lock already present, while {0} and
     * {1} describe the lock being created.
     */
    public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
    public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
    public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
    public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
    public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";

}
