/*
 * Serves the lock error entries for the _ja_en bundle name, with a contents table that is row for
 * row the same as the one in Exceptions_ja. Lookups call getContents, which returns the static
 * table, and the String constants name its keys. Nothing shares the array between the two classes,
 * so an edit to one has to be copied into the other by hand to keep their output equal.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * ResourceBundle lookup finds this class through the _ja_en suffix after the base name Exceptions,
 * compared with names built from the requested locale.
 */
public class Exceptions_ja_en
  extends ListResourceBundle
{
    /**
     * ListResourceBundle reads this once to fill its lookup table; the same static array comes
     * back on every call, and any null key or value in it causes NullPointerException when the
     * table is built.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Rows are key then value. The pattern strings use quoted argument slots; under MessageFormat
     * each doubled single quote prints as one quote. BLOCKED_LOCK_EXCEPTION puts {2} first in its
     * text, but arguments still bind by index. Example: BLOCKED_LOCK_EXCEPTION.MSGID gives
     * WCS-12993.
     */
    static Object[][] contents =
    {
        { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle",
            "true" },
        { "INVALID_KEY_EXCEPTION",
          "\u6307\u5b9a\u3057\u305f\u30ad\u30fc\u306f\u3001\u30bf\u30a4\u30d7\u304c''{0}''\u3001\u540d\u524d\u304c''{1}''\u306e\u30ed\u30c3\u30af\u306e\u30ad\u30fc\u3068\u4e00\u81f4\u3057\u307e\u305b\u3093\u3002" },
        { "INVALID_KEY_EXCEPTION.MSGID",
          "WCS-12990" },
        { "INVALID_KEY_EXCEPTION.CAUSE",
          "The application attempted to manipulate a lock with an incorrect lock key." },
        { "INVALID_KEY_EXCEPTION.ACTION",
          "Contact Oracle Support Services." },
        { "INVALID_KEY_EXCEPTION.TYPE",
          "INCIDENT_ERROR" },
        { "LOCK_EXCEPTION",
          "\u30bf\u30a4\u30d7\u304c''{0}''\u3001\u540d\u524d\u304c''{1}''\u306e\u30ed\u30c3\u30af\u306f\u3059\u3067\u306b\u5b58\u5728\u3057\u307e\u3059\u3002" },
        { "LOCK_EXCEPTION.MSGID",
          "WCS-12991" },
        { "LOCK_EXCEPTION.CAUSE",
          "A lock with the specified type and name already exists." },
        { "LOCK_EXCEPTION.ACTION",
          "Contact Oracle Support Services." },
        { "LOCK_EXCEPTION.TYPE",
          "INCIDENT_ERROR" },
        { "NOT_LOCKED_EXCEPTION",
          "\u30bf\u30a4\u30d7\u304c''{0}''\u3001\u540d\u524d\u304c''{1}''\u306e\u30ed\u30c3\u30af\u306f\u5b58\u5728\u3057\u307e\u305b\u3093\u3002" },
        { "NOT_LOCKED_EXCEPTION.MSGID",
          "WCS-12992" },
        { "NOT_LOCKED_EXCEPTION.CAUSE",
          "The application attempted to manipulate a lock that no longer exists." },
        { "NOT_LOCKED_EXCEPTION.ACTION",
          "Contact Oracle Support Services." },
        { "NOT_LOCKED_EXCEPTION.TYPE",
          "INCIDENT_ERROR" },
        { "BLOCKED_LOCK_EXCEPTION",
          "\u30bf\u30a4\u30d7\u304c''{2}''\u306e\u30ed\u30c3\u30af\u304c\u5b58\u5728\u3059\u308b\u305f\u3081\u3001\u30bf\u30a4\u30d7\u304c''{0}''\u3001\u540d\u524d\u304c''{1}''\u306e\u30ed\u30c3\u30af\u3092\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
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
     * Key of the first contents row, paired with the string true rather than a message pattern.
     */
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE =
      "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
    /**
     * Each suffixed key is the base key plus a dot suffix, e.g. INVALID_KEY_EXCEPTION_ACTION is
     * INVALID_KEY_EXCEPTION.ACTION, mapped to the English action text.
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
    /**
     * LOCK_EXCEPTION keys resolve to WCS-12991 and INCIDENT_ERROR for MSGID and TYPE.
     */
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
    /**
     * NOT_LOCKED_EXCEPTION.MSGID maps to WCS-12992, one past LOCK_EXCEPTION's WCS-12991.
     */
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
     * This group's pattern alone needs three arguments.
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
     * Last constant; the constants and the contents rows are kept in step by hand, with nothing
     * checking one against the other.
     */
    public static final String BLOCKED_LOCK_EXCEPTION_TYPE =
      BLOCKED_LOCK_EXCEPTION + ".TYPE";
}
