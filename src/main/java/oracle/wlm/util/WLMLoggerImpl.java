package oracle.wlm.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.wlm.common.log.WLMLogger;

/**
 * WLMLogger that logs through a java.util.logging Logger of the given name; each WLM log level
 * maps to the java.util.logging level of the same name.
 */
public class WLMLoggerImpl implements WLMLogger
{
  private final Logger m_logger;

  /**
   * @param loggerName name of the java.util.logging Logger to log to
   */
  public WLMLoggerImpl(String loggerName)
  {
    m_logger = Logger.getLogger(loggerName);
  }

  private static Level toLevel(WLMLogLevel level)
  {
    return Level.parse(level.name());
  }

  public void log(WLMLogLevel level, String message)
  {
    m_logger.log(toLevel(level), message);
  }

  public void log(WLMLogLevel level, String message, Object param)
  {
    m_logger.log(toLevel(level), message, param);
  }

  public void log(WLMLogLevel level, String message, Object[] params)
  {
    m_logger.log(toLevel(level), message, params);
  }

  public void log(WLMLogLevel level, String message, Throwable thrown)
  {
    m_logger.log(toLevel(level), message, thrown);
  }

  public void entering(String sourceClass, String sourceMethod)
  {
    m_logger.entering(sourceClass, sourceMethod);
  }

  public void entering(String sourceClass, String sourceMethod, Object param)
  {
    m_logger.entering(sourceClass, sourceMethod, param);
  }

  public void entering(String sourceClass, String sourceMethod, Object[] params)
  {
    m_logger.entering(sourceClass, sourceMethod, params);
  }

  public void exiting(String sourceClass, String sourceMethod)
  {
    m_logger.exiting(sourceClass, sourceMethod);
  }

  public void exiting(String sourceClass, String sourceMethod, Object result)
  {
    m_logger.exiting(sourceClass, sourceMethod, result);
  }

  public boolean isLoggable(WLMLogLevel level)
  {
    return m_logger.isLoggable(toLevel(level));
  }
}
