package oracle.sysman.db.restfulapi.perf.common.exception;

/**
 * Base of the exceptions of the performance REST resources. Each carries an error code (for
 * example "InvalidParameter" or "NotAuthorizedOrNotFound") besides its message;
 * PerfAbstractRestAPI.buildErrorResponse maps the subclass to the HTTP status and returns the code
 * and message to the client.
 */
public class PerfException extends Exception
{
  private final String code;

  public PerfException(String code,
                       String message)
  {
    super(message);
    this.code = code;
  }


  public PerfException(String code,
                       String message,
                       Throwable cause)
  {
    super(message, cause);
    this.code = code;
  }


  /**
   * @return the error code returned to the client with the message
   */
  public String getCode()
  {
    return code;
  }
}
