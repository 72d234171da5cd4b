/*
 * Holds one editable row of service, module, action and instance name for the
 * service/module/action admin table. SMAAdmin reads and writes its cells through these getters and
 * setters by column index.
 */
package oracle.sysman.emo.perf.bean.cnsmr;

public class SMAEnableInfo extends ConsumerEnableInfo
{
  //  Service, Module, Action, instance name
  private String        m_service = null;
  private String        m_module  = null;
  private String        m_action  = null;
  private String        m_instanceName  = null;

  /**
   * Constructor for what we cache each row in
   */
  public SMAEnableInfo(String service, String module, String action,
      String aggrEnabled, String SQLTraceEnabled, String waits, String binds, String instanceName)
  {
    // The four flag strings go to the ConsumerEnableInfo constructor. SMAAdmin's default row
    // passes "FALSE" for aggregation and null for the other three and the instance name.
    super(aggrEnabled, SQLTraceEnabled, waits, binds);
    m_service = service;
    m_module  = module;
    m_action  = action;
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

  public String getAction()
  {
    return m_action;
  }

  public void setAction(String action)
  {
    m_action = action;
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
