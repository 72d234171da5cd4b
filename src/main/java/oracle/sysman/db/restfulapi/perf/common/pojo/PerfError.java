package oracle.sysman.db.restfulapi.perf.common.pojo;

/**
 * The body of an error response of the performance REST resources: the error code (for example
 * "InvalidParameter") and the localized message.
 */
public class PerfError
{
  private String code;
  private String message;

  /**
   * Single Constructor required for JSON Bind
   */
  public PerfError()
  {
  }

  public PerfError(String code, String message)
  {
    this.code = code;
    this.message = message;
  }

  public void setCode(String code)
  {
    this.code = code;
  }

  public String getCode()
  {
    return code;
  }

  public void setMessage(String message)
  {
    this.message = message;
  }

  public String getMessage()
  {
    return message;
  }
}
