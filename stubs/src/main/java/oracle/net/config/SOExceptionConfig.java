// Stand-in for the vendor network configuration exception oracle.net.config.SOExceptionConfig; a descriptor could not be read.
package oracle.net.config;

public class SOExceptionConfig extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public int errno;

    public SOExceptionConfig(int errno, String message) {
        super(message);
        this.errno = errno;
    }

    public SOExceptionConfig(String message, Throwable cause) {
        super(message, cause);
    }
}
