package oracle.sysman.emo.config;

/**
 * The outcome of a remote command: its status ("SUCCEEDED" or "FAILED"), the exit value of the
 * remote process and a message holding the command's output.
 */
public class RemoteCommandStatus
{
  private String m_status;
  private int m_statusCode;
  private String m_message;

  public String getStatus()
  {
    return m_status;
  }

  public void setStatus(String status)
  {
    m_status = status;
  }

  public int getStatusCode()
  {
    return m_statusCode;
  }

  public void setStatusCode(int statusCode)
  {
    m_statusCode = statusCode;
  }

  public String getMessage()
  {
    return m_message;
  }

  public void setMessage(String message)
  {
    m_message = message;
  }

  public String toString()
  {
    return m_status + " (" + m_statusCode + "): " + m_message;
  }
}
