/*
 * Carries the same 21 keys and the same Norwegian values as Exceptions_no, in the same order, as a
 * separate ListResourceBundle class. Lookup reaches the rows through getContents, and the string
 * constants at the end give each key a Java name.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

public class Exceptions_no_en extends ListResourceBundle
{
  /**
   * Each row is a {key, value} pair: the first row is a "true" flag, and the other 20 rows are
   * five per error (main text, MSGID, CAUSE, ACTION, TYPE). The keys must stay distinct Strings,
   * because a repeated key leaves only one of its values reachable by lookup. The trailing comma
   * is legal Java and adds no row.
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
   * Hands back the same static array on every call. ListResourceBundle turns it into its own key
   * table on first use, so a value added to the array later is not seen by a bundle that has
   * already been read.
   */
  public Object[][] getContents() 
  {
      return contents;
  }
 
  /**
   * Each of the 21 constants equals one key in contents character for character. Looking up a
   * constant that has no matching key throws MissingResourceException.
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
   * The main text uses {0}, {1} and {2}, so a caller that passes only two arguments leaves {2}
   * unfilled. With ("A", "B", "C"), the text reports that a lock of type "C" already exists.
   */
  public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
  public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
  public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
  public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
  public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";
}
