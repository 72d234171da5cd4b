/*
 * Holds the message texts for the iw locale for the four lock failures: a mismatched key, a lock
 * that already exists, a lock that does not exist, and a lock blocked by one of another type.
 * ListResourceBundle reads the static table through getContents and serves lookups by string key,
 * and the public constants give callers those keys. The texts are written as Unicode escapes,
 * while the MSGID, CAUSE, ACTION and TYPE rows are plain English shared with the other language
 * bundles here.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * Inherits all lookup from ListResourceBundle; the class name ending in _iw is what lets
 * ResourceBundle.getBundle pick it for that language code.
 */
public class Exceptions_iw extends ListResourceBundle
{
  /**
   * Hands back the shared static table; the base class turns it into a key map the first time any
   * entry or the key set is requested.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * The escapes leave {0}, {1}, {2} and the doubled apostrophes in ASCII, so MessageFormat still
   * finds the placeholders. When editing, keep each placeholder outside the escaped runs and keep
   * the apostrophes doubled, because a single apostrophe would start a quoted span and hide the
   * placeholders after it.
   */
  static Object[][] contents =
  {
    { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true" },
    { "INVALID_KEY_EXCEPTION", "\u05D4\u05DE\u05E4\u05EA\u05D7 \u05E9\u05E6\u05D5\u05D9\u05DF \u05D0\u05D9\u05E0\u05D5 \u05EA\u05D5\u05D0\u05DD \u05DC\u05D6\u05D4 \u05E9\u05DC \u05D4\u05E0\u05E2\u05D9\u05DC\u05D4 \u05DE\u05E1\u05D5\u05D2 ''{0}'' \u05D1\u05E9\u05DD ''{1}''." },
    { "INVALID_KEY_EXCEPTION.MSGID", "WCS-12990" },
    { "INVALID_KEY_EXCEPTION.CAUSE", "The application attempted to manipulate a lock with an incorrect lock key." },
    { "INVALID_KEY_EXCEPTION.ACTION", "Contact Oracle Support Services." },
    { "INVALID_KEY_EXCEPTION.TYPE", "INCIDENT_ERROR" },
    { "LOCK_EXCEPTION", "\u05E0\u05E2\u05D9\u05DC\u05D4 \u05DE\u05E1\u05D5\u05D2 ''{0}'' \u05D1\u05E9\u05DD ''{1}'' \u05DB\u05D1\u05E8 \u05E7\u05D9\u05D9\u05DE\u05EA." },
    { "LOCK_EXCEPTION.MSGID", "WCS-12991" },
    { "LOCK_EXCEPTION.CAUSE", "A lock with the specified type and name already exists." },
    { "LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services." },
    { "LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR" },
    { "NOT_LOCKED_EXCEPTION", "\u05E0\u05E2\u05D9\u05DC\u05D4 \u05DE\u05E1\u05D5\u05D2 ''{0}'' \u05D1\u05E9\u05DD ''{1}'' \u05D0\u05D9\u05E0\u05D4 \u05E7\u05D9\u05D9\u05DE\u05EA." },
    { "NOT_LOCKED_EXCEPTION.MSGID", "WCS-12992" },
    { "NOT_LOCKED_EXCEPTION.CAUSE", "The application attempted to manipulate a lock that no longer exists." },
    { "NOT_LOCKED_EXCEPTION.ACTION", "Contact Oracle Support Services." },
    { "NOT_LOCKED_EXCEPTION.TYPE", "INCIDENT_ERROR" },
    { "BLOCKED_LOCK_EXCEPTION", "\u05D0\u05D9\u05DF \u05D0\u05E4\u05E9\u05E8\u05D5\u05EA \u05DC\u05D9\u05E6\u05D5\u05E8 \u05E0\u05E2\u05D9\u05DC\u05D4 \u05DE\u05E1\u05D5\u05D2 ''{0}'' \u05D1\u05E9\u05DD ''{1}'' \u05DE\u05E9\u05D5\u05DD \u05E9\u05E7\u05D9\u05D9\u05DE\u05EA \u05E0\u05E2\u05D9\u05DC\u05D4 \u05DE\u05E1\u05D5\u05D2 ''{2}''." },
    { "BLOCKED_LOCK_EXCEPTION.MSGID", "WCS-12993" },
    { "BLOCKED_LOCK_EXCEPTION.CAUSE", "A lock with a type that prevents locks with the specified type being created exists." },
    { "BLOCKED_LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services." },
    { "BLOCKED_LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR" }
  };

  /**
   * The only key whose value is not a message text; it holds the string true.
   */
  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

  /* Message keys */
  public static final String INVALID_KEY_EXCEPTION = "INVALID_KEY_EXCEPTION";
  /**
   * Each family shares its base key's stem: INVALID_KEY_EXCEPTION plus .MSGID looks up WCS-12990
   * in this table.
   */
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
   * The only message that takes three arguments: {2} is the type of the existing lock that blocks
   * creation, and if only two arguments are passed, MessageFormat leaves {2} in the output as
   * written.
   */
  public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
  public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
  public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
  public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
  public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";
}
