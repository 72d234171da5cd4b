/*
 * Supplies the lock error messages as a ListResourceBundle whose table pairs string keys with
 * values. Each of the four errors has a base key holding a message pattern, written in Unicode
 * escapes with quoted {0}, {1} and sometimes {2} argument slots, plus .MSGID, .CAUSE, .ACTION and
 * .TYPE entries under the same prefix, which stay in English. The public String constants repeat
 * those keys so callers can name entries without literals.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * ResourceBundle lookup reaches this class by name, matching the part after the base name
 * Exceptions, here _iw_en, against candidate names built from the requested locale, so renaming
 * the class changes which lookups find it.
 */
public class Exceptions_iw_en
  extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this to build its key-to-value table once, on first lookup, not on
     * each getString call. It returns the shared static array itself. A null key or value in any
     * row makes that build throw NullPointerException.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is read as element 0 key and element 1 value. For example, a lookup of
     * LOCK_EXCEPTION.MSGID gives WCS-12991 and LOCK_EXCEPTION.TYPE gives INCIDENT_ERROR. If the
     * patterns are formatted with java.text.MessageFormat, each doubled single quote becomes one
     * literal quote, so every argument shows wrapped in quotes. The first row maps the logging
     * flag key to the string true, a setting rather than a message.
     */
    static Object[][] contents =
    {
        { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle",
            "true" },
        { "INVALID_KEY_EXCEPTION",
          "\u05d4\u05de\u05e4\u05ea\u05d7 \u05e9\u05e6\u05d5\u05d9\u05df \u05d0\u05d9\u05e0\u05d5 \u05ea\u05d5\u05d0\u05dd \u05dc\u05d6\u05d4 \u05e9\u05dc \u05d4\u05e0\u05e2\u05d9\u05dc\u05d4 \u05de\u05e1\u05d5\u05d2 ''{0}'' \u05d1\u05e9\u05dd ''{1}''." },
        { "INVALID_KEY_EXCEPTION.MSGID",
          "WCS-12990" },
        { "INVALID_KEY_EXCEPTION.CAUSE",
          "The application attempted to manipulate a lock with an incorrect lock key." },
        { "INVALID_KEY_EXCEPTION.ACTION",
          "Contact Oracle Support Services." },
        { "INVALID_KEY_EXCEPTION.TYPE",
          "INCIDENT_ERROR" },
        { "LOCK_EXCEPTION",
          "\u05e0\u05e2\u05d9\u05dc\u05d4 \u05de\u05e1\u05d5\u05d2 ''{0}'' \u05d1\u05e9\u05dd ''{1}'' \u05db\u05d1\u05e8 \u05e7\u05d9\u05d9\u05de\u05ea." },
        { "LOCK_EXCEPTION.MSGID",
          "WCS-12991" },
        { "LOCK_EXCEPTION.CAUSE",
          "A lock with the specified type and name already exists." },
        { "LOCK_EXCEPTION.ACTION",
          "Contact Oracle Support Services." },
        { "LOCK_EXCEPTION.TYPE",
          "INCIDENT_ERROR" },
        { "NOT_LOCKED_EXCEPTION",
          "\u05e0\u05e2\u05d9\u05dc\u05d4 \u05de\u05e1\u05d5\u05d2 ''{0}'' \u05d1\u05e9\u05dd ''{1}'' \u05d0\u05d9\u05e0\u05d4 \u05e7\u05d9\u05d9\u05de\u05ea." },
        { "NOT_LOCKED_EXCEPTION.MSGID",
          "WCS-12992" },
        { "NOT_LOCKED_EXCEPTION.CAUSE",
          "The application attempted to manipulate a lock that no longer exists." },
        { "NOT_LOCKED_EXCEPTION.ACTION",
          "Contact Oracle Support Services." },
        { "NOT_LOCKED_EXCEPTION.TYPE",
          "INCIDENT_ERROR" },
        { "BLOCKED_LOCK_EXCEPTION",
          "\u05d0\u05d9\u05df \u05d0\u05e4\u05e9\u05e8\u05d5\u05ea \u05dc\u05d9\u05e6\u05d5\u05e8 \u05e0\u05e2\u05d9\u05dc\u05d4 \u05de\u05e1\u05d5\u05d2 ''{0}'' \u05d1\u05e9\u05dd ''{1}'' \u05de\u05e9\u05d5\u05dd \u05e9\u05e7\u05d9\u05d9\u05de\u05ea \u05e0\u05e2\u05d9\u05dc\u05d4 \u05de\u05e1\u05d5\u05d2 ''{2}''." },
        { "BLOCKED_LOCK_EXCEPTION.MSGID",
          "WCS-12993" },
        { "BLOCKED_LOCK_EXCEPTION.CAUSE",
          "A lock with a type that prevents locks with the specified type being created exists." },
        { "BLOCKED_LOCK_EXCEPTION.ACTION",
          "Contact Oracle Support Services." },
        { "BLOCKED_LOCK_EXCEPTION.TYPE",
          "INCIDENT_ERROR" }
    };

    /**
     * Same text as the key of the first contents row; the two must stay equal for a lookup by this
     * constant to find the true value.
     */
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE =
      "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
    /**
     * Suffixed keys are built by appending to the base constant, e.g. INVALID_KEY_EXCEPTION_MSGID
     * is INVALID_KEY_EXCEPTION.MSGID, which contents maps to WCS-12990. All of these are
     * compile-time constants, so other classes copy the text in when compiled and need recompiling
     * if it changes.
     */
    public static final String INVALID_KEY_EXCEPTION =
      "INVALID_KEY_EXCEPTION";
    public static final String INVALID_KEY_EXCEPTION_MSGID =
      INVALID_KEY_EXCEPTION + ".MSGID";
    public static final String INVALID_KEY_EXCEPTION_CAUSE =
      INVALID_KEY_EXCEPTION + ".CAUSE";
    public static final String INVALID_KEY_EXCEPTION_ACTION =
      INVALID_KEY_EXCEPTION + ".ACTION";
    public static final String INVALID_KEY_EXCEPTION_TYPE =
      INVALID_KEY_EXCEPTION + ".TYPE";
    public static final String LOCK_EXCEPTION =
      "LOCK_EXCEPTION";
    public static final String LOCK_EXCEPTION_MSGID =
      LOCK_EXCEPTION + ".MSGID";
    public static final String LOCK_EXCEPTION_CAUSE =
      LOCK_EXCEPTION + ".CAUSE";
    public static final String LOCK_EXCEPTION_ACTION =
      LOCK_EXCEPTION + ".ACTION";
    public static final String LOCK_EXCEPTION_TYPE =
      LOCK_EXCEPTION + ".TYPE";
    public static final String NOT_LOCKED_EXCEPTION =
      "NOT_LOCKED_EXCEPTION";
    public static final String NOT_LOCKED_EXCEPTION_MSGID =
      NOT_LOCKED_EXCEPTION + ".MSGID";
    public static final String NOT_LOCKED_EXCEPTION_CAUSE =
      NOT_LOCKED_EXCEPTION + ".CAUSE";
    public static final String NOT_LOCKED_EXCEPTION_ACTION =
      NOT_LOCKED_EXCEPTION + ".ACTION";
    public static final String NOT_LOCKED_EXCEPTION_TYPE =
      NOT_LOCKED_EXCEPTION + ".TYPE";
    /**
     * BLOCKED_LOCK_EXCEPTION is the only pattern here that reads {2}; under MessageFormat a caller
     * passing just two arguments would see the literal text {2} left in the message.
     */
    public static final String BLOCKED_LOCK_EXCEPTION =
      "BLOCKED_LOCK_EXCEPTION";
    public static final String BLOCKED_LOCK_EXCEPTION_MSGID =
      BLOCKED_LOCK_EXCEPTION + ".MSGID";
    public static final String BLOCKED_LOCK_EXCEPTION_CAUSE =
      BLOCKED_LOCK_EXCEPTION + ".CAUSE";
    public static final String BLOCKED_LOCK_EXCEPTION_ACTION =
      BLOCKED_LOCK_EXCEPTION + ".ACTION";
    /**
     * Last group; adding an error needs both a block of rows in contents and a matching set of
     * constants here.
     */
    public static final String BLOCKED_LOCK_EXCEPTION_TYPE =
      BLOCKED_LOCK_EXCEPTION + ".TYPE";
}
