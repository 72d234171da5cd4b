package oracle.sysman.emSDK.emaas.ocs.ephemjob;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;

/**
 * Wraps an ephemeral job failure, optionally keeping the service error code so callers can tell
 * service-side errors from local ones.
 */
public class EphemJobException extends Exception {
    private final ServiceErrorCode serviceErrorCode;

    public EphemJobException(ServiceErrorCode exceptionCode, String msg, Exception e) {
        super(msg, e);
        serviceErrorCode = exceptionCode;
    }

    /**
     * Used when no service error code is known; both getters then return null.
     */
    public EphemJobException(String msg, Exception e) {
        super(msg, e);
        serviceErrorCode = null;
    }

    /**
     * @return null if service error code is not available, or the error message provided by the service
     */
    public String getServiceErrorMsg() {
        return serviceErrorCode != null ? serviceErrorCode.getErrorMessage() : null;
    }

    /**
     * @return null if not available
     */
    public ServiceErrorCode getServiceErrorCode() {
        return serviceErrorCode;
    }

}
