/*
 * Holds the Brazilian Portuguese wording of four lock error messages as a ListResourceBundle, each
 * message key followed by .MSGID, .CAUSE, .ACTION and .TYPE entries whose values are the same as
 * in the other three files. getContents exposes the static contents table to ResourceBundle, and
 * the trailing String constants let callers refer to those keys by name. The table matches
 * Exceptions_pt_BR_en row for row.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for a pt_BR locale under the Exceptions base name in
 * this package, and any key absent here is sought next in the pt bundle and then the base bundle
 * along the parent chain.
 */
public class Exceptions_pt_BR extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Rows are key/value pairs read by ListResourceBundle on first lookup. Passed through
     * MessageFormat, two apostrophes produce one quote, so NOT_LOCKED_EXCEPTION with "doc" and "a"
     * becomes Não existe bloqueio com o tipo 'doc' e nome 'a'. Only BLOCKED_LOCK_EXCEPTION uses
     * {2}, for the type of the lock already present.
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
     * Each constant equals the table key it names, with dots turned into underscores in the
     * identifier; the value, not the identifier, is what must match the row, and callers compiled
     * against it keep the old text until they are recompiled.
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
     * The final constant pairs with the last table row; a new row wants its own constant here.
     */
    public final static String BLOCKED_LOCK_EXCEPTION_TYPE =
        "BLOCKED_LOCK_EXCEPTION.TYPE";
}
