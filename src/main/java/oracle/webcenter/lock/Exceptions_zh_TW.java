/*
 * Supplies Traditional Chinese (Taiwan) text for the lock exceptions through the standard
 * ResourceBundle lookup. The table pairs each exception key with a MessageFormat pattern and,
 * under suffixed keys, an English message id, cause, action and severity type. The public
 * constants repeat the key strings so callers need not type literals.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle answers getString from the rows below; a key absent here falls back to the
 * parent bundle and then throws MissingResourceException.
 */
public class Exceptions_zh_TW extends ListResourceBundle {

  /**
   * Returns the shared static array itself, not a copy, so every instance sees the same rows.
   */
  @Override
  public Object[][] getContents() {
    return contents;
  }

    /**
     * MessageFormat reads a doubled apostrophe as one literal quote, so each pattern prints quotes
     * around {0} (lock type) and {1} (name), while the blocked-lock pattern also takes {2} for the
     * existing lock's type.
     */
    static Object[][] contents = {
        {"oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true"},
        {"INVALID_KEY_EXCEPTION", "指定的金鑰與類型為 ''{0}'', 名稱為 ''{1}'' 之鎖定的金鑰不符."},
        {"INVALID_KEY_EXCEPTION.MSGID", "WCS-12990"},
        {"INVALID_KEY_EXCEPTION.CAUSE", "The application attempted to manipulate a lock with an incorrect lock key."},
        {"INVALID_KEY_EXCEPTION.ACTION", "Contact Oracle Support Services."},
        {"INVALID_KEY_EXCEPTION.TYPE", "INCIDENT_ERROR"},
        {"LOCK_EXCEPTION", "類型為 ''{0}'', 名稱為 ''{1}'' 的鎖定已經存在."},
        {"LOCK_EXCEPTION.MSGID", "WCS-12991"},
        {"LOCK_EXCEPTION.CAUSE", "A lock with the specified type and name already exists."},
        {"LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services."},
        {"LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR"},
        {"NOT_LOCKED_EXCEPTION", "沒有類型為 ''{0}'', 名稱為 ''{1}'' 的鎖定."},
        {"NOT_LOCKED_EXCEPTION.MSGID", "WCS-12992"},
        {"NOT_LOCKED_EXCEPTION.CAUSE", "The application attempted to manipulate a lock that no longer exists."},
        {"NOT_LOCKED_EXCEPTION.ACTION", "Contact Oracle Support Services."},
        {"NOT_LOCKED_EXCEPTION.TYPE", "INCIDENT_ERROR"},
        {"BLOCKED_LOCK_EXCEPTION", "無法建立類型為 ''{0}'', 名稱為 ''{1}'' 的鎖定, 因為類型為 ''{2}'' 的鎖定已經存在."},
        {"BLOCKED_LOCK_EXCEPTION.MSGID", "WCS-12993"},
        {"BLOCKED_LOCK_EXCEPTION.CAUSE", "A lock with a type that prevents locks with the specified type being created exists."},
        {"BLOCKED_LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services."},
        {"BLOCKED_LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR"}
    };

    /*
      The following section consist of property keys to reference the 
      portion of the message that is critical to diagnose problem.
    */
    
    
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
    
    /*
      Oracle General Lock Service exception message
    */
    public static final String INVALID_KEY_EXCEPTION = "INVALID_KEY_EXCEPTION";
    
    public static final String INVALID_KEY_EXCEPTION_MSGID = "INVALID_KEY_EXCEPTION.MSGID";
    
    public static final String INVALID_KEY_EXCEPTION_CAUSE = "INVALID_KEY_EXCEPTION.CAUSE";
    
    public static final String INVALID_KEY_EXCEPTION_ACTION = "INVALID_KEY_EXCEPTION.ACTION";
    
    /**
     * All four TYPE rows in the table carry the same severity value.
     */
    public static final String INVALID_KEY_EXCEPTION_TYPE = "INVALID_KEY_EXCEPTION.TYPE";
    
    /*
      Oracle General Lock Service exception message
    */
    public static final String LOCK_EXCEPTION = "LOCK_EXCEPTION";
    
    public static final String LOCK_EXCEPTION_MSGID = "LOCK_EXCEPTION.MSGID";
    
    public static final String LOCK_EXCEPTION_CAUSE = "LOCK_EXCEPTION.CAUSE";
    
    public static final String LOCK_EXCEPTION_ACTION = "LOCK_EXCEPTION.ACTION";
    
    public static final String LOCK_EXCEPTION_TYPE = "LOCK_EXCEPTION.TYPE";
    
    /*
      Oracle General Lock Service exception message
    */
    public static final String NOT_LOCKED_EXCEPTION = "NOT_LOCKED_EXCEPTION";
    
    /**
     * Each constant in this group equals, character for character, a key in the table; a mismatch
     * makes the lookup miss.
     */
    public static final String NOT_LOCKED_EXCEPTION_MSGID = "NOT_LOCKED_EXCEPTION.MSGID";
    
    public static final String NOT_LOCKED_EXCEPTION_CAUSE = "NOT_LOCKED_EXCEPTION.CAUSE";
    
    public static final String NOT_LOCKED_EXCEPTION_ACTION = "NOT_LOCKED_EXCEPTION.ACTION";
    
    public static final String NOT_LOCKED_EXCEPTION_TYPE = "NOT_LOCKED_EXCEPTION.TYPE";
    
    /*
      Oracle General Lock Service exception message
    */    
    public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
    
    public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
    
    public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
    
    public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
    
    /**
     * Last key of the blocked-lock group, the only message here with a third argument.
     */
    public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";
    
}
