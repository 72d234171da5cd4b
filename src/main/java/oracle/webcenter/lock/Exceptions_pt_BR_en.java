/*
 * Serves the same Brazilian Portuguese lock messages as Exceptions_pt_BR, row for row, but under a
 * bundle name carrying an extra en suffix. As a ListResourceBundle it returns the static contents
 * table from getContents, where each of the four message keys sits beside .MSGID, .CAUSE, .ACTION
 * and .TYPE entries, and the String constants after the table name every key.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * Under ResourceBundle's naming this suffix matches language pt, country BR and variant en, so its
 * parents in the lookup chain are the pt_BR, pt and base bundles.
 */
public class Exceptions_pt_BR_en extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        // Returns the shared array without copying; ListResourceBundle builds its map from it on
        // first use, so a null key or value throws NullPointerException then, and later edits to
        // the array are not seen by that bundle instance.
        return contents;
    }

    /**
     * Placeholders {0} and {1} take the lock type and name, and {2} in BLOCKED_LOCK_EXCEPTION the
     * conflicting type; with MessageFormat the doubled apostrophes print as single quotes, so type
     * "doc" and name "a" give bloqueio com tipo 'doc' e nome 'a'.
     */
    static Object[][] contents = {
                { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle",
                  "true" },
                { "INVALID_KEY_EXCEPTION",
                  "A chave especificada n\u00e3o corresponde \u00e0quela do bloqueio com tipo ''{0}'' e nome ''{1}''." },
                { "INVALID_KEY_EXCEPTION.MSGID", "WCS-12990" },
                { "INVALID_KEY_EXCEPTION.CAUSE",
                  "The application attempted to manipulate a lock with an incorrect lock key." },
                { "INVALID_KEY_EXCEPTION.ACTION",
                  "Contact Oracle Support Services." },
                { "INVALID_KEY_EXCEPTION.TYPE", "INCIDENT_ERROR" },
                { "LOCK_EXCEPTION",
                  "J\u00e1 existe bloqueio com o tipo ''{0}'' e nome ''{1}''." },
                { "LOCK_EXCEPTION.MSGID", "WCS-12991" },
                { "LOCK_EXCEPTION.CAUSE",
                  "A lock with the specified type and name already exists." },
                { "LOCK_EXCEPTION.ACTION",
                  "Contact Oracle Support Services." },
                { "LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR" },
                { "NOT_LOCKED_EXCEPTION",
                  "N\u00e3o existe bloqueio com o tipo ''{0}'' e nome ''{1}''." },
                { "NOT_LOCKED_EXCEPTION.MSGID", "WCS-12992" },
                { "NOT_LOCKED_EXCEPTION.CAUSE",
                  "The application attempted to manipulate a lock that no longer exists." },
                { "NOT_LOCKED_EXCEPTION.ACTION",
                  "Contact Oracle Support Services." },
                { "NOT_LOCKED_EXCEPTION.TYPE", "INCIDENT_ERROR" },
                { "BLOCKED_LOCK_EXCEPTION",
                  "N\u00e3o foi poss\u00edvel criar bloqueio com tipo ''{0}'' e nome ''{1}'', pois j\u00e1 existe um bloqueio com tipo ''{2}''." },
                { "BLOCKED_LOCK_EXCEPTION.MSGID", "WCS-12993" },
                { "BLOCKED_LOCK_EXCEPTION.CAUSE",
                  "A lock with a type that prevents locks with the specified type being created exists." },
                { "BLOCKED_LOCK_EXCEPTION.ACTION",
                  "Contact Oracle Support Services." },
                { "BLOCKED_LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR" } };

    /**
     * The key constants carry the row keys verbatim and are inlined into callers at compile time,
     * so a changed key needs its constant, its row and the callers updated together.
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
     * Ends the set of twenty-one constants, one for each table row.
     */
    public final static String BLOCKED_LOCK_EXCEPTION_TYPE =
        "BLOCKED_LOCK_EXCEPTION.TYPE";
}
