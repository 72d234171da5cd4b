/*
 * Supplies one locale's table of lock error messages to the standard resource bundle lookup. Each
 * of the four lock errors gets five rows: a localized message with positional placeholders, a
 * message id, a cause, an action and a type. All five keys are built from one base key plus a
 * suffix. A leading marker row sets one further key to "true", and getContents hands the whole
 * table to ListResourceBundle, which answers key lookups from it.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by the suffix after the base name, and getContents is
 * the only method ListResourceBundle requires it to supply.
 */
public class Exceptions_cs_en extends ListResourceBundle
{
  /**
   * Returns the static table itself rather than a copy, so every call sees the same rows.
   * ListResourceBundle reads index 0 of each row as the key and index 1 as the value, and a null
   * in either makes it throw NullPointerException when it builds its lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The rows use the key constants declared below through the class-qualified name, which Java
   * allows before their declaration. Every key is a compile-time constant expression, so its value
   * is inlined here and never read while still null; a key changed to a computed value would put
   * null into this table. The trailing comma after the last row adds no empty row. Quotes are
   * doubled because java.text.MessageFormat turns ''{0}'' into the first argument in single
   * quotes, so an argument of page prints as 'page'.
   */
  static Object[][] contents =
  {
    new String[]
    {
      "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true"
    },
    new String[] // Did not find a match for the lock key
    {
      Exceptions_cs_en.INVALID_KEY_EXCEPTION,
      "Zadan\u00fd kl\u00ed\u010d neodpov\u00edd\u00e1 z\u00e1mku typu ''{0}'' a n\u00e1zvem ''{1}''."
    },
    new String[]
    {
      Exceptions_cs_en.INVALID_KEY_EXCEPTION_MSGID, "WCS-12990"
    },
    new String[]
    {
      Exceptions_cs_en.INVALID_KEY_EXCEPTION_CAUSE, "The application attempted to manipulate a lock with an incorrect lock key."
    },
    new String[]
    {
      Exceptions_cs_en.INVALID_KEY_EXCEPTION_ACTION, "Contact Oracle Support Services."
    },
    new String[]
    {
      Exceptions_cs_en.INVALID_KEY_EXCEPTION_TYPE, "INCIDENT_ERROR"
    },
    // Lock already exists
    new String[]
    {
      Exceptions_cs_en.LOCK_EXCEPTION, "Z\u00e1mek typu ''{0}'' a n\u00e1zvu ''{1}'' ji\u017e existuje."
    },
    new String[]
    {
      Exceptions_cs_en.LOCK_EXCEPTION_MSGID, "WCS-12991"
    },
    new String[]
    {
      Exceptions_cs_en.LOCK_EXCEPTION_CAUSE, "A lock with the specified type and name already exists."
    },
    new String[]
    {
      Exceptions_cs_en.LOCK_EXCEPTION_ACTION, "Contact Oracle Support Services."
    },
    new String[]
    {
      Exceptions_cs_en.LOCK_EXCEPTION_TYPE, "INCIDENT_ERROR"
    },
    // A lock does not exist
    new String[]
    {
      Exceptions_cs_en.NOT_LOCKED_EXCEPTION, "Z\u00e1mek typu ''{0}'' a n\u00e1zvu ''{1}'' neexistuje."
    },
    new String[]
    {
      Exceptions_cs_en.NOT_LOCKED_EXCEPTION_MSGID, "WCS-12992"
    },
    new String[]
    {
      Exceptions_cs_en.NOT_LOCKED_EXCEPTION_CAUSE, "The application attempted to manipulate a lock that no longer exists."
    },
    new String[]
    {
      Exceptions_cs_en.NOT_LOCKED_EXCEPTION_ACTION, "Contact Oracle Support Services."
    },
    new String[]
    {
      Exceptions_cs_en.NOT_LOCKED_EXCEPTION_TYPE, "INCIDENT_ERROR"
    },
    // Attempt to lock resource prevented by a different resource already being locked
    new String[]
    {
      Exceptions_cs_en.BLOCKED_LOCK_EXCEPTION, "Nelze vytvo\u0159it z\u00e1mek typu ''{0}'' s n\u00e1zvem ''{1}'', proto\u017ee existuje z\u00e1mek typu ''{2}''."
    },
    new String[]
    {
      Exceptions_cs_en.BLOCKED_LOCK_EXCEPTION_MSGID, "WCS-12993"
    },
    new String[]
    {
      Exceptions_cs_en.BLOCKED_LOCK_EXCEPTION_CAUSE, "A lock with a type that prevents locks with the specified type being created exists."
    },
    new String[]
    {
      Exceptions_cs_en.BLOCKED_LOCK_EXCEPTION_ACTION, "Contact Oracle Support Services."
    },
    new String[]
    {
      Exceptions_cs_en.BLOCKED_LOCK_EXCEPTION_TYPE, "INCIDENT_ERROR"
    },
  };

  /**
   * The first table row spells out this same key as a literal instead of using this constant, so a
   * change to one must be made to the other.
   */
  public final static String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

  public final static String INVALID_KEY_EXCEPTION        = "INVALID_KEY_EXCEPTION";
  /**
   * Each suffixed key is the base key plus a fixed suffix, so this one is
   * "INVALID_KEY_EXCEPTION.MSGID". The id stored under it is the same in the other language
   * bundles.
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
   * The blocked-lock message takes three arguments, {0}, {1} and {2}, while each of the other
   * three messages takes two, so callers formatting it must pass one more value.
   */
  public final static String BLOCKED_LOCK_EXCEPTION              = "BLOCKED_LOCK_EXCEPTION";
  public final static String BLOCKED_LOCK_EXCEPTION_MSGID       = BLOCKED_LOCK_EXCEPTION + ".MSGID";
  public final static String BLOCKED_LOCK_EXCEPTION_CAUSE       = BLOCKED_LOCK_EXCEPTION + ".CAUSE";
  public final static String BLOCKED_LOCK_EXCEPTION_ACTION      = BLOCKED_LOCK_EXCEPTION + ".ACTION";
  public final static String BLOCKED_LOCK_EXCEPTION_TYPE        = BLOCKED_LOCK_EXCEPTION + ".TYPE";



}
