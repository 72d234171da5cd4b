package oracle.sysman.db.restfulapi.perf.common.exception;

/**
 * Signals a request that conflicts with the state of the resource (wrong state, or the resource already exists); buildErrorResponse maps it to HTTP 409.
 */
public class ConflictException extends PerfException
{

  public ConflictException(String code,
                           String message)
  {
    super(code, message);
  }


  public ConflictException(String code,
                           String message,
                           Throwable cause)
  {
    super(code, message, cause);
  }


}
