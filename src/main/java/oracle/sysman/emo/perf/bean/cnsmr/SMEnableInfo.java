package oracle.sysman.emo.perf.bean.cnsmr;

/*
// Enable Information for Service and Module. This is used as a simple
// struct to hold information for enabling or disabling SQL trace on a
// Service and Module combination
 */
public class SMEnableInfo extends ConsumerEnableInfo
{
  /**
   * Service, module and instance add to the base enable flags to name one trace target.
   */
  private String m_service = null;
  private String m_module = null;
  private String m_instanceName = null;

  /**
   * The flag strings are passed through unchanged; callers compare them against "TRUE" and
   * "FALSE".
   */
  public SMEnableInfo(String service, String module, String aggrEnabled,
      String SQLTraceEnabled, String waits, String binds, String instanceName)
  {
    super(aggrEnabled, SQLTraceEnabled, waits, binds);

    m_service = service;
    m_module = module;
    m_instanceName = instanceName;
  }

  public String getService()
  {
    return m_service;
  }

  public void setService(String service)
  {
    m_service = service;
  }

  public String getModule()
  {
    return m_module;
  }

  public void setModule(String module)
  {
    m_module = module;
  }

  public String getInstanceName()
  {
    return m_instanceName;
  }

  public void setInstanceName(String instanceName)
  {
    m_instanceName = instanceName;
  }

}
