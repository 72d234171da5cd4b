package oracle.sysman.db.dbreplay.pojo.xml.connectionmapping;

/** One captured connect string and the descriptor its replayed connections use. */
public class SeparateDescriptor
{
  private String m_captureValue;
  private String m_replayValue;

  public SeparateDescriptor()
  {
  }

  public SeparateDescriptor(String captureValue, String replayValue)
  {
    m_captureValue = captureValue;
    m_replayValue = replayValue;
  }

  public String getCaptureValue()
  {
    return m_captureValue;
  }

  public void setCaptureValue(String captureValue)
  {
    m_captureValue = captureValue;
  }

  public String getReplayValue()
  {
    return m_replayValue;
  }

  public void setReplayValue(String replayValue)
  {
    m_replayValue = replayValue;
  }
}
