package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesConfigurable;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * WorkResultSink which simply logs the work result.
 * 
 * @param <T> Type of result written.
 */
public class LoggingSink<T> implements WorkResultSink<T>, PropertiesConfigurable
{
  private static final String PROP_LOGGER = "logger";
  /**
   * Not final because configure may swap it for a logger looked up by name.
   */
  private Logger logger;
  /**
   * Constructor that uses the logging framework
   * @param logContextClass Class whose name is used to build the context for logging.
   */
  public LoggingSink(Class<?> logContextClass)
  {
    logger = LogManager.getLogger(logContextClass);
  }
  
  
  /**
   * Constructor that uses the logging framework and picks its own logging context.
   */
  public LoggingSink()
  {
    this(LoggingSink.class);
  }

  @Override
  public boolean write(T result)
  {
    // Logged at debug level only, and never refused: write always reports success.
    logger.debug("Received response: " + result);
    return true;
  }

  @Override
  public void configure(PropertiesSource propertiesSource)
  {
    final String loggerName = propertiesSource.getValue(PROP_LOGGER);
    // With no "logger" property, the logger given at construction stays in use.
    if (loggerName != null)
      logger = LogManager.getLogger(loggerName);
  }

}
