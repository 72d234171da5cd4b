/*
 * Supplies the ko-suffixed text for four lock error conditions as a java.util.ListResourceBundle,
 * keyed by the string constants declared here. Each condition has a base message key plus MSGID,
 * CAUSE, ACTION and TYPE keys formed by adding a dot suffix, so code holding one base key can
 * reach all five entries. ResourceBundle calls getContents, which returns the shared static
 * contents table, and builds its lookup map from it on first access.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

public class Exceptions_ko extends ListResourceBundle
{
    /**
     * Key of the first table row, which maps to the string true. That row spells the key as a
     * literal rather than using this constant, so the two must stay identical.
     */
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
    /**
     * Lookups match keys exactly, so each constant must equal the key written in contents;
     * otherwise getString throws MissingResourceException.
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
     * The message for this key places {2} before {0} and {1}, so arguments are matched by index,
     * not by where a placeholder sits in the sentence.
     */
    public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
    public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
    public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
    public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
    public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";

    public Exceptions_ko()
    {
    }

    /**
     * Returns the static array itself, not a copy. ListResourceBundle reads it once on first
     * lookup and caches the pairs, so later edits to the array are not seen by a bundle that is
     * already loaded.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a key/value pair. A null key or value makes loading fail with
     * NullPointerException, and a repeated key keeps the later row. Under java.text.MessageFormat
     * each doubled quote prints as one, so the arguments lock and x show as 'lock' and 'x'.
     */
    static Object[][] contents = 
    {
        {"oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true"},

        {INVALID_KEY_EXCEPTION,
            "\uC9C0\uC815\uB41C \uD0A4\uAC00 \uC720\uD615\uC774 ''{0}'', \uC774\uB984\uC774 ''{1}''\uC778 \uC7A0\uAE08\uC758 \uD0A4\uC640 \uC77C\uCE58\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."},
        {INVALID_KEY_EXCEPTION_MSGID, "WCS-12990"},
        {INVALID_KEY_EXCEPTION_CAUSE, 
         "The application attempted to manipulate a lock with an incorrect lock key."},
        {INVALID_KEY_EXCEPTION_ACTION, 
         "Contact Oracle Support Services."},
        {INVALID_KEY_EXCEPTION_TYPE, "INCIDENT_ERROR"},

        {LOCK_EXCEPTION,
            "\uC720\uD615\uC774 ''{0}'', \uC774\uB984\uC774 ''{1}''\uC778 \uC7A0\uAE08\uC774 \uC874\uC7AC\uD569\uB2C8\uB2E4."},
        {LOCK_EXCEPTION_MSGID, "WCS-12991"},
        {LOCK_EXCEPTION_CAUSE, 
         "A lock with the specified type and name already exists."},
        {LOCK_EXCEPTION_ACTION, 
         "Contact Oracle Support Services."},
        {LOCK_EXCEPTION_TYPE, "INCIDENT_ERROR"},

        {NOT_LOCKED_EXCEPTION,
            "\uC720\uD615\uC774 ''{0}'', \uC774\uB984\uC774 ''{1}''\uC778 \uC7A0\uAE08\uC774 \uC874\uC7AC\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."},
        {NOT_LOCKED_EXCEPTION_MSGID, "WCS-12992"},
        {NOT_LOCKED_EXCEPTION_CAUSE, 
         "The application attempted to manipulate a lock that no longer exists."},
        {NOT_LOCKED_EXCEPTION_ACTION, 
         "Contact Oracle Support Services."},
        {NOT_LOCKED_EXCEPTION_TYPE, "INCIDENT_ERROR"},

        {BLOCKED_LOCK_EXCEPTION,
            "\uC720\uD615\uC774 ''{2}''\uC778 \uC7A0\uAE08\uC774 \uC874\uC7AC\uD558\uBBC0\uB85C \uC720\uD615\uC774 ''{0}'', \uC774\uB984\uC774 ''{1}''\uC778 \uC7A0\uAE08\uC744 \uC0DD\uC131\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."},
        {BLOCKED_LOCK_EXCEPTION_MSGID, "WCS-12993"},
        {BLOCKED_LOCK_EXCEPTION_CAUSE, 
         "A lock with a type that prevents locks with the specified type being created exists."},
        {BLOCKED_LOCK_EXCEPTION_ACTION, 
         "Contact Oracle Support Services."},
        {BLOCKED_LOCK_EXCEPTION_TYPE, "INCIDENT_ERROR"}

    };
}
