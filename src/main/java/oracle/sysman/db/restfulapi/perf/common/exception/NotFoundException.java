package oracle.sysman.db.restfulapi.perf.common.exception;

/**
 * Signals a resource that does not exist or that the user may not see; buildErrorResponse maps it to HTTP 404.
 */
public class NotFoundException extends PerfException
{

  public NotFoundException(String code,
                           String message)
  {
    super(code, message);
  }


  public NotFoundException(String code,
                           String message,
                           Throwable cause)
  {
    super(code, message, cause);
  }


}
