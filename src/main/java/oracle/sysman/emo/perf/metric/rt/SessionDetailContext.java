package oracle.sysman.emo.perf.metric.rt;

/**
 * Immutable holder of the session identity (sid plus serial number) for one detail query.
 */
public class SessionDetailContext
{
  public SessionDetailContext(String sid, String serialNumber, boolean firstTime)
  {
    m_sid = sid;
    m_serialNumber = serialNumber;
    m_firstTime = firstTime;
  }
  
  /**
   * Returns session id
   */
  public String getSID()
  {
    return m_sid;
  }
  
  /**
   * Returns session serial number
   */
  public String getSerialNumber()
  {
    return m_serialNumber;
  }
  
  /**
   * Returns flag "first detailed querry after summary query"
   */
  public boolean isFirstTime()
  {
    return m_firstTime;
  }

  private String m_sid;
  private String m_serialNumber;
  private boolean m_firstTime;

}
