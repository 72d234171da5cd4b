/*
 * Provides Portuguese lock error texts as a ListResourceBundle whose table is identical to
 * Exceptions_pt, under a bundle name with an added en suffix. getContents gives ResourceBundle the
 * static contents rows, where each message key is grouped with .MSGID, .CAUSE, .ACTION and .TYPE
 * entries, and the String constants that close the class name each row key for callers.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

public class Exceptions_pt_en extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        // The array is returned as is; ListResourceBundle loads it into its own table on the first
        // key lookup and rejects a null key or value there with a NullPointerException.
        return contents;
    }

    /**
     * The first row only sets a flag key to the string "true"; the rest come in groups of five per
     * message. Message texts follow MessageFormat quoting, two apostrophes for one, so
     * INVALID_KEY_EXCEPTION with "doc" and "a" ends com o tipo 'doc' e o nome 'a'. and
     * BLOCKED_LOCK_EXCEPTION adds {2}.
     */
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
     * Matches the flag key of the first row; the remaining constants follow the table order, one
     * per row, with dots in keys written as underscores in their names.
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
    /**
     * A key changed in the table must change here too, and classes compiled against the old
     * constant keep its inlined text until rebuilt, so their lookups can end in
     * MissingResourceException.
     */
    public final static String BLOCKED_LOCK_EXCEPTION_TYPE =
        "BLOCKED_LOCK_EXCEPTION.TYPE";
}
