/*
 * Holds the same rows as Exceptions_ro, entry for entry, and serves them under the bundle name
 * with the _ro_en suffix through java.util.ResourceBundle lookup. Each of the four lock messages
 * has a Romanian template keyed by its bare name, plus .MSGID, .CAUSE, .ACTION and .TYPE entries
 * whose values are English or codes. The public constants spell out those keys for callers.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * Java mapped resource bundle class
 * that extends java.util.ListResourceBundle.
 **/
public class Exceptions_ro_en extends ListResourceBundle {
  /**
   * Returns the static array without copying it. ListResourceBundle turns it into a lookup map the
   * first time a key is requested and answers later calls from that map.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Rows are {key, value} pairs, and neither half may be null. The MSGID values run from WCS-12990
   * to WCS-12993 in the order of the groups, and each TYPE is INCIDENT_ERROR. A change made to
   * these rows is not picked up by Exceptions_ro, or the reverse, so the two can drift apart.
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
   * Constant names are the keys with dots swapped for underscores, so LOCK_EXCEPTION_CAUSE holds
   * "LOCK_EXCEPTION.CAUSE". Each value must match a key in contents exactly, case included.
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
   * The blocked-lock template alone uses {2}, the type of the lock already present, so format
   * calls for it need three arguments. ''{2}'' prints that value between single quotes.
   */
  public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
  public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
  public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
  public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
  public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";
}
