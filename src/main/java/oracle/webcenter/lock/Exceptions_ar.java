/*
 * Provides the bundle that ResourceBundle.getBundle picks for the "ar" language under the same
 * base name, holding the same keys as the default Exceptions bundle. Only the four MessageFormat
 * templates carry Unicode-escaped localized text; the MSGID, CAUSE, ACTION and TYPE values are
 * identical to the defaults. Because every key is present here, lookups of these keys for this
 * locale are answered without falling back to the parent bundle.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

public class Exceptions_ar extends ListResourceBundle
{
  /**
   * Kept public and without arguments because ResourceBundle creates the bundle by reflection when
   * it loads this class.
   */
  public Exceptions_ar()
  {
  }

  @Override
  public Object[][] getContents()
  {
    // Hands back the static array directly, and ListResourceBundle turns these pairs into its
    // lookup table.
    return contents;
  }


  /**
   * Values must be Strings so getString can cast them, and keys must match the default bundle
   * exactly, or that entry falls back to the parent's English text. Each translated template keeps
   * the placeholders {0} and {1}, plus {2} in BLOCKED_LOCK_EXCEPTION, and doubles its quotes so
   * MessageFormat prints them literally. BlockedLockException passes the lock type, name and
   * blocking type into those three slots.
   */
  static Object[][] contents = 
    {
      {"oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true"},
      {"INVALID_KEY_EXCEPTION",
       "\u0627\u0644\u0645\u0641\u062A\u0627\u062D \u0627\u0644\u0645\u062D\u062F\u062F \u063A\u064A\u0631 \u0645\u0637\u0627\u0628\u0642 \u0644\u0645\u0641\u062A\u0627\u062D \u0627\u0644\u0642\u0641\u0644 \u0630\u064A \u0627\u0644\u0646\u0648\u0639 ''{0}'' \u0648\u0627\u0644\u0627\u0633\u0645 ''{1}''."},
      {"INVALID_KEY_EXCEPTION.MSGID", "WCS-12990"},
      {"INVALID_KEY_EXCEPTION.CAUSE",
       "The application attempted to manipulate a lock with an incorrect lock key."},
      {"INVALID_KEY_EXCEPTION.ACTION", "Contact Oracle Support Services."},
      {"INVALID_KEY_EXCEPTION.TYPE", "INCIDENT_ERROR"},

      {"LOCK_EXCEPTION",
       "\u0627\u0644\u0642\u0641\u0644 \u0630\u0648 \u0627\u0644\u0646\u0648\u0639 ''{0}'' \u0648\u0627\u0644\u0627\u0633\u0645 ''{1}'' \u0645\u0648\u062C\u0648\u062F \u0628\u0627\u0644\u0641\u0639\u0644."},
      {"LOCK_EXCEPTION.MSGID", "WCS-12991"},
      {"LOCK_EXCEPTION.CAUSE",
       "A lock with the specified type and name already exists."},
      {"LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services."},
      {"LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR"},

      {"NOT_LOCKED_EXCEPTION",
       "\u0627\u0644\u0642\u0641\u0644 \u0630\u0648 \u0627\u0644\u0646\u0648\u0639 ''{0}'' \u0648\u0627\u0644\u0627\u0633\u0645 ''{1}'' \u063A\u064A\u0631 \u0645\u0648\u062C\u0648\u062F."},
      {"NOT_LOCKED_EXCEPTION.MSGID", "WCS-12992"},
      {"NOT_LOCKED_EXCEPTION.CAUSE",
       "The application attempted to manipulate a lock that no longer exists."},
      {"NOT_LOCKED_EXCEPTION.ACTION", "Contact Oracle Support Services."},
      {"NOT_LOCKED_EXCEPTION.TYPE", "INCIDENT_ERROR"},

      {"BLOCKED_LOCK_EXCEPTION",
       "\u062A\u0639\u0630\u0631 \u062A\u0643\u0648\u064A\u0646 \u0627\u0644\u0642\u0641\u0644 \u0630\u064A \u0627\u0644\u0646\u0648\u0639 ''{0}'' \u0648\u0627\u0644\u0627\u0633\u0645 ''{1}'' \u062D\u064A\u062B \u0625\u0646 \u0647\u0646\u0627\u0643 \u0642\u0641\u0644\u0627\u064B \u0645\u0648\u062C\u0648\u062F\u064B\u0627 \u0645\u0646 \u0627\u0644\u0646\u0648\u0639 ''{2}''."},
      {"BLOCKED_LOCK_EXCEPTION.MSGID", "WCS-12993"},
      {"BLOCKED_LOCK_EXCEPTION.CAUSE",
       "A lock with a type that prevents locks with the specified type being created exists."},
      {"BLOCKED_LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services."},
      {"BLOCKED_LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR"}
    };

  /**
   * These constants mirror the keys used in contents, with dots turned to underscores. They do not
   * feed contents, so editing a key means editing both the array entry and its constant.
   */
  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE =
    "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

  public static final String INVALID_KEY_EXCEPTION =
    "INVALID_KEY_EXCEPTION";
  public static final String INVALID_KEY_EXCEPTION_MSGID =
    "INVALID_KEY_EXCEPTION.MSGID";
  public static final String INVALID_KEY_EXCEPTION_CAUSE =
    "INVALID_KEY_EXCEPTION.CAUSE";
  public static final String INVALID_KEY_EXCEPTION_ACTION =
    "INVALID_KEY_EXCEPTION.ACTION";
  public static final String INVALID_KEY_EXCEPTION_TYPE =
    "INVALID_KEY_EXCEPTION.TYPE";

  public static final String LOCK_EXCEPTION =
    "LOCK_EXCEPTION";
  public static final String LOCK_EXCEPTION_MSGID =
    "LOCK_EXCEPTION.MSGID";
  public static final String LOCK_EXCEPTION_CAUSE =
    "LOCK_EXCEPTION.CAUSE";
  public static final String LOCK_EXCEPTION_ACTION =
    "LOCK_EXCEPTION.ACTION";
  public static final String LOCK_EXCEPTION_TYPE =
    "LOCK_EXCEPTION.TYPE";

  public static final String NOT_LOCKED_EXCEPTION =
    "NOT_LOCKED_EXCEPTION";
  public static final String NOT_LOCKED_EXCEPTION_MSGID =
    "NOT_LOCKED_EXCEPTION.MSGID";
  public static final String NOT_LOCKED_EXCEPTION_CAUSE =
    "NOT_LOCKED_EXCEPTION.CAUSE";
  public static final String NOT_LOCKED_EXCEPTION_ACTION =
    "NOT_LOCKED_EXCEPTION.ACTION";
  public static final String NOT_LOCKED_EXCEPTION_TYPE =
    "NOT_LOCKED_EXCEPTION.TYPE";

  /**
   * BlockedLockException looks up this key by the same literal text, so renaming it would make
   * that lookup throw MissingResourceException.
   */
  public static final String BLOCKED_LOCK_EXCEPTION =
    "BLOCKED_LOCK_EXCEPTION";
  public static final String BLOCKED_LOCK_EXCEPTION_MSGID =
    "BLOCKED_LOCK_EXCEPTION.MSGID";
  public static final String BLOCKED_LOCK_EXCEPTION_CAUSE =
    "BLOCKED_LOCK_EXCEPTION.CAUSE";
  public static final String BLOCKED_LOCK_EXCEPTION_ACTION =
    "BLOCKED_LOCK_EXCEPTION.ACTION";
  public static final String BLOCKED_LOCK_EXCEPTION_TYPE =
    "BLOCKED_LOCK_EXCEPTION.TYPE";
}
