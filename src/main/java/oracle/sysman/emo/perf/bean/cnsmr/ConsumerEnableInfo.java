package oracle.sysman.emo.perf.bean.cnsmr;

/**
 * This EnableInfo Object class is passed around to perform the consumer-specific
 * enablement. We have a ConsumerEnableInfo object corresponds to a row in the TwoDUI, since the two are used
 * interchangeably.
 */
public class ConsumerEnableInfo
{

  /**
   * The value of whether statistical aggregation is enabled or disabled
   */
  private String m_aggrEnabled = null;

  /**
   * The value of whether SQL_TRACE is enabled or disabled
   */
  private String m_SQLTraceEnabled = null;

  /**
   * The value of whether waits are enabled or disabled
   */
  private String m_waits = null;

  /**
   * The value of whether binds are enabled or disabled
   */
  private String m_binds = null;

  /**
   * Flags are kept as strings such as "TRUE" or "FALSE"; null means the flag was not given.
   */
  public ConsumerEnableInfo(String aggrEnabled, String SQLTraceEnabled, String waits, String binds)
  {
    m_aggrEnabled = aggrEnabled;
    m_SQLTraceEnabled = SQLTraceEnabled;
    m_waits = waits;
    m_binds = binds;
  }

  public String getAggrEnabled()
  {
    return m_aggrEnabled;
  }

  public String getSQLTraceEnabled()
  {
    return m_SQLTraceEnabled;
  }

  public String getWaits()
  {
    return m_waits;
  }

  public void setWaits(String wt)
  {
    m_waits = wt;
  }

  public String getBinds()
  {
    return m_binds;
  }

  public void setBinds(String bn)
  {
    m_binds = bn;
  }
}
