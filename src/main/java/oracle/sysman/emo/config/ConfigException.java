package oracle.sysman.emo.config;

/**
 * Config framework  Exception class. 
 */
public class ConfigException  extends Exception
{
  /**
   * Carries only a message, with no cause.
   */
  public ConfigException(String message) {
    super(message);
  }
}
