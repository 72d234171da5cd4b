/*
 * Supplies Portuguese wording for four lock error messages through the standard ListResourceBundle
 * lookup, where each message key has companion .MSGID, .CAUSE, .ACTION and .TYPE entries.
 * ResourceBundle pulls the static contents table through getContents, and callers can name its
 * keys with the String constants that follow. Only the message texts are in Portuguese, and the
 * table matches Exceptions_pt_en row for row.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

public class Exceptions_pt extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        // Hands back the static array itself, not a copy; ListResourceBundle reads it on its first
        // lookup to fill its key table, so a null key or value in any row fails there with a
        // NullPointerException.
        return contents;
    }

    static Object[][] contents = {
                { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle",
                  "true" },
                { "INVALID_KEY_EXCEPTION",
                  "A chave especificada n\u00e3o corresponde \u00e0 do bloqueio com o tipo ''{0}'' e o nome ''{1}''." },
                { "INVALID_KEY_EXCEPTION.MSGID", "WCS-12990" },
                { "INVALID_KEY_EXCEPTION.CAUSE",
                  "The application attempted to manipulate a lock with an incorrect lock key." },
                { "INVALID_KEY_EXCEPTION.ACTION",
                  "Contact Oracle Support Services." },
                { "INVALID_KEY_EXCEPTION.TYPE", "INCIDENT_ERROR" },
                { "LOCK_EXCEPTION",
                  "O bloqueio com o tipo ''{0}'' e o nome ''{1}'' j\u00e1 existe." },
                { "LOCK_EXCEPTION.MSGID", "WCS-12991" },
                { "LOCK_EXCEPTION.CAUSE",
                  "A lock with the specified type and name already exists." },
                { "LOCK_EXCEPTION.ACTION",
                  "Contact Oracle Support Services." },
                { "LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR" },
                { "NOT_LOCKED_EXCEPTION",
                  "O bloqueio com o tipo ''{0}'' e o nome ''{1}'' n\u00e3o existe." },
                { "NOT_LOCKED_EXCEPTION.MSGID", "WCS-12992" },
                { "NOT_LOCKED_EXCEPTION.CAUSE",
                  "The application attempted to manipulate a lock that no longer exists." },
                { "NOT_LOCKED_EXCEPTION.ACTION",
                  "Contact Oracle Support Services." },
                { "NOT_LOCKED_EXCEPTION.TYPE", "INCIDENT_ERROR" },
                { "BLOCKED_LOCK_EXCEPTION",
                  "N\u00e3o foi poss\u00edvel criar o bloqueio com o tipo ''{0}'' e o nome ''{1}'', porque existe um bloqueio com o tipo ''{2}''." },
                { "BLOCKED_LOCK_EXCEPTION.MSGID", "WCS-12993" },
                { "BLOCKED_LOCK_EXCEPTION.CAUSE",
                  "A lock with a type that prevents locks with the specified type being created exists." },
                { "BLOCKED_LOCK_EXCEPTION.ACTION",
                  "Contact Oracle Support Services." },
                { "BLOCKED_LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR" } };

    /**
     * These constants spell the table keys with dots written as underscores. Being compile-time
     * constants, their text is copied into the classes that use them, so renaming a key means
     * changing its row and its constant together and recompiling callers, or lookups by name can
     * fail with MissingResourceException.
     */
    public final static String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE =
        "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
    public final static String INVALID_KEY_EXCEPTION =
        "INVALID_KEY_EXCEPTION";
    public final static String INVALID_KEY_EXCEPTION_MSGID =
        "INVALID_KEY_EXCEPTION.MSGID";
    public final static String INVALID_KEY_EXCEPTION_CAUSE =
        "INVALID_KEY_EXCEPTION.CAUSE";
    public final static String INVALID_KEY_EXCEPTION_ACTION =
        "INVALID_KEY_EXCEPTION.ACTION";
    public final static String INVALID_KEY_EXCEPTION_TYPE =
        "INVALID_KEY_EXCEPTION.TYPE";
    public final static String LOCK_EXCEPTION = "LOCK_EXCEPTION";
    public final static String LOCK_EXCEPTION_MSGID = "LOCK_EXCEPTION.MSGID";
    public final static String LOCK_EXCEPTION_CAUSE = "LOCK_EXCEPTION.CAUSE";
    public final static String LOCK_EXCEPTION_ACTION =
        "LOCK_EXCEPTION.ACTION";
    public final static String LOCK_EXCEPTION_TYPE = "LOCK_EXCEPTION.TYPE";
    public final static String NOT_LOCKED_EXCEPTION = "NOT_LOCKED_EXCEPTION";
    public final static String NOT_LOCKED_EXCEPTION_MSGID =
        "NOT_LOCKED_EXCEPTION.MSGID";
    public final static String NOT_LOCKED_EXCEPTION_CAUSE =
        "NOT_LOCKED_EXCEPTION.CAUSE";
    public final static String NOT_LOCKED_EXCEPTION_ACTION =
        "NOT_LOCKED_EXCEPTION.ACTION";
    public final static String NOT_LOCKED_EXCEPTION_TYPE =
        "NOT_LOCKED_EXCEPTION.TYPE";
    public final static String BLOCKED_LOCK_EXCEPTION =
        "BLOCKED_LOCK_EXCEPTION";
    public final static String BLOCKED_LOCK_EXCEPTION_MSGID =
        "BLOCKED_LOCK_EXCEPTION.MSGID";
    public final static String BLOCKED_LOCK_EXCEPTION_CAUSE =
        "BLOCKED_LOCK_EXCEPTION.CAUSE";
    public final static String BLOCKED_LOCK_EXCEPTION_ACTION =
        "BLOCKED_LOCK_EXCEPTION.ACTION";
    public final static String BLOCKED_LOCK_EXCEPTION_TYPE =
        "BLOCKED_LOCK_EXCEPTION.TYPE";
}
