package oracle.sysman.assistants.common.validationfwk;

/**
 * One message of a validation: its ID in the message bundle, its type (Error, Warning, Info),
 * its text, and optionally details, cause, action, and the expected and actual values.
 */
public class ValidationMessage
{
  private String m_messageID;
  private String m_type;
  private String m_message;
  private String m_detail;
  private String m_cause;
  private String m_action;
  private String m_expectedValue;
  private String m_actualValue;

  public ValidationMessage()
  {
  }

  public String getMessageID()
  {
    return m_messageID;
  }

  public void setMessageID(String messageID)
  {
    m_messageID = messageID;
  }

  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public String getMessage()
  {
    return m_message;
  }

  public void setMessage(String message)
  {
    m_message = message;
  }

  public String getDetail()
  {
    return m_detail;
  }

  public void setDetail(String detail)
  {
    m_detail = detail;
  }

  public String getCause()
  {
    return m_cause;
  }

  public void setCause(String cause)
  {
    m_cause = cause;
  }

  public String getAction()
  {
    return m_action;
  }

  public void setAction(String action)
  {
    m_action = action;
  }

  public String getExpectedValue()
  {
    return m_expectedValue;
  }

  public void setExpectedValue(String expectedValue)
  {
    m_expectedValue = expectedValue;
  }

  public String getActualValue()
  {
    return m_actualValue;
  }

  public void setActualValue(String actualValue)
  {
    m_actualValue = actualValue;
  }

  public String toString()
  {
    return m_type + ": " + m_message;
  }
}
