/*
 * Supplies the Hungarian message texts for four lock failures: a key that does not match a lock, a
 * lock that already exists, a lock that does not exist, and a lock that cannot be created because
 * a lock of another type exists. ListResourceBundle owns the lookup and reads the table below
 * through getContents, and the string constants repeat its keys so callers can name entries
 * without literals. Each failure has five rows: the text to format, plus .MSGID, .CAUSE, .ACTION
 * and .TYPE rows whose values are in English.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

public class Exceptions_hu_en extends ListResourceBundle
{
  /**
   * Called by the ListResourceBundle base class, not by callers, when it first needs an entry;
   * every key and value must be non-null, and a key listed twice keeps the later row.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * Rows are {key, value}. The texts are MessageFormat patterns: {0} takes the lock type, {1} the
   * lock name, and {2}, used only by BLOCKED_LOCK_EXCEPTION, the type of the lock already present.
   * Each doubled apostrophe prints as one, so the arguments doc and a1 come out as 'doc' and 'a1'.
   */
  static Object[][] contents =
  {
    { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true" },
    { "INVALID_KEY_EXCEPTION", "A megadott kulcs nem egyezik meg a(z) ''{0}'' t\u00edpus\u00fa \u00e9s ''{1}'' nev\u0171 z\u00e1rol\u00e1s kulcs\u00e1val." },
    { "INVALID_KEY_EXCEPTION.MSGID", "WCS-12990" },
    { "INVALID_KEY_EXCEPTION.CAUSE", "The application attempted to manipulate a lock with an incorrect lock key." },
    { "INVALID_KEY_EXCEPTION.ACTION", "Contact Oracle Support Services." },
    { "INVALID_KEY_EXCEPTION.TYPE", "INCIDENT_ERROR" },
    { "LOCK_EXCEPTION", "A(z) ''{0}'' t\u00edpus\u00fa \u00e9s ''{1}'' nev\u0171 z\u00e1rol\u00e1s m\u00e1r l\u00e9tezik." },
    { "LOCK_EXCEPTION.MSGID", "WCS-12991" },
    { "LOCK_EXCEPTION.CAUSE", "A lock with the specified type and name already exists." },
    { "LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services." },
    { "LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR" },
    { "NOT_LOCKED_EXCEPTION", "A(z) ''{0}'' t\u00edpus\u00fa \u00e9s ''{1}'' nev\u0171 z\u00e1rol\u00e1s nem l\u00e9tezik." },
    { "NOT_LOCKED_EXCEPTION.MSGID", "WCS-12992" },
    { "NOT_LOCKED_EXCEPTION.CAUSE", "The application attempted to manipulate a lock that no longer exists." },
    { "NOT_LOCKED_EXCEPTION.ACTION", "Contact Oracle Support Services." },
    { "NOT_LOCKED_EXCEPTION.TYPE", "INCIDENT_ERROR" },
    { "BLOCKED_LOCK_EXCEPTION", "A(z) ''{0}'' t\u00edpus\u00fa \u00e9s ''{1}'' nev\u0171 z\u00e1rol\u00e1s nem hozhat\u00f3 l\u00e9tre, mivel l\u00e9tezik a(z) ''{2}'' t\u00edpus\u00fa z\u00e1rol\u00e1s." },
    { "BLOCKED_LOCK_EXCEPTION.MSGID", "WCS-12993" },
    { "BLOCKED_LOCK_EXCEPTION.CAUSE", "A lock with a type that prevents locks with the specified type being created exists." },
    { "BLOCKED_LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services." },
    { "BLOCKED_LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR" }
  };

  /**
   * Key of the first row, whose value is the string true; no code in this class reads it.
   */
  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

  /* Message keys */
  public static final String INVALID_KEY_EXCEPTION = "INVALID_KEY_EXCEPTION";
  /**
   * Companion keys append .MSGID, .CAUSE, .ACTION or .TYPE to the base key, and the constant name
   * swaps the dot for an underscore; change a key and its constant together.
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
