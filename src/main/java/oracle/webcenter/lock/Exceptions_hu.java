/*
 * Gives Hungarian wording for four lock error messages, alongside fixed ids, English causes and
 * actions, and a type tag for each, as a ListResourceBundle table. The base class pulls the rows
 * through getContents once and then answers lookups by key. The constants mirror the keys, and
 * callers feed the looked-up patterns to MessageFormat with the lock type, the name and, for the
 * blocked case, the blocking type.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * The _hu suffix lets ResourceBundle.getBundle pick this class for Hungarian locales; lookup
 * behaviour comes from ListResourceBundle.
 */
public class Exceptions_hu extends ListResourceBundle
  {

    /**
     * Kept public with no parameters so bundle loading can construct it by reflection.
     */
    public Exceptions_hu()
    {
    }

    public Object[][] getContents()
    {
      // Returns the static table without wrapping it, so its rows are exactly what lookups see.
      return contents;
    }

    static Object contents[][] = {
        {
            "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true"
        }, {
        "INVALID_KEY_EXCEPTION",
        "A megadott kulcs nem egyezik meg a(z) ''{0}'' t\u00EDpus\u00FA \u00E9s ''{1}'' nev\u0171 z\u00E1rol\u00E1s kulcs\u00E1val."
    }, { "INVALID_KEY_EXCEPTION.MSGID",  "WCS-12990" },  {"INVALID_KEY_EXCEPTION.CAUSE", "The application attempted to manipulate a lock with an incorrect lock key."},  {"INVALID_KEY_EXCEPTION.ACTION", "Contact Oracle Support Services."},  {"INVALID_KEY_EXCEPTION.TYPE", "INCIDENT_ERROR"},
        {
            "LOCK_EXCEPTION",
            "A(z) ''{0}'' t\u00EDpus\u00FA \u00E9s ''{1}'' nev\u0171 z\u00E1rol\u00E1s m\u00E1r l\u00E9tezik."
        }, { "LOCK_EXCEPTION.MSGID",  "WCS-12991" },  {"LOCK_EXCEPTION.CAUSE", "A lock with the specified type and name already exists."},  {"LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services."},  {"LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR"},
        {
            "NOT_LOCKED_EXCEPTION",
            "A(z) ''{0}'' t\u00EDpus\u00FA \u00E9s ''{1}'' nev\u0171 z\u00E1rol\u00E1s nem l\u00E9tezik."
        }, { "NOT_LOCKED_EXCEPTION.MSGID",  "WCS-12992" },  {"NOT_LOCKED_EXCEPTION.CAUSE", "The application attempted to manipulate a lock that no longer exists."},  {"NOT_LOCKED_EXCEPTION.ACTION", "Contact Oracle Support Services."},  {"NOT_LOCKED_EXCEPTION.TYPE", "INCIDENT_ERROR"},
        {
            "BLOCKED_LOCK_EXCEPTION",
            "A(z) ''{0}'' t\u00EDpus\u00FA \u00E9s ''{1}'' nev\u0171 z\u00E1rol\u00E1s nem hozhat\u00F3 l\u00E9tre, mivel l\u00E9tezik a(z) ''{2}'' t\u00EDpus\u00FA z\u00E1rol\u00E1s."
        }, { "BLOCKED_LOCK_EXCEPTION.MSGID",  "WCS-12993" },  {"BLOCKED_LOCK_EXCEPTION.CAUSE", "A lock with a type that prevents locks with the specified type being created exists."},  {"BLOCKED_LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services."},  {"BLOCKED_LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR"},

    };

    /*
    * Message Ids
    */
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
    /**
     * Using these constants instead of literals keeps callers tied to the exact row keys; a
     * misspelt literal makes getString throw MissingResourceException.
     */
    public static final String INVALID_KEY_EXCEPTION = "INVALID_KEY_EXCEPTION";
    public static final String INVALID_KEY_EXCEPTION_MSGID = "INVALID_KEY_EXCEPTION.MSGID";
    public static final String INVALID_KEY_EXCEPTION_CAUSE = "INVALID_KEY_EXCEPTION.CAUSE";
    public static final String INVALID_KEY_EXCEPTION_ACTION = "INVALID_KEY_EXCEPTION.ACTION";
    public static final String INVALID_KEY_EXCEPTION_TYPE = "INVALID_KEY_EXCEPTION.TYPE";


    /**
     * Each message group has five constants: the bare key plus .MSGID, .CAUSE, .ACTION and .TYPE
     * variants.
     */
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
     * This group's pattern is the only one that needs three format arguments; {2} is the type of
     * the existing lock that blocks creation.
     */
    public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
    public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
    public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
    public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
    public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";

}
