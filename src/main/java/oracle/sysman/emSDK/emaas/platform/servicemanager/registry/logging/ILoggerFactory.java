package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging;

/**
 * Supplies the loggers of the registry client from a logging back end. A factory is handed to
 * {@link LogManager#initComponent(ILoggerFactory)}, for example through
 * RegistrationManager.withLoggerFactory.
 */
public interface ILoggerFactory
{
  /**
   * @param name logger name, usually the name of the class that logs
   * @return a logger of the back end with that name
   */
  public Logger getLogger(String name);

  /**
   * @return true when the back end of this factory can be used in this process
   */
  public boolean isAvailable();
}
