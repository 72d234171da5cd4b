/*
 * Holds the same Spanish message patterns as Exceptions_es, with cause, action, type and id values
 * that match the English bundle. The key set, entry order and constants are identical to the other
 * bundles, so code written against any one class's constants reads the same entries here.
 * ListResourceBundle builds its lookup map from the getContents array the first time a key is
 * requested.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

public class Exceptions_es_en extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        // Returns the static table directly; a null key or value anywhere in it makes the first
        // lookup fail with NullPointerException.
        return contents;
    }

    /**
     * Pairs are key then value, and duplicate keys resolve to the last one listed. For example,
     * NOT_LOCKED_EXCEPTION formatted with "page" and "home" gives: No existe el bloqueo del tipo
     * 'page' y con el nombre 'home'.
     */
    static Object[][] contents =
{
    {
        "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle" , "true"
    },
    {
        "INVALID_KEY_EXCEPTION", "La clave especificada no coincide con la del bloqueo del tipo ''{0}'' y con el nombre ''{1}''."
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
        "LOCK_EXCEPTION", "Ya existe un bloqueo del tipo ''{0}'' y con el nombre ''{1}''."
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
        "NOT_LOCKED_EXCEPTION", "No existe el bloqueo del tipo ''{0}'' y con el nombre ''{1}''."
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
        "BLOCKED_LOCK_EXCEPTION", "No se ha podido crear el bloqueo del tipo ''{0}'' y con el nombre ''{1}'' porque existe un bloqueo del tipo ''{2}''."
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
     * Names the first key in the table, which maps to "true"; the constants from here down mirror
     * the table keys exactly, with underscores in place of dots in field names.
     */
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

    // Start of Exceptions
    public static final String INVALID_KEY_EXCEPTION = "INVALID_KEY_EXCEPTION";
    public static final String INVALID_KEY_EXCEPTION_MSGID = "INVALID_KEY_EXCEPTION.MSGID";
    public static final String INVALID_KEY_EXCEPTION_CAUSE = "INVALID_KEY_EXCEPTION.CAUSE";
    public static final String INVALID_KEY_EXCEPTION_ACTION = "INVALID_KEY_EXCEPTION.ACTION";
    public static final String INVALID_KEY_EXCEPTION_TYPE = "INVALID_KEY_EXCEPTION.TYPE";

    /**
     * Base key for the "already exists" pattern; its MSGID entry resolves to the same id as in the
     * other bundles.
     */
    public static final String LOCK_EXCEPTION = "LOCK_EXCEPTION";
    public static final String LOCK_EXCEPTION_MSGID = "LOCK_EXCEPTION.MSGID";
    public static final String LOCK_EXCEPTION_CAUSE = "LOCK_EXCEPTION.CAUSE";
    public static final String LOCK_EXCEPTION_ACTION = "LOCK_EXCEPTION.ACTION";
    public static final String LOCK_EXCEPTION_TYPE = "LOCK_EXCEPTION.TYPE";

    /**
     * Five keys for the missing-lock pattern, which is formatted with type then name.
     */
    public static final String NOT_LOCKED_EXCEPTION = "NOT_LOCKED_EXCEPTION";
    public static final String NOT_LOCKED_EXCEPTION_MSGID = "NOT_LOCKED_EXCEPTION.MSGID";
    public static final String NOT_LOCKED_EXCEPTION_CAUSE = "NOT_LOCKED_EXCEPTION.CAUSE";
    public static final String NOT_LOCKED_EXCEPTION_ACTION = "NOT_LOCKED_EXCEPTION.ACTION";
    public static final String NOT_LOCKED_EXCEPTION_TYPE = "NOT_LOCKED_EXCEPTION.TYPE";

    /**
     * The blocked-lock pattern needs three arguments, and with only two MessageFormat prints "{2}"
     * unchanged.
     */
    public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
    public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
    public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
    public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
    public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";
    // End of Exceptions
}
