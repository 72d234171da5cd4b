package oracle.sysman.db.restfulapi.perf.common.exception;

/**
 * Signals that the user lacks a privilege the operation needs; buildErrorResponse maps it to HTTP 403.
 */
public class ForbiddenException extends PerfException
{

  public ForbiddenException(String code,
                            String message)
  {
    super(code, message);
  }


  public ForbiddenException(String code,
                            String message,
                            Throwable cause)
  {
    super(code, message, cause);
  }


}
