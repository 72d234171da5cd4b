/*
 * Serves the Romanian text of four lock error messages through java.util.ResourceBundle lookup: a
 * caller asks for a key and gets back a string. Each message has five entries. The template sits
 * under the bare name, and the .MSGID, .CAUSE, .ACTION and .TYPE entries share that prefix. Only
 * the templates are translated.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * Java mapped resource bundle class
 * that extends java.util.ListResourceBundle.
 **/
public class Exceptions_ro extends ListResourceBundle {
  /**
   * ListResourceBundle calls this to fill its key map and gets the static array itself, not a
   * copy. The map is built once, on the first lookup, so later edits to contents are never seen.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Every row is a {key, value} pair, and a null in either half makes the map build fail. In the
   * templates {0} is the lock type and {1} its name. Under MessageFormat rules a doubled
   * apostrophe prints as one, so ''{0}'' with type doc yields 'doc'. Non-ASCII letters are written
   * as Unicode escapes.
   */
  static Object[][] contents = {
    // Identifies the resource bundle class as a message suffix resource bundle.
    {"oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true" },

    { "INVALID_KEY_EXCEPTION", "Cheia specificat\u0103 nu corespunde cu cea a bloc\u0103rii cu tipul ''{0}'' \u015fi numele ''{1}''." },
    { "INVALID_KEY_EXCEPTION.MSGID", "WCS-12990" },
    { "INVALID_KEY_EXCEPTION.CAUSE", "The application attempted to manipulate a lock with an incorrect lock key." },
    { "INVALID_KEY_EXCEPTION.ACTION", "Contact Oracle Support Services." },
    { "INVALID_KEY_EXCEPTION.TYPE", "INCIDENT_ERROR" },
    
    { "LOCK_EXCEPTION", "Blocarea cu tipul ''{0}'' \u015fi numele ''{1}'' exist\u0103 deja." },
    { "LOCK_EXCEPTION.MSGID", "WCS-12991" },
    { "LOCK_EXCEPTION.CAUSE", "A lock with the specified type and name already exists." },
    { "LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services." },
    { "LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR" },

    { "NOT_LOCKED_EXCEPTION", "Blocarea cu tipul ''{0}'' \u015fi numele ''{1}'' nu exist\u0103." },
    { "NOT_LOCKED_EXCEPTION.MSGID", "WCS-12992" },
    { "NOT_LOCKED_EXCEPTION.CAUSE", "The application attempted to manipulate a lock that no longer exists." },
    { "NOT_LOCKED_EXCEPTION.ACTION", "Contact Oracle Support Services." },
    { "NOT_LOCKED_EXCEPTION.TYPE", "INCIDENT_ERROR" },

    { "BLOCKED_LOCK_EXCEPTION", "Blocarea cu tipul ''{0}'' \u015fi numele ''{1}'' nu a putut fi creat\u0103, deoarece exist\u0103 o blocare cu tipul ''{2}''." },
    { "BLOCKED_LOCK_EXCEPTION.MSGID", "WCS-12993" },
    { "BLOCKED_LOCK_EXCEPTION.CAUSE", "A lock with a type that prevents locks with the specified type being created exists." },
    { "BLOCKED_LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services." },
    { "BLOCKED_LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR" }
  };

  // Message constants.
  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
  /**
   * Each constant holds the key it is named for, with the dot written as an underscore, so
   * INVALID_KEY_EXCEPTION_MSGID is "INVALID_KEY_EXCEPTION.MSGID". If a key in contents is renamed
   * without its constant, getString throws MissingResourceException unless a parent bundle has the
   * key.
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
  /**
   * BLOCKED_LOCK_EXCEPTION is the only template with a third argument, {2}, the type of the lock
   * already present. If it is formatted with only two arguments, MessageFormat leaves {2} in the
   * text as written.
   */
  public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
  public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
  public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
  public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
  public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";
}
