package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging;

/**
 * Logger factory backed by Log4j 2. It is the default factory of {@link LogManager} whenever the
 * Log4j 2 API can be loaded; the logging configuration endpoint of a service is only offered when
 * it is available.
 */
public class Log4j2LoggerFactory implements ILoggerFactory
{
  private static final String LOG4J2_LOG_MANAGER = "org.apache.logging.log4j.LogManager";

  @Override
  public Logger getLogger(String name)
  {
    return new Log4j2Logger(org.apache.logging.log4j.LogManager.getLogger(name));
  }

  /**
   * Checks that the Log4j 2 API is on the class path, without initialising it.
   */
  @Override
  public boolean isAvailable()
  {
    try
    {
      Class.forName(LOG4J2_LOG_MANAGER, false, Log4j2LoggerFactory.class.getClassLoader());
      return true;
    }
    catch (Throwable t)
    {
      return false;
    }
  }

  /**
   * Hands every call to a Log4j 2 logger, whose "{}" formatting and trailing Throwable handling
   * match the contract of {@link Logger}.
   */
  private static final class Log4j2Logger implements Logger
  {
    private final org.apache.logging.log4j.Logger delegate;

    Log4j2Logger(org.apache.logging.log4j.Logger delegate)
    {
      this.delegate = delegate;
    }

    @Override
    public void trace(String message, Object... args)
    {
      delegate.trace(message, args);
    }

    @Override
    public void debug(String message, Object... args)
    {
      delegate.debug(message, args);
    }

    @Override
    public void info(String message, Object... args)
    {
      delegate.info(message, args);
    }

    @Override
    public void warn(String message, Object... args)
    {
      delegate.warn(message, args);
    }

    @Override
    public void error(String message, Object... args)
    {
      delegate.error(message, args);
    }

    @Override
    public boolean isDebugEnabled()
    {
      return delegate.isDebugEnabled();
    }
  }
}
