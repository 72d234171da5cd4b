/*
 * Holds Norwegian text for four lock errors as a ListResourceBundle, whose lookup asks getContents
 * for a table of key-value pairs. Each error has a main text key plus MSGID, CAUSE, ACTION and
 * TYPE keys. A single flag row comes first, and the constants at the end repeat every key as a
 * Java name.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

public class Exceptions_no extends ListResourceBundle
{
  /**
   * Each row is a {key, value} pair: one flag row plus five rows for each of the four errors makes
   * 21, and the comma after the last row adds no empty row. In the main texts, {0} stands for the
   * lock type and {1} for the lock name, and the caller fills them when it formats the message.
   */
  static Object[][] contents = 
  {
    {"oracle.core.ojdl.logging.MessageIdSuffixResourceBundle","true"},{"INVALID_KEY_EXCEPTION","Den angitte nøkkelen samsvarer ikke med nøkkelen for låsen av typen {0} og med navnet {1}."},
    {"INVALID_KEY_EXCEPTION.MSGID","WCS-12990"},
    {"INVALID_KEY_EXCEPTION.CAUSE","The application attempted to manipulate a lock with an incorrect lock key."},
    {"INVALID_KEY_EXCEPTION.ACTION","Contact Oracle Support Services."},  
    {"INVALID_KEY_EXCEPTION.TYPE","INCIDENT_ERROR"},    
    {"LOCK_EXCEPTION","Låsen av typen {0} og med navnet {1} finnes allerede."},
    {"LOCK_EXCEPTION.MSGID","WCS-12991"},
    {"LOCK_EXCEPTION.CAUSE","A lock with the specified type and name already exists."},
    {"LOCK_EXCEPTION.ACTION","Contact Oracle Support Services."},  
    {"LOCK_EXCEPTION.TYPE","INCIDENT_ERROR"},    
    {"NOT_LOCKED_EXCEPTION","Låsen av typen {0} og med navnet {1} finnes ikke."},
    {"NOT_LOCKED_EXCEPTION.MSGID","WCS-12992"},
    {"NOT_LOCKED_EXCEPTION.CAUSE","The application attempted to manipulate a lock that no longer exists."},
    {"NOT_LOCKED_EXCEPTION.ACTION","Contact Oracle Support Services."},  
    {"NOT_LOCKED_EXCEPTION.TYPE","INCIDENT_ERROR"},    
    {"BLOCKED_LOCK_EXCEPTION","Kan ikke opprette låsen av typen {0} og med navnet {1} fordi det finnes en lås av typen {2}."},
    {"BLOCKED_LOCK_EXCEPTION.MSGID","WCS-12993"},
    {"BLOCKED_LOCK_EXCEPTION.CAUSE","A lock with a type that prevents locks with the specified type being created exists."},
    {"BLOCKED_LOCK_EXCEPTION.ACTION","Contact Oracle Support Services."},  
    {"BLOCKED_LOCK_EXCEPTION.TYPE","INCIDENT_ERROR"},    
  };

  /**
   * Returns the shared static array itself, not a copy. ListResourceBundle reads it once to build
   * its lookup table, so changes to the array made after a bundle has been used do not reach that
   * bundle.
   */
  public Object[][] getContents() 
  {
      return contents;
  }
 
  /**
   * Each constant must match its key in contents exactly. If a key is renamed in only one place,
   * getString with the constant throws MissingResourceException.
   */
  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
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
   * This text is the only one with three placeholders. With the arguments ("A", "B", "C"), "C"
   * fills the slot for the type of the lock that already exists.
   */
  public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
  public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
  public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
  public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
  public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";
}
