/*
 * Holds the Italian texts for the same four lock failures, as a ListResourceBundle that
 * ResourceBundle.getBundle finds for an Italian locale under the base name Exceptions. The base
 * class reads the static table through getContents and serves string lookups by key, and the
 * public constants spell those keys for callers. Formatting a looked-up text with MessageFormat,
 * passing the lock type, the name and, where present, the blocking type, fills the numbered
 * placeholders.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

public class Exceptions_it extends ListResourceBundle
{
  /**
   * Returns the one static table itself, not a copy; the base class builds its key map from it
   * once per bundle instance.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * Only the message text rows are in Italian. The MSGID values WCS-12990 to WCS-12993 follow
   * table order and, together with the English CAUSE and ACTION rows and the INCIDENT_ERROR type,
   * match the hu_en and iw bundles.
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

  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

  /* Message keys */
  public static final String INVALID_KEY_EXCEPTION = "INVALID_KEY_EXCEPTION";
  /**
   * Each constant's value equals a key in the table; a constant without a matching row would make
   * getString throw MissingResourceException unless a parent bundle has that key.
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
   * BLOCKED_LOCK_EXCEPTION is the only text with a third placeholder, {2}, so it needs three
   * format arguments; if only two are passed, {2} is printed as written.
   */
  public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
  public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
  public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
  public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
  public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";
}
