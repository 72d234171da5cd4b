/*
 * Provides the German table of lock error messages that ListResourceBundle searches by key. For
 * each of four lock errors there is a localized message with placeholders plus rows for a message
 * id, a cause, an action and a type. All five keys come from one base key with a suffix added. A
 * marker row at the start maps one further key to "true". getContents is the single entry point
 * through which the bundle reads the table.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * Chosen by ResourceBundle.getBundle through its name suffix; German locales with a country, such
 * as de_DE, fall back to this class when no more specific bundle exists.
 */
public class Exceptions_de extends ListResourceBundle
{
  /**
   * Returns the static table directly, so all lookups share one array. Each row is read as key
   * then value, and a null in either makes ListResourceBundle throw NullPointerException when it
   * loads the rows.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Constants declared after this table are usable here because they are qualified with the class
   * name. Being compile-time constants, they are inlined and never observed as null, and a key
   * computed at run time would end up as null in this array. The doubled quotes are MessageFormat
   * escapes, so ''{0}'' renders the first argument in single quotes, for example 'page'. The final
   * trailing comma is allowed by Java and adds no empty row.
   */
  static Object[][] contents =
  {
    new String[]
    {
      "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true"
    },
    new String[] // Did not find a match for the lock key
    {
      Exceptions_de.INVALID_KEY_EXCEPTION,
      "Der angegebene Schl\u00fcssel stimmt nicht mit dem der Sperre mit dem Typ ''{0}'' und dem Namen ''{1}'' \u00fcberein."
    },
    new String[]
    {
      Exceptions_de.INVALID_KEY_EXCEPTION_MSGID, "WCS-12990"
    },
    new String[]
    {
      Exceptions_de.INVALID_KEY_EXCEPTION_CAUSE, "The application attempted to manipulate a lock with an incorrect lock key."
    },
    new String[]
    {
      Exceptions_de.INVALID_KEY_EXCEPTION_ACTION, "Contact Oracle Support Services."
    },
    new String[]
    {
      Exceptions_de.INVALID_KEY_EXCEPTION_TYPE, "INCIDENT_ERROR"
    },
    // Lock already exists
    new String[]
    {
      Exceptions_de.LOCK_EXCEPTION, "Sperre mit dem Typ ''{0}'' und dem Namen ''{1}'' ist bereits vorhanden."
    },
    new String[]
    {
      Exceptions_de.LOCK_EXCEPTION_MSGID, "WCS-12991"
    },
    new String[]
    {
      Exceptions_de.LOCK_EXCEPTION_CAUSE, "A lock with the specified type and name already exists."
    },
    new String[]
    {
      Exceptions_de.LOCK_EXCEPTION_ACTION, "Contact Oracle Support Services."
    },
    new String[]
    {
      Exceptions_de.LOCK_EXCEPTION_TYPE, "INCIDENT_ERROR"
    },
    // A lock does not exist
    new String[]
    {
      Exceptions_de.NOT_LOCKED_EXCEPTION, "Sperre mit dem Typ ''{0}'' und dem Namen ''{1}'' ist nicht vorhanden."
    },
    new String[]
    {
      Exceptions_de.NOT_LOCKED_EXCEPTION_MSGID, "WCS-12992"
    },
    new String[]
    {
      Exceptions_de.NOT_LOCKED_EXCEPTION_CAUSE, "The application attempted to manipulate a lock that no longer exists."
    },
    new String[]
    {
      Exceptions_de.NOT_LOCKED_EXCEPTION_ACTION, "Contact Oracle Support Services."
    },
    new String[]
    {
      Exceptions_de.NOT_LOCKED_EXCEPTION_TYPE, "INCIDENT_ERROR"
    },
    // Attempt to lock resource prevented by a different resource already being locked
    new String[]
    {
      Exceptions_de.BLOCKED_LOCK_EXCEPTION, "Sperre mit dem Typ ''{0}'' und dem Namen ''{1}'' konnte nicht erstellt werden, da eine Sperre mit dem Typ ''{2}'' vorhanden ist."
    },
    new String[]
    {
      Exceptions_de.BLOCKED_LOCK_EXCEPTION_MSGID, "WCS-12993"
    },
    new String[]
    {
      Exceptions_de.BLOCKED_LOCK_EXCEPTION_CAUSE, "A lock with a type that prevents locks with the specified type being created exists."
    },
    new String[]
    {
      Exceptions_de.BLOCKED_LOCK_EXCEPTION_ACTION, "Contact Oracle Support Services."
    },
    new String[]
    {
      Exceptions_de.BLOCKED_LOCK_EXCEPTION_TYPE, "INCIDENT_ERROR"
    },
  };

