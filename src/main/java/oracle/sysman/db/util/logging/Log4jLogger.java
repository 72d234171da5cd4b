/*
 * Gives code written against the log4j API a logger backed by the SDK Logger. Each constructor or
 * factory wraps the Logger named by a string or class. Every level method funnels through
 * log(level, message, t), which turns the message into a string. Level checks, level setting,
 * handlers and parent-handler use go straight to the wrapped logger.
 */
package oracle.sysman.db.util.logging;

import oracle.sysman.emSDK.util.logging.Handler;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class Log4jLogger
{

  public Log4jLogger(String name)
  {
    m_log = null;
    m_log = Logger.getLogger(name);
  }

  public Log4jLogger(Class clazz)
  {
    m_log = null;
    m_log = Logger.getLogger(clazz);
  }

  public static Log4jLogger getLogger(String name)
  {
    return new Log4jLogger(name);
  }

  public static Log4jLogger getLogger(Class clazz)
  {
    return new Log4jLogger(clazz);
  }

  /**
   * getInstance is an alias of getLogger; each call creates a new wrapper around the Logger
   * returned by Logger.getLogger.
   */
  public static Log4jLogger getInstance(String name)
  {
    return getLogger(name);
  }

  public static Log4jLogger getInstance(Class clazz)
  {
    return getLogger(clazz);
  }

  public void debug(Object message)
  {
    log(Log4jLevel.DEBUG, message);
  }

  public void debug(Object message, Throwable t)
  {
    log(Log4jLevel.DEBUG, message, t);
  }
  
  public void error(Object message)
  {
    log(Log4jLevel.ERROR, message);
  }

  public void error(Object message, Throwable t)
  {
    log(Log4jLevel.ERROR, message, t);
  }

  public void fatal(Object message)
  {
    log(Log4jLevel.FATAL, message);
  }

  public void fatal(Object message, Throwable t)
  {
    log(Log4jLevel.FATAL, message, t);
  }
  
  public void info(Object message)
  {
    log(Log4jLevel.INFO, message);
  }

  public void info(Object message, Throwable t)
  {
    log(Log4jLevel.INFO, message, t);
  }

  public void trace(Object message)
  {
    log(Log4jLevel.TRACE, message);
  }

  public void trace(Object message, Throwable t)
  {
    log(Log4jLevel.TRACE, message, t);
  }
  
  public void warn(Object message)
  {
    log(Log4jLevel.WARN, message);
  }

  public void warn(Object message, Throwable t)
  {
    log(Log4jLevel.WARN, message, t);
  }

  public void severe(Object message, Throwable t)
  {
    log(Log4jLevel.SEVERE, message, t);
  }

  /**
   * Joins the two strings with a colon, so "Load failed" and "timeout" become "Load
   * failed:timeout", and logs with no throwable.
   */
  public void severe(String message, String t)
  {
    log(Log4jLevel.SEVERE, message+":"+t);
  }

  public void log(Level level, Object message)
  {
    log(level, message, null);
  }

  public void log(Level level, Object message, Throwable t)
  {
    // A null message is passed on as null instead of calling toString on it.
    if(message != null)
      m_log.log(level, message.toString(), t);
    else
      m_log.log(level, null, t);
  }

  public boolean isDebugEnabled()
  {
    return m_log.isLoggable(Log4jLevel.DEBUG);
  }

  public boolean isEnabledFor(Level level)
  {
    return m_log.isLoggable(level);
  }

  public boolean isInfoEnabled()
  {
    return m_log.isLoggable(Log4jLevel.INFO);
  }

  public boolean isTraceEnabled()
  {
    return m_log.isLoggable(Log4jLevel.TRACE);
  }

  /**
   * setPriority is the log4j name for setLevel and does the same.
   */
  public void setPriority(Level level)
  {
    m_log.setLevel(level);
  }

  public void setLevel(Level level)
  {
    m_log.setLevel(level);
  }

  public String getName()
  {
    return m_log.getName();
  }

  public Level getLevel()
  {
    return m_log.getLevel();
  }

  /**
   * Logs msg at ERROR only when assertion is false; nothing is thrown.
   */
  public void assertLog(boolean assertion, String msg)
  {
    if(!assertion)
      error(msg);
  }

  public void addHandler(Handler handler)
  {
    if(m_log != null)
      m_log.addHandler(handler);
  }

  public void removeHandler(Handler handler)
  {
    if(m_log != null)
      m_log.removeHandler(handler);
  }

  public void removeAllHandlers()
  {
    if(m_log != null)
      m_log.removeAllHandlers();
  }

  /**
   * Returns an empty array rather than null when no logger is wrapped.
   */
  public Handler[] getHandlers()
  {
    if(m_log != null)
      return m_log.getHandlers();
    else
      return new Handler[0];
  }

  /**
   * Additivity, log4j's term for also sending records to ancestor loggers, maps to the
   * parent-handler flag.
   */
  public void setAdditivity(boolean additivity)
  {
    if(m_log != null)
      m_log.setUseParentHandlers(additivity);
  }

  public boolean getAdditivity()
  {
    if(m_log != null)
      return m_log.getUseParentHandlers();
    else
      return false;
  }

  /**
   * Wraps the logger named oracle.sysman, the ancestor in the dotted hierarchy of loggers named
   * under that prefix.
   */
  public static Log4jLogger getEmRootLogger()
  {
    return new Log4jLogger("oracle.sysman");
  }

  protected Logger m_log;
}
