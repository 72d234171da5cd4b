package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging;

/**
 * Logger used throughout the service registry client. Messages take "{}" placeholders that are
 * filled from the arguments in order; a Throwable given as the last argument, beyond the
 * placeholders, is logged with its stack trace.
 *
 * Obtained from {@link LogManager#getLogger(String)}, which hands out loggers backed by the
 * current {@link ILoggerFactory}.
 */
public interface Logger
{
  public void trace(String message, Object... args);

  public void debug(String message, Object... args);

  public void info(String message, Object... args);

  public void warn(String message, Object... args);

  public void error(String message, Object... args);

  public boolean isDebugEnabled();
}
