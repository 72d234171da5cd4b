/*
 * Defines log4j-named level constants as Level values parsed from the logging SDK's own level
 * strings, and converts a log4j level name into one of them. DEBUG and TRACE are parsed from the
 * same TRACE string, and SEVERE reuses Level.SEVERE.
 */
package oracle.sysman.db.util.logging;

import oracle.sysman.emSDK.util.logging.Level;

public class Log4jLevel
{

 public static final Level DEBUG = Level.parse("TRACE:32", "LOG4J_DEBUG");
 public static final Level ERROR = Level.parse("ERROR:32", "LOG4J_ERROR");
 public static final Level FATAL = Level.parse("INCIDENT_ERROR:32", "LOG4J_FATAL");
 public static final Level INFO = Level.parse("NOTIFICATION:32", "LOG4J_INFO");
 public static final Level TRACE = Level.parse("TRACE:32", "LOG4J_TRACE");
 public static final Level WARN = Level.parse("WARNING:32", "LOG4J_WARN");
 public static final Level SEVERE = Level.SEVERE;

  /**
   * Matching is exact and case-sensitive; any other name, such as "warn" or "ALL", falls back to
   * TRACE, and a null name throws NullPointerException from equals.
   */
  public static Level toPriority(String level)
  {
    if(level.equals("ERROR"))
      return Log4jLevel.ERROR;
    if(level.equals("FATAL"))
      return Log4jLevel.FATAL;
    if(level.equals("WARN"))
      return Log4jLevel.WARN;
    if(level.equals("INFO"))
      return Log4jLevel.INFO;
    if(level.equals("DEBUG"))
      return Log4jLevel.DEBUG;
    if(level.equals("TRACE"))
      return Log4jLevel.TRACE;
    if(level.equals("SEVERE"))
      return Log4jLevel.SEVERE;
    return Log4jLevel.TRACE;
  }


}
