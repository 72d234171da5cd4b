/*
 * Holds the outcome of one log fetch: the request it answers, the log content or an error message,
 * and a time zone id. LogAccessTaskBean creates it when a run starts and fills it from the worker
 * thread, while the page reads it through getResult.
 */
package oracle.sysman.emo.log.adr;

/**
 * LogAccessResult 
 */
public class LogAccessResult
{
  private LogAccessRequest m_request;
  /**
   * The worker sets this on agent failure, a missing logContent column, blank content or any
   * throwable. A task can reach the completed state with this set, so check it before using the
   * content.
   */
  private String m_errorMessage;
  private String m_logContent;
  private String m_timeZoneId;
  private boolean m_processed = false;

  /**
   * Constructor with no parameters
   */
  public LogAccessResult()
  {
  }

  /**
   * Constructor with LogAccessRequest
   * 
   * @param request
   */
  public LogAccessResult(final LogAccessRequest request)
  {
    m_request = request;
  }

  /**
   * @param request
   */
  public void setRequest(final LogAccessRequest request)
  {
    m_request = request;
  }

  /**
   * @return request
   */
  public LogAccessRequest getRequest()
  {
    return m_request;
  }

  /**
   * @param errorMessage
   */
  public void setErrorMessage(final String errorMessage)
  {
    m_errorMessage = errorMessage;
  }

  /**
   * @return errorMessage
   */
  public String getErrorMessage()
  {
    return m_errorMessage;
  }

  /**
   * @param logContent
   */
  public void setLogContent(final String logContent)
  {
    m_logContent = logContent;
  }

  /**
   * @return logContent
   */
  public String getLogContent()
  {
    return m_logContent;
  }

  /**
   * @param timeZoneId
   */
  public void setTimeZoneId(final String timeZoneId)
  {
    m_timeZoneId = timeZoneId;
  }

  /**
   * @return timeZoneId
   */
  public String getTimeZoneId()
  {
    return m_timeZoneId;
  }

  /**
   * @param processed
   */
  public void setProcessed(final boolean processed)
  {
    m_processed = processed;
  }

  /**
   * @return processed
   */
  public boolean isProcessed()
  {
    return m_processed;
  }
}
