/*
 * Supplies the lock error messages as key-to-value rows that ListResourceBundle serves through
 * getString and getObject. Each message also carries an id, an English cause, an action and a type
 * tag. ListResourceBundle reads the rows returned by getContents, and the public constants spell
 * the same keys so callers need not type them. The message texts are MessageFormat patterns: a
 * caller fills them with the lock's type and name, and in the blocked case also the type of the
 * blocking lock.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden; key lookup, key sets and fallback to a parent bundle all come
 * from ListResourceBundle.
 */
public class Exceptions_fi_en extends ListResourceBundle
  {

    /**
     * Takes no arguments so that ResourceBundle.getBundle can create the bundle reflectively when
     * it loads the class by name.
     */
    public Exceptions_fi_en()
    {
    }

    public Object[][] getContents()
    {
      // Returns the shared static array itself, so any change made to it before the bundle's first
      // lookup shows up in every instance.
      return contents;
    }

    /**
     * Rows are {key, value} pairs with String keys and non-null values; otherwise
     * ListResourceBundle throws when it first builds its lookup. After one flag row set to "true",
     * each message takes five rows in this order: the pattern, then .MSGID, .CAUSE, .ACTION and
     * .TYPE, for 21 rows in all. In the INVALID_KEY_EXCEPTION pattern only {1} sits between
     * doubled quotes, so MessageFormat prints the name in single quotes and the type without them.
     */
    static Object contents[][] = {
        {
            "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true"
        }, {
        "INVALID_KEY_EXCEPTION",
        "M\u00E4\u00E4ritetty avain ei ole sama kuin lukituksessa, jonka tyyppi on {0} ja nimi ''{1}''."
    }, { "INVALID_KEY_EXCEPTION.MSGID", "WCS-12990" },  {"INVALID_KEY_EXCEPTION.CAUSE", "The application attempted to manipulate a lock with an incorrect lock key."},  {"INVALID_KEY_EXCEPTION.ACTION", "Contact Oracle Support Services."},  {"INVALID_KEY_EXCEPTION.TYPE", "INCIDENT_ERROR"},
        {
            "LOCK_EXCEPTION",
            "Lukitus, jonka tyyppi on {0} ja nimi ''{1}'', on jo olemassa."
        }, { "LOCK_EXCEPTION.MSGID",  "WCS-12991" },  {"LOCK_EXCEPTION.CAUSE", "A lock with the specified type and name already exists."},  {"LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services."},  {"LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR"},
        {
            "NOT_LOCKED_EXCEPTION",
            "Lukitusta, jonka tyyppi on {0} ja nimi ''{1}'', ei ole."
        }, { "NOT_LOCKED_EXCEPTION.MSGID",  "WCS-12992" },  {"NOT_LOCKED_EXCEPTION.CAUSE", "The application attempted to manipulate a lock that no longer exists."},  {"NOT_LOCKED_EXCEPTION.ACTION", "Contact Oracle Support Services."},  {"NOT_LOCKED_EXCEPTION.TYPE", "INCIDENT_ERROR"},
        {
            "BLOCKED_LOCK_EXCEPTION",
            "Lukitusta, jonka tyyppi on {0} ja nimi ''{1}'', ei voi luoda, koska tyypin {2} lukitus on olemassa."
        }, { "BLOCKED_LOCK_EXCEPTION.MSGID",  "WCS-12993" },  {"BLOCKED_LOCK_EXCEPTION.CAUSE", "A lock with a type that prevents locks with the specified type being created exists."},  {"BLOCKED_LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services."},  {"BLOCKED_LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR"},

    };

    /*
    * Message Ids
    */
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
    /**
     * Each constant equals its key literal in contents; if one drifts, getString with it throws
     * MissingResourceException.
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
     * The pattern under this key takes three arguments, {0}, {1} and {2}, one more than each of
     * the other three messages.
     */
    public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
    public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
    public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
    public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
    public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";
}
