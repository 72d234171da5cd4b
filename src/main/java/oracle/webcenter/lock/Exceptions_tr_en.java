package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * Bundle for the locale tr_en. It holds the same rows as Exceptions_tr, so lookups for tr_en give
 * the Turkish text and not English.
 */
public class Exceptions_tr_en extends ListResourceBundle 
{
  /**
   * ResourceBundle creates the bundle through this public no-argument constructor.
   */
  public Exceptions_tr_en()
  {
  }

  /**
   * Returns the static array directly; ListResourceBundle copies it into its map on first use, so
   * the array must already hold every row by then.
   */
  public Object[][] getContents() 
  {
    // A null key or value in any row causes ListResourceBundle to throw when the bundle is loaded.
    return _contents;
  }

  /**
   * ''{n}'' is a MessageFormat escaped quote around the argument. Argument order is {0} type, {1}
   * name and, for BLOCKED_LOCK_EXCEPTION, {2} the existing lock type. Keep the quotes doubled when
   * editing translations.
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
    {"INVALID_KEY_EXCEPTION", "Belirtilen anahtar türü ''{0}'' ve adı ''{1}'' olan kilidin anahtarı ile eşleşmiyor."},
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
    {"LOCK_EXCEPTION", "Türü ''{0}'' ve adı ''{1}'' olan kilit zaten mevcut."},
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
    {"NOT_LOCKED_EXCEPTION", "Türü ''{0}'' ve adı ''{1}'' olan bir kilit mevcut değil."},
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
    {"BLOCKED_LOCK_EXCEPTION", "''{2}'' türüne sahip bir kilit mevcut olduğundan, türü ''{0}'' ve adı ''{1}'' olan bir kilit yaratılamadı."},
    {"BLOCKED_LOCK_EXCEPTION.MSGID", "WCS-12993"},
    {"BLOCKED_LOCK_EXCEPTION.CAUSE", "A lock with a type that prevents locks with the specified type being created exists."},
    {"BLOCKED_LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services."},
    {"BLOCKED_LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR"}
    // END OF MESSAGE TABLE
  };

  // BEGIN: Log message key constants.
  public static final java.lang.String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
  /**
   * Constant values are the exact table keys. If they differ, the lookup fails with
   * MissingResourceException at runtime rather than at compile time.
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
