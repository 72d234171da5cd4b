package oracle.sysman.emInternalSDK.emaas.cos.common.exception;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Marks a failure caused by a dependency that is unavailable for the moment (a timeout, too many
 * requests, a gateway or service unavailable answer): the work that failed is retried as it is,
 * until it succeeds (see the continuous message retry handler).
 */
public class ReentrantServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    /** The error codes (HTTP status codes of the dependency) that make a failure reentrant. */
    public static final Set<Integer> REENTRANT_ERROR_CODES =
        Collections.unmodifiableSet(new HashSet<Integer>(Arrays.asList(408, 429, 502, 503, 504)));

    private final int errorCode;

    public ReentrantServiceException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public static boolean isReentrant(int errorCode) {
        return REENTRANT_ERROR_CODES.contains(errorCode);
    }

    /**
     * The exception to throw for a failure: a ReentrantServiceException wrapping it when its error
     * code is one of {@link #REENTRANT_ERROR_CODES}, else the failure itself.
     */
    public static Exception checkAndCreateIfReentrantException(Exception failure, int errorCode) {
        if (isReentrant(errorCode)) {
            return new ReentrantServiceException(failure, errorCode);
        }
        return failure;
    }
}
