// Stand-in for the vendor library class oracle.net.config.ConfigException (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.config;

public class ConfigException extends RuntimeException {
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

    public int errno;
}
