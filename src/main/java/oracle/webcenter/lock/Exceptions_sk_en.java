/*
 * Supplies the same Slovak lock error texts as Exceptions_sk, row for row, under a class whose
 * name adds an en suffix, as key/value pairs for java.util.ResourceBundle. ListResourceBundle
 * builds its lookup from the static contents array that getContents returns, and the String
 * constants name each key. Four messages each come as a base row with the localized text and
 * MSGID, CAUSE, ACTION and TYPE rows in English.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * Needs no constructor of its own: the implicit public one is what class-based bundle loading
 * calls, and all lookup logic sits in ListResourceBundle.
 */
public class Exceptions_sk_en extends ListResourceBundle {
  /**
   * Get the keys and descriptions of the messages for this bundle
   * @return Object[][]
   */
  public Object[][] getContents() {
    // No copy is made: every caller gets the same static array, and ListResourceBundle reads it
    // once into a map, where a null entry throws NullPointerException and a duplicate key keeps
    // the later value.
    return contents;
  }

  /**
   * Because the rows match Exceptions_sk exactly, a text change made in one class has to be
   * repeated here to keep them alike; placeholders are unquoted, so NOT_LOCKED_EXCEPTION with type
   * page and name home prints Zámok s typom page a názvom home neexistuje.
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
          "Zadaný kľúč sa nezhoduje s kľúčom zámku s typom {0} a názvom {1}."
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
          "Zámok s typom {0} a názvom {1} už existuje."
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
          "Zámok s typom {0} a názvom {1} neexistuje."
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
          "Zámok s typom {0} a názvom {1} nebolo možné vytvoriť, pretože existuje zámok s typom {2}."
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

    /**
     * Base key of the wrong-key message; the message row it names carries the id WCS-12990 in its
     * MSGID companion.
     */
    public static final String INVALID_KEY_EXCEPTION = 
      "INVALID_KEY_EXCEPTION";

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

    /**
     * Folded at compile time to NOT_LOCKED_EXCEPTION.CAUSE, matching the row whose English text
     * says the lock no longer exists.
     */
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
     * Belongs to the one message here with a third placeholder; {2} is filled with the type of the
     * lock already present.
     */
    public static final String BLOCKED_LOCK_EXCEPTION_MSGID = 
      BLOCKED_LOCK_EXCEPTION+".MSGID";

    public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = 
      BLOCKED_LOCK_EXCEPTION+".CAUSE";

    public static final String BLOCKED_LOCK_EXCEPTION_ACTION = 
      BLOCKED_LOCK_EXCEPTION+".ACTION";

    /**
     * Each message's four suffix constants are its base key plus .MSGID, .CAUSE, .ACTION or .TYPE,
     * so BLOCKED_LOCK_EXCEPTION gives BLOCKED_LOCK_EXCEPTION.TYPE, whose row holds INCIDENT_ERROR.
     */
    public static final String BLOCKED_LOCK_EXCEPTION_TYPE = 
      BLOCKED_LOCK_EXCEPTION+".TYPE";

    // ---------------------------------------------------------
  
}
