/*
 * Gives ListResourceBundle a Danish table of lock error messages, keyed so that each of four
 * errors has a message, a message id, a cause, an action and a type. Keys are a base name with an
 * optional suffix, and the placeholders in each message are filled by whoever formats it. A
 * leading marker row maps one further key to "true". Lookups for this locale go through
 * getContents, which returns the table unchanged.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * Loaded by ResourceBundle.getBundle from its name suffix; a Danish locale with a country, such as
 * da_DK, falls back to this class when no more specific bundle exists.
 */
public class Exceptions_da extends ListResourceBundle
{
  /**
   * Hands back the shared static array directly, with no copy. The bundle treats each row's first
   * element as the key and its second as the value, and a null in either causes a
   * NullPointerException when the lookup is first built.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The table can name constants declared later because it qualifies them with the class name.
   * Since they are compile-time constants, their text is inlined and not read in declaration
   * order; replacing one with a value computed at run time would store null here. Doubled quotes
   * are MessageFormat escapes, so ''{1}'' formats as the second argument in single quotes, for
   * example 'home'. The comma after the final row is legal Java and creates no extra row.
   */
  static Object[][] contents =
  {
    new String[]
    {
      "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true"
    },
    new String[] // Did not find a match for the lock key
    {
      Exceptions_da.INVALID_KEY_EXCEPTION,
      "Den angivne n\u00f8gle matcher ikke n\u00f8glen til l\u00e5sen med typen ''{0}'' og navnet ''{1}''."
    },
    new String[]
    {
      Exceptions_da.INVALID_KEY_EXCEPTION_MSGID, "WCS-12990"
    },
    new String[]
    {
      Exceptions_da.INVALID_KEY_EXCEPTION_CAUSE, "The application attempted to manipulate a lock with an incorrect lock key."
    },
    new String[]
    {
      Exceptions_da.INVALID_KEY_EXCEPTION_ACTION, "Contact Oracle Support Services."
    },
    new String[]
    {
      Exceptions_da.INVALID_KEY_EXCEPTION_TYPE, "INCIDENT_ERROR"
    },
    // Lock already exists
    new String[]
    {
      Exceptions_da.LOCK_EXCEPTION, "L\u00e5s med typen ''{0}'' og navnet ''{1}'' findes allerede."
    },
    new String[]
    {
      Exceptions_da.LOCK_EXCEPTION_MSGID, "WCS-12991"
    },
    new String[]
    {
      Exceptions_da.LOCK_EXCEPTION_CAUSE, "A lock with the specified type and name already exists."
    },
    new String[]
    {
      Exceptions_da.LOCK_EXCEPTION_ACTION, "Contact Oracle Support Services."
    },
    new String[]
    {
      Exceptions_da.LOCK_EXCEPTION_TYPE, "INCIDENT_ERROR"
    },
    // A lock does not exist
    new String[]
    {
      Exceptions_da.NOT_LOCKED_EXCEPTION, "L\u00e5s med typen ''{0}'' og navnet ''{1}'' findes ikke."
    },
    new String[]
    {
      Exceptions_da.NOT_LOCKED_EXCEPTION_MSGID, "WCS-12992"
    },
    new String[]
    {
      Exceptions_da.NOT_LOCKED_EXCEPTION_CAUSE, "The application attempted to manipulate a lock that no longer exists."
    },
    new String[]
    {
      Exceptions_da.NOT_LOCKED_EXCEPTION_ACTION, "Contact Oracle Support Services."
    },
    new String[]
    {
      Exceptions_da.NOT_LOCKED_EXCEPTION_TYPE, "INCIDENT_ERROR"
    },
    // Attempt to lock resource prevented by a different resource already being locked
    new String[]
    {
      Exceptions_da.BLOCKED_LOCK_EXCEPTION, "L\u00e5s med typen ''{0}'' og navnet ''{1}'' kunne ikke oprettes som en l\u00e5s, da en l\u00e5s med typen ''{2}'' findes."
    },
    new String[]
    {
      Exceptions_da.BLOCKED_LOCK_EXCEPTION_MSGID, "WCS-12993"
    },
    new String[]
    {
      Exceptions_da.BLOCKED_LOCK_EXCEPTION_CAUSE, "A lock with a type that prevents locks with the specified type being created exists."
    },
    new String[]
    {
      Exceptions_da.BLOCKED_LOCK_EXCEPTION_ACTION, "Contact Oracle Support Services."
    },
    new String[]
    {
      Exceptions_da.BLOCKED_LOCK_EXCEPTION_TYPE, "INCIDENT_ERROR"
    },
  };

  /**
   * Holds the key that the first table row writes out as a literal rather than through this
   * constant, so both must change together.
   */
  public final static String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

  public final static String INVALID_KEY_EXCEPTION        = "INVALID_KEY_EXCEPTION";
  /**
   * Derived by concatenation: INVALID_KEY_EXCEPTION plus ".MSGID" gives
   * "INVALID_KEY_EXCEPTION.MSGID". The same scheme gives the CAUSE, ACTION and TYPE keys of every
   * message.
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
   * The blocked-lock text has a third placeholder, {2}, unlike the other three messages, which use
   * only {0} and {1}, so its caller supplies three arguments.
   */
  public final static String BLOCKED_LOCK_EXCEPTION              = "BLOCKED_LOCK_EXCEPTION";
  public final static String BLOCKED_LOCK_EXCEPTION_MSGID       = BLOCKED_LOCK_EXCEPTION + ".MSGID";
  public final static String BLOCKED_LOCK_EXCEPTION_CAUSE       = BLOCKED_LOCK_EXCEPTION + ".CAUSE";
  public final static String BLOCKED_LOCK_EXCEPTION_ACTION      = BLOCKED_LOCK_EXCEPTION + ".ACTION";
  public final static String BLOCKED_LOCK_EXCEPTION_TYPE        = BLOCKED_LOCK_EXCEPTION + ".TYPE";



}
