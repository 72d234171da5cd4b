package oracle.sysman.db.restfulapi.perf.common.exception;

/**
 * Signals an invalid or missing request parameter; buildErrorResponse maps it to HTTP 400.
 */
public class IllegalArgumentException extends PerfException
{

  public IllegalArgumentException(String code,
                                  String message)
  {
    super(code, message);
  }


  public IllegalArgumentException(String code,
                                  String message,
                                  Throwable cause)
  {
    super(code, message, cause);
  }


}
