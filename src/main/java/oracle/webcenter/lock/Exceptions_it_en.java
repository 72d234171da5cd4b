/*
 * Carries the same lock-failure messages as Exceptions_it, row for row, under the it_en suffix, so
 * a text change made in one bundle has to be copied to the other. ListResourceBundle reads the
 * static table through getContents and answers lookups by key, and the constants name each key.
 * Four failures are covered, each with a text plus MSGID, CAUSE, ACTION and TYPE rows.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * Adds no behaviour of its own; getString, getKeys and parent fallback come from ResourceBundle.
 */
public class Exceptions_it_en extends ListResourceBundle
{
  /**
   * Must return an array of {String, Object} pairs; a null key or value there makes the base class
   * throw NullPointerException when it loads the table.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * The texts use MessageFormat placeholders: with type doc and name a1, LOCK_EXCEPTION yields a
   * sentence naming 'doc' and 'a1', because each doubled apostrophe prints as a single quote.
   */
  static Object[][] contents =
  {
    { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true" },
    { "INVALID_KEY_EXCEPTION", "La chiave specificata non corrisponde a quella del lock con tipo ''{0}'' e nome ''{1}''." },
    { "INVALID_KEY_EXCEPTION.MSGID", "WCS-12990" },
    { "INVALID_KEY_EXCEPTION.CAUSE", "The application attempted to manipulate a lock with an incorrect lock key." },
    { "INVALID_KEY_EXCEPTION.ACTION", "Contact Oracle Support Services." },
    { "INVALID_KEY_EXCEPTION.TYPE", "INCIDENT_ERROR" },
    { "LOCK_EXCEPTION", "Il lock con tipo ''{0}'' e nome ''{1}'' esiste gi\u00E0." },
    { "LOCK_EXCEPTION.MSGID", "WCS-12991" },
    { "LOCK_EXCEPTION.CAUSE", "A lock with the specified type and name already exists." },
    { "LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services." },
    { "LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR" },
    { "NOT_LOCKED_EXCEPTION", "Il lock con tipo ''{0}'' e nome ''{1}'' non esiste." },
    { "NOT_LOCKED_EXCEPTION.MSGID", "WCS-12992" },
    { "NOT_LOCKED_EXCEPTION.CAUSE", "The application attempted to manipulate a lock that no longer exists." },
    { "NOT_LOCKED_EXCEPTION.ACTION", "Contact Oracle Support Services." },
    { "NOT_LOCKED_EXCEPTION.TYPE", "INCIDENT_ERROR" },
    { "BLOCKED_LOCK_EXCEPTION", "Impossibile creare il lock con tipo ''{0}'' e nome ''{1}'' non esiste in quanto un lock con tipo ''{2}'' esiste gi\u00E0." },
    { "BLOCKED_LOCK_EXCEPTION.MSGID", "WCS-12993" },
    { "BLOCKED_LOCK_EXCEPTION.CAUSE", "A lock with a type that prevents locks with the specified type being created exists." },
    { "BLOCKED_LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services." },
    { "BLOCKED_LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR" }
  };

  /**
   * Key whose value is the string true rather than a message; it sits in the table like any other
   * row and is listed by getKeys.
   */
  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

  /* Message keys */
  public static final String INVALID_KEY_EXCEPTION = "INVALID_KEY_EXCEPTION";
  /**
   * Companion keys are the base key plus .MSGID, .CAUSE, .ACTION or .TYPE; the dot becomes an
   * underscore in the constant name.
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

  public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
  public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
  public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
  public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
  public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";
}
