/*
 * Holds the same four lock error conditions under the same keys as Exceptions_sv_en and
 * Exceptions_th_en, published through ListResourceBundle. Only the base message patterns are
 * written as Unicode escapes; the .CAUSE, .ACTION and .TYPE entries keep their English text, and
 * the .MSGID values match those of the other two bundles key for key. The ResourceBundle machinery
 * reads the rows once through getContents and then answers lookups from its own map, so the static
 * table is the single source for every lookup. The trailing constants name each key so that code
 * formatting these messages can refer to them symbolically.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * By ResourceBundle naming rules, getBundle with the base name oracle.webcenter.lock.Exceptions
 * selects this class for a locale whose language is th, unless a more specific bundle matches.
 */
public class Exceptions_th extends ListResourceBundle
{
  /**
   * Called by ListResourceBundle when it first needs an entry; the returned array is the shared
   * static table, not a copy, so all instances of this bundle see one set of rows.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Row order has no effect on lookup because ListResourceBundle copies the rows into a map. Each
   * base pattern takes two arguments, {0} and {1}, which MessageFormat wraps in literal single
   * quotes because of the doubled quotes around them; the BLOCKED_LOCK_EXCEPTION pattern also uses
   * a third argument {2}, so callers must pass three values for it. A null key or value in any row
   * makes loading fail with NullPointerException.
   */
  static Object[][] contents =
  {
    { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle",
      "true"
    },
    { "INVALID_KEY_EXCEPTION",
      "\u0E04\u0E35\u0E22\u0E4C\u0E17\u0E35\u0E48\u0E23\u0E30\u0E1A\u0E38\u0E44\u0E21\u0E48\u0E15\u0E23\u0E07\u0E01\u0E31\u0E1A\u0E04\u0E35\u0E22\u0E4C\u0E02\u0E2D\u0E07\u0E25\u0E47\u0E2D\u0E04\u0E17\u0E35\u0E48\u0E21\u0E35\u0E1B\u0E23\u0E30\u0E40\u0E20\u0E17 ''{0}'' \u0E41\u0E25\u0E30\u0E0A\u0E37\u0E48\u0E2D ''{1}''"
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
      "\u0E21\u0E35\u0E25\u0E47\u0E2D\u0E04\u0E17\u0E35\u0E48\u0E21\u0E35\u0E1B\u0E23\u0E30\u0E40\u0E20\u0E17 ''{0}'' \u0E41\u0E25\u0E30\u0E0A\u0E37\u0E48\u0E2D ''{1}'' \u0E41\u0E25\u0E49\u0E27"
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
      "\u0E44\u0E21\u0E48\u0E21\u0E35\u0E25\u0E47\u0E2D\u0E04\u0E17\u0E35\u0E48\u0E21\u0E35\u0E1B\u0E23\u0E30\u0E40\u0E20\u0E17 ''{0}'' \u0E41\u0E25\u0E30\u0E0A\u0E37\u0E48\u0E2D ''{1}''"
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
      "\u0E44\u0E21\u0E48\u0E2A\u0E32\u0E21\u0E32\u0E23\u0E16\u0E2A\u0E23\u0E49\u0E32\u0E07\u0E25\u0E47\u0E2D\u0E04\u0E17\u0E35\u0E48\u0E21\u0E35\u0E1B\u0E23\u0E30\u0E40\u0E20\u0E17 ''{0}'' \u0E41\u0E25\u0E30\u0E0A\u0E37\u0E48\u0E2D ''{1}'' \u0E40\u0E19\u0E37\u0E48\u0E2D\u0E07\u0E08\u0E32\u0E01\u0E21\u0E35\u0E25\u0E47\u0E2D\u0E04\u0E1B\u0E23\u0E30\u0E40\u0E20\u0E17 ''{2}'' \u0E41\u0E25\u0E49\u0E27"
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
   * Names the first table key, whose value is the string "true" and carries no placeholders.
   */
  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

  /**
   * Each constant equals one table key, built as the base name or the base name plus a dot suffix;
   * renaming a key in the table without changing its constant leaves the constant pointing at a
   * missing entry, and getString then throws MissingResourceException.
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
