package oracle.sysman.emSDK.emaas.platform.servicemanager.config;

/**
 * Thrown when a runtime configuration cannot be registered, read, set or saved.
 */
public class ConfigException extends Exception {

  private static final long serialVersionUID = 1L;

  public ConfigException(String message) {
    super(message);
  }

  public ConfigException(String message, Throwable cause) {
    super(message, cause);
  }
}
