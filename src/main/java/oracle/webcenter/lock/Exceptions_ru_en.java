/*
 * Supplies Russian texts for four lock errors (wrong lock key, lock already present, lock missing,
 * lock blocked by another type) as key/value pairs for java.util.ResourceBundle. The static
 * contents array holds every pair, getContents hands it to ListResourceBundle, which builds its
 * lookup table from it, and the String constants spell the same keys for callers. Each message is
 * a base key carrying the localized text plus four suffixed keys whose values stay in English.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle does all lookup; this subclass only supplies getContents, and its implicit
 * public no-argument constructor lets the bundle be created by class name.
 */
public class Exceptions_ru_en extends ListResourceBundle {
  /**
   * Get the keys and descriptions of the messages for this bundle
   * @return Object[][]
   */
  public Object[][] getContents() {
    // Returns the shared static array itself, not a copy, so a change to any row is seen by every
    // later reader; when ListResourceBundle builds its table from it, a null key or value throws
    // NullPointerException and a repeated key keeps the later value.
    return contents;
  }

  /**
   * Rows are two-element {key, value} pairs. Texts follow MessageFormat quoting: in the
   * LOCK_EXCEPTION text each '' prints one apostrophe, so arguments page and home yield Блокировка
   * с типом 'page' и именем 'home' уже существует.
   */
  static Object[][] contents =
    {
    
    /**
     * Each message is defined by its text followed by its MSGID, CAUSE,
     * ACTION and TYPE entries. Message texts use MessageFormat style
     * parameters, e.g. {0}, {1}.
     */
    
      {
          "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle",
          "true"
      },
      {
          "INVALID_KEY_EXCEPTION",
          "Указанный ключ не соответствует ключу блокировки с типом \'\'{0}\'\' и именем \'\'{1}\''."
      },
      {
          "INVALID_KEY_EXCEPTION.MSGID",
          "WCS-12990"
      },
      {
          "INVALID_KEY_EXCEPTION.CAUSE",
          "The application attempted to manipulate a lock with an incorrect lock key."
      },
      {
          "INVALID_KEY_EXCEPTION.ACTION",
          "Contact Oracle Support Services."
      },
      {
          "INVALID_KEY_EXCEPTION.TYPE",
          "INCIDENT_ERROR"
      },

      // ---------------------------------------------------------------------
   
      {
          "LOCK_EXCEPTION",
          "Блокировка с типом \'\'{0}\'\' и именем \'\'{1}\'\' уже существует."
      },
      {
          "LOCK_EXCEPTION.MSGID",
          "WCS-12991"
      },
      {
          "LOCK_EXCEPTION.CAUSE",
          "A lock with the specified type and name already exists."
      },
      {
          "LOCK_EXCEPTION.ACTION",
          "Contact Oracle Support Services."
      },
      {
          "LOCK_EXCEPTION.TYPE",
          "INCIDENT_ERROR"
      },

      // ---------------------------------------------------------------------
   
      {
          "NOT_LOCKED_EXCEPTION",
          "Блокировка с типом \'\'{0}\'\' и именем \'\'{1}\'\' не существует."
      },
      {
          "NOT_LOCKED_EXCEPTION.MSGID",
          "WCS-12992"
      },
      {
          "NOT_LOCKED_EXCEPTION.CAUSE",
          "The application attempted to manipulate a lock that no longer exists."
      },
      {
          "NOT_LOCKED_EXCEPTION.ACTION",
          "Contact Oracle Support Services."
      },
      {
          "NOT_LOCKED_EXCEPTION.TYPE",
          "INCIDENT_ERROR"
      },

      // ---------------------------------------------------------------------
   
      {
          "BLOCKED_LOCK_EXCEPTION",
          "Невозможно создать блокировку с типом \'\'{0}\'\' и именем \'\'{1}\'\', т.к. уже существует блокировка с типом \'\'{2}\'\'."
      },
      {
          "BLOCKED_LOCK_EXCEPTION.MSGID",
          "WCS-12993"
      },
      {
          "BLOCKED_LOCK_EXCEPTION.CAUSE",
          "A lock with a type that prevents locks with the specified type being created exists."
      },
      {
          "BLOCKED_LOCK_EXCEPTION.ACTION",
          "Contact Oracle Support Services."
      },
      {
          "BLOCKED_LOCK_EXCEPTION.TYPE",
          "INCIDENT_ERROR"
      },

    };

