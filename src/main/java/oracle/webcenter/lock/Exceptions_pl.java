/*
 * Supplies Polish text for four lock errors as a ListResourceBundle, whose lookup gets a key-value
 * table from getContents. Each error has a main text key plus MSGID, CAUSE, ACTION and TYPE keys.
 * A flag row comes first, and the constants at the end repeat each key as a Java name.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

public class Exceptions_pl extends ListResourceBundle
{
  /**
   * The main texts wrap placeholders in double quotes, which MessageFormat-style formatting keeps
   * as literal text, because only single quotes change how braces are read. So {0}, the lock type,
   * and {1}, the lock name, are still replaced. There are 21 rows in all: one flag row plus five
   * rows for each of the four errors.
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
   * Returns the shared static array without copying it. ListResourceBundle builds its lookup table
   * from it once, so array edits made after first use do not reach that bundle.
   */
  public Object[][] getContents() 
  {
      return contents;
  }
 
  /**
   * Each constant must spell its key in contents exactly. If the two differ, getString with that
   * constant throws MissingResourceException.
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
   * This is the only text with a third placeholder. With the arguments ("A", "B", "C"), "C" names
   * the type of the existing lock that blocks creation.
   */
  public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
  public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
  public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
  public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
  public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";
}
