package oracle.sysman.emInternalSDK.emaas.cos.common.exception;

/**
 * Checked exception raised by the orchestration services and their clients. It may carry a
 * {@link ServiceErrorCode} that tells callers what kind of failure happened (for example
 * SERVICE_NOT_AVAILABLE when no live instance was found in the service registry), so they can
 * react to it without parsing the message.
 */
public class ServiceException extends Exception
{
    private static final long serialVersionUID = 4830193465286270421L;

    /**
     * Null when the exception was raised without a code.
     */
    private final ServiceErrorCode exceptionCode;

    public ServiceException(String message)
    {
        super(message);
        this.exceptionCode = null;
    }

    public ServiceException(String message, Throwable cause)
    {
        super(message, cause);
        this.exceptionCode = null;
    }

    /**
     * The message is the cause's own description, as for {@link Exception#Exception(Throwable)}.
     */
    public ServiceException(Throwable cause)
    {
        super(cause);
        this.exceptionCode = null;
    }

    /**
     * A null or empty message is replaced by the default text of the code, so that codes declared
     * with a message (such as SERVICE_NOT_AVAILABLE) still produce a readable exception.
     */
    public ServiceException(ServiceErrorCode exceptionCode, String message)
    {
        super(messageOf(exceptionCode, message));
        this.exceptionCode = exceptionCode;
    }

    public ServiceException(ServiceErrorCode exceptionCode, String message, Throwable cause)
    {
        super(messageOf(exceptionCode, message), cause);
        this.exceptionCode = exceptionCode;
    }

    /**
     * The message is the cause's own description, or the default text of the code when the cause
     * has none.
     */
    public ServiceException(ServiceErrorCode exceptionCode, Throwable cause)
    {
        super(messageOf(exceptionCode, cause == null ? null : cause.toString()), cause);
        this.exceptionCode = exceptionCode;
    }

    /**
     * HTTP status of the failed call, 0 when none is known.
     */
    private int errorCode = 0;

    /**
     * @return the HTTP status of the failed call: the one set on this exception, else the one of a
     *         ServiceException among its causes, else 0
     */
    public int getErrorCode()
    {
        if (errorCode != 0)
        {
            return errorCode;
        }
        Throwable cause = getCause();
        while (cause != null && cause != this)
        {
            if (cause instanceof ServiceException)
            {
                return ((ServiceException) cause).getErrorCode();
            }
            cause = cause.getCause();
        }
        return 0;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    /**
     * @return the error code given when the exception was created, or null if none was given
     */
    public ServiceErrorCode getExceptionCode()
    {
        return exceptionCode;
    }

    private static String messageOf(ServiceErrorCode code, String message)
    {
        if ((message == null || message.isEmpty()) && code != null)
        {
            return code.getErrorMessage();
        }
        return message;
    }
}
