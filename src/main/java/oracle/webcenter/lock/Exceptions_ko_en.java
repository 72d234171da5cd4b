/*
 * Holds the message table for the ko_en suffix of the same Exceptions bundle family, as a
 * java.util.ListResourceBundle. Every error condition pairs a base key with dot-suffixed MSGID,
 * CAUSE, ACTION and TYPE keys. ResourceBundle reaches the rows only through getContents and caches
 * them after the first lookup. The message ids here are the same WCS-12990 to WCS-12993 values
 * used by the other bundles in the package, so an id stays the same whichever bundle is chosen.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

public class Exceptions_ko_en extends ListResourceBundle
{
    /**
     * Constant for the first row's key. The row writes the same text as a literal, so renaming one
     * without the other breaks lookups through this constant.
     */
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
    /**
     * Base key whose .MSGID sibling maps to WCS-12990 and whose .TYPE sibling maps to
     * INCIDENT_ERROR; the other three conditions follow the same five-key pattern.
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
     * Its message takes three arguments, with {2} written ahead of {0} and {1} in the text, so
     * callers still pass them in index order.
     */
    public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
    public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
    public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
    public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
    public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";

    /**
     * ResourceBundle.getBundle creates list bundles reflectively, which needs this public
     * no-argument constructor. Nothing is set here because the table is static.
     */
    public Exceptions_ko_en()
    {
    }

    /**
     * Hands back the shared static table with no copy. A change to contents after the bundle's
     * first lookup has no effect on that bundle.
     */
    public Object[][] getContents() {
        return contents;
    }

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
