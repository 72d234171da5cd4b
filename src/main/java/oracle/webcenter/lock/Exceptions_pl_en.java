/*
 * Holds the same 21 keys and the same Polish values as Exceptions_pl, in the same order, in its
 * own ListResourceBundle class. Lookup reads the rows through getContents, and the string
 * constants at the end name each key for callers.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

public class Exceptions_pl_en extends ListResourceBundle
{
  /**
   * Each row pairs a String key with its value. The first row is a "true" flag, followed by five
   * rows per error: main text, MSGID, CAUSE, ACTION and TYPE. Keys must not repeat, because only
   * one of two equal keys stays reachable. The comma after the final row adds nothing.
   */
  static Object[][] contents = 
  {
    {"oracle.core.ojdl.logging.MessageIdSuffixResourceBundle","true"},{"INVALID_KEY_EXCEPTION","Podany klucz nie jest zgodny z kluczem blokady o typie \"{0}\" i nazwie \"{1}."},
    {"INVALID_KEY_EXCEPTION.MSGID","WCS-12990"},
    {"INVALID_KEY_EXCEPTION.CAUSE","The application attempted to manipulate a lock with an incorrect lock key."},
    {"INVALID_KEY_EXCEPTION.ACTION","Contact Oracle Support Services."},  
    {"INVALID_KEY_EXCEPTION.TYPE","INCIDENT_ERROR"},    
    {"LOCK_EXCEPTION","Blokada o typie \"{0}\" i nazwie \"{1} już istnieje."},
    {"LOCK_EXCEPTION.MSGID","WCS-12991"},
    {"LOCK_EXCEPTION.CAUSE","A lock with the specified type and name already exists."},
    {"LOCK_EXCEPTION.ACTION","Contact Oracle Support Services."},  
    {"LOCK_EXCEPTION.TYPE","INCIDENT_ERROR"},    
    {"NOT_LOCKED_EXCEPTION","Blokada o typie \"{0}\" i nazwie \"{1} nie istnieje."},
    {"NOT_LOCKED_EXCEPTION.MSGID","WCS-12992"},
    {"NOT_LOCKED_EXCEPTION.CAUSE","The application attempted to manipulate a lock that no longer exists."},
    {"NOT_LOCKED_EXCEPTION.ACTION","Contact Oracle Support Services."},  
    {"NOT_LOCKED_EXCEPTION.TYPE","INCIDENT_ERROR"},    
    {"BLOCKED_LOCK_EXCEPTION","Nie można utworzyć blokady o typie \"{0}\" i nazwie \"{1}, ponieważ istnieje blokada o typie \"{2}\"."},
    {"BLOCKED_LOCK_EXCEPTION.MSGID","WCS-12993"},
    {"BLOCKED_LOCK_EXCEPTION.CAUSE","A lock with a type that prevents locks with the specified type being created exists."},
    {"BLOCKED_LOCK_EXCEPTION.ACTION","Contact Oracle Support Services."},  
    {"BLOCKED_LOCK_EXCEPTION.TYPE","INCIDENT_ERROR"},    
  };

  /**
   * Gives back the one static array on every call. ListResourceBundle copies its pairs into its
   * own table on first lookup, so later changes to the array do not show in a bundle that has
   * already been read.
   */
  public Object[][] getContents() 
  {
      return contents;
  }
 
  /**
   * Each of the 21 constants equals one key in contents. A lookup with a constant that has no
   * matching key throws MissingResourceException.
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
   * The main text takes three arguments. With ("A", "B", "C"), "A" and "B" are the type and name
   * of the lock being created, and "C" is the type of the lock already there.
   */
  public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
  public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
  public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
  public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
  public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";
}
