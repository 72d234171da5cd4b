// SKELETON stand-in for the vendor library class oracle.net.config.ConfigException.
package oracle.net.config;

public class ConfigException extends Exception {
    private static final long serialVersionUID = 1L;

    public ConfigException() {
    }

    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConfigException(Throwable cause) {
        super(cause);
    }
}
