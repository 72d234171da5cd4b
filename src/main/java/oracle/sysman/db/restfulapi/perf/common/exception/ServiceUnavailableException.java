package oracle.sysman.db.restfulapi.perf.common.exception;

/**
 * Signals that the repository could not be reached; buildErrorResponse maps it to HTTP 503.
 */
public class ServiceUnavailableException extends PerfException
{

  public ServiceUnavailableException(String code,
                                     String message)
  {
    super(code, message);
  }


  public ServiceUnavailableException(String code,
                                     String message,
                                     Throwable cause)
  {
    super(code, message, cause);
  }


}
