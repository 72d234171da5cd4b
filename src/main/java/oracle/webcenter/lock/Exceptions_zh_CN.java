package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * Simplified Chinese bundle for the zh_CN locale. Message text is translated, while the MSGID,
 * CAUSE, ACTION and TYPE rows keep the English text and ids shared with the other bundles.
 */
public class Exceptions_zh_CN extends ListResourceBundle 
{
  /**
   * Needed so ResourceBundle can create the class by reflection.
   */
  public Exceptions_zh_CN()
  {
  }

  /**
   * Hands out the static table without copying it; ListResourceBundle caches its contents after
   * the first read.
   */
  public Object[][] getContents() 
  {
    // Rows must be two-element key/value pairs, and no key or value may be null.
    return _contents;
  }

  /**
   * Placeholders follow MessageFormat rules: the doubled apostrophes give literal quotes around
   * {0} type and {1} name, and {2} is the blocking type. The Chinese text puts {2} first, which
   * MessageFormat allows because arguments are matched by index.
   */
  static Object[][] _contents = 
  {
    // BEGIN: Log message bundle attribute(s).
    {"oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true"},
    // END: Log message bundle attribute(s).

    // START OF MESSAGE TABLE

/**
 * WCS-12990
 *   Cause: The application attempted to manipulate a lock with an
 *         incorrect lock key.
 *   Action:   Contact Oracle Support Services.
 *
 **/
    {"INVALID_KEY_EXCEPTION", "指定的关键字与类型为 ''{0}'' 且名为 ''{1}'' 的锁的关键字不匹配。"},
    {"INVALID_KEY_EXCEPTION.MSGID", "WCS-12990"},
    {"INVALID_KEY_EXCEPTION.CAUSE", "The application attempted to manipulate a lock with an incorrect lock key."},
    {"INVALID_KEY_EXCEPTION.ACTION", "Contact Oracle Support Services."},
    {"INVALID_KEY_EXCEPTION.TYPE", "INCIDENT_ERROR"},

/**
 * WCS-12991
 *   Cause: A lock with the specified type and name already exists.
 *   Action:   Contact Oracle Support Services.
 *
 **/
    {"LOCK_EXCEPTION", "类型为 ''{0}'' 且名为 ''{1}'' 的锁已存在。"},
    {"LOCK_EXCEPTION.MSGID", "WCS-12991"},
    {"LOCK_EXCEPTION.CAUSE", "A lock with the specified type and name already exists."},
    {"LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services."},
    {"LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR"},

/**
 * WCS-12992
 *   Cause: The application attempted to manipulate a lock that no
 *         longer exists.
 *   Action:   Contact Oracle Support Services.
 *
 **/
    {"NOT_LOCKED_EXCEPTION", "类型为 ''{0}'' 且名为 ''{1}'' 的锁不存在。"},
    {"NOT_LOCKED_EXCEPTION.MSGID", "WCS-12992"},
    {"NOT_LOCKED_EXCEPTION.CAUSE", "The application attempted to manipulate a lock that no longer exists."},
    {"NOT_LOCKED_EXCEPTION.ACTION", "Contact Oracle Support Services."},
    {"NOT_LOCKED_EXCEPTION.TYPE", "INCIDENT_ERROR"},

/**
 * WCS-12993
 *   Cause: A lock with a type that prevents locks with the specified
 *         type being created exists.
 *   Action:   Contact Oracle Support Services.
 *
 **/
    {"BLOCKED_LOCK_EXCEPTION", "因为类型为 ''{2}'' 的锁已存在, 所以无法创建类型为 ''{0}'' 且名为 ''{1}'' 的锁。"},
    {"BLOCKED_LOCK_EXCEPTION.MSGID", "WCS-12993"},
    {"BLOCKED_LOCK_EXCEPTION.CAUSE", "A lock with a type that prevents locks with the specified type being created exists."},
    {"BLOCKED_LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services."},
    {"BLOCKED_LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR"}
    // END OF MESSAGE TABLE
  };

  // BEGIN: Log message key constants.
  public static final java.lang.String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
  /**
   * These must stay identical to the table keys, because the compiler does not check resource key
   * names.
   */
  public static final java.lang.String INVALID_KEY_EXCEPTION = "INVALID_KEY_EXCEPTION";
  public static final java.lang.String INVALID_KEY_EXCEPTION_MSGID = "INVALID_KEY_EXCEPTION.MSGID";
  public static final java.lang.String INVALID_KEY_EXCEPTION_CAUSE = "INVALID_KEY_EXCEPTION.CAUSE";
  public static final java.lang.String INVALID_KEY_EXCEPTION_ACTION = "INVALID_KEY_EXCEPTION.ACTION";
  public static final java.lang.String INVALID_KEY_EXCEPTION_TYPE = "INVALID_KEY_EXCEPTION.TYPE";
  public static final java.lang.String LOCK_EXCEPTION = "LOCK_EXCEPTION";
  public static final java.lang.String LOCK_EXCEPTION_MSGID = "LOCK_EXCEPTION.MSGID";
  public static final java.lang.String LOCK_EXCEPTION_CAUSE = "LOCK_EXCEPTION.CAUSE";
  public static final java.lang.String LOCK_EXCEPTION_ACTION = "LOCK_EXCEPTION.ACTION";
  public static final java.lang.String LOCK_EXCEPTION_TYPE = "LOCK_EXCEPTION.TYPE";
  public static final java.lang.String NOT_LOCKED_EXCEPTION = "NOT_LOCKED_EXCEPTION";
  public static final java.lang.String NOT_LOCKED_EXCEPTION_MSGID = "NOT_LOCKED_EXCEPTION.MSGID";
  public static final java.lang.String NOT_LOCKED_EXCEPTION_CAUSE = "NOT_LOCKED_EXCEPTION.CAUSE";
  public static final java.lang.String NOT_LOCKED_EXCEPTION_ACTION = "NOT_LOCKED_EXCEPTION.ACTION";
  public static final java.lang.String NOT_LOCKED_EXCEPTION_TYPE = "NOT_LOCKED_EXCEPTION.TYPE";
  public static final java.lang.String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
  public static final java.lang.String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
  public static final java.lang.String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
  public static final java.lang.String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
  public static final java.lang.String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";
  // END: Log message key constants.
}

// end class
