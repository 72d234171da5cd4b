/*
 * Signals missing or invalid credentials with an error code and message;
 * PerfAbstractRestAPI.buildErrorResponse turns it into HTTP 401 Unauthorized.
 */
package oracle.sysman.db.restfulapi.perf.common.exception;

public class NotAuthenticatedException extends PerfException
{

  public NotAuthenticatedException(String code,
                                   String message)
  {
    super(code, message);
  }


  /**
   * Keeps the underlying failure as the cause.
   */
  public NotAuthenticatedException(String code,
                                   String message,
                                   Throwable cause)
  {
    super(code, message, cause);
  }


}
