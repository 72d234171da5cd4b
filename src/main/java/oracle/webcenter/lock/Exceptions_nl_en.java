/*
 * Maps the lock error keys to their nl_en texts as a java.util.ListResourceBundle, so
 * ResourceBundle.getBundle can return it for that suffix of the Exceptions family. Each of the
 * four conditions has a base message key and MSGID, CAUSE, ACTION and TYPE keys built by adding a
 * dot suffix. ResourceBundle reads the static table through getContents on first use and answers
 * later lookups from its cache.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

public class Exceptions_nl_en extends ListResourceBundle
{
    /**
     * Matches the literal key of the first row, whose value is true; lookups through this constant
     * depend on the two strings staying equal.
     */
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
    /**
     * Base key for the pattern with {0} and {1}; INVALID_KEY_EXCEPTION.MSGID resolves to WCS-12990
     * and .TYPE to INCIDENT_ERROR.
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
     * The third argument {2} is printed inside literal double quotes, while {0} and {1} get single
     * quotes from the doubled quotes in the pattern.
     */
    public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
    public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
    public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
    public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
    public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";

    /**
     * Kept public and argument-free so ResourceBundle can instantiate the class by name; the table
     * needs no per-instance setup.
     */
    public Exceptions_nl_en()
    {
    }

    /**
     * Gives out the static array directly, not a copy, so edits made after the first lookup do not
     * reach a bundle already loaded.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Two-element rows of key then value. Null entries make loading throw NullPointerException,
     * and a duplicated key keeps its last value. For example, LOCK_EXCEPTION with page and p1
     * formats to Het slot met type 'page' en naam 'p1' bestaat al.
     */
    static Object[][] contents = 
    {
        {"oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true"},

        {INVALID_KEY_EXCEPTION,
            "De opgegeven sleutel komt niet overeen met die van het slot met type ''{0}'' en naam ''{1}''."},
        {INVALID_KEY_EXCEPTION_MSGID, "WCS-12990"},
        {INVALID_KEY_EXCEPTION_CAUSE, 
         "The application attempted to manipulate a lock with an incorrect lock key."},
        {INVALID_KEY_EXCEPTION_ACTION, 
         "Contact Oracle Support Services."},
        {INVALID_KEY_EXCEPTION_TYPE, "INCIDENT_ERROR"},

        {LOCK_EXCEPTION,
            "Het slot met type ''{0}'' en naam ''{1}'' bestaat al."},
        {LOCK_EXCEPTION_MSGID, "WCS-12991"},
        {LOCK_EXCEPTION_CAUSE, 
         "A lock with the specified type and name already exists."},
        {LOCK_EXCEPTION_ACTION, 
         "Contact Oracle Support Services."},
        {LOCK_EXCEPTION_TYPE, "INCIDENT_ERROR"},

        {NOT_LOCKED_EXCEPTION,
            "Het slot met type ''{0}'' en naam ''{1}'' bestaat niet."},
        {NOT_LOCKED_EXCEPTION_MSGID, "WCS-12992"},
        {NOT_LOCKED_EXCEPTION_CAUSE, 
         "The application attempted to manipulate a lock that no longer exists."},
        {NOT_LOCKED_EXCEPTION_ACTION, 
         "Contact Oracle Support Services."},
        {NOT_LOCKED_EXCEPTION_TYPE, "INCIDENT_ERROR"},

        {BLOCKED_LOCK_EXCEPTION,
            "Het slot met type ''{0}'' en naam ''{1}'' kan niet worden aangemaakt, omdat er een slot met type \"{2}\" bestaat."},
        {BLOCKED_LOCK_EXCEPTION_MSGID, "WCS-12993"},
        {BLOCKED_LOCK_EXCEPTION_CAUSE, 
         "A lock with a type that prevents locks with the specified type being created exists."},
        {BLOCKED_LOCK_EXCEPTION_ACTION, 
         "Contact Oracle Support Services."},
        {BLOCKED_LOCK_EXCEPTION_TYPE, "INCIDENT_ERROR"}

    };
}
