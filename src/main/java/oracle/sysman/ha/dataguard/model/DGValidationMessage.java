package oracle.sysman.ha.dataguard.model;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * One message found while validating a Data Guard page's input: its severity (a warning, say)
 * and its text, shown to the user before the job is submitted.
 */
public class DGValidationMessage
{
  private AdfUtil.MESSAGE_TYPE m_type;
  private String m_message;

  public DGValidationMessage(AdfUtil.MESSAGE_TYPE type, String message)
  {
    m_type = type;
    m_message = message;
  }

  public AdfUtil.MESSAGE_TYPE getType()
  {
    return m_type;
  }

  public String getMessage()
  {
    return m_message;
  }

  public String toString()
  {
    return m_type + ": " + m_message;
  }
}
