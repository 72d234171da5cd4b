package oracle.sysman.emaas.platform.emcpdf.cache.exception;

import oracle.sysman.emaas.platform.emcpdf.cache.util.CacheErrorConstants;

/**
 * An exception which is designed to be thrown by the get method to indicate
 * an exception.
 */
public class ExecutionException extends CacheException {
    private static final String CACHE_EXECUTION_ERROR = "CACHE_EXECUTION_ERROR";

    /**
     * Default constructor.
     */
    public ExecutionException() {
        super(CacheErrorConstants.CACHE_EXECUTION_ERROR_CODE, CACHE_EXECUTION_ERROR);
    }

    /**
     * Construct an ExecutionException with the given root cause.
     *
     * @param t the root cause
     */
    public ExecutionException(Throwable t) {
        // Keeps the underlying failure, such as one thrown by a CacheLoader, as the cause while
        // tagging it with the execution error code.
        super(t, CacheErrorConstants.CACHE_EXECUTION_ERROR_CODE);
    }
}
