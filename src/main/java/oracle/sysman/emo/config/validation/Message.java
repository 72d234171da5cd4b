package oracle.sysman.emo.config.validation;

/**
 * One message of a validation result read back from the rconfig validation response: its text,
 * its ID and its type ("Error", "Warning", "Info"...), with the cause, action and detail that
 * structured messages carry.
 */
public class Message
{
  private String m_message;
  private String m_messageID;
  private String m_status;
  private String m_cause;
  private String m_action;
  private String m_detail;

  public String getMessage()
  {
    return m_message;
  }

  public void setMessage(String message)
  {
    m_message = message;
  }

  public void setMessageID(String messageID)
  {
    m_messageID = messageID;
  }

  /**
   * The message type as given by the "type" attribute of the response.
   */
  public String getStatus()
  {
    return m_status;
  }

  public void setStatus(String status)
  {
    m_status = status;
  }

  public void setCause(String cause)
  {
    m_cause = cause;
  }

  public void setAction(String action)
  {
    m_action = action;
  }

  public void setDetail(String detail)
  {
    m_detail = detail;
  }

  /**
   * The text, followed by cause, action and detail when the message carries them.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(m_status).append(' ').append(m_messageID).append(": ").append(m_message);
    if (m_cause != null)
      sb.append(" Cause: ").append(m_cause);
    if (m_action != null)
      sb.append(" Action: ").append(m_action);
    if (m_detail != null)
      sb.append(" Detail: ").append(m_detail);
    return sb.toString();
  }
}
