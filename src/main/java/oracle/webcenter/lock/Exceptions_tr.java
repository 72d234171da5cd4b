package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * Turkish message bundle for the lock package, looked up by ResourceBundle under the base name
 * oracle.webcenter.lock.Exceptions. Each message key is followed by MSGID, CAUSE, ACTION and TYPE
 * entries keyed as the message key plus a suffix, and the table's first entry flags that suffix
 * layout.
 */
public class Exceptions_tr extends ListResourceBundle 
{
  /**
   * Public no-argument constructor, which ResourceBundle needs in order to create the bundle by
   * reflection.
   */
  public Exceptions_tr()
  {
  }

  /**
   * Returns the shared static table itself rather than a copy; ListResourceBundle reads it once to
   * build its lookup map, so edits to the array after that are not seen.
   */
  public Object[][] getContents() 
  {
    // Each row must be a key/value pair, and a null key or value in a row makes ListResourceBundle
    // throw when it loads.
    return _contents;
  }

  /**
   * Text is in MessageFormat syntax: ''{0}'' prints as a quoted {0}, because a doubled apostrophe
   * is a literal quote. A single apostrophe would start quoted text and stop the placeholder being
   * replaced. Arguments are {0} type and {1} name, with {2} in BLOCKED_LOCK_EXCEPTION as the
   * blocking type.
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
   * Key constants must match the keys in the table exactly, since a lookup with a misspelled key
   * throws MissingResourceException.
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
