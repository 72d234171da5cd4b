package oracle.omc.db.service;

/**
 * Checked exception for failed calls to other OMC services. It may carry the HTTP status of the
 * failed call (0 when there was none) and an application error code.
 */
public class ServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    private int statusCode = 0;

    private int errorCode = 0;

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }

    public ServiceException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * @return the HTTP status of the failed call, or 0 when none was received
     */
    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * @return the application error code, 0 when none was set
     */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
