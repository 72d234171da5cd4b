/*
 * Supplies message text for four lock error conditions as a ListResourceBundle: getContents hands
 * the static contents table to the ResourceBundle machinery, which turns it into a key lookup the
 * first time an entry is asked for. Each condition has a base key holding a message pattern, plus
 * companion keys made by appending .MSGID, .CAUSE, .ACTION and .TYPE that hold an identifier, a
 * cause text, an action text and a type value. The string constants at the end spell out every key
 * in the table, so callers can look entries up without retyping the literals.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

public class Exceptions_sv_en extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to build its lookup map; it returns the static table itself
   * rather than a new array, so every instance of this bundle reads the same rows.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key/value pair; ListResourceBundle throws NullPointerException on a null key or
   * value when it loads the rows, and a repeated key keeps only its later value. The '+' joins are
   * compile-time constants, so "INVALID_KEY_EXCEPTION" + ".MSGID" is the same string as
   * INVALID_KEY_EXCEPTION_MSGID below.
   */
  static Object[][] contents =
  {
    { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle",
      "true"
    },
    { "INVALID_KEY_EXCEPTION",
      "Angiven nyckel matchar inte l\u00E5set av typen ''{0}'' och namnet ''{1}''."
    },
    { "INVALID_KEY_EXCEPTION" + ".MSGID",
      "WCS-12990"
    },
    { "INVALID_KEY_EXCEPTION" + ".CAUSE",
      "The application attempted to manipulate a lock with an incorrect lock key."
    },
    { "INVALID_KEY_EXCEPTION" + ".ACTION",
      "Contact Oracle Support Services."
    },
    { "INVALID_KEY_EXCEPTION" + ".TYPE",
      "INCIDENT_ERROR"
    },
    { "LOCK_EXCEPTION",
      "L\u00E5s med typ ''{0}'' och namn ''{1}'' finns redan."
    },
    { "LOCK_EXCEPTION" + ".MSGID",
      "WCS-12991"
    },
    { "LOCK_EXCEPTION" + ".CAUSE",
      "A lock with the specified type and name already exists."
    },
    { "LOCK_EXCEPTION" + ".ACTION",
      "Contact Oracle Support Services."
    },
    { "LOCK_EXCEPTION" + ".TYPE",
      "INCIDENT_ERROR"
    },
    { "NOT_LOCKED_EXCEPTION",
      "L\u00E5s med typ ''{0}'' och namn ''{1}'' finns inte."
    },
    { "NOT_LOCKED_EXCEPTION" + ".MSGID",
      "WCS-12992"
    },
    { "NOT_LOCKED_EXCEPTION" + ".CAUSE",
      "The application attempted to manipulate a lock that no longer exists."
    },
    { "NOT_LOCKED_EXCEPTION" + ".ACTION",
      "Contact Oracle Support Services."
    },
    { "NOT_LOCKED_EXCEPTION" + ".TYPE",
      "INCIDENT_ERROR"
    },
    { "BLOCKED_LOCK_EXCEPTION",
      "L\u00E5s med typ ''{0}'' och namn ''{1}'' kunde inte skapas eftersom det finns ett l\u00E5s av typ ''{2}''."
    },
    { "BLOCKED_LOCK_EXCEPTION" + ".MSGID",
      "WCS-12993"
    },
    { "BLOCKED_LOCK_EXCEPTION" + ".CAUSE",
      "A lock with a type that prevents locks with the specified type being created exists."
    },
    { "BLOCKED_LOCK_EXCEPTION" + ".ACTION",
      "Contact Oracle Support Services."
    },
    { "BLOCKED_LOCK_EXCEPTION" + ".TYPE",
      "INCIDENT_ERROR"
    }
  };

  /**
   * Mirrors the first table key, whose value is the plain string "true" rather than a message
   * pattern.
   */
  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

  /**
   * These constants must stay equal to the table keys, since getString with a key that is absent
   * here and in every parent bundle throws MissingResourceException. MessageFormat treats each
   * doubled quote in a base pattern as a literal single quote, so ''{0}'' prints the first
   * argument inside quotes.
   */
  public static final String INVALID_KEY_EXCEPTION = "INVALID_KEY_EXCEPTION";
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
