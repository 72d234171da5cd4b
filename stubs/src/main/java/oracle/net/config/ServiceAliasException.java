// Stand-in for the vendor library class oracle.net.config.ServiceAliasException (a net service entry that cannot be read or written).
package oracle.net.config;

public class ServiceAliasException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ServiceAliasException() {
    }

    public ServiceAliasException(String message) {
        super(message);
    }

    public ServiceAliasException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServiceAliasException(Throwable cause) {
        super(cause);
    }
}
