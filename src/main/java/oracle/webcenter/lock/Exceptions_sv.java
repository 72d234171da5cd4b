/*
 * Provides Swedish texts for four lock error messages, stored as key/value rows for
 * java.util.ResourceBundle. getContents exposes the static contents array to ListResourceBundle,
 * which turns it into its lookup table on demand, and the String constants spell each row key.
 * Every message has a base row with the Swedish text, followed by MSGID, CAUSE, ACTION and TYPE
 * rows whose values are the same as in the other bundles shown.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * Lookups, key listing and missing-key errors all come from ListResourceBundle; this class
 * contributes only the rows, and its implicit public constructor suits loading by class name.
 */
public class Exceptions_sv extends ListResourceBundle {
  /**
   * Get the keys and descriptions of the messages for this bundle
   * @return Object[][]
   */
  public Object[][] getContents() {
    // Returns the static array directly, so the rows are shared; a null key or value there makes
    // ListResourceBundle throw NullPointerException when it builds its table, and a repeated key
    // keeps the later row.
    return contents;
  }

  /**
   * MessageFormat reads '' as one literal apostrophe, so in the Swedish LOCK_EXCEPTION text the
   * arguments page and home come out as Lås med typ 'page' och namn 'home' finns redan.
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
          "Angiven nyckel matchar inte låset av typen \'\'{0}\'\' och namnet \'\'{1}\''."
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
          "Lås med typ \'\'{0}\'\' och namn \'\'{1}\'\' finns redan."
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
          "Lås med typ \'\'{0}\'\' och namn \'\'{1}\'\' finns inte."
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
          "Lås med typ \'\'{0}\'\' och namn \'\'{1}\'\' kunde inte skapas eftersom det finns ett lås av typ \'\'{2}\'\'."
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
     * Base key of the wrong-key message; its text takes the lock type as {0} and the lock name as
     * {1}.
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

    /**
     * Compile-time constant LOCK_EXCEPTION.MSGID, inlined into any class that uses it, so a change
     * to this value reaches callers only when they are recompiled.
     */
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
     * Belongs to the only message here with three placeholders; {2} names the type of the existing
     * lock that blocked creation, and the id row holds WCS-12993.
     */
    public static final String BLOCKED_LOCK_EXCEPTION_MSGID = 
      BLOCKED_LOCK_EXCEPTION+".MSGID";

    public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = 
      BLOCKED_LOCK_EXCEPTION+".CAUSE";

    public static final String BLOCKED_LOCK_EXCEPTION_ACTION = 
      BLOCKED_LOCK_EXCEPTION+".ACTION";

    /**
     * TYPE rows carry INCIDENT_ERROR for all four messages, and the ACTION rows share one English
     * sentence.
     */
    public static final String BLOCKED_LOCK_EXCEPTION_TYPE = 
      BLOCKED_LOCK_EXCEPTION+".TYPE";

    // ---------------------------------------------------------
  
}