  /**
   * Constants for the keys of each message.
   *
   * @see #contents
   */

  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = 
      "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

    public static final String INVALID_KEY_EXCEPTION = 
      "INVALID_KEY_EXCEPTION";

    /**
     * Built from constant strings, so it is a compile-time constant equal to
     * INVALID_KEY_EXCEPTION.MSGID, the row holding WCS-12990; if a row key in contents changes and
     * this does not, getString on it throws MissingResourceException.
     */
    public static final String INVALID_KEY_EXCEPTION_MSGID = 
      INVALID_KEY_EXCEPTION+".MSGID";

    public static final String INVALID_KEY_EXCEPTION_CAUSE = 
      INVALID_KEY_EXCEPTION+".CAUSE";

    public static final String INVALID_KEY_EXCEPTION_ACTION = 
      INVALID_KEY_EXCEPTION+".ACTION";

    public static final String INVALID_KEY_EXCEPTION_TYPE = 
      INVALID_KEY_EXCEPTION+".TYPE";

    // ---------------------------------------------------------

    public static final String LOCK_EXCEPTION = 
      "LOCK_EXCEPTION";

    public static final String LOCK_EXCEPTION_MSGID = 
      LOCK_EXCEPTION+".MSGID";

    public static final String LOCK_EXCEPTION_CAUSE = 
      LOCK_EXCEPTION+".CAUSE";

    public static final String LOCK_EXCEPTION_ACTION = 
      LOCK_EXCEPTION+".ACTION";

    public static final String LOCK_EXCEPTION_TYPE = 
      LOCK_EXCEPTION+".TYPE";

    // ---------------------------------------------------------

    public static final String NOT_LOCKED_EXCEPTION = 
      "NOT_LOCKED_EXCEPTION";

    public static final String NOT_LOCKED_EXCEPTION_MSGID = 
      NOT_LOCKED_EXCEPTION+".MSGID";

    public static final String NOT_LOCKED_EXCEPTION_CAUSE = 
      NOT_LOCKED_EXCEPTION+".CAUSE";

    public static final String NOT_LOCKED_EXCEPTION_ACTION = 
      NOT_LOCKED_EXCEPTION+".ACTION";

    public static final String NOT_LOCKED_EXCEPTION_TYPE = 
      NOT_LOCKED_EXCEPTION+".TYPE";

    // ---------------------------------------------------------

    public static final String BLOCKED_LOCK_EXCEPTION = 
      "BLOCKED_LOCK_EXCEPTION";

    /**
     * The message behind these keys is the only one in this bundle with a third argument, {2}, the
     * type of the lock already present that stops creation; its id row holds WCS-12993.
     */
    public static final String BLOCKED_LOCK_EXCEPTION_MSGID = 
      BLOCKED_LOCK_EXCEPTION+".MSGID";

    public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = 
      BLOCKED_LOCK_EXCEPTION+".CAUSE";

    public static final String BLOCKED_LOCK_EXCEPTION_ACTION = 
      BLOCKED_LOCK_EXCEPTION+".ACTION";

    /**
     * TYPE rows hold INCIDENT_ERROR for every one of the four messages in this bundle.
     */
    public static final String BLOCKED_LOCK_EXCEPTION_TYPE = 
      BLOCKED_LOCK_EXCEPTION+".TYPE";

    // ---------------------------------------------------------
  
}
