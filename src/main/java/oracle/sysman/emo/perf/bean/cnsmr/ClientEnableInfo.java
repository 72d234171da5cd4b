package oracle.sysman.emo.perf.bean.cnsmr;

/**
 * This ClientEnableInfo Object class is passed around to executer of the ClientAdmin.enableStatAggr() function to
 * perform client enablement. We have a ClientEnableInfo object corresponds to a row in the TwoDUI, since the two are used
 * interchangeably.
 */
public class ClientEnableInfo extends ConsumerEnableInfo
{

  private String m_client = null;

  public ClientEnableInfo(String cl, String aggrEnabled, String SQLTraceEnabled, String waits, String binds)
  {
    super(aggrEnabled, SQLTraceEnabled, waits, binds);
    // The flags are stored by the ConsumerEnableInfo constructor; this class adds only the client
    // name.
    m_client = cl;
  }

  public String getClient()
  {
    return m_client;
  }
  
  public void setClient(String cl)
  {
    m_client = cl;
  }
}
