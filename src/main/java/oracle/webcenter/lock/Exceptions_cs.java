/*
 * Supplies the "cs" language version of the lock exception messages, which
 * ResourceBundle.getBundle selects from the class-name suffix, with the default Exceptions class
 * as parent. The four templates hold Unicode-escaped localized text, while the MSGID, CAUSE,
 * ACTION and TYPE values stay the same as the defaults. All keys of the default bundle are
 * present, so no entry falls back to it.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

public class Exceptions_cs extends ListResourceBundle
{
  /**
   * ResourceBundle needs this public no-argument constructor to instantiate the class.
   */
  public Exceptions_cs()
  {
  }

  @Override
  public Object[][] getContents()
  {
    // Returns the static array without copying, and ListResourceBundle builds its lookup map from
    // these pairs.
    return contents;
  }


  /**
   * Translations keep the placeholders {0} for lock type and {1} for name, and
   * BLOCKED_LOCK_EXCEPTION adds {2} for the blocking type, matching the order in which
   * BlockedLockException passes its arguments. Doubled quotes print as single quotes under
   * MessageFormat. For example, LOCK_EXCEPTION with "page" and "home" yields a message quoting
   * 'page' and 'home'.
   */
  static Object[][] contents = 
    {
      {"oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true"},
      {"INVALID_KEY_EXCEPTION",
       "Zadan\u00FD kl\u00ED\u010D neodpov\u00EDd\u00E1 z\u00E1mku typu ''{0}'' a n\u00E1zvem ''{1}''."},
      {"INVALID_KEY_EXCEPTION.MSGID", "WCS-12990"},
      {"INVALID_KEY_EXCEPTION.CAUSE",
       "The application attempted to manipulate a lock with an incorrect lock key."},
      {"INVALID_KEY_EXCEPTION.ACTION", "Contact Oracle Support Services."},
      {"INVALID_KEY_EXCEPTION.TYPE", "INCIDENT_ERROR"},

      {"LOCK_EXCEPTION", "Z\u00E1mek typu ''{0}'' a n\u00E1zvu ''{1}'' ji\u017E existuje."},
      {"LOCK_EXCEPTION.MSGID", "WCS-12991"},
      {"LOCK_EXCEPTION.CAUSE",
       "A lock with the specified type and name already exists."},
      {"LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services."},
      {"LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR"},

      {"NOT_LOCKED_EXCEPTION",
       "Z\u00E1mek typu ''{0}'' a n\u00E1zvu ''{1}'' neexistuje."},
      {"NOT_LOCKED_EXCEPTION.MSGID", "WCS-12992"},
      {"NOT_LOCKED_EXCEPTION.CAUSE",
       "The application attempted to manipulate a lock that no longer exists."},
      {"NOT_LOCKED_EXCEPTION.ACTION", "Contact Oracle Support Services."},
      {"NOT_LOCKED_EXCEPTION.TYPE", "INCIDENT_ERROR"},

      {"BLOCKED_LOCK_EXCEPTION",
       "Nelze vytvo\u0159it z\u00E1mek typu ''{0}'' s n\u00E1zvem ''{1}'', proto\u017Ee existuje z\u00E1mek typu ''{2}''."},
      {"BLOCKED_LOCK_EXCEPTION.MSGID", "WCS-12993"},
      {"BLOCKED_LOCK_EXCEPTION.CAUSE",
       "A lock with a type that prevents locks with the specified type being created exists."},
      {"BLOCKED_LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services."},
      {"BLOCKED_LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR"}
    };

  /**
   * Constant names mirror each key with dots changed to underscores. They are separate literals
   * from contents, so a renamed key must be edited in both places.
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
   * BlockedLockException fetches this key by literal text, so it must stay identical here and in
   * every other locale class.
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
