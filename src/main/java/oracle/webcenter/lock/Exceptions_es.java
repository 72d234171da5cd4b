/*
 * Holds the Spanish texts for the same four lock errors, under the same keys and in the same order
 * as the English bundle. Only the base message patterns are in Spanish; the cause, action and type
 * values and the message ids match the English ones. This means the id logged for an error stays
 * the same whichever of these bundles supplies the text. Callers look values up through the String
 * constants below, after ListResourceBundle loads the pairs from getContents.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

public class Exceptions_es extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        // Hands back the shared static array, which the bundle reads once on first lookup to fill
        // its map; edits made to the array after that are not seen.
        return contents;
    }

    /**
     * Doubled apostrophes become single ones when formatted, so LOCK_EXCEPTION with "page" and
     * "home" gives: Ya existe un bloqueo del tipo 'page' y con el nombre 'home'.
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
     * Key strings here must equal those in the array exactly, since a lookup by a misspelt
     * constant finds nothing and ResourceBundle throws MissingResourceException.
     */
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

    // Start of Exceptions
    public static final String INVALID_KEY_EXCEPTION = "INVALID_KEY_EXCEPTION";
    public static final String INVALID_KEY_EXCEPTION_MSGID = "INVALID_KEY_EXCEPTION.MSGID";
    public static final String INVALID_KEY_EXCEPTION_CAUSE = "INVALID_KEY_EXCEPTION.CAUSE";
    public static final String INVALID_KEY_EXCEPTION_ACTION = "INVALID_KEY_EXCEPTION.ACTION";
    public static final String INVALID_KEY_EXCEPTION_TYPE = "INVALID_KEY_EXCEPTION.TYPE";

    /**
     * Group of five keys for the pattern reporting that a lock of the given type and name already
     * exists.
     */
    public static final String LOCK_EXCEPTION = "LOCK_EXCEPTION";
    public static final String LOCK_EXCEPTION_MSGID = "LOCK_EXCEPTION.MSGID";
    public static final String LOCK_EXCEPTION_CAUSE = "LOCK_EXCEPTION.CAUSE";
    public static final String LOCK_EXCEPTION_ACTION = "LOCK_EXCEPTION.ACTION";
    public static final String LOCK_EXCEPTION_TYPE = "LOCK_EXCEPTION.TYPE";

    /**
     * The missing-lock pattern takes type in {0} and name in {1}, like the two groups before it.
     */
    public static final String NOT_LOCKED_EXCEPTION = "NOT_LOCKED_EXCEPTION";
    public static final String NOT_LOCKED_EXCEPTION_MSGID = "NOT_LOCKED_EXCEPTION.MSGID";
    public static final String NOT_LOCKED_EXCEPTION_CAUSE = "NOT_LOCKED_EXCEPTION.CAUSE";
    public static final String NOT_LOCKED_EXCEPTION_ACTION = "NOT_LOCKED_EXCEPTION.ACTION";
    public static final String NOT_LOCKED_EXCEPTION_TYPE = "NOT_LOCKED_EXCEPTION.TYPE";

    /**
     * This group alone uses {2}, the type of the existing lock that prevents creation.
     */
    public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
    public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
    public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
    public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
    public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";
    // End of Exceptions
}