  /**
   * Carries the same key that the first row writes as a literal, so both need updating together if
   * it changes.
   */
  public final static String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

  public final static String INVALID_KEY_EXCEPTION        = "INVALID_KEY_EXCEPTION";
  /**
   * Concatenates the base key with ".MSGID", giving "INVALID_KEY_EXCEPTION.MSGID"; the CAUSE,
   * ACTION and TYPE keys follow the same pattern for each of the four messages.
   */
  public final static String INVALID_KEY_EXCEPTION_MSGID = INVALID_KEY_EXCEPTION + ".MSGID";
  public final static String INVALID_KEY_EXCEPTION_CAUSE = INVALID_KEY_EXCEPTION + ".CAUSE";
  public final static String INVALID_KEY_EXCEPTION_ACTION = INVALID_KEY_EXCEPTION + ".ACTION";
  public final static String INVALID_KEY_EXCEPTION_TYPE   = INVALID_KEY_EXCEPTION + ".TYPE";

  public final static String LOCK_EXCEPTION               = "LOCK_EXCEPTION";
  public final static String LOCK_EXCEPTION_MSGID        = LOCK_EXCEPTION + ".MSGID";
  public final static String LOCK_EXCEPTION_CAUSE        = LOCK_EXCEPTION + ".CAUSE";
  public final static String LOCK_EXCEPTION_ACTION       = LOCK_EXCEPTION + ".ACTION";
  public final static String LOCK_EXCEPTION_TYPE         = LOCK_EXCEPTION + ".TYPE";

  public final static String NOT_LOCKED_EXCEPTION              = "NOT_LOCKED_EXCEPTION";
  public final static String NOT_LOCKED_EXCEPTION_MSGID       = NOT_LOCKED_EXCEPTION + ".MSGID";
  public final static String NOT_LOCKED_EXCEPTION_CAUSE       = NOT_LOCKED_EXCEPTION + ".CAUSE";
  public final static String NOT_LOCKED_EXCEPTION_ACTION      = NOT_LOCKED_EXCEPTION + ".ACTION";
  public final static String NOT_LOCKED_EXCEPTION_TYPE        = NOT_LOCKED_EXCEPTION + ".TYPE";


  /**
   * The blocked-lock message alone adds a third placeholder, {2}, while the other three messages
   * use only {0} and {1}, so callers must pass three values when formatting it.
   */
  public final static String BLOCKED_LOCK_EXCEPTION              = "BLOCKED_LOCK_EXCEPTION";
  public final static String BLOCKED_LOCK_EXCEPTION_MSGID       = BLOCKED_LOCK_EXCEPTION + ".MSGID";
  public final static String BLOCKED_LOCK_EXCEPTION_CAUSE       = BLOCKED_LOCK_EXCEPTION + ".CAUSE";
  public final static String BLOCKED_LOCK_EXCEPTION_ACTION      = BLOCKED_LOCK_EXCEPTION + ".ACTION";
  public final static String BLOCKED_LOCK_EXCEPTION_TYPE        = BLOCKED_LOCK_EXCEPTION + ".TYPE";



}
