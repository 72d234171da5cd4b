package oracle.sysman.emaas.platform.emcpdf.cache.exception;

/**
 * Base of the cache exceptions: an error code (see CacheErrorConstants) and a message key.
 */
public class CacheException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public CacheException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public CacheException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
