package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.exception;

/**
 * Thrown when the environment (the application shard environment) of the service cannot be
 * set; the type tells why.
 */
public class EnvironmentException extends Exception {

  private static final long serialVersionUID = 1L;

  public enum Type {
    /** null was passed as the environment */
    NULL_ENVIRONMENT,
    /** the environment was set already */
    ALREADY_BEEN_SET,
    /** the environment passed in differs from the one of the container's system property */
    CONFLICT_WITH_CONTAINER_ENVIRONMENT,
    /** the container has no environment system property: it is not in the cloud services */
    UNSAFE_ENVIRONMENT
  }

  private Type type;

  public EnvironmentException(String message) {
    super(message);
  }

  public EnvironmentException(String message, Throwable cause) {
    super(message, cause);
  }

  public EnvironmentException withType(Type type) {
    this.type = type;
    return this;
  }

  public Type getType() {
    return type;
  }
}
