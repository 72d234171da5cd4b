/*
 * Holds the English texts for four lock errors as a list resource bundle. The runtime calls
 * getContents once, builds a key lookup from the pairs, and callers then read values using the
 * String constants declared below. Each error has five keys: a base key for its message pattern,
 * plus that base with ".MSGID", ".CAUSE", ".ACTION" or ".TYPE" appended. In the patterns, {0} is a
 * lock type, {1} a lock name and {2} the type of the blocking lock.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

public class Exceptions_en extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        // Returns the static array itself. ListResourceBundle copies its pairs into a map on first
        // lookup, and a null key or value in it would make that load throw NullPointerException.
        return contents;
    }

    /**
     * Each inner array is one key/value pair, and a repeated key would let the later pair win.
     * Doubled apostrophes are MessageFormat escapes, so LOCK_EXCEPTION formatted with "page" and
     * "home" yields: Lock with type 'page' and name 'home' already exists.
     */
    static Object[][] contents =
{
    {
        "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle" , "true"
    },
    {
        "INVALID_KEY_EXCEPTION", "Specified key does not match that of the lock with type ''{0}'' and name ''{1}''."
    },
    {
        "INVALID_KEY_EXCEPTION.MSGID", "WCS-12990"
    },
    {
        "INVALID_KEY_EXCEPTION.CAUSE", "The application attempted to manipulate a lock with an incorrect lock key."
    },
    {
        "INVALID_KEY_EXCEPTION.ACTION", "Contact Oracle Support Services."
    },
    {
        "INVALID_KEY_EXCEPTION.TYPE", "INCIDENT_ERROR"
    },
    {
        "LOCK_EXCEPTION", "Lock with type ''{0}'' and name ''{1}'' already exists."
    },
    {
        "LOCK_EXCEPTION.MSGID", "WCS-12991"
    },
    {
        "LOCK_EXCEPTION.CAUSE", "A lock with the specified type and name already exists."
    },
    {
        "LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services."
    },
    {
        "LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR"
    },
    {
        "NOT_LOCKED_EXCEPTION", "Lock with type ''{0}'' and name ''{1}'' does not exist."
    },
    {
        "NOT_LOCKED_EXCEPTION.MSGID", "WCS-12992"
    },
    {
        "NOT_LOCKED_EXCEPTION.CAUSE", "The application attempted to manipulate a lock that no longer exists."
    },
    {
        "NOT_LOCKED_EXCEPTION.ACTION", "Contact Oracle Support Services."
    },
    {
        "NOT_LOCKED_EXCEPTION.TYPE", "INCIDENT_ERROR"
    },
    {
        "BLOCKED_LOCK_EXCEPTION", "Lock with type ''{0}'' and name ''{1}'' could not be created as a lock with type ''{2}'' exists."
    },
    {
        "BLOCKED_LOCK_EXCEPTION.MSGID", "WCS-12993"
    },
    {
        "BLOCKED_LOCK_EXCEPTION.CAUSE", "A lock with a type that prevents locks with the specified type being created exists."
    },
    {
        "BLOCKED_LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services."
    },
    {
        "BLOCKED_LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR"
    },
};

    /**
     * The constants repeat the array's keys letter for letter, so renaming a key means changing
     * both places. This one names the first pair, whose value is "true".
     */
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

    // Start of Exceptions
    public static final String INVALID_KEY_EXCEPTION = "INVALID_KEY_EXCEPTION";
    public static final String INVALID_KEY_EXCEPTION_MSGID = "INVALID_KEY_EXCEPTION.MSGID";
    public static final String INVALID_KEY_EXCEPTION_CAUSE = "INVALID_KEY_EXCEPTION.CAUSE";
    public static final String INVALID_KEY_EXCEPTION_ACTION = "INVALID_KEY_EXCEPTION.ACTION";
    public static final String INVALID_KEY_EXCEPTION_TYPE = "INVALID_KEY_EXCEPTION.TYPE";

    /**
     * Field names swap the key's dot for an underscore; for example, LOCK_EXCEPTION_MSGID holds
     * "LOCK_EXCEPTION.MSGID".
     */
    public static final String LOCK_EXCEPTION = "LOCK_EXCEPTION";
    public static final String LOCK_EXCEPTION_MSGID = "LOCK_EXCEPTION.MSGID";
    public static final String LOCK_EXCEPTION_CAUSE = "LOCK_EXCEPTION.CAUSE";
    public static final String LOCK_EXCEPTION_ACTION = "LOCK_EXCEPTION.ACTION";
    public static final String LOCK_EXCEPTION_TYPE = "LOCK_EXCEPTION.TYPE";

    /**
     * This pattern takes the same two arguments, type then name, as the two groups above.
     */
    public static final String NOT_LOCKED_EXCEPTION = "NOT_LOCKED_EXCEPTION";
    public static final String NOT_LOCKED_EXCEPTION_MSGID = "NOT_LOCKED_EXCEPTION.MSGID";
    public static final String NOT_LOCKED_EXCEPTION_CAUSE = "NOT_LOCKED_EXCEPTION.CAUSE";
    public static final String NOT_LOCKED_EXCEPTION_ACTION = "NOT_LOCKED_EXCEPTION.ACTION";
    public static final String NOT_LOCKED_EXCEPTION_TYPE = "NOT_LOCKED_EXCEPTION.TYPE";

    /**
     * This is the only pattern with a third argument; formatting it with just two leaves "{2}" as
     * literal text.
     */
    public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
    public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
    public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
    public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
    public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";
    // End of Exceptions
}
